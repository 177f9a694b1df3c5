/*
 * Wraps an Android Bitmap together with its width and height, a Canvas created on first use, and a
 * stack of clip rectangles. A bitmap can be created blank at a given size (ARGB_4444, or RGB_565
 * when no mask is needed), filled from an ARGB int array, or decoded from encoded bytes with
 * BitmapFactory. getCanvas swaps an immutable bitmap for a mutable ARGB_4444 copy before drawing.
 * The clip methods all draw through getCanvas and keep the top of clipStack in step with the
 * canvas clip; when the stack empties, the clip falls back to the full bitmap bounds.
 */
package com.drarolix.ctlj.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Region;

import com.drarolix.ctlj.util.AWTools;
import com.drarolix.ctlj.util.CAWVector;
import com.drarolix.ctlj.util.RectangleType;

public class AWBitmap
{
	/**
	 * getCanvas can replace this with a mutable copy and recycle the old object, so a Bitmap taken
	 * earlier from getNativeBitmap must not be kept.
	 */
	Bitmap					bitmap;
	Canvas					canvas = null;
	int						width, height;
	/**
	 * Holds RectangleType entries; the top is the clip most recently applied by clipToRectangle or
	 * pushClipRectangle.
	 */
	CAWVector				clipStack = new CAWVector();

	/**
	 * Left blank for createFromEncodedImage, which sets bitmap, width and height itself.
	 */
	private AWBitmap() { 
	}

	public AWBitmap(int a_width, int a_height)
	{
		width = a_width;
		height = a_height;
		bitmap = Bitmap.createBitmap(a_width, a_height, Bitmap.Config.ARGB_4444);
	}	
	public AWBitmap(int a_width, int a_height, boolean a_hasMask)
	{
		width = a_width;
		height = a_height;
		bitmap = Bitmap.createBitmap(a_width, a_height, a_hasMask ? Bitmap.Config.ARGB_4444 : Bitmap.Config.RGB_565);
	}	

	public AWBitmap(int a_width, int a_height, int[] argb)
	{
		bitmap = Bitmap.createBitmap(a_width, a_height, Bitmap.Config.ARGB_4444);
		// The row stride is a_width, so argb must hold at least a_width * a_height values in row
		// order.
		bitmap.setPixels(argb, 0, a_width, 0, 0, a_width, a_height);
		Bitmap.Config config = bitmap.getConfig();
		AWTools.trace(AWTools.AWTRACE_INFO,"Bitmap config: " + config.toString() );

		width = a_width;
		height = a_height;
	}

	public Bitmap getNativeBitmap() 
	{
		return bitmap;
	}


	public int[] getARGBData() 
	{
		return new int [bitmap.getWidth() * bitmap.getHeight()];
	}

	public void setARGBData(int[] a_bitmap)
	{ 
	}




	public int getWidth()
	{
		return width;
	}

	public Canvas getCanvas()
	{
		if(canvas == null) {
			if(bitmap.isMutable()) {
				canvas = new Canvas(bitmap);
			}
			else {
				// immutable bitmaps are replaced by a mutable copy so they can be drawn into
				Bitmap scratch = bitmap.copy(Bitmap.Config.ARGB_4444, true);
				bitmap.recycle();
				bitmap = scratch;
				canvas = new Canvas(bitmap);
			}
		}

		return canvas;
	}

	public int getHeight()
	{
		return height;
	}

	public void clipToRectangle(RectangleType a_rect)
	{
		// Emptying the stack first means a later pop cannot return to clips that were set before
		// this call.
		clipStack.clear();

		if(a_rect != null) {
			getCanvas().clipRect(a_rect.topLeft.x, a_rect.topLeft.y, a_rect.topLeft.x + a_rect.extent.x, a_rect.topLeft.y + a_rect.extent.y, Region.Op.REPLACE);
			clipStack.push_back(a_rect);
		}
		else {
			// A null rectangle removes the clip: for a 320x240 bitmap, drawing is allowed from
			// (0,0) to (320,240).
			getCanvas().clipRect(0.0f, 0.0f, width, height, Region.Op.REPLACE);
		}
	}

	public void pushClipRectangle(RectangleType a_rect)
	{
		if(clipStack.size() > 0) {
			// The new clip is a copy of the current top intersected with a_rect, so nested pushes
			// can only narrow the clip.
			RectangleType newClip = new RectangleType( (RectangleType)clipStack.back() );
			newClip = newClip.intersectionWith(a_rect);

			clipStack.push_back(newClip);
			getCanvas().clipRect(newClip.topLeft.x, newClip.topLeft.y, a_rect.topLeft.x + a_rect.extent.x, a_rect.topLeft.y + a_rect.extent.y, Region.Op.INTERSECT);
		}
		else {
			clipStack.push_back(new RectangleType(a_rect) );
			getCanvas().clipRect(a_rect.topLeft.x, a_rect.topLeft.y, a_rect.topLeft.x + a_rect.extent.x, a_rect.topLeft.y + a_rect.extent.y, Region.Op.REPLACE);
		}
	}
	public void popClipRectangle()
	{
		if(clipStack.size() > 0) {
			// Popping an empty stack does nothing.
			clipStack.pop_back();

			if(clipStack.size() > 0) {
				RectangleType prevClip = (RectangleType)clipStack.back();
				// REPLACE restores the previous clip exactly instead of intersecting it with the
				// current one.
				getCanvas().clipRect(prevClip.topLeft.x, prevClip.topLeft.y, prevClip.topLeft.x + prevClip.extent.x, prevClip.topLeft.y + prevClip.extent.y, Region.Op.REPLACE);
			}
			else {
				getCanvas().clipRect(0.0f, 0.0f, width, height, Region.Op.REPLACE);
			}
		}
	}


    public static AWBitmap createFromEncodedImage(final byte[] imagedata, final int imageoffset, final int imagelength) {
		AWBitmap image = new AWBitmap();

		// Create a temp storage area to reduce the number of 
		// allocation/deallocation of buffers
	    byte[] temp = new byte[16 * 1024 + 32];
	    	    
		BitmapFactory.Options bmpopt = new BitmapFactory.Options();
		
		bmpopt.inTempStorage = temp;
		bmpopt.inPreferredConfig = Bitmap.Config.RGB_565;
		
		image.bitmap = BitmapFactory.decodeByteArray(imagedata, imageoffset, imagelength, bmpopt);

		// If decoding fails, bitmap stays null and width and height stay 0, but the caller still
		// gets a non-null AWBitmap.
		if (image.bitmap != null) {
			image.width = image.bitmap.getWidth();
			image.height = image.bitmap.getHeight();
		}
		
		return image;
    }

	


	/**
     * Loading a bitmap by name is not supported.
     * @param filename
     * @return always null.
     */
    public static AWBitmap getBitmapResource(String filename) {
    	return null;
	}
}
