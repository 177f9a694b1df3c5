package com.drarolix.gamecore;

/**
 * Holds a piece moving from metaStart to metaTarg; placePiece is applied once movement completes.
 */
public class FloatingPiece
{
   public int x, y;                            // The piece's current position.
   public int startTick;                       // The tick the move started on.
   public int metaStartX, metaStartY;          // The piece's starting coordinates.
   public int metaTargX, metaTargY;            // The piece's target coordinates.
   public int placePiece;                      // The piece to place when movement has completed.
   public boolean active;                              // (Boolean) Is the floating piece active.
}
