/*
 * Shows the home screen fragment: a grid of tiles (car finder, BLE pairing, volume, mic, manual
 * recording, remote control, HUD settings, e-call, navigation), three info links and a weather
 * line. onCreateView inflates the layout, creates a HomePresenter, binds the views through
 * ButterKnife and paints the tiles from the BlackboxSettingModel singleton; onResume starts the
 * presenter. Most clicks go to the presenter, while BLE and HUD clicks first detach listeners and
 * then switch screens through MvpSwitcher. Volume, mic and remote control share one 2-second click
 * latch. BLE scan callbacks close the static progress dialogs held by MainActivity.
 */
package com.ma.pontusblackbox.mvp.homeMVP;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.common.base.Preconditions;
import com.ma.pontus.MvpSwitcher;
import com.ma.pontus.R;
import com.ma.pontus.base.BaseFragment;
import com.ma.pontus.ble.BleCenter;
import com.ma.pontus.constants.Constants_Setting;
import com.ma.pontus.eventlisteners.BleListener;
import com.ma.pontus.eventlisteners.TMapListener;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.mvp.blackboxsettingMVP.BlackboxSettingModel;
import com.ma.pontusblackbox.util.OnSingleClickListener;
import com.ma.pontusblackbox.util.Support;
import com.ma.pontusblackbox.weather.WeatherInfo;
import com.ma.pontusblackbox.weather.WeatherInfoCollector;

public class HomeView extends BaseFragment implements HomeMvp.View, OnMapReadyCallback {

    public static final String TAG = "HomeView";
    /**
     * Prepended to click-related log lines so they can be filtered together.
     */
    public static final String LOG_PREFIX = "[GD3000] ";

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which
     * every bound field below is null.
     */
    Unbinder unbinder;

    /**
     * Filled by HomeView_ViewBinding during ButterKnife.bind, so these fields are only usable
     * between onCreateView and onDestroyView.
     */
    @BindView(R.id.btn_carfinder)
    LinearLayout btnCarfinder;
    @BindView(R.id.btn_ble)
    LinearLayout btnBle;
    @BindView(R.id.btn_vol)
    LinearLayout btnVol;
    @BindView(R.id.btn_mic)
    LinearLayout btnMic;
    @BindView(R.id.btn_manualRecording)
    LinearLayout btnManualRecording;
    @BindView(R.id.btn_remoteControl)
    LinearLayout btnRemoteControl;
    @BindView(R.id.viewImprint)
    TextView viewImprint;
    @BindView(R.id.viewLegal)
    TextView viewLegal;
    @BindView(R.id.viewSoftware)
    TextView viewSoftware;
    /**
     * Despite its name this is a TextView: the weather icon is set as its top compound drawable
     * and the rainfall is its text.
     */
    @BindView(R.id.img_weather_main)
    TextView imgWeatherMain;

    /**
     * Read by onShowHome for the volume level and the microphone setting.
     */
    BlackboxSettingModel model = BlackboxSettingModel.getInstance();

    /**
     * Set by each back press and cleared by a runnable 2000 ms later; a press while it is set
     * leaves for the launcher.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Static, so it is shared by every instance; onShowHome sets it to true and nothing in this
     * class sets it back.
     */
    public static boolean mIsReadyToWork = false;

    /**
     * Stays true until scanBLE_Success or scanBLE_Fails clears it; the timeout posted by
     * setTimeOutDismiss acts only while it is still true.
     */
    private Boolean isTimeOut = true;

    /**
     * Created in onCreateView and can be replaced through setPresenter.
     */
    private HomeMvp.Presenter mPresenter;
    public HomeView() {
    }

    public static HomeView newInstance(){
        return new HomeView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag_home, container, false);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Prevent touch event on background layout.
                return true;
            }
        });

        // The presenter exists before binding so that click handlers can reach it, and binding
        // must precede initView because initView reads the bound fields.
        mPresenter = new HomePresenter(this);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        onShowHome();
        // Manual recording is not in the @OnClick list; it is wired here through
        // OnSingleClickListener with an argument of 1000.
        btnManualRecording.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            protected void onSingleClick(View v) {
                if(mPresenter != null)
                    mPresenter.onManualClick();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the presenter restarts each time the screen
        // comes back.
        mPresenter.start();
    }

    @Override
    public void scanBLE_Success(String message){
        // Clearing the flag keeps a pending timeout from later closing the dialogs and opening the
        // scan list.
        isTimeOut = false;
        MainActivity.sScanProgressDiaglog.dismiss();
        MainActivity.sConnectionProgressDiaglog.dismiss();
        Toast.makeText(MainActivity.sContext, message, Toast.LENGTH_SHORT).show();
    }

    private void setTimeOutDismiss(){
        // After 10000 ms, if no scan callback has arrived, closes both dialogs and sends the user
        // to the BLE scan list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isTimeOut) {
                    MainActivity.sScanProgressDiaglog.dismiss();
                    MainActivity.sConnectionProgressDiaglog.dismiss();
                    mPresenter.onGoScanListBleView();
                }
            }
        }, 10000);
    }

    @Override
    public void scanBLE_Fails(String message){
        isTimeOut = false;
        MainActivity.sScanProgressDiaglog.dismiss();
        MainActivity.sConnectionProgressDiaglog.dismiss();
        // If a device is still connected, a failure only closes the dialogs; the scan list and
        // toast appear only when nothing is connected.
        if(BleCenter.getInstance().getConnectedDevice() == null ) {
            mPresenter.onGoScanListBleView();
            Toast.makeText(MainActivity.sContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setPresenter(HomeMvp.Presenter presenter) {
        // checkNotNull throws NullPointerException on null, so this path cannot leave mPresenter
        // null.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears bound fields and click listeners; a second unbind on the same Unbinder throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

    }

    @OnClick({R.id.btn_carfinder, R.id.btn_ble, R.id.btn_vol, R.id.btn_mic, R.id.viewImprint, R.id.viewLegal, R.id.viewSoftware, R.id.btn_remoteControl, R.id.btn_hudSetting, R.id.btn_ecall, R.id.btn_navigation})
    public void onViewClicked(View view) {
        Log.d(TAG, LOG_PREFIX + "[CLICK] Clicked");
        switch (view.getId()) {
            case R.id.btn_carfinder:
                Log.d(TAG, "--------------------------- btn_carfinder.");
                mPresenter.onGoogleMapClick();
                break;
            case R.id.btn_ble:
                // Clears the event processor, presenter and volume/mic listener on BleListener and
                // the speed listener on both TMapListener instances before moving to the scan
                // list.
                BleListener.getInstance().setEventProcessor(null);
                BleListener.getInstance().setCurrentPresenter(null);
                BleListener.getInstance().setOnVolumeMicListener(null);
                TMapListener.getGreenInstance().setSpeedListener(null);
                TMapListener.getRedInstance().setSpeedListener(null);
                MvpSwitcher.getInstance().goScanBleList();
                Log.d(TAG, "--------------------------- btn_ble.");
                break;
            case R.id.btn_vol:
                // Volume, remote control and mic share isClicked: an accepted click sets it and
                // schedules autoRelease in 2000 ms. For example, volume at 0 s blocks a mic click
                // at 1.5 s, but a mic click at 2.1 s goes through.
                if (!isClicked) {
                    Log.d(TAG, LOG_PREFIX + "[CLICK] btn_vol");
                    isClicked = true;
                    handler.postDelayed(autoRelease, 2000);
                    // The RemoteBtn enum is passed to the presenter by its ordinal int.
                    mPresenter.onHomeViewClick(Constants_Setting.RemoteBtn.SetPreviewVolume.ordinal());
                    Log.d(TAG, "--------------------------- btn_vol.");
                }
                break;
            case R.id.btn_remoteControl:
                if (!isClicked) {
                    Log.d(TAG, LOG_PREFIX + "[CLICK] btn_remoteControl");
                    isClicked = true;
                    handler.postDelayed(autoRelease, 2000);
                    mPresenter.onRemoteControlClick(0);
                }
                break;
            case R.id.btn_mic:
                if (!isClicked) {
                    Log.d(TAG, LOG_PREFIX + "[CLICK] btn_mic");
                    isClicked = true;
                    handler.postDelayed(autoRelease, 2000);
                    mPresenter.onHomeViewClick(Constants_Setting.RemoteBtn.SetPreviewMic.ordinal());
                    Log.d(TAG, "--------------------------- btn_mic.");
                }
                break;
            case R.id.viewImprint:
                mPresenter.onImprintClick();
                break;
            case R.id.viewLegal:
                mPresenter.onLegalClick();
                break;
            case R.id.viewSoftware:
                mPresenter.onSoftwareClick();
                break;
            case R.id.btn_hudSetting:
                // Only the volume/mic listener is cleared here, unlike the BLE case.
                BleListener.getInstance().setOnVolumeMicListener(null);
                MvpSwitcher.getInstance().goHUDSettingView();
                break;
            case R.id.btn_ecall:
                mPresenter.onEcallClick();
                break;
            case R.id.btn_navigation:
                mPresenter.onNavigationClick();
                break;
        }
    }

    /**
     * Latch for the volume, mic and remote control tiles; set by onViewClicked and reset by
     * autoRelease or onShowHome.
     */
    boolean isClicked = false;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs it.
     */
    Handler handler = new Handler();
    Runnable autoRelease = new Runnable() {
        @Override
        public void run() {
            isClicked = false;
        }
    };

    @Override
    public void show() {

    }

    @Override
    public void refreshGPS(String gpsStatus) {

    }

    @Override
    public void showHomeView() {

    }

    @Override
    public void showImprintInfo() {

    }

    @Override
    public void showLegalInfo() {

    }

    @Override
    public void showSoftwareInfo() {

    }

    @Override
    public void onBackPress() {
        // The first press shows a toast and sets the flag, and a second press within 2000 ms
        // launches the home intent. For example, presses at 0 s and 1.5 s leave the app, while
        // presses at 0 s and 2.5 s show the toast twice.
        if (doubleBackToExitPressedOnce) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            getActivity().startActivity(intent);
        } else {
            Support.showToast(MainActivity.sContext.getString(com.ma.ui.R.string.click_back_again));
        }
        this.doubleBackToExitPressedOnce = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    public void manualDialog(boolean show, String message) {
        // Delegates to MainActivity's static progress dialog; show chooses between opening and
        // closing it.
        MainActivity.showProgressDialog(show, message);
    }

    /**
     * Repaints every tile from the current settings; initView calls it, and being public it can be
     * called again to refresh.
     */
    public void onShowHome() {
        Log.d(TAG, LOG_PREFIX + "[CLICK] Received");

        // Dropping the pending release and clearing the flag makes volume, mic and remote control
        // clickable at once after a repaint.
        handler.removeCallbacks(autoRelease);
        isClicked = false;
        // The car finder label goes on its inner sub_layout instead of on the tile itself.
        setTextButtonImage((LinearLayout) btnCarfinder.findViewById(R.id.sub_layout), R.drawable.selector_btn_carfinder, getString(com.ma.ui.R.string.carfinder), "");
        setTextButtonImage(btnBle, R.drawable.selector_btn_ble, getString(com.ma.ui.R.string.ble_pairing), "");
        setTextButtonImage(btnManualRecording, R.drawable.selector_btn_manualrecord, getString(com.ma.ui.R.string.manual_recording), "");

        setVolumeDrawable(btnVol, model.getVolume());

        // A microphone setting of 1 selects selector_btn_mic_1, and any other value keeps the
        // default mic image.
        int intMicImage = R.drawable.selector_btn_mic;
        int intMicSetting = model.getMicrophoneSetting();
        if (intMicSetting == 1) intMicImage = R.drawable.selector_btn_mic_1;

        setTextButtonImage(btnMic, intMicImage, "MIC", "");
        if (!mIsReadyToWork) {
            mIsReadyToWork = true;
        }

        updateWeatherInfo(imgWeatherMain);
    }

    private void updateWeatherInfo(TextView imageView) {
        // Without permission the method returns at once and leaves the weather view as it was; the
        // static context is cast to MainActivity for the check.
        if (!((MainActivity)MainActivity.sContext).checkPermission())
        {
            return;
        }
        WeatherInfo info = WeatherInfoCollector.getInstance().getClosestWeatherInfoByLastLocation();

        // With no weather info for the last location, the weather line is hidden.
        if (info == null) {
            imageView.setVisibility(View.GONE);
        } else {
            Log.d(TAG, "Weather getWeatherCondition ======== " + WeatherInfoCollector.getWeatherCondition(info));
            Log.d(TAG, "Weather getTemperature ======== " + WeatherInfoCollector.getTemperature(info));
            Log.d(TAG, "Weather getHumidity ======== " + WeatherInfoCollector.getHumidity(info));
            Log.d(TAG, "Weather getDustDensityValue ======== " + WeatherInfoCollector.getDustDensityValue(info));
            Log.d(TAG, "Weather getOzoneDensityValue ======== " + WeatherInfoCollector.getOzoneDensityValue(info));
            Log.d(TAG, "Weather getRainfall ======== " + WeatherInfoCollector.getRainfall(info));
            Log.d(TAG, "Weather getSky ======== " + WeatherInfoCollector.getSky(info));

            int weatherImage = WeatherInfoCollector.getInstance().getWeatherImage(info, 0);
            // -1 means no matching image, so the previous drawable stays.
            if (weatherImage != -1) {
                imageView.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(getContext(),weatherImage), null, null);
            }
            // Rainfall is shown as a percentage only up to 100, so 30 becomes "30%" and the view
            // turns visible. Above 100 the text and visibility stay as they were, so a view hidden
            // earlier stays hidden.
            if (WeatherInfoCollector.getRainfall(info) <= 100) {
                imageView.setText(Integer.toString(WeatherInfoCollector.getRainfall(info)) + "%");
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }
}
