/*
 * Runs the game logic on its own thread, and draws the game when the view asks. While in the run
 * state, each 25 ms tick spawns chickens and predators at fixed time multiples and lets a running
 * predator take a nearby chicken. The tick also drains life, scrolls the scenery and moves to the
 * next level after enough catches. Touches start or restart play, or are passed to the chickens
 * and the hawk, whose callbacks come back through the GameIntf methods. draw, onTouch and
 * initLevel are synchronized on this object.
 */
package com.dalritra.chickenround;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Random;

public class GameMain extends Thread implements GameIntf {
	private final String TAG = "CHICKEN";
	private Context context;
	private MediaPlayer mp;
	/**
	 * Always this object; handed to sprites as their game callback.
	 */
	public GameIntf instance;
	public final double max_life = 3000;
	private static final int GAME_TIMER_TICK = 25; // ms
	/**
	 * Milliseconds of play, advanced 25 at a time, so the spawn checks in run hit exact multiples,
	 * e.g. 2000 after 80 ticks.
	 */
	private float game_time;

	// GAME STATES
	public static final int GAME_STATE_PAUSE = 0;
	public static final int GAME_STATE_RUN = 1;
	public static final int GAME_STATE_WIN = 2;
	public static final int GAME_STATE_LOOSE = 3;

	/**
	 * Once level reaches 50, the next running tick sets the win state instead of checking for a
	 * level-up.
	 */
	private static final int LEVEL_COUNT = 50;

	private ArrayList<Chicken> chickens;
	private ArrayList<GameObj> floraObj;

	private Cowboy cowBoy;
	private Hawk hawk;
	private Snake snake;
	private Wolf wolf;
	private Bitmap bg;
	private int bgOffset = 0;
	/**
	 * Picks which of four backgrounds and flora pictures initBg loads; initLevel increments it
	 * after initBg, and initBg wraps it back to 0 above 3.
	 */
	private int bgCount = 0;

	/**
	 * initLevel sets this and release clears it; initLevel must run before start, or run finds it
	 * false and returns at once.
	 */
	private boolean inThread = false;
	private int state = GAME_STATE_PAUSE;
	private int lifeCount = 0;
	private int catchedCount = 0;
	private int chickenScore = 0;

	private int level = 0;
	/**
	 * Smaller side of the canvas, recomputed on every draw; it is 0 until the first draw, so spawn
	 * positions derived from it start at 0.
	 */
	private float size = 0;

	GameMain(Context context) {
		floraObj = new ArrayList<GameObj>();
		chickens = new ArrayList<Chicken>();
		this.context = context;
		instance = this;
		mp = MediaPlayer.create(context, R.raw.chicken);
		// Not looping, so the catch sound plays once per start.
		mp.setLooping(false);

		cowBoy = new Cowboy(context, 75, 115, 250);
		hawk = new Hawk(context, 50, 55, 150);
		// Only the hawk gets the callback here; chickens get it in initChickens.
		hawk.setGame(instance);
		snake = new Snake(context, 50, 20, 150);
		wolf = new Wolf(context, 50, 25, 150);
	}

	@Override
	protected void finalize() throws Throwable {
		floraObj.clear();
		chickens.clear();
		mp.stop();
		mp.release();
		super.finalize();
	}

	/**
	 * Ends the loop and releases the sound once the view that shows the game is gone.
	 */
	public void release() {
		// With the flag cleared, run leaves its loop after the current tick.
		inThread = false;
		mp.release();
	}

	@Override
	public void run() {
		while (inThread) {
			switch (state) {
			case GAME_STATE_RUN:
				// Spawn periods: a chicken every 2 s, the hawk every 7 s, the wolf every 8 s, the
				// snake every 13 s.
				if (game_time % 2000 == 0) {
					runChicken();
				}
				if (game_time % 7000 == 0) {
					runHawk();
				}
				if (game_time % 8000 == 0) {
					runWolf();
				}
				if (game_time % 13000 == 0) {
					runSnake();
				}
				// Each running chicken not yet taken is tested against each predator that is
				// running and empty-handed; a hit marks it eaten and costs one point of score.
				for (Chicken ch : chickens) {
					if (ch.runned && !ch.eated) {
						if (hawk.runned && !hawk.haveChicken()
								&& (Math.abs(ch.getX() - hawk.getX()) < 30)
								&& (Math.abs(ch.getY() - wolf.getY()) < size)) {
							hawk.catchChicken(ch);
							ch.eated = true;
							chickenScore--;
						}
						if (wolf.runned && !wolf.haveChicken()
								&& (Math.abs(ch.getX() - wolf.getX()) < 30)
								&& (Math.abs(ch.getY() - wolf.getY()) < 40)) {
							wolf.catched = ch;
							ch.eated = true;
							// The chicken is sent to the wolf's target over twice the wolf's
							// remaining run time, so it trails along behind.
							ch.runTo(wolf.tx, wolf.ty, wolf.runTime * 2);
							chickenScore--;
						}
						if (snake.runned && !snake.haveChicken()
								&& (Math.abs(ch.getX() - snake.getX()) < 30)
								&& (Math.abs(ch.getY() - snake.getY()) < 40)) {
							snake.catched = ch;
							ch.eated = true;
							ch.runTo(snake.tx, snake.ty, snake.runTime * 2);
							chickenScore--;
						}
					}
				}
				// Drain grows every five levels: 1 per tick on levels 0 to 4 and 2 on levels 5 to
				// 9, so a full 3000 lasts 75 s or 37.5 s without catches.
				lifeCount -= (level / 5 + 1);
				if (lifeCount <= 0) {
					state = GAME_STATE_LOOSE;
				} else {
					for (GameObj g : floraObj) {
						g.step(1, Math.round(this.size));
					}
					bgOffset++;
					if (bgOffset > this.size) {
						bgOffset = 0;
					}
					if (level < LEVEL_COUNT) {
						// A level ends after more than level+1 catches, e.g. 2 catches on level 0
						// and 3 on level 1.
						if (catchedCount > level + 1) {
							closeLevel();
							initLevel(++level);
						}
					} else {
						state = GAME_STATE_WIN;
					}
				}
				break;
			}
			try {
				// The clock advances in every state, so spawn timing keeps counting while paused.
				this.game_time += GAME_TIMER_TICK;
				sleep(GAME_TIMER_TICK);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private void closeLevel() {
		// stopRun cancels each predator's movement task, and onFinishRun then runs its end-of-run
		// handling directly, since a cancelled task never reaches it.
		hawk.stopRun();
		hawk.onFinishRun();
		snake.stopRun();
		snake.onFinishRun();
		wolf.stopRun();
		wolf.onFinishRun();
	}

	/**
	 * Draw order sets the layering: background and text first, then the rope, flora, chickens, the
	 * cowboy and the predators on top.
	 */
	public synchronized void draw(Canvas canvas) {
		drawBg(canvas);
		if (cowBoy.isInAct()) {
			Chicken ch = cowBoy.getCatched();
			Paint paint = new Paint();
			paint.setColor(Color.GRAY);
			paint.setStrokeWidth(3);
			// The rope runs from near the cowboy's right side to the caught chicken's top centre;
			// it relies on the caught chicken being set whenever inAct is true.
			float startX = cowBoy.getX() + cowBoy.getWidth() - 40;
			float startY = cowBoy.getY() + cowBoy.getHeight() / 2 + 10;
			canvas.drawLine(startX, startY, ch.getX() + ch.getWidth() / 2,
					ch.getY() + 15, paint);
		}
		for (GameObj g : floraObj) {
			g.draw(canvas);
		}
		for (GameObj g : chickens) {
			g.draw(canvas);
		}
		cowBoy.draw(canvas);
		hawk.draw(canvas);
		snake.draw(canvas);
		wolf.draw(canvas);
	}

	private void drawBg(Canvas canvas) {
		Rect src = new Rect(0, 0, bg.getWidth(), bg.getHeight());
		float w = canvas.getWidth();
		float h = canvas.getHeight();
		this.size = Math.min(w, h);
		// The background is a square of side size stretched to 1.25 times its height; the status
		// text sits just below it.
		RectF dst = new RectF(0, 0, size, size * 1.25f);

		drawMenu(canvas, size * 1.25f);

		RectF dst1 = new RectF(dst);
		RectF dst2 = new RectF(dst);
		// Two copies shifted left by bgOffset give a continuous horizontal scroll; they overlap by
		// 3 pixels, and the one drawn second lies on top.
		dst2.offset(size - bgOffset, 0);
		canvas.drawBitmap(bg, src, dst2, null);
		dst1.offset(-bgOffset + 3, 0);
		canvas.drawBitmap(bg, src, dst1, null);

		drawLife(canvas);
	}

	private void drawLife(Canvas canvas) {
		// Life as a fraction of max_life; 1500 of 3000 gives 0.5, so k = 9 bars.
		double life = lifeCount % (max_life * 2);
		life /= max_life;

		int count_b = 20;
		int space = 3;
		int k = (int) Math.round(count_b * life) - 1;
		// At full life this gives 19 bars, since one is subtracted after rounding.
		if (k > 0) {
			int h = 15;
			// Bar width shares the canvas width, less the 3 px margins, among 20 bars.
			int w = (int) ((size - space * 2) / count_b);
			int x = space;
			int y = 5;
			Paint paint = new Paint();

			for (int i = 0; i < k; i++) {
				// Colour moves from red at the first bar toward green by integer steps, e.g. bar
				// 10 gets n = 2550 / 20 = 127.
				int n = Math.round(i * 255 / count_b);
				int color = Color.rgb(255 - n, n, 0);
				paint.setColor(color);
				Rect r = new Rect(x, y, x + w, y + h);
				x += w + space;
				canvas.drawRect(r, paint);
			}
		}
	}

	private void drawMenu(Canvas canvas, float top) {
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(16);
		String s = "Error";
		switch (state) {
		case (GAME_STATE_LOOSE):
			s = "Game over";
			break;
		case (GAME_STATE_PAUSE):
			if (this.level == 0) {
				s = "Tap to start";
			} else {
				s = "Tap to continue";
			}
			break;
		case (GAME_STATE_RUN):
			s = "Level: " + String.valueOf(this.level + 1);
			// In the run state the score is drawn at x 150, beside the level.
			canvas.drawText("Score: " + String.valueOf(chickenScore), 150,
					top + 15, paint);
			break;
		case (GAME_STATE_WIN):
			s = "Win!";
			break;
		}
		canvas.drawText(s, 10, top + 15, paint);
	}

	/**
	 * A tap while paused starts play. During play, each visible chicken and the hawk test the
	 * touch and report hits through the game callbacks. After a win or a loss the game restarts
	 * from level 0, and only a loss resets the score and the background cycle.
	 */
	public synchronized void onTouch(MotionEvent event) {
		switch (state) {
		case (GAME_STATE_PAUSE):
			state = GAME_STATE_RUN;
			break;
		case (GAME_STATE_RUN):
			for (GameObj clickObj : chickens) {
				if (clickObj.isVisible()) {
					clickObj.onClick(event);
				}
			}
			hawk.onClick(event);
			break;
		case (GAME_STATE_WIN):
			initLevel(0);
			state = GAME_STATE_RUN;
			break;
		case (GAME_STATE_LOOSE):
			this.bgCount = 0;
			this.chickenScore = 0;
			initLevel(0);
			state = GAME_STATE_RUN;
			break;
		}
	}

	/**
	 * Rebuilds the scenery, cowboy, chickens and predator positions for a level and refills life.
	 * It runs from the view before start, from the loop on a level-up, and on restart; each call
	 * creates new chicken objects.
	 */
	public synchronized void initLevel(int level) {
		Log.d(TAG, "Start init level: " + String.valueOf(level));
		inThread = true;
		floraObj.clear();
		chickens.clear();
		this.catchedCount = 0;
		this.level = level;
		// Each level refills life to max_life, 3000 here.
		this.lifeCount = Math.round((float) max_life);
		initBg();
		// Incremented after initBg, so the next level loads the next background.
		this.bgCount++;
		initCowboy();
		initChickens();
		initHunters();
		Log.d(TAG, "Finish init level: " + String.valueOf(level));
	}

	private void initBg() {
		bgOffset = 0;
		if (bgCount > 3) {
			bgCount = 0;
		}
		Log.d(TAG, "Start init bg: " + String.valueOf(bgCount));
		switch (bgCount) {
		case (0):
			bg = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.bg);
			break;
		case (1):
			bg = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.bg1);
			break;
		case (2):
			bg = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.bg2);
			break;
		case (3):
			bg = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.bg3);
			break;
		}
		this.initFlora();
	}

	private void initCowboy() {
		Log.d(TAG, "Init cowboy");
		cowBoy.moveTo(50, 150);
		cowBoy.show();
		cowBoy.startAnimation();
	}

	private void initFlora() {
		GameObj flora;
		Bitmap floraBmp = null;
		Log.d(TAG, "Start init flora: " + String.valueOf(bgCount));
		switch (bgCount) {
		case (0):
			floraBmp = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.cact);
			break;
		case (1):
			floraBmp = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.tree);
			break;
		case (2):
			floraBmp = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.crater);
			break;
		case (3):
			floraBmp = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ice);
			break;
		}
		// Three still scenery objects share one bitmap; they are never animated, only moved left
		// one pixel per tick by step.
		flora = new GameObj(context, 30, 70, 0);
		flora.addFrame(floraBmp);
		flora.moveTo(100, 50);
		flora.show();
		floraObj.add(flora);
		GameObj floraSecond = new GameObj(context, 30, 70, 0);
		floraSecond.addFrame(floraBmp);
		floraSecond.moveTo(250, 200);
		floraSecond.show();
		floraObj.add(floraSecond);
		GameObj floraThird = new GameObj(context, 30, 70, 0);
		floraThird.addFrame(floraBmp);
		floraThird.moveTo(225, 75);
		floraThird.show();
		floraObj.add(floraThird);
	}

	private void initHunters() {
		Log.d(TAG, "Init hunters");
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Predators are parked at positions based on the display size; their runs restart from
		// positions based on size.
		hawk.moveTo(display.getWidth() - 60, 15);
		snake.moveTo(0, display.getHeight() - 150);
		wolf.moveTo(display.getWidth() - 60, display.getHeight() - 200);
	}

	private void initChickens() {
		Log.d(TAG, "Init chickens");
		chickens.clear();
		// Two plain and two brown chickens, alternating, for four in all.
		for (int i = 0; i < 2; i++) {
			Chicken ch = new Chicken(context, 40, 40, 200);
			ch.setGame(instance);
			chickens.add(ch);
			ch = new ChickenBrown(context, 40, 40, 200);
			ch.setGame(instance);
			chickens.add(ch);
		}
	}

	@Override
	public void onChickenClick(GameObjIntf obj) {
		Chicken ch = (Chicken) obj;
		// A catch needs a running chicken that is not yet caught and a free cowboy, so only one
		// chicken is reeled in at a time.
		if (!ch.isCatched() && ch.runned && !cowBoy.isInAct()) {
			Log.d(TAG, "Catch chicken");
			ch.setCatched(true);
			// Pulls the chicken to the cowboy over 3 s; on arrival its onFinishRun calls
			// chickenRunFinished, which counts the catch and frees the cowboy.
			ch.runTo(cowBoy.getX(),
					cowBoy.getY() + cowBoy.getHeight() / 2, 3000);
			ch.stopAnimation();
			cowBoy.setCatched(ch);
			cowBoy.inAct = true;
			// A plain chicken adds 5 life and 1 point, a brown one 10 and 2.
			this.lifeCount += ch.getCount();
			this.chickenScore += ch.getScore();
			mp.start();
		} else {
			Log.d(TAG, "Catched:" + String.valueOf(!ch.isCatched()) + " Runned:" + String.valueOf(ch.runned) + " isAct:" + String.valueOf(!cowBoy.isInAct()));
		}
	}

	private int RunnedCount() {
		int res = 0;
		for (Chicken ch : chickens) {
			if (ch.runned)
				res++;
		}
		return res;
	}

	@Override
	public void runChicken() {
		// Nothing spawns while every chicken is already running.
		if (state != GAME_STATE_RUN || RunnedCount() >= this.chickens.size()) {
			return;
		}
		Random rnd = new Random();
		Chicken ch = chickens.get(0);
		// Picks the last idle chicken in the list; the check above ensures at least one exists.
		for (Chicken c : this.chickens) {
			if (!c.runned) {
				ch = c;
			}
		}
		ch.setCatched(false);
		// Start height is 30% to 100% of size, e.g. a random 0.5 gives 0.3 + 0.35 = 0.65 of size.
		double r = 0.3 + rnd.nextFloat() * 0.7;
		r *= this.size;
		ch.moveTo(this.size + 50, (float) r);
		ch.startAnimation();
		ch.show();
		// Crosses from past the right edge to x = -20, 10 ms faster per level: 5000 ms on level 0,
		// 4500 on level 50.
		ch.runTo(-20, (float) r, 5000 - level * 10);
	}

	@Override
	public void chickenRunFinished(GameObjIntf obj) {
		Chicken ch = (Chicken) obj;
		// Only a chicken reeled in by the cowboy counts; one that simply crossed the screen does
		// not.
		if (ch.isCatched()) {
			catchedCount++;
			cowBoy.setCatched(null);
			cowBoy.inAct = false;
			Log.d(TAG, "Catched finish");
		}
	}

	@Override
	public void onHawkClick(GameObjIntf obj) {
		Hawk h = (Hawk) obj;
		h.stopAnimation();
		if (h.inHunt) {
		}
	}

	@Override
	public void runHawk() {
		if (!hawk.inHunt) {
			Log.d(TAG, "Run hawk");
			hawk.startAnimation();
			hawk.show();
			hawk.moveTo(this.size, 15);
			hawk.runTo(-50, 15, 3000);
		}
	}

	public void runWolf() {
		if (!snake.inHunt) {
			Log.d(TAG, "Run wolf");
			wolf.startAnimation();
			wolf.inHunt = true;
			wolf.show();
			wolf.moveTo(this.size, size);
			wolf.runTo(-50, size, 2000);
		}
	}

	@Override
	public void runSnake() {
		if (!wolf.inHunt) {
			Log.d(TAG, "Run snake");
			snake.inHunt = true;
			snake.startAnimation();
			snake.show();
			snake.moveTo(0, this.size);
			// The snake crosses at the bottom from left to right, unlike the others.
			snake.runTo(this.size, this.size, 3000);
		}
	}

}
