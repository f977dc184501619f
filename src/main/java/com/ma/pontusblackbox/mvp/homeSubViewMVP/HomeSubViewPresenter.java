/*
 * Drives the home sub-screens (imprint, legal, manual, software) and runs the firmware uploads
 * that the software screen starts, both when the user picks one and when the device asks for one.
 * The constructor puts this presenter into the view and into three slots of the shared
 * BleListener, so BLE events and update-mode requests arrive here. A manual update runs in a fixed
 * order: a yes/no dialog, then a progress dialog, then the general BLE write queue is paused, the
 * image is loaded into FileUploadSupporter, a per-target upload listener is installed on
 * BleListener, and the start bytes are written. Upload callbacks update the progress text. Each
 * progress dialog's dismiss listener clears the buffers and resumes the queue. A short-lived flag,
 * reset by a handler one second later, marks that an OBD upload has just begun.
 */
package com.ma.pontusblackbox.mvp.homeSubViewMVP;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.common.base.Preconditions;
import com.ma.pontus.MvpSwitcher;
import com.ma.pontus.ble.BleCenter;
import com.ma.pontus.ble.BluetoothLEDevice;
import com.ma.pontus.dataprocess.BleWritingSupporter;
import com.ma.pontus.dataprocess.fileprocess.FileUploadSupporter;
import com.ma.pontus.dataprocess.fileprocess.RawFileCheckingSupporter;
import com.ma.pontus.dialog.ProgessDialogWithStopBtn;
import com.ma.pontus.eventlisteners.BleListener;
import com.ma.pontus.eventlisteners.TMapListener;
import com.ma.pontus.session.SessionBLE;
import com.ma.pontus.util.DataLegal.HTMLData;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.dataprocess.versionprocess.VHudVersionInfoSupporter;
import com.ma.pontusblackbox.util.Support;
import com.ma.ui.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements the view's presenter contract plus three BleListener callback roles. BleListener is
 * reached through getInstance(), so each role has one slot, and whichever presenter registered
 * last receives the calls.
 */
public class HomeSubViewPresenter implements HomeSubViewMvp.Presenter, BleListener.EventProcessor, BleListener.CurrentPresenterter, BleListener.UpdateModeProcessor {

    /**
     * Log tag used only by the start callbacks of the bootloader and NOR upload listeners.
     */
    private static String TAG = "HomeSubViewPresenter";

    /**
     * Set to true when an OBD upload is confirmed, and set back to false by
     * notJustStartedUploading about one second later. Callers read it through
     * haveJustStartedUploading().
     */
    private boolean haveJustStartedUploading = false;

    /**
     * The same Runnable instance is always posted, so removeCallbacks in
     * rememberHaveJustStartedUploading can cancel a reset that is still pending before it posts a
     * new one.
     */
    private Runnable notJustStartedUploading = new Runnable() {
        @Override
        public void run() {
            haveJustStartedUploading = false;
        }
    };

    /**
     * Never null: the constructor rejects null through Preconditions before anything else runs.
     */
    private final HomeSubViewMvp.View mHomeView;

    /**
     * Throws NullPointerException with the given message when the view is null. It then hands
     * itself to the view and takes over the event, current-presenter and update-mode slots of the
     * shared BleListener, replacing whatever presenter held them before.
     */
    public HomeSubViewPresenter(final HomeSubViewMvp.View _homeView) {
        mHomeView = Preconditions.checkNotNull(_homeView, "homeView cannot be null!");
        mHomeView.setPresenter(this);

        BleListener bleListener = BleListener.getInstance();
        bleListener.setEventProcessor(this);
        bleListener.setCurrentPresenter(this);
        bleListener.setUpdateModeProcessor(this);
    }

    @Override
    public void start() {
        // DO NOTHING
    }

    /**
     * Runs once the HUD has reported enough parameters after a connection. Nothing happens while
     * BleCenter is waiting to disconnect. Otherwise, if any of the four checks reports an
     * available update, the app jumps to the software sub-screen. All four branches do the same
     * thing, so order here only decides which check is evaluated first.
     */
    @Override
    public void onReceivedEnoughHudParamsAfterConnecting() {
        if (BleCenter.getInstance().isWaitingForDisconnection()) {
            return;
        }
        if (canUpdateMicomFw()) {
            goSoftwareView();
        } else if (canUpdateNor()) {
            goSoftwareView();
        } else if (canUpdateObdFw()) {
            goSoftwareView();
        } else if (canUpdateMcan()) {
            goSoftwareView();
        }
    }

    /**
     * Clears the event and current-presenter slots before switching, so this presenter stops
     * getting those BLE callbacks. The update-mode slot stays set, so processUpdateMode can still
     * start automatic updates. Sub-view index 3 is the same one onSoftwareClick opens.
     */
    private void goSoftwareView() {
        BleListener.getInstance().setEventProcessor(null);
        BleListener.getInstance().setCurrentPresenter(null);
        MvpSwitcher.getInstance().goHomeSubView(3);
    }

    /**
     * Handles a device that connected but cannot be used. It disconnects, detaches this presenter
     * and both TMap speed listeners, returns to the BLE scan list, and shows a short device-is-off
     * toast using the activity's static context.
     */
    @Override
    public void onConnectedToUnvailableDevice() {
        BleCenter.getInstance().disconnectDevice();
        BleListener.getInstance().setEventProcessor(null);
        BleListener.getInstance().setCurrentPresenter(null);
        TMapListener.getGreenInstance().setSpeedListener(null);
        TMapListener.getRedInstance().setSpeedListener(null);
        MvpSwitcher.getInstance().goScanBleList();
        Toast.makeText(MainActivity.sContext, MainActivity.sContext.getString(R.string.device_is_off), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onScanBLeResult(final BluetoothLEDevice _bluetoothLEDevice) {
        /*DO Nothing*/
    }

    @Override
    public void onConnectBleSuccess() {
       /*DO Nothing*/
    }

    /**
     * The no-argument back action returns to the home view. The overload that receives an
     * MvpSwitcher deliberately does nothing.
     */
    @Override
    public void onHomeBack() {
        MvpSwitcher.getInstance().goHomeView();
    }

    @Override
    public void onHomeBack(MvpSwitcher _mvpSwitcher) {
        /*DO Nothing*/
    }

    /**
     * Index 1 is the sub-view opened for imprint. Legal uses 2 and software uses 3, so these
     * numbers must stay in step with MvpSwitcher's sub-view numbering.
     */
    @Override
    public void onImprintClick() {
        MvpSwitcher.getInstance().goHomeSubView(1);
    }

    @Override
    public void onLegalClick() {
        MvpSwitcher.getInstance().goHomeSubView(2);
    }

    /**
     * The context argument is not used. onClickManualBtn calls this with the activity's static
     * context.
     */
    @Override
    public void onManualClick(Context context) {
        MvpSwitcher.getInstance().goManualView();
    }

    @Override
    public void onSoftwareClick() {
        MvpSwitcher.getInstance().goHomeSubView(3);
    }

    @Override
    public void onStopScanBLeResult(Boolean isTimeout) {
        /*DO Nothing*/
    }

    /**
     * Reads three HTML assets and hands them to the view as one list. The view receives them by
     * position: index 0 holds terms_of_use.html, 1 holds license.html, 2 holds privacy.html.
     * Changing the add order changes which text each sub-screen shows.
     */
    @Override
    public void setupData() {
        ArrayList<String> terms = new ArrayList<>();
        String imprintStr = HTMLData.loadAssetTextAsString(MainActivity.sContext, "datafile/terms_of_use.html");
        String privacyStr = HTMLData.loadAssetTextAsString(MainActivity.sContext, "datafile/license.html");
        String legalStr = HTMLData.loadAssetTextAsString(MainActivity.sContext, "datafile/privacy.html");

        terms.add(imprintStr);
        terms.add(privacyStr);
        terms.add(legalStr);
        mHomeView.loadData(terms);
    }

    /**
     * Blocks the view for 1000 ms so a burst of taps cannot open several dialogs. It then opens
     * the dialog for the first available update only, in the order micom, NOR, OBD, MCAN. If none
     * is available, the block is the only effect.
     */
    @Override
    public void onClickFwUpdateBtn() {
        mHomeView.blockViewForMillis(1000);
        if (canUpdateMicomFw()) {
            showMicomFwUpdateDialog();
        } else if (canUpdateNor()) {
            showNorUpdateDialog();
        } else if (canUpdateObdFw()) {
            showObdFwUpdateDialog();
        } else if (canUpdateMcan()) {
            showMcanFwUpdateDialog();
        }
    }

    /**
     * Picks the micom image before the dialog is shown: the temporary image when a mediate micom
     * step is required, otherwise the regular one. getResourceName returns the full
     * "package:type/entry" name, and parseMicomVersionInfo later reads that name.
     */
    private void showMicomFwUpdateDialog() {
        final String firmwareFileName;
        if (RawFileCheckingSupporter.shouldUpdateMediateMicom()) {
            firmwareFileName = MainActivity.sContext.getResources().getResourceName(com.ma.pontus.R.raw.micom_temp_v_0_0_0_0);
        } else {
            firmwareFileName = MainActivity.sContext.getResources().getResourceName(com.ma.pontus.R.raw.micom_real_v_2_0_0_0);
        }
        Support.showDialog(MainActivity.sContext.getString(R.string.you_want_update_fw),
                MainActivity.sContext.getString(R.string.yes),
                MainActivity.sContext.getString(R.string.no),
                new Support.OnClickDialogListener() {

                    @Override
                    public void onClickPositiveDialog() {
                        // Checks the mediate requirement again when the user confirms, and passes
                        // the result on as the mediate flag for the upload.
                        if (RawFileCheckingSupporter.shouldUpdateMediateMicom()) {
                            startUpdatingMicom(firmwareFileName, true, false);
                        } else {
                            startUpdatingMicom(firmwareFileName, false, false);
                        }
                    }

                    @Override
                    public void onClickNegativeDialog() {
                    }
                }
        );
    }


    /**
     * Order matters here. The progress dialog and its dismiss listener must exist before the queue
     * is paused, so that every exit path that dismisses the dialog resumes writing. The upload
     * listener must be installed before the start bytes go out, so the first reply is handled. If
     * the read fails, the dialog is dismissed before any byte is sent.
     */
    private void startUpdatingMicom(String fileName, boolean mediateMicom, boolean isUpdateInBootloader) {
        Support.showProgressWithBtn(
                MainActivity.sContext.getString(R.string.update_micom_firmware),
                MainActivity.sContext.getString(R.string.warning_while_uploading),
                MainActivity.sActivity,
                "",
                new Support.OnDismissProgressListener() {
                    @Override
                    public void OnDismissProgressg() {
                        cleanWhenDismissUpdateProgress();
                    }
                }
        );

        // An automatic (bootloader-mode) micom update hides the progress button, so the user has
        // no way to stop it.
        if (isUpdateInBootloader) {
            Support.hideButtonOnProgressWithBtn();
        }

        // Pauses BleWritingSupporter's queued writes for the whole upload.
        // cleanWhenDismissUpdateProgress turns them back on.
        BleWritingSupporter.getInstance().enableWriting(false);

        if (!tryReadingMicomFwFile(fileName, mediateMicom)) {
            Support.dismissProgressBtn();
            return;
        }
        setOnFileUploadListenerForMicom();
        startUploadFile();
    }

    /**
     * Parses version fields from the resource name into a new VersionInfo, then loads the image
     * into FileUploadSupporter, using the mediate reader when mediateMicom is true. The parse
     * result is not checked; the return value comes only from the chosen reader.
     */
    private static boolean tryReadingMicomFwFile(String fileName, boolean mediateMicom) {
        RawFileCheckingSupporter.VersionInfo versionInfo = new RawFileCheckingSupporter.VersionInfo();
        RawFileCheckingSupporter.parseMicomVersionInfo(fileName, versionInfo);
        if (mediateMicom) {
            if (!FileUploadSupporter.readMediateMicomFile(versionInfo)) {
                return false;
            }
        } else {
            if (!FileUploadSupporter.readMicomFirmwareFile(versionInfo)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Prefers the OBD image bundled in the app over one copied into the OBD folder. If neither is
     * newer, no dialog appears.
     */
    private void showObdFwUpdateDialog() {
        if (RawFileCheckingSupporter.isNewObdVersionInApp()) {
            showDefaultObdFwUpdateDialog();
        } else if (RawFileCheckingSupporter.isNewObdVersionInFolder()) {
            showCopiedObdFwUpdateDialog();
        }
    }

    private void showDefaultObdFwUpdateDialog() {
        final String firmwareFileName = MainActivity.sContext.getResources().getResourceName(com.ma.pontus.R.raw.bcm_real_7_7_3_51);
        Support.showDialog(MainActivity.sContext.getString(R.string.you_want_update_obd_fw),
                MainActivity.sContext.getString(R.string.yes),
                MainActivity.sContext.getString(R.string.no),
                new Support.OnClickDialogListener() {

                    @Override
                    public void onClickPositiveDialog() {
                        // Starts the one-second just-started window at the moment the user
                        // confirms, before the dialog or any BLE write.
                        rememberHaveJustStartedUploading();

                        // Builds the first progress message before any packet callback has run.
                        // The remaining-time pattern gets a single space for both the minutes and
                        // the seconds, so the dialog opens showing the transfer label, 0%, and a
                        // remaining-time line with blanks.
                        final String REMAIN_TIMES = MainActivity.sContext.getString(R.string.pattern_remaining_time);
                        String remainTime = String.format(REMAIN_TIMES, " ", " ");
                        String content = MainActivity.sContext.getString(R.string.transferring_update_file);
                        content += "\n0%\n";
                        content += remainTime;

                        Support.showProgressWithBtn(
                                MainActivity.sContext.getString(R.string.update_obd_firmware),
                                MainActivity.sContext.getString(R.string.warning_while_uploading),
                                MainActivity.sActivity,
                                content,
                                new ProgessDialogWithStopBtn.OnStopBtnListener() {
                                    @Override
                                    public void onStopBtnClick() {
                                        processOnStopBtnClick();
                                    }
                                },
                                new Support.OnDismissProgressListener() {
                                    @Override
                                    public void OnDismissProgressg() {
                                        cleanWhenDismissUpdateProgress();
                                    }
                                }
                        );

                        BleWritingSupporter.getInstance().enableWriting(false);

                        if (!tryReadingObdFwFile(firmwareFileName)) {
                            Support.dismissProgressBtn();
                            return;
                        }
                        setOnFileUploadListenerForObd();

                        // Writes the start bytes here directly. This is the same as what
                        // startUploadFile does.
                        byte[] dataToUploadFile = FileUploadSupporter.getStartBytes();
                        BleCenter.getInstance().write(dataToUploadFile);
                    }

                    @Override
                    public void onClickNegativeDialog() {
                    }
                }
        );
    }

    private void showCopiedObdFwUpdateDialog() {
        // The file to upload is resolved when the dialog is built, not when the user confirms.
        final File obdFwInFolderToUpdate = RawFileCheckingSupporter.getObdFwInFolderToUpdate();
        final File[] chuncksOfObdFwInFolder = RawFileCheckingSupporter.getObdFilesInObdFwFolder();
        Support.showDialog(MainActivity.sContext.getString(R.string.you_want_update_obd_fw),
                MainActivity.sContext.getString(R.string.yes),
                MainActivity.sContext.getString(R.string.no),
                new Support.OnClickDialogListener() {

                    @Override
                    public void onClickPositiveDialog() {
                        // Marks the just-started window for the folder-based OBD upload, the same
                        // as for the bundled one.
                        rememberHaveJustStartedUploading();

                        final String REMAIN_TIMES = MainActivity.sContext.getString(R.string.pattern_remaining_time);
                        String remainTime = String.format(REMAIN_TIMES, " ", " ");
                        String content = MainActivity.sContext.getString(R.string.transferring_update_file);
                        content += "\n0%\n";
                        content += remainTime;

                        Support.showProgressWithBtn(
                                MainActivity.sContext.getString(R.string.update_obd_firmware),
                                MainActivity.sContext.getString(R.string.warning_while_uploading),
                                MainActivity.sActivity,
                                content,
                                new ProgessDialogWithStopBtn.OnStopBtnListener() {
                                    @Override
                                    public void onStopBtnClick() {
                                        processOnStopBtnClick();
                                    }
                                },
                                new Support.OnDismissProgressListener() {
                                    @Override
                                    public void OnDismissProgressg() {
                                        cleanWhenDismissUpdateProgress();
                                    }
                                }
                        );

                        BleWritingSupporter.getInstance().enableWriting(false);

                        // On failure the dialog is dismissed before any byte is written, and its
                        // dismiss listener resumes writing.
                        if (!tryReadingObdFwFileInFolder(obdFwInFolderToUpdate)) {
                            Support.dismissProgressBtn();
                            return;
                        }
                        setOnFileUploadListenerForObd();

                        byte[] dataToUploadFile = FileUploadSupporter.getStartBytes();
                        BleCenter.getInstance().write(dataToUploadFile);
                    }

                    @Override
                    public void onClickNegativeDialog() {
                    }
                }
        );
    }

    /**
     * Returns the result of FileUploadSupporter's folder reader for the given file.
     */
    private static boolean tryReadingObdFwFileInFolder(File obdFwInFolderToUpdate) {
        if (!FileUploadSupporter.readObdFirmwareFileInFolder(obdFwInFolderToUpdate)) {
            return false;
        }
        return true;
    }

    private static boolean tryReadingObdFwFile(String fileName) {
        return false;
    }

    /**
     * The MCAN update follows the OBD flow: initial 0% message, stop button, dismiss cleanup. It
     * does not start the just-started window, and it sends its start bytes through
     * startUploadFile.
     */
    private void showMcanFwUpdateDialog() {
        final String firmwareFileName = MainActivity.sContext.getResources().getResourceName(com.ma.pontus.R.raw.mcan_real_2_0_3);
        Support.showDialog(MainActivity.sContext.getString(R.string.you_want_update_mcan),
                MainActivity.sContext.getString(R.string.yes),
                MainActivity.sContext.getString(R.string.no),
                new Support.OnClickDialogListener() {

                    @Override
                    public void onClickPositiveDialog() {
                        final String REMAIN_TIMES = MainActivity.sContext.getString(R.string.pattern_remaining_time);
                        String remainTime = String.format(REMAIN_TIMES, " ", " ");
                        String content = MainActivity.sContext.getString(R.string.transferring_update_file);
                        content += "\n0%\n";
                        content += remainTime;

                        Support.showProgressWithBtn(
                                MainActivity.sContext.getString(R.string.update_mcan),
                                MainActivity.sContext.getString(R.string.warning_while_uploading),
                                MainActivity.sActivity,
                                content,
                                new ProgessDialogWithStopBtn.OnStopBtnListener() {
                                    @Override
                                    public void onStopBtnClick() {
                                        processOnStopBtnClick();
                                    }
                                },
                                new Support.OnDismissProgressListener() {
                                    @Override
                                    public void OnDismissProgressg() {
                                        cleanWhenDismissUpdateProgress();
                                    }
                                }
                        );

                        BleWritingSupporter.getInstance().enableWriting(false);

                        if (!tryReadingMcanFile(firmwareFileName)) {
                            Support.dismissProgressBtn();
                            return;
                        }
                        setOnFileUploadListenerForMcan();
                        startUploadFile();
                    }

                    @Override
                    public void onClickNegativeDialog() {
                    }
                }
        );
    }

    /**
     * Parses MCAN version fields from the resource name into a new VersionInfo, then loads the
     * file into FileUploadSupporter. It returns false only when that load fails.
     */
    private static boolean tryReadingMcanFile(String fileName) {
        RawFileCheckingSupporter.VersionInfo versionInfo = new RawFileCheckingSupporter.VersionInfo();
        RawFileCheckingSupporter.parseMcanVersionInfo(fileName, versionInfo);
        if (!FileUploadSupporter.readMcanFile(versionInfo)) {
            return false;
        }
        return true;
    }

    /**
     * Offers the NOR image update. Like the micom update, its progress dialog has no stop listener
     * and opens with an empty message.
     */
    private void showNorUpdateDialog() {
        final String norFileName = MainActivity.sContext.getResources().getResourceName(com.ma.pontus.R.raw.image_v_1_0_2);
        Support.showDialog(
                MainActivity.sContext.getString(R.string.you_want_update_nor),
                MainActivity.sContext.getString(R.string.yes),
                MainActivity.sContext.getString(R.string.no), new Support.OnClickDialogListener() {

                    @Override
                    public void onClickPositiveDialog() {
                        Support.showProgressWithBtn(
                                MainActivity.sContext.getString(R.string.update_nor),
                                MainActivity.sContext.getString(R.string.warning_while_uploading),
                                MainActivity.sActivity,
                                "",
                                new Support.OnDismissProgressListener() {
                                    @Override
                                    public void OnDismissProgressg() {
                                        cleanWhenDismissUpdateProgress();
                                    }
                                }
                        );

                        BleWritingSupporter.getInstance().enableWriting(false);

                        if (!tryReadingNorFile(norFileName)) {
                            Support.dismissProgressBtn();
                            return;
                        }
                        // The listener must be installed before startUploadFile sends the first
                        // bytes.
                        setOnFileUpdateListenerForNor();
                        startUploadFile();
                    }

                    @Override
                    public void onClickNegativeDialog() {
                    }
                });
    }

    /**
     * Parses NOR version fields from the resource name into a new VersionInfo and returns whether
     * readNorFile could load the image.
     */
    private static boolean tryReadingNorFile(String norFileName) {
        RawFileCheckingSupporter.VersionInfo versionInfo = new RawFileCheckingSupporter.VersionInfo();
        RawFileCheckingSupporter.parseNor(norFileName, versionInfo);
        if (!FileUploadSupporter.readNorFile(versionInfo)) {
            return false;
        }
        return true;
    }

    /**
     * Replaces BleListener's single upload listener, so only the most recently installed target's
     * callbacks run. Every pack callback rebuilds the full message from FileUploadSupporter's
     * current percent and remaining seconds.
     */
    private static void setOnFileUploadListenerForMicom() {
        BleListener.getInstance().setOnFileUploadListener(new BleListener.OnFileUploadListener() {

            @Override
            public void onFileUpload(int _packNumber) {
                int percentOfProgress = FileUploadSupporter.getPercentOfProgress();
                final String UPDATE_MICOM_TEXT_FORMAT = MainActivity.sContext.getString(R.string.pattern_remaining_time);
                // Remaining time is in seconds, split into minutes and seconds. For example, 135
                // gives "2" and "15".
                final String remainTimeText = String.format(UPDATE_MICOM_TEXT_FORMAT,
                        String.valueOf(FileUploadSupporter.getRemainTime() / 60),
                        String.valueOf(FileUploadSupporter.getRemainTime() % 60));
                String content = MainActivity.sContext.getString(R.string.transferring_update_file);
                content += "\n";
                content += percentOfProgress + "%";
                content += "\n";
                content += remainTimeText;

                // Below 100% the progress text is shown. From 90 through 99% the stop button is
                // also blocked and faded, so the upload cannot be cut off close to the end. At
                // exactly 100% the message is cleared.
                if (percentOfProgress != 100) {
                    if (FileUploadSupporter.getPercentOfProgress() >= 90) {
                        Support.blockAndFadeOutButtonOnProgressBtn();
                    }
                    Support.setMessageProgressBtn(content);
                } else {
                    Support.setMessageProgressBtn("");
                }
            }

            @Override
            public void onFileUploadStart() {
            }

            // Sets the completion title and then dismisses. The dismissal runs the dismiss
            // listener from startUpdatingMicom.
            @Override
            public void onFileUploadEnd() {
                Support.setTitleProgressBtn(MainActivity.sContext.getString(R.string.update_micom_complete));
                Support.dismissProgressBtn();
            }

            // An interrupted upload takes the same exit as a finished one, so buffers are cleared
            // and writing resumes in both cases.
            @Override
            public void onInterrupted() {
                Support.dismissProgressBtn();
            }
        });
    }


    /**
     * Listener for automatic bootloader uploads. The message is built the same way as for micom,
     * but nothing happens to the button near the end, because startUpdatingBootloader has already
     * disabled it.
     */
    private static void setOnFileUploadListenerForBootloader() {
        BleListener.getInstance().setOnFileUploadListener(new BleListener.OnFileUploadListener() {

            @Override
            public void onFileUpload(int _packNumber) {
                int percentOfProgress = FileUploadSupporter.getPercentOfProgress();
                final String UPDATE_MICOM_TEXT_FORMAT = MainActivity.sContext.getString(R.string.pattern_remaining_time);
                final String remainTimeText = String.format(UPDATE_MICOM_TEXT_FORMAT,
                        String.valueOf(FileUploadSupporter.getRemainTime() / 60),
                        String.valueOf(FileUploadSupporter.getRemainTime() % 60));
                String content = MainActivity.sContext.getString(R.string.transferring_update_file);
                content += "\n";
                content += percentOfProgress + "%";
                content += "\n";
                content += remainTimeText;

                // At exactly 100% the message is cleared instead of showing the final percent.
                if (percentOfProgress != 100) {
                    Support.setMessageProgressBtn(content);
                } else {
                    Support.setMessageProgressBtn("");
                }
            }

            @Override
            public void onFileUploadStart() {
                Log.d(TAG, "setOnFileUploadListenerForBootloader: onFileUploadStart");
            }

            // Shows the bootloader completion title, then dismisses, which triggers
            // cleanWhenDismissUpdateProgress.
            @Override
            public void onFileUploadEnd() {
                Support.setTitleProgressBtn(MainActivity.sContext.getString(R.string.update_bootloader_complete));
                Support.dismissProgressBtn();
            }

            @Override
            public void onInterrupted() {
                Support.dismissProgressBtn();
            }
        });
    }

    /**
     * Listener for NOR uploads. Progress text is built like the other targets, with no button
     * handling, since the NOR dialog has no stop listener.
     */
    private static void setOnFileUpdateListenerForNor() {
        BleListener.getInstance().setOnFileUploadListener(new BleListener.OnFileUploadListener() {

            @Override
            public void onFileUpload(int _packNumber) {
                int percentOfProgress = FileUploadSupporter.getPercentOfProgress();
                final String UPDATE_MICOM_TEXT_FORMAT = MainActivity.sContext.getString(R.string.pattern_remaining_time);
                final String remainTimeText = String.format(UPDATE_MICOM_TEXT_FORMAT,
                        String.valueOf(FileUploadSupporter.getRemainTime() / 60),
                        String.valueOf(FileUploadSupporter.getRemainTime() % 60));
                String content = MainActivity.sContext.getString(R.string.transferring_update_file);
                content += "\n";
                content += percentOfProgress + "%";
                content += "\n";
                content += remainTimeText;
                if (percentOfProgress != 100) {
                    Support.setMessageProgressBtn(content);
                } else {
                    Support.setMessageProgressBtn("");
                }
            }

            @Override
            public void onFileUploadStart() {
                Log.d(TAG, "setOnFileUpdateListenerForNor: onFileUploadStart");
            }


            @Override
            public void onFileUploadEnd() {
                Support.setTitleProgressBtn(MainActivity.sContext.getString(R.string.update_nor_complete));
                Support.dismissProgressBtn();
            }

            @Override
            public void onInterrupted() {
                Support.dismissProgressBtn();
            }
        });
    }

    /**
     * Listener for OBD uploads. It matches the micom listener, and when progress reaches 100% it
     * may also delete the local OBD firmware file that was just sent.
     */
    private static void setOnFileUploadListenerForObd() {
        BleListener.getInstance().setOnFileUploadListener(new BleListener.OnFileUploadListener() {

            @Override
            public void onFileUploadStart() {
            }

            @Override
            public void onFileUpload(int _packNumber) {
                int percentOfProgress = FileUploadSupporter.getPercentOfProgress();
                final String UPDATE_MICOM_TEXT_FORMAT = MainActivity.sContext.getString(R.string.pattern_remaining_time);
                final String remainTimeText = String.format(UPDATE_MICOM_TEXT_FORMAT,
                        String.valueOf(FileUploadSupporter.getRemainTime() / 60),
                        String.valueOf(FileUploadSupporter.getRemainTime() % 60));
                String content = MainActivity.sContext.getString(R.string.transferring_update_file);
                content += "\n";
                content += percentOfProgress + "%";
                content += "\n";
                content += remainTimeText;

                // Between 90 and 99% the stop button is blocked and faded, so
                // processOnStopBtnClick can no longer be triggered near the end.
                if (percentOfProgress != 100) {
                    if (FileUploadSupporter.getPercentOfProgress() >= 90) {
                        Support.blockAndFadeOutButtonOnProgressBtn();
                    }
                    Support.setMessageProgressBtn(content);
                } else {
                    Support.setMessageProgressBtn("");
                    // 업데이트가 막 끝났을 때, 업로드 된 obd 파일을 제거한다.
                    if (FileUploadSupporter.getPercentOfProgress() >= 100) {
                        // Deletion only happens while BleListener is still in file-uploading mode;
                        // see checkToRemoveInstalledObdFw.
                        checkToRemoveInstalledObdFw();
                    }
                }
            }

            @Override
            public void onFileUploadEnd() {
                Support.setTitleProgressBtn("OBD 업데이트가 완료되었습니다.");
                Support.setTitleProgressBtn(MainActivity.sContext.getString(R.string.update_obd_firmware_complete));
                Support.dismissProgressBtn();
            }

            // Dismissal here also runs the dialog's dismiss listener, so an interrupted OBD upload
            // releases its buffers.
            @Override
            public void onInterrupted() {
                Support.dismissProgressBtn();
            }
        });
    }

    /**
     * Listener for MCAN uploads. It follows the OBD listener, except that at 100% it hides the
     * stop button instead of removing a file.
     */
    private static void setOnFileUploadListenerForMcan() {
        BleListener.getInstance().setOnFileUploadListener(new BleListener.OnFileUploadListener() {
            @Override
            public void onFileUploadStart() {
            }

            @Override
            public void onFileUpload(int _packNumber) {
                int percentOfProgress = FileUploadSupporter.getPercentOfProgress();
                final String UPDATE_MICOM_TEXT_FORMAT = MainActivity.sContext.getString(R.string.pattern_remaining_time);
                final String remainTimeText = String.format(UPDATE_MICOM_TEXT_FORMAT,
                        String.valueOf(FileUploadSupporter.getRemainTime() / 60),
                        String.valueOf(FileUploadSupporter.getRemainTime() % 60));
                String content = MainActivity.sContext.getString(R.string.transferring_update_file);
                content += "\n";
                content += percentOfProgress + "%";
                content += "\n";
                content += remainTimeText;

                // The 90% fade applies to every percent below 100; at 100% the button is hidden
                // instead.
                if (percentOfProgress != 100) {
                    if (FileUploadSupporter.getPercentOfProgress() >= 90) {
                        Support.blockAndFadeOutButtonOnProgressBtn();
                    }
                    Support.setMessageProgressBtn(content);
                } else {
                    Support.setMessageProgressBtn("");
                    Support.hideButtonOnProgressWithBtn();
                }
            }

            @Override
            public void onFileUploadEnd() {
                Support.setTitleProgressBtn("MCAN 업데이트가 완료되었습니다");
                Support.setTitleProgressBtn(MainActivity.sContext.getString(R.string.update_mcan_complete));
                Support.dismissProgressBtn();
            }

            @Override
            public void onInterrupted() {
                Support.dismissProgressBtn();
            }
        });
    }

    /**
     * Sends FileUploadSupporter's start bytes straight through BleCenter rather than through
     * BleWritingSupporter's queue, which the callers have just paused. The rest of the transfer is
     * driven by the upload listener's callbacks.
     */
    private static void startUploadFile() {
        byte[] dataToUploadFile = FileUploadSupporter.getStartBytes();
        BleCenter.getInstance().write(dataToUploadFile);
    }

    /**
     * Every update's dismiss listener points here, so each path that dismisses a progress dialog
     * (read failure, completion, interruption) frees the upload buffers and turns queued writing
     * back on.
     */
    private static void cleanWhenDismissUpdateProgress() {
        FileUploadSupporter.clearBuffers();
        BleWritingSupporter.getInstance().enableWriting(true);
    }

    /**
     * Refreshes the whole software screen: button state, notice text, then each version field.
     * updateView simply delegates here.
     */
    @Override
    public void updateSoftwareView() {
        updateFwUpdateButton();
        updateFirmwareNotification();
        updateMicomVersion();
        updateAppVersion();
        updateObdFirmwareVersion();
        updateMcanVersion();
        updateUiVersion();
        updateBleVersion();
    }

    /**
     * Forwards to onManualClick with the activity's static context, so both entry points lead to
     * the manual view.
     */
    @Override
    public void onClickManualBtn() {
        onManualClick(MainActivity.sContext);
    }

    /**
     * True only in roughly the first second after an OBD upload was confirmed.
     */
    @Override
    public boolean haveJustStartedUploading() {
        return haveJustStartedUploading;
    }

    /**
     * Calling this again before the second has passed cancels the pending reset and reposts it.
     * The flag therefore stays true for 1000 ms after the latest call, not the first.
     */
    private void rememberHaveJustStartedUploading() {
        haveJustStartedUploading = true;
        MainActivity.sHandler.removeCallbacks(notJustStartedUploading);
        MainActivity.sHandler.postDelayed(notJustStartedUploading, 1000);
    }

    /**
     * Enables the update button exactly when shouldEnableFwButton finds an available update.
     */
    private void updateFwUpdateButton() {
        if (shouldEnableFwButton()) {
            mHomeView.setEnable_FWUpdate_Btn(true);
        } else {
            mHomeView.setEnable_FWUpdate_Btn(false);
        }
    }

    private void updateObdFirmwareVersion() {

    }

    /**
     * When the model has no micom version yet and BleListener reports ready, version request bytes
     * are queued. If that queue is paused by an upload, BleWritingSupporter decides what happens
     * to them.
     */
    private void updateMicomVersion() {
        SessionBLE sessionBle = new SessionBLE(MainActivity.sContext);
        if (TextUtils.isEmpty(VHudVersionInfoModel.getInstance().getMicomStringVersion())) {
            if (BleListener.getInstance().mIsReadyToWork) {
                BleWritingSupporter.getInstance().addByteArrayToWrite(VHudVersionInfoSupporter.getRequestBytes());
            }
        }
        mHomeView.setTextMicom(sessionBle.getAppVersion());
    }

    public String getFullAppVersion() {
        return "1.110";
    }

    /**
     * Shows the installed package's versionName with a "V" prefix; for example "1.2" becomes
     * "V1.2". If the package cannot be found, the stack trace is printed and the view keeps its
     * previous text.
     */
    private void updateAppVersion() {
        try {
            String version = "V" + MainActivity.sContext.getPackageManager().getPackageInfo(MainActivity.sContext.getPackageName(), 0).versionName;
            mHomeView.setTextPhoneAppVersion(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes the model's MCAN version string to the view unchanged.
     */
    private void updateMcanVersion() {
        String mcanVersion = VHudVersionInfoModel.getInstance().getMcanVersionString();
        mHomeView.setTextMCan(mcanVersion);
    }

    /**
     * The UI field shows the model's micom NOR version.
     */
    private void updateUiVersion() {
        String uiVersion = VHudVersionInfoModel.getInstance().getMicomNorVersion();
        mHomeView.setTextUI(uiVersion);
    }

    /**
     * Passes the model's BLE version string to the view unchanged.
     */
    private void updateBleVersion() {
        String bleVersion = VHudVersionInfoModel.getInstance().getBleVersion();
        mHomeView.setTextBLE(bleVersion);
    }

    /**
     * Same four checks and order as onClickFwUpdateBtn. Keeping them aligned means an enabled
     * button always has a dialog to open.
     */
    private boolean shouldEnableFwButton() {
        if (canUpdateMicomFw()) {
            return true;
        } else if (canUpdateNor()) {
            return true;
        } else if (canUpdateObdFw()) {
            return true;
        } else if (canUpdateMcan()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Chooses the notice text for the first available update in the usual order (micom, NOR, OBD,
     * MCAN), or the no-firmware text when none apply.
     */
    private void updateFirmwareNotification() {
        if (canUpdateMicomFw()) {
            mHomeView.setTextNote(MainActivity.sContext.getString(R.string.new_firmware_is_available));
        } else if (canUpdateNor()) {
            mHomeView.setTextNote(MainActivity.sContext.getString(R.string.new_nor_is_available));
        } else if (canUpdateObdFw()) {
            mHomeView.setTextNote(MainActivity.sContext.getString(R.string.new_obd_available));
        } else if (canUpdateMcan()) {
            mHomeView.setTextNote(MainActivity.sContext.getString(R.string.new_mcan_available));
        } else {
            mHomeView.setTextNote(MainActivity.sContext.getString(R.string.no_firmware_available));
        }
    }

    @Override
    public void updateView() {
        updateSoftwareView();
    }

    /**
     * A pending mediate micom step counts as an available update even when the app holds no newer
     * regular micom image.
     */
    private boolean canUpdateMicomFw() {
        if (RawFileCheckingSupporter.shouldUpdateMediateMicom()) {
            return true;
        }
        if (RawFileCheckingSupporter.isNewMicomVersionInApp()) {
            return true;
        }
        return false;
    }

    private boolean canUpdateNor() {
        return false;
    }

    private boolean canUpdateObdFw() {
        return false;
    }

    /**
     * Requires a newer MCAN image in the app and a device version string that is anything other
     * than exactly "0.0.0". The string is dereferenced, so the model must not return null here.
     */
    private boolean canUpdateMcan() {
        return RawFileCheckingSupporter.isNewMcanVersionInApp() &&
                !VHudVersionInfoModel.getInstance().getMcanVersionString().equals("0.0.0");
    }

    /**
     * Ignored until FileUploadSupporter's progress exceeds 1. After that it writes the end bytes,
     * clears BleListener's uploading flag, and disables the button so a second tap cannot send the
     * end bytes again.
     */
    private void processOnStopBtnClick() {
        if (FileUploadSupporter.getProgress() > 1) {
            byte[] endBytes = FileUploadSupporter.getEndBytes();
            BleCenter.getInstance().write(endBytes);
            BleListener.setUploadingFile(false);
            Support.disableButtonOnProgressWithBtn();
        }

    }

    /**
     * Deletes the OBD file only when it exists and BleListener is still in file-uploading mode.
     * The boolean result of delete is not checked.
     */
    private static void checkToRemoveInstalledObdFw() {
        File installedObdFirmwareFile = FileUploadSupporter.getInstalledObdFirmwareFile();
        if (BleListener.isFileUploadingMode() && installedObdFirmwareFile != null) {
            installedObdFirmwareFile.delete();
        }
    }

    /**
     * BleListener passes raw update-mode data here. Only the WAITING_FOR_MICOM result starts a
     * micom upload.
     */
    @Override
    public void processUpdateMode(byte[] _data) {
        // Any other value, WAITING_NO included, starts the bootloader update.
        if (FileUploadSupporter.isWaitingUpdate(_data) == FileUploadSupporter.WAITING_FOR_MICOM) {
            autoUpdateMicom();
        } else {
            autoUpdateBootloader();
        }
    }

    /**
     * Uses the regular micom image, never the mediate one. The bootloader-mode flag hides the stop
     * button.
     */
    private void autoUpdateMicom() {
        String fileName = MainActivity.sContext.getResources().getResourceName(com.ma.pontus.R.raw.micom_real_v_2_0_0_0);
        startUpdatingMicom(fileName, false, true);
    }

    /**
     * Posts the start to the main handler with a 300 ms delay. The button is hidden after
     * startUpdatingBootloader has opened the dialog.
     */
    private void autoUpdateBootloader() {
        MainActivity.sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final String fileName = MainActivity.sContext.getResources().getResourceName(com.ma.pontus.R.raw.bootloader_v_0_1_5);
                startUpdatingBootloader(fileName);
                Support.hideButtonOnProgressWithBtn();
            }
        }, 300);
    }

    /**
     * Disables the progress button right after showing the dialog, and the delayed caller then
     * hides it. Apart from that, it follows the same pause, read, listener, start sequence as the
     * micom upload.
     */
    private void startUpdatingBootloader(String fileName) {
        Support.showProgressWithBtn(
                MainActivity.sContext.getString(R.string.update_bootloader),
                MainActivity.sContext.getString(R.string.warning_while_uploading),
                MainActivity.sActivity,
                "",
                new Support.OnDismissProgressListener() {
                    @Override
                    public void OnDismissProgressg() {
                        cleanWhenDismissUpdateProgress();
                    }
                }
        );

        Support.disableButtonOnProgressWithBtn();

        BleWritingSupporter.getInstance().enableWriting(false);

        if (!tryReadingBootloader(fileName)) {
            Support.dismissProgressBtn();
            return;
        }
        setOnFileUploadListenerForBootloader();
        startUploadFile();
    }

    /**
     * The bootloader file name is parsed with the NOR version parser before readBootloaderFile
     * loads the image. It returns false only when that load fails.
     */
    private static boolean tryReadingBootloader(String fileName) {
        RawFileCheckingSupporter.VersionInfo versionInfo = new RawFileCheckingSupporter.VersionInfo();
        RawFileCheckingSupporter.parseNorVersionInfo(fileName, versionInfo);
        if (!FileUploadSupporter.readBootloaderFile(versionInfo)) {
            return false;
        }
        return true;
    }

}
