package dalsanex.tingshu.mediaplay;

import android.media.MediaPlayer;
import android.util.Log;

import dalsanex.tingshu.utils.Logger;

final class PreparedListener
    implements MediaPlayer.OnPreparedListener
{
    final MediaPlayerWrapper owner;
    
    public final void onPrepared(MediaPlayer paramMediaPlayer)
    {
        Logger.logWithTag(Log.VERBOSE, null, "onPrepared()");
        owner.service.sendPlayStateBroadcast("dalsanex.tingshu.asyncopencomplete");
        // The saved spot (seekPosition, in seconds) is applied by startPlayback, reached through
        // resume.
        owner.prepared = true;
        owner.service.sendPlayStateBroadcast("dalsanex.tingshu.playstate.loaded");
        owner.service.resume();
    }
    
    PreparedListener(MediaPlayerWrapper paramMediaPlayerWrapper)
    {
    	owner = paramMediaPlayerWrapper;
    }
}
