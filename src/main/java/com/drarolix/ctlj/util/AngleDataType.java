/*
 * Mutable holder for one AngleData row of three public ints.
 */
package com.drarolix.ctlj.util;

public class AngleDataType
{
 public int sin;
 public int cos;
 public int ratio;

	public AngleDataType(int s, int c, int r)
	{
		sin = s;
		cos = c;
		ratio = r;
	}
}
