/*
 * Wraps a fixed-length byte buffer of m_size bytes with an in-use flag; copying data in sets the
 * flag, and setInUse can set or clear it.
 */
package com.drarolix.gamecore;

public class ArrayWrapper
{
	public byte m_array[];
    int m_size;
    boolean m_inUse =false;

	public ArrayWrapper()
	{
	}

    /**
     * The new buffer is zero-filled and starts not in use.
     */
    public ArrayWrapper(int a_size)
    {
        m_array = new byte[a_size];
        m_size = a_size;
    }

    public ArrayWrapper(int a_size, byte a_sourceArray[])
    {
        m_array = new byte[a_size];
        // Copies a_size bytes, so a shorter source throws IndexOutOfBoundsException.
        System.arraycopy(a_sourceArray, 0, m_array, 0, a_size);
        m_size = a_size;
        m_inUse = true;
    }

    public void setArray(byte a_sourceArray[])
    {
        // Needs an allocated buffer and a source of at least m_size bytes; otherwise
        // System.arraycopy throws.
        System.arraycopy(a_sourceArray, 0, m_array, 0, m_size);

    	m_inUse = true;
    }

    public byte[] getArray()
    {
    	return m_array;
    }

    public int getSize()
    {
    	return m_size;
    }

    public boolean isInUse()
    {
    	return m_inUse;
    }

    public void setInUse(boolean a_inUse)
    {
    	m_inUse = a_inUse;
    }

    public String toString()
    {
    	StringBuffer sb = new StringBuffer();

    	sb.append(m_inUse + ":");

    	for (int y = 0; y < m_size - 1; ++y)
    	{
    		sb.append(m_array[y] + ",");
    	}

    	// The last byte is written without a comma, for example "true:1,2,3". It is written only when
    	// m_size is at least 1.
    	if (m_size > 0)
    		sb.append(m_array[m_size - 1]);

    	return sb.toString();
    }
}
