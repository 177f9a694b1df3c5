package com.drarolix.awfj.gadget;

import com.drarolix.awfj.CAWFGraphics;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWMouseStatusType;

/**
 * Form core for standard forms: the form is centred on the screen and built
 * from an optional set of frame blobs, with an optional title drawn above the
 * gadget area.
 */
public class CAWFFormCoreStandard extends CAWFFormCore
//------------------------------------------------------------------------------
{
    //--------------------------------------------------------------------------
    public CAWFFormCoreStandard(CAWFObject owner) //constructor
    //--------------------------------------------------------------------------
    {
        super(owner);
    }

    //--------------------------------------------------------------------------
    @Override
    public void calculateFormSize()
    //--------------------------------------------------------------------------
    {
    	// Order matters here: the gadget area is centred on the screen first, the frame or title
    	// rects are sized around it, and then the gadget area is centred again inside them. Only
    	// frameGfx[0] is checked against 65535, so when it is set every frame piece read below is
    	// expected to be a real blob. Both branches reset the titleArea extent to zero, so
    	// calculateTitleSize has to run after this method or its result is lost.
    	CAWFGraphics ourGraphics = getGraphics();
        int numberOfEvenBlobs;
        int difference;

        // Start by centering the gadget area on the screen.
        m_form.m_rects.gadgetArea.topLeft.x = (ourGraphics.getScreenWidth() - m_form.m_rects.gadgetArea.extent.x) / 2;
        m_form.m_rects.gadgetArea.topLeft.y = (ourGraphics.getScreenHeight() - m_form.m_rects.gadgetArea.extent.y) / 2;

        // Calculate the size of the full background area.
        // 65535 marks an unused resource id.
        if (m_form.m_gfxRsrc.frameGfx[0] != 65535)
        {
            // Set the width of the background area, using frame blob pieces.
            int frameBlobWidth = ourGraphics.getBlobWidth(m_form.m_gfxRsrc.frameGfx[1]);
            // Round the gadget width up to whole middle pieces so the top and bottom rows tile
            // with no partial blob. A width of 100 with 24-wide pieces gives 4 pieces, which cover
            // only 96, so 5 pieces make a 120 background. A zero piece width throws
            // ArithmeticException.
            numberOfEvenBlobs = m_form.m_rects.gadgetArea.extent.x / frameBlobWidth;
            if ((numberOfEvenBlobs * frameBlobWidth) != m_form.m_rects.gadgetArea.extent.x)
                ++numberOfEvenBlobs;
            m_form.m_rects.backgroundArea.extent.x = (numberOfEvenBlobs * frameBlobWidth);
            m_form.m_rects.fullFormArea.extent.x = (m_form.m_rects.backgroundArea.extent.x +
            		ourGraphics.getBlobWidth(m_form.m_gfxRsrc.frameGfx[0]) +
            		ourGraphics.getBlobWidth(m_form.m_gfxRsrc.frameGfx[2]));
            // In this branch fullFormArea.topLeft is read but not assigned, so the background,
            // title and gadget positions follow whatever origin the full form already holds. With
            // corners 8 and 10 wide and a 120 background, the full width is 138 and the background
            // starts (138 - 120) / 2 = 9 in.
            m_form.m_rects.backgroundArea.topLeft.x = m_form.m_rects.fullFormArea.topLeft.x +
            		((m_form.m_rects.fullFormArea.extent.x - m_form.m_rects.backgroundArea.extent.x) / 2);

            // Set the height of the background area, using frame blob pieces.
            frameBlobWidth = ourGraphics.getBlobHeight(m_form.m_gfxRsrc.frameGfx[3]);
            // The height is rounded the same way, in steps of the frameGfx[3] side piece height,
            // which is also the step drawForm uses for both side columns.
            numberOfEvenBlobs = m_form.m_rects.gadgetArea.extent.y / frameBlobWidth;
            if ((numberOfEvenBlobs * frameBlobWidth) != m_form.m_rects.gadgetArea.extent.y)
                ++numberOfEvenBlobs;
            m_form.m_rects.backgroundArea.extent.y = (numberOfEvenBlobs * frameBlobWidth);
            m_form.m_rects.fullFormArea.extent.y = (m_form.m_rects.backgroundArea.extent.y +
            		ourGraphics.getBlobHeight(m_form.m_gfxRsrc.frameGfx[0]) +
            		ourGraphics.getBlobHeight(m_form.m_gfxRsrc.frameGfx[4]));
            m_form.m_rects.backgroundArea.topLeft.y = m_form.m_rects.fullFormArea.topLeft.y +
            		ourGraphics.getBlobHeight(m_form.m_gfxRsrc.frameGfx[0]);

            // Here is where we need to test the height of the title, and grow the
            // height of the form if necessary to fit the title, keeping the extra
            // height a whole number of side frame pieces.
            if (m_form.m_gfxRsrc.titleGfx[0] != 65535)
            {
                if (m_form.m_gfx.getBlobHeight(m_form.m_gfxRsrc.titleGfx[0]) > ourGraphics.getBlobHeight(m_form.m_gfxRsrc.frameGfx[0]))
                {
                	difference = ourGraphics.getBlobHeight(m_form.m_gfxRsrc.titleGfx[0]) - ourGraphics.getBlobHeight(m_form.m_gfxRsrc.frameGfx[0]);
                	frameBlobWidth = ourGraphics.getBlobHeight(m_form.m_gfxRsrc.frameGfx[7]);
                	// Extra height for a title taller than the top corner is rounded up to whole
                	// left-side pieces. A title 30 high, a corner 16 high and an 8-high piece give
                	// 14, rounded up to 16.
                	numberOfEvenBlobs = (difference / frameBlobWidth);

                	if ((numberOfEvenBlobs * frameBlobWidth) != difference)
	                {
	                    numberOfEvenBlobs += 1;
	                    difference = numberOfEvenBlobs * frameBlobWidth;
	                }

                	// Both rects grow downward by the same amount and their tops stay put, so the
                	// gadget area centred below ends up difference / 2 lower.
                	m_form.m_rects.backgroundArea.extent.y += difference;
                	m_form.m_rects.fullFormArea.extent.y += difference;
                }	                
            }

            // Fill out the title area rectangle.  Since there is a frame gfx, we
            // know that the title will be drawn in a blob just above the background
            // area, so set the top left coordinate to the same as the full form.
            m_form.m_rects.titleArea.topLeft.x = m_form.m_rects.fullFormArea.topLeft.x;
            // The title shares the full form's top-left corner with zero extent.
            // calculateTitleSize later sets the extent and x and keeps this y.
            m_form.m_rects.titleArea.topLeft.y = m_form.m_rects.fullFormArea.topLeft.y;

            // Set the extent to 0 until we have some sort of title to draw.
            m_form.m_rects.titleArea.extent.x = 0;
            m_form.m_rects.titleArea.extent.y = 0;
        }
        else // There are no frame blobs with which to build the full form area.
        {
            // The full form area is the same as the gadget area.
            m_form.m_rects.fullFormArea.topLeft.x = m_form.m_rects.gadgetArea.topLeft.x;
            m_form.m_rects.fullFormArea.topLeft.y = m_form.m_rects.gadgetArea.topLeft.y;
            m_form.m_rects.fullFormArea.extent.x = m_form.m_rects.gadgetArea.extent.x;
            m_form.m_rects.fullFormArea.extent.y = m_form.m_rects.gadgetArea.extent.y;

            // The background area rectangle should be the same as the full form,
            // assuming that there is no title.  This would be a "classic" style
            // form.
            m_form.m_rects.backgroundArea.topLeft.x = m_form.m_rects.gadgetArea.topLeft.x;
            m_form.m_rects.backgroundArea.topLeft.y = m_form.m_rects.gadgetArea.topLeft.y;
            m_form.m_rects.backgroundArea.extent.x = m_form.m_rects.gadgetArea.extent.x;
            m_form.m_rects.backgroundArea.extent.y = m_form.m_rects.gadgetArea.extent.y;

            // Check the title.  We are planning to just draw the text, without
            // any frame on the screen.  If there is a title, and no frame, we
            // need to make room at the top of the form for it, based on the
            // title font.
            if (m_form.m_title != null)
            {
                // Without a frame the title needs one line of the title font. Both rects are
                // extended upward by that height, so with a 12-pixel font the gadget area centred
                // below moves up 6 pixels.
                difference = ourGraphics.getFontHeight(m_form.m_gfxRsrc.fontId);

                // Move the top of the background up for the title area.
                m_form.m_rects.backgroundArea.extent.y += difference;
                m_form.m_rects.backgroundArea.topLeft.y -= difference;

                // Grow the full form area by the same amount.
                m_form.m_rects.fullFormArea.extent.y += difference;
                m_form.m_rects.fullFormArea.topLeft.y -= difference;
            }

            // Fill out the title area rectangle.  In this case, we can put
            // it in the same place as the full form area.  It should be 0
            // extent so that the gadgetArea doesn't grow to hide it.
            m_form.m_rects.titleArea.topLeft.x = m_form.m_rects.fullFormArea.topLeft.x;
            m_form.m_rects.titleArea.topLeft.y = m_form.m_rects.fullFormArea.topLeft.y;
            m_form.m_rects.titleArea.extent.x = 0;
            m_form.m_rects.titleArea.extent.y = 0;
        }

        // Center the gadget area within the form's background.
        m_form.m_rects.gadgetArea.topLeft.x = m_form.m_rects.fullFormArea.topLeft.x +
        		((m_form.m_rects.fullFormArea.extent.x - m_form.m_rects.gadgetArea.extent.x) / 2);
        // Horizontal centring uses the full form, but vertical centring uses only the background,
        // so the top corner row is not counted as room for the gadget area. Integer division puts
        // an odd leftover pixel on the far side.
        m_form.m_rects.gadgetArea.topLeft.y = m_form.m_rects.backgroundArea.topLeft.y +
        		((m_form.m_rects.backgroundArea.extent.y - m_form.m_rects.gadgetArea.extent.y) / 2);

        // Let moveForm() update the form region.
        m_form.moveForm(0, 0);
    }

    //--------------------------------------------------------------------------
    @Override
    public void calculateTitleSize()
    {
        // Without a title nothing changes and the extent stays zero from calculateFormSize. The
        // final centring reads gadgetArea.topLeft.x, so this must follow calculateFormSize. A
        // title wider than the gadget area starts to the left of it.
        if (m_form.m_title != null)
        {
        	CAWFGraphics ourGraphics = getGraphics();
        	int numberOfXBlobs;
            int titleBlobWidth;
        	
            // Get the size of the title in the current font.
        	m_form.m_rects.titleArea.extent.x = ourGraphics.getStringWidth(m_form.m_gfxRsrc.fontId, m_form.m_title);
        	m_form.m_rects.titleArea.extent.y = ourGraphics.getFontHeight(m_form.m_gfxRsrc.fontId);

        	if (m_form.m_gfxRsrc.frameGfx[0] != 65535)
            {
                // If the frame blob is taller than the font, change the height
                // to the height of the blob, so there will be room for a larger
                // frame at the top of the screen.
        		if (ourGraphics.getBlobHeight(m_form.m_gfxRsrc.frameGfx[0]) > m_form.m_rects.titleArea.extent.y)
        			m_form.m_rects.titleArea.extent.y = ourGraphics.getBlobHeight(m_form.m_gfxRsrc.frameGfx[0]);

                // We have something to blob; fix the width to be an even number of
                // pieces, if we have title gfx.
                if (m_form.m_gfxRsrc.titleGfx[0] != 65535)
                {
                    // Set the width of the title area, using title blob pieces.
                	titleBlobWidth = ourGraphics.getBlobWidth(m_form.m_gfxRsrc.titleGfx[0]);
                    // The tile step is the width of titleGfx[0]. A zero width skips the division
                    // and leaves only the end pieces' widths. For example, text 50 wide with
                    // 16-wide pieces needs 3 tiles for 48, rounded up to 4, plus 16 and the right
                    // piece's width.
                    if (titleBlobWidth > 0)
                        numberOfXBlobs = (m_form.m_rects.titleArea.extent.x / titleBlobWidth);
                    else
                        numberOfXBlobs = 1;

                    if (m_form.m_rects.titleArea.extent.x != (numberOfXBlobs * titleBlobWidth))
                        ++numberOfXBlobs;

                    m_form.m_rects.titleArea.extent.x = numberOfXBlobs * titleBlobWidth +
                    		ourGraphics.getBlobWidth(m_form.m_gfxRsrc.titleGfx[0]) +
                    		ourGraphics.getBlobWidth(m_form.m_gfxRsrc.titleGfx[2]);

                    // The area ends up as tall as the tallest of the font, the top-left frame
                    // corner and the left title piece.
                    if (ourGraphics.getBlobHeight(m_form.m_gfxRsrc.titleGfx[0]) > m_form.m_rects.titleArea.extent.y)
                    		m_form.m_rects.titleArea.extent.y = ourGraphics.getBlobHeight(m_form.m_gfxRsrc.titleGfx[0]);
                }
            }

            // And finally, since we know how wide the title is going to be,
            // we center it over the gadget area.
            m_form.m_rects.titleArea.topLeft.x = m_form.m_rects.gadgetArea.topLeft.x +
            		((m_form.m_rects.gadgetArea.extent.x - m_form.m_rects.titleArea.extent.x) / 2);
        }
    }

    //--------------------------------------------------------------------------
    @Override
    public void drawForm()
    {
    	int nMaxHeight;
    	int nCurrentWidth;
    	int nCurrentHeight;
    	CAWFGraphics ourGraphics = getGraphics();
        // Every alpha below is the resource alpha minus this amount. A form alpha of 200 takes 55
        // off each, so a frame alpha of 255 is drawn at 200. The result is not clamped here and
        // can go below zero.
        int nAlphaDifference = 255 - m_form.m_formAlpha;

        // FIRST, check to see if the background needs to be drawn.
        if (ourGraphics.isRectDirty(m_form.m_rects.backgroundArea))
        {
        	// The background fill and eventDrawBack happen only when the background rect is dirty,
        	// while the frame below is queued on every call.
        	ourGraphics.queueFilledRectangle(m_form.m_rects.backgroundArea, 0, 
        			m_form.m_gfxRsrc.backgroundAlpha - nAlphaDifference, m_form.m_gfxRsrc.backgroundColour);

        	// Draw the background contents
            m_form.eventDrawBack();
        }

        // If there are form frame gfx, draw them.
        if (m_form.m_gfxRsrc.frameGfx[0] != 65535)
        {
        	// The following are the co-ordinates that get reused for drawing the
        	// corresponding side or top frame of the form
        	int nFrameXMiddlePart = ourGraphics.getBlobWidth(m_form.m_gfxRsrc.frameGfx[1]);
            // Index roles as drawn here: 0 top-left, 1 top, 2 top-right, 3 right side, 4
            // bottom-right, 5 bottom, 6 bottom-left, 7 left side. The right corners go at the full
            // width minus the frameGfx[2] width.
            int nFrameRight = (m_form.m_rects.fullFormArea.topLeft.x + m_form.m_rects.fullFormArea.extent.x -
            		m_form.m_gfx.getBlobWidth(m_form.m_gfxRsrc.frameGfx[2]));
            int nFrameTop = m_form.m_rects.fullFormArea.topLeft.y;
            int nFrameBottom = (m_form.m_rects.fullFormArea.topLeft.y + m_form.m_rects.fullFormArea.extent.y -
            		m_form.m_gfx.getBlobHeight(m_form.m_gfxRsrc.frameGfx[4]));

            // Top Left
            ourGraphics.queueBlob(m_form.m_gfxRsrc.frameGfx[0], m_form.m_rects.fullFormArea.topLeft.x, nFrameTop, 0, m_form.m_gfxRsrc.frameAlpha - nAlphaDifference);

            // Bottom Left
            ourGraphics.queueBlob(m_form.m_gfxRsrc.frameGfx[6], m_form.m_rects.fullFormArea.topLeft.x, nFrameBottom, 0, m_form.m_gfxRsrc.frameAlpha - nAlphaDifference);

            // Draw the top and bottom frame pieces.
         	nCurrentWidth = m_form.m_rects.fullFormArea.topLeft.x + ourGraphics.getBlobWidth(m_form.m_gfxRsrc.frameGfx[0]);
            // The last middle piece may run past nFrameRight, and the right corners are queued
            // after it. frameGfx[1] must have a positive width or this loop does not end.
            while (nCurrentWidth < nFrameRight)
            {
            	ourGraphics.queueBlob(m_form.m_gfxRsrc.frameGfx[1], nCurrentWidth, nFrameTop, 0, m_form.m_gfxRsrc.frameAlpha - nAlphaDifference);
            	ourGraphics.queueBlob(m_form.m_gfxRsrc.frameGfx[5], nCurrentWidth, nFrameBottom, 0, m_form.m_gfxRsrc.frameAlpha - nAlphaDifference);

            	nCurrentWidth += nFrameXMiddlePart;
            }

            // Top Right
            ourGraphics.queueBlob(m_form.m_gfxRsrc.frameGfx[2], nFrameRight, nFrameTop, 0, m_form.m_gfxRsrc.frameAlpha - nAlphaDifference);

            // Bottom Right
            ourGraphics.queueBlob(m_form.m_gfxRsrc.frameGfx[4], nFrameRight, nFrameBottom, 0, m_form.m_gfxRsrc.frameAlpha - nAlphaDifference);
            
            // Left and right sides, top to bottom
            nFrameXMiddlePart = ourGraphics.getBlobHeight(m_form.m_gfxRsrc.frameGfx[3]);
            nFrameTop = m_form.m_rects.fullFormArea.topLeft.y;
            nFrameBottom = m_form.m_rects.fullFormArea.topLeft.y + m_form.m_rects.fullFormArea.extent.y -
            			   ourGraphics.getBlobHeight(m_form.m_gfxRsrc.frameGfx[5]);
            nFrameRight = m_form.m_rects.fullFormArea.topLeft.x + m_form.m_rects.fullFormArea.extent.x -
            			  ourGraphics.getBlobWidth(m_form.m_gfxRsrc.frameGfx[3]);
            nCurrentHeight = m_form.m_rects.fullFormArea.topLeft.y + ourGraphics.getBlobHeight(m_form.m_gfxRsrc.frameGfx[0]);

            // The side columns run from below the top-left corner to above the bottom row in steps
            // of the frameGfx[3] height, which must be positive for the loop to end.
            while(nCurrentHeight < nFrameBottom)
            {
            	ourGraphics.queueBlob(m_form.m_gfxRsrc.frameGfx[7], m_form.m_rects.fullFormArea.topLeft.x, nCurrentHeight, 0, m_form.m_gfxRsrc.frameAlpha - nAlphaDifference);
            	ourGraphics.queueBlob(m_form.m_gfxRsrc.frameGfx[3], nFrameRight, nCurrentHeight, 0, m_form.m_gfxRsrc.frameAlpha - nAlphaDifference);

            	nCurrentHeight += nFrameXMiddlePart;
            }
        }

        // If there is a title, we must have something to draw, right?
        if ((m_form.m_title != null) && (ourGraphics.isRectDirty(m_form.m_rects.titleArea)))
        {
            // There is a title.  If there is a frame gfx resource, we must
            // draw the left, right, and middle gfx for the title in the area
            // it occupies.  If not, just draw the text in the title area.
            if (m_form.m_gfxRsrc.titleGfx[0] != 65535)
            {
                //   - Place the first blob piece at the left edge of the title area.
                ourGraphics.queueBlob(m_form.m_gfxRsrc.titleGfx[0], m_form.m_rects.titleArea.topLeft.x, m_form.m_rects.titleArea.topLeft.y, 0, m_form.m_gfxRsrc.titleAlpha - nAlphaDifference);

                //   - Place the final blob at the right edge of the title area.
                //   - Place a row of standard title blobs in between.
            	nCurrentWidth = ourGraphics.getBlobWidth(m_form.m_gfxRsrc.titleGfx[1]);
                
                int nFrameRight = (m_form.m_rects.titleArea.topLeft.x + m_form.m_rects.titleArea.extent.x -
                		m_form.m_gfx.getBlobWidth(m_form.m_gfxRsrc.titleGfx[2]));
            	int nCurrentLeft = m_form.m_rects.titleArea.topLeft.x + ourGraphics.getBlobWidth(m_form.m_gfxRsrc.titleGfx[0]);
                // The middle title pieces start after the left piece and step by the titleGfx[1]
                // width, which must be positive. The right piece is queued last at nFrameRight.
                while (nCurrentLeft < nFrameRight)
                {
                	ourGraphics.queueBlob(m_form.m_gfxRsrc.titleGfx[1], nCurrentLeft, m_form.m_rects.titleArea.topLeft.y,
                			0, m_form.m_gfxRsrc.titleAlpha - nAlphaDifference);
                	
                	nCurrentLeft += nCurrentWidth;
                }
                
                ourGraphics.queueBlob(m_form.m_gfxRsrc.titleGfx[2], nFrameRight, m_form.m_rects.titleArea.topLeft.y, 0, m_form.m_gfxRsrc.titleAlpha - nAlphaDifference);
            }

            // Print the text of the title
            nMaxHeight = m_form.m_rects.titleArea.topLeft.y + ((m_form.m_rects.titleArea.extent.y -
                    ourGraphics.getFontHeight(m_form.m_gfxRsrc.fontId)) / 2);
            // The text is centred vertically in the title area, so a 24-high area with a 12-high
            // font puts it 6 below the top. It is laid out across the whole title width, end
            // pieces included.
            ourGraphics.queueText(m_form.m_title, m_form.m_gfxRsrc.fontId, m_form.m_rects.titleArea.topLeft.x, nMaxHeight, 
            		m_form.m_rects.titleArea.extent.x, 1, 0, m_form.m_gfxRsrc.fontAlpha - nAlphaDifference);
        }
    }

    //--------------------------------------------------------------------------
    @Override
    public void initGadgetRect(int widthSystemConstant, int heightSystemConstant)
    //--------------------------------------------------------------------------
    {
        // Stuff the constants into the bounding rectangle.
      	m_form.m_rects.gadgetArea.extent.x = getApplication().m_softConstantArray[widthSystemConstant];
        
      	// If we are supposed to grow the height, set the height to 0 here
        if (m_form.m_autoHeight) {
        	// With auto height the gadget starts 0 high and heightSystemConstant is not read. Any
        	// index that is read must be within m_softConstantArray or
        	// ArrayIndexOutOfBoundsException is thrown.
        	m_form.m_rects.gadgetArea.extent.y = 0;
        }
        else
        	// Otherwise - take the height from the given soft constant
        	m_form.m_rects.gadgetArea.extent.y = getApplication().m_softConstantArray[heightSystemConstant];
    }

    /**
     * What follows are no-op methods that are required to be implemented, but do
     * not need to do anything except return.
     */

    @Override
    public AWStatusType penTap(AWMouseStatusType pEvent, int penDownX, int penDownY) {
    	// no-op - see comments above
    	return AWStatusType.AWSTATUS_IGNORED;
	}

	/**
	 * The buffer is not read, and 0 is returned for every id.
	 */
	@Override
	public int processExtendedData(int extendedId, byte[] inBuffer) {
		// no-op - see comments above
		return 0; // no data to return
	}
}
