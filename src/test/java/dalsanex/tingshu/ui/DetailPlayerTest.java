/*
 * Exercises the book detail screen, its comments page, the chapter-list player and
 * MediaPlaybackService under Robolectric against TestEnv's replacement server. Most tests create
 * their own server book with newBook(n) so its chapters, history and comments belong to that test
 * alone; they open it with detailOf or openDetail, reach the player with openPlayer and page(),
 * and start chapters with play(). Behaviour that depends on time, such as chapters ending, sleep
 * timers and the idle stop, is driven by clock(), which advances the main looper. setUp reports an
 * active Wi-Fi connection; quiet() after each test interrupts delayed play threads and waits for
 * cover loads, so their requests do not cut into the next test.
 */
package dalsanex.tingshu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import dalsanex.tingshu.TestEnv;
import dalsanex.tingshu.download.DownloadManager;
import dalsanex.tingshu.mediaplay.MediaPlaybackService;
import dalsanex.tingshu.model.PlayHistoryRecord;
import dalsanex.tingshu.ui.home.SongListFragment;
import dalsanex.tingshu.utils.LocalDatabase;
import dalsanex.tingshutov.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Jobs D1-D10: book detail, comments, chapter list, player and playback service. */
@RunWith(RobolectricTestRunner.class)
public class DetailPlayerTest {

	private Application app;

	@Before
	public void setUp() {
		TestEnv.prepare();
		app = RuntimeEnvironment.getApplication();
		network(ConnectivityManager.TYPE_WIFI, true); // a mobile network asks first (S8)
	}

	/**
	 * Ends the app's own background requests (the play report 3 s after a play, the chapter text): a request
	 * that ends calls AccountClient.release(), which cuts another request running beside it.
	 */
	@After
	public void quiet() {
		// Scans every live thread and interrupts those of the delayed-play class.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof DelayedSongPlayThread) {
				t.interrupt();
			}
		}
		// Waits up to 3 s for cover loading threads, found by class name, to end; the result is
		// ignored, so a thread still running does not fail the test.
		TestEnv.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getSimpleName().equals("CoverTask")), 3000);
	}

	private void network(int type, boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Replaces the active network with one of the given type, subtype 0, marked available, and
		// connected or disconnected as asked.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected));
	}

	/** Opens a book's detail from the topic book list (topic 101 holds 1001, 1002, 1005). */
	private static ViewPagerBookDetailTabActivity openDetail(long bookId) {
		// The extras that open topic 101's book list with its header hidden.
		Intent in = new Intent().putExtra("title", "t").putExtra("topicId", 101L).putExtra("isHideHeader", true);
		TopicBookListActivity list = Robolectric.buildActivity(TopicBookListActivity.class, in).setup().get();
		assertTrue(TestEnv.waitFor(() -> list.bookList.size() > 0, 10000));
		int pos = 0;
		// A linear search for the row whose "subtypeid" equals the book id; the Integer is widened
		// to long for the comparison, and a book the list lacks runs past the end and throws.
		while ((Integer) list.bookList.get(pos).get("subtypeid") != bookId) {
			pos++;
		}
		list.getListView().performItemClick(null, pos, 0);
		// The detail screen is built from the intent the list started, then waited on until it has
		// loaded.
		return loaded(Robolectric.buildActivity(ViewPagerBookDetailTabActivity.class, shadowOf(list).getNextStartedActivity())
				.setup().get());
	}

	/** Waits for the detail page as a user would (AccountClient.release() cuts a request running beside another). */
	private static ViewPagerBookDetailTabActivity loaded(ViewPagerBookDetailTabActivity detail) {
		TextView name = detail.findViewById(R.id.book_name);
		TextView reason = detail.findViewById(R.id.text_empty_reason);
		// Also returns when the empty-reason view is shown, so a failed load returns as well;
		// callers check which of the two happened.
		assertTrue(TestEnv.waitFor(() -> name.getText().length() > 0 || reason.isShown(), 10000));
		return detail;
	}

	/** A fresh server book (a copy of 1002) with n chapters, so paging, history and comments are this test's own. */
	private static long newBook(int n) {
		// The new id is one above the highest book id on the server, so it cannot collide with a
		// fixture book.
		long id = Collections.max(TestEnv.server.books.keySet()) + 1;
		// A shallow copy of book 1002; only id, name and chapters are replaced below.
		Map<String, Object> book = new HashMap<>(TestEnv.server.books.get(1002L));
		List<Map<String, Object>> chapters = new ArrayList<>();
		for (int i = 1; i <= n; i++) {
			Map<String, Object> c = new HashMap<>();
			c.put("name", "第" + i + "集");
			c.put("audio", "silence-1s.mp3");
			c.put("text", "第" + i + "集的文本");
			// Chapter id is book id times 1000 plus its number, so book 1010 chapter 75 is
			// 1010075; printed, that is the book id followed by "075", which is why playing() is
			// compared with id + "075.mp3". This only holds while n is below 1000.
			c.put("id", id * 1000 + i);
			c.put("bookId", id);
			c.put("section", i);
			chapters.add(c);
			TestEnv.server.chapters.put(id * 1000 + i, c);
		}
		book.put("id", id);
		book.put("name", "书" + id);
		book.put("chapters", chapters);
		TestEnv.server.books.put(id, book);
		return id;
	}

	/** The detail screen with the extras every book list sends. */
	private static ViewPagerBookDetailTabActivity detailOf(long id) {
		Map<String, Object> b = TestEnv.server.books.get(id);
		// The same extras a book list puts in: title, book id as int, chapter count and a comment
		// count of 0.
		Intent in = new Intent().putExtra("title", (String) b.get("name")).putExtra("bookid", (int) id)
				.putExtra("sections", ((List<?>) b.get("chapters")).size()).putExtra("commentcount", 0);
		return loaded(Robolectric.buildActivity(ViewPagerBookDetailTabActivity.class, in).setup().get());
	}

	private static ListFragment commentsPage(ViewPagerBookDetailTabActivity detail) {
		// Page 1 of the detail's pager is the comments page.
		detail.viewPager.setCurrentItem(1);
		TestEnv.idle();
		// The fragment is found by the tag the activity recorded for page 1.
		ListFragment page = (ListFragment) detail.getSupportFragmentManager().findFragmentByTag((String) detail.fragments.get(1));
		// The page has loaded once its progress view is gone.
		assertTrue(TestEnv.waitFor(() -> page.getView().findViewById(R.id.progress_view).getVisibility() == View.GONE, 10000));
		return page;
	}

	private static String commentText(ListFragment page, int row, int id) {
		// Builds the adapter's view for that row and reads one of its text views.
		return text(page.getListAdapter().getView(row, null, page.getListView()), id);
	}

	/** The chapter list button of the detail screen, then the player it starts. */
	private static ViewPagerSongList openPlayer(ViewPagerBookDetailTabActivity detail) {
		detail.findViewById(R.id.book_chapter_list).performClick();
		// The player is built from the intent the detail screen started, so it receives the
		// detail's extras.
		ViewPagerSongList player = Robolectric.buildActivity(ViewPagerSongList.class, shadowOf(detail).getNextStartedActivity())
				.setup().get();
		TestEnv.idle();
		return player;
	}

	/**
	 * The chapter page on screen, once its rows are loaded. A page loading beside its neighbour can fail
	 * (AccountClient.release() cuts the other request): then the page's own refresh button is pressed once.
	 */
	private static SongListFragment page(ViewPagerSongList player) {
		SongListFragment f = (SongListFragment) player.getSupportFragmentManager()
				.findFragmentByTag((String) player.pageHolders.get(player.viewPager.getCurrentItem()));
		View empty = f.getView().findViewById(R.id.layout_empty_view);
		java.util.function.BooleanSupplier rows = () -> f.getListView().getAdapter() != null && f.getListView().getAdapter().getCount() > 0;
		// Waits for either rows or the empty view; on empty, refresh is pressed once, and the
		// final wait fails the test if rows still do not come.
		TestEnv.waitFor(() -> rows.getAsBoolean() || empty.getVisibility() == View.VISIBLE, 10000);
		if (!rows.getAsBoolean()) {
			f.getView().findViewById(R.id.btn_refresh).performClick();
		}
		assertTrue(TestEnv.waitFor(rows, 10000));
		return f;
	}

	private static String row(SongListFragment f, int i) {
		return text(f.getListView().getAdapter().getView(i, null, f.getListView()), R.id.file_name);
	}

	/** Taps chapter row i and waits until the service plays it. */
	private static MediaPlaybackService play(SongListFragment f, int i) {
		f.getListView().performItemClick(null, i, 0);
		// The service is the player's static reference.
		MediaPlaybackService svc = ViewPagerSongList.playbackService;
		// The queue position is the row index within the tapped page; in d5, row 24 of the second
		// page of 50 is chapter 75.
		assertTrue(TestEnv.waitFor(() -> svc.isPlaying() && svc.getQueuePosition() == i, 5000));
		return svc;
	}

	private static String playing(MediaPlaybackService svc) {
		String url = svc.getCurrentUrl();
		// The last path segment of the current URL, for example "1010075.mp3".
		return url.substring(url.lastIndexOf('/') + 1);
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The player's sleep button: mode 0 by chapters, 1 by minutes, then an item of that mode's list. */
	private static void sleep(ViewPagerSongList player, int mode, int item) {
		player.findViewById(R.id.sleepImageView).performClick();
		// The first dialog picks the sleep mode; the custom list dialog it opens then gets the
		// item click.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(mode);
		pick(item);
	}

	private static void pick(int item) {
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_custom_dialog_list)).performItemClick(null, item, 0);
	}

	/** Lets the app's clock run (the shadow MediaPlayer plays, completes, timers fire). */
	private static void clock(int seconds) {
		// Moves the main looper's clock forward, running every task that falls due, then lets
		// TestEnv finish pending work.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		TestEnv.idle();
	}

	@Test
	public void d1_detailShowsTheBook() {
		ViewPagerBookDetailTabActivity detail = openDetail(1001);
		assertEquals("江南烟雨", text(detail, R.id.book_name));
		assertTrue(text(detail, R.id.book_author).endsWith("林晚"));
		assertTrue(text(detail, R.id.book_announcer).endsWith("王明"));
		assertTrue(text(detail, R.id.book_sections).endsWith("3"));
		assertEquals(app.getString(R.string.book_state_end), text(detail, R.id.book_state));
		// Rating compared to 4.5 within 0.01.
		assertEquals(4.5f, ((RatingBar) detail.findViewById(R.id.bookRatingBar)).getRating(), 0.01);
		assertEquals("一座江南小镇里三代人的故事。", text(detail, R.id.book_profile));
		ImageView cover = detail.findViewById(R.id.bookImageView); // the server's 96x96 cover replaces the 90x120 placeholder
		// A square drawable means the server cover has replaced the placeholder; up to 8 s are
		// allowed.
		assertTrue(TestEnv.waitFor(() -> cover.getDrawable().getIntrinsicWidth() == cover.getDrawable().getIntrinsicHeight(), 8000));
	}

	@Test
	public void d2_commentsFirstPageAndEmptyList() {
		ListFragment page = commentsPage(openDetail(1001));
		// Index 0 of the server's list is the newest comment and must be the first row.
		Map<String, Object> newest = TestEnv.server.comments.get(1001L).get(0);
		// The first page shows at most 20 comments, fewer when the book has fewer.
		assertEquals(Math.min(20, TestEnv.server.comments.get(1001L).size()), page.getListAdapter().getCount());
		assertEquals(newest.get("nickName"), commentText(page, 0, R.id.user_nick_name));
		assertEquals(newest.get("commentContent"), commentText(page, 0, R.id.comments_content));

		// A fresh book has no comments, so its page shows the empty reason.
		ListFragment empty = commentsPage(detailOf(newBook(1)));
		TextView reason = empty.getView().findViewById(R.id.text_empty_reason);
		assertTrue(reason.isShown());
		assertEquals(app.getString(R.string.book_comments_empty), reason.getText().toString());
	}

	@Test
	public void d3_writtenCommentIsFilteredStoredAndShownFirst() {
		long id = newBook(1);
		ViewPagerBookDetailTabActivity detail = detailOf(id);
		ListFragment page = commentsPage(detail);
		View empty = page.getView().findViewById(R.id.layout_empty_view);
		assertEquals(View.VISIBLE, empty.getVisibility());
		page.getView().findViewById(R.id.user_comments_line).performClick();
		// Writing a comment starts the editor for a result from the detail screen.
		org.robolectric.shadows.ShadowActivity.IntentForResult req = shadowOf(detail).getNextStartedActivityForResult();
		BookCommentsEditActivity edit = Robolectric.buildActivity(BookCommentsEditActivity.class, req.intent).setup().get();
		((EditText) edit.findViewById(R.id.user_name)).setText("小王 Wang");
		((EditText) edit.findViewById(R.id.feedback_content)).setText("好听&耐听，不是诈骗");
		((RatingBar) edit.findViewById(R.id.ratingBar1)).setRating(4);
		edit.findViewById(R.id.btn_commit).performClick();
		assertTrue(TestEnv.waitFor(edit::isFinishing, 10000));
		Map<String, Object> stored = TestEnv.server.comments.get(id).get(0);
		// The server stores the text with one term masked as "***", keeping the "&" and the rest
		// unchanged.
		assertEquals("好听&耐听，不是***", stored.get("commentContent"));
		assertEquals("小王 Wang", stored.get("nickName"));
		// The star rating is stored as the integer 4.
		assertEquals(4, stored.get("commentStar"));
		// The editor's result is handed back to the detail screen, which must put the new comment
		// at the top of the list and hide the empty view.
		shadowOf(detail).receiveResult(req.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		TestEnv.idle();
		assertEquals("小王 Wang", commentText(page, 0, R.id.user_nick_name));
		assertEquals("好听&耐听，不是***", commentText(page, 0, R.id.comments_content));
		assertEquals(View.GONE, empty.getVisibility());
	}

	@Test
	public void d4_favouriteAndRemove() {
		ViewPagerBookDetailTabActivity detail = openDetail(1005);
		ImageView fav = detail.findViewById(R.id.tv_book_favorites);
		// A favourite left by an earlier test is removed first, so the test always starts from a
		// book that is not favourited.
		if (detail.favorited) {
			fav.performClick();
		}
		fav.performClick();
		assertTrue(LocalDatabase.getInstance().isFavoriteUpdated(1005L));
		assertEquals(app.getString(R.string.toast_add_favorites_success), ShadowToast.getTextOfLatestToast());
		// The icon is checked by the drawable resource it was created from.
		assertEquals(R.drawable.widget_liked, shadowOf(fav.getDrawable()).getCreatedFromResId());
		fav.performClick();
		assertFalse(LocalDatabase.getInstance().isFavoriteUpdated(1005L));
		assertEquals(R.drawable.widget_like, shadowOf(fav.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void d5_chapterPagesFromDetailAndFromHistory() {
		long id = newBook(120);
		ViewPagerSongList player = openPlayer(detailOf(id));
		// 120 chapters give 3 pages: 50, 50 and 20 rows.
		assertEquals(3, player.pageCount);
		assertEquals("第1集", row(page(player), 0));
		player.viewPager.setCurrentItem(1);
		TestEnv.idle();
		MediaPlaybackService svc = play(page(player), 24);
		// Row 0 of the second page is chapter 51, so row 24 is chapter 75.
		assertEquals("第51集", row(page(player), 0));
		assertEquals(id + "075.mp3", playing(svc));
		// Stopped so that the history tab below has to start playback again itself.
		svc.stopPlayback();

		// History tab (Home's favourites/recent tab): the book's row opens the player at page 2, chapter 75.
		ViewPagerHomeFavoritesAndRecentlyTab tab = Robolectric.buildActivity(ViewPagerHomeFavoritesAndRecentlyTab.class).setup().get();
		// Page 0 of the tab's pager, found by the "android:switcher:<pager id>:<index>" tag a
		// FragmentPagerAdapter gives its pages.
		ListFragment recent = (ListFragment) tab.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vPager + ":0");
		assertTrue(TestEnv.waitFor(() -> recent.getListView().getAdapter() != null && recent.getListView().getAdapter().getCount() > 0, 5000));
		int r = 0; // the row that shows the book's name
		// Searches for the row with the book's name; if none has it, r ends at the row count.
		while (r < recent.getListView().getCount() && !("书" + id).equals(text(recent.getListView().getAdapter().getView(r, null,
				recent.getListView()), R.id.book_name))) {
			r++;
		}
		recent.getListView().performItemClick(null, r, 0);
		ViewPagerSongList again = Robolectric.buildActivity(ViewPagerSongList.class, shadowOf(tab).getNextStartedActivity()).setup().get();
		assertEquals("书" + id, text(again, R.id.title_song_list));
		// History reopens the player on page index 1 (page 2) and resumes chapter 75.
		assertEquals(1, again.viewPager.getCurrentItem());
		assertEquals("第51集", row(page(again), 0));
		assertTrue(TestEnv.waitFor(svc::isPlaying, 5000));
		assertEquals(id + "075.mp3", playing(svc));
	}

	@Test
	public void d6_rulesTapBeforeThePlayerConnectsAndAClosedScreenLetsGo() throws Exception {
		ViewPagerBookDetailTabActivity detail = detailOf(newBook(2));
		detail.findViewById(R.id.book_chapter_list).performClick();
		ActivityController<ViewPagerSongList> screen = Robolectric.buildActivity(ViewPagerSongList.class,
				shadowOf(detail).getNextStartedActivity()).setup();
		ViewPagerSongList player = screen.get();
		SongListFragment f = page(player);
		// The row tap is made through TestEnv.returnsBeforeConnect, which also gets a hook that
		// sets the player's serviceReady; it must report true, and the same row then has to play
		// normally.
		assertTrue(TestEnv.returnsBeforeConnect(c -> player.serviceReady = c, () -> f.getListView().performItemClick(null, 1, 0)));
		play(f, 1);
		// A closed player screen and its pages no longer hear the download manager.
		screen.pause().stop().destroy();
		// The download manager's listener list is private, so it is read by reflection.
		java.lang.reflect.Field heard = DownloadManager.class.getDeclaredField("listeners");
		heard.setAccessible(true);
		List<?> listeners = (List<?>) heard.get(DownloadManager.getInstance());
		assertFalse(listeners.contains(player));
		assertFalse(listeners.contains(f));
	}

	@Test
	public void d6_playConfirmAnotherChapterThenResumeLastPosition() {
		long id = newBook(3);
		ViewPagerBookDetailTabActivity detail = detailOf(id);
		ViewPagerSongList player = openPlayer(detail);
		MediaPlaybackService svc = play(page(player), 0);
		// Tapping another chapter while one plays only opens a confirmation; playback stays on
		// chapter 0 until it is confirmed.
		page(player).getListView().performItemClick(null, 2, 0);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		assertEquals(0, svc.getQueuePosition());
		confirm.findViewById(R.id.btn_custom_dialog_confirm).performClick();
		assertTrue(TestEnv.waitFor(() -> svc.isPlaying() && svc.getQueuePosition() == 2, 5000));
		// Plays 20 s of chapter 3 before pausing, so the saved position is at least 20000 ms.
		clock(20);
		player.findViewById(R.id.pause).performClick();
		assertFalse(svc.isPlaying());
		svc.stopPlayback();

		openPlayer(detail);
		// Opening the player again resumes the last book's chapter 3 from its saved position, with
		// the resume toast.
		assertTrue(TestEnv.waitFor(svc::isPlaying, 8000));
		assertEquals(id + "003.mp3", playing(svc));
		assertTrue(svc.getPosition() >= 20000);
		assertEquals(app.getString(R.string.toast_go_on_last_play_record), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void d7_playerControls() {
		ViewPagerSongList player = openPlayer(detailOf(newBook(3)));
		MediaPlaybackService svc = play(page(player), 1);
		// The pause button toggles: the first tap pauses, the second resumes.
		player.findViewById(R.id.pause).performClick();
		assertFalse(svc.isPlaying());
		player.findViewById(R.id.pause).performClick();
		assertTrue(svc.isPlaying());
		player.findViewById(R.id.next).performClick();
		assertTrue(TestEnv.waitFor(() -> svc.isPlaying() && svc.getQueuePosition() == 2, 5000));
		player.findViewById(R.id.prev).performClick();
		assertTrue(TestEnv.waitFor(() -> svc.isPlaying() && svc.getQueuePosition() == 1, 5000));

		SeekBar bar = player.findViewById(android.R.id.progress);
		SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(bar);
		drag.onProgressChanged(bar, 200, true);
		// The final progress of 300 is set after a drag seek to 200, and the release is expected
		// to land near 18 s.
		bar.setProgress(300); // the drag ends within 250 ms of its last seek: the release seeks
		drag.onStopTrackingTouch(bar);
		TestEnv.idle();
		assertEquals(18000, svc.getPosition(), 500);
		player.findViewById(R.id.song_lyric_button).performClick(); // the panel with ±30 s, text, volume, sleep
		player.findViewById(R.id.speedPlayImageView).performClick();
		TestEnv.idle();
		// The forward button adds 30 s (18 s to 48 s); the back button then subtracts 30 s.
		assertEquals(48000, svc.getPosition(), 500);
		player.findViewById(R.id.retreatPlayImageView).performClick();
		TestEnv.idle();
		assertEquals(18000, svc.getPosition(), 500);

		player.findViewById(R.id.media_play_mode).performClick();
		// One tap sets repeat mode 1, repeating the current chapter; a second tap returns to mode
		// 0.
		assertEquals(1, svc.getRepeatMode());
		assertEquals(app.getString(R.string.toast_set_repeat_current_success), ShadowToast.getTextOfLatestToast());
		player.findViewById(R.id.media_play_mode).performClick();
		assertEquals(0, svc.getRepeatMode());

		player.findViewById(R.id.lyricImageView).performClick();
		assertTrue(player.lyricScrollView.getVisibility() == View.VISIBLE);
		// Row 1 is chapter 2, so its text is shown.
		assertEquals("第2集的文本", player.lyricText.getText().toString());

		player.findViewById(R.id.voiceImageView).performClick();
		assertEquals(View.VISIBLE, player.voiceControlLayout.getVisibility());
		// Moving the volume bar to 3 sets the music stream volume to 3.
		shadowOf(player.voiceSeekBar).getOnSeekBarChangeListener().onProgressChanged(player.voiceSeekBar, 3, true);
		assertEquals(3, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));

		// Menu item 0 opens the settings screen and item 1 the download list.
		shadowOf(player).clickMenuItem(0);
		assertEquals(Setting.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
		shadowOf(player).clickMenuItem(1);
		assertEquals(DownloadingList.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void d8_serviceNotificationHeadsetButtonsFocusHistoryIdle() {
		long id = newBook(3);
		ViewPagerSongList player = openPlayer(detailOf(id));
		MediaPlaybackService svc = play(page(player), 0);
		// Chapter 0 ends within the 61 s, and chapter index 1 starts playing.
		clock(61); // the chapter completes and the next one plays
		assertTrue(svc.isPlaying());
		assertEquals(1, svc.getQueuePosition());
		PlayHistoryRecord history = LocalDatabase.getInstance().getRecentItemByParentUrl(String.valueOf(id));
		// History stores the position as 2 while the queue position is 1.
		assertEquals(2, history.getListPos());

		// Rebuilds the player from the intent saved in the foreground notification's content
		// intent.
		Intent open = shadowOf(shadowOf(svc).getLastForegroundNotification().contentIntent).getSavedIntent();
		ViewPagerSongList reopened = Robolectric.buildActivity(ViewPagerSongList.class, open).setup().get();
		assertEquals("书" + id, text(reopened, R.id.title_song_list));
		assertEquals("第2集", row(page(reopened), 1));
		assertTrue(svc.isPlaying());

		// With this preference on, unplugging a headset pauses playback.
		app.getSharedPreferences("Tingshu", 0).edit().putBoolean("pref_auto_pause_without_headset", true).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
		TestEnv.idle();
		assertFalse(svc.isPlaying());
		// A play/pause media button press resumes playback.
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
		TestEnv.idle();
		assertTrue(svc.isPlaying());

		// The listener the service passed in its latest audio focus request.
		AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE))
				.getLastAudioFocusRequest().listener;
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT); // a call
		assertFalse(svc.isPlaying());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertTrue(svc.isPlaying());

		svc.pausePlayback(true);
		svc.onUnbind(new Intent()); // the host's part: the last client unbound
		clock(61);
		// Paused with no bound client, the service stops itself within 61 s.
		assertTrue(shadowOf(svc).isStoppedBySelf());
	}

	@Test
	public void d9_sleepTimerByMinutesAndByChapters() throws Exception {
		ViewPagerSongList player = openPlayer(detailOf(newBook(3)));
		MediaPlaybackService svc = play(page(player), 0);
		sleep(player, 1, 1); // by time: 10 minutes
		SharedPreferences prefs = app.getSharedPreferences("Tingshu", 0);
		assertTrue(prefs.getBoolean("sleep_flag", false));
		// Sleep by minutes is stored as sleep_mode 2, though it is item 1 in the mode dialog.
		assertEquals(2, prefs.getInt("sleep_mode", 0));
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		// The scheduled alarm is more than 9 minutes ahead, which fits the 10-minute choice.
		assertTrue(alarm.triggerAtTime - System.currentTimeMillis() > 9 * 60000);
		// Firing the alarm's PendingIntent directly has to pause playback and clear the sleep
		// flag.
		alarm.operation.send();
		TestEnv.idle();
		assertFalse(svc.isPlaying());
		assertFalse(prefs.getBoolean("sleep_flag", true));

		// By chapters, set from the settings screen: 1 chapter, then playback stops at its end.
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		setting.findViewById(R.id.linearlayout_section_sleep_mode).performClick();
		// Item 1 of the section list stores a count of 1 chapter.
		pick(1);
		assertEquals(1, prefs.getInt("sleep_section", 0));
		// Tapping the pause button here resumes playback, which had been paused by the alarm.
		player.findViewById(R.id.pause).performClick();
		assertTrue(svc.isPlaying());
		clock(61);
		assertFalse(svc.isPlaying());
		// Playback stops at the end of chapter index 0 instead of moving on.
		assertEquals(0, svc.getQueuePosition());
		assertFalse(prefs.getBoolean("sleep_flag", true));
	}

	@Test
	public void d10_playingBarReturnsToThePlayingBook() {
		long id = newBook(3);
		ViewPagerSongList player = openPlayer(detailOf(id));
		play(page(player), 1);
		ViewPagerBookDetailTabActivity other = openDetail(1001);
		View bar = other.findViewById(R.id.btn_playing);
		// While another book plays, a different book's detail shows the playing bar.
		assertEquals(View.VISIBLE, bar.getVisibility());
		bar.performClick();
		ViewPagerSongList back = Robolectric.buildActivity(ViewPagerSongList.class, shadowOf(other).getNextStartedActivity())
				.setup().get();
		assertEquals("书" + id, text(back, R.id.title_song_list));
		// The tap opens the player for the playing book, not for the book whose detail was open.
		assertEquals(id, back.bookId);
	}

	@Test
	public void detailAndCommentRules_loadAllRefusalsAndServerErrors() {
		long id = newBook(1);
		List<Map<String, Object>> comments = new ArrayList<>();
		for (int i = 0; i < 25; i++) {
			Map<String, Object> c = new HashMap<>();
			// Ids of book id times 100 plus the index keep these comments apart from those of
			// other books.
			c.put("commentId", id * 100 + i);
			c.put("commentContent", "c" + i);
			c.put("commentStar", 3);
			c.put("lastModify", "2014-01-01 00:00:00");
			c.put("nickName", "n" + i);
			c.put("userId", 0L);
			c.put("bookId", id);
			c.put("phoneType", "");
			comments.add(c);
		}
		TestEnv.server.comments.put(id, comments);
		ViewPagerBookDetailTabActivity detail = detailOf(id);
		ListFragment page = commentsPage(detail);
		// 25 comments: the first page shows 20, plus one footer that loads the rest.
		assertEquals(20, page.getListAdapter().getCount());
		assertEquals(1, page.getListView().getFooterViewsCount());
		page.getListView().findViewById(R.id.get_all_comments_line).performClick();
		// After the footer is tapped, all 25 rows are shown and the footer is removed.
		assertTrue(TestEnv.waitFor(() -> page.getListAdapter().getCount() == 25, 5000));
		assertEquals(0, page.getListView().getFooterViewsCount());

		// Leaving the editor with back adds no row.
		page.getView().findViewById(R.id.user_comments_line).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult req = shadowOf(detail).getNextStartedActivityForResult();
		BookCommentsEditActivity edit = Robolectric.buildActivity(BookCommentsEditActivity.class, req.intent).setup().get();
		edit.onBackPressed();
		shadowOf(detail).receiveResult(req.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		// Backing out of the editor returns a result the page ignores, so the count stays 25.
		assertEquals(25, page.getListAdapter().getCount());

		// Empty nickname, then empty text, are refused; the server's refusal is shown and the editor stays.
		edit = Robolectric.buildActivity(BookCommentsEditActivity.class, new Intent().putExtra("bookid", 99999)).setup().get();
		((EditText) edit.findViewById(R.id.user_name)).setText(" ");
		edit.findViewById(R.id.btn_commit).performClick();
		// A nickname of only a blank is refused with the nickname toast.
		assertEquals(app.getString(R.string.toast_input_nickname), ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.user_name)).setText("a");
		edit.findViewById(R.id.btn_commit).performClick();
		assertEquals(app.getString(R.string.toast_input_comments), ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.feedback_content)).setText("x");
		edit.findViewById(R.id.btn_commit).performClick();
		// With both fields filled, the request reaches the server, which refuses book 99999; its
		// refusal text is shown as the toast.
		assertTrue(TestEnv.waitFor(() -> "书籍不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertFalse(edit.isFinishing());

		// A book the server does not know: the detail says the load failed.
		ViewPagerBookDetailTabActivity missing = loaded(Robolectric.buildActivity(ViewPagerBookDetailTabActivity.class,
				new Intent().putExtra("title", "x").putExtra("bookid", 99999)).setup().get());
		TextView reason = missing.findViewById(R.id.text_empty_reason);
		assertTrue(reason.isShown());
		// The detail for an unknown book shows the failed-load reason instead of book data.
		assertEquals(app.getString(R.string.toast_get_data_failed), reason.getText().toString());
	}

	@Test
	public void pagingRules_bigBookStartPositionAndReverseOrder() {
		// 730 chapters: 10 pages of 73; history's chapter 151 lies on page 3, row 5, and resumes there.
		long id = newBook(730);
		Intent history = new Intent(app, ViewPagerSongList.class).putExtra("title", "书" + id).putExtra("bookid", (int) id)
				.putExtra("sections", 730).putExtra("pageNumber", 3).putExtra("startPlayPos", 150).putExtra("playpos", 0);
		ViewPagerSongList player = Robolectric.buildActivity(ViewPagerSongList.class, history).setup().get();
		assertEquals(10, player.pageCount);
		assertEquals(2, player.viewPager.getCurrentItem());
		assertEquals("第147集", row(page(player), 0));
		MediaPlaybackService svc = ViewPagerSongList.playbackService;
		assertTrue(TestEnv.waitFor(svc::isPlaying, 5000));
		assertEquals(id + "151.mp3", playing(svc));
		svc.stopPlayback();
		// Background requests are ended before a second book is opened in the same test.
		quiet();

		// Book 1004 is sorted newest first: the list opens with its last chapter on top.
		assertEquals("第2章 试炼", row(page(openPlayer(detailOf(1004))), 0));
	}

	@Test
	public void chapterEndRules_repeatOneAutoNextOffLastChapterAndOffline() {
		ViewPagerSongList player = openPlayer(detailOf(newBook(2)));
		MediaPlaybackService svc = play(page(player), 0);
		// One tap sets repeat for the current chapter, so chapter 0 plays again after it ends.
		player.findViewById(R.id.media_play_mode).performClick(); // repeat this chapter
		clock(61);
		assertTrue(svc.isPlaying());
		assertEquals(0, svc.getQueuePosition());
		player.findViewById(R.id.media_play_mode).performClick();
		// With auto-next off, playback stops at the end of the chapter and stays on it.
		app.getSharedPreferences("Tingshu", 0).edit().putBoolean("pref_auto_play_next", false).commit();
		clock(61);
		assertFalse(svc.isPlaying());
		assertEquals(0, svc.getQueuePosition());
		app.getSharedPreferences("Tingshu", 0).edit().putBoolean("pref_auto_play_next", true).commit();
		play(page(player), 1);
		// Chapter index 1 is the book's last chapter, so with nothing after it playback stops
		// there.
		clock(61); // the last chapter ends the list
		assertFalse(svc.isPlaying());
		assertEquals(1, svc.getQueuePosition());

		network(ConnectivityManager.TYPE_WIFI, false);
		// With the connection down, tapping a row only shows the no-network toast.
		page(player).getListView().performItemClick(null, 0, 0);
		assertEquals(app.getString(R.string.toast_cannot_play_without_internet), ShadowToast.getTextOfLatestToast());
		assertFalse(svc.isPlaying());
	}

	@Test
	public void sleepRules_offCancelsAndChapterCountCountsDown() {
		ViewPagerSongList player = openPlayer(detailOf(newBook(3)));
		MediaPlaybackService svc = play(page(player), 0);
		SharedPreferences prefs = app.getSharedPreferences("Tingshu", 0);
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		sleep(player, 1, 1);
		assertNotNull(shadowOf(am).peekNextScheduledAlarm());
		sleep(player, 0, 2);
		// Choosing chapter sleep cancels the pending time alarm, so only one sleep mode is active
		// at a time.
		assertEquals(null, shadowOf(am).peekNextScheduledAlarm()); // one mode at a time: the time alarm is cancelled
		// Item 2 of the chapter list stores a count of 2.
		assertEquals(2, prefs.getInt("sleep_section", 0));
		// The count goes down one chapter at a time: after the first chapter ends the next one
		// plays, and after the second ends playback stops.
		clock(61);
		assertTrue(svc.isPlaying());
		assertEquals(1, svc.getQueuePosition());
		clock(61);
		assertFalse(svc.isPlaying());
		assertEquals(1, svc.getQueuePosition());

		play(page(player), 2);
		// Item 0 of the chapter list turns sleep off.
		sleep(player, 0, 0);
		assertFalse(prefs.getBoolean("sleep_flag", true)); // "off"
	}
}
