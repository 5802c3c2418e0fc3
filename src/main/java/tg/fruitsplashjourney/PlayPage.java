/*
 * Runs one level of a match-three game on an Android Canvas: the player drags to swap two
 * neighbouring cells, runs of three or more are cleared, target objects fly to their counters, and
 * columns drop and refill with new runs cascading. playCanvas is called once per frame and
 * advances a chain of flags: the swap, then upgradeIndex marks the matches, then ten frames of
 * drawCollector, then updateMatrix, then a slide animated in drawMatrix, then checkMatrix looks
 * for cascades. playTouch sets the selection and starts swaps. The static structure grid holds the
 * board shape and obstacles, and it and the static target arrays must be set before setLevel runs.
 */
package tg.fruitsplashjourney;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;

import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

public class PlayPage extends GameStructure{
	
	private static final String TAG="PlayPage";
	private Paint bitmapPaint;
	/**
	 * counter counts frames drawn by playCanvas. Sprite frames advance on every fifth or second
	 * value, the shown score steps up on every tenth, and drawRectwithGlow uses it as the dash
	 * phase so the dashes crawl. The other four fields are the current frame indices into their
	 * sprite sheets.
	 */
	private int counter,starFrame,meteorFrame,candleFrame,blastFrame;
	/**
	 * Turn-state flags read by playCanvas. isGet marks that the current drag already made a swap,
	 * and isUnRevert that the swap matched and must not be undone. isIndexUpgrade means matched
	 * cells still wait to be marked, isMatrixUpdated that updateMatrix ran for this step, and
	 * isSlide that cells are still falling. isBooster means meteors are in flight, isStart that
	 * the startup dialog is up, and isTouchInput that the board accepts a new gesture.
	 */
	private boolean isSlide,isIndexUpgrade, isGet, isMatrixUpdated, isStart,isUnRevert, isBooster,isTouchInput;
	/**
	 * These are static, so they are shared beyond this instance. moves drops by one for each swap
	 * that makes a match. level is zero-based, and the dialogs show level+1. bgType picks the
	 * background bitmap and the checkerboard tint.
	 */
	static int moves,bgType,level;
	/**
	 * direction holds the swap as a sign per axis: [0] is -1 or 1 for a horizontal swap and [1]
	 * for a vertical one, and all zeros means no swap is animating. rotate holds one spin angle
	 * per target for the collected objects in flight.
	 */
	private int[] direction,rotate;
	/**
	 * matrix holds one code per cell: 0 to 5 plain objects, 6 to 11 upgraded (animated) forms of
	 * the same six kinds, 12 to 23 matched target objects waiting to fly away, and 24 to 35 other
	 * matched objects shrinking away. duplicateMatrix is the board with a trial swap applied.
	 * moveMatrix has one extra row, so the bottom row can read the row below it as zero.
	 */
	private int[][] moveMatrix,duplicateMatrix,matrix;
	/**
	 * cord holds one run while checkSeries scans. cordAll collects every run of the step and can
	 * hold a cell more than once, because a run of four is found again from its second cell as a
	 * run of three.
	 */
	private ArrayList<Point> cord,cordAll;
	/**
	 * The selected cells, with x as the row and y as the column, as everywhere in this class. (8,
	 * 8) is the no-selection marker. drawMatrix leaves both cells out of the grid so the swap
	 * animations can draw them.
	 */
	private Point firstObject,secondObject;
	/**
	 * swapeIn and swapeOut are how far, in pixels, the swap and the swap-back have moved; each
	 * runs until it passes cellSide. The three Motion fields inset a dialog button while it is
	 * pressed. boosterScore counts matched-cell entries toward the meteor booster, and
	 * localBooster is the meter's eased display value.
	 */
	private float swapeIn,swapeOut, rectangularButtonMotion,circularButtonMotion,circularButtonMotion1,boosterScore,localBooster;
	private Random random;
	/**
	 * startY hides the superclass board top. It starts one board height above the screen and moves
	 * down each frame until it equals super.startY. downX and downY keep the press point so the
	 * drag direction can be judged. hintMotion is the current grow offset of hinted cells.
	 */
	private float startY,downX,downY,hintMotion;
	/**
	 * Clock time, in milliseconds, after which the hint may start pulsing. It is pushed ahead by 6
	 * or 8 seconds after touches and at the end of each turn.
	 */
	private long idleTime;
	private Context context;
	/**
	 * Button hit boxes, set while a dialog is drawn and read by playTouch. The same circularButton
	 * and rectangularButton stand for different buttons in the pause, win, loss and startup
	 * dialogs, so a tap is matched against whichever dialog was drawn last.
	 */
	private RectF rectangularButton,circularButton,circularButton1,likeButton,pauseRectf;
	/**
	 * One {row, column, code} entry per matched target object; the code has already been raised by
	 * 12.
	 */
	private ArrayList<int[]> collectorList;
	/**
	 * Pixel offsets {y, x} of each collected object from its cell, kept at the same index as
	 * collectorList.
	 */
	private ArrayList<double[]> collectorPosition;
	/**
	 * Cells a meteor is heading for; the same cell can appear more than once.
	 */
	private ArrayList<Point> boosterList;
	/**
	 * Meteor pixel offsets {y, x} from the launch point, kept at the same index as boosterList.
	 */
	private ArrayList<double[]> boosterPosition;
	/**
	 * Cells of one possible move picked from matchAll; they are drawn pulsing once idleTime has
	 * passed.
	 */
	private ArrayList<Point> hint;
	/**
	 * frame counts the ten frames of the clear animation, from 0 to 10. localScore is the
	 * displayed score, and it climbs one point per ten frames until it equals score.
	 */
	private int score,frame,localQuantity,localScore,directionFrame;
	/**
	 * Maps the end cell of a run of four or more to the direction its sprite travels.
	 * addBoosterCharacter reads it when the slide ends and then clears it.
	 */
	private HashMap<Point, Direction> directionSpriteMap;
	/**
	 * These two are parallel lists of travelling direction sprites. Each PointF holds the pixel
	 * row in x and the pixel column in y, the reverse of screen order.
	 */
	private ArrayList<Direction> directionListDirection;
	private ArrayList<PointF> directionListPosition;
	/**
	 * Per target, how far the flying object has shrunk from each side, in pixels. It is reset at
	 * the first frame of each clear.
	 */
	private float[] sizeCounter;
	/**
	 * Static per-target rectangles. targetPoint is where collected objects fly and where the count
	 * text is placed; targetPointView is where the target icon is drawn.
	 */
	static RectF [] targetPoint,targetPointView;
	/**
	 * The amount still needed per target, counted down from targetObjectQuantity. The level is won
	 * when every entry is zero or less.
	 */
	private int[] objectQuantity;
	/**
	 * Per-cell pixel offsets, indexed i*DEPTH+j. inc is how far an existing object has fallen, and
	 * slideUpThrust is the vertical position of a new object entering from above.
	 */
	private float [] inc,slideUpThrust;
	/**
	 * Static layout code per cell: 0 is outside the board and 1 is playable. 6 is a candle, which
	 * becomes 11 once lit. 7 to 10 are rocks, which become 12 to 15 while blasting and then 1,
	 * playable.
	 */
	static int [][] structure=new int[DEPTH][DEPTH];
	/**
	 * colors and alpha give the checkerboard tint per bgType. objectFrame holds the current
	 * sprite-sheet frame per object kind. It is seeded from objectFrameStarter so the kinds
	 * animate out of step.
	 */
	private int[] colors,objectFrame,objectFrameStarter,alpha;
	/**
	 * The static target list. A type below 6 is a plain object kind, 6 is a candle, and a type
	 * above 6 is a rock drawn from specialTargetImage[type-7].
	 */
	static int []targetObjectType,targetObjectQuantity;
	private Bitmap BG,dialogImage,directionSprite,pauseButton,resumeButton,meteor,star,candle,glowedCandle,thumbsUp;
	private Paint boosterPaint,borderPaint,rectPaint;
	/**
	 * objectImage holds six plain bitmaps followed by six sprite sheets of their upgraded forms.
	 * specialTargetImage holds four rock pictures followed by four rock-blast sheets.
	 */
	private Bitmap [] objectImage,specialTargetImage;
	/**
	 * Per column, true once its new objects have stopped sliding in, so drawMatrix stops moving
	 * them.
	 */
	private boolean [] isSlideColumn;
	static boolean isPause;
	/**
	 * isHint turns the hint pulse on, and isDialog shows the win or loss dialog. isDirectionSprite
	 * turns on the travelling direction sprites, isBlastFrame advances the rock-blast sprite, and
	 * isWin picks the win dialog over the loss dialog.
	 */
	private boolean isHint,isDialog, isDirectionSprite,isBlastFrame,isWin;
	/**
	 * Possible moves found by checkSuffle, each a list of cells starting with the cell to move. An
	 * empty list means no move is left.
	 */
	private ArrayList<ArrayList<Point>> matchAll;
	/**
	 * Per cell, the distinct slide distance that updateMatrix gave each new object. getisDisorder
	 * reads the column maximum of it.
	 */
	private int [][] slideMoveMatrix;
	/**
	 * Loads and scales every bitmap once, then calls setLevel. Any failure is logged, and the rest
	 * of the setup is left undone.
	 */
	public PlayPage(final Context context, final int level) {
		super(context);
		try{
			this.context=context;
			firstObject=new Point(8, 8);
			secondObject=new Point(8,8);
			random=new Random();
			cord=new ArrayList<Point>();
			cordAll=new ArrayList<Point>();
			collectorList=new ArrayList<int[]>();
			boosterList=new ArrayList<Point>();
			collectorPosition=new ArrayList<double[]>();
			boosterPosition=new ArrayList<double[]>();
			matrix=new int[DEPTH][DEPTH];
			duplicateMatrix=new int[DEPTH][DEPTH];
			moveMatrix=new int[9][8];
			direction=new int[2];
			inc=new float[64];
			rectangularButton=new RectF();
			circularButton=new RectF();
			circularButton1=new RectF();
			likeButton=new RectF();
			pauseRectf=new RectF();
			hint=new ArrayList<Point>();
			directionSpriteMap=new HashMap<Point, Direction>();
			directionListDirection=new ArrayList<Direction>();
			pauseRectf=new RectF(startX*0.8f, 0.015f*height, startX*0.8f+0.06f*height, 0.075f*height);
			slideUpThrust=new float[64];
			isSlideColumn=new boolean[DEPTH];
			matchAll=new ArrayList<ArrayList<Point>>();
			directionListPosition=new ArrayList<PointF>();
			colors=new int[]{Color.BLACK,Color.BLACK,Color.BLACK,Color.BLACK,Color.BLACK,Color.BLACK};
			alpha=new int[]{160,160,160,160,160,160};
			Resources res=context.getResources();
			// bgType indexes a four-entry array, so it must be 0 to 3; any other value throws, and
			// the constructor stops after logging. The background is stretched over the whole
			// view.
			BG=BitmapFactory.decodeResource(res, new int[]{R.drawable.play_page1,R.drawable.play_page2,R.drawable.play_page3,R.drawable.play_page4}[bgType]);
			BG=Bitmap.createScaledBitmap(BG, (int)width, (int)height, false);
			dialogImage=BitmapFactory.decodeResource(context.getResources(),R.drawable.dialog_image);
			directionSprite=BitmapFactory.decodeResource(context.getResources(),R.drawable.rotate_sprite);
			pauseButton=BitmapFactory.decodeResource(context.getResources(),R.drawable.pause_button);
			resumeButton=BitmapFactory.decodeResource(context.getResources(),R.drawable.resume_button);
			meteor=BitmapFactory.decodeResource(context.getResources(),R.drawable.meteor);
			star=BitmapFactory.decodeResource(context.getResources(),R.drawable.star);
			candle=BitmapFactory.decodeResource(context.getResources(),R.drawable.candle);
			glowedCandle=BitmapFactory.decodeResource(context.getResources(),R.drawable.glowed_candle);
			thumbsUp=BitmapFactory.decodeResource(context.getResources(),R.drawable.thumb_up);
			int [] specialTarget=new int[]{R.drawable.rock1,R.drawable.rock2,R.drawable.rock3,R.drawable.rock4,R.drawable.rock11,R.drawable.rock21,R.drawable.rock31,R.drawable.rock41};
			specialTargetImage=new Bitmap[specialTarget.length];
			for(int i=0;i<specialTarget.length;i++){
				specialTargetImage[i]=BitmapFactory.decodeResource(context.getResources(), specialTarget[i]);
			}
			objectFrameStarter=new int[]{0,3,6,9,11,13};
			objectImage=new Bitmap[12];
			objectFrame=new int[NO_OF_OBJECT];
			int[]object=new int[]{R.drawable.object1,R.drawable.object2,R.drawable.object3,R.drawable.object4,R.drawable.object5,R.drawable.object6,R.drawable.object11,R.drawable.object21,R.drawable.object31,R.drawable.object41,R.drawable.object51,R.drawable.object61};
			for(int i=0;i<object.length;i++){
				objectImage[i]=BitmapFactory.decodeResource(context.getResources(), object[i]);
				// Only the six plain images are scaled to one cell, because drawMatrix draws them
				// at a pixel position with no destination rectangle. The six sprite sheets keep
				// their size and are cut into frames through source rectangles.
				if(i<6){
					objectFrame[i]=objectFrameStarter[i];
					objectImage[i]=Bitmap.createScaledBitmap(objectImage[i], (int)cellSide, (int)cellSide, false);
				}
			}
			rectPaint=new Paint();
			rectPaint.setTextSize(width*0.06f);
			rectPaint.setAntiAlias(true);
			// A text and stroke paint whose white-to-yellow gradient mirrors every cell width.
			borderPaint=new Paint(){
				{
					setTextSize(width*0.06f);
					setAntiAlias(true);
					setColor(Color.WHITE);
					setStrokeWidth(width*0.01f);
					setShader(new LinearGradient(0, 0, cellSide, cellSide, Color.WHITE, Color.YELLOW, Shader.TileMode.MIRROR));
					setSubpixelText(true);
				}
			};
			// Centred white text at cell height, in the game font taken from gamePaint; it is used
			// for the '+N' gain label.
			boosterPaint=new Paint();
			boosterPaint.setTextSize(cellSide);
			boosterPaint.setAntiAlias(true);
			boosterPaint.setColor(Color.WHITE);
			boosterPaint.setTextAlign(Paint.Align.CENTER);
			boosterPaint.setTypeface(gamePaint.getTypeface());
			boosterPaint.setSubpixelText(true);
			// setLevel finishes the reset and fills the board, so the constructor and a retry
			// start from the same state.
			setLevel(level);
		}catch(final Exception e){
			Log.d(TAG, "Exception in DefaultConstructor",e);
		}
	}
	
	/**
	 * Resets every per-level field, then fills a new board. It reads the static
	 * targetObjectQuantity and targetPoint, so these must already hold the level's targets. If
	 * either is null, the exception is logged and the rest of the reset is skipped.
	 */
	public void setLevel(int level){
		try{
			firstObject.set(8, 8);
			secondObject.set(8,8);
			// The board starts one full board height above its place and slides down in
			// playCanvas.
			startY=-DEPTH*cellSide;
			isTouchInput=true;
			cord.clear();
			cordAll.clear();
			collectorList.clear();
			boosterList.clear();
			matchAll.clear();
			collectorPosition.clear();
			boosterPosition.clear();
			directionListPosition.clear();
			directionListDirection.clear();
			Arrays.fill(direction, 0);
			hint.clear();
			directionSpriteMap.clear();
			bitmapPaint=new Paint();
			bitmapPaint.setAntiAlias(true);
			// A repeating background shader lets drawMatrix and playCanvas repaint any rectangle
			// with the matching piece of background, which hides objects still above the board.
			bitmapPaint.setShader(new BitmapShader(BG,Shader.TileMode.REPEAT,Shader.TileMode.REPEAT));
			isStart=false;
			score=0;localScore=0; localQuantity=0;
			isPause=false; isDialog=false; isWin=false;
			boosterScore=0; localBooster=0;
			// The remaining counts start equal to the targets, and localQuantity sums them.
			objectQuantity=new int[targetObjectQuantity.length];
			for(int i=0;i<objectQuantity.length;i++){
				objectQuantity[i]=targetObjectQuantity[i];
				localQuantity+=targetObjectQuantity[i];
			}
			rotate=new int[targetPoint.length];
			sizeCounter=new float[targetPoint.length];
			// Nine rows, matching the extra row of moveMatrix.
			for(int i=0;i<9;i++)
				Arrays.fill(moveMatrix[i], 0);
			Arrays.fill(inc, 0);
			fillMatrix();
		}catch(final Exception e){
			Log.d(TAG, "Exception in setLevel", e);
		}
	}

	/**
	 * Fills each playable cell with a random plain object, breaks up any runs this created, and
	 * repeats until checkSuffle finds at least one possible move; it then picks a hint. Cells that
	 * are not playable keep their old code.
	 */
	private void fillMatrix(){
		try{
		int range=NO_OF_OBJECT;
		int [][]structure=PlayPage.structure;
		int [][]matrix=this.matrix;
		for(int i=0;i<DEPTH;i++){
			for(int j=0;j<DEPTH;j++){
				if(structure[i][j]==1)
					matrix[i][j]=random.nextInt(range);
			}
		}
		// re-roll cells that already form a series
		for(int i=0;i<DEPTH;i++){
			for(int j=0;j<DEPTH;j++){
				if(structure[i][j]==1){
					// checkHSeries and checkVSeries start at this cell, so only the first cell of
					// a run is re-rolled. checkMatch then keeps rolling it until it sits in no
					// line of three equal codes along its row or column.
					if(checkHSeries(matrix, new ArrayList<Point>(), new Point(i, j)).size()>=3 || checkVSeries(matrix, new ArrayList<Point>(), new Point(i, j)).size()>=3){
						matrix[i][j]=random.nextInt(range);
						while(checkMatch(new Point(i, j))){
							matrix[i][j]=random.nextInt(range);
						}
					}
				}
			}
		}
		// checkSuffle appends to matchAll and never clears it, so callers must empty it first;
		// setLevel does this before the first fill.
		checkSuffle();
		if(matchAll.size()==0){
			// The recursive call loops until its own board has a move and sets the hint. This loop
			// then clears and rescans the same board, which now has a move, so it exits after one
			// pass.
			while(matchAll.size()==0){
				fillMatrix();
				matchAll.removeAll(matchAll);
				checkSuffle();
			}
		}else{
			hint=matchAll.get(random.nextInt(matchAll.size()));
		}
		}catch(Exception e){
			Log.d(TAG, "Exception in fillMatrix",e);
		}	
	}

	
	/**
	 * Draws one frame and advances the turn. The board is drawn before the top background strip so
	 * objects above it stay hidden. Next come the HUD, direction sprites, gain label and meteors,
	 * then the turn step. The pause, startup and result dialogs are drawn last so they cover
	 * everything.
	 */
	void playCanvas(Canvas canvas){
		try{
		counter++;
			canvas.drawBitmap(BG, 0, 0, null);
			// Intro drop: the board moves down 3% of the view height per frame, e.g. 30 pixels on
			// a view 1000 high. Within 6% of its place the startup dialog is switched on. idleTime
			// keeps being set to now while the board drops.
			if(startY<super.startY-0.03f*height){
				startY+=0.03f*height;
				if(startY>super.startY-0.06f*height)
					isStart=true;
				idleTime=System.currentTimeMillis();
			}else{
				// Snapping to the exact resting place lets the later startY==super.startY test for
				// the hint hold.
				startY=super.startY ;
			}
			// Every fifth frame each looping sprite advances one frame and wraps: 15 frames for
			// direction sprites, meteors and objects, and 20 for the star.
			if(counter%5==0){
				if(directionFrame<14)
					directionFrame++;
				else
					directionFrame=0;
				if(starFrame<19)
					starFrame++;
				else
					starFrame=0;
				if(meteorFrame<14)
					meteorFrame++;
				else
					meteorFrame=0;
				 for(int i=0;i<objectFrame.length;i++){
					if(objectFrame[i]<14)
						objectFrame[i]++;
					else
						objectFrame[i]=0;
				 }
			}
			// Every second frame the blast sprite advances, up to frame 14, while a rock is
			// blasting; drawMatrix resets it there. The candle flame loops through 20 frames.
			if(counter%2==0){
					if(isBlastFrame)
					if(blastFrame<14)
					blastFrame++;
					if(candleFrame<19)
					candleFrame++;
					else
					candleFrame=0;
			}
			drawMatrix(canvas);
			// Repaints the background from the top of the view down to the board's resting top.
			// This hides objects still above the board during the intro drop and during refills.
			canvas.drawRect(0, 0, width, super.startY, bitmapPaint);
			drawScore(canvas);
			if(isDirectionSprite)
				drawDirectionSprite(canvas);
			// The '+N' label shows for frames 1 to 9. It rises 3 pixels per frame from the centre
			// of the matched cells' bounding box, and N counts cordAll, repeats included.
			if(frame>0 && frame<10)
				canvas.drawText("+"+String.valueOf(cordAll.size()),startX+cellSide*getMidPoint(cordAll).x ,startY+cellSide*getMidPoint(cordAll).y-frame*3,boosterPaint);
			if(isBooster){
			drawBooster(canvas);
			}
		 	// All meteors have landed, and their upgrades can change which moves exist. The
		 	// possible moves are rescanned; if none is left the board is refilled, otherwise a new
		 	// hint is picked and held back 8 seconds.
		 	if(boosterList.size()==0 && isBooster){
			matchAll.removeAll(matchAll);
			checkSuffle();
			if(matchAll.size()==0){
		 		fillMatrix();
		 	}else{
		 		hint=matchAll.get(random.nextInt(matchAll.size()));
				idleTime=System.currentTimeMillis()+8000;
				isHint=false;
		 	}
		 	isBooster=false;}
		 	// The hint starts only once the idle time has passed, the startup dialog is closed,
		 	// the board has reached its place and the game is not paused.
		 	if(!isStart && idleTime<System.currentTimeMillis()){
		 		if(startY==super.startY && !isPause)
		 		isHint=true;
		 	}
		 	// First phase of a turn: the swap slides while swapeIn is at most one cell. With
		 	// direction all zero, drawSwapObject adds nothing, so this branch also idles until a
		 	// drag sets a direction.
		 	if(swapeIn<=cellSide){
		 		swapeIn=drawSwapObject(canvas,swapeIn, cellSide );
		 	}
		 	else if(isUnRevert){
		 		if(isIndexUpgrade)
		 			upgradeIndex();
		 		else{
		 			if(frame<10){
		 				// Frame 0 is the first frame of a new clear, so the spins and shrink sizes
		 				// left from the previous clear are reset.
		 				if(frame==0){
							Arrays.fill(rotate, 0);
							Arrays.fill(sizeCounter, 0);
						}
		 				drawCollector(canvas,cellSide);
		 				frame++;
		 			}else{
		 				// updateMatrix runs once per clear. It sets isMatrixUpdated and isSlide,
		 				// and upgradeIndex clears the flag again for the next cascade.
		 				if(!isMatrixUpdated)
		 					updateMatrix();
		 				cordAll.removeAll(cordAll);
		 				collectorList.removeAll(collectorList);
						collectorPosition.removeAll(collectorPosition);
		 				// The settled board is checked only after the slide ends. A new run starts
		 				// another clear as a cascade without costing a move; otherwise the turn
		 				// ends. checkMatrix runs before the moves test, so its changes to score
		 				// and cordAll happen even when no moves are left.
		 				if(!isSlide){
		 					if(checkMatrix() && moves>0){
		 						isIndexUpgrade=true;
		 						frame=0;
		 					}else{
		 						// The loss test comes first: with no moves left and targets
		 						// remaining, the loss dialog opens. Meeting every target is a win,
		 						// even on the last move.
		 						if(moves<=0 && !checkResult()){
		 							isDialog=true; 
		 							GameCanvas.soundManager.playSound(4, 1f);
		 						}
		 						else if(checkResult()){
		 							isDialog=true; isWin=true;
		 							// Unlocks the next level only when this is the highest level
		 							// reached so far and the last level has not yet been reached.
		 							if(level==MainActivity.mainActivity.level && MainActivity.mainActivity.level<TOTAL_LEVEL)
		 								MainActivity.mainActivity.level++;
		 							GameCanvas.soundManager.playSound(4, 1f);
		 							// The level score is added to the saved total. Once the total
		 							// reaches 100, it is sent to the Google Play Games leaderboard
		 							// if the player is signed in.
		 							MainActivity.savedScore+=score;
		 							if(MainActivity.savedScore>=100){
		 								if(MainActivity.mainActivity.isSignedIn())
		 								Games.Leaderboards.submitScore(MainActivity.googleApiClient,MainActivity.context.getString(R.string.leaderboardId),MainActivity.savedScore );
		 							}
		 						}
		 						// Turn end: the board takes new gestures again, and the list of
		 						// possible moves is rebuilt from scratch.
		 						isUnRevert=false;
		 						isGet=false;
		 						isTouchInput=true;
		 						matchAll.removeAll(matchAll);
		 						// Meteors fire once enough matched cells have been collected since
		 						// the last booster, and both meter counters then restart.
		 						if(boosterScore>=BOOSTER_POINT){
		 							fireBooster(); boosterScore=0;localBooster=0;
		 						}
		 						checkSuffle();
		 				 		if(matchAll.size()==0){
		 				 			fillMatrix();
		 				 		}else{
		 				 			hint=matchAll.get(random.nextInt(matchAll.size()));
		 							idleTime=System.currentTimeMillis()+8000;
		 							isHint=false;
		 				 		}
		 						Arrays.fill(direction, 0);
		 					}
		 				}
		 			}
		 		}
		 	}
		 	else if(swapeOut<=cellSide){
		 		swapeOut=revertBack(canvas, swapeOut, cellSide);
		 	}
		 	else{
		 		// Rest state after a swap-back: the selection is cleared and the board takes new
		 		// gestures.
		 		Arrays.fill(direction, 0);
		 		firstObject.set(8, 8); secondObject.set(8, 8);
		 		isTouchInput=true;
		 	}
		 	// Each dialog sits inside the board area, inset at the sides by half of startX plus 5%
		 	// of the view width, so it scales with the board.
		 	if(isPause){
		 		annonymousRectF1.set(5/100f*width+startX+startX/2, startY+startX/2, width-5/100f*width-startX-startX/2,startY+cellSide*DEPTH-startX/2);
				drawPauseContent(canvas,annonymousRectF1);
		 	}
		 	if(isStart){
				annonymousRectF1.set(5/100f*width+startX+startX/2, startY+cellSide+cellSide*0.5f-0.025f*width,width-5/100f*width-startX-startX/2,startY+cellSide*DEPTH-cellSide-cellSide*0.5f+0.025f*width);
				drawStartupDialog(annonymousRectF1,canvas);
		 	}
		 	// The result dialog first darkens the whole view with black at alpha 200 of 255.
		 	if(isDialog){
		 		rectPaint.setColor(Color.BLACK);
			rectPaint.setAlpha(200);
			canvas.drawRect(0, 0,width,height, rectPaint);
		 		if(isWin){
		 			annonymousRectF1.set(5/100f*width+startX+startX/2, startY+startX/2, width-5/100f*width-startX-startX/2,startY+cellSide*DEPTH-startX/2);
					drawWinContent(canvas,annonymousRectF1);
				}else{
			 		annonymousRectF1.set(5/100f*width+startX+startX/2, startY+startX/2, width-5/100f*width-startX-startX/2,startY+cellSide*DEPTH-startX/2);
					drawLooseContent(canvas,annonymousRectF1);
				}
		 	}
		}catch(final Exception e){
			Log.d(TAG, "Exception in playCanvas method",e);
		}
	}
	
	/**
	 * Draws the dimmed screen, the challenge dialog listing each target icon with its required
	 * count, and a start button with an arrow. The button's rectangle is kept in rectangularButton
	 * for playTouch.
	 */
	private void drawStartupDialog(RectF annonymousRectF1,Canvas canvas) {
		rectPaint.setColor(Color.BLACK);
		rectPaint.setAlpha(150);
		canvas.drawRect(0, 0,width,height, rectPaint);
		annonymousRect.set(0, 0, dialog.getWidth(), dialog.getHeight());
		canvas.drawBitmap(dialog, annonymousRect, annonymousRectF1, null);
		gamePaint.setColor(Color.parseColor("#8B4513"));
		gamePaint.setTextSize(0.12f*annonymousRectF1.width());
		canvas.drawText("CHALLENGE",width*0.5f,annonymousRectF1.top+0.25f*(annonymousRectF1.height()), gamePaint);
		gamePaint.setTextSize(0.05f*annonymousRectF1.width());
		canvas.drawText("Collect these Elements in "+moves+" Moves",width*0.5f,annonymousRectF1.top+0.4f*(annonymousRectF1.height()), gamePaint);
		gamePaint.setTextSize(0.06f*annonymousRectF1.width());
		float slotWidth=annonymousRectF1.width()/5;
		// Each target gets a slot a fifth of the dialog wide, and the row is centred on the screen.
		// A dialog 500 wide on a 1000-wide screen with three targets gives slotWidth=100 and
		// rowLeft=350.
		float rowLeft=(width-targetObjectType.length*slotWidth)/2;
		for(int i=0;i<targetObjectType.length;i++){
			
			// The target type picks the picture: below 6 a plain object, above 6 a rock (type 7
			// maps to specialTargetImage[0]), and exactly 6 a candle.
			if(targetObjectType[i]<6){
				annonymousRect.set(0, 0, objectImage[i].getWidth(), objectImage[i].getHeight());
				annonymousRectF.set(slotWidth*i+rowLeft+slotWidth*0.22f,annonymousRectF1.top+0.5f*(annonymousRectF1.height())+slotWidth*0.1f,slotWidth*i+rowLeft+slotWidth*0.78f,annonymousRectF1.top+0.65f*(annonymousRectF1.height())-slotWidth*0.1f);
				canvas.drawBitmap(objectImage[targetObjectType[i]], annonymousRect, annonymousRectF,null);
			}else if(targetObjectType[i]>6){
				annonymousRect.set(0, 0,specialTargetImage[targetObjectType[i]-7].getWidth(),specialTargetImage[targetObjectType[i]-7].getHeight());
				annonymousRectF.set(slotWidth*i+rowLeft+slotWidth*0.22f,annonymousRectF1.top+0.5f*(annonymousRectF1.height())+slotWidth*0.1f,slotWidth*i+rowLeft+slotWidth*0.78f,annonymousRectF1.top+0.65f*(annonymousRectF1.height())-slotWidth*0.1f);
				canvas.drawBitmap(specialTargetImage[targetObjectType[i]-7], annonymousRect, annonymousRectF,null);
				}
			if(targetObjectType[i]==6){
				annonymousRect.set(0, 0, candle.getWidth(), candle.getHeight());
				annonymousRectF.set(slotWidth*i+rowLeft+slotWidth*0.22f,annonymousRectF1.top+0.5f*(annonymousRectF1.height())+slotWidth*0.1f,slotWidth*i+rowLeft+slotWidth*0.78f,annonymousRectF1.top+0.65f*(annonymousRectF1.height())-slotWidth*0.1f);
				canvas.drawBitmap(candle, annonymousRect, annonymousRectF,null);
			}
				// The count is drawn at the slot's right edge, just right of the icon.
				canvas.drawText(String.valueOf(targetObjectQuantity[i]),slotWidth*i+rowLeft+slotWidth,annonymousRectF1.top+0.6f*(annonymousRectF1.height()), gamePaint);
		}
			annonymousRect.set(0, 0, GameCanvas.button.getWidth(), GameCanvas.button.getHeight());
			// rectangularButtonMotion insets the button on every side while it is pressed, so it
			// looks pushed in.
			rectangularButton.set(annonymousRectF1.left+0.3f*annonymousRectF1.width()+rectangularButtonMotion,annonymousRectF1.bottom-0.23f*annonymousRectF1.height()+rectangularButtonMotion,annonymousRectF1.right-0.30f*annonymousRectF1.width()-rectangularButtonMotion,annonymousRectF1.bottom-0.07f*annonymousRectF1.height()-rectangularButtonMotion);
			canvas.drawBitmap(GameCanvas.button, annonymousRect, rectangularButton, null);
			RectF tempRect=new RectF(annonymousRectF1.left+0.45f*annonymousRectF1.width()+rectangularButtonMotion,annonymousRectF1.bottom-0.2f*annonymousRectF1.height()+rectangularButtonMotion,annonymousRectF1.right-0.45f*annonymousRectF1.width()-rectangularButtonMotion,annonymousRectF1.bottom-0.1f*annonymousRectF1.height()-rectangularButtonMotion);
			drawArrow(canvas,tempRect);
	}
	
	/**
	 * Builds a right-pointing arrow inside temp: a rounded shaft over the left three quarters and
	 * the middle half of the height, plus a triangular head over the right 30%. It is filled white
	 * with a dark drop shadow.
	 */
	private void drawArrow(Canvas canvas,RectF temp){
		Path path=new Path();
		RectF tempRect=new RectF(temp.left, temp.top+temp.height()*0.25f, temp.right-temp.width()*0.25f, temp.bottom-temp.height()*0.25f);
		path.addRoundRect(tempRect, temp.width()*0.1f, temp.width()*0.1f, Path.Direction.CW);
		Path path1=drawTraingle(canvas, new RectF(temp.right-temp.width()*0.30f,temp.top,temp.right,temp.bottom));
		path.addPath(path1);
		canvas.drawPath(path, new Paint(){
			{
				setColor(Color.WHITE);
				setAntiAlias(true);
				setShadowLayer(width*0.01f, width*0.01f, width*0.01f, Color.BLACK);
			}
		});
	}

	/**
	 * Returns a closed triangle with its base on the left edge of r and its tip at the middle of
	 * the right edge.
	 */
	private static Path drawTraingle(Canvas c,RectF r){
		Path p=new Path();
		p.moveTo(r.left, r.top);
		p.lineTo(r.right, r.top+r.height()/2);
		p.lineTo(r.left, r.bottom);
		p.lineTo(r.left, r.top);
		p.close();
		return p;
	}
	
	/**
	 * Moves each direction sprite a tenth of a cell per frame toward its board edge and draws it
	 * only over playable cells. The sprite is rotated 180 degrees for left, 0 for right, 270 for
	 * up and 90 for down. Each move replaces the list entry: a new PointF is inserted at i and the
	 * old one, now at i+1, is removed. A sprite past the edge is dropped from both lists and the
	 * method returns, so the rest wait until the next frame.
	 */
	private void drawDirectionSprite(Canvas canvas) {
		int[][] structure=PlayPage.structure;
		int size=directionListPosition.size();
		for(int i=0;i<size;i++){
			if(directionListDirection.get(i)==Direction.LEFT){
				// The pixel position is turned back into a cell index, the row from x and the
				// column from y, so the sprite is drawn only over playable cells.
				if(structure[(int)((directionListPosition.get(i).x-startY+cellSide*0.5f)/cellSide)][(int)((directionListPosition.get(i).y+cellSide*0.5f-startX)/cellSide)]==1){
					canvas.save();
					canvas.rotate(180, directionListPosition.get(i).y+cellSide*0.5f,directionListPosition.get(i).x+cellSide*0.5f);
					annonymousRect.set(directionFrame*directionSprite.getWidth()/DIRECTION_SPRITE_FRAME, 0,(directionFrame+1)*directionSprite.getWidth()/DIRECTION_SPRITE_FRAME, directionSprite.getHeight());
					annonymousRectF.set(directionListPosition.get(i).y, directionListPosition.get(i).x-cellSide*0.25f, directionListPosition.get(i).y+cellSide, directionListPosition.get(i).x+cellSide+cellSide*0.25f);
					canvas.drawBitmap(directionSprite, annonymousRect, annonymousRectF, null);
					canvas.restore();
				}
				if(!(directionListPosition.get(i).y>startX-cellSide*0.5f)){
					directionListPosition.remove(i);
					directionListDirection.remove(i);
					return;
				}
				else
					directionListPosition.add(i, new PointF(directionListPosition.get(i).x, directionListPosition.get(i).y-cellSide*0.1f));
				directionListPosition.remove(i+1);
			}
			if(directionListDirection.get(i)==Direction.RIGHT){
				if(structure[(int)((directionListPosition.get(i).x+cellSide*0.25f-startY)/cellSide)][(int)((directionListPosition.get(i).y-startX+cellSide*0.25f)/cellSide)]==1){
					canvas.save();
					canvas.rotate(0, directionListPosition.get(i).y+cellSide*0.5f,directionListPosition.get(i).x+cellSide*0.5f);
					annonymousRect.set(directionFrame*directionSprite.getWidth()/DIRECTION_SPRITE_FRAME, 0,(directionFrame+1)*directionSprite.getWidth()/DIRECTION_SPRITE_FRAME, directionSprite.getHeight());
					annonymousRectF.set(directionListPosition.get(i).y, directionListPosition.get(i).x-cellSide*0.25f, directionListPosition.get(i).y+cellSide, directionListPosition.get(i).x+cellSide+cellSide*0.25f);
					canvas.drawBitmap(directionSprite, annonymousRect, annonymousRectF, null);
					canvas.restore();
				}
				if(!(directionListPosition.get(i).y<startX+7*cellSide+cellSide*0.5f)){
					directionListPosition.remove(i);
					directionListDirection.remove(i);
					return;
				}
				else
					directionListPosition.add(i, new PointF(directionListPosition.get(i).x, directionListPosition.get(i).y+cellSide*0.1f));
				directionListPosition.remove(i+1);
			}
			if(directionListDirection.get(i)==Direction.UP){
				if(structure[(int)((directionListPosition.get(i).x+cellSide*0.25f-startY)/cellSide)][(int)((directionListPosition.get(i).y-startX+cellSide*0.25f)/cellSide)]==1){
					canvas.save();
					canvas.rotate(270, directionListPosition.get(i).y+cellSide*0.5f,directionListPosition.get(i).x+cellSide*0.5f);
					annonymousRect.set(directionFrame*directionSprite.getWidth()/DIRECTION_SPRITE_FRAME, 0,(directionFrame+1)*directionSprite.getWidth()/DIRECTION_SPRITE_FRAME, directionSprite.getHeight());
					annonymousRectF.set(directionListPosition.get(i).y, directionListPosition.get(i).x-cellSide*0.25f, directionListPosition.get(i).y+cellSide, directionListPosition.get(i).x+cellSide+cellSide*0.25f);
					canvas.drawBitmap(directionSprite, annonymousRect, annonymousRectF, null);
					canvas.restore();
				}
				if(!(directionListPosition.get(i).x>startY-cellSide*0.5f)){
					directionListPosition.remove(i);
					directionListDirection.remove(i);
					return;
				}
				else
					directionListPosition.add(i, new PointF(directionListPosition.get(i).x-cellSide*0.1f, directionListPosition.get(i).y));
				directionListPosition.remove(i+1);
			}
			if(directionListDirection.get(i)==Direction.DOWN){
				if(structure[(int)((directionListPosition.get(i).x-startY+cellSide*0.25f)/cellSide)][(int)((directionListPosition.get(i).y-startX+cellSide*0.25f)/cellSide)]==1){
					canvas.save();
					canvas.rotate(90, directionListPosition.get(i).y+cellSide*0.5f,directionListPosition.get(i).x+cellSide*0.5f);
					annonymousRect.set(directionFrame*directionSprite.getWidth()/DIRECTION_SPRITE_FRAME, 0,(directionFrame+1)*directionSprite.getWidth()/DIRECTION_SPRITE_FRAME, directionSprite.getHeight());
					annonymousRectF.set(directionListPosition.get(i).y, directionListPosition.get(i).x-cellSide*0.25f, directionListPosition.get(i).y+cellSide, directionListPosition.get(i).x+cellSide+cellSide*0.25f);
					canvas.drawBitmap(directionSprite, annonymousRect, annonymousRectF, null);
					canvas.restore();
				}
				if(!(directionListPosition.get(i).x<startY+7*cellSide+cellSide*0.5f)){
					directionListPosition.remove(i);
					directionListDirection.remove(i);
					return;
				}
				else
					directionListPosition.add(i, new PointF(directionListPosition.get(i).x+cellSide*0.1f, directionListPosition.get(i).y));
				directionListPosition.remove(i+1);
			}
		}
	}

	/**
	 * Finds possible moves by asking, for each playable cell, what happens if it moves one cell
	 * up, down, left or right; each checker appends what it finds to matchAll. Neighbours off the
	 * board are skipped here, so the checkers never read index -1 or an index past 7.
	 */
	private void checkSuffle() {
		int[][] structure=PlayPage.structure;
		for(int i=0;i<DEPTH;i++){
			for(int j=0;j<DEPTH;j++){
				if(structure[i][j]==1){
					if(i>0)
					checkUpSuffle(new Point(i, j));
					if(i<7)
					checkDownSuffle(new Point(i, j));
					if(j>0)
					checkLeftSuffle(new Point(i, j));
					if(j<7)
					checkRightSuffle(new Point(i, j));
				}
			}
		}
	}

	/**
	 * Draws the pause dialog with retry, home and resume buttons, then the challenge with each
	 * target's remaining count. While it shows, the startup dialog flag is cleared and board input
	 * is re-enabled on every frame.
	 */
	private void drawPauseContent(Canvas canvas, RectF annonymousRectF1) {
		isStart=false;
		isTouchInput=true;
		rectPaint.setColor(Color.BLACK);
		rectPaint.setAlpha(150);
		canvas.drawRect(0, 0,width,height, rectPaint);
		
		annonymousRect.set(0, 0, dialog.getWidth(), dialog.getHeight());
		canvas.drawBitmap(dialog, annonymousRect, annonymousRectF1, null);
		gamePaint.setColor(Color.parseColor("#8B4513"));
		gamePaint.setTextSize(0.08f*annonymousRectF1.width());
		canvas.drawText("PAUSE",width*0.5f,annonymousRectF1.top+0.1f*(annonymousRectF1.height()), gamePaint);
		annonymousRect.set(0, 0, super.pauseButton.getWidth(), super.pauseButton.getHeight());
		
		// circularButton is retry, circularButton1 is home and rectangularButton is resume. All
		// three use the same panel bitmap, and playTouch matches taps against these rectangles.
		circularButton.set(annonymousRectF1.left+0.25f*annonymousRectF1.width()+circularButtonMotion,annonymousRectF1.top+0.14f*annonymousRectF1.height()+circularButtonMotion,annonymousRectF1.right-0.25f*annonymousRectF1.width()-circularButtonMotion,annonymousRectF1.top+0.26f*annonymousRectF1.height()-circularButtonMotion);
		canvas.drawBitmap(super.pauseButton, annonymousRect, circularButton, null);
		
		circularButton1.set(annonymousRectF1.left+0.25f*annonymousRectF1.width()+circularButtonMotion1,annonymousRectF1.top+0.29f*annonymousRectF1.height()+circularButtonMotion1,annonymousRectF1.right-0.25f*annonymousRectF1.width()-circularButtonMotion1,annonymousRectF1.top+0.41f*annonymousRectF1.height()-circularButtonMotion1);
		canvas.drawBitmap(super.pauseButton, annonymousRect, circularButton1, null);

		rectangularButton.set(annonymousRectF1.left+0.25f*annonymousRectF1.width()+rectangularButtonMotion,annonymousRectF1.top+0.44f*annonymousRectF1.height()+rectangularButtonMotion,annonymousRectF1.right-0.25f*annonymousRectF1.width()-rectangularButtonMotion,annonymousRectF1.top+0.56f*annonymousRectF1.height()-rectangularButtonMotion);
		canvas.drawBitmap(super.pauseButton, annonymousRect, rectangularButton, null);

		canvas.drawText("retry",width*0.5f,circularButton.centerY()+gamePaint.getTextSize()/3, gamePaint);
		canvas.drawText("home",width*0.5f,circularButton1.centerY()+gamePaint.getTextSize()/3, gamePaint);
		canvas.drawText("resume",width*0.5f,rectangularButton.centerY()+gamePaint.getTextSize()/3, gamePaint);

		gamePaint.setTextSize(0.07f*annonymousRectF1.width());
		canvas.drawText("Challenge",annonymousRectF1.centerX(),annonymousRectF1.top+0.68f*(annonymousRectF1.height()), gamePaint);
		gamePaint.setTextSize(0.05f*annonymousRectF1.width());
		canvas.drawText("Collect these Elements in "+moves+" Moves",annonymousRectF1.centerX(),annonymousRectF1.top+0.77f*(annonymousRectF1.height()), gamePaint);
		
		float slotWidth=annonymousRectF1.width()/5;
		float rowLeft=(width-targetObjectType.length*slotWidth)/2;
		for(int i=0;i<targetObjectType.length;i++){
			annonymousRectF.set(slotWidth*i+rowLeft+slotWidth*0.1f,annonymousRectF1.top+0.8f*(annonymousRectF1.height())+slotWidth*0.1f,slotWidth*i+rowLeft+slotWidth*0.9f,annonymousRectF1.top+0.95f*(annonymousRectF1.height())-slotWidth*0.1f);
			if(targetObjectType[i]<6){
				annonymousRect.set(0, 0, objectImage[targetObjectType[i]].getWidth(), objectImage[targetObjectType[i]].getHeight());
				canvas.drawBitmap(objectImage[targetObjectType[i]], annonymousRect, annonymousRectF,null );
			}else if(targetObjectType[i]>6){
				annonymousRect.set(0, 0,specialTargetImage[targetObjectType[i]-7].getWidth(),specialTargetImage[targetObjectType[i]-7].getHeight());
				canvas.drawBitmap(specialTargetImage[targetObjectType[i]-7], annonymousRect, annonymousRectF,null);
				}
			if(targetObjectType[i]==6){
				annonymousRect.set(0, 0, candle.getWidth(), candle.getHeight());
				canvas.drawBitmap(candle, annonymousRect, annonymousRectF,null);
			}
			canvas.drawText(String.valueOf(objectQuantity[i]),slotWidth*i+rowLeft+slotWidth*0.75f,annonymousRectF1.top+0.95f*(annonymousRectF1.height()), gamePaint);
		}
	
	}

	/**
	 * Tests moving p into the row above. The first list is p plus the unbroken cells of the same
	 * kind to the left and right of column p.y in that row; same kind means an equal code or codes
	 * 6 apart. E.g. p holding 2 with 2 and 8 on either side of column p.y gives three cells, and
	 * the move is recorded. The second list records a gap pattern: the cells one and three rows
	 * above hold exactly p's code, so moving the farther one down a row lines up three.
	 */
	private void checkUpSuffle(Point p) {
		int [][]structure=PlayPage.structure;
		int [][]matrix=this.matrix;
		ArrayList<Point> temp=new ArrayList<Point>();
		temp.add(p);
		// Nothing is recorded when the cell above is not playable.
		if(structure[p.x-1][p.y]==1){
			for(int i=1;(p.y-i)>=0;i++){
				if(matrix[p.x][p.y]==matrix[p.x-1][p.y-i] || Math.abs(matrix[p.x][p.y]-matrix[p.x-1][p.y-i])==6){
					if(structure[p.x-1][p.y-i]==1){
					temp.add(new Point(p.x-1, p.y-i));
					if((p.y-i)<=0)
						break;
					}
					else
						break;
				}else
					break;
			}
			for(int i=1;(p.y+i)<DEPTH;i++){
				if(matrix[p.x][p.y]==matrix[p.x-1][p.y+i] || Math.abs(matrix[p.x][p.y]-matrix[p.x-1][p.y+i])==6){
				if(structure[p.x-1][p.y+i]==1){
					temp.add(new Point(p.x-1, p.y+i));
					if((p.y+i)>=7)
						break;
					}
					else
						break;
				}else
					break;
			}
			if(temp.size()>=3)
				matchAll.add(temp);
			ArrayList<Point> temp1=new ArrayList<Point>();
			temp1.add(p);
			// The gap pattern uses exact code equality only, unlike the first list.
			if((p.x-3)>=0){
			if(structure[p.x-3][p.y]==1 && structure[p.x-2][p.y]==1){
				if(matrix[p.x][p.y]==matrix[p.x-1][p.y] && matrix[p.x][p.y]==matrix[p.x-3][p.y]){
					temp1.add(new Point(p.x-1, p.y));
					temp1.add(new Point(p.x-3, p.y));
				}			
			}
			}if(temp1.size()>=3)
				matchAll.add(temp1);
		}
	}
	
	/**
	 * Mirror of checkUpSuffle for the row below p: a side run in row p.x+1 across column p.y, and
	 * the gap pattern using the cells one and three rows below. The caller calls it only when p.x
	 * is below 7.
	 */
	private void checkDownSuffle(Point p) {
		int [][]structure=PlayPage.structure;
		int [][]matrix=this.matrix;
		ArrayList<Point> temp=new ArrayList<Point>();
		temp.add(p);
		if(structure[p.x+1][p.y]==1){
			for(int i=1;(p.y-i)>=0;i++){
				if(matrix[p.x][p.y]==matrix[p.x+1][p.y-i] || Math.abs(matrix[p.x][p.y]-matrix[p.x+1][p.y-i])==6){
					if(structure[p.x+1][p.y-i]==1){
					temp.add(new Point(p.x+1, p.y-i));
					if((p.y-i)<=0)
						break;
					}
					else
						break;
				}else
					break;
			}
			for(int i=1;(p.y+i)<DEPTH;i++){
				if(matrix[p.x][p.y]==matrix[p.x+1][p.y+i] || Math.abs(matrix[p.x][p.y]-matrix[p.x+1][p.y+i])==6){
				if(structure[p.x+1][p.y+i]==1){
					temp.add(new Point(p.x+1, p.y+i));
					if((p.y+i)>=7)
						break;
					}
					else
						break;
				}else
					break;
			}
			if(temp.size()>=3)
				matchAll.add(temp);
			ArrayList<Point> temp1=new ArrayList<Point>();
			temp1.add(p);
			if((p.x+3)<DEPTH){
			if(structure[p.x+3][p.y]==1 && structure[p.x+2][p.y]==1){
				if(matrix[p.x][p.y]==matrix[p.x+1][p.y] && matrix[p.x][p.y]==matrix[p.x+3][p.y]){
					temp1.add(new Point(p.x+1, p.y));
					temp1.add(new Point(p.x+3, p.y));
				}			
			}
			}if(temp1.size()>=3)
				matchAll.add(temp1);
		}
	}
	
	/**
	 * The same tests turned a quarter. Moving p into column p.y-1 collects same-kind cells above
	 * and below row p.x in that column, and the gap pattern looks at columns p.y-1 and p.y-3 in
	 * p's row.
	 */
	private void checkLeftSuffle(Point p) {
		int [][]structure=PlayPage.structure;
		int [][]matrix=this.matrix;
		ArrayList<Point> temp=new ArrayList<Point>();
		temp.add(p);
		if(structure[p.x][p.y-1]==1){
			for(int i=1;(p.x-i)>=0;i++){
				if(matrix[p.x][p.y]==matrix[p.x-i][p.y-1] || Math.abs(matrix[p.x][p.y]-matrix[p.x-i][p.y-1])==6){
					if(structure[p.x-i][p.y-1]==1){
					temp.add(new Point(p.x-i, p.y-1));
					if((p.x-i)<=0)
						break;
					}
					else
						break;
				}else
					break;
			}
			for(int i=1;(p.x+i)<DEPTH;i++){
				if(matrix[p.x][p.y]==matrix[p.x+i][p.y-1] || Math.abs(matrix[p.x][p.y]-matrix[p.x+i][p.y-1])==6){
				if(structure[p.x+i][p.y-1]==1){
					temp.add(new Point(p.x+i, p.y-1));
					if((p.x+i)>=7)
						break;
					}
					else
						break;
				}else
					break;
			}
			if(temp.size()>=3)
				matchAll.add(temp);
			ArrayList<Point> temp1=new ArrayList<Point>();
			temp1.add(p);
			if((p.y-3)>=0){
			if(structure[p.x][p.y-3]==1 && structure[p.x][p.y-2]==1){
				if(matrix[p.x][p.y]==matrix[p.x][p.y-1] && matrix[p.x][p.y]==matrix[p.x][p.y-3]){
					temp1.add(new Point(p.x, p.y-1));
					temp1.add(new Point(p.x, p.y-3));
				}			
			}
			}if(temp1.size()>=3)
				matchAll.add(temp1);
		}
	}
	
	/**
	 * As checkLeftSuffle, but toward column p.y+1, with the gap pattern at columns p.y+1 and
	 * p.y+3.
	 */
	private void checkRightSuffle(Point p) {
		int [][]structure=PlayPage.structure;
		int [][]matrix=this.matrix;
		ArrayList<Point> temp=new ArrayList<Point>();
		temp.add(p);
		if(structure[p.x][p.y+1]==1){
			for(int i=1;(p.x-i)>=0;i++){
				if(matrix[p.x][p.y]==matrix[p.x-i][p.y+1] || Math.abs(matrix[p.x][p.y]-matrix[p.x-i][p.y+1])==6){
					if(structure[p.x-i][p.y+1]==1){
					temp.add(new Point(p.x-i, p.y+1));
					if((p.x-i)<=0)
						break;
					}
					else
						break;
				}else
					break;
			}
			for(int i=1;(p.x+i)<DEPTH;i++){
				if(matrix[p.x][p.y]==matrix[p.x+i][p.y+1] || Math.abs(matrix[p.x][p.y]-matrix[p.x+i][p.y+1])==6){
				if(structure[p.x+i][p.y+1]==1){
					temp.add(new Point(p.x+i, p.y+1));
					if((p.x+i)>=7)
						break;
					}
					else
						break;
				}else
					break;
			}
			if(temp.size()>=3)
				matchAll.add(temp);
			ArrayList<Point> temp1=new ArrayList<Point>();
			temp1.add(p);
			if((p.y+3)<DEPTH){
			if(structure[p.x][p.y+3]==1 && structure[p.x][p.y+2]==1){
				if(matrix[p.x][p.y]==matrix[p.x][p.y+1] && matrix[p.x][p.y]==matrix[p.x][p.y+3]){
					temp1.add(new Point(p.x, p.y+1));
					temp1.add(new Point(p.x, p.y+3));
				}			
			}
			}if(temp1.size()>=3)
				matchAll.add(temp1);
		}
	}

	/**
	 * Strokes a rounded outline in the given colour with dashes 20% of the width long and gaps of
	 * 10%. Using counter as the dash phase makes the dashes creep along each frame, and a shadow
	 * in the same colour gives the glow.
	 */
	public void drawRectwithGlow(Canvas canvas,RectF annonymousRectF1,int color){
		Paint tempPaint=new Paint();
		tempPaint.setColor(Color.BLACK);
		tempPaint.setAntiAlias(true);
		tempPaint.setPathEffect(new DashPathEffect(new float[]{annonymousRectF1.width()*0.2f,annonymousRectF1.width()*0.1f}, counter));
		tempPaint.setStyle(Paint.Style.STROKE);
		tempPaint.setStrokeWidth(annonymousRectF1.height()*0.08f);
		tempPaint.setColor(color);
		tempPaint.setShadowLayer(annonymousRectF1.height()*0.15f, 0, 0, color);
		canvas.drawRoundRect(annonymousRectF1, annonymousRectF1.width()*0.05f, annonymousRectF1.width()*0.05f, tempPaint);
	}
	
	/**
	 * True only when every remaining count is zero or less. The loop returns false at the first
	 * positive entry. An empty target list also gives false, because the loop never reaches its
	 * last index.
	 */
	private boolean checkResult() {
		for(int i=0;i<objectQuantity.length;i++){
			if(objectQuantity[i]>0)
				break;
			else if(i==objectQuantity.length-1)
				return true;
		}
		return false;
	}

	/**
	 * Draws the win dialog: the image in likeButton, which opens the game's web page when tapped,
	 * a tilted thumbs-up, and the level number shown one-based. It also shows the saved total and
	 * this level's score, with home and next buttons held in circularButton and rectangularButton.
	 */
	private void drawWinContent(Canvas canvas, RectF annonymousRectF1) {
		try{
		annonymousRect.set(0, 0, dialog.getWidth(), dialog.getHeight());
		canvas.drawBitmap(dialog, annonymousRect, annonymousRectF1, null);
		annonymousRect.set(0, 0, dialogImage.getWidth(), dialogImage.getHeight());
		likeButton.set(annonymousRectF1.left+annonymousRectF1.width()*0.1f,annonymousRectF1.top+annonymousRectF1.height()*0.25f,annonymousRectF1.right-annonymousRectF1.width()*0.1f,annonymousRectF1.top+annonymousRectF1.height()*0.55f);
		canvas.drawBitmap(dialogImage, annonymousRect, likeButton, null);
		annonymousRect.set(0, 0, thumbsUp.getWidth(), thumbsUp.getHeight());
		annonymousRectF.set(annonymousRectF1.left+annonymousRectF1.width()*0.125f, annonymousRectF1.top+annonymousRectF1.height()*0.28f, annonymousRectF1.left+annonymousRectF1.width()*0.225f, annonymousRectF1.top+annonymousRectF1.height()*0.28f+annonymousRectF1.width()*0.1f);
		canvas.save();
		canvas.rotate(-15, annonymousRectF.centerX(), annonymousRectF.centerY());
		canvas.drawBitmap(thumbsUp, annonymousRect, annonymousRectF, null);
		canvas.restore();
		gamePaint.setTextSize(0.08f*annonymousRectF1.width());
		gamePaint.setColor(Color.parseColor("#8B4513"));
		canvas.drawText("LEVEL "+String.valueOf(level+1),annonymousRectF1.centerX(),annonymousRectF1.top+0.1f*(annonymousRectF1.height()), gamePaint);
		canvas.drawText("success",annonymousRectF1.centerX(),annonymousRectF1.top+0.17f*(annonymousRectF1.height()), gamePaint);

		annonymousRect.set(0, 0, GameCanvas.button.getWidth(), GameCanvas.button.getHeight());
		circularButton.set(annonymousRectF1.left+0.05f*annonymousRectF1.width(),annonymousRectF1.bottom-0.22f*annonymousRectF1.height(),annonymousRectF1.left+0.47f*annonymousRectF1.width(),annonymousRectF1.bottom-0.09f*annonymousRectF1.height());
		canvas.drawBitmap(GameCanvas.button, annonymousRect, circularButton, null);

		rectangularButton.set(annonymousRectF1.left+0.53f*annonymousRectF1.width(),annonymousRectF1.bottom-0.22f*annonymousRectF1.height(),annonymousRectF1.right-0.05f*annonymousRectF1.width(),annonymousRectF1.bottom-0.09f*annonymousRectF1.height());
		canvas.drawBitmap(GameCanvas.button, annonymousRect, rectangularButton, null);
		
		canvas.drawText("Highest Score : "+MainActivity.savedScore,annonymousRectF1.centerX(),annonymousRectF1.top+0.68f*(annonymousRectF1.height()), gamePaint);
		canvas.drawText("Score : "+GameCanvas.playPage.score,annonymousRectF1.centerX(),annonymousRectF1.top+0.75f*(annonymousRectF1.height()), gamePaint);
		
		gamePaint.setColor(Color.WHITE);
		canvas.drawText("home",circularButton.centerX(),circularButton.centerY()+gamePaint.getTextSize()/3, gamePaint);
		canvas.drawText("next",rectangularButton.centerX(),rectangularButton.centerY()+gamePaint.getTextSize()/3, gamePaint);
		}catch(final Exception e){
			Log.d(TAG, "Exception in drawWinContent",e);
		}
	}

	/**
	 * Draws the loss dialog with home and retry buttons, the saved total and the level score. The
	 * targets are listed with their full required counts, not what is left.
	 */
	private void drawLooseContent(Canvas canvas, RectF annonymousRectF1) {
		try{
		annonymousRect.set(0, 0, dialog.getWidth(), dialog.getHeight());
		canvas.drawBitmap(dialog, annonymousRect, annonymousRectF1, null);
		annonymousRect.set(0, 0, dialogImage.getWidth(), dialogImage.getHeight());
		annonymousRectF.set(annonymousRectF1.left+annonymousRectF1.width()*0.10f,annonymousRectF1.top+0.2f*annonymousRectF1.height(),annonymousRectF1.right-annonymousRectF1.width()*0.10f,annonymousRectF1.top+0.4f*annonymousRectF1.height());
		canvas.drawBitmap(dialogImage, annonymousRect, annonymousRectF, null);

		gamePaint.setTextSize(0.08f*annonymousRectF1.width());
		gamePaint.setColor(Color.parseColor("#8B4513"));
		canvas.drawText("LEVEL "+String.valueOf(level+1),annonymousRectF1.centerX(),annonymousRectF1.top+0.1f*(annonymousRectF1.height()), gamePaint);
		canvas.drawText("Failed",annonymousRectF1.centerX(),annonymousRectF1.top+0.17f*(annonymousRectF1.height()), gamePaint);

		annonymousRect.set(0, 0, GameCanvas.button.getWidth(), GameCanvas.button.getHeight());
		circularButton.set(annonymousRectF1.left+0.05f*annonymousRectF1.width(),annonymousRectF1.bottom-0.22f*annonymousRectF1.height(),annonymousRectF1.left+0.47f*annonymousRectF1.width(),annonymousRectF1.bottom-0.09f*annonymousRectF1.height());
		canvas.drawBitmap(GameCanvas.button, annonymousRect, circularButton, null);

		rectangularButton.set(annonymousRectF1.left+0.53f*annonymousRectF1.width(),annonymousRectF1.bottom-0.22f*annonymousRectF1.height(),annonymousRectF1.right-0.05f*annonymousRectF1.width(),annonymousRectF1.bottom-0.09f*annonymousRectF1.height());
		canvas.drawBitmap(GameCanvas.button, annonymousRect, rectangularButton, null);

		gamePaint.setColor(Color.WHITE);
		canvas.drawText("home",circularButton.centerX(),circularButton.centerY()+gamePaint.getTextSize()/3, gamePaint);
		canvas.drawText("retry",rectangularButton.centerX(),rectangularButton.centerY()+gamePaint.getTextSize()/3, gamePaint);

		gamePaint.setColor(Color.parseColor("#8B4513"));
		canvas.drawText("Highest Score : "+MainActivity.savedScore,annonymousRectF1.centerX(),annonymousRectF1.top+0.68f*(annonymousRectF1.height()), gamePaint);
		canvas.drawText("Score : "+GameCanvas.playPage.score,annonymousRectF1.centerX(),annonymousRectF1.top+0.75f*(annonymousRectF1.height()), gamePaint);

		annonymousRectF.set(annonymousRectF1.left+annonymousRectF1.width()*0.05f, annonymousRectF1.top+annonymousRectF1.height()*0.6f-annonymousRectF1.height()*0.05f-annonymousRectF1.height()*0.125f, annonymousRectF1.right-annonymousRectF1.width()*0.05f, annonymousRectF1.top+0.6f*annonymousRectF1.height()-annonymousRectF1.height()*0.05f);
		gamePaint.setTextSize(0.05f*annonymousRectF1.width());
		String string="Collect These Elements:";
		canvas.drawText(string,annonymousRectF1.left+annonymousRectF1.width()*0.07f+gamePaint.measureText(string)/2,annonymousRectF1.top+0.6f*annonymousRectF1.height()-annonymousRectF1.height()*0.05f-annonymousRectF1.height()*0.125f+gamePaint.getTextSize(), gamePaint);
		
		float slotWidth=annonymousRectF1.width()/5;
		float rowLeft=(width-targetObjectType.length*slotWidth)/2;
		for(int i=0;i<targetObjectType.length;i++){
			annonymousRectF.set(slotWidth*i+rowLeft,annonymousRectF1.top+0.48f*(annonymousRectF1.height()),slotWidth*i+rowLeft+0.5f*slotWidth,annonymousRectF1.top+0.54f*(annonymousRectF1.height()));
			if(targetObjectType[i]<6){
				annonymousRect.set(0, 0, objectImage[targetObjectType[i]].getWidth(), objectImage[targetObjectType[i]].getHeight());
				canvas.drawBitmap(objectImage[targetObjectType[i]], annonymousRect, annonymousRectF,null);
			}else if(targetObjectType[i]>6){
				annonymousRect.set(0, 0,specialTargetImage[targetObjectType[i]-7].getWidth(),specialTargetImage[targetObjectType[i]-7].getHeight());
				canvas.drawBitmap(specialTargetImage[targetObjectType[i]-7], annonymousRect, annonymousRectF,null);
			}
			if(targetObjectType[i]==6){
				annonymousRect.set(0, 0, candle.getWidth(), candle.getHeight());
				canvas.drawBitmap(candle, annonymousRect, annonymousRectF,null);
			}
			canvas.drawText(String.valueOf(targetObjectQuantity[i]),slotWidth*i+rowLeft+slotWidth*0.7f,annonymousRectF1.top+0.54f*(annonymousRectF1.height()), gamePaint);
		}
		}catch(final Exception e){
			Log.d(TAG, "Exception in drawLooseContent",e);
		}
	}

	/**
	 * Playable cells holding a plain object (below 6) whose value appears in targetObjectType, the
	 * cells a meteor can pick; used only to decide whether meteors are sent.
	 */
	private int getCountOfTargetObject() {
		int counter=0;
		int [][]structure=PlayPage.structure;
		int [][]matrix=this.matrix;
		for(int i=0;i<matrix.length;i++){
			for(int j=0;j<matrix[i].length;j++){
				if(structure[i][j]==1){
					if(search(targetObjectType, matrix[i][j]) && matrix[i][j]<6){
						++counter; 
					}
				}
			}
		}
		return counter;
	}

	/**
	 * Draws the HUD: the moves panel, the pause-state icon in pauseRectf, the score panel, the
	 * target bar and the booster meter. Each target reads collected over required, e.g. a target
	 * of 20 with 5 left shows 15/20.
	 */
	private void drawScore(Canvas canvas) {
		try{
			annonymousRect.set(0, 0, super.pauseButton.getWidth(), super.pauseButton.getHeight());
			annonymousRectF.set(width*0.2f, height*0.015f, width*0.6f, height*0.075f);
			canvas.drawBitmap(super.pauseButton, annonymousRect, annonymousRectF, null);
			gamePaint.setTextSize(width*0.06f);
			gamePaint.setColor(Color.parseColor("#8B4513"));
			canvas.drawText("MOVES: "+String.valueOf(moves), annonymousRectF.left+annonymousRectF.width()*0.5f, annonymousRectF.bottom-(annonymousRectF.height()-gamePaint.getTextSize())/2, gamePaint);
			if(isPause){
				annonymousRect.set(0, 0, pauseButton.getWidth(), pauseButton.getHeight());
				canvas.drawBitmap(pauseButton, annonymousRect, pauseRectf, null);
			}else{
			annonymousRect.set(0, 0, resumeButton.getWidth(), resumeButton.getHeight());
			canvas.drawBitmap(resumeButton, annonymousRect, pauseRectf, null);
			}
			annonymousRect.set(0, 0, super.pauseButton.getWidth(), super.pauseButton.getHeight());
			annonymousRectF.set(width*0.65f, height*0.015f, width*0.95f, height*0.075f);
			canvas.drawBitmap(super.pauseButton, annonymousRect, annonymousRectF, null);
			// The shown score catches up one point per ten frames instead of jumping, and it is
			// zero-padded to five digits.
			if(counter%10==0 && localScore<score){
				localScore++;
			}
			gamePaint.setTextSize(width*0.06f);
			canvas.drawText(String.format("%05d", localScore), annonymousRectF.left+annonymousRectF.width()*0.5f, annonymousRectF.bottom-(annonymousRectF.height()-gamePaint.getTextSize())/2, gamePaint);
			
			
			
			annonymousRectF.set(startX, targetPointView[0].top, width-startX, targetPointView[0].bottom);
			canvas.drawBitmap(super.pauseButton, annonymousRect, annonymousRectF, null);
			gamePaint.setColor(Color.rgb(255, 183, 96));
			canvas.drawRoundRect(annonymousRectF, cellSide*0.1f, cellSide*0.1f, gamePaint);
			annonymousRect.set(0, 0, dialog.getWidth(), dialog.getHeight());
			canvas.drawBitmap(dialog, annonymousRect, annonymousRectF, null);
			gamePaint.setColor(Color.parseColor("#8B4513"));
			gamePaint.setTextSize(0.05f*width);
			for(int i=0;i<targetObjectType.length;i++){
				if(targetObjectType[i]<6){
					annonymousRect.set(0, 0, objectImage[targetObjectType[i]].getWidth(), objectImage[targetObjectType[i]].getHeight());
					canvas.drawBitmap(objectImage[targetObjectType[i]], annonymousRect, targetPointView[i],null );
				}else if(targetObjectType[i]>6){
					annonymousRect.set(0, 0,specialTargetImage[targetObjectType[i]-7].getWidth(),specialTargetImage[targetObjectType[i]-7].getHeight());
					canvas.drawBitmap(specialTargetImage[targetObjectType[i]-7], annonymousRect, targetPointView[i],null);
					}
				if(targetObjectType[i]==6){
					annonymousRect.set(0, 0, candle.getWidth(), candle.getHeight());
					canvas.drawBitmap(candle, annonymousRect, targetPointView[i],null);
				}
				canvas.drawText(String.valueOf(targetObjectQuantity[i]-objectQuantity[i])+"/"+String.valueOf(targetObjectQuantity[i]),targetPoint[i].right+0.55f*cellSide,targetPoint[i].bottom-gamePaint.getTextSize()/2, gamePaint);
			}
			drawBoosterMeter(canvas);
		}catch(Exception e){
			Log.d(TAG, "Exception in drawScore method ",e);
		}
	}	
	
	/**
	 * Draws a black frame, a grey track and a yellow fill, then the animated star. localBooster
	 * eases up toward boosterScore by 0.05% of the view width per frame. Once it reaches
	 * BOOSTER_POINT the fill spans the whole track; until then the fill's right edge is the
	 * track's right edge scaled by localBooster/BOOSTER_POINT.
	 */
	private void drawBoosterMeter(Canvas canvas){
		annonymousRectF.set(startX, height*0.115f, width-startX, height*0.155f);
		gamePaint.setColor(Color.BLACK);
		canvas.drawRoundRect(annonymousRectF, cellSide*0.1f, cellSide*0.1f, gamePaint);
		annonymousRectF.set(startX, height*0.12f, width-startX, height*0.15f);
		gamePaint.setColor(Color.GRAY);
		canvas.drawRoundRect(annonymousRectF, cellSide*0.1f, cellSide*0.1f, gamePaint);
		if(boosterScore>localBooster)
			localBooster+=width*0.0005f;
		if(localBooster<BOOSTER_POINT)
			annonymousRectF.set(startX, height*0.12f, (width-startX)*(localBooster/BOOSTER_POINT), height*0.15f);
		else
			annonymousRectF.set(startX, height*0.12f, width-startX, height*0.15f);
		gamePaint.setColor(Color.YELLOW);
		canvas.drawRoundRect(annonymousRectF, cellSide*0.1f, cellSide*0.1f, gamePaint);
		annonymousRect.set(starFrame*star.getWidth()/STAR_SPRITE_FRAME, 0, (starFrame+1)*star.getWidth()/STAR_SPRITE_FRAME, star.getHeight());
		annonymousRectF.set(width-startX/2-height*0.15f, height*0.06f, width-startX/2, height*0.21f);
		canvas.drawBitmap(star, annonymousRect, annonymousRectF, null);
	}

	/**
	 * Launches meteors at three random playable cells that hold a plain object of a target kind,
	 * and the same cell can be picked twice. The loop runs only when such a cell exists, because
	 * it keeps drawing cells until it has three hits. With none, no meteor is sent, but isBooster
	 * is still set, so the next frame rescans for moves and clears the flag.
	 */
	private void fireBooster() {
		int counter=getCountOfTargetObject();
		int[][]structure=PlayPage.structure;
		int[][]matrix=this.matrix;
		if(counter>0){
			while(boosterList.size()<3){
				int iRan=random.nextInt(DEPTH);
				int jRan=random.nextInt(DEPTH);
				// search() works whatever the order of targetObjectType. Only cells holding a plain
				// target object (below 6) can receive a meteor.
				if(structure[iRan][jRan]==1 && search(targetObjectType, matrix[iRan][jRan]) && matrix[iRan][jRan]<6 ){
					boosterList.add(new Point(iRan, jRan));
					boosterPosition.add(new double[]{0,0});
				}
		 	}
		}isBooster=true;
	}

	/**
	 * Draws the checkerboard, each playable cell by its code, the falling and incoming objects
	 * during a slide, the border, the obstacles and the two selected cells. It also moves the
	 * slide forward and ends it, and turns finished rock blasts into playable cells, so it must
	 * run every frame while a slide or a blast is in progress.
	 */
	private void drawMatrix(Canvas canvas){
		try{
			int [][]structure=PlayPage.structure;
			int [][]matrix=this.matrix;
			Point firstObject=this.firstObject,secondObject=this.secondObject;
			int [][]moveMatrix=this.moveMatrix;
			Bitmap []objectImage=this.objectImage;
			rectPaint.setColor(colors[bgType]);
			// checkerboard background of the playable cells
			for(int i=0,k=0;i<DEPTH;i++,k++){
				for(int j=0;j<DEPTH;j++,k++){
					if(k%2==0)
					rectPaint.setAlpha(alpha[bgType]);
					else
					rectPaint.setAlpha(100);
					if(structure[i][j]==1){
						annonymousRectF.set(startX+j*cellSide+0.02f*cellSide,startY+i*cellSide+0.02f*cellSide,startX+(j+1)*cellSide-0.02f*cellSide,startY+(i+1)*cellSide-0.02f*cellSide);
						canvas.drawRoundRect(annonymousRectF, 0.1f*cellSide, 0.1f*cellSide, rectPaint);
					}
				}
			}
			rectPaint.setColor(Color.BLACK);
			for(int i=0;i<DEPTH;i++){
				for(int j=0;j<DEPTH;j++){
					// The two selected cells are skipped here; they are drawn afterward or by the
					// swap animations.
					if(structure[i][j]==1 && ((firstObject.x!=i ) || (firstObject.y!=j)) && ((secondObject.x!=i ) || (secondObject.y!=j))){
						// A fall count of zero means the cell is not moving, so it is drawn in
						// place. Hinted cells pulse, codes 0 to 5 are drawn as plain bitmaps and
						// codes 6 to 11 as animated sprites.
						if(moveMatrix[i][j]==0){
							if(matrix[i][j]<12){
								if((hint.contains(new Point(i, j))) && isHint ){
									drawHintObject(canvas, i, j);
								}
								else if(matrix[i][j]<6)
									canvas.drawBitmap(objectImage[matrix[i][j]], startX+j*cellSide, startY+i*cellSide , null);
								else if(matrix[i][j]>=6){
									drawAnimatedObject(canvas, new Point(i, j), cellSide, matrix[i][j]);
								}
							}else{
								// Codes 12 to 23 reach drawSprite too, but it draws only 24 to 35.
								// So collected targets leave the grid while drawCollector flies
								// them away.
								drawSprite(canvas, new Point(i, j), cellSide, matrix[i][j]);
							}
						}
						else{
							if(isSlide){
								// Any code above 11 still on the board is brought back down by 12
								// before falling objects are drawn.
								checkUpgradedIndex();
								// Each falling cell moves a fifth of a cell per frame until it has
								// fallen moveMatrix cells, e.g. a cell with two cleared cells
								// below it stops after 10 frames.
								if(inc[i*DEPTH+j]<moveMatrix[i][j]*cellSide)
									inc[i*DEPTH+j]+=0.2f*cellSide;
								else
									{
									// The slide ends when the cell with the largest fall, the last
									// one in scan order, is within one step of its end. Direction
									// sprites then start, and their rows and columns get upgrades.
									if(inc[getMaximumValue(moveMatrix).x*DEPTH+getMaximumValue(moveMatrix).y]>=moveMatrix[getMaximumValue(moveMatrix).x][getMaximumValue(moveMatrix).y]*cellSide-0.2f*cellSide){
									isSlide=false;
									isDirectionSprite=true;
									addBoosterCharacter();}
									// A column stops moving its new objects when its deepest
									// faller is done, or when getisDisorder finds a repeated fall
									// count in it.
									if(inc[getMaxValue(moveMatrix, j).x*DEPTH+getMaxValue(moveMatrix, j).y]>=moveMatrix[getMaxValue(moveMatrix, j).x][getMaxValue(moveMatrix, j).y]*cellSide-0.2f*cellSide){
										isSlideColumn[j]=true;
									}
									if(getisDisorder(j, moveMatrix)){
										isSlideColumn[j]=true;
									}
									}
								if(!isSlideColumn[j])
								slideUpThrust[i*DEPTH+j]+=0.2f*cellSide;
							}
							// A cell whose fall count equals the count below it was not cleared
							// itself, so it holds an old object that falls. It is drawn at its
							// start row plus inc, using the code that updateMatrix already moved
							// to its destination row.
							if(moveMatrix[i][j]==moveMatrix[i+1][j]){
								if(matrix[moveMatrix[i][j]+i][j]<6)
								canvas.drawBitmap(objectImage[matrix[moveMatrix[i][j]+i][j]], startX+j*cellSide, startY+i*cellSide+ inc[i*DEPTH+j], null);
								else
								drawSwapAnimation(canvas,matrix[moveMatrix[i][j]+i][j],startX+j*cellSide, startY+i*cellSide+ inc[i*DEPTH+j]);
							}
							// A new object is drawn once it is below the top of the row above its
							// column's playable run. That row is then painted over with
							// background, so the object only shows once it enters the run.
							if(slideUpThrust[i*DEPTH+j]>(i-getStart(new Point(i, j)))*cellSide){
								if(matrix[i][j]<6)
								canvas.drawBitmap(objectImage[matrix[i][j]], startX+j*cellSide, startY+slideUpThrust[i*DEPTH+j], null);
								else
								drawSwapAnimation(canvas,matrix[i][j],startX+j*cellSide, startY+slideUpThrust[i*DEPTH+j]);
							}
							canvas.drawRect(startX+j*cellSide,startY+(i-getStart(new Point(i, j)))*cellSide, startX+(j+1)*cellSide, startY+(i-getStart(new Point(i, j)))*cellSide+cellSide, bitmapPaint);
						}
					}
				}
			}
			// Border lines run between outside cells and any other cell, and along the grid's
			// outer edge.
			drawBorder(canvas,new Paint(){
				{
					setColor(Color.parseColor("#455c6c"));
					setStrokeWidth(width*0.01f);
					setAlpha(200);
				}
			}, cellSide);
			for(int i=0;i<DEPTH;i++){
				for(int j=0;j<DEPTH;j++){
					// Rocks (7 to 10) use the first four rock images. Blasting rocks (12 to 15)
					// use the next four as sprite sheets, drawn a quarter cell larger on each
					// side.
					if(structure[i][j]>6 && structure[i][j]<11){
						annonymousRect.set(0, 0, specialTargetImage[structure[i][j]-7].getWidth(), specialTargetImage[structure[i][j]-7].getHeight());
						annonymousRectF.set(startX+j*cellSide, startY+i*cellSide, startX+(j+1)*cellSide, startY+(i+1)*cellSide);
						canvas.drawBitmap(specialTargetImage[structure[i][j]-7], annonymousRect, annonymousRectF, null);
					}
					if(structure[i][j]>=12){
						annonymousRect.set(blastFrame*specialTargetImage[structure[i][j]-8].getWidth()/BLAST_SPRITE_FRAME, 0,(blastFrame+1)*specialTargetImage[structure[i][j]-8].getWidth()/BLAST_SPRITE_FRAME, specialTargetImage[structure[i][j]-8].getHeight());
						annonymousRectF.set(startX+j*cellSide-0.25f*cellSide, startY+i*cellSide-0.25f*cellSide, startX+(j+1)*cellSide+0.25f*cellSide, startY+(i+1)*cellSide+0.25f*cellSide);
						canvas.drawBitmap(specialTargetImage[structure[i][j]-8], annonymousRect, annonymousRectF, null);
						isBlastFrame=true;
						// At the last blast frame the blast ends for every blasting rock at once,
						// and checkIncrementedIndex makes those cells playable.
						if(blastFrame==14){
							isBlastFrame=false;
							blastFrame=0;
							checkIncrementedIndex();
						}
					}
					if(structure[i][j]==6){
						annonymousRect.set(0, 0, candle.getWidth(), candle.getHeight());
						annonymousRectF.set(startX+j*cellSide, startY+i*cellSide, startX+(j+1)*cellSide, startY+(i+1)*cellSide);
						canvas.drawBitmap(candle, annonymousRect, annonymousRectF, null);
					}
					if(structure[i][j]==11){
						annonymousRect.set(candleFrame*glowedCandle.getWidth()/CANDLE_SPRITE_FRAME, 0, (candleFrame+1)*glowedCandle.getWidth()/CANDLE_SPRITE_FRAME,glowedCandle.getHeight());
						annonymousRectF.set(startX+j*cellSide, startY+i*cellSide, startX+(j+1)*cellSide, startY+(i+1)*cellSide);
						canvas.drawBitmap(glowedCandle, annonymousRect, annonymousRectF, null);
					}
				}
			}
			// Outside a slide, fall counts and offsets are zeroed every frame, so the next clear
			// starts from zero.
			if(!isSlide){
			for(int i=0;i<9;i++){
				Arrays.fill(moveMatrix[i], 0);
			}
			Arrays.fill(inc, 0);
			}
			// The selected cells are drawn on top only while no swap is running; during a swap the
			// swap animations draw them.
			if((!isGet) && (!firstObject.equals(new Point(8, 8)))){
			 	if(matrix[firstObject.x][firstObject.y]<6)
				canvas.drawBitmap(objectImage[matrix[firstObject.x][firstObject.y]], startX+firstObject.y*cellSide, startY+firstObject.x*cellSide, null);
				else if(matrix[firstObject.x][firstObject.y]>=6){
				drawAnimatedObject(canvas, firstObject, cellSide, matrix[firstObject.x][firstObject.y]);
				}
				if((hint.contains(firstObject)) && isHint )
					drawHintObject(canvas, firstObject.x, firstObject.y);
			}
			if((!isGet) && (!secondObject.equals(new Point(8, 8)))){
				if(matrix[secondObject.x][secondObject.y]<6)
				canvas.drawBitmap(objectImage[matrix[secondObject.x][secondObject.y]], startX+secondObject.y*cellSide, startY+secondObject.x*cellSide, null);
				else if(matrix[secondObject.x][secondObject.y]>=6){
				drawAnimatedObject(canvas, secondObject, cellSide, matrix[secondObject.x][secondObject.y]);	
				}
				if((hint.contains(secondObject)) && isHint )
					drawHintObject(canvas, secondObject.x, secondObject.y);
			}
		}catch(Exception e){
			Log.d(TAG, "Exception in drawMatrix method ",e);
		}
	}
	
	/**
	 * Turns every blasting rock cell, codes 12 to 15, into a playable cell with code 1.
	 */
	private void checkIncrementedIndex() {
		for(int i=0;i<DEPTH;i++){
			for(int j=0;j<DEPTH;j++){
				if(structure[i][j]==12)
				structure[i][j]=1;
				if(structure[i][j]==13)
				structure[i][j]=1;
				if(structure[i][j]==14)
				structure[i][j]=1;
				if(structure[i][j]==15)
				structure[i][j]=1;
			}
		}
	}

	/**
	 * Draws a hinted cell grown by hintMotion on each side. The offset rises by 0.25% of a cell
	 * per call up to 15% of a cell, then jumps to -7.5%, which makes the cell pulse. It changes
	 * only when no dialog and no pause is showing. Since the offset is shared, each hinted cell
	 * drawn in a frame advances it once more.
	 */
	private void drawHintObject(Canvas canvas, int i, int j) {
		if(!isDialog && !isPause)
		if(hintMotion<0.15f*cellSide)
		hintMotion+=cellSide*0.0025f;
		else
		hintMotion=-0.075f*cellSide;
		if(matrix[i][j]<6)
			annonymousRect.set(0, 0, objectImage[matrix[i][j]].getWidth(),objectImage[matrix[i][j]].getHeight());
		else if(matrix[i][j]>=6){
			annonymousRect.set(objectFrame[matrix[i][j]-6]*objectImage[matrix[i][j]].getWidth()/OBJECT_SPRITE_FRAME, 0,(objectFrame[matrix[i][j]-6]+1)*objectImage[matrix[i][j]].getWidth()/OBJECT_SPRITE_FRAME, objectImage[matrix[i][j]].getHeight());
		}
			annonymousRectF.set(startX+(j)*cellSide-hintMotion, startY+i*cellSide-hintMotion, startX+(j+1)*cellSide+hintMotion, startY+(i+1)*cellSide+hintMotion);
			canvas.drawBitmap(objectImage[matrix[i][j]], annonymousRect, annonymousRectF, null);
	}

	/**
	 * True when column j's fall counts repeat a nonzero value other than the column's largest
	 * slide distance in slideMoveMatrix; HashSet.add returns false for a value already seen. E.g.
	 * counts 1, 3, 3 with a slide maximum of 2 give true, because 3 repeats.
	 */
	private boolean getisDisorder(int j, int[][] moveMatrix) {
		boolean isTrue=false;
		HashSet<Integer> hash=new HashSet<Integer>();
		for(int i=0;i<DEPTH;i++){
			if(moveMatrix[i][j]!=0 && moveMatrix[i][j]!=getMax(j, slideMoveMatrix) && !hash.add(moveMatrix[i][j])){
			isTrue=true;
			}
		}
		return isTrue;
	}
	
	/**
	 * The largest value in column j of the given grid, or 0 when no value is positive.
	 */
	private static int getMax(int j,int[][] slideMoveMatrix){
		int max=0;
		for(int i=0;i<DEPTH;i++){
			if(slideMoveMatrix[i][j]>max)
				max=slideMoveMatrix[i][j];
		}
		return max;
	}
	
	/**
	 * Draws an upgraded object, code 6 to 11, by cutting the current frame from its sprite sheet
	 * and enlarging it by 15% of a cell on each side. E.g. code 8 uses objectImage[8] at frame
	 * objectFrame[2].
	 */
	private void drawAnimatedObject(Canvas canvas,Point p,float cellSide,int content){
		try{
		int []objectFrame=this.objectFrame;
		Bitmap []objectImage=this.objectImage;
		annonymousRect.set(objectFrame[content-6]*objectImage[content].getWidth()/OBJECT_SPRITE_FRAME, 0,(objectFrame[content-6]+1)*objectImage[content].getWidth()/OBJECT_SPRITE_FRAME, objectImage[content].getHeight());
		annonymousRectF.set(startX+p.y*cellSide-cellSide*0.15f, startY+p.x*cellSide-cellSide*0.15f, startX+(p.y+1)*cellSide+cellSide*0.15f, startY+(p.x+1)*cellSide+cellSide*0.15f);
		canvas.drawBitmap(objectImage[content], annonymousRect, annonymousRectF, null);
		}catch(Exception e){
			Log.d(TAG,"Exception in drawAnimatedObject",e);
		}
	}

	/**
	 * The first row in column col that holds the column's largest positive value. An all-zero
	 * column returns (0, 0).
	 */
	private static Point getMaxValue(int[][] array,int col){
		int max=0;
		Point p=new Point();
		for(int i=0;i<DEPTH;i++){
			if(array[i][col]>max){
				max=array[i][col];
				p=new Point(i, col);
			}
		}
		return p;
	}
	
	/**
	 * Runs when a slide ends. For each recorded end of a run of four or more, it adds 6 to every
	 * plain target-kind object between that end and the board edge in the sprite's direction. E.g.
	 * a LEFT entry at column 3 upgrades columns 0 to 2 of its row. Entries whose cell is no longer
	 * playable do nothing, and the map is cleared so each run acts once.
	 */
	private void addBoosterCharacter() {
		int[][] structure=PlayPage.structure,matrix=this.matrix;
		HashMap<Point, Direction> directionSpriteMap=this.directionSpriteMap;
		for(int i=0;i<DEPTH;i++){
			 for(int j=0;j<DEPTH;j++){
				 if(structure[i][j]==1){
					if(directionSpriteMap.containsKey(new Point(i, j)) && directionSpriteMap.get(new Point(i, j))==Direction.LEFT){
						 for(int k=0;k<j;k++){
							 if(search(targetObjectType, matrix[i][k]) && matrix[i][k]<6){
								matrix[i][k]=(matrix[i][k]+6);}
						 }
					 }if(directionSpriteMap.containsKey(new Point(i, j)) && directionSpriteMap.get(new Point(i, j))==Direction.RIGHT){
						 for(int k=7;k>j;k--){
							 if(search(targetObjectType, matrix[i][k]) && matrix[i][k]<6){
								matrix[i][k]=(matrix[i][k]+6);}
						 }
					 }
					if(directionSpriteMap.containsKey(new Point(i, j)) && directionSpriteMap.get(new Point(i, j))==Direction.UP){
						 for(int k=0;k<i;k++){
							 if(search(targetObjectType, matrix[k][j]) && matrix[k][j]<6){
								matrix[k][j]=(matrix[k][j]+6);}
						 }
					 }if(directionSpriteMap.containsKey(new Point(i, j)) && directionSpriteMap.get(new Point(i, j))==Direction.DOWN){
						 for(int k=7;k>i;k--){
							 if(search(targetObjectType, matrix[k][j]) && matrix[k][j]<6){
								matrix[k][j]=(matrix[k][j]+6);}
						 }
					 }
				 }
			 }
		 }
		directionSpriteMap.clear();
	}
	
	/**
	 * Subtracts 12 from any code above 11, e.g. 14 becomes 2; a code of 26 becomes 14 after one
	 * call.
	 */
	private void checkUpgradedIndex() {
		int [][]matrix=this.matrix;
		for(int i=0;i<DEPTH;i++){
			for(int j=0;j<DEPTH;j++){
				if(matrix[i][j]>11){
					matrix[i][j]=matrix[i][j]-12;
				}
			}
		}
	}
	
	/**
	 * The position of the largest value in row-major order. Ties go to the last cell because of
	 * >=, so an all-zero grid gives the last cell.
	 */
	private static Point getMaximumValue(int[][] array){
		int max=0;
		Point p=new Point();
		for(int i=0;i<DEPTH;i++){
			for(int j=0;j<DEPTH;j++){
				if(array[i][j]>=max){
					max=array[i][j];
					p=new Point(i, j);
				}
			}
		}
		return p;
	}

	/**
	 * Counts playable cells from p upward with no gap, p included. E.g. with rows 2 to 7 playable
	 * and row 1 blocked, p at row 5 gives 4, so i-getStart is row 1, the blocked row just above
	 * the run. A p that is not playable gives 0.
	 */
	private int getStart(Point p) {
		int counter=0;
		int [][]structure=PlayPage.structure;
		for(int i=p.x;i>=0 && structure[i][p.y]==1;i--){
			counter++;
		}
		return counter;
	}

	/**
	 * Draws a line on each side where an outside cell meets any other cell, and along the outer
	 * edge of the grid. Each line is lengthened by 0.5% of the view width at both ends so corners
	 * meet.
	 */
	private void drawBorder(Canvas canvas, Paint paint, float cellSide) {
		int [][]structure=PlayPage.structure;
		for(int i=0;i<DEPTH;i++){
			for(int j=0;j<DEPTH;j++){
				if(structure[i][j]==0){
					if(j<7 && structure[i][j+1]!=0)
					canvas.drawLine(startX+(j+1)*cellSide, startY+i*cellSide-width*0.005f, startX+(j+1)*cellSide, startY+(i+1)*cellSide+width*0.005f, paint);
					if(j>0 && structure[i][j-1]!=0)
					canvas.drawLine(startX+j*cellSide, startY+i*cellSide-width*0.005f, startX+j*cellSide, startY+(i+1)*cellSide+width*0.005f, paint);
					if(i<7 && structure[i+1][j]!=0)
					canvas.drawLine(startX+j*cellSide-width*0.005f, startY+(i+1)*cellSide, startX+(j+1)*cellSide+width*0.005f, startY+(i+1)*cellSide, paint);
					if(i>0 && structure[i-1][j]!=0)
					canvas.drawLine(startX+j*cellSide-width*0.005f, startY+i*cellSide, startX+(j+1)*cellSide+width*0.005f, startY+i*cellSide, paint);
				}
				else{
					if(i==0)
					canvas.drawLine(startX+j*cellSide-width*0.005f, startY, startX+(j+1)*cellSide+width*0.005f, startY, paint);
					if(j==0)
					canvas.drawLine(startX, startY+i*cellSide-width*0.005f, startX, startY+(i+1)*cellSide+width*0.005f, paint);
					if(i==7)
					canvas.drawLine(startX+j*cellSide-width*0.005f, startY+(i+1)*cellSide, startX+(j+1)*cellSide+width*0.005f, startY+(i+1)*cellSide, paint);
					if(j==7)
					canvas.drawLine(startX+(j+1)*cellSide, startY+i*cellSide-width*0.005f, startX+(j+1)*cellSide, startY+(i+1)*cellSide+width*0.005f, paint);
				}
			}
		}
	}

	/**
	 * Draws a matched non-target cell (code 24 to 35) shrinking toward its centre by 5% of a cell
	 * per side per clear frame, so at frame 9 only a tenth of the cell is left. Codes 24 to 29 use
	 * the whole plain bitmap, and 30 to 35 use the current frame of the upgraded sheet.
	 */
	private void drawSprite(Canvas canvas, Point p, float cellSide, int content){
		try{
			if(content>=24 && content<36){
				if(content<30){
					annonymousRect.set(0, 0, objectImage[content-24].getWidth(),objectImage[content-24].getHeight());
				}else if(content>=30){
					annonymousRect.set(objectFrame[content-30]*objectImage[content-24].getWidth()/OBJECT_SPRITE_FRAME, 0,(objectFrame[content-30]+1)*objectImage[content-24].getWidth()/OBJECT_SPRITE_FRAME, objectImage[content-24].getHeight());
				}
				annonymousRectF.set(startX+p.y*cellSide+frame*cellSide*0.05f, startY+p.x*cellSide+frame*cellSide*0.05f, startX+(p.y+1)*cellSide-frame*cellSide*0.05f, startY+(p.x+1)*cellSide-frame*cellSide*0.05f);
				canvas.drawBitmap(objectImage[content-24], annonymousRect, annonymousRectF, null);
			}
		}catch(Exception e){
			Log.d(TAG, "Exception in drawSprite method",e);
		}
	}
	
	/**
	 * The centre of the cells' bounding box in cell units, with x as the column and y as the row,
	 * ready to multiply by cellSide. E.g. cells (2,3), (2,4) and (2,5) give x 4.5 and y 2.5.
	 */
	private PointF getMidPoint(ArrayList<Point> list){
		return new PointF((getMinPoint(list).y+getMaxPoint(list).y)/2f, (getMinPoint(list).x+getMaxPoint(list).x)/2f);
	}

	/**
	 * One past the largest row and column in the list, as (row, column). An empty list gives (1,
	 * 1).
	 */
	private static Point getMaxPoint(ArrayList<Point> list){
		int x=0,y=0,size=list.size();
		for(int i=0;i<size;i++){
			if(list.get(i).y>x)
				x=list.get(i).y;
			if(list.get(i).x>y)
				y=list.get(i).x;
		}
		return new Point(y+1, x+1);
	}
	
	/**
	 * The smallest row and column in the list, as (row, column). An empty list gives (DEPTH,
	 * DEPTH).
	 */
	private static Point getMinPoint(ArrayList<Point> list){
		int x=DEPTH,y=DEPTH,size=list.size();
		for(int i=0;i<size;i++){
			if(list.get(i).y<x)
				x=list.get(i).y;
			if(list.get(i).x<y)
				y=list.get(i).x;
		}
		return new Point(y, x);
	}

	/**
	 * Draws one frame of the swap, in which both objects move toward each other's cell by a tenth
	 * of a cell more than last time. The grown offset is returned for the caller to keep in
	 * swapeIn. When direction is 1, the second cell lies right of or below the first. With no
	 * direction set, nothing is drawn and the offset comes back unchanged.
	 */
	private float drawSwapObject(Canvas canvas, float counter , float cellSide){
		try{
		int [][]matrix=this.matrix;
		Point firstObject=this.firstObject,secondObject=this.secondObject;
		Bitmap []objectImage=this.objectImage;
		if(Math.abs(direction[0])==1){
			counter+=cellSide*0.1f;
			if(direction[0]==1){
				if(matrix[secondObject.x][secondObject.y]<6)
					canvas.drawBitmap(objectImage[matrix[secondObject.x][secondObject.y]], startX+secondObject.y*cellSide-counter, startY+secondObject.x*cellSide, null);
				else
				drawSwapAnimation(canvas,matrix[secondObject.x][secondObject.y],startX+secondObject.y*cellSide-counter, startY+secondObject.x*cellSide);
				
				if(matrix[firstObject.x][firstObject.y]<6)
					canvas.drawBitmap(objectImage[matrix[firstObject.x][firstObject.y]], startX+firstObject.y*cellSide+counter, startY+firstObject.x*cellSide, null);
				else
				drawSwapAnimation(canvas,matrix[firstObject.x][firstObject.y],startX+firstObject.y*cellSide+counter, startY+firstObject.x*cellSide);
			}else if(direction[0]==-1){
				if(matrix[secondObject.x][secondObject.y]<6)
					canvas.drawBitmap(objectImage[matrix[secondObject.x][secondObject.y]], startX+secondObject.y*cellSide+counter, startY+secondObject.x*cellSide, null);
				else
				drawSwapAnimation(canvas,matrix[secondObject.x][secondObject.y],startX+secondObject.y*cellSide+counter, startY+secondObject.x*cellSide);
	 			
				if(matrix[firstObject.x][firstObject.y]<6)
					canvas.drawBitmap(objectImage[matrix[firstObject.x][firstObject.y]], startX+firstObject.y*cellSide-counter, startY+firstObject.x*cellSide, null);
				else
				drawSwapAnimation(canvas,matrix[firstObject.x][firstObject.y],startX+firstObject.y*cellSide-counter, startY+firstObject.x*cellSide);
				}
			}
		if(Math.abs(direction[1])==1){
			counter+=cellSide*0.1f;
			if(direction[1]==1){
				if(matrix[secondObject.x][secondObject.y]<6)
					canvas.drawBitmap(objectImage[matrix[secondObject.x][secondObject.y]], startX+secondObject.y*cellSide, startY+secondObject.x*cellSide-counter, null);
				else
				drawSwapAnimation(canvas,matrix[secondObject.x][secondObject.y],startX+secondObject.y*cellSide, startY+secondObject.x*cellSide-counter);
				
				if(matrix[firstObject.x][firstObject.y]<6)
					canvas.drawBitmap(objectImage[matrix[firstObject.x][firstObject.y]], startX+firstObject.y*cellSide, startY+firstObject.x*cellSide+counter, null);
				else
				drawSwapAnimation(canvas,matrix[firstObject.x][firstObject.y],startX+firstObject.y*cellSide, startY+firstObject.x*cellSide+counter);
			}else if(direction[1]==-1){
				if(matrix[secondObject.x][secondObject.y]<6)
					canvas.drawBitmap(objectImage[matrix[secondObject.x][secondObject.y]], startX+secondObject.y*cellSide, startY+secondObject.x*cellSide+counter, null);
				else
				drawSwapAnimation(canvas,matrix[secondObject.x][secondObject.y],startX+secondObject.y*cellSide, startY+secondObject.x*cellSide+counter);	

				if(matrix[firstObject.x][firstObject.y]<6)
					canvas.drawBitmap(objectImage[matrix[firstObject.x][firstObject.y]], startX+firstObject.y*cellSide, startY+firstObject.x*cellSide-counter, null);
				else
				drawSwapAnimation(canvas,matrix[firstObject.x][firstObject.y],startX+firstObject.y*cellSide, startY+firstObject.x*cellSide-counter);
			}
		}
		}catch(Exception e){
			Log.d(TAG, "Exception in drawSwapeCandy ",e);
		}
		return counter;
	}

	/**
	 * Draws an upgraded object at a pixel position rather than a cell, with the same frame cut and
	 * 15% enlargement as drawAnimatedObject.
	 */
	private void drawSwapAnimation(Canvas canvas,int content,float i, float j){
		annonymousRect.set(objectFrame[content-6]*objectImage[content].getWidth()/OBJECT_SPRITE_FRAME, 0,(objectFrame[content-6]+1)*objectImage[content].getWidth()/OBJECT_SPRITE_FRAME, objectImage[content].getHeight());
		annonymousRectF.set(i-cellSide*0.15f, j-cellSide*0.15f, i+cellSide+cellSide*0.15f, j+cellSide+cellSide*0.15f);
		canvas.drawBitmap(objectImage[content], annonymousRect, annonymousRectF,null);
	}
	
	/**
	 * Draws one frame of undoing a swap that made no match. The real board was never swapped, so
	 * each object starts in the other's cell and moves back a tenth of a cell per frame, with the
	 * swap sound on the first frame. It returns the grown offset for swapeOut, unchanged when no
	 * direction is set.
	 */
	private float revertBack(Canvas canvas, float revertBack, float cellSide){
		try{
		int [][]matrix=this.matrix;
		Point firstObject=this.firstObject,secondObject=this.secondObject;
		Bitmap []objectImage=this.objectImage;
		if(Math.abs(direction[0])==1){
			if(revertBack==0){
				GameCanvas.soundManager.playSound(7, 1f);}
			revertBack+=0.1f*cellSide;
			if(direction[0]==1){
				if(matrix[secondObject.x][secondObject.y]<6)
				canvas.drawBitmap(objectImage[matrix[secondObject.x][secondObject.y]], startX+(secondObject.y-1)*cellSide+revertBack, startY+secondObject.x*cellSide, null);
				else
				drawSwapAnimation(canvas,matrix[secondObject.x][secondObject.y],startX+(secondObject.y-1)*cellSide+revertBack, startY+secondObject.x*cellSide);
					
				if(matrix[firstObject.x][firstObject.y]<6)
				canvas.drawBitmap(objectImage[matrix[firstObject.x][firstObject.y]], startX+(firstObject.y+1)*cellSide-revertBack, startY+firstObject.x*cellSide, null);
				else
				drawSwapAnimation(canvas,matrix[firstObject.x][firstObject.y],startX+(firstObject.y+1)*cellSide-revertBack, startY+firstObject.x*cellSide);
			}else if(direction[0]==-1){
				if(matrix[secondObject.x][secondObject.y]<6)
				canvas.drawBitmap(objectImage[matrix[secondObject.x][secondObject.y]], startX+(secondObject.y+1)*cellSide-revertBack, startY+secondObject.x*cellSide, null);
				else
				drawSwapAnimation(canvas,matrix[secondObject.x][secondObject.y],startX+(secondObject.y+1)*cellSide-revertBack, startY+secondObject.x*cellSide);

				if(matrix[firstObject.x][firstObject.y]<6)
				canvas.drawBitmap(objectImage[matrix[firstObject.x][firstObject.y]], startX+(firstObject.y-1)*cellSide+revertBack, startY+firstObject.x*cellSide, null);
				else
				drawSwapAnimation(canvas,matrix[firstObject.x][firstObject.y],startX+(firstObject.y-1)*cellSide+revertBack, startY+firstObject.x*cellSide);
			}
		}

		if(Math.abs(direction[1])==1){
			if(revertBack==0){
				GameCanvas.soundManager.playSound(7, 1f);}
			revertBack+=0.1f*cellSide;
			if(direction[1]==1){
				if(matrix[secondObject.x][secondObject.y]<6)
				canvas.drawBitmap(objectImage[matrix[secondObject.x][secondObject.y]], startX+secondObject.y*cellSide, startY+(secondObject.x-1)*cellSide+revertBack, null);
				else
				drawSwapAnimation(canvas,matrix[secondObject.x][secondObject.y],startX+secondObject.y*cellSide, startY+(secondObject.x-1)*cellSide+revertBack);
				
				if(matrix[firstObject.x][firstObject.y]<6)
				canvas.drawBitmap(objectImage[matrix[firstObject.x][firstObject.y]], startX+firstObject.y*cellSide, startY+(firstObject.x+1)*cellSide-revertBack, null);
				else
				drawSwapAnimation(canvas,matrix[firstObject.x][firstObject.y],startX+firstObject.y*cellSide, startY+(firstObject.x+1)*cellSide-revertBack);
			}else if(direction[1]==-1){
				if(matrix[secondObject.x][secondObject.y]<6)
				canvas.drawBitmap(objectImage[matrix[secondObject.x][secondObject.y]], startX+secondObject.y*cellSide, startY+(secondObject.x+1)*cellSide-revertBack, null);
				else
				drawSwapAnimation(canvas,matrix[secondObject.x][secondObject.y],startX+secondObject.y*cellSide, startY+(secondObject.x+1)*cellSide-revertBack);
	 			
				if(matrix[firstObject.x][firstObject.y]<6)
				canvas.drawBitmap(objectImage[matrix[firstObject.x][firstObject.y]], startX+firstObject.y*cellSide, startY+(firstObject.x-1)*cellSide+revertBack, null);
				else
				drawSwapAnimation(canvas,matrix[firstObject.x][firstObject.y],startX+firstObject.y*cellSide, startY+(firstObject.x-1)*cellSide+revertBack);
			}
		}
		}catch(Exception e){
			Log.d(TAG, "Exception in revertBack method ", e);
		}
		return revertBack;
	}
	
	/**
	 * Draws each collected target object flying toward the counter of its kind, found as
	 * (code-12)%6. E.g. a stored 20 is kind 2. Each frame it moves 0.7 of a cell along the angle
	 * from its cell's top-left to the target's top-left, spins 2 degrees and shrinks by 0.01% of
	 * the view height per side. It stops being drawn once its bottom passes the target's bottom.
	 * Candle and rock targets never match.
	 */
	private void drawCollector(Canvas canvas, float cellSide){
		int size=collectorList.size();
		for(int i=0;i<size;i++){
			int[]temp=collectorList.get(i);
			double[] offset=collectorPosition.get(i);
			double[] slope=new double[targetPoint.length];
			for(int j=0,length=targetPoint.length;j<length;j++){
				if((temp[2]-12)%6==targetObjectType[j]){
					if(sizeCounter[j]<targetPoint[j].width())
						sizeCounter[j]+=height*0.0001f;
					if(rotate[j]<360)
						rotate[j]+=2;
					else
						rotate[j]=0;
					// move the collected object towards its target counter
					slope[j]=Math.atan2(targetPoint[j].top-(startY+temp[0]*cellSide),targetPoint[j].left-(startX+temp[1]*cellSide));
					// The offset is replaced in place by inserting the new one at i and removing
					// the old one, now at i+1. The rectangle below still uses the offset read
					// before the move.
					collectorPosition.add(i, new double[]{offset[0]+0.7f* cellSide*Math.sin(slope[j]), offset[1]+0.7f* cellSide*Math.cos(slope[j])});
					collectorPosition.remove(i+1);
					RectF temRect=new RectF(startX+temp[1]*cellSide+(float)offset[1]+sizeCounter[j],startY+temp[0]*cellSide+(float)offset[0]+sizeCounter[j],startX+temp[1]*cellSide+(float)offset[1]+cellSide-sizeCounter[j],startY+temp[0]*cellSide+cellSide+(float)offset[0]-sizeCounter[j]);
					canvas.save();
					canvas.rotate(rotate[j], temRect.left+temRect.width()/2, temRect.top+temRect.height()/2);
					if(temRect.bottom<targetPoint[j].bottom){
					if(temp[2]-12<6){
						annonymousRect.set(0, 0, objectImage[temp[2]-12].getWidth(),objectImage[temp[2]-12].getHeight());
						canvas.drawBitmap(objectImage[temp[2]-12], annonymousRect, temRect, null);
					}
					else{
						annonymousRect.set(objectFrame[temp[2]-18]*objectImage[temp[2]-12].getWidth()/OBJECT_SPRITE_FRAME, 0,(objectFrame[temp[2]-18]+1)*objectImage[temp[2]-12].getWidth()/OBJECT_SPRITE_FRAME, objectImage[temp[2]-12].getHeight());
						canvas.drawBitmap(objectImage[temp[2]-12], annonymousRect, temRect, null);
					}
					}
					canvas.restore();
				}
			}
		}
	}
	
	/**
	 * Moves each meteor from (0.9 width, 0.1 height) by 0.4 of a cell per frame, along the angle
	 * from (0.95 width, 0.15 height) to its cell's centre, and draws it rotated to that angle. It
	 * lands once its bottom passes the cell's top and its left edge passes the cell's left. A
	 * plain object there gains 6 and a sound plays. The meteor is then removed, and i steps back
	 * so the next one is not skipped.
	 */
	private void drawBooster(Canvas canvas) {
		try{
		int [][]matrix=this.matrix;
		int size=boosterList.size();
		for(int i=0;i<size;i++){double[] slope=null;
			double[] offset=boosterPosition.get(i);
			slope=new double[size];
			slope[i]=Math.atan2(startY+cellSide*boosterList.get(i).x+cellSide*0.5f-0.15f*height,startX+cellSide*boosterList.get(i).y+cellSide*0.5f-0.95f*width);
			boosterPosition.add(i, new double[]{offset[0]+cellSide*0.4f* Math.sin(slope[i]), offset[1]+cellSide*0.4f* Math.cos(slope[i])});
			boosterPosition.remove(i+1);
			RectF temRect=new RectF(0.9f*width+(float)offset[1],0.1f*height+(float)offset[0],0.9f*width+(float)offset[1]+cellSide,0.1f*height+cellSide+(float)offset[0]);
			if(temRect.bottom>startY+cellSide*boosterList.get(i).x && temRect.left<startX+cellSide*boosterList.get(i).y){
				// the meteor reached its cell: upgrade the object there
				if(matrix[boosterList.get(i).x][boosterList.get(i).y]<6){
					matrix[boosterList.get(i).x][boosterList.get(i).y]+=6;	
					GameCanvas.soundManager.playSound(5, 1f);
				}
			boosterList.remove(i);
			boosterPosition.remove(i);
			i--; size--;
			}
			else{
				annonymousRect.set(meteorFrame*meteor.getWidth()/METEOR_SPRITE_FRAME, 0, (meteorFrame+1)*meteor.getWidth()/METEOR_SPRITE_FRAME, meteor.getHeight());
				canvas.save();
				canvas.rotate((int)Math.toDegrees(slope[i]), temRect.centerX(), temRect.centerY());
				if(temRect.bottom<startY+cellSide*DEPTH){
				canvas.drawBitmap(meteor, annonymousRect, temRect, null);
				}
				canvas.restore();
			}
		}}catch(Exception e){
			Log.d(TAG, "drawBooster method");
		}
	}

	/**
	 * Marks the cells of a match. When the match has at least three cells, the swapped trial board
	 * becomes the real board. Each matched cell below 12 is raised by 12 if its kind is a target,
	 * and queued to fly to its counter, or by 24 otherwise. The below-12 test makes repeated
	 * cordAll entries count once, since the first visit already raised the code.
	 */
	private void upgradeIndex(){
		try{
		int [][]structure=PlayPage.structure;
		int [][]matrix=this.matrix;int[][]duplicateMatrix=this.duplicateMatrix;
		ArrayList<Point>cordAll=this.cordAll;
		if(cordAll.size()>=3)
		for(int i=0;i<DEPTH;i++){
			for(int j=0;j<DEPTH;j++){
				if(structure[i][j]==1){
					matrix[i][j]=duplicateMatrix[i][j];
				}
			}
		}
		for(int i=0,size=cordAll.size();i<size;i++){
			if(matrix[cordAll.get(i).x][cordAll.get(i).y]<12){
				GameCanvas.soundManager.playSound(2, 1.5f);
				// A target matches either the code itself or, for an upgraded object, the code
				// minus 6. E.g. code 9 is collected when kind 3 is among the targets.
				if(search(targetObjectType, matrix[cordAll.get(i).x][cordAll.get(i).y]) || search(targetObjectType, matrix[cordAll.get(i).x][cordAll.get(i).y]-6)){
					if(matrix[cordAll.get(i).x][cordAll.get(i).y]<12){
						matrix[cordAll.get(i).x][cordAll.get(i).y]+=12;
					}
					collectorList.add(new int[]{cordAll.get(i).x,cordAll.get(i).y,matrix[cordAll.get(i).x][cordAll.get(i).y]});
					collectorPosition.add(new double[]{0,0});
				}else{
					matrix[cordAll.get(i).x][cordAll.get(i).y]+=24;
				}
			}
		}
		isIndexUpgrade=false;
		isMatrixUpdated=false;
		firstObject.set(8, 8); secondObject.set(8, 8);
		}catch(Exception e){
			Log.d(TAG, "Exception in upgradeIndex method ", e);
		}
	}
	
	/**
	 * True when content occurs anywhere in array; an empty array gives false.
	 */
	private static boolean search(int []array,int content){
		boolean isTrue=false;
		for(int c:array){
			if(c==content){
				isTrue=true;
			}
		}
		return isTrue;
	}
	
	/**
	 * Handles touches by state. With a result dialog or the pause dialog up, presses and releases
	 * go to its buttons. Otherwise a press inside the board selects the first cell, and a drag
	 * onto an orthogonal neighbour starts a swap. A press on the pause icon toggles pause in every
	 * state except while the startup dialog shows.
	 */
	void playTouch(MotionEvent event){
		try{
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				if(isDialog){
					// A press only insets the button for feedback; the action runs on release. The
					// home button of the win dialog gets no inset.
					if(new Region((int)(circularButton.left-circularButtonMotion),(int)(circularButton.top-circularButtonMotion),(int)(circularButton.right+circularButtonMotion),(int)(circularButton.bottom+circularButtonMotion)).contains((int)event.getX(), (int)event.getY())){
						if(!isWin)
							circularButtonMotion=0.01f*width;}
					if(new Region((int)(rectangularButton.left),(int)(rectangularButton.top),(int)(rectangularButton.right),(int)(rectangularButton.bottom)).contains((int)event.getX(), (int)event.getY())){
					rectangularButtonMotion=0.01f*width;}
				}
				else if(isPause){
					if(new Region((int)(circularButton.left-circularButtonMotion),(int)(circularButton.top-circularButtonMotion),(int)(circularButton.right+circularButtonMotion),(int)(circularButton.bottom+circularButtonMotion)).contains((int)event.getX(), (int)event.getY())){
					circularButtonMotion=0.01f*width;}
					if(new Region((int)(circularButton1.left-circularButtonMotion1),(int)(circularButton1.top-circularButtonMotion1),(int)(circularButton1.right+circularButtonMotion1),(int)(circularButton1.bottom+circularButtonMotion1)).contains((int)event.getX(), (int)event.getY())){
					circularButtonMotion1=0.01f*width;}
					if(new Region((int)(rectangularButton.left),(int)(rectangularButton.top),(int)(rectangularButton.right),(int)(rectangularButton.bottom)).contains((int)event.getX(), (int)event.getY())){
					rectangularButtonMotion=0.01f*width;}
				}
				else{
				if(isTouchInput){
					isGet=false;
					downX=event.getX();
				 	downY=event.getY();
				 	// A touch holds the hint off for 6 seconds, but only while a possible move is
				 	// known.
				 	if(matchAll.size()>0){
				 		idleTime=System.currentTimeMillis()+6000;
				 		isHint=false;
				 	}
					// A press outside the board leaves the selection unchanged. A press on a cell
					// that is not playable selects (8, 8), and no swap accepts that.
					if(((downX)>startX) && ((downX)<(startX+cellSide*DEPTH)) && ((downY)>startY) && ((downY)<(startY+cellSide*DEPTH))){
						firstObject=touch(downX, downY);
						secondObject.set(8, 8);
						Arrays.fill(direction, 0);
						swapeIn=0; 
						swapeOut=0;
					}}
					if(isStart){
					if(new Region((int)(rectangularButton.left),(int)(rectangularButton.top),(int)(rectangularButton.right),(int)(rectangularButton.bottom)).contains((int)event.getX(), (int)event.getY())){
						rectangularButtonMotion=0.01f*width;
						}
					}
					}if(new Region((int)(pauseRectf.left),(int)(pauseRectf.top),(int)(pauseRectf.right),(int)(pauseRectf.bottom)).contains((int)event.getX(), (int)event.getY())){
						if(!isStart)
						pauseDialog();
					}
			break;
			// Releases trigger the dialog actions. Most hit boxes are enlarged by the current
			// inset, so a press that shrank a button still counts on release.
			case MotionEvent.ACTION_UP:
				if(isStart){
					if(new Region((int)(rectangularButton.left-rectangularButtonMotion),(int)(rectangularButton.top-rectangularButtonMotion),(int)(rectangularButton.right+rectangularButtonMotion),(int)(rectangularButton.bottom+rectangularButtonMotion)).contains((int)event.getX(), (int)event.getY())){
						GameCanvas.soundManager.playSound(1, 0.75f);
						 idleTime=System.currentTimeMillis()+6000;
						 isHint=false;
						isStart=false;
						isTouchInput=true;
						rectangularButtonMotion=0;
						}
					}
					if(isDialog){
						if(new Region((int)(circularButton.left-circularButtonMotion),(int)(circularButton.top-circularButtonMotion),(int)(circularButton.right+circularButtonMotion),(int)(circularButton.bottom+circularButtonMotion)).contains((int)event.getX(), (int)event.getY())){
							mainPage();
						}
						if(new Region((int)(rectangularButton.left-rectangularButtonMotion),(int)(rectangularButton.top-rectangularButtonMotion),(int)(rectangularButton.right+rectangularButtonMotion),(int)(rectangularButton.bottom+rectangularButtonMotion)).contains((int)event.getX(), (int)event.getY())){
							if(isWin)
							retry(level+1);
							else
							retry(level);
						}
						if(isWin && new Region((int)(likeButton.left),(int)(likeButton.top),(int)(likeButton.right),(int)(likeButton.bottom)).contains((int)event.getX(), (int)event.getY())){
							GameCanvas.soundManager.playSound(1, 1f);
							// Opens GameInfo.gameURL through a view intent.
							Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(GameInfo.gameURL));
							GameCanvas.context.startActivity(browser);
						}
					}
					else if(isPause){
						if(new Region((int)(circularButton.left-circularButtonMotion),(int)(circularButton.top-circularButtonMotion),(int)(circularButton.right+circularButtonMotion),(int)(circularButton.bottom+circularButtonMotion)).contains((int)event.getX(), (int)event.getY())){
							// Retry from the pause dialog also unpauses, and restarts the music if
							// sound is on.
							retry(level);
							isPause=false;
							circularButtonMotion=0;
							if(SoundManager.isSound)
								GameCanvas.soundManager.mediaPlayer.start();
							}
						if(new Region((int)(circularButton1.left-circularButtonMotion1),(int)(circularButton1.top-circularButtonMotion1),(int)(circularButton1.right+circularButtonMotion1),(int)(circularButton1.bottom+circularButtonMotion1)).contains((int)event.getX(), (int)event.getY())){
							mainPage();
						}
						if(new Region((int)(rectangularButton.left),(int)(rectangularButton.top),(int)(rectangularButton.right),(int)(rectangularButton.bottom)).contains((int)event.getX(), (int)event.getY())){
							pauseDialog();
						}
					}
			break;
			// A swap needs the drag to reach an orthogonal neighbour of the first cell. The drag's
			// sign from the press point sets the direction, and a swap that matches costs a move.
			// Either way isGet consumes the gesture, and input stays off until the turn or the
			// swap-back finishes.
			case MotionEvent.ACTION_MOVE:
				if(isTouchInput && !isPause){
				 float upX=event.getX();
				 float upY=event.getY();
					if(((upX)>startX) && ((upX)<(startX+cellSide*DEPTH)) && ((upY)>startY) && ((upY)<(startY+cellSide*DEPTH))){
						if((!isGet) && (!firstObject.equals(new Point(8, 8)))){
							secondObject=touch(upX, upY);
							}
						if(firstObject.x==secondObject.x && Math.abs(firstObject.y-secondObject.y)==1 && !isGet){
							if((upX-downX)>=0)
								direction[0]=1;
							else
								direction[0]=-1;
							if(checkMatrix()){
								frame=0;
								moves--;
							   	isIndexUpgrade=true;
							   	isUnRevert=true;
							   	matchAll.removeAll(matchAll);
							}
							GameCanvas.soundManager.playSound(7, 1f);
							isGet=true;
							isTouchInput=false;
						}
						if(firstObject.y==secondObject.y && Math.abs(firstObject.x-secondObject.x)==1 && !isGet){
							if((upY-downY)>=0)
								direction[1]=1;
							else 
								direction[1]=-1;
							if(checkMatrix()){
								frame=0;
								moves--;
							   	isIndexUpgrade=true;
							   	isUnRevert=true;
							   	matchAll.removeAll(matchAll);
							} 
							GameCanvas.soundManager.playSound(7, 1f);
							isGet=true;
							isTouchInput=false;
						}
					}
				}
			break;
		}
		}catch(final Exception e){
			Log.d(TAG, "Exception in playtouch",e);
		}
	}
	
	/**
	 * Reloads a level in place. A temporary LevelPage prepares the level's data and is dropped.
	 * isPlayPage stays false while setLevel rebuilds this page and is set again afterward.
	 */
	private void retry(int level) {
		try{
			GameCanvas.levelPage=new LevelPage(context);
			GameCanvas.soundManager.playSound(1, 1f);
			GameCanvas.levelPage.preparePlayPageData(level);
			GameCanvas.levelPage=null;
			GameCanvas.isPlayPage=false;
			setLevel(level);
			GameCanvas.isPlayPage=true;
		}catch (Exception e) {
			Log.d(TAG, "Exception in retry method ",e);
		}		
	}

	/**
	 * Maps a pixel to the cell under it as (row, column), or to (8, 8) when that cell is not
	 * playable. A point over no cell leaves the default (0, 0). E.g. with startX 40 and cellSide
	 * 100, x 275 falls in column 2.
	 */
	private Point touch(float touchx, float touchy){
		Point selection=new Point();
		int[][] structure=PlayPage.structure;
		try{
		for(int i=0;i<DEPTH;i++){
			for(int j=0;j<DEPTH;j++){
				if(new Region((int)(startX+j*cellSide), (int)(startY+i*cellSide), (int)(startX+(j+1)*cellSide), (int)(startY+(i+1)*cellSide)).contains((int)touchx, (int)touchy)){
					if(structure[i][j]==1)
						selection.set(i, j);
					else
						selection.set(8,8);
		}}}
		}catch(Exception e){
			Log.d(TAG, "Excepiton in touch method ", e);
		}
		return selection;
	}
	
	/**
	 * Tests the board on a copy with the selected cells swapped, and reports whether more than two
	 * matched cells were found. With no full selection the copy stays unswapped, which is how a
	 * cascade is checked. It has side effects: checkSeries adds to cordAll, score and boosterScore
	 * and records direction sprites.
	 */
	private boolean checkMatrix() {
		boolean result=false;
		try{
			for(int i=0;i<DEPTH;i++){
				for(int j=0;j<DEPTH;j++){
					duplicateMatrix[i][j]=matrix[i][j];
				}
			}
			if(!firstObject.equals(new Point(8, 8)) && !secondObject.equals(new Point(8, 8))){
				duplicateMatrix[firstObject.x][firstObject.y]=matrix[secondObject.x][secondObject.y];
				duplicateMatrix[secondObject.x][secondObject.y]=matrix[firstObject.x][firstObject.y];
			}
			checkSeries(duplicateMatrix);
			if(cordAll.size()>2)
				result=true;						
		}catch(Exception e){
			Log.d(TAG, "Exception in updateMatrix mehtod ", e);
		}
		return result;
	}

	/**
	 * Scans from every playable cell for a run to the right and a run downward, adding every run
	 * of three or more to cordAll. Because each cell starts its own scan, a run of four adds 4 + 3
	 * = 7 entries and a run of five adds 5 + 4 + 3 = 12. Runs longer than three record direction
	 * sprites at their ends and play a sound. Obstacles next to matched cells are then updated,
	 * and score and boosterScore grow by the entry count.
	 */
	private void checkSeries(int[][] matrix) {
		try{
		int[][]structure=PlayPage.structure;
		for(int i=0;i<DEPTH;i++){
			for(int j=0;j<DEPTH;j++){
				if(structure[i][j]==1){
					cord=checkHSeries(matrix, new ArrayList<Point>(), new Point(i, j));
					if(cord.size()>2){
						if(cord.size()>3){
							// A left sprite is recorded only when the run does not start at column
							// 0.
							if(getMin(cord,Direction.HORIZONTAL)>0){
						directionSpriteMap.put(new Point(i,getMin(cord,Direction.HORIZONTAL)), Direction.LEFT);
						directionListPosition.add(new PointF(startY+i*cellSide,startX+(getMin(cord,Direction.HORIZONTAL)*cellSide)));
						directionListDirection.add(Direction.LEFT);
						}
							if(getMax(cord,Direction.HORIZONTAL)<DEPTH){
						directionSpriteMap.put(new Point(i,getMax(cord,Direction.HORIZONTAL)), Direction.RIGHT);
						directionListPosition.add(new PointF(startY+i*cellSide,startX+(getMax(cord,Direction.HORIZONTAL)*cellSide)));
						directionListDirection.add(Direction.RIGHT);
								}
						}if(cord.size()>=4){
							GameCanvas.soundManager.playSound(6, 1f);
						}
						cordAll.addAll(cord);
					}cord.removeAll(cord);
					cord=checkVSeries(matrix, new ArrayList<Point>(), new Point(i, j));
					if(cord.size()>2){
						if(cord.size()>3){
							if(getMin(cord,Direction.VERTICAL)>0){
						directionSpriteMap.put(new Point(getMin(cord,Direction.VERTICAL),j), Direction.UP);
						directionListPosition.add(new PointF(startY+(getMin(cord,Direction.VERTICAL)*cellSide),startX+j*cellSide));
						directionListDirection.add(Direction.UP);
							}
							if(getMax(cord,Direction.VERTICAL)<DEPTH){
						directionSpriteMap.put(new Point(getMax(cord,Direction.VERTICAL),j), Direction.DOWN);
						directionListPosition.add(new PointF(startY+(getMax(cord,Direction.VERTICAL)*cellSide),startX+j*cellSide));
						directionListDirection.add(Direction.DOWN);
							}
						}if(cord.size()>=4){
							GameCanvas.soundManager.playSound(6, 1f);
						}
						cordAll.addAll(cord);
					}cord.removeAll(cord);
				}
			}
		}checkStructure(cordAll);
		score+=cordAll.size();
		boosterScore+=cordAll.size();
		}catch(Exception e){
			Log.d(TAG, "Exception in checkMatrix method ", e);
		}
	}
	
	/**
	 * Hits obstacles next to matched cells: a candle (6) lights up as 11, and a rock (7 to 10)
	 * starts blasting as 12 to 15. Vertical neighbours are checked only for matched cells in rows
	 * 1 to 6, and side neighbours only for columns 1 to 6. So a match on row 0 lights no candle
	 * below it.
	 */
	private void checkStructure(ArrayList<Point> cordAll){
		int size=cordAll.size();
		int[][]structure=PlayPage.structure;
		for(int i=0;i<size;i++){
			if(cordAll.get(i).x>0 && cordAll.get(i).x<7){
				if(structure[cordAll.get(i).x-1][cordAll.get(i).y]==6)
				structure[cordAll.get(i).x-1][cordAll.get(i).y]=11;
				if(structure[cordAll.get(i).x-1][cordAll.get(i).y]==7)
				structure[cordAll.get(i).x-1][cordAll.get(i).y]=12;
				if(structure[cordAll.get(i).x-1][cordAll.get(i).y]==8)
				structure[cordAll.get(i).x-1][cordAll.get(i).y]=13;
				if(structure[cordAll.get(i).x-1][cordAll.get(i).y]==9)
				structure[cordAll.get(i).x-1][cordAll.get(i).y]=14;
				if(structure[cordAll.get(i).x-1][cordAll.get(i).y]==10)
				structure[cordAll.get(i).x-1][cordAll.get(i).y]=15;
				if(structure[cordAll.get(i).x+1][cordAll.get(i).y]==6)
				structure[cordAll.get(i).x+1][cordAll.get(i).y]=11;
				if(structure[cordAll.get(i).x+1][cordAll.get(i).y]==7)
				structure[cordAll.get(i).x+1][cordAll.get(i).y]=12;
				if(structure[cordAll.get(i).x+1][cordAll.get(i).y]==8)
				structure[cordAll.get(i).x+1][cordAll.get(i).y]=13;
				if(structure[cordAll.get(i).x+1][cordAll.get(i).y]==9)
				structure[cordAll.get(i).x+1][cordAll.get(i).y]=14;
				if(structure[cordAll.get(i).x+1][cordAll.get(i).y]==10)
				structure[cordAll.get(i).x+1][cordAll.get(i).y]=15;
			}
			if(cordAll.get(i).y>0 && cordAll.get(i).y<7){
				if(structure[cordAll.get(i).x][cordAll.get(i).y-1]==6)
				structure[cordAll.get(i).x][cordAll.get(i).y-1]=11;
				if(structure[cordAll.get(i).x][cordAll.get(i).y-1]==7)
				structure[cordAll.get(i).x][cordAll.get(i).y-1]=12;
				if(structure[cordAll.get(i).x][cordAll.get(i).y-1]==8)
				structure[cordAll.get(i).x][cordAll.get(i).y-1]=13;
				if(structure[cordAll.get(i).x][cordAll.get(i).y-1]==9)
				structure[cordAll.get(i).x][cordAll.get(i).y-1]=14;
				if(structure[cordAll.get(i).x][cordAll.get(i).y-1]==10)
				structure[cordAll.get(i).x][cordAll.get(i).y-1]=15;
				if(structure[cordAll.get(i).x][cordAll.get(i).y+1]==6)
				structure[cordAll.get(i).x][cordAll.get(i).y+1]=11;
				if(structure[cordAll.get(i).x][cordAll.get(i).y+1]==7)
				structure[cordAll.get(i).x][cordAll.get(i).y+1]=12;
				if(structure[cordAll.get(i).x][cordAll.get(i).y+1]==8)
				structure[cordAll.get(i).x][cordAll.get(i).y+1]=13;
				if(structure[cordAll.get(i).x][cordAll.get(i).y+1]==9)
				structure[cordAll.get(i).x][cordAll.get(i).y+1]=14;
				if(structure[cordAll.get(i).x][cordAll.get(i).y+1]==10)
				structure[cordAll.get(i).x][cordAll.get(i).y+1]=15;
			}
		}
		
	}

	/**
	 * The smallest column (HORIZONTAL) or row (VERTICAL) in the run; it is DEPTH for an empty list
	 * or any other direction.
	 */
	private int getMin(ArrayList<Point> cord,Direction d){
		int min=DEPTH;
		final int size=cord.size();
			for(int i=0;i<size;i++){
				if(d==Direction.HORIZONTAL){
				if(cord.get(i).y<min)
					min=cord.get(i).y;
				}else if(d==Direction.VERTICAL){
					if(cord.get(i).x<min)
						min=cord.get(i).x;
				}
			}
		return min;
	}
	
	/**
	 * The largest column or row in the run, or 0 for an empty list.
	 */
	private int getMax(ArrayList<Point> cord,Direction d){
		int max=0;
		final int size=cord.size();
			for(int i=0;i<size;i++){
				if(d==Direction.HORIZONTAL){
				if(cord.get(i).y>max)
					max=cord.get(i).y;
				}else if(d==Direction.VERTICAL){
					if(cord.get(i).x>max)
						max=cord.get(i).x;
				}
			}
		return max;
	}
	
	/**
	 * Adds p, then recursively each next cell to the right while it is playable and of the same
	 * kind (an equal code or codes 6 apart), and returns the list it was given. p itself is added
	 * without a playability check.
	 */
	private ArrayList<Point> checkHSeries(int[][] matrix, ArrayList<Point> cord, Point p){
		try{
			cord.add(p);
			if((p.y < 7) && (structure[p.x][p.y+1]==1) && (matrix[p.x][p.y]==matrix[p.x][p.y+1] || Math.abs(matrix[p.x][p.y]-matrix[p.x][p.y+1])==6)){
				checkHSeries(matrix, cord, new Point(p.x, p.y+1));}
		}catch(Exception e){
			Log.d(TAG, "Exception in checkHSeries method ", e);
		}
		return cord;
	}
		
	/**
	 * As checkHSeries, but walking down the column.
	 */
	private ArrayList<Point> checkVSeries(int[][] matrix, ArrayList<Point> cord, Point p){
		try{
			cord.add(p);
			if((p.x < 7) && (structure[p.x+1][p.y]==1) && (matrix[p.x][p.y]==matrix[p.x+1][p.y] || Math.abs(matrix[p.x][p.y]-matrix[p.x+1][p.y])==6)){
				checkVSeries(matrix, cord, new Point(p.x+1, p.y));}
		}catch(Exception e){
			Log.d(TAG, "Exception in checkVSeries method ", e);
		}
		return cord;
	}
	
	/**
	 * Settles a clear. It computes fall counts, drops the surviving objects, refills the emptied
	 * top cells, sets up the slide animation and updates the target counts, then starts the slide.
	 */
	private void updateMatrix(){
		// number of cleared cells below each cell, i.e. how far it has to fall
		for(int i=7;i>=0;i--){
			// Counts restart at 0 on any cell that is not playable, so a fall never crosses a
			// blocked cell. E.g. a column with rows 6 and 7 cleared gives 1 at row 7 and 2 from
			// row 6 up.
			for(int j=7;j>=0;j--){
				if(structure[i][j]==1){
					if(matrix[i][j]>=12){
						moveMatrix[i][j]=moveMatrix[i+1][j]+1;}
					else
						moveMatrix[i][j]=moveMatrix[i+1][j];}
				else
					moveMatrix[i][j]=0;
			}
		}
		// Working from the bottom row up, each surviving object moves down by its fall count. The
		// rows below are already settled, so nothing is overwritten before it has moved.
		for(int i=7;i>=0;i--){
			for(int j=0;j<DEPTH;j++){
				if(matrix[i][j]<12)
				matrix[moveMatrix[i][j]+i][j]=matrix[i][j];
			}
		}
		// Each cell with a fall count writes a new random object to row i minus
		// checkFallingObject, which lands the writes on the emptied top rows. E.g. with rows 6 and
		// 7 of a fully playable column cleared, every write goes to row 0 or row 1. Each new
		// object is rolled again while it forms a line of three.
		for(int i=0;i<DEPTH;i++){
			for(int j=0;j<DEPTH;j++){
				if(moveMatrix[i][j]!=0){
					matrix[i-checkFallingObject(new Point(i, j))][j]=random.nextInt(NO_OF_OBJECT);
					while(checkMatch(new Point(i-checkFallingObject(new Point(i, j)), j))){
						matrix[i-checkFallingObject(new Point(i, j))][j]=random.nextInt(NO_OF_OBJECT);
					}
				}
			}
		}HashSet[] hash=new HashSet[DEPTH];
		for(int i=0;i<DEPTH;i++){
			hash[i]=new HashSet<Integer>();
		}slideMoveMatrix=new int[DEPTH][DEPTH];
		// For the slide, each falling cell gets a distance not yet used in its column: its fall
		// count, or one less, two less and so on. slideUpThrust starts the new object that many
		// cells above its run's top row, and slideMoveMatrix keeps the distance when it is
		// positive.
		for(int i=0;i<DEPTH;i++){
			for(int j=0;j<DEPTH;j++){
				if(structure[i][j]!=0 && moveMatrix[i][j]>0){
					if(hash[j].add(moveMatrix[i][j])){
						slideUpThrust[i*DEPTH+j]=-moveMatrix[i][j]*cellSide+(i+1-getStart(new Point(i, j)))*cellSide;
						slideMoveMatrix[i][j]=moveMatrix[i][j];
					}
					else if(hash[j].add(moveMatrix[i][j]-1)){
						slideUpThrust[i*DEPTH+j]=-(moveMatrix[i][j]-1)*cellSide+(i+1-getStart(new Point(i, j)))*cellSide;
						slideMoveMatrix[i][j]=moveMatrix[i][j]-1;
					}
					else if(hash[j].add(moveMatrix[i][j]-2)){
						slideUpThrust[i*DEPTH+j]=-(moveMatrix[i][j]-2)*cellSide+(i+1-getStart(new Point(i, j)))*cellSide;
						if(moveMatrix[i][j]-2>0)
						slideMoveMatrix[i][j]=moveMatrix[i][j]-2;
					}
					else if(hash[j].add(moveMatrix[i][j]-3)){
						slideUpThrust[i*DEPTH+j]=-(moveMatrix[i][j]-3)*cellSide+(i+1-getStart(new Point(i, j)))*cellSide;
						if(moveMatrix[i][j]-3>0)
						slideMoveMatrix[i][j]=moveMatrix[i][j]-3;
					}
					else if(hash[j].add(moveMatrix[i][j]-4)){
						slideUpThrust[i*DEPTH+j]=-(moveMatrix[i][j]-4)*cellSide+(i+1-getStart(new Point(i, j)))*cellSide;
						if(moveMatrix[i][j]-4>0)
						slideMoveMatrix[i][j]=moveMatrix[i][j]-4;
					}
					else if(hash[j].add(moveMatrix[i][j]-5)){
						slideUpThrust[i*DEPTH+j]=-(moveMatrix[i][j]-5)*cellSide+(i+1-getStart(new Point(i, j)))*cellSide;
						if(moveMatrix[i][j]-5>0)
						slideMoveMatrix[i][j]=moveMatrix[i][j]-5;
					}
					else if(hash[j].add(moveMatrix[i][j]-6)){
						slideUpThrust[i*DEPTH+j]=-(moveMatrix[i][j]-6)*cellSide+(i+1-getStart(new Point(i, j)))*cellSide;
						if(moveMatrix[i][j]-6>0)
						slideMoveMatrix[i][j]=moveMatrix[i][j]-6;
					}
					else if(hash[j].add(moveMatrix[i][j]-7)){
						slideUpThrust[i*DEPTH+j]=-(moveMatrix[i][j]-7)*cellSide+(i+1-getStart(new Point(i, j)))*cellSide;
						if(moveMatrix[i][j]-7>0)
						slideMoveMatrix[i][j]=moveMatrix[i][j]-7;
					}
				}
			}
		}
		// Each collected plain target lowers its count by 1, or by 2 when it was an upgraded
		// object, while the count is still positive. E.g. a stored 20 is an upgraded kind 2 and
		// takes 2 off the kind-2 target.
		int size=collectorList.size();
		for(int i=0;i<size;i++){
			int[]temp=collectorList.get(i);
			for(int j=0;j<targetPoint.length;j++){	
				if(targetObjectType[j]<6 && ((temp[2]-12)%6)==targetObjectType[j] && objectQuantity[j]>0){
					if(temp[2]-12<6)
					objectQuantity[j]--;
					else
						objectQuantity[j]-=2;
				}
			}
		}
		// Candle and rock targets are recounted from the board: while a count is positive, it
		// becomes the number of cells still holding that obstacle code.
		for(int i=0,length=targetPoint.length;i<length;i++){
			if(targetObjectType[i]==6){
				if(objectQuantity[i]>0)
				objectQuantity[i]=getSpecialTargetCount(targetObjectType[i]);
				if(objectQuantity[i]<0)
				objectQuantity[i]=0;
			}
			if(targetObjectType[i]>6){
				if(objectQuantity[i]>0)
				objectQuantity[i]=getSpecialTargetCount(targetObjectType[i]);
				if(objectQuantity[i]<0)
				objectQuantity[i]=0;
			}
		}
		isSlide=true;
		Arrays.fill(isSlideColumn, false);
		isMatrixUpdated=true;
	}
	
	/**
	 * Counts the structure cells holding the given code, e.g. unlit candles for 6.
	 */
	private int getSpecialTargetCount(int targetObjectType) {
		int counter=0;
		int[][]structure=PlayPage.structure;
		for(int i=0;i<DEPTH;i++){
			for(int j=0;j<DEPTH;j++){
				if(structure[i][j]==targetObjectType)
					counter++;
			}
		}
		return counter;
	}

	/**
	 * Counts cells from row p.x upward whose nonzero fall count repeats one met earlier in the
	 * scan. updateMatrix subtracts this count from the row to find where a new object goes.
	 */
	private int checkFallingObject(Point p){
		HashSet<Integer> hash=new HashSet<Integer>();int counter=0;
		for(int i=p.x;i>=0;i--){
			if(moveMatrix[i][p.y]!=0 && !hash.add(moveMatrix[i][p.y])){
				counter++;
			}
		}return counter;
	}
	
	/**
	 * True when p sits in a line of at least three equal codes in its row or its column, counted
	 * outward from p in both directions. Unlike the run checks, it ignores structure and treats
	 * codes 6 apart as different.
	 */
	private boolean checkMatch(Point p){
		boolean isTrue=false;int counter=0;
		final int[][] matrix=this.matrix;
		for(int i=p.y;i<DEPTH && matrix[p.x][p.y]==matrix[p.x][i];i++)
			counter++;
		for(int i=p.y-1;i>=0 && matrix[p.x][p.y]==matrix[p.x][i];i--)
			counter++;
		if(counter>=3)
			isTrue=true;
		counter=0;
		for(int i=p.x;i<DEPTH && matrix[p.x][p.y]==matrix[i][p.y];i++)
			counter++;
		for(int i=p.x-1;i>=0 && matrix[p.x][p.y]==matrix[i][p.y];i--)
			counter++;
		if(counter>=3)
			isTrue=true;
		return isTrue;
	}
	
	/**
	 * Toggles pause unless a result dialog is showing. Pausing stops the music. Resuming clears
	 * the resume button's inset and restarts the music only when sound is on.
	 */
	void pauseDialog() {
			if(!isDialog){
			GameCanvas.soundManager.playSound(1, 0.75f);
		if(isPause){
			isPause=false;
			rectangularButtonMotion=0;
			if(SoundManager.isSound)
				GameCanvas.soundManager.mediaPlayer.start();
		}else{
			isPause=true;
			GameCanvas.soundManager.mediaPlayer.pause();
		}
	}
	}

	/**
	 * Leaves the level for a new MainPage: it switches GameCanvas to that page, hands this page to
	 * GameCanvas.recycle and drops GameCanvas.playPage, so nothing should use this instance
	 * afterward.
	 */
	private void mainPage(){
		GameCanvas.mainPage=new MainPage(GameCanvas.context);
		GameCanvas.soundManager.playSound(1, 1f);
		if(SoundManager.isSound)
			GameCanvas.soundManager.mediaPlayer.start();
		GameCanvas.isMainPage=true;
		GameCanvas.isPlayPage=false;
		GameCanvas.recycle(PlayPage.this);
		GameCanvas.playPage=null;
	}
}
