/*
 * Turns phone-state and outgoing-call broadcasts into call events for one static listener.
 * onReceive records the dialled number from an outgoing-call broadcast, or maps the state extra to
 * a TelephonyManager call-state constant and passes it to onCallStateChanged. That method compares
 * the new state with the last one to pick the event: RINGING, OFFHOOK, IDLE gives received,
 * answered and ended; RINGING then IDLE gives missed; IDLE, OFFHOOK, IDLE gives outgoing started
 * and ended. All call state sits in static fields shared by every instance.
 */
package com.ma.pontusblackbox.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.Date;

public class PhoneCallReceiver extends BroadcastReceiver {
    private static final String TAG = "PhoneCallReceiver";

    /**
     * Starts at CALL_STATE_IDLE, so an IDLE broadcast arriving first is ignored as a repeat.
     */
    private static int lastState = TelephonyManager.CALL_STATE_IDLE;
    /**
     * Set on RINGING and OFFHOOK; the end events pass it as the start, with a fresh Date as the
     * end.
     */
    private static Date callStartTime;
    /**
     * True after ringing or answering, false after OFFHOOK from a state other than RINGING; it
     * chooses which end event IDLE reports.
     */
    private static boolean isIncoming;
    /**
     * Filled by the outgoing-call broadcast or by RINGING, so an outgoing call reports the number
     * seen before OFFHOOK.
     */
    private static String savedNumber;

    /**
     * While null, transitions are still tracked but nothing is reported; each callback checks for
     * null first.
     */
    private static OnPhoneCallListener mListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // This broadcast only stores the number; the OFFHOOK state change that follows reports the
        // call.
        if(intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)){
            savedNumber = intent.getExtras().getString(Intent.EXTRA_PHONE_NUMBER); //Get outgoing call number
        }
        else{
            String stateStr = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
            String number = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
            // A state string matching none of the three leaves the state at IDLE.
            int state = TelephonyManager.CALL_STATE_IDLE;
            if(stateStr.equals(TelephonyManager.EXTRA_STATE_IDLE)){
                state = TelephonyManager.CALL_STATE_IDLE;
            }
            else if(stateStr.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)){
                state = TelephonyManager.CALL_STATE_OFFHOOK;
            }
            else if(stateStr.equals(TelephonyManager.EXTRA_STATE_RINGING)){
                state = TelephonyManager.CALL_STATE_RINGING;
            }
            onCallStateChanged(context, state, number);
        }
    }

    //Deals with actual events
    public void onCallStateChanged(Context context, int state, String number) {
        // A repeated broadcast of the same state is dropped, so each transition fires at most one
        // event.
        if(lastState == state)
            return;

        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                isIncoming = true;
                callStartTime = new Date();
                savedNumber = number;

                if(mListener != null)
                    mListener.onIncomingCallReceived(savedNumber, callStartTime);
                break;


            // From IDLE this is an outgoing call using the saved number; from RINGING it is an
            // answer, and the start time moves to the answer moment.
            case TelephonyManager.CALL_STATE_OFFHOOK:
                //Transition of ringing->offhook is a pickup of an incoming call, otherwise an outgoing call started
                if(lastState != TelephonyManager.CALL_STATE_RINGING){
                    isIncoming = false;
                    callStartTime = new Date();

                    if(mListener != null)
                        mListener.ontOutgoingCallStarted(savedNumber, callStartTime);
                }
                else
                {
                    isIncoming = true;
                    callStartTime = new Date();

                    if(mListener != null)
                    {
                        mListener.onIncomingCallAnswered(savedNumber, callStartTime);

                    }
                }

                break;
            case TelephonyManager.CALL_STATE_IDLE:
                //Went to idle-  this is the end of a call.  What type depends on previous state(s)
                if(lastState == TelephonyManager.CALL_STATE_RINGING){
                    //Ring but no pickup-  a miss
                    if(mListener != null)
                        mListener.onMissedCall(savedNumber, callStartTime);
                }
                else if(isIncoming){
                    if(mListener != null)
                        mListener.onIncomingCallEnded(savedNumber, callStartTime, new Date());
                }
                else{
                    if(mListener != null)
                        mListener.onOutgoingCallEnded(savedNumber, callStartTime, new Date());
                }
                break;
        }
        // Updated only after the switch so every case above still reads the previous state.
        lastState = state;
    }

    /**
     * Static, so one listener serves every receiver instance; null stops reporting.
     */
    public static void setListener (OnPhoneCallListener listener)
    {
        mListener = listener;
    }

    public interface OnPhoneCallListener {
        void onIncomingCallReceived(String number, Date start);
        void onIncomingCallAnswered(String number, Date start);
        void onIncomingCallEnded(String number, Date start, Date end);
        void ontOutgoingCallStarted(String number, Date start);
        void onOutgoingCallEnded(String number, Date start, Date end);
        void onMissedCall(String number, Date start);
    }
}
