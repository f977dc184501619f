package com.selbetix.mai.connect.auth;

import android.content.Context;

public class MAIAuthUtil {

	/**
	 * The package name this app authenticates with.
	 */
	public static String getPackageName(Context context) {
		return context.getApplicationContext().getPackageName();
	}
}
