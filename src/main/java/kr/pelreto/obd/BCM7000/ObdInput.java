/*
 * Keeps a short history of decoded OBD group records and derives speed and injection rate from
 * each pair of consecutive records. Add(byte[]) reads the first packet byte as an index and uses
 * it to pick the D1, D3 or D5 decoder. The decoded values are copied into a new INPUT_GROUP_DATA,
 * and only then is the record appended through Add(INPUT_GROUP_DATA). Because of that order,
 * Tail() called inside setData still returns the previous record. Every list access locks on the
 * list itself, and the debug strings are overwritten by each D1 or D3 record.
 */
package kr.pelreto.obd.BCM7000;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.LinkedList;
import java.util.NoSuchElementException;

import kr.pelreto.obd.BCM7000.ObdCommonStructures.BP_A2000_INDEX;
import kr.pelreto.obd.BCM7000.ObdCommonStructures.GROUP_HEADER;
import kr.pelreto.obd.BCM7000.ObdDataStructures.GROUP_OBD_D1;
import kr.pelreto.obd.BCM7000.ObdDataStructures.GROUP_OBD_D3;
import kr.pelreto.obd.BCM7000.ObdDataStructures.GROUP_OBD_D5;

////////////////////////////////////////////////////////////////////////////////////////////////////

//////////////////////////////////////////////////////////////////////////////////////////////////// ObdInput

public class ObdInput
{
    /**
     * Add(INPUT_GROUP_DATA) drops the oldest entry once the list holds this many, so appending an
     * eleventh record evicts the first.
     */
    private static int MAX_INPUT_LENGTH = 10;

    //---------------------------------------- Callback to main application
    private OutputCallbackListener m_pCallback;

    public byte nWriteCnt;

    private String strDebugG1 = "-----";
    private String strDebugG3 = "-----";
    
    public String strDebugG4 = "-----";

    //---------------------------------------- Data structures
    //---------------------------- OBD Version ---------------------
    public ObdDataStructures.CMD_VER ObdFwVer = new ObdDataStructures.CMD_VER();

    //---------------------------- OBD Model ---------------------
    public ObdDataStructures.CMD_MOD mod = new ObdDataStructures.CMD_MOD();
    //---------------------------- CMD for BID ---------------------
    public CtlBID.CMD_BID cmd_bid = new CtlBID.CMD_BID();

    //---------------------------- Input group data ---------------------
    private LinkedList<INPUT_GROUP_DATA> m_LinkedList = new LinkedList<INPUT_GROUP_DATA>();
    
    public ObdDataStructures.GROUP_DATA_ELSE data_else = new ObdDataStructures.GROUP_DATA_ELSE();
    public ObdDataStructures.SAFE_DRIVE_DATA safe_drive_data = new ObdDataStructures.SAFE_DRIVE_DATA();

    public ObdDataStructures.VEHICLE_CAN_DATA mVehicleData = new ObdDataStructures.VEHICLE_CAN_DATA();

	//---------------------------- Not set / not supported constants ---------------------------
    public static final String NOTSET_CONSTANT_STRING = null;
    /**
     * NOTSET_CONSTANT_STRING is null, so a string compared against it needs a null check rather
     * than equals.
     */
    public static final int NOTSET_CONSTANT_INT = -9999;
    public static final float NOTSET_CONSTANT_FLOAT = -9999;
    public static final String NOTSUPPORTED_CONSTANT_STRING = "NotSupported";
    public static final int NOTSUPPORTED_CONSTANT_INT = -99999999;
    public static final float NOTSUPPORTED_CONSTANT_FLOAT = -100000000;

    /**
     * Inner (non-static) class, so each record is tied to an ObdInput and its D1/D3 setters read
     * that instance's list through Tail(); Rfi, vs and run_time start at -1, which
     * getCurrentVelocity reads as "no value" through its vs >= 0 test.
     */
    public class INPUT_GROUP_DATA {
        //---------------------------- Input group data ---------------------
        public static final int BYTESIZE = 3;    //---------------------------- Group header ---------------------
        public BP_A2000_INDEX index = new BP_A2000_INDEX();
        public GROUP_HEADER header = new GROUP_HEADER();
        
        public float Rfi = -1;
        public float vs = -1;
        public float distance;
        public float run_time = -1;
        public float Qn;
        public float FuelResidue;
        public short RPM;
        public float BatteryVoltage;
        public float CWT;
        public int FulFullCount;//주행주기

        /**
         * Needs at least three bytes: the first fills the index, the next two fill the header;
         * byte order does not matter for these single-byte reads.
         */
        public boolean setData(byte[] pData) {
            if (pData == null || pData.length < INPUT_GROUP_DATA.BYTESIZE) return false;

            ByteBuffer buffer = ByteBuffer.wrap(pData);
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            index.setData(buffer.get());
            header.setData(buffer.get(), buffer.get());

            return true;
        }

        /**
         * Copies the field values rather than keeping the passed objects, so the source group can
         * be reused or discarded.
         */
        public boolean setData(BP_A2000_INDEX pIndex, GROUP_HEADER pHeader) {
            if (pIndex == null || pHeader == null) return false;

            index.sender = pIndex.sender;
            index.index = pIndex.index;

            header.state_H = pHeader.state_H;
            header.state_L = pHeader.state_L;

            return true;
        }

        /**
         * Scales raw D1 fields: Qr/10 gives FuelResidue, V/5 gives volts (V=62 gives 12.4), and
         * |K|-100 gives CWT (K=190 gives 90).
         */
        public boolean setData(GROUP_OBD_D1 group_OBD_D1) {
            if (group_OBD_D1 == null) return false;

            setData(group_OBD_D1.index, group_OBD_D1.header);

            run_time = group_OBD_D1.T;
            distance = group_OBD_D1.D;
            Qn = group_OBD_D1.Qn;
            FuelResidue = group_OBD_D1.Qr/10f;
            RPM = group_OBD_D1.RPM;

            BatteryVoltage = ((float)group_OBD_D1.V) / 5.0f;

            CWT = Math.abs(group_OBD_D1.K) - 100f;

            FulFullCount = group_OBD_D1.FulFullCount;
            
            // get Rfi
            INPUT_GROUP_DATA prev_data = null;
            // Must run before this record is appended, so Tail() is still the previous record.
            prev_data = Tail();
            // Rates are derived only when the previous record exists and is not D5, and only when
            // more than 0.01 time units have passed; otherwise vs and Rfi stay -1. Example:
            // distance 1000 to 1010 with run_time 5 to 7 gives vs = 10/2*3.6 = 18.
            if(prev_data != null && prev_data.index.index != GROUP_OBD_D5.index_index) {
                float fDT = (run_time - prev_data.run_time);
                if(fDT>0.01) {
                    float fDeltaD = distance - prev_data.distance;
                    float fDeltaQn = Qn - prev_data.Qn;

                    vs  = fDeltaD / fDT * 3.6f;//속도
                    Rfi = fDeltaQn / fDT;//분사율
                }
            }

            String str1, str2, str3, str4;
            // Low nibble of exc1: 1 maps to AccON, 0 to AccOFF, any other value to AccXX.
            switch ( (group_OBD_D1.exc1&0x0F)) {
            case 1: str1 = "AccON"; break;
            case 0: str1 = "AccOFF"; break;
            default: str1 = "AccXX"; break;
            }
            
            // Raw values below 1 print as XX; otherwise the low byte minus one is printed, so a
            // raw 51 prints 50.
            if ( (group_OBD_D1.BatChargerRate) < 1 )    str2 = "XX";
            else   str2 = String.format("%d", (group_OBD_D1.BatChargerRate & 0x00FF)-1);
            
            if ( (group_OBD_D1.BatRemainingLife) < 1 )    str3 = "XX";
            else   str3 = String.format("%d", (group_OBD_D1.BatRemainingLife & 0x00FF)-1);

            if ( (group_OBD_D1.AccPos) < 1 )    str4 = "XX";
            else   str4 = String.format("%d", (group_OBD_D1.AccPos&0x00FF) -1);
                
            strDebugG1 = String.format("%s,분사율[ml/s]: %.2f, Bat충전률: %s,Bat잔여수명: %s,악셀: %s"
                    , str1, Rfi, str2, str3, str4);

            return true;
        }

        /**
         * D3 carries speed directly (vs/100), so only Rfi is derived from the previous record;
         * FuelRemain and BV are divided by 10, and ECT is copied unchanged into CWT.
         */
        public boolean setData(GROUP_OBD_D3 group_OBD_D3) {
            if (group_OBD_D3 == null) return false;

            setData(group_OBD_D3.index, group_OBD_D3.header);

            run_time = group_OBD_D3.run_time;
            distance = group_OBD_D3.distance;
            Qn = group_OBD_D3.fuel;
            FuelResidue = group_OBD_D3.FuelRemain/10f;
            RPM = group_OBD_D3.RPM;

            BatteryVoltage = ((float)group_OBD_D3.BV)/10f;

            CWT = group_OBD_D3.ECT;

            vs = group_OBD_D3.vs / 100f;
            FulFullCount = group_OBD_D3.runCount;

            // get Rfi
            INPUT_GROUP_DATA prev_data = null;
            prev_data = Tail();
            // Same rule as D1: no rate is derived after a D5 record or when less than 0.01 time
            // units have passed.
            if(prev_data != null && prev_data.index.index != GROUP_OBD_D5.index_index) {
                float fDT = (run_time - prev_data.run_time);
                if(fDT>0.01) {
                    float fDeltaQn = Qn - prev_data.Qn;

                    Rfi = fDeltaQn / fDT;
                }
            }
            String str;
            switch ( (group_OBD_D3.reserved4&0x0F)) {
            case 1: str = "AccON"; break;
            case 0: str = "AccOFF"; break;
            default: str = "AccXX"; break;
            }
            strDebugG3 = String.format("%s\t분사율[ml/s]: %.2f,누적주유량: %.1f, 누적인출량: %.1f,누적사용량: %.1f, 누적거리: %.1f"
                    , str, Rfi, group_OBD_D3.AccInputFuel
                    , group_OBD_D3.AccOutFuel, group_OBD_D3.AccFuel, group_OBD_D3.AccTotalDistance);

            return true;
        }

        /**
         * Sets only index and header, so run_time, vs and Rfi stay -1; a D1 or D3 record that
         * follows a D5 also derives no rates.
         */
        public boolean setData(GROUP_OBD_D5 group_OBD_D5) {
            if (group_OBD_D5 == null) return false;

            setData(group_OBD_D5.index, group_OBD_D5.header);

            return true;
        }
    }

    //---------------------------------------- Constructor
    public ObdInput() {
        Collections.synchronizedList(m_LinkedList);
    }


    /**
     * Each line shows dashes until the first D1 or D3 record has been decoded.
     */
    public String getDebug() {
        String strInputDebug = strDebugG1+"\n"+strDebugG3;

        return strInputDebug;
    }

    /**
     * Returns the latest record's vs when it is non-negative, else the preceding record's vs when
     * that is non-negative, else 0; after a D5 record, for example, the speed comes from the
     * record before it.
     */
    public float getCurrentVelocity() {
        float fCurrentVelocity = 0.0f;

        INPUT_GROUP_DATA data_ = Tail();
        if(data_!=null) {
            if(data_.vs >= 0) {
                fCurrentVelocity = data_.vs;
            } else {
                INPUT_GROUP_DATA prev_data_ = getPrevData(data_);
                if(prev_data_!=null &&
                   prev_data_.vs >= 0) {
                    fCurrentVelocity = prev_data_.vs;
                }
            }
        }

        return fCurrentVelocity;
    }
    
    //---------------------------------------- INPUT_GROUP_DATA Add with set data
    public INPUT_GROUP_DATA Add(byte[] obd_packet) {
        INPUT_GROUP_DATA ret = null;

        if(obd_packet==null) 
            return ret;

        BP_A2000_INDEX index = new BP_A2000_INDEX();
        index.setData(obd_packet[0]);
        if (index.index == GROUP_OBD_D1.index_index) {
            GROUP_OBD_D1 obd_d1 = new GROUP_OBD_D1();
            if (!obd_d1.setData(obd_packet)) return null;

            ret = new INPUT_GROUP_DATA();
            ret.setData(obd_d1);

            ret = Add(ret);
        } else if (index.index == GROUP_OBD_D3.index_index) {
            GROUP_OBD_D3 obd_d3 = new GROUP_OBD_D3();
            if (!obd_d3.setData(obd_packet)) return null;

            ret = new INPUT_GROUP_DATA();
            ret.setData(obd_d3);

            ret = Add(ret);
        } else if (index.index == GROUP_OBD_D5.index_index) {
            GROUP_OBD_D5 obd_d5 = new GROUP_OBD_D5();
            if (!obd_d5.setData(obd_packet)) return null;

            ret = new INPUT_GROUP_DATA();
            ret.setData(obd_d5);

            ret = Add(ret);
        }

        return ret;
    }

    //---------------------------------------- INPUT_GROUP_DATA Add with direct data
    public INPUT_GROUP_DATA Add(INPUT_GROUP_DATA data) {
        synchronized(m_LinkedList) {
            if(m_LinkedList.size() >= MAX_INPUT_LENGTH) {
                m_LinkedList.removeFirst();
            }

            m_LinkedList.add(data);
        }

        return data;
    }

    //---------------------------------------- INPUT_GROUP_DATA Head
	public INPUT_GROUP_DATA Head() {
        // The emptiness check and getFirst run under one lock, so no other thread can empty the
        // list between them.
        synchronized(m_LinkedList) {
            if (m_LinkedList.isEmpty())
                return null;

            INPUT_GROUP_DATA returnData = null;
            try {
                returnData = m_LinkedList.getFirst();
            } catch (NoSuchElementException ex) {
                ex.printStackTrace();
            }

            return returnData;
        }
    }

    //---------------------------------------- INPUT_GROUP_DATA Tail
	public INPUT_GROUP_DATA Tail() {
        // Returns the newest record, or null when the list is empty.
        synchronized(m_LinkedList) {
            if (m_LinkedList.isEmpty())
                return null;

            INPUT_GROUP_DATA returnData = null;
            try {
                returnData = m_LinkedList.getLast();
            } catch (NoSuchElementException ex) {
                ex.printStackTrace();
            }

            return returnData;
        }
    }

    //---------------------------------------- INPUT_GROUP_DATA get PrevData
    public INPUT_GROUP_DATA getPrevData(INPUT_GROUP_DATA data) {
        if(data==null)
            return null;

        synchronized(m_LinkedList) {
            int nIndex = m_LinkedList.indexOf(data);
            if (nIndex < 1)
                return null;

            return m_LinkedList.get(nIndex-1);
        }
    }

    //---------------------------------------- INPUT_GROUP_DATA get
    public INPUT_GROUP_DATA get(int nIndex) {
        synchronized (m_LinkedList) {
            if (nIndex >= m_LinkedList.size())
                return null;

            return m_LinkedList.get(nIndex);
        }
    }

    //---------------------------------------- Remove operation
    public void clear() {
        synchronized(m_LinkedList) {
            m_LinkedList.clear();
        }
    }

    /**
     * LinkedList.removeFirst throws NoSuchElementException when the list is empty.
     */
    public void removeFirst() {
        synchronized(m_LinkedList) {
            m_LinkedList.removeFirst();
        }
    }

    /**
     * Returns true only if a matching record was found and removed.
     */
    public boolean remove(INPUT_GROUP_DATA data) {
        if (data==null) return false;

        synchronized(m_LinkedList) {
            return m_LinkedList.remove(data);
        }
    }

    //---------------------------------------- Collection information
	public int count() {
        synchronized(m_LinkedList) {
            return m_LinkedList.size();
        }
    }

    //---------------------------------------- Set callback
    public void SetCallback(OutputCallbackListener callback) {
        // Replaces any listener set earlier.
        m_pCallback = callback;
    }

    //---------------------------------------- Constants

    private static final String TAG = "ObdInput";
}
