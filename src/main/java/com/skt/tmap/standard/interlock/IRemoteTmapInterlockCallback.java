/*
 * Defines a Binder IPC contract for delivering voice-guidance data and route-guidance strings to a
 * registered client. The receiving side extends Stub, which decodes each incoming transaction and
 * calls the matching method. The sending side uses Proxy, which writes the arguments into a
 * Parcel. Both sides must agree on DESCRIPTOR, the transaction codes and the parcel layout: an int
 * presence flag followed by the TmapAudioData, or a single string.
 */
package com.skt.tmap.standard.interlock;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/*
 * IRemoteTmapInterlockCallback.
 *
 * 티맵 Background을 등록했을 경우 callback 되는 interface 입니다. 
 */
public interface IRemoteTmapInterlockCallback extends IInterface {

	/* 
	 * 등록한 클라이언트에게 음성 안내 데이터를 전송 합니다. 
	 * 
	 * @param data : 음성안내 데이터
	 */
	void onTmapAudioCallback(TmapAudioData data) throws RemoteException;
	
	/* 
	 * 등록한 클라이언트에게 경로 안내 데이터를 전송 합니다. 
	 * 
	 * @param		data		경로 안내 문자열
	 */
	void onTmapRGCallback(String data) throws RemoteException;

	abstract class Stub extends Binder implements IRemoteTmapInterlockCallback {
		private static final String DESCRIPTOR = "com.skt.tmap.standard.interlock.IRemoteTmapInterlockCallback";

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Within the same process this returns the local Stub directly; otherwise it wraps the
		 * binder in a Proxy, so calls cross process boundaries.
		 */
		public static IRemoteTmapInterlockCallback asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IRemoteTmapInterlockCallback))) {
				return ((IRemoteTmapInterlockCallback) iin);
			}
			return new IRemoteTmapInterlockCallback.Stub.Proxy(obj);
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		/**
		 * These codes are part of the wire contract; reordering or renumbering them breaks peers
		 * built with the old values.
		 */
		static final int TRANSACTION_onTmapAudioCallback = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_onTmapRGCallback = IBinder.FIRST_CALL_TRANSACTION + 1;		

		@Override
		public boolean onTransact(int code, android.os.Parcel data,
				android.os.Parcel reply, int flags)
				throws android.os.RemoteException {
			switch (code) {
			// Answers the framework's descriptor query.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_onTmapAudioCallback: {
				// Rejects a parcel whose interface token, written by writeInterfaceToken, does not
				// match DESCRIPTOR.
				data.enforceInterface(DESCRIPTOR);
				TmapAudioData desc = null;
				// A flag of 0 means the sender passed null, so the method receives null.
				if ((0 != data.readInt())) {
					desc = TmapAudioData.CREATOR.createFromParcel(data);
				}
				this.onTmapAudioCallback(desc);
				return true;
			}
			case TRANSACTION_onTmapRGCallback: {
				data.enforceInterface(DESCRIPTOR);
				String text_msg = data.readString();
				this.onTmapRGCallback(text_msg);

				return true;
			}			
			}
			// Any unknown code falls back to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IRemoteTmapInterlockCallback {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void onTmapAudioCallback(TmapAudioData data)
					throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (data != null) {
						_data.writeInt(1);
						data.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					// FLAG_ONEWAY returns without waiting for the receiver, which is why no reply
					// parcel is used.
					mRemote.transact(Stub.TRANSACTION_onTmapAudioCallback, _data, null,
							IBinder.FLAG_ONEWAY);
				} finally {
					// Recycling in finally returns the parcel to the pool even if transact throws.
					_data.recycle();
				}
				
			}

			@Override
			public void onTmapRGCallback(String text_msg)
					throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// A null string is allowed; readString on the receiving side returns null.
					_data.writeString(text_msg);
	
					mRemote.transact(Stub.TRANSACTION_onTmapRGCallback, _data, null,
							IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			
			}
		}

	}

}
