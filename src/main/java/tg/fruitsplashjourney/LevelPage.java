package tg.fruitsplashjourney;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;

/**
 * Level select page of one world: its 48 levels, LEVEL_COLUMN x LEVEL_ROW a page, on
 * NO_OF_WORLD_PAGE pages that are swiped like the world cards. It also holds the level data and
 * fills the static fields that PlayPage reads.
 */
public class LevelPage extends GameStructure 
{
	private static final String TAG = "LevelPage";
	private static final int LEVEL_PER_WORLD=TOTAL_LEVEL/NO_OF_WORLD;
	private static final int LEVEL_PER_PAGE=LEVEL_COLUMN*LEVEL_ROW;
	/**
	 * 0 no cell, 1 playable, 6 an unlit candle, 7..10 rocks. The first three boards hold fruit
	 * only, the others hold blocks.
	 */
	private static final int[][][] BOARD={
		{
			{1,1,1,1,1,1,1,1},
			{1,1,1,1,1,1,1,1},
			{1,1,1,1,1,1,1,1},
			{1,1,1,1,1,1,1,1},
			{1,1,1,1,1,1,1,1},
			{1,1,1,1,1,1,1,1},
			{1,1,1,1,1,1,1,1},
			{1,1,1,1,1,1,1,1}
		},
		{
			{0,0,1,1,1,1,0,0},
			{0,1,1,1,1,1,1,0},
			{1,1,1,1,1,1,1,1},
			{1,1,1,1,1,1,1,1},
			{1,1,1,1,1,1,1,1},
			{1,1,1,1,1,1,1,1},
			{0,1,1,1,1,1,1,0},
			{0,0,1,1,1,1,0,0}
		},
		{
			{1,1,1,1,1,1,1,1},
			{1,1,1,1,1,1,1,1},
			{0,1,1,1,1,1,1,0},
			{0,0,1,1,1,1,0,0},
			{0,0,1,1,1,1,0,0},
			{0,1,1,1,1,1,1,0},
			{1,1,1,1,1,1,1,1},
			{1,1,1,1,1,1,1,1}
		},
		{
			{1,1,1,1,1,1,1,1},
			{1,6,1,1,1,1,6,1},
			{1,1,1,1,1,1,1,1},
			{1,1,1,6,6,1,1,1},
			{1,1,1,6,6,1,1,1},
			{1,1,1,1,1,1,1,1},
			{1,6,1,1,1,1,6,1},
			{1,1,1,1,1,1,1,1}
		},
		{
			{1,1,1,1,1,1,1,1},
			{1,1,1,1,1,1,1,1},
			{1,7,1,1,1,1,7,1},
			{1,1,8,1,1,8,1,1},
			{1,1,8,1,1,8,1,1},
			{1,7,1,1,1,1,7,1},
			{1,1,1,1,1,1,1,1},
			{1,1,1,1,1,1,1,1}
		},
		{
			{0,1,1,1,1,1,1,0},
			{1,1,1,1,1,1,1,1},
			{1,9,1,6,6,1,9,1},
			{1,1,1,1,1,1,1,1},
			{1,1,1,1,1,1,1,1},
			{1,10,1,6,6,1,10,1},
			{1,1,1,1,1,1,1,1},
			{0,1,1,1,1,1,1,0}
		}
	};
	static int worldType;
	private Bitmap BG;
	private Bitmap index;
	private Bitmap currentIndex;
	private Paint lockPaint;
	private RectF levelButton;
	private int pageType;
	private float slideX;
	private float downX;
	private Context context;
	private boolean isSwapeSound,isSwipe;
	
	public LevelPage(Context context)
	{
		super(context);
		this.context=context;
		BG=BitmapFactory.decodeResource(context.getResources(), R.drawable.play_page5);
		index=BitmapFactory.decodeResource(context.getResources(), R.drawable.index);
		currentIndex=BitmapFactory.decodeResource(context.getResources(),R.drawable.current_index);
		lockPaint=new Paint();
		lockPaint.setAlpha(80);
		levelButton=new RectF();
		// Opens on the page of the highest unlocked level when it lies in this world.
		int level=MainActivity.mainActivity.level;
		if(level/LEVEL_PER_WORLD==worldType)
			pageType=(level%LEVEL_PER_WORLD)/LEVEL_PER_PAGE;
	}

	void levelCanvas(Canvas canvas) 
	{
		try
		{
			annonymousRect.set(0, 0, BG.getWidth(), BG.getHeight());
			annonymousRectF.set(0, 0, width, height);
			canvas.drawBitmap(BG, annonymousRect, annonymousRectF, null);
			gamePaint.setTextSize(cellSide*0.7f);
			// Draws the previous, current and next page side by side, one screen width apart and
			// shifted by slideX, as ModePage does with the worlds.
			for(int i=-1;i<2;i++)
			{
				if(pageType+i>=0&&pageType+i<NO_OF_WORLD_PAGE)
				{
					for(int j=0;j<LEVEL_PER_PAGE;j++)
					{
						int level=worldType*LEVEL_PER_WORLD+(pageType+i)*LEVEL_PER_PAGE+j;
						boolean isOpen=level<=MainActivity.mainActivity.level;
						annonymousRect.set(0, 0, GameCanvas.button.getWidth(), GameCanvas.button.getHeight());
						setLevelButton(annonymousRectF, j, i*width+slideX);
						// A locked level is faded and its number grey.
						canvas.drawBitmap(GameCanvas.button, annonymousRect, annonymousRectF, isOpen?null:lockPaint);
						gamePaint.setColor(isOpen?Color.WHITE:Color.GRAY);
						canvas.drawText(String.valueOf(level+1), annonymousRectF.centerX(), annonymousRectF.centerY()+gamePaint.getTextSize()*0.35f, gamePaint);
					}
				}
			}
			// One dot a page, spread evenly from 25% to 75% of the width.
			for(int i=0;i<NO_OF_WORLD_PAGE;i++)
			{
				Bitmap dot=i==pageType?currentIndex:index;
				annonymousRect.set(0, 0,dot.getWidth(),dot.getHeight());
				annonymousRectF.set(width*0.25f+i*(width*0.5f)/(NO_OF_WORLD_PAGE-1)-width*0.025f, startY-height*0.05f-width*0.025f, width*0.25f+i*(width*0.5f)/(NO_OF_WORLD_PAGE-1)+width*0.025f, startY-height*0.05f+width*0.025f);
				canvas.drawBitmap(dot,annonymousRect,annonymousRectF,null);
			}
			// A slide keeps moving 5% of width per frame until it reaches a full width, then the
			// neighbouring page becomes current.
			if(slideX>0&&slideX<width&&pageType>0)
				slideX+=width*0.05f;
			else if(slideX>=width)
			{
				slideX=0;
				pageType--;
			}
			if(slideX<0&&slideX>-width&&pageType<NO_OF_WORLD_PAGE-1)
				slideX-=width*0.05f;
			else if(slideX<=-width)
			{
				slideX=0;
				pageType++;
			}
		}
		catch(Exception e)
		{
			Log.d(TAG,"Exception in levelCanvas method",e);
		}
	}

	/**
	 * The page is a LEVEL_COLUMN by LEVEL_ROW grid over the board's area; button j sits in its
	 * grid cell with a margin, shifted right by shift.
	 */
	private void setLevelButton(RectF rect,int j,float shift)
	{
		float columnWidth=cellSide*DEPTH/LEVEL_COLUMN;
		float rowHeight=cellSide*DEPTH/LEVEL_ROW;
		float left=startX+shift+(j%LEVEL_COLUMN)*columnWidth;
		float top=startY+(j/LEVEL_COLUMN)*rowHeight;
		rect.set(left+columnWidth*0.1f, top+rowHeight*0.2f, left+columnWidth*0.9f, top+rowHeight*0.8f);
	}
	
	void levelTouch(MotionEvent event)
	{
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			downX=event.getX();
			isSwapeSound=true;
			isSwipe=false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves under 1% of width are ignored so a tap does not start a slide.
			if(Math.abs(downX-event.getX())>width*0.01f)
			{
				isSwipe=true;
				slideX+=event.getX()-downX;
				downX=event.getX();
				// No sliding past the first or last page.
				if((pageType==NO_OF_WORLD_PAGE-1&&slideX<0)||(pageType==0&&slideX>0))
					slideX=0;
				if(Math.abs(slideX)>0&&isSwapeSound)
				{
					GameCanvas.soundManager.playSound(1, 1.0f);
					isSwapeSound=false;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// A release on an unlocked level, when the touch was no swipe, opens that level.
			if(!isSwipe&&Math.abs(slideX)<width*0.01f)
			{
				for(int j=0;j<LEVEL_PER_PAGE;j++)
				{
					int level=worldType*LEVEL_PER_WORLD+pageType*LEVEL_PER_PAGE+j;
					setLevelButton(levelButton, j, 0);
					if(levelButton.contains(event.getX(), event.getY())&&level<=MainActivity.mainActivity.level)
					{
						playPage(level);
						break;
					}
				}
			}
			downX=0;
			break;
		}
	}

	/**
	 * Fills PlayPage's static level fields for this level: its world's background, its moves, a
	 * fresh copy of its board and its targets. Within a world the targets grow and the moves
	 * shrink, and boards with blocks come more often in later worlds.
	 */
	void preparePlayPageData(int level)
	{
		int world=level/LEVEL_PER_WORLD;
		int stage=level%LEVEL_PER_WORLD;
		// Every fifth level of the first world has blocks, every second one of the last.
		int blockStep=NO_OF_WORLD+1-world;
		int[][] board;
		if((stage+1)%blockStep==0)
			board=BOARD[3+((stage+1)/blockStep)%3];
		else
			board=BOARD[stage%3];
		PlayPage.level=level;
		PlayPage.bgType=world;
		PlayPage.moves=36-stage/4-world;
		// quantity[t] is the target for type t: each block on the board counts for its type.
		int[] quantity=new int[NO_OF_OBJECT*2];
		PlayPage.structure=new int[DEPTH][DEPTH];
		for(int i=0;i<DEPTH;i++)
		{
			for(int j=0;j<DEPTH;j++)
			{
				PlayPage.structure[i][j]=board[i][j];
				if(board[i][j]>=6)
					quantity[board[i][j]]++;
			}
		}
		int targets=0;
		for(int t=6;t<quantity.length;t++)
		{
			if(quantity[t]>0)
				targets++;
		}
		// One fruit target in the first page of a world, up to three in the last, and no more
		// than four targets in all.
		for(int k=0,fruit=0;k<NO_OF_OBJECT&&fruit<=stage/LEVEL_PER_PAGE&&targets<4;k++)
		{
			int t=(level+k)%NO_OF_OBJECT;
			// A fruit t is never a target beside the block t+6, the value that an upgraded fruit t
			// also takes on the board.
			if(quantity[t+6]==0)
			{
				quantity[t]=5+(stage%LEVEL_PER_PAGE)/2+world;
				fruit++;
				targets++;
			}
		}
		// Types in ascending order.
		PlayPage.targetObjectType=new int[targets];
		PlayPage.targetObjectQuantity=new int[targets];
		PlayPage.targetPoint=new RectF[targets];
		PlayPage.targetPointView=new RectF[targets];
		// Each target has two cells of the strip below the board: its icon, then its count, which
		// drawScore centres 0.55 cellSide right of the icon.
		float left=width*0.5f-targets*cellSide;
		float top=startY+cellSide*DEPTH+cellSide*0.2f;
		for(int t=0,i=0;t<quantity.length;t++)
		{
			if(quantity[t]>0)
			{
				PlayPage.targetObjectType[i]=t;
				PlayPage.targetObjectQuantity[i]=quantity[t];
				PlayPage.targetPointView[i]=new RectF(left+i*cellSide*2+cellSide*0.05f, top, left+i*cellSide*2+cellSide*0.95f, top+cellSide*0.9f);
				PlayPage.targetPoint[i]=new RectF(PlayPage.targetPointView[i]);
				i++;
			}
		}
	}
	
	private void playPage(int level)
	{
		GameCanvas.soundManager.playSound(1,1.0f);
		preparePlayPageData(level);
		GameCanvas.playPage=new PlayPage(context, level);
		GameCanvas.isPlayPage=true;
		GameCanvas.isLevelPage=false;
		GameCanvas.recycle(this);
		GameCanvas.levelPage=null;
	}

	/**
	 * Back to the world page, in the order ModePage.mainPage keeps.
	 */
	void modePage()
	{
		GameCanvas.modePage=new ModePage(context);
		GameCanvas.soundManager.playSound(1,2.0f);
		GameCanvas.isModePage=true;
		GameCanvas.isLevelPage=false;
		GameCanvas.recycle(this);
		GameCanvas.levelPage=null;
	}
}
