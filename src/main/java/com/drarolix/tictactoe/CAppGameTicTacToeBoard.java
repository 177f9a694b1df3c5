/*
 * Holds a 3x3 tic-tac-toe board for a two-player game form, draws it with dirty-rectangle redraws,
 * and animates one floating piece between each player's counter tray and the board. Input handlers
 * move the highlighted cell or select the tray. boardPlacePiece or trayMovePiece then launch the
 * floating piece, and update calls updateFloating every frame until the piece arrives. On arrival
 * the cell is written and the win or draw test runs, which either starts the game-over flash or
 * sets m_doneMove for the form. m_activePlayer, the highlight cell and m_floating are shared by
 * almost every method, so the form switches turns through setActivePlayer. Undo state is packed
 * into a small byte header, and xmlSerialise covers the board and most flags.
 */
package com.drarolix.tictactoe;

import com.drarolix.awfj.CAWFApplication;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.CAWFTools;
import com.drarolix.boardgames.AppDefines;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.graphics.AWBlob;
import com.drarolix.ctlj.util.AWWireFormat;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.gamecore.AppDefinesGameCore;
import com.drarolix.gamecore.ArrayWrapper;
import com.drarolix.gamecore.CAppGameCoreBoard;
import com.drarolix.gamecore.CounterTray;
import com.drarolix.gamecore.FloatingPiece;

import java.lang.reflect.Array;

/**
 * Board cells are stored as m_board[col][row]: -1 means empty, the low nibble holds the player (0
 * draws the O blob, anything else the X blob), and bit 128 marks a cell in a completed line during
 * the game-over flash.
 */
public class CAppGameTicTacToeBoard extends CAppGameCoreBoard {
	/**
	 * Allocates the board and zeroes both trays and the floating piece. Real tray positions and
	 * piece counts are only set by init(), so init must run before the first draw.
	 */
	public CAppGameTicTacToeBoard(CAWFObject a_pParent) {
		super(a_pParent);
		int[] dimensions = { 3, 3 };
		m_board = (byte[][]) Array.newInstance(Byte.TYPE, dimensions);
		m_doneMove = false;
		m_activePlayer = 0;
		m_winPlayer = -1;
		m_boardHighlight = true;
		m_highlightFlash = -1;
		m_highlightCol = 1;
		m_highlightRow = 1;
		m_counterTrays = new CounterTray[2];
		m_boardGameOverFlash = 0;
		// The low four bits of a cell hold the piece and the high four are reserved for game-over
		// marking, of which only bit 128 is used.
		TICTACTOE_PIECE_MASK = 15;
		TICTACTOE_GAMEOVER_MASK = 240;
		TICTACTOE_GAMEOVER_HIGHLIGHT = 128;
		blobPieceWidth = -1;
		blobPieceHeight = -1;
		setObjectName("boardttt");
		initObject(2003);
		m_counterTrays[0] = new CounterTray();
		m_counterTrays[0].selected = false;
		m_counterTrays[0].pieceCount = 0;
		m_counterTrays[0].posX = 0;
		m_counterTrays[0].posY = 0;
		m_counterTrays[0].stepY = 0;
		m_counterTrays[1] = new CounterTray();
		m_counterTrays[1].selected = false;
		m_counterTrays[1].pieceCount = 0;
		m_counterTrays[1].posX = 0;
		m_counterTrays[1].posY = 0;
		m_counterTrays[1].stepY = 0;
		m_floating = new FloatingPiece();
		m_floating.active = false;
		m_floating.placePiece = 0;
		m_floating.x = 0;
		m_floating.y = 0;
		m_floating.startTick = 0;
		m_floating.metaStartX = 0;
		m_floating.metaStartY = 0;
		m_floating.metaTargX = 0;
		m_floating.metaTargY = 0;
	}

	/**
	 * Full reset for a new game: empties every cell, gives the first turn to player 0, centres the
	 * highlight on cell (1,1) and fills both trays with five pieces.
	 */
	void init() {
		m_pGameForm = (CAppGameTicTacToeForm) getParent(1002);
		for (int c = 0; c < 3; c++) {
			for (int r = 0; r < 3; r++) {
				m_board[c][r] = -1;
			}
		}
		m_doneMove = false;
		m_activePlayer = 0;
		m_winPlayer = -1;
		m_boardHighlight = true;
		m_highlightFlash = -1;
		m_highlightCol = 1;
		m_highlightRow = 1;
		// The trays share an X position but grow in opposite directions: tray 0 steps down by
		// TICTACTOE_TRAY_OFFSET_Y per piece and tray 1 steps up by the same amount.
		m_counterTrays[0].selected = false;
		m_counterTrays[0].pieceCount = 5;
		m_counterTrays[0].posX = SoftConstants.TICTACTOE_TRAY_DX;
		m_counterTrays[0].posY = SoftConstants.TICTACTOE_TRAY_1_DY;
		m_counterTrays[0].stepY = SoftConstants.TICTACTOE_TRAY_OFFSET_Y;
		m_counterTrays[1].selected = false;
		m_counterTrays[1].pieceCount = 5;
		m_counterTrays[1].posX = SoftConstants.TICTACTOE_TRAY_DX;
		m_counterTrays[1].posY = SoftConstants.TICTACTOE_TRAY_2_DY;
		m_counterTrays[1].stepY = -SoftConstants.TICTACTOE_TRAY_OFFSET_Y;
		m_boardGameOverFlash = 0;
		m_floating.active = false;
		m_floating.placePiece = 0;
		m_floating.x = 0;
		m_floating.y = 0;
		m_floating.startTick = 0;
		m_floating.metaStartX = 0;
		m_floating.metaStartY = 0;
		m_floating.metaTargX = 0;
		m_floating.metaTargY = 0;
	}

	/**
	 * Unlike init, this leaves the board cells, active player, highlight position and tray
	 * positions alone. It only refills the trays, clears the winner and stops the game-over flash
	 * and the floating piece.
	 */
	void clear() {
		m_winPlayer = -1;
		m_counterTrays[0].selected = false;
		m_counterTrays[0].pieceCount = 5;
		m_counterTrays[1].selected = false;
		m_counterTrays[1].pieceCount = 5;
		m_boardGameOverFlash = 0;
		m_floating.active = false;
		m_floating.placePiece = 0;
		m_floating.x = 0;
		m_floating.y = 0;
		m_floating.startTick = 0;
		m_floating.metaStartX = 0;
		m_floating.metaStartY = 0;
		m_floating.metaTargX = 0;
		m_floating.metaTargY = 0;
	}

	@Override
	public AWStatusType update() {
		m_pApp.m_graphics.setScreenDirty();
		// m_highlightFlash of -1 means the highlight is steady. Any other value counts ticks since
		// showHint started the flash.
		if (m_highlightFlash != -1) {
			m_highlightFlash += m_pApp.m_metrics.getDeltaTicks();
			setSquareDirty(m_highlightCol, m_highlightRow);
		}
		updateFloating();
		if (m_boardGameOverFlash != 0) {
			m_pApp.resetFrameCounter();
			m_boardGameOverFlash += m_pApp.m_metrics.getDeltaTicks(0, 15);
			for (int col = 0; col < 3; col++) {
				for (int row = 0; row < 3; row++) {
					// The empty check has to come first: -1 has every bit set, so the
					// highlight-bit test below would otherwise treat empty cells as part of a
					// winning line.
					if (m_board[col][row] == -1) {
						continue;
					}
					if ((m_board[col][row] & TICTACTOE_GAMEOVER_HIGHLIGHT) != 0) {
						setSquareDirty(col, row);
					}
				}
			}
		}
		return AWStatusType.AWSTATUS_OK;
	}

	@Override
	public AWStatusType drawBack() {
		int startX = SoftConstants.TICTACTOE_BOARD_DX - SoftConstants.TICTACTOE_BOARD_DX_OFFSETSTART_X;
		int startY = SoftConstants.TICTACTOE_BOARD_DY - SoftConstants.TICTACTOE_BOARD_DY_OFFSETSTART_Y;
		int gapX = SoftConstants.TICTACTOE_BOARD_DX + SoftConstants.TICTACTOE_BOARD_DX_OFFSET1_X;
		int gapY = SoftConstants.TICTACTOE_BOARD_DY + SoftConstants.TICTACTOE_BOARD_DY_OFFSET1_Y;
		int gap2X = SoftConstants.TICTACTOE_BOARD_DX + SoftConstants.TICTACTOE_BOARD_DX_OFFSET2_X;
		int gap2Y = SoftConstants.TICTACTOE_BOARD_DY + SoftConstants.TICTACTOE_BOARD_DY_OFFSET2_Y;
		m_pGameForm.queueBlob(2800, startX, gapY, 0, 255);
		m_pGameForm.queueBlob(2800, startX, gap2Y, 0, 255);
		m_pGameForm.queueBlob(2801, gapX, startY, 0, 255);
		m_pGameForm.queueBlob(2801, gap2X, startY, 0, 255);
		return AWStatusType.AWSTATUS_OK;
	}

	@Override
	public AWStatusType draw() {
		// Piece sizes and blobs are fetched on the first draw and cached. The -1 and null
		// sentinels mark values not yet loaded.
		if (blobPieceWidth == -1) {
			blobPieceWidth = m_pApp.m_graphics.getBlobWidth(2802);
		}
		if (blobPieceHeight == -1) {
			blobPieceHeight = m_pApp.m_graphics.getBlobHeight(2802);
		}
		// Centres a piece inside a cell. For example, with a 60-pixel cell and a 40-pixel piece,
		// it sits 10 pixels in from the cell's left edge.
		int posX = SoftConstants.TICTACTOE_BOARD_DX
				+ (SoftConstants.TICTACTOE_BOARD_CELL_DW - blobPieceWidth) / 2;
		int startY = SoftConstants.TICTACTOE_BOARD_DY
				+ (SoftConstants.TICTACTOE_BOARD_CELL_DH - blobPieceHeight) / 2;
		if (blobTTT_O == null) {
			blobTTT_O = getGraphics().getBlob(2802);
		}
		if (blobTTT_X == null) {
			blobTTT_X = getGraphics().getBlob(2803);
		}
		if (blobTTT_highlight == null) {
			blobTTT_highlight = getGraphics().getBlob(2804);
		}
		int cellW = SoftConstants.TICTACTOE_BOARD_CELL_DW + SoftConstants.TICTACTOE_BOARD_CELL_GAP_X;
		int cellH = SoftConstants.TICTACTOE_BOARD_CELL_DH + SoftConstants.TICTACTOE_BOARD_CELL_GAP_Y;
		for (int col = 0; col < 3; col++) {
			int posY = startY;
			for (int row = 0; row < 3; row++) {
				if (m_board[col][row] != -1) {
					// Only cells whose rectangle is dirty are requeued, so every state change must
					// call setSquareDirty for its cell or the change will not appear.
					if (isSquareDirty(col, row)) {
						if ((m_board[col][row] & TICTACTOE_GAMEOVER_HIGHLIGHT) != 0) {
							// Turns the game-over counter into a triangle wave. For example, a
							// counter of 32 gives |32 - 64| = 32, then 64, which becomes alpha 128
							// when doubled again; the counter cycles every 128 ticks.
							int alpha128 = (int) (2L * (AppDefines.AWAbs((int)(m_boardGameOverFlash % 128L - 64L))));
							if ((m_board[col][row] & TICTACTOE_PIECE_MASK) == 0) {
								m_pGameForm.queueBlob(blobTTT_O, posX, posY, 0, alpha128 * 2);
							}
							else {
								m_pGameForm.queueBlob(blobTTT_X, posX, posY, 0, alpha128 * 2);
							}
						}
						else {
							if ((m_board[col][row] & TICTACTOE_PIECE_MASK) == 0) {
								m_pGameForm.queueBlob(blobTTT_O, posX, posY, 0, 255);
							}
							else {
								m_pGameForm.queueBlob(blobTTT_X, posX, posY, 0, 255);
							}
						}
					}
				}
				// Advances by cell size plus gap, matching boardGetRowY, so drawn pieces line up
				// with the hit and dirty rectangles.
				posY += SoftConstants.TICTACTOE_BOARD_CELL_DH + SoftConstants.TICTACTOE_BOARD_CELL_GAP_Y;
			}
			posX += SoftConstants.TICTACTOE_BOARD_CELL_DW + SoftConstants.TICTACTOE_BOARD_CELL_GAP_X;
		}
		if (m_boardHighlight && isSquareDirty(m_highlightCol, m_highlightRow)) {
			if (m_boardGameOverFlash == 0) {
				// During a hint the highlight is shown for the first 25 of every 50 ticks, which
				// makes it blink. It is hidden entirely while the game-over flash runs.
				if (m_highlightFlash == -1 || m_highlightFlash % 50 < 25) {
					int highlightX = SoftConstants.TICTACTOE_BOARD_DX + m_highlightCol * cellW + (cellW - (blobTTT_highlight.getWidth())) / 2;
					int highlightY = SoftConstants.TICTACTOE_BOARD_DY + m_highlightRow * cellH + (cellH - (blobTTT_highlight.getHeight())) / 2;
					m_pGameForm.queueBlob(blobTTT_highlight, highlightX, highlightY, 0, 255);
				}
			}
		}
		for (int trayNo = 0; trayNo < 2; trayNo++) {
			drawTray(trayNo);
		}
		// Redraws the turn banner only when the token area is dirty. The banner is the text for
		// string 2273, a dash and the player's name, plus token blob 2806 or 2807 for the player
		// and blob 638 for a computer player or 639 otherwise.
		if (m_pGameForm.isRectDirty(SoftConstants.TICTACTOE_TOKEN_DX, SoftConstants.TICTACTOE_TOKEN_DY,
				m_pApp.m_graphics.getBlobWidth(2806), m_pApp.m_graphics.getBlobHeight(2806))) {
			int turnposX = SoftConstants.FORM_MINSCREEN_WIDTH / 2;
			String turnText = getResourceManager().getString(2273) + " - "
					+ m_pGameForm.getPlayerName(m_activePlayer);
			m_pGameForm.queueText(turnText, turnposX,
					SoftConstants.TICTACTOE_TURN_TEXT_DY, 1, 0, 255);
			m_pGameForm.queueBlob(m_activePlayer + 2806, SoftConstants.TICTACTOE_TOKEN_DX,
					SoftConstants.TICTACTOE_TOKEN_DY, 0, 255);
			m_pGameForm
					.queueBlob(
							(m_pGameForm.getPlayerType(m_activePlayer) == AppDefinesGameCore.PLAYER_COMPUTER ? 0 : 1) + 638,
							SoftConstants.TICTACTOE_TYPE_TOKEN_DX,
							SoftConstants.TICTACTOE_TYPE_TOKEN_DY, 0, 255);
		}
		drawFloating();
		return AWStatusType.AWSTATUS_OK;
	}

	@Override
	public boolean isMoveDone() {
		return m_doneMove;
	}

	/**
	 * Ends one turn and starts the next: it dirties and deselects both the old and new trays,
	 * redraws the highlight cell and the turn token, and drops any floating piece. m_doneMove is
	 * cleared so the form waits for the new player's move.
	 */
	void setActivePlayer(int a_player) {
		setTrayDirty(m_activePlayer);
		m_counterTrays[m_activePlayer].selected = false;
		m_activePlayer = (byte) a_player;
		m_doneMove = false;
		setSquareDirty(m_highlightCol, m_highlightRow);
		setTrayDirty(m_activePlayer);
		m_counterTrays[m_activePlayer].selected = false;
		m_floating.active = false;
		m_pApp.m_graphics.setRectDirty(SoftConstants.TICTACTOE_TOKEN_DX,
				SoftConstants.TICTACTOE_TOKEN_DY, m_pApp.m_graphics.getBlobWidth(2806),
				m_pApp.m_graphics.getBlobHeight(2806));
	}

	/**
	 * Board highlight and tray selection are mutually exclusive. Turning the board highlight on
	 * deselects the active tray.
	 */
	void boardHighlight(boolean a_highlight) {
		m_boardHighlight = a_highlight;
		setSquareDirty(m_highlightCol, m_highlightRow);
		setTrayDirty(m_activePlayer);
		if (a_highlight && m_counterTrays[m_activePlayer].selected) {
			m_counterTrays[m_activePlayer].selected = false;
		}
	}

	/**
	 * Jumps the highlight to a given cell. It dirties the old cell before the move and the new one
	 * after, so both are redrawn, and it stops any hint flash.
	 */
	void boardHighlightSet(int a_col, int a_row) {
		setSquareDirty(m_highlightCol, m_highlightRow);
		m_highlightFlash = -1;
		m_highlightCol = a_col;
		m_highlightRow = a_row;
		setSquareDirty(m_highlightCol, m_highlightRow);
	}

	/**
	 * Moves the highlight by a step. With one-touch controls, which is also the default when form
	 * 1190 is absent, it moves in reading order and skips occupied cells. Otherwise it steps
	 * freely on each axis and can land on occupied cells.
	 */
	void boardHighlightMove(int a_changeCol, int a_changeRow) {
		boolean quickMove = true;
		CAppUserForm pUserForm = (CAppUserForm) m_pApp.m_uiManager
				.m_formSystem.getForm(1190);
		if (pUserForm != null) {
			quickMove = pUserForm.m_settings.oneTouchControls;
		}
		setSquareDirty(m_highlightCol, m_highlightRow);
		m_highlightFlash = -1;
		if (quickMove) {
			// Quick mode handles only a purely horizontal or purely vertical step, so a diagonal
			// step leaves the highlight where it was.
			if (a_changeCol != 0 && a_changeRow == 0) {
				int newCol = m_highlightCol + a_changeCol;
				int newRow = m_highlightRow;
				// Leaving a row wraps to the other end of the neighbouring row. For example,
				// moving right from (2,0) lands on (0,1), and moving right from (2,2) lands on
				// (0,0).
				if (newCol < 0) {
					newCol = 2;
					if (--newRow < 0)
						newRow = 2;
				} else if (newCol >= 3) {
					newCol = 0;
					if (++newRow >= 3)
						newRow = 0;
				}
				// Keeps stepping past occupied cells. The loop stops if it comes back to the
				// starting cell, which happens when every other cell is full.
				while (m_board[newCol][newRow] != -1
						&& (newCol != m_highlightCol || newRow != m_highlightRow)) {
					newCol += a_changeCol;
					if (newCol < 0) {
						newCol = 2;
						if (--newRow < 0)
							newRow = 2;
					} else if (newCol >= 3) {
						newCol = 0;
						if (++newRow >= 3)
							newRow = 0;
					}
				}
				m_highlightCol = newCol;
				m_highlightRow = newRow;
			}
			// Same as the horizontal case with the axes swapped: leaving a column wraps to the
			// next or previous column, so moving down from (0,2) goes to (1,0).
			if (a_changeCol == 0 && a_changeRow != 0) {
				int newCol = m_highlightCol;
				int newRow = m_highlightRow + a_changeRow;
				if (newRow < 0) {
					newRow = 2;
					if (--newCol < 0)
						newCol = 2;
				} else if (newRow >= 3) {
					newRow = 0;
					if (++newCol >= 3)
						newCol = 0;
				}
				while (m_board[newCol][newRow] != -1
						&& (newCol != m_highlightCol || newRow != m_highlightRow)) {
					newRow += a_changeRow;
					if (newRow < 0) {
						newRow = 2;
						if (--newCol < 0)
							newCol = 2;
					} else if (newRow >= 3) {
						newRow = 0;
						if (++newCol >= 3)
							newCol = 0;
					}
				}
				m_highlightCol = newCol;
				m_highlightRow = newRow;
			}
		} else {
			// Each axis wraps on its own here, so moving left from column 0 goes to column 2 in
			// the same row.
			int newCol = m_highlightCol + a_changeCol;
			int newRow = m_highlightRow + a_changeRow;
			if (newCol < 0) {
				newCol = 2;
			} else if (newCol >= 3) {
				newCol = 0;
			}
			if (newRow < 0) {
				newRow = 2;
			} else if (newRow >= 3) {
				newRow = 0;
			}
			m_highlightCol = newCol;
			m_highlightRow = newRow;
		}
		setSquareDirty(m_highlightCol, m_highlightRow);
	}

	/**
	 * Starts the game-over flash and sets bit 128 on every cell of each row, column or diagonal
	 * whose three pieces match.
	 */
	void boardHighlightGameOver() {
		m_boardGameOverFlash = 1;
		for (int col = 0; col < 3; col++) {
			// Empty cells mask to 15, so three empty cells also match. OR-ing 128 into -1 leaves
			// it -1, however, so empty cells are never marked.
			if ((m_board[col][0] & TICTACTOE_PIECE_MASK) == (m_board[col][1] & TICTACTOE_PIECE_MASK)
					&& (m_board[col][0] & TICTACTOE_PIECE_MASK) == (m_board[col][2] & TICTACTOE_PIECE_MASK)) {
				m_board[col][0] |= TICTACTOE_GAMEOVER_HIGHLIGHT;
				m_board[col][1] |= TICTACTOE_GAMEOVER_HIGHLIGHT;
				m_board[col][2] |= TICTACTOE_GAMEOVER_HIGHLIGHT;
			}
		}
		for (int row = 0; row < 3; row++) {
			if ((m_board[0][row] & TICTACTOE_PIECE_MASK) == (m_board[1][row] & TICTACTOE_PIECE_MASK)
					&& (m_board[0][row] & TICTACTOE_PIECE_MASK) == (m_board[2][row] & TICTACTOE_PIECE_MASK)) {
				m_board[0][row] |= TICTACTOE_GAMEOVER_HIGHLIGHT;
				m_board[1][row] |= TICTACTOE_GAMEOVER_HIGHLIGHT;
				m_board[2][row] |= TICTACTOE_GAMEOVER_HIGHLIGHT;
			}
		}
		// Checks the main diagonal (0,0), (1,1), (2,2), and then below the anti-diagonal (2,0),
		// (1,1), (0,2).
		if ((m_board[0][0] & TICTACTOE_PIECE_MASK) == (m_board[1][1] & TICTACTOE_PIECE_MASK)
				&& (m_board[0][0] & TICTACTOE_PIECE_MASK) == (m_board[2][2] & TICTACTOE_PIECE_MASK)) {
			m_board[0][0] |= TICTACTOE_GAMEOVER_HIGHLIGHT;
			m_board[1][1] |= TICTACTOE_GAMEOVER_HIGHLIGHT;
			m_board[2][2] |= TICTACTOE_GAMEOVER_HIGHLIGHT;
		}
		if ((m_board[2][0] & TICTACTOE_PIECE_MASK) == (m_board[1][1] & TICTACTOE_PIECE_MASK)
				&& (m_board[2][0] & TICTACTOE_PIECE_MASK) == (m_board[0][2] & TICTACTOE_PIECE_MASK)) {
			m_board[2][0] |= TICTACTOE_GAMEOVER_HIGHLIGHT;
			m_board[1][1] |= TICTACTOE_GAMEOVER_HIGHLIGHT;
			m_board[0][2] |= TICTACTOE_GAMEOVER_HIGHLIGHT;
		}
	}

	/**
	 * Selects or deselects the active player's tray. Selecting it turns off the board highlight
	 * and stops any hint flash.
	 */
	void trayHighlight(boolean a_highlight) {
		m_counterTrays[m_activePlayer].selected = a_highlight;
		setSquareDirty(m_highlightCol, m_highlightRow);
		setTrayDirty(m_activePlayer);
		if (a_highlight) {
			if (m_boardHighlight) {
				m_boardHighlight = false;
				m_highlightFlash = -1;
			}
		}
	}

	/**
	 * Sends the floating piece towards the top of the active tray. With a_pickup true it needs at
	 * least one piece in the tray, which is taken out now if nothing is floating yet. With
	 * a_pickup false it heads for the slot one step beyond the top and is counted back in on
	 * arrival.
	 */
	AWStatusType trayMovePiece(boolean a_pickup) {
		AWStatusType status = AWStatusType.AWSTATUS_ERROR;
		if (m_counterTrays[m_activePlayer].pieceCount > 0 || !a_pickup) {
			int posX = m_counterTrays[m_activePlayer].posX + SoftConstants.BLOB_TICTACTOE_SHADOW_DW / 2;
			// Top slot position is base + (count - 1) * stepY. For example, with a base of 200,
			// five pieces and a step of -20, it is 200 - 80 = 120.
			int posY = m_counterTrays[m_activePlayer].posY
					+ (m_counterTrays[m_activePlayer].pieceCount - 1)*m_counterTrays[m_activePlayer].stepY + SoftConstants.BLOB_TICTACTOE_SHADOW_DW/2;
			m_counterTrays[m_activePlayer].selected = false;
			setTrayDirty(m_activePlayer);
			setFloatingDirty();
			m_floating.startTick = m_pApp.m_metrics.getTicks();
			m_floating.metaTargX = m_pApp.pixel2MetaX(posX - m_pApp.m_graphics.getBlobWidth(2802) / 2);
			m_floating.metaTargY = m_pApp.pixel2MetaY(posY - m_pApp.m_graphics.getBlobHeight(2802) / 2);
			if (a_pickup) {
				m_floating.placePiece = 0;
				// If a piece is already floating, no second piece is taken. The existing one is
				// simply retargeted from where it is now.
				if (!m_floating.active) {
					m_counterTrays[m_activePlayer].pieceCount--;
					m_floating.active = true;
					m_floating.x = posX - m_pApp.m_graphics.getBlobWidth(2802) / 2;
					m_floating.y = posY - m_pApp.m_graphics.getBlobHeight(2802) / 2;
					m_floating.metaStartX = m_pApp.pixel2MetaX(m_floating.x);
					m_floating.metaStartY = m_pApp.pixel2MetaY(m_floating.y);
				} else {
					m_floating.metaStartX = m_pApp.pixel2MetaX(m_floating.x);
					m_floating.metaStartY = m_pApp.pixel2MetaY(m_floating.y);
				}
			} else {
				// Puts the target one step beyond the top piece, because the count is only
				// incremented when placePiece 2 arrives in updateFloating.
				m_floating.metaTargY += m_pApp.pixel2MetaY(m_counterTrays[m_activePlayer].stepY);
				if (m_floating.active) {
					m_pApp.m_audio.playSound(4027, 0);
					m_floating.placePiece = 2;
					m_floating.metaStartX = m_pApp.pixel2MetaX(m_floating.x);
					m_floating.metaStartY = m_pApp.pixel2MetaY(m_floating.y);
				}
			}
			setTrayDirty(m_activePlayer);
			setFloatingDirty();
			if (m_counterTrays[m_activePlayer].pieceCount <= 0) {
				m_counterTrays[m_activePlayer].pieceCount = 0;
			}
			status = AWStatusType.AWSTATUS_OK;
		}
		return status;
	}

	/**
	 * Hit test for a tap on the active tray, using the same rectangle as setTrayDirty. With a
	 * negative step the stack grows upwards, so the top is moved up and the height made positive.
	 */
	boolean trayCheckTap(int a_posX, int a_posY) {
		int trayX = m_counterTrays[m_activePlayer].posX;
		int trayY = m_counterTrays[m_activePlayer].posY;
		int height = (m_counterTrays[m_activePlayer].pieceCount - 1) * m_counterTrays[m_activePlayer].stepY;
		int width = SoftConstants.BLOB_TICTACTOE_SHADOW_DW;
		if (height < 0) {
			trayY += height;
			height = -height;
		}
		height += SoftConstants.BLOB_TICTACTOE_SHADOW_DH;
		return a_posX >= trayX && a_posX <= trayX + width && a_posY >= trayY && a_posY <= trayY + height;
	}

	/**
	 * Only succeeds on an empty highlighted cell. If nothing is floating, it first picks up from
	 * the tray, so it returns an error when the tray is empty. The landing cell is read from the
	 * highlight at arrival time, so the highlight should not move while the piece is in flight.
	 */
	AWStatusType boardPlacePiece() {
		AWStatusType status = AWStatusType.AWSTATUS_ERROR;
		if (m_board[m_highlightCol][m_highlightRow] == -1) {
			if (m_floating.active
					|| trayMovePiece(true) == AWStatusType.AWSTATUS_OK) {
				// Aims at the cell centre. setFloatingPos then subtracts half the piece size so
				// the piece's top-left corner is placed there.
				setFloatingPos(
						boardGetColX(m_highlightCol)
								+ SoftConstants.TICTACTOE_BOARD_CELL_DW / 2,
						boardGetRowY(m_highlightRow)
								+ SoftConstants.TICTACTOE_BOARD_CELL_DH / 2);
				m_floating.startTick = m_pApp.m_metrics.getTicks();
				m_floating.metaStartX = m_pApp.pixel2MetaX(m_floating.x);
				m_floating.metaStartY = m_pApp.pixel2MetaY(m_floating.y);
				m_floating.placePiece = 1;
				status = AWStatusType.AWSTATUS_OK;
			}
		}
		return status;
	}

	/**
	 * Takes a centre point in pixels and stores the matching top-left corner as the target in meta
	 * coordinates.
	 */
	void setFloatingPos(int a_posX, int a_posY) {
		m_floating.metaTargX = m_pApp.pixel2MetaX(a_posX - m_pApp.m_graphics.getBlobWidth(2802) / 2);
		m_floating.metaTargY = m_pApp.pixel2MetaY(a_posY - m_pApp.m_graphics.getBlobHeight(2802) / 2);
	}

	int boardGetColX(int a_col) {
		return SoftConstants.TICTACTOE_BOARD_DX
				+ ((SoftConstants.TICTACTOE_BOARD_CELL_DW + SoftConstants.TICTACTOE_BOARD_CELL_GAP_X) * a_col);
	}

	int boardGetRowY(int a_row) {
		return SoftConstants.TICTACTOE_BOARD_DY
				+ ((SoftConstants.TICTACTOE_BOARD_CELL_DH + SoftConstants.TICTACTOE_BOARD_CELL_GAP_Y) * a_row);
	}

	/**
	 * Converts a pixel X to a column by integer division by the cell pitch. For example, with a
	 * board X of 10 and a pitch of 50, X 115 gives (115 - 10) / 50 = 2. Gap pixels count as the
	 * cell before them, and positions left of the board or past column 2 give -1.
	 */
	int boardGetXCol(int a_posX) {
		int pos = -1;
		if (a_posX >= SoftConstants.TICTACTOE_BOARD_DX) {
			pos = (a_posX - SoftConstants.TICTACTOE_BOARD_DX)
					/ (SoftConstants.TICTACTOE_BOARD_CELL_DW + SoftConstants.TICTACTOE_BOARD_CELL_GAP_X);
			if (pos >= 3) {
				pos = -1;
			}
		}
		return pos;
	}

	int boardGetYRow(int a_posY) {
		int pos = -1;
		if (a_posY >= SoftConstants.TICTACTOE_BOARD_DY) {
			pos = (a_posY - SoftConstants.TICTACTOE_BOARD_DY)
					/ (SoftConstants.TICTACTOE_BOARD_CELL_DH + SoftConstants.TICTACTOE_BOARD_CELL_GAP_Y);
			if (pos >= 3) {
				pos = -1;
			}
		}
		return pos;
	}

	/**
	 * Flattens the board in row-major order, so index = row * 3 + col. showHint relies on this
	 * layout when it maps a changed index back to a cell.
	 */
	AWStatusType readBoardToArray(byte[] a_pBoardArray) {
		int boardPos = 0;
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 3; col++) {
				a_pBoardArray[boardPos] = m_board[col][row];
				++boardPos;
			}
		}
		return AWStatusType.AWSTATUS_OK;
	}

	@Override
	public void showHint() {
		if (m_floating.active) {
			return;
		}
		int boardLength = 9;
		int aiLookAhead = 3;
		ArrayWrapper boardArray = new ArrayWrapper(boardLength);
		readBoardToArray(boardArray.m_array);
		ArrayWrapper returnArray = new ArrayWrapper(boardLength);
		if (((CAppGameTicTacToeAI) m_pGameForm.m_pAI).minimaxAlgorithmHourglassEnabled(aiLookAhead,
				boardArray, returnArray, m_activePlayer) == AWStatusType.AWSTATUS_OK) {
			for (int arrayPos = 0; arrayPos < boardLength; arrayPos++) {
				if (boardArray.m_array[arrayPos] != returnArray.m_array[arrayPos]) {
					if (returnArray.m_array[arrayPos] == m_activePlayer) {
						int col = arrayPos % 3;
						int row = arrayPos / 3;
						m_boardHighlight = true;
						boardHighlightSet(col, row);
						m_highlightFlash = 0;
						break;
					}
				}
			}
		}
	}

	public void resetHint() {
		m_highlightFlash = -1;
	}

	/**
	 * Packs the nine cells into 2-bit fields of one int, column by column, so cell (col,row) sits
	 * at bit 2 * (col * 3 + row) and 3 stands for empty. It then writes the int at offset 0, the
	 * active player at byte 4 and the two tray counts at bytes 5 and 6.
	 */
	public AWStatusType saveUndoBoard(byte[] newHeader) {
		int board = 0;
		int value = 0;
		int boardPos = 0;
		for (int col = 0; col < 3; col++) {
			for (int row = 0; row < 3; row++) {
				value = 3;
				if (m_board[col][row] != -1) {
					value = m_board[col][row];
				}
				board |= (value << boardPos);
				boardPos += 2;
			}
		}
		AWWireFormat.BUFFERWRITE_INT(newHeader, 0, board);
		AWWireFormat.BUFFERWRITE_BYTE(newHeader, 4, m_activePlayer);
		int trayPieces = m_counterTrays[0].pieceCount;
		// A piece that is still floating counts as in its owner's tray, so restoring this header
		// gives back the full count.
		if(m_floating.active && m_activePlayer == 0) {
			 trayPieces++;
		}
		AWWireFormat.BUFFERWRITE_BYTE(newHeader, 5, (byte)trayPieces); 
		trayPieces = m_counterTrays[1].pieceCount;
			if(m_floating.active && m_activePlayer == 1) {
				 trayPieces++;
			}
		AWWireFormat.BUFFERWRITE_BYTE(newHeader, 6, (byte)trayPieces);
		return AWStatusType.AWSTATUS_OK;
	}

	/**
	 * Reverses saveUndoBoard using the same column-major 2-bit layout, turning 3 back into -1. It
	 * first clears the tray selection and drops the floating piece, and it marks the whole screen
	 * dirty because any cell may change.
	 */
	public AWStatusType restoreUndoBoard(byte[] oldHeader) {
		int value = 0;
		int boardPos = 0;
		trayHighlight(false);
		m_floating.active = false;
		int board = AWWireFormat.BUFFERREAD_INT(oldHeader, 0);
		for (int col = 0; col < 3; col++) {
			for (int row = 0; row < 3; row++) {
				value = ((board >> boardPos) & 3);
				m_board[col][row] = (byte) ((value == 3) ? -1 : value);
				boardPos += 2;
			}
		}
		m_activePlayer = AWWireFormat.BUFFERREAD_BYTE(oldHeader, 4);
		m_counterTrays[0].pieceCount = AWWireFormat.BUFFERREAD_BYTE(oldHeader, 5);
		m_counterTrays[1].pieceCount = AWWireFormat.BUFFERREAD_BYTE(oldHeader, 6);
		m_pApp.m_graphics.setScreenDirty();
		return AWStatusType.AWSTATUS_OK;
	}

	/**
	 * Dirty and hit rectangles cover the cell only, without the gap. The pitch used to place them
	 * includes the gap.
	 */
	public void setSquareDirty(int a_col, int a_row) {
		int posX = boardGetColX(a_col);
		int posY = boardGetRowY(a_row);
		m_pGameForm.setRectDirty(posX, posY, SoftConstants.TICTACTOE_BOARD_CELL_DW, SoftConstants.TICTACTOE_BOARD_CELL_DH);
	}

	public boolean isSquareDirty(int a_col, int a_row) {
		int posX = boardGetColX(a_col);
		int posY = boardGetRowY(a_row);
		return m_pGameForm.isRectDirty(posX, posY, SoftConstants.TICTACTOE_BOARD_CELL_DW, SoftConstants.TICTACTOE_BOARD_CELL_DH);
	}

	/**
	 * Covers the whole piece stack. For example, five pieces with a step of -20 give a top 80
	 * pixels above the base and a height of 80 plus the shadow height.
	 */
	public void setTrayDirty(int a_tray) {
		int trayX = m_counterTrays[a_tray].posX;
		int trayY = m_counterTrays[a_tray].posY;
		int height = (m_counterTrays[a_tray].pieceCount - 1)
				* m_counterTrays[a_tray].stepY;
		int width = SoftConstants.BLOB_TICTACTOE_SHADOW_DW;
		if (height < 0) {
			trayY += height;
			height = -height;
		}
		height += SoftConstants.BLOB_TICTACTOE_SHADOW_DH;
		m_pGameForm.setRectDirty(trayX, trayY, width, height);
	}

	/**
	 * Draws pieceCount pieces from the base outwards. If the tray is selected, it centres blob
	 * 2805 over the top piece; that is why posY steps back once after the loop, which leaves it
	 * one step past the last piece.
	 */
	public void drawTray(int a_tray) {
		int trayX = m_counterTrays[a_tray].posX;
		int trayY = m_counterTrays[a_tray].posY;
		int height = (m_counterTrays[a_tray].pieceCount - 1) * m_counterTrays[a_tray].stepY;
		int width = SoftConstants.BLOB_TICTACTOE_SHADOW_DW;
		if (height < 0) {
			trayY += height;
			height = -height;
		}
		height += SoftConstants.BLOB_TICTACTOE_SHADOW_DH;
		if (m_pGameForm.isRectDirty(trayX, trayY, width, height)) {
			int posX = trayX;
			int posY = m_counterTrays[a_tray].posY;
			for (int pos = 0; pos < m_counterTrays[a_tray].pieceCount; pos++) {
				if (a_tray == 0) {
					m_pGameForm.queueBlob(blobTTT_O, posX, posY, 0, 255);
				} else {
					m_pGameForm.queueBlob(blobTTT_X, posX, posY, 0, 255);
				}
				posY += m_counterTrays[a_tray].stepY;
			}
			if (m_counterTrays[a_tray].selected) {
				posX -= (m_pApp.m_graphics.getBlobWidth(2805) - m_pApp.m_graphics.getBlobWidth(2802)) / 2;
				posY -= m_counterTrays[a_tray].stepY;
				posY -= (m_pApp.m_graphics.getBlobHeight(2805) - m_pApp.m_graphics.getBlobHeight(2802)) / 2;
				m_pGameForm.queueBlob(2805, posX, posY, 0, 255);
			}
		}
	}

	/**
	 * Moves the floating piece linearly in meta coordinates. For example, a start of 0, a target
	 * of 1000, 25 elapsed ticks and a move time of 100 give 250. The move time is the fast
	 * constant when the user form's fastCPU setting is on, and the slow one otherwise.
	 */
	public void updateFloating() {
		if (m_floating.active) {
			int tickDiff = m_pApp.m_metrics.getTicks() - m_floating.startTick;
		    int moveTime = AppDefinesTicTacToe.TICTACTOE_FLOAT_SPEED_SLOW;
			CAppUserForm pUserForm = (CAppUserForm) m_pApp.m_uiManager.m_formSystem.getForm(1190);
			if (pUserForm != null) {
				if (pUserForm.m_settings.fastCPU) {
					moveTime = AppDefinesTicTacToe.TICTACTOE_FLOAT_SPEED_FAST;  // For fast cpu's
				}
				else {
					moveTime = AppDefinesTicTacToe.TICTACTOE_FLOAT_SPEED_SLOW;
				}
			}
			// Dirties the old position before moving and the new one afterwards, so both the
			// vacated and the newly covered areas are redrawn.
			setFloatingDirty();
			m_pApp.resetFrameCounter();
			if (tickDiff < moveTime) {
				m_floating.x = m_pApp
						.meta2PixelX(m_floating.metaStartX + (m_floating.metaTargX - m_floating.metaStartX) * tickDiff / moveTime);
				m_floating.y = m_pApp
						.meta2PixelY(m_floating.metaStartY + (m_floating.metaTargY - m_floating.metaStartY) * tickDiff / moveTime);
			}
			else {
				m_floating.x = m_pApp.meta2PixelX(m_floating.metaTargX);
				m_floating.y = m_pApp.meta2PixelY(m_floating.metaTargY);
			}
			// Arrival is tested in pixels after rounding. A piece that has reached its target with
			// placePiece 0 stays active, because neither case below handles that value.
			if (m_floating.x == m_pApp.meta2PixelX(m_floating.metaTargX) && m_floating.y == m_pApp.meta2PixelY(m_floating.metaTargY)) {
				int waveId;
				if (CAWFTools.random(100) > 49) {
					waveId = 4005;
				}
				else {
					waveId = 4006;
				}
				switch (m_floating.placePiece) {
				case 1:
					{
						// For a human player the undo state is pushed before the board is written,
						// so the undo snapshot is taken without the new piece.
						CAppGameTicTacToeForm pGameForm = (CAppGameTicTacToeForm) m_pApp.m_uiManager.m_formSystem.getForm(1010);
						if (pGameForm.getPlayerType(m_activePlayer) == AppDefinesGameCore.PLAYER_HUMAN) {
							pGameForm.undoPushState();
						}
						m_floating.active = false;
						m_board[m_highlightCol][m_highlightRow] = m_activePlayer;
						setSquareDirty(m_highlightCol, m_highlightRow);
						m_pApp.m_audio.playSound(waveId, 0);
						// gameOver only tests lines of the player who just moved, so it has to run
						// before the active player changes.
						if (gameOver()) {
							doGameOver();
						} else {
							m_doneMove = true;
						}
						break;
					}
				// A returned piece is added back to the tray. The tray is dirtied both before and
				// after the count changes because its rectangle grows.
				case 2:
					setTrayDirty(m_activePlayer);
					m_floating.active = false;
					m_counterTrays[m_activePlayer].pieceCount++;
					setTrayDirty(m_activePlayer);
					m_pApp.m_audio.playSound(waveId, 0);
					break;
				}
			}
			setFloatingDirty();
		}
	}

	/**
	 * The dirty rectangle is offset up and left by the shadow-hold constants from the piece's
	 * stored position. drawFloating uses the same rectangle, so the two must change together.
	 */
	public void setFloatingDirty() {
		if (m_floating.active) {
				int posX = m_floating.x;
				int posY = m_floating.y;
				int width = SoftConstants.TICTACTOE_TRAY_SHADOWHOLD_OFFSET_X;
				int height = SoftConstants.TICTACTOE_TRAY_SHADOWHOLD_OFFSET_Y;
				m_pGameForm.setRectDirty(posX - SoftConstants.TICTACTOE_TRAY_SHADOWHOLD_OFFSET_X, posY
						- SoftConstants.TICTACTOE_TRAY_SHADOWHOLD_OFFSET_Y, width, height);
		}
	}

	public void drawFloating() {
		if (m_floating.active) {
			int posX = m_floating.x;
			int posY = m_floating.y;
			int width = SoftConstants.TICTACTOE_TRAY_SHADOWHOLD_OFFSET_X;
			int height = SoftConstants.TICTACTOE_TRAY_SHADOWHOLD_OFFSET_Y;
			if (m_pGameForm.isRectDirty(posX - SoftConstants.TICTACTOE_TRAY_SHADOWHOLD_OFFSET_X,
					posY - SoftConstants.TICTACTOE_TRAY_SHADOWHOLD_OFFSET_Y, width, height)) {
				if (m_activePlayer == 0) {
					m_pGameForm.queueBlob(blobTTT_O, posX
							- SoftConstants.TICTACTOE_TRAY_SHADOWHOLD_OFFSET_X, posY
							- SoftConstants.TICTACTOE_TRAY_SHADOWHOLD_OFFSET_Y, 0, 255);
				}
				else {
					m_pGameForm.queueBlob(blobTTT_X, posX
							- SoftConstants.TICTACTOE_TRAY_SHADOWHOLD_OFFSET_X, posY
							- SoftConstants.TICTACTOE_TRAY_SHADOWHOLD_OFFSET_Y , 0, 255);
				}
			}
		}
	}

	/**
	 * Builds a 9-bit mask of the active player's cells, with bit index row * 3 + col, and a mask
	 * of all filled cells. A full board with no line still returns true, leaving m_winPlayer at -1
	 * for a draw.
	 */
	public boolean gameOver() {
		boolean gameOver = false;
		int bitBoard = 0;
		int fillBoard = 0;
		for (int col = 0; col < 3; col++) {
			for (int row = 0; row < 3; row++) {
				int bit = 1 << (row * 3 + col);
				if (m_board[col][row] != -1) {
					fillBoard |= bit;
				}
				// Clearing bit 128 lets highlighted winning cells still match, and empty cells
				// (-1) never equal 0 or 1.
				if ((m_board[col][row] & ~TICTACTOE_GAMEOVER_HIGHLIGHT) == m_activePlayer) {
					bitBoard |= bit;
				}
			}
		}
		m_winPlayer = -1;
		// 7, 56 and 448 are rows 0, 1 and 2; 73, 146 and 292 are columns 0, 1 and 2; 84 is (2,0),
		// (1,1), (0,2); and 273 is (0,0), (1,1), (2,2).
		if ((bitBoard & 7) == 7 || (bitBoard & 0x38) == 56 || (bitBoard & 0x1c0) == 448
				|| (bitBoard & 0x49) == 73 || (bitBoard & 0x92) == 146 || (bitBoard & 0x124) == 292
				|| (bitBoard & 0x54) == 84 || (bitBoard & 0x111) == 273) {
			m_winPlayer = m_activePlayer;
			gameOver = true;
		}
		if ((fillBoard & 0x1ff) == 511) {
			gameOver = true;
		}
		return gameOver;
	}

	/**
	 * Tells the form the game is over, starts the winning-line flash and plays a sound: 4024 for a
	 * draw, 4028 when a human won and 4030 otherwise.
	 */
	public void doGameOver() {
		m_pGameForm.startGameOver();
		boardHighlightGameOver();
		if (m_winPlayer == -1) {
			m_pApp.m_audio.playSound(4024, 0);
		} else if (m_pGameForm.getPlayerType(m_winPlayer) == AppDefinesGameCore.PLAYER_HUMAN) {
			m_pApp.m_audio.playSound(4028, 0);
		} else {
			m_pApp.m_audio.playSound(4030, 0);
		}
	}

	public int getWinner() {
		return m_winPlayer;
	}

	public int getActivePlayer() {
		return m_activePlayer;
	}

	@Override
	protected AWStatusType xmlSerialise(CAWXMLNode a_theNode) {
		AWStatusType status = AWStatusType.AWSTATUS_OK;
		for (int col = 0; col < 3; col++) {
			for (int row = 0; row < 3; row++) {
				m_board[col][row] = a_theNode.addValue("m_board" + col
						+ "." + row, m_board[col][row], (byte) -1);
			}
		}
		m_doneMove = a_theNode.addBoolean("m_doneMove", m_doneMove, false);
		m_activePlayer = a_theNode.addValue("m_activePlayer", m_activePlayer, (byte) 0);
		m_winPlayer = a_theNode.addValue("m_winPlayer", m_winPlayer, (byte) -1);
		m_boardHighlight = a_theNode.addBoolean("m_boardHighlight", m_boardHighlight, true);
		m_highlightCol = a_theNode.addValue("m_highlightCol", m_highlightCol, 1);
		m_highlightRow = a_theNode.addValue("m_highlightRow", m_highlightRow, 1);
		m_counterTrays[0].selected = a_theNode.addBoolean(
				"m_counterTrays.0.selected", m_counterTrays[0].selected, false);
		m_counterTrays[0].pieceCount = a_theNode.addValue(
				"m_counterTrays.0.pieceCount", m_counterTrays[0].pieceCount, 0);
		m_counterTrays[1].selected = a_theNode.addBoolean(
				"m_counterTrays.1.selected", m_counterTrays[1].selected, false);
		m_counterTrays[1].pieceCount = a_theNode.addValue(
				"m_counterTrays.1.pieceCount", m_counterTrays[1].pieceCount, 0);
		m_floating.active = a_theNode.addBoolean("m_floating.active",
				m_floating.active, false);
		m_floating.placePiece = a_theNode.addValue(
				"m_floating.placePiece", m_floating.placePiece, 0);
		m_boardGameOverFlash = a_theNode.addValue(
				"m_boardGameOverFlash", m_boardGameOverFlash, 0);
		return status;
	}

	/**
	 * Also set again in init(). The board relies on this parent form for dirty rectangles, blob
	 * and text queuing and player data.
	 */
	CAppGameTicTacToeForm		m_pGameForm = (CAppGameTicTacToeForm) getParent(1002);
	CAWFApplication				m_pApp = getApplication();
	byte[][]					m_board;
	boolean						m_doneMove;
	byte						m_activePlayer;
	byte						m_winPlayer;
	boolean						m_boardHighlight;
	/**
	 * Hint flash tick counter. -1 means no flash is running.
	 */
	int							m_highlightFlash;
	int							m_highlightCol;
	int							m_highlightRow;
	/**
	 * Two trays, indexed by player number. selected marks the tray the player has picked up from.
	 */
	CounterTray[]				m_counterTrays;
	/**
	 * The single piece in flight. placePiece is 0 for a move to a tray slot, 1 for landing on the
	 * board and 2 for returning to the tray.
	 */
	FloatingPiece				m_floating;
	/**
	 * 0 means no game-over flash. boardHighlightGameOver sets it to 1 and update keeps advancing
	 * it.
	 */
	int							m_boardGameOverFlash;
	int							TICTACTOE_PIECE_MASK;
	int							TICTACTOE_GAMEOVER_MASK;
	int							TICTACTOE_GAMEOVER_HIGHLIGHT;
	AWBlob						blobTTT_O;
	AWBlob						blobTTT_X;
	AWBlob						blobTTT_highlight;
	/**
	 * -1 until draw reads the size of blob 2802.
	 */
	int							blobPieceWidth;
	int							blobPieceHeight;
}
