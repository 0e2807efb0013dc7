/*
 * Runs on the UI thread after the topic books load. It hides the progress view, then shows either
 * the empty state or the list.
 */
package dalsanex.tingshu.ui;

import android.view.View;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

final class TopicBookListRefresher implements Runnable
{
    final TopicBookSortThread owner;

    TopicBookListRefresher(TopicBookSortThread topicbooksortthread)
    {
        super();
        owner = topicbooksortthread;
    }

    @Override
    public final void run()
    {
        owner.activity.progressView.setVisibility(8);
        // A null or empty result sets needsReload and shows the empty layout. The reason given is
        // a data failure when online and no network otherwise.
        if (owner.activity.bookList == null || owner.activity.bookList.size() == 0)
        {
            //数据为空时，设置needsReload
            owner.activity.needsReload = true;
            owner.activity.emptyLayout.setVisibility(View.VISIBLE);
            if (NetworkUtils.isNetworkAvailable(owner.activity)) // 数据为空已有网络
                owner.activity.emptyReasonTextView.setText(
                        R.string.toast_get_data_failed);
            else
                // 数据为空无网络
                owner.activity.emptyReasonTextView.setText(
                        R.string.toast_network_unconnect);
        } else
        {
            // With data, the topic header is added unless hideHeader is set, then the adapter is
            // attached and needsReload is cleared.
            if(!owner.activity.hideHeader)
                TopicBookListActivity.addTopicHeader(owner.activity);
            // 有结果
            owner.activity.setListAdapter(owner.activity.adapter);
            owner.activity.needsReload = false;
            owner.activity.emptyLayout.setVisibility(View.GONE);
        }
    }
}
