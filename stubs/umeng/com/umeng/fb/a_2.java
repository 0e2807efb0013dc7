/*
 * Stand-in for the Umeng feedback SDK's enum of ways to notify a new reply (obfuscated name
 * com.umeng.fb.a_2). The app only names NotificationBar.
 */
package com.umeng.fb;

public enum a_2 {
	NotificationBar
}
