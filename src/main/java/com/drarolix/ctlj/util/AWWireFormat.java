package com.drarolix.ctlj.util;

/**
 * Reads and writes values in a byte buffer at a given offset, big-endian. The offset is not
 * advanced; callers step it by the size of the value.
 */
public class AWWireFormat {

	public static byte BUFFERREAD_BYTE(byte[] a_buffer, int a_offset) {
		return a_buffer[a_offset];
	}

	public static short BUFFERREAD_SHORT(byte[] a_buffer, int a_offset) {
		return (short) (((a_buffer[a_offset] & 0xFF) << 8) | (a_buffer[a_offset + 1] & 0xFF));
	}

	public static int BUFFERREAD_INT(byte[] a_buffer, int a_offset) {
		return ((a_buffer[a_offset] & 0xFF) << 24) | ((a_buffer[a_offset + 1] & 0xFF) << 16)
				| ((a_buffer[a_offset + 2] & 0xFF) << 8) | (a_buffer[a_offset + 3] & 0xFF);
	}

	public static void BUFFERWRITE_BYTE(byte[] a_buffer, int a_offset, byte a_value) {
		a_buffer[a_offset] = a_value;
	}

	public static void BUFFERWRITE_SHORT(byte[] a_buffer, int a_offset, short a_value) {
		a_buffer[a_offset] = (byte) (a_value >> 8);
		a_buffer[a_offset + 1] = (byte) a_value;
	}

	public static void BUFFERWRITE_INT(byte[] a_buffer, int a_offset, int a_value) {
		a_buffer[a_offset] = (byte) (a_value >> 24);
		a_buffer[a_offset + 1] = (byte) (a_value >> 16);
		a_buffer[a_offset + 2] = (byte) (a_value >> 8);
		a_buffer[a_offset + 3] = (byte) a_value;
	}
}
