package com.drarolix.tools;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

/**
 * String tables (aSTL), one per language, from strings/<language>.txt: UTF-8 lines
 * "<id><TAB><text>", "\n" in the text is a line break, '#' starts a comment line.
 * Each table is a run of mode-0 blocks: mode byte, LE u16 block length (header included),
 * then entries of LE id, length byte (0xFF + LE u16 when longer than 254) and ISO-8859-1 text.
 */
public class CPackStrings
{
	static final int[] LANGUAGES = { 1031, 1033, 1034, 1036, 1040 };
	static final int BLOCK_HEADER_SIZE = 3;
	static final int MAX_BLOCK_SIZE = 65535;

	public static void pack(File a_folder, CPackDatabase a_db) throws Exception
	{
		for (int i = 0; i < LANGUAGES.length; i++)
			a_db.add("aSTL", LANGUAGES[i], packFile(new File(a_folder, LANGUAGES[i] + ".txt")));
	}

	static byte[] packFile(File a_file) throws Exception
	{
		CharsetEncoder latin1 = Charset.forName("ISO-8859-1").newEncoder();
		ByteArrayOutputStream table = new ByteArrayOutputStream();
		ByteArrayOutputStream block = new ByteArrayOutputStream();
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(a_file), "UTF-8"));
		try
		{
			String line;
			for (int lineNo = 1; (line = in.readLine()) != null; lineNo++)
			{
				if (line.trim().length() == 0 || line.startsWith("#"))
					continue;
				int tab = line.indexOf('\t');
				if (tab < 0)
					throw new IllegalArgumentException(a_file + ":" + lineNo + ": no tab");
				int id = Integer.parseInt(line.substring(0, tab).trim());
				String text = line.substring(tab + 1).replace("\\n", "\n");
				if (id < 0 || id > 0x7FFF || !latin1.canEncode(text))
					throw new IllegalArgumentException(a_file + ":" + lineNo + ": bad id or not ISO-8859-1");
				byte[] bytes = text.getBytes("ISO-8859-1");
				if (bytes.length > 0x7FFF)
					throw new IllegalArgumentException(a_file + ":" + lineNo + ": too long");
				ByteArrayOutputStream entry = new ByteArrayOutputStream();
				entry.write(id & 0xFF);
				entry.write(id >> 8);
				if (bytes.length < 0xFF)
					entry.write(bytes.length);
				else
				{
					entry.write(0xFF);
					entry.write(bytes.length & 0xFF);
					entry.write(bytes.length >> 8);
				}
				entry.write(bytes);
				if (BLOCK_HEADER_SIZE + block.size() + entry.size() > MAX_BLOCK_SIZE)
					flushBlock(block, table);
				entry.writeTo(block);
			}
		}
		finally
		{
			in.close();
		}
		flushBlock(block, table);
		return table.toByteArray();
	}

	private static void flushBlock(ByteArrayOutputStream a_block, ByteArrayOutputStream a_table)
	{
		if (a_block.size() == 0)
			return;
		int length = BLOCK_HEADER_SIZE + a_block.size();
		a_table.write(0);
		a_table.write(length & 0xFF);
		a_table.write(length >> 8);
		a_table.write(a_block.toByteArray(), 0, a_block.size());
		a_block.reset();
	}
}
