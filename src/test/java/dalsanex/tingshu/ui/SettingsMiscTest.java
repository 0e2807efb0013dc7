/*
 * Robolectric tests for settings, about and FAQ, feedback, sharing, recommended apps, ad caching
 * and visibility, the mobile-data warning, sensitive-word filtering and favourite-update
 * notifications. Each test starts from a freshly prepared TestEnv. The `next` helper builds the
 * activity named by the application's next started intent, `click` taps a list row and then idles,
 * and `play` loads a two-chapter list into the playback service held by TestEnv. Behaviour that
 * depends on time is driven by advancing the main looper or by rewriting stored timestamps before
 * the code runs. Results are read from toasts, intents, preferences and the requests the test
 * server recorded.
 */
package dalsanex.tingshu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.FakeActivityHost;
import cn.sharesdk.framework.Platform;

import dalsanex.tingshu.TestEnv;
import dalsanex.tingshu.data.AdvertCache;
import dalsanex.tingshu.mediaplay.MediaPlaybackService;
import dalsanex.tingshu.model.MusicItem;
import dalsanex.tingshu.utils.LocalDatabase;
import dalsanex.tingshutov.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Section S: settings, about/FAQ, comments and advice, share, recommended apps, ads, flow warning, words, push. */
@RunWith(RobolectricTestRunner.class)
public class SettingsMiscTest {
	private Application app;

	@Before
	public void setUp() {
		TestEnv.prepare();
		app = RuntimeEnvironment.getApplication();
	}

	private static <T extends Activity> T next(Class<T> cls) {
		// Pops the next started intent and checks that it names the expected class before building
		// and setting up that activity. If nothing was started, the intent is null and
		// `getComponent` throws instead of failing the assertion.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static void click(Activity activity, int position) {
		// Clicks through the shadow of the standard list view, then idles so that work posted by
		// the click runs before any assertion.
		shadowOf((ListView) activity.findViewById(android.R.id.list)).performItemClick(position);
		TestEnv.idle();
	}

	private static MediaPlaybackService play(int invoker) {
		// Uses the service instance TestEnv keeps, so several tests drive the same playback
		// object.
		MediaPlaybackService s = (MediaPlaybackService) TestEnv.services.get(MediaPlaybackService.class);
		ArrayList<MusicItem> list = new ArrayList<>();
		// Builds chapters "1" and "2", each pointing at `/audio/<n>.mp3` on the test server.
		for (int i = 1; i <= 2; i++) {
			list.add(new MusicItem("" + i, "" + i, "第" + i + "集", "第" + i + "集", "1",
					System.getProperty("tingshu.server") + "/audio/" + i + ".mp3", "", "", "王明", "60", "江南烟雨", "0"));
		}
		// The invoker decides the network check: `play(1)` on the default network opens the flow
		// warning in s8, while `play(2)` in s1 plays straight away.
		s.openList2(list, "1001", 1, 2, 50, invoker);
		s.playPosition(0, 0);
		return s;
	}

	/** Lets the shadow player's prepare delay pass, then waits for playback. */
	private static boolean playing(MediaPlaybackService s) {
		// Advances the looper 100 ms past the player's prepare delay, then polls `isPlaying` for
		// up to 3 s.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return TestEnv.waitFor(s::isPlaying, 3000);
	}

	private boolean toast(int id) {
		return ShadowToast.showedToast(app.getString(id));
	}

	@Test
	public void s1_defaultsAdvanceToTheNextChapterAndIgnoreUnplugging() {
		MediaPlaybackService s = play(2);
		assertTrue(playing(s));
		// With default settings, a headset-unplug broadcast (state 0) leaves playback running.
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
		TestEnv.idle();
		assertTrue(s.isPlaying());
		// Advancing 61 s ends chapter one, and playback carries on at queue position 1.
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		assertTrue(playing(s));
		assertEquals(1, s.getQueuePosition());
	}

	@Test
	public void s1_settingSwitchesAreSavedAndObeyedByTheirReaders() {
		Robolectric.buildActivity(LOGOActivity.class).create();
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		// Clicking each row toggles its preference: auto-next goes from true to false and the
		// other three go from false to true, as the defaults in the assertions below show.
		for (int id : new int[] {R.id.linearlayout_auto_next, R.id.linearlayout_continue_last_play,
				R.id.linearlayout_pause_by_headset_plug, R.id.linearlayout_download_with_wifi}) {
			setting.findViewById(id).performClick();
		}
		// the next start of the app keeps them
		Robolectric.buildActivity(LOGOActivity.class).create();
		SharedPreferences prefs = app.getSharedPreferences("Tingshu", 0);
		assertFalse(prefs.getBoolean("pref_auto_play_next", true));
		assertTrue(prefs.getBoolean("pref_auto_start_last_play", false));
		assertTrue(prefs.getBoolean("pref_auto_pause_without_headset", false));
		assertTrue(prefs.getBoolean("pref_only_download_with_wifi", false));

		// auto-play-next off: the chapter ends and playback stops on it
		MediaPlaybackService s = play(2);
		assertTrue(playing(s));
		// With auto-next off, the chapter ends after 61 s and playback stops, still at position 0.
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		assertEquals(0, s.getQueuePosition());
		assertFalse(s.isPlaying());
		// pause on unplug
		s.playPosition(0, 0);
		assertTrue(playing(s));
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
		TestEnv.idle();
		assertFalse(s.isPlaying());
		// resume the last play when Home opens
		Robolectric.buildActivity(Home.class).setup();
		TestEnv.idle();
		assertTrue(playing(s));
		assertTrue(toast(R.string.toast_starting_last_play));
		// Wi-Fi only: on mobile data the download list refuses to start
		DownloadingList list = Robolectric.buildActivity(DownloadingList.class).setup().get();
		// The default test network is not Wi-Fi, so starting all downloads with Wi-Fi-only on
		// gives a refusal toast.
		list.startAllDownloads();
		assertTrue(toast(R.string.toast_cannot_download_without_wifi));
	}

	@Test
	public void s2_clearCacheResetsStoredVersions() {
		// Stores hotkey version 7, so a reset to 0 after clearing is visible.
		LocalDatabase.getInstance().saveHotkeys(new ArrayList<>(Arrays.asList("江南")), 7);
		assertEquals(7, LocalDatabase.getInstance().getHotkeyVersion());
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		setting.findViewById(R.id.linearlayout_clear_cache).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Confirming the dialog clears the stored versions and dismisses the dialog.
		dialog.findViewById(R.id.btn_custom_dialog_confirm).performClick();
		assertEquals(0, LocalDatabase.getInstance().getHotkeyVersion());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void s3_aboutOpensTheFaqAssetPage() throws Exception {
		HomeMore more = Robolectric.buildActivity(HomeMore.class).setup().get();
		click(more, 6);
		About about = next(About.class);
		// The page's children at index 1 and 2 are the about message and the about content.
		ViewGroup page = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(app.getString(R.string.about_msg), ((TextView) page.getChildAt(1)).getText().toString());
		assertEquals(app.getString(R.string.about_content), ((TextView) page.getChildAt(2)).getText().toString());
		about.findViewById(R.id.btn_normal_question).performClick();
		NormalQuestionActivity faq = next(NormalQuestionActivity.class);
		WebView web = (WebView) faq.findViewById(R.id.webview_normal_question);
		// The FAQ screen loads the bundled `index.html` asset; the asset's text is checked for the
		// FAQ heading.
		assertEquals("file:///android_asset/index.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(new String(faq.getAssets().open("index.html").readAllBytes(), "UTF-8").contains("常见问题"));
		// Menu row 4 also opens the FAQ screen.
		click(more, 4);
		next(NormalQuestionActivity.class);
	}

	@Test
	public void s4_askForBookFeedbackRateAndRecommend() {
		HomeMore more = Robolectric.buildActivity(HomeMore.class).setup().get();
		click(more, 5);
		CommentsAndAdviceActivity advice = next(CommentsAndAdviceActivity.class);
		// The advice screen has 4 rows: ask for a book, feedback, rate, recommend.
		assertEquals(4, advice.getListView().getAdapter().getCount());
		click(advice, 0);
		MoreAboutAskBooks ask = next(MoreAboutAskBooks.class);
		// A suffix of 0 to 999 from `nanoTime` tells this request apart from earlier ones on the
		// shared server list.
		String name = "求书" + System.nanoTime() % 1000;
		// The input fields are static on `MoreAboutAskBooks`, so they are set through the class
		// rather than the instance.
		MoreAboutAskBooks.bookNameInput.setText(name);
		MoreAboutAskBooks.authorNameInput.setText("林晚");
		ask.findViewById(R.id.get_in).performClick();
		// Waits up to 5 s for the confirmation dialog, then checks that the newest server entry
		// carries the typed name.
		assertTrue(TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() instanceof dalsanex.tingshu.view.CustomDialog, 5000));
		assertEquals(name, TestEnv.server.askBooks.get(TestEnv.server.askBooks.size() - 1).get("bookName"));

		// Feedback is checked by a counter on the feedback class rising by exactly one.
		int opened = com.umeng.fb.b_2.opened;
		click(advice, 1);
		assertEquals(opened + 1, com.umeng.fb.b_2.opened);
		click(advice, 2);
		Intent rate = shadowOf(app).getNextStartedActivity();
		// Rating opens the market details URL for this package.
		assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());
		// recommend: a chooser of the installed Weibo/Qzone/WeChat apps, with the recommendation text
		ResolveInfo wechat = new ResolveInfo();
		wechat.activityInfo = new ActivityInfo();
		wechat.activityInfo.packageName = "com.tencent.mm";
		wechat.activityInfo.name = "com.tencent.mm.ui.tools.ShareImgUI";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).addCategory(Intent.CATEGORY_DEFAULT).setType("text/plain"), wechat);
		click(advice, 3);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		// The chooser's inner intent is aimed at that package and carries the recommendation text.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.tencent.mm", send.getPackage());
		assertEquals(app.getString(R.string.recommended_msg), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void s4_askForBookRefusesEmptyOrTooLongFieldsAndKeepsSpecialCharacters() {
		MoreAboutAskBooks ask = Robolectric.buildActivity(MoreAboutAskBooks.class).setup().get();
		int sent = TestEnv.server.askBooks.size();
		// Each row lists the book, announcer and author inputs, then the name of the expected
		// toast string: empty book name, a ten-character book name, and a six-character announcer
		// or author name are each refused.
		String[][] refused = {{"", "", "", "toast_input_wanted_book_name"},
				{"一二三四五六七八九十", "", "", "toast_input_wanted_book_name_toolong"},
				{"书", "一二三四五六", "", "toast_input_wanted_book_announcername_toolong"},
				{"书", "", "一二三四五六", "toast_input_wanted_book_authorname_toolong"}};
		for (String[] r : refused) {
			MoreAboutAskBooks.bookNameInput.setText(r[0]);
			MoreAboutAskBooks.announcerNameInput.setText(r[1]);
			MoreAboutAskBooks.authorNameInput.setText(r[2]);
			ask.findViewById(R.id.get_in).performClick();
			// The resource name is turned into an id at run time, so the table can hold names
			// instead of ids.
			assertEquals(app.getString(app.getResources().getIdentifier(r[3], "string", app.getPackageName())),
					ShadowToast.getTextOfLatestToast());
		}
		// None of the refused inputs reached the server.
		assertEquals(sent, TestEnv.server.askBooks.size());
		// spaces are dropped; & # % reach the server as typed
		MoreAboutAskBooks.bookNameInput.setText("A&B #1%");
		MoreAboutAskBooks.announcerNameInput.setText("");
		MoreAboutAskBooks.authorNameInput.setText("");
		ask.findViewById(R.id.get_in).performClick();
		assertTrue(TestEnv.waitFor(() -> TestEnv.server.askBooks.size() == sent + 1, 5000));
		assertEquals("A&B#1%", TestEnv.server.askBooks.get(sent).get("bookName"));
		// rate with no market app, recommend with no share app: each says so with a toast
		CommentsAndAdviceActivity advice = Robolectric.buildActivity(CommentsAndAdviceActivity.class).setup().get();
		// With activity checking on, starting an intent that nothing resolves fails, so rate and
		// recommend take their no-app branches and toast.
		shadowOf(app).checkActivities(true);
		click(advice, 2);
		assertEquals(app.getString(R.string.toast_cannot_comments), ShadowToast.getTextOfLatestToast());
		click(advice, 3);
		assertEquals(app.getString(R.string.toast_cannot_find_share_app), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void s5_shareABookThroughGridEditAndPlatform() {
		Intent intent = new Intent(app, ShareSDKActivity.class).putExtra("shareTitle", "江南烟雨")
				.putExtra("shareContent", "推荐《江南烟雨》")
				.putExtra("shareImageUrl", System.getProperty("tingshu.server") + "/images/book-1001.png")
				.putExtra("shareOpenUrl", "http://x/book/1001");
		ShareSDKActivity grid = Robolectric.buildActivity(ShareSDKActivity.class, intent).setup().get();
		android.widget.GridView view = (android.widget.GridView) grid.findViewById(R.id.gridview);
		// Tapping cell 0 finishes the grid and opens the platform's edit screen, titled with
		// "share to" followed by the platform name.
		tap(view, 0);
		assertTrue(grid.isFinishing());
		FakeActivityHost host = next(FakeActivityHost.class);
		EditText content = (EditText) host.findViewById(R.id.et_content);
		assertEquals(app.getString(R.string.share_to) + "新浪微博",
				((android.widget.TextView) host.findViewById(R.id.tv_title)).getText().toString());
		// The edit text starts as the share content followed directly by the open URL, with no
		// separator.
		assertEquals("推荐《江南烟雨》http://x/book/1001", content.getText().toString());
		content.setText("好书");
		host.findViewById(R.id.ll_share_send).performClick();
		// Sending records the platform name and the edited text in `Platform.lastShare`, then
		// closes the host.
		assertEquals("SinaWeibo:好书", Platform.lastShare);
		assertTrue(host.isFinishing());
	}

	@Test
	public void s5_moreOpensSystemShareQZoneGetsNoLinkAndWechatCallback() {
		Intent intent = new Intent(app, ShareSDKActivity.class).putExtra("shareTitle", "长河落日")
				.putExtra("shareContent", "推荐").putExtra("shareImageUrl", "").putExtra("shareOpenUrl", "http://x/1002");
		ShareSDKActivity grid = Robolectric.buildActivity(ShareSDKActivity.class, intent).setup().get();
		android.widget.GridView view = (android.widget.GridView) grid.findViewById(R.id.gridview);
		// The last cell opens the system chooser, which carries only the share content, without
		// the link.
		tap(view, view.getAdapter().getCount() - 1);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("推荐", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		// Cell 2's edit screen also shows only the content, without the link.
		tap(view, 2);
		FakeActivityHost host = next(FakeActivityHost.class);
		assertEquals("推荐", ((EditText) host.findViewById(R.id.et_content)).getText().toString());
		// WeChat opens the callback under <package>.wxapi.WXEntryActivity and shows the app's message
		Intent wx = new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXEntryActivity");
		// The manifest resolves `<package>.wxapi.WXEntryActivity` as an alias whose target is
		// `WXEntryActivity`.
		ActivityInfo info = app.getPackageManager().resolveActivity(wx, 0).activityInfo;
		assertEquals(WXEntryActivity.class.getName(), info.targetActivity);
		// A "show" request toasts the `extInfo` text it carries.
		Robolectric.buildActivity(WXEntryActivity.class, wx.putExtra("wx_request", "show").putExtra("extInfo", "来自微信")).setup();
		assertEquals("来自微信", ShadowToast.getTextOfLatestToast());
	}

	private static void tap(android.widget.GridView grid, int position) {
		// Builds a fresh cell through the adapter and sends an ACTION_UP at (0,0) straight to it,
		// so the cell's own touch handling runs and not the grid's item-click path.
		View cell = grid.getAdapter().getView(position, null, grid);
		cell.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void s6_advertListIsCachedForAnHour() throws Exception {
		File cache = new File(AdvertCache.fullPathAdCachePath);
		cache.getParentFile().mkdirs();
		// Writes a cache file holding one advert, so the first fetch returns that single cached
		// item.
		java.nio.file.Files.write(cache.toPath(), ("{\"status\":0,\"list\":[{\"id\":\"9\",\"name\":\"缓存\",\"text\":\"\","
				+ "\"owner\":\"\",\"url\":\"\",\"icon\":\"\",\"action\":\"1\"}]}").getBytes("UTF-8"));
		ArrayList ads = AdvertCache.fetchAdverts(app);
		assertEquals(1, ads.size());
		assertEquals("缓存", ((dalsanex.tingshu.data.AdvertItem) ads.get(0)).getName());
		// Backdating the file by 2 hours (7,200,000 ms) makes it stale; the next fetch returns the
		// server's 2 adverts, and so does the fetch after it.
		cache.setLastModified(System.currentTimeMillis() - 2 * 3600000L);
		assertEquals(2, AdvertCache.fetchAdverts(app).size());
		assertEquals(2, AdvertCache.fetchAdverts(app).size());
	}

	@Test
	public void s6_recommendedAppsListOpensAndReportsTheClick() {
		// Deleting the cache forces the list to come from the server, and loading it writes the
		// cache file again.
		new File(AdvertCache.fullPathAdCachePath).delete();
		HomeMore more = Robolectric.buildActivity(HomeMore.class).setup().get();
		click(more, 0);
		ReComment list = next(ReComment.class);
		assertTrue(TestEnv.waitFor(() -> list.getListAdapter() != null, 5000));
		assertEquals(2, list.items.size());
		assertEquals("阅读助手", ((Map) list.items.get(0)).get("ad_name"));
		assertTrue(new File(AdvertCache.fullPathAdCachePath).exists());
		// Click keys have the form "<advert id>:<op>": opening advert 12 adds one "12:1" entry.
		int clicks = TestEnv.server.advertClicks.getOrDefault("12:1", 0);
		click(list, 1);
		Intent open = shadowOf(app).getNextStartedActivity();
		assertTrue(open.getDataString().endsWith("/pages/weather.html"));
		assertTrue(TestEnv.waitFor(() -> TestEnv.server.advertClicks.getOrDefault("12:1", 0) == clicks + 1, 5000));
		// an app entry downloads its APK after a confirmation; the finished download is reported (op 2)
		int done = TestEnv.server.advertClicks.getOrDefault("11:2", 0);
		// The download service must be bound before the app entry is clicked; after the dialog is
		// confirmed, the finished download adds one "11:2" entry.
		assertTrue(TestEnv.waitFor(() -> ReComment.downloadService != null, 2000));
		click(list, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_custom_dialog_confirm).performClick();
		assertTrue(TestEnv.waitFor(() -> TestEnv.server.advertClicks.getOrDefault("11:2", 0) == done + 1, 10000));
	}

	@Test
	public void s7_bannerAdsFollowTheAdSetting() {
		SharedPreferences prefs = app.getSharedPreferences("Tingshu", 0);
		// Two days ago: 2 × 86,400,000 ms, i.e. 48 h before now.
		long dayAgo = System.currentTimeMillis() - 2 * 86400000L;
		// a member who paid for no ads (fee type 3) sees none, even a day after installing
		app.getSharedPreferences("account_info", 0).edit().putInt("feeType", 3).commit();
		prefs.edit().putLong("install_date", dayAgo).commit();
		Robolectric.buildActivity(Home.class).setup();
		assertEquals(View.GONE, adLayoutVisibility());
		// others see none on the first day, then ads turn on
		app.getSharedPreferences("account_info", 0).edit().putInt("feeType", 0).commit();
		// With fee type 0 and no install date, the banner stays hidden; an install date 48 h old
		// turns it on and stores "show_ad" as true.
		prefs.edit().remove("install_date").commit();
		Robolectric.buildActivity(Home.class).setup();
		assertEquals(View.GONE, adLayoutVisibility());
		prefs.edit().putLong("install_date", dayAgo).commit();
		Robolectric.buildActivity(Home.class).setup();
		assertEquals(View.VISIBLE, adLayoutVisibility());
		assertTrue(prefs.getBoolean("show_ad", false));
	}

	private static int adLayoutVisibility() {
		// Builds a new file browser on each call and reads its ad layout, which reflects the
		// setting in force at that moment.
		return Robolectric.buildActivity(FileBrowserActivity.class).setup().get().findViewById(R.id.adLayout).getVisibility();
	}

	@Test
	public void s8_mobileDataWarningThenConfirmPlays() {
		// On the default, non-Wi-Fi network, `play(1)` opens the warning activity instead of
		// playing.
		MediaPlaybackService s = play(1);
		FlowDialogActivity flow = next(FlowDialogActivity.class);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Confirming finishes the warning activity, and playback then starts.
		dialog.findViewById(R.id.btn_custom_dialog_confirm).performClick();
		assertTrue(flow.isFinishing());
		TestEnv.idle();
		assertTrue(playing(s));
		// once confirmed, the next chapter plays with a reminder toast instead of a new warning
		s.playNext(false);
		assertTrue(playing(s));
		assertEquals(1, s.getQueuePosition());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(toast(R.string.toast_save_flow));
	}

	@Test
	public void s8_flowWarningCancelledPlaysNothingAndWifiNeedsNone() {
		MediaPlaybackService s = play(1);
		next(FlowDialogActivity.class);
		// Cancelling the warning leaves the service not playing.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_custom_dialog_cancel).performClick();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertFalse(s.isPlaying());
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// With an active Wi-Fi connection, `play(1)` plays at once and starts no activity.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(playing(play(1)));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void s9_commentIsFilteredBySensitiveWords() {
		Intent intent = new Intent(app, BookCommentsEditActivity.class).putExtra("bookid", 1002);
		BookCommentsEditActivity edit = Robolectric.buildActivity(BookCommentsEditActivity.class, intent).setup().get();
		// The `nanoTime` suffix keeps the text unique; the filtered text on the server has the
		// two-character sensitive word replaced by "***".
		String text = "好听不是赌博" + System.nanoTime();
		edit.contentInput.setText(text);
		edit.userNameInput.setText("听友");
		edit.findViewById(R.id.btn_commit).performClick();
		assertTrue(TestEnv.waitFor(edit::isFinishing, 5000));
		assertEquals(text.replace("赌博", "***"), TestEnv.server.comments.get(1002L).get(0).get("commentContent"));
		// Filtering leaves sensitive-word list version 1 stored locally.
		assertEquals(1, app.getSharedPreferences("Tingshu", 0).getInt("sensitive_file_version", 0));
	}

	@Test
	public void s10_favouriteUpdatePushOnTimeTick() {
		// the user favourited book 1001 when it had one chapter; it now has three
		dalsanex.tingshu.data.ServerApi.getBookDetail(1001, app);
		LocalDatabase.getInstance().addFavorite(1001);
		// Records book 1001 on the server as a favourite with count 1, while the book's detail
		// reports three chapters.
		TestEnv.server.tokens.get(dalsanex.tingshu.data.AccountPrefs.getToken(app)).favorites.put(1001L, 1);
		// A last push 25 h ago is past the 24 h interval, so the next time tick posts notification
		// -100 with a content intent.
		app.getSharedPreferences("Tingshu", 0).edit().putLong("last_push_time", System.currentTimeMillis() - 25 * 3600000L).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		NotificationManager nm = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		assertTrue(TestEnv.waitFor(() -> shadowOf(nm).getNotification(-100) != null, 5000));
		assertNotNull(shadowOf(nm).getNotification(-100).contentIntent);
	}

	@Test
	public void s10_pushWaitsForItsInterval() {
		SharedPreferences prefs = app.getSharedPreferences("Tingshu", 0);
		NotificationManager nm = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		// the first tick only starts the clock
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		// The first tick stores a start time instead of pushing.
		TestEnv.idle();
		long start = prefs.getLong("last_push_time", 0);
		assertTrue(start > 0);
		// an hour later (interval 24 h) nothing happens
		prefs.edit().putLong("last_push_time", start - 3600000L).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		// A condition that is never true turns this into a plain 300 ms wait for any background
		// push to run.
		TestEnv.waitFor(() -> false, 300);
		// The stored time is unchanged and no notification was posted.
		assertEquals(start - 3600000L, prefs.getLong("last_push_time", 0));
		assertNull(shadowOf(nm).getNotification(-100));
	}

	@Test
	public void s9_sensitiveWordsFollowTheVersionRule() throws Exception {
		SharedPreferences prefs = app.getSharedPreferences("Tingshu", 0);
		// the local list is as new as the server's: it is used as it is
		prefs.edit().putInt("sensitive_file_version", 1).commit();
		try (java.io.OutputStream out = app.openFileOutput("sensitive.txt", 0)) {
			// The local file is split on commas and newlines with whitespace trimmed: "好听,\n难听"
			// gives two words.
			out.write("好听,\n难听".getBytes("UTF-8"));
		}
		// With the local version (1) equal to the server's, the file is used as it is.
		assertEquals(Arrays.asList("好听", "难听"), Arrays.asList(dalsanex.tingshu.storage.SensitiveWordsLoader.loadSensitiveWords(app)));
		// an older local list is replaced by the server's
		prefs.edit().putInt("sensitive_file_version", 0).commit();
		// A local version of 0 is replaced by the server's three words, and version 1 is stored.
		assertEquals(Arrays.asList("赌博", "诈骗", "代开发票"), Arrays.asList(dalsanex.tingshu.storage.SensitiveWordsLoader.loadSensitiveWords(app)));
		assertEquals(1, prefs.getInt("sensitive_file_version", 0));
	}
}
