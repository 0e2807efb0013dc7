/*
 * Click handler for the About screen that starts NormalQuestionActivity, building the intent from
 * the application context and launching it through the About activity.
 */
package dalsanex.tingshu.ui;

import android.content.Intent;
import android.view.View;

final class AboutQuestionClickListener implements View.OnClickListener {
	final About about;

	AboutQuestionClickListener(About about) {
		this.about = about;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(about.getApplicationContext(),
				NormalQuestionActivity.class);
		about.startActivity(intent);
	}
}
