/*
 * Buffers raw OBD bytes in a fixed-size circular byte array and cuts complete frames out of it.
 * put appends whole chunks or rejects them if they do not fit. get checks the head for a frame of
 * the form STX (2 bytes), header (5), body of the length read at offset 2, checksum (2) and ETX
 * (2). It discards bytes through removeWastePacket until the head looks like a frame start. put
 * and get share the read position, write position and fill count and are synchronized; the peek
 * helpers read the same state without locking.
 */
package kr.pelreto.obd.BCM7000;

import android.util.Log;

public class ObdPacketQueue {
    private static final String TAG = "ObdPacketQueue";

    public static final int DEFAULT_QUEUE_SIZE = 2048;

    private byte[] mQueue = null;

    private int mWritePos = 0;

    private int mReadPos = 0;

    /**
     * Bytes stored but not yet read; both read and write positions advance modulo the array
     * length.
     */
    private int mFilledSize = 0;

    public ObdPacketQueue(int queueSize) {
        mQueue = new byte[queueSize];
    }

    public ObdPacketQueue() {
        mQueue = new byte[DEFAULT_QUEUE_SIZE];
    }

    /**
     * @param data Data to write
     * @param nLen Size to write data
     */
    public synchronized boolean put(byte[] data, int nLen) {

        // A chunk larger than the free space is rejected whole, so a partial chunk is never
        // stored.
        if (nLen > (mQueue.length - mFilledSize)) {
            Log.e(TAG, String.format("packet buffer overflow (BufferSize:%d,  Filled:%d - Try Put:%d)",
                    mQueue.length, mFilledSize, nLen));
            return false;
        }

        // Example with 2048 bytes, write position 2040 and a 20-byte chunk: 8 bytes go to the end,
        // 12 wrap to the start, and the write position ends at 12.
        if (nLen > (mQueue.length - mWritePos)) {
            // Deal with a round-trip
            int size1 = mQueue.length - mWritePos;
            int size2 = nLen - size1;

            System.arraycopy(data, 0, mQueue, mWritePos, size1);

            mWritePos = 0;

            System.arraycopy(data, size1, mQueue, mWritePos, size2);

            mFilledSize += nLen;
            mWritePos += size2;
        } else {
            System.arraycopy(data, 0, mQueue, mWritePos, nLen);

            mFilledSize += nLen;
            mWritePos += nLen;
            // Wraps to 0 when a chunk ends exactly at the array end, e.g. 2040 + 8 = 2048.
            mWritePos %= mQueue.length;
        }

        return true;
    }

    public byte peekByte(int index) {
        if (index < mFilledSize) {
            int idx = (mReadPos + index) % mQueue.length;
            return mQueue[idx];
        }
        return 0;
    }

    public short peekShort(int index) {
        if (index <= (mFilledSize-1)) {
            byte b1, b2;
            b1 = peekByte(index);
            b2 = peekByte((index + 1));
            // Big-endian: bytes 0xAA, 0x55 give (short)0xAA55, a negative short that still equals
            // PACKET_STX. If index + 1 is past the filled data, that byte reads as 0.
            return (short) ((b1 << 8 & 0xff00) | (b2 & 0x00ff));
        }
        return 0;
    }

    public int getFilledSize() {
        return mFilledSize;
    }

    public synchronized ObdPacket get() {
        byte[] packet;

        // Parsing waits until at least PACKET_MIN_SIZE (20) bytes are buffered, even for frames
        // shorter than that.
        while (mFilledSize >= ObdPacket.PACKET_MIN_SIZE) {
            short stx = peekShort(0);
            short len = peekShort(2);

            // A length that reads as a negative short, or one above 64, cannot start a valid
            // frame.
            if (stx != ObdPacket.PACKET_STX || len < 0 || len > ObdPacket.PACKET_MAX_BODY_SIZE) {
                Log.w(TAG, "Remove waste packet");
                removeWastePacket();
            } else {
                // ETX offset. With len 10 it is 2 + 5 + 10 + 2 = 19, giving a 21-byte frame.
                int idx = ObdPacket.PACKET_STX_SIZE + ObdPacket.PACKET_HDR_SIZE + len + ObdPacket.PACKET_CS_SIZE;

                if (mFilledSize < idx + ObdPacket.PACKET_ETX_SIZE) {
                    // Packet not complete yet; wait for more data
                    return null;
                }

                short etx = peekShort(idx);

                if (etx != ObdPacket.PACKET_ETX) {
                    Log.w(TAG, "Remove waste packet");
                    removeWastePacket();
                } else {
                    short nTotalPacketLength = (short) (ObdPacket.PACKET_STX_SIZE + ObdPacket.PACKET_HDR_SIZE + len + ObdPacket.PACKET_CS_SIZE + ObdPacket.PACKET_ETX_SIZE);
                    if (mFilledSize >= nTotalPacketLength) {
                        packet = new byte[nTotalPacketLength];
                        get(packet, nTotalPacketLength);
                        return new ObdPacket(packet);
                    } else {
                        // Packet not complete yet; wait for more data
                        return null;
                    }
                }
            }
        }
        return null;
    }

    private byte getCheckSum(byte[] data, int from, int to) {
        byte cs = 0;

        for (int i=from; i<to; i++) {
            cs += data[i];
        }
        cs = (byte) ( (~cs) + 1);

        return cs;
    }

    /**
     * @param data Rx buffer
     * @param nLen Rx length
     * @return Read size
     */
    private int get(byte[] data, int nLen) {

        // A request larger than the buffered data is clipped to the fill count.
        if (nLen > mFilledSize) { // Prevent a more than filled
            nLen = mFilledSize;
        }

        if (nLen > 1) {
            if (nLen > (mQueue.length - mReadPos)) { // round trip
                int size1 = (mQueue.length) - mReadPos;
                int size2 = nLen - size1;

                System.arraycopy(mQueue, mReadPos, data, 0, size1);
                System.arraycopy(mQueue, 0, data, size1, size2);
            } else {
                System.arraycopy(mQueue, mReadPos, data, 0, nLen);
            }
        } else {
            data[0] = mQueue[mReadPos];
        }

        mFilledSize -= nLen;
        mReadPos += nLen;
        mReadPos %= mQueue.length;

        return nLen;
    }

    // Discard up to nLen bytes from the head of the queue
	private void vacate(int nLen) {

		if(nLen > mFilledSize)
		{
			nLen = mFilledSize;
		}

		mFilledSize -= nLen;
		mReadPos  += nLen;
		mReadPos %= mQueue.length;
	}

    /**
     * Drops one byte per step and stops once the head is STX with a length of 0 to 64 whose ETX
     * matches, or whose frame is not fully buffered yet. Because i rises while the fill count
     * falls, one call scans about half the buffer; get's loop calls again if needed.
     */
    private void removeWastePacket() {
        for (int i = 0; i<mFilledSize; i++) {
            vacate(1);

			short stx = peekShort(0);

            if (stx == ObdPacket.PACKET_STX) {
                short len = peekShort(ObdPacket.PACKET_STX_SIZE);

                if ( len >= 0 && len <= ObdPacket.PACKET_MAX_BODY_SIZE) {
                    int idx = ObdPacket.PACKET_STX_SIZE + ObdPacket.PACKET_HDR_SIZE + len + ObdPacket.PACKET_CS_SIZE;

                    short nTotalPacketLength = (short) (ObdPacket.PACKET_STX_SIZE + ObdPacket.PACKET_HDR_SIZE + len + ObdPacket.PACKET_CS_SIZE + ObdPacket.PACKET_ETX_SIZE);
                    if (mFilledSize >= nTotalPacketLength) {
                        short etx = peekShort(idx);

                        if (etx == ObdPacket.PACKET_ETX) {
                            break;
                        }
                    } else {
                        break;
                    }
                }

            }
        }
    }
}
