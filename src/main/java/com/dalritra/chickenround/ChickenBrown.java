/*
 * A brown chicken variant worth 2 points and 10 life per catch instead of 1 and 5, drawn with its
 * own frames.
 */
package com.dalritra.chickenround;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ChickenBrown extends Chicken {

	@Override
	public int getScore(){
		return 2;
	}
	
	public int getCount(){
		return 10;
	}
	
	ChickenBrown(Context context, int width, int height, int timer_interval) {
		super(context, width, height, timer_interval);
		// The Chicken constructor has already added the plain frames; clearing them leaves only
		// the brown pair, and the caught picture is replaced below too.
		this.frames.clear();
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.chicken1b);
		this.addFrame(bmp);
		bmp = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.chicken2b);
		this.addFrame(bmp);
		bmp = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.chickenoffb);
		this.setBmpCatched(bmp);
	}

}
