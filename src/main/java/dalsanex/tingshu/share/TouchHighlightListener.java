package dalsanex.tingshu.share;

import android.view.MotionEvent;
import android.view.View;

import dalsanex.tingshu.view.MyImageView;
import dalsanex.tingshutov.R;

final class TouchHighlightListener implements View.OnTouchListener {
	TouchHighlightListener(ShareGridAdapter paramShareGridAdapter) {
		adapter = paramShareGridAdapter;
	}

	final ShareGridAdapter adapter;

	public final boolean onTouch(View view, MotionEvent motionevent) {
		MyImageView localMyImageView = (MyImageView) view
				.findViewById(R.id.iv_logo_hover);
		ViewHolder localViewHolder = (ViewHolder) view.getTag();
		switch (motionevent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			localMyImageView.setVisibility(View.VISIBLE);
			break;
		case MotionEvent.ACTION_UP:
			localMyImageView.setVisibility(View.GONE);
			View localView2 = new View(adapter.context);
			localView2.setTag(Integer.valueOf(localViewHolder.position));
			localViewHolder.clickListener.onClick(localView2);
			break;
		case MotionEvent.ACTION_CANCEL:
			localMyImageView.setVisibility(View.GONE);
			break;
		}
		return true;
	}
}
