/*
 * Click handler that toggles the bottom control panels while lyrics mode is on, and otherwise
 * slides the lyric view away. For example, with lyricVisible true and both the play and volume
 * panels GONE, a tap shows the play panel and sets the conceal icon. A second tap hides both
 * panels and restores the more icon.
 */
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
    	if(activity.lyricVisible){
    		if(activity.playControlLayout.getVisibility() == View.GONE && activity.voiceControlLayout.getVisibility() == View.GONE) {
                activity.playControlLayout.setVisibility(View.VISIBLE);
                activity.lyricButton.setImageResource(R.drawable.button_playcntrol__conceal_selector);
            }else {
                
                activity.playControlLayout.setVisibility(View.GONE);
                activity.voiceControlLayout.setVisibility(View.GONE);
                activity.lyricButton.setImageResource(R.drawable.button_playcntrol_more_selector);
            }
    	}else{
    		// With lyrics mode off, a tap acts only when a service is bound and the lyric view is
    		// on screen. It animates the view down before hiding it.
    		if(activity.playbackService != null && activity.lyricScrollView.isShown()) {
    			activity.lyricScrollView.startAnimation(activity.slideDownAnimation);
    			activity.lyricScrollView.setVisibility(View.GONE);
            }
    	}
    }
}
