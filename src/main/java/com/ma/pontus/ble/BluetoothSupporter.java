/*
 * Static helpers that check whether Bluetooth is on, ask the system to turn it on, and show one
 * app-wide dialog asking the user to allow Bluetooth. They also start the first connection to the
 * last remembered device. The dialog lives in a single static field. A new dialog is built only
 * when that field is empty and the screen is not locked, and the field is cleared on dismiss so a
 * later call can build a fresh one. All UI, session and timer calls go through MainActivity's
 * static context, activity and handler, so those must be set before any method here runs.
 */
package com.ma.pontus.ble;

import android.app.Activity;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ma.pontus.R;
import com.ma.pontus.session.SessionBLE;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.RunnableSupporter;
import com.ma.pontusblackbox.util.Support;

public class BluetoothSupporter {

    /**
     * Same value as Activity.RESULT_OK, so it can be compared directly with the result code
     * returned by the enable request.
     */
    public static final int REQUEST_RESULT_ENABLE = -1;

    /**
     * Same value as Activity.RESULT_CANCELED.
     */
    public static final int REQUEST_RESULT_DISABLE = 0;

    private static String TAG = "BluetoothSupporter";

    /**
     * Reads the live state of the default adapter, so the answer can change between calls.
     */
    public static boolean isBluetoothEnable() {
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        return btAdapter.isEnabled();
    }

    /**
     * Starts the system enable-Bluetooth screen; the user's answer arrives in the activity's
     * onActivityResult under requestCode, with a result code matching the constants above.
     */
    public static void enableBLuetoothAndWaitForResult(Activity activity, int requestCode) {
        Intent i = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * The one shared request dialog; non-null means a dialog was built and has not yet been
     * dismissed.
     */
    private static AlertDialog sRequestDialog;

    public static void showBluetoothRequestDialog() {
        // Keeps a second dialog from being stacked on top of one already built.
        if (sRequestDialog != null) {
            Log.d(TAG, "showBluetoothRequestDialog(): sRequestDialog != null");
            return;
        }
        // Shows nothing while the keyguard is up; a caller must call again once the screen is
        // unlocked.
        if(isScreenLocked()){
            Log.d(TAG, "showBluetoothRequestDialog(): isScreenLocked() == true");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.sContext);
        View view = ((LayoutInflater) MainActivity.sContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_bluetooth_request, null);
        builder.setView(view);
        // With cancelling off, the dialog cannot be closed by touching outside it or by the back
        // key; back is handled by the key listener below.
        builder.setCancelable(false);

        sRequestDialog = builder.create();

        // Set Title
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_Title);
        txtTitle.setText(MainActivity.sContext.getString(R.string.request_for_bluetooth_message));

        Button btnPositive = (Button) view.findViewById(R.id.btn_Positive);
        btnPositive.setText(MainActivity.sContext.getString(R.string.allow));
        btnPositive.setTextColor(Color.parseColor("#48bcff"));
        btnPositive.setBackgroundResource(R.drawable.bluetooth_request_button);

        Button btnNegative = (Button) view.findViewById(R.id.btn_Negative);
        btnNegative.setText(MainActivity.sContext.getString(R.string.deny));
        btnNegative.setTextColor(Color.parseColor("#48bcff"));
        btnNegative.setBackgroundResource(R.drawable.bluetooth_request_button);

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing fires the dismiss listener, which clears the shared field before
                // Bluetooth is enabled.
                sRequestDialog.dismiss();
                BleCenter.getInstance().enableBluetooth();
                Log.d(TAG, "showScanProgressDialog showBluetoothRequestDialog");
            }
        });

        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deny closes the dialog and finishes the main activity.
                hideBluetoothRequestDialog();
                MainActivity.sActivity.finish();
            }
        });

        sRequestDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing here on every dismissal, whatever the cause, lets
                // showBluetoothRequestDialog build a new dialog next time.
                sRequestDialog = null;
            }
        });

        sRequestDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back sends the user to the home screen while the dialog stays in place; this
                // listener is called for both key-down and key-up events.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    MainActivity.sContext.startActivity(intent);
                }
                return false;
            }
        });

        Support.showDialogwAndFixGui(sRequestDialog);

    }


    /**
     * Clears the not-yet-scanned flag, then tries the stored device only when its saved address is
     * non-empty. In every case it queues the fallback runnable for 5000 ms later.
     */
    public static void firstProcessAfterStartingWithoutScanning() {

        MainActivity.sIsNotScanOrFirstProcessYet = false;

        if (!new SessionBLE(MainActivity.sContext).get_BLE_last().equals("")) {
            tryFirstConnectToLastDeviceWithoutScanning();
        }

        // Removing any pending copy first leaves only one fallback queued, even if this method
        // runs more than once.
        MainActivity.sHandler.removeCallbacks(RunnableSupporter.sGoBlelistViewWhenCannotConnectToLastBle);
        MainActivity.sHandler.postDelayed(RunnableSupporter.sGoBlelistViewWhenCannotConnectToLastBle, 5 * 1000);
    }


    private static void tryFirstConnectToLastDeviceWithoutScanning() {
        SessionBLE ble = new SessionBLE(MainActivity.sContext);
        // The device is built from the stored name and address alone, with no scan.
        BluetoothLEDevice bluetoothLEDevice = new BluetoothLEDevice(ble.get_BLE_last_Name(), ble.get_BLE_last());
        Log.d(TAG, "tryFirstConnectToLastDeviceWithoutScanning() ============ connectToDevice");
        BleCenter.getInstance().connectToDevice(bluetoothLEDevice);
    }

    /**
     * Does nothing when no dialog exists. Otherwise it dismisses the dialog and clears the field.
     */
    public static void hideBluetoothRequestDialog() {
        if (sRequestDialog == null) {
            Log.d(TAG, "hideBluetoothRequestDialog(): sRequestDialog == null");
            return;
        }
        sRequestDialog.dismiss();
        sRequestDialog = null;
    }

    /**
     * False both when no dialog was built and when the built dialog is not on screen.
     */
    public static boolean isBluetoothRequestDialogShowing() {
        if (sRequestDialog == null) {
            return false;
        }
        return sRequestDialog.isShowing();
    }

    private static boolean isScreenLocked() {
        KeyguardManager km = (KeyguardManager) MainActivity.sContext.getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard restricts input, which is the only case that blocks the request
        // dialog.
        if (km.inKeyguardRestrictedInputMode()) {
            return true;
        } else {
            return false;
        }
    }


}
