/*
 * Dispatches taps on the player's controls by view id: a 30-second seek back or forward, the sleep
 * timer dialog, showing or closing the volume panel, and sliding the lyric view in or out. Ids not
 * listed fall to default and are ignored.
 */
package dalsanex.tingshu.ui;

import android.media.AudioManager;
import android.view.View;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

import com.umeng.analytics.MobclickAgent;

final class PlayerControlClickListener
    implements android.view.View.OnClickListener
{

    final DownloadedDirActivity activity;
    
    PlayerControlClickListener(DownloadedDirActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        switch (view.getId())
        {
        default:
            return;

        case R.id.retreatPlayImageView: //30秒前移
        	// Positions are in milliseconds, and the result is floored at zero. For example, at
        	// 20000 ms the target is -10000, so it seeks to 0.
        	long retreatPos = 0L;
            retreatPos = activity.playbackService.getPosition();
            retreatPos = retreatPos - 30000;
            if(retreatPos>0){
            	activity.playbackService.seekTo(retreatPos);
            }else{
            	activity.playbackService.seekTo(0L);
            }
            break;

        case R.id.speedPlayImageView: //30秒后移
        	long advancePos = 0L;
            // The forward target is passed to seekToImmediately without an upper bound check here.
            advancePos = activity.playbackService.getPosition();
            advancePos = advancePos + 30 * 1000;
            activity.playbackService.seekToImmediately(advancePos);
            break;
            
        case R.id.sleepImageView: // 定时关闭
        	NetworkUtils.showSleepDialog(activity);
            break;
            
        case R.id.closeImageView: // 关闭声音设置
        	activity.playControlLayout.setVisibility(View.VISIBLE);
    		activity.voiceControlLayout.setVisibility(View.GONE);
            break;
            
        case R.id.lyricImageView: // 显示歌词
        	MobclickAgent.onEvent(activity, "show_lyric", String.valueOf(activity.bookId));
        	// A second tap on the lyric button hides the view with the slide-down animation
        	// instead of showing it.
        	if(activity.lyricScrollView.getVisibility() == View.VISIBLE){
    			activity.lyricScrollView.startAnimation(activity.slideDownAnimation);
    			activity.lyricScrollView.setVisibility(View.GONE);
    			break;
    		}
    		activity.lyricScrollView.startAnimation(activity.slideUpAnimation);
    		activity.lyricScrollView.setVisibility(View.VISIBLE);
    		// The lyric text is set to the current book name only when the service returns a
    		// non-empty one; otherwise the previous text stays.
    		String modelName = activity.playbackService.getCurrentBookName();
    		if(modelName!=null&&!"".equals(modelName)){
    			activity.lyricText.setText(modelName);
    		}
    		break;
            
        case R.id.voiceImageView: // 声音设置
        	activity.playControlLayout.setVisibility(View.GONE);
    		activity.voiceControlLayout.setVisibility(View.VISIBLE);
    		// Opening the panel syncs the seek bar to the current music stream volume, so
    		// VolumeSeekBarListener starts from the real level.
    		int volume = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    		activity.voiceSeekBar.setProgress(volume);
    		break;
        }
    }
}
