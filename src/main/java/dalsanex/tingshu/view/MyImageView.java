/*
 * Scales its drawable uniformly and sizes itself from the drawable's aspect ratio, by a mode read
 * from a styled attribute: 1 fits the height, 2 makes the view square, and any other value fits
 * the width. onMeasure picks the box, and onDraw scales the canvas by the ratio of view to
 * drawable along the fitted axis, using the width ratio in square mode.
 */
package dalsanex.tingshu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import dalsanex.tingshutov.R;

public class MyImageView extends ImageView{
	/**
	 * Mode from the first attribute of the styleable; it stays 0, fit width, when the view is
	 * built in code without attributes.
	 */
	private int type = 0;
	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initParam(context, attrs);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initParam(context, attrs);
	}

	public MyImageView(Context context) {
		super(context);
	}

	private void initParam(Context context, AttributeSet attrs){
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.myImageView);
		
		type = typedArray.getInt(0, 0);
		typedArray.recycle();
		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (this.getDrawable() == null) {
			return;
		}
		Drawable drawable = this.getDrawable();
		float rate;
		if(type == 1){//全屏 height == height
			// A view 200 px tall with a 100 px tall drawable gives rate 2, doubling both axes.
			rate = ((float) getMeasuredHeight()) / drawable.getIntrinsicHeight();
		}else{//全屏 width = width
			rate = (float) getMeasuredWidth() / drawable.getIntrinsicWidth();
		}
		canvas.save();
		canvas.scale(rate, rate);
		drawable.draw(canvas);
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Fit-height mode scales by this declared layout height, not by the measured one.
		int layoutHeight = this.getLayoutParams().height;
		if(this.getDrawable() == null){
			if(type == 2){
                // Without a drawable only square mode changes the size, setting the height to the
                // measured width.
                setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
			}
			return;
		}
		int intrinsicWidth = this.getDrawable().getIntrinsicWidth();
		int intrinsicHeight = this.getDrawable().getIntrinsicHeight();
		
		int measuredWidth = getMeasuredWidth();
		int measuredHeight = getMeasuredHeight();
		if(type == 1){//全屏 height == height
			float rate = (float)layoutHeight / intrinsicHeight;
			if(getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT){
				// With a wrap_content width the view becomes square at the declared height.
				measuredWidth = layoutHeight;
			}else{
				measuredWidth = (int)(intrinsicWidth * rate);
			}
		}else if(type == 2){//宽高相同
			measuredHeight = measuredWidth;
		}else{//全屏 width = width
			// Width 300 with a 100x50 drawable gives a height of 300 / 100 * 50 = 150.
			measuredHeight = (int)((float)measuredWidth / intrinsicWidth * intrinsicHeight);
		}
		setMeasuredDimension(measuredWidth,measuredHeight);
	}
	
}
