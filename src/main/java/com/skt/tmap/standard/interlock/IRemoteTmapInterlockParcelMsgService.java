/*
 * Binder plumbing for the interface declared below: Stub turns incoming transactions into calls on
 * a local implementation, and its Proxy turns interface calls into parcels sent through a remote
 * IBinder. Both sides share DESCRIPTOR and the five transaction codes. One side writes each call's
 * arguments and result and the other reads them in the same order, so any change to a method's
 * encoding must be made in onTransact and in the Proxy together.
 */
package com.skt.tmap.standard.interlock;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/*
 * IRemoteTmapInterlockParcelMsgService.
 *
 * 티맵 EDCService 에 bind 했을 때 받는 interface 입니다.
 */
public interface IRemoteTmapInterlockParcelMsgService extends IInterface {

	/*
	 * 인증 객체를 전달하고 사용 가능 여부를 받습니다.
	 *
	 * @param auth : 인증 객체
	 */
	boolean checkTmapAuthority(TmapAuthorization auth) throws RemoteException;

	/*
	 * 티맵 상태값을 요청 합니다. (TmapEDCConst.REQUEST.BOOLEAN)
	 */
	boolean getTmapStatus(int type) throws RemoteException;

	/*
	 * 티맵 상태를 변경 합니다. (TmapEDCConst.REQUEST.STATUS)
	 */
	void setTmapStauts(int status) throws RemoteException;

	/*
	 * 티맵 정보 XML 문자열을 요청 합니다. (TmapEDCConst.REQUEST.XML)
	 */
	String getTmapInfo(int type) throws RemoteException;

	/*
	 * 경로 안내 데이터를 받을 callback 을 등록 합니다.
	 */
	void registerTmapCallback(IRemoteTmapInterlockCallback callback) throws RemoteException;

	/**
	 * Subclasses implement the five interface methods, and onTransact dispatches each incoming
	 * call to them.
	 */
	abstract class Stub extends Binder implements IRemoteTmapInterlockParcelMsgService {
		private static final String DESCRIPTOR = "com.skt.tmap.standard.interlock.IRemoteTmapInterlockParcelMsgService";

		public Stub() {
			// Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
			// find it when the caller holds this same binder object.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder, the object itself when the binder is local, and
		 * otherwise a Proxy that marshals every call across processes.
		 */
		public static IRemoteTmapInterlockParcelMsgService asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IRemoteTmapInterlockParcelMsgService))) {
				return ((IRemoteTmapInterlockParcelMsgService) iin);
			}
			return new IRemoteTmapInterlockParcelMsgService.Stub.Proxy(obj);
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		/**
		 * The codes are offsets from FIRST_CALL_TRANSACTION in declaration order, and the Proxy
		 * sends these same constants, so any peer must use this numbering for a call to reach the
		 * right method.
		 */
		static final int TRANSACTION_checkTmapAuthority = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_getTmapStatus = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_setTmapStauts = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_getTmapInfo = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_registerTmapCallback = IBinder.FIRST_CALL_TRANSACTION + 4;

		@Override
		public boolean onTransact(int code, android.os.Parcel data,
				android.os.Parcel reply, int flags)
				throws android.os.RemoteException {
			// Each case checks the interface token, reads the arguments in the order the Proxy
			// wrote them, calls the implementation, and writes the no-exception header before any
			// result.
			switch (code) {
			// A descriptor query is answered with the descriptor string alone.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_checkTmapAuthority: {
				data.enforceInterface(DESCRIPTOR);
				TmapAuthorization auth = null;
				// A leading int says whether a TmapAuthorization follows; a zero means the
				// implementation receives null.
				if ((0 != data.readInt())) {
					auth = TmapAuthorization.CREATOR.createFromParcel(data);
				}
				boolean _result = this.checkTmapAuthority(auth);
				reply.writeNoException();
				// Booleans travel as ints, 1 for true and 0 for false, and the Proxy reads any
				// nonzero value as true.
				reply.writeInt(((_result) ? (1) : (0)));
				return true;
			}
			case TRANSACTION_getTmapStatus: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.getTmapStatus(data.readInt());
				reply.writeNoException();
				reply.writeInt(((_result) ? (1) : (0)));
				return true;
			}
			case TRANSACTION_setTmapStauts: {
				data.enforceInterface(DESCRIPTOR);
				this.setTmapStauts(data.readInt());
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getTmapInfo: {
				data.enforceInterface(DESCRIPTOR);
				String _result = this.getTmapInfo(data.readInt());
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_registerTmapCallback: {
				data.enforceInterface(DESCRIPTOR);
				// The callback arrives as a binder and is wrapped through the callback interface's
				// own Stub.asInterface.
				this.registerTmapCallback(IRemoteTmapInterlockCallback.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}
			}
			// Unknown codes go to Binder.onTransact, which handles the framework's built-in codes
			// and otherwise returns false.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Each method obtains request and reply parcels, writes the interface token and its
		 * arguments, and transacts synchronously with flags 0. It then rethrows any exception the
		 * service wrote, reads the result, and recycles both parcels in finally, even when the
		 * call throws.
		 */
		private static class Proxy implements IRemoteTmapInterlockParcelMsgService {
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
			public boolean checkTmapAuthority(TmapAuthorization auth) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// This mirrors the presence flag the Stub reads: 1 followed by the parcel
					// body, or a 0 on its own for null.
					if (auth != null) {
						_data.writeInt(1);
						auth.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_checkTmapAuthority, _data, _reply, 0);
					// readException must come before the result is read, because the Stub writes
					// the exception header first; it throws if the service reported an exception.
					_reply.readException();
					return (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public boolean getTmapStatus(int type) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(type);
					mRemote.transact(Stub.TRANSACTION_getTmapStatus, _data, _reply, 0);
					_reply.readException();
					return (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void setTmapStauts(int status) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(status);
					mRemote.transact(Stub.TRANSACTION_setTmapStauts, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public String getTmapInfo(int type) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(type);
					mRemote.transact(Stub.TRANSACTION_getTmapInfo, _data, _reply, 0);
					_reply.readException();
					return _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void registerTmapCallback(IRemoteTmapInterlockCallback callback) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// A null callback is sent as a null binder.
					_data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
					mRemote.transact(Stub.TRANSACTION_registerTmapCallback, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}

	}

}
