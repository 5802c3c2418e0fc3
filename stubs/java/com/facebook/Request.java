/*
 * Stand-in for the Facebook SDK 3 Request (the graph server is not to be had here): a "me"
 * request completes at once with no user and an error.
 */
package com.facebook;

import com.facebook.model.GraphUser;

public class Request {

	private final GraphUserCallback callback;

	private Request(GraphUserCallback callback) {
		this.callback=callback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(callback);
	}

	public void executeAsync() {
		callback.onCompleted(null, new Response());
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}
}
