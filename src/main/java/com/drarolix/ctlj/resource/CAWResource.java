/*
 * Holds one resource: a type packed into an int, an id, its raw bytes and the source that loaded
 * it, or a ready-made string for cached hash strings. getString prefers that string and otherwise
 * decodes the bytes up to the first zero byte.
 */
package com.drarolix.ctlj.resource;

import com.drarolix.ctlj.AWStatusType;

import java.io.UnsupportedEncodingException;

/**
 * CTL/J resource
 */
public class CAWResource {

    public byte[] m_resourceData;
    public int m_resourceType4;
    public int m_resourceId;
    public CAWResourceSource m_parentSource;
    public String m_string = null; // used for string table

    CAWResource() {
    }

    CAWResource(int a_type4, int a_id) {
        m_resourceType4 = a_type4;
        m_resourceId = a_id;
    }

    CAWResource(String a_type, int a_id) {
        m_resourceType4 = convertTypeToInt(a_type);
        m_resourceId = a_id;
    }

    /**
     * Packs the first four characters low byte first, so "aSTR" gives 0x52545361; a shorter string
     * throws and characters past the fourth are ignored. getTypeAsString reverses this packing.
     */
    public static int convertTypeToInt(String a_type) {
        char[] charArray = a_type.toCharArray();
        return ((charArray[0] & 0xff) |
                ((charArray[1] & 0xff) << 8) |
                ((charArray[2] & 0xff) << 16) |
                ((charArray[3] & 0xff) << 24));
    }

    public byte[] getData() {
        return m_resourceData;
    }

    public int getLength() {
        return m_resourceData.length;
    }

    public String getString() {
        String retStr;
        if (m_string != null) {
            retStr = m_string;
        } else {
            // find null character.
            int i = 0;
            retStr = "";
            try {
                for (i = 0; i < m_resourceData.length; i++) {
                    if (m_resourceData[i] == 0) {
                        break;
                    }
                }
                // If no zero byte exists, i ends at the array length and the whole array is
                // decoded.
                retStr = new String(m_resourceData, 0, i, "ISO-8859-1");
            } catch (UnsupportedEncodingException e) {
            }
        }
        return retStr;
    }

    public int getStringLength() {
        return getString().length();
    }

    /**
     * Hands the resource back to its source; the status the source returns is ignored and OK is
     * always reported.
     */
    public AWStatusType release() {
        m_parentSource.releaseResource(this);
        return AWStatusType.AWSTATUS_OK;
    }

    public String getTypeAsString() {
        char[] chars = new char[4];
        chars[0] = (char) (m_resourceType4 & 0xff);
        chars[1] = (char) ((m_resourceType4 >> 8) & 0xff);
        chars[2] = (char) ((m_resourceType4 >> 16) & 0xff);
        chars[3] = (char) ((m_resourceType4 >> 24) & 0xff);
        return new String(chars);
    }

    public String toString() {
        return getTypeAsString() + "/" + m_resourceId;
    }


}
