package kr.pelreto.obd.BCM7000;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The framing and header blocks shared by every packet type. A frame (BP_B3000_PACKET) is STX
 * AA55, a 5-byte header (big-endian body length, vendor ID, device ID, command), the body, a 2-byte
 * checksum and ETX AA66. For the BP protocol command the body is a BP_A2000_PACKET: a 4-byte header
 * (address, length, type, software filter) followed by the data block. Data blocks are
 * little-endian, like those in ObdDataStructures.
 */
public class ObdCommonStructures {

	/**
	 * First byte of every data block: the low 7 bits are the index, the top bit the sender
	 * (ObdDefines.BP_INDEX_SENDER_TERMINAL or BP_INDEX_SENDER_OBD).
	 */
	public static class BP_A2000_INDEX {
		public byte index;
		public byte sender;

		public void setData(byte data) {
			index = (byte) (data & 0x7F);
			sender = (byte) ((data >> 7) & 0x01);
		}

		public byte getByteData() {
			return (byte) ((sender << 7) | (index & 0x7F));
		}
	}

	/**
	 * Two state bytes after the index of group and command blocks: state_L then state_H, both
	 * read unsigned. state_H is the adapter mode (ObdDefines.BP_STATES_H_*); in normal mode
	 * state_L is the vehicle state (ObdDefines.VEHICLESTATE), and 0 there means the adapter sees no
	 * running vehicle, which is read as ignition off.
	 */
	public static class GROUP_HEADER {
		public int state_L;
		public int state_H;
		public int Ignition;

		public void setData(byte low, byte high) {
			state_L = low & 0xFF;
			state_H = high & 0xFF;
			Ignition = state_L == 0 ? ObdDefines.BP_IGNITION_OFF : ObdDefines.BP_IGNITION_ON;
		}

		public byte[] getByteArrayData() {
			return new byte[] { (byte) state_L, (byte) state_H };
		}
	}

	/**
	 * The 4-byte header of a BP packet. type is one of ObdDefines.BP_PACKET_TYPE_*, read signed,
	 * so 0xFF reads as -1.
	 */
	public static class BP_A2000_PKT_HEADER {
		public static final int BYTESIZE = 4;
		public byte address;
		public byte len;
		public byte type;
		public byte swfilter;

		public void setData(byte[] data) {
			if (data == null || data.length < BYTESIZE) return;
			address = data[0];
			len = data[1];
			type = data[2];
			swfilter = data[3];
		}

		public byte[] getByteArrayData() {
			return new byte[] { address, len, type, swfilter };
		}
	}

	/**
	 * Header of a packet of type 0xFF (ObdDefines.BP_PACKET_TYPE_TEMP); it has the plain header
	 * layout.
	 */
	public static class BP_A2000_TEMPPKT_HEADER extends BP_A2000_PKT_HEADER {
	}

	/**
	 * A BP packet: header and data block. The data block is whatever follows the header, so its
	 * length is not limited to one 60-byte group (firmware blocks are longer).
	 */
	public static class BP_A2000_PACKET {
		public BP_A2000_PKT_HEADER hdr = new BP_A2000_PKT_HEADER();
		private byte[] data = new byte[0];

		public void setData(byte[] packet) {
			if (packet == null || packet.length < BP_A2000_PKT_HEADER.BYTESIZE) return;
			hdr.setData(packet);
			data = new byte[packet.length - BP_A2000_PKT_HEADER.BYTESIZE];
			System.arraycopy(packet, BP_A2000_PKT_HEADER.BYTESIZE, data, 0, data.length);
		}

		public void putDataBuffer(byte[] block) {
			data = block == null ? new byte[0] : block;
		}

		public byte[] getDataBuffer() {
			return data;
		}

		public int getDataBufferLength() {
			return data.length;
		}

		public byte[] getByteArrayData() {
			ByteBuffer bb = ByteBuffer.allocate(BP_A2000_PKT_HEADER.BYTESIZE + data.length);
			bb.put(hdr.getByteArrayData());
			bb.put(data);
			return bb.array();
		}
	}

	/**
	 * One frame as it travels over the connector. cmd is ObdDefines.HCMD_BPprotocol for a BP
	 * packet, or one of HCMD_VCAN0..3 for vehicle CAN data.
	 */
	public static class BP_B3000_PACKET {
		public static final int HDR_SIZE = 5;
		public static final int OVERHEAD = ObdDefines.BP_B3000_OVERHEAD_LEN;
		public byte vendor = ObdDefines.VENDOR_ID_DEFAULT;
		public byte device = ObdDefines.DEVICE_ID_DEFAULT;
		public byte cmd;
		public int length;
		private byte[] body = new byte[0];

		/**
		 * Takes one whole frame. False when it is shorter than its length field says, or the start
		 * or end marker is wrong; the fields are then unchanged.
		 */
		public boolean putDataBuffer(byte[] frame) {
			if (frame == null || frame.length < OVERHEAD) return false;
			ByteBuffer bb = ByteBuffer.wrap(frame);
			bb.order(ByteOrder.BIG_ENDIAN);
			if (bb.getShort() != ObdDefines.UART_STX) return false;
			int len = bb.getShort() & 0xFFFF;
			if (frame.length < OVERHEAD + len) return false;
			if (bb.getShort(2 + HDR_SIZE + len + 2) != ObdDefines.UART_ETX) return false;
			vendor = bb.get();
			device = bb.get();
			cmd = bb.get();
			length = len;
			body = new byte[len];
			bb.get(body);
			return true;
		}

		public void setData(byte command, byte[] data) {
			cmd = command;
			body = data;
			length = data.length;
		}

		public byte[] getData() {
			return body;
		}

		/**
		 * The whole frame. The checksum is the two's complement of the 16-bit sum of the header
		 * and body bytes, so those bytes and the checksum add up to zero.
		 */
		public byte[] getByteArrayData() {
			ByteBuffer bb = ByteBuffer.allocate(OVERHEAD + length);
			bb.order(ByteOrder.BIG_ENDIAN);
			bb.putShort(ObdDefines.UART_STX);
			bb.putShort((short) length);
			bb.put(vendor);
			bb.put(device);
			bb.put(cmd);
			bb.put(body, 0, length);
			short cs = 0;
			for (int i = 2; i < bb.position(); i++) {
				cs += bb.get(i) & 0xFF;
			}
			bb.putShort((short) -cs);
			bb.putShort(ObdDefines.UART_ETX);
			return bb.array();
		}
	}

	/**
	 * The 44-byte header at the start of a firmware image, the same layout as
	 * UpdateOBD.BP_FWUP_HEADER: ':' mark, a spare byte, the image checksum, the four version
	 * numbers (major first) and 30 reserved bytes.
	 */
	public static class OBDCOMMHEADER {
		public static final int BYTESIZE = 44;
		public byte colon;
		public byte dummy;
		public int CheckSum;
		public short[] Version = new short[4];
		public byte[] reserved = new byte[30];

		public void setData(byte[] data) {
			if (data == null || data.length < BYTESIZE) return;
			ByteBuffer bb = ByteBuffer.wrap(data);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			colon = bb.get();
			dummy = bb.get();
			CheckSum = bb.getInt();
			for (int i = 0; i < Version.length; i++) {
				Version[i] = bb.getShort();
			}
			bb.get(reserved);
		}

		public void setData(OBDCOMMHEADER header) {
			if (header == null) return;
			setData(header.getByteArrayData());
		}

		public byte[] getByteArrayData() {
			ByteBuffer bb = ByteBuffer.allocate(BYTESIZE);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			bb.put(colon);
			bb.put(dummy);
			bb.putInt(CheckSum);
			for (short v : Version) {
				bb.putShort(v);
			}
			bb.put(reserved);
			return bb.array();
		}
	}
}
