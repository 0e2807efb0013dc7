/*
 * Updates the topic list's now-playing bar whenever a broadcast arrives. While the bound playback
 * service is playing, the bar is shown and a tap opens the player's notification intent; otherwise
 * the bar is hidden.
 */
package dalsanex.tingshu.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class TopicBookPlayStateReceiver extends BroadcastReceiver {
    final TopicBookListActivity activity;

    TopicBookPlayStateReceiver(TopicBookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context ctx, Intent intent) {
        if (activity.playbackService != null
                && activity.playbackService.isPlaying()) {
            // The intent is fetched again on each broadcast, so a tap opens the latest one.
            activity.playIntent = activity.playbackService.getNotificationIntent();
            activity.playingLayout.setVisibility(View.VISIBLE);
            activity.playingLayout
                    .setOnClickListener(new TopicBookReceiverPlayClickListener(this));
        } else {
            // INVISIBLE keeps the bar's space in the layout, unlike GONE.
            activity.playingLayout.setVisibility(View.INVISIBLE);
        }
    }
}
