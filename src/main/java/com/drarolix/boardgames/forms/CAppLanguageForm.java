/*
 * Lets the user pick the application language. On entering, it shows only the language buttons
 * whose tags appear in the app property "C2M-LangList" and preselects one, and each selection
 * change updates gadget 20 and the menu. A gadget event, menu item 1072 or automatic activation
 * sets the language and resource mapping, resets the default player names on form 1190, closes the
 * form and starts the application's second load stage. When exactly one language is listed,
 * drawing is suppressed and eventUpdate activates the preselected button without user input.
 */
package com.drarolix.boardgames.forms;

import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventType;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.ctlj.AWStatusType;

public class CAppLanguageForm extends CAWFForm
{

	/**
	 * Set on entering when exactly one language is listed; it switches draw off and makes
	 * eventUpdate activate the selected gadget.
	 */
	boolean m_autoActivate = false;
	
	public CAppLanguageForm()
	{
		m_fullScreenOpaque = true;
	}

	/*************************************************************************************************
     * initForm
 	 *************************************************************************************************/
	public AWStatusType initForm(int aFormId, Object aUserData)
	{
		// init base class
		AWStatusType status = super.initForm(aFormId, aUserData);

		// On a screen taller than FORM_FULLSCREEN_HEIGHT the form moves up by the difference, for
		// example 20 pixels up when the screen is 20 taller; shorter screens leave it in place.
		int diff = m_gfx.getScreenHeight() - SoftConstants.FORM_FULLSCREEN_HEIGHT;
		if (diff > 0) {
			moveForm(0, -diff);
		}

	    return status;
	}
	
	protected AWStatusType eventUpdate()
	{
		AWStatusType type;
		// With auto activation, each update activates whatever gadget eventForm preselected on
		// entering.
		if (m_autoActivate) {
			int selected = getSelectedGadgetId();
			type = eventSelectGadget(selected);
		} else {
			type = AWStatusType.AWSTATUS_HANDLED;
		}
		return type;
	}

	/**
	 * Paints the application's title background, then a filled bar the full screen width at the
	 * title line, and reports the back as handled.
	 */
	protected AWStatusType eventDrawBack()
	{
		((CAppApplication)m_app).drawTitleBackground();
		
		// Draw title line
		m_gfx.queueFilledRectangle(0, SoftConstants.FORM_TITLELINE_Y, m_gfx.getScreenWidth(), SoftConstants.FORM_TITLELINE_DY, 0, 255, 0xF80F);
		
		return AWStatusType.AWSTATUS_HANDLED;
	}
	
	/**
	 * Skipping the base draw keeps the form hidden while it is about to activate itself.
	 */
	public void draw () {
		if (!m_autoActivate) {
			super.draw();
		}
	}

	  public AWStatusType eventGadget(AWFGadgetEventDataType a_pEvent)
	  {
		  return eventSelectGadget(a_pEvent.id);
	  }
	  
	  /**
	   * Shared by gadget clicks, menu item 1072 and auto activation. Each of the five ids sets the
	   * current language and reloads the resource mapping for the present graphics mode with that
	   * same language number, and an unknown id leaves the status ignored.
	   */
	  private AWStatusType eventSelectGadget(int id) {
		  AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		  switch(id){
		  case 1411:
			  CAWFTools.setCurrentLanguage(1031);
			  getResourceManager().getAWResourceManager().setResourceMapping(m_gfx.getGraphicsMode(), 1031);
			  status = AWStatusType.AWSTATUS_HANDLED;
			  break;

		  case 1412:
			  CAWFTools.setCurrentLanguage(1033);
			  getResourceManager().getAWResourceManager().setResourceMapping(m_gfx.getGraphicsMode(), 1033);
			  status = AWStatusType.AWSTATUS_HANDLED;
			  break;

		  case 1413:
			  CAWFTools.setCurrentLanguage(1034);
			  getResourceManager().getAWResourceManager().setResourceMapping(m_gfx.getGraphicsMode(), 1034);
			  status = AWStatusType.AWSTATUS_HANDLED;
			  break;

		  case 1414:
			  CAWFTools.setCurrentLanguage(1036);
			  getResourceManager().getAWResourceManager().setResourceMapping(m_gfx.getGraphicsMode(), 1036);
			  status = AWStatusType.AWSTATUS_HANDLED;
			  break;

		  case 1415:
			  CAWFTools.setCurrentLanguage(1040);
			  getResourceManager().getAWResourceManager().setResourceMapping(m_gfx.getGraphicsMode(), 1040);
			  status = AWStatusType.AWSTATUS_HANDLED;
			  break;
		  }

		  // Form 1190's default player names are reset after the language switch and for every id,
		  // handled or not; the cast requires that form to be a CAppUserForm.
		  CAppUserForm pUserForm = (CAppUserForm)m_app.m_uiManager.m_formSystem.getForm(1190);
		  pUserForm.setDefaultPlayerNames();

		  // Only a recognised id closes the form and starts the second load stage.
		  if(status == AWStatusType.AWSTATUS_HANDLED) {
			  // Saves are tagged with the language chosen here
			  m_app.m_uiManager.m_formSystem.resetLanguage();
			  closeForm();
			  ((CAppApplication)m_app).stageTwoLoadScreen();
		  }

		  return status;
	  }

	  /**
	   * Menu item 1072 activates the selected language just as clicking it would, and all other
	   * items are ignored.
	   */
	  protected AWStatusType eventMenu(AWFMenuEventDataType a_event)
	  {
		  if( a_event.evtType == AWFMenuEventType.AWFMENU_ITEMSELECT )
		  {
			  switch (a_event.selectedItem)
			  {
			  case 1072:
				  int selected = getSelectedGadgetId();
				  return eventSelectGadget(selected);

			  default:
				  break;
			  }
		  }
		  return AWStatusType.AWSTATUS_IGNORED;		
	  }

	  protected AWStatusType eventForm(AWFFormEventDataType aEvent)
	  {
		  AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		  if (aEvent.evtType == AWFFormEventType.AWFFORM_ENTER) {
			  // Without this property nothing is hidden or preselected and the status stays
			  // ignored, so the buttons appear as the form defines them.
			  String prop_langlist = m_app.getConnector().aw_getAppProperty("C2M-LangList");

			  if (prop_langlist != null) {
				  int numLangs = 0;		// number of languages found
				  
				  // All five buttons are hidden first, then each is shown only if its tag occurs
				  // anywhere in the property string; English accepts en-US or en-GB and counts
				  // once.
				  setGadgetVisible(1411, false);
				  setGadgetVisible(1414, false);
				  setGadgetVisible(1415, false);
				  setGadgetVisible(1413, false);
				  setGadgetVisible(1412, false);

				  //Try to determine if these languages are supported
				  if (prop_langlist.indexOf("en-US") != -1 || prop_langlist.indexOf("en-GB") != -1) {
					  setGadgetVisible(1412, true);
					  numLangs++;
				  }
				  
				  if (prop_langlist.indexOf("fr-FR") != -1){
					  setGadgetVisible(1414, true);
					  numLangs++;
				  }
				  
				  if (prop_langlist.indexOf("it-IT") != -1){
					  setGadgetVisible(1415, true);
					  numLangs++;
				  }
				  
				  if (prop_langlist.indexOf("de-DE") != -1){
					  setGadgetVisible(1411, true);
					  numLangs++;
				  }
				  
				  if (prop_langlist.indexOf("es-ES") != -1){
					  setGadgetVisible(1413, true);
					  numLangs++;
				  }
				  
				  // Set the default based on the inclusion of a given language

				  // Start by defaulting English
				  if (getGadgetVisible(1412)) {
					  setSelectedGadget(1412);      
				  }
				  // Next in order of preference French, Italian, German, or Spanish
				  else if (getGadgetVisible(1414)){
					  setSelectedGadget(1414);
				  }
				  else if (getGadgetVisible(1415)){
					  setSelectedGadget(1415);
				  }
				  else if (getGadgetVisible(1411)){
					  setSelectedGadget(1411);
				  }
				  else if (getGadgetVisible(1413)){
					  setSelectedGadget(1413);
				  }

				  // if there is only one language, auto select it and activate
				  if (numLangs == 1) {
					  // When no tag matches, numLangs is 0, nothing is selected and auto
					  // activation stays off.
					  m_autoActivate = true;
				  }
				  
				  status = AWStatusType.AWSTATUS_OK;
			  }
		  }
		  

		  // A selection change gives gadget 20 a value for that language and switches to that
		  // language's menu id. The screen is marked dirty for any selection change, even for ids
		  // outside the five buttons.
		  if (aEvent.evtType == AWFFormEventType.AWFFORM_SELECTIONCHANGE) {
			  switch (aEvent.id) {
			  case 1411:
				  setGadgetValue(20, 5033);
				  setMenuId(1063);
				  status = AWStatusType.AWSTATUS_HANDLED;
				  break;
			  case 1412:
				  setGadgetValue(20, 5030);
				  setMenuId(1060);
				  status = AWStatusType.AWSTATUS_HANDLED;
				  break;
			  case 1413:
				  setGadgetValue(20, 5034);
				  setMenuId(1064);
				  status = AWStatusType.AWSTATUS_HANDLED;
				  break;
			  case 1414:
				  setGadgetValue(20, 5031);
				  setMenuId(1061);
				  status = AWStatusType.AWSTATUS_HANDLED;
				  break;
			  case 1415:
				  setGadgetValue(20, 5032);
				  setMenuId(1062);
				  status = AWStatusType.AWSTATUS_HANDLED;
				  break;				
			  }
			  m_gfx.setScreenDirty();
		  }
		  return status;
	  }

}
