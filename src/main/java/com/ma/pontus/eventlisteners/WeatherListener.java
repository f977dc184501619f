/*
 * Handles weather request results and HUD availability. On a response it takes the weather entry
 * closest to the last location from WeatherInfoCollector and encodes it with WeatherInfoSupporter.
 * It queues the result on BleWritingSupporter if sending is allowed. It reports location failure,
 * failure or success to the registered OnWeatherResultListener, then refreshes whichever of the
 * home, remote-control or remote-weather screens is in contentFrame. allowSendingToHud also sends
 * a local broadcast whenever availability changes.
 */
package com.ma.pontus.eventlisteners;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ma.pontus.MvpSwitcher;
import com.ma.pontus.R;
import com.ma.pontus.dataprocess.BleWritingSupporter;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.dataprocess.weatherprocess.WeatherInfoSupporter;
import com.ma.pontusblackbox.mvp.homeMVP.HomeView;
import com.ma.pontusblackbox.mvp.remoteMVP.RemoteControlView;
import com.ma.pontusblackbox.mvp.remoteWeatherMVP.RemoteWeatherView;
import com.ma.pontusblackbox.weather.OnWeatherListener;
import com.ma.pontusblackbox.weather.OnWeatherResultListener;
import com.ma.pontusblackbox.weather.WeatherInfo;
import com.ma.pontusblackbox.weather.WeatherInfoCollector;

/**
 * GD3000 기기 날씨 정보 클래스.
 *
 */
public class WeatherListener implements OnWeatherListener {
    public static final String TAG = WeatherListener.class.getSimpleName();
    public static final String LOG_PREFIX = "[GD3000] ";

    public static final String ACTION_HUD_AVAILABLE_INTENT = "ACTION_HUD_AVAILABLE_INTENT";
    public static final String ACTION_HUD_UNAVAILABLE_INTENT = "ACTION_HUD_UNAVAILABLE_INTENT";

    /**
     * Created lazily on the first getInstance call.
     */
    private static WeatherListener mWeatherListener;

    private boolean mCanSendToHud = false;
    /**
     * Previous availability, kept so that allowSendingToHud broadcasts only on a change; because
     * it starts false, an initial call with false sends no broadcast.
     */
    private boolean mPreCanSendToHud = false;

    private OnWeatherResultListener mOnWeatherResultListener;

    /**
     * Hidden constructor.
     */
    private WeatherListener() {

    }

    /**
     * 인스턴스 반환.
     *
     * @return WeatherListener instance.
     */
    public static WeatherListener getInstance() {
        if (mWeatherListener == null)
            mWeatherListener = new WeatherListener();

        return mWeatherListener;
    }

    /**
     * 콜백을 등록한다.
     *
     * @param listener 반환 결과 처리용 콜백 인스턴스.
     */
    public void setOnWeatherResultListener(OnWeatherResultListener listener) {
        mOnWeatherResultListener = listener;
    }

    @Override
    public void onResponse() {
        Log.e(TAG, "Weather =============================================  onResponse()");
        WeatherInfo weatherInfo = WeatherInfoCollector.getInstance().getClosestWeatherInfoByLastLocation();
        // This return skips the screen refresh below, so views are not redrawn on location
        // failure.
        if (weatherInfo == null) {
            Log.e(TAG, "[MA] onResponse, weatherInfo is null");

            // 위치 정보 가져오기 실패.
            if (mOnWeatherResultListener != null) {
                Log.d(TAG, "[MA] onFail, location is null");
                mOnWeatherResultListener.onLocationFail();
            }
            return;
        }

        byte[] infoBytes = WeatherInfoSupporter.getWeatherInfoBytes(weatherInfo);
        // Both a failed encoding and sending being off end in onFail; the callback cannot tell the
        // two apart.
        if (infoBytes == null || !mCanSendToHud) {
            if (mOnWeatherResultListener != null) {
                Log.d(TAG, "[MA] onFail, mCanSendToHud : " + mCanSendToHud);
                mOnWeatherResultListener.onFail();
            }
        } else {
            BleWritingSupporter.getInstance().addByteArrayToWrite(infoBytes);

            if (mOnWeatherResultListener != null) {
                Log.d(TAG, "[MA] onSuccess");
                mOnWeatherResultListener.onSuccess();
            }
        }

        // 현재 화면에 맞춰 화면 표시를 갱신한다.
        Fragment fg = MvpSwitcher.getInstance().getFragmentManager().findFragmentById(R.id.contentFrame);
        // The fragment is fetched once. If the current view id matches none of the three screens,
        // or the fragment is not of the matching type, nothing is refreshed. The refresh runs
        // after both success and failure.
        if (MvpSwitcher.getViewId() == MvpSwitcher.ID_VIEW_HOME) {
            if (fg instanceof HomeView) {
                ((HomeView) fg).onShowHome();
            }
        } else if (MvpSwitcher.getViewId() == MvpSwitcher.ID_VIEW_REMOTE_CONTROL) {
            if (fg instanceof RemoteControlView) {
                ((RemoteControlView) fg).onShowRemoteControl();
            }
        } else if (MvpSwitcher.getViewId() == MvpSwitcher.ID_VIEW_REMOTE_WEATHER_SETTING) {
            if (fg instanceof RemoteWeatherView) {
                ((RemoteWeatherView) fg).onShowRemoteWeather();
            }
        }
    }

    @Override
    public void onFailure() {
        // A request failure reaches the callback only as onFail, with no screen refresh.
        if (mOnWeatherResultListener != null) {
            Log.d(TAG, "[MA] onFailure, onFail");
            mOnWeatherResultListener.onFail();
        }
    }

    /**
     * HUD 서비스 가능 시 이벤트 전달.
     *
     * @param flag 가능 여부값.
     */
    public void allowSendingToHud(boolean flag) {
        mCanSendToHud = flag;
        // Example: calls with true, true, then false broadcast AVAILABLE on the first, nothing on
        // the second and UNAVAILABLE on the third.
        if (mCanSendToHud != mPreCanSendToHud) {
            // 상태 변경 시에만 알린다.
            if (mCanSendToHud) {
                Intent intent = new Intent(ACTION_HUD_AVAILABLE_INTENT);
                LocalBroadcastManager.getInstance(MainActivity.sContext).sendBroadcast(intent);
            } else {
                Intent intent = new Intent(ACTION_HUD_UNAVAILABLE_INTENT);
                LocalBroadcastManager.getInstance(MainActivity.sContext).sendBroadcast(intent);
            }
        }
        mPreCanSendToHud = mCanSendToHud;
    }

    public boolean getmCanSendToHud() {
        return mCanSendToHud;
    }

}
