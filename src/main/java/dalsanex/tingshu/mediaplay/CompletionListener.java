/*
 * Turns a MediaPlayer completion event into two messages on the wrapper's handler.
 */
package dalsanex.tingshu.mediaplay;

import android.media.MediaPlayer;

final class CompletionListener
    implements MediaPlayer.OnCompletionListener
{
    final MediaPlayerWrapper owner;
    
    public final void onCompletion(MediaPlayer mediaPlayer)
    {
        // The service's wakeLock is held for at most 30000 ms so the device stays awake while
        // messages 1 and 2, queued in that order, are handled.
        owner.service.wakeLock.acquire(30000L);
        owner.handler.sendEmptyMessage(1);
        owner.handler.sendEmptyMessage(2);
    }
    
    CompletionListener(MediaPlayerWrapper wrapper)
    {
        owner = wrapper;
    }
}
