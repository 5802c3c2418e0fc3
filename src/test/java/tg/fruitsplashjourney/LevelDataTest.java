/*
 * Checks preparePlayPageData level by level against the fields PlayPage reads: world, board,
 * targets and moves, and that each call deals a new board array.
 */
package tg.fruitsplashjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import org.junit.Test;

public class LevelDataTest extends GameHarness {

	@Test
	public void everyLevelGetsItsWorldABoardAndTargetsThatMatchItsBlocksAndFitItsMoves() {
		start();
		LevelPage levelPage = new LevelPage(activity);
		for (int level = 0; level < GameStructure.TOTAL_LEVEL; level++) {
			levelPage.preparePlayPageData(level);
			assertEquals(level, PlayPage.level);
			assertEquals(level / 48, PlayPage.bgType);
			int[] blocks = new int[16];
			for (int[] row : PlayPage.structure)
				for (int cell : row)
					blocks[cell]++;
			int[] type = PlayPage.targetObjectType;
			assertTrue(type.length >= 1 && type.length <= 4);
			int fruit = 0;
			for (int i = 0; i < type.length; i++) {
				assertTrue(i == 0 || type[i - 1] < type[i]);
				int quantity = PlayPage.targetObjectQuantity[i];
				if (type[i] < 6) {
					assertEquals(0, blocks[type[i] + 6]);
					fruit += quantity;
				} else {
					assertEquals(blocks[type[i]], quantity);
				}
				RectF view = PlayPage.targetPointView[i];
				// Target icons must sit in the strip 8 to 9.3 cells below startY, under the 8-row
				// board, and leave 1.2 cells on the right of the screen for the last count.
				assertTrue(view.top >= layout.startY + layout.cellSide * 8 && view.bottom <= layout.startY + layout.cellSide * 9.3f);
				assertTrue(view.left >= 0 && view.right + layout.cellSide * 1.2f <= layout.width);
			}
			for (int block = 6; block <= 10; block++)
				assertTrue(blocks[block] == 0 || java.util.Arrays.binarySearch(type, block) >= 0);
			// Each move clears three or more, and the fruit wanted leaves a move to spare.
			assertTrue(fruit <= 3 * (PlayPage.moves - 1));
		}
	}

	@Test
	public void eachPreparationDealsAFreshCopyOfTheBoard() {
		start();
		LevelPage levelPage = new LevelPage(activity);
		levelPage.preparePlayPageData(14);
		int[][] played = PlayPage.structure;
		// Level 14 is stage 14 of world 0, whose block step is 5, so it gets BOARD[3] with a
		// candle (6) at (1,1); the 11 written here must not reach the next preparation.
		played[1][1] = 11;
		levelPage.preparePlayPageData(14);
		assertNotSame(played, PlayPage.structure);
		assertEquals(6, PlayPage.structure[1][1]);
	}
}
