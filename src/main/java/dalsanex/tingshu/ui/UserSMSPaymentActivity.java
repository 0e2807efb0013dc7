/*
 * Runs an SMS payment screen. onCreate reads the trade and donor extras, maps the SIM operator
 * code to operatorIndex (0, 1, 2, or -1 when unrecognized), shows a progress dialog and starts
 * PaymentDataLoadThread. The fields area, unitPrice, rate and amount start null here and are read
 * by updateSupportArea and confirmPayment. confirmPayment checks connectivity and SIM state,
 * computes a price, honours a per-operator on/off switch, and opens a confirmation dialog whose OK
 * button goes to PaymentConfirmDialogListener. commitSmsPayment shows a progress dialog and starts
 * PaymentSubmitThread, and getSmsTypes turns the strategies returned by ServerApi into a list of
 * names.
 */
package dalsanex.tingshu.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import dalsanex.tingshu.data.ServerApi;
import dalsanex.tingshu.model.ExchangeItem;
import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshu.view.CustomDialog;
import dalsanex.tingshu.view.MyProgressDialog;
import dalsanex.tingshutov.R;

import com.umeng.a.a;

import java.util.ArrayList;

public class UserSMSPaymentActivity extends Activity {
	String tradeName;
	String tradeType;
	
	String donationUserName;
	String donationUserContact;
	
	/**
	 * Index into operatorNames, so it follows that array's order; -1 means the SIM operator code
	 * matched none of the known codes.
	 */
	int operatorIndex;
	Spinner operatorSpinner;
	Spinner moneySpinner;	
	
	TextView supportAreaView;
	
	String amount;
	
	private Button commitButton;
	private Button cancelButton;
	
	MyProgressDialog progressDialog;
	
	// Filled in onCreate, resources are not available before the context is attached
	String[] operatorNames;
	String[] moneyOptions;
	/**
	 * These start null and are not assigned in onCreate.
	 */
	String[] cmccMoneyOptions = null;
	String[] unionMoneyOptions = null;
	String[] telecomMoneyOptions = null;
	String[] payTypes = null;
	
	/**
	 * The values that confirmPayment and updateSupportArea read; each stays null until some other
	 * code assigns it.
	 */
	String area = null;
	String unitPrice = null;
	String rate = null;
	
	/**
	 * Created during construction with a reference to this activity; onCreate does not attach
	 * these two spinner listeners.
	 */
	AdapterView.OnItemSelectedListener operatorSelectedListener = new PaymentTypeSelectedListener(this);
	AdapterView.OnItemSelectedListener moneySelectedListener = new PaymentAmountSelectedListener(this);
	View.OnClickListener clickListener = new PaymentButtonClickListener(this);
	
	/**
	 * Instance method, unlike the static helpers; a dialog already showing is kept, so only one
	 * appears at a time.
	 */
	private void showProgressDialog(int resid)
	{
		if (progressDialog == null || !progressDialog.isShowing())
		{
			progressDialog = MyProgressDialog.show(this, null,
					getString(resid), true, false, null);
			progressDialog.setCancelable(false);
		}
	}
	
	/**
	 * Shows the operator name and area text together only when area is non-null and non-empty;
	 * otherwise the view is removed from the layout with GONE.
	 */
	static void updateSupportArea(UserSMSPaymentActivity activity)
	{
		if (activity.area != null && !"".equals(activity.area))
		{
			// Uses operatorIndex directly as an index into operatorNames.
			activity.supportAreaView.setText(activity.getString(R.string.sms_pay_support_area,
					activity.operatorNames[activity.operatorIndex], activity.area));
			activity.supportAreaView.setVisibility(View.VISIBLE);
		}
		else
		{
			activity.supportAreaView.setVisibility(View.GONE);
		}
	}
	
	static void confirmPayment(UserSMSPaymentActivity activity)
	{
		// The checks run in order, and each failure ends with only a toast: network first, then
		// the SIM state; only a READY SIM continues.
		if (!NetworkUtils.isNetworkAvailable(activity))
		{
			Toast.makeText(activity, R.string.toast_network_unconnect_mode, Toast.LENGTH_SHORT).show();
		}
		else if (((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getSimState()
				!= TelephonyManager.SIM_STATE_READY)
		{
			Toast.makeText(activity, R.string.toast_sim_card_state_exception, Toast.LENGTH_SHORT).show();
		}
		else
		{
			int price;
			try
			{
				// Multiplies the parsed amount by unitPrice and rate, then truncates; for example
				// "10", "0.1" and "2" give 10 × 0.1 × 2 = 2.0, which becomes 2.
				price = (int) (Integer.valueOf(activity.amount).intValue() * Double.valueOf(activity.unitPrice)
						* Double.valueOf(activity.rate));
			}
			catch (Exception e)
			{
				// A null or non-numeric field lands here. When tradeType is "4" the payment stops
				// with a toast; any other type continues with price 0, which is harmless because
				// price appears only in the "4" messages.
				if ("4".equals(activity.tradeType))
				{
					Toast.makeText(activity, R.string.toast_sms_payment_get_strategy_fail, Toast.LENGTH_LONG).show();
					return;
				}
				price = 0;
			}
			String message;
			// When tradeType is "4" the message includes both the amount and the computed price;
			// otherwise it uses the donation text, which shows only the amount.
			if (activity.operatorIndex == 0)
			{
				String switchValue = a.b(activity, "cmcc_sms_payment_switch");
				// Only an explicit "0" from the lookup blocks this operator; null or any other
				// value lets the payment continue.
				if (switchValue != null && "0".equals(switchValue))
				{
					Toast.makeText(activity, R.string.toast_cmcc_sms_payment_off, Toast.LENGTH_LONG).show();
					return;
				}
				// Operator 0 has its own message resource, while operators 1 and 2 share
				// dialog_message_sms_payment.
				message = "4".equals(activity.tradeType)
						? activity.getString(R.string.dialog_message_sms_payment_cmcc, activity.amount, Integer.valueOf(price))
						: activity.getString(R.string.dialog_message_sms_payment_donation, activity.amount);
			}
			else if (activity.operatorIndex == 1)
			{
				String switchValue = a.b(activity, "union_sms_payment_switch");
				if (switchValue != null && "0".equals(switchValue))
				{
					Toast.makeText(activity, R.string.toast_union_sms_payment_off, Toast.LENGTH_LONG).show();
					return;
				}
				message = "4".equals(activity.tradeType)
						? activity.getString(R.string.dialog_message_sms_payment, activity.amount, Integer.valueOf(price))
						: activity.getString(R.string.dialog_message_sms_payment_donation, activity.amount);
			}
			else
			{
				String switchValue = a.b(activity, "telecom_sms_payment_switch");
				if (switchValue != null && "0".equals(switchValue))
				{
					Toast.makeText(activity, R.string.toast_telecom_sms_payment_off, Toast.LENGTH_LONG).show();
					return;
				}
				message = "4".equals(activity.tradeType)
						? activity.getString(R.string.dialog_message_sms_payment, activity.amount, Integer.valueOf(price))
						: activity.getString(R.string.dialog_message_sms_payment_donation, activity.amount);
			}
			new CustomDialog.Builder(activity, R.style.dialogs).setTitle(R.string.dialog_title_sms_payment_confirm)
					.setMessage(message).setOkButton(R.string.confirm, new PaymentConfirmDialogListener(activity))
					.setCancelButton(R.string.cancel, new SmsPaymentDialogDismissListener(activity)).create().show();
		}
	}
	
	static void dismissProgressDialog(UserSMSPaymentActivity activity)
	{
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
		{
			activity.progressDialog.dismiss();
		}
	}
	
	/**
	 * The dialog goes up before the thread starts, so it is already visible while the submission
	 * runs.
	 */
	public final void commitSmsPayment()
	{
		showProgressDialog(R.string.toast_user_payment_commit_sms);
		
		PaymentSubmitThread paymentSubmitThread = new PaymentSubmitThread(this);
		paymentSubmitThread.start();
	}
	
	/**
	 * Returns the strategy names in the order ServerApi gives them, or null when the result is
	 * null or empty, never an empty array.
	 */
	public final String[] getSmsTypes(String payType)
	{
		ArrayList<ExchangeItem> strategies = ServerApi.getStrategies(this, payType);
		
		if (strategies != null && strategies.size() != 0) {
			String[] strategyNames = new String[strategies.size()];
			for (int i=0; i<strategies.size(); ++i)
			{
				ExchangeItem exchangeItem = strategies.get(i);
				strategyNames[i] = exchangeItem.getName();
			}
			return strategyNames;
		}
		
		return null;
	}
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Built in the order 0, 1, 2 to match the operatorIndex values set from the SIM operator
		// code below.
		operatorNames = new String[]{
				getString(R.string.sms_pay_operator_name_cmcc),
				getString(R.string.sms_pay_operator_name_union),
				getString(R.string.sms_pay_operator_name_tel)
		};
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_sms_payment);
		
		Intent intent = getIntent();
		tradeName = intent.getStringExtra("trade_name");
		tradeType = intent.getStringExtra("trade_type");
		
		donationUserName = intent.getStringExtra("donation_user_name");
		donationUserContact = intent.getStringExtra("donation_user_contact");
		
		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// getSimOperator returns the SIM's numeric operator code; it is compared only against the
		// four literal codes that follow.
		String operatorId = manager.getSimOperator();
		
		// Two different codes both map to index 0.
		if ("46000".equals(operatorId) || "46002".equals(operatorId))
		{
			operatorIndex = 0;
		}
		else if ("46001".equals(operatorId))
		{
			operatorIndex = 1;
		}
		else if ("46003".equals(operatorId))
		{
			operatorIndex = 2;
		}
		else
		{
			operatorIndex = -1;
		}
		
		supportAreaView = (TextView) findViewById(R.id.text_sms_payment_support_area);
		operatorSpinner = (Spinner)findViewById(R.id.sms_pay_operator_name);
		moneySpinner = (Spinner)findViewById(R.id.sms_pay_money);
		
		commitButton = (Button) findViewById(R.id.btn_recharge_commit);
        commitButton.setOnClickListener(clickListener);
        cancelButton = (Button) findViewById(R.id.btn_recharge_cancel);
        cancelButton.setOnClickListener(clickListener);
        
        // The loading dialog stays up until the data thread dismisses it; it is non-cancelable, so
        // the user cannot skip the wait.
        showProgressDialog(R.string.dialog_get_sms_type_list);
		
		PaymentDataLoadThread paymentDataLoadThread = new PaymentDataLoadThread(this);
		paymentDataLoadThread.start();
	}

	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	protected void onPause()
	{
		super.onPause();
		com.umeng.a.a.a(this);
	}

	protected void onResume()
	{
		super.onResume();
		com.umeng.a.a.b(this);
	}
	
	protected void onStart()
	{
		super.onStart();
	}
	
    protected void onStop()
    {
		super.onStop();
    }
}
