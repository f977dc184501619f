/*
 * Holds the shared constants for the OBD dongle code: packet type codes, command type bit values,
 * firmware-update and VCI step codes, error codes, and status codes for the library and its worker
 * threads, plus size limits and UART frame markers. Apart from plain int, byte, short and String
 * constants, it declares two enums. VEHICLESTATE turns a raw state integer into a constant with
 * fromInt and back with toInt. OUTPUTCALLBACK_CASE lists the output callback kinds. Nothing here
 * holds mutable state, so any class can read these values at any time.
 */
package kr.pelreto.obd.BCM7000;

public class ObdDefines
{
    public static final int DONGLE_ADDRESS_ZERO = 0;
    public static final int DONGLE_CHANNEL_ADDRESS = 10;
    /**
     * DONGLE_FILTER_ENABLE and DONGLE_CHANNEL_ADDRESS are both 10, so a switch over these dongle
     * settings cannot use both as case labels, and an equality test on 10 matches either name.
     */
    public static final int DONGLE_FILTER_ENABLE = 10;
    public static final int DONGLE_FILTER_ADDRESS = 7;
    public static final int DONGLE_FILTER_DISABLE = 8;
    public static final int DONGLE_ADDRESS_ADDRESS = 9;
    public static final int DONGLE_CHANNEL = 80;

    public static final int MAX_BUFFER_LENGTH = 4096;
    /**
     * 75 is exactly MAX_BP_A2000_DATA_LEN (64) plus BP_B3000_OVERHEAD_LEN (11), so changing either
     * of those leaves this sum out of step unless it is updated too.
     */
    public static final int MAX_UART_DATA_LEN = 75;
    public static final int MAX_BP_A2000_DATA_LEN = 64;
    public static final int BP_B3000_OVERHEAD_LEN = 11;
    /**
     * 1768 is 8 more than OBDFW_BINARY_SECTION_MAX_SIZE (1760) further down.
     */
    public static final int OBD_PACKET_MAX_SIZE = 1768;

    public static final int BP_PACKET_DEFAULT_ADDRESS = 0;
    /**
     * These defaults equal DONGLE_ADDRESS_ZERO (0) and DONGLE_CHANNEL (80).
     */
    public static final int BP_PACKET_DEFAULT_CHANNEL = 80;



    //  FM orgin
    //  -------------------------------------------------------------
    public static final byte VENDOR_ID_DEFAULT = 0x00;
    /**
     * VENDOR_ID_DEFAULT and DEVICE_ID_DEFAULT are both 0x00, and the BLUEPOINT pair that follows
     * is 0x02 and 0x01.
     */
    public static final byte DEVICE_ID_DEFAULT = 0x00;

    public static final byte VENDOR_ID_BLUEPOINT = 0x02;
    public static final byte DEVICE_ID_BLUEPOINT = 0x01;

    /**
     * The cast stores 0xFF as the byte -1, so a byte read from a stream compares equal directly,
     * but an int holding 255 needs (b & 0xFF) first.
     */
    public static final byte HCMD_BPprotocol = (byte)0xFF;
    public static final byte HCMD_VCAN0 = 0x30;
    public static final byte HCMD_VCAN1 = 0x31;
    public static final byte HCMD_VCAN2 = 0x32;
    public static final byte HCMD_VCAN3 = 0x33;


    //  index : SENDER
    //  -------------------------------------------------------------
    public static final int BP_INDEX_SENDER_TERMINAL = 0;
    public static final int BP_INDEX_SENDER_OBD = 1;



    //  index : BP_PACKET
    //  -------------------------------------------------------------
    public static final int BP_PACKET_TYPE_GROUP        = 0x11;                       // bin
    /**
     * All eight packet type values differ (0x11, 0x12, 0x31 to 0x34, 0x56, 0xFF), so they can all
     * appear together as switch cases on one type byte.
     */
    public static final int BP_PACKET_TYPE_DATA_SET     = 0x12;                       // bin
    public static final int BP_PACKET_TYPE_FWU          = 0x33;                       // bin
    public static final int BP_PACKET_TYPE_VCI          = 0x34;                       // bin
    public static final int BP_PACKET_TYPE_TEST         = 0x32;                       // str
    public static final int BP_PACKET_TYPE_CMD          = 0x31;                       // str
    public static final int BP_PACKET_TYPE_DBG          = 0x56;                       // str
    /**
     * Unlike HCMD_BPprotocol, this 0xFF is an int equal to 255, so comparing it with a signed byte
     * needs the byte masked with & 0xFF.
     */
    public static final int BP_PACKET_TYPE_TEMP         = 0xFF;



    //  index : CMD
    //  -------------------------------------------------------------
    public static final int CMD_TYPE_Normal = 0x0;
    /**
     * The command types are bit values. CMD_TYPE_SetGet is 0x10 | 0x01, which is SET combined with
     * GET, so a test (t & CMD_TYPE_SET) != 0 is also true for SetGet.
     */
    public static final int CMD_TYPE_GET = 0x1;
    public static final int CMD_TYPE_RES = 0x2;
    public static final int CMD_TYPE_SET = 0x10;
    public static final int CMD_TYPE_SetGet = 0x11;
    /**
     * H2, H3 and H4 are single bits (0x20, 0x40, 0x80). CMD_TYPE_FOL_FULL_SET below uses the same
     * 0x20 bit as H2.
     */
    public static final int CMD_TYPE_H2 = 0x20;
    public static final int CMD_TYPE_H3 = 0x40;
    public static final int CMD_TYPE_H4 = 0x80;

    public static final int CMD_TYPE_BCP_ID_LIST_GET = 0x4;
    /**
     * The value 0x4 belongs to five names: BCP_ID_LIST_GET, FR_CALI_STT, ING_RES, L3 and
     * FOL_LAST_GET. Any equality or mask test on 0x4 matches all of them.
     */
    public static final int CMD_TYPE_FR_CALI_STT = CMD_TYPE_BCP_ID_LIST_GET;

    /**
     * END_RES (0x8) is the same value as CMD_TYPE_L4.
     */
    public static final int CMD_TYPE_END_RES = 0x8;
    public static final int CMD_TYPE_ING_RES = 0x4;

    public static final int CMD_TYPE_L3 = 0x4;
    public static final int CMD_TYPE_FOL_LAST_GET = CMD_TYPE_L3;                    //  Follow the Last Command;
    public static final int CMD_TYPE_L4 = 0x8;
    public static final int CMD_TYPE_FOL_FULL_SET = 0x20;                           //  Follow the Full Command;


    //  index : DATA GROUP
    //  -------------------------------------------------------------
    public static final int DATA_GROUP_OBD = 0x01;



    //  index : DATA TYPE
    //  -------------------------------------------------------------
    public static final int DATA_TYPE_CMD_SET_NONE = 0x0;
    /**
     * The data type codes run 0x0 to 0x5 with no gaps, each used once.
     */
    public static final int DATA_TYPE_CMD_SET_ISG = 0x1;
    public static final int DATA_TYPE_CMD_SET_FR_CALI_STT = 0x2;            //  연료 유량 센서 교정 시작
    public static final int DATA_TYPE_CMD_SET_FR_CALI_STP = 0x3;            //  연료 유왕 센서 교정 종료
    public static final int DATA_TYPE_CMD_SET_AUD = 0x4;            //  AUDIO FILE
    public static final int DATA_TYPE_CMD_SET_AG = 0x5;



    //  index : STATES
    //  -------------------------------------------------------------
    public static final int BP_STATES_H_Normal = 0x0;
    /**
     * BP_STATES_H_None (0xFF) is the largest of these values, and the three VCI failure states sit
     * between 0x5F and 0x7F.
     */
    public static final int BP_STATES_H_Cali = 0x1;
    public static final int BP_STATES_H_VCI = 0x2;
    public static final int BP_STATES_H_DefaultScan = 0x3;
    public static final int BP_STATES_H_FWUPDATE = 0x10;
    public static final int BP_STATES_H_None = 0xFF;
    /**
     * NODB, NOTOPEN and FAIL (0x7F, 0x6F, 0x5F) share the low nibble 0xF and differ only in the
     * high nibble.
     */
    public static final int BP_STATES_H_VCI_NODB = 0x7F;
    public static final int BP_STATES_H_VCI_NOTOPEN = 0x6F;
    public static final int BP_STATES_H_VCI_FAIL = 0x5F;




    //  index : COM_TYPE
    //  -------------------------------------------------------------
    public static final int COM_TYPE_WRITE = 0x10;
    /**
     * Each response code is its request code plus 2: WRITE 0x10 gives 0x12, and DUMP 0x40 gives
     * 0x42.
     */
    public static final int COM_TYPE_RES_WRITE = 0x12;

    public static final int COM_TYPE_DUMP = 0x40;
    public static final int COM_TYPE_RES_DUMP = 0x42;



    //  FM index
    //  -------------------------------------------------------------
    public static final int INDEX_CMD_VER = 1;
    public static final int INDEX_CMD_MOD = 2;
    public static final int INDEX_CMD_SET = 27;
    public static final int INDEX_CMD_BCP = 65;

    public static final int INDEX_DBG_Nor = 1;
    public static final int INDEX_DBG_FLOAT = 2;
    public static final int INDEX_DBG_BIN = 4;
    public static final int INDEX_DBG_PID = 5;
    public static final int INDEX_DBG_DPF = 6;
    public static final int INDEX_DBG_FWUP = 15;

    /**
     * The flags are not declared in numeric order (P = 1 comes after Dis = 2), but every value
     * from 0 to 13 is used exactly once. The next free index is therefore 14.
     */
    public static final int DPF_DATA_FLAG_T = 0;                                    //  현재 DPF 온도
    public static final int DPF_DATA_FLAG_Dis = 2;                                  //  현재 DPF 차압
    public static final int DPF_DATA_FLAG_P = 1;                                    //  DPF 차압 ADC
    public static final int DPF_DATA_FLAG_StorageRate = 3;                          //  DPF 퇴적율
    public static final int DPF_DATA_FLAG_StorageSize = 4;                          //  CAN DPF 퇴적량
    public static final int DPF_DATA_FLAG_State = 5;                                //  CAN DPF 진단 상태
    public static final int DPF_DATA_FLAG_Fuel = 6;                                 //  SmartTank 현재 연료양
    public static final int DPF_DATA_FLAG_RcEndOK = 7;                              //  CAN DPF 진단 종료 상태
    public static final int DPF_DATA_FLAG_RcEnd = 8;                                    //  DPF 진단 종료 상태
    public static final int DPF_DATA_FLAG_RcStp = 9;                                    //  DPF 진단 진행 상태
    public static final int DPF_DATA_FLAG_RcNEr = 10;                                    //  DPF 진단 진행 오류
    public static final int DPF_DATA_FLAG_SetT = 11;                                    //  DPF 진단 수행 시간
    public static final int DPF_DATA_FLAG_12 = 12;
    public static final int DPF_DATA_FLAG_13 = 13;

    /**
     * Acknowledgement codes follow their request code. The ACK is the request plus 1 and the NAK
     * is the request plus 2: WRITE 0x20 has 0x21 and 0x22, VERIFY 0x30 has 0x31 and 0x32, ERASE
     * 0x10 has 0x11, and RESET 0x40 has 0x41.
     */
    public static final int INDEX_FWUP_ACK                 = 0x1;
    public static final int INDEX_FWUP_NAK                 = 0x2;
    public static final int INDEX_FWUP_WRITE               = 0x20;
    public static final int INDEX_FWUP_WRITE_ACK           = 0x21;
    public static final int INDEX_FWUP_WRITE_NAK           = 0x22;
    /**
     * INDEX_FWUP_END has the same value, 0x31, as INDEX_FWUP_VERIFY_ACK, so one switch cannot list
     * both and a received 0x31 matches either name.
     */
    public static final int INDEX_FWUP_END                 = 0x31;
    public static final int INDEX_FWUP_VERIFY              = 0x30;
    public static final int INDEX_FWUP_VERIFY_ACK          = 0x31;
    public static final int INDEX_FWUP_VERIFY_NAK          = 0x32;
    public static final int INDEX_FWUP_ERASE               = 0x10;
    public static final int INDEX_FWUP_ERASE_ACK           = 0x11;
    public static final int INDEX_FWUP_RESET               = 0x40;
    public static final int INDEX_FWUP_RESET_ACK           = 0x41;
    public static final int INDEX_FWUP_RUN                 = 0x7f;
    /**
     * RUN_ACK is the same value, 0x7f, as RUN itself.
     */
    public static final int INDEX_FWUP_RUN_ACK             = 0x7f;
    public static final int INDEX_FWUP_DBG                 = 0x0f;

    /**
     * Several broadcast codes are their request code plus 3: WRITE 0x20 gives 0x23, VERIFY 0x30
     * gives 0x33, and ERASE 0x10 gives ERASE_COMPLET 0x13.
     */
    public static final int INDEX_FWUP_BROADCAST_START     = 0x0;
    public static final int INDEX_FWUP_BROADCAST_NORMAL    = 0x3;
    public static final int INDEX_FWUP_BROADCAST_WRITE     = 0x23;
    public static final int INDEX_FWUP_BROADCAST_COMPLETE  = 0x34;
    public static final int INDEX_FWUP_BROADCAST_VERIFY    = 0x33;
    public static final int INDEX_FWUP_BROADCAST_FILENOTFOUND    = 0x35;
    public static final int INDEX_FWUP_BROADCAST_MODECHANGEFAIL    = 0x36;
    public static final int INDEX_FWUP_BROADCAST_ERASE_COMPLET    = 0x13;

    public static final int INDEX_VCI_STATE_REBOOT = 0x00;
    public static final int INDEX_VCI_STATE_REQ = 0x10;
    public static final int INDEX_VCI_STATE_READY = 0x11;
    /**
     * NO_VCI_MODE has the same value, 0x10, as INDEX_VCI_STATE_REQ, so these two cannot be told
     * apart by value.
     */
    public static final int INDEX_VCI_STATE_NO_VCI_MODE = 0x10;
    public static final int INDEX_VCI_STATE_DOWNLOAD = 0x12;
    public static final int INDEX_VCI_STATE_OPEN = 0x13;
    public static final int INDEX_VCI_STATE_ENCODE_ERROR = 0x14;
    public static final int INDEX_VCI_STATE_DB_FAULT = 0x15;
    public static final int INDEX_VCI_STATE_OPEN_NON = 0x16;
    public static final int INDEX_VCI_STATE_OPEN_ERROR = 0x18;
    public static final int INDEX_VCI_STATE_OPEN_OK = 0x19;

    public static final int INDEX_VCI_STATE_WRITE_FAIL = 0x30;

    /**
     * The VCI download codes are the consecutive values 1 to 4.
     */
    public static final int INDEX_VCI_DOWNLOAD_START = 0x01;
    public static final int INDEX_VCI_DOWNLOAD_CONTINUOUS = 0x02;
    public static final int INDEX_VCI_DOWNLOAD_END = 0x03;
    public static final int INDEX_VCI_OPEN_CHECK = 0x04;


    //  index : ERROR
    //  -------------------------------------------------------------
    public static final int ERR_NOTASSIGN               = 5;
    /**
     * These error codes belong to the same single number range as the ERR_ block below and fill
     * its gaps at 5, 11 and 23.
     */
    public static final int ERR_NOTASSIGNOUTPUT         = 23;

    public static final int ERR_ALREADYASSIGN              = 11;

    //----------------------------

    public static final int ERR_SUCCESS                    = 0;          //  정상적으로 수행
    /**
     * The error codes are declared out of numeric order. Together with the three above, they cover
     * 0 to 23, 26 to 30 and 33 to 36. No constant here uses 24, 25, 31 or 32, so choose one of
     * those or a value above 36 to keep a new code unique.
     */
    public static final int ERR_INITIALIZE                 = 1;          //  이전에 초기화 된 상태, 현재 여러개의 DLL일 수없음.
    public static final int ERR_REGISTERED                 = 2;          //  다른 아답타가 연결되어 있는 상태
    public static final int ERR_CREATETHREAD               = 3;          //  thread creation error

    public static final int ERR_NOTVALID                   = 4;          //  라이브러리 무효 혹은 생성시부터 정상적 수행이 안되는 상태.
    public static final int ERR_INACTIVE                   = 7;          //  라이브러리에 초기화가 불능이뉴 상태.
    public static final int ERR_TERMINATED                 = 6;
    public static final int ERR_WAITTIMEOUT                = 10;
    public static final int ERR_FILENOTFOUND               = 9;          //  log 파일 open error....

    public static final int ERR_INVALIDPATH                = 8;
    public static final int ERR_FILENOTEXIST               = 15;
    public static final int ERR_INVALIDHANDLE              = 14;
    public static final int ERR_NOTOPEN                    = 13;

    public static final int ERR_INVALIDOPTION              = 12;
    public static final int ERR_INVALIDTYPE                = 17;
    public static final int ERR_BUFFEROVERFLOW             = 16;
    public static final int ERR_EMPTYDATA                  = 18;
    public static final int ERR_INVALIDFILENAME            = 19;


    public static final int ERR_INVALIDARGUMENT            = 20;
    public static final int ERR_SETMODEFAIL                = 21;
    public static final int ERR_OPENFILEFAIL               = 22;

    public static final int ERR_INVALIDCOMMAND             = 26;
    public static final int ERR_OUTPUTHANDLE               = 27;
    public static final int ERR_INVALIDDATA                = 28;

    public static final int ERR_NORECEIVEDDATA             = 29;
    public static final int ERR_NOTCOMINGDATA              = 30;

    public static final int ERR_EMPTYVEHICLEDB             = 33;
    public static final int ERR_WRITEPERMISSION            = 34;
    public static final int ERR_EMPTYVEHICLEINFO           = 35;
    public static final int ERR_EMPTYENVIRONMTVAR          = 36;


    //  index : INIT STATE
    //  -------------------------------------------------------------
    public static final int LIBSTAT_NONE            = 0x000;
    /**
     * INIT, RUN, PENDING and ABORT are the separate bits 0x100, 0x200, 0x400 and 0x800. TERMINATE
     * (0xF00) is all four bits combined, so a mask test such as (s & LIBSTAT_ABORT) != 0 is also
     * true for TERMINATE.
     */
    public static final int LIBSTAT_INIT            = 0x100;
    public static final int LIBSTAT_RUN             = 0x200;
    public static final int LIBSTAT_ABORT           = 0x800;
    public static final int LIBSTAT_PENDING         = 0x400;

    public static final int LIBSTAT_TERMINATE       = 0xF00;


    //  COMM thread
    public static final int INDPSTAT_NONE           = 0x00;
    /**
     * The communication thread states are 0x00, 0x10, 0x20 and 0x80, with FAIL at 0xF0 and
     * NOTHREAD at 0xF1.
     */
    public static final int INDPSTAT_INIT           = 0x10;
    public static final int INDPSTAT_ACTIVE         = 0x20;
    public static final int INDPSTAT_TERMINATED     = 0x80;
    /**
     * FAIL and NOTHREAD have the same values as OUTPUTSTAT_FAIL and OUTPUTSTAT_NOTHREAD, which
     * lets a caller compare either thread status against one pair of codes.
     */
    public static final int INDPSTAT_FAIL           = 0xF0;

    public static final int INDPSTAT_NOTHREAD       = 0xF1;

    //  Data output Thread
    public static final int OUTPUTSTAT_NONE         = 0x00;
    /**
     * These values do not rise in declaration order: ACTIVE (0x20) is below INIT (0x21), and
     * TERMINATED (0x10) is the smallest nonzero value. Compare them by equality, not with < or >.
     */
    public static final int OUTPUTSTAT_INIT         = 0x21;
    public static final int OUTPUTSTAT_READY        = 0x22;
    public static final int OUTPUTSTAT_ACTIVE       = 0x20;
    public static final int OUTPUTSTAT_ACKWAIT      = 0x24;
    public static final int OUTPUTSTAT_PENDING      = 0x23;
    public static final int OUTPUTSTAT_TERMINATED   = 0x10;
    public static final int OUTPUTSTAT_FAIL         = 0xF0;

    public static final int OUTPUTSTAT_NOTHREAD     = 0xF1;


    //  OBD UPDATE THREAD
    public static final int UPDATEOBDSTAT_NONE      = 0x00;
    /**
     * The update and setup thread states both use 0x00 to 0x05 as plain ints, so passing one set
     * where the other is meant still compiles and matches by value.
     */
    public static final int UPDATEOBDSTAT_INIT      = 0x01;
    public static final int UPDATEOBDSTAT_ACTIVE    = 0x02;
    public static final int UPDATEOBDSTAT_PENDING   = 0x03;
    public static final int UPDATEOBDSTAT_ABORT     = 0x04;
    public static final int UPDATEOBDSTAT_TERMINATE = 0x05;


    //  OBD SETUP THREAD
    public static final int SETUPOBDSTAT_NONE       = 0x00;
    public static final int SETUPOBDSTAT_INIT       = 0x01;
    public static final int SETUPOBDSTAT_PROGRESS   = 0x02;
    public static final int SETUPOBDSTAT_PENDING    = 0x03;
    public static final int SETUPOBDSTAT_ABORT      = 0x04;
    public static final int SETUPOBDSTAT_TERMINATE  = 0x05;

    public static final int SETUPOBDERR_NONE        = 0x00;
    /**
     * The setup error codes (0x10 to 0x15) lie above the setup state range (0 to 5), so apart from
     * NONE (0) an error code never equals a state code.
     */
    public static final int SETUPOBDERR_FAIL        = 0x10;
    public static final int SETUPOBDERR_NOFILE      = 0x11;
    public static final int SETUPOBDERR_NOPATH      = 0x12;
    public static final int SETUPOBDERR_FILENOTOPEN = 0x13;

    public static final int SETUPOBDERR_NOTSETMODE  = 0x14;
    public static final int SETUPOBDERR_ACKOBD      = 0x15;


    /**
     * A fixed vehicle state with its raw int code, 0x00 to 0x22 for real states and 0xFF for
     * INVALID.
     */
    public enum VEHICLESTATE
    {
        VEHICELSTAT_NONE(0x00),
        VEHICLESTAT_RUN(0x10),
        VEHICLESTAT_STOP(0x20),
        VEHICLESTAT_IDLE(0x21),
        VEHICLESTAT_ISG(0x22),
        VEHICLESTAT_INVALID(0xFF);


        /**
         * The raw code passed to the constructor, which toInt returns unchanged.
         */
        protected final int mValue;

        VEHICLESTATE(int value)
        {
            this.mValue = value;
        }


        public int toInt()
        {
            return mValue;
        }


        /**
         * A switch maps the five known codes to their constants. For example, fromInt(0x21)
         * returns VEHICLESTAT_IDLE. Any other int, such as 0x30 or a negative number, falls to
         * default, so the result is never null.
         */
        public static VEHICLESTATE fromInt(int value)
        {
            switch (value)
            {
                case 0x00:
                    return VEHICELSTAT_NONE;

                case 0x10:
                    return VEHICLESTAT_RUN;

                case 0x20:
                    return VEHICLESTAT_STOP;

                case 0x21:
                    return VEHICLESTAT_IDLE;

                case 0x22:
                    return VEHICLESTAT_ISG;

                // 0xFF also lands here, so fromInt(VEHICLESTAT_INVALID.toInt()) gives INVALID
                // back. toInt followed by fromInt therefore returns the same constant for all six
                // values.
                default:
                    return VEHICLESTAT_INVALID;

            }
        }
    }





    /**
     * Lists the output callback kinds. The constants carry no explicit codes, so each one's value
     * is its ordinal().
     */
    public enum OUTPUTCALLBACK_CASE
    {
        OCALL_DATA_SEND,
        OCALL_EVENT_IGNITON_ONOFF,
        OCALL_DATA_VALUE,
        /**
         * OCALL_MAX has ordinal 3, which equals the number of constants declared before it. Adding
         * a constant anywhere before it keeps that count equal to its ordinal.
         */
        OCALL_MAX
    }




    //  BCM                                                                                                                 //
    //  -------------------------------------------------------------------------------------------------------------------------------//
    public final static int BP_IGNITION_OFF = 0;
    /**
     * The ignition codes are 0 for off and 1 for on.
     */
    public final static int BP_IGNITION_ON = 1;



    //
    //  Data Exchange between UART and Obd
    //


    public static final short UART_STX      = (short)0xAA55;
    /**
     * As shorts, 0xAA55 and 0xAA66 are negative (-21931 and -21914). A two-byte value read into an
     * int must be compared as (short) v, or against UART_STX & 0xFFFF. Both markers share the high
     * byte 0xAA.
     */
    public static final short UART_ETX      = (short)0xAA66;


    /**
     * The string includes the leading dot, so it can be passed straight to endsWith or appended to
     * a base name without adding another dot.
     */
    public static final String FBPFILE_EXTENSIONM = ".fbp";                 //  Obd update File , ota file Extension


    //  -------------------------------------------------------------------------------------------------------------------------------//

    public static final int OBDFW_BINARY_SECTION_MIN_SIZE = 22;             //  min:020E, max:0...FF
    /**
     * 1760 is four times OBDFW_BINARY_SECTION_MAX_SIZE_BT (440), and 22 is the smallest section
     * size.
     */
    public static final int OBDFW_BINARY_SECTION_MAX_SIZE = 1760;
    public static final int OBDFW_BINARY_SECTION_MAX_SIZE_BT = 440;         //  11 * 40 = 440


    /**
     * 512 is eight times DUMPOBD_PAGE_SIZE (64).
     */
    public static final int DUMPOBD_PAGE_LENGTH     = 512;
    public static final int DUMPOBD_PAGE_SIZE       = 64;
    public static final int VCI_COM_DATA_SIZE               = 56;


    /**
     * The five mode values (50, 40, 30, 4, 0) are all different, so each can be matched on its
     * own.
     */
    public static final int OBDMODE_IGN_OFF         = 50;
    public static final int OBDMOD_POWEROFF         = 40;
    public static final int OBDMOD_FAULTDIAG        = 30;
    public static final int OBDMOD_UPDATENUC        = 4;
    public static final int OBDMOD_ACTIVE           = 0;


    public static final int REPLY_WAITTIME               = 5;            // second


    public static final int OBD_STATE_NON = 0;
    /**
     * The ignition states are the single bits 0x10 and 0x20, with 0 meaning neither.
     */
    public static final int OBD_STATE_IGNITION_ON = 16;
    public static final int OBD_STATE_IGNITION_OFF = 32;


    //OBD QR STATUS

    public static final int QR_NOPROCESS                  = -1;    // 프로세스 실행 하지 않은 상태
    /**
     * Every QR status is zero or negative. Only QR_NEEDLINE is 0, and no constant here uses -4 or
     * -10.
     */
    public static final int QR_NEEDLINE                   =  0;    // 원하는 QR코드가 존재하지 않음(원하는 QR코드 위치로 변경시 QR으로 돌아옴)
    public static final int QR_NOTCALIBRATION             = -2;    // 보정값 0 (보정이 필요)
    public static final int QR_FAULTCONNECTION            = -3;    // 장치 연결오류
    public static final int QR_CALCULATION                = -6;    // 보정값이 존재하고 보정값 계산 포함한 QR값이 아직 5초가 지나지 않은 상태

    //Calibration state
    public static final int QR_CALIBRATION_STEP1          =  -11;  // 보정시작, 첫번째 QR코드를 정상적으로 찾아감.
    /**
     * Calibration step n is coded as -10 - n, so STEP1 is -11 and STEP4 is -14. The codes fall as
     * the step number rises.
     */
    public static final int QR_CALIBRATION_STEP2          =  -12;    // 두번째 QR코드를 정상적으로 찾아감.
    public static final int QR_CALIBRATION_STEP3          =  -13;    // 세번째 QR코드를 정상적으로 찾아감.
    public static final int QR_CALIBRATION_STEP4          =  -14;   // 네번째 QR코드를 정상적으로 찾아감.


    public static final int QR_RECOGNITION1               = -5; // QA_CHECKING1 (최초 찾았을때 또는 미스가 난 상황)
    public static final int QR_RECOGNITION2               = -9;


    public static final int QR_TOPOVER                    = -7;
    public static final int QR_DISCONNECTION              = -8;
    public static final int QR_NOTSUPPORT                 = -20;
}
