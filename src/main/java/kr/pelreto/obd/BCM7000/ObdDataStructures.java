/*
 * Decodes fixed-layout little-endian binary packets from an OBD device into public fields, and
 * builds a few outgoing command frames the same way. Each parser wraps the input in a ByteBuffer
 * and checks a minimum length first. It then reads fields strictly in wire order, with
 * BP_A2000_INDEX taking the first byte and GROUP_HEADER usually the next two. Some classes also
 * derive display values: VEHICLE_CAN_DATA keeps a debug line, SAFE_DRIVE_DATA unpacks packed
 * 10-bit counters into weighted scores, and DPF_DATA exposes each float only when its bit in a
 * presence flag is set. GROUP_DATA_ELSE holds the odometer and trip values taken from a parsed D4
 * group.
 */
package kr.pelreto.obd.BCM7000;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import kr.pelreto.obd.BCM7000.ObdCommonStructures.BP_A2000_INDEX;
import kr.pelreto.obd.BCM7000.ObdCommonStructures.GROUP_HEADER;

public class ObdDataStructures{
	private final static String TAG = "ObdDataStructures";

	/**
	 * Loose holder of parameter values of several primitive types; newByteArray replaces byteArray
	 * with a new zero-filled array of the given length, dropping any earlier contents.
	 */
	public static class LIBPARAM
	{
		int intValue;
		float floatValue;
		byte c;
		short shortValue;
		boolean boolValue;
		byte byteArray[];
		byte nRepeatCnt,nCycleOnT,nCycleOffT;
		short sBcpID;
		
		public void newByteArray(int nCount)
		{
			byteArray = new byte[nCount];
		}
	}
	/**
	 * Group identifiers that the index_index constants of the group classes copy when those
	 * classes initialize; these fields are not final, so reassigning one later does not change an
	 * index_index already set.
	 */
	public static byte DATA_GROUP_OBD = 0x01;
	public static byte DATA_GROUP_TERMINAL = 0x02;
	public static byte DATA_GROUP_OBD_D3 = 0x03;
	public static byte DATA_GROUP_OBD_D4 = 0x04;
	public static byte DATA_GROUP_OBD_D5 = 0x05;
	
	
	/**
	 * Version reply: a fixed eight-byte head, optionally followed by a car-code and fuel block,
	 * plus an encoder for the outgoing version request.
	 */
	public static class CMD_VER {
		public static final int BYTESIZE = 20;
		public BP_A2000_INDEX index; //index_index;
		public byte cmd_type; //1
		public byte[] ver;//FW Version
		public short  flag_ff77;
		public short  CarcodeVerH;//major
		public short  CarcodeVerL;//minor
		public byte[] Carcode;
		public byte  nWriteCntFromVer;
		public byte reserved;
		public byte[] HW_option;

		public byte fuel_type; // 1: 휘발유, 2: 경유, 3: LPG, 5: 전기
		public float fuelTankCapacity;

		/**
		 * Cast to short so it compares equal to flag_ff77 as read by getShort; on the wire this is
		 * the byte pair 0x77, 0xFF in little-endian order.
		 */
		private static final short FLAG_FF77 = (short)0XFF77;

		public CMD_VER()
		{
			index = new BP_A2000_INDEX();
			ver = new byte[4];
			HW_option = new byte[10];
			Carcode = new byte[7];

			fuel_type = 0;
			fuelTankCapacity = 0.0f;
			CarcodeVerH = 0;
			CarcodeVerL = 0;
		}
		
		/**
		 * Fields outside the optional block keep their previous values when the block is absent,
		 * so reusing one instance can mix data from two replies.
		 */
		public boolean setData(byte[] bytedata)
		{
			if(bytedata == null)return false;
			if(bytedata.length < BYTESIZE)return false;
			
			ByteBuffer bb = ByteBuffer.wrap(bytedata);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			
			index.setData(bb.get());
			cmd_type = bb.get();//1
			bb.get(ver);//2 3 4 5
			// Index, cmd_type, four version bytes and this flag make up the eight bytes every
			// reply must have.
			flag_ff77 = bb.getShort();
			
			// 0xFF77 이면 차종 코드 정보가 뒤따른다.
			if(flag_ff77 == FLAG_FF77 && bb.remaining() >= 2 + 2 + Carcode.length + 1 + 1 + 1 + 2)
			{
				CarcodeVerH = bb.getShort();//major
				CarcodeVerL = bb.getShort();//minor
				bb.get(Carcode);
				nWriteCntFromVer = bb.get();
				Log.d(TAG, "Ver:"+ver[0]+","+ver[1]+","+ver[2]+","+ver[3]+"("+CarcodeVerH+"."+CarcodeVerL+"_"+new String(Carcode)+")["+nWriteCntFromVer+"]");
				reserved = bb.get();
				fuel_type = bb.get(); // 1: 휘발유, 2: 경유, 3: LPG, 5: 전기
				// Raw capacity is in tenths, so 550 becomes 55.0; a fuel_type other than 1, 2, 3
				// or 5 leaves fuelTankCapacity at its earlier value.
				short tmpfuel = bb.getShort();
				if(fuel_type == 1)
				{
					fuelTankCapacity = tmpfuel/10.0f;
					String str = String.format(",G,%.1f[L]",fuelTankCapacity);
					Log.d(TAG, str);
				}
				else if(fuel_type == 2)
				{
					fuelTankCapacity = tmpfuel/10.0f;
					String str = String.format(",D,%.1f[L]",fuelTankCapacity);
					Log.d(TAG, str);
				}
				else if(fuel_type == 3)
				{
					fuelTankCapacity = tmpfuel/10.0f;
					String str = String.format(",L,%.1f[L]",fuelTankCapacity);
					Log.d(TAG, str);
				}
				else if(fuel_type == 5)
				{
					fuelTankCapacity = tmpfuel/10.0f;
					String str = String.format(",E,%.1f[KWh]",fuelTankCapacity);
					Log.d(TAG, str);
				}
			}
			
			return true;
		}
		
		/**
		 * Writes index, cmd_type, the four version bytes and the ten HW_option bytes into a
		 * 20-byte buffer; the car-code and fuel fields are not sent, and any unwritten tail stays
		 * zero.
		 */
		public byte[] getByteArrayData()
		{
			ByteBuffer bb = ByteBuffer.allocate(BYTESIZE);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			
			bb.put(index.getByteData());
			bb.put(cmd_type);//1
			bb.put(ver);//2 3 4 5
			bb.put(HW_option);//6 7 8 9 10 11 12 13 14 15
			
			return bb.array();
		}
	}

	/**
	 * Mode command: setData reads six bytes of a reply, while getByteArrayData chooses between a
	 * short frame and one carrying a timestamp.
	 */
	public static class CMD_MOD {
		public static final int BYTESIZE = 6;
		
		public BP_A2000_INDEX index; //index_index;
		public GROUP_HEADER   Group_header;
		public byte Fixed_55;
		public byte Log_State;
		public byte year;
		public byte month;
		public byte day;
		public byte hour;
		public byte min;
		public byte sec;
		public byte cmd_type;//1
		public byte mode;//2
		public byte dummy;
		

		public CMD_MOD()
		{
			Fixed_55 = (byte)0x55;
			index = new BP_A2000_INDEX();
			Group_header = new GROUP_HEADER();
		}
		
		/**
		 * Reads index, cmd_type, mode, dummy and two header bytes; Log_State and the time fields
		 * are not set here, so a parsed object re-encodes in the short form unless Log_State is
		 * set afterward.
		 */
		public boolean setData(byte[] bytedata)
		{
			if(bytedata == null)return false;
			if(bytedata.length < BYTESIZE)return false;
			
			ByteBuffer bb = ByteBuffer.wrap(bytedata);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			
			index.setData(bb.get());
			cmd_type = bb.get();//1
			mode = bb.get();//2
			dummy = bb.get();
			Group_header.setData(bb.get(), bb.get());
			
			return true;
		}
		
		public byte[] getByteArrayData()
		{
			ByteBuffer bb;
			// Log_State 0x10 replaces the single dummy byte with eight bytes (Fixed_55, Log_State
			// and six time fields), hence seven extra bytes of capacity.
			if(Log_State == (byte)0x10)
				bb = ByteBuffer.allocate(BYTESIZE + 7);// 시간 정보 포함
			else
				bb = ByteBuffer.allocate(BYTESIZE);
				
			bb.order(ByteOrder.LITTLE_ENDIAN);
			
			bb.put(index.getByteData());
			bb.put(cmd_type);//1
			bb.put(mode);//2
			
			if(Log_State == (byte)0x10)
			{
				bb.put(Fixed_55);//3
				bb.put(Log_State);//4
				bb.put(year);//5
				bb.put(month);//6
				bb.put(day);//7
				bb.put(hour);//8
				bb.put(min);//9
				bb.put(sec);//10
			}
			else
			{
				bb.put(dummy);
			}
			bb.put(Group_header.getByteArrayData());
			
			return bb.array();
		}
	}
	/**
	 * Only cmd_type 0x55 yields a frame: index, cmd_type and a zero int in a 16-byte buffer whose
	 * tail stays zero; any other cmd_type returns null, which callers must handle.
	 */
	public static class CMD_SET {
		public BP_A2000_INDEX index; //index_index;
		public byte cmd_type; //1
		
		public CMD_SET() {
			index = new BP_A2000_INDEX();
		}
		public byte[] getByteArrayData()
		{
			if(cmd_type == 0x55)
			{
				ByteBuffer bb = ByteBuffer.allocate(16);
				bb.order(ByteOrder.LITTLE_ENDIAN);
				
				bb.put(index.getByteData());
				bb.put(cmd_type);
				bb.putInt(0);
				
				return bb.array();
			}
			return null;
		}
	}
	/**
	 * D3 group; the reads below consume exactly 60 bytes: index 0, header 1-2, FR_State 3, floats
	 * from 4, shorts from 16, and runCount and reserved4 at 58 and 59.
	 */
	public static class GROUP_OBD_D3 {
		public static final int BYTESIZE = 60;
		public static final byte index_index = DATA_GROUP_OBD_D3;
		public BP_A2000_INDEX index; //index_index;
		public GROUP_HEADER   header;
		public byte FR_State;
		public float run_time;
		public float distance;
		public float idle_time;
		public short FuelRemain;
		public short RPM;
		public short ECT;
		public short BV;
		public short vs;
		public float AccInputFuel;
		public float AccOutFuel;
		public float AccFuel;
		public float AccTotalDistance;
		public short InitFuelRemain;
		public byte Brake;
		public byte Valid_Date;		//상위 3bits : d1 d3 mask, 하위 2 : d3 d4 mask
		public short UrgentAccelCount;
		public short UrgentDecelCount;
		public short slope;
		public short Altitude;
		public float fuel;
		public byte runCount;
		public byte reserved4;
		
		public GROUP_OBD_D3()
		{
			index = new BP_A2000_INDEX();
			header = new GROUP_HEADER();
		}
		
		/**
		 * Returns false without touching any field when the input is null or shorter than 60
		 * bytes; longer input is read only up to byte 60.
		 */
		public boolean setData(byte[] bytedata)
		{
			if(bytedata == null)return false;
			if(bytedata.length < BYTESIZE)return false;
			
			ByteBuffer bb = ByteBuffer.wrap(bytedata);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			
			index.setData(bb.get());
			header.setData(bb.get(), bb.get());
			FR_State = bb.get();
			run_time = bb.getFloat();
			distance = bb.getFloat();
			idle_time = bb.getFloat();
			FuelRemain = bb.getShort();
			RPM = bb.getShort();
			ECT = bb.getShort();
			BV = bb.getShort();
			vs = bb.getShort();
			AccInputFuel = bb.getFloat();
			AccOutFuel = bb.getFloat();
			AccFuel = bb.getFloat();
			AccTotalDistance = bb.getFloat();
			InitFuelRemain = bb.getShort();
			Brake = bb.get();
			Valid_Date = bb.get();
			UrgentAccelCount = bb.getShort();
			UrgentDecelCount = bb.getShort();
			slope = bb.getShort();
			Altitude = bb.getShort();
			fuel = bb.getFloat();
			runCount = bb.get();
			reserved4 = bb.get();
			
			return true;
		}
	}
	
	/**
	 * D4 group: index 0, reserved0 1, ODO 2, TripD 6, s16reserved 10 and 48 reserved bytes filling
	 * 12 to 59, 60 bytes in total.
	 */
	public static class GROUP_OBD_D4 {
		public static final int BYTESIZE = 60;
		public static final int index_index = DATA_GROUP_OBD_D4;
		BP_A2000_INDEX index;	//0
		byte reserved0;		//1
		float ODO;			//2
		float TripD;		//6
		short s16reserved;	//10
		byte[] reserved = new byte[48];
		
		public GROUP_OBD_D4()
		{
			index = new BP_A2000_INDEX();
		}

		public boolean setData(byte[] bytedata)
		{
			if(bytedata == null)return false;
			if(bytedata.length < BYTESIZE)return false;

			ByteBuffer bb = ByteBuffer.wrap(bytedata);
			bb.order(ByteOrder.LITTLE_ENDIAN);

			index.setData(bb.get());
			reserved0 = bb.get();
			ODO = bb.getFloat();
			TripD = bb.getFloat();
			s16reserved = bb.getShort();
			bb.get(reserved);
			
			return true;
		}
	}
	
	/**
	 * Values of the groups that do not go into the ObdInput history; the latest D4 odometer and trip.
	 */
	public static class GROUP_DATA_ELSE {
		public float ODO;
		public float TripD;

		/**
		 * Copies the two floats by value, so parsing new data into the same GROUP_OBD_D4 later
		 * does not change these fields.
		 */
		public void setData(GROUP_OBD_D4 d4) {
			ODO = d4.ODO;
			TripD = d4.TripD;
		}
	}

	/**
	 * D5 group: setData decodes only the index and the two header bytes; reserved4 is allocated
	 * here but not filled, and the rest of the 60 bytes is ignored.
	 */
	public static class GROUP_OBD_D5 {
		public static final int BYTESIZE = 60;
		public static final byte index_index = DATA_GROUP_OBD_D5;
		public BP_A2000_INDEX index; 	//0
		public GROUP_HEADER header;		//1-2
		float[] reserved4; 		//3-22
		
		public GROUP_OBD_D5()
		{
			index = new BP_A2000_INDEX();
			header = new GROUP_HEADER();
			reserved4 = new float[5];
		}

		public boolean setData(byte[] bytedata)
		{
			if(bytedata == null)return false;
			if(bytedata.length < BYTESIZE)return false;

			ByteBuffer bb = ByteBuffer.wrap(bytedata);
			bb.order(ByteOrder.LITTLE_ENDIAN);

			index.setData(bb.get());
			header.setData(bb.get(), bb.get());

			return true;
		}
	}

	
	/**
	 * D1 group; the reads below consume exactly 60 bytes, ending with FulFullCount at 48, the four
	 * one-byte values at 52 to 55, reserved4 at 56 to 58 and exc1 at 59.
	 */
	public static class GROUP_OBD_D1 {
		public static final int BYTESIZE = 60;
		public static final int index_index = DATA_GROUP_OBD;
		public BP_A2000_INDEX index; //index_index;
		public GROUP_HEADER   header;
		public byte   StatQr;
		public float T;			//유동환산
		public float D;			//유동환산
		public float Qn;		//유동환산
		public float Qe;		//유동환산
		public short Qr;
		public short A;			//유동환산
		public short	RPM;
		public boolean	B;      //kick down switch(1=down)
		public byte	V;
		public short	K;      //Compression ratio
		public short	RFS;
		public float	RFS30H;
		public float	Isd;
		public short	S;		//level sensor(mV)
		public short	FE30H;	//levelsensor(cm)
		public short	SWA;
		public byte		AccPos;
		public byte		engOilT;//eng_oil_temp
		public int		FulFullCount;		
		public byte		  missionT; //mission T
		public byte		      gear; //gear
		public byte	BatChargerRate;
		public byte	BatRemainingLife;
		public byte[]		reserved4;
		public byte	exc1;
		
		public GROUP_OBD_D1()
		{
			index = new BP_A2000_INDEX();
			header = new GROUP_HEADER();
			reserved4 = new byte[3];
		}
		
		public boolean setData(byte[] bytedata)
		{
			if(bytedata == null)return false;
			if(bytedata.length < BYTESIZE)return false;
			
			ByteBuffer bb = ByteBuffer.wrap(bytedata);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			
			index.setData(bb.get());
			header.setData(bb.get(), bb.get());
			StatQr = bb.get();
					
			T = bb.getFloat();
			D = bb.getFloat();
			Qn = bb.getFloat();
			Qe = bb.getFloat();
			Qr = bb.getShort();
			A = bb.getShort();
			RPM = bb.getShort();
			
			// Any nonzero byte counts as true.
			B = bb.get() == 0 ? false: true ;
			V = bb.get();
			K = bb.getShort();
			RFS = bb.getShort();
			RFS30H = bb.getFloat();
			Isd = bb.getFloat();
			S = bb.getShort();
			FE30H = bb.getShort();
			SWA = bb.getShort();
			AccPos = bb.get();
			engOilT = bb.get();
			FulFullCount = bb.getInt();
			missionT = bb.get();
			gear = bb.get();
			BatChargerRate = bb.get();
			BatRemainingLife = bb.get();
			reserved4[0] = bb.get();
			reserved4[1] = bb.get();
			reserved4[2] = bb.get();
			
			exc1 = bb.get();
			
			return true;
		}
	}

	
	/**
	 * Vehicle CAN frame whose setData both decodes the 20 bytes and rebuilds a readable debug line
	 * returned by getDebug.
	 */
	public static class VEHICLE_CAN_DATA
	{
		public static final int BYTESIZE = 20;

		public static final byte NOT_SUPPORT_BRAKE			= (byte) 0xFF;
		public static final byte NOT_SUPPORT_GEAR			= (byte) 0xFF;
		public static final byte NOT_SUPPORT_MISSIONOIL_TEMP= (byte) 0xFF;
		public static final byte NOT_SUPPORT_BLINKER		= (byte) 0xFF;
		public static final float NOT_SUPPORT_STEER			= Float.NaN;
		public static final short NOT_SUPPORT_WHEEL_COUNT 	= (short)0xFFFF;//-1;
		
		public static final byte GEAR_PARK  	= (byte) 0x00;
		public static final byte GEAR_FISRT 	= (byte) 0x01;
		public static final byte GEAR_SECOND 	= (byte) 0x02;
		public static final byte GEAR_THIRD 	= (byte) 0x03;
		public static final byte GEAR_FOURTH	= (byte) 0x04;
		public static final byte GEAR_FIFTH 	= (byte) 0x05;
		public static final byte GEAR_DRIVE 	= (byte) 0x05;	//this value is invalid value, but easy to convert. for Drive
		public static final byte GEAR_SIXTH 	= (byte) 0x06;	
		public static final byte GEAR_NEUTRAL 	= (byte) 0x06; 	//this value is invalid value, but easy to convert. for Neutral
		public static final byte GEAR_REAR	 	= (byte) 0x07;	//Rear(후진)

		public static final byte BRAKE_OFF		= (byte) 0x01;
		public static final byte BRAKE_ON		= (byte) 0x02;
		public static final byte BLINKER_LEFT_OFF  = (byte) 0x01;
		public static final byte BLINKER_LEFT_ON  = (byte) 0x02;
		public static final byte BLINKER_RIGHT_OFF  = (byte) 0x01;
		public static final byte BLINKER_RIGHT_ON  = (byte) 0x02;

		/**
		 * Holds the placeholder until setData succeeds once; a failed parse leaves the previous
		 * line in place.
		 */
		private String strDebug = "-----"; // 기어, 브레이크, 방향지시등, 바퀴 회전수 등.

		public byte gear;  				//: 1byte//[0]
		public byte brake;  			//: 1byte//[1]
		public byte missionOilT; 		//: 1byte//[2]
		public byte blinker;  			//: 1byte//[3]
		public float steer;  			//: 4byte//[4]
		public short nFRWheelcnt;  		//:2byte//[8]
		public short nFLWheelcnt;  		//:2byte//[10]
		public short nRRWheelcnt;  		//:2byte//[12]
		public short nRLWheelcnt;  		//:2byte//[14]
		/**
		 * These three default to 0xFFFF (-1 as a signed short) until a frame sets them; only one
		 * of fuel_rate and RPM is filled by each frame.
		 */
		public short VS  = (short)0xFFFF;  	//: 2byte//[16]
		public short fuel_rate = (short)0xFFFF;  //: 2byte//[18]
		public short RPM  = (short)0xFFFF;
		
		
		public short getRPM()
		{
			return RPM;
		}
		
		/**
		 * VS is in hundredths: 6050 gives 60.5; as a signed short, the default 0xFFFF gives -0.01.
		 */
		public float getVS()
		{
			return (float)VS / 100.0f;
		}
		
		/**
		 * obdType 0x33 puts bytes 18-19 into RPM; any other value puts them into fuel_rate, and
		 * the field not chosen keeps its earlier value.
		 */
		public boolean setData(byte[] pCanData, byte obdType)
		{
			if(pCanData == null)return false;
			if(pCanData.length < BYTESIZE)return false;

			ByteBuffer bb = ByteBuffer.wrap(pCanData);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			
			gear  = bb.get();
			brake = bb.get();
			missionOilT = bb.get();
			blinker = bb.get();
			
			steer = bb.getFloat();

			nFRWheelcnt = bb.getShort();
			nFLWheelcnt = bb.getShort();
			nRRWheelcnt = bb.getShort();
			nRLWheelcnt = bb.getShort();
						
			VS = bb.getShort();

			if(obdType == 0x33)//RPM 
			{
				RPM = bb.getShort();
			}
			else //연비
			{
				fuel_rate = bb.getShort();
			}
			
			// 기어 값은 상위 4비트에 있다.
			String strGear;
			// Only the upper nibbles 0x00, 0x50, 0x60 and 0x70 are named (P, D, N, R); 0x10 to
			// 0x40 and 0x80 and above all print "xx".
			if((gear & 0xF0) == (VEHICLE_CAN_DATA.GEAR_PARK << 4))
			{
				strGear = "P";
			} 
			else if((gear & 0xF0) == (VEHICLE_CAN_DATA.GEAR_DRIVE << 4))
			{
				strGear = "D";
			}
			else if((gear & 0xF0) == (VEHICLE_CAN_DATA.GEAR_NEUTRAL << 4))
			{
				strGear = "N";
			}
			else if((gear & 0xF0) == (VEHICLE_CAN_DATA.GEAR_REAR << 4))
			{
				strGear = "R";
			}
			else
			{
				strGear = "xx";
			}
			
			// 상위 4비트 : 좌측, 하위 4비트 : 우측
			String strBlink;
			// Masking with 0xFF makes the signed byte match the positive case labels: 0x22 is both
			// on, 0x21 left only, 0x12 right only, 0x11 both off; anything else prints "xx,xx".
			switch (blinker & 0xFF)
			{
			case (VEHICLE_CAN_DATA.BLINKER_LEFT_ON << 4) | VEHICLE_CAN_DATA.BLINKER_RIGHT_ON:
				strBlink = "ON ,ON ";
				break;
			case (VEHICLE_CAN_DATA.BLINKER_LEFT_ON << 4) | VEHICLE_CAN_DATA.BLINKER_RIGHT_OFF:
				strBlink = "ON ,OFF";
				break;
			case (VEHICLE_CAN_DATA.BLINKER_LEFT_OFF << 4) | VEHICLE_CAN_DATA.BLINKER_RIGHT_ON:
				strBlink = "OFF,ON ";
				break;
			case (VEHICLE_CAN_DATA.BLINKER_LEFT_OFF << 4) | VEHICLE_CAN_DATA.BLINKER_RIGHT_OFF:
				strBlink = "OFF,OFF";
				break;
			default:
				strBlink = "xx,xx";
			}
			
			String strWheel;
			// Only the front-right count is tested for the unsupported value; if it is supported,
			// all four counts print as four hex digits each.
			if(nFRWheelcnt != VEHICLE_CAN_DATA.NOT_SUPPORT_WHEEL_COUNT)
			{
				strWheel = String.format("%04X %04X %04X %04X"
						,nFRWheelcnt,nFLWheelcnt
						,nRRWheelcnt,nRLWheelcnt);
			}
			else
			{
				strWheel = "xx xx xx xx";
			}
			
			String strSpeed = String.format("%.2f",(float)VS / 100.0f) + "[Km/h]";
			
			if(obdType == 0x33)
			{
				// RPM is appended straight after the speed unit, with no separator.
				strSpeed += String.format("%d[RPM]",RPM);
			}
			
			String strBrake;
			if(brake == VEHICLE_CAN_DATA.BRAKE_OFF)
			{
				strBrake = "OFF";
			}
			else if(brake == VEHICLE_CAN_DATA.BRAKE_ON)
			{
				strBrake = "ON";
			}
			else
			{
				strBrake = "xx";
			}
			
			String strMission;
			// 0xFF means unsupported; otherwise the unsigned raw value is offset by 40, so raw 130
			// prints 90.
			if((missionOilT&0xFF) == 0xFF)
			{
				strMission = "xx";
			}
			else
			{
				strMission = Integer.toString((missionOilT&0xFF) - 40);
			}
			
			strDebug 				= 
					String.format("gear[%s],brake[%s],missionT[%s],blink[%s],steer[%s]\tWheel[%s]\r\n%s",
							strGear,
							strBrake,
							strMission,
							strBlink,
							steer == -1 ? "xx" : Float.toString(steer),
							strWheel,
							strSpeed
							);

			
			return true;
		}
		
		public String getDebug()
		{
			return strDebug;
		}
	}

	/**
	 * Safe-driving packet: unpacks 10-bit rates and counters spread across byte boundaries, and
	 * turns each valid rate into a 0-100 index and a weighted overall score.
	 */
	public static class SAFE_DRIVE_DATA
	{
		/**
		 * Sentinel for an index or score that could not be computed.
		 */
		public static final float fNotValidValue = -1.0f;
		public static final int BYTESIZE = 12;
		public String sDebug = "";

		float fSafeR   = fNotValidValue; 	//안전운전[점]
		float fAccelR;	//급가속
		int   nUrgentAcnt;   //급가속횟수
		float fDecelR; 	//급감속
		int   nUrgentDcnt;   //급감속횟수
		float fOverSR; 	//과속
		float  indexAccel=fNotValidValue,indexDecel=fNotValidValue,indexOverS=fNotValidValue;
		
		public boolean setData(byte[] byte32data)
		{
			if(byte32data == null)return false;
			if(byte32data.length < BYTESIZE)return false;

			// Bytes 0, 5, 10 and 11 are never read, though the 12-byte minimum covers them.
			float totalIndexPoint=0;
			int indexCount=0;
			
			// 10비트 단위로 묶인 값들을 풀어낸다.
			int nAccelRate = ((int)byte32data[1]&0xFF)>>6 | ((int)byte32data[2]&0xFF)<<2;
			nUrgentAcnt = ((int)byte32data[3]&0xFF) | ((int)byte32data[4]&3)<<8;

			int nDecelRate = ((int)byte32data[6]&0xFF) | ((int)byte32data[7]&3)<<8;
			// The decel count begins in bits 2-7 of byte 7, whose low two bits already belong to
			// nDecelRate, and continues into the low nibble of byte 8.
			nUrgentDcnt = ((int)byte32data[7]&0xFF)>>2 | ((int)byte32data[8]&0xF)<<6;

			// 1023, the all-ones 10-bit value, marks the rate as missing; such a rate is left out
			// of the average, not counted as zero.
			if(nAccelRate < 1023)
			{
				fAccelR = nAccelRate/10.0f;
				// Index falls by 50 points per 18.0 of rate from 100 and is clamped at 0: raw 90
				// gives rate 9.0 and index 75; acceleration carries weight 4.
				indexAccel = (float)(((fAccelR/18.0) * -50 + 100));//linear 
				if(indexAccel < 0)
				{
					indexAccel = 0;
				}
				totalIndexPoint += 4.0* indexAccel;
				indexCount+=4;
			}
			else
			{
				fAccelR =  -1.0f;
				indexAccel =  -1.0f;//==> No INDEX
			}
			
			if(nDecelRate < 1023)  
			{
				fDecelR = nDecelRate/10.0f;
				// Deceleration uses 14.0 as its 50-point step and weight 2: raw 140 gives rate
				// 14.0 and index 50.
				indexDecel = (float)(((fDecelR/14.0) * -50 + 100));//linear 
				if(indexDecel < 0)
				{indexDecel = 0;}
				totalIndexPoint += 2.0* indexDecel;
				indexCount+=2;
			}
			else
			{
				fDecelR =  -1.0f;
				indexDecel =  -1.0f;//==> No INDEX
			}
			// Speed value takes the high nibble of byte 8, whose low nibble ends nUrgentDcnt, plus
			// six bits of byte 9.
			int nSpeedBase100 = ((int)byte32data[8]&0xFF)>>4 | ((int)byte32data[9] & 0x3F)<<4;
			
			if((nSpeedBase100) < 1023)
			{
				fOverSR = nSpeedBase100/10.0f;
				indexOverS = (float)(((fOverSR/10.0) * -50 + 100));//linear 
				if(indexOverS < 0)indexOverS = 0;

				totalIndexPoint += 4.0* indexOverS;
				indexCount+=4;
			}
			else
			{
				fOverSR =  -1.0f;
				indexOverS =  -1.0f;//==> No INDEX
			}

			// Weighted mean of the valid indexes: accel 75 (weight 4) and decel 50 (weight 2) with
			// speed missing give (300+100)/6, about 66.7; with all three missing the score is -1.
			fSafeR = indexCount > 0 ? (totalIndexPoint/indexCount) : (-1.0f);
			
			sDebug = String.format("안전운전[점]:%.1f\n급가속[점]:%.1f\n급감속[점]:%.1f\n과속  [점]:%s\n급가속횟수:%d\n급감속횟수:%d"
					,fSafeR, indexAccel,indexDecel,indexOverS >= 0.0f ? String.format("%.1f", indexOverS) : "xx"
					,nUrgentAcnt, nUrgentDcnt);
			Log.d(TAG,sDebug);
			
			return true;
		}
	}
	
	/**
	 * DPF packet: 14 floats, each usable only when the matching bit of flag is set; getters return
	 * a sentinel otherwise.
	 */
	public static class DPF_DATA
	{
		public static final float DPF_NO_DATA_FLOAT		= -1.0E8f;
		public static final int DPF_NO_DATA_INT			= -99999999;
		public static final int DPF_STATE_OFF			=0;
		public static final int DPF_STATE_ON			=1;
		
		public static final int DPF_DATA_FLAG_T			=0;
		public static final int DPF_DATA_FLAG_P			=1;
		public static final int DPF_DATA_FLAG_Dis		=2;
		public static final int DPF_DATA_FLAG_StorageRate=3;
		
		public static final int DPF_DATA_FLAG_StorageSize=4;
		public static final int DPF_DATA_FLAG_State		=5;
		public static final int DPF_DATA_FLAG_Fuel		=6;
		public static final int DPF_DATA_FLAG_RcEndOK	=7;
		
		public static final int DPF_DATA_FLAG_RcEnd		=8;
		public static final int DPF_DATA_FLAG_RcStp		=9;
		public static final int DPF_DATA_FLAG_RcNEr		=10;
		public static final int DPF_DATA_FLAG_SetT		=11;
		
		public static final int DPF_DATA_FLAG_12		=12;
		public static final int DPF_DATA_FLAG_13		=13;
		
		public static final int BYTESIZE = 60;
		public BP_A2000_INDEX index;
		public byte reserved;
		public short  flag;	//2~3 #
		public float DPF_T;		//4			#bit 0
		public float DPF_P;		//8			#bit 1
		public float DPF_Dis;	//12		#bit 2
		public float DPF_StorageRate;//16	#bit 3
		public float DPF_StorageSize;//20	#bit 4
		public float DPF_State;	//24		#bit 5
		public float DPF_Fuel;	//28		#bit 6
		public float DPF_RcEndOK;//32		#bit 7
		
		public float DPF_RcEnd;//36		#bit 8
		public float DPF_RcStp;//40		#bit 9
		public float DPF_RcNEr;//44		#bit 10
		public float DPF_SetT;	//48		#bit 11
		
		public float DPF_reserved12;//52		#bit 12
		public float DPF_reserved13;//56		#bit 13
		
		public DPF_DATA()
		{
			index = new BP_A2000_INDEX();			
		}
		
		/**
		 * Result bit 0 means storage rate is present and bit 1 means storage size is present: a
		 * flag of 0x0018 gives 3.
		 */
		public Integer getDPF_DATA_StorageValid()
		{
			int valid = 0;
			// Shift binds tighter than &, so this tests bit 3 of flag.
			valid  = (flag>>DPF_DATA_FLAG_StorageRate&1) == 1 ? 1 : 0;
			valid |= (flag>>DPF_DATA_FLAG_StorageSize&1) == 1 ? 2 : 0;
			return valid;
		}
		public float get_RcEnd()
		{
			// Each of these getters shifts the unsigned flag down to the wanted bit and keeps only
			// its lowest bit, returning the float when it is 1 and DPF_NO_DATA_FLOAT otherwise.
			return ((byte)((flag&0xFFFF)>>DPF_DATA_FLAG_RcEnd)&1) == 1 ? DPF_RcEnd :  DPF_NO_DATA_FLOAT;
		}
		
		public float get_RcStp()
		{
			return ((byte)((flag&0xFFFF)>>DPF_DATA_FLAG_RcStp)&1) == 1 ? DPF_RcStp :  DPF_NO_DATA_FLOAT;
		}
		
		public float get_RcNEr()
		{
			return ((byte)((flag&0xFFFF)>>DPF_DATA_FLAG_RcNEr)&1) == 1 ? DPF_RcNEr :  DPF_NO_DATA_FLOAT;
		}
		
		public float get_SetT()
		{
			return ((byte)((flag&0xFFFF)>>DPF_DATA_FLAG_SetT)&1) == 1 ? DPF_SetT :  DPF_NO_DATA_FLOAT;
		}
		
		public float get_Fuel()
		{
			return ((byte)((flag&0xFFFF)>>DPF_DATA_FLAG_Fuel)&1) == 1 ? DPF_Fuel :  DPF_NO_DATA_FLOAT;
		}
		
		public float get_RcEndOK()
		{
			return ((byte)((flag&0xFFFF)>>DPF_DATA_FLAG_RcEndOK)&1) == 1 ? DPF_RcEndOK :  DPF_NO_DATA_FLOAT;
		}
		public float get_State()
		{
			return ((byte)((flag&0xFFFF)>>DPF_DATA_FLAG_State)&1) == 1 ? DPF_State :  DPF_NO_DATA_FLOAT;
		}
		
		public float get_StorageSize()
		{
			// Returns the magnitude, so a negative stored size reads as positive.
			return ((byte)((flag&0xFFFF)>>DPF_DATA_FLAG_StorageSize)&1) == 1 ? Math.abs(DPF_StorageSize)
																: DPF_NO_DATA_FLOAT;
		}
		
		public float get_StorageRate()
		{
			return ((byte)((flag&0xFFFF)>>DPF_DATA_FLAG_StorageRate)&1) == 1 ? DPF_StorageRate :  DPF_NO_DATA_FLOAT;
		}
		
		public float get_Dis()
		{
			return ((byte)((flag&0xFFFF)>>DPF_DATA_FLAG_Dis)&1) == 1 ? DPF_Dis :  DPF_NO_DATA_FLOAT;
		}
		
		public float get_P()
		{
			return ((byte)((flag&0xFFFF)>>DPF_DATA_FLAG_P)&1) == 1 ? DPF_P :  DPF_NO_DATA_FLOAT;
		}

		public int getDpfT()
		{
			// Bit 0 is the T flag, so the masked byte is 0 or 1; the temperature is truncated to
			// int, and DPF_NO_DATA_INT is returned when bit 0 is clear.
			return (byte)(flag&0xFFFF&(0x01<<DPF_DATA_FLAG_T)) == 1 ? (int)DPF_T : DPF_NO_DATA_INT;
		}

		//0 or 1, 데이터가 없으면 DPF_NO_DATA_INT
		public int getDpfState()
		{
			// Starts as DPF_NO_DATA_INT; a reported state counts as on only when its value is
			// exactly 1.0.
			int nReturn = DPF_NO_DATA_INT;
			if((flag>>DPF_DATA_FLAG_State & 1) == 1)
			{
				nReturn = DPF_State == 1 ? 1 : 0;
			}

			// A reported on state wins; otherwise a valid temperature above 450 still reports 1,
			// so state 0 with T 500 gives 1.
			if(nReturn == 1 ) return nReturn;
			
			// With the state bit set to 0 and the T bit clear, the earlier 0 stays; with neither
			// bit set, DPF_NO_DATA_INT is returned.
			if((flag & 0x01) == 1)
				nReturn = DPF_T  > 450 ? 1 : 0;

			return nReturn;
		}
		/**
		 * Prefers the reported rate; otherwise it derives a percentage from the size magnitude
		 * over 40, so a size of -12 gives 30.
		 */
		public float getDpfStorageRate()
		{
			float fReturn = DPF_NO_DATA_FLOAT;
			if((flag>>DPF_DATA_FLAG_StorageRate & 1) == 1)
			{
				fReturn = DPF_StorageRate ;
			}
			else if((flag>>DPF_DATA_FLAG_StorageSize & 1) == 1)
			{
				fReturn = (100f * Math.abs(DPF_StorageSize)) / 40.0f;
			}
			
			return fReturn;
		}
		
		/**
		 * Returns without a result; input that is null or under 60 bytes is ignored and every
		 * field keeps its earlier value.
		 */
		public void setData(byte[] bytedata)
		{
			if(bytedata == null)return;
			if(bytedata.length < BYTESIZE)return;

			ByteBuffer bb = ByteBuffer.wrap(bytedata);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			index.setData(bb.get());
			reserved = bb.get();
			// Flag sits at bytes 2-3 and the 14 floats fill bytes 4 to 59, so exactly 60 bytes are
			// read.
			flag = bb.getShort();
			
			DPF_T		= bb.getFloat();//#bit 0
			DPF_P		= bb.getFloat();//#bit 1
			DPF_Dis		= bb.getFloat();//#bit 2
			DPF_StorageRate			= bb.getFloat();//#bit 3
			DPF_StorageSize			= bb.getFloat();//#bit 4
			DPF_State	= bb.getFloat();//#bit 5
			DPF_Fuel	= bb.getFloat();//#bit 6
			DPF_RcEndOK		= bb.getFloat();//#bit 7
			
			DPF_RcEnd		= bb.getFloat();//#bit 8
			DPF_RcStp		= bb.getFloat();//#bit 9
			DPF_RcNEr		= bb.getFloat();//#bit 10
			DPF_SetT		= bb.getFloat();//#bit 11
			
			DPF_reserved12	= bb.getFloat();//#bit 12
			DPF_reserved13	= bb.getFloat();//#bit 13
		}
	}
}
