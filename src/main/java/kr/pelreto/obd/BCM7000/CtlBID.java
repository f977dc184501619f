/*
 * Describes the body-control IDs a device may support, and packs or unpacks the fixed 60-byte
 * little-endian blocks exchanged with it. CMD_BID builds an outgoing request from its index,
 * command type, BCP ID, repeat count and on/off cycle times. setData decodes a reply by its
 * command-type byte: a list of supported IDs is matched against the BIDinfos table into
 * supportBIDs, and a status reply becomes a readable message and, on success, a stored float
 * value. A list reply has to be parsed before supportBIDs holds anything.
 */
package kr.pelreto.obd.BCM7000;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class CtlBID {
    /**
     * Lookup table of known IDs with their labels. An ID the device reports that is absent here is
     * still logged, shown as "-", but is not added to supportBIDs.
     */
    private static final BIDINFO[] BIDinfos = {
            new BIDINFO((short) 0x5111,"도어락 동작"),
            new BIDINFO((short) 0x5121,"도어언락 동작"),
            new BIDINFO((short) 0x5381,"비상등 동작"),
            new BIDINFO((short) 0x5611,"혼 동작"),
            new BIDINFO((short) 0x6111,"도어 상태"),
            new BIDINFO((short) 0x6121,"도어락 상태"),
            new BIDINFO((short) 0x5311,"전조등 on"),
            new BIDINFO((short) 0x5312,"전조등 off"),
            new BIDINFO((short) 0x5131,"Trunk unlock"),
            new BIDINFO((short) 0x5671,"사이드미러 폴딩"),
            new BIDINFO((short) 0x5673,"사이드미러 언폴딩"),
            new BIDINFO((short) 0x5211,"앞좌측창문 상향 시작"),
            new BIDINFO((short) 0x5212,"앞좌측창문 상향 정지"),
            new BIDINFO((short) 0x5221,"앞좌측창문 하향 시작"),
            new BIDINFO((short) 0x5222,"앞좌측창문 하향 정지"),
            new BIDINFO((short) 0x51e1,"사용자설정(Auto door lock 해제)")

    };

    /**
     * Status byte values found at offset 7 of a status reply. setData matches them in its switch,
     * and any other value leaves strDebugMsg as it was.
     */
    private static final byte BCP_STATUS_READY = 0x01;
    private static final byte BCP_STATUS_FAIL_RUN = (byte)0xF3;
    private static final byte BCP_STATUS_FAIL_OPEN = (byte)0xF2;
    private static final byte BCP_STATUS_FAIL_SUPPORT = (byte)0xF1;
    private static final byte BCP_STATUS_FAIL = (byte)0xF0;
    private static final byte BCP_STATUS_OK = 0x10;

    public static class BIDINFO {
       public short BID;
       public String Description;

       BIDINFO(short sBID, String szDescription) {
           BID = sBID;
           Description = szDescription;
       }
    }

    static class CMD_BID
    {
        private static final String TAG = "CMD_BID";

        /**
         * Every block is this size in both directions. A list reply is 2 header bytes plus
         * BCP_ID_MAX shorts, 2 + 29 * 2 = 60, so the list loop never reads past the end.
         */
        final static int BYTESIZE = 60;
        final static int BCP_ID_MAX = 29;

        public ObdCommonStructures.BP_A2000_INDEX index = new ObdCommonStructures.BP_A2000_INDEX();
        /*      02h – status response
                04h – BCP list
                08h – BID response
        */
        byte	cmd_type;
        /*
        *  BCP ID to send
        */
        short	sBcpID = 0;

        /*
        * repeatCount     1byte    Repeat Count
        */
        byte	nRepeatCnt = 1;
        /*
            byte    cycleOn         1byte    Cycle on time
            byte    cycleOff     1byte    Cycle off time
        */
        byte	nCycleOnT = 5;
        byte	nCycleOffT = 5;

        // Result message
        String strDebugMsg = "";

        // Parse Data..
        byte    status;
        /**
         * Set only when a status reply reports BCP_STATUS_OK; otherwise the earlier value remains.
         */
        float   fvalue;

        /**
         * setData only appends to this list and skips IDs already in it, so repeated list replies
         * accumulate without duplicates.
         */
        ArrayList<BIDINFO> supportBIDs = new ArrayList<>();

        /*
          Parses a received data block
        * @return false if the block is missing or too short
        */
        boolean setData(byte[] data) {
            // The length check keeps every fixed-offset read below within the buffer.
            if (data == null || data.length < BYTESIZE)
                return false;

            short bid = 0x00;
            ByteBuffer br = ByteBuffer.wrap(data);
            // Multi-byte fields are little-endian, so the bytes 21 61 read as the ID 0x6121.
            br.order(ByteOrder.LITTLE_ENDIAN);

            index.setData(br.get());
            cmd_type = br.get();
            // List reply: up to 29 IDs follow, and the first zero ID ends the list early.
            if (cmd_type == 0x04)
            {
                String sz_bidlist = "";
                for(int i=0;i< BCP_ID_MAX;i++)
                {
                    bid = br.getShort();
                    if (bid == 0) break;
                    // Each ID adds an entry to the log line, for example "[0X6121," followed by
                    // its label and "]".
                    sz_bidlist += String.format("[%#04X,", bid);
                    boolean bfind = false;
                    for (final BIDINFO info: BIDinfos)
                    {
                        if (info.BID == bid)
                        {
                            bfind = true;
                            boolean bAdd = true;
                            for(final BIDINFO added: supportBIDs)
                            {
                                if (added.BID == bid)
                                    bAdd = false;
                            }
                            if (bAdd)
                                supportBIDs.add(new BIDINFO(bid, info.Description));

                            sz_bidlist += String.format("%s]", info.Description);
                            break;
                        }
                    }
                    if (!bfind)
                        sz_bidlist += "-]";
                }
                Log.d(TAG, sz_bidlist);
            }
            else if (cmd_type == 0x08)
            {
                bid = br.getShort();
                int nBufCnt = supportBIDs.size();
            }
            else if (cmd_type == 2)
            {
                bid = br.getShort();

                // skip three bytes
                br.get();
                br.get();
                br.get();

                status = br.get();
                float fvalue = br.getFloat();
                String szHeader = String.format("%04X : ", bid);
                switch (status)
                {
                    case BCP_STATUS_FAIL:
                        strDebugMsg = szHeader + "정상적인 동작 못함.";
                        break;
                    case BCP_STATUS_FAIL_RUN:
                        strDebugMsg = szHeader + "차량과 통신 실패(RUN)";
                        break;
                    case BCP_STATUS_FAIL_OPEN:
                        strDebugMsg = szHeader + "차량과 통신 실패(OPEN)";
                        break;
                    case BCP_STATUS_FAIL_SUPPORT:
                        strDebugMsg = szHeader + "해당 BID 없음..";
                        break;
                    case BCP_STATUS_READY:
                        strDebugMsg = szHeader + "동작 준비 중";
                        break;
                    case BCP_STATUS_OK:
                    {
                        strDebugMsg = szHeader + "정상적으로 완료됨";
                        this.fvalue = fvalue;
                        switch (bid)
                        {
                            // For the lock-state ID the float is rounded, so 0.4 gives 0 and reads
                            // as Unlock, while 1.0 gives 1 and reads as Lock.
                            case 0x6121:
                                //문 Lock 상태
                                strDebugMsg += "(" + Math.round(fvalue) + "):" + (Math.round(fvalue) == 0 ? "Unlock":"Lock");
                                break;
                            case 0x6111:
                                //문 open 상태값
                                strDebugMsg += "(" + Math.round(fvalue) + "):" + (Math.round(fvalue) == 0 ? "Open":"Close");
                                break;
                            default:
                                break;
                        }
                    } break;
                }
            }
            // Any command type other than 2, 4 or 8 is consumed without effect and still reports
            // success.
            return true;
        }

        /**
        * Dump to Passed Data Block
        * @return byte Array
        */
        public byte[] getByteArrayData() {
            // allocate zero-fills the buffer, so every byte after the cycle-off byte is sent as
            // zero up to BYTESIZE.
            ByteBuffer db = ByteBuffer.allocate(BYTESIZE);
            db.order(ByteOrder.LITTLE_ENDIAN);
            db.put(index.getByteData());
            db.put(cmd_type);
            // The target ID is written little-endian right after the command type; it stays 0
            // unless the caller sets it.
            db.putShort(sBcpID);
            db.put(nRepeatCnt);

            db.put(nCycleOnT);
            db.put(nCycleOffT);

            return db.array();
        }
    }
}
