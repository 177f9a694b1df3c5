package com.drarolix.awfj.gadget;

import com.drarolix.awfj.CAWFApplication;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.awfj.gadget.data.AWFPenEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.graphics.AWBlob;
import com.drarolix.ctlj.graphics.AWBlobFont;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.util.CAWIntHashtable;
import com.drarolix.ctlj.util.CAWVector;
import com.drarolix.ctlj.util.CAWWireInputStream;
import com.drarolix.ctlj.util.RectangleType;
import com.drarolix.ctlj.xml.CAWXMLNode;

/// <summary>
/// A form class is the top level class on which all of the user interface takes place. A form
/// can contain gadgets and have a function to handle form events. 
/// </summary>
public class CAWFForm extends CAWFGadget {

	// Structures and Enumerations
	// ---------------------------------------------

	protected static class FormGraphicsType
	{
		/**
		 * 0xFFFF marks a graphic or font as unset and 0xFF is the alpha for full opacity;
		 * initForm() overwrites these defaults from the resource.
		 */
		public int []frameGfx = new int[8];
		public int []titleGfx = new int[3];
		public int frameAlpha;
		public int titleAlpha;
		public int fontId;
		public int fontAlpha;
		public int backgroundColour;
		public int backgroundAlpha;
		public int selectionAlpha;
		public int selectionBorder;
		public int selectionColour;
		
		public FormGraphicsType()
		{
			int pos;
			
			for( pos = 0; pos < 8; pos++ )
				frameGfx[ pos ] = 0xFFFF;
			frameAlpha = 0xFF;
			for( pos = 0; pos < 3; pos++ )
				titleGfx[ pos ] = 0xFFFF;
			titleAlpha = 0xFF;
			fontId = 0xFFFF;
			fontAlpha = 0xFF;
			backgroundColour = 0;
			backgroundAlpha = 0xFF;
			selectionAlpha = 0xFF;
			selectionBorder = 0;
			selectionColour = 0;
		}
	};

	protected static class FormRectType
	{
		/**
		 * All four rectangles are in screen coordinates and move together in moveForm().
		 */
		public RectangleType fullFormArea = new RectangleType();
		public RectangleType titleArea = new RectangleType();
		public RectangleType backgroundArea = new RectangleType();
		// Background from titlebar to bottom of form
		public RectangleType gadgetArea = new RectangleType();
		// Background for the gadgets
	};


	// Attributes
	// -------------------------------------------

	// True if the form wants to be closed at the earliest juncture
	private boolean m_closeForm = false;
	
	// The form's child object container, keyed by child id
	CAWIntHashtable m_childHash = new CAWIntHashtable();
	// The next id to assign to a child
	int m_childId = 1000;
	
	protected CAWFGadgetHandler m_gadgets;
	protected CAWFFormCore m_formCore;
	
	String m_title;
	// internal data
	
	// Flag for if the form is to be hidden when the form loses focus
	protected boolean m_hideOnLoseFocus = false;
	// Focus level of the form, 0 means the form has the focus
	private int m_hasFocus = 1;


	// We must also store the form id and the user data variable

	private int	m_formId;
	private Object	m_userData;


	//Drawing members

	// True if the "outline drag" style moves are enabled
	private boolean	m_outlineDrag = true;
	// True if the pen is moving the form around
	private boolean	m_holdingTitle = false;
	// Old pen position, so the drag can be made relative
	private int		m_oldPenX = 0,
					m_oldPenY = 0;
	/**
	 * 0xFFFF means the form has no menu.
	 */
	protected int 		m_menuId = 0xFFFF;
	protected CAWFMenuHandler m_menu = null;
	
	protected FormGraphicsType m_gfxRsrc = new FormGraphicsType();
	
	protected boolean m_languageIndependant = false;
	
	/// True if the form resizes automatically when controls change
	protected boolean m_autoHeight = false;

	/// Alpha level the form is drawn with
	protected int m_formAlpha = 255;
	
	protected boolean m_fullScreenOpaque = false;
	
	public FormRectType m_rects = new FormRectType();	
	/// The loaded form flags
	protected int m_flags = 0;	

/// <summary>
/// Constructs a form object with the supplied parent.
/// </summary>
/// <param name="a_parent">The parent object of this form. Normally this will be a CAWFApplication object.</param>
public CAWFForm( CAWFObject a_parent )
	{
		super(a_parent);
		initObject(OBJECT_FORM);
	}

/// <summary>
/// Add the given child to the form's child container, assigning it the next child id.
/// </summary>
/// <param name="a_child">the object to add</param>
public void addChild(CAWFObject a_child)
{
	// Ids start at 1000 and rise by one per call and are never reused. Adding the same object
	// twice gives it a new id and leaves the old entry in the table.
	a_child.setObjectId( m_childId );
	m_childHash.put(m_childId, a_child);
	m_childId++;
}

/// <summary>
/// Returns the CAWFObject with the given id in this form's child container if it exists, or else null.
/// </summary>
/// <param name="a_id">The ID of the child needed.</param>
/// <returns>The CAWFObject specified or null if no object exists with that ID</returns>
public CAWFObject getChild(int a_id)
{
	return ((CAWFObject)m_childHash.get(a_id));
}

/// <summary>
/// Constructs the form with a null parent.
/// </summary>

public CAWFForm()
	{
		this(null);
		
	}


	// Operations
	// ------------------------------------------------

/// <summary>
/// A form is not itself a field gadget, so this returns null.
/// </summary>
/// <returns>Always null</returns>
@Override
protected CAWFGadget getGadget(){return null;};
	
/// <summary>
/// This function must be called by inheritors if they wish to override this function.
/// </summary>
@Override
public void initParent( CAWFObject a_parent )
	{
		super.initParent( a_parent );
		if( m_gadgets != null ) m_gadgets.initParent( this );
		if( m_menu != null ) m_menu.initParent( this );
	}

/// <summary>
/// Add the supplied gadget to the gadget list of the form.
/// </summary>
/// <param name="a_newGadgetData">A data structure containing the parameters for the new gadget.</param>
/// <param name="a_newGadget">The gadget object that has been created. Nothing is added if this is null.</param>
public void addGadget(AWFGadgetDataType a_newGadgetData, CAWFGadget a_newGadget)
	{
		// A null gadget is ignored, and nothing is recalculated.
		if( a_newGadget != null )
		{
			m_gadgets.addGadget(a_newGadgetData, a_newGadget);
			// The gadget bounds are refreshed before the form size is recalculated, since that
			// calculation reads them.
			m_gadgets.updateRectangle();
			if( m_autoHeight == true )
			{
				updateFormSize();
			}
		}
	}

/// <summary>
/// Remove the specifed gadget from the gadget list of the form if it exists.
/// </summary>
/// <param name="a_iGadgetId">The gadget to be remvoved</param>
public void removeGadget( int a_iGadgetId )
	{
		// The gadget bounds are refreshed before an auto-height form is resized to fit the
		// remaining gadgets.
		m_gadgets.deleteGadget(a_iGadgetId);
		m_gadgets.updateRectangle();
		if( m_autoHeight == true ) updateFormSize();
	}

/// <summary>
/// Initialise the form from the "aFRM" form resource with the given id: reads the frame graphics,
/// colours, size, menu and gadgets, raises the init form event and centres the form.
/// </summary>
/// <param name="a_formId">The id of the form resource to load.</param>
/// <param name="a_userData">An object containing any information that the programmer wishes to
/// associate with the form instance.</param>
public AWStatusType initForm(int a_formId, Object a_userData)
	{
		int
			widthIdx, heightIdx,
		selectionBorderIdx,
		defaultGadget,
		titleId,
			gadgetCount;
		
		CAWFApplication myApp =  ((CAWFApplication)getParent(OBJECT_APPLICATION));
		// Get the application object
		
		if (myApp == null) 
		{
			// The grandparent at level 1 must be the application; otherwise nothing is changed and
			// BADREFERENCE is returned.
			return AWStatusType.AWSTATUS_BADREFERENCE;
		}
		
		// On re-initialisation the existing handler is emptied rather than replaced.
		if (m_gadgets == null)
		{
			m_gadgets = new CAWFGadgetHandler(this);
		}
		else
		{
			m_gadgets.removeAllGadgets();
		}

		byte pRsrc[] = m_rsrcManager.getResourceData("aFRM", a_formId);
		
		// By this point any existing gadgets have already been removed, so a failed load leaves
		// the form with no gadgets.
		if (pRsrc == null) return AWStatusType.AWSTATUS_ERROR;
		
		CAWWireInputStream input = new CAWWireInputStream(pRsrc);
		
		m_formId = a_formId;
		m_userData = a_userData;
				
		// The read order below must match the aFRM resource layout byte for byte: eight 16-bit
		// frame graphics, frame alpha, three title graphics, title alpha, font id, font alpha,
		// title string id, background alpha and RGB, selection alpha and RGB, width index, height
		// index, menu id and flags. That fixed header is 45 bytes, e.g. 8*2 + 1 + 3*2 + 1 + 2 + 1
		// + 2 + 1 + 3 + 1 + 3 + 2 + 2 + 2 + 2 = 45.
		m_gfxRsrc.frameGfx[0] = input.readUInt16();
		m_gfxRsrc.frameGfx[1] = input.readUInt16();
		m_gfxRsrc.frameGfx[2] = input.readUInt16();
		m_gfxRsrc.frameGfx[3] = input.readUInt16();
		m_gfxRsrc.frameGfx[4] = input.readUInt16();
		m_gfxRsrc.frameGfx[5] = input.readUInt16();
		m_gfxRsrc.frameGfx[6] = input.readUInt16();
		m_gfxRsrc.frameGfx[7] = input.readUInt16();
		m_gfxRsrc.frameAlpha = input.readUInt8();
		m_gfxRsrc.titleGfx[0] = input.readUInt16();
		m_gfxRsrc.titleGfx[1] = input.readUInt16();
		m_gfxRsrc.titleGfx[2] = input.readUInt16();
		m_gfxRsrc.titleAlpha = input.readUInt8();
		m_gfxRsrc.fontId = input.readUInt16();
		m_gfxRsrc.fontAlpha = input.readUInt8();
		titleId = input.readUInt16();
		m_gfxRsrc.backgroundAlpha = input.readUInt8();
		int r = input.readUInt8();
		int g = input.readUInt8();
		int b = input.readUInt8();
		m_gfxRsrc.backgroundColour = m_gfx.getColourFromRGB( r, g, b );
		m_gfxRsrc.selectionAlpha = input.readUInt8();
		r = input.readUInt8();
		g = input.readUInt8();
		b = input.readUInt8();
		m_gfxRsrc.selectionColour = m_gfx.getColourFromRGB( r, g, b );
		widthIdx = input.readUInt16();
		heightIdx = input.readUInt16();
		// A height index of 0xFFFF switches the form to auto height: the gadget area starts 0 high
		// and is grown to the bottom of its gadgets. Nothing in this class sets m_autoHeight back
		// to false, so a form that was auto height stays so across reloads.
		if( heightIdx == 0xFFFF ) m_autoHeight = true;
		int menuId;
		byte [] extDataArray = null;
		
		menuId = input.readUInt16();
		m_flags = input.readUInt16();
		m_formCore = new CAWFFormCoreStandard(this);
		// Bit 0 of the flags means a length-prefixed extended block follows, with a 16-bit size
		// and then that many bytes. It must be consumed here so the selection border, default
		// gadget and gadget records after it are read from the right offset. When the bit is
		// clear, extDataArray stays null and the init event carries null extData.
		if( (m_flags & 0x0001) == 1 ) // Extended data follows
		{
			int size = input.readUInt16();
			extDataArray = new byte[ size ];
			input.read( extDataArray, 0, size );
			m_formCore.processExtendedData( size, extDataArray);
		}		
					
		selectionBorderIdx = input.readUInt16();
		if( selectionBorderIdx != 0xFFFF )
			m_gfxRsrc.selectionBorder = myApp.m_softConstantArray[ selectionBorderIdx ];
		defaultGadget = input.readUInt16();
		gadgetCount = input.readUInt16();
		m_title = null;
		if (titleId != 0xFFFF)
		{
			m_title = m_rsrcManager.getString(titleId);
		}
		
		//Setting up rectangles
		m_rects.gadgetArea.extent.x = myApp.m_softConstantArray[ widthIdx ];
		if( m_autoHeight == true )
		{
			m_rects.gadgetArea.extent.y = 0;
		}
		else
		{
			m_rects.gadgetArea.extent.y = myApp.m_softConstantArray[ heightIdx ];
		}
		
		m_formCore.initGadgetRect( widthIdx, heightIdx );
		
		// With auto height the gadget handler is given 0xFFFF as its height rather than the 0 the
		// gadget area starts with.
		m_gadgets.setSize( m_rects.gadgetArea.extent.x, (m_autoHeight==true)?0xFFFF:m_rects.gadgetArea.extent.y);
		m_gadgets.readGadgetData(gadgetCount, input, m_gfxRsrc.selectionBorder, m_gfxRsrc.selectionColour, m_gfxRsrc.selectionAlpha );
		m_gadgets.setSelectedGadget(defaultGadget);
		if( m_gadgets.getSelectedGadgetId() == 0xFFFF)
		{
			m_gadgets.setSelectedGadget( 0xFFFF);
		}
		m_gadgets.updateRectangle();
		if( m_autoHeight == true )
		{
			RectangleType gadgetRect = new RectangleType();
			m_gadgets.getAllGadgetsRectangle(gadgetRect);
			// The auto height is the bottom edge of the gadgets' bounding rectangle, e.g. top 4
			// and height 120 give a gadget area 124 high.
			m_rects.gadgetArea.extent.y = gadgetRect.topLeft.y + gadgetRect.extent.y;
		}
		
		m_rects.fullFormArea.topLeft.x = 0;
		m_rects.fullFormArea.topLeft.y = 0;					
		
		//Recalculate the title and the form size
		m_formCore.calculateFormSize();
		m_formCore.calculateTitleSize();
		
		AWFFormEventDataType initEvt = new AWFFormEventDataType();
		initEvt.evtType = AWFFormEventType.AWFFORM_INIT;
		initEvt.extData = extDataArray;
		
		// The init event runs before centreForm(), so a handler reading positions sees the form
		// with its top-left at 0,0 and not yet centred.
		eventForm(initEvt);
		
		centreForm();
		markDirty();
		
		// An existing menu is kept as it is. reloadForm() clears m_menu first so that the menu is
		// rebuilt from the resource.
		if( menuId != 0xFFFF ) 
		{
			this.setMenuId( menuId );
			if( m_menu == null)
			{
				m_menu = new CAWFMenuHandler(this);
				m_menu.initBase(m_menuId);
				
			}
		}
		return AWStatusType.AWSTATUS_OK;
	}

/// <summary>
/// Reload a form previously initialised through initForm(), dropping the menu and
/// re-reading the form resource. A close form event is raised afterwards.
/// </summary>
public AWStatusType reloadForm()
	{
		AWFFormEventDataType closeEvt = new AWFFormEventDataType();
		// Without this the menu from the previous load would survive the reload, since initForm()
		// only creates a menu when none exists.
		m_menu = null;
		AWStatusType status = initForm(m_formId, m_userData);
		// The close event is raised after the form has been re-read and its init event has run.
		closeEvt.evtType = AWFFormEventType.AWFFORM_CLOSE;
		eventForm(closeEvt);
		return status;
	}

/// <summary>
/// Mark the form to be closed at the earliest juncture.
/// </summary>
public void closeForm()
	{
		markDirty();
		m_closeForm = true;
	}

/// <summary>
/// Unclose the form that is the subject of the function call.
/// </summary>
public void uncloseForm(){
	markDirty();
	m_closeForm = false;
}

/// <summary>
/// Recreates the menu if the menu id has changed, propagates the update down through the menu
/// and gadgets and then raises eventUpdate().
/// </summary>
@Override
public void update()
	{
		// setMenuId() only stores an id. The menu object is rebuilt here whenever the stored id
		// differs from the live menu's base id, or when there is an id but no menu.
		if( (m_menu ==null && m_menuId != 0xFFFF)||
				(m_menu != null && m_menuId != m_menu.getBaseId()) )
		{
			boolean menuOpen = false;
			boolean menuFade = false;
			
			if( m_menu != null )
			{
				// The open state and fade setting are copied from the old menu so that a menu open
				// at the moment of the swap is open in the new one too.
				menuOpen = m_menu.hasFocus();
				menuFade = m_menu.m_enableFade;
				m_menu= null;
			}
			m_menu = new CAWFMenuHandler(this);
			if( m_menu != null ) 
			{
				m_menu.initBase(m_menuId);
				if( menuOpen )
				{
					m_menu.menuPressed();
					m_menu.enableFade( menuFade );
				}
			}
		}
		m_gadgets.update();
		if( m_menu != null) m_menu.update();
		eventUpdate();
	}

/// <summary>
/// Raises an enter form event on power up and an exit form event on power down.
/// </summary>
/// <param name="a_powerUp">Set if the application is resumed or set to sleep (false)</param>
public void onPower( boolean a_powerUp )
{
	AWFFormEventDataType powerEvt = new AWFFormEventDataType();
	powerEvt.evtType = ( a_powerUp ) ?
				AWFFormEventType.AWFFORM_ENTER :
				AWFFormEventType.AWFFORM_EXIT;
	eventForm(powerEvt);
}
	
/// <summary>
/// Draw the dirty parts of the form: the frame through the form core, then the gadgets followed by
/// eventDraw(), and finally the menu.
/// </summary>
public void draw()
{			
	// A closing form, or one that hides on losing focus while unfocused, draws nothing.
	if( m_closeForm == false && !(m_hideOnLoseFocus && !hasFocus()) )
	{
	
		CAWVector backgroundRectangleList;
		RectangleType r;
		int i,s;

		// When the whole screen is dirty, a single screen-sized rectangle stands in for the dirty
		// list.
		if( m_gfx.isScreenDirty() == true )
		{
			backgroundRectangleList = new CAWVector();
			backgroundRectangleList.add( new RectangleType(0,0,m_gfx.getScreenWidth(),m_gfx.getScreenHeight()) );
		}
		else
		{
			backgroundRectangleList = m_gfx.getDirtyRectangleList();
		}
		
		for( i = 0, s = backgroundRectangleList.size(); i < s; i++ )
		{
			int alphaOffset;
			
			r = (RectangleType)backgroundRectangleList.elementAt( i );
			
			// Each dirty rectangle is drawn separately with the clip set to it, so the form,
			// gadgets and menu are drawn once per rectangle.
			m_gfx.setCurrentDrawClipRectangle( r );
			
			if( m_gfx.isRectDirty( m_rects.fullFormArea ) == true )
			{			
				// The outline is drawn with the background alpha reduced by how far the form alpha
				// is below opaque. Form alpha 200 and background alpha 255 give an offset of 55
				// and an outline alpha of 200.
				alphaOffset = ( 255 - m_formAlpha );
				// While the title is being held with outline drag on, only an outline of the form
				// is queued, and the frame and gadgets are not drawn.
				if( m_outlineDrag && m_holdingTitle )
				{
					m_gfx.queueRectangle(  m_rects.fullFormArea, 3, (m_gfxRsrc.backgroundAlpha - alphaOffset), m_gfxRsrc.backgroundColour);
				}
				else
				{
			
					m_formCore.drawForm();
					m_gfx.flushPipe();
					// Draw gadgets
					if( m_gfx.isRectDirty( m_rects.gadgetArea ) == true)
					{
						m_gadgets.draw( m_formAlpha );
						eventDraw();
					}
				
				
				}
			}
			// The menu is drawn when the form is focused or the menu itself has the focus.
			if( m_menu != null && ( m_hasFocus == 0 || m_menu.hasFocus() ) )
			{
				m_menu.draw();
			}
		}
		
		// s holds the rectangle count; the pipe is flushed and the clip cleared only if at least
		// one rectangle was drawn.
		if( s > 0 )
		{
			m_gfx.flushPipe();
			m_gfx.setCurrentDrawClipRectangle( null );
		}
	}
}

/// <summary>
/// Form receives focus...
/// </summary>
void getFocus()
{
	// m_hasFocus is a nesting count, not a flag: each loseFocus() adds one and each getFocus()
	// removes one, and 0 means focused. It starts at 1, so the first getFocus() raises
	// AWFFORM_ENTER. From 0, two loseFocus() calls leave 2, and only the second getFocus() raises
	// the enter event.
	int oldFocusLevel = m_hasFocus;
				
	if( m_hasFocus > 0 )
	{
		m_hasFocus--;
		if( oldFocusLevel > 0 && m_hasFocus == 0)
		{
			AWFFormEventDataType evtData = new AWFFormEventDataType();
			evtData.evtType = AWFFormEventType.AWFFORM_ENTER;
			eventForm(evtData);
			markDirty();
		}
	}
}

/// <summary>
/// Form loses focus...
/// </summary>
void loseFocus()
{
	int oldFocusLevel = m_hasFocus;
				
	// The count is capped at 0xFF. Losses beyond that are dropped, so from then on fewer
	// getFocus() calls than loseFocus() calls restore the focus.
	if( m_hasFocus < 0xFF )
	{
		m_hasFocus++;
		if( oldFocusLevel == 0 )
		{
			AWFFormEventDataType evtData = new AWFFormEventDataType();
			evtData.evtType = AWFFormEventType.AWFFORM_EXIT;
			eventForm(evtData);
			markDirty();
		}
	}
}

protected boolean lockedKeys()
{
	// Keys count as locked when the menu does not have the focus and no gadget is selected; a
	// missing menu or gadget handler counts as neither.
	return (((m_menu == null) || (!m_menu.hasFocus())) && ((m_gadgets == null) || (m_gadgets.getSelectedGadgetId() == 0xFFFF)));
}


/// <summary>
/// True if the form has the focus and its menu does not.
/// </summary>
public boolean hasFocus()
{
	boolean menuFocus;
	// A form at focus level 0 still reports no focus while its menu has the focus.
	if( m_hasFocus == 0 && m_menu != null && m_menu.hasFocus() ) menuFocus = true;
	else menuFocus = false;
	return ((m_hasFocus == 0)&&(menuFocus == false))?true:false;
}

public boolean isClosing()
{
     return m_closeForm;
}
	
/// <summary>
/// Respond to a key press event on the device. The event will be passed to the menu, raised with
/// eventKey() and then passed to the gadgets.
/// </summary>
/// <param name="keyPressed">The device code of the key being pressed.</param>
/// <param name="keyCode">The character code that will be used by field's no specified to enter ASCII data.
/// Will be 0 for device keys</param>
protected AWStatusType keyPress( char keyPressed, int keyCode, boolean hardKey )
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		
		// A form that is closing ignores all keys.
		if (m_closeForm)
		{
			status = AWStatusType.AWSTATUS_IGNORED;
		} 
		else
		{
			if( m_menu != null )
			{
				// The menu always receives a key code of 0. While the menu holds the focus it
				// consumes every key, even one it reports as ignored, and the form and gadgets
				// never see it.
				status = m_menu.keyPress( keyPressed, 0, hardKey );
				if( m_menu.hasFocus() == true ) return status;
			}
			if( status == AWStatusType.AWSTATUS_IGNORED )
			{
				AWFKeyEventDataType thisEvent  = new AWFKeyEventDataType();
				
				thisEvent.keyPressed = keyPressed;
				thisEvent.keyCode = keyCode;
				thisEvent.hardKey = hardKey;
				status = eventKey( thisEvent );
			}
			// This key is always reported as handled and never reaches the gadgets, whatever
			// eventKey() returned.
			if( keyPressed == '\ue005' )
			{
				status = AWStatusType.AWSTATUS_HANDLED;
			}
			else if( status == AWStatusType.AWSTATUS_IGNORED )
			{
				status = m_gadgets.keyPress( keyPressed, hardKey );
			}
		}
		return status;
	}
	
@Override
public AWStatusType penTap( AWMouseStatusType a_gtPenStatus, int a_iPenX, int a_iPenY )
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		
		// A form that is closing ignores the pen.
		if (m_closeForm)
		{
			status = AWStatusType.AWSTATUS_IGNORED;
		} else
		{
			// While the menu holds the focus, it consumes every tap, and the form core, eventPen()
			// and the gadgets do not see it.
			if( m_menu != null )
			{
				status = m_menu.penTap( a_gtPenStatus, a_iPenX, a_iPenY );
				if( m_menu.hasFocus() ) return status;
			}
	
			if( status == AWStatusType.AWSTATUS_IGNORED )
			{
				// The form core sees the tap before eventPen() and the gadgets.
				status = m_formCore.penTap(a_gtPenStatus, a_iPenX, a_iPenY);
			}
			
	    // Next, test for a gadget reference.
	    
			int penX = a_iPenX - m_rects.gadgetArea.topLeft.x;
			int penY = a_iPenY - m_rects.gadgetArea.topLeft.y;
			// The bounds check is inclusive at both ends, so a gadget area 100 wide accepts penX
			// from 0 to 100. eventPen() and the gadgets receive screen coordinates, not form
			// coordinates.
			if( (status == AWStatusType.AWSTATUS_IGNORED) &&
					(penX >= 0) && (penX <= m_rects.gadgetArea.extent.x) &&
					(penY >= 0) && (penY <= m_rects.gadgetArea.extent.y) )
			{
				AWFPenEventDataType thisEvent = new AWFPenEventDataType();
				
				thisEvent.penStatus = a_gtPenStatus;
				thisEvent.penX = a_iPenX;
				thisEvent.penY = a_iPenY;
				
				status = eventPen( thisEvent );
			}
				
			if( status == AWStatusType.AWSTATUS_IGNORED )
			{
				status = m_gadgets.penTap( a_gtPenStatus, a_iPenX, a_iPenY );
			}
	
		}
		return status;
	}

	
/// <summary>
/// Get the id of the form resource.
/// </summary>
public int getFormId()
	{
		return m_formId;
	}

/// <summary>
/// Get the user data that was passed in to initForm().
/// </summary>
public Object getUserData()
	{
		return m_userData;
	}	
	
/// <summary>
/// If the form is resizeable - ie its height is not fixed at a given value
/// </summary>
public boolean isResizeable()
{
	return m_autoHeight;
}

/// <summary>
/// Marks the form area of the form dirty, the background and gadgets will be redrawn when the form is redrawn.
/// </summary>
@Override
public void markDirty()
	{
		m_gfx.setRectDirty(m_rects.fullFormArea);
		if( m_menu != null )
		{
			m_menu.markDirty();
		}
	}

/// <summary>
/// If the form has a dirty region and will therefore be redrawn on the next redraw.
/// </summary>
/// <returns>true if the form is dirty, otherwise false.</returns>
@Override
public boolean isDirty()
{
	boolean menuDirty = false;
	if( m_menu != null )
	{
		menuDirty = m_menu.isDirty();
	}	
	return  (( m_gfx.isRectDirty(m_rects.fullFormArea) ) || menuDirty);
}

/// <summary>
/// Changes the text displayed at the top of the form to that which is stored in the strings resource
/// given by the strid. If the text has zero length then the form title is removed.
/// </summary>
/// <param name="a_strId">The id of the string in the strings resource.</param>
public void setTitle( int a_strId )
	{
		String newText = null;
		int	newLength;
				
		newLength = m_rsrcManager.getStringLength( a_strId ); 
		// A zero length sets the title to null, which removes it. If the length is positive but no
		// string comes back, the title stays as it was.
		if( newLength > 0 )
		{
			newText = m_rsrcManager.getString( a_strId );
			if( newText != null )
			{
				this.setTitle( newText );
			}
		}
		else
		{
			this.setTitle( newText );
		}
	}

/// <summary>
/// Changes the text displayed at the top of the form to that which is passed in and recalculates the title size.
/// </summary>
/// <param name="a_title">The new title for the form.</param>
public void setTitle( String a_title )
	{
		m_title = a_title;
		// m_formCore is created only in initForm(), so the title can be set only after a form has
		// been loaded.
		m_formCore.calculateTitleSize();
		markDirty();
	}

/// <summary>
/// Returns the title that was displayed on the form.
/// </summary>
/// <returns>The current title of the form.</returns>
public String getTitle()
	{
		return m_title;
	}
	
	
/// <summary>
/// Sets a new background colour for the form, this will cause the entire form to be redrawn
/// using the new colour the next time it is redrawn.
/// </summary>
/// <param name="newColour">The new background colour to use for the form.</param>
public void setBackgroundColour( int a_newColour )
	{
		m_gfxRsrc.backgroundColour = a_newColour;
		markDirty();
	}

/// <summary>
/// Returns the gadget area rectangle of the form.
/// </summary>
/// <returns>The gadget area of the form.</returns>
protected RectangleType getGadgetRectangle()
	{
		return m_rects.gadgetArea;
	}

/// <summary>
/// Returns currently highlighted field id.
/// </summary>
/// <returns>currently selected gadget ID or 0xFFFF if none</returns>
protected int getSelectedGadgetId()
	{
		return m_gadgets.getSelectedGadgetId();
	}

/// Get a gadget object
/// <param name="a_iGadgetId">The ID of the gadget</param>
/// <returns>Returns the gadget or null if no gadget with the specified id is found</returns>
public CAWFGadget getAGadget( int a_iGadgetId )
	{
		return m_gadgets.findGadget(a_iGadgetId, true);
	} 
	/// Change the a gadget object's position
/// <param name="a_iGadgetId">The ID of the gadget.</param>
/// <param name="a_newPosX">The new X Position for the gadget.</param>
/// <param name="a_newPosY">The new Y Position for the gadget.</param>
protected void setAGadgetPosition( int a_iGadgetId, AWFGadgetPositionType a_newPosX, AWFGadgetPositionType a_newPosY )
	{
		m_gadgets.setAGadgetPosition( a_iGadgetId, a_newPosX, a_newPosY);
	}

/// <summary>
/// Fill the rectangle structure with the bounding box of the gadget with id id.
/// </summary>
/// <param name="a_iGadgetId">The id of the gadget in question.</param>
/// <param name="a_pGadgetRect">A rectangle structure that will hold the bounding box.</param>
public void getAGadgetRectangle( int a_iGadgetId , RectangleType a_pGadgetRect )
	{
		m_gadgets.getGadgetRectangle(a_iGadgetId, a_pGadgetRect);		
	}

/// <summary>
/// Set the group for a gadget.
/// </summary>
/// <param name="a_groupId">The group number.</param>
/// <param name="a_gadgetId">The gadget in question.</param>
void setGadgetGroup( int a_groupId, int a_gadgetId )
{
	m_gadgets.setGadgetGroup(a_groupId, a_gadgetId);
}


/// <summary>
/// Set the gadget Value
/// <param name="a_iGadgetID">The gadget to set the value of</param>
/// <param name="a_iValue">The new value of the gadget</param>
/// </summary>
public void setGadgetValue(int a_iGadgetID, int a_iValue )
	{
		m_gadgets.setGadgetValue(a_iGadgetID, a_iValue);
		m_gadgets.updateRectangle();
		if( m_autoHeight == true ) updateFormSize();
	}


/// <summary>
/// Set the text of a gadget
/// <param name="a_iGadgetID">The field to set the text for, if it is a text gadget (eg GTEXT or editable CP)</param>
/// <param name="newText">The text to set the field to.</param>
/// </summary>
public void setGadgetText(int a_iGadgetID, String newText)
{
	m_gadgets.setGadgetText(a_iGadgetID, newText);
	m_gadgets.updateRectangle();
	if( m_autoHeight == true )
	{
		updateFormSize();
	}
}

/// <summary>
/// Return the gadget Value
/// 
/// <param name="a_iGadgetID">The gadget to get the value of</param>
/// <return>The value of the gadget</return>
public int getGadgetValue( int a_iGadgetID )
{
	return m_gadgets.getGadgetValue(a_iGadgetID);
}


/// <summary>
/// Return the gadget text
/// 
/// <param name="a_iGadgetID">The field to get the text for, if it is a text gadget (eg GTEXT or editable CP)</param>
/// <return>The text of the gadget</return>
protected String getGadgetText( int a_iGadgetID )
{
	return m_gadgets.getGadgetText(a_iGadgetID);
}


/// <summary>
/// Set the font of a gadget
/// <param name="a_iGadgetID">The gadget to set the font for</param>
/// <param name="a_iFontId">The font to set the field to.</param>
/// </summary>
protected void setGadgetFont(int a_iGadgetID, int a_iFontId)
{
	m_gadgets.setGadgetFont(a_iGadgetID, a_iFontId);
	m_gadgets.updateRectangle();
	if( m_autoHeight == true )
	{
		updateFormSize();
	}
}
					

/// <summary>
/// Replace a token that is found in the gadget's text with another string.
/// <param name="a_iGadget">The gadget whose text is changed</param>
/// <param name="a_sToken">Token to replace.</param>
/// <param name="a_pStr">Text to put in place of the token.</param>
/// </summary>
public void replaceTokenInGadgetString(int a_iGadget, String a_sToken, String a_pStr)
{
	m_gadgets.replaceTokenInGadgetString(a_iGadget, a_sToken, a_pStr);
	m_gadgets.updateRectangle();
	if( m_autoHeight == true )
	{
		this.updateFormSize();
	}
}


/// <summary>
/// Sets the visible state of a gadget. If the form has a fixed height
/// then the height will not be adjusted.
/// </summary>
/// <param name="a_iGadgetID">Gadget for which the visible state should be modified</param>
/// <param name="a_bVisible">True if the gadget should be visible, otherwise False</param>
public void setGadgetVisible( int a_iGadgetID, boolean a_bVisible)
{
	m_gadgets.setGadgetVisible(a_iGadgetID, a_bVisible);
	if( m_autoHeight == true )
		updateFormSize();
}

/// <summary>
/// Retrieves the visible state of a gadget given a gadget handle
/// </summary>
/// <param name="a_iGadgetID">Gadget for which the visible state should be read</param>
/// <returns>True if the gadget is visible, otherwise False</returns>
public boolean getGadgetVisible( int a_iGadgetID )
{
	  return m_gadgets.getGadgetVisible(a_iGadgetID);
}




/// <summary>
/// Set highlighted gadget through this form to specified value.
/// <param name="a_iGadgetId">gadget id to select or 0xFFFF for no gadget</param>
/// </summary>
public void setSelectedGadget(int a_iGadgetId)
	{
		m_gadgets.setSelectedGadget(a_iGadgetId);
	}
	
/// <summary>
/// Event to handle gadget interaction. The standard handler does nothing but this function
/// can be overridden by derived forms to provide specific gadget handling behaviour.
/// </summary>
/// <param name="a_eventData">Passed in the type of event that has happened and the gadget
/// responsible.</param>
public AWStatusType eventGadget( AWFGadgetEventDataType a_eventData )
	{
	return AWStatusType.AWSTATUS_IGNORED;
	}

/// <summary>
/// Event to handle key interaction. The standard handler does nothing but this function can
/// be overridden by derived forms to provide specific behaviour.
/// </summary>
/// <param name="a_keyEvent">The key that was pressed, its character code and whether it is a hard key.</param>
protected AWStatusType eventKey( AWFKeyEventDataType a_keyEvent )
{
	return AWStatusType.AWSTATUS_IGNORED;
}
	
/// <summary>
/// Event to handle pen interaction. The standard handler does nothing but this function can
/// be overridden by derived forms to provide specific behaviour.
/// </summary>
/// <param name="a_penEvent">The pen status and the screen position of the pen.</param>
protected AWStatusType eventPen( AWFPenEventDataType a_penEvent )
{
	return AWStatusType.AWSTATUS_IGNORED;
}


/// <summary>
/// Event to handle form interaction. The standard handler does nothing but this function can
/// be overridden by derived forms to provide specific behaviour.
/// </summary>
/// <param name="a_formEvent">Contains the code of the form event that has happened and possibly
/// any relevant data for the event.</param>
protected AWStatusType eventForm( AWFFormEventDataType a_formEvent )
{
	return AWStatusType.AWSTATUS_IGNORED;
}
	
/// <summary>
/// Event to handle menu interactions. The standard handler does nothing but this function can
/// be overridden by derived forms to provide specific behaviour. 
/// </summary>
/// <param name="a_menuEvent">The menu event that occurred</param>
protected AWStatusType eventMenu( AWFMenuEventDataType a_menuEvent )
{
	return AWStatusType.AWSTATUS_IGNORED;
}
	
/// <summary>
/// Event to handle form updating. The standard handler does nothing but this function can be
/// overridden by derived forms to provide specific behaviour.
/// </summary>
protected AWStatusType eventUpdate()
{
	return AWStatusType.AWSTATUS_IGNORED;	
}
	

/// <summary>
/// Event to handle background drawing. The standard handler does nothing but this function can be
/// overridden by derived forms.
/// </summary>
protected AWStatusType eventDrawBack()
{
	return AWStatusType.AWSTATUS_IGNORED;	
}

/// <summary>
/// Event to handle post gadget drawing. It is called after the gadgets have been drawn so that you can finish
/// off the drawing for the form.
/// </summary>
protected AWStatusType eventDraw()
{
	return AWStatusType.AWSTATUS_IGNORED;	
}


/// <summary>
/// Event to handle the back action. The standard handler closes the form if the application has a custom
/// back button enabled, otherwise it kills the application. This function can
/// be overridden by derived forms to provide specific behaviour. 
/// </summary>
protected AWStatusType eventBack()
{
	AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
	// With no application above the form, the back action is reported as ignored.
	CAWFApplication myApp =  ((CAWFApplication)getParent(OBJECT_APPLICATION));

	if( myApp != null )
	{
		
		if( myApp.m_enableCustomBackButton == true )
		{
			closeForm();
		}
		else
		{
			myApp.killApplication();
		}				
		status = AWStatusType.AWSTATUS_HANDLED;

	}
	return status;
}

/// <summary>
/// Return an AWBlobFont object from the resource manager.
/// </summary>
/// <param name="a_blobfont">The ID of the font resource to load</param>
/// <returns>The font as returned by the resource manager</returns>
public AWBlobFont getBlobFont(int a_blobfont)
	{
		return m_rsrcManager.getBlobFont(a_blobfont);		
	}

/// <summary>
/// Set a clipping rectangle on the screen. Anything drawn to the screen will be clipped to the given rectangle and not
/// drawn outside it.
/// </summary>
/// <param name="a_posX">Left of clipping rectangle, in form coordinates.</param>
/// <param name="a_posY">Top of clipping rectangle, in form coordinates.</param>
/// <param name="a_width">Width of clipping rectangle.</param>
/// <param name="a_height">Height of clipping rectangle.</param>
public void clipToRectangle( int a_posX, int a_posY, int a_width, int a_height )
	{
		// Only the position is translated from form to screen coordinates; the width and height
		// are passed as given.
		m_gfx.clipToRectangle( screenX( a_posX ), screenY( a_posY ), a_width, a_height );
	}

/// <summary>
/// Draw text with specified alignment and width to the queue.
/// </summary>
/// <param name="a_text">The text to draw</param>
/// <param name="a_iPX">X positon to draw at.</param>
/// <param name="a_iPY">Y positon to draw at.</param>
/// <param name="a_iWidth">Width of area to align in.</param>
/// <param name="a_eAlignment">Alignment type - ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT.</param>
/// <param name="a_fontBase">font to draw text with.</param>
/// <param name="a_alphaLevel">or DEFAULT_ALPHA.</param>
public void queueText(String a_text, int a_iPX, int a_iPY, int a_iWidth, int a_eAlignment, int a_fontBase, int a_alphaLevel )
	{
			
		m_gfx.queueText( a_text, a_fontBase, screenX(a_iPX), screenY(a_iPY), a_iWidth, a_eAlignment,
		0, a_alphaLevel );
	}

/// <summary>
/// Draw text with specified alignment and width to the queue.
/// </summary>
/// <param name="a_text">The text to draw</param>
/// <param name="a_iPX">X positon to draw at.</param>
/// <param name="a_iPY">Y positon to draw at.</param>
/// <param name="a_eAlignment">Alignment type - ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT.</param>
/// <param name="a_fontBase">font to draw text with.</param>
/// <param name="a_alphaLevel">or DEFAULT_ALPHA.</param>
public void queueText(String a_text, int a_iPX, int a_iPY, int a_eAlignment, int a_fontBase, int a_alphaLevel )
	{
		m_gfx.queueText( a_text, a_fontBase, screenX(a_iPX), screenY(a_iPY), a_eAlignment,
		0, a_alphaLevel );
	}

/// <summary>
/// Draw a blob image.
/// </summary>
/// <param name="a_blobId">The blob ID to draw.</param>
/// <param name="a_posX">The left position of the blob image</param>
/// <param name="a_posY">The top position of the blob image</param>
/// <param name="a_flags">Flags to control the image drawing.</param>
/// <param name="a_alpha">Alpha level to draw image with.</param>
public void queueBlob(  int a_blobId, int a_posX, int a_posY, int a_flags,
int a_alpha  )
	{
		m_gfx.queueBlob(a_blobId, screenX(a_posX), screenY(a_posY), a_flags, a_alpha);
	}

/// <summary>
/// Draw a blob image.
/// </summary>
/// <param name="a_blobToDraw">The blob to draw</param>
/// <param name="a_posX">The left position of the blob image</param>
/// <param name="a_posY">The top position of the blob image</param>
/// <param name="a_flags">Flags to control the image drawing.</param>
/// <param name="a_alpha">Alpha level to draw image with.</param>
public void queueBlob(  AWBlob a_blobToDraw, int a_posX, int a_posY, int a_flags,
int a_alpha  )
	{
		m_gfx.queueBlob(a_blobToDraw, screenX(a_posX), screenY(a_posY), a_flags, a_alpha);
	}

/// <summary>
/// Draw a rectangle outline.
/// </summary>
/// <param name="a_posX">The left position of the rectangle.</param>
/// <param name="a_posY">The top position of the rectangle.</param>
/// <param name="a_width">The width of the rectangle</param>
/// <param name="a_height">The height of the rectangle.</param>
/// <param name="a_iLineWidth">Width of line to draw the rectangle with.</param>
/// <param name="a_alpha">Alpha level to draw rectangle with.</param>
/// <param name="a_colour">Colour of rectangle to draw.</param>
public void queueRectangle( int a_posX, int a_posY, int a_width, int a_height, int a_iLineWidth,
int a_alpha, int a_colour )
	{
		m_gfx.queueRectangle( screenX(a_posX), screenY(a_posY), a_width, a_height, a_iLineWidth, a_alpha, a_colour);
	}
    
    	/// <summary>
	/// Queue drawing of a plane at a position in form coordinates.
	/// </summary>
	/// <param name="a_srcPlane">Source plane to draw.</param>
	/// <param name="a_destX">Destination x position.</param>
	/// <param name="a_destY">Destination y position.</param>
	/// <param name="a_flags">Drawing flags.</param>
	/// <param name="a_alpha">Alpha level to draw the plane at.</param>
	/// <param name="a_angle">Angle to rotate the source image by.</param>
	public void queuePlane( int a_srcPlane, int a_destX, int a_destY, int a_flags, int a_alpha, int a_angle ) {
			m_gfx.queuePlane( a_srcPlane, screenX(a_destX), screenY(a_destY), a_flags, a_alpha, a_angle );			
	}

	/// <summary>
	/// Alpha Fill a rectangle with a specific colour.
	/// </summary>
	/// <param name="a_flags">Rectangle flags.</param>
	/// <param name="a_alphaValue">Alpha value.</param>
	/// <param name="a_colour">Colour to fill rectangle with.</param>	
	public void queueFilledRectangle( int a_posX, int a_posY, int a_width, int a_height, int a_flags, int a_alphaValue, int a_colour ) {
		m_gfx.queueFilledRectangle(screenX(a_posX), screenY(a_posY),a_width, a_height, a_flags, a_alphaValue, a_colour);
	}
	
	public void queueFilledRectangle( RectangleType a_rect, int a_flags, int a_alphaValue, int a_ulColour ) {
		// The caller's rectangle is copied so it stays in form coordinates. Only the top-left is
		// translated; the extent is unchanged.
		RectangleType realRect =new RectangleType(a_rect);		
		realRect.topLeft.x = screenX( realRect.topLeft.x );
		realRect.topLeft.y = screenY( realRect.topLeft.y );
		m_gfx.queueFilledRectangle( realRect, a_flags, a_alphaValue, a_ulColour);
	}

	public void queueGradientFilledRectangle( RectangleType a_rect, int a_flags, int a_alphaValue, int a_ulColour1, int a_ulColour2 ) {
		RectangleType realRect =new RectangleType(a_rect);		
		realRect.topLeft.x = screenX( realRect.topLeft.x );
		realRect.topLeft.y = screenY( realRect.topLeft.y );
		m_gfx.queueGradientFilledRectangle( realRect, a_flags, a_alphaValue, a_ulColour1, a_ulColour2);
	}	
	
	public void queueRectangle( RectangleType a_rect, int a_iLineWidth,  int a_alphaValue, int a_ulColour) {
		RectangleType realRect =new RectangleType(a_rect);		
		realRect.topLeft.x = screenX( realRect.topLeft.x );
		realRect.topLeft.y = screenY( realRect.topLeft.y );
		m_gfx.queueRectangle(realRect, a_iLineWidth,  a_alphaValue, a_ulColour);
	}
/// <summary>
/// Set an area of the screen dirty, this causes it to be erase and redrawn on the next redraw
/// </summary>
	/// <param name="a_rect">The rectangle to set dirty, in form coordinates.</param>
public void setRectDirty( RectangleType a_rect ) {
		RectangleType realRect =new RectangleType(a_rect);		
		realRect.topLeft.x = screenX( realRect.topLeft.x );
		realRect.topLeft.y = screenY( realRect.topLeft.y );
	m_gfx.setRectDirty(realRect);
}

	/// <param name="a_x">Left of the rectangle to set dirty.</param>
	/// <param name="a_y">Top of the rectangle to set dirty.</param>
	/// <param name="a_width">Width of the rectangle to set dirty.</param>
	/// <param name="a_height">Height of the rectangle to set dirty.</param>
public void setRectDirty( int a_x, int a_y, int a_width, int a_height ) {
	m_gfx.setRectDirty( screenX( a_x ), screenY( a_y ), a_width, a_height );
}
/// <summary>
/// Return whether or not a portion of the screen is dirty
/// </summary>
	/// <return>true if region is dirty, false if not.</return>
public boolean isRectDirty( int a_x, int a_y, int a_width, int a_height ) {
	return m_gfx.isRectDirty( screenX( a_x ), screenY( a_y ), a_width, a_height );
}

public boolean isRectDirty( RectangleType a_rect ) {
	RectangleType realRect =new RectangleType(a_rect);		
	realRect.topLeft.x = screenX( realRect.topLeft.x );
	realRect.topLeft.y = screenY( realRect.topLeft.y );
	return m_gfx.isRectDirty( realRect );
}

/// <summary>
/// Set the id of the menu resource used by this form. The menu is recreated on the next update.
/// </summary>
/// <param name="a_menuId">The id of the menu resource.</param>
/// <return>AWStatusType.AWSTATUS_OK</return>
public AWStatusType setMenuId( int a_menuId)
	{
		// Only the id is stored; the menu is built or replaced on the next update().
		m_menuId = a_menuId;
		return AWStatusType.AWSTATUS_OK;
	}

/// <summary>
/// Delete the form's menu, if it has one.
/// </summary>
void deleteMenu(){
	if( m_menu != null) m_menu.deleteMenu();	
}

/// <summary>
/// Close the menu of its open state
/// </summary>
void closeMenu()
{
	if( m_menu != null) m_menu.closeMenu();
}

/// <summary>
/// Change the style of a menu item
/// </summary>
/// <param name="a_itemId">The ID of the item you wish to change</param>
/// <param name="a_newStyleFlags">The new style flags of the item</param>
public void setMenuItemStyle( int a_itemId, int a_newStyleFlags )
	{
		if( m_menu != null) m_menu.setMenuItemStyle(a_itemId, a_newStyleFlags);
	}

/// <summary>
/// Open the menu, as if the menu button had been pressed.
/// </summary>
void menuPressed()
	{
		if( m_menu != null) m_menu.menuPressed();
	}

/// <summary>
/// Move the form by the amount specified, keeping it within the visible screen.
/// </summary>
/// <param name="a_changeX">The amount to move the form horizontally.</param>
/// <param name="a_changeY">The amount to move the form vertically.</param>
protected void moveForm(int a_changeX, int a_changeY)
{
	this.moveForm( a_changeX, a_changeY, true );
}

/// <summary>
/// Move the form by the amount specified. If checkLimits is set to true, the form will be
/// adjusted so that it is fully inside the visible screen.
/// </summary>
/// <param name="a_checkScreenLimits">true for the form to be restricted to within the screen boundaries.</param>
protected void moveForm(int a_changeX, int a_changeY, boolean a_checkScreenLimits)
	{
	int
		overshoot;
		
		// The form is marked dirty before and after the move, so both the area it leaves and the
		// area it enters are redrawn.
		markDirty();
			  
		m_rects.fullFormArea.topLeft.x += a_changeX;
		m_rects.fullFormArea.topLeft.y += a_changeY;
	  	
		if( a_checkScreenLimits == true )
		{
			
			// The clamp corrects both the position and the change, so the title, background and
			// gadget rectangles below move by the distance the form actually moved and keep their
			// place relative to it.
			if (m_rects.fullFormArea.topLeft.x < 0)
		  	{
		  		a_changeX -= m_rects.fullFormArea.topLeft.x;
		  		m_rects.fullFormArea.topLeft.x = 0;
		  	}
		  	else
		  	{
		  		if (m_rects.fullFormArea.topLeft.x + m_rects.fullFormArea.extent.x > m_gfx.getScreenWidth())
		  		{
		  			overshoot = (m_rects.fullFormArea.topLeft.x + m_rects.fullFormArea.extent.x) - m_gfx.getScreenWidth();
		  			// Overshoot is limited to the current left edge, so a form wider than the
		  			// screen is pinned at x = 0 rather than pushed off the left. Screen 240, form
		  			// 200 wide at x = 60: overshoot 20, form ends at x = 40 and a_changeX drops by
		  			// 20.
		  			if (overshoot > m_rects.fullFormArea.topLeft.x)
		  			{
		  				overshoot = m_rects.fullFormArea.topLeft.x;
		  			}
		  			a_changeX -= overshoot;
		  			m_rects.fullFormArea.topLeft.x -= overshoot;
		  		}
		  	}
		  	
		  	if (m_rects.fullFormArea.topLeft.y < 0)
		  	{
		  		a_changeY -= m_rects.fullFormArea.topLeft.y;
		  		m_rects.fullFormArea.topLeft.y = 0;
		  	}
		  	else
		  	{
		  		if (m_rects.fullFormArea.topLeft.y + m_rects.fullFormArea.extent.y > m_gfx.getScreenHeight())
		  		{
		  			overshoot = (m_rects.fullFormArea.topLeft.y + m_rects.fullFormArea.extent.y) - m_gfx.getScreenHeight();
		  			if (overshoot > m_rects.fullFormArea.topLeft.y)
		  			{
		  				overshoot = m_rects.fullFormArea.topLeft.y;
		  			}
		  			a_changeY -= overshoot;
		  			m_rects.fullFormArea.topLeft.y -= overshoot;
		  		}
		  	}
		}
		m_rects.titleArea.topLeft.x += a_changeX;
		m_rects.titleArea.topLeft.y += a_changeY;
		m_rects.backgroundArea.topLeft.x += a_changeX;
		m_rects.backgroundArea.topLeft.y += a_changeY;
		m_rects.gadgetArea.topLeft.x += a_changeX;
		m_rects.gadgetArea.topLeft.y += a_changeY;
		markDirty();
		
		// Move the gadgets along with the gadget area
		
		AWFGadgetPositionType posX = new AWFGadgetPositionType(), posY = new AWFGadgetPositionType();

		// Gadgets are given the absolute top-left of the gadget area, not a delta, so their
		// position always follows m_rects.gadgetArea.
		posX.relative = false;
		posX.pos = m_rects.gadgetArea.topLeft.x;
		posY.relative = false;
		posY.pos = m_rects.gadgetArea.topLeft.y;
		
		m_gadgets.setPosition( posX, posY );
		m_gadgets.updateRectangle();
	}

/// <summary>
/// Centre the form in the screen.
/// </summary>
protected void centreForm()
	{
		// The result is negative for a form larger than the screen; moveForm() then clamps it to
		// 0. Screen 240 wide, form 200 wide: topX = (240 - 200) / 2 = 20.
		int topX = (m_gfx.getScreenWidth() - m_rects.fullFormArea.extent.x)/2;
		int topY = (m_gfx.getScreenHeight() - m_rects.fullFormArea.extent.y)/2;
		this.moveForm(topX - m_rects.fullFormArea.topLeft.x, topY - m_rects.fullFormArea.topLeft.y);
	}

/// <summary>
/// Change the specified form coordinate to a screen coordinate. Form coordinates are relative
/// to the top left of the gadget area of the form.
/// 
/// <param name="a_formX">the coordinate to translate to screen coordinates.</param>
/// <return>The screen coordinate of the given position offset from the form area.</return>
public int screenX(int a_formX)
{
	// Form coordinates are offsets from the gadget area, e.g. gadget area at x = 20 and form x = 5
	// give screen x = 25.
	return m_rects.gadgetArea.topLeft.x + a_formX;
}

/// <summary>
/// Change the specified screen coordinate to a form coordinate. Form coordinates are relative
/// to the top left of the gadget area of the form.
/// 
/// <param name="a_screenX">the coordinate to translate to form coordinates.</param>
/// <return>The form coordinate of the given position offset from the screen area.</return>
public int formX(int a_screenX)
{
	return a_screenX - m_rects.gadgetArea.topLeft.x;
}


/// <summary>
/// Change the specified form coordinate to a screen coordinate. Form coordinates are relative
/// to the top left of the gadget area of the form.
/// 
/// <param name="a_formY">the coordinate to translate to screen coordinates.</param>
/// <return>The screen coordinate of the given position offset from the form area.</return>
public int screenY(int a_formY)
{
	return m_rects.gadgetArea.topLeft.y + a_formY;
}

/// <summary>
/// Change the specified screen coordinate to a form coordinate. Form coordinates are relative
/// to the top left of the gadget area of the form.
/// 
/// <param name="a_screenY">the coordinate to translate to form coordinates.</param>
/// <return>The form coordinate of the given position offset from the screen area.</return>
public int formY(int a_screenY)
{
	return a_screenY - m_rects.gadgetArea.topLeft.y;
}

/// <summary>
/// Convert a rectangle in form coordinates to screen coordinates, in place.
/// 
/// <param name="a_rect">A rectangle with form coordinates, this will be replaced with a rectangle with screen coordinates once the function is executed.</param>
public void screenRect(RectangleType a_rect)
{
	// Unlike the queue and dirty methods, this changes the caller's rectangle.
	a_rect.topLeft.x += m_rects.gadgetArea.topLeft.x;
	a_rect.topLeft.y += m_rects.gadgetArea.topLeft.y;
}

/// <summary>
/// Convert a rectangle in screen coordinates to form coordinates, in place.
/// 
/// <param name="a_rect">A rectangle with screen coordinates, this will be replaced with a rectangle with form coordinates once the function is executed.</param>
public void formRect( RectangleType a_rect )
{
	a_rect.topLeft.x -= m_rects.gadgetArea.topLeft.x;
	a_rect.topLeft.y -= m_rects.gadgetArea.topLeft.y;
}
			
/// <summary>
/// This function needs to be called when a gadget changes size.
/// </summary>
@Override
public void updateRectangle()
	{
		m_gadgets.updateRectangle();
		
		// An auto-height form is resized to fit after any gadget size change.
		if( m_autoHeight) updateFormSize();
	}

/// <summary>
/// Recalculate the size of the form from the bounding rectangle of its gadgets.
/// </summary>
void updateFormSize()
	{
		RectangleType gadgetRect = new RectangleType();
		
		markDirty();

		m_gadgets.getAllGadgetsRectangle(gadgetRect);
		// Same derivation as in initForm(): the gadget area height becomes the bounding
		// rectangle's top plus its height. updateRectangle() on the gadgets must run before this
		// so the bounding rectangle is current.
		m_rects.gadgetArea.extent.y = gadgetRect.topLeft.y + gadgetRect.extent.y;
		
		//Recalculate the title and the form size
		m_formCore.calculateFormSize();
		m_formCore.calculateTitleSize();
		markDirty();

	}

@Override
public void drawGadget(RectangleType a_drawRect, int a_formAlpha) {}
	
/// <summary>
/// Save the form data in xml format
/// </summary>
/// <param name="a_pThisNode">the xml node to receive the data</param>
/// <return>The status of the collection operation.</return>
public AWStatusType saveToXML( CAWXMLNode a_pThisNode )
{
	AWStatusType status;
	int menuId;
	// Get form data
	if ( m_menu != null ) menuId = m_menu.getBaseId();
	else menuId = 0xFFFF;
	// Get gadget data
	if( m_gadgets != null )
	{
		status = m_gadgets.xmlInterface( a_pThisNode );
		// A gadget error returns before the menu id and form data are written to the node.
		if( status.isError() == true ) return status;
	}

	// Save the menu information	
	a_pThisNode.addValue( "menuId", menuId, 0xFFFF );

	AWStatusType status1 = xmlInterface( a_pThisNode );
	if( status1.isError() == true ) status = status1;
	else status = AWStatusType.AWSTATUS_OK;
	
	return status;
}

/// <summary>
/// Restore the form data from xml format
/// </summary>
/// <param name="a_pThisNode">the xml node holding the data</param>
/// <return>The status of the restore operation.</return>
public AWStatusType restoreFromXML( CAWXMLNode a_pThisNode )
{
	int menuId = 0xFFFF;
	// Get form data
	if ( m_menu != null ) menuId = m_menu.getBaseId();
	// Get gadget data
	if( m_gadgets != null )
		m_gadgets.xmlInterface( a_pThisNode );

	// Set the menuId to the last one if any was used
	menuId = a_pThisNode.addValue( "menuId", menuId, 0xFFFF );
	// A changed menu id is picked up by the next update(), which rebuilds the menu.
	m_menuId = menuId;

	AWStatusType status = xmlInterface( a_pThisNode );
	if( status.isError() == false )
	{
		if( menuId != 0xFFFF )
		{
			// Load the menu 
			this.setMenuId( menuId );
		}
		// An auto-height form is resized to fit the restored gadget values.
		if( m_autoHeight != false ) updateFormSize();
		status = AWStatusType.AWSTATUS_OK;
	}
	return status;
}
	
}
