/*
 * Collects an answer to a security question chosen in a spinner and submits it in the background
 * for the account named in the intent. onCreate reads the account name and the origin flag, shows
 * a non-cancelable progress dialog and starts PasswordFinderLoadThread. findPassword checks the
 * chosen question, the typed answer and the network, then starts PasswordFinderSubmitThread with
 * the trimmed answer. The listener and thread classes are each constructed with this activity, and
 * the package-visible fields are the state they can reach.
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
import android.widget.TextView;
import android.widget.Toast;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshu.view.MyProgressDialog;
import dalsanex.tingshutov.R;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class PasswordProtectionFinderActivity extends Activity {

	private TextView titleView;
	private Button submitButton;
	private Button cancelButton;
	Spinner questionSpinner;
	private EditText answerEdit;
	String questionId = null;
	String questionText = null;
	/**
	 * When true, the title switches to the setting title and Back reports RESULT_CANCELED to the
	 * caller.
	 */
	boolean fromPasswordSetting = false;
	String accountName;
	MyProgressDialog progressDialog;
	Map pendingData;

	AdapterView.OnItemSelectedListener itemSelectedListener = new PasswordFinderQuestionSelectListener(this);

	View.OnClickListener clickListener = new PasswordFinderClickListener(this);

	/**
	 * A dialog that is still showing is kept, text included, instead of stacking a second one.
	 * Because it is not cancelable, only dismissProgress closes it.
	 */
	private void showProgress(final int id) {
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = MyProgressDialog.show(this, null,
					getString(id), true, false, null);
			progressDialog.setCancelable(false);
		}
	}

	/**
	 * Static and taking the activity; it does nothing when no dialog was created or the dialog is
	 * already hidden.
	 */
	static void dismissProgress(PasswordProtectionFinderActivity activity) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	public void findPassword(View view) {
		String answer = answerEdit.getText().toString().trim();

		// questionId and questionText start null, and they are checked before the answer. With no
		// question chosen, the question toast wins even if the answer is blank. The network check
		// comes last, so an offline user sees the validation toasts first.
		if (questionText == null || questionId == null) {
			Toast.makeText(this, R.string.toast_password_protection_question_cannot_be_null, Toast.LENGTH_SHORT).show();
		} else if (answer == null || answer.length() == 0) {
			Toast.makeText(this, R.string.toast_password_protection_answer_cannot_be_null, Toast.LENGTH_SHORT).show();
		} else {
			if (!NetworkUtils.isNetworkAvailable(this)) {
				Toast.makeText(this, R.string.toast_network_unconnect_mode, Toast.LENGTH_SHORT).show();
			} else {
				// The keyboard is hidden and the blocking dialog is raised before the thread
				// starts, so the screen is covered while the request runs.
				NetworkUtils.hideSoftInput(this, view);
				showProgress(R.string.dialog_submit_password_protection_finder);
				new PasswordFinderSubmitThread(this, answer).start();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// PasswordProtectionSettingActivity finishes itself on RESULT_CANCELED, so backing out
		// here also closes that screen.
		if (fromPasswordSetting) {
			setResult(Activity.RESULT_CANCELED);
		}

		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Window window = getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.password_protection_finder);

		Intent intent = getIntent();
		accountName = intent.getStringExtra("user_account_name");
		fromPasswordSetting = intent.getBooleanExtra("from_password_protection_setting", false);

		titleView = (TextView) findViewById(R.id.tv_password_protection_finder_title);
		if (fromPasswordSetting) {
			titleView.setText(R.string.text_password_protection_setting_title);
		}

		questionSpinner = (Spinner) findViewById(R.id.spinner_password_protection_finder_question);
		answerEdit = (EditText) findViewById(R.id.et_password_protection_finder_answer);

		submitButton = (Button) findViewById(R.id.btn_password_protection_setting_submit);
		submitButton.setOnClickListener(clickListener);
		cancelButton = (Button) findViewById(R.id.btn_password_protection_setting_cancel);
		cancelButton.setOnClickListener(clickListener);

		final ImageView backButton = (ImageView) findViewById(R.id.iv_title_back);
		backButton.setOnClickListener(new PasswordFinderBackListener(this));

		// The dialog goes up before the load thread starts, so the spinner is covered while the
		// questions load.
		showProgress(R.string.dialog_get_password_protection_questions);
		new PasswordFinderLoadThread(this).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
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
