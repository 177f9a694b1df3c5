/*
 * Axis-aligned rectangle kept as a top-left point plus a width/height extent. The copy constructor
 * and clone copy the four ints into this rectangle's own PointType objects, so source and copy
 * never share points.
 */
package com.drarolix.ctlj.util;

public final class RectangleType {
	public PointType topLeft;
	public PointType extent;

	public RectangleType() {
		topLeft = new PointType();
		extent = new PointType();
	}

	public RectangleType(int a_x,int a_y,int a_w,int a_h) {
		topLeft = new PointType();
		extent = new PointType();
		topLeft.x = a_x;
		topLeft.y = a_y;
		extent.x = a_w;
		extent.y = a_h;
	}

	public RectangleType(RectangleType r) {
		topLeft = new PointType();
		extent = new PointType();
		topLeft.x = r.topLeft.x;
		topLeft.y = r.topLeft.y;
		extent.x = r.extent.x;
		extent.y = r.extent.y;
	}

	public void clone(RectangleType r) {
		topLeft.x = r.topLeft.x;
		topLeft.y = r.topLeft.y;
		extent.x = r.extent.x;
		extent.y = r.extent.y;
	}

	public RectangleType intersectionWith(RectangleType r) {
		RectangleType result = new RectangleType(this);
		// Clips a copy of this rectangle to r. Near edges move in to r's edges when r starts
		// later, shrinking the extent by the shift, and far edges are then cut back to r's far
		// edges.
		if (r.topLeft.x>result.topLeft.x) {
			result.extent.x-=r.topLeft.x-result.topLeft.x;
			result.topLeft.x=r.topLeft.x;
		}
		if (r.topLeft.y>result.topLeft.y) {
			result.extent.y-=r.topLeft.y-result.topLeft.y;
			result.topLeft.y=r.topLeft.y;
		}
		if (r.topLeft.x+r.extent.x<result.topLeft.x+result.extent.x) {
			result.extent.x=r.topLeft.x+r.extent.x-result.topLeft.x;
		}
		if (r.topLeft.y+r.extent.y<result.topLeft.y+result.extent.y) {
			result.extent.y=r.topLeft.y+r.extent.y-result.topLeft.y;
		}
		
		// Disjoint inputs leave a negative extent. Example: x 0 with width 10 against r at 20 with
		// width 10 gives extent -10, which is zeroed here while topLeft keeps r's corner.
		if ((result.extent.x<0)||(result.extent.y<0)) {
			result.extent.x=0;
			result.extent.y=0;
		}

		return result;
	}

	@Override
	public String toString() {
		return "x:" + topLeft.x + ",y:" + topLeft.y + "w:" + extent.x + "h:" + extent.y;
	}
}
