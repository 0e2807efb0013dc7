/*
 * Broadcast receiver that reloads the SubActivity's content through refreshContent on every
 * broadcast it receives, whatever the intent's action.
 */
package dalsanex.tingshu.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SubActivityReceiver extends BroadcastReceiver {
    final SubActivity activity;

    SubActivityReceiver(SubActivity subActivity) {
        activity = subActivity;
    }

    @Override
    public final void onReceive(Context ctx, Intent i) {
        activity.refreshContent();
    }
}
