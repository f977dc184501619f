/*
 * Event with code 6003 that carries one MappyPOI item and an integer favorite type.
 */
package com.selbetix.mai.event.ud;

import com.selbetix.mai.event.MAIEventBase;
import com.selbetix.mai.event.search.MappyPOI;

public class MAIEventAddFavorite extends MAIEventBase {
	public MappyPOI item;
	public int favoriteType;

	public MAIEventAddFavorite(int bodyType) {
		super(bodyType);
		eventCode = 6003;
	}
}
