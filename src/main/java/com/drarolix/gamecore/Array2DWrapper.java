/*
 * Holds a width-by-height byte grid indexed as [x][y] and reuses the parent's size and in-use
 * flag. Copying a source grid in, at construction or through setArray2D, marks the wrapper in use.
 * Its own m_array field hides the parent's one-dimensional m_array of the same name.
 */
package com.drarolix.gamecore;

import java.lang.reflect.Array;

public class Array2DWrapper extends ArrayWrapper
{
	public byte[][] m_array;
	int m_width;
	int m_height;

	public Array2DWrapper()
	{
	}

    public Array2DWrapper(int a_width, int a_height)
    {
    	int aiDim[] = {a_width, a_height};
        m_array = (byte[][])Array.newInstance(byte.class, aiDim);

        m_width = a_width;
        m_height = a_height;
        // m_size counts cells, so a 3 by 4 grid gives 12; this constructor leaves m_inUse false
        // until data is copied in.
        m_size = m_width * m_height;
    }

    public Array2DWrapper(int a_width, int a_height, byte a_sourceArray[][])
    {
    	int aiDim[] = {a_width, a_height};
        m_array = (byte[][]) java.lang.reflect.Array.newInstance(byte.class, aiDim);

        m_width = a_width;
        m_height = a_height;
        m_size = m_width * m_height;

        for (int x = 0; x < a_width; ++x)
        {
        	for (int y = 0; y < a_height; ++y)
        	{
        		m_array[x][y] = a_sourceArray[x][y];
        	}
        }

        m_inUse = true;
    }

    public byte[][] getArray2D()
    {
    	return m_array;
    }

    /**
     * Copies the first m_width by m_height cells, so a smaller source throws
     * ArrayIndexOutOfBoundsException; the values are copied, not referenced.
     */
    public void setArray2D(byte a_sourceArray[][])
    {
        for (int x = 0; x < m_width; ++x)
        {
        	for (int y = 0; y < m_height; ++y)
        	{
        		m_array[x][y] = a_sourceArray[x][y];
        	}
        }

    	m_inUse = true;
    }

    public int getSize()
    {
    	return m_size;
    }

    public int getWidth()
    {
    	return m_width;
    }

    public int getHeight()
    {
    	return m_height;
    }

    /**
     * Writes one bracketed group per x, each cell followed by a comma, e.g. "[1,2,][3,4,]" for a 2
     * by 2 grid.
     */
    public String toString()
    {
    	StringBuffer sb = new StringBuffer();

    	for (int x = 0; x < m_width; ++x)
    	{
    		sb.append('[');

    		for (int y = 0; y < m_height; ++y)
    		{
    			sb.append(m_array[x][y] + ",");
    		}

    		sb.append(']');
    	}

    	return sb.toString();
    }
}
