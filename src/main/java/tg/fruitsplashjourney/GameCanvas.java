/*
 * Hosts the game on a SurfaceView. The constructor loads shared bitmaps, the screen size and the
 * first pages into static fields that the page classes read. The surface callbacks start and stop
 * a GameThread bound to this view. Drawing and touch input are routed by static page flags checked
 * in a fixed order, so the first true flag picks which page draws, which ad banners are visible
 * and which page receives the touch.
 */
package tg.fruitsplashjourney;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GameCanvas extends SurfaceView implements
		SurfaceHolder.Callback {

	private static final String TAG="GameCanvas";
	static SoundManager soundManager;
	private GameThread gameThread;
	/**
	 * Screen size in pixels, filled from display metrics in the constructor; GameStructure copies
	 * these when it is built, so they must be set before any GameStructure object is made.
	 */
	public static float height,width;
	static GameInfo gameInfo;
	static Bitmap closeButton,button;	
	/**
	 * Page flags, switched by page transitions; only the splash flag starts true.
	 */
	public static boolean isAboutPage=false;
	public static boolean isHelpPage=false;
	public static boolean isLevelPage=false;
	public static boolean isMainPage=false;
	public static boolean isModePage=false;
	public static boolean isPlayPage=false;
	public static boolean isSplashScreen=true;
	static MainPage mainPage;
	static SplashScreen splashScreen;
	public static Context context;
	static AboutPage aboutPage;
	static HelpPage helpPage;
	static LevelPage levelPage;
	static ModePage modePage;
	static PlayPage playPage;

	public GameCanvas(Context context, AttributeSet attrs) {
		super(context, attrs);		
		// Any exception here is logged and the remaining steps are skipped, leaving the later
		// static fields null.
		try
	{
			GameCanvas.context=context;			
		getHolder().addCallback(this);
		getHolder().setFormat(PixelFormat.RGBA_8888);
		setFocusable(true);
		final DisplayMetrics dm = context.getResources().getDisplayMetrics();
		height = dm.heightPixels;
		width = dm.widthPixels;
		closeButton=BitmapFactory.decodeResource(getResources(), R.drawable.close_button);
		button=BitmapFactory.decodeResource(getResources(), R.drawable.button);
		gameInfo=new GameInfo(context);
		splashScreen=new SplashScreen(context);
		mainPage=new MainPage(context);
		soundManager=new SoundManager(context);

	}
	catch (Exception e)
	{
		Log.d(TAG,"Exception in GameCanvas Constructor", e);
	}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A new thread is created each time the surface appears, because a Java thread that has
		// finished cannot be started again.
		gameThread = new GameThread(getHolder(), this);
		gameThread.setRunning(true);
		gameThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Join is retried after an interruption so the method does not return while the thread may
		// still be drawing to the surface being released.
		boolean retry = true;
		gameThread.setRunning(false);
		while (retry) {
			try {
				gameThread.join();
				retry = false;
			} catch (InterruptedException e) {
				Log.d(TAG,"Exception in surfaceDestroyed", e);
			}
		}
	}

	static void recycle(Object object){
		
	}

	@Override
	public void draw(Canvas canvas) {
		try
	{
			// The branches are tested in order, so if two flags are briefly true the earlier one
			// wins; a page whose object is still null throws here, and the exception is only
			// logged.
			if(isSplashScreen)
			{
				splashScreen.splashCanvas(canvas);
				MainActivity.adService.isTopAdVisible(false);
				MainActivity.adService.isBottomAdVisible(false);
			}
			else if(isMainPage)
			{
				mainPage.mainCanvas(canvas);
				MainActivity.adService.isTopAdVisible(true);
				MainActivity.adService.isBottomAdVisible(false);
			}
			else if(isHelpPage)
			{
				helpPage.helpCanvas(canvas);
				MainActivity.adService.isTopAdVisible(false);
				MainActivity.adService.isBottomAdVisible(true);
			}
			else if(isLevelPage)
			{
				levelPage.levelCanvas(canvas);
				MainActivity.adService.isTopAdVisible(true);
				MainActivity.adService.isBottomAdVisible(true);
			}
			else if(isPlayPage)
			{
				playPage.playCanvas(canvas);
				MainActivity.adService.isTopAdVisible(false);
				MainActivity.adService.isBottomAdVisible(true);
			}
			else if(isAboutPage)
			{
				aboutPage.aboutCanvas(canvas);
				MainActivity.adService.isTopAdVisible(true);
				MainActivity.adService.isBottomAdVisible(true);
			}
			else if(isModePage)
			{
				modePage.modeCanvas(canvas);
				MainActivity.adService.isTopAdVisible(true);
				MainActivity.adService.isBottomAdVisible(true);
			}
	}
	catch (Exception e)
	{
		Log.d(TAG,"Exception in GameCanvas draw Canvas", e);
	}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		try
	{
			// There is no splash screen branch, so touches during the splash screen are ignored.
			if(isMainPage)
			{
				mainPage.mainTouch(e);
			}
			else if(isLevelPage)
			{
				levelPage.levelTouch(e);
			}
			else if(isPlayPage)
			{
				playPage.playTouch(e);
			}
			else if(isAboutPage)
			{
				aboutPage.aboutTouch(e);
			}
			else if(isHelpPage)
			{
				helpPage.helpTouch(e);
			}
			else if(isModePage)
			{
				modePage.modeTouch(e);
			}
	}
	catch (Exception exception)
	{
		Log.d(TAG,"Exception in Game Canvas on Touch Event", exception);
	}
		// Always reports the event as handled, even when no page took it.
		return true;
	}	
}
