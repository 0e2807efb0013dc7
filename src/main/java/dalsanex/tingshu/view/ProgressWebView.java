/*
 * Installs its own WebChromeClient in the constructor and calls the listener whenever the reported
 * progress reaches 100. A WebChromeClient that a caller sets later replaces this one, and these
 * calls then stop.
 */
package dalsanex.tingshu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 页面加载完成时回调监听器的WebView. 用WebChromeClient的进度判断完成, 因为使用者会设置自己的WebViewClient
 */
public class ProgressWebView extends WebView {

	public interface WebViewLoadFinishListener {
		void onLoadFinish();
	}

	private WebViewLoadFinishListener loadFinishListener;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// With no listener set, reaching 100 is ignored.
				if (newProgress == 100 && loadFinishListener != null) {
					loadFinishListener.onLoadFinish();
				}
			}
		});
	}

	public void setWebViewLoadFinishListener(WebViewLoadFinishListener listener) {
		this.loadFinishListener = listener;
	}
}
