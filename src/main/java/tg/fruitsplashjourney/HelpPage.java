/*
 * Shows a static help screen: a background and then the help image are both stretched over the
 * full screen, and back navigation returns to a freshly built main page.
 */
package tg.fruitsplashjourney;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;

public class HelpPage extends GameStructure {
	
	private static final String TAG="HelpPage";
	private Bitmap BG;
	private Bitmap helpContent;
	
	/**
	 * Implicitly uses the no-argument GameStructure constructor, so the inherited bitmaps and
	 * paints stay null here.
	 */
	public HelpPage(Context context)
	{
		BG=BitmapFactory.decodeResource(context.getResources(), R.drawable.play_page1);
		helpContent=BitmapFactory.decodeResource(context.getResources(), R.drawable.help_page);
	}
	
	void helpCanvas(Canvas canvas) 
	{
		try
		{
		annonymousRect.set(0, 0, BG.getWidth(), BG.getHeight());
		annonymousRectF.set(0,0,width,height);
		canvas.drawBitmap(BG,annonymousRect,annonymousRectF,null);
		annonymousRect.set(0, 0, helpContent.getWidth(), helpContent.getHeight());
		canvas.drawBitmap(helpContent,annonymousRect,annonymousRectF,null);
		}
		catch(Exception e)
		{
			Log.d(TAG,"Exception in helpCanvas method ", e);
		}
	}
	
	void mainPage()
	{
		// The new MainPage exists before the flag flips. isMainPage is set before isHelpPage is
		// cleared, and draw tests the main page first, so a frame drawn between these lines shows
		// the main page.
		GameCanvas.mainPage=new MainPage(GameCanvas.context);
		GameCanvas. soundManager.playSound(1, 1.5f);
		GameCanvas.isMainPage=true;
		GameCanvas.isHelpPage=false;
		GameCanvas.recycle(this);
		GameCanvas.helpPage=null;
	}

	void helpTouch(MotionEvent e)
	{
	}
}
