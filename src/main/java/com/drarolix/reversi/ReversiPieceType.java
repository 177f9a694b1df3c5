package com.drarolix.reversi;

/**
 * State of one board piece: its value, drawing resources and animation timing.
 */
public class ReversiPieceType
{
	public byte     value;       // The value of the piece e.g. black or white
	public int     blobOffset;  // The offset from the base blob resolved value
	public int     blobBase;    // The base blob resolver value
	public int     blobShadowBase; // The base blob resolver value for this piece's shadow
	public byte		reqValue;		// Requested piece value used when flipping a piece
	public int		animTimer;		// Timer for moving pieces around and for flipping and highlighting pieces
	public boolean 	moveAvailable;	// whether a move (other than passing) is available for this piece's player
}
