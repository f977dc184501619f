/*
 * Runs a firmware update of the connected OBD device from an image file on a worker thread and
 * reports progress through a listener. UpdateOBD_start checks its inputs, creates the shared
 * UPDATEOBD record held in g_pUpdateObd and starts UpdateObdThread. That thread reads and
 * checksum-checks the file, then steps a state word through run, erase, frame-by-frame write and
 * write-end commands sent via SendToOBD. Device replies arrive separately through
 * HandlePacketTypeFWU, which advances the same state word and frame counter, so the thread and the
 * receive path work together only through that record. setOut must be called first, because sends
 * and mode changes fail without an output.
 */
package kr.pelreto.obd.BCM7000;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import kr.pelreto.obd.ObdConnectorFactory;

public class UpdateOBD {
	private final static String TAG = "UpdateOBD";
	/**
	 * Library state set through setdwLibState. The thread takes a high byte of its low word equal
	 * to 16 to mean the device is already in update mode; for example, 0x1000 gives 16, so the
	 * mode change is skipped.
	 */
	private int g_dwLibState = 0;
	private ObdOut g_pOut = null;
	private ObdInput g_in = null;
	public void setOut(ObdOut obdout, ObdInput in) {
		g_pOut = obdout;
		g_in = in;
	}
	/**
	 * Written by the start call and the worker thread, and read from the receive path. Each reader
	 * copies it into a local first, so clearing it cannot null it out halfway through a method.
	 */
	private volatile UPDATEOBD g_pUpdateObd = null;
	/**
	 * True only while an update record exists and no abort has been requested.
	 */
	public boolean isRunning() {
		final UPDATEOBD obd = g_pUpdateObd;
		return obd != null && obd.m_IsAbort == false;
	}
	public class BP_FWUP_HEADER {
		public byte colon;
		public byte dummy;
		public int verify_cs;
		public short[] ver = new short[4];
		public byte[] reserved = new byte[30];
	}
    /**
     * Firmware-update payload: a 4-byte header (index byte, padding byte, little-endian frame
     * number) followed by dataLen payload bytes, in a buffer sized to the connection's frame size.
     */
    public static class BP_FWUP_COM {
        public final static int HDR_SIZE = 4;
        public final static int BYTESIZE = 60;
        public ObdCommonStructures.BP_A2000_INDEX index;
        public byte dummy;
        public short idx_frame;
        public byte[] data;
        public int dataLen;
        public BP_FWUP_COM(int dataBufferSize) {
            index = new ObdCommonStructures.BP_A2000_INDEX();
            data = new byte[dataBufferSize];
            dataLen = 0;
		}
        /**
         * Rejects blocks shorter than the header or whose payload would not fit. For example,
         * nByte 10 gives the 4 header bytes and dataLen 6.
         */
        public boolean setData(byte[] block, int nByte) {
        	if ( block == null ) return false;
        	if ( nByte < HDR_SIZE || nByte > block.length || nByte - HDR_SIZE > data.length )
        		return false;
            ByteBuffer byte_buf = ByteBuffer.wrap(block);
            byte_buf.order(ByteOrder.LITTLE_ENDIAN);
            index.setData(byte_buf.get());
            dummy = byte_buf.get();
            idx_frame = byte_buf.getShort();
            dataLen = nByte - HDR_SIZE;
            byte_buf.get(data, 0, dataLen);
            return true;
        }
        /**
         * Copies payload only, with no header parsing; the header fields are set separately by the
         * caller.
         */
        public boolean setBinaryData(byte[] block, int nByte ) {
            if ( block == null || nByte > data.length)
                return false;
            System.arraycopy(block, 0, data, 0, nByte);
            dataLen = nByte;
            return true;
        }
        /**
         * Serializes exactly the header plus dataLen bytes, so the 44-byte erase payload becomes
         * 48 bytes.
         */
        public byte[] getByteArrayData() {
            ByteBuffer byte_buf = ByteBuffer.allocate(HDR_SIZE + dataLen);
            byte_buf.order(ByteOrder.LITTLE_ENDIAN);
            byte_buf.put(index.getByteData());
            byte_buf.put(dummy);
            byte_buf.putShort(idx_frame);
            if ( dataLen > 0 ) {
                byte_buf.put(data, 0, dataLen);
            }
            return byte_buf.array();
        }
    }
    /**
     * Returns true only when a reply advances the state or acknowledges the expected frame. The
     * reply buffer is sized to the record's frame size, so longer replies fail setData and are
     * dropped.
     */
    public boolean HandlePacketTypeFWU(byte[] packet, int nByte) {
		final UPDATEOBD obd = g_pUpdateObd;
		if ( obd == null )
			return false;
		boolean result = false;
		BP_FWUP_COM pCom = new BP_FWUP_COM(obd.m_FwUpMaxSize);
		if ( !pCom.setData(packet, nByte) )
			return false;
		if ( pCom.index.index == 15 ) {			// debug message
			Log.d(TAG, "Firmware update debug mode..");
		}else if( pCom.index.index == 34 ) {	// write NAK
			Log.e(TAG, "Firmware update write packet Nak..");
		} else if( pCom.index.index == 33 ) {	// write ACK
			Log.d(TAG, "FWU_BLE rx:"+pCom.idx_frame+","+obd.frame);
			// Each frame is sent numbered one above obd.frame, so an ACK carrying obd.frame+1
			// confirms it. For example, with frame 4 pending, ACK 5 moves frame to 5, which
			// releases the thread's wait and lets it send the next frame. Stale or repeated ACKs
			// are only logged.
			if ( obd.frame+1 == pCom.idx_frame ) {
				obd.frame++;
				result = true;
			} else {
				Log.d(TAG, String.format("INDEX_FWUP_WRITE_ACK::Write frame=%d,  Response frame=%d",
																	obd.frame, pCom.idx_frame));
			}
		} else if (pCom.index.index == 127) {	// run ACK
			// Acts only in the run step (low byte 0), so repeated run ACKs after leaving that step
			// are ignored.
			if ( ObdUtils.LOBYTE((short)obd.m_state) == 0 ) {
				ObdCommonStructures.OBDCOMMHEADER header = new ObdCommonStructures.OBDCOMMHEADER();
				header.setData(pCom.data);
				// The payload is parsed as an image header; a matching checksum and a frame above
				// 100 mean the device already holds part of this image.
				if ( header.CheckSum == obd.header.CheckSum &&
						pCom.idx_frame > 100) {
					// same image already partly written: continue writing from the reported frame
					obd.frame = pCom.idx_frame;
					// Skips the erase step; writing then resumes at file offset
					// idx_frame*m_FwUpMaxSize+44.
					obd.m_state = ObdUtils.MAKEWORD((byte) 35, (byte) 2);
				} else {
					obd.m_state = ObdUtils.MAKEWORD((byte) 3, (byte) 2);
					result = true;
				}
			}
		} else if( pCom.index.index == 17 ) {	// erase ACK
			// Counted only while the erase step (low byte 3) is active.
			if ( ObdUtils.LOBYTE((short)obd.m_state) == 3 ) {
				obd.m_state = ObdUtils.MAKEWORD((byte) 19, (byte) 2);
				result = true;
			}
		} else if ( pCom.index.index == 49 ) {	// write end ACK
			// Setting high byte 5 ends the thread's loop as a finished update.
			if ( ObdUtils.LOBYTE((short)obd.m_state) == 51 ) {
				obd.m_state = ObdUtils.MAKEWORD((byte) 0, (byte) 5);
				result = true;
			}
		}
		return result;
	}
	/**
	 * Returns 0 once the thread is started, 5 without a callback, 11 if an update is already
	 * running, and 15 if the file is missing.
	 */
	public int UpdateOBD_start( String path, UpdateOBDProgressChangedListener callback ) {
		if ( callback == null ) {
			Log.e(TAG,"UpdateOBD_start()::Not assigned progress callback.");
			return 5;
		} else if ( g_pUpdateObd != null ) {
			Log.e(TAG, "UpdateOBD_start()::Already in progress.");
			return 11;
		} else {
			File f = new File(path);
			if ( !f.exists() ) {
				Log.e(TAG, "UpdateOBD_start()::UpdateFile not found.");
				return 15;
			}
			// Bytes of image carried per write frame: 440 over the BT connector, 1760 otherwise.
			int FwUpMaxSize = ( ObdConnectorFactory.getCurConnectorType() == ObdConnectorFactory.ConnectorType.CONN_BT ) ?
					440 : 1760;
			// The record is fully filled in before the thread starts, so the thread sees every
			// field.
			g_pUpdateObd = new UPDATEOBD(FwUpMaxSize);
			g_pUpdateObd.m_path = path;
			g_pUpdateObd.m_IsAbort = false;
			g_pUpdateObd.m_callback = callback;
			g_pUpdateObd.m_Thread = new UpdateObdThread();
			g_pUpdateObd.m_Thread.start();
			return 0;
		}
	}
	/**
	 * The thread sees the flag at the top of its next loop pass and ends with state (3,5) and no
	 * error report. clearWaitEvent is called on the output even when no update is running.
	 */
	public void UpdateOBD_setAbort() {
		final UPDATEOBD obd = g_pUpdateObd;
		if ( obd != null )
			obd.m_IsAbort = true;
		if ( g_pOut != null )
			g_pOut.clearWaitEvent();
	}
	private class UpdateObdThread extends Thread {
		public void run() {
			boolean bRun = false;
			// If the device is not already in update mode, the thread requests mode 4 and allows 2
			// s for the switch.
			if ( ObdUtils.HIBYTE(ObdUtils.LOWORD(g_dwLibState)) == 16 )
				bRun = true;
			boolean bAbort = false;
			g_pUpdateObd.frame = 0;	// Frame 초기화
			// The state word keeps the phase in the high byte (2 running, 5 finished) and the step
			// in the low byte; it starts at step 0, run.
			g_pUpdateObd.m_state = ObdUtils.MAKEWORD(0, 2);
			int error = 0;
			if ( bRun == false ) {
				if ( setObdModeChange((byte) 4) ) {
					Log.e(TAG, "UpdateObdThread()::Set Fw update mode change cmd ok..");
					ObdUtils.Sleep(2000);
				} else {
					// A failed mode change reports MAKEINT(21, 4) and then takes the abort path
					// below.
					g_pUpdateObd.m_callback.UpdateOBDProgressChanged(ObdUtils.MAKEINT(21, 4), 100);
					bAbort = true;
				}
			}
			if ( bAbort == false ) {
				if ( g_pUpdateObd.m_callback != null )
					g_pUpdateObd.m_callback.UpdateOBDProgressChanged(ObdUtils.MAKEINT(0, 1), 0);
			} else {
				if ( g_pUpdateObd.m_callback != null ) {
					ObdUtils.Sleep(2000);
					g_pUpdateObd.m_callback.UpdateOBDProgressChanged(ObdUtils.MAKEINT(0, 5), 100);
				}
				// Clearing the record is what lets UpdateOBD_start run again. Each exit of run
				// reports MAKEINT(0, 5) at 100 and clears it.
				g_pUpdateObd = null;
				return;
			}
			File file = new File(g_pUpdateObd.m_path);
			// The whole image is held in memory, with its length cast to int.
			int len = (int)file.length();
			byte[] bdata = new byte[len];
			boolean bread = false;
			FileInputStream fis = null;
			try {
				if( file.canRead() && file.length() > 0){
					fis = new FileInputStream(file);
					fis.read(bdata, 0, len);
					bread = true;
				}
			}catch(FileNotFoundException e){
				e.printStackTrace();
			}catch(IOException e){
				e.printStackTrace();
			}finally{
				if(fis != null){
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			if ( bread == false ) {
				if ( g_pUpdateObd.m_callback != null ) {
					g_pUpdateObd.m_callback.UpdateOBDProgressChanged(ObdUtils.MAKEINT(22, 4), 0);
					g_pUpdateObd.m_callback.UpdateOBDProgressChanged(ObdUtils.MAKEINT(0, 5), 100);
				}
				g_pUpdateObd = null;
				return;
			}

			// 컨넥터 타입에 따른 상태값 설정
			int obdTime = 10000;
			boolean IsWriteAck = true;
			// Over BLE, writes pass a 0 delay and no write-ack flag. Pacing then depends on
			// HandlePacketTypeFWU advancing frame; other connectors use 10000.
			if (ObdConnectorFactory.getCurConnectorType() == ObdConnectorFactory.ConnectorType.CONN_BLE) {
				obdTime = 0;
				IsWriteAck = false;
			}

			// 16-bit checksum over the whole file must be zero
			if ( isValidData(bdata, len) == false ) {
				g_pUpdateObd.m_callback.UpdateOBDProgressChanged(ObdUtils.MAKEINT(28, 4), 0);
				g_pUpdateObd.m_callback.UpdateOBDProgressChanged(ObdUtils.MAKEINT(0, 5), 100);
				g_pUpdateObd = null;
				return;
			}

			// The first 44 bytes are the image header. It is sent with the erase command, and its
			// checksum is compared on the run ACK; frame data starts after it.
			g_pUpdateObd.header.setData(bdata);
			int sleep_count = 0;		// erase retries
			int obd_count = 0;			// run retries
			int write_count = 0;		// write retries
			byte end_count = 0;			// write end attempts
			short ble_count = 0;		// frame expected to be acknowledged next
			int ble_sleepTime = 0;		// 100ms waits for the acknowledgement
			while ( ObdUtils.HIBYTE((short)g_pUpdateObd.m_state) != 5 ) {
				// error is set to 0, so an abort ends without an error report.
				if ( g_pUpdateObd.m_IsAbort ) {
					Log.e(TAG, "UpdateObdThread()::Operation abort.");
					g_pUpdateObd.m_state = ObdUtils.MAKEWORD(3, 5);
					error = 0;
					break;
				}
				byte state_h = ObdUtils.HIBYTE((short)g_pUpdateObd.m_state);
				if ( state_h == 2 ) {
					byte state_l = ObdUtils.LOBYTE((short)g_pUpdateObd.m_state);
					switch ( state_l ) {
					case 0:		// run firmware update
						Log.e(TAG, "UpdateObdThread()::Try Fw update run cmd.");
						// Command index 127. The state stays at step 0, and the command is resent
						// each pass, until HandlePacketTypeFWU moves it to erase or resumes
						// writing.
						error = SendToOBD(51, 127, 0, 0, g_pUpdateObd, true);
						if ( error != 0 ) {
							++obd_count;
							// The fourth failed send ends the update; error code 10 is kept and
							// any other becomes 21.
							if ( obd_count > 3 ) {
								Log.e(TAG,"UpdateObdThread()::Fw update run fail.");
								error = (error == 10) ? 10 : 21;
								g_pUpdateObd.m_state = ObdUtils.MAKEWORD(3, 5);
							} else {
								Log.e(TAG, "UpdateObdThread()::Fw update run retry #"+obd_count);
							}
						}
						break;
					case 19:	// rom erase acknowledged
						if ( g_in != null && g_in.ObdFwVer != null
								&& g_in.ObdFwVer.ver != null )
						{
							// The cached firmware version is zeroed because the erased device no
							// longer holds it.
							g_in.ObdFwVer.ver[0] = 0;
							g_in.ObdFwVer.ver[1] = 0;
							g_in.ObdFwVer.ver[2] = 0;
							g_in.ObdFwVer.ver[3] = 0;
						}
						g_pUpdateObd.m_state = ObdUtils.MAKEWORD(35, 2);
						Log.e(TAG,"UpdateObdThread()::Fw rom erase complete.");
						break;
					case 3:		// rom erase
						if ( g_pUpdateObd.data == null ) g_pUpdateObd.new_stOBDDATA();
						Log.e(TAG, "UpdateObdThread()::Try rom erase cmd.");
						// The erase command carries the 44-byte image header as its payload.
						System.arraycopy(g_pUpdateObd.header.getByteArrayData(), 0, g_pUpdateObd.data.buf, 0, 44);
						g_pUpdateObd.data.len = 44;
						error = SendToOBD(51, 16, 0,0, g_pUpdateObd, true);
						if ( error != 0 ) {
							++sleep_count;
							if ( sleep_count > 3 ) {
								Log.e(TAG,"UpdateObdThread()::Fw rom erase cmd fail.");
								error = (error == 10) ? 10 : 21;
								g_pUpdateObd.m_state = ObdUtils.MAKEWORD(3, 5);
							} else {
								Log.e(TAG, "UpdateObdThread()::Fw rom erase cmd retry #"+sleep_count);
							}
						}
						// The buffer is dropped after each erase attempt; the erase and write
						// steps reallocate it when it is null.
						g_pUpdateObd.data = null;
						break;
					case 35:	// binary write, one frame per pass
						if ( g_pUpdateObd.data == null ) g_pUpdateObd.new_stOBDDATA();
						// Waits in 100 ms steps until an ACK raises frame to ble_count. After 100
						// polls (about 10 s) it sends from the current frame again.
						if ( ble_count != g_pUpdateObd.frame && ble_sleepTime < 100 ) {
							ObdUtils.Sleep(100);
							++ble_sleepTime;
						} else {
							Log.d(TAG, "FWU_BLE tx:"+g_pUpdateObd.frame);
							ble_count = (short) (g_pUpdateObd.frame + 1);
							// Example with a 440-byte frame size and frame 3: cursor = 3*440+44 =
							// 1364, and the frame sent is numbered 1364/440+1 = 4.
							int cursor = g_pUpdateObd.frame * g_pUpdateObd.m_FwUpMaxSize + 44;
							int remain = len - cursor;
							// A tail under 22 bytes is not written; the write-end step follows.
							// For example, remain 20 switches to step 51.
							if (remain < 22) {
								g_pUpdateObd.m_state = ObdUtils.MAKEWORD(51, 2);
								g_pUpdateObd.m_callback.UpdateOBDProgressChanged(ObdUtils.MAKEINT(51, 2), 0);
								end_count = 0;
								ble_sleepTime = 0;
							} else {
								if (remain >= g_pUpdateObd.m_FwUpMaxSize) {
									g_pUpdateObd.data.frame = (short) (cursor / g_pUpdateObd.m_FwUpMaxSize + 1);
									System.arraycopy(bdata, cursor, g_pUpdateObd.data.buf, 0, g_pUpdateObd.m_FwUpMaxSize);
									g_pUpdateObd.data.len = g_pUpdateObd.m_FwUpMaxSize;
								} else {
									g_pUpdateObd.data.frame = (short) (cursor / g_pUpdateObd.m_FwUpMaxSize + 1);
									// The last, shorter frame carries only the remaining bytes.
									System.arraycopy(bdata, cursor, g_pUpdateObd.data.buf, 0, remain);
									g_pUpdateObd.data.len = remain;
								}
								error = SendToOBD(51, 32, 0, 0, g_pUpdateObd, IsWriteAck, obdTime);
								if (error == 0) {
									if (g_pUpdateObd.m_callback != null)
										g_pUpdateObd.m_callback.UpdateOBDProgressChanged(ObdUtils.MAKEINT(35, 2),
												(int) ((cursor * 100.0) / len));
									write_count = 0;
								} else {
									++write_count;
									// The fourth consecutive failed send ends the update; any
									// success resets the count.
									if (write_count > 3) {
										error = (error == 10) ? 10 : 21;
										g_pUpdateObd.m_state = ObdUtils.MAKEWORD(3, 5);
									} else {
										Log.e(TAG, "UpdateObdThread()::Fw bianry write retry #" + write_count + " (frame=" + g_pUpdateObd.frame + ")");
									}
								}
								ble_sleepTime = 0;
							}
						}
						break;
					case 51:	// write end
						// The send result is ignored; in update mode only the write-end ACK (49),
						// handled by HandlePacketTypeFWU, finishes the update.
						SendToOBD(51, 48, 0, 0, g_pUpdateObd, true);
						// If g_dwLibState no longer shows 16, the update counts as finished after
						// a 1 s pause.
						if ( ObdUtils.HIBYTE(ObdUtils.LOWORD(g_dwLibState)) != 16 ) {
							g_pUpdateObd.m_state = ObdUtils.MAKEWORD(0, 5);
							g_pUpdateObd.frame = 0;
							ObdUtils.Sleep(1000);
						} else if ( end_count > 5 ) {
							g_pUpdateObd.m_state = ObdUtils.MAKEWORD(0, 2);
							g_pUpdateObd.frame = 0;
							g_pUpdateObd.m_callback.UpdateOBDProgressChanged(ObdUtils.MAKEINT(28, 4), 0);
							g_pUpdateObd.m_callback.UpdateOBDProgressChanged(ObdUtils.MAKEINT(0, 5), 100);
							g_pUpdateObd = null;
							return;
						} else {
							++end_count;
						}
						break;
					}
				}
			}
			if ( g_pUpdateObd.m_callback != null ) {
				// A nonzero error is reported as MAKEINT(error, 4); a clean finish waits 2 s
				// before the final report.
				if ( error != 0 ) {
					g_pUpdateObd.m_callback.UpdateOBDProgressChanged(ObdUtils.MAKEINT((short) error, 4), 100);
				} else
					ObdUtils.Sleep(2000);
				g_pUpdateObd.m_callback.UpdateOBDProgressChanged(ObdUtils.MAKEINT(0, 5), 100);
			}
			g_pUpdateObd = null;
		}
	}
	private boolean setObdModeChange(byte mode) {
		if ( g_pOut == null ) {
			Log.e(TAG, "OutputCallback has not registered !!!");
			return false;
		}
		return g_pOut.setObdModeChange(mode);
	}
	/**
	 * Returns 1 with no output, 28 when obd is null, and otherwise the result of Send. The frame
	 * number and payload come from obd.data, so obd.data must be non-null; the write and erase
	 * steps allocate it before sending.
	 */
	private int SendToOBD(int type, int index, int data0, int data1, UPDATEOBD obd, boolean bwack, long lDelay) {
		int error = 28;
		if ( g_pOut == null ) {
			Log.e(TAG, "OutputCallback has not registered !!!");
			return 1;
		}
		ObdCommonStructures.BP_A2000_PACKET packet = new ObdCommonStructures.BP_A2000_PACKET();
		packet.hdr.len = 61;
		packet.hdr.swfilter = 0;
		packet.hdr.type = 51;
		if ( obd != null ) {
			BP_FWUP_COM com = new BP_FWUP_COM(obd.m_FwUpMaxSize);
			com.index.sender = 0;
			com.index.index = (byte) index;
			com.idx_frame = 0;
			com.idx_frame = obd.data.frame;
			com.setBinaryData(obd.data.buf, obd.data.len);
			packet.putDataBuffer(com.getByteArrayData());
			error = g_pOut.Send(packet, lDelay);
		}
		return error;
	}
	/**
	 * Uses a default delay of 10000.
	 */
	private int SendToOBD(int type, int index, int data0, int data1, UPDATEOBD obd, boolean bwack) {
		return SendToOBD( type, index, data0, data1, obd, bwack, 10000);
	}
	public void setdwLibState(int state) {
		g_dwLibState = state;
	}
	public void intputGroupData() {
		final UPDATEOBD obd = g_pUpdateObd;
		if ( obd == null ) return;
		// the state is read but not acted on
		ObdUtils.LOBYTE((short)obd.m_state);
	}
	/**
	 * Blocks shorter than 60 bytes are ignored, and so is debug index 15.
	 */
	public void set_BP_STATES_H_FWUPDATE(byte[] packet){
		FW_ACK_NAK fw_info = new FW_ACK_NAK();
		boolean bComPile = fw_info.setData(packet);
		if ( bComPile && fw_info.index.index != 15 ) {
			final UPDATEOBD obd = g_pUpdateObd;
			if (obd != null && fw_info.header.state_L == 35) {
				// the state is read but not acted on
				ObdUtils.LOBYTE((short) obd.m_state);
			}
		}
	}
	/**
	 * Per-update record shared by the worker thread and the receive path; m_state and frame are
	 * volatile because both sides write them.
	 */
	private class UPDATEOBD {
		public volatile int m_state;
		public UpdateOBDProgressChangedListener m_callback;
		public Thread m_Thread;
		public boolean m_IsAbort;
		public String m_path;
		/**
		 * The 1760 default matches the fixed buffer in _stOBDDATA; the sized constructor accepts
		 * only smaller values, so a frame always fits.
		 */
		public int m_FwUpMaxSize = 1760;
		public volatile short frame;
		public ObdCommonStructures.OBDCOMMHEADER header;
		public _stOBDDATA data;
		public UPDATEOBD() {
			header = new ObdCommonStructures.OBDCOMMHEADER();
			data = new _stOBDDATA();
		}
		public UPDATEOBD(int size) {
			// For example, 440 is kept, while 1760 or more leaves the default 1760.
			if ( size < 1760)
				m_FwUpMaxSize = size;
			header = new ObdCommonStructures.OBDCOMMHEADER();
			data = new _stOBDDATA();
		}
		public void new_stOBDDATA() {
			if ( data == null )
				data = new _stOBDDATA();
		}
		/**
		 * Outgoing payload: the buffer, the frame number to send and the count of valid bytes.
		 */
		public class _stOBDDATA {
			public byte[] buf;
			public short frame;
			int len;
			public _stOBDDATA() {
				buf = new byte[1760];
			}
			/**
			 * Copies frame, len and len bytes of the buffer, which holds 1760 bytes.
			 */
			public boolean setData(_stOBDDATA obddata) {
				if ( obddata == null || obddata.buf == null )
					return false;
				frame = obddata.frame;
				len = obddata.len;
				System.arraycopy(obddata.buf, 0, buf, 0, len);
				return true;
			}
		}
		/**
		 * Copies every field except m_IsAbort, which keeps its own value.
		 */
		public boolean setData(UPDATEOBD obddata) {
			if ( obddata == null )
				return false;
			m_state = obddata.m_state;
			m_callback = obddata.m_callback;
			m_Thread = obddata.m_Thread;
			m_path = obddata.m_path;
			frame = obddata.frame;
			header.setData(obddata.header);
			data.setData(obddata.data);
			m_FwUpMaxSize = obddata.m_FwUpMaxSize;
			return true;
		}
	}
	/**
	 * Layout of a 60-byte status block: index, two group-header bytes, a reserved byte, a
	 * little-endian frame number and 54 data bytes (1+2+1+2+54).
	 */
	private class FW_ACK_NAK {
		public ObdCommonStructures.BP_A2000_INDEX index;
		public final static int BYTESIZE = 60;
		public byte reserved;
		public short idx_frame;
		public	ObdCommonStructures.GROUP_HEADER header;
		public byte[] data;
		public FW_ACK_NAK() {
			index = new ObdCommonStructures.BP_A2000_INDEX();
			header = new ObdCommonStructures.GROUP_HEADER();
			data = new byte[BYTESIZE-6];
		}
		public boolean setData(byte[] block) {
			if ( block == null || block.length < BYTESIZE ) return false;
			ByteBuffer byte_buf = ByteBuffer.wrap(block);
			byte_buf.order(ByteOrder.LITTLE_ENDIAN);
			index.setData(byte_buf.get());
			header.setData(byte_buf.get(), byte_buf.get());
			reserved = byte_buf.get();
			idx_frame = byte_buf.getShort();
			byte_buf.get(data);
			return true;
		}
	}
	/**
	 * Odd lengths fail. Otherwise the little-endian 16-bit words are summed with wraparound, and
	 * the data is valid only when the total is 0; for example, bytes 01 00 FF FF sum as 1 + (-1) =
	 * 0.
	 */
	private boolean isValidData(byte[] bytes, int nByte) {
		if ( nByte % 2 != 0 ) return false;
		short cs = 0;
		ByteBuffer byte_buf = ByteBuffer.wrap(bytes, 0, nByte);
		byte_buf.order(ByteOrder.LITTLE_ENDIAN);
		int checksum = nByte/2;
		try {
			for (int i = 0; i < checksum; i++)
				cs += byte_buf.getShort();
		} catch ( Exception e ) {
			// keep the sum of what was read
		}
		if ( cs != 0 ) return false;
		return true;
	}
}
