package com.ixdavo.v700;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * A small XML document addressed by paths, the form in which the talk library's requests and
 * events travel: setText("/params/url", "x") makes &lt;params&gt;&lt;url&gt;x&lt;/url&gt;&lt;/params&gt;.
 * A path names the first element of that name at each level; setters create what is missing.
 */
public class dxml {
	private final String name;
	private String text;
	private final List<dxml> children = new ArrayList<dxml>();

	public dxml() {
		this(null);
	}

	private dxml(String name) {
		this.name = name;
	}

	/**
	 * Replaces the document with the parsed one. null or text that is not XML leaves it empty.
	 */
	public void parse(String xml) {
		children.clear();
		if (xml == null) return;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			List<dxml> open = new ArrayList<dxml>();
			open.add(this);
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				dxml current = open.get(open.size() - 1);
				if (event == XmlPullParser.START_TAG) {
					dxml child = new dxml(parser.getName());
					current.children.add(child);
					open.add(child);
				} else if (event == XmlPullParser.TEXT && !parser.isWhitespace()) {
					current.text = parser.getText();
				} else if (event == XmlPullParser.END_TAG) {
					open.remove(open.size() - 1);
				}
			}
		} catch (Exception e) {
			children.clear();
		}
	}

	private dxml find(String path, boolean create) {
		dxml node = this;
		for (String part : path.split("/")) {
			if (part.length() == 0) continue;
			dxml next = null;
			for (dxml child : node.children) {
				if (child.name.equals(part)) {
					next = child;
					break;
				}
			}
			if (next == null) {
				if (!create) return null;
				next = new dxml(part);
				node.children.add(next);
			}
			node = next;
		}
		return node;
	}

	/**
	 * Returns null when the path is not in the document or holds no text.
	 */
	public String getText(String path) {
		dxml node = find(path, false);
		return node == null ? null : node.text;
	}

	/**
	 * Returns def when the path is missing or its text is not a number.
	 */
	public int getInt(String path, int def) {
		try {
			return Integer.parseInt(getText(path).trim());
		} catch (Exception e) {
			return def;
		}
	}

	public void setText(String path, String value) {
		find(path, true).text = value;
	}

	public void setInt(String path, int value) {
		setText(path, String.valueOf(value));
	}

	/**
	 * The document as XML without a declaration; "" when empty.
	 */
	@Override
	public String toString() {
		StringBuilder xml = new StringBuilder();
		for (dxml child : children) {
			xml.append('<').append(child.name).append('>');
			if (child.text != null) {
				xml.append(child.text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
			}
			xml.append(child.toString()).append("</").append(child.name).append('>');
		}
		return xml.toString();
	}
}
