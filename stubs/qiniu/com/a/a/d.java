/*
 * Stand-in for the Qiniu upload SDK's upload callback (obfuscated name com.a.a.d). Its methods
 * are called on the main thread.
 */
package com.a.a;

import org.json.JSONObject;

public abstract class d {
	/** Success, with the upload server's JSON answer. */
	public abstract void a(JSONObject ret);

	/** Failure. */
	public abstract void a(Exception e);

	/** Progress: bytes sent so far of total. */
	public abstract void a(long written, long total);
}
