/*
 * Stand-in for the Facebook SDK 3 AppEventsLogger (not to be had here): app activation is sent
 * nowhere.
 */
package com.facebook;

import android.content.Context;

public class AppEventsLogger {

	public static void activateApp(Context context) {
	}

	public static void deactivateApp(Context context) {
	}
}
