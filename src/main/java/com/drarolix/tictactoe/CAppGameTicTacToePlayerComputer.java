/*
 * Plays tic-tac-toe moves for a computer-controlled player. On each update, if the player is
 * active and has not yet played, it copies the 3x3 board into a flat nine-cell array and reads the
 * AI level from the user form reached through the parent form handler. It then picks a cell either
 * with the minimax helper or at random among the empty cells. The chosen cell goes through the
 * board's tray-move, highlight and place calls, and the piece goes back to the tray if placing
 * fails. Pen and key events are ignored.
 */
package com.drarolix.tictactoe;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFPenEventDataType;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.gamecore.AppDefinesGameCore;
import com.drarolix.gamecore.ArrayWrapper;

public class CAppGameTicTacToePlayerComputer extends CAppGameTicTacToePlayer {
	public CAppGameTicTacToePlayerComputer() {
		setObjectName("plytttcm");
		initObject(2004);
	}

	/**
	 * Both constructors set the same object name and init id, so keep them in step.
	 */
	public CAppGameTicTacToePlayerComputer(CAWFObject a_parent) {
		super(a_parent);

		setObjectName("plytttcm");
		initObject(2004);
	}

	public AWStatusType update() {
		// m_playedPiece stops a second move in the same turn. If no piece gets placed, it stays
		// false and the next update tries again.
		if (!m_playedPiece && m_active) {
			// need to initiate a computer move

			// tictactoe board is 3x3, so 9 in size
			int boardLength = 9;

			CAppGameTicTacToeBoard pBoard = getTicTacToeBoard();
			// Cell index is row*3+col, so index 5 is column 2, row 1.
			ArrayWrapper boardArray = new ArrayWrapper(boardLength); // -1 marks an empty space
			ArrayWrapper returnArray = new ArrayWrapper(boardLength); // output from algorithm

			int gameDifficulty = 0; // assume random play
			int aiLookAhead = 0;
			boolean aiActive = false;

			pBoard.readBoardToArray(boardArray.m_array);

			// If either lookup returns null, gameDifficulty stays 0 and play is random.
			CAWFFormHandler pFormHandler = (CAWFFormHandler) getParent(14);
			if (pFormHandler != null) {
				CAppUserForm pUserForm = (CAppUserForm) pFormHandler.getForm(1190);

				if (pUserForm != null) {
					gameDifficulty = pUserForm.m_settings.aiLevel;
				}
			}

			// Level 1 runs minimax with look-ahead 0 and level 2 with look-ahead 2. Any other
			// value falls back to random play.
			switch (gameDifficulty) {
			case 1:
				aiActive = true;
				aiLookAhead = 0;
				break;
			case 2:
				aiActive = true;
				aiLookAhead = 2;
				break;
			}

			if (aiActive) {
				// use the AI algoritm

				if (m_pAI.minimaxAlgorithmHourglassEnabled(aiLookAhead, boardArray, returnArray, m_playerNumber) == AWStatusType.AWSTATUS_OK) {
					// find the piece that has been put in the returnArray, play that
					for (int arrayPos = 0; arrayPos < boardLength; arrayPos++) {
						// The AI writes its move into returnArray, so the move is the cell that
						// differs from the snapshot and now holds this player's number. Only the
						// first such cell is tried.
						if (boardArray.m_array[arrayPos] != returnArray.m_array[arrayPos] &&
								returnArray.m_array[arrayPos] == m_playerNumber) {
							int col = arrayPos % 3;
							int row = arrayPos / 3;

							// The steps run in this order: take a piece from the tray, highlight
							// the target cell, then place it. trayMovePiece(false) undoes the
							// first step when placing fails.
							if (pBoard.trayMovePiece(true) == AWStatusType.AWSTATUS_OK) {
								pBoard.boardHighlightSet(col, row);

								if (pBoard.boardPlacePiece() == AWStatusType.AWSTATUS_OK) {
									m_playedPiece = true;
								} else {
									// found it, but couldn't play it
									pBoard.trayMovePiece(false);
								}
							}

							break;
						}
					}
				}

			} else {
				// plays a random empty space
				int spaceCount = 0;
				int arrayPos;

				for (arrayPos = 0; arrayPos < boardLength; arrayPos++) {
					if (boardArray.m_array[arrayPos] == -1) // empty space?
					{
						spaceCount++;
					}
				}

				// choosenSpace counts down over the empty cells. With cells 1, 4 and 8 empty and
				// choosenSpace 2, the loop skips 1 and 4 and places at 8.
				int choosenSpace = CAWFTools.random(spaceCount); // this space to use
				// where to play here?
				for (arrayPos = 0; arrayPos < boardLength; arrayPos++) {
					if (boardArray.m_array[arrayPos] == -1) {
						if (choosenSpace == 0) // placing here
						{
							int col = arrayPos % 3;
							int row = arrayPos / 3;

							if (pBoard.trayMovePiece(true) == AWStatusType.AWSTATUS_OK) {
								pBoard.boardHighlightSet(col, row);

								if (pBoard.boardPlacePiece() == AWStatusType.AWSTATUS_OK) {
									m_playedPiece = true;
								} else {
									// found it, but couldn't play it
									pBoard.trayMovePiece(false);
								}
							}

							break; // all done
						} else {
							choosenSpace--;
						}
					}
				}
			}
		}

		// Returns HANDLED whether or not a piece was played.
		return AWStatusType.AWSTATUS_HANDLED;
	}

	public AWStatusType penEvent(AWFPenEventDataType a_pEvent) {
		return AWStatusType.AWSTATUS_OK;
	}

	// * Key events
	public AWStatusType keyEvent(AWFKeyEventDataType a_pEvent) {
		return AWStatusType.AWSTATUS_OK;
	}

	/**
	 * Identifies this player as computer-controlled to code that tells player kinds apart.
	 */
	public int getPlayerType() {
		return AppDefinesGameCore.PLAYER_COMPUTER;
	}

	/**
	 * Adds nothing of its own and serialises exactly as the base player does.
	 */
	protected AWStatusType xmlSerialise(CAWXMLNode a_theNode) {
		return super.xmlSerialise(a_theNode);
	}
}
