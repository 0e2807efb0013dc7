/*
 * Keeps every link tapped in the search web page inside the same WebView; returning true tells
 * WebView the load is already handled.
 */
package dalsanex.tingshu.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SearchWebViewClient extends WebViewClient {

	final SearchActivity activity;

	SearchWebViewClient(SearchActivity activity) {
		super();
		this.activity = activity;
	}

	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
