/*
 * Callbacks through which sprites report clicks and finished runs to the game, plus spawn calls.
 */
package com.dalritra.chickenround;

public interface GameIntf {
	public void onChickenClick(GameObjIntf obj);
	public void onHawkClick(GameObjIntf obj);
	public void chickenRunFinished(GameObjIntf obj);
	public void runChicken();
	public void runHawk();
	public void runSnake();
}
