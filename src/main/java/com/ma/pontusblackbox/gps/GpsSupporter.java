/*
 * Prompts the user to turn on device location in two ways: a custom dialog that sends them to the
 * system location settings, and a Google Play services settings check that either carries on or
 * opens the system prompt to fix the settings. All state is static and shared: sRequestDialog
 * tracks the custom dialog, sShowing blocks a second Play services prompt, and googleApiClient and
 * builder hold the settings request. prepareGoogleGpsRequestDialog must run before either check
 * method, because both use builder and googleApiClient.
 */
package com.ma.pontusblackbox.gps;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.ma.pontus.MvpSwitcher;
import com.ma.pontus.R;
import com.ma.pontus.ble.BleCenter;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.util.Support;

public class GpsSupporter {
	private static String TAG = GpsSupporter.class.getSimpleName();
	/**
	 * Non-null while the custom dialog exists; showGpsRequestDialog refuses to build a second one
	 * until the dismiss listener or hideGpsRequestDialog clears it.
	 */
	private static AlertDialog sRequestDialog = null;
	/**
	 * Set true only after a resolution prompt launches; only hideGoogleGpsRequestDialog resets it,
	 * and until then both check methods return at once.
	 */
	public static boolean sShowing = false;
	private static GoogleApiClient googleApiClient;
	private static LocationSettingsRequest.Builder builder;

	/**
	 * Any LOCATION_MODE other than off counts as enabled; if the setting cannot be read, the
	 * result is false.
	 */
	public static boolean isEnable() {
		boolean enabled = false;
		Context context = MainActivity.sContext;
		int location_mode = Settings.Secure.LOCATION_MODE_OFF;
		try {
			location_mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			return enabled;
		}
		enabled = (location_mode != Settings.Secure.LOCATION_MODE_OFF);
		return enabled;
	}

	public static void showGpsPreference() {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		MainActivity.sContext.startActivity(intent);
	}

	/**
	 * Does nothing if a dialog is already up or the keyguard is showing, so repeated calls never
	 * stack dialogs.
	 */
	public static void showGpsRequestDialog() {
		if (sRequestDialog != null) {
			Log.d(TAG, "showGpsRequestDialog(): sRequestDialog != null");
			return;
		}
		if (isScreenLocked()) {
			Log.d(TAG, "showGpsRequestDialog(): isScreenLocked() == true");
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.sContext);
		LayoutInflater inflater = (LayoutInflater) MainActivity.sContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View settingView = inflater.inflate(R.layout.dialog_gps_request, null);
		builder.setView(settingView);
		// Not cancelable, so outside taps cannot close it; only the button, the dismiss in
		// hideGpsRequestDialog, or the back key handler below act on it.
		builder.setCancelable(false);
		sRequestDialog = builder.create();

		TextView text = (TextView) settingView.findViewById(R.id.txt_Title);
		text.setText(MainActivity.sContext.getString(com.ma.ui.R.string.request_for_gps_message));
		Button button = (Button) settingView.findViewById(R.id.btn_Positive);
		button.setText(MainActivity.sContext.getString(com.ma.ui.R.string.ok_confirm));
		button.setBackgroundResource(R.drawable.gps_request_button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sRequestDialog.dismiss();
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				MainActivity.sContext.startActivity(intent);
			}
		});

		// Clears the guard however the dialog closes, so a later call can show it again.
		sRequestDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				sRequestDialog = null;
			}
		});
		sRequestDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back sends the user to the home screen; returning false leaves the event
				// unconsumed, but the dialog is not cancelable, so it stays open.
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
	 * Sets up the shared client and settings request used by the two check methods; connect() is
	 * asynchronous, so the client may still be connecting when a check starts.
	 */
	public static void prepareGoogleGpsRequestDialog() {
		googleApiClient = new GoogleApiClient.Builder(MainActivity.sContext).addApi(LocationServices.API).build();
		googleApiClient.connect();

		LocationRequest locationRequest = LocationRequest.create();
		builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
		builder.setAlwaysShow(false);
	}

	/**
	 * Asks Play services whether the current settings meet the request; on success it starts a BLE
	 * scan, and if a change is needed it shows the system prompt.
	 */
	public static void showGoogleGpsRequestOrScanning() {
		if(sShowing) {
			return;
		}

		LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build()).setResultCallback(new ResultCallback<LocationSettingsResult>() {
			@Override
			public void onResult(LocationSettingsResult locationSettingsResult) {
				final Status status = locationSettingsResult.getStatus();
				// The returned states are not used; only the status code drives the switch.
				locationSettingsResult.getLocationSettingsStates();
				switch (status.getStatusCode()) {
					case LocationSettingsStatusCodes.SUCCESS:
						android.util.Log.d(TAG, "LocationSettingsStatusCodes.SUCCESS");
						Log.d(TAG, "startLeScan(): (4)");
						BleCenter.getInstance().startLeScan();
						if (MvpSwitcher.getViewId() == MvpSwitcher.ID_VIEW_BLE) {
							// The progress dialog appears only when the BLE view is the current
							// one; the scan starts regardless.
							MainActivity.showScanProgressDialog();
						}
						break;
					// Settings cannot be fixed from a prompt here, so nothing happens and sShowing
					// stays false.
					case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
						android.util.Log.d(TAG, "LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE");
						break;
					case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
						android.util.Log.d(TAG, "LocationSettingsStatusCodes.RESOLUTION_REQUIRED");
						try {
							// Distinct request codes let hideGoogleGpsRequestDialog close each
							// prompt. sShowing is set only if the launch succeeds, so after a
							// SendIntentException a later call tries again.
							status.startResolutionForResult(MainActivity.sActivity, MainActivity.sContext.getResources().getInteger(R.integer.request_code_gps));
							sShowing = true;
						} catch (IntentSender.SendIntentException e) {
							// ignore
						}
						break;
				}
			}
		});
	}

	/**
	 * Same check as showGoogleGpsRequestOrScanning, but success runs the activity's first-start
	 * processing instead of scanning, and the prompt uses its own request code.
	 */
	public static void showGoogleLocationRequestOrFirstProcess(final MainActivity mainActivity) {
		if(sShowing) {
			return;
		}
		LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build()).setResultCallback(new ResultCallback<LocationSettingsResult>() {
			@Override
			public void onResult(LocationSettingsResult locationSettingsResult) {
				final Status status = locationSettingsResult.getStatus();
				locationSettingsResult.getLocationSettingsStates();
				switch (status.getStatusCode()) {
					case LocationSettingsStatusCodes.SUCCESS:
						android.util.Log.d(TAG, "LocationSettingsStatusCodes.SUCCESS");
						mainActivity.firstProcessAfterStartingWithoutScanning();
						break;
					case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
						android.util.Log.d(TAG, "LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE");
						break;
					case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
						android.util.Log.d(TAG, "LocationSettingsStatusCodes.RESOLUTION_REQUIRED");
						try {
							status.startResolutionForResult(MainActivity.sActivity, MainActivity.sContext.getResources().getInteger(R.integer.request_code_location_for_firstprocess));
							sShowing = true;
						} catch (IntentSender.SendIntentException e) {
							// ignore
						}
						break;
				}
			}
		});
	}

	public static void hideGpsRequestDialog() {
		if (sRequestDialog == null) {
			Log.d(TAG, "hideGpsRequestDialog(): sRequestDialog == null");
			return;
		}
		sRequestDialog.dismiss();
		sRequestDialog = null;
	}

	/**
	 * Finishes the activities for both request codes, since either check may have started one,
	 * then clears sShowing so the checks can run again.
	 */
	public static void hideGoogleGpsRequestDialog() {
		int requestCode = MainActivity.sContext.getResources().getInteger(R.integer.request_code_gps);
		MainActivity.sActivity.finishActivity(requestCode);
		int requestCode2 = MainActivity.sContext.getResources().getInteger(R.integer.request_code_location_for_firstprocess);
		MainActivity.sActivity.finishActivity(requestCode2);

		sShowing = false;
	}

	/**
	 * False both when no dialog exists and when one exists but is not currently showing.
	 */
	public static boolean isGpsRequestDialogShowing() {
		if (sRequestDialog == null) {
			return false;
		} else {
			return sRequestDialog.isShowing();
		}
	}

	/**
	 * True while the keyguard restricts input, that is, while the lock screen is up.
	 */
	private static boolean isScreenLocked() {
		KeyguardManager keyguardManager = (KeyguardManager) MainActivity.sContext.getSystemService(Context.KEYGUARD_SERVICE);
		if (keyguardManager.inKeyguardRestrictedInputMode()) {
			return true;
		}
		return false;
	}
}
