package dalsanex.tingshu.mediaplay;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import dalsanex.tingshutov.R;

import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;

public final class MediaPlaybackHelper
{
	/**
	 * Maps each bound context to its connection, so unbindService can find it.
	 */
	private static HashMap bindings = new HashMap();

	/**
	 * Removes and unbinds the connection registered for the given context.
	 * The service reference is cleared once no bindings remain.
	 *
	 * @param context The context that was bound.
	 */
	public static void unbindService(Context context)
	{
		ForwardingServiceConnection connection = (ForwardingServiceConnection)bindings.remove(context);
		if (connection != null)
		{
			context.unbindService(connection);
			if (bindings.isEmpty())
			{
				// Only the last unbind drops the shared service reference; earlier ones leave it
				// for the remaining bindings.
				service = null;
			}
		}
	}

	
	

	private static final Object[] formatArgs = new Object[5];
	private static final BitmapFactory.Options albumOptions = new BitmapFactory.Options();
	private static final BitmapFactory.Options thumbOptions = new BitmapFactory.Options();
	private static final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
	private static final HashMap albumCache = new HashMap();
	public static MediaPlaybackService service = null;
	private static int lastVersion = -1;
	
	static
	{
		// RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888.
		albumOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		albumOptions.inDither = false;
		
		thumbOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		thumbOptions.inDither = false;
	}

	/**
	 * Starts the {@link MediaPlaybackService} and binds to it, forwarding
	 * connection events to the given callback.
	 *
	 * @param context The context to bind from.
	 * @param callback The {@code ServiceConnection} to notify, may be null.
	 * @return The result of {@link Context#bindService}.
	 */
	public static boolean bindService(Context context, ServiceConnection callback)
	{
		// Started before binding, so the service keeps running after every client unbinds.
		context.startService(new Intent(context, MediaPlaybackService.class));

		ForwardingServiceConnection connection = new ForwardingServiceConnection(callback);

		bindings.put(context, connection);
		// Flag 0 omits BIND_AUTO_CREATE; the bind relies on the startService call above.
		return context.bindService(new Intent().setClass(context, MediaPlaybackService.class), connection, 0);
	}

	private static StringBuilder formatBuilder = new StringBuilder();
	private static Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
	private static final int emptyIntArray[] = new int[0];

	/**
	 * formatBuilder and formatArgs are shared static state, so calls must not overlap across
	 * threads. The arguments are hours, total minutes, minutes within the hour, total seconds and
	 * seconds within the minute. For example, 3725 gives 1, 62, 2, 3725, 5.
	 */
	static public String formatDuration(Context context, long durationInSeconds)
	{
		String durationFormat = context.getString(R.string.durationformat);
		formatBuilder.setLength(0);

		formatArgs[0] = durationInSeconds / 3600;
		formatArgs[1] = durationInSeconds / 60;
		formatArgs[2] = (durationInSeconds / 60) % 60;
		formatArgs[3] = durationInSeconds;
		formatArgs[4] = durationInSeconds % 60;
		return formatter.format(durationFormat, formatArgs).toString();
	}

	/**
	 * Clears the album cache only when the service mode differs from the last one seen.
	 * lastVersion starts at -1, so the first call with any other mode clears it. service must not
	 * be null.
	 */
	public static void invalidateAlbumCache()
	{
		int serviceMode = service.getMode();

		if (serviceMode != lastVersion)
		{
			synchronized (albumCache)
			{
				albumCache.clear();
			}

			lastVersion = serviceMode;
		}
	}
}
