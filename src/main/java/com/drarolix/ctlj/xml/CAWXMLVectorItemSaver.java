package com.drarolix.ctlj.xml;

/**
 * Saves or loads one item of a CAWVector (see CAWVector.xmlInterface). In mode 1 the item is
 * written to a_theNode; in mode 0 a_object is null and the item read is returned.
 */
public interface CAWXMLVectorItemSaver
{
	public Object xmlVectorItemSave(CAWXMLNode a_theNode, Object a_object);
}
