package com.drarolix.boardgames.forms;

import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventType;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.ctlj.AWStatusType;

public class CAppAboutForm extends CAWFForm
{
	// ===========================
	// Variables
	// ===========================

	byte reservedByte;

	// ===========================
	// Functions
	// ===========================

	public CAppAboutForm()
	{
		reservedByte=0;
		m_fullScreenOpaque = true;
	}
	// ========================================================================
	/**
	 * Handler for custom background drawing
	 * @return error number
	 * @see CAWFForm#eventDrawBack()
	 */
	// ========================================================================
	protected AWStatusType eventDrawBack()
	{
		((CAppApplication) m_app).drawTitleBackground();
		((CAppApplication) m_app).drawSoftkeyBar();
		// Returning HANDLED tells the form system that this method has drawn the background.
		return AWStatusType.AWSTATUS_HANDLED;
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
		String strBuildText;
		String version,vendor,name, year;
		
		// Only the init event fills in the text; every other form event skips straight to the
		// HANDLED return.
		if (a_pEvent.evtType == AWFFormEventType.AWFFORM_INIT)
		{
			// Name
			name = m_app.getConnector().aw_getAppProperty("MIDlet-Name");
			// When the property is absent, resource string 1000 supplies the name. Resource 1001
			// does the same for the version, while the vendor falls back to a fixed text.
			if (name==null)
				name=m_rsrcManager.getString(1000);

			// Version
			version = m_app.getConnector().aw_getAppProperty("MIDlet-Version");
			if (version==null)
				version=m_rsrcManager.getString(1001);

			// Vendor
			vendor = m_app.getConnector().aw_getAppProperty("MIDlet-Vendor");
			if (vendor==null)
				vendor="Sample Studio Co.";

			// Year
			strBuildText = "2010";
			year=CAWFTools.buildCopyrightText(m_rsrcManager.getString(1002), strBuildText);

			// Form Text
			replaceTokenInGadgetString(1105, "#game", name);			// Name
			// The version gets a "v" prefix, so "1.2" appears as "v1.2".
			replaceTokenInGadgetString(1105, "#version", "v"+version);	// Version
			replaceTokenInGadgetString(1105, "#year", year);			// Year
			replaceTokenInGadgetString(1105, "#vendor", vendor);		// Vendor

		}
		// Every form event is reported as handled, whatever its type.
		return AWStatusType.AWSTATUS_HANDLED;
	}

	// ========================================================================
	/**
	 * Handler for menu events
	 * @param a_pEvent Pointer to the event data
	 * @return error number
	 * @see CAWFForm#eventMenu(AWFMenuEventDataType)
	 */
	// ========================================================================
	protected AWStatusType eventMenu(AWFMenuEventDataType a_pEvent)
	{
		// The status starts as IGNORED, so any item other than 1073 is passed on unhandled.
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		if ( a_pEvent.evtType == AWFMenuEventType.AWFMENU_ITEMSELECT )
		{
			switch( a_pEvent.selectedItem )
			{
			case 1073:
				closeForm();
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
				
			default:
				break;
			}
		}

		// The sound plays only when item 1073 closed the form.
		if ( status == AWStatusType.AWSTATUS_HANDLED )
		{
			m_app.m_audio.playSound(4000);
		}
		return status;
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

		// Gadgets 1 and 2 close the form without a sound, unlike the menu path.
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
};
