/*
 * Checks the ad service flags through the activity's lifecycle, and the Facebook session through
 * sign-in. Per the Session class shown, opening a session always ends in CLOSED_LOGIN_FAILED.
 */
package tg.fruitsplashjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.Session;

import org.junit.Test;

import java.time.Duration;

public class ServicesTest extends GameHarness {

	@Test
	public void adsRunWhileResumedAndShowPerScreen() throws Exception {
		start();
		// Ads run from the start, but neither ad shows on the splash.
		frames(FRAME_MS);
		AdService ads = MainActivity.adService;
		assertTrue(ads.isRunning);
		assertFalse(ads.isTopAdVisible);
		assertFalse(ads.isBottomAdVisible);
		// Idling the main looper 5.6 s past the splash, then drawing two frames, reaches the main
		// page, which shows only the top ad. Play shows only the bottom ad, and pausing stops the
		// service.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5600));
		frames(2 * FRAME_MS);
		assertTrue(ads.isTopAdVisible);
		assertFalse(ads.isBottomAdVisible);
		openLevel(0);
		assertFalse(ads.isTopAdVisible);
		assertTrue(ads.isBottomAdVisible);
		controller.pause();
		assertFalse(ads.isRunning);
	}

	@Test
	public void facebookSessionIsKeptThroughTheLifecycleAndConnectingSignsNobodyIn() {
		start();
		assertNotNull(Session.getActiveSession());
		assertFalse(Session.getActiveSession().isOpened());
		// The status is cleared first, so the check sees only what fbConnect writes. Opening the
		// session fails, so it stays closed.
		MainActivity.fbStatus = "";
		activity.fbConnect();
		assertFalse(Session.getActiveSession().isOpened());
		assertEquals("connect ", MainActivity.fbStatus);
	}
}
