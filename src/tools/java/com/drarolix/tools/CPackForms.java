package com.drarolix.tools;

import java.io.File;

/** Forms (aFRM) and menus (aMNU). TO BE WRITTEN. */
public class CPackForms
{
	public static void pack(File a_data, CPackConstants a_constants, CPackDatabase a_db) throws Exception
	{
	}
}
