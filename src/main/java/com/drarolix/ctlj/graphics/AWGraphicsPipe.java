/*
 * Draws blobs, planes, shapes and blob-font text onto the canvas of the current drawing plane, and
 * hands finished areas of the buffer plane to the view for redraw. Every draw call first goes
 * through lockBuffer, which takes the buffer lock only while the drawing plane is the buffer
 * plane. showBuffer then posts an invalidate and releases that lock, so a frame is a run of draw
 * calls ended by showBuffer on the same thread. One Paint per pipe and three scratch rectangles
 * shared by all pipes are reused by the draw calls, so their colour, alpha and style carry over
 * from one call to the next.
 */
package com.drarolix.ctlj.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.drarolix.ctlj.AWAndroidView;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.PointType;
import com.drarolix.ctlj.util.RectangleType;

import java.util.concurrent.locks.ReentrantLock;

public class AWGraphicsPipe {

	/**
	 * True from the first lockBuffer on the buffer plane until showBuffer; it keeps the lock from
	 * being taken more than once per frame.
	 */
	boolean			bufferLocked;
	ReentrantLock	bufferLock;
	Canvas			drawingCanvas;
	/**
	 * The plane all drawing goes to; drawingCanvas is always that plane's canvas, and both are
	 * changed together in setDrawingPlane.
	 */
	AWPlane 		drawingPlane;
	AWPlane			bufferPlane;
	AWAndroidView		view;

	// Temporary rectangles we can quickly cannibalize instead of allocating and collecting:

	private static Rect	_tempRect1 = new Rect();
	private static Rect _tempRect2 = new Rect();
	private static RectF _tempRectF1 = new RectF();

	/**
	 * Shared by every draw call; methods that need a given style or alpha set it before drawing.
	 */
	Paint			paint;

	public AWGraphicsPipe( AWPlane a_bufferPlane, AWAndroidView a_view ) {
		this.paint = new Paint();
		paint.setStyle( Paint.Style.FILL );
		this.bufferPlane = a_bufferPlane;
		setDrawingPlane( bufferPlane );
		this.bufferLock = new ReentrantLock();
		this.view = a_view;
	}

	public AWStatusType setDrawingPlane( AWPlane plane )
	{
		AWStatusType result;

		// A null plane or the plane already in use returns an error and leaves the canvas as it
		// was.
		if ( plane != null && plane != drawingPlane ) {
			this.drawingPlane = plane;
			this.drawingCanvas = plane.getBitmap().getCanvas();
			result = AWStatusType.AWSTATUS_OK;
		}
		else {
			result = AWStatusType.AWSTATUS_ERROR;
		}

		return result;
	}

	public AWStatusType setBufferPlane( AWPlane a_bufferPlane )
	{
		this.bufferPlane = a_bufferPlane;
		setDrawingPlane( bufferPlane );
		return AWStatusType.AWSTATUS_OK;
	}

	public void dontClip()
	{
		drawingPlane.getBitmap().clipToRectangle(null);
	}
	
	// Set clip rectangle.

	public void clipToRectangle( int x, int y, int w, int h ) {
		drawingPlane.getBitmap().clipToRectangle( new RectangleType(x, y, w, h ) );
	}

	public void clipToRectangle( RectangleType rect ) {
		drawingPlane.getBitmap().clipToRectangle( rect );
	}

	public void pushClipRectangle( int x, int y, int w, int h ) {
		drawingPlane.getBitmap().pushClipRectangle( new RectangleType(x, y, w, h ) );
	}

	public void pushClipRectangle( RectangleType rect ) {
		drawingPlane.getBitmap().pushClipRectangle( rect );
	}

	public void popClipRectangle() {
		drawingPlane.getBitmap().popClipRectangle();
	}
	
	public AWStatusType drawBlob(
		int blobId,
		int destX,
		int destY,
		int flags,
		int alpha )
	{
		// The id is resolved through the global map that blob sets fill as they load.
		return drawBlob( AWBlobSet.getBlob( blobId ), destX, destY, flags, alpha );
	}

	public AWStatusType drawBlob(
		AWBlob blob,
		int destX,
		int destY,
		int flags,
		int alpha )
	{
		lockBuffer();
		
		Paint thisPaint = null;
		
		// At 255 or more the blob is drawn with a null paint, i.e. fully opaque, and the shared
		// paint's alpha is left untouched.
		if ( alpha < 255 ) {
			thisPaint = paint;		
			paint.setAlpha( alpha < 256 ? alpha  : 255 );
		}
		
		// A PNG blob is assembled from rectangles cut out of one shared bitmap; each is copied at
		// the same size to the blob position plus its destination offset.
		if ( blob instanceof AWBlobPNG ) {
			AWBlobPNG		blobPNG = (AWBlobPNG) blob;
			AWBlobPNG.DrawRectangle	rectangleArray[] = blobPNG.getRectangleArray();
			Bitmap			bitmap = blob.getBitmap().getNativeBitmap();
			Rect			srcRect = _tempRect1;
			Rect			destRect = _tempRect2;

			for ( int n = 0; n < rectangleArray.length; n++ ) {
				int		destX2;
				int		destY2;
				int		srcX;
				int		srcY;
				int		w;
				int		h;

				destX2 = destX + rectangleArray [n].destOffsetX;
				destY2 = destY + rectangleArray [n].destOffsetY;
				srcX = rectangleArray [n].srcOffsetX;
				srcY = rectangleArray [n].srcOffsetY;
				w = rectangleArray [n].width;
				h = rectangleArray [n].height;

				srcRect.set( srcX, srcY, srcX + w, srcY + h );
				destRect.set( destX2, destY2, destX2 + w, destY2 + h );

				drawingCanvas.drawBitmap( bitmap, srcRect, destRect, thisPaint );
			}
		}
		else {
			// Any other blob draws its whole bitmap with its top-left corner at the destination.
			drawingCanvas.drawBitmap( blob.getBitmap().getNativeBitmap(), destX, destY, thisPaint );
		}
		
		return AWStatusType.AWSTATUS_OK;
	}

	
	public AWStatusType fillRectangle(
		int fillColour,
		RectangleType rectangle,
		int flags,
		int alpha )
	{
		lockBuffer();
		
		Rect			rect = _tempRect1;
		
		// RectangleType holds a corner and an extent, while Rect wants right and bottom edges, so
		// the extent is added to the corner.
		rect.set( rectangle.topLeft.x, rectangle.topLeft.y, rectangle.topLeft.x + rectangle.extent.x, rectangle.topLeft.y + rectangle.extent.y );

		// The 565 colour becomes 24-bit RGB with alpha 0, then the alpha, capped at 255, is placed
		// in the top byte.
		paint.setColor( getRGBFromColour( fillColour ) | ( ( alpha < 256 ? alpha : 255 ) << 24 ) );
		paint.setStyle( Paint.Style.FILL );

		drawingCanvas.drawRect( rect, paint );
				
		return AWStatusType.AWSTATUS_OK;
	}

	public AWStatusType fillRectangle(
		int fillColour,
		int x,
		int y,
		int w,
		int h,
		int flags,
		int alpha )
	{
		lockBuffer();

		Rect			rect = _tempRect1;
		
		// This overload does not set the paint style, so it relies on every other method leaving
		// the paint in FILL.
		rect.set( x, y, x + w, y + h );

		paint.setColor( getRGBFromColour( fillColour ) | ( ( alpha < 256 ? alpha : 255 ) << 24 ) );

		drawingCanvas.drawRect( rect, paint );

		return AWStatusType.AWSTATUS_OK;
	}

	public AWStatusType gradientFillRectangle(
		int fillColour1,
		int fillColour2,
		RectangleType rectangle,
		int flags,
		int alpha )
	{
		throw new UnsupportedOperationException();
	}

	public AWStatusType gradientFillRectangle(
		int fillColour1,
		int fillColour2,
		int x,
		int y,
		int w,
		int h,
		int flags,
		int alpha )
	{
		throw new UnsupportedOperationException();
	}

	public AWStatusType drawArc( int a_colour, int x, int y, int width, int height, int startAngle, int arcAngle, int a_alpha )
	{
		lockBuffer();
		
		RectF rect = _tempRectF1;
		rect.set( x, y, x + width, y + height );

		paint.setColor( getRGBFromColour( a_colour ) | ( ( a_alpha < 256 ? a_alpha : 255 ) << 24 ) );

		// Stroke is needed for an outline only, and FILL is restored right after so later fills do
		// not draw outlines.
		paint.setStyle( Paint.Style.STROKE );
		drawingCanvas.drawArc( rect, startAngle, arcAngle, false, paint );
		paint.setStyle( Paint.Style.FILL );

		return AWStatusType.AWSTATUS_OK;
	}

	public AWStatusType fillArc( int a_colour, int x, int y, int width, int height, int startAngle, int arcAngle, int a_alpha )
	{
		lockBuffer();
		
		RectF rect = _tempRectF1;
		rect.set( x, y, x + width, y + height );

		paint.setColor( getRGBFromColour( a_colour ) | ( ( a_alpha < 256 ? a_alpha : 255 ) << 24 ) );
		paint.setStyle( Paint.Style.FILL );

		// The arc is filled without joining the centre, so only the area between the chord and the
		// curve is painted.
		drawingCanvas.drawArc( rect, startAngle, arcAngle, false, paint );

		return AWStatusType.AWSTATUS_OK;
	}

	public void drawLine( int x1, int y1, int x2, int y2, int a_alpha, int a_colour )
	{
		lockBuffer();
		
		paint.setColor( getRGBFromColour( a_colour ) | ( ( a_alpha < 256 ? a_alpha : 255 ) << 24 ) );
		
		drawingCanvas.drawLine( x1, y1, x2, y2, paint );
	}

	public void drawAntiAliasedLine( int x1, int y1, int x2, int y2, int a_alpha, int a_colour )
	{
		lockBuffer();
		
		paint.setColor( getRGBFromColour( a_colour ) | ( ( a_alpha < 256 ? a_alpha : 255 ) << 24 ) );
		// Anti-aliasing stays on in the shared paint for all later draw calls.
		paint.setAntiAlias(true);
		
		drawingCanvas.drawLine( x1, y1, x2, y2, paint );
	}

	public void drawFillPolygon( int a_length, PointType[] a_pointList, int a_colour )
	{
		lockBuffer();
		
		// Polygons are always fully opaque.
		paint.setColor( getRGBFromColour( a_colour ) | 0xFF000000 );
		paint.setStyle( Paint.Style.FILL );		
		
		// At least one point is required, since the first point starts the path; a fill treats the
		// open path as closed.
		Path p = new Path();
		p.moveTo(a_pointList[0].x, a_pointList[0].y);
		for(int l = 1; l < a_length; l++)
		{
			p.lineTo(a_pointList[l].x, a_pointList[l].y);
		}

		drawingCanvas.drawPath(p, paint);
	}
	
	public AWStatusType drawPlane(
		AWPlane srcPlane,
		int destX,
		int destY,
		int flags,
		int alpha,
		int angle )
	{
		lockBuffer();
		
		// Unlike the other plane overload, alpha is always applied here, even at 255.
		paint.setAlpha( alpha < 256 ? alpha : 255 );		
		drawingCanvas.drawBitmap( srcPlane.getBitmap().getNativeBitmap(), destX, destY, paint );

		return AWStatusType.AWSTATUS_OK;
	}

	public AWStatusType drawPlane(
		AWPlane srcPlane,
		int destX,
		int destY,
		int flags,
		int alpha,
		int angle,
		int srcX,
		int srcY,
		int width,
		int height )
	{
		lockBuffer();

		Paint thisPaint = null;
		
		if ( alpha < 255 ) {
			thisPaint = paint;		
			paint.setAlpha( alpha < 256 ? alpha : 255 );	
		}
		
		Rect			srcRect = _tempRect1;
		Rect			destRect = _tempRect2;
			
		srcRect.set( srcX, srcY, srcX + width, srcY + height );
		destRect.set( destX, destY, destX + width, destY + height );
		
		drawingCanvas.drawBitmap( srcPlane.getBitmap().getNativeBitmap(), srcRect, destRect, thisPaint );
		
		return AWStatusType.AWSTATUS_OK;
	}

	public AWStatusType drawScaledPlane(
		AWPlane a_srcPlane,
		int 	a_destX,
		int 	a_destY,
		int 	a_width,
		int 	a_height,
		int 	a_srcOffsetX,
		int 	a_srcOffsetY,
		int 	a_scale )
	{
		lockBuffer();
		
		paint.setAlpha( 255 );
		
		// The scale is in 1024ths: the source region is width times scale over 1024 and is
		// stretched to the full width. With width 200 and scale 512 the source is 100 pixels wide,
		// shown at double size; scale 1024 copies one to one.
		int 	scaledWidth = ( a_width * a_scale ) / 1024;
		int 	scaledHeight = ( a_height * a_scale) / 1024;
		Rect		srcRect = _tempRect1;
		Rect		destRect = _tempRect2;
			
		srcRect.set( a_srcOffsetX, a_srcOffsetY, a_srcOffsetX + scaledWidth, a_srcOffsetY + scaledHeight );
		destRect.set( a_destX, a_destY, a_destX + a_width, a_destY + a_height );
		
		drawingCanvas.drawBitmap( a_srcPlane.getBitmap().getNativeBitmap(), srcRect, destRect, paint );
				
		return AWStatusType.AWSTATUS_OK;
	}

	public AWStatusType copyRectangle(
		AWPlane srcPlane,
		int srcX,
		int srcY,
		int destX,
		int destY,
		int width,
		int height,
		int flags )
	{
		return copyRectangle( srcPlane, srcX, srcY, destX, destY, width, height, flags, 255 );
	}   

	public AWStatusType copyRectangle(
		AWPlane srcPlane,
		int srcX,
		int srcY,
		int destX,
		int destY,
		int width,
		int height,
		int flags,
		int alpha   )
	{
		lockBuffer();

		Paint thisPaint = null;

		if ( alpha < 255 ) {
			thisPaint = paint;		
			paint.setAlpha( alpha < 256 ? alpha : 255 );	
		}

		// A copy of the whole source plane skips the source and destination rectangles and draws
		// the bitmap at its destination directly.
		if ( srcX == 0 && srcY == 0 && width == srcPlane.getWidth() && height == srcPlane.getHeight() ) {
			drawingCanvas.drawBitmap( srcPlane.getBitmap().getNativeBitmap(), destX, destY, thisPaint );
		}
		else {
			Rect			srcRect = _tempRect1;
			Rect			destRect = _tempRect2;
			int				screenWidth;
			
			screenWidth = bufferPlane.getWidth();
			
			// The width is trimmed to the buffer plane's width, whichever plane is drawn to. With
			// a 320-wide buffer, destX 300 and width 50, only 20 columns are copied.
			if ( destX + width > screenWidth ) {
				width = screenWidth - destX;
			}
		
			srcRect.set( srcX, srcY, srcX + width, srcY + height );
			destRect.set( destX, destY, destX + width, destY + height );
		
			drawingCanvas.drawBitmap( srcPlane.getBitmap().getNativeBitmap(), srcRect, destRect, thisPaint );
		}
		
		return AWStatusType.AWSTATUS_OK;
	}

	public AWStatusType copyRectangle(
		AWPlane srcPlane,
		RectangleType srcRect,
		int destX,
		int destY,
		int flags )
	{
		return copyRectangle(
			srcPlane,
			srcRect.topLeft.x,
			srcRect.topLeft.y,
			destX,
			destY,
			srcRect.extent.x,
			srcRect.extent.y,
			flags );
	}
		
	// Alignment: 0 = left, 1 = centre, anything else = right.

	public AWStatusType drawText( String a_string, AWBlobFont a_blobfont, int a_posX, int a_posY, int a_align, int a_flags, int a_alpha )
	{
		// Alignment moves the start point left from a_posX by the measured string width: a
		// 60-pixel string centred at 100 starts at 70, and right-aligned at 40.
		if ( a_align != 0 ) {
			int width;
			
			width = a_blobfont.getStringWidth( a_string );
			
			if ( a_align == 1 ) {
				a_posX -= width / 2;
			}
			else {
				a_posX -= width;
			}
		}
		
		int spaceWidth = a_blobfont.getSpaceWidth();
		int charSpacing = a_blobfont.getCharSpacing();
	
		for ( int n = 0; n < a_string.length(); n++ ) {
			char c = a_string.charAt( n );
	
			// Spaces only advance by the font's space width; characters with no blob are neither
			// drawn nor advanced past.
			if ( c == ' ' ) {
				a_posX += spaceWidth;
			}
			else {
				AWBlob blob = a_blobfont.getBlobByCharacter( c );
			
				if ( blob != null ) {
					drawBlob( blob, a_posX, a_posY, a_flags, a_alpha );
					
					a_posX += blob.getWidth() + charSpacing;
				}
			}
		}
		
		return AWStatusType.AWSTATUS_OK;
	}

	/**
	 * Aligns the text within a box of width a_width starting at a_posX instead of around a point.
	 */
	public AWStatusType drawText( String a_string, AWBlobFont a_blobfont, int a_posX, int a_posY, int a_width, int a_align, int a_flags, int a_alpha )
	{
		int xOffset = 0;
		
		if ( a_align != 0 ) {
			int width;
			
			width = a_blobfont.getStringWidth( a_string );
			
			if ( a_align == 1 ) {
				// With a 100-pixel box and a 40-pixel string, centring gives an offset of 30 and
				// right alignment 60.
				xOffset = ( a_width - width ) / 2;
			}
			else {
				xOffset = a_width - width;
			}
		}
		
		int spaceWidth = a_blobfont.getSpaceWidth();
		int charSpacing = a_blobfont.getCharSpacing();
	
		// Drawing stops once the offset reaches the box width, but a glyph that starts just inside
		// the box is drawn in full.
		for ( int n = 0; n < a_string.length() && xOffset < a_width; n++ ) {
			char c = a_string.charAt( n );
	
			if ( c == ' ' ) {
				xOffset += spaceWidth;
			}
			else {
				AWBlob blob = a_blobfont.getBlobByCharacter( c );
			
				if ( blob != null ) {				
					drawBlob( blob, a_posX + xOffset, a_posY, a_flags, a_alpha );
									
					xOffset += blob.getWidth() + charSpacing;
				}
			}
		}
		
		return AWStatusType.AWSTATUS_OK;
	}
	
	public AWStatusType clear(  )
	{
		return AWStatusType.AWSTATUS_OK;
	}

	public AWStatusType flush(  )
	{
		return AWStatusType.AWSTATUS_OK;
	}

	final void lockBuffer()
	{
		// Only drawing to the buffer plane takes the lock; drawing into any other plane goes on
		// without it.
		if ( !this.bufferLocked && drawingPlane == bufferPlane ) {
			bufferLock.lock();
			bufferLocked = true;
		}
	}
	
	public ReentrantLock getBufferLock()
	{
		// Lets code outside the pipe take the same lock that drawing into the buffer plane holds.
		return bufferLock;
	}
	
	public AWStatusType showBuffer( int x, int y, int w, int h )
	{
		// The invalidate is posted before the lock is released, for the right and bottom edges
		// made from the extent.
		this.view.postInvalidate( x, y, x + w, y + h );

		// Only the thread holding the lock may unlock it; another thread's call just posts the
		// invalidate. Since lockBuffer locks once per frame, one unlock frees it.
		if ( bufferLock.isHeldByCurrentThread() ) {
			bufferLocked = false;
			bufferLock.unlock();
		}
		
		return AWStatusType.AWSTATUS_OK;
	}
	
	public AWStatusType showBuffer( RectangleType rect )
	{
		// A null rectangle shows the whole buffer plane.
		return rect == null ? showBuffer( 0, 0, bufferPlane.getWidth(), bufferPlane.getHeight() ) : showBuffer( rect.topLeft.x, rect.topLeft.y, rect.extent.x, rect.extent.y );
	}

	public Canvas getCanvasObject()
	{
		return this.drawingCanvas;
	}

	// Converts 16bit RGB565 to Android 24bit RGB. The alpha component of the result is left zero.

	int getRGBFromColour( int rgb16 )
	{
		// Red takes bits 11 to 15, green bits 5 to 10 and blue bits 0 to 4, each shifted to the
		// top of its 8-bit channel. White, 0xFFFF, becomes 0xF8FCF8.
		return (rgb16 >> 11) << 19 | ((rgb16 >> 5) & 0x003F) << 10 | (rgb16 & 0x001F) << 3;
	}

}
