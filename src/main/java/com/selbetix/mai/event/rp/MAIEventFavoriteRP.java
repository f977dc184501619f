/*
 * Favorite event; it adds no fields and only fixes eventCode to 1006.
 */
package com.selbetix.mai.event.rp;

import com.selbetix.mai.event.MAIEventBase;

public class MAIEventFavoriteRP extends MAIEventBase {
	public MAIEventFavoriteRP(int bodyType) {
		super(bodyType);
		eventCode = 1006;
	}
}
