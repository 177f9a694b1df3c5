/*
 * Keeps the Ludo board model and draws it. The model has three parts: numbered route squares laid
 * onto a 15×15 grid, a per-cell map of which pieces rest on or pass over each cell, and sixteen
 * pieces indexed by colour and piece number. getMoveSquare turns the dice value into a destination
 * per piece and stores it as a highlight. A move is picked by tap, drag, key or by comparing AI
 * route snapshots, then applied by movePiece, which rewrites the cell map and sends captured
 * pieces home; getMoveFinalState then scores the result. initPath must run before any
 * square-to-grid lookup, initPieces for each colour before update or draw, and initDisplayMap
 * before any placement.
 */
package com.drarolix.ludo;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFPenEventDataType;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.RectangleType;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.gamecore.AppDefinesGameCore;
import com.drarolix.gamecore.ArrayWrapper;
import com.drarolix.gamecore.CAppGameCoreBoard;
import com.drarolix.gamecore.CAppGameCoreForm;

/**
 * Square numbers used throughout: 0–51 form the shared loop, which wraps from 51 to 0. 52–56,
 * 57–61, 62–66 and 67–71 are the home columns of colours 1, 2, 3 and 0. 80–83, 85–88, 90–93 and
 * 95–98 are their start slots. 100–107 are the end squares, two per colour. The code's own
 * comments name colour 0 blue, 1 red, 2 green and 3 yellow.
 */
class CAppGameLudoBoard extends CAppGameCoreBoard {
   		/**
   		 * Java runs field initializers right after the superclass constructor returns, so
   		 * getApplication is called before either constructor body starts.
   		 */
   		private CAppApplication							m_pApp = (CAppApplication)getApplication();
		/**
		 * Destination square of each piece of the colour being evaluated, indexed by piece number;
		 * -1 means no move. clearHighlights resets every entry to -1, so read an entry before
		 * calling anything that clears highlights.
		 */
		int	[]											m_pathHighlights = new int[4];
		/**
		 * Indexed [colour][piece]. Entries stay null until initPieces runs for that colour, and
		 * only clearPieces and initDisplayMap test for null before using them.
		 */
		CAppGameLudoPiece[][]       				    m_pPieces;
		/**
		 * Grid column and row of route squares 0–71, filled in by initPath; the entries are null
		 * until then.
		 */
		ludoBoardSquare[]                               m_path;
		/**
		 * Per-cell occupancy indexed [col][row]. Slots 0 and 1 hold pieces resting on the cell;
		 * slot 2 holds a piece passing over it.
		 */
		displayBoardSquare[][]                          m_displayMap;
		/**
		 * Current selection. A colour of LUDO_NOCOLOUR means nothing is selected, and
		 * deselectPiece sets piece to -1, which selectPieceTap looks for.
		 */
		selectedPieceInfo                               m_selectedPiece;
		/**
		 * Pulsing marker on a suggested piece of m_currentPlayerColour; a piece of -1 hides it.
		 */
		hintPieceInfo                                   m_hintPiece;
		/**
		 * Colour whose turn is shown. It picks the highlight blob and decides which pieces the
		 * hint and AISquare2PathSquare refer to.
		 */
		byte                                            m_currentPlayerColour;
		/**
		 * Alpha of the winner overlay; update moves it by m_winnerAlphaADJ each frame once the
		 * game is over.
		 */
		int												m_winnerAlpha;
		int												m_winnerAlphaADJ;
		/**
		 * Dice value read by the move rules. getMoveSquare treats 10 as a value that lets a piece
		 * leave its start slot, and drawDice shows no face above 6.
		 */
		int												m_currentDiceValue;
		/**
		 * Last face from 1 to 6, drawn whenever m_currentDiceValue is above 6.
		 */
		int												m_lastRealDiceValue;
		/**
		 * Count of pieces with a move, written only by setHighlights(int) and returned by
		 * getAvailableMoves.
		 */
		int                                             m_totalValidMoves;
		
		/**
		 * Game form, cast to CAppFormLudo wherever a Ludo-specific call is needed.
		 */
		private CAppGameCoreForm                        m_pGameForm;

/**
 * Grid position of one route square.
 */
class ludoBoardSquare {
	int col;
	int row;
}

/**
 * One grid cell holding three slots. After clearDisplayMap, an empty slot has piece -1 and colour
 * LUDO_NOCOLOUR; highlightAsValid marks the cell as a legal destination.
 */
class displayBoardSquare {
	byte []playerColour;
	byte []pieceNo;
	boolean highlightAsValid;
		public displayBoardSquare()
		{
			// A fresh byte array holds zeros, so each slot reads as colour 0 piece 0 until
			// clearDisplayMap marks it empty.
			playerColour = new byte[3];
			pieceNo = new byte[3];
		}
}

/**
 * The selected piece's colour and number.
 */
class selectedPieceInfo {
	byte   colour;
	byte   piece;
}

/**
 * Hint marker state: alpha is its current opacity, alphaAdj the step added per update, and piece
 * the suggested piece number.
 */
class hintPieceInfo {
	int     alpha;
	int     alphaAdj;
	byte    piece;
}

/**
 * Instantiates a new ludo board.
 */
public CAppGameLudoBoard() 
{
	 		
			// Allocates the containers only. Pieces, path squares and display cells are created
			// later by initPieces, initPath and initDisplayMap.
			m_pPieces = new CAppGameLudoPiece[4][4];
			m_path = new ludoBoardSquare[72];
			m_displayMap = new displayBoardSquare[15][15];
			m_selectedPiece = new selectedPieceInfo();
			m_hintPiece = new hintPieceInfo();
			m_currentPlayerColour = 0;
			m_winnerAlpha = 255;
			m_winnerAlphaADJ = -20;
			m_currentDiceValue = 0;
			m_lastRealDiceValue = 1;
			m_totalValidMoves = 0;
			
			
			setObjectName("boardludo");
			initObject(2003);
			// Casts the parent found by getParent(1002) to CAppFormLudo; a parent of any other
			// type throws ClassCastException here.
			m_pGameForm = (CAppFormLudo) getParent(1002); // get game form
			m_currentDiceValue = 0;
			m_lastRealDiceValue = 1;
			// Replaces the 0 assigned above, so the board starts with no current colour and no
			// selected piece.
			m_currentPlayerColour = AppDefinesLudo.LUDO_NOCOLOUR;
			m_selectedPiece.colour = AppDefinesLudo.LUDO_NOCOLOUR;
			m_selectedPiece.piece = 0;
			m_hintPiece.alpha = 0;
			m_hintPiece.alphaAdj = 0;
			// A hint piece of -1 keeps the hint marker hidden until activateHint picks a piece.
			m_hintPiece.piece = -1;
			m_winnerAlpha = 255;
			m_winnerAlphaADJ = -20;
			
			// All four highlights start empty.
			for(int highlight=0;highlight<4;highlight++)
				m_pathHighlights[highlight] = -1;
			
			m_totalValidMoves = 0;
}

/**
 * Instantiates a new ludo board.
 *
 * @param a_pParent the a_p parent
 */
public CAppGameLudoBoard(CAWFObject a_pParent) 
{
	// Runs the same initialisation as the no-argument constructor, after handing a_pParent to the
	// superclass.
	super(a_pParent);

			m_pPieces = new CAppGameLudoPiece[4][4];
			m_path = new ludoBoardSquare[72];
			m_displayMap = new displayBoardSquare[15][15];
			m_selectedPiece = new selectedPieceInfo();
			m_hintPiece = new hintPieceInfo();			
			m_currentPlayerColour = 0;
			m_winnerAlpha = 255;
			m_winnerAlphaADJ = -20;
			m_currentDiceValue = 0;
			m_lastRealDiceValue = 1;
			m_totalValidMoves = 0;
			
			setObjectName("boardludo");
			initObject(2003);
			m_pGameForm = (CAppFormLudo) getParent(1002); // get game form
			m_currentDiceValue = 0;
			m_lastRealDiceValue = 1;
			m_currentPlayerColour = AppDefinesLudo.LUDO_NOCOLOUR;
			m_selectedPiece.colour = AppDefinesLudo.LUDO_NOCOLOUR;
			m_selectedPiece.piece = 0;
			m_hintPiece.alpha = 0;
			m_hintPiece.alphaAdj = 0;
			m_hintPiece.piece = -1;
			m_winnerAlpha = 255;
			m_winnerAlphaADJ = -20;
		 		
			for(int highlight=0;highlight<4;highlight++)
				m_pathHighlights[highlight] = -1;
			
			m_totalValidMoves = 0;
}

/**
 * Clear pieces.
 *
 * @return the aW status type
 */
AWStatusType  clearPieces() {
	// delete all pieces
	for (int colour=0; colour<4; colour++)
		for (int piece=0;piece<4;piece++)
			if (m_pPieces[colour][piece] != null){
				// Only the references are dropped. The display map and selection can still name
				// these indexes, and update and draw index every piece without a null test, so
				// call initPieces again before the next frame.
				m_pPieces[colour][piece] = null;
		}
	return AWStatusType.AWSTATUS_OK;
}
       
/**
 * Clear pieces.
 *
 * @param a_colour the a_colour
 * @return the aW status type
 */
AWStatusType  clearPieces(int a_colour) {
	// delete all pieces
	int colour = a_colour;
		// a_colour is used directly as the array index and must be 0–3.
		for (int piece=0;piece<4;piece++)
			if (m_pPieces[colour][piece] != null){
				m_pPieces[colour][piece] = null;
	}
	return AWStatusType.AWSTATUS_OK;
}

/**
 * Inits the pieces.
 *
 * @param a_colour the a_colour
 * @return the aW status type
 */
AWStatusType initPieces(byte a_colour) {
	byte colour = a_colour;
		for(byte piece=0;piece<4;piece++)
		{
			// Each piece is created, attached to this board as its parent, initialised with object
			// type 2005, and then given its colour and number, in that order.
			m_pPieces[colour][piece] = new CAppGameLudoPiece();
			m_pPieces[colour][piece].initParent(this);
			m_pPieces[colour][piece].initObject(2005);
			m_pPieces[colour][piece].init(a_colour, piece);
		}
	return AWStatusType.AWSTATUS_OK;
}

/**
 * Gets the next square col dir.
 *
 * @param a_colour the a_colour
 * @param a_currentSquare the a_current square
 * @return the next square col dir
 */
int getNextSquareColDir(int a_colour, int a_currentSquare) {
	// Returns the column step (+1, -1 or 0) from a_currentSquare to the next square. The switch
	// handles the loop's corner squares 3, 16, 29 and 42, where getNextSquareRowDir also returns a
	// step, so those moves are diagonal, plus the straight runs. The colour block below then
	// overrides the step at that colour's turn-off square and along its home column.
	int nextSquareColDir = 0;
	switch(a_currentSquare)
	{
	// Square 3 steps +1 column and, in getNextSquareRowDir, +1 row, so square 4 sits diagonally
	// from square 3.
	case 3:
	case 42:
		nextSquareColDir = 1;
		break;
	case 16:
	case 29:
		nextSquareColDir = -1;
		break;
	default:
		if((a_currentSquare > 3 && a_currentSquare < 9) || (a_currentSquare >= 37 && a_currentSquare < 42) || (a_currentSquare >= 48 && a_currentSquare < 50) || (a_currentSquare >= 67 && a_currentSquare < 71))
			nextSquareColDir = 1;
		else
			if(( (a_currentSquare >= 11 && a_currentSquare < 16) || (a_currentSquare >= 22 && a_currentSquare < 24) || (a_currentSquare > 29 && a_currentSquare < 35) || (a_currentSquare >= 57 && a_currentSquare < 61)))
				nextSquareColDir = -1;
		break;
	}

	// With a real colour, the turn-off square (0: 36, 1: 49, 2: 10, 3: 23) and the first four
	// home-column squares get that colour's own step. Other squares keep the loop step computed
	// above.
	if (a_colour != AppDefinesLudo.LUDO_NOCOLOUR) {
		switch (a_colour) {
		case 0:
			if (a_currentSquare == 36)
				nextSquareColDir = 1;
			else if (a_currentSquare >= 67 && a_currentSquare < 71)
				nextSquareColDir = 1;
			break;
		case 1:
			if (a_currentSquare == 49)
				nextSquareColDir = 0;
			else if (a_currentSquare >= 52 && a_currentSquare < 56)
				nextSquareColDir = 0;
			break;
		case 2:
			if (a_currentSquare == 10)
				nextSquareColDir = -1;
			else if (a_currentSquare >= 57 && a_currentSquare < 61)
				nextSquareColDir = -1;
			break;
		case 3:
			if (a_currentSquare == 23)
				nextSquareColDir = 0;
			else if (a_currentSquare >= 62 && a_currentSquare < 66)
				nextSquareColDir = 0;
			break;
		}
	}
	
	return nextSquareColDir;
}

/**
 * Gets the next square row dir.
 *
 * @param a_colour the a_colour
 * @param a_currentSquare the a_current square
 * @return the next square row dir
 */
int getNextSquareRowDir(int a_colour, int a_currentSquare)
{
	// Row counterpart of getNextSquareColDir. Both are always called with the same arguments, so
	// that together they give a two-dimensional step.
	int nextSquareRowDir = 0;
	switch(a_currentSquare)
	{
	case 3:
	case 16:
		nextSquareRowDir = 1;
		break;
	case 29:
	case 42:
		nextSquareRowDir = -1;
		break;
	default:
		// Squares 0–2 appear in both tests; the first test is checked first, so they step +1.
		if ((a_currentSquare >= 50 && a_currentSquare < 52) || (a_currentSquare >= 0 && a_currentSquare < 3)  || (a_currentSquare >= 9 && a_currentSquare < 11) || (a_currentSquare > 16 && a_currentSquare < 22) || (a_currentSquare >= 52 && a_currentSquare < 56) )
			nextSquareRowDir = 1;
		else if ((a_currentSquare >= 24 && a_currentSquare < 29) || (a_currentSquare >= 0 && a_currentSquare < 3)  || (a_currentSquare >= 35 && a_currentSquare < 37) || (a_currentSquare > 42 && a_currentSquare < 48) || (a_currentSquare >= 62 && a_currentSquare < 66) )
			nextSquareRowDir = -1;
		break;
	}

	if (a_colour != AppDefinesLudo.LUDO_NOCOLOUR) {

		// For colour 1, square 49 and squares 52–55 step +1 row with column step 0, which stacks
		// its home column straight along one grid column.
		switch (a_colour) {
		case 0:
			if (a_currentSquare == 36)
				nextSquareRowDir = 0;
			else if (a_currentSquare >= 67 && a_currentSquare < 71)
				nextSquareRowDir = 0;
			break;
		case 1:
			if (a_currentSquare == 49)
				nextSquareRowDir = 1;
			else if (a_currentSquare >= 52 && a_currentSquare < 56)
				nextSquareRowDir = 1;
			break;
		case 2:
			if (a_currentSquare == 10)
				nextSquareRowDir = 0;
			else if (a_currentSquare >= 57 && a_currentSquare < 61)
				nextSquareRowDir = 0;
			break;
		case 3:
			if (a_currentSquare == 23)
				nextSquareRowDir = -1;
			else if (a_currentSquare >= 62 && a_currentSquare < 66)
				nextSquareRowDir = -1;
			break;
		}
	}
	return nextSquareRowDir;
}

/**
 * Gets the next square number.
 *
 * @param a_colour the a_colour
 * @param a_currentSquare the a_current square
 * @return the next square number
 */
int getNextSquareNumber(int a_colour, int a_currentSquare)
{
	// Returns the square a piece of a_colour reaches after one step. Squares 72–79 give -1.
	int nextSquare = -1;
	
	if(a_currentSquare <= 71)
	{
		// Adds one and wraps 51 to 0. The colour switch below can replace the result: colour 1 at
		// 49 goes to 52, not 50.
		nextSquare = a_currentSquare + 1;
		if(nextSquare == 52)
			nextSquare = 0;
		
		// Each colour leaves the loop at its turn-off square into its own home column (0: 36→67,
		// 1: 49→52, 2: 10→57, 3: 23→62). From the column's last square it goes to its first end
		// square (71→106, 56→100, 61→102, 66→104).
		switch (a_colour) {
		case 0:
			if (a_currentSquare == 36)
				nextSquare = 67;
			else if (a_currentSquare == 71)
				nextSquare = 106;
			break;
		case 1:
			if (a_currentSquare == 49)
				nextSquare = 52;
			else if (a_currentSquare == 56)
				nextSquare = 100;
			break;
		case 2:
			if (a_currentSquare == 10)
				nextSquare = 57;
			else if (a_currentSquare == 61)
				nextSquare = 102;
			break;
		case 3:
			if (a_currentSquare == 23)
				nextSquare = 62;
			else if (a_currentSquare == 66)
				nextSquare = 104;
			break;
		}
	}
	else if (a_currentSquare >= 80)
	{
		// Any square of 80 and above, start slots included, steps to the colour's entry square:
		// 38, 51, 12 or 25.
		switch (a_colour) {
		case 0:
			nextSquare = 38;
			break;
		case 1:
			nextSquare = 51;
			break;
		case 2:
			nextSquare = 12;
			break;
		case 3:
			nextSquare = 25;
			break;
		}	
	}
	else if (a_currentSquare >= 100)
	{
		nextSquare = a_currentSquare;
	}

	return nextSquare;
}

/**
 * Inits the path.
 *
 * @param a_endPathLen the a_end path len
 * @return the aW status type
 */
AWStatusType initPath(int a_endPathLen)
{
	AWStatusType   status = AWStatusType.AWSTATUS_OK;
	int            redSquareCol,redSquareRow;
	int            pathSquare,pathSquareRed;
	int            greenSquareCol,greenSquareRow;
	int            pathSquareGreen;
	int            yellowSquareCol,yellowSquareRow;
	int            pathSquareYellow;
	int            blueSquareCol,blueSquareRow;
	int            pathSquareBlue;
	
	// Square 0 sits at column 8, row 2. Each later loop square is the previous one moved by the
	// LUDO_NOCOLOUR direction steps.
	int col = 8;
	int row = 2;

	// All 72 squares are created first, because the home-column passes below write into indexes
	// 52–71.
	for(int i=0;i<m_path.length;i++)
		m_path[i] = new ludoBoardSquare();
	
	// Traced: 0 at (8,2), 1 at (8,3), 2 at (8,4), 3 at (8,5), then 4 at (9,6) through the diagonal
	// corner step at square 3.
	for(pathSquare=0;pathSquare<52;pathSquare++)
	{
		m_path[pathSquare].col = col;
		m_path[pathSquare].row = row;
		row += getNextSquareRowDir(AppDefinesLudo.LUDO_NOCOLOUR, pathSquare);
		col += getNextSquareColDir(AppDefinesLudo.LUDO_NOCOLOUR, pathSquare);
	}

	// red path
	pathSquareRed = 49;
	// Each home column starts from the grid cell of its colour's turn-off square on the finished
	// loop.
	redSquareCol = m_path[pathSquareRed].col;
	redSquareRow = m_path[pathSquareRed].row;

	// green path
	pathSquareGreen = 10;
	greenSquareCol = m_path[pathSquareGreen].col;
	greenSquareRow = m_path[pathSquareGreen].row;

	// yellow path
	pathSquareYellow = 23;
	yellowSquareCol = m_path[pathSquareYellow].col;
	yellowSquareRow = m_path[pathSquareYellow].row;

	// blue path
	pathSquareBlue = 36;
	blueSquareCol = m_path[pathSquareBlue].col;
	blueSquareRow = m_path[pathSquareBlue].row;

	// for the length of the ending section
	for(pathSquare=0;pathSquare<5;pathSquare++)
	{
		// red next square
		redSquareCol += getNextSquareColDir(1, pathSquareRed);
		// The step is taken from the square being left, using the colour's own directions. For
		// colour 1 the cursor goes 49→52→53→54→55→56, and each square lands one row past the
		// previous one.
		redSquareRow += getNextSquareRowDir(1, pathSquareRed);

		pathSquareRed = getNextSquareNumber(1, pathSquareRed);
		m_path[pathSquareRed].col = redSquareCol;
		m_path[pathSquareRed].row = redSquareRow;

		// yellow next square
		yellowSquareCol += getNextSquareColDir(3, pathSquareYellow);
		yellowSquareRow += getNextSquareRowDir(3, pathSquareYellow);

		pathSquareYellow = getNextSquareNumber(3, pathSquareYellow);
		m_path[pathSquareYellow].col = yellowSquareCol;
		m_path[pathSquareYellow].row = yellowSquareRow;

		// blue next square
		blueSquareCol += getNextSquareColDir(0, pathSquareBlue);
		blueSquareRow += getNextSquareRowDir(0, pathSquareBlue);

		// The four colours write disjoint index ranges, so the order of the passes inside the loop
		// does not matter.
		pathSquareBlue = getNextSquareNumber(0, pathSquareBlue);
		m_path[pathSquareBlue].col = blueSquareCol;
		m_path[pathSquareBlue].row = blueSquareRow;

		// green next square
		greenSquareCol += getNextSquareColDir(2, pathSquareGreen);
		greenSquareRow += getNextSquareRowDir(2, pathSquareGreen);

		pathSquareGreen = getNextSquareNumber(2, pathSquareGreen);
		m_path[pathSquareGreen].col = greenSquareCol;
		m_path[pathSquareGreen].row = greenSquareRow;
	}
	return status;
}
	
/**
 * Update.
 *
 * @return the aW status type
 */
@Override
public   AWStatusType             update()
{
	// Stays AWSTATUS_IGNORED whatever gets updated below.
	AWStatusType   status = AWStatusType.AWSTATUS_IGNORED;   // nothing handled so far
	// The game form is looked up again on every update rather than trusted from construction.
	m_pGameForm = (CAppFormLudo) getParent(1002); //get game form
	
	// Read before the branch but used only in the game-over branch.
	int winner = ((CAppFormLudo)m_pGameForm).getWinner(0);

	if (((CAppFormLudo)m_pGameForm).getLudoState() != AppDefinesLudo.LUDO_STATE_GAMEOVER)
	{
		// The selected piece is stepped first. When its update returns 0, movePiece with instant
		// set puts it on its current square, rewriting the display map for it.
		if(m_selectedPiece.colour != AppDefinesLudo.LUDO_NOCOLOUR && m_selectedPiece.colour < 9 && m_selectedPiece.piece < 4  )
		{
			if(m_pPieces[m_selectedPiece.colour][m_selectedPiece.piece].update() == 0)
			{
				movePiece(m_selectedPiece.colour, m_selectedPiece.piece, m_pPieces[m_selectedPiece.colour][m_selectedPiece.piece].getCurrentSquare(), true);
			}
		}

		// Every piece still reporting moving() is stepped, so unselected pieces also finish their
		// slides. This includes pieces knocked home by a capture.
		for (int colour=0; colour<4; colour++)
			for (int piece=0;piece<4;piece++)
			{
				if (m_pPieces[colour][piece].moving())
					m_pPieces[colour][piece].update();
			}
		updateHint();
	}
	else
	{
		// Pulses between 0 and 190 in steps of 20. From the initial 255 the first frame gives 235,
		// which clamps to 190; the value then falls 170, 150 … 10, snaps to 0, climbs 20, 40 …
		// 200, and clamps back to 190.
		m_winnerAlpha += m_winnerAlphaADJ;
		if(m_winnerAlpha >= 190)
		{
			m_winnerAlpha = 190;
			m_winnerAlphaADJ = -20;
		}
		else if(m_winnerAlpha < 20)
		{
			m_winnerAlpha = 0;
			m_winnerAlphaADJ = 20;
		}
		
		// The winner's pieces are marked dirty every frame so the pulsing overlay is redrawn over
		// them.
		if(winner >= 0 && winner <=3)
		{
			for (int piece=0;piece<4;piece++)
				m_pPieces[winner][piece].setPieceDirty();
		}
		m_pApp.resetFrameCounter();
	}

	return status;
}

/**
 * Draw dice.
 */
void drawDice()
{
	// The face blob is 701 plus the face minus 1, so faces 1–6 use 701–706. A value above 6 shows
	// the last real face: after a 4 and then a 10, the face is 704.
	int number = 701;
	
	// A dice value of 0 draws nothing.
	if(m_currentDiceValue != 0)
	{
		// select correct dice face
		if(m_currentDiceValue > 6)
			number += m_lastRealDiceValue - 1;
		else
			number += m_currentDiceValue - 1;

		// Three layers are queued at the same position: 734 at alpha 180, then 700, then the face
		// last.
		m_pGameForm.queueBlob(734, SoftConstants.LUDO_DICE_DX, SoftConstants.LUDO_DICE_DY, 0, 180);
		m_pGameForm.queueBlob(700, SoftConstants.LUDO_DICE_DX, SoftConstants.LUDO_DICE_DY, 0, 255);
		m_pGameForm.queueBlob(number, SoftConstants.LUDO_DICE_DX, SoftConstants.LUDO_DICE_DY, 0, 255);
	}
}

/**
 * Clear display map.
 */
void clearDisplayMap()
{
	// Marks all three slots of every cell empty and clears every valid-move flag. The cells must
	// already exist, which initDisplayMap ensures.
	for(int col=0; col<15; col++)
		for (int row=0; row<15; row++)
		{
			for(int piece=0; piece<3; piece++)
			{
				m_displayMap[col][row].pieceNo[piece]=-1;
				m_displayMap[col][row].playerColour[piece] = AppDefinesLudo.LUDO_NOCOLOUR;
				m_displayMap[col][row].highlightAsValid = false;
			}
		}
}

/**
 * Inits the display map.
 */
void   			initDisplayMap()
{
	// Builds fresh cells; because fresh slots read as colour 0 piece 0, they are cleared before
	// any piece is placed.
	for(int x=0; x<m_displayMap.length; x++)
		for(int y=0; y<m_displayMap.length; y++)
			m_displayMap[y][x] = new displayBoardSquare();
	
	clearDisplayMap();

	// Rebuilds occupancy from each existing piece's current square. The first piece on a cell
	// takes slot 0 and a later one takes slot 1, so a third piece there replaces the second.
	for (byte colour=0; colour<4; colour++)
		for (byte piece=0; piece<4; piece++)
		{
			if (m_pPieces[colour][piece] != null)
			{
				int col = getPieceDisplayMapCol(colour,piece);
				int row = getPieceDisplayMapRow(colour,piece);
				int squarePieceNo;

				if (m_displayMap[col][row].pieceNo[0] == -1)
					squarePieceNo = 0;
				else
					squarePieceNo = 1;
				
				m_displayMap[col][row].pieceNo[squarePieceNo] = piece;
				m_displayMap[col][row].playerColour[squarePieceNo] = colour;
			}
		}
}

/**
 * All pieces static.
 *
 * @return true, if successful
 */
boolean allPiecesStatic()
{
	// Expects all sixteen pieces to exist; returns false as soon as one reports moving().
	for (int colour=0; colour<4; colour++)
		for (int piece=0; piece<4; piece++)
			if (m_pPieces[colour][piece].moving())
				return false;

	return true;
}

/**
 * Draw pieces.
 */
void drawPieces()
{
	// Within each cell the passing piece in slot 2 is drawn first, then slots 0 and 1. The hint
	// marker is queued after every piece.
	for (int col=0; col<15; col++)
		for (int row=0; row<15; row++)
		{

			if (m_displayMap[col][row].pieceNo[2] != -1)
			{
				int piece = m_displayMap[col][row].pieceNo[2];
				int colour = m_displayMap[col][row].playerColour[2];
				m_pPieces[colour][piece].draw();
			}

			if (m_displayMap[col][row].pieceNo[0] != -1)
			{
				int piece = m_displayMap[col][row].pieceNo[0];
				int colour = m_displayMap[col][row].playerColour[0];
				m_pPieces[colour][piece].draw();
			}

			if (m_displayMap[col][row].pieceNo[1] != -1)
			{
				int piece = m_displayMap[col][row].pieceNo[1];
				int colour = m_displayMap[col][row].playerColour[1];
				m_pPieces[colour][piece].draw();
			}

		}
       
	displayHint();
}

/**
 * Draw winner.
 */
void   			drawWinner()
{   
	CAppUserForm pUserForm = (CAppUserForm) ((CAWFFormHandler)getParent(14)).getForm(1190);

	int winner = ((CAppFormLudo)m_pGameForm).getWinner(0);
	// blobID is 1600 plus the winner for winners 0–3 and stays 1600 otherwise; nothing is queued
	// unless the winner is 0–3.
	int blobID = 1600;
	switch(winner)
	{
	case 0:
		blobID = 1600;
		break;
	case 1:
		blobID = 1601;
		break;
	case 2:
		blobID = 1602;
		break;
	case 3:
		blobID = 1603;
		break;
	}

	if(winner >= 0 && winner <=3)
	{
		for (int piece=0;piece<4;piece++)
		{
			int pieceX = m_pPieces[winner][piece].getPixX();
			int pieceY = m_pPieces[winner][piece].getPixY();
			// Each of the winner's four pieces gets the overlay at its pixel position, at the
			// alpha that update pulses.
			m_pGameForm.queueBlob(blobID, pieceX, pieceY, 0, m_winnerAlpha);
		}
	}
}

/**
 * Draw back.
 *
 * @return the aW status type
 */
@Override
public   AWStatusType             drawBack() {
       	
		CAppUserForm pUserForm =(CAppUserForm) ((CAWFFormHandler)getParent(14)).getForm(1190);
		AWStatusType   status = AWStatusType.AWSTATUS_OK;

      	// Board artwork is queued before the start-zone blobs, and highlights come last so they
      	// sit above both.
      	m_pGameForm.queueBlob(1620, SoftConstants.LUDO_BOARD_START_X + SoftConstants.LUDO_BOARD_BLUE_X, SoftConstants.LUDO_BOARD_START_Y + SoftConstants.LUDO_BOARD_BLUE_Y, 0, 255);
      	m_pGameForm.queueBlob(1621, SoftConstants.LUDO_BOARD_START_X + SoftConstants.LUDO_BOARD_RED_X, SoftConstants.LUDO_BOARD_START_Y + SoftConstants.LUDO_BOARD_RED_Y, 0, 255);
      	
      	m_pGameForm.queueBlob(1619, SoftConstants.LUDO_BOARD_START_X + SoftConstants.LUDO_BOARD_CENTRE_X, SoftConstants.LUDO_BOARD_START_Y + SoftConstants.LUDO_BOARD_CENTRE_Y, 0, 255);
      	
      	m_pGameForm.queueBlob(1622, SoftConstants.LUDO_BOARD_START_X + SoftConstants.LUDO_BOARD_GREEN_X, SoftConstants.LUDO_BOARD_START_Y + SoftConstants.LUDO_BOARD_GREEN_Y, 0, 255);
      	m_pGameForm.queueBlob(1623, SoftConstants.LUDO_BOARD_START_X + SoftConstants.LUDO_BOARD_YELLOW_X, SoftConstants.LUDO_BOARD_START_Y + SoftConstants.LUDO_BOARD_YELLOW_Y, 0, 255);

		m_pGameForm.queueBlob(1624, SoftConstants.LUDO_BLUESTART_X + SoftConstants.LUDO_START_ZONE_OFFSET_X, SoftConstants.LUDO_BLUESTART_Y + SoftConstants.LUDO_START_ZONE_OFFSET_Y, 0, 255);
		m_pGameForm.queueBlob(1624, SoftConstants.LUDO_REDSTART_X + SoftConstants.LUDO_START_ZONE_OFFSET_X, SoftConstants.LUDO_REDSTART_Y + SoftConstants.LUDO_START_ZONE_OFFSET_Y, 0, 255);
		m_pGameForm.queueBlob(1624, SoftConstants.LUDO_GREENSTART_X + SoftConstants.LUDO_START_ZONE_OFFSET_X, SoftConstants.LUDO_GREENSTART_Y + SoftConstants.LUDO_START_ZONE_OFFSET_Y, 0, 255);
		m_pGameForm.queueBlob(1624, SoftConstants.LUDO_YELLOWSTART_X + SoftConstants.LUDO_START_ZONE_OFFSET_X, SoftConstants.LUDO_YELLOWSTART_Y + SoftConstants.LUDO_START_ZONE_OFFSET_Y, 0, 255);
		
		// Highlights are drawn only when the user's validMoveHighlight setting is on;
		// m_pathHighlights is kept up to date either way.
		if(pUserForm.m_settings.validMoveHighlight)
			drawHighlights();
		
		return status;
}

/**
 * Draw.
 *
 * @return the aW status type
 */
@Override
public   AWStatusType             draw()
{
	AWStatusType   status = AWStatusType.AWSTATUS_OK;

	// During play the turn indicator, dice and pieces are drawn; after game over only the dice and
	// the winner overlay are.
	if (((CAppFormLudo)m_pGameForm).getLudoState() != AppDefinesLudo.LUDO_STATE_GAMEOVER)
	{
		drawCurrentPlayerHighlight();
		drawDice();
		drawPieces();
	}
	else
	{
		drawDice();
		drawWinner();
	}

	return status;
}

/**
 * Checks if is move done.
 *
 * @return true, if is move done
 */
@Override
public boolean isMoveDone()
{
   boolean moveDone = true;
   // True only while the form's Ludo state is LUDO_STATE_MOVECOMPLETE.
   if ((((CAppFormLudo)m_pGameForm).getLudoState() != AppDefinesLudo.LUDO_STATE_MOVECOMPLETE))
      moveDone = false;
   return moveDone;
}

/**
 * Sets the current dice value.
 *
 * @param a_diceValue the new current dice value
 */
void setCurrentDiceValue(int a_diceValue)
{
	// The outgoing value becomes the last real face only if it is 6 or less. For example, after 4
	// then 10 then 3, m_lastRealDiceValue stays 4 while 10 is current.
	if (m_currentDiceValue <= 6)
		m_lastRealDiceValue = m_currentDiceValue;

	m_currentDiceValue=a_diceValue;
	
	// Marks the dice area dirty, sized by blob 734 at the dice position.
	m_pGameForm.setRectDirty(SoftConstants.LUDO_DICE_DX,SoftConstants.LUDO_DICE_DY,m_pApp.m_graphics.getBlobWidth(734),m_pApp.m_graphics.getBlobHeight(734));
}

/**
 * Path col2 pix x.
 *
 * @param a_col the a_col
 * @return the int
 */
int pathCol2PixX(int a_col)
{
	// Pixel x of a grid column: the grid offset plus column times cell width. For example, column
	// 2 lies two cell widths past the offset.
	int pixX = SoftConstants.LUDO_BOARD_GRID_OFFSETX;
	pixX += (SoftConstants.LUDO_CELLPIXELS_X * a_col);
	return pixX;
}

/**
 * Path row2 pix y.
 *
 * @param a_row the a_row
 * @return the int
 */
int pathRow2PixY(int a_row)
{
	// Pixel y of a grid row, built the same way as pathCol2PixX.
	int pixY = SoftConstants.LUDO_BOARD_GRID_OFFSETY;
	pixY+=(SoftConstants.LUDO_CELLPIXELS_Y * a_row);
	return pixY;
}

/**
 * Path square2 pix x.
 *
 * @param a_pathSquare the a_path square
 * @return the int
 */
int pathSquare2PixX(int a_pathSquare)
{
	// Only route squares 0–71 have a grid pixel; start slots and end squares give 0.
	int pixX = 0;

	if (a_pathSquare < 72)
	{
		int col = m_path[a_pathSquare].col;
		pixX = pathCol2PixX(col);
	}
	
	return pixX;
}

/**
 * Gets the final pix x.
 *
 * @param a_colour the a_colour
 * @param a_pieceNo the a_piece no
 * @return the final pix x
 */
int getFinalPixX(int a_colour, int a_pieceNo)
{
	// End-area x by colour and piece. Colours 0 and 2 use one x for every piece, while colours 1
	// and 3 share the per-piece RY table; an unknown colour or piece gives 0.
	int pixX = 0;

	switch(a_colour)
	{
	case 0:	//blue
		pixX = SoftConstants.LUDO_ENDPOS_B_DX;
		break;
	case 1: //red
		switch(a_pieceNo)
		{
		case 0:
			pixX = SoftConstants.LUDO_ENDPOS_RY_0_DX;
			break;
		case 1:
			pixX = SoftConstants.LUDO_ENDPOS_RY_1_DX;
			break;
		case 2:
			pixX = SoftConstants.LUDO_ENDPOS_RY_2_DX;
			break;
		case 3:
			pixX = SoftConstants.LUDO_ENDPOS_RY_3_DX;
			break;
		default:
			break;
		}
		break;
	case 2: //green
		pixX = SoftConstants.LUDO_ENDPOS_G_DX;
		break;
	case 3: //yellow
		switch(a_pieceNo)
		{
		case 0:
			pixX = SoftConstants.LUDO_ENDPOS_RY_0_DX;
			break;
		case 1:
			pixX = SoftConstants.LUDO_ENDPOS_RY_1_DX;
			break;
		case 2:
			pixX = SoftConstants.LUDO_ENDPOS_RY_2_DX;
			break;
		case 3:
			pixX = SoftConstants.LUDO_ENDPOS_RY_3_DX;
			break;
		default:
			break;
		}
		break;
	default:
		break;
	}

	return pixX;
}

/**
 * Gets the final pix y.
 *
 * @param a_colour the a_colour
 * @param a_pieceNo the a_piece no
 * @return the final pix y
 */
int getFinalPixY(int a_colour, int a_pieceNo)
{
	// End-area y by colour and piece. Colours 0 and 2 share the per-piece BG table, while colours
	// 1 and 3 use one y each; an unknown colour or piece gives 0.
	int pixY = 0;
	
	switch(a_colour)
	{
	case 0:	//blue
		switch(a_pieceNo)
		{
		case 0:
			pixY = SoftConstants.LUDO_ENDPOS_BG_0_DY;
			break;
		case 1:
			pixY = SoftConstants.LUDO_ENDPOS_BG_1_DY;
			break;
		case 2:
			pixY = SoftConstants.LUDO_ENDPOS_BG_2_DY;
			break;
		case 3:
			pixY = SoftConstants.LUDO_ENDPOS_BG_3_DY;
			break;
		default:
			break;
		}
		break;
	case 1: //red
		pixY = SoftConstants.LUDO_ENDPOS_R_DY;
		break;
	case 2: //green
		switch(a_pieceNo)
		{
		case 0:
			pixY = SoftConstants.LUDO_ENDPOS_BG_0_DY;
			break;
		case 1:
			pixY = SoftConstants.LUDO_ENDPOS_BG_1_DY;
			break;
		case 2:
			pixY = SoftConstants.LUDO_ENDPOS_BG_2_DY;
			break;
		case 3:
			pixY = SoftConstants.LUDO_ENDPOS_BG_3_DY;
			break;
		default:
			break;
		}

		break;
	case 3: //yellow
		pixY = SoftConstants.LUDO_ENDPOS_Y_DY;
		break;
	default:
		break;
	}
	
	return pixY;
}

/**
 * Path square2 col.
 *
 * @param a_pathSquare the a_path square
 * @return the int
 */
int pathSquare2Col(int a_pathSquare)
{
	// Maps any square number to its grid column: route squares through m_path, and start and end
	// squares through fixed cells.
	int col;
	if(a_pathSquare >= 0 && a_pathSquare < 72)
	{
		col = m_path[a_pathSquare].col;
	}
	else
	{
		// Start slots 80–88 lie in column 14 and 90–98 in column 0.
		if(a_pathSquare  >= 80 && a_pathSquare < 89)
			col = 14;
		else if(a_pathSquare  >= 90 && a_pathSquare < 99)
			col = 0;
		else
		{
			// Among the end squares, 100, 106 and 107 lie in column 6, and 101 and 104 in column
			// 7. Everything else falls to column 8, including 102, 103 and 105.
			switch(a_pathSquare)
			{
			case 100:
			case 106:
			case 107:
				col = 6;
				break;
			case 101:
			case 104:
				col = 7;
				break;
			default:
				col = 8;
			}
		}
	}
	
	return col;
}

/**
 * Path square2 row.
 *
 * @param a_pathSquare the a_path square
 * @return the int
 */
int pathSquare2Row(int a_pathSquare)
{
	int row;
	int redStartBase = 0;
	int blueStartBase = 0;
	int yellowStartBase = 9;
	int greenStartBase = 9;
	
	if(a_pathSquare >= 0 && a_pathSquare < 72)
	{
		row = m_path[a_pathSquare].row;
	}
	else
	{
		// Start slots count rows from their block's first row: 80–83 use rows 0–3, 85–88 rows
		// 9–12, 90–93 rows 9–12 and 95–98 rows 0–3. For example, 87 gives 9 + 2 = 11, so it sits
		// at (14,11).
		if(a_pathSquare < 84)
			row = redStartBase + (a_pathSquare - 80);
		else if (a_pathSquare < 89)
			row = greenStartBase + (a_pathSquare - 85);
		else if (a_pathSquare < 94)
			row = yellowStartBase + (a_pathSquare - 90);
		else if (a_pathSquare < 99)
			row = blueStartBase + (a_pathSquare - 95);
		else
		{
			// End squares: 100–102 lie in row 6, 103 and 106 in row 7, and the rest in row 8. With
			// pathSquare2Col this places 100–107 on the eight cells around (7,7), for example 100
			// at (6,6) and 105 at (8,8).
			switch(a_pathSquare)
			{
			case 100:
			case 101:
			case 102:
				row = 6;
				break;
			case 103:
			case 106:
				row = 7;
				break;
			default:
				row = 8;
			}
		}
	}
	return row;
}

/**
 * Path square2 pix y.
 *
 * @param a_pathSquare the a_path square
 * @return the int
 */
int pathSquare2PixY(int a_pathSquare)
{
	// Returns 0 for anything that is not a route square, matching pathSquare2PixX.
	int pixY = 0;
	
	if (a_pathSquare < 72)
	{
		int row = m_path[a_pathSquare].row;
		pixY = pathRow2PixY(row);
	}

	return pixY;
}

/**
 * Pix x2 path col.
 *
 * @param a_X the a_x
 * @return the int
 */
int pixX2PathCol(int a_X)
{
	// Inverse of pathCol2PixX. Returns -1 when x lies left of the grid or past its width;
	// otherwise it divides the offset-relative x by the cell width.
	int col = -1;
	int pixX;

	pixX = a_X;
	pixX  -= SoftConstants.LUDO_BOARD_GRID_OFFSETX;

	if (a_X >= SoftConstants.LUDO_BOARD_GRID_OFFSETX && a_X <= SoftConstants.LUDO_BOARD_GRID_OFFSETX + SoftConstants.LUDO_BOARD_W)
		col = pixX/SoftConstants.LUDO_CELLPIXELS_X;

	return col;
}

/**
 * Pix y2 path row.
 *
 * @param a_Y the a_y
 * @return the int
 */
int pixY2PathRow(int a_Y)
{
	// Inverse of pathRow2PixY, with the same -1 rule for y outside the grid.
	int row = -1;
	int pixY;

	pixY = a_Y;
	pixY  -= SoftConstants.LUDO_BOARD_GRID_OFFSETY;
	
	if (a_Y >= SoftConstants.LUDO_BOARD_GRID_OFFSETY && a_Y <= SoftConstants.LUDO_BOARD_GRID_OFFSETY + SoftConstants.LUDO_BOARD_H)
		row = pixY/SoftConstants.LUDO_CELLPIXELS_Y;

	return row;
}

/**
 * Gets the piece display map col.
 *
 * @param a_colour the a_colour
 * @param a_piece the a_piece
 * @return the piece display map col
 */
int   getPieceDisplayMapCol(int a_colour, int a_piece)
{
	int colour = a_colour;
	// Looks up the cell through the piece's current square, so the result follows where the piece
	// rests now, not where it is heading.
	int pathSquare = m_pPieces[colour][a_piece].getCurrentSquare();
	return (getPieceDisplayMapCol(pathSquare));
}

/**
 * Gets the piece display map col.
 *
 * @param a_pathSquare the a_path square
 * @return the piece display map col
 */
int   getPieceDisplayMapCol(int a_pathSquare)
{
	// Gives the same columns as pathSquare2Col for every square in use, but unmatched values give
	// column 0 instead of 8.
	int col = 0;
	
	if (a_pathSquare >= 0 && a_pathSquare < 72)
	{
		col = m_path[a_pathSquare].col;
	}
	else if (a_pathSquare >= 80 && a_pathSquare < 100)
	{
		if (a_pathSquare >= 95 && a_pathSquare < 100)
			col = 0;
		else if (a_pathSquare >= 90 && a_pathSquare < 95)
			col = 0;
		else if (a_pathSquare >= 80 && a_pathSquare < 85)
			col = 14;
		else if (a_pathSquare >= 85 && a_pathSquare < 90)
			col = 14;
	}
	else
	{
		switch(a_pathSquare)
		{
		case 100:
		case 106:
		case 107:
			col = 6;
			break;
		case 101:
		case 104:
			col = 7;
			break;
		case 102:
		case 103:
		case 105:
			col = 8;
			break;
		}
	}

	return col;
}

/**
 * Gets the piece display map row.
 *
 * @param a_colour the a_colour
 * @param a_piece the a_piece
 * @return the piece display map row
 */
int   getPieceDisplayMapRow(int a_colour, int a_piece)
{
	int colour = a_colour;
	int pathSquare = m_pPieces[colour][a_piece].getCurrentSquare();
	return (getPieceDisplayMapRow(pathSquare));
}

/**
 * Gets the piece display map row.
 *
 * @param a_pathSquare the a_path square
 * @return the piece display map row
 */
int   getPieceDisplayMapRow(int a_pathSquare)
{
	// Gives the same rows as pathSquare2Row for every square in use; unmatched values give row 0.
	int row = 0;

	if (a_pathSquare >= 0 && a_pathSquare < 72)
	{
		row = m_path[a_pathSquare].row;
	}
	else if (a_pathSquare >= 80 && a_pathSquare < 100)
	{
		if (a_pathSquare >= 95 && a_pathSquare < 100)
			row = a_pathSquare - 95;
		else if (a_pathSquare >= 80 && a_pathSquare < 85)
			row = a_pathSquare - 80;
		else if (a_pathSquare >= 85 && a_pathSquare < 90)
			row = (a_pathSquare - 85) + 9;
		else if (a_pathSquare >= 90 && a_pathSquare < 95)
			row = (a_pathSquare - 90) + 9;
	}
	else
	{
		switch(a_pathSquare)
		{
		case 100:
		case 101:
		case 102:
			row = 6;
			break;
		case 103:
		case 106:
			row = 7;
			break;
		case 104:
		case 105:
		case 107:
			row = 8;
			break;
		}
	}
	
	return row;
}

/**
 * Deselect piece.
 *
 * @return the aW status type
 */
AWStatusType      deselectPiece()
{
	// Returns HANDLED whenever a colour was selected, even if the bounds test skips the clearing,
	// and IGNORED when nothing was selected.
	AWStatusType   status = AWStatusType.AWSTATUS_IGNORED;
	if (m_selectedPiece.colour != AppDefinesLudo.LUDO_NOCOLOUR)
	{
		if(m_selectedPiece.colour < 9 && m_selectedPiece.piece < 4)
		{
			m_pPieces[m_selectedPiece.colour][m_selectedPiece.piece].setPieceSelected(false);
			m_selectedPiece.colour = AppDefinesLudo.LUDO_NOCOLOUR;
			// Piece -1 is the marker selectPieceTap tests for before matching a tap against
			// highlights.
			m_selectedPiece.piece = -1;
		}
		status = AWStatusType.AWSTATUS_HANDLED;
	}
	return status;
}

/**
 * Deselect all pieces.
 *
 * @return the aW status type
 */
AWStatusType		deselectAllPieces()
{
	// Clears only the pieces' own selected flags and leaves m_selectedPiece as it is.
	for (int colour=0; colour<4; colour++)
		for (int piece=0; piece<4; piece++)
		{
			m_pPieces[colour][piece].setPieceSelected(false);
		}

	return AWStatusType.AWSTATUS_HANDLED;
}

/**
 * Sets the piece selected.
 *
 * @param a_colour the a_colour
 * @param a_piece the a_piece
 * @return the aW status type
 */
AWStatusType      setPieceSelected(byte a_colour, byte a_piece) {
	AWStatusType   status = AWStatusType.AWSTATUS_IGNORED;

	// The previous selection is always cleared first, so passing LUDO_NOCOLOUR only deselects and
	// returns IGNORED.
	deselectPiece();

	if (a_colour != AppDefinesLudo.LUDO_NOCOLOUR)
	{
		m_selectedPiece.colour = a_colour;
		m_selectedPiece.piece = a_piece;

			if(a_colour < 9 && a_piece < 4)
			{
				m_pPieces[a_colour][a_piece].setPieceSelected(true);
			}
		

		status = AWStatusType.AWSTATUS_HANDLED;
	}
	return status;
}

/**
 * Select piece tap.
 *
 * @param a_pEvent the a_p event
 * @param a_colour the a_colour
 * @return the int
 */
int selectPieceTap(AWFPenEventDataType a_pEvent, byte a_colour)
{
	CAppUserForm pUserForm =(CAppUserForm) ((CAWFFormHandler)getParent(14)).getForm(1190);
		
	// Returns 4 when a tapped piece with a move becomes selected with one-touch off, 6 when a
	// destination has been set, and 8 when a grid tap matched nothing.
	int returnState = 8;
	byte colour = a_colour;
	int tapCol = pixX2PathCol(a_pEvent.penX);
	int tapRow = pixY2PathRow(a_pEvent.penY);
	int validCol;
	int validRow;
	byte piece;
	boolean tapOnPiece = false;

	for (piece=0; piece<4; piece++)
	{
		// A tap on one of the colour's own pieces drops the old selection's flag and recomputes
		// highlights for that piece alone; setHighlights clears every other piece's entry first.
		if (m_pPieces[colour][piece].isPosInPiece(a_pEvent.penX,a_pEvent.penY) )
		{
			tapOnPiece = true;
			if (m_selectedPiece.colour != AppDefinesLudo.LUDO_NOCOLOUR &&m_selectedPiece.colour < 9 && m_selectedPiece.piece < 4)
				m_pPieces[m_selectedPiece.colour][m_selectedPiece.piece].setPieceSelected(false);
			
			if (setHighlights(a_colour,piece)>0) 
			{
				m_pPieces[colour][piece].setPieceSelected(true);
				m_selectedPiece.colour = colour;
				m_selectedPiece.piece = piece;
				
				// With one-touch controls the tap moves the piece at once to its highlighted
				// square.
				if(!pUserForm.m_settings.oneTouchControls)
					 returnState = 4;
				else
				{
					// The highlight is read as the argument before SetPieceDestination clears all
					// highlights.
					SetPieceDestination(m_pathHighlights[m_selectedPiece.piece]);
					returnState = 6;
				}
				
				return returnState;
			}
		}
	}
	

	if (!tapOnPiece && tapCol != -1 && tapRow != -1)
	{
			// A grid tap with a selected piece: with one-touch on, any grid cell confirms the
			// highlighted move. Otherwise only a tap on that exact cell does, and any other cell
			// deselects the piece.
			if (m_selectedPiece.colour != AppDefinesLudo.LUDO_NOCOLOUR && m_pathHighlights[m_selectedPiece.piece] != -1 )
			{
				validCol = pathSquare2Col(m_pathHighlights[m_selectedPiece.piece]);
				validRow = pathSquare2Row(m_pathHighlights[m_selectedPiece.piece]);
				
				if ((validCol == tapCol && validRow == tapRow) || (pUserForm.m_settings.oneTouchControls))
				{
					SetPieceDestination(m_pathHighlights[m_selectedPiece.piece]);
					returnState = 6;
				}
				else
				{
					deselectPiece();
				}
			}
					
			// After a deselect, the tap is matched against each piece's highlight cell, and the
			// first match is selected and sent there. An entry of -1 maps to row 0 + (-1 - 80) =
			// -81, so it never matches. The constructor leaves piece at 0, so this search needs an
			// earlier deselectPiece.
			if (m_selectedPiece.piece == -1) 
			{
				for (piece=0; piece<4; piece++)
				{
					if (returnState != 6)
					{
						validCol = pathSquare2Col(m_pathHighlights[piece]);
						validRow = pathSquare2Row(m_pathHighlights[piece]);
						
						if (validCol == tapCol && validRow == tapRow)
						{
							m_pPieces[colour][piece].setPieceSelected(true);
							m_selectedPiece.colour = colour;
							m_selectedPiece.piece = piece;
							SetPieceDestination(m_pathHighlights[m_selectedPiece.piece]);
							returnState = 6;
						}
					}
				}	
			}
	}
	else // tap on a piece with no valid move, or outside the grid
		returnState = 5;

	return returnState;
}

/**
 * Sets the piece destination.
 *
 * @param a_destSquare the new piece destination
 */
void   SetPieceDestination(int a_destSquare)
{
	// Acts only on a selection with colour 0–3 and piece 0–3. The slide sound plays at the piece's
	// current pixel position before the piece receives its destination.
	if(m_selectedPiece.colour >= 0 && m_selectedPiece.colour <=3 && m_selectedPiece.piece >= 0 && m_selectedPiece.piece < 4)
	{
		int pX = m_pPieces[m_selectedPiece.colour][m_selectedPiece.piece].getPixX();
		int pY = m_pPieces[m_selectedPiece.colour][m_selectedPiece.piece].getPixY();
		((CAppFormLudo) m_pGameForm).playSound_SlidePiece(pX, pY);	 
		m_pPieces[m_selectedPiece.colour][m_selectedPiece.piece].setDestinationSquare(a_destSquare);
		// Clearing here sets every m_pathHighlights entry to -1, which is why callers pass the
		// highlight in as the argument.
		clearHighlights();	
	}
}

/**
 * Move piece drag.
 *
 * @param event the a_event
 * @return the aW status type
 */
AWStatusType movePieceDrag(AWFPenEventDataType event)
{
	AWStatusType   status = AWStatusType.AWSTATUS_IGNORED;
	// Indexes the selection without a check, so a piece must be selected. Only the sprite follows
	// the pen; the display map is left alone until the drop.
	m_pPieces[m_selectedPiece.colour][m_selectedPiece.piece].setPositionXY(event.penX, event.penY);
	return AWStatusType.AWSTATUS_HANDLED;
}

/**
 * Drop piece drag.
 *
 * @param a_pEvent the a_p event
 * @return the int
 */
int dropPieceDrag(AWFPenEventDataType a_pEvent)
{
	int move;
	CAWFFormHandler parent = (CAWFFormHandler)getParent(14);
	
	// A drop counts only on a highlighted cell or on the selected colour's end block. Anything
	// else puts the piece back on its current square and reports LUDO_MOVE_ERROR.
	int dropSquare = isMoveValid(a_pEvent.penX, a_pEvent.penY);
	if(dropSquare != -1)
	{
		movePiece(m_selectedPiece.colour,m_selectedPiece.piece, dropSquare, false);
		// Runs before deselectPiece; it receives the colour as an argument and reads the dice
		// value, not the selection.
		move = getMoveFinalState(m_selectedPiece.colour, dropSquare);
		deselectPiece();
	}
	else
	{
		movePiece(m_selectedPiece.colour, m_selectedPiece.piece, m_pPieces[m_selectedPiece.colour][m_selectedPiece.piece].getCurrentSquare(), true);
		move = AppDefinesLudo.LUDO_MOVE_ERROR;
	}
	
	return move;
}

/**
 * Gets the move final state.
 *
 * @param a_colour the a_colour
 * @param a_destSquare the a_dest square
 * @return the move final state
 */
int getMoveFinalState(int a_colour, int a_destSquare)
{
	CAppUserForm pUserForm =(CAppUserForm) ((CAWFFormHandler)getParent(14)).getForm(1190);
	int move = AppDefinesLudo.LUDO_MOVE_COMPLETE;

	int playerPos = 0;

	// Squares of 100 and above are end squares.
	if(a_destSquare >= 100)
	{
		((CAppFormLudo) m_pGameForm).playSound_PieceHome(pathSquare2PixX(a_destSquare), pathSquare2PixY(a_destSquare));
		
		if(allPiecesAtEnd(a_colour))
		{
			int i;
			// The first colour to finish takes winner slot 0. A later one takes the lowest empty
			// slot among 1–3, because the descending loop keeps overwriting playerPos: with slot 0
			// filled and 1–3 empty, playerPos ends at 1.
			if(((CAppFormLudo)m_pGameForm).getWinner(0) == AppDefinesLudo.LUDO_NOCOLOUR)
			{
				((CAppFormLudo)m_pGameForm).setWinner(a_colour, 0);
			}
			else
			{
				for(i=3;i>0;i--)
					if(((CAppFormLudo)m_pGameForm).getWinner(i) == AppDefinesLudo.LUDO_NOCOLOUR)
						playerPos = i;			
				((CAppFormLudo)m_pGameForm).setWinner(a_colour, playerPos);
			}

			// The game ends when fast finish is on or when at most one active player has pieces
			// still out. Every active colour not in slots 0–2 is then given slot playerPos + 1
			// before terminateGame.
			if(pUserForm.m_settings.ludo.fastFinish || allPlayersFinished())
			{
				for(i=0;i<4;i++)
				{
					if(((CAppFormLudo)m_pGameForm).getWinner(0) != i && ((CAppFormLudo)m_pGameForm).getWinner(1) != i && ((CAppFormLudo)m_pGameForm).getWinner(2) != i)
					{
						if(((CAppFormLudo)m_pGameForm).getPlayerType(i) != AppDefinesGameCore.PLAYER_NONE)
							((CAppFormLudo)m_pGameForm).setWinner(i, playerPos + 1);
					}
				}
				terminateGame();
			}
		
			move = AppDefinesLudo.LUDO_MOVE_COMPLETE; 
		}
		else if(pUserForm.m_settings.ludo.bonusAfterGoal)
		{
			move = AppDefinesLudo.LUDO_MOVE_BONUSMOVE_10;
			((CAppFormLudo) m_pGameForm).playSound_PieceBonus(m_pApp.m_graphics.getScreenWidth()/2, m_pApp.m_graphics.getScreenHeight()/2);		
		}
		else if(m_currentDiceValue == ((CAppFormLudo)m_pGameForm).getBonusNumber())
		{
			move = AppDefinesLudo.LUDO_MOVE_BONUSTURN;
			((CAppFormLudo) m_pGameForm).playSound_PieceBonus(m_pApp.m_graphics.getScreenWidth()/2, m_pApp.m_graphics.getScreenHeight()/2);		
		}
	}
	else if(m_currentDiceValue == ((CAppFormLudo)m_pGameForm).getBonusNumber())
	{
		move = AppDefinesLudo.LUDO_MOVE_BONUSTURN;					 		
		((CAppFormLudo) m_pGameForm).playSound_PieceBonus(m_pApp.m_graphics.getScreenWidth()/2, m_pApp.m_graphics.getScreenHeight()/2);		
	}

	return move;
}

/**
 * Terminate game.
 */
void terminateGame()
{
	((CAppFormLudo) m_pGameForm).updateStats();
	((CAppFormLudo) m_pGameForm).startGameOver();
	((CAppFormLudo) m_pGameForm).setLudoState(AppDefinesLudo.LUDO_STATE_GAMEOVER);
}

/**
 * All players finished.
 *
 * @return true, if successful
 */
boolean allPlayersFinished()
{
	CAppUserForm pUserForm =(CAppUserForm) ((CAWFFormHandler)getParent(14)).getForm(1190);

	int player,playerCount,finishedPlayers;
	
	finishedPlayers = 0;
	playerCount = 0;

	// Counts colours whose type in m_playerSettings[3] is not PLAYER_NONE. The method is true once
	// all but one of them have every piece home: with three players two finishers are enough, and
	// with one player it is true at once.
	for(player=0;player<4;player++)
	{
		if(pUserForm.m_playerSettings[3].PlayerType[player] != AppDefinesGameCore.PLAYER_NONE)
		{
			playerCount++;
			if(allPiecesAtEnd(player))
				finishedPlayers++;
		}
	}
	
	if(finishedPlayers >= (playerCount-1))
		return true;
	else
		return false;
}

/**
 * Move piece.
 *
 * @param a_colour the a_colour
 * @param a_selectedPiece the a_selected piece
 * @param a_destination the a_destination
 * @param a_instantMove the a_instant move
 * @return true, if successful
 */
boolean movePiece(byte a_colour, byte a_selectedPiece, int a_destination, boolean a_instantMove)
{
	boolean moveComplete = true;
	// The square before the move is kept so the code can tell whether the piece is heading
	// somewhere new.
	int currentSquare = m_pPieces[a_colour][a_selectedPiece].getCurrentSquare();
	
	   // Order matters. The piece leaves its old cell, re-seating any partner, before setPosition
	   // and before placePieceOnSquare, which may capture a piece on the new cell.
	   removePieceFromSquare(a_colour, a_selectedPiece);
	   m_pPieces[a_colour][a_selectedPiece].setPosition(a_destination);
	   placePieceOnSquare(a_colour, a_selectedPiece, a_destination);
	   
	// The destination read back from the piece, not a_destination, decides both the sound and the
	// instant move.
	int destinationSquare = m_pPieces[a_colour][a_selectedPiece].getDestinationSquare();
	if(destinationSquare != currentSquare)
	{
		// Heading for a start slot (80–99) plays the piece-off sound. Its position comes from
		// pathSquare2PixX and pathSquare2PixY, which give 0 for squares of 72 and above.
		if(destinationSquare >= 80 && destinationSquare < 100)
			((CAppFormLudo) m_pGameForm).playSound_PieceOff(pathSquare2PixX(destinationSquare), pathSquare2PixY(destinationSquare));		 			
	}

	// An instant move makes the current square equal the destination, so
	// playerPiecesFinishedMoving counts the piece as done.
	if (a_instantMove)
	   m_pPieces[a_colour][a_selectedPiece].setCurrentSquare(destinationSquare);
	   
	// Returns true in every case.
	return moveComplete;
}

/**
 * Removes the piece from square.
 *
 * @param a_colour the a_colour
 * @param a_selectedPiece the a_selected piece
 * @return true, if successful
 */
boolean removePieceFromSquare(int a_colour, int a_selectedPiece)
{
	boolean pieceRemoved = false;
	int currentSquare = m_pPieces[a_colour][a_selectedPiece].getCurrentSquare();
	int squareCol = pathSquare2Col(currentSquare);
	int squareRow = pathSquare2Row(currentSquare);
	byte tmpPieceColour,tmpPieceNumber;

	// Pieces on end squares (100 and above) are left in the map.
	if(currentSquare < 100)
	{
		// The piece leaves slot 1, and the piece still in slot 0 is re-seated at position 0 of the
		// square.
		if (m_displayMap[squareCol][squareRow].pieceNo[1] == a_selectedPiece && m_displayMap[squareCol][squareRow].playerColour[1] == a_colour)
		{
			m_displayMap[squareCol][squareRow].pieceNo[1] = -1;
			m_displayMap[squareCol][squareRow].playerColour[1] = AppDefinesLudo.LUDO_NOCOLOUR;
			tmpPieceColour = m_displayMap[squareCol][squareRow].playerColour[0];
			tmpPieceNumber = m_displayMap[squareCol][squareRow].pieceNo[0];
			m_pPieces[tmpPieceColour][tmpPieceNumber].setPosition(currentSquare, 0);
			pieceRemoved = true;
		}
		else if (m_displayMap[squareCol][squareRow].pieceNo[0] == a_selectedPiece && m_displayMap[squareCol][squareRow].playerColour[0] == a_colour)
		{
			// The piece leaves slot 0. A partner in slot 1 moves down to slot 0, so slot 0 stays
			// filled whenever the cell still holds a resting piece.
			m_displayMap[squareCol][squareRow].pieceNo[0] = -1;
			m_displayMap[squareCol][squareRow].playerColour[0] = AppDefinesLudo.LUDO_NOCOLOUR;
			tmpPieceColour = m_displayMap[squareCol][squareRow].playerColour[1];
			tmpPieceNumber = m_displayMap[squareCol][squareRow].pieceNo[1];
			
			if(tmpPieceColour != AppDefinesLudo.LUDO_NOCOLOUR)
			{
				m_displayMap[squareCol][squareRow].pieceNo[1] = -1;
				m_displayMap[squareCol][squareRow].playerColour[1] = AppDefinesLudo.LUDO_NOCOLOUR;
				m_displayMap[squareCol][squareRow].pieceNo[0] = tmpPieceNumber;
				m_displayMap[squareCol][squareRow].playerColour[0] = tmpPieceColour;
				m_pPieces[tmpPieceColour][tmpPieceNumber].setPosition(currentSquare, 0);
			}
			pieceRemoved = true;
		}
		
		// The passing slot is checked separately, so one call can clear both a resting slot and
		// slot 2.
		if (m_displayMap[squareCol][squareRow].pieceNo[2] == a_selectedPiece && m_displayMap[squareCol][squareRow].playerColour[2] == a_colour)
		{
			m_displayMap[squareCol][squareRow].pieceNo[2] = -1;
			m_displayMap[squareCol][squareRow].playerColour[2] = AppDefinesLudo.LUDO_NOCOLOUR;
			pieceRemoved = true;
		}
	}
	
	return pieceRemoved;
}

/**
 * Place piece on square.
 *
 * @param a_colour the a_colour
 * @param a_selectedPiece the a_selected piece
 * @param a_destination the a_destination
 * @return true, if successful
 */
boolean placePieceOnSquare(byte a_colour, byte a_selectedPiece, int a_destination)
{
	boolean piecePlaced = false;
	int squareCol = pathSquare2Col(a_destination);
	int squareRow = pathSquare2Row(a_destination);
	int squarePos;
	byte currentPieceColour;

	// check if currently a piece on square before placing a piece
	if (a_destination < 52)
	{
		// Captures happen only on the shared loop (0–51) and only against the piece in slot 0.
		// returnPieceToStart moves it through movePiece, which moves any slot-1 partner down into
		// slot 0.
		currentPieceColour = m_displayMap[squareCol][squareRow].playerColour[0];
		if (currentPieceColour != a_colour && currentPieceColour != AppDefinesLudo.LUDO_NOCOLOUR)
		{
			// if a different colour then return that piece to its start position
			returnPieceToStart(currentPieceColour, m_displayMap[squareCol][squareRow].pieceNo[0]);
		}
	}

	// if end square
	if((squareCol >=6 && squareCol <=8) && (squareRow >= 6 && squareRow <= 8))
	{
		// Centre cells seat pieces by number: 0 and 2 in slot 0, 1 and 3 in slot 1. getEndSquare
		// sends pieces 0 and 1 to a colour's first end square and 2 and 3 to its second, so each
		// pair fills one cell without sharing a slot.
		if(a_selectedPiece == 0 || a_selectedPiece == 2)
			squarePos = 0;
		else
			squarePos = 1;

		m_displayMap[squareCol][squareRow].pieceNo[squarePos] = a_selectedPiece;
		m_displayMap[squareCol][squareRow].playerColour[squarePos] = a_colour;
		piecePlaced = true;
	}
	else if (m_displayMap[squareCol][squareRow].pieceNo[0] == -1)
	{
		m_displayMap[squareCol][squareRow].pieceNo[0] = a_selectedPiece;
		m_displayMap[squareCol][squareRow].playerColour[0] = a_colour;
			   
		// The slide sound and setPosition happen only when a valid selection exists; the sound
		// plays at the selected piece's pixel position.
		if(m_selectedPiece.colour >= 0 && m_selectedPiece.colour <=3 && m_selectedPiece.piece >= 0 && m_selectedPiece.piece < 4)
		{
			int pX = m_pPieces[m_selectedPiece.colour][m_selectedPiece.piece].getPixX();
			int pY = m_pPieces[m_selectedPiece.colour][m_selectedPiece.piece].getPixY();
			((CAppFormLudo) m_pGameForm).playSound_SlidePiece(pX, pY);	 
			m_pPieces[a_colour][a_selectedPiece].setPosition(a_destination);	
		}
		piecePlaced = true;
	}
	else
	{
		// An occupied cell takes the newcomer in slot 1 and re-seats both pieces at positions 0
		// and 1. The slot-0 piece is looked up under a_colour.
		m_displayMap[squareCol][squareRow].pieceNo[1] = a_selectedPiece;
		m_displayMap[squareCol][squareRow].playerColour[1] = a_colour;
		if (a_colour < 9 && a_selectedPiece <4)
		{
			m_pPieces[a_colour][m_displayMap[squareCol][squareRow].pieceNo[0]].setPosition(a_destination, 0);
			m_pPieces[a_colour][a_selectedPiece].setPosition(a_destination, 1);
		}
		piecePlaced = true;
	}
	return piecePlaced;
}

/**
 * Place piece on move square.
 *
 * @param a_colour the a_colour
 * @param a_selectedPiece the a_selected piece
 * @param a_destination the a_destination
 * @return true, if successful
 */
boolean placePieceOnMoveSquare(byte a_colour, byte a_selectedPiece, int a_destination)
{
	boolean piecePlaced = false;
	int squareCol = pathSquare2Col(a_destination);
	int squareRow = pathSquare2Row(a_destination);

	// Records the piece in the passing slot, replacing whatever was there; clearRunners empties
	// these slots.
	m_displayMap[squareCol][squareRow].pieceNo[2] = a_selectedPiece;
	m_displayMap[squareCol][squareRow].playerColour[2] = a_colour;
	
	piecePlaced = true;

	return piecePlaced;
}

/**
 * Return piece to start.
 *
 * @param a_colour the a_colour
 * @param a_selectedPiece the a_selected piece
 */
void returnPieceToStart(byte a_colour, byte a_selectedPiece)
{
	// The start slot is the colour's block base plus the piece number; for example, colour 2 piece
	// 2 gives 85 + 2 = 87.
	int startSquare = a_selectedPiece;
	switch(a_colour)
	{
	case 0:
		startSquare += 95;
		break;
	case 1:
		startSquare += 80;
		break;
	case 2:
		startSquare += 85;
		break;
	case 3:
		startSquare += 90;
		break;
	}

	// This is an instant move, so the piece's current square becomes its start slot at once.
	movePiece(a_colour, a_selectedPiece, startSquare, true);
}

/**
 * Clear highlights.
 */
void   clearHighlights()
{	
	// Fetches the form through getParent here instead of using m_pGameForm.
	CAppFormLudo pGameForm = (CAppFormLudo) getParent(1002); //get game form

	int pathEndSquareBlob = 1610;

	// End-block dirty rectangles are square, using blob 1610's height for both sides.
	int endSquareWH = m_pApp.m_graphics.getBlobHeight(pathEndSquareBlob);
	
	for(int highlight=0;highlight<4;highlight++)
	{
		if(m_pathHighlights[highlight] != -1)
		{
			int col = getPieceDisplayMapCol(m_pathHighlights[highlight]);
			int row = getPieceDisplayMapRow(m_pathHighlights[highlight]);
			
			m_displayMap[col][row].highlightAsValid = false;
			
			// Squares up to 72 dirty one grid cell. End squares dirty their colour's end block,
			// and 106 and 107 take the default branch.
			if(m_pathHighlights[highlight] <= 72)
				pGameForm.setRectDirty(pathCol2PixX(col), pathRow2PixY(row), m_pApp.m_graphics.getBlobWidth(1606), m_pApp.m_graphics.getBlobHeight(1606));
			else
			{
				switch(m_pathHighlights[highlight])
				{
				case 100:
				case 101:
					pGameForm.setRectDirty(SoftConstants.BLOB_LUDO_EHLIGHT_RED_DX, SoftConstants.BLOB_LUDO_EHLIGHT_RED_DY, endSquareWH, endSquareWH);
					break;
				case 102:
				case 103:
					pGameForm.setRectDirty(SoftConstants.BLOB_LUDO_EHLIGHT_GREEN_DX, SoftConstants.BLOB_LUDO_EHLIGHT_GREEN_DY, endSquareWH, endSquareWH);
					break;
				case 104:
				case 105:
					pGameForm.setRectDirty(SoftConstants.BLOB_LUDO_EHLIGHT_YELLOW_DX, SoftConstants.BLOB_LUDO_EHLIGHT_YELLOW_DY, endSquareWH, endSquareWH);
					break;
				default:
					pGameForm.setRectDirty(SoftConstants.BLOB_LUDO_EHLIGHT_BLUE_DX, SoftConstants.BLOB_LUDO_EHLIGHT_BLUE_DY, endSquareWH, endSquareWH);
					break;
				}
			}
				
			
			// An entry is reset only after its dirty area has been marked, because the area is
			// worked out from the entry itself.
			m_pathHighlights[highlight] = -1;
		}
	}
}

/**
 * Draw highlights.
 */
void   drawHighlights()
{
	int highlightSquareBlob;
	int endSquareX,endSquareY;

	highlightSquareBlob = 1606;

	// The blob is chosen by m_currentPlayerColour: 1606 for colour 0 and for any other value, and
	// 1607–1609 for colours 1–3.
	switch(m_currentPlayerColour)
	{
	case 0:
		//blue -- default
		break;
	case 1:
		//red
		highlightSquareBlob = 1607;
		break;
	case 2:
		//green
		highlightSquareBlob = 1608;
		break;
	case 3:
		//yellow
		highlightSquareBlob = 1609;
		break;
	}
	
	for(int highlight=0;highlight<4;highlight++)
	{
		if(m_pathHighlights[highlight] > -1)
		{
			// Route squares are drawn at their grid cell. End squares draw the colour's end-block
			// blob at fixed coordinates, and any other value draws nothing.
			if(m_pathHighlights[highlight] < 72)
			{
				int col = getPieceDisplayMapCol(m_pathHighlights[highlight]);
				int row = getPieceDisplayMapRow(m_pathHighlights[highlight]);
				int x = pathCol2PixX(col);
				int y = pathRow2PixY(row);
				
				m_pGameForm.queueBlob(highlightSquareBlob, x, y, 0, 255);	
			}
			else
			{
				endSquareX = 0;
				endSquareY = 0;

				switch(m_pathHighlights[highlight])
				{
				case 100:
				case 101:
					endSquareX = SoftConstants.BLOB_LUDO_EHLIGHT_RED_DX;
					endSquareY = SoftConstants.BLOB_LUDO_EHLIGHT_RED_DY;
					m_pGameForm.queueBlob(1611, endSquareX, endSquareY, 0, 255);
					break;
				case 102:
				case 103:
					endSquareX = SoftConstants.BLOB_LUDO_EHLIGHT_GREEN_DX;
					endSquareY = SoftConstants.BLOB_LUDO_EHLIGHT_GREEN_DY;
					m_pGameForm.queueBlob(1612, endSquareX, endSquareY, 0, 255);
					break;
				case 104:
				case 105:
					endSquareX = SoftConstants.BLOB_LUDO_EHLIGHT_YELLOW_DX;
					endSquareY = SoftConstants.BLOB_LUDO_EHLIGHT_YELLOW_DY;
					m_pGameForm.queueBlob(1613, endSquareX, endSquareY, 0, 255);
					break;
				case 106:
				case 107:
					endSquareX = SoftConstants.BLOB_LUDO_EHLIGHT_BLUE_DX;
					endSquareY = SoftConstants.BLOB_LUDO_EHLIGHT_BLUE_DY;
					m_pGameForm.queueBlob(1610, endSquareX, endSquareY, 0, 255);
					break;
				}
			}
		}
	}	
}

/**
 * Update current player highlight.
 *
 * @param a_playerColour the a_player colour
 */
void updateCurrentPlayerHighlight(byte a_playerColour)
{
	// Marks the whole screen dirty, because the turn colour changes highlight blobs as well as the
	// indicator.
	m_pApp.m_graphics.setScreenDirty();
	m_currentPlayerColour = a_playerColour;
}

/**
 * Update current player highlight.
 */
void updateCurrentPlayerHighlight()
{
	int blobID = 1600;
	
	// Marks only the turn-indicator area dirty, sized by blob 1600.
	m_pGameForm.setRectDirty(SoftConstants.LUDO_TURN_PIECE_DX, SoftConstants.LUDO_TURN_PIECE_DY, m_pApp.m_graphics.getBlobWidth(blobID), m_pApp.m_graphics.getBlobHeight(blobID));
}

/**
 * Draw current player highlight.
 */
void drawCurrentPlayerHighlight()
{
	int blobID=0;
	int player;
	
	// m_currentPlayerColour only decides whether anything is drawn; the blob and the name come
	// from the form's current player.
	if(m_currentPlayerColour != AppDefinesLudo.LUDO_NOCOLOUR)
	{
		player = ((CAppGameLudoPlayer) m_pGameForm.getCurrentPlayer()).getPlayerColour();

		switch(player)
		{
		case 0:
			blobID = 1600;
			break;
		case 1:
			blobID = 1601;
			break;
		case 2:
			blobID = 1602;
			break;
		case 3:
			blobID = 1603;
			break;
		}

		int turnposX = SoftConstants.FORM_MINSCREEN_WIDTH/2;	

		m_pGameForm.queueBlob(blobID, SoftConstants.LUDO_TURN_PIECE_DX, SoftConstants.LUDO_TURN_PIECE_DY, 0, 255);

		String turnText = getResourceManager().getString(2273) + " - " + ((CAppGameLudoPlayer)m_pGameForm.getCurrentPlayer()).getName(); 
		m_pGameForm.queueText(turnText, turnposX, SoftConstants.LUDO_TURN_TEXT_DY, 1, 0, 255); 
		
		// Blob 638 is used for a computer player and 639 for any other type.
		int playerTypeBlob = (((CAppFormLudo) m_pGameForm).getCurrentPlayer().getPlayerType() == AppDefinesGameCore.PLAYER_COMPUTER ? 0 : 1) + 638;
		m_pGameForm.queueBlob(playerTypeBlob , SoftConstants.LUDO_TYPE_TOKEN_DX, SoftConstants.LUDO_TYPE_TOKEN_DY, 0, 255);
	}
}

/**
 * Recomputes the move of the selected piece only, without clearing other entries or touching
 * m_totalValidMoves. Returns 1 if that piece has a move and 0 otherwise.
 */
int setHighlights()
{
	int availableMoves = 0;
	
	if(m_selectedPiece.colour != AppDefinesLudo.LUDO_NOCOLOUR)
	{
		if(setPieceHighlights(m_selectedPiece.colour, m_selectedPiece.piece))
			availableMoves++;
	}

	return availableMoves;
}

/**
 * Sets the highlights.
 *
 * @param a_colour the a_colour
 * @return the int
 */
int setHighlights(int a_colour)
{
	// Evaluates all four pieces on a cleared slate and stores the count, which getAvailableMoves
	// later returns.
	int availableMoves = 0;
	
	clearHighlights();
	
	for(int piece = 0; piece < 4; piece++)
	{
		if(setPieceHighlights(a_colour,piece))
			availableMoves++;
	}
	m_totalValidMoves = availableMoves;
	return availableMoves;
}

/**
 * Sets the highlights.
 *
 * @param a_colour the a_colour
 * @param a_selectedPiece the a_selected piece
 * @return the int
 */
int setHighlights(int a_colour, int a_selectedPiece)
{
	int availableMoves = 0;
	
	// Clears every entry first, so afterwards only this piece can have a highlight.
	clearHighlights();
	
	
	if(setPieceHighlights(a_colour,a_selectedPiece))
		availableMoves++;

	return availableMoves;
}

/**
 * Sets the piece highlights.
 *
 * @param a_colour the a_colour
 * @param a_selectedPiece the a_selected piece
 * @return true, if successful
 */
boolean setPieceHighlights(int a_colour, int a_selectedPiece)
{
	boolean highlightEnabled = false;
	int col,row;
	
	// The entry is stored even when it is -1, so a piece without a move clears its own slot.
	m_pathHighlights[a_selectedPiece] = getMoveSquare(a_colour, a_selectedPiece);
	
	if(m_pathHighlights[a_selectedPiece] != -1)
	{
		if(m_pathHighlights[a_selectedPiece] < 72)
		{
			col = getPieceDisplayMapCol(m_pathHighlights[a_selectedPiece]);
			row = getPieceDisplayMapRow(m_pathHighlights[a_selectedPiece]);
			// Two pieces heading for the same cell share one flag, and the cell is marked dirty
			// only once.
			if(! m_displayMap[col][row].highlightAsValid)
			{
				m_displayMap[col][row].highlightAsValid = true;
				m_pGameForm.setRectDirty(pathCol2PixX(col), pathRow2PixY(row), m_pApp.m_graphics.getBlobWidth(1606), m_pApp.m_graphics.getBlobHeight(1606));
			}
			highlightEnabled = true;
		}
		else
		{
			// End squares mark their colour's end block dirty. A value of 72–99 leaves the result
			// false while the entry stays set.
			switch(m_pathHighlights[a_selectedPiece])
			{
			case 100:
			case 101:
				m_pGameForm.setRectDirty(SoftConstants.BLOB_LUDO_EHLIGHT_RED_DX, SoftConstants.BLOB_LUDO_EHLIGHT_RED_DY, m_pApp.m_graphics.getBlobWidth(1611), m_pApp.m_graphics.getBlobHeight(1611));
				highlightEnabled = true;
				break;
			case 102:
			case 103:
				m_pGameForm.setRectDirty(SoftConstants.BLOB_LUDO_EHLIGHT_GREEN_DX, SoftConstants.BLOB_LUDO_EHLIGHT_GREEN_DY, m_pApp.m_graphics.getBlobWidth(1612), m_pApp.m_graphics.getBlobHeight(1612));
				highlightEnabled = true;
				break;
			case 104:
			case 105:
				m_pGameForm.setRectDirty(SoftConstants.BLOB_LUDO_EHLIGHT_YELLOW_DX, SoftConstants.BLOB_LUDO_EHLIGHT_YELLOW_DY, m_pApp.m_graphics.getBlobWidth(1613), m_pApp.m_graphics.getBlobHeight(1613));
				highlightEnabled = true;
				break;
			case 106:
			case 107:
				m_pGameForm.setRectDirty(SoftConstants.BLOB_LUDO_EHLIGHT_BLUE_DX, SoftConstants.BLOB_LUDO_EHLIGHT_BLUE_DY, m_pApp.m_graphics.getBlobWidth(1610), m_pApp.m_graphics.getBlobHeight(1610));
				highlightEnabled = true;
				break;
			}
		}
	}
	return highlightEnabled;
}

/**
 * Checks if is move valid.
 *
 * @param a_posX the a_pos x
 * @param a_posY the a_pos y
 * @return the int
 */
int isMoveValid(int a_posX, int a_posY)
{
	int moveToSquare = -1;
	
	int currentCol = pixX2PathCol(a_posX);
	int currentRow = pixY2PathRow(a_posY);
	RectangleType endblock = new RectangleType();
	endblock.topLeft.x = 0;
	endblock.topLeft.y = 0;
	endblock.extent.x = 0;
	endblock.extent.y = 0;
	
	// A column or row of -1 skips both tests, so even an end-block drop needs the pen to be over
	// the grid.
	if(currentCol != -1 && currentRow != -1)
	{
		// first check if the square under the position is highlighted as a valid move
		if(currentCol >= 0 && currentCol < 15 && currentRow >= 0 && currentRow < 15)
		{
			// A flagged cell maps back through getPathSquareFromGrid to the first route square
			// laid on it.
			if(m_displayMap[currentCol][currentRow].highlightAsValid)
				moveToSquare = getPathSquareFromGrid(currentCol,currentRow);
		}

		// otherwise check the end block of the selected piece's colour
		if(moveToSquare == -1)
		{
			// Indexes by the selected piece, so a piece must be selected.
			int selectedPieceHighlight = m_pathHighlights[m_selectedPiece.piece];
			switch(m_selectedPiece.colour)
			{
			case 0: 	//blue
				if(selectedPieceHighlight == 106 || selectedPieceHighlight == 107)
				{
					endblock.topLeft.x = SoftConstants.BLOB_LUDO_EHLIGHT_BLUE_DX;
					endblock.topLeft.y = SoftConstants.BLOB_LUDO_EHLIGHT_BLUE_DY;
					endblock.extent.x = m_pApp.m_graphics.getBlobWidth(1610);
					endblock.extent.y = m_pApp.m_graphics.getBlobHeight(1610);
					// The bounds are inclusive. A hit returns the end square that matches the
					// piece number: the first for pieces 0–1 and the second for 2–3, so 106 or 107
					// for colour 0.
					if(a_posX >= endblock.topLeft.x && a_posX <= endblock.topLeft.x + endblock.extent.x && a_posY >= endblock.topLeft.y && a_posY <= endblock.topLeft.y + endblock.extent.y)
						moveToSquare = (m_selectedPiece.piece < 2 ? 106 : 107);
				}
				break;
			case 1:		//red
				if(selectedPieceHighlight == 100 || selectedPieceHighlight == 101)
				{
					endblock.topLeft.x = SoftConstants.BLOB_LUDO_EHLIGHT_RED_DX;
					endblock.topLeft.y = SoftConstants.BLOB_LUDO_EHLIGHT_RED_DY;
					endblock.extent.x = m_pApp.m_graphics.getBlobWidth(1611);
					endblock.extent.y = m_pApp.m_graphics.getBlobHeight(1611);
					if(a_posX >= endblock.topLeft.x && a_posX <= endblock.topLeft.x + endblock.extent.x && a_posY >= endblock.topLeft.y && a_posY <= endblock.topLeft.y + endblock.extent.y)
						moveToSquare = (m_selectedPiece.piece < 2 ? 100 : 101);
				}
				break;
			case 2:		//green
				if(selectedPieceHighlight == 102 || selectedPieceHighlight == 103)
				{
					endblock.topLeft.x = SoftConstants.BLOB_LUDO_EHLIGHT_GREEN_DX;
					endblock.topLeft.y = SoftConstants.BLOB_LUDO_EHLIGHT_GREEN_DY;
					endblock.extent.x = m_pApp.m_graphics.getBlobWidth(1612);
					endblock.extent.y = m_pApp.m_graphics.getBlobHeight(1612);
					if(a_posX >= endblock.topLeft.x && a_posX <= endblock.topLeft.x + endblock.extent.x && a_posY >= endblock.topLeft.y && a_posY <= endblock.topLeft.y + endblock.extent.y)
						moveToSquare = (m_selectedPiece.piece < 2 ? 102 : 103);
				}
				break;
			case 3:		//yellow
				if(selectedPieceHighlight == 104 || selectedPieceHighlight == 105)
				{
					endblock.topLeft.x = SoftConstants.BLOB_LUDO_EHLIGHT_YELLOW_DX;
					endblock.topLeft.y = SoftConstants.BLOB_LUDO_EHLIGHT_YELLOW_DY;
					endblock.extent.x = m_pApp.m_graphics.getBlobWidth(1613);
					endblock.extent.y = m_pApp.m_graphics.getBlobHeight(1613);
					if(a_posX >= endblock.topLeft.x && a_posX <= endblock.topLeft.x + endblock.extent.x && a_posY >= endblock.topLeft.y && a_posY <= endblock.topLeft.y + endblock.extent.y)
						moveToSquare = (m_selectedPiece.piece < 2 ? 104 : 105);
				}
				break;
			}
		}

	}

	return moveToSquare;
}

/**
 * Player pieces finished moving.
 *
 * @param a_playerColour the a_player colour
 * @return true, if successful
 */
boolean playerPiecesFinishedMoving(int a_playerColour)
{
	for(int piece=0;piece<4;piece++)
	{
		// Only a piece that is still travelling has a current square different from its
		// destination.
		if (m_pPieces[a_playerColour][piece].getCurrentSquare() != m_pPieces[a_playerColour][piece].getDestinationSquare())
			return false;
	}
	
	return true;
}

/**
 * Gets the path square from grid.
 *
 * @param a_col the a_col
 * @param a_row the a_row
 * @return the path square from grid
 */
int getPathSquareFromGrid(int a_col, int a_row)
{
	int pathSquare = 0;
	
	// Linear scan of the 72 route squares. Start-slot and end cells return -1.
	for(pathSquare=0;pathSquare<72;pathSquare++)
	{
		if(m_path[pathSquare].col == a_col && m_path[pathSquare].row == a_row)
			return pathSquare;
	}
	
	pathSquare = -1;
	
	return pathSquare;
}

/**
 * Player has no pieces in play.
 *
 * @param a_playerColour the a_player colour
 * @return true, if successful
 */
boolean playerHasNoPiecesInPlay(int a_playerColour)
{
	for(int piece=0;piece<4;piece++)
	{
		// Only route squares 0–71 count as in play; start slots and end squares do not.
		if (m_pPieces[a_playerColour][piece].getCurrentSquare() >= 0 && m_pPieces[a_playerColour][piece].getCurrentSquare() < 72)
			return false;
	}
	
	return true;	
}

/**
 * All pieces at end.
 *
 * @param a_playerColour the a_player colour
 * @return true, if successful
 */
boolean allPiecesAtEnd(int a_playerColour)
{
	for(int piece=0;piece<4;piece++)
	{
		// Finished means all four pieces are on squares of 100 or above.
		if (m_pPieces[a_playerColour][piece].getCurrentSquare() < 100)
			return false;
	}
	
	return true;
}

/**
 * Gets the selected piece destination.
 *
 * @return the selected piece destination
 */
int   getSelectedPieceDestination()
{
	int pieceDest = -1;
   
	// Returns -1 when nothing is selected.
	if (m_selectedPiece.colour != AppDefinesLudo.LUDO_NOCOLOUR && m_selectedPiece.colour < 9 && m_selectedPiece.piece < 4)
		pieceDest = m_pPieces[m_selectedPiece.colour][m_selectedPiece.piece].getDestinationSquare();
	return pieceDest;	
}

/**
 * Gets the selection x.
 *
 * @return the selection x
 */
int   getSelectionX()
{
   // Falls back to the screen centre when nothing is selected.
   int   posX = m_pApp.m_graphics.getScreenWidth()/2;
   
   if (m_selectedPiece.colour != AppDefinesLudo.LUDO_NOCOLOUR && m_selectedPiece.piece >= 0 && m_selectedPiece.piece < 4) 
      posX = m_pPieces[m_selectedPiece.colour][m_selectedPiece.piece].getPixX();
   return posX; 
 
}

/**
 * Gets the selection y.
 *
 * @return the selection y
 */
int   getSelectionY()
{
   int   posY = m_pApp.m_graphics.getScreenHeight()/2;
   
   if (m_selectedPiece.colour != AppDefinesLudo.LUDO_NOCOLOUR && m_selectedPiece.piece >= 0 && m_selectedPiece.piece < 4) 
      posY = m_pPieces[m_selectedPiece.colour][m_selectedPiece.piece].getPixY();
   return posY;
}

/**
 * Gets the move square.
 *
 * @param a_colour the a_colour
 * @param a_piece the a_piece
 * @return the move square
 */
int	getMoveSquare(int a_colour, int a_piece)
{
	// Returns the square the piece reaches with m_currentDiceValue, or -1. After the arithmetic, a
	// route destination is dropped when blocking is on and another colour's pair lies on the way.
	// It is also dropped when its slot 0 holds the piece's own colour, unless blocking is on and
	// the square is not yet a pair. With blocking on, a piece may therefore join one of its own
	// pieces but never two.
	CAppUserForm pUserForm =(CAppUserForm) ((CAWFFormHandler)getParent(14)).getForm(1190);
	int destSquare = -1;
	int pathStartSquare = -1;
	int pathEndSquare = -1;
	int colourEndPathStart = -1;
	int colourEndPathEnd = -1;
	int startBlockBase = -1;
	int pieceSquare = m_pPieces[a_colour][a_piece].getCurrentSquare();
	boolean blockingRuleEnabled = pUserForm.m_settings.ludo.blocking;
	
	// Per colour: entry square, last loop square before the home column, home column range and
	// start-block base. For example, colour 0 enters at 38, turns after 36 into 67–71 and starts
	// from 95–98.
	switch(a_colour)
	{
	case 0:
		pathStartSquare = 38;
		pathEndSquare = 36;
		colourEndPathStart = 67;
		colourEndPathEnd = 71;
		startBlockBase = 95;
		break;
	case 1:
		pathStartSquare = 51;
		pathEndSquare = 49;
		colourEndPathStart = 52;
		colourEndPathEnd = 56;
		startBlockBase = 80;
		break;
	case 2:
		pathStartSquare = 12;
		pathEndSquare = 10;
		colourEndPathStart = 57;
		colourEndPathEnd = 61;
		startBlockBase = 85;
		break;
	case 3:
		pathStartSquare = 25;
		pathEndSquare = 23;
		colourEndPathStart = 62;
		colourEndPathEnd = 66;
		startBlockBase = 90;
		break;
	}
	
	// Leaving a start slot needs the enterOn value or 10, or the breakoutOn value when none of the
	// colour's pieces is on squares 0–71.
	if(pieceSquare == (startBlockBase + a_piece))
	{
		if(m_currentDiceValue == pUserForm.m_settings.ludo.enterOn || m_currentDiceValue == 10)
			destSquare = pathStartSquare;
		else if (m_currentDiceValue == pUserForm.m_settings.ludo.breakoutOn && playerHasNoPiecesInPlay(a_colour)) // breakout only when no pieces are in play
				destSquare = pathStartSquare;
	}
	else // else if not in the block
	{
		// Traced for colour 0 at 34 with a 5: 39 is not over 51; 39 > 36 and 34 ≤ 36, so 39 - 37 +
		// 67 = 69, which is 35, 36, 67, 68, 69. At 50 with a 4: 54 wraps to 2.
		destSquare = pieceSquare + m_currentDiceValue;
			
		// check if over the end of the general path
		if(destSquare > 51 && (pieceSquare >= pathStartSquare && pieceSquare < colourEndPathStart))
			destSquare -= 52;
		
		if(destSquare > pathEndSquare && (pieceSquare <= pathEndSquare))
		{
			destSquare -= (pathEndSquare + 1); //pull back to zero start position;
			destSquare += colourEndPathStart; // then add on the offset to the start of the coloured path
		}
		
		// if we are past the end of the coloured path section invalidate
		if(destSquare == colourEndPathEnd + 1)
		{
			// Landing exactly one past the home column reaches the end square; colour 0 at 69 with
			// a 3 gives 72. Going further gives -1, and so does any move from an end square, for
			// example 100 + 2 = 102.
			destSquare = getEndSquare(a_colour, a_piece);
		}
		else if (destSquare > colourEndPathEnd + 1)
		{
			destSquare = -1;
		}
	}
	
	// are we blocking ?
	if(blockingRuleEnabled)
		if(destSquare != -1 && destSquare < 72)
			if(isPathBlocked(a_colour, pieceSquare, destSquare))
				destSquare = -1;
	
	// is there my own colour on that square
	if(destSquare >= 0 && destSquare < 72)				
	if(isPieceOnSquare(destSquare) == a_colour && (!blockingRuleEnabled || isSquareBlocked(destSquare) != AppDefinesLudo.LUDO_NOCOLOUR))
		destSquare = -1;
	
	return destSquare;
}

/**
 * Checks if is path blocked.
 *
 * @param a_colour the a_colour
 * @param a_pathStart the a_path start
 * @param a_pathEnd the a_path end
 * @return true, if is path blocked
 */
boolean isPathBlocked(int a_colour, int a_pathStart, int a_pathEnd)
{
	// Walk for colour 0 from 34 to 69: 34, 35, 36, 67, 68, 69. Any pair of another colour on those
	// squares blocks the move.
	int currentSquare,blockColour;

	// Walks the colour's own route from the piece's square to the destination, start included. A
	// block of the moving colour never stops it. The route wraps from 51 to 0 and enters from the
	// start block (80 up), so the walk ends on reaching the destination, not on passing its number.
	for ( currentSquare = a_pathStart; ; currentSquare = getNextSquareNumber(a_colour, currentSquare) ) {
		blockColour = isSquareBlocked(currentSquare);
		if(blockColour != AppDefinesLudo.LUDO_NOCOLOUR && blockColour != a_colour)
			return true;
		if(currentSquare == a_pathEnd)
			return false;
	}
}

/**
 * Checks if is square blocked.
 *
 * @param a_pathSquare the a_path square
 * @return the int
 */
int isSquareBlocked(int a_pathSquare)
{
	int col = 0;
	int row = 0;
	byte squareColour;

	// Squares above 80 never count as blocked.
	if(a_pathSquare > 80)
	{
		squareColour = AppDefinesLudo.LUDO_NOCOLOUR;
	}
	else
	{
		if(a_pathSquare < 72)
		{
			col = m_path[a_pathSquare].col;
			row = m_path[a_pathSquare].row;
		}
		// A square is blocked when both resting slots hold the same colour; that colour is
		// returned.
		if(m_displayMap[col][row].playerColour[0] != AppDefinesLudo.LUDO_NOCOLOUR && (m_displayMap[col][row].playerColour[0] == m_displayMap[col][row].playerColour[1]))
			squareColour = m_displayMap[col][row].playerColour[0];
		else
			squareColour = AppDefinesLudo.LUDO_NOCOLOUR;
	}
	
	return squareColour;
}

/**
 * Gets the end square.
 *
 * @param a_colour the a_colour
 * @param a_currentPiece the a_current piece
 * @return the end square
 */
int   getEndSquare(int a_colour, int a_currentPiece)
{
	// The colour's first end square, plus one for pieces 2 and 3; for example, colour 3 piece 3
	// gives 104 + 1 = 105.
	int endSquare = 0;
	
	switch(a_colour)
	{
	case 0:
		endSquare = 106;
		break;
	case 1:
		endSquare = 100;
		break;
	case 2:
		endSquare = 102;
		break;
	case 3:
		endSquare = 104;
		break;
	}
	
	if(a_currentPiece > 1)
		endSquare++;
	
	return endSquare;
}

/**
 * Checks if is piece on square.
 *
 * @param pathSquare the a_path square
 * @return the int
 */
int isPieceOnSquare(int pathSquare)
{
	int row = 0;
	int col = 0;
	byte pieceColour;

	// Reports the colour in slot 0 only; squares above 72 report no colour.
	if(pathSquare > 72)
	{
		pieceColour = AppDefinesLudo.LUDO_NOCOLOUR;
	}
	else
	{
		if(pathSquare < 72)
		{
			row = m_path[pathSquare].row;
			col = m_path[pathSquare].col;
		}
		pieceColour = m_displayMap[col][row].playerColour[0];
	}
	
	return pieceColour;
}

/**
 * Key select initial piece.
 *
 * @param a_colour the a_colour
 */
void keySelectInitialPiece(byte a_colour)
{
	CAppUserForm form = (CAppUserForm) ((CAWFFormHandler)getParent(14)).getForm(1190);
	// The hint's AI choice decides which piece is selected. The hint is then hidden again, and
	// only that piece's move is highlighted.
	clearHighlights();
	
	activateHint();
	setPieceSelected(a_colour, m_hintPiece.piece);
	deactivateHint();
	setHighlights();
}

/**
 * Key select next piece.
 *
 * @param a_colour the a_colour
 * @param a_movingForward the a_moving forward
 */
void keySelectNextPiece(byte a_colour, boolean a_movingForward)
{
	CAppUserForm pUserForm =(CAppUserForm) ((CAWFFormHandler)getParent(14)).getForm(1190);

	byte   orderPieces[];
	orderPieces = new byte[4];
	byte   currentPiecePos = 0;
	byte   selectedPieceNo = 0;
	byte   count;
	byte   nextPiecePos;
	byte   tmpPiecePos;
	boolean pieceHasValidMove=false;
	
	// Switching to a new colour picks the first piece in getPieceInOrder's ordering, without
	// checking for a move.
	if (m_selectedPiece.colour != a_colour) 
	{
		selectedPieceNo = getPieceInOrder(a_colour, 0);
	}
    else // walk through pieces in proper order and select next valid piece
    {
		// Builds the ordering and finds the current piece's place in it. currentPiecePos stays 0
		// if the piece is not listed.
		for(count=0;count<4;count++)
		{
			orderPieces[count] = getPieceInOrder(a_colour, count);
			if(orderPieces[count] == m_selectedPiece.piece)
			{
				currentPiecePos = count;
			}
		}
				
		if(pUserForm.m_settings.oneTouchControls)
		{
			tmpPiecePos = currentPiecePos;
			
			// One-touch mode walks forward or backward, wrapping 3 to 0 and 0 to 3, until
			// setHighlights finds a move; this can come round to the current piece itself.
			while(!pieceHasValidMove)
			{
				if (a_movingForward)
				{
					tmpPiecePos++;
					nextPiecePos = tmpPiecePos;
					if(nextPiecePos >= 4)
						nextPiecePos = 0;								
					tmpPiecePos = nextPiecePos;
				}
				else 
				{
					tmpPiecePos--;
					nextPiecePos = tmpPiecePos;
					if(nextPiecePos < 0)
						nextPiecePos = 3;								
					tmpPiecePos = nextPiecePos;					
				}
		
				if(orderPieces[nextPiecePos] != -1)
				{
					if (setHighlights(a_colour, orderPieces[nextPiecePos])>0) 
					{
					 selectedPieceNo = orderPieces[nextPiecePos];
					 pieceHasValidMove=true;
					}
				}
			}
		}
		else
		{
			// Without one-touch the walk takes a single step and does not check for a move.
			if (a_movingForward)
			{
				nextPiecePos = (byte) (currentPiecePos+1);
				if(nextPiecePos >= 4)
					nextPiecePos = 0;
				selectedPieceNo = orderPieces[nextPiecePos];
			}
			else 
			{
				nextPiecePos = (byte) (currentPiecePos-1);					
				if(nextPiecePos < 0)
					nextPiecePos = 3;
				selectedPieceNo = orderPieces[nextPiecePos];
			}	
		}			
	}
	
	// getPieceInOrder returns -1 when no piece sits at that place, and the selection is then left
	// unchanged.
	if (selectedPieceNo != -1) 
	{	
		clearHighlights();
		setPieceSelected(a_colour, selectedPieceNo);
		setHighlights();
	}	
}

/**
 * Gets the piece in order.
 *
 * @param a_colour the a_colour
 * @param a_count the a_count
 * @return the piece in order
 */
byte getPieceInOrder(byte a_colour, int a_count)
{
	// Returns the a_count-th piece (0-based): pieces in their start slots by number first, then
	// pieces along the colour's route. For colour 0 with pieces 1 and 3 at 96 and 98, piece 0 on
	// 40 and piece 2 on 10, counts 0–3 give 1, 3, 0, 2.
	int startBlock0,pathStartSquare,pathEndSquare;
	int walkSquare,col,row;
	byte piece;
	
	switch(a_colour)
	{
	case 0:	//blue
		startBlock0 = 95;
		pathStartSquare = 38;
		pathEndSquare = 71;
		break;
	case 2: //green
		startBlock0 = 85;
		pathStartSquare = 12;
		pathEndSquare = 61;
		break;
	case 3: //yellow
		startBlock0 = 90;
		pathStartSquare = 25;			
		pathEndSquare = 66;
		break;
	default: //red
		startBlock0 = 80;
		pathStartSquare = 51;			
		pathEndSquare = 56;
		break;
	}	
	
	// The a_colour and piece tests always pass for colours 0–3, and the default case handles any
	// other value as colour 1.
	for( piece=0; piece<4; piece++ ) {

		if ( a_colour < 4 ) 
		{
			if ( piece < 4 ) 
			{
				if ( m_pPieces[a_colour][piece].getCurrentSquare() == startBlock0+piece ) 
				{
					a_count--;
					if (a_count < 0 )
						return(piece);
				}
			}
		}
	}

	// Walks from entry through the home column with getNextSquareNumber. The walk stops on
	// stepping to an end square, which exceeds pathEndSquare (for colour 0, 71 goes to 106), so
	// finished pieces are never counted; slot 0 counts before slot 1.
	for ( walkSquare = pathStartSquare; walkSquare <= pathEndSquare; walkSquare = getNextSquareNumber(a_colour, walkSquare) ) {
		col = m_path[walkSquare].col;
		row = m_path[walkSquare].row;
		if (m_displayMap[col][row].playerColour[0] == a_colour) {
			a_count--;
			if ( a_count < 0 ) {
				piece = m_displayMap[col][row].pieceNo[0];
				return(piece);
			}
		}
		if (m_displayMap[col][row].playerColour[1] == a_colour) {
			a_count--;
			if ( a_count < 0 ) {
				piece = m_displayMap[col][row].pieceNo[1];
				return(piece);
			}
		}
	}
	return(-1);
}

/**
 * Gets the aI path.
 *
 * @param a_colour the a_colour
 * @param a_path the a_path
 * @return the aI path
 */
AWStatusType   		getAIPath(byte a_colour, byte[] a_path)
{
	CAppUserForm pUserForm =(CAppUserForm) ((CAWFFormHandler)getParent(14)).getForm(1190);

	int square;
	int currentSquare = 0;
	int col,row;

	// Each route lists 61 squares: 4 start slots, the loop from entry to turn-off, 5 home squares
	// and 1 end square. For colour 0 that is 4 + 14 + 37 + 5 + 1.
	int[] bluePath = 	{95,96,97,98,
		38, 39, 40, 41, 42, 43, 44,45,46,47,48,49,50,51,0,1,2,3,4,5,6,7,8,9,10,11,12,13,
		14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36,
		67,68,69,70,71,106};

	int[] redPath = {80,81,82,83,
		51,0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,
		27,28,29,30,31,32,33,34,35,36,37,38,39,40,41,42,43,44,45,46,47,48,49,
		52,53,54,55,56,100};

	int[] yellowPath = {90,91,92,93,
		25, 26, 27, 28, 29, 30, 31,32,33,34,35,36,37,38,39,40,41,42,43,44,45,46,47,48,49,50,51,0,1,2,3,4,5,6,7,8,9,10,11,12,13,
		14,15,16,17,18,19,20,21,22,23,
		62,63,64,65,66,104};

	int[] greenPath = {85,86,87,88,
		12, 13, 14, 15, 16, 17, 18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36,37,38,39,40,41,42,43,44,45,46,47,48,49,50,51, 0,1,2,3,4,5,6,7,8,9,10,
		57,58,59,60,61,102};

	boolean blockingRuleEnabled = pUserForm.m_settings.ludo.blocking ;
	
	// a_path must hold at least 61 entries.
	for(square=0;square<61;square++)
	{
		switch(a_colour)
		{
		case 0:
			currentSquare = bluePath[square];
			break;
		case 1:
			currentSquare = redPath[square];
			break;
		case 2:
			currentSquare = greenPath[square];
			break;
		case 3:
			currentSquare = yellowPath[square];
			break;
		}
		
		col = pathSquare2Col(currentSquare);
		row = pathSquare2Row(currentSquare);
		// Each entry is the colour in the cell's slot 0. With blocking on, a same-colour pair adds
		// 4, so a pair of colour 2 reads 6.
		a_path[square] = m_displayMap[col][row].playerColour[0];
		if(blockingRuleEnabled && m_displayMap[col][row].playerColour[0] != AppDefinesLudo.LUDO_NOCOLOUR && m_displayMap[col][row].playerColour[1] == m_displayMap[col][row].playerColour[0])
			a_path[square] += 4;
	}

	return AWStatusType.AWSTATUS_OK;
}

/**
 * Make aI move.
 *
 * @param a_StartPath the a_start path
 * @param a_MovePath the a_move path
 * @return the int
 */
int makeAIMove(byte[] a_StartPath, byte[] a_MovePath)
{
	CAppUserForm pUserForm =(CAppUserForm) ((CAWFFormHandler)getParent(14)).getForm(1190);

	int moveType = AppDefinesLudo.LUDO_MOVE_NONE;
	int row,col;
	byte pathSquareID;
	// The AI's chosen piece is found at the first index where the two route snapshots differ.
	byte AISquareID = getAISelectedSquare(a_StartPath, a_MovePath);	
	int destSquareID;
	
	if(AISquareID != -1)
	{
		// select piece
		pathSquareID = AISquare2PathSquare(AISquareID);
		
		// The piece in slot 0 of that cell becomes the selection. An empty slot (piece -1) yields
		// LUDO_MOVE_ERROR.
		col = pathSquare2Col(pathSquareID);
		row = pathSquare2Row(pathSquareID);
		m_selectedPiece.colour = m_displayMap[col][row].playerColour[0];
		m_selectedPiece.piece = m_displayMap[col][row].pieceNo[0];
		 
		if(m_selectedPiece.piece != -1)
		{
			// select piece move
			setHighlights();
			destSquareID = m_pathHighlights[m_selectedPiece.piece];
			if(destSquareID != -1)
			{
				// With fastCPU the display map is updated at once and NONE is returned. Otherwise
				// the piece slides and INPROGRESS is returned. Identical snapshots, or a piece
				// without a move, also give NONE.
				if(pUserForm.m_settings.fastCPU)
				{
					SetPieceDestination(destSquareID);
					removePieceFromSquare(m_selectedPiece.colour,m_selectedPiece.piece);
					placePieceOnSquare(m_selectedPiece.colour, m_selectedPiece.piece, destSquareID);
				}
				else
				{
					SetPieceDestination(destSquareID);
					moveType = AppDefinesLudo.LUDO_MOVE_INPROGRESS;
				}
			}
		}
		else
		{
			moveType = AppDefinesLudo.LUDO_MOVE_ERROR;
		}
	}
	
	return moveType;
}

/**
 * Ai square2 path square.
 *
 * @param a_AISquare the a_ai square
 * @return the byte
 */
byte AISquare2PathSquare(byte a_AISquare)
{
	// Reads m_currentPlayerColour rather than a parameter, so the index must come from that
	// colour's snapshot. The tables match getAIPath's, and every value fits in a byte; the largest
	// is 106.
	byte pathSquareID = 0;
	
	byte[] bluePath = 	{95,96,97,98,
		38, 39, 40, 41, 42, 43, 44,45,46,47,48,49,50,51,0,1,2,3,4,5,6,7,8,9,10,11,12,13,
		14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36,
		67,68,69,70,71,106};

	byte[] redPath = {80,81,82,83,
		51,0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,
		27,28,29,30,31,32,33,34,35,36,37,38,39,40,41,42,43,44,45,46,47,48,49,
		52,53,54,55,56,100};

	byte[] yellowPath = {90,91,92,93,
		25, 26, 27, 28, 29, 30, 31,32,33,34,35,36,37,38,39,40,41,42,43,44,45,46,47,48,49,50,51,0,1,2,3,4,5,6,7,8,9,10,11,12,13,
		14,15,16,17,18,19,20,21,22,23,
		62,63,64,65,66,104};

	byte[] greenPath = {85,86,87,88,
		12, 13, 14, 15, 16, 17, 18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36,37,38,39,40,41,42,43,44,45,46,47,48,49,50,51, 0,1,2,3,4,5,6,7,8,9,10,
		57,58,59,60,61,102};

	switch(m_currentPlayerColour)
	{
		case 0:
			pathSquareID = bluePath[a_AISquare];
			break;
		case 1:
			pathSquareID = redPath[a_AISquare];
			break;
		case 2:
			pathSquareID = greenPath[a_AISquare];
			break;
		case 3:
			pathSquareID = yellowPath[a_AISquare];
			break;
	}

	return pathSquareID;
}

/**
 * Gets the aI selected square.
 *
 * @param a_StartPath the a_start path
 * @param a_MovePath the a_move path
 * @return the aI selected square
 */
byte getAISelectedSquare(byte[] a_StartPath, byte[] a_MovePath)
{
	// Returns the first differing index of the 61 entries, or -1 if the snapshots match.
	for(byte square=0;square<61;square++)
		if(a_StartPath[square] != a_MovePath[square])
			return square;
		
	return -1;
}

/**
 * Activate hint.
 */
void                activateHint()
{   
	AWStatusType   type = AWStatusType.AWSTATUS_IGNORED;   // nothing handled so far
	CAppFormLudo    parent = (CAppFormLudo)getParent(1002);
	ArrayWrapper pathArray = new ArrayWrapper(61);
	ArrayWrapper returnArray = new ArrayWrapper(61);
	// Packs the dice value into the high four bits and the colour into the low four; for example,
	// dice 5 with colour 2 gives (5 << 4) | 2 = 82.
	int playerData = ((m_currentDiceValue & 0xF) << 4) | (m_currentPlayerColour & 0xF);

	getAIPath(m_currentPlayerColour, pathArray.m_array);
	// The AI's output path is compared with the input path to find the piece it moved.
	type = m_pGameForm.m_pAI.minimaxAlgorithmHourglassEnabled(0, pathArray, returnArray, playerData);

	if( type == AWStatusType.AWSTATUS_OK) 
	{
		byte AISquareID = getAISelectedSquare(pathArray.m_array, returnArray.m_array);	
		byte pathSquareID = AISquare2PathSquare(AISquareID);
		int col = pathSquare2Col(pathSquareID);
		int row = pathSquare2Row(pathSquareID);

		// Alpha restarts at 0 and then rises by LUDO_ALPHA_HINT_ADJUST on each updateHint.
		m_hintPiece.alpha 		= 0;
		m_hintPiece.alphaAdj	= AppDefinesLudo.LUDO_ALPHA_HINT_ADJUST;
		m_hintPiece.piece		= m_displayMap[col][row].pieceNo[0];
	} 
	else 
	{
		m_hintPiece.alpha 		= 0;
		m_hintPiece.alphaAdj	= AppDefinesLudo.LUDO_ALPHA_HINT_ADJUST;
		// If the AI does not return OK, a piece from CAWFTools.random(4) is suggested instead.
		m_hintPiece.piece		= (byte)CAWFTools.random(4);		
	}
}

/**
 * Deactivate hint.
 */
void                deactivateHint() {
	// alphaAdj is kept; only the visibility and opacity are reset.
	m_hintPiece.alpha 		= 0;
	m_hintPiece.piece		= -1;
}
     
/**
 * Display hint.
 */
void                displayHint()
{
	CAppUserForm pUserForm =(CAppUserForm) ((CAWFFormHandler)getParent(14)).getForm(1190);

	// The marker is queued only when hints are enabled in the user's settings, and it goes
	// straight to the graphics object.
	if(m_hintPiece.piece != -1 && pUserForm.m_settings.hintsAvailable)
	{
		int hintX = m_pPieces[m_currentPlayerColour][m_hintPiece.piece].getPixX();
		int hintY = m_pPieces[m_currentPlayerColour][m_hintPiece.piece].getPixY();
		m_pApp.m_graphics.queueBlob(1608, hintX, hintY, 0, m_hintPiece.alpha);
	}
}

/**
 * Update hint.
 */
void                updateHint()
{
	int blobID = 1600;

	// The dirty area is sized by blob 1600 at the hint piece's position.
	int hintW = m_pApp.m_graphics.getBlobWidth(blobID);
	int hintH = m_pApp.m_graphics.getBlobHeight(blobID);

	if(m_hintPiece.piece != -1)
	{
		int hintX = m_pPieces[m_currentPlayerColour][m_hintPiece.piece].getPixX();
		int hintY = m_pPieces[m_currentPlayerColour][m_hintPiece.piece].getPixY();
		m_pGameForm.setRectDirty(hintX, hintY, hintW,hintH);

		m_hintPiece.alpha      += m_hintPiece.alphaAdj;

		// Opacity rises to 190 and then falls. Once it drops below 50 it jumps straight to 0 and
		// starts rising again, so the faint end of the pulse is cut short.
		if (m_hintPiece.alpha >= 190) 
		{
			m_hintPiece.alphaAdj   = -AppDefinesLudo.LUDO_ALPHA_HINT_ADJUST;
			m_hintPiece.alpha      = 190;
		} 
		else if (m_hintPiece.alpha < 50) 
		{
			m_hintPiece.alphaAdj   = AppDefinesLudo.LUDO_ALPHA_HINT_ADJUST;
			m_hintPiece.alpha      = 0;	
		}
	}							
}
	
/**
 * Validate positions.
 */
void   validatePositions()
{
	int startX, startY;
	int currentSquare,col,row;
	int squareSection;

	for (int colour=0; colour<4; colour++)
		for (int piece=0;piece<4;piece++)
		{
			startX = getStartX(colour,piece);
			startY = getStartY(colour,piece);
			currentSquare = m_pPieces[colour][piece].getCurrentSquare();

			col = pathSquare2Col(currentSquare);
			row = pathSquare2Row(currentSquare);
			
			// The piece is in slot 1 only if that slot names it with its colour; otherwise slot 0
			// is assumed.
			if ((m_displayMap[col][row].pieceNo[1] == piece) && (m_displayMap[col][row].playerColour[1] == colour))
				squareSection = 1;
			else
			   squareSection = 0;
			
			// validateLocation receives the start-slot pixel, the current square and the slot
			// index.
			m_pPieces[colour][piece].validateLocation(startX, startY, currentSquare, squareSection);
		}
	
	// The whole screen is marked dirty, since any piece may have been repositioned.
	m_pApp.m_graphics.setScreenDirty();
}

/**
 * Gets the start x.
 *
 * @param a_colour the a_colour
 * @param a_pieceID the a_piece id
 * @return the start x
 */
int getStartX(int a_colour, int a_pieceID)
{
	// Colour base plus a per-piece offset; an unknown colour or piece adds nothing.
	int startX = 0;
	
	switch(a_colour)
	{
	case 0:
		startX = SoftConstants.LUDO_BLUESTART_X;
		break;
	case 1:
		startX = SoftConstants.LUDO_REDSTART_X;
		break;
	case 2:
		startX = SoftConstants.LUDO_GREENSTART_X;
		break;
	case 3:
		startX = SoftConstants.LUDO_YELLOWSTART_X;
		break;
	}
		
	switch(a_pieceID)
	{
	case 0:
		startX += SoftConstants.LUDO_PIECE_0_STARTOFFSET_X;
		break;
	case 1:
		startX += SoftConstants.LUDO_PIECE_1_STARTOFFSET_X;
		break;
	case 2:
		startX += SoftConstants.LUDO_PIECE_2_STARTOFFSET_X;
		break;
	case 3:
		startX += SoftConstants.LUDO_PIECE_3_STARTOFFSET_X;
		break;
	}
	
	return startX;
}

/**
 * Gets the start y.
 *
 * @param a_colour the a_colour
 * @param a_pieceID the a_piece id
 * @return the start y
 */
int getStartY(int a_colour, int a_pieceID)
{
	int startY = 0;
	
	switch(a_colour)
	{
	case 0:
		startY = SoftConstants.LUDO_BLUESTART_Y;
		break;
	case 1:
		startY = SoftConstants.LUDO_REDSTART_Y;
		break;
	case 2:
		startY = SoftConstants.LUDO_GREENSTART_Y;
		break;
	case 3:
		startY = SoftConstants.LUDO_YELLOWSTART_Y;
		break;
	}
	
	switch(a_pieceID)
	{
	case 0:
		startY += SoftConstants.LUDO_PIECE_0_STARTOFFSET_Y;
		break;
	case 1:
		startY += SoftConstants.LUDO_PIECE_1_STARTOFFSET_Y;
		break;
	case 2:
		startY += SoftConstants.LUDO_PIECE_2_STARTOFFSET_Y;
		break;
	case 3:
		startY += SoftConstants.LUDO_PIECE_3_STARTOFFSET_Y;
		break;
	}
	
	return startY;
}

/**
 * Clear runners.
 */
void   clearRunners()
{
	// Empties only the passing slots; resting slots 0 and 1 are untouched.
	for (int col=0; col<15; col++)
		for (int row=0; row<15; row++)
		{
			if (m_displayMap[col][row].pieceNo[2] != -1)
			{
				m_displayMap[col][row].pieceNo[2] = -1;
				m_displayMap[col][row].playerColour[2] = AppDefinesLudo.LUDO_NOCOLOUR;
			}
		}
	// Queues the hint marker afterwards, as drawPieces does at its end.
	displayHint();
}

/**
 * Gets the available moves.
 *
 * @return the available moves
 */
public int getAvailableMoves()
{
	// Set only by setHighlights(int); the other setHighlights overloads do not update it.
	return m_totalValidMoves;
}

/**
 * Gets the current dice value.
 *
 * @return the current dice value
 */
public int getCurrentDiceValue()
{
	return m_currentDiceValue;
}

/**
 * Gets the selected piece colour.
 *
 * @return the selected piece colour
 */
public int getSelectedPieceColour()
{
	return  m_selectedPiece.colour;
}

/**
 * Gets the selected piece valid move.
 *
 * @return the selected piece valid move
 */
public int getSelectedPieceValidMove()
{
	// Indexes by the selected piece, so a selection with piece 0–3 must exist.
	return m_pathHighlights[m_selectedPiece.piece];
}

@Override
protected   AWStatusType   xmlSerialise(CAWXMLNode a_theNode)
{
   AWStatusType   status = AWStatusType.AWSTATUS_OK;
	
	// Each value passes through addValue under a fixed key with a default, and the returned value
	// is assigned back to the field.
	for(int highlight=0;highlight<4;highlight++)
		m_pathHighlights[highlight] = a_theNode.addValue("m_pathHighlights." + highlight, m_pathHighlights[highlight], -1);

     for(int colour = 0; colour < 4; colour++)
     {
           for(int piece = 0; piece < 4; piece++)
           {
        	   // Pieces use index colour * 4 + piece, 0–15; for example, colour 2 piece 3 is 11.
        	   m_pPieces[colour][piece].xmlInterface(a_theNode, (colour * 4) + piece);
           }
     }
   	// The cell slots are not among these values; initDisplayMap can rebuild them from the pieces'
   	// current squares.
   	m_selectedPiece.colour 	= a_theNode.addValue("m_selectedPiece.colour", m_selectedPiece.colour, AppDefinesLudo.LUDO_NOCOLOUR);
   	m_selectedPiece.piece 	= a_theNode.addValue("m_selectedPiece.piece", m_selectedPiece.piece, (byte)0);  
   	m_hintPiece.alpha 		= a_theNode.addValue("m_hintPiece.alpha", m_hintPiece.alpha, 0);
   	m_hintPiece.alphaAdj 	= a_theNode.addValue("m_hintPiece.alphaAdj", m_hintPiece.alphaAdj, 0);
   	m_hintPiece.piece 		= a_theNode.addValue("m_hintPiece.piece", m_hintPiece.piece, (byte)0);
   	m_currentPlayerColour 	= a_theNode.addValue("m_currentPlayerColour", m_currentPlayerColour, AppDefinesLudo.LUDO_NOCOLOUR);  
   	m_currentDiceValue 		= a_theNode.addValue("m_currentDiceValue", m_currentDiceValue, 0);  
   	m_lastRealDiceValue 	= a_theNode.addValue("m_lastRealDiceValue", m_lastRealDiceValue, 1); 
	m_winnerAlpha 			= a_theNode.addValue("m_winnerAlpha", m_winnerAlpha, 255);
	m_winnerAlphaADJ 		= a_theNode.addValue("m_winnerAlphaADJ", m_winnerAlphaADJ, -20);  
	m_totalValidMoves 		= a_theNode.addValue("m_totalValidMoves", m_totalValidMoves, 0);  

   	return status;
}

@Override
public void showHint()
{
	// Starts the hint pulse for m_currentPlayerColour; updateHint and displayHint carry it on each
	// frame.
	activateHint();
}
	
} // end of class definition
