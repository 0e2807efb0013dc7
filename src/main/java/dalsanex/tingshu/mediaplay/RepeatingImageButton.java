/*
 * Image button that, after a long press, posts a runnable that clicks it repeatedly. The runnable
 * is removed as soon as the button is released.
 */
package dalsanex.tingshu.mediaplay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * 长按时按repeatInterval重复触发点击的按钮(上一首/下一首)
 */
public class RepeatingImageButton extends ImageButton
{
	long repeatInterval = 500L;
	private final RepeatingButtonRunnable repeater = new RepeatingButtonRunnable(this);

	public RepeatingImageButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Long-click must be enabled; otherwise performLongClick, which starts the repeating, is
		// never triggered.
		setLongClickable(true);
	}

	/**
	 * 长按后开始重复；返回true使松开时不再多触发一次点击
	 */
	@Override
	public boolean performLongClick()
	{
		post(repeater);
		return true;
	}

	@Override
	public void setPressed(boolean pressed)
	{
		super.setPressed(pressed);
		// 松开后立即停止重复
		if (!pressed)
		{
			removeCallbacks(repeater);
		}
	}

	final void fireRepeatClick()
	{
		performClick();
	}
}
