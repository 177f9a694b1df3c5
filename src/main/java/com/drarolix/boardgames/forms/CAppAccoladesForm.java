package com.drarolix.boardgames.forms;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetCustomDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.awfj.gadget.data.AWFPenEventDataType;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.CAppGadgetAccoladeButton;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.ctlj.AWStatusType;

/***************************************************************************
 /**
 *  Game's implementation of the accoladesView form class.
 */

/** 
 *  This class handles the accolades form and user accolades.
 *  It creates a button for each trophy type.
 */

public class CAppAccoladesForm extends CAWFForm
{
	// -----------------------
	// VARIABLES
	// -----------------------
	CAppUserForm m_pUserForm;
	
    /**
     * This field initialiser runs before the constructor body. initForm fetches the application
     * again before it is used.
     */
    CAppApplication m_pApp = (CAppApplication)getApplication();
	
	// -----------------------
	// FUNCTIONS
	// -----------------------
	
    // ========================================================================
    /** 
     * Constructor
     */
	// ========================================================================
	public CAppAccoladesForm()
	{
		this.setObjectName("frmsuit");
		m_fullScreenOpaque = true;
	}
	
	// ========================================================================
    /**
     * Initialisation of the form
     * @param a_formID id of the form
     * @param data Extra data which Needs to be initialised
     * @return AWStatusType error code
     * @see CAWFForm#initForm(int, Object)
     */
	// ========================================================================
	//This is called when the form is about to show on the screen.
	public AWStatusType initForm(int a_formID, Object data)
	{
		int diff;
		
		//Get a pointer to the application.
		m_pApp = (CAppApplication)getApplication();
		
		//Get a pointer to the userForm.
		m_pUserForm = (CAppUserForm)m_pApp.m_uiManager.m_formSystem.getForm(1190);
		
       	// m_pUserForm must be set before addGadgets, which reads its m_trophies array.
       	super.initForm(a_formID, data);
       	
        addGadgets();
       	
        // Move this form for wide screen
        diff = (m_gfx.getScreenHeight()-SoftConstants.FORM_FULLSCREEN_HEIGHT);
        // On screens taller than FORM_FULLSCREEN_HEIGHT the form is offset by the excess. A
        // 360-pixel screen with a 320 constant calls moveForm(0, -40).
        if (diff>0)
	       	this.moveForm(0,-diff);
        	
		return AWStatusType.AWSTATUS_OK;
	}
    // ========================================================================
   /**
   * Initialises all in-form gadgets
   */
    // ========================================================================	
    void addGadgets()
    {
    	// Build a 3x5 grid of trophy buttons
    	int newID=10081;
		// Gadget ids run row by row: id = 10081 + 5*row + column, which gives 10081..10095.
		int newDx=SoftConstants.ACCOLADE_GRID_DX;
		int newDy=SoftConstants.ACCOLADE_GRID_DY;
    	for (int i=0;i<3;i++)
    	{
    		for (int j=0;j<5;j++)
    		{
    			AWFGadgetCustomDataType newGadget = new AWFGadgetCustomDataType();
    			newGadget.id=newID;
    			newGadget.type=16;
    			newGadget.borderSize=m_gfxRsrc.selectionBorder;
    			newGadget.selectionColour=m_gfxRsrc.selectionColour;
    			newGadget.selectionAlpha=m_gfxRsrc.selectionAlpha;
    			newGadget.posX.relative=false;
    			newGadget.posX.pos=newDx;
    			newGadget.posX.align=0;
    			newGadget.posX.baseId = 65535;
                newGadget.posX.offset = 0;
                newGadget.posY.relative=false;
                newGadget.posY.pos=newDy;
                newGadget.posY.align=3;	
                newGadget.posY.baseId = 65535;
                newGadget.posY.offset = 0;

                // Handles keyboard nav
                if (i==0)
                	newGadget.navigationList[0]=1;
                else
                	newGadget.navigationList[0]=newID-5;
               	// Slot 1 steps to the next column and wraps to the row's first, so 10085 (row 0,
               	// column 4) leads to 10081. Slot 0 goes to the previous row, and from the top row
               	// it goes to gadget 1.
               	if (j==4)
               		newGadget.navigationList[1]=newID-4;
               	else
               		newGadget.navigationList[1]=newID+1;
               	// Slot 2 goes to the next row, and from the bottom row it goes to gadget 1.
               	if (i==2)
               		newGadget.navigationList[2]=1;
               	else
               		newGadget.navigationList[2]=newID+5;
               	// Slot 3 steps back a column and wraps to the row's last, so 10086 leads to 10090.
               	if (j==0)
               		newGadget.navigationList[3]=newID+4;
               	else
               		newGadget.navigationList[3]=newID-1;
                
                m_gadgets.addGadget( newGadget, new CAppGadgetAccoladeButton(this));
                newID++;
                newDx+=SoftConstants.ACCOLADE_GRID_DW;
    		}
    		// The column position resets at the start of each row.
    		newDx=SoftConstants.ACCOLADE_GRID_DX;
    		newDy+=SoftConstants.ACCOLADE_GRID_DH;
    	}
    	
        ((CAppGadgetAccoladeButton) getAGadget(10081)).setTrophyDetails(0,m_pUserForm.m_trophies[0],4900);
        ((CAppGadgetAccoladeButton) getAGadget(10082)).setTrophyDetails(9,m_pUserForm.m_trophies[9],4918);
        ((CAppGadgetAccoladeButton) getAGadget(10083)).setTrophyDetails(10,m_pUserForm.m_trophies[10],4920);
        ((CAppGadgetAccoladeButton) getAGadget(10084)).setTrophyDetails(11,m_pUserForm.m_trophies[11],4922);
        ((CAppGadgetAccoladeButton) getAGadget(10085)).setTrophyDetails(1,m_pUserForm.m_trophies[1],4902);
        ((CAppGadgetAccoladeButton) getAGadget(10086)).setTrophyDetails(2,m_pUserForm.m_trophies[2],4904);
        ((CAppGadgetAccoladeButton) getAGadget(10087)).setTrophyDetails(12,m_pUserForm.m_trophies[12],4924);
        ((CAppGadgetAccoladeButton) getAGadget(10088)).setTrophyDetails(13,m_pUserForm.m_trophies[13],4926);
        ((CAppGadgetAccoladeButton) getAGadget(10089)).setTrophyDetails(3,m_pUserForm.m_trophies[3],4906);
        ((CAppGadgetAccoladeButton) getAGadget(10090)).setTrophyDetails(7,m_pUserForm.m_trophies[7],4914);
        ((CAppGadgetAccoladeButton) getAGadget(10091)).setTrophyDetails(8,m_pUserForm.m_trophies[8],4916);
        ((CAppGadgetAccoladeButton) getAGadget(10092)).setTrophyDetails(14,m_pUserForm.m_trophies[14],4928);
        ((CAppGadgetAccoladeButton) getAGadget(10093)).setTrophyDetails(4,m_pUserForm.m_trophies[4],4908);
        ((CAppGadgetAccoladeButton) getAGadget(10094)).setTrophyDetails(5,m_pUserForm.m_trophies[5],4910);
        ((CAppGadgetAccoladeButton) getAGadget(10095)).setTrophyDetails(6,m_pUserForm.m_trophies[6],4912);
        // Gadget 10081 starts selected and highlighted. SELECTIONCHANGE moves the highlight
        // afterwards.
        m_gadgets.setSelectedGadget( 10081 );
        ((CAppGadgetAccoladeButton) getAGadget(10081)).setCurrentTrophy(true);
    }

   // ========================================================================
   /**
   * Function handling menu events. Routes events to appropriate function
   * @param a_pEvent Event structure
   * @return Error number
   * @see CAWFForm#eventMenu(AWFMenuEventDataType)
   */
    // ========================================================================    
    public AWStatusType eventMenu(AWFMenuEventDataType a_pEvent)
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

       //Iterate menu selections
		switch( a_pEvent.selectedItem)
		{
			case 1073:
				//Handles menu item
				closeForm();
		        m_app.m_audio.playSound(4000);
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			case 1072:
				// Item 1072 sends key 13 to the gadget list. Unlike 1073, it leaves the status
				// IGNORED.
				getSelectedGadgetId();
				m_gadgets.keyPress(13, true);
		        m_app.m_audio.playSound(4000);
				break;
		}
		
		return status;
	}
    protected AWStatusType eventKey( AWFKeyEventDataType a_pEvent)
	{
    	AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
    	
    	    	
		return status;
	}
   // ========================================================================
   /**
   * Function handling pen events. Routes events to appropriate function
   * @param a_pEvent Event structure
   * @return Error number
   * @see CAWFForm#eventPen(AWFPenEventDataType)
   */
    // ========================================================================    
	protected AWStatusType eventPen(AWFPenEventDataType a_pEvent)
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		return status;
	}
    // ========================================================================
    /**
     * Handler for form events
     * @param a_pEvent Pointer to the event data
     * @return error number
     * @see CAWFForm#eventForm(AWFFormEventDataType)
     */
    // ========================================================================
	protected AWStatusType eventForm( AWFFormEventDataType a_pEvent)
	{
		int i;
		// Blob set 208 is loaded on init and unloaded on close, so its lifetime matches the
		// form's.
		if(a_pEvent.evtType == AWFFormEventType.AWFFORM_INIT)
			m_gfx.loadBlobSet( 208 );
		
		if(a_pEvent.evtType == AWFFormEventType.AWFFORM_CLOSE)
			m_gfx.unloadBlobSet( 208 );
		if(a_pEvent.evtType == AWFFormEventType.AWFFORM_SELECTIONCHANGE)
		{
			// The highlight is cleared on ids 10081..10105. Only 10081..10095 exist, and null
			// lookups are skipped.
			for (i=0; i < 25; i++)
			{
				if (getAGadget(i+10081)!= null )
					((CAppGadgetAccoladeButton) getAGadget(i+10081)).setCurrentTrophy(false);
			}
			// Any id of 10081 or more is cast to an accolade button. Lower ids, such as gadgets 1
			// and 2, clear gadget 20's text instead.
			if (a_pEvent.id >= 10081)
				((CAppGadgetAccoladeButton) getAGadget(a_pEvent.id)).setCurrentTrophy(true);
			else
				setGadgetText(20, "");
			// The whole screen is marked dirty so both the old and new highlights are redrawn.
			m_pApp.m_graphics.setScreenDirty();
		}
			
		return AWStatusType.AWSTATUS_HANDLED;
	}
	
   // ========================================================================
   /**
   * Function handling gadget selections
   * @param a_pEvent Event structure
   * @return Error number
   * @see CAWFForm#eventGadget(AWFGadgetEventDataType)
   */
	// ========================================================================
	public AWStatusType eventGadget(AWFGadgetEventDataType a_pEvent)
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		switch ( a_pEvent.id )
		{
		case 1:
		case 2:
			closeForm();
			status = AWStatusType.AWSTATUS_HANDLED;
			break;
		
		default:
			break;
		}

		return status;
	}
	// ========================================================================
    /**
     * Event called on every tick. Update any animations in here
     * @return AWStatusType error code
     * @see CAWFForm#eventUpdate()
     * @ingroup ProcessEvents
     */
	// ========================================================================
	public AWStatusType eventUpdate()
	{
		return AWStatusType.AWSTATUS_HANDLED;
	}
	
    // ========================================================================
    /**
     * Handler for custom background drawing
     * @return error number
     * @see CAWFForm#eventDrawBack()
     */
    // ========================================================================    
    public AWStatusType eventDrawBack()
   		{
    	m_pApp.drawTitleBackground();
    	// The title line strip is drawn after the title background, so it sits on top of it.
    	m_gfx.queueFilledRectangle(0, SoftConstants.FORM_TITLELINE_Y, m_gfx.getScreenWidth(), SoftConstants.FORM_TITLELINE_DY, 0, 255, 63503);
    	((CAppApplication)m_app).drawSoftkeyBar();
   		return AWStatusType.AWSTATUS_HANDLED;
   		
   		}
	
    // ========================================================================
    /**
     * Handler for custom drawing
     * @return error number
     * @see CAWFForm#eventDraw()
     */
    // ========================================================================    
    public AWStatusType eventDraw()
   		{
   		return AWStatusType.AWSTATUS_HANDLED;
   		}
    
    /**
     * The description goes to gadget 20, the same gadget cleared when the selection leaves the
     * grid.
     */
    public void setTrophyDesc(int a_descID)
	{
		this.setGadgetValue(20, a_descID);	
	}
}
