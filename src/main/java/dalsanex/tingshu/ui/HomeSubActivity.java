/*
 * Base for tab screens: onKeyDown returns false for every key without calling the superclass's
 * onKeyDown.
 */
package dalsanex.tingshu.ui;

import android.os.Bundle;
import android.view.KeyEvent;

public class HomeSubActivity extends SubActivity {
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
