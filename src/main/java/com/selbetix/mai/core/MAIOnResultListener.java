package com.selbetix.mai.core;

import com.selbetix.mai.event.MAIEventBase;

/**
 * Gets the reply to one request, or a time-out event with resultCode 1001.
 */
public interface MAIOnResultListener {
	void onResult(MAIEventBase event);
}
