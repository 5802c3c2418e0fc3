/*
 * Stand-in for the Facebook SDK 3 Response (not to be had here): only its error.
 */
package com.facebook;

public class Response {

	private final String error;

	Response(String error) {
		this.error=error;
	}

	public String getError() {
		return error;
	}
}
