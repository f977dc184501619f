/*
 * Receives Tmap navigation callbacks and turns them into HUD packets queued on
 * BleWritingSupporter. Each route-guidance string is parsed into TmapData, and its speed is
 * published to getSpeed and the optional TmapSpeedListener. A timer zeroes that speed if no new
 * data arrives within three seconds. Data equal to the previous update on the compared fields is
 * dropped. Otherwise turn-by-turn, safety and highway packets are built, then queued when sending
 * is allowed and the navigation mode is 3. Auth and running-status callbacks push start-up and
 * status codes, with the running status repeated at three delays.
 */
package com.ma.pontus.eventlisteners;

import android.widget.Toast;

import com.ma.pontus.dataprocess.BleWritingSupporter;
import com.ma.pontus.dataprocess.HudConstants;
import com.ma.pontus.dataprocess.tmapdataprocess.TMapData1Supporter;
import com.ma.pontus.dataprocess.tmapdataprocess.TMapData2Supporter;
import com.ma.pontus.dataprocess.tmapdataprocess.TMapHighwayInfoSupporter;
import com.ma.pontus.dataprocess.tmapdataprocess.TMapLaneSupporter;
import com.ma.pontus.dataprocess.tmapdataprocess.TMapRunningStatusSupporter;
import com.ma.pontus.dataprocess.tmapdataprocess.TMapSafeInfoSupporter;
import com.ma.pontus.dataprocess.tmapdataprocess.TmapData;
import com.ma.pontus.tmap.OnTmaplistener;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.gps.GpsMonitor;
import com.ma.pontusblackbox.mvp.hudSettingsMVP.VBasicSetupModel;

/**
 * TMap 정보 클래스.
 *
 */
public class TMapListener implements OnTmaplistener {
    public static final String TMAP_TYPE_GREEN = "GREEN";
    public static final String TMAP_TYPE_RED = "RED";

    /**
     * Created eagerly, while the Green and Red instances are built lazily on their first getter
     * call; each instance has its own send flag, speed and last-packet state.
     */
    private static TMapListener mTMaplistener = new TMapListener();
    private static TMapListener mGreenTmapListener = null;
    private static TMapListener mRedTmapListener = null;

    private String TAG = this.getClass().getSimpleName();
    /**
     * Per instance and false at start, so enabling sending on one instance leaves the others off.
     */
    private boolean mCanSendToHud = false;

    private int mLastSpeed = 0;
    private int mSpeed = 0;
    TmapSpeedListener mTmapSpeedListener = null;
    /**
     * Posted three seconds after each guidance update and cancelled by the next one, so getSpeed
     * falls back to 0 once updates stop for three seconds.
     */
    private Runnable mResetSpeed = new Runnable() {
        @Override
        public void run() {
            mSpeed = 0;
            mLastSpeed = 0;
        }
    };

    /**
     * Each holds the last packet stored by the matching sendDataNToHud method.
     */
    private byte[] tempBytes1 = null;
    private byte[] tempBytes2 = null;
    private byte[] tempBytes3 = null;
    private byte[] tempBytes4 = null;
    private byte[] tempBytes5 = null;
    private byte[] tempBytes6 = null;

    /**
     * Previous parsed update, compared through areEqual to skip repeats; it is not cleared when
     * routing stops.
     */
    private TmapData lastData = null;

    /**
     * Static, so the same Runnable object is shared by all instances and can be posted several
     * times; each run queues one RUNNING_STATUS_ON packet.
     */
    public static Runnable mTmapRunningStatusOn = new Runnable() {
        @Override
        public void run() {
            BleWritingSupporter.getInstance().addByteArrayToWrite(TMapRunningStatusSupporter.RUNNING_STATUS_ON);
        }
    };

    public static Runnable mTmapRunningStatusOff = new Runnable() {
        @Override
        public void run() {
            BleWritingSupporter.getInstance().addByteArrayToWrite(TMapRunningStatusSupporter.RUNNING_STATUS_OFF);
        }
    };

    private String mTmapType;

    /**
     * Hidden constructor.
     */
    private TMapListener() {
        Log.d(TAG, "TMapListener");
    }

    /**
     * 인스턴스 반환.
     *
     * @return TMapListener instance.
     */
    public static TMapListener getInstance() {
        return mTMaplistener;
    }

    /**
     * 그린맵 인스턴스 반환.
     *
     * @return TMapListener instance.
     */
    public static TMapListener getGreenInstance() {
        if (mGreenTmapListener == null) {
            mGreenTmapListener = new TMapListener();
            // This is where mTmapType is set; the default instance keeps it null.
            mGreenTmapListener.mTmapType =TMAP_TYPE_GREEN;
        }
        return mGreenTmapListener;
    }

    /**
     * 레드맵 인스턴스 반환.
     *
     * @return TMapListener instance.
     */
    public static TMapListener getRedInstance() {
        if (mRedTmapListener == null) {
            mRedTmapListener = new TMapListener();
            mRedTmapListener.mTmapType = TMAP_TYPE_RED;
        }
        return mRedTmapListener;
    }

    /**
     * HUD로 이벤트 전달 가능 상태 설정.
     *
     * @param flag         전달 가능 여부값.
     */
    public void allowSendingToHud(boolean flag) {
        mCanSendToHud = flag;
    }

    @Override
    public void onAuthSuccess() {
        if (!isSelectedType()) {
            return;
        }
        Log.d(TAG, "onAuthSuccess()");
        // 안내 모드에서만 동작.
        if (VBasicSetupModel.getInstance().getNavigationMode() != 3)
            return;

        // 연결 후 초기에 전달한다.
        BleWritingSupporter.getInstance().addByteArrayToWrite(HudConstants.REQUEST_MAPPY_RUNNING_STATUS_ON);
        // The fix status is read twice; a status that is neither FIXED nor NONFIXED queues no GPS
        // code, leaving only the running-status code.
        if (GpsMonitor.getInstance(MainActivity.sContext).getFixStatus() == GpsMonitor.GPS_FIX_STATUS_FIXED) {
            BleWritingSupporter.getInstance().addByteArrayToWrite(HudConstants.REQUEST_GPS_FIXED);
        } else if (GpsMonitor.getInstance(MainActivity.sContext).getFixStatus() == GpsMonitor.GPS_FIX_STATUS_NONFIXED) {
            BleWritingSupporter.getInstance().addByteArrayToWrite(HudConstants.REQUEST_GPS_NONFIXED);
        }
    }

    @Override
    public void onAuthFail() {
        // Shown on every auth failure, from any instance, with no other handling.
        Toast.makeText(MainActivity.sContext, "TMAP RequestAuthorization Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTmapServiceDisconnected() {
    }

    @Override
    public void onTmapRGCallback(String rgData) {
        Log.d(TAG, "onTmapRGCallback()");
        // A null parse result returns before speed or timers are touched, so a reset already
        // pending from the last good update still fires.
        TmapData data = TmapData.parseTmapData(rgData);
        if (data == null) {
            Log.d(TAG, "onTmapRGCallback: data == null");
            return;
        }

        if (!isSelectedType()) {
            Log.d(TAG, "onTmapRGCallback(): !isSelectedType()");
            return;
        }

        int speed = data.getCurrentSpeed();
        mSpeed = speed;
        if (mTmapSpeedListener != null) {
            mTmapSpeedListener.onTmapSpeed(speed);
        }
        // Removing before posting keeps at most one pending reset per instance and restarts the
        // three-second window on each update.
        MainActivity.sHandler.removeCallbacks(mResetSpeed);
        MainActivity.sHandler.postDelayed(mResetSpeed, 3 * 1000);

        // 지난 데이터와 같으면 데이터를 보내지 않는다.
        if (lastData != null && areEqual(data, lastData)) {
            return;
        }
        // Stored before the send flag is checked, so an update received while sending is off still
        // counts as seen, and an identical next update is skipped even after sending is turned on.
        lastData = data;

        // Packets are queued in a fixed order: first turn-by-turn packet, second turn-by-turn
        // packet, safety info, then highway info.
        if (mCanSendToHud) {
            sendData1ToHud(data);
        }
        if (mCanSendToHud) {
            sendData2ToHud(data);
        }
        if (mCanSendToHud) {
            sendData3ToHud(data);
        }
        if (mCanSendToHud) {
            sendData4ToHud(data);
        }
    }

    @Override
    public void onTmapRunningStatusChanged(boolean isRunning) {
        if (!isSelectedType()) {
            Log.d(TAG, "onTmapRunningStatusChanged(): !isSelectedType()");
            return;
        }

        // 안내 모드에서만 동작.
        if (VBasicSetupModel.getInstance().getNavigationMode() != 3)
            return;

        // 시작/종료 시 상태를 세 번 나누어 전달
        if (isRunning) {
            // The same Runnable is posted at 100 ms, 1 s and 3 s, queuing three copies of the
            // status packet. Earlier posts are not removed, so after a quick ON-then-OFF change
            // the remaining ON posts still run alongside the OFF ones.
            MainActivity.sHandler.postDelayed(mTmapRunningStatusOn, 100);
            MainActivity.sHandler.postDelayed(mTmapRunningStatusOn, 1000);
            MainActivity.sHandler.postDelayed(mTmapRunningStatusOn, 3000);
        } else {
            MainActivity.sHandler.postDelayed(mTmapRunningStatusOff, 100);
            MainActivity.sHandler.postDelayed(mTmapRunningStatusOff, 1000);
            MainActivity.sHandler.postDelayed(mTmapRunningStatusOff, 3000);
        }
    }

    @Override
    public void onTmapRoutingStatusChanged(boolean isRouting) {
        // Queued before the type check and regardless of mode or the send flag, so every instance
        // receiving this callback forwards the routing status.
        if (isRouting) {
            BleWritingSupporter.getInstance().addByteArrayToWrite(
                    TMapRunningStatusSupporter.RUNNING_ROUTING_STATUS_ON);
        } else {
            BleWritingSupporter.getInstance().addByteArrayToWrite(
                    TMapRunningStatusSupporter.RUNNING_ROUTING_STATUS_OFF);
        }

        if (!isSelectedType()) {
            Log.d(TAG, "onTmapRoutingStatusChanged(): !isSelectedType()");
            return;
        }

        // Queued after RUNNING_ROUTING_STATUS_OFF, so the HUD receives the status before this
        // packet.
        if (!isRouting) {
            // 경로 안내 종료 시 종료용 데이터를 전달한다.
            BleWritingSupporter.getInstance().addByteArrayToWrite(
                    TMapData2Supporter.getFakeBytesForRouteOff());
        }
    }

    /**
     * Builds the first turn-by-turn packet and queues it only in navigation mode 3, though the
     * packet is stored in other modes too. A null packet is neither sent nor stored, so tempBytes1
     * keeps the previous one.
     */
    private void sendData1ToHud(TmapData data) {
        byte[] newBytes = TMapData1Supporter.getMapTbtBytes(data);
        if (tempBytes1 == null ||
                newBytes == null ||
                !tempBytes1.equals(newBytes)) {
            if (newBytes != null) {
                Log.d(TAG, "sendData1ToHud(): send");
                if (VBasicSetupModel.getInstance().getNavigationMode() == 3) {
                    BleWritingSupporter.getInstance().addByteArrayToWrite(newBytes);
                }
                tempBytes1 = newBytes;
            }
        }
    }

    /**
     * Follows the same flow as sendData1ToHud, for the second turn-by-turn packet stored in
     * tempBytes2.
     */
    private void sendData2ToHud(TmapData data) {
        byte[] newBytes = TMapData2Supporter.getMapTbtBytes(data);

        if (tempBytes2 == null ||
                newBytes == null ||
                !tempBytes2.equals(newBytes)) {
            if (newBytes != null) {
                Log.d(TAG, "sendData2ToHud(): send");
                if (VBasicSetupModel.getInstance().getNavigationMode() == 3) {
                    BleWritingSupporter.getInstance().addByteArrayToWrite(newBytes);
                }
                tempBytes2 = newBytes;
            }
        }
    }

    private void sendData3ToHud(TmapData data) {
        byte[] newBytes = TMapSafeInfoSupporter.getMapSafeInfoBytes(data);
        if (tempBytes3 == null ||
                newBytes == null ||
                !tempBytes3.equals(newBytes)) {
            if (newBytes != null) {
                Log.d(TAG, "sendData3ToHud(): send");
                if (VBasicSetupModel.getInstance().getNavigationMode() == 3) {
                    BleWritingSupporter.getInstance().addByteArrayToWrite(newBytes);
                }
                tempBytes3 = newBytes;
            }
        }
    }

    private void sendData4ToHud(TmapData data) {
        byte[] newBytes = TMapHighwayInfoSupporter.getMapHighwayInfoBytes(data);
        if (tempBytes4 == null ||
                newBytes == null ||
                !tempBytes4.equals(newBytes)) {
            if (newBytes != null) {
                Log.d(TAG, "sendData4ToHud(): send");
                if (VBasicSetupModel.getInstance().getNavigationMode() == 3) {
                    BleWritingSupporter.getInstance().addByteArrayToWrite(newBytes);
                }
                tempBytes4 = newBytes;
            }
        }
    }

    /**
     * Unlike the first four senders, queues every non-null lane packet without comparing it to the
     * stored one.
     */
    private void sendData5ToHud(TmapData data) {
        byte[] newBytes = TMapLaneSupporter.getLaneInfoBytes(data);
        if (newBytes != null) {
            Log.d(TAG, "sendData5ToHud(): send");
            if (VBasicSetupModel.getInstance().getNavigationMode() == 3) {
                BleWritingSupporter.getInstance().addByteArrayToWrite(newBytes);
            }
            tempBytes5 = newBytes;
        }
    }

    private void sendData6ToHud(TmapData data) {
        byte[] newBytes = TMapLaneSupporter.getLaneInfoSpecificBytes(data);
        if (newBytes != null) {
            Log.d(TAG, "sendData5ToHud(): send");
            if (VBasicSetupModel.getInstance().getNavigationMode() == 3) {
                BleWritingSupporter.getInstance().addByteArrayToWrite(newBytes);
            }
            tempBytes6 = newBytes;
        }
    }

    /**
     * 마지막으로 받은 속도 반환.
     *
     * @return 속도값.
     */
    public int getSpeed() {
        return mSpeed;
    }

    /**
     * 속도 관련 콜백 등록.
     *
     * @param listener 리스너 객체.
     */
    public void setSpeedListener(TmapSpeedListener listener) {
        mTmapSpeedListener = listener;
    }

    /**
     * TMap 속도 정보 콜백 인터페이스.
     *
     */
    public interface TmapSpeedListener {

        /**
         * 속도 변경 시 호출.
         *
         * @param speed         변경된 속도.
         */
        void onTmapSpeed(int speed);
    }

    /**
     * Compares only current speed, remaining time and distance, and the current and next turn
     * types with their distances. A change in any other TmapData field leaves the update treated
     * as a repeat, and it is not sent.
     */
    private boolean areEqual(TmapData a, TmapData b) {
        if (a.getCurrentSpeed() != b.getCurrentSpeed()) {
            return false;
        }
        if (a.getRemainTime() != b.getRemainTime()) {
            return false;
        }
        if (a.getRemainDistance() != b.getRemainDistance()) {
            return false;
        }
        if (a.getTurnType() != b.getTurnType()) {
            return false;
        }
        if (a.getDistanceToTurnPoint() != b.getDistanceToTurnPoint()) {
            return false;
        }
        if (a.getTurnTypeNext() != b.getTurnTypeNext()) {
            return false;
        }
        if (a.getDistanceToTurnPointNext() != b.getDistanceToTurnPointNext()) {
            return false;
        }
        return true;
    }

    /**
     * Returns true, so every type check in the callbacks passes for all three instances.
     */
    private boolean isSelectedType() {
        return true;
    }
}
