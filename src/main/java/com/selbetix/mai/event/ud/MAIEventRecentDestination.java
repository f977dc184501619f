/*
 * Event with code 6001 that holds a list of MappyPOI entries as its result, shaped like the
 * favorites event.
 */
package com.selbetix.mai.event.ud;

import com.selbetix.mai.event.MAIEventBase;
import com.selbetix.mai.event.search.MappyPOI;

import java.util.List;

public class MAIEventRecentDestination extends MAIEventBase {
	public List<MappyPOI> resultList;

	public MAIEventRecentDestination(int bodyType) {
		super(bodyType);
		eventCode = 6001;
	}
}
