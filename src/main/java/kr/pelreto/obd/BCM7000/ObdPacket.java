package kr.pelreto.obd.BCM7000;

/**
 * Frame layout: 2-byte STX, 5-byte header, body of up to 64 bytes, 2-byte checksum, 2-byte ETX. A
 * frame is therefore 11 + body bytes, and a 64-byte body gives PACKET_SIZE, 75.
 */
public class ObdPacket
{
  public static byte PACKET_STX_SIZE = 2;
  public static byte PACKET_LEN_SIZE = 2;
  public static byte PACKET_HDR_SIZE = 5;
  public static byte PACKET_CS_SIZE = 2;
  public static byte PACKET_ETX_SIZE = 2;
  public static int PACKET_MAX_BODY_SIZE = 64;
  public static int PACKET_BODY_SIZE = 64;

  public static short PACKET_STX = (short)0xaa55;
  public static short PACKET_ETX = (short)0xaa66;

  public static int PACKET_MIN_SIZE = 20;
  public static int PACKET_SIZE = 75;

  public static byte PACKET_DUMMY_TAIL_SIZE = 4;
  public static int PACKET_DUMMY_TAIL;

  private byte[] mPacketData;

  private Header mPacketHdr = null;

  public class Header {
    public byte addres;
    public byte length;
    public byte type;
    public byte swFilter;
  }

  /**
   * The array is kept, not copied. It must hold a whole frame, and the header fields are the first
   * four body bytes, after the STX and the 5-byte frame header.
   */
  public ObdPacket(byte[] packet) {

    mPacketData = packet;

    mPacketHdr = new Header();
    mPacketHdr.addres = mPacketData[PACKET_STX_SIZE + PACKET_HDR_SIZE];
    mPacketHdr.length = mPacketData[PACKET_STX_SIZE + PACKET_HDR_SIZE + 1];
    mPacketHdr.type = mPacketData[PACKET_STX_SIZE + PACKET_HDR_SIZE + 2];
    mPacketHdr.swFilter = mPacketData[PACKET_STX_SIZE + PACKET_HDR_SIZE + 3];
  }

  public byte[] getPacketData() {
    return mPacketData;
  }

  public Header getHeader() {
    return mPacketHdr;
  }
}
