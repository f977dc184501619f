package com.selbetix.mai.core;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selbetix.mai.event.MAIEventBase;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

/**
 * Reads one frame built by MAIPacket: prefix, total size, header length, header text, XORed body
 * and CRC.
 */
public class MAIPacketParser {

	/**
	 * The header decides the event class and its ids. A reply (packet type 1001) is also handed to
	 * the listener that waits on its uniq id.
	 */
	public MAIEventBase parseFromPacket(byte[] packet) throws IOException {
		byte[] prefix = MAIConst.PACKET_PREFIX.getBytes();
		if (packet == null || packet.length < prefix.length + 16)
			throw new IOException("short packet");
		if (!Arrays.equals(Arrays.copyOf(packet, prefix.length), prefix))
			throw new IOException("wrong prefix");

		ByteBuffer buff = ByteBuffer.wrap(packet);
		int size = buff.getInt(prefix.length);
		int headerLength = buff.getInt(prefix.length + 4);
		int bodyStart = prefix.length + 8 + headerLength;
		if (size > packet.length || headerLength < 0 || bodyStart > size - 8)
			throw new IOException("wrong length");

		// CRC32 over everything before the last 8 bytes, as MAIPacket writes it.
		Checksum checksum = new CRC32();
		checksum.update(packet, 0, size - 8);
		if (checksum.getValue() != buff.getLong(size - 8))
			throw new IOException("wrong checksum");

		MAIEventBase event;
		int uniqId;
		try {
			JsonObject header = JsonParser.parseString(new String(packet, prefix.length + 8, headerLength)).getAsJsonObject();
			uniqId = header.get("uniq_id").getAsInt();
			int eventCode = header.get("event_code").getAsInt();

			byte[] body = Arrays.copyOfRange(packet, bodyStart, size - 8);
			body = MAIXor.xor(body, body.length, String.valueOf(uniqId));
			String bodyStr = new String(body);
			// An empty body (body type other than 1000) still makes an event of the header's code.
			JsonObject json = bodyStr.isEmpty() ? new JsonObject() : JsonParser.parseString(bodyStr).getAsJsonObject();
			json.addProperty("eventCode", eventCode);

			event = MAIJsonUtils.getJsonObject(eventCode, json.toString());
			event.setUniqId(uniqId);
			event.setPacketType(header.get("packet_type").getAsInt());
		} catch (RuntimeException e) {
			throw new IOException("wrong header or body", e);
		}

		if (event.getPacketType() == 1001)
			MAICallbackMgr.getInstance().onResult(String.valueOf(uniqId), event);
		return event;
	}
}
