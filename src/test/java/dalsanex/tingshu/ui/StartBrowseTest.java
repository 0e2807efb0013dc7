/*
 * Robolectric tests that start Home against the replacement server held in TestEnv, drive it as a
 * user would, and check the toasts, dialogs, started intents, broadcasts and stored preferences
 * that result. Helpers seed an account or preferences before Home starts, and startHome records
 * each Home in homes. After every test, settle() waits for each recorded Home's sync requests to
 * finish and stops the gallery timers. Some state outlives a test: the server's seed map, the
 * static fields on Home, AppConfig and the pager classes, and the shared preferences. Each test
 * that changes a seed value or a static flag puts it back in a finally block.
 */
package dalsanex.tingshu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import dalsanex.tingshu.TestEnv;
import dalsanex.tingshu.common.AppConfig;
import dalsanex.tingshu.data.ServerApi;
import dalsanex.tingshu.mediaplay.MediaPlaybackService;
import dalsanex.tingshu.model.MusicItem;
import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshu.view.AdGalleryImageViews;
import dalsanex.tingshutov.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tingshuserver.ReplacementServer;

/**
 * Section B of the job list: Home and its start-up checks, the online tab and browsing, search,
 * the notification bar and the background sync, each run from Home as the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartBrowseTest {
	/**
	 * Robolectric's application; its shadow is where the tests read started activities, sent
	 * broadcasts, registered receivers and bound service connections.
	 */
	private Application app;
	/**
	 * Every Home a test starts, whether through startHome or added by hand; settle() walks this
	 * list after the test.
	 */
	private final List<Home> homes = new ArrayList<>();

	@Before
	public void setUp() {
		TestEnv.prepare();
		app = RuntimeEnvironment.getApplication();
	}

	// ------------------------------------------------------------------ helpers

	private SharedPreferences prefs(String name) {
		// All preference files the app uses are opened here in private mode; the tests use
		// "account_info" and "Tingshu".
		return app.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** A named account on the server, logged in on the app. */
	private ReplacementServer.Account login() {
		// Ids come from System.nanoTime(), so repeated logins within one run almost surely get
		// different "sb…" names and do not overwrite each other in the server maps.
		ReplacementServer.Account account = new ReplacementServer.Account(System.nanoTime());
		account.name = "sb" + account.id;
		TestEnv.server.accounts.put(account.name, account);
		// The token "tok" plus the name maps to the same account. commit() writes both values
		// synchronously, so they are stored before any Home reads them.
		TestEnv.server.tokens.put("tok" + account.name, account);
		prefs("account_info").edit().putString("account", account.name).putString("token", "tok" + account.name).commit();
		return account;
	}

	private Home startHome(Intent intent) {
		// setup() runs the activity through create, start, resume and visible before returning it;
		// recording it lets settle() wait for its sync.
		Home home = Robolectric.buildActivity(Home.class, intent).setup().get();
		homes.add(home);
		return home;
	}

	/**
	 * Home, once its start-up requests are done (the sync chain ends with the notification bar):
	 * the app's HTTP client is shared, and a request finishing closes the others' connections.
	 */
	private Home startOnline() {
		Home home = startHome(null);
		// Up to the waitFor time-out; the bar only shows after the start-up chain's last request
		// has answered.
		waitFor(() -> online(home).notificationBar.getVisibility() == View.VISIBLE);
		return home;
	}

	private static ViewPagerHomeOnLine online(Home home) {
		// The online tab runs as a child activity registered as "tab1" in Home's
		// LocalActivityManager.
		return (ViewPagerHomeOnLine) home.getLocalActivityManager().getActivity("tab1");
	}

	private static void waitFor(BooleanSupplier condition) {
		// TestEnv.waitFor returns false when the condition is still false at the time-out (the
		// notification test relies on this), and the assert turns that into a failure.
		assertTrue(TestEnv.waitFor(condition, 10000));
	}

	/** The next activity started of the given class (others are skipped). */
	private Intent started(Class<?> cls) {
		// getNextStartedActivity removes each intent it returns, so intents of other classes that
		// come before the match are used up. The loop returns null once the queue is empty.
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
			// Implicit intents such as the installer's ACTION_VIEW have no component and are
			// skipped.
			if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
				return i;
			}
		}
		return null;
	}

	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// Gives a failure naming the class when started() found no matching intent.
		assertNotNull(cls.getSimpleName() + " started", intent);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static void click(Dialog dialog, int button) {
		dialog.findViewById(button).performClick();
		// Idling lets the handlers the click posted run before the caller asserts.
		TestEnv.idle();
	}

	private static String message(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.tv_custom_dialog_msg)).getText().toString();
	}

	private static void back(Activity activity) {
		// Only a key-down is sent; the checks after each back() show that Home acts on it without
		// a matching up event.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		TestEnv.idle();
	}

	/** A tap as the user makes it (the image cells open through their touch listener). */
	private static void tap(View view) {
		// A down at time 0 and an up at 10 ms on the same point (1,1), so a touch listener sees a
		// short tap with no movement.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
		TestEnv.idle();
	}

	/** Row views built by the list's own adapter (position counts the headers). */
	private static View row(ListView list, int position) {
		// With a null convertView the adapter builds a fresh view on every call. Callers therefore
		// fetch the row again after a click to see the new state, rather than rereading a stale
		// view.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static ListFragment page(int index) {
		// tabFragments is static, so it holds the pages of the latest online tab, and an entry can
		// be null before that page has been created.
		return (ListFragment) ViewPagerHomeOnLine.tabFragments.get(index);
	}

	/** Selects an online page and waits until its list has rows (headers included). */
	private static ListView showPage(int index, int rows) {
		// The pager is also static; selecting the item is what makes the page show its list.
		ViewPagerHomeOnLine.getPager().setCurrentItem(index);
		ListView list = page(index).getListView();
		waitForRows(list, rows);
		return list;
	}

	/**
	 * Lets each Home's start-up sync end (its last step fetches the notices), so that none of this
	 * test's requests runs into the next test; and stops the galleries' timers, which nothing stops.
	 */
	@After
	public void settle() {
		// (the sync starts from the first online page, so not in a Home whose online tab was never shown)
		List<ViewPagerHomeOnLine> syncing = new ArrayList<>();
		for (Home home : homes) {
			// A pager with no child views means the first online page was never created, so that
			// Home started no sync to wait for.
			if (((ViewGroup) online(home).findViewById(R.id.vPager)).getChildCount() > 0) {
				syncing.add(online(home));
			}
		}
		// Read once. When offline, only the broadcast count is waited on, because the bar never
		// appears.
		boolean connected = NetworkUtils.isNetworkAvailable(app);
		// The result is not asserted, so a sync that is still running does not fail the test; it
		// only delays the next one by up to the time-out.
		TestEnv.waitFor(() -> shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "ACTION_GET_NOTIFICATION".equals(i.getAction())).count() >= syncing.size()
				&& (!connected || syncing.stream().allMatch(o -> o.notificationBar.getVisibility() == View.VISIBLE)), 10000);
		// Only pages 1 and 3 (i = 1, then 3) are handled: these are the pages whose header row 0
		// the cleanup treats as holding an AdGalleryImageViews.
		for (int i = 1; i < 4; i += 2) {
			ListFragment page = page(i);
			// The fragment, or its view, is absent when that page was never shown.
			ListView list = page == null || page.getView() == null ? null : page.getListView();
			if (list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0) {
				list.setOnScrollListener(null); // it restarts the timer on each layout
				AdGalleryImageViews gallery = row(list, 0).findViewById(R.id.adGalleryImageViews);
				gallery.setTimerCancel();
				gallery.setOnItemSelectedListener(null);
			}
		}
	}

	private static void waitForRows(ListView list, int rows) {
		// Waits for an exact count, so an adapter that overshoots the expected number of rows also
		// ends in a time-out.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
	}

	private void setOffline() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, NetworkUtils.isNetworkAvailable reports no connection, and
		// Home takes its offline path.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	// ------------------------------------------------------------------ B2 to B5: Home

	@Test
	public void b2_backAsksToExitOnFirstTabAndReturnsToItFromOthers() {
		// Starts on tab 0, where back asks before exiting.
		Home home = startHome(null);
		back(home);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(home.getString(R.string.exit_confirm), message(dialog));
		click(dialog, R.id.btn_custom_dialog_cancel);
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());

		// From another tab, back goes to tab 0 and opens no new dialog, so the latest dialog is
		// still the cancelled one.
		home.getTabHost().setCurrentTab(2);
		back(home);
		assertEquals(0, home.getTabHost().getCurrentTab());
		assertEquals(dialog, ShadowDialog.getLatestDialog());

		back(home);
		click(ShadowDialog.getLatestDialog(), R.id.btn_custom_dialog_confirm);
		assertTrue(home.isFinishing());
		// Confirming the exit broadcasts a "pause" command with exit=true to the music service
		// before Home finishes.
		Intent pause = shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "dalsanex.tingshu.musicservicecommand".equals(i.getAction())).findFirst().get();
		assertEquals("pause", pause.getStringExtra("command"));
		assertTrue(pause.getBooleanExtra("exit", false));

		Home other = startHome(null);
		back(other);
		// The third button (hide) also finishes Home.
		click(ShadowDialog.getLatestDialog(), R.id.btn_custom_dialog_hide);
		assertTrue(other.isFinishing());
	}

	@Test
	public void b3_startUpChecksToastAdsLastPlayAndRegisterPrompt() {
		// 25 × 3600 × 1000 = 90,000,000 ms, an install date just over a day old. With this install
		// date Home turns ads on and stores show_ad.
		long dayAndHourAgo = System.currentTimeMillis() - 25 * 3600 * 1000L;
		prefs("Tingshu").edit().putLong("install_date", dayAndHourAgo).putBoolean("pref_auto_start_last_play", true)
				.putString("bookid", "1001").commit();
		Home home = startHome(null);
		assertTrue(ShadowToast.showedToast(home.getString(R.string.toast_save_flow)));
		assertTrue(Home.showAd);
		assertTrue(prefs("Tingshu").getBoolean("show_ad", false));
		// The last-play toast is posted later, so the looper must run first.
		TestEnv.idle();
		assertTrue(ShadowToast.showedToast(home.getString(R.string.toast_starting_last_play)));

		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals(home.getString(R.string.title_warmusertoregister), message(prompt));
		// Confirming the register prompt opens the login screen, marked as coming from Home, and
		// closes Home.
		click(prompt, R.id.btn_custom_dialog_confirm);
		Intent login = started(UserLoginActivity.class);
		assertTrue(login.getBooleanExtra("from_home_activity", false));
		assertTrue(home.isFinishing());
	}

	@Test
	public void b3_rulesOfflinePaidFeeTypeAndShortcutPrompt() {
		// Fee type 3 is set both on the server account and in the stored account info, and the
		// device is taken offline.
		login().feeType = 3;
		prefs("account_info").edit().putInt("feeType", 3).commit();
		prefs("Tingshu").edit().putLong("install_date", System.currentTimeMillis() - 25 * 3600 * 1000L).commit();
		setOffline();
		Home home = startHome(null);
		assertTrue(ShadowToast.showedToast(home.getString(R.string.toast_network_unconnect_mode)));
		assertFalse(Home.showAd);

		// ads off (or a recent version check): the desktop-shortcut prompt, once
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals(home.getString(R.string.dialog_add_shortcut_message), message(prompt));
		click(prompt, R.id.btn_custom_dialog_confirm);
		Intent shortcut = shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).findFirst().get();
		Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(LOGOActivity.class.getName(), launch.getComponent().getClassName());
		// Confirming the prompt stores addshortcut=false. The shortcut it broadcasts launches
		// LOGOActivity.
		assertFalse(prefs("Tingshu").getBoolean("addshortcut", true));

		startHome(null);
		// A second Home adds no dialog, so the prompt is shown only once.
		assertEquals(prompt, ShadowDialog.getLatestDialog());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void b4_newerVersionIsDownloadedThenOfferedAndInstalled() throws Exception {
		login();
		// The seed map's "version" entry is what the server answers to the version check; its code
		// is raised to 90 so the check finds a newer version.
		Map<String, Object> version = (Map<String, Object>) TestEnv.server.seed.get("version");
		Object seedCode = version.get("versionCode");
		File apk = new File(AppConfig.updateFilePath);
		version.put("versionCode", 90);
		try {
			startHome(null);
			// The update is downloaded in the background; the test waits until the file exists.
			waitFor(apk::exists);
			// The seed is restored as soon as the download is seen, so later requests get the
			// normal answer.
			version.put("versionCode", seedCode);
			assertTrue(apk.length() > 0);
			assertEquals(90, AppConfig.latestVersionCode);

			// a new process: the check's result is read back at the start
			AppConfig.latestVersionCode = 0;
			AppConfig.lastCheckTime = 0L;
			Robolectric.buildActivity(LOGOActivity.class).create();
			Home home = startHome(null);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals(home.getString(R.string.dialog_message_version_update), message(dialog));
			assertEquals(90, prefs("Tingshu").getInt("tingshu_version", 0));
			click(dialog, R.id.btn_custom_dialog_confirm);
			// Confirming starts a view intent of the package-archive type whose data reads back
			// with as many bytes as the downloaded file.
			Intent install = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertEquals(apk.length(), TestEnv.readAsInstaller(install).length);

			// offered once per version: the next start shows the shortcut prompt instead
			startHome(null);
			assertEquals(home.getString(R.string.dialog_add_shortcut_message), message(ShadowDialog.getLatestDialog()));
		} finally {
			// Runs even on failure, so no later test sees the raised version code or the leftover
			// file.
			version.put("versionCode", seedCode);
			apk.delete();
		}
	}

	@Test
	public void b5_badgeCountsUpdatedBooksAndNotificationOpensTheTab() {
		ReplacementServer.Account account = login();
		// The favorites map goes from book id to the chapter count when the book was added.
		account.favorites.put(1001L, 1); // added at 1 chapter, the book has 3 now
		Home home = startHome(null);
		// Tab 2's indicator holds the badge; "1" counts the one book whose chapters grew.
		TextView badge = home.getTabHost().getTabWidget().getChildAt(2).findViewById(R.id.home_tab_notification);
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals("1", badge.getText().toString());

		app.sendBroadcast(new Intent("FAVORITES_UPDATE_SUCCESS_FOR_PUSH"));
		TestEnv.idle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification id -100 is the one posted after the push broadcast; its content intent,
		// started as a new Home, opens tab 2.
		Intent open = shadowOf(shadowOf(nm).getNotification(-100).contentIntent).getSavedIntent();
		Home opened = startHome(open);
		assertEquals(2, opened.getTabHost().getCurrentTab());
	}

	// ------------------------------------------------------------------ B6 to B9: browsing

	@Test
	public void b6_onlineTabFourPagesSearchAndNowPlaying() {
		Home home = startOnline();
		ViewPagerHomeOnLine online = online(home);
		// Four pages; page 2's title is the ranking one.
		assertEquals(4, ViewPagerHomeOnLine.getPager().getAdapter().getCount());
		assertEquals(home.getString(R.string.online_ranking), ViewPagerHomeOnLine.getPager().getAdapter().getPageTitle(2));

		ListView categories = page(0).getListView();
		waitForRows(categories, 2); // four root categories, two per row
		assertEquals("小说", text(row(categories, 0), R.id.oneTitleTextView));

		ListView recommended = showPage(1, 5); // ad gallery header + four topic groups
		assertEquals(2 + 2, ((AdGalleryImageViews) row(recommended, 0).findViewById(R.id.adGalleryImageViews)).getCount());
		View group = row(recommended, 4); // 好书大全, seven books: six and "more"
		assertEquals("好书大全", text(group, R.id.titleTextView));
		AdapterView<?> grid = group.findViewById(R.id.gridview);
		assertEquals(6, grid.getAdapter().getCount());
		// "more" grows the grid from six books to all seven, and a second click folds it back to
		// six.
		group.findViewById(R.id.moreTextView).performClick();
		assertEquals(7, ((AdapterView<?>) row(recommended, 4).findViewById(R.id.gridview)).getAdapter().getCount());
		row(recommended, 4).findViewById(R.id.moreTextView).performClick();
		assertEquals(6, ((AdapterView<?>) row(recommended, 4).findViewById(R.id.gridview)).getAdapter().getCount());

		ListView rankings = showPage(2, 3); // featured-books header + four ranking dirs, two per row
		assertEquals("新书榜", text(row(rankings, 1), R.id.twoTitleTextView));

		ListView topics = showPage(3, 4); // banner and top-topic grid header + three other topics
		assertEquals("轻松一刻", text(row(topics, 1), R.id.titleTextView));
		assertEquals("笑一笑十年少", text(row(topics, 1), R.id.descTextView));
		AdapterView<?> topGrid = row(topics, 0).findViewById(R.id.myGridView);
		assertEquals(2, topGrid.getAdapter().getCount());

		online.findViewById(R.id.btn_search).performClick();
		assertNotNull(started(SearchActivity.class));

		View playing = online.findViewById(R.id.btn_playing);
		assertEquals(View.INVISIBLE, playing.getVisibility());
		MediaPlaybackService player = (MediaPlaybackService) TestEnv.services.get(MediaPlaybackService.class);
		MusicItem chapter = new MusicItem();
		chapter.id = "100101";
		chapter.title = "第一集 雨巷";
		chapter.url = ServerApi.baseUrl + "/audio/100101.mp3";
		player.openList2(new ArrayList<>(java.util.Arrays.asList(chapter)), "1001", 0, 3, 50, 2);
		player.playPosition(0, 0);
		// Player preparation is scheduled on the main looper's clock, so that clock is moved one
		// second forward.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the player prepares on the looper's clock
		waitFor(() -> playing.getVisibility() == View.VISIBLE);
		playing.performClick();
		// The now-playing button starts the activity named by the player's notification intent.
		assertEquals(player.getNotificationIntent().getComponent(), shadowOf(app).getNextStartedActivity().getComponent());
	}

	@Test
	public void b6_rulesStoppedOnlineTabLetsGoAndABannerOfOneImageIsShown() {
		ActivityController<Home> screen = Robolectric.buildActivity(Home.class).setup();
		Home home = screen.get();
		homes.add(home);
		waitFor(() -> online(home).notificationBar.getVisibility() == View.VISIBLE);
		// Counted before the stop, so the check below shows that stopping unbinds exactly one
		// connection.
		int bound = shadowOf(app).getBoundServiceConnections().size();
		screen.pause().stop();
		// Stopping the screen also unregisters the online tab's receiver.
		assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(r -> r.broadcastReceiver instanceof HomeOnLineReceiver));
		assertEquals(bound - 1, shadowOf(app).getBoundServiceConnections().size());

		Activity shell = Robolectric.buildActivity(Activity.class).setup().get();
		// A gallery inside a bare activity, given a single image URL.
		AdGalleryImageViews gallery = new AdGalleryImageViews(shell, null);
		List<Integer> shown = new ArrayList<>();
		gallery.setOnItemSelectedListenerOther(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				shown.add(position);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		gallery.setImageAdapter(shell, new String[] {ServerApi.baseUrl + "/images/ad-banner-1.png"});
		shell.setContentView(gallery);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After one second the listener has seen position 0 exactly once, and the selection stays
		// at 0.
		assertEquals(List.of(0), shown);
		assertEquals(0, gallery.getSelectedItemPosition());
	}

	@Test
	public void b6_rulesTopicPageRetryAfterFailedBannersShowsEachTopicOnce() {
		startOnline();
		// put returns the previous value, which the finally block puts back. An empty advert list
		// makes the topic page show its failure view.
		Object adverts = TestEnv.server.seed.put("adverts", new ArrayList<>());
		try {
			ViewPagerHomeOnLine.getPager().setCurrentItem(3);
			View failed = page(3).getView().findViewById(R.id.layout_empty_view);
			waitFor(() -> failed.getVisibility() == View.VISIBLE);
		} finally {
			TestEnv.server.seed.put("adverts", adverts);
		}
		// The refresh runs with the seed restored. Four rows and a top grid of two show that the
		// topics are not added twice after the failed attempt.
		page(3).getView().findViewById(R.id.btn_refresh).performClick();
		ListView topics = page(3).getListView();
		waitForRows(topics, 4);
		assertEquals(2, ((AdapterView<?>) row(topics, 0).findViewById(R.id.myGridView)).getAdapter().getCount());
	}

	@Test
	public void b7_categoryOpensSubCategoriesAndItsThreeSortTabs() {
		startOnline();
		ListView categories = page(0).getListView();
		waitForRows(categories, 2);
		row(categories, 0).findViewById(R.id.oneTitleTextView).performClick(); // 小说, type 0
		Intent intent = started(DirActivity.class);
		// The first root category sends cat_id 1 to the sub-category screen.
		assertEquals(1, intent.getIntExtra("cat_id", -1));
		DirActivity dir = open(DirActivity.class, intent);
		waitForRows(dir.getListView(), 1);
		View cell = row(dir.getListView(), 0);
		assertEquals("都市言情", text(cell, R.id.oneTitleTextView));
		cell.findViewById(R.id.oneTitleTextView).performClick();

		ViewPagerDirTabActivity tabs = open(ViewPagerDirTabActivity.class, started(ViewPagerDirTabActivity.class));
		assertEquals("都市言情", ((TextView) tabs.findViewById(R.id.title_dir_tab)).getText().toString());
		ListFragment recommend = (ListFragment) ViewPagerDirTabActivity.pageFragments.get(0);
		waitForRows(recommend.getListView(), 2);
		((android.support.v4.view.ViewPager) tabs.findViewById(R.id.vPager)).setCurrentItem(2); // hot
		ListView hot = ((ListFragment) ViewPagerDirTabActivity.pageFragments.get(2)).getListView();
		waitForRows(hot, 2);
		assertEquals("长河落日", text(row(hot, 0), R.id.dir_name)); // hot 1500 before 980
		hot.performItemClick(row(hot, 0), 0, 0);
		assertEquals(1002, started(ViewPagerBookDetailTabActivity.class).getIntExtra("bookid", 0));
	}

	@Test
	public void b8_booksOfATopicWithHeaderAndOfARanking() {
		startOnline();
		ListView topics = showPage(3, 4);
		AdapterView<?> topGrid = row(topics, 0).findViewById(R.id.myGridView);
		// Image cells open through their touch listener, so they are tapped rather than clicked.
		tap(topGrid.getAdapter().getView(0, null, topGrid).findViewById(R.id.imageViewitem)); // 经典必听
		TopicBookListActivity topic = open(TopicBookListActivity.class, started(TopicBookListActivity.class));
		ListView books = topic.getListView();
		waitForRows(books, 4); // cover and description header + three books
		assertEquals("口碑之选", text(row(books, 0), R.id.topicDescTextView));
		assertEquals("长河落日", text(row(books, 1), R.id.dir_name)); // sort 0: by hot
		tap(row(topics, 2)); // 睡前故事, a list row
		// Tapping the list row at position 2 (counting the header) opens topic 104.
		assertEquals(104L, started(TopicBookListActivity.class).getLongExtra("topicId", 0));

		ListView rankings = showPage(2, 3);
		row(rankings, 1).findViewById(R.id.oneLinearLayout).performClick(); // 热播榜
		RankingBookListActivity ranking = open(RankingBookListActivity.class, started(RankingBookListActivity.class));
		assertEquals("热播榜", ((TextView) ranking.findViewById(R.id.title_online_cat)).getText().toString());
		// Eight rows in the ranking list.
		waitForRows(ranking.getListView(), 8);
		ranking.getListView().performItemClick(row(ranking.getListView(), 0), 0, 0);
		assertNotNull(started(ViewPagerBookDetailTabActivity.class));
	}

	@Test
	public void b9_searchHotWordsKeywordAndResultOpensBook() {
		Home home = startOnline();
		online(home).findViewById(R.id.btn_search).performClick();
		SearchActivity search = open(SearchActivity.class, started(SearchActivity.class));
		// Five hot words are loaded into the first keyword group.
		waitFor(() -> search.keywordGroup1.getChildCount() == 5);
		assertEquals("江湖", ((TextView) search.keywordGroup1.getChildAt(0)).getText().toString());

		search.searchEdit.setText("孙田");
		search.searchButton.performClick();
		waitFor(() -> search.resultList.getVisibility() == View.VISIBLE);
		assertEquals(2, search.getListView().getAdapter().getCount());
		search.getListView().performItemClick(row(search.getListView(), 0), 0, 0);
		Intent detail = started(ViewPagerBookDetailTabActivity.class);
		// The detail screen gets the result's subtypeid as its bookid.
		assertEquals(search.items.get(0).get("subtypeid"), detail.getIntExtra("bookid", 0));

		search.keywordGroup1.getChildAt(0).performClick(); // hot word 江湖
		// A hot-word click runs a search for that word; only one book matches "江湖".
		waitFor(() -> search.resultList.getVisibility() == View.VISIBLE && search.items.size() == 1);
		assertEquals("剑影江湖", search.items.get(0).get("name"));
	}

	@Test
	public void b9_rulesEmptyKeywordAndNoResult() {
		SearchActivity search = open(SearchActivity.class, new Intent(app, SearchActivity.class));
		waitFor(() -> search.keywordGroup1.getChildCount() == 5);
		// A keyword of only spaces runs no search: the keyword view stays visible and the result
		// list stays gone.
		search.searchEdit.setText("  ");
		search.searchButton.performClick();
		TestEnv.idle();
		assertEquals(View.VISIBLE, search.keywordsFlow.getVisibility());
		assertEquals(View.GONE, search.resultList.getVisibility());

		search.searchEdit.setText("无此书");
		search.searchButton.performClick();
		waitFor(() -> search.emptyView.getVisibility() == View.VISIBLE);
		assertEquals(search.getString(R.string.search_no_books), search.emptyView.getText().toString());

		// A static flag, put back in the finally block. With it set, a search with no result loads
		// a web page whose URL ends in q= followed by the last query.
		Home.yisouSearchEnabled = true;
		try {
			search.searchButton.performClick();
			waitFor(() -> search.webView.getVisibility() == View.VISIBLE);
			assertTrue(shadowOf(search.webView).getLastLoadedUrl().endsWith("q=" + SearchActivity.lastQuery));
			assertTrue(ShadowToast.showedToast(search.getString(R.string.search_no_books_and_link_yisou)));
		} finally {
			Home.yisouSearchEnabled = false;
		}
	}

	// ------------------------------------------------------------------ B10, B11: notification bar, sync

	@Test
	public void b10_notificationBarHidesAfterAMinuteAndClosingKeepsItAway() {
		ViewPagerHomeOnLine online = online(startOnline());
		assertEquals("通知1.欢迎使用: 新书每周更新，欢迎收听。.", online.notificationText.getText().toString());
		// 61 seconds on the looper clock is just past the minute after which the bar hides.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(View.GONE, online.notificationBar.getVisibility());

		app.sendBroadcast(new Intent("ACTION_GET_NOTIFICATION"));
		waitFor(() -> online.notificationBar.getVisibility() == View.VISIBLE);
		online.deleteNotificationButton.performClick();
		assertEquals(View.GONE, online.notificationBar.getVisibility());
		// Closing the bar stores display_nofity=false, and a fresh notice broadcast then does not
		// show it within the shorter 1000 wait.
		assertFalse(prefs("Tingshu").getBoolean("display_nofity", true));

		app.sendBroadcast(new Intent("ACTION_GET_NOTIFICATION"));
		assertFalse(TestEnv.waitFor(() -> online.notificationBar.getVisibility() == View.VISIBLE, 1000));

		// a day later it shows again
		prefs("Tingshu").edit().putLong("cancel_display_nofity", System.currentTimeMillis() - 86400001L).commit();
		app.sendBroadcast(new Intent("ACTION_GET_NOTIFICATION"));
		waitFor(() -> online.notificationBar.getVisibility() == View.VISIBLE);
	}

	@Test
	public void b11_backgroundSyncUserInfoStrategiesFavouritesThenNotification() {
		ReplacementServer.Account account = login();
		account.coin = 7;
		account.favorites.put(1003L, 3);
		// The chain stores the account's coins, the strategy version, the favorites update time,
		// and the updated flag for book 1003, and ends by showing the bar. Each assertion below
		// checks one of those steps.
		startOnline(); // the chain's last step shows the notification bar
		assertEquals(7, prefs("account_info").getInt("coin", 0));
		assertEquals("1.0", prefs("Tingshu").getString("strategy_version", null));
		assertTrue(prefs("Tingshu").getLong("last_update_Favorites_date_version", 0) > 0);
		assertTrue(dalsanex.tingshu.utils.LocalDatabase.getInstance().isFavoriteUpdated(1003L));
	}
}
