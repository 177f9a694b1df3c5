package com.drarolix.awfj.gadget;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.gadget.data.AWFGadgetDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetGraphicDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.RectangleType;
import com.drarolix.ctlj.xml.CAWXMLNode;

/**
 * Class for Graphic Gadgets, that display a graphic (Blob) on a Form
 * 
 */
public class CAWFGadgetGraphic extends CAWFGadget
{
	// 65535 means "not set" for the sizes below
	int m_origWidth;
	int m_origHeight;
	int m_alphaLevel;
	
	
	/**
	 * Constructor
	 * @param a_parent - The parent that owns this gadget.
	 */
	public CAWFGadgetGraphic(CAWFObject a_parent)
	{
		super(a_parent);
        
		setObjectName( "gdtGrphc" );

		m_value = 65535;
		m_origWidth = 65535;
		m_origHeight = 65535;
		m_alphaLevel = 0xff;	// 100%
	}

	
    /**
     * Initialise the Gadget
	 * @param a_genericGadgetData - The descriptor data for this gadget
	 */
	@Override
	public AWStatusType init(AWFGadgetDataType a_genericGadgetData)
	{
		AWFGadgetGraphicDataType a_gadgetData = (AWFGadgetGraphicDataType)a_genericGadgetData;
		AWStatusType status = super.init(a_gadgetData);
		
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
			m_value = a_gadgetData.graphicId;
		
			m_alphaLevel = a_gadgetData.alphaLevel; // 0 thru 255, 0 is transparent, 255 is fully opaque.
			m_origWidth = a_gadgetData.width;
			m_origHeight = a_gadgetData.height;
			
			updateRectangle();
			
			status = AWStatusType.AWSTATUS_OK;
		}

		return status;
	}

	
    /**
     * Updates the rectangle associated with this gadget based on the current value of width etc
	 */
	@Override
	protected void updateRectangle()
	{
		// super may reset width/height, so we need to update
		// the width/height (if the graphic id is set)
		super.updateRectangle();
		
		if (m_value != 65535)
		{
				m_width = m_origWidth;
				if (m_width == 65535)
					m_width = m_gfx.getBlobWidth(m_value);
				m_height = m_origHeight;
				if (m_height == 65535)
					m_height = m_gfx.getBlobHeight(m_value);
		}

		// Adjust m_posX based on alignment (2 = right, 1 = centre)
		if (m_alignment == 2)
			m_posX = m_originX.pos - m_width;
		else if (m_alignment == 1)
			m_posX = m_originX.pos - m_width/2;
		else
			m_posX = m_originX.pos;
		
		m_posY = m_originY.pos;
	}

	/**
	 * This sets the value of the gadget
	 * @param a_value - The new value of the gadget
	 */
	@Override
	protected void setValue(int a_value)
	{
		markDirty();

		m_value = a_value;
		updateRectangle();
		
		markDirty();
	}

	/**
	 * Draw the graphic
	 */
	@Override
	protected void drawGadget( RectangleType a_drawRect, int a_formAlpha )
	{
		if( isDirty() && m_value != 65535 )
		{
			// TODO - we should support spriteSheets of images of differring sizes, and only
			// query the size in updateRectangle
			// We currently query the size every frame
			int graphicWidth = m_gfx.getBlobWidth( m_value );
			int graphicHeight = m_gfx.getBlobHeight( m_value );
			
			int x = a_drawRect.topLeft.x + (m_width - graphicWidth) /2;
			int y = a_drawRect.topLeft.y + (m_height - graphicHeight) /2;

			// Add in form alpha
			int totalAlpha = m_alphaLevel - (255 - a_formAlpha);
			
			if( totalAlpha < 0 )
				totalAlpha = 0;
			if( totalAlpha > 255 )
				totalAlpha = 255;
			m_gfx.queueBlob( m_value, x, y, 0, totalAlpha );
		}
	}

	/**
	 * Run Time Type Information: Serialise the contents of Member Variables
	 * to the specified XMLNode.
	 * @param a_theNode - The XML Node to read from
	 */
	@Override
	protected AWStatusType xmlSerialise(CAWXMLNode a_theNode)
	{
		AWStatusType status = super.xmlSerialise(a_theNode);
		if (!status.isError())
		{	
			// Add Information for each Instance member
			m_value = a_theNode.addValue("m_value", m_value, 65535);
			status = AWStatusType.AWSTATUS_OK;
		}
		return status;
	}
}
