/*
 * Lays children out left to right, wrapping to a new line when the next child would pass the right
 * limit, and stops at the first child whose bottom would pass the bottom limit. onMeasure and
 * onLayout both run lineWrap, which sets size, contentRight and contentBottom.
 */
package dalsanex.tingshu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按行排列子view, 一行放不下时换行. 高度有限时, 放不下的子view不显示
 */
public class LineWrapViewGroup extends ViewGroup {
	/** 放得下的子view个数 */
	private int size;
	/** 排列后内容的右边和下边 */
	private int contentRight;
	private int contentBottom;

	public LineWrapViewGroup(Context context) {
		super(context);
	}

	public LineWrapViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 显示出的子view个数(前size个), 其余的由下一组显示
	 */
	public int getSize() {
		return size;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		// An unspecified mode means no limit, so Integer.MAX_VALUE lets every child fit.
		lineWrap(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight(),
				MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom(), false);
		setMeasuredDimension(resolveSize(contentRight + getPaddingRight(), widthMeasureSpec),
				resolveSize(contentBottom + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		lineWrap(r - l - getPaddingRight(), b - t - getPaddingBottom(), true);
		for (int i = size; i < getChildCount(); i++) {
			// Children past size get an empty rectangle, so they draw nothing where an earlier
			// layout put them.
			getChildAt(i).layout(0, 0, 0, 0);
		}
	}

	/**
	 * 按已测量的大小逐个排列子view, 直到有一个在maxBottom之内放不下为止; place为true时同时放置它们
	 */
	private void lineWrap(int maxRight, int maxBottom, boolean place) {
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		contentRight = x;
		for (size = 0; size < getChildCount(); size++) {
			View child = getChildAt(size);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// A wrap happens only once something is already on the line, so a child wider than the
			// row still gets a line to itself.
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += lineHeight;
				lineHeight = 0;
			}
			if (y + h > maxBottom) {
				break;
			}
			if (place) {
				child.layout(x, y, x + w, y + h);
			}
			x += w;
			lineHeight = Math.max(lineHeight, h);
			contentRight = Math.max(contentRight, x);
		}
		contentBottom = y + lineHeight;
	}
}
