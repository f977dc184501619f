/*
 * Turns raw frames from an OBD adaptor into vehicle values, state and events, and sends the
 * adaptor its commands. PushOnePacket is the entry point for received data. CAN frames go to
 * g_In.mVehicleData, and wrapped packets pass the ParsingHdr type gate before Parsing dispatches
 * them by type to the group, command, firmware-update, car-info and debug handlers. Results
 * collect in the shared ObdInput g_In, which the synchronized getters read back, mostly from its
 * newest group sample. Outgoing commands and listener callbacks go through g_pOut, which only
 * BPLib_SetOutCallback creates, so it must run before any sender that uses it.
 */
package kr.pelreto.obd.BCM7000;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import kr.pelreto.obd.ObdConstants;
import kr.pelreto.obd.ObdData;
import kr.pelreto.obd.ObdDebugListener;

class ObdCore {
	private static final boolean DBG = true;
	private static final String TAG = "ObdCore";
	/**
	 * Static, so every instance shares it; BPLib_Init replaces it with the path it is given.
	 */
	private static String m_ModuleDir = "/sdcard/bluepoint";
	private DownloadCarInfo downloadCarInfo;
	private ObdInput g_In; // Obd 에서 받은 데이타
	private ObdOut g_pOut;
	private ObdDataStructures.DPF_DATA g_pDpf;
	private UpdateOBD updateOBD;
	private ObdDebugListener m_obdDebugListener = null;
	private String g_strDebugDPF = "";
	/**
	 * Packed library state passed on to updateOBD: ObdUtils.MAKEINT with 256 after BPLib_Init,
	 * then rebuilt with 512 from the state bytes of each accepted group header.
	 */
	private int g_dwLibState = 0;
	private ObdFileLog m_FileLog = null;
	/**
	 * Raw state_H and state_L from the newest group header; mPrevStateH holds the state_H that
	 * came before it.
	 */
	private int mCurrStateH = 0;
	private int mPrevStateH = 0;
	private int mCurrStateL = 0;
	private ObdPreference mObdPreference;
	/**
	 * Becomes true on the first non-update group packet handled after the output side exists, and
	 * is never reset here.
	 */
	private boolean mFirstReceivedGroup = false;
	/**
	 * Times of the last throttled log lines; 0 means none has been written yet, so the first
	 * packet always logs.
	 */
	private long mObdGroupDataTime = 0;
	private long mObdPacketReceiveTime = 0;

	/**
	 * Leaves g_pOut null; the outgoing side needs a callback and is built in BPLib_SetOutCallback.
	 */
	ObdCore(Context context) {
		mObdPreference = ObdPreference.getInstance(context);
		m_FileLog = new ObdFileLog(context);
		g_In = new ObdInput();
		new ObdDataStructures();
		downloadCarInfo = new DownloadCarInfo(m_FileLog);
		updateOBD = new UpdateOBD();
	}

	void setObdDebugListener(ObdDebugListener listener) {
		m_obdDebugListener = listener;
	}

	ArrayList<CtlBID.BIDINFO> getBIDINFOList() {
		return g_In.cmd_bid.supportBIDs;
	}

	String getBIDDebugMsg() {
		return g_In.cmd_bid.strDebugMsg;
	}

	public long getState() {
		return g_dwLibState;
	}

	/**
	 * Always returns 0; nothing here talks to the adaptor.
	 */
	long BPLib_Init(String path) {
		if (DBG) Log.i(TAG, "BPLib_Init");

		ObdCore.setModuleDirectory(path);
		g_dwLibState = ObdUtils.MAKEINT(0, 256);
		updateOBD.setdwLibState(g_dwLibState);
		return 0L;
	}

	/**
	 * Builds the ObdOut once and keeps it, so a later call only swaps the callback on both sides
	 * and rewires the two helpers to the same objects. Returns the fixed value 32.
	 */
	int BPLib_SetOutCallback(OutputCallbackListener cb) {
		if (g_pOut == null) {
			g_pOut = new ObdOut(g_In);
			if (m_FileLog != null) {
				g_pOut.setFileLog(m_FileLog);
			}
		}
		g_pOut.SetCallback(cb);
		g_In.SetCallback(cb);
		downloadCarInfo.setOut(g_pOut, g_In);
		updateOBD.setOut(g_pOut, g_In);
		return 32;
	}

	int BPLib_GetOBDInitData() {
		ObdDataStructures.LIBPARAM response = new ObdDataStructures.LIBPARAM();
		ObdDataStructures.LIBPARAM dwParam = new ObdDataStructures.LIBPARAM();

		dwParam.c = 0;
		// 49 is 0x31, the packet type Parsing routes to HandlePacketTypeCMD; the second argument
		// is the command index there (1 version, 2 mode, 65 BCP). This mode command carries
		// parameter 0, the same one sendKeepAliveCmd sends.
		g_pOut.BPLib_SendOBD (49, 2, 17, 0, dwParam, true);
		ObdUtils.Sleep (100);
		// A failed version request is only logged, and the method still returns 0.
		if(g_pOut.BPLib_SendOBD (49, 1, 1, 0, null, true) != 0){
			Log.e(TAG, "BPLib_GetOBDInitData()::Cmd fail [INDEX_CMD_VER]");

		}
		return 0;
	}

	/**
	 * Needs at least two group samples, else 0. It returns 0x20 only when the newest sample and
	 * the one before both report Ignition 0, and 0x10 otherwise, e.g. Ignition values 1 then 0
	 * give 0x10.
	 */
	synchronized byte getOBDIgnitionState() {
		ObdInput.INPUT_GROUP_DATA currData = g_In.Tail();
		ObdInput.INPUT_GROUP_DATA prevData = null;
		if (currData != null) {
			prevData = g_In.getPrevData(currData);
		}

		if (prevData == null || currData == null) {
			return 0;
		}

		if (prevData.header.Ignition == 0 && currData.header.Ignition == 0) {// 연속으로 ign off?
			return 0x20;
		} else {
			return 0x10;
		}
	}

	int getIgnitionCount() {
		ObdInput.INPUT_GROUP_DATA currData = g_In.Tail();

		if (currData == null || currData == null) {
			return 0;
		}
		return currData.FulFullCount;
	}

	synchronized int getPureTimeRUNStart() {
		ObdInput.INPUT_GROUP_DATA currData = g_In.Tail();
		return (int) (currData != null ? currData.run_time : 0);
	}

	synchronized float getDistanceRUNStart() {
		ObdInput.INPUT_GROUP_DATA currData = g_In.Tail();
		return currData != null ? currData.distance : 0;
	}

	synchronized float getQRUNNormalStart() {
		ObdInput.INPUT_GROUP_DATA currData = g_In.Tail();

		return currData != null ? currData.Qn : 0;
	}

	/**
	 * A negative CAN value counts as unavailable, so the RPM from the newest group sample is used
	 * in its place.
	 */
	synchronized short getRPM() {
		if (g_In.mVehicleData.getRPM() < 0) {
			ObdInput.INPUT_GROUP_DATA currData = g_In.Tail();
			return currData != null ? currData.RPM : 0;
		} else
			return g_In.mVehicleData.getRPM();
	}

	synchronized float getBatteryVoltage() {
		ObdInput.INPUT_GROUP_DATA currData = g_In.Tail();

		return currData != null ? currData.BatteryVoltage : 0;
	}

	synchronized float getCWTemperature() {
		ObdInput.INPUT_GROUP_DATA currData = g_In.Tail();

		// The sign of CWT is dropped, so -5 is returned as 5.
		return currData != null ? Math.abs(currData.CWT) : 0;
	}

	synchronized int getOBDFirmwareVersion(boolean isRefresh) {
		int version;
		// The cached version reply is used unless a refresh is asked for or it is missing, or its
		// first version byte is 0. A refresh drops the cache before asking the adaptor again.
		if (isRefresh || g_In.ObdFwVer == null || g_In.ObdFwVer.ver == null || g_In.ObdFwVer.ver[0]==0) {
			if (g_In.ObdFwVer != null) {
				g_In.ObdFwVer = null;
			}

			// Send failure yields 0; if no reply has filled ObdFwVer yet, the ternary below also
			// yields 0.
			if (g_pOut.BPLib_SendOBD(49, 1, 1, 0, null, true) != 0) {
				return 0;
			}
		}

		version = g_In.ObdFwVer == null ? 0 : ObdUtils.MAKEINT(ObdUtils.MAKEWORD(g_In.ObdFwVer.ver[3],g_In.ObdFwVer.ver[2]),
				ObdUtils.MAKEWORD(g_In.ObdFwVer.ver[1], g_In.ObdFwVer.ver[0]));
		return version;
	}

	/**
	 * Returns null when the request fails or no version reply has been stored; the Carcode bytes
	 * are decoded with the platform default charset.
	 */
	synchronized String getOBDCarcodename(boolean isRefresh) {
		String strVer = "";
		if (isRefresh || g_In.ObdFwVer == null || g_In.ObdFwVer.ver == null || g_In.ObdFwVer.ver[0] == 0) {
			if (g_In.ObdFwVer != null) {
				g_In.ObdFwVer = null;
			}

			if (g_pOut.BPLib_SendOBD(49, 1, 1, 0, null, true) != 0) {
				return null;
			}
		}

		if (g_In.ObdFwVer == null) {
			return null;
		}
		strVer = new String(g_In.ObdFwVer.Carcode);
		return strVer;
	}

	/**
	 * Returns -1 on failure; the count comes from g_In.nWriteCnt, which HandlePacketTypeCMD copies
	 * out of each version reply.
	 */
	synchronized int getOBDWriteCnt(boolean isRefresh) {
		int nWriteCnt = -1;
		if (isRefresh || g_In.ObdFwVer == null || g_In.ObdFwVer.ver == null
				|| g_In.ObdFwVer.ver[0] == 0) {
			if (g_In.ObdFwVer != null) {
				g_In.ObdFwVer = null;
			}

			if (g_pOut.BPLib_SendOBD(49, 1, 1, 0, null, true) != 0) {
				return nWriteCnt;
			}
		}

		if (g_In.ObdFwVer == null) {
			return nWriteCnt;
		}
		nWriteCnt = g_In.nWriteCnt;
		return nWriteCnt;
	}

	synchronized int getOBD_CarcodeVer(boolean isRefresh) {
		int version;
		if (isRefresh || g_In.ObdFwVer == null || g_In.ObdFwVer.ver == null || g_In.ObdFwVer.ver[0] == 0) {
			if (g_In.ObdFwVer != null) {
				g_In.ObdFwVer = null;
			}

			if (g_pOut.BPLib_SendOBD(49, 1, 1, 0, null, true) != 0) {
				return 0;
			}
		}

		version = g_In.ObdFwVer == null ? 0 : ObdUtils.MAKEINT(g_In.ObdFwVer.CarcodeVerL,g_In.ObdFwVer.CarcodeVerH);
		return version;
	}

	public synchronized float getFuelResidue() {
		ObdInput.INPUT_GROUP_DATA currData = g_In.Tail();

		// A negative residue reads as 0 rather than passing a sentinel on.
		return currData != null && currData.FuelResidue >= 0 ? currData.FuelResidue : 0;
	}

	/**
	 * Same rule as getRPM: a negative CAN speed falls back to the speed ObdInput works out.
	 */
	float getCurrentVelocity() {
		if (g_In.mVehicleData.getVS () < 0)
			return g_In.getCurrentVelocity();
		else
			return g_In.mVehicleData.getVS();
	}

	String getDebug100() {
		return g_In.mVehicleData.getDebug();
	}

	String getDebug500() {
		// Joins the safe-drive/ODO text, ObdInput's own text and the last DPF summary, one per
		// line.
		return g_In.strDebugG4 + "\n" + g_In.getDebug() + "\n" + g_strDebugDPF;
	}

	/**
	 * Trims the history down to the newest sample, so the samples from before the run-time drop do
	 * not count as its predecessors. The ignition event is raised only when the high byte of the
	 * low word of g_dwLibState is 0.
	 */
	private void SetIgnitonONOFF() {
		// 마지막 데이타만 남김
		while (g_In.count() > 1)
			g_In.removeFirst();

		if (g_pOut != null && ObdUtils.HIBYTE(ObdUtils.LOWORD(this.g_dwLibState)) == 0) {
			g_pOut.onCallback(
					ObdDefines.OUTPUTCALLBACK_CASE.OCALL_EVENT_IGNITON_ONOFF, null, 0);
		}
	}

	public int getObdCurrentStateH() {
		return mCurrStateH;
	}
	public int getObdCurrentStateL() {
		return mCurrStateL;
	}
	public int getObdPreviousStateH() {
		return mPrevStateH;
	}

	/**
	 * The first byte holds the group index. D4 groups update data_else and the debug text but
	 * never enter the sample history; every other group is appended through g_In.Add.
	 */
	private void HandlePacketTypeGROUP(byte[] buffer) {
		ObdCommonStructures.BP_A2000_INDEX iHdr = new ObdCommonStructures.BP_A2000_INDEX();
		iHdr.setData(buffer[0]);
		if (iHdr.index == ObdDataStructures.GROUP_OBD_D4.index_index) {
			ObdDataStructures.GROUP_OBD_D4 gd = new ObdDataStructures.GROUP_OBD_D4();
			gd.setData(buffer);
			g_In.data_else.setData(gd);

			g_In.strDebugG4 = "";

			// Bit 1 of s16reserved marks safe-drive content, e.g. 0x0003 qualifies and 0x0001 does
			// not.
			if ((gd.s16reserved & 2) == 2) {
				g_In.safe_drive_data.setData(gd.reserved);

				g_In.strDebugG4 += g_In.safe_drive_data.sDebug;


				HashMap<ObdConstants.ObdDataItemType, ObdData.ObdDataItem> ds = new HashMap<ObdConstants.ObdDataItemType, ObdData.ObdDataItem>();
				// The four safe-drive item types go out with zero values as a notification; the
				// decoded figures stay in g_In.safe_drive_data.
				ds.put(ObdConstants.ObdDataItemType.OBD_ISAFE, new ObdData.ObdDataItem(ObdConstants.ObdDataItemType.OBD_ISAFE, 0, 0));
				ds.put(ObdConstants.ObdDataItemType.OBD_IACC, new ObdData.ObdDataItem(ObdConstants.ObdDataItemType.OBD_IACC, 0, 0));
				ds.put(ObdConstants.ObdDataItemType.OBD_IDEC, new ObdData.ObdDataItem(ObdConstants.ObdDataItemType.OBD_IDEC, 0, 0));
				ds.put(ObdConstants.ObdDataItemType.OBD_IOVS, new ObdData.ObdDataItem(ObdConstants.ObdDataItemType.OBD_IOVS, 0, 0));

				onCallback(ds);
			}

			g_In.strDebugG4 += String.format("\r\nODO = %.1f, TripD = %.1f", gd.ODO, gd.TripD);
			return;
		}

		// A null result means ObdInput rejected the buffer, so no callback, state change or
		// ignition check follows.
		ObdInput.INPUT_GROUP_DATA gd = g_In.Add(buffer);
		if (gd == null)
			return;

		HashMap<ObdConstants.ObdDataItemType, ObdData.ObdDataItem> ds = new HashMap<ObdConstants.ObdDataItemType, ObdData.ObdDataItem>();
		ds.put(ObdConstants.ObdDataItemType.OBD_DRIVING_VELOCITY, new ObdData.ObdDataItem(ObdConstants.ObdDataItemType.OBD_DRIVING_VELOCITY, gd.vs, 0));
		ds.put(ObdConstants.ObdDataItemType.OBD_RPM_LEVELS, new ObdData.ObdDataItem(ObdConstants.ObdDataItemType.OBD_RPM_LEVELS, (float) gd.RPM, 0));
		onCallback(ds);

		// The old high state is saved before it is overwritten, so getObdPreviousStateH reports
		// the previous packet's value.
		mPrevStateH = mCurrStateH;
		mCurrStateH = gd.header.state_H;
		mCurrStateL = gd.header.state_L;
		g_dwLibState = ObdUtils.MAKEINT(ObdUtils.MAKEWORD(	gd.header.state_L,
				gd.header.state_H), 512);
		updateOBD.setdwLibState(g_dwLibState);

		// High state 16 hands the raw buffer to the updater and returns early, skipping
		// intputGroupData and ignition detection while it lasts.
		if (gd.header.state_H == 16)
		{
			updateOBD.set_BP_STATES_H_FWUPDATE(buffer);
			return;
		}

		if (mFirstReceivedGroup == false && g_pOut != null) {
			mFirstReceivedGroup = true;
		}

		updateOBD.intputGroupData();

		// With more than five samples, a run time that drops by more than 10 from the previous
		// sample counts as a new ignition cycle, e.g. previous 500 and current 3 gives 497 > 10.
		if (g_In.count() > 5) {
			ObdInput.INPUT_GROUP_DATA gdPrev = g_In.getPrevData(gd);
			if (gdPrev.run_time - gd.run_time > 10) {
				SetIgnitonONOFF();
			}
		}
	}

	/**
	 * Only index 0x06 (DPF) is decoded. The summary restarts as "DPF" on each packet, and each
	 * getter returning the -1E08F sentinel is left out of it.
	 */
	private void HandlePacketTypeDBG(byte[] buffer) {
		if (buffer == null)
			return;

		ObdCommonStructures.BP_A2000_INDEX r = new ObdCommonStructures.BP_A2000_INDEX();
		r.setData(buffer[0]);
		Log.i(TAG, "HandlePacketTypeDBG:0x" + Integer.toHexString(r.index));

		if (r.index == 0x06) {
			if (g_pDpf == null)
				g_pDpf = new ObdDataStructures.DPF_DATA();

			g_pDpf.setData(buffer);
			g_strDebugDPF = "DPF";

			float d;

			float nHId = 0;

			nHId = g_pDpf.getDpfState();

			if (nHId != -1E08F) {
				d = nHId;
				g_strDebugDPF += String.format("추측상태:%.1f-", d);
			}

			nHId = g_pDpf.getDpfT();
			if (nHId != -1E08F) {
				d = nHId;
				g_strDebugDPF += String.format("[전단온도:%.1f]", d);
			}

			nHId = g_pDpf.get_P();
			if (nHId != -1E08F) {
				d = nHId;
				g_strDebugDPF += String.format("[차압:%.1f]", d);
			}

			nHId = g_pDpf.get_Dis();
			if (nHId != -1E08F) {
				d = nHId;
				g_strDebugDPF += String.format("[재생후거리:%.1f]", d);
			}

			nHId = g_pDpf.get_StorageRate();
			if (nHId != -1E08F) {
				d = nHId;
				g_strDebugDPF += String.format("[축적률:%.1f]", d);
			}

			nHId = g_pDpf.get_StorageSize();
			if (nHId != -1E08F) {
				d = nHId;
				g_strDebugDPF += String.format("[축적량:%.1f]", d);
			}

			nHId = g_pDpf.get_State();
			if (nHId != -1E08F) {
				d = nHId;
				g_strDebugDPF += String.format("[상태:%.1f]", d);
			}

			nHId = g_pDpf.get_Fuel();
			if (nHId != -1E08F) {
				d = nHId;
				g_strDebugDPF += String.format("[분사량:%.1f]", d);
			}

			nHId = g_pDpf.get_RcEndOK();
			if (nHId != -1E08F) {
				d = nHId;
				g_strDebugDPF += String.format("[종료여부:%.1f]", d);
			}

			nHId = g_pDpf.get_RcEnd();
			if (nHId != -1E08F) {
				d = nHId;
				g_strDebugDPF += String.format("[완료여부:%.1f]", d);
			}

			nHId = g_pDpf.get_RcStp();
			if (nHId != -1E08F) {
				d = nHId;
				g_strDebugDPF += String.format("[중단여부:%.1f]", d);
			}

			nHId = g_pDpf.get_RcNEr();
			if (nHId != -1E08F) {
				d = nHId;
				g_strDebugDPF += String.format("[실패횟수:%.1f]", d);
			}

			nHId = g_pDpf.get_SetT();
			if (nHId != -1E08F) {
				d = nHId;
				g_strDebugDPF += String.format("[설정온도:%.1f]", d);
			}

		}

		return;
	}

	/**
	 * Each reply overwrites the held structure for its index, creating it on first use; unknown
	 * indexes are ignored.
	 */
	private void HandlePacketTypeCMD(byte[] buffer) {
		if (buffer == null)
			return;

		ObdCommonStructures.BP_A2000_INDEX iHdr = new ObdCommonStructures.BP_A2000_INDEX();
		iHdr.setData(buffer[0]);
		Log.i(TAG, "HandlePacketTypeCMD:0x" + Integer.toHexString(iHdr.index));

		switch (iHdr.index) {
		case 1: // INDEX_CMD_VER
			if (g_In.ObdFwVer == null)
				g_In.ObdFwVer = new ObdDataStructures.CMD_VER();

			g_In.ObdFwVer.setData(buffer);

			// The write count is copied out so getOBDWriteCnt can read it, then sent to listeners
			// as OBD_CHANGE_FBP_CNT.
			g_In.nWriteCnt = g_In.ObdFwVer.nWriteCntFromVer;

			HashMap<ObdConstants.ObdDataItemType, ObdData.ObdDataItem> ds = new HashMap<ObdConstants.ObdDataItemType, ObdData.ObdDataItem>();
			ds.put(ObdConstants.ObdDataItemType.OBD_CHANGE_FBP_CNT, new ObdData.ObdDataItem(ObdConstants.ObdDataItemType.OBD_CHANGE_FBP_CNT, (int) g_In.nWriteCnt, 0));
			onCallback(ds);
			break;

		case 2: // INDEX_CMD_MOD
			if (g_In.mod == null)
				g_In.mod = new ObdDataStructures.CMD_MOD();

			g_In.mod.setData(buffer);
			break;
		case 65: // INDEX_CMD_BCP
			if (g_In.cmd_bid == null)
				g_In.cmd_bid = new CtlBID.CMD_BID();

			g_In.cmd_bid.setData(buffer);
			if (m_obdDebugListener != null)
				m_obdDebugListener.receiveMsg(0, "INDEX_CMD_BCP", "");
			break;
		default:
			break;
		}

		return;
	}

	/**
	 * Gate used by PushOnePacket: 0 for known types, 17 for any other, 5 for null. 0x12 and 0x32
	 * pass here although Parsing has no case for them, so they only reach g_pOut.Set.
	 */
	private int ParsingHdr(byte[] buffer) {
		if (buffer == null)
			return 5;

		ObdCommonStructures.BP_A2000_PKT_HEADER r = new ObdCommonStructures.BP_A2000_PKT_HEADER();
		r.setData(buffer);

		if (r.type == 0x11
				|| r.type == 0x12
				|| r.type == 0x31
				|| r.type == 0x33
				|| r.type == 0x34
				|| r.type == 0x56
				|| r.type == 0x32
				|| r.type == (byte) 0xFF)
			return 0;

		return 17;
	}

	private int Parsing(byte[] buffer) {
		if (buffer == null)
			return 5;

		ObdCommonStructures.BP_A2000_PACKET pkt = new ObdCommonStructures.BP_A2000_PACKET();
		pkt.setData(buffer);

		final long ct = System.currentTimeMillis();

		if (pkt.hdr.type == 0x31 || pkt.hdr.type == 0x33) {
			Log.i(TAG, "pkt.hdr.type=0x" + Integer.toHexString(pkt.hdr.type));
			Log.v(TAG, ObdUtils.byteArrayToHexString(buffer));
		}

		boolean bSend = true;
		switch (pkt.hdr.type) {
		case 0x11:
		{
			HandlePacketTypeGROUP(pkt.getDataBuffer());

			long cTime = System.currentTimeMillis();
			// Logs at most once per 10 s while group data keeps arriving.
			if ((cTime - mObdGroupDataTime) >= 10 * 1000 || mObdGroupDataTime == 0) {
				mObdGroupDataTime = System.currentTimeMillis();
				Log.d(TAG,
						String.format(
								"Obd Group data received - OBD Adaptor State:0x%02x",
								getObdCurrentStateH()));
			}
		}

		break;
		case 0x31:
			HandlePacketTypeCMD(pkt.getDataBuffer());
			break;

		case 0x33:
			// The updater's result decides whether the packet is also passed to the output side.
			bSend = updateOBD.HandlePacketTypeFWU(pkt.getDataBuffer(),
					pkt.getDataBufferLength());
			break;

		case 0x34:
			downloadCarInfo.HandlePacketTypeVCI(pkt.getDataBuffer());
			break;

		case 0x56:
			HandlePacketTypeDBG(pkt.getDataBuffer());
			break;

		// The byte type is signed, so 0xFF reads as -1.
		case -1: // 0xFF
			new ObdCommonStructures.BP_A2000_TEMPPKT_HEADER().setData(buffer);
			break;
		}

		// Each parsed packet goes to the output side unless the firmware-update handler returned
		// false; before BPLib_SetOutCallback nothing is forwarded.
		if (g_pOut != null && bSend) {
			g_pOut.Set(pkt);
		}
		return 0;
	}

	/**
	 * Returns 5 for null and 4 when the vehicle data rejects the frame. Only command 0x33 sends
	 * speed and RPM to listeners; 0x30 to 0x32 only update stored values.
	 */
	private int HandleVehicleCanData(byte[] data, byte bCommand) {
		if (data == null)
			return 5;

		if (!g_In.mVehicleData.setData (data, bCommand))
			return 4;

		if (bCommand == 0x33) {
			HashMap<ObdConstants.ObdDataItemType, ObdData.ObdDataItem> ds = new HashMap<ObdConstants.ObdDataItemType, ObdData.ObdDataItem>();
			ds.put(ObdConstants.ObdDataItemType.OBD_DRIVING_VELOCITY, new ObdData.ObdDataItem(ObdConstants.ObdDataItemType.OBD_DRIVING_VELOCITY, g_In.mVehicleData.getVS(), 0));
			ds.put(ObdConstants.ObdDataItemType.OBD_RPM_LEVELS, new ObdData.ObdDataItem(ObdConstants.ObdDataItemType.OBD_RPM_LEVELS, (float) g_In.mVehicleData.getRPM(), 0));
			onCallback(ds);
		}

		return 0;
	}

	/**
	 * Codes: 5 for null or shorter than 11 bytes, 4 for a frame that will not load or an unknown
	 * command, otherwise the handler's code, including 17 from ParsingHdr.
	 */
	public int PushOnePacket(byte[] data) {
		if (data == null || data.length < 11) {
			return 5;
		}

		ObdCommonStructures.BP_B3000_PACKET bp = new ObdCommonStructures.BP_B3000_PACKET();
		if (!bp.putDataBuffer(data)) {
			return 4;
		}

		// 5초마다 수신 상태 로그 출력
		final long ct = System.currentTimeMillis();
		if (mObdPacketReceiveTime == 0
				|| (ct - mObdPacketReceiveTime) >= 5 * 1000) {
			mObdPacketReceiveTime = System.currentTimeMillis();
			Log.d(TAG, "Obd Adaptor data receive ok..");
		}

		int dwError = 0;
		switch (bp.cmd) {
		case 0x30:
		case 0x31:
		case 0x32:
		case 0x33:
			dwError = HandleVehicleCanData (bp.getData(), bp.cmd);
			break;

		// Same signed-byte reading of 0xFF as in Parsing.
		case -1: // 0xFF
			dwError = ParsingHdr(bp.getData());
			if (dwError != 0) {
				if (DBG) Log.e(TAG, "Parsing Error : " + dwError);
				if (DBG) Log.e(TAG, ObdUtils.byteArrayToHexString(bp.getData()));
			} else {
				dwError = Parsing(bp.getData());
				// Only packets whose header type passes are written to the file log, using the
				// frame's declared length.
				writeLog(bp.getData(), bp.length);
			}
			break;

		default:
			if (DBG) Log.e(TAG, "Invalid commnd : 0x" + Integer.toHexString(bp.cmd));
			return 4;
		}

		return dwError;
	}

	static void setModuleDirectory(String ModuleDir) {
		m_ModuleDir = ModuleDir;
	}

	static String getModuleDirectory() {
		return m_ModuleDir;
	}

	int BPLib_SetupFBP(String filePath, DownloadFBPProgressChangedListener listener) {
		return downloadCarInfo.FBP_start(filePath, listener);
	}

	/**
	 * Clearing the wait event releases anything waiting in the output queue.
	 */
	void BPLib_SetupFBPAbort() {
		downloadCarInfo.FBP_setAbort();

		// outq wait event exit
		if (g_pOut != null) {
			g_pOut.clearWaitEvent();
		}
	}

	/**
	 * Logging is paused around the delete of the "pkt_" files and resumed only if it was running
	 * before.
	 */
	public void removeLogFile() {
		if (m_FileLog == null)
			return;

		boolean isLogging = m_FileLog.isLogging();
		if (isLogging == true)
			m_FileLog.stopLogging();

		m_FileLog.removeLogFile("pkt_");

		if (isLogging == true)
			m_FileLog.startLogging();
	}

	public int BPLib_UpdateOBD(String filePath, UpdateOBDProgressChangedListener listener) {
		return updateOBD.UpdateOBD_start(filePath, listener);
	}

	public void BPLib_UpdateOBDAbort() {
		updateOBD.UpdateOBD_setAbort();
	}

	/**
	 * True while either the firmware update or the car-info download is in progress.
	 */
	public boolean BPLig_OBDRunning() {
		return updateOBD.isRunning() || downloadCarInfo.isRunning();
	}

	/**
	 * Sends a mode command (index 2) whose parameter byte is paramC; the wrappers below differ
	 * only in that byte.
	 */
	private int setObdMode(byte paramC) {
		ObdDataStructures.LIBPARAM dwParam = new ObdDataStructures.LIBPARAM();

		dwParam.c = paramC;

		return g_pOut.BPLib_SendOBD(49, 2, 17, 0, dwParam, true);
	}

	public int setPowerOffMode() {
		return setObdMode((byte) 40);
	}

	public int SendtoOBD_IGNOFF() {
		return setObdMode((byte) 50);
	}

	public int SendtoOBD_SetDFU() {
		return setObdMode((byte) -68);
	}

	public int sendKeepAliveCmd() {
		return setObdMode((byte) 0);
	}

	public int sendBID(short sBcpID) {
		ObdDataStructures.LIBPARAM uCmd = new ObdDataStructures.LIBPARAM();
		uCmd.sBcpID = sBcpID;

		if ((sBcpID & 0xF000) == 0x5000) {
			uCmd.nRepeatCnt = 0;
			uCmd.nCycleOnT = 0;
			uCmd.nCycleOffT = 0;
		} else {
			uCmd.nRepeatCnt = 0;
			uCmd.nCycleOnT = 0;
			uCmd.nCycleOffT = 0;
		}

		// Index 65 is the BCP command that HandlePacketTypeCMD decodes on reply.
		return g_pOut.BPLib_SendOBD(49, 65, 17, 0, uCmd, true);
	}

	public void sendGetBIDList() {
		// The old list is emptied first, so getBIDINFOList holds only what the new reply fills in.
		g_In.cmd_bid.supportBIDs.clear();
		g_pOut.BPLib_SendOBD(49, 65, 4, 0, null, true);
	}

	public void setLoggingPath(String logPath) {
		m_FileLog.setLoggingPath(logPath);
	}

	public boolean startLogging() {
		return m_FileLog.startLogging();
	}

	public void stopLogging() {
		m_FileLog.stopLogging();
	}

	public boolean isLogging() {
		return m_FileLog.isLogging();
	}

	public void setFileLogMaxCount(int maxcount) {
		m_FileLog.setMaxCount(maxcount);
	}

	public void setMaxFile(int max_count, boolean useCount, int max_size) {
		m_FileLog.setMaxFile(max_count, useCount, max_size);
	}

	/**
	 * 로그 기록 디렉토리 설정
	 */
	public void setFileLogPath(String logPath) {
		m_FileLog.setLoggingPath(logPath);
	}

	private void writeLog(byte[] data, int size) {
		if (m_FileLog != null && data != null) {
			m_FileLog.writeLog(data, size, false);
		}
	}

	/**
	 * Runs on its own thread so the caller does not wait. count++ < 2 allows two attempts,
	 * stopping at the first send that returns 0, with a 500 ms sleep after each failure.
	 */
	public void resetObdDevice() {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				ObdDataStructures.LIBPARAM dwParam = new ObdDataStructures.LIBPARAM();

				dwParam.c = -86;
				int count = 0;
				while (count++ < 2) {
					if (g_pOut.BPLib_SendOBD(49, 2, 17, 0, dwParam, true) == 0)
						break;
					ObdUtils.Sleep(500);
				}
			}
		});
		thread.start();
	}

	/**
	 * The adaptor is told to change mode only when the flag actually flips; this needs g_pOut to
	 * exist.
	 */
	public void setDebugLogging(boolean on) {
		Log.i(TAG, "Set DebugLogging Mode = " + on);
		if (m_FileLog != null) {
			boolean changed = m_FileLog.isDebugLogging();
			m_FileLog.setDebugLogging(on);

			// 이전 모드와 다를 경우 OBD 모드 변경
			if (changed != on) {
				g_pOut.setObdModeChange((byte) 0);
			}
		}
	}

	/**
	 * The flag is compared before and after, since a new maximum can itself switch debug logging
	 * on or off.
	 */
	public void setDebugLogging(Integer max) {
		Log.i(TAG, "Set DebugLogging MaxSize = " + max);
		if (m_FileLog != null) {
			boolean changed = m_FileLog.isDebugLogging();
			m_FileLog.setDebugLogging(max);

			// 이전 모드와 다를 경우 OBD 모드 변경
			if (changed != m_FileLog.isDebugLogging()) {
				g_pOut.setObdModeChange((byte) 0);
			}
		}
	}

	public boolean isDebugLogging() {
		if (m_FileLog != null) {
			return m_FileLog.isDebugLogging();
		}
		return false;
	}

	public boolean saveLogcatToFile(String outputPath) {
		if (m_FileLog != null) {
			return m_FileLog.saveLogcatToFile(outputPath);
		}
		return false;
	}

	/**
	 * Silently drops the map until BPLib_SetOutCallback has created the output side.
	 */
	void onCallback(HashMap<ObdConstants.ObdDataItemType, ObdData.ObdDataItem> ds) {
		if (g_pOut != null)
			g_pOut.onCallback(ObdDefines.OUTPUTCALLBACK_CASE.OCALL_DATA_VALUE, ds, 0);
	}
}
