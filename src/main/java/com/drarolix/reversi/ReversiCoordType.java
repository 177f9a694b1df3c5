/*
 * Holds a board position as a column and row pair.
 */
package com.drarolix.reversi;

public class ReversiCoordType
{
	public int col;
	public int row;
}
