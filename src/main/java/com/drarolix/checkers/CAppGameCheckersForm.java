/*
 * Runs one game of checkers: it builds the two players from the saved user settings, maps board
 * taps to squares, lists the legal targets for a piece and saves and restores undo states. When
 * the form is first initialised it creates the board and AI, loads the piece graphics and places
 * the pieces. Legal targets come from getNextMoves, which calls moveNSquares for each diagonal,
 * and moveNSquares turns a direction into a square through getPositionFromDirection. Piece codes 1
 * to 5 are colour 1 and any other non-zero code is colour 6. The player list is kept in move
 * order, so the first entry always moves first, and playerIndex maps settings slots onto it. At
 * game end the winner's colour goes into the user form statistics, where the next initForm uses it
 * to pick who starts.
 */
package com.drarolix.checkers;

import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.boardgames.AppDefines;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.graphics.AWBlob;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.gamecore.AppDefinesGameCore;
import com.drarolix.gamecore.Array2DWrapper;
import com.drarolix.gamecore.CAppGameCoreForm;

public class CAppGameCheckersForm extends CAppGameCoreForm
{
	/**
	 * Cached blobs 810 and 811, the same IDs that getBlobIDFromPiece returns for codes 1 to 5 and
	 * 6 to 10. loadGraphics fills them only while they are still null.
	 */
	public AWBlob blobCHK_white;
	public AWBlob blobCHK_black;
	/**
	 * Both sizes are read from blob 810 by loadGraphics. The value -1 means not yet read, so a
	 * later load keeps the first reading.
	 */
	public int cacheCHK_height = -1;
	public int cacheCHK_width = -1;

	/**
	 * Set in initForm to the user form's settings object, so changes made there are seen here.
	 * getNextMoves reads the huffing rule from it through this.m_settings.
	 */
	public CAppUserForm.GameSettingsType m_settings;

	/**
	 * Initialised when the object is built, before the constructor body runs. Used to reach the UI
	 * manager, audio and resources.
	 */
	private CAppApplication m_pApp = (CAppApplication) this.getApplication();

	private boolean m_gameOver;

	/**
	 * Counter saved and loaded under its own name by xmlSerialise. The constructor and initForm
	 * both set it back to 50.
	 */
	private int m_movesUntilDraw;

	//
	//  CAppGameCheckersForm::constructor
	//
	//  Constructor for game form class.
	//
	public CAppGameCheckersForm()
	{
		// The board and AI stay null until the form receives its INIT event in eventForm.
		setObjectName("frmchk");
		m_pBoard = null;
		m_pAI = null;
		m_gameOver = false;
		resetMovesUntilDraw();
	}

	@Override
	protected AWStatusType eventDrawBack()
	{
		// The base background is drawn first, so the five decoration blobs queued next go in after
		// it.
		AWStatusType status = super.eventDrawBack();

		m_gfx.queueBlob(3826, SoftConstants.BG_COFFEERING2A_DX,
				SoftConstants.BG_COFFEERING2A_DY, 0, 255);
		m_gfx.queueBlob(3825, SoftConstants.BG_COFFEERING2B_DX,
				SoftConstants.BG_COFFEERING2B_DY, 0, 255);
		m_gfx.queueBlob(3823, SoftConstants.BG_COFFEECUP2_DX,
				SoftConstants.BG_COFFEECUP2_DY, 0, 255);
		m_gfx.queueBlob(3818, SoftConstants.BG_DICE1_DX, SoftConstants.BG_DICE1_DY, 0, 255);
		m_gfx.queueBlob(3820, SoftConstants.BG_DICE2_DX, SoftConstants.BG_DICE2_DY, 0, 255);
		return status;
	}

	@Override
	public int getBlobIDFromPiece(final int a_piece, final int a_blobID, final int a_reflectionBlobID)
	{
		// A code from 1 to 5 gives blob 810 and a code from 6 to 10 gives 811. Zero and any other
		// code give 0, and the two blob parameters are not used.
		int i = 0;
		switch (a_piece)
		{
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				i = 810;
				break;
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				i = 811;
				break;
			default:
				break;
		}
		return i;
	}

	AWStatusType loadGraphics()
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		// Blob sets 30 and 31 are loaded before the single blobs and sizes are read from them.
		// unloadGraphics releases the same two sets.
		m_gfx.loadBlobSet(30);
		m_gfx.loadBlobSet(31);
		if (blobCHK_white == null)
		{
			blobCHK_white = getGraphics().getBlob(810);
		}
		if (blobCHK_black == null)
		{
			blobCHK_black = getGraphics().getBlob(811);
		}
		if (cacheCHK_width == -1)
		{
			cacheCHK_width = getGraphics().getBlobWidth(810);
		}
		if (cacheCHK_height == -1)
		{
			cacheCHK_height = getGraphics().getBlobHeight(810);
		}

		return status;
	}

	/**
	 * Releases the two blob sets that loadGraphics loaded. The cached blob fields and sizes are
	 * left as they are, so a later loadGraphics does not read them again.
	 */
	AWStatusType unloadGraphics()
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		m_gfx.unloadBlobSet(30);
		m_gfx.unloadBlobSet(31);
		return status;
	}

	//
	//  CAppGameCheckersForm::initForm
	//
	//  Called to create and initialise checkers form.
	//
	@Override
	public AWStatusType initForm(
			final int a_formId,
			final Object a_userData)
	{
		AWStatusType status = AWStatusType.AWSTATUS_OK;

		//
		//  Call ancestor for form initialisation.
		//
		super.initForm(a_formId, a_userData);

		//
		//  Build up playerlist definition.
		//
		AppDefinesGameCore.PlayerDefinitionType pPlayerList[] = new AppDefinesGameCore.PlayerDefinitionType[2];
		// The players' names, types and the start rule come from the user form (1190), reached
		// through the form handler.
		CAppUserForm pUserForm = (CAppUserForm) ((CAWFFormHandler) this.getParent(14)).getForm(1190);
		m_settings = pUserForm.m_settings;
		int startPlayer = m_settings.checkers.startPlayer;
		AppDefinesGameCore temp = new AppDefinesGameCore();
		pPlayerList[0] = temp.new PlayerDefinitionType();
		pPlayerList[1] = temp.new PlayerDefinitionType();
		undoReset();

		// A start setting of 2 means the starting side depends on the last winner. lastWinner
		// holds the winning colour set by doneGameOver. If colour 1 won, case 1 puts colour 6
		// first; if colour 6 won, case 0 puts colour 1 first. So the side that lost starts. The
		// value 0xffff leads to case 3, a random start.
		if (startPlayer == 2)
		{
			if ((pUserForm.m_stats[1]).lastWinner == 1)
			{
				startPlayer = 1;
			}
			else
			{
				startPlayer = 0;
			}
			if ((pUserForm.m_stats[1]).lastWinner == 0xffff)
			{
				startPlayer = 3;
			}
		}

		// Settings slot 0 always plays colour 6 and slot 1 always plays colour 1. Only the order
		// in the list changes, and the first entry is the first to move.
		switch (startPlayer)
		{
			case 0:
				pPlayerList[0].type = pUserForm.m_playerSettings[1].PlayerType[1];
				pPlayerList[0].data = 1;
				pPlayerList[0].name = pUserForm.m_playerSettings[1].playerName[1];
				pPlayerList[1].type = pUserForm.m_playerSettings[1].PlayerType[0];
				pPlayerList[1].data = 6;
				pPlayerList[1].name = pUserForm.m_playerSettings[1].playerName[0];
				break;

			case 1:
				pPlayerList[0].type = pUserForm.m_playerSettings[1].PlayerType[0];
				pPlayerList[0].data = 6;
				pPlayerList[0].name = pUserForm.m_playerSettings[1].playerName[0];
				pPlayerList[1].type = pUserForm.m_playerSettings[1].PlayerType[1];
				pPlayerList[1].data = 1;
				pPlayerList[1].name = pUserForm.m_playerSettings[1].playerName[1];
				break;

			// A fair coin from CAWFTools.random(2) decides which slot goes first. Both players
			// keep their colours as above.
			case 2:
			case 3:
				if (CAWFTools.random(2) == 0)
				{
					pPlayerList[0].type = pUserForm.m_playerSettings[1].PlayerType[0];
					pPlayerList[0].name = pUserForm.m_playerSettings[1].playerName[0];
					pPlayerList[0].data = 6;
					pPlayerList[1].type = pUserForm.m_playerSettings[1].PlayerType[1];
					pPlayerList[1].name = pUserForm.m_playerSettings[1].playerName[1];
					pPlayerList[1].data = 1;
				}
				else
				{
					pPlayerList[0].type = pUserForm.m_playerSettings[1].PlayerType[1];
					pPlayerList[0].name = pUserForm.m_playerSettings[1].playerName[1];
					pPlayerList[0].data = 1;
					pPlayerList[1].type = pUserForm.m_playerSettings[1].PlayerType[0];
					pPlayerList[1].name = pUserForm.m_playerSettings[1].playerName[0];
					pPlayerList[1].data = 6;
				}
		}
		// Centres blob 629 across the screen. For example, a screen width of 320 and a blob width
		// of 100 give m_turnX = 110.
		m_turnX = (m_gfx.getScreenWidth() - m_gfx.getBlobWidth(629)) / 2;
		m_turnY = SoftConstants.CHECKERS_TURN_BACK_DY;

		//
		//  Initialise the players.
		//
		initPlayers(2, pPlayerList);
		// Sets the counter back to 50 when a game starts, as the constructor does.
		resetMovesUntilDraw();
		return status;
	}

	private void resetMovesUntilDraw()
	{
		m_movesUntilDraw = 50;
	}

	//
	//  CAppGameCheckersForm::eventMenu
	//
	//  Called when a menu option is selected.
	//
	@Override
	public AWStatusType eventMenu(
			final AWFMenuEventDataType a_pEvent)
	{
		final AWStatusType temp = AWStatusType.AWSTATUS_IGNORED;

		return super.eventMenu(a_pEvent);
	}

	//
	//  CAppGameCheckersForm::eventGadget
	//
	//  Called when a gadget is activated.
	//
	@Override
	public AWStatusType eventGadget(
			final AWFGadgetEventDataType a_pEvent)
	{
		return super.eventGadget(a_pEvent);
	}

	//
	//  CAppGameCheckersForm::eventForm
	//
	//  Called on form specific events.
	//
	@Override
	protected AWStatusType eventForm(
			final AWFFormEventDataType a_pEvent)
	{
		AWStatusType status = super.eventForm(a_pEvent);

		//
		//  Initialise application.
		//
		if ((a_pEvent.evtType) == (AWFFormEventType.AWFFORM_INIT))
		{
			//
			//  Initialise checkers board.
			//
			m_pBoard = new CAppGameCheckersBoard(this);

			//
			//  Initailise AI - checkers always uses an 8 x 8 board.
			//
			m_pAI = new CAppGameCheckersAI(this);
			// The AI is set up for an 8 by 8 board.
			m_pAI.init(8, 8, true);

			//
			//  Load the blobs for the board pieces
			//
			loadGraphics();

			// This cast holds because m_pBoard was set to a CAppGameCheckersBoard just above.
			CAppGameCheckersBoard p_checkersBoard = (CAppGameCheckersBoard) m_pBoard;
			p_checkersBoard.initPieces();

			status = AWStatusType.AWSTATUS_HANDLED;
		}
		else if ((a_pEvent.evtType) == (AWFFormEventType.AWFFORM_CLOSE))
		{
			//
			//  Remove form.
			//
			unloadGraphics();
			status = AWStatusType.AWSTATUS_HANDLED;
		}
		else if ((a_pEvent.evtType) == (AWFFormEventType.AWFFORM_ENTER))
		{
			final CAppUserForm pUserForm = (CAppUserForm) m_pApp.m_uiManager.m_formSystem
					.getForm(1190);
			if (pUserForm != null)
			{
				final boolean soundOn = pUserForm.m_settings.hintsAvailable;
			}
			status = AWStatusType.AWSTATUS_HANDLED;
		}
		else if ((a_pEvent.evtType) == (AWFFormEventType.AWFFORM_POSTRESTORE))
		{
			// After a restore the graphics are loaded again and updatePos is called on the board.
			// The board has to exist already, because the cast below assumes it.
			loadGraphics();
			final CAppUserForm pUserForm = (CAppUserForm) m_pApp.m_uiManager.m_formSystem
					.getForm(1190);
			if (pUserForm != null)
			{
				final boolean soundOn = pUserForm.m_settings.hintsAvailable;
			}
			final CAppGameCheckersBoard p_checkersBoard = (CAppGameCheckersBoard) m_pBoard;
			p_checkersBoard.updatePos();
			status = AWStatusType.AWSTATUS_HANDLED;
		}
		//
		//  Close the application.
		//
		else if ((a_pEvent.evtType) == (AWFFormEventType.AWFFORM_EXIT))
		{
			//
			//  Store statistics.
			//
			final CAppUserForm pUserForm = (CAppUserForm) m_app.m_uiManager.m_formSystem
					.getForm(1190);
			// Playing time is added to the checkers statistics and then set to zero. If the user
			// form is not found, m_timePlayed is kept as it is.
			final long timePlayer = m_timePlayed;
			if (pUserForm != null)
			{
				(pUserForm.m_stats[1]).timePlayed += timePlayer;
				m_timePlayed = 0;
			}
			status = AWStatusType.AWSTATUS_HANDLED;
		}

		return status;
	}

	/**
	 * Creates one player for each of the first a_playerCount entries, each with the entry's colour
	 * code and player type. Players are appended in list order, so entry 0 becomes the player who
	 * moves first. The count must not be larger than the array.
	 */
	AWStatusType initPlayers(
			int a_playerCount,
			AppDefinesGameCore.PlayerDefinitionType a_pPlayerList[])
	{
		//
		//  Create the players.
		//
		for (int i = 0; i < a_playerCount; ++i)
		{
			//
			//  Initialise the player.
			//
			final CAppGameCheckersPlayer pPlayer = new CAppGameCheckersPlayer
					(this, a_pPlayerList[i].data, a_pPlayerList[i].type);
			pPlayer.setName(a_pPlayerList[i].name);
			pPlayer.initObject(2004);
			pPlayer.initParent(this);

			//
			//  Add player to list.
			//
			m_playerList.push_back(pPlayer);
		}

		return AWStatusType.AWSTATUS_OK;
	}

	//
	//  CAppGameCheckersForm::tapCoordsToSquare
	//
	//  Returns a checkers square from an x/y coordinate.
	//
	CAppGameCheckersSquare tapCoordsToSquare(
			final int a_posX,
			final int a_posY,
			int[] a_arraySquare)
	{
		//
		//  Do quick test to make sure coordinate is on board.
		//
		if ((a_posX < SoftConstants.CHECKERS_BOARD_INDENT_X)
				|| (a_posX > (SoftConstants.CHECKERS_BOARD_INDENT_X + (SoftConstants.CHECKERS_BOARD_SQUARE_DW * 8)))
				|| (a_posY < SoftConstants.CHECKERS_BOARD_INDENT_Y)
				|| (a_posY > (SoftConstants.CHECKERS_BOARD_INDENT_Y + (SoftConstants.CHECKERS_BOARD_SQUARE_DH * 8))))
		{
			return null;
		}

		CAppGameCheckersBoard p_checkersBoard = (CAppGameCheckersBoard) m_pBoard;

		//
		//  Work our way through the board, left to right and bottom to top
		//  attempting to match up coordinates with a square.
		//
		for (int row = 8 - 1; row >= 0; --row)
		{
			for (int column = 0; column < 8; ++column)
			{
				// Rows are checked from 7 down to 0 and columns from left to right, with both
				// edges of each square included. Where the ranges of two squares touch, the square
				// checked first is returned. For example, a tap on the line between columns 2 and
				// 3 returns column 2.
				if ((a_posX >= p_checkersBoard.m_pTheBoard[row][column].getXPos())
						&& (a_posX <= (p_checkersBoard.m_pTheBoard[row][column]
						.getXPos() + SoftConstants.CHECKERS_BOARD_SQUARE_DW))
						&& (a_posY >= p_checkersBoard.m_pTheBoard[row][column].getYPos())
						&& (a_posY <= (p_checkersBoard.m_pTheBoard[row][column]
						.getYPos() + SoftConstants.CHECKERS_BOARD_SQUARE_DH)))
				{
					// The column goes in index 0 and the row in index 1, the same order
					// getNextMoves expects in a_theSquare.
					if (a_arraySquare != null)
					{
						a_arraySquare[0] = column;
						a_arraySquare[1] = row;
					}
					return p_checkersBoard.m_pTheBoard[row][column];
				}
			}
		}

		return null;
	}

	/**
	 * Fills a_returnArray with the target squares (column, row) for the piece on a_theSquare, and
	 * returns true if at least one target was written. Capture landings are added first, and plain
	 * steps after them only when they are allowed. A square off the board or an empty square adds
	 * nothing and returns false. When a_forcedMove is set, only a_forcedSquare may move, and then
	 * only by capturing.
	 */
	boolean getNextMoves(
			int[] a_theSquare,
			Array2DWrapper a_arrayBoard,
			int[][] a_returnArray,
			boolean a_forcedMove,
			int[] a_forcedSquare,
			boolean a_canTakeSomething,
			boolean a_pieceRemovalHack)
	{
		//
		//  If we must do a forced move and we haven't picked that move,
		//  return FALSE.
		//
		if ((a_forcedMove == true) && (a_theSquare[0] != a_forcedSquare[0] || a_theSquare[1] != a_forcedSquare[1]))
		{
			return false;
		}
		// Cheat mechanism: when huffing removes pieces, a piece that can capture
		// may be denied its plain moves. The AI level sets hackPercentage.
		int hackPercentage = 0;
		final CAppUserForm pUserForm = (CAppUserForm) m_pApp.m_uiManager.m_formSystem
				.getForm(1190);
		// AI levels 0, 1 and 2 give 70, 85 and 95; any other level leaves 0, and no roll is
		// below 0, so plain moves stay allowed.
		switch (pUserForm.m_settings.aiLevel)
		{
			case AppDefines.AILEVEL_EASY:
				hackPercentage = 70;
				break;
			case AppDefines.AILEVEL_MEDIUM:
				hackPercentage = 85;
				break;
			case AppDefines.AILEVEL_HARD:
				hackPercentage = 95;
				break;
			default:
				break;
		}

		// Plain steps can be denied only when the hack flag is set, huffing is 2 and the piece can
		// capture. In that case a roll of 0 to 99 below hackPercentage denies them. On medium, 85
		// of the 100 rolls deny them.
		boolean allowHackMove = true;
		if (a_pieceRemovalHack == true)
		{
			if (pUserForm.m_settings.checkers.huffing == 2)
			{
				if (a_canTakeSomething == true)
				{
					if (CAWFTools.random(100) < hackPercentage)
					{
						allowHackMove = false;
					}
				}
			}
		}
		//Find out what piece is in a_theSquare
		int thePiece = 0;

		// The board is indexed [row][column], while the square arrays keep the column at index 0.
		if ((a_theSquare[1] >= 0) && (a_theSquare[1] < 8) && (a_theSquare[0] >= 0) && (a_theSquare[0] < 8))
		{
			thePiece = a_arrayBoard.m_array[a_theSquare[1]][a_theSquare[0]];
		}

		final AppDefinesCheckers stuff = new AppDefinesCheckers();
		final int theTestSquare[] = new int[2];
		theTestSquare[0] = -1;
		theTestSquare[1] = -1;
		int returnArrayIndex = 0;

		final CAWFFormHandler pFormHandler = (CAWFFormHandler) this.getParent(14);
		final CAppApplication parent = (CAppApplication) this.getParent(1);
		final CAppUserForm.GameSettingsType m_settings = ((CAppUserForm) pFormHandler.getForm(1190)).m_settings;

		if (thePiece != 0)
		{
			int thePieceColour;
			// getPieceColour gives only 1 or 6 for a non-zero code, so thePieceColour is the
			// piece's own colour.
			if (getPieceColour(thePiece) == 1)
			{
				thePieceColour = 1;
			}
			else
			{
				thePieceColour = 6;
			}
			//
			//  Check positions to move to.
			//
			//  Men only move forwards.
			//
			if ((thePiece == 1)
					|| (thePiece == 6)
					|| (thePiece == 3)
					|| (thePiece == 8)
			   )
			{
				//we can go forward one left/right
				returnArrayIndex = moveNSquares(1, 1, a_theSquare, thePieceColour,
						a_arrayBoard, a_returnArray, returnArrayIndex, 1);
				// Type 1 calls add only capture landings. Directions 0 and 1 are the two forward
				// diagonals for this colour.
				returnArrayIndex = moveNSquares(1, 0, a_theSquare, thePieceColour,
						a_arrayBoard, a_returnArray, returnArrayIndex, 1);
				// Plain steps are added when there is no forced move, the hack roll did not deny
				// them, and either nothing can be captured or the huffing setting is not 1. With
				// huffing at 1, a piece that can capture gets only its capture landings.
				if ((a_forcedMove == false) && ((a_canTakeSomething == false)
						|| (this.m_settings.checkers.huffing != 1))
						&& (allowHackMove == true))
				{
					//we can go forward one left/right
					returnArrayIndex = moveNSquares(1, 1, a_theSquare, thePieceColour,
							a_arrayBoard, a_returnArray, returnArrayIndex, 0);
					returnArrayIndex = moveNSquares(1, 0, a_theSquare, thePieceColour,
							a_arrayBoard, a_returnArray, returnArrayIndex, 0);
				}
			}
			//
			//  King moves
			//
			if ((thePiece == 5)
					|| (thePiece == 10)
					|| (thePiece == 4)
					|| (thePiece == 9)
			   )
			{
				//we can go forward one left/right
				returnArrayIndex = moveNSquares(1, 1, a_theSquare, thePieceColour,
						a_arrayBoard, a_returnArray, returnArrayIndex, 1);
				returnArrayIndex = moveNSquares(1, 0, a_theSquare, thePieceColour,
						a_arrayBoard, a_returnArray, returnArrayIndex, 1);
				// and backwards one left/right
				returnArrayIndex = moveNSquares(1, 3, a_theSquare, thePieceColour,
						a_arrayBoard, a_returnArray, returnArrayIndex, 1);
				returnArrayIndex = moveNSquares(1, 2, a_theSquare, thePieceColour,
						a_arrayBoard, a_returnArray, returnArrayIndex, 1);
				// The same rule as for men, now applied in all four directions.
				if ((a_forcedMove == false) && ((a_canTakeSomething == false)
						|| (this.m_settings.checkers.huffing != 1))
						&& (allowHackMove == true))
				{
					//we can go forward one left/right
					returnArrayIndex = moveNSquares(1, 1, a_theSquare, thePieceColour,
							a_arrayBoard, a_returnArray, returnArrayIndex, 0);
					returnArrayIndex = moveNSquares(1, 0, a_theSquare, thePieceColour,
							a_arrayBoard, a_returnArray, returnArrayIndex, 0);
					// and backwards one left/right
					returnArrayIndex = moveNSquares(1, 3, a_theSquare, thePieceColour,
							a_arrayBoard, a_returnArray, returnArrayIndex, 0);
					returnArrayIndex = moveNSquares(1, 2, a_theSquare, thePieceColour,
							a_arrayBoard, a_returnArray, returnArrayIndex, 0);
				}
			}
		}

		// The index is past the last slot written, so any write makes it positive. A list already
		// filled by the caller counts only when this call adds to it.
		return (returnArrayIndex > 0);
	}

	/**
	 * Writes into a_theReturnSquare the diagonal neighbour (column, row) of a_theSquare.
	 * Directions 0 and 1 are forward-left and forward-right, and 2 and 3 are the backward ones.
	 * Forward lowers the row for colour 6 and raises it for colour 1. For example, colour 6 at (2,
	 * 5) in direction 1 gives (3, 4), and colour 1 gives (3, 6). Any other direction leaves the
	 * result unchanged. The result can be off the board, so callers check its range.
	 */
	void getPositionFromDirection(
			int a_moveDirection,
			int a_playerColour,
			int[] a_theSquare,
			int[] a_theReturnSquare)
	{
		if (a_playerColour == 6)
		{
			switch (a_moveDirection)
			{
				case 0:
					a_theReturnSquare[0] = a_theSquare[0] - 1;
					a_theReturnSquare[1] = a_theSquare[1] - 1;
					break;
				case 1:
					a_theReturnSquare[0] = a_theSquare[0] + 1;
					a_theReturnSquare[1] = a_theSquare[1] - 1;
					break;
				case 2:
					a_theReturnSquare[0] = a_theSquare[0] - 1;
					a_theReturnSquare[1] = a_theSquare[1] + 1;
					break;
				case 3:
					a_theReturnSquare[0] = a_theSquare[0] + 1;
					a_theReturnSquare[1] = a_theSquare[1] + 1;
					break;
			}
		}
		else
		{
			switch (a_moveDirection)
			{
				case 0:
					a_theReturnSquare[0] = a_theSquare[0] - 1;
					a_theReturnSquare[1] = a_theSquare[1] + 1;
					break;
				case 1:
					a_theReturnSquare[0] = a_theSquare[0] + 1;
					a_theReturnSquare[1] = a_theSquare[1] + 1;
					break;
				case 2:
					a_theReturnSquare[0] = a_theSquare[0] - 1;
					a_theReturnSquare[1] = a_theSquare[1] - 1;
					break;
				case 3:
					a_theReturnSquare[0] = a_theSquare[0] + 1;
					a_theReturnSquare[1] = a_theSquare[1] - 1;
					break;
			}
		}
	}

	//Always returns index to where next available space is in the array
	int moveNSquares(
			int a_noOfSquares,
			int a_moveDirection,
			int[] a_theSquare,
			int a_playerColour,
			Array2DWrapper a_arrayBoard,
			int[][] a_returnArray,
			int a_arrayIndex,
			int a_moveType)
	{
		// Checks one diagonal step from a_theSquare in a_moveDirection. With type 0 it adds the
		// square if it is empty. With type 1 it adds the landing square beyond an enemy piece, if
		// that square is on the board and empty. For example, a colour 6 piece at (2, 5) in
		// direction 1 facing a colour 1 piece on (3, 4) adds (4, 3) when that square is free.
		// a_noOfSquares does not change what is done.
		final AppDefinesCheckers stuff = new AppDefinesCheckers();
		final int theTestSquare[] = new int[2];
		final int theTestSquare2[] = new int[2];
		theTestSquare[0] = -1;
		theTestSquare[1] = -1;
		theTestSquare2[0] = -1;
		theTestSquare2[1] = -1;
		getPositionFromDirection(a_moveDirection, a_playerColour, a_theSquare, theTestSquare);
		//now theTestSquare is a function of player colour and move direction

		if ((theTestSquare[1] >= 0) && (theTestSquare[1] < 8) && (theTestSquare[0] >= 0) && (theTestSquare[0] < 8))
		{
			if (a_arrayBoard.m_array[theTestSquare[1]][theTestSquare[0]] == 0)
			{
				//This square is free and can be moved to
				//But only if moving without taking
				if (a_moveType == 0)
				{
					// Rows whose column is not -1 are treated as used and skipped, so the caller
					// must set free rows to -1 first. The scan stops at index 10 and writes at
					// whatever index it reached, so the array must have a row there.
					while ((a_arrayIndex < 10)
							&& (a_returnArray[a_arrayIndex][0] != -1))
					{
						a_arrayIndex += 1;
					}
					a_returnArray[a_arrayIndex][0] = theTestSquare[0];
					a_returnArray[a_arrayIndex][1] = theTestSquare[1];
					a_arrayIndex += 1;
				}
			}
			else
			{
				//There is a piece there
				//We may have taken something
				if (a_moveType == 1)
				{
					//the user can move here if the piece isn't same colour (of course)
					if (getPieceColour(a_arrayBoard.m_array[theTestSquare[1]][theTestSquare[0]]) != a_playerColour)
					{
						//find the new position
						getPositionFromDirection(a_moveDirection, a_playerColour, theTestSquare, theTestSquare2);
						//make sure theTestSquare2 is on the board and the square is free
						if ((theTestSquare2[1] >= 0) && (theTestSquare2[1] < 8) && (theTestSquare2[0] >= 0)
								&& (theTestSquare2[0] < 8)
								&& (a_arrayBoard.m_array[theTestSquare2[1]][theTestSquare2[0]] == 0))
						{
							while ((a_arrayIndex < 10)
									&& (a_returnArray[a_arrayIndex][0] != -1))
							{
								a_arrayIndex += 1;
							}
							a_returnArray[a_arrayIndex][0] = theTestSquare2[0];
							a_returnArray[a_arrayIndex][1] = theTestSquare2[1];
							a_arrayIndex += 1;
						}
					}
				}
			}
		}
		// Returns the slot after the last one written, or the index that was passed in when
		// nothing was added. Callers chain the calls with this value.
		return a_arrayIndex;
	}

	/**
	 * Byte size of one undo state. The board and player writes in undoSaveState have to fit within
	 * it.
	 */
	@Override
	protected int getUndoBufferSize()
	{
		return 1558;
	}

	@Override
	protected AWStatusType undoSaveState(final byte[] newHeader)
	{
		AWStatusType status = AWStatusType.AWSTATUS_OK;
		CAppGameCheckersBoard p_checkersBoard = (CAppGameCheckersBoard) m_pBoard;
		// The board writes first and returns the offset where it stopped. Each player then writes
		// from that offset in list order, and undoRestoreState must read back in the same order.
		int offset = p_checkersBoard.saveUndoMove(newHeader);
		for (int p = 0; p < m_playerList.size(); ++p)
		{
			final CAppGameCheckersPlayer pPlayer = (CAppGameCheckersPlayer) m_playerList.get(p);

			offset = pPlayer.saveUndoMove(newHeader, offset);
		}
		return status;
	}

	@Override
	protected AWStatusType undoRestoreState(final byte oldHeader[])
	{
		AWStatusType status = AWStatusType.AWSTATUS_OK;

		CAppGameCheckersBoard p_checkersBoard = (CAppGameCheckersBoard) m_pBoard;

		int offset = p_checkersBoard.restoreUndoMove(oldHeader);

		//
		//  Reset the first player variable.
		//

		if (status == AWStatusType.AWSTATUS_OK)
		{
			// The active player is set from the colour the restored board reports, before the
			// players' own data is read back.
			setFirstPlayer(p_checkersBoard.getActivePlayer());
		}
		for (int p = 0; p < m_playerList.size(); ++p)
		{
			final CAppGameCheckersPlayer pPlayer = (CAppGameCheckersPlayer) m_playerList.get(p);

			offset = pPlayer.restoreUndoMove(oldHeader, offset);
		}
		return status;
	}

	@Override
	protected void doneGameOver()
	{
		////
		////  Get the form handler.
		////
		CAWFFormHandler pFormSystem
				= (CAWFFormHandler) this.getParent(14);

		////
		////  Retrieve the statistics form.
		////
		CAppUserForm pUserForm
				= (CAppUserForm) pFormSystem
				.getForm(1190);

		CAppGameCheckersBoard p_checkersBoard = (CAppGameCheckersBoard) m_pBoard;

		//
		//  Show the status of the game.
		//
		String txt = "";
		String playerTypeString = ""; // player type
		final CAppGameCheckersGameOver pForm = new CAppGameCheckersGameOver();
		pFormSystem.initForm(4000, pForm, null);
		// The colour is 0 for a draw, otherwise 1 or 6. Settings slot 1 plays colour 1 and slot 0
		// plays colour 6.
		int winningColour = p_checkersBoard.getWinningPlayerColour();
		// A draw leaves lastWinner as it was, so the next initForm with start setting 2 still
		// follows the previous winner.
		if (winningColour == 0)
		{
			pForm.setGadgetValue(20, 3301);
			m_pApp.m_audio.playSound(4013, 0);
			if (getPlayerType(0) != AppDefinesGameCore.PLAYER_HUMAN
					&& getPlayerType(1) == AppDefinesGameCore.PLAYER_HUMAN)
			{
			}
		}
		else if (winningColour == 1)
		{
			// The text for the player type is resource string 2275 plus the type code.
			final int playerType = getPlayerType(1);
			txt = getPlayerName(1);
			playerTypeString = m_pApp.m_resourceManager
					.getString(playerType + 2275);
			// Recording the winning colour here decides who starts the next game when the start
			// setting is 2 (see initForm).
			pUserForm.m_stats[1].lastWinner = winningColour;
			if (playerType == AppDefinesGameCore.PLAYER_HUMAN)
			{
				++((pUserForm.m_stats[1]).gamesHumanWon);
				// The human win count is kept across games and is never reset here. Trophy 1 is
				// awarded each time the count is 3 or more.
				if ((pUserForm.m_stats[1]).gamesHumanWon >= 3)
				{
					pUserForm.awardTrophy(1);
				}
				m_pApp.m_audio.playSound(4028, 0);
			}
			else
			{
				pUserForm.awardTrophy(5);
				m_pApp.m_audio.playSound(4011, 0);
			}
		}
		else
		{
			txt = getPlayerName(0);
			final int playerType = getPlayerType(0);
			playerTypeString = m_pApp.m_resourceManager
					.getString(playerType + 2275);
			pUserForm.m_stats[1].lastWinner = winningColour;
			if (playerType == AppDefinesGameCore.PLAYER_HUMAN)
			{
				++((pUserForm.m_stats[1]).gamesHumanWon);
				if ((pUserForm.m_stats[1]).gamesHumanWon >= 3)
				{
					pUserForm.awardTrophy(1);
				}
				m_pApp.m_audio.playSound(4028, 0);
			}
			else
			{
				pUserForm.awardTrophy(5);
				m_pApp.m_audio.playSound(4011, 0);
			}
		}
		// On a draw both strings are still empty, not null, so the #a and #b tokens are replaced
		// with empty text.
		if (txt != null && playerTypeString != null)
		{
			pForm.replaceTokenInGadgetString(20, "#a", txt);
			pForm.replaceTokenInGadgetString(20, "#b", playerTypeString);
		}
		// awardStandardTrophies runs after every result, including a draw.
		final CAppUserForm guForm = (CAppUserForm) this.getFormHandler().getForm(1190);
		guForm.awardStandardTrophies();
	}

	// a_player is a settings slot: 0 plays colour 6 and 1 plays colour 1. The list starts with
	// whoever moves first, so when colour 1 starts the slots are swapped.
	private int playerIndex(int a_player)
	{
		return ((CAppGameCheckersPlayer) m_playerList.elementAt(0)).getColour() == 6 ? a_player : 1 - a_player;
	}

	int getPlayerType(
			int a_player)
	{
		CAppGameCheckersPlayer pPlayer
				= (CAppGameCheckersPlayer) m_playerList.elementAt(playerIndex(a_player));

		//
		//  Check that player exists.
		//
		if (pPlayer != null)
		{
			// The player is found through playerIndex, so a_player is a settings slot, not a place
			// in the move order. If no player is found, 0 is returned.
			return pPlayer.getPlayerType();
		}

		return 0;
	}

	//
	//  CAppGameCheckersForm::getPlayerName
	//
	//  Retrieves name of the player.
	//
	String getPlayerName(
			int a_player)
	{
		//
		//  Get a pointer to the player.
		//
		CAppGameCheckersPlayer pPlayer
				= (CAppGameCheckersPlayer) m_playerList.elementAt(playerIndex(a_player));

		//
		//  Check that player exists.
		//
		if (pPlayer != null)
		{
			// Uses the same slot mapping as getPlayerType. If no player is found, an empty string
			// is returned.
			return pPlayer.getName();
		}

		return "";
	}

	//
	//  CAppGameCheckersForm::setFirstPlayer
	//
	//  Sets who's first.
	//
	void setFirstPlayer(
			int a_player)
	{
		//
		//  Make all players inactive.
		//
		final int s = m_playerList.size();
		// Every player is set inactive. The one whose colour equals a_player becomes current and
		// active and shows its intro banner. If no colour matches, all players stay inactive and
		// m_currentPlayer keeps its old value.
		for (int i = 0; i < s; i++)
		{
			CAppGameCheckersPlayer playerIterator = (CAppGameCheckersPlayer) m_playerList.elementAt(i);
			playerIterator.setActive(false);
			if (playerIterator.getColour() == a_player)
			{
				//
				//  Make player active.
				//
				m_currentPlayer = playerIterator;
				m_currentPlayer.setActive(true);

				//
				//  Display the players name banner.
				//
				m_displayPlayerIntro = m_currentPlayer.initIntroBanner();

				//
				//  No later player can match this value.
				//
				a_player = 0xff;
			}
		}
	}

	/**
	 * Maps a piece code to its colour. 0 stays 0, codes 1 to 5 give 1, and every other value gives
	 * 6, including codes outside 0 to 10. For example, 3 gives 1 and 8 gives 6.
	 */
	public int getPieceColour(
			int a_thePiece)
	{
		if (a_thePiece == 0)
		{
			return 0;
		}
		if ((a_thePiece >= 1)
				&& (a_thePiece <= 5))
		{
			return 1;
		}
		return 6;
	}

	public boolean getGameOver()
	{
		return m_gameOver;
	}

	public void setGameOver(
			boolean a_gameOver)
	{
		m_gameOver = a_gameOver;
	}

	//
	//  CAppGameCheckersForm::getGameMode
	//
	//  Returns AWF game mode.
	//
	@Override
	public int getGameMode()
	{
		return 1;
	}

	////////////////////////////////////////////////////////////////////////////////
// CAppGameCheckersForm::xmlSerialise()
//
	@Override
	protected AWStatusType xmlSerialise(

			CAWXMLNode a_theNode)
	{
		AWStatusType status;

		// Each field is set to what the node call returns, with false and 50 given as defaults.
		// The defaults match the constructor and resetMovesUntilDraw. The base class data is
		// serialised after these two fields.
		m_gameOver = a_theNode.addBoolean("m_gameOver", m_gameOver, false);
		m_movesUntilDraw = a_theNode.addValue("m_movesUntilDraw", m_movesUntilDraw,
				50);
		status = super.xmlSerialise(a_theNode);
		return (status);
	}
}
