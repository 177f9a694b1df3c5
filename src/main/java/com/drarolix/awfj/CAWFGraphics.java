/*
 * Picks a graphics mode in start(), creates the buffer plane, and then passes draw, text, clip and
 * resource calls to a graphics pipe and a resource manager, both taken from the parent
 * application. It also tracks which parts of the screen changed on a 20 by 20 grid of cells,
 * holding each row as a bitmask of its columns. Callers mark rectangles dirty, calculateDirtyRects
 * turns the masks into a list of merged rectangles, and the fill, copy and show methods then work
 * on either that list or the whole screen when the whole-screen flag is set. A draw clip rectangle
 * set by setCurrentDrawClipRectangle bounds every later clip call, and while it is set dirty marks
 * go into a copy of the cell data limited to the clip area. start() has to succeed before most
 * other calls, because it sets the pipe, the manager and the cell sizes.
 */
package com.drarolix.awfj;

import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.graphics.AWBlob;
import com.drarolix.ctlj.graphics.AWBlobFont;
import com.drarolix.ctlj.graphics.AWBlobSet;
import com.drarolix.ctlj.graphics.AWGraphicsPipe;
import com.drarolix.ctlj.graphics.AWPlane;
import com.drarolix.ctlj.graphics.AWScreenModeType;
import com.drarolix.ctlj.util.AWTools;
import com.drarolix.ctlj.util.CAWVector;
import com.drarolix.ctlj.util.PointType;
import com.drarolix.ctlj.util.RectangleType;

/**
 * Graphics object of the framework; it reaches the application through
 * getParent(OBJECT_APPLICATION) for its connector, buffer plane and resource manager, so it works
 * only when attached under an application object.
 */
public class CAWFGraphics extends CAWFObject
{
  //-------------------------------------------------------------------------------------------
  //-- CAWFGraphics Ctor/Dtor -------------------------------------------------------
  //-------------------------------------------------------------------------------------------

  CAWFGraphics( CAWFObject a_parent )
  {
    // Registers with the parent before tagging itself as the graphics object; no pipe or resource
    // manager exists until start() runs.
    super( a_parent);
    initObject( OBJECT_GRAPHICS );
  }

  //-------------------------------------------------------------------------------------------
  //----------------------------------------------------------------------------
  //  CAWFGraphics (Constructor Control)
  //----------------------------------------------------------------------------
  //-------------------------------------------------------------------------------------------

  AWStatusType start( AWScreenModeType[] a_pModeList )
  {
    int i;

    // Resolves the application first, because the resource manager, real screen size, buffer plane
    // and pipe all come from it; a missing application or manager ends with BADREFERENCE before
    // any mode is chosen.
    CAWFApplication app = (CAWFApplication)getParent( OBJECT_APPLICATION );
    if (app == null)
    {
      AWTools.trace( AWTools.AWTRACE_ERROR, "no app" );
      return AWStatusType.AWSTATUS_BADREFERENCE;
    }

    m_resourceManager = app.m_resourceManager;
    if (m_resourceManager == null)
    {
      AWTools.trace( AWTools.AWTRACE_ERROR, "no rsrcmgr" );
      return AWStatusType.AWSTATUS_BADREFERENCE;
    }

    // The real screen extent seeds screenWidth and screenHeight, and every later branch assigns
    // the same two values again, so the buffer plane is created at real screen size whichever mode
    // is chosen.
    RectangleType realScreenRect = app.getConnector().getRealScreenRectangle();
    screenWidth = realScreenRect.extent.x;
    screenHeight = realScreenRect.extent.y;

    AWTools.trace( AWTools.AWTRACE_INFO, "screen:" + screenWidth + "x" + screenHeight );
    // Walks the mode list from the last entry down and stops at the first one, counted from the
    // end, whose width and height both fit inside the real screen, since the loop condition ends
    // once m_graphicsMode leaves 65535; e.g. real 480x320 with modes 240x160, 480x320, 800x480:
    // index 2 scales to about 1.67 and is skipped, index 1 scales to 1.0 by 1.0 and is taken.
    for (i = a_pModeList.length - 1; i >= 0 && m_graphicsMode == 65535; i--)
    {
      AWScreenModeType checkMode = a_pModeList[i];

      // find the real game resolution for mapping the resources, will assume the real screen is at least as big
      float scalex = checkMode.uiWidth / (float)realScreenRect.extent.x;
      float scaley = checkMode.uiHeight / (float)realScreenRect.extent.y;

      AWTools.trace( AWTools.AWTRACE_INFO, "mode:" + i + " screen scale: x" + scalex + " y" + scaley );
      if (scalex <= 1.0f && scaley <= 1.0f)
      {
        m_graphicsMode = checkMode.iModeID; 
        
        // the game resolution is <= the screen resolution, so use the real screen
        screenWidth = realScreenRect.extent.x;
        screenHeight = realScreenRect.extent.y;
      }
    }

    // The fallback takes element 0 whatever its size, so the list must hold at least one entry:
    // with an empty array the loop never runs and this indexing throws
    // ArrayIndexOutOfBoundsException.
    if (m_graphicsMode == 65535)
    {
      // no mode fits, fall back to the first one
      m_graphicsMode = a_pModeList[0].iModeID;
      screenWidth = realScreenRect.extent.x;
      screenHeight = realScreenRect.extent.y;
      AWTools.trace( AWTools.AWTRACE_WARN, "FALLBACK screen:" + screenWidth + "x" + screenHeight );
    }

    // the game resolution is still not set, so bad resolution number
    if (m_graphicsMode == 65535)
    {
      // Reached only when the fallback entry's own iModeID is the 65535 marker.
      return AWStatusType.AWSTATUS_BADRESOLUTION;
    }

    // The buffer plane has to exist before startIncremental, which reads its size through
    // getScreenWidth and getScreenHeight; the chosen mode and the current language are then handed
    // to the underlying resource manager's mapping.
    app.getConnector().createBufferPlane( screenWidth, screenHeight );
    m_resourceManager.getAWResourceManager().setResourceMapping( m_graphicsMode, CAWFTools.getCurrentLanguage() );

    // The pipe must be fetched before clipToPlane below, which calls into it.
    m_gPipe = app.getConnector().getGraphicsPipe();

    // Derives the cell size from the buffer plane just created and flags the whole screen dirty,
    // so the first frame takes the full-screen branches.
    AWStatusType status = startIncremental();
    if (status.isError())
    {
      return status;
    }

    // clipToPlane resolves to clipToNone, so the pipe ends up either unclipped or clipped to a
    // draw clip rectangle if one was already stored.
    clipToPlane();

    return( AWStatusType.AWSTATUS_OK );
  }



  //-----------------------------------------------------------------------------
  public AWStatusType stop()
  //-----------------------------------------------------------------------------
  {
    // Only delegates to stopIncremental, which returns OK; loaded resources and the buffer plane
    // are left as they are.
    stopIncremental();
    return( AWStatusType.AWSTATUS_OK );
  }



  //-------------------------------------------------------------------------------------------
  //----------------------------------------------------------------------------
  //  CAWFGraphics (Incremental Control)
  //----------------------------------------------------------------------------
  //-------------------------------------------------------------------------------------------

  static final int AWF_INCREMENTAL_ROWS  = 20;
  /**
   * With 20 columns each row mask uses the low 20 bits of an int, and g_bitMaskArr holds run
   * lengths up to 32, so every column span from 0..19 has an entry.
   */
  static final int AWF_INCREMENTAL_COLS  = 20;

  /**
   * One set of dirty-cell state: per-row column bitmasks, the whole-screen flag, the cell size
   * derived from the screen, and the rectangle list built from the masks. The default constructor
   * leaves every mask zero and the flag false; the second constructor builds a copy limited to a
   * clip rectangle.
   */
  static final class IncrementalType
  {
    // ctor/dtor
    IncrementalType()
    {
    }

    // new incremental data for a clipped area
    IncrementalType( IncrementalType base, RectangleType clipRect, CAWFGraphics parent )
    {
      // Sizes and the whole-screen flag are copied by value, but screenRectList is the same list
      // object as the base's, so calculateDirtyRects on the copy clears and refills the list that
      // the base also hands out.
      screenWidth = base.screenWidth;
      screenHeight = base.screenHeight;
      cellWidth = base.cellWidth;
      cellHeight = base.cellHeight;
      isScreenDirty = base.isScreenDirty;
      screenRectList = base.screenRectList;

      // the clip rect needs to be in order to calculate the mask
      int col1 = parent.AWFGraphics_incrementalX2Col( clipRect.topLeft.x );
      // The clip edges go through the parent's conversion helpers, which read cell sizes from the
      // parent's current incremental data rather than from base; like setRectDirty, the far edge x
      // + width is itself converted, so a clip ending on a cell edge also takes the next cell.
      int row1 = parent.AWFGraphics_incrementalY2Row( clipRect.topLeft.y );
      int col2 = parent.AWFGraphics_incrementalX2Col( clipRect.topLeft.x + clipRect.extent.x );
      int row2 = parent.AWFGraphics_incrementalY2Row( clipRect.topLeft.y + clipRect.extent.y );

      // setup row mask
      int rowMask = g_bitMaskArr[col2 - col1] << col1;

      // set rows
      for (int row = row1; row <= row2; row++)
      {
        // Only rows row1..row2 take bits from the base, and within them only columns col1..col2;
        // every other row stays zero from the field initialiser. Example: a clip over columns 2..4
        // gives rowMask 0x7 << 2 = 0x1C, so a base row of 0x0F becomes 0x0C.
        dirtyRowMaskArr[row] = base.dirtyRowMaskArr[row] & rowMask;
      }
    }

    // members (all writable)
    int[]            dirtyRowMaskArr = new int[AWF_INCREMENTAL_ROWS]; //!< Rows that contain dirty cells, bitmask of columns
    /**
     * Filled with RectangleType entries by calculateDirtyRects and shared between the base and any
     * clip copy.
     */
    CAWVector        screenRectList = new CAWVector(); //!< the collected list of dirty rectangles
    int              screenWidth; //!< x pixel count of screen as used by incremental code
    int              screenHeight; //!< y pixel count of screen as used by incremental code
    int              cellWidth; //!< the width of a cell
    int              cellHeight; //!< the height of a cell
    /**
     * While true, per-cell work is skipped: setRectDirty records nothing, isRectDirty answers
     * true, calculateDirtyRects returns early leaving the list as it was, and the fill, copy and
     * show methods cover the whole screen.
     */
    boolean          isScreenDirty; //!< is the entire screen dirty
  };

  /**
   * 65535 marks that no mode is chosen yet; start tests for it both in the loop condition and
   * after the fallback, so a mode whose iModeID is 65535 cannot be told apart from no mode.
   */
  int              m_graphicsMode = 65535;          //!< the mode that graphics is running in
  /**
   * Root dirty-cell state, sized in startIncremental; clip copies are always built from this
   * object.
   */
  IncrementalType  m_baseIncrementalData = new IncrementalType();        //!< incremental drawing data, maintained for the root
  /**
   * Points at the base or at a clip-limited copy made by setCurrentDrawClipRectangle; every
   * dirty-cell read and write in this class goes through this reference, so marks made while a
   * copy is active land in the copy's masks, not the base's.
   */
  IncrementalType  m_incrementalData = m_baseIncrementalData;          //!< incremental drawing data, used right now
  /**
   * Holds a copy of the caller's rectangle; while non-null it bounds clipToNone, clipToRectangle
   * and pushClipRectangle.
   */
  RectangleType    m_currentDrawClipRectangle = null; //!< the current draw clip rectangle, null when none is set

  //-----------------------------------------------------------------------------
  private AWStatusType startIncremental()
  //-----------------------------------------------------------------------------
  {
    // Sizes come from the buffer plane, which start() creates just before this call.
    m_incrementalData.screenWidth = getScreenWidth();
    m_incrementalData.screenHeight = getScreenHeight();

    // Cell size is the ceiling of screen size over 20, so 20 cells span the whole screen: 310
    // pixels gives 15 remainder 10, raised to 16, and 20 * 16 = 320 covers 310; an exact 480 gives
    // 24 with no change.
    m_incrementalData.cellWidth = m_incrementalData.screenWidth / AWF_INCREMENTAL_COLS;
    m_incrementalData.cellHeight = m_incrementalData.screenHeight / AWF_INCREMENTAL_ROWS;

    // round up if we are in remainder
    if (m_incrementalData.screenWidth % AWF_INCREMENTAL_COLS != 0)
    {
      m_incrementalData.cellWidth++;
    }
    if (m_incrementalData.screenHeight % AWF_INCREMENTAL_ROWS != 0)
    {
      m_incrementalData.cellHeight++;
    }


    // Flags the current data, which is the base unless a draw clip rectangle was set earlier.
    setScreenDirty();


    return( AWStatusType.AWSTATUS_OK );
  }

  //-----------------------------------------------------------------------------
  private AWStatusType stopIncremental()
  //-----------------------------------------------------------------------------
  {
    return( AWStatusType.AWSTATUS_OK );
  }

  //-----------------------------------------------------------------------------
  private final void setCellRangeDirty( int a_col1, int a_row1,
                                        int a_col2, int a_row2 )
  //-----------------------------------------------------------------------------
  {
    // setup row mask
    int rowMask = g_bitMaskArr[a_col2 - a_col1] << a_col1;
    // g_bitMaskArr[n] has the low n+1 bits set, so shifting it by col1 gives bits col1..col2
    // inclusive; e.g. col1 = 3, col2 = 5 takes g_bitMaskArr[2] = 0x7 and shifts it to 0x38. This
    // needs col1 <= col2 and rows in 0..19, which the clamping converters give for non-negative
    // widths and heights.
    for (int row = a_row1; row <= a_row2; row++)
    {
      m_incrementalData.dirtyRowMaskArr[row] |= rowMask;
    }
  }

//-----------------------------------------------------------------------------
  private final boolean isCellRangeDirty( int a_col1, int a_row1,
                                          int a_col2, int a_row2 )
//-----------------------------------------------------------------------------
  {
    // setup row mask
    int rowMask = g_bitMaskArr[a_col2 - a_col1] << a_col1;
    // Builds the same column-run mask as setCellRangeDirty and returns true at the first row
    // sharing any bit with it; false means no cell in the block is marked.
    for (int row = a_row1; row <= a_row2; row++)
    {
      if ((m_incrementalData.dirtyRowMaskArr[row] & rowMask) != 0)
      {
        return true;
      }
    }
    return false;
  }

//-----------------------------------------------------------------------------
  private static final int g_bitMaskArr[] =
//-----------------------------------------------------------------------------
  {
    0x0001,
    0x0003,
    0x0007,
    0x000F,
    0x001F,
    0x003F,
    0x007F,
    0x00FF,
    0x01FF,
    0x03FF,
    0x07FF,
    0x0FFF,
    0x1FFF,
    0x3FFF,
    0x7FFF,
    0xFFFF,
    0x1FFFF,
    0x3FFFF,
    0x7FFFF,
    0xFFFFF,
    0x1FFFFF,
    0x3FFFFF,
    0x7FFFFF,
    0xFFFFFF,
    0x1FFFFFF,
    0x3FFFFFF,
    0x7FFFFFF,
    0xFFFFFFF,
    0x1FFFFFFF,
    0x3FFFFFFF,
    0x7FFFFFFF,
    0xFFFFFFFF
  };

  // conversion between pixel coordinates and cells

  private final int AWFGraphics_incrementalX2Col( int a_x )
  {
    // Clamps to the grid: negative x maps to column 0, x at or past the incremental screen width
    // maps to the last column, and anything else divides by cellWidth; e.g. with cellWidth 24, x =
    // 100 gives column 4.
    return a_x < 0 ? 0 : a_x >= m_incrementalData.screenWidth ? AWF_INCREMENTAL_COLS - 1 : a_x / m_incrementalData.cellWidth;
  }
  /**
   * Same clamping for rows, using screenHeight and cellHeight.
   */
  private final int AWFGraphics_incrementalY2Row( int a_y )
  {
    return a_y < 0 ? 0 : a_y >= m_incrementalData.screenHeight ? AWF_INCREMENTAL_ROWS - 1 : a_y / m_incrementalData.cellHeight;
  }
  /**
   * Left pixel edge of a column, without clamping; column 4 with cellWidth 24 gives x = 96.
   */
  private final int AWFGraphics_incrementalCol2X( int a_col )
  {
    return m_incrementalData.cellWidth * a_col;
  }
  private final int AWFGraphics_incrementalRowToY( int a_row )
  {
    return m_incrementalData.cellHeight * a_row;
  }

  // set individual cell

  private final void setCellDirty( int a_col, int a_row )
  {
    // Sets one bit without bounds checks; calculateDirtyRects uses it to fill the gaps inside a
    // row's span.
    m_incrementalData.dirtyRowMaskArr[a_row] |= (1 << a_col);
  }

  // mark cells dirty enclosing rect. Requires calculateDirtyRects

  public void setRectDirty( int a_x, int a_y, int a_width, int a_height )
  {
    // nothing to do if the screen is already dirty
    if (isScreenDirty())
    {
      // While the whole screen is flagged, marks are not recorded in the masks at all.
      return;
    }

    // convert x,y coordinated to cell index edges
    int col1 = AWFGraphics_incrementalX2Col( a_x );
    int row1 = AWFGraphics_incrementalY2Row( a_y );
    // The end coordinate a_x + a_width is itself converted, so a rectangle ending exactly on a
    // cell edge also marks the next cell: with cellWidth 24, x = 0 and width 24 give col2 = 24 /
    // 24 = 1, so columns 0 and 1 are marked.
    int col2 = AWFGraphics_incrementalX2Col( a_x + a_width );
    int row2 = AWFGraphics_incrementalY2Row( a_y + a_height );

    // set range dirty
    setCellRangeDirty( col1, row1, col2, row2 );
  }

  public void setRectDirty( RectangleType a_rect )
  {
    setRectDirty( a_rect.topLeft.x, a_rect.topLeft.y, a_rect.extent.x, a_rect.extent.y );
  }

  /**
   * The tested area is widened by one pixel before and two pixels after on each axis, so a
   * rectangle touching a dirty cell counts as dirty; e.g. with cellWidth 24, x = 24 and width 20,
   * col1 comes from x = 23 (column 0) and col2 from x = 46 (column 1), so a mark in column 0 makes
   * it dirty.
   */
  public boolean isRectDirty( int a_x, int a_y, int a_width, int a_height )
  {
    // always true, if the screen is dirty
    if (isScreenDirty())
    {
      return true;
    }

    // convert x,y coordinated to cell index edges
    int col1 = AWFGraphics_incrementalX2Col( a_x - 1 );
    int row1 = AWFGraphics_incrementalY2Row( a_y - 1 );
    int col2 = AWFGraphics_incrementalX2Col( a_x + a_width + 2 );
    int row2 = AWFGraphics_incrementalY2Row( a_y + a_height + 2 );

    return isCellRangeDirty( col1, row1, col2, row2 );
  }

  public boolean isRectDirty( RectangleType a_rect )
  {
    return isRectDirty( a_rect.topLeft.x, a_rect.topLeft.y, a_rect.extent.x, a_rect.extent.y );
  }

  public void setScreenDirty()
  {
    // Acts on the current data, so while a clip copy is active only the copy is flagged.
    m_incrementalData.isScreenDirty = true;
  }

  /**
   * Clears the flag and every row mask of the current data, but leaves screenRectList untouched,
   * so getDirtyRectangleList returns the last built list until calculateDirtyRects runs again.
   */
  public void setScreenClean()
  {
    m_incrementalData.isScreenDirty = false;

    for (int r = 0; r < AWF_INCREMENTAL_ROWS; r++)
    {
      m_incrementalData.dirtyRowMaskArr[r] = 0;
    }
  }


  public boolean isScreenDirty()
  {
    return m_incrementalData.isScreenDirty;
  }


  // build the list of dirty rectangles from the dirty cells, one span per row,
  // merging consecutive rows with the same span. Requires startIncremental()

  void calculateDirtyRects()
  {
    // nothing to do if the screen is already dirty
    if (isScreenDirty())
    {
      // With the whole screen flagged the list is not rebuilt; the fill, copy and show methods
      // ignore it in that case.
      return;
    }

    // get the present screen size
    final int screenWidth = getScreenWidth();
    // These bounds come from the buffer plane rather than from m_incrementalData, and serve only
    // to cut the last column and row.
    final int screenHeight = getScreenHeight();

    RectangleType lastRect = null;
    // lastRect and lastDirtyRow carry the previous dirty row's rectangle, so a following row with
    // the same span can extend it instead of adding a new entry.
    int lastDirtyRow = -1;

    // The list is rebuilt from scratch on each call; since a clip copy shares it, rebuilding
    // through either object replaces what both return.
    m_incrementalData.screenRectList.clear();

    // cycle each row
    for (int row = 0; row < AWF_INCREMENTAL_ROWS; row++)
    {
      int firstCol = -1;
      // firstCol and lastCol stay -1 when the row mask has no bit in columns 0..19; such a row
      // adds nothing and breaks merging across it, because lastDirtyRow is not updated.
      int lastCol = -1;

      // load the dirty row mask
      int dirtyRowMask = m_incrementalData.dirtyRowMaskArr[row];

      // scan each column
      for (int col = 0; col < AWF_INCREMENTAL_COLS; col++)
      {
        // is this column marked dirty
        if ((dirtyRowMask & (1 << col)) != 0)
        {
          // first dirty column for this row
          if (firstCol == -1)
          {
            // The scan keeps the lowest and highest set column; bits above column 19 are not
            // examined.
            firstCol = col;
          }

          // remember this dirty column
          lastCol = col;
        }
      }

      // any dirty columns on this row
      if (firstCol != -1)
      {
        // setup missing mask columns
        for (int col = firstCol + 1; col < lastCol; col++)
        {
          // The gaps between the first and last dirty column are written back into the mask, so
          // after this call each dirty row's mask is one unbroken run; e.g. a row of 0x29 (columns
          // 0, 3 and 5) becomes 0x3F.
          setCellDirty( col, row );
        }

        // build rectangle
        RectangleType dirtyRect = new RectangleType();
        dirtyRect.topLeft.x = AWFGraphics_incrementalCol2X( firstCol );
        dirtyRect.topLeft.y = AWFGraphics_incrementalRowToY( row );
        // Width runs from the left edge of firstCol to the right edge of lastCol: with cellWidth
        // 24 and columns 3..5, x = 72 and width = 120 - 72 + 24 = 72.
        dirtyRect.extent.x = AWFGraphics_incrementalCol2X( lastCol ) - dirtyRect.topLeft.x + m_incrementalData.cellWidth;
        // One cell high here; the line below adds one more pixel so that the rectangles of
        // neighbouring rows overlap by a pixel, e.g. cellHeight 16 becomes 17.
        dirtyRect.extent.y = m_incrementalData.cellHeight;

        // one pixel of overlap with the next row
        dirtyRect.extent.y++;

        // dont extend past right boundary

        if (dirtyRect.topLeft.x + dirtyRect.extent.x > screenWidth)
        {
          // Only the last column can pass the right edge, because the cell size is rounded up:
          // with screen width 310 and cellWidth 16, column 19 starts at x = 304, its width of 16
          // would end at 320, and it is cut to 6.
          dirtyRect.extent.x = screenWidth - dirtyRect.topLeft.x;
        }

        // same span as the previous row, so merge into its rectangle
        if (lastDirtyRow == row - 1 && lastRect != null && lastRect.topLeft.x == dirtyRect.topLeft.x && lastRect.extent.x == dirtyRect.extent.x)
        {
          // extend rectangle to include this row
          lastRect.extent.y += dirtyRect.extent.y - 1; // (take one pixel off to account for rounding/rendering)

        }
        else
        {
          // add a new spanning rect
          m_incrementalData.screenRectList.add( dirtyRect );
          // A row merges only when it directly follows the previous dirty row and has the same
          // left edge and width; the merge adds the new height minus the overlap pixel, one
          // cellHeight, so two rows of cellHeight 16 starting at y = 32 become one rectangle of
          // height 33. Otherwise the new rectangle becomes a new list entry and the next merge
          // target.
          lastRect = dirtyRect;
        }

        // dont extend past bottom boundary
        if (lastRect.topLeft.y + lastRect.extent.y > screenHeight)
        {
          // The bottom cut is applied to lastRect, whether it was just added or just extended;
          // with screen height 310 and cellHeight 16, row 19 starts at y = 304, its height of 17
          // would end at 321, and it is cut to 6.
          lastRect.extent.y = screenHeight - lastRect.topLeft.y;
        }

        // Recorded only for rows that had dirty cells, which is what lets an empty row stop a
        // merge.
        lastDirtyRow = row;
      }
    }

    
  }

  // return a CAWVector of rectangles updated

  public CAWVector getDirtyRectangleList()
  {
    // Returns the live list object; its contents change at the next calculateDirtyRects call,
    // whether made through the base or through a clip copy.
    return m_incrementalData.screenRectList;
  }

  // fill dirty rectangles. Requires calculateDirtyRects()

  public void fillDirtyRectsToBuffer( int a_fillColour )
  {
    // Uses flags 0 and alpha 255, which queueFilledRectangle passes to the pipe as 256; the
    // whole-screen branch fills getScreenRectangle, whose extent is the buffer plane's size.
    if (isScreenDirty())
    {
      queueFilledRectangle( getScreenRectangle(), 0, 255, a_fillColour );
    }
    else
    {
      int s = m_incrementalData.screenRectList.size();
      for (int i = 0; i < s; i++)
      {
        RectangleType r = (RectangleType)m_incrementalData.screenRectList.elementAt( i );
        queueFilledRectangle( r, 0, 255, a_fillColour );
      }
    }
  }

  // copy dirty rectangles. Requires calculateDirtyRects()

  public void drawDirtyRectsToBuffer( int a_planeID )
  {
    if (isScreenDirty())
    {
      // The full-screen branch copies the plane at its own size, which getPlaneWidth and
      // getPlaneHeight report as 0 when the plane is not loaded.
      copyRectangle( a_planeID, 0, 0, getPlaneWidth( a_planeID ), getPlaneHeight( a_planeID ), 0, 0 );
    }
    else
    {
      int s = m_incrementalData.screenRectList.size();
      for (int i = 0; i < s; i++)
      {
        RectangleType r = (RectangleType)m_incrementalData.screenRectList.elementAt( i );
        // Source and destination positions are equal, so each dirty area of the plane lands at the
        // same place in the drawing target; this copyRectangle takes position, size, destination
        // and reorders them into the pipe's position, destination, size order.
        copyRectangle( a_planeID, r.topLeft.x, r.topLeft.y, r.extent.x, r.extent.y, r.topLeft.x, r.topLeft.y );
      }
    }
  }

  /**
   * Same choice between the whole plane and the dirty list as drawDirtyRectsToBuffer, but it takes
   * an AWPlane directly and calls the pipe itself with flags 0 and alpha 255, without a resource
   * manager lookup.
   */
  public void immediateDrawDirtyRectsToBuffer( AWPlane a_plane )
  //-----------------------------------------------------------------------------
  {
    if (isScreenDirty())
    {
      m_gPipe.copyRectangle( a_plane, 0, 0,
              0, 0,
              a_plane.getPixelsWide(),
              a_plane.getPixelsHigh(),
              0, 255 );
    }
    else
    {
      int s = m_incrementalData.screenRectList.size();
      for (int i = 0; i < s; i++)
      {
        RectangleType r = (RectangleType)m_incrementalData.screenRectList.elementAt( i );
        m_gPipe.copyRectangle( a_plane, r.topLeft.x, r.topLeft.y, r.topLeft.x, r.topLeft.y, r.extent.x, r.extent.y, 0, 255 );
      }
    }
  }


  public void drawDirtyRectsToScreen()
  //-----------------------------------------------------------------------------
  {
    if (isScreenDirty())
    {
      // The whole-screen branch hands null to showBuffer instead of a rectangle; the other branch
      // shows each list entry in turn.
      showBuffer( null );
    }
    else
    {
      int s;
      int i = 0;
      s = m_incrementalData.screenRectList.size();
      for (i = 0; i < s; i++)
      {
        RectangleType r = (RectangleType)m_incrementalData.screenRectList.elementAt( i );

        showBuffer( r );
      }
    }
  }


  //-------------------------------------------------------------------------------------------
  //----------------------------------------------------------------------------
  //  CAWFGraphics (Publics)
  //----------------------------------------------------------------------------
  //-------------------------------------------------------------------------------------------

  //-----------------------------------------------------------------------------
  public void unloadResources()
  //-----------------------------------------------------------------------------
  {
    // Delegates to the manager set in start(); planes, blob sets and fonts are later looked up
    // through that same manager by id.
    m_resourceManager.unloadResources();
  }



  //-----------------------------------------------------------------------------
  //  Plane
  //-----------------------------------------------------------------------------


  public AWStatusType loadPlane( int a_plane )
  //-----------------------------------------------------------------------------
  {
    AWStatusType status = AWStatusType.AWSTATUS_OK;
    // Only the load methods check for a null manager, returning OK without loading; unloadPlane,
    // planeLoaded and the size getters call the manager directly and so rely on start() having set
    // it.
    if (m_resourceManager != null)
    {
      status = m_resourceManager.loadPlane( a_plane );
    }
    return status;
  }


  public AWStatusType unloadPlane( int a_plane )
  //-----------------------------------------------------------------------------
  {
    m_resourceManager.releasePlane( a_plane );
    return( AWStatusType.AWSTATUS_OK );
  }


  /**
   * A plane counts as loaded when the manager returns a non-null plane for the id.
   */
  public boolean planeLoaded( int a_plane )
  //-----------------------------------------------------------------------------
  {
	  return( m_resourceManager.getPlane( a_plane ) != null );
  }


  /**
   * Returns 0 for an id with no loaded plane, as getPlaneHeight does.
   */
  public int getPlaneWidth( int a_plane )
  //-----------------------------------------------------------------------------
  {
    int result = 0;

    AWPlane plane = m_resourceManager.getPlane( a_plane );
    if (plane != null)
    {
      result = plane.getWidth();
    }
    return result;
  }


  public int getPlaneHeight( int a_plane )
  //-----------------------------------------------------------------------------
  {
    int result = 0;

    AWPlane plane = m_resourceManager.getPlane( a_plane );
    if (plane != null)
    {
      result = plane.getHeight();
    }
    return result;
  }


  public void drawPlane( int a_srcPlane )
  //-----------------------------------------------------------------------------
  {
    AWPlane plane = m_resourceManager.getPlane( a_srcPlane );

    // Draws at the origin with flags 0, angle 0 and alpha 256, the value the other queue methods
    // substitute for 255; the looked-up plane goes to the pipe without a null check.
    m_gPipe.drawPlane( plane, 0, 0, 0, 256, 0 );
  }


  public void queuePlane( int a_srcPlane, int a_destX, int a_destY, int a_flags, int a_alpha, int a_angle )
  //-----------------------------------------------------------------------------
  {
    AWPlane plane = m_resourceManager.getPlane( a_srcPlane );

    // Alpha and angle go through unchanged, with no 255 to 256 substitution as in queueBlob and
    // queueText.
    m_gPipe.drawPlane( plane, a_destX, a_destY, a_flags, a_alpha, a_angle );
  }


  //-----------------------------------------------------------------------------
  public void copyRectangle( int a_srcPlane, int a_posX, int a_posY, int a_width, int a_height,
                             int a_destX, int a_destY )
  //-----------------------------------------------------------------------------
  {
    // Alpha 255 is passed on as 255 here; unlike the queue methods, the copy path makes no
    // substitution.
    copyRectangle( a_srcPlane, a_posX, a_posY, a_width, a_height, a_destX, a_destY, 255 );
  }


  public void copyRectangle( int a_srcPlane, int a_posX, int a_posY, int a_width, int a_height,
                             int a_destX, int a_destY, int alpha )
  //-----------------------------------------------------------------------------
  {
	AWPlane plane = m_resourceManager.getPlane( a_srcPlane );

    // Flags are fixed at 0, and the plane looked up by id goes to the pipe without a null check.
    m_gPipe.copyRectangle( plane,
                           a_posX, a_posY,
                           a_destX, a_destY,
                           a_width, a_height,
                           0, alpha );
  }



  //-----------------------------------------------------------------------------
  //  BlobSet
  //-----------------------------------------------------------------------------


  public AWStatusType loadBlobSet( int a_blobset )
  //-----------------------------------------------------------------------------
  {
   
    // Same rule as loadPlane: no manager means OK with nothing loaded.
    AWStatusType status = AWStatusType.AWSTATUS_OK;

    if (m_resourceManager != null)
    {
      status = m_resourceManager.loadBlobSet( a_blobset );
    }
    return( status );
  }


  public AWStatusType unloadBlobSet( int a_blobset )
  //-----------------------------------------------------------------------------
  {
    m_resourceManager.releaseBlobSet( a_blobset );

    return( AWStatusType.AWSTATUS_OK );
  }


  public boolean blobsetLoaded( int a_blobset )
  //-----------------------------------------------------------------------------
  {
    return( m_resourceManager.getBlobSet( a_blobset ) != null );
  }


  public AWStatusType recolourBlobset( int    a_blobSetId,
                                        byte  a_changeR,
                                        byte  a_changeG,
                                        byte  a_changeB )
  //-----------------------------------------------------------------------------
  {    
      // The 65535 mask id selects the no-mask path of the six-argument form.
      return recolourBlobset(a_blobSetId,a_changeR,a_changeG,a_changeB,
          65535, 0);
  }
  
  //-----------------------------------------------------------------------------
  public AWStatusType recolourBlobset( int    a_blobSetId,
                                        byte  a_changeR,
                                        byte  a_changeG,
                                        byte  a_changeB,
                                        int   a_maskBlobSetId,
                                        int   a_maskColour )
  //-----------------------------------------------------------------------------
  {
    AWStatusType status = AWStatusType.AWSTATUS_OK;

    AWBlobSet pBlobSet = m_resourceManager.getBlobSet( a_blobSetId );
    if (pBlobSet == null)
    {
      // A missing target set gives NOSUCHRESOURCE; a missing mask set gives the same status at
      // once, before the target set is changed.
      status = AWStatusType.AWSTATUS_NOSUCHRESOURCE;
    }
    else
    {
      AWBlobSet pMaskBlobSet = null;
      // 65535 means no mask blobset
      if(a_maskBlobSetId != 65535) {
        pMaskBlobSet = m_resourceManager.getBlobSet( a_maskBlobSetId );
        if(pMaskBlobSet == null)
        {
          return( AWStatusType.AWSTATUS_NOSUCHRESOURCE );
        }
      }      
      // The byte deltas, the mask set (null when none was asked for) and the mask colour are
      // passed to the blob set as given, and its status is returned.
      status = pBlobSet.recolour( a_changeR, a_changeG, a_changeB, pMaskBlobSet, a_maskColour );
    }
    return status;
  }



  //-----------------------------------------------------------------------------
  //  Blob
  //-----------------------------------------------------------------------------


  public int getBlobsetFromBlob( int a_blob )
  {
    AWBlob blob = AWBlobSet.getBlob( a_blob );
    // Blobs are found through AWBlobSet's static lookup, not through the resource manager; an id
    // without a blob gives 65535, the same marker recolourBlobset reads as no mask set.
    return( blob == null ? 65535 : blob.getBlobset() );
  }


  public AWBlob getBlob( int a_blob )
  //-----------------------------------------------------------------------------
  {
	return AWBlobSet.getBlob( a_blob );
  }
  
  public AWStatusType setBlob( AWBlob a_blob, int a_blobId )
  //-----------------------------------------------------------------------------
  {
    AWStatusType status = AWStatusType.AWSTATUS_OK;
    // Reports OK whatever setBlob does with the id.
    AWBlobSet.setBlob( a_blob, a_blobId );
    return status; 
  }

  public int getBlobWidth( int a_blob )
  //-----------------------------------------------------------------------------
  {
    AWBlob blob = AWBlobSet.getBlob( a_blob );
    // Unknown ids give a width of 0, as getBlobHeight gives a height of 0.
    return( blob != null ? blob.getWidth() : 0 );
  }

  public int getBlobHeight( int a_blob )
  //-----------------------------------------------------------------------------
  {
    AWBlob blob = AWBlobSet.getBlob( a_blob );
    return( blob != null ? blob.getHeight() : 0 );
  }


  //-----------------------------------------------------------------------------
  public void queueBlob( AWBlob a_blob, int a_posX,
                               int a_posY, int a_flags, int a_alpha )
   //-----------------------------------------------------------------------------
  {
    // A null blob is handed to the pipe as it is, unlike the id overload, which skips drawing when
    // the lookup fails; alpha 255 is passed as 256.
    m_gPipe.drawBlob( a_blob, a_posX, a_posY, a_flags, a_alpha == 255 ? 256 : a_alpha );
  }

  //-----------------------------------------------------------------------------
  public void queueBlob( int a_blobId, int a_posX,
                               int a_posY, int a_flags, int a_alpha )
   //-----------------------------------------------------------------------------
  {
    AWBlob blob = AWBlobSet.getBlob( a_blobId );
    // Alpha 255 is raised to 256 before the blob lookup, the same substitution the other queue
    // methods make inline.
    if(a_alpha == 255)
    {
      a_alpha = 256;
    }
    if (blob != null)
    {
      m_gPipe.drawBlob( blob, a_posX, a_posY, a_flags, a_alpha );
    }
  }


  //-----------------------------------------------------------------------------
  //  Blob Font
  //-----------------------------------------------------------------------------


  public AWStatusType loadBlobFont( int a_blobfont )
  //-----------------------------------------------------------------------------
  {
    // Same rule as loadPlane: no manager means OK with nothing loaded.
    AWStatusType status = AWStatusType.AWSTATUS_OK;

    if (m_resourceManager != null)
    {
      status = m_resourceManager.loadBlobFont( a_blobfont );
    }
    return( status );
  }


  public AWStatusType unloadBlobFont( int a_blobfont )
  //-----------------------------------------------------------------------------
  {
    m_resourceManager.releaseBlobFont( a_blobfont );

    return( AWStatusType.AWSTATUS_OK );
  }


  public boolean blobfontLoaded( int a_blobfont )
  //-----------------------------------------------------------------------------
  {
	  return( m_resourceManager.getBlobFont( a_blobfont ) != null );
  }


  public AWBlobFont getBlobFont( int a_blobfont )
  //-----------------------------------------------------------------------------
  {
	  return m_resourceManager.getBlobFont( a_blobfont );
  }


  //-----------------------------------------------------------------------------
  public void queueText( String a_string, int a_blobfontId, int a_posX,
                               int a_posY, int a_align, int a_flags, int a_alpha )
   //-----------------------------------------------------------------------------
  {
	// The font is looked up and handed to the pipe without a null check; alpha 255 is passed as
	// 256.
	AWBlobFont blobfont = m_resourceManager.getBlobFont( a_blobfontId );
    m_gPipe.drawText( a_string, blobfont, a_posX, a_posY, a_align, a_flags, a_alpha == 255 ? 256 : a_alpha );
  }
  
  //-----------------------------------------------------------------------------
  public void queueText( String a_string, int a_blobfontId, int a_posX,
                               int a_posY, int a_width, int a_align, int a_flags, int a_alpha )
  //-----------------------------------------------------------------------------
  {
    AWBlobFont blobfont = m_resourceManager.getBlobFont( a_blobfontId );
    // Same as the shorter overload, with a width passed through to the pipe.
    m_gPipe.drawText( a_string, blobfont, a_posX, a_posY, a_width, a_align, a_flags, a_alpha == 255 ? 256 : a_alpha );
  }

  public void queueWrappedText( String a_string, int a_blobfontId, int a_posX,
                               int a_posY, int a_width, int a_align, int a_flags, int a_alpha )
  //-----------------------------------------------------------------------------
  {
    // Substitutes alpha once up front, since the loop below makes one pipe call for each line.
    if(a_alpha == 255)
    {
      a_alpha = 256;
    }    
    // An unknown font is safe here: getLineLengthWrapped then returns 0 and the loop ends before
    // getLeading would be called on a null font.
    AWBlobFont blobfont = m_resourceManager.getBlobFont( a_blobfontId );
    if (a_string != null &&
          a_string.length() > 0)
    {
      int posY = a_posY;
      int offset = 0;
      int textLength = a_string.length();
      
      for (;;)
      {
        // Each pass asks the font how many characters from offset fit within a_width; a result of
        // 0 ends the loop, so null or empty strings draw nothing.
        int iLength = getLineLengthWrapped( a_string, offset, a_width, a_blobfontId );
        if (iLength > 0)
        {
          // Draw the line
          String textBuffer = a_string.substring(offset,offset + iLength);
          m_gPipe.drawText(textBuffer,blobfont,a_posX, posY, a_width, a_align, a_flags, a_alpha);
          // Lines are stacked by the font's leading, all starting at the same x.
          posY += blobfont.getLeading();
          // Example: if the font reports 2 for "ab  cd" at offset 0, "ab" is drawn, offset moves
          // to 2, the two spaces move it to 4, and the next call starts at "cd".
          offset += iLength;
          // Skip over whitespace. First spaces and tabs
          while (offset < textLength &&
                 (a_string.charAt( offset ) == ' ' ||
                  a_string.charAt( offset ) == '\t'))
          {
            ++offset;
          }
          // Skip over one line break
          if (offset < textLength &&
                a_string.charAt( offset ) ==
                  '\n')
          {
            // Only one '\n' is consumed after each drawn line; anything after it is left for the
            // next wrap call.
            ++offset;
          }
        }
        else
        {
          break;
        }
      }

    }
  }

  //-----------------------------------------------------------------------------
  public int getFontHeight( int a_blobfont )
  //-----------------------------------------------------------------------------
  {
	AWBlobFont font = m_resourceManager.getBlobFont( a_blobfont );
	// Unknown fonts give 0 here, as they do for leading, string width, wrap lengths and text
	// rectangles below.
	return( font != null ? font.getHeight() : 0 );
  }
  

  //-----------------------------------------------------------------------------
  public int getFontLeading( int a_blobfont )
  //-----------------------------------------------------------------------------
  {
    AWBlobFont font = m_resourceManager.getBlobFont( a_blobfont );
    return( font != null ? font.getLeading() : 0 );
  }

  //-----------------------------------------------------------------------------
  public int getStringWidth( int     a_blobfont,  String a_string )
  //-----------------------------------------------------------------------------
  {
    AWBlobFont font = m_resourceManager.getBlobFont( a_blobfont );
    return( font != null ? font.getStringWidth( a_string ) : 0 );
  }


  //-----------------------------------------------------------------------------
  public int getLineLengthWrapped( String    a_text,
                                     int       offset,
                                     int       width,
                                     int       a_blobfont )
  //-----------------------------------------------------------------------------
  {
    AWBlobFont font = m_resourceManager.getBlobFont( a_blobfont );
    // Both wrap-length helpers pass false as the font's last argument.
    return( font != null ? font.getLineLengthWrapped( a_text, offset, width, false ) : 0 );
  }

  //-----------------------------------------------------------------------------
  public int getReverseLineLengthWrapped( String    a_text,
                                            int       offset,
                                            int       width,
                                            int       a_blobfont )
  //-----------------------------------------------------------------------------
  {
    AWBlobFont font = m_resourceManager.getBlobFont( a_blobfont );
    return( font != null ? font.getReverseLineLengthWrapped( a_text, offset, width, false ) : 0 );
  }

  //-----------------------------------------------------------------------------
  public int getTextRectangle( String a_text, int a_blobfont, int a_width, RectangleType a_textRect )
  //-----------------------------------------------------------------------------
  {
    AWBlobFont font = m_resourceManager.getBlobFont( a_blobfont );
    // When the font is unknown, 0 is returned and a_textRect is not passed anywhere.
    return( font != null ? font.getTextRectangle( a_text, a_width, a_textRect ) : 0 );
  }

  //-----------------------------------------------------------------------------
  public int getTextRectangleLines( String         a_text,
                                    int            a_blobfont,
                                    int            a_width,
                                    RectangleType  a_textRect )
  //-----------------------------------------------------------------------------
  {
    AWBlobFont font = m_resourceManager.getBlobFont( a_blobfont );
    return( font != null ? font.getTextRectangleLines( a_text, a_width, a_textRect ) : 0 );
  }


  //-----------------------------------------------------------------------------
  //  Rectangle
  //-----------------------------------------------------------------------------


  //-----------------------------------------------------------------------------
  public void queueFilledRectangle( RectangleType a_rect,
                                          int flags, int a_alpha, int a_colour )
   //-----------------------------------------------------------------------------
  {
    // The filled, gradient and arc queue methods all substitute 256 for alpha 255 before calling
    // the pipe and pass every other alpha unchanged.
    m_gPipe.fillRectangle( a_colour, a_rect, flags, a_alpha == 255 ? 256 : a_alpha );
  }

  //-----------------------------------------------------------------------------
  public void queueFilledRectangle( int a_posX, int a_posY,
                                          int a_width, int a_height,
                                          int flags, int a_alpha, int a_colour )
   //-----------------------------------------------------------------------------
  {
    m_gPipe.fillRectangle( a_colour, a_posX, a_posY, a_width, a_height, flags, a_alpha == 255 ? 256 : a_alpha );
  }


  //-----------------------------------------------------------------------------
  public void queueGradientFilledRectangle( RectangleType a_rect,
                                                  int flags, int a_alpha, int a_colour1, int a_colour2 )
   //-----------------------------------------------------------------------------
  {
    m_gPipe.gradientFillRectangle( a_colour1, a_colour2,  a_rect, flags, a_alpha == 255 ? 256 : a_alpha );
  }

  //-----------------------------------------------------------------------------
  public void queueGradientFilledRectangle( int a_posX, int a_posY,
                                                  int a_width, int a_height,
                                                  int flags, int a_alpha, int a_colour1, int a_colour2 )
   //-----------------------------------------------------------------------------
  {
    m_gPipe.gradientFillRectangle( a_colour1, a_colour2, a_posX, a_posY, a_width, a_height, flags, a_alpha == 255 ? 256 : a_alpha );
  }


  //-----------------------------------------------------------------------------
  public void queueRectangle( RectangleType a_rect, int a_iLineWidth, int a_alpha, int a_colour )
  //-----------------------------------------------------------------------------
  {
    queueRectangle(a_rect.topLeft.x, a_rect.topLeft.y, a_rect.extent.x, a_rect.extent.y, a_iLineWidth, a_alpha, a_colour );
  }

  /**
   * Draws the outline as four filled strips of width a_iLineWidth inside the rectangle; at (10,20)
   * with size 100x50 and line width 2, the right strip starts at x = 108 and the bottom strip at y
   * = 68. The vertical strips span the full height and the horizontal strips the full width, so
   * each corner square lies in two strips.
   */
  public void queueRectangle( int a_posX, int a_posY, int a_width, int a_height, int a_iLineWidth, int a_alpha, int a_colour )
  //-----------------------------------------------------------------------------
  {
    if (a_alpha == 255)
    {
      a_alpha = 256;
    }

    // left, right, top and bottom edges
    m_gPipe.fillRectangle( a_colour, a_posX, a_posY, a_iLineWidth, a_height, 0, a_alpha );
    m_gPipe.fillRectangle( a_colour, a_posX + a_width - a_iLineWidth, a_posY, a_iLineWidth, a_height, 0, a_alpha );
    m_gPipe.fillRectangle( a_colour, a_posX, a_posY, a_width, a_iLineWidth, 0, a_alpha );
    m_gPipe.fillRectangle( a_colour, a_posX, a_posY + a_height - a_iLineWidth, a_width, a_iLineWidth, 0, a_alpha );
  }

  //-----------------------------------------------------------------------------
  //  Arcs
  //-----------------------------------------------------------------------------
  public void queueDrawArc(int x, int y, int width, int height, int startAngle, int arcAngle, int a_alpha, int a_colour)
  //-----------------------------------------------------------------------------
  {
    m_gPipe.drawArc(a_colour, x, y, width, height, startAngle, arcAngle, a_alpha == 255 ? 256 : a_alpha);
  }

  public void queueFillArc(int x, int y, int width, int height, int startAngle, int arcAngle, int a_alpha, int a_colour)
  //-----------------------------------------------------------------------------
  {
    m_gPipe.fillArc(a_colour, x, y, width, height, startAngle, arcAngle, a_alpha == 255 ? 256 : a_alpha);
  }

  //-----------------------------------------------------------------------------
  //  Lines
  //-----------------------------------------------------------------------------
  public void queueDrawLine(int x1, int y1, int x2, int y2, int a_alpha, int a_colour)
  //-----------------------------------------------------------------------------
  {
    // Lines pass alpha unchanged, with no 255 to 256 substitution, and take coordinates before
    // alpha and colour, whereas the arc calls put colour first.
    m_gPipe.drawLine(x1, y1, x2, y2, a_alpha, a_colour);
  }

  public void queueDrawAntiAliasedLine(int x1, int y1, int x2, int y2, int a_alpha, int a_colour)
  //-----------------------------------------------------------------------------
  {
    m_gPipe.drawAntiAliasedLine(x1, y1, x2, y2, a_alpha, a_colour);
  }



  //-----------------------------------------------------------------------------
  //  Polygons
  //-----------------------------------------------------------------------------
  
  public void queueFillPolygon(int length, PointType[] pointList, int fillColour)  
  //-----------------------------------------------------------------------------
  {
    // Takes only a point count, the points and a fill colour; no alpha or flags reach the pipe.
    m_gPipe.drawFillPolygon( length, pointList, fillColour );
  }

  //-----------------------------------------------------------------------------
  //  Screen & Buffer
  //-----------------------------------------------------------------------------

  
  //-----------------------------------------------------------------------------
  public void drawToPlane( int a_planeId )
  //-----------------------------------------------------------------------------
  {
    // Sends later pipe drawing to a plane from the manager; drawToBuffer switches back to the
    // connector's buffer plane.
    m_gPipe.setDrawingPlane( m_resourceManager.getPlane( a_planeId ) );
  }



  public AWGraphicsPipe getGraphicsPipe()
  //-----------------------------------------------------------------------------
  {
	// Calls made on the returned pipe bypass the alpha substitution and the draw clip rectangle
	// handling of this class.
	return m_gPipe;
  }
  
  public AWPlane getBufferPlane()
  //-----------------------------------------------------------------------------
  {
    CAWFApplication app = (CAWFApplication)getParent( OBJECT_APPLICATION );
    // Returns null when no application parent is found.
    return app == null ? null : app.getConnector().getBufferPlane();
  }

  public void drawToBuffer()
  //-----------------------------------------------------------------------------
  {
    CAWFApplication app = (CAWFApplication)getParent( OBJECT_APPLICATION );
    if (app != null)
    {
      // With no application parent the drawing target stays as it was.
      m_gPipe.setDrawingPlane( app.getConnector().getBufferPlane() );
    }
  }

  //-----------------------------------------------------------------------------
  public void showBuffer( int a_posX, int a_posY,
                          int a_width, int a_height )
  //-----------------------------------------------------------------------------
  {
    m_gPipe.showBuffer( a_posX, a_posY, a_width, a_height );
  }

  //-----------------------------------------------------------------------------
  public void showBuffer( RectangleType a_rect )
  //-----------------------------------------------------------------------------
  {
    m_gPipe.showBuffer( a_rect );
  }


  //-----------------------------------------------------------------------------
  //  Clipping
  //-----------------------------------------------------------------------------


  //-----------------------------------------------------------------------------
  public void clipToNone()
  //-----------------------------------------------------------------------------
  {
    // No clip here means no clip beyond the draw clip rectangle: while one is stored the pipe is
    // clipped to it, and only without one is clipping turned off.
    if(m_currentDrawClipRectangle != null)
    {
      m_gPipe.clipToRectangle( m_currentDrawClipRectangle );
    }
    else 
    {
      m_gPipe.dontClip();
    }
  }


  //-----------------------------------------------------------------------------
  public void clipToRectangle( RectangleType a_rect )
  //-----------------------------------------------------------------------------
  {
    // If a draw clip rectangle is set
    if (m_currentDrawClipRectangle != null)
    {
      // Intersect it with the draw clip rectangle
      RectangleType intersectionRect = a_rect.intersectionWith( m_currentDrawClipRectangle );
      // The request is intersected with the draw clip rectangle through intersectionWith before it
      // reaches the pipe.
      m_gPipe.clipToRectangle( intersectionRect );      
    }
    else {
      m_gPipe.clipToRectangle( a_rect );
    }
  }
 

  //-----------------------------------------------------------------------------
  public void clipToRectangle( int a_posX, int a_posY,
                               int a_width, int a_height )
  //-----------------------------------------------------------------------------
  {
    // Wraps the values in a new RectangleType so that the same intersection rule applies.
    RectangleType rect = new RectangleType(a_posX, a_posY, a_width, a_height);
    clipToRectangle(rect);
  }

  //-----------------------------------------------------------------------------
  public void clipToPlane()
  //-----------------------------------------------------------------------------
  {
    // Behaves exactly as clipToNone, so it too keeps the draw clip rectangle in force.
    clipToNone();
  }

 
  //-----------------------------------------------------------------------------
  public void pushClipRectangle( RectangleType a_rect )
  //-----------------------------------------------------------------------------
  {
    // If a draw clip rectangle is set
    if (m_currentDrawClipRectangle != null)
    {
      // Intersect it with the draw clip rectangle
      RectangleType intersectionRect = a_rect.intersectionWith( m_currentDrawClipRectangle );
      // The intersection is taken at push time, so a later change of the draw clip rectangle does
      // not alter rectangles already pushed to the pipe.
      m_gPipe.pushClipRectangle( intersectionRect );      
    }
    else 
    {
      m_gPipe.pushClipRectangle( a_rect );
    }
  }


  //-----------------------------------------------------------------------------
  public void pushClipRectangle( int a_posX, int a_posY,
                                 int a_width, int a_height )
  //-----------------------------------------------------------------------------
  {
    RectangleType rect = new RectangleType(a_posX, a_posY, a_width, a_height);
    pushClipRectangle(rect);
  }


  //-----------------------------------------------------------------------------
  public void popClipRectangle()
  //-----------------------------------------------------------------------------
  {
    m_gPipe.popClipRectangle();
  }


  //-----------------------------------------------------------------------------
  //  Graphics
  //-----------------------------------------------------------------------------

  public int getColourFromRGB( int a_redValue, int a_greenValue, int a_blueValue )
  //-----------------------------------------------------------------------------
  {
    // Packs 8-bit channels into 16 bits as 5-6-5: red's top 5 bits into bits 11..15, green's top 6
    // into 5..10 and blue's top 5 into 0..4; (255,128,0) gives 31<<11 | 32<<5 | 0 = 0xFC00. Values
    // outside 0..255 are not masked and spill into neighbouring fields or above bit 15.
    return ((a_redValue >> 3) << 11 | (a_greenValue >> 2) << 5 | a_blueValue >> 3);
  }


  public int getRGBFromColour( int rgb16 )
  //-----------------------------------------------------------------------------
  {
    // Shifts each field back to 8 bits; bits above 15 of the input are not masked off red.
    int r = rgb16 >> 11 << 3;
    int g = rgb16 >> 5 &  0x3f;
    g <<= 2;
    int b = rgb16 & 0x1f;
    b <<= 3;
    // propagate top 3 bits to bottom in order to preserve full range
    r |= r >> 5;
    // Each channel is ORed with its own top bits to fill the low bits it lost: 0xFC00 unpacks to
    // red 248 | 7 = 255, green 128 | 4 = 132 and blue 0, giving 0xFF8400, so (255,128,0) comes
    // back as (255,132,0).
    g |= g >> 5;
    b |= b >> 5;
    return ( r << 16 | g << 8 | b );
  }


  public int getScreenWidth()
  //-----------------------------------------------------------------------------
  {
    CAWFApplication app = (CAWFApplication)getParent( OBJECT_APPLICATION );
    // Reads the buffer plane's size, not the screenWidth field; 0 when there is no application
    // parent, while the buffer plane itself is not checked for null.
    return( app == null ? 0 : app.getConnector().getBufferPlane().getWidth() );
  }


  public int getScreenHeight()
  //-----------------------------------------------------------------------------
  {
    CAWFApplication app = (CAWFApplication)getParent( OBJECT_APPLICATION );
    return( app == null ? 0 : app.getConnector().getBufferPlane().getHeight() );
  }


  public RectangleType getScreenRectangle()
  //-----------------------------------------------------------------------------
  {
	// Only extent is set; topLeft is left as the RectangleType constructor made it, and extent
	// stays 0 by 0 without an application parent.
	RectangleType r = new RectangleType();

    r.extent.x = 0;
    r.extent.y = 0;
    CAWFApplication app = ((CAWFApplication)getParent( OBJECT_APPLICATION ));
    if (app != null)
    {
      r.extent.x = app.getConnector().getBufferPlane().getWidth();
      r.extent.y = app.getConnector().getBufferPlane().getHeight();
    }

    return r;
  }


  //-----------------------------------------------------------------------------
  //  Other
  //-----------------------------------------------------------------------------

  public void flushPipe()
  //-----------------------------------------------------------------------------
  {
  }


  //-----------------------------------------------------------------------------
  public int getGraphicsMode()
  //-----------------------------------------------------------------------------
  {
    // Returns 65535 until start() has picked a mode.
    return( m_graphicsMode );
  }
  
  //-----------------------------------------------------------------------------
	public void setCurrentDrawClipRectangle(RectangleType rect)
	{
    // With a rectangle, stores a copy of it and, unless the whole screen is flagged, swaps in a
    // fresh copy of the base limited to the clip cells; the copy is built from the base, not from
    // a previous copy, so marks made in an earlier clip copy are dropped when a new clip is set.
    if (rect != null)
    {
      m_currentDrawClipRectangle = new RectangleType(rect);
      // While the current data is flagged whole-screen dirty, the current object, base or copy,
      // stays in use, so the flag carries over into the new clip.
      if(!m_incrementalData.isScreenDirty)
      {
        // if the screen is not already dirty, track the dirty cells within the clip rectangle separately
        m_incrementalData = new IncrementalType(m_baseIncrementalData,rect,this);
      }
    }
    else 
    {
      // Clearing returns to the base; marks and flags set in a clip copy are not merged back into
      // the base.
      m_currentDrawClipRectangle = null;
      m_incrementalData = m_baseIncrementalData;
    }
    // Applies the new bound to the pipe at once: clipped to the stored rectangle, or unclipped
    // when it was cleared.
    clipToNone();
  }
  
  //-----------------------------------------------------------------------------
  public RectangleType getCurrentDrawClipRectangle()
  //-----------------------------------------------------------------------------
  {
    // Returns the stored copy itself, so changing it changes later clipping without going through
    // setCurrentDrawClipRectangle.
    return m_currentDrawClipRectangle;
  }

  
  //-------------------------------------------------------------------------------------------
  //----------------------------------------------------------------------------
  //  CAWFGraphics (Private Members)
  //----------------------------------------------------------------------------
  //-------------------------------------------------------------------------------------------

  CAWFResourceManager      m_resourceManager;
  /**
   * Both m_resourceManager and m_gPipe are set in start() and are null until then.
   */
  AWGraphicsPipe           m_gPipe;

  /**
   * Set in start() from the real screen size and used in this class only to trace and to size the
   * buffer plane; other code reads the size from the buffer plane instead.
   */
  int screenWidth;
  int screenHeight;

}
