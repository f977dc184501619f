/*
 * Rebuilds response packets from a byte stream that arrives in chunks of any size. input appends
 * each chunk to one static 500-byte buffer. getFirstValidPacketInBuffer checks the bytes at the
 * front and, when they form a whole packet, returns a copy and shifts the remaining bytes forward.
 * A packet starts with a 0x21 header and a 0x7E byte at index 1, carries its payload length at
 * index 3, and ends with a checksum byte and a 0x2F tail. All state is static, so every caller
 * shares one buffer, and reinit empties it by resetting the last-index marker.
 */
package com.ma.pontus.dataprocess;

import com.ma.pontus.util.Log;

public class BleDataResponsePreProcessor {
    private static final String TAG = "BleDataResponsePreProcessor";

    /**
     * IS_FULL_PACKET: 
     *      check first packet in sBuffer is valid or not.
     *      input:  sBuffer(source data)
     *      output: int{FIRST_PACKET_IS_VALID, FIRST_PACKET_IS_WRONG, FIRST_PACKET_IS_NOT_ENOUGH, FIRST_PACKET_NO_BYTE}
     */
    private static final int FIRST_PACKET_IS_VALID      = 0;
    private static final int FIRST_PACKET_IS_WRONG      = 1;
    private static final int FIRST_PACKET_IS_NOT_ENOUGH = 2;
    private static final int FIRST_PACKET_NO_BYTE       = 3;

    /**
     * GET_LEN: 
     *      input:  sBuffer(source data)
     *      output: length, or -1 if unknown
     */
    private static final int FIRST_PAYLOAD_LEN_IS_INVALID = -1;
    /**
     * Shares -1 with the payload case, so an unknown payload length passes through
     * getFirstPacketLength unchanged as an unknown packet length.
     */
    private static final int FIRST_PACKET_LEN_IS_UNKNOWN = FIRST_PAYLOAD_LEN_IS_INVALID;

    private static final int MAX_BUFFER_SIZE = 500;
    /**
     * Index of the last filled byte, so the number of buffered bytes is this value plus one; bytes
     * past it are left over and are not treated as data.
     */
    private static int sMaxAvailableIndex = -1; // -1 means no data in sBuffer.
    private static byte[] sBuffer = new byte[MAX_BUFFER_SIZE];

    public static void reinit() {
        // Only the marker is reset; old bytes stay in the array until later input overwrites them.
        sMaxAvailableIndex = -1;
    }

    public static void input(byte[] rawResponse) {
        if (rawResponse == null) {
            Log.d(TAG, "input: rawReponse == null");
            return;
        }

        // merge input(source data) to sBuffer. 
        for (int i = 0; i < rawResponse.length; i++) {
            sMaxAvailableIndex += 1;
            // Fires when the next byte would land at index 499, so the buffer holds at most 499
            // bytes. On overflow the whole buffer is emptied and the rest of this chunk is
            // discarded, including the bytes of it already copied.
            if (sMaxAvailableIndex >= MAX_BUFFER_SIZE - 1) {
                // sBuffer is full, it should release sBuffer and ignore the current source data.
                Log.d(TAG, "input: sMaxAvailableIndex == MAX_BUFFER_SIZE");
                reinit();
                return;
            }
            sBuffer[sMaxAvailableIndex] = rawResponse[i];
        }
    }

    public static byte[] getFirstValidPacketInBuffer() {
        byte[] packetBytes = null;
        // Each call yields at most one packet, so a buffer holding several packets needs repeated
        // calls. Null means no complete packet yet, or that the buffer was just dropped.
        int check = checkFirstValidPacketInBuffer();
        switch(check) {
            case FIRST_PACKET_IS_VALID:
                int lengthOfPacket = getFirstPacketLength();
                // Copies before removing, because removal shifts the next packet's bytes over this
                // one.
                packetBytes = getBytesInBuffer(lengthOfPacket);
                removeBytesInBuffer(lengthOfPacket);
                break;
            case FIRST_PACKET_IS_WRONG:
                // drop everything buffered so far
                reinit();
                break;
            // Incomplete data stays buffered so that the next input can complete it.
            case FIRST_PACKET_IS_NOT_ENOUGH:
                break;
            case FIRST_PACKET_NO_BYTE:
                break;
        }
        return packetBytes;
    }

    private static int checkFirstValidPacketInBuffer() {
        if (sMaxAvailableIndex < 0) {
            return FIRST_PACKET_NO_BYTE;
        }
        // header should be 0x21.(33 ==> 0x21)
        if (sBuffer[0] != 33) {
            Log.d(TAG, "checkFirstValidPacketInBuffer: wrong header!.");
            return FIRST_PACKET_IS_WRONG;
        }

        // Only index 0 is filled, so the byte at index 1 has not arrived yet.
        if (sMaxAvailableIndex < 1) {
            return FIRST_PACKET_IS_NOT_ENOUGH;
        }
        // the first byte of ID should be 0x7E, postion: 1.
        if (sBuffer[1] != 126) {
            Log.d(TAG, "checkFirstValidPacketInBuffer: wrong ID!");
            return FIRST_PACKET_IS_WRONG;
        }

        // length of the payload isn't known yet, wait for more bytes.
        int packetLengthShouldBe = getFirstPacketLength();
        // The length stays unknown until index 3 is filled, which needs at least four buffered
        // bytes.
        if (packetLengthShouldBe == FIRST_PACKET_LEN_IS_UNKNOWN) {
            return FIRST_PACKET_IS_NOT_ENOUGH;
        }
        // buffer doesn't have enough bytes.
        if (packetLengthShouldBe > getNumOfValidBytesInBuffer()) {
            return FIRST_PACKET_IS_NOT_ENOUGH;
        }

        // checksum
        int checksumIndex = packetLengthShouldBe - 2;
        // Example: a length byte of 2 gives an 8-byte packet. The checksum at index 6 must equal
        // the byte-wrapped sum of indexes 0 to 5, and the tail is checked at index 7.
        if (!BytesDataProcessor.isChecksumCorrect(sBuffer, checksumIndex)) {
            Log.d(TAG, "checkFirstValidPacketInBuffer: wrong checksum!");
            return FIRST_PACKET_IS_WRONG;
        }

        // tail should be 0x2F.(47 ==> 0x2F)
        int tailIndex = packetLengthShouldBe - 1;
        if (sBuffer[tailIndex] != 47) {
            Log.d(TAG, "checkFirstValidPacketInBuffer: wrong tail!");
            return FIRST_PACKET_IS_WRONG;
        }

        return FIRST_PACKET_IS_VALID;
    }

    /**
     * GET_BYTES_IN_BUFFER:
     *      get first length bytes from sBuffer.
     */
    private static byte[] getBytesInBuffer(int length) {
        // A length of n needs indexes 0 to n-1, so the request fits only when n - 1 is at most the
        // last filled index.
        if ((length - 1) > sMaxAvailableIndex) {
            Log.d(TAG, "getBytesInBuffer: length - 1 > sMaxAvailableIndex");
            return null;
        }
        byte[] newBytes = new byte[length];
        for(int i = 0; i < length; i++) {
            newBytes[i] = sBuffer[i];
        }
        return newBytes;
    }

    /**
     * REMOVE_BYTES_FROM_BUFFER:
     *      remove first length bytes from sBuffer.
     */
    private static void removeBytesInBuffer(int length) {
        if ((length - 1) > sMaxAvailableIndex) {
            Log.d(TAG, "removeBytesInBuffer: length - 1 > sMaxAvailableIndex");
            // A request longer than the buffered data empties the buffer instead of shifting it.
            sMaxAvailableIndex = -1;
            return;
        }
        // Example: with 10 bytes buffered and an 8-byte packet removed, 2 bytes move
        // (sBuffer[8..9] to [0..1]) and the last index drops from 9 to 1.
        int indexCount = getNumOfValidBytesInBuffer() - length;
        for (int i = 0; i < indexCount; i++) {
            sBuffer[i] = sBuffer[i + length];
        }
        sMaxAvailableIndex = sMaxAvailableIndex - length;
    }

    private static int getNumOfValidBytesInBuffer() {
        return sMaxAvailableIndex + 1;
    }

    // ============================================================================
    // ======================================GET_LEN===============================
    // ============================================================================
    private static boolean areFourBeginBytesValid(byte[] packet) {
        if (packet == null) {
            Log.d(TAG, "areFourBeginBytesValid: bytes == null");
            return false;
        }
        if (packet.length < 4) {
            Log.d(TAG, "areFourBeginBytesValid: bytes.length < 4");
            return false;
        }
        // Only the bytes at indexes 0 and 1 are compared; bytes 2 and 3 only have to exist.
        if (packet[0] != 33 || packet[1] != 126) {
            return false;
        }
        return true;
    }

    private static int getPayloadLen(byte[] packet) {
        if (packet == null) {
            Log.d(TAG, "getPayloadLen: bytes == null");
            return FIRST_PAYLOAD_LEN_IS_INVALID;
        }
        if (packet.length <= 3) {
            return FIRST_PAYLOAD_LEN_IS_INVALID;
        }
        // Masking reads the length unsigned, giving 0 to 255 instead of a negative number for
        // bytes at or above 0x80.
        return (packet[3] & 0xFF);
    }

    private static int getFirstPayloadLengthInBuffer() {
        // sBuffer is always 500 long, so getPayloadLen's own length check would pass on left-over
        // bytes; this guard makes sure index 3 was really filled.
        if (sMaxAvailableIndex < 3) {
            return FIRST_PAYLOAD_LEN_IS_INVALID;
        }
        return getPayloadLen(sBuffer);
    }

    private static int getFirstPacketLength() {
        int firstPayloadLength = getFirstPayloadLengthInBuffer();
        if (firstPayloadLength == FIRST_PAYLOAD_LEN_IS_INVALID) {
            return FIRST_PACKET_LEN_IS_UNKNOWN;
        }
        // 6 means the 4 leading bytes (header up to length) plus checksum and tail
        return firstPayloadLength + 6; 
    }
}
