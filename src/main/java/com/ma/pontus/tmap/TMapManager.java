/*
 * Connects to the interlock service of a given navigation package, authorizes with it, and relays
 * its status and route-guidance XML to an OnTmaplistener. init launches the package's app when it
 * has a launch intent and binds to its EDCService. The connection callback then starts
 * authorization. Only an authorization that the service also confirms starts the one-second
 * polling thread. That thread reports running and routing changes, registers the guidance callback
 * when routing begins, and tears everything down when the app stops running. Listener calls are
 * posted through MainActivity.sHandler instead of being made on the binder or polling threads.
 */
package com.ma.pontus.tmap;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.ma.pontus.R;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.MainActivity;
import com.skt.tmap.standard.interlock.IRemoteTmapInterlockCallback;
import com.skt.tmap.standard.interlock.IRemoteTmapInterlockParcelMsgService;
import com.skt.tmap.standard.interlock.TmapAudioData;
import com.skt.tmap.standard.interlock.TmapAuthorization;
import com.skt.tmap.standard.interlock.TmapEDCApi;
import com.skt.tmap.standard.network.Requester;

/**
 * Subclasses are singletons that set the type string and supply their package name through the
 * public init.
 */
public abstract class TMapManager {

    private final static String TAG = TMapManager.class.getSimpleName();

    public final static String TMAP_TYPE_GREEN = "GREEN";
    public final static String TMAP_TYPE_RED = "RED";

    private Context mContext;

    private IRemoteTmapInterlockParcelMsgService mService = null;

    /**
     * True only between an accepted bindService call and unbindTMap; it guards unbindService,
     * which throws IllegalArgumentException for a connection that is not registered.
     */
    private boolean mBound = false;

    /**
     * Holds the authorization that the service accepted in onComplete; isConnected checks it
     * against the service again on every call.
     */
    private TmapAuthorization mTmapAuthorization = null;

    private String mTmapType;
    private Thread mTmapInfoThread = null;

    /**
     * init always overwrites this default before binding, so bindToTmap targets whichever package
     * the subclass passed.
     */
    private String mPackageName = GreenTmapManager.PACKAGE_NAME;

    private OnTmaplistener mOnTmaplistener;

    protected void setTmapType(String tmapType) {
        mTmapType = tmapType;
    }

    public abstract boolean init(Context context, OnTmaplistener listener);

    /**
     * The package and listener are stored before any check, so they stay set even when init fails.
     * A null context or a refused bind returns false, and after a refused bind mContext is cleared
     * again.
     */
    boolean init(Context context, OnTmaplistener listener, String packageName) {
        mPackageName = packageName;
        mOnTmaplistener = listener;
        if (context == null) {
            Log.d(TAG, "init(): context == null");
            return false;
        }
        mContext = context;
        if (!bindToTmap()) {
            Log.d(TAG, "init(): !bindToTmap()");
            mContext = null;
            return false;
        }
        return true;
    }

    private boolean bindToTmap() {
        // The package's launch activity is started first to bring the app up; when the package has
        // no launch intent, the bind is still attempted.
        Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(mPackageName);
        if (launchIntent != null) {
            mContext.startActivity(launchIntent);
        }

        if (mContext == null) {
            Log.d(TAG, "bindToTmap(): mContext == null");
            return false;
        }
        // Binds explicitly to the interlock service class inside the target package, and
        // BIND_AUTO_CREATE creates that service if it is not running. A true result only means the
        // request was accepted; mService stays null until onServiceConnected runs.
        final Intent intent = new Intent("tmap.interlock.intent.action.init");
        intent.setClassName(mPackageName, "com.skt.tmap.standard.interlock.EDCService");

        if (!mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)) {
            Log.d(TAG, "bindToTmap(): failed");
            return false;
        }
        Log.d(TAG, "bindToTmap(): succeeded");
        mBound = true;

        return true;
    }

    /**
     * Builds the request from the given device values and sends it asynchronously. True means only
     * that the request was issued; the outcome arrives later in onComplete or onFail.
     */
    private boolean setupAuthorization(int manufacturerType, String modelName, String serialNo, boolean isForceLogin) {
        if (mContext == null) {
            Log.d(TAG, "mContext == null");
            return false;
        }
        final TmapEDCApi.AuthorizationData mAuthoriztionData = new TmapEDCApi.AuthorizationData();
        mAuthoriztionData.serviceType = 1;
        mAuthoriztionData.manufacturerType = manufacturerType;
        mAuthoriztionData.modelName = modelName;
        mAuthoriztionData.serialNo = serialNo;
        mAuthoriztionData.isForceLogin = isForceLogin;

        TmapEDCApi.AuthorizationCallback mAuthorizationCallback = new TmapEDCApi.AuthorizationCallback() {
            @Override
            public void onStart(Requester request) {
                Log.d(TAG, "onStart()");
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "onCancel()");
            }

            @Override
            public void onComplete(TmapAuthorization tmapAuthorization) {
                Log.d(TAG, "onComplete()");
                try {
                    // A completed request counts only if the bound service also confirms it;
                    // otherwise nothing else happens and the listener is not called.
                    if (mService.checkTmapAuthority(tmapAuthorization)) {
                        mTmapAuthorization = tmapAuthorization;
                        if (mOnTmaplistener != null) {
                            MainActivity.sHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mOnTmaplistener.onAuthSuccess();
                                }
                            });
                        }
                        // onAuthSuccess is posted before this two-second wait on the callback's
                        // thread, and the foreground switch and poller start happen only after the
                        // wait.
                        try {
                            Thread.currentThread();
                            Thread.sleep(2000);
                        } catch (Exception e) {
                        }
                        ToForeground();
                        initTmapInfoThread();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errorCode, String s) {
                Log.d(TAG, "onFail() s[" + s + "]");
                // A failed authorization stops polling and unbinds before the listener hears
                // onAuthFail, so retrying needs a new init.
                TMapManager.this.uninit();
                if (mOnTmaplistener != null) {
                    MainActivity.sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mOnTmaplistener.onAuthFail();
                        }
                    });
                }
            }

            @Override
            public void onProgress(float f) {
                Log.d(TAG, "onProgress()");
            }
        };
        // call Authorization API
        String domain = mContext.getString(R.string.tmap_edc_domain);
        // An empty domain resource leaves the requester's server domain unchanged.
        if (!domain.isEmpty()) {
            Requester.SetServerDomain(domain);
        }
        TmapEDCApi.RequestAuthorization(mContext.getApplicationContext(), mAuthoriztionData, mAuthorizationCallback);
        return true;
    }

    private void initTmapInfoThread() {
        // Stops any earlier poller first, so a repeated authorization still leaves only one thread
        // polling.
        uninitTmapInfoThread();
        mTmapInfoThread = new TmapInfoThread();
        mTmapInfoThread.start();
    }

    private void uninitTmapInfoThread() {
        // Interrupting ends the poller at its next sleep. The field is cleared at once, so the old
        // thread may still finish its current pass.
        if (mTmapInfoThread != null) {
            mTmapInfoThread.interrupt();
            mTmapInfoThread = null;
        }
    }

    /**
     * Can be called repeatedly, because the thread step and the unbind step each do nothing once
     * already cleared.
     */
    public void uninit() {
        Log.d(TAG, "uninit()");
        uninitTmapInfoThread();
        unbindTMap();
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected(): Connected");

            // Wraps the binder in the interlock proxy and starts authorization straight away with
            // fixed device identifiers and forced login.
            mService = IRemoteTmapInterlockParcelMsgService.Stub.asInterface(service);
            setupAuthorization(23, "PONTUS_HUD", "PONTUS_H1000", true);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceConnected(): Disconnected");
            // Losing the service stops polling and clears mService, so isRunning and isRouting
            // return false until init is called again.
            uninit();
            MainActivity.sHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnTmaplistener != null) {
                        mOnTmaplistener.onTmapServiceDisconnected();
                    }
                }
            });
        }
    };

    /**
     * Polls the service once per second and turns its status readings into edge-triggered listener
     * calls. Both states start as unknown, so the first pass always reports the current running
     * and routing state.
     */
    private class TmapInfoThread extends Thread {
        private final int STATUS_RUNNING = 1;
        private final int STATUS_NOT_RUNNING = 0;
        private final int STATUS_ROUTING = 1;
        private final int STATUS_NOT_ROUTING = 0;
        private final int STATUS_UNKNOW = -1;

        private int runningStatus = STATUS_UNKNOW;
        private int routingStatus = STATUS_UNKNOW;

        @Override
        public void run() {
            // The loop ends only when sleep sees an interrupt. An interrupt that arrives during
            // the checks leaves the flag set, so the next sleep throws at once.
            while (true) {
                checkRunningStatus();

                checkRoutingStatus();

                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    Log.e(TAG, "initTmapInfoThread interrupted");
                    return;
                }
            }
        }

        /**
         * Example: readings of running, running, then stopped post true once, then nothing, then
         * false, and that drop from running also calls uninit.
         */
        private void checkRunningStatus() {
            if (isRunning()) {
                if (runningStatus != STATUS_RUNNING) {
                    MainActivity.sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnTmaplistener != null) {
                                mOnTmaplistener.onTmapRunningStatusChanged(true);
                            }
                        }
                    });
                }
                runningStatus = STATUS_RUNNING;
            } else {
                if (runningStatus != STATUS_NOT_RUNNING) {
                    MainActivity.sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnTmaplistener != null) {
                                mOnTmaplistener.onTmapRunningStatusChanged(false);
                            }
                        }
                    });
                }
                // Only a drop from a known running state tears down; a first reading of not
                // running just reports false and keeps the binding. Because uninit interrupts this
                // same thread, the sleep after this pass ends the loop.
                if (runningStatus == STATUS_RUNNING) {
                    TMapManager.this.uninit();
                }
                runningStatus = STATUS_NOT_RUNNING;
            }
        }

        private void checkRoutingStatus() {
            // On entering routing, the listener hears true and the guidance callback is
            // registered. Leaving routing only reports false and does not unregister the callback.
            if (isRouting()) {
                if (routingStatus != STATUS_ROUTING) {
                    MainActivity.sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnTmaplistener != null) {
                                mOnTmaplistener.onTmapRoutingStatusChanged(true);
                            }
                        }
                    });
                    registerRgCallback();
                }
                routingStatus = STATUS_ROUTING;
            } else {
                if (routingStatus != STATUS_NOT_ROUTING) {
                    MainActivity.sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnTmaplistener != null) {
                                mOnTmaplistener.onTmapRoutingStatusChanged(false);
                            }
                        }
                    });
                }
                routingStatus = STATUS_NOT_ROUTING;
            }
        }

        /**
         * Pulls one guidance XML snapshot and posts it to the listener, but only while the service
         * reports both running and routing. Remote or null-pointer failures are logged and the
         * snapshot is dropped.
         */
        private void getRgInfoAndSendToMainThread() {
            if (mService != null) {
                try {
                    if (!isRunning() || !isRouting()) {
                        return;
                    }
                    final String xml = mService.getTmapInfo(0);
                    MainActivity.sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnTmaplistener != null) {
                                mOnTmaplistener.onTmapRGCallback(xml);
                            }
                        }
                    });
                } catch (RemoteException e) {
                    Log.e(TAG, "getRgInfoAndSendToMainThread(): RemoteException");
                } catch (NullPointerException e) {
                    Log.e(TAG, "getRgInfoAndSendToMainThread(): NullPointerException");
                }
            }
        }

        /**
         * The registration runs later on the handler's thread and checks running and routing again
         * there, because the state may have changed after the poller queued it.
         */
        private void registerRgCallback() {
            MainActivity.sHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mService != null) {
                        try {
                            if (!isRunning() || !isRouting()) {
                                return;
                            }
                            mService.setTmapStauts(6);
                            mService.registerTmapCallback(mCallback);
                        } catch (RemoteException e) {
                            Log.e(TAG, "getRgInfoAndSendToMainThread(): RemoteException");
                        } catch (NullPointerException e) {
                            Log.e(TAG, "getRgInfoAndSendToMainThread(): NullPointerException");
                        }
                    }
                }
            });
        }
    }

    private void unbindTMap() {
        // Nothing is unbound unless a bind request is still held, even if the service has not
        // connected yet.
        if (mBound) {
            try {
                mContext.unbindService(mServiceConnection);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            mBound = false;
            mService = null;
            Log.d(TAG, "unbindTMap(): unbound");
        } else {
            Log.d(TAG, "unbindTMap(): not isConnected yet");
        }
    }

    /**
     * Status query 0 is read as running. No service, a remote failure or a null pointer all count
     * as not running.
     */
    public boolean isRunning() {
        if (mService == null) {
            Log.d(TAG, "isRunning(): mService == null");
            return false;
        }
        try {
            if (mService.getTmapStatus(0)) {
                return true;
            } else {
                return false;
            }
        } catch (RemoteException e) {
            Log.d(TAG, "isRunning(): RemoteException");
            return false;
        } catch (NullPointerException e) {
            Log.d(TAG, "isRunning(): NullPointerException");
            return false;
        }
    }

    /**
     * Works like isRunning but reads status query 1, so any failure counts as not routing.
     */
    public boolean isRouting() {
        if (mService == null) {
            Log.d(TAG, "isRunning(): mService == null");
            return false;
        }
        try {
            if (mService.getTmapStatus(1)) {
                return true;
            } else {
                return false;
            }
        } catch (RemoteException e) {
            Log.d(TAG, "isRouting(): RemoteException");
            return false;
        } catch (NullPointerException e) {
            Log.d(TAG, "isRouting(): NullPointerException");
            return false;
        }
    }

    /**
     * True only when there is a bound service and it accepts the stored authorization. Before
     * authorization succeeds, the stored value is null and the service's answer for it decides the
     * result; any exception gives false.
     */
    public boolean isConnected() {
        try {
            if (mService == null)
                return false;

            if (mService.checkTmapAuthority(mTmapAuthorization))
                return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Receives the guidance XML that the service pushes after registerRgCallback and moves each
     * message onto the handler, since remote calls arrive on binder threads.
     */
    private final IRemoteTmapInterlockCallback mCallback = new IRemoteTmapInterlockCallback.Stub() {
        @Override
        public void onTmapRGCallback(final String s) throws RemoteException {

            if (s == null) {
                Log.d(TAG, "onTmapRGCallback(): s == null");
                return;
            }
            // Both subclasses set the type in getInstance, so this drops messages only for an
            // instance whose type was never set.
            if (mTmapType == null) {
                Log.d(TAG, "onTmapRGCallback(): mTmapType == null");
                return;
            }
            MainActivity.sHandler.post(new Runnable() {
                public void run() {
                    if (mOnTmaplistener != null) {
                        mOnTmaplistener.onTmapRGCallback(s);
                    }
                }
            });
        }

        // Audio data from the service is accepted and ignored.
        @Override
        public void onTmapAudioCallback(TmapAudioData audioData) throws RemoteException {
        }
    };

    /**
     * Acts only when isConnected holds and MainActivity reports the app in the foreground; any
     * other case, or any exception, ends in a log line.
     */
    public void ToForeground() {
        try {

            if (isConnected() && MainActivity.isAppOnForeground(MainActivity.sContext)) {
                // switch to state 3 first, then to state 2 after 100 ms
                mService.setTmapStauts(3);
                // The delayed step runs on the handler without checking the connection again, so
                // it catches remote and null-pointer failures itself.
                MainActivity.sHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mService.setTmapStauts(2);
                        } catch (RemoteException e) {
                            Log.e(TAG, "ToForeground(): RemoteException");
                        } catch (NullPointerException e) {
                            Log.e(TAG, "ToForeground(): NullPointerException");
                        }
                    }
                }, 100);
                return;
            }

            Log.d(TAG, "ToForeground(): not isConnected");
        } catch (Exception e) {
            Log.e(TAG, "ToForeground(): Exception");
        }
    }

}
