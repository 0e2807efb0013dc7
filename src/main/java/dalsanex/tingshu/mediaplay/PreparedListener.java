/*
 * Completes an asynchronous load: it broadcasts progress, applies any seek queued on the service,
 * marks the wrapper prepared and resumes playback.
 */
package dalsanex.tingshu.mediaplay;

import android.media.MediaPlayer;
import android.util.Log;

import dalsanex.tingshu.utils.Logger;

final class PreparedListener
    implements MediaPlayer.OnPreparedListener
{
    final MediaPlayerWrapper owner;
    
    public final void onPrepared(MediaPlayer mediaPlayer)
    {
        Logger.logWithTag(Log.VERBOSE, null, "onPrepared()");
        owner.service.sendPlayStateBroadcast("dalsanex.tingshu.asyncopencomplete");
        // Only a positive pending position is applied. The seek is not forced, so the near-end
        // clamp still applies, and the value is then cleared so a later prepare does not repeat
        // it.
        if (owner.service.pendingSeek > 0L)
        {
        	owner.seek(owner.service.pendingSeek, false);
            owner.service.clearPendingSeek();
        }
        // Set before the loaded broadcast and resume so that both see a prepared player.
        owner.prepared = true;
        owner.service.sendPlayStateBroadcast("dalsanex.tingshu.playstate.loaded");
        owner.service.resume();
    }
    
    PreparedListener(MediaPlayerWrapper wrapper)
    {
    	owner = wrapper;
    }
}
