/*
 * Tests of the play page: swaps that make runs, moves and score, the win and failed dialogs with
 * their buttons, pause, the idle hint, re-dealing a board with no move, runs of four, and
 * leaderboard submission. Boards are given as eight strings of fruit digits, one string per row,
 * and swap loads one before exchanging two cells. Private fields such as matrix, score and
 * objectQuantity are read and written by reflection. Setting PlayPage.moves to 1 makes the next
 * swap the last move, so its outcome decides the level.
 */
package tg.fruitsplashjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;

import com.google.android.gms.games.Games;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * In FOUR_TWOS, cell (6,4) holds 2 and cell (7,4) holds 4. Swapping them turns row 7 into 0 1 2 2
 * 2 2 3 0.
 */
public class PlayTest extends GameHarness {

	/** Row 7 makes four 2s (columns 2..5) when (6,4) and (7,4) swap; fruit 0 lies at both ends. */
	static final String[] FOUR_TWOS = {
		"01234501",
		"23450121",
		"45012345",
		"01234501",
		"23450121",
		"45012345",
		"01232501",
		"01224230"};

	/** Every fruit differs from its neighbours along both diagonals' lines: no swap makes a run. */
	static final String[] NO_MOVE = {
		"01234501",
		"12345012",
		"23450123",
		"34501234",
		"45012345",
		"50123450",
		"01234501",
		"12345012"};

	@Test
	public void swapMakingARunClearsItCollectsTargetsAndCostsAMove() throws Exception {
		toMainPage();
		PlayPage page = openLevel(0);
		assertEquals(36, PlayPage.moves);
		// One swap that clears three 0s costs one move, 36 to 35, and scores 3.
		swap(THREE_ZEROS, 6, 5, 7, 5);
		assertEquals(35, PlayPage.moves);
		assertEquals(3, get(page, "score"));
		frames(2000);
		// After the clearing animation, fewer of fruit 0 remain to collect. Every cell is also
		// below 12.
		assertTrue(((int[]) get(page, "objectQuantity"))[0] <= 2);
		for (int[] row : (int[][]) get(page, "matrix"))
			for (int cell : row)
				assertTrue(cell < 12);
		assertEquals(true, get(page, "isTouchInput"));
	}

	@Test
	public void meetingTheTargetsWinsUnlocksTheNextLevelAndAddsTheScore() throws Exception {
		toMainPage();
		PlayPage page = openLevel(0);
		// The last move meets them: the level is won.
		PlayPage.moves = 1;
		winWithThreeZeros(page);
		assertEquals(true, get(page, "isDialog"));
		assertEquals(true, get(page, "isWin"));
		// Winning level 0 while it is the highest unlocked level raises the saved level to 1.
		assertEquals(1, activity.level);
		assertEquals(get(page, "score"), MainActivity.savedScore);
		tap((RectF) get(page, "likeButton"));
		Intent store = shadowOf(activity).getNextStartedActivity();
		// The like button opens the game's store page, GameInfo.gameURL.
		assertEquals(GameInfo.gameURL, store.getDataString());
		// On the win dialog, this button goes to the next level. There objectQuantity[0] is 5.
		tap((RectF) get(page, "rectangularButton"));
		assertEquals(1, PlayPage.level);
		assertEquals(false, get(page, "isDialog"));
		assertEquals(5, ((int[]) get(page, "objectQuantity"))[0]);
	}

	@Test
	public void runningOutOfMovesShowsTheFailedDialogEvenAfterAWinAndRetryDealsAgain() throws Exception {
		toMainPage();
		PlayPage page = openLevel(0);
		winWithThreeZeros(page);
		tap((RectF) get(page, "rectangularButton"));
		// Clears what the next level shows before play starts, so the swap below reaches the
		// board.
		closeChallenge();
		// Level 2 wants fruit 1: three 0s on the last move lose it.
		PlayPage.moves = 1;
		swap(THREE_ZEROS, 6, 5, 7, 5);
		frames(2000);
		assertEquals(true, get(page, "isDialog"));
		assertEquals(false, get(page, "isWin"));
		// A loss leaves the unlocked level at 1.
		assertEquals(1, activity.level);
		// On the failed dialog, this button deals the same level again, with its 36 moves and
		// target count restored.
		tap((RectF) get(page, "rectangularButton"));
		assertEquals(false, get(page, "isDialog"));
		assertEquals(1, PlayPage.level);
		assertEquals(36, PlayPage.moves);
		assertEquals(5, ((int[]) get(page, "objectQuantity"))[0]);
	}

	@Test
	public void pauseButtonAndBackPauseTheGameAndItsMusic() throws Exception {
		toMainPage();
		PlayPage page = openLevel(0);
		tap((RectF) get(page, "pauseRectf"));
		assertTrue(PlayPage.isPause);
		assertFalse(GameCanvas.soundManager.mediaPlayer.isPlaying());
		// Waits for the pause dialog before its buttons are tapped. Its rectangular button resumes
		// the game and the music, and circularButton1 leaves for the main page.
		frames(100);
		tap((RectF) get(page, "rectangularButton"));
		assertFalse(PlayPage.isPause);
		assertTrue(GameCanvas.soundManager.mediaPlayer.isPlaying());
		activity.onBackPressed();
		assertTrue(PlayPage.isPause);
		frames(100);
		tap((RectF) get(page, "circularButton1"));
		assertTrue(GameCanvas.isMainPage);
		assertFalse(GameCanvas.isPlayPage);
	}

	@Test
	public void idleBoardPulsesTheHintAndABoardWithNoMoveIsDealtAgain() throws Exception {
		toMainPage();
		PlayPage page = openLevel(0);
		// After a little over six seconds with no touch, the hint is on. hintMotion changes over
		// the next 100 ms, so the hint pulses.
		frames(6100);
		assertEquals(true, get(page, "isHint"));
		float pulse = (float) get(page, "hintMotion");
		frames(100);
		assertTrue(pulse != (float) get(page, "hintMotion"));
		// The next deal draws a board with no move first: it is dealt again.
		int[][] noMove = board(NO_MOVE);
		set(page, "random", new Random() {
			int dealt;

			@Override
			public int nextInt(int bound) {
				// The first 64 calls return NO_MOVE's cells in row order: dealt/8 picks the row
				// and dealt%8 the column, both read before the increment, so dealt 9 gives row 1,
				// column 1. Later calls fall back to real random numbers, so a re-deal differs.
				return dealt < 64 ? noMove[dealt / 8][dealt++ % 8] : super.nextInt(bound);
			}
		});
		page.setLevel(0);
		// The no-move board was replaced, and the new board has at least one match in matchAll.
		assertFalse(Arrays.deepEquals(noMove, (int[][]) get(page, "matrix")));
		assertFalse(((List<?>) get(page, "matchAll")).isEmpty());
	}

	@Test
	public void runOfFourSendsArrowsThatUpgradeTheTargetsInItsLine() throws Exception {
		toMainPage();
		PlayPage page = openLevel(0);
		swap(FOUR_TWOS, 6, 4, 7, 4);
		// Row 7's four 2s score 7. Once the arrows land, the 0s at both ends of that row become 6.
		assertEquals(7, get(page, "score"));
		frames(2000);
		int[][] matrix = (int[][]) get(page, "matrix");
		assertEquals(6, matrix[7][0]);
		assertEquals(6, matrix[7][7]);
	}

	@Test
	public void winWithASavedScoreOfAHundredSubmitsItToTheLeaderboard() throws Exception {
		toMainPage();
		Games.Leaderboards.scores.clear();
		MainActivity.savedScore = 100;
		winWithThreeZeros(openLevel(0));
		// The win adds at least 3 to the saved 100. The value submitted under the leaderboard id
		// equals the new saved score.
		assertTrue(MainActivity.savedScore >= 103);
		assertEquals(Long.valueOf(MainActivity.savedScore), Games.Leaderboards.scores.get(activity.getString(R.string.leaderboardId)));
	}
}
