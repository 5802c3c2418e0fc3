/*
 * Checks how the game moves between its pages, driven by drags, taps and Back presses, and read
 * back through GameCanvas's static page flags and, by reflection, private fields of the page
 * objects. The world page, level page, side menu and Back chain are each covered. Every test first
 * goes to the main page, so it starts from the same place.
 */
package tg.fruitsplashjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NavigationTest extends GameHarness {

	/** A short swipe across the middle of the screen, to the left (next) or right (previous). */
	void slide(boolean isNext) {
		// The drag runs three cells below the board's top edge, across the part of the screen that
		// the pages slide in.
		float y = layout.startY + layout.cellSide * 3;
		// A drag from 0.55 to 0.4 of the width goes left and turns to the next page. A drag to 0.7
		// goes right and turns back. Either is only 0.15 of the width long.
		swipe(layout.width * 0.55f, y, isNext ? layout.width * 0.4f : layout.width * 0.7f, y);
		// Waits a second of frames so the page slide has settled before the test reads the page
		// index.
		frames(1000);
	}

	@Test
	public void worldPageStartsAtTheSavedLevelsWorldSwipesAndOpensTheCardsLevels() throws Exception {
		toMainPage();
		// A saved level of 50 should open the world page at worldType 1, not 0, so the starting
		// world follows saved progress.
		activity.level = 50;
		play();
		assertTrue(GameCanvas.isModePage);
		assertEquals(1, get(GameCanvas.modePage, "worldType"));
		slide(true);
		assertEquals(2, get(GameCanvas.modePage, "worldType"));
		card();
		assertTrue(GameCanvas.isLevelPage);
		assertEquals(2, LevelPage.worldType);
	}

	@Test
	public void levelPageSwipesItsPagesAndOpensOnlyUnlockedLevels() throws Exception {
		toMainPage();
		activity.level = 1;
		play();
		card();
		LevelPage page = GameCanvas.levelPage;
		// With level 1 as the highest unlocked, index 2 is locked and the tap leaves the level
		// page open. Index 0 on page 1 below is locked too. Index 1 on page 0 opens play at
		// PlayPage.level 1.
		level(2);
		assertTrue(GameCanvas.isLevelPage);
		slide(true);
		assertEquals(1, get(page, "pageType"));
		level(0);
		assertTrue(GameCanvas.isLevelPage);
		slide(false);
		assertEquals(0, get(page, "pageType"));
		level(1);
		assertTrue(GameCanvas.isPlayPage);
		assertEquals(1, PlayPage.level);
	}

	@Test
	public void helpAndAboutOpenFromTheSideMenuAndBackReturnsToTheMainPage() {
		toMainPage();
		for (int row = 1; row <= 2; row++) {
			// The side menu button sits at the left edge. The 300 ms wait lets the menu slide out
			// before a row is tapped. Rows lie 0.135 of the height apart from 0.45, so row 1 is
			// help at 0.585 and row 2 is about at 0.72.
			tap(layout.width * 0.05f, layout.height * 0.7f);
			frames(300);
			tap(layout.width * 0.3f, layout.height * (0.45f + row * 0.135f));
			assertTrue(row == 1 ? GameCanvas.isHelpPage : GameCanvas.isAboutPage);
			activity.onBackPressed();
			assertTrue(GameCanvas.isMainPage);
		}
	}

	@Test
	public void backGoesFromLevelsToWorldsToMainToTheExitDialogAndPausesPlay() throws Exception {
		toMainPage();
		play();
		card();
		// Each Back press steps one page outward: levels to worlds, then to main, then to the exit
		// dialog. The fourth press closes that dialog instead of leaving.
		activity.onBackPressed();
		assertTrue(GameCanvas.isModePage);
		activity.onBackPressed();
		assertTrue(GameCanvas.isMainPage);
		activity.onBackPressed();
		assertEquals(true, get(GameCanvas.mainPage, "isDialog"));
		activity.onBackPressed();
		assertEquals(false, get(GameCanvas.mainPage, "isDialog"));
		openLevel(0);
		// During play, Back pauses the game rather than leaving the play page.
		activity.onBackPressed();
		assertTrue(PlayPage.isPause);
	}
}
