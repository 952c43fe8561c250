package com.dalritra.chickenround;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class ChickenRoundTest extends GameTest {

	@Test
	public void launchShowsTheFieldAndTapToStart() throws Exception {
		Bitmap screen = screen();
		// The start command of the README: the drawn screen, for a person to look at.
		try (OutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertEquals(Color.rgb(222, 196, 140), screen.getPixel(160, 390)); // backdrop bg
		assertEquals(Color.rgb(20, 90, 30), screen.getPixel(115, 85)); // a cactus
		// The cowboy's picture cycles, so any of its three idle frames may be showing.
		assertTrue(Arrays.asList(Color.rgb(40, 80, 200), Color.rgb(60, 120, 230),
				Color.rgb(30, 50, 150)).contains(screen.getPixel(87, 207))); // cowboy c1-c3
		assertEquals(Color.RED, screen.getPixel(10, 12)); // the life bar's first bar
		assertTrue(whiteIn(screen, 10, 100)); // "Tap to start" under the field
	}

	@Test
	public void leavingTheGameEndsItsLoopAndReleasesItsSound() throws Exception {
		// Read before leaving, so the same player can be checked once the activity is destroyed.
		MediaPlayer sound = read(game, "mp");
		controller.pause().stop().destroy();
		// Bounded, so a loop that never ends fails the next assert instead of hanging the test.
		game.join(1000);
		assertFalse(game.isAlive());
		// END is the state a released player reaches.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
	}
}
