/*
 * Stand-in for Google Play services' GooglePlayServicesUtil (sign-in, not to be had here): the
 * services always answer available.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}
}
