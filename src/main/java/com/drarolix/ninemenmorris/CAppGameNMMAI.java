/*
 * Implements the computer opponent for a nine men's morris game on a 7x7 grid in which 24 cells
 * hold points and are also addressed by position IDs 0 to 23. moveGenerator overrides the base AI
 * and fills a_ReturnArray with the boards that can follow a move, including a board for each
 * capture after a mill. evaluationFunction scores a board from the opposing side's mobility and
 * piece count plus evalBoard's line-by-line score. Line scoring runs through evalLine and
 * canFillSpace, and mills are detected through AIMenMadeMill and AIIsMillInLine. Board geometry
 * (grid to position ID, neighbouring points) comes from the parent form and its board, fetched
 * with getParent on each call.
 */
package com.drarolix.ninemenmorris;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWVector;
import com.drarolix.gamecore.Array2DWrapper;
import com.drarolix.gamecore.ArrayWrapper;
import com.drarolix.gamecore.CAppGameCoreAI;

/**
 * Class containing the AI Logic for Nine mens morris
 *
 */
class CAppGameNMMAI extends CAppGameCoreAI {
    byte spareByte = 0;

    /**
     * Scores a_pTheBoard for player a_playerData, capped at NMM_AIVALUE_MUSTMAKEMOVE; the capped
     * value is returned straight away when the opponent cannot move or has two or fewer pieces
     * left.
     */
    @Override
    public int evaluationFunction(ArrayWrapper a_pTheBoard, int a_playerData) {
        CAWFTools.trace(7, "CAppGameNMMAI.evaluationFunction");

        int tmpMoveCount;
        int otherPieces;
        int moveValue = AppDefinesNMM.NMM_AIVALUE_MUSTMAKEMOVE;
        int otherPlayer;
        int boardValue;
        int aiLevel;

        CAppFormNMM parent = (CAppFormNMM)getParent(1002);
        CAWFFormHandler pFormSystem = (CAWFFormHandler)getParent(14);
        CAppUserForm pUserForm = (CAppUserForm)pFormSystem.getForm(1190);
        Array2DWrapper pCurrentBoard = (Array2DWrapper)a_pTheBoard;
        
        aiLevel=pUserForm.m_settings.aiLevel;

        // Any non-zero a_playerData is treated as player 1, so its opponent is 0.
        otherPlayer = 0;
        if (a_playerData == 0)
            otherPlayer = 1;
        
        // countValidMoves counts only moves to adjacent empty points, so an opponent that could
        // fly but has no adjacent moves still scores as blocked here.
        tmpMoveCount = countValidMoves(pCurrentBoard, otherPlayer);
        if (tmpMoveCount == 0)
        {
            moveValue = AppDefinesNMM.NMM_AIVALUE_MUSTMAKEMOVE;
        }
        else
        {
            otherPieces = countPieces(pCurrentBoard, otherPlayer);
            // Two or fewer pieces also gives the top score, the same as leaving the opponent with
            // no move.
            if (otherPieces <= 2)
            {
                moveValue = AppDefinesNMM.NMM_AIVALUE_MUSTMAKEMOVE;
            }
            else
            {
                // Each remaining opposing piece lowers the score by one NMM_AIVALUE_MAN; for
                // example, five opposing pieces give MUSTMAKEMOVE minus 5 times MAN, and then
                // evalBoard's total over all 16 lines is added.
                moveValue -= otherPieces * AppDefinesNMM.NMM_AIVALUE_MAN;
                boardValue = evalBoard(pCurrentBoard, a_playerData);
                moveValue += boardValue;
                // Clamps the result so a large positive board value can never exceed the value
                // used for a won position.
                moveValue = (moveValue > AppDefinesNMM.NMM_AIVALUE_MUSTMAKEMOVE) ? AppDefinesNMM.NMM_AIVALUE_MUSTMAKEMOVE : moveValue;
            }
        }

        return moveValue;
    }

    
    /**
     * Scores a location by evaluating each empty neighbouring space as if the player occupied it.
     */
    int evalRemovalLocation(Array2DWrapper a_pTheBoard, byte a_playerColour, int a_location, boolean a_includeMills) {
        CAWFTools.trace(7, "CAppGameNMMAI.evalRemovalLocation");

        int p1Col;
        int p1Row;
        int tmpLoc;
        int tmpRow;
        int tmpCol;
        int tacticalValue = 0;

        CAppFormNMM pNMMGameForm = (CAppFormNMM)getParent(1002);
        CAppGameNMMBoard pNMMBoard = (CAppGameNMMBoard)pNMMGameForm.m_pBoard;

        p1Col = pNMMBoard.posID2Col(a_location);
        p1Row = pNMMBoard.posID2Row(a_location);

        // Each of the four neighbouring points along the row and the column is handled the same
        // way: if it is empty, the player's piece is written there, the spot is scored, and the
        // cell is set back to empty.
        tmpRow = p1Row;
        tmpCol = pNMMBoard.getPrevCol(a_location);
        if (tmpCol != -1)
        {
            if (a_pTheBoard.m_array[tmpCol][tmpRow] == AppDefinesNMM.NMM_EMPTY)
            {
                tmpLoc = pNMMBoard.grid2Pos(tmpCol, tmpRow);
                // The piece is written into the caller's board, so restoring NMM_EMPTY right after
                // evalLocation is needed to hand the board back unchanged.
                a_pTheBoard.m_array[tmpCol][tmpRow] = a_playerColour;
                tacticalValue += evalLocation(a_pTheBoard, a_playerColour, tmpLoc, a_includeMills);
                a_pTheBoard.m_array[tmpCol][tmpRow] = AppDefinesNMM.NMM_EMPTY;
            }
        }

        tmpCol = pNMMBoard.getNextCol(a_location);
        if (tmpCol != -1)
        {
            if (a_pTheBoard.m_array[tmpCol][tmpRow] == AppDefinesNMM.NMM_EMPTY)
            {
                tmpLoc = pNMMBoard.grid2Pos(tmpCol, tmpRow);
                a_pTheBoard.m_array[tmpCol][tmpRow] = a_playerColour;
                tacticalValue += evalLocation(a_pTheBoard, a_playerColour, tmpLoc, a_includeMills);
                a_pTheBoard.m_array[tmpCol][tmpRow] = AppDefinesNMM.NMM_EMPTY;
            }
        }

        tmpCol = p1Col;
        tmpRow = pNMMBoard.getPrevRow(a_location);
        if (tmpRow != -1)
        {
            if (a_pTheBoard.m_array[tmpCol][tmpRow] == AppDefinesNMM.NMM_EMPTY)
            {
                tmpLoc = pNMMBoard.grid2Pos(tmpCol, tmpRow);
                a_pTheBoard.m_array[tmpCol][tmpRow] = a_playerColour;
                tacticalValue += evalLocation(a_pTheBoard, a_playerColour, tmpLoc, a_includeMills);
                a_pTheBoard.m_array[tmpCol][tmpRow] = AppDefinesNMM.NMM_EMPTY;
            }
        }

        tmpRow = pNMMBoard.getNextRow(a_location);
        if (tmpRow != -1)
        {
            if (a_pTheBoard.m_array[tmpCol][tmpRow] == AppDefinesNMM.NMM_EMPTY)
            {
                tmpLoc = pNMMBoard.grid2Pos(tmpCol, tmpRow);
                a_pTheBoard.m_array[tmpCol][tmpRow] = a_playerColour;
                tacticalValue += evalLocation(a_pTheBoard, a_playerColour, tmpLoc, a_includeMills);
                a_pTheBoard.m_array[tmpCol][tmpRow] = AppDefinesNMM.NMM_EMPTY;
            }
        }

            return tacticalValue;
    }

    /**
     * Scores a location by evaluating the horizontal and vertical lines passing through it.
     */
    int evalLocation(Array2DWrapper a_pTheBoard, int a_playerColour, int a_location, boolean a_includeMills) {
        CAWFTools.trace(7, "CAppGameNMMAI.evalLocation");

        int tacticalValue;
        int tmpLoc;
        int p1Col;
        int p2Col;
        int p3Col;
        int p1Row;
        int p2Row;
        int p3Row;
        int loc2;
        int loc3;

        CAppFormNMM pNMMGameForm = (CAppFormNMM)getParent(1002);
        CAppGameNMMBoard pNMMBoard = (CAppGameNMMBoard)pNMMGameForm.m_pBoard;

        p1Col = pNMMBoard.posID2Col(a_location);
        p1Row = pNMMBoard.posID2Row(a_location);

        tacticalValue = 0;

        // Finds the other two points of the line with the same row: the next and next-but-one
        // columns, or the previous ones when there is no next point.
        p3Row = p2Row = p1Row;
        p2Col = pNMMBoard.getNextCol(a_location);
        // No next column means a_location ends its line, so both other points lie behind it: p2 is
        // the previous column and p3 is the one before p2.
        if (p2Col == -1)
        {
            p2Col = pNMMBoard.getPrevCol(a_location);
            tmpLoc = pNMMBoard.grid2Pos(p2Col, p2Row);
            p3Col = pNMMBoard.getPrevCol(tmpLoc);
        }
        else
        {
            tmpLoc = pNMMBoard.grid2Pos(p2Col, p2Row);
            p3Col = pNMMBoard.getNextCol(tmpLoc);
            // A next column without a following one means a_location is the middle point, so p3 is
            // taken from the other side of a_location.
            if (p3Col == -1)
                p3Col = pNMMBoard.getPrevCol(a_location);
        }
        loc2 = pNMMBoard.grid2Pos(p2Col, p2Row);
        loc3 = pNMMBoard.grid2Pos(p3Col, p3Row);

        // The flag is false because this line runs along a row; canFillSpace then looks for pieces
        // that can step into a gap from the neighbouring rows.
        tacticalValue += evalLine(a_pTheBoard, a_playerColour, a_location, loc2, loc3, false, a_includeMills);

        p3Col = p2Col = p1Col;
        p2Row = pNMMBoard.getNextRow(a_location);
        if (p2Row == -1)
        {
            p2Row = pNMMBoard.getPrevRow(a_location);
            tmpLoc = pNMMBoard.grid2Pos(p2Col, p2Row);
            p3Row = pNMMBoard.getPrevRow(tmpLoc);
        }
        else
        {
            tmpLoc = pNMMBoard.grid2Pos(p2Col, p2Row);
            p3Row = pNMMBoard.getNextRow(tmpLoc);
            if (p3Row == -1)
                p3Row = pNMMBoard.getPrevRow(a_location);
        }
        loc2 = pNMMBoard.grid2Pos(p2Col, p2Row);
        loc3 = pNMMBoard.grid2Pos(p3Col, p3Row);

        // The column line is passed with true so that gap filling is checked from the neighbouring
        // columns.
        tacticalValue += evalLine(a_pTheBoard, a_playerColour, a_location, loc2, loc3, true, a_includeMills);

        return tacticalValue;
    }

    /**
     * Adds up evalLine for player a_playerData over the 16 lines of the board, counting completed
     * mills.
     */
    int evalBoard(Array2DWrapper a_pTheBoard, int a_playerData) {
        CAWFTools.trace(7, "CAppGameNMMAI.evalBoard");

        int line;
        boolean isCol;
        int boardValue;

        CAppFormNMM parent = (CAppFormNMM)getParent(1002);
        CAppUserForm form = (CAppUserForm)((CAWFFormHandler)getParent(14)).getForm(1190);

        // Each row lists the three position IDs of one line and a flag; the first eight rows have
        // flag 0 and the last eight have flag 1, which marks a vertical line for evalLine.
        int[][] millCheckPiece = { { 0, 1, 2, 0 }, { 3, 4, 5, 0 }, { 6, 7, 8, 0 }, { 9, 10, 11, 0 },
            { 12, 13, 14, 0 }, { 15, 16, 17, 0 }, { 18, 19, 20, 0 }, { 21, 22, 23, 0 }, { 0, 9, 21, 1 },
            { 3, 10, 18, 1 }, { 6, 11, 15, 1 }, { 1, 4, 7, 1 }, { 16, 19, 22, 1 }, { 8, 12, 17, 1 },
            { 5, 13, 20, 1 }, { 2, 14, 23, 1 } };

        boardValue = 0;

        for (line = 0; line < 16; line++)
        {
            isCol = false;
            if (millCheckPiece[line][3] == 1)
            {
                isCol = true;
            }

            // Mills are always included here, so each completed line of the player adds
            // NMM_AIVALUE_MILL.
            boardValue += evalLine(a_pTheBoard, a_playerData, millCheckPiece[line][0], millCheckPiece[line][1],
                    millCheckPiece[line][2], isCol, true);
            
        }
        return boardValue;

    }

    /**
     * Classifies one line of three position IDs for a_playerColour and returns the value of the
     * first pattern that matches, or 0 when none matches.
     */
    int evalLine(Array2DWrapper a_pTheBoard, int a_playerColour, int a_p1, int a_p2, int a_p3, boolean a_col, boolean a_includeMills) {
        CAWFTools.trace(7, "CAppGameNMMAI.evalLine");

        int col1;
        int row1;
        int col2;
        int row2;
        int col3;
        int row3;
        int enemyColour;
        int lineValue = 0;

        CAppFormNMM pNMMGameForm = (CAppFormNMM)getParent(1002);
        CAppGameNMMBoard pNMMBoard = (CAppGameNMMBoard)pNMMGameForm.m_pBoard;

        col1 = pNMMBoard.posID2Col(a_p1);
        col2 = pNMMBoard.posID2Col(a_p2);
        col3 = pNMMBoard.posID2Col(a_p3);
        row1 = pNMMBoard.posID2Row(a_p1);
        row2 = pNMMBoard.posID2Row(a_p2);
        row3 = pNMMBoard.posID2Row(a_p3);

        // As in evaluationFunction, any colour other than 0 has 0 as its enemy.
        enemyColour = 0;
        if (a_playerColour == 0)
            enemyColour = 1;

        // An empty line scores 0 before any pair test runs.
        if ((a_pTheBoard.m_array[col1][row1] == AppDefinesNMM.NMM_EMPTY)
                && (a_pTheBoard.m_array[col2][row2] == AppDefinesNMM.NMM_EMPTY)
                && (a_pTheBoard.m_array[col3][row3] == AppDefinesNMM.NMM_EMPTY))
        {
            lineValue = 0;
        }
        else if ((a_pTheBoard.m_array[col1][row1] == a_playerColour) && (a_pTheBoard.m_array[col2][row2] == a_playerColour)
                && (a_pTheBoard.m_array[col3][row3] == a_playerColour) && (a_includeMills == true))
        {
            // When a_includeMills is false, a full line of the player matches none of the later
            // patterns, because each needs an empty or enemy cell, so it scores 0.
            lineValue = AppDefinesNMM.NMM_AIVALUE_MILL;
        }
        else if ((a_pTheBoard.m_array[col1][row1] == AppDefinesNMM.NMM_EMPTY)
                && (a_pTheBoard.m_array[col2][row2] == a_playerColour)
                && (a_pTheBoard.m_array[col3][row3] == a_playerColour))
        {
            // Two player pieces with a gap at p1: the pair is tactical if a player piece beside
            // the gap, across the line, can step in; dangerous if only an enemy piece can;
            // otherwise a plain pair.
            if (canFillSpace(a_pTheBoard, a_playerColour, a_p1, a_col) == true)
                lineValue = AppDefinesNMM.NMM_AIVALUE_TACTICALPAIR;
            else
            {
                if (canFillSpace(a_pTheBoard, enemyColour, a_p1, a_col) == true)
                    lineValue = AppDefinesNMM.NMM_AIVALUE_DANGEROUSPAIR;
                else
                    lineValue = AppDefinesNMM.NMM_AIVALUE_PAIR;
            }
        }
        else if ((a_pTheBoard.m_array[col1][row1] == a_playerColour)
                && (a_pTheBoard.m_array[col2][row2] == AppDefinesNMM.NMM_EMPTY)
                && (a_pTheBoard.m_array[col3][row3] == a_playerColour))
        {
            // The same three-way test, with the gap in the middle point p2.
            if (canFillSpace(a_pTheBoard, a_playerColour, a_p2, a_col) == true)
                lineValue = AppDefinesNMM.NMM_AIVALUE_TACTICALPAIR;
            else
            {
                if (canFillSpace(a_pTheBoard, enemyColour, a_p2, a_col) == true)
                    lineValue = AppDefinesNMM.NMM_AIVALUE_DANGEROUSPAIR;
                else
                    lineValue = AppDefinesNMM.NMM_AIVALUE_PAIR;
            }
        }
        else if ((a_pTheBoard.m_array[col1][row1] == a_playerColour) && (a_pTheBoard.m_array[col2][row2] == a_playerColour)
                && (a_pTheBoard.m_array[col3][row3] == AppDefinesNMM.NMM_EMPTY))
        {
            if (canFillSpace(a_pTheBoard, a_playerColour, a_p3, a_col) == true)
                lineValue = AppDefinesNMM.NMM_AIVALUE_TACTICALPAIR;
            else
            {
                if (canFillSpace(a_pTheBoard, enemyColour, a_p3, a_col) == true)
                    lineValue = AppDefinesNMM.NMM_AIVALUE_DANGEROUSPAIR;
                else
                    lineValue = AppDefinesNMM.NMM_AIVALUE_PAIR;
            }
        }
        else if ((a_pTheBoard.m_array[col1][row1] == a_playerColour) && (a_pTheBoard.m_array[col2][row2] == enemyColour)
                && (a_pTheBoard.m_array[col3][row3] == enemyColour))
        {

            // Only the order player at p1, enemy at p2 and p3 is scored as a block; the same
            // pieces in other positions fall through to 0. The block is worth more when an enemy
            // piece sits beside p1 across the line.
            if (canFillSpace(a_pTheBoard, enemyColour, a_p1, a_col) == true)
                lineValue = AppDefinesNMM.NMM_AIVALUE_BLOCK_MILL;
            else
                lineValue = AppDefinesNMM.NMM_AIVALUE_BLOCK_PAIR;
        }

        // Mixed lines, single pieces and lines with one enemy piece all keep the starting value 0.
        return lineValue;
   }

    /**
     * Counts every adjacent move for all pieces of a_playerColour by scanning the whole 7x7 grid
     * and adding the per-piece count of each matching cell.
     */
    int countValidMoves(Array2DWrapper a_pTheBoard, int a_playerColour) {
        CAWFTools.trace(7, "CAppGameNMMAI.countValidMoves");
        
        int tmpPos;
        int moves = 0;

        CAppFormNMM pNMMGameForm = (CAppFormNMM)getParent(1002);
        CAppGameNMMBoard pNMMBoard = (CAppGameNMMBoard)pNMMGameForm.m_pBoard;

        for (int c = 0; c < 7; c++)
            for (int r = 0; r < 7; r++)
                if (a_pTheBoard.m_array[c][r] == a_playerColour)
                {
                    tmpPos = pNMMBoard.grid2Pos(c, r);
                    moves = moves + countValidMoves(a_pTheBoard, a_playerColour, tmpPos);
                }

        return moves;
    }

    /**
     * Counts empty points next to one piece along its row and its column, up to four; flying moves
     * are not counted.
     */
    int countValidMoves(Array2DWrapper a_pTheBoard, int a_playerColour, int a_pieceLocation) {
        CAWFTools.trace(7, "CAppGameNMMAI.countValidMoves");

        int currentCol;
        int currentRow;
        int tmpCol;
        int tmpRow;
        int moves = 0;

        CAppFormNMM pNMMGameForm = (CAppFormNMM)getParent(1002);
        CAppGameNMMBoard pNMMBoard = (CAppGameNMMBoard)pNMMGameForm.m_pBoard;

        currentCol = pNMMBoard.posID2Col(a_pieceLocation);
        currentRow = pNMMBoard.posID2Row(a_pieceLocation);

        tmpRow = currentRow;
        tmpCol = pNMMBoard.getNextCol(a_pieceLocation);

        // Neighbour lookups return -1 at the end of a line, so each direction is tested for -1
        // before the board is indexed.
        if (tmpCol != -1 && a_pTheBoard.m_array[tmpCol][tmpRow] == AppDefinesNMM.NMM_EMPTY)
                moves++;
        
        tmpCol = pNMMBoard.getPrevCol(a_pieceLocation);
        if (tmpCol != -1)
        {
            if (a_pTheBoard.m_array[tmpCol][tmpRow] == AppDefinesNMM.NMM_EMPTY)
                moves++;
        }

        tmpCol = currentCol;
        tmpRow = pNMMBoard.getNextRow(a_pieceLocation);
        if (tmpRow != -1)
        {
            if (a_pTheBoard.m_array[tmpCol][tmpRow] == AppDefinesNMM.NMM_EMPTY)
                moves++;
        }

        tmpRow = pNMMBoard.getPrevRow(a_pieceLocation);
        if (tmpRow != -1)
        {
            if (a_pTheBoard.m_array[tmpCol][tmpRow] == AppDefinesNMM.NMM_EMPTY)
                moves++;
        }
        return moves;
    }

    /**
     * Reports whether a piece of a_playerColour sits on a point next to a_SpaceID across the line
     * being scored, and so could step into it in one move.
     */
    boolean canFillSpace(Array2DWrapper a_pTheBoard, int a_playerColour, int a_SpaceID, boolean a_colEval) {
        CAWFTools.trace(7, "CAppGameNMMAI.canFillSpace");

        int currentCol;
        int currentRow;
        boolean fillable = false;

        CAppFormNMM pNMMGameForm = (CAppFormNMM)getParent(1002);
        CAppGameNMMBoard pNMMBoard = (CAppGameNMMBoard)pNMMGameForm.m_pBoard;

        currentCol = pNMMBoard.posID2Col(a_SpaceID);
        currentRow = pNMMBoard.posID2Row(a_SpaceID);

        // True checks the neighbouring columns in the same row, false checks the neighbouring rows
        // in the same column; either side holding the colour is enough.
        if (a_colEval == true)
        {
            if (((pNMMBoard.getNextCol(a_SpaceID) != -1) && (a_pTheBoard.m_array[pNMMBoard.getNextCol(a_SpaceID)][currentRow]==a_playerColour))
                    || ((pNMMBoard.getPrevCol(a_SpaceID) != -1) && a_pTheBoard.m_array[pNMMBoard.getPrevCol(a_SpaceID)][currentRow]==a_playerColour))
            {
                fillable = true;
            }
        }
        else
        {
            if (((pNMMBoard.getNextRow(a_SpaceID) != -1) && (a_pTheBoard.m_array[currentCol][pNMMBoard.getNextRow(a_SpaceID)]==a_playerColour))
                || ((pNMMBoard.getPrevRow(a_SpaceID) != -1) && (a_pTheBoard.m_array[currentCol][pNMMBoard.getPrevRow(a_SpaceID)]==a_playerColour)))
            {
                fillable = true;
            }
        }
        return fillable;
    }

    /**
     * Counts completed mills of a_playerData by counting matching cells in each column and each
     * row and treating a count of exactly 3 as one mill.
     */
    int countMills(Array2DWrapper a_pTheBoard, int a_playerData) {
        CAWFTools.trace(7, "CAppGameNMMAI.countMills");

        int col;
        int row;
        int pieceCount;
        int millCount = 0;
        // The centre point (3,3) splits the middle column and row into two separate lines
        for (col = 0; col < 7; col++)
        {
            pieceCount = 0;
            for (row = 0; row < 7; row++)
            {
                if (a_pTheBoard.m_array[col][row] == a_playerData)
                    pieceCount++;
                // At the centre the count so far is checked and reset, so the halves before and
                // after it are scored as separate lines of three.
                if (row == 3 && col==3) {if (pieceCount == 3)
                    millCount++;pieceCount = 0;} 
            }
            // The count of each full column, or of the second half of the middle one, is checked
            // once the column ends.
            if (pieceCount == 3)
                millCount++;
        }
        // Rows are scanned the same way, with the same split at the centre cell.
        for (row = 0; row < 7; row++)
        {
            pieceCount = 0;
            for (col = 0; col < 7; col++)
            {
                if (a_pTheBoard.m_array[col][row] == a_playerData)
                    pieceCount++;
                if (row == 3 && col==3) {if (pieceCount == 3)
                    millCount++;pieceCount = 0;} 
            }
            if (pieceCount == 3)
                millCount++;
        }
        return millCount;

    }

    /**
     * Registers the object with type ID 2006 and sets the inherited m_maxBuffers to 500 before any
     * buffers are requested through get2DBuffer.
     */
    public CAppGameNMMAI(CAWFObject a_parent) {super(a_parent);
     initObject(2006);m_maxBuffers=500;}
    /**
     * Appends to a_ReturnArray a board for each legal move of the side to move, or one per
     * possible capture when the move makes a mill; the returned status is always AWSTATUS_IGNORED,
     * so callers read the result only from the list.
     */
    @Override
    public AWStatusType moveGenerator(ArrayWrapper a_pCurrentBoard, CAWVector a_ReturnArray, int a_pArrayLength, int a_playerData, boolean a_isPlayerMe) {
        CAWFTools.trace(7, "CAppGameNMMAI.moveGenerator");
        AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

        byte[] tmpMoveCol;
        byte[] tmpMoveRow;

        CAppFormNMM pNMMGameForm = (CAppFormNMM)getParent(1002);
        CAWFFormHandler pFormSystem = (CAWFFormHandler)getParent(14);
        CAppUserForm pUserForm = (CAppUserForm)pFormSystem.getForm(1190);
        CAppGameNMMBoard m_pBoard = (CAppGameNMMBoard)pNMMGameForm.m_pBoard;
        Array2DWrapper pCurrentBoard = (Array2DWrapper)a_pCurrentBoard;
        byte b = (byte)a_playerData;
        int tmpPos;
        int bestMoveTopIndex = 0;
        byte playerColour;
        byte otherColour;
        byte tmpCol;
        byte tmpRow;

        
       // a_isPlayerMe set means a_playerData is the moving colour, otherwise the opposite colour
       // moves; for example, a_playerData 0 with a_isPlayerMe false gives playerColour 1 and
       // otherColour 0.
       if (a_isPlayerMe ){
            if (a_playerData == 0) {
                playerColour = 0;
                otherColour = 1;
            }

            else {
                playerColour = 1;
                otherColour = 0;
            }
        }
        else {
            if (a_playerData == 0) {
                playerColour = 1;
                otherColour = 0;
            }

            else {
                playerColour = 0;
                otherColour = 1;
            }

        }

        int playerPieces = countPieces(pCurrentBoard, playerColour);
        int otherPieces = countPieces(pCurrentBoard, otherColour);

        // No moves are generated once either side has fewer than three pieces, leaving
        // a_ReturnArray as it was passed in.
        if (playerPieces >= 3 && otherPieces >= 3)
        {
            
            Array2DWrapper tmpBoard;
            Array2DWrapper returnBoard;
            // Destinations for one piece are collected in these arrays, and the count is reset for
            // each cell of the scan.
            tmpMoveCol = new byte[24];
            tmpMoveRow = new byte[24];

            int movesLength=a_pArrayLength;
            int tmpMoveCount1;
            for (byte col1 = 0; col1 < 7; col1++)
            {
                for (byte row1 = 0; row1 < 7; row1++)
                {
                    tmpMoveCount1 = 0;

                    //Foreach player piece on board, collect the spaces it can move to
                    if (pCurrentBoard.m_array[col1][row1] == playerColour)
                    {
                        // With flying enabled and the mover down to NMM_FLYING_COUNT pieces, every
                        // empty cell on the grid is a destination, not just the neighbouring ones.
                        if (pUserForm.m_settings.ninemensmorris.flying && playerPieces == AppDefinesNMM.NMM_FLYING_COUNT)
                        {
                           //Find all open spaces
                            for (tmpCol = 0; tmpCol < 7; tmpCol++)
                            {
                                for (tmpRow = 0; tmpRow < 7; tmpRow++)
                                {
                                    if (pCurrentBoard.m_array[tmpCol][tmpRow] == AppDefinesNMM.NMM_EMPTY)
                                    {
                                        tmpMoveCol[tmpMoveCount1] = tmpCol;
                                        tmpMoveRow[tmpMoveCount1] = tmpRow;
                                        tmpMoveCount1++;
                                    }
                                }
                            }
                        }
                        else
                        {
                            // Adjacent moves use the form's neighbour lookups; casting -1 to byte
                            // still gives -1, so the sentinel checks below remain valid.
                            tmpPos = pNMMGameForm.grid2Pos(col1, row1);

                            tmpCol = (byte)pNMMGameForm.getNextCol(tmpPos);
                            if (tmpCol != -1)
                            {
                                if (pCurrentBoard.m_array[tmpCol][row1]==AppDefinesNMM.NMM_EMPTY)
                                {
                                    tmpMoveCol[tmpMoveCount1] = tmpCol;
                                    tmpMoveRow[tmpMoveCount1] = row1;
                                    tmpMoveCount1++;
                                }
                            }

                            tmpCol = 	(byte)pNMMGameForm.getPrevCol(tmpPos);
                            if (tmpCol != -1)
                            {
                                if (pCurrentBoard.m_array[tmpCol][row1]==AppDefinesNMM.NMM_EMPTY)
                                {
                                    tmpMoveCol[tmpMoveCount1] = tmpCol;
                                    tmpMoveRow[tmpMoveCount1] = row1;
                                    tmpMoveCount1++;
                                }
                            }

                            tmpRow = 	(byte)pNMMGameForm.getNextRow(tmpPos);
                            if (tmpRow != -1)
                            {
                                if (pCurrentBoard.m_array[col1][tmpRow]==AppDefinesNMM.NMM_EMPTY)
                                {
                                    tmpMoveCol[tmpMoveCount1] = col1;
                                    tmpMoveRow[tmpMoveCount1] = tmpRow;
                                    tmpMoveCount1++;
                                }
                            }

                            tmpRow = 	(byte)pNMMGameForm.getPrevRow(tmpPos);
                            if (tmpRow != -1)
                            {
                                if (pCurrentBoard.m_array[col1][tmpRow]==AppDefinesNMM.NMM_EMPTY)
                                {
                                    tmpMoveCol[tmpMoveCount1] = col1;
                                    tmpMoveRow[tmpMoveCount1] = tmpRow;
                                    tmpMoveCount1++;
                                }
                            }
                        }


                        //For each valid move
                        for (int move=0;move<tmpMoveCount1;move++)
                        {
                            //Copy the current board
                            tmpBoard = get2DBuffer();
                            // Each move starts from a fresh copy of the current board taken from
                            // the buffer pool, so pCurrentBoard itself is never changed.
                            for (int col2 = 0; col2 < 7; col2++)
                            {
                                for (int row2 = 0; row2 < 7; row2++)
                                {
                                    tmpBoard.m_array[col2][row2] = pCurrentBoard.m_array[col2][row2];
                                }
                            }
                           

                            //remove and place piece
                            tmpBoard.m_array[col1][row1]=AppDefinesNMM.NMM_EMPTY;
                            // The piece leaves its cell and occupies the destination; the mill
                            // test below checks only the destination cell.
                            tmpBoard.m_array[tmpMoveCol[move]][tmpMoveRow[move]]=playerColour;

                            //Mills made - remove enemy men
                            int nonMillPieces=countFreePieces(tmpBoard, otherColour);
                            
                            // nonMillPieces is counted after the move but before any capture, and
                            // decides whether pieces inside mills may also be taken.
                            if (AIMenMadeMill(tmpBoard,tmpMoveCol[move],tmpMoveRow[move]))
                            {
                                for (int c=0;c<7;c++)
                                {
                                    for (int r=0;r<7;r++)
                                    {
                                        //Kill any men except those involved in mills, unless only mill men remain
                                        if (tmpBoard.m_array[c][r]==otherColour)
                                        {
                                            // An enemy piece may be taken if it is not part of a
                                            // mill, or if every enemy piece is in a mill; each
                                            // piece that may be taken gives its own result board.
                                            if (AIMenMadeMill(tmpBoard,c,r)==false || nonMillPieces<=0)
                                            {
                                                returnBoard = get2DBuffer();
                                                for (int c2=0;c2<7;c2++)
                                                {
                                                    for (int r2=0;r2<7;r2++)
                                                    {
                                                    	returnBoard.m_array[c2][r2] = tmpBoard.m_array[c2][r2];
                                                    }
                                                }
                                                // The result board is a copy of the moved board with
                                                // just this one enemy piece removed.
                                                returnBoard.m_array[c][r] = AppDefinesNMM.NMM_EMPTY;

                                                if (bestMoveTopIndex !=0)
                                                {
                                                	Array2DWrapper tmpBoardArrayWrapper = (Array2DWrapper) a_ReturnArray.elementAt(bestMoveTopIndex);
                                                    a_ReturnArray.remove(bestMoveTopIndex);
                                                    Array2DWrapper tempReturnBoardArrayWrapper = new Array2DWrapper(7, 7, returnBoard.m_array);
                                                    a_ReturnArray.insertElementAt(tempReturnBoardArrayWrapper,bestMoveTopIndex);
                                                    a_ReturnArray.add(tmpBoardArrayWrapper);
                                                    bestMoveTopIndex++;
                                                    movesLength++;
                                                }
                                                else
                                                {
                                                	// The board array is wrapped as a 7x7 Array2DWrapper
                                                	// and appended to the end of the result list.
                                                	Array2DWrapper tempArrayWrapper = new Array2DWrapper(7, 7, returnBoard.m_array);
                                                	a_ReturnArray.add(tempArrayWrapper);
                                                	movesLength++;
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                            else
                            {
                                //no mill
                               returnBoard = get2DBuffer();
                               // A null buffer from the pool skips this move without adding a
                               // board.
                               if (returnBoard != null)
                                {

                                    for (int c=0;c<7;c++)
                                    {
                                        for (int r=0;r<7;r++)
                                        {
                                            returnBoard.m_array[c][r]=tmpBoard.m_array[c][r];
                                        }
                                    }
                                    // A board without a capture is kept only while the opponent
                                    // still has at least two pieces.
                                    if (countPieces(returnBoard,otherColour)>=2)
                                    {
                                    	Array2DWrapper tempArrayWrapper = new Array2DWrapper(7, 7, returnBoard.m_array);
                                    	a_ReturnArray.add(tempArrayWrapper);
                                    	 movesLength++;

                                    }
                                }
                            }
                           // Only tmpBoard goes back to the pool here; the result boards' arrays
                           // are wrapped into the result list.
                           freeBuffer(tmpBoard);
                        }
                    }
                }
            }
        }

        // Ends with the status set at the start.
        return status;
    }

    
    /**
    * Checks if the point at the given column and row lies in a completed line, vertically or horizontally
    * @param a_pBoard - a given board
    * @param a_destCol -The column
    * @param a_destRow -the row
    */
    boolean AIMenMadeMill(Array2DWrapper a_pBoard, int a_destCol, int a_destRow) {
        CAWFTools.trace(7, "CAppGameNMMAI.AIMenMadeMill");

        boolean millFound;

        // Tests the column line first and the row line only if that fails. Both tests compare the
        // three cells with each other, not with a colour, so the result means the line all holds
        // whatever value the given cell has.
        millFound = AIIsMillInLine(a_pBoard, a_destCol, a_destRow, true);

        if (millFound == false)
            millFound = AIIsMillInLine(a_pBoard, a_destCol, a_destRow, false);

        return millFound;
    }

    /**
    * Checks if the three points of the line through the given point hold the same value
    * @param a_pBoard - a given board
    * @param a_destCol -The column
    * @param a_destRow -the row
    * @param a_isCol - check for vertical or Horizontal
    */
    boolean AIIsMillInLine(Array2DWrapper a_pBoard, int a_destCol, int a_destRow, boolean a_isCol) {
        CAWFTools.trace(7, "CAppGameNMMAI.AIIsMillInLine");

        int destValue;
        int otherValue;
        int[] checkValues = { 0, 0, 0 };

        // destValue is the fixed coordinate of the line (the column when a_isCol is true, the row
        // otherwise) and otherValue is the coordinate that varies along it.
        destValue = a_destRow;
        otherValue = a_destCol;
        if (a_isCol == true)
        {
            destValue = a_destCol;
            otherValue = a_destRow;
        }

        // Picks the three indices of the points along the line; for example, column 1 gives rows
        // 1, 3 and 5, and column 3 with row 5 gives rows 4, 5 and 6 because the middle line is
        // split at the centre.
        switch (destValue)
        {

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
            // The middle column and row hold two separate lines, so the side of the centre where
            // otherValue lies decides which three points are used.
            case 3:
                if (otherValue < 3)
                {
                    checkValues[0] = 0;
                    checkValues[1] = 1;
                    checkValues[2] = 2;
                }
                else
                {
                    checkValues[0] = 4;
                    checkValues[1] = 5;
                    checkValues[2] = 6;
                }
                break;

        }

        if (a_isCol == true)
        {
            // A destValue outside 0 to 6 matches no case and leaves the indices at zero; the range
            // test then fails before the array is indexed, so false is returned.
            if ((checkValues[0] < 7)&& (checkValues[0]>=0) && (checkValues[1] < 7)&& (checkValues[1]>=0) && (checkValues[2] < 7)&& (checkValues[2]>=0) && (destValue < 7)&& (destValue>=0) && (a_pBoard.m_array[destValue][checkValues[0]] == a_pBoard.m_array[destValue][checkValues[1]]) && (a_pBoard.m_array[destValue][checkValues[1]] == a_pBoard.m_array[destValue][checkValues[2]])) { return true; }
            }
        else {
            if ((checkValues[0] < 7)&& (checkValues[0]>=0) && (checkValues[1] < 7)&& (checkValues[1]>=0) && (checkValues[2] < 7)&& (checkValues[2]>=0) && (destValue < 7)&& (destValue>=0) && (a_pBoard.m_array[checkValues[0]][destValue] == a_pBoard.m_array[checkValues[1]][destValue]) && (a_pBoard.m_array[checkValues[1]][destValue] == a_pBoard.m_array[checkValues[2]][destValue]))  { return true; }
            }
        return false;
    }

    int countPieces(Array2DWrapper a_pBoard, int a_colour) {
        CAWFTools.trace(7, "CAppGameNMMAI.countPieces");

        int pieces = 0;

        // The -1 test comes first, so asking for colour -1 counts nothing and returns 0.
        for (int c = 0; c < 7; c++)
                for (int r = 0; r < 7; r++)
                    if (a_pBoard.m_array[c][r] != -1)
                        if (a_pBoard.m_array[c][r] == a_colour)
                            pieces++;
                        return pieces;
    }

    /**
     * Counts the pieces of a_colour that are not part of any mill; moveGenerator uses a result of
     * 0 to allow capturing pieces inside mills.
     */
    int countFreePieces(Array2DWrapper a_pBoard, int a_colour){
        CAWFTools.trace(7, "CAppGameNMMAI.countFreePieces");

        int pieces;
        pieces = 0;

        for (int c = 0; c < 7; c++)
                for (int r = 0; r < 7; r++)
                    if (a_pBoard.m_array[c][r] == a_colour)
                        if (AIMenMadeMill(a_pBoard, c, r)==false)
                            pieces++;
        return pieces;
    }

}
