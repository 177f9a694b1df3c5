/*
 * A scrollable box of word-wrapped text, driven by a gadget data record. init copies the record
 * into fields and calls setText and updateRectangle. Both of those run updateSize, which works out
 * the box size, the wrap width, how many lines fit and are needed, and the scrollbar layout.
 * drawGadget queues the background, the border, the wrapped lines from m_startLine down, and then
 * the scrollbar. keyPress and penTap only move m_startLine and the pressed state of the scroll
 * buttons, then call markDirty so the next draw shows the change.
 */
package com.drarolix.awfj.gadget;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.gadget.data.AWFGadgetDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetScrollTextDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.util.RectangleType;
import com.drarolix.ctlj.xml.CAWXMLNode;

/**
 * Holds its layout in pixels relative to the gadget's top-left corner, so drawing and hit tests
 * add the draw rectangle origin or m_posX/m_posY to it.
 */
public class CAWFGadgetScrollText extends CAWFGadget
{
    /* Fields:
     *
     *   PosX:		    		X where the gadget is
     *   PosY:					Y where the gadget is
     *   Alignment:				LEFT, RIGHT or CENTRE
     *   Width:					Width of the gadget (0xFFFF means full width)
     *   Height:				Height of the gadget (0xFFFF means full height)
     *   Border Size: 			Size of the border
     *   Border Colour Index: 	The colour palette entry to make the border
     *   Border Alpha: 			The alpha channel value to use with the border
     *   Background Colour Index: The colour palette entry to make the background
     *   Background Alpha: 		The alpha channel value to use with the background
     *   Text:					The text of the message
     *   Font:					The font to use to display the text
     *   Scroll buttons: 		Collection of four image IDs for up and down buttons
     *   Scroll button Alpha: 	The alpha of the scroll buttons
     *   Scrollbar Back Colour Index: The palette entry to use for the background of the scrollbar
     *   Scrollbar Back Alpha: 	The alpha channel to use for the background of the scrollbar
     *   Scroll handle Colour Index: 	The palette entry to use for the scroll handle
     *   Scroll handle Alpha: 	The alpha channel to use for the scroll handle
     */

    int m_origWidth;
    /**
     * Configured sizes as read in init. They are kept apart from m_width and m_height so each
     * updateSize can start again from them. 0xFFFF in either means fill out to the parent's edge.
     */
    int m_origHeight;
    /**
     * Set first to the wrap width. It is then replaced by the measured extent of the wrapped text,
     * and m_textHeight by its height.
     */
    int m_textWidth;
    int m_textHeight;

    int m_fontId;

    /**
     * Index of the first wrapped line drawn. Scrolling keeps it at zero or more and, where the
     * text is long enough, m_startLine + m_displayLines no more than m_textLines.
     */
    int m_startLine;
    int m_displayLines;
    int m_textLines;

    int m_borderColour;
    int m_borderAlpha;
    int m_backColour;
    int m_backAlpha;

    boolean m_showScrollbar;
    /**
     * Image IDs. Index 0 is the up button and 1 its pressed form; index 2 is the down button and 3
     * its pressed form. 65535 in slot 0 turns the scrollbar off.
     */
    int[] m_scrollButtons = new int[4];
    int m_scrollButtonAlpha;
    int m_scrollBackColour;
    int m_scrollBackAlpha;
    int m_scrollHandleColour;
    int m_scrollHandleAlpha;

    /**
     * Index 0 is the up button held and index 1 the down button held. These only choose the drawn
     * image; the scroll itself happens on release.
     */
    boolean[] m_scrollButtonDown = new boolean[2];

    /**
     * Scrollbar column x, and the body span between the bottom of the up button (Y1) and the top
     * of the down button (Y2). They are set only while a scrollbar is shown.
     */
    int m_scrollPosX;
    int m_scrollBodyY1;
    int m_scrollBodyY2;
    int m_scrollWidth;
    int m_scrollBodyHeight;

    /**
     * Becomes true once the pen has moved more than ZONE_SIZE pixels from where it went down in
     * the text area. Small jitters therefore don't scroll.
     */
    boolean m_draggingText;

    /**
     * Pen y and start line saved at pen-down for drag scrolling. m_oldStartLine is the position a
     * cancel goes back to.
     */
    int m_zoneY;
    int m_oldStartLine;
    int m_initialStartLine;
    boolean m_zoneActivated;
    /**
     * Static, so it is shared by all instances. Each init overwrites it with that gadget's font
     * leading, so the last gadget initialised sets the drag threshold for all of them.
     */
    static int ZONE_SIZE = 10;

    public CAWFGadgetScrollText(CAWFObject a_parent)
    {
        super(a_parent);
        setObjectName("gdtSclTxt");
        m_origWidth = 0;
        m_origHeight = 0;
        m_textWidth = 0;
        m_textHeight = 0;
        // 65535 marks no font or image chosen yet. updateSize tests slot 0 of m_scrollButtons
        // against it.
        m_fontId = 65535;
        m_startLine = 0;
        m_displayLines = 0;
        m_textLines = 0;
        m_borderColour = 0;
        m_borderAlpha = 0;
        m_backColour = 0;
        m_backAlpha = 0;

        m_showScrollbar = true;
        m_scrollButtons[0] = 65535;
        m_scrollButtons[1] = 65535;
        m_scrollButtons[2] = 65535;
        m_scrollButtons[3] = 65535;
        m_scrollButtonAlpha = 0;
        m_scrollBackColour = 0;
        m_scrollBackAlpha = 0;
        m_scrollHandleColour = 0;
        m_scrollHandleAlpha = 0;

        m_scrollButtonDown[0] = false;
        m_scrollButtonDown[1] = false;

        m_scrollPosX = 0;
        m_scrollBodyY1 = 0;
        m_scrollBodyY2 = 0;
        m_scrollWidth = 0;
        m_scrollBodyHeight = 0;
    }

    public AWStatusType init(AWFGadgetDataType a_genericGadgetData)
    {
        AWStatusType status = null;

        // The cast throws ClassCastException if the caller passes data for another gadget type.
        AWFGadgetScrollTextDataType a_gadgetData = (AWFGadgetScrollTextDataType) a_genericGadgetData;

        status = super.init(a_gadgetData);

        // Fields are copied only when the base init succeeded; otherwise its error status is
        // returned unchanged.
        if (!status.isError())
        {
            m_id = a_gadgetData.id;

            m_originX = a_gadgetData.posX;
            m_originY = a_gadgetData.posY;
            m_alignment = a_gadgetData.alignment;
            m_borderSize = a_gadgetData.borderSize;

            m_selectionColour = a_gadgetData.selectionColour;
            m_selectionAlpha = a_gadgetData.selectionAlpha;

            m_nearGadgets[0] = a_gadgetData.navigationList[0];
            m_nearGadgets[1] = a_gadgetData.navigationList[1];
            m_nearGadgets[2] = a_gadgetData.navigationList[2];
            m_nearGadgets[3] = a_gadgetData.navigationList[3];

            m_origWidth = a_gadgetData.width;
            m_origHeight = a_gadgetData.height;
            m_fontId = a_gadgetData.fontId;
            m_borderColour = a_gadgetData.borderColour;
            m_borderAlpha = a_gadgetData.borderAlpha;
            m_backColour = a_gadgetData.backColour;
            m_backAlpha = a_gadgetData.backAlpha;

            m_scrollButtons[0] = a_gadgetData.scrollButtons[0];
            m_scrollButtons[1] = a_gadgetData.scrollButtons[1];
            m_scrollButtons[2] = a_gadgetData.scrollButtons[2];
            m_scrollButtons[3] = a_gadgetData.scrollButtons[3];
            m_scrollButtonAlpha = a_gadgetData.scrollButtonAlpha;
            m_scrollBackColour = a_gadgetData.scrollBackColour;
            m_scrollBackAlpha = a_gadgetData.scrollBackAlpha;
            m_scrollHandleColour = a_gadgetData.scrollHandleColour;
            m_scrollHandleAlpha = a_gadgetData.scrollHandleAlpha;

            // setText already runs updateSize. updateRectangle runs it again after the base
            // rectangle update, so the final layout uses that refreshed state.
            setText(a_gadgetData.text);

            updateRectangle();
            // Set after the font ID is copied in, because the leading depends on it.
            ZONE_SIZE = m_gfx.getFontLeading(m_fontId);

            status = AWStatusType.AWSTATUS_OK;
        }

        return status;
    }



    public AWStatusType keyPress(int a_keyPressed, boolean a_hardKey)
    {
        // Returns IGNORED unless a line actually scrolls, so keys at either end of the text can
        // pass on to other handlers.
        AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

        if (a_hardKey)
        {
            switch(a_keyPressed)
            {
                // Key code 57345 moves up one line and 57346 moves down one line. Soft keys are
                // never handled.
                case 57345:
                    if (m_startLine > 0)
                    {
                        --m_startLine;
                        status = AWStatusType.AWSTATUS_HANDLED;
                        markDirty();
                    }
                    break;

                case 57346:
                    if (m_startLine + m_displayLines < m_textLines)
                    {
                        ++m_startLine;
                        status = AWStatusType.AWSTATUS_HANDLED;
                        markDirty();
                    }
                    break;
            }
        }

        return status;

    }

    public AWStatusType penTap(AWMouseStatusType a_tPenStatus, int a_penX, int a_penY)
    {
        AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

        // First step: a press or move inside the whole box selects this gadget if it isn't
        // selected already.
        if (a_penX >= m_posX && a_penX <= m_posX + m_width &&
                a_penY >= m_posY && a_penY <= m_posY + m_height)
        {
            if((!isSelected()) &&
                    (a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_RMOVE || a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_RDOWN
                            || a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LMOVE || a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN))
            {
                m_topGroup.setSelectedGadget(m_id);
                status = AWStatusType.AWSTATUS_HANDLED;
            }
        }

        // The text area is the box minus the scrollbar column. Any event here is marked HANDLED,
        // which keeps the scrollbar branch below from running for it.
        if (a_penX >= m_posX && a_penX <= m_posX + m_width - m_scrollWidth &&
                a_penY >= m_posY && a_penY <= m_posY + m_height)
        {
            if(a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_RDOWN || a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN)
            {
                m_zoneActivated = true;
                m_zoneY = a_penY;
                m_initialStartLine = m_startLine;
            }
            status = AWStatusType.AWSTATUS_HANDLED;
        }

        // A drag zone stays active until up or cancel arrives, even if the pen leaves the box, so
        // moves outside still count.
        if(m_zoneActivated)
        {
            if(a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_RMOVE || a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LMOVE)
            {
                int diffY = a_penY - m_zoneY;
                if(Math.abs(diffY) > ZONE_SIZE)
                {
                    m_draggingText = true;
                }
            }
            status = AWStatusType.AWSTATUS_HANDLED;
        }

        if(m_zoneActivated)
        {
            if(a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_RMOVE || a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LMOVE)
            {
                int diffY = a_penY - m_zoneY;
                if(m_draggingText)
                {
                    int lineHeight = m_gfx.getFontLeading(m_fontId);

                    // Moving the pen up scrolls the text forward. With 12 pixel leading, a move of
                    // -30 pixels gives -30/12 = -2 (Java division truncates toward zero), so
                    // linesMoved is 2.
                    int linesMoved = -(diffY / lineHeight);

                    int newStartLine = m_initialStartLine + linesMoved;
                    if (newStartLine < 0 )
                        newStartLine = 0;

                    // Caps the position so the last page is full. With 40 text lines and 10
                    // display lines, the highest start is 30.
                    if ( m_displayLines + newStartLine > m_textLines )
                        newStartLine = m_textLines - m_displayLines;

                    if ( m_startLine != newStartLine )
                    {
                        m_startLine = newStartLine;
                        markDirty();
                    }
                }
                status = AWStatusType.AWSTATUS_HANDLED;
            }
            // Release keeps the dragged position as the new cancel point.
            if(a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_RUP || a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LUP)
            {
                m_oldStartLine = m_startLine;
                m_draggingText = false;
                m_zoneActivated = false;
                status = AWStatusType.AWSTATUS_HANDLED;
            }
            else if(a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_CANCEL)
            {
                m_startLine = m_oldStartLine;
                markDirty();
                m_draggingText = false;
                m_zoneActivated = false;
                status = AWStatusType.AWSTATUS_HANDLED;
            }
        }

        // Scrollbar handling runs only for events not already taken above. In practice these are
        // events in the scrollbar column when no drag zone is active.
        if (status != AWStatusType.AWSTATUS_HANDLED &&
                a_penX >= m_posX && a_penX <= m_posX + m_width &&
                a_penY >= m_posY && a_penY <= m_posY + m_height)
        {
            if(a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_CANCEL)
            {
                m_startLine = m_oldStartLine;
                m_scrollButtonDown [ 0 ] = false;
                m_scrollButtonDown [ 1 ] = false;
                markDirty();
            }
            // A right-button release is absorbed with no action. So only a left-button release can
            // fire a scroll button below.
            if (a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_RUP)
            {
                status = AWStatusType.AWSTATUS_HANDLED;
            }
            else if ( a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_NMOVE
                    || m_showScrollbar == false
                    || ( a_penX < m_posX + m_scrollPosX
                    && !m_scrollButtonDown [ 0 ]
                    && !m_scrollButtonDown [ 1 ] ) )
            {
                markDirty();
                status = AWStatusType.AWSTATUS_HANDLED;
            }
            else
            {
                if (a_penX < m_posX + m_scrollPosX)
                {
                    m_scrollButtonDown [ 0 ] = false;
                    m_scrollButtonDown [ 1 ] = false;
                    markDirty();
                }
                else if (a_penY <= m_posY + m_scrollBodyY1)
                {
                    if (m_scrollButtonDown [ 1 ] )
                    {
                        m_scrollButtonDown [ 1 ] = false;
                        markDirty();
                    }
                    if (a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LUP && m_scrollButtonDown [ 0 ] )
                    {
                        m_scrollButtonDown [ 0 ] = false;
                        if ( m_startLine > 0 )
                        {
                            --m_startLine;
                            markDirty();
                            status = AWStatusType.AWSTATUS_HANDLED;
                        }
                    }
                    else if  (a_tPenStatus != AWMouseStatusType.AWMOUSESTATUS_LUP)
                    {
                        m_scrollButtonDown [ 0 ] = true;
                        markDirty();
                    }
                }
                else if (a_penY >= m_posY + m_scrollBodyY2)
                {
                    if (m_scrollButtonDown [ 0 ] )
                    {
                        m_scrollButtonDown [ 0 ] = false;
                        markDirty();
                    }
                    if (a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LUP && m_scrollButtonDown [ 1 ] )
                    {
                        m_scrollButtonDown [ 1 ] = false;
                        if ( m_startLine + m_displayLines < m_textLines )
                        {
                            ++m_startLine;
                            markDirty();
                            status = AWStatusType.AWSTATUS_HANDLED;
                        }
                    }
                    else if (a_tPenStatus != AWMouseStatusType.AWMOUSESTATUS_LUP)
                    {
                        m_scrollButtonDown [ 1 ] = true;
                        markDirty();
                    }
                }
                else
                {
                    if ( m_scrollButtonDown [ 0 ] || m_scrollButtonDown [ 1 ] )
                    {
                        m_scrollButtonDown [ 0 ] = false;
                        m_scrollButtonDown [ 1 ] = false;
                        markDirty();
                    }
                    // Centres the handle on the pen and maps it back to a line. With 40 lines, 10
                    // shown and a 100 pixel body, handleH is 25; a pen 60 pixels into the body
                    // gives newTopY 48 and newTop 40*48/100 = 19.
                    int handleH = ( m_displayLines * m_scrollBodyHeight ) / m_textLines;
                    int newTopY = a_penY - ( m_posY + m_scrollBodyY1 ) - handleH / 2;
                    int newTop = ( m_textLines * newTopY ) / m_scrollBodyHeight;
                    if ( newTop < 0 )
                    {
                        newTop = 0;
                    }
                    else if ( newTop > m_textLines - m_displayLines )
                    {
                        newTop = m_textLines - m_displayLines;
                        // Covers text shorter than the display, where the upper limit would be
                        // negative.
                        if ( newTop < 0 )
                        {
                            newTop = 0;
                        }
                    }
                    m_startLine = newTop;
                    // A handle jump also becomes the cancel point.
                    m_oldStartLine = m_startLine;
                    markDirty();
                    status = AWStatusType.AWSTATUS_HANDLED;
                }
                status = AWStatusType.AWSTATUS_HANDLED;
            }
        }
        else if ( m_scrollButtonDown [ 0 ] || m_scrollButtonDown [ 1 ] )
        {
            m_scrollButtonDown [ 0 ] = false;
            m_scrollButtonDown [ 1 ] = false;
            markDirty();
        }

        return status;


    }

    /**
     * Each rectangle update is followed by a full relayout, since the sizes here depend on the
     * parent's drawing area.
     */
    protected void updateRectangle()
    {
        super.updateRectangle();
        updateSize();
    }

    protected void setValue(int a_value)
    {
        // Set the text directly from the resource ID.

        int newLength = m_rsrcManager.getStringLength( a_value );

        // A length of zero or less clears the text instead of loading an empty string.
        if (newLength > 0)
        {
            String newText = m_rsrcManager.getString( a_value );
            setText(newText);
        }
        else
        {
            setText(null);
        }
    }

    protected void setText(String a_text)
    {
        markDirty();
        super.setText(a_text);
        // Resets to the top so the old scroll position can't point past the end of shorter new
        // text.
        m_startLine = 0;
        updateSize();
        markDirty();
    }

    void updateSize()
    {
        m_width = m_origWidth;
        m_height = m_origHeight;

        // Lines that fit inside the border. With height 100, border 2 and 12 pixel leading,
        // (100-4)/12 = 8.
        m_displayLines = (m_height - (m_borderSize * 2)) / m_gfx.getFontLeading(m_fontId);

        m_showScrollbar = true;

        if ( m_height == 0xFFFF )
        {
            RectangleType gadgetRect = new RectangleType();
            m_parent.getDrawingRectangle(gadgetRect);
            int formHeight = gadgetRect.extent.y;

            // A zero-height drawing area or a resizable parent falls back to the screen height.
            // The box then runs from its origin y to that bottom edge.
            if ( formHeight == 0 || m_parent.isResizeable() )
            {
                formHeight = m_gfx.getScreenHeight();
            }
            m_height = formHeight - m_originY.pos;
            m_displayLines = (m_height - (m_borderSize * 2)) / m_gfx.getFontLeading(m_fontId);
        }

        if ( m_width == 0xFFFF )
        {
            RectangleType gadgetRect = new RectangleType();
            m_parent.getDrawingRectangle(gadgetRect);

            // alignment 2 is right, 1 is centre
            if (m_alignment == 2 ||
                    (m_alignment == 1 && m_originX.pos < gadgetRect.extent.x / 2))
            {
                m_width = m_originX.pos;
            }
            else
            {
                m_width = gadgetRect.extent.x - m_originX.pos;
            }

            if (m_alignment == 1)
            {
                m_width *= 2;
            }
        }

        // Leaves one pixel inside each border, and the scrollbar column is taken from the wrap
        // width.
        m_textWidth = m_width - ((m_borderSize+1)*2);

        if ( m_scrollButtons [ 0 ] == 65535 )
        {
            m_showScrollbar = false;
        }
        else
        {
            m_textWidth -= m_gfx.getBlobWidth ( m_scrollButtons [ 0 ] );
        }


        if ( m_text != null && m_text.length() > 0 )
        {
            RectangleType textRect = new RectangleType();

            m_textLines = m_gfx.getTextRectangleLines ( m_text, m_fontId, m_textWidth, textRect);
            m_textWidth = textRect.extent.x;
            m_textHeight = textRect.extent.y;

            // When the wrapped text already fits, the scrollbar is dropped and the text is wrapped
            // again at the wider width that frees up.
            if ( m_showScrollbar && m_textHeight <= m_height - ( m_borderSize * 2 ) )
            {
                m_showScrollbar = false;
                m_textHeight = m_height - ( m_borderSize * 2 );
                m_textWidth = m_width - ( ( m_borderSize + 1 ) * 2 );

                m_gfx.getTextRectangle ( m_text, m_fontId, m_textWidth, textRect);
                m_textWidth = textRect.extent.x;
                m_textHeight = textRect.extent.y;
            }
        }
        else
        {
            // With no text the box collapses to zero height and no scrollbar.
            m_textWidth = 0;
            m_height = 0;
            m_showScrollbar = false;
            m_textHeight = 0;
        }

        if ( m_showScrollbar )
        {
            // The column width and the button heights come from the images. Slot 0 gives the top
            // height and slot 2 the bottom one.
            m_scrollWidth = m_gfx.getBlobWidth ( m_scrollButtons [ 0 ] );
            m_scrollPosX = m_width - m_scrollWidth;
            m_scrollBodyY1 = m_gfx.getBlobHeight ( m_scrollButtons [ 0 ] );
            m_scrollBodyY2 = m_height - m_gfx.getBlobHeight ( m_scrollButtons [ 2 ] );
            m_scrollBodyHeight = m_scrollBodyY2 - m_scrollBodyY1;
        }

        // Alignment 1 centres the box on the origin x, 2 puts its right edge there, and any other
        // value uses the origin as the left edge.
        switch ( m_alignment )
        {
            case 1:
                m_posX = m_originX.pos - m_width / 2;
                break;
            case 2:
                m_posX = m_originX.pos - m_width;
                break;
            default:
                m_posX = m_originX.pos;
                break;
        }

        m_posY =  m_originY.pos;
    }



    protected void drawGadget(RectangleType a_drawRect, int a_formAlpha)
    {
        if ( m_text != null && m_text.length() > 0 )
        {
            // Centres the box vertically in the draw rectangle, then steps inside the top border.
            int posY = a_drawRect.topLeft.y + ( a_drawRect.extent.y - m_height ) / 2;
            int offset = 0;
            int lineCount = 0;
            String textBuffer;
            int textLength;
            int lineHeight = m_gfx.getFontLeading(m_fontId);
            int iLength;
            textLength = m_text.length();

            posY += m_borderSize;

            m_gfx.queueFilledRectangle(a_drawRect.topLeft.x, a_drawRect.topLeft.y, m_width, m_height
                            , 0, m_backAlpha, m_backColour);

            // The border outline leaves out the scrollbar column; the background fill covers it.
            m_gfx.queueRectangle(a_drawRect.topLeft.x, a_drawRect.topLeft.y, m_width - m_scrollWidth, m_height
                    , 1, m_borderAlpha, m_borderColour);

            // Each call gives the character count of the next wrapped line starting at offset. The
            // loop ends when that is zero. Lines before m_startLine still advance offset and
            // lineCount but aren't queued.
            while((iLength = m_gfx.getLineLengthWrapped( m_text, offset, m_textWidth, m_fontId)) > 0)
            {
                if ( lineCount >= m_startLine )
                {

                    textBuffer = m_text.substring(offset, offset + iLength);

                    m_gfx.queueText(textBuffer, m_fontId, a_drawRect.topLeft.x + 1, posY, m_textWidth, m_alignment, 0, a_formAlpha);

                    posY += lineHeight;

                    // Make sure we don't overflow.
                    if ( posY + lineHeight > a_drawRect.topLeft.y + a_drawRect.extent.y )
                        break;
                }

                offset += iLength;

                // Skip space characters at start of lines
                while ( offset < textLength
                        && ( m_text.charAt(offset) == ' '
                        || m_text.charAt(offset) == '\t') )
                {
                    offset++;
                }

                // Skip newline characters at start of lines
                if ( offset < textLength && m_text.charAt(offset) == '\n' )
                {
                    offset++;
                }

                lineCount++;
            }

        }

        if ( m_showScrollbar )
        {
            // work out the scroll handle
            int handleTopY = ( m_startLine * m_scrollBodyHeight ) / m_textLines;
            int handleH = ( m_displayLines * m_scrollBodyHeight ) / m_textLines;

            // When fewer lines exist than fit, the proportion exceeds the body, so the handle is
            // capped to the full body height.
            if ( handleH > m_scrollBodyHeight )
            {
                handleH = m_scrollBodyHeight;
            }

            // draw the scroller
            m_gfx.queueFilledRectangle(a_drawRect.topLeft.x + m_scrollPosX, a_drawRect.topLeft.y, m_scrollWidth, m_height
                    , 0, m_scrollBackAlpha, m_scrollBackColour);

            m_gfx.queueFilledRectangle(a_drawRect.topLeft.x + m_scrollPosX, a_drawRect.topLeft.y + m_scrollBodyY1 + handleTopY, m_scrollWidth, handleH
                    , 0, m_scrollHandleAlpha, m_scrollHandleColour);

            // Draw scroll buttons
            m_gfx.queueBlob( m_scrollButtons [ m_scrollButtonDown [ 0 ] ? 1 : 0  ],
                    a_drawRect.topLeft.x + m_scrollPosX, a_drawRect.topLeft.y, 0, m_scrollButtonAlpha );
            m_gfx.queueBlob( m_scrollButtons [ m_scrollButtonDown [ 1 ] ? 3 : 2 ],
                    a_drawRect.topLeft.x + m_scrollPosX, a_drawRect.topLeft.y + m_scrollBodyY2, 0, m_scrollButtonAlpha );
        }
    }

    protected AWStatusType xmlSerialise(CAWXMLNode a_theNode)
    {
        AWStatusType status = super.xmlSerialise(a_theNode);
        // Adds nothing of its own. It passes on the base error, or OK for any non-error base
        // status.
        return (status.isError()) ?  status : AWStatusType.AWSTATUS_OK;
    }



}
