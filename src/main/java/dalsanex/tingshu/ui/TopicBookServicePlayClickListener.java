/*
 * Opens the activity's playIntent when the now-playing bar set up on service connection is tapped;
 * the intent is read when the tap happens.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class TopicBookServicePlayClickListener implements View.OnClickListener {
    final TopicBookServiceConnection parent;

    TopicBookServicePlayClickListener(TopicBookServiceConnection ptr) {
        parent = ptr;
    }

    @Override
    public final void onClick(View view) {
        parent.activity.startActivity(parent.activity.playIntent);
    }
}
