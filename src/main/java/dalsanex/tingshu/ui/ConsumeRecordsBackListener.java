/*
 * Back button handler for the consumption records screen; any click runs the activity's normal
 * back navigation through onBackPressed.
 */
package dalsanex.tingshu.ui;

import android.view.View;

/*
 * 返回
 * 
 */
final class ConsumeRecordsBackListener implements View.OnClickListener {
	final UserConsumeRecordsActivity activity;

	ConsumeRecordsBackListener(UserConsumeRecordsActivity userconsumerecordsactivity) {
		this.activity = userconsumerecordsactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}
}
