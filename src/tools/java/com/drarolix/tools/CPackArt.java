/*
 * Reads a line-based placeholder description, draws each entry with Java2D and turns the drawings
 * into resources in the shared database, plus WAV files in the assets folder. run reads the whole
 * file first. Plane lines are drawn and added at once, item lines are drawn into the set opened by
 * the latest set line, and font lines, chars ranges and sound ids are only collected. After the
 * file is closed, the sets become atlas-backed blob sets, each font is rendered over the full
 * chars list, and the sounds are synthesised. Items are drawn as they are read, so a fontfile line
 * must come before any item with text.
 */
package com.drarolix.tools;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.TreeMap;
import javax.imageio.ImageIO;

/**
 * Blob sets (aBST), blob fonts (aFNT), planes (aPLN) and the sound assets, all drawn by this tool
 * from the placeholder description in art.txt (see the comments there). Integers are big-endian.
 */
public class CPackArt
{
	/**
	 * Row width limit for atlas packing; an image wider than this still gets a row of its own at x
	 * 0, which widens the atlas.
	 */
	static final int ATLAS_WIDTH = 512;
	/**
	 * Rectangle width and height are stored as single bytes, so larger blobs are split into tiles
	 * of at most this size, e.g. 600 becomes 255, 255 and 90.
	 */
	static final int MAX_RECT = 255;
	/**
	 * Samples per second; with 16-bit mono this also gives the byte rate of 16000 written in the
	 * header.
	 */
	static final int SOUND_RATE = 8000;

	private CPackConstants m_constants;
	private File m_source;
	/**
	 * Kept as a field so that size and draw can report source:line in their errors.
	 */
	private int m_lineNo;
	private Font m_font;

	CPackArt(File a_source, CPackConstants a_constants)
	{
		m_source = a_source;
		m_constants = a_constants;
	}

	public static void pack(File a_data, CPackConstants a_constants, File a_assets, CPackDatabase a_db) throws Exception
	{
		new CPackArt(new File(a_data, "art.txt"), a_constants).run(a_assets, a_db);
	}

	/** One placeholder: a filled or outlined shape, optionally with a centred text. */
	static class Item
	{
		int m_id;
		String m_shape;
		int m_width;
		int m_height;
		int m_colour;
		String m_text;
		int m_textColour;
		BufferedImage m_image;
		int m_atlasX;
		int m_atlasY;

		String key()
		{
			// Describes only the look of a placeholder, not its id or position, so atlas can let
			// items that look the same share one image.
			return m_shape + " " + m_width + " " + m_height + " " + m_colour + " " + m_text + " " + m_textColour;
		}
	}

	void run(File a_assets, CPackDatabase a_db) throws Exception
	{
		TreeMap<Integer, ArrayList<Item>> sets = new TreeMap<Integer, ArrayList<Item>>();
		ArrayList<Item> set = null;
		ArrayList<String[]> fonts = new ArrayList<String[]>();
		ArrayList<Integer> chars = new ArrayList<Integer>();
		TreeMap<Integer, String[]> sounds = new TreeMap<Integer, String[]>();
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(m_source), "UTF-8"));
		try
		{
			String line;
			for (m_lineNo = 1; (line = in.readLine()) != null; m_lineNo++)
			{
				String[] t = split(line);
				if (t.length == 0)
					continue;
				if (t[0].equals("fontfile"))
				{
					File file = new File(t[1]);
					if (!file.isFile())
						throw new IOException(file + " is missing: install the Debian package fonts-dejavu-core");
					m_font = Font.createFont(Font.TRUETYPE_FONT, file);
				}
				else if (t[0].equals("font"))
					fonts.add(t);
				else if (t[0].equals("chars"))
				{
					for (int i = 1; i < t.length; i++)
					{
						// Character ranges are hexadecimal and inclusive, e.g. "20-7E" adds every
						// code from 0x20 to 0x7E.
						int[] range = range(t[i], 16);
						for (int c = range[0]; c <= range[1]; c++)
							chars.add(c);
					}
				}
				else if (t[0].equals("plane"))
				{
					// A plane is always a rectangle; index 0 takes the first entry of any '|'
					// list.
					Item plane = item("rect", t, 2, Integer.parseInt(t[1]), 0);
					a_db.add("aPLN", plane.m_id, plane(plane));
				}
				else if (t[0].equals("set"))
				{
					set = new ArrayList<Item>();
					// The following item lines go into this list until the next set line; a
					// repeated set id replaces the earlier list in the map.
					sets.put(Integer.parseInt(t[1]), set);
				}
				else if (t[0].equals("sound"))
				{
					// Each id of the range maps to the same word array; writeSound gets the range
					// start back from it.
					int[] range = range(t[1], 10);
					for (int id = range[0]; id <= range[1]; id++)
						sounds.put(id, t);
				}
				else
				{
					// <id>[-<id>] <shape> <width> <height> <colour>[|<colour>...] ["<text>[|<text>...]" <colour>]
					int[] range = range(t[0], 10);
					// The offset in the range picks from '|' lists, e.g. "10-12 rect 8 8
					// FF0000|00FF00" makes 10 red and 11 and 12 green, because pick repeats the
					// last entry.
					for (int id = range[0]; id <= range[1]; id++)
						set.add(item(t[1], t, 2, id, id - range[0]));
				}
			}
		}
		finally
		{
			in.close();
		}
		// TreeMap iteration adds the sets in ascending id order.
		for (Integer id : sets.keySet())
			a_db.add("aBST", id, blobSet(sets.get(id)));
		for (int i = 0; i < fonts.size(); i++)
			a_db.add("aFNT", Integer.parseInt(fonts.get(i)[1]), font(fonts.get(i), chars));
		for (Integer id : sounds.keySet())
			writeSound(new File(a_assets, String.format("wave%04x.wav", id)), id, sounds.get(id));
	}

	/** Splits a line into words; a quoted text is one word; '#' starts a comment. */
	static String[] split(String a_line)
	{
		ArrayList<String> words = new ArrayList<String>();
		int i = 0;
		while (i < a_line.length())
		{
			char c = a_line.charAt(i);
			// A '#' inside quotes is never reached here, because the quoted branch jumps past the
			// closing quote.
			if (c == '#')
				break;
			if (c == ' ' || c == '\t')
				i++;
			else if (c == '"')
			{
				int end = a_line.indexOf('"', i + 1);
				// The word keeps its opening quote but not the closing one; item looks for that
				// leading quote to recognise text, e.g. "OK" becomes the word "OK with no closing
				// quote.
				words.add(a_line.substring(i, end));
				i = end + 1;
			}
			else
			{
				int end = i;
				// An unquoted word also ends at '#', so "5#x" yields "5" and then the comment.
				while (end < a_line.length() && " \t#".indexOf(a_line.charAt(end)) < 0)
					end++;
				words.add(a_line.substring(i, end));
				i = end;
			}
		}
		return words.toArray(new String[words.size()]);
	}

	static int[] range(String a_word, int a_radix)
	{
		int dash = a_word.indexOf('-');
		if (dash < 0)
			return new int[] { Integer.parseInt(a_word, a_radix), Integer.parseInt(a_word, a_radix) };
		// A word without a dash gives the same number twice, so callers can always loop from [0]
		// to [1].
		return new int[] { Integer.parseInt(a_word.substring(0, dash), a_radix), Integer.parseInt(a_word.substring(dash + 1), a_radix) };
	}

	/** Picks the a_index-th of a '|'-separated list, repeating the last one. */
	static String pick(String a_list, int a_index)
	{
		// Limit -1 keeps trailing empty entries, so "A|" gives "" at index 1, which item then
		// turns into no text.
		String[] parts = a_list.split("\\|", -1);
		return parts[Math.min(a_index, parts.length - 1)];
	}

	/** Reads "<width> <height> <colour> ["<text>" <text colour>]" from word a_from on and draws it. */
	Item item(String a_shape, String[] a_words, int a_from, int a_id, int a_index)
	{
		Item item = new Item();
		int w = a_from;
		item.m_id = a_id;
		item.m_shape = a_shape;
		item.m_width = size(a_words[w++]);
		item.m_height = size(a_words[w++]);
		// Parsed as long and then cast, so eight-digit values above 7FFFFFFF keep their top byte
		// instead of overflowing parseInt.
		item.m_colour = (int)Long.parseLong(pick(a_words[w++], a_index), 16);
		// Text is optional and is recognised by the leading quote; once it is present, the text
		// colour word must follow.
		if (w < a_words.length && a_words[w].startsWith("\""))
		{
			item.m_text = pick(a_words[w++].substring(1), a_index);
			item.m_textColour = (int)Long.parseLong(a_words[w++], 16);
			if (item.m_text.length() == 0)
				item.m_text = null;
		}
		item.m_image = draw(item);
		return item;
	}

	/** A size: a number or a soft-constant expression with + - * / (no brackets, * and / first). */
	int size(String a_expression)
	{
		// The lookarounds split around each operator and keep it as its own word: "3*GRID+8" gives
		// 3, *, GRID, +, 8. term becomes 3*GRID, the + adds it to value and starts term at 8, and
		// the end adds 8.
		String[] words = a_expression.split("(?=[-+*/])|(?<=[-+*/])");
		int value = 0;
		int term = factor(words[0]);
		for (int i = 1; i < words.length; i += 2)
		{
			char op = words[i].charAt(0);
			int factor = factor(words[i + 1]);
			if (op == '*')
				term *= factor;
			else if (op == '/')
				term /= factor;
			else
			{
				value += term;
				// Minus starts the next term negated, so subtraction comes after the pending * and
				// / are applied.
				term = op == '+' ? factor : -factor;
			}
		}
		value += term;
		// Sizes are image dimensions; a result below 1 usually means a constant resolved to zero.
		if (value < 1)
			throw new IllegalArgumentException(m_source + ":" + m_lineNo + ": " + a_expression + " = " + value + " (soft constant missing?)");
		return value;
	}

	int factor(String a_word)
	{
		// A word starting with a digit is decimal; anything else must be a soft-constant name.
		return Character.isDigit(a_word.charAt(0)) ? Integer.parseInt(a_word) : m_constants.value(a_word);
	}

	BufferedImage draw(Item a_item)
	{
		BufferedImage image = new BufferedImage(a_item.m_width, a_item.m_height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = graphics(image);
		float w = a_item.m_width;
		float h = a_item.m_height;
		// Stroke width is a tenth of the smaller side, at least 2, e.g. 40x30 gives 3. Ring and
		// frame are inset by half of it so the stroke stays inside the image.
		float line = Math.max(2, Math.min(w, h) / 10);
		Shape shape;
		String s = a_item.m_shape;
		if (s.equals("rect"))
			shape = new Rectangle2D.Float(0, 0, w, h);
		else if (s.equals("round"))
			shape = new RoundRectangle2D.Float(0, 0, w, h, Math.min(w, h) / 2, Math.min(w, h) / 2);
		else if (s.equals("disc"))
			shape = new Ellipse2D.Float(0, 0, w, h);
		else if (s.equals("ring"))
			shape = new Ellipse2D.Float(line / 2, line / 2, w - line, h - line);
		else if (s.equals("frame"))
			shape = new Rectangle2D.Float(line / 2, line / 2, w - line, h - line);
		else
		{
			// Three corner points per triangle, with the apex toward the named side.
			float[] p;
			if (s.equals("up"))
				p = new float[] { 0, h, w / 2, 0, w, h };
			else if (s.equals("down"))
				p = new float[] { 0, 0, w, 0, w / 2, h };
			else if (s.equals("left"))
				p = new float[] { w, 0, w, h, 0, h / 2 };
			else if (s.equals("right"))
				p = new float[] { 0, 0, w, h / 2, 0, h };
			else
				throw new IllegalArgumentException(m_source + ":" + m_lineNo + ": unknown shape " + s);
			Path2D.Float path = new Path2D.Float();
			path.moveTo(p[0], p[1]);
			path.lineTo(p[2], p[3]);
			path.lineTo(p[4], p[5]);
			path.closePath();
			shape = path;
		}
		// With a zero top byte, as for six-digit colours, the colour is drawn opaque; otherwise
		// the top byte is the alpha.
		g.setColor(new Color(a_item.m_colour, a_item.m_colour >>> 24 != 0));
		if (s.equals("ring") || s.equals("frame"))
		{
			g.setStroke(new BasicStroke(line));
			g.draw(shape);
		}
		else
			g.fill(shape);
		if (a_item.m_text != null)
		{
			// The largest size that fits 60% of the height and 85% of the width, centred.
			FontRenderContext frc = g.getFontRenderContext();
			// Tries 60% of the height first. If that is too wide, the size is scaled so the width
			// becomes 85% of w: w 100 and text 170 wide at size 24 gives 24*85/170 = 12. The text
			// is then measured again for centring.
			float size = h * 0.6f;
			Font font = m_font.deriveFont(Font.BOLD, size);
			Rectangle2D bounds = font.createGlyphVector(frc, a_item.m_text).getVisualBounds();
			if (bounds.getWidth() > w * 0.85f)
			{
				font = m_font.deriveFont(Font.BOLD, (float)(size * w * 0.85f / bounds.getWidth()));
				bounds = font.createGlyphVector(frc, a_item.m_text).getVisualBounds();
			}
			g.setFont(font);
			g.setColor(new Color(a_item.m_textColour, a_item.m_textColour >>> 24 != 0));
			// Subtracting the bounds' x and y centres the visible ink rather than the baseline and
			// advance box.
			g.drawString(a_item.m_text, (float)((w - bounds.getWidth()) / 2 - bounds.getX()), (float)((h - bounds.getHeight()) / 2 - bounds.getY()));
		}
		g.dispose();
		return image;
	}

	static Graphics2D graphics(BufferedImage a_image)
	{
		Graphics2D g = a_image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// Pure stroke control keeps outlines at their exact float positions instead of snapping
		// them to pixels.
		g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
		return g;
	}

	/** Places the images of a_items in one atlas (equal placeholders share pixels) and returns its PNG. */
	static byte[] atlas(ArrayList<Item> a_items) throws IOException
	{
		// Shelf packing in list order; the first item with a given key owns the pixels.
		HashMap<String, Item> placed = new HashMap<String, Item>();
		int x = 0, y = 0, rowHeight = 0, width = 1;
		for (int i = 0; i < a_items.size(); i++)
		{
			Item item = a_items.get(i);
			Item same = placed.get(item.key());
			if (same != null)
			{
				item.m_atlasX = same.m_atlasX;
				item.m_atlasY = same.m_atlasY;
				// A duplicate takes the owner's position and drops its image, so the pixels are
				// drawn only once.
				item.m_image = null;
				continue;
			}
			placed.put(item.key(), item);
			// The x > 0 test puts at least one image on every row.
			if (x > 0 && x + item.m_width > ATLAS_WIDTH)
			{
				x = 0;
				y += rowHeight;
				rowHeight = 0;
			}
			item.m_atlasX = x;
			item.m_atlasY = y;
			x += item.m_width;
			width = Math.max(width, x);
			rowHeight = Math.max(rowHeight, item.m_height);
		}
		// Height is the top of the last row plus the tallest image in it.
		BufferedImage atlas = new BufferedImage(width, y + rowHeight, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = atlas.createGraphics();
		for (int i = 0; i < a_items.size(); i++)
			if (a_items.get(i).m_image != null)
				g.drawImage(a_items.get(i).m_image, a_items.get(i).m_atlasX, a_items.get(i).m_atlasY, null);
		g.dispose();
		return png(atlas);
	}

	static byte[] png(BufferedImage a_image) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(a_image, "png", bytes);
		return bytes.toByteArray();
	}

	/**
	 * Blob entry: id, unused byte, rectangle count, width, height, then per rectangle dest X, dest
	 * Y, width byte, height byte, source X, source Y. Blobs wider or higher than 255 are tiled.
	 */
	static void writeBlob(DataOutputStream a_out, Item a_item) throws IOException
	{
		// Ceiling division: 300x100 gives 2 tiles, (0,0,255x100) and (255,0,45x100). Tiles are
		// written row by row with source positions offset by the atlas position.
		int columns = (a_item.m_width + MAX_RECT - 1) / MAX_RECT;
		int rows = (a_item.m_height + MAX_RECT - 1) / MAX_RECT;
		a_out.writeShort(a_item.m_id);
		a_out.writeByte(0);
		a_out.writeByte(columns * rows);
		a_out.writeShort(a_item.m_width);
		a_out.writeShort(a_item.m_height);
		for (int dy = 0; dy < a_item.m_height; dy += MAX_RECT)
			for (int dx = 0; dx < a_item.m_width; dx += MAX_RECT)
			{
				a_out.writeShort(dx);
				a_out.writeShort(dy);
				a_out.writeByte(Math.min(MAX_RECT, a_item.m_width - dx));
				a_out.writeByte(Math.min(MAX_RECT, a_item.m_height - dy));
				a_out.writeShort(a_item.m_atlasX + dx);
				a_out.writeShort(a_item.m_atlasY + dy);
			}
	}

	/** aBST: 16-byte header (length, full size, PNG size, blob count, depth, kind 6 = PNG), blobs, PNG. */
	byte[] blobSet(ArrayList<Item> a_items) throws IOException
	{
		// atlas must run first because it sets the atlas positions that writeBlob reads.
		byte[] png = atlas(a_items);
		ByteArrayOutputStream blobs = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(blobs);
		for (int i = 0; i < a_items.size(); i++)
			writeBlob(out, a_items.get(i));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		out = new DataOutputStream(bytes);
		out.writeShort(16);
		// Counts the 16 header bytes, all blob records and the PNG.
		out.writeInt(16 + blobs.size() + png.length);
		out.writeInt(png.length);
		out.writeShort(a_items.size());
		out.writeByte(32);
		out.writeByte(6);
		out.writeByte(0);
		out.writeByte(0);
		blobs.writeTo(out);
		out.write(png);
		return bytes.toByteArray();
	}

	/**
	 * aFNT "font <id> <pixel size> <colour> [shadow]": one glyph per character of the chars list,
	 * a cell as wide as the character's advance and as high as the line, drawn at the pen position.
	 * A shadow adds a dark copy one pixel down and right; the spacing of -1 keeps the advance.
	 */
	byte[] font(String[] a_words, ArrayList<Integer> a_chars) throws IOException
	{
		int id = Integer.parseInt(a_words[1]);
		// Only the size changes here; unlike placeholder text, glyphs are not bold.
		Font font = m_font.deriveFont(Float.parseFloat(a_words[2]));
		// Color(int) ignores the top byte, so font colours are always opaque.
		int colour = (int)Long.parseLong(a_words[3], 16);
		int shadow = a_words.length > 4 && a_words[4].equals("shadow") ? 1 : 0;
		Graphics2D measure = graphics(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB));
		measure.setFont(font);
		FontMetrics metrics = measure.getFontMetrics();
		ArrayList<Item> glyphs = new ArrayList<Item>();
		for (int i = 0; i < a_chars.size(); i++)
		{
			char c = (char)a_chars.get(i).intValue();
			// Skipped characters leave no gap, so glyph ids, the code table and the blobs list
			// only the drawn characters.
			if (!font.canDisplay(c) || metrics.charWidth(c) == 0)
				continue;
			// Glyph ids follow the font bases 0, 150, 300; the program never registers or looks them up.
			Item glyph = new Item();
			// For example, the third glyph of font 2 gets 2*150 + 2 = 302.
			glyph.m_id = id * 150 + glyphs.size();
			glyph.m_text = String.valueOf(c);
			glyph.m_width = metrics.charWidth(c) + shadow;
			glyph.m_height = metrics.getAscent() + metrics.getDescent() + shadow;
			glyph.m_image = new BufferedImage(glyph.m_width, glyph.m_height, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = graphics(glyph.m_image);
			g.setFont(font);
			if (shadow != 0)
			{
				// The shadow is drawn first so the main glyph covers it where they overlap.
				g.setColor(new Color(0, 0, 0, 160));
				g.drawString(glyph.m_text, 1, metrics.getAscent() + 1);
			}
			g.setColor(new Color(colour));
			g.drawString(glyph.m_text, 0, metrics.getAscent());
			g.dispose();
			glyphs.add(glyph);
		}
		measure.dispose();
		byte[] png = atlas(glyphs);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// 24 header bytes, including the four shorts that end it.
		out.writeShort(24);
		out.writeInt(glyphs.size());
		out.writeInt(png.length);
		out.writeShort(glyphs.size());
		out.writeByte(0);
		out.writeByte(6);
		out.writeByte(0);
		out.writeByte(0);
		out.writeShort(-shadow);
		// Line height gets one extra pixel.
		out.writeShort(metrics.getHeight() + 1);
		// The space advance is written even when space is not in the chars list.
		out.writeShort(metrics.charWidth(' '));
		out.writeShort(metrics.getAscent());
		// The character codes come before the blob records, in the same order.
		for (int i = 0; i < glyphs.size(); i++)
			out.writeShort(glyphs.get(i).m_text.charAt(0));
		for (int i = 0; i < glyphs.size(); i++)
			writeBlob(out, glyphs.get(i));
		out.write(png);
		return bytes.toByteArray();
	}

	/** aPLN: 16-byte header (length, reserved, PNG size, width, height, flags 6), PNG. */
	byte[] plane(Item a_plane) throws IOException
	{
		// A plane is stored as one whole PNG with no atlas or blob records.
		byte[] png = png(a_plane.m_image);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(16);
		out.writeInt(0);
		out.writeInt(png.length);
		out.writeShort(a_plane.m_width);
		out.writeShort(a_plane.m_height);
		out.writeByte(6);
		out.writeByte(0);
		out.write(png);
		return bytes.toByteArray();
	}

	/**
	 * "sound <id>[-<id>] tone <Hz>[+<Hz per id>] <ms>" or "sound <id>[-<id>] noise <volume %> <ms>":
	 * 16-bit mono PCM at 8000 Hz, with a short fade in and a fade out.
	 */
	static void writeSound(File a_file, int a_id, String[] a_words) throws IOException
	{
		// The range start turns the per-id step into a frequency: "sound 5-7 tone 400+50 100"
		// gives 400, 450 and 500 Hz with 800 samples each. For noise the value is the volume in
		// percent.
		int first = range(a_words[1], 10)[0];
		int samples = SOUND_RATE * Integer.parseInt(a_words[4]) / 1000;
		boolean noise = a_words[2].equals("noise");
		String[] hz = a_words[3].split("\\+");
		double value = Integer.parseInt(hz[0]) + (hz.length > 1 ? Integer.parseInt(hz[1]) * (a_id - first) : 0);
		// Seeded with the id, so each build produces the same noise.
		Random random = new Random(a_id);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// WAV fields are little-endian, while DataOutputStream writes big-endian, hence the
		// reverseBytes calls.
		out.writeBytes("RIFF");
		// The RIFF size counts the 36 header bytes after this field plus the sample data.
		out.writeInt(Integer.reverseBytes(36 + samples * 2));
		out.writeBytes("WAVEfmt ");
		out.writeInt(Integer.reverseBytes(16));
		out.writeShort(Short.reverseBytes((short)1));
		out.writeShort(Short.reverseBytes((short)1));
		out.writeInt(Integer.reverseBytes(SOUND_RATE));
		out.writeInt(Integer.reverseBytes(SOUND_RATE * 2));
		out.writeShort(Short.reverseBytes((short)2));
		out.writeShort(Short.reverseBytes((short)16));
		out.writeBytes("data");
		out.writeInt(Integer.reverseBytes(samples * 2));
		for (int i = 0; i < samples; i++)
		{
			// Rises over the first 40 samples and falls over the last 30%: with 800 samples the
			// fade starts at sample 560, where (800-560)/240 = 1.
			double envelope = Math.min(1.0, Math.min(i / 40.0, (samples - i) / (samples * 0.3)));
			// Tones play at half of full scale; noise scales uniform values in [-1, 1) by the
			// volume percent.
			double sample = noise ? (random.nextDouble() * 2 - 1) * value / 100 : 0.5 * Math.sin(2 * Math.PI * value * i / SOUND_RATE);
			out.writeShort(Short.reverseBytes((short)(sample * envelope * 32767)));
		}
		FileOutputStream file = new FileOutputStream(a_file);
		file.write(bytes.toByteArray());
		file.close();
	}
}
