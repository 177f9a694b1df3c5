package com.drarolix.ctlj.util;

/**
 * Defines a 2D point
 */
public final class PointType {
	public int x;
	public int y;

	/**
	 * Fields are public and changed in place. Copy the values to keep a point independent.
	 */
	public PointType() {
		x = 0;
		y = 0;
	}
}
