/*
 * Collects two security questions with their answers and, after local checks, submits them in a
 * background PasswordSettingSubmitThread. onCreate immediately launches
 * PasswordProtectionFinderActivity for result. It passes the account name stored in the
 * account_info preferences and the flag marking the call as coming from here. onActivityResult
 * closes this screen when that step returns RESULT_CANCELED. The submit and cancel buttons share
 * one PasswordSettingClickListener, and the static helpers take the activity as a parameter.
 */
package dalsanex.tingshu.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshu.view.MyProgressDialog;
import dalsanex.tingshutov.R;

public class PasswordProtectionSettingActivity extends Activity {
	public static boolean sRunning = false;

	private Button submitButton;
	private Button cancelButton;
	EditText question1Edit;
	EditText answer1Edit;
	EditText question2Edit;
	EditText answer2Edit;

	private SharedPreferences accountPrefs;
	MyProgressDialog progressDialog;

	private View.OnClickListener clickListener = new PasswordSettingClickListener(this);

	/**
	 * Does nothing when no dialog was created or the dialog is already hidden.
	 */
	static void dismissProgress(PasswordProtectionSettingActivity activity) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	// Validates both questions and answers, then submits them in the background.
	static void submitSetting(PasswordProtectionSettingActivity activity, View view) {
		// Fields are checked in the order question 1, answer 1, question 2, answer 2, and only the
		// first empty one produces a toast. Because of trim, whitespace-only input counts as
		// empty.
		String question1 = activity.question1Edit.getText().toString().trim();
		String answer1 = activity.answer1Edit.getText().toString().trim();
		String question2 = activity.question2Edit.getText().toString().trim();
		String answer2 = activity.answer2Edit.getText().toString().trim();

		if (question1 == null || question1.length() == 0) {
			Toast.makeText(activity, R.string.toast_password_protection_question_1_can_not_be_null, Toast.LENGTH_SHORT).show();
		} else if (answer1 == null || answer1.length() == 0) {
			Toast.makeText(activity, R.string.toast_password_protection_answer_1_can_not_be_null, Toast.LENGTH_SHORT).show();
		} else if (question2 == null || question2.length() == 0) {
			Toast.makeText(activity, R.string.toast_password_protection_question_2_can_not_be_null, Toast.LENGTH_SHORT).show();
		} else if (answer2 == null || answer2.length() == 0) {
			Toast.makeText(activity, R.string.toast_password_protection_answer_2_can_not_be_null, Toast.LENGTH_SHORT).show();
		} else {
			// Network availability is checked only after all four fields pass. A dialog that is
			// already showing is reused rather than stacked.
			if (!NetworkUtils.isNetworkAvailable(activity)) {
				Toast.makeText(activity, R.string.toast_cannot_set_password_protection_without_internet, Toast.LENGTH_SHORT).show();
			} else {
				NetworkUtils.hideSoftInput(activity, view);
				if (activity.progressDialog == null || !activity.progressDialog.isShowing()) {
					activity.progressDialog = MyProgressDialog.show(activity, null,
							activity.getString(R.string.dialog_submit_password_protection_setting), true, false, null);
					// Not cancelable, so the dialog stays until dismissProgress is called.
					activity.progressDialog.setCancelable(false);
				}
				new PasswordSettingSubmitThread(activity, question1, answer1, question2, answer2).start();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_FIRST_USER, RESULT_OK and any other code except RESULT_CANCELED leave this screen
		// open for editing. Only RESULT_CANCELED, which the finder sets on Back when opened from
		// here, finishes it. requestCode is ignored; this activity starts only one activity for
		// result.
		if (resultCode != Activity.RESULT_FIRST_USER) {
			if (resultCode == Activity.RESULT_CANCELED) {
				finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Reports RESULT_OK with no data to the caller before the default Back handling finishes
		// the activity.
		setResult(Activity.RESULT_OK, null);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.password_protection_setting);

		question1Edit = (EditText) findViewById(R.id.et_password_protection_question_1);
		answer1Edit = (EditText) findViewById(R.id.et_password_protection_answer_1);
		question2Edit = (EditText) findViewById(R.id.et_password_protection_question_2);
		answer2Edit = (EditText) findViewById(R.id.et_password_protection_answer_2);

		submitButton = (Button) findViewById(R.id.btn_password_protection_setting_submit);
		submitButton.setOnClickListener(clickListener);
		cancelButton = (Button) findViewById(R.id.btn_password_protection_setting_cancel);
		cancelButton.setOnClickListener(clickListener);

		final ImageView backButton = (ImageView) findViewById(R.id.iv_title_back);
		backButton.setOnClickListener(new PasswordSettingBackListener(this));

		question1Edit.requestFocus();

		// Private preferences; if no account entry is stored, the finder receives a null account
		// name.
		accountPrefs = getSharedPreferences("account_info", Context.MODE_PRIVATE);

		Intent intentSetting = new Intent(this, PasswordProtectionFinderActivity.class);
		intentSetting.putExtra("user_account_name", accountPrefs.getString("account", null));
		intentSetting.putExtra("from_password_protection_setting", true);
		// Started from onCreate, so the finder comes up on top before this form can be filled in.
		// Request code 0 is what onActivityResult receives.
		startActivityForResult(intentSetting, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();		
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
