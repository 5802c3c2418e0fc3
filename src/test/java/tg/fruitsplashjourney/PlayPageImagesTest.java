package tg.fruitsplashjourney;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;

/** The pictures PlayPage draws, read off the screen (the placeholders are solid colours). */
public class PlayPageImagesTest extends GameHarness {

	void assertColour(int expected, int x, int y) {
		int pixel = screen.getPixel(x, y);
		assertEquals(Color.red(expected), Color.red(pixel), 8);
		assertEquals(Color.green(expected), Color.green(pixel), 8);
		assertEquals(Color.blue(expected), Color.blue(pixel), 8);
	}

	@Test
	public void failedDialogShowsEachTargetsOwnFruit() throws Exception {
		toMainPage();
		// Level 3 wants fruit 2, the yellow triangle.
		openLevel(2);
		PlayPage.moves = 1;
		swap(THREE_ZEROS, 6, 5, 7, 5);
		frames(2000);
		// drawLooseContent's dialog and the first of its one target's icons.
		float left = layout.width * 0.05f + layout.startX * 1.5f;
		float top = layout.startY + layout.startX / 2;
		float width = layout.width - 2 * left;
		float height = layout.cellSide * 8 - layout.startX;
		float a = width / 5;
		assertColour(Color.parseColor("#fdd835"), (int) ((layout.width - a) / 2 + a * 0.25f), (int) (top + height * 0.51f));
	}

	@Test
	public void blastingRockTenShowsTheFourthRocksSheet() throws Exception {
		toMainPage();
		openLevel(0);
		PlayPage.structure[5][1] = 15;
		frames(FRAME_MS);
		assertColour(Color.parseColor("#5d4037"), (int) cellX(1), (int) cellY(5));
	}
}
