/*
 * Gives a topic list row its pressed look and fires its click. On down it paints a grey background
 * and a translucent grey overlay on the cover; on up or cancel it restores the alternating
 * background and clears the overlay, and only on up does it call the row's TopicClickListener.
 * Every event returns true, so the touch is consumed here.
 */
package dalsanex.tingshu.ui.home;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import dalsanex.tingshutov.R;

final class ItemTouchListener implements View.OnTouchListener {
    final TopicListAdapter adapter;

    ItemTouchListener(TopicListAdapter topiclistadapter) {
        super();
        adapter = topiclistadapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        ImageView imageview = (ImageView) view.findViewById(R.id.imageViewItem);
        // TopicListAdapter stores the row's TopicClickListener as this tag; its position picks the
        // background to restore.
        TopicClickListener listener = (TopicClickListener) view.getTag();
        switch (motionevent.getAction()) {
        case 3: // MotionEvent.ACTION_CANCEL:
            TopicFragment.setItemBackground(view, listener.position);
            // A fully transparent color with SRC_OVER leaves the image unchanged, which removes
            // the pressed overlay.
            imageview.setColorFilter(0, PorterDuff.Mode.SRC_OVER); // 清除ColorFilter
            break;
        case 0: // MotionEvent.ACTION_DOWN:
            view.setBackgroundColor(Color.parseColor("#D6D6D6"));
            imageview.setColorFilter(Color.parseColor("#50D6D6D6"), PorterDuff.Mode.SRC_OVER); // 半透明灰色覆盖
            break;
        case 1: // MotionEvent.ACTION_UP:
            TopicFragment.setItemBackground(view, listener.position);
            // 触发点击事件
            listener.onClick(view);
            imageview.setColorFilter(0, PorterDuff.Mode.SRC_OVER);
            break;
        // Move and other actions keep the pressed look until up or cancel arrives.
        default:
            break;
        }
        return true;
    }
}
