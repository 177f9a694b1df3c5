package com.drarolix.ludo;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.gamecore.CAppGameCoreForm;

class CAppGameLudoPiece extends CAWFObject
{
	private CAppApplication m_pApp;
	private CAppGameCoreForm m_pGameForm;
	
	private int		m_blobID;
	private int		m_metaX;
	private int		m_metaY;
	private int		m_startMetaX;
	private int		m_startMetaY;
	private int		m_destinationSquare;
	private int		m_currentSquare;
	private boolean	m_selected;
	private byte	m_colour;
	private byte	m_pieceID;
	private int		m_status;
	private int 	m_startTime;
	private boolean	m_goHome;
	private boolean m_moving;
	
	public CAppGameLudoPiece()
	{
		super();
		m_pApp = (CAppApplication) this.getApplication();
		setObjectName("ludopiece");

	}
		
	public CAppGameLudoPiece(CAWFObject a_pParent) 
	{
		super(a_pParent);
		m_pApp = (CAppApplication) this.getApplication();
		setObjectName("ludopiece");
	}
	
	/**
	This function is called to init the Ludo piece at the given pixel start position before it is used. 

	@see CAppGameLudoBoard
	@param  a_colour	the colour index of the piece.
						<BR>	
	@param	a_startX	the starting x pixel position.
	@param	a_startY	the starting y pixel position.
						<BR>
	@return	status		always AWSTATUS_OK.
	*/

	AWStatusType init(   byte a_colour, int a_startX, int a_startY)
	{
		AWStatusType status = AWStatusType.AWSTATUS_OK;
		
		// Resets the position, colour, status and flags before the fields below are set again.
		clear();
		// store the starting metaX and metaY for this piece
		m_startMetaX	= m_pApp.pixel2MetaX(a_startX);
		m_startMetaY	= m_pApp.pixel2MetaY(a_startY);
		// init current position of piece
		m_metaX = m_startMetaX;
		m_metaY = m_startMetaY;
		// get the piece colour and load in the corresponding graphic blob
		m_colour = a_colour;
		// Any colour outside 0 to 3 leaves m_blobID at 0, the value set by clear().
		switch (a_colour)
		{
			case 0: m_blobID = 1600; break;
			case 1: m_blobID = 1601; break;
			case 2: m_blobID = 1602; break;
			case 3: m_blobID = 1603; break;
			default: break;
		}
		m_status = 1;
		m_pieceID = 0;
		m_selected = false;
		m_startTime = 0;
		m_goHome = false;
		m_moving = false;
		
		return status;
	}
	AWStatusType init(   byte a_colour, byte a_pieceID)
	{
		AWStatusType status = AWStatusType.AWSTATUS_OK;
		
		clear();
		
		int startX = 0;		
		int startY = 0;
		int destSquareOffset = 0;
		// store the starting position for this piece
		// the pieceID offset is added to this position below
		switch (a_colour)
		{
			case 0: startX = SoftConstants.LUDO_BLUESTART_X; startY = SoftConstants.LUDO_BLUESTART_Y; destSquareOffset = 95; break;
			case 1: startX = SoftConstants.LUDO_REDSTART_X; startY = SoftConstants.LUDO_REDSTART_Y; destSquareOffset = 80; break;
			case 2: startX = SoftConstants.LUDO_GREENSTART_X; startY = SoftConstants.LUDO_GREENSTART_Y; destSquareOffset = 85; break;
			case 3: startX = SoftConstants.LUDO_YELLOWSTART_X; startY = SoftConstants.LUDO_YELLOWSTART_Y; destSquareOffset = 90; break;
			// An unknown colour or piece ID returns AWSTATUS_ERROR, but the remaining fields are
			// still set from the offsets added so far.
			default: status = AWStatusType.AWSTATUS_ERROR;
		}
		switch (a_pieceID)
		{
			case 0: startX += SoftConstants.LUDO_PIECE_0_STARTOFFSET_X;
					startY += SoftConstants.LUDO_PIECE_0_STARTOFFSET_Y;
					break;
			case 1: startX += SoftConstants.LUDO_PIECE_1_STARTOFFSET_X;
				    startY += SoftConstants.LUDO_PIECE_1_STARTOFFSET_Y;
					break;
			case 2: startX += SoftConstants.LUDO_PIECE_2_STARTOFFSET_X;
				    startY += SoftConstants.LUDO_PIECE_2_STARTOFFSET_Y;
					break;
			case 3: startX += SoftConstants.LUDO_PIECE_3_STARTOFFSET_X;
				    startY += SoftConstants.LUDO_PIECE_3_STARTOFFSET_Y;
					break;
			default: status = AWStatusType.AWSTATUS_ERROR;
		}

		// store the starting metaX and metaY for this piece
		m_startMetaX	= m_pApp.pixel2MetaX(startX);
		m_startMetaY	= m_pApp.pixel2MetaY(startY);
		// init current position of piece
		m_metaX = m_startMetaX;
		m_metaY = m_startMetaY;
		// get the piece colour and load in the corresponding graphic blob
		m_colour = a_colour;
		switch (a_colour)
		{
			case 0: m_blobID = 1600; break;
			case 1: m_blobID = 1601; break;
			case 2: m_blobID = 1602; break;
			case 3: m_blobID = 1603; break;
			default: break;
		}
		m_status = 1;
		// Start squares are the colour's offset plus the piece ID. For example, colour 1 piece 3
		// gets square 83, so all start squares fall within 80 to 98.
		m_currentSquare = destSquareOffset + a_pieceID;
		m_destinationSquare = m_currentSquare;
		m_selected = false;
		m_pieceID = a_pieceID;
		m_startTime = 0;		
		m_goHome = false;
		
		return status;
	}

	/**
	This function resets the Ludo Piece data.  
	
	@see CAppGameLudoBoard
	@return	status			always AWSTATUS_OK.
							<BR>
	*/

	AWStatusType clear() 
	{
		AWStatusType status = AWStatusType.AWSTATUS_OK;
		
		m_blobID = 0;
		m_metaX = 0;
		m_metaY = 0;
		m_colour = 0;
		m_status = 0;
		m_pieceID = 0;
		m_goHome = false;
		
		return status;
	}
	/**
	This function updates the position of the current Ludo piece. 
	
	@see CAppFormLudo
	@return	moveType		0 when the piece has reached its destination square, 3 otherwise.
							<BR>
	*/
	int update()
	{		
		int moveType = 3;
		int destMX, destMY, nextSquare;
		CAppGameLudoBoard pLudoBoard;
		CAppGameCoreForm pForm = (CAppGameCoreForm)getParent(1002);
		pLudoBoard = (CAppGameLudoBoard)(pForm.m_pBoard);

		int posX, posY, currentTick;
		
		// This is the pixel position before this frame's step, so the drop sound plays where the
		// piece was when the update began.
		posX = m_pApp.meta2PixelX(m_metaX);
		posY = m_pApp.meta2PixelY(m_metaY);
		currentTick = m_pApp.m_metrics.getTicks();
	
		// Records whether a move was pending before this frame's step; moving() reads this flag.
		if ((m_goHome == false) && (m_currentSquare == m_destinationSquare))
			m_moving = false;
		else
			m_moving = true;
		// if the piece needs to move home, then update its metaX and metaY for the next frame
		if (m_goHome)
		{
			// Once the piece is back at its start, the flag is cleared only on the next call, so
			// it spends one extra update in the going-home state.
			if ((m_metaY == m_startMetaY) && (m_metaX == m_startMetaX)  )
			{
				m_goHome = false;
			}else
			{
				setPieceDirty();
				// Each frame moves the piece by diff/50 of its remaining distance to the start
				// square; multiplying before dividing keeps the integer step from rounding to
				// zero. For example, with metaX 1000, start 0 and diff 10, the step is 1000*10/50
				// = 200, leaving 800. From 50 ticks on, the piece snaps to its start.
				int diff = currentTick - m_startTime;
				if (diff < 50)   
				{
					if (m_metaX > m_startMetaX)
						m_metaX -= ((m_metaX - m_startMetaX) * diff / 50);
					else
						m_metaX += ((m_startMetaX - m_metaX) * diff / 50);
						
					if (m_metaY > m_startMetaY)
						m_metaY -= ((m_metaY - m_startMetaY) * diff / 50);					
					else					
						m_metaY += ((m_startMetaY - m_metaY) * diff / 50);
				}						
				else				
				{	
					m_metaX = m_startMetaX;
					m_metaY = m_startMetaY;				
				}
				
				m_pApp.resetFrameCounter();
				setPieceDirty();
			}
		}
		else 
		if (m_currentSquare != m_destinationSquare) // move the piece along the path
		{			
			setPieceDirty();
			nextSquare = pLudoBoard.getNextSquareNumber(m_colour,m_currentSquare);
			// Squares from 100 up are final places. Pieces 2 and 3 take a number one above the one
			// returned, so their destination square must use that same number or the move never
			// ends.
			if (nextSquare >= 100)
			{
				destMX = m_pApp.pixel2MetaX(  pLudoBoard.getFinalPixX(m_colour,m_pieceID));
				destMY = m_pApp.pixel2MetaY( pLudoBoard.getFinalPixY(m_colour,m_pieceID));  
				if (m_pieceID > 1)
					nextSquare ++;
			}
			else
			{
				destMX = m_pApp.pixel2MetaX((pLudoBoard.pathSquare2PixX(nextSquare)+SoftConstants.LUDO_PIECE_OFFSET_X));
				destMY = m_pApp.pixel2MetaY((pLudoBoard.pathSquare2PixY(nextSquare)+SoftConstants.LUDO_PIECE_OFFSET_Y));
			}
			
			// Each axis steps 200 meta units per update and is clamped so it never overshoots. For
			// example, metaX 1000 with destMX 1150 becomes 1200, then is clamped to 1150.
			if (m_metaX < destMX)
			{
				m_metaX += 200;
				if (m_metaX > destMX) 
				{
					m_metaX = destMX;
				}
			}
			else 
			if (m_metaX > destMX)
			{
				m_metaX -= 200;
				if (m_metaX < destMX) 
				{
					m_metaX = destMX;
				}
			}
				
			if (m_metaY < destMY)
			{
				m_metaY += 200;
				if (m_metaY > destMY) 
				{
					m_metaY = destMY;
				}
			}
			else 
			if (m_metaY > destMY)
			{
				m_metaY -= 200;
				if (m_metaY < destMY)
				{
					m_metaY = destMY;
				}
			}
			
			// The piece advances a square only when both axes have reached the target. It is
			// removed from its old square first so that it is never recorded on two squares.
			if (m_metaX == destMX && m_metaY == destMY && m_currentSquare != m_destinationSquare)
			{
				pLudoBoard.removePieceFromSquare(m_colour, m_pieceID);
				m_currentSquare = nextSquare;
				// Intermediate squares use the move placement; only the destination square gets a
				// real placement, a return of 0 and the drop sound.
				if (m_currentSquare != m_destinationSquare)
				{
					pLudoBoard.placePieceOnMoveSquare(m_colour, m_pieceID, m_currentSquare);
				}else
				{	
					pLudoBoard.placePieceOnSquare(m_colour, m_pieceID, m_currentSquare);	
					moveType = 0;
					m_currentSquare = m_destinationSquare;
					m_pGameForm = (CAppFormLudo)getParent(1002);
					(( CAppFormLudo )m_pGameForm).playSound_DropPiece(posX,posY);
				}
			}
		
			m_pApp.resetFrameCounter();
			setPieceDirty();
		}

		return moveType; 
	}
	
	/**
	This function draws the current Ludo piece and its shadow at its current position.
	If the piece is selected and the current player is human it also draws a highlight over it. 
	
	@see CAppFormLudo
	@return	status			always AWSTATUS_OK.
							<BR>
	*/
	AWStatusType draw() 
	{
		m_pGameForm = (CAppFormLudo)getParent(1002);
		AWStatusType status = AWStatusType.AWSTATUS_OK;
		int posX, posY, shadowX, shadowY, shadowBlobID, highlightBlob;
		
		posX = m_pApp.meta2PixelX(m_metaX);
		posY = m_pApp.meta2PixelY(m_metaY);

		
		shadowX =  posX + SoftConstants.LUDO_PIECESHADOW_OFFSET_X;
		shadowY = posY + SoftConstants.LUDO_PIECESHADOW_OFFSET_Y;
		shadowBlobID = 1604;
		// The highlight blob follows the piece blob in order. For example, blob 1602 gives
		// highlight 1608.
		highlightBlob = (m_blobID - 1600) + 1606;
		
		if (m_status == 2)
		{
			shadowBlobID = 1604;	
		}
		m_pGameForm.queueBlob(shadowBlobID, shadowX, shadowY, 0,AppDefinesLudo.LUDO_ALPHA_SHADOW);
		// redraw our piece onto form
		m_pGameForm.queueBlob(m_blobID, posX, posY,0,255);
		
		if (m_selected && (( CAppFormLudo )m_pGameForm).currentPlayerHuman())
		{				
			m_pGameForm.queueBlob(highlightBlob, posX, posY,0,AppDefinesLudo.LUDO_ALPHA_HIGHLIGHT);	
		}
		return status;
	}
	/**
	This function sets a flag to indicate the current piece is selected.
	If the piece is selected a highlight is drawn over it. 
	
	@param a_selected			TRUE if the should be drawn as selected.
								<BR>
	*/
	void setPieceSelected(boolean a_selected)
	{
		m_selected = a_selected;
		setPieceDirty();
	}

	/**
	This function centres the current Ludo piece on the given pixel position. 
	
	@param	a_X				the x pixel position.
	@param	a_Y				the y pixel position.
							<BR>
	@return	status			always AWSTATUS_OK.
	*/

	AWStatusType 	setPositionXY(int a_X, int a_Y)
	{
		int W, H;
		W = m_pApp.m_graphics.getBlobWidth(m_blobID);
		H = m_pApp.m_graphics.getBlobHeight(m_blobID);
		// Marking both the old and the new rectangle dirty clears the previous image as well as
		// drawing the new one.
		setPieceDirty();  
		// Converts the centre point to the top-left corner. For example, a 40-pixel-wide blob at
		// a_X 200 gets a left edge of 180.
		m_metaX = m_pApp.pixel2MetaX(a_X-(W/2));
		m_metaY = m_pApp.pixel2MetaY(a_Y-(H/2));
		setPieceDirty(); 
		return AWStatusType.AWSTATUS_OK;
	}

	/**
	This function sets the position of the current Ludo piece on the given square. 
	
	@param	a_currentSquare	the square to move the piece to.
			<BR>
	@return	status			always AWSTATUS_OK.
	*/
	
	AWStatusType setPosition(int a_currentSquare)
	{
		CAppGameLudoBoard pLudoBoard;
		int newX, newY;
		m_pGameForm = (CAppFormLudo)getParent(1002);
		pLudoBoard = (CAppGameLudoBoard) this.getParent(2003);
		setPieceDirty(); 
		int previousSquare = m_currentSquare;
		m_currentSquare = a_currentSquare;
		m_destinationSquare = m_currentSquare;
		// Squares below 72 are on the path, squares from 100 up are final places, 80 to 99 are
		// start squares and 72 to 79 snap straight back to the start position.
		if (m_destinationSquare < 72) // space 71
		{
			setPosition(a_currentSquare, 0);
			newX = m_pApp.meta2PixelX(m_metaX);
			newY = m_pApp.meta2PixelY(m_metaY);
			if (m_destinationSquare != previousSquare)
			{
				switch(m_colour)
				{
				case 0: 
					if (m_destinationSquare == 38)
 						((CAppFormLudo)m_pGameForm).playSound_PieceStart(newX,newY);
					break;
				case 1: 
					if (m_destinationSquare == 51 && m_destinationSquare != previousSquare)
						((CAppFormLudo)m_pGameForm).playSound_PieceStart(newX,newY);
					break;
				case 2: 
					if (m_destinationSquare == 12)
						((CAppFormLudo)m_pGameForm).playSound_PieceStart(newX,newY);
					break;
				case 3: 
					if (m_destinationSquare == 25)
						((CAppFormLudo)m_pGameForm).playSound_PieceStart(newX,newY);
					break;
				}
			}
		}
		else 
			if (m_destinationSquare >= 100)  
			{
				newX = pLudoBoard.getFinalPixX(m_colour,m_pieceID);
				newY = pLudoBoard.getFinalPixY(m_colour,m_pieceID);
				m_metaX = m_pApp.pixel2MetaX(newX);
				m_metaY = m_pApp.pixel2MetaY(newY);
				((CAppFormLudo)m_pGameForm).playSound_PieceHome(newX,newY);
			}
			else if (m_destinationSquare >= 80 && m_destinationSquare < 100) // start square: animate the piece back to its start position
			{
				// Only the first call starts the animation, so repeated calls do not restart its
				// start time.
				if (m_goHome == false)
				{
					newX = m_pApp.meta2PixelX(m_metaX);
					newY = m_pApp.meta2PixelY(m_metaY);
					m_goHome = true;
					m_moving = true;
					m_startTime = m_pApp.m_metrics.getTicks();
					m_pApp.resetFrameCounter();
				}
			}
			else if (m_goHome == false)
			{
				m_metaX = m_startMetaX;
				m_metaY = m_startMetaY;
			}
			setPieceDirty(); 


		return AWStatusType.AWSTATUS_OK;
	}
	
	/**
	This function sets the position of the current Ludo piece on the given path square. 
	
	@param	a_Square	the square to move the piece to.
	@param	a_half		which half of a blocked square the piece is placed on.
			<BR>
	@return	status			AWSTATUS_IGNORED if the square is beyond 72, AWSTATUS_HANDLED otherwise.
	*/
	
	AWStatusType setPosition(int a_Square, int a_half)
	{
		AWStatusType status = AWStatusType.AWSTATUS_OK;
		int imx, imy;
		
		int blocked;
		// Squares above 72 are ignored and leave the position unchanged.
		if (a_Square > 72)
			status = AWStatusType.AWSTATUS_IGNORED;
		else
		{
			CAppGameCoreForm pForm = (CAppGameCoreForm)getParent(1002);
			CAppGameLudoBoard pLudoBoard;
			pLudoBoard = (CAppGameLudoBoard)(pForm.m_pBoard);
			blocked = pLudoBoard.isSquareBlocked(a_Square);
			setPieceDirty(); 
			// A value other than 9 means the square is shared, so the piece is placed in one half
			// of it, chosen by a_half.
			if (blocked != AppDefinesLudo.LUDO_NOCOLOUR)
			{
				if (a_half == 1)
				{
					imx = pLudoBoard.pathSquare2PixX(a_Square)+SoftConstants.LUDO_BLOCKPIECE_1_OFFSET_X;					
					imy = pLudoBoard.pathSquare2PixY(a_Square)+SoftConstants.LUDO_BLOCKPIECE_1_OFFSET_Y;	
				}
				else
				{
					imx = pLudoBoard.pathSquare2PixX(a_Square)+SoftConstants.LUDO_BLOCKPIECE_2_OFFSET_X;
					imy = pLudoBoard.pathSquare2PixY(a_Square)+SoftConstants.LUDO_BLOCKPIECE_2_OFFSET_Y;
				}
			}
			else
			{
				imx = pLudoBoard.pathSquare2PixX(a_Square)+SoftConstants.LUDO_PIECE_OFFSET_X;
				imy = pLudoBoard.pathSquare2PixY(a_Square)+SoftConstants.LUDO_PIECE_OFFSET_Y;
			}
		
			m_metaX = m_pApp.pixel2MetaX(imx);
			m_metaY = m_pApp.pixel2MetaY(imy);
			
			m_currentSquare = a_Square;

			setPieceDirty(); 
			status = AWStatusType.AWSTATUS_HANDLED;
		}
		return status;
	}
	
	/**
	This function returns whether a the given x, y coordinates are in the current piece. 
	
	@param	a_X				the x pixel position.
	@param	a_Y				the y pixel position.
	@return	status			TRUE if within this piece, FALSE otherwise.
	*/
	
	boolean isPosInPiece(int a_X, int a_Y)
	{
		int posX, posY;
		posX = m_pApp.meta2PixelX(m_metaX);
		posY = m_pApp.meta2PixelY(m_metaY);
		return containsBlob(posX, posY, a_X, a_Y);
	}

	/**
	This function returns whether a the given x, y coordinates are in the 50 by 50 area of a piece.
	@param	a_X  the position of the piece    
	@param	a_Y		   "
	@param	a_pX		the x pixel position
	@param	a_pY		the y pixel position.
	@return	status			TRUE if within this piece, FALSE otherwise.
	*/
	
	public boolean containsBlob(int a_X, int a_Y, int a_pX, int a_pY)
	{
		// The bounds are strict and fixed at 50 pixels whatever the blob size. For a piece at
		// (100,100), x 100 and x 150 miss, while x 149 hits.
		if ((a_pX > a_X) && (a_pX < (a_X + 50)) && ((a_pY > a_Y) && (a_pY < (a_Y + 50))))
			return true;
		else
			return false;
	}

	/**
	This function marks the areas of the piece and its shadow dirty so they can be redrawn.
	
	*/
	void setPieceDirty()
	{
		int shadowBlobID;
		shadowBlobID = 1604;
		m_pGameForm = (CAppFormLudo)getParent(1002);
		int posX, posY, W, H;
		posX = m_pApp.meta2PixelX(m_metaX);
		posY = m_pApp.meta2PixelY(m_metaY);
		// The piece rectangle is widened by 5 pixels in each dimension; the shadow rectangle is
		// marked separately at its own offset.
		W = 5 + m_pApp.m_graphics.getBlobWidth(m_blobID);
		H = 5+ m_pApp.m_graphics.getBlobHeight(m_blobID);
		
		m_pGameForm.setRectDirty(posX, posY, W, H);

		// mark the shadow area dirty
		posX += SoftConstants.LUDO_PIECESHADOW_OFFSET_X;
		posY += SoftConstants.LUDO_PIECESHADOW_OFFSET_Y;		
		
		if( m_status == 2 )
			shadowBlobID = 1604;
		
		W = m_pApp.m_graphics.getBlobWidth(shadowBlobID);
		H = m_pApp.m_graphics.getBlobHeight(shadowBlobID);
		m_pGameForm.setRectDirty(posX,posY, W, H);
	}



	void validateLocation(int a_startX, int a_startY, int a_Square, int a_half)
	{
		int imx, imy;
		int blocked;
		m_pGameForm = (CAppFormLudo)getParent(1002);
		CAppGameLudoBoard pLudoBoard;
		pLudoBoard = (CAppGameLudoBoard)m_pGameForm.m_pBoard;

		// Find out whether the square the piece is on is blocked !
		blocked = pLudoBoard.isSquareBlocked(a_Square);

		imx = a_startX;
		imy = a_startY;
		// The start position is always taken from the arguments, whatever square is given.
		m_startMetaX = m_pApp.pixel2MetaX(imx);
		m_startMetaY = m_pApp.pixel2MetaY(imy);
		if (a_Square < 72)
		{
		
			// Here a_half 0 selects the first block offset.
			if (blocked != AppDefinesLudo.LUDO_NOCOLOUR)
			{
				if (a_half == 0)
				{
					imx = pLudoBoard.pathSquare2PixX(a_Square) + SoftConstants.LUDO_BLOCKPIECE_1_OFFSET_X;					
					imy = pLudoBoard.pathSquare2PixY(a_Square) + SoftConstants.LUDO_BLOCKPIECE_1_OFFSET_Y;	
				}
				else
				{
					imx = pLudoBoard.pathSquare2PixX(a_Square) + SoftConstants.LUDO_BLOCKPIECE_2_OFFSET_X;
					imy = pLudoBoard.pathSquare2PixY(a_Square) + SoftConstants.LUDO_BLOCKPIECE_2_OFFSET_Y;
				}
			}
			else
			{
				imx = pLudoBoard.pathSquare2PixX(a_Square) + SoftConstants.LUDO_PIECE_OFFSET_X;
				imy = pLudoBoard.pathSquare2PixY(a_Square) + SoftConstants.LUDO_PIECE_OFFSET_Y;
			}
		}
		else if (a_Square < 100)
		{
			imx = a_startX;	
			imy = a_startY;
		}
		else 
		{
			imx = pLudoBoard.getFinalPixX(m_colour,m_pieceID);
			imy = pLudoBoard.getFinalPixY(m_colour,m_pieceID);
		}
		m_metaX = m_pApp.pixel2MetaX(imx);
		m_metaY = m_pApp.pixel2MetaY(imy);
	}

/**
	This function starts moving this piece back to its start position.
	
	*/
	void goHome()
	{
		// Sets the flags and records the start time used by the animation timing in update().
		m_goHome = true;
		m_moving = true;
		m_startTime = m_pApp.m_metrics.getTicks();
	}
		
/**
	This function returns true if this piece is moving.
	
	*/
	boolean moving()
	{
		// Reports movement while going home, while a path move is unfinished, or while the flag
		// set in update() is still on.
		if ((m_goHome == true) || (m_currentSquare != m_destinationSquare) || (m_moving == true))
			return true;
		else
			return false;
	}
	
	@Override
	protected AWStatusType xmlSerialise(CAWXMLNode a_theNode)
	{
		// Each field is reassigned from what the node returns, so renaming a key changes which
		// stored value is read back.
		m_blobID    = a_theNode.addValue("m_blobID",m_blobID, 1600);
		m_metaX     = a_theNode.addValue("m_metaX",m_metaX,0);
		m_metaY     = a_theNode.addValue("m_metaY",m_metaY,0);
		m_startMetaX = a_theNode.addValue("m_startMetaX", m_startMetaX,0);
		m_startMetaY = a_theNode.addValue("m_startMetaY",m_startMetaY,0);
		m_currentSquare = a_theNode.addValue("m_currentSquare",m_currentSquare,0);
		m_destinationSquare = a_theNode.addValue("m_destinationSquare",m_destinationSquare,0);
		m_pieceID = a_theNode.addValue("m_pieceID",m_pieceID,(byte)0);
		m_selected = a_theNode.addBoolean("m_selected",m_selected, false);
		m_colour = a_theNode.addValue("m_colour",m_colour,(byte)0);
		m_status = a_theNode.addValue("m_status",m_status,1);
		m_startTime = a_theNode.addValue("m_startTime",m_startTime,0);
		m_goHome = a_theNode.addBoolean("m_goHome", m_goHome, false);
		m_moving = a_theNode.addBoolean("m_moving", m_moving, false);

		return AWStatusType.AWSTATUS_OK;
	}
	public int getCurrentSquare()
	{
		return m_currentSquare;
	}
	public int getPixX()
	{
		return m_pApp.meta2PixelX(m_metaX);
	}
	public int getPixY()
	{
		return m_pApp.meta2PixelY(m_metaY);
	}
	//this is the square which the piece needs to get to
	public void setDestinationSquare(int a_destSquare)
	{
		m_destinationSquare = a_destSquare;  
	}
	public int getDestinationSquare()
	{
		return m_destinationSquare;	
	}
	//this sets the piece to a square without actually moving the piece
	public void setCurrentSquare(int destinationSquare)
	{
		m_currentSquare = destinationSquare;  
	}

}
