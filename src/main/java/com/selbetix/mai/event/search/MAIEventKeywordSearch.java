/*
 * Event holding one search keyword; its constructor tags it with event code 1007.
 */
package com.selbetix.mai.event.search;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventKeywordSearch extends MAIEventBase {
	public String keyword;

	public MAIEventKeywordSearch(int bodyType) {
		super(bodyType);
		eventCode = 1007;
	}
}
