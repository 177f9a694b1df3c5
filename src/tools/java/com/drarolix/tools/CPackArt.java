package com.drarolix.tools;

import java.io.File;

/** Blob sets (aBST), blob fonts (aFNT), planes (aPLN) and the sound assets. TO BE WRITTEN. */
public class CPackArt
{
	public static void pack(File a_data, CPackConstants a_constants, File a_assets, CPackDatabase a_db) throws Exception
	{
	}
}
