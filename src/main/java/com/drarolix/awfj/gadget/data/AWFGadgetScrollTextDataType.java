/*
 * Holds a scrolling text box's record after the common gadget fields: the box's text, size, font
 * and colours, then the graphics and colours of its scroll bar.
 */
package com.drarolix.awfj.gadget.data;

public class AWFGadgetScrollTextDataType extends AWFGadgetDataType {
    public String text;
    public int width;
    public int height;
    public int fontId;
    public int borderAlpha;
    public int borderColour;
    public int backAlpha;
    public int backColour;
    /**
     * Four entries: up, up pressed, down, down pressed.
     */
    public int[] scrollButtons = new int[4];
    public int scrollButtonAlpha;
    public int scrollBackAlpha;
    public int scrollBackColour;
    public int scrollHandleAlpha;
    public int scrollHandleColour;
}
