package com.drarolix.awfj.gadget.data;

import com.drarolix.ctlj.util.AWMouseStatusType;

/**
 * A pen event in screen coordinates.
 */
public class AWFPenEventDataType {
    public AWMouseStatusType penStatus;
    public int penX;
    public int penY;
}
