package com.drarolix.ctlj.graphics;

import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.RectangleType;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

@SuppressWarnings("unchecked")
public class AWBlobFont  extends AWBlobSet {
	int				m_spaceWidth;
	int				m_charSpacing;
	int				m_baseLine;
	int				m_leading;
	int				m_height;

	AWBlob[]		asciiMap = new AWBlob[256];
	Hashtable		unicodeMap = new Hashtable();
	char[]			blobChar;


public AWStatusType load(byte[] pResource) {
		int				headerSize;
		int				blobs;
		AWStatusType	status;
		int				stringLength;
		int				compressedImage;
		int				encodedImageSize;		// compressed image size
		int				surfFormat;
		int				imageFmt;
		
		
		status = AWStatusType.AWSTATUS_OK;
		// The header is big-endian: 0-1 header size, 2-5 string length, 6-9 encoded image size,
		// 10-11 blob count, 12 image format, 13 compression, 14 surface format, 16-23 spacing,
		// leading, space width, baseline. Only the spacing is sign-extended, so bytes FF FE give
		// -2.
		headerSize   =	((pResource[0] & 0x00ff) << 8) | ((pResource[1] & 0x00ff));
		stringLength =	((pResource[2] & 0x00ff) << 24) | 
						((pResource[3] & 0x00ff) << 16) | 
						((pResource[4] & 0x00ff) << 8) |
						((pResource[5] & 0x00ff));
		encodedImageSize = ((pResource[6] & 0x00ff) << 24) | 
		((pResource[7] & 0x00ff) << 16) | 
		((pResource[8] & 0x00ff) << 8) |
		((pResource[9] & 0x00ff));

		blobs 		=	((pResource[10] & 0x00ff) << 8) | ((pResource[11] & 0x00ff));
		imageFmt	=	(pResource[12] & 0x00ff);
		compressedImage 		=	(pResource[13] & 0x00ff);
		surfFormat 	=	(pResource[14] & 0x00ff);
		// reserved		pResource[15]

		m_charSpacing	=	(short)(((pResource[16] & 0x00ff) << 8) | ((pResource[17] & 0x00ff)));
		m_leading		=	((pResource[18] & 0x00ff) << 8) | ((pResource[19] & 0x00ff));
		m_spaceWidth	=	((pResource[20] & 0x00ff) << 8) | ((pResource[21] & 0x00ff));
		m_baseLine		=	((pResource[22] & 0x00ff) << 8) | ((pResource[23] & 0x00ff));


		/* Check for Zlib Image format:
		 * 	Image format 8 (0x08) is for Zlib images
		 */
		if (compressedImage == 0x08)
			throw new RuntimeException("zlib blobfonts not supported");
		else if (compressedImage == 0x06) // PNG image
			status = loadPNG(pResource, blobs, imageFmt, headerSize, encodedImageSize);
		else 
			status = AWStatusType.AWSTATUS_ERROR;

		return status;
		
}


/**
 * After the header come 2-byte character codes, one per blob, then the blob headers, then the
 * encoded image.
 */
private AWStatusType loadPNG(byte[] pResource, int blobs, int imageFmt, int headerSize, int encodedImageSize) {
	AWBlobPNG.DrawRectangle[]	drawRects;
	AWBitmap		bmp;
	AWBlob			blob;
	short			nWidth;					// total image width
	short			nHeight;				// total image height
	int				encodedImageOffset;
	AWStatusType	status = AWStatusType.AWSTATUS_OK;
	int i;
	int				headerOfs,asciiOfs,charOfs,rectangleOfs;
	int				innerRectangles;
	int				blobID;

	
	asciiOfs = headerSize;
	charOfs = asciiOfs+(blobs*2);
	headerOfs = charOfs;
	rectangleOfs = charOfs;
	
	// the encoded image follows all blob headers
	for (i=0;i<blobs;i++) {
		innerRectangles = pResource[rectangleOfs+3] & 0xFF;
		// Each blob header is 8 bytes plus 10 per inner rectangle; 3 rectangles take 8 + 3*10 = 38
		// bytes.
		rectangleOfs = rectangleOfs + (innerRectangles * 10) + 8;
	}
	
	encodedImageOffset = rectangleOfs;
	blobChar = new char[blobs];
	
	for (i=0;i<blobs;i++)
		blobChar[i] = (char) ((((pResource[i*2+asciiOfs]) & 0x00ff) << 8) | ((pResource[i*2+asciiOfs+1]) & 0x00ff));

	// A size of zero means the rest of the resource holds a file name instead of image data, and
	// the last byte is excluded from it.
	if( encodedImageSize > 0)
	{
		bmp = AWBitmap.createFromEncodedImage(pResource, encodedImageOffset, encodedImageSize);		
	}
	else
	{
		int count = (pResource.length - encodedImageOffset);
		try{
			String filename = new String(pResource, encodedImageOffset, count-1, "ISO-8859-1");
			bmp = AWBitmap.getBitmapResource(filename);
		} catch (UnsupportedEncodingException e) {
			status = AWStatusType.AWSTATUS_ERROR;
			return status;
		}

	}
	
	for (i=0;i<blobs;i++) {
		blobID = ((pResource[headerOfs+0] & 0xff) << 8);
		blobID |= (pResource[headerOfs+1] & 0xff);
		innerRectangles = pResource[headerOfs+3] & 0xFF;

		// Width and height are cast to short, so values above 32767 turn negative.
		nWidth = (short) (((pResource[headerOfs+4]) & 0x00ff) << 8 | (pResource[headerOfs+5]) & 0x00ff);
		nHeight = (short) (((pResource[headerOfs+6]) & 0x00ff) << 8 |  (pResource[headerOfs+7]) & 0x00ff);
		
		headerOfs += 8;
		drawRects = new AWBlobPNG.DrawRectangle[innerRectangles];
		for (int j = 0; j < innerRectangles; j++) {
			// extract destination x and y
			int destX = ((pResource[headerOfs+0]) & 0x00ff) << 8 | (pResource[headerOfs+1]) & 0x00ff;
			int destY = ((pResource[headerOfs+2]) & 0x00ff) << 8 | (pResource[headerOfs+3]) & 0x00ff;
		
			// inner rectangle size
			int rectWidth = pResource[headerOfs+4] & 0xff;
			int rectHeight = pResource[headerOfs+5] & 0xff;
		
			int sourceX = ((pResource[headerOfs+6]) & 0x00ff) << 8 | (pResource[headerOfs+7]) & 0x00ff;
			int sourceY = ((pResource[headerOfs+8]) & 0x00ff) << 8 | ((pResource[headerOfs+9]) & 0x00ff);

			// Copies a region of the shared image from sourceX/Y to destX/Y inside the blob. Its
			// width and height come from single bytes, so each is 0 to 255.
			drawRects[j] = new AWBlobPNG.DrawRectangle((short)sourceX,(short)sourceY,(short)rectWidth,(short)rectHeight,(short)destX,(short)destY);

			headerOfs += 10;
		}

		// All blobs of the font share the one decoded bitmap.
		blob = new AWBlobPNG(-1, blobID, bmp, nWidth, nHeight, drawRects);
		
		blobList.addElement(blob);
		
		// When a character code repeats, the later blob replaces the earlier one in the map, but
		// both stay in blobList.
		if( blobChar[i] < 0x100 )	//ASCII
			asciiMap[blobChar[i]] = blob;
		else
			unicodeMap.put(new Character(blobChar[i]), blob);
		
	}

	m_height = ((AWBlob)blobList.firstElement()).getHeight();
    
	return status;
	}
	
	/** 
	* Description:
	* 	Returns the AWBlob from this AWBlobFont for the the specified character.
	* 
	* @param a_char the character to look up
	* @return The AWBlob referred to by the a_char   
	*/
	public final AWBlob getBlobByCharacter(char a_char) {
		if( a_char < 0x100 )
			return asciiMap[a_char];
		else
			return (AWBlob) unicodeMap.get(new Character(a_char));
	}

	/**
	 * To get the width of the specified character 
	 * @param a_char
	 * @return The width of the specified character
	 */
	public final int getCharacterWidth(char a_char) {
		int width = 0;
		
		if (a_char == ' ') {
			width = m_spaceWidth;
		}
		else {
			AWBlob blob;
			if( a_char < 0x100 )
				blob = asciiMap[a_char];
			else
				blob = (AWBlob) unicodeMap.get(new Character(a_char));
			
			if (blob != null) {
				width = blob.getWidth() + m_charSpacing;
			}
		}
		
		 return width;
	}
	
	/**
	 * Retrieves the character spacing used by the specified AWBlobFont instance.
	 * @return The amount, in pixels, of character spacing that the font uses
	 */
	public int getCharSpacing(){
		
		return m_charSpacing;
	}

	/** 
	 * Retrieves the height of the specified character set.
	 */
	public int getHeight() {
		return m_height;
	}

	/**
	 * Retrieves the width used for a space character.
	 */
	public int getSpaceWidth() {
		return m_spaceWidth;
	}

	/** 
	 * Retrieves the leading used by the specified AWBlobFont instance,
	 * the vertical distance between consecutive lines of text.
	 * @return The leading that the font uses
	 */
	public int getLeading() {
		return m_leading;
	}
	
	/**
	 * To get an array of AWBlobs corresponding to a specified string.
	 * @param a_string - Text 
	 * @return An array of AWBlobs corresponding to the specified string.
	 */
	public AWBlob[] getBlobList(String a_string) {

		AWBlob[] blobList = new AWBlob[a_string.length()];
		char c;
		
		for (int i=0 ; i < a_string.length(); i++) {
			c = a_string.charAt(i);
			if (c == ' ')				//space -> null
				blobList[i] = null;
			else if( c < 0x100 )		//ASCII
				blobList[i] = asciiMap[c];
			else
				blobList[i] = (AWBlob) unicodeMap.get(new Character(c));
		}
		return blobList;
	}

	/**
	 * To get a String width of a specified string.
	 * @param a_string -- Text
	 * @return An integer representing the string width of the specified string.
	 */
	public int  getStringWidth(String a_string) {

		char c;
		int width = 0;
		
		for (int i=0 ; i < a_string.length(); i++) {
			c = a_string.charAt(i);
			
			if (c == ' ' || c == '\t') {
				width += m_spaceWidth; //space
			}
			else {
				AWBlob blob = getBlobByCharacter(c);
				if (blob == null)
					blob = asciiMap['X'];
				if (blob != null)
					width += (blob.getWidth() + m_charSpacing);
			}
		}
		
		return width;
	}

	
	/**
	 * Retrieves the length of a line of text.
     * If the text wraps across multiple lines, the function retrieves the maximum number of characters to the first end-of-line character.
	 * @param a_text
	 * @param a_iStart
	 * @param a_iWidth
	 * @param a_nonBreakSpace
	 * @return The length of a line of text.
	 */
	public int getLineLengthWrapped(String a_text, int a_iStart, int a_iWidth, boolean a_nonBreakSpace) {

		int i,iLength,iRes,iXTot,iLastSpace;
		char c;
		
		// Starting at a_iStart means a space in the first position gives 0, which falls back to
		// breaking at the overflow.
		iLastSpace = a_iStart;
		iXTot = 0;
		iLength = a_text.length();
		if (iLength > 0) {
			for (i = a_iStart;i < iLength;i++) {
				c = a_text.charAt(i);
				iXTot += getCharacterWidth( c );
				if (c == ' ' || c == '\t')
					iLastSpace = i;
				if (c == '\n') {
					iRes = i - a_iStart;
					return iRes;
				}
				if (iXTot > a_iWidth) {
					iRes = iLastSpace - a_iStart;
					if (iRes == 0 || a_nonBreakSpace)
						iRes = i - a_iStart;
					return iRes;
				}
			}
			iRes = iLength - a_iStart;
			return iRes;
		}

		return 0;

	}

	
	/**
	 * Retrieves the length of a line of text for right justified text.
	 * If the text wraps across multiple lines, the function retrieves the maximum number of characters from the end of line.
	 * @param a_text
	 * @param a_iStart
	 * @param a_iWidth
	 * @param a_nonBreakSpace
	 * @return The length of a line of text.
	 */
	public int getReverseLineLengthWrapped(String a_text, int a_iStart, int a_iWidth, boolean a_nonBreakSpace) {

		int i,iLength,iRes,iXTot,iLastSpace;
		char c;
		
		iLastSpace = a_iStart;
		iXTot = 0;
		iLength = a_text.length();
		if (iLength > 0) {
			// A start past the end is clamped to the last character.
			if (iLength < a_iStart)
				a_iStart = iLength - 1;
			else
				a_iStart--;
			iLastSpace = a_iStart;
			for (i = a_iStart;i >= 0;i--) {
				c = a_text.charAt(i);
				iXTot += getCharacterWidth( c );
				if (c == ' ' || c == '\t')
					iLastSpace = i;
				if (c == '\n') {
					iRes = a_iStart - i;
					return iRes;
				}
				if (iXTot > a_iWidth) {
					iRes = a_iStart - iLastSpace;
					if (iRes == 0 || a_nonBreakSpace)
						iRes = a_iStart - i;
					return iRes;
				}
			}
			iRes = a_iStart + 1;
			return iRes;
		}

		return 0;

	}

	/**
	 * Compute the required rectangle to display all of the text, wrapped, in the given font.
	 * @param a_text
	 * @param a_maxWidth
	 * @param a_destRect
	 * @return Maximum number of chars per line.
	 */
	public int getTextRectangle(String a_text, int a_maxWidth, RectangleType a_destRect) {

			int iLength;
			int iRes = 0;

			a_destRect.extent.x = 0;
			a_destRect.extent.y = 0;
			             
			int iStart = 0;
			int iLen = a_text.length();
		
			while ((iLength = getLineLengthWrapped(a_text, iStart, a_maxWidth, false)) > 0) {
				int iXTot = 0;
				if (iRes < iLength)
					iRes = iLength;
				a_destRect.extent.y += m_leading;
				for (int i = 0;i < iLength;i++) 
					iXTot += getCharacterWidth( a_text.charAt(iStart + i) );
				if (iXTot > a_destRect.extent.x)
					a_destRect.extent.x = iXTot;
				iStart += iLength;
				// skip over spaces at the end of lines
				while (iStart < iLen && (a_text.charAt(iStart) == ' ' || a_text.charAt(iStart) == '\t'))
					iStart++;
				if (iStart < iLen && a_text.charAt(iStart) == '\n')
					iStart++;
			}
		
			return iRes;
}
		
	/**
	 * Computes the required rectangle to display all of the wrapped text in the font specified. To retrieve the number lines rendered.
	 * @param a_text
	 * @param a_maxWidth
	 * @param a_destRect
	 * @return The number of lines to render without clipping the text to the rectangle.
	 */
	public int getTextRectangleLines(String a_text, int a_maxWidth, RectangleType a_destRect) {

		int iLength;
		int iRes = 0;

		a_destRect.extent.x = 0;
		a_destRect.extent.y = 0;
          
		int iStart = 0;
		int iLen = a_text.length();
		int iCount = 0;
	
		while ((iLength = getLineLengthWrapped(a_text, iStart, a_maxWidth, false)) > 0) {
			int iXTot = 0;
			iCount++;
			if (iRes < iLength)
				iRes = iLength;
			a_destRect.extent.y += m_leading;
			for (int i = 0;i < iLength;i++) 
				iXTot += getCharacterWidth( a_text.charAt(iStart + i) );
			if (iXTot > a_destRect.extent.x)
				a_destRect.extent.x = iXTot;
			iStart += iLength;
			// skip over spaces at the end of lines
			while (iStart < iLen && (a_text.charAt(iStart) == ' ' || a_text.charAt(iStart) == '\t'))
				iStart++;
			if (iStart < iLen && a_text.charAt(iStart) == '\n')
				iStart++;
		}
	
		return iCount;
	}
}
