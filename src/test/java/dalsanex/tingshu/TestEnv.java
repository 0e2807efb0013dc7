package dalsanex.tingshu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;

import dalsanex.tingshu.data.AccountClient;
import dalsanex.tingshu.download.DownloadManager;
import dalsanex.tingshu.download.DownloadService;
import dalsanex.tingshu.mediaplay.MediaPlaybackHelper;
import dalsanex.tingshu.mediaplay.MediaPlaybackService;
import dalsanex.tingshu.storage.SensitiveWordsLoader;
import dalsanex.tingshu.ui.DownloadingList;
import dalsanex.tingshu.ui.Home;
import dalsanex.tingshu.ui.ReComment;
import dalsanex.tingshu.ui.ViewPagerSongList;
import dalsanex.tingshu.ui.home.TopicFragment;
import dalsanex.tingshu.utils.LocalDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import tingshuserver.ReplacementServer;

/**
 * The host's part of a run, as Android would do it: the replacement server on a free port with the
 * app's settings pointed at it, mounted storage, media info for the shadow MediaPlayer, and the
 * app's two services created, bound and handed the intents that startService sends.
 */
public final class TestEnv {

	public static ReplacementServer server;
	public static final Map<Class<?>, Service> services = new HashMap<>();
	private static int startId;

	private static final Object[][] STATICS = {{LocalDatabase.class, "sInstance"},
			{DownloadManager.class, "instance"}, {AccountClient.class, "instance"}, {Home.class, "mainApplication"},
			{SensitiveWordsLoader.class, "prefs"}, {MediaPlaybackHelper.class, "service"},
			{DownloadingList.class, "downloadService"}, {ReComment.class, "downloadService"},
			{TopicFragment.class, "downloadService"}, {ViewPagerSongList.class, "playbackService"},
			{ViewPagerSongList.class, "downloadQueue"}};

	public static synchronized ReplacementServer prepare() {
		if (server == null) {
			try {
				server = ReplacementServer.start(0);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			String base = "http://127.0.0.1:" + server.port();
			System.setProperty("tingshu.server", base);
			System.setProperty("tingshu.words", base);
			System.setProperty("tingshu.upload.host", "127.0.0.1:" + server.port() + "/files");
			System.setProperty("qiniu.upload.url", base + "/upload");
		}
		// Each test is a new start of the app: the last run's own threads end first, as its process
		// would, and the singletons and contexts the app keeps in static fields start again.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end && Thread.getAllStackTraces().entrySet().stream()
				.anyMatch(t -> t.getKey() != Thread.currentThread()
						&& Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().startsWith("dalsanex.tingshu.")
								&& !f.getClassName().contains("Test"))
						&& Arrays.stream(t.getValue()).noneMatch(f -> f.getClassName().equals("android.os.Looper")))) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				break;
			}
		}
		for (Object[] f : STATICS) {
			ReflectionHelpers.setStaticField((Class<?>) f[0], (String) f[1], null);
		}
		Home.running = false;
		Home.showAd = false;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60000, 10));
		Application app = RuntimeEnvironment.getApplication();
		// the device's own id, as a phone has one: each test runs on a new device
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, Long.toHexString(new Random().nextLong()));
		services.clear();
		host(app, MediaPlaybackService.class);
		host(app, DownloadService.class);
		return server;
	}

	private static void host(Application app, Class<? extends Service> cls) {
		Service service = Robolectric.buildService(cls).create().get();
		services.put(cls, service);
		Intent intent = new Intent(app, cls);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls),
				service.onBind(intent));
	}

	/** Runs the main looper and hands started-service intents to the services until nothing is left. */
	public static void idle() {
		Application app = RuntimeEnvironment.getApplication();
		for (int i = 0; i < 50; i++) {
			ShadowLooper.idleMainLooper();
			Intent intent = shadowOf(app).getNextStartedService();
			if (intent == null) {
				return;
			}
			Service service = services.get(classOf(intent));
			if (service != null) {
				service.onStartCommand(intent, 0, ++startId);
			}
		}
	}

	private static Class<?> classOf(Intent intent) {
		if (intent.getComponent() == null) {
			return null;
		}
		for (Class<?> cls : services.keySet()) {
			if (cls.getName().equals(intent.getComponent().getClassName())) {
				return cls;
			}
		}
		return null;
	}

	/** Idles until the condition holds (real time passes for the app's own threads), at most ms. */
	public static boolean waitFor(java.util.function.BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return false;
			}
		}
		idle();
		return condition.getAsBoolean();
	}

	/**
	 * Marks the screen's player as not yet connected, taps, and tells whether the tap returned within a second. The
	 * mark is lifted from another thread after 3 s, so a tap that waits for the connection (which would come on this
	 * same thread) still ends.
	 */
	public static boolean returnsBeforeConnect(java.util.function.Consumer<Boolean> connected, Runnable tap)
			throws InterruptedException {
		connected.accept(false);
		Thread connect = new Thread(() -> {
			java.util.concurrent.locks.LockSupport.parkNanos(3_000_000_000L);
			connected.accept(true);
		});
		connect.setDaemon(true);
		connect.start();
		long tapped = System.nanoTime();
		tap.run();
		boolean returned = System.nanoTime() - tapped < 1_000_000_000L;
		connect.join();
		return returned;
	}

	/** What the installer reads through an install intent: a content: address granted for reading (file:// is refused from API 24). */
	public static byte[] readAsInstaller(Intent install) throws java.io.IOException {
		org.junit.Assert.assertEquals("content", install.getData().getScheme());
		org.junit.Assert.assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		try (java.io.InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install.getData())) {
			return in.readAllBytes();
		}
	}

	/** Writes what the activity's window shows to target/screens/name.png. */
	public static void screenshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		if (root.getWidth() == 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
