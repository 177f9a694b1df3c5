package com.drarolix.reversi;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.CAWFTools;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWVector;
import com.drarolix.gamecore.ArrayWrapper;
import com.drarolix.gamecore.CAppGameCoreAI;

/**
 * Game-tree callbacks for Reversi. Boards are byte arrays of 64 cells holding -1 for empty, or 0
 * or 1 for a player's piece.
 */
public class CAppGameReversiAI extends CAppGameCoreAI
{
	// strategic weight of each cell, indexed [col][row]
	int [][]g_reversiCellWeight =
	{
		{ 200,  10, 175,  75,  75, 175,  10, 200 },
		{  10,   5,  50, 100, 100,  50,   5,  10 },
		{ 175,  50, 125, 100, 100, 125,  50, 175 },
		{  75, 100, 100, 100, 100, 100, 100,  75 },
		{  75, 100, 100, 100, 100, 100, 100,  75 },
		{ 175,  50, 125, 100, 100, 125,  50, 175 },
		{  10,   5,  50, 100, 100,  50,   5,  10 },
		{ 200,  10, 175,  75,  75, 175,  10, 200 }
	};

    /**
     * Working copy of one cell. value is what the scans read, newValue collects the result of the
     * move being built, and used marks empty cells found as potential moves.
     */
    public class ReversiAIInternalPiece
    {
        byte  value;   // current player: -1 if empty
        byte  newValue;   // new player value
        boolean     used;    // used for potential moves
    };

    private ReversiAIInternalPiece[][] m_board = new ReversiAIInternalPiece[8][8];


	public boolean         m_fastCPU;
	public boolean         m_randomEnabled;
	public int             m_maxRandom;
	
    public static final int    REVERSI_VALUE_WIN         = 999999;
    public static final int    REVERSI_CELL_BASIC        = 10;
    public static final int    REVERSI_CORNERBLOCK       = 30;
    public static final int    REVERSI_CELL_CORNER       = 500;
    public static final int    REVERSI_CELL_WEIGHT_TAKEN = 10;
    public static final int    REVERSI_CELL_WEIGHT_CANTAKE = 5;
    
    public CAppGameReversiAI()
    {
        super();
        m_maxBuffers = 800;
    }

    public CAppGameReversiAI( CAWFObject a_parent )
    {
        super( a_parent );
        m_maxBuffers = 800;
    }
    
    @Override
    public AWStatusType init( int height, int width, boolean buf2D )
    {
    	AWStatusType statusType = super.init( height, width, buf2D );
    	
        for( int i = 0; i < 8; ++i )
            for( int j = 0; j < 8; ++j )
            {
                // m_board cells exist only after init, so init must run before any evaluation or
                // move generation.
                m_board[i][j] = new ReversiAIInternalPiece();
            }
        
        return statusType;
    }

    /**
     * Scores the board for the given player.  A finished game scores as a win or a loss.
     * Otherwise the weights of all occupied cells are added up, the potential moves of both
     * players are rated, the opponent's corner lines and side pieces are subtracted and an
     * optional random offset is applied.
     */
    @Override
    public int evaluationFunction( ArrayWrapper a_pTheBoard, int a_playerData )
    {
        int evalValue = 0;
        int boardIter, piece1, piece2, info, x, y;
        
    	// initialize
        boardIter = 0;
        info = a_playerData;
        piece1 = info;
        // The opponent is 1 for player 0 and 0 for any other value.
        piece2 = info == 0 ? 1 : 0;
    
    	// a finished game is worth a win or a loss
    	if( (info = isGameOver( a_pTheBoard.m_array )) != -1 )
    		evalValue = (info == a_playerData) ? REVERSI_VALUE_WIN : -REVERSI_VALUE_WIN;
    	else // if game not done
    	{
            for( y = 0; y < 8; y++ )
            {
                for( x = 0; x < 8; x++ )
                {
                    // stow away the value in the piece
                    m_board[x][y].value = a_pTheBoard.m_array[boardIter];

                    // set its new value to be the same as its old value initially
                    m_board[x][y].newValue = a_pTheBoard.m_array[boardIter];
    
                    // cells of player 1 start marked as used, all others unmarked
                    if( a_pTheBoard.m_array[boardIter] == 1 )
                    {
                        m_board[x][y].used = true;
                    }
                    else
                    {
                        m_board[x][y].used = false;
                    }
    
                    // check if the cell belongs to a player
                    if( m_board[x][y].value != -1 )
                    {
                        // give it a value based on its position
                        evalValue += (g_reversiCellWeight[x][y] * 100) / 100;
                    }
    
                    boardIter++;
                    
                } // for loop
            } // for loop
    
            // the opponent's potential moves count against us, our own count for us
            evalValue = evalValue + getBoardPotentialRank(piece2, true);
            // The opponent is scored first with a_enemyScore set, so its result is negated. Each
            // call yields the rating of a single move, not a total over all moves.
            evalValue = evalValue + getBoardPotentialRank(piece1, false);
    
            // penalise the opponent's corner lines and side pieces
            evalValue -= cornerValues(piece2) + sideValues(piece2);
            
            // random it up a bit if set
            if( m_randomEnabled )
                evalValue = evalValue + (CAWFTools.random( 2*m_maxRandom ) - m_maxRandom);
    		
    	} // if game not done

    	return evalValue;
    }

    
    /**
     * Adds a board to a_ReturnArray for every legal move of the current player (a_playerData
     * when a_isPlayerMe is set, otherwise the opponent).  If the player cannot move, the current
     * board is added unchanged.  Nothing is added once the game is over.
     * @param a_pCurrentBoard the original board
     * @param a_ReturnArray receives the resulting boards
     * @param a_pArrayLength
     * @param a_playerData
     * @param a_isPlayerMe
     * @return AWStatusType
     */
    @Override
    public AWStatusType moveGenerator( ArrayWrapper a_pCurrentBoard, CAWVector a_ReturnArray, int a_pArrayLength, int a_playerData, boolean a_isPlayerMe )
    {
        int boardIter;
        int x, y;
        byte player;
        AWStatusType status = AWStatusType.AWSTATUS_OK;
        
        // find out which player we need to know about
        player = (byte)(a_isPlayerMe ? a_playerData : (a_playerData == 0 ? 1 : 0));
    
        // no moves are generated once the game is over
        if( isGameOver( a_pCurrentBoard.m_array ) == -1 )
        {
            // fill in our source board for this move
            boardIter = 0;
            for( y = 0; y < 8; y++ )
            {
                for( x = 0; x < 8; x++ )
                {
                    // stow away the value in the piece
                    m_board[x][y].value = a_pCurrentBoard.m_array[boardIter];
                    m_board[x][y].newValue = a_pCurrentBoard.m_array[boardIter];
                    m_board[x][y].used = m_board[x][y].value == -1 ? false : true;
                    boardIter++;
                }
            }
            
            // go through our board, and ask for possible playes spaces for each of our pieces.
            for( y = 0; y < 8; y++ )
            {
                for( x = 0; x < 8; x++ )
                {
                    // Every own piece is a possible anchor; marks from different anchors
                    // accumulate on the same empty cells.
                    if( m_board[x][y].value == player )
                    {
                        generateAvailMoves( player, x, y );
                    }
                }
            }
    
            // spawn a new possible future situation for each potential move
            for( y = 0; y < 8; y++ )
            {
                for( x = 0; x < 8; x++ )
                {
                    // Only empty cells marked by generateAvailMoves are moves, and each one gets
                    // its own resulting board.
                    if( m_board[x][y].value == -1 && m_board[x][y].used )
                    {
                        generateMove( player, x, y, a_ReturnArray, a_pArrayLength );
                        // a_pArrayLength follows the list size, so the check below sees whether
                        // any move was added.
                        a_pArrayLength = a_ReturnArray.size();
                    }
                }
            }
    
            // if the player has no moves, the board is passed on unchanged.
            if( a_pArrayLength == 0 )
            {
                ArrayWrapper tempArrayWrapper;
                
                tempArrayWrapper = getBuffer();

                if( tempArrayWrapper != null )
                {
                    tempArrayWrapper.setArray( a_pCurrentBoard.m_array );
                    a_ReturnArray.add( tempArrayWrapper );
                }
            }
        }
    
        return status;
    }

    /**
     * Directions 0 to 7 run clockwise from right, with row growing downward. Direction d is bit d
     * of a moves mask. Any other value gives a zero change.
     */
    static ReversiCoordType getMoveChange( int a_direction )
    {
        ReversiCoordType  ret = new ReversiCoordType();

        ret.col = 0;
        ret.row = 0;

        switch( a_direction )
        {
            case 0: // right
                ret.col = 1;
                ret.row = 0;
                break;

            case 1: // down right
                ret.col = 1;
                ret.row = 1;
                break;

            case 2: // down
                ret.col = 0;
                ret.row = 1;
                break;

            case 3: // down left
                ret.col = -1;
                ret.row = 1;
                break;

            case 4: // left
                ret.col = -1;
                ret.row = 0;
                break;

            case 5: // up left
                ret.col = -1;
                ret.row = -1;
                break;

            case 6: // up
                ret.col = 0;
                ret.row = -1;
                break;
    
            case 7: // up right
                ret.col = 1;
                ret.row = -1;
                break;
        }

        return ret;
    }


    void generateAvailMoves( int a_player, int a_col, int a_row )
    {
        int move;
        int dist;
        ReversiCoordType  startPos = new ReversiCoordType();
        ReversiCoordType  currPos = new ReversiCoordType();
        ReversiCoordType  change = new ReversiCoordType();

        startPos.col = a_col;
        startPos.row = a_row;

        for( move = 0; move < 8; move++ )
        {
            dist = 0;
            change = getMoveChange( move );
            currPos.row = startPos.row;
            currPos.col = startPos.col;
            // The walk crosses opponent pieces and stops at the first own piece, empty cell or
            // board edge.
            do
            {
                currPos.row += change.row;
                currPos.col += change.col;
                dist++;
            }
            while( (currPos.col >= 0) && (currPos.col < 8) &&
                     (currPos.row >= 0) && (currPos.row < 8) &&
                     (m_board[currPos.col][currPos.row].value != a_player) &&
                     (m_board[currPos.col][currPos.row].value != -1) );

            // mark the empty cell at the end of the opponent's pieces as a potential move
            if( (currPos.col >= 0) && (currPos.col < 8) &&
                (currPos.row >= 0) && (currPos.row < 8) &&
                (dist > 1) )
            {
                if( m_board[currPos.col][currPos.row].value == -1 )
                {
                    m_board[currPos.col][currPos.row].used = true;
                }
            }
        }
    }


    ////////////////////////////////////////////////////////////////////////////////
    //
    // FUNCTION:
    //      generateMove()
    //
    // PURPOSE:
    //      Makes the move of a_player at (a_col, a_row) on the working board,
    //      flipping the enclosed pieces in every legal direction, and adds the
    //      resulting board to the given list.  The working board is restored
    //      afterwards.
    //
    // PARAMETERS:
    //      int         	a_player        This is the player whose move it is.
    //      int         	a_col           This is the column in which the move is to be made.
    //      int         	a_row           This is the row in which the move is to be made.
    //      CAWVector       a_pReturnArray  This is the list to which the new board is added.
    //      int             a_pArrayLength  Not used.
    //
    ///////////////////////////////////////////////////////////////////////////////////
    void generateMove( int a_player, int a_col, int a_row, CAWVector  a_pReturnArray, int a_pArrayLength )
    {
        int dist;               // steps taken in the current direction
        int curmove;            // keeps track of which move are we making in-loop
        int movesMask;          // one bit per legal direction
        int movesBit;
        byte playerValue;

        ReversiCoordType startPos = new ReversiCoordType();           // location of source cell
        ReversiCoordType  currPos = new ReversiCoordType();           // temp coord during move traversal
        ReversiCoordType  change = new ReversiCoordType();            // change in coord

        movesMask = getMovesMask( a_player, a_col, a_row );
        playerValue = (byte)a_player;
        startPos.col = a_col;
        startPos.row = a_row;

        // perform the move
        for( curmove = 0; curmove < 8; curmove++ )
        {
            // 1 bit wide mask used to isolate this move
            movesBit = 1 << curmove;

            // if this move is legal
            if( (movesMask & movesBit) != 0 )
            {
                dist = 0;
                change = getMoveChange( curmove );

                // compute the first position to be changed
                currPos.row = startPos.row + change.row;
                currPos.col = startPos.col + change.col;

                // place the piece where the user moved.
                m_board[startPos.col][startPos.row].newValue = playerValue;

                // flip each piece in this direction
                do
                {
                    // flip the piece
                    if( (currPos.col >= 0) && (currPos.col < 8) &&
                        (currPos.row >= 0) && (currPos.row < 8) )
                    {
                        m_board[currPos.col][currPos.row].newValue = playerValue;
                    }

                    // advance the current position
                    currPos.row += change.row;
                    currPos.col += change.col;
                    dist++;
                }
                // The stop test reads value, not newValue, so flips already made in another
                // direction of this move never change this run. The run ends on the first own
                // piece, which movesMask guarantees lies in bounds.
                while( (currPos.col >= 0) && (currPos.col < 8) &&
                         (currPos.row >= 0) && (currPos.row < 8) &&
                         (m_board[currPos.col][currPos.row].value != playerValue) &&
                         (m_board[currPos.col][currPos.row].value != -1) );
            }
        }

        // convert the board back into a ArrayWrapper and add it to the list.
        ArrayWrapper tempArrayWrapper;
        int boardIter;
        int x, y;
        
        tempArrayWrapper = getBuffer();
        
        if( tempArrayWrapper != null )
        {
            boardIter = 0;
            for( y = 0; y < 8; y++ )
            {
                for( x = 0; x < 8; x++ )
                {
                    // copy the new board into the buffer and restore the working board
                    tempArrayWrapper.m_array[boardIter] = m_board[x][y].newValue;
                    // Restoring newValue from value returns the working board to its starting
                    // position. This lets the next generateMove call in the same scan begin from
                    // the unmodified board.
                    m_board[x][y].newValue = m_board[x][y].value;
                    boardIter++;
                }
            }

            // add this ArrayWrapper to the list.
            a_pReturnArray.add( tempArrayWrapper );
        }
    }


    int getMovesMask( int a_player, int a_col, int a_row )
    {
        int dist;               // steps taken in the current direction
        int curmove;            // keeps track of which move are we making in-loop
        int movesMask;          // one bit per legal direction
        ReversiCoordType startPos  = new ReversiCoordType();           // location of source cell
        ReversiCoordType currPos   = new ReversiCoordType();           // temp coord during move traversal
        ReversiCoordType change    = new ReversiCoordType();           // change in coord
        int player;

        movesMask = 0;
        player = a_player;
        startPos.col = a_col;
        startPos.row = a_row;

        for( curmove = 0; curmove < 8; curmove++ )
        {
            dist = 0;
            change = getMoveChange( curmove );
            currPos.row = startPos.row;
            currPos.col = startPos.col;
            do
            {
                currPos.row += change.row;
                currPos.col += change.col;
                dist++;
            }
            while( (currPos.col >= 0) && (currPos.col < 8) &&
                     (currPos.row >= 0) && (currPos.row < 8) &&
                     (m_board[currPos.col][currPos.row].value != player) &&
                     (m_board[currPos.col][currPos.row].value != -1) );

            // add the move if applicable
            if( (currPos.col >= 0) && (currPos.col < 8) &&
                (currPos.row >= 0) && (currPos.row < 8) &&
                (dist > 1) )
            {
                if( m_board[currPos.col][currPos.row].value == player )
                {
                    movesMask |= 1 << curmove;
                }
            }
        }

        return movesMask;
    }


    /**
     * Marks the potential moves of a player and rates them with scoreMove, clearing each mark
     * once it has been rated.  The score of the last rated move is returned, negated when
     * a_enemyScore is set.
     */
    int getBoardPotentialRank( int a_playerData, boolean a_enemyScore )
    {
        int score = 0;
        int x, y;
    
        for( y = 0; y < 8; y++ )
        {
            for( x = 0; x < 8; x++ )
            {
                if( m_board[x][y].value == a_playerData )
                {
                    generateAvailMoves( a_playerData, x, y );
                }
            }
        }
    
        // rate each potential move
        for( y = 0; y < 8; y++ )
        {
            for( x = 0; x < 8; x++ )
            {
                if( m_board[x][y].value == -1 && m_board[x][y].used )
                {
                    score = scoreMove( a_playerData, x, y, a_enemyScore );
                    // Clearing the mark once rated leaves no marked empty cells. A later call for
                    // the other player then rates only its own potential moves.
                    m_board[x][y].used = false;
                }
            }
        }
    
        return score;
    }

    // evaluate a player's potential move to score the board
    int scoreMove( int a_player, int a_col, int a_row, boolean a_enemyScore )
    {
        int dist;                       // steps taken in the current direction
        int curmove;                    // keeps track of which move are we making in-loop
        int movesMask;                  // one bit per legal direction
        int movesBit;
        int playerValue;
        int score = 0;
        ReversiCoordType  startPos = new ReversiCoordType();       // location of source cell
        ReversiCoordType  currPos = new ReversiCoordType();        // temp coord during move traversal
        ReversiCoordType  change = new ReversiCoordType();         // change in coord
    
    	movesMask = getMovesMask( a_player, a_col, a_row );
    	playerValue = a_player;
    	startPos.col = a_col;
    	startPos.row = a_row;
    	
    	for( curmove = 0; curmove < 8; curmove++ )
    	{
            /* 1 bit wide mask used to isolate this move */
    		movesBit = 1 << curmove;

    		/* if this move is legal */
    		if( (movesMask & movesBit) != 0 )
    		{
    			dist = 0;
    			change = getMoveChange( curmove );

                /* compute the first position to be changed */
                currPos.row = startPos.row + change.row;
                currPos.col = startPos.col + change.col;

                /* rate each piece in this direction */
                do
    			{
    				if( (currPos.col >= 0) && (currPos.col < 8) &&
    					(currPos.row >= 0) && (currPos.row < 8) )
    				{
                    	// value
                        int val = 50;
    
                        // weighted cell #
                        int wcell = g_reversiCellWeight[currPos.col][currPos.row];
    
                        // Each piece is worth half its cell weight. For example, weight 200 gives
                        // 100, and weight 5 gives 2 after integer division.
                        val = (val * wcell) / 100;
    
    			        if (a_enemyScore )
    			        {
    					    score -= val;
    				    }
    				    else
    				    {
    					    score += val;
    				    }
    				}
    
    				/* advance the current position */
    				currPos.row += change.row;
    				currPos.col += change.col;
    				dist++;
    			}
    			while( (currPos.col >= 0) && (currPos.col < 8) &&
    					 (currPos.row >= 0) && (currPos.row < 8) &&
    					 (m_board[currPos.col][currPos.row].value != playerValue) &&
                         (m_board[currPos.col][currPos.row].value != -1) );
            }
        }
                
    	return score;
    }

    /**
     * Counts the player's pieces in the lines running from each of the four corners and
     * multiplies the total by REVERSI_CORNERBLOCK.
     */
    int cornerValues( int a_player )
    {
        int val = 0;
    
    	val += cornerScore( a_player, 0 ,0 , 1 , -1 , 1 );
    	val += cornerScore( a_player, 0 ,7 , 1 , -1 ,-1 );
    	val += cornerScore( a_player, 7 ,0 ,-1 , 1 , 1 );
    	val += cornerScore( a_player, 7 ,7 ,-1 , 1 ,-1 );

        // Four corners are scanned, and each counted piece costs REVERSI_CORNERBLOCK, e.g. three
        // pieces give 90.
        return val * REVERSI_CORNERBLOCK;
    }
    
    int cornerScore( int a_player, int a_col, int a_row, int a_lineStep, int a_incCol, int a_incRow )
    {
        int col, row, count = 0;
        int startCol;
        
        col = a_col;
        row = a_row;
        startCol = a_col;
        
        // Counting stops at the first cell not owned by a_player, even partway through a line.
        while( (col >= 0) && (col < 8) &&
        		 (row >= 0) && (row < 8) &&
        		 (m_board[col][row].value == a_player) )
        {
            count++;
            col += a_incCol;
            row += a_incRow;
            if( (col < 0) || (col >= 8) ||
                (row < 0) || (row >= 8) )
            {
                // continue with the next line
                startCol += a_lineStep;
                col = startCol;
                row = a_row;

                // Only col < 0 breaks here. A col of 8 ends the loop through its bounds test
                // instead.
                if( (col < 0) || (col > 8) )
                {
                	break;
                }
            }
        } //  while
        return count;
    }

    
    /**
     * Counts the player's pieces on the four edges of the board (corners count twice) and
     * multiplies the total by REVERSI_CORNERBLOCK.
     */
    int sideValues( int a_player )
    {
    	int score = 0;
    	int col, row;
    
    	// north/south edges
    	for( col = (8 - 1); col >= 0; col-- )
    	{
    		if( m_board[col][0].value == a_player )
    			score++;
    		if( m_board[col][8-1].value == a_player )
    			score++;
    	}
    
    	// east/west edges
    	for( row = (8 - 1); row >= 0; row-- )
    	{
    		if( m_board[0][row].value == a_player )
    			score++;
    		if( m_board[8-1][row].value == a_player )
    			score++;
    	}
    
    	// Every edge piece counts the same; REVERSI_CORNERBLOCK is shared with cornerValues.
    	return score * REVERSI_CORNERBLOCK;
    }

   /**
    * The game is over when the board is full or one player has no pieces left.
    * Returns the player with more pieces (1 on a tie) if the game is over, or -1 if not.
    */
   int isGameOver( byte[] a_pTheBoard )
   {
	   int 	gameOver 	= -1,
		   		boardIter 	= 0,
		   		x, y;
	   int [] score = new int[2]; 

       // piece count of each player
       score[0] = 0;
       score[1] = 0;

		// Loop order does not matter here, since only totals are kept.
		for( x = 0; x < 8; x++ ) 
		{
			for( y = 0; y < 8; y++ )
			{			
				if( a_pTheBoard[boardIter] != -1 )
					score[a_pTheBoard[boardIter]]++;
				
				boardIter++;
			}
		}
		
		// An empty board also counts as over, since both counts are zero. On a tie, including that
		// case, player 1 is returned.
		if( ((score[0] + score[1]) == (8 * 8)) || 
			score[0] == 0 || score[1] == 0 )
		{
			if( score[0] > score[1] )
				gameOver = 0;
			else
				gameOver = 1;	
		}
	   
	   return gameOver;
   }

}
