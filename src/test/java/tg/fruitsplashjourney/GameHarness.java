package tg.fruitsplashjourney;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The host's part, shared by the start command and the tests: MainActivity under Robolectric on a
 * phone-sized portrait screen, with real drawing and the app's clock following Robolectric's;
 * input handed to GameCanvas as a device would, and frames drawn as GameThread does on a device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "tg.fruitsplashjourney")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameHarness {

	static final long FRAME_MS = 16;

	/** No run on the board; row 7 makes three 0s (columns 3..5) when (6,5) and (7,5) swap. */
	static final String[] THREE_ZEROS = {
		"01234501",
		"23450121",
		"45012345",
		"01234501",
		"23450121",
		"45012345",
		"01234001",
		"23400123"};

	ActivityController<MainActivity> controller;
	MainActivity activity;
	GameStructure layout;
	GameCanvas gameCanvas;
	Bitmap screen;

	/**
	 * Builds and resumes MainActivity, the host telling Robolectric's MediaPlayer of the raw sounds:
	 * an hour long, since the shadow's restarts of a short looping track flood the main looper.
	 */
	void start() {
		// The pages keep their state in statics, which outlive a test: each start begins afresh.
		GameCanvas.isSplashScreen = true;
		GameCanvas.isMainPage = GameCanvas.isModePage = GameCanvas.isLevelPage = GameCanvas.isPlayPage = GameCanvas.isHelpPage = GameCanvas.isAboutPage = false;
		PlayPage.isPause = false;
		MainActivity.savedScore = 0;
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		gameCanvas = (GameCanvas) ((ViewGroup) activity.findViewById(R.id.relativeLayout)).getChildAt(0);
		screen = Bitmap.createBitmap(gameCanvas.getWidth(), gameCanvas.getHeight(), Bitmap.Config.ARGB_8888);
		layout = new GameStructure();
	}

	/** Starts the app and lets the splash's 5.5 s pass. */
	void toMainPage() {
		start();
		frames(FRAME_MS);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5600));
		frames(FRAME_MS);
	}

	/**
	 * From the main page, opens an unlocked level as the player does: PLAY, the card of its world
	 * and its button (both pages start at the highest unlocked level), then closes the challenge.
	 */
	PlayPage openLevel(int level) throws Exception {
		activity.level = level;
		play();
		card();
		level(level % 16);
		closeChallenge();
		return GameCanvas.playPage;
	}

	/** Taps PLAY on the main page. */
	void play() {
		tap(layout.width / 2, layout.height * 0.53f);
	}

	/** Taps the card of the world that shows. */
	void card() {
		tap(layout.width / 2, layout.startY + layout.cellSide * 3);
	}

	/** Taps the button of the j-th level of the page that shows. */
	void level(int j) {
		tap(cellX(2 * (j % 4) + 0.5f), cellY(2 * (j / 4) + 0.5f));
	}

	void closeChallenge() throws Exception {
		frames(600);
		tap((RectF) get(GameCanvas.playPage, "rectangularButton"));
		frames(FRAME_MS);
	}

	/** Puts these rows on the board (a hexadecimal digit a cell) and swaps two neighbours by a swipe. */
	void swap(String[] rows, int i1, int j1, int i2, int j2) throws Exception {
		int[][] matrix = (int[][]) get(GameCanvas.playPage, "matrix");
		int[][] board = board(rows);
		for (int i = 0; i < 8; i++)
			System.arraycopy(board[i], 0, matrix[i], 0, 8);
		swipe(cellX(j1), cellY(i1), cellX(j2), cellY(i2));
	}

	/** Wins an open level whose one target is fruit 0: three are left, and THREE_ZEROS collects them. */
	void winWithThreeZeros(PlayPage page) throws Exception {
		((int[]) get(page, "objectQuantity"))[0] = 3;
		swap(THREE_ZEROS, 6, 5, 7, 5);
		frames(2000);
	}

	/** The board these rows write, a hexadecimal digit a cell. */
	static int[][] board(String[] rows) {
		int[][] board = new int[8][8];
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++)
				board[i][j] = Character.digit(rows[i].charAt(j), 16);
		return board;
	}

	float cellX(float j) {
		return layout.startX + (j + 0.5f) * layout.cellSide;
	}

	float cellY(float i) {
		return layout.startY + (i + 0.5f) * layout.cellSide;
	}

	static Object get(Object object, String name) throws Exception {
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}

	static void set(Object object, String name, Object value) throws Exception {
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(object, value);
	}

	/** Lets the clock move one frame at a time, drawing each frame. */
	void frames(long ms) {
		for (long t = 0; t < ms; t += FRAME_MS) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
			gameCanvas.draw(new Canvas(screen));
		}
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		gameCanvas.onTouchEvent(event);
		event.recycle();
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(FRAME_MS);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void tap(RectF button) {
		tap(button.centerX(), button.centerY());
	}

	void swipe(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int step = 1; step <= 10; step++) {
			frames(FRAME_MS);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * step / 10, y1 + (y2 - y1) * step / 10);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	void key(String name) throws ReflectiveOperationException {
		int code = KeyEvent.class.getField("KEYCODE_" + name).getInt(null);
		activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	static String page() {
		if (GameCanvas.isSplashScreen) return "splash";
		if (GameCanvas.isMainPage) return "main page";
		if (GameCanvas.isHelpPage) return "help page";
		if (GameCanvas.isLevelPage) return "level page";
		if (GameCanvas.isPlayPage) return "play page";
		if (GameCanvas.isAboutPage) return "about page";
		if (GameCanvas.isModePage) return "world page";
		return "none";
	}
}
