package com.drarolix.awfj.gadget;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.gadget.data.AWFGadgetButtonDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.util.RectangleType;
import com.drarolix.ctlj.xml.CAWXMLNode;

/**
 * CAWFGadgetButton: Actual button gadgets
 *
 */
public class CAWFGadgetButton extends CAWFGadget {

	protected int m_fontId;
	protected int m_textHeight;
	/**
	 * Graphic slots: [0] is drawn at the left edge, [1] is tiled across the middle and [2] is
	 * drawn at the right edge. A slot holding 65535 is skipped by updateSize and drawGadget.
	 */
	protected int[] m_gfxNormal = new int[3];
	protected int[] m_gfxPressed = new int[3];
	protected int[] m_gfxHighlighted = new int[3];
	protected boolean m_pressed;
	protected int m_alphaLevelNormal;
	protected int m_alphaLevelPressed;
	protected int m_alphaLevelHighlighted;
	/**
	 * Minimum content width from the gadget data, with borders added on top. 65535 means no
	 * minimum, so the width follows the text and graphics.
	 */
	protected int m_origWidth;
	protected boolean m_enabled;
	
    /**
     * CAWFGadgetButton constructor
     * @param a_parent Parent form for this Gadget.
     */
    public CAWFGadgetButton(CAWFObject a_parent)
    {
        super(a_parent);
        setObjectName("gdtButton");
        m_selectable = true;
        m_pressed = false;
        // Every slot starts at 65535 so that sizing and drawing fall back to text only until init
        // supplies graphic ids.
        m_gfxNormal[0] = 65535;
        m_gfxNormal[1] = 65535;
        m_gfxNormal[2] = 65535;
        m_gfxPressed[0] = 65535;
        m_gfxPressed[1] = 65535;
        m_gfxPressed[2] = 65535;
        m_gfxHighlighted[0] = 65535;
        m_gfxHighlighted[1] = 65535;
        m_gfxHighlighted[2] = 65535;
        m_alphaLevelNormal = 255;
        m_alphaLevelPressed = 255;
        m_alphaLevelHighlighted = 255;
        m_origWidth = 65535;
        m_enabled = true;
    }
    
    /**
     * Initialise the gadget from passed data.
     * @param a_genericGadgetData Gadget data to use for initialisation.
     * @return AWSTATUS_OK Gadget Button initialised correctly.
     */
    public AWStatusType init(AWFGadgetDataType a_genericGadgetData)
    {
        // Any other data type throws here, before super.init runs.
        AWFGadgetButtonDataType a_gadgetData = (AWFGadgetButtonDataType)a_genericGadgetData;
        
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
            
            m_gfxNormal[0]      = a_gadgetData.gfxNormal[0];
            m_gfxNormal[1]      = a_gadgetData.gfxNormal[1];
            m_gfxNormal[2]      = a_gadgetData.gfxNormal[2];
            m_gfxPressed[0]     = a_gadgetData.gfxPressed[0];
            m_gfxPressed[1]     = a_gadgetData.gfxPressed[1];
            m_gfxPressed[2]     = a_gadgetData.gfxPressed[2];
            // The data's "selected" graphics and alpha feed the highlighted state.
            m_gfxHighlighted[0] = a_gadgetData.gfxSelected[0];
            m_gfxHighlighted[1] = a_gadgetData.gfxSelected[1];
            m_gfxHighlighted[2] = a_gadgetData.gfxSelected[2];
            
            m_alphaLevelNormal      = a_gadgetData.alphaNormal;
            m_alphaLevelPressed     = a_gadgetData.alphaPressed;
            m_alphaLevelHighlighted = a_gadgetData.alphaSelected;
            m_fontId = a_gadgetData.fontId;
            
            // Font, border, alignment, origin and this width must all be set before setText,
            // because setText calls updateSize, which reads them.
            m_origWidth = a_gadgetData.width;
            setText(a_gadgetData.label);
            // This sizes the gadget again after the base rectangle is updated.
            updateRectangle();
            
            status = AWStatusType.AWSTATUS_OK;
        }
        return status;
    }
    
    /**
     * Handle key press.
     * @param a_keyPressed Code of key pressed.
     * @param a_hardKey Flag if the key is hard or soft.
     * @return AWSTATUS_IGNORED Gadget Button did not handle the event.
     * @return AWSTATUS_HANDLED Gadget Button handled the event.
     */
    public AWStatusType keyPress(int a_keyPressed, boolean a_hardKey)
    {
        AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
        // Only a hard key with code 13 presses the button. Every other key is returned as ignored.
        if (a_hardKey && a_keyPressed == 13 && m_enabled){
            pressButton();
            status = AWStatusType.AWSTATUS_HANDLED;
        }
        return status;
    }
    
    /**
     * Handle pen tap event.
     * @param a_tPenStatus Pen status event.
     * @param a_penX X co-ordinate location of event.
     * @param a_penY Y co-ordinate location of event.
     * @return AWSTATUS_IGNORED Gadget Button did not handle the event.
     * @return AWSTATUS_HANDLED Gadget Button handled the event.
     */
    public AWStatusType penTap(AWMouseStatusType a_tPenStatus, int a_penX, int a_penY)
    {
        AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
        // The hit test includes both edges, so a gadget 40 wide accepts 41 pixel columns.
        if ((a_penX >= m_posX) && (a_penX <= m_posX + m_width) && (a_penY >= m_posY) && (a_penY <= m_posY + m_height))
        {
            // Right-button events and left drags select the gadget. A left press selects it only
            // if it is not selected already, and falls through to start the press.
            if ((a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_RMOVE) || (a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_RDOWN)
                  || (a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LMOVE) || (a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN && !isSelected()))
            {
                m_topGroup.setSelectedGadget(m_id);
                status = AWStatusType.AWSTATUS_HANDLED;
            }    
            if (a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN)
            {
                m_pressed = true;
                markDirty();
                status = AWStatusType.AWSTATUS_HANDLED;
            }
            else if (m_pressed && a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LUP)
            {
                m_pressed = false;
                markDirty();
                if (m_enabled) pressButton();
                status = AWStatusType.AWSTATUS_HANDLED;
            } else if (m_pressed && a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_CANCEL) {
                m_pressed = false;
                markDirty();
                status = AWStatusType.AWSTATUS_HANDLED;
            }
        } else {
            // Leaving the area drops the pressed look. The event is still reported as ignored.
            if (m_pressed)
            {
                m_pressed = false;
                markDirty();
            }
        }
        return status;
    }
  
    /**
     * Update the internal rectangle of this gadget, then its size.
     */
    protected void updateRectangle ()
    {
        super.updateRectangle();
        updateSize();
    }
 
    /**
     * Set the gadget's value.
     * @param a_value int value to set to the gadget.
     */
    protected void setValue (int a_value)
    {
        // The value is taken as a string resource id, not shown as a number.
        String newText = m_rsrcManager.getString(a_value);
        setText(newText);
    }
    
    /**
     * Set the gadget's text.
     * @param a_text String text to set on the gadget.
     */
    protected void setText(String a_text)
    {
        super.setText(a_text);
        updateSize();
        markDirty();
    }
        
    /**
     * Set the gadget's font.
     * @param a_fontId Font identifier to set.
     */
    void setFont (int a_fontId)
    {
        markDirty();
        m_fontId = a_fontId;
        updateSize();
        markDirty();
    }

    /**
     * Update the gadget's size.
     */
    void updateSize ()
    {
        // Width example: text 50 wide with a 16-wide middle tile needs 4 tiles (64). Adding 8-wide
        // end caps gives 80, and a border of 2 gives 84.
        int w = 0;
        
        m_width = 0;
        m_height = 0;
        if (m_fontId != 65535 && m_text != null)
        {
            RectangleType textRect = new RectangleType();
            m_gfx.getTextRectangle(m_text, m_fontId, m_gfx.getScreenWidth(), textRect);
            w = textRect.extent.x;
            m_textHeight = textRect.extent.y;
            m_height = m_textHeight;
        }
        if (m_gfxNormal[0] != 65535)
        {
            // The tiled layout applies only with non-empty text and a middle graphic. Otherwise
            // the left graphic alone sets a minimum width.
            if (m_text != null && m_text.length() > 0 && m_gfxNormal[1] != 65535)
            {
                int blobW = m_gfx.getBlobWidth(m_gfxNormal[1]);
                int blobCount = blobW > 0 ? w / blobW : 0;
                if (blobW * blobCount < w) blobCount++;
                w = blobW * blobCount + m_gfx.getBlobWidth(m_gfxNormal[0]) + m_gfx.getBlobWidth(m_gfxNormal[2]);
            } else {
                int blobW = m_gfx.getBlobWidth(m_gfxNormal[0]);
                if (blobW > w) w = blobW;
            }
            // The height is the taller of the text and the left graphic.
            if ((m_gfx.getBlobHeight(m_gfxNormal[0]) > m_height)) {
                m_height = m_gfx.getBlobHeight(m_gfxNormal[0]);
            }
        }
        // A larger requested width wins, so the button can be wider than its content but never
        // narrower.
        if (m_origWidth != 65535 && m_origWidth > w)
            m_width = m_origWidth;
        else m_width = w;
        
        m_width += 2 * m_borderSize;
        m_height += 2 * m_borderSize;
        
        // Alignment 2 puts the right edge on the origin and 1 centres on it. For example, origin
        // 100 and width 84 give a left edge of 58.
        if (m_alignment == 2)
            m_posX = m_originX.pos - m_width;
        else if (m_alignment == 1)
            m_posX = m_originX.pos - m_width / 2;
        else
            m_posX = m_originX.pos;
        m_posY = m_originY.pos;
    }
    
    /**
     * Draw the gadget.
     * @param a_drawRect Rectangle in which to draw the gadget.
     */
    protected void drawGadget(RectangleType a_drawRect, int a_formAlpha)
    {
        // Nothing is queued unless the gadget is dirty.
        if (isDirty())
        {
        	int[] gfx = m_gfxNormal;
        	int alphaLevel = m_alphaLevelNormal;
            // The pressed graphic is used only while enabled. Pressed takes priority over
            // highlighted.
            if (m_pressed && m_gfxPressed[0] != 65535 && m_enabled)
            {
            	gfx = m_gfxPressed;
            	alphaLevel = m_alphaLevelPressed;
            }
            else if (m_selected && m_gfxHighlighted[0] != 65535)
            {
            	gfx = m_gfxHighlighted;
            	alphaLevel = m_alphaLevelHighlighted;
            }
            
            if(!m_enabled){
            	// Disabled buttons ignore their state alpha. After the form fade, form alpha 200
            	// gives 100 - 55 = 45.
            	alphaLevel = 100;
            }
            
            // adjust the alpha according to our form's amount
            alphaLevel -= (255 - a_formAlpha);
            
            // clip the alpha level
            if(alphaLevel < 0) alphaLevel = 0;
            if(alphaLevel > 255) alphaLevel = 255;
        
            if (gfx[0] != 65535)
            {
            	final int startX = a_drawRect.topLeft.x + m_borderSize;
                m_gfx.queueBlob(gfx[0], startX, a_drawRect.topLeft.y + m_borderSize, 0, alphaLevel);
                if (m_text != null && m_text.length() > 0 && gfx[2] != 65535)
                {
                	// r is where the right cap starts, inset by the border and the cap's width.
                	final int r = a_drawRect.topLeft.x + a_drawRect.extent.x - (m_gfx.getBlobWidth(gfx[2]) + m_borderSize);
                	final int blobW = m_gfx.getBlobWidth(gfx[1]);
                	// The pipe is flushed before the clip is pushed and again before it is popped,
                	// so the clip covers only the middle tiles queued in between.
                	m_gfx.flushPipe();
                	// The clip ends at the right cap, so the last middle tile is cut off rather
                	// than drawn under the cap.
                	m_gfx.pushClipRectangle(startX, a_drawRect.topLeft.y + m_borderSize, r - startX, m_gfx.getBlobHeight(gfx[1]));
                	
                	int x = startX + m_gfx.getBlobWidth(gfx[0]);
                	// The blobW > 0 check stops an endless loop when the middle graphic has zero
                	// width.
                	while (x < r && blobW > 0)
                	{
                        m_gfx.queueBlob(gfx[1], x, a_drawRect.topLeft.y + m_borderSize, 0, alphaLevel);
                        x += blobW;
                	}
                	m_gfx.flushPipe();
                	m_gfx.popClipRectangle();
                    m_gfx.queueBlob(gfx[2], r, a_drawRect.topLeft.y + m_borderSize, 0, alphaLevel);
                }
            }
            if (m_text !=null && m_text.length() > 0)
            {
                // Text is centred vertically. With rect height 30 and text height 12, it starts 9
                // down.
                int startY = a_drawRect.topLeft.y + (a_drawRect.extent.y - m_textHeight)/2;
                m_gfx.queueWrappedText(m_text, m_fontId, a_drawRect.topLeft.x, startY, a_drawRect.extent.x, 1, 0, alphaLevel);
            }
        }
    }
    
    /**
     * Draw gadget with selected highlight.
     * @param a_drawRect Rectangle in which to draw the gadget.
     */
    protected void drawSelection(RectangleType a_drawRect, int a_formAlpha)
    {
        // A highlighted graphic replaces the default selection drawing entirely.
        if (m_gfxHighlighted[0] == 65535)
            super.drawSelection(a_drawRect, a_formAlpha);
    }
   
    /**
     * Enable this Button.
     * @param enable True to enable this gadget.
     */
    public void setEnabled(boolean enable){
    	m_enabled = enable;
    	markDirty();
    }
    
    /**
     * @return True if this gadget is enabled.
     */
    public boolean isEnabled(){
    	return m_enabled;
    }
    
    /**
     * Simulate completion of a button press usually a pen tap.
     */
    protected void pressButton()
    {
        // Sent to the parent on both a hard-key press and a pen release inside the gadget.
        AWFGadgetEventDataType eventData = new AWFGadgetEventDataType();
        eventData.type = 1;
        eventData.id = m_id;
        m_parent.eventGadget(eventData);
        return;
    }
    
    /**
     * Serialise this gadget to the provided XML node
     * @param a_theNode XML node to fill with data.
     * @return AWSTATUS_OK Gadget Button serialised correctly.
     */
    protected AWStatusType xmlSerialise (CAWXMLNode a_theNode)
    {
        AWStatusType status = super.xmlSerialise(a_theNode);
        if (!status.isError())
        {
            // Fields are reassigned from the node calls, so the same method both writes and
            // restores them.
            m_text = a_theNode.addString("m_text", m_text, null);
            m_origWidth = a_theNode.addValue("m_origWidth", m_origWidth, 0);
            status = AWStatusType.AWSTATUS_OK;
        }
        return status;
    }
    
}
