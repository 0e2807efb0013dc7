/*
 * Stand-in for the Tencent (QQ) Open SDK's IUiListener: the callback of a QQ sign-in.
 */
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {
	void onComplete(JSONObject response);

	void onError(UiError e);

	void onCancel();
}
