/*
 * A sprite with a position, a box size, a frame list and an optional game callback, moved and
 * animated by tasks on its own daemon Timer. startAnimation cycles the current frame at a fixed
 * interval. runTo moves the sprite in 20 ms steps toward a target and calls onFinishRun on
 * arrival, which subclasses override. draw scales the current picture into the box, and onClick
 * reports whether a touch falls inside it.
 */
package com.dalritra.chickenround;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class GameObj implements GameObjIntf {
	private float x;
	private float y;
	/**
	 * Milliseconds between frame changes; the constructor overwrites this default.
	 */
	private int timerInterval = 50;
	private boolean visible;
	protected GameIntf game = null;

	private int currentFrame = 0;
	private float dx = 0; // step per 20 ms tick
	private float dy = 0;

	private Timer timer;
	private int width;
	private int height;

	public float tx = 0; // target
	public float ty = 0;

	/**
	 * Milliseconds left in the current run, counted down by 20 each step.
	 */
	public int runTime = 0;
	/**
	 * True from runTo until the target is reached or stopRun is called.
	 */
	public boolean runned = false;
	// Animation
	public TimerTask animationTask = null;
	public TimerTask runTask = null;
	protected ArrayList<Bitmap> frames = new ArrayList<Bitmap>();
	protected Context context;

	GameObj(Context context, int width, int height, int timer_interval) {
		this.width = width;
		this.height = height;
		// A daemon timer, so its tasks do not keep the process alive.
		this.timer = new Timer(true);
		this.timerInterval = timer_interval;
		this.context = context;
	}

	public PointF getTarget() {
		return new PointF(tx, ty);
	}

	public void setGame(GameIntf game) {
		this.game = game;
	}

	/**
	 * Scrolls left and wraps, e.g. x 0 with dx 1 becomes -1 and jumps to right_side.
	 */
	public void step(int dx, int right_side) {
		this.x -= dx;
		if (this.x < 0) {
			this.x = right_side;
		}
	}

	public int getHeight() {
		return this.height;
	}

	public int getWidth() {
		return this.width;
	}

	public float getX() {
		return this.x;
	}

	public float getY() {
		return this.y;
	}

	/**
	 * Returns null when there are no frames; draw expects a picture for any visible object.
	 */
	public Bitmap getPicture() {
		if (frames.size() > 0) {
			if (currentFrame < frames.size()) {
				return frames.get(currentFrame);
			}
		}
		return null;
	}

	public void addFrame(Bitmap bmp) {
		this.frames.add(bmp);
	}

	public void draw(Canvas canvas) {
		if (this.visible) {
			Bitmap bmp = this.getPicture();
			Rect src = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
			RectF dst = new RectF(this.x, this.y, this.x + this.width, this.y
					+ this.height);
			canvas.drawBitmap(bmp, src, dst, null);
		}
	}

	public void hide() {
		this.visible = false;
	}

	public void show() {
		this.visible = true;
	}

	public void startAnimation() {
		// Cancelling first keeps a single frame task per object.
		stopAnimation();
		this.animationTask = new TimerTask() {
			@Override
			public void run() {
				// Advances and wraps, e.g. with 2 frames the index goes 0, 1, 0, 1.
				currentFrame = (currentFrame+1)%frames.size();
			}
		};
		this.timer.schedule(this.animationTask, this.timerInterval,
				this.timerInterval);
	}

	public void stopAnimation() {
		if (this.animationTask != null) {
			this.animationTask.cancel();
		}
	}

	public void moveTo(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void runTo(float X, float Y, int time) {
		stopRun();
		this.runned = true;
		this.runTime = time;
		// Step per tick: time 3000 gives 150 steps, so moving x from 200 to -50 takes -250 / 150,
		// about -1.67 per step.
		this.dx = (X - this.x) / (time / 20);
		this.dy = (Y - this.y) / (time / 20);
		this.tx = X;
		this.ty = Y;
		this.runTask = new TimerTask() {
			@Override
			public void run() {
				runTime -= 20;
				x = x + dx;
				y = y + dy;
				// Stops on the first overshoot in the moving direction, or at once when already at
				// the target, then snaps exactly to the target.
				if ((x > tx && dx > 0)
						|| (y > ty && dy > 0)
						|| (x < tx && dx < 0)
						|| (y < ty && dy < 0)
						|| (dx == 0 && dy == 0)) {
					try {
						x = tx;
						y = ty;
						this.cancel();
						this.finalize();
						runned = false;
						// runned is already false when onFinishRun runs, so the game sees the
						// object as idle.
						onFinishRun();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
		};
		this.timer.schedule(this.runTask, 20, 20);
	}

	public void stopRun() {
		if (this.runTask != null) {
			this.runTask.cancel();
		}
		// A run stopped here never calls onFinishRun; callers that need it call it themselves, as
		// GameMain's closeLevel does.
		this.runned = false;
	}

	public void onFinishRun() {

	}

	public boolean isVisible() {
		return this.visible;
	}

	public boolean onClick(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// Bounds are strict, so a touch exactly on the box edge misses.
		return (x > getX() && x < getX() + getWidth() && y > getY() && y < getY()
				+ getHeight());
	}
}
