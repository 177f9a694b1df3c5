/*
 * Builds and runs a two-button soft-key menu bar whose layout is read from a wire stream. The init
 * methods read a font id and two button records. They place a left button at the left edge and a
 * right button toward the right, and size the bar to enclose them at the top or bottom of the
 * screen. Key presses and pen events are routed to the nested button class, and a completed
 * selection is sent as an item-select event to the enclosing form. Drawing goes through dirty
 * rectangles on the shared graphics object, so a button is redrawn only when its area has been
 * marked dirty.
 */
package com.drarolix.awfj.gadget;

import com.drarolix.awfj.CAWFApplication;
import com.drarolix.awfj.CAWFGraphics;
import com.drarolix.awfj.CAWFMetrics;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.CAWFResourceManager;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.util.CAWWireInputStream;

public class CAWFMenu extends CAWFObject
{
	/**
	 * One menu button, which keeps its own press state and screen rectangle and reaches graphics
	 * and resources through its parent menu. A blob or string id of 0xFFFF means none.
	 */
	static final class CAWFQMButton 
	{
		int m_stringId;
		int m_actionId;
		int m_flags; 
		int m_downBlobId; 
		int m_downAlphaLevel;
		int m_upBlobId;
		int m_upAlphaLevel;
		int m_popupAlign;
		/**
		 * When non-null, shown instead of the resource string for m_stringId.
		 */
		String m_string;

		CAWFMenu m_parent; // Associated menu bar

		boolean m_active = false;
		/**
		 * Press state: 1 while held with the pen inside, -1 while held but dragged outside, 0 when
		 * released.
		 */
		int m_pressed = 0;
		int m_X = 0;
		int m_Y = 0;
		int m_width = 0;
		int m_height = 0;

		CAWFQMButton()
		{
			super();
		}
		
		void init ( int a_stringId,
				 	int a_actionId,
		 			int a_flags, 
				 	int a_posX,
				 	int a_posY,
				 	int a_downBlobId, 
				 	int a_downAlphaLevel,
				 	int a_upBlobId,
				 	int a_upAlphaLevel,
				 	int a_popupAlign,				 	
				 	CAWFMenu a_parent
				 )
		{
			m_parent = a_parent;
			m_active = true;
			m_pressed = 0;
			m_stringId = a_stringId;
			m_actionId = a_actionId;
			m_flags = a_flags; 
			m_downBlobId = a_downBlobId; 
			m_downAlphaLevel = a_downAlphaLevel;
			m_upBlobId = a_upBlobId;
			m_upAlphaLevel = a_upAlphaLevel;
			m_popupAlign = a_popupAlign;
			m_X = a_posX;
			m_Y = a_posY;
			
			// Blob buttons take the size of their up image. Text-only buttons span half the screen
			// width and one line of the menu font, so the parent's m_fontId must be read before
			// init is called.
			if (m_upBlobId != 0xFFFF)
			{
				m_width = m_parent.m_gfx.getBlobWidth(m_upBlobId);
				m_height = m_parent.m_gfx.getBlobHeight(m_upBlobId);
			}
			else
			{
				m_width = m_parent.m_gfx.getScreenWidth()/2;
				m_height = m_parent.m_gfx.getFontLeading(a_parent.m_fontId);
			}
        }

		void update () 
		{	
			if (!m_active)
				return;
				
			if (m_pressed > 0)
			{	
				if (m_pressed < 0)
				{
					m_pressed = 0;
					markDirty();
				}
			}
		}

                /**
                 * Key presses carry no position, so an active button accepts any key routed to it;
                 * the menu decides which key reaches which button.
                 */
                AWStatusType keyPress()
                {
			AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

			if (!m_active)
				return status;
			
			status = AWStatusType.AWSTATUS_HANDLED;

                        return status;
                }

		AWStatusType penTap( AWMouseStatusType a_tPenStatus, int a_penX, int a_penY )
		{
			AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

			if (!m_active)
				return status;

			// Button down
			if (a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN)
			{
				// The hit test includes both edges, so a button at m_X = 0 with width 40 accepts x
				// values 0 through 40.
				if ( (a_penX >= m_X) && (a_penX <= m_X + m_width) &&
					 (a_penY >= m_Y) && (a_penY <= m_Y + m_height))
				{
					status = AWStatusType.AWSTATUS_HANDLED;
					m_pressed = 1;
					markDirty();
				}
			} 
			
			// Dragged pen
			else if (a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LMOVE)
			{
				// If pushed, roll off/on to select
				if (m_pressed != 0)
				{
					status = AWStatusType.AWSTATUS_HANDLED;
					// Sliding off keeps the press alive at -1, so returning onto the button
					// highlights it again. Draw shows the up image for any value not above zero.
					m_pressed = ( (a_penX >= m_X) && (a_penX <= m_X + m_width) &&
								  (a_penY >= m_Y) && (a_penY <= m_Y + m_height)) ? 1 : -1;
					markDirty();
				} 
			}
			
			// Button up
			else if (a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LUP)
			{
				if (m_pressed != 0)
				{
					status = AWStatusType.AWSTATUS_HANDLED;
					
					// Release always clears the press and redraws. Only a release inside the
					// rectangle reports OK, which the menu treats as a selection, so dragging off
					// and lifting cancels.
					m_pressed = 0;
					markDirty();

					if ( (a_penX >= m_X) && (a_penX <= m_X + m_width) &&
						 (a_penY >= m_Y) && (a_penY <= m_Y + m_height))
					{
						status = AWStatusType.AWSTATUS_OK;
					}
				}
			} 

			return status;
		}
		
		void draw(int a_fontId)
		{
			if (!m_active)
				return;

			// Skipped unless something marked this rectangle dirty, such as a press change or the
			// menu's own markDirty.
			if (!isDirty())
				return;

			// The down image is used only while pressed inside, and only if one was supplied.
			int blobId = m_upBlobId;
			if ((m_pressed > 0) && (m_downBlobId != 0xFFFF))
				blobId = m_downBlobId;

			if (blobId != 0xFFFF)
			{
				blobId = ((m_pressed > 0) && (m_downBlobId != 0xFFFF)) ? m_downBlobId : m_upBlobId;
				m_parent.m_gfx.queueBlob(blobId, m_X, m_Y, 0, 255);
			}

			if (m_stringId != 0xFFFF)
			{
				// Centers the text line vertically and rounds an odd gap downward. Height 20 with
				// leading 13 leaves 7, giving an offset of 3 plus 1, so the text starts at m_Y +
				// 4.
				int fontPosY = m_Y + ((m_height - m_parent.m_gfx.getFontLeading(a_fontId)) / 2);
				if (((m_height - m_parent.m_gfx.getFontLeading(a_fontId)) % 2) == 1)
					fontPosY = fontPosY + 1;
					
				String label;
				if (m_string != null)
					label = m_string;
				else
					label = m_parent.m_rsrc.getString(m_stringId);
					
				// A missing resource string leaves the button showing only its image.
				if (label != null)
					m_parent.m_gfx.queueText(label, a_fontId, m_X, fontPosY, m_width, 1, 0, 255);
			}
		}

		void markDirty()
		{
			m_parent.m_gfx.setRectDirty(m_X, m_Y, m_width, m_height);
		}
		
		boolean isDirty()
		{
			return (m_parent.m_gfx.isRectDirty(m_X, m_Y, m_width, m_height));
		}
		
		void clear()
		{
			m_active = false;
		}
		
		boolean isMenuButton() 
		{
			// Bit 1 (value 2) of the stream flags marks a button reachable through the soft-key
			// path in keyPress.
			return ((m_flags & 1<<1) == 1<<1);
		}

		int getActionID()
		{
			return m_actionId;
		}
		
		int getHeight()
		{
			return m_parent.m_gfx.getBlobHeight(this.m_upBlobId);
		}
	}

	int m_fontId = 0;
	
	/**
	 * Index 0 is the left button and index 1 the right. An entry stays null when the stream marked
	 * that button absent.
	 */
	CAWFQMButton[] m_buttons = new CAWFQMButton[2];
	
	/**
	 * Only the low two bits of the alignment flags are kept; bit 0 set places the buttons at the
	 * top of the screen.
	 */
	int m_alignFlags;

	CAWFGraphics m_gfx;
	CAWFResourceManager m_rsrc;
	CAWFMetrics m_metrics;

	int m_id;

	int m_posX;
	int m_posY;
	int m_width;
	int m_height;
	
	boolean m_active;
	boolean m_delete;
    
    /**
     * Graphics, resources and metrics are fetched from the object tree once here and shared by
     * both buttons. The menu stays inactive with id 0xFFFF until init runs.
     */
    public CAWFMenu ( CAWFObject a_parent )
    {
    	super(a_parent);

		// Set default values
    	m_gfx = getGraphics();

		m_delete = false;
    	m_id = 0xFFFF;
		m_posX = 0;
		m_posY = 0;
		m_width = 0;
		m_height = 0;
		m_active = false;

		m_rsrc = getResourceManager();
    	m_metrics = getMetrics();

    	initObject( OBJECT_MENU );
    }

	@Override
	public void initParent ( CAWFObject a_parent )
	{
		super.initParent ( a_parent );
	}

	public AWStatusType init( int a_id, CAWWireInputStream a_stream )
	{
		// Peeks at the second byte of the record to use as alignment flags, then rewinds so the
		// full init reads the record from its start.
		a_stream.mark(2);
		a_stream.skip(1);
		
		int flags = (a_stream.readUInt8());
		
		a_stream.reset();
		
		m_id = a_id; 		

		return init( a_id, a_stream, 0, 0, flags );
	}

	public AWStatusType init( int a_id, CAWWireInputStream a_stream, int a_posX, int a_posY, int a_alignFlags )
	{		
		AWStatusType status = AWStatusType.AWSTATUS_ERROR;

		m_id = a_id;

		// Go past blob id
		a_stream.skip(2);
		
		m_alignFlags = a_alignFlags & 0x3;

		// Get the font resource Id
		m_fontId = a_stream.readUInt16();

		// Set the default pos, size
		m_posX = 0;
		// m_posY starts at the screen bottom, and each button decreases it to its own top, so the
		// bar begins at the highest button. m_height likewise grows from zero to the tallest
		// button.
		m_posY = m_gfx.getScreenHeight();

		// Take top aligned menu into account when getting height
		if ((a_alignFlags & 0x1) == 0)
			m_height += m_gfx.getScreenHeight();
		m_width = m_gfx.getScreenWidth();
		m_height = 0;

		// Set the left button
		int menuStringID = a_stream.readUInt16();
		int menuActionID = a_stream.readUInt16();
		int flags = a_stream.readUInt8();
		
		int downBlobID  = a_stream.readUInt16();
		int downBlobAlphaLevel  = a_stream.readUInt8();
		int upBlobID  = a_stream.readUInt16();
		int upBlobAlphaLevel  = a_stream.readUInt8();

		// Left button
		if ((menuStringID != 0xFFFF) && (menuActionID != 0xFFFF))
		{
			int posY;
			
			if (!(upBlobID == 0xFFFF))
			{
				// Calculate the posY for blob buttons
				posY = ((a_alignFlags & 0x1) != 0) ? 0 :
					   (m_gfx.getScreenHeight() - (m_gfx.getBlobHeight(upBlobID)));

				// Update the max size
				if (posY < m_posY)
					m_posY = posY;
				if (m_gfx.getBlobHeight(upBlobID) > m_height)
					m_height = m_gfx.getBlobHeight(upBlobID);
					
				m_buttons[0] = new CAWFQMButton();
				m_buttons[0].init(menuStringID,
								  menuActionID,									
								  flags,
								  0,
								  posY,
								  downBlobID,
								  downBlobAlphaLevel,
								  upBlobID,
								  upBlobAlphaLevel,
								  a_alignFlags | 0x8,
								  this);
			}
			else
			{   
				// Calculate the posY for text based buttons
				posY = ((a_alignFlags & 0x1) != 0) ? 0 :
					   (m_gfx.getScreenHeight() - (m_gfx.getFontLeading(m_fontId)));

				// Update the menu bar height
				if (posY < m_posY)
					m_posY = posY;
				if (m_gfx.getFontLeading(m_fontId) > m_height)
					m_height = m_gfx.getFontLeading(m_fontId);
					
				m_buttons[0] = new CAWFQMButton();
				m_buttons[0].init(menuStringID,
								  menuActionID,									
								  flags,
								  0, 
								  posY,
								  0xFFFF,
								  0,
								  0xFFFF,
								  0,
								  a_alignFlags | 0x8,
								  this);
			}
		}

		// Set the right button
		menuStringID = a_stream.readUInt16();
		menuActionID = a_stream.readUInt16();
		flags = a_stream.readUInt8();

		downBlobID  = a_stream.readUInt16();
		downBlobAlphaLevel  = a_stream.readUInt8();
		upBlobID  = a_stream.readUInt16();
		upBlobAlphaLevel  = a_stream.readUInt8();

		// Right button
		if ((menuStringID != 0xFFFF) && (menuActionID != 0xFFFF))
		{
			int posY;
			
			if (!(upBlobID == 0xFFFF))
			{
				// Calculate the posY for blob buttons
				posY = ((a_alignFlags & 0x1) != 0) ? 0
						  : (m_gfx.getScreenHeight() - (m_gfx.getBlobHeight(upBlobID)));

				// Update the max size
				if (posY < m_posY)
					m_posY = posY;
				if (m_gfx.getBlobHeight(upBlobID) > m_height)
					m_height = m_gfx.getBlobHeight(upBlobID);
					
				m_buttons[1] = new CAWFQMButton();
				m_buttons[1].init(menuStringID,
								  menuActionID,								  
								  flags,
								  (m_gfx.getScreenWidth() - m_gfx.getBlobWidth(upBlobID)),
							  	  posY,
								  downBlobID,
								  downBlobAlphaLevel,
								  upBlobID,
								  upBlobAlphaLevel,
								  a_alignFlags | 0x4,
								  this);
			}
			else
			{   
				// Calculate the posY for text based buttons
				posY = ((a_alignFlags & 0x1) != 0) ? 0
							: (m_gfx.getScreenHeight() - (m_gfx.getFontLeading(m_fontId)));

				// Update the menu bar height
				if (posY < m_posY)
					m_posY = posY;
				if (m_gfx.getFontLeading(m_fontId) > m_height)
					m_height = m_gfx.getFontLeading(m_fontId);
					
				m_buttons[1] = new CAWFQMButton();
				m_buttons[1].init(menuStringID,
								  menuActionID,									
								  flags,
								  m_gfx.getScreenWidth()/2,
								  posY,								  
								  0xFFFF,
								  0,
								  0xFFFF,
								  0,
								  a_alignFlags | 0x4,
								  this);
			}
		}

		// Activating the menu also resets the application frame counter and marks the bar dirty
		// for its first draw.
		supermenuActive(true);
		
		markDirty();
		status = AWStatusType.AWSTATUS_OK;
		return status;
	}
	
	public void setMenuItemStyle( int commandId, int flags )
	{
	}
    
	public void supermenuActive( boolean a_menuActive )
	{
		CAWFApplication app = getApplication();

		m_active = a_menuActive;
		
		if (app != null)
			app.resetFrameCounter();

		markDirty();	
	}
    
	public void menuActive( boolean a_menuActive )
	{
	}
    
	public boolean isActive()
	{
		return m_active;
	}
	
	public int getMenuId()
	{
		return m_id;
	}
	
	public int getMenuType()
	{
		return 0;
	}

	/**
	 * Both branches mark the bar dirty, so every update requests a redraw of the whole bar before
	 * the buttons update.
	 */
	public void update()
	{
		if (isActive()) 
		{
			markDirty();
		}		
		else if (!isActive()) 
		{
			markDirty();
		}		

		updateMenu();
	}

	/**
	 * Hard key 57350 goes to the left button and 57351 to the right. A non-hard key 57349 goes to
	 * the first button carrying the menu flag, checking left before right. A selection fires only
	 * if the chosen button is active and reports HANDLED.
	 */
	public AWStatusType keyPress( int a_keyPressed, boolean a_hardKey )
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		
		if (a_hardKey)
		{
			switch(a_keyPressed)
			{
				case 57350:
					if (m_buttons[0] != null)
						status = m_buttons[0].keyPress();
					if (status == AWStatusType.AWSTATUS_HANDLED)
						doButton(0);
					break;
		
				case 57351:
					if (m_buttons[1] != null)
						status = m_buttons[1].keyPress();
					if (status == AWStatusType.AWSTATUS_HANDLED)
						doButton(1);
					break;
	
				default:
					break;
			}
		}
		else
		{
			if (a_keyPressed == 57349)
			{
				for (int buttonIdx = 0; buttonIdx < 2; ++buttonIdx)
				{
					if ((m_buttons[buttonIdx] != null)
					   && m_buttons[buttonIdx].isMenuButton())
					{
						status = m_buttons[buttonIdx].keyPress();
						if (status == AWStatusType.AWSTATUS_HANDLED)
						{
							doButton(buttonIdx);
							break;
						}
					}
				}
			}
		}
		
		return status;
	}

	/**
	 * Offers the pen event to the left button first and stops at the first button that handles it,
	 * so the right button is not consulted while the left one owns a press. A release inside a
	 * button also fires its action.
	 */
	public int penTap( AWMouseStatusType a_tPenStatus, int a_penX, int a_penY )
	{
		// 0 = not handled, 1 = handled
		int status = 0;
		
		int buttonIdx = 0;
		do
		{
			if (status == 1)	
				break;
			
			if (m_buttons[buttonIdx] != null)
			{
				AWStatusType penResult = m_buttons[buttonIdx].penTap(a_tPenStatus,
											     a_penX,
											     a_penY);
				if (penResult == AWStatusType.AWSTATUS_OK)
				{
					doButton(buttonIdx);
					status = 1;
				}
				else if (penResult == AWStatusType.AWSTATUS_HANDLED)
				{
					status = 1;
				}
			}
			++buttonIdx;
		} while (buttonIdx <= 1);
		
		return status;
	}

	public void draw()
	{
		drawMenu();	
	}
    
	void drawMenu()
	{
	    int buttonIdx = 0;
	    do
	    {
			if (m_buttons[buttonIdx] != null)
				m_buttons[buttonIdx].draw(m_fontId);
	    } while (++buttonIdx <= 1);
	}
	
	/**
	 * The bar rectangle spans the screen width from m_posY for m_height pixels. As laid out by
	 * init, it encloses each button's rectangle.
	 */
	public void markDirty()
	{
		m_gfx.setRectDirty(m_posX, m_posY, m_width, m_height);
	}
    
	public boolean isDirty()
	{
		return (m_gfx.isRectDirty(m_posX, m_posY, m_width, m_height));
	}

	public void setDeleted()
	{
		m_delete = true;
	}
    
	public boolean isDeleted()
	{
		return m_delete;
	}

	void updateMenu()
	{
		if(m_buttons[0] != null)
			m_buttons[0].update();
		if(m_buttons[1] != null)
			m_buttons[1].update();
	}

	/**
	 * Sends the button's action id, not its index, along with the menu id to the nearest enclosing
	 * form. With no form ancestor the selection is dropped.
	 */
	void doButton(int a_buttonNum)
	{
		CAWFForm parent = (CAWFForm)getParent(OBJECT_FORM);
		
		if (parent != null)
		{
			AWFMenuEventDataType eventData = new AWFMenuEventDataType();
	    
			eventData.evtType = AWFMenuEventType.AWFMENU_ITEMSELECT;
    
			eventData.menuId = m_id;
			eventData.selectedItem = m_buttons[a_buttonNum].getActionID();
    		
    		parent.eventMenu (eventData);
		}
	}
	
	/**
	 * Overrides only the left button's text, which draw then prefers to its resource string. No
	 * area is marked dirty here, so the new label appears at the next redraw of that area.
	 */
	public void setLeftButtonLabel(String a_string)
	{
		if (m_buttons[0] != null)
			m_buttons[0].m_string = a_string;
	}	
}
