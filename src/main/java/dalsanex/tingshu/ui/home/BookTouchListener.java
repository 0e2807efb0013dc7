/*
 * Gives book cards a pressed look and fires their click handler on release, using the holder
 * stored in the touched view's tag as the click listener.
 */
package dalsanex.tingshu.ui.home;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import dalsanex.tingshutov.R;

final class BookTouchListener implements View.OnTouchListener {
    final TopicBookAdapter adapter;

    BookTouchListener(TopicBookAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = (ImageView) view.findViewById(R.id.bookCoverImageView);
        View.OnClickListener listener = (View.OnClickListener) view.getTag();
        // ACTION_DOWN tints the cover, ACTION_UP clicks and clears the tint, and ACTION_CANCEL
        // only clears it; other actions leave the tint as it is.
        switch (event.getAction()) {
            case 0:
                imageView.setColorFilter(Color.parseColor("#20000000"), PorterDuff.Mode.SRC_OVER);
                break;
            case 1:
                listener.onClick(view);
                imageView.setColorFilter(0, PorterDuff.Mode.SRC_OVER);
                break;
            case 3:
                imageView.setColorFilter(0, PorterDuff.Mode.SRC_OVER);
                break;
        }
        // Returning true consumes every event, so the tag's listener is the only click path for
        // touches on the card.
        return true;
    }
}
