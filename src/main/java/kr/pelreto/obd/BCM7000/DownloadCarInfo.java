package kr.pelreto.obd.BCM7000;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Sends a vehicle file (.fbp) to the adapter as VCI packets: a start block with the file size,
 * the file in 56-byte frames, then an end block after which the adapter opens the file. Each block
 * waits for the adapter's VCI reply, whose index is its state (ObdDefines.INDEX_VCI_STATE_*).
 * Progress goes to the listener as MAKEINT(percent, MAKEWORD(result, process)), with the
 * process and result codes of ObdDefines.SETUPOBDSTAT_* and SETUPOBDERR_*.
 */
public class DownloadCarInfo {
	private final static String TAG = "DownloadCarInfo";
	private final static int RETRY_MAX = 3;
	private ObdOut g_pOut = null;
	private ObdInput g_in = null;
	private final ObdFileLog m_FileLog;
	private DownloadFBPProgressChangedListener m_callback = null;
	private volatile boolean m_IsRunning = false;
	private volatile boolean m_IsAbort = false;
	private int m_vciState = -1;
	private short m_vciFrame = 0;

	public DownloadCarInfo(ObdFileLog fileLog) {
		m_FileLog = fileLog;
	}

	public void setOut(ObdOut obdout, ObdInput in) {
		g_pOut = obdout;
		g_in = in;
	}

	public boolean isRunning() {
		return m_IsRunning && !m_IsAbort;
	}

	/**
	 * Returns 0 when the download thread started, 5 without a listener and 11 while one runs.
	 */
	public synchronized int FBP_start(String path, DownloadFBPProgressChangedListener callback) {
		if (callback == null) {
			Log.e(TAG, "FBP_start()::Not assigned progress callback.");
			return ObdDefines.ERR_NOTASSIGN;
		}
		if (m_IsRunning) {
			Log.e(TAG, "FBP_start()::Already in progress.");
			return ObdDefines.ERR_ALREADYASSIGN;
		}
		m_callback = callback;
		m_IsAbort = false;
		m_IsRunning = true;
		new DownloadThread(path).start();
		return ObdDefines.ERR_SUCCESS;
	}

	public void FBP_setAbort() {
		m_IsAbort = true;
	}

	/**
	 * A VCI reply from the adapter: its index is the adapter's download state.
	 */
	public void HandlePacketTypeVCI(byte[] packet) {
		UpdateOBD.BP_FWUP_COM com = new UpdateOBD.BP_FWUP_COM(ObdDefines.VCI_COM_DATA_SIZE);
		if (packet == null || !com.setData(packet, Math.min(packet.length, UpdateOBD.BP_FWUP_COM.BYTESIZE)))
			return;
		m_vciState = com.index.index;
		m_vciFrame = com.idx_frame;
		Log.d(TAG, String.format("VCI state=0x%02x, frame=%d", m_vciState, m_vciFrame));
	}

	private void progress(int process, int result, int percent, String message) {
		m_callback.DownloadFBPProgressChanged(ObdUtils.MAKEINT(percent, ObdUtils.MAKEWORD(result, process)), message);
	}

	/**
	 * Sends one VCI block and waits for the reply, retrying up to RETRY_MAX times. Returns the
	 * adapter state of the reply, or -1 when none came.
	 */
	private int sendVCI(int index, short frame, byte[] data, int len) {
		if (g_pOut == null) {
			Log.e(TAG, "OutputCallback has not registered !!!");
			return -1;
		}
		UpdateOBD.BP_FWUP_COM com = new UpdateOBD.BP_FWUP_COM(ObdDefines.VCI_COM_DATA_SIZE);
		com.index.index = (byte) index;
		com.idx_frame = frame;
		com.setBinaryData(data, len);
		ObdCommonStructures.BP_A2000_PACKET packet = new ObdCommonStructures.BP_A2000_PACKET();
		packet.hdr.len = 61;
		packet.hdr.swfilter = 0;
		packet.hdr.type = ObdDefines.BP_PACKET_TYPE_VCI;
		packet.putDataBuffer(com.getByteArrayData());
		for (int retry = 0; retry <= RETRY_MAX && !m_IsAbort; retry++) {
			m_vciState = -1;
			if (g_pOut.Send(packet, ObdDefines.REPLY_WAITTIME * 1000L) == 0 && m_vciState >= 0)
				return m_vciState;
			Log.e(TAG, "sendVCI()::No reply for index " + index + ", retry #" + (retry + 1));
		}
		return -1;
	}

	private class DownloadThread extends Thread {
		private final String m_path;

		DownloadThread(String path) {
			m_path = path;
		}

		public void run() {
			int result = run_download();
			if (m_FileLog != null)
				m_FileLog.writeLog(null, 0, true);	// flush the packets of this download
			progress(ObdDefines.SETUPOBDSTAT_TERMINATE, result, 100,
					result == ObdDefines.SETUPOBDERR_NONE ? "" : String.format("VCI state 0x%02x", m_vciState & 0xFF));
			m_IsRunning = false;
		}

		private int run_download() {
			progress(ObdDefines.SETUPOBDSTAT_INIT, ObdDefines.SETUPOBDERR_NONE, 0, "");
			byte[] fbp;
			File file = new File(m_path);
			try (FileInputStream fis = new FileInputStream(file)) {
				fbp = new byte[(int) file.length()];
				if (fbp.length == 0 || fis.read(fbp) != fbp.length)
					return ObdDefines.SETUPOBDERR_NOFILE;
			} catch (IOException e) {
				Log.e(TAG, "DownloadThread()::" + m_path + " can not be read.");
				return ObdDefines.SETUPOBDERR_NOFILE;
			}

			byte[] size = new byte[4];
			ByteBuffer.wrap(size).order(ByteOrder.LITTLE_ENDIAN).putInt(fbp.length);
			if (sendVCI(ObdDefines.INDEX_VCI_DOWNLOAD_START, (short) 0, size, size.length) != ObdDefines.INDEX_VCI_STATE_READY)
				return m_vciState < 0 ? ObdDefines.SETUPOBDERR_NOTSETMODE : ObdDefines.SETUPOBDERR_FAIL;

			byte[] block = new byte[ObdDefines.VCI_COM_DATA_SIZE];
			short frame = 0;
			for (int cursor = 0; cursor < fbp.length; cursor += block.length) {
				if (m_IsAbort)
					return ObdDefines.SETUPOBDERR_FAIL;
				int len = Math.min(block.length, fbp.length - cursor);
				System.arraycopy(fbp, cursor, block, 0, len);
				if (sendVCI(ObdDefines.INDEX_VCI_DOWNLOAD_CONTINUOUS, ++frame, block, len) != ObdDefines.INDEX_VCI_STATE_DOWNLOAD)
					return ObdDefines.SETUPOBDERR_FAIL;
				progress(ObdDefines.SETUPOBDSTAT_PROGRESS, ObdDefines.SETUPOBDERR_NONE, (cursor + len) * 100 / fbp.length, "");
			}

			if (sendVCI(ObdDefines.INDEX_VCI_DOWNLOAD_END, ++frame, block, 0) != ObdDefines.INDEX_VCI_STATE_OPEN_OK)
				return ObdDefines.SETUPOBDERR_FAIL;
			// the car code changed: the next version query asks the adapter again
			if (g_in != null)
				g_in.ObdFwVer = null;
			return ObdDefines.SETUPOBDERR_NONE;
		}
	}
}
