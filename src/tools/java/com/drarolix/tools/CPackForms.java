package com.drarolix.tools;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Forms (aFRM) and menu bars (aMNU), written big-endian in the record layout CAWFForm.initForm,
 * CAWFGadgetHandler.readGadget* and CAWFMenu.init read.
 *
 * forms/layout.txt: "NAME value" lines, appended to the soft constants under that name.
 * forms/<form id>.txt: a "form key=value ..." line, then one line per gadget:
 * "<kind> <id> key=value ...", kind button, label, checkbox, graphic, scroll, table, spinner or
 * group; a group line ends in "{" and its children follow up to a "}" line. '#' starts a comment.
 * Values:
 *  sizes and positions: a SoftConstants or layout.txt name (its index), or a pixel expression
 *  with + - * / (12, 3*ACCOLADE_GRID_DH+8; names give their values) appended as a constant;
 *  x = left | center | right (of the parent's interior) | <expr> | <id>.left|center|right[+-<expr>]
 *  (relative to an earlier gadget), y = top | middle | bottom | <expr> | <id>.top|middle|bottom...;
 *  align defaults to center for x center and <id>.center, right for x right, else left;
 *  colours AARRGGBB or RRGGBB hex, or none; blob lists "600,601,602" or none; text ids are
 *  AppStringID numbers or none; nav=up,right,down,left ("-" none; default the previous and next
 *  button, checkbox or spinner in file order).
 * form: width height(auto) title font(0, also the gadgets' default) back sel
 * border(FORM_SELECT_BORDER) menu default.
 * button: label gfx pressed selected font width; spinner: the same plus max; checkbox: label gfx
 * selected gap(layout CHK_GAP) w h font; label: text w h font; graphic: blob w h; scroll: text w h font border
 * back arrows bar handle; table: w h border back highlight arrows bar handle rows font
 * cols=<px>:<align>,...; group: w h back title font.
 * menus.txt: "<menu id> [font=2] [top] [left=<label>:<action>[:<up blob>:<down blob>]] [right=...]";
 * without blobs a button is text only.
 */
public class CPackForms
{
	static final int NONE = 0xFFFF;
	static final String[] KINDS = { "button", "1", "label", "3", "checkbox", "4", "graphic", "7", "scroll", "11",
		"table", "12", "spinner", "13", "group", "14" };
	static final Pattern RELATIVE = Pattern.compile("(\\d+)\\.(left|center|right|top|middle|bottom)([+-].+)?");
	static final Pattern TOKEN = Pattern.compile("\\s*([A-Za-z_][A-Za-z0-9_]*|\\d+|[-+*/])");

	private CPackConstants m_constants;
	private HashMap<String, int[]> m_layout = new HashMap<String, int[]>();
	private HashMap<Integer, Integer> m_pixels = new HashMap<Integer, Integer>();
	private String m_file;
	private String m_where;

	/** One form header or gadget line, with a group's children. */
	static class Record
	{
		String m_kind;
		int m_type;
		int m_id;
		HashMap<String, String> m_fields = new HashMap<String, String>();
		ArrayList<Record> m_children = new ArrayList<Record>();
		int[] m_nav = { NONE, NONE, NONE, NONE };
	}

	CPackForms(CPackConstants a_constants)
	{
		m_constants = a_constants;
	}

	public static void pack(File a_data, CPackConstants a_constants, CPackDatabase a_db) throws Exception
	{
		CPackForms forms = new CPackForms(a_constants);
		File folder = new File(a_data, "forms");
		forms.readLayout(new File(folder, "layout.txt"));
		String[] names = folder.list();
		Arrays.sort(names);
		for (int i = 0; i < names.length; i++)
			if (names[i].matches("\\d+\\.txt"))
				a_db.add("aFRM", Integer.parseInt(names[i].substring(0, names[i].length() - 4)),
					forms.form(new File(folder, names[i])));
		forms.menus(new File(a_data, "menus.txt"), a_db);
	}

	static ArrayList<String[]> lines(File a_file) throws Exception
	{
		ArrayList<String[]> lines = new ArrayList<String[]>();
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(a_file), "UTF-8"));
		try
		{
			String line;
			while ((line = in.readLine()) != null)
			{
				int comment = line.indexOf('#');
				if (comment >= 0)
					line = line.substring(0, comment);
				lines.add(line.trim().length() == 0 ? new String[0] : line.trim().split("\\s+"));
			}
		}
		finally
		{
			in.close();
		}
		return lines;
	}

	void readLayout(File a_file) throws Exception
	{
		ArrayList<String[]> lines = lines(a_file);
		for (int i = 0; i < lines.size(); i++)
		{
			String[] t = lines.get(i);
			m_where = a_file.getName() + ":" + (i + 1);
			if (t.length == 0)
				continue;
			StringBuilder expr = new StringBuilder();
			for (int j = 1; j < t.length; j++)
				if (!t[j].equals("="))
					expr.append(t[j]);
			int value = evaluate(expr.toString());
			m_layout.put(t[0], new int[] { m_constants.append(t[0], value), value });
		}
	}

	byte[] form(File a_file) throws Exception
	{
		ArrayList<String[]> lines = lines(a_file);
		Record form = null;
		ArrayList<Record> open = new ArrayList<Record>();
		for (int i = 0; i < lines.size(); i++)
		{
			String[] t = lines.get(i);
			m_where = a_file.getName() + ":" + (i + 1);
			if (t.length == 0)
				continue;
			if (t[0].equals("}"))
			{
				open.remove(open.size() - 1);
				continue;
			}
			Record record = new Record();
			record.m_kind = t[0];
			int first = 1;
			if (form == null)
			{
				if (!t[0].equals("form"))
					fail("the first line must be the form line");
				form = record;
				open.add(form);
			}
			else
			{
				record.m_type = type(t[0]);
				record.m_id = Integer.parseInt(t[1]);
				first = 2;
				open.get(open.size() - 1).m_children.add(record);
			}
			for (int j = first; j < t.length; j++)
			{
				int eq = t[j].indexOf('=');
				if (t[j].equals("{") && record.m_type == 14)
					open.add(record);
				else if (eq > 0)
					record.m_fields.put(t[j].substring(0, eq), t[j].substring(eq + 1));
				else
					fail("expected key=value: " + t[j]);
			}
		}
		if (open.size() != 1)
			fail("unbalanced { }");
		ArrayList<Record> selectable = new ArrayList<Record>();
		collectSelectable(form.m_children, selectable);
		for (int i = 0; i < selectable.size(); i++)
		{
			Record g = selectable.get(i);
			int previous = i > 0 ? selectable.get(i - 1).m_id : NONE;
			int next = i + 1 < selectable.size() ? selectable.get(i + 1).m_id : NONE;
			g.m_nav = new int[] { previous, next, next, previous };
		}
		m_file = a_file.getName();
		m_where = m_file;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		header(out, form);
		for (int i = 0; i < form.m_children.size(); i++)
			gadget(out, form.m_children.get(i), form);
		return out.toByteArray();
	}

	static void collectSelectable(ArrayList<Record> a_gadgets, ArrayList<Record> a_list)
	{
		for (int i = 0; i < a_gadgets.size(); i++)
		{
			Record g = a_gadgets.get(i);
			if (g.m_type == 1 || g.m_type == 4 || g.m_type == 13)
				a_list.add(g);
			collectSelectable(g.m_children, a_list);
		}
	}

	int type(String a_kind)
	{
		for (int i = 0; i < KINDS.length; i += 2)
			if (KINDS[i].equals(a_kind))
				return Integer.parseInt(KINDS[i + 1]);
		fail("unknown gadget kind " + a_kind);
		return 0;
	}

	/** 45-byte fixed part, no extended block, then selection border, default gadget and count. */
	void header(ByteArrayOutputStream a_out, Record a_form)
	{
		for (int i = 0; i < 8; i++)
			u16(a_out, NONE);
		u8(a_out, 0);
		blobs(a_out, "none", 3, 0);
		u16(a_out, font(a_form, a_form));
		u8(a_out, 255);
		u16(a_out, text(a_form, "title"));
		colour(a_out, a_form.m_fields.get("back"));
		colour(a_out, field(a_form, "sel", "FFD02878"));
		u16(a_out, sc(field(a_form, "width", null)));
		String height = field(a_form, "height", "auto");
		u16(a_out, height.equals("auto") ? NONE : sc(height));
		u16(a_out, number(field(a_form, "menu", "none")));
		u16(a_out, 0);
		u16(a_out, sc(field(a_form, "border", "FORM_SELECT_BORDER")));
		u16(a_out, number(field(a_form, "default", "none")));
		u16(a_out, a_form.m_children.size());
	}

	void gadget(ByteArrayOutputStream a_out, Record a_g, Record a_form)
	{
		m_where = m_file + ": " + a_g.m_kind + " " + a_g.m_id;
		u16(a_out, a_g.m_id);
		u8(a_out, a_g.m_type);
		String x = field(a_g, "x", "left");
		position(a_out, x, "left center right", new int[] { 0, 1, 2 });
		position(a_out, field(a_g, "y", "top"), "top middle bottom", new int[] { 0, 1, 4 });
		String align = a_g.m_fields.get("align");
		if (align == null)
			align = x.equals("center") || x.endsWith(".center") ? "center" : x.equals("right") ? "right" : "left";
		if (!Arrays.asList("left", "center", "right").contains(align))
			fail("bad align " + align);
		u8(a_out, Arrays.asList("left", "center", "right").indexOf(align));
		String nav = a_g.m_fields.get("nav");
		for (int i = 0; i < 4; i++)
			u16(a_out, nav == null ? a_g.m_nav[i] : number(nav.split(",")[i]));
		switch (a_g.m_type)
		{
			case 1:
			case 13:
				u16(a_out, text(a_g, "label"));
				String gfx = field(a_g, "gfx", a_g.m_type == 1 ? "600,601,602" : "607,601,608");
				blobs(a_out, gfx, 3, 255);
				blobs(a_out, field(a_g, "pressed", gfx.equals("none") ? "none" : a_g.m_type == 1 ? "603,604,605" : "609,604,610"), 3, 255);
				blobs(a_out, field(a_g, "selected", "none"), 3, 255);
				u16(a_out, font(a_g, a_form));
				u16(a_out, size(a_g, "width"));
				if (a_g.m_type == 13)
					u8(a_out, Integer.parseInt(field(a_g, "max", null)));
				break;
			case 3:
				u16(a_out, text(a_g, "text"));
				u16(a_out, size(a_g, "w"));
				u16(a_out, size(a_g, "h"));
				u16(a_out, font(a_g, a_form));
				break;
			case 4:
				u16(a_out, text(a_g, "label"));
				u16(a_out, NONE);
				blobs(a_out, field(a_g, "gfx", "611,612"), 2, 255);
				blobs(a_out, field(a_g, "selected", "none"), 2, 255);
				u16(a_out, sc(field(a_g, "gap", "CHK_GAP")));
				u16(a_out, size(a_g, "w"));
				u16(a_out, size(a_g, "h"));
				u16(a_out, font(a_g, a_form));
				u8(a_out, 0);
				break;
			case 7:
				u16(a_out, number(field(a_g, "blob", "none")));
				u8(a_out, 255);
				u16(a_out, size(a_g, "w"));
				u16(a_out, size(a_g, "h"));
				break;
			case 11:
				u16(a_out, text(a_g, "text"));
				u16(a_out, size(a_g, "w"));
				u16(a_out, size(a_g, "h"));
				u16(a_out, font(a_g, a_form));
				colour(a_out, a_g.m_fields.get("border"));
				colour(a_out, a_g.m_fields.get("back"));
				scrollBar(a_out, a_g);
				break;
			case 12:
				u16(a_out, size(a_g, "w"));
				u16(a_out, size(a_g, "h"));
				colour(a_out, a_g.m_fields.get("border"));
				colour(a_out, a_g.m_fields.get("back"));
				colour(a_out, a_g.m_fields.get("highlight"));
				scrollBar(a_out, a_g);
				u8(a_out, 0);
				u8(a_out, Integer.parseInt(field(a_g, "rows", null)));
				u16(a_out, font(a_g, a_form));
				String[] cols = field(a_g, "cols", null).split(",");
				u8(a_out, cols.length);
				for (int i = 0; i < cols.length; i++)
				{
					String[] col = cols[i].split(":");
					for (int j = 0; j < 3; j++)
						u8(a_out, j >= col.length ? 0 : j == 1 && Arrays.asList("left", "center", "right").contains(col[j])
							? Arrays.asList("left", "center", "right").indexOf(col[j]) : Integer.parseInt(col[j]));
				}
				break;
			case 14:
				for (int i = 0; i < 8; i++)
					u16(a_out, NONE);
				u8(a_out, 0);
				int title = text(a_g, "title");
				u16(a_out, title == NONE ? NONE : font(a_g, a_form));
				u8(a_out, title == NONE ? 0 : 255);
				u16(a_out, title);
				colour(a_out, a_g.m_fields.get("back"));
				u16(a_out, sc(field(a_g, "w", null)));
				u16(a_out, size(a_g, "h"));
				u16(a_out, a_g.m_children.size());
				for (int i = 0; i < a_g.m_children.size(); i++)
					gadget(a_out, a_g.m_children.get(i), a_form);
				break;
		}
	}

	void scrollBar(ByteArrayOutputStream a_out, Record a_g)
	{
		blobs(a_out, field(a_g, "arrows", "615,615,616,616"), 4, -1);
		u8(a_out, 255);
		colour(a_out, a_g.m_fields.get("bar"));
		colour(a_out, a_g.m_fields.get("handle"));
	}

	/** Flag byte and two words: relative (base id, offset index) or absolute (unused, index or 0xFFFx). */
	void position(ByteArrayOutputStream a_out, String a_value, String a_anchors, int[] a_anchorFlags)
	{
		Matcher relative = RELATIVE.matcher(a_value);
		int anchor = Arrays.asList(a_anchors.split(" ")).indexOf(a_value);
		if (relative.matches())
		{
			int baseAnchor = Arrays.asList(a_anchors.split(" ")).indexOf(relative.group(2));
			if (baseAnchor < 0)
				fail("bad anchor in " + a_value);
			u8(a_out, 0x80 | a_anchorFlags[baseAnchor]);
			u16(a_out, Integer.parseInt(relative.group(1)));
			String offset = relative.group(3) == null ? "0" : relative.group(3);
			u16(a_out, sc(offset.startsWith("+") ? offset.substring(1) : "0" + offset));
		}
		else
		{
			u8(a_out, 0);
			u16(a_out, 0);
			u16(a_out, anchor >= 0 ? 0xFFF0 | a_anchorFlags[anchor] : sc(a_value));
		}
	}

	void menus(File a_file, CPackDatabase a_db) throws Exception
	{
		ArrayList<String[]> lines = lines(a_file);
		for (int i = 0; i < lines.size(); i++)
		{
			String[] t = lines.get(i);
			m_where = a_file.getName() + ":" + (i + 1);
			if (t.length == 0)
				continue;
			Record menu = new Record();
			for (int j = 1; j < t.length; j++)
			{
				int eq = t[j].indexOf('=');
				menu.m_fields.put(eq > 0 ? t[j].substring(0, eq) : t[j], eq > 0 ? t[j].substring(eq + 1) : "");
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			u8(out, 0);
			u8(out, menu.m_fields.containsKey("top") ? 1 : 0);
			u16(out, number(field(menu, "font", "2")));
			menuButton(out, menu.m_fields.get("left"));
			menuButton(out, menu.m_fields.get("right"));
			a_db.add("aMNU", Integer.parseInt(t[0]), out.toByteArray());
		}
	}

	/** Label string id first, then the action id the form receives, flags, down and up blob. */
	void menuButton(ByteArrayOutputStream a_out, String a_button)
	{
		String[] parts = (a_button == null ? "none:none" : a_button).concat(":none:none").split(":");
		u16(a_out, number(parts[0]));
		u16(a_out, number(parts[1]));
		u8(a_out, 0);
		u16(a_out, number(parts[3]));
		u8(a_out, 255);
		u16(a_out, number(parts[2]));
		u8(a_out, 255);
	}

	String field(Record a_record, String a_key, String a_default)
	{
		String value = a_record.m_fields.get(a_key);
		if (value == null && a_default == null)
			fail(a_key + "= is required");
		return value == null ? a_default : value;
	}

	int text(Record a_record, String a_key)
	{
		return number(field(a_record, a_key, "none"));
	}

	int font(Record a_record, Record a_form)
	{
		return number(field(a_record, "font", field(a_form, "font", "0")));
	}

	/** An optional size: its soft-constant index, or 0xFFFF (automatic) when left out. */
	int size(Record a_record, String a_key)
	{
		String value = a_record.m_fields.get(a_key);
		return value == null ? NONE : sc(value);
	}

	int number(String a_value)
	{
		return a_value.equals("none") || a_value.equals("-") ? NONE : Integer.parseInt(a_value);
	}

	void blobs(ByteArrayOutputStream a_out, String a_list, int a_count, int a_alpha)
	{
		String[] ids = a_list.split(",");
		for (int i = 0; i < a_count; i++)
			u16(a_out, a_list.equals("none") ? NONE : number(ids[i]));
		if (a_alpha >= 0)
			u8(a_out, a_alpha);
	}

	/** Alpha then R, G, B from AARRGGBB or RRGGBB; none is transparent. */
	void colour(ByteArrayOutputStream a_out, String a_value)
	{
		long argb = a_value == null || a_value.equals("none") ? 0 : Long.parseLong(a_value, 16);
		if (a_value != null && a_value.length() == 6)
			argb |= 0xFF000000L;
		for (int shift = 24; shift >= 0; shift -= 8)
			u8(a_out, (int)(argb >> shift) & 0xFF);
	}

	/** Soft-constant index of a name, or of an appended constant holding a pixel expression. */
	int sc(String a_value)
	{
		if (a_value.matches("[A-Za-z_][A-Za-z0-9_]*"))
			return m_layout.containsKey(a_value) ? m_layout.get(a_value)[0] : m_constants.index(a_value);
		int value = evaluate(a_value);
		Integer index = m_pixels.get(value);
		if (index == null)
		{
			index = m_constants.append("FORMS_PX_" + (value < 0 ? "M" + -value : "" + value), value);
			m_pixels.put(value, index);
		}
		return index;
	}

	/** + - * / on whole numbers and names, * and / first. */
	int evaluate(String a_expr)
	{
		ArrayList<String> tokens = new ArrayList<String>();
		Matcher m = TOKEN.matcher(a_expr);
		int end = 0;
		while (m.find() && m.start() == end)
		{
			tokens.add(m.group(1));
			end = m.end();
		}
		if (end != a_expr.length() || tokens.isEmpty())
			fail("bad expression " + a_expr);
		int[] pos = { 0 };
		int value = sum(tokens, pos);
		if (pos[0] != tokens.size())
			fail("bad expression " + a_expr);
		return value;
	}

	int sum(ArrayList<String> a_tokens, int[] a_pos)
	{
		int value = product(a_tokens, a_pos);
		while (a_pos[0] < a_tokens.size() && "+-".contains(a_tokens.get(a_pos[0])))
			value += a_tokens.get(a_pos[0]++).equals("+") ? product(a_tokens, a_pos) : -product(a_tokens, a_pos);
		return value;
	}

	int product(ArrayList<String> a_tokens, int[] a_pos)
	{
		int value = factor(a_tokens, a_pos);
		while (a_pos[0] < a_tokens.size() && "*/".contains(a_tokens.get(a_pos[0])))
			value = a_tokens.get(a_pos[0]++).equals("*") ? value * factor(a_tokens, a_pos) : value / factor(a_tokens, a_pos);
		return value;
	}

	int factor(ArrayList<String> a_tokens, int[] a_pos)
	{
		if (a_pos[0] >= a_tokens.size())
			fail("incomplete expression");
		String token = a_tokens.get(a_pos[0]++);
		if (token.equals("-"))
			return -factor(a_tokens, a_pos);
		if (Character.isDigit(token.charAt(0)))
			return Integer.parseInt(token);
		if ("+*/".contains(token))
			fail("unexpected " + token);
		return m_layout.containsKey(token) ? m_layout.get(token)[1] : m_constants.value(token);
	}

	void fail(String a_message)
	{
		throw new IllegalArgumentException(m_where + ": " + a_message);
	}

	static void u8(ByteArrayOutputStream a_out, int a_value)
	{
		a_out.write(a_value & 0xFF);
	}

	static void u16(ByteArrayOutputStream a_out, int a_value)
	{
		a_out.write((a_value >> 8) & 0xFF);
		a_out.write(a_value & 0xFF);
	}
}
