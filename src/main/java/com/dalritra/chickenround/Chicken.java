/*
 * A chicken sprite that cycles two running frames and switches to a separate picture once caught.
 * Touches that hit it are passed to the game. When its run ends it reports to the game, then
 * clears its caught and eaten flags, stops animating and hides.
 */
package com.dalritra.chickenround;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;

public class Chicken extends GameObj {
	private boolean catched = false;
	private Bitmap bmpCatched;
	public boolean eated = false;

	Chicken(Context context, int width, int height, int timer_interval) {
		super(context, width, height, timer_interval);
		// Clearing first leaves exactly these two frames in the cycle.
		frames.clear();
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.chicken1);
		this.addFrame(bmp);
		bmp = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.chicken2);
		this.addFrame(bmp);
		bmp = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.chickenoff);
		setBmpCatched(bmp);
	}

	public int getScore() {
		return 1;
	}

	public int getCount() {
		return 5;
	}

	public boolean isCatched() {
		return catched;
	}

	public void setCatched(boolean catched) {
		this.catched = catched;
	}

	public void setBmpCatched(Bitmap bmpCatched) {
		this.bmpCatched = bmpCatched;
	}

	public Bitmap getPicture() {
		return catched ? bmpCatched : super.getPicture();
	}

	public boolean onClick(MotionEvent event) {
		boolean res = super.onClick(event);
		if (res && game != null) {
			game.onChickenClick(this);
		}
		return res;
	}

	@Override
	public void onFinishRun() {
		eated = false;
		// The game is told before the caught flag is cleared, because chickenRunFinished counts a
		// catch only while isCatched is still true; game must have been set with setGame.
		game.chickenRunFinished(this);
		this.setCatched(false);
		this.stopAnimation();
		this.hide();
	}

}
