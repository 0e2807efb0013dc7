/*
 * Opens the activity's stored playIntent when the now-playing bar set up by
 * TopicBookPlayStateReceiver is tapped; the intent is read at click time.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class TopicBookReceiverPlayClickListener implements View.OnClickListener {
    final TopicBookPlayStateReceiver parent;

    TopicBookReceiverPlayClickListener(TopicBookPlayStateReceiver ptr) {
        parent = ptr;
    }

    @Override
    public final void onClick(View view) {
        parent.activity.startActivity(parent.activity.playIntent);
    }
}
