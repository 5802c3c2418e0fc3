/*
 * Shows the about screen. The constructor decodes a background and an about image, and aboutCanvas
 * stretches both over the whole screen each frame, the about image on top. mainPage hands
 * GameCanvas a new MainPage, plays sound 1, swaps the page flags and recycles this page before
 * dropping GameCanvas's reference to it.
 */
package tg.fruitsplashjourney;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;

public class AboutPage extends GameStructure {
	
	private static final String TAG="AboutPage";
	private Bitmap BG;
	private Bitmap aboutContent;
	
	public AboutPage(Context context)
	{
		BG=BitmapFactory.decodeResource(context.getResources(), R.drawable.play_page1);
		aboutContent=BitmapFactory.decodeResource(context.getResources(), R.drawable.about_page);
	}
	
	/**
	 * Background and about image are both stretched to the full screen, as on the help page.
	 */
	void aboutCanvas(Canvas canvas) 
	{
		try
		{
		annonymousRect.set(0, 0, BG.getWidth(), BG.getHeight());
		annonymousRectF.set(0,0,width,height);
		canvas.drawBitmap(BG,annonymousRect,annonymousRectF,null);
		annonymousRect.set(0, 0, aboutContent.getWidth(), aboutContent.getHeight());
		canvas.drawBitmap(aboutContent,annonymousRect,annonymousRectF,null);
		}
		catch(Exception e)
		{
			// A failed draw is logged, and the frame ends without the rest of this page.
			Log.d(TAG,"Exception in aboutCanvas method ", e);
		}
	}
	
	/**
	 * Back to the main page, in the order HelpPage.mainPage keeps.
	 */
	void mainPage()
	{
		GameCanvas.mainPage=new MainPage(GameCanvas.context);
		GameCanvas. soundManager.playSound(1, 1.5f);
		GameCanvas.isMainPage=true;
		GameCanvas.isAboutPage=false;
		GameCanvas.recycle(this);
		GameCanvas.aboutPage=null;
	}

	void aboutTouch(MotionEvent e)
	{
	}
}
