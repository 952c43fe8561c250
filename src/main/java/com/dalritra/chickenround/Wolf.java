package com.dalritra.chickenround;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Wolf extends Hawk {

    /**
     * This does not release a chicken as Hawk does; it just stops and hides, ending the hunt.
     */
    @Override
	public void onFinishRun() {
    	this.inHunt = false;
    	this.catched = null;
    	this.stopAnimation();
        this.hide();
    }

	Wolf(Context context, int width, int height, int timerInterval) {
		super(context, width, height, timerInterval);
		// Only the hawk frames are dropped. inDownPic stays the hawk's picture.
		this.frames.clear();
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.wolf1);
		this.addFrame(bm);
		bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.wolf2);
		this.addFrame(bm);
	}
	
}
