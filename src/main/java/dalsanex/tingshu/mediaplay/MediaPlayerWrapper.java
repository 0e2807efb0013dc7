/*
 * Wraps one MediaPlayer for MediaPlaybackService and tracks whether a source is loaded and whether
 * it is prepared. setDataSourceAsync and setDataSource reset the player, load a source and, on
 * success, attach the completion and error listeners. PreparedListener, CompletionListener and
 * ErrorListener call back into this object's fields and post to its handler, so setHandler must be
 * called before playback begins. ErrorListener may replace the player object.
 */
package dalsanex.tingshu.mediaplay;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import dalsanex.tingshu.utils.Logger;

import java.io.IOException;

final class MediaPlayerWrapper
{
    /**
     * Not final: ErrorListener swaps in a new player after a server-died error, so a reference
     * held elsewhere can go stale.
     */
    MediaPlayer player;
    Handler handler;
    /**
     * Set true only by PreparedListener; setDataSourceAsync and reset clear it.
     */
    boolean prepared;
    final MediaPlaybackService service;
    /**
     * True after a source loads without exception; cleared by reset, by a load failure or by
     * ErrorListener.
     */
    boolean sourceSet;
    MediaPlayer.OnPreparedListener preparedListener;
    MediaPlayer.OnCompletionListener completionListener;
    MediaPlayer.OnErrorListener errorListener;
    
    public MediaPlayerWrapper(MediaPlaybackService playbackService)
    {
        this.service = playbackService;
        this.player = new MediaPlayer();
        this.sourceSet = false;
        this.completionListener = new CompletionListener(this);
        this.preparedListener = new PreparedListener(this);
        this.errorListener = new ErrorListener(this);
        // Wake mode flag 1 is PowerManager.PARTIAL_WAKE_LOCK, which keeps the CPU running while
        // the player plays.
        this.player.setWakeMode(playbackService, 1);
    }
    
    /**
     * Unless forced is true or the duration is unknown or under 5000 ms, a target within the last
     * 3000 ms is pulled back to 5000 ms before the end. For example, with duration 600000 and
     * target 598000, the seek goes to 595000. Returns
     * the position actually used.
     */
    public final long seek(long position, boolean forced)
    {
        long l = position;
        // A track shorter than 5000 ms is never clamped: with duration 4000 and target 3500, the
        // seek goes to 3500.
        if (l >= getDuration() - 3000L && !forced && getDuration() >= 5000L)
            l = getDuration() - 5000L;
        this.player.seekTo((int)l);
        return l;
    }
    
    public final void setVolume(float volume)
    {
        this.player.setVolume(volume, volume);
    }
    
    public final void setHandler(Handler messageHandler)
    {
        this.handler = messageHandler;
    }
    
    public final void setDataSourceAsync(String source)
    {
        Logger.logWithTag(Log.VERBOSE, null, "setDataSourceAsync: " + source);
        // Cleared first so isPrepared reports false until PreparedListener runs for this new
        // source.
        this.prepared = false;

        try {
            this.player.reset();
            service.bufferPercent = 0;
            this.player.setDataSource(source);
            // Stream type 3 is AudioManager.STREAM_MUSIC.
            this.player.setAudioStreamType(3);
            // The prepared listener is attached before prepareAsync so its callback cannot be
            // missed.
            this.player.setOnPreparedListener(this.preparedListener);
            this.player.setOnBufferingUpdateListener(this.service);
            this.player.prepareAsync();
            service.sendPlayStateBroadcast("dalsanex.tingshu.playstate.loading");
        }
        catch(IOException ex) {
        	// On a load failure, the completion and error listeners are not attached here and no
        	// loading broadcast is sent.
        	sourceSet = false;
        	return;
        }
        catch(IllegalArgumentException ex) {
        	sourceSet = false;
        	return;
        }
        
        this.player.setOnCompletionListener(this.completionListener);
        this.player.setOnErrorListener(this.errorListener);
        
        this.sourceSet = true;
        
    }
    
    public final boolean isSourceSet()
    {
        return this.sourceSet;
    }
    
    public final void setDataSource(String source)
    {
        Logger.logWithTag(Log.VERBOSE, null, "setDataSource: " + source);

        try {
            this.player.reset();
            service.bufferPercent = 0;
            this.player.setOnPreparedListener(this.preparedListener);
            // Content URIs need the Context and Uri overload; any other string is passed on as a
            // path or URL.
            if (source.startsWith("content://"))
            	this.player.setDataSource(this.service, Uri.parse(source));
            else
            	this.player.setDataSource(source);
            this.player.setOnBufferingUpdateListener(this.service);
            this.player.setAudioStreamType(3);
            // prepare blocks until the source is ready or throws; this method does not change the
            // prepared flag itself.
            this.player.prepare();
        }
        catch(IOException ex) {
        	sourceSet = false;
        	return;
        }
        catch(IllegalArgumentException ex) {
        	sourceSet = false;
        	return;
        } 
        this.player.setOnCompletionListener(this.completionListener);
        this.player.setOnErrorListener(this.errorListener);
        
        this.sourceSet = true;

    }
    
    public final boolean isPrepared()
    {
        return this.prepared;
    }
    
    public final void start()
    {
        this.player.start();
    }
    
    public final void reset()
    {
        // Both flags are cleared so isSourceSet and isPrepared report false until a new source is
        // loaded and prepared.
        this.player.reset();
        this.sourceSet = false;
        this.prepared = false;
    }
    
    public final void pause() {
		this.player.pause();
	}
    
    public final boolean isPlaying() {
		return this.player.isPlaying();
	}
    
    
    public final long getDuration() {
		return this.player.getDuration();
	}

	public final long getCurrentPosition() {
		return this.player.getCurrentPosition();
	}
}
