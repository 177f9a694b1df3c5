package com.drarolix.awfj.gadget;

import com.drarolix.awfj.AWFDefines;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetButtonDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetCheckboxDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetGraphicDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetGroupDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetLabelDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetScrollTextDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetSpinnerDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetTableDataType;
import com.drarolix.awfj.gadget.data.TableColumnTemplate;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.util.CAWVector;
import com.drarolix.ctlj.util.CAWWireInputStream;
import com.drarolix.ctlj.util.RectangleType;
import com.drarolix.ctlj.xml.CAWXMLNode;

import java.util.Enumeration;

/**
 * A gadget that owns a list of child gadgets. It lays them out inside an optional frame and title,
 * clips and scrolls them, routes keys and pen input to them, and tracks the selection. 65535 is
 * used throughout as the "none / not set" id and resource value.
 */
public class CAWFGadgetHandler extends CAWFGadget
{
	CAWVector m_gadgetList = new CAWVector();
	CAWFForm  m_form = null;
	CAWFGadget m_selectedGadget = null;
	
	/**
	 * Eight frame pieces, in the order given in drawGadget. Piece 0 being 65535 means there is no
	 * frame.
	 */
	private int[] m_frameGfx = new int[8];
	/**
	 * topLeft.y is the scroll offset: 0 at the top, negative when scrolled down. extent is the
	 * size of the children's area.
	 */
	private RectangleType m_gadgetRectangle = new RectangleType();
	private int m_frameY;
	private int m_gadgetX;
	private int m_gadgetY;
	private int m_gadgetW;
	private int m_gadgetH;
	private int m_frameAlpha;
	private int m_backgroundColour;
	private int m_backgroundAlpha;
	private int m_font;
	private int m_fontAlpha;
	private int m_titleId;
	private int m_baseWidth;
	private int m_baseHeight;
	private boolean m_clipChildren;
	private int m_clipOffsetTop;
	private int m_clipOffsetBottom;
	private int m_clipOffsetLeft;
	private int m_clipOffsetRight;
	private boolean m_scrollable;
	private int m_gadgetWindowX;
	private int m_gadgetWindowY;
	private int m_gadgetWindowW;
	private int m_gadgetWindowH;
	private int m_scrollBarX;
	private int m_scrollBarY;
	private int m_scrollBarHeight;
	private int m_scrollBarColour;
	private int m_scrollbarAlpha;
	private boolean m_penDown;
	private boolean m_dragging;
	private int m_penX;
	private int m_penY;
	/**
	 * Drag and drift speed, in 1/256 pixel per tick.
	 */
	private int m_dragSpeed;
	private int m_lastDragSample;
	private int m_lastUpdateTick;
	private int m_oldDragPos;
	private int m_maxVelocity;
	private int m_startVelocity;
	private int m_startPosition;
	private int m_reboundTicks;
	private boolean m_rebounding;
	
	/**
	 * Object type 1005 is what findGadget and the other tree walks test to recurse into a child
	 * handler.
	 */
	public CAWFGadgetHandler(CAWFObject a_parent)
	{
		super(a_parent);
		initObject(OBJECT_GADGETHANDLER);
		setObjectName("gdtHndlr");
		
		m_frameY = 0;
		m_gadgetX = 0;
		m_gadgetY = 0;
		m_gadgetW = 0;
		m_gadgetH = 0;
		for( int pos = 0;  pos < 8;  pos++ )
			m_frameGfx[pos] = 65535;
		m_frameAlpha = 0;
		m_backgroundColour = 0;
		m_backgroundAlpha = 0;
		m_font = 65535;
		m_fontAlpha = 0;
		m_titleId = 65535;
		m_baseWidth = 65535;
		m_baseHeight = 65535;
		
		m_selectable = false;
		m_form = null;
	
		// Lays out with no data, so a handler is usable before any data is applied.
		init( null );
		
		// Only a handler with no parent gadget looks up its form. Keyboard navigation and
		// selection tracking run only where m_form is set.
		if( m_parent == null )
			m_form = (CAWFForm)getParent(OBJECT_FORM);
	}

	public void initParent( CAWFObject a_parent )
	{
		super.initParent( a_parent );
		if( m_gadgetList != null )
		{
			int s = m_gadgetList.size();
			for( int i = 0; i < s; i++ )
				((CAWFGadget)m_gadgetList.elementAt(i)).initParent( this );
		}
	}	

	public AWStatusType init(AWFGadgetDataType a_gadgetData)
	{
		AWStatusType status = super.init(a_gadgetData);
		
		if( status.isError() == false )
		{
			if( a_gadgetData != null )
			{	
				m_id = a_gadgetData.id;
				m_originX = a_gadgetData.posX;
				m_originY = a_gadgetData.posY;
				m_alignment = a_gadgetData.alignment;
				m_borderSize = a_gadgetData.borderSize;
				m_selectionColour = a_gadgetData.selectionColour;
				m_selectionAlpha = a_gadgetData.selectionAlpha;
				m_nearGadgets[0] = a_gadgetData.navigationList[0];
				m_nearGadgets[1] = a_gadgetData.navigationList[1];
				m_nearGadgets[2] = a_gadgetData.navigationList[2];
				m_nearGadgets[3] = a_gadgetData.navigationList[3];
				// Group data is assumed from here on; any other data type fails the cast.
				AWFGadgetGroupDataType gadgetData = (AWFGadgetGroupDataType)a_gadgetData;
				for( int pos = 0; pos < 8; pos++ )
					m_frameGfx[pos] = gadgetData.frameGfx[pos];
				m_frameAlpha = gadgetData.frameAlpha;
				m_font = gadgetData.font;
				m_fontAlpha = gadgetData.fontAlpha;
				m_titleId = gadgetData.title;
				m_backgroundColour = gadgetData.backColour;
				m_backgroundAlpha = gadgetData.backAlpha;
				setSize( gadgetData.width, gadgetData.height );
				// The title is loaded only when a font, a visible alpha and a title id are all
				// present, the same test updateRectangle uses to reserve the title band.
				if( m_font != 65535 && m_fontAlpha > 0 && m_titleId != 65535 )
				{
					String newText = m_rsrcManager.getString(m_titleId);
					if( newText != null )
						super.setText( newText );
				}
			}
			
			updateRectangle();
			status = AWStatusType.AWSTATUS_OK;
		}
	
		return status;
	}

	public void setSize( int a_width, int a_height )
	{
		m_baseWidth = a_width;
		m_baseHeight = a_height;
		updateRectangle();
	}

	/**
	 * Unlike setSize, this also repaints.
	 */
	public void adjustSize( int a_adjwidth, int a_adjheight )
	{
		m_baseWidth += a_adjwidth;
		m_baseHeight += a_adjheight;
		updateRectangle();
 		markDirty();
	}

	public CAWFGadgetHandler getTopHandler() 
	{
		return m_parent == null ? this : m_parent.getTopHandler();
	}
	
	public AWStatusType addGadget( AWFGadgetDataType a_gadgetData, CAWFGadget a_newGadget ) 
	{
		AWStatusType type = AWStatusType.AWSTATUS_ERROR;
		
		if( a_newGadget.getObjectName().equals("gdtKybd") )
		{
		}
		
		// The parent link is set before init. A gadget whose init fails is left out of the list
		// but still points to this handler.
		a_newGadget.initParent( this );
		AWStatusType status = a_newGadget.init( a_gadgetData );
		
		if( status.isError() == false )
			m_gadgetList.add( a_newGadget );
		
		return status;
	}

	public AWStatusType deleteGadget( int a_gadgetId ) 
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		
		CAWFGadget oldItem = findGadget(a_gadgetId, false);
	
		// Only direct children are checked first. Nested groups are then searched in list order,
		// stopping at the first one that reports OK.
		if( oldItem == null )
		{
			Enumeration item = m_gadgetList.elements();
	
			while( item.hasMoreElements() )
			{
				CAWFGadget gadget = (CAWFGadget)item.nextElement();
				if( gadget.getObjectType() == OBJECT_GADGETHANDLER )
				{
					status = ((CAWFGadgetHandler)gadget).deleteGadget( a_gadgetId );			
					if( status == AWStatusType.AWSTATUS_OK )
						return status;
				}
			}
		}
		else
		{
			// The selection is moved on before the gadget leaves the list, because finding the
			// next selectable gadget depends on locating the removed id in its list position.
			m_topGroup.updateSelection( oldItem.getId() );
			m_gadgetList.remove( oldItem );
			int [] oldNavigationData = oldItem.getNextItemArray();
			AWFGadgetPositionType oldOrigX = oldItem.m_originX;
			AWFGadgetPositionType oldOrigY = oldItem.m_originY;
			// Every gadget from the top group down receives the removed gadget's navigation array
			// and origins.
			m_topGroup.updateReferences( oldItem.getId(), oldNavigationData, oldOrigX, oldOrigY );
			status = AWStatusType.AWSTATUS_OK;
		}
		
		return status;
	}
	
	/**
	 * The selection is cleared as well, so it never refers to a gadget that has gone.
	 */
	void removeAllGadgets() 
	{
		m_gadgetList.clear();
		m_selectedGadget = null;
	}
	
	public AWStatusType keyPress( int a_keyPressed, boolean a_hardKey ) 
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		
		// Hard navigation keys move the selection or scroll; everything else goes to the gadgets
		if( a_hardKey &&
			( a_keyPressed == 57345 || a_keyPressed == 57346 ||
			  a_keyPressed == 57347 || a_keyPressed == 57348 ||
			  a_keyPressed == 13 || a_keyPressed == 9 ||
			  a_keyPressed == 65533 ) )
		{
			// Only the form-owning handler moves the selection. A scrollable inner handler scrolls
			// instead.
			if( m_form != null )
				status = navKeyPress( a_keyPressed, a_hardKey );
			else if( m_scrollable )
			{
				int yLimit;
				if( m_gadgetRectangle.extent.y > m_gadgetWindowH )
					yLimit = m_gadgetWindowH - m_gadgetRectangle.extent.y;
				else
					yLimit = 0;
				if( a_keyPressed == 57345 && m_gadgetRectangle.topLeft.y < 0 )
				{
					// Scrolls a quarter of the window per key, clamped to [yLimit, 0].
					m_gadgetRectangle.topLeft.y += m_gadgetWindowH / 4;
					if( m_gadgetRectangle.topLeft.y > 0 )
						m_gadgetRectangle.topLeft.y = 0;
					setDirty();
					status = AWStatusType.AWSTATUS_HANDLED;
				}
				else if( a_keyPressed == 57346 && m_gadgetRectangle.topLeft.y > yLimit )
				{
					m_gadgetRectangle.topLeft.y -= m_gadgetWindowH / 4;
					if( m_gadgetRectangle.topLeft.y < yLimit )
						m_gadgetRectangle.topLeft.y = yLimit;
					setDirty();
					status = AWStatusType.AWSTATUS_HANDLED;
				}
			}
		}
		else
		{
			// Non-navigation keys are offered to the children in list order until one handles
			// them.
			int s = m_gadgetList.size();
			
			for( int i = 0; i < s; i++ )
			{
				CAWFGadget gadget = (CAWFGadget)m_gadgetList.elementAt(i);
	
				status = gadget.keyPress( a_keyPressed, a_hardKey );
				if( status == AWStatusType.AWSTATUS_HANDLED )
					return status;
			}
		}
		return status;
	}

	/**
	 * The selected gadget sees the key first. Code 13 never moves the selection.
	 */
	private AWStatusType navKeyPress( int a_keyPressed, boolean a_hardKey )
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		
		if( m_selectedGadget != null )
		{
			status = m_selectedGadget.keyPress( a_keyPressed, a_hardKey );
			
			if( status == AWStatusType.AWSTATUS_HANDLED || a_keyPressed == 13 )
				return status;
			
			int moveDirection = 0;
			CAWFGadget currentGadget = m_selectedGadget;
			
			// Each arrow code picks an index into the gadget's next-item array. Other accepted
			// codes keep direction 0.
			switch( a_keyPressed )
			{
				case 57345: moveDirection = 0; break;
				case 57346: moveDirection = 2; break;
				case 57347: moveDirection = 3; break;
				case 57348: moveDirection = 1; break;
			}
			int nextGadgetId;
			
			// Skip over disabled or hidden gadgets until we loop back or run out
			do
			{
				nextGadgetId = currentGadget.getNextItem( moveDirection );		
				
				if( nextGadgetId != 65535 )
				{
					currentGadget = findGadget( nextGadgetId, true );
					if( currentGadget == null )
						nextGadgetId = 65535;
				}
			} while( currentGadget != m_selectedGadget && 
					 nextGadgetId != 65535 &&
					( currentGadget.isEnabled() == false || currentGadget.isVisible() == false ) );
		
			// When the chain comes back round to the starting gadget, that gadget is selected
			// again and the key still counts as handled.
			if( nextGadgetId != 65535 )
			{
				setSelectedGadget( nextGadgetId );
		
				status = AWStatusType.AWSTATUS_HANDLED;
			}
		}
	
		return status;
	}

	public AWStatusType penTap( AWMouseStatusType a_tPenStatus, int a_penX, int a_penY )
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		boolean passThrough = true;
		
		// Edges are inclusive. When a drag is in progress, or the handler is scrollable, a pen
		// outside the rectangle clears the pen state and nothing reaches the children.
		if( (m_penDown && m_dragging || m_scrollable) && 
			(a_penX < m_posX || a_penX > m_posX + m_width || 
			 a_penY < m_posY || a_penY > m_posY + m_height) )
		{
			m_penDown = false;
			m_dragging = false;
		}
		else
		{
			if( m_scrollable )
			{
				int yLimit;
				if( m_gadgetRectangle.extent.y > m_gadgetWindowH )
					yLimit = m_gadgetWindowH - m_gadgetRectangle.extent.y;
				else
					yLimit = 0;
				// dist is the signed distance back into [yLimit, 0]. yLimit is the most negative
				// scroll offset, and it is 0 when the content fits the window.
				int dist = 0;
				if( m_gadgetRectangle.topLeft.y < yLimit )
					dist = yLimit - m_gadgetRectangle.topLeft.y;
				else if( m_gadgetRectangle.topLeft.y > 0 )
					dist = -m_gadgetRectangle.topLeft.y;
				
				if( a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN ||
					a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_RDOWN )
				{
					m_penX = a_penX;
					m_penY = a_penY;
					m_penDown = true;
					m_dragging = false;
					m_lastDragSample = m_app.m_metrics.getTicks();
					m_dragSpeed = 0;
					m_reboundTicks = 0;
					m_rebounding = false;
					// Touching the screen snaps an overscrolled view straight back instead of
					// waiting for the rebound.
					if( dist != 0 )
					{
						m_gadgetRectangle.topLeft.y += dist;
						setDirty();
					}
				}
				else if( a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LMOVE ||
						 a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_RMOVE )
				{
					int diff = a_penY - m_penY;
					// A move turns into a drag only after 20 px of vertical travel. Below that,
					// moves pass through to the children as ordinary pen input.
					if( Math.abs( diff ) >= AWFDefines.DRAG_THRESHOLD ||
						m_dragging )
					{
						if( m_dragging == false )
						{
							// Starting a drag: cancel any pen action in the children
							int s = m_gadgetList.size();
							int i = 0;
	
							// On the first drag step the children get a CANCEL so a pressed button
							// does not fire when the pen lifts. The first child that reacts ends
							// the loop.
							while( i < s && status == AWStatusType.AWSTATUS_IGNORED )
							{
								CAWFGadget gadget = (CAWFGadget)m_gadgetList.elementAt(i++);
								status = gadget.penTap( AWMouseStatusType.AWMOUSESTATUS_CANCEL, 
														a_penX - m_posX - m_gadgetWindowX - m_gadgetRectangle.topLeft.x, 
														a_penY - m_posY - m_gadgetWindowY - m_gadgetRectangle.topLeft.y );
							}
						}
						
						// Rubber-band resistance while overscrolled: the move is scaled by (extent
						// - overscroll) / (2*extent). Example: extent 400 and overscroll 100 turn
						// a 20 px move into 20*300/800 = 7 px.
						if( dist != 0 )
						{
							int d = m_gadgetRectangle.extent.y - Math.abs( dist );
							if( d > 0 )
								diff = ( diff * d ) / ( m_gadgetRectangle.extent.y * 2 );
							else
								diff = 0;
						}
						m_dragging = true;
						m_gadgetRectangle.topLeft.y += diff;
						m_penX = a_penX;
						m_penY = a_penY;
						setDirty();
						passThrough = false;
						int time = m_app.m_metrics.getTicks();
						// The drag speed is sampled only when the tick count has moved on. This
						// also keeps timeDiff from being zero. Example: 12 px over 3 ticks gives
						// 12*256/3 = 1024.
						if( time > m_lastDragSample )
						{
							int timeDiff = time - m_lastDragSample;
							m_dragSpeed = diff * 256;
							m_dragSpeed /= timeDiff;
							m_lastDragSample = time;
						}
					}
				}
				else if( a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_LUP ||
						 a_tPenStatus == AWMouseStatusType.AWMOUSESTATUS_RUP )
				{
					m_penX = a_penX;
					m_penY = a_penY;
					m_penDown = false;
					// A release that ends a drag is not passed to the children, so the drag never
					// counts as a tap.
					if( m_dragging )
						passThrough = false;
					m_dragging = false;
					m_lastDragSample = m_app.m_metrics.getTicks();
					setDirty();
				}
			}
			
			if( passThrough )
			{
				int s = m_gadgetList.size();
				
				for( int i = 0; i < s; i++ )
				{
					CAWFGadget gadget = (CAWFGadget)m_gadgetList.elementAt(i);
		
					if( gadget.isVisible() && gadget.isEnabled() )
					{
						// Children get coordinates relative to the interior window, shifted by the
						// scroll offset.
						status = gadget.penTap( a_tPenStatus, a_penX - m_posX - m_gadgetWindowX, 
														   a_penY - m_posY - m_gadgetWindowY - m_gadgetRectangle.topLeft.y );
						if( status == AWStatusType.AWSTATUS_HANDLED )
							return status;
					}
				}
			}
		}
	
		return status;
	}

	public void update()
	{
		int time = m_app.m_metrics.getTicks();
		
		if( m_scrollable )
		{
			if( m_penDown == false )
			{
				int driftTime = time - m_lastUpdateTick;
				// The elapsed time is capped at 20 ticks so a long stall cannot fling the content
				// or overshoot the friction step.
				if( driftTime > 20 )
					driftTime = 20;
				int yLimit;
				if( m_gadgetRectangle.extent.y > m_gadgetWindowH )
					yLimit = m_gadgetWindowH - m_gadgetRectangle.extent.y;
				else
					yLimit = 0;
				int dist = 0;
				if( m_gadgetRectangle.topLeft.y < yLimit )
					dist = yLimit - m_gadgetRectangle.topLeft.y;
				else if( m_gadgetRectangle.topLeft.y > 0 )
					dist = -m_gadgetRectangle.topLeft.y;
				// A rebound starts only once the pen is up and the content lies outside [yLimit,
				// 0]. While it runs, m_rebounding stops it from being restarted with a new start
				// point.
				if( dist != 0 && m_rebounding == false )
				{
					m_reboundTicks = 0;
					m_rebounding = true;
					m_app.resetFrameCounter();
		
					int totalTicks = 50;
					// maxVelocity is chosen so the whole rebound covers exactly dist. The 10
					// accelerating ticks move (v0+vmax)*10/512 and the 40 decelerating ticks move
					// vmax*40/512, so 50*vmax = dist*512 - 10*v0. Example: dist 100 with no drag
					// speed gives vmax 51200/50 = 1024, which is 20 px in the first phase and 80
					// px in the second.
					int maxVelocity = ( dist * 512 - m_dragSpeed * 10 ) / totalTicks;
					m_startVelocity = m_dragSpeed;
					m_maxVelocity = maxVelocity;
					m_startPosition = m_gadgetRectangle.topLeft.y;
				}
				int newPosition = m_gadgetRectangle.topLeft.y;
				if( m_rebounding )
				{
					// Rebound: accelerate for 10 ticks, then decelerate over the next 40
					if( m_reboundTicks < 10 )
					{
						m_reboundTicks += driftTime;
						if( m_reboundTicks >= 10 )
						{
							this.m_dragSpeed = m_maxVelocity;
							driftTime -= ( m_reboundTicks - 10 );
							m_reboundTicks = 10;
						}
						else
						{
							this.m_dragSpeed = m_startVelocity + ( ( m_maxVelocity - m_startVelocity ) * m_reboundTicks ) / 10;
						}
						// Trapezoid area in fixed point: (start speed + current speed) * ticks /
						// 2, then /256 to turn 1/256-pixel units into pixels, which is one shift
						// by 9.
						newPosition = m_startPosition + (((this.m_dragSpeed + m_startVelocity) * m_reboundTicks) >> 9);
					}
					else if( m_reboundTicks < 50 )
					{
						m_reboundTicks += driftTime;
						if( m_reboundTicks >= 50 )
						{
							this.m_dragSpeed = 0;
							driftTime = m_reboundTicks - 50;
							m_reboundTicks = 50;
						}
						else
						{
							this.m_dragSpeed = m_maxVelocity - ((m_maxVelocity * (m_reboundTicks - 10)) / 40);
						}
						// Position is the whole 10-tick acceleration area plus the deceleration
						// trapezoid so far, measured from m_startPosition and not added per frame,
						// so uneven frame times cannot drift it.
						newPosition = m_startPosition + ((((m_maxVelocity + m_startVelocity) * 10) +
									    ((m_maxVelocity + this.m_dragSpeed) * (m_reboundTicks - 10))) >> 9);
					}
					else
					{
						// The rebound always lands exactly on a limit: content pulled down past
						// the top rests at 0, and content pushed up past the bottom rests at
						// yLimit.
						m_gadgetRectangle.topLeft.y = m_startPosition > 0 ? 0 : yLimit;
						this.m_dragSpeed = 0;
						m_startVelocity = 0;
						m_maxVelocity = 0;
						m_startPosition = 0;
						m_reboundTicks = 0;
						m_rebounding = false;
						setDirty();
					}
				}
				if( m_rebounding )
				{
					m_gadgetRectangle.topLeft.y = newPosition;
					setDirty();
				}
				else if( this.m_dragSpeed != 0 )
				{
					// Free drift after release. Speed is in 1/256 pixel per tick. Example: speed
					// 2560 over a 20-tick frame moves 2560*20>>8 = 200 px.
					m_gadgetRectangle.topLeft.y += ( this.m_dragSpeed * driftTime ) >> 8;
					setDirty();
					// Friction takes driftTime/32 of the speed per frame and stops it once it
					// falls under driftTime*32. Example: 2560 becomes 960, then 360, then 0 with
					// 20-tick frames.
					if( Math.abs( this.m_dragSpeed ) < driftTime * 32 )
						this.m_dragSpeed = 0;
					else
						this.m_dragSpeed -= (this.m_dragSpeed * driftTime) / 32;
				}
			}
			updateScrollbar();
		}
		else if( m_gadgetRectangle.topLeft.y != 0 )
		{
			m_gadgetRectangle.topLeft.y = 0;
			m_dragSpeed = 0;
			m_startVelocity = 0;
			m_maxVelocity = 0;
			m_reboundTicks = 0;
			m_rebounding = false;
			setDirty();
		}
		
		// Recorded every frame, even when the pen is down, so the first drift step after release
		// measures only one frame.
		m_lastUpdateTick = time;

		int s = m_gadgetList.size();
	
		for( int i = 0; i < s; i++ )
			((CAWFGadget)m_gadgetList.elementAt(i)).update();
	}

	/**
	 * Marks the handler's whole outer rectangle, so interior scrolling repaints the frame and
	 * title too.
	 */
	public void setDirty()
	{
		RectangleType formRect = new RectangleType();
		getExternalRectangle( formRect );
		m_gfx.setRectDirty( formRect.topLeft.x, formRect.topLeft.y, formRect.extent.x, formRect.extent.y );
	}

	public void setClippingOffset( int a_top, int a_bottom, int a_left, int a_right )
	{
		m_clipOffsetTop = a_top;
		m_clipOffsetBottom = a_bottom;
		m_clipOffsetLeft = a_left;
		m_clipOffsetRight = a_right;
	}
	
	public void setScrollable( boolean a_scrollable, int a_colour )
	{
		m_scrollable = a_scrollable;
		updateRectangle();
		if( m_scrollable )
		{
			m_scrollBarColour = a_colour;
			// The bar sits just right of the interior window, which is why it is drawn after the
			// interior clip is popped.
			m_scrollBarX = m_gadgetWindowX + m_gadgetWindowW;
			m_scrollbarAlpha = AWFDefines.SCROLLBAR_ALPHA_MIN;
		}
		else
		{
			m_gadgetRectangle.topLeft.y = 0;
			m_dragSpeed = 0;
			m_startVelocity = 0;
			m_maxVelocity = 0;
			m_reboundTicks = 0;
			m_rebounding = false;
			m_scrollbarAlpha = 0;
			setDirty();
		}
	}
	
	/**
	 * Scrollbar size and position are in proportion to window over content. Example: window 200
	 * and content 800 give a 50 px bar.
	 */
	void updateScrollbar()
	{
		int gadgetRectY = m_gadgetRectangle.topLeft.y;
		if( m_frameGfx[0] != 65535 )
			gadgetRectY += m_gfx.getBlobHeight( m_frameGfx[0] );
				
		if( m_gadgetRectangle.extent.y != 0 )
		{
			m_scrollBarHeight = ( m_gadgetWindowH * m_gadgetWindowH ) / m_gadgetRectangle.extent.y;
			m_scrollBarY = ( m_gadgetWindowY - gadgetRectY ) * m_gadgetWindowH / m_gadgetRectangle.extent.y;
			// Fade the bar in while moving, back out when still
			if( (m_dragSpeed != 0) || (m_dragging == true) )
			{
				// Each update while moving raises alpha by 40, up to 160.
				if( m_scrollbarAlpha < AWFDefines.SCROLLBAR_ALPHA_MAX )
					m_scrollbarAlpha += AWFDefines.SCROLLBAR_ALPHA_FADERATE;
			}
			else
			{
				if( m_scrollbarAlpha > AWFDefines.SCROLLBAR_ALPHA_MIN )
				{
					if( m_scrollbarAlpha < AWFDefines.SCROLLBAR_ALPHA_MIN )
						m_scrollbarAlpha = AWFDefines.SCROLLBAR_ALPHA_MIN;
					else
						m_scrollbarAlpha -= AWFDefines.SCROLLBAR_ALPHA_FADERATE;
					m_app.resetFrameCounter();
				}
			}
		}
	}
	
	void displayScrollbar( RectangleType a_drawRect )
	{
		if( m_gadgetRectangle.extent.y > m_gadgetWindowH )
		{
			int barTopY = m_gadgetWindowY + a_drawRect.topLeft.y;
			// m_scrollBarY is rebuilt by updateScrollbar each update and then shifted here.
			// Drawing twice without an update in between would shift it twice.
			m_scrollBarY += a_drawRect.topLeft.y;
			if( m_scrollBarY < barTopY )
			{
				m_scrollBarHeight -= barTopY - m_scrollBarY;
				m_scrollBarY = barTopY;
			}
			else if( m_scrollBarY + m_scrollBarHeight > m_gadgetWindowH + barTopY )
				m_scrollBarHeight = m_gadgetWindowH + barTopY - m_scrollBarY;
			if( m_scrollBarHeight > m_gadgetWindowH )
				m_scrollBarHeight = m_gadgetWindowH;
			// A 3-wide bar at full height and a 5-wide bar 1 px shorter at each end are drawn
			// together, which rounds the corners.
			m_gfx.queueFilledRectangle( a_drawRect.topLeft.x + m_scrollBarX + 1, m_scrollBarY, 3, m_scrollBarHeight, 0, m_scrollbarAlpha, m_scrollBarColour );
			m_gfx.queueFilledRectangle( a_drawRect.topLeft.x + m_scrollBarX, m_scrollBarY + 1, 5, m_scrollBarHeight - 2, 0, m_scrollbarAlpha, m_scrollBarColour );
		}
	}
	
	void setClipToInterior( boolean a_clip )
	{
		m_clipChildren = a_clip;
	}
	
	void clipToInterior()
	{
		RectangleType gadgetRect = new RectangleType();
		getExternalRectangle( gadgetRect );
		m_gfx.pushClipRectangle( gadgetRect.topLeft.x + m_gadgetWindowX - m_clipOffsetLeft,
								 gadgetRect.topLeft.y + m_gadgetWindowY - m_clipOffsetTop,
								 m_gadgetWindowW + m_clipOffsetLeft + m_clipOffsetRight,
								 m_gadgetWindowH + m_clipOffsetTop + m_clipOffsetBottom );
	}
	
	/**
	 * Frame corners are always queued. Edge tiles, background and title are drawn only where the
	 * area is dirty.
	 */
	public void drawGadget( RectangleType a_drawRect, int a_formAlpha ) 
	{
		if( isDirty() )
		{
			if( m_backgroundAlpha > 0 )
			{
				// Form alpha scales each layer. Example: 128 with form alpha 128 gives 64.
				int alpha = ( m_backgroundAlpha * a_formAlpha ) / 255;
				int x = a_drawRect.topLeft.x;
				int posX = m_gadgetWindowX + x;
				int y = a_drawRect.topLeft.y;
				int posY = m_gadgetWindowY + y;
	
				if( m_gfx.isRectDirty( posX, posY, m_gadgetWindowW, m_gadgetWindowH ) )
					m_gfx.queueFilledRectangle( posX, posY, m_gadgetWindowW, m_gadgetWindowH, 0, alpha, m_backgroundColour );
			}
			
			if( m_frameAlpha > 0 && m_frameGfx[0] != 65535 )
			{
				// Frame pieces: 0 top-left, 1 top, 2 top-right, 3 right, 4 bottom-right, 5 bottom, 6 bottom-left, 7 left
				int alpha = ( m_frameAlpha * a_formAlpha ) / 255;
				int pieceSizeX = m_gfx.getBlobWidth( m_frameGfx[1] );
				int pieceSizeY = m_gfx.getBlobHeight( m_frameGfx[3] );
				int extentX1 = m_gfx.getBlobWidth( m_frameGfx[0] );
				int extentX2 = m_gfx.getBlobWidth( m_frameGfx[3] );
				int extentY1 = m_gfx.getBlobHeight( m_frameGfx[1] );
				int extentY2 = m_gfx.getBlobHeight( m_frameGfx[5] );
				int posX0 = a_drawRect.topLeft.x;
				// The frame starts below the title band, whose height is m_frameY - m_posY.
				int posY0 = a_drawRect.topLeft.y + (m_frameY - m_posY);
				int posX1 = a_drawRect.topLeft.x + extentX1;
				int posX2 = a_drawRect.topLeft.x + a_drawRect.extent.x - extentX2;
				int posY1 = a_drawRect.topLeft.y + (m_frameY - m_posY) + extentY1;
				int posY2 = a_drawRect.topLeft.y + a_drawRect.extent.y - extentY2;
				int extentLongX = posX2 - posX1;
				int extentLongY = posY2 - posY1;
	
				m_gfx.queueBlob( m_frameGfx[0], posX0, posY0, 0, alpha );
				m_gfx.queueBlob( m_frameGfx[6], posX0, posY2, 0, alpha );
				m_gfx.queueBlob( m_frameGfx[2], posX2, posY0, 0, alpha );
				m_gfx.queueBlob( m_frameGfx[4], posX2, posY2, 0, alpha );
	
				if( m_gfx.isRectDirty( posX1, posY0, extentLongX, extentY1 ) || 
					m_gfx.isRectDirty( posX1, posY2, extentLongX, extentY2 ) )
				{
					// The queue is flushed before and after the clip change so queued blobs are
					// drawn under the right clip. The clip also stops the last edge tile running
					// past the corners.
					m_gfx.flushPipe();
					m_gfx.pushClipRectangle( posX1, posY0, extentLongX, posY2 + extentY2 - posY0 );
	
					for( int posX = posX1; posX < posX2; posX += pieceSizeX )
					{
						m_gfx.queueBlob( m_frameGfx[1], posX, posY0, 0, alpha );
						m_gfx.queueBlob( m_frameGfx[5], posX, posY2, 0, alpha );
					}
					m_gfx.flushPipe();
					m_gfx.popClipRectangle();
				}
				
				if( m_gfx.isRectDirty( posX0, posY1, extentX1, extentLongY ) || 
					m_gfx.isRectDirty( posX2, posY1, extentX2, extentLongY ) )
				{
					m_gfx.flushPipe();
					m_gfx.pushClipRectangle( posX0, posY1, posX2 + extentX2 - posX0, extentLongY );
		
					for( int posY = posY1; posY < posY2; posY += pieceSizeY )
					{
						m_gfx.queueBlob( m_frameGfx[7], posX0, posY, 0, alpha );
						m_gfx.queueBlob( m_frameGfx[3], posX2, posY, 0, alpha );
					}
					m_gfx.flushPipe();
					m_gfx.popClipRectangle();
				}
			}
				
			if( ( m_font != 65535 ) && ( m_fontAlpha > 0 ) && ( m_text != null ) )
			{
				int alpha = (m_fontAlpha * a_formAlpha) / 255;
				int posX = a_drawRect.topLeft.x;
				int posY = a_drawRect.topLeft.y;
				int width = a_drawRect.extent.x;
				int height = m_frameY - m_posY;
				if( ( alpha > 0 ) && m_gfx.isRectDirty( posX, posY, width, height ) )
					m_gfx.queueText( m_text, m_font, posX, posY, 0, 0, alpha );
			}
		}
		
		m_gfx.flushPipe();
		// Children are clipped to the interior when scrolling or when asked, enlarged by the clip
		// offsets.
		if( m_clipChildren || m_scrollable )
			clipToInterior();

		int s = m_gadgetList.size();
		
		for( int i = 0; i < s; i++ )
		{
			CAWFGadget gadget = (CAWFGadget)m_gadgetList.elementAt(i);
			if( gadget.isVisible() )
				gadget.draw( a_formAlpha );
		}
		m_gfx.flushPipe();
		if( m_clipChildren || m_scrollable )
			m_gfx.popClipRectangle();
		if( m_scrollable )
			displayScrollbar(a_drawRect);
	}
	/**
	 * The top group starts at 0,0. A parentless handler that is not the top group is placed inside
	 * the top group's drawing area.
	 */
	RectangleType getExternalRectangle( RectangleType a_pRect )
	{
		if( m_parent == null )
		{
			if( this != m_topGroup )
				m_topGroup.getDrawingRectangle( a_pRect );
			else
			{
				a_pRect.topLeft.x = 0;
				a_pRect.topLeft.y = 0;
				a_pRect.extent.x = m_width;
				a_pRect.extent.y = m_height;
			}
		}
		else
			m_parent.getDrawingRectangle( a_pRect );
	
		a_pRect.topLeft.x += m_posX;
		a_pRect.topLeft.y += m_posY;
		return a_pRect;
	}
	/**
	 * Children are placed inside the interior, shifted by the scroll offset. A scrollable handler
	 * gives them a height of 32767 so the window does not limit them.
	 */
	public RectangleType getDrawingRectangle( RectangleType a_pRect )
	{
		getExternalRectangle( a_pRect );
		a_pRect.topLeft.x += m_gadgetWindowX + m_gadgetRectangle.topLeft.x;
		a_pRect.topLeft.y += m_gadgetWindowY + m_gadgetRectangle.topLeft.y;
		a_pRect.extent.x = m_gadgetWindowW;
		if( m_scrollable )
			a_pRect.extent.y = 32767;
		return a_pRect;
	}
	boolean hasFocus() 
	{
		CAWFForm form = (CAWFForm)getParent(OBJECT_FORM); 
		return form != null ? form.hasFocus() : false;
	}
	/**
	 * A base height of 65535 means the height follows the content.
	 */
	boolean isResizeable() { return m_baseHeight == 65535; }
	
	boolean parentScrollable() 
	{
		return m_scrollable ? true : ( m_parent == null ? false : m_parent.parentScrollable() );
	}
	
	public AWStatusType eventGadget( AWFGadgetEventDataType a_pEvent ) 
	{
		return m_form != null ? m_form.eventGadget( a_pEvent ) : m_parent.eventGadget( a_pEvent );
	}

	AWStatusType eventForm( AWFFormEventDataType a_pEvent )
	{
		return m_form != null ? m_form.eventForm( a_pEvent ) : m_parent.eventForm( a_pEvent );
	}

	/**
	 * Order matters here. The interior window must be final before the children lay out against
	 * it, and the content size comes from the children afterwards.
	 */
	public void updateRectangle()
	{
		super.updateRectangle();
		
		m_width = m_baseWidth;
		
		// Alignment 1 centres on the origin and 2 right-aligns. Anything else left-aligns.
		switch( m_alignment )
		{
			default:
				m_posX = m_originX.pos;
				break;
			
			case 1:
				m_posX = m_originX.pos - ( m_width / 2 );
				break;
			
			case 2:
				m_posX = m_originX.pos - m_width;
				break;
		};
	
		m_posY = m_originY.pos;
	
		// Auto height first runs to the screen bottom, then shrinks below to content plus frame
		// and title.
		if( m_baseHeight == 65535 )
			m_height = m_gfx.getScreenHeight() - m_posY;
		else
			m_height = m_baseHeight;
		
		m_frameY = m_posY;
		m_gadgetWindowX = 0;
		m_gadgetWindowY = 0;
		m_gadgetWindowW = m_width;
		m_gadgetWindowH = m_height;
	
		if( m_frameAlpha > 0 && m_frameGfx[0] != 65535 )
		{
			int widthTL = m_gfx.getBlobWidth( m_frameGfx[0] );
			int widthBR = m_gfx.getBlobWidth( m_frameGfx[4] );
			int heightTL = m_gfx.getBlobHeight( m_frameGfx[0] );
			int heightBR = m_gfx.getBlobHeight( m_frameGfx[4] );
	
			m_gadgetWindowX = widthTL;
			m_gadgetWindowW -= widthTL + widthBR;
			m_gadgetWindowY = heightTL;
			m_gadgetWindowH -= heightTL + heightBR;
		}
		
		if( ( m_font != 65535 ) && 
			( m_fontAlpha > 0 ) && 
			( m_text != null ) )
		{
			int fontHeight = m_gfx.getFontHeight( m_font );
	
			m_frameY += fontHeight;
			m_gadgetWindowY += fontHeight;
			m_gadgetWindowH -= fontHeight;
		}
		
		int s = m_gadgetList.size();
		
		for( int i = 0; i < s; i++ )
			((CAWFGadget)m_gadgetList.elementAt(i)).updateRectangle();
	
		RectangleType rect = new RectangleType();
		getAllGadgetsRectangle( rect );
	
		if( m_baseHeight == 65535 )
		{
			m_height = rect.topLeft.y + rect.extent.y;
			m_gadgetWindowH = m_height;
			if( m_frameAlpha > 0 && m_frameGfx[0] != 65535 )
			{
				m_height += m_gfx.getBlobHeight( m_frameGfx[0] ) +
								m_gfx.getBlobHeight( m_frameGfx[4] );
			}
		
			if( ( m_font != 65535 ) && 
				( m_fontAlpha > 0 ) && 
				( m_text != null ) )
					m_height += m_gfx.getFontHeight( m_font );
			
			// A scrollable top group is capped at the form's gadget area so its content scrolls
			// rather than overflowing.
			if( m_scrollable && m_topGroup == this && m_form != null )
			{ 
				if( m_height > m_form.m_rects.gadgetArea.extent.y )
				{
					m_height = m_form.m_rects.gadgetArea.extent.y;
					m_gadgetWindowH = m_height;
				}
			}
		}
		
		// Kept for readGadgetCommonData's forced alignments.
		m_gadgetX = m_gadgetWindowX;
		m_gadgetY = m_gadgetWindowY;
		m_gadgetW = m_gadgetWindowW;
		m_gadgetH = m_gadgetWindowH;
		
		// The extent runs to the far edge of the children, including any leading offset. topLeft.y
		// is left alone, so relayout keeps the scroll position.
		m_gadgetRectangle.extent.x = rect.extent.x + rect.topLeft.x;
		m_gadgetRectangle.extent.y = rect.extent.y + rect.topLeft.y;
		m_gadgetRectangle.topLeft.x = 0;
	}

	void getAllGadgetsRectangle( RectangleType a_rect )
	{
		Enumeration gadgetEnumerator = m_gadgetList.elements();
		
		// With no children the rectangle is not reset, so the result comes from what the caller
		// passed in.
		if( gadgetEnumerator.hasMoreElements() )
		{
			a_rect.topLeft.x = 32767;
			a_rect.topLeft.y = 32767;
			a_rect.extent.x = 0;
			a_rect.extent.y = 0;
		}
		while( gadgetEnumerator.hasMoreElements() )
		{
			CAWFGadget gadget = (CAWFGadget)gadgetEnumerator.nextElement();
			RectangleType gadgetRect = new RectangleType();
			gadget.getRectangle( gadgetRect );
			if( a_rect.topLeft.x > gadgetRect.topLeft.x )
				a_rect.topLeft.x = gadgetRect.topLeft.x;
			if( a_rect.topLeft.y > gadgetRect.topLeft.y )
				a_rect.topLeft.y = gadgetRect.topLeft.y;
			if( a_rect.extent.x < gadgetRect.topLeft.x + gadgetRect.extent.x )
				a_rect.extent.x = gadgetRect.topLeft.x + gadgetRect.extent.x;
			if( a_rect.extent.y < gadgetRect.topLeft.y + gadgetRect.extent.y )
				a_rect.extent.y = gadgetRect.topLeft.y + gadgetRect.extent.y;
		}
		
		a_rect.extent.x = a_rect.extent.x - a_rect.topLeft.x;
		a_rect.extent.y = a_rect.extent.y - a_rect.topLeft.y;
	}

	public void makeVisible( int a_posX, int a_posY, int a_width, int a_height ) 
	{
		if( m_scrollable )
		{
			setDirty();
			// Scrolls just far enough to show the item. Example: window 200 at offset -100 with an
			// item at 280..320 gives offset -120.
			if( a_posY < -m_gadgetRectangle.topLeft.y )
				m_gadgetRectangle.topLeft.y = -a_posY;
			else if( a_posY + a_height > -m_gadgetRectangle.topLeft.y + m_gadgetWindowH )
				m_gadgetRectangle.topLeft.y = -( ( a_posY + a_height ) - m_gadgetWindowH );
		}
		else if( m_parent != null )
		{
			// A group that fits on the screen asks its parent to show the whole group. A taller
			// one asks for the item only, in the parent's coordinates.
			if( m_height < m_gfx.getScreenHeight() )	
				m_parent.makeVisible( m_posX, m_posY, m_width, m_height );
			else
				m_parent.makeVisible( m_gadgetWindowX + a_posX, m_gadgetWindowY + a_posY, a_width, a_height );
		}
	}
	
	public void getGadgetRectangle( int a_id, RectangleType a_rect ) 
	{
		CAWFGadget gadget = findGadget( a_id, true );
		if( gadget != null )			
			gadget.getRectangle( a_rect );
	}
	
	public int getGadgetCount()
	{
		return m_gadgetList.size();
	}
	
	/**
	 * Radio behaviour: in the given group only the chosen id gets value 1 and the rest get 0,
	 * through every nested handler.
	 */
	void setGadgetGroup( int a_groupId, int a_gadgetId ) 
	{
		int s = m_gadgetList.size();
		
		for( int i = 0; i < s; i++ )
		{
			CAWFGadget gadget = (CAWFGadget)m_gadgetList.elementAt(i);
			if( gadget.getGroupId() == a_groupId )
				gadget.setValue( gadget.getId() == a_gadgetId ? 1 : 0 );
			if( gadget.getObjectType() == OBJECT_GADGETHANDLER )
				((CAWFGadgetHandler)gadget).setGadgetGroup(a_groupId, a_gadgetId);
		}
	}
	
	int getGadgetGroupId( int a_id ) 
	{
		CAWFGadget gadget = findGadget( a_id, true );
		return gadget != null ? gadget.getGroupId() : 65535;
	}

	/**
	 * 65535 selects the first visible selectable gadget. An id that is not found leaves the
	 * selection unchanged.
	 */
	public void setSelectedGadget( int a_id ) 
	{
		CAWFGadget gadget;
		
		if( a_id == 65535 )
			gadget = getFirstSelectableGadget();
		else
			gadget = findGadget( a_id, true );
	
		if( gadget != null )
		{
			if( m_selectedGadget != null )
				m_selectedGadget.setSelected( false );
			gadget.setSelected( true );
			m_selectedGadget = gadget;
		}
	}

	public int getSelectedGadgetId() 
	{
		return m_selectedGadget != null ? m_selectedGadget.getId() : 65535;
	}
	
	void setGadgetValue( int a_id, int a_value ) 
	{
		CAWFGadget gadget = findGadget( a_id, true );
		if( gadget != null )
			gadget.setValue( a_value );
	}

	int getGadgetValue( int a_id ) 
	{
		CAWFGadget gadget = findGadget( a_id, true );
		return gadget != null ? gadget.getValue() : 0;
	}
	
	void setGadgetText( int a_id, String a_text ) 
	{
		CAWFGadget gadget = findGadget( a_id, true );
		if( gadget != null )
			gadget.setText( a_text );
	}
	
	public String getGadgetText( int a_id ) 
	{
		CAWFGadget gadget = findGadget( a_id, true );
		return gadget != null ? gadget.getText() : null;
	}
	
	public void setGadgetFont( int a_id, int a_fontId )
	{
		CAWFGadget gadget = findGadget( a_id, true );
		if( gadget != null )
			gadget.setFont( a_fontId );
	}

	public void replaceTokenInGadgetString( int a_id, String a_token, String a_text )
	{
		CAWFGadget gadget = findGadget( a_id, true );
		if( gadget != null )
		{
			gadget.replaceTokenInString( a_token, a_text );
		}
	}
	
	void setAGadgetPosition(  int a_id, AWFGadgetPositionType a_newPosX, AWFGadgetPositionType a_newPosY )
	{
		CAWFGadget gadget = findGadget( a_id, true );
		if( gadget != null )
		{
			// Marked dirty before and after the move, so both the old and the new area repaint.
			setDirty();
			gadget.setPosition( a_newPosX, a_newPosY );
			m_topGroup.updateRectangle();
			setDirty();
		}
	}

	/**
	 * Depth-first in list order. A child's own id is checked before its subtree. With a_recurse
	 * false only direct children are searched, and the result is null when nothing matches.
	 */
	CAWFGadget findGadget( int a_id, boolean a_recurse ) 
	{
		int s = m_gadgetList.size();
		CAWFGadget gadget;
		
		for( int i = 0; i < s; i++ )
		{
			gadget = (CAWFGadget)m_gadgetList.elementAt(i);
	
			if( gadget.getId() == a_id )
				return gadget;
	
			if( gadget.getObjectType() == OBJECT_GADGETHANDLER )
			{
				if( a_recurse )
				{
					CAWFGadget subItem = ((CAWFGadgetHandler)gadget).findGadget( a_id, a_recurse );
					if( subItem != null )
					{
						return subItem;
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Groups are descended into but never returned themselves. The flag is compared by identity,
	 * so only Boolean.TRUE and Boolean.FALSE are meaningful, and null is treated as FALSE.
	 */
	public CAWFGadget getNextSelectableGadget( int a_id, Boolean a_pNextOne )
	{
		if( a_pNextOne == null )
			a_pNextOne = Boolean.FALSE;
	
		int s = m_gadgetList.size();
		
		for( int i = 0; i < s; i++ )
		{
			CAWFGadget gadget = (CAWFGadget)m_gadgetList.elementAt(i);
			CAWFGadget subItem;
	
			if( gadget.getObjectType() == OBJECT_GADGETHANDLER )
			{
				subItem = ((CAWFGadgetHandler)gadget).getNextSelectableGadget(a_id, a_pNextOne);
				if( subItem != null )
					return subItem;
				if( a_pNextOne == Boolean.FALSE && ((CAWFGadgetHandler)gadget).findGadget( a_id, true ) != null )
					a_pNextOne = Boolean.TRUE;
			}
			else if( a_pNextOne == Boolean.FALSE && gadget.getId() == a_id )
				a_pNextOne = Boolean.TRUE;
			else if( a_pNextOne == Boolean.TRUE && gadget.isSelectable() )
			{
				return gadget;
			}
		}
		
		return null;
	}
	
	/**
	 * Unlike getNextSelectableGadget, this also requires the gadget to be visible.
	 */
	CAWFGadget getFirstSelectableGadget()
	{
		int s = m_gadgetList.size();
		
		for( int i = 0; i < s; i++ )
		{
			CAWFGadget gadget = (CAWFGadget)m_gadgetList.elementAt(i);
			CAWFGadget subItem;
			
			if( gadget.getObjectType() == OBJECT_GADGETHANDLER )
			{
				subItem = ((CAWFGadgetHandler)gadget).getFirstSelectableGadget();
				if( subItem != null )
					return subItem;
			}
			else if (gadget.isSelectable() && gadget.isVisible())
			{
				return gadget;
			}
		}
		
		return null;
	}

	/**
	 * An ArrayIndexOutOfBoundsException from the lookup becomes a null result.
	 */
	CAWFGadget getItemAtIndex( int a_index ) 
	{
		CAWFGadget gadget = null;
		try { gadget = (CAWFGadget)m_gadgetList.get( a_index ); }
		catch( ArrayIndexOutOfBoundsException e ) { }
		return gadget;
	}

	void setGadgetVisible( int a_id, boolean a_visible )
	{
		CAWFGadget item = findGadget(a_id, true);
	
		if( item != null )
			item.setVisible( a_visible );

		// The whole tree is laid out again from the top group, even when the id was not found.
		m_topGroup.updateRectangle();
	}

	boolean getGadgetVisible( int a_id )
	{
		CAWFGadget item = findGadget( a_id, true );
		return item != null ? item.isVisible() : false;
	}

	public void updateGadgetRectangle( int a_id )
	{
		CAWFGadget item = findGadget( a_id, true );
		if( item != null )
			item.updateRectangle();
	}

	void updateReferences( int a_removedId, int[] a_pNaviData, AWFGadgetPositionType a_pOriginX, AWFGadgetPositionType a_pOriginY )
	{
		super.updateReferences( a_removedId, a_pNaviData, a_pOriginX, a_pOriginY );
		
		int s = m_gadgetList.size();
		
		for( int i = 0; i < s; i++ )
		{
			CAWFGadget gadget = (CAWFGadget)m_gadgetList.elementAt(i);
			gadget.updateReferences( a_removedId, a_pNaviData, a_pOriginX, a_pOriginY );
		}
	}

	/**
	 * Only the form-owning handler replaces its selection.
	 */
	void updateSelection( int a_removedId )
	{
		if( m_form != null && m_selectedGadget != null && a_removedId == m_selectedGadget.getId() )
			m_selectedGadget = getNextSelectableGadget( a_removedId, null );
	}
	
	protected AWStatusType xmlSerialise( CAWXMLNode a_theNode )
	{
		int g;
		int selectedId;

		if( m_selectedGadget != null )
			selectedId = m_selectedGadget.getId();
		else
			selectedId = 65535;
		
		int gadgetCount = getGadgetCount();
	
		AWStatusType status = super.xmlSerialise( a_theNode );

		if( !status.isError() )
		{
			gadgetCount = a_theNode.addValue( "gadetCount", gadgetCount, 0 );
			selectedId = a_theNode.addValue( "selectedId", selectedId, 65535 );
			m_text = a_theNode.addString( "m_text", m_text, null );

			// Children are matched by slot as "gdt-0", "gdt-1" and so on. A count or name mismatch
			// returns BADREFERENCE without touching the rest.
			if( gadgetCount == getGadgetCount() )
			{
				for( g = 0; g < gadgetCount; g++ )
				{
					CAWFGadget gadget = (CAWFGadget)m_gadgetList.elementAt(g);
					
					String gadgetName = "gdt-" + g;
					String itemName = gadget.getObjectName();
			
					CAWXMLNode gadgetNode = a_theNode.getNode( gadgetName, 1 );
					gadgetNode.setMode( a_theNode.getMode() );

					itemName = gadgetNode.addString( "name", itemName, null );

					if( (itemName == null) ||
						itemName.equals( gadget.getObjectName() ) == false )
					{
						status = AWStatusType.AWSTATUS_BADREFERENCE;								
						return status;
					}

					gadget.xmlInterface( gadgetNode );

					// In mode 0 each child's rectangle is recomputed after its data is exchanged.
					if( a_theNode.getMode() == 0 )
						gadget.updateRectangle();
				}

				// The selection is restored only after all children have their data.
				if( selectedId != 65535 )
					setSelectedGadget( selectedId );

				status = AWStatusType.AWSTATUS_OK;
			}
			else
			{
				status = AWStatusType.AWSTATUS_BADREFERENCE;
			}
		}

		return status;
	}
	
	
	public void readGadgetData( int a_gadgetCount, CAWWireInputStream stream, int a_borderSize, int a_selectionColour, int a_selectionAlpha )
	{
		while( a_gadgetCount > 0 )
		{
			// Peek at the gadget type byte, then rewind so the reader sees the whole record
			stream.mark( 3 );

			// The two skipped bytes are the id. The type byte comes next, the same order
			// readGadgetCommonData reads them in.
			stream.skip( 2 );
			
			int gadgetType = stream.readUInt8();
			stream.reset();
			
			// Types thrown on here abort the whole read, so any records still in the stream are
			// left unread.
			switch( gadgetType )
			{
				case 1:
					readGadgetButton( stream, a_borderSize, a_selectionColour, a_selectionAlpha, m_app.m_softConstantArray );
					break;
				case 2:
					throw new RuntimeException("AWFGadgetSliderbar not supported");
				case 3:
					readGadgetLabel( stream, a_borderSize, a_selectionColour, a_selectionAlpha, m_app.m_softConstantArray );
					break;
				case 4:
					readGadgetCheckBox( stream, a_borderSize, a_selectionColour, a_selectionAlpha, m_app.m_softConstantArray );
					break;
				case 5:
					throw new RuntimeException("AWFGadgetTextEntry not supported");
				case 6:
					throw new RuntimeException("AWFGadgetKeyboard not supported");
				case 7:
					readGadgetGraphic( stream, a_borderSize, a_selectionColour, a_selectionAlpha, m_app.m_softConstantArray );
					break;
				case 8:
					throw new RuntimeException("AWFGadgetURL not supported");
				case 9:
					throw new RuntimeException("AWFGadgetURL not supported");
				case 10:
					throw new RuntimeException("AWFGadgetTimer not supported");
				case 11:
					readGadgetScrollText( stream, a_borderSize, a_selectionColour, a_selectionAlpha, m_app.m_softConstantArray );
					break;
				case 12:
					readGadgetTable( stream, a_borderSize, a_selectionColour, a_selectionAlpha, m_app.m_softConstantArray );
					break;
				case 13:
					readGadgetSpinner( stream, a_borderSize, a_selectionColour, a_selectionAlpha, m_app.m_softConstantArray );
					break;
				case 14:
					readGadgetGroup( stream, a_borderSize, a_selectionColour, a_selectionAlpha, m_app.m_softConstantArray );
					break;
			}
			a_gadgetCount--;
		}			
	}

	/**
	 * Record layout: id u16, type u8, then for X and for Y a flag byte and two u16 words, then an
	 * alignment byte and four navigation ids. Both position forms use 4 bytes, so the record
	 * length never depends on the flag.
	 */
	void readGadgetCommonData( CAWWireInputStream a_stream, AWFGadgetDataType a_newGadget, short[] a_softConstantArray )
	{
		a_newGadget.id = a_stream.readUInt16();
		a_newGadget.type = a_stream.readUInt8();

		int posFlags = a_stream.readUInt8();

		if( (posFlags & 0x80) == 0x80 )
		{
			a_newGadget.posX.relative = true;
			a_newGadget.posX.pos = 0;
			a_newGadget.posX.align = posFlags & 0xF;
			a_newGadget.posX.baseId = a_stream.readUInt16();
			a_newGadget.posX.offset = a_softConstantArray[a_stream.readUInt16()];
		}
		else
		{
			// In the absolute form the first word is unused. The second is a soft-constant index,
			// or 0xFFFx for a forced alignment.
			a_stream.skip( 2 );
			int pos = a_stream.readUInt16();
			a_newGadget.posX.relative = false;
			// 0xFFFx marks a forced alignment instead of a soft constant index
			if( (pos & 0xFFF0) == 0xFFF0 )
			{
				int forcedAlign = pos & 0xF;

				switch( forcedAlign )
				{
					default:
						a_newGadget.posX.pos = 0;
						break;

					case 1:
						// Forced alignment is measured against this handler's interior window,
						// which updateRectangle copied into m_gadgetW/m_gadgetH.
						a_newGadget.posX.pos = m_gadgetW / 2;
						break;

					case 2:
						a_newGadget.posX.pos = m_gadgetW;
						break;
				}
			}
			else
			{
				a_newGadget.posX.pos = (int)a_softConstantArray[pos];
			}
		}

		posFlags = a_stream.readUInt8();

		if( (posFlags & 0x80) == 0x80 )
		{
			a_newGadget.posY.relative = true;
			a_newGadget.posY.pos = 0;
			a_newGadget.posY.align = posFlags & 0xF;
			a_newGadget.posY.baseId = a_stream.readUInt16();
			a_newGadget.posY.offset = (int)a_softConstantArray[a_stream.readUInt16()];
		}
		else
		{
			a_stream.skip( 2 );
			int pos = a_stream.readUInt16();
			a_newGadget.posY.relative = false;
			if ( (pos & 0xFFF0) == 0xFFF0)
			{
				int forcedAlign = pos & 0xF;

				switch( forcedAlign )
				{
					default:
						a_newGadget.posY.pos = 0;
						break;

					case 1:
						a_newGadget.posY.pos = m_gadgetH / 2;
						break;

					// For Y the far edge is code 4. Any other code, including 2, gives 0.
					case 4:
						a_newGadget.posY.pos = m_gadgetH;
						break;
				}
			}
			else
			{
				a_newGadget.posY.pos = (int)a_softConstantArray[pos];
			}
		}

		a_newGadget.alignment = 0;
		// Only 1 and 2 are kept. Every other alignment byte becomes 0.
		switch( a_stream.readUInt8() )
		{
			case 1:
				a_newGadget.alignment = 1;
				break;
			case 2:
				a_newGadget.alignment = 2;
				break;
			default:
				break;
		}

		a_newGadget.navigationList[0] = a_stream.readUInt16();
		a_newGadget.navigationList[1] = a_stream.readUInt16();
		a_newGadget.navigationList[2] = a_stream.readUInt16();
		a_newGadget.navigationList[3] = a_stream.readUInt16();
	}

	void readGadgetButton( CAWWireInputStream a_stream, int a_borderSize, int a_selectionColour, int a_selectionAlpha, short[] a_softConstantArray )
	{
		AWFGadgetButtonDataType newGadget = new AWFGadgetButtonDataType();

		newGadget.borderSize = a_borderSize;
		newGadget.selectionColour = a_selectionColour;
		newGadget.selectionAlpha = a_selectionAlpha;
		readGadgetCommonData(a_stream, newGadget, a_softConstantArray);

		int newTitleId = a_stream.readUInt16();
		String newLabel = m_rsrcManager.getString(newTitleId);
		
		newGadget.label = newLabel;

		newGadget.gfxNormal[0] = a_stream.readUInt16();
		newGadget.gfxNormal[1] = a_stream.readUInt16();
		newGadget.gfxNormal[2] = a_stream.readUInt16();
		newGadget.alphaNormal = a_stream.readUInt8();

		newGadget.gfxPressed[0] = a_stream.readUInt16();
		newGadget.gfxPressed[1] = a_stream.readUInt16();
		newGadget.gfxPressed[2] = a_stream.readUInt16();
		newGadget.alphaPressed = a_stream.readUInt8();

		newGadget.gfxSelected[0] = a_stream.readUInt16();
		newGadget.gfxSelected[1] = a_stream.readUInt16();
		newGadget.gfxSelected[2] = a_stream.readUInt16();
		newGadget.alphaSelected = a_stream.readUInt8();

		newGadget.fontId = a_stream.readUInt16();
		newGadget.width = a_stream.readUInt16();

		// 65535 is kept as it is. Any other value is an index into the soft-constant array.
		if( newGadget.width != 65535 )
			newGadget.width = (int)a_softConstantArray[newGadget.width];

		addGadget( newGadget, new CAWFGadgetButton(this) );
	}


	void readGadgetCheckBox( CAWWireInputStream a_stream, int a_borderSize, int a_selectionColour, int a_selectionAlpha, short[] a_softConstantArray )
	{
		AWFGadgetCheckboxDataType newGadget = new AWFGadgetCheckboxDataType();

		newGadget.borderSize = a_borderSize;
		newGadget.selectionColour = a_selectionColour;
		newGadget.selectionAlpha = a_selectionAlpha;
		readGadgetCommonData(a_stream, newGadget, a_softConstantArray);

		int newTitleId = a_stream.readUInt16();
		String newLabel = m_rsrcManager.getString(newTitleId);

		newGadget.text = newLabel;

		newGadget.groupId = a_stream.readUInt16();

		newGadget.gfxNormal[0] = a_stream.readUInt16();
		newGadget.gfxNormal[1] = a_stream.readUInt16();
		newGadget.alphaNormal = a_stream.readUInt8();

		newGadget.gfxSelected[0] = a_stream.readUInt16();
		newGadget.gfxSelected[1] = a_stream.readUInt16();
		newGadget.alphaSelected = a_stream.readUInt8();

		int textGapIndex = a_stream.readUInt16();
		if ( textGapIndex != 65535 )
			newGadget.textGap = (int)a_softConstantArray[textGapIndex];
		else
			newGadget.textGap = 0;

		int widthIndex = a_stream.readUInt16();
		if ( widthIndex != 65535 )
			newGadget.width = (int)a_softConstantArray[widthIndex];
		else
			newGadget.width = 65535;

		int heightIndex = a_stream.readUInt16();
		if ( heightIndex != 65535 )
			newGadget.height = (int)a_softConstantArray[heightIndex];
		else
			newGadget.height = 65535;

		newGadget.fontId = a_stream.readUInt16();
		newGadget.flags = (byte)a_stream.readUInt8();

		addGadget( newGadget, new CAWFGadgetCheckbox(this) );
	}


	void readGadgetLabel( CAWWireInputStream a_stream, int a_borderSize, int a_selectionColour, int a_selectionAlpha, short[] a_softConstantArray )
	{
		AWFGadgetLabelDataType newGadget = new AWFGadgetLabelDataType();

		newGadget.borderSize = a_borderSize;
		newGadget.selectionColour = a_selectionColour;
		newGadget.selectionAlpha = a_selectionAlpha;
		readGadgetCommonData(a_stream, newGadget, a_softConstantArray);

		int newTitleId = a_stream.readUInt16();
		String newLabel = m_rsrcManager.getString(newTitleId);
		
		newGadget.text = newLabel;

		int widthIndex = a_stream.readUInt16();
		if ( widthIndex != 65535 )
			newGadget.width = (int)a_softConstantArray[widthIndex];
		else
			newGadget.width = 65535;

		int heightIndex = a_stream.readUInt16();
		if ( heightIndex != 65535 )
			newGadget.height = (int)a_softConstantArray[heightIndex];
		else
			newGadget.height = 65535;

		newGadget.fontId = a_stream.readUInt16();

		addGadget( newGadget, new CAWFGadgetLabel(this) );
	}

	
	void readGadgetGraphic( CAWWireInputStream a_stream, int a_borderSize, int a_selectionColour, int a_selectionAlpha, short[] a_softConstantArray )
	{
		AWFGadgetGraphicDataType newGadget = new AWFGadgetGraphicDataType();

		newGadget.borderSize = a_borderSize;
		newGadget.selectionColour = a_selectionColour;
		newGadget.selectionAlpha = a_selectionAlpha;
		readGadgetCommonData(a_stream, newGadget, a_softConstantArray);

		newGadget.graphicId = a_stream.readUInt16();
		newGadget.alphaLevel = a_stream.readUInt8();
		newGadget.width = a_stream.readUInt16();

		if( newGadget.width != 65535 )
			newGadget.width = (int)a_softConstantArray[newGadget.width];

		newGadget.height = a_stream.readUInt16();

		if( newGadget.height != 65535 )
			newGadget.height = (int)a_softConstantArray[newGadget.height];

		addGadget( newGadget, new CAWFGadgetGraphic(this) );
	}

	void readGadgetScrollText( CAWWireInputStream a_stream, int a_borderSize, int a_selectionColour, int a_selectionAlpha, short[] a_softConstantArray )
	{
		AWFGadgetScrollTextDataType newGadget = new AWFGadgetScrollTextDataType();

		newGadget.borderSize = a_borderSize;
		newGadget.selectionColour = a_selectionColour;
		newGadget.selectionAlpha = a_selectionAlpha;
		readGadgetCommonData(a_stream, newGadget, a_softConstantArray);

		int newTextId = a_stream.readUInt16();
		m_rsrcManager.getStringLength(newTextId);
		String newLabel = m_rsrcManager.getString(newTextId);
		
		newGadget.text = newLabel;

		int widthIndex = a_stream.readUInt16();
		if( widthIndex != 65535 )
			newGadget.width = (int)a_softConstantArray[widthIndex];
		else
			newGadget.width = 65535;

		int heightIndex = a_stream.readUInt16();
		if( heightIndex != 65535 )
			newGadget.height = (int)a_softConstantArray[heightIndex];
		else
			newGadget.height = 65535;

		newGadget.fontId = a_stream.readUInt16();

		newGadget.borderAlpha = a_stream.readUInt8();
		newGadget.borderColour = m_gfx.getColourFromRGB( a_stream.readUInt8(), a_stream.readUInt8(), a_stream.readUInt8() );
		newGadget.backAlpha = a_stream.readUInt8();
		newGadget.backColour = m_gfx.getColourFromRGB( a_stream.readUInt8(), a_stream.readUInt8(), a_stream.readUInt8() );

		newGadget.scrollButtons[0] = a_stream.readUInt16();
		newGadget.scrollButtons[1] = a_stream.readUInt16();
		newGadget.scrollButtons[2] = a_stream.readUInt16();
		newGadget.scrollButtons[3] = a_stream.readUInt16();
		newGadget.scrollButtonAlpha = a_stream.readUInt8();
		newGadget.scrollBackAlpha = a_stream.readUInt8();
		newGadget.scrollBackColour = m_gfx.getColourFromRGB( a_stream.readUInt8(), a_stream.readUInt8(), a_stream.readUInt8() );
		newGadget.scrollHandleAlpha = a_stream.readUInt8();
		newGadget.scrollHandleColour = m_gfx.getColourFromRGB( a_stream.readUInt8(), a_stream.readUInt8(), a_stream.readUInt8() );

		addGadget( newGadget, new CAWFGadgetScrollText(this) );
	}

	void readGadgetTable( CAWWireInputStream a_stream, int a_borderSize, int a_selectionColour, int a_selectionAlpha, short[] a_softConstantArray )
	{
		AWFGadgetTableDataType newGadget = new AWFGadgetTableDataType();

		newGadget.borderSize = a_borderSize;
		newGadget.selectionColour = a_selectionColour;
		newGadget.selectionAlpha = a_selectionAlpha;
		readGadgetCommonData(a_stream, newGadget, a_softConstantArray);

		newGadget.columnList = null;

		newGadget.width = a_stream.readUInt16();

		if( newGadget.width != 65535 )
			newGadget.width = (int)a_softConstantArray[newGadget.width];

		newGadget.height = a_stream.readUInt16();

		if( newGadget.height != 65535 )
			newGadget.height = (int)a_softConstantArray[newGadget.height];

		newGadget.borderAlpha = a_stream.readUInt8();
		newGadget.borderColour = m_gfx.getColourFromRGB( a_stream.readUInt8(), a_stream.readUInt8(), a_stream.readUInt8() );
		newGadget.backAlpha = a_stream.readUInt8();
		newGadget.backColour = m_gfx.getColourFromRGB( a_stream.readUInt8(), a_stream.readUInt8(), a_stream.readUInt8() );
		newGadget.highlightAlpha = a_stream.readUInt8();
		newGadget.highlightColour = m_gfx.getColourFromRGB( a_stream.readUInt8(), a_stream.readUInt8(), a_stream.readUInt8() );

		newGadget.scrollButtons[0] = a_stream.readUInt16();
		newGadget.scrollButtons[1] = a_stream.readUInt16();
		newGadget.scrollButtons[2] = a_stream.readUInt16();
		newGadget.scrollButtons[3] = a_stream.readUInt16();
		newGadget.scrollButtonAlpha = a_stream.readUInt8();
		newGadget.scrollBackAlpha = a_stream.readUInt8();
		newGadget.scrollBackColour = m_gfx.getColourFromRGB( a_stream.readUInt8(), a_stream.readUInt8(), a_stream.readUInt8() );
		newGadget.scrollHandleAlpha = a_stream.readUInt8();
		newGadget.scrollHandleColour = m_gfx.getColourFromRGB( a_stream.readUInt8(), a_stream.readUInt8(), a_stream.readUInt8() );

		newGadget.flags = (byte)a_stream.readUInt8();
		newGadget.visibleRows = (byte)a_stream.readUInt8();
		newGadget.fontId = a_stream.readUInt16();
		newGadget.colCount = (byte)a_stream.readUInt8();

		if( newGadget.colCount > 0 )
		{
			int itemCount = newGadget.colCount;
			newGadget.columnList = new TableColumnTemplate[itemCount];

			if( newGadget.columnList != null )
			{
				// Each column entry is three bytes: width, alignment and flags.
				for( int pos = 0; pos < itemCount; pos++ )
				{
					newGadget.columnList[pos] = new TableColumnTemplate();
					newGadget.columnList[pos].width = a_stream.readUInt8();
					newGadget.columnList[pos].alignment = a_stream.readUInt8();
					newGadget.columnList[pos].flags = (byte)a_stream.readUInt8();
				}
			}
		}

		addGadget( newGadget, new CAWFGadgetTable(this) );
	}


	void readGadgetSpinner( CAWWireInputStream a_stream, int a_borderSize, int a_selectionColour, int a_selectionAlpha, short[] a_softConstantArray )
	{
		AWFGadgetSpinnerDataType newGadget = new AWFGadgetSpinnerDataType();

		newGadget.borderSize = a_borderSize;
		newGadget.selectionColour = a_selectionColour;
		newGadget.selectionAlpha = a_selectionAlpha;
		readGadgetCommonData(a_stream, newGadget, a_softConstantArray);

		int stringId = a_stream.readUInt16();
		newGadget.label = m_rsrcManager.getString( stringId );

		newGadget.gfxNormal[0] = a_stream.readUInt16();
		newGadget.gfxNormal[1] = a_stream.readUInt16();
		newGadget.gfxNormal[2] = a_stream.readUInt16();
		newGadget.alphaNormal = a_stream.readUInt8();
		newGadget.gfxPressed[0] = a_stream.readUInt16();
		newGadget.gfxPressed[1] = a_stream.readUInt16();
		newGadget.gfxPressed[2] = a_stream.readUInt16();
		newGadget.alphaPressed = a_stream.readUInt8();
		newGadget.gfxSelected[0] = a_stream.readUInt16();
		newGadget.gfxSelected[1] = a_stream.readUInt16();
		newGadget.gfxSelected[2] = a_stream.readUInt16();
		newGadget.alphaSelected = a_stream.readUInt8();

		newGadget.fontBase = a_stream.readUInt16();
		newGadget.width = a_stream.readUInt16();

		if( newGadget.width != 65535 )
			newGadget.width = (int)a_softConstantArray[newGadget.width];

		newGadget.maxValue = a_stream.readUInt8();

		addGadget( newGadget, new CAWFGadgetSpinner(this) );
	}
	

	void readGadgetGroup( CAWWireInputStream a_stream, int a_borderSize, int a_selectionColour, int a_selectionAlpha, short[] a_softConstantArray )
	{
		AWFGadgetGroupDataType newGadget = new AWFGadgetGroupDataType();

		newGadget.borderSize = a_borderSize;
		newGadget.selectionColour = a_selectionColour;
		newGadget.selectionAlpha = a_selectionAlpha;
		readGadgetCommonData(a_stream, newGadget, a_softConstantArray);

		for (int pos = 0; pos < 8; pos++ )
			newGadget.frameGfx[pos] = a_stream.readUInt16();
	
		newGadget.frameAlpha = a_stream.readUInt8();
		newGadget.font = a_stream.readUInt16();
		newGadget.fontAlpha = a_stream.readUInt8();
		newGadget.title = a_stream.readUInt16();
	
		newGadget.backAlpha = a_stream.readUInt8();
		newGadget.backColour = m_gfx.getColourFromRGB( a_stream.readUInt8(), a_stream.readUInt8(), a_stream.readUInt8() );
	
		newGadget.width = a_stream.readUInt16();
		newGadget.height = a_stream.readUInt16();
		// The count of child records is read before the width and height are converted, because
		// the three words sit together in the stream.
		newGadget.count = a_stream.readUInt16();

		if( newGadget.width != 65535 )
			newGadget.width = (int)a_softConstantArray[newGadget.width];
	
		if( newGadget.height != 65535 )
			newGadget.height = (int)a_softConstantArray[newGadget.height];

		// The group must be added, and so laid out, before its children are read.
		// readGadgetCommonData uses the group's own m_gadgetW/m_gadgetH for forced alignment, and
		// the group's child records follow straight after its own record in the stream.
		CAWFGadgetHandler gadget = new CAWFGadgetHandler( this );
		addGadget( newGadget, gadget );

		// The group's child gadgets follow directly in the stream
		gadget.readGadgetData( newGadget.count, a_stream, a_borderSize, a_selectionColour, a_selectionAlpha );
	}
}
