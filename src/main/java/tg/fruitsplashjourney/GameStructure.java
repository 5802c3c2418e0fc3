/*
 * Base for the game's pages. It holds shared layout constants, a copy of the screen size from
 * GameCanvas, scratch geometry objects and, through the Context constructor, common bitmaps and
 * paints. The board layout is computed in instance initializers, so every subclass gets it
 * whichever constructor it uses.
 */
package tg.fruitsplashjourney;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;

public class GameStructure {

	protected static final int TOTAL_LEVEL=192;
	protected static final int LEVEL_COLUMN=4;//level column in the menu
	protected static final int LEVEL_ROW=4;//level row in the menu
	protected static final int NO_OF_WORLD=4;
	protected static final int NO_OF_OBJECT=6;//no. of object
	protected static final int NO_OF_WORLD_PAGE=3;//no. of bg on one page
	protected static final int PLAYPAGE_COUNT=6;//no. of bg in play page
	protected static final int DEPTH=8; //no. of block in a row or column

	protected static final int METEOR_SPRITE_FRAME=15;
	protected static final int BLAST_SPRITE_FRAME=15;	
	protected static final int OBJECT_SPRITE_FRAME=15;
	protected static final int CANDLE_SPRITE_FRAME=20;
	protected static final int STAR_SPRITE_FRAME=20;
	protected static final int DIRECTION_SPRITE_FRAME=15;
	protected static final int BOOSTER_POINT=30;

	protected Bitmap dialog,pauseButton,targetBG;
	protected Paint borderPaint,gamePaint,redTexturePaint,greenTexturePaint,darkRedTexturePaint,darkGreenTexturePaint;

	protected float startX,startY,cellSide; 
	/**
	 * Declared above the initializer blocks because those run in textual order and would otherwise
	 * see zero.
	 */
	protected float height=GameCanvas.height;
	protected float width=GameCanvas.width;

	protected RectF annonymousRectF, annonymousRectF1;
	protected Rect annonymousRect;
	protected Point annonymousPoint;
	protected PointF annonymousPointF;
	protected Region annonymousRegion;

	// Widens the side margin until the board fits on the screen
	{
		// Example on a 1200 by 1600 screen: startX 30, startY 320 and cellSide 142.5 give 320 +
		// 142.5 × 9.3 = 1645.25, above the 1520 limit, so the loop runs.
		startX=width*0.025f;
		startY=height*0.2f;
		cellSide=(width-startX*2)/DEPTH;
		// The first pass with i=1 repeats the starting values; in the example, i=2 gives startX
		// 60, cellSide 135 and a total of 1575.5, still too tall, and i=3 gives startX 90,
		// cellSide 127.5 and 1505.75, which fits.
		int i=1;
		// Reserves DEPTH+1 cells plus 0.3 of a cell below startY, within 95% of the screen height.
		while(height*0.95f<startY + cellSide * (DEPTH+1) + cellSide*0.3f)
		{
			startX=i*(width*0.025f);
			cellSide=(width-startX*2)/DEPTH;			
			i++;
		}
	}

	{
		// Shared scratch objects; HelpPage, for one, resets annonymousRect and annonymousRectF
		// before each use instead of allocating new ones.
		annonymousRectF=new RectF();
		annonymousRectF1=new RectF();
		annonymousRect=new Rect();
		annonymousPoint=new Point();
		annonymousPointF=new PointF();
		annonymousRegion=new Region();
	}

	/**
	 * Leaves the bitmaps and paints null; subclasses built this way get only the layout values and
	 * scratch objects.
	 */
	public GameStructure()
	{		
	}

	public GameStructure(Context context)
	{
		dialog=BitmapFactory.decodeResource(context.getResources(), R.drawable.dialog);
		targetBG=BitmapFactory.decodeResource(context.getResources(), R.drawable.targetbg);
		pauseButton=BitmapFactory.decodeResource(context.getResources(), R.drawable.but);

		borderPaint=new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(Color.YELLOW);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(width*0.015f);
		borderPaint.setTextAlign(Paint.Align.CENTER);
		borderPaint.setTextSize(width*0.06f);
		borderPaint.setShadowLayer(width *0.01f, width *0.01f, width *0.01f, Color.RED);

		gamePaint=new Paint();
		gamePaint.setAntiAlias(true);
		gamePaint.setFilterBitmap(true);
		gamePaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "Fonts/COOPERBLACKSTD.OTF"));
		gamePaint.setColor(Color.YELLOW);
		gamePaint.setTextSize(width*0.1f);
		gamePaint.setTextAlign(Paint.Align.CENTER);
	}
}
