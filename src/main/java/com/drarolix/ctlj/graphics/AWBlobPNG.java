package com.drarolix.ctlj.graphics;

/**
 * A blob drawn as a list of rectangles copied out of a bitmap that all blobs of one resource
 * share.
 */
public class AWBlobPNG extends AWBlob {

	/**
	 * Copies width by height pixels from (srcOffsetX, srcOffsetY) in the bitmap to the draw
	 * position plus (destOffsetX, destOffsetY).
	 */
	public static class DrawRectangle {
		public short	srcOffsetX;
		public short	srcOffsetY;
		public short	width;
		public short	height;
		public short	destOffsetX;
		public short	destOffsetY;

		public DrawRectangle(short a_srcOffsetX, short a_srcOffsetY, short a_width, short a_height, short a_destOffsetX, short a_destOffsetY) {
			srcOffsetX = a_srcOffsetX;
			srcOffsetY = a_srcOffsetY;
			width = a_width;
			height = a_height;
			destOffsetX = a_destOffsetX;
			destOffsetY = a_destOffsetY;
		}
	}

	DrawRectangle	rectangleArray [];

	public AWBlobPNG(int a_blobset, int a_id, AWBitmap a_bitmap, short a_width, short a_height, DrawRectangle a_rectangleArray []) {
		super(a_blobset, a_id);
		bitmap = a_bitmap;
		width = a_width;
		height = a_height;
		rectangleArray = a_rectangleArray;
	}

	public DrawRectangle [] getRectangleArray() {
		return rectangleArray;
	}
}
