package com.drarolix.ctlj.db;

/**
 * Reads the big-endian integers of a resource database (PDB) held in a byte array.
 */
public class CAWCoreDatabase
{
	public static int resourceReadUInt16(byte[] a_buffer, int a_offset)
	{
		return ((a_buffer[a_offset] & 0xFF) << 8) | (a_buffer[a_offset + 1] & 0xFF);
	}

	public static long resourceReadUInt32(byte[] a_buffer, int a_offset)
	{
		return ((long) resourceReadUInt16(a_buffer, a_offset) << 16) | resourceReadUInt16(a_buffer, a_offset + 2);
	}
}
