/*
 * Implements a two-state checkbox whose value (m_value) picks one of two graphics, with an
 * optional wrapped label placed after the graphic. init copies layout and graphics from a checkbox
 * data record, then setText and updateRectangle both run updateSize, which computes the size,
 * screen position and the graphic and text offsets that drawGadget later reads. A hard key with
 * code 13, or a left press followed by a release inside the bounds, ends in toggle. toggle either
 * flips the value or, for a grouped checkbox, calls the parent's setGadgetGroup, then sends an
 * event to the parent. updateSize must run again after any change to text, font, graphics, border
 * or alignment, or drawing uses stale offsets.
 */
package com.drarolix.awfj.gadget;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.gadget.data.AWFGadgetCheckboxDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetCheckboxEventDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.util.RectangleType;
import com.drarolix.ctlj.xml.CAWXMLNode;

/**
 * Class CAWFGadgetCheckbox.
 *
 */
public class CAWFGadgetCheckbox extends CAWFGadget {
    int m_textHeight;
    int m_textWidth;
    /**
     * Index 0 is drawn when m_value is 0 and index 1 for any other value; 65535 in an entry marks
     * it as not set.
     */
    int[] m_gfxNormal = new int[2];
    int[] m_gfxSelected = new int[2];
    boolean m_pressed;
    boolean m_dragging;
    int m_totalMove;
    int m_moveCount;
    int m_moveOffset;
    int m_selectedX;
    int m_selectedY;
    /**
     * 65535 means the data gave no fixed size, so updateSize derives width from the text
     * measurement and height from the graphic.
     */
    int m_origWidth;
    int m_origHeight;
    int m_alphaLevelNormal;
    int m_alphaLevelHighlighted;
    /**
     * Pixels placed between the right edge of the graphic and the start of the text.
     */
    int m_textGap;
    /**
     * Offsets of the text and graphic from the top-left of the draw rectangle; they are computed
     * only in updateSize.
     */
    int m_textPosX;
    int m_textPosY;
    int m_gfxPosX;
    int m_gfxPosY;
    byte m_flags;
    int m_fontId;
	
    /**
     * CAWFGadgetCheckbox constructor.
     * @param a_parent Parent form for this Gadget.
     */
    public CAWFGadgetCheckbox(CAWFObject a_parent)
    {
        super(a_parent);
        setObjectName("gdtChkBox");
        m_selectable = true;
        m_pressed = false;
        m_dragging = false;
        m_totalMove = 0;
        m_moveCount = 0;
        m_moveOffset = 0;
        m_selectedX = 65535;
        m_selectedY = 65535;
        m_origWidth = 65535;
        m_origHeight = 65535;
        m_gfxNormal[0] = 65535;
        m_gfxNormal[1] = 65535;
        m_gfxSelected[0] = 65535;
        m_gfxSelected[1] = 65535;
        m_alphaLevelNormal = 255;
        m_alphaLevelHighlighted = 255;
        m_textGap = 0;
        m_textPosX = 0;
        m_textPosY = 0;
        m_gfxPosX = 0;
        m_gfxPosY = 0;
        m_flags = 0;
        // 65535 means the checkbox is not in a group, so toggle flips its own value instead of
        // asking the parent.
        m_groupId = 65535;
        m_fontId = 65535;
    }
    
    /**
     * Initialise the gadget from passed data.
     * @param a_genericGadgetData Gadget data to use for initialisation.
     * @return AWSTATUS_OK Gadget checkbox initialised correctly.
     */
    public AWStatusType init(AWFGadgetDataType a_genericGadgetData)
    {
        // Callers must pass checkbox data; any other subtype fails this cast with a
        // ClassCastException.
        AWFGadgetCheckboxDataType a_gadgetData = (AWFGadgetCheckboxDataType)a_genericGadgetData;
        
        AWStatusType status = super.init(a_gadgetData);
        if(!status.isError())
        {
            m_id              = a_gadgetData.id;
            m_originX         = a_gadgetData.posX;
            m_originY         = a_gadgetData.posY;
            m_alignment       = a_gadgetData.alignment;
            m_borderSize      = a_gadgetData.borderSize;
            m_selectionColour = a_gadgetData.selectionColour;
            m_selectionAlpha  = a_gadgetData.selectionAlpha;
            m_nearGadgets[0]  = a_gadgetData.navigationList[0];
            m_nearGadgets[1]  = a_gadgetData.navigationList[1];
            m_nearGadgets[2]  = a_gadgetData.navigationList[2];
            m_nearGadgets[3]  = a_gadgetData.navigationList[3];
            m_origWidth       = a_gadgetData.width;
            m_origHeight      = a_gadgetData.height;
            
            m_gfxNormal[0]      = a_gadgetData.gfxNormal[0];
            m_gfxNormal[1]      = a_gadgetData.gfxNormal[1];
            m_gfxSelected[0]    = a_gadgetData.gfxSelected[0];
            m_gfxSelected[1]    = a_gadgetData.gfxSelected[1];
            
            m_alphaLevelNormal = a_gadgetData.alphaNormal;
            m_alphaLevelHighlighted = a_gadgetData.alphaSelected;
            m_fontId = a_gadgetData.fontId;
            m_groupId = a_gadgetData.groupId;
            
            m_textGap = a_gadgetData.textGap;
            
            // setText already sizes the gadget here, but the later updateRectangle call sizes it
            // again once the remaining fields are set.
            setText(a_gadgetData.text);            
            
            m_flags = a_gadgetData.flags;

            updateRectangle();
            
            m_dragging = false;
            m_totalMove = 0;
            m_moveCount = 0;
            m_moveOffset = 0;
            m_selectedX = 65535;
            m_selectedY = 65535;
            status = AWStatusType.AWSTATUS_OK;
        }
        
        return status;
    }
    
    /**
     * Handle key press.
     * @param a_keyPressed Code of key pressed.
     * @param a_hardKey Flag if the key is hard or soft.
     * @return AWSTATUS_IGNORED Gadget checkbox did not handle the event.
     * @return AWSTATUS_HANDLED Gadget checkbox handled the event.
     */
    public AWStatusType keyPress(int a_keyPressed, boolean a_hardKey)
    {
        AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
        // Only a hard key with code 13 toggles; other keys, and soft keys, are returned as ignored
        // so others can handle them.
        if (a_hardKey && a_keyPressed == 13)
        {
            toggle();
            status = AWStatusType.AWSTATUS_HANDLED;
        }
        return status;
    }
    
    /**
     * Handle pen tap event.
     * @param a_tPenStatus Pen status event.
     * @param a_penX X co-ordinate location of event.
     * @param a_penY Y co-ordinate location of event.
     * @return AWSTATUS_IGNORED Gadget checkbox did not handle the event.
     * @return AWSTATUS_HANDLED Gadget checkbox handled the event.
     */
    public AWStatusType penTap(AWMouseStatusType a_tPenStatus, int a_penX, int a_penY)
    {
        AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
        
        // Bounds include the right and bottom edges, so a gadget at x 10 with width 20 accepts pen
        // x from 10 to 30.
        if ((a_penX >= m_posX) && (a_penX <= m_posX + m_width) && (a_penY >= m_posY) && (a_penY <= m_posY + m_height))
        {
            // Right-button events, left moves, or a left press on a gadget that is not yet
            // selected make this the top group's selected gadget; a left press on an already
            // selected gadget skips this step.
            if ((a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_RMOVE) || (a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_RDOWN)
                    || (a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LMOVE) || (a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN && !isSelected()))
            {
                m_topGroup.setSelectedGadget(m_id);
                markDirty();
                status = AWStatusType.AWSTATUS_HANDLED;
            }    
            // A left press only arms m_pressed; the toggle happens on a later left release inside
            // the bounds.
            if (a_tPenStatus== AWMouseStatusType.AWMOUSESTATUS_LDOWN)
            {
                m_pressed = true;
                markDirty();
                status = AWStatusType.AWSTATUS_HANDLED;
            }
            else if (m_pressed && (a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LUP))
            {
                m_pressed = false;
                markDirty();
                toggle();
                status = AWStatusType.AWSTATUS_HANDLED;
            }
            else if (m_pressed && (a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_CANCEL))
            {
                m_pressed = false;
                markDirty();
                status = AWStatusType.AWSTATUS_HANDLED;
            }
        }
        else
        {
            // Any pen event outside the bounds disarms the press, so releasing outside never
            // toggles.
            if (m_pressed)
            {
                m_pressed = false;
                markDirty();
            }
        }
        
        return status;
    }
    
    /**
     * Update the internal rectangle of this gadget. Usually after size change.
     */
    protected void updateRectangle()
    {
    	super.updateRectangle();
        updateSize();
    }

    /**
     * Set the text of this gadget.
     * @param a_text String text for this Gadget Checkbox
     */
    protected void setText(String a_text)
    {
        super.setText(a_text);
        updateSize();
        markDirty();
    }
    
    /**
     * Assign a font to the gadget, this triggers a size update.
     * 
     * @param a_fontId Font identifier to set.
     */
    void setFont(int a_fontId){
        markDirty();
        m_fontId = a_fontId;
        updateSize();
        markDirty();
    }

    /**
     * Update the size of this gadget.
     */
    void updateSize()
    {
        markDirty();
        // The base width is the width of the index-0 normal graphic; the height comes from the
        // fixed height if one was given, else from that graphic.
        m_width = m_gfx.getBlobWidth(m_gfxNormal[0]);
        m_height = m_origHeight;
        m_gfxPosX = m_borderSize;
        if (m_height == 65535) m_height = m_gfx.getBlobHeight(m_gfxNormal[0]);
        
        m_textWidth = 0;
        m_textHeight = 0;
        if ((m_text != null) && (m_text.length() > 0))
        {
            RectangleType textRect = new RectangleType(0, 0, 0, 0);
            
            m_textWidth = m_origWidth;
            if (m_textWidth == 65535)
            {
                RectangleType gadgetRect = new RectangleType();
                m_parent.getDrawingRectangle(gadgetRect);
                if ((m_alignment == 2) || (m_alignment == 1 && m_originX.pos < gadgetRect.extent.x/2)) 
                    m_textWidth = m_originX.pos;
                else m_textWidth = gadgetRect.extent.x - m_originX.pos;
                m_textWidth -= (m_gfx.getBlobWidth(m_gfxNormal[0]) + m_textGap);
                m_gfx.getTextRectangle(m_text, m_fontId, m_textWidth, textRect);
                // The measured text width plus the font's character spacing replaces the wrap
                // width, so the gadget shrinks to fit the text.
                m_textWidth = textRect.extent.x + getResourceManager().getBlobFont(m_fontId).getCharSpacing();
                m_textHeight = textRect.extent.y;
            }
            else 
            {
                // With a fixed width, the text gets whatever remains after the graphic and the
                // gap.
                m_textWidth -= (m_gfx.getBlobWidth(m_gfxNormal[0]) + m_textGap);
                m_gfx.getTextRectangle(m_text, m_fontId, m_textWidth, textRect);
                m_textHeight = textRect.extent.y;
            }
            
            m_textHeight = textRect.extent.y;
            // A fixed height caps the text height; the gadget then grows to the taller of the
            // graphic and the text.
            if (m_origHeight != 65535 && m_textHeight > m_origHeight) m_textHeight = m_origHeight;
            if ((m_textHeight > m_height)) m_height = m_textHeight;
            
            // The text starts after the border, the graphic and the gap.
            m_textPosX = m_gfx.getBlobWidth(m_gfxNormal[0]) + m_textGap + m_gfxPosX;
            m_width = m_gfx.getBlobWidth(m_gfxNormal[0]) + m_textGap + m_textWidth;
        }
        m_width += 2 * m_borderSize;
        m_height += 2 * m_borderSize;
        
        // Centres the graphic and the text vertically; for example, height 24 with a 16 pixel
        // graphic gives an offset of 4.
        m_gfxPosY = (m_height - m_gfx.getBlobHeight(m_gfxNormal[0])) / 2;
        m_textPosY = (m_height - m_textHeight) / 2;
        
        // Alignment 1 centres and alignment 2 right-aligns the gadget on the origin; any other
        // value places the origin at the left edge.
        switch(m_alignment){
        	case 0:
        	default:
                m_posX = m_originX.pos;
                break;
        	case 1:
                m_posX = m_originX.pos - m_width / 2;
                break;	
        	case 2:
                m_posX = m_originX.pos - m_width;
                break;
        }
        m_posY = m_originY.pos;
        markDirty();
    }
    
    /**
     * Draw the gadget.
     * @param a_drawRect Rectangle in which to draw the gadget.
     */
    protected void drawGadget(RectangleType a_drawRect, int a_formAlpha)
    {
        int valOne;
        
        // Any nonzero value selects the second graphic of the pair.
        if (m_value == 0)
        	valOne = 0;
        else
        	valOne = 1;
        
        int[] gfx = m_gfxNormal;
        int alphaLevel = m_alphaLevelNormal;
        
        // The selected graphics are used only if they were supplied; otherwise the normal pair is
        // drawn while selected. For example, alpha 255 on a form with alpha 200 is drawn at 200.
        if (m_selected && m_gfxSelected[0] != 65535){
        	gfx = m_gfxSelected;
        	alphaLevel = m_alphaLevelHighlighted;
        }
        
        // adjust the alpha according to our form's amount
        alphaLevel -= (255 - a_formAlpha);
        
        // clip the alpha level
        if(alphaLevel < 0) alphaLevel = 0;
        if(alphaLevel > 255) alphaLevel = 255;
        
        m_gfx.queueBlob(gfx[valOne], a_drawRect.topLeft.x + m_gfxPosX, a_drawRect.topLeft.y + m_gfxPosY, 0, alphaLevel);
        
        if (m_text !=null && m_text.length() > 0)
        {
            int posY = a_drawRect.topLeft.y + m_textPosY;
            int offset = 0;
            int textLength = m_text.length();
            int iLength;
            
            // getLineLengthWrapped gives the number of characters from offset that fit in
            // m_textWidth; the loop ends when it returns 0.
            while((iLength = m_gfx.getLineLengthWrapped(m_text, offset, m_textWidth, m_fontId)) > 0)
            {
                String textBuffer = m_text.substring(offset, offset + iLength);
                m_gfx.queueText(textBuffer, m_fontId, a_drawRect.topLeft.x + m_textPosX, posY, m_textWidth, 0, 0, alphaLevel);
                posY += m_gfx.getFontLeading(m_fontId);
                // Drawing stops once the next line would start below the draw rectangle.
                if (posY > a_drawRect.topLeft.y + a_drawRect.extent.y) break;   //Don't draw off the rectangle
                offset += iLength;
                // Skips spaces and tabs so each wrapped line does not begin with whitespace.
                while (offset < textLength && 
                		(m_text.charAt(offset) == ' ' || m_text.charAt(offset) == '\011'))  //Strip off spaces and tabs
                		offset++;
            }
        }
    }
    
    /**
     * Draw gadget with selected highlight.
     * @param a_drawRect Rectangle in which to draw the gadget.
     */
    void drawSelection(RectangleType a_drawRect, int a_formAlpha)
    {
        // The default highlight is drawn only when no selected graphic exists, since the selected
        // graphic itself shows the selection.
        if (m_gfxSelected[0] == 65535)
            super.drawSelection(a_drawRect, a_formAlpha);
    }
    
    /**
     * Simulate completion of press interaction, usually pen tap event.
     */
    void toggle ()
    {
        // In a group, only a checkbox whose value is 0 acts; tapping one that is already set
        // leaves it unchanged, yet the event below is still sent.
        if (m_groupId != 65535)
        {
            if (m_value == 0)
            {
                m_parent.setGadgetGroup(m_groupId, m_id);
                markDirty();
            }
        }
        else 
        {
            m_value = (m_value == 0) ? 1 : 0;
            markDirty();
        }
    	// Type 4 event carrying the id, the value as it stands after the parent call and the group
    	// id.
    	AWFGadgetCheckboxEventDataType eventData = new AWFGadgetCheckboxEventDataType();
        eventData.type = 4;
        eventData.id = m_id;
        eventData.newValue = m_value;
        eventData.groupId = m_groupId;
        m_parent.eventGadget(eventData);
        return;
    }
        
    /**
     * Serialise the gadget to the provided XML node.
     * @param a_theNode XML node to fill with data.
     * @return AWSTATUS_OK Gadget checkbox serialized correctly to provided XML node.
     */
    protected AWStatusType xmlSerialise(CAWXMLNode a_theNode)
    {
        AWStatusType status = super.xmlSerialise(a_theNode);
        if (!status.isError())
        {
            // The values returned by the node are stored back into the fields, with null and 0
            // passed as the defaults.
            m_text = a_theNode.addString("m_text", m_text, null);
            m_value = a_theNode.addValue("m_value", m_value, 0);
            status = AWStatusType.AWSTATUS_OK;
        }
        return status;
    }
    
}
