/*
 * Robolectric tests that drive the recharge, records, points, no-ad membership, donation and
 * strategy screens, then check both what the user sees and what the test server recorded for the
 * account. Each test starts from setUp, which resets the shared test environment. Most tests then
 * register a user through the AccountTest helpers and open activities from the intents that
 * earlier clicks started. Assertions read toasts, started intents, SharedPreferences and
 * `TestEnv.server.accounts`. Background loading is awaited with `TestEnv.waitFor` polls that have
 * time limits, so a slow server fails the assertion instead of hanging.
 */
package dalsanex.tingshu.ui;

import static dalsanex.tingshu.ui.AccountTest.next;
import static dalsanex.tingshu.ui.AccountTest.register;
import static dalsanex.tingshu.ui.AccountTest.started;
import static dalsanex.tingshu.ui.AccountTest.toasted;
import static dalsanex.tingshu.ui.AccountTest.type;
import static dalsanex.tingshu.ui.AccountTest.userCentre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import dalsanex.tingshu.TestEnv;
import dalsanex.tingshu.data.AccountClient;
import dalsanex.tingshu.data.ServerApi;
import dalsanex.tingshu.model.ExchangeItem;
import dalsanex.tingshu.utils.LocalDatabase;
import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshu.utils.StrategyUpdater;
import dalsanex.tingshutov.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs A10-A15 (recharge, records, points, no-ad membership, donations, strategies); billing answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
	private Application app;

	@Before
	public void setUp() {
		TestEnv.prepare();
		// Runs after the environment reset on every test, so each test begins with the account
		// client released.
		AccountClient.release();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Opens the URL, decodes the whole body as UTF-8 and returns it as one string;
	 * try-with-resources closes the stream even when reading throws. The tests use it to fetch the
	 * payment page behind a started VIEW intent.
	 */
	static String read(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Stops the card payment's 45 s wait for the pay state (it then reports the order as being dealt with). */
	static void stopCardPaymentWait() {
		// Walks every live thread and interrupts only `PaymentThread2` instances; if no card
		// payment is running, the loop does nothing.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof PaymentThread2) {
				t.interrupt();
			}
		}
	}

	static List<Map<String, Object>> orders(String name) {
		// Returns the server's transaction list for the named account, newest first: in a10 index
		// 0 holds fee "5" after the link order, then fee "10" once the card order has been added.
		return TestEnv.server.accounts.get(name).transactions;
	}

	@Test
	public void a10_rechargeByLinkAndCardStaysUnpaidAndSmsSaysOff() throws Exception {
		String name = register("secret1");
		UserCenter center = userCentre();
		center.findViewById(R.id.btn_user_recharge).performClick();
		UserPaymentActivity pay = next(UserPaymentActivity.class);
		pay.findViewById(R.id.btn_user_payment_style_smsmessage).performClick();
		// The SMS style only shows its "off" toast and leaves the activity open, so the same
		// screen is reused for the link payment below.
		assertTrue(toasted(R.string.toast_sms_payment_off));
		type(pay, R.id.et_user_payment_alipay_money, "5");
		pay.findViewById(R.id.btn_user_payment_style_alipay).performClick();
		// The link payment hands off to a VIEW intent and finishes its activity; the intent's data
		// URL is the page read on the next lines.
		Intent link = started(Intent.ACTION_VIEW);
		assertTrue(pay.isFinishing());
		assertTrue(read(link.getDataString()).contains("未支付"));
		assertEquals("5", orders(name).get(0).get("totalFee"));

		center.findViewById(R.id.btn_user_recharge).performClick();
		UserPaymentActivity pay2 = next(UserPaymentActivity.class);
		pay2.findViewById(R.id.btn_user_payment_style_yibao).performClick();
		YibaoPayActivity card = next(YibaoPayActivity.class);
		// The card-name spinner is filled in the background; the test waits up to 10 s for its
		// adapter, which must hold 3 entries.
		assertTrue(TestEnv.waitFor(() -> card.cardNameSpinner.getAdapter() != null, 10000));
		assertEquals(3, card.cardNameSpinner.getAdapter().getCount());
		type(card, R.id.yibao_card_id, "1234567890");
		type(card, R.id.yibao_card_pwd, "0987654321");
		card.findViewById(R.id.btn_recharge_commit).performClick();
		// Waits until the server holds 2 orders, so the card request has been recorded before the
		// payment thread's wait is interrupted.
		assertTrue(TestEnv.waitFor(() -> orders(name).size() == 2, 10000));
		stopCardPaymentWait();
		assertTrue(toasted(R.string.toast_payment_request_be_deal));
		// Index 0 is now the card order, with fee "10" even though no amount was typed on the card
		// screen.
		assertEquals("10", orders(name).get(0).get("totalFee"));
		assertEquals(app.getString(R.string.trade_name_recharge), orders(name).get(0).get("tradeName"));
		// Every order keeps state 0 and the coin balance stays 0: neither payment path credits the
		// account.
		for (Map<String, Object> order : orders(name)) {
			assertEquals(0, order.get("state"));
		}
		assertEquals(0, TestEnv.server.accounts.get(name).coin);
	}

	@Test
	public void a11_rechargeAndConsumptionRecords() {
		String name = register("secret1");
		// Creates a recharge order straight through `ServerApi`, with trade type "4" (the type the
		// recharge screen sends); a non-null answer means the server accepted it.
		assertTrue(ServerApi.clientTrade(app, "充值", "4", 30, "", "", "3") != null);
		// Coins are set on the server directly, so that `buyVip` can spend 50 of them; status 0
		// marks the purchase as accepted.
		TestEnv.server.accounts.get(name).coin = 50;
		assertEquals(0, ServerApi.buyVip(app, 50, "3", 30).get("status"));
		UserCenter center = userCentre();
		center.findViewById(R.id.btn_recharge_records).performClick();
		UserRechargeRecordsActivity recharges = next(UserRechargeRecordsActivity.class);
		// The recharge list shows only the recharge order (1 row), not the membership purchase;
		// its money column reads "3元", matching the last argument passed to `clientTrade`.
		assertTrue(TestEnv.waitFor(() -> recharges.getListAdapter().getCount() == 1, 10000));
		View row = recharges.getListAdapter().getView(0, null, recharges.getListView());
		assertEquals("3元", ((TextView) row.findViewById(R.id.tv_user_recharge_trade_money)).getText().toString());
		assertEquals(app.getString(R.string.user_recharge_record_state_deal),
				((TextView) row.findViewById(R.id.tv_user_recharge_trade_state)).getText().toString());

		center.findViewById(R.id.btn_consume_records).performClick();
		UserConsumeRecordsActivity consumed = next(UserConsumeRecordsActivity.class);
		assertTrue(TestEnv.waitFor(() -> consumed.getListAdapter().getCount() == 1, 10000));
		row = consumed.getListAdapter().getView(0, null, consumed.getListView());
		// The consumption list holds just the membership purchase, shown as 50 followed by the
		// coin unit string.
		assertEquals("50" + app.getString(R.string.langrenbi),
				((TextView) row.findViewById(R.id.tv_user_recharge_trade_money)).getText().toString());
	}

	@Test
	public void a12_pointsButtonsSayNotOpened() {
		register("secret1");
		UserCenter center = userCentre();
		center.findViewById(R.id.btn_get_points).performClick();
		center.findViewById(R.id.btn_exchange_points).performClick();
		assertTrue(toasted(R.string.toast_function_not_opened));
		// Both buttons toast, giving 2 toasts in total, and neither starts an activity.
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(shadowOf(center).getNextStartedActivity());
	}

	@Test
	public void a13_noAdMembershipNeedsCoinsThenHidesAds() {
		String name = register("secret1");
		UserCenter center = userCentre();
		assertTrue(Home.showAd);
		center.findViewById(R.id.btn_upgrade_membership).performClick();
		// The upgrade is started for a result; the test builds the activity itself from the
		// captured intent so that it can be driven directly.
		ShadowActivity.IntentForResult upgrade = shadowOf(center).getNextStartedActivityForResult();
		UserPayForNoAdActivity buy = Robolectric.buildActivity(UserPayForNoAdActivity.class, upgrade.intent).setup().get();
		// The 6 pay options load in the background; the first reads as a one-month no-ad option.
		assertTrue(TestEnv.waitFor(() -> buy.payOptions.getChildCount() == 6, 10000));
		assertEquals("免广告(一个月/5元)", ((TextView) buy.payOptions.getChildAt(0)).getText().toString());
		// With 0 coins, confirming opens a dialog; its confirm starts the recharge screen for a
		// result, with request code 10 and trade type "4".
		buy.findViewById(R.id.btn_confirm_par_for_no_ad).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_custom_dialog_confirm).performClick();
		ShadowActivity.IntentForResult recharge = shadowOf(buy).getNextStartedActivityForResult();
		assertEquals(UserPaymentActivity.class.getName(), recharge.intent.getComponent().getClassName());
		assertEquals(10, recharge.requestCode);
		assertEquals("4", recharge.intent.getStringExtra("trade_type"));

		// the recharge is paid (set by the test); back in the user centre the balance is refreshed
		TestEnv.server.accounts.get(name).coin = 60;
		// Delivering a cancelled result for the upgrade request makes the user centre refresh its
		// balance, which then starts with 60.
		shadowOf(center).receiveResult(upgrade.intent, Activity.RESULT_CANCELED, null);
		assertTrue(TestEnv.waitFor(() -> center.balanceView.getText().toString().startsWith("60"), 10000));
		center.findViewById(R.id.btn_upgrade_membership).performClick();
		upgrade = shadowOf(center).getNextStartedActivityForResult();
		UserPayForNoAdActivity buy2 = Robolectric.buildActivity(UserPayForNoAdActivity.class, upgrade.intent).setup().get();
		assertTrue(TestEnv.waitFor(() -> buy2.payOptions.getChildCount() == 6, 10000));
		// With 60 coins, the purchase succeeds without a dialog and the server balance drops to
		// 10, so 50 coins are charged.
		buy2.findViewById(R.id.btn_confirm_par_for_no_ad).performClick();
		assertTrue(toasted(R.string.toast_pay_for_no_ad_success));
		assertEquals(10, TestEnv.server.accounts.get(name).coin);
		// Passes `buy2`'s own result code back to the user centre; that clears `Home.showAd` and
		// stores "show_ad" as false.
		shadowOf(center).receiveResult(upgrade.intent, shadowOf(buy2).getResultCode(), null);
		assertTrue(TestEnv.waitFor(() -> !Home.showAd, 10000));
		assertFalse(app.getSharedPreferences("Tingshu", 0).getBoolean("show_ad", true));

		// A list screen built after the purchase hides its ad layout.
		Intent ranking = new Intent(app, RankingBookListActivity.class).putExtra("title", "排行").putExtra("type", 1);
		RankingBookListActivity list = Robolectric.buildActivity(RankingBookListActivity.class, ranking).setup().get();
		assertEquals(View.GONE, list.findViewById(R.id.adLayout).getVisibility());
	}

	@Test
	public void a14_donateAndSeeTheDonorList() throws Exception {
		String name = register("secret1");
		HomeMore more = Robolectric.buildActivity(HomeMore.class).setup().get();
		ListView menu = more.getListView();
		// Menu position 1 opens the donation centre.
		menu.performItemClick(null, 1, 1);
		UserDonationCenter donate = next(UserDonationCenter.class);
		type(donate, R.id.et_donation_name, "热心 听友");
		type(donate, R.id.et_donation_contact, "qq 12345");
		donate.findViewById(R.id.button_donation).performClick();
		UserPaymentActivity pay = next(UserPaymentActivity.class);
		// The donation flow opens the payment screen with trade type "10" and records the order
		// under the trade name "donation".
		assertEquals("10", pay.tradeType);
		type(pay, R.id.et_user_payment_alipay_money, "8");
		pay.findViewById(R.id.btn_user_payment_style_alipay).performClick();
		assertTrue(read(started(Intent.ACTION_VIEW).getDataString()).contains("未支付"));
		assertEquals("8", orders(name).get(0).get("totalFee"));
		assertEquals("donation", orders(name).get(0).get("tradeName"));

		donate.findViewById(R.id.donationListLinearLayout).performClick();
		UserDonationListActivity donors = next(UserDonationListActivity.class);
		// The donor list loads 2 entries; row 0 shows the name with no space and the amount "10元".
		assertTrue(TestEnv.waitFor(() -> donors.getListAdapter().getCount() == 2, 10000));
		View row = donors.getListAdapter().getView(0, null, donors.getListView());
		assertEquals("热心听友", ((TextView) row.findViewById(R.id.donation_name)).getText().toString());
		assertEquals("10元", ((TextView) row.findViewById(R.id.donation_money)).getText().toString());
	}

	@Test
	public void a15_strategiesSyncedOnceADayFromTheHomeStartChain() {
		// Emptying the local strategies first means any later count of 3 can only come from a
		// fresh sync.
		LocalDatabase.getInstance().saveStrategies(new ArrayList<ExchangeItem>());
		Robolectric.buildActivity(Home.class).setup();
		SharedPreferences prefs = app.getSharedPreferences("Tingshu", 0);
		// Starting Home sets off the update chain; the test waits up to 15 s for the stored date
		// version to equal `getDateVersion(1)`.
		assertTrue(TestEnv.waitFor(() -> prefs.getLong("last_update_strategy_date_version", 0) == NetworkUtils.getDateVersion(1), 15000));
		assertEquals("1.0", prefs.getString("strategy_version", null));
		assertEquals(3, LocalDatabase.getInstance().getStrategiesByTypes("FreeAdvert").size());

		LocalDatabase.getInstance().saveStrategies(new ArrayList<ExchangeItem>());
		// A second run on the same day loads nothing, so the cleared table stays empty.
		new StrategyUpdater(app).run();
		assertEquals("synced already today", 0, LocalDatabase.getInstance().getStrategiesByTypes("FreeAdvert").size());
		// Moving the stored date back by one and the version to "0.9" makes the next run sync
		// again, restoring 3 items and version "1.0".
		prefs.edit().putLong("last_update_strategy_date_version", NetworkUtils.getDateVersion(1) - 1).putString("strategy_version", "0.9").commit();
		new StrategyUpdater(app).run();
		assertEquals(3, LocalDatabase.getInstance().getStrategiesByTypes("FreeAdvert").size());
		assertEquals("1.0", prefs.getString("strategy_version", null));
	}

	@Test
	public void paymentFormsRefuseBadInputAndTheServerRefusesTooFewCoins() {
		String name = register("secret1");
		Intent recharge = new Intent().putExtra("trade_name", app.getString(R.string.trade_name_recharge)).putExtra("trade_type", "4")
				.putExtra("donation_user_name", "").putExtra("donation_user_contact", "");
		UserPaymentActivity pay = Robolectric.buildActivity(UserPaymentActivity.class, recharge).setup().get();
		pay.findViewById(R.id.btn_user_payment_style_alipay).performClick();
		// An empty amount and an amount of "0" each get their own toast.
		assertTrue(toasted(R.string.toast_donation_money_cannot_be_null));
		type(pay, R.id.et_user_payment_alipay_money, "0");
		pay.findViewById(R.id.btn_user_payment_style_alipay).performClick();
		assertTrue(toasted(R.string.toast_payment_recharge_moeny_uncorrect));
		YibaoPayActivity card = Robolectric.buildActivity(YibaoPayActivity.class, recharge).setup().get();
		assertTrue(TestEnv.waitFor(() -> card.cardNameSpinner.getAdapter() != null, 10000));
		// Committing with empty card number and password only toasts, and no order reaches the
		// server.
		card.findViewById(R.id.btn_recharge_commit).performClick();
		assertTrue(toasted(R.string.toast_card_num_or_pwd_cannot_be_null));
		assertTrue(orders(name).isEmpty());

		// a stale local balance passes the app's own check; the server refuses with too few coins
		app.getSharedPreferences("account_info", 0).edit().putInt("coin", 100).commit();
		UserPayForNoAdActivity buy = Robolectric.buildActivity(UserPayForNoAdActivity.class).setup().get();
		assertTrue(TestEnv.waitFor(() -> buy.payOptions.getChildCount() == 6, 10000));
		// The server refuses for lack of coins: a failure toast is shown, the screen stays open
		// and the fee type remains 0.
		buy.findViewById(R.id.btn_confirm_par_for_no_ad).performClick();
		assertTrue(toasted(R.string.toast_pay_for_no_ad_fail));
		assertFalse(buy.isFinishing());
		assertEquals(0, TestEnv.server.accounts.get(name).feeType);
	}

	@Test
	public void parallelRequestsDoNotCloseEachOthersConnections() throws Exception {
		register("secret1");
		AtomicInteger loaded = new AtomicInteger();
		List<Thread> threads = new ArrayList<>();
		// Eight threads each fetch the donor list at the same time and add its size to a shared
		// atomic counter.
		for (int i = 0; i < 8; i++) {
			threads.add(new Thread(() -> loaded.addAndGet(ServerApi.getDonations(app).size())));
		}
		threads.forEach(Thread::start);
		for (Thread t : threads) {
			// Each join waits at most 20 s, so a stuck thread cannot hang the test.
			t.join(20000);
		}
		// The total is 16 only if each of the 8 calls returned the full two-entry list.
		assertEquals(8 * 2, loaded.get());
	}
}
