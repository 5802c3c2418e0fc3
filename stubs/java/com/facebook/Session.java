/*
 * Stand-in for the Facebook SDK 3 Session (sign-in, not to be had here): opening a session signs
 * nobody in, so it ends closed and its callback is told so; closing one clears it.
 */
package com.facebook;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Session {

	private static Session activeSession;
	private SessionState state=SessionState.CREATED;
	private final List<StatusCallback> callbacks=new ArrayList<StatusCallback>();

	public static Session getActiveSession() {
		return activeSession;
	}

	static void setActiveSession(Session session) {
		activeSession=session;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public void closeAndClearTokenInformation() {
		setState(SessionState.CLOSED);
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session=new Session();
		setActiveSession(session);
		session.addCallback(callback);
		session.setState(SessionState.CLOSED_LOGIN_FAILED);
		return session;
	}

	void addCallback(StatusCallback callback) {
		callbacks.add(callback);
	}

	void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	private void setState(SessionState state) {
		this.state=state;
		for(StatusCallback callback:new ArrayList<StatusCallback>(callbacks))
			callback.call(this, state, null);
	}

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}
}
