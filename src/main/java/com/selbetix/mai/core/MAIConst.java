package com.selbetix.mai.core;

public class MAIConst {
	/**
	 * Marks the start of every packet, before the total size.
	 */
	public static final String PACKET_PREFIX = "MAI";

	/**
	 * Header text: six name and value pairs, formatted as a JSON object.
	 */
	public static final String HEADER_STR = "{\"%s\":%d,\"%s\":%d,\"%s\":%d,\"%s\":%d,\"%s\":%d,\"%s\":%d}";
}
