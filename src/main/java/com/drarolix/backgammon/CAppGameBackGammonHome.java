/*
 * Keeps one side's bear-off home: a stack of checker IDs plus a fixed screen rectangle that init
 * chooses from the colour. Checkers are stored as Integer IDs and looked up through the owning
 * board whenever they are repositioned or drawn, so each ID added here must exist on that board.
 * addChecker and updateCheckerPositions stack checkers downward from the home's origin with the
 * same spacing. draw paints the checkers on every call, but paints the valid-move and highlight
 * markers only when the home's rectangle is dirty. xmlSerialise saves or restores the ID list and
 * then restacks the checkers.
 */
package com.drarolix.backgammon;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWVector;
import com.drarolix.ctlj.xml.CAWXMLNode;

//**************************************************************
class CAppGameBackGammonHome extends CAWFObject
{
	/**
	 * Must be called after construction, since both constructors leave the origin at 0,0; it sets
	 * the origin and object name for the white or the red home.
	 */
	void init( boolean isWhite )
	{
		m_whiteHome = isWhite;

		if ( m_whiteHome )
		{
			m_posY = SoftConstants.BACKGAMMON_WHITE_HOME_DY;
			m_posX = SoftConstants.BACKGAMMON_WHITE_HOME_DX;
			this.setObjectName( "bghomeWhite" );
		}
		else
		{
			m_posY = SoftConstants.BACKGAMMON_RED_HOME_DY;
			m_posX = SoftConstants.BACKGAMMON_RED_HOME_DX;
			this.setObjectName( "bghomeRed" );
		}
	}

	public CAppGameBackGammonHome()
	{
		m_whiteHome = true;
		m_highlighted = false;
		m_validMove = false;
		m_checkers = new CAWVector();
	}

	public CAppGameBackGammonHome( CAWFObject a_pParent )
	{
		super( a_pParent );
		m_whiteHome = true;
		m_highlighted = false;
		m_validMove = false;
		m_checkers = new CAWVector();
	}

	//----------------------------------------------------------------------
	boolean includes( int posX, int posY )
	{
		// The comparisons are strict, so the border is excluded: a point exactly on m_posX, or on
		// m_posX plus the home width, counts as outside.
		return ( ( posX > m_posX ) && ( posY > m_posY ) &&
				( posX < (m_posX + SoftConstants.BACKGAMMON_HOME_DW) ) &&
				( posY < (m_posY + SoftConstants.BACKGAMMON_HOME_DH) ) );
	}

	//----------------------------------------------------------------------
	void addChecker( CAppGameBackGammonChecker aChecker )
	{
		addChecker( aChecker, true );
	}

	//----------------------------------------------------------------------
	void addChecker( CAppGameBackGammonChecker aChecker, boolean animate )
	{
		// The ID is added before Y is computed, so the new size already counts this checker. With
		// m_posY 100 and an overlap of 4, the first checker goes to 104 and the third to 112.
		m_checkers.add( new Integer( aChecker.getID() ) );
		int newX = m_posX;
		int newY = m_posY + (m_checkers.size() * SoftConstants.BACKGAMMON_HOME_OVERLAP);
		aChecker.moveToPosition( newX, newY, animate );
	}

	//-----------------------------------------------------------------------
	void updateCheckerPositions()
	{
		if ( m_checkers.size() > 0 )
		{
			int newX;
			// Y starts at m_posY and the overlap is added before each move, which gives the same
			// offsets addChecker used, but without animation.
			int newY = m_posY;

			int s = m_checkers.size();
			for ( int i = 0; i < s; i++ )
			{
				CAppGameBackGammonChecker aChecker = m_pBoard.getChecker( (Integer) m_checkers.get( i ) );
				newX = m_posX;
				newY += SoftConstants.BACKGAMMON_HOME_OVERLAP;
				aChecker.moveToPosition( newX, newY, false );
			}
		}
	}

	//------------------------------------------------------------------------------------------
	int getTopChecker()
	{
		Integer checker = null;
		int checkerID = 0;

		// An empty list gives 0 rather than an exception, because any failure of back() is caught
		// and leaves checker null.
		try
		{
			checker = (Integer) m_checkers.back();
		}
		catch ( Exception e )
		{
		}

		if ( checker != null )
		{
			checkerID = (Integer) m_checkers.back();
		}
		return checkerID;
	}

	//-------------------------------------------------
	void removeTopChecker()
	{
		// Removing from an empty home does nothing.
		if ( !m_checkers.isEmpty() )
		{
			m_checkers.pop_back();
		}
	}

	//----------------------------------------------
	public void draw()
	{
		// draw checkers in home
		if ( m_checkers.size() > 0 )
			for ( int s = 0; s < m_checkers.size(); s++ )
			{
				// Checkers are redrawn on every call, whether or not the home's rectangle is
				// dirty.
				m_pBoard.getChecker( (Integer) m_checkers.get( s ) ).draw();
			}

		// draw highlighted rectangle marker
		if ( isDirty() )
		{
			if ( m_validMove == true )
			{
				// The valid-move marker is centred horizontally by shifting left half the width
				// difference between the marker and a point, and raised by the marker's height
				// minus a checker's height.
				getParentForm().queueBlob( 3602, m_posX - ( SoftConstants.BLOB_BACKGAMMON_PIECE_HIGHLIGHT_DW - SoftConstants.BACKGAMMON_POINT_DW ) / 2, m_posY - ( SoftConstants.BLOB_BACKGAMMON_PIECE_HIGHLIGHT_DH - SoftConstants.BLOB_BACKGAMMON_PIECE_DH ), 0, 255 );
			}

			if ( m_highlighted == true )
			{
				getParentForm().queueBlob( 3605, m_posX + 1, m_posY, 0, 180 );
			}
		}
	}

	//--------------------------------------------------------------------
	void setHighlighted( boolean highlight )
	{
		m_highlighted = highlight;
		// Dirties a rectangle of point width and height at the home's origin, so draw repaints the
		// markers on its next pass.
		getParentForm().setRectDirty( m_posX, m_posY, SoftConstants.BACKGAMMON_POINT_DW, SoftConstants.BACKGAMMON_POINT_DH );
	}

	//--------------------------------------------------------------------
	void setValidMove( boolean valid )
	{
		m_validMove = valid;
		// setDirty marks the same rectangle that isDirty tests, so the new marker state is
		// painted.
		setDirty();
	}

	//-----------------------------------------------
	public boolean isComplete()
	{
		// The home is full when it holds 15 IDs, the number of checkers each side has in
		// backgammon.
		return ( m_checkers.size() == 15 );
	}

	//-----------------------------------------------
	public void setDirty()
	{
		getParentForm().setRectDirty( m_posX, m_posY, SoftConstants.BACKGAMMON_POINT_DW, SoftConstants.BACKGAMMON_POINT_DH );
	}

	//-----------------------------------------------
	public boolean isDirty()
	{
		return getParentForm().isRectDirty( m_posX, m_posY, SoftConstants.BACKGAMMON_POINT_DW, SoftConstants.BACKGAMMON_POINT_DH );
	}

	//-------------------------
	public void empty()
	{
		m_checkers.clear();
	}

	//-------------------------
	public boolean isEmpty()
	{
		return ( m_checkers.size() == 0 );
	}

	//-----------------------------------
	public byte getNumberOfCheckers()
	{
		// The count is narrowed to byte; values up to 127 pass through unchanged.
		return (byte) m_checkers.size();
	}

	//-----------------------------------
	public int getPosX()
	{
		return m_posX;
	}

	//-----------------------------------
	public int getPosY()
	{
		return m_posY;
	}

	//------------------------------------------------------------------------------------------
	protected AWStatusType xmlSerialise( CAWXMLNode a_theNode )
	{
		// The same calls write or read depending on the node's mode, so key names and their order
		// must stay matched between saving and loading.
		m_whiteHome = a_theNode.addBoolean( "m_whiteHome", m_whiteHome, true );
		int numberOfCheckers = m_checkers.size();

		numberOfCheckers = a_theNode.addValue( "numberOfCheckers", numberOfCheckers, 0 );

		int tempValue = 0;
		// mode 0 reads the saved checkers back in
		if ( a_theNode.getMode() == 0 )
		{
			// Existing IDs are dropped before loading so restored entries are not appended to old
			// ones. Each chkN value is read back in index order, and then the checkers are
			// restacked without animation.
			m_checkers.clear();
			for ( int i = 0; i < numberOfCheckers; i++ )
			{
				tempValue = a_theNode.addValue( "chk" + i, tempValue, 0 );
				m_checkers.add( new Integer( tempValue ) );
			}
			updateCheckerPositions();
		}
		else
		{
			for ( int i = 0; i < numberOfCheckers; i++ )
			{
				tempValue = ( (Integer) m_checkers.get( i ) ).intValue();
				a_theNode.addValue( "chk" + i, tempValue, 0 );
			}
		}

		return AWStatusType.AWSTATUS_OK;
	}

	//---------------------------------------------------
	private int m_posX = 0;
	private int m_posY = 0;
	private boolean m_whiteHome = true;
	private boolean m_highlighted;
	private boolean m_validMove;
	/**
	 * Resolved once when the object is built, after the superclass constructor, and never
	 * refreshed; updateCheckerPositions and draw look checkers up through it.
	 */
	private CAppGameBackGammonBoard m_pBoard = (CAppGameBackGammonBoard) getParent( 2003 );
	private CAppApplication m_pApp = (CAppApplication) getApplication();
	/**
	 * Checker IDs as Integers in stacking order; the last element is the top checker.
	 */
	private CAWVector m_checkers;
}
