package com.drarolix.awfj.gadget.data;

/**
 * One table column: its width in pixels, its text alignment and its AWFFLAG_TC_* flags.
 */
public class TableColumnTemplate {
    public int width;
    public int alignment;
    public byte flags;
}
