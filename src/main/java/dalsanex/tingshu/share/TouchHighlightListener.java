/*
 * On a share grid cell, a press shows the hover overlay, cancel hides it, and release hides it and
 * reports a click. The position reaches the click listener as the Integer tag of a new View.
 * Returning true consumes every event, so the cell's own click handling never runs.
 */
package dalsanex.tingshu.share;

import android.view.MotionEvent;
import android.view.View;

import dalsanex.tingshu.view.MyImageView;
import dalsanex.tingshutov.R;

final class TouchHighlightListener implements View.OnTouchListener {
	TouchHighlightListener(ShareGridAdapter shareGridAdapter) {
		adapter = shareGridAdapter;
	}

	final ShareGridAdapter adapter;

	public final boolean onTouch(View view, MotionEvent motionevent) {
		MyImageView hoverView = (MyImageView) view
				.findViewById(R.id.iv_logo_hover);
		ViewHolder holder = (ViewHolder) view.getTag();
		switch (motionevent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			hoverView.setVisibility(View.VISIBLE);
			break;
		case MotionEvent.ACTION_UP:
			hoverView.setVisibility(View.GONE);
			// The listener must read the position from this view's tag, not from the cell.
			View tagView = new View(adapter.context);
			tagView.setTag(Integer.valueOf(holder.position));
			holder.clickListener.onClick(tagView);
			break;
		case MotionEvent.ACTION_CANCEL:
			hoverView.setVisibility(View.GONE);
			break;
		}
		return true;
	}
}
