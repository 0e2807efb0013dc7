package dalsanex.tingshu;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import tingshuserver.ReplacementServer;

/**
 * The host's part of a run: the replacement server on a free port with the app's settings pointed at
 * it, mounted storage, and media info for the shadow MediaPlayer. Call prepare() before the app
 * touches ServerApi.
 */
public final class TestEnv {

	public static ReplacementServer server;

	public static synchronized ReplacementServer prepare() {
		if (server == null) {
			server = ReplacementServer.start(0);
			String base = "http://127.0.0.1:" + server.port();
			System.setProperty("tingshu.server", base);
			System.setProperty("tingshu.words", base);
			System.setProperty("tingshu.upload.host", "127.0.0.1:" + server.port() + "/files");
			System.setProperty("qiniu.upload.url", base + "/upload");
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60000, 10));
		return server;
	}
}
