package com.drarolix.awfj.gadget;

import com.drarolix.awfj.CAWFApplication;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.util.CAWVector;
import com.drarolix.ctlj.xml.CAWXMLNode;

import java.util.Enumeration;

/**
 * Manages a stack of forms in m_formList. Index 0 is always the top, focused form, which alone
 * receives input and power events.
 */
public class CAWFFormHandler extends CAWFObject
{
	CAWVector m_formList;				// A stack of forms used to find the current visible, working form
	int m_startupLanguage;

	public CAWFFormHandler(CAWFObject a_parent)
	{
		super(a_parent);
		
		m_formList = new CAWVector();
		
		initObject(OBJECT_FORMHANDLER);
		
		// The language at startup is saved with each form so that xmlRestore can discard forms
		// saved under a different language.
		m_startupLanguage = CAWFTools.getCurrentLanguage();
	}

	// Get the form count
	public int getFormCount()
	{
		return m_formList.size();
	}
	
	// Reset the language at startup (to reflect a game restart)
	public void resetLanguage()
	{
		m_startupLanguage = CAWFTools.getCurrentLanguage();
	}

	// Display the requested working form
	public AWStatusType initForm(int a_formId, CAWFForm a_newForm, Object a_userData)
	{
		// A null form returns this status without touching the stack.
		AWStatusType status = AWStatusType.AWSTATUS_OUTOFHEAP;
		
		if (a_newForm != null)
		{
			// The parent is linked before the form's own initForm runs. If that init fails, the
			// stack and the current top form's focus are left unchanged.
			a_newForm.initParent(this);
			
			status = a_newForm.initForm(a_formId, a_userData);
			
			if (status.equals(AWStatusType.AWSTATUS_OK))
			{
				// Lose focus on the current top form
				if (m_formList.size() > 0)
				{
					CAWFForm topForm = (CAWFForm)m_formList.firstElement();
					topForm.loseFocus();
				}

				// Insert the new form at the top of the stack and give it the focus
				m_formList.insertElementAt(a_newForm, 0);
				a_newForm.getFocus();
			}
		}
		
		return status;
	}

	// Close the requested form, if it exists
	public void closeForm(int a_formId)
	{
		// If no form has this id, nothing happens.
		Enumeration formEnumerator = m_formList.elements();
		while (formEnumerator.hasMoreElements())
		{
			CAWFForm form = (CAWFForm)formEnumerator.nextElement();

			if (form.getFormId() == a_formId)
			{
				form.closeForm();
				break;	// can't be listed more than once
			}
		}
	}

	// Close all forms up to, but not including, the requested form
	public void closeToForm(int a_formId)
	{
		closeToForm(a_formId, false);
	}

	// Close all forms up to, but possibly including, the requested form
	public void closeToForm(int a_formId, boolean a_inclusive)
	{
		// Walks top-down, closing every form above the match. If a_formId is not on the stack,
		// every form gets closed.
		Enumeration formEnumerator = m_formList.elements();
		while (formEnumerator.hasMoreElements())
		{
			CAWFForm form = (CAWFForm)formEnumerator.nextElement();

			if (form.getFormId() != a_formId)
				form.closeForm();
			else
			{
				if (a_inclusive)
					form.closeForm();

				// Assuming that the requested form will exist one time at most
				break;
			}
		}
	}

	public void closeAllForms()
	{
		Enumeration formEnumerator = m_formList.elements();
		while (formEnumerator.hasMoreElements())
		{
			CAWFForm form = (CAWFForm)formEnumerator.nextElement();

			form.closeForm();
		}
	}
	
	/**
	 * Only the top form receives key presses. IGNORED is returned when there are no forms.
	 */
	public AWStatusType keyPress(char a_keyPressed, int a_keyCode, boolean a_hardKey)
	{
		AWStatusType status;
		
		if (m_formList.size() > 0)
		{
			CAWFForm form = (CAWFForm)m_formList.firstElement();
			
			status = form.keyPress(a_keyPressed, a_keyCode, a_hardKey);
		}
		else
			status = AWStatusType.AWSTATUS_IGNORED;

		return status;
	}

	/**
	 * Only the top form receives pen events. IGNORED is returned when there are no forms.
	 */
	public AWStatusType penTap(AWMouseStatusType a_tPenStatus, int a_penX, int a_penY)
	{
		AWStatusType status;
		
		if (m_formList.size() > 0)
		{
			CAWFForm form = (CAWFForm)m_formList.firstElement();
			
			status = form.penTap(a_tPenStatus, a_penX, a_penY);
		}
		else
			status = AWStatusType.AWSTATUS_IGNORED;
		
		return status;
	}

	public void update()
	{
		// Walks from the bottom (highest index) up, because deleteForm removes entries. Removing
		// index i leaves the indices below it, which are still to be visited, unchanged.
		for (int i=m_formList.size()-1; i>=0; i--)
		{
			CAWFForm form = (CAWFForm)m_formList.elementAt(i);
		
			if (form.isClosing())
				deleteForm(form);					// delete the form and unlink it
			else
				form.update();			// allow the form to update
		}
	}

	public void onPower(boolean a_powerUp)
	{
		// only call onPower for TOP form, not behind
		if (!m_formList.isEmpty())
		{
			CAWFForm form = ((CAWFForm)m_formList.firstElement());
		
			if (form != null)
				form.onPower(a_powerUp);
		}
	}
	
	public int getTopForm()
	{
		// 0xFFFF is returned when the stack is empty.
		int formId = 0xFFFF;
		if (m_formList.size() > 0)
		{
			CAWFForm form = (CAWFForm)m_formList.firstElement();
			formId = form.getFormId();
		}
		return formId;
	}
	
	public CAWFForm getForm(int a_formId)
	{
		CAWFForm form;
		Enumeration formEnumerator = m_formList.elements();
		while (formEnumerator.hasMoreElements())
		{
			form = (CAWFForm)formEnumerator.nextElement();
			
			if (form.getFormId() == a_formId)
				return form;
		}
		
		return null;
	}

	public void draw()
	{
		// Draws from the bottom of the stack to the top, so the top form (index 0) is painted
		// last, over the others.
		for (int n = m_formList.size()-1; n>=0; n--)
		{
			// Forms below the top are only drawn when the screen is dirty; the top form is always drawn
			if (
				getGraphics().isScreenDirty() 
				|| n == 0                                           // 0 is top form
			)                                                                                            
			{
				CAWFForm form = (CAWFForm)m_formList.elementAt(n);
				form.draw();
			}
		}
	}

	// Delete the given form
	void deleteForm(CAWFForm oldForm)
	{               
		CAWFForm topForm;
		boolean wasTop;
        CAWFApplication app = (CAWFApplication)getParent(OBJECT_APPLICATION);

		AWFFormEventDataType closeEvt = new AWFFormEventDataType();
		closeEvt.evtType = AWFFormEventType.AWFFORM_CLOSE;
		
		// Only remove the focus from top form, so sublevels can be redrawn behind lit form
		topForm = (CAWFForm)m_formList.firstElement();
		// This must be worked out before the form is removed, since removal changes which form is
		// first.
		wasTop = oldForm == topForm;
		
		// Lose the focus
        if (!app.isShuttingDown()  && !app.isRestarting())
        	oldForm.loseFocus();

		// Unlink the form
		oldForm.eventForm(closeEvt);
		m_formList.remove(oldForm);
		oldForm.initParent(null);

		// If it was the top form, select the next form and give it the focus
		if (wasTop && m_formList.size() > 0 && !app.isShuttingDown() && !app.isRestarting())
        {
			CAWFForm newTopForm = (CAWFForm)m_formList.firstElement();
			newTopForm.getFocus();
        }
	}
    
	// Save all current form state (not supported, always succeeds)
	public AWStatusType saveFormState(String a_saveDbName)
	{
        return AWStatusType.AWSTATUS_OK;

	}

	// Restore all form state (not supported, always succeeds)
	public AWStatusType restoreFormState(String a_saveDbName, boolean a_deleteOnRestore, int a_saveForm)
	{
        return AWStatusType.AWSTATUS_OK;
	}

	// Detach a form from the handler (not supported, always returns null)
	public CAWFForm detatchForm(int a_formId)
	{
        return null;
	}

	// Attach a form to the top of the stack
	public AWStatusType attachForm(CAWFForm a_form)
	{
		AWStatusType status;

		if (a_form != null)
		{
			a_form.uncloseForm();

			AWFFormEventDataType restoreEvent = new AWFFormEventDataType();
			restoreEvent.evtType = AWFFormEventType.AWFFORM_POSTRESTORE;
			a_form.eventForm(restoreEvent);

			// Lose focus on the current top form
			if (m_formList.size() > 0)
			{
				CAWFForm topForm = (CAWFForm)m_formList.firstElement();
				topForm.loseFocus();
			}

			// Insert the new form at the top of the stack and give it the focus
			m_formList.insertElementAt(a_form, 0);
			// Retries getFocus until the form reports that it has it.
			while (!a_form.hasFocus())
				a_form.getFocus();

			status = AWStatusType.AWSTATUS_OK;
		}
		else
			status = AWStatusType.AWSTATUS_ERROR;

		return status;
	}

	// Library save/restore support functions
	public AWStatusType preSave()
	{
		// Send all forms a save message so they can clean up before being persisted
		Enumeration e = m_formList.elements();
		while (e.hasMoreElements())
		{
			CAWFForm form = (CAWFForm)e.nextElement();

			AWFFormEventDataType saveEvent = new AWFFormEventDataType();
			saveEvent.evtType = AWFFormEventType.AWFFORM_PRESAVE;
			form.eventForm(saveEvent);
		}

		return AWStatusType.AWSTATUS_OK;
	}

	// Library save/restore support functions
	public AWStatusType postSave()
	{
		// Send all forms a post-save message so they can reinitialise their runtime variables
		Enumeration e = m_formList.elements();
		while (e.hasMoreElements())
		{
			CAWFForm form = (CAWFForm)e.nextElement();

			AWFFormEventDataType saveEvent = new AWFFormEventDataType();
			saveEvent.evtType = AWFFormEventType.AWFFORM_POSTSAVE;
			form.eventForm(saveEvent);
		}

		return AWStatusType.AWSTATUS_OK;
	}

	/**
	 * Saves forms from the bottom of the stack upwards, starting at a_baseFormId. Forms below the
	 * base are never saved, and if the base id is not on the stack nothing is written. The base
	 * itself is written only when a_includeBase is set.
	 */
	public AWStatusType xmlSave(CAWXMLNode a_pThisNode, int a_baseFormId, boolean a_includeBase)
	{
		AWStatusType status = AWStatusType.AWSTATUS_OK;
		String formname;
		int formCount = 0;
		boolean saveForm = false;

		for (int i=m_formList.size()-1; i>=0; i--)
		{
			CAWFForm form = (CAWFForm)m_formList.elementAt(i);

			if (form.getFormId() == a_baseFormId)
				saveForm = true;

			if (saveForm)
			{
				if (
					(form.getFormId() != a_baseFormId)
					|| a_includeBase
				)
				{
					formname = form.getObjectName();

					if ((formname == null) || (formname.length() == 0))
					{
						CAWFTools.trace(CAWFTools.AWTRACE_WARN,"xmlSave: no object name for " + form.toString());
					}

					// Unnamed or closing forms are skipped without using up a number, so nodes
					// stay contiguous (form-0, form-1, ...). xmlRestore stops at the first missing
					// number.
					if (
						(formname != null) && (formname.length() > 0)
						&& !form.isClosing()
					)
					{
						// Create a node for the form and add the form ID and state to it
						String nodeName = "form-";
						nodeName += formCount;
						CAWXMLNode formNode = a_pThisNode.getNode(nodeName, 1);
						// Mode 1 here, mode 0 in xmlRestore: the same add* calls write here and
						// are read back there.
						formNode.setMode(1);
						int formId = form.getFormId();
						formNode.addValue("formId", formId, 0xFFFF);
						formNode.addString("formName", form.getObjectName(), "");
						formNode.addValue("startupLanguage", m_startupLanguage, 0);

						// Tell the form to create sub-nodes and write itself out to them
						form.saveToXML(formNode);

						formCount++;
					}
				}
			}
		}

		return status;
	}
	
	/**
	 * Rebuilds the stack in saved order. Each restored form is pushed with initForm, so form-0
	 * ends up lowest and the last node ends up on top. The loop ends only when the next numbered
	 * node is absent. ERROR is returned if any node failed, but later nodes are still tried.
	 */
	public AWStatusType xmlRestore(CAWXMLNode a_pThisNode)
	{
		AWStatusType status;
		AWStatusType readType;
		CAWFApplication app = getApplication();
		CAWXMLNode formNode;
		CAWFForm newForm;
		int formId;
		String formName;
		int oldLanguage;
		AWStatusType formStatus;
		boolean readOk;

		status = AWStatusType.AWSTATUS_OK;

        int formCount = 0;

		// One event object is reused; evtType is set again before every send.
		AWFFormEventDataType restoreEvent = new AWFFormEventDataType();
		boolean failedForm = false;

		while (true)
		{
			readOk = false;
			readType = AWStatusType.AWSTATUS_OK;
			oldLanguage = 0;
			formName = "";
			formId = 0;

			String nodeName = "form-";
			nodeName += formCount;
			formNode = a_pThisNode.getNode(nodeName, 0);
			if (formNode == null)
			{
				return (failedForm ? AWStatusType.AWSTATUS_ERROR : AWStatusType.AWSTATUS_OK);
			}

			formNode.setMode(0);
            
			// In mode 0 the returned values are taken as the values read from the node.
			formId = formNode.addValue("formId", formId, 0xFFFF);
			formName = formNode.addString("formName", formName, "");
			oldLanguage = formNode.addValue("startupLanguage", oldLanguage, 0);
			
			// Create the requested form object
			newForm = (CAWFForm)app.createObject(formName);
			if (newForm != null)
			{
				// Restore data only if the language hasn't changed and we can create the form
				if ((oldLanguage == m_startupLanguage))
				{
					// Attach the new form object and initialise it
					newForm.initParent(this);
					formStatus = initForm(formId, newForm, null);
					// Checking the top id confirms that initForm actually pushed this form before
					// restoring data into it.
					if (formStatus == AWStatusType.AWSTATUS_OK && getTopForm() == formId)
					{
						// Tell the form to send itself pre-restore messages and read itself in from the specified nodes
						
						restoreEvent.evtType = AWFFormEventType.AWFFORM_PRERESTORE;
						newForm.eventForm(restoreEvent);
	
						newForm.restoreFromXML(formNode);
	
						// send a save/restore message to forms
						restoreEvent.evtType = AWFFormEventType.AWFFORM_POSTRESTORE;
						newForm.eventForm(restoreEvent);
	
						readOk = true;
					}
				}
			}
				
			// If we failed to read a form, remember the failure and carry on
			if (!readOk)
				failedForm = true;
		
			// Move to next saved form
			formCount++;
		}
	}

	// iterate all remaining forms in the formlist and have them all
	// resolve/reacquire required resources etc
	public void reloadAllForms()
	{
		// Walks from the bottom up for the same reason as update: deleteForm removes entries as it
		// goes.
		for (int i=m_formList.size()-1; i>=0; i--)
		{
			CAWFForm form = (CAWFForm)m_formList.elementAt(i);

			if (form.isClosing())
				deleteForm(form);					// delete the form and unlink it
			else
			{
				form.reloadForm();
			}
		}
	}
}
