/*
 * Stand-in for Google Play services' ConnectionResult (sign-in, not to be had here): only the
 * constant that the game reads.
 */
package com.google.android.gms.common;

public class ConnectionResult {

	public static final int SUCCESS=0;
}
