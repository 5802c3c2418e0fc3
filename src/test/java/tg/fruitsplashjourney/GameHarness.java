package tg.fruitsplashjourney;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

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

	MainActivity activity;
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
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		gameCanvas = (GameCanvas) ((ViewGroup) activity.findViewById(R.id.relativeLayout)).getChildAt(0);
		screen = Bitmap.createBitmap(gameCanvas.getWidth(), gameCanvas.getHeight(), Bitmap.Config.ARGB_8888);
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

	void swipe(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int step = 1; step <= 10; step++) {
			frames(FRAME_MS);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * step / 10, y1 + (y2 - y1) * step / 10);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	void key(String name) {
		int code = KeyEvent.keyCodeFromString(name.startsWith("KEYCODE_") ? name : "KEYCODE_" + name);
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
