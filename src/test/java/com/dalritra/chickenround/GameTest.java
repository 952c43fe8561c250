package com.dalritra.chickenround;

import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Launches ChickenRound as the launcher does and plays it through its DrawView: taps, frames and
 * waits on the game's real time. The game's state is read from GameMain's private fields.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest {
	protected ActivityController<ChickenRound> controller;
	protected ChickenRound activity;
	protected DrawView view;
	protected GameMain game;

	@Before
	public void launch() {
		// The host's part: Robolectric plays the chicken sound only once it knows the data source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
				"android.resource://com.dalritra.chickenround/" + R.raw.chicken),
				new ShadowMediaPlayer.MediaInfo(300, 0));
		controller = Robolectric.buildActivity(ChickenRound.class).setup();
		activity = controller.get();
		// ChickenRound's only content view, the first child of the content frame.
		view = (DrawView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		game = read(view, "game");
		// The first frame sizes the field, as the first draw on a screen does.
		screen();
	}

	@After
	public void leave() throws Exception {
		// Leaving the game ends its loop, which keeps each test's game out of the next one.
		if (!activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
		// Bounded, so a loop that does not end cannot hang the suite.
		game.join(5000);
	}

	protected Bitmap screen() {
		View window = activity.getWindow().getDecorView();
		Bitmap bmp = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
				Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bmp));
		return bmp;
	}

	/** Whether the status line under the 320 px field has white text between x0 and x1. */
	protected static boolean whiteIn(Bitmap screen, int x0, int x1) {
		for (int x = x0; x < x1; x++) {
			// Rows 402 to 419 cover the status line's text.
			for (int y = 402; y < 420; y++) {
				if (screen.getPixel(x, y) == Color.WHITE) {
					return true;
				}
			}
		}
		return false;
	}

	protected void tap(float x, float y) {
		// Only a down event is sent; the tests rely on the game acting on it alone.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	protected void tap(GameObj obj) {
		// The centre of the object's bounds, e.g. x 100 and width 40 tap at 120.
		tap(obj.getX() + obj.getWidth() / 2f, obj.getY() + obj.getHeight() / 2f);
	}

	protected int state() {
		return read(game, "state");
	}

	/** A running chicken of the given kind, well inside the field and free to be roped. */
	protected Chicken waitForChicken(Class<? extends Chicken> kind) throws InterruptedException {
		List<Chicken> chickens = read(game, "chickens");
		float size = read(game, "size");
		// A one-element array, since the lambda can only write through an effectively final
		// reference.
		Chicken[] found = new Chicken[1];
		waitFor("a running " + kind.getSimpleName(), () -> {
			for (Chicken ch : chickens) {
				// Away from both edges: with size 320, x must lie strictly between 100 and 270.
				if (kind.isInstance(ch) && ch.runned && ch.isVisible() && !ch.isCatched()
						&& !ch.eated && ch.getX() > 100 && ch.getX() < size - 50) {
					found[0] = ch;
					return true;
				}
			}
			return false;
		}, 8000);
		return found[0];
	}

	/** Ropes a running chicken and waits until the cowboy has pulled it in. */
	protected void ropeOne() throws InterruptedException {
		Cowboy cowboy = read(game, "cowBoy");
		tap(waitForChicken(Chicken.class));
		// The pull ends when the cowboy leaves its act.
		waitFor("the pull", () -> !cowboy.isInAct(), 5000);
	}

	@SuppressWarnings("unchecked")
	protected static <T> T read(Object obj, String name) {
		try {
			// getDeclaredField searches only the runtime class, not its superclasses, so the field
			// must be declared there.
			Field field = obj.getClass().getDeclaredField(name);
			field.setAccessible(true);
			// Unchecked: a wrong T fails with a ClassCastException where the caller uses the
			// value.
			return (T) field.get(obj);
		} catch (ReflectiveOperationException e) {
			// A renamed field fails the test rather than being caught.
			throw new AssertionError(e);
		}
	}

	protected static void waitFor(String what, BooleanSupplier condition, long millis)
			throws InterruptedException {
		long deadline = System.currentTimeMillis() + millis;
		// The condition is checked before the deadline, so one already true passes at once.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				fail("no " + what + " within " + millis + " ms");
			}
			// Polls every 10 ms while the game runs on its own thread.
			Thread.sleep(10);
		}
	}
}
