package com.selbetix.mai.core;

import com.selbetix.mai.event.MAIEventBase;

import java.util.HashMap;

/**
 * Holds the listener of each request until its reply or its time-out, keyed by the packet uniq id.
 * Whichever comes first reaches the listener; the other finds nothing.
 */
public class MAICallbackMgr {
	private static MAICallbackMgr sInstance = null;
	private final HashMap<String, MAIOnResultListener> mListeners = new HashMap<>();

	public static synchronized MAICallbackMgr getInstance() {
		if (sInstance == null) sInstance = new MAICallbackMgr();
		return sInstance;
	}

	public synchronized void add(String hashCode, MAIOnResultListener listener) {
		mListeners.put(hashCode, listener);
	}

	/**
	 * Hands the reply to the listener waiting on hashCode, once.
	 */
	public void onResult(String hashCode, MAIEventBase event) {
		MAIOnResultListener listener;
		synchronized (this) {
			listener = mListeners.remove(hashCode);
		}
		if (listener != null) listener.onResult(event);
	}

	public void throwErrorMsg(String hashCode, MAIEventBase event, int resultCode, String resultMsg) {
		event.resultCode = resultCode;
		event.resultMsg = resultMsg;
		onResult(hashCode, event);
	}
}
