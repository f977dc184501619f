/*
 * Keeps at most one Bluetooth RFCOMM link, made either by listening (start) or by dialing
 * (connect); both first call stop(), so a new attempt always replaces the old one. Each attempt
 * runs on its own thread, which waits for the socket, installs it as the link, then reads whole
 * packets to the handler until an IO error ends it. The state, sockets, output stream and current
 * thread are guarded by the instance lock, and write() sends only in state 3.
 */
package com.selbetix.mai.connect;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import com.selbetix.mai.core.MAIConst;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Bluetooth RFCOMM link of MAIBluetoothConnector. start() waits for the other side, connect() dials
 * it. Once connected the stream is cut into whole MAI packets (prefix, then total size).
 * States: 0 none, 1 listening, 2 connecting, 3 connected.
 */
@SuppressLint("MissingPermission")
class BTConnectManager {
	/**
	 * Callbacks come both from the caller's thread and from the link thread.
	 */
	public interface BTConnectHander {
		void onDebugMessage(String message);

		void onReceivedMessage(byte[] data, int size);

		void onSendedMessage(String message);

		void onConnectedDeviceName(String deviceName);

		void onBluetoothStateChanged(int btstate);

		void onDisconnected();
	}

	private static final String SERVICE_NAME = "MAIConnector";
	// Serial port profile
	private static final UUID SERVICE_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private final BTConnectHander mHander;
	private final BluetoothAdapter mAdapter;
	private int mState = 0;
	// The thread of the current link. A thread that is no longer current ends without reporting.
	private Thread mThread;
	private BluetoothServerSocket mServerSocket;
	private BluetoothSocket mSocket;
	private OutputStream mOutStream;

	public BTConnectManager(BTConnectHander hander) {
		mHander = hander;
		mAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	public synchronized int getState() {
		return mState;
	}

	/**
	 * The handler's onBluetoothStateChanged runs while this manager's lock is held.
	 */
	private synchronized void setState(int state) {
		mState = state;
		mHander.onBluetoothStateChanged(state);
	}

	/**
	 * If listening cannot start, the state stays 0 and only a debug message is sent.
	 */
	public synchronized void start() {
		stop();
		try {
			mServerSocket = mAdapter.listenUsingRfcommWithServiceRecord(SERVICE_NAME, SERVICE_UUID);
			begin(1);
		} catch (IOException e) {
			mHander.onDebugMessage("listen failed: " + e.getMessage());
		}
	}

	public synchronized void connect(BluetoothDevice device, boolean secure) {
		stop();
		try {
			mSocket = secure ? device.createRfcommSocketToServiceRecord(SERVICE_UUID)
					: device.createInsecureRfcommSocketToServiceRecord(SERVICE_UUID);
			begin(2);
		} catch (IOException e) {
			mHander.onDebugMessage("connect failed: " + e.getMessage());
		}
	}

	/**
	 * The stream is taken under the lock but written outside it, so a slow write does not block
	 * stop(); locking the stream keeps concurrent writes from interleaving.
	 */
	public void write(byte[] data) {
		OutputStream out;
		synchronized (this) {
			// Not connected means the data is dropped without any message; in state 3, mOutStream
			// is never null because it is set before setState(3) and cleared only in stop().
			if (mState != 3) return;
			out = mOutStream;
		}
		try {
			synchronized (out) {
				out.write(data);
				out.flush();
			}
			mHander.onSendedMessage(data.length + " bytes");
		} catch (IOException e) {
			mHander.onDebugMessage("write failed: " + e.getMessage());
		}
	}

	/**
	 * Clearing mThread first marks any running link thread as stale; closing the sockets makes a
	 * blocked accept, connect or read throw, so that thread ends.
	 */
	public synchronized void stop() {
		mThread = null;
		close(mServerSocket);
		close(mSocket);
		mServerSocket = null;
		mSocket = null;
		mOutStream = null;
		if (mState != 0) setState(0);
	}

	/**
	 * Runs under the lock taken by start() or connect(); the sockets are copied into finals so a
	 * later start() or connect() cannot change what this thread uses.
	 */
	private void begin(int state) {
		final BluetoothServerSocket server = mServerSocket;
		final BluetoothSocket client = mSocket;
		mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					BluetoothSocket socket;
					if (server != null) {
						socket = server.accept();
					} else {
						// A running discovery slows down connect(), so it is cancelled first.
						mAdapter.cancelDiscovery();
						client.connect();
						socket = client;
					}
					DataInputStream in = new DataInputStream(socket.getInputStream());
					synchronized (BTConnectManager.this) {
						if (mThread != Thread.currentThread()) {
							close(socket);
							return;
						}
						// Only one link is accepted, so the listening socket is closed; in the
						// client case it is null and close() skips it.
						close(server);
						mServerSocket = null;
						mSocket = socket;
						mOutStream = socket.getOutputStream();
						setState(3);
					}
					mHander.onConnectedDeviceName(socket.getRemoteDevice().getName());
					// Leaves only through an IOException, such as the EOFException that
					// DataInputStream throws when the stream ends.
					while (true) {
						byte[] packet = readPacket(in);
						mHander.onReceivedMessage(packet, packet.length);
					}
				} catch (IOException e) {
					mHander.onDebugMessage("link ended: " + e.getMessage());
				}
				synchronized (BTConnectManager.this) {
					if (mThread != Thread.currentThread()) return;
					// Resets the state to 0 and closes the sockets before onDisconnected is
					// reported.
					stop();
				}
				mHander.onDisconnected();
			}
		});
		// Because the lock is still held, the thread cannot reach setState(3) before listeners see
		// state 1 or 2.
		setState(state);
		mThread.start();
	}

	/**
	 * Skips to the next packet prefix and reads the whole packet that its size announces.
	 */
	private static byte[] readPacket(DataInputStream in) throws IOException {
		byte[] prefix = MAIConst.PACKET_PREFIX.getBytes();
		while (true) {
			int matched = 0;
			while (matched < prefix.length) {
				byte b = in.readByte();
				// On a mismatch the match restarts at 1 if the byte is itself the first prefix
				// byte; for "MAI" the input "MMAI" goes 1, 1, 2, 3.
				matched = b == prefix[matched] ? matched + 1 : (b == prefix[0] ? 1 : 0);
			}
			// Big-endian size of the whole packet, counting the prefix and these four bytes.
			int size = in.readInt();
			// prefix, two lengths and the CRC at least
			if (size < prefix.length + 16) continue;
			byte[] packet = new byte[size];
			// The prefix and size already read are put back at the front, so the packet is whole
			// for MAIPacketParser; with size 30 and a 3-byte prefix, 23 more bytes are read.
			ByteBuffer.wrap(packet).put(prefix).putInt(size);
			in.readFully(packet, prefix.length + 4, size - prefix.length - 4);
			return packet;
		}
	}

	/**
	 * Null is skipped and a failing close is ignored.
	 */
	private static void close(Closeable closeable) {
		try {
			if (closeable != null) closeable.close();
		} catch (IOException e) {
		}
	}
}
