package com.drarolix.awfj.gadget;

import com.drarolix.awfj.CAWFApplication;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.data.AWFGadgetDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetSpinnerDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetSpinnerEventDataType;
import com.drarolix.awfj.gadget.data.CAWFGadgetSpinnerPopupDefinition;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.util.CAWVector;
import com.drarolix.ctlj.util.RectangleType;
import com.drarolix.ctlj.xml.CAWXMLNode;

import java.util.Enumeration;

/**
 * A three-piece spinner: taps on the ends, or side keys, step the value through 0..m_maxValue with
 * wraparound. With a popup attached, the middle opens a scrollable list of the m_itemList captions
 * instead.
 */
public class CAWFGadgetSpinner extends CAWFGadget {

	    
	private int m_fontBase;					// The font base id of the gadget.
	private int m_maxValue; 					// The maximum currenly valid selection value of the gadget.
	
	private int m_popupLineCount;				
	private int m_popupScrollBodyHeight;
	private int m_popupScrollBodyY1;
	private int m_popupScrollBodyY2;	
	private int m_popupScrollOffsetX;
	private int m_popupScrollWidth;
	private int m_popupTextHeight;	
	private int m_popupTextLineHeight;
	private int m_popupTextOffsetX;
	private int m_popupTextOffsetY;
	private int m_popupTextWidth;
	/**
	 * Index of the first item shown in the popup.
	 */
	private int m_popupTopLine;
	/**
	 * The value restored when the popup is cancelled by a release outside it.
	 */
	private int m_saveValue; 
	private int[] m_gfxNormal = new int [3]; 		/**<The GFX ID's for the left, middle and right pieces of the gadget for its default (normal) state.*/
	private int []m_gfxPressed = new int[3]; 		/**<The GFX ID's for the left, middle and right pieces of the gadget for its pressed state.*/
	private int[] m_gfxHighlighted = new int[3]; 	/**<The GFX ID's for the left, middle and right pieces of the gadget for its highlighted state.*/
	
	private CAWFGadgetSpinnerPopupDefinition m_popupSettings = new CAWFGadgetSpinnerPopupDefinition();
	/**
	 * Index 0 is the upper scroll button and 1 the lower. Each is set on press and cleared on
	 * release or when the pen moves to another part.
	 */
	private boolean[] m_popupScrollButtonDown = new boolean[2];
	private CAWVector m_itemList = new CAWVector();

	
	private CAWFForm form;
	private boolean m_pressedLeft;		// Flag which indicates whether the left side of the gadget has been clicked.
	private boolean m_pressedMiddle;	// Flag which indicates whether the middle side of the gadget has been clicked.
	private boolean m_pressedRight;		// Flag which indicates whether the right side of the gadget has been clicked.
	private int m_alphaLevelNormal;	// The alpha level for the gadget when in its default state.
	private int m_alphaLevelPressed;	// The alpha level for the gadget when pressed.
	private int m_alphaLevelHighlighted; // The alpha level for the gadget when selected.
	private int m_origWidth;			// The original width of the object specified in the configuration file.
	
	

	
	/**\var m_popupVisible
	\brief Flag which indicates whether the popup is visible. */
	
	private boolean m_popupVisible;
	
	/**\var m_popupEnabled
	\brief Flag which indicates whether the gadget has a popup attached. */
	private boolean m_popupEnabled;
	
	/**\var m_popupOffsetX
	\brief The X offset of the topleft corner of the popup based on the topleft corner of the gadget. */
	private int m_popupOffsetX;
	
	/**\var m_popupOffsetY
	\brief The Y offset of the topleft corner of the popup based on the topleft corner of the gadget. */
	private int m_popupOffsetY;
	
	/**\var m_popupWidth
	\brief The width of the popup, last time it was updated. */
	private int m_popupWidth;
	
	/**\var m_popupHeight
	\brief The height of the popup, last time it was updated. */
	private int m_popupHeight;
	
	/**\var m_popupScrollBar
	\brief Flag which indicates whether a scroll bar needs to be drawn.  */
	private boolean m_popupScrollBar;
	
	
	/**
	 * Every graphic starts at 65535 and every alpha at 255 until init supplies real values.
	 */
	public CAWFGadgetSpinner(CAWFObject a_parent)
	{



		super(a_parent); // Call the parent constructor.
		setObjectName("gdtSpinner");
		// Get the form.
		form = (CAWFForm)getParent(OBJECT_FORM);
		m_selectable = true;
		m_pressedLeft = false;
		m_pressedMiddle = false;
		m_pressedRight = false;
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
		m_popupVisible = false;
		m_popupEnabled = false;
		m_popupOffsetX = 0;
		m_popupOffsetY = 0;
		m_popupWidth = 0;
		m_popupHeight = 0;
		m_popupScrollButtonDown[0] = false;
		m_popupScrollButtonDown[1] = false;
		m_popupSettings.scrollButtons[0] = 65535;
		m_popupSettings.scrollButtons[1] = 65535;
		m_popupSettings.scrollButtons[2] = 65535;
		m_popupSettings.scrollButtons[3] = 65535;
	
		m_popupScrollBar = false;
	}
	
	/**\brief Initialize the gadget.
	
	This is used to initialize the gadget
	when the form it is part of is initialized.
	\param a_genericGadgetData The data used to initialize this gadget.
	\return The result of the initialization. */
	public AWStatusType init(AWFGadgetDataType a_genericGadgetData) { //Type safed in this case, as always called passing subclass.

		// The cast requires spinner data; any other subtype throws ClassCastException.
		AWFGadgetSpinnerDataType a_gadgetData = (AWFGadgetSpinnerDataType)a_genericGadgetData;
		AWStatusType status = super.init(a_gadgetData);
		
		// Check the result of the parent call.
		if(!status.isError()) 
		{	
			// Get the app.
			CAWFApplication app = (CAWFApplication)getParent(OBJECT_APPLICATION);
			if(app == null) 
			{
				// If the app is null then return an error.
				status = AWStatusType.AWSTATUS_BADREFERENCE;
			}
			else 
			{
				// Initialize the rest of the members.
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
				m_gfxNormal[0] = a_gadgetData.gfxNormal[0];
				m_gfxNormal[1] = a_gadgetData.gfxNormal[1];
				m_gfxNormal[2] = a_gadgetData.gfxNormal[2];
				m_gfxPressed[0] = a_gadgetData.gfxPressed[0];
				m_gfxPressed[1] = a_gadgetData.gfxPressed[1];
				m_gfxPressed[2] = a_gadgetData.gfxPressed[2];
				m_gfxHighlighted[0] = a_gadgetData.gfxSelected[0];
				m_gfxHighlighted[1] = a_gadgetData.gfxSelected[1];
				m_gfxHighlighted[2] = a_gadgetData.gfxSelected[2];
				m_alphaLevelNormal = a_gadgetData.alphaNormal;
				m_alphaLevelPressed = a_gadgetData.alphaPressed;
				m_alphaLevelHighlighted = a_gadgetData.alphaSelected;
				m_fontBase = a_gadgetData.fontBase;
				m_origWidth = a_gadgetData.width;
				
				// With a popup attached, popupInit and popupAddItem replace this with the last
				// item index.
				m_maxValue = a_gadgetData.maxValue;
				setText(a_gadgetData.label);
				
				// Popup state is reset so a reinitialised gadget starts closed with no popup.
				// popupInit must therefore run after init.
				m_popupVisible = false;
				m_popupEnabled = false;
				m_popupOffsetX = 0;
				m_popupOffsetY = 0;
				m_popupWidth = 0;
				m_popupHeight = 0;
				m_popupScrollButtonDown[0] = false;
				m_popupScrollButtonDown[1] = false;
				m_popupSettings.borderColour = 0;
				m_popupSettings.borderAlpha = 0;
				m_popupSettings.backColour = 0;
				m_popupSettings.backAlpha = 0;
				m_popupSettings.scrollButtons[0] = 65535;
				m_popupSettings.scrollButtons[1] = 65535;
				m_popupSettings.scrollButtons[2] = 65535;
				m_popupSettings.scrollButtons[3] = 65535;
				m_popupSettings.scrollButtonAlpha = 0;
				m_popupSettings.scrollBackColour = 0;
				m_popupSettings.scrollBackAlpha = 0;
				m_popupSettings.scrollHandleColour = 0;
				m_popupSettings.scrollHandleAlpha = 0;
				
				m_popupTextOffsetX = 0;
				m_popupTextWidth = 0;
				m_popupTextOffsetY = 0;
				m_popupTextLineHeight = 0;
				m_popupTextHeight = 0;
			
				m_popupScrollBar = false;
				m_popupScrollOffsetX = 0;
				m_popupScrollBodyY1 = 0;
				m_popupScrollBodyY2 = 0;
				m_popupScrollWidth = 0;
				m_popupScrollBodyHeight = 0;

				m_popupTopLine = 0;
				m_popupLineCount = 0;
				
				// Runs last so layout uses the font, graphics, width and alignment copied above.
				updateRectangle();
				

				status = AWStatusType.AWSTATUS_OK;
			}
		}
		return status;
	}
	
	/**\brief Handles a key press event.
	
	This is used to process a key press event
	when this gadget object is active.
	\param a_keyPressed The Id of the key pressed.
	\param a_hardKey A flag indicating whether a_keyPressed is a keyboard character or a form gadget traversal command.
		A value of true indicates a hard keyboard character and false indicates a form traversal command type.
	\return The status of the key press function. */
	public AWStatusType keyPress(int a_keyPressed,boolean a_hardKey) {

		// While the popup is open every key is consumed. Moving the selection changes only m_value
		// and the scroll position; the caption is not updated until the commit key closes the
		// popup and calls setValue. With the popup closed, the two side keys act only when
		// a_hardKey is true, while the commit key works for either kind.
		int newValue; 			// The new value for this gadget.
		AWFGadgetSpinnerEventDataType eventData; // The event data.
		AWStatusType status;		// The result of a call.
		
		// Set up the status.
		status = AWStatusType.AWSTATUS_IGNORED;
		
		// If the popup is visible then handle popup specific key presses.
		if(m_popupVisible) {

			// Initialize the new value for the gadget.
			newValue = m_value;
			
			// Mark the form as dirty.
			markDirty();
			
			// Get the key that has been pressed.
			switch(a_keyPressed) {

				// If the enter key is pressed, accept the current value and close the popup.
				case 13:

						// Turn the popup off.
						m_popupVisible = false;

					// Generate a button event.
					eventData = new AWFGadgetSpinnerEventDataType();
					eventData.type = 13;
					eventData.id = m_id;
					eventData.newValue = m_value;
					form.eventGadget(eventData);

					// Change the value to change the text of the gadget to display the new text.
					setValue(m_value);
					break;

				// Case order has no effect in a Java switch. Any other key leaves the selection
				// unchanged but is still reported as handled below.
				default:
					break;
					
				// If the up pointing arrow is pressed, move the current selection up one value.
				case 57345:
					// Stepping back from 0 wraps to m_maxValue; stepping forward past m_maxValue
					// wraps to 0.
					if((--newValue) < 0) {
						newValue = m_maxValue;
					}
					m_value = newValue;
					popupUpdateHighlights();
					break;

				// If the down pointing arrow is pressed, move the current selection down one value.
				case 57346:
					// Increase the selected value.
					newValue++;

					// If the new value is greater than the maximum, then reset it to 0.
					if(newValue > m_maxValue) {
						newValue = 0;
					}
					m_value = newValue;
					popupUpdateHighlights();
					break;
			}

			// Mark the form as dirty.
			markDirty();
			status = AWStatusType.AWSTATUS_HANDLED;
		}
		else if(a_hardKey && a_keyPressed == 57347) {
			pressSpinnerLeft();
			status = AWStatusType.AWSTATUS_HANDLED;
		}
		else if(a_hardKey && a_keyPressed == 57348) {
			pressSpinnerRight();
			status = AWStatusType.AWSTATUS_HANDLED;
		}
		// If the enter key is pressed then process the gadget.
		else if(a_keyPressed == 13) {
			
			// Mark the form as dirty.
			markDirty();

			// If the gadget has a popup menu attached, then mark the popup visible and save the current value.
			if(m_popupEnabled) {
				m_popupVisible = true;
				// Remembered so a release outside the popup can put this value back.
				m_saveValue = m_value;
			}
			
			// Otherwise, increase the current selection by one and give the gadget an event if required.
			else {
				pressSpinnerRight();
			}

			// Mark the form as dirty.
			markDirty();
			status = AWStatusType.AWSTATUS_HANDLED;
		}
		
		return status;
	}
	
	/**\brief Handles a mouse/pen tap event.
	
	This is used to process a mouse/pen tap event
	when this gadget object is active.
	\param a_tPenStatus The type of mouse/pen tap that has occurred.
	\param a_penX The current horizontal position of the mouse/pen.
	\param a_penY The current vertical position of the mouse/pen.
	\return The status of the pen tap function. */
	public AWStatusType penTap(AWMouseStatusType a_tPenStatus, int a_penX, int a_penY) {

		// While the popup is open every pen event is reported as handled, so nothing behind it
		// sees the event. Taps inside the popup select rows or scroll. A release outside closes it
		// and restores the value saved when it opened; other events outside have no effect.
		int rightX;			// The rightmost edge of the gadget.
		int newValue; 					// The new value of the gadget.
		int handleH;
		int newTopY;
		int newTop;
		AWFGadgetSpinnerEventDataType eventData;	// The event data.
		AWStatusType status;			// The return status of the method.
		
		// Set the default status.
		status = AWStatusType.AWSTATUS_IGNORED;

		// If the popup is visible then need to process the pen taps on this item differently.
		if(m_popupVisible) {
			// If the event occured inside the popup window then handle it here.
			if((a_penX > (m_posX + m_popupOffsetX)) && (a_penX < (m_posX + m_popupOffsetX + m_popupWidth)) && (a_penY > (m_posY + m_popupOffsetY)) &&
				(a_penY < (m_posY + m_popupOffsetY + m_popupHeight))) {

				// Popup bounds are exclusive on all four edges, so a tap exactly on the border
				// counts as outside.
				markDirty();
				
				// If the pen tap action is one of its move or left down actions and the gadget is not already selected then make
				// the gadget selected.
				if((a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_RMOVE) || (a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_RDOWN) ||
					(a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LMOVE) || (a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN && !isSelected())) {
					m_topGroup.setSelectedGadget(m_id);
					status = AWStatusType.AWSTATUS_HANDLED;
				}

				// If the mouse didn't just happen to move then continue handling the pen tap on the popup.
				if(a_tPenStatus != AWMouseStatusType.AWMOUSESTATUS_NMOVE) {

					// If the scroll bar exists and the event occured on the scroll bar then handle it here.
					if(m_popupScrollBar && (a_penX > (m_popupScrollOffsetX + m_posX + m_popupOffsetX))) {

						// If the event ocurred on the upper scroll bar button area then handle it.
						if(a_penY <= (m_popupScrollBodyY1 + m_posY + m_popupOffsetY)) {

							// If the lower scroll bar button was down then make it up.
							if(m_popupScrollButtonDown[1]) {
								m_popupScrollButtonDown[1] = false;
								markDirty();
							}
	
							// If the up button was pressed and now is released and the button was already down then
							// handle the up button being pressed.
							if((a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LUP) && m_popupScrollButtonDown[0]) {
								// A scroll button acts on release only if it was also pressed. A
								// press registers the button as down, and moving onto the other
								// button clears the first.
								m_popupScrollButtonDown[0] = false;

								// If the top line is greater than zero then reduce it by one.
								if(m_popupTopLine > 0) {
									m_popupTopLine--;
									markDirty();
									status = AWStatusType.AWSTATUS_HANDLED;
								}
							}

							// Otherwise, if this was not an up event then register the button as down now.
							else if(a_tPenStatus != AWMouseStatusType.AWMOUSESTATUS_LUP) {
								m_popupScrollButtonDown[0] = true;
								markDirty();
							}
						}

						else if(a_penY >= (m_popupScrollBodyY2 + m_posY + m_popupOffsetY)) {

							// If the upper scroll bar button was down then make it up.
							if(m_popupScrollButtonDown[0]) {
								m_popupScrollButtonDown[0] = false;
								markDirty();
							}

							// If the lower button was pressed and now is released and the button was already down then
							// handle the down button being pressed.
							if((a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LUP) && m_popupScrollButtonDown[1]) {
								m_popupScrollButtonDown[1] = false;

								// If there are more lines available outside the displayable area then move the popup down
								// one line.
								if((m_popupTopLine + m_popupLineCount) < m_itemList.size()) {
									// Scrolls only while rows remain below the window, so this
									// path never moves the top line past item count minus visible
									// lines.
									m_popupTopLine++;
									markDirty();
									status = AWStatusType.AWSTATUS_HANDLED;
								}
							}

							// Otherwise, if this was not an up event then register the button as down now.
							else if(a_tPenStatus != AWMouseStatusType.AWMOUSESTATUS_LUP) {
								m_popupScrollButtonDown[1] = true;
								markDirty();
							}
						}

						// Otherwise, if the event was on the body of the scroll bar then move the scroll item for the
						// bar to the approximate position proportional to the location.
						else {
							// Make sure both of the buttons are no longer down.
							if(m_popupScrollButtonDown[0] || m_popupScrollButtonDown[1]) {
								m_popupScrollButtonDown[0] = false;
								m_popupScrollButtonDown[1] = false;
								markDirty();
							}

							// Set up the data needed for the calculations.
							handleH = (m_popupLineCount * m_popupScrollBodyHeight) / m_itemList.size();
							// The pen is treated as the centre of the handle, so half the handle
							// height is taken off before the offset is scaled to an item index.
							// With 8 lines, 10 items and an 80-pixel body the handle is 64 pixels.
							// A tap 40 pixels into the body then gives (40 - 32) * 10 / 80 = 1,
							// which is within the limit of 10 - 8 = 2 applied below.
							newTopY = (a_penY - (m_posY + m_popupOffsetY + m_popupScrollBodyY1)) - (handleH / 2);
							newTop = (newTopY * m_itemList.size()) / m_popupScrollBodyHeight;

							// If the top is less than zero then set it to zero.
							if(newTop < 0) {
								newTop = 0;
							}

							// Otherwise, if the new top is too large then limit it to the number of items minus the visible lines.
							else if(newTop > (m_itemList.size() - m_popupLineCount)) {
								newTop = m_itemList.size() - m_popupLineCount;

								// If the bottommost value is below the top then set the top to 0.
								if(newTop < 0) {
									newTop = 0;
								}
							}

							// Save the new top line.
							m_popupTopLine = newTop;

							// Mark the popup as dirty.
							markDirty();
						}
					}
					    
					else
					{
						// Otherwise, the event occured on the item area, so try to set the new item.
						// Determine the item that was tapped on and set it as the current choice.
						newValue = (a_penY - (m_posY + m_popupOffsetY + m_popupTextOffsetY)) / m_popupTextLineHeight;

						// If the value is past the last visible line then force it to that line.
						if(newValue >= m_popupLineCount) {
							newValue = m_popupLineCount - 1;
						}

							// If the value is less than zero then force it to zero.
						if(newValue < 0) {
							newValue = 0;
						}

							// Adjust the option number to start at the current top line.
						newValue += m_popupTopLine;
							
						// The value follows the pen on every event so the highlight tracks a drag;
						// only the release below commits and closes. Rows are counted from the
						// first text line and shifted by the top line.
						setValue(newValue);
 
						markDirty();
						
						// If the pen tap is complete, then generate a select event and make the popup not visible.
						if(a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LUP) {
							eventData = new AWFGadgetSpinnerEventDataType();		
							eventData.type = 13;
							eventData.id = m_id;
							eventData.newValue = m_value;
							form.eventGadget(eventData);
							// Hidden after the event is sent; the markDirty that follows then
							// invalidates the gadget area rather than the popup.
							m_popupVisible = false;
							markDirty();
						}	
						
						// Disable the scroll buttons.
						m_popupScrollButtonDown[0] = false;
						m_popupScrollButtonDown[1] = false;
					}
				}		            				
			}	
								
			// Otherwise, if the pen tap was released outside the popup then cancel the popup.
			else if(a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LUP) {

				// Mark the popup as dirty.
				markDirty();

				// Make this not visible.
				m_popupVisible = false;

				// Restore the old value of the gadget.
				setValue(m_saveValue);

				// Mark the popup as dirty.
				markDirty();

				// Make the scroll bar buttons up.
				m_popupScrollButtonDown[0] = false;
				m_popupScrollButtonDown[1] = false;				
			}
			
			// Mark the pen tap as handled.
			status = AWStatusType.AWSTATUS_HANDLED;			
		} 
		
		// Otherwise, handle a normal pen tap for the gadget.
		else {
				
		// Process the pen tap.
		rightX = m_posX + m_width;
		// If the pen tap action is one of its move or left down actions and the gadget is not already selected then make
		// the gadget selected.
		if((a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_RMOVE) || (a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_RDOWN) ||
			(a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LMOVE) || (a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN)) 
		{
		    	// Selection uses the full gadget bounds, whichever piece is hit.
		    	if( 
		    		(a_penX >= m_posX &&
		    		a_penX <= m_posX+m_width &&
		    		a_penY >= m_posY &&
		    		a_penY <=  m_posY+m_height) && (!isSelected()))
			{

		    		m_topGroup.setSelectedGadget(m_id);
		    		status = AWStatusType.AWSTATUS_HANDLED;
			}
		}
		 	 

		// Hit regions come from the left and right blob widths, and the middle is whatever lies
		// between. A piece whose graphic is 65535 ignores taps.
		if(a_penX >= m_posX && a_penX <= (m_posX + m_gfx.getBlobWidth(m_gfxNormal[0])) && a_penY >= m_posY && a_penY <= (m_posY + m_height)) {

			if(m_gfxNormal[0] != 65535) {
			
				// If the pen is down on the left side and necessary then mark it as pressed due to this.
				if(a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN) {
					// A press and a release form a click: the down marks one piece pressed, and
					// only a release on that same piece acts.
					m_pressedLeft = true;
					m_pressedMiddle = false;
					m_pressedRight = false;
					markDirty();
					status = AWStatusType.AWSTATUS_HANDLED;
				}

				// If the pen was released on the left side and it was down and necessary then process the event.
				else if(m_pressedLeft && (a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LUP)) {
					m_pressedLeft = false;
					m_pressedMiddle = false;
					m_pressedRight = false;
					markDirty();
					pressSpinnerLeft();
					status = AWStatusType.AWSTATUS_HANDLED;
				}
			}
		}

		// Otherwise if it is on the right side then handle it in one of two ways.
		else if(a_penX >= (rightX - m_gfx.getBlobWidth(m_gfxNormal[2])) && a_penX <= rightX && a_penY >= m_posY && a_penY <= (m_posY + m_height)) {

			if(m_gfxNormal[2] != 65535) {

				// If the pen is down on the right side and necessary then mark it as pressed due to this.
				if(a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN) {
					m_pressedLeft = false;
					m_pressedMiddle = false;
					m_pressedRight = true;
					markDirty();
					status = AWStatusType.AWSTATUS_HANDLED;
				}

				// If the pen was released on the right side and it was down and necessary then move the value higher.
				else if(m_pressedRight && (a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LUP)) {
					m_pressedLeft = false;
					m_pressedMiddle = false;
					m_pressedRight = false;
					markDirty();
					pressSpinnerRight();
					status = AWStatusType.AWSTATUS_HANDLED;
				}
			}
		}

		// Otherwise it is in the normal (middle) gadget area.
		else if(a_penX >= (m_posX + m_gfx.getBlobWidth(m_gfxNormal[0])) && a_penX <= (rightX - m_gfx.getBlobWidth(m_gfxNormal[2])) && a_penY >= m_posY && a_penY <= (m_posY + m_height)) {
			
			if((m_gfxNormal[1] != 65535)) {

				// If the pen is down on the middle and necessary then mark it as pressed due to this.
				if(a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN) {
					m_pressedLeft = false;
					m_pressedMiddle = true;
					m_pressedRight = false;
					markDirty();
					status = AWStatusType.AWSTATUS_HANDLED;
				}

				// If the pen was released on the middle and it was down and necessary then popup or move the value higher.
				else if(m_pressedMiddle && (a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LUP)) {
					m_pressedLeft = false;
					m_pressedMiddle = false;
					m_pressedRight = false;
					markDirty();

					// If the gadget has a popup attached then turn it on.
					if(m_popupEnabled) {
						// Opening records the value for cancel and makes this gadget the selected
						// one.
						m_popupVisible = true;
						m_saveValue = m_value;
						m_topGroup.setSelectedGadget(m_id);
					}

					// Otherwise, change to the next value.
					else {
						pressSpinnerRight();
					}

					// Mark the form as dirty.
					markDirty();
					status = AWStatusType.AWSTATUS_HANDLED;
				}

				// If the pen action wasn't an up press and the gadget is not selected, then make this gadget the current selection.
				else if(a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_RMOVE || a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_RDOWN || a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LMOVE ||
					a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN && !isSelected()) 
				{
					m_topGroup.setSelectedGadget(m_id);
					markDirty();
					status = AWStatusType.AWSTATUS_HANDLED;
				}
			}
		}

		// Turn off any pressed flags.
		if((m_pressedLeft || m_pressedRight || m_pressedMiddle) && (a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LUP) && (status != AWStatusType.AWSTATUS_HANDLED)) {
			// A release no piece handled, such as one on a different piece from the press, clears
			// the pressed look without acting.
			m_pressedLeft = false;
			m_pressedMiddle = false;
			m_pressedRight = false;
			markDirty();
		}			
		
		}
		
		// Return the status..
		return status;
	}

	/**\brief Select this gadget

	Implements the base selection class to ensure that pressed graphics are removed.
	*/
	
	public void setSelected(boolean a_selected)
	{
		// Losing selection drops any pressed look, so an unfinished click does not stay drawn.
		super.setSelected(a_selected);
		if (m_selected == false)
		{
			m_pressedLeft = false;
			m_pressedMiddle = false;
			m_pressedRight = false;
			markDirty();
		}
	}
	
	/**\brief Update the gadget rectangle (if required).
	
	This is used to update the rectangle that the gadget
	occupies (whenever required).
	*/
	public void updateRectangle() {

		// Do the rest of the updating of the rectangle.
		super.updateRectangle();

		// Set the gadget size.
		updateSize();
	}

	/**\brief Sets the current value of the gadget.
	 
	This sets the current value of the gadget.
	For list displays this value sets the current selection.
	\param a_value The value to be set.
	*/
	
	public void setValue(int a_value) {
		// Walks the item list counting a_value down and takes the caption of the item reached at
		// zero. m_value is always stored, but a value that is negative, or not less than the item
		// count, leaves the caption unchanged. The same happens for any value when the list is
		// empty.
		String pOption;

		Enumeration e = m_itemList.elements();
		m_value = a_value;

		while(e.hasMoreElements()) {
			pOption = (String)e.nextElement(); // The current item in the popup list.

			// If the counter is down to 0 then this is the current selected option for display.
			if(a_value == 0) {
				setText(pOption);
			}

			a_value--;
		}
		return;
	}	
	
	/**\brief Sets the text caption for the gadget.
	
	This is used to set the text caption for the gadget. 
	\param a_text The text to be set.
	*/
	public void setText(String a_text) {
		// Save the text.
		super.setText(a_text);
		
		// Set the gadget size appropriately.
		updateSize();
		markDirty();
	}

	/**\brief Replaces occurences of a string token with another string.
	
	This is used to replace occurences of a string token with new text.
	\param a_token The token for replacement in the text.
	\param a_newText The string used to replace the token.
	*/
	public void replaceTokenInString(String a_token, String a_newText) {
		// The text width can change, so size and position are recomputed.
		m_text = CAWFTools.replaceTokenInString(m_text, a_token, a_newText);
		updateSize();
		markDirty();
	}

	/**\brief Mark this gadget as dirty.
	
	This is used to mark this gadget (or its popup, when visible) as dirty. */
	public void markDirty() {
		RectangleType drawRect;

		// Get the rectangle for drawing.
		drawRect = form.getGadgetRectangle();
		
		// While the popup is shown only its rectangle is invalidated, not the gadget's. That is
		// why changes that open or close the popup call markDirty both before and after, so the
		// old and the new area are both redrawn. Positions are moved into screen space by adding
		// the top-left of the form's gadget area.
		if(m_popupEnabled && m_popupVisible) {
			m_gfx.setRectDirty(drawRect.topLeft.x + m_posX + m_popupOffsetX, drawRect.topLeft.y + m_posY + m_popupOffsetY, m_popupWidth, m_popupHeight);
		}
		else {
			m_gfx.setRectDirty(drawRect.topLeft.x + m_posX, drawRect.topLeft.y + m_posY, m_width, m_height);
		}
	}
	
	/**\brief Determines whether this gadget is dirty.
	
	This is used to determine whether this gadget is
	dirty.
	\return A flag indicating whether the gadget is dirty. */	
	public boolean isDirty() 
	{
		// Tests the same rectangle markDirty invalidates, so the two must change together.
		RectangleType drawRect = form.getGadgetRectangle();
		return 	m_popupEnabled && m_popupVisible  ?
			m_gfx.isRectDirty(drawRect.topLeft.x + m_posX + m_popupOffsetX, drawRect.topLeft.y + m_posY + m_popupOffsetY, m_popupWidth, m_popupHeight)
			:
			m_gfx.isRectDirty(drawRect.topLeft.x + m_posX, drawRect.topLeft.y + m_posY, m_width, m_height);
	}

	/**\brief Initialize this gadget to contain a popup window.
	
	This is used to initialize this gadget to contain
	a popup window when pressed.
	\param a_data The data used to initialize the popup.
	*/
	public void popupInit(CAWFGadgetSpinnerPopupDefinition a_data) 
	{

		// Turn off the default visible flag.
		m_popupVisible = false;

		// Set the flags to note that a popup has been added.
		m_popupEnabled = true;

		// Set up the popup data.
		m_popupSettings = a_data;
		// From here the range follows the item list: popupAddItem sets m_maxValue to the last
		// index, so with no items it stays 0. m_popupEnabled is set above because popupUpdateSize
		// does nothing without it.
		m_maxValue = 0;
		m_popupTopLine = 0;
		m_popupLineCount = 0;

		// Set the popup configuration.
		popupUpdateSize();
	}

	/**\brief Adds a new item to the list of options available to the user in the popup.
	
	This is used to add a new item to the list of options available to the user in the popup.
	\param a_item The text for the item to be added.
	*/
	public void popupAddItem(String a_item) 
	{
		// Each added item extends the range to its index and recomputes the size, which also
		// scrolls the list back to the top.
		m_itemList.add(a_item);

		m_maxValue = m_itemList.size()-1;
		popupUpdateSize();
	}
	
	/**\brief Adds a new item to the list of options available to the user from another resource.
	
	This is used to add a new item to the list of
	options available to the user from another resource.
	\param a_ItemId The resource id of the
		item to be added. */
	public void popupAddItem(int a_ItemId) 
	{
		// A resource id that yields null adds nothing and leaves the range unchanged.
		String newItem;
		
		// Get the string from the resource.
		newItem = m_rsrcManager.getString(a_ItemId);

		if(newItem != null) 
		{
			popupAddItem(newItem);
		}

	}
	
	/**\brief Clear the contents of the popup.
	
	This is used to clear the contents of the popup window.
	*/

	public void popupClear() 
	{
		// The items are dropped and the popup sizes recomputed; m_maxValue keeps its last value
		// until the next popupAddItem.
		m_itemList.clear();
		popupUpdateSize();
	}	
	
	/**\brief Draws the specific widget in the gadget area.
	
	This is used to draw the specific widget in the gadget area.
	\param rect The absolute draw rectangle for the gadget.
	\param formAlpha The alpha being applied to the screen by the current form. */
	
	protected void drawGadget(RectangleType rect, int formAlpha) 
	{
		// The base is redrawn only when its own rectangle is dirty, and the popup only when
		// isDirty reports the popup rectangle dirty, so either can be redrawn alone.
		int[] pGfx = new int[3];
		int alphaLevel;		//The actual normal, pressed or highlight level used.
		int posX, 				//Temporary X position of the gadget.
			posY, 				//Temporary Y position of the gadget.
			topLeftX,			//Temporary X position of the popup
			topLeftY, 			//Temporary Y position of the popup.
			endX;				//The end or right position of the middle piece of the gadget.
			
		int pieceWidth,			//The width of the pieces of the gadget.
			linesToDo, 			//Track how many lines need to be drawn.
			itemCount, 			//The number of items drawn so far.
			handleTopY, 		//The top height of the scroll bar.
			handleH;			//The height of the scroll bar.
		int lineY;				//The vertical position of the highlighted line.
		Enumeration e; // Access to the items.	
		int i;				//General loop counter.
		

		itemCount = 0;
			
		// Check if the base gadget area is invalid and if so then redraw it.
		if(m_gfx.isRectDirty(rect))
		{

			// Assume the gadget's normal alpha level.
			alphaLevel = m_alphaLevelNormal;
		
			// Set up the default graphics to be used to draw the gadget.
			for(i = 0; i < 3; i++) 
			{
				pGfx[i] = m_gfxNormal[i];
			}

			// If the gadget is pressed on the left and has a left pressed graphic, then change it.
			if(m_pressedLeft && m_gfxPressed[0] != 65535) 
			{
				// A pressed piece swaps in only its own image; when selected, the other two pieces
				// use their highlighted images. A pressed piece without a pressed image falls
				// through to the highlighted or normal look.
				pGfx[0] = m_gfxPressed[0];
				if(m_selected) 
				{
					pGfx[1] = m_gfxHighlighted[1];
					pGfx[2] = m_gfxHighlighted[2];
				}
				alphaLevel = m_alphaLevelPressed;
			}
			// Otherwise, if the gadget is pressed on the right and has a right pressed graphic, then change it.
			else if(m_pressedRight && m_gfxPressed[2] != 65535) 
			{
				pGfx[2] = m_gfxPressed[2];
				if(m_selected) 
				{
					pGfx[0] = m_gfxHighlighted[0];
					pGfx[1] = m_gfxHighlighted[1];
				}
				alphaLevel = m_alphaLevelPressed;
			}
			// Otherwise, if the gadget is pressed on the center and the display has the pressed graphics, then change it.
			else if(m_pressedMiddle && m_gfxPressed[1] != 65535) 
			{
				pGfx[1] = m_gfxPressed[1];
				if(m_selected) 
				{
					pGfx[0] = m_gfxHighlighted[0];
					pGfx[2] = m_gfxHighlighted[2];
				}
				alphaLevel = m_alphaLevelPressed;
			}
			// Otherwise, if the gadget has a highlighted graphic then change it.
			else if(m_selected && m_gfxHighlighted[0] != 65535) 
			{
				for(i = 0; i < 3; i++) 
				{
					pGfx[i] = m_gfxHighlighted[i];
				}
				alphaLevel = m_alphaLevelHighlighted;
			}
		
			// Modify the alpha based on the form's current alpha.
			alphaLevel -= (255 - formAlpha);
			if(alphaLevel < 0) 
			{
				alphaLevel = 0;
			}
			
			if(alphaLevel > 255) 
			{
				alphaLevel = 255;
			}

			// Draw the graphics pieces on the screen.
			if(pGfx[0] != 65535) 
			{

				// Draw the left side of the gadget.
				posX = rect.topLeft.x + m_borderSize;
				// Only the left piece is drawn unless there is both a label and a right piece.
				m_gfx.queueBlob(pGfx[0], posX, rect.topLeft.y + m_borderSize, 0, alphaLevel);

				// If there is a label then fill in the center, otherwise, only draw one side.	
				if(m_text != null && m_text.length() > 0 && pGfx[2] != 65535) 
				{
					// Get the point where the right side and amount of middle to draw a label.
					endX = ((rect.topLeft.x + rect.extent.x) - (m_gfx.getBlobWidth(pGfx[2]) + m_borderSize));
					// Middle tiles start after the left piece and repeat while they begin before
					// endX. The right piece is placed at endX wherever tiling stopped.
					pieceWidth = m_gfx.getBlobWidth(pGfx[1]);

					// Update the position for the middle bits.
					posX += m_gfx.getBlobWidth(pGfx[0]);

					// Draw the middle part of the gadget repeatedly.
					while(posX < endX) 
					{
						m_gfx.queueBlob(pGfx[1], posX, rect.topLeft.y + m_borderSize, 0, alphaLevel);
						posX += pieceWidth;
					}

					// Draw the right side of the gadget.
					m_gfx.queueBlob(pGfx[2], endX, rect.topLeft.y + m_borderSize, 0, alphaLevel);
				}
			}
			
			// Draw the text if necessary.
			if(m_text != null && m_text.length() > 0 && pGfx[2] != 65535) 
			{

				// Queue the gadget text in the center of the box.
				posX = rect.topLeft.x + (rect.extent.x / 2);
				posY = rect.topLeft.y + ((rect.extent.y - m_gfx.getFontHeight(m_fontBase)) / 2);
				m_gfx.queueText(m_text, m_fontBase, posX, posY, 1, 0, alphaLevel);
			}
		}

		// Queue the popup for drawing if it is visible and necessary.
		if(m_popupVisible) {

			// If this gadget is dirty or the menu is dirty draw it.
			if(isDirty()) {

				// Set up the access to the items in the popup.
				e = m_itemList.elements();
				linesToDo = m_popupLineCount;

				// Calculate the rectangle width and height of the popup in screen coordinates.
				topLeftX = rect.topLeft.x + m_popupOffsetX;
				topLeftY = rect.topLeft.y + m_popupOffsetY;
				posY = topLeftY + m_popupTextOffsetY;

				// Draw the background for the popup.
		m_gfx.queueFilledRectangle(topLeftX, topLeftY, m_popupWidth, m_popupHeight, 0, m_popupSettings.backAlpha, m_popupSettings.backColour);

				// Highlight the currently chosen option of the list (if it is visible).
				i = m_value - m_popupTopLine;
				// The selection band is drawn only when m_value lies within the m_popupLineCount
				// rows starting at the top line.
				if(i >= 0 && i < m_popupLineCount) 
				{
					posX = topLeftX + m_popupTextOffsetX;
					lineY = posY + (m_popupTextLineHeight * i);
					m_gfx.queueFilledRectangle(posX, lineY,m_popupTextWidth, m_popupTextLineHeight, 0, m_selectionAlpha, m_selectionColour);
				}

				// Draw the border around the popup after the option is selected.
				m_gfx.queueRectangle(topLeftX,topLeftY,m_popupWidth, m_popupHeight, 1, m_popupSettings.borderAlpha, m_popupSettings.borderColour);

				// Iterate through each item in the popup list.
				while(e.hasMoreElements() && (linesToDo > 0)) {
					// Get the current item text.
					String pItemText = (String)e.nextElement();
					
					// If the count of the popup items has exceeded the popup top line then start displaying.
					if(itemCount >= m_popupTopLine) {

						// Add the text to the queue.
						m_gfx.queueText(pItemText, m_fontBase, topLeftX + m_popupTextOffsetX, posY, m_popupTextWidth, 1, 0, formAlpha);
								
						// Move the vertical position of the text.
						posY += m_popupTextLineHeight;
						linesToDo--;
					}

					// Counts every item, shown or not, so items before the top line are skipped.
					itemCount++;
				}

				// Draw the scroll bar if necessary.
				if(m_popupScrollBar) {

					// Set up the sizes required for drawing the scroll bar.
					itemCount = m_itemList.size();
					handleTopY = (m_popupTopLine * m_popupScrollBodyHeight) / itemCount;
					handleH = (m_popupLineCount * m_popupScrollBodyHeight) / itemCount;
					if(handleH > m_popupScrollBodyHeight)
					{
						handleH = m_popupScrollBodyHeight;
					}
					// Display the background for the scroll bar.
				
					m_gfx.queueFilledRectangle(topLeftX + m_popupScrollOffsetX, topLeftY, m_popupScrollWidth, m_popupHeight, 0, m_popupSettings.scrollBackAlpha, m_popupSettings.scrollBackColour);

					// Display the current position of the scroll bar.
					m_gfx.queueFilledRectangle(topLeftX + m_popupScrollOffsetX, topLeftY + m_popupScrollBodyY1 + handleTopY, m_popupScrollWidth, handleH, 0, m_popupSettings.scrollHandleAlpha, m_popupSettings.scrollHandleColour);

					// Display the buttons for the scroll bar.
					m_gfx.queueBlob(m_popupSettings.scrollButtons[m_popupScrollButtonDown[0] ? 1 : 0], topLeftX + m_popupScrollOffsetX, topLeftY, 0, m_popupSettings.scrollButtonAlpha);
					// Each button picks its pressed image from m_popupScrollButtonDown: index 0
					// for the upper button, 1 for the lower.
					m_gfx.queueBlob(m_popupSettings.scrollButtons[m_popupScrollButtonDown[1] ? 3 : 2], topLeftX + m_popupScrollOffsetX, topLeftY + m_popupScrollBodyY2, 0, m_popupSettings.scrollButtonAlpha);
				}
			}
		}
	}
	
	/**
	 * The base selection frame is drawn only without a highlighted left graphic; otherwise the
	 * highlighted images show selection.
	 */
	void drawSelection(RectangleType a_drawRect, int a_formAlpha) {

		// Only draw the selection if there is no specified highlighted graphic.
		if(m_gfxHighlighted[0] == 65535) {
			super.drawSelection(a_drawRect, a_formAlpha);
		}
	}

	/**\brief Sets the size of the gadget.
	
	This is used to set the size of the gadget, used
	when a change / refresh is required. */
	void updateSize() {

		int spinnerWidth;		// The width of the spinner.
		RectangleType rect; 		// Used to calculate the width of the label
		int pieceWidth; 	// The width of one piece in a gadget.
		int pieceCount; 	// The number of pieces of the gadget that have to be copied when expanding the size.
		
		// Get the text width.
		spinnerWidth = 0;
		
		// Set up defaults.
		m_width = 0;
		m_height = 0;
			
		// 65535 is the marker used throughout for an unset font or graphic. Such pieces are
		// skipped in layout, drawing and hit tests.
		if(m_fontBase != 65535) 
		{
			m_height = m_gfx.getFontHeight(m_fontBase);	
			
			if(m_text != null) 
			{
				rect = new RectangleType();
				m_gfx.getTextRectangle(m_text, m_fontBase, m_gfx.getScreenWidth(),rect);
				spinnerWidth = rect.extent.x;
			}			
		}
			
		// If there is a normal graphic, then factor it into the layout.
			if(m_gfxNormal[0] != 65535) 
			{

				// Set up the size of the gadget to either be the size of the middle piece or the text width.
				if((m_text != null) && (m_text.length() > 0) && m_gfxNormal[1] != 65535) 
				{
					pieceWidth = m_gfx.getBlobWidth(m_gfxNormal[1]);
					// Rounds the middle tile count up so the tiled middle is at least as wide as
					// the label. A 50-pixel label with 16-pixel tiles needs 4 tiles, giving 64
					// pixels plus the left and right end pieces.
					pieceCount = spinnerWidth / pieceWidth;
					if((pieceWidth * pieceCount) < spinnerWidth) 
					{
						pieceCount++;
					}
					spinnerWidth = (pieceWidth * pieceCount) + m_gfx.getBlobWidth(m_gfxNormal[0]) + m_gfx.getBlobWidth(m_gfxNormal[2]);
				}
				else 
				{
					spinnerWidth = m_gfx.getBlobWidth(m_gfxNormal[0]);
				}
				if(m_gfx.getBlobHeight(m_gfxNormal[0]) > m_height) 
				{
					m_height = m_gfx.getBlobHeight(m_gfxNormal[0]);
				}
			}
		
		// Check the size to see which is the largest - text or graphic.
			if((m_origWidth != 65535) && (m_origWidth > spinnerWidth)) 
			{
				// A configured width only ever widens the gadget; 65535 means none was given.
				m_width = m_origWidth;
			}
			else 
			{
				m_width = spinnerWidth;
			}
		
		// Set the gadget width and height based on the 
		// text and border size.
		m_width += m_borderSize * 2;
		// The border is added on both sides after the width choice, so m_origWidth is compared
		// against the size without border.
		m_height += m_borderSize * 2;

		// Calculate the position of the gadget based in its alignment with the X origin.
		switch(m_alignment) {

			// Alignment 1 centres the gadget on its X origin and 2 right-aligns it. An 80-pixel
			// gadget with origin 100 starts at 60 or at 20; any other alignment starts it at 100.
			case 1:
				m_posX = m_originX.pos - (m_width / 2);
				break;
			case 2:
				m_posX = m_originX.pos - m_width;
				break;
			default:
				m_posX = m_originX.pos;
				break;
		}

		// Save the vertical position of the gadget.
		m_posY = m_originY.pos;

		// Update the popup.
		popupUpdateSize();
		// popupUpdateSize has just reset the top line, so this brings the current value back into
		// view.
		popupUpdateHighlights();
	}	
	
	/**
	 * the code for pressing the left side of the spinner.
	 *
	 */
	void pressSpinnerLeft() {

		// Steps back one, wrapping from 0 to m_maxValue, then reports the value to the form.
		// markDirty runs before and after because setValue can change the caption and with it the
		// gadget's size and position.
		int newValue;		// The new value of the spinner.
		AWFGadgetSpinnerEventDataType eventData; // Used to send events to the owning form.

		// Set up the event type.
		eventData = new AWFGadgetSpinnerEventDataType();
		eventData.type = 13;
		eventData.id = m_id;

		// Mark the form as dirty.
		markDirty();

		// Get the current selected value.
		newValue = m_value - 1;
		if(newValue < 0) 
		{
			newValue = m_maxValue;
		}
		// Change the value so that the text can change.
		setValue(newValue);
		// Read back after setValue so the event carries the value actually stored.
		eventData.newValue = m_value;
		
		// Give the form the event.
		form.eventGadget(eventData);

		// Mark the gadget as dirty.
		markDirty();
	}

	/**
	 * the code for pressing the right side of the spinner.
	 *
	 */
	void pressSpinnerRight() {

		// Steps forward one, wrapping past m_maxValue to 0. Also used when a commit key or middle
		// release finds no popup attached.
		int newValue;			// The new value of the spinner.
		AWFGadgetSpinnerEventDataType eventData; // Used to send events to the owning form.

		// Set up the event type.
		eventData = new AWFGadgetSpinnerEventDataType();
		eventData.type = 13;
		eventData.id = m_id;

		// Mark the form as dirty.
		markDirty();

		// Get the current selected value.
		newValue = m_value + 1;
		if(newValue > m_maxValue) 
		{
			newValue = 0;
		}
			
		// Change the value so that the text can change.
		setValue(newValue);
		eventData.newValue = m_value;
		
		// Give the form the event.
		form.eventGadget(eventData);

		// Mark the gadget as dirty.
		markDirty();
	}
	
	/**\brief This is used to set the size of the popup, used when the popup contents are changed.
	*/
	void popupUpdateSize() 
	{
		int textWidth; 					// The width of the popup, widened to fit the widest item.
		int textHeight; 				// The calculated height of the total options in the popup.
		int maxWidth; 					// The width of the form's gadget area.
		int maxHeight; 					// The height of the form's gadget area.
		String pText; 							// The current item when traversing the popup list.
		int width; 						// The width of the current piece of text in the popup.
		RectangleType rect; 				// Used to calculate the width of the text.
		Enumeration e; // Access to the items.
			

		// Only do this if the popup is enabled.
		if(m_popupEnabled) {

			// Set up the starting points for the popup size.
			e = m_itemList.elements();
			// Starting from the gadget width keeps the popup at least as wide as the gadget,
			// unless the gadget area is narrower.
			textWidth = m_width;
			textHeight = 0;
			maxWidth = form.m_rects.gadgetArea.extent.x;
			maxHeight = form.m_rects.gadgetArea.extent.y;
			rect = new RectangleType();
			
			// Any size change returns the list to its first line. Callers that need the current
			// value in view call popupUpdateHighlights afterwards, as updateSize does.
			m_popupTopLine = 0;
			m_popupLineCount = 0;

			// Set up the popup common data.
			m_popupTextOffsetX = 2;
			m_popupTextOffsetY = 2;
			m_popupTextLineHeight = m_gfx.getFontHeight(m_fontBase);

			// Loop through the entire list of options to determine the various popup settings.
			while(e.hasMoreElements()) 
			{
				// Get the text for the option.
				pText = (String)e.nextElement();

				// Add to teh height of all the entries in the popup.
				textHeight += m_popupTextLineHeight;

				if(pText != null) 
				{
					// Get the width of the text.
					m_gfx.getTextRectangle(pText, m_fontBase, m_gfx.getScreenWidth(), rect);
					
					// The 4 extra pixels match the 2-pixel text offset on each side.
					width = rect.extent.x + 4;
					// If the width is larger than the current popup width, then adjust the popup width. 
					if(width > textWidth) 
					{
						textWidth = width;
					}
				}
			}

			// Determine the height of the popup.
			m_popupHeight = textHeight + 4;
			if(m_popupHeight > maxHeight) 
			{
				m_popupHeight = maxHeight;
			}

			// Determine the number of lines than can be displayed on the popup.
			m_popupLineCount = (m_popupHeight - 4) / m_popupTextLineHeight;

			// Set indents based on the highest line possible.
			m_popupTextHeight = m_popupLineCount * m_popupTextLineHeight;
			
			// The height is rebuilt from the whole-line count so the popup ends exactly on a line
			// boundary. Example: 10 items, a 12-pixel font and a 95-pixel gadget area give 124,
			// clipped to 95. Then (95 - 4) / 12 gives 7 lines, and the final height becomes 7 * 12
			// + 4 = 88.
			m_popupHeight = m_popupTextHeight + 4;

			m_popupWidth = textWidth > maxWidth ? maxWidth : textWidth;

			// If there are more items than lines that can be displayed then activate the scroll bar.
			if(m_popupLineCount < m_itemList.size()) 
			{

				// Set up the scroll bar items.
				m_popupScrollBar = true;

				// The scroll bar width comes from the upper button image. scrollButtons holds the
				// upper button at 0 and 1 and the lower at 2 and 3, the odd index being the
				// pressed image.
				m_popupScrollWidth = m_gfx.getBlobWidth(m_popupSettings.scrollButtons[0]);

				// Adjust the width of the text based on the presence of the scroll bar.
				m_popupTextWidth = m_popupWidth - (m_popupScrollWidth + 4);

				m_popupScrollOffsetX = m_popupWidth - m_popupScrollWidth;
				m_popupScrollBodyY1 = m_gfx.getBlobHeight(m_popupSettings.scrollButtons[0]);
				m_popupScrollBodyY2 = m_popupHeight - m_gfx.getBlobHeight(m_popupSettings.scrollButtons[2]);
				m_popupScrollBodyHeight = m_popupScrollBodyY2 - m_popupScrollBodyY1;
			}

			// Otherwise, no scroll bar required.
			else 
			{
				m_popupScrollBar = false;
				m_popupScrollOffsetX = 0;

				m_popupTextWidth = m_popupWidth - 4;
			}

			// Calculate the current position and boundary of the popup.
			m_popupOffsetX = 0;
			m_popupOffsetY = 0;

			// Make sure the popup doesn't go outside the right of the screen.
			if((m_posX + m_popupWidth) > maxWidth) 
			{
				// Pulls the popup back by its overflow so its far edge sits on the gadget-area
				// edge. A gadget at x 200 with a 100-pixel popup in a 240-pixel area gets an
				// offset of 140 - 200 = -60.
				m_popupOffsetX = (maxWidth - m_popupWidth) - m_posX;
			}

			// Make sure the popup doesn't go outside the end of the screen.
			if((m_posY + m_popupHeight) > maxHeight) 
			{
				m_popupOffsetY = (maxHeight - m_popupHeight) - m_posY;
			}
		}
	}
	
	/**\brief This is used to adjust the popup highlights when an item is selected.
	*/

	void popupUpdateHighlights() 
	{

		// Set the highlight depending on the current state.
		// If the value is less than the current top line then move it down.
		if(m_value < m_popupTopLine) 
		{
			m_popupTopLine = m_value;
		}

		// Otherwise, if the new value goes beyond the popup caption area then move the popup caption down.
		else if((m_value) >= (m_popupTopLine + m_popupLineCount)) 
		{
			m_popupTopLine = (m_value - m_popupLineCount) + 1;
		}
	}
	
	/**
	 * Adds the caption, configured width and range on top of what the base class serialises. Each
	 * call's return value is written back into its field.
	 */
	protected AWStatusType xmlSerialise(CAWXMLNode a_theNode)
	{
		AWStatusType status = super.xmlSerialise(a_theNode);
		if (!status.isError())
		{
			m_text = a_theNode.addString("m_text", m_text,null);
			m_origWidth = a_theNode.addValue("m_origWidth",m_origWidth,0); 
			m_maxValue = a_theNode.addValue("m_maxValue",m_maxValue,0); 
			status = AWStatusType.AWSTATUS_OK;
		}
		return status;
	}	
	
	
	
}
