/*
 * A predator sprite hunts a chicken. catchChicken sends the hawk and the chicken to the chicken's
 * target with the same run time. onFinishRun ends the hunt and hides the hawk. The inHunt and
 * catched fields hold the hunt state: catchChicken sets them and onFinishRun clears them. Snake
 * and Wolf reuse this class with their own frames.
 */
package com.dalritra.chickenround;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

public class Hawk extends GameObj implements GameObjIntf {
	/**
	 * When true, getPicture returns inDownPic in place of the current animation frame.
	 */
	private boolean inDown = false;
	protected Bitmap inDownPic;
	/**
	 * The chicken being hunted, or null when there is no hunt.
	 */
	public Chicken catched = null;
	public boolean inHunt = false;


	Hawk(Context context, int width, int height, int timerInterval) {
		super(context, width, height, timerInterval);
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.hawk);
		this.addFrame(bm);
		bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.hawk2);
		this.addFrame(bm);
		
		
		this.inDownPic = BitmapFactory.decodeResource(context.getResources(), R.drawable.hawk3);
	}
	
	public boolean isInDown() {
		return inDown;
	}
	
	public boolean haveChicken()
	{
		return catched != null;
	}
	
	public void setInDown(boolean isDown)
	{
		inDown = isDown;
	}
	
	public Bitmap getPicture()
	{
		return inDown ? inDownPic : super.getPicture();
	}
	
	
    public void onFinishRun() {
    	// This releases a hunted chicken only if it is still visible and not yet caught. Its eated
    	// flag is reset, and the chicken is hidden rather than left at the meeting point. The hunt
    	// ends either way.
    	if(this.inHunt && catched != null && catched.isVisible() && !catched.isCatched())
    	{
    		this.inHunt = false;
    		catched.eated = false;
    		catched.hide();
    	}
    	this.inHunt = false;
    	this.catched = null;
        
    	this.stopAnimation();
        this.hide();
    }
    
    /**
     * Skips hidden chickens, chickens with a runTime of 11 or less, and chickens already caught. A
     * target with X or Y equal to zero is also ignored, so no hunt starts.
     */
    public void catchChicken(Chicken ch)
    {
    	if(!ch.isVisible())
    		return;
    	
    	if(ch.runTime <= 11)
    		return;
    	
    	if(ch.isCatched())
    		return;
    	
    	PointF target = ch.getTarget();
    	if(target.X != 0 && target.Y != 0)
    	{
    		
    		this.inHunt = true;
    		this.catched = ch;
    		
    		this.runTo(target.X, target.Y, ch.runTime);
    		// Both get the same point and time, so they move toward the meeting point together.
    		ch.runTo(target.X, target.Y, ch.runTime);
    	}
    }
    
    
    public void moveToStart()
    {
		Display dp = ((WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		// Heads to 60 px left of the display's right edge and 15 px down, with a run time of 100.
		this.runTo(dp.getWidth()-60, 15, 100);
    }
    
	public boolean onClick(MotionEvent event) {
    	boolean result = super.onClick(event);
    	// The game is told only when the base class reports a hit and a game is attached.
    	if(result && game != null)
    	{
    		Log.d("CHICKEN", "Click on hawk");
			game.onHawkClick(this);
    	}
    	return result;
	}


}
