/*
 * Connects to the device, then sends phone state broadcasts as Android would and checks the
 * payloads of the call frames the device received. callState() sends one broadcast and runs 300
 * ms. calls() reads byte 4 of each 0x0E frame in arrival order. assertCalls() waits for at least
 * the expected count, then another 500 ms, so a surplus frame fails the exact list comparison. The
 * list grows across the whole test, so each expected list repeats the payloads before it.
 */
package com.ma.pontusblackbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhoneCallToHudTest {

    /** Android tells the apps that may read the phone state of the call state. */
    private static void callState(PhoneHost phone, String state) {
        phone.app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "0101234567"));
        phone.run(300);
    }

    /** The payloads of the phone call frames (0x0E) the device got: 1 ringing, 0 no longer. */
    private static List<Integer> calls(PhoneHost phone) {
        return Arrays.asList(phone.device.received(0x0E).stream().map(f -> (int) f[4]).toArray(Integer[]::new));
    }

    private static void assertCalls(PhoneHost phone, Integer... payloads) {
        // The result is ignored: on a timeout the exact comparison below fails and shows the
        // actual list.
        phone.runUntil(() -> calls(phone).size() >= payloads.length, 3000);
        phone.run(500);
        assertEquals(Arrays.asList(payloads), calls(phone));
    }

    @Test
    public void ringingShowsOnTheHudUntilTheCallIsTakenOrMissed() {
        PhoneHost phone = new PhoneHost();
        phone.start();
        phone.pickDevice();
        assertTrue(phone.runUntil(phone::connected, 20000));

        // a call taken, then ended
        callState(phone, TelephonyManager.EXTRA_STATE_RINGING);
        assertCalls(phone, 1);
        callState(phone, TelephonyManager.EXTRA_STATE_OFFHOOK);
        callState(phone, TelephonyManager.EXTRA_STATE_IDLE);
        // Ringing, offhook and idle give 1, 0, 0: both offhook and idle send a 0.
        assertCalls(phone, 1, 0, 0);

        // a call missed
        callState(phone, TelephonyManager.EXTRA_STATE_RINGING);
        callState(phone, TelephonyManager.EXTRA_STATE_IDLE);
        // A missed call, ringing straight to idle, adds 1 then 0.
        assertCalls(phone, 1, 0, 0, 1, 0);

        // the person's own calls are not shown
        phone.app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "0107654321"));
        callState(phone, TelephonyManager.EXTRA_STATE_OFFHOOK);
        callState(phone, TelephonyManager.EXTRA_STATE_IDLE);
        // After the outgoing call broadcast, offhook and idle add no frame, so the list stays as
        // it was.
        assertCalls(phone, 1, 0, 0, 1, 0);
    }
}
