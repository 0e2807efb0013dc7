/*
 * Toggles the player's extra controls. When both the play and volume panels are gone, the play
 * panel opens and the button shows its conceal image. Otherwise both panels close, even if only
 * the volume panel was open, and the button shows its more image.
 */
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
       if (activity.playControlLayout.getVisibility() == 8 && activity.voiceControlLayout.getVisibility() == 8)
       {
           activity.playControlLayout.setVisibility(0);
           activity.lyricButton.setImageResource(R.drawable.button_playcntrol__conceal_selector);
       } else
       {
           activity.playControlLayout.setVisibility(8);
           activity.voiceControlLayout.setVisibility(8);
           activity.lyricButton.setImageResource(R.drawable.button_playcntrol_more_selector);
       }
   }
}
