package com.drarolix.tools;

import java.io.File;
import java.io.IOException;

/**
 * The soft-constant table (aSCA 1): BE s16 values by index, with the SoftConstants field names.
 * Source: softconstants.txt. TO BE WRITTEN.
 */
public class CPackConstants
{
	public CPackConstants(File a_source) throws IOException
	{
	}

	/** The index of a named constant, or of a number written as is. */
	public int index(String a_nameOrIndex)
	{
		return 0;
	}

	/** The value of a named constant. */
	public int value(String a_name)
	{
		return 0;
	}

	/** Appends a constant after the table's own (for form layout) and returns its index. */
	public int append(String a_name, int a_value)
	{
		return 0;
	}

	public byte[] toBytes()
	{
		return new byte[2];
	}
}
