/*
 * Runs one chess game on top of the shared game-core form: it builds two players from the user
 * settings, loads the chess blob sets, and creates the board and AI when the form initialises.
 * Moves are generated on an 8x8 array of piece values. getNextMoves fans out to moveNSquares and
 * moveCastle. removeCheckMoves tries each candidate on the array and drops those that expose the
 * king, and checkmateCheck combines these with checkForCheck to report in-progress, check,
 * checkmate or draw. m_settings must be set by initForm before initPlayers or any move generation
 * runs, and m_pBoard exists only after the AWFFORM_INIT event. doneGameOver reads m_winningColour,
 * set through setGameOver, to fill the result screen, update statistics and award trophies.
 */
package com.drarolix.chess;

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
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.gamecore.AppDefinesGameCore;
import com.drarolix.gamecore.Array2DWrapper;
import com.drarolix.gamecore.CAppGameCoreForm;

public class CAppGameChessForm extends CAppGameCoreForm
{
    /**
     * Application object, cast once; used for audio, the resource manager and the form system.
     */
    private CAppApplication m_pApp;
    /**
     * Colour of the winner, as stored by setGameOver; doneGameOver treats 0 as a draw, 1 as colour
     * 1 and any other value as colour 2.
     */
    private int				m_winningColour;
    private boolean			m_gameOver;
    /**
     * Countdown that starts at 50 (resetMovesUntilDraw); checkmateCheck reports a draw once it
     * reaches 0 or below.
     */
    private int				m_movesUntilDraw;
    public int				m_movesMade;
    /**
     * Settings snapshot taken from the form with id 1190 in initForm; initPlayers reads aiLevel
     * from it and getNextMoves reads its en-passant and castling flags, so it is null until
     * initForm has run.
     */
    public CAppUserForm.GameSettingsType	m_settings;
    

    // Constructor
    public CAppGameChessForm ()
    {
        super ();

        m_pApp = (CAppApplication) getApplication ();
        m_winningColour = 0;

        setObjectName ("frmchess");
        // Board and AI stay null until eventForm handles AWFFORM_INIT, so no method that casts
        // m_pBoard may run before that event.
        m_pBoard = null;
        m_pAI = null;
        m_gameOver = false;
        m_winningColour = 0;
        // Starts the draw countdown at 50 so a fresh form does not report a draw at once.
        resetMovesUntilDraw();
    }

    protected AWStatusType eventDrawBack()
	{
		// The base class background is drawn first, then four decoration blobs are queued at fixed
		// SoftConstants offsets, each with arguments 0 and 255.
		AWStatusType status = super.eventDrawBack ();

		m_gfx.queueBlob (3825, SoftConstants.BG_COFFEERING2A_DX, SoftConstants.BG_COFFEERING2A_DY, 0, 255);
		m_gfx.queueBlob (3824, SoftConstants.BG_COFFEECUP2_DX, SoftConstants.BG_COFFEECUP2_DY, 0, 255);
		m_gfx.queueBlob (3819, SoftConstants.BG_DICE1_DX, SoftConstants.BG_DICE1_DY, 0, 255);
		m_gfx.queueBlob (3821, SoftConstants.BG_DICE2_DX, SoftConstants.BG_DICE2_DY, 0, 255);


		return status;
	}

    // Converts piece data to blob ID
    public int getBlobIDFromPiece (int a_piece, BlobIDWrapper a_blobIDs) 
    {
        // The result is written into a_blobIDs rather than returned. Every chess piece sets
        // reflectionBlobID to 0xFFFF.
        switch (a_piece) 
        {
	        case AppDefinesChess.CHESS_WHITE_PAWN:
	        // The en-passant-capable pawn shares the plain pawn's image, just as the can-castle
	        // rook and king states below share their plain piece's image.
	        case AppDefinesChess.CHESS_WHITE_PAWN_PASSANT:
	            a_blobIDs.blobID = 1205;
	            a_blobIDs.reflectionBlobID = 0xFFFF;
	            break;
	        case AppDefinesChess.CHESS_WHITE_CASTLE_CAN_CASTLE:
	        case AppDefinesChess.CHESS_WHITE_CASTLE:
	            a_blobIDs.blobID = 1204;
	            a_blobIDs.reflectionBlobID = 0xFFFF;
	            break;
	        case AppDefinesChess.CHESS_WHITE_KNIGHT:
	            a_blobIDs.blobID = 1203;
	            a_blobIDs.reflectionBlobID = 0xFFFF;
	            break;
	        case AppDefinesChess.CHESS_WHITE_BISHOP:
	            a_blobIDs.blobID = 1202;
	            a_blobIDs.reflectionBlobID = 0xFFFF;
	            break;
	        case AppDefinesChess.CHESS_WHITE_QUEEN:
	            a_blobIDs.blobID = 1201;
	            a_blobIDs.reflectionBlobID = 0xFFFF;
	            break;
	        case AppDefinesChess.CHESS_WHITE_KING_CAN_CASTLE:
	        case AppDefinesChess.CHESS_WHITE_KING:
	            a_blobIDs.blobID = 1200;
	            a_blobIDs.reflectionBlobID = 0xFFFF;
	            break;
	        case AppDefinesChess.CHESS_BLACK_PAWN:
	        case AppDefinesChess.CHESS_BLACK_PAWN_PASSANT:
	            a_blobIDs.blobID = 1211;
	            a_blobIDs.reflectionBlobID = 0xFFFF;
	            break;
	        case AppDefinesChess.CHESS_BLACK_CASTLE:
	        case AppDefinesChess.CHESS_BLACK_CASTLE_CAN_CASTLE:
	            a_blobIDs.blobID = 1210;
	            a_blobIDs.reflectionBlobID = 0xFFFF;
	            break;
	        case AppDefinesChess.CHESS_BLACK_KNIGHT:
	            a_blobIDs.blobID = 1209;
	            a_blobIDs.reflectionBlobID = 0xFFFF;
	            break;
	        case AppDefinesChess.CHESS_BLACK_BISHOP:
	            a_blobIDs.blobID = 1208;
	            a_blobIDs.reflectionBlobID = 0xFFFF;
	            break;
	        case AppDefinesChess.CHESS_BLACK_QUEEN:
	            a_blobIDs.blobID = 1207;
	            a_blobIDs.reflectionBlobID = 0xFFFF;
	            break;
	        case AppDefinesChess.CHESS_BLACK_KING_CAN_CASTLE:
	        case AppDefinesChess.CHESS_BLACK_KING:
	            a_blobIDs.blobID = 1206;
	            a_blobIDs.reflectionBlobID = 0xFFFF;
	            break;
	        // An empty square (value 0) sets both IDs to 0.
	        case 0:
	            a_blobIDs.blobID = 0;
	            a_blobIDs.reflectionBlobID = 0;
	            break;
        
	        // Unknown piece values leave a_blobIDs exactly as the caller passed it.
	        default:
	        	break;
        }
        
        // The returned int is 0 in every case; callers read the wrapper instead.
        return 0;
    }

    /**
     * Loads blob sets 30 and 40, the same pair unloadGraphics releases; eventForm calls it on
     * AWFFORM_INIT and again on AWFFORM_POSTRESTORE. The status stays AWSTATUS_IGNORED whatever
     * the loads do.
     */
    AWStatusType loadGraphics ()
    {
        AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

        // Load blob sets
        m_gfx.loadBlobSet (30);
        m_gfx.loadBlobSet (40);

        return status;
    }

    /**
     * Releases the blob sets loaded by loadGraphics; eventForm calls it on AWFFORM_CLOSE. Returns
     * AWSTATUS_IGNORED unconditionally.
     */
    AWStatusType unloadGraphics ()
    {
        AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

        m_gfx.unloadBlobSet (30);
        m_gfx.unloadBlobSet (40);

        return status;
    }

    /**
     * Name:        initForm
     * Parameters:	int a_formID - The form ID
     *					Object a_userData - The user data
     * Returns:		AWStatusType - AWSTATUS_OK
     * Description:	Initialize the form.
     */
    public AWStatusType initForm (int a_formId, Object a_userData)
    {
        // Sets up a new game. It reads the start-player rule, turns it into a seat order and a
        // colour per seat, and creates both players through initPlayers. It also centres the turn
        // banner and restarts the draw countdown.
        AWStatusType status = AWStatusType.AWSTATUS_OK;

        int startPlayer;

        // The base form is initialised before the player list is built, so m_playerList and m_gfx
        // are ready for initPlayers and the banner maths below.
        super.initForm (a_formId, a_userData);

        AppDefinesGameCore.PlayerDefinitionType pPlayerList[] = new AppDefinesGameCore.PlayerDefinitionType [2];
        // PlayerDefinitionType is an inner class, so an AppDefinesGameCore instance is needed as
        // the enclosing object for each new definition.
        AppDefinesGameCore temp = new AppDefinesGameCore();
        pPlayerList[0] = temp.new PlayerDefinitionType();
        pPlayerList[1] = temp.new PlayerDefinitionType();

        CAWFFormHandler pFormSystem = (CAWFFormHandler) getParent (14);

        CAppUserForm pUserForm = (CAppUserForm) pFormSystem.getForm (1190);

        // m_settings must be assigned before initPlayers, which reads m_settings.aiLevel.
        m_settings = (( CAppUserForm )m_pApp.m_uiManager.m_formSystem.getForm( 1190 )).m_settings;
        startPlayer = m_settings.chess.startPlayer;

        // Clears undo history so a new game cannot restore a position from the previous one.
        undoReset();

        // Start rule 2 picks the seat order from the last recorded winner. A last winner of 1
        // gives case 1; anything else gives case 0.
        if (startPlayer == 2)
        {
            if (pUserForm.m_stats[2].lastWinner == 1)
                startPlayer = 1;
            else
                startPlayer = 0;

            // A last winner of 65535 overrides the choice above and sends the game to the random
            // case 3.
            if (pUserForm.m_stats[2].lastWinner == 65535)
                startPlayer = 3;
        }

        // Slot 0 is created first in m_playerList. The data field becomes the player's colour in
        // initPlayers, and settings entry 0 always plays colour 1 while entry 1 plays colour 2.
        switch (startPlayer)
        {
            // Settings entry 0 takes slot 0 with colour 1; entry 1 takes slot 1 with colour 2.
            case 0:
                pPlayerList [0].type = pUserForm.m_playerSettings [2].PlayerType [0];
                pPlayerList [0].name = pUserForm.m_playerSettings [2].playerName [0];
                pPlayerList [0].data = 1;

                pPlayerList [1].type = pUserForm.m_playerSettings [2].PlayerType [1];
                pPlayerList [1].name = pUserForm.m_playerSettings [2].playerName [1];
                pPlayerList [1].data = 2;
                break;

            // Swapped order: entry 1 (colour 2) takes slot 0 and entry 0 (colour 1) takes slot 1.
            // For example, a last winner of 1 under rule 2 lands here.
            case 1:
                pPlayerList [0].type = pUserForm.m_playerSettings [2].PlayerType [1];
                pPlayerList [0].data = 2;
                pPlayerList [0].name = pUserForm.m_playerSettings [2].playerName [1];

                pPlayerList [1].type = pUserForm.m_playerSettings [2].PlayerType [0];
                pPlayerList [1].name = pUserForm.m_playerSettings [2].playerName [0];
                pPlayerList [1].data = 1;
                break;

            // A random 0 gives the case 0 layout; any other result gives the case 1 layout.
            case 3:
                if (CAWFTools.random (2) == 0)
                {
                    pPlayerList [0].type = pUserForm.m_playerSettings [2].PlayerType [0];
                    pPlayerList [0].name = pUserForm.m_playerSettings [2].playerName [0];
                    pPlayerList [0].data = 1;

                    pPlayerList [1].type = pUserForm.m_playerSettings [2].PlayerType [1];
                    pPlayerList [1].name = pUserForm.m_playerSettings [2].playerName [1];
                    pPlayerList [1].data = 2;
                }
                else
                {
                    pPlayerList [1].type = pUserForm.m_playerSettings [2].PlayerType [0];
                    pPlayerList [1].name = pUserForm.m_playerSettings [2].playerName [0];
                    pPlayerList [1].data = 1;

                    pPlayerList [0].type = pUserForm.m_playerSettings [2].PlayerType [1];
                    pPlayerList [0].name = pUserForm.m_playerSettings [2].playerName [1];
                    pPlayerList [0].data = 2;
                }
                break;
           
            // Any other start value leaves both definitions with their freshly constructed field
            // values.
            default:
            	break;
        }

        // Exactly two players are created from the two definitions.
        initPlayers (2, pPlayerList);

        // Centres blob 629 horizontally, for example a 320-pixel screen and a 100-pixel blob give
        // m_turnX = (320 - 100) / 2 = 110.
        m_turnX = (m_gfx.getScreenWidth()- m_gfx.getBlobWidth(629)) / 2;
        m_turnY = SoftConstants.CHESS_TURN_BACK_DY;

        // A new game restarts the draw countdown at 50.
        resetMovesUntilDraw();

        return status;
    }

    public AWStatusType eventMenu (AWFMenuEventDataType a_pEvent)
    {
        // No menu item is handled here; every menu event goes to the base class.
        AWStatusType type = AWStatusType.AWSTATUS_IGNORED;

        CAWFFormHandler parent = (CAWFFormHandler) getParent (14);

        // Fall through to generic menu handling
        return super.eventMenu (a_pEvent);
    }

    /**
     * Fills the game-over form from m_winningColour. For a win it inserts the winner's name and
     * player-type text into gadget 20, records the winning colour, updates the human win count and
     * awards trophies. It finishes by awarding the standard trophies on the form with id 1190.
     */
    protected void doneGameOver ()
    {
        String txt = "";
        String playerTypeString = "";
        StringBuffer stringBuffer = new StringBuffer();
        int playerType;

        // The local m_pBoard below shadows the field with a chess-typed copy.
        CAppGameChessGameOver	pForm =			new CAppGameChessGameOver ();
        CAWFFormHandler			pFormSystem =	(CAWFFormHandler) getParent (14);
        CAppUserForm 			pUserForm =		(CAppUserForm) pFormSystem.getForm (1190);
        CAppGameChessBoard m_pBoard = ( CAppGameChessBoard )this.m_pBoard;

        // Initialise the game over screen
        pFormSystem.initForm (4000, pForm, null);

        // The game-over form is initialised before any of its gadgets are written.
        switch (m_winningColour)
        {
            // Colour 0 shows fixed text 3102 and plays a sound. txt and playerTypeString stay
            // empty, and lastWinner is left unchanged.
            case 0:
                pForm.setGadgetValue (20, 3102);
		        m_pApp.m_audio.playSound (4013, 0);
                if ((getPlayerType (0) != AppDefinesGameCore.PLAYER_HUMAN) && (getPlayerType (1) == AppDefinesGameCore.PLAYER_HUMAN))
                {
                }
                break;

            case 1:
                txt = getPlayerNameByColour (1);
                playerType = getPlayerTypeByColour (1);

                // The type text comes from resource string playerType + 2275, so each player type
                // value selects the next string in that range.
                playerTypeString = m_pApp.m_resourceManager.getString (playerType + 2275);

                // Stored as the winner for start rule 2 in the next initForm. A colour-1 win there
                // selects case 1, so colour 2 takes slot 0.
                pUserForm.m_stats [2].lastWinner = m_winningColour;

                // A human win counts toward gamesHumanWon; trophy 11 is awarded only when the AI
                // level is AILEVEL_HARD.
                if (playerType == AppDefinesGameCore.PLAYER_HUMAN) // Human
                {
                    pUserForm.m_stats [2].gamesHumanWon++;
                    if (pUserForm.m_settings.aiLevel == AppDefines.AILEVEL_HARD)
                    pUserForm.awardTrophy (11);
                    
                    m_pApp.m_audio.playSound (4028, 0);
                }
                else // AI
                {
                    pUserForm.awardTrophy (5);
                    m_pApp.m_audio.playSound (4011, 0);
                }

                break;

            // Every winning colour other than 0 and 1 is handled as colour 2.
            default:
                txt = getPlayerNameByColour (2);
                playerType = getPlayerTypeByColour (2);

                playerTypeString = m_pApp.m_resourceManager.getString (playerType + 2275);

                pUserForm.m_stats [2].lastWinner = m_winningColour;

                if (playerType == AppDefinesGameCore.PLAYER_HUMAN) // Human
                {
                    pUserForm.m_stats [2].gamesHumanWon++;
                    if (pUserForm.m_settings.aiLevel == AppDefines.AILEVEL_HARD)
                    pUserForm.awardTrophy (11);
                    
                    m_pApp.m_audio.playSound (4028, 0);
                }
                else // AI
                {
                    pUserForm.awardTrophy (5);
                    m_pApp.m_audio.playSound (4011, 0);
                }

                break;
        }
    
        // getPlayerNameByColour returns null when no player has the winning colour; this check
        // then skips the token replacement.
        if ( (txt != null) && (playerTypeString != null) )
        {
        	pForm.replaceTokenInGadgetString( 20, "#a", txt );
        	pForm.replaceTokenInGadgetString( 20, "#b", playerTypeString );
        }

        ( (CAppUserForm) getFormHandler().getForm (1190) ).awardStandardTrophies();
    }

    /**
     * Looks a player up by list position rather than by colour; returns 0 when the entry is null.
     */
    int getPlayerType (int a_player)
    {
        CAppGameChessPlayer pPlayer;
        int playerType = 0;

        pPlayer = (CAppGameChessPlayer) m_playerList.elementAt (a_player);
        if (pPlayer != null)
            playerType = pPlayer.getPlayerType ();

        return playerType;
    }

    /**
     * Same lookup as getPlayerType but for the name; returns null when the entry is null.
     */
    String getPlayerName (int a_player)
    {
        CAppGameChessPlayer pPlayer;
        String name = null;

        pPlayer = (CAppGameChessPlayer) m_playerList.elementAt (a_player);
        if (pPlayer != null)
            name = pPlayer.getName ();

        return name;
    }

    /**
     * Returns the type of the first player whose colour matches, or 0 when none matches.
     */
    int getPlayerTypeByColour (int a_colour)
    {
        int i;
        CAppGameChessPlayer pPlayer;
        int playerType = 0;

        for (i = 0; i < m_playerList.size(); i++)
        {
            pPlayer = (CAppGameChessPlayer) m_playerList.elementAt (i);
            if (pPlayer.getColour () == a_colour)
            {
                playerType = pPlayer.getPlayerType ();
                break;
            }
        }

        return playerType;
    }

    /**
     * Returns the name of the first player whose colour matches, or null when none matches, which
     * doneGameOver checks for.
     */
    String getPlayerNameByColour (int a_colour)
    {
        int i;
        CAppGameChessPlayer pPlayer;
        String name = null;

        for (i = 0; i < m_playerList.size(); i++)
        {
            pPlayer = (CAppGameChessPlayer) m_playerList.elementAt (i);
            if (pPlayer.getColour () == a_colour)
            {
                name = pPlayer.getName ();
                break;
            }
        }

        return name;
    }

    /**
     * Makes the player of the given colour current and shows its intro banner, and deactivates
     * every other player.
     */
    void setFirstPlayer (int a_player)
    {
        CAppGameChessPlayer playerIterator;

        // a_player is a colour, as the board's getActivePlayer returns it
        int s = m_playerList.size();
        for (int i = 0; i < s; i++)
        {
            playerIterator = (CAppGameChessPlayer) m_playerList.elementAt (i);
            // Every player is deactivated first, so after the loop only the matched player is
            // active.
            playerIterator.setActive (false);

            if (playerIterator.getColour () == a_player)
            {
                m_currentPlayer = playerIterator;
                m_currentPlayer.setActive (true);
                m_displayPlayerIntro = m_currentPlayer.initIntroBanner ();

                // After a match a_player is set to 255, so no later player can match. The loop
                // still runs on to deactivate the remaining players.
                a_player = 255;
            }
        }
    }


	//-----------------------------------------------------
	//	Returns the size of the undo buffer
	//-----------------------------------------------------
	protected int getUndoBufferSize () { return 1281; }
	
	
	//-----------------------------------------------------
	//	Saves the current game state information to the given header
	//-----------------------------------------------------
	protected AWStatusType undoSaveState (byte [] a_pHeader)
	{
		// The board writes its own undo record into a_pHeader; its status is passed back
		// unchanged.
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		
		CAppGameChessBoard p_chessBoard = (CAppGameChessBoard) m_pBoard;
		status = p_chessBoard.saveUndoMove (a_pHeader); 
	
		return status;
	}
	
	//-----------------------------------------------------
	//	Restores game state information from the given header
	//-----------------------------------------------------
	protected AWStatusType undoRestoreState (byte [] a_pHeader)
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		
		CAppGameChessBoard p_chessBoard = (CAppGameChessBoard) m_pBoard;
		// The board rebuilds itself from a_pHeader first; only a successful restore changes whose
		// turn it is.
		status = p_chessBoard.restoreUndoMove (a_pHeader);
		if (status == AWStatusType.AWSTATUS_OK)
		{
			// The restored board's active colour becomes the current player, so turn order follows
			// the undone position.
			setFirstPlayer (p_chessBoard.getActivePlayer ());
			
		}
		
		return status;
	}
	

    /**
     * Name:		eventGadget
     * Parameters:	AWFGadgetEventDataType pEvent
     * Returns:		The status of the event handling.
     * Description:	Event generated when a Gadget is activated
     */
    public AWStatusType eventGadget (AWFGadgetEventDataType pEvent)
    {
    	// No gadget is handled here; all gadget events go to the base class.
    	return super.eventGadget (pEvent);
    }

    /**
     * Name:		eventForm
     * Parameters:	AWFFormEventDataType a_pEvent - The event information structure
     * Returns:		AWStatusType - see description.
     * Description: This event is triggered when an event relating to this form occurs.
     *				The returned status indicates whether a particular event was
     *				handled: AWSTATUS_HANDLED for the form events handled here,
     *				otherwise the status returned by the base class.
     */
    protected AWStatusType eventForm (AWFFormEventDataType a_pEvent)
    {
        // The base class handles the event first. The six form events below then overwrite its
        // status with AWSTATUS_HANDLED, and other events keep the base status.
        AWStatusType status = super.eventForm (a_pEvent);

        // On init the board and AI are created, graphics are loaded, and then the board places its
        // pieces. initPieces needs the board created two lines earlier.
        if (a_pEvent.evtType == AWFFormEventType.AWFFORM_INIT)
        {
            // Create our board
            m_pBoard = new CAppGameChessBoard (this);
            m_pAI = new CAppGameChessAI (this);
            // The AI is given an 8x8 board size and two true flags.
            m_pAI.init (8, 8, true, true);

            // Load graphics
            loadGraphics ();

            // Form specific initialisation
            CAppGameChessBoard p_chessBoard = (CAppGameChessBoard) m_pBoard;
            // The m_pBoard field is cast to the chess board so initPieces can be called.
            p_chessBoard.initPieces ();

            status = AWStatusType.AWSTATUS_HANDLED;
        }
        else if (a_pEvent.evtType == AWFFormEventType.AWFFORM_CLOSE)
        {
            // Unload graphics
            unloadGraphics ();

            // Releases the blob sets that AWFFORM_INIT and AWFFORM_POSTRESTORE loaded.
            status = AWStatusType.AWSTATUS_HANDLED;
        }
        else if (a_pEvent.evtType == AWFFormEventType.AWFFORM_ENTER)
        {
            boolean hintsAvailable;

            // The user form lookup is null-checked before hintsAvailable is read.
            CAppUserForm pUserForm = (CAppUserForm) m_pApp.m_uiManager.m_formSystem.getForm (1190);


            if (pUserForm != null)
                hintsAvailable = pUserForm.m_settings.hintsAvailable;

            status = AWStatusType.AWSTATUS_HANDLED;
        }
        else if (a_pEvent.evtType == AWFFormEventType.AWFFORM_PRESAVE)
        {
            // Nothing extra is saved here; chess fields go through xmlSerialise.
            status = AWStatusType.AWSTATUS_HANDLED;
        }
        else if (a_pEvent.evtType == AWFFormEventType.AWFFORM_POSTRESTORE)
        {
            CAppUserForm pUserForm;
            boolean hintsAvailable;

            // After a restore the blob sets are loaded again and the board refreshes its pieces
            // with updatePieces, since restoring brings back state but not loaded graphics.
            pUserForm = (CAppUserForm) m_pApp.m_uiManager.m_formSystem.getForm (1190);

            // Load graphics again after restoring
            loadGraphics ();

            if (pUserForm != null)
                hintsAvailable = pUserForm.m_settings.hintsAvailable;

            CAppGameChessBoard p_chessBoard = (CAppGameChessBoard) m_pBoard;
            // updatePieces runs on the already restored m_pBoard.
            p_chessBoard.updatePieces ();

            status = AWStatusType.AWSTATUS_HANDLED;
        }
        else if (a_pEvent.evtType == AWFFormEventType.AWFFORM_EXIT)
        {
            // Update elapsed play time for current user
            CAppUserForm pUserForm = (CAppUserForm) m_app.m_uiManager.m_formSystem.getForm (1190);
            // Elapsed play time is added to the statistic with index 2, the same index used for
            // all chess statistics in this form.
            long timePlayer = m_timePlayed;

            if (pUserForm != null)
            {
                pUserForm.m_stats [2].timePlayed += timePlayer;
                // The counter is zeroed only after it is added, so the same time is not counted
                // twice. If the user form is missing, the time carries over to the next exit.
                m_timePlayed = 0;
            }

            status = AWStatusType.AWSTATUS_HANDLED;
        }

        return status;
    }

    // Creates the player objects for this form
    AWStatusType initPlayers (int a_playerCount, AppDefinesGameCore.PlayerDefinitionType [] a_pPlayerList)
    {
        // Builds one chess player per definition, names it and attaches it to this form. On
        // AILEVEL_HARD each computer player is also given a randomly chosen move list.
        CAppGameChessPlayer pPlayer;
        int i;

        for (i = 0; i < a_playerCount; i++)
        {
            // The definition's data value becomes the player's colour, which the ...ByColour
            // lookups and setFirstPlayer match against.
            pPlayer = new CAppGameChessPlayer (this, a_pPlayerList [i].data, a_pPlayerList [i].type);
            pPlayer.setName (a_pPlayerList [i].name);
            pPlayer.initObject (2004);
            pPlayer.initParent (this);

            // On AI level 2, AI players follow a randomly chosen opening or defence move list
            if (m_settings.aiLevel == AppDefines.AILEVEL_HARD)
            {
                if (a_pPlayerList [i].type == AppDefinesGameCore.PLAYER_COMPUTER)
                {
                    // A computer in slot 0 follows an opening list; a computer in any later slot
                    // follows a defence list.
                    if (i == 0)
                        pPlayer.m_amFollowingOpening = true;
                    else
                        pPlayer.m_amFollowingDefence = true;

                    // The move list number comes from CAWFTools.random(13) and is traced at level
                    // 7.
                    pPlayer.m_openingMoveList = CAWFTools.random (13);
                    CAWFTools.trace (7, "ai player " + i + ": opening move list selected:" + pPlayer.m_openingMoveList);
                }
            }

            // Players are appended in definition order, so list position equals slot index.
            m_playerList.push_back(pPlayer);
        }

        return AWStatusType.AWSTATUS_OK;
    }

	/**
	 * Maps a screen tap to a board square. It returns the square object, or null when the tap
	 * misses, and optionally writes [column, row] into a_arraySquare.
	 */
	CAppGameChessSquare tapCoordsToSquare (int a_posX, int a_posY, int [] a_arraySquare)
	{
        int i, j;
		CAppGameChessBoard p_chessBoard = (CAppGameChessBoard) m_pBoard;

        // Do a relatively quick test to see if we are anywhere near the board
        if ((a_posX < SoftConstants.CHESS_BOARD_INDENT_X) || (a_posX > SoftConstants.CHESS_BOARD_INDENT_X+SoftConstants.CHESS_BOARD_SQUARE_DW*8) || (a_posY < SoftConstants.CHESS_BOARD_INDENT_Y) || (a_posY > SoftConstants.CHESS_BOARD_INDENT_Y+SoftConstants.CHESS_BOARD_SQUARE_DH*8))
        {
            // A rejection rectangle spanning eight squares each way from the board indent rules
            // out far-off taps before the per-square loop runs.
            return null;
        }

		// Loop through the board to see if we are hitting a square
        for( i = 7; i >= 0; i--)
        {
            // Rows are scanned from 7 down to 0 and columns from 0 up. Both edges of each square
            // count as inside, so a tap exactly on a shared edge resolves to the higher row or the
            // lower column.
            for( j = 0; j < 8; j++)
            {
                if ((a_posX >= p_chessBoard.m_pTheBoard[i][j].getXPos()) && (a_posX <= p_chessBoard.m_pTheBoard[i][j].getXPos() + SoftConstants.CHESS_BOARD_SQUARE_DW))
                {
                    if ((a_posY >= p_chessBoard.m_pTheBoard[i][j].getYPos()) && (a_posY <= p_chessBoard.m_pTheBoard[i][j].getYPos() + SoftConstants.CHESS_BOARD_SQUARE_DH))
                    {
						// a_arraySquare may be null when only the square object is wanted.
						if( a_arraySquare != null )
						{
	                        // Index 0 holds the column and index 1 the row, matching the [x, y]
	                        // convention of the move arrays.
	                        a_arraySquare[0] = j;
	                        a_arraySquare[1] = i;
                        }

                        return p_chessBoard.m_pTheBoard[i][j];
                    }
                }
            }
        }

        return null;
    }


     /**
     * Name:        getNextMoves
     * Parameters:	int a_theSquare[] - Column and row of the piece to test
     *				Array2DWrapper a_arrayBoard - The board
     *				int a_returnArray[][] - Receives the squares the piece can move to;
     *				                        free entries are marked with -1
     * Returns:		boolean - true if any move was added
     * Description:	Collects the possible moves of the piece on the given square
     */
    boolean getNextMoves(int[]a_theSquare,Array2DWrapper a_arrayBoard,int[][]a_returnArray )
    {
        // Appends the destinations of the piece on a_theSquare to a_returnArray. moveNSquares and
        // moveCastle only write into slots whose column is -1, so entries already in the array are
        // kept and new ones are added after them.
        int thePiece;
        int theTestSquare[] = new int[2];
        int thePieceColour;
        int returnArrayIndex = 0;

        // The array is indexed [row][column], while square arrays hold [column, row].
        thePiece = a_arrayBoard.m_array[a_theSquare[1]][a_theSquare[0]];

        // An empty square yields no moves and returns false.
        if( thePiece == 0 ) return false;

        // The colour comes from the bits above the lowest four of the piece value
        // (getPieceColour).
        thePieceColour = getPieceColour( thePiece );

        // Move types: 0 no capture, 1 normal, 2 capture only, 3 knight, 4 en-passant

        // Find out what sort of piece we are looking at....
        switch( thePiece )
        {
        // pawns
        case AppDefinesChess.CHESS_WHITE_PAWN:
        case AppDefinesChess.CHESS_WHITE_PAWN_PASSANT:
        case AppDefinesChess.CHESS_BLACK_PAWN:
        case AppDefinesChess.CHESS_BLACK_PAWN_PASSANT:
			// Only a plain pawn, not one in its en-passant state, may try the sideways en-passant
			// capture, and only when the setting allows it.
			if (m_settings.chess.enPassant)
            {
                // Search for possible en-passant moves
                if( (thePiece == AppDefinesChess.CHESS_WHITE_PAWN) || (thePiece == AppDefinesChess.CHESS_BLACK_PAWN) )
                {
                    returnArrayIndex = moveNSquares(1,2,a_theSquare,thePieceColour,a_arrayBoard,a_returnArray,returnArrayIndex,4);		// Left
                    returnArrayIndex = moveNSquares(1,3,a_theSquare,thePieceColour,a_arrayBoard,a_returnArray,returnArrayIndex,4);		// Right
                }
            }

            // Diagonal pawn steps use move type 2, so they are added only when the square holds an
            // opposing piece.
            returnArrayIndex = moveNSquares(1,5,a_theSquare,thePieceColour,a_arrayBoard,a_returnArray,returnArrayIndex,2);		// Forward right diagonal
            returnArrayIndex = moveNSquares(1,4,a_theSquare,thePieceColour,a_arrayBoard,a_returnArray,returnArrayIndex,2);		// Forward left diagonal

            // Are we in first move position?
            if(((thePiece == AppDefinesChess.CHESS_WHITE_PAWN) && 
                (a_theSquare[1] == 6)) || 
                ((thePiece == AppDefinesChess.CHESS_BLACK_PAWN) && 
                 (a_theSquare[1] == 1)) )
            {
                // Pawn's got another square in it yet
                returnArrayIndex = moveNSquares(2,0,a_theSquare,thePieceColour,a_arrayBoard,a_returnArray,returnArrayIndex,0);		// forward
            }
            
            else
            {
                // A pawn off its start row moves one square forward with type 0, which never
                // captures. From row 6 (white) or row 1 (black) it gets two, and type 0 stops at
                // the first occupied square, so it cannot jump.
                returnArrayIndex = moveNSquares(1,0,a_theSquare,thePieceColour,a_arrayBoard,a_returnArray,returnArrayIndex,0);		// forward
            }
            break;
        
        // knights
        case AppDefinesChess.CHESS_WHITE_KNIGHT:
        case AppDefinesChess.CHESS_BLACK_KNIGHT:
			// Each of the eight jump offsets is written into theTestSquare, and that square is
			// then tested in place.
			for( int i = 0; i < 8; i++ )
			{
                // L-shaped jumps
                switch( i )
                {
                case 0:
                    theTestSquare[0] = a_theSquare[0] + 1;
                    theTestSquare[1] = a_theSquare[1] - 2;
                    break;
                case 1:
                    theTestSquare[0] = a_theSquare[0] - 1;
                    theTestSquare[1] = a_theSquare[1] - 2;
                    break;
                case 2:
                    theTestSquare[0] = a_theSquare[0] + 2;
                    theTestSquare[1] = a_theSquare[1] - 1;
                    break;
                case 3:
                    theTestSquare[0] = a_theSquare[0] + 2;
                    theTestSquare[1] = a_theSquare[1] + 1;
                    break;
                case 4:
                    theTestSquare[0] = a_theSquare[0] + 1;
                    theTestSquare[1] = a_theSquare[1] + 2;
                    break;
                case 5:
                    theTestSquare[0] = a_theSquare[0] - 1;
                    theTestSquare[1] = a_theSquare[1] + 2;
                    break;
                case 6:
                    theTestSquare[0] = a_theSquare[0] - 2;
                    theTestSquare[1] = a_theSquare[1] - 1;
                    break;
                case 7:
                    theTestSquare[0] = a_theSquare[0] - 2;
                    theTestSquare[1] = a_theSquare[1] + 1;
                    break;
                default:
                    break;
                }
                // Direction 8 does not move, so the jump target itself is tested
                returnArrayIndex = moveNSquares(1,8,theTestSquare,thePieceColour,a_arrayBoard,a_returnArray,returnArrayIndex,3);
            }
            break;

        // bishops
        case AppDefinesChess.CHESS_WHITE_BISHOP:
        case AppDefinesChess.CHESS_BLACK_BISHOP:

            // Moving in 4 potential diagonal positions
            returnArrayIndex = moveNSquares(8,6,a_theSquare,thePieceColour,a_arrayBoard,a_returnArray,returnArrayIndex,1);		// Back left diagonal
            // Bishops slide up to eight squares along each diagonal with type 1, stopping at the
            // first piece and including it when it is an opponent's.
            returnArrayIndex = moveNSquares(8,7,a_theSquare,thePieceColour,a_arrayBoard,a_returnArray,returnArrayIndex,1);		// Back right diagonal
            returnArrayIndex = moveNSquares(8,4,a_theSquare,thePieceColour,a_arrayBoard,a_returnArray,returnArrayIndex,1);		// Forward left diagonal
            returnArrayIndex = moveNSquares(8,5,a_theSquare,thePieceColour,a_arrayBoard,a_returnArray,returnArrayIndex,1);		// Forward right diagonal
            break;

        // queens
        case AppDefinesChess.CHESS_WHITE_QUEEN:
        case AppDefinesChess.CHESS_BLACK_QUEEN:
            // Toy with all possibilities
            returnArrayIndex = moveNSquares(8,0,a_theSquare,thePieceColour,a_arrayBoard,a_returnArray,returnArrayIndex,1);		// forward
            returnArrayIndex = moveNSquares(8,1,a_theSquare,thePieceColour,a_arrayBoard,a_returnArray,returnArrayIndex,1);		// back
            returnArrayIndex = moveNSquares(8,6,a_theSquare,thePieceColour,a_arrayBoard,a_returnArray,returnArrayIndex,1);		// Back left diagonal
            returnArrayIndex = moveNSquares(8,7,a_theSquare,thePieceColour,a_arrayBoard,a_returnArray,returnArrayIndex,1);		// Back right diagonal
            returnArrayIndex = moveNSquares(8,4,a_theSquare,thePieceColour,a_arrayBoard,a_returnArray,returnArrayIndex,1);		// Forward left diagonal
            returnArrayIndex = moveNSquares(8,5,a_theSquare,thePieceColour,a_arrayBoard,a_returnArray,returnArrayIndex,1);		// Forward right diagonal
            returnArrayIndex = moveNSquares(8,2,a_theSquare,thePieceColour,a_arrayBoard,a_returnArray,returnArrayIndex,1);		// Left
            returnArrayIndex = moveNSquares(8,3,a_theSquare,thePieceColour,a_arrayBoard,a_returnArray,returnArrayIndex,1);		// Right
            break;

        // kings
        case AppDefinesChess.CHESS_WHITE_KING_CAN_CASTLE:
        case AppDefinesChess.CHESS_WHITE_KING:
        case AppDefinesChess.CHESS_BLACK_KING_CAN_CASTLE:
        case AppDefinesChess.CHESS_BLACK_KING:
			// Castling is tried only for the can-castle king states and only when the castling
			// setting is on; direction 3 is to the right and 2 to the left.
			if (m_settings.chess.castling && ((thePiece == AppDefinesChess.CHESS_WHITE_KING_CAN_CASTLE) || (thePiece == AppDefinesChess.CHESS_BLACK_KING_CAN_CASTLE)))
            {
                // Two special moves, right and left castle
                returnArrayIndex = moveCastle( 3, a_theSquare, thePieceColour, a_arrayBoard, a_returnArray, returnArrayIndex );
                returnArrayIndex = moveCastle( 2, a_theSquare, thePieceColour, a_arrayBoard, a_returnArray, returnArrayIndex );
            }

            // The king steps one square in each of the eight directions, with type 1.
            returnArrayIndex = moveNSquares(1,0,a_theSquare,thePieceColour,a_arrayBoard,a_returnArray,returnArrayIndex,1);		// forward
            returnArrayIndex = moveNSquares(1,1,a_theSquare,thePieceColour,a_arrayBoard,a_returnArray,returnArrayIndex,1);		// back
            returnArrayIndex = moveNSquares(1,6,a_theSquare,thePieceColour,a_arrayBoard,a_returnArray,returnArrayIndex,1);		// Back left diagonal
            returnArrayIndex = moveNSquares(1,7,a_theSquare,thePieceColour,a_arrayBoard,a_returnArray,returnArrayIndex,1);		// Back right diagonal
            returnArrayIndex = moveNSquares(1,4,a_theSquare,thePieceColour,a_arrayBoard,a_returnArray,returnArrayIndex,1);		// Forward left diagonal
            returnArrayIndex = moveNSquares(1,5,a_theSquare,thePieceColour,a_arrayBoard,a_returnArray,returnArrayIndex,1);		// Forward right diagonal
            returnArrayIndex = moveNSquares(1,2,a_theSquare,thePieceColour,a_arrayBoard,a_returnArray,returnArrayIndex,1);		// Left
            returnArrayIndex = moveNSquares(1,3,a_theSquare,thePieceColour,a_arrayBoard,a_returnArray,returnArrayIndex,1);		// Right
            break;

        // rooks
        case AppDefinesChess.CHESS_WHITE_CASTLE_CAN_CASTLE:
        case AppDefinesChess.CHESS_WHITE_CASTLE:
        case AppDefinesChess.CHESS_BLACK_CASTLE:
        case AppDefinesChess.CHESS_BLACK_CASTLE_CAN_CASTLE:
            // Rooks slide up to eight squares along ranks and files.
            returnArrayIndex = moveNSquares(8,0,a_theSquare,thePieceColour,a_arrayBoard,a_returnArray,returnArrayIndex,1);		// forward
            returnArrayIndex = moveNSquares(8,1,a_theSquare,thePieceColour,a_arrayBoard,a_returnArray,returnArrayIndex,1);		// back
            returnArrayIndex = moveNSquares(8,2,a_theSquare,thePieceColour,a_arrayBoard,a_returnArray,returnArrayIndex,1);		// Left
            returnArrayIndex = moveNSquares(8,3,a_theSquare,thePieceColour,a_arrayBoard,a_returnArray,returnArrayIndex,1);		// Right
            break;

        default:
            break;
        }
        // True when the write index moved past 0. With an array that started empty, this means at
        // least one move was added.
        return returnArrayIndex > 0;
    }

    // Adds the squares reachable in one direction, up to a_noOfSquares away
    int moveNSquares(int a_noOfSquares,int a_moveDirection,int []a_theSquare,int a_playerColour,
            Array2DWrapper a_arrayBoard,int [][] a_returnArray,int a_arrayIndex,int a_moveType)
    {
        // Walks from a_theSquare one step at a time in a_moveDirection for up to a_noOfSquares
        // steps. Moves are added according to a_moveType, and the return value is the updated
        // write index for the next caller.
        int i;
        int helpTestSquare[] = new int[2];
        int moveX = 0;
        int moveY = 0;

        // The walk uses a copy, so the caller's square array is not changed.
        helpTestSquare[0] = a_theSquare[0];
        helpTestSquare[1] = a_theSquare[1];

        // For colour 1, forward (direction 0) means toward row 0. Direction 8 and any unlisted
        // value leave both steps at 0, so the start square itself is tested, which the knight code
        // relies on.
        if( a_playerColour == 1 )
        {
            switch(a_moveDirection)
            {
            // Up the board
            case 0:
                moveY = -1;
                break;

            // Down board
            case 1:
                moveY = 1;
                break;

            // Left
            case 2:
                moveX = -1;
                break;

            // Right
            case 3:
                moveX = 1;
                break;

            // Diagonal (up, left)
            case 4:
                moveX = -1;
                moveY = -1;
                break;

            // Diagonal (up, right)
            case 5:
                moveX = 1;
                moveY = -1;
                break;

            // Diagonal (down, left)
            case 6:
                moveX = -1;
                moveY = 1;
                break;

            // Diagonal (down,right)
            case 7:
                moveX = 1;
                moveY = 1;
                break;
           
           default:
            	break;
            }
        }
        else
        {
            // For the other colour the vertical steps are mirrored, so forward means toward row 7;
            // left and right are unchanged.
            switch(a_moveDirection)
            {
            // Down the board
            case 0:
                moveY = 1;
                break;

            // Up the board
            case 1:
                moveY = -1;
                break;

            // Left
            case 2:
                moveX = -1;
                break;

            // Right
            case 3:
                moveX = 1;
                break;

            // Diagonal (down, left)
            case 4:
                moveX = -1;
                moveY = 1;
                break;

            // Diagonal (down, right)
            case 5:
                moveX = 1;
                moveY = 1;
                break;

            // Diagonal (up, left)
            case 6:
                moveX = -1;
                moveY = -1;
                break;

            // Diagonal (up, right)
            case 7:
                moveX = 1;
                moveY = -1;
                break;

            default:
                break;
            }
        }
        // Each pass moves one more square; a limit of 8 is enough to cross the whole board.
        for( i = 1; i <= a_noOfSquares; i++ )
        {
            // Move in the selected direction, one place
            helpTestSquare[0] += moveX;
            helpTestSquare[1] += moveY;

            // Are we off the board?
            if ((helpTestSquare[1] < 0) || (helpTestSquare[1] >= 8)) break;
            if ((helpTestSquare[0] < 0) || (helpTestSquare[0] >= 8)) break;

            // An empty square is added unless the move type only captures (2 or 4), and the ray
            // keeps going.
            if( a_arrayBoard.m_array[helpTestSquare[1]][helpTestSquare[0]] == 0 )
            {
                // Capture-only moves can't go to an empty square
                if( (a_moveType != 2) && (a_moveType != 4) )
                {
                    // Find a suitable spot and drop the move in
                    while( a_returnArray[a_arrayIndex][0] != -1 ) a_arrayIndex++;

                    // The while loop above skips slots already holding a move, so earlier entries
                    // are never overwritten; the array must still have a -1 slot left.
                    a_returnArray[a_arrayIndex][0] = helpTestSquare[0];
                    a_returnArray[a_arrayIndex][1] = helpTestSquare[1];

                    a_arrayIndex++;
                }
                continue;
            }
            else
            {
                // Type 0 (pawn forward) treats any occupied square as blocked.
                if( a_moveType != 0 )
                {
                    // A piece of the mover's own colour blocks without being added.
                    if( getPieceColour( a_arrayBoard.m_array[helpTestSquare[1]][helpTestSquare[0]] ) != a_playerColour )
                    {
                        while( a_returnArray[a_arrayIndex][0] != -1 ) a_arrayIndex++;

                        // En passant adds a move only when the side piece is a pawn in its
                        // en-passant state. The destination is the square beyond it in the mover's
                        // forward direction.
                        if( a_moveType == 4 )
                        {
                            // En-passant: move behind the pawn being captured
                            if( (a_arrayBoard.m_array[helpTestSquare[1]][helpTestSquare[0]] == AppDefinesChess.CHESS_WHITE_PAWN_PASSANT) ||
                                (a_arrayBoard.m_array[helpTestSquare[1]][helpTestSquare[0]] == AppDefinesChess.CHESS_BLACK_PAWN_PASSANT) )
                            {
                                // For example, a colour-1 pawn at column 3, row 3 with a passant
                                // pawn at column 4, row 3 gets the move to column 4, row 2.
                                if( a_playerColour == 1 )
                                {
                                    a_returnArray[a_arrayIndex][0] = helpTestSquare[0];
                                    a_returnArray[a_arrayIndex][1] = helpTestSquare[1] - 1;
                                }
                                else
                                {
                                    a_returnArray[a_arrayIndex][0] = helpTestSquare[0];
                                    a_returnArray[a_arrayIndex][1] = helpTestSquare[1] + 1;
                                }
                                a_arrayIndex++;
                            }
                        }
                        else
                        {
                            a_returnArray[a_arrayIndex][0] = helpTestSquare[0];
                            a_returnArray[a_arrayIndex][1] = helpTestSquare[1];
                            a_arrayIndex++;
                        }
                    }
                }

                // Any occupied square ends the ray, whether or not it was captured, so sliders
                // cannot pass through pieces.
                break;
            }
        }
        return a_arrayIndex;
    }

    // Supports castling
    int moveCastle( int a_moveDirection, int []a_theSquare, int a_playerColour, Array2DWrapper a_arrayBoard,
            int [][] a_returnArray, int a_arrayIndex )
    {
        // Adds one castling destination when the king and rook are both still in their can-castle
        // states and every square between them is empty. The king's destination is always two
        // columns from its start.
        int i, noOfSquares;
        int theTestSquare[] = { -1, -1 };
        boolean castleOK;

        // Can't castle unless the piece is a king of type 24 or 40
        if( a_arrayBoard.m_array[a_theSquare[1]][a_theSquare[0]] != AppDefinesChess.CHESS_WHITE_KING_CAN_CASTLE )
        if( a_arrayBoard.m_array[a_theSquare[1]][a_theSquare[0]] != AppDefinesChess.CHESS_BLACK_KING_CAN_CASTLE )
            return a_arrayIndex;

        // The rook is expected three columns to the right (direction 3) or four to the left. Any
        // other piece there ends the attempt.
        if( a_playerColour == 1 )
        {
            if( a_moveDirection == 3 )
            {
                // For example, a king on column 4 needs the can-castle rook on column 7 for a
                // right castle, or on column 0 for a left one.
                if( a_arrayBoard.m_array[a_theSquare[1]][a_theSquare[0] + 3] != AppDefinesChess.CHESS_WHITE_CASTLE_CAN_CASTLE )
                    return a_arrayIndex;
            }
            else
            {
                if( a_arrayBoard.m_array[a_theSquare[1]][a_theSquare[0] - 4] != AppDefinesChess.CHESS_WHITE_CASTLE_CAN_CASTLE )
                    return a_arrayIndex;
            }
        }
        else
        {
            if( a_moveDirection == 3 )
            {
                if( a_arrayBoard.m_array[a_theSquare[1]][a_theSquare[0] + 3] != AppDefinesChess.CHESS_BLACK_CASTLE_CAN_CASTLE )
                    return a_arrayIndex;
            }
            else
            {
                if( a_arrayBoard.m_array[a_theSquare[1]][a_theSquare[0] - 4] != AppDefinesChess.CHESS_BLACK_CASTLE_CAN_CASTLE )
                    return a_arrayIndex;
            }
        }

        // Make sure the squares between the King and Rook are clear of pieces
        if( a_moveDirection == 3 )
        {
            // Right castling checks the two squares between king and rook; left castling checks
            // three.
            noOfSquares = 2;
        }
        else
        {
            noOfSquares = 3;
        }
        castleOK = true;

        // After the loop theTestSquare holds the last square checked: column 6 for a king on 4
        // castling right, column 1 castling left.
        for( i = 0; i < noOfSquares; i++ )
        {
            // Move to the right
            if( a_moveDirection == 3 )
            {
                // Determine square to test
                theTestSquare[0] = a_theSquare[0] + (i+1);
                theTestSquare[1] = a_theSquare[1];

            }
            // Move to the left
            else
            {
                // Determine square to test
                theTestSquare[0] = a_theSquare[0] - (i+1);
                theTestSquare[1] = a_theSquare[1];
            }

            // Check to make sure we don't go off the board
            if( (theTestSquare[1] < 0) || (theTestSquare[1] >= 8) )
                continue;

            if( (theTestSquare[0] < 0) || (theTestSquare[0] >= 8) )
                continue;

            // If there is something in the way we can't castle
            if( a_arrayBoard.m_array[theTestSquare[1]][theTestSquare[0]] != 0 )
            {
                castleOK = false;
                break;
            }
        }

        // A blocked path adds nothing and returns the index unchanged.
        if( castleOK == true )
        {
            // Find next available position in return array
            while( a_returnArray[a_arrayIndex][0] != -1 ) a_arrayIndex++;
            
            // The king moves two squares in either direction
            if( a_moveDirection == 2 )
            {
                // On the left the last checked square is one past the king's target, so it is
                // moved back one column. For a king on 4, column 1 becomes 2.
                theTestSquare[0] = theTestSquare[0] + 1;
            }
            a_returnArray[a_arrayIndex][0] = theTestSquare[0];
            a_returnArray[a_arrayIndex][1] = theTestSquare[1];
            a_arrayIndex++;
        }
        return a_arrayIndex;
    }

    // Returns true if any opponent piece can capture the king of the given colour
    boolean checkForCheck( Array2DWrapper a_arrayBoard, int a_playerData )
    {
        // Looks for any opposing piece that can move onto the square holding this colour's king;
        // a_playerData is a colour as returned by getPieceColour.
        int i;
        int theOpponentSquare[] = new int[2];
        // All opponent moves share one 150-slot list, filled with -1 first so getNextMoves can
        // append after the previous piece's entries.
        int opponentMovesList [][] = new int[150][2];
        int x, y;
        // The iterator is never reset, so each inner loop scans only the moves appended since the
        // previous piece.
        int movesIterator = 0;

        // First clear the opponent moves list ready for use
        for( i = 0; i < 150; i++ )
        {
            opponentMovesList[i][0] = -1;
            opponentMovesList[i][1] = -1;
        }

        // Loop around the board looking for an opponents piece which can get us
        for( y = 0; y < 8; y++ )
        {
            for( x = 0; x < 8; x++ )
            {
                // Find piece
                if( a_arrayBoard.m_array[y][x] != 0 )
                {
                    // Check to see if piece belongs to opponent
                    if( getPieceColour( a_arrayBoard.m_array[y][x] ) == a_playerData )
                        continue;

                    // Pieces of the given colour are skipped above; only opposing pieces reach
                    // this point.
                    theOpponentSquare[0] = x;
                    theOpponentSquare[1] = y;

                    // Dig out the opponents possible moves, they are appended to the list
                    getNextMoves( theOpponentSquare, a_arrayBoard, opponentMovesList );
                    
                    // Can any of the newly added moves capture our king?
                    for( ; (movesIterator < 150) && (opponentMovesList[movesIterator][0] != -1); movesIterator++ )
                    {
                        // Only capturing moves can end on an occupied square, so finding the
                        // player's own king at a destination means it is attacked.
                        int piece = a_arrayBoard.m_array[opponentMovesList[movesIterator][1]][opponentMovesList[movesIterator][0]];

                        // Check to see if his/her piece can get to us
                        if( getPieceColour( piece ) == a_playerData )
                        {
                            if( (piece == AppDefinesChess.CHESS_WHITE_KING) || (piece == AppDefinesChess.CHESS_WHITE_KING_CAN_CASTLE) ||
                                (piece == AppDefinesChess.CHESS_BLACK_KING_CAN_CASTLE) || (piece == AppDefinesChess.CHESS_BLACK_KING) ) 
                            {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        // No opponent move reaches the king, so the colour is not in check.
        return false;
    }

    // Removes the moves from a_returnArray that would leave the king in check
    AWStatusType removeCheckMoves( int []a_theSquare,Array2DWrapper a_arrayBoard,int[][] a_returnArray,int a_playerData, boolean a_searchForCheckMoves)
    {
        // For each candidate in a_returnArray, the move is played on the array and all opponent
        // replies are collected. Moves whose replies can reach the king are cleared to -1. For a
        // two-square king move from a can-castle state, moves whose starting or crossed square is
        // attacked are also cleared. The board is put back after each candidate.
        int i, j, k;
        int piece;
        int opponentMovesList [][] = new int[150][2];
        // Each opposing piece's moves go into a 30-slot scratch array before being merged into the
        // 150-slot list.
        int helpArray [][] = new int[30][2];
        int theOpponentSquare[] = new int[2];
        byte testPiece;
        int theRemoveArrayIndex, x, y;
        int castlingSquares [][] = new int[3][2];

        theOpponentSquare[0] = -1;
        theOpponentSquare[1] = -1;

        // Iterate through moves, is King safe?
		int index;
        // Only the first 30 slots of a_returnArray are tested; slots already cleared to -1 are
        // skipped.
        for( index = 0; index < 30; index++ )
        {
            // A -1 column marks an empty or already removed slot.
            if( a_returnArray[index][0] == -1 ) continue;

            // First clear the opponent moves list ready for use
            for( i = 0; i < 150; i++ )
            {
                opponentMovesList[i][0] = -1;
                opponentMovesList[i][1] = -1;
            }

            // The merge index restarts for every candidate, since the opponent list is rebuilt
            // from scratch for each trial position.
            theRemoveArrayIndex = 0;
            for( i = 0; i < 3; i++ )
            {
                castlingSquares[i][0] = -1;
                castlingSquares[i][1] = -1;
            }

            // First store the piece in the position we go to move to
            testPiece = a_arrayBoard.m_array[a_returnArray[index][1]][a_returnArray[index][0]];

            // Second set piece to new place!
            a_arrayBoard.m_array[a_returnArray[index][1]][a_returnArray[index][0]] = a_arrayBoard.m_array[a_theSquare[1]][a_theSquare[0]];
            // Clear old square
            a_arrayBoard.m_array[a_theSquare[1]][a_theSquare[0]] = 0;

            // With the candidate played, every opposing piece's moves are generated on the changed
            // board, so captures, blocks and uncovered lines are all reflected.
            for( y = 7; y >= 0; y-- )
            {
                for( x = 0; x < 8; x++ )
                {
                    // Find a piece
                    if( a_arrayBoard.m_array[y][x] != 0 )
                    {
                        // Check to see if this is a enemy piece
                        if( getPieceColour( a_arrayBoard.m_array[y][x] ) == a_playerData ) continue;

                        // Get the moves the enemy piece can make
                        theOpponentSquare[0] = x;
                        theOpponentSquare[1] = y;

                        // helpArray is cleared for each piece so getNextMoves fills it from slot
                        // 0.
                        for( i = 0; i < 30; i++ )
                        {
                            helpArray[i][0] = -1;
                            helpArray[i][1] = -1;
                        }

                        // Get next moves
                        if( getNextMoves( theOpponentSquare, a_arrayBoard, helpArray ) )
                        {
                            // Add to valid moves list
                            for( i = 0; i < helpArray.length; i++ )
                            {
                                if( helpArray[i][0] != -1 )
                                {
                                    // Moves beyond 150 are dropped, which stops the merge from
                                    // writing past the list.
                                    if( theRemoveArrayIndex < 150 )
                                    {
                                        opponentMovesList[theRemoveArrayIndex][0] = helpArray[i][0];
                                        opponentMovesList[theRemoveArrayIndex][1] = helpArray[i][1];
                                        theRemoveArrayIndex++;
                                    }
                                    else break;
                                }
                            }
                        }
                    }
                }
            }
            
            // Special consideration for castling check...
            if( (a_arrayBoard.m_array[a_returnArray[index][1]][a_returnArray[index][0]] == AppDefinesChess.CHESS_WHITE_KING_CAN_CASTLE) ||
                (a_arrayBoard.m_array[a_returnArray[index][1]][a_returnArray[index][0]] == AppDefinesChess.CHESS_BLACK_KING_CAN_CASTLE) )
            {
                // Only a can-castle king that moved two columns is treated as castling. Its start
                // square and the square it crosses are both recorded, so an attack on either
                // removes the move.
                if( a_returnArray[index][0] - 2 == a_theSquare[0] )
                {
                    castlingSquares[0][0] = a_theSquare[0];
                    castlingSquares[0][1] = a_theSquare[1];
                    castlingSquares[1][0] = a_theSquare[0] + 1;
                    castlingSquares[1][1] = a_theSquare[1];
                }
                else if( a_returnArray[index][0] + 2 == a_theSquare[0] )
                {
                    castlingSquares[0][0] = a_theSquare[0];
                    castlingSquares[0][1] = a_theSquare[1];
                    castlingSquares[1][0] = a_theSquare[0] - 1;
                    castlingSquares[1][1] = a_theSquare[1];
                }
            }

            // The first -1 slot ends the list; reaching it means no reply threatens the king, so
            // the board is restored and the move kept.
            for( j = 0; j < 150; j++ )
            {
                if( opponentMovesList[j][0] == -1 )
                {
                    // Restore order matters: the moved piece goes back to its origin first, then
                    // the saved target contents return to the destination.
                    a_arrayBoard.m_array[a_theSquare[1]][a_theSquare[0]] = a_arrayBoard.m_array[a_returnArray[index][1]][a_returnArray[index][0]];

                    a_arrayBoard.m_array[a_returnArray[index][1]][a_returnArray[index][0]] = testPiece;
                    break;
                }

                // A reply that ends on this colour's king means the candidate leaves the king in
                // check.
                piece = a_arrayBoard.m_array[opponentMovesList[j][1]][opponentMovesList[j][0]];

                // Check to see if his/her piece can get to our king
                if( (getPieceColour( piece ) == a_playerData) &&
                    ((piece == AppDefinesChess.CHESS_WHITE_KING) || (piece == AppDefinesChess.CHESS_WHITE_KING_CAN_CASTLE) ||
                     (piece == AppDefinesChess.CHESS_BLACK_KING_CAN_CASTLE) || (piece == AppDefinesChess.CHESS_BLACK_KING)) )
                {
                    // The board is restored before the slot is cleared, because the restore reads
                    // the destination coordinates from that slot.
                    a_arrayBoard.m_array[a_theSquare[1]][a_theSquare[0]] = a_arrayBoard.m_array[a_returnArray[index][1]][a_returnArray[index][0]];

                    a_arrayBoard.m_array[a_returnArray[index][1]][a_returnArray[index][0]] = testPiece;

                    a_returnArray[index][0] = -1;
                    a_returnArray[index][1] = -1;

                    break;
                }

                // A castling king may not start on or pass through an attacked square
                if( castlingSquares[0][0] != -1 )
                {
                    // The castling squares are compared against each reply. On a match the board
                    // is restored and the move cleared, and k = 10 stops the loop.
                    for( k = 0; k < 3; k++ )
                    {
                        if( (castlingSquares[k][0] == opponentMovesList[j][0]) &&
                            (castlingSquares[k][1] == opponentMovesList[j][1]) )
                        {
                            a_arrayBoard.m_array[a_theSquare[1]][a_theSquare[0]] = a_arrayBoard.m_array[a_returnArray[index][1]][a_returnArray[index][0]];

                            a_arrayBoard.m_array[a_returnArray[index][1]][a_returnArray[index][0]] = testPiece;

                            testPiece = 0;

                            a_returnArray[index][0] = -1;
                            a_returnArray[index][1] = -1;
                            k = 10;
                        }
                    }
                    // Once the move is cleared there is nothing more to test for this candidate.
                    if( a_returnArray[index][0] == -1 )
                        break;
                }
            }
        }
        // Always returns AWSTATUS_OK; results are reported only through the -1 entries left in
        // a_returnArray.
        return AWStatusType.AWSTATUS_OK;
    }

    // Returns the game state for the given colour:
    // 0 in progress, 1 check, 2 checkmate, 3 draw
 	int checkmateCheck( Array2DWrapper a_arrayBoard, int a_playerColour )
	{
		// Counts the pieces of each colour and searches for at least one legal move of
		// a_playerColour. The result is then decided in this order: bare kings or an expired
		// countdown give 3; otherwise the move search and checkForCheck pick among 0, 1, 2 and 3.
		int iteratorX, iteratorY, i;
		int thePiece;
        int theArraySquare[] = new int[2];
        int pieceMoves [][] = new int[30][2];
        boolean canWeMove = false;
        int pieceColour;
        int whiteCount = 0, blackCount = 0;

        // The buffer is cleared again before each piece below; this first pass only sets a known
        // state.
        for( i = 0; i < 30; i++ )
        {
            pieceMoves[i][0] = -1;
            pieceMoves[i][1] = -1;
        }

        // Once a legal move is found the search stops, but the loop keeps running to finish
        // counting pieces.
        for( iteratorY = 7; iteratorY >= 0; iteratorY-- )
        {
            for( iteratorX = 0; iteratorX < 8; iteratorX++ )
            {
                thePiece = a_arrayBoard.m_array[iteratorY][iteratorX];

                if( thePiece != 0 )
                {
                    pieceColour = getPieceColour( thePiece );

                    // A single legal move for the player is enough, so the move generation is
                    // skipped after the first one.
                    if( !canWeMove )
                    {
                        // Only test the pieces of the given player for a valid move
                        if( pieceColour == a_playerColour )
                        {
                            theArraySquare[0] = iteratorX;
                            theArraySquare[1] = iteratorY;

							for( i = 0; i < 30; i++ )
                            {
                                pieceMoves[i][0] = -1;
                                pieceMoves[i][1] = -1;
                            }

                            if( getNextMoves(theArraySquare, a_arrayBoard, pieceMoves ) )
                            {
                                // Candidates are tested on the real array, which removeCheckMoves
                                // restores after each trial, so the board is the same afterwards.
                                removeCheckMoves( theArraySquare, a_arrayBoard, pieceMoves, a_playerColour, true );

                                // Is any legal move left?
                                for( int j = 0; j < 30; j++ )
                                {
                                    if( pieceMoves[j][0] != -1 ) canWeMove = true;
                                }
                            }
                        }
	                }

		            // Colour 1 counts as white; every other non-empty piece counts as black.
		            if( pieceColour == 1 ) whiteCount++;
			        else blackCount++;
				}
	        }
        }

        // Only one piece left on each side
        if( (whiteCount == 1) && (blackCount == 1) )
        {
            // One piece per side (two bare kings) is treated as a draw before check or movement is
            // considered.
            return 3;
        }
        // Move count
        else if( getMovesUntilDraw() <= 0 )
        {
            // An expired draw countdown ends the game as a draw even if moves remain.
            return 3;
        }
        else
        {
			// Check is decided from the current position, independently of the legal-move search
			// above.
			boolean areWeInCheck = checkForCheck( a_arrayBoard, a_playerColour );

	        if( canWeMove )
	        {
	            if( areWeInCheck )
	            {
                    return 1;
    	        }
                else
                {
	                return 0;
                }
            }
            else
            {
                if( areWeInCheck )
                {
                    // No legal move while in check is checkmate.
                    return 2;
                }
                else
                {
	                // No legal move without check is a stalemate, returned as the draw code 3.
	                return 3;
                }
            }
        }
    }

    public boolean getGameOver () { return( m_gameOver ); }

    public int getMovesUntilDraw (){ return m_movesUntilDraw; }

    /**
     * 50 is also the default xmlSerialise uses for this field.
     */
    public void resetMovesUntilDraw () { m_movesUntilDraw = 50; }

    /**
     * Decrements with no lower bound; checkmateCheck treats any value of 0 or below as a draw.
     */
    public void decreaseMovesUntilDraw () { m_movesUntilDraw--; }
    
    // The colour is held in the bits above the lowest four of a piece value
    public static final int getPieceColour(int a_pieceValue)
    {
    	int retVal = 0;
 	
        // Shifting off the lowest four bits gives 0 for values 0 to 15 (including an empty
        // square), 1 for 16 to 31 and 2 for 32 to 47.
        retVal = a_pieceValue >> 4;

        return retVal;
    }

    public int getWinningPlayerColour() { return( m_winningColour ); }

    /**
     * Callers set both fields together; doneGameOver later reads the colour to decide the result
     * screen.
     */
    public void setGameOver(boolean a_gameOver,int a_winningColour )
    {
        m_gameOver = a_gameOver;
        m_winningColour = a_winningColour;
    }  
    
	//-----------------------------------------------------
	//
	// Name:		getGameMode
	//
	// Description:	Get the game mode of this form
	//
	// Input:		Nothing.
	//
	// Output:		The game mode.
	//
	//-----------------------------------------------------
    public int getGameMode () { return 2; }  

	
	/**
	 * Each field is reassigned from the value the node returns for it. The defaults (false, 50, 0)
	 * match the constructor's initial values, and the base class serialises its own state
	 * afterwards.
	 */
	protected AWStatusType xmlSerialise (CAWXMLNode a_theNode)
	{
		m_gameOver =		a_theNode.addBoolean ("m_gameOver", m_gameOver, false);
		m_movesUntilDraw =	a_theNode.addValue ("m_movesUntilDraw", m_movesUntilDraw, 50);
		m_winningColour =	a_theNode.addValue ("m_winningColour", m_winningColour, 0);
		
		return super.xmlSerialise (a_theNode);
	}
    
}
