/*
 * Runs a minimax search with alpha-beta cut-offs that picks the best of the current board's moves
 * and copies it into a return board. Move lists hold board buffers drawn from a fixed ring pool.
 * Each search level frees its buffers before returning, so the pool refills as the recursion
 * unwinds. minimaxAlgorithm generates the root moves and scores each through minimise, which
 * alternates with maximise until depth 0 calls evaluationFunction. The search stops early on a
 * tick deadline and, in chess mode, once a move is good enough. init must run before any search,
 * since it builds the pool and, when timersOn is set, the timers.
 */
package com.drarolix.gamecore;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.CAWFTools;
import com.drarolix.boardgames.AppDefines;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWTools;
import com.drarolix.ctlj.util.CAWVector;

public class CAppGameCoreAI extends CAWFObject {
    /**
     * Ring pool of board buffers, with one slot per buffer; a null slot marks a buffer that has
     * been handed out.
     */
    protected ArrayWrapper[] m_freeBuffers;

    protected int m_boardHeight;
    protected int m_boardWidth;
    protected int m_maxBuffers;
    /**
     * Index of the next pool slot getBuffer takes from; wraps to 0 at m_maxBuffers.
     */
    protected int m_nextPointer;
    /**
     * Index of the next pool slot freeBuffer returns into; wraps the same way, so the gap to
     * m_nextPointer is the number of buffers out.
     */
    protected int m_nextSpace;
    protected int m_playerData;
    /**
     * Best root score so far, starting from the -99999 sentinel; the leaf tie-jitter in maximise
     * and minimise compares against it.
     */
    protected int m_alpha;
    /**
     * m_totalNodes adds up every generated move; m_nodesThisTurn records the peak number of pool
     * buffers out at once, which is traced as "Buffers used".
     */
    int m_totalNodes;
    int m_nodesThisTurn;
    public int m_maxRandom;
    public boolean m_randomEnabled;
    public boolean m_fastCPU;
    /**
     * Tick deadline for the search; when timeouts are off it is set to 1 and the current tick is
     * kept at 0, so "current < end" always holds.
     */
    int m_endTick = 0;
    public boolean m_chessMode = false;
    /**
     * Thirteen timing slots, of which only indices 0 to 5 are named below; the entries exist only
     * after initTimers.
     */
    CounterType[] counters = new CounterType[13];
    final static public int COUNTER_TOTAL = 0;
    final static public int COUNTER_MOVEGEN = 1;
    final static public int COUNTER_EVALUATE = 2;
    final static public int COUNTER_null = 3;
    final static public int COUNTER_ALLOCATE = 4;
    final static public int COUNTER_FREE = 5;
    public final static int MOVES_LIST_LENGTH = 150;
    /**
     * Score bonus per remaining depth level when a node has no moves, and the unit for the
     * chess-mode "good enough" (over 100) and breakout (over 300) thresholds.
     */
    public final static int SEARCH_DEPTH_MODIFIER = 100;


    /**
     * Timing slot: startTime and totalTime are in ticks, and timesRun counts completed start/stop
     * pairs.
     */
    class CounterType {
        public boolean running;
        public int startTime;
        public int totalTime;
        public int timesRun;
    }


    /**
     * timersOn must already be true when init runs, because start/stop calls reach counters only
     * when it is set and initTimers is what fills counters.
     */
    public static boolean timersOn = false;


    //------------------------------------------------------------------
    // CAppGameCoreAI
    //------------------------------------------------------------------
    public CAppGameCoreAI()
    {
        super();
        initObject(2006);
    }


    //------------------------------------------------------------------
    // CAppGameCoreAI
    //------------------------------------------------------------------
    public CAppGameCoreAI(CAWFObject a_parent)
    {
        super(a_parent);
        initObject(2006);
    }

    //	CAppGameCoreAI::init	- Initailse values and buffers
    //	Parameters			- height and width of board
    //	Returns				- error code

    public AWStatusType init(int a_boardHeight, int a_boardWidth, boolean buf2D) { return init(a_boardHeight, a_boardWidth, buf2D, false);}

    /**
     * m_maxBuffers must be set before this call, since initBuffers sizes the pool from it;
     * m_chessMode is assigned only after the pool is built.
     */
    public AWStatusType init(int a_boardHeight, int a_boardWidth, boolean buf2D, boolean a_chessMode) {
        m_boardHeight = a_boardHeight;
        m_boardWidth = a_boardWidth;

        m_playerData = 0;
        m_alpha = -99999;

        m_totalNodes = 0;

        if (timersOn)
            initTimers();
        initBuffers(buf2D);
        m_chessMode = a_chessMode;
        return AWStatusType.AWSTATUS_OK;
    }

    //	CAppGameCoreAI::minimaxAlgorithm	- Picks the best move and copies it to the return board
    //	Parameters							- Depth , board and player
    //	Returns								- error code

    public AWStatusType minimaxAlgorithm(int a_searchDepth, ArrayWrapper a_pCurrentBoard,
                                         ArrayWrapper a_pReturnBoard, int a_playerData) {
        // Search state is reset on every call, so scores and node counts never carry over between
        // turns.
        m_nodesThisTurn = 0;
        m_totalNodes = 0;
        m_playerData = a_playerData;
        AWStatusType status;
        int count = 0;
        m_alpha = -99999;
        int testValue;
        startTimer(COUNTER_TOTAL);
        int currentTick;
        // With timeouts on, the root allows 1000 ticks from now; the deeper levels read this
        // shared deadline and set no deadline of their own.
        if (AppDefines.AI_TIMEOUT_ON) {
            currentTick = CAWFTools.getTicks();
            m_endTick = CAWFTools.getTicks() + 1000;
        } else {
            currentTick = 0;
            m_endTick = 1;
        }

        int bestMove, listLength;
        CAWVector movesList = new CAWVector();
        listLength = 0;
        bestMove = 0;

        startTimer(COUNTER_MOVEGEN);
        // Moves are read back from movesList.size(), not from listLength; with the base
        // moveGenerator the list stays empty, so the error check below fails the call.
        moveGenerator(a_pCurrentBoard, movesList, listLength, m_playerData, true);
        stopTimer(COUNTER_MOVEGEN);
        listLength = movesList.size();

        m_totalNodes += listLength;

        // A single legal move is chosen without searching it.
        if (listLength == 1) {
            bestMove = 0;
        } else {
            if (currentTick < m_endTick || !AppDefines.AI_TIMEOUT_ON)       // time
                if (m_chessMode) {
                }
            // Each root move is scored at a_searchDepth itself (depth 0 evaluates it directly),
            // and the loop ends once the deadline passes.
            for (int i = 0; i < listLength && currentTick < m_endTick; i++, count++) {// time
                ArrayWrapper temp;
                temp = (ArrayWrapper) movesList.elementAt(i);
                if (a_searchDepth == 0)
                    testValue = evaluationFunction(temp, m_playerData);
                else    //(a_alpha, a_beta)
                    testValue = minimise(a_searchDepth, temp, m_alpha, 99999);
                // Since && binds tighter than ||, the move is taken when its value beats the best
                // so far, lies exactly one above or below it, or, at depth 0 only, ties it and
                // CAWFTools.random(100) returns 20 or less; for example, with best 50, a value of
                // 49 still replaces it.
                if (testValue > m_alpha || m_alpha + 1 == testValue || m_alpha - 1 == testValue || a_searchDepth == 0 && testValue == m_alpha && CAWFTools.random(100) <= 20) {
                    bestMove = i;
                    m_alpha = testValue;
                }
                if (AppDefines.AI_TIMEOUT_ON) // time
                    currentTick = CAWFTools.getTicks();
            }
        }

        CAWFTools.trace(7, "CoreAI: depth=" + a_searchDepth + " evaluated " + count + "/" + listLength + " moves bestMove=" + bestMove + " bestValue=" + m_alpha);
        // Short-circuiting keeps elementAt from running out of range; an empty list leaves
        // bestMove 0 with listLength 0, which reports AWSTATUS_ERROR.
        if ((bestMove == -1) || (bestMove >= listLength) || movesList.elementAt(bestMove) == null) {// time
            status = AWStatusType.AWSTATUS_ERROR;        // check problems
        } else {
            Object temp;
            temp = movesList.elementAt(bestMove);
            // 2D buffers are copied cell by cell over m_boardHeight by m_boardWidth, while flat
            // buffers are copied as getSize() elements.
            if (temp instanceof Array2DWrapper) {
                Array2DWrapper temparray;
                temparray = (Array2DWrapper) temp;
                Array2DWrapper pReturnBoard = (Array2DWrapper) a_pReturnBoard;
                for (int i = 0; i < m_boardHeight; i++) {
                    for (int j = 0; j < m_boardWidth; j++) {
                        pReturnBoard.m_array[i][j] = temparray.m_array[i][j];
                    }
                }
            } else if (temp instanceof ArrayWrapper) {
                ArrayWrapper temparray;
                temparray = (ArrayWrapper) temp;
                System.arraycopy(temparray.m_array, 0, a_pReturnBoard.m_array, 0, temparray.getSize());
            }
            startTimer(COUNTER_null);
            // All root move buffers go back to the pool, including the chosen one, because its
            // contents were already copied out.
            for (int i = 0; i < listLength; i++) {
                freeBuffer((ArrayWrapper) movesList.get(i));
            }
            movesList.clear();
            stopTimer(COUNTER_null);
            stopTimer(COUNTER_TOTAL);
            displayTimers();
            AWTools.trace(7, ("Buffers used: " + m_nodesThisTurn));    // debug
            status = AWStatusType.AWSTATUS_OK;
        }

        return status;
    }

    //	CAppGameCoreAI::minimaxAlgorithmHourglassEnabled	- set hour glass
    //	Parameters							- Depth , board and player
    //	Returns								- error code

    public AWStatusType minimaxAlgorithmHourglassEnabled(int a_searchDepth, ArrayWrapper a_pCurrentBoard, ArrayWrapper a_pReturnBoard, int a_playerData) {
        AWStatusType status = AWStatusType.AWSTATUS_OK;
        // The parent one level up must be a CAppApplication, and form 1190 a CAppUserForm, or
        // these casts throw.
        CAppApplication pApp = (CAppApplication) getParent(1);
        CAppUserForm pUserForm = (CAppUserForm) pApp.m_uiManager.m_formSystem.getForm(1190);

        // The wait indicator starts only on the hard AI level, but it is stopped after every
        // search.
        if (pUserForm.m_settings.aiLevel == AppDefines.AILEVEL_HARD)
            pApp.startPleaseWait(5);
        status = minimaxAlgorithm(a_searchDepth, a_pCurrentBoard, a_pReturnBoard, a_playerData);

        pApp.stopPleaseWait();
        return status;
    }

    //GameCoreAI::evaluationFunction	- returns 0
    //	Parameters							- board and player
    //	Returns								- score of the board
    public int evaluationFunction(ArrayWrapper a_board, int a_playerData) {
        // Scores every board as 0, which makes every move tie.
        return 0;
    }

    //GameCoreAI::moveGenerator	- returns error
    //	Parameters							- Board length and ref to array
    //	Returns								- error code
    public AWStatusType moveGenerator(ArrayWrapper a_pCurrentBoard, CAWVector a_ReturnArray, int a_pArrayLength, int a_playerData, boolean a_isPlayerMe) {
        // Adds no moves and reports AWSTATUS_ERROR.
        return AWStatusType.AWSTATUS_ERROR;
    }


    //	CAppGameCoreAI::maximise	- Calculate if depth is 0 return evaluation function or onward and upward
    //	Paremeters					- depth, alpha, beta and a_pTheBoard
    //	Returns						- best score found


    int maximise(int a_searchDepth, ArrayWrapper a_pTheBoard, int a_alpha, int a_beta) {
        // Maximising level: it returns the best score it can reach for the side to move, raising
        // a_alpha as children improve it.
        int currentTick;
        if (AppDefines.AI_TIMEOUT_ON)// time
            currentTick = CAWFTools.getTicks();
        else {
            currentTick = 0;
            m_endTick = 1;
        }

        if (a_searchDepth == 0)        // only evaluate this lev
        {
            int result;
            startTimer(COUNTER_EVALUATE);
            result = evaluationFunction(a_pTheBoard, m_playerData);
            stopTimer(COUNTER_EVALUATE);

            // A leaf equal to the root's best is lowered by one when CAWFTools.random(100) returns
            // 20 or less; minimise raises the matching case by one instead.
            if (result == m_alpha && CAWFTools.random(100) <= 20)
                result--;
            return result;
        }


        /**************** MOVE GENERATION *******************/
        int listLength, bestValue, testValue;
        CAWVector movesList = new CAWVector();
        listLength = 0;


        startTimer(COUNTER_MOVEGEN);
        moveGenerator(a_pTheBoard, movesList, listLength, m_playerData, true);
        stopTimer(COUNTER_MOVEGEN);
        listLength = movesList.size();

        m_totalNodes += listLength;
        int i;
        int breakoutAlpha = 0;
        boolean breakout = false;
        boolean goodEnough = false;


        // The loop always visits every move so that each buffer is freed, but it recurses only
        // while time remains, no breakout has fired and a_alpha < a_beta.
        for (i = 0; i < listLength; i++) {
            if (currentTick < m_endTick)// time
            {
                if (!breakout) {
                    if (a_alpha < a_beta) {
                        ArrayWrapper temp;
                        temp = (ArrayWrapper) movesList.elementAt(i);
                        testValue = minimise(a_searchDepth - 1, temp, a_alpha, a_beta);
                        if (testValue > a_alpha) {
                            // The first improving value becomes the baseline while breakoutAlpha
                            // is 0; for example, a baseline of 40 followed by 180 gives 140, which
                            // is good enough, and a later 400 gives 360, which breaks out.
                            if (m_chessMode) {
                                if (breakoutAlpha == 0)
                                    breakoutAlpha = testValue;
                                int improvement = testValue - breakoutAlpha;
                                if (improvement > SEARCH_DEPTH_MODIFIER) {
                                    goodEnough = true;
                                    CAWFTools.trace(7, "goodEnough maximize");
                                }
                                if (improvement > SEARCH_DEPTH_MODIFIER * 3) {
                                    breakout = true;
                                    CAWFTools.trace(7, "breakout maximize");
                                }
                            }
                            a_alpha = testValue;
                        }
                    }    // end of alpha beta

                    // Once good enough, the search stops after the halfway point; with 10 moves
                    // that is from i = 6, since 10 / 2 = 5.
                    if (i > listLength / 2 && goodEnough) {
                        breakout = true;
                        CAWFTools.trace(7, "goodEnough and halfway through maximize, lets breakout");
                    }
                    // ticks exceed time limit and return best value found as current
                    if (AppDefines.AI_TIMEOUT_ON)// time
                        currentTick = CAWFTools.getTicks();
                }
            }
            freeBuffer((ArrayWrapper) movesList.get(i));
        }
        movesList.clear();
        CAWFTools.trace(7, "CoreAI:Maximize depth=" + a_searchDepth + " evaluated " + i + "/" + listLength + " moves  a_alpha=" + a_alpha);
        // A node with no moves is scored from its own board plus the depth bonus; for example,
        // depth 2 with an evaluation of 30 gives 230.
        if (listLength == 0) {
            startTimer(COUNTER_EVALUATE);
            bestValue = evaluationFunction(a_pTheBoard, m_playerData);
            stopTimer(COUNTER_EVALUATE);
            bestValue += (a_searchDepth * SEARCH_DEPTH_MODIFIER);
        } else {
            bestValue = a_alpha;
        }

        return bestValue;
    }


    //	CAppGameCoreAI::minimise	- Calculate if depth is 0 return evaluation function or onward and upward
    //	Paremeters					- depth, alpha, beta and a_pTheBoard
    //	Returns						- best score found
    int minimise(int a_searchDepth, ArrayWrapper a_pTheBoard, int a_alpha, int a_beta) {
        // Minimising level: it mirrors maximise but generates the opponent's moves (a_isPlayerMe
        // false) and lowers a_beta.
        int currentTick;
        if (AppDefines.AI_TIMEOUT_ON)// time
            currentTick = CAWFTools.getTicks();
        else {
            currentTick = 0;
            m_endTick = 1;
        }


        if (a_searchDepth == 0)        // only evaluate this lev
        {
            int result;
            startTimer(COUNTER_EVALUATE);
            result = evaluationFunction(a_pTheBoard, m_playerData);
            stopTimer(COUNTER_EVALUATE);
            if (result == m_alpha && CAWFTools.random(100) <= 20)
                result++;
            return result;
        }

        int listLength, testValue;
        CAWVector movesList = new CAWVector();
        listLength = 0;
        int bestValue;


        startTimer(COUNTER_MOVEGEN);
        moveGenerator(a_pTheBoard, movesList, listLength, m_playerData, false);
        stopTimer(COUNTER_MOVEGEN);
        listLength = movesList.size();

        m_totalNodes += listLength;
        int i;
        int breakoutBeta = 0;
        boolean breakout = false;
        boolean goodEnough = false;

        for (i = 0; i < listLength; i++) {

            if (currentTick < m_endTick)// time
            {
                if (!breakout) {
                    if (a_alpha < a_beta) {
                        ArrayWrapper temp;
                        temp = (ArrayWrapper) movesList.elementAt(i);
                        testValue = maximise(a_searchDepth - 1, temp, a_alpha, a_beta);
                        if (testValue < a_beta) {
                            // In chess mode any lowering of a_beta counts as good enough, with no
                            // 100 threshold; only a drop of more than 300 below the baseline
                            // breaks out.
                            if (m_chessMode) {
                                if (breakoutBeta == 0)
                                    breakoutBeta = testValue;
                                int improvement = breakoutBeta - testValue;
                                goodEnough = true;
                                CAWFTools.trace(7, "goodEnough minimize");
                                if (improvement > SEARCH_DEPTH_MODIFIER * 3) {
                                    breakout = true;
                                    CAWFTools.trace(7, "breakout minimize");
                                }
                            }
                            a_beta = testValue;
                        }
                    }    // end of alpha beta

                    if (i > listLength / 2 && goodEnough) {
                        breakout = true;
                        CAWFTools.trace(7, "goodEnough and halfway through maximize, lets breakout");
                    }
                    // ticks exceed time limit and return best value found as current
                    if (AppDefines.AI_TIMEOUT_ON)// time
                        currentTick = CAWFTools.getTicks();
                }
            }
            // Each move's buffer is freed whether or not it was searched, so no buffer stays out
            // once this level returns.
            freeBuffer((ArrayWrapper) movesList.get(i));
        }
        movesList.clear();
        CAWFTools.trace(7, "CoreAI:Minimize depth=" + a_searchDepth + " evaluated " + i + "/" + listLength + " moves a_beta" + a_beta);
        // With no moves, the board's own score plus 100 per remaining level is returned instead of
        // a_beta.
        if (listLength == 0) {
            startTimer(COUNTER_EVALUATE);
            bestValue = evaluationFunction(a_pTheBoard, m_playerData);
            stopTimer(COUNTER_EVALUATE);
            bestValue += (a_searchDepth * SEARCH_DEPTH_MODIFIER);
        } else {
            bestValue = a_beta;
        }

        return bestValue;
    }


    //	GameCoreAI::initBuffers	- initialises buffers
    //	Paremeters					- whether the buffers are 2D
    //	Returns						- None

    protected void initBuffers(boolean buf2D) {
        int count;

        // Every slot is filled at start, with 2D buffers when buf2D is set and flat height*width
        // buffers otherwise; both ring indices start at 0.
        m_freeBuffers = new ArrayWrapper[m_maxBuffers];
        m_nextPointer = 0;
        m_nextSpace = 0;
        for (count = 0; count < m_maxBuffers; count++) {
            if (buf2D)
                m_freeBuffers[count] = new Array2DWrapper(m_boardHeight, m_boardWidth);
            else
                m_freeBuffers[count] = new ArrayWrapper(m_boardHeight * m_boardWidth);
        }
    }

    //	GameCoreAI::getBuffer	- returns buffer
    //	Paremeters					- none
    //	Returns						- Array buffer

    protected ArrayWrapper getBuffer() {
        ArrayWrapper pBuffer;
        int inUse;
        startTimer(COUNTER_ALLOCATE);

        // A null slot at m_nextPointer means the pool is exhausted, and null is returned.
        // Otherwise the slot is emptied and the pointer advances, wrapping at m_maxBuffers.
        if (m_freeBuffers[m_nextPointer] != null) {
            pBuffer = m_freeBuffers[m_nextPointer];

            pBuffer.m_inUse = true;

            m_freeBuffers[m_nextPointer] = null;

            m_nextPointer++;

            if (m_nextPointer >= m_maxBuffers)
                m_nextPointer = 0;

            // Buffers out are the ring distance from m_nextSpace to m_nextPointer; for example,
            // with 10 buffers, pointer 3 and space 0, that is (3 - 0 + 10) % 10 = 3.
            inUse = ((m_nextPointer - m_nextSpace) + m_maxBuffers) % m_maxBuffers;

            if (m_nodesThisTurn < inUse)
                m_nodesThisTurn = inUse;

            stopTimer(COUNTER_ALLOCATE);
            return pBuffer;
        } else {
            CAWFTools.trace(9, "Out of Buffers");
            stopTimer(COUNTER_ALLOCATE);
            pBuffer = null;
        }

        return pBuffer;
    }

    /**
     * Same as getBuffer but casts to Array2DWrapper, so the pool must have been built with buf2D
     * set.
     */
    protected Array2DWrapper get2DBuffer() {
        Array2DWrapper pBuffer;
        int inUse;
        startTimer(COUNTER_ALLOCATE);

        if (m_freeBuffers[m_nextPointer] != null) {
            pBuffer = (Array2DWrapper) m_freeBuffers[m_nextPointer];

            pBuffer.m_inUse = true;

            m_freeBuffers[m_nextPointer] = null;

            m_nextPointer++;

            if (m_nextPointer >= m_maxBuffers)
                m_nextPointer = 0;

            inUse = ((m_nextPointer - m_nextSpace) + m_maxBuffers) % m_maxBuffers;

            if (m_nodesThisTurn < inUse)
                m_nodesThisTurn = inUse;

            stopTimer(COUNTER_ALLOCATE);
            return pBuffer;
        } else {
            CAWFTools.trace(9, "Out of Buffers");
            stopTimer(COUNTER_ALLOCATE);
            pBuffer = null;
        }

        return pBuffer;
    }

    protected void freeBuffer(ArrayWrapper a_pBuffer) {
        startTimer(COUNTER_FREE);

        // The buffer is stored only if the slot at m_nextSpace is empty; otherwise it is not put
        // back and its m_inUse flag is left as it was.
        if (m_freeBuffers[m_nextSpace] == null) {
            a_pBuffer.m_inUse = false;
            m_freeBuffers[m_nextSpace] = a_pBuffer;
            m_nextSpace++;
            if (m_nextSpace >= m_maxBuffers)
                m_nextSpace = 0;
        }

        stopTimer(COUNTER_FREE);
    }
    //GameCoreAI::clearBuffers - clear buffers
    // Parameters				- none
    //Returns					- none


    void clearBuffers() {
        int count;

        // Only the m_inUse flags of buffers still in the pool are cleared and both indices reset
        // to 0; slots emptied by getBuffer stay null.
        for (count = 0; count < m_maxBuffers; count++) {
            if (m_freeBuffers[count] != null)
                m_freeBuffers[count].m_inUse = false;
        }

        m_nextSpace = 0;
        m_nextPointer = 0;
    }

    //GameCoreAI::startTimer	- starts timer
    //Parameters			- Timer
    //Returns				- None

    protected void startTimer(int a_timer) {
        // Restarting a running timer discards its earlier start time.
        if (timersOn) {
            counters[a_timer].running = true;
            counters[a_timer].startTime = CAWFTools.getTicks();
        }
    }

    //GameCoreAI::stopTimer	- stops timer
    //Parameters			- Timer
    //Returns				- None

    protected void stopTimer(int a_timer) {
        if (timersOn) {
            // Only a running timer adds its elapsed ticks and run count, so a second stop has no
            // effect.
            if (counters[a_timer].running) {
                counters[a_timer].running = false;
                counters[a_timer].totalTime += CAWFTools.getTicks() - counters[a_timer].startTime;
                counters[a_timer].timesRun++;
            }
        }
    }

    //GameCoreAI::initTimers	- initialises timers
    //Parameters			- None
    //Returns				- None

    void initTimers() {
        int count;
        // Loops over all 13 slots, matching the counters array length.
        for (count = 0; count < 13; count++) {
            counters[count] = new CounterType();
            counters[count].running = false;
            counters[count].totalTime = 0;
            counters[count].startTime = 0;
            counters[count].timesRun = 0;
        }
    }

    //GameCoreAI::displayTimers	- disply timers
    //Parameters			- None
    //Returns				- None
    void displayTimers() {
        int count;

        if (timersOn) {
            String text = "\nCounter,timesRun,totalTime,Avg,(All in Ticks)\n";

            for (count = 0; count < 13; count++) {
                stopTimer(count);
                // A timer with no runs is divided by 1, avoiding division by zero; for example, 90
                // ticks over 4 runs averages 22 by integer division.
                int runs = counters[count].timesRun == 0 ? 1 : counters[count].timesRun;
                text = text + count + "," + counters[count].timesRun + "," + counters[count].totalTime + "," + counters[count].totalTime / runs + "\n";
            }
            CAWFTools.trace(7, text);
        }
    }
}
