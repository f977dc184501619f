package kr.pelreto.obd.BCM7000;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Byte and word helpers in the manner of the C macros the protocol was written with. A word packs
 * a low and a high byte, an int packs a low and a high word.
 */
public class ObdUtils {
	private final static String TAG = "ObdUtils";

	/**
	 * Example: MAKEWORD(0x34, 0x12) gives 0x1234. Only the low 8 bits of each part are used, so a
	 * negative byte counts as 0x80 to 0xFF.
	 */
	public static int MAKEWORD(int low, int high) {
		return (low & 0xFF) | ((high & 0xFF) << 8);
	}

	/**
	 * Example: MAKEINT(0x0023, 2) gives 0x00020023. The low word is masked to 16 bits.
	 */
	public static int MAKEINT(int low, int high) {
		return (low & 0xFFFF) | (high << 16);
	}

	public static short LOWORD(int value) {
		return (short) value;
	}

	public static short HIWORD(int value) {
		return (short) (value >>> 16);
	}

	public static byte LOBYTE(short value) {
		return (byte) value;
	}

	public static byte HIBYTE(short value) {
		return (byte) (value >> 8);
	}

	/**
	 * Writes the four bytes of value into dest from offset, in the given order.
	 */
	public static void IntToBytes(int value, byte[] dest, int offset, ByteOrder order) {
		ByteBuffer.wrap(dest, offset, 4).order(order).putInt(value);
	}

	/**
	 * Writes the two words of value into dest from offset. BIG_ENDIAN puts the high word first.
	 */
	public static void IntToShorts(int value, short[] dest, int offset, ByteOrder order) {
		boolean big = order == ByteOrder.BIG_ENDIAN;
		dest[offset] = big ? HIWORD(value) : LOWORD(value);
		dest[offset + 1] = big ? LOWORD(value) : HIWORD(value);
	}

	/**
	 * An interrupt ends the wait early and is not passed on.
	 */
	public static void Sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Log.w(TAG, "Sleep interrupted");
		}
	}

	public static String byteArrayToHexString(byte[] data) {
		return data == null ? "" : byteArrayToHexString(data, data.length);
	}

	/**
	 * Upper-case hex pairs separated by spaces, for the first len bytes.
	 */
	public static String byteArrayToHexString(byte[] data, int len) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < len && i < data.length; i++) {
			sb.append(String.format("%02X ", data[i]));
		}
		return sb.toString().trim();
	}

	/**
	 * Logs who called the caller, up to depth frames.
	 */
	public static void printStack(int depth) {
		StackTraceElement[] st = Thread.currentThread().getStackTrace();
		// 0 is getStackTrace, 1 is printStack, 2 is the caller itself
		for (int i = 3; i < st.length && i < 3 + depth; i++) {
			Log.d(TAG, "  at " + st[i]);
		}
	}
}
