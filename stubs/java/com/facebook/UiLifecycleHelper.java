/*
 * Stand-in for the Facebook SDK 3 UiLifecycleHelper (sign-in, not to be had here): it keeps an
 * active session from onCreate on, and hands the activity's callback its state changes while the
 * activity is resumed.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {

	private final Session.StatusCallback callback;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.callback=callback;
	}

	public void onCreate(Bundle savedInstanceState) {
		if(Session.getActiveSession()==null)
			Session.setActiveSession(new Session());
	}

	public void onResume() {
		Session.getActiveSession().addCallback(callback);
	}

	public void onPause() {
		Session.getActiveSession().removeCallback(callback);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
	}
}
