package com.drarolix.tools;

import java.io.File;

/** String tables (aSTL), one per language. TO BE WRITTEN. */
public class CPackStrings
{
	public static void pack(File a_folder, CPackDatabase a_db) throws Exception
	{
	}
}
