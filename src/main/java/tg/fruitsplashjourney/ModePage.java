/*
 * Draws a swipeable world picker and handles its touches. modeTouch stores the drag in slideX and
 * a press enlargement in worldMotion. modeCanvas draws each frame from these and finishes any
 * swipe by stepping worldType. A tap on the card while no slide is under way swaps this page for
 * the level page.
 */
package tg.fruitsplashjourney;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.Log;
import android.view.MotionEvent;

public class ModePage extends GameStructure 
{
	private static final String TAG = "ModePage";
	private Bitmap BG;
	private Bitmap index;
	private Bitmap currentIndex;
	private Bitmap levelWorld[];
	private int worldType;
	private float slideX;
	private float downX,worldMotion;
	private Context context;
	private boolean isSwapeSound;
	
	public ModePage(Context context)
	{
		super(context);
		this.context=context;
		// Integer division picks the world, e.g. level 100 gives 100/48 = world 2.
		worldType=MainActivity.mainActivity.level/48;
		BG=BitmapFactory.decodeResource(context.getResources(), R.drawable.play_page5);
		index=BitmapFactory.decodeResource(context.getResources(), R.drawable.index);
		currentIndex=BitmapFactory.decodeResource(context.getResources(),R.drawable.current_index);
		levelWorld=new Bitmap[NO_OF_WORLD];
		int []world={R.drawable.level_world1,R.drawable.level_world2,R.drawable.level_world3,R.drawable.level_world4};
		// Reads world[i], so NO_OF_WORLD must not exceed the four ids listed.
		for(int i=0;i<NO_OF_WORLD;i++)
			levelWorld[i]=BitmapFactory.decodeResource(context.getResources(),world[i]);
	}

	void modeCanvas(Canvas canvas) 
	{
		try
		{
			annonymousRect.set(0, 0, BG.getWidth(), BG.getHeight());
			annonymousRectF.set(0, 0, width, height);
			canvas.drawBitmap(BG, annonymousRect, annonymousRectF, null);
			gamePaint.setTextSize(width*0.05f);
			// Draws the previous, current and next world one screen width apart, skipping any past
			// world 0 or 3; worldMotion grows each card by that much on every side.
			for(int i=-1;i<2;i++)
			{
				if(!((worldType==0&&i<0)||(worldType==3&&i>0)))
				{
					annonymousRect.set(0, 0, levelWorld[worldType+i].getWidth(),levelWorld[worldType+i].getHeight());
					annonymousRectF.set(i*width+startX+slideX-worldMotion+cellSide,startY-worldMotion,i*width+width-startX+slideX+worldMotion-cellSide,startY+cellSide*7+worldMotion);
					canvas.drawBitmap(levelWorld[worldType+i], annonymousRect, annonymousRectF, null);
				}
			}
			for(int i=0;i<NO_OF_WORLD;i++)
			{
				annonymousRect.set(0, 0,index.getWidth(),index.getHeight());
				// Dot centres span 0.25 to 0.75 of the width in thirds, e.g. world 2 sits at 0.25
				// + 2*0.5/3 ≈ 0.583 of the width.
				annonymousRectF.set(width*0.25f+i*(width-width*0.5f)/3-width*0.025f, startY-height*0.05f-width*0.025f, width*0.25f+i*(width-width*0.5f)/3+width*0.025f, startY-height*0.05f+width*0.025f);
				canvas.drawBitmap(index,annonymousRect,annonymousRectF,null);
			}
			annonymousRect.set(0,0,currentIndex.getWidth(), currentIndex.getHeight());
			annonymousRectF.set(width*0.25f+worldType*(width-width*0.5f)/3-width*0.025f, startY-height*0.05f-width*0.025f, width*0.25f+worldType*(width-width*0.5f)/3+width*0.025f, startY-height*0.05f+width*0.025f);
			canvas.drawBitmap(currentIndex,annonymousRect, annonymousRectF,null);
			// A nonzero slideX keeps moving by 5% of the width per frame. At a full width it
			// resets to zero and worldType steps to the previous world (positive slide) or the
			// next (negative slide).
			if(slideX>0&&slideX<width&&worldType>0)
				slideX+=width*0.05f;
			else if(slideX>=width)
			{
				slideX=0;
				worldType--;
			}
			if(slideX<0&&slideX>-width&&worldType<NO_OF_WORLD)
				slideX-=width*0.05f;
			else if(slideX<=-width)
			{
				slideX=0;
				worldType++;
			}
		}
		catch(Exception e)
		{
			Log.d(TAG,"Exception in level canvas method",e);
		}
	}
	
	void modeTouch(MotionEvent event)
	{
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			downX=event.getX();
			// A press on the card while idle enlarges it by 0.35 of a cell; isSwapeSound allows
			// one swipe sound per gesture.
			if(new Region((int)startX, (int)startY,(int)(width-startX),(int)(startY+cellSide*7)).contains((int)event.getX(), (int)event.getY())&&Math.abs(slideX)<width*0.01f)
				worldMotion=cellSide*0.35f;
			isSwapeSound=true;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves under 1% of the width are ignored; slideX accumulates each step and is clamped
			// to zero at the end worlds.
			if(Math.abs(downX-event.getX())>width*0.01f)
			{
				slideX+=event.getX()-downX;
				downX=event.getX();
				if((worldType==3&&slideX<0)||(worldType==0&&slideX>0))
					slideX=0;
				if(Math.abs(slideX)>0&&isSwapeSound)
				{
					GameCanvas.soundManager.playSound(1, 1.0f);
					isSwapeSound=false;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// Only a release on the card with no slide in progress counts as a tap.
			if(new Region((int)startX, (int)startY,(int)(width-startX),(int)(startY+cellSide*7)).contains((int)event.getX(), (int)event.getY())&&Math.abs(slideX)<width*0.01f)
				levelPage();
			downX=0;
			worldMotion=0;
			break;
		}
	}
	
	private void levelPage()
	{
		// Assigned before the LevelPage is built, so its constructor sees the chosen world.
		LevelPage.worldType=worldType;
		GameCanvas.levelPage=new LevelPage(context);
		GameCanvas.soundManager.playSound(1,1.0f);
		GameCanvas.isLevelPage=true;
		GameCanvas.isModePage=false;
		GameCanvas.recycle(this);
		GameCanvas.modePage=null;
	}

	void mainPage()
	{
		GameCanvas.mainPage=new MainPage(context);
		GameCanvas.soundManager.playSound(1,2.0f);
		GameCanvas.isMainPage=true;
		GameCanvas.isModePage=false;
		GameCanvas.recycle(this);
		GameCanvas.modePage=null;
	}
}
