/*
 * Shows a black splash with a logo and a loading bar, then hands the game to the main page.
 * splashCanvas lays things out by orientation each frame. drawLoading times itself from its first
 * call and fills one bar segment per half second. After about 5.5 seconds it builds the MainPage,
 * starts the music, may begin a Google Play services sign-in and switches GameCanvas's page flags.
 */
package tg.fruitsplashjourney;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class SplashScreen extends GameStructure
{
	private static final String TAG = "SplashScreen";
	private Bitmap companyLogo;
	private Paint paint;
	private boolean isLoad;
	private long startTime;
	public SplashScreen(Context context) 
	{
		super(context);
		paint=new Paint();
		paint.setColor(Color.parseColor("#33FFFF"));
		paint.setAntiAlias(true);
		paint.setTextAlign(Align.CENTER);
		paint.setStrokeWidth(width*0.01f);
		paint.setTypeface(gamePaint.getTypeface());
		paint.setShadowLayer(width*0.015f,0,0,Color.BLUE);
		companyLogo=BitmapFactory.decodeResource(context.getResources(), R.drawable.tg);
		// The logo becomes a square 40% of the width in portrait or 40% of the height in
		// landscape; any other orientation keeps its decoded size.
		if(context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT)
		companyLogo=Bitmap.createScaledBitmap(companyLogo,(int)(width*0.4f), (int)(width*0.4f), true);
		else if(context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE)
			companyLogo=Bitmap.createScaledBitmap(companyLogo,(int)(height*0.4f), (int)(height*0.4f), true);
		
	}
	
	void splashCanvas(Canvas canvas)
	{
		canvas.drawColor(Color.BLACK);
		// If the orientation is neither portrait nor landscape, only the black fill is drawn and
		// drawLoading never runs, so the timer does not start.
		if(GameCanvas.context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT)
		{
		canvas.drawBitmap(companyLogo,width*0.5f-companyLogo.getWidth()*0.5f,height*0.3f,null);
		drawLoading(canvas,new RectF(width*0.25f, height*0.75f, width*0.75f, height*0.85f));
		}
		else if(GameCanvas.context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE)
		{
			canvas.drawBitmap(companyLogo,width*0.5f-companyLogo.getWidth()*0.5f,height*0.2f,null);
			drawLoading(canvas,new RectF(width*0.35f, height*0.65f, width*0.65f, height*0.85f));
		}
	}
	
	private void drawLoading(Canvas canvas,RectF rect)
	{
		// isLoad makes startTime get set only on the first frame, so elapsed time counts from when
		// the bar first appears.
		if(!isLoad)
			startTime=System.currentTimeMillis();
		isLoad=true;
		paint.setTextSize(rect.width()*0.15f);
		paint.setStyle(Style.FILL);
		canvas.drawText("LOADING",rect.left+rect.width()*0.4f,rect.top+rect.height()*0.5f-rect.height()*0.05f,paint);
		paint.setStyle(Style.STROKE);
		// The lower half of rect holds the rounded bar; two triangles straddle its bottom edge at
		// 60% and 70% across.
		canvas.drawRoundRect(new RectF(rect.left,rect.top+rect.height()*0.5f+rect.height()*0.05f,rect.right,rect.bottom), rect.height()*0.15f, rect.height()*0.15f, paint);
		canvas.drawPath(drawTriangle(new RectF(rect.left+rect.width()*0.6f,rect.bottom-rect.height()*0.05f,rect.left+rect.width()*0.65f,rect.bottom+rect.height()*0.05f)), paint);
		canvas.drawPath(drawTriangle(new RectF(rect.left+rect.width()*0.7f,rect.bottom-rect.height()*0.05f,rect.left+rect.width()*0.75f,rect.bottom+rect.height()*0.05f)), paint);
		paint.setAlpha(75);
		// Ten faint ticks at alpha 75 mark the empty segments; alpha goes back to 255 before the
		// filled ones are drawn.
		for(int i=0;i<10;i++)
		{
			canvas.drawLine(rect.left+(rect.width()*i)/10,rect.top+rect.height()*0.5f+rect.height()*0.1f+rect.height()*0.05f, rect.left+(rect.width()*i)/10, rect.bottom-rect.height()*0.1f, paint);
		}
		paint.setAlpha(255);
		// Integer division counts whole half seconds, so this holds from 5500 ms on (5500/500 = 11
		// > 10).
		if((System.currentTimeMillis()-startTime)/500>10L)
		{
			// If anything here throws, the flags stay unchanged and the whole block runs again
			// next frame.
			try
			{
				GameCanvas.mainPage=new MainPage(GameCanvas.context);
				if(SoundManager.isSound)
					GameCanvas.soundManager.mediaPlayer.start();
				if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(GameCanvas.context)==ConnectionResult.SUCCESS)
				{
					if(!MainActivity.mainActivity.isSignedIn())
						MainActivity.mainActivity.getGameHelper().beginUserInitiatedSignIn();
				}
				GameCanvas.isMainPage=true;
				GameCanvas.isSplashScreen=false;
				GameCanvas.splashScreen=null;
			}
			catch(Exception exception)
			{
				Log.d(TAG,"Exception in signin");
			}
		}
		else
		{
			// One solid tick per elapsed half second, e.g. 1200 ms draws two; at most ten are
			// drawn before the switch.
			for(int i=0;i<(System.currentTimeMillis()-startTime)/500;i++)
				canvas.drawLine(rect.left+(rect.width()*i)/10,rect.top+rect.height()*0.5f+rect.height()*0.1f+rect.height()*0.05f, rect.left+(rect.width()*i)/10, rect.bottom-rect.height()*0.1f, paint);
		}
	}
	
	private Path drawTriangle(RectF rect)
	{
		// Traces a right-pointing triangle: top-left, middle of the right edge, bottom-left.
		Path path=new Path();
		path.moveTo(rect.left,rect.top);
		path.lineTo(rect.right,rect.top+rect.height()*0.5f);
		path.lineTo(rect.left,rect.bottom);
		path.lineTo(rect.left,rect.top);
		path.close();
		return path;
	}
}
