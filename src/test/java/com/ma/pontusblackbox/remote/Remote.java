package com.ma.pontusblackbox.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ma.pontus.R;
import com.ma.pontusblackbox.PhoneHost;
import com.ma.pontusblackbox.mvp.homeMVP.HomeView;
import com.ma.pontusblackbox.mvp.remoteMVP.RemoteControlView;

import java.util.List;

/** The person's steps on the remote-control screens, and what they read off them. */
final class Remote {
    private Remote() {
    }

    /** Starts the app, picks the device, waits for home and opens the remote control. */
    static PhoneHost open() {
        return open(new PhoneHost());
    }

    static PhoneHost open(PhoneHost phone) {
        phone.start();
        phone.pickDevice();
        assertTrue("connected", phone.runUntil(phone::connected, 20000));
        assertTrue("home", phone.runUntil(() -> phone.screen() instanceof HomeView, 5000));
        phone.run(1500);
        tap(phone, R.id.btn_remoteControl, RemoteControlView.class);
        return phone;
    }

    /** Taps a view of the screen shown and waits until the device's answer shows that screen. */
    static <T extends Fragment> T tap(PhoneHost phone, int viewId, Class<T> next) {
        int frames = phone.device.received(0x53).size();
        phone.controller.get().findViewById(viewId).performClick();
        assertTrue("0x53 sent", phone.runUntil(() -> phone.device.received(0x53).size() > frames, 3000));
        return showing(phone, next);
    }

    /** The back key: the app dispatches it to the remote screen, which sends it to the device. */
    static <T extends Fragment> T back(PhoneHost phone, Class<T> next) {
        int frames = phone.device.received(0x53).size();
        phone.controller.get().onBackPressed();
        assertTrue("0x53 sent", phone.runUntil(() -> phone.device.received(0x53).size() > frames, 3000));
        return showing(phone, next);
    }

    static <T extends Fragment> T showing(PhoneHost phone, Class<T> screen) {
        phone.run(200);
        assertTrue(screen.getSimpleName() + " shown, not " + phone.screen(),
                phone.runUntil(() -> screen.isInstance(phone.screen()), 5000));
        return screen.cast(phone.screen());
    }

    /** The last 0x53 frame the device received. */
    static byte[] lastApply(PhoneHost phone) {
        List<byte[]> frames = phone.device.received(0x53);
        return frames.get(frames.size() - 1);
    }

    /** The text of a view, of a remote button's label under it where it is one. */
    static String text(PhoneHost phone, int viewId) {
        View view = phone.controller.get().findViewById(viewId);
        TextView label = view instanceof TextView ? (TextView) view : view.findViewById(R.id.btnText);
        return label.getText().toString();
    }

    /** Waits until the view shows this text (the device's answer redraws the screen shown). */
    static void shows(PhoneHost phone, int viewId, String expected) {
        phone.runUntil(() -> expected.equals(text(phone, viewId)), 3000);
        assertEquals(expected, text(phone, viewId));
    }

    /** A setting in the app's 0x53 apply layout (settings from byte 7, little endian). */
    static int applied(byte[] frame, int bit, int width) {
        long settings = 0;
        for (int i = 0; i < 8; i++) {
            settings |= (frame[7 + i] & 0xFFL) << (8 * i);
        }
        return (int) ((settings >> bit) & ((1 << width) - 1));
    }
}
