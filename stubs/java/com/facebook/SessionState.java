/*
 * Stand-in for the Facebook SDK 3 SessionState (sign-in, not to be had here).
 */
package com.facebook;

public enum SessionState {
	CREATED, OPENED, CLOSED_LOGIN_FAILED, CLOSED;

	public boolean isOpened() {
		return this==OPENED;
	}

	public boolean isClosed() {
		return this==CLOSED_LOGIN_FAILED || this==CLOSED;
	}
}
