/*
 * Stand-in for the Qiniu upload SDK's extra upload settings (obfuscated name com.a.b.d). The app
 * sets only a: the custom "x:" parameters sent with the file.
 */
package com.a.b;

import java.util.HashMap;

public class d {
	/** Custom parameters, names starting with "x:". */
	public HashMap<String, String> a;
}
