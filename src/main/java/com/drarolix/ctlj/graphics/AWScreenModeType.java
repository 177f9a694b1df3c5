package com.drarolix.ctlj.graphics;

/**
 * CTL/J screen modes
 */
public class AWScreenModeType {

    public int iModeID;        /* ID for this mode */
    public int uiWidth;            /* screen width */
    public int uiHeight;        /* screen height */

    /**
     * Values are stored as given, without any range checks.
     */
    public AWScreenModeType(int a_mode, int a_width, int a_height) {
        iModeID = a_mode;
        uiWidth = a_width;
        uiHeight = a_height;
    }

}
