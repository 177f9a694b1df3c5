/*
 * Wraps an int mouse or touch state in a class, with one shared instance for each state. The
 * values are bit flags, and BMOVE, 0x12, is the LMOVE and RMOVE bits combined.
 */
package com.drarolix.ctlj.util;

public final class AWMouseStatusType 
{
    public static final AWMouseStatusType AWMOUSESTATUS_LUP = new AWMouseStatusType(0x00);
    public static final AWMouseStatusType AWMOUSESTATUS_LDOWN = new AWMouseStatusType(0x01);
    public static final AWMouseStatusType AWMOUSESTATUS_LMOVE = new AWMouseStatusType(0x02);
    public static final AWMouseStatusType AWMOUSESTATUS_RUP = new AWMouseStatusType(0x04);
    public static final AWMouseStatusType AWMOUSESTATUS_RDOWN = new AWMouseStatusType(0x08);
    public static final AWMouseStatusType AWMOUSESTATUS_RMOVE = new AWMouseStatusType(0x10);
    public static final AWMouseStatusType AWMOUSESTATUS_BMOVE = new AWMouseStatusType(0x12);
    public static final AWMouseStatusType AWMOUSESTATUS_NMOVE = new AWMouseStatusType(0x20);
    public static final AWMouseStatusType AWMOUSESTATUS_CANCEL = new AWMouseStatusType(0x40);
	
	public AWMouseStatusType(int v)
    {
        value = v;
    }
	
	int value;
	
    /**
     * This overloads Object.equals rather than overriding it and compares against a raw int;
     * comparing two instances with == still tests identity.
     */
    public boolean equals( int otherValue )
    {
        return (otherValue == value);
    }
    public String toString()
    {
        return value + "";
    }
}
