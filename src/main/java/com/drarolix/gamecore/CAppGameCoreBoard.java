/*
 * Declares the abstract board base for games: subclasses report whether a move is done, draw the
 * board and background, show a hint and update; the no-parent constructor clears state.
 */
package com.drarolix.gamecore;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.ctlj.AWStatusType;

public abstract class CAppGameCoreBoard extends CAWFObject {
    byte state;

    public CAppGameCoreBoard() {
        super();
        state = 0;
        initObject(2003);
    }

    public CAppGameCoreBoard(CAWFObject a_pParent) {
        super(a_pParent);
        initObject(2003);
    }

    public abstract boolean isMoveDone();

    public abstract AWStatusType draw();

    public abstract AWStatusType drawBack();

    public abstract void showHint();

    public abstract AWStatusType update();
}
