package tg.fruitsplashjourney;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Random;

/** Boards (a hexadecimal digit a cell, 6..11 upgraded fruit) with no run until the swap named. */
public class MatchRulesTest extends GameHarness {

	static final String[][] RUNS = {
		{"01234501", "23450121", "45012345", "01234501", "23450121", "45012345", "01234501", "22422123"},
		PlayTest.FOUR_TWOS,
		THREE_ZEROS,
		{"01234501", "23450121", "45012345", "01234501", "03450121", "30012345", "01234501", "03450123"},
		{"01234501", "23450121", "45012345", "41234501", "03450121", "05012345", "30234501", "03450123"},
		{"01234501", "23450121", "45012345", "01234501", "23450121", "05012345", "01234501", "20450123"}};
	/** The swap of each board above: row and column of both cells. */
	static final int[][] RUN_SWAPS = {{6, 2, 7, 2}, {6, 4, 7, 4}, {6, 5, 7, 5}, {5, 0, 5, 1}, {6, 0, 6, 1}, {7, 0, 7, 1}};
	/** Cells cleared: a run is counted again from each cell that starts a run of three or more. */
	static final int[] RUN_SCORES = {12, 7, 3, 12, 7, 3};

	/** Once (6,5) and (7,5) swap and three 0s clear, the cells falling into row 7 make four 4s. */
	static final String[] CASCADE = {"01234501", "23450121", "45012345", "01234501", "23450121", "45012345", "01244001", "24400123"};
	/** Three 0s when (6,5) and (7,5) swap, one of them upgraded (6). */
	static final String[] UPGRADED_ZEROS = {"01234501", "23450121", "45012345", "01234501", "23450121", "45012345", "01234001", "23460123"};
	/** Three 4s in row 2 beside the candle at (1,1) when (2,2) and (3,2) swap. */
	static final String[] NEXT_TO_CANDLE = {"01234501", "23450121", "44012345", "01434501", "23450121", "45012345", "01234501", "23450123"};
	/** Three 2s in row 1 beside the rock at (2,1) when (0,2) and (1,2) swap. */
	static final String[] NEXT_TO_ROCK = {"01234501", "22450121", "45012345", "01234501", "23450121", "45012345", "01234501", "23450123"};
	/** Three 4s in row 4 when (3,4) and (4,4) swap; three 5s there when (3,5) and (4,5) do. */
	static final String[] THREE_FOURS = {"01234501", "23450121", "45012345", "01234501", "23440121", "45012345", "01234501", "23450123"};
	static final String[] THREE_FIVES = {"01234501", "23450121", "45012345", "01234501", "23455121", "45012345", "01234501", "23450123"};
	/** Three 2s in row 7 when (6,5) and (7,5) swap, the board's only 2s; two upgraded 0s (6). */
	static final String[] LAST_TWOS = {"61345013", "34501345", "50134501", "13450134", "45013456", "01345013", "34501245", "50122501"};

	/** Runs the frames of a turn until its first clearing has counted the targets. */
	int[] untilCounted(PlayPage page) throws Exception {
		while (!(boolean) get(page, "isMatrixUpdated"))
			frames(FRAME_MS);
		return (int[]) get(page, "objectQuantity");
	}

	@Test
	public void runsOfThreeFourAndFiveAcrossAndDownClearAndCostAMoveEach() throws Exception {
		toMainPage();
		PlayPage page = openLevel(0);
		// More 0s than the runs collect, so no win ends the level.
		((int[]) get(page, "objectQuantity"))[0] = 99;
		for (int k = 0; k < RUNS.length; k++) {
			int score = (int) get(page, "score");
			swap(RUNS[k], RUN_SWAPS[k][0], RUN_SWAPS[k][1], RUN_SWAPS[k][2], RUN_SWAPS[k][3]);
			assertEquals(RUN_SCORES[k], (int) get(page, "score") - score);
			assertEquals(35 - k, PlayPage.moves);
			frames(2000);
		}
	}

	@Test
	public void swapMakingNoRunSwapsBackAndCostsNoMove() throws Exception {
		toMainPage();
		PlayPage page = openLevel(0);
		swap(THREE_ZEROS, 7, 0, 7, 1);
		frames(1000);
		assertEquals(36, PlayPage.moves);
		assertEquals(0, get(page, "score"));
		assertArrayEquals(board(THREE_ZEROS), (int[][]) get(page, "matrix"));
		assertEquals(true, get(page, "isTouchInput"));
	}

	@Test
	public void fallenCellsThatMakeARunClearInTheSameMove() throws Exception {
		toMainPage();
		PlayPage page = openLevel(0);
		swap(CASCADE, 6, 5, 7, 5);
		assertEquals(3, get(page, "score"));
		frames(3000);
		assertTrue((int) get(page, "score") >= 3 + 7);
		assertEquals(35, PlayPage.moves);
	}

	@Test
	public void upgradedFruitCountsTwiceAndCandlesAndRocksAreRecountedFromTheBoard() throws Exception {
		toMainPage();
		PlayPage page = openLevel(0);
		swap(UPGRADED_ZEROS, 6, 5, 7, 5);
		assertArrayEquals(new int[] {1}, untilCounted(page));
		// Level 15 has eight candles; its targets are fruit 2 and the candles.
		toMainPage();
		page = openLevel(14);
		assertArrayEquals(new int[] {2, 6}, PlayPage.targetObjectType);
		swap(NEXT_TO_CANDLE, 2, 2, 3, 2);
		assertEquals(11, PlayPage.structure[1][1]);
		assertEquals(7, untilCounted(page)[1]);
		// Level 5 has four rocks 7 and four rocks 8 beside fruit 4.
		toMainPage();
		page = openLevel(4);
		assertArrayEquals(new int[] {4, 7, 8}, PlayPage.targetObjectType);
		swap(NEXT_TO_ROCK, 0, 2, 1, 2);
		assertEquals(12, PlayPage.structure[2][1]);
		assertEquals(3, untilCounted(page)[1]);
		frames(1000);
		assertEquals(1, PlayPage.structure[2][1]);
	}

	@Test
	public void thirtyClearedCellsSendMeteorsThatUpgradeTargetFruit() throws Exception {
		toMainPage();
		PlayPage page = openLevel(0);
		set(page, "boosterScore", 27f);
		swap(THREE_ZEROS, 6, 5, 7, 5);
		frames(3000);
		assertEquals(0f, (float) get(page, "boosterScore"), 0);
		int upgraded = 0;
		for (int[] row : (int[][]) get(page, "matrix"))
			for (int cell : row)
				upgraded += cell == 6 ? 1 : 0;
		assertTrue(upgraded >= 1);
		// Level 15 wants fruit 2 and candles: once no plain 2 is left, a full meter sends no meteor.
		toMainPage();
		page = openLevel(14);
		set(page, "random", new Random() {
			@Override
			public int nextInt(int bound) {
				int next = super.nextInt(bound);
				return bound == 6 && next == 2 ? 4 : next;
			}
		});
		set(page, "boosterScore", 27f);
		swap(LAST_TWOS, 6, 5, 7, 5);
		frames(3000);
		assertEquals(0f, (float) get(page, "boosterScore"), 0);
		assertEquals(true, get(page, "isTouchInput"));
	}

	@Test
	public void levelIsWonOnlyOnceEveryTargetIsMet() throws Exception {
		toMainPage();
		// Level 17 wants fruits 4 and 5.
		PlayPage page = openLevel(16);
		assertArrayEquals(new int[] {4, 5}, PlayPage.targetObjectType);
		int[] left = (int[]) get(page, "objectQuantity");
		left[0] = 3;
		left[1] = 3;
		swap(THREE_FOURS, 3, 4, 4, 4);
		frames(2000);
		assertTrue(left[0] <= 0);
		assertEquals(false, get(page, "isDialog"));
		swap(THREE_FIVES, 3, 5, 4, 5);
		frames(2000);
		assertEquals(true, get(page, "isWin"));
	}
}
