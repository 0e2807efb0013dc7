/*
 * Dialog button for FlowDialogActivity that broadcasts the play.with.flow music service command
 * action with no extras, then finishes the activity.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class FlowPlayListener implements DialogInterface.OnClickListener {
	private final FlowDialogActivity activity;
	
	FlowPlayListener (FlowDialogActivity activity) {
        this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int arg1) {
    Intent b = new Intent("dalsanex.tingshu.musicservicecommand.play.with.flow");
    activity.sendBroadcast(b);
    activity.finish();
	}

}
