package com.drarolix.awfj.gadget.data;

import com.drarolix.awfj.CAWFObject;

/**
 * Display settings for a spinner popup. The alpha fields hold resource handles, and the colour
 * fields hold colour values.
 */
public class CAWFGadgetSpinnerPopupDefinition extends CAWFObject {
    public int backAlpha;            // A handle to a GFXAlpha resource, specifying the background window
    public int borderAlpha;            // A handle to a GFXAlpha resource, specifying the window border
    public int scrollHandleAlpha;    // AlphaRes specifying the scroll handle image
    public int scrollButtonAlpha;    // AlphaRes specifying the scroll bar button images
    public int backColour;            // background colour
    public int borderColour;        // border colour
    public int scrollHandleColour;        // scroll handle colour
    public int scrollBackColour;        // scroll bar background colour
    public int scrollBackAlpha;        // scroll bar background alpha
    /**
     * Four entries, indexes 0 to 3.
     */
    public int[] scrollButtons = new int[4];
}
