package com.drarolix.ninemenmorris;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWWireFormat;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.gamecore.AppDefinesGameCore;
import com.drarolix.gamecore.Array2DWrapper;
import com.drarolix.gamecore.CAppGameCoreBoard;
import com.drarolix.gamecore.CAppGameCoreForm;

public class CAppGameNMMBoard extends CAppGameCoreBoard {

	// The selectedPieceInfo class stores the information for the piece
	// currently selected.  If a new piece is selected, then the old piece
	// is deselected automatically.
	class selectedPieceInfo {	// Class used to hold the selected piece info.
		int col;
		int row;
		int pieceID;
	}
	// The keySelection class stores information about the currently selected
	// grid position for keypad usage on NMM.
	class keySelection {
		int col;
		int row;
		boolean active;
	}

	// hintStruct will hold the variables for the hint board mechanism.
	class hintStruct {
		int alpha;
		int active;	// Non-zero if hints needs to be drawn.
		int alphaAdj;
		int col;
		int row;
		int movePiceCol;
		int movePiceRow;
	}

	// Class Variables
	private CAppApplication m_pApp;
	private CAppGameCoreForm m_pGameForm;
	byte[][] m_board;	// Current state of the board.
	int[] m_menToPlace;	// Number of men left to place on the board.
	CAppGameNMMPiece[][] m_pPieces;	// Array of piece objects for sprite stuff.
	byte m_currentPlayerColour;
	boolean[] m_highlights;
	hintStruct m_hint;	// Pointer to the hint structure.
	// Setup the undo variables.
	int m_undoValue1;
	int m_undoValue2;
	boolean m_undoValue3;
	selectedPieceInfo m_selectedPiece;	// Used to hold the information about the currently selected piece.
	keySelection m_keySelect;

	/**
	 * m_selectedPiece and the men in m_pPieces stay null until setupBoard and initPieces run.
	 */
	public CAppGameNMMBoard() {
		super();
		m_pApp = (CAppApplication) getApplication();
		m_pGameForm = (CAppFormNMM) getParent(1002);
		m_board = new byte[7][7];
		m_menToPlace = new int[2];
		m_pPieces = new CAppGameNMMPiece[2][9];
		m_currentPlayerColour = 0;
		m_highlights = new boolean[24];
		m_hint = new hintStruct();
		m_keySelect = new keySelection();
		setObjectName("boardnmm");
		initObject(2003);
	}

	public CAppGameNMMBoard(CAWFObject a_pParent) {
		super(a_pParent);
		m_pApp = (CAppApplication) getApplication();
		m_pGameForm = (CAppFormNMM) getParent(1002);
		m_board = new byte[7][7];
		m_menToPlace = new int[2];
		m_pPieces = new CAppGameNMMPiece[2][9];
		m_currentPlayerColour = 0;
		m_highlights = new boolean[24];
		m_hint = new hintStruct();
		m_keySelect = new keySelection();
		setObjectName("boardnmm");
		initObject(2003);
		m_pGameForm = (CAppFormNMM) getParent(1002);
		m_currentPlayerColour = 0;
		clearKeys();
		clearHint();
		clearHighlights(false);
		activateKeys();
	}

	@Override
	public AWStatusType update() {
		// State 20 is the finished game. Men no longer update, but the hint keeps running because
		// it drives the winner's flashing.
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		// Update any of the pieces in play.  If the game is complete, the only
		// thing we do is to re-dirty the winning pieces on the board.
		if (((CAppFormNMM) m_pGameForm).getNMMState() != AppDefinesNMM.NMM_STATE_GAMEOVER) {
			updatePieces();
			updateHint();
		} else {
			dirtyWinnerPieces();
			updateHint();
		}

		m_pApp.resetFrameCounter();
		return status;
	}

	@Override
	public AWStatusType drawBack() {
		CAWFFormHandler pFormSystem = (CAWFFormHandler) getParent(14);
		CAppUserForm form = ((CAppUserForm) pFormSystem.getForm(1190));

		// Draw the board lines and nodes.
		int edgeWidthOffset = m_pApp.m_graphics.getBlobHeight(2002) / 2;
		int edgeLength = m_pApp.m_graphics.getBlobWidth(2002);
		int posXA;
		int posXB;
		int posYA;
		int posYB;

		// Draw the horizontal lines
		for (int node = 0; node < 24; node += 3) {
			posXA = posID2PixX(node);
			posXB = posID2PixX(node + 2);
			posYA = posID2PixY(node) - edgeWidthOffset;
			m_pGameForm.clipToRectangle(posXA, posYA, posXB - posXA, edgeWidthOffset * 2);

			// Lines are tiled from blob 2002. The clip rectangle cuts off whatever part of the
			// last tile runs past the segment end.
			while (posXA < posXB) {
				m_pGameForm.queueBlob(2002, posXA, posYA, 0, 255);
				posXA += edgeLength;
			}
		}

		// Draw the vertical lines
		for (int node = 0; node < 9; node++) {
			int col = posID2Col(node);

			if (col == 3 && node == 4)
				continue;
			posYA = posID2PixY(node);

			if (col == 3 && node == 7)
				posYA = posID2PixY(16);
			posYB = posYA;

			// Segments are 6, 4 and 2 cells long for the outer, middle and inner squares. Column
			// 3's halves take the 2-cell branch.
			if (col == 0 || col == 6)
				posYB += SoftConstants.NMM_BOARD_CELL_DH * 6;
			else if (col == 1 || col == 5)
				posYB += SoftConstants.NMM_BOARD_CELL_DH * 4;
			else
				posYB += SoftConstants.NMM_BOARD_CELL_DH * 2;
			posXA = posID2PixX(node) - edgeWidthOffset;
			m_pGameForm.clipToRectangle(posXA, posYA, edgeWidthOffset * 2, posYB - posYA);

			while (posYA < posYB) {
				m_pGameForm.queueBlob(2001, posXA, posYA, 0, 255);
				posYA += edgeLength;
			}
		}

		// Clipping is reset so that the node blobs are not cut by the last line's rectangle.
		m_pApp.m_graphics.clipToPlane();

		// Draw the positions on the nodes
		for (int posID = 0; posID < 24; posID++) {
			int x = posID2PixX(posID) - m_pApp.m_graphics.getBlobWidth(2000) / 2;
			int y = posID2PixY(posID) - m_pApp.m_graphics.getBlobHeight(2000) / 2;
			m_pGameForm.queueBlob(2000, x, y, 0, 255);
		}

		AWStatusType status = AWStatusType.AWSTATUS_OK;
		return status;
	}

	@Override
	public AWStatusType draw() {
		AWStatusType status = AWStatusType.AWSTATUS_OK;
		// In state 20 only the winner's men are drawn, at the hint's flashing alpha. Highlights,
		// cursor and hint are not shown.
		int gameState = ((CAppFormNMM) m_pGameForm).getNMMState();
		drawCurrentPlayerDisplay();

		// Show the pieces on the board if the game isn't complete.
		if (gameState != AppDefinesNMM.NMM_STATE_GAMEOVER) {
			drawPieces();

			displayHighlights();
			displayKeys();
			displayHint();
		} else {
			drawPieces(((CAppFormNMM) m_pGameForm).getNMMWinner(), m_hint.alpha);
		}
		return status;
	}

	@Override
	public boolean isMoveDone() {
		// Only state 5 reports a finished move.
		boolean moveDone = true;

		if (((CAppFormNMM) m_pGameForm).getNMMState() != AppDefinesNMM.NMM_STATE_MOVECOMPLETE)
			moveDone = false;
		return moveDone;
	}

	// Convert the grid column-row to a pixel screen location.
	int col2PixX(int a_col) {
		int pixX = SoftConstants.NMM_BOARD_OFFSET_DX;
		pixX += SoftConstants.NMM_BOARD_CELL_DW * a_col;
		return pixX;
	}

	int row2PixY(int a_row) {
		int pixY = SoftConstants.NMM_BOARD_OFFSET_DY;
		pixY += SoftConstants.NMM_BOARD_CELL_DH * a_row;
		return pixY;
	}

	// Convert the pixel location to grid column-row.
	int pixX2Col(int a_pixX) {
		// The origin is shifted half a cell left so that a pixel maps to the nearest column. With
		// offset O and cell width W, pixels from O - W/2 to O + W/2 - 1 give column 0. Callers
		// range-check the result.
		int col = (a_pixX - (SoftConstants.NMM_BOARD_OFFSET_DX - SoftConstants.NMM_BOARD_CELL_DW / 2)) / SoftConstants.NMM_BOARD_CELL_DW;
		return col;
	}

	int pixY2Row(int a_pixY) {
		int row = (a_pixY - (SoftConstants.NMM_BOARD_OFFSET_DY - SoftConstants.NMM_BOARD_CELL_DH / 2)) / SoftConstants.NMM_BOARD_CELL_DH;
		return row;
	}

	// Convert a node binary position to a grid column-row.
	int posID2Col(int a_posID) {
		// Position IDs run row by row from the top, left to right, skipping grid cells that are
		// not nodes. Row 3 has six nodes because the centre (3, 3) is not a node. Example: posID
		// 12 is column 4, row 3. Out-of-range IDs give -1.
		final int[] cols = {0, 3, 6, 1, 3, 5, 2, 3, 4, 0, 1, 2, 4, 5, 6, 2, 3, 4, 1, 3, 5, 0, 3, 6};
		return (a_posID >= 0 && a_posID < 24) ? cols[a_posID] : -1;
	}

	int posID2Row(int a_posID) {
		final int[] rows = {0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 3, 3, 3, 4, 4, 4, 5, 5, 5, 6, 6, 6};
		return (a_posID >= 0 && a_posID < 24) ? rows[a_posID] : -1;
	}

	// Convert a node to a pixel location.
	int posID2PixX(int a_posID) {
		int col = posID2Col(a_posID);
		int pixX = col2PixX(col);
		return pixX;
	}

	int posID2PixY(int a_posID) {
		int row = posID2Row(a_posID);
		int pixY = row2PixY(row);
		return pixY;
	}

	// Use the NMM Grid to return the Node number based on col-row position.
	int grid2Pos(int a_col, int a_row) {
		int posID = -1;

		switch (a_row) {
			case 0: {
				switch (a_col) {
					case 0:
						posID = 0;
						break;
					case 3:
						posID = 1;
						break;
					case 6:
						posID = 2;
						break;
				}
				break;
			}
			case 1: {
				switch (a_col) {
					case 1:
						posID = 3;
						break;
					case 3:
						posID = 4;
						break;
					case 5:
						posID = 5;
						break;
				}
				break;
			}
			case 2: {
				switch (a_col) {
					case 2:
						posID = 6;
						break;
					case 3:
						posID = 7;
						break;
					case 4:
						posID = 8;
						break;
				}
				break;
			}
			case 3: {
				switch (a_col) {
					case 0:
						posID = 9;
						break;
					case 1:
						posID = 10;
						break;
					case 2:
						posID = 11;
						break;
					case 4:
						posID = 12;
						break;
					case 5:
						posID = 13;
						break;
					case 6:
						posID = 14;
						break;
				}
				break;
			}
			case 4: {
				switch (a_col) {
					case 2:
						posID = 15;
						break;
					case 3:
						posID = 16;
						break;
					case 4:
						posID = 17;
						break;
				}
				break;
			}
			case 5: {
				switch (a_col) {
					case 1:
						posID = 18;
						break;
					case 3:
						posID = 19;
						break;
					case 5:
						posID = 20;
						break;
				}
				break;
			}
			case 6: {
				switch (a_col) {
					case 0:
						posID = 21;
						break;
					case 3:
						posID = 22;
						break;
					case 6:
						posID = 23;
						break;
				}
				break;
			}
		}

		return posID;
	}

	int getNextCol(int a_posID) {
		int returnCol = -1;
		// For each posID, this is the column of its right-hand neighbour on the same row, or -1 at
		// a line end or before the centre gap. Example: posID 9 (0, 3) gives 1, and posID 11 (2,
		// 3) gives -1.
		final int[] nextCol = {3, 6, -1, 3, 5, -1, 3, 4, -1, 1, 2, -1, 5, 6, -1, 3, 4, -1, 3, 5, -1, 3, 6, -1};

		if (a_posID >= 0 && a_posID < 24)
			returnCol = nextCol[a_posID];
		return returnCol;
	}

	int getPrevCol(int a_posID) {
		int returnCol = -1;
		// For each posID, this is the column of its left-hand neighbour, or -1 at a line start or
		// just after the centre gap. Example: posID 12 (4, 3) gives -1.
		final int[] prevCol = {-1, 0, 3, -1, 1, 3, -1, 2, 3, -1, 0, 1, -1, 4, 5, -1, 2, 3, -1, 1, 3, -1, 0, 3};

		if (a_posID >= 0 && a_posID < 24)
			returnCol = prevCol[a_posID];
		return returnCol;
	}

	int getNextRow(int a_posID) {
		int returnRow = -1;
		// For each posID, this is the row of the neighbour below in the same column, or -1 if
		// there is none. posID 7 (3, 2) gives -1 because (3, 3) is the gap, and posID 16 (3, 4)
		// gives 5.
		final int[] nextRow = {3, 1, 3, 3, 2, 3, 3, -1, 3, 6, 5, 4, 4, 5, 6, -1, 5, -1, -1, 6, -1, -1, -1, -1};

		if (a_posID >= 0 && a_posID < 24)
			returnRow = nextRow[a_posID];
		return returnRow;
	}

	int getPrevRow(int a_posID) {
		int returnRow = -1;
		// For each posID, this is the row of the neighbour above, or -1 if there is none. posID 16
		// (3, 4) gives -1 and posID 19 (3, 5) gives 4.
		final int[] prevRow = {-1, -1, -1, -1, 0, -1, -1, 1, -1, 0, 1, 2, 2, 1, 0, 3, -1, 3, 3, 4, 3, 3, 5, 3};

		if (a_posID >= 0 && a_posID < 24)
			returnRow = prevRow[a_posID];
		return returnRow;
	}

	// This function sets the board for the game of nine mens morris.  It uses a 7x7 grid
	// so that it can specify which nodes can be selected.
	void setupBoard() {
		// 3 marks an empty node and 4 a grid cell that is not a node; 0 and 1 are the players'
		// colours. The table is symmetric, so filling it column by column gives the same board as
		// reading it row by row.
		final byte[] boardValues = {
				3, 4, 4, 3, 4, 4, 3,
				4, 3, 4, 3, 4, 3, 4,
				4, 4, 3, 3, 3, 4, 4,
				3, 3, 3, 4, 3, 3, 3,
				4, 4, 3, 3, 3, 4, 4,
				4, 3, 4, 3, 4, 3, 4,
				3, 4, 4, 3, 4, 4, 3};

		int tmpPos = 0;

		for (int col = 0; col < 7; col++) {
			for (int row = 0; row < 7; row++) {
				m_board[col][row] = boardValues[tmpPos];
				tmpPos++;
			}
		}
		// m_selectedPiece is only created here, so setupBoard must run before any selection
		// method.
		m_selectedPiece = new selectedPieceInfo();
		m_selectedPiece.col = -1;
		m_selectedPiece.row = -1;
		m_selectedPiece.pieceID = -1;
		// Setup the undo variables.
		m_undoValue1 = -1;
		m_undoValue2 = -1;
		m_undoValue3 = false;
	}

	// This function sets up the nine pieces for each of the two players at
	// their starting tray positions.
	AWStatusType initPieces() {
		int posX = SoftConstants.NMM_PIECE_START_DX;
		int blackPosY = SoftConstants.NMM_PIECE_START_BLACK_DY;
		int whitePosY = blackPosY + SoftConstants.NMM_PIECE_START_WHITEOFFSET_DY;
		int posY;

		// Need to set the Pieces out in the column on the right
		for (int man = 0; man < 9; man++) {
			for (int player = 0; player < 2; player++) {
				if (player == 0)
					posY = whitePosY;
				else
					posY = blackPosY;

				// Create the new piece for the player.
				m_pPieces[player][man] = new CAppGameNMMPiece(this);
				// Initialise the parent and Object.
				m_pPieces[player][man].initParent(this);
				m_pPieces[player][man].initObject(2005);
				m_pPieces[player][man].init(player, posX, posY);
			}

			// Now increase the y value to the next position from the counting positions
			whitePosY += SoftConstants.NMM_PIECE_START_SPACE_DY;
			blackPosY += SoftConstants.NMM_PIECE_START_SPACE_DY;
		}

		// We need to set the piece count to 9 now.
		m_menToPlace[0] = 9;
		m_menToPlace[1] = 9;

		clearHighlights(false);
		return AWStatusType.AWSTATUS_OK;
	}

	// This function clears the selection state.  Only the selection status
	// is cleared; the piece objects themselves are kept.
	AWStatusType clearPieces() {
		for (int man = 0; man < 9; man++) {
			m_selectedPiece.col = -1;
		}

		m_selectedPiece.row = -1;
		m_selectedPiece.pieceID = -1;
		clearHighlights(false);
		return AWStatusType.AWSTATUS_OK;
	}

	// This function will be used to set all data associated with a selected
	// piece back to the unselected status.
	AWStatusType clearSelection() {
		// Returns HANDLED only when a man was selected. The hint is switched off either way.
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		if (m_selectedPiece.pieceID >= 0 && m_selectedPiece.pieceID <= 9 && m_currentPlayerColour >= 0 && m_currentPlayerColour <= 1) {
			m_pPieces[m_currentPlayerColour][m_selectedPiece.pieceID].deselect();
			m_selectedPiece.col = -1;
			m_selectedPiece.row = -1;
			m_selectedPiece.pieceID = -1;
			clearHighlights(true);
			status = AWStatusType.AWSTATUS_HANDLED;
		}

		deactivateHint();
		return status;
	}

	// This function will be used to update the status of all the pieces.
	AWStatusType updatePieces() {
		for (int man = 0; man < 9; man++) {
			for (int player = 0; player < 2; player++)
				m_pPieces[player][man].update();
		}
		return AWStatusType.AWSTATUS_OK;
	}

	// This function is called when we want to draw the pieces on the board.  It
	// draws both black and white pieces at their correct locations.  The overload
	// taking a player only draws that player's pieces with the given alpha.
	AWStatusType drawPieces() {
		for (int man = 0; man < 9; man++) {
			for (int player = 0; player < 2; player++)
				m_pPieces[player][man].draw();
		}
		return AWStatusType.AWSTATUS_OK;
	}

	AWStatusType drawPieces(int a_player, int a_alpha) {
		for (int man = 0; man < 9; man++)
			m_pPieces[a_player][man].draw(a_alpha, false);
		return AWStatusType.AWSTATUS_OK;
	}

	// This function will be used to select a specified piece based on the a_pixX
	// and a_pixY.  If successful, this function will return true, if unsuccessful
	// (for example, no piece at the specificied position), then this this function
	// will return false.
	boolean selectPiece(int a_posID) {
		int pixX = posID2PixX(a_posID);
		int pixY = posID2PixY(a_posID);
		return selectPiece(pixX, pixY, true);
	}

	/**
	 * Selects the current player's man at the pixel's node and deselects any other. Clicking the
	 * man that is already selected deselects him only when a_deselectSelected is set, and still
	 * returns true.
	 */
	boolean selectPiece(int a_pixX, int a_pixY, boolean a_deselectSelected) {
		boolean pieceSelected = false;

		// Convert the pixX and pixY to a col and row.
		int col = pixX2Col(a_pixX);
		int row = pixY2Row(a_pixY);

		if (col >= 0 && col < 7 && row >= 0 && row < 7) {
			// See if the colour of piece is the current player.
			if (m_board[col][row] == m_currentPlayerColour) {
				// Check to see if a piece is at the specified location for the current player.
				int pieceID = getPieceNumber(m_currentPlayerColour, col, row);

				// If a piece was found, select it based on the following - if the piece
				// is not already selected, then we will need to deselect the selected piece.
				// If the piece is already selected then we will wish to deselect it.
				if (m_currentPlayerColour >= 0 && m_currentPlayerColour <= 1 && pieceID >= 0 && pieceID <= 9) {
					if (!m_pPieces[m_currentPlayerColour][pieceID].isSelected()) {
						// If there is a selected piece, then we need to set a new selected piece.
						if (m_selectedPiece.pieceID != -1) {
							// Deselect the currently selected piece.
							m_pPieces[m_currentPlayerColour][m_selectedPiece.pieceID].deselect();
						}

						// Now select the piece at the pixel location.
						m_pPieces[m_currentPlayerColour][pieceID].select();
						m_selectedPiece.col = col;
						m_selectedPiece.row = row;
						m_selectedPiece.pieceID = pieceID;
					} else if (a_deselectSelected)
						clearSelection();
					// Return true, indicating we found a new piece and selected it.
					pieceSelected = true;
				}
			}
		}

		return pieceSelected;
	}

	// This function will be used to drag the selected piece around the board with a
	// pen press and move routine.
	void dragSelectedPiece(int a_penX, int a_penY) {
		// All we need to do here is to call the piece object and call it's setPosition
		// function to move the selected piece's location.
		if (m_selectedPiece.pieceID != -1)
			m_pPieces[m_currentPlayerColour][m_selectedPiece.pieceID].setPosition(a_penX, a_penY);
	}

	// This function is called when a piece has been selected and the penMove went outside
	// the bounds of the board.  This should be used to return the selected piece object to
	// it's original position.
	void returnSelectedPiece() {
		if (m_selectedPiece.col != -1 && m_selectedPiece.row != -1) // If we have selected a piece on the board, or if the piece to be placed was on the board.
		{
			int pixX = col2PixX(m_selectedPiece.col);
			int pixY = row2PixY(m_selectedPiece.row);

			m_pPieces[m_currentPlayerColour][m_selectedPiece.pieceID].setPosition(pixX, pixY);
		} else if (m_selectedPiece.pieceID != -1) {
			m_pPieces[m_currentPlayerColour][m_selectedPiece.pieceID].reset();
		}
	}

	// This function will be used to select the next piece to place if the
	// user has clicked on the piece tray location.  We need to determine
	// if the next piece to place has been selected, or not.  if the piece
	// has been selected, then we need to return 'true', if not, then we
	// return 'false'.
	boolean selectNextPieceToPlace(int a_penX, int a_penY) {
		// The next man to place is the highest unplaced index, the same one placePieceOnBoard
		// uses.
		int currentPiece = m_menToPlace[m_currentPlayerColour] - 1;
		int trayX = SoftConstants.NMM_PIECETRAY_BLACK_DX;
		int trayY = SoftConstants.NMM_PIECETRAY_BLACK_DY;
		boolean selected;

		if (m_currentPlayerColour == 0) {
			trayX = SoftConstants.NMM_PIECETRAY_WHITE_DX;
			trayY = SoftConstants.NMM_PIECETRAY_WHITE_DY;
		}

		if ((a_penX >= trayX && a_penX <= trayX + SoftConstants.NMM_PIECETRAY_W) && (a_penY >= trayY && a_penY <= trayY + SoftConstants.NMM_PIECETRAY_H)) {
			// col and row -1 mark a man taken from the tray. returnSelectedPiece sends such a man
			// back with reset().
			m_selectedPiece.col = -1;
			m_selectedPiece.row = -1;
			m_selectedPiece.pieceID = currentPiece;
			selected = true;
		} else
			selected = false;
		return selected;
	}

	void dirtyWinnerPieces() {
		AWStatusType type = AWStatusType.AWSTATUS_OK;
		int winner = ((CAppFormNMM) m_pGameForm).getNMMWinner();

		// We will need to check to see if there was a winner.
		if (winner < 2) {
			for (int piece = 0; piece < 9; piece++)
				if (m_pPieces[winner][piece].isInPlay())
					m_pPieces[winner][piece].setPieceDirty();
		}
	}

	boolean removePieceFromBoard(boolean a_quickMove, int a_posID) {
		int posX = posID2PixX(a_posID);
		int posY = posID2PixY(a_posID);

		return removePieceFromBoard(a_quickMove, posX, posY);
	}

	/**
	 * Marks the opponent's man at the pen position for removal and pushes the undo state. The
	 * board cell is only cleared later by finishRemovePieceFromBoard, so until then m_board still
	 * shows the man. Returns false for an empty node, the player's own man, or a man in a mill
	 * while the opponent still has men outside mills.
	 */
	boolean removePieceFromBoard(boolean a_quickMove, int a_posX, int a_posY) {
		boolean pieceRemoved = false;
		int boardCol = pixX2Col(a_posX);		// Calc the col and row from the pen pix.
		int boardRow = pixY2Row(a_posY);
		int colourToRemove = 0;		// by default remove white.
		// 235 is the starting alpha of the removal fade; a quick move starts it at 0.
		int removalAlpha = 235;

		if (a_quickMove)
			removalAlpha = 0;
		if (m_currentPlayerColour == 0)
			colourToRemove = 1; // Depending on the player, set other players.
		int otherPlayer = colourToRemove;

		// First go through the grid and count how many pieces of the color to remove are not within a mill.
		int piecesOutOfMillCount = 0;

		for (int posID = 0; posID < 24; posID++) {
			int col = posID2Col(posID);
			int row = posID2Row(posID);

			if (m_board[col][row] == otherPlayer && !menMadeMill(col, row))
				piecesOutOfMillCount++;
		}

		// Now get the piece colour number for the wanted piece.
		int pieceToRemove = getPieceNumber(colourToRemove, boardCol, boardRow);

		if (pieceToRemove >= 0 && pieceToRemove < 9 && otherPlayer >= 0 && otherPlayer < 2) {
			if (boardCol >= 0 && boardCol < 7 && boardRow >= 0 && boardRow < 7) {
				// Make sure the location we selected is not in a mill.  If there are no pieces out of mills,
				// then we can pick any piece in a mill.
				if (!menMadeMill(boardCol, boardRow) || piecesOutOfMillCount == 0) {
					m_selectedPiece.pieceID = pieceToRemove;
					m_selectedPiece.col = boardCol;
					m_selectedPiece.row = boardRow;
					// saveUndoMove records these three values, so they are set before the state is
					// pushed: the man's ID, then the posID he is taken from.
					setUndoValue1(pieceToRemove);
					setUndoValue2(grid2Pos(boardCol, boardRow));
					setUndoValue3(((CAppFormNMM) m_pGameForm).currentPlayerHuman());
					m_pGameForm.undoPushState();
					m_pPieces[otherPlayer][m_selectedPiece.pieceID].setPieceAlpha(removalAlpha);
					((CAppFormNMM) m_pGameForm).playSound_PieceOff(a_posX, a_posY);
					pieceRemoved = true;
				}
			}
		}

		return pieceRemoved;
	}

	void setUndoValue1(int a_value) {
		m_undoValue1 = a_value;
	}

	void setUndoValue2(int a_value) {
		m_undoValue2 = a_value;
	}

	void setUndoValue3(boolean a_value) {
		m_undoValue3 = a_value;
	}

	/**
	 * Completes removePieceFromBoard. It frees the node and takes the opponent's man out of play,
	 * using the selection set there. The current player must not change in between, since the
	 * opponent is derived from it.
	 */
	void finishRemovePieceFromBoard() {
		int otherPlayer = 0;

		if (m_currentPlayerColour == 0)
			otherPlayer = 1;

		if (m_selectedPiece.pieceID != -1) {
			m_board[m_selectedPiece.col][m_selectedPiece.row] = AppDefinesNMM.NMM_EMPTY;
			m_pPieces[otherPlayer][m_selectedPiece.pieceID].removeFromPlay();
		}
	}

	int getRemovalPieceAlpha() {
		int pieceAlpha = 0;
		int otherPlayer = 0;

		if (m_currentPlayerColour == 0)
			otherPlayer = 1;
		if (m_selectedPiece.pieceID != -1) {
			pieceAlpha = m_pPieces[otherPlayer][m_selectedPiece.pieceID].getPieceAlpha();
		}
		return pieceAlpha;
	}

	boolean placePieceOnBoard(boolean a_quickMove, int a_posID) {
		int posX = posID2PixX(a_posID);
		int posY = posID2PixY(a_posID);

		return placePieceOnBoard(a_quickMove, posX, posY);
	}

	/**
	 * In state 1 the man placed is the highest unplaced index, menToPlace - 1, so with 9 left man
	 * 8 goes first. In other states the selected man moves. The source cell is only cleared when
	 * moving, not when placing from the tray.
	 */
	boolean placePieceOnBoard(boolean a_quickMove, int a_posX, int a_posY) {
		boolean moveDone = false;
		int col;
		int row;
		int piecePos;
		int destPos;
		int currentPlayer;
		int pieceID;
		int gameState = ((CAppFormNMM) m_pGameForm).getNMMState();

		col = pixX2Col(a_posX);
		row = pixY2Row(a_posY);
		// While placing, the selection holds col and row -1, so piecePos is -1. moveIsValid
		// accepts any empty node in state 1 without using it.
		piecePos = grid2Pos(m_selectedPiece.col, m_selectedPiece.row);
		destPos = grid2Pos(col, row);
		currentPlayer = m_currentPlayerColour;

		// Find out which man is being moved based on the game state.
		if (gameState == AppDefinesNMM.NMM_STATE_PLACEPIECE) {
			pieceID = m_menToPlace[currentPlayer] - 1;
			m_selectedPiece.pieceID = pieceID;
		} else {
			pieceID = m_selectedPiece.pieceID;
		}

		// Since the variables should be valid positions, then we can move the pieces into their
		// new positions.  Don't forget to update the pieces array so the pieces are actually
		// where the user thinks they are.  Also remember to set the piece position so we know we
		// need to update the sprite.
		if (moveIsValid(piecePos, destPos)) {
			if (gameState != AppDefinesNMM.NMM_STATE_PLACEPIECE && m_selectedPiece.col >= 0 && m_selectedPiece.col <= 7 && m_selectedPiece.row >= 0 && m_selectedPiece.row <= 7) {
				// Set the old position.
				m_board[m_selectedPiece.col][m_selectedPiece.row] = AppDefinesNMM.NMM_EMPTY;
			}
			// Set the new position.
			m_board[col][row] = m_currentPlayerColour;

			// Get the x and y of the position.
			int posX = col2PixX(col);
			int posY = row2PixY(row);

			// A quick move puts the man straight on the node; otherwise he is given a destination
			// to travel to.
			if (a_quickMove) {
				m_pPieces[currentPlayer][pieceID].setFinalPosition(posX, posY);
			} else {
				m_pPieces[currentPlayer][pieceID].setDestination(posX, posY);
			}

			// If we were placing a new piece, we need to dec the piece count.
			if (m_menToPlace[currentPlayer] > 0) {
				// Setup the undo variables.
				m_menToPlace[currentPlayer]--;
				// While men remain to place, the undo values are the man's ID and the destination
				// posID, as restoreUndoMove's state 1 branch reads them.
				setUndoValue1(pieceID);
				setUndoValue2(grid2Pos(col, row));
				setUndoValue3(((CAppFormNMM) m_pGameForm).currentPlayerHuman());
				m_pGameForm.undoPushState();
			} else {
				// Setup the undo variables.
				setUndoValue1(grid2Pos(m_selectedPiece.col, m_selectedPiece.row));
				// Once all men are placed, value1 above is the origin posID, as restoreUndoMove's
				// state 3 and 4 branch reads it.
				setUndoValue2(grid2Pos(col, row));
				setUndoValue3(((CAppFormNMM) m_pGameForm).currentPlayerHuman());
				m_pGameForm.undoPushState();
			}

			moveDone = true;
		}

		return moveDone;
	}

	// This function will be used to determine if the move from the current position
	// is a valid position, the current game state, and the direction of possible
	// movement.  The purpose of this function will be to simplify placePieceOnBoard() and
	// to group all similar and different rules in one place.  True is returned if
	// the move is valid, and false otherwise.
	boolean moveIsValid(int a_piecePos, int a_destPos) {
		int destCol = posID2Col(a_destPos);
		int destRow = posID2Row(a_destPos);
		boolean moveValid = false;

		if (a_destPos == -1)
			return moveValid;

		int gameState = ((CAppFormNMM) m_pGameForm).getNMMState();
		boolean AIPlayer = ((CAppFormNMM) m_pGameForm).currentPlayerComputer();

		boolean flyingOK = manCanFly();

		if (destCol >= 0 && destCol < 7 && destRow >= 0 && destRow < 7) {
			int pieceCol;
			int pieceRow;

			if (m_board[destCol][destRow] == AppDefinesNMM.NMM_EMPTY) {
				// First of all check to see if men can fly.
				if (gameState == AppDefinesNMM.NMM_STATE_PLACEPIECE || (flyingOK && (gameState == AppDefinesNMM.NMM_STATE_SELECTDESTINATION || (gameState == AppDefinesNMM.NMM_STATE_SELECTPIECE && AIPlayer)))) {
					moveValid = true;
				} else {
					pieceCol = posID2Col(a_piecePos);
					pieceRow = posID2Row(a_piecePos);

					// Otherwise the destination must be the adjacent node on the same column or
					// row. For example, from posID 9 (0, 3) the valid targets are rows 0 or 6 in
					// column 0, or column 1 in row 3.
					if (pieceCol == destCol) {
						if (nextRowIsValid(a_piecePos, destRow) || prevRowIsValid(a_piecePos, destRow)) {
							moveValid = true;
						}
					} else if (pieceRow == destRow) {
						if (nextColIsValid(a_piecePos, destCol) || prevColIsValid(a_piecePos, destCol)) {
							moveValid = true;
						}
					}
				}
			}
		}

		return moveValid;
	}

	boolean locationIsValid(int a_col, int a_row) {
		int gameState = ((CAppFormNMM) m_pGameForm).getNMMState();
		int posID;
		boolean isValid = false;

		posID = grid2Pos(a_col, a_row);
		if (posID == -1)
			return isValid;

		switch (gameState) {
			// When choosing a man to move, the node must hold the current player's colour.
			case AppDefinesNMM.NMM_STATE_SELECTPIECE:
				// Make sure there is a piece of the player colour on the position, and that
				// the piece has somewhere to move to.
				if (a_col >= 0 && a_col < 7 && a_row >= 0 && a_row < 7) {
					if (m_board[a_col][a_row] == m_currentPlayerColour) {
						// Get the 4 available nodes, left and right, up and down.
						int nextCol = getNextCol(posID);
						int prevCol = getPrevCol(posID);
						int nextRow = getNextRow(posID);
						int prevRow = getPrevRow(posID);

						if (manCanFly() || (nextCol != -1 && m_board[nextCol][a_row] == AppDefinesNMM.NMM_EMPTY) || (prevCol != -1 && m_board[prevCol][a_row] == AppDefinesNMM.NMM_EMPTY) || (nextRow != -1 && m_board[a_col][nextRow] == AppDefinesNMM.NMM_EMPTY) || (prevRow != -1 && m_board[a_col][prevRow] == AppDefinesNMM.NMM_EMPTY)) {
							isValid = true;
						}
					}
				}
				break;
			// When choosing a destination, any highlighted node is valid, plus the selected man's
			// own node.
			case AppDefinesNMM.NMM_STATE_SELECTDESTINATION:
				isValid = m_highlights[posID];
				if (!isValid) {
					if (a_col == m_selectedPiece.col && a_row == m_selectedPiece.row)
						isValid = true;
				}
				break;
			// The other states rely only on the highlights built by setHighlights.
			default:
				isValid = m_highlights[posID];
				break;
		}

		return isValid;
	}

	// This function will be used to verify whether an adjacent location to the
	// piece can move to the col specified.
	boolean nextColIsValid(int a_piecePos, int a_destCol) {
		boolean moveIsValid = false;
		int pieceValidCol = getNextCol(a_piecePos);

		if (a_destCol == pieceValidCol) {
			moveIsValid = true;
		}

		return moveIsValid;
	}

	// This function will be used to verify whether an adjacent location to the
	// piece can move to the col specified.
	boolean prevColIsValid(int a_piecePos, int a_destCol) {
		boolean moveIsValid = false;
		int pieceValidCol = getPrevCol(a_piecePos);

		if (a_destCol == pieceValidCol) {
			moveIsValid = true;
		}

		return moveIsValid;
	}

	// This function will be used to verify whether an adjacent location to the
	// piece can move to the row specified.
	boolean nextRowIsValid(int a_piecePos, int a_destRow) {
		boolean moveIsValid = false;
		int pieceValidRow = getNextRow(a_piecePos);

		if (a_destRow == pieceValidRow) {
			moveIsValid = true;
		}

		return moveIsValid;
	}

	// This function will be used to verify whether an adjacent location to the
	// piece can move to the row specified.
	boolean prevRowIsValid(int a_piecePos, int a_destRow) {
		boolean moveIsValid = false;
		int pieceValidRow = getPrevRow(a_piecePos);

		if (a_destRow == pieceValidRow) {
			moveIsValid = true;
		}

		return moveIsValid;
	}

	// This function will be used to return a bool indicating whether all the pieces
	// in the opening game stage have been placed on the board.
	boolean allPiecesOnBoard() {
		boolean allPiecesOnBoard = false;

		if (m_menToPlace[0] <= 0 && m_menToPlace[1] <= 0) {
			allPiecesOnBoard = true;
		}

		return allPiecesOnBoard;
	}

	// This function will be used to obtain the piece number for the position specified from
	// the given player's pieces.  This function will be necessary for determining the
	// type of piece for removal.
	int getPieceNumber(int a_colour, int a_boardCol, int a_boardRow) {
		// Men are matched by the exact pixel position of the node and must be in play. A man whose
		// pixels are not on the node is not found.
		int pieceX = col2PixX(a_boardCol);
		int pieceY = row2PixY(a_boardRow);
		int player = a_colour;

		// Make sure the player number is valid
		if (player < 2) {
			for (int piece = 0; piece < 9; piece++) {
				if (m_pPieces[player][piece].getPixX() == pieceX && m_pPieces[player][piece].getPixY() == pieceY) {
					if (m_pPieces[player][piece].isInPlay()) {
						return piece;
					}
				}
			}
		}

		// We didn't find a piece number.
		return -1;
	}

	// This function will be used to count the number of active pieces on the board
	// for the given colour.
	int countActivePieces(int a_colour) {
		int pieceCount = 0;

		// Check to see if the colour is valid.
		if (a_colour == 0 || a_colour == 1) {
			for (int piece = 0; piece < 9; piece++) {
				if (m_pPieces[a_colour][piece].isInPlay()) {
					pieceCount++;
				}
			}
		}

		return pieceCount;
	}

	// This function will be used to determine if the piece at the given position
	// is part of a mill, checking both the vertical and horizontal lines through it.
	// If a mill is found, then true is returned, else false is returned.
	boolean menMadeMill(int a_destCol, int a_destRow) {
		// Only equality of the three cells is tested, so a line of three empty nodes (value 3)
		// would also report true. Callers only pass positions that hold a man.
		boolean millFound = isMillInLine(a_destCol, a_destRow, true);   // vertical check

		// If we didn't find a vertical line, then check for a horizontal line.
		if (!millFound) {
			millFound = isMillInLine(a_destCol, a_destRow, false);
		}

		return millFound;
	}

	boolean isMillInLine(int a_destCol, int a_destRow, boolean isCol) {
		boolean millFound = false;
		int[] checkValues = {0, 0, 0};
		int destValue = a_destRow;
		int otherValue = a_destCol;

		// First we need to configure the check array depending on whether we are
		// looking at a row or col.  The numbers correspond to those locations at
		// which there are possible mills.
		if (isCol) {
			destValue = a_destCol;
			otherValue = a_destRow;
		}

		// destValue is the line being checked and otherValue the position along it. The outer
		// lines (0, 6) hold nodes at 0, 3 and 6, the middle lines (1, 5) at 1, 3 and 5, and the
		// inner lines (2, 4) at 2, 3 and 4. Line 3 is split by the centre gap, so otherValue picks
		// the half: for column 3, row 5 checks rows 4, 5 and 6.
		switch (destValue) {
			case 0:
			case 6:
				checkValues[0] = 0;
				checkValues[1] = 3;
				checkValues[2] = 6;
				break;
			case 1:
			case 5:
				checkValues[0] = 1;
				checkValues[1] = 3;
				checkValues[2] = 5;
				break;
			case 2:
			case 4:
				checkValues[0] = 2;
				checkValues[1] = 3;
				checkValues[2] = 4;
				break;
			case 3:

				if (otherValue < 3) {
					checkValues[0] = 0;
					checkValues[1] = 1;
					checkValues[2] = 2;
				} else {
					checkValues[0] = 4;
					checkValues[1] = 5;
					checkValues[2] = 6;
				}
				break;
		}

		// Check the three positions along the column.
		if (isCol) {
			if (checkValues[0] < 7 && checkValues[0] >= 0 && checkValues[1] < 7 && checkValues[1] >= 0 && checkValues[2] < 7 && checkValues[2] >= 0 && destValue < 7 && destValue >= 0) {
				if (m_board[destValue][checkValues[0]] == m_board[destValue][checkValues[1]]      // Now check to see that all pieces
						&& m_board[destValue][checkValues[1]] == m_board[destValue][checkValues[2]])    // are of the same colour.
					millFound = true;
			}
		} else {
			// The rows will be different, instead of checking row last, we check
			// the col parameter.
			if (checkValues[0] < 7 && checkValues[0] >= 0 && checkValues[1] < 7 && checkValues[1] >= 0 && checkValues[2] < 7 && checkValues[2] >= 0 && destValue < 7 && destValue >= 0) {
				if (m_board[checkValues[0]][destValue] == m_board[checkValues[1]][destValue]      // Now check to see that all pieces
						&& m_board[checkValues[1]][destValue] == m_board[checkValues[2]][destValue])    // are of the same colour.
					millFound = true;
			}
		}

		return millFound;
	}

	// This function will be used to determine if we can make a mill by setting
	// a piece at a_posID or moving a piece to a_posID.  It returns the colour
	// that can complete the mill, or 4 if no mill can be made.
	int canLocationMakeMill(int a_posID, boolean a_movement) {
		// Returns the colour that owns both other nodes of a line through a_posID, trying the row
		// line before the column line. This may be the opponent's colour, so callers compare it
		// with the colour they want. 4 means neither line qualifies.
		int millCanBeMadeFor = 4;
		int thisCol = posID2Col(a_posID);
		int thisRow = posID2Row(a_posID);
		int tmpCol;
		int tmpRow;
		// For each position: the two other nodes of its first line, then the two of its second line.
		int[][] millCheckPiece = {
				{1, 2, 9, 21},
				{0, 2, 4, 7},
				{0, 1, 14, 23},
				{4, 5, 10, 18},
				{3, 5, 1, 7},
				{3, 4, 13, 20},
				{7, 8, 11, 15},
				{6, 8, 4, 1},
				{7, 6, 12, 17},
				{10, 11, 0, 21},
				{9, 11, 3, 18},
				{10, 9, 6, 15},
				{13, 14, 8, 17},
				{12, 14, 5, 20},
				{12, 13, 2, 23},
				{16, 17, 11, 6},
				{15, 17, 19, 22},
				{15, 16, 12, 8},
				{19, 20, 10, 3},
				{18, 20, 16, 22},
				{18, 19, 13, 5},
				{22, 23, 9, 0},
				{21, 23, 19, 16},
				{21, 22, 14, 2}};

		// Each table row holds the other two nodes of the node's row line, then the other two of
		// its column line. For example, posID 0 has 1 and 2 (row 0), then 9 and 21 (column 0).
		if (a_posID < 0 || a_posID >= 24)
			return millCanBeMadeFor;

		// Now check our postion to see if the two nodes are either black, white, or none
		// of the two.  If we find two of the same colour the function will then see if it
		// is possible to move the third piece to a_posID to make the mill.

		millCanBeMadeFor = arePiecesTheSame(millCheckPiece[a_posID][0], millCheckPiece[a_posID][1]);

		// When moving, a matching pair only counts if a man of that colour stands on a node next
		// to a_posID off the pair's line. A row pair must be completed from above or below, and a
		// column pair from left or right.
		if (a_movement) {
			if (millCanBeMadeFor != 4) {
				// We need to check the available nodes to see if one of them is of
				// the requested colour, we will be checking the row for the best move.
				tmpCol = thisCol;
				tmpRow = getPrevRow(a_posID);

				// Check using the previous row.
				if (tmpRow != -1)
					if (m_board[tmpCol][tmpRow] == millCanBeMadeFor)
						return millCanBeMadeFor;

				// Now check with the next row.
				tmpRow = getNextRow(a_posID);
				if (tmpRow != -1)
					if (m_board[tmpCol][tmpRow] == millCanBeMadeFor)
						return millCanBeMadeFor;

			}
			// No neighbour of the pair's colour can slide in, so reset and try the column line.
			millCanBeMadeFor = 4;
		}

		if (millCanBeMadeFor == 4) {
			millCanBeMadeFor = arePiecesTheSame(millCheckPiece[a_posID][2], millCheckPiece[a_posID][3]);

			if (a_movement) {
				if (millCanBeMadeFor != 4) {
					// We need to check the available nodes to see if one of them is of
					// the requested colour, we will be checking the col for the best move.
					tmpRow = thisRow;
					tmpCol = getPrevCol(a_posID);

					// Check using the previous col.
					if (tmpCol != -1)
						if (m_board[tmpCol][tmpRow] == millCanBeMadeFor)
							return millCanBeMadeFor;

					// Now check with the next col.
					tmpCol = getNextCol(a_posID);
					if (tmpCol != -1)
						if (m_board[tmpCol][tmpRow] == millCanBeMadeFor)
							return millCanBeMadeFor;

				}
				// Reset so that 4 is returned when the column pair has no neighbour to slide in
				// either.
				millCanBeMadeFor = 4;
			}
		}

		return millCanBeMadeFor;
	}

	// This function will be used to check the nodes specified by a_posID and a_posID2
	// to see if they are the same colour.  It will return the colour of those pieces
	// if they are both of the same colour, else it will return 4. This function
	// assumes that the posIDs are valid.
	int arePiecesTheSame(int a_posID, int a_posID2) {
		int sameColour = 4;
		int col1 = posID2Col(a_posID);
		int row1 = posID2Row(a_posID);
		int col2 = posID2Col(a_posID2);
		int row2 = posID2Row(a_posID2);

		// Now check to see if the two pieces are the same colour as given in
		// the constraints for this function.
		if (m_board[col1][row1] == 1 || m_board[col1][row1] == 0) {
			if (m_board[col1][row1] == m_board[col2][row2]) {
				sameColour = m_board[col1][row1];
			}
		}

		return sameColour;
	}

	// This function will be used to determin whether the current players
	// game should allow flying of his men since he only has three left.
	// The function will return true if he can fly and false if he can't.
	boolean manCanFly() {
		boolean canManFly = false;
		CAppUserForm pUserForm = ((CAppUserForm) ((CAWFFormHandler) getParent(14)).getForm(1190));

		if (pUserForm.m_settings.ninemensmorris.flying) {
			// Flying needs the setting switched on and exactly three men in play.
			if (countActivePieces(m_currentPlayerColour) == AppDefinesNMM.NMM_FLYING_COUNT) {
				canManFly = true;
			}
		}

		return canManFly;
	}

	// This function will be used to update the current player display on the
	// graphic on the left side of the text.
	AWStatusType setCurrentPlayerDisplay(byte a_newColour) {
		int blobW = m_pApp.m_graphics.getBlobWidth(2003);
		int blobH = m_pApp.m_graphics.getBlobHeight(2003);
		m_pGameForm.setRectDirty(SoftConstants.NMM_TURN_PIECE_DX, SoftConstants.NMM_TURN_PIECE_DY, blobW, blobH);
		m_currentPlayerColour = a_newColour;
		return AWStatusType.AWSTATUS_OK;
	}

	// This function will be used to draw the graphic and the
	// text for the active player and type of player.
	AWStatusType drawCurrentPlayerDisplay() {
		// Blob 2003 is used for colour 0 and 2004 for colour 1.
		int blobID = 2003 + m_currentPlayerColour;
		int turnposX = SoftConstants.FORM_MINSCREEN_WIDTH / 2;
		String turnText = getResourceManager().getString(2273);

		turnText += " - " + ((CAppGameNMMPlayer) m_pGameForm.getCurrentPlayer()).getName();
		m_pGameForm.queueText(turnText, turnposX, SoftConstants.NMM_TURN_TEXT_DY, 1, 0, 255);

		// Pick the player type icon.
		int typeOffset = 1;

		// Player type 2 uses icon 638; any other type uses 639.
		if (m_pGameForm.getCurrentPlayer().getPlayerType() == AppDefinesGameCore.PLAYER_COMPUTER)
			typeOffset = 0;
		m_pGameForm.queueBlob(638 + typeOffset, SoftConstants.NMM_TYPE_TOKEN_DX, SoftConstants.NMM_TYPE_TOKEN_DY, 0, 255);

		// Display the player's piece icon.
		m_pGameForm.queueBlob(blobID, SoftConstants.NMM_TURN_PIECE_DX, SoftConstants.NMM_TURN_PIECE_DY, 0, 255);
		return AWStatusType.AWSTATUS_OK;
	}

	boolean isLocationEmpty(int[][] a_currentBoard, int a_locationID) {
		int col = posID2Col(a_locationID);
		int row = posID2Row(a_locationID);

		if (col >= 0 && col < 7 && row >= 0 && row < 7) {
			if (a_currentBoard[col][row] == AppDefinesNMM.NMM_EMPTY) {
				return true;
			}
		}

		return false;
	}

	boolean isLocationEmpty(int a_locationID) {
		int col = posID2Col(a_locationID);
		int row = posID2Row(a_locationID);

		if (col >= 0 && col < 7 && row >= 0 && row < 7) {
			if (m_board[col][row] == AppDefinesNMM.NMM_EMPTY) {
				return true;
			}
		}
		return false;
	}

	// This function will be used to clear the highlighting of all valid moves available
	// in the current game state.  If the a_setDirty value is true, then the area calculated
	// for the highlight blob will be set dirty before we set the highlight squares to false,
	// else the area is not set dirty.
	void clearHighlights(boolean a_setDirty) {
		int hW = m_pApp.m_graphics.getBlobWidth(2005);
		int hH = m_pApp.m_graphics.getBlobHeight(2005);
		int adjX = hW / 2;
		int adjY = hH / 2;
		int pixX;
		int pixY;

		for (int posID = 0; posID < 24; posID++) {
			if (m_highlights[posID] && a_setDirty) {
				pixX = posID2PixX(posID) - adjX;
				pixY = posID2PixY(posID) - adjY;
				m_pGameForm.setRectDirty(pixX, pixY, hW, hH);
			}
			m_highlights[posID] = false;
		}
	}

	// This function will be used to set highlighted outlines to those that are valid
	// for the current player in the current game state.  It will return an integer
	// value representing the number of available moves.
	int setHighlights() {
		// Only state 11 returns a count. The other states return 0, whatever they highlight.
		int gameState = ((CAppFormNMM) m_pGameForm).getNMMState();
		int movesAvailable = 0;

		switch (gameState) {
			case AppDefinesNMM.NMM_STATE_HLIGHT_PLACE_MOVES:
				// This will allow the user to start placing the pieces on the board.  We should
				// highlight all empty nodes on the grid to show the player where he can pick a valid
				// position.
				setInitialPlacementHighlights();
				break;
			case AppDefinesNMM.NMM_STATE_HLIGHT_ALL_MOVES:
				// Choosing a piece to move: highlight where the current player's pieces can go.
				if (manCanFly()) {
					movesAvailable = setInitialPlacementHighlights();
				} else {
					movesAvailable = setAllPieceMoveHighlights();
				}
				break;
			case AppDefinesNMM.NMM_STATE_HLIGHT_PIECE_MOVES:
				// This will allow the player to select the next position for the
				// selected piece.
				{
					if (manCanFly()) {
						setInitialPlacementHighlights();
					} else {
						setPieceMoveHighlights(m_currentPlayerColour, m_selectedPiece.pieceID);
					}
					break;
				}
			case AppDefinesNMM.NMM_STATE_HLIGHT_PIECE_REMOVE:
				// The player must now remove one of the opponent's pieces from the board.
				setPieceRemovalHighlights();
				break;
		}

		return movesAvailable;
	}

	int setInitialPlacementHighlights() {
		int highlightW = m_pApp.m_graphics.getBlobWidth(2005);
		int highlightH = m_pApp.m_graphics.getBlobHeight(2005);
		int adjX = highlightW / 2;
		int adjY = highlightH / 2;
		int pixX;
		int pixY;
		int col;
		int row;
		int moveCount = 0;

		for (int posID = 0; posID < 24; posID++) {
			col = posID2Col(posID);
			row = posID2Row(posID);

			if (m_board[col][row] == AppDefinesNMM.NMM_EMPTY) {
				pixX = col2PixX(col) - adjX;
				pixY = row2PixY(row) - adjY;
				m_highlights[posID] = true;
				m_pGameForm.setRectDirty(pixX, pixY, highlightW, highlightH);
				moveCount++;
			}
		}
		return moveCount;
	}

	// Highlights the opponent's pieces that may be removed: first the pieces
	// that are NOT in a mill, and all of them if every piece is in a mill.
	void setPieceRemovalHighlights() {
		int highlightW = m_pApp.m_graphics.getBlobWidth(2005);
		int highlightH = m_pApp.m_graphics.getBlobHeight(2005);
		int adjX = highlightW / 2;
		int adjY = highlightH / 2;
		int pixX;
		int pixY;
		int col;
		int row;
		int piecesOutOfMillCount = 0;
		int otherPlayer = 1;

		if (m_currentPlayerColour == 1) {
			otherPlayer = 0;
		}

		// First go through the grid and highlight the opponent's pieces that are not in a mill.
		for (int posID = 0; posID < 24; posID++) {
			col = posID2Col(posID);
			row = posID2Row(posID);

			if (m_board[col][row] == otherPlayer && !menMadeMill(col, row)) {
				// Set the location to be highlighted
				pixX = col2PixX(col) - adjX;
				pixY = row2PixY(row) - adjY;
				m_highlights[posID] = true;
				m_pGameForm.setRectDirty(pixX, pixY, highlightW, highlightH);
				piecesOutOfMillCount++;
			}
		}

		// If the pieces out of mill count is still zero, then set ALL the pieces in a mill to be
		// possibly selected, if out of mill is non-zero, then leave highlighted, the previously
		// set out of mill pieces.
		if (piecesOutOfMillCount == 0) {
			for (int posID = 0; posID < 24; posID++) {
				col = posID2Col(posID);
				row = posID2Row(posID);

				if (m_board[col][row] == otherPlayer) {
					// Set the location to be highlighted.
					pixX = col2PixX(col) - adjX;
					pixY = row2PixY(row) - adjY;
					m_highlights[posID] = true;
					m_pGameForm.setRectDirty(pixX, pixY, highlightW, highlightH);
				}
			}
		}
	}

	// This function will be used to return the move count of the pieces for the current player.
	int setAllPieceMoveHighlights() {
		int moveCount = 0;

		if ((m_currentPlayerColour == 0) || (m_currentPlayerColour == 1)) {
			for (int piece = 0; piece < 9; piece++) {
				if (m_pPieces[m_currentPlayerColour][piece].isInPlay()) {
					// A node that two men can reach counts twice, once for each move.
					moveCount += setPieceMoveHighlights(m_currentPlayerColour, piece);
				}
			}
		}
		return moveCount;
	}

	int setPieceMoveHighlights(int a_playerColour, int a_pieceNo) {
		int moveCount = 0;
		// The man's node is worked out from his pixel location, so he must be resting on a node.
		int col = pixX2Col(m_pPieces[a_playerColour][a_pieceNo].getPixX());
		int row = pixY2Row(m_pPieces[a_playerColour][a_pieceNo].getPixY());
		int piecePosID = grid2Pos(col, row);
		int checkCol;
		int checkRow;
		int validPosID;
		int tmpPixX;
		int tmpPixY;
		int hW = m_pApp.m_graphics.getBlobWidth(2005);
		int hH = m_pApp.m_graphics.getBlobHeight(2005);
		int adjX = hW / 2;
		int adjY = hH / 2;

		// Get the next and previous column positions for this position ID.
		checkCol = getNextCol(piecePosID);
		if (checkCol != -1) {
			if (m_board[checkCol][row] == AppDefinesNMM.NMM_EMPTY) {
				validPosID = grid2Pos(checkCol, row);
				m_highlights[validPosID] = true;
				tmpPixX = col2PixX(checkCol) - adjX;
				tmpPixY = row2PixY(row) - adjY;
				m_pGameForm.setRectDirty(tmpPixX, tmpPixY, hW, hH);
				moveCount++;
			}
		}
		checkCol = getPrevCol(piecePosID);
		if (checkCol != -1) {
			if (m_board[checkCol][row] == AppDefinesNMM.NMM_EMPTY) {
				validPosID = grid2Pos(checkCol, row);
				m_highlights[validPosID] = true;
				tmpPixX = col2PixX(checkCol) - adjX;
				tmpPixY = row2PixY(row) - adjY;
				m_pGameForm.setRectDirty(tmpPixX, tmpPixY, hW, hH);
				moveCount++;
			}
		}
		// Get the next and previous row positions for this position ID.
		checkRow = getNextRow(piecePosID);
		if (checkRow != -1) {
			if (m_board[col][checkRow] == AppDefinesNMM.NMM_EMPTY) {
				validPosID = grid2Pos(col, checkRow);
				m_highlights[validPosID] = true;
				tmpPixX = col2PixX(col) - adjX;
				tmpPixY = row2PixY(checkRow) - adjY;
				m_pGameForm.setRectDirty(tmpPixX, tmpPixY, hW, hH);
				moveCount++;
			}
		}
		checkRow = getPrevRow(piecePosID);
		if (checkRow != -1) {
			if (m_board[col][checkRow] == AppDefinesNMM.NMM_EMPTY) {
				validPosID = grid2Pos(col, checkRow);
				m_highlights[validPosID] = true;
				tmpPixX = col2PixX(col) - adjX;
				tmpPixY = row2PixY(checkRow) - adjY;
				m_pGameForm.setRectDirty(tmpPixX, tmpPixY, hW, hH);
				moveCount++;
			}
		}
		return moveCount;
	}

	// This function will be used to draw the possible moves that the player
	// has available to him.
	void displayHighlights() {
		CAWFFormHandler pFormSystem = (CAWFFormHandler) getParent(14);
		CAppUserForm pUserForm = ((CAppUserForm) pFormSystem.getForm(1190));

		if (m_hint.active == 0) {
			if (pUserForm.m_settings.validMoveHighlight) {
				if (((CAppFormNMM) m_pGameForm).currentPlayerHuman()) {
					int adjX = m_pApp.m_graphics.getBlobWidth(2006) / 2;
					int adjY = m_pApp.m_graphics.getBlobHeight(2006) / 2;
					int pixX;
					int pixY;

					for (int posID = 0; posID < 24; posID++) {
						if (m_highlights[posID]) {
							pixX = posID2PixX(posID) - adjX;
							pixY = posID2PixY(posID) - adjY;
							m_pGameForm.queueBlob(2006, pixX, pixY, 0, AppDefinesNMM.NMM_ALPHA_HIGHLIGHT);
						}
					}
				}
			}
		}
	}

	// Resets the hint state so that no hint is shown.
	void clearHint() {
		m_hint.movePiceCol = -1;
		m_hint.movePiceRow = -1;
		m_hint.col = -1;
		m_hint.row = -1;
		m_hint.alpha = 0;
		m_hint.alphaAdj = 0;
		m_hint.active = 0;
	}

	void activateHint() {
		int gameState = ((CAppFormNMM) m_pGameForm).getNMMState();

		switch (gameState) {
			case AppDefinesNMM.NMM_STATE_PLACEPIECE:
				Hint_PlacePiece();
				break;
			case AppDefinesNMM.NMM_STATE_SELECTPIECE:        // The user is selecting a piece to move.
			case AppDefinesNMM.NMM_STATE_SELECTDESTINATION:
				Hint_SelectDestination();
				break;
			case AppDefinesNMM.NMM_STATE_REMOVEPIECE:
				Hint_RemovePiece();
				break;
		}
	}

	void activateHint(int a_col, int a_row) {
		m_hint.col = a_col;
		m_hint.row = a_row;
		m_hint.movePiceCol = -1;
		m_hint.movePiceRow = -1;
		m_hint.alpha = 0;
		// The first rise uses steps of 20; updateHint switches to steps of 60 after the first
		// peak.
		m_hint.alphaAdj = 20;
		m_hint.active = 4;     // Set to N number of active flash cycles.
	}

	void activateHint(int a_col, int a_row, int a_pieceCol, int a_pieceRow) {
		m_hint.col = a_col;
		m_hint.row = a_row;
		m_hint.movePiceCol = a_pieceCol;
		m_hint.movePiceRow = a_pieceRow;
		m_hint.alpha = 0;
		m_hint.alphaAdj = 20;
		m_hint.active = 4;     // Set to N number of active flash cycles.
	}

	void deactivateHint() {
		dirtyHint();
		m_hint.active = 0;
	}

	void Hint_PlacePiece() {
		CAppUserForm form = ((CAppUserForm) ((CAWFFormHandler) getParent(14)).getForm(1190));
		int bestMove = 0;
		int bestMoveValue = 0;

		// Static values for piece board placement.
		final int[] AIValues = {2, 3, 2, 2, 4, 2, 2, 3, 2, 3, 4, 3, 3, 4, 3, 2, 3, 2, 2, 4, 2, 2, 3, 2};

		// AIValues is a new array on each call, so the +10 added below never carries over to the
		// next hint. The base weights equal each node's neighbour count: corners 2, other side
		// middles 3, and 4 for posIDs 4, 10, 13 and 19.
		for (int movePos = 0; movePos < 24; movePos++) {
			if (isLocationEmpty(movePos)) {
				// A node that completes a mill for either colour gets the bonus, so blocking the
				// opponent scores as high as making a mill.
				if (canLocationMakeMill(movePos, false) != 4) {
					AIValues[movePos] += 10;
				}

				// The strict comparison keeps the lowest posID on ties. bestMove stays 0 if no
				// node is empty.
				if (bestMoveValue < AIValues[movePos]) {
					bestMoveValue = AIValues[movePos];
					bestMove = movePos;
				}
			}
		}
		activateHint(posID2Col(bestMove), posID2Row(bestMove));
	}

	void Hint_RemovePiece() {
		CAppUserForm form = ((CAppUserForm) ((CAWFFormHandler) getParent(14)).getForm(1190));
		int bestMoveLocation = getInitialAIPieceTake();
		activateHint(posID2Col(bestMoveLocation), posID2Row(bestMoveLocation));
	}

	void Hint_SelectDestination() {
		CAWFFormHandler pFormSystem = (CAWFFormHandler) getParent(14);
		CAppUserForm form = ((CAppUserForm) pFormSystem.getForm(1190));
		CAppFormNMM pGameForm = (CAppFormNMM) getParent(1002);
		CAppApplication parent = (CAppApplication) getParent(1);
		Array2DWrapper currentBoard = new Array2DWrapper(7, 7);
		Array2DWrapper returnArray = new Array2DWrapper(7, 7);
		int col;
		int row;
		int pieceCol = -1;
		int pieceRow = -1;
		int destCol = -1;
		int destRow = -1;
		int searchDepth = 2;
		int tmpOld;
		int tmpNew;
		int opponentColour = 1;

		if (m_currentPlayerColour == 1)
			opponentColour = 0;

		for (col = 0; col < 7; col++) {
			for (row = 0; row < 7; row++) {
				currentBoard.m_array[col][row] = getCurrentBoardValue(col, row);
			}
		}

		// If the current player can make a mill with a single move, one level of
		// search is enough.
		if (AIBypass_CanMakeMill(m_currentPlayerColour))
			searchDepth = 1;

		// Execute the minimax algorithm, and compare the values to determine the best move to make.
		if (pGameForm.m_pAI.minimaxAlgorithmHourglassEnabled(searchDepth, currentBoard, returnArray, m_currentPlayerColour) == AWStatusType.AWSTATUS_OK) {
			// To determine the possible move that it has decided, compare ALL positions between
			// the new and old board arrays, if a position in the two arrays don't match then we
			// need to check the new array to see if the new position is of the same colour as
			// the AI and then we can pass the column and row back to the hint activate function.
			for (col = 0; col < 7; col++) {
				for (row = 0; row < 7; row++) {
					tmpOld = currentBoard.m_array[col][row];
					tmpNew = returnArray.m_array[col][row];
					// The move is found by comparing the boards. The node that went from empty to
					// the player's colour is the destination, and the one that went from the
					// player's colour to empty is the origin. No hint is shown unless both are
					// found.
					if ((tmpOld == AppDefinesNMM.NMM_EMPTY) && (tmpNew == m_currentPlayerColour)) {
						destCol = col;
						destRow = row;
					} else if ((tmpOld == m_currentPlayerColour) && (tmpNew == AppDefinesNMM.NMM_EMPTY)) {
						pieceCol = col;
						pieceRow = row;
					}
				}
			}

			if (pieceCol != -1 && pieceRow != -1 && destCol != -1 && destRow != -1)
				activateHint(destCol, destRow, pieceCol, pieceRow);
		}
	}

	void updateHint() {
		int gameState = ((CAppFormNMM) m_pGameForm).getNMMState();

		// Check to see if the hint is active, or if the game has been completed.  If the game
		// has been completed, then the winning pieces should keep on flashing.
		if (m_hint.active > 0 || gameState == AppDefinesNMM.NMM_STATE_GAMEOVER) {
			// Dirtying before and after the alpha change redraws both the old and the new image.
			// In state 20 dirtyHint does nothing, and update() re-dirties the winning men instead.
			dirtyHint();
			// Worked example after activateHint (alpha 0, step 20): 20, 40 ... 240, then 260 is
			// clamped to 255. The alpha then falls by 60 to 195, 135, 75 and 15. Below 60 it snaps
			// to 0 and one flash cycle ends. Later cycles rise by 60.
			m_hint.alpha += m_hint.alphaAdj;

			if (m_hint.alpha >= 255) {
				m_hint.alpha = 255;
				m_hint.alphaAdj = -AppDefinesNMM.NMM_HINT_ALPHA_ADJUST;
			} else if (m_hint.alpha < 60) {
				m_hint.alpha = 0;
				m_hint.alphaAdj = AppDefinesNMM.NMM_HINT_ALPHA_ADJUST;

				// Decide whether to continue flashing hint position.
				if (--m_hint.active == 0)
					m_pApp.m_graphics.setScreenDirty();
			}
			dirtyHint();
		}
	}

	// This function will be used to draw the hints location.  We can show where
	// the piece was and where it needs to go to be more obvious.
	void displayHint() {
		int posX;
		int posY;

		if (m_hint.active > 0) {
			// The origin marker is only drawn for a move hint. Place and remove hints set
			// movePiceCol and movePiceRow to -1.
			if (m_hint.movePiceCol != -1 || m_hint.movePiceRow != -1) {
				posX = col2PixX(m_hint.movePiceCol) - m_pApp.m_graphics.getBlobWidth(2005) / 2;
				posY = row2PixY(m_hint.movePiceRow) - m_pApp.m_graphics.getBlobHeight(2005) / 2;
				m_pGameForm.queueBlob(2005, posX, posY, 0, m_hint.alpha);
			}
			posX = col2PixX(m_hint.col) - m_pApp.m_graphics.getBlobWidth(2005) / 2;
			posY = row2PixY(m_hint.row) - m_pApp.m_graphics.getBlobHeight(2005) / 2;
			m_pGameForm.queueBlob(2005, posX, posY, 0, m_hint.alpha);
		}
	}

	// Marks the hint highlight areas dirty so that they get redrawn.
	void dirtyHint() {
		if (((CAppFormNMM) m_pGameForm).getNMMState() != AppDefinesNMM.NMM_STATE_GAMEOVER) {
			int W;
			int H;
			int posX;
			int posY;

			if (m_hint.movePiceCol != -1 || m_hint.movePiceRow != -1) {
				W = m_pApp.m_graphics.getBlobWidth(2005);
				H = m_pApp.m_graphics.getBlobHeight(2005);
				posX = col2PixX(m_hint.movePiceCol) - W / 2;
				posY = row2PixY(m_hint.movePiceRow) - H / 2;
				m_pGameForm.setRectDirty(posX, posY, W, H);
			}
			if (m_hint.col != -1 && m_hint.row != -1) {
				W = m_pApp.m_graphics.getBlobWidth(2005);
				H = m_pApp.m_graphics.getBlobHeight(2005);
				posX = col2PixX(m_hint.col) - W / 2;
				posY = row2PixY(m_hint.row) - H / 2;
				m_pGameForm.setRectDirty(posX, posY, W, H);
			}
		}
	}

	// This function will get the best suitable piece to take from the
	// highlighted positions.
	int getInitialAIPieceTake() {
		CAppUserForm form = ((CAppUserForm) ((CAWFFormHandler) getParent(14)).getForm(1190));
		int bestLocation = -1;
		int bestLocationValue = 0;
		int tmpLocation;

		for (tmpLocation = 0; tmpLocation < 24; tmpLocation++) {
			if (isPosHighlighted(tmpLocation)) {
				int locationValue = ((CAppFormNMM) m_pGameForm).getInitialAIPositionValue(m_currentPlayerColour, tmpLocation);

				// Using >= lets later positions win ties. Returns -1 when nothing is highlighted.
				if (locationValue >= bestLocationValue) {
					bestLocation = tmpLocation;
					bestLocationValue = locationValue;
				}
			}
		}
		return bestLocation;
	}

	// This function will be used to save the undo state information whenever
	// the moves are done by the user.  The undo state has 5 properties: the
	// game state, player colour, two move values and whether the player was human.
	AWStatusType saveUndoMove(byte[] newHeader) {
		byte gameState = (byte) (((CAppFormNMM) m_pGameForm).getNMMState());
		byte playerColour = m_currentPlayerColour;

		// Five bytes are written from index 0, at the offsets restoreUndoMove reads. Each value is
		// cast to a byte; posIDs 0 to 23, man IDs 0 to 8 and -1 all fit.
		AWWireFormat.BUFFERWRITE_BYTE(newHeader, 0, gameState);
		AWWireFormat.BUFFERWRITE_BYTE(newHeader, 1, playerColour);
		AWWireFormat.BUFFERWRITE_BYTE(newHeader, 2, (byte) m_undoValue1);
		AWWireFormat.BUFFERWRITE_BYTE(newHeader, 3, (byte) m_undoValue2);
		AWWireFormat.BUFFERWRITE_BYTE(newHeader, 4, (byte) (m_undoValue3 ? 1 : 0));
		return AWStatusType.AWSTATUS_OK;
	}

	// This function will be activated when the user requests the game to
	// have a previous state from the history list to be used.
	AWStatusType restoreUndoMove(byte[] oldHeader) {
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		byte gameState;
		byte otherPlayer = 0;
		int tmpCol;
		int tmpRow;
		byte playerColour;
		byte value1;
		byte value2;
		int tmpPiece;
		int posX;
		int posY;
		boolean isHuman;
		byte tmpState;

		// Read the state information.
		tmpState = AWWireFormat.BUFFERREAD_BYTE(oldHeader, 0);
		playerColour = AWWireFormat.BUFFERREAD_BYTE(oldHeader, 1);
		value1 = AWWireFormat.BUFFERREAD_BYTE(oldHeader, 2);
		value2 = AWWireFormat.BUFFERREAD_BYTE(oldHeader, 3);
		if (AWWireFormat.BUFFERREAD_BYTE(oldHeader, 4) == 1)
			isHuman = true;
		else
			isHuman = false;

		// This runs before the active player changes, so clearSelection deselects a man of the
		// colour that is still current.
		clearHighlights(true);
		clearSelection();
		if (playerColour == 0)
			otherPlayer = 1;

		gameState = tmpState;
		// Depending on the game state, attempt to restore the state information.
		switch (gameState) {
			case AppDefinesNMM.NMM_STATE_PLACEPIECE:
				tmpCol = posID2Col(value2);
				tmpRow = posID2Row(value2);

				// Remove the piece from the game and add it to the piece count.
				if (playerColour == 0 || playerColour == 1) {
					if (value1 >= 0 && value1 < 9) {
						m_pPieces[playerColour][value1].reset();
						m_menToPlace[playerColour]++;
					}
				}

				// In order to ensure that the old position is cleared,
				// clear the old destination.
				m_board[tmpCol][tmpRow] = AppDefinesNMM.NMM_EMPTY;
				((CAppFormNMM) m_pGameForm).setNMMState(AppDefinesNMM.NMM_STATE_HLIGHT_PLACE_MOVES);
				break;
			case AppDefinesNMM.NMM_STATE_SELECTPIECE:
			case AppDefinesNMM.NMM_STATE_SELECTDESTINATION:
			{
				// Find the piece at the destination and restore it to its origin from value1.
				tmpCol = posID2Col(value2);
				tmpRow = posID2Row(value2);
				// The man is found by its pixel position, so this lookup must come before
				// returnToGame moves him back to the origin.
				tmpPiece = getPieceNumber(playerColour, tmpCol, tmpRow);
				// Clear the destination position so that we don't have any confusion.
				m_board[tmpCol][tmpRow] = AppDefinesNMM.NMM_EMPTY;
				// Now determine the origin position from value1
				tmpCol = posID2Col(value1);
				tmpRow = posID2Row(value1);
				// Convert that position to pixel co-ordinates.
				posX = col2PixX(tmpCol);
				posY = row2PixY(tmpRow);
				// Now return the piece to the board.
				if (playerColour == 0 || playerColour == 1) {
					if (tmpPiece >= 0 && tmpPiece < 9) {
						m_pPieces[playerColour][tmpPiece].returnToGame(posX, posY);
					}
				}
				// and finally update the position on the board.
				m_board[tmpCol][tmpRow] = playerColour;
				((CAppFormNMM) m_pGameForm).setNMMState(AppDefinesNMM.NMM_STATE_HLIGHT_ALL_MOVES);
			}
			break;
			case AppDefinesNMM.NMM_STATE_REMOVEPIECE:
			{
				tmpCol = posID2Col(value2);
				tmpRow = posID2Row(value2);
				posX = col2PixX(tmpCol);
				posY = row2PixY(tmpRow);

				m_pPieces[otherPlayer][value1].returnToGame(posX, posY);
				// In order to restore the piece, we need to set the MAN with the piece
				// number value1 as IN PLAY for row2 and col2 position.
				m_board[tmpCol][tmpRow] = otherPlayer;
				((CAppFormNMM) m_pGameForm).setNMMState(AppDefinesNMM.NMM_STATE_HLIGHT_PIECE_REMOVE);
			}
			break;
		}

		// Now setup the current player display to show which player is active for
		// the new player colour that is associated with the new state.
		if (m_currentPlayerColour != playerColour)
			((CAppFormNMM) m_pGameForm).setActivePlayer(playerColour);

		// We should return IGNORED if the player was a computer, OK
		// if the user was a human.
		if (isHuman)
			status = AWStatusType.AWSTATUS_OK;

		m_pApp.m_graphics.setScreenDirty();
		return status;
	}

	// Returns whether the given position is currently highlighted.
	private boolean isPosHighlighted(int tmpLocation) {
		return m_highlights[tmpLocation];
	}

	// Refreshes the location of every piece against its starting tray position
	// and redraws the screen.
	void validatePositions() {
		int posX = SoftConstants.NMM_PIECE_START_DX;
		int blackPosY = SoftConstants.NMM_PIECE_START_BLACK_DY;
		int whitePosY = blackPosY + SoftConstants.NMM_PIECE_START_WHITEOFFSET_DY;
		int posY;

		// Need to set the Pieces out in the column on the right
		for (int man = 0; man < 9; man++) {
			for (int player = 0; player < 2; player++) {
				if (player == 0)
					posY = whitePosY;
				else
					posY = blackPosY;

				// Uses the same tray layout as initPieces, so each man is given his own tray spot.
				m_pPieces[player][man].refreshLocation(posX, posY);
			}
			whitePosY += SoftConstants.NMM_PIECE_START_SPACE_DY;
			blackPosY += SoftConstants.NMM_PIECE_START_SPACE_DY;
		}
		m_pApp.m_graphics.setScreenDirty();
	}

	// This function will be used to determine quickly if any of the empty nodes
	// lets a_player make a mill with a single move.
	boolean AIBypass_CanMakeMill(int a_player) {
		boolean canMakeMill = false;

		CAppUserForm form = ((CAppUserForm) ((CAWFFormHandler) getParent(14)).getForm(1190));
		int movePos = 0;

		while (movePos < 24) {
			if (isLocationEmpty(movePos)) {
				// Uses movement mode, so a mill only counts if a man of a_player's colour stands
				// next to the empty node and can slide into it.
				if (canLocationMakeMill(movePos, true) == a_player) {
					canMakeMill = true;
					break;
				}
			}
			movePos++;
		}

		return canMakeMill;
	}

	// This function will be used to move the current active highlighter or activate
	// a new highlighter from nowhere.
	public void moveUp() {
		CAppUserForm pUserForm = ((CAppUserForm) ((CAWFFormHandler) getParent(14)).getForm(1190));
		boolean validMove = false;
		int oldCol = m_keySelect.col;
		int oldRow = m_keySelect.row;
		int tmpCol1;
		int tmpCol2;

		// Dirtying before and after the move redraws both the old and the new cursor area.
		// dirtyKeys does nothing while the cursor is inactive.
		dirtyKeys();
		// Check to see if it is currently on the grid, if it is not on the grid, then
		// we need to activate the keys.
		if (m_keySelect.active && !pUserForm.m_settings.oneTouchControls) {
			// Step up until a board node is reached.
			while (!validMove) {
				// Free mode wraps from row 0 to row 6 and stops on any node. Every column holds a
				// node, so the loop ends.
				m_keySelect.row--;
				if (m_keySelect.row < 0)
					m_keySelect.row = 6;
				validMove = isKeysValid();
			}
		} else if (m_keySelect.active && pUserForm.m_settings.oneTouchControls) {
			// Step up over positions that are not board nodes, stopping at the top row.
			do {
				// The first one-touch pass skips non-node cells but stops at row 0 even if it is
				// not a node. The landing spot is then checked for selectability.
				m_keySelect.row--;
				if (m_keySelect.row < 0)
					m_keySelect.row = 6;
			}
			while (m_board[m_keySelect.col][m_keySelect.row] == AppDefinesNMM.NMM_INVALID && m_keySelect.row != 0);

			// If the newly found position isn't valid, then step up from the old
			// position and also search the neighbouring columns of each row.
			if (!isKeysValid()) {
				// Reset the old col and row.
				m_keySelect.col = oldCol;
				m_keySelect.row = oldRow;

				// Make the column check for a valid piece at the same row but a col position + or - colCount.
				while (!validMove) {
					m_keySelect.row--;
					if (m_keySelect.row < 0)
						m_keySelect.row = 6;
					if (!isKeysValid()) {
						// Each row above is scanned outward from oldCol, nearest first, with the
						// left side before the right.
						for (int colCount = 1; colCount < 7; colCount++) {
							if (!validMove) {
								tmpCol1 = oldCol - colCount;
								tmpCol2 = oldCol + colCount;

								// Check to see if we have a valid position to the left or right of x.
								// if we do, then we break out of the while.
								if (tmpCol1 >= 0 && tmpCol1 < 7) {
									if (isKeysValid(tmpCol1, m_keySelect.row)) {
										validMove = true;
										m_keySelect.col = tmpCol1;
									}
								}
								if (tmpCol2 >= 0 && tmpCol2 < 7) {
									if (!validMove) {
										if (isKeysValid(tmpCol2, m_keySelect.row)) {
											validMove = true;
											m_keySelect.col = tmpCol2;
										}
									}
								}
							}
						}
					} else
						validMove = true;
				}
			}
		} else {
			// An inactive cursor is only switched on, at (0, 0) if it was unset, and is not moved.
			activateKeys();
		}
		dirtyKeys();
	}

	public void moveDown() {
		CAppUserForm pUserForm = ((CAppUserForm) ((CAWFFormHandler) getParent(14)).getForm(1190));
		boolean validMove = false;
		int oldCol = m_keySelect.col;
		int oldRow = m_keySelect.row;
		int tmpCol1;
		int tmpCol2;

		dirtyKeys();
		// Check to see if it is currently on the grid, if it is not on the grid, then
		// we need to activate the keys.
		if (m_keySelect.active && !pUserForm.m_settings.oneTouchControls) {
			// Step down until a board node is reached.
			while (!validMove) {
				m_keySelect.row++;
				if (m_keySelect.row >= 7)
					m_keySelect.row = 0;
				validMove = isKeysValid();
			}
		} else if (m_keySelect.active && pUserForm.m_settings.oneTouchControls) {
			// Step down over positions that are not board nodes, stopping at the bottom row.
			do {
				// This pass stops at row 6 even if that cell is not a node.
				m_keySelect.row++;
				if (m_keySelect.row >= 7)
					m_keySelect.row = 0;
			}
			while (m_board[m_keySelect.col][m_keySelect.row] == AppDefinesNMM.NMM_INVALID && m_keySelect.row != 6);

			// If the newly found position isn't valid, then step down from the old
			// position and also search the neighbouring columns of each row.
			if (!isKeysValid()) {
				// Reset the old col and row.
				m_keySelect.col = oldCol;
				m_keySelect.row = oldRow;

				// Make the column check for a valid piece at the same row but a col position + or - colCount.
				while (!validMove) {
					m_keySelect.row++;
					if (m_keySelect.row >= 7)
						m_keySelect.row = 0;
					if (!isKeysValid()) {
						// Each row below is scanned outward from oldCol, nearest first, with the
						// right side before the left.
						for (int colCount = 1; colCount < 7; colCount++) {
							if (!validMove) {
								tmpCol1 = oldCol + colCount;
								tmpCol2 = oldCol - colCount;

								// Check to see if we have a valid position to the left or right of x.
								// if we do, then we break out of the while.
								if (tmpCol1 >= 0 && tmpCol1 < 7) {
									if (isKeysValid(tmpCol1, m_keySelect.row)) {
										validMove = true;
										m_keySelect.col = tmpCol1;
									}
								}
								if (tmpCol2 >= 0 && tmpCol2 < 7) {
									if (!validMove) {
										if (isKeysValid(tmpCol2, m_keySelect.row)) {
											validMove = true;
											m_keySelect.col = tmpCol2;
										}
									}
								}
							}
						}
					} else
						validMove = true;
				}
			}
		} else {
			activateKeys();
		}
		dirtyKeys();
	}

	public void moveLeft() {
		CAppUserForm pUserForm = ((CAppUserForm) ((CAWFFormHandler) getParent(14)).getForm(1190));
		boolean validMove = false;
		int oldCol = m_keySelect.col;
		int oldRow = m_keySelect.row;
		int tmpRow1;
		int tmpRow2;

		dirtyKeys();
		// Check to see if it is currently on the grid, if it is not on the grid, then
		// we need to activate the keys.
		if (m_keySelect.active && !pUserForm.m_settings.oneTouchControls) {
			// Step left until a board node is reached.
			while (!validMove) {
				m_keySelect.col--;
				if (m_keySelect.col < 0)
					m_keySelect.col = 6;
				validMove = isKeysValid();
			}
		} else if (m_keySelect.active && pUserForm.m_settings.oneTouchControls) {
			// Step left over positions that are not board nodes, stopping at the left column.
			do {
				// This pass stops at column 0 even if that cell is not a node.
				m_keySelect.col--;
				if (m_keySelect.col < 0)
					m_keySelect.col = 6;
			}
			while (m_board[m_keySelect.col][m_keySelect.row] == AppDefinesNMM.NMM_INVALID && m_keySelect.col != 0);

			// If the newly found position isn't valid, then step left from the old
			// position and also search the neighbouring rows of each column.
			if (!isKeysValid()) {
				// Reset the old col and row.
				m_keySelect.col = oldCol;
				m_keySelect.row = oldRow;

				// Make the row check for a valid piece at the same col but a row position + or - rowCount.
				while (!validMove) {
					m_keySelect.col--;
					if (m_keySelect.col < 0)
						m_keySelect.col = 6;
					if (!isKeysValid()) {
						// Each column to the left is scanned outward from oldRow, nearest first,
						// with the row above before the row below.
						for (int rowCount = 1; rowCount < 7; rowCount++) {
							if (!validMove) {
								tmpRow1 = oldRow - rowCount;
								tmpRow2 = oldRow + rowCount;

								// Check to see if we have a valid position above or below.
								// if we do, then we break out of the while.
								if (tmpRow1 >= 0 && tmpRow1 < 7) {
									if (isKeysValid(m_keySelect.col, tmpRow1)) {
										validMove = true;
										m_keySelect.row = tmpRow1;
									}
								}
								if (tmpRow2 >= 0 && tmpRow2 < 7) {
									if (!validMove) {
										if (isKeysValid(m_keySelect.col, tmpRow2)) {
											validMove = true;
											m_keySelect.row = tmpRow2;
										}
									}
								}
							}
						}
					} else
						validMove = true;
				}
			}
		} else {
			activateKeys();
		}
		dirtyKeys();
	}

	public void moveRight() {
		CAppUserForm pUserForm = ((CAppUserForm) ((CAWFFormHandler) getParent(14)).getForm(1190));
		boolean validMove = false;
		int oldCol = m_keySelect.col;
		int oldRow = m_keySelect.row;
		int tmpRow1;
		int tmpRow2;

		dirtyKeys();
		// Check to see if it is currently on the grid, if it is not on the grid, then
		// we need to activate the keys.
		if (m_keySelect.active && !pUserForm.m_settings.oneTouchControls) {
			// Step right until a board node is reached.
			while (!validMove) {
				m_keySelect.col++;
				if (m_keySelect.col >= 7)
					m_keySelect.col = 0;
				validMove = isKeysValid();
			}
		} else if (m_keySelect.active && pUserForm.m_settings.oneTouchControls) {
			// Step right over positions that are not board nodes, stopping at the right column.
			do {
				// This pass stops at column 6 even if that cell is not a node.
				m_keySelect.col++;
				if (m_keySelect.col >= 7)
					m_keySelect.col = 0;
			}
			while (m_board[m_keySelect.col][m_keySelect.row] == AppDefinesNMM.NMM_INVALID && m_keySelect.col != 6);

			// If the newly found position isn't valid, then step right from the old
			// position and also search the neighbouring rows of each column.
			if (!isKeysValid()) {
				// Reset the old col and row.
				m_keySelect.col = oldCol;
				m_keySelect.row = oldRow;

				// Make the row check for a valid piece at the same col but a row position + or - rowCount.
				while (!validMove) {
					m_keySelect.col++;
					if (m_keySelect.col >= 7)
						m_keySelect.col = 0;
					if (!isKeysValid()) {
						// Each column to the right is scanned outward from oldRow, nearest first,
						// with the row below before the row above.
						for (int rowCount = 1; rowCount < 7; rowCount++) {
							if (!validMove) {
								tmpRow1 = oldRow + rowCount;
								tmpRow2 = oldRow - rowCount;

								// Check to see if we have a valid position below or above.
								// if we do, then we break out of the while.
								if (tmpRow1 >= 0 && tmpRow1 < 7) {
									if (isKeysValid(m_keySelect.col, tmpRow1)) {
										validMove = true;
										m_keySelect.row = tmpRow1;
									}
								}
								if (tmpRow2 >= 0 && tmpRow2 < 7) {
									if (!validMove) {
										if (isKeysValid(m_keySelect.col, tmpRow2)) {
											validMove = true;
											m_keySelect.row = tmpRow2;
										}
									}
								}
							}
						}
					} else
						validMove = true;
				}
			}
		} else {
			activateKeys();
		}
		dirtyKeys();
	}

	// This function will be used to check the validity of the current keys
	// whenever a key is given a movement event to change the locus of the keys.
	public boolean isKeysValid() {
		CAppUserForm pUserForm = ((CAppUserForm) ((CAWFFormHandler) getParent(14)).getForm(1190));
		boolean validMove = false;

		// Without one-touch controls any node is a valid cursor spot. With them, only spots that
		// locationIsValid accepts for the current state are valid.
		if (!pUserForm.m_settings.oneTouchControls) {
			// Any board node is valid; only positions that are not nodes are skipped.
			if (m_board[m_keySelect.col][m_keySelect.row] != AppDefinesNMM.NMM_INVALID) {
				validMove = true;
			}
		} else {
			if (locationIsValid(m_keySelect.col, m_keySelect.row))
				validMove = true;
		}
		return validMove;
	}

	public boolean isKeysValid(int a_col, int a_row) {
		CAppUserForm pUserForm = ((CAppUserForm) ((CAWFFormHandler) getParent(14)).getForm(1190));
		boolean validMove = false;

		if (!pUserForm.m_settings.oneTouchControls) {
			if (m_board[a_col][a_row] != AppDefinesNMM.NMM_INVALID) {
				validMove = true;
			}
		} else {
			if (locationIsValid(a_col, a_row))
				validMove = true;
		}
		return validMove;
	}

	// This function sets a negative row and col so that when keys are
	// activated, it will select the 0 col and 0 row for the key-board
	// usage on first location (top left).
	public void clearKeys() {
		m_keySelect.col = -1;
		m_keySelect.row = -1;
		m_keySelect.active = false;
	}

	public void activateKeys() {
		// If the row and col are set to -1, then we need  to reassign the
		// positions to point to the top left corner.
		if (m_keySelect.col == -1 || m_keySelect.row == -1) {
			// (0, 0) is node 0, the top-left corner.
			m_keySelect.col = 0;
			m_keySelect.row = 0;
		}

		m_keySelect.active = true;
	}

	public void deactivateKeys() {
		dirtyKeys();
		m_keySelect.active = false;
	}

	public void displayKeys() {
		final int blobID = 2005;

		if (m_hint.active == 0) {
			if (m_keySelect.active) {
				if (((CAppFormNMM) m_pGameForm).currentPlayerHuman()) {
					int posX = col2PixX(m_keySelect.col) - m_pApp.m_graphics.getBlobWidth(blobID) / 2;
					int posY = row2PixY(m_keySelect.row) - m_pApp.m_graphics.getBlobHeight(blobID) / 2;
					m_pGameForm.queueBlob(blobID, posX, posY, 0, 255);
				}
			}
		}
	}

	// This function will be called to dirty the current keys highlight
	// so that it can be erased from the screen when move are made to another
	// location.
	public void dirtyKeys() {
		if (m_keySelect.active) {
			int W = m_pApp.m_graphics.getBlobWidth(2005);
			int H = m_pApp.m_graphics.getBlobHeight(2005);
			int posX = col2PixX(m_keySelect.col) - W / 2;
			int posY = row2PixY(m_keySelect.row) - H / 2;

			m_pGameForm.setRectDirty(posX, posY, W, H);
		}
	}

	public boolean isKeysActive() {
		return m_keySelect.active;
	}

	public int getKeyCol() {
		return m_keySelect.col;
	}

	public int getKeyRow() {
		return m_keySelect.row;
	}

	// This function will be used to return the column of the destination or selected
	// piece that we will be needing in order to make a move selection.
	public int getPieceCol(int a_colour, int a_pieceID) {
		return pixX2Col(m_pPieces[a_colour][a_pieceID].getPixX());
	}

	public int getPieceRow(int a_colour, int a_pieceID) {
		return pixY2Row(m_pPieces[a_colour][a_pieceID].getPixY());
	}

	// This function determines whether the given piece has finished animating
	// to its destination location.  If true is returned, then the piece has
	// finished its motion.
	public boolean selectedPieceFinishedMovement(int colour, int a_pieceID) {
		return m_pPieces[colour][a_pieceID].isPieceAtDestination();
	}

	public int getSelectedPiece() {
		return m_selectedPiece.pieceID;
	}

	public byte getCurrentBoardValue(int col, int row) {
		return m_board[col][row];
	}

	public int getNumberOfMenToPlace(int playerColour) {
		return m_menToPlace[playerColour];
	}

	@Override
	public void showHint() {
		activateHint();
	}

    /* Should be used to interface with the XML load and save routines. */
	@Override
	protected AWStatusType xmlSerialise(CAWXMLNode a_theNode)
	{
		AWStatusType status = AWStatusType.AWSTATUS_OK;
		int 	j;

		// Each value is passed through addValue and assigned back, so the same pass serves both
		// saving and loading. The key strings must stay the same on both sides.
		for ( int i = 0; i < 7; i++ )
		{
			for ( j = 0; j < 7; j++ )
				m_board[i][j] = a_theNode.addValue( "m_board" + i + "." + j, m_board[i][j], (byte) 0 );
		}

		for ( int i = 0; i < 2; i++ )
			m_menToPlace[i] = a_theNode.addValue( "m_menToPlace." + i, m_menToPlace[i], 0 );

		for ( int i = 0; i < 2; i++ )
		{
			// Men are numbered 0 to 17 across both colours: man j of colour i is i*9+j.
			for ( j = 0; j < 9; j++ )
				m_pPieces[i][j].xmlInterface( a_theNode, i*9+j );
		}

		m_currentPlayerColour = a_theNode.addValue( "m_currentPlayerColour", m_currentPlayerColour, (byte) 0 );
		m_selectedPiece.col = a_theNode.addValue( "m_selectedPiece.col", m_selectedPiece.col, 0 );
		m_selectedPiece.row = a_theNode.addValue( "m_selectedPiece.row", m_selectedPiece.row, 0 );
		m_selectedPiece.pieceID = a_theNode.addValue( "m_selectedPiece.pieceID", m_selectedPiece.pieceID, 0 );

		for ( int i = 0; i < 24; i++ )
			m_highlights[i] = a_theNode.addBoolean( "m_highlights." + i, m_highlights[i], false );

		m_keySelect.col = a_theNode.addValue( "m_keySelect.col", m_keySelect.col, -1 );
		m_keySelect.row = a_theNode.addValue( "m_keySelect.row", m_keySelect.row, -1 );
		m_keySelect.active = a_theNode.addBoolean( "m_keySelect.active", m_keySelect.active, false );

		m_hint.col = a_theNode.addValue( "m_hint.col", m_hint.col, -1 );
		m_hint.row = a_theNode.addValue( "m_hint.row", m_hint.row, -1 );
		m_hint.movePiceCol = a_theNode.addValue( "m_hint.movePiceCol", m_hint.movePiceCol, -1 );
		m_hint.movePiceRow = a_theNode.addValue( "m_hint.movePiceRow", m_hint.movePiceRow, -1 );
		m_hint.alpha = a_theNode.addValue( "m_hint.alpha", m_hint.alpha, 0 );
		m_hint.alphaAdj = a_theNode.addValue( "m_hint.alphaAdj", m_hint.alphaAdj, 0 );
		m_hint.active = a_theNode.addValue( "m_hint.active", m_hint.active, 0 );
		m_undoValue1 = a_theNode.addValue( "m_undoValue1", m_undoValue1, 0 );
		m_undoValue2 = a_theNode.addValue( "m_undoValue2", m_undoValue2, 0 );

		return status;
	}
}
