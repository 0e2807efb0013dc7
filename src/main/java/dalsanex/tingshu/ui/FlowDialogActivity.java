/*
 * Shows a custom dialog with continue and cancel buttons as soon as it is created, taking its
 * message from the "SERVICE_INVOKER" extra.
 */
package dalsanex.tingshu.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import dalsanex.tingshu.view.CustomDialog;
import dalsanex.tingshutov.R;

public class FlowDialogActivity extends Activity {
	private CustomDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int type = getIntent().getIntExtra("SERVICE_INVOKER", 1);
		int msgId = R.string.dialog_message_flow_play;
		// Only invoker 3 gets the download message; a missing extra defaults to 1.
		if(type == 3) {
			msgId = R.string.dialog_message_flow_play_in_download;
		} 
		dialog = new CustomDialog.Builder(this, R.style.dialogs)
				.setTitle(R.string.dialog_title_flow_play).setMessage(msgId)
				.setOkButton(R.string.dialog_button_continue_play, new FlowPlayListener(this))
				.setCancelButton(R.string.dialog_button_cancel_play, new FlowCancelListener(this))
				.create();
		// Cancelling is turned off, so the user has to pick one of the buttons.
		dialog.setCancelable(false);
		dialog.show();
	}
}
