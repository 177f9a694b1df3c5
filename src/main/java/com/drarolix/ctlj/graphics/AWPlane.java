/*
 * Holds a drawing plane's pixel size together with the bitmap behind it. The size and bitmap are
 * set either by a constructor or by load, which reads a big-endian resource header and then builds
 * the bitmap from the image data embedded after that header or from a bitmap resource named there.
 */
package com.drarolix.ctlj.graphics;

import com.drarolix.ctlj.AWStatusType;

import java.io.UnsupportedEncodingException;

/**
 * CTL/J drawing plane
 */
public class AWPlane {
    int pixelsWide;
    int pixelsHigh;
    AWBitmap bitmap;

    /**
     * Leaves the size at zero and the bitmap null until load fills them in.
     */
    public AWPlane() {
    }

    public AWPlane(int width, int height) {
        pixelsWide = width;
        pixelsHigh = height;
        bitmap = new AWBitmap(width, height);
    }

    public AWPlane(int width, int height, boolean hasMask) {
        pixelsWide = width;
        pixelsHigh = height;
        bitmap = new AWBitmap(width, height, hasMask);
    }

    public AWPlane(int width, int height, int[] a_argbData) {
        pixelsWide = width;
        pixelsHigh = height;
        bitmap = new AWBitmap(width, height, a_argbData);
    }

    /**
     * Header fields are big-endian: header size at bytes 0-1, encoded image size at 6-9, width at
     * 10-11, height at 12-13 and flags at 14. Width and height are stored before the flags check,
     * so a rejected resource still changes them.
     */
    public AWStatusType load(byte[] pResource) {
        /*retrieve header size*/
        int headerBytes = (pResource[0] & 0xff) << 8 | pResource[1] & 0xff;
        /*unused header field*/
        int reservedField = (pResource[2] & 0xff) << 24 | (pResource[3] & 0xff) << 16 | (pResource[4] & 0xff) << 8 | pResource[5] & 0xff;
        /*retrieve size of the encoded image data*/
        int compressedImageBytes = (pResource[6] & 0xff) << 24 | (pResource[7] & 0xff) << 16 | (pResource[8] & 0xff) << 8 | pResource[9] & 0xff;
        /*retrieve width*/
        pixelsWide = (pResource[10] & 0xff) << 8 | pResource[11] & 0xff;
        /*retrieve height*/
        pixelsHigh = (pResource[12] & 0xff) << 8 | pResource[13] & 0xff;
        /*retrieve flags */
        int flags = pResource[14] & 0xff;
        int nbBytes = pResource.length - headerBytes;
        if (flags != 6) {
            throw new RuntimeException("zlib planes not supported");
        }
        if (compressedImageBytes > 0) {
            bitmap = AWBitmap.createFromEncodedImage(pResource, headerBytes, compressedImageBytes);
        } else {
            // no embedded image: the rest of the resource names a bitmap resource
            try {
                // Reads the name as ISO-8859-1 from the end of the header up to but not including
                // the resource's final byte; with a 20-byte header and a 30-byte resource that is
                // bytes 20 to 28.
                String resourceName = new String(pResource, headerBytes, nbBytes - 1, "ISO-8859-1");
                bitmap = AWBitmap.getBitmapResource(resourceName);
            } catch (UnsupportedEncodingException e) {
                return AWStatusType.AWSTATUS_ERROR;
            }
        }
        return AWStatusType.AWSTATUS_OK;
    }

    public AWBitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return this.pixelsWide;
    }

    public int getHeight() {
        return this.pixelsHigh;
    }

    public int getPixelsWide() {
        return this.pixelsWide;
    }

    public int getPixelsHigh() {
        return this.pixelsHigh;
    }

}
