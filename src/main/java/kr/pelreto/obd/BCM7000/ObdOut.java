package kr.pelreto.obd.BCM7000;

import android.util.Log;

import java.util.Calendar;

import kr.pelreto.obd.BCM7000.ObdCommonStructures.BP_A2000_PACKET;
import kr.pelreto.obd.BCM7000.ObdCommonStructures.BP_B3000_PACKET;

/**
 * Sending side of the library. Packets are framed and handed to the output callback as
 * OCALL_DATA_SEND; a sender that waits for the reply is released when ObdCore passes a received
 * packet of the same type to Set. One packet is outstanding at a time.
 */
public class ObdOut {
	private final static String TAG = "ObdOut";

	private final ObdInput g_In;
	private OutputCallbackListener m_pCallback = null;
	private ObdFileLog m_FileLog = null;

	private final Object mWaitLock = new Object();
	/** Type of the packet whose reply is awaited, or 0 when nothing waits. */
	private int mWaitType = 0;
	private boolean mReplied = false;

	public ObdOut(ObdInput in) {
		g_In = in;
	}

	public void SetCallback(OutputCallbackListener cb) {
		m_pCallback = cb;
	}

	public void setFileLog(ObdFileLog log) {
		m_FileLog = log;
	}

	public void onCallback(ObdDefines.OUTPUTCALLBACK_CASE format, Object data, int nValue) {
		OutputCallbackListener cb = m_pCallback;
		if (cb != null) {
			cb.onOutputCallback(format, data, nValue);
		}
	}

	/**
	 * Builds a command packet: type (ObdDefines.BP_PACKET_TYPE_*), index (INDEX_CMD_*) and command
	 * type (CMD_TYPE_*). The mode command carries param.c, the BCP command param's BID and cycle
	 * values; other commands carry none. Returns 0 or an ObdDefines.ERR_* code.
	 */
	public int BPLib_SendOBD(int type, int index, int cmdType, int data1, ObdDataStructures.LIBPARAM param, boolean bWaitAck) {
		byte[] block;
		if (index == ObdDefines.INDEX_CMD_MOD && param != null) {
			ObdDataStructures.CMD_MOD mod = new ObdDataStructures.CMD_MOD();
			mod.mode = param.c;
			// In debug logging the adapter also gets the time, for its communication log
			if (m_FileLog != null && m_FileLog.isDebugLogging()) {
				Calendar cal = Calendar.getInstance();
				mod.Log_State = (byte) 0x10;
				mod.year = (byte) (cal.get(Calendar.YEAR) % 100);
				mod.month = (byte) (cal.get(Calendar.MONTH) + 1);
				mod.day = (byte) cal.get(Calendar.DAY_OF_MONTH);
				mod.hour = (byte) cal.get(Calendar.HOUR_OF_DAY);
				mod.min = (byte) cal.get(Calendar.MINUTE);
				mod.sec = (byte) cal.get(Calendar.SECOND);
			}
			mod.index.index = (byte) index;
			mod.cmd_type = (byte) cmdType;
			block = mod.getByteArrayData();
		} else if (index == ObdDefines.INDEX_CMD_BCP && param != null) {
			CtlBID.CMD_BID bid = new CtlBID.CMD_BID();
			bid.index.index = (byte) index;
			bid.cmd_type = (byte) cmdType;
			bid.sBcpID = param.sBcpID;
			bid.nRepeatCnt = param.nRepeatCnt;
			bid.nCycleOnT = param.nCycleOnT;
			bid.nCycleOffT = param.nCycleOffT;
			block = bid.getByteArrayData();
		} else {
			ObdCommonStructures.BP_A2000_INDEX idx = new ObdCommonStructures.BP_A2000_INDEX();
			idx.index = (byte) index;
			// a plain request: a whole block with only the index and command type set
			block = new byte[CtlBID.CMD_BID.BYTESIZE];
			block[0] = idx.getByteData();
			block[1] = (byte) cmdType;
		}

		BP_A2000_PACKET packet = new BP_A2000_PACKET();
		packet.hdr.len = 61;
		packet.hdr.swfilter = 0;
		packet.hdr.type = (byte) type;
		packet.putDataBuffer(block);
		return Send(packet, bWaitAck ? ObdDefines.REPLY_WAITTIME * 1000L : 0);
	}

	/**
	 * Sets the adapter mode (ObdDefines.OBDMOD_*). True when the adapter answers with that mode.
	 */
	public boolean setObdModeChange(byte mode) {
		ObdDataStructures.LIBPARAM param = new ObdDataStructures.LIBPARAM();
		param.c = mode;
		if (BPLib_SendOBD(ObdDefines.BP_PACKET_TYPE_CMD, ObdDefines.INDEX_CMD_MOD, ObdDefines.CMD_TYPE_SetGet, 0, param, true) != 0) {
			return false;
		}
		return g_In.mod != null && g_In.mod.mode == mode;
	}

	/**
	 * Frames and sends one packet. With lDelay above 0, waits that many milliseconds for the reply
	 * and returns ERR_WAITTIMEOUT without one, or ERR_TERMINATED when clearWaitEvent ends the wait.
	 */
	public synchronized int Send(BP_A2000_PACKET packet, long lDelay) {
		if (m_pCallback == null) {
			Log.e(TAG, "Send()::Output callback is not assigned.");
			return ObdDefines.ERR_NOTASSIGNOUTPUT;
		}
		BP_B3000_PACKET frame = new BP_B3000_PACKET();
		frame.setData(ObdDefines.HCMD_BPprotocol, packet.getByteArrayData());
		byte[] data = frame.getByteArrayData();

		synchronized (mWaitLock) {
			mWaitType = lDelay > 0 ? packet.hdr.type : 0;
			mReplied = false;
		}
		if (m_FileLog != null && m_FileLog.isDebugLogging()) {
			m_FileLog.writeLog(data, data.length, false);
		}
		onCallback(ObdDefines.OUTPUTCALLBACK_CASE.OCALL_DATA_SEND, data, data.length);
		if (lDelay <= 0) {
			return ObdDefines.ERR_SUCCESS;
		}

		synchronized (mWaitLock) {
			long end = System.currentTimeMillis() + lDelay;
			long left = lDelay;
			while (!mReplied && mWaitType != 0 && left > 0) {
				try {
					mWaitLock.wait(left);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					mWaitType = 0;
					break;
				}
				left = end - System.currentTimeMillis();
			}
			boolean cleared = mWaitType == 0;
			mWaitType = 0;
			if (mReplied) return ObdDefines.ERR_SUCCESS;
			if (cleared) return ObdDefines.ERR_TERMINATED;
			Log.w(TAG, "Send()::No reply for type 0x" + Integer.toHexString(packet.hdr.type & 0xFF));
			return ObdDefines.ERR_WAITTIMEOUT;
		}
	}

	/**
	 * A received packet; it answers the waiting sender when its type matches.
	 */
	public void Set(BP_A2000_PACKET packet) {
		synchronized (mWaitLock) {
			if (mWaitType != 0 && packet.hdr.type == (byte) mWaitType) {
				mReplied = true;
				mWaitLock.notifyAll();
			}
		}
	}

	/**
	 * Ends a wait in progress, as on abort or stop.
	 */
	public void clearWaitEvent() {
		synchronized (mWaitLock) {
			mWaitType = 0;
			mWaitLock.notifyAll();
		}
	}
}
