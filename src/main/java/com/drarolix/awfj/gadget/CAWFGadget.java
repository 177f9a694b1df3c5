package com.drarolix.awfj.gadget;

import com.drarolix.awfj.CAWFApplication;
import com.drarolix.awfj.CAWFGraphics;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.CAWFResourceManager;
import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.util.RectangleType;
import com.drarolix.ctlj.xml.CAWXMLNode;

/**
 * Base for the widgets inside a form. Positions are kept relative to the drawing rectangle of the
 * owning gadget handler.
 */
public abstract class CAWFGadget extends CAWFObject
{

	protected int m_id;
	protected int m_groupId;
	protected boolean m_visible;
	protected boolean m_selectable;
	protected boolean m_selected;
	protected int m_selectionColour;
	protected int m_selectionAlpha;
	protected String m_text;
	protected int m_value;
	protected int m_posX;
	protected int m_posY;
	protected int m_width;
	protected int m_height;
	protected int m_alignment;
	protected boolean m_penDown;
    protected int m_borderSize;
    protected AWFGadgetPositionType m_originX;
	protected AWFGadgetPositionType m_originY;
	protected int[] m_nearGadgets;
	protected CAWFApplication m_app;
	protected CAWFGraphics m_gfx;
	protected CAWFResourceManager m_rsrcManager;
	CAWFGadgetHandler m_parent;
	CAWFGadgetHandler m_topGroup;

	public CAWFGadget(CAWFObject a_parent)
	{
		super(a_parent);

        m_originX = new AWFGadgetPositionType();
        m_originY = new AWFGadgetPositionType();
		// One neighbour id per navigation direction, indexed by getNextItem's a_direction.
		// updateReferences assumes exactly 4.
		m_nearGadgets = new int[4];
		m_app = getApplication();
		m_gfx = getGraphics();
		m_rsrcManager = getResourceManager();
		
		initObject(OBJECT_GADGET);
		
		// default to visible
		m_visible = true;

	}

	@Override
	public void initParent(CAWFObject a_parent)
	{
		super.initParent(a_parent);

		// The parent is searched by object type 1005. Gadget handlers are constructed with that
		// type.
		m_parent = (CAWFGadgetHandler)getParent(OBJECT_GADGETHANDLER);

		if (m_parent != null)
		{
			// Always look up the top handler here, as forms may be reused without being relinked
			m_topGroup = m_parent.getTopHandler();
		}
		else
		{
			// Gadget with no gadgethandler parent must be a gadget handler itself.
			// If not the case then gadget should never have it's draw function called.
			if (getObjectType() == OBJECT_GADGETHANDLER)				
				m_topGroup = (CAWFGadgetHandler)this;
		}
	}

	public AWStatusType init(AWFGadgetDataType a_gadgetData)
	{
		// Unlike initParent, there is no type check. Without a handler parent, this cast requires
		// the gadget to be a CAWFGadgetHandler.
		m_parent = (CAWFGadgetHandler)getParent(OBJECT_GADGETHANDLER);

		if (m_parent != null)
			m_topGroup = m_parent.getTopHandler();
		else
			m_topGroup = (CAWFGadgetHandler)this;
		
		return AWStatusType.AWSTATUS_OK;
	}

	public void update()
	{
	}

	public AWStatusType keyPress(int a_keyPressed, boolean a_hardKey)
    {
        return AWStatusType.AWSTATUS_IGNORED;
    }
	
	public AWStatusType penTap(AWMouseStatusType a_tPenStatus, int a_penX, int a_penY)
	{
		return AWStatusType.AWSTATUS_IGNORED;
	}

	public void draw(int a_formAlpha)
    {
        RectangleType formRect = new RectangleType();
		RectangleType gadgetRect;

		if (m_parent == null)
			// Gadget with no gadgethandler parent must be a gadget handler itself.
			// If not the case then gadget should never have it's draw function called.
			// Note: gadgethandler for offset purposes is top handler in the case of child gadget handlers
			m_topGroup.getDrawingRectangle(formRect);
		else
			m_parent.getDrawingRectangle(formRect);

        // Offsets the gadget by the handler's drawing origin. A drawing rect at (10,20) with
        // m_posX=5, m_posY=8 gives a gadget rect at (15,28).
        gadgetRect = new RectangleType(formRect.topLeft.x+m_posX, formRect.topLeft.y+m_posY, m_width, m_height);

        // The selection is queued before the gadget, so the gadget paints over its highlight.
        if (m_selected)
            drawSelection(gadgetRect, a_formAlpha);

		drawGadget(gadgetRect, a_formAlpha);
    }

    public void setPosition(AWFGadgetPositionType a_newPosX, AWFGadgetPositionType a_newPosY)
	{
		// Marks the current area dirty before the origin changes, so the old position is
		// repainted.
		markDirty();

        // Update the x position if a new one is given
        if (a_newPosX != null)
        {
            m_originX.pos = a_newPosX.pos;
            m_originX.relative = a_newPosX.relative;
            m_originX.baseId = a_newPosX.baseId;
            m_originX.align = a_newPosX.align;
            m_originX.offset = a_newPosX.offset;
        }

        // Update the y position if a new one is given
        if (a_newPosY != null)
        {
            m_originY.pos = a_newPosY.pos;
            m_originY.relative = a_newPosY.relative;
            m_originY.baseId = a_newPosY.baseId;
            m_originY.align = a_newPosY.align;
            m_originY.offset = a_newPosY.offset;
        }

		// Update the gadget's various positional data
		updateRectangle();
	}

    protected void updateRectangle()
	{
        int origX;
        int origY;
        RectangleType baseRect = new RectangleType();
        int baseId;
        boolean gotResult;
        CAWFGadget gadget;
        AWFGadgetPositionType posX = new AWFGadgetPositionType();
        AWFGadgetPositionType posY = new AWFGadgetPositionType();

		// Mark the current area dirty before the position may change
		markDirty();

		// If the x pos is relative, calculate the actual pos from the pos of the base gadget
		// Also calculate any other related details
        if (m_originX.relative)
        {
            // Find the base gadget and use its top left as the origin for this gadget's x-pos
			origX = 0;
            baseId = m_originX.baseId;
            gotResult = false;
			// loop through gadgets to find first non relative x up the tree
            while (!gotResult && baseId != 0xFFFF)
            {
                gadget = m_parent.findGadget(baseId, true);
                if (gadget != null)
                {
                    // If base gadget is visible, use it as our relative base
                    // Otherwise use its base's X position as our base
                    if ((gadget).isVisible())
                    {
                        gadget.getRectangle(baseRect);
                        origX = baseRect.topLeft.x;
                        gotResult = true;
                    }
                    else
                    {
                        (gadget).getOriginData(posX, posY);
                        if (!posX.relative)
                        {
                            gadget.getRectangle(baseRect);
                            origX = baseRect.topLeft.x;
                            gotResult = true;
                        }
                        else
                        {
                            baseId = posX.baseId;
                        }
                    }
                }
				else
				{
					// gadget not on this page anymore. baseID still refers to it. Don't want to loop forever
					baseId = 0xFFFF;
				}
            }

            // Adjust data based on the alignment of the base gadget (left, center, right)
            switch (m_originX.align)
            {
            case 1:
                origX += (baseRect.extent.x/2);
                break;
            case 2:
                origX += baseRect.extent.x;
                break;
            default:
                break;
            }
            // Adjust by the origin offset and store result as our X position
            m_originX.pos = (m_originX.offset + origX);
        }

        // If the y pos is relative, calculate the actual pos from the pos of the base gadget
        if (m_originY.relative)
        {
            // Find the base gadget and use its top left as the origin for this gadget's y position
            origY = 0;
            baseId = m_originY.baseId;
            gotResult = false;
			// loop through gadgets to find first non relative y up the tree
            while (!gotResult && baseId != 0xFFFF)
            {
                gadget = m_parent.findGadget(baseId, true);
                if (gadget != null)
                {
                    // If base gadget is visible, use it as our relative base
                    // Otherwise use its base's y-position as our base
                    if (gadget.isVisible())
                    {
                        gadget.getRectangle(baseRect);
                        origY = baseRect.topLeft.y;
                        gotResult = true;
                    }
                    else
                    {
                        gadget.getOriginData(posX, posY);
                        if (!posY.relative)
                        {
                            gadget.getRectangle(baseRect);
                            origY = baseRect.topLeft.y;
                            gotResult = true;
                        }
                        else
                        {
                            baseId = posY.baseId;
                        }
                    }
                }
				else
				{
					// gadget not on this page anymore. baseID still refers to it. Don't want to loop forever
					baseId = 0xFFFF;
				}
            }

            // Adjust data based on the alignment of the base gadget (top, middle, bottom)
            switch (m_originY.align)
            {
            case 1:
                origY += (baseRect.extent.y/2);
                break;
            case 4:
                origY += baseRect.extent.y;
                break;
            default:
                break;
            }
            // Adjust by the origin offset and store result as our y-position
            m_originY.pos = (m_originY.offset + origY);
        }

		markDirty();
	}

    /**
     * a_naviData and the origins are the removed gadget's own data, so references are handed on to
     * whatever it referred to.
     */
    void updateReferences(int a_removedId, int[] a_naviData, AWFGadgetPositionType a_originX, AWFGadgetPositionType a_originY)
    {
        // If we were pointing to the removed gadget, update our ref according to its data
        for (int i = 0; i < 4; i++)
        {
            // Example: if m_nearGadgets[2] is 7 and gadget 7 is removed with a_naviData[2] of 9,
            // this entry becomes 9.
            if (m_nearGadgets[i] == a_removedId)
            {
                m_nearGadgets[i] = a_naviData[i];
            }
        }

        // Fix up any positional references to the removed gadget
        if (m_originX.relative && m_originX.baseId == a_removedId)
        {
            // If the removed gadget was relative, base our data on the base it referenced
            // Otherwise make our position absolute at zero
            if (a_originX.relative)
            {
                m_originX.baseId = a_originX.baseId;
            }
            else
            {
                m_originX.pos = 0;
                m_originX.relative = false;
            }
        }
        if (m_originY.relative && m_originY.baseId == a_removedId)
        {
            // If the removed gadget was relative, base our data on the base it referenced
            // Otherwise make our position absolute at zero
            if (a_originY.relative)
            {
                m_originY.baseId = a_originY.baseId;
            }
            else
            {
                m_originY.pos = 0;
                m_originY.relative = false;
            }
        }
    }

	// Gets the size relative to topleft of parent form. NOT the gadget handler it is in.
	public void getRectangle(RectangleType a_rect)
	{
		a_rect.topLeft.x = m_posX;
		a_rect.topLeft.y = m_posY;
		a_rect.extent.x = m_width;
		a_rect.extent.y = m_height;
	}

	public void markDirty()
	{
		RectangleType drawRect = new RectangleType();
		
		if (m_parent == null)
			// Gadget with no gadgethandler parent must be a gadget handler itself.
			// If not the case then gadget should never have it's draw function called.
			// Note: gadgethandler for offset purposes is top handler in the case of child gadget handlers
			m_topGroup.getDrawingRectangle(drawRect);
		else
			m_parent.getDrawingRectangle(drawRect);

		m_gfx.setRectDirty(drawRect.topLeft.x + m_posX, drawRect.topLeft.y + m_posY, m_width, m_height);
	}

	public boolean isDirty()
	{
		RectangleType drawRect = new RectangleType();
		
		if (m_parent == null)
			// Gadget with no gadgethandler parent must be a gadget handler itself.
			// If not the case then gadget should never have it's draw function called.
			// Note: gadgethandler for offset purposes is top handler in the case of child gadget handlers
			m_topGroup.getDrawingRectangle(drawRect);
		else
			m_parent.getDrawingRectangle(drawRect);

		return m_gfx.isRectDirty(drawRect.topLeft.x + m_posX, drawRect.topLeft.y + m_posY, m_width, m_height);
	}

	public int getId()
	{
		return m_id;
	}

	public int getGroupId()
	{
		return m_groupId;
	}

	public boolean isSelectable()
	{
		return m_selectable;
	}

	public boolean isEnabled()
	{
		return true;
	}

	public void setSelected(boolean a_selected)
    {
		// The selection event and the scroll into view happen only when selecting, never when
		// deselecting.
		if (a_selected)
		{
			// Notify the form that the selection has changed
            AWFFormEventDataType eventData = new AWFFormEventDataType();
			eventData.evtType = AWFFormEventType.AWFFORM_SELECTIONCHANGE;
			eventData.id = m_id;

			if (m_parent != null)
				m_parent.eventForm(eventData);
			else
				m_topGroup.eventForm(eventData);

			// Scroll to make the newly selected gadget visible
			if (m_parent != null)
				m_parent.makeVisible(m_posX, m_posY, m_width, m_height);
		}
		
		// Mark gadget as dirty, then update the highlight
        markDirty();
		m_selected = a_selected;
    }

	public boolean isSelected()
	{
		return m_selected;
	}
	
	public void getOriginData(AWFGadgetPositionType a_originX, AWFGadgetPositionType a_originY)
	{
		a_originX.clone(m_originX);
		a_originY.clone(m_originY);
	}

	int getNextItem(int a_direction)
    {
    	return m_nearGadgets[a_direction];
    }
    
	/**
	 * Returns the internal array itself; writes by the caller change this gadget's navigation.
	 */
	public int[] getNextItemArray()
	{
		return m_nearGadgets;
	}

	protected void setValue(int a_value)
	{
		m_value = a_value;
		markDirty();
	}

	int getValue()
    {
    	return m_value;
    }

	/**
	 * Unlike setValue, this does not mark the gadget dirty.
	 */
	protected void setText(String a_text)
	{
		m_text = a_text;
	}

	protected void replaceTokenInString(String a_token, String a_text)
	{
		m_text = CAWFTools.replaceTokenInString(m_text, a_token, a_text);
	}

	public String getText()
    {
    	return m_text;
    }

	abstract protected void drawGadget(RectangleType a_gadgetRect, int a_formAlpha);

	void setFont(int a_fontId)
	{
	}

	public void setAlignment(int a_align)
	{
		m_alignment = a_align;
	}

	void drawSelection(RectangleType a_drawRect, int a_formAlpha)
	{
        // The highlight is queued only if that area is already dirty.
        if (m_gfx.isRectDirty(a_drawRect))
        {
    		m_gfx.queueFilledRectangle(a_drawRect, 0, m_selectionAlpha, m_selectionColour);	// no borders
        }
	}

	CAWFGadget getGadget()
	{
		return this;
	}
    
    
	public boolean isVisible()
	{
		return m_visible;
	}

	public void setVisible(boolean a_visible)
	{
		m_visible = a_visible;
		markDirty();
	}

    @Override
    protected AWStatusType xmlSerialise(CAWXMLNode a_theNode)
    {
        // Only the visible flag is persisted here, defaulting to true.
        m_visible = a_theNode.addBoolean("visible", m_visible, true);

        return AWStatusType.AWSTATUS_OK;
    }

}
