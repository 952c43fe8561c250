/*
 * Tests the three hunters in a launched game, driving it through taps and direct GameMain calls
 * and reading hunter state from their public fields. A tap at (10, 10) starts play; tests without
 * it leave the game paused, so hunters move only when a runX method is called. Waits run on the
 * game's real time, so each timeout bounds a real phase of play.
 */
package com.dalritra.chickenround;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;

public class HuntersTest extends GameTest {

	@Test
	public void aTapOnTheHawkStopsItsFlapping() throws Exception {
		Hawk hawk = read(game, "hawk");
		tap(10, 10);
		waitFor("the hawk's flight", () -> hawk.runned && hawk.isVisible(), 8000);
		Bitmap frame = hawk.getPicture();
		// The captured frame must change once before the tap; otherwise a still picture afterwards
		// would prove nothing.
		waitFor("a flap", () -> hawk.getPicture() != frame, 1000);
		tap(hawk);
		Bitmap still = hawk.getPicture();
		// Five samples 100 ms apart must return the same Bitmap instance, so the flapping stays
		// stopped for half a second.
		for (int i = 0; i < 5; i++) {
			Thread.sleep(100);
			assertSame(still, hawk.getPicture());
		}
	}

	@Test
	public void theHawkTakesAChickenAndAnotherOnALaterRun() throws Exception {
		Hawk hawk = read(game, "hawk");
		tap(10, 10);
		waitFor("the hawk's take", hawk::haveChicken, 16000);
		// The hawk's catched field holds the chicken it took; the chicken counts as eaten and
		// pulls chickenScore below zero.
		Chicken taken = hawk.catched;
		assertTrue(taken.eated && (int) read(game, "chickenScore") < 0);
		assertTrue(hawk.tx == taken.tx && hawk.ty == taken.ty);
		// The first take's ty is kept so a later hunt on a different ty counts as a new run.
		float lane = hawk.ty;
		waitFor("the end of the hunt", () -> !hawk.runned && !hawk.isVisible(), 6000);
		waitFor("a second take", () -> hawk.runned && hawk.inHunt && hawk.ty != lane, 16000);
	}

	@Test
	public void theWolfAndTheSnakeHuntInTurn() throws Exception {
		// Paused, so the loop starts no hunter of its own.
		Wolf wolf = read(game, "wolf");
		Snake snake = read(game, "snake");
		game.runWolf();
		game.runSnake();
		// While the wolf hunts, runSnake starts nothing; the second block checks the reverse
		// order.
		assertTrue(wolf.runned && wolf.inHunt && !snake.runned);
		waitFor("the wolf's run end", () -> !wolf.inHunt, 3000);
		game.runSnake();
		game.runWolf();
		assertTrue(snake.runned && !wolf.runned);
		waitFor("the snake's run end", () -> !snake.inHunt, 4000);
		game.runWolf();
		assertTrue(wolf.runned);
	}

	@Test
	public void aLevelClosedMidHuntLeavesEveryHunterFree() throws Exception {
		Hawk hawk = read(game, "hawk");
		Wolf wolf = read(game, "wolf");
		Snake snake = read(game, "snake");
		tap(10, 10);
		ropeOne();
		Chicken last = waitForChicken(Chicken.class);
		tap(last);
		// Waits for the roped chicken's runTime to fall to 1500 or less, mid-pull, so the level
		// closes with hunters out.
		waitFor("half the pull", () -> last.runTime <= 1500, 3000);
		game.runHawk();
		game.runWolf();
		waitFor("level 2", () -> (int) read(game, "level") == 1, 3000);
		for (Hawk hunter : new Hawk[] {hawk, wolf, snake}) {
			assertFalse(hunter.inHunt || hunter.runned || hunter.isVisible());
			assertNull(hunter.catched);
		}
		game.runSnake();
		assertTrue(snake.runned);
		assertEquals(GameMain.GAME_STATE_RUN, state());
	}

	@Test
	public void theHawkSentBackToWhereItStandsEndsItsRun() throws Exception {
		// Paused, the hawk stands where each level puts it, which is its start.
		Hawk hawk = read(game, "hawk");
		hawk.moveToStart();
		waitFor("the end of the run", () -> !hawk.runned, 1000);
	}
}
