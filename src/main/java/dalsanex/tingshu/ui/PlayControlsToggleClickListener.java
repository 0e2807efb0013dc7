package dalsanex.tingshu.ui;

import android.view.View;

import dalsanex.tingshutov.R;

final class PlayControlsToggleClickListener implements android.view.View.OnClickListener
{
   final FileBrowserActivity activity;

   PlayControlsToggleClickListener(FileBrowserActivity filebrowseractivity)
   {
       activity = filebrowseractivity;
   }

   public final void onClick(View view)
   {
       // Controls open only when both bars are hidden; otherwise both close and the toggle icon
       // switches back.
       if (activity.controlsLayout.getVisibility() == 8 && activity.volumeLayout.getVisibility() == 8)
       {
           activity.controlsLayout.setVisibility(0);
           activity.toggleImage.setImageResource(R.drawable.button_playcntrol__conceal_selector);
       } else
       {
           activity.controlsLayout.setVisibility(8);
           activity.volumeLayout.setVisibility(8);
           activity.toggleImage.setImageResource(R.drawable.button_playcntrol_more_selector);
       }
   }
}
