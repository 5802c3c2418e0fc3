/*
 * Checks the settings icons, the reset and exit dialogs, the side menu and the volume keys, all
 * driven by taps at fractions of the screen size. setting taps the settings button, waits 300 ms
 * for its icons, then taps an icon offset along 0.43 of the width. sideMenu opens the side menu
 * and taps one of its rows. The main page's dialog state is read through its private isDialog
 * field.
 */
package tg.fruitsplashjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.media.AudioManager;

import org.junit.Test;

public class SettingsTest extends GameHarness {

	/** Taps the settings button, then, once its icons are out, the one at this offset. */
	void setting(float offset) {
		// Both taps share this row. With a width of 1000, the button is at x 100, offset 0.25
		// gives the volume icon at 207.5, and 0.5 gives the reset icon at 315.
		float y = layout.height * 0.9f + layout.width * 0.05f;
		tap(layout.width * 0.1f, y);
		frames(300);
		tap(layout.width * 0.1f + layout.width * 0.43f * offset, y);
		frames(100);
	}

	void sideMenu(int row) {
		tap(layout.width * 0.05f, layout.height * 0.7f);
		frames(300);
		// Row 0 is at 0.45 of the height and each row adds 0.135, so row 3, more games, is at
		// 0.855.
		tap(layout.width * 0.3f, layout.height * (0.45f + row * 0.135f));
	}

	boolean isDialog() throws Exception {
		return (boolean) get(GameCanvas.mainPage, "isDialog");
	}

	@Test
	public void volumeIconTurnsSoundAndMusicOffAndOnAndIsKeptAcrossStarts() {
		toMainPage();
		// Turning sound off also stores false under "sound" and stops the music. This still holds
		// after going to the main page again, and a second tap turns both back on.
		setting(0.25f);
		assertFalse(SoundManager.isSound);
		assertFalse(activity.getPreferences(0).getBoolean("sound", true));
		assertFalse(GameCanvas.soundManager.mediaPlayer.isPlaying());
		toMainPage();
		assertFalse(SoundManager.isSound);
		assertFalse(GameCanvas.soundManager.mediaPlayer.isPlaying());
		setting(0.25f);
		assertTrue(SoundManager.isSound);
		assertTrue(GameCanvas.soundManager.mediaPlayer.isPlaying());
	}

	@Test
	public void resetDialogOkClearsScoreAndLevelAndSignsInAgainWhileCloseCancels() throws Exception {
		toMainPage();
		activity.level = 7;
		MainActivity.savedScore = 50;
		setting(0.5f);
		assertTrue(isDialog());
		// Closing the reset dialog keeps level 7. Confirming clears the level and score, signs in
		// again, and the next pause stores "0".
		tap((RectF) get(GameCanvas.mainPage, "closeButton"));
		assertFalse(isDialog());
		assertEquals(7, activity.level);
		setting(0.5f);
		tap((RectF) get(GameCanvas.mainPage, "dialogButton"));
		assertFalse(isDialog());
		assertEquals(0, activity.level);
		assertEquals(0, MainActivity.savedScore);
		assertTrue(activity.isSignedIn());
		controller.pause();
		assertEquals("0", activity.getPreferences(0).getString("Level", null));
	}

	@Test
	public void backOnTheMainPageOpensTheExitDialogAndItsCloseButtonClosesIt() throws Exception {
		toMainPage();
		activity.onBackPressed();
		assertTrue(isDialog());
		assertEquals(false, get(GameCanvas.mainPage, "isResetDialog"));
		// Waits before tapping so that the dialog's close button can be hit.
		frames(100);
		tap((RectF) get(GameCanvas.mainPage, "closeButton"));
		assertFalse(isDialog());
		// Back closes the reset dialog too; the next Back opens the exit dialog.
		setting(0.5f);
		activity.onBackPressed();
		assertFalse(isDialog());
		activity.onBackPressed();
		assertTrue(isDialog());
		assertEquals(false, get(GameCanvas.mainPage, "isResetDialog"));
	}

	@Test
	public void sideMenuSlidesOutWithLeaderboardsOrSignInAndMoreGames() throws Exception {
		toMainPage();
		sideMenu(0);
		// The menu bar's left edge reaches 0.2 of the width, within one pixel. Row 0 then opens
		// leaderboards, because the client is signed in, and the menu closes after 300 ms.
		assertEquals(layout.width * 0.2f, ((RectF) get(GameCanvas.mainPage, "barRectF")).left, 1);
		Intent scores = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", scores.getAction());
		frames(300);
		assertEquals(false, get(GameCanvas.mainPage, "isShowMenu"));
		// Once disconnected, row 0 signs in instead of opening leaderboards.
		activity.getApiClient().disconnect();
		sideMenu(0);
		assertTrue(activity.isSignedIn());
		frames(300);
		sideMenu(3);
		Intent moreGames = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, moreGames.getAction());
		assertEquals(GameCanvas.gameInfo.publisherURL, moreGames.getDataString());
	}

	@Test
	public void volumeAndZoomKeysStepTheMusicVolume() throws Exception {
		toMainPage();
		AudioManager audio = GameCanvas.soundManager.audioManager;
		int volume = 5;
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		key("VOLUME_UP");
		assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// ZOOM_OUT lowers the volume too, so with VOLUME_DOWN it goes 6 to 5 to 4. ZOOM_IN then
		// raises it back to 5.
		key("ZOOM_OUT");
		key("VOLUME_DOWN");
		assertEquals(volume - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		key("ZOOM_IN");
		assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
