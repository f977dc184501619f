/*
 * Connects the service's generated proxy to a local Stub through an anonymous Binder, then sends
 * an authorization, a null authorization and an info request across Parcel marshalling. The Stub
 * records each authorization it receives in received, and the test reads them back in call order.
 */
package com.skt.tmap.standard.interlock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Calls to the navigation app's interlock service, marshalled through the binder proxy. */
@RunWith(RobolectricTestRunner.class)
public class IRemoteTmapInterlockParcelMsgServiceTest {
    /**
     * The Stub appends to this on each checkTmapAuthority call, null arguments included, so index
     * 0 is the first call and index 1 the second.
     */
    private final List<TmapAuthorization> received = new ArrayList<>();

    /** The far side: it refuses every authorization and answers an info request with its type. */
    private final IRemoteTmapInterlockParcelMsgService.Stub service = new IRemoteTmapInterlockParcelMsgService.Stub() {
        public boolean checkTmapAuthority(TmapAuthorization auth) { received.add(auth); return false; }
        public boolean getTmapStatus(int type) { return false; }
        public void setTmapStauts(int status) {}
        public String getTmapInfo(int type) { return "<info type=\"" + type + "\"/>"; }
        public void registerTmapCallback(IRemoteTmapInterlockCallback callback) {}
    };

    /**
     * Turns an authorization into raw Parcel bytes so two instances can be compared by content
     * rather than by identity; the parcel is recycled once its bytes are taken.
     */
    private static byte[] bytesOf(TmapAuthorization auth) {
        Parcel parcel = Parcel.obtain();
        auth.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    @Test
    public void proxyCarriesTheAuthorizationAndTheAnswers() throws RemoteException {
        // a binder without the local interface, so asInterface hands back the proxy
        IRemoteTmapInterlockParcelMsgService proxy = IRemoteTmapInterlockParcelMsgService.Stub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Hands each transaction straight to the Stub, so the Stub reads exactly the
                // Parcel the proxy wrote and fills the reply the proxy reads.
                return service.transact(code, data, reply, flags);
            }
        });

        // Builds the authorization through its CREATOR from a hand-written parcel holding an int,
        // three string arrays and a string, in the order createFromParcel reads them.
        // setDataPosition(0) rewinds the parcel so reading starts at the int.
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(1);
        parcel.writeStringArray(new String[]{"min"});
        parcel.writeStringArray(new String[]{"max"});
        parcel.writeStringArray(new String[]{"20200101"});
        parcel.writeString("current");
        parcel.setDataPosition(0);
        TmapAuthorization auth = TmapAuthorization.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // Both calls return false because the Stub refuses every authorization; the null call
        // checks that a null argument crosses the proxy and arrives as null.
        assertFalse(proxy.checkTmapAuthority(auth));
        assertFalse(proxy.checkTmapAuthority(null));
        assertNotNull(received.get(0));
        // Equal marshalled bytes show that the copy the Stub received matches the sent
        // authorization field for field.
        assertArrayEquals(bytesOf(auth), bytesOf(received.get(0)));
        assertNull(received.get(1));
        // The Stub writes the type 2 into the string and returns it through the reply parcel.
        assertEquals("<info type=\"2\"/>", proxy.getTmapInfo(2));
    }
}
