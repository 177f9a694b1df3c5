package com.drarolix.ctlj.util;

import java.util.Hashtable;

/**
 * Hashtable keyed by int. get returns null for a missing key.
 */
public class CAWIntHashtable {

	private Hashtable<Integer, Object> m_table = new Hashtable<Integer, Object>();

	public Object get(int a_key) {
		return m_table.get(Integer.valueOf(a_key));
	}

	public Object put(int a_key, Object a_value) {
		return m_table.put(Integer.valueOf(a_key), a_value);
	}
}
