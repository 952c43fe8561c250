package com.dalritra.chickenround;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher activity; its whole content is the game's DrawView.
 */
public class ChickenRound extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A new DrawView on every creation; it is the activity's only view.
		setContentView(new DrawView(this));
	}
}
