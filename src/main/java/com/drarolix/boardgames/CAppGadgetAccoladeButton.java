/*
 * Implements one trophy slot on an accolades form. init copies position, alignment and navigation
 * from the gadget data and sizes the slot from blob 3814, and setTrophyDetails sets which trophy
 * the slot shows. A tap on an unselected slot asks the form to select it. A tap or key 13 on the
 * selected slot opens a trophy alert form under ID 10070 and plays sound 4000. setCurrentTrophy
 * toggles a highlight overlay and sends the slot's description to the parent form.
 */
package com.drarolix.boardgames;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.CAWFGadget;
import com.drarolix.awfj.gadget.data.AWFGadgetDataType;
import com.drarolix.boardgames.forms.CAppAccoladesForm;
import com.drarolix.boardgames.forms.CAppTrophyAlertForm;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.util.RectangleType;
import com.drarolix.ctlj.xml.CAWXMLNode;

public class CAppGadgetAccoladeButton extends CAWFGadget {

	/**
	 * m_awarded picks the background blob and m_curTrophy adds the 3816 overlay. m_trophy is
	 * passed to the alert form and m_descID to the accolades form.
	 */
	boolean         m_awarded;
	boolean         m_curTrophy;
	int             m_trophy;
	int             m_descID;

	public CAppGadgetAccoladeButton(CAWFObject a_parent) {

		super(a_parent);
		setObjectName("tropbut");
	}


	//
	// Name: init
	// Description: Initialise the gadget
	//
	@Override
	public AWStatusType init(AWFGadgetDataType a_pGadgetData) {

		super.init(a_pGadgetData);

		m_id = a_pGadgetData.id;

		m_originX = a_pGadgetData.posX;
		m_originY = a_pGadgetData.posY;
		m_alignment = a_pGadgetData.alignment;

		m_borderSize = a_pGadgetData.borderSize;

		m_selectionColour = a_pGadgetData.selectionColour;
		m_selectionAlpha = a_pGadgetData.selectionAlpha;

		m_nearGadgets[0] = a_pGadgetData.navigationList[0];
		m_nearGadgets[1] = a_pGadgetData.navigationList[1];
		m_nearGadgets[2] = a_pGadgetData.navigationList[2];
		m_nearGadgets[3] = a_pGadgetData.navigationList[3];

		// The size comes from blob 3814 even for unawarded slots, which are drawn with 3815.
		// penTap hit-tests against this width and height.
		m_width = m_gfx.getBlobWidth(3814);
		m_height = m_gfx.getBlobHeight(3814);
		updateRectangle();

		return AWStatusType.AWSTATUS_OK;
	}


	public void setTrophyDetails(int trophy, boolean awarded, int descID){

		// Refilling a slot clears its highlight, so setCurrentTrophy(true) must be called again to
		// restore it.
		m_curTrophy = false;
		m_trophy = trophy;
		m_awarded = awarded;
		m_descID = descID;
		m_width = m_gfx.getBlobWidth(3814);
		m_height = m_gfx.getBlobHeight(3814);
		updateRectangle();
	}


	public void setCurrentTrophy( boolean on ) {

		CAppAccoladesForm pForm = (CAppAccoladesForm)getParent(1002);
		m_curTrophy = on;
		// Only switching the highlight on updates the form's description; switching it off leaves
		// the text the form already showed.
		if ( m_curTrophy ) {
			pForm.setTrophyDesc( m_descID );
		}
	}


	@Override
	public AWStatusType keyPress(int a_keyPressed, boolean a_hardKey) {

		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		switch(a_keyPressed) {

			case 13:
				if(m_selected){
					CAWFFormHandler pFormSystem = (CAWFFormHandler) getParent(14);
					// initForm must run first so that getForm(10070) returns the new alert, which
					// is then given this slot's trophy and awarded flag.
					pFormSystem.initForm(10070,new CAppTrophyAlertForm(), null);
					CAppTrophyAlertForm pTrophyAlert = (CAppTrophyAlertForm)pFormSystem.getForm(10070);
					pTrophyAlert.setTrophy(m_trophy, false, m_awarded);
					m_app.m_audio.playSound(4000);
					status = AWStatusType.AWSTATUS_HANDLED;
				}
				break;
		}

		return status;
	}


	@Override
	public AWStatusType penTap(AWMouseStatusType a_tPenStatus, int a_penX, int a_penY) {

		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		CAppAccoladesForm pForm = (CAppAccoladesForm)getParent(1002);

		// The bounds are inclusive on both ends: with m_posX 40 and width 60, any x from 40 to 100
		// counts as a hit. Only a left-button down event is accepted.
		if(a_penX >= m_posX && a_penX <= (m_posX + m_width) && (a_penY >= m_posY && a_penY <= (m_posY + m_height))
				&& a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN) {

			if(m_selected){
				CAWFFormHandler pFormSystem = (CAWFFormHandler) getParent(14);
				pFormSystem.initForm(10070,new CAppTrophyAlertForm(), null);
				CAppTrophyAlertForm pTrophyAlert = (CAppTrophyAlertForm)pFormSystem.getForm(10070);
				pTrophyAlert.setTrophy(m_trophy, false, m_awarded);
				m_app.m_audio.playSound(4000);
			} else {
				pForm.setSelectedGadget(m_id);
			}
			status = AWStatusType.AWSTATUS_HANDLED;
		}

		return status;
	}


	@Override
	protected void updateRectangle() {

		// m_originX is an anchor. With origin 100 and width 60, alignment 1 gives m_posX 70
		// (origin at the centre), alignment 2 gives 40 (right edge at the origin) and any other
		// value gives 100.
		switch(m_alignment){

			case 1:
				m_posX = m_originX.pos - ( m_width / 2 );
				break;

			case 2:
				m_posX = m_originX.pos - m_width;
				break;

			default:  // left
				m_posX = m_originX.pos;
		}

		m_posY = m_originY.pos;

		markDirty();
	}


	@Override
	protected AWStatusType xmlSerialise(CAWXMLNode a_theNode) {

		a_theNode.addValue("m_trophy", m_trophy, 0);
		a_theNode.addValue("m_descID", m_descID, 0);
		a_theNode.addBoolean("m_awarded", m_awarded, false);

		return AWStatusType.AWSTATUS_OK;
	}


	@Override
	protected void drawGadget(RectangleType a_drawRect, int a_formAlpha) {

		// background
		if ( m_awarded ) {
			m_gfx.queueBlob(3814, a_drawRect.topLeft.x, a_drawRect.topLeft.y, 0, 255);
		} else {
			m_gfx.queueBlob(3815, a_drawRect.topLeft.x, a_drawRect.topLeft.y, 0, 255);
		}
		if (m_curTrophy) {
		      m_gfx.queueBlob(3816, a_drawRect.topLeft.x, a_drawRect.topLeft.y, 0, 255);
		}
	}


	void drawSelection(RectangleType a_drawRect, int a_formAlpha) {
		// the selection happens in the drawGadget
	}


}
