/*
 * Robolectric tests that drive the app's download, local-file, favourites, history and backup
 * screens end to end. They use the replacement server from TestEnv and a small JDK HttpServer
 * started here. setUp prepares the environment before each test and starts the extra server only
 * once, since it is static. Shared volatile counters let the test thread watch how far a slow
 * transfer has got while server threads write it. Helpers build download rows, search
 * DownloadManager, confirm the newest dialog and pick items from list menus. Downloads run on
 * other threads, so most assertions poll through TestEnv.waitFor with a timeout instead of
 * checking once.
 */
package dalsanex.tingshu.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.net.wifi.WifiManager;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import dalsanex.tingshu.TestEnv;
import dalsanex.tingshu.data.AccountClient;
import dalsanex.tingshu.common.AppConfig;
import dalsanex.tingshu.download.DownloadManager;
import dalsanex.tingshu.download.DownloadService;
import dalsanex.tingshu.model.DownloadItem;
import dalsanex.tingshu.model.PlayHistoryRecord;
import dalsanex.tingshu.utils.FavoritesUpdater;
import dalsanex.tingshu.utils.LocalDatabase;
import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs L1–L10: downloads, local files, favourites, history and backup. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadsLocalTest {

	/**
	 * Static, so one server and one port serve every test in the class once setUp has created it.
	 */
	private static HttpServer slow;
	/**
	 * requests counts /slow requests received, and served counts 100-byte chunks written for the
	 * newest of them. Both are written on server threads and read inside waitFor lambdas on the
	 * test thread, which is why they are volatile.
	 */
	private static volatile int served, requests;
	private DownloadManager dm;
	private DownloadService service;

	@Before
	public void setUp() throws Exception {
		TestEnv.prepare();
		dm = DownloadManager.getInstance();
		// The service instance is looked up in TestEnv's map keyed by class, so tests call the
		// same object the app uses.
		service = (DownloadService) TestEnv.services.get(DownloadService.class);
		// The null check keeps the server from being created twice, because the static field
		// outlives each test instance. Port 0 lets the system pick a free port, which slowUrl
		// reads back.
		if (slow == null) {
			// Serves what the replacement server can't: an expired address (403) and a slow file.
			slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			// A length of -1 sends the 403 status with no body.
			slow.createContext("/expired", ex -> { ex.sendResponseHeaders(403, -1); ex.close(); });
			slow.createContext("/slow", ex -> {
				// The declared length, 100000, equals the 200 writes of 100 bytes below. At 50 ms
				// per write, a full transfer takes about 10 s, so pause, cancel and stop
				// broadcasts arrive while bytes are still flowing.
				ex.sendResponseHeaders(200, 100000);
				// Only the newest request counts: a stopped one may still be drained by the JDK.
				int request = ++requests;
				// Each new request restarts the count, so waits such as served > 2 measure only
				// the current transfer.
				served = 0;
				try (OutputStream out = ex.getResponseBody()) {
					for (int i = 0; i < 200; i++) {
						out.write(new byte[100]);
						out.flush();
						if (request == requests) {
							served++;
						}
						Thread.sleep(50);
					}
				} catch (Exception e) {
					// the app closed the connection
				}
			});
			// A cached pool lets a stopped transfer keep draining while a new one is served.
			// Daemon threads stop handlers blocked in sleep from keeping the JVM alive.
			slow.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r);
				t.setDaemon(true);
				return t;
			}));
			slow.start();
		}
	}

	private String slowUrl(String path) {
		// The nanoTime query makes every address distinct, so two tasks on the same path are still
		// different URLs. For example, both chapters in l2 hit /slow but are queued as separate
		// downloads.
		return "http://127.0.0.1:" + slow.getAddress().getPort() + path + "?" + System.nanoTime();
	}

	/** A chapter row as the song list builds it. */
	private static DownloadItem chapter(String url, String name, String book, long bookId, int section, long rid) {
		// Only url, name, book, bookId, section and rid vary between rows. Every other argument is
		// fixed here, and the creation time is read from the clock.
		return new DownloadItem(-1L, url, 1, name, book, ".mp3", 0L, new Date().getTime(), 0L, 0L, -1, null, bookId,
				section, rid, 0);
	}

	/**
	 * Scans getAllItems in order and returns the first match, or null when nothing matches. The
	 * waitFor lambdas call it again on each poll.
	 */
	private DownloadItem find(Predicate<DownloadItem> p) {
		for (DownloadItem m : dm.getAllItems()) {
			if (p.test(m)) {
				return m;
			}
		}
		return null;
	}

	private static void confirm() {
		// Needs a dialog to be showing, since getLatestDialog returns the newest one. Idling
		// afterwards runs the work the click posted to the main looper before the caller asserts.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_custom_dialog_confirm).performClick();
		TestEnv.idle();
	}

	/** Taps row `position` of the downloading list, then item `choice` of its menu. */
	private static void menu(DownloadingList list, int position, int choice) {
		ListView lv = list.getListView();
		// The row must be laid out for getChildAt to return it. The position is passed as both
		// position and id.
		lv.performItemClick(lv.getChildAt(position), position, position);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView items = (ListView) dialog.findViewById(android.R.id.list);
		// Menu rows are clicked by index with no view. The tests use choice 0 as pause or go and
		// choice 1 as cancel.
		items.performItemClick(null, choice, choice);
		TestEnv.idle();
	}

	@Test
	public void l1_downloadOneChapterThenAllFromSongList() throws Exception {
		Intent intent = new Intent().putExtra("title", "江南烟雨").putExtra("bookid", 1001).putExtra("sections", 3)
				.putExtra("from_book_detail", true).putExtra("pageNumber", 0);
		ViewPagerSongList songs = Robolectric.buildActivity(ViewPagerSongList.class, intent).setup().get();
		ListView lv = (ListView) songs.findViewById(R.id.pager).findViewById(android.R.id.list);
		// Both the rows and the static downloadQueue load asynchronously, so the row button is
		// only clicked once both are ready.
		assertTrue(TestEnv.waitFor(() -> lv.getCount() == 3 && ViewPagerSongList.downloadQueue != null, 8000));
		lv.getChildAt(0).findViewById(R.id.file_del).performClick();
		// The test waits for a row to reach type 5 before checking that the saved path is
		// downloadDir, then the book folder, then the chapter name with .mp3.
		assertTrue(TestEnv.waitFor(() -> find(m -> m.getType() == 5) != null, 8000));
		DownloadItem done = find(m -> m.getType() == 5);
		assertEquals(AppConfig.downloadDir + "江南烟雨/第一集 雨巷.mp3", done.getUrl());
		assertTrue(new File(done.getUrl()).length() > 0);
		NotificationManager nm = (NotificationManager) songs.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification checked is the one posted under the book id, 1001.
		assertNotNull(shadowOf(nm).getNotification(1001));
		TestEnv.idle();
		View button = lv.getChildAt(0).findViewById(R.id.file_del); // the row now offers to delete the file
		assertEquals(R.drawable.content_delete, shadowOf(button.getBackground()).getCreatedFromResId());
		SharedPreferences prefs = songs.getSharedPreferences("Tingshu", 0);
		assertEquals("an ordinary user's daily quota counts down", 49, prefs.getInt("free_chapter_number", 0));
		// a no-ad member is not limited, even with no quota left
		prefs.edit().putInt("free_chapter_number", 0).commit();
		songs.getSharedPreferences("account_info", 0).edit().putInt("feeType", 3).commit();

		songs.findViewById(R.id.btn_download_all).performClick();
		TestEnv.idle();
		confirm();
		// The total must stay 3 and every row must reach type 5. The chapter already fetched is
		// not added a second time.
		assertTrue(TestEnv.waitFor(() -> dm.getAllItems().size() == 3 && find(m -> m.getType() != 5) == null, 8000));
		assertTrue(new File(AppConfig.downloadDir + "江南烟雨/第三集 归人.mp3").exists());
		TestEnv.screenshot(songs, "l1-songlist");
	}

	@Test
	public void l2_downloadingListPauseResumeCancelAndBatch() throws Exception {
		ArrayList<DownloadItem> tasks = new ArrayList<DownloadItem>();
		tasks.add(chapter(slowUrl("/slow"), "慢一", "书7001", 7001, 1, -1));
		tasks.add(chapter(slowUrl("/slow"), "慢二", "书7001", 7001, 2, -1));
		service.addTasks(tasks);
		DownloadingList list = Robolectric.buildActivity(DownloadingList.class, new Intent()).setup().get();
		// The static downloadService must be bound before any menu action, because menu() acts
		// through the list.
		assertTrue(TestEnv.waitFor(() -> list.getListView().getCount() == 2 && DownloadingList.downloadService != null, 5000));
		TestEnv.screenshot(list, "l2-downloading");
		// Each taskList row is a map holding the task id under KEY_TASK_ID. Row 0 here is the
		// first queued chapter.
		long first = (Long) ((Map) list.taskList.get(0)).get(DownloadService.KEY_TASK_ID);
		// served > 0 proves bytes are flowing, so the pause below interrupts a live transfer.
		assertTrue(TestEnv.waitFor(() -> dm.getItem(first).getType() == 1 && served > 0, 5000));
		NotificationManager nm = (NotificationManager) list.getSystemService(Context.NOTIFICATION_SERVICE);
		// The progress notification's id is the task id cast to int.
		assertNotNull(shadowOf(nm).getNotification((int) first)); // the progress notification
		menu(list, 0, 0); // pause
		assertTrue(TestEnv.waitFor(() -> dm.getItem(first).getType() == 4, 5000));
		// The partial file sits beside the item's final path with a .tep suffix, and pausing keeps
		// it on disk.
		File tep = new File(NetworkUtils.getItemPath(dm.getItem(first)) + ".tep");
		assertTrue(tep.exists());
		menu(list, 0, 1); // cancel
		// Cancelling drops the row from both the manager and the list, so the second task moves up
		// to row 0.
		assertTrue(TestEnv.waitFor(() -> dm.getItem(first) == null && list.getListView().getCount() == 1, 5000));
		long second = (Long) ((Map) list.taskList.get(0)).get(DownloadService.KEY_TASK_ID);
		assertTrue(TestEnv.waitFor(() -> dm.getItem(second).getType() == 1, 5000));
		menu(list, 0, 0); // pause
		assertTrue(TestEnv.waitFor(() -> dm.getItem(second).getType() == 4, 5000));
		menu(list, 0, 0); // go
		assertTrue(TestEnv.waitFor(() -> dm.getItem(second).getType() == 1, 5000));
		// tep still names the first task's partial file, so this checks that cancelling deleted
		// it.
		assertFalse(tep.exists());

		list.findViewById(R.id.pause_all_download).performClick();
		confirm();
		// Pause-all asks for confirmation first, while start-all below acts at once.
		assertTrue(TestEnv.waitFor(() -> find(m -> m.getType() != 4) == null, 5000));
		list.findViewById(R.id.start_all_download).performClick();
		assertTrue(TestEnv.waitFor(() -> find(m -> m.getType() != 1) == null, 5000));
		list.findViewById(R.id.delete_all_download).performClick();
		confirm();
		assertTrue(TestEnv.waitFor(() -> dm.getAllItems().isEmpty() && list.getListView().getCount() == 0, 5000));
		// After delete-all the book folder may be missing or empty. File.list returns null for a
		// missing folder, which is why both cases pass.
		String[] left = new File(AppConfig.downloadDir + "书7001").list();
		assertTrue(left == null || left.length == 0);
		TestEnv.screenshot(list, "l2-downloading-empty");
	}

	@Test
	public void l2_expiredAddressAsksToDownloadAgain() throws Exception {
		// The list is built before the task is queued, so the expired-address dialog appears over
		// it.
		DownloadingList list = Robolectric.buildActivity(DownloadingList.class, new Intent()).setup().get();
		ArrayList<DownloadItem> tasks = new ArrayList<DownloadItem>();
		tasks.add(chapter(slowUrl("/expired"), "过期", "书7002", 7002, 1, -1));
		service.addTasks(tasks);
		assertTrue(TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_custom_dialog_msg);
		assertEquals(list.getString(R.string.download_urlnoeffect, "过期"), message.getText().toString());
		// find(m -> true) returns the only row, which stays at type 4 while the dialog waits for
		// an answer.
		assertEquals(4, find(m -> true).getType());
		// Confirming removes the task, which empties both the manager and the list.
		confirm();
		assertTrue(TestEnv.waitFor(() -> dm.getAllItems().isEmpty() && list.getListView().getCount() == 0, 5000));
	}

	/** Downloads the chapters of book 1001 from the replacement server, as the song list does. */
	private void downloadBook1001(int... sections) {
		ArrayList<DownloadItem> tasks = new ArrayList<DownloadItem>();
		String[] names = {"第一集 雨巷", "第二集 旧宅", "第三集 归人"};
		// Sections are numbered from 1 and index names from 0. For example, s = 2 gives
		// /audio/100102.mp3, the name 第二集 旧宅 and rid 100102.
		for (int s : sections) {
			tasks.add(chapter("http://127.0.0.1:" + TestEnv.server.port() + "/audio/10010" + s + ".mp3", names[s - 1], "江南烟雨",
					1001, s, 100100 + s));
		}
		service.addTasks(tasks);
		// The wait needs exactly one row per section given, all at type 5. A repeated section
		// therefore passes only if no duplicate row is created.
		assertTrue(TestEnv.waitFor(() -> dm.getAllItems().size() == sections.length && find(m -> m.getType() != 5) == null, 8000));
	}

	@Test
	public void l3_myResourcesListsPlaysAndDeletes() throws Exception {
		downloadBook1001(1, 2, 3);
		Home home = Robolectric.buildActivity(Home.class, new Intent()).setup().get();
		// Tab index 1 is the activity registered under the id "tab2".
		home.getTabHost().setCurrentTab(1);
		TestEnv.idle();
		HomeMyResource res = (HomeMyResource) home.getLocalActivityManager().getActivity("tab2");
		// The resource list shows one row per book, so three chapters of one book give a single
		// row.
		assertTrue(TestEnv.waitFor(() -> res.getListView().getCount() == 1, 5000));
		TestEnv.screenshot(home, "l3-myresource");
		View row = res.getListView().getChildAt(0);
		assertEquals("江南烟雨", ((TextView) row.findViewById(R.id.myresource_name)).getText());
		res.getListView().performItemClick(row, 0, 0);
		Intent open = shadowOf(res).getNextStartedActivity();
		DownloadedDirActivity dir = Robolectric.buildActivity(DownloadedDirActivity.class, open).setup().get();
		// dataLoaded, the three tracks and the bound playback service are all set asynchronously
		// and are needed before clicking.
		assertTrue(TestEnv.waitFor(() -> dir.dataLoaded && dir.listView.getCount() == 3 && dir.playbackService != null, 5000));
		dir.listView.performItemClick(dir.listView.getChildAt(0), 0, 0);
		assertTrue(TestEnv.waitFor(() -> dir.playbackService.isPlaying(), 5000));
		DownloadItem first = dir.trackList.get(0);
		assertEquals(first.getUrl(), dir.playbackService.getCurrentFilePath());
		TextView name = (TextView) dir.listView.getChildAt(0).findViewById(R.id.file_name);
		assertEquals("第一集 雨巷", name.getText().toString());
		// The row of the track now playing is drawn in red.
		assertEquals(android.graphics.Color.RED, name.getCurrentTextColor());

		DownloadItem second = dir.trackList.get(1);
		dir.listView.getChildAt(1).findViewById(R.id.file_del).performClick();
		confirm();
		// Deleting one track removes its file, its list row and its manager entry, which the next
		// three checks confirm.
		assertFalse(new File(second.getUrl()).exists());
		assertEquals(2, dir.listView.getCount());
		assertNull(dm.getItem(second.getMusicId()));

		dir.findViewById(R.id.btn_del_all).performClick();
		confirm();
		// Deleting all tracks removes the last file, clears the downloaded-book counts and closes
		// the screen.
		assertTrue(dir.isFinishing());
		assertFalse(new File(first.getUrl()).exists());
		assertTrue(LocalDatabase.getInstance().getDownloadedBookCounts().isEmpty());
		// Switching away and back makes the resource tab show the now empty state, which the wait
		// below confirms.
		home.getTabHost().setCurrentTab(0);
		home.getTabHost().setCurrentTab(1);
		assertTrue(TestEnv.waitFor(() -> res.getListView().getCount() == 0, 5000));
	}

	/**
	 * Returns the first row whose map holds value under key, or -1 if none does. Calling equals on
	 * value lets null map entries simply fail to match.
	 */
	private static int row(ListView lv, String key, String value) {
		for (int i = 0; i < lv.getCount(); i++) {
			if (value.equals(((Map) lv.getItemAtPosition(i)).get(key))) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void l4_fileBrowserWalksFoldersAndPlaysMp3() throws Exception {
		File folder = new File(AppConfig.defaultDir, "有声");
		folder.mkdirs();
		// The sample mp3 is read from a path relative to the working directory. Files.copy throws
		// if the target already exists.
		java.nio.file.Files.copy(new File("stubs/server/audio/silence-1s.mp3").toPath(), new File(folder, "故事.mp3").toPath());
		// The text file is left out of the listing, since the folder then shows three rows.
		new File(folder, "说明.txt").createNewFile();
		Home home = Robolectric.buildActivity(Home.class, new Intent()).setup().get();
		home.getTabHost().setCurrentTab(1);
		TestEnv.idle();
		HomeMyResource res = (HomeMyResource) home.getLocalActivityManager().getActivity("tab2");
		res.findViewById(R.id.localLinearLayout).performClick();
		FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class,
				shadowOf(res).getNextStartedActivity()).setup().get();
		assertTrue(TestEnv.waitFor(() -> browser.serviceConnected && row(browser.listView, "fileName", "有声") >= 0, 5000));
		int dir = row(browser.listView, "fileName", "有声");
		browser.listView.performItemClick(null, dir, dir);
		TestEnv.idle();
		assertEquals(3, browser.listView.getCount()); // up, the mp3, back to root
		int mp3 = row(browser.listView, "fileName", "故事.mp3");
		// The first click goes through TestEnv.returnsBeforeConnect, which is given a setter for
		// serviceConnected. The second click, made normally, is the one expected to start
		// playback.
		assertTrue(TestEnv.returnsBeforeConnect(c -> browser.serviceConnected = c, () -> browser.listView.performItemClick(null, mp3, mp3)));
		browser.listView.performItemClick(null, mp3, mp3);
		assertTrue(TestEnv.waitFor(() -> browser.playbackService.isPlaying(), 5000));
		assertEquals(new File(folder, "故事.mp3").getPath(), browser.playbackService.getCurrentFilePath());
		TestEnv.screenshot(browser, "l4-filebrowser");
		// Row 0 is the up entry, which leads back to where the folder is listed again.
		browser.listView.performItemClick(null, 0, 0);
		TestEnv.idle();
		assertTrue(row(browser.listView, "fileName", "有声") >= 0);
	}

	@Test
	public void l5_chooseAndCreateDownloadFolderThenDownloadThere() throws Exception {
		// The controller is kept so that the settings screen can be paused and resumed later.
		org.robolectric.android.controller.ActivityController<Setting> settings = Robolectric.buildActivity(Setting.class).setup();
		settings.get().findViewById(R.id.linearlayout_download_dir_setting).performClick();
		DownloadedDirSelectActivity select = Robolectric.buildActivity(DownloadedDirSelectActivity.class,
				shadowOf(settings.get()).getNextStartedActivity()).setup().get();
		assertEquals(AppConfig.defaultDir, select.currentPath);
		select.findViewById(R.id.btn_new_folder).performClick();
		// The name is typed into folderNameInput before confirming. The new folder then becomes
		// currentPath.
		select.folderNameInput.setText("听书下载");
		confirm();
		File chosen = new File(AppConfig.defaultDir, "听书下载");
		assertTrue(chosen.isDirectory());
		assertEquals(chosen.getPath(), select.currentPath);
		select.findViewById(R.id.btn_select_folder).performClick();
		assertTrue(select.isFinishing());
		// Resuming the settings screen reads the choice again, and the summary shows the path with
		// a trailing slash.
		settings.pause().resume();
		assertEquals(chosen.getPath() + "/", ((TextView) settings.get()
				.findViewById(R.id.textview_download_dir_setting_summary)).getText().toString());

		// Re-initialising AppConfig makes downloadDir follow the chosen folder, which the download
		// below is checked against.
		AppConfig.init(RuntimeEnvironment.getApplication()); // the next start reads the choice back
		downloadBook1001(2);
		assertTrue(new File(chosen, "江南烟雨/第二集 旧宅.mp3").exists());
	}

	/** Home tab3: the recently played (page 0) and favourites (page 1) lists. */
	private static ViewPagerHomeFavoritesAndRecentlyTab tab3() {
		// Idling lets the pager attach its fragments before page() looks them up by tag.
		ViewPagerHomeFavoritesAndRecentlyTab tab = Robolectric.buildActivity(ViewPagerHomeFavoritesAndRecentlyTab.class).setup().get();
		TestEnv.idle();
		return tab;
	}

	private static ListView page(ViewPagerHomeFavoritesAndRecentlyTab tab, int n) {
		// cache maps a page index to the tag of that page's fragment.
		return ((android.support.v4.app.ListFragment) tab.getSupportFragmentManager()
				.findFragmentByTag((String) tab.cache.get(n))).getListView();
	}

	/** A long-press "delete" on row 0 of the list, dispatched to both pages as the activity does. */
	private static void contextDelete(ViewPagerHomeFavoritesAndRecentlyTab tab, ListView lv) {
		View row = lv.getChildAt(0);
		// A RoboMenuItem with id 0 whose menu info points at row 0 stands in for a long-press on
		// that row. It goes to onMenuItemSelected as a context-menu selection.
		tab.onMenuItemSelected(android.view.Window.FEATURE_CONTEXT_MENU, new org.robolectric.fakes.RoboMenuItem(0) {
			@Override
			public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
				return new android.widget.AdapterView.AdapterContextMenuInfo(row, 0, 0);
			}
		});
		TestEnv.idle();
	}

	@Test
	public void l6_recentlyPlayedListResumeDelete() throws Exception {
		downloadBook1001(1, 2);
		Intent open = new Intent().putExtra("bookid", 1001L).putExtra("title", "江南烟雨");
		DownloadedDirActivity dir = Robolectric.buildActivity(DownloadedDirActivity.class, open).setup().get();
		assertTrue(TestEnv.waitFor(() -> dir.dataLoaded && dir.listView.getCount() == 2 && dir.playbackService != null, 5000));
		// Playing the second track (index 1) is what the resume intent later reports as
		// startPlayPos 1.
		dir.listView.performItemClick(dir.listView.getChildAt(1), 1, 1);
		assertTrue(TestEnv.waitFor(() -> dir.playbackService.isPlaying(), 5000));

		ViewPagerHomeFavoritesAndRecentlyTab tab = tab3();
		ListView recent = page(tab, 0);
		assertTrue(TestEnv.waitFor(() -> recent.getCount() == 1, 5000));
		TestEnv.screenshot(tab, "l6-recently");
		assertEquals("江南烟雨", ((TextView) recent.getChildAt(0).findViewById(R.id.book_name)).getText().toString());
		recent.performItemClick(recent.getChildAt(0), 0, 0);
		Intent resume = shadowOf(tab).getNextStartedActivity();
		assertEquals(ViewPagerSongList.class.getName(), resume.getComponent().getClassName());
		assertEquals(1001, resume.getIntExtra("bookid", -1));
		assertEquals(1, resume.getIntExtra("startPlayPos", -1));

		// Deleting from the recent list asks for confirmation, and the record of update type 1 is
		// gone afterwards.
		contextDelete(tab, recent);
		confirm();
		assertEquals(0, recent.getCount());
		assertTrue(LocalDatabase.getInstance().getRecentItemsByUpdateType(1).isEmpty());
	}

	/** Runs the favourites/recent sync on its own thread, as the More tab does. */
	private static void sync() throws InterruptedException {
		Thread sync = new Thread(new FavoritesUpdater(RuntimeEnvironment.getApplication()));
		sync.start();
		// join makes the sync finish before the caller asserts on its results.
		sync.join();
	}

	/** Logs a new account in, gives it book 1002 as a favourite on the server and syncs; returns its name. */
	private static String loginWithFavourite() throws InterruptedException {
		// The nanoTime suffix gives each call a fresh account on the server.
		String name = "fav" + System.nanoTime();
		Thread login = new Thread(() -> AccountClient.getInstance(RuntimeEnvironment.getApplication())
				.login(name, "secret1"));
		login.start();
		login.join();
		// The favourite is added on the server after login, so only the sync below can bring it to
		// the device.
		TestEnv.server.accounts.get(name).favorites.put(1002L, 3);
		sync();
		return name;
	}

	@Test
	public void l7_favouritesSyncedListedOpenedDeleted() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		String name = loginWithFavourite();

		ViewPagerHomeFavoritesAndRecentlyTab tab = tab3();
		ListView fav = page(tab, 1);
		assertTrue(TestEnv.waitFor(() -> fav.getCount() == 1, 5000));
		assertEquals("长河落日", ((TextView) fav.getChildAt(0).findViewById(R.id.book_name)).getText().toString());
		fav.performItemClick(fav.getChildAt(0), 0, 0);
		Intent detail = shadowOf(tab).getNextStartedActivity();
		assertEquals(ViewPagerBookDetailTabActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1002, detail.getIntExtra("bookid", -1));

		// Deleting a favourite asks nothing and empties the list at once.
		contextDelete(tab, fav);
		assertEquals(0, fav.getCount());
		// Zeroing the stored version lets the next sync run and push the deletion, which the
		// server's empty favourites confirm.
		app.getSharedPreferences("Tingshu", 0).edit().putLong("last_update_Favorites_date_version", 0).commit(); // a day later
		sync();
		assertTrue(TestEnv.server.accounts.get(name).favorites.isEmpty());
	}

	@Test
	public void l8_backUpThenRestoreDatabase() throws Exception {
		DownloadItem kept = chapter(slowUrl("/slow"), "备份", "书7003", 7003, 1, -1);
		// Inserting the row directly at type 4 starts no transfer, so the row only has to survive
		// the round trip.
		kept.setType(4);
		dm.insertItem(kept);
		Setting settings = Robolectric.buildActivity(Setting.class).setup().get();
		settings.findViewById(R.id.linearlayout_data_backup).performClick();
		DataBackupAndRecoveryActivity backup = Robolectric.buildActivity(DataBackupAndRecoveryActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		backup.findViewById(R.id.button_data_backup).performClick();
		confirm();
		String done = backup.getString(R.string.toast_data_backup_success);
		assertTrue(TestEnv.waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertTrue(new File(AppConfig.backupPath, "download.db").length() > 0);

		// The row is removed after the backup, so only the restore can bring it back.
		dm.deleteItem(kept.getMusicId());
		backup.findViewById(R.id.button_data_recovery).performClick();
		confirm();
		String restored = backup.getString(R.string.toast_data_recovery_success);
		assertTrue(TestEnv.waitFor(() -> restored.equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertNotNull(LocalDatabase.getInstance().getDownloadItemByUrl(kept.getTitle()));
		DownloadingList list = Robolectric.buildActivity(DownloadingList.class, new Intent()).setup().get();
		// The restored row appears in the downloading list.
		assertTrue(TestEnv.waitFor(() -> list.getListView().getCount() == 1, 5000));
	}

	@Test
	public void l9_recommendedAppDownloadedInstalledAndReported() throws Exception {
		ReComment apps = Robolectric.buildActivity(ReComment.class).setup().get();
		// Both the app row and the static downloadService must be ready before the row is clicked.
		assertTrue(TestEnv.waitFor(() -> row(apps.getListView(), "ad_name", "阅读助手") >= 0 && ReComment.downloadService != null, 5000));
		int r = row(apps.getListView(), "ad_name", "阅读助手");
		apps.getListView().performItemClick(null, r, r);
		confirm();
		File apk = new File(AppConfig.downloadDir + "阅读助手.apk");
		android.app.Application app = RuntimeEnvironment.getApplication();
		Intent[] install = new Intent[1];
		// The one-element array lets the lambda keep the intent it found, since a lambda cannot
		// assign a local variable.
		assertTrue(TestEnv.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null, 8000));
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The installer reads as many bytes as the saved apk holds.
		assertEquals(apk.length(), TestEnv.readAsInstaller(install[0]).length);
		assertTrue(apk.length() > 0);
		assertTrue(TestEnv.waitFor(() -> TestEnv.server.advertClicks.containsKey("11:2"), 5000));
		// Once the app file is downloaded and handed to the installer, no row is left in the
		// manager.
		assertTrue(dm.getAllItems().isEmpty());
	}

	/** Sends a system broadcast while a slow download of its own runs; it stops. */
	private void stopBy(int section, Intent broadcast) {
		// A distinct section number gives each call its own row and its own /slow address.
		DownloadItem task = chapter(slowUrl("/slow"), "停止" + section, "书7004", 7004, section, -1);
		task.setType(4);
		long id = dm.insertItem(task);
		service.startDownloadTask2(id);
		// Recording requests first means the wait only passes for this task's request, after more
		// than two chunks of it have arrived.
		int before = requests;
		assertTrue(TestEnv.waitFor(() -> requests > before && served > 2, 5000));
		RuntimeEnvironment.getApplication().sendBroadcast(broadcast);
		assertTrue(TestEnv.waitFor(() -> dm.getItem(id).getType() == 4, 5000));
	}

	@Test
	public void l10_downloadsStopOnEjectPowerOffAndWifiLoss() throws Exception {
		// The eject intent carries the storage path as a file Uri.
		stopBy(1, new Intent(Intent.ACTION_MEDIA_EJECT, android.net.Uri.fromFile(new File(AppConfig.storagePath))));
		assertTrue(ShadowToast.showedToast(service.getString(R.string.download_no_sdcard)));
		stopBy(2, new Intent("oms.action.POWERDOWN"));
		// The Wi-Fi-only setting is turned on only before the third stop, which the Wi-Fi-disabled
		// broadcast then triggers.
		RuntimeEnvironment.getApplication().getSharedPreferences("Tingshu", 0).edit().putBoolean("pref_only_download_with_wifi", true).commit();
		stopBy(3, new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
				.putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
		assertTrue(ShadowToast.showedToast(service.getString(R.string.download_wifi_tips)));
	}

	@Test
	public void databaseOfAnOldInstallIsUpgradedAndKeepsHistory() {
		File file = new File(AppConfig.databaseDir, AppConfig.DB_NAME);
		file.delete();
		// The database is rebuilt empty with user version 10. LocalDatabase then has to open it,
		// save a record and read it back.
		android.database.sqlite.SQLiteDatabase old = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null);
		old.setVersion(10);
		old.close();
		LocalDatabase.getInstance().saveRecentItem(new PlayHistoryRecord(-1, "u", "1001", "第一集 雨巷",
				"", 3, 1, 1, 0, "江南烟雨", "2014-06-01 10:00:00"));
		assertNotNull(LocalDatabase.getInstance().getRecentItemByParentUrl("1001"));
	}

	@Test
	public void contextDeleteActsOnlyOnTheListItWasOpenedOn() throws Exception {
		loginWithFavourite();
		LocalDatabase.getInstance().saveRecentItem(new PlayHistoryRecord(-1, "u", "1001", "第一集 雨巷",
				"", 3, 1, 1, 0, "江南烟雨", "2014-06-01 10:00:00"));
		ViewPagerHomeFavoritesAndRecentlyTab tab = tab3();
		ListView recent = page(tab, 0);
		ListView fav = page(tab, 1);
		// Each list holds one row before either deletion.
		assertTrue(TestEnv.waitFor(() -> recent.getCount() == 1 && fav.getCount() == 1, 5000));
		contextDelete(tab, fav);
		assertEquals(0, fav.getCount());
		assertEquals(1, recent.getCount());
		// The favourites deletion leaves the recent list and its row alone and opens no dialog.
		assertNull(ShadowDialog.getLatestDialog()); // the recent list asked nothing
		contextDelete(tab, recent);
		confirm();
		assertEquals(0, recent.getCount());
	}

	@Test
	public void downloadFailuresStopTheTaskWithTheirMessage() throws Exception {
		ArrayList<DownloadItem> tasks = new ArrayList<DownloadItem>();
		// No file is served at /audio/999.mp3, so the download fails.
		tasks.add(chapter("http://127.0.0.1:" + TestEnv.server.port() + "/audio/999.mp3", "不存在", "书7005", 7005, 1, -1));
		service.addTasks(tasks);
		assertTrue(TestEnv.waitFor(() -> find(m -> m.getType() == 4) != null, 5000));
		assertTrue(ShadowToast.showedToast(service.getString(R.string.download_faield)));
		NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		// The failure notification is posted under id -1.
		assertNotNull(shadowOf(nm).getNotification(-1));

		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_REMOVED);
		long id = find(m -> true).getMusicId();
		// With storage removed, startDownloadTask2 returns -1 and the row stays at type 4.
		assertEquals(-1, service.startDownloadTask2(id));
		TestEnv.idle();
		assertEquals(4, dm.getItem(id).getType());
		assertTrue(ShadowToast.showedToast(service.getString(R.string.download_no_sdcard)));
	}

	@Test
	public void wifiOnlySettingRefusesStartsOffWifi() throws Exception {
		DownloadItem task = chapter(slowUrl("/slow"), "仅WiFi", "书7006", 7006, 1, -1);
		task.setType(4);
		dm.insertItem(task);
		// The preference is set before the list is built.
		RuntimeEnvironment.getApplication().getSharedPreferences("Tingshu", 0).edit().putBoolean("pref_only_download_with_wifi", true).commit();
		DownloadingList list = Robolectric.buildActivity(DownloadingList.class, new Intent()).setup().get();
		assertTrue(TestEnv.waitFor(() -> list.getListView().getCount() == 1 && DownloadingList.downloadService != null, 5000));
		String refused = list.getString(R.string.toast_cannot_download_without_wifi);
		list.findViewById(R.id.start_all_download).performClick();
		assertEquals(refused, ShadowToast.getTextOfLatestToast());
		// Resetting toasts makes the second check depend on the menu click alone.
		ShadowToast.reset();
		menu(list, 0, 0); // go
		assertEquals(refused, ShadowToast.getTextOfLatestToast());
		assertEquals(4, dm.getItem(task.getMusicId()).getType());
	}

	@Test
	public void knownDownloadsAreNotStartedTwice() throws Exception {
		downloadBook1001(1);
		DownloadItem done = find(m -> true);
		// The file's timestamp is recorded to prove the repeat call does not write the file again.
		long modified = new File(done.getUrl()).lastModified();
		downloadBook1001(1); // a finished chapter keeps its row and file
		assertEquals(done.getMusicId(), find(m -> true).getMusicId());
		assertEquals(modified, new File(done.getUrl()).lastModified());
		new File(done.getUrl()).delete();
		downloadBook1001(1); // its file is gone: the stale row is replaced and the chapter fetched again
		assertTrue(new File(done.getUrl()).exists());

		String url = slowUrl("/slow");
		// The same intent is sent twice while the first transfer is still running.
		Intent app = new Intent(service, DownloadService.class).putExtra(DownloadingList.EXTRA_STATE, "downloading")
				.putExtra(DownloadService.EXTRA_NAME, "应用").putExtra(DownloadService.EXTRA_TYPE, ".apk")
				.putExtra(DownloadService.EXTRA_URL, url).putExtra(DownloadService.EXTRA_BOOK_ID, 12L);
		service.startService(app);
		TestEnv.idle();
		int before = requests;
		assertTrue(TestEnv.waitFor(() -> requests > before && served > 2, 5000));
		service.startService(app);
		TestEnv.idle();
		assertTrue(ShadowToast.showedToast(service.getString(R.string.download_dupicate)));
		// The second start only shows the duplicate toast, leaving one task.
		assertEquals(1, dm.getTasks().size());
	}

	@Test
	public void restoreWithoutBackupAndExistingFolderNameAreRefused() throws Exception {
		DataBackupAndRecoveryActivity backup = Robolectric.buildActivity(DataBackupAndRecoveryActivity.class).setup().get();
		backup.findViewById(R.id.button_data_recovery).performClick();
		confirm();
		String none = backup.getString(R.string.toast_cannot_fine_data_backup_file);
		assertTrue(TestEnv.waitFor(() -> none.equals(ShadowToast.getTextOfLatestToast()), 5000));

		new File(AppConfig.defaultDir, "已有").mkdirs();
		// Creating a folder that already exists is refused with a toast, and currentPath stays at
		// defaultDir.
		DownloadedDirSelectActivity select = Robolectric.buildActivity(DownloadedDirSelectActivity.class).setup().get();
		select.findViewById(R.id.btn_new_folder).performClick();
		select.folderNameInput.setText("已有");
		confirm();
		assertEquals(select.getString(R.string.toast_create_new_folder_failed), ShadowToast.getTextOfLatestToast());
		assertEquals(AppConfig.defaultDir, select.currentPath);
	}
}
