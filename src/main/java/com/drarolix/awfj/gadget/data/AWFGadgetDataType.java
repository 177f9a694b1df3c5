package com.drarolix.awfj.gadget.data;

import com.drarolix.awfj.gadget.AWFGadgetPositionType;

/**
 * The part of a gadget record that every gadget type shares. Readers fill the positions and the
 * navigation list in place, so they are allocated here.
 */
public class AWFGadgetDataType {
    public int id;              // Gadget id
    public int type;            // Record type, e.g. 1 button, 12 table, 16 custom
    public AWFGadgetPositionType posX = new AWFGadgetPositionType();
    public AWFGadgetPositionType posY = new AWFGadgetPositionType();
    public int alignment;       // 0 left, 1 centre, 2 right of the origin
    public int borderSize;
    public int selectionColour;
    public int selectionAlpha;
    /**
     * Neighbour ids: 0 up, 1 right, 2 down, 3 left.
     */
    public int[] navigationList = new int[4];
}
