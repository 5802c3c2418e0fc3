/*
 * Checks that the splash lasts between 5.2 and 5.8 seconds. After it, the main page shows with
 * music playing, and sign-in happens only then.
 */
package tg.fruitsplashjourney;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends GameHarness {

	@Test
	public void splashShowsFiveAndAHalfSecondsThenMainPageWithMusicAndSignIn() {
		start();
		frames(5200);
		assertTrue(GameCanvas.isSplashScreen);
		assertFalse(activity.isSignedIn());
		frames(600);
		assertTrue(GameCanvas.isMainPage);
		assertFalse(GameCanvas.isSplashScreen);
		assertTrue(GameCanvas.soundManager.mediaPlayer.isPlaying());
		assertTrue(activity.isSignedIn());
	}
}
