/*
 * Event with code 6002 that holds a list of MappyPOI entries as its result.
 */
package com.selbetix.mai.event.ud;

import com.selbetix.mai.event.MAIEventBase;
import com.selbetix.mai.event.search.MappyPOI;

import java.util.List;

public class MAIEventFavorites extends MAIEventBase {
	public List<MappyPOI> resultList;

	public MAIEventFavorites(int bodyType) {
		super(bodyType);
		eventCode = 6002;
	}
}
