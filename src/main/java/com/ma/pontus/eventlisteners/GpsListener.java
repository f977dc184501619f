/*
 * Forwards GPS fix changes to the HUD link as a single boolean: getting a fix sends true through
 * BleWritingSupporter.requestGps, while losing the fix or turning GPS off sends false. Each
 * handler first reads the navigation mode from VBasicSetupModel and acts only in modes 2 and 3.
 * Within those modes it sends only when the Green or Red Tmap manager reports routing, and
 * otherwise logs an error. One shared instance is created eagerly and returned by getInstance.
 */
package com.ma.pontus.eventlisteners;

import com.ma.pontus.dataprocess.BleWritingSupporter;
import com.ma.pontus.tmap.GreenTmapManager;
import com.ma.pontus.tmap.RedTmapManager;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.gps.GpsMonitor;
import com.ma.pontusblackbox.mvp.hudSettingsMVP.VBasicSetupModel;

/**
 * 지피에스 상태 정보 클래스.
 *
 */
public class GpsListener implements GpsMonitor.OnGpsStatusListener {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static GpsListener mInstance = new GpsListener();
    private final String TAG = getClass().getSimpleName();

    /**
     * Hidden constructor.
     */
    private GpsListener() {

    }

    /**
     * 싱글톤 인스턴스 반환.
     *
     * @return GpsListener instance.
     */
    public static GpsListener getInstance() {
        return mInstance;
    }

    /**
     * 지피에스 오픈 완료 시 블루투스로 지피에스 오픈 완료 정보를 송신한다.
     */
    @Override
    public void onGpsFixed() {
        int navigationMode = VBasicSetupModel.getInstance().getNavigationMode();
        // Modes other than 2 and 3 return silently, without even the error log below.
        if (navigationMode == 3 || navigationMode == 2) {
            // Green is checked first, but if both managers are routing the result is the same
            // single requestGps call, so the order only decides which manager is queried.
            if (GreenTmapManager.getInstance().isRouting()) {
                BleWritingSupporter.getInstance().requestGps(true);
            } else if (RedTmapManager.getInstance().isRouting()) {
                BleWritingSupporter.getInstance().requestGps(true);
            } else {
                Log.e(TAG, "==location onGpsFixed Tmap is not running!!!!");
            }
        }
    }

    /**
     * 지피에스 오픈 미완료 시 블루투스로 지피에스 오픈 미완료 정보를 송신한다.
     */
    @Override
    public void onGpsNonFixed() {
        int navigationMode = VBasicSetupModel.getInstance().getNavigationMode();
        if (navigationMode == 3 || navigationMode == 2) {
            if (GreenTmapManager.getInstance().isRouting()) {
                BleWritingSupporter.getInstance().requestGps(false);
            } else if (RedTmapManager.getInstance().isRouting()) {
                BleWritingSupporter.getInstance().requestGps(false);
            } else {
                Log.e(TAG, "==location onGpsNonFixed Tmap is not running!!!!");
            }
        }
    }

    /**
     * Turning GPS on sends nothing; the HUD hears about GPS only once onGpsFixed or onGpsNonFixed
     * fires.
     */
    @Override
    public void onGpsOn() {
    }

    /**
     * 지피에스 OFF 시 블루투스로 지피에스 OFF 정보를 송신한다.
     */
    @Override
    public void onGpsOff() {
        int navigationMode = VBasicSetupModel.getInstance().getNavigationMode();
        if (navigationMode == 3 || navigationMode == 2) {
            if (GreenTmapManager.getInstance().isRouting()) {
                BleWritingSupporter.getInstance().requestGps(false);
            } else if (RedTmapManager.getInstance().isRouting()) {
                BleWritingSupporter.getInstance().requestGps(false);
            } else {
                Log.e(TAG, "==location onGpsOff Tmap is not running!!!!");
            }
        }
    }
}
