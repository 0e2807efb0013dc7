/*
 * Dialog button for FlowDialogActivity that only finishes the activity and, unlike
 * FlowPlayListener, sends no broadcast.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;

final class FlowCancelListener implements DialogInterface.OnClickListener {
	private final FlowDialogActivity activity;
	
	FlowCancelListener (FlowDialogActivity activity) {
        this.activity = activity;
	}

	public final void onClick(DialogInterface arg0, int arg1) {
		activity.finish();
	}
}
