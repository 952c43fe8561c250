package com.dalritra.chickenround;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hosts the game, starts its loop thread, passes every touch on to it and ends the game when it
 * leaves the window.
 */
public class DrawView extends View {
	private GameMain game;

	public DrawView(Context context) {
		super(context);
		setFocusable(true);

		game = new GameMain(context);
		game.initLevel(0);
		game.start();

		setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				game.onTouch(event);
				return true;
			}
		});
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		game.release();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		game.draw(canvas);
		// Invalidating on each draw redraws continuously, with no frame timer.
		this.invalidate();
	}
}
