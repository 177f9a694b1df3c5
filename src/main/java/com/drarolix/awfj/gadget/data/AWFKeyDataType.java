package com.drarolix.awfj.gadget.data;

/**
 * Layout and character data for one key, placed in a grid by col and row.
 */
public class AWFKeyDataType {
    public int col;            // Key column in grid
    public int row;            // Key row in grid
    public int charNormal;        // Character to use when key is selected normally
    public int charShifted;    // Character to use when key is shifted
    /**
     * Three entries each, indexes 0 to 2.
     */
    public int[] gfxBlobs = new int[3];    // Graphics blobs
    public int[] gfxAlphas = new int[3];    // Graphics alphas
}
