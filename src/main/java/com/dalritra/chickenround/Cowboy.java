/*
 * The player figure that reels in caught chickens: three frames cycle normally, and while inAct is
 * set the act picture is shown instead. GameMain sets inAct and the caught chicken on a catch and
 * clears both when that chicken's run ends.
 */
package com.dalritra.chickenround;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Cowboy extends GameObj implements GameObjIntf {

	Cowboy(Context context, int width, int height, int timer_interval) {
		super(context, width, height, timer_interval);

		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.c1);
		this.addFrame(bmp);
		bmp = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.c3);
		this.addFrame(bmp);
		bmp = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.c2);
		this.addFrame(bmp);
		bmp = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.c4);
		this.setActBmp(bmp);
	}

	private Bitmap actBmp;
	public boolean inAct = false;
	/**
	 * GameMain's draw reads this whenever inAct is true to draw the rope, so the two are set and
	 * cleared together.
	 */
	private Chicken catched = null;

	public Chicken getCatched() {
		return catched;
	}

	public void setCatched(Chicken catched) {
		this.catched = catched;
	}

	public void setActBmp(Bitmap actBmp) {
		this.actBmp = actBmp;
	}

	public boolean isInAct() {
		return inAct;
	}

	public Bitmap getPicture() {
		return inAct ? actBmp : super.getPicture();
	}

}
