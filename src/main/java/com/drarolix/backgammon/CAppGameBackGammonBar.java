/*
 * Keeps the stack of checkers on one side's bar as checker IDs, and turns them into checker
 * objects through the board (parent 2003) when moving or drawing. init picks the side and its
 * vertical anchor. The white bar stacks checkers at increasing y from BACKGAMMON_BAR_WHITE_DY, and
 * the red bar at decreasing y from BACKGAMMON_BAR_RED_DY, one BACKGAMMON_HOME_OVERLAP per checker.
 * addChecker places a checker in the next slot, removeTopChecker pops the last one, and
 * updateCheckerPositions lays all of them out again, which xmlSerialise does after loading the
 * IDs.
 */
package com.drarolix.backgammon;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWVector;
import com.drarolix.ctlj.xml.CAWXMLNode;

/**
 * The bar part of the board: checkers hit by an enemy checker are placed
 * here and drawn on the bar. updateCheckerPositions() repositions the checkers.
 * 
 */
public class CAppGameBackGammonBar extends CAWFObject {

	private CAppApplication			m_pApp;
	private CAppGameBackGammonBoard m_pBoard;
	private int    				    m_posX, m_posY;
	private boolean					m_highlighted;
	private boolean					m_whiteBar;
	/**
	 * Integer IDs with the bottom checker first; the last element is the top checker.
	 */
	private CAWVector				m_checkers;
	
	public CAppGameBackGammonBar(CAWFObject a_pParent)
	{
		super(a_pParent);
		m_pApp = (CAppApplication) getApplication();
		m_pBoard = (CAppGameBackGammonBoard) getParent(2003);
		m_posX = SoftConstants.BACKGAMMON_BAR_DX;
		m_posY = 0;
		// Defaults to the white side, but m_posY stays 0 until init sets it.
		m_whiteBar = true;
		m_checkers = new CAWVector();
		initObject(2005);
	}

	void init(boolean isWhite)
	{
		m_whiteBar = isWhite;
		if ( m_whiteBar ) {
			m_posY = SoftConstants.BACKGAMMON_BAR_WHITE_DY;
            setObjectName("bgbarWhite");
		}
		else {
			m_posY = SoftConstants.BACKGAMMON_BAR_RED_DY;
			setObjectName("bgbarRed");
		}
	}
	
	boolean isTopChecker(int ID)
	{
		// An empty bar gives false.
		return m_checkers.size() > 0 && ((Integer)m_checkers.back()).intValue() == ID;
	}
	
	void setDirty() 
	{
		// The highlight area is wider than a point and centred on it, with the x offset set to
		// half the width difference. White's rectangle starts at m_posY; red's ends one piece
		// height below m_posY, to match its upward stacking.
		if ( m_whiteBar ) {
			getParentForm().setRectDirty( 
					m_posX - (SoftConstants.BLOB_BACKGAMMON_POINT_HIGHLIGHT_DW-SoftConstants.BACKGAMMON_POINT_DW)/2,
					m_posY, 
					SoftConstants.BLOB_BACKGAMMON_POINT_HIGHLIGHT_DW,
					SoftConstants.BLOB_BACKGAMMON_POINT_HIGHLIGHT_DH );
		} else {
			getParentForm().setRectDirty( 
					m_posX - (SoftConstants.BLOB_BACKGAMMON_POINT_HIGHLIGHT_DW-SoftConstants.BACKGAMMON_POINT_DW)/2,
					m_posY - SoftConstants.BLOB_BACKGAMMON_POINT_HIGHLIGHT_DH + SoftConstants.BLOB_BACKGAMMON_PIECE_DH,
					SoftConstants.BLOB_BACKGAMMON_POINT_HIGHLIGHT_DW,
					SoftConstants.BLOB_BACKGAMMON_POINT_HIGHLIGHT_DH );
		}
	}
	
	boolean isEmpty()
	{
		return m_checkers.size() == 0;
	}

    byte getNumberOfCheckers()
    {
        // The count is cast to byte, so more than 127 checkers would wrap.
        return (byte)m_checkers.size();
    }
	
	public boolean isDirty()
	{
		// Tests the same rectangles that setDirty marks, so the two must be changed together.
		return m_whiteBar ? 
				getParentForm().isRectDirty( 
						m_posX - (SoftConstants.BLOB_BACKGAMMON_POINT_HIGHLIGHT_DW-SoftConstants.BACKGAMMON_POINT_DW)/2,
						m_posY, 
						SoftConstants.BLOB_BACKGAMMON_POINT_HIGHLIGHT_DW,
						SoftConstants.BLOB_BACKGAMMON_POINT_HIGHLIGHT_DH ) :
				getParentForm().isRectDirty( 
						m_posX - (SoftConstants.BLOB_BACKGAMMON_POINT_HIGHLIGHT_DW-SoftConstants.BACKGAMMON_POINT_DW)/2,
						m_posY - SoftConstants.BLOB_BACKGAMMON_POINT_HIGHLIGHT_DH + SoftConstants.BLOB_BACKGAMMON_PIECE_DH,
						SoftConstants.BLOB_BACKGAMMON_POINT_HIGHLIGHT_DW,
						SoftConstants.BLOB_BACKGAMMON_POINT_HIGHLIGHT_DH );
	}

	void setHighlighted(boolean highlight)
	{
		m_highlighted = highlight;
		setDirty();
	}

	void addChecker(CAppGameBackGammonChecker aChecker)
	{
		// Animates by default.
		addChecker(aChecker, true);
	}

	void addChecker(CAppGameBackGammonChecker aChecker, boolean animate)
	{
		// The ID is appended before the offset is computed, so the new checker goes to slot
		// size-1. For example, the third checker on the red bar lands at m_posY -
		// 2*BACKGAMMON_HOME_OVERLAP.
		m_checkers.add(new Integer(aChecker.getID()));
		int newY = m_posY;

		if( m_whiteBar )
			newY += (m_checkers.size()-1)*SoftConstants.BACKGAMMON_HOME_OVERLAP;
		else
			newY -= (m_checkers.size()-1)*SoftConstants.BACKGAMMON_HOME_OVERLAP;

		aChecker.moveToPosition(m_posX, newY, animate);
	}
	
	void updateCheckerPositions()
	{
		if ( m_checkers.size() > 0 ) {
			int newY;
			// Starts from the side's base constant rather than m_posY; after init these give the
			// same slots as addChecker.
			if( m_whiteBar )
				newY = SoftConstants.BACKGAMMON_BAR_WHITE_DY;
			else
				newY = SoftConstants.BACKGAMMON_BAR_RED_DY;
			
			// Checkers are moved without animation, bottom first.
			int s = m_checkers.size();
			for ( int i=0; i < s; i++ ) {
				CAppGameBackGammonChecker aChecker = m_pBoard.getChecker(((Integer)m_checkers.get(i)));
				aChecker.moveToPosition(m_posX, newY, false);
				if( m_whiteBar )
					newY += SoftConstants.BACKGAMMON_HOME_OVERLAP;
				else
					newY -= SoftConstants.BACKGAMMON_HOME_OVERLAP;
			}
		}
	}

	void removeTopChecker()
	{
		// On an empty bar this only clears an already empty vector.
		if ( m_checkers.size() > 0 )
		 	m_checkers.pop_back();
		else
			m_checkers.clear();
	}

	public void draw()
	{
		if ( m_checkers.size() > 0 ) {
			// Draws from bottom to top, so the top checker is painted last, over the overlap.
			for(int s=0; s < m_checkers.size(); s++ ) {
				m_pBoard.getChecker(((Integer)m_checkers.get(s))).draw();
			}
		}
	}

	/**
	 * Returns 0 for an empty bar. back() is read inside try, so any exception it throws on an
	 * empty vector is swallowed.
	 */
	public int getTopChecker()
	{
		Integer checker = null;
		int checkerID = 0;
		// prevent reporting an exception
		try {
		  checker = (Integer)m_checkers.back(); 
		} catch ( Exception e ) {
			
		}
		if ( checker != null ) 
			checkerID =  ((Integer)m_checkers.back()).intValue();
		return checkerID;
	}

	@Override
	protected AWStatusType xmlSerialise(CAWXMLNode a_theNode)
	{
		// Each add call returns the value to keep, which lets this one routine both save and load
		// the fields.
		m_whiteBar = a_theNode.addBoolean("m_whiteBar", m_whiteBar, true);
		int	numberOfCheckers = m_checkers.size();

		numberOfCheckers = a_theNode.addValue("numberOfCheckers", numberOfCheckers, 0);
		{
			int tempValue = 0;
			// mode 0 reads the checkers back from the node
			if ( a_theNode.getMode() == 0 ) {
				m_checkers.clear();
				for ( int i=0; i<numberOfCheckers; i++ ) {
					tempValue = a_theNode.addValue("chk"+i, tempValue, 0);
					m_checkers.add(new Integer(tempValue));
				}
				// Positions are not stored, so they are rebuilt from the loaded order, using the
				// board's checkers with these IDs.
				updateCheckerPositions();
			}
			else {
				// In write mode, each ID is stored under chk0, chk1 and so on, in stack order.
				for ( int i=0; i<numberOfCheckers; i++ ) {
					tempValue=((Integer)m_checkers.get(i)).intValue();
					a_theNode.addValue("chk"+i,tempValue,0);
				}
			}
		}
		return AWStatusType.AWSTATUS_OK;
	}
}
