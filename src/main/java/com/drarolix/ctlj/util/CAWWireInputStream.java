package com.drarolix.ctlj.util;

import java.io.ByteArrayInputStream;

/**
 * Sequential reader over a resource's bytes. Multi-byte values are big-endian, like the other
 * integers of the resource database.
 */
public class CAWWireInputStream extends ByteArrayInputStream {

	public CAWWireInputStream(byte[] a_data) {
		super(a_data);
	}

	/**
	 * Returns 0 to 255, or -1 past the end.
	 */
	public int readUInt8() {
		return read();
	}

	/**
	 * Returns 0 to 65535.
	 */
	public int readUInt16() {
		int high = readUInt8();
		return ((high << 8) | readUInt8()) & 0xFFFF;
	}
}
