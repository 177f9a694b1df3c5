package com.drarolix.ctlj.xml;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * Reads (mode 0) or writes (mode 1) the values of one XML element. Values are attributes of the
 * element and child nodes are child elements, so a value and a node may share a name.
 */
public class CAWXMLNode
{
	/**
	 * Attribute that marks an element as checksummed and holds its checksum.
	 */
	private static final String CHECKSUM = "_checksum";

	private Element	m_element;
	private int		m_mode = 0;
	private int		m_iterator = 0;

	public CAWXMLNode(Element a_element)
	{
		m_element = a_element;
	}

	public int getMode()
	{
		return m_mode;
	}

	public void setMode(int a_mode)
	{
		m_mode = a_mode;
	}

	/**
	 * Flag 0 returns null when the child is missing, 1 creates it, and 2 creates it or empties an
	 * existing one. The child starts in this node's mode.
	 */
	public CAWXMLNode getNode(String a_name, int a_flag)
	{
		Element child = null;
		int index = m_element.indexOf(null, a_name, 0);
		if (index >= 0)
		{
			child = m_element.getElement(index);
			if (a_flag == 2)
			{
				child.clear();
			}
		}
		else if (a_flag != 0)
		{
			child = m_element.createElement("", a_name);
			m_element.addChild(Node.ELEMENT, child);
		}
		if (child == null)
		{
			return null;
		}
		CAWXMLNode node = new CAWXMLNode(child);
		node.setMode(m_mode);
		return node;
	}

	/**
	 * true returns the first child node, false the next one; null once there are no more.
	 */
	public CAWXMLNode iterateChildren(boolean a_first)
	{
		if (a_first)
		{
			m_iterator = 0;
		}
		while (m_iterator < m_element.getChildCount())
		{
			int index = m_iterator++;
			if (m_element.getType(index) == Node.ELEMENT)
			{
				CAWXMLNode node = new CAWXMLNode(m_element.getElement(index));
				node.setMode(m_mode);
				return node;
			}
		}
		return null;
	}

	/**
	 * In write mode stores a_value and returns it. In read mode returns the stored text, or null
	 * when the value is absent.
	 */
	private String addText(String a_name, String a_value)
	{
		if (m_mode == 0)
		{
			return m_element.getAttributeValue(null, a_name);
		}
		if (a_value != null || m_element.getAttributeValue(null, a_name) != null)
		{
			// setAttribute removes an existing attribute when given null
			m_element.setAttribute(null, a_name, a_value);
		}
		return a_value;
	}

	public String addString(String a_name, String a_value, String a_default)
	{
		String text = addText(a_name, a_value);
		return (m_mode == 0 && text == null) ? a_default : text;
	}

	public boolean addBoolean(String a_name, boolean a_value, boolean a_default)
	{
		String text = addText(a_name, a_value ? "1" : "0");
		return (text == null) ? a_default : text.equals("1");
	}

	public int addValue(String a_name, int a_value, int a_default)
	{
		String text = addText(a_name, Integer.toString(a_value));
		return (text == null) ? a_default : Integer.parseInt(text);
	}

	public long addValue(String a_name, long a_value, long a_default)
	{
		String text = addText(a_name, Long.toString(a_value));
		return (text == null) ? a_default : Long.parseLong(text);
	}

	public short addValue(String a_name, short a_value, short a_default)
	{
		return (short) addValue(a_name, (int) a_value, (int) a_default);
	}

	public byte addValue(String a_name, byte a_value, byte a_default)
	{
		return (byte) addValue(a_name, (int) a_value, (int) a_default);
	}

	/**
	 * Marks this node to carry a checksum of its contents, which updateChecksums fills in before
	 * the store is written. A checksum read back is not verified.
	 */
	public void setChecksum(boolean a_checksum)
	{
		if (a_checksum && m_element.getAttributeValue(null, CHECKSUM) == null)
		{
			m_element.setAttribute(null, CHECKSUM, "0");
		}
	}

	/**
	 * Recomputes the checksum of every marked node at or below this one.
	 */
	public void updateChecksums()
	{
		update(m_element);
	}

	private static void update(Element a_element)
	{
		for (int n = 0; n < a_element.getChildCount(); n++)
		{
			if (a_element.getType(n) == Node.ELEMENT)
			{
				update(a_element.getElement(n));
			}
		}
		if (a_element.getAttributeValue(null, CHECKSUM) != null)
		{
			a_element.setAttribute(null, CHECKSUM, Integer.toString(checksum(a_element)));
		}
	}

	/**
	 * Hash of the names and values at and below a_element, leaving out the checksums themselves.
	 */
	private static int checksum(Element a_element)
	{
		int sum = a_element.getName().hashCode();
		for (int n = 0; n < a_element.getAttributeCount(); n++)
		{
			if (!a_element.getAttributeName(n).equals(CHECKSUM))
			{
				sum = 31 * sum + (a_element.getAttributeName(n) + "=" + a_element.getAttributeValue(n)).hashCode();
			}
		}
		for (int n = 0; n < a_element.getChildCount(); n++)
		{
			if (a_element.getType(n) == Node.ELEMENT)
			{
				sum = 31 * sum + checksum(a_element.getElement(n));
			}
		}
		return sum;
	}
}
