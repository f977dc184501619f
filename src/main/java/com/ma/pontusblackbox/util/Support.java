/*
 * Static helpers used across the app, covering four areas: launching a navigation app or sending
 * the user to a store, modal confirm and progress dialogs, preparing the OBD vehicle database
 * under the app's external files folder, and reading the app version. Every method reaches the UI
 * and package manager through MainActivity.sContext and sHandler, so those must be set before any
 * call. The dialogs live in static fields, so only one of each kind exists at a time, and the
 * confirm dialogs share one click listener. The public show methods post their work to the UI
 * thread when called from another thread. setupOBD runs its setup once per process: it deletes old
 * files when the stored version differs from the installed versionName, saves the new version,
 * then copies the bundled database if it is missing.
 */
package com.ma.pontusblackbox.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.ma.pontus.dialog.ProgessDialogWithStopBtn;
import com.ma.pontus.eventlisteners.TMapListener;
import com.ma.pontus.session.SessionBLE;
import com.ma.pontus.tmap.GreenTmapManager;
import com.ma.pontus.tmap.RedTmapManager;
import com.ma.pontus.util.Log;
import com.ma.pontus.util.UIHandler;
import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.mvp.hudSettingsMVP.VBasicSetupModel;
import com.ma.ui.OnAudiCheckedChangeListener;
import com.ma.ui.R;
import com.ma.ui.Radio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import kr.pelreto.obd.BCM7000.ObdDBHelper;

/**
 * Holds no instance state; every member is static and shared across the whole process.
 */
public class Support {

    private static final String TAG = "Support";

    /**
     * SharedPreferences file name; saveAppVersionToSharedPreferences and
     * getAppVersionFromSharedPreferences must use the same file and key so the stored version can
     * be compared with the running one.
     */
    private static final String SHARED_PREFERENCES = "AppVersion";
    private static String SHAREDPREF_NAME_APPVERSION = "app_version";

    /**
     * Version numbers as parsed by getAppVersion, which always leaves mRes at 0.
     */
    public static class AppVersion {
        public int mMajor, mMinor, mRevision, mRes;
        public AppVersion(int major, int minor, int revision, int res) {
            mMajor = major;
            mMinor = minor;
            mRevision = revision;
            mRes = res;
        }
    }

    /**
     * Guard read by setupOBD only; setupOBDDb3 sets it at its end even when the asset copy failed,
     * and calling setupOBDDb3 directly ignores it.
     */
    public static boolean sSetupObdAlready = false;

    /**
     * The single plain progress dialog; setupProgress reuses it while it is showing and replaces
     * it otherwise.
     */
    private static ProgressDialog mProgress;
    /**
     * The single stop-button progress dialog. Each setupProgressWithbtn or setupProgressWithButton
     * call dismisses the previous one, and dismissing never clears the field.
     */
    private static ProgessDialogWithStopBtn mProgressBtn;

    /**
     * Shared by setupDialog, setupFactoryResetDialog, setupMemoryFormatDialog and
     * setupDialogWithWarning. Whichever setup ran last receives the clicks of every confirm dialog
     * still on screen, including the separate warning dialog.
     */
    private static OnClickDialogListener mClickDialogListener;
    /**
     * Written by every showProgress variant before its empty-text check, so even a call that shows
     * nothing replaces the stored listener.
     */
    private static OnDismissProgressListener mOnDismissProgressListener;

    /**
     * Store-related prompts; the matching hide method nulls each field only after dismissing a
     * dialog that was showing.
     */
    private static AlertDialog mAlertRequestOneStore;
    private static AlertDialog mAlertRequestOneStoreLogIn;
    private static AlertDialog mAlertRequestRedTmapInstall;
    /**
     * Confirm dialog shared by the plain, factory-reset, search-again and memory-format variants;
     * each new setup dismisses the old one first.
     */
    private static AlertDialog alertDialog;
    /**
     * Kept apart from alertDialog so a warning dialog and a plain confirm dialog can be shown at
     * the same time.
     */
    private static AlertDialog alertDialogWithWarning;

    /**
     * Despite its name, this calls startSuitableTmap rather than startMappy. It launches only when
     * the navigation mode is not 1 and the session's home auto-start flag is set.
     */
    public static void checkStartMappy() {
        if(VBasicSetupModel.getInstance().getNavigationMode() == 1){
            Log.d("Support", "checkStartMappy(): NAVIGATION_CAN or NAVIGATION_TMAP_RED");
            return;
        }
        // A new SessionBLE is built on each call just to read the stored auto-start setting.
        if ((new SessionBLE(MainActivity.sContext)).get_NavigationHomeAutoStart()) {
            startSuitableTmap();
        }
    }

    /**
     * Opens the package if isPackageInstalled finds it with a launch intent. Otherwise it starts a
     * market details view intent with the package as the id query parameter.
     */
    public static void startMappy() {
        PackageManager packageManager = MainActivity.sContext.getPackageManager();

        if (isPackageInstalled("com.selbetix.mappyobn", packageManager)) {
            Intent intent = packageManager.getLaunchIntentForPackage("com.selbetix.mappyobn");
            // NEW_TASK lets the launch work from a context that is not an Activity; CLEAR_TOP
            // brings an existing instance forward instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            MainActivity.sContext.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            String appPackageName = "com.selbetix.mappyobn";

            intent.setData(Uri.parse("market://details").buildUpon().appendQueryParameter("id", appPackageName).build());
            MainActivity.sContext.startActivity(intent);
        }
    }

    /**
     * Removing the pending runnable before posting means repeated calls within the delay collapse
     * into a single run, and each call restarts the timer. Nothing happens while sHandler is null.
     */
    public static void delayReinitGreenTMapInterfaceAndRun(long millis) {
        if (MainActivity.sHandler != null) {
            // Both schedulers depend on the runnable being one shared static instance;
            // removeCallbacks matches by identity.
            MainActivity.sHandler.removeCallbacks(sInitGreenTMapInterface);    // avoid queuing the reinit more than once
            MainActivity.sHandler.postDelayed(sInitGreenTMapInterface, millis);
        }
    }

    public static void delayReinitRedTMapInterfaceAndRun(long millis) {
        if (MainActivity.sHandler != null) {
            MainActivity.sHandler.removeCallbacks(sInitRedTMapInterface);    // avoid queuing the reinit more than once
            MainActivity.sHandler.postDelayed(sInitRedTMapInterface, millis);
        }
    }

    /**
     * Chooses green, then red, then the store. It uses isAppInstalled, which only checks the
     * installed package list, so a package with no launch intent still counts here. If neither
     * package is present and no Google Play activity resolves, the call does nothing.
     */
    public static void startSuitableTmap() {
        PackageManager packageManager = MainActivity.sContext.getPackageManager();
        // Green Tmap is preferred
        if (isAppInstalled("com.skt.tmap.ku", packageManager)) {    // Green Tmap
            showGreenTmap();
        } else if (isAppInstalled("com.skt.skaf.l001mtm091", packageManager)) {
            showRedTmap();
        }
        else {
            openGooglePlayForAppId("com.skt.tmap.ku", MainActivity.sContext);
        }
    }

    /**
     * Unlike startSuitableTmap, this requires a launch intent and never falls back to the red
     * package.
     */
    public static void startGreenTMap() {
        PackageManager packageManager = MainActivity.sContext.getPackageManager();

        if (isPackageInstalled("com.skt.tmap.ku", packageManager)) {
            showGreenTmap();
        } else {
            openStoreForGreenTmap();
        }
    }

    /**
     * Brings the running app forward when the manager reports it is both connected and running.
     * Otherwise it schedules sInitGreenTMapInterface 10 ms later, which uninitialises the red
     * manager and initialises the green one.
     */
    private static void showGreenTmap() {
        if (GreenTmapManager.getInstance().isConnected() && GreenTmapManager.getInstance().isRunning()) {
            Log.d(TAG, "GreenTmapManager.getInstance().ToForeground()");

            GreenTmapManager.getInstance().ToForeground();
        } else {
            Log.d(TAG, "delayReinitGreenTMapInterfaceAndRun()");
            delayReinitGreenTMapInterfaceAndRun(10);
        }
    }

    private static void openStoreForGreenTmap() {
        String appId = "com.skt.tmap.ku";
        openGooglePlayForAppId(appId, MainActivity.sContext);
    }

    /**
     * Resolves every activity that can handle the market details intent and keeps the first whose
     * package is com.android.vending, the Google Play Store. It then pins the intent to that
     * component so no other store can claim it. The result is true only when Play was found and
     * started; otherwise nothing is launched.
     */
    private static boolean openGooglePlayForAppId(String appId, Context context) {
        Log.d(TAG, "openGooglePlayForAppId: appId=" + appId);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appId));
        final PackageManager pm = context.getPackageManager();

        boolean storeFound = false;
        //check possible stores that can handle this Intent
        List<ResolveInfo> otherApps = pm.queryIntentActivities(intent, 0);
        ResolveInfo otherApp = null;

        //try to find Google Play store
        for (ResolveInfo otherAppCandidate : otherApps) {
            if (otherAppCandidate.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                otherApp = otherAppCandidate;
                break;
            }
        }

        //if Google Play store was found, open the page associated with given appId
        if (otherApp != null) {
            ComponentName componentName = new ComponentName(otherApp.activityInfo.applicationInfo.packageName,
                    otherApp.activityInfo.name);

            // Each flag is added separately. Together they start a new task, reset it if needed,
            // and clear anything above an existing Play activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setComponent(componentName);
            context.startActivity(intent);
            storeFound = true;
        }

        return storeFound;
    }

    /**
     * The checks run from most ready to least. Red installed and launchable shows it. A launchable
     * store app prompts to install red. A store app that is installed but not launchable gets the
     * login prompt. No store app at all gets the store-install prompt. The launchable check must
     * come before the installed check, because a launchable package is also in the installed list.
     */
    public static void startRedTMap() {
        PackageManager packageManager = MainActivity.sContext.getPackageManager();

        if (isPackageInstalled("com.skt.skaf.l001mtm091", packageManager)) {
            showRedTmap();
        } else if (isAppReadyToRun("com.skt.skaf.A000Z00040", packageManager)) {
            showRequestRedTmapInstall();
        } else if (isAppInstalled("com.skt.skaf.A000Z00040", packageManager)) {  //Need login to one store
            showRequestOneStoreLogin();
        } else {
            showRequestOneStoreInstallation();
        }
    }

    /**
     * Mirrors showGreenTmap for the red manager; the reinit runnable uninitialises green before
     * initialising red.
     */
    private static void showRedTmap() {
        if (RedTmapManager.getInstance().isConnected() && RedTmapManager.getInstance().isRunning()) {
            Log.d(TAG, " RedTmapManager.getInstance().ToForeground();");

            RedTmapManager.getInstance().ToForeground();
        } else {
            Log.d(TAG, "delayReinitRedTMapInterfaceAndRun()");
            delayReinitRedTMapInterfaceAndRun(10);
        }
    }

    /**
     * Any earlier copy is hidden first so repeated calls do not stack dialogs. The dialog cannot
     * be cancelled by touching outside; the back key hides it, and OK opens the store page.
     */
    private static void showRequestRedTmapInstall() {
        hideRequestRedTmapInstallation();
        //create alert confirm dialog
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(MainActivity.sContext);

        //setting Message
        String message = MainActivity.sContext.getString(R.string.please_install_redtmap);
        alertBuilder.setMessage(message).setCancelable(false)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // onKey fires for both key down and key up. The first call dismisses and
                        // nulls the field, so the second finds nothing to do.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            hideRequestRedTmapInstallation();
                        }
                        // Returning false leaves the key event unconsumed.
                        return false;
                    }
                })
                .setPositiveButton(MainActivity.sContext.getString(R.string.ok_confirm), new DialogInterface.OnClickListener() {
                    //handle ok click
                    public void onClick(DialogInterface dialog, int whichButton) {
                        openStoreForRedTmap();
                    }
                });
        mAlertRequestRedTmapInstall = alertBuilder.create();

        // getButton only returns the button once the dialog has been shown, which is why
        // recolouring happens in the show listener.
        mAlertRequestRedTmapInstall.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                //change color of btn ok in dialog when showed
                if (mAlertRequestRedTmapInstall != null) {
                    mAlertRequestRedTmapInstall.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#48bcff"));
                }
            }
        });
        mAlertRequestRedTmapInstall.show();
    }

    /**
     * The field is cleared only when the dialog was showing. A dismissed but still-referenced
     * dialog stays in the field until the next show replaces it.
     */
    private static void hideRequestRedTmapInstallation() {
        if (mAlertRequestRedTmapInstall != null) {
            if (mAlertRequestRedTmapInstall.isShowing()) {
                mAlertRequestRedTmapInstall.dismiss();
                mAlertRequestRedTmapInstall = null;
            }
        }
    }

    /**
     * Uses the store's own URI scheme. If no activity handles it, ActivityNotFoundException is
     * caught and a short toast is shown instead.
     */
    private static void openStoreForRedTmap() {
        Uri.Builder uri = Uri.parse("onestore://common/product/0000163382").buildUpon();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri.build());

        try {
            MainActivity.sContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(MainActivity.sContext, "No store is valid", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same pattern as showRequestRedTmapInstall, except OK opens a browser page to download the
     * store app.
     */
    private static void showRequestOneStoreInstallation() {
        hideRequestOneStoreInstallation();
        //create alert confirm dialog
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(MainActivity.sContext);

        //setting Message
        String message = MainActivity.sContext.getString(R.string.please_install_one_store);
        alertBuilder.setMessage(message).setCancelable(false)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            hideRequestOneStoreInstallation();
                        }
                        return false;
                    }
                })
                .setPositiveButton(MainActivity.sContext.getString(R.string.ok_confirm), new DialogInterface.OnClickListener() {
                    //handle ok click
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The AlertDialog closes itself after this click, but the field keeps the
                        // reference until the next show or hide.
                        openWebBrowserToDownloadOneStore();
                    }
                });
        mAlertRequestOneStore = alertBuilder.create();

        mAlertRequestOneStore.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                if (mAlertRequestOneStore != null) {
                    mAlertRequestOneStore.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#48bcff"));
                }
            }
        });
        mAlertRequestOneStore.show();
    }

    public static void hideRequestOneStoreInstallation() {
        if (mAlertRequestOneStore != null) {
            if (mAlertRequestOneStore.isShowing()) {
                mAlertRequestOneStore.dismiss();
                mAlertRequestOneStore = null;
            }
        }
    }

    private static void openWebBrowserToDownloadOneStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.onestore.co.kr/userpoc/apps/view?pid=0000163382"));
        MainActivity.sContext.startActivity(intent);
    }

    /**
     * Same pattern with the login message. The OK handler is empty, so confirming only closes the
     * dialog, as AlertDialog buttons do by default.
     */
    private static void showRequestOneStoreLogin() {
        hideRequestOneStoreLogin();
        //create alert confirm dialog
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(MainActivity.sContext);

        //setting Message
        String message = MainActivity.sContext.getString(R.string.please_log_in_one_store);
        alertBuilder.setMessage(message).setCancelable(false)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            hideRequestOneStoreLogin();
                        }
                        return false;
                    }
                })
                .setPositiveButton(MainActivity.sContext.getString(R.string.ok_confirm), new DialogInterface.OnClickListener() {
                    //handle ok click
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
        mAlertRequestOneStoreLogIn = alertBuilder.create();

        mAlertRequestOneStoreLogIn.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                if (mAlertRequestOneStoreLogIn != null) {
                    mAlertRequestOneStoreLogIn.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#48bcff"));
                }
            }
        });
        mAlertRequestOneStoreLogIn.show();
    }

    public static void hideRequestOneStoreLogin() {
        if (mAlertRequestOneStoreLogIn != null) {
            if (mAlertRequestOneStoreLogIn.isShowing()) {
                mAlertRequestOneStoreLogIn.dismiss();
                mAlertRequestOneStoreLogIn = null;
            }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which ends in false. A
     * present package also gives false when it has no launcher activity. The GET_ACTIVITIES result
     * itself is not used.
     */
    private static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            if (packageManager.getLaunchIntentForPackage(packagename) != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * Linear scan over every installed package, comparing names exactly; the parameter named uri
     * is a package name.
     */
    private static boolean isAppInstalled(String uri, PackageManager pm) {
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(uri)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the package manager can build a launch intent, meaning the package exists and
     * has a launcher activity.
     */
    private static boolean isAppReadyToRun(String uri, PackageManager pm) {
        if (pm.getLaunchIntentForPackage(uri) != null) {
            return true;
        }
        return false;
    }

    /**
     * Null or empty messages are dropped. Off the main thread, the toast is posted through
     * UIHandler so it is created on the UI thread.
     */
    public static void showToast(final String message) {
        if (TextUtils.isEmpty(message)) return;
        if (isOnMainThread()) {
            Toast.makeText(MainActivity.sContext, message, Toast.LENGTH_SHORT).show();
        } else {
            UIHandler.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(MainActivity.sContext, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static boolean isOnMainThread() {
        // A background thread without a looper gets null from myLooper, which never equals the
        // main looper, so the result is false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Empty content shows nothing and leaves the shared click listener unchanged. Otherwise
     * setupDialog runs on the UI thread, directly or posted.
     */
    public static void showDialog(final String content, final String positive, final String negative, final OnClickDialogListener onClickDialogListener) {
        if (TextUtils.isEmpty(content)) return;
        if (isOnMainThread()) {
            setupDialog(content, positive, negative, onClickDialogListener, MainActivity.sContext);
        } else {
            UIHandler.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    setupDialog(content, positive, negative, onClickDialogListener, MainActivity.sContext);
                }
            });
        }
    }

    /**
     * Same threading rule as showDialog, but builds the separate warning dialog held in
     * alertDialogWithWarning.
     */
    public static void showDialogWithWarning(final String content, final String warning, final String positive, final String negative, final OnClickDialogListener onClickDialogListener) {
        if (TextUtils.isEmpty(content)) return;
        if (isOnMainThread()) {
            setupDialogWithWarning(content, warning, positive, negative, onClickDialogListener, MainActivity.sContext);
        } else {
            UIHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupDialogWithWarning(content, warning, positive, negative, onClickDialogListener, MainActivity.sContext);
                }
            });
        }
    }

    /**
     * Touches only alertDialog; a showing warning dialog stays open.
     */
    public static void dissmisDialog() {
        if (alertDialog != null && alertDialog.isShowing())
            alertDialog.dismiss();
    }

    public static void dismissDialogWithWarning() {
        if (alertDialogWithWarning != null && alertDialogWithWarning.isShowing())
            alertDialogWithWarning.dismiss();
    }

    public static boolean checkDialogBtnShowing() {
        return null != alertDialog ? alertDialog.isShowing() : false;
    }

    /**
     * Inflates the confirm layout, fills its title and two text buttons, and wires both buttons to
     * dismiss and then call the shared listener. The dialog cannot be cancelled by touching
     * outside. The back key acts like the negative button on key-up only, so one press gives one
     * callback. An empty negative label hides that button, leaving a single-button dialog.
     */
    private static void setupDialog(String content, String positive, String negative, OnClickDialogListener onClickDialogListener, Context context) {
        mClickDialogListener = onClickDialogListener;
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        // Views are looked up in the inflated view rather than the dialog, so they are usable
        // before show.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(com.ma.pontus.R.layout.dialog_confirm, null);
        alert.setView(view);
        alert.setCancelable(false);
        alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    alertDialog.dismiss();
                    mClickDialogListener.onClickNegativeDialog();
                }
                return false;
            }
        });
        // Dismissing the earlier dialog before replacing the field keeps exactly one confirm
        // dialog on screen.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        alertDialog = alert.create();
        TextView txtTitle = (TextView) view.findViewById(com.ma.pontus.R.id.txt_Title);
        txtTitle.setText(content);
        TextView btnPositive = (TextView) view.findViewById(com.ma.pontus.R.id.btn_Positive);
        btnPositive.setText(positive);
        TextView btnNegative = (TextView) view.findViewById(com.ma.pontus.R.id.btn_Negative);
        btnNegative.setText(negative);
        if (TextUtils.isEmpty(negative)) {
            btnNegative.setVisibility(View.GONE);
        }

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                mClickDialogListener.onClickPositiveDialog();
            }
        });

        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                mClickDialogListener.onClickNegativeDialog();
            }
        });

        // Shown through showDialogwAndFixGui, so the window spans the full screen width.
        showDialogwAndFixGui(alertDialog);
    }

    /**
     * Builds exactly the same dialog as showFactoryResetDialog, through setupFactoryResetDialog
     * and its layout.
     */
    public static void showSearchAgainDialog(final String content, final String positive, final String negative, final OnClickDialogListener onClickDialogListener) {
        if (TextUtils.isEmpty(content))
            return;
        if (isOnMainThread()) {
            setupFactoryResetDialog(content, positive, negative, onClickDialogListener, MainActivity.sContext);
        } else {
            UIHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupFactoryResetDialog(content, positive, negative, onClickDialogListener, MainActivity.sContext);
                }
            });
        }
    }

    public static void showFactoryResetDialog(final String content, final String positive, final String negative, final OnClickDialogListener onClickDialogListener) {
        if (TextUtils.isEmpty(content))
            return;
        if (isOnMainThread()) {
            setupFactoryResetDialog(content, positive, negative, onClickDialogListener, MainActivity.sContext);
        } else {
            UIHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupFactoryResetDialog(content, positive, negative, onClickDialogListener, MainActivity.sContext);
                }
            });
        }
    }

    /**
     * Same flow as setupDialog, but with the factory-reset layout and a transparent window
     * background so only the layout's own drawing is visible.
     */
    private static void setupFactoryResetDialog(String content, String positive, String negative, OnClickDialogListener onClickDialogListener, Context context) {
        mClickDialogListener = onClickDialogListener;
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(com.ma.pontus.R.layout.dialog_factory_reset, null);
        alert.setView(view);
        alert.setCancelable(false);
        alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    alertDialog.dismiss();
                    mClickDialogListener.onClickNegativeDialog();
                }
                return false;
            }
        });
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        alertDialog = alert.create();
        // getWindow is valid once create has run, before the dialog is shown.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView txtTitle = (TextView) view.findViewById(com.ma.pontus.R.id.txt_Title);
        txtTitle.setText(content);
        TextView btnPositive = (TextView) view.findViewById(com.ma.pontus.R.id.btn_Positive);
        btnPositive.setText(positive);
        TextView btnNegative = (TextView) view.findViewById(com.ma.pontus.R.id.btn_Negative);
        btnNegative.setText(negative);
        if (TextUtils.isEmpty(negative)) {
            btnNegative.setVisibility(View.GONE);
        }

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                mClickDialogListener.onClickPositiveDialog();
            }
        });

        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                mClickDialogListener.onClickNegativeDialog();
            }
        });

        showDialogwAndFixGui(alertDialog);
    }

    /**
     * allocation selects the radio checked at open: 0 driving, 1 parking, 2 event. Any other value
     * starts with none checked.
     */
    public static void showMemoryFormatDialog(final String content, final String positive, final String negative,
                                              final OnClickDialogListener onClickDialogListener,
                                              final OnCheckRadioButtonDialogListener onCheckRadioButtonDialog,
                                              final int allocation) {
        if (TextUtils.isEmpty(content))
            return;
        if (isOnMainThread()) {
            setupMemoryFormatDialog(content, positive, negative, onClickDialogListener, onCheckRadioButtonDialog,
                    allocation, MainActivity.sContext);
        } else {
            UIHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupMemoryFormatDialog(content, positive, negative, onClickDialogListener, onCheckRadioButtonDialog,
                            allocation, MainActivity.sContext);
                }
            });
        }
    }

    /**
     * Three Radio views act as one exclusive group, kept in sync by hand. Each change is reported
     * through the radio listener as soon as it is tapped, not when the positive button is pressed.
     * The button and back-key handling matches setupDialog.
     */
    private static void setupMemoryFormatDialog(String content, String positive, String negative,
                                                OnClickDialogListener onClickDialogListener,
                                                OnCheckRadioButtonDialogListener onCheckRadioButtonDialog,
                                                int allocation, Context context) {
        mClickDialogListener = onClickDialogListener;
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(com.ma.pontus.R.layout.dialog_memory_format, null);
        alert.setView(view);
        alert.setCancelable(false);
        alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    alertDialog.dismiss();
                    mClickDialogListener.onClickNegativeDialog();
                }
                return false;
            }
        });
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        alertDialog = alert.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView txtTitle = (TextView) view.findViewById(com.ma.pontus.R.id.txt_Title);
        txtTitle.setText(content);
        TextView btnPositive = (TextView) view.findViewById(com.ma.pontus.R.id.btn_Positive);
        btnPositive.setText(positive);
        TextView btnNegative = (TextView) view.findViewById(com.ma.pontus.R.id.btn_Negative);
        btnNegative.setText(negative);
        if (TextUtils.isEmpty(negative)) {
            btnNegative.setVisibility(View.GONE);
        }

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                mClickDialogListener.onClickPositiveDialog();
            }
        });

        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                mClickDialogListener.onClickNegativeDialog();
            }
        });

        Radio drivingPriority = (Radio) view.findViewById(com.ma.pontus.R.id.ra_drivingPriority);
        Radio parkingPriority = (Radio) view.findViewById(com.ma.pontus.R.id.ra_parkingPriority);
        Radio eventPriority = (Radio) view.findViewById(com.ma.pontus.R.id.ra_eventPriority);

        // All three are cleared before the initial choice is applied. setCheckedWithoutTrigger
        // changes state without firing the change listeners set below.
        drivingPriority.setCheckedWithoutTrigger(false);
        parkingPriority.setCheckedWithoutTrigger(false);
        eventPriority.setCheckedWithoutTrigger(false);

        if (allocation == 0) {
            drivingPriority.setCheckedWithoutTrigger(true);
        } else if (allocation == 1) {
            parkingPriority.setCheckedWithoutTrigger(true);
        } else if (allocation == 2) {
            eventPriority.setCheckedWithoutTrigger(true);
        }

        // For example, tapping parking while driving is checked reports 1, checks parking and
        // clears the other two. Uncheck events are ignored, so the group never ends up empty
        // through a tap.
        drivingPriority.setOnAudiCheckedChangeListener(new OnAudiCheckedChangeListener() {
            @Override
            public void onAudiCheckedChange(boolean checked) {
                if (checked) {
                    onCheckRadioButtonDialog.onCheckRadioButtonDialog(0);
                    drivingPriority.setCheckedWithoutTrigger(true);
                    parkingPriority.setCheckedWithoutTrigger(false);
                    eventPriority.setCheckedWithoutTrigger(false);
                }
            }
        });

        parkingPriority.setOnAudiCheckedChangeListener(new OnAudiCheckedChangeListener() {
            @Override
            public void onAudiCheckedChange(boolean checked) {
                if (checked) {
                    onCheckRadioButtonDialog.onCheckRadioButtonDialog(1);
                    parkingPriority.setCheckedWithoutTrigger(true);
                    drivingPriority.setCheckedWithoutTrigger(false);
                    eventPriority.setCheckedWithoutTrigger(false);
                }
            }
        });

        eventPriority.setOnAudiCheckedChangeListener(new OnAudiCheckedChangeListener() {
            @Override
            public void onAudiCheckedChange(boolean checked) {
                if (checked) {
                    onCheckRadioButtonDialog.onCheckRadioButtonDialog(2);
                    eventPriority.setCheckedWithoutTrigger(true);
                    drivingPriority.setCheckedWithoutTrigger(false);
                    parkingPriority.setCheckedWithoutTrigger(false);
                }
            }
        });

        showDialogwAndFixGui(alertDialog);
    }

    /**
     * Adds a warning line below the title. Unlike setupDialog, the negative button is never hidden
     * for an empty label, and the dialog uses plain show(), so it is not stretched to full width.
     */
    private static void setupDialogWithWarning(String content, String warning, String positive, String negative, OnClickDialogListener onClickDialogListener, Context context) {
        mClickDialogListener = onClickDialogListener;
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(com.ma.pontus.R.layout.dialog_confirm_with_warning, null);
        alert.setView(view);
        alert.setCancelable(false);
        alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    alertDialogWithWarning.dismiss();
                    mClickDialogListener.onClickNegativeDialog();
                }
                return false;
            }
        });

        // Only the previous warning dialog is dismissed; alertDialog is left as it is.
        if (alertDialogWithWarning != null)
            alertDialogWithWarning.dismiss();

        alertDialogWithWarning = alert.create();
        TextView txtTitle = (TextView) view.findViewById(com.ma.pontus.R.id.txt_Title);
        txtTitle.setText(content);
        TextView txtWarning = (TextView) view.findViewById(com.ma.pontus.R.id.txt_Warning);
        txtWarning.setText(warning);
        TextView btnPositive = (TextView) view.findViewById(com.ma.pontus.R.id.btn_Positive);
        btnPositive.setText(positive);
        TextView btnNegative = (TextView) view.findViewById(com.ma.pontus.R.id.btn_Negative);
        btnNegative.setText(negative);

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogWithWarning.dismiss();
                mClickDialogListener.onClickPositiveDialog();
            }
        });

        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogWithWarning.dismiss();
                mClickDialogListener.onClickNegativeDialog();
            }
        });
        alertDialogWithWarning.show();
    }

    /**
     * When posted, the runnable reads the static listener at run time, so a later call made before
     * it runs can swap which listener the dialog receives.
     */
    public static void showProgress(final String msg, final OnDismissProgressListener onDismissProgressListener) {
        mOnDismissProgressListener = onDismissProgressListener;
        if (TextUtils.isEmpty(msg))
            return;
        if (isOnMainThread()) {
            setupProgress(msg, MainActivity.sContext, mOnDismissProgressListener);
        } else {
            UIHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupProgress(msg, MainActivity.sContext, mOnDismissProgressListener);
                }
            });
        }
    }

    /**
     * Title, message, stop button that dismisses the dialog, and the dismiss listener. Empty
     * titles show nothing.
     */
    public static void showProgressWithBtn(final String title, final Activity activity, final String message, final OnDismissProgressListener onDismissProgressListener) {
        mOnDismissProgressListener = onDismissProgressListener;
        if (TextUtils.isEmpty(title))
            return;
        if (isOnMainThread()) {
            setupProgressWithbtn(title, message, activity, mOnDismissProgressListener);
        } else {
            UIHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupProgressWithbtn(title, message, activity, mOnDismissProgressListener);
                }
            });
        }
    }

    /**
     * Same as the previous overload with an added warning text.
     */
    public static void showProgressWithBtn(final String title, final String warning, final Activity activity, final String message, final OnDismissProgressListener onDismissProgressListener) {
        mOnDismissProgressListener = onDismissProgressListener;
        if (TextUtils.isEmpty(title))
            return;
        if (isOnMainThread()) {
            setupProgressWithbtn(title, warning, message, activity, mOnDismissProgressListener);
        } else {
            UIHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupProgressWithbtn(title, warning, message, activity, mOnDismissProgressListener);
                }
            });
        }
    }

    /**
     * The caller's stop listener runs on click and the button is then disabled. The dialog stays
     * open until dismissProgressBtn or similar is called.
     */
    public static void showProgressWithBtn(final String title, final Activity activity, final String message, final ProgessDialogWithStopBtn.OnStopBtnListener onStopBtnListener, final OnDismissProgressListener onDismissProgressListener) {
        mOnDismissProgressListener = onDismissProgressListener;
        if (TextUtils.isEmpty(title))
            return;
        if (isOnMainThread()) {
            setupProgressWithButton(title, message, activity, onStopBtnListener, mOnDismissProgressListener);
        } else {
            UIHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupProgressWithButton(title, message, activity, onStopBtnListener, mOnDismissProgressListener);
                }
            });
        }
    }

    /**
     * The caller's stop listener is passed straight to the dialog, so clicking stop neither
     * dismisses it nor disables the button unless the listener does so.
     */
    public static void showProgressWithBtn(final String title, final String warning, final Activity activity, final String message, final ProgessDialogWithStopBtn.OnStopBtnListener onStopBtnListener, final OnDismissProgressListener onDismissProgressListener) {
        mOnDismissProgressListener = onDismissProgressListener;
        if (TextUtils.isEmpty(title))
            return;
        if (isOnMainThread()) {
            setupProgressWithbtn(title, warning, message, activity, onStopBtnListener, onDismissProgressListener);
        } else {
            UIHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupProgressWithbtn(title, warning, message, activity, onStopBtnListener, onDismissProgressListener);
                }
            });
        }
    }

    /**
     * Dismissing fires the listener given at setup; the field keeps the dismissed dialog, so the
     * setters below still reach it.
     */
    public static void dismissProgress() {
        if (mProgress != null && mProgress.isShowing())
            mProgress.dismiss();
    }

    public static void dismissProgressBtn() {
        if (mProgressBtn != null && mProgressBtn.isShowing())
            mProgressBtn.dismiss();
    }

    public static void setMessageProgress(String message) {
        if (mProgress != null)
            mProgress.setMessage(message);
    }

    public static void setMessageProgressBtn(String message) {
        if (mProgressBtn != null)
            mProgressBtn.setMessage(message);
    }

    public static void setTitleProgress(String title) {
        if (mProgress != null)
            mProgress.setTitle(title);
    }

    public static void setTitleProgressBtn(String title) {
        if (mProgressBtn != null)
            mProgressBtn.setTittle(title);
    }

    public static void hideProgressAndMessageInProgressBtn() {
        if (mProgressBtn != null)
            mProgressBtn.hideProgressAndMessage();
    }

    /**
     * False when no plain progress has ever been created.
     */
    public static boolean isProgressShowing() {
        if (mProgress == null)
            return false;
        return mProgress.isShowing();
    }

    public static boolean isProgressBtnShowing() {
        if (mProgressBtn == null)
            return false;
        return mProgressBtn.isShowing();
    }

    /**
     * Returns the app-specific external files folder, created with mkdirs if absent, as an
     * absolute path.
     */
    public static String getExternalStoragePathReadLog() {
        String dbFolder = "";

        Log.e("Create Path LOG", "Start");

        dbFolder = "" + MainActivity.sContext.getExternalFilesDir(null).toString();
        File folder = new File(dbFolder);
        folder.mkdirs();

        dbFolder = folder.getAbsolutePath();

        Log.e("Create Path LOG", "End");
        Log.e("Create Path LOG", dbFolder);

        return dbFolder;
    }

    /**
     * Same folder as getExternalStoragePathReadLog, but first asks the activity for location and
     * storage-read permissions with request code 1. The request is asynchronous, so the path is
     * returned before the user answers, and each call asks again.
     */
    public static String getExternalStoragePathOBD(Activity activity) {
        String dbFolder = "";

        Log.e("Create Path OBD", "Start");

        activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

        dbFolder = "" + MainActivity.sContext.getExternalFilesDir(null).toString();
        File folder = new File(dbFolder);
        folder.mkdirs();

        dbFolder = folder.getAbsolutePath();

        Log.e("Create Path OBD", "End");
        Log.e("Create Path OBD", dbFolder);

        return dbFolder;
    }

    /**
     * Identical to getExternalStoragePathOBD apart from logging. setupOBD calls it only for the
     * folder creation and permission request, ignoring the path.
     */
    public static String prepareObdFwFolder(Activity activity) {
        String dbFolder = "";

        Log.e("Create Path OBD", "Start");

        activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

        dbFolder = "" + MainActivity.sContext.getExternalFilesDir(null).toString();
        File folder = new File(dbFolder);
        folder.mkdirs();

        dbFolder = folder.getAbsolutePath();

        return dbFolder;
    }

    /**
     * Runs the OBD setup at most once per process, unless sSetupObdAlready is reset elsewhere.
     */
    public static void setupOBD(Activity activity) {
        if (sSetupObdAlready) {
            return;
        }

        prepareObdFwFolder(activity);

        setupOBDDb3(activity);
    }

    /**
     * The order matters. The clean check must read the stored version before
     * saveAppVersionToSharedPreferences overwrites it, or a version change would never be seen.
     * For example, stored 1.23 and installed 1.24 differ, so every file in the folder is deleted,
     * 1.24 is saved, and the now-missing database is copied from assets. An existing file is never
     * recopied while the version is unchanged.
     */
    public static void setupOBDDb3(Activity activity) {
        Log.e("Create setup OBD", "Start");

        if (shouldCleanOldDb3Files()) {
            cleanOldDb3Files();
        }

        saveAppVersionToSharedPreferences();

        String dbFolder = getExternalStoragePathOBD(activity);
        String dbFileName = "vehicle_FBP_G01_01091189R.db3";

        String path = dbFolder + File.separator + dbFileName;
        File file = new File(path);
        // The asset is copied only when the target file is absent.
        if (!file.exists()) {
            AssetManager assetManager = activity.getResources().getAssets();
            InputStream inputStream = null;
            long fileSize = 0;
            try {
                // The asset is read from the database folder inside the APK assets; available() is
                // taken as its full size.
                inputStream = assetManager.open("database" + File.separator + dbFileName, AssetManager.ACCESS_BUFFER);
                fileSize = inputStream.available();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("Create file OBD error", e.toString());
            }

            // If opening failed, fileSize stays 0 and the null stream is never touched. Assets of
            // 100 bytes or fewer are not copied either.
            if (fileSize > 100) {
                byte[] inputData = new byte[(int) fileSize];
                try {
                    // The whole asset is held in one byte array sized from available() before
                    // being written out.
                    inputStream.read(inputData);
                    inputStream.close();

                    // The empty file is created, made readable and writable, and passed to the
                    // media scanner before its contents are written.
                    file.createNewFile();
                    scanExternalFile(file, MainActivity.sContext);

                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(inputData);
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("Create file OBD error", e.toString());
                }
            }
            Log.e("Create setup OBD", "End");
        }

        // Set whether or not the copy succeeded, so setupOBD will not try again in this process.
        sSetupObdAlready = true;
    }

    /**
     * True when no version was ever stored (first run), when the installed versionName cannot be
     * read, or when the two strings differ. For example, stored 1.23 and installed 1.23 give
     * false. Stored 1.23 and installed 1.24 give true.
     */
    private static boolean shouldCleanOldDb3Files() {
        boolean clean = false;

        String versionFromSharedPreferences = getAppVersionFromSharedPreferences();
        String versionInApp = getAppVersionString();

        if (versionFromSharedPreferences == null) {
            Log.d(TAG, "versionFromSharedPreferences == null");
            clean = true;
        } else if (versionInApp == null) {
            Log.d(TAG, "versionInApp == null");
            clean = true;
        } else if (!versionInApp.equals(versionFromSharedPreferences)) {
            Log.d(TAG, "versionInApp equals versionFromSharedPreferences");
            clean = true;
        }

        return clean;
    }

    /**
     * getAppVersionString can return null. SharedPreferences.Editor.putString with null removes
     * the key, which makes the next check see no stored version and clean again.
     */
    private static void saveAppVersionToSharedPreferences() {
        // The file name and key are shared with getAppVersionFromSharedPreferences.
        SharedPreferences pref = MainActivity.sContext.getSharedPreferences(SHARED_PREFERENCES,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(SHAREDPREF_NAME_APPVERSION, getAppVersionString());
        editor.apply();
    }

    /**
     * Returns null only when the key is absent, so a first run can be told apart from a stored
     * empty string.
     */
    private static String getAppVersionFromSharedPreferences() {
        SharedPreferences pref = MainActivity.sContext.getSharedPreferences(SHARED_PREFERENCES,Context.MODE_PRIVATE);
        if (pref.contains(SHAREDPREF_NAME_APPVERSION)) {
            return pref.getString(SHAREDPREF_NAME_APPVERSION,"");
        }

        return null;
    }

    /**
     * Resolves the folder through getExternalStoragePathOBD with MainActivity.sActivity, which
     * also re-requests permissions. It then deletes every plain file directly inside the folder,
     * whatever its extension, leaving subfolders and their contents alone.
     */
    private static void cleanOldDb3Files() {
        String pathFolder = getExternalStoragePathOBD(MainActivity.sActivity);
        if (pathFolder == null) {
            Log.d(TAG, "cleanOldDb3Files(): pathFolder == null");
            return;
        }

        File dir = new File(pathFolder);
        if (!dir.exists()) {
            Log.d(TAG, "cleanOldDb3Files(): !dir.exists()");
            return;
        }

        if (!dir.isDirectory()) {
            Log.d(TAG, "cleanOldDb3Files(): !dir.isDirectory()");
            return;
        }

        Log.d(TAG, "cleanOldDb3Files(): delete files");

        // delete every file (not subfolders) under getExternalFilesDir
        File[] filesInsidePathOBD = dir.listFiles();
        for (File file : filesInsidePathOBD) {
            if (!file.isDirectory()) {
                file.delete();
            }
        }
    }

    /**
     * Reads this app's own versionName from the package manager; null if the lookup throws
     * NameNotFoundException.
     */
    public static String getAppVersionString() {
        String versionInApp = null;

        PackageInfo pi = null;
        try {
            pi = MainActivity.sContext.getPackageManager().getPackageInfo(MainActivity.sContext.getPackageName(), 0);
            versionInApp = pi.versionName;
            Log.d(TAG, "getAppVersionString(): " + versionInApp);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "getAppVersionString(): PackageManager.NameNotFoundException");
        }

        return versionInApp;
    }

    /**
     * Needs at least two dot-separated parts, with the second part at least two characters long.
     * Major is the whole first part, minor is the first character of the second part, and revision
     * is its second character. For example, 1.23 gives 1, 2, 3, 0, and 1.234 also gives 1, 2, 3
     * because later characters and parts are ignored. 2.5 returns null, and non-digit characters
     * make Integer.valueOf throw NumberFormatException.
     */
    public static AppVersion getAppVersion() {
        String versionInApp = getAppVersionString();

        String[] vals = versionInApp.split("\\.");
        if (vals.length < 2
                || vals[1].length() < 2) {
            Log.d(TAG, "getAppVersion(): vals.length < 2 or vals[1].length() < 3");
            return null;
        }

        int major = Integer.valueOf(vals[0]);
        int minor = Integer.valueOf(vals[1].substring(0, 1));
        int revision = Integer.valueOf(vals[1].substring(1, 2));
        int res = 0;

        AppVersion appVersion = new AppVersion(major, minor, revision, res);

        return appVersion;
    }

    /**
     * While a progress is showing, only its title changes, and the new dismiss listener is ignored
     * in favour of the original one. Otherwise a new non-cancelable dialog is shown with msg as
     * its title and the please-wait string as its message.
     */
    public static void setupProgress(String msg, Context context, final OnDismissProgressListener onDismissProgressListener) {
        if (mProgress != null && mProgress.isShowing())
            mProgress.setTitle(msg);
        else {
            mProgress = ProgressDialog.show(context, msg, MainActivity.sContext.getString(R.string.please_wait));
            mProgress.setCancelable(false);
            mProgress.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onDismissProgressListener.OnDismissProgressg();
                }
            });
        }
    }

    /**
     * Dismissing the previous dialog fires that dialog's own dismiss listener before the
     * replacement is built. The stop button here only dismisses, which in turn calls
     * onDismissProgressListener.
     */
    public static void setupProgressWithbtn(String title, String message, Activity activity, final OnDismissProgressListener onDismissProgressListener) {
        if (mProgressBtn != null) {
            mProgressBtn.dismiss();
        }

        // The stop handler reads the static field at click time, which still refers to this dialog
        // unless a later setup has replaced it.
        mProgressBtn = new ProgessDialogWithStopBtn(activity, title, message, new ProgessDialogWithStopBtn.OnStopBtnListener() {
            @Override
            public void onStopBtnClick() {
                mProgressBtn.dismiss();
            }
        });

        mProgressBtn.setCancelable(false);

        mProgressBtn.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDismissProgressListener.OnDismissProgressg();
            }
        });

        mProgressBtn.show();
    }

    /**
     * Same as the overload above, with a warning text passed to the dialog.
     */
    public static void setupProgressWithbtn(String title, String warning, String message, Activity activity, final OnDismissProgressListener onDismissProgressListener) {
        if (mProgressBtn != null) {
            mProgressBtn.dismiss();
        }

        mProgressBtn = new ProgessDialogWithStopBtn(activity, title, warning, message, new ProgessDialogWithStopBtn.OnStopBtnListener() {
            @Override
            public void onStopBtnClick() {
                mProgressBtn.dismiss();
            }
        });

        mProgressBtn.setCancelable(false);

        mProgressBtn.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDismissProgressListener.OnDismissProgressg();
            }
        });

        mProgressBtn.show();
    }

    /**
     * Unlike the two overloads above, the caller's stop listener is used unwrapped, so the
     * dialog's reaction to stop is left entirely to the caller.
     */
    public static void setupProgressWithbtn(String title, String warning, String message, Activity activity, ProgessDialogWithStopBtn.OnStopBtnListener onStopBtnListener, final OnDismissProgressListener onDismissProgressListener) {
        if (mProgressBtn != null) {
            mProgressBtn.dismiss();
        }

        mProgressBtn = new ProgessDialogWithStopBtn(activity, title, warning, message, onStopBtnListener);

        mProgressBtn.setCancelable(false);

        mProgressBtn.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDismissProgressListener.OnDismissProgressg();
            }
        });

        mProgressBtn.show();
    }

    /**
     * This and the following forwarders act on the latest stop-button dialog, even one already
     * dismissed, and do nothing if none has been created.
     */
    public static void disableButtonOnProgressWithBtn() {
        if (mProgressBtn != null) {
            mProgressBtn.disableButton();
        }
    }

    public static void hideButtonOnProgressWithBtn() {
        if (mProgressBtn != null) {
            mProgressBtn.hideButton();
        }
    }

    public static void setButtonTextOnProgressWithBtn(String text) {
        if(mProgressBtn != null) {
            mProgressBtn.setButtonText(text);
        }
    }

    public static void showWarningOnProgressWithBtn(boolean showWarning) {
        if (mProgressBtn != null) {
            mProgressBtn.showWarning(showWarning);
        }
    }

    public static void setWarningOnProgressWithBtn(String text) {
        if (mProgressBtn != null) {
            mProgressBtn.setWarning(text);
        }
    }

    /**
     * Stop click runs the caller's listener first and then disables the button, leaving the dialog
     * open so the caller can show progress on stopping.
     */
    public static void setupProgressWithButton(String title, String message, Activity activity, final ProgessDialogWithStopBtn.OnStopBtnListener onStopBtnListener, final OnDismissProgressListener onDismissProgressListener) {
        if (mProgressBtn != null) {
            mProgressBtn.dismiss();
        }

        mProgressBtn = new ProgessDialogWithStopBtn(activity, title, message, new ProgessDialogWithStopBtn.OnStopBtnListener() {
            @Override
            public void onStopBtnClick() {
                onStopBtnListener.onStopBtnClick();
                mProgressBtn.disableButton();
            }
        });

        mProgressBtn.setCancelable(false);

        mProgressBtn.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDismissProgressListener.OnDismissProgressg();
            }
        });

        mProgressBtn.show();
    }

    /**
     * False when no stop-button dialog exists; otherwise the dialog's own button state.
     */
    public static boolean isProgressWithButtonEnable() {
        if (mProgressBtn != null) {
            return mProgressBtn.isButtonEnable();
        }
        return false;
    }

    public static void hideLoadingIconOnProgressWithBtn() {
        if (mProgressBtn != null) {
            mProgressBtn.hideLoadingIcon();
        }
    }

    public static void alignTitleCenterOnProgressBtn(boolean alignTitleCenter) {
        if (mProgressBtn != null) {
            mProgressBtn.alignTitleCenter(alignTitleCenter);
        }
    }

    public static void blockButtonsOnProgressBtnForMillis(int millis) {
        if (mProgressBtn != null) {
            mProgressBtn.blockButtonsForMillis(millis);
        }
    }

    public static void blockAndFadeOutButtonOnProgressBtn() {
        if (mProgressBtn != null) {
            mProgressBtn.blockAndFadeOutButton();
        }
    }

    /**
     * Restarts the app. It gets this package's launch intent, turns its component into a
     * restart-task intent that clears the existing task, starts it, then ends the process with
     * status 0. The exit comes after startActivity so the new task is already requested.
     */
    public static void triggerRebirth(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        ComponentName componentName = intent.getComponent();
        Intent mainIntent = Intent.makeRestartActivityTask(componentName);
        context.startActivity(mainIntent);
        Runtime.getRuntime().exit(0);
    }

    /**
     * Uninitialising the red manager before initialising the green one keeps only one manager
     * active. As a single static instance, it can be removed by
     * delayReinitGreenTMapInterfaceAndRun.
     */
    private static Runnable sInitGreenTMapInterface = new Runnable() {
        @Override
        public void run() {
            RedTmapManager.getInstance().uninit();
            GreenTmapManager.getInstance().init(MainActivity.sContext, TMapListener.getGreenInstance());
        }
    };

    /**
     * Mirror of sInitGreenTMapInterface: green is uninitialised before red is initialised.
     */
    private static Runnable sInitRedTMapInterface = new Runnable() {
        @Override
        public void run() {
            GreenTmapManager.getInstance().uninit();
            RedTmapManager.getInstance().init(MainActivity.sContext, TMapListener.getRedInstance());
        }
    };

    public static String getVehicleDBFileVersion(String filePath) {
        String dbVer = "0.0.0.0";
        if (filePath == null) {
            return dbVer;
        }
        ObdDBHelper db = new ObdDBHelper(filePath);
        if (db.OpenEx(filePath, ObdDBHelper.SQLITEMODE.SQLITEMODE_READ)) {
            dbVer = db.GetText("SELECT ver FROM Info", 0, "0.0.0.0");
            // The helper is closed only on the path where OpenEx succeeded.
            db.CloseEx();
            if (dbVer == null) {
                dbVer = "0.0.0.0";
            }
        }

        return dbVer;
    }

    /**
     * The positive and negative callbacks are used by every confirm dialog; the back key on key-up
     * also triggers the negative one.
     */
    public interface OnClickDialogListener {
        public void onClickPositiveDialog();

        public void onClickNegativeDialog();
    }

    /**
     * Receives 0, 1 or 2 from setupMemoryFormatDialog, matching its allocation argument.
     */
    public interface OnCheckRadioButtonDialogListener {
        public void onCheckRadioButtonDialog(int value);
    }

    /**
     * Called from each progress dialog's dismiss listener, including when a setup call dismisses
     * an earlier dialog to replace it.
     */
    public interface OnDismissProgressListener {
        public void OnDismissProgressg();
    }

    // shows the dialog and stretches it to the full screen width
    public static void showDialogwAndFixGui(Dialog dialog) {
        // The current window attributes are copied so only width and height change when the new
        // ones are applied after show.
        dialog.show();

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * setReadable and setWritable with a single true argument apply to the owner only. The scan
     * passes no MIME types and no completion callback.
     */
    public static void scanExternalFile(File file, Context context) {
        // set readable and writable to file
        file.setReadable(true);
        file.setWritable(true);

        //Run MediaScanner with Path
        String[] filePath = new String[1];
        filePath[0] = file.getAbsolutePath();
        MediaScannerConnection.scanFile(context, filePath, null, null);
    }

    /**
     * Posts a delayed task that, after 1500 ms, broadcasts a fixed seven-byte array as an extra
     * with the ble data-available action, so any receiver registered for that action is handed
     * those bytes.
     */
    public static void bleTester() {
        MainActivity.sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                byte[] bytes = {0x21, 0x7e, 0x62, 0x01, 0x00, 0x02, 0x2f};
                Intent intent = new Intent();
                intent.setAction("com.ma.pontusblackbox3.ble.ACTION_DATA_AVAILABLE");
                intent.putExtra("com.ma.pontusblackbox3.ble.EXTRA_BYTE_ARRAY", bytes);
                MainActivity.sContext.sendBroadcast(intent);
            }
        }, 1500);
    }
}
