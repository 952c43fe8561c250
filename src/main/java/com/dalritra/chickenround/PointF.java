/*
 * Mutable float X/Y pair; the no-argument constructor starts at zero.
 */
package com.dalritra.chickenround;

public class PointF {
	public float X;
	public float Y;

	PointF() {
		X = 0;
		Y = 0;
	}
	
	PointF(float x, float y) {
		X = x;
		Y = y;
	}
}
