package com.drarolix.reversi;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.CAWFTools;
import com.drarolix.boardgames.AppDefines;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.boardgames.forms.CAppAlertForm;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWWireFormat;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.gamecore.AppDefinesGameCore;
import com.drarolix.gamecore.ArrayWrapper;
import com.drarolix.gamecore.CAppGameCoreBoard;
import com.drarolix.gamecore.CounterTray;
import com.drarolix.gamecore.FloatingPiece;

/***********************************************************************
 * CAppGameReversiBoard class
 *****/
class CAppGameReversiBoard extends CAppGameCoreBoard
{
	/**************************************************************************
	*	Variables
	***************************************************************************/

	// Local Cached Variables
	private CAppApplication m_pApp = (CAppApplication)getApplication();        // My application pointer
	CAppGameReversiForm m_pGameForm = (CAppGameReversiForm) getParent(1002);
	ReversiPieceType[][]	m_board;		    // Board of pieces
	/**
	 * -1 while the game is running or on a draw.
	 */
	int 					m_winPlayer;		// Winning player on game over (-1 - Stale)
	/**
	 * Index 0 holds the winner's count and index 1 the loser's, not one count per player.
	 */
	int 					m_winCount[] = new int[2];  // Count of pieces per player on a won game
	boolean					m_boardKeyHighlight;// Is highlight cursor active?
	ReversiCoordType		m_boardKeyHighlightCoord;

	ReversiCoordType		m_boardHintHighlightCoord;
	/**
	 * While active it counts up from 125 and drives the hint pulse in draw.
	 */
	int 					m_boardHintHighlight;// When AI hint active -1=Off, Else counts from 0 upwards

	CounterTray[]			m_counterTrays = new CounterTray[2];

	FloatingPiece			m_floating;

	 /**
	  * The low nibble of a board value is the piece and the high nibble holds game-over flags.
	  */
	 int REVERSI_PIECE_MASK = 0x0F;
	 int REVERSI_GAMEOVER_MASK = 0xF0;
	 int REVERSI_GAMEOVER_HIGHLIGHT = 1 << 7;

	// Local variables
	boolean					m_doneMove;
	byte					m_activePlayer;
	/**
	 * Added to the turn token's blob index in draw, and decays to zero in update.
	 */
	int 					m_playerTokenOffset;
	/**
	 * Zero means no game-over flash. Any other value is the flash's tick counter.
	 */
	int 					m_boardGameOverFlash;


	/***********************************************************************
	 * Constructor
	 *
	 *	Inputs:
	 *		a_pParent: Parent AWF Object
	 * Returns:
	 *		N/A
	 *****/
	public CAppGameReversiBoard( CAWFObject a_pParent )
	{
		// Allow the base class to initialize first
		super( a_pParent);

		// The board is indexed [col][row]. A value of -1 means empty, and 0 or 1 is the player.
		m_board = new ReversiPieceType[8][8];
		m_winPlayer = -1;
		m_winCount[0] = 0;
        m_winCount[1] = 0;
        m_boardKeyHighlight = true;

        m_counterTrays[0] = 			new CounterTray();
        m_counterTrays[1] =  			new CounterTray();
		m_floating =					new FloatingPiece();

		// Set our name
		setObjectName( "boardrev" );
		initObject( 2003 );

		// Grab parent form object pointer
		m_pGameForm = (CAppGameReversiForm) getParent(1002);

		// Clear our board array
		for (int col = 0; col < 8; col++)
		{
			for (int row = 0; row < 8; row++)
			{
				m_board[col][row] = new ReversiPieceType();
				m_board[col][row].value = -1;
				m_board[col][row].reqValue = -1;
				// blobBase plus blobOffset gives the piece image, so offset 0 or 1 selects the
				// player's colour.
				m_board[col][row].blobBase = 3200;
                m_board[col][row].blobShadowBase = 0xFFFF;
                m_board[col][row].blobOffset = 0;
				m_board[col][row].animTimer = 0;
			}
		}

		//other core vars
		m_doneMove = false;

		m_activePlayer = 0;
		m_playerTokenOffset = 0;

		m_winPlayer = -1;
		m_boardKeyHighlightCoord = new ReversiCoordType();

		m_boardHintHighlightCoord = new ReversiCoordType();
		m_boardKeyHighlight = true;

		m_boardKeyHighlightCoord.col = 4;
		m_boardKeyHighlightCoord.row = 4;

		m_boardHintHighlight = -1;
		m_boardHintHighlightCoord.col = 0;
		m_boardHintHighlightCoord.row = 0;
		m_boardGameOverFlash = 0;

		//Tray data
		m_counterTrays[0].selected = false;
		m_counterTrays[0].pieceCount = 0;
		m_counterTrays[0].posX = 0;
		m_counterTrays[0].posY = 0;
		m_counterTrays[0].stepY = 0;

		m_counterTrays[1].selected = false;
		m_counterTrays[1].pieceCount = 0;
		m_counterTrays[1].posX = 0;
		m_counterTrays[1].posY = 0;
		m_counterTrays[1].stepY = 0;

		// Floating data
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

	/***********************************************************************
	 * init
	 *
	 * Description:
	 *		Init our board member variables
	 *
	 *	Inputs:
	 *		N/A
	 * Returns:
	 *		N/A
	 *****/
	 void init()
	{
		//Board data
		for (int col = 0; col < 8; col++)
		{
			// Resets everything, including the cursor (to 4,4), the tray positions and the tray
			// step directions, then sets up the four opening pieces.
			for (int row = 0; row < 8; row++)
			{
				m_board[col][row].value = -1;
				m_board[col][row].reqValue = -1;
				m_board[col][row].blobBase = 3200;
                m_board[col][row].blobShadowBase = 0xFFFF;
                m_board[col][row].blobOffset = 0;
				m_board[col][row].animTimer = 0;
			}
		}

		//other core vars
		m_doneMove = false;

		m_activePlayer = 0;
		m_playerTokenOffset = 0;

		m_winPlayer = -1;
		m_boardKeyHighlight = true;

		m_boardKeyHighlightCoord.col = 4;
		m_boardKeyHighlightCoord.row = 4;

		m_boardHintHighlight = -1;
		m_boardHintHighlightCoord.col = 0;
		m_boardHintHighlightCoord.row = 0;
		m_boardGameOverFlash = 0;

		//Tray data
		m_counterTrays[0].selected = false;
		// Each player starts with 30 pieces in their tray.
		m_counterTrays[0].pieceCount = AppDefinesReversi.REVERSI_MAX_PIECECOUNT;
		m_counterTrays[0].posX = SoftConstants.REVERSI_TRAY_DX;
		m_counterTrays[0].posY = SoftConstants.REVERSI_TRAY_1_DY;
		m_counterTrays[0].stepY = SoftConstants.REVERSI_TRAY_OFFSET_Y;

		m_counterTrays[1].selected = false;
		m_counterTrays[1].pieceCount = AppDefinesReversi.REVERSI_MAX_PIECECOUNT;
		m_counterTrays[1].posX = SoftConstants.REVERSI_TRAY_DX;
		m_counterTrays[1].posY = SoftConstants.REVERSI_TRAY_2_DY;
		// Tray 1 stacks upward, so its step is negated.
		m_counterTrays[1].stepY = -SoftConstants.REVERSI_TRAY_OFFSET_Y;

		// Floating data
		m_floating.active = false;
		m_floating.placePiece = 0;
		m_floating.x = 0;
		m_floating.y = 0;
		m_floating.startTick = 0;
		m_floating.metaStartX = 0;
		m_floating.metaStartY = 0;
		m_floating.metaTargX = 0;
		m_floating.metaTargY = 0;

		//Opener
		m_board[3][3].value = 0;
		// value and reqValue must match, or update() would start a flip. blobOffset selects image
		// 3200 + player.
		m_board[3][3].reqValue = 0;
		m_board[3][3].blobOffset = 0;

		m_board[4][4].value = 0;
		m_board[4][4].reqValue = 0;
		m_board[4][4].blobOffset = 0;

		m_board[3][4].value = 1;
		m_board[3][4].reqValue = 1;
		m_board[3][4].blobOffset = 1;

		m_board[4][3].value = 1;
		m_board[4][3].reqValue = 1;
		m_board[4][3].blobOffset = 1;

	}

	/***********************************************************************
	 * clear
	 *
	 * Description:
	 *		Clear our array
	 *
	 *	Inputs:
	 * 		N/A
	 * Returns:
	 *		N/A
	 *****/
	 void clear()
	{
		//Board data
		for (int col = 0; col < 8; col++)
		{
			// Unlike init, clear keeps the cursor position, the active player and the tray
			// positions and steps.
			for (int row = 0; row < 8; row++)
			{
				m_board[col][row].value = -1;
				m_board[col][row].reqValue = -1;
				m_board[col][row].blobBase = 3200;
                m_board[col][row].blobShadowBase = 0xFFFF;
                m_board[col][row].blobOffset = 0;
				m_board[col][row].animTimer = 0;
			}
		}

		//other core vars
		m_winPlayer = -1;

		// The key highlight is kept as is

		m_boardHintHighlight = -1;
		m_boardHintHighlightCoord.col = 0;
		m_boardHintHighlightCoord.row = 0;
		m_boardGameOverFlash = 0;

		//Tray data
		m_counterTrays[0].selected = false;
		m_counterTrays[0].pieceCount = AppDefinesReversi.REVERSI_MAX_PIECECOUNT;

		m_counterTrays[1].selected = false;
		m_counterTrays[1].pieceCount = AppDefinesReversi.REVERSI_MAX_PIECECOUNT;

		// Floating data
		m_floating.active = false;
		m_floating.placePiece = 0;
		m_floating.x = 0;
		m_floating.y = 0;
		m_floating.startTick = 0;
		m_floating.metaStartX = 0;
		m_floating.metaStartY = 0;
		m_floating.metaTargX = 0;
		m_floating.metaTargY = 0;

		//Opener
		m_board[3][3].value = 0;
		m_board[3][3].reqValue = 0;
		m_board[3][3].blobOffset = 0;

		m_board[4][4].value = 0;
		m_board[4][4].reqValue = 0;
		m_board[4][4].blobOffset = 0;

		m_board[3][4].value = 1;
		m_board[3][4].reqValue = 1;
		m_board[3][4].blobOffset = 1;

		m_board[4][3].value = 1;
		m_board[4][3].reqValue = 1;
		m_board[4][3].blobOffset = 1;

	}

	/***********************************************************************
	 * update
	 *
	 * Description:
	 *		Update function - called from base class derivatives
	 *
	 *	Inputs:
	 *		N/A
	 * Returns:
	 *		AWStatusType
	 *****/
	 public AWStatusType update()
	{
		int deltaTicks;
		boolean stillMoving = false;
		int movedCount = 0;

		m_pApp.m_metrics.getDeltaSeconds( 0, 5);
		deltaTicks = m_pApp.m_metrics.getDeltaTicks(0, 25);

		// Check board for pieces needing moves

		for (int col = 0; col < 8; col++)
		{
			for (int row = 0; row < 8; row++)
			{
				//mark each piece dirty to be re-drawn
				setSquareDirty(col,row);

				//piece is trying to move
				if(m_board[col][row].value != -1 && (m_board[col][row].value & REVERSI_PIECE_MASK) != m_board[col][row].reqValue)
				{
					// This piece's shown value differs from its requested value, so it is
					// mid-flip. The mask strips the game-over flag so flashing pieces are not
					// taken for flips.
					movedCount++;

					// The timer may start negative (see boardPieceDown), which delays this piece's
					// flip until it climbs past zero.
					m_board[col][row].animTimer	+=	deltaTicks;

					// A flip completes once the timer exceeds 25 ticks. Example: a piece queued at
					// -30 completes after more than 55 ticks.
					if(m_board[col][row].animTimer > AppDefinesReversi.REVERSI_PIECESWAP_SWAPTIME)
					{
						int KMIDINOTE_BOILER_FLAT = 0;
                      	int note = KMIDINOTE_BOILER_FLAT + ( ((8 - row)*12)/8 ) - 6;
                      	int soundpan;

                      	if(m_activePlayer == 0)
                      	{
							soundpan = note + 2;
                      	}

						//Finished move

						m_board[col][row].value = m_board[col][row].reqValue;
						m_board[col][row].blobOffset = m_board[col][row].value * 1;
						m_board[col][row].animTimer = 0;

                        //mark pieces dirty again due to change over
						setSquareDirty(col,row);

						m_pApp.m_audio.playSound( 4003, 0 );
					}
					else
					{
						// In move
						if(m_board[col][row].animTimer > 0)
						{
							// With integer division, xt stays 0 for timer values 1 to 25, so the
							// old colour's image is kept until the flip completes.
							int xt = (m_board[col][row].animTimer * 1) / AppDefinesReversi.REVERSI_PIECESWAP_SWAPTIME;

							if(m_board[col][row].value > m_board[col][row].reqValue)
							{
								m_board[col][row].blobOffset = 1- xt;
							}
							else
							{
								m_board[col][row].blobOffset = xt;
							}

							setSquareDirty(col,row);
						}

						//continue animation
						stillMoving = true;
					}

					setSquareDirty(col,row);

					m_pApp.resetFrameCounter();
				}

				if( (m_boardGameOverFlash != 0) && ((m_board[col][row].value & REVERSI_GAMEOVER_HIGHLIGHT) != 0) )
					setSquareDirty(col,row);
			}
		}

		// Update the game over flash
		if( m_boardGameOverFlash != 0)
		{
			m_pApp.resetFrameCounter();
			// The flash only advances while non-zero, so boardHighlightGameOver's starting value
			// of 1 is what switches it on.
			m_boardGameOverFlash += m_pApp.m_metrics.getDeltaTicks(0, 25);
		}

		// Update hint
		if (m_boardHintHighlight != -1l)
		{
			// The hint counter only grows, and draw folds it into a repeating pulse. resetHint
			// sets it back to -1.
			m_boardHintHighlight +=	deltaTicks;
			setSquareDirty(m_boardHintHighlightCoord.col,m_boardHintHighlightCoord.row);
			m_pApp.resetFrameCounter();
		}

		// movedCount counts pieces still flipping at the start of this frame. The end-of-move
		// check therefore fires exactly once, in the frame where the last flip finishes, and not
		// again on later frames.
		if( !stillMoving && movedCount > 0 )
		{
			if ( boardIsGameOver() )
				boardDoGameOver();
			else
				m_doneMove = true;
		}


		floatingUpdate();

		// Update the token
        // NOTE: Always make call to set form dirty but we can allow the
        // applications dirty handling to do the optimization
        if( m_playerTokenOffset != 0 )
        {
            // The token offset decays by one per update toward zero. draw adds it to the token
            // blob index.
            if ( m_playerTokenOffset > 0 )
                m_playerTokenOffset--;
            else
                m_playerTokenOffset++;

            m_pGameForm.setRectDirty(SoftConstants.REVERSI_TOKEN_DX, SoftConstants.REVERSI_TOKEN_DY, m_pApp.m_graphics.getBlobWidth( 3200 ), m_pApp.m_graphics.getBlobHeight( 3200 ) );
        }

	    return AWStatusType.AWSTATUS_OK;
	}

    /***********************************************************************
    * drawBack
    *
    * Description:
    *     Draw the background - this is the static draws without the dirty
    *     rect system.
    *
    * Inputs:
    *     N/A
    *
    *	Returns:
    *			AWStatusType
    *****/
    public AWStatusType drawBack()
    {
    	AWStatusType status = AWStatusType.AWSTATUS_OK;

        // Draw board background
    	for (int column = 0; column < 8; column++)
		{
			for (int row = 0; row < 8; row++)
			{
				m_pGameForm.queueBlob( 3204, boardGetColX(column), boardGetRowY(row), 0, 0xFF );
			}
		}

        m_pApp.m_graphics.getBlobWidth( 803 );
        int edgewidth = m_pApp.m_graphics.getBlobHeight( 803 );
        int boardwidth = ((SoftConstants.REVERSI_BOARD_CELL_DW+SoftConstants.REVERSI_BOARD_CELL_GAP_X)*8);

        m_pGameForm.queueBlob( 803, SoftConstants.REVERSI_BOARD_DX-edgewidth, SoftConstants.REVERSI_BOARD_DY - edgewidth,              0, 0xFF );
        m_pGameForm.queueBlob( 803, SoftConstants.REVERSI_BOARD_DX-edgewidth, SoftConstants.REVERSI_BOARD_DY + boardwidth,       	0, 0xFF );

        m_pGameForm.queueBlob( 802, SoftConstants.REVERSI_BOARD_DX-edgewidth, SoftConstants.REVERSI_BOARD_DY - edgewidth,      0, 0xFF );
        m_pGameForm.queueBlob( 802, SoftConstants.REVERSI_BOARD_DX + boardwidth, SoftConstants.REVERSI_BOARD_DY - edgewidth, 0, 0xFF );

    	return status;
    }

	 public AWStatusType draw()
	{
		int xpos, ypos;
		int hxpos, hypos;

		// The top-left of the first piece: the board origin plus half the cell gap, with the piece
		// blob centred in the remaining cell size.
		xpos = (SoftConstants.REVERSI_BOARD_DX+(SoftConstants.REVERSI_BOARD_CELL_GAP_X/2))+ 	((SoftConstants.REVERSI_BOARD_CELL_DW - m_pApp.m_graphics.getBlobWidth(3200))/2);
		ypos = (SoftConstants.REVERSI_BOARD_DY+(SoftConstants.REVERSI_BOARD_CELL_GAP_Y/2))+	((SoftConstants.REVERSI_BOARD_CELL_DH - m_pApp.m_graphics.getBlobHeight(3200))/2);

		//Get game setting for valid move highlight
		boolean highlight = true;
        CAppUserForm pUserForm;

        pUserForm = (CAppUserForm)m_pApp.m_uiManager.m_formSystem.getForm(1190);
        if( pUserForm != null)
	        highlight = pUserForm.m_settings.validMoveHighlight;

        if ( highlight == true )
		{
			// Move markers are hidden while the active player's type is 2.
			if( m_pGameForm.getPlayerType(m_activePlayer) != AppDefinesGameCore.PLAYER_COMPUTER )
				highlight = true;
			else
                highlight = false;
		}

		//Highlight key cursor
		if (m_boardHintHighlight == -1 && m_boardKeyHighlight && isSquareDirty(m_boardKeyHighlightCoord.col,m_boardKeyHighlightCoord.row) && m_boardGameOverFlash == 0 )
		{
		    // no hint is displayed, keyboard highlighting is on,
		    // the highlight square is dirty and not in the gameover state
			hypos = SoftConstants.REVERSI_BOARD_DY + ((SoftConstants.REVERSI_BOARD_CELL_DH + SoftConstants.REVERSI_BOARD_CELL_GAP_Y)* m_boardKeyHighlightCoord.row);
			hxpos = SoftConstants.REVERSI_BOARD_DX + ((SoftConstants.REVERSI_BOARD_CELL_DW + SoftConstants.REVERSI_BOARD_CELL_GAP_X)* m_boardKeyHighlightCoord.col);

			// draw the highlighted cell outline
			m_pGameForm.queueBlob( 805, hxpos, hypos, 0, 0xFF );
		}

		if (m_boardHintHighlight != -1 && isSquareDirty(m_boardHintHighlightCoord.col,m_boardHintHighlightCoord.row))
		{
			hypos = SoftConstants.REVERSI_BOARD_DY + ((SoftConstants.REVERSI_BOARD_CELL_DH + SoftConstants.REVERSI_BOARD_CELL_GAP_Y)* m_boardHintHighlightCoord.row);
			hxpos = SoftConstants.REVERSI_BOARD_DX + ((SoftConstants.REVERSI_BOARD_CELL_DW + SoftConstants.REVERSI_BOARD_CELL_GAP_X)* m_boardHintHighlightCoord.col);

			// Turns the hint counter into a pulsing alpha with a 125-tick period. At 125, (250 %
			// 250 - 125) * 255 / 125 = -255, giving 255. At 62, 124 - 125 = -1, giving 2. At 100,
			// 200 - 125 = 75, giving 153.
			int pct = m_boardHintHighlight * 2;

			pct = pct % 250;
			pct = pct - 125;
			pct = (pct * 255)/125;

			if( pct < 0)
				pct = -pct;

			// draw a cell highlight
			m_pGameForm.queueBlob( 804, hxpos, hypos, 0, pct );
		}



		//draw the pieces
        int y = ypos;

		for ( int col = 0; col < 8; col++)
		{
            // ypos restarts at the top of each column, while xpos steps across one cell per column
            // at the end of the column loop.
            ypos = y;

			for ( int row = 0; row < 8; row++)
			{
				if( isSquareDirty(col,row) )
				{
					// check for available move
					if( m_boardHintHighlight == -1 && highlight == true && m_board[col][row].moveAvailable )
					{
						hypos = SoftConstants.REVERSI_BOARD_DY + ((SoftConstants.REVERSI_BOARD_CELL_DH + SoftConstants.REVERSI_BOARD_CELL_GAP_Y)* row);
						hxpos = SoftConstants.REVERSI_BOARD_DX + ((SoftConstants.REVERSI_BOARD_CELL_DW + SoftConstants.REVERSI_BOARD_CELL_GAP_X)* col);

						m_pGameForm.queueBlob( 804, hxpos, hypos, 0, 0xFF );
					}

					//draw the piece
					if( m_board[col][row].value != -1)
					{
						if( (m_board[col][row].value & REVERSI_GAMEOVER_HIGHLIGHT) != 0)
						{
							// The flash counter yields a triangle wave with a period of 128 ticks.
							// Example: flash 1 gives 2 * |1 - 64| = 126, flash 64 gives 0, and
							// flash 127 gives 126.
							int pct = (int) (2l * AppDefines.AWAbs( (int) ( ( m_boardGameOverFlash % 128l) - 64l) ));

							m_pGameForm.queueBlob( m_board[col][row].blobBase + m_board[col][row].blobOffset, xpos, ypos, 0, 2*pct);
						}
						else
						{
							m_pGameForm.queueBlob( m_board[col][row].blobBase + m_board[col][row].blobOffset, xpos, ypos, 0, 0xFF );
						}
					}
				}

				ypos += SoftConstants.REVERSI_BOARD_CELL_DH + SoftConstants.REVERSI_BOARD_CELL_GAP_Y;
			}
			xpos += SoftConstants.REVERSI_BOARD_CELL_DW + SoftConstants.REVERSI_BOARD_CELL_GAP_X;
		}

		// draw the trays
		for( int trayNo = 0; trayNo < 2; trayNo++)
			trayDraw(trayNo);

		// Draw turn
        int turnposX = ((SoftConstants.FORM_MINSCREEN_WIDTH)/2);
        String turnText = getResourceManager().getString( 2273 );
		turnText += " - ";
		turnText += ((CAppGameReversiPlayer)m_pGameForm.getCurrentPlayer()).getName();

		m_pGameForm.queueText(turnText, turnposX, SoftConstants.REVERSI_TURN_TEXT_DY, 1, 0, 0xFF );
		m_pGameForm.queueBlob( (m_pGameForm.getCurrentPlayer().getPlayerType() == AppDefinesGameCore.PLAYER_COMPUTER?0:1)+638, SoftConstants.REVERSI_TYPE_TOKEN_DX, SoftConstants.REVERSI_TYPE_TOKEN_DY, 0, 0xFF );
		m_pGameForm.queueBlob( m_activePlayer*1+3202 + m_playerTokenOffset, SoftConstants.REVERSI_TOKEN_DX, SoftConstants.REVERSI_TOKEN_DY, 0, 0xFF );

		floatingDraw();

	    return AWStatusType.AWSTATUS_OK;
	}

	/***********************************************************************
	 * isMoveDone
	 *
	 * Description:
	 *      Query function in which a CPU player queries every turn to see
	 *		if their move has completed.
	 *
	 *	Inputs:
	 *		N/A
	 * Returns:
	 *		bool:   True for move done, false otherwise
	 *****/
	public boolean isMoveDone()
	{
		// Set when a move's flips settle or a turn is passed back, and cleared by setActivePlayer.
		return m_doneMove;
	}

	/***********************************************************************
	 * setActivePlayer
	 *
	 * Description:
	 *      Set the active player - called whenever a new player is
	 *		active
	 *
	 *	Inputs:
	 *		a_player:   Active player index
	 * Returns:
	 *		N/A
	 *****/
	 void setActivePlayer(byte a_player)
	{
    	CAppAlertForm pForm;
		int olddir;
        CAppUserForm pUserForm;

        pUserForm = (CAppUserForm)getFormHandler().getForm(1190);

		olddir = m_activePlayer - a_player;

		//mark old token dirty
		traySetDirty(m_activePlayer);
		// The outgoing player's tray is dirtied and deselected before the switch, and the incoming
		// one after it, so both redraw.
		m_counterTrays[m_activePlayer].selected = false;

		m_activePlayer = a_player;
		m_doneMove = false;

		resetHint();

		//mark as dirty
		traySetDirty(m_activePlayer);
		m_counterTrays[m_activePlayer].selected = false;

		// Always drop a floating piece on a player change
		m_floating.active = false;

		// Check for passbacks
		if( boardGetMovesAvailable(m_activePlayer,false) == 0)
		{
			// The new player has no move. If the other player cannot move either, the game ends.
			// Otherwise the turn is passed back, with an alert, and m_doneMove is set so the
			// caller moves on.
			if ( boardIsGameOver() )
			{
                boardDoGameOver();
            }
            else
            {
					// Do passback
					pForm = new CAppAlertForm();
					m_pApp.m_uiManager.m_formSystem.initForm(9000, pForm, null);
					pForm.replaceTokenInGadgetString( 20, "#a", m_pGameForm.getPlayerName(m_activePlayer) );
					// Marking the move as done is what lets the turn pass without a piece being
					// placed.
					m_doneMove = true;
					if( m_pGameForm.getPlayerType(m_activePlayer) == AppDefinesGameCore.PLAYER_COMPUTER )
						pUserForm.awardTrophy( 7 );
            }
        }


		// The turn token always redraws on a change, and its slide offset restarts at zero.
		m_pGameForm.setRectDirty(SoftConstants.REVERSI_TOKEN_DX, SoftConstants.REVERSI_TOKEN_DY, m_pApp.m_graphics.getBlobWidth( 3200 ), m_pApp.m_graphics.getBlobHeight( 3200 ) );
	    m_playerTokenOffset = 0;
	}

	/***********************************************************************
	 * boardHighlight
	 *
	 * Description:
	 *      Highlight the board
	 *
	 *	Inputs:
	 *		a_highlight:    Highlight the board?
	 * Returns:
	 *		N/A
	 *****/
	 void boardHighlight( boolean a_highlight)
	{
		m_boardKeyHighlight = a_highlight;
		setSquareDirty(m_boardKeyHighlightCoord.col,m_boardKeyHighlightCoord.row);

		// Do we need to dirty the tray?
		traySetDirty(m_activePlayer);

		resetHint();

		if( a_highlight && m_counterTrays[m_activePlayer].selected)
				m_counterTrays[m_activePlayer].selected = false;
	}

	/***********************************************************************
	 * boardHighlightSet
	 *
	 * Description:
	 *
	 *	Inputs:
	 *		a_col, a_row:   Column and row for the highlight
	 * Returns:
	 *		void
	 *****/
	 void boardHighlightSet(int a_col, int a_row)
	{
		setSquareDirty(m_boardKeyHighlightCoord.col,m_boardKeyHighlightCoord.row);
		m_boardKeyHighlightCoord.col = a_col;
		m_boardKeyHighlightCoord.row = a_row;
		resetHint();
		setSquareDirty(m_boardKeyHighlightCoord.col,m_boardKeyHighlightCoord.row);
	}

	/***********************************************************************
	 * boardHighlightMove
	 *
	 * Description:
	 *      Move the cursor
	 *
	 *	Inputs:
	 *		a_changeCol:    Change of column
	 *		a_changeRow:    Change of row
	 * Returns:
	 *		void
	 *****/
	 void boardHighlightMove(int a_changeCol, int a_changeRow)
	{
		int col, row;
        boolean quickmove = true;
        CAppUserForm pUserForm;

        pUserForm = (CAppUserForm)m_pApp.m_uiManager.m_formSystem.getForm(1190);
        if( pUserForm != null)
	        quickmove = pUserForm.m_settings.oneTouchControls;

		setSquareDirty(m_boardKeyHighlightCoord.col,m_boardKeyHighlightCoord.row);

		resetHint();

		if( quickmove == true)
		{
			// With one-touch controls, a horizontal step wraps to the previous or next row, and
			// the cursor keeps stepping until it lands on a square with a move marker.
			if( a_changeCol != 0 && a_changeRow == 0)
			{
                col = m_boardKeyHighlightCoord.col + a_changeCol;
                row = m_boardKeyHighlightCoord.row;

                if( col < 0 )
                {
					// Wrapping past the first column goes to the last column of the previous row,
					// and past the top row to the bottom row.
					col = 8 - 1;
					row--;
					if( row < 0 )
						row = 8 - 1;
                }
				else if( col >= 8)
                {
					col = 0;
					row++;
					if( row >= 8)
						row = 0;
                }

				while( !m_board[col][row].moveAvailable )
				{
					// Coming back to the starting square means no marked square exists, so the
					// cursor stays where it was.
					if( col != m_boardKeyHighlightCoord.col || row != m_boardKeyHighlightCoord.row)
					{
						col += a_changeCol;

						if( col < 0 )
						{
							col = 8 - 1;
							row--;
							if( row < 0 )
								row = 8 - 1;
                        }
						else if( col >= 8)
                        {
							col = 0;
							row++;
							if( row >= 8)
								row = 0;
						}
					}
					else
					{
						break;
					}
				}

				m_boardKeyHighlightCoord.col = col;
				m_boardKeyHighlightCoord.row = row;
			}

			if( a_changeCol == 0 && a_changeRow != 0)
			{
                col = m_boardKeyHighlightCoord.col;
                row = m_boardKeyHighlightCoord.row + a_changeRow;

				if( row < 0 )
                {
					row = 8 - 1;
					col--;
					if( col < 0 )
						col = 8 - 1;
                }
				else if( row >= 8)
                {
					row = 0;
					col++;
					if( col >= 8)
						col = 0;
                }

				while( !m_board[col][row].moveAvailable )
				{
					if( col != m_boardKeyHighlightCoord.col || row != m_boardKeyHighlightCoord.row)
					{
						row += a_changeRow;

						if( row < 0 )
						{
							row = 8 - 1;
							col--;
							if( col < 0 )
								col = 8 - 1;
                        }
						else if( row >= 8)
                        {
                            row = 0;
							col++;
							if( col >= 8)
                                col = 0;
                        }
					}
					else
					{
						break;
					}
				}

                m_boardKeyHighlightCoord.col = col;
				m_boardKeyHighlightCoord.row = row;
			}
        }
		else
		{
            // Without one-touch controls, each axis wraps on its own and the other coordinate is
            // left unchanged.
            col = m_boardKeyHighlightCoord.col + a_changeCol;
            row = m_boardKeyHighlightCoord.row + a_changeRow;

            if( col < 0 )
                col = 8 - 1;
            else if( col >= 8)
                col = 0;

            if( row < 0 )
                row = 8 - 1;
            else if( row >= 8)
                row = 0;

            m_boardKeyHighlightCoord.col = col;
            m_boardKeyHighlightCoord.row = row;
		}

		setSquareDirty(m_boardKeyHighlightCoord.col,m_boardKeyHighlightCoord.row);
	}

	/***********************************************************************
	 * boardHighlightGameOver
	 *
	 * Description:
	 *      Flag the winning player's pieces for the game over flash
	 *
	 *	Inputs:
	 *		N/A
	 * Returns:
	 *		void
	 *****/
	void boardHighlightGameOver()
	{
		// Any non-zero value means the flash is running. update() then advances it by elapsed
		// ticks.
		m_boardGameOverFlash = 1;
		for (int col = 0; col < 8; col++)
		{
			for (int row = 0; row < 8; row++)
			{
				// On a draw m_winPlayer is -1, so empty squares match here. However, -1 | 0x80 is
				// still -1, so no empty square gains the flag.
				if( m_board[col][row].value == m_winPlayer)
				{
					m_board[col][row].value |= REVERSI_GAMEOVER_HIGHLIGHT;
				}
			}
		}
	}

	/***********************************************************************
	 * trayHighlight
	 *
	 * Description:
	 *      Highlights the tray
	 *
	 *	Inputs:
	 *		a_highlight:    Highlight the tray?
	 * Returns:
	 *		N/A
	 *****/
	 void trayHighlight( boolean a_highlight)
	{
		m_counterTrays[m_activePlayer].selected = a_highlight;
		setSquareDirty(m_boardKeyHighlightCoord.col,m_boardKeyHighlightCoord.row);
		traySetDirty(m_activePlayer);

		resetHint();

		if( a_highlight && m_boardKeyHighlight == true)
		{
			// Clear the board
			m_boardKeyHighlight = false;
		}

	}

	/***********************************************************************
	 * trayMovePiece
	 *
	 * Description:
	 *
	 *	Inputs:
	 *		a_pickup:   Piece's movement over tray (or pickup piece)
	 * Returns:
	 *		AWStatusType
	 *****/
	 AWStatusType trayMovePiece(boolean a_pickup)
	{
		int xpos, ypos;
		AWStatusType status = AWStatusType.AWSTATUS_ERROR;

		resetHint();

		if( m_activePlayer < 0 || m_activePlayer > 2)
			return status;

		// Do move and calc pos
		if( m_counterTrays[m_activePlayer].pieceCount <= 0 && !m_floating.active && a_pickup)
		{
			// Grab a piece from the other tray

			if( m_counterTrays[m_activePlayer].pieceCount == 0)
			{
				int player;

				// The active tray is empty, so a piece is borrowed from the other player's tray.
				if( m_activePlayer == 1 )
					player = 0;
				else
					player = 1;

				// If the other tray is also empty, nothing is picked up and the error status is
				// returned.
				if( m_counterTrays[player].pieceCount > 0)
				{
					//Calculate pos

					xpos = m_counterTrays[player].posX + (SoftConstants.BLOB_REVERSI_SHADOW_DW + SoftConstants.REVERSI_TRAY_SHADOWHOLD_OFFSET_X) / 2;
                    ypos = m_counterTrays[player].posY;

					// The top piece of a stack sits (pieceCount - 1) steps from the tray origin.
					// Example: with 30 pieces and stepY 3, it is 87 pixels from posY.
					ypos += ( (m_counterTrays[player].pieceCount-1) * m_counterTrays[player].stepY);
					ypos += ((SoftConstants.BLOB_REVERSI_SHADOW_DW + SoftConstants.REVERSI_TRAY_SHADOWHOLD_OFFSET_Y) / 2);

					m_counterTrays[m_activePlayer].selected = false;
					m_counterTrays[player].selected = false;

					traySetDirty(m_activePlayer);
					traySetDirty(player);

					floatingSetDirty();

					m_floating.startTick = m_pApp.m_metrics.getTicks();
					m_floating.metaTargX = m_pApp.pixel2MetaX(xpos);
					m_floating.metaTargY = m_pApp.pixel2MetaY(ypos);
					m_floating.placePiece = 0;

					m_counterTrays[player].pieceCount--;
					m_floating.active = true;
					m_floating.x = xpos;
					m_floating.y = ypos;

					m_floating.metaStartX = m_pApp.pixel2MetaX(xpos);
					m_floating.metaStartY = m_pApp.pixel2MetaY(ypos);

					// Remove possible moves from board
					boardRemoveMovesAvailable();
					floatingSetDirty();

					if( m_counterTrays[player].pieceCount <= 1)
					{
						m_counterTrays[player].pieceCount = 1;
						traySetDirty(player);
                    }
					else
					{
						traySetDirty(player);
					}
					status = AWStatusType.AWSTATUS_OK;
				}
			}
		}
		else
		{
			xpos = m_counterTrays[m_activePlayer].posX + (SoftConstants.BLOB_REVERSI_SHADOW_DW + SoftConstants.REVERSI_TRAY_SHADOWHOLD_OFFSET_X) / 2;
			ypos = m_counterTrays[m_activePlayer].posY;

			ypos += ( (m_counterTrays[m_activePlayer].pieceCount-1) * m_counterTrays[m_activePlayer].stepY);
			ypos += ((SoftConstants.BLOB_REVERSI_SHADOW_DW + SoftConstants.REVERSI_TRAY_SHADOWHOLD_OFFSET_Y) / 2);

			m_counterTrays[m_activePlayer].selected = false;
			traySetDirty(m_activePlayer);

			floatingSetDirty();

			m_floating.startTick = m_pApp.m_metrics.getTicks();
			m_floating.metaTargX = m_pApp.pixel2MetaX(xpos);
			m_floating.metaTargY = m_pApp.pixel2MetaY(ypos);

			// Pickup piece
			if( a_pickup)
			{
				m_floating.placePiece = 0;
				if( !m_floating.active)
				{
					// The tray count drops only when a piece is newly lifted. Re-picking a piece
					// already carried just restarts its glide from where it is.
					m_counterTrays[m_activePlayer].pieceCount--;
					m_floating.active = true;
					m_floating.x = xpos;
					m_floating.y = ypos;

					m_floating.metaStartX = m_pApp.pixel2MetaX(xpos);
					m_floating.metaStartY = m_pApp.pixel2MetaY(ypos);
				}
				else
				{
					m_floating.metaStartX = m_pApp.pixel2MetaX(m_floating.x);
					m_floating.metaStartY = m_pApp.pixel2MetaY(m_floating.y);
				}

				// Remove possible moves from board
				boardRemoveMovesAvailable();
			}
			else
			{
				// When putting a piece back, the target is one step past the current top piece,
				// because floatingUpdate increments the count on arrival.
				m_floating.metaTargY += m_pApp.pixel2MetaY(m_counterTrays[m_activePlayer].stepY );
				if( m_floating.active)
				{
					m_pApp.m_audio.playSound( 4027, 0 );

					// Mode 2 returns the carried piece to the tray when the glide ends.
					m_floating.placePiece = 2;
					m_floating.metaStartX = m_pApp.pixel2MetaX(m_floating.x);
					m_floating.metaStartY = m_pApp.pixel2MetaY(m_floating.y);
				}
				// Get moves
				boardGetMovesAvailable(m_activePlayer,false);
			}

			floatingSetDirty();

			if( m_counterTrays[m_activePlayer].pieceCount <= 1)
			{
				m_counterTrays[m_activePlayer].pieceCount = 1;
				traySetDirty(m_activePlayer);
			}
			else
			{
				traySetDirty(m_activePlayer);
			}

			status = AWStatusType.AWSTATUS_OK;
		}

        return status;
	}

	/***********************************************************************
	 * trayCheckTap
	 *
	 * Description:
	 *		Tap checking routine for the tray
	 *
	 *	Inputs:
	 *		a_posX, a_posY: Tap location (pixels)
	 * Returns:
	 *		bool:   True for tapped, false otherwise
	 *****/
	 boolean trayCheckTap( int a_posX, int a_posY )
	{
    	int trayx, trayy, trayw, trayh;

    	//define boundary for the active player
        trayx = m_counterTrays[m_activePlayer].posX;
        trayy = m_counterTrays[m_activePlayer].posY;

        // A full tray of 30 pieces spans 29 steps.
        trayh = m_counterTrays[m_activePlayer].stepY * 29;
        trayw = SoftConstants.BLOB_REVERSI_SHADOW_DW;

        // Tray 1 stacks with a negative step, so its area extends upward from posY. The rectangle
        // is flipped to keep a positive height.
        if( trayh < 0)
        {
			trayy += trayh;
			trayh = -trayh;
        }

        trayh += SoftConstants.BLOB_REVERSI_SHADOW_DW + SoftConstants.REVERSI_TRAY_SHADOWHOLD_OFFSET_Y;

        if( (a_posX >= trayx) && (a_posX <= trayx+trayw) && (a_posY >= trayy) && (a_posY <= (trayy+trayh)))
            return true;
        else
    	    return false;
	}


	/***********************************************************************
	 * boardPlacePiece
	 *
	 * Description:
	 *      Place a piece onto the board
	 *
	 *	Inputs:
	 *		N/A
	 * Returns:
	 *		AWStatusType
	 *****/
	 AWStatusType boardPlacePiece()
	{
		// A placement needs an empty highlighted square with at least one flipping direction. It
		// uses the carried piece if there is one, and otherwise picks one up from the active tray.
		AWStatusType status = AWStatusType.AWSTATUS_ERROR;

		// Check for overwrite
		if( m_board[m_boardKeyHighlightCoord.col][m_boardKeyHighlightCoord.row].value == - 1)
		{
			// Check moves available
    		if( boardGetMovesMask(m_boardKeyHighlightCoord.col,m_boardKeyHighlightCoord.row) != 0)
			{
				// we want move the piece from the tray
				if( m_floating.active || (trayMovePiece(true) == AWStatusType.AWSTATUS_OK) )
				{
					// Setup floating piece info to drop at this location
					setFloatingPos( boardGetColX(m_boardKeyHighlightCoord.col) + (m_pApp.m_graphics.getBlobWidth( 3200 ) / 2), boardGetRowY( m_boardKeyHighlightCoord.row) + (m_pApp.m_graphics.getBlobHeight( 3200 ) / 2) );
					// Mode 1 makes floatingUpdate drop the piece at the key highlight square once
					// the glide arrives. The cursor position at arrival decides the square.
					m_floating.placePiece = 1;
					status = AWStatusType.AWSTATUS_OK;
                }
			}
		}

		return status;
	}


	/***********************************************************************
	 * boardGetColX
	 *
	 * Description:
	 *       Return the coordinate for a board column
	 *
	 *	Inputs:
	 *		a_col:  Column
	 * Returns:
	 *		int:    X coordinate
	 *****/
	 int boardGetColX(int a_col)
	{
    	// Example: with DX 10, cell width 28 and gap 2, column 3 starts at x = 100.
    	return (SoftConstants.REVERSI_BOARD_DX + (SoftConstants.REVERSI_BOARD_CELL_DW + SoftConstants.REVERSI_BOARD_CELL_GAP_X) * a_col );
	}

	/***********************************************************************
	 * boardGetRowY
	 *
	 * Description:
	 *      Return the coordinate for a board row
	 *
	 *	Inputs:
	 *		a_row:  Row
	 * Returns:
	 *		int:    Y coordinate
	 *****/
	 int boardGetRowY(int a_row)
	{
    	return (SoftConstants.REVERSI_BOARD_DY + (SoftConstants.REVERSI_BOARD_CELL_DH + SoftConstants.REVERSI_BOARD_CELL_GAP_Y) * a_row );
	}


	/***********************************************************************
	 * boardGetXCol
	 *
	 * Description:
	 *      Return the column for the board x position
	 *
	 *	Inputs:
	 *		a_posX: x position
	 * Returns:
	 *		int:    Column, or -1 if off the board
	 *****/
	 int boardGetXCol( int a_posX )
	{
    	// Returns -1 for positions left of the board or past the eighth cell. A tap in the gap
    	// after a cell maps to that cell.
    	int pos = -1;

		if( a_posX >= SoftConstants.REVERSI_BOARD_DX)
		{
		    pos = (a_posX - SoftConstants.REVERSI_BOARD_DX) / (SoftConstants.REVERSI_BOARD_CELL_DW + SoftConstants.REVERSI_BOARD_CELL_GAP_X);

			if( pos >= 8)
				pos = -1;
        }

        return pos;

	}

	/***********************************************************************
	 * boardGetYRow
	 *
	 * Description:
	 *      Return the row for the board y position
	 *
	 *	Inputs:
	 *		a_posY: y position
	 * Returns:
	 *		int:    Row, or -1 if off the board
	 *****/
	 int boardGetYRow( int a_posY )
	{
    	int pos = -1;

		if( a_posY >= SoftConstants.REVERSI_BOARD_DY)
		{
		    pos = (a_posY - SoftConstants.REVERSI_BOARD_DY) / (SoftConstants.REVERSI_BOARD_CELL_DH + SoftConstants.REVERSI_BOARD_CELL_GAP_Y);
			if( pos >= 8)
				pos = -1;
        }

        return pos;
	}

	 AWStatusType readBoardToArray( byte[] a_pBoardArray )
	{
		// Move through board and put board pieces into array
        int boardPos = 0;
        // The array is filled row-major (index = row*8 + col), while m_board is indexed
        // [col][row]. showHint decodes with the same formula, and the array must hold at least 64
        // entries.
        for( int row = 0; row < 8; row++)
        {
			for( int col = 0; col < 8; col++)
			{
            	a_pBoardArray[boardPos] = m_board[col][row].value;
				boardPos++;
			}
		}

		return AWStatusType.AWSTATUS_OK;
	}


	/***********************************************************************
	 * setFloatingPos
	 *
	 * Description:
	 *      Sets the position of the floating object while traversing over
	 *		the board
	 *
	 *	Inputs:
	 *		a_posX, a_posY:	X, Y of the floating object position
	 * Returns:
	 *		N/A
	 *****/
	void setFloatingPos(int a_posX, int a_posY)
	{
		// Only the target changes. The piece keeps its current start and tick, so it keeps gliding
		// toward the new target.
		m_floating.metaTargX = m_pApp.pixel2MetaX(a_posX);
		m_floating.metaTargY = m_pApp.pixel2MetaY(a_posY);
	}

	/***********************************************************************
	 * showHint
	 *
	 * Description:
	 *      Get AI to figure out the hint
	 *
	 *	Inputs:
	 *		N/A
	 * Returns:
	 *		N/A
	 *****/

	 public void showHint()
	{
		int aiLevel = 2;	// what's the difficulty we want the AI to search
		ArrayWrapper boardArray;
		ArrayWrapper aiBoardArray;

		// No hint while a piece is being carried, because the AI would be asked about a board
		// whose tray state is mid-move.
		if( m_floating.active )
			return;

		boardArray = new ArrayWrapper(8*8);

		readBoardToArray(boardArray.m_array);
        aiBoardArray = new ArrayWrapper(8*8);

		// Keep max random at 0 to get most optimum move
		m_pGameForm.m_pAI.m_randomEnabled = false;
		m_pGameForm.m_pAI.m_maxRandom = 0;

		if( m_pGameForm.m_pAI.minimaxAlgorithmHourglassEnabled( aiLevel, boardArray, aiBoardArray, m_activePlayer) == AWStatusType.AWSTATUS_OK )
		{
			// Check return board pieces to current board
			for( int arrayPos = 0; arrayPos < (8*8); arrayPos++)
			{
				if( boardArray.m_array[arrayPos] != aiBoardArray.m_array[arrayPos])
				{
					// The AI's move turns exactly one empty square into the active player's
					// colour. Flipped squares change from the other player's value, not from -1,
					// so the first match found is the placed piece.
					if( boardArray.m_array[arrayPos] == -1 && aiBoardArray.m_array[arrayPos] == m_activePlayer)
					{
						// Inverse of readBoardToArray's row-major index. Example: arrayPos 19
						// gives col 3, row 2.
						int col = arrayPos % 8;
						int row = arrayPos / 8;

						setSquareDirty(m_boardHintHighlightCoord.col,m_boardHintHighlightCoord.row);
						// Starting the counter at 125 makes the first pulse fully opaque (see
						// draw). The previous hint square is dirtied first so its old glow is
						// erased.
						m_boardHintHighlight = 0x7D;
						m_boardHintHighlightCoord.col = col;
						m_boardHintHighlightCoord.row = row;

						setSquareDirty(m_boardHintHighlightCoord.col,m_boardHintHighlightCoord.row);
						break;
					}
				}
			}
		}
	}

	/***********************************************************************
	 * resetHint
	 *
	 * Description:
	 *      Reset the hint
	 *
	 *	Inputs:
	 *		N/A
	 * Returns:
	 *		N/A
	 *****/

	 void resetHint()
	{
		setSquareDirty(m_boardHintHighlightCoord.col,m_boardHintHighlightCoord.row);
		m_boardHintHighlight = -1;
	}

	/***********************************************************************
	 * getPlayerCount
	 *
	 * Description:
	 *
	 *	Inputs:
	 *		a_player:
	 * Returns:
	 *		int:    Piece count
	 *****/
	int getPlayerCount(int a_player)
	{
		int result = 0;

		for( int col = 0; col < 8; col++)
		{
			for( int row = 0; row < 8; row++)
			{
				// Only exact matches count, so pieces carrying the game-over flag are left out.
				if( m_board[col][row].value == a_player)
					result++;
			}
		}

		return result;
	}

	/***********************************************************************
	 * setSquareDirty
	 *
	 * Description:
	 *
	 *	Inputs:
	 *		a_col, a_row:   Column and row
	 * Returns:
	 *		N/A
	 *****/
	 void setSquareDirty(int a_col, int a_row)
	{
		int posx,posy,width;

		posx = boardGetColX(a_col);
		posy = boardGetRowY(a_row);
		width = SoftConstants.REVERSI_BOARD_CELL_DW + SoftConstants.REVERSI_BOARD_CELL_GAP_X;

        m_pGameForm.setRectDirty(posx, posy, width, width);
	}

	/***********************************************************************
	 * isSquareDirty
	 *
	 * Description:
	 *
	 *	Inputs:
	 *		col, row:   Column and row
	 * Returns:
	 *		bool:   True for dirty, false otherwise
	 *****/
	 boolean isSquareDirty( int a_col, int a_row)
	{
    	int posx, posy, width;

		posx = boardGetColX(a_col);
        posy = boardGetRowY(a_row);
        width = SoftConstants.REVERSI_BOARD_CELL_DW + SoftConstants.REVERSI_BOARD_CELL_GAP_X;

        return m_pGameForm.isRectDirty(posx, posy, width, width);
	}

	/***********************************************************************
	 * traySetDirty
	 *
	 * Description:
	 *      Marks a tray as dirty (required to be re-drawn)
	 *
	 *	Inputs:
	 *		a_tray:   Tray index
	 * Returns:
	 *		N/A
	 *****/
	 void traySetDirty( int a_tray)
	{
    	int posx, posy, width, height;

		posx = m_counterTrays[a_tray].posX;
		posy = m_counterTrays[a_tray].posY;

		height = ((m_counterTrays[a_tray].pieceCount-1) * m_counterTrays[a_tray].stepY);
		width = SoftConstants.BLOB_REVERSI_SHADOW_DW;

		width += SoftConstants.REVERSI_TRAY_SHADOWHOLD_OFFSET_X;

		// The same upward flip as in trayCheckTap, for the tray whose step is negative.
		if( height < 0 )
		{
		    posy = posy + height;
			height = -height;
        }

        height += SoftConstants.BLOB_REVERSI_SHADOW_DH;
        height += SoftConstants.REVERSI_TRAY_SHADOWHOLD_OFFSET_Y;

        m_pGameForm.setRectDirty( posx, posy, width, height);
	}

	/***********************************************************************
	 * trayDraw
	 *
	 * Description:
	 *      Draw the tray
	 *
	 *	Inputs:
	 *		a_tray:
	 * Returns:
	 *		N/A
	 *****/
	void trayDraw( int a_tray)
	{
		int posx, posy, width, height;

		posx = m_counterTrays[a_tray].posX;
		posy = m_counterTrays[a_tray].posY;

		height = ((m_counterTrays[a_tray].pieceCount-1) * m_counterTrays[a_tray].stepY);
		width = SoftConstants.BLOB_REVERSI_SHADOW_DW;

		width += SoftConstants.REVERSI_TRAY_SHADOWHOLD_OFFSET_X;

		if( height < 0 )
		{
		    posy = posy + height;
			height = -height;
        }

		int shadowheight = SoftConstants.BLOB_REVERSI_SHADOW_DH;
		shadowheight += height;
		shadowheight += SoftConstants.REVERSI_TRAY_SHADOWHOLD_OFFSET_Y;

		// Draw pieces
		posx = m_counterTrays[a_tray].posX;
		posy = m_counterTrays[a_tray].posY;

        for( int pos = 0; pos < m_counterTrays[a_tray].pieceCount; pos++)
		{
			// Draw pieces
			m_pGameForm.queueBlob( 3200 + a_tray, posx, posy, 0, 0xFF);

			posy += m_counterTrays[a_tray].stepY;
		}

		// Draw selected blob
        if( m_counterTrays[a_tray].selected == true)
		{
		    // Centre the highlight over the top piece
			posx = posx - ((m_pApp.m_graphics.getBlobWidth( 804 ) - m_pApp.m_graphics.getBlobWidth( 3200)) / 2);
			// After the loop, posy is one step past the top piece, so it is stepped back before
			// centring the highlight.
			posy -= m_counterTrays[a_tray].stepY;
			posy -= (m_pApp.m_graphics.getBlobHeight( 804 ) - m_pApp.m_graphics.getBlobHeight( 3200 )) / 2;

            m_pGameForm.queueBlob( 804, posx, posy, 0, 0x80);
        }
	}

	/***********************************************************************
	 * floatingUpdate
	 *
	 * Description:
	 *      Method to update the floating controller
	 *
	 *	Inputs:
	 *		N/A
	 * Returns:
	 *		N/A
	 *****/
	void floatingUpdate()
	{
		CAppGameReversiForm pGameForm;
		int deltaTicks;

		if( m_floating.active == false)
			return;

		// Ticks since the glide started. The position is interpolated in meta units and converted
		// back to pixels.
		deltaTicks = m_pApp.m_metrics.getTicks() - m_floating.startTick;
		int duration = AppDefinesReversi.REVERSI_FLOAT_SPEED_SLOW;
        CAppUserForm pUserForm;

        pUserForm = (CAppUserForm)m_pApp.m_uiManager.m_formSystem.getForm(1190);
        if(pUserForm != null)
		{
			// The glide takes 50 ticks, or 1 when the fastCPU setting is on. A value of 1 makes
			// the piece jump to its target on the next update.
			duration = (pUserForm.m_settings.fastCPU)?AppDefinesReversi.REVERSI_FLOAT_SPEED_FAST:AppDefinesReversi.REVERSI_FLOAT_SPEED_SLOW;
        }

		floatingSetDirty();
        m_pApp.resetFrameCounter();

		if( deltaTicks < duration )
		{
			// Linear interpolation. Example: start 0, target 100, 25 ticks into a 50-tick glide
			// gives 50.
			m_floating.x = m_pApp.meta2PixelX(m_floating.metaStartX + (((m_floating.metaTargX - m_floating.metaStartX) * deltaTicks) / duration));
			m_floating.y = m_pApp.meta2PixelY(m_floating.metaStartY + (((m_floating.metaTargY - m_floating.metaStartY) * deltaTicks) / duration));
		}
		else
		{
			m_floating.x = m_pApp.meta2PixelX(m_floating.metaTargX);
			m_floating.y = m_pApp.meta2PixelY(m_floating.metaTargY);
		}

        // If we have reached the destination place the piece
		if( m_floating.x == m_pApp.meta2PixelX(m_floating.metaTargX) && m_floating.y == m_pApp.meta2PixelY(m_floating.metaTargY) )
		{
			// Do piece tap
			// Compute the position on the screen that the piece landed

        	int snd;
        	int xnote = (m_floating.x*15)/m_pApp.m_graphics.getScreenWidth();
        	int ynote = ((m_pApp.m_graphics.getScreenHeight() - m_floating.y)*12)/m_pApp.m_graphics.getScreenHeight();
        	int note = (0) + ynote - 6;
        	int soundpan;

        	if(CAWFTools.random(100) > 49)
        	{
	            snd = 4005;
    	    }
                else
    	    {
    	        snd = 4009;
    	    }

        	if(m_activePlayer == 0)
        	{
        		soundpan = note + 2;
        	}

            // Mode 0 means the piece is just hovering, so it stays carried.
            switch(m_floating.placePiece)
			{
            	case 1:
					pGameForm = (CAppGameReversiForm)m_pApp.m_uiManager.m_formSystem.getForm(1010);

					// Push state to reversi form and if human and not AI
					if( pGameForm.getPlayerType( m_activePlayer ) == AppDefinesGameCore.PLAYER_HUMAN)
						pGameForm.undoPushState();

           	       	// The piece is released before boardPieceDown so floatingSetDirty and
           	       	// floatingDraw ignore it from this point.
           	       	m_floating.active = false;
                   	boardPieceDown( m_boardKeyHighlightCoord.col, m_boardKeyHighlightCoord.row );
					m_pApp.m_audio.playSound( snd, 0 );
					break;

                case 2:
					traySetDirty(m_activePlayer);
					m_floating.active = false;
					// The returning piece goes back onto the stack it was taken from.
					m_counterTrays[m_activePlayer].pieceCount++;
					traySetDirty(m_activePlayer);
					m_pApp.m_audio.playSound( snd, 0 );
					break;

				default:
					break;
			}

        }

		floatingSetDirty();
	}

	/***********************************************************************
	 * floatingSetDirty
	 *
	 * Description:
	 *
	 *	Inputs:
	 *		N/A
	 * Returns:
	 *		N/A
	 *****/
	void floatingSetDirty()
	{
		if( m_floating.active == false)
			return;

		int posx = m_floating.x- (m_pApp.m_graphics.getBlobWidth( 3200 ) / 2);
		int posy = m_floating.y- (m_pApp.m_graphics.getBlobHeight( 3200 ) / 2);
		int width = m_pApp.m_graphics.getBlobWidth( 3200 );
		int height = m_pApp.m_graphics.getBlobHeight( 3200 );

		m_pGameForm.setRectDirty(posx, posy, width, height);
	}

	/***********************************************************************
	 * floatingDraw
	 *
	 * Description:
	 *      Draw method for the floating object
	 *
	 *	Inputs:
	 *		N/A
	 * Returns:
	 *		N/A
	 *****/
	void floatingDraw()
	{
		if( m_floating.active == false)
			return;

		int posx = m_floating.x- (m_pApp.m_graphics.getBlobWidth( 3200 ) / 2);
		int posy = m_floating.y- (m_pApp.m_graphics.getBlobHeight( 3200 ) / 2);
		int width = m_pApp.m_graphics.getBlobWidth( 3200 );
		int height = m_pApp.m_graphics.getBlobHeight( 3200 );

		m_pGameForm.queueBlob( m_activePlayer*1+3200, posx, posy, 0, 0xFF);
	}

	/***********************************************************************
	 * boardIsGameOver
	 *
	 * Description:
	 *      Check to see whether the game is over
	 *
	 *	Inputs:
	 *		N/A
	 * Returns:
	 *		bool:   True for game over, false otherwise
	 *****/
	 boolean boardIsGameOver()
	{
		int pieceCount[] = {0, 0};
		boolean isGameOver = false;

		// The winner is recomputed on every call. It stays -1 unless the game is over with unequal
		// counts.
		m_winPlayer = -1;

		// The game is over only when neither player can move. The quick exit stops each scan at
		// the first move found, since only zero versus non-zero matters. These scans also replace
		// the board's move markers.
		if( boardGetMovesAvailable(0, true) == 0 && boardGetMovesAvailable(1, true) == 0)
		{
		    //Get piece count for each
			for ( int col = 0; col < 8; col++)
			{
				for ( int row = 0; row < 8; row++)
				{
					// ANDing with ~REVERSI_GAMEOVER_MASK clears bits 4 to 7. An empty square (-1)
					// then equals the mask value itself and is skipped, while 0 and 1 index
					// pieceCount directly.
					if( (m_board[col][row].value & (~REVERSI_GAMEOVER_MASK)) != (~REVERSI_GAMEOVER_MASK & ~0) )
						pieceCount[(m_board[col][row].value & (~REVERSI_GAMEOVER_MASK))]++;
				}
			}

			//Winner player is one with most pieces
			if ( pieceCount[0] > pieceCount[1] )
			{
				// m_winCount is ordered by rank, not by player: index 0 is the winner's count and
				// index 1 the loser's.
				m_winPlayer = 0;
				m_winCount[0] = pieceCount[0];
				m_winCount[1] = pieceCount[1];
            }
			else if ( pieceCount[0] < pieceCount[1] )
			{
				m_winPlayer = 1;
				m_winCount[0] = pieceCount[1];
				m_winCount[1] = pieceCount[0];
            }

			// On a draw, m_winPlayer stays -1 and m_winCount keeps its previous values.
			isGameOver = true;
        }

		return isGameOver;
	}

	/***********************************************************************
	 * boardDoGameOver
	 *
	 * Description:
	 *
	 *	Inputs:
	 *		N/A
	 * Returns:
	 *		N/A
	 *****/
	 void boardDoGameOver()
	{
		//Count game up
       	m_pGameForm.startGameOver();

		boardHighlightGameOver();

        // Do game over
		if( m_winPlayer == -1)
		{
			// Tied
			m_pApp.m_audio.playSound( 4024, 0 );
        }
		else
		{
        	if( m_pGameForm.getPlayerType(m_winPlayer) == AppDefinesGameCore.PLAYER_HUMAN )
				m_pApp.m_audio.playSound( 4028, 0 );
			else
				m_pApp.m_audio.playSound( 4030, 0 );
		}
	}


	/***********************************************************************
	 * boardPieceDown
	 *
	 * Description:
	 *
	 *	Inputs:
	 *		a_col, a_row:   Column and row for the move
	 * Returns:
	 *		N/A
	 *****/
	 void boardPieceDown(int a_col, int a_row)
	{
		ReversiCoordType moveChange = new ReversiCoordType();
		ReversiCoordType currPos = new ReversiCoordType();
		ReversiCoordType startPos = new ReversiCoordType();
		int movesMask;
		boolean  animate = true;
        CAppUserForm pUserForm;

        pUserForm = (CAppUserForm)m_pApp.m_uiManager.m_formSystem.getForm(1190);
        if( pUserForm != null)
	        animate = pUserForm.m_settings.reversi.peiceAnimation;

		// The flip directions are taken before the piece is placed. The mask never reads the start
		// square, so the order does not change the result.
		movesMask = boardGetMovesMask(a_col, a_row );

		//Place the piece down
		m_board[a_col][a_row].value = m_activePlayer;
		m_board[a_col][a_row].reqValue = m_activePlayer;
		m_board[a_col][a_row].blobOffset = m_activePlayer * 1;

		setSquareDirty(a_col,a_row);

		startPos.col = a_col;
		startPos.row = a_row;

        // process all the move directions
		for ( int currentMove = 0; currentMove < 8; currentMove++ )
		{
			if(  (movesMask & (1 << currentMove)) != 0 )
			{
				int steps = 0;

				// Find move change coordinate for direction
				moveChange = CAppGameReversiAI.getMoveChange( currentMove );

				currPos.row = startPos.row + moveChange.row;
				currPos.col = startPos.col + moveChange.col;

				//repeat flip pieces until you have a mismatched piece at the end
    			do
				{
					// The square next to the new piece is processed before the loop condition is
					// first tested, hence the explicit bounds check. The mask guarantees that an
					// own piece ends each flagged line.
					if( currPos.col >= 0 &&
					    currPos.col < 8 &&
						currPos.row >= 0 &&
						currPos.row < 8)
					{
						if ( animate == true )
						{
							if( m_activePlayer == 0 )
							{
								int offset = currentMove;
								m_board[currPos.col][currPos.row].reqValue = m_activePlayer;
								// Each flip is staggered by 15 ticks per step from the placed
								// piece, so the flips ripple outward. Example: the third piece
								// along a line starts at -30.
								m_board[currPos.col][currPos.row].animTimer = -(steps * AppDefinesReversi.REVERSI_PIECESWAP_DELAY);
								m_board[currPos.col][currPos.row].blobBase = offset * 0 + 3200;
        						m_board[currPos.col][currPos.row].blobShadowBase = 0xFFFF;
							}
							else
							{
                                int offset = (currentMove+4)%8;
								m_board[currPos.col][currPos.row].reqValue = m_activePlayer;
								m_board[currPos.col][currPos.row].animTimer = -(steps * AppDefinesReversi.REVERSI_PIECESWAP_DELAY);
								m_board[currPos.col][currPos.row].blobBase = offset * 0 + 3200;
        						m_board[currPos.col][currPos.row].blobShadowBase = 0xFFFF;
							}
						}
						else
						{
							// Without animation, pieces change at once, so the end-of-move check
							// below has to run here. With animation, update() runs it when the
							// last flip settles.
							m_board[currPos.col][currPos.row].value = m_activePlayer;
							m_board[currPos.col][currPos.row].reqValue = m_activePlayer;
							m_board[currPos.col][currPos.row].blobOffset = m_activePlayer * 1;
							setSquareDirty(currPos.col,currPos.row);
						}
					}

					currPos.row += moveChange.row;
					currPos.col += moveChange.col;
					steps++;

                }while(	currPos.col >= 0 &&
						currPos.col < 8 &&
						currPos.row >= 0 &&
						currPos.row < 8 &&
						m_board[currPos.col][ currPos.row].value != m_activePlayer &&
						m_board[currPos.col][currPos.row].value != -1 );
			}
		}

		if ( animate == false )
		{
			if ( boardIsGameOver() )
				boardDoGameOver();
			else
				m_doneMove = true;
		}
	}



	/***********************************************************************
	 * boardGetMovesMask
	 *
	 * Description:
	 *      Bit mask of the directions in which a piece at the square
	 *      would flip pieces for the active player
	 *
	 *	Inputs:
	 *		a_col, a_row:
	 * Returns:
	 *		int:    Direction mask
	 *****/
	 int boardGetMovesMask(int a_col, int a_row)
	{
		ReversiCoordType moveChange = new ReversiCoordType();
		ReversiCoordType currPos = new ReversiCoordType();
		ReversiCoordType startPos = new ReversiCoordType();
		int movesMask = 0;

		startPos.col = a_col;
		startPos.row = a_row;

		for (int currentMove = 0; currentMove < 8; currentMove++)
		{
			int steps = 0;
			// The walk always takes at least one step. steps > 1 therefore means at least one
			// opposing piece lay between the square and the closing own piece.
			moveChange = CAppGameReversiAI.getMoveChange( currentMove );

			currPos.row = startPos.row;
			currPos.col = startPos.col;

            //check if there is a mismatch anywhere on the line
			do
			{
		        currPos.row += moveChange.row;
        		currPos.col += moveChange.col;

				steps++;

            } while(    currPos.col >= 0 &&
						currPos.col < 8 &&
						currPos.row >= 0 &&
						currPos.row < 8 &&
						m_board[currPos.col][currPos.row].value != m_activePlayer &&
						m_board[currPos.col][currPos.row].value != -1 );

			// The start square itself is not examined. Callers check that it is empty first, as
			// boardPlacePiece does.
			if (	currPos.col >= 0 &&
					currPos.col < 8 &&
					currPos.row >= 0 &&
					currPos.row < 8 &&
					steps > 1 &&
					m_board[currPos.col][currPos.row].value == m_activePlayer)
			{
				movesMask |= (1 << currentMove );
			}
		}

		return movesMask;
	}

	/***********************************************************************
	 * boardGetMovesAvailable
	 *
	 * Description:
	 *      Marks the squares where a_player can move
	 *
	 *	Inputs:
	 *		a_player:
	 *		a_quickExit:
	 * Returns:
	 *		int:    Number of moves found
	 *****/
	 int boardGetMovesAvailable(int a_player, boolean a_quickExit)
	{
		// Scans outward from each of a_player's pieces over opposing pieces to an empty square,
		// and sets moveAvailable there. Previous markers are always cleared first, so the markers
		// reflect the last call's player.
		ReversiCoordType moveChange = new ReversiCoordType();
		ReversiCoordType currPos = new ReversiCoordType();
		ReversiCoordType startPos = new ReversiCoordType();
		int movesAvailable = 0;

		//Remove previous moves
		boardRemoveMovesAvailable();

		//Loop though all columns
		for (int col = 0; col < 8; col++)
		{
			//Loop through all rows
			for (int row = 0; row < 8; row++)
			{
				//Check pieces for player a_player
				if( m_board[col][row].value == a_player)
				{
					startPos.col = col;
					startPos.row = row;

                    // process all the move directions
					for (int currentMove = 0; currentMove < 8; currentMove++)
					{
						int steps = 0;

						// Find move change coordinate for direction
						moveChange = CAppGameReversiAI.getMoveChange( currentMove );
						currPos.row = startPos.row;
						currPos.col = startPos.col;

		                //check if there is a mismatch anywhere on the line
						do
						{
		                 	currPos.row += moveChange.row;
        					currPos.col += moveChange.col;

		                	steps++;
                        }while( currPos.col >= 0 &&
								currPos.col < 8 &&
								currPos.row >= 0 &&
								currPos.row < 8 &&
								m_board[currPos.col][currPos.row].value != a_player &&
								m_board[currPos.col][currPos.row].value != -1 );


						//if we hit a blank square after at least one opposing piece it is a valid move
						if(	currPos.col >= 0 &&
							currPos.col < 8 &&
							currPos.row >= 0 &&
							currPos.row < 8 &&
							steps > 1 &&
							m_board[currPos.col][currPos.row].value == -1)
						{
							// The same square is counted once per line that reaches it. The result
							// is therefore a count of hits, not of distinct squares, but zero
							// still means no move.
							m_board[currPos.col][currPos.row].moveAvailable = true;
							setSquareDirty(currPos.col,currPos.row);
							movesAvailable++;

                            // A quick exit returns 1 as soon as the first move is found, leaving
                            // any other markers unset.
                            if (a_quickExit == true )
                                 return movesAvailable;
                        }
                    }
                }
			}
		}

		return movesAvailable;

	}

	/***********************************************************************
	 * boardRemoveMovesAvailable
	 *
	 * Description:
	 *		Method to remove all moves available from the board
	 *
	 *	Inputs:
	 *		N/A
	 * Returns:
	 *		N/A
	 *****/
	 void boardRemoveMovesAvailable()
	{
		//All columns
		for( int col = 0; col < 8; col++)
		{
			//All rows
			for( int row = 0; row < 8; row++)
			{
				// Only squares that were marked are dirtied, to keep the redraw small.
				if( m_board[col][row].moveAvailable == true)
				{
					setSquareDirty(col,row);
					m_board[col][row].moveAvailable = false;
				}
			}
		}
	}

	// Save board state
	public AWStatusType saveUndoBoard( byte[] newHeader )
    {
        // Packs the board into a compact undo record. Each square takes two bits in column-major
        // order (col outer, row inner), with 3 meaning empty. Eight squares fill 16 bits of each
        // int, so the 64 squares use eight ints (32 bytes). These are followed by the active
        // player byte and the two tray counts, 35 bytes in all.
        int board = 0;
        int boardPos = 0;
        int value;

		int pos = 0;

        // Two bits per square (3 = empty), written eight squares per int
        for( int col = 0; col < 8; col++)
        {
            for( int row = 0; row < 8; row++)
            {
            	value = 3;

                if( m_board[col][row].value != -1)
                    value = m_board[col][row].value;

                // Example: if col 0 holds player 1 at row 0 and player 0 at row 1, and rows 2 to 7
                // are empty, the first int is 0xFFF1. A value carrying the game-over flag would
                // not fit in two bits.
                board |= (value << boardPos);
                boardPos += 2;

                // Every 8 squares the int is flushed and pos moves on by 4. restoreUndoBoard
                // relies on exactly this stride.
                if( boardPos >= 16)
                {
                    AWWireFormat.BUFFERWRITE_INT(newHeader, pos, board);
					board = 0;
                    boardPos = 0;
					pos += 4;
                }
            }
        }

		AWWireFormat.BUFFERWRITE_BYTE(newHeader, pos, m_activePlayer);
		pos++;

        // Save counter trays
		int trayPieces = m_counterTrays[0].pieceCount;

		// A piece being carried still belongs to the active player's tray, so it is added back.
		// Otherwise an undo would lose it.
		if( m_floating.active && m_activePlayer == 0)
			trayPieces++;

		AWWireFormat.BUFFERWRITE_BYTE(newHeader, pos, (byte)trayPieces);
		pos++;

		trayPieces = m_counterTrays[1].pieceCount;

		if( m_floating.active && m_activePlayer == 1)
            trayPieces++;

		AWWireFormat.BUFFERWRITE_BYTE(newHeader, pos, (byte)trayPieces);
		pos++;
		return AWStatusType.AWSTATUS_OK;
    }

	public AWStatusType restoreUndoBoard( byte[] oldHeader )
    {
		// Reads the layout written by saveUndoBoard. Any carried piece and the tray highlight are
		// dropped first, because the restored tray counts already include the carried piece.
		int board = 0;
        int boardPos = 0;
        int value;

		int pos = 0;

		trayHighlight(false);
		m_floating.active = false;

        for( int col = 0; col < 8; col++)
        {
            for( int row = 0; row < 8; row++)
            {
                // pos == 0 forces the first int to be read. After that, a new int is read every 8
                // squares, in the same order the save wrote them.
                if( (pos == 0) || (boardPos >= 16) )
                {
                    board = AWWireFormat.BUFFERREAD_INT(oldHeader, pos);
					pos += 4;
                    boardPos = 0;
                }

                // Two bits at a time. The value 3 maps back to the -1 empty marker, and reqValue
                // is set equal so update() starts no flip animation.
                value = (board >> boardPos) & 3;

                // Store
                m_board[col][row].value = (byte)((value==3)?-1:value);
                m_board[col][row].reqValue = m_board[col][row].value;
                m_board[col][row].blobOffset = m_board[col][row].value * 1;

                boardPos += 2;
            }
        }

        // Restore counter trays
        m_activePlayer = AWWireFormat.BUFFERREAD_BYTE(oldHeader, pos);
		pos++;
		m_counterTrays[0].pieceCount = AWWireFormat.BUFFERREAD_BYTE(oldHeader, pos);
		pos++;
		m_counterTrays[1].pieceCount = AWWireFormat.BUFFERREAD_BYTE(oldHeader, pos);
		pos++;

        // Move markers are not saved, so they are recomputed for the restored player. The whole
        // screen is then dirtied because any square may have changed.
        boardGetMovesAvailable(m_activePlayer,false);

        m_pApp.m_graphics.setScreenDirty();

        return AWStatusType.AWSTATUS_OK;
    }


	public void setMoveDone( boolean boardDoneMove )
	{
		m_doneMove = boardDoneMove;
	}

	public byte getActivePlayer()
	{
		return m_activePlayer;
	}

	public int getWinner()
	{
		return m_winPlayer;
	}

	public int getWinCount( int a_player )
	{
		// a_player indexes rank (0 = winner, 1 = loser), as filled by boardIsGameOver, and must be
		// 0 or 1.
		return m_winCount[a_player];
	}

	public void resetCounterAnim()
	{
		m_playerTokenOffset = 0;
	}

	/***********************************************************************
	 * XML Serializer (save/restore data)
	 *
	 * Description:
	 *
	 *	Inputs:
	 *		CAWXMLNode a_theNode - XML node to create tree structure in or deserialize
	 *		from
	 *
	 * Returns:
	 *		AWStatusType
	 *****/
	protected AWStatusType xmlSerialise( CAWXMLNode a_theNode )
	{
		int col, row;

        AWStatusType status = AWStatusType.AWSTATUS_OK;

		// Finish the floating piece operation so it does not
		// affect the saved state (due to time based nature)
		if( a_theNode.getMode() == 1 )
		{
			if( m_floating.active == true )
			{
				m_floating.startTick = 0;	// To force it to update based on time, and there will be an update
				floatingUpdate();
			}
		}

		// In each addValue call, the current value is written when saving and the stored value (or
		// the default) is read back when loading. Tray positions and steps are not stored and keep
		// the values set by init.
		for( col = 0; col < 8; col++)
		{
			for( row = 0; row < 8; row++)
			{
			    m_board[col][row].value =			a_theNode.addValue( "m_board" + col + "." + row + ".value", m_board[col][row].value, (byte)-1);
				m_board[col][row].reqValue =		a_theNode.addValue( "m_board" + col + "." + row + ".reqValue", m_board[col][row].reqValue, (byte)-1);
				m_board[col][row].blobBase =		a_theNode.addValue( "m_board" + col + "." + row + ".blobBase", m_board[col][row].blobBase, 3200);
				// The shadow base is not stored and is always reset to its default.
				m_board[col][row].blobShadowBase =   0xFFFF;
				m_board[col][row].blobOffset = 		a_theNode.addValue( "m_board" + col + "." + row + ".blobOffset", m_board[col][row].blobOffset, 0);
				m_board[col][row].animTimer = 		a_theNode.addValue( "m_board" + col + "." + row + ".animTimer", m_board[col][row].animTimer, 0 );
                m_board[col][row].moveAvailable =   a_theNode.addBoolean( "m_board" + col + "." + row + ".moveAvailable", m_board[col][row].moveAvailable, false);
			}
		}

		m_doneMove = 						a_theNode.addBoolean( "m_doneMove", m_doneMove, false);
		m_activePlayer = 					a_theNode.addValue( "m_activePlayer", m_activePlayer, (byte)0);

		m_winPlayer =					    a_theNode.addValue( "m_winPlayer", m_winPlayer, -1);
		m_winCount[0] =						a_theNode.addValue( "m_winCount.0", m_winCount[0], 0 );
        m_winCount[1] =						a_theNode.addValue( "m_winCount.1", m_winCount[1], 0 );

		m_boardKeyHighlight = 				a_theNode.addBoolean( "m_boardKeyHighlight", m_boardKeyHighlight, true);
		m_boardKeyHighlightCoord.col =		a_theNode.addValue( "m_boardKeyHighlightCoord.col", m_boardKeyHighlightCoord.col, 4);
		m_boardKeyHighlightCoord.row =		a_theNode.addValue( "m_boardKeyHighlightCoord.row", m_boardKeyHighlightCoord.row, 4);

		m_counterTrays[0].selected =		a_theNode.addBoolean( "m_counterTrays.0.selected", m_counterTrays[0].selected, false);
		m_counterTrays[0].pieceCount =	a_theNode.addValue( "m_counterTrays.0.pieceCount", m_counterTrays[0].pieceCount, 0);

        m_counterTrays[1].selected =		a_theNode.addBoolean( "m_counterTrays.1.selected", m_counterTrays[1].selected, false);
		m_counterTrays[1].pieceCount =	a_theNode.addValue( "m_counterTrays.1.pieceCount", m_counterTrays[1].pieceCount, 0);

		m_floating.active =					a_theNode.addBoolean( "m_floating.active", m_floating.active, false);
		m_floating.placePiece =				a_theNode.addValue( "m_floating.placePiece", m_floating.placePiece, 0 );

		m_boardGameOverFlash =				a_theNode.addValue( "m_boardGameOverFlash", m_boardGameOverFlash, 0 );
		return status;

	}


}
