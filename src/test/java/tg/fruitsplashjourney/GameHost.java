package tg.fruitsplashjourney;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

/**
 * The start command's host: it reads the user's input from standard input, a line each (tap X Y,
 * swipe X1 Y1 X2 Y2, back, key NAME, wait MS), lets the game's frames run between lines, and
 * writes the first frame and the screen after each line to a numbered PNG, printing which page
 * shows.
 */
public class GameHost extends GameHarness {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(GameHost.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** The words each known line needs, its first word included. */
	static final Map<String, Integer> WORDS = Map.of("tap", 3, "swipe", 5, "back", 1, "key", 2, "wait", 2);

	/** Handles one input line; false for a line it can't read. */
	boolean input(String line) throws ReflectiveOperationException {
		String[] word = line.trim().split("\\s+");
		if (word.length < WORDS.getOrDefault(word[0], 0))
			return false;
		float[] n = new float[word.length];
		try {
			for (int i = 1; i < word.length; i++)
				n[i] = word[0].equals("key") ? 0 : Float.parseFloat(word[i]);
		} catch (NumberFormatException e) {
			return false;
		}
		switch (word[0]) {
			case "tap": tap(n[1], n[2]); break;
			case "swipe": swipe(n[1], n[2], n[3], n[4]); break;
			case "back": activity.onBackPressed(); break;
			case "key":
				try {
					key(word[1]);
				} catch (NoSuchFieldException e) {
					return false;
				}
				break;
			case "wait": frames((long) n[1]); break;
			default: return false;
		}
		frames(500);
		return true;
	}

	@Test
	public void run() throws Exception {
		start();
		File folder = new File(System.getProperty("screens", "target/screens"));
		folder.mkdirs();
		// Screen 0 is the first frame, before any input.
		frames(FRAME_MS);
		int count = 0;
		shoot(folder, count);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			if (line.isBlank())
				continue;
			if (input(line))
				shoot(folder, ++count);
			else
				System.out.println("unknown input: " + line);
		}
	}

	void shoot(File folder, int count) throws IOException {
		File file = new File(folder, String.format("%03d.png", count));
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(count + ": " + page() + " (" + file + ")");
	}
}
