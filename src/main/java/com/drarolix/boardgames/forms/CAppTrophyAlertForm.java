/*
 * Shows a trophy alert. setTrophy fills in the text, an optional title and the graphic for one of
 * fifteen trophy types, then centres the form. Gadgets 1 and 2 and menu items 1073 and 1074 close
 * it. Graphics set 208 is loaded in initForm before the base class initialises and unloaded when
 * the close event arrives, so the two must stay paired.
 */
package com.drarolix.boardgames.forms;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.ctlj.AWStatusType;

/// CAppTrophyAlertForm Class
public class CAppTrophyAlertForm extends CAWFForm

{
	/**
	 * Trophy type last passed to setTrophy.
	 */
	int m_trophyType;

	/**
	 * Constructor
	 * 
	 */
	public CAppTrophyAlertForm() {
		super();
		initObject(1002);
		m_fullScreenOpaque = true;
	}

	protected AWStatusType eventDrawBack() {
		return AWStatusType.AWSTATUS_OK;
	}

	/**
	 * Set in initForm; the close branch of eventForm uses it, so that branch relies on initForm
	 * having run.
	 */
	CAppApplication m_pApp = null;

	public AWStatusType initForm(int a_formId, Object a_userData) {
		m_pApp = (CAppApplication) getParent(1);

		m_gfx.loadBlobSet(208);
		super.initForm(a_formId, a_userData);

		return AWStatusType.AWSTATUS_OK;
	}

	public AWStatusType eventGadget(AWFGadgetEventDataType a_pEvent) {
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		switch (a_pEvent.id) {
		case 1: // SELECT
		case 2: // CANCEL
			closeForm();
			status = AWStatusType.AWSTATUS_HANDLED;
			break;
		}
		return status;
	}

	protected AWStatusType eventForm(AWFFormEventDataType a_pEvent) {
		if (a_pEvent.evtType == AWFFormEventType.AWFFORM_ENTER)
			m_gfx.setScreenDirty();

		if (a_pEvent.evtType == AWFFormEventType.AWFFORM_CLOSE) {
			// Unloads through m_pApp.m_graphics, whereas loading used m_gfx.
			m_pApp.m_graphics.unloadBlobSet(208);
		}
		return AWStatusType.AWSTATUS_HANDLED;
	}

	public AWStatusType eventMenu(AWFMenuEventDataType a_pEvent) {
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		switch (a_pEvent.selectedItem) {
		case 1073: // OK
		case 1074: // CANCEL
			closeForm();
			// Sound 4000 plays after the form closes, and only for menu choices; gadgets 1 and 2
			// close the form silently.
			m_app.m_audio.playSound(4000);
			status = AWStatusType.AWSTATUS_HANDLED;
			break;
		}
		return status;
	}

	public void setTrophy(int trophy, boolean awardTitle,
			boolean awardedGraphic) {
		m_trophyType = trophy;
		int textID = 0;
		int graphicID;
		// Pick the trophy text, and set the trophy title unless awardTitle is set
		switch (m_trophyType) {
		case 0:
			textID = 4901;
			if (!awardTitle)
				setTitle(4900);
			break;
		case 1:
			textID = 4903;
			if (!awardTitle)
				setTitle(4902);
			break;
		case 2:
			textID = 4905;
			if (!awardTitle)
				setTitle(4904);
			break;
		case 3:
			textID = 4907;
			if (!awardTitle)
				setTitle(4906);
			break;
		case 4:
			textID = 4909;
			if (!awardTitle)
				setTitle(4908);
			break;
		case 5:
			textID = 4911;
			if (!awardTitle)
				setTitle(4910);
			break;
		case 6:
			textID = 4913;
			if (!awardTitle)
				setTitle(4912);
			break;
		case 7:
			textID = 4915;
			if (!awardTitle)
				setTitle(4914);
			break;
		case 8:
			textID = 4917;
			if (!awardTitle)
				setTitle(4916);
			break;
		case 9:
			textID = 4919;
			if (!awardTitle)
				setTitle(4918);
			break;
		case 10:
			textID = 4921;
			if (!awardTitle)
				setTitle(4920);
			break;
		case 11:
			textID = 4923;
			if (!awardTitle)
				setTitle(4922);
			break;
		case 12:
			textID = 4925;
			if (!awardTitle)
				setTitle(4924);
			break;
		case 13:
			textID = 4927;
			if (!awardTitle)
				setTitle(4926);
			break;
		case 14:
			textID = 4929;
			if (!awardTitle)
				setTitle(4928);
			break;
		}
		// awardedGraphic chooses between graphic 3814 and 3815 for gadget 10071.
		if (awardedGraphic)
			graphicID = 3814;
		else
			graphicID = 3815;
		setGadgetValue(20, textID);
		setGadgetValue(10071, graphicID);
		centreForm();
	}

}
