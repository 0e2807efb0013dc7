/*
 * Card recharge screen. onCreate reads the trade and donation extras, wires the views, shows a
 * progress dialog and starts CardTypeLoadThread. The spinner and button listeners are built as
 * fields from this activity, and the card type fields are not assigned in this class.
 * submitRecharge checks that the card number and password are filled in and the network is up.
 * Only then does it show a dialog and start PaymentThread2 with both values. dismissProgressDialog
 * is static and takes the activity, closing whatever dialog is showing.
 */
package dalsanex.tingshu.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshu.view.MyProgressDialog;
import dalsanex.tingshutov.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class YibaoPayActivity extends Activity {
	Spinner cardNameSpinner;
	Spinner cardMoneySpinner;
	private EditText cardIdInput;
	private EditText cardPwdInput;
	private Button commitButton;
	private Button cancelButton;

	ArrayList cardTypes;
	String cardType;
	String cardTypeName;
	String[] cardMoneyOptions;

	String tradeName;
	String tradeType;
	String donationUserName;
	String donationUserContact;

	MyProgressDialog progressDialog;

	AdapterView.OnItemSelectedListener cardNameListener = new PayTypeSelectedListener(
			this);
	AdapterView.OnItemSelectedListener cardMoneyListener = new PayAmountSelectedListener(
			this);
	View.OnClickListener clickListener = new PayButtonClickListener(this);

	private void showProgressDialog(int resourceId) {
		// A new dialog is made only when none is showing, so back-to-back calls leave one dialog,
		// and the existing one keeps its first message.
		if (progressDialog == null || !progressDialog.isShowing()) {

			progressDialog = MyProgressDialog.show(this, null,
					getString(resourceId), true, false, null);
			// Back cannot close it; dismissProgressDialog dismisses it.
			progressDialog.setCancelable(false);
		}
	}

	static void dismissProgressDialog(YibaoPayActivity activity) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	/**
	 * 提交充值信息
	 */
	public final void submitRecharge() {
		String cardNum = cardIdInput.getText().toString().trim();
		String cardPwd = cardPwdInput.getText().toString().trim();

		// The input is trimmed first, so entries of only whitespace count as empty and get the
		// toast.
		if (cardNum == null || cardNum.length() == 0 || cardPwd == null
				|| cardPwd.length() == 0) {
			Toast.makeText(this, R.string.toast_card_num_or_pwd_cannot_be_null,
					Toast.LENGTH_SHORT).show();
		} else {
			if (!NetworkUtils.isNetworkAvailable(this)) { // 网络未连接
				Toast.makeText(this, R.string.toast_network_unconnect_mode,
						Toast.LENGTH_SHORT).show();
			} else { // 网络已连接
				showProgressDialog(R.string.dialog_commit_recharge_info);
				new PaymentThread2(this, cardNum, cardPwd).start();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.yibao_pay);

		Intent intent = getIntent();
		// When an extra is absent, getStringExtra gives null for that field.
		tradeName = intent.getStringExtra("trade_name");
		tradeType = intent.getStringExtra("trade_type");
		donationUserName = intent.getStringExtra("donation_user_name");
		donationUserContact = intent.getStringExtra("donation_user_contact");

		cardNameSpinner = (Spinner) findViewById(R.id.yibao_card_name);
		cardMoneySpinner = (Spinner) findViewById(R.id.yibao_card_money);
		cardIdInput = (EditText) findViewById(R.id.yibao_card_id);
		cardPwdInput = (EditText) findViewById(R.id.yibao_card_pwd);

		commitButton = (Button) findViewById(R.id.btn_recharge_commit);
		commitButton.setOnClickListener(clickListener);
		cancelButton = (Button) findViewById(R.id.btn_recharge_cancel);
		cancelButton.setOnClickListener(clickListener);

		ImageView backpress = (ImageView) findViewById(R.id.iv_title_back);
		backpress.setOnClickListener(new BackPressClickListener(this));

		// The dialog shown here stays until dismissProgressDialog closes it.
		showProgressDialog(R.string.dialog_get_card_type_list);
		new CardTypeLoadThread(this).start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume in onResume for the analytics session.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
