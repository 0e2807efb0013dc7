/*
 * Drives the account screens (the more tab, login, registration, QQ binding, user centre, password
 * change and password protection) under Robolectric against TestEnv's replacement server, checking
 * what the screens show and what the server records. Before each test, setUp resets TestEnv and
 * releases the shared AccountClient; most tests then sign in a fresh, uniquely named account with
 * register(). A test moves from screen to screen by picking up the intent the app started
 * (started/next or getNextStartedActivityForResult) and, where a result matters, handing it back
 * with receiveResult. Requests finish in the background, so outcomes are awaited with toasted() or
 * TestEnv.waitFor, each with a 10 s limit, and the server's accounts, tokens and uploads are
 * edited directly to set up cases.
 */
package dalsanex.tingshu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import dalsanex.tingshu.TestEnv;
import dalsanex.tingshu.common.AppConfig;
import dalsanex.tingshu.data.AccountClient;
import dalsanex.tingshu.data.ServerApi;
import dalsanex.tingshu.storage.AccountFile;
import dalsanex.tingshutov.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tingshuserver.ReplacementServer;

/** Jobs A1-A9 (accounts), run from the screens that open them, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {
	/**
	 * Appended to every generated name, so two names made in the same millisecond of one run still
	 * differ.
	 */
	private static int count;
	private Application app;

	@Before
	public void setUp() {
		TestEnv.prepare();
		// Drops the shared client, as register() also does after signing in, so this test's first
		// getInstance does not reuse a client left by an earlier test.
		AccountClient.release();
		app = RuntimeEnvironment.getApplication();
	}

	static String newName() {
		// The last six digits of the clock plus the counter: at millis 1234567 with count 2 this
		// yields "ap234567_2".
		return "ap" + (System.currentTimeMillis() % 1000000) + "_" + (count++);
	}

	/** The latest activity start (by any activity of the app) for that class name or action, waited for. */
	static Intent started(String what) {
		// A one-element array lets the lambda hand its match back out.
		Intent[] found = new Intent[1];
		TestEnv.waitFor(() -> {
			// Pops recorded activity starts one at a time until one matches; starts popped before
			// the match are dropped, so a caller cannot find them again later.
			for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
				// A start matches either by its action (for implicit intents) or by its
				// component's class name; a non-match writes null, which keeps the loop going.
				found[0] = what.equals(i.getAction()) || i.getComponent() != null && what.equals(i.getComponent().getClassName()) ? i : null;
			}
			return found[0] != null;
		}, 10000);
		// Fails with the searched name if nothing matched within 10 s.
		assertNotNull(what + " not started", found[0]);
		return found[0];
	}

	static <T extends Activity> T next(Class<T> cls) {
		// Builds the screen from the very intent the app started, so the extras the app put in
		// reach its onCreate.
		return Robolectric.buildActivity(cls, started(cls.getName())).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static boolean toasted(int res, Object... args) {
		// The resource is formatted with args first, so only a toast with exactly the final text
		// counts; the result is false after 10 s without it, which the callers' assertTrue turns
		// into a failure.
		String text = RuntimeEnvironment.getApplication().getString(res, args);
		return TestEnv.waitFor(() -> ShadowToast.showedToast(text), 10000);
	}

	/** Registers a fresh account through the app's own client (ManualRegister); the app is then signed in as it. */
	static String register(String pwd) {
		String name = newName();
		// Signing in under a name no account has yet is expected to succeed, and it leaves the app
		// signed in as that new account.
		assertTrue(AccountClient.getInstance(RuntimeEnvironment.getApplication()).login(name, pwd));
		// Released so that later screens build their own client rather than reusing this one.
		AccountClient.release();
		return name;
	}

	static void writeJpeg(String path, int w, int h) throws Exception {
		try (FileOutputStream out = new FileOutputStream(path)) {
			// The image is a blank bitmap compressed as JPEG at quality 90; the tests vary only
			// its width and height.
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	@Test
	public void a1_moreTabShowsLoginStateAndOpensEachMenuEntry() {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		// Tab index 3 is the fourth tab, whose activity the local activity manager keeps under the
		// id "tab4".
		home.getTabHost().setCurrentTab(3);
		HomeMore more = (HomeMore) home.getLocalActivityManager().getActivity("tab4");
		TestEnv.idle();
		assertEquals(View.VISIBLE, more.noLoginLayout.getVisibility());
		assertEquals(View.GONE, more.loggedInLayout.getVisibility());
		Class<?>[] entries = {ReComment.class, UserDonationCenter.class, Setting.class, DownloadingList.class,
				NormalQuestionActivity.class, CommentsAndAdviceActivity.class, About.class};
		ListView menu = more.getListView();
		assertEquals(entries.length, menu.getAdapter().getCount());
		// Earlier starts are cleared so that each click below is compared only with the start it
		// caused.
		shadowOf(app).clearNextStartedActivities();
		for (int i = 0; i < entries.length; i++) {
			// Each row is clicked with its own adapter view, position i and id i; the next started
			// activity must be the entry at the same index.
			menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
			assertEquals(entries[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}

		String name = register("secret1");
		// Marks the account as a paying one on the server before the tab reloads, so the refreshed
		// tab has to show the VIP icon.
		TestEnv.server.accounts.get(name).feeType = 1;
		// Leaving the tab and coming back is what makes the more tab reload the signed-in account.
		home.getTabHost().setCurrentTab(0);
		home.getTabHost().setCurrentTab(3);
		// The saved avatar image appearing on disk is the sign that the reload has finished.
		assertTrue(TestEnv.waitFor(() -> new File(AppConfig.getImagePath(app)).exists(), 10000));
		assertEquals(View.VISIBLE, more.loggedInLayout.getVisibility());
		assertEquals(name, more.userCenterText.getText().toString());
		assertEquals(View.VISIBLE, more.vipIcon.getVisibility());
	}

	@Test
	public void a2_changeAvatarByCameraAndCropUploadsAndSavesCover() throws Exception {
		String name = register("secret1");
		HomeMore more = Robolectric.buildActivity(HomeMore.class).setup().get();
		assertTrue(TestEnv.waitFor(() -> more.loggedInLayout.getVisibility() == View.VISIBLE, 10000));
		more.avatarImage.performClick();
		// The avatar tap opens a dialog whose list offers camera at row 0 and album at row 1.
		ListView items = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
		items.performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult camera = shadowOf(more).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// Plays the camera's part by writing a 640x480 photo at the path the screen asked the
		// camera to fill; the result carries no data intent.
		writeJpeg(more.photoUri.getPath(), 640, 480);
		shadowOf(more).receiveResult(camera.intent, Activity.RESULT_OK, null);
		ShadowActivity.IntentForResult crop = shadowOf(more).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// Plays the crop's part by overwriting the same file with a 180x180 image, which the
		// screen then uploads.
		writeJpeg(more.photoUri.getPath(), 180, 180);
		shadowOf(more).receiveResult(crop.intent, Activity.RESULT_OK, null);
		assertTrue(toasted(R.string.toast_update_user_upload_ok));
		// The server stores the cover under the account name plus ".jpg".
		assertEquals(name + ".jpg", TestEnv.server.accounts.get(name).coverKey);
		assertNotNull(TestEnv.server.uploads.get(name + ".jpg"));
		assertEquals("yes", app.getSharedPreferences("account_info", 0).getString("isUploadOk", null));
	}

	@Test
	public void a3_logInWithAccountAndPassword() {
		String name = register("secret1");
		// Clearing the stored account makes HomeMore open in its signed-out layout.
		app.getSharedPreferences("account_info", 0).edit().clear().commit();
		HomeMore more = Robolectric.buildActivity(HomeMore.class).setup().get();
		more.findViewById(R.id.home_more_login).performClick();
		ShadowActivity.IntentForResult started = shadowOf(more).getNextStartedActivityForResult();
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, started.intent).setup().get();
		type(login, R.id.et_user_name, name);
		type(login, R.id.et_user_password, "wrong12");
		login.findViewById(R.id.btn_user_login).performClick();
		assertTrue(toasted(R.string.toast_logon_loginfailed));
		type(login, R.id.et_user_password, "secret1");
		login.findViewById(R.id.btn_user_login).performClick();
		assertTrue(toasted(R.string.toast_logon_loginsuccess));
		assertTrue(login.isFinishing());
		// The two screens were built separately, so the test passes the login's result code and
		// intent back to HomeMore itself.
		shadowOf(more).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		assertTrue(TestEnv.waitFor(() -> more.loggedInLayout.getVisibility() == View.VISIBLE, 10000));
		assertEquals(name, more.userCenterText.getText().toString());
	}

	@Test
	public void a4_qqSignInBindsTheIdentityToAnAccountThenSignsIn() {
		// Clears every server account's QQ identity so that the identity the app reports is bound
		// to no account yet.
		for (ReplacementServer.Account a : TestEnv.server.accounts.values()) {
			a.openId = null;
		}
		String name = register("secret1");
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		login.findViewById(R.id.btn_user_qq_login).performClick();
		// An unbound identity is refused with this toast, and the app then opens the binding
		// screen on its own.
		assertTrue(toasted(R.string.btn_qq_not_binding_lazyaccount));
		UserBindingQQ bind = next(UserBindingQQ.class);
		// The binding screen receives the identity from the login screen's intent, prefixed with
		// "QQ_".
		assertTrue(bind.openId.startsWith("QQ_"));
		type(bind, R.id.et_user_name, name);
		type(bind, R.id.et_user_password, "secret1");
		bind.findViewById(R.id.btn_qq_binding).performClick();
		assertTrue(toasted(R.string.toast_binding_success));
		assertEquals(bind.openId, TestEnv.server.accounts.get(name).openId);

		// After the stored account is cleared, a QQ sign-in alone has to restore the bound account
		// name.
		app.getSharedPreferences("account_info", 0).edit().clear().commit();
		UserLoginActivity again = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		again.findViewById(R.id.btn_user_qq_login).performClick();
		assertTrue(toasted(R.string.toast_logon_loginsuccess));
		assertEquals(name, app.getSharedPreferences("account_info", 0).getString("account", null));
	}

	@Test
	public void a5_registerThenLogIn() {
		HomeMore more = Robolectric.buildActivity(HomeMore.class).setup().get();
		more.findViewById(R.id.home_more_register).performClick();
		UserRegisterActivity reg = next(UserRegisterActivity.class);
		String name = newName();
		type(reg, R.id.register_name, name);
		type(reg, R.id.register_password, "secret1");
		type(reg, R.id.register_password_confirm, "secret1");
		reg.findViewById(R.id.register_submit).performClick();
		assertTrue(toasted(R.string.toast_logon_registersuccess));
		assertTrue(reg.isFinishing());
		// A successful registration also stores the new name as the signed-in account.
		assertEquals(name, app.getSharedPreferences("account_info", 0).getString("account", null));

		more.findViewById(R.id.home_more_login).performClick();
		UserLoginActivity login = next(UserLoginActivity.class);
		type(login, R.id.et_user_name, name);
		type(login, R.id.et_user_password, "secret1");
		login.findViewById(R.id.btn_user_login).performClick();
		assertTrue(toasted(R.string.toast_logon_loginsuccess));
	}

	@Test
	public void a6_deviceRegistrationTokenRenewalExpiredDialogAndAccountToast() {
		// With no account signed in, the refresh registers the device itself: the token it stores
		// belongs to a server record that has no name.
		assertTrue(ServerApi.refreshUserInfo(app));
		SharedPreferences prefs = app.getSharedPreferences("account_info", 0);
		String deviceToken = prefs.getString("token", "");
		assertNull(TestEnv.server.tokens.get(deviceToken).name);
		// the next start with no token logs in as the same device account
		prefs.edit().remove("token").commit();
		// Without a stored token the refresh must come back to the very same server record
		// (assertSame compares identity), not create a second one.
		assertTrue(ServerApi.refreshUserInfo(app));
		assertSame(TestEnv.server.tokens.get(deviceToken), TestEnv.server.tokens.get(prefs.getString("token", "")));

		String name = register("secret1");
		// Removing the signed-in account's token on the server makes its session invalid, so
		// opening the user centre starts the expiry dialog screen.
		TestEnv.server.tokens.remove(prefs.getString("token", ""));
		UserCenter center = Robolectric.buildActivity(UserCenter.class).setup().get();
		DialogActivity expired = next(DialogActivity.class);
		// The account file still holds the name, while the preference now holds the literal text
		// "null", not a null value.
		assertEquals(name, AccountFile.readAccount());
		assertEquals("null", prefs.getString("account", null));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_custom_dialog_confirm).performClick();
		assertTrue(expired.isFinishing());
		// Confirming closes the dialog screen and starts the user centre again.
		assertEquals(UserCenter.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		TestEnv.server.tokens.remove(prefs.getString("token", ""));
		assertTrue(ServerApi.refreshUserInfo(app));
		// Every start recorded after a second expiry on the same day is checked; none may be the
		// dialog screen.
		for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
			assertNotEquals("the dialog shows once a day", DialogActivity.class.getName(), started.getComponent().getClassName());
		}

		// A token the server lists as in use elsewhere turns the refresh into a "signed in
		// elsewhere" toast.
		TestEnv.server.elsewhere.add(prefs.getString("token", ""));
		assertTrue(ServerApi.refreshUserInfo(app));
		assertTrue(toasted(R.string.toast_user_account_login_other_place));
	}

	@Test
	public void a7_userCentreShowsAccountAndSwitchesAccount() {
		// The second registration is the one left signed in; other is kept for the switch below.
		String other = register("secret2");
		String name = register("secret1");
		// Coin and point values are set on the server so the centre's balance and point views can
		// be compared with known numbers.
		TestEnv.server.accounts.get(name).coin = 30;
		TestEnv.server.accounts.get(name).point = 7;
		HomeMore more = Robolectric.buildActivity(HomeMore.class).setup().get();
		assertTrue(TestEnv.waitFor(() -> more.loggedInLayout.getVisibility() == View.VISIBLE, 10000));
		more.loggedInLayout.performClick();
		UserCenter center = next(UserCenter.class);
		assertTrue(TestEnv.waitFor(() -> name.equals(center.accountNameView.getText().toString()), 10000));
		assertEquals(app.getString(R.string.title_manage_account_normal), center.memberLevelView.getText().toString());
		// The balance is the coin count followed by the unit text, here "30" plus the unit.
		assertEquals("30" + app.getString(R.string.text_account_balance_unin), center.balanceView.getText().toString());
		assertEquals("7", center.pointView.getText().toString());

		center.findViewById(R.id.btn_switch_account).performClick();
		ShadowActivity.IntentForResult started = shadowOf(center).getNextStartedActivityForResult();
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, started.intent).setup().get();
		// accountInput is a static field of the login screen; a switch opens it with an empty
		// account name.
		assertEquals("", UserLoginActivity.accountInput.getText().toString());
		type(login, R.id.et_user_name, other);
		type(login, R.id.et_user_password, "secret2");
		login.findViewById(R.id.btn_user_login).performClick();
		assertTrue(toasted(R.string.toast_logon_loginsuccess));
		shadowOf(center).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		assertTrue(TestEnv.waitFor(() -> other.equals(center.accountNameView.getText().toString()), 10000));
	}

	static UserCenter userCentre() {
		UserCenter center = Robolectric.buildActivity(UserCenter.class).setup().get();
		// A non-empty account name means the centre has finished loading the account.
		assertTrue(TestEnv.waitFor(() -> center.accountNameView.getText().length() > 0, 10000));
		return center;
	}

	@Test
	public void a8_changePassword() {
		String name = register("secret1");
		UserCenter center = userCentre();
		center.findViewById(R.id.btn_modify_password).performClick();
		UserModifyPwdActivty modify = next(UserModifyPwdActivty.class);
		// The password screen fills its static account field with the signed-in name.
		assertEquals(name, UserModifyPwdActivty.accountInput.getText().toString());
		type(modify, R.id.changepassword_oldpassword, "secret1");
		type(modify, R.id.changepassword_newpassword, "newpass1");
		type(modify, R.id.changepassword_password_confirm, "newpass1");
		modify.findViewById(R.id.changepwd_submit).performClick();
		assertTrue(toasted(R.string.toast_logon_changepwd_success));
		assertTrue(modify.isFinishing());
		// Checked against the server: the old password must now fail and the new one succeed.
		assertFalse(ServerApi.logon(app, name, "secret1"));
		assertTrue(ServerApi.logon(app, name, "newpass1"));
	}

	@Test
	public void a9_setPasswordProtectionThenRecoverByAnswering() {
		String name = register("secret1");
		UserModifyPwdActivty modify = Robolectric.buildActivity(UserModifyPwdActivty.class).setup().get();
		modify.findViewById(R.id.pwdProtectionLinearLayout).performClick();
		PasswordProtectionSettingActivity setting = next(PasswordProtectionSettingActivity.class);
		// Opening the setting screen makes it start the finder screen for a result straight away.
		ShadowActivity.IntentForResult check = shadowOf(setting).getNextStartedActivityForResult();
		PasswordProtectionFinderActivity first = Robolectric.buildActivity(PasswordProtectionFinderActivity.class, check.intent).setup().get();
		// With no protection set yet, the finder closes by itself; its result code is then handed
		// back to the setting screen, which must stay open.
		assertTrue(TestEnv.waitFor(first::isFinishing, 10000));
		shadowOf(setting).receiveResult(check.intent, shadowOf(first).getResultCode(), null);
		assertFalse(setting.isFinishing());
		type(setting, R.id.et_password_protection_question_1, "我的小学？");
		type(setting, R.id.et_password_protection_answer_1, "实验小学");
		type(setting, R.id.et_password_protection_question_2, "my pet");
		type(setting, R.id.et_password_protection_answer_2, "cat");
		setting.findViewById(R.id.btn_password_protection_setting_submit).performClick();
		assertTrue(toasted(R.string.toast_set_password_protection_success));
		// The question text is stored on the server exactly as it was typed.
		assertEquals("我的小学？", TestEnv.server.accounts.get(name).questionA);

		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		type(login, R.id.et_user_name, name);
		login.findViewById(R.id.btn_user_forget_pwd).performClick();
		PasswordProtectionFinderActivity finder = next(PasswordProtectionFinderActivity.class);
		assertTrue(TestEnv.waitFor(() -> finder.questionSpinner.getAdapter() != null, 10000));
		// Selects the second question, whose answer "cat" was set above.
		finder.questionSpinner.setSelection(1);
		TestEnv.idle();
		type(finder, R.id.et_password_protection_finder_answer, "cat");
		finder.findViewById(R.id.btn_password_protection_setting_submit).performClick();
		assertTrue(TestEnv.waitFor(finder::isFinishing, 10000));
		String shown = ShadowToast.getTextOfLatestToast().toString();
		// Takes the last run of ASCII letters and digits followed only by non-word characters up
		// to the end; a text such as "new password: Ab12cd." yields "Ab12cd".
		String pwd = shown.replaceAll(".*?([0-9A-Za-z]+)\\W*$", "$1");
		// Rebuilding the toast from its resource with that password proves the whole text matched
		// the template, not just its ending.
		assertEquals(app.getString(R.string.toast_finder_password_success, pwd), shown);
		assertTrue(ServerApi.logon(app, name, pwd));
	}

	@Test
	public void formsRefuseEmptyFieldsMismatchTakenNameAndWrongOldPassword() {
		String taken = register("secret1");
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		// A name of only a blank counts as empty and is refused before any password check.
		type(login, R.id.et_user_name, " ");
		login.findViewById(R.id.btn_user_login).performClick();
		assertTrue(toasted(R.string.toast_logon_nickname));
		// With a name but still no password, the form is refused with its own toast.
		type(login, R.id.et_user_name, taken);
		login.findViewById(R.id.btn_user_login).performClick();
		assertTrue(toasted(R.string.toast_logon_comments));

		UserRegisterActivity reg = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
		type(reg, R.id.register_name, taken);
		type(reg, R.id.register_password, "secret1");
		// A confirmation that differs is refused before the name is checked.
		type(reg, R.id.register_password_confirm, "secret2");
		reg.findViewById(R.id.register_submit).performClick();
		assertTrue(toasted(R.string.logon_confirmkey));
		type(reg, R.id.register_password_confirm, "secret1");
		reg.findViewById(R.id.register_submit).performClick();
		// A matching pair with a name already taken is refused, and the form stays open.
		assertTrue(toasted(R.string.toast_logon_samename));
		assertFalse(reg.isFinishing());

		UserModifyPwdActivty modify = Robolectric.buildActivity(UserModifyPwdActivty.class).setup().get();
		type(modify, R.id.changepassword_oldpassword, "wrong12");
		type(modify, R.id.changepassword_newpassword, "newpass1");
		type(modify, R.id.changepassword_password_confirm, "newpass1");
		modify.findViewById(R.id.changepwd_submit).performClick();
		assertTrue(toasted(R.string.toast_logon_changeuserpwd));
		assertFalse(modify.isFinishing());
		// The refused change left the old password working.
		assertTrue(ServerApi.logon(app, taken, "secret1"));
	}

	@Test
	public void recoveryAndQqBindingRefuseWrongAnswers() {
		String name = register("secret1");
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		login.findViewById(R.id.btn_user_forget_pwd).performClick();
		PasswordProtectionFinderActivity none = next(PasswordProtectionFinderActivity.class);
		// For an account without password protection the finder closes by itself after its toast.
		assertTrue(TestEnv.waitFor(none::isFinishing, 10000));
		assertEquals("该账号未设置密码保护", ShadowToast.getTextOfLatestToast().toString());

		ReplacementServer.Account account = TestEnv.server.accounts.get(name);
		// Protection is written straight into the server record, so no setting screen is needed.
		account.questionA = "q1";
		account.answerA = "a1";
		account.questionB = "q2";
		account.answerB = "a2";
		login.findViewById(R.id.btn_user_forget_pwd).performClick();
		PasswordProtectionFinderActivity finder = next(PasswordProtectionFinderActivity.class);
		assertTrue(TestEnv.waitFor(() -> finder.questionId != null, 10000));
		// "a2" is the answer to the second question, not to the one selected by default, so the
		// answer is refused and the finder stays open.
		type(finder, R.id.et_password_protection_finder_answer, "a2");
		finder.findViewById(R.id.btn_password_protection_setting_submit).performClick();
		assertTrue(TestEnv.waitFor(() -> "答案错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));
		assertFalse(finder.isFinishing());

		// The binding screen is opened directly with the identity as the "openId" extra.
		Intent qq = new Intent(app, UserBindingQQ.class).putExtra("openId", "QQ_" + name);
		UserBindingQQ bind = Robolectric.buildActivity(UserBindingQQ.class, qq).setup().get();
		type(bind, R.id.et_user_name, name);
		type(bind, R.id.et_user_password, "wrong12");
		bind.findViewById(R.id.btn_qq_binding).performClick();
		// A wrong password is refused with the binding-refusal toast formatted with the name; the
		// account stays unbound.
		assertTrue(toasted(R.string.toast_duplicate_binding, name));
		assertFalse(bind.isFinishing());
		assertNull(account.openId);
	}

	@Test
	public void avatarPickedFromAlbumTooSmallIsRefused() throws Exception {
		String name = register("secret1");
		HomeMore more = Robolectric.buildActivity(HomeMore.class).setup().get();
		assertTrue(TestEnv.waitFor(() -> more.loggedInLayout.getVisibility() == View.VISIBLE, 10000));
		more.avatarImage.performClick();
		ListView items = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
		// Row 1 of the avatar dialog picks from the album.
		items.performItemClick(null, 1, 1);
		ShadowActivity.IntentForResult album = shadowOf(more).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
		// The album request is started with request code 3.
		assertEquals(3, album.requestCode);
		// A 90x90 image at the photo path is below the size the screen accepts, so nothing is
		// uploaded.
		writeJpeg(more.photoUri.getPath(), 90, 90);
		shadowOf(more).receiveResult(album.intent, Activity.RESULT_OK, null);
		assertTrue(toasted(R.string.setting_photosmall));
		assertNull(TestEnv.server.uploads.get(name + ".jpg"));
	}
}
