/*
 * Tests play from the first tap to the win and the game over: chicken entry, roping and the
 * cowboy's pull, level progress, the life bar and a restart. State comes from GameMain's private
 * fields, and the drawn screen is checked at fixed pixels, with the expected colour named beside
 * each check.
 */
package com.dalritra.chickenround;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PlayTest extends GameTest {

	@Test
	public void aTapStartsLevelOneWithScoreZero() throws Exception {
		// Before the tap, x 150 to 230 on the status line holds no white text; after it the same
		// span shows the score.
		assertFalse(whiteIn(screen(), 150, 230));
		tap(10, 10);
		assertEquals(GameMain.GAME_STATE_RUN, state());
		assertEquals(0, (int) read(game, "level")); // shown as "Level: 1"
		assertTrue(whiteIn(screen(), 150, 230)); // "Score: 0"
		waitForChicken(Chicken.class);
	}

	@Test
	public void chickensEnterFromTheRightOnlyWhileThereIsAnIdleOne() throws Exception {
		List<Chicken> chickens = read(game, "chickens");
		float size = read(game, "size");
		game.runChicken();
		assertTrue(chickens.stream().noneMatch(ch -> ch.runned)); // paused
		tap(10, 10);
		waitFor("a chicken", () -> chickens.stream().anyMatch(ch -> ch.runned), 3000);
		Chicken first = chickens.stream().filter(ch -> ch.runned).findFirst().get();
		float x = first.getX();
		// A new chicken starts beyond the right edge, with y from 0.3 × size to size; with size
		// 320 that is 96 to 320.
		assertTrue(x > size && first.getY() >= 0.3f * size && first.getY() <= size);
		waitFor("a run to the left", () -> first.getX() < x - 20, 1000);

		for (int i = 0; i < 3; i++) {
			game.runChicken();
		}
		assertTrue(chickens.stream().allMatch(ch -> ch.runned));
		waitFor("all inside", () -> chickens.stream().allMatch(ch -> ch.getX() < size + 40), 1000);
		// With no idle chicken left, this call sends none back beyond the right edge.
		game.runChicken();
		assertTrue(chickens.stream().allMatch(ch -> ch.getX() < size + 40));
	}

	@Test
	public void aTapRopesARunningChickenAndTheCowboyPullsItIn() throws Exception {
		Cowboy cowboy = read(game, "cowBoy");
		tap(10, 10);
		Chicken brown = waitForChicken(ChickenBrown.class);
		int life = read(game, "lifeCount");
		tap(brown);
		int gained = (int) read(game, "lifeCount") - life;
		assertTrue(brown.isCatched() && cowboy.isInAct());
		assertEquals(2, (int) read(game, "chickenScore"));
		// A brown chicken adds up to 10 life; the lower bound allows up to 3 drained between the
		// two reads.
		assertTrue("life +" + gained, gained > 10 - 3 && gained <= 10);
		assertTrue(((MediaPlayer) read(game, "mp")).isPlaying());

		float x = brown.getX(), y = brown.getY(); // it moves on while the frame is drawn
		Bitmap screen = screen();
		assertEquals(Color.rgb(120, 10, 10), screen.getPixel((int) x + 20, (int) y + 30)); // chickenoffb
		assertEquals(Color.rgb(240, 140, 20), screen.getPixel(87, 207)); // cowboy c4
		// The rope runs from the cowboy's hand (85, 217), under the flora, to the chicken.
		boolean rope = false;
		for (int px = 130; px < x; px++) {
			// The expected rope line runs from the hand to (x + 20, y + 15); with x 200 and y 150,
			// at px 130 py = 217 + (−52 × 45 / 135) ≈ 199.7, rounded to 200.
			int py = Math.round(217 + (y + 15 - 217) * (px - 85) / (x + 20 - 85));
			// One pixel above and below are checked to absorb rounding against the drawn line.
			for (int d = -1; d <= 1; d++) {
				rope |= screen.getPixel(px, py + d) == Color.GRAY;
			}
		}
		assertTrue("the rope", rope);

		Chicken other = waitForChicken(Chicken.class);
		tap(other);
		// While the cowboy pulls, a tap ropes nothing and the score stays at 2.
		assertFalse(other.isCatched());
		assertEquals(2, (int) read(game, "chickenScore"));

		waitFor("the pull", () -> !cowboy.isInAct(), 4000);
		assertEquals(1, (int) read(game, "catchedCount"));
		assertFalse(brown.isVisible());
	}

	@Test
	public void levelPlusTwoRopedChickensBringTheNextLevel() throws Exception {
		tap(10, 10);
		// A copy taken before roping lets the wait tell a new chicken from a kept one.
		List<Chicken> before = new ArrayList<>(read(game, "chickens"));
		ropeOne();
		ropeOne();
		List<Chicken> chickens = read(game, "chickens");
		waitFor("level 2 with new chickens", () -> (int) read(game, "level") == 1
				&& chickens.size() == 4 && !before.contains(chickens.get(3)), 1000);
		int life = read(game, "lifeCount");
		// The new level refills life to 3000, less at most 20 drained before the read.
		assertTrue("life " + life, life > 3000 - 20 && life <= 3000);
		assertEquals(Color.rgb(70, 160, 60), screen().getPixel(160, 390)); // backdrop bg1
	}

	@Test
	public void aLevelSetUpWhileAFrameIsDrawnWaitsForTheFrame() throws Exception {
		// As the loop thread does on a level's close, another thread sets up the next level just
		// as the frame reaches the flora.
		Thread loop = new Thread(() -> game.initLevel(1));
		List<GameObj> floraObj = read(game, "floraObj");
		Bitmap flora = floraObj.get(0).getPicture();
		// The canvas starts initLevel from inside the flora's draw and waits up to 500 ms; if
		// setup waits for the frame, the join times out, draw finishes, and the later join lets
		// setup end.
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bmp, Rect src, RectF dst, Paint paint) {
				super.drawBitmap(bmp, src, dst, paint);
				// The NEW check starts the thread on the first flora draw only.
				if (bmp == flora && loop.getState() == Thread.State.NEW) {
					loop.start();
					try {
						loop.join(500);
					} catch (InterruptedException e) {
						throw new AssertionError(e);
					}
				}
			}
		};
		game.draw(canvas);
		loop.join(5000);
		assertEquals(1, (int) read(game, "level"));
	}

	@Test
	public void lifeRunsOutToGameOverAndATapRestartsAtLevelOne() throws Exception {
		game.initLevel(49); // drains 10 a tick
		tap(10, 10);
		tap(waitForChicken(Chicken.class));
		// A nonzero score here makes the zero after the restart a real reset.
		assertNotEquals(0, (int) read(game, "chickenScore"));
		assertEquals(Color.RED, screen().getPixel(10, 12));
		waitFor("game over", () -> state() == GameMain.GAME_STATE_LOOSE, 15000);
		assertTrue((int) read(game, "lifeCount") <= 0);
		Bitmap screen = screen();
		// With life gone, the bar's pixel shows the backdrop colour sampled at (160, 390).
		assertEquals(screen.getPixel(160, 390), screen.getPixel(10, 12)); // no bar left

		tap(10, 10);
		assertEquals(GameMain.GAME_STATE_RUN, state());
		assertEquals(0, (int) read(game, "level"));
		assertEquals(0, (int) read(game, "chickenScore"));
	}

	@Test
	public void passingTheLastLevelWinsAndATapRestartsAtLevelOne() throws Exception {
		// Level index 50 lies past the last level, so the first tap leads straight to the win.
		game.initLevel(50);
		tap(10, 10);
		waitFor("the win", () -> state() == GameMain.GAME_STATE_WIN, 1000);
		tap(10, 10);
		assertEquals(GameMain.GAME_STATE_RUN, state());
		assertEquals(0, (int) read(game, "level"));
	}
}
