/*
 * Shows a statistics screen for one game type at a time, with a spinner that picks the type and a
 * table that lists its figures. setGameMode is the single place that fills the screen. It runs
 * once from initForm with type 0 and again whenever the spinner changes, each time reading the
 * per-type stats array held by the user form (id 1190). Gadgets 1 and 2, menu items 1073 and 1074
 * and key code 27 each close the form.
 */
package com.drarolix.boardgames.forms;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.CAWFGadgetTable;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetSpinnerEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.ctlj.AWStatusType;

public class CAppStatsForm extends CAWFForm {
	/**
	 * Game type last shown by setGameMode; it is 0 until initForm runs.
	 */
	private int m_gameType = 0;

	public CAppStatsForm() {
		super();
		m_fullScreenOpaque = true;
	}

	protected AWStatusType eventDrawBack() {
		return AWStatusType.AWSTATUS_OK;
	}

	public AWStatusType initForm(int a_formId, Object a_userData) {
		super.initForm(a_formId, a_userData);
		setGameMode(0);
		return AWStatusType.AWSTATUS_OK;
	}

	public AWStatusType eventGadget(AWFGadgetEventDataType a_pEvent) {
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		switch (a_pEvent.id) {
		case 1:
		case 2:
			closeForm();
			status = AWStatusType.AWSTATUS_HANDLED;
			break;
		case 1301:
			// The spinner's new value is used directly as the index into m_stats, so it must stay
			// within that array's bounds.
			AWFGadgetSpinnerEventDataType a_spinnerEvent = (AWFGadgetSpinnerEventDataType) a_pEvent;
			setGameMode(a_spinnerEvent.newValue);
			status = AWStatusType.AWSTATUS_HANDLED;
			break;
		}
		return status;
	}

	public AWStatusType eventMenu(AWFMenuEventDataType a_pEvent) {
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		switch (a_pEvent.selectedItem) {
		case 1073:
		case 1074: // left soft key
			closeForm();
			m_app.m_audio.playSound(4000);
			status = AWStatusType.AWSTATUS_HANDLED;
			break;
		}
		return status;
	}

	protected AWStatusType eventKey(AWFKeyEventDataType a_pEvent) {
		AWStatusType type;
		if (a_pEvent.keyPressed == 27) {
			closeForm();
			type = AWStatusType.AWSTATUS_HANDLED;
		} else {
			type = AWStatusType.AWSTATUS_IGNORED;
		}
		return type;
	}

	protected AWStatusType eventForm(AWFFormEventDataType a_pEvent) {
		return AWStatusType.AWSTATUS_HANDLED;
	}

	void setGameMode(int a_gameType) {
		CAppUserForm pUserForm;
		CAppUserForm.GameStatsType pStats;
		String nameString;
		CAWFFormHandler pFormHandler;
		CAWFGadgetTable pCommonTable;
		String label;

		pFormHandler = (CAWFFormHandler) getParent(14);
		pUserForm = (CAppUserForm) pFormHandler.getForm(1190);

		pStats = pUserForm.m_stats[a_gameType];
		// Type 6 skips one string: type 3 reads string 2315, while type 6 reads 2312 + 6 + 1 =
		// 2319.
		if (a_gameType == 6)
			nameString = m_rsrcManager.getString(a_gameType + 2312 + 1);
		else
			nameString = m_rsrcManager.getString(a_gameType + 2312);

		pCommonTable = (CAWFGadgetTable) getAGadget(1302);

		m_gameType = a_gameType;
		label = nameString;

		setGadgetValue(1301, a_gameType);
		setGadgetText(1301, label);

		// Display table
		pCommonTable.clearRows();

		// Games Played
		pCommonTable.addRow();
		// Each row is added before its cells are set; row indices 0, 1 and 2 line up with the
		// added rows only because clearRows empties the table first.
		pCommonTable.setCellValue(0, 0, 2320);
		pCommonTable.setCellText(1, 0, "" + pStats.gamesPlayed);

		// Time Played
		pCommonTable.addRow();
		pCommonTable.setCellValue(0, 1, 2321);
		StringBuffer timeLabel = new StringBuffer();
		// Only whole minutes are shown, so 125 seconds of play gives 2 and the cell reads "2m".
		long minutes = pStats.timePlayed / 60;
		int seconds = (int) (pStats.timePlayed % 60);
		timeLabel.append(minutes);
		timeLabel.append("m");
		pCommonTable.setCellText(1, 1, timeLabel.toString());

		pCommonTable.addRow();
		pCommonTable.setCellValue(0, 2, 2351);
		pCommonTable.setCellText(1, 2, "" + pStats.gamesHumanWon);
	}
}
