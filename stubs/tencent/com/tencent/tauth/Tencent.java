/*
 * Stand-in for the Tencent (QQ) Open SDK's Tencent client. QQ sign-in is a service that is not
 * rebuilt: login() answers at once through the listener with an openid derived from the app id
 * (the same every time), so that the app's own account binding runs; logout() ends the session.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Tencent {
	private final String appId;
	private boolean sessionValid;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public boolean isSessionValid() {
		return sessionValid;
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		JSONObject response = new JSONObject();
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(appId.getBytes(StandardCharsets.UTF_8));
			response.put("openid", String.format("%032X", new BigInteger(1, digest)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		sessionValid = true;
		listener.onComplete(response);
	}

	public void logout(Context context) {
		sessionValid = false;
	}

	/** The sign-in answers at once, so no activity result is awaited. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
