package com.drarolix.reversi;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFPenEventDataType;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.gamecore.AppDefinesGameCore;
import com.drarolix.gamecore.ArrayWrapper;

// The AI player class
public class CAppGameReversiPlayerComputer extends CAppGameReversiPlayer
{
	byte				reservedValue	= 0;						// Unused padding value
	
	//****************************************************************************
	// Constructor
	//****************************************************************************
	public CAppGameReversiPlayerComputer()
	{
		// Ensure the object can be identified (needed for each AWF class that archives)
		setObjectName( "plyrvrcm" );
	}
	
	public CAppGameReversiPlayerComputer( CAWFObject a_pParent )
	{
		super( a_pParent );
		
		// Ensure the object can be identified (needed for each AWF class that archives)
		setObjectName( "plyrvrcm" );
	}
	
	//****************************************************************************
	// Reversi only: perform game-specific update work
	//****************************************************************************
	// Input:	None
	// Return:	AWF status: AWSTATUS_HANDLED -> don't do any further processing on this
	@Override
	public AWStatusType update()
	{
		// Runs only while active and until a piece is placed. A failed search or placement leaves
		// m_playedPiece false, so the next update tries again.
		if (!m_playedPiece && m_active)
		{
			// Get the board
			int				boardLength = 64;
			CAppGameReversiBoard pBoard = getReversiBoard();
			
			// Get board as an array which the AI can deal with
			ArrayWrapper boardArray = new ArrayWrapper(boardLength);
			ArrayWrapper returnArray = new ArrayWrapper(boardLength);
			
			// Check the forms to find out what type of AI to run
			boolean fastCPU = false;
			// Level 0 and fastCPU false are kept if the form handler or user form cannot be found.
			int gameDifficulty = 0;
			int aiLookAhead = 0;
			
			// boardArray stays as the board before the move; the loop below finds the move by
			// comparing it with returnArray.
			pBoard.readBoardToArray(boardArray.m_array);
			
			// Get the form
			CAWFFormHandler pFormHandler = (CAWFFormHandler)getParent( 14 );
			if( pFormHandler != null )
			{
				CAppUserForm pUserForm = (CAppUserForm)pFormHandler.getForm( 1190 );
				if( pUserForm != null )
				{
					// Set AI options
					gameDifficulty = pUserForm.m_settings.aiLevel;
					fastCPU = pUserForm.m_settings.fastCPU;
				}
			}
			
			// Setup the options for the AI
			switch( gameDifficulty )
			{
				// A level outside 0 to 2 matches no case, leaving look-ahead 0 and whatever random
				// settings the AI already had.
				case 0:
					aiLookAhead = 0;
					m_pAI.m_randomEnabled = true;
					m_pAI.m_maxRandom = 3000;
				break;
				case 1:
					aiLookAhead = 1;
					m_pAI.m_randomEnabled = true;
					m_pAI.m_maxRandom = 100;
				break;
				case 2:
					aiLookAhead = 2;
					m_pAI.m_randomEnabled = false;
					m_pAI.m_maxRandom = 0;
				break;
			}
			
			m_pAI.m_fastCPU = fastCPU;
			
			// Pass the board to the AI
			if(m_pAI.minimaxAlgorithmHourglassEnabled( aiLookAhead, boardArray, returnArray, m_playerNumber)==AWStatusType.AWSTATUS_OK)
			{
				// Look through the original array for any removed pieces
				for(int arrayPos=0; arrayPos<boardLength; arrayPos++)
				{
					// If the piece has been put onto the board by the AI it must not have the same value
					// in both arrays and the return value must be the correct player's one and the original
					// array for that position must be empty
					if ( (boardArray.m_array[arrayPos] != returnArray.m_array[arrayPos]) &&	(boardArray.m_array[arrayPos]==-1) && (returnArray.m_array[arrayPos]==m_playerNumber) )
					{
						// Found it!
						int col = arrayPos % 8;
						// Eight squares per row, so position 19 is column 3, row 2.
						int row = arrayPos / 8;
						
						// Order matters: a piece is taken from the tray, the target is
						// highlighted, then the piece is placed. If placing fails the piece goes
						// back and later squares are still tried.
						if( pBoard.trayMovePiece(true) == AWStatusType.AWSTATUS_OK )
						{
							pBoard.boardHighlightSet(col, row);
							if( pBoard.boardPlacePiece() == AWStatusType.AWSTATUS_OK )
							{
								m_playedPiece = true;
								break;
							}
							else
							{
								// Do not want to pick up the piece again: just return it to the tray.
								pBoard.trayMovePiece( false );
							}
						}
					}
				}
			}
		}
		
		// Handled is returned whether or not a move was made this update.
		return AWStatusType.AWSTATUS_HANDLED;		// Stop any default processing
	}
	
	//****************************************************************************
	// Event handlers
	//****************************************************************************
	// Default: do nothing
	@Override
	public AWStatusType penEvent( AWFPenEventDataType a_pEvent )
	{
		return AWStatusType.AWSTATUS_OK;
	}
	
	@Override
	public AWStatusType keyEvent( AWFKeyEventDataType a_pEvent )
	{
		return AWStatusType.AWSTATUS_OK;
	}
	
	//****************************************************************************
	// Get the player type.
	//****************************************************************************
	// Input:	None
	// Return:	Player type
	@Override
	public int getPlayerType()
	{
		return AppDefinesGameCore.PLAYER_COMPUTER;
	}
	
	//****************************************************************************
	// Game specific serialisation handling
	//****************************************************************************
	// Input:	a_theNode	XML data
	// Return:	AWF status
	@Override
	protected AWStatusType xmlSerialise( CAWXMLNode a_theNode )
	{
		// Call the base class
		return super.xmlSerialise( a_theNode );
	}
}
