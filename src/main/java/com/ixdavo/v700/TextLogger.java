package com.ixdavo.v700;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the text messages the management centre sends (/ui/center/text) while the process runs,
 * oldest first, as "seq type text".
 */
public class TextLogger {
	private static List<String> texts;

	/**
	 * Opens the log once; later calls keep what it holds.
	 */
	public static synchronized void load() {
		if (texts == null) {
			texts = new ArrayList<String>();
		}
	}

	public static synchronized void insert(int seq, int type, String data) {
		load();
		texts.add(seq + " " + type + " " + data);
	}
}
