/*
 * Holds a Builder that differs from CustomDialog.Builder only in setting sleepMode to 2, the
 * minutes mode.
 */
package dalsanex.tingshu.view;

import android.content.Context;

/**
 * 程序界面自定义android dialog选择定时的实现
 */
public class MytimeCustomDialog {

	/**
	 * 与CustomDialog.Builder相同, 只是列表项按分钟数设定睡眠定时
	 */
	public static class Builder extends CustomDialog.Builder {

		public Builder(Context context, int theme) {
			super(context, theme);
			sleepMode = 2;
		}
	}
}
