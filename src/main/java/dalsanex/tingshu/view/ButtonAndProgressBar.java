/*
 * Button whose background is drawn normally and covered by a progress ring. setProgress stores the
 * value and invalidates the view, and onDraw draws the arc.
 */
package dalsanex.tingshu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.TimerTask;

/**
 * 带下载进度的按钮: 背景为按钮图标, 进度以圆环画在图标上
 */
public class ButtonAndProgressBar extends View {
	/** 是否在播放进度动画(ProgressHandler, ProgressTimerTask使用) */
	boolean mBCartoom;
	float mCurFloatProcess;
	float mProcessRInterval;
	int mMaxProgress = 100;
	int mSaveMax = 100;
	TimerTask mTimerTask;
	Handler mHandler = new ProgressHandler(this);

	private int mProgress;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();

	public ButtonAndProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
		// A 3dp stroke, converted to pixels with the display density.
		mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
		mPaint.setColor(0xFF2E9BE6);
	}

	public void setProgress(int progress) {
		mProgress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 进度为0时只显示图标
		if (mProgress > 0) {
			// Insetting by half the stroke keeps the ring inside the view bounds.
			float inset = mPaint.getStrokeWidth() / 2;
			mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
			// Starts at -90 degrees (12 o'clock) and sweeps clockwise. Example: progress 25 of 100
			// gives 90 degrees. Values above mSaveMax draw a full circle.
			canvas.drawArc(mOval, -90, 360f * Math.min(mProgress, mSaveMax) / mSaveMax, false, mPaint);
		}
	}
}
