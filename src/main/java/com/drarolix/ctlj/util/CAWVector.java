package com.drarolix.ctlj.util;

import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.ctlj.xml.CAWXMLVectorItemSaver;

import java.util.Vector;

/**
 * A Vector with list-style front/back access and XML saving of its items.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class CAWVector extends Vector {

	public void push_back(Object a_object) {
		addElement(a_object);
	}

	public void push_front(Object a_object) {
		insertElementAt(a_object, 0);
	}

	/**
	 * Throws NoSuchElementException when the vector is empty.
	 */
	public Object front() {
		return firstElement();
	}

	/**
	 * Throws NoSuchElementException when the vector is empty.
	 */
	public Object back() {
		return lastElement();
	}

	public Object pop_back() {
		return remove(size() - 1);
	}

	public Object pop_front() {
		return remove(0);
	}

	/**
	 * Saves (mode 1) or loads (mode 0) the items under the child node a_name, as "count" and one
	 * node "item0", "item1", ... per item. Each item node is handed to a_saver; on load the
	 * vector's contents are replaced by the items the saver returns.
	 */
	public AWStatusType xmlInterface(CAWXMLNode a_theNode, String a_name, CAWXMLVectorItemSaver a_saver) {
		CAWXMLNode vectorNode = a_theNode.getNode(a_name, 1);
		vectorNode.setMode(a_theNode.getMode());
		int count = vectorNode.addValue("count", size(), 0);
		if (vectorNode.getMode() == 0) {
			removeAllElements();
		}
		for (int n = 0; n < count; n++) {
			CAWXMLNode itemNode = vectorNode.getNode("item" + n, 1);
			itemNode.setMode(vectorNode.getMode());
			if (vectorNode.getMode() == 0) {
				addElement(a_saver.xmlVectorItemSave(itemNode, null));
			} else {
				a_saver.xmlVectorItemSave(itemNode, elementAt(n));
			}
		}
		return AWStatusType.AWSTATUS_OK;
	}
}
