/*
 * Splits an update image, either a readable File or a bundled raw resource, into chunk-sized rows
 * held in static state, then frames the start request and each chunk as packets laid out as
 * header, ID, command, data length, payload, checksum and tail, where the checksum is the wrapping
 * byte sum of every byte before it. A read method must succeed first: it fills mBufferArray and
 * records type, version and size, which getStartBytes and getUploadBytes then read. Callers step
 * through rows with haveNextUploadBytes and getUploadBytes, which advance the shared mCount that
 * the progress and time estimates also read. Incoming packets are matched against fixed
 * acknowledgement arrays from HudConstants, and update-mode notifications are validated and
 * decoded into one of the WAITING_ values. All state is static, so every caller shares one
 * upload's state.
 */
package com.ma.pontus.dataprocess.fileprocess;

import com.ma.pontus.R;
import com.ma.pontus.dataprocess.BytesDataProcessor;
import com.ma.pontus.dataprocess.HudConstants;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.MainActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Has no instance state; every member is static and acts on the upload set up by the latest
 * successful read.
 */
public class FileUploadSupporter {

    /*********************************************************************************
     * Command
     *********************************************************************************/
    public static final int COMMAND_UPDATE_FILE_START            = 0x0006;
    public static final int COMMAND_UPDATE_FILE_START_ACK        = 0x0007;
    public static final int COMMAND_UPDATE_FILE_BIN              = 0x0008;
    public static final int COMMAND_UPDATE_FILE_BIN_ACK          = 0x0009;
    public static final int COMMAND_UPDATE_FILE_END              = 0x000A;
    public static final int COMMAND_UPDATE_FILE_END_ACK          = 0x000B;
    /**
     * Command byte that isUpdateModeNotify requires; it lies in 0..127, so comparing it with a
     * signed packet byte works without masking.
     */
    public static final int COMMAND_UPDATE_MODE_NOTIFY           = 0x0060;

    /**
     * Type codes written into the start packet's type field; getStartBytes copies the chosen one
     * from mType.
     */
    public static final int TYPE_HUDMICOM                       = 0x00;
    public static final int TYPE_OBDII_FW                       = 0x02;
    public static final int TYPE_OBDII_DB_FPB                   = 0x03;
    public static final int TYPE_MCAN                           = 0x04;
    public static final int TYPE_BOOTLOADER                     = 0x05;
    public static final int TYPE_NOR                            = 0x06;

    /**
     * Results of isWaitingUpdate, chosen from the notification's first payload byte.
     */
    public static final int WAITING_NO = 0;
    public static final int WAITING_FOR_MICOM = 1;
    public static final int WAITING_FOR_BOOT_LOADER = 2;


    // PAYLOAD of COMMAND_UPDATE_FILE_START
    /*********************************************************************************
     * Index of payload fields within the start request packet
     *********************************************************************************/
    public static final int INDEX_TYPE_OF_UPDATE_FILE     = 4;
    /**
     * Offsets count from the packet start, so the payload begins at INDEX_PAYLOAD and the four
     * size bytes occupy offsets 5 to 8.
     */
    public static final int INDEX_FILE_SIZE               = 5; // Little-endian
    public static final int INDEX_VERSION_MAJOR           = 9;
    public static final int INDEX_VERSION_MINOR           = 10;
    public static final int INDEX_VERSION_REVISTION       = 11;

    /*********************************************************************************
     * Length of PAYLOAD
     *********************************************************************************/
    public static final int LEN_TYPE_OF_UPDATE_FILE     = 1; // Unsigned char
    public static final int LEN_FILE_SIZE               = 4; // UINT32
    public static final int LEN_VERSION_MAJOR           = 1; // UINT8
    public static final int LEN_VERSION_MINOR           = 1;
    public static final int LEN_VERSION_REVISION       = 1;
    /**
     * Type, four size bytes and three version bytes make eight; mRes is not written into this
     * payload.
     */
    public static final int LEN_UPDATE_FILE_START_PAYLOAD           = 8;
    /**
     * Acknowledgements carry no payload, which gives them the six-byte length below which
     * isStartAckBytes and the other ack checks reject a packet.
     */
    public static final int LEN_UPDATE_FILE_START_ACK_PAYLOAD       = 0;
    public static final int LEN_UPDATE_FILE_ACK_PAYLOAD             = 0;
    public static final int LEN_UPDATE_FILE_END_PAYLOAD            = LEN_UPDATE_FILE_ACK_PAYLOAD;
    public static final int LEN_UPDATE_FILE_END_ACK_PAYLOAD         = LEN_UPDATE_FILE_ACK_PAYLOAD;



    /*********************************************************************************
     * INDEX, LENGTH and CHECK_SUM index of Request/Response, Whole Packet
     *********************************************************************************/
    public static final int INDEX_HEADER        = 0;
    public static final int INDEX_ID            = 1;
    public static final int INDEX_COMMAND       = 2;
    public static final int INDEX_DATA_LEN      = 3;
    public static final int INDEX_PAYLOAD       = 4;

    /**
     * The checksum sits right after the payload and the tail after that; the six extra bytes are
     * header, ID, command, data length, checksum and tail, so the start request is 14 bytes with
     * checksum at 12 and tail at 13.
     */
    public static final int INDEX_CHECKSUM_UPDATE_FILE_START            = INDEX_DATA_LEN+1+LEN_UPDATE_FILE_START_PAYLOAD;
    public static final int INDEX_TAIL_UPDATE_FILE_START                = INDEX_DATA_LEN+2+LEN_UPDATE_FILE_START_PAYLOAD;
    public static final int LEN_UPDATE_FILE_START_REQUEST               = LEN_UPDATE_FILE_START_PAYLOAD+6;

    /**
     * With an empty payload the same formulas put the checksum at 4 and the tail at 5 in a 6-byte
     * packet.
     */
    public static final int INDEX_CHECKSUM_UPDATE_FILE_START_ACK        = INDEX_DATA_LEN+1+LEN_UPDATE_FILE_START_ACK_PAYLOAD;
    public static final int INDEX_TAIL_UPDATE_FILE_START_ACK            = INDEX_DATA_LEN+2+LEN_UPDATE_FILE_START_ACK_PAYLOAD;
    public static final int LEN_UPDATE_FILE_START_ACK_RESPONSE          = LEN_UPDATE_FILE_START_ACK_PAYLOAD+6;

    /**
     * Not final: each read and getRemainTime rewrite it from support120ByteUpload, so its value is
     * the chunk size chosen by the last of those calls. It must stay at most 127, because
     * getUploadBytes reads the row length back from a signed byte for its loop bounds.
     */
    public static int MAXLEN_UPDATE_FILE_PAYLOAD                              = 14;

    public static final int INDEX_CHECKSUM_UPDATE_FILE_BIN_ACK          = INDEX_DATA_LEN+1+LEN_UPDATE_FILE_ACK_PAYLOAD;
    public static final int INDEX_TAIL_UPDATE_FILE_BIN_ACK              = INDEX_DATA_LEN+2+LEN_UPDATE_FILE_ACK_PAYLOAD;
    public static final int LEN_UPDATE_FILE_BIN_ACK_RESPONSE            = LEN_UPDATE_FILE_ACK_PAYLOAD+6;

    public static final int INDEX_CHECKSUM_UPDATE_FILE_END              = INDEX_DATA_LEN+1+LEN_UPDATE_FILE_END_PAYLOAD;
    public static final int INDEX_TAIL_UPDATE_FILE_END                  = INDEX_DATA_LEN+2+LEN_UPDATE_FILE_END_PAYLOAD;
    public static final int LEN_UPDATE_FILE_END_REQUEST                 = LEN_UPDATE_FILE_END_PAYLOAD+6;

    public static final int INDEX_CHECKSUM_UPDATE_FILE_END_ACK          = INDEX_DATA_LEN+1+LEN_UPDATE_FILE_END_ACK_PAYLOAD;
    public static final int INDEX_TAIL_UPDATE_FILE_END_ACK              = INDEX_DATA_LEN+2+LEN_UPDATE_FILE_END_ACK_PAYLOAD;
    public static final int LEN_UPDATE_FILE_END_ACK_RESPONSE            = LEN_UPDATE_FILE_END_ACK_PAYLOAD+6;
    /*********************************************************************************
     * Constant
     *********************************************************************************/
    public static final int HEADER  = 0x21;
    public static final int ID      = 0x7E;
    public static final int TAIL    = 0x2F;

    /*********************************************************************************
     * Estimated upload throughput, used for time estimates
     *********************************************************************************/
    public static int BYTES_PER_SEC = 114;


    public static final int LEN_UPDATE_MODE_NOTIFY_PAYLOAD           = 1;
    // ( HEADER + ID + COMMAND + DATA_LEN + PAYLOAD + CHECK_SUM + TAIL)
    public static final int LEN_UPDATE_MODE_NOTIFY              = 7;
    /**
     * A one-byte payload puts the checksum at 4 + 1 = 5 and the tail at 6, matching the 7-byte
     * length.
     */
    public static final int INDEX_CHECKSUM_UPDATE_MODE_NOTIFY = 5;
    public static final int INDEX_TAIL_UPDATE_MODE_NOTIFY = 6;

    private static String TAG = FileUploadSupporter.class.getSimpleName();
    /**
     * One row per chunk in source order; every row except possibly the last is
     * MAXLEN_UPDATE_FILE_PAYLOAD long, and each row becomes the payload of one bin packet.
     */
    private static byte[][] mBufferArray;
    /**
     * Index of the next row getUploadBytes will send, which equals the number already sent; the
     * progress and time methods derive from it.
     */
    private static int mCount;
    /**
     * Leftover byte count after whole chunks, and the whole-chunk count, as computed by the last
     * read.
     */
    private static int mRemainer;
    private static int mQuotient;
    /**
     * Unpadded byte count of the source, sent little-endian in the start packet and used for time
     * estimates.
     */
    private static int mFileSize;
    private static byte mType;
    private static byte mMajor;
    private static byte mMinor;
    private static byte mRevision;
    private static byte mRes;
    private static File sObdFwFileInFolder;

    /**
     * Returns how many rows have been handed out, or 0 when nothing is loaded.
     */
    public static int getCount() {
        if (mBufferArray == null) {
            Log.d(TAG, "getCount(): mBufferArray == null");
            return 0;
        }

        return mCount;
    }

    /*********************************************************************
     * Read
     ********************************************************************/
    public static boolean readFile(File file, byte type, byte major, byte minor, byte revision) {
        // A null or unreadable file is rejected before any stream is opened, so earlier buffers
        // stay as they were.
        if (file == null) {
            Log.d(TAG, "readFile(): file == null");
            return false;
        }

        if (!file.canRead()) {
            Log.d(TAG, "readFile(): cannot read file");
            return false;
        }

        // Type and version are recorded only when loading succeeds; mCount returns to 0 so the
        // upload restarts at the first row.
        boolean isPrepared = readFileToBuffer(file);
        if (isPrepared) {
            mType = type;
            mMajor = major;
            mMinor = minor;
            mRevision = revision;
            mCount = 0;
            return true;
        }
        else {
            Log.d(TAG, "readFile(): !readFileToBuffer(file)");
            return false;
        }
    }

    // Overloading
    public static boolean readFile(File file, byte type, byte major, byte minor, byte revision, byte res) {
        if (file == null) {
            Log.d(TAG, "readFile(): file == null");
            return false;
        }

        if (!file.canRead()) {
            Log.d(TAG, "readFile(): cannot read file");
            return false;
        }

        boolean isPrepared = readFileToBuffer(file);
        if (isPrepared) {
            mType = type;
            mMajor = major;
            mMinor = minor;
            mRevision = revision;
            // Unlike the five-argument form, this one also records mRes; the other leaves mRes at
            // whatever an earlier read set.
            mRes = res;
            mCount = 0;
            return true;
        }
        else {
            Log.d(TAG, "readFile(): !readFileToBuffer(file)");
            return false;
        }
    }

    /**
     * Reads the whole file into mBufferArray as chunk-sized rows; returns false if the file cannot
     * be opened or a read throws.
     */
    private static boolean readFileToBuffer(File file) {
        BufferedInputStream buf = null;
        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream( file );
            buf = new BufferedInputStream(fis);
        }
        catch (Exception e)
        {
            Log.d(TAG, "readFileToBuffer(): cannot open file to read");
            return false;
        }
        // support120ByteUpload returns true, so this branch sets 120-byte chunks and the matching
        // rate.
        if(support120ByteUpload()){
            MAXLEN_UPDATE_FILE_PAYLOAD = 120;
            BYTES_PER_SEC = 736;
        }else{
            MAXLEN_UPDATE_FILE_PAYLOAD = 14;
            BYTES_PER_SEC = 114;
        }
        // The length is cast to int, so the chunk arithmetic relies on the file fitting in int
        // range.
        mFileSize = (int) file.length();

        // Example with 120-byte chunks: a 250-byte file gives mQuotient 2 and mRemainer 10, so
        // three rows of 120, 120 and 10 bytes; a 240-byte file gives exactly two full rows.
        mQuotient = (int) (file.length() / MAXLEN_UPDATE_FILE_PAYLOAD);
        mRemainer = (int) (file.length() % MAXLEN_UPDATE_FILE_PAYLOAD);

        // Bytes Array: rows is mQuotient + 1 iff mRemainer != 0
        if (mRemainer != 0) {
            // Bytes Array of size[mQuotient+1][MAXLEN_UPDATE_FILE_PAYLOAD], last row of size mRemainer
            mBufferArray = new byte[mQuotient + 1][];
            for (int i = 0; i < mBufferArray.length-1; ++i) {
                mBufferArray[i] = new byte[MAXLEN_UPDATE_FILE_PAYLOAD];
            }
            mBufferArray[mBufferArray.length-1] = new byte[mRemainer];
        }
        else {
            // Bytes Array of size[mQuotient][MAXLEN_UPDATE_FILE_PAYLOAD]
            mBufferArray = new byte[mQuotient][MAXLEN_UPDATE_FILE_PAYLOAD];
        }

        try
        {
            for (int i = 0; i < mBufferArray.length; ++i) {
                // Each read call targets one row in turn, so the rows follow the file's byte
                // order.
                buf.read(mBufferArray[i]);
            }

            buf.close();
        }
        catch (Exception e)
        {
            Log.d(TAG, "readFileToBuffer(): failed to read");
            try { buf.close(); } catch (IOException ignored) { }
            return false;
        }

        return true;
    }

    /**
     * Each VersionInfo overload unpacks the version bytes and delegates to its byte form, which
     * loads one fixed bundled raw resource under the matching type code.
     */
    public static boolean readMicomFirmwareFile(RawFileCheckingSupporter.VersionInfo versionInfo) {
        return readMicomFirmwareFile(versionInfo.major, versionInfo.minor, versionInfo.revision);
    }

    public static boolean readMicomFirmwareFile(byte major, byte minor, byte revision) {
        return readRawFile(R.raw.micom_real_v_2_0_0_0, (byte) TYPE_HUDMICOM, major, minor, revision, (byte) 0);
    }

    public static boolean readMediateMicomFile(RawFileCheckingSupporter.VersionInfo versionInfo) {
        return readMediateMicomFile(versionInfo.major, versionInfo.minor, versionInfo.revision);
    }

    public static boolean readMediateMicomFile(byte major, byte minor, byte revision) {
        // Shares TYPE_HUDMICOM with readMicomFirmwareFile; only the resource differs.
        return readRawFile(R.raw.micom_temp_v_0_0_0_0, (byte) TYPE_HUDMICOM, major, minor, revision, (byte) 0);
    }

    public static boolean readBootloaderFile(RawFileCheckingSupporter.VersionInfo versionInfo) {
        return readBootloaderFile(versionInfo.major, versionInfo.minor, versionInfo.revision);
    }

    public static boolean readBootloaderFile(byte major, byte minor, byte revision) {
        return readRawFile(R.raw.bootloader_v_0_1_5, (byte) TYPE_BOOTLOADER, major, minor, revision, (byte) 0);
    }

    /**
     * Only the OBD loaders pass VersionInfo.res along; every other raw loader passes 0.
     */
    public static boolean readObdFirmwareFile(RawFileCheckingSupporter.VersionInfo versionInfo) {
        return readObdFirmwareFile(versionInfo.major, versionInfo.minor, versionInfo.revision, versionInfo.res);
    }

    public static boolean readObdFirmwareFile(byte major, byte minor, byte revision, byte res) {
        return readRawFile(R.raw.bcm_real_7_7_3_51, (byte) TYPE_OBDII_FW, major, minor, revision, res);
    }

    public static boolean readObdFirmwareFileInFolder(File folder) {
        RawFileCheckingSupporter.VersionInfo versionInfo = new RawFileCheckingSupporter.VersionInfo();
        versionInfo.major = 0;
        return false;
    }

    public static boolean readMcanFile(RawFileCheckingSupporter.VersionInfo versionInfo) {
        return readMcanFile(versionInfo.major, versionInfo.minor, versionInfo.revision);
    }

    public static boolean readMcanFile(byte major, byte minor, byte revision) {
        // Use fixed raw file
        return readRawFile(R.raw.mcan_real_2_0_3, (byte) TYPE_MCAN, major, minor, revision, (byte) 0);
    }

    public static boolean readNorFile(RawFileCheckingSupporter.VersionInfo versionInfo) {
        return readNorFile(versionInfo.major, versionInfo.minor, versionInfo.revision);
    }

    public static boolean readNorFile(byte major, byte minor, byte revision) {
        return readRawFile(R.raw.image_v_1_0_2, (byte) TYPE_NOR, major, minor, revision, (byte) 0);
    }

    /**
     * Loads a raw resource with even-length padding, then records type, version and res and resets
     * mCount, in the same order as readFile.
     */
    public static boolean readRawFile(int id, byte type, byte major, byte minor, byte revision, byte res) {
        boolean isPrepared = readRawFileToBuffer(id, true);
        if (isPrepared) {
            mType = type;
            mMajor = major;
            mMinor = minor;
            mRevision = revision;
            mRes = res;
            mCount = 0;
            return true;
        }
        else {
            Log.d(TAG, "readRawFile(): !readFileToBuffer(file)");
            return false;
        }
    }

    private static boolean readRawFileToBuffer(int id, boolean isEvenLengthRequired) {
        // Needs MainActivity.sContext to be set before any raw loader runs.
        InputStream inputStream = MainActivity.sContext.getResources().openRawResource(id);
        if (inputStream == null) {
            Log.d(TAG, "readRawFileToBuffer(): inputStream == null");
            return false;
        }

        int available;
        try {
            // The resource size comes from available() and drives all chunk sizing below.
            available = inputStream.available();
        } catch (IOException e) {
            Log.d(TAG, "readRawFileToBuffer(): IO exception");
            try { inputStream.close(); } catch (IOException ignored) { }
            return false;
        }

        BufferedInputStream buf = new BufferedInputStream(inputStream);
        if(support120ByteUpload()){
            MAXLEN_UPDATE_FILE_PAYLOAD = 120;
            BYTES_PER_SEC = 736;
        }else{
            MAXLEN_UPDATE_FILE_PAYLOAD = 14;
            BYTES_PER_SEC = 114;
        }
        // mFileSize keeps the unpadded size even when the last row is padded below.
        mFileSize = available;

        // Bytes Array: rows is mQuotient + 1 iff mRemainer != 0
        mQuotient = available / MAXLEN_UPDATE_FILE_PAYLOAD;
        mRemainer = available % MAXLEN_UPDATE_FILE_PAYLOAD;

        // Example with 120-byte chunks: 251 bytes gives quotient 2 and remainder 11, raised to 12,
        // so the rows are 120, 120 and 12; the stream ends after 11 bytes of the last row, and the
        // extra position keeps the zero that new byte arrays start with. A remainder of 0 is
        // already even and stays 0.
        if (isEvenLengthRequired && (mRemainer % 2 != 0)) {
            // If mRemainder is odd, make it even
            ++mRemainer;
        }

        if (mRemainer != 0) {
            // Bytes Array of size[mQuotient+1][MAXLEN_UPDATE_FILE_PAYLOAD], last row of size mRemainer
            mBufferArray = new byte[mQuotient + 1][];
            for (int i = 0; i < mBufferArray.length-1; ++i) {
                mBufferArray[i] = new byte[MAXLEN_UPDATE_FILE_PAYLOAD];
            }
            mBufferArray[mBufferArray.length-1] = new byte[mRemainer];
        }
        else {
            // Bytes Array of size[mQuotient][MAXLEN_UPDATE_FILE_PAYLOAD]
            mBufferArray = new byte[mQuotient][MAXLEN_UPDATE_FILE_PAYLOAD];
        }

        try
        {
            for (int i = 0; i < mBufferArray.length; ++i) {
                buf.read(mBufferArray[i]);
            }

            buf.close();
        }
        catch (Exception e)
        {
            Log.d(TAG, "readRawFileToBuffer(): failed to read");
            try { buf.close(); } catch (IOException ignored) { }
            return false;
        }

        return true;
    }


    /*********************************************************************
     * Upload File Bytes
     ********************************************************************/
    public static void clearBuffers() {
        // Resets the upload so areBuffersEmpty reports true; mType, mRes and the chunk size are
        // left as they are.
        mBufferArray = null;
        mCount = 0;
        mFileSize = 0;

        mRemainer = 0;
        mQuotient = 0;

        mMajor =0;
        mMinor =0;
        mRevision =0;
    }

    public static boolean areBuffersEmpty() {
        // Empty covers both never loaded and a zero-length source, which yields a zero-row array.
        return (mBufferArray == null || mBufferArray.length == 0) ? true : false;
    }



    /*********************************************************************
     * Start Update
     ********************************************************************/
    public static byte[] getStartBytes() {
        // Frames the start request from the metadata stored by the last successful read; it does
        // not itself check that a buffer is loaded.
        byte[] bytes = new byte[LEN_UPDATE_FILE_START_REQUEST];

        bytes[INDEX_HEADER] = HEADER;
        bytes[INDEX_ID] = ID;

        // Command
        bytes[INDEX_COMMAND] = (byte) (COMMAND_UPDATE_FILE_START); // Lower

        // Data Len
        bytes[INDEX_DATA_LEN] = LEN_UPDATE_FILE_START_PAYLOAD;

        // Payload
        bytes[INDEX_TYPE_OF_UPDATE_FILE] = mType;
        // File size goes least significant byte first, each cast keeping the low eight bits: 250
        // bytes becomes FA 00 00 00 at offsets 5 to 8.
        bytes[INDEX_FILE_SIZE+0] = (byte) (mFileSize);
        bytes[INDEX_FILE_SIZE+1] = (byte) ((mFileSize) >> 8);
        bytes[INDEX_FILE_SIZE+2] = (byte) ((mFileSize) >> 16);
        bytes[INDEX_FILE_SIZE+3] = (byte) ((mFileSize) >> 24);
        bytes[INDEX_VERSION_MAJOR] = mMajor;
        bytes[INDEX_VERSION_MINOR] = mMinor;
        bytes[INDEX_VERSION_REVISTION] = mRevision;

        // Check Sum
        byte checkSum = 0;
        // Sums offsets 0 through 11 in a byte, so the total wraps modulo 256; for example 0x21 +
        // 0x7E already gives 0x9F before the command byte is added.
        for (int i = INDEX_HEADER; i <= INDEX_CHECKSUM_UPDATE_FILE_START-1; ++i) {
            checkSum += bytes[i];
        }

        bytes[INDEX_CHECKSUM_UPDATE_FILE_START] = checkSum;

        // Tail
        bytes[INDEX_TAIL_UPDATE_FILE_START] = TAIL;



        Log.d(TAG, "getStartBytes(): " + BytesDataProcessor.toHexString(bytes));

        return bytes;
    }


    /**
     * Peeks without advancing mCount; true while at least one row remains unsent.
     */
    public static boolean haveNextUploadBytes() {
        if (areBuffersEmpty()) {
            Log.d(TAG, "haveNextUploadBytes(): buffers are empty");
            return false;
        }

        if (mCount < mBufferArray.length) {
            return true;
        }

        Log.d(TAG, "haveNextUploadBytes(): No");
        return false;
    }

    public static byte[] getUploadBytes() {

        if (areBuffersEmpty()) {
            Log.d(TAG, "getUploadBytes(): buffers are empty");
            return null;
        }

        byte checkSum;
        // Builds a packet of row length plus 6, for example 126 bytes for a 120-byte row, with
        // checksum at 124 and tail at 125.
        if (mCount < mBufferArray.length) {
            int payloadLen = mBufferArray[mCount].length;
            byte[] bytes = new byte[payloadLen + 6];

            bytes[INDEX_HEADER] = HEADER;
            bytes[INDEX_ID] = ID;

            // Command
            bytes[INDEX_COMMAND] = (byte) (COMMAND_UPDATE_FILE_BIN); // Lower

            // Data Len
            bytes[INDEX_DATA_LEN] = (byte)payloadLen;

            // Payload
            for (int i = 0; i < bytes[INDEX_DATA_LEN]; ++i) {
                bytes[INDEX_PAYLOAD+i] = mBufferArray[mCount][i];
            }

            // CheckSum
            checkSum = 0;
            // Sums from the header through the last payload byte, offsets 0 to 3 plus the payload
            // length, the same span getStartBytes covers.
            for (int i = INDEX_HEADER; i <= INDEX_DATA_LEN+bytes[INDEX_DATA_LEN]+1-1; ++i) {
                checkSum += bytes[i];
            }

            bytes[INDEX_DATA_LEN+1+bytes[INDEX_DATA_LEN]] = checkSum;

            // Tail
            bytes[INDEX_DATA_LEN+1+1+bytes[INDEX_DATA_LEN]] = TAIL;

            // Increase mCount;
            mCount++;

            // mCount has already advanced, so the next call returns the following row and progress
            // counts this one as sent.
            return bytes;
        }
        else {
            Log.d(TAG, "getUploadBytes(): Over");
            // Calling past the end resets mCount to 0, so a further call starts again from the
            // first row and progress falls back to 0.
            mCount = 0;
            return null;
        }
    }


    /*********************************************************************
     * End Update
     ********************************************************************/
    public static byte[] getEndBytes() {
        // Returns the HudConstants array itself rather than building a packet, so the end request
        // does not depend on the loaded file.
        return HudConstants.REQUEST_END_UPDATE;
    }


    /*********************************************************************
     * Compare with bytes from Hud
     ********************************************************************/
    public static byte[] getStartAckBytes() {
        return HudConstants.RESPONSE_UPDATE_FILE_START_ACK;
    }

    public static byte[] getUploadAckBytes() {
        return HudConstants.RESPONSE_UPDATE_FILE_ACK;
    }

    public static byte[] getEndAckBytes() {
        return HudConstants.RESPONSE_UPDATE_FILE_END_ACK;
    }


    /**
     * Requires at least the six bytes of an empty-payload ack, then compares the leading bytes
     * against the reference array; bytes past the reference length are ignored.
     */
    public static boolean isStartAckBytes(byte[] bytes) {
        if (bytes == null) {
            Log.d(TAG, "isStartAckBytes(): bytes == null");
            return false;
        }

        if (bytes.length < 6) { // Length of Start Ack
            return false;
        }

        for (int i = 0; i < HudConstants.RESPONSE_UPDATE_FILE_START_ACK.length; ++i) {
            if (bytes[i] != HudConstants.RESPONSE_UPDATE_FILE_START_ACK[i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Same prefix match as isStartAckBytes, against the per-chunk acknowledgement.
     */
    public static boolean isUpdateAckBytes(byte[] bytes) {
        if (bytes == null) {
            Log.d(TAG, "isStartAckBytes(): bytes == null");
            return false;
        }

        if (bytes.length < 6) { // Length of Upload Ack
            return false;
        }

        for (int i = 0; i < HudConstants.RESPONSE_UPDATE_FILE_ACK.length; ++i) {
            if (bytes[i] != HudConstants.RESPONSE_UPDATE_FILE_ACK[i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Same prefix match again, against the end acknowledgement.
     */
    public static boolean isEndAckBytes(byte[] bytes) {
        if (bytes == null) {
            Log.d(TAG, "isStartAckBytes(): bytes == null");
            return false;
        }

        if (bytes.length < 6) { // Length of End Ack
            return false;
        }

        for (int i = 0; i < HudConstants.RESPONSE_UPDATE_FILE_END_ACK.length; ++i) {
            if (bytes[i] != HudConstants.RESPONSE_UPDATE_FILE_END_ACK[i]) {
                return false;
            }
        }

        return true;
    }

    /***********************************************************************************
     * f/w update values
     ***********************************************************************************/
    public static int getPercentOfProgress() {
        // Example: three rows with mCount 1 gives 1 * 100 / 3 = 33 by integer division; once every
        // row is sent the result is pinned at 100.
        if (mBufferArray == null) {
            Log.d(TAG, "mBufferArray == null");
            return 0;
        }
        else {
            if (mCount >= mBufferArray.length) {
                return 100;
            }

            return mCount * 100 / mBufferArray.length;
        }
    }

    /**
     * Raw count of rows sent, unlike getPercentOfProgress, which scales it to 0..100.
     */
    public static int getProgress() {
        return mCount;
    }

    public static int getTotalTime() {
        // Whole seconds by integer division: 73600 bytes at 736 per second gives 100, and any file
        // under 736 bytes gives 0.
        return mFileSize / BYTES_PER_SEC;
    }

    public static int getRemainTime() {
        int sent;
        int remainTime;
        // Re-derives chunk size and rate first, so the estimate uses the same chunk size the reads
        // chose.
        if(support120ByteUpload()){
            MAXLEN_UPDATE_FILE_PAYLOAD = 120;
            BYTES_PER_SEC = 736;
        }else{
            MAXLEN_UPDATE_FILE_PAYLOAD = 14;
            BYTES_PER_SEC = 114;
        }
        remainTime = 0;
        // Counts every sent row as full length, so after a short last row sent can exceed
        // mFileSize; the check keeps the result at 0 rather than negative. Example: 250 bytes with
        // mCount 2 gives sent 240, 10 bytes left and 10 / 736 = 0 seconds.
        sent = mCount * MAXLEN_UPDATE_FILE_PAYLOAD;
        if (sent < mFileSize)
            remainTime = mFileSize - sent;
        return remainTime/BYTES_PER_SEC;
    }

    /***********************************************************************************
     * OBD Firmware File
     ***********************************************************************************/
    public static File getInstalledObdFirmwareFile() {
        return sObdFwFileInFolder;
    }

    /**********************************************************************************
     * f/w update mode notification from Hud
     **********************************************************************************/

    public static boolean isUpdateModeNotify(byte[] bytes) {
        // Accepts only a packet of at least seven bytes whose header, ID, command and one-byte
        // data length match, then leaves the checksum test at offset 5 to BytesDataProcessor.
        if (bytes == null) {
            return false;
        }

        if (bytes.length < LEN_UPDATE_MODE_NOTIFY)
            return false;

        // Each constant compared here lies in 0..127, so sign extension of the packet byte does
        // not change the outcome.
        if (    bytes[INDEX_HEADER] != HEADER
                || bytes[INDEX_ID] != ID
                || bytes[INDEX_COMMAND] != COMMAND_UPDATE_MODE_NOTIFY
                || bytes[INDEX_DATA_LEN] != LEN_UPDATE_MODE_NOTIFY_PAYLOAD ) {
            return false;
        }

        if (!BytesDataProcessor.isChecksumCorrect(bytes, INDEX_CHECKSUM_UPDATE_MODE_NOTIFY)) {
            return false;
        }

        return true;
    }

    public static int isWaitingUpdate(byte[] bytes) {
        // Reads only the first payload byte and does no framing or checksum check;
        // isUpdateModeNotify is the method that validates the packet.
        if (bytes == null) {
            return WAITING_NO;
        }

        if (bytes.length <= INDEX_PAYLOAD)
            return WAITING_NO;

        // Any byte other than 1 or 2, negative values included, falls to WAITING_NO.
        switch (bytes[INDEX_PAYLOAD])
        {
            case 0x01:
                return WAITING_FOR_MICOM;
            case 0x02:
                return WAITING_FOR_BOOT_LOADER;
            default:
                return WAITING_NO;
        }
    }

    /**
     * Fixed at true, so every caller that branches on it picks 120-byte chunks and 736 bytes per
     * second.
     */
    public static boolean support120ByteUpload(){
        return true;
    }
}
