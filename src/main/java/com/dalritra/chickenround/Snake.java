package com.dalritra.chickenround;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Snake extends Hawk {

    /**
     * This skips Hawk's release of a hunted chicken and only stops and hides, ending the hunt.
     */
    @Override
	public void onFinishRun() {
    	this.inHunt = false;
    	this.catched = null;
    	this.stopAnimation();
        this.hide();
    }

	Snake(Context context, int width, int height, int timerInterval) {
		super(context, width, height, timerInterval);
		// The frames are dropped so that only the snake frames animate. inDownPic is replaced
		// below.
		this.frames.clear();
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.snake1);
		this.addFrame(bm);
		bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.snake2);
		this.addFrame(bm);
		
		this.inDownPic = BitmapFactory.decodeResource(context.getResources(), R.drawable.snake3);
	}
	
}
