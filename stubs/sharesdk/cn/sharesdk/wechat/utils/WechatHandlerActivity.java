/*
 * Stand-in for ShareSDK's WechatHandlerActivity, the Activity that WeChat starts with a request
 * for the app. WeChat is a service that is not rebuilt; this stand-in reads the request from its
 * own intent extras: "wx_request" = "get" (WeChat asks for content) or "show" (WeChat shows a
 * message from the app, whose app-extend info is the extra "extInfo"), hands it to the matching
 * hook, then finishes.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		WXMediaMessage msg = new WXMediaMessage();
		String extInfo = intent.getStringExtra("extInfo");
		if (extInfo != null) {
			WXAppExtendObject obj = new WXAppExtendObject();
			obj.extInfo = extInfo;
			msg.mediaObject = obj;
		}
		String request = intent.getStringExtra("wx_request");
		if ("get".equals(request)) {
			onGetMessageFromWXReq(msg);
		} else if ("show".equals(request)) {
			onShowMessageFromWXReq(msg);
		}
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
