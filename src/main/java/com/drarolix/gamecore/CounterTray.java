package com.drarolix.gamecore;

/**
 * Plain holder of a tray's position, spacing and fill state.
 */
public class CounterTray
{
  public int posX, posY;                                // Where the tray is centered.
  public int stepY;                             // The distance between counters.
  public boolean selected;                      // (Boolean) Is the last counter selected.
  public int pieceCount;                                // The number of pieces in the tray.
}
