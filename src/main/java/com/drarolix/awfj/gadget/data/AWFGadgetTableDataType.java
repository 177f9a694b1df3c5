package com.drarolix.awfj.gadget.data;

public class AWFGadgetTableDataType extends AWFGadgetDataType {
    public int width;           // 65535 for the width to the parent's edge
    public int height;          // 65535 for the height of the visible rows
    public int borderAlpha;
    public int borderColour;
    public int backAlpha;
    public int backColour;
    public int highlightAlpha;
    public int highlightColour;
    /**
     * Four entries: up, up pressed, down, down pressed.
     */
    public int[] scrollButtons = new int[4];
    public int scrollButtonAlpha;
    public int scrollBackAlpha;
    public int scrollBackColour;
    public int scrollHandleAlpha;
    public int scrollHandleColour;
    public byte flags;
    public byte visibleRows;
    public int fontId;
    public byte colCount;
    public TableColumnTemplate[] columnList;    // colCount entries, or null
}
