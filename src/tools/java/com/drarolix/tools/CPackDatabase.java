package com.drarolix.tools;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Build tool: packs the readable sources under src/main/data into the resource database that
 * CAWResourceSourcePDB reads (a Palm-style resource PDB, integers big-endian), plus the sound
 * assets. Run by the build before aapt: CPackDatabase <data folder> <assets folder>.
 */
public class CPackDatabase
{
	static final int PDB_HEADER_SIZE = 78;
	static final int PDB_RESOURCELIST_ITEM_SIZE = 10;

	private ArrayList m_types = new ArrayList();
	private ArrayList m_ids = new ArrayList();
	private ArrayList m_data = new ArrayList();

	/**
	 * Adds one resource; a_type is four characters such as "aFRM".
	 */
	public void add(String a_type, int a_id, byte[] a_data)
	{
		if (a_type.length() != 4 || a_data.length == 0)
			throw new IllegalArgumentException(a_type + " " + a_id);
		for (int i = 0; i < m_types.size(); i++)
			if (m_types.get(i).equals(a_type) && ((Integer)m_ids.get(i)).intValue() == a_id)
				throw new IllegalArgumentException("duplicate " + a_type + " " + a_id);
		m_types.add(a_type);
		m_ids.add(new Integer(a_id));
		m_data.add(a_data);
	}

	/**
	 * Header, resource list (type, id, offset) and the data, unpadded and contiguous.
	 */
	public byte[] toBytes() throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		byte[] name = "BoardGames".getBytes("ISO-8859-1");
		out.write(name);
		out.write(new byte[32 - name.length + 28]);
		out.writeBytes("rsrcAwBG");
		out.write(new byte[76 - 68]);
		out.writeShort(m_types.size());
		int offset = PDB_HEADER_SIZE + PDB_RESOURCELIST_ITEM_SIZE * m_types.size();
		for (int i = 0; i < m_types.size(); i++)
		{
			out.writeBytes((String)m_types.get(i));
			out.writeShort(((Integer)m_ids.get(i)).intValue());
			out.writeInt(offset);
			offset += ((byte[])m_data.get(i)).length;
		}
		for (int i = 0; i < m_data.size(); i++)
			out.write((byte[])m_data.get(i));
		return bytes.toByteArray();
	}

	public static void main(String[] a_args) throws Exception
	{
		File data = new File(a_args[0]);
		File assets = new File(a_args[1]);
		assets.mkdirs();
		CPackDatabase db = new CPackDatabase();
		CPackConstants constants = new CPackConstants(new File(data, "softconstants.txt"));
		CPackForms.pack(data, constants, db);
		CPackArt.pack(data, constants, assets, db);
		CPackStrings.pack(new File(data, "strings"), db);
		db.add("aSCA", 1, constants.toBytes());
		FileOutputStream file = new FileOutputStream(new File(assets, "boardgames.pdb"));
		file.write(db.toBytes());
		file.close();
	}
}
