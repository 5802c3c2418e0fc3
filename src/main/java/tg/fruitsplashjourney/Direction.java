package tg.fruitsplashjourney;

/**
 * Arrow directions on the board, and the two axes that getMin and getMax measure a run along.
 */
public enum Direction {
	LEFT,RIGHT,UP,DOWN,HORIZONTAL,VERTICAL
}
