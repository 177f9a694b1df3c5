package com.drarolix.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The soft-constant table (aSCA 1): BE s16 values by index, with the SoftConstants field names.
 * Source softconstants.txt: one constant a line, "index NAME value", the indices 0, 1, 2, ... in
 * the order SoftConstants.set reads them; '#' starts a comment. A value is a decimal number from
 * -32768 to 65535 (65535 is stored as 0xFFFF and read back as -1). Forms append their own
 * constants after the table.
 */
public class CPackConstants
{
	private ArrayList m_values = new ArrayList();
	private HashMap m_indices = new HashMap();

	public CPackConstants(File a_source) throws IOException
	{
		BufferedReader in = new BufferedReader(new FileReader(a_source));
		try
		{
			String line;
			for (int lineNo = 1; (line = in.readLine()) != null; lineNo++)
			{
				int comment = line.indexOf('#');
				String[] words = (comment < 0 ? line : line.substring(0, comment)).trim().split("\\s+");
				if (words[0].length() == 0)
					continue;
				if (words.length != 3 || !words[0].equals(String.valueOf(m_values.size())) || !words[2].matches("-?[0-9]+"))
					throw new IOException(a_source + ":" + lineNo + ": expected \"" + m_values.size() + " NAME value\"");
				put(words[1], Integer.parseInt(words[2]));
			}
		}
		finally
		{
			in.close();
		}
	}

	private int put(String a_name, int a_value)
	{
		if (a_value < -32768 || a_value > 65535 || m_indices.containsKey(a_name))
			throw new IllegalArgumentException("soft constant " + a_name + " " + a_value);
		m_indices.put(a_name, new Integer(m_values.size()));
		m_values.add(new Integer(a_value));
		return m_values.size() - 1;
	}

	/** The index of a named constant, or of a number written as is. */
	public int index(String a_nameOrIndex)
	{
		Integer index = (Integer)m_indices.get(a_nameOrIndex);
		if (index != null)
			return index.intValue();
		if (!a_nameOrIndex.matches("[0-9]+"))
			throw new IllegalArgumentException("unknown soft constant " + a_nameOrIndex);
		return Integer.parseInt(a_nameOrIndex);
	}

	/** The value of a named constant. */
	public int value(String a_name)
	{
		Integer index = (Integer)m_indices.get(a_name);
		if (index == null)
			throw new IllegalArgumentException("unknown soft constant " + a_name);
		return ((Integer)m_values.get(index.intValue())).intValue();
	}

	/**
	 * Appends a constant after the table's own (for form layout) and returns its index; a name
	 * given again with the same value keeps its first index.
	 */
	public int append(String a_name, int a_value)
	{
		if (!m_indices.containsKey(a_name))
			return put(a_name, a_value);
		if (value(a_name) != a_value)
			throw new IllegalArgumentException("soft constant " + a_name + " is " + value(a_name) + ", not " + a_value);
		return index(a_name);
	}

	public byte[] toBytes()
	{
		byte[] bytes = new byte[m_values.size() * 2];
		for (int i = 0; i < m_values.size(); i++)
		{
			int value = ((Integer)m_values.get(i)).intValue();
			bytes[i * 2] = (byte)(value >> 8);
			bytes[i * 2 + 1] = (byte)value;
		}
		return bytes;
	}
}
