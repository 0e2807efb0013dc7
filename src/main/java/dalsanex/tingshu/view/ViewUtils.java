/*
 * Shared touch listener for images. It tints the image dark on press. On release it clears the
 * tint and calls the OnClickListener stored as the view's tag. On cancel it only clears the tint.
 */
package dalsanex.tingshu.view;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ViewUtils {

	/**
	 * 图片的触摸处理: 按下时变暗, 抬起时调用图片tag中的点击监听器, 取消时恢复
	 */
	public static View.OnTouchListener ImageViewOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			ImageView imageView = (ImageView) view;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				imageView.setColorFilter(Color.parseColor("#20000000"), PorterDuff.Mode.SRC_OVER);
				break;
			case MotionEvent.ACTION_UP:
				imageView.setColorFilter(0, PorterDuff.Mode.SRC_OVER);
				((View.OnClickListener) view.getTag()).onClick(view);
				break;
			case MotionEvent.ACTION_CANCEL:
				imageView.setColorFilter(0, PorterDuff.Mode.SRC_OVER);
				break;
			}
			// Returning true consumes the whole gesture, so the view's own click handling never
			// runs and the tag listener stands in for it.
			return true;
		}
	};
}
