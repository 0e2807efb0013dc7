/*
 * Shows a title-less screen whose body is the bundled asset page index.html in a WebView with its
 * vertical scrollbar hidden, and binds the title-bar back image to a NormalQuestionBackListener
 * for this activity.
 */
package dalsanex.tingshu.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;

import dalsanex.tingshutov.R;

public class NormalQuestionActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.normal_question);

		final ImageView backButton = (ImageView) findViewById(R.id.iv_title_back);
		backButton.setOnClickListener(new NormalQuestionBackListener(this));

		final WebView webview = (WebView) findViewById(R.id.webview_normal_question);
		webview.setVerticalScrollBarEnabled(false);
		webview.loadUrl("file:///android_asset/index.html");
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
