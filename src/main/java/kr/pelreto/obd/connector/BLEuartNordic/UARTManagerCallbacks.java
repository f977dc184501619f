package kr.pelreto.obd.connector.BLEuartNordic;

import android.bluetooth.BluetoothDevice;

/**
 * Events of a UARTManager link, from connecting through the Nordic UART service being ready to
 * the data that passes over it. They arrive on the Bluetooth callback thread.
 */
public interface UARTManagerCallbacks {

    void onDeviceConnecting(BluetoothDevice device);

    void onDeviceConnected(BluetoothDevice device);

    void onDeviceDisconnecting(BluetoothDevice device);

    void onDeviceDisconnected(BluetoothDevice device);

    /**
     * The link dropped without a disconnect having been asked for.
     */
    void onLinklossOccur(BluetoothDevice device);

    void onServicesDiscovered(BluetoothDevice device, boolean optionalServicesFound);

    /**
     * Notifications are on: data can flow both ways.
     */
    void onDeviceReady(BluetoothDevice device);

    boolean shouldEnableBatteryLevelNotifications(BluetoothDevice device);

    void onBatteryValueReceived(BluetoothDevice device, int value);

    void onBondingRequired(BluetoothDevice device);

    void onBonded(BluetoothDevice device);

    void onError(BluetoothDevice device, String message, int errorCode);

    /**
     * The device has no Nordic UART service.
     */
    void onDeviceNotSupported(BluetoothDevice device);

    void onDataReceived(BluetoothDevice device, byte[] outData, int len);

    void onDataSent(BluetoothDevice device, String data);
}
