/*
 * Swaps full-screen fragments into the activity's contentFrame container and tracks which screen
 * is showing. One shared instance holds the host activity. Most go... methods first write a screen
 * id to the static sCurrentView, then pass a new fragment to fragmentTransaction, which replaces
 * the container contents at once unless a fragment of the same class is already showing.
 * goRemotePage turns the page number in blackbox settings data into one of these screens. It uses
 * the static CurrentRemotePage and sClickedRemoteControl to choose between refreshing the visible
 * fragment and building a new one. getInstance must have stored a non-null activity before any
 * navigation or back-stack call, because each of them reads that activity.
 */
package com.ma.pontus;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ma.pontus.base.BaseRemoteFragment;
import com.ma.pontus.dataprocess.BleWritingSupporter;
import com.ma.pontus.mvp.bleListScanMVP.BleListScanView;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.dataprocess.blackboxsettingprocess.BlackboxSettingData;
import com.ma.pontusblackbox.dataprocess.blackboxsettingprocess.BlackboxSettingSupporter;
import com.ma.pontusblackbox.mvp.blackboxsettingMVP.BlackboxSettingView;
import com.ma.pontusblackbox.mvp.ecallMVP.EcallView;
import com.ma.pontusblackbox.mvp.ecallMessageMVP.EcallMessageView;
import com.ma.pontusblackbox.mvp.ecallPhoneListMVP.EcallPhoneListView;
import com.ma.pontusblackbox.mvp.ecallSendMVP.EcallSendView;
import com.ma.pontusblackbox.mvp.homeMVP.HomeView;
import com.ma.pontusblackbox.mvp.homeSubViewMVP.HomeSubView;
import com.ma.pontusblackbox.mvp.hudSettingsMVP.SettingView;
import com.ma.pontusblackbox.mvp.manualMVP.ManualView;
import com.ma.pontusblackbox.mvp.mapMVP.PontusMapView;
import com.ma.pontusblackbox.mvp.remoteADASSetingsMVP.RemoteADASSettingView;
import com.ma.pontusblackbox.mvp.remoteInfoMVP.RemoteInfoView;
import com.ma.pontusblackbox.mvp.remoteMVP.RemoteControlView;
import com.ma.pontusblackbox.mvp.remoteModeSettingsMVP.RemoteModeSettingView;
import com.ma.pontusblackbox.mvp.remotePlayScreenMVP.RemotePlayScreenView;
import com.ma.pontusblackbox.mvp.remotePlaylistMVP.RemotePlaylistView;
import com.ma.pontusblackbox.mvp.remotePopup.RemotePopupView;
import com.ma.pontusblackbox.mvp.remoteRecordSettingsMVP.RemoteRecordSettingView;
import com.ma.pontusblackbox.mvp.remoteSDcardSettingsMVP.RemoteSDcardSettingView;
import com.ma.pontusblackbox.mvp.remoteSecretMVP.RemoteSecretView;
import com.ma.pontusblackbox.mvp.remoteSystemSettingsMVP.RemoteSystemSettingView;
import com.ma.pontusblackbox.mvp.remoteWeatherMVP.RemoteWeatherView;

import javax.annotation.Nullable;

public class MvpSwitcher {
    /**
     * Reassigned from the stored activity at the start of each transaction or page switch, so it
     * stays null until the first such call.
     */
    FragmentManager manager;
    private Fragment reFag = null;
    /**
     * Created by the first getInstance(activity) call and never replaced afterwards.
     */
    private static MvpSwitcher mMvpSwitcher;
    private static String TAG = "MvpSwitcher";
    /**
     * Static, so the activity is shared by every caller; the constructor writes it through the
     * instance, and getInstance overwrites it when given a non-null activity.
     */
    private static AppCompatActivity mActivity;


    /**
     * Sub-screen selectors; goHomeSubView forwards its int argument unchanged to
     * HomeSubView.newInstance.
     */
    public static final int SUBVIEW_IMPRINT = 1;
    public static final int SUBVIEW_LEGAL = 2;
    public static final int SUBVIEW_SOFTWARE = 3;


    /**
     * Screen ids that the navigation methods write into sCurrentView; these fields are not final,
     * and 26 and 28 are not assigned to any name.
     */
    public static int ID_VIEW_HOME = 1;
    public static int ID_VIEW_SETTING = 2;
    public static int ID_VIEW_CAR = 3;
    public static int ID_VIEW_BLE = 4;
    public static int ID_VIEW_HOME_SUB = 5;
    public static int ID_VIEW_FAILURE = 6;
    public static int ID_VIEW_READ_LOG = 7;
    public static int ID_VIEW_CAR_SELECT = 8;
    public static int ID_VIEW_OBD = 9;
    public static int ID_VIEW_MANUAL = 10;
    public static int ID_VIEW_CAR_SELECT_DB = 11;
    public static int ID_VIEW_BLACKBOX_SETTING = 12;
    public static int ID_VIEW_REMOTE_POPUP = 13;
    public static int ID_VIEW_REMOTE_CONTROL = 14;
    public static int ID_VIEW_REMOTE_PLAYLIST = 15;
    public static int ID_VIEW_REMOTE_RECORD_SETTING = 16;
    public static int ID_VIEW_REMOTE_SYSTEM_SETTING = 17;
    public static int ID_VIEW_REMOTE_ADAS_SETTING = 18;
    public static int ID_VIEW_REMOTE_SDCARD_SETTING = 19;
    public static int ID_VIEW_REMOTE_WEATHER_SETTING = 20;
    public static int ID_VIEW_GOOGLE_MAP = 21;
    public static int ID_VIEW_REMOTE_MODE_SETTING = 22;
    public static int ID_VIEW_ECALL = 23;
    public static int ID_VIEW_ECALL_PHONE_LIST = 24;
    public static int ID_VIEW_ECALL_MESSAGE = 25;
    public static int ID_VIEW_REMOTE_INFO = 27;
    public static int ID_VIEW_REMOTE_PLAYSCREEN = 29;
    public static int ID_VIEW_REMOTE_SECRET = 30;

    //STATES
    public static int CurrentRemotePage = 0;
    /**
     * Page numbers that goRemotePage compares with getCurrentPageNumber(); 0 means the home
     * screen, and 20 and 21 are not assigned. REMOTE_PLAYLIST_THUMB_VIEW matches no branch, so
     * that page shows nothing new.
     */
    public static int REMOTE_SECRET_VIEW = 1;
    public static int REMOTE_WARNING_VIEW = 2;
    public static int REMOTE_VIEW = 3;
    public static int REMOTE_INFO_VIEW = 4;
    public static int REMOTE_INITIALIZE_VIEW = 5;
    public static int REMOTE_UPDATE_VIEW = 6;
    public static int REMOTE_UPDATE_VIEW_1 = 7;
    public static int REMOTE_UPDATE_VIEW_2 = 8;
    public static int REMOTE_RECORD_VIEW = 9;
    public static int REMOTE_MODE_VIEW = 10;
    public static int REMOTE_SDCARD_VIEW = 11;
    public static int REMOTE_FORMAT_VIEW = 12;
    public static int REMOTE_FORMAT_VIEW_1 = 13;
    public static int REMOTE_ADAS_VIEW = 14;
    public static int REMOTE_SYSTEM_VIEW = 15;
    public static int REMOTE_PLAYLIST_VIEW = 16;
    public static int REMOTE_PLAYLIST_THUMB_VIEW = 17;
    public static int REMOTE_PLAYSCREEN_VIEW = 18;
    public static int REMOTE_WEATHER_VIEW = 19;
    public static int REMOTE_CALIBRATION_POPUP_VIEW = 22;
    public static int REMOTE_CALIBRATION_VIEW = 23;

    /**
     * Lets goRemotePage navigate once even when the visible fragment is not a BaseRemoteFragment;
     * goRemotePage clears it as soon as that check passes.
     */
    public static boolean sClickedRemoteControl = false;
    /**
     * Holds the last id written by a go... method; getBackFrag and goEcallSendView leave it
     * unchanged.
     */
    public static int sCurrentView = 0;

    /**
     * Private, so instances come only from getInstance; a null activity is stored as given.
     */
    private MvpSwitcher(AppCompatActivity activity) {
        this.mActivity = activity;

    }

    /**
     * The first call's activity is stored, and each later non-null activity replaces it. While the
     * stored activity is null, every transaction throws a NullPointerException.
     */
    public static MvpSwitcher getInstance(@Nullable AppCompatActivity activity) {

        // The first call creates the instance even if activity is null; later calls only replace
        // the activity when one is supplied.
        if (mMvpSwitcher == null) {
            mMvpSwitcher = new MvpSwitcher(activity);
        } else if (activity != null) {
            mActivity = activity;
        }
        return mMvpSwitcher;
    }

    /**
     * Returns null until getInstance(activity) has run at least once.
     */
    public static MvpSwitcher getInstance() {
        return mMvpSwitcher;
    }


    /**
     * The id is written before the transaction, so it changes even when fragmentTransaction skips
     * the swap because the same class is already shown.
     */
    public void goHUDSettingView() {
        MvpSwitcher.sCurrentView = ID_VIEW_SETTING;
        fragmentTransaction(SettingView.newInstance());
    }

    public void goBlackboxSettingView() {
        MvpSwitcher.sCurrentView = ID_VIEW_BLACKBOX_SETTING;
        fragmentTransaction(BlackboxSettingView.newInstance());
    }

    public void goHomeView() {
        MvpSwitcher.sCurrentView = ID_VIEW_HOME;
        fragmentTransaction(HomeView.newInstance());
    }

    public void goRemoteSecretView() {
        MvpSwitcher.sCurrentView = ID_VIEW_REMOTE_SECRET;
        fragmentTransaction(RemoteSecretView.newInstance());
    }

    public void goRemotePopupView() {
        MvpSwitcher.sCurrentView = ID_VIEW_REMOTE_POPUP;
        fragmentTransaction(RemotePopupView.newInstance());
    }

    public void goRemoteControlView() {
        MvpSwitcher.sCurrentView = ID_VIEW_REMOTE_CONTROL;
        fragmentTransaction(RemoteControlView.newInstance());
    }

    public void goRemoteRecordSettingView() {
        MvpSwitcher.sCurrentView = ID_VIEW_REMOTE_RECORD_SETTING;
        fragmentTransaction(RemoteRecordSettingView.newInstance());
    }

    public void goRemoteModeSettingView() {
        MvpSwitcher.sCurrentView = ID_VIEW_REMOTE_MODE_SETTING;
        fragmentTransaction(RemoteModeSettingView.newInstance());
    }

    public void goRemoteSystemSettingView() {
        MvpSwitcher.sCurrentView = ID_VIEW_REMOTE_SYSTEM_SETTING;
        fragmentTransaction(RemoteSystemSettingView.newInstance());
    }

    public void goRemoteADASSettingView() {
        MvpSwitcher.sCurrentView = ID_VIEW_REMOTE_ADAS_SETTING;
        fragmentTransaction(RemoteADASSettingView.newInstance());
    }

    public void goRemoteSDcardSettingView() {
        MvpSwitcher.sCurrentView = ID_VIEW_REMOTE_SDCARD_SETTING;
        fragmentTransaction(RemoteSDcardSettingView.newInstance());
    }

    public void goRemoteWeatherView() {
        MvpSwitcher.sCurrentView = ID_VIEW_REMOTE_WEATHER_SETTING;
        fragmentTransaction(RemoteWeatherView.newInstance());
    }

    public void goRemotePlayListView() {
        MvpSwitcher.sCurrentView = ID_VIEW_REMOTE_PLAYLIST;
        fragmentTransaction(RemotePlaylistView.newInstance());
    }

    public void goRemotePlayScreenView() {
        MvpSwitcher.sCurrentView = ID_VIEW_REMOTE_PLAYSCREEN;
        fragmentTransaction(RemotePlayScreenView.newInstance());
    }


    /**
     * subView reaches HomeSubView.newInstance unchanged; compare with the SUBVIEW_ constants.
     */
    public void goHomeSubView(int subView) {
        MvpSwitcher.sCurrentView = ID_VIEW_HOME_SUB;
        fragmentTransaction(HomeSubView.newInstance(subView));
    }

    public void goGoogleMapView() {
        MvpSwitcher.sCurrentView = ID_VIEW_GOOGLE_MAP;
        fragmentTransaction(PontusMapView.newInstance());
    }

    public void goRemotInfoView() {
        MvpSwitcher.sCurrentView = ID_VIEW_REMOTE_INFO;
        fragmentTransaction(RemoteInfoView.newInstance());
    }

    public void goEcallView() {
        MvpSwitcher.sCurrentView = ID_VIEW_ECALL;
        fragmentTransaction(EcallView.newInstance());
    }

    public void goEcallPhoneListView() {
        MvpSwitcher.sCurrentView = ID_VIEW_ECALL_PHONE_LIST;
        fragmentTransaction(EcallPhoneListView.newInstance());
    }

    public void goEcallMessageView() {
        MvpSwitcher.sCurrentView = ID_VIEW_ECALL_MESSAGE;
        fragmentTransaction(EcallMessageView.newInstance());
    }


    /**
     * Pops back-stack entries through the one named fragmentOBD, inclusive; only
     * fragmentTransactionAdd records that name. Replacements made by fragmentTransaction never
     * enter the back stack, so this cannot undo them, and if no entry matches, nothing is popped.
     */
    public void getBackFrag() {
        manager = mActivity.getSupportFragmentManager();
        manager.popBackStack("fragmentOBD", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }


    public void goScanBleList() {
        MvpSwitcher.sCurrentView = ID_VIEW_BLE;
        fragmentTransaction(BleListScanView.newInstance());
    }

    public void goManualView() {
        MvpSwitcher.sCurrentView = ID_VIEW_MANUAL;
        fragmentTransaction(ManualView.newInstance());
    }


    /**
     * Stacks the fragment on top of whatever the container holds and records the step under
     * fragmentOBD, so Back or getBackFrag reverses it. commit() runs later, not at once.
     */
    private void fragmentTransactionAdd(Fragment fragment) {
        manager = mActivity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.addToBackStack("fragmentOBD");
        transaction.add(R.id.contentFrame, fragment);
        transaction.commit();
    }

    /**
     * The removal is not recorded on the back stack, so Back does not restore the fragment.
     */
    private void fragmentTransactionRemove(Fragment fragment) {
        manager = mActivity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
    }


    /**
     * Replaces the container contents with the given fragment, tagged with its simple class name,
     * unless that class is already shown.
     */
    private void fragmentTransaction(Fragment fragment) {
        manager = mActivity.getSupportFragmentManager();
        // Stays empty when the container holds nothing; no class has an empty simple name, so an
        // empty container is always filled.
        String tag = "";
        Fragment currentFragment = manager.findFragmentById(R.id.contentFrame);
        if (currentFragment != null) {
            tag = currentFragment.getTag();
        }

        Log.d(TAG, "fragmentTransaction => fragment.getClass().getSimpleName() " + fragment.getClass().getSimpleName() + " tag " + tag);

        // Skips a fragment whose class matches the current tag; RemotePopupView and
        // BleListScanView are exempt and always rebuilt. For example, with HomeView showing,
        // goHomeView returns here, while a second goRemotePopupView replaces the popup with a new
        // instance.
        if (fragment.getClass().getSimpleName().equals(tag)) {
            Log.d(TAG, "fragmentTransaction return");
            if (!fragment.getClass().getSimpleName().equals("RemotePopupView") && !fragment.getClass().getSimpleName().equals("BleListScanView")) {
                return;
            }
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // The tag set here is what the findFragmentById lookup above reads back on the next call,
        // so the same-class check depends on it.
        transaction.replace(R.id.contentFrame, fragment, fragment.getClass().getSimpleName()); //fragment setTag
        // Runs synchronously, so a later findFragmentById already sees the new fragment; it also
        // proceeds after the activity state is saved, and such a change may be lost if the
        // activity is recreated.
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Returns null until a transaction or page switch has assigned the manager.
     */
    public FragmentManager getFragmentManager() {
        return manager;
    }

    public static int getViewId() {
        return sCurrentView;
    }

    /**
     * Shows the screen for the device's current page; a repeat of the current page refreshes the
     * visible fragment where it supports that, and otherwise a new fragment is built.
     */
    public void goRemotePage(BlackboxSettingData blackboxSettingData) {
        manager = mActivity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentById(R.id.contentFrame);


        // True when the incoming page equals the stored one, meaning the page did not change. For
        // example, stored 9 and incoming 9 give true, so a visible RemoteRecordSettingView only
        // calls onShowRecordSettings. Stored 0 and incoming 9 give false, so a new
        // RemoteRecordSettingView is requested.
        boolean changed = false;
        if (MvpSwitcher.CurrentRemotePage == blackboxSettingData.getCurrentPageNumber()) {
            changed = true;
        } else {
            changed = false;
        }
        // Stored before the gate checks below, so a page rejected at the return still counts as
        // current on the next call.
        MvpSwitcher.CurrentRemotePage = blackboxSettingData.getCurrentPageNumber();
        Log.d(TAG, "goRemotePage(): " + MvpSwitcher.CurrentRemotePage);

        // Page 0 skips the remote-fragment gate: a repeated 0 refreshes HomeView only if it is
        // showing, and a new 0 always requests HomeView.
        if (MvpSwitcher.CurrentRemotePage == 0) {
            if (changed) {
                if (fragment instanceof HomeView) {
                    ((HomeView) fragment).onShowHome();
                }
            } else {
                goHomeView();
            }
            return;
        }

        // Remote pages are applied only while a remote fragment is showing or right after the
        // remote control was clicked; otherwise the page is ignored apart from being stored.
        if (fragment instanceof BaseRemoteFragment || getClickedRemoteControl()) {
            setClickedRemoteControl(false);
        } else {
            return;
        }

        if (MvpSwitcher.CurrentRemotePage == MvpSwitcher.REMOTE_SECRET_VIEW) {
            if (changed) {
                if (fragment instanceof RemoteSecretView) {
                    ((RemoteSecretView) fragment).onShowSecret();
                } else {
                    goRemoteSecretView();
                }
            } else {
                goRemoteSecretView();
            }
        } else if (MvpSwitcher.CurrentRemotePage == MvpSwitcher.REMOTE_WARNING_VIEW
                || MvpSwitcher.CurrentRemotePage == MvpSwitcher.REMOTE_INITIALIZE_VIEW
                || MvpSwitcher.CurrentRemotePage == MvpSwitcher.REMOTE_UPDATE_VIEW
                || MvpSwitcher.CurrentRemotePage == MvpSwitcher.REMOTE_UPDATE_VIEW_1
                || MvpSwitcher.CurrentRemotePage == MvpSwitcher.REMOTE_UPDATE_VIEW_2
                || MvpSwitcher.CurrentRemotePage == MvpSwitcher.REMOTE_FORMAT_VIEW
                || MvpSwitcher.CurrentRemotePage == MvpSwitcher.REMOTE_FORMAT_VIEW_1
                || MvpSwitcher.CurrentRemotePage == MvpSwitcher.REMOTE_CALIBRATION_VIEW
                || MvpSwitcher.CurrentRemotePage == MvpSwitcher.REMOTE_CALIBRATION_POPUP_VIEW) {
            // Every popup page ignores the changed flag; RemotePopupView is exempt from the
            // same-class skip, so each call rebuilds it.
            goRemotePopupView();
        } else if (MvpSwitcher.CurrentRemotePage == MvpSwitcher.REMOTE_VIEW) {
            // If RemoteControlView is already showing, fragmentTransaction leaves it as is.
            goRemoteControlView();
        } else if (MvpSwitcher.CurrentRemotePage == MvpSwitcher.REMOTE_INFO_VIEW) {
            goRemotInfoView();
        } else if (MvpSwitcher.CurrentRemotePage == MvpSwitcher.REMOTE_RECORD_VIEW) {
            if (changed) {
                if (fragment instanceof RemoteRecordSettingView) {
                    ((RemoteRecordSettingView) fragment).onShowRecordSettings();
                } else {
                    goRemoteRecordSettingView();
                }
            } else {
                goRemoteRecordSettingView();
            }
        } else if (MvpSwitcher.CurrentRemotePage == MvpSwitcher.REMOTE_MODE_VIEW) {
            if (changed) {
                if (fragment instanceof RemoteModeSettingView) {
                    ((RemoteModeSettingView) fragment).onShowModeSettings();
                } else {
                    goRemoteModeSettingView();
                }
            } else {
                goRemoteModeSettingView();
            }
        } else if (MvpSwitcher.CurrentRemotePage == MvpSwitcher.REMOTE_SDCARD_VIEW) {
            if (changed) {
                if (fragment instanceof RemoteSDcardSettingView) {
                    ((RemoteSDcardSettingView) fragment).onShowSDcardSettings();
                } else {
                    goRemoteSDcardSettingView();
                }
            } else {
                goRemoteSDcardSettingView();
            }
        } else if (MvpSwitcher.CurrentRemotePage == MvpSwitcher.REMOTE_ADAS_VIEW) {

            if (changed) {
                if (fragment instanceof RemoteADASSettingView) {
                    ((RemoteADASSettingView) fragment).onShowADASSettings();
                } else {
                    goRemoteADASSettingView();
                }
            } else {
                goRemoteADASSettingView();
            }
        } else if (CurrentRemotePage == REMOTE_SYSTEM_VIEW) {
            if (changed) {
                if (fragment instanceof RemoteSystemSettingView) {
                    ((RemoteSystemSettingView) fragment).onShowSystemSettings();
                } else {
                    goRemoteSystemSettingView();
                }
            } else {
                goRemoteSystemSettingView();
            }
        } else if (CurrentRemotePage == REMOTE_PLAYLIST_VIEW) {
            // The playlist request is queued on every call, even when the same playlist screen is
            // already showing and is not rebuilt.
            goRemotePlayListView();
            BleWritingSupporter.getInstance().addByteArrayToWrite(BlackboxSettingSupporter.getPlayListRequestBytes());
        } else if (CurrentRemotePage == REMOTE_PLAYSCREEN_VIEW) {
            if (changed) {
                if (fragment instanceof RemotePlayScreenView) {
                    ((RemotePlayScreenView) fragment).onShowPlayScreen();
                } else {
                    goRemotePlayScreenView();
                }
            } else {
                goRemotePlayScreenView();
            }
        }else if (CurrentRemotePage == REMOTE_WEATHER_VIEW) {
            // Any page number that matches no branch leaves the screen unchanged, although the
            // click flag was already cleared.
            goRemoteWeatherView();
        }


    }

    /**
     * Returns the remote page number, not the screen id in sCurrentView; use getViewId for that.
     */
    public  int getCurrentView(){
        return CurrentRemotePage;
    }

    /**
     * Reads the static flag, so every caller of the shared instance sees the same value.
     */
    public  boolean getClickedRemoteControl() {
        return sClickedRemoteControl;
    }

    public  void setClickedRemoteControl(boolean clickedRemoteControl) {
        MvpSwitcher.sClickedRemoteControl = clickedRemoteControl;
    }

    /**
     * Does not write sCurrentView, so getViewId keeps reporting the previous screen.
     */
    public void goEcallSendView() {
        fragmentTransaction(EcallSendView.newInstance());
    }
}
