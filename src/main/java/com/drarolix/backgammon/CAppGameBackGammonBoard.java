package com.drarolix.backgammon;

import com.drarolix.awfj.CAWFApplication;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.CAWFTools;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.graphics.AWBlob;
import com.drarolix.ctlj.util.AWWireFormat;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.gamecore.AppDefinesGameCore;
import com.drarolix.gamecore.Array2DWrapper;
import com.drarolix.gamecore.CAppGameCoreBoard;
import com.drarolix.gamecore.CAppGameCoreForm;
import com.drarolix.gamecore.CAppGameCoreFormShaker;

// ===========================================================================
public class CAppGameBackGammonBoard extends CAppGameCoreBoard {
// ===========================================================================
// ATTRIBUTES
// ===========================================================================
	CAWFApplication				m_pApp = getApplication();
	/**
	 * The parent form is looked up here and again in each constructor after initObject. It
	 * supplies the current and other player, focus, the undo stack, text and blob queues, and the
	 * AI used for hints.
	 */
	private CAppGameCoreForm	m_pGameForm = (CAppGameCoreForm)getParent(1002);
	/**
	 * Game settings come from the user form with ID 1190. The doubling cube, Crawford rule,
	 * one-touch controls, valid-move highlighting and fast CPU flags read below all come from this
	 * object.
	 */
	private CAppUserForm.GameSettingsType m_settings = ((CAppUserForm)m_pApp.m_uiManager.m_formSystem.getForm(1190)).m_settings;

//  Backgammon Specific

	private CAppGameBackGammonChecker[]		m_whiteCheckers = new CAppGameBackGammonChecker [15];
	/**
	 * Checker IDs are 0 to 14 for white and 15 to 29 for red, assigned in init. Points, bars and
	 * homes store only these IDs, so getChecker maps any ID back to one of these two arrays.
	 */
	private CAppGameBackGammonChecker[]		m_redCheckers = new CAppGameBackGammonChecker [15];

	/**
	 * Origin of the checker in hand: 0 to 23 for a point, -1 for the white bar and 24 for the red
	 * bar. Adding a signed die distance then gives the landing point for both colours and both
	 * bars. It is also the "from" byte of each undo header.
	 */
	private int								m_selectedCheckerPoint = -1;
	/**
	 * Destination written into the undo header: a point 0 to 23, 24 for the white home or 25 for
	 * the red home. It is -1 whenever no undo push is in progress.
	 */
	private int								m_checkerMoveToPoint = -1;
	/**
	 * White checkers move toward higher indices and red toward lower ones, so every distance test
	 * below is mirrored by colour.
	 */
	private CAppGameBackGammonPoint[]		m_points = new CAppGameBackGammonPoint[24];  // [0..5] red home, [18..23] white home

	/**
	 * True while white is the side to move. Nearly every rule, dice field and hit test picks its
	 * colour from this flag.
	 */
	private boolean							m_whitePlaying = true;

	/**
	 * Stake shown on the cube. It stays 2 while the cube is centred, and getDoublingCubeValue
	 * reports 1 in that state. doubleStakes multiplies it, and canIDouble refuses once it reaches
	 * 64.
	 */
	private int								m_doublingCubeValue = 2;
	private int								m_doublingCubeOwner = 0; // 0-nobody; 1-white; 2-red;

	/**
	 * 0 means no forced result. It is 1 when white wins because red declined a double and 2 when
	 * red wins because white declined; didIWin reads it.
	 */
	private int								m_forcedWin = 0;

	/**
	 * -1 means the hint arrow is drawn steadily. Otherwise update adds each frame's ticks to it,
	 * and draw shows the arrow during the first 25 of every 50 ticks.
	 */
	private int 							m_hintFlash=-1;

// ===========================================================================
// MEMBERS
// ===========================================================================
	public CAppGameBackGammonBoard() {
		// Both constructors reset every game field to the same start values. The homes, bars,
		// checkers and points stay null until init creates them, so init must run before update,
		// draw or any rule method.
		setObjectName("boardbg");
		initObject(2003);
		// The parent form is looked up again once the object has been initialised with its type.
		m_pGameForm = (CAppGameCoreForm)getParent(1002);
		CAppUserForm pUserForm = (CAppUserForm)m_pApp.m_uiManager.m_formSystem.getForm(1190);
		m_settings = pUserForm.m_settings;
		m_whiteHome = null;
		m_redHome = null;
		m_whiteBar = null;
		m_redBar = null;
		m_dealAnimateTime = 0;
		m_selectedChecker = null;
		m_selectedCheckerPoint = -1;
		m_checkerInHand = false;
		m_checkerMoveToPoint = -1;
		m_hitABlot = false;
		m_whiteDice1 = 0;
		m_whiteDice2 = 0;
		m_redDice1 = 0;
		m_redDice2 = 0;
		m_whitePlaying = true;
		m_dice1Played = 0;
		m_dice2Played = 0;
		m_numberOfTimesDiceShouldBePlayed = 0;
		m_dice1Distance = 0;
		m_dice2Distance = 0;
		m_checkersMovedToStart = false;
		m_choseStartingPlayer = false;
		m_doublingCubeValue = 2;
		m_doublingCubeOwner = 0;
		m_forcedWin = 0;
		m_diceHighlighted = false;
		m_cubeHighlighted = false;
		m_pointHighlighted = false;
		m_barHighlighted = false;
		m_homeHighlighted = false;
		m_currentPoint = 0;
		m_hintChecker = null;
		m_hintFlash = -1;
		m_hintPoint = null;
	}

// ===========================================================================
	public CAppGameBackGammonBoard(CAWFObject a_pParent) {
		// Same as the default constructor, except that the board is attached to the given parent
		// first, before its name, type and parent form are set.
		super(a_pParent);
		setObjectName("boardbg");
		initObject(2003);
		m_pGameForm = (CAppGameCoreForm)getParent(1002);
		CAppUserForm pUserForm = (CAppUserForm)m_pApp.m_uiManager.m_formSystem.getForm(1190);
		m_settings = pUserForm.m_settings;
		m_whiteHome = null;
		m_redHome = null;
		m_whiteBar = null;
		m_redBar = null;
		m_dealAnimateTime = 0;
		m_selectedChecker = null;
		m_selectedCheckerPoint = -1;
		m_checkerInHand = false;
		m_checkerMoveToPoint = -1;
		m_hitABlot = false;
		m_whiteDice1 = 0;
		m_whiteDice2 = 0;
		m_redDice1 = 0;
		m_redDice2 = 0;
		m_whitePlaying = true;
		m_dice1Played = 0;
		m_dice2Played = 0;
		m_numberOfTimesDiceShouldBePlayed = 0;
		m_dice1Distance = 0;
		m_dice2Distance = 0;
		m_checkersMovedToStart = false;
		m_choseStartingPlayer = false;
		m_doublingCubeValue = 2;
		m_doublingCubeOwner = 0;
		m_forcedWin = 0;
		m_diceHighlighted = false;
		m_cubeHighlighted = false;
		m_pointHighlighted = false;
		m_barHighlighted = false;
		m_homeHighlighted = false;
		m_currentPoint = 0;
		m_hintChecker = null;
		m_hintFlash = -1;
		m_hintPoint = null;
	}

// ===========================================================================
	void init() {
		//  create sub-objects of board -- they are already parented
		m_whiteHome = new CAppGameBackGammonHome(this);
		// Each home and bar is told its colour right after creation, with true meaning white.
		m_whiteHome.init(true);
		m_redHome = new CAppGameBackGammonHome(this);
		m_redHome.init(false);
		m_whiteBar = new CAppGameBackGammonBar(this);
		m_whiteBar.init(true);
		m_redBar = new CAppGameBackGammonBar(this);
		m_redBar.init(false);
		int i;
		// Each checker starts in its own colour's home and is added without animation. Red
		// checkers receive IDs offset by 15, so the ID alone shows the colour.
		for (i=0; i < 15; i++) {
			m_whiteCheckers[i] = new CAppGameBackGammonChecker(this);
			m_whiteCheckers[i].init(true, i);
			m_whiteHome.addChecker(m_whiteCheckers[i], false);
			m_redCheckers[i] = new CAppGameBackGammonChecker(this);
			m_redCheckers[i].init(false, i+15);
			m_redHome.addChecker(m_redCheckers[i], false);
		}
		// Points are created after the checkers and given their own index, which the keyboard
		// cursor, serialisation and layout rely on.
		for (i=0; i < 24; i++) {
			m_points[i] = new CAppGameBackGammonPoint(this);
			m_points[i].init(i);
			m_points[i].initObject(2005);
		}
	}

// ===========================================================================
	void moveCheckersToStartingLayout() {

		// The current tick becomes the base that getAnimateTime adds to on each call, so the dealt
		// checkers can be staggered in time.
		m_dealAnimateTime = m_pApp.m_metrics.getTicks();

		// currentChecker walks the same array index for both colours, so each colour's checkers
		// are placed in the same order.
		int currentChecker = 0;
		int i;
		// White gets 2 on point 0, 3 on 16, 5 on 11 and 5 on 18. Red mirrors these at 23 minus the
		// index (23, 7, 12 and 5), which gives 2+3+5+5 = 15 checkers per colour.
		for (i = 0; i < 2; i++) {
			m_points[0].addChecker(m_whiteCheckers[currentChecker],true);
			m_points[23].addChecker(m_redCheckers[currentChecker],true);
			currentChecker++;
		}
		for (i = 0; i < 3; i++) {
			m_points[16].addChecker(m_whiteCheckers[currentChecker],true);
			m_points[7].addChecker(m_redCheckers[currentChecker],true);
			currentChecker++;
		}
		for (i = 0; i < 5; i++) {
			m_points[11].addChecker(m_whiteCheckers[currentChecker],true);
			m_points[5].addChecker(m_redCheckers[currentChecker],true);
			currentChecker++;
			m_points[18].addChecker(m_whiteCheckers[currentChecker],true);
			m_points[12].addChecker(m_redCheckers[currentChecker],true);
			currentChecker++;
		}
		// Homes are emptied only after every checker has been added to a point.
		m_whiteHome.empty();
		m_redHome.empty();
	}

// ===========================================================================
	void clear() {
		// Drops every reference and resets the same fields as the constructors. After this, init
		// must run again before the board is drawn or updated, since those methods index the
		// arrays without null checks.
		int i;
		for (i=0; i < 24; i++) {
			if (m_points[i] != null) {
				m_points[i] = null;
			}
		}
		for (i=0; i < 15; i++) {
			if (m_whiteCheckers[i] != null) {
				m_whiteCheckers[i] = null;
			}
			if (m_redCheckers[i] != null) {
				m_redCheckers[i] = null;
			}
		}
		if (m_whiteHome != null) {
			m_whiteHome = null;
		}
		if (m_redHome != null) {
			m_redHome = null;
		}
		if (m_whiteBar != null) {
			m_whiteBar = null;
		}
		if (m_redBar != null) {
			m_redBar = null;
		}

		m_dealAnimateTime = 0;
		m_selectedChecker = null;
		m_selectedCheckerPoint = -1;
		m_checkerInHand = false;
		m_checkerMoveToPoint = -1;
		m_hitABlot = false;
		m_whiteDice1 = 0;
		m_whiteDice2 = 0;
		m_redDice1 = 0;
		m_redDice2 = 0;
		m_whitePlaying = true;
		m_dice1Played = 0;
		m_dice2Played = 0;
		m_numberOfTimesDiceShouldBePlayed = 0;
		m_dice1Distance = 0;
		m_dice2Distance = 0;
		m_checkersMovedToStart = false;
		m_choseStartingPlayer = false;
		m_doublingCubeValue = 2;
		m_doublingCubeOwner = 0;
		m_forcedWin = 0;
		m_diceHighlighted = false;
		m_cubeHighlighted = false;
		m_pointHighlighted = false;
		m_barHighlighted = false;
		m_homeHighlighted = false;
		m_currentPoint = 0;
		m_hintChecker = null;
		m_hintFlash = -1;
		m_hintPoint = null;

	}

// ===========================================================================
	@Override
	public AWStatusType update() {
		// The board always reports its update as ignored; its work here is starting the game and
		// advancing animations and the hint flash.
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		// The first call only opens the starting-player form. A later call lays out the checkers,
		// so the layout never starts in the same frame the form is created, and isMoveDone stays
		// false until it has run.
		if (!m_choseStartingPlayer) {
			m_pApp.m_uiManager.m_formSystem.initForm(2003,new CAppFormBackGammonGameStart(),null);
			m_choseStartingPlayer = true;
		}		
		else {
			if (!m_checkersMovedToStart) {
				moveCheckersToStartingLayout();
				m_checkersMovedToStart = true;
			}
		}
		int i;
		// Every checker is updated each frame so that moving ones advance their animation.
		for (i=0; i < 15; i++) {
			m_whiteCheckers[i].update();
			m_redCheckers[i].update();
		}

		// While a hint point exists, the flash counter grows by each frame's ticks. The point is
		// marked dirty and the frame counter reset, so the arrow keeps being redrawn and blinks.
		if (m_hintPoint != null) {
			m_hintFlash += m_pApp.m_metrics.getDeltaTicks();
			m_hintPoint.setDirty();
			m_pApp.resetFrameCounter();
		}

		return status;
	}

// ============================================================================
	@Override
	public AWStatusType drawBack() {
		AWStatusType status = AWStatusType.AWSTATUS_OK;

//  draw touching line in middle
		AWBlob hBar = m_pApp.m_graphics.getBlob(3611);
		// Blob 3612 is queued at six point widths from the start and again at twelve point widths
		// plus one bar width. The horizontal bar blob sits one piece height below the bottom row
		// of points.
		getParentForm().queueBlob(3612,SoftConstants.BACKGAMMON_POINT_START+SoftConstants.BACKGAMMON_POINT_DW*6,SoftConstants.BACKGAMMON_POINT_TOP,0,255);
		getParentForm().queueBlob(3612,SoftConstants.BACKGAMMON_POINT_START+SoftConstants.BACKGAMMON_BAR_DW+SoftConstants.BACKGAMMON_POINT_DW*12,SoftConstants.BACKGAMMON_POINT_TOP,0,255);
		getParentForm().queueBlob(hBar,SoftConstants.BACKGAMMON_POINT_START,SoftConstants.BACKGAMMON_POINT_BOTTOM+SoftConstants.BLOB_BACKGAMMON_PIECE_DH,0,255);

//  draw points
		for (int pointIndex=0; pointIndex < 24; pointIndex++) {
			m_points[pointIndex].drawBack();
		}

		// The outline spans twelve points plus two bar widths. Its height runs from the top of the
		// points to the bottom row, plus one piece height and the height of the horizontal bar
		// blob.
		int backWidth = SoftConstants.BACKGAMMON_BAR_DW*2+SoftConstants.BACKGAMMON_POINT_DW*12;
		int backHeight = SoftConstants.BACKGAMMON_POINT_BOTTOM-SoftConstants.BACKGAMMON_POINT_TOP+SoftConstants.BLOB_BACKGAMMON_PIECE_DH+hBar.getHeight();
		getParentForm().queueRectangle(SoftConstants.BACKGAMMON_POINT_START,SoftConstants.BACKGAMMON_POINT_TOP,backWidth,backHeight,2,255,m_pApp.m_graphics.getColourFromRGB(110,94,63));

		return status;
	}

// ============================================================================
	@Override
	public AWStatusType draw() {
		AWStatusType status = AWStatusType.AWSTATUS_OK;

//  draw all points with no checkers on top that is white(there must be 1)
		int i;
		// Each branch makes two passes over the points. The first draws points that are empty or
		// topped by the waiting colour; the second draws points topped by the colour to move, so
		// the mover's stacks are queued last.
		if (m_whitePlaying) {
			for (i=0; i < 24; i++) {
				if (m_points[i].getNumberOfCheckers() == 0 || !getChecker(m_points[i].getTopChecker()).isWhite()) {
					m_points[i].draw();
				}
			}
//  draw all points with white on top(there must be 1)
			for (i=0; i < 24; i++) {
				if (m_points[i].getNumberOfCheckers() > 0 && getChecker(m_points[i].getTopChecker()).isWhite()) {
					m_points[i].draw();
				}
			}
		}
		else {
			for (i=0; i < 24; i++) {
				if (m_points[i].getNumberOfCheckers() == 0 || getChecker(m_points[i].getTopChecker()).isWhite()) {
					m_points[i].draw();
				}
			}
//  draw all points with red on top(there must be 1)
			for (i=0; i < 24; i++) {
				if (m_points[i].getNumberOfCheckers() > 0 && !getChecker(m_points[i].getTopChecker()).isWhite()) {
					m_points[i].draw();
				}
			}
		}

//  draw hint arrow be careful not to put under checker
		if (m_hintPoint != null) {
			if (m_hintPoint.isDirty()) {
				// With m_hintFlash at 60 the remainder is 10 and the arrow is queued; at 80 the
				// remainder is 30 and it is skipped, giving a blink period of 50 ticks.
				if (m_hintFlash == -1 || ((m_hintFlash%50) < 25)) {
					int hintX = m_hintPoint.getPosX();
					int hintY = m_hintPoint.getPosY();
					getParentForm().queueBlob(3602,hintX,hintY,0,220);
				}
			}
		}

		m_whiteBar.draw();
		m_redBar.draw();
		m_whiteHome.draw();
		m_redHome.draw();

//  draw who is playing automatically
		int turnposX = SoftConstants.FORM_MINSCREEN_WIDTH/2;
		StringBuffer name = new StringBuffer();
		m_pGameForm.getCurrentPlayer().getPlayerBannerText(name);
		// The turn banner is centred on the minimum screen width and joins a resource string with
		// the current player's banner text.
		String turnText = getResourceManager().getString(2273) + " - " + name;
		m_pGameForm.queueText(turnText,turnposX,SoftConstants.BACKGAMMON_TURN_TEXT_DY,1,0,255);
		// Token blob 638 marks a computer player and 639 any other player type.
		m_pGameForm.queueBlob((m_pGameForm.getCurrentPlayer().getPlayerType()==AppDefinesGameCore.PLAYER_COMPUTER?0:1)+638,SoftConstants.BACKGAMMON_TYPE_TOKEN_DX,SoftConstants.BACKGAMMON_TYPE_TOKEN_DY,0,255);
		// The turn marker blob differs by colour; setPlayer marks its rectangle dirty when the
		// side changes.
		if (m_whitePlaying) {
			getParentForm().queueBlob(3601,SoftConstants.BACKGAMMON_TURN_DX,SoftConstants.BACKGAMMON_TURN_DY,0,255);
		}
		else {
			getParentForm().queueBlob(3600,SoftConstants.BACKGAMMON_TURN_DX,SoftConstants.BACKGAMMON_TURN_DY,0,255);
		}

//  draw the dice.  woo hoo!
		int numberOfTimesDiceShouldBePlayed = rolledDoubles()?2:1;
		// Each die may be used twice on doubles and once otherwise, and the shading below compares
		// the played counters with this limit. White dice are repainted only when one of their
		// rectangles is dirty, which setDiceDirty arranges whenever the dice or counters change.
		if (isDiceDirty(true)) {
			// A white die shows once rolled (value above 0), either while the game form has focus
			// or on red's turn, so the last white roll stays visible.
			if (m_whiteDice1 > 0 && (m_pGameForm.hasFocus() || !m_whitePlaying)) {
				getParentForm().queueBlob(700,SoftConstants.BACKGAMMON_WHITEDIE1_DX,SoftConstants.BACKGAMMON_WHITEDICE_DY,0,255);
				getParentForm().queueBlob(m_whiteDice1+711-1,SoftConstants.BACKGAMMON_WHITEDIE1_DX,SoftConstants.BACKGAMMON_WHITEDICE_DY,0,255);
				// The empty branch leaves an unplayed die of the side to move unshaded.
				if (m_whitePlaying && m_dice1Played <= 0) {
				}
				else {
					// A die of the side to move that has been used but not up to its limit gets a
					// half-width overlay, for example one of two uses on doubles. A fully used
					// die, and every die of the waiting side, gets a full-width overlay.
					getParentForm().queueFilledRectangle(SoftConstants.BACKGAMMON_WHITEDIE1_DX,SoftConstants.BACKGAMMON_WHITEDICE_DY,m_whitePlaying && m_dice1Played != numberOfTimesDiceShouldBePlayed?SoftConstants.BLOB_BACKGAMMON_DICE_DW/2:SoftConstants.BLOB_BACKGAMMON_DICE_DW,SoftConstants.BLOB_BACKGAMMON_DICE_DH,0,90,100);
				}
			}
			// The keyboard focus frame is drawn only around the mover's dice.
			if (m_diceHighlighted && m_whitePlaying) {
				getParentForm().queueRectangle(SoftConstants.BACKGAMMON_WHITEDIE1_DX,SoftConstants.BACKGAMMON_WHITEDICE_DY,SoftConstants.BLOB_BACKGAMMON_DICE_DW,SoftConstants.BLOB_BACKGAMMON_DICE_DH,3,90,0);
			}
		}
		if (isDiceDirty(true)) {
			if (m_whiteDice2 > 0 && (m_pGameForm.hasFocus() || !m_whitePlaying)) {
				getParentForm().queueBlob(700,SoftConstants.BACKGAMMON_WHITEDIE2_DX,SoftConstants.BACKGAMMON_WHITEDICE_DY,0,255);
				getParentForm().queueBlob(m_whiteDice2+711-1,SoftConstants.BACKGAMMON_WHITEDIE2_DX,SoftConstants.BACKGAMMON_WHITEDICE_DY,0,255);
				if (m_whitePlaying && m_dice2Played <= 0) {
				}
				else {
					getParentForm().queueFilledRectangle(SoftConstants.BACKGAMMON_WHITEDIE2_DX,SoftConstants.BACKGAMMON_WHITEDICE_DY,m_whitePlaying && m_dice2Played != numberOfTimesDiceShouldBePlayed?SoftConstants.BLOB_BACKGAMMON_DICE_DW/2:SoftConstants.BLOB_BACKGAMMON_DICE_DW,SoftConstants.BLOB_BACKGAMMON_DICE_DH,0,90,100);
				}
			}
			if (m_diceHighlighted && m_whitePlaying) {
				getParentForm().queueRectangle(SoftConstants.BACKGAMMON_WHITEDIE2_DX,SoftConstants.BACKGAMMON_WHITEDICE_DY,SoftConstants.BLOB_BACKGAMMON_DICE_DW,SoftConstants.BLOB_BACKGAMMON_DICE_DH,3,90,0);
			}
		}
		// Red dice follow the same rules with the colours swapped, and their focus frame is red.
		if (isDiceDirty(false)) {
			if (m_redDice1 > 0 && (m_pGameForm.hasFocus() || m_whitePlaying)) {
				getParentForm().queueBlob(717,SoftConstants.BACKGAMMON_REDDIE1_DX,SoftConstants.BACKGAMMON_REDDICE_DY,0,255);
				getParentForm().queueBlob(m_redDice1+728-1,SoftConstants.BACKGAMMON_REDDIE1_DX,SoftConstants.BACKGAMMON_REDDICE_DY,0,255);
				if (!m_whitePlaying && m_dice1Played <= 0) {
				}
				else {
					getParentForm().queueFilledRectangle(SoftConstants.BACKGAMMON_REDDIE1_DX,SoftConstants.BACKGAMMON_REDDICE_DY,!m_whitePlaying && m_dice1Played != numberOfTimesDiceShouldBePlayed?SoftConstants.BLOB_BACKGAMMON_DICE_DW/2:SoftConstants.BLOB_BACKGAMMON_DICE_DW,SoftConstants.BLOB_BACKGAMMON_DICE_DH,0,90,100);
				}
			}
			if (m_diceHighlighted && !m_whitePlaying) {
				getParentForm().queueRectangle(SoftConstants.BACKGAMMON_REDDIE1_DX,SoftConstants.BACKGAMMON_REDDICE_DY,SoftConstants.BLOB_BACKGAMMON_DICE_DW,SoftConstants.BLOB_BACKGAMMON_DICE_DH,3,90,m_pApp.m_graphics.getColourFromRGB(255,0,0));
			}
		}
		if (isDiceDirty(false)) {
			if (m_redDice2 > 0 && (m_pGameForm.hasFocus() || m_whitePlaying)) {
				getParentForm().queueBlob(717,SoftConstants.BACKGAMMON_REDDIE2_DX,SoftConstants.BACKGAMMON_REDDICE_DY,0,255);
				getParentForm().queueBlob(m_redDice2+728-1,SoftConstants.BACKGAMMON_REDDIE2_DX,SoftConstants.BACKGAMMON_REDDICE_DY,0,255);
				if (!m_whitePlaying && m_dice2Played <= 0) {
				}
				else {
					getParentForm().queueFilledRectangle(SoftConstants.BACKGAMMON_REDDIE2_DX,SoftConstants.BACKGAMMON_REDDICE_DY,!m_whitePlaying && m_dice2Played != numberOfTimesDiceShouldBePlayed?SoftConstants.BLOB_BACKGAMMON_DICE_DW/2:SoftConstants.BLOB_BACKGAMMON_DICE_DW,SoftConstants.BLOB_BACKGAMMON_DICE_DH,0,90,100);
				}
			}
			if (m_diceHighlighted && !m_whitePlaying) {
				getParentForm().queueRectangle(SoftConstants.BACKGAMMON_REDDIE2_DX,SoftConstants.BACKGAMMON_REDDICE_DY,SoftConstants.BLOB_BACKGAMMON_DICE_DW,SoftConstants.BLOB_BACKGAMMON_DICE_DH,3,90,m_pApp.m_graphics.getColourFromRGB(255,0,0));
			}
		}

//  draw the cube
		int blobNumber = 0;
		CAppGameBackGammonPlayer player = (CAppGameBackGammonPlayer) ((CAppGameBackGammonForm)m_pGameForm).getCurrentPlayer();
		CAppGameBackGammonPlayer oplayer = ((CAppGameBackGammonForm)m_pGameForm).getOtherPlayer();
		if (m_settings.backgammon.doublingCube && 
			(!m_settings.backgammon.crawfordRule || (player.getNumberOfPoints()+1 != m_settings.backgammon.pointsToWin && oplayer.getNumberOfPoints()+1 != m_settings.backgammon.pointsToWin))) {
		}
		// The cube value picks a face offset: 0 or 2 give 2, 4 gives 4, 8 gives 7, 16 gives 8, 32
		// gives 9 and 64 gives 10. Any other value leaves the offset at 0.
		if (isCubeDirty()) {
			switch (m_doublingCubeValue) {
			case 0:
			case 2:
				blobNumber = 2;
				break;
			case 4:
				blobNumber = 4;
				break;
			case 8:
				blobNumber = 7;
				break;
			case 16:
				blobNumber = 8;
				break;
			case 32:
				blobNumber = 9;
				break;
			case 64:
				blobNumber = 10;
				break;
			}
			// The owner decides where the cube is drawn: white's spot, red's spot, or the centre
			// start spot when nobody owns it. A red-owned cube uses the face set starting at 717,
			// and the other two use the set starting at 700.
			switch (m_doublingCubeOwner) {
			case 1:
				getParentForm().queueBlob(700,SoftConstants.BACKGAMMON_CUBE_WHITE_DX,SoftConstants.BACKGAMMON_CUBE_WHITE_DY,0,255);
				getParentForm().queueBlob(700+blobNumber,SoftConstants.BACKGAMMON_CUBE_WHITE_DX,SoftConstants.BACKGAMMON_CUBE_WHITE_DY,0,255);
				if (m_cubeHighlighted) {
					getParentForm().queueRectangle(SoftConstants.BACKGAMMON_CUBE_WHITE_DX,SoftConstants.BACKGAMMON_CUBE_WHITE_DY,SoftConstants.BLOB_BACKGAMMON_DICE_DW,SoftConstants.BLOB_BACKGAMMON_DICE_DH,3,90,m_pApp.m_graphics.getColourFromRGB(255,0,0));
				}
				break;
			case 2:
				getParentForm().queueBlob(717,SoftConstants.BACKGAMMON_CUBE_RED_DX,SoftConstants.BACKGAMMON_CUBE_RED_DY,0,255);
				getParentForm().queueBlob(717+blobNumber,SoftConstants.BACKGAMMON_CUBE_RED_DX,SoftConstants.BACKGAMMON_CUBE_RED_DY,0,255);
				if (m_cubeHighlighted) {
					getParentForm().queueRectangle(SoftConstants.BACKGAMMON_CUBE_RED_DX,SoftConstants.BACKGAMMON_CUBE_RED_DY,SoftConstants.BLOB_BACKGAMMON_DICE_DW,SoftConstants.BLOB_BACKGAMMON_DICE_DH,3,90,m_pApp.m_graphics.getColourFromRGB(255,0,0));
				}
				break;
			default:
				getParentForm().queueBlob(700,SoftConstants.BACKGAMMON_CUBE_START_DX,SoftConstants.BACKGAMMON_CUBE_START_DY,0,255);
				getParentForm().queueBlob(700+blobNumber,SoftConstants.BACKGAMMON_CUBE_START_DX,SoftConstants.BACKGAMMON_CUBE_START_DY,0,255);
				if (m_cubeHighlighted) {
					getParentForm().queueRectangle(SoftConstants.BACKGAMMON_CUBE_START_DX,SoftConstants.BACKGAMMON_CUBE_START_DY,SoftConstants.BLOB_BACKGAMMON_DICE_DW,SoftConstants.BLOB_BACKGAMMON_DICE_DH,3,90,m_pApp.m_graphics.getColourFromRGB(255,0,0));
				}
				break;
			}
		}
//  draw the selected checker
		if (m_selectedChecker != null) {
			// The checker in hand is drawn last, after points, bars, homes, dice and cube.
			m_selectedChecker.draw();
		}

		return status;
	}

// ============================================================================
	@Override
	public boolean isMoveDone() {
		// Reports done only after the opening layout, and then only when no checker of either
		// colour is still animating. Callers can poll this before starting the next step.
		if (m_checkersMovedToStart) {
			for (int i=0; i < 15; i++) {
				if (m_whiteCheckers[i].isMoving() || m_redCheckers[i].isMoving()) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

// ============================================================================
	void setPlayer(boolean isWhite) {
		// Clears the undo history, every highlight and any checker in hand before switching sides.
		// putCheckerBack uses the origin recorded at pickup, so the held checker goes back where
		// it came from.
		m_pGameForm.undoReset();
		highlightDice(false);
		highlightCube(false);
		highlightPoint(false);
		unhighlightCheckers();
		unhighlightMoves();
		putCheckerBack();
		// Only the incoming side's dice and the shared counters are zeroed; the other colour's
		// last roll is kept for display.
		if (isWhite) {
			m_whitePlaying = true;
			m_whiteDice2 = 0;
			m_whiteDice1 = 0;
			m_dice2Played = 0;
			m_dice1Played = 0;
			getParentForm().setRectDirty(SoftConstants.BACKGAMMON_WHITEDIE2_DX,SoftConstants.BACKGAMMON_WHITEDICE_DY,SoftConstants.BLOB_BACKGAMMON_DICE_DW,SoftConstants.BLOB_BACKGAMMON_DICE_DH);
			getParentForm().setRectDirty(SoftConstants.BACKGAMMON_WHITEDIE1_DX,SoftConstants.BACKGAMMON_WHITEDICE_DY,SoftConstants.BLOB_BACKGAMMON_DICE_DW,SoftConstants.BLOB_BACKGAMMON_DICE_DH);
		}
		else {
			m_whitePlaying = false;
			m_redDice2 = 0;
			m_redDice1 = 0;
			m_dice2Played = 0;
			m_dice1Played = 0;
			getParentForm().setRectDirty(SoftConstants.BACKGAMMON_REDDIE1_DX,SoftConstants.BACKGAMMON_REDDICE_DY,SoftConstants.BLOB_BACKGAMMON_DICE_DW,SoftConstants.BLOB_BACKGAMMON_DICE_DH);
			getParentForm().setRectDirty(SoftConstants.BACKGAMMON_REDDIE2_DX,SoftConstants.BACKGAMMON_REDDICE_DY,SoftConstants.BLOB_BACKGAMMON_DICE_DW,SoftConstants.BLOB_BACKGAMMON_DICE_DH);
		}
		// The turn marker area is marked dirty so the colour indicator is redrawn.
		getParentForm().setRectDirty(SoftConstants.BACKGAMMON_TURN_DX,SoftConstants.BACKGAMMON_TURN_DY,SoftConstants.BLOB_BACKGAMMON_PIECE_DW,SoftConstants.BLOB_BACKGAMMON_PIECE_DH);
		m_checkerInHand = false;
		m_hitABlot = false;
	}

// ============================================================================
	void setDiceDirty(boolean white) {
		// Marks both dice rectangles of one colour for redraw; draw repaints only dice whose area
		// is dirty.
		if (white) {
			getParentForm().setRectDirty(SoftConstants.BACKGAMMON_WHITEDIE2_DX,SoftConstants.BACKGAMMON_WHITEDICE_DY,SoftConstants.BLOB_BACKGAMMON_DICE_DW,SoftConstants.BLOB_BACKGAMMON_DICE_DH);
			getParentForm().setRectDirty(SoftConstants.BACKGAMMON_WHITEDIE1_DX,SoftConstants.BACKGAMMON_WHITEDICE_DY,SoftConstants.BLOB_BACKGAMMON_DICE_DW,SoftConstants.BLOB_BACKGAMMON_DICE_DH);
		}
		else {
			getParentForm().setRectDirty(SoftConstants.BACKGAMMON_REDDIE1_DX,SoftConstants.BACKGAMMON_REDDICE_DY,SoftConstants.BLOB_BACKGAMMON_DICE_DW,SoftConstants.BLOB_BACKGAMMON_DICE_DH);
			getParentForm().setRectDirty(SoftConstants.BACKGAMMON_REDDIE2_DX,SoftConstants.BACKGAMMON_REDDICE_DY,SoftConstants.BLOB_BACKGAMMON_DICE_DW,SoftConstants.BLOB_BACKGAMMON_DICE_DH);
		}	
	}

// ============================================================================
	boolean isDiceDirty(boolean white) {
		// True when either die rectangle of the given colour needs repainting.
		if (white) {
			return getParentForm().isRectDirty(SoftConstants.BACKGAMMON_WHITEDIE2_DX,SoftConstants.BACKGAMMON_WHITEDICE_DY,SoftConstants.BLOB_BACKGAMMON_DICE_DW,SoftConstants.BLOB_BACKGAMMON_DICE_DH) || getParentForm().isRectDirty(SoftConstants.BACKGAMMON_WHITEDIE1_DX,SoftConstants.BACKGAMMON_WHITEDICE_DY,SoftConstants.BLOB_BACKGAMMON_DICE_DW,SoftConstants.BLOB_BACKGAMMON_DICE_DH);
		}
		else {
			return getParentForm().isRectDirty(SoftConstants.BACKGAMMON_REDDIE1_DX,SoftConstants.BACKGAMMON_REDDICE_DY,SoftConstants.BLOB_BACKGAMMON_DICE_DW,SoftConstants.BLOB_BACKGAMMON_DICE_DH) || getParentForm().isRectDirty(SoftConstants.BACKGAMMON_REDDIE2_DX,SoftConstants.BACKGAMMON_REDDICE_DY,SoftConstants.BLOB_BACKGAMMON_DICE_DW,SoftConstants.BLOB_BACKGAMMON_DICE_DH);
		}	
	}

// ============================================================================
	void setCubeDirty() {
		// The rectangle marked depends on the current owner, so code that changes the owner marks
		// it both before and after the change.
		switch (m_doublingCubeOwner) {
		case 1:
			getParentForm().setRectDirty(SoftConstants.BACKGAMMON_CUBE_WHITE_DX,SoftConstants.BACKGAMMON_CUBE_WHITE_DY,SoftConstants.BLOB_BACKGAMMON_DICE_DW,SoftConstants.BLOB_BACKGAMMON_DICE_DH);
			break;
		case 2:
			getParentForm().setRectDirty(SoftConstants.BACKGAMMON_CUBE_RED_DX,SoftConstants.BACKGAMMON_CUBE_RED_DY,SoftConstants.BLOB_BACKGAMMON_DICE_DW,SoftConstants.BLOB_BACKGAMMON_DICE_DH);
			break;
		default:
			getParentForm().setRectDirty(SoftConstants.BACKGAMMON_CUBE_START_DX,SoftConstants.BACKGAMMON_CUBE_START_DY,SoftConstants.BLOB_BACKGAMMON_DICE_DW,SoftConstants.BLOB_BACKGAMMON_DICE_DH);
			break;
		}
	}

// ============================================================================
	boolean isCubeDirty() {
		switch (m_doublingCubeOwner) {
		case 1:
			return getParentForm().isRectDirty(SoftConstants.BACKGAMMON_CUBE_WHITE_DX,SoftConstants.BACKGAMMON_CUBE_WHITE_DY,SoftConstants.BLOB_BACKGAMMON_DICE_DW,SoftConstants.BLOB_BACKGAMMON_DICE_DH);
		case 2:
			return getParentForm().isRectDirty(SoftConstants.BACKGAMMON_CUBE_RED_DX,SoftConstants.BACKGAMMON_CUBE_RED_DY,SoftConstants.BLOB_BACKGAMMON_DICE_DW,SoftConstants.BLOB_BACKGAMMON_DICE_DH);
		default:
			return getParentForm().isRectDirty(SoftConstants.BACKGAMMON_CUBE_START_DX,SoftConstants.BACKGAMMON_CUBE_START_DY,SoftConstants.BLOB_BACKGAMMON_DICE_DW,SoftConstants.BLOB_BACKGAMMON_DICE_DH);
		}
	}

// ============================================================================
	boolean canIDouble(boolean isWhite) {
		// Doubling is allowed when the cube setting is on, the stake is below 64, and the cube is
		// centred or owned by the asking colour. For example, red asking while white owns the cube
		// at 8 gets false, and any request at 64 gets false.
		if (m_settings.backgammon.doublingCube) {
			if (m_doublingCubeValue >= 64) {
				return false;
			}
			switch (m_doublingCubeOwner) {
			case 0:
				return true;
			case 1:
				if (isWhite) {
					return true;
				}
				break;
			case 2:
				if (!isWhite) {
					return true;
				}
				break;
			}
		}
		return false;
	}

// ============================================================================
	boolean cubeIncludes(int posX, int posY) {
		// A centred cube can be hit by either side, while an owned cube responds only on its
		// owner's turn. The bounds are strict, so a position exactly on an edge misses.
		switch (m_doublingCubeOwner) {
		case 1:
			if (m_whitePlaying) {
				return posX > SoftConstants.BACKGAMMON_CUBE_WHITE_DX && posX < SoftConstants.BACKGAMMON_CUBE_WHITE_DX+SoftConstants.BLOB_BACKGAMMON_DICE_DW && posY > SoftConstants.BACKGAMMON_CUBE_WHITE_DY && posY < SoftConstants.BACKGAMMON_CUBE_WHITE_DY+SoftConstants.BLOB_BACKGAMMON_DICE_DH;
			}
			return false;
		case 2:
			if (!m_whitePlaying) {
				return posX > SoftConstants.BACKGAMMON_CUBE_RED_DX && posX < SoftConstants.BACKGAMMON_CUBE_RED_DX+SoftConstants.BLOB_BACKGAMMON_DICE_DW && posY > SoftConstants.BACKGAMMON_CUBE_RED_DY && posY < SoftConstants.BACKGAMMON_CUBE_RED_DY+SoftConstants.BLOB_BACKGAMMON_DICE_DH;
			}
			return false;
		default:
			return posX > SoftConstants.BACKGAMMON_CUBE_START_DX && posX < SoftConstants.BACKGAMMON_CUBE_START_DX+SoftConstants.BLOB_BACKGAMMON_DICE_DW && posY > SoftConstants.BACKGAMMON_CUBE_START_DY && posY < SoftConstants.BACKGAMMON_CUBE_START_DY+SoftConstants.BLOB_BACKGAMMON_DICE_DH;
		}
	}

// ============================================================================
	void doubleStakes(boolean redouble) {
		// An owned cube doubles its stake and moves to the other colour, while a redouble doubles
		// twice and keeps the owner. For example, if white owns 4, a double gives red 8 and a
		// redouble keeps white at 16. A centred cube keeps 2 (or becomes 4 on a redouble) and goes
		// to the side not on turn. setCubeDirty runs before and after so both the old and new
		// positions are repainted.
		switch (m_doublingCubeOwner) {
		case 1:
			setCubeDirty();
			m_doublingCubeValue*=2;
			if (redouble) {
				m_doublingCubeValue*=2;
			}
			else {
				m_doublingCubeOwner=2;
			}
			setCubeDirty();
			break;
		case 2:
			setCubeDirty();
			m_doublingCubeValue*=2;
			if (redouble) {
				m_doublingCubeValue*=2;
			}
			else {
				m_doublingCubeOwner=1;
			}
			setCubeDirty();
			break;
		default:
			setCubeDirty();
			if (redouble) {
				m_doublingCubeValue*=2;
			}
			if (m_whitePlaying) {
				m_doublingCubeOwner=2;
			}
			else {
				m_doublingCubeOwner=1;
			}
			setCubeDirty();
			break;
		}
	}

// ============================================================================
	void declineDoubles(boolean whiteDeclined) {
		// The declining colour loses: white declining sets 2 (red wins) and red declining sets 1.
		// didIWin then reports a win when that colour is on turn.
		m_forcedWin = whiteDeclined?2:1;
	}

// ============================================================================
	boolean diceIncludes(int posX, int posY) {
		// One rectangle covers both dice of the side to move, from the left edge of die 1 to the
		// right edge of die 2.
		return m_whitePlaying?posX > SoftConstants.BACKGAMMON_WHITEDIE1_DX && posX < SoftConstants.BACKGAMMON_WHITEDIE2_DX+SoftConstants.BLOB_BACKGAMMON_DICE_DW && posY > SoftConstants.BACKGAMMON_WHITEDICE_DY && posY < SoftConstants.BACKGAMMON_WHITEDICE_DY+SoftConstants.BLOB_BACKGAMMON_DICE_DH:posX > SoftConstants.BACKGAMMON_REDDIE1_DX && posX < SoftConstants.BACKGAMMON_REDDIE2_DX+SoftConstants.BLOB_BACKGAMMON_DICE_DW && posY > SoftConstants.BACKGAMMON_REDDICE_DY && posY < SoftConstants.BACKGAMMON_REDDICE_DY+SoftConstants.BLOB_BACKGAMMON_DICE_DH;
	}

// ============================================================================
	void rollDice(boolean autoroll) {
		// The shaker form is skipped only when the roll is automatic and the fast CPU setting is
		// on; in that case the dice area is just marked dirty.
		CAppGameCoreFormShaker pForm = null;
		if (!autoroll || !m_settings.fastCPU) {
			pForm = new CAppGameCoreFormShaker();
			m_pApp.m_uiManager.m_formSystem.initForm(1250,pForm,null);
		}
		if (m_whitePlaying) {
			m_whitePlaying = true;
			m_whiteDice2 = 0;
			m_whiteDice1 = 0;
			m_dice2Played = 0;
			m_dice1Played = 0;

			// Each die is set to CAWFTools.random(6)+1 before the shaker is started, so the fields
			// hold the final values while the animation is still showing them.
			m_whiteDice1 = CAWFTools.random(6)+1;
			m_whiteDice2 = CAWFTools.random(6)+1;
			if (autoroll && m_settings.fastCPU) {
				setDiceDirty(true);
			}
			else {
				pForm.m_shaker.init(true,true,false,m_whiteDice1,m_whiteDice2);
				pForm.setStartMovement(AppDefinesGameCore.FORMSHAKER_POSBOTTOM,autoroll);
			}
		}
		else {
			m_whitePlaying = false;
			m_redDice2 = 0;
			m_redDice1 = 0;
			m_dice2Played = 0;
			m_dice1Played = 0;

			m_redDice1 = CAWFTools.random(6)+1;
			m_redDice2 = CAWFTools.random(6)+1;
			if (autoroll && m_settings.fastCPU) {
				setDiceDirty(false);
			}
			else {
				pForm.m_shaker.init(true,true,true,m_redDice1,m_redDice2);
				pForm.setStartMovement(AppDefinesGameCore.FORMSHAKER_POSBOTTOM,autoroll);
			}
		}

		// Doubles allow two uses per die. Distances are signed so that point plus distance works
		// for both colours: red rolling 3 and 5 stores -3 and -5, so a red checker on 12 may land
		// on 9 or 7, and one on the red bar (24) on 21 or 19.
		m_numberOfTimesDiceShouldBePlayed = rolledDoubles()?2:1;
		m_dice1Distance = m_whitePlaying?m_whiteDice1:-m_redDice1;
		m_dice2Distance = m_whitePlaying?m_whiteDice2:-m_redDice2;

	}

// ============================================================================
	boolean rolledDoubles() {
		// Compares only the dice of the side to move.
		if (m_whitePlaying) {
			if (m_whiteDice1 == m_whiteDice2) {
				return true;
			}
		}
		else {
			if (m_redDice1 == m_redDice2) {
				return true;
			}
		}
		return false;
	}

// ============================================================================
	CAppGameBackGammonChecker getChecker(int ID) {
		// IDs below 15 are white; others map into the red array by ID%15, so 17 gives
		// m_redCheckers[2]. Callers must not pass -1, the value an empty point reports as its top
		// checker.
		return (ID<15)?m_whiteCheckers[ID]:m_redCheckers[ID%15];
	}


// ============================================================================
	boolean selectChecker(int posX, int posY) {
		// Picks up the mover's checker under (posX,posY): it is removed from its point or bar,
		// stored with its origin, and its valid destinations are highlighted. Returns false when
		// nothing eligible lies under the position.
		resetHint();
		// Keyboard selection calls with (0,0); the position is replaced by the centre of the top
		// checker on the highlighted bar or point, so the hit test below finds that checker.
		if ((m_pointHighlighted || m_barHighlighted) && posX == 0 && posY == 0) {
			if (m_barHighlighted) {
				if (m_whitePlaying) {
					posX = getChecker(m_whiteBar.getTopChecker()).getPosX()+SoftConstants.BLOB_BACKGAMMON_PIECE_DW/2;
					posY = getChecker(m_whiteBar.getTopChecker()).getPosY()+SoftConstants.BLOB_BACKGAMMON_PIECE_DH/2;
				}
				else {
					posX = getChecker(m_redBar.getTopChecker()).getPosX()+SoftConstants.BLOB_BACKGAMMON_PIECE_DW/2;
					posY = getChecker(m_redBar.getTopChecker()).getPosY()+SoftConstants.BLOB_BACKGAMMON_PIECE_DH/2;
				}
			}
			else {
				int tc = m_points[m_currentPoint].getTopChecker();
				if (tc == -1) { // check for no checkers on point
					return false;
				}
				posX = getChecker(tc).getPosX()+SoftConstants.BLOB_BACKGAMMON_PIECE_DW/2;
				posY = getChecker(tc).getPosY()+SoftConstants.BLOB_BACKGAMMON_PIECE_DH/2;
			}
		}
		for (int i=0; i < 15; i++) {
			if (m_whitePlaying) {
				if (m_whiteCheckers[i].includes(posX,posY)) {
					// While the mover has checkers on the bar, only the bar's top checker can be
					// picked up, which forces entering before any other move.
					if (m_whiteBar.isEmpty()) {  // is this checker on a point?
						for (int j=0; j < 24; j++) {
							// Only the top checker of a point may be lifted.
							if (m_points[j].isTopChecker(m_whiteCheckers[i].getID())) {  // must be top checker
								m_selectedChecker = m_whiteCheckers[i];
								m_selectedChecker.setSelected(true,posX,posY);
								m_selectedCheckerPoint = j;
								// The checker leaves its point at once; putCheckerBack or
								// releaseChecker must later add it somewhere.
								m_points[j].removeTopChecker();
								unhighlightCheckers();
								highlightMovesForSelectedChecker();
								return true;
							}
						}
					}
					else {
						if (m_whiteBar.isTopChecker(m_whiteCheckers[i].getID())) {  // must be on top of bar
							m_selectedChecker = m_whiteCheckers[i];
							m_selectedChecker.setSelected(true,posX,posY);
							m_selectedCheckerPoint = -1;
							m_whiteBar.removeTopChecker();
							unhighlightCheckers();
							highlightMovesForSelectedChecker();
							return true;
						}
					}
				}
			}
			else {
				if (m_redCheckers[i].includes(posX,posY)) {
					if (m_redBar.isEmpty()) {  // is this checker on a point?
						for (int j=0; j < 24; j++) {
							if (m_points[j].isTopChecker(m_redCheckers[i].getID())) {  // must be top checker
								m_selectedChecker = m_redCheckers[i];
								m_selectedChecker.setSelected(true,posX,posY);
								m_selectedCheckerPoint = j;
								m_points[j].removeTopChecker();
								unhighlightCheckers();
								highlightMovesForSelectedChecker();
								return true;
							}
						}
					}
					else {
						if (m_redBar.isTopChecker(m_redCheckers[i].getID())) {  // must be on top of bar
							m_selectedChecker = m_redCheckers[i];
							m_selectedChecker.setSelected(true,posX,posY);
							// The red bar is recorded as 24 so red's negative distances land on
							// points 23 down to 18.
							m_selectedCheckerPoint = 24;
							m_redBar.removeTopChecker();
							unhighlightCheckers();
							highlightMovesForSelectedChecker();
							return true;
						}
					}
				}
			}
		}
		return false;
	}

// ============================================================================
	void moveChecker(int posX, int posY) {
		// Drags the held checker to the pointer without animation.
		if (m_selectedChecker != null) {
			m_selectedChecker.moveToPosition(posX,posY,false);
		}
	}

// ============================================================================
	void putCheckerBack() {
		// Returns the held checker, with animation, to the origin recorded at pickup: -1 for the
		// white bar, 24 for the red bar, otherwise a point. It then refreshes the move and
		// movable-checker highlights.
		if (m_selectedChecker != null) {
			switch (m_selectedCheckerPoint) {
			case -1:
				m_whiteBar.addChecker(m_selectedChecker, true);
				break;
			case 24:
				m_redBar.addChecker(m_selectedChecker, true);
				break;
			default:
				if (m_selectedCheckerPoint >= 0 && m_selectedCheckerPoint < 24) {
					m_points[m_selectedCheckerPoint].addChecker(m_selectedChecker, true);
				}
				else {
					m_checkerInHand = false;
				}
				break;
			}
			m_selectedChecker.setSelected(false);
			m_selectedChecker = null;
			m_checkerInHand = false;
			unhighlightMoves();
			highlightMoveableCheckers();
		}
	}

// ============================================================================
	boolean releaseChecker(int posX, int posY) {
		// Tries to drop the held checker at (posX,posY), or, for a single click, at the first
		// valid destination found. Returns true once the checker has been placed and the turn
		// counters updated; false leaves it in hand or sends it back to its origin.
		if (m_selectedChecker == null) {
			return false;
		}
		// Working copies of the dice counters. They are written to the fields before each undo
		// push, so every saved header carries the counters of that step.
		int currentDice1Played = m_dice1Played;
		int currentDice2Played = m_dice2Played;
		boolean singleClick = m_selectedChecker.readyForSingleClick();
		// Without one-touch controls, a first quick click only marks the checker as in hand and
		// keeps it. The next release then drops it normally instead of auto-moving it.
		if (!m_settings.oneTouchControls) {
			if (m_checkerInHand) {
				m_checkerInHand = false;
				singleClick = false;
			}
			else {
				if (singleClick) {
					m_checkerInHand = true;
					return false;
				}
			}
		}

		// A keyboard drop at (0,0) becomes a spot just inside the highlighted home or point.
		// Points above 11 are nudged one pixel up and the others one pixel down.
		if ((m_pointHighlighted || m_homeHighlighted) && posX == 0 && posY == 0) {
			if (m_homeHighlighted) {
				if (m_whitePlaying) {
					posX = m_whiteHome.getPosX()+1;
					posY = m_whiteHome.getPosY()+1;
				}
				else {
					posX = m_redHome.getPosX()+1;
					posY = m_redHome.getPosY()+1;
				}
			}
			else {
				posX = m_points[m_currentPoint].getPosX()+1;
				posY = m_points[m_currentPoint].getPosY();
				if (m_currentPoint > 11) {
					posY--;
				}
				else {
					posY++;
				}
			}
		}
		int validMoveCheck;
		// Bearing off is considered only when allCheckersHome finds none of the mover's checkers
		// outside its home quarter.
		if (allCheckersHome()) {
			if (m_whitePlaying) {
				if (m_whiteHome.includes(posX,posY) || singleClick) {
					validMoveCheck = isValidBearingOffMove(m_selectedCheckerPoint);
					// A single click accepts only a one-die bear-off (result 1 or 2); moves that
					// need intermediate hops require a drag or a keyboard drop.
					if (validMoveCheck > 0 && (!singleClick || validMoveCheck < 3)) {
						if (singleClick) {
							m_pApp.m_audio.playSound(4004);
						}
						// Results 1 and 2 just count the die used. Results 3 and 10 to 40 first
						// hop the checker through each intermediate point. At each hop the checker
						// is added there and removed again, the undo state is pushed with from and
						// to filled in, the hit flag is cleared, and the origin advances to that
						// point, so undo steps back one hop at a time.
						switch (validMoveCheck) {
						case 1:
							currentDice1Played++;
							break;
						case 2:
							currentDice2Played++;
							break;
						case 3:
							// For a two-dice move, the die 1 point is the stop when it can take
							// the checker; otherwise the die 2 point is used. The other die is
							// then counted for the final step.
							if (m_points[m_selectedCheckerPoint+m_dice1Distance].canTake(m_selectedChecker)) {
								currentDice1Played++;
								m_checkerMoveToPoint = (m_selectedCheckerPoint+m_dice1Distance);
								m_points[m_checkerMoveToPoint].addChecker(m_selectedChecker, true);
								m_points[m_checkerMoveToPoint].removeTopChecker();
								m_pGameForm.undoPushState();
								m_hitABlot = false;
								m_selectedCheckerPoint += m_dice1Distance;
								m_dice1Played = currentDice1Played;
								m_dice2Played = currentDice2Played;
								currentDice2Played++;
							}
							else {
								currentDice2Played++;
								m_checkerMoveToPoint = (m_selectedCheckerPoint+m_dice2Distance);
								m_points[m_checkerMoveToPoint].addChecker(m_selectedChecker, true);
								m_points[m_checkerMoveToPoint].removeTopChecker();
								m_pGameForm.undoPushState();
								m_hitABlot = false;
								m_selectedCheckerPoint += m_dice2Distance;
								m_dice1Played = currentDice1Played;
								m_dice2Played = currentDice2Played;
								currentDice1Played++;
							}
							break;
						case 10:
							currentDice1Played++;
							m_checkerMoveToPoint = (m_selectedCheckerPoint+m_dice1Distance);
							m_points[m_checkerMoveToPoint].addChecker(m_selectedChecker, true);
							m_points[m_checkerMoveToPoint].removeTopChecker();
							m_pGameForm.undoPushState();
							m_hitABlot = false;
							m_selectedCheckerPoint += m_dice1Distance;
							m_dice1Played = currentDice1Played;
							m_dice2Played = currentDice2Played;
							currentDice1Played++;
							break;
						case 20:
							currentDice2Played++;
							m_checkerMoveToPoint = (m_selectedCheckerPoint+m_dice1Distance);
							m_points[m_checkerMoveToPoint].addChecker(m_selectedChecker, true);
							m_points[m_checkerMoveToPoint].removeTopChecker();
							m_pGameForm.undoPushState();
							m_hitABlot = false;
							m_selectedCheckerPoint += m_dice1Distance;
							m_dice1Played = currentDice1Played;
							m_dice2Played = currentDice2Played;
							currentDice2Played++;
							break;
						// Three uses of a doubled die: two hops, then the final step. Starting
						// from 0 and 0, the counters become 1 and 1 after the hops and the smaller
						// is set to 2, giving three uses. Starting from 1 and 0, they become 2 and
						// 1, and the else branch sets the second to 2, again giving three new
						// uses.
						case 30:
							currentDice1Played++;
							m_checkerMoveToPoint = (m_selectedCheckerPoint+m_dice1Distance);
							m_points[m_checkerMoveToPoint].addChecker(m_selectedChecker, true);
							m_points[m_checkerMoveToPoint].removeTopChecker();
							m_pGameForm.undoPushState();
							m_hitABlot = false;
							m_selectedCheckerPoint += m_dice1Distance;
							m_dice1Played = currentDice1Played;
							m_dice2Played = currentDice2Played;
							currentDice2Played++;
							m_checkerMoveToPoint = (m_selectedCheckerPoint+m_dice1Distance);
							m_points[m_checkerMoveToPoint].addChecker(m_selectedChecker, true);
							m_points[m_checkerMoveToPoint].removeTopChecker();
							m_pGameForm.undoPushState();
							m_hitABlot = false;
							m_selectedCheckerPoint += m_dice1Distance;
							m_dice1Played = currentDice1Played;
							m_dice2Played = currentDice2Played;
							if (currentDice1Played < 2) {
								currentDice1Played = 2;
							}
							else {
								currentDice2Played = 2;
							}
							break;
						// Four uses from unused dice: hops at one, two and three die distances.
						// The counters go 1,0 then 2,0 then 2,1 and end at 2 and 2.
						case 40:
							currentDice1Played++;
							m_checkerMoveToPoint = (m_selectedCheckerPoint+m_dice1Distance);
							m_points[m_checkerMoveToPoint].addChecker(m_selectedChecker, true);
							m_points[m_checkerMoveToPoint].removeTopChecker();
							m_pGameForm.undoPushState();
							m_hitABlot = false;
							m_selectedCheckerPoint += m_dice1Distance;
							m_checkerMoveToPoint = (m_selectedCheckerPoint+m_dice1Distance);
							m_dice1Played = currentDice1Played;
							m_dice2Played = currentDice2Played;
							currentDice1Played++;
							m_points[m_checkerMoveToPoint].addChecker(m_selectedChecker, true);
							m_points[m_checkerMoveToPoint].removeTopChecker();
							m_pGameForm.undoPushState();
							m_hitABlot = false;
							m_selectedCheckerPoint += m_dice1Distance;
							m_checkerMoveToPoint = (m_selectedCheckerPoint+m_dice1Distance);
							m_dice1Played = currentDice1Played;
							m_dice2Played = currentDice2Played;
							currentDice2Played++;
							m_points[m_checkerMoveToPoint].addChecker(m_selectedChecker, true);
							m_points[m_checkerMoveToPoint].removeTopChecker();
							m_pGameForm.undoPushState();
							m_hitABlot = false;
							m_selectedCheckerPoint += m_dice1Distance;
							m_dice1Played = currentDice1Played;
							m_dice2Played = currentDice2Played;
							currentDice2Played++;
							break;
						}
						// Final step: the checker goes into the white home and gets its own undo
						// push with destination 24. The destination marker then returns to -1.
						setDiceDirty(m_whitePlaying);
						m_whiteHome.addChecker(m_selectedChecker, true);
						m_checkerMoveToPoint = 24;
						m_pGameForm.undoPushState();
						m_checkerMoveToPoint = -1;
						m_hitABlot = false;
						m_selectedChecker.setSelected(false,m_selectedChecker.getPosX(),m_selectedChecker.getPosY());
						m_selectedChecker = null;
						m_dice1Played = currentDice1Played;
						m_dice2Played = currentDice2Played;
						unhighlightMoves();
						highlightMoveableCheckers();
						return true;
					}
				}
			}
			else {
				// Red bears off the same way into its own home, and the final push records
				// destination 25.
				if (m_redHome.includes(posX,posY) || singleClick) {
					validMoveCheck = isValidBearingOffMove(m_selectedCheckerPoint);
					if (validMoveCheck > 0 && (!singleClick || validMoveCheck < 3)) {
						if (singleClick) {
							m_pApp.m_audio.playSound(4004);
						}
						switch (validMoveCheck) {
						case 1:
							currentDice1Played++;
							break;
						case 2:
							currentDice2Played++;
							break;
						case 3:
							if (m_points[m_selectedCheckerPoint+m_dice1Distance].canTake(m_selectedChecker)) {
								currentDice1Played++;
								m_checkerMoveToPoint = (m_selectedCheckerPoint+m_dice1Distance);
								m_points[m_checkerMoveToPoint].addChecker(m_selectedChecker, true);
								m_points[m_checkerMoveToPoint].removeTopChecker();
								m_pGameForm.undoPushState();
								m_hitABlot = false;
								m_selectedCheckerPoint += m_dice1Distance;
								m_dice1Played = currentDice1Played;
								m_dice2Played = currentDice2Played;
								currentDice2Played++;
							}
							else {
								currentDice2Played++;
								m_checkerMoveToPoint = (m_selectedCheckerPoint+m_dice2Distance);
								m_points[m_checkerMoveToPoint].addChecker(m_selectedChecker, true);
								m_points[m_checkerMoveToPoint].removeTopChecker();
								m_pGameForm.undoPushState();
								m_hitABlot = false;
								m_selectedCheckerPoint += m_dice2Distance;
								m_dice1Played = currentDice1Played;
								m_dice2Played = currentDice2Played;
								currentDice1Played++;
							}
							break;
						case 10:
							currentDice1Played++;
							m_checkerMoveToPoint = (m_selectedCheckerPoint+m_dice1Distance);
							m_points[m_checkerMoveToPoint].addChecker(m_selectedChecker, true);
							m_points[m_checkerMoveToPoint].removeTopChecker();
							m_pGameForm.undoPushState();
							m_hitABlot = false;
							m_selectedCheckerPoint += m_dice1Distance;
							m_dice1Played = currentDice1Played;
							m_dice2Played = currentDice2Played;
							currentDice1Played++;
							break;
						case 20:
							currentDice2Played++;
							m_checkerMoveToPoint = (m_selectedCheckerPoint+m_dice1Distance);
							m_points[m_checkerMoveToPoint].addChecker(m_selectedChecker, true);
							m_points[m_checkerMoveToPoint].removeTopChecker();
							m_pGameForm.undoPushState();
							m_hitABlot = false;
							m_selectedCheckerPoint += m_dice1Distance;
							m_dice1Played = currentDice1Played;
							m_dice2Played = currentDice2Played;
							currentDice2Played++;
							break;
						case 30:
							currentDice1Played++;
							m_checkerMoveToPoint = (m_selectedCheckerPoint+m_dice1Distance);
							m_points[m_checkerMoveToPoint].addChecker(m_selectedChecker, true);
							m_points[m_checkerMoveToPoint].removeTopChecker();
							m_pGameForm.undoPushState();
							m_hitABlot = false;
							m_selectedCheckerPoint += m_dice1Distance;
							m_checkerMoveToPoint = (m_selectedCheckerPoint+m_dice1Distance);
							m_dice1Played = currentDice1Played;
							m_dice2Played = currentDice2Played;
							currentDice2Played++;
							m_points[m_checkerMoveToPoint].addChecker(m_selectedChecker, true);
							m_points[m_checkerMoveToPoint].removeTopChecker();
							m_pGameForm.undoPushState();
							m_hitABlot = false;
							m_selectedCheckerPoint += m_dice1Distance;
							m_dice1Played = currentDice1Played;
							m_dice2Played = currentDice2Played;
							if (currentDice1Played < 2) {
								currentDice1Played = 2;
							}
							else {
								currentDice2Played = 2;
							}
							break;
						case 40:
							currentDice1Played++;
							m_checkerMoveToPoint = (m_selectedCheckerPoint+m_dice1Distance);
							m_points[m_checkerMoveToPoint].addChecker(m_selectedChecker, true);
							m_points[m_checkerMoveToPoint].removeTopChecker();
							m_pGameForm.undoPushState();
							m_hitABlot = false;
							m_selectedCheckerPoint += m_dice1Distance;
							m_checkerMoveToPoint = (m_selectedCheckerPoint+m_dice1Distance);
							m_dice1Played = currentDice1Played;
							m_dice2Played = currentDice2Played;
							currentDice1Played++;
							m_points[m_checkerMoveToPoint].addChecker(m_selectedChecker, true);
							m_points[m_checkerMoveToPoint].removeTopChecker();
							m_pGameForm.undoPushState();
							m_hitABlot = false;
							m_selectedCheckerPoint += m_dice1Distance;
							m_checkerMoveToPoint = (m_selectedCheckerPoint+m_dice1Distance);
							m_dice1Played = currentDice1Played;
							m_dice2Played = currentDice2Played;
							currentDice2Played++;
							m_points[m_checkerMoveToPoint].addChecker(m_selectedChecker, true);
							m_points[m_checkerMoveToPoint].removeTopChecker();
							m_pGameForm.undoPushState();
							m_hitABlot = false;
							m_selectedCheckerPoint += m_dice1Distance;
							m_dice1Played = currentDice1Played;
							m_dice2Played = currentDice2Played;
							currentDice2Played++;
							break;
						}
						setDiceDirty(m_whitePlaying);
						m_redHome.addChecker(m_selectedChecker, true);
						m_checkerMoveToPoint = 25;
						m_pGameForm.undoPushState();
						m_checkerMoveToPoint = -1;
						m_hitABlot = false;
						m_selectedChecker.setSelected(false,m_selectedChecker.getPosX(),m_selectedChecker.getPosY());
						m_selectedChecker = null;
						m_dice1Played = currentDice1Played;
						m_dice2Played = currentDice2Played;
						unhighlightMoves();
						highlightMoveableCheckers();
						return true;
					}
				}
			}
		}
		// Points are tried from the far end of the mover's path: white from 23 down, red from 0
		// up. On a single click, the first valid point in this order is taken.
		for (int i=0; i < 24; i++) {
			int pointNumber;
			if (m_whitePlaying) {
				pointNumber = 23-i;
			}
			else {
				pointNumber = i;
			}
			if (m_points[pointNumber].includes(posX,posY) || singleClick) {
				// The origin itself is never a destination, and the point must accept the checker.
				if (m_points[pointNumber].canTake(m_selectedChecker) && pointNumber != m_selectedCheckerPoint) {
					validMoveCheck = isValidMove(m_selectedCheckerPoint,pointNumber);
					if (validMoveCheck > 0 && (!singleClick || validMoveCheck < 3)) {
						switch (validMoveCheck) {
						case 1:
							currentDice1Played++;
							break;
						case 2:
							currentDice2Played++;
							break;
						case 3:
							if (m_points[m_selectedCheckerPoint+m_dice1Distance].canTake(m_selectedChecker)) {
								currentDice1Played++;
								m_checkerMoveToPoint = (m_selectedCheckerPoint+m_dice1Distance);
								m_points[m_checkerMoveToPoint].addChecker(m_selectedChecker, true);
								m_points[m_checkerMoveToPoint].removeTopChecker();
								m_pGameForm.undoPushState();
								m_hitABlot = false;
								m_selectedCheckerPoint += m_dice1Distance;
								m_dice1Played = currentDice1Played;
								m_dice2Played = currentDice2Played;
								currentDice2Played++;
							}
							else {
								currentDice2Played++;
								m_checkerMoveToPoint = (m_selectedCheckerPoint+m_dice2Distance);
								m_points[m_checkerMoveToPoint].addChecker(m_selectedChecker, true);
								m_points[m_checkerMoveToPoint].removeTopChecker();
								m_pGameForm.undoPushState();
								m_hitABlot = false;
								m_selectedCheckerPoint += m_dice2Distance;
								m_dice1Played = currentDice1Played;
								m_dice2Played = currentDice2Played;
								currentDice1Played++;
							}
							break;
						case 10:
							currentDice1Played++;
							m_checkerMoveToPoint = (m_selectedCheckerPoint+m_dice1Distance);
							m_points[m_checkerMoveToPoint].addChecker(m_selectedChecker, true);
							m_points[m_checkerMoveToPoint].removeTopChecker();
							m_pGameForm.undoPushState();
							m_hitABlot = false;
							m_selectedCheckerPoint += m_dice1Distance;
							m_dice1Played = currentDice1Played;
							m_dice2Played = currentDice2Played;
							currentDice1Played++;
							break;
						case 20:
							currentDice2Played++;
							m_checkerMoveToPoint = (m_selectedCheckerPoint+m_dice1Distance);
							m_points[m_checkerMoveToPoint].addChecker(m_selectedChecker, true);
							m_points[m_checkerMoveToPoint].removeTopChecker();
							m_pGameForm.undoPushState();
							m_hitABlot = false;
							m_selectedCheckerPoint += m_dice1Distance;
							m_dice1Played = currentDice1Played;
							m_dice2Played = currentDice2Played;
							currentDice2Played++;
							break;
						case 30:
							currentDice1Played++;
							m_checkerMoveToPoint = (m_selectedCheckerPoint+m_dice1Distance);
							m_points[m_checkerMoveToPoint].addChecker(m_selectedChecker, true);
							m_points[m_checkerMoveToPoint].removeTopChecker();
							m_pGameForm.undoPushState();
							m_hitABlot = false;
							m_selectedCheckerPoint += m_dice1Distance;
							m_checkerMoveToPoint = (m_selectedCheckerPoint+m_dice1Distance);
							m_dice1Played = currentDice1Played;
							m_dice2Played = currentDice2Played;
							currentDice2Played++;
							m_points[m_checkerMoveToPoint].addChecker(m_selectedChecker, true);
							m_points[m_checkerMoveToPoint].removeTopChecker();
							m_pGameForm.undoPushState();
							m_hitABlot = false;
							m_selectedCheckerPoint += m_dice1Distance;
							m_dice1Played = currentDice1Played;
							m_dice2Played = currentDice2Played;
							if (currentDice1Played < 2) {
								currentDice1Played = 2;
							}
							else {
								currentDice2Played = 2;
							}
							break;
						case 40:
							currentDice1Played++;
							m_checkerMoveToPoint = (m_selectedCheckerPoint+m_dice1Distance);
							m_points[m_checkerMoveToPoint].addChecker(m_selectedChecker, true);
							m_points[m_checkerMoveToPoint].removeTopChecker();
							m_pGameForm.undoPushState();
							m_hitABlot = false;
							m_selectedCheckerPoint += m_dice1Distance;
							m_checkerMoveToPoint = (m_selectedCheckerPoint+m_dice1Distance);
							m_dice1Played = currentDice1Played;
							m_dice2Played = currentDice2Played;
							currentDice1Played++;
							m_points[m_checkerMoveToPoint].addChecker(m_selectedChecker, true);
							m_points[m_checkerMoveToPoint].removeTopChecker();
							m_pGameForm.undoPushState();
							m_hitABlot = false;
							m_selectedCheckerPoint += m_dice1Distance;
							m_checkerMoveToPoint = (m_selectedCheckerPoint+m_dice1Distance);
							m_dice1Played = currentDice1Played;
							m_dice2Played = currentDice2Played;
							currentDice2Played++;
							m_points[m_checkerMoveToPoint].addChecker(m_selectedChecker, true);
							m_points[m_checkerMoveToPoint].removeTopChecker();
							m_pGameForm.undoPushState();
							m_hitABlot = false;
							m_selectedCheckerPoint += m_dice1Distance;
							m_dice1Played = currentDice1Played;
							m_dice2Played = currentDice2Played;
							currentDice2Played++;
							break;
						}
						setDiceDirty(m_whitePlaying);
						// The checker is placed tentatively and the counters stored, so
						// rollsLeftToUse and validMoveRemaining see the position after this move.
						m_points[pointNumber].addChecker(m_selectedChecker, true);
						m_dice1Played = currentDice1Played;
						m_dice2Played = currentDice2Played;
						// The drop is kept if the roll was doubles, no dice remain, another move
						// is still possible, or the higher die was used. Otherwise the placement
						// is lifted, a single-die counter is given back, and the scan continues
						// with the next point. For example, if white has 2 and 6, plays the 2, and
						// then nothing else can move, the move is undone when this same checker
						// could have played the 6.
						if (rolledDoubles() || !rollsLeftToUse() || validMoveRemaining() || usedHigherDice(validMoveCheck)) {
							if (singleClick) {
								m_pApp.m_audio.playSound(4004);
							}
							// The undo header for this final step names the chosen point as
							// destination.
							m_checkerMoveToPoint = pointNumber;
							m_pGameForm.undoPushState();
							m_checkerMoveToPoint = -1;
							m_hitABlot = false;
							m_selectedChecker.setSelected(false,m_selectedChecker.getPosX(),m_selectedChecker.getPosY());
							m_selectedChecker = null;
							m_dice1Played = currentDice1Played;
							m_dice2Played = currentDice2Played;
							unhighlightMoves();
							highlightMoveableCheckers();
							return true;
						}
						else {
							m_points[pointNumber].removeTopChecker();
							if (validMoveCheck == 1) {
								currentDice1Played--;
							}
							if (validMoveCheck == 2) {
								currentDice2Played--;
							}
							m_dice1Played = currentDice1Played;
							m_dice2Played = currentDice2Played;
						}
					}
				}
			}
		}

		// No point accepted the checker, so it goes back to its origin and false is returned.
		switch (m_selectedCheckerPoint) {
		case -1:
			m_whiteBar.addChecker(m_selectedChecker, true);
			break;
		case 24:
			m_redBar.addChecker(m_selectedChecker, true);
			break;
		default:
			if (m_selectedCheckerPoint >= 0 && m_selectedCheckerPoint < 24) {
				m_points[m_selectedCheckerPoint].addChecker(m_selectedChecker, true);
			}
			break;
		}
		m_selectedChecker.setSelected(false,m_selectedChecker.getPosX(),m_selectedChecker.getPosY());
		m_selectedChecker = null;
		unhighlightMoves();
		highlightMoveableCheckers();

		return false;
	}

// ============================================================================
	void highlightDice(boolean highlight) {
		// Dice, cube, point, bar and home highlights are mutually exclusive: turning one on clears
		// the others and marks the cleared areas for redraw.
		setDiceDirty(m_whitePlaying);
		if (highlight) {
			m_diceHighlighted = true;
			if (m_cubeHighlighted) {
				setCubeDirty();
				m_cubeHighlighted = false;
			}
			if (m_pointHighlighted) {
				m_points[m_currentPoint].setHighlighted(false);
				m_pointHighlighted = false;
			}
			if (m_barHighlighted) {
				m_whiteBar.setHighlighted(false);
				m_redBar.setHighlighted(false);
				m_barHighlighted = false;
			}
			if (m_homeHighlighted) {
				m_whiteHome.setHighlighted(false);
				m_redHome.setHighlighted(false);
				m_homeHighlighted = false;
			}
		}
		else {
			m_diceHighlighted = false;
		}
	}

// ============================================================================
	void highlightCube(boolean highlight) {
		setCubeDirty();
		if (highlight) {
			m_cubeHighlighted = true;
			if (m_diceHighlighted) {
				setDiceDirty(m_whitePlaying);
				m_diceHighlighted = false;
			}
			if (m_pointHighlighted) {
				m_points[m_currentPoint].setHighlighted(false);
				m_pointHighlighted = false;
			}
			if (m_barHighlighted) {
				m_whiteBar.setHighlighted(false);
				m_redBar.setHighlighted(false);
				m_barHighlighted = false;
			}
			if (m_homeHighlighted) {
				m_whiteHome.setHighlighted(false);
				m_redHome.setHighlighted(false);
				m_homeHighlighted = false;
			}
		}
		else {
			m_cubeHighlighted = false;
		}
	}

// ============================================================================
	void highlightPoint(boolean highlight) {
		// The point under the keyboard cursor m_currentPoint is updated first, whether the
		// highlight is being turned on or off.
		m_points[m_currentPoint].setHighlighted(highlight);
		if (highlight) {
			m_pointHighlighted = true;
			if (m_diceHighlighted) {
				setDiceDirty(m_whitePlaying);
				m_diceHighlighted = false;
			}
			if (m_cubeHighlighted) {
				setCubeDirty();
				m_cubeHighlighted = false;
			}
			if (m_barHighlighted) {
				m_whiteBar.setHighlighted(false);
				m_redBar.setHighlighted(false);
				m_barHighlighted = false;
			}
			if (m_homeHighlighted) {
				m_whiteHome.setHighlighted(false);
				m_redHome.setHighlighted(false);
				m_homeHighlighted = false;
			}
		}
		else {
			m_pointHighlighted = false;
		}
	}

// ============================================================================
	void unhighlightAll() {
		// Clears whichever keyboard highlight is active without choosing a new one.
		if (m_pointHighlighted) {
			m_points[m_currentPoint].setHighlighted(false);
			m_pointHighlighted = false;
		}
		if (m_diceHighlighted) {
			setDiceDirty(m_whitePlaying);
			m_diceHighlighted = false;
		}
		if (m_cubeHighlighted) {
			setCubeDirty();
			m_cubeHighlighted = false;
		}
		if (m_barHighlighted) {
			m_whiteBar.setHighlighted(false);
			m_redBar.setHighlighted(false);
			m_barHighlighted = false;
		}
		if (m_homeHighlighted) {
			m_whiteHome.setHighlighted(false);
			m_redHome.setHighlighted(false);
			m_homeHighlighted = false;
		}
	}

// ============================================================================
	void moveDiceHighlight() {
		CAppGameBackGammonPlayer currentPlayer = (CAppGameBackGammonPlayer) ((CAppGameBackGammonForm)m_pGameForm).getCurrentPlayer();
		((CAppGameBackGammonForm)m_pGameForm).getOtherPlayer();
		// Alternates keyboard focus between the dice and the cube.
		if (m_diceHighlighted) {
			highlightCube(true);
		}
		else {
			highlightDice(true);
		}
	}

// ============================================================================
//  directions are the key codes 57345-57348
	void movePointHighlight(int direction) {
		// Nothing moves while the bar is highlighted, no checker is in hand and the mover still
		// has checkers on the bar, so focus stays on the bar until it is entered.
		if (!m_barHighlighted || m_selectedChecker != null || ((!m_whitePlaying || m_whiteBar.getNumberOfCheckers() <= 0) && (m_whitePlaying || m_redBar.getNumberOfCheckers() <= 0))) {	// cancel out stupid stuff
			// Leaving a highlighted home puts the cursor on the nearest home point, 23 for white
			// or 0 for red, whatever the direction.
			if (m_homeHighlighted) {
				m_homeHighlighted = false;
				if (m_whitePlaying) {
					m_whiteHome.setHighlighted(false);
					m_currentPoint = 23;
				}
				else {
					m_redHome.setHighlighted(false);
					m_currentPoint = 0;
				}
				m_points[m_currentPoint].setHighlighted(true);
				m_pointHighlighted = true;
			}
			else {
				if (m_barHighlighted) {
					m_barHighlighted = false;
					m_whiteBar.setHighlighted(false);
					m_redBar.setHighlighted(false);
				}
				if (m_pointHighlighted) {
					m_points[m_currentPoint].setHighlighted(false);
				}
				// With no checker in hand and checkers on the mover's bar, focus jumps to the bar
				// instead of a point.
				if (m_selectedChecker == null) {
					if (m_whitePlaying && !m_whiteBar.isEmpty()) {
						m_barHighlighted = true;
						m_whiteBar.setHighlighted(true);
						return;
					}
					if (!m_whitePlaying && !m_redBar.isEmpty()) {
						m_barHighlighted = true;
						m_redBar.setHighlighted(true);
						return;
					}
				}
				// Key 57347 on points 0 to 11 and key 57348 on points 12 to 23 step the index up;
				// the other of these two keys steps it down. Each row wraps at its ends (11 to 0,
				// 23 to 12, and back). The exception is when the mover could bear off with a
				// checker in hand: stepping off 11 or 0 then reaches the red home, and off 23 or
				// 12 the white home.
				if ((direction == 57347 && m_currentPoint < 12) || (direction == 57348 && m_currentPoint >= 12)) {
					if (m_currentPoint == 11) {
						if (!m_whitePlaying && allCheckersHome() && m_checkerInHand) {
							m_homeHighlighted = true;
							m_redHome.setHighlighted(true);
							return;
						}
						m_currentPoint = 0;
					}
					else {
						if (m_currentPoint == 23) {
							if (m_whitePlaying && allCheckersHome() && m_checkerInHand) {
								m_homeHighlighted = true;
								m_whiteHome.setHighlighted(true);
								return;
							}
							m_currentPoint = 12;
						}
						else {
							m_currentPoint++;
						}
					}
				}
				else {
					if (direction == 57347 || direction == 57348) {
						if (m_currentPoint == 0) {
							if (!m_whitePlaying && allCheckersHome() && m_checkerInHand) {
								m_homeHighlighted = true;
								m_redHome.setHighlighted(true);
								return;
							}
							m_currentPoint = 11;
						}
						else {
							if (m_currentPoint == 12) {
								if (m_whitePlaying && allCheckersHome() && m_checkerInHand) {
									m_homeHighlighted = true;
									m_whiteHome.setHighlighted(true);
									return;
								}
								m_currentPoint = 23;
							}
							else {
								m_currentPoint--;
							}
						}
					}
					else {
						// Keys 57345 and 57346 jump across to the mirrored point 23 minus the
						// index, for example from 5 to 18.
						m_currentPoint = 23 - m_currentPoint;
					}
				}
				m_points[m_currentPoint].setHighlighted(true);
				m_pointHighlighted = true;
			}
		}	//cancel out
	}

// ============================================================================
	void moveValidPointHighlight(int direction) {
		// Moves the keyboard cursor in the given direction until it reaches a usable point. With a
		// checker in hand that is a legal destination; otherwise it is a point topped by one of
		// the mover's checkers. Each step goes through movePointHighlight, with the same bar rule
		// as there.
		if (!m_barHighlighted || m_selectedChecker != null || ((!m_whitePlaying || m_whiteBar.getNumberOfCheckers() <= 0) && (m_whitePlaying || m_redBar.getNumberOfCheckers() <= 0))) {	//cancel
			if (m_barHighlighted) {
				m_barHighlighted = false;
				m_whiteBar.setHighlighted(false);
				m_redBar.setHighlighted(false);
			}
			if (m_pointHighlighted) {
				m_pointHighlighted = false;
				m_points[m_currentPoint].setHighlighted(false);
			}
			if (m_homeHighlighted) {
				if (m_whitePlaying) {
					m_whiteHome.setHighlighted(false);
				}
				else {
					m_redHome.setHighlighted(false);
				}
			}
			if (m_selectedChecker == null) {
				if (m_whitePlaying && !m_whiteBar.isEmpty()) {
					m_barHighlighted = true;
					m_whiteBar.setHighlighted(true);
					return;
				}
				if (!m_whitePlaying && !m_redBar.isEmpty()) {
					m_barHighlighted = true;
					m_redBar.setHighlighted(true);
					return;
				}
			}

			// The starting home flag, point and selection are saved because the search overwrites
			// them.
			boolean homeHighlighted = m_homeHighlighted;
			int startPoint = m_currentPoint;
			int outsideCounter = 0;
			int counter = 0;
			int lengthToCheck = 1;
			boolean validPointFound = false;
			CAppGameBackGammonChecker selectedChecker = m_selectedChecker;
			int selectedCheckerPoint = m_selectedCheckerPoint;
			// Row keys test up to 11 steps per round; the other keys test one step.
			if (direction == 57347 || direction == 57348) {
				lengthToCheck = 11;
			}
			// Runs up to 14 rounds. Each round scans along the direction; if nothing suits, it
			// steps once sideways (57345 by 57347, 57346 by 57348, 57347 by 57346, 57348 by 57345)
			// and tests that point with a stricter check that accepts only a die 1 move.
			while (!validPointFound && outsideCounter <= 13) {
				outsideCounter++;
				while (!validPointFound && counter < lengthToCheck) {
					counter++;
					movePointHighlight(direction);
					// With a checker in hand, the origin itself also counts, so the cursor can
					// return there to put the checker back.
					if (m_checkerInHand) {
						if (m_homeHighlighted) {
							if (isValidBearingOffMove(selectedCheckerPoint) != 0) {
								validPointFound = true;
							}
							else {
								validPointFound = false;
							}
						}
						else {
							if ((m_points[m_currentPoint].canTake(m_selectedChecker) && isValidMove(selectedCheckerPoint, m_currentPoint) != 0) || m_currentPoint == selectedCheckerPoint) {
								validPointFound = true;
							}
							else {
								validPointFound = false;
							}
						}
					}
					else {
						// Without a checker in hand, the scan stores each candidate in
						// m_selectedChecker and m_selectedCheckerPoint; both are restored after
						// the loop.
						if (m_points[m_currentPoint].getNumberOfCheckers() > 0) {
							m_selectedChecker = getChecker(m_points[m_currentPoint].getTopChecker());
							if (m_selectedChecker.isWhite() == m_whitePlaying) {
								m_selectedCheckerPoint = m_currentPoint;
								validPointFound = true;
							}
						}
					}
				}
				if (!validPointFound) {
					counter = 0;
					switch (direction) {
					case 57345:
						movePointHighlight(57347);
						break;
					case 57346:
						movePointHighlight(57348);
						break;
					case 57347:
						movePointHighlight(57346);
						break;
					case 57348:
						movePointHighlight(57345);
						break;
					}
					if (m_checkerInHand) {
						if (m_homeHighlighted) {
							if (isValidBearingOffMove(selectedCheckerPoint) == 1) {
								validPointFound = true;
							}
							else {
								validPointFound = false;
							}
						}
						else {
							if (m_points[m_currentPoint].canTake(m_selectedChecker) && isValidMove(selectedCheckerPoint, m_currentPoint) == 1) {
								validPointFound = true;
							}
							else {
								validPointFound = false;
							}
						}
					}
					else {
						if (m_points[m_currentPoint].getNumberOfCheckers() > 0) {
							m_selectedChecker = getChecker(m_points[m_currentPoint].getTopChecker());
							if (m_selectedChecker.isWhite() == m_whitePlaying) {
								m_selectedCheckerPoint = m_currentPoint;
								validPointFound = true;
							}
						}
					}
				}
			}
			// The real selection is restored before the final highlight is chosen.
			m_selectedChecker = selectedChecker;
			m_selectedCheckerPoint = selectedCheckerPoint;
			m_points[m_currentPoint].setHighlighted(false);
			m_pointHighlighted = false;
			// If the search ended before 13 rounds, the found point is highlighted unless the
			// search stopped on a home. Otherwise the earlier state returns: the home highlight if
			// the search started there, else the start point.
			if (outsideCounter < 13) {
				if (!m_homeHighlighted) {
					m_points[m_currentPoint].setHighlighted(true);
					m_pointHighlighted = true;
				}
			}
			else {
				if (homeHighlighted) {
					if (m_whitePlaying) {
						m_whiteHome.setHighlighted(true);
					}
					else {
						m_redHome.setHighlighted(true);
					}
					m_homeHighlighted = true;
				}
				else {
					if (m_homeHighlighted) {
						m_homeHighlighted = false;
						if (m_whitePlaying) {
							m_whiteHome.setHighlighted(false);
						}
						else {
							m_redHome.setHighlighted(false);
						}
					}
					m_currentPoint = startPoint;
					m_points[m_currentPoint].setHighlighted(true);
					m_pointHighlighted = true;
				}
			}
		}	// cancel out
	}	// routine: moveValidPointHighlight

// ============================================================================
	void moveCheckerToBar(int ID, boolean animate) {
		// Plays the hit sound and sends the checker to the waiting colour's bar. m_hitABlot then
		// goes into the next undo header, so restoreUndoBoard can return the checker to its point.
		m_pApp.m_audio.playSound(4024,0);
		if (m_whitePlaying) {
			m_redBar.addChecker(getChecker(ID),animate);
		}
		else {
			m_whiteBar.addChecker(getChecker(ID),animate);
		}
		m_hitABlot = true;
	}

// ============================================================================
	int isValidMove(int startPoint, int endPoint) { // 0-invalid; 1-dice1; 2-dice2; 3-both dice; 10/20/30/40-doubles played two, two, three or four times
		// Codes are checked in order, so a single-die match wins over a combination. White example
		// with 3 and 5 from point 2: end 5 gives 1, end 7 gives 2, and end 10 gives 3 if point 5
		// or 7 can take the checker. From the white bar (-1), a 3 ends on 2.
		if (m_whitePlaying) {
			if (startPoint < endPoint) {
				int distance = endPoint - startPoint;
				if (m_dice1Played < m_numberOfTimesDiceShouldBePlayed && distance == m_whiteDice1) {
					return 1;
				}
				if (m_dice2Played < m_numberOfTimesDiceShouldBePlayed && distance == m_whiteDice2) {
					return 2;
				}
				if (m_dice1Played < m_numberOfTimesDiceShouldBePlayed && m_dice2Played < m_numberOfTimesDiceShouldBePlayed && distance == (m_whiteDice1+m_whiteDice2) && (m_points[m_whiteDice1+startPoint].canTake(m_selectedChecker) || m_points[m_whiteDice2+startPoint].canTake(m_selectedChecker))) {
					return 3;
				}
				// With 4-4 from point 1, point 5 gives 1, and point 9 gives 3 while both dice have
				// uses left. Point 9 gives 20 only after die 1 is used up, and 10 only after die 2
				// is. Point 13 gives 30 after at most one use, and point 17 gives 40 only with no
				// use. Every intermediate point must accept the checker.
				if (m_numberOfTimesDiceShouldBePlayed == 2) {
					if (m_dice1Played == 0 && distance == m_whiteDice1 * 2 && m_points[m_whiteDice1+startPoint].canTake(m_selectedChecker)) {
						return 10;
					}
					if (m_dice2Played == 0 && distance == m_whiteDice2 * 2 && m_points[m_whiteDice1+startPoint].canTake(m_selectedChecker)) {
						return 20;
					}
					if (m_dice1Played + m_dice2Played <= 1 && distance == m_whiteDice1 * 3 && m_points[m_whiteDice1+startPoint].canTake(m_selectedChecker) && m_points[(m_whiteDice1*2)+startPoint].canTake(m_selectedChecker)) {
						return 30;
					}
					if (m_dice1Played + m_dice2Played == 0 && distance == m_whiteDice1 * 4 && m_points[m_whiteDice1+startPoint].canTake(m_selectedChecker) && m_points[(m_whiteDice1*2)+startPoint].canTake(m_selectedChecker) && m_points[(m_whiteDice1*3)+startPoint].canTake(m_selectedChecker)) {
						return 40;
					}
				}
			}
		}
		else {
			// Red mirrors this with startPoint above endPoint. The red bar is 24, so a 3 from the
			// bar ends on 21.
			if (startPoint > endPoint) {
				int distance = startPoint - endPoint;
				if (m_dice1Played < m_numberOfTimesDiceShouldBePlayed && distance == m_redDice1) {
					return 1;
				}
				if (m_dice2Played < m_numberOfTimesDiceShouldBePlayed && distance == m_redDice2) {
					return 2;
				}
				if (m_dice1Played < m_numberOfTimesDiceShouldBePlayed && m_dice2Played < m_numberOfTimesDiceShouldBePlayed && distance == (m_redDice1+m_redDice2) && (m_points[startPoint-m_redDice1].canTake(m_selectedChecker) || m_points[startPoint-m_redDice2].canTake(m_selectedChecker))) {
					return 3;
				}
				if (m_numberOfTimesDiceShouldBePlayed == 2) {
					if (m_dice1Played == 0 && distance == m_redDice1 * 2 && m_points[startPoint-m_redDice1].canTake(m_selectedChecker)) {
						return 10;
					}
					if (m_dice2Played == 0 && distance == m_redDice1 * 2 && m_points[startPoint-m_redDice1].canTake(m_selectedChecker)) {
						return 20;
					}
					if (m_dice1Played + m_dice2Played <= 1 && distance == m_redDice1 * 3 && m_points[startPoint-m_redDice1].canTake(m_selectedChecker) && m_points[startPoint-(m_redDice1*2)].canTake(m_selectedChecker)) {
						return 30;
					}
					if (m_dice1Played + m_dice2Played == 0 && distance == m_redDice1 * 4 && m_points[startPoint-m_redDice1].canTake(m_selectedChecker) && m_points[startPoint-(m_redDice1*2)].canTake(m_selectedChecker) && m_points[startPoint-(m_redDice1*3)].canTake(m_selectedChecker)) {
						return 40;
					}
				}
			}
		}
		return 0;
	}

// ============================================================================
	int isValidBearingOffMove(int startPoint) { // 0-invalid; 1-dice1; 2-dice2; 3-both dice; 10/20/30/40-doubles played two, two, three or four times
		// Returns the same codes for taking a checker off the board, and only while some die has a
		// use left.
		if (rollsLeftToUse()) {
			int j;
			if (m_whitePlaying) {
				// White bears off past 23 to a virtual 24: from 20, a 4 is exact and returns 1.
				if (m_dice1Played < m_numberOfTimesDiceShouldBePlayed && m_whiteDice1+startPoint == 24) {
					return 1;
				}
				if (m_dice2Played < m_numberOfTimesDiceShouldBePlayed && m_whiteDice2+startPoint == 24) {
					return 2;
				}
				if (m_dice1Played < m_numberOfTimesDiceShouldBePlayed && m_dice2Played < m_numberOfTimesDiceShouldBePlayed && (m_whiteDice1+startPoint+m_whiteDice2) == 24 && (m_points[m_whiteDice1+startPoint].canTake(m_selectedChecker) || m_points[m_whiteDice2+startPoint].canTake(m_selectedChecker))) {
					return 3;
				}
				if (m_numberOfTimesDiceShouldBePlayed == 2) {
					if (m_dice1Played == 0 && (m_whiteDice1 * 2)+startPoint == 24 && m_points[m_whiteDice1+startPoint].canTake(m_selectedChecker)) {
						return 10;
					}
					if (m_dice2Played == 0 && (m_whiteDice1 * 2)+startPoint == 24 && m_points[m_whiteDice1+startPoint].canTake(m_selectedChecker)) {
						return 20;
					}
					if (m_dice1Played + m_dice2Played <= 1 && (m_whiteDice1 * 3)+startPoint == 24 && m_points[m_whiteDice1+startPoint].canTake(m_selectedChecker) && m_points[(m_whiteDice1*2)+startPoint].canTake(m_selectedChecker)) {
						return 30;
					}
					if (m_dice1Played + m_dice2Played == 0 && (m_whiteDice1 * 4)+startPoint == 24 && m_points[m_whiteDice1+startPoint].canTake(m_selectedChecker) && m_points[(m_whiteDice1*2)+startPoint].canTake(m_selectedChecker) && m_points[(m_whiteDice1*3)+startPoint].canTake(m_selectedChecker)) {
						return 40;
					}
				}
				// On points 19 to 23, a die larger than needed may bear off only when no white
				// checker sits on points 18 up to the checker's point. Then the die still
				// available, or else the higher die, is used. Example: white alone on 22 with 5
				// and 3; neither is exact, and 5 is higher and overshoots, so 1 is returned.
				if (startPoint > 18) {
					for (j = 18; j < startPoint; j++) {
						if (m_points[j].getNumberOfCheckers() > 0 && getChecker(m_points[j].getTopChecker()).isWhite()) {
							return 0;
						}
					}
					if (m_dice1Played >= m_numberOfTimesDiceShouldBePlayed) {
						return m_whiteDice2+startPoint > 24?2:0;
					}
					if (m_dice2Played >= m_numberOfTimesDiceShouldBePlayed) {
						return m_whiteDice1+startPoint > 24?1:0;
					}
					if (m_whiteDice1 > m_whiteDice2) {
						return m_whiteDice1+startPoint > 24?1:0;
					}
					return m_whiteDice2+startPoint > 24?2:0;
				}
				// From point 18 or below, with both dice unused and their sum reaching at least
				// 24, the result is 3 unless a point from 18 up to the start minus the smaller die
				// is topped by a red checker.
				if (m_dice1Played < m_numberOfTimesDiceShouldBePlayed && m_dice2Played < m_numberOfTimesDiceShouldBePlayed && (m_whiteDice1+startPoint+m_whiteDice2) >= 24) {
					int stopPoint = (m_whiteDice1 < m_whiteDice2)?startPoint-m_whiteDice1:startPoint-m_whiteDice2;
					for (j = 18; j < stopPoint; j++) {
						if (m_points[j].getNumberOfCheckers() > 0 && !getChecker(m_points[j].getTopChecker()).isWhite()) {
							return 0;
						}
					}
					return 3;
				}
			}
			else {
				// Red bears off past 0 to a virtual -1: from 3, a 4 is exact and returns 1.
				if (m_dice1Played < m_numberOfTimesDiceShouldBePlayed && startPoint-m_redDice1 == -1) {
					return 1;
				}
				if (m_dice2Played < m_numberOfTimesDiceShouldBePlayed && startPoint-m_redDice2 == -1) {
					return 2;
				}
				if (m_dice1Played < m_numberOfTimesDiceShouldBePlayed && m_dice2Played < m_numberOfTimesDiceShouldBePlayed && (startPoint-m_redDice1-m_redDice2) == -1 && (m_points[startPoint-m_redDice1].canTake(m_selectedChecker) || m_points[startPoint-m_redDice2].canTake(m_selectedChecker))) {
					return 3;
				}
				if (m_numberOfTimesDiceShouldBePlayed == 2) {
					if (m_dice1Played == 0 && startPoint-(m_redDice1*2) == -1 && m_points[startPoint-m_redDice1].canTake(m_selectedChecker)) {
						return 10;
					}
					if (m_dice2Played == 0 && startPoint-(m_redDice1*2) == -1 && m_points[startPoint-m_redDice1].canTake(m_selectedChecker)) {
						return 20;
					}
					if (m_dice1Played + m_dice2Played <= 1 && startPoint-(m_redDice1*3) == -1 && m_points[startPoint-m_redDice1].canTake(m_selectedChecker) && m_points[startPoint-(m_redDice1*2)].canTake(m_selectedChecker)) {
						return 30;
					}
					if (m_dice1Played + m_dice2Played == 0 && startPoint-(m_redDice1*4) == -1 && m_points[startPoint-m_redDice1].canTake(m_selectedChecker) && m_points[startPoint-(m_redDice1*2)].canTake(m_selectedChecker) && m_points[startPoint-(m_redDice1*3)].canTake(m_selectedChecker)) {
						return 40;
					}
				}
				// On points 0 to 4, an overshooting die is allowed only when no red checker tops a
				// point above it up to 5. For example, red alone on 1 with 6 and 4 returns 1.
				if (startPoint < 5) {
					for (j = startPoint+1; j < 6; j++) {
						if (m_points[j].getNumberOfCheckers() > 0 && !getChecker(m_points[j].getTopChecker()).isWhite()) {
							return 0;
						}
					}
					if (m_dice1Played >= m_numberOfTimesDiceShouldBePlayed) {
						return startPoint-m_redDice2 < 0?2:0;
					}
					if (m_dice2Played >= m_numberOfTimesDiceShouldBePlayed) {
						return startPoint-m_redDice1 < 0?1:0;
					}
					if (m_redDice1 > m_redDice2) {
						return startPoint-m_redDice1 < 0?1:0;
					}
					return startPoint-m_redDice2 < 0?2:0;
				}
				// With both dice unused and their sum exceeding the start point, the result is 3
				// unless a red checker tops a point from the start minus the smaller die plus one
				// up to 5.
				if (m_dice1Played < m_numberOfTimesDiceShouldBePlayed && m_dice2Played < m_numberOfTimesDiceShouldBePlayed && (m_redDice1+m_redDice2) > startPoint) {
					int stopPoint = (m_redDice1 < m_redDice2)?startPoint-m_redDice1+1:startPoint-m_redDice2+1;
					for (j = stopPoint; j < 6; j++) {
						if (m_points[j].getNumberOfCheckers() > 0 && !getChecker(m_points[j].getTopChecker()).isWhite()) {
							return 0;
						}
					}
					return 3;
				}
			}
		}
		return 0;
	}

// ============================================================================
	boolean usedHigherDice(int diceUsed) {
		// Checks whether the die just used (1 or 2) meets the play-the-higher-die rule. It is true
		// if that die was the larger or equal one, or if the other die could not be played by this
		// checker from its origin (off the board, blocked or already used up). Example: white with
		// 2 and 5 playing the 2 from 10 gets false when point 15 accepts the checker and die 2 is
		// unused.
		int numberOfTimesDiceShouldBePlayed = rolledDoubles()?2:1;
		if (m_whitePlaying) {
			if (diceUsed == 1) {
				if (m_whiteDice1 >= m_whiteDice2) {
					return true;
				}
				if (m_selectedCheckerPoint + m_whiteDice2 >= 24 || !m_points[m_selectedCheckerPoint + m_whiteDice2].canTake(m_selectedChecker) || m_dice2Played >= numberOfTimesDiceShouldBePlayed) {
					return true;
				}
			}
			else {
				if (m_whiteDice1 <= m_whiteDice2) {
					return true;
				}
				if (m_selectedCheckerPoint + m_whiteDice1 >= 24 || !m_points[m_selectedCheckerPoint + m_whiteDice1].canTake(m_selectedChecker) || m_dice1Played >= numberOfTimesDiceShouldBePlayed) {
					return true;
				}
			}
		}
		else {
			if (diceUsed == 1) {
				if (m_redDice1 >= m_redDice2) {
					return true;
				}
				if (m_selectedCheckerPoint - m_redDice2 < 0 || !m_points[m_selectedCheckerPoint - m_redDice2].canTake(m_selectedChecker) || m_dice2Played >= numberOfTimesDiceShouldBePlayed) {
					return true;
				}
			}
			else {
				if (m_redDice1 <= m_redDice2) {
					return true;
				}
				if (m_selectedCheckerPoint - m_redDice1 < 0 || !m_points[m_selectedCheckerPoint - m_redDice1].canTake(m_selectedChecker) || m_dice1Played >= numberOfTimesDiceShouldBePlayed) {
					return true;
				}
			}
		}
		return false;
	}

// ============================================================================
	boolean rollsLeftToUse() {
		// False only when both counters have reached the limit, for example 2 and 2 on doubles.
		int numberOfTimesDiceShouldBePlayed = rolledDoubles()?2:1;
		if (m_dice1Played >= numberOfTimesDiceShouldBePlayed && m_dice2Played >= numberOfTimesDiceShouldBePlayed) {
			return false;
		}
		return true;
	}

// ============================================================================
	boolean allCheckersHome() {
		// Only the top checker of each point outside the home quarter is inspected: white must
		// have none on 0 to 17, and red none on 23 down to 6.
		for (int i=0; i < 18; i++) {
			if (m_whitePlaying) {
				if (m_points[i].getNumberOfCheckers() > 0 && getChecker(m_points[i].getTopChecker()).isWhite()) {
					return false;
				}
			}
			else {
				if (m_points[23-i].getNumberOfCheckers() > 0 && !getChecker(m_points[23-i].getTopChecker()).isWhite()) {
					return false;
				}
			}
		}
		return true;
	}

// ============================================================================
	boolean validMoveRemaining() {
		// Runs the movable-checker search in check-only mode, which sets no highlights and returns
		// at the first playable checker.
		return highlightMoveableCheckers(true);
	}

// ============================================================================
	int didIWin() {  // returns 1 - i won; 0 - i did not;
		// Returns 1 for the side to move when its home holds all its checkers or the opponent
		// declined a double. Nothing counts as a win before the opening layout.
		if (m_checkersMovedToStart) {
			if (m_whitePlaying) {
				if (m_whiteHome.isComplete() || m_forcedWin == 1) {
					return 1;
				}
			}
			else {
				if (m_redHome.isComplete() || m_forcedWin == 2) {
					return 1;
				}
			}
		}	
		return 0;
	}

// ============================================================================
	int getValueOfWin() {
		int i;
		// A white win is worth 3 if red has borne nothing off and still has a checker on its bar
		// or topping a point in 18 to 23. It is worth 2 if red has borne nothing off, and 1
		// otherwise. Red's case mirrors this with points 0 to 5.
		if (m_whitePlaying) {
			if (m_whiteHome.isComplete()) {
				if (m_redHome.isEmpty()) {
					if (!m_redBar.isEmpty()) {
						return 3;	//backgammon
					}
					for (i = 0; i < 6; i++) {
						int chkId = m_points[23 - i].getTopChecker();
						if (chkId != -1) {
							if (!getChecker(chkId).isWhite()) {
								return 3;	//backgammon
							}
						}
					}
					return 2;	//gammon
				}
				else {	//redHome not empty

					return 1;	//regular win
				}
			}
		}
		else {	//redPlaying
			if (m_redHome.isComplete()) {
				if (m_whiteHome.isEmpty()) {
					if (!m_whiteBar.isEmpty()) {
						return 3;	//backgammon
					}
					for (i = 0; i < 6; i++) {
						int chkId = m_points[i].getTopChecker();
						if (chkId != -1) {
							if (getChecker(chkId).isWhite()) {
								return 3;	//backgammon
							}
						}
					}
					return 2;	//gammon
				}
				else {	//whiteHome not empty
					return 1;	//regular win
				}
			}
		}	//else red playing
		return 1;	//regular win
	}



// ============================================================================
	boolean highlightMovesForSelectedChecker() {
		// This form marks the targets on the board, provided valid-move highlighting is enabled.
		return highlightMovesForSelectedChecker(false);
	}

// ============================================================================
	boolean highlightMovesForSelectedChecker(boolean justCheck) {
		// Targets are the origin plus each signed die distance, so bar origins of -1 and 24 work
		// too. The two-dice target is added only for a checker leaving a point, never the bar.
		// With justCheck, the first reachable target returns true and nothing is marked.
		if (m_settings.validMoveHighlight || justCheck) {
			if (m_dice1Played < m_numberOfTimesDiceShouldBePlayed && m_selectedCheckerPoint+m_dice1Distance >= 0 && m_selectedCheckerPoint+m_dice1Distance < 24) {
				if (m_points[m_selectedCheckerPoint+m_dice1Distance].canTake(m_selectedChecker)) {
					if (justCheck) {
						return true;
					}
					m_points[m_selectedCheckerPoint+m_dice1Distance].setValidMove(true);
					if (m_selectedCheckerPoint != -1 && m_selectedCheckerPoint != 24 && m_dice2Played < m_numberOfTimesDiceShouldBePlayed && (m_selectedCheckerPoint+m_dice1Distance+m_dice2Distance) >= 0 && (m_selectedCheckerPoint+m_dice1Distance+m_dice2Distance) < 24) {
						if (m_points[m_selectedCheckerPoint+m_dice1Distance+m_dice2Distance].canTake(m_selectedChecker)) {
							m_points[m_selectedCheckerPoint+m_dice1Distance+m_dice2Distance].setValidMove(true);
						}
					}
				}
			}
			if (m_dice2Played < m_numberOfTimesDiceShouldBePlayed && m_selectedCheckerPoint+m_dice2Distance >= 0 && m_selectedCheckerPoint+m_dice2Distance < 24) {
				if (m_points[m_selectedCheckerPoint+m_dice2Distance].canTake(m_selectedChecker)) {
					if (justCheck) {
						return true;
					}
					m_points[m_selectedCheckerPoint+m_dice2Distance].setValidMove(true);
					if (m_selectedCheckerPoint != -1 && m_selectedCheckerPoint != 24 && m_dice1Played < m_numberOfTimesDiceShouldBePlayed && (m_selectedCheckerPoint+m_dice1Distance+m_dice2Distance) >= 0 && (m_selectedCheckerPoint+m_dice1Distance+m_dice2Distance) < 24) {
						if (m_points[m_selectedCheckerPoint+m_dice1Distance+m_dice2Distance].canTake(m_selectedChecker)) {
							m_points[m_selectedCheckerPoint+m_dice1Distance+m_dice2Distance].setValidMove(true);
						}
					}
				}
			}
			// When all checkers are home and a bear-off is legal, the mover's home is marked as a
			// target.
			if (allCheckersHome()) {
				if (isValidBearingOffMove(m_selectedCheckerPoint) != 0) {
					if (m_whitePlaying) {
						if (justCheck) {
							return true;
						}
						m_whiteHome.setValidMove(true);
					}
					else {
						if (justCheck) {
							return true;
						}
						m_redHome.setValidMove(true);
					}
				}
			}
		}
		return false;
	}

// ============================================================================
	void unhighlightMoves() {
		for (int i=0; i < 24; i++) {
			m_points[i].setValidMove(false);
		}
		m_whiteHome.setValidMove(false);
		m_redHome.setValidMove(false);
	}

// ============================================================================
	boolean highlightMoveableCheckers() {
		return highlightMoveableCheckers(false);
	}

// ============================================================================
	boolean highlightMoveableCheckers(boolean justCheck) {
		CAppGameBackGammonPlayer player = (CAppGameBackGammonPlayer) ((CAppGameBackGammonForm) m_pGameForm).getCurrentPlayer();
		// Highlighting runs only for a human mover with the setting on and dice already rolled
		// (die 1 above 0), or whenever justCheck asks for a yes or no answer.
		if ((player.getPlayerType() == AppDefinesGameCore.PLAYER_HUMAN && m_settings.validMoveHighlight && ((m_whitePlaying && m_whiteDice1 > 0) || (!m_whitePlaying && m_redDice1 > 0)))
				|| justCheck) {
			CAppGameBackGammonChecker tempChecker;
			// With checkers on the bar, only the bar's top checker is considered, and the method
			// returns without looking at any other checker. Entry points are the die minus 1 for
			// white and 24 minus the die for red, so red with a 6 enters on 18.
			if (m_whitePlaying && !m_whiteBar.isEmpty()) {
				tempChecker = getChecker(m_whiteBar.getTopChecker());
				if ((m_dice1Played < m_numberOfTimesDiceShouldBePlayed && m_points[m_whiteDice1 - 1].canTake(tempChecker)) || (m_dice2Played < m_numberOfTimesDiceShouldBePlayed && m_points[m_whiteDice2 - 1].canTake(tempChecker))) {
					if (justCheck) {
						return true;
					}
					tempChecker.setHighlighted(true);
				}
				return false;
			}
			if (!m_whitePlaying && !m_redBar.isEmpty()) {
				tempChecker = getChecker(m_redBar.getTopChecker());
				if ((m_dice1Played < m_numberOfTimesDiceShouldBePlayed && m_points[24 - m_redDice1].canTake(tempChecker)) || (m_dice2Played < m_numberOfTimesDiceShouldBePlayed && m_points[24 - m_redDice2].canTake(tempChecker))) {
					if (justCheck) {
						return true;
					}
					tempChecker.setHighlighted(true);
				}
				return false;
			}
			int i;
			// Each point topped by the mover is movable if a die with uses left lands inside the
			// board on a point that accepts the checker.
			for (i = 0; i < 24; i++) {
				if (m_points[i].getNumberOfCheckers() > 0) {
					tempChecker = getChecker(m_points[i].getTopChecker());
					if (tempChecker.isWhite() == m_whitePlaying) {
						if ((m_dice1Played < m_numberOfTimesDiceShouldBePlayed && m_dice1Distance + i >= 0 && m_dice1Distance + i < 24 && m_points[m_dice1Distance + i].canTake(tempChecker))
								|| (m_dice2Played < m_numberOfTimesDiceShouldBePlayed && m_dice2Distance + i >= 0 && m_dice2Distance + i < 24 && m_points[m_dice2Distance + i].canTake(tempChecker))) {
							if (justCheck) {
								return true;
							}
							tempChecker.setHighlighted(true);
						}
					}
				}
			}

			// isValidBearingOffMove consults m_selectedChecker, so each candidate is placed there
			// for the test and the real selection is restored afterwards.
			CAppGameBackGammonChecker selectedChecker = m_selectedChecker;
			if (allCheckersHome()) {
				for (i = 0; i < 6; i++) {
					int pointNumber;
					if (m_whitePlaying) {
						pointNumber = 23 - i;
					}
					else {
						pointNumber = i;
					}
					if (m_points[pointNumber].getNumberOfCheckers() > 0) {
						tempChecker = getChecker(m_points[pointNumber].getTopChecker());
						if (tempChecker.isWhite() == m_whitePlaying) {
							m_selectedChecker = tempChecker;
							if (isValidBearingOffMove(pointNumber) != 0) {
								if (justCheck) {
									m_selectedChecker = selectedChecker;
									return true;
								}
								tempChecker.setHighlighted(true);
							}
							m_selectedChecker = selectedChecker;
						}
					}
				}
			}
		}
		return false;
	}

// ============================================================================
	void unhighlightCheckers() {
		for (int i=0; i < 15; i++) {
			m_whiteCheckers[i].setHighlighted(false);
			m_redCheckers[i].setHighlighted(false);
		}
	}

// ============================================================================
	AWStatusType getArrayBoard(byte[][] a_arrayBoard) { // 0-23 points; 24-white home; 25-red home; 26-white bar; 27-red bar
		// Each row holds a checker count in column 0 and a colour in column 1, where 1 is white, 2
		// is red and 0 is empty. Rows 24 to 27 hold the homes and bars.
		for (int point =0; point < 24; point++) {
			a_arrayBoard[point][0] = m_points[point].getNumberOfCheckers();
			if (a_arrayBoard[point][0] > 0) {	// must have checkers or there can be none of either color on point
				a_arrayBoard[point][1] = (byte)(getChecker(m_points[point].getTopChecker()).isWhite()?1:2); // 1-white 2-red
			}
			else {	// point empty
				a_arrayBoard[point][1] = 0;
			}
		}
		a_arrayBoard[AppDefinesBackGammon.BACKGAMMON_BOARD_WHITEHOME][0] = m_whiteHome.getNumberOfCheckers();
		a_arrayBoard[AppDefinesBackGammon.BACKGAMMON_BOARD_WHITEHOME][1] = 1;	// always white
		a_arrayBoard[AppDefinesBackGammon.BACKGAMMON_BOARD_REDHOME][0] = m_redHome.getNumberOfCheckers();
		a_arrayBoard[AppDefinesBackGammon.BACKGAMMON_BOARD_REDHOME][1] = 2;	// always red
		a_arrayBoard[AppDefinesBackGammon.BACKGAMMON_BOARD_WHITEBAR][0] = m_whiteBar.getNumberOfCheckers();
		a_arrayBoard[AppDefinesBackGammon.BACKGAMMON_BOARD_WHITEBAR][1] = 1;	// always white
		a_arrayBoard[AppDefinesBackGammon.BACKGAMMON_BOARD_REDBAR][0] = m_redBar.getNumberOfCheckers();
		a_arrayBoard[AppDefinesBackGammon.BACKGAMMON_BOARD_REDBAR][1] = 2;
		return AWStatusType.AWSTATUS_OK;
	}

// ============================================================================
	AWStatusType makeMoveFromArrayBoard(byte[][] a_arrayBoard) {
		// Replays a target board, such as the AI's chosen position, by diffing it against the live
		// board. Checkers leaving points or the bar become start points, and checkers arriving on
		// points or home become end points. Each start is paired with the first end the dice rules
		// accept. If a start finds no valid end, its checker is put back and AWSTATUS_ERROR is
		// returned.
		int currentStartPoint = 0;
		int[] startPoints = new int[4];
 		// 99 marks an empty or already used slot. At most four entries fit, one per possible die
 		// use.
 		startPoints[0] = 99;
 		startPoints[1] = 99;
 		startPoints[2] = 99;
 		startPoints[3] = 99;
		int currentEndPoint = 0;
		int[] endPoints = new int[4];
 		endPoints[0] = 99;
 		endPoints[1] = 99;
 		endPoints[2] = 99;
 		endPoints[3] = 99;

// find all start points and end points
		int dice1;	// dice 1
		// The mover's dice are copied into locals.
		if (m_whitePlaying) {
			dice1 = m_whiteDice1;
		}
		else {
			dice1 = m_redDice1;
		}
		int dice2;	// dice 2
		if (m_whitePlaying) {
			dice2 = m_whiteDice2;
		}
		else {
			dice2 = m_redDice2;
		}
		int x;
		int point;
		int myBar;
		// In the array layout, rows 26 and 27 are the bars and 24 and 25 the homes.
		if (m_whitePlaying) {
			myBar = 26;
		}
		else {
			myBar = 27;
		}
		int myHome;
		if (m_whitePlaying) {
			myHome = 24;
		}
		else {
			myHome = 25;
		}
		// A target with more checkers on the waiting colour's bar means the move should hit. This
		// steers two-dice moves through the blot below.
		boolean shouldHitBlot;
		if (m_whitePlaying) {
			if (a_arrayBoard[AppDefinesBackGammon.BACKGAMMON_BOARD_REDBAR][0] > m_redBar.getNumberOfCheckers()) {	// hit blot?
				shouldHitBlot = true;
			}
			else {
				shouldHitBlot = false;
			}
		}
		else {	//redPlaying
			if (a_arrayBoard[AppDefinesBackGammon.BACKGAMMON_BOARD_WHITEBAR][0] > m_whiteBar.getNumberOfCheckers()) {
				shouldHitBlot = true;
			}
			else {
				shouldHitBlot = false;
			}
		}
		// Animation timing restarts now, so the replayed moves are staggered from this moment.
		resetAnimateTime();
		// Points are scanned in the mover's direction of travel, white from 0 up and red from 23
		// down, so start points are listed from the back of the board.
		for (x = 0; x < 24; x++) {
			if (m_whitePlaying) {
				point = x;
			}
			else {
				point = 23 - x;
			}
//  find any start points -- checkers leaving point
			if (a_arrayBoard[point][0] < m_points[point].getNumberOfCheckers() && getChecker(m_points[point].getTopChecker()).isWhite() == m_whitePlaying) {
				int i;
				// Each checker the mover loses from a point becomes one start point.
				for (i = 0; i < m_points[point].getNumberOfCheckers() - a_arrayBoard[point][0]; i++) {	// loop through number of checkers that left point
					startPoints[currentStartPoint] = point;
					currentStartPoint++;
				}
			}	// if checkers leaving point

//  find any endpoints  ----  moving onto point (must include blots as starting points)
			if (a_arrayBoard[point][0] > m_points[point].getNumberOfCheckers()) {
				int i;
				// Each extra checker on a point becomes one end point. If the point holds an
				// opposing checker now, that checker will be hit, so one more end is added. For
				// example, 1 red now and 2 white in the target gives 1 end from the difference
				// plus 1 for the hit.
				for (i = 0; i < a_arrayBoard[point][0]-m_points[point].getNumberOfCheckers(); i++) {	// loop through number of spaces empty on point
					endPoints[currentEndPoint] = point;
					currentEndPoint++;
				}
				if (m_points[point].getNumberOfCheckers() > 0) {	// must be a blot here
					if (getChecker(m_points[point].getTopChecker()).isWhite() != m_whitePlaying) {
						endPoints[currentEndPoint] = point;
						currentEndPoint++;
					}
				}
			}	// if moving onto point

//  find any blots not moved off that are blot
			if ( ((m_whitePlaying && a_arrayBoard[point][1] == 1) || (!m_whitePlaying && a_arrayBoard[point][1] == 2)) && a_arrayBoard[point][0] == 1) {
				// A blot that changes colour keeps the same count, so it is caught here: the
				// target has one of the mover's checkers where one opposing checker stands now.
				if (m_points[point].getNumberOfCheckers() == 1) {
					if (getChecker(m_points[point].getTopChecker()).isWhite() != m_whitePlaying) {
						endPoints[currentEndPoint] = point;
						currentEndPoint++;
					}	// if blot wasn't moved off
				}
			}	// if point is blot

		}	// for x (points)

// add an endpoint for each checker borne off
		int currentNumber;
		if (m_whitePlaying) {
			currentNumber = m_whiteHome.getNumberOfCheckers();
		}
		else {
			currentNumber = m_redHome.getNumberOfCheckers();
		}
		int i;
		// Each checker newly borne off adds an end at the mover's home row.
		for (i = 0; i < a_arrayBoard[myHome][0] - currentNumber; i++) {	// loop through number of checkers in home
			endPoints[currentEndPoint] = myHome;
			currentEndPoint++;
		}

// find number of times back onto bar
		int currentNumber1;
		if (m_whitePlaying) {
			currentNumber1 = m_whiteBar.getNumberOfCheckers();
		}
		else {
			currentNumber1 = m_redBar.getNumberOfCheckers();
		}
		// Each checker that left the mover's bar adds a start at the bar row.
		for (i = 0; i < currentNumber1 - a_arrayBoard[myBar][0]; i++) {
			startPoints[currentStartPoint] = myBar;
			currentStartPoint++;
		}

// match up moves from the bar first
		for (i = 0; i < currentStartPoint; i++) {
			// Bar starts are resolved first, because no other checker may move while one is on the
			// bar.
			if (startPoints[i] == myBar) {	// must be off the bar
				m_selectedChecker = getChecker(m_whitePlaying?m_whiteBar.getTopChecker():m_redBar.getTopChecker());
				// The bar origin uses -1 or 24, so isValidMove and the signed distances apply.
				m_selectedCheckerPoint = m_whitePlaying?-1:24;
				if (m_whitePlaying) {
					m_whiteBar.removeTopChecker();
				}
				else {
					m_redBar.removeTopChecker();
				}
				int j;
				for (j = 0; j < currentEndPoint; j++) {
					int validMoveCheck = isValidMove(m_selectedCheckerPoint,endPoints[j]);
					if (validMoveCheck > 0) {
						switch (validMoveCheck) {
						// For a two-dice move, the die 1 stop is used unless a hit is due, the die
						// 2 stop is open and the die 1 stop is not an opposing blot; in that case
						// the checker hops via die 2.
						case 3:
							if (m_points[m_selectedCheckerPoint+m_dice1Distance].canTake(m_selectedChecker)) {
								if (shouldHitBlot && m_points[m_selectedCheckerPoint+m_dice2Distance].canTake(m_selectedChecker)
										&& !(m_points[m_selectedCheckerPoint+m_dice1Distance].getNumberOfCheckers()==1
												&& getChecker( m_points[m_selectedCheckerPoint+m_dice1Distance].getTopChecker()).isWhite() != m_whitePlaying)) {
									m_points[m_selectedCheckerPoint+m_dice2Distance].addChecker(m_selectedChecker,!m_settings.fastCPU);
									m_points[m_selectedCheckerPoint+m_dice2Distance].removeTopChecker();
								}
								else {
									m_points[m_selectedCheckerPoint+m_dice1Distance].addChecker(m_selectedChecker,!m_settings.fastCPU);
									m_points[m_selectedCheckerPoint+m_dice1Distance].removeTopChecker();
								}
							}
							else {
								m_points[m_selectedCheckerPoint+m_dice2Distance].addChecker(m_selectedChecker,!m_settings.fastCPU);
								m_points[m_selectedCheckerPoint+m_dice2Distance].removeTopChecker();
							}
							break;
						case 10:
						case 20:
							m_points[m_selectedCheckerPoint+m_dice1Distance].addChecker(m_selectedChecker,!m_settings.fastCPU);
							m_points[m_selectedCheckerPoint+m_dice1Distance].removeTopChecker();
							break;
						case 30:
							m_points[m_selectedCheckerPoint+m_dice1Distance].addChecker(m_selectedChecker,!m_settings.fastCPU);
							m_points[m_selectedCheckerPoint+m_dice1Distance].removeTopChecker();
							m_points[m_selectedCheckerPoint+m_dice1Distance*2].addChecker(m_selectedChecker,!m_settings.fastCPU);
							m_points[m_selectedCheckerPoint+m_dice1Distance*2].removeTopChecker();
							break;
						case 40:
							m_points[m_selectedCheckerPoint+m_dice1Distance].addChecker(m_selectedChecker,!m_settings.fastCPU);
							m_points[m_selectedCheckerPoint+m_dice1Distance].removeTopChecker();
							m_points[m_selectedCheckerPoint+m_dice1Distance*2].addChecker(m_selectedChecker,!m_settings.fastCPU);
							m_points[m_selectedCheckerPoint+m_dice1Distance*2].removeTopChecker();
							m_points[m_selectedCheckerPoint+m_dice1Distance*3].addChecker(m_selectedChecker,!m_settings.fastCPU);
							m_points[m_selectedCheckerPoint+m_dice1Distance*3].removeTopChecker(); 
							break;
						}   // switch
						// The checker is placed on the matched end, and that end is marked used.
						m_points[endPoints[j]].addChecker(m_selectedChecker,!m_settings.fastCPU);
						endPoints[j] = 99;
						m_selectedChecker = null;
						break;
					}  // if move was valid
				} // for j endpoints
				if (m_selectedChecker != null) {  // couldn't find a place for this checker
					if (m_whitePlaying) {
						m_whiteBar.addChecker(m_selectedChecker,!m_settings.fastCPU);
					}
					else {
						m_redBar.addChecker(m_selectedChecker,!m_settings.fastCPU);
					}
					m_selectedChecker = null;
					return AWStatusType.AWSTATUS_ERROR;
				}
				// Clearing the start keeps the second pass from moving this checker again.
				startPoints[i] = 99;  // null out this start point so we don't match it up with multiple endpoints
			}   // if startpoint off bar
		}
// all start points off bar done

		for (i = 0; i < currentStartPoint; i++) {
			// Only point starts remain here. Each one lifts its point's top checker and tries
			// every unused end.
			if (startPoints[i] != 99) {  // everything but bar points will be non 99 because we processed the bars already
				m_selectedCheckerPoint = startPoints[i];
				m_selectedChecker = getChecker(m_points[m_selectedCheckerPoint].getTopChecker());
				m_points[startPoints[i]].removeTopChecker();
				int j;
				for (j = 0; j < currentEndPoint; j++) {
					if (endPoints[j] != 99) { // only use non-null endpoints
						// Bear-off ends use the bear-off rules, and the intermediate hops repeat
						// the normal move cases.
						if (endPoints[j] == myHome) {	// this is a bearing off move
							int validMoveCheck = isValidBearingOffMove(m_selectedCheckerPoint);
							if (validMoveCheck > 0) {
								switch (validMoveCheck) {
								case 3:
									if (m_points[m_selectedCheckerPoint+m_dice1Distance].canTake(m_selectedChecker)) {
										if (shouldHitBlot && m_points[m_selectedCheckerPoint+m_dice2Distance].canTake(m_selectedChecker)
												&& !(m_points[m_selectedCheckerPoint+m_dice1Distance].getNumberOfCheckers()==1
														&& getChecker( m_points[m_selectedCheckerPoint+m_dice1Distance].getTopChecker()).isWhite() != m_whitePlaying)) {
											m_points[m_selectedCheckerPoint+m_dice2Distance].addChecker(m_selectedChecker,!m_settings.fastCPU);
											m_points[m_selectedCheckerPoint+m_dice2Distance].removeTopChecker();
										}
										else {
											m_points[m_selectedCheckerPoint+m_dice1Distance].addChecker(m_selectedChecker,!m_settings.fastCPU);
											m_points[m_selectedCheckerPoint+m_dice1Distance].removeTopChecker();
										}
									}
									else {
										m_points[m_selectedCheckerPoint+m_dice2Distance].addChecker(m_selectedChecker,!m_settings.fastCPU);
										m_points[m_selectedCheckerPoint+m_dice2Distance].removeTopChecker();
									}
									break;
								case 10:
								case 20:
									m_points[m_selectedCheckerPoint+m_dice1Distance].addChecker(m_selectedChecker,!m_settings.fastCPU);
									m_points[m_selectedCheckerPoint+m_dice1Distance].removeTopChecker();
									break;
								case 30:
									m_points[m_selectedCheckerPoint+m_dice1Distance].addChecker(m_selectedChecker,!m_settings.fastCPU);
									m_points[m_selectedCheckerPoint+m_dice1Distance].removeTopChecker();
									m_points[m_selectedCheckerPoint+m_dice1Distance*2].addChecker(m_selectedChecker,!m_settings.fastCPU);
									m_points[m_selectedCheckerPoint+m_dice1Distance*2].removeTopChecker();
									break;
								case 40:
									m_points[m_selectedCheckerPoint+m_dice1Distance].addChecker(m_selectedChecker,!m_settings.fastCPU);
									m_points[m_selectedCheckerPoint+m_dice1Distance].removeTopChecker();
									m_points[m_selectedCheckerPoint+m_dice1Distance*2].addChecker(m_selectedChecker,!m_settings.fastCPU);
									m_points[m_selectedCheckerPoint+m_dice1Distance*2].removeTopChecker();
									m_points[m_selectedCheckerPoint+m_dice1Distance*3].addChecker(m_selectedChecker,!m_settings.fastCPU);
									m_points[m_selectedCheckerPoint+m_dice1Distance*3].removeTopChecker();
									break;
								}   // switch
								if (m_whitePlaying) {
									m_whiteHome.addChecker(m_selectedChecker,!m_settings.fastCPU);
								}
								else {
									m_redHome.addChecker(m_selectedChecker,!m_settings.fastCPU);
								}
								endPoints[j] = 99;
								m_selectedChecker = null;
								break;
							}   // if bear off move was valid
							else {
//  check to see if higher roll is valid for a bear off
								if (Math.abs((m_whitePlaying?endPoints[j]:-1) - m_selectedCheckerPoint) < Math.abs(m_dice1Distance + m_dice1Distance)) {	// this endPoint is within 2 moves
									// When no direct bear-off applies but the home lies closer
									// than two die 1 steps, the checker hops one die and bears off
									// from there. White example with die 1 of 3 from 19: the
									// distance to 24 is 5, below 6, so it hops to 22 if that point
									// accepts it and a bear-off is legal there. If the die 1 point
									// cannot take it, the die 2 hop is tried instead.
									if (m_points[m_selectedCheckerPoint+m_dice1Distance].canTake(m_selectedChecker)) {  // a move will land on this checker
										if (isValidBearingOffMove(m_selectedCheckerPoint + m_dice1Distance) != 0) {
											m_points[m_selectedCheckerPoint+m_dice1Distance].addChecker(m_selectedChecker,!m_settings.fastCPU);
											m_points[m_selectedCheckerPoint+m_dice1Distance].removeTopChecker();
											if (m_whitePlaying) {	// bear this checker off
												m_whiteHome.addChecker(m_selectedChecker,!m_settings.fastCPU);
											}
											else {
												m_redHome.addChecker(m_selectedChecker,!m_settings.fastCPU);
											}
											endPoints[j] = 99;
											m_selectedChecker = null;
											break;
										}
									}
									else {  // there must be a move with the other die that could lead to a valid bear off move
										if (isValidBearingOffMove(m_selectedCheckerPoint + m_dice2Distance) != 0) {
											m_points[m_selectedCheckerPoint+m_dice2Distance].addChecker(m_selectedChecker,!m_settings.fastCPU);
											m_points[m_selectedCheckerPoint+m_dice2Distance].removeTopChecker();
											if (m_whitePlaying) {
												m_whiteHome.addChecker(m_selectedChecker,!m_settings.fastCPU);
											}
											else {
												m_redHome.addChecker(m_selectedChecker,!m_settings.fastCPU);
											}
											endPoints[j] = 99;
											m_selectedChecker = null;
											break;
										}
									}
								}
							}
						}   // bearing off
						else {  // try a normal move
							// Ordinary ends reuse isValidMove and the same hop handling as the bar
							// moves.
							int validMoveCheck = isValidMove(m_selectedCheckerPoint, endPoints[j]);
							if (validMoveCheck > 0) {
								switch (validMoveCheck) {
								case 3:
									if (m_points[m_selectedCheckerPoint+m_dice1Distance].canTake(m_selectedChecker)) {
										if (shouldHitBlot && m_points[m_selectedCheckerPoint+m_dice2Distance].canTake(m_selectedChecker)
												&& !(m_points[m_selectedCheckerPoint+m_dice1Distance].getNumberOfCheckers()==1
														&& getChecker( m_points[m_selectedCheckerPoint+m_dice1Distance].getTopChecker()).isWhite() != m_whitePlaying)) {
											m_points[m_selectedCheckerPoint+m_dice2Distance].addChecker(m_selectedChecker,!m_settings.fastCPU);
											m_points[m_selectedCheckerPoint+m_dice2Distance].removeTopChecker();
										}
										else {
											m_points[m_selectedCheckerPoint+m_dice1Distance].addChecker(m_selectedChecker,!m_settings.fastCPU);
											m_points[m_selectedCheckerPoint+m_dice1Distance].removeTopChecker();
										}
									}
									else {
										m_points[m_selectedCheckerPoint+m_dice2Distance].addChecker(m_selectedChecker,!m_settings.fastCPU);
										m_points[m_selectedCheckerPoint+m_dice2Distance].removeTopChecker();
									}
									break;
								case 10:
								case 20:
									m_points[m_selectedCheckerPoint+m_dice1Distance].addChecker(m_selectedChecker,!m_settings.fastCPU);
									m_points[m_selectedCheckerPoint+m_dice1Distance].removeTopChecker();
									break;
								case 30:
									m_points[m_selectedCheckerPoint+m_dice1Distance].addChecker(m_selectedChecker,!m_settings.fastCPU);
									m_points[m_selectedCheckerPoint+m_dice1Distance].removeTopChecker();
									m_points[m_selectedCheckerPoint+m_dice1Distance*2].addChecker(m_selectedChecker,!m_settings.fastCPU);
									m_points[m_selectedCheckerPoint+m_dice1Distance*2].removeTopChecker();
									break;
								case 40:
									m_points[m_selectedCheckerPoint+m_dice1Distance].addChecker(m_selectedChecker,!m_settings.fastCPU);
									m_points[m_selectedCheckerPoint+m_dice1Distance].removeTopChecker();
									m_points[m_selectedCheckerPoint+m_dice1Distance*2].addChecker(m_selectedChecker,!m_settings.fastCPU);
									m_points[m_selectedCheckerPoint+m_dice1Distance*2].removeTopChecker();
									m_points[m_selectedCheckerPoint+m_dice1Distance*3].addChecker(m_selectedChecker,!m_settings.fastCPU);
									m_points[m_selectedCheckerPoint+m_dice1Distance*3].removeTopChecker(); 
									break;
								}   // switch
								m_points[endPoints[j]].addChecker(m_selectedChecker,!m_settings.fastCPU);
								endPoints[j] = 99;
								m_selectedChecker = null;
								break;
							}   //  move was valid
						}   // else normal move
					} // end point was non-null
				}   // for j endpoints into home
				if (m_selectedChecker != null) {  // did not find a place to put checker
					// The checker returns to its start point, and any later starts are left
					// unprocessed.
					m_points[m_selectedCheckerPoint].addChecker(m_selectedChecker,!m_settings.fastCPU);
					m_selectedChecker = null;
					return AWStatusType.AWSTATUS_ERROR;
				}
				startPoints[i] = 99; //  we did find a place
			}
		}   // for i start points

		return AWStatusType.AWSTATUS_OK;
	}

// ============================================================================
	@Override
	public void showHint() {
		// Asks the AI for a move and flags one checker and one destination point. Nothing is
		// flagged while a checker is held or when the AI call does not return AWSTATUS_OK.
		resetHint();

		Array2DWrapper boardArray = new Array2DWrapper(AppDefinesBackGammon.BACKGAMMON_BOARD_LENGTH,AppDefinesBackGammon.BACKGAMMON_BOARD_INFO);
		Array2DWrapper returnArray = new Array2DWrapper(AppDefinesBackGammon.BACKGAMMON_BOARD_LENGTH,AppDefinesBackGammon.BACKGAMMON_BOARD_INFO);
		int myBar;
		if (m_whitePlaying) {
			myBar = 26;
		}
		else {
			myBar = 27;
		}
		if (m_selectedChecker == null) {
			getArrayBoard(boardArray.m_array);
			int dice1;

			dice1 = getDice1Value();
			int dice2;
			dice2 = getDice2Value();
			// Dice already fully used are sent as 0, so the AI plans only with what remains.
			if (m_dice1Played == m_numberOfTimesDiceShouldBePlayed) {
				dice1 = 0;
			}
			if (m_dice2Played == m_numberOfTimesDiceShouldBePlayed) {
				dice2 = 0;
			}
			// playerData packs white-to-move in bit 0, die 1 from bit 1 and die 2 from bit 4.
			// White with 3 and 5 gives 1 | 6 | 80 = 87.
			int playerData = (((m_whitePlaying)?1:0)|(dice1<<1)|(dice2<<4));
			if (m_pGameForm.m_pAI.minimaxAlgorithmHourglassEnabled(0,boardArray,returnArray,playerData) == AWStatusType.AWSTATUS_OK) {
				int i;
				int point;
				int currentNumber;
				if (m_whitePlaying) {
					currentNumber = m_whiteBar.getNumberOfCheckers();
				}
				else {
					currentNumber = m_redBar.getNumberOfCheckers();
				}
				// If the AI result has fewer checkers on the mover's bar, the hint is the bar's
				// top checker. The arrow goes to the first of the die 1, die 2, combined, triple
				// and quadruple targets that gains one of the mover's checkers or where a single
				// checker changes colour. Only this first bar move is hinted.
				for (i=0; i < currentNumber - returnArray.m_array[myBar][0]; i++) {  //find starting point of checker to be moved
					m_hintChecker = getChecker(m_whitePlaying?m_whiteBar.getTopChecker():m_redBar.getTopChecker());
					m_hintChecker.setHint(true);
					if (m_whitePlaying) {
						point = -1;
					}
					else {
						point = 24;
					}
					if ((returnArray.m_array[point+m_dice1Distance][0]> m_points[point+m_dice1Distance].getNumberOfCheckers() && returnArray.m_array[point+m_dice1Distance][1] == (m_whitePlaying?1:2))
						|| (returnArray.m_array[point+m_dice1Distance][0] == 1 && m_points[point+m_dice1Distance].getNumberOfCheckers() == 1 && (returnArray.m_array[point+m_dice1Distance][1] != (getChecker( m_points[point+m_dice1Distance].getTopChecker()).isWhite()?1:2)))) {
						m_hintPoint = m_points[point+m_dice1Distance];
						m_hintFlash = 0;
					}
					else if ((returnArray.m_array[point+m_dice2Distance][0] > m_points[point+m_dice2Distance].getNumberOfCheckers() && returnArray.m_array[point+m_dice2Distance][1] == (m_whitePlaying?1:2))
						|| (returnArray.m_array[point+m_dice2Distance][0] == 1 && m_points[point+m_dice2Distance].getNumberOfCheckers() == 1 && (returnArray.m_array[point+m_dice2Distance][1] != (getChecker( m_points[point+m_dice2Distance].getTopChecker()).isWhite()?1:2)))) {
						m_hintPoint = m_points[point+m_dice2Distance];
						m_hintFlash = 0;
					}
					else if ((returnArray.m_array[point+m_dice1Distance+m_dice2Distance][0] > m_points[point+m_dice1Distance+m_dice2Distance].getNumberOfCheckers() && returnArray.m_array[point+m_dice1Distance+m_dice2Distance][1] == (m_whitePlaying?1:2))
						|| (returnArray.m_array[point+m_dice1Distance+m_dice2Distance][0] == 1 && m_points[point+m_dice1Distance+m_dice2Distance].getNumberOfCheckers() == 1 && (returnArray.m_array[point+m_dice1Distance+m_dice2Distance][1] != (getChecker( m_points[point+m_dice1Distance+m_dice2Distance].getTopChecker()).isWhite()?1:2)))) {
						m_hintPoint = m_points[point+m_dice1Distance+m_dice2Distance];
						m_hintFlash = 0;
					}
					else if (m_numberOfTimesDiceShouldBePlayed == 2) {
						if ((returnArray.m_array[point+m_dice1Distance*3][0] > m_points[point+(m_dice1Distance*3)].getNumberOfCheckers() && returnArray.m_array[point+m_dice1Distance*3][1] == (m_whitePlaying?1:2))
							|| (returnArray.m_array[point+m_dice1Distance*3][0] == 1 && m_points[point+m_dice1Distance*3].getNumberOfCheckers() == 1 && (returnArray.m_array[point+m_dice1Distance*3][1] != (getChecker( m_points[point+m_dice1Distance*3].getTopChecker()).isWhite()?1:2)))) {
							m_hintPoint = m_points[point+m_dice1Distance*3];
							m_hintFlash = 0;
						}
						else if ((returnArray.m_array[point+m_dice1Distance*4][0] > m_points[point+(m_dice1Distance*4)].getNumberOfCheckers() && returnArray.m_array[point+m_dice1Distance*4][1] == (m_whitePlaying?1:2))
							|| (returnArray.m_array[point+m_dice1Distance*3][0] == 1 && m_points[point+m_dice1Distance*3].getNumberOfCheckers() == 1 && (returnArray.m_array[point+m_dice1Distance*3][1] != (getChecker( m_points[point+m_dice1Distance*3].getTopChecker()).isWhite()?1:2)))) {
							m_hintPoint = m_points[point+m_dice1Distance*4];
							m_hintFlash = 0;
						}
					}
					return;
				}
				// Otherwise, the first point in the mover's direction that loses a checker in the
				// AI result supplies the hinted checker. The same target order picks the arrow
				// point, and the method returns after this point whether or not an arrow was
				// found.
				for (int x = 0; x < 24; x++) {
					if (m_whitePlaying) {
						point = x;
					}
					else {
						point = 23 - x;
					}
		//  find any start points -- checkers leaving point
					if (returnArray.m_array[point][0] < m_points[point].getNumberOfCheckers() && getChecker(m_points[point].getTopChecker()).isWhite() == m_whitePlaying) {  // one move per point
						m_hintChecker = getChecker(m_points[point].getTopChecker());
						m_hintChecker.setHint(true);
						// Both bounds are tested before indexing.
						if ((point+m_dice1Distance >= 0 && point+m_dice1Distance < 24) && ((returnArray.m_array[point+m_dice1Distance][0] > m_points[point+m_dice1Distance].getNumberOfCheckers() && returnArray.m_array[point+m_dice1Distance][1] == (m_whitePlaying?1:2))
								|| (returnArray.m_array[point+m_dice1Distance][0] == 1 && m_points[point+m_dice1Distance].getNumberOfCheckers() == 1 && (returnArray.m_array[point+m_dice1Distance][1] != (getChecker( m_points[point+m_dice1Distance].getTopChecker()).isWhite()?1:2))))) {
							m_hintPoint = m_points[point+m_dice1Distance];
							m_hintFlash = 0;
							return;
						}
						if (point+m_dice2Distance >= 0 && point+m_dice2Distance < 24 && ((returnArray.m_array[point+m_dice2Distance][0] > m_points[point+m_dice2Distance].getNumberOfCheckers() && returnArray.m_array[point+m_dice2Distance][1] == (m_whitePlaying?1:2))
								|| (returnArray.m_array[point+m_dice2Distance][0] == 1 && m_points[point+m_dice2Distance].getNumberOfCheckers() == 1 && (returnArray.m_array[point+m_dice2Distance][1] != (getChecker( m_points[point+m_dice2Distance].getTopChecker()).isWhite()?1:2))))) {
							m_hintPoint = m_points[point+m_dice2Distance];
							m_hintFlash = 0;
							return;
						}
						if (point+m_dice1Distance+m_dice2Distance >= 0 && point+m_dice1Distance+m_dice2Distance < 24 && ((returnArray.m_array[point+m_dice1Distance+m_dice2Distance][0] > m_points[point+m_dice1Distance+m_dice2Distance].getNumberOfCheckers() && returnArray.m_array[point+m_dice1Distance+m_dice2Distance][1] == (m_whitePlaying?1:2))
								|| (returnArray.m_array[point+m_dice1Distance+m_dice2Distance][0] == 1 && m_points[point+m_dice1Distance+m_dice2Distance].getNumberOfCheckers() == 1 && (returnArray.m_array[point+m_dice1Distance+m_dice2Distance][1] != (getChecker( m_points[point+m_dice1Distance+m_dice2Distance].getTopChecker()).isWhite()?1:2))))) {
							m_hintPoint = m_points[point+m_dice1Distance+m_dice2Distance];
							m_hintFlash = 0;
							return;
						}
						if (m_numberOfTimesDiceShouldBePlayed == 2) {
							if (point+m_dice1Distance*3 >= 0 && point+m_dice1Distance*3 < 24 && ((returnArray.m_array[point+m_dice1Distance*3][0] > m_points[point+m_dice1Distance*3].getNumberOfCheckers() && returnArray.m_array[point+m_dice1Distance*3][1] == (m_whitePlaying?1:2))
									|| (returnArray.m_array[point+m_dice1Distance*3][0] == 1 && m_points[point+m_dice1Distance*3].getNumberOfCheckers() == 1 && (returnArray.m_array[point+m_dice1Distance*3][1] != (getChecker( m_points[point+m_dice1Distance*3].getTopChecker()).isWhite()?1:2))))) {
								m_hintPoint = m_points[point+m_dice1Distance*3];
								m_hintFlash = 0;
								return;
							}
							if (point+m_dice1Distance*4 >= 0 && point+m_dice1Distance*4 < 24 && ((returnArray.m_array[point+m_dice1Distance*4][0] > m_points[point+m_dice1Distance*4].getNumberOfCheckers() && returnArray.m_array[point+m_dice1Distance*4][1] == (m_whitePlaying?1:2))
									|| (returnArray.m_array[point+m_dice1Distance*3][0] == 1 && m_points[point+m_dice1Distance*3].getNumberOfCheckers() == 1 && (returnArray.m_array[point+m_dice1Distance*3][1] != (getChecker( m_points[point+m_dice1Distance*3].getTopChecker()).isWhite()?1:2))))) {
								m_hintPoint = m_points[point+m_dice1Distance*4];
								m_hintFlash = 0;
								return;
							}
						}
						return;
					}
				}
			}
		}
	}
// ============================================================================
	void resetHint() {
		// Acts only when a hint checker is set; the old hint point is marked dirty so its arrow is
		// erased at the next draw.
		if (m_hintChecker != null) {
			m_hintChecker.setHint(false);
			m_hintChecker = null;
			m_hintFlash = -1;
			if (m_hintPoint != null) {
				m_hintPoint.setDirty();
			}
			m_hintPoint = null;
		}
	}
// =====================================================================
	void doGameOver() {

		// Starts the game-over sequence and fades the checkers of the side to move.
		m_pGameForm.startGameOver();
		int i;
		if (m_whitePlaying) {
			for (i=0; i < 15; i++) {
				m_whiteCheckers[i].setFading();
			}
		}
		else {
			for (i=0; i < 15; i++) {
				m_redCheckers[i].setFading();
			}
		}
	}

// ============================================================================
	public int getAnimateTime() {
		// Each call hands out a time 10 ticks after the previous one, so a base of 1000 gives
		// 1010, 1020 and 1030, and successive animations are staggered.
		m_dealAnimateTime += 10;
		return m_dealAnimateTime;
	}

// ============================================================================
	public void resetAnimateTime() {
		m_dealAnimateTime = m_pApp.m_metrics.getTicks();
	}

// ============================================================================
	public int getDice1Value() {
		return m_whitePlaying?m_whiteDice1:m_redDice1;
	}

// ============================================================================
	public int getDice2Value() {
		return m_whitePlaying?m_whiteDice2:m_redDice2;
	}

// ============================================================================
	public boolean isCheckerSelected() {
		return m_selectedChecker != null;
	}

// ============================================================================
	public int getDoublingCubeValue() {
		// A centred cube counts as 1; once owned, the stake is its value.
		return (m_doublingCubeOwner==0)?1:m_doublingCubeValue;
	}

// ============================================================================
	public boolean isDiceHighlighted() {
		return m_diceHighlighted;
	}

// ============================================================================
	public boolean isCubeHighlighted() {
		return m_cubeHighlighted;
	}

// ============================================================================
	public CAppGameBackGammonHome getHome(boolean whiteHome) {
		return whiteHome?m_whiteHome:m_redHome;
	}

// ============================================================================
	public AWStatusType saveUndoBoard(byte[] newHeader) {
		// Writes a five-byte undo header: origin, destination, hit flag and the two dice counters,
		// in the order restoreUndoBoard reads them. The white bar origin -1 is stored as byte -1.
		byte fromPoint, toPoint;
		boolean blotHit;
		fromPoint = (byte) m_selectedCheckerPoint;
		toPoint = (byte) m_checkerMoveToPoint;
		blotHit = m_hitABlot;

		int offset = 0;
		AWWireFormat.BUFFERWRITE_BYTE(newHeader, offset, fromPoint);
		offset++;
		AWWireFormat.BUFFERWRITE_BYTE(newHeader, offset, toPoint);
		offset++;
		AWWireFormat.BUFFERWRITE_BYTE(newHeader, offset, blotHit ? (byte)1 : (byte)0);
		offset++;
		AWWireFormat.BUFFERWRITE_BYTE(newHeader, offset, (byte) m_dice1Played);
		offset++;
		AWWireFormat.BUFFERWRITE_BYTE(newHeader, offset, (byte) m_dice2Played);
		offset++;

		return AWStatusType.AWSTATUS_OK;
		}

// ============================================================================
	public AWStatusType restoreUndoBoard(byte[] oldHeader) {
		// Reverses one recorded step for the side to move. The checker at the destination (home 24
		// or 25, or a point) returns to its origin, any opposing checker that was hit comes back
		// from its bar to that point, and the dice counters take the saved values.
		unhighlightCheckers();
		byte fromPoint, toPoint;
		boolean blotHit;

		int offset = 0;
		fromPoint = AWWireFormat.BUFFERREAD_BYTE(oldHeader, offset);
		offset++;
		toPoint = AWWireFormat.BUFFERREAD_BYTE(oldHeader, offset);
		offset++;
		blotHit = (AWWireFormat.BUFFERREAD_BYTE(oldHeader, offset) == (byte)1) ? true : false;
		offset++;

		m_dice1Played = AWWireFormat.BUFFERREAD_BYTE(oldHeader, offset);
		offset++;
		m_dice2Played = AWWireFormat.BUFFERREAD_BYTE(oldHeader, offset);
		offset++;
		
		if (m_whitePlaying) {
//  move the checker back
			if (toPoint == 24) {
				m_selectedChecker = getChecker(m_whiteHome.getTopChecker());
				m_whiteHome.removeTopChecker();
			}
			else if (toPoint >= 0  && toPoint < 24) {
				m_selectedChecker = getChecker(m_points[toPoint].getTopChecker());
				m_points[toPoint].removeTopChecker();
			}
			if (fromPoint == -1) {
				m_whiteBar.addChecker(m_selectedChecker);
			}
			else if (fromPoint >= 0 && fromPoint < 24) {
				m_points[fromPoint].addChecker(m_selectedChecker);
			}

//  place enemy checker back on point
			if (blotHit && toPoint >= 0 && toPoint < 24) {
				m_selectedChecker = getChecker(m_redBar.getTopChecker());
				m_redBar.removeTopChecker();
				m_points[toPoint].addChecker(m_selectedChecker);
			}
		}
		else {
//  move the checker back
			if (toPoint == 25) {
				m_selectedChecker = getChecker(m_redHome.getTopChecker());
				m_redHome.removeTopChecker();
			}
			else if (toPoint >= 0  && toPoint < 24) {
				m_selectedChecker = getChecker(m_points[toPoint].getTopChecker());
				m_points[toPoint].removeTopChecker();
			}
			if (fromPoint == 24) {
				m_redBar.addChecker(m_selectedChecker);
			}
			else if (fromPoint >= 0 && fromPoint < 24) {
				m_points[fromPoint].addChecker(m_selectedChecker);
			}
//  place enemy checker back on point
			if (blotHit && toPoint >= 0 && toPoint < 24) {
				m_selectedChecker = getChecker(m_whiteBar.getTopChecker());
				m_whiteBar.removeTopChecker();
				m_points[toPoint].addChecker(m_selectedChecker);
			}
		}
		m_selectedChecker = null;
		// Movable-checker highlights are rebuilt and the whole screen repainted, since checkers
		// were moved without animation.
		highlightMoveableCheckers();
		m_pApp.m_graphics.setScreenDirty(); // just repaint everything
		return AWStatusType.AWSTATUS_OK;
	}
	// ============================================================================
	@Override
	protected AWStatusType xmlSerialise(CAWXMLNode a_theNode) {
		// Before the fields are serialised, a checker in hand is returned to its origin without
		// animation and every animation is stopped, so the stored positions are settled.
		AWStatusType status = AWStatusType.AWSTATUS_OK;

//  hanging piece in hand
		if (m_selectedChecker != null) {
			switch (m_selectedCheckerPoint) {
			case -1:
				m_whiteBar.addChecker(m_selectedChecker, false);
				break;
			case 24:
				m_redBar.addChecker(m_selectedChecker, false);
				break;
			default:
				m_points[m_selectedCheckerPoint].addChecker(m_selectedChecker, false);
				break;
			}
			m_selectedChecker.setSelected(false);
			m_selectedChecker = null;
			unhighlightMoves();
		}

		for (int i=0; i < 15; i++) {
			m_whiteCheckers[i].stopMoving(true);
			m_redCheckers[i].stopMoving(true);
		}
		// Each field takes the value addValue returns, with the third argument as its default.
		// Checkers use IDs 0 to 29 and points 0 to 23 as their keys below.
		m_whiteDice1 = a_theNode.addValue("m_whiteDice1", m_whiteDice1, 0);
		m_whiteDice2 = a_theNode.addValue("m_whiteDice2", m_whiteDice2, 0);
		m_redDice1 = a_theNode.addValue("m_redDice1", m_redDice1, 0);
		m_redDice2 = a_theNode.addValue("m_redDice2", m_redDice2, 0);
		m_whitePlaying = a_theNode.addBoolean("m_whitePlaying", m_whitePlaying, true);
		m_dice1Played = a_theNode.addValue("m_dice1Played", m_dice1Played, 0);
		m_dice2Played = a_theNode.addValue("m_dice2Played", m_dice2Played, 0);
		m_dice1Distance = a_theNode.addValue("m_dice1Distance", m_dice1Distance, 0);
		m_dice2Distance = a_theNode.addValue("m_dice2Distance", m_dice2Distance, 0);
		m_numberOfTimesDiceShouldBePlayed = a_theNode.addValue("m_numberOfTimesDiceShouldBePlayed", m_numberOfTimesDiceShouldBePlayed, 0);
		m_checkersMovedToStart = a_theNode.addBoolean("m_checkersMovedToStart", m_checkersMovedToStart, false);
		m_choseStartingPlayer = a_theNode.addBoolean("m_choseStartingPlayer", m_choseStartingPlayer, false);
		m_doublingCubeValue = a_theNode.addValue("m_doublingCubeValue", m_doublingCubeValue, 2);
		m_doublingCubeOwner = a_theNode.addValue("m_doublingCubeOwner", m_doublingCubeOwner, 0);
		int i;
		for (i=0; i < 15; i++) {
			if (a_theNode.getMode() == 0) {
			}
			m_whiteCheckers[i].xmlInterface(a_theNode, i);
			m_redCheckers[i].xmlInterface(a_theNode, i+15);
		}
		for (i=0; i < 24; i++) {
			if (a_theNode.getMode() == 0) {
			}
			m_points[i].xmlInterface(a_theNode, i);
		}
		m_whiteHome.xmlInterface(a_theNode);
		m_redHome.xmlInterface(a_theNode);
		m_whiteBar.xmlInterface(a_theNode);
		m_redBar.xmlInterface(a_theNode);
		// In mode 0, the movable-checker highlights are rebuilt once all positions are in place.
		if (a_theNode.getMode() == 0) {
			highlightMoveableCheckers();
		}
		return status;
	}	


// ============================================================================
//  Class Variables
	private CAppGameBackGammonHome m_whiteHome;
	private CAppGameBackGammonHome m_redHome;
	private CAppGameBackGammonBar m_whiteBar;
	private CAppGameBackGammonBar m_redBar;
	/**
	 * Base tick for staggered animations; see getAnimateTime.
	 */
	private int					m_dealAnimateTime;

	/**
	 * Checker currently held, or null. The keyboard search and the movable-checker check also
	 * store candidates here for a moment.
	 */
	private CAppGameBackGammonChecker m_selectedChecker;
	/**
	 * True when a checker was picked up with a click and is held until the next click. It changes
	 * how releaseChecker treats a single click, and it lets keyboard navigation reach the home.
	 */
	private boolean				m_checkerInHand;
	/**
	 * Set when the latest step sent an opposing checker to the bar. It is saved in the undo header
	 * and cleared after each push.
	 */
	private boolean				m_hitABlot;

	private int					m_whiteDice1;
	private int					m_whiteDice2;
	private int					m_redDice1;
	private int					m_redDice2;
	/**
	 * Uses of each die this turn, compared with m_numberOfTimesDiceShouldBePlayed (2 on doubles, 1
	 * otherwise). Both colours share them, and they are reset at each turn and roll.
	 */
	private int					m_dice1Played;
	private int					m_dice2Played;
	private int					m_numberOfTimesDiceShouldBePlayed;

	/**
	 * Signed die distances for the side to move: positive for white, negative for red.
	 */
	private int 				m_dice1Distance;
	private int 				m_dice2Distance;

	/**
	 * These two flags sequence the opening in update and are saved with the game.
	 */
	private boolean				m_checkersMovedToStart;
	private boolean				m_choseStartingPlayer;

	private boolean				m_diceHighlighted;
	private boolean				m_cubeHighlighted;
	/**
	 * At most one of these keyboard highlight flags is set at a time.
	 */
	private boolean				m_pointHighlighted;
	private boolean				m_barHighlighted;
	private boolean				m_homeHighlighted;
	/**
	 * Keyboard cursor position, a point index from 0 to 23.
	 */
	private int					m_currentPoint;

	/**
	 * Checker flagged by the latest hint; resetHint acts only while this is set.
	 */
	private CAppGameBackGammonChecker m_hintChecker;
	/**
	 * Point that shows the hint arrow; while set, update keeps it flashing.
	 */
	private CAppGameBackGammonPoint m_hintPoint;

}
