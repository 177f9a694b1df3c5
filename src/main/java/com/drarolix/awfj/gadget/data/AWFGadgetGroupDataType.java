package com.drarolix.awfj.gadget.data;

public class AWFGadgetGroupDataType extends AWFGadgetDataType {
    /**
     * Eight frame pieces; piece 0 being 65535 means no frame.
     */
    public int[] frameGfx = new int[8];
    public int frameAlpha;
    public int font;
    public int fontAlpha;
    public int title;           // String id
    public int backAlpha;
    public int backColour;
    public int width;
    public int height;          // 65535 to fit the children
    public int count;           // Number of child records that follow
}
