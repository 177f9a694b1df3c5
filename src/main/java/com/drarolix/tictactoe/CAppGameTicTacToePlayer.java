/*
 * Handles a human tic-tac-toe player's input. Pen events and keys move a piece from the tray onto
 * the board, by dragging, by tapping a cell, or by pressing Enter at the keyboard highlight.
 * m_playedPiece marks this turn's move as done; isMoveDone reports it and setActive clears it.
 * m_penDown, m_dragging, m_tapCol and m_tapRow carry one pen gesture across the down, move and up
 * events. Pen use hides the board highlight and key use shows it again, and setActive restores
 * that choice for a human player.
 */
package com.drarolix.tictactoe;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFPenEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.gamecore.AppDefinesGameCore;
import com.drarolix.gamecore.CAppGameCorePlayer;

public class CAppGameTicTacToePlayer extends CAppGameCorePlayer
{
	protected boolean m_playedPiece;
	protected boolean m_showBoardHighlight = true;	// Whether the board highlight is shown for the human player
	/**
	 * Cell under the press, holding -1 values when the press was on the tray; compared on each
	 * move to cancel a tap that leaves its cell.
	 */
	int m_tapCol;
	int m_tapRow;

	protected String m_name;
	protected int m_playerNumber;
	/**
	 * Set by a press on a board cell or the tray, and cleared on release or when a tap leaves its
	 * cell.
	 */
	boolean m_penDown;
	boolean m_dragging;

	public CAppGameTicTacToePlayer()
	{
		setObjectName("plyttthu");
		initObject(2004);
		m_name = "";
		m_playerNumber = 0;
		m_penDown = false;
		m_dragging = false;
		m_showBoardHighlight = true;
	}

	/**
	 * Unlike the no-argument constructor, this one does not reset m_showBoardHighlight, so it
	 * keeps its field initialiser value true.
	 */
	public CAppGameTicTacToePlayer(CAWFObject a_parent)
	{
		super(a_parent);
		setObjectName("plyttthu");
		initObject(2004);
		m_name = "";

		m_playerNumber = 0;
		m_penDown = false;
		m_dragging = false;
	}

	public AWStatusType update()
	{
		return AWStatusType.AWSTATUS_OK;
	}

	public AWStatusType penEvent(AWFPenEventDataType a_pEvent)
	{
		AWStatusType retVal = AWStatusType.AWSTATUS_IGNORED;
		CAppGameTicTacToeBoard pBoard = getTicTacToeBoard();
		// Adjust the coordinates to eliminate the influence of margins and scaling.
		a_pEvent.penX = getParentForm().formX(a_pEvent.penX);
		a_pEvent.penY = getParentForm().formY(a_pEvent.penY);
		// Once this turn's piece is played, all further pen input is skipped until setActive
		// clears the flag.
		if (m_playedPiece == false)
		{
			if (a_pEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN)
			{
				int tapCol = pBoard.boardGetXCol(a_pEvent.penX);
				int tapRow = pBoard.boardGetYRow(a_pEvent.penY);

				// A press elsewhere does not start a gesture, but it still hides the board
				// highlight below.
				if ((tapCol != -1 && tapRow != -1) || pBoard.trayCheckTap(a_pEvent.penX, a_pEvent.penY))
				{
					m_penDown = true;
					m_tapCol = tapCol;
					m_tapRow = tapRow;
				}
				// Choose to turn off the highlighting on the board
				pBoard.boardHighlight(false);
				m_showBoardHighlight = false;
				retVal = AWStatusType.AWSTATUS_HANDLED;
			}
			else if (a_pEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_LMOVE)
			{
				if (m_penDown)
				{
					if (!m_dragging)
					{
						// A drag can only begin over the tray: the tray piece is lifted, and from
						// then on it follows the pen through setFloatingPos.
						if (pBoard.trayCheckTap(a_pEvent.penX, a_pEvent.penY))
						{
							AWStatusType status = pBoard.trayMovePiece(true);
							if (status == AWStatusType.AWSTATUS_OK)
							{
								m_dragging = true;
								pBoard.setFloatingPos(a_pEvent.penX, a_pEvent.penY);
							}
						}
					}
					else
						pBoard.setFloatingPos(a_pEvent.penX, a_pEvent.penY);

					// Example: press on cell (1,2) and move onto (1,3), and m_penDown is cleared,
					// so the release does nothing; moving within the same cell keeps the tap
					// alive.
					if (!m_dragging)
					{
						int tapCol = pBoard.boardGetXCol(a_pEvent.penX);
						int tapRow = pBoard.boardGetYRow(a_pEvent.penY);

						if (m_tapCol != tapCol || m_tapRow != tapRow)
						{
							m_penDown = false;
						}
					}
				}
				retVal = AWStatusType.AWSTATUS_HANDLED;
			}
			else if (a_pEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_LUP)
			{
				if (m_penDown)
				{
					int tapCol = pBoard.boardGetXCol(a_pEvent.penX);
					int tapRow = pBoard.boardGetYRow(a_pEvent.penY);

					if (m_dragging)
					{
						if (tapCol != -1 && tapRow != -1)
						{
							pBoard.boardHighlightSet(tapCol,tapRow);
							AWStatusType status = pBoard.boardPlacePiece();
							if (status == AWStatusType.AWSTATUS_OK)
								m_playedPiece = true;
						}
						// A dragged piece that was not placed goes back to the tray.
						if (m_playedPiece == false)
							pBoard.trayMovePiece(false);

						m_dragging = false;
					}
					else // Tap
					{
						// A tap lifts the tray piece and places it on the tapped cell, returning
						// it to the tray if placement fails.
						if (tapCol != -1 && tapRow != -1)
						{
							AWStatusType status = pBoard.trayMovePiece(true);
							if (status == AWStatusType.AWSTATUS_OK)
							{
								pBoard.boardHighlightSet(tapCol,tapRow);
								status = pBoard.boardPlacePiece();
								if (status == AWStatusType.AWSTATUS_OK)
									m_playedPiece = true;
								else
									pBoard.trayMovePiece(false);
							}
							else
								m_playedPiece = true;
						}
						else if (pBoard.trayCheckTap(a_pEvent.penX, a_pEvent.penY))
						{
							// Turn on the highlight
							pBoard.trayHighlight(true);
						}

					}
				}
				// Cleared on every release so that the next gesture starts fresh.
				m_penDown = false;
				retVal = AWStatusType.AWSTATUS_IGNORED;
			}
		}
		else
			retVal = AWStatusType.AWSTATUS_IGNORED;

		return AWStatusType.AWSTATUS_IGNORED;
	}

	public AWStatusType keyEvent(AWFKeyEventDataType a_pEvent)
	{
		AWStatusType retVal = AWStatusType.AWSTATUS_IGNORED;
		CAppGameTicTacToeBoard pBoard = getTicTacToeBoard();
		CAppGameTicTacToeForm pGameForm;
		if (m_playedPiece == false)
		{
			switch (a_pEvent.keyPressed)
			{
			case '\r':
				{
					// Enter places the tray piece at the keyboard highlight, putting it back in
					// the tray if placement fails.
					AWStatusType status = pBoard.trayMovePiece(true);
					if (status == AWStatusType.AWSTATUS_OK)
					{
						status = pBoard.boardPlacePiece();
						if (status == AWStatusType.AWSTATUS_OK)
							m_playedPiece = true;
						else
							pBoard.trayMovePiece(false);
					}
					else
						m_playedPiece = true;

					retVal = AWStatusType.AWSTATUS_HANDLED;
				}
				break;
			case 'h':
				getTicTacToeBoard().showHint();
				retVal = AWStatusType.AWSTATUS_HANDLED;
				break;
			case 'u':
				// Undo goes through the enclosing game form, whose undo state is saved and
				// restored by the board.
				pGameForm = (CAppGameTicTacToeForm) getParent (1002);
				pGameForm.undoPopState();
				retVal = AWStatusType.AWSTATUS_HANDLED;
				break;
			// Each of these four key codes moves the highlight one step, by the column and row
			// offsets passed to boardHighlightMove.
			case '\ue001':
				pBoard.boardHighlightMove(0,-1);
				retVal = AWStatusType.AWSTATUS_HANDLED;
				break;
			case '\ue004':
				pBoard.boardHighlightMove(1,0);
				retVal = AWStatusType.AWSTATUS_HANDLED;
				break;
			case '\ue002':
				pBoard.boardHighlightMove(0,1);
				retVal = AWStatusType.AWSTATUS_HANDLED;
				break;
			case '\ue003':
				pBoard.boardHighlightMove(-1,0);
				retVal = AWStatusType.AWSTATUS_HANDLED;
				break;
			default:
				break;
			}
		}

		// Turn on the board highlight if the event was handled
		if (retVal != AWStatusType.AWSTATUS_IGNORED)
		{
			pBoard.boardHighlight(true);
			m_showBoardHighlight = true;
		}

		return retVal;
	}

	public AWStatusType draw()
	{
		AWStatusType retVal = AWStatusType.AWSTATUS_OK;
		return retVal;
	}

	public boolean isMoveDone()
	{
		return m_playedPiece;
	}

	public void setActive(boolean a_isActive)
	{
		CAppGameTicTacToeBoard pBoard = getTicTacToeBoard();
		// Both activation and deactivation clear m_playedPiece, so each turn starts with no move
		// made. A human gets back the highlight state left by their last pen or key use; other
		// types get none.
		m_playedPiece = false;
		m_active = a_isActive;
		if (m_active)
		{
			pBoard.setActivePlayer(m_playerNumber);
			if (getPlayerType() == AppDefinesGameCore.PLAYER_HUMAN)
				pBoard.boardHighlight(m_showBoardHighlight);
			else
				pBoard.boardHighlight(false);
		}
	}

	public boolean getPlayerBannerText(StringBuffer a_pText)
	{
		a_pText.append (m_name);
		return true;
	}

	public int getPlayerBannerBlob()
	{
		// Player 0 gets blob 2806 and player 1 gets 2807.
		return 2806 + m_playerNumber;
	}

	CAppGameTicTacToeBoard getTicTacToeBoard()
	{
		return (CAppGameTicTacToeBoard) m_pBoard;
	}

	public int getPlayerType()
	{
		// This class always reports human; setActive uses the result to decide whether to show the
		// board highlight.
		return AppDefinesGameCore.PLAYER_HUMAN;
	}

	public void setPlayer(int playerNo)
	{
		m_playerNumber = playerNo;
	}

	public void setName(String a_name)
	{
		m_name = a_name;
	}

	public String getName()
	{
		return m_name;
	}

	// Class variable storage
	protected AWStatusType xmlSerialise(CAWXMLNode a_theNode)
	{
		// Base state is handled first; each field is then assigned from the node call's result,
		// with the given default.
		super.xmlSerialise (a_theNode);
		// Store the player state
		m_penDown = a_theNode.addBoolean("m_penDown", m_penDown, false);
		m_dragging = a_theNode.addBoolean("m_dragging", m_dragging, false);
		m_tapCol = a_theNode.addValue("m_tapCol", m_tapCol, 0);
		m_tapRow = a_theNode.addValue("m_tapRow", m_tapRow, 0);
		m_name = a_theNode.addString ("m_name", m_name, "");
		m_playerNumber = a_theNode.addValue ("m_playerNumber", m_playerNumber, 0);
		m_playedPiece = a_theNode.addBoolean("m_playedPiece", m_playedPiece, false);

		return AWStatusType.AWSTATUS_OK;
	}


}
