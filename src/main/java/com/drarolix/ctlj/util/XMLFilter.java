package com.drarolix.ctlj.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the store files, which CAWXMLStoreIO always names with ".xml".
 */
public class XMLFilter implements FilenameFilter {

	public boolean accept(File a_dir, String a_name) {
		return a_name.endsWith(".xml");
	}
}
