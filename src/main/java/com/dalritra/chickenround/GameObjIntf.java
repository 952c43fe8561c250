/*
 * Contract for an animated game sprite: bitmap frames, placement by moveTo or a timed runTo,
 * showing and hiding, click testing and drawing onto a Canvas.
 */
package com.dalritra.chickenround;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

public interface GameObjIntf {
	
    public void moveTo(float x, float y);
    
    public void runTo(float x, float y, int time);
    
    public void stopRun();
    
    public void setGame(GameIntf gm);
    
	public void addFrame(Bitmap bm);
	
	public Bitmap getPicture();

	public void show();

	public void hide();

	public float getX();

	public float getY();

	public void startAnimation();

	public void stopAnimation();
	
	public boolean isVisible();
	
	public void onFinishRun();
	
	/**
	 * Hawk treats a true result as a hit and then reports it to the game given through setGame.
	 */
	public boolean onClick(MotionEvent event);
	
	public void draw(Canvas canvas);
	
	public int getWidth();
	
	public int getHeight();
}
