/*
 * Wraps a caller's ServiceConnection so that binding to the playback service also updates
 * MediaPlaybackHelper's static service reference.
 */
package dalsanex.tingshu.mediaplay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ForwardingServiceConnection
	implements ServiceConnection
{
	ServiceConnection delegate;

	ForwardingServiceConnection(ServiceConnection delegate)
	{
		this.delegate = delegate;
	}

	public final void onServiceConnected(ComponentName name, IBinder service)
	{
		// The binder must be a PlayerBinder or the cast throws. The static reference is set before
		// invalidateAlbumCache, which reads it, and before the delegate is told.
		MediaPlaybackHelper.service = ((PlayerBinder)service).getService();
		
		MediaPlaybackHelper.invalidateAlbumCache();

		if (delegate != null)
		{
			delegate.onServiceConnected(name, service);
		}
	}

	public final void onServiceDisconnected(ComponentName name)
	{
		if (delegate != null)
		{
			delegate.onServiceDisconnected(name);
		}

		// Cleared only after the delegate has been notified, so the delegate can still reach the
		// service during its callback.
		MediaPlaybackHelper.service = null;
	}
}
