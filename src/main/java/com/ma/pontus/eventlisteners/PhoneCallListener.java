/*
 * Turns phone call events into HUD request codes queued on BleWritingSupporter, gated by a flag
 * set through allowSendingToHud. A ringing incoming call queues REQUEST_PHONECALL_START.
 * Answering, ending or missing it queues REQUEST_PHONECALL_STOP, so each way an incoming call can
 * finish clears the HUD's call state. Outgoing calls are only logged.
 */
package com.ma.pontus.eventlisteners;

import com.ma.pontus.dataprocess.BleWritingSupporter;
import com.ma.pontus.dataprocess.HudConstants;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.phone.PhoneCallReceiver;

import java.util.Date;

/**
 * 폰 전화 정보 클래스.
 *
 */
public class PhoneCallListener implements PhoneCallReceiver.OnPhoneCallListener {
    private static PhoneCallListener mPhoneCallListener = new PhoneCallListener();
    /**
     * Static and false at start, so nothing reaches the HUD until allowSendingToHud(true) is
     * called.
     */
    private static boolean mCanSendToHud = false;
    private String TAG = getClass().getSimpleName();

    /**
     * Hidden constructor.
     */
    private PhoneCallListener() {

    }

    /**
     * 인스턴스 반환.
     *
     * @return PhoneCallListener instance.
     */
    public static PhoneCallListener getInstance() {
        return mPhoneCallListener;
    }

    /**
     * 이벤트 전달 가능 상태 설정.
     *
     * @param flag         전달 가능 여부값.
     */
    public void allowSendingToHud(boolean flag) {
        // Only later events are affected: a call already ringing when the flag turns true gets no
        // START, though its end still queues STOP.
        mCanSendToHud = flag;
    }

    @Override
    public void onIncomingCallReceived(String number, Date start) {
        Log.d(TAG, "onIncomingCallReceived()");
        if (mCanSendToHud) {
            BleWritingSupporter.getInstance().addByteArrayToWrite(HudConstants.REQUEST_PHONECALL_START);
        }
    }

    @Override
    public void onIncomingCallAnswered(String number, Date start) {
        Log.d(TAG, "onIncomingCallAnswered()");
        if (mCanSendToHud) {
            // Answering queues STOP rather than START, so the HUD signals the call only while it
            // rings.
            BleWritingSupporter.getInstance().addByteArrayToWrite(HudConstants.REQUEST_PHONECALL_STOP);
        }
    }

    @Override
    public void onIncomingCallEnded(String number, Date start, Date end) {
        Log.d(TAG, "onIncomingCallEnded()");
        if (mCanSendToHud) {
            BleWritingSupporter.getInstance().addByteArrayToWrite(HudConstants.REQUEST_PHONECALL_STOP);
        }
    }

    @Override
    public void ontOutgoingCallStarted(String number, Date start) {
        Log.d(TAG, "ontOutgoingCallStarted()");
    }

    @Override
    public void onOutgoingCallEnded(String number, Date start, Date end) {
        Log.d(TAG, "onOutgoingCallEnded()");
    }

    @Override
    public void onMissedCall(String number, Date start) {
        Log.d(TAG, "onMissedCall()");
        if (mCanSendToHud) {
            BleWritingSupporter.getInstance().addByteArrayToWrite(HudConstants.REQUEST_PHONECALL_STOP);
        }
    }
}
