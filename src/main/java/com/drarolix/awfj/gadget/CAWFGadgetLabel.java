package com.drarolix.awfj.gadget;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.gadget.data.AWFGadgetDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetLabelDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.RectangleType;
import com.drarolix.ctlj.xml.CAWXMLNode;

/**
 * Class for Label Gadgets, that display a text message on a Form
 * 
 */
public class CAWFGadgetLabel extends CAWFGadget
{
	// 65535 means "not set" for the sizes and font below
	int m_origWidth = 65535;
	int m_origHeight = 65535;
	int m_textHeight = 0; // the actual height of the text written in the gadget
	int m_fontId = 65535;

	
	/**
	 * Constructor
	 * @param a_parent - The parent that owns this gadget.
	 */
	public CAWFGadgetLabel(CAWFObject a_parent)
	{
		super(a_parent);
        
		setObjectName( "gdtLbl" );
	}

	
	/**
	 * Initialise the Gadget
	 * @param a_genericGadgetData - The descriptor data for this gadget
	 */
	@Override
	public AWStatusType init(AWFGadgetDataType a_genericGadgetData)
	{
		if( !(a_genericGadgetData instanceof AWFGadgetLabelDataType) )
		{
			// Not label descriptor data: only the base initialisation is done
			AWStatusType status = super.init(a_genericGadgetData);
			if (status.isError())
				return status;
			
			status = AWStatusType.AWSTATUS_OK;
			return status;
		}
		else
		{
			// This is the normal case
			AWFGadgetLabelDataType a_gadgetData = (AWFGadgetLabelDataType)a_genericGadgetData;
			AWStatusType status = super.init(a_gadgetData);
			
			if (!status.isError())
			{
				m_id = a_gadgetData.id;
				m_originX = a_gadgetData.posX;
				m_originY = a_gadgetData.posY;
				m_alignment = a_gadgetData.alignment;
				m_origWidth = a_gadgetData.width;
				m_origHeight = a_gadgetData.height;
				m_fontId = a_gadgetData.fontId;
				
				setText(a_gadgetData.text);
				
				updateRectangle();
				
				status = AWStatusType.AWSTATUS_OK;
			}
			return status;
		}
	}

	
	/**
     * Updates the rectangle associated with this gadget based on the current value of width etc
	 */
	@Override
	protected void updateRectangle()
	{
		super.updateRectangle();
		updateSize();
	}

	
	/**
     * Updates the text for this gadget based on the StringResource String
	 * @param a_value The StringResource ID
	 */
	@Override
	protected void setValue(int a_value)
	{
		String newText = m_rsrcManager.getString(a_value);
		setText(newText);
	}

	
	/**
     * Updates the text for this gadget from the String
	 * @param a_text The new text for the gadget
	 */
	@Override
	protected void setText(String a_text)
	{
		markDirty();

		super.setText(a_text);
		
		updateSize();
		
		markDirty();
	}

	/**
	 * Draw the label
	 */
	@Override
	protected void drawGadget( RectangleType a_drawRect, int a_formAlpha )
	{

		if( m_text != null && m_text.length() > 0 )
		{
			int x = a_drawRect.topLeft.x;
			int y = a_drawRect.topLeft.y + (a_drawRect.extent.y-m_textHeight)/2; // Centre text vertically
						
			// Write out as many lines as we can based on the size and alignment specified
			int startIndex = 0;
			final int textLen = m_text.length();
			while( true )
			{			
				int iLength = m_gfx.getLineLengthWrapped( m_text, startIndex, a_drawRect.extent.x, m_fontId );

				// Safety bail on a non-positive length
				if( iLength <= 0 )
					break;
				
				String textBuffer = m_text.substring(startIndex,startIndex+iLength);
			
				m_gfx.queueText(textBuffer, m_fontId, x, y, a_drawRect.extent.x, m_alignment, 0, a_formAlpha);
				
				y += m_gfx.getFontLeading(m_fontId);
				
				if( y > a_drawRect.topLeft.y + a_drawRect.extent.y )
					break;

				startIndex += iLength;

				// Remove any trailing spaces before attempting to read the next line
				while( startIndex < textLen && (m_text.charAt(startIndex) == ' ' || m_text.charAt(startIndex) == '\t') )
					startIndex += 1;
				
				// Skip any line break characters
				if( startIndex < textLen && m_text.charAt(startIndex) == '\n' )
					startIndex += 1;
			}
		}
	}

	void updateSize()
	{
		m_width = m_origWidth;
		m_height = m_origHeight;
		
		// Get the height of the form that owns this gadget into fallbackHeight
		if( m_height == 65535 )
		{
			RectangleType gadgetRect = new RectangleType();
			m_parent.getDrawingRectangle(gadgetRect);
			int fallbackHeight = gadgetRect.extent.y;
			
			// If we don't yet have a valid height and the form isn't resizeable then
			// set the height of the gadget to reach the bottom of the form.
			if( fallbackHeight != 0 && !m_parent.isResizeable() )
				m_height = fallbackHeight - m_originY.pos;
			else
			{
				// Otherwise make the height as big as we can; the text is
				// centred vertically using the actual text height
				m_height = 32767;
			}
		}
		
		if( m_width == 65535 )
		{
			// Get the width of the form that owns this gadget
			RectangleType gadgetRect = new RectangleType();
			m_parent.getDrawingRectangle(gadgetRect);
			
			// Alignment: 2 = right, 1 = centre
			if( m_alignment != 2 &&
					(m_alignment != 1 || m_originX.pos>=gadgetRect.extent.x/2) )
			{
				m_width = gadgetRect.extent.x - m_originX.pos;
			}
			else
			{
				m_width = m_originX.pos;
			}
			if( m_alignment == 1 ) // centre aligned text extends on both sides of m_originX.pos
				m_width *= 2;
		}

		if( m_text != null && m_text.length() > 0 )
		{
			// Find out the height needed for the text if we use the current width
			RectangleType textRect = new RectangleType();
			m_gfx.getTextRectangle(m_text, m_fontId, m_width, textRect);
			
			// Set the width to be the largest width for any single line of text
			m_width = textRect.extent.x;
			
			// Save the height for writing out later
			m_textHeight = textRect.extent.y;
		}
		else
		{
			// reset m_height if we have no text
			m_height = 0;
			m_textHeight = 0;
		}
		if( m_textHeight > m_height )
			m_textHeight = m_height;

		if( m_origHeight == 65535 )
			m_height = m_textHeight;
		
		// Adjust m_posX based on alignment (leave this until last as m_width may have changed as a result of getTextRectangle)
		if (m_alignment == 2)
			m_posX = m_originX.pos - m_width;
		else if (m_alignment == 1)
			m_posX = m_originX.pos - m_width/2;
		else
			m_posX = m_originX.pos;
		
		m_posY = m_originY.pos;
	}
	
	void setFontId(int a_newFontId)
	{
		markDirty();

		m_fontId = a_newFontId;
		updateSize(); // font size may have changed

		markDirty();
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
			m_text = a_theNode.addString("m_text", m_text, null);
			status = AWStatusType.AWSTATUS_OK;
		}
		return status;
	}
	
}
