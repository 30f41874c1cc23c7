/*
 * Abstract game screen that draws a centred square board with a 3x3 grid, spinning blade sprites,
 * a marker circle, a two-layer flame ball, scores, pause and settings icons and an animated level
 * title. computeLayout runs on every layout pass and sets the sizes and positions that onDraw,
 * drawGrid, drawBlades and the touch handling read. loadWorld fetches the shared world from
 * GameManager; until it runs, onDraw skips everything that depends on the world. startUpdates
 * starts a BladeUpdater loop that rotates the blades and redraws every 25 ms until stopUpdates.
 * Taps on the icons call subclass hooks, and swipes are queued in GameManager as MoveEvents.
 */
package com.renlazo.thesurvivalgame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.renlazo.thesurvivalgame.engine.GameManager;

import java.util.Vector;

public abstract class GameBoardView extends View
{
	private String titleText="Level 1";
	private Paint titlePaint=null;
	private int titleFrame=0;
	/**
	 * Title shrink step per frame and the final title size, converted from sp to pixels when the
	 * view is constructed.
	 */
	private int titleStepSize=(int)GameUtils.spToPx(getContext(), 8f);
	private int titleMinSize=(int)GameUtils.spToPx(getContext(), 40f);
	private boolean titleActive=false;
	
	/**
	 * Shared game state; null until loadWorld runs, and onDraw checks it before each part that
	 * depends on it.
	 */
	GameModel world = null;
	private Bitmap settingsIcon=null;
	private Bitmap pauseIcon=null;
	private Bitmap bladeBitmap=null;
	/**
	 * Largest movement in pixels on either axis between touch down and touch up that still counts
	 * as a tap rather than a swipe.
	 */
	private int swipeThreshold=GameUtils.dpToPx(getContext(),15);
	private int pauseIconX=0;
	private int pauseIconY=0;
	private Paint scorePaint=null;
	private String highScoreText="BEST : 14";
	private String scoreText="0";
	private Paint circlePaint=null;
	private Paint flamePaint=null;
	private int boardWidth=0;
	private int boardHeight=0;
	private Rect outerFrame=null;
	private Paint outerFramePaint=null;
	private int outerStrokeWidth=0;//Width of container frame
	private int innerWidth=0;//Width of inner container
	private int innerHeight=0;//Height of inner container
	private Rect innerFrame=null;
	private Paint innerFramePaint=null;
	private int innerStrokeWidth=0;//width of inner frame
	private int cellAreaWidth=0;
	private int cellAreaHeight=0;
	private int rowCount=3;
	private int columnCount=3;
	private int cellGap=0;
	private int cellWidth=0;
	private int cellHeight=0;
	private Matrix bladeMatrix=null;
	private Paint gridPaint=null;
	private int settingsIconX=0;
	private int settingsIconY=0;
	private int touchDownX=0;
	private int touchDownY=0;
	private int swipeDeltaX=0;
	private int swipeDeltaY=0;
	/**
	 * Frames the title is held at full size. onTitleShown fires at a quarter of this count, which
	 * is frame 12 with 50 in integer math.
	 */
	private int titleMaxFrames=50;
	
	/**
	 * Restarts the title animation at 150 sp and fully transparent; each onDraw then shrinks the
	 * title and fades it in from there.
	 */
	public void showTitle(String titleText_)
	{
		titleFrame=0;
		titlePaint.setTextSize(GameUtils.spToPx(getContext(), 150f));
		titlePaint.setAlpha(0);
		titleText=titleText_;
		titleActive=true;
		
	}
	
	/**
	 * Called from onDraw once the title has been held at full size for a quarter of
	 * titleMaxFrames.
	 */
	protected abstract void onTitleShown();
	
	/**
	 * Handler bound to the thread that creates the view; once started, frameUpdater reposts itself
	 * here every 25 ms.
	 */
	Handler handler = new Handler();
	Runnable frameUpdater = new BladeUpdater(this); 
	
	
	public GameBoardView(Context context)
	{
		super(context);
		initResources();
	}

	public void loadWorld()
	{
		// The cast requires the GameManager world to be a GameModel; any other type throws
		// ClassCastException.
		world = (GameModel) GameManager.getInstance().getWorld();
	}
	
	public void startUpdates()
	{
		// Each call starts another self-reposting chain; stopUpdates removes every pending post of
		// frameUpdater.
		handler.postDelayed(frameUpdater, 25);
	}
	
	public void stopUpdates()
	{
		handler.removeCallbacks(frameUpdater);
	}
	
	private void initResources()
	{
		bladeMatrix=new Matrix();
		settingsIcon=BitmapFactory.decodeResource(getResources(),R.drawable.play_setting);
		pauseIcon=BitmapFactory.decodeResource(getResources(),R.drawable.play_pause);
		bladeBitmap=BitmapFactory.decodeResource(getResources(),R.drawable.play_blade);
		
		scorePaint=new Paint();
		outerFrame=new Rect();
		outerFramePaint=new Paint();
		innerFrame=new Rect();
		innerFramePaint=new Paint();
		gridPaint=new Paint();
		circlePaint=new Paint();
		flamePaint=new Paint();
		titlePaint=new Paint();
		titlePaint.setTextSize(GameUtils.spToPx(getContext(), 150f));
		titlePaint.setAntiAlias(true);
		titlePaint.setColor(0xff936d49);
		titlePaint.setAlpha(0);
		
	}
	
	public int getCellWidth()
	{
		return cellWidth;
	}
	
	//layout computation, redone on every layout pass
	private void computeLayout()
	{
		scorePaint.setAntiAlias(true);
		scorePaint.setColor(0xff936d49);
		scorePaint.setFakeBoldText(true);
		scorePaint.setTypeface(Typeface.SERIF);	
		boardWidth=(int)(getWidth()*.50f);//board width is half the view width
		boardHeight=boardWidth;
		outerStrokeWidth=(int)(boardWidth*.054f);
		// The outer frame is a square centred in the view, and its stroke straddles the rect
		// edges.
		outerFrame.set((int)((getWidth()/2.0f) - (boardWidth/2.0f)) , (int)((getHeight()/2.0f)-(boardHeight/2.0f)) , (int)((getWidth()/2.0f) + (boardWidth/2.0f)) , (int)((getHeight()/2.0f)+(boardHeight/2.0f)));
		outerFramePaint.setStyle(Paint.Style.STROKE);
		outerFramePaint.setColor(0xffdebf7c);
		outerFramePaint.setStrokeWidth(outerStrokeWidth);
		innerStrokeWidth=(int)(boardWidth*.018f);
		// Shrinking by both stroke widths makes the inner stroke's outer edge meet the outer
		// stroke's inner edge: each side moves in by half of each stroke.
		innerWidth=boardWidth-outerStrokeWidth-innerStrokeWidth;
		innerHeight=innerWidth;
		innerFrame.set((int)((getWidth()/2.0f) - (innerWidth/2.0f)) , (int)((getHeight()/2.0f)-(innerHeight/2.0f)) , (int)((getWidth()/2.0f) + (innerWidth/2.0f)) , (int)((getHeight()/2.0f)+(innerHeight/2.0f)));
		innerFramePaint.setStyle(Paint.Style.STROKE);
		innerFramePaint.setColor(0xff936d49);
		innerFramePaint.setStrokeWidth(innerStrokeWidth);
		// Removing the inner stroke width leaves only the area inside the inner stroke for cells.
		cellAreaWidth=innerWidth-innerStrokeWidth;
		cellAreaHeight=cellAreaWidth;
		cellGap=(int)(cellAreaWidth*.013f);
		// Four gaps serve three columns, one before each cell and one after the last. Example for
		// a 1080 px wide view: board 540, outer stroke 29, inner stroke 9, inner width 502, cell
		// area 493, gap 6, cell (493-24)/3 = 156.
		cellWidth=((cellAreaWidth-(cellGap*(columnCount+1)))/columnCount);
		cellHeight=cellWidth;
		gridPaint.setColor(0xcc927d52);
		circlePaint.setColor(0xff19d01e);
		circlePaint.setAntiAlias(true);
		flamePaint.setAntiAlias(true);
		pauseIconX=(int)(getWidth()-(getWidth()*.075f)-pauseIcon.getWidth());
		pauseIconY=(int)((getHeight()*.05f)-(pauseIcon.getHeight()/2));
		settingsIconX=(int)(getWidth()-(getWidth()*.2f)-settingsIcon.getWidth());
		settingsIconY=(int)((getHeight()*.05f)-(settingsIcon.getHeight()/2));

	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if(world != null){
			// Blades are drawn first, so the text, frames, grid, marker, ball and title all paint
			// over them.
			drawBlades(canvas);
		}
		scorePaint.setTextSize(GameUtils.spToPx(getContext(), 18f));
		// Subtracting half of ascent plus descent centres the text vertically on the 5% line,
		// because ascent is negative.
		canvas.drawText(highScoreText, getWidth()*.075f , (getHeight()*.05f)-((scorePaint.ascent()+scorePaint.descent())/2), scorePaint);
		if(world != null){
			scoreText=""+ world.getHits();
			scorePaint.setTextSize(GameUtils.spToPx(getContext(), 60f));
			// The current hit count is horizontally centred with its baseline 12% of the height
			// above the bottom.
			canvas.drawText(scoreText, (getWidth()/2)-(scorePaint.measureText(scoreText)/2) , getHeight()-(getHeight()*.12f), scorePaint);
		}
		if(pauseIcon != null)
		{
			canvas.drawBitmap(pauseIcon, pauseIconX, pauseIconY, null);
		}
		if(settingsIcon != null)
		{
			canvas.drawBitmap(settingsIcon, settingsIconX, settingsIconY, null);
		}
		canvas.drawRect(outerFrame, outerFramePaint);
		canvas.drawRect(innerFrame, innerFramePaint);
		drawGrid(canvas);
		if(world != null){
			StatusValues marker = world.getMarker();
			circlePaint.setColor(0xff19d01e);
			canvas.drawCircle(marker.getX(), marker.getY(), marker.getRadius(), circlePaint);
		}
		if(world != null){
			GameState ball = world.getBall();
		if(ball.isEnabled()){
			// These colour values have a zero alpha byte, so setAlpha supplies the ball's alpha to
			// both the outer and inner circles.
			flamePaint.setColor(0xed9f00);
			flamePaint.setAlpha(ball.getAlpha());
			canvas.drawCircle(ball.getX(), ball.getY(), ball.getRadius(), flamePaint);
			flamePaint.setColor(0xfac300);
			flamePaint.setAlpha(ball.getAlpha());
			canvas.drawCircle(ball.getX(), ball.getY(), ball.getInnerRadius(), flamePaint);
		}
	}
		//title shrinks and fades in, holds for a number of frames, then fades out
		if(titleActive)
		{
			if(titleFrame<titleMaxFrames)
			{
				// While at least one full step remains above the minimum size, the title shrinks
				// and gains 15 alpha each frame. From 150 sp to 40 sp at 8 sp steps, this takes 13
				// frames and reaches alpha 195; the title then snaps to the minimum size at 255
				// and counts held frames.
				if((titlePaint.getTextSize()-titleMinSize)>=titleStepSize)
				{
					titlePaint.setTextSize(titlePaint.getTextSize()-titleStepSize);
					titlePaint.setAlpha(titlePaint.getAlpha()+15);
				}
				else
				{
					titlePaint.setTextSize(titleMinSize);
					titlePaint.setAlpha(255);
					titleFrame+=1;
					if(titleFrame==(titleMaxFrames/4))
						onTitleShown();
				}
			}
			else
			{
				// After the hold, alpha drops by 15 each frame, from 255 to 15 in 16 frames. The
				// title then stops until showTitle is called again.
				titlePaint.setAlpha(titlePaint.getAlpha()-15);
				if(titlePaint.getAlpha()<=15)
				{
					titleActive=false;
					titleFrame=0;
				}
			}
			canvas.drawText(titleText, (getWidth()/2)-(titlePaint.measureText(titleText)/2) , (getHeight()*.2f)-((titlePaint.ascent()+titlePaint.descent())/2), titlePaint);
		}
		
		
	}
	
	private void drawGrid(Canvas canvas)
	{
		// Cells start one gap inside the inner edge of the inner stroke and advance by cell size
		// plus gap; getXposOfBox1 and getYposOfBox1 return this same origin.
		int xpos=(int)(innerFrame.left+(innerStrokeWidth/2.0f)+cellGap);
		int ypos=(int)(innerFrame.top+(innerStrokeWidth/2.0f)+cellGap);
		for(int i=0;i<rowCount;i++)
		{
			for(int j=0;j<columnCount;j++)
			{
				canvas.drawRect(xpos, ypos , xpos+cellWidth , ypos+cellHeight, gridPaint);
				xpos=xpos+cellWidth+cellGap;
			}
			xpos=(int)(innerFrame.left+(innerStrokeWidth/2.0f)+cellGap);
			ypos=ypos+cellHeight+cellGap;
		}
	}
	
	public int getXposOfBox1()
	{
		// Left edge of the top-left cell, computed the same way drawGrid computes it.
		return (int)(innerFrame.left+(innerStrokeWidth/2.0f)+cellGap);
	}
	
	public int getYposOfBox1()
	{
		return (int)(innerFrame.top+(innerStrokeWidth/2.0f)+cellGap);
	}
	
	public int getCellGap()
	{
		return cellGap;
	}
	
	/**
	 * Draws every sprite in every wave column with the blade bitmap stretched to one cell. This
	 * method only reads the angles, and BladeUpdater changes them.
	 */
	private void drawBlades(Canvas canvas)
	{
		Vector<Vector<Sprite>> columnArray=world.getWaves();
		for(int i=0;i<columnArray.size();i++)
		{
			Vector<Sprite> array=columnArray.get(i);
			for(int j=0;j<array.size();j++)
			{
				Sprite b=array.get(j);
				bladeMatrix.reset();
				// Order matters: scale the bitmap to one cell, move it to the sprite, then rotate
				// about the moved cell's centre by getAngle() degrees.
				bladeMatrix.setScale(((float)cellWidth/(float)bladeBitmap.getWidth()), ((float)cellHeight/(float)bladeBitmap.getHeight()));
				bladeMatrix.postTranslate(b.getX(), b.getY());
				bladeMatrix.postRotate(b.getAngle(), b.getX()+(cellWidth/2.0f), b.getY()+(cellHeight/2.0f));
				canvas.drawBitmap(bladeBitmap, bladeMatrix, null);
			}
		}
	}
		
	@Override
	protected void onLayout(boolean changed,int left,int top,int right,int bottom)
	{
		// Layout is recomputed on every pass, so the sizes follow the current view width and
		// height.
		super.onLayout(changed, left, top, right, bottom);
		computeLayout();
	}
	
	protected abstract void onPauseClick();
	protected abstract void onSettingsClick();
	//swipe direction codes: 11 left, 12 right, 13 up, 14 down
	@Override
   	public boolean onTouchEvent(MotionEvent event)
   	{
       	if(event.getAction()==MotionEvent.ACTION_DOWN)
       	{
       		// The down position is stored so the up event can measure the whole gesture.
       		touchDownX=(int) event.getX();
       		touchDownY=(int) event.getY();
       	}
       	if(event.getAction()==MotionEvent.ACTION_UP)
    	{
       		int eventUpX=(int) event.getX();
       		int eventUpY=(int) event.getY();
       		swipeDeltaX=eventUpX-touchDownX;
       		swipeDeltaY=eventUpY-touchDownY;
       		// A gesture within the threshold on both axes is a tap. A tap within 10 px of an
       		// icon's bounds triggers that icon's hook, and pause is checked before settings.
       		if(Math.abs(swipeDeltaX)<=swipeThreshold&&Math.abs(swipeDeltaY)<=swipeThreshold)
       		{
       			if(eventUpX>=pauseIconX-10&&eventUpX<=pauseIconX+pauseIcon.getWidth()+10
       					&&eventUpY>=pauseIconY-10&&eventUpY<=pauseIconY+pauseIcon.getHeight()+10)
       			{
       				onPauseClick();
       			}
       			else if(eventUpX>=settingsIconX-10&&eventUpX<=settingsIconX+settingsIcon.getWidth()+10
       					&&eventUpY>=settingsIconY-10&&eventUpY<=settingsIconY+settingsIcon.getHeight()+10)
       			{
       				onSettingsClick();
       			}
       		}
       		else if(swipeDeltaX<=0&&swipeDeltaY<=0)
			{
				if(Math.abs(swipeDeltaX)>Math.abs(swipeDeltaY))
				{
					dispatchSwipeEvent(11);
				}
				else if(Math.abs(swipeDeltaX)<Math.abs(swipeDeltaY))
				{
					dispatchSwipeEvent(13);
				}
			}
			else if(swipeDeltaX>=0&&swipeDeltaY<=0)
			{
				if(Math.abs(swipeDeltaX)>Math.abs(swipeDeltaY))
				{
					dispatchSwipeEvent(12);
				}
				else if(Math.abs(swipeDeltaX)<Math.abs(swipeDeltaY))
				{
					dispatchSwipeEvent(13);
				}
			}
			else if(swipeDeltaX<=0&&swipeDeltaY>=0)
			{
				if(Math.abs(swipeDeltaX)>Math.abs(swipeDeltaY))
				{
					dispatchSwipeEvent(11);
				}
				else if(Math.abs(swipeDeltaX)<Math.abs(swipeDeltaY))
				{
					dispatchSwipeEvent(14);
				}
			}
			else if(swipeDeltaX>=0&&swipeDeltaY>=0)
			{
				if(Math.abs(swipeDeltaX)>Math.abs(swipeDeltaY))
				{
					dispatchSwipeEvent(12);
				}
				else if(Math.abs(swipeDeltaX)<Math.abs(swipeDeltaY))
				{
					dispatchSwipeEvent(14);
				}
			}
   		}
       	// Consuming every event, including ACTION_DOWN, is what makes the following ACTION_UP
       	// reach this view.
       	return true;
    }
	
	private void dispatchSwipeEvent(int type)
	{
		// The direction code is only queued as a MoveEvent in GameManager; the view changes no
		// state of its own on a swipe.
		MoveEvent swipeEvent=new MoveEvent();
		swipeEvent.setType(type);
		swipeEvent.setFlag(false);
		GameManager.getInstance().addEvent(swipeEvent);
	}
	
	public void setHighScore(int highScore_)
	{
		// Only the text is stored; it appears on the next redraw.
		highScoreText="BEST : "+highScore_;
	}
	
}
