/*
 * Plain holder for four directional distances and square co-ordinates.
 */
package com.drarolix.checkers;

public class CheckersPiecesDistance
{
	int distanceDown;
	int distanceUp;
	int distanceRight;
	int distanceLeft;
	int squareX;
	int squareY;
}
