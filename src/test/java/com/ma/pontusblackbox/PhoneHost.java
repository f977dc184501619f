package com.ma.pontusblackbox;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.pontus.ble.BleCenter;
import com.ma.pontus.eventlisteners.BleListener;

import com.ma.pontus.device.PontusDevice;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a start, and no more: what Android and the person with the phone do
 * (permissions, Bluetooth and location switches, the main looper, real bound services), with the
 * device stand-in beside the phone. The app creates every class of its own.
 */
public final class PhoneHost {
    public static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS};

    public final Application app = RuntimeEnvironment.getApplication();
    public final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    public final PontusDevice device = new PontusDevice(app);
    public ActivityController<MainActivity> controller;

    public PhoneHost(boolean bluetoothOn, String... permissions) {
        // Android creates and binds the app's services itself
        System.setProperty("robolectric.bindRealServices", "true");
        shadowOf(app).grantPermissions(permissions);
        shadowOf(app.getSystemService(PowerManager.class))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        shadowOf(adapter).setEnabled(bluetoothOn);
        device.switchOn();
    }

    public PhoneHost() {
        this(true, PERMISSIONS);
    }

    public MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** Starts the app, picks the device from the list and waits until the handshake is through. */
    public MainActivity startConnected() {
        MainActivity activity = start();
        pickDevice();
        if (!runUntil(this::connected, 20000)) {
            throw new AssertionError("the app does not connect to " + PontusDevice.NAME);
        }
        run(1500);
        return activity;
    }

    /** Lets time pass: the main looper runs, and the app's writer thread gets real time to write. */
    public void run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(20);
        }
    }

    public boolean runUntil(BooleanSupplier condition, long maxMillis) {
        for (long t = 0; t < maxMillis; t += 50) {
            if (condition.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** The person switches Bluetooth off; Android tells the apps. */
    public void switchBluetoothOff() {
        shadowOf(adapter).setEnabled(false);
        device.dropLink();
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_ON)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        run(200);
    }

    /** The person waits for the device list to show the device and taps its row. */
    public void pickDevice() {
        if (!runUntil(() -> deviceRow() != null, 20000)) {
            throw new AssertionError("the device list does not show " + PontusDevice.NAME);
        }
        deviceRow().performClick();
    }

    /** The row of the device list that shows the stand-in's name, or null. */
    public View deviceRow() {
        View list = controller.get().findViewById(com.ma.pontus.R.id.list_ble);
        if (!(list instanceof RecyclerView)) {
            return null;
        }
        RecyclerView rows = (RecyclerView) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(com.ma.pontus.R.id.txt_ble_item_name);
            if (name != null && PontusDevice.NAME.contentEquals(name.getText())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** Connected, and the handshake done: the device's lock state has come in answer to the version request. */
    public boolean connected() {
        return device.isLinkUp() && BleCenter.getInstance().isDeviceConnected()
                && BleListener.getInstance().mIsReadyToWork;
    }

    /** The screen the app shows in its content frame. */
    public Fragment screen() {
        return controller.get().getSupportFragmentManager().findFragmentById(com.ma.pontus.R.id.contentFrame);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
