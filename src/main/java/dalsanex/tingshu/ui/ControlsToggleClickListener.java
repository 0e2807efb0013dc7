package dalsanex.tingshu.ui;

import android.view.View;

import dalsanex.tingshutov.R;

final class ControlsToggleClickListener
    implements android.view.View.OnClickListener
{

    final DownloadedDirActivity activity;
    
    ControlsToggleClickListener(DownloadedDirActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
    	// In controls mode, shows the control panel only when both panels are hidden; otherwise it
    	// hides both.
    	if(activity.controlsMode){
    		if(activity.controlsLayout.getVisibility() == View.GONE && activity.volumeLayout.getVisibility() == View.GONE) {
                activity.controlsLayout.setVisibility(View.VISIBLE);
                // The button icon always reflects the panel state.
                activity.moreButton.setImageResource(R.drawable.button_playcntrol__conceal_selector);
            }else {
                
                activity.controlsLayout.setVisibility(View.GONE);
                activity.volumeLayout.setVisibility(View.GONE);
                activity.moreButton.setImageResource(R.drawable.button_playcntrol_more_selector);
            }
    	}else{
    		// Outside controls mode the click only hides the lyrics, and only when they are shown
    		// and the service is bound.
    		if(activity.service != null && activity.lyricLayout.isShown()) {
    			activity.lyricLayout.startAnimation(activity.hideAnimation);
    			activity.lyricLayout.setVisibility(View.GONE);
            }
    	}
    }
}
