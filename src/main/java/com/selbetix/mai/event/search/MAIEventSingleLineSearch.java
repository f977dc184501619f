/*
 * Single-line search event tagged with code 1008, carrying a keyword, sort order, a longitude and
 * latitude, and paging values, alongside a total count, an error message and a list of MappyPOI
 * results.
 */
package com.selbetix.mai.event.search;

import com.selbetix.mai.event.MAIEventBase;

import java.util.List;

public class MAIEventSingleLineSearch extends MAIEventBase {
	public String keyword;
	public int sortOrder;
	public double currentLon;
	public double currentLat;
	public int pageNumber;
	public int countPerPage;
	public int totalCount;
	public String resultErrorMessage;
	public List<MappyPOI> resultList;

	public MAIEventSingleLineSearch(int bodyType) {
		super(bodyType);
		eventCode = 1008;
	}
}
