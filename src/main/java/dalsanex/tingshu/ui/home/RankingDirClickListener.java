/*
 * Opens a screen for the ranking directory entry whose index is in the clicked view's tag. The
 * entry's current value picks the target: 1 opens a ranking book list, 2 opens a topic book list,
 * and any other value does nothing.
 */
package dalsanex.tingshu.ui.home;

import android.content.Intent;
import android.view.View;

import dalsanex.tingshu.model.ProgressInfo;
import dalsanex.tingshu.ui.RankingBookListActivity;
import dalsanex.tingshu.ui.TopicBookListActivity;

/**
 * Click listener for ranking list items.
 */
final class RankingDirClickListener implements View.OnClickListener {

    final RankingListFragment owner;

    RankingDirClickListener(RankingListFragment _owner) {
        owner = _owner;
    }

    public final void onClick(View v) {
        // The tag is an Integer, so toString followed by parseInt turns it back into the index.
        int index = Integer.parseInt(v.getTag().toString());
        ProgressInfo progress = (ProgressInfo)owner.rankings.get(index);
        int dirType = progress.getCurrent();
        
        if (dirType == 1) {
            Intent intent = new Intent();
            intent.setClass(owner.context, RankingBookListActivity.class);
            intent.putExtra("type", progress.getRemaining());
            intent.putExtra("title", progress.getName());
            intent.putExtra("sort", 0);
            owner.startActivity(intent);

        } else if (dirType == 2) { //专题
            int topicId = progress.getTotal();
            Intent intent = new Intent();
            intent.setClass(owner.context, TopicBookListActivity.class);
            intent.putExtra("isHideHeader", true);
            // The total value goes in as a long topicId; for example, 12 becomes 12L.
            intent.putExtra("topicId", Long.parseLong(topicId + ""));
            intent.putExtra("title", progress.getName());
            intent.putExtra("sort", 0);
            owner.startActivity(intent);
        }

    }

}
