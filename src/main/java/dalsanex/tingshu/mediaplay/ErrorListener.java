/*
 * Handles MediaPlayer errors for a MediaPlayerWrapper, either by rebuilding the player or by
 * passing the failure on to the wrapper's handler.
 */
package dalsanex.tingshu.mediaplay;

import android.media.MediaPlayer;
import android.util.Log;

import dalsanex.tingshu.utils.Logger;

final class ErrorListener
    implements android.media.MediaPlayer.OnErrorListener
{
    final MediaPlayerWrapper owner;
    
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra)
    {
    	boolean errorHandled = true;
    	Logger.logWithTag(Log.VERBOSE, null, "MediaPlayer.OnErrorListener#message:" + what);
        switch (what)
        {
        // 100 is MediaPlayer.MEDIA_ERROR_SERVER_DIED. The old player is released and replaced by a
        // fresh one that has the same wake mode but no source or listeners, and message 3 is
        // posted after 2000 ms.
        case 100: 

        	owner.sourceSet = false;
        	owner.player.release();
            owner.player = new MediaPlayer();
            owner.player.setWakeMode(owner.service, 1);
            
            owner.handler.sendMessageDelayed(owner.handler.obtainMessage(3), 2000L);
            errorHandled = true;
            break;

        case 1: 
        default: 
	            owner.handler.sendMessage(owner.handler.obtainMessage(5));
	            // Returning false makes MediaPlayer also call its OnCompletionListener when one is
	            // attached, so CompletionListener then posts messages 1 and 2 after message 5.
	            errorHandled = false;
	            
        }

        return errorHandled;
    }
    
    ErrorListener(MediaPlayerWrapper wrapper)
    {
    	owner = wrapper;
    }
}
