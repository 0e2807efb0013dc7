/*
 * Shows the donation form. onCreate looks up the name and contact inputs and routes both the
 * donate button and the donation-list row to one DonationCenterClickListener built with this
 * activity. The two inputs are package-private, within reach of that listener. The back image gets
 * its own listener, and the only lifecycle work is the a.a and a.b calls in onPause and onResume.
 */
package dalsanex.tingshu.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.a.a;

public class UserDonationCenter extends Activity {
	
	private Button donateButton;
	private LinearLayout donationListLayout;
	EditText nameInput;
	EditText contactInput;
	
	private View.OnClickListener clickListener =  new DonationCenterClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(dalsanex.tingshutov.R.layout.user_donation_center);
		nameInput = (EditText) findViewById(dalsanex.tingshutov.R.id.et_donation_name);
		contactInput = (EditText) findViewById(dalsanex.tingshutov.R.id.et_donation_contact);
		donateButton = (Button) findViewById(dalsanex.tingshutov.R.id.button_donation);
		donateButton.setOnClickListener(clickListener);
		donationListLayout = (LinearLayout) findViewById(dalsanex.tingshutov.R.id.donationListLinearLayout);
		// The whole list layout is clickable and shares the button's listener. That listener
		// receives the clicked view and can tell the two apart by it.
		donationListLayout.setOnClickListener(clickListener);
		ImageView titleBack = (ImageView) findViewById(dalsanex.tingshutov.R.id.iv_title_back);
		titleBack.setOnClickListener(new DonationCenterBackListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		a.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		a.b(this);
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
