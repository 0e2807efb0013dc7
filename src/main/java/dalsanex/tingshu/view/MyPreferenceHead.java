/*
 * Preference used as a header row: it shows the title-bar layout and has no click listener.
 */
package dalsanex.tingshu.view;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import dalsanex.tingshutov.R;

public class MyPreferenceHead extends Preference{

	public MyPreferenceHead(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutResource(R.layout.preference_title_bar);
		setOnPreferenceClickListener(null);
	}

}
