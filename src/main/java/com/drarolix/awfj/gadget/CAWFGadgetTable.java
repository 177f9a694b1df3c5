package com.drarolix.awfj.gadget;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.gadget.data.AWFGadgetDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetTableDataType;
import com.drarolix.awfj.gadget.data.TableColumnTemplate;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWVector;
import com.drarolix.ctlj.util.RectangleType;

/**
 * A table of text cells: one line of the table font per row, laid out in the columns of the
 * resource. Rows are numbered in the order they are added; rows that do not fit the gadget's
 * height are not drawn.
 */
public class CAWFGadgetTable extends CAWFGadget
{
    int m_origWidth;
    int m_origHeight;
    int m_fontId;
    int m_visibleRows;

    int m_borderColour;
    int m_borderAlpha;
    int m_backColour;
    int m_backAlpha;

    TableColumnTemplate[] m_columns = new TableColumnTemplate[0];
    /**
     * One String[] per row, one entry per column; null for an empty cell.
     */
    CAWVector m_rows = new CAWVector();

    public CAWFGadgetTable(CAWFObject a_parent)
    {
        super(a_parent);
        setObjectName("gdtTable");
        m_origWidth = 65535;
        m_origHeight = 65535;
        m_fontId = 65535;
    }

    public AWStatusType init(AWFGadgetDataType a_genericGadgetData)
    {
        AWFGadgetTableDataType a_gadgetData = (AWFGadgetTableDataType) a_genericGadgetData;

        AWStatusType status = super.init(a_gadgetData);

        if (!status.isError())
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

            m_origWidth = a_gadgetData.width;
            m_origHeight = a_gadgetData.height;
            m_fontId = a_gadgetData.fontId;
            m_visibleRows = a_gadgetData.visibleRows;
            m_borderColour = a_gadgetData.borderColour;
            m_borderAlpha = a_gadgetData.borderAlpha;
            m_backColour = a_gadgetData.backColour;
            m_backAlpha = a_gadgetData.backAlpha;

            if (a_gadgetData.columnList != null)
                m_columns = a_gadgetData.columnList;

            updateRectangle();

            status = AWStatusType.AWSTATUS_OK;
        }

        return status;
    }

    public void clearRows()
    {
        markDirty();
        m_rows.removeAllElements();
    }

    /**
     * Adds an empty row at the bottom and returns its index.
     */
    public int addRow()
    {
        m_rows.addElement(new String[m_columns.length]);
        markDirty();
        return m_rows.size() - 1;
    }

    public void setCellText(int a_column, int a_row, String a_text)
    {
        ((String[]) m_rows.elementAt(a_row))[a_column] = a_text;
        markDirty();
    }

    /**
     * The value is a string id; the cell shows that string.
     */
    public void setCellValue(int a_column, int a_row, int a_value)
    {
        setCellText(a_column, a_row, m_rsrcManager.getString(a_value));
    }

    protected void updateRectangle()
    {
        super.updateRectangle();
        updateSize();
    }

    /**
     * A width of 65535 is the sum of the column widths, a height of 65535 the visible rows, each
     * inside the border.
     */
    void updateSize()
    {
        m_width = m_origWidth;
        m_height = m_origHeight;

        if (m_width == 65535)
        {
            m_width = m_borderSize * 2;
            for (int col = 0; col < m_columns.length; col++)
                m_width += m_columns[col].width;
        }

        if (m_height == 65535)
            m_height = m_visibleRows * m_gfx.getFontLeading(m_fontId) + m_borderSize * 2;

        // Alignment 1 centres the gadget on the origin X, 2 ends it there, anything else starts
        // it there.
        switch (m_alignment)
        {
            case 1:
                m_posX = m_originX.pos - m_width / 2;
                break;
            case 2:
                m_posX = m_originX.pos - m_width;
                break;
            default:
                m_posX = m_originX.pos;
                break;
        }

        m_posY = m_originY.pos;
    }

    protected void drawGadget(RectangleType a_drawRect, int a_formAlpha)
    {
        int left = a_drawRect.topLeft.x;
        int top = a_drawRect.topLeft.y;
        int lineHeight = m_gfx.getFontLeading(m_fontId);

        m_gfx.queueFilledRectangle(left, top, m_width, m_height, 0, m_backAlpha, m_backColour);
        m_gfx.queueRectangle(left, top, m_width, m_height, 1, m_borderAlpha, m_borderColour);

        int posY = top + m_borderSize;
        int rowCount = m_rows.size();

        // An unloaded font has no leading, and then no row is drawn.
        for (int row = 0; row < rowCount && lineHeight > 0 && posY + lineHeight <= top + m_height; row++)
        {
            String[] cells = (String[]) m_rows.elementAt(row);
            int posX = left + m_borderSize;

            for (int col = 0; col < m_columns.length; col++)
            {
                if (cells[col] != null)
                    m_gfx.queueText(cells[col], m_fontId, posX, posY, m_columns[col].width, m_columns[col].alignment, 0, a_formAlpha);
                posX += m_columns[col].width;
            }

            posY += lineHeight;
        }
    }
}
