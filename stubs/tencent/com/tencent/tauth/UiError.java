/*
 * Stand-in for the Tencent (QQ) Open SDK's UiError, the error a sign-in reports. The app reads
 * only its message.
 */
package com.tencent.tauth;

public class UiError {
	public String errorMessage;
}
