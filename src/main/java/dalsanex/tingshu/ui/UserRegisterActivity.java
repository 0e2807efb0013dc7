/*
 * Provides a registration form with name, password and confirmation fields, whose submit button
 * goes to UserRegisterClickListener. Static helpers show or dismiss a non-cancelable progress
 * dialog and start a RegisterThread with a name and password. The static fields savedName,
 * savedPassword and registerSucceeded belong to the class, so their values outlive any single
 * screen instance. Pressing back reports result -1 to the caller before the activity closes.
 */
package dalsanex.tingshu.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import dalsanex.tingshu.view.MyProgressDialog;
import dalsanex.tingshutov.R;

public class UserRegisterActivity extends Activity {
	EditText nameEditText;
	EditText passwordEditText;
	EditText confirmPasswordEditText;
	
	/**
	 * Static, so a value stored here stays across instances of this screen until it is
	 * overwritten.
	 */
	static String savedName = null;
	static String savedPassword = null;
	
	private Button submitButton;
	
	SharedPreferences preferences;
	
	MyProgressDialog progressDialog;
	
	/**
	 * Public and static, so other classes can read it without a reference to this activity.
	 */
	public static boolean registerSucceeded = false;
	
	private View.OnClickListener submitClickListener = new UserRegisterClickListener(this);
	
	/**
	 * Each call starts a fresh RegisterThread; nothing here stops a second one while the first is
	 * still running.
	 */
	static void startRegister(UserRegisterActivity activity, String name, String password)
	{
		new RegisterThread(activity, name, password).start();
	}
	
	/**
	 * A dialog already on screen is kept rather than replaced, so repeated calls show a single
	 * dialog.
	 */
	static void showProgressDialog(UserRegisterActivity activity)
	{
		if (activity.progressDialog == null || !activity.progressDialog.isShowing())
		{
			activity.progressDialog = MyProgressDialog.show(activity, null,
					activity.getString(R.string.dialog_title_manual_register), true, false, null);
			activity.progressDialog.setCancelable(false);
		}
	}
	
	static void dismissProgressDialog(UserRegisterActivity activity)
	{
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
		{
			activity.progressDialog.dismiss();
		}
	}
	
	public void onBackPressed()
	{
		// -1 equals Activity.RESULT_OK; it must be set before super.onBackPressed, because that
		// call finishes the activity and hands the result to the caller.
		setResult(-1, null);
		super.onBackPressed();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since window features cannot be requested once content
		// is added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_register);
		nameEditText = (EditText) findViewById(R.id.register_name);
		passwordEditText = (EditText) findViewById(R.id.register_password);
		confirmPasswordEditText = (EditText) findViewById(R.id.register_password_confirm);
		submitButton = (Button) findViewById(R.id.register_submit);
		submitButton.setOnClickListener(submitClickListener);
		
		ImageView backBtn = (ImageView)findViewById(R.id.iv_title_back);
        backBtn.setOnClickListener(new RegisterBackClickListener(this));
		
		// Puts the cursor in the name field as soon as the form opens.
		nameEditText.requestFocus();
	}

	protected void onDestroy() {
		super.onDestroy();
	}
	
	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}
	
	protected void onStart() {
		super.onStart();
	}
    protected void onStop() {
		super.onStop();
    }
}
