/*
 * Checks that progress persists in the activity's preferences: the level and score are stored as
 * strings under "Level" and "Score", and sound as a boolean under "sound". saveState writes them,
 * and the private getState reads them back by reflection.
 */
package tg.fruitsplashjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;

import org.junit.Test;

import java.lang.reflect.Method;

public class ProgressTest extends GameHarness {

	void getState() throws Exception {
		// getState is private, so reflection makes it accessible and calls it on the running
		// activity.
		Method getState = MainActivity.class.getDeclaredMethod("getState");
		getState.setAccessible(true);
		getState.invoke(activity);
	}

	@Test
	public void progressIsSavedOnPauseAndReadBackOnResumeWhereTheWorldPageFollowsIt() throws Exception {
		toMainPage();
		activity.level = 60;
		MainActivity.savedScore = 42;
		// Pausing saves the state, and both numbers are stored as text.
		controller.pause();
		SharedPreferences saved = activity.getPreferences(0);
		assertEquals("60", saved.getString("Level", null));
		assertEquals("42", saved.getString("Score", null));
		toMainPage();
		assertEquals(60, activity.level);
		assertEquals(42, MainActivity.savedScore);
		play();
		// A saved level of 60 opens the world page at worldType 1.
		assertEquals(1, get(GameCanvas.modePage, "worldType"));
	}

	@Test
	public void onlyAWinOnTheHighestUnlockedLevelUnlocksTheNext() throws Exception {
		toMainPage();
		PlayPage page = openLevel(0);
		// Winning level 0 while level 3 is unlocked leaves level 3 in place.
		activity.level = 3;
		winWithThreeZeros(page);
		assertEquals(true, get(page, "isWin"));
		assertEquals(3, activity.level);
	}

	@Test
	public void saveStateNeverLowersTheStoredLevel() throws Exception {
		toMainPage();
		activity.level = 10;
		activity.saveState();
		// After 10 is saved and read back, saving a lower 4 keeps "10" stored.
		getState();
		activity.level = 4;
		activity.saveState();
		assertEquals("10", activity.getPreferences(0).getString("Level", null));
	}

	@Test
	public void getStateLeavesProgressAloneForMissingKeysAndSoundDefaultsOn() throws Exception {
		toMainPage();
		// With "Level" and "Score" missing, getState leaves the fields as they are. A stored false
		// turns sound off, and with every key cleared sound comes back on.
		activity.getPreferences(0).edit().clear().putBoolean("sound", false).commit();
		activity.level = 9;
		MainActivity.savedScore = 77;
		getState();
		assertEquals(9, activity.level);
		assertEquals(77, MainActivity.savedScore);
		assertFalse(SoundManager.isSound);
		activity.getPreferences(0).edit().clear().commit();
		getState();
		assertEquals(true, SoundManager.isSound);
	}
}
