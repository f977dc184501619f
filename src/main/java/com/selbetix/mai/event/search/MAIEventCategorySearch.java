/*
 * Category search event with eventCode 1009: query fields (radius, category, datum point, page and
 * page size), then the total count, an error message and a MappyPOI list.
 */
package com.selbetix.mai.event.search;

import com.selbetix.mai.event.MAIEventBase;

import java.util.List;

public class MAIEventCategorySearch extends MAIEventBase {
	public int radius;
	public int catetoryId;
	public double datumPointLon;
	public double datumPointLat;
	public int pageNumber;
	public int countPerPage;
	public int totalCount;
	public String resultErrorMessage;
	public List<MappyPOI> resultList;

	public MAIEventCategorySearch(int bodyType) {
		super(bodyType);
		eventCode = 1009;
	}
}
