/*
 * Connects a client app to a navigation app and exposes that link as listener-based calls. init
 * picks a connector and connects it. When the connector reports a connection, it sends an
 * authentication packet. The reply sets a permission bitmask and a service ID, and these gate most
 * later requests. Each request wraps an event in an MAIPacket and hands its bytes to the connector
 * under mSyncObject, with replies arriving through per-packet result listeners; unsolicited events
 * such as route guidance, app status and OBD come through the shared connector callback. Most
 * results are posted to the Handler made in init, so init must come first and listeners then run
 * on that thread.
 */
package com.selbetix.mai;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.selbetix.mai.connect.MAIConnectManager;
import com.selbetix.mai.connect.MAIConnector;
import com.selbetix.mai.connect.MAIConnectorCallback;
import com.selbetix.mai.connect.auth.MAIAuthUtil;
import com.selbetix.mai.core.MAIOnResultListener;
import com.selbetix.mai.event.MAIEventBase;
import com.selbetix.mai.event.app.MAIEventAppStatus;
import com.selbetix.mai.event.app.MAIEventAuth;
import com.selbetix.mai.event.obd.MAIEventOBDAlert;
import com.selbetix.mai.event.obd.MAIEventOBDInfo;
import com.selbetix.mai.event.obd.OBDInfo;
import com.selbetix.mai.event.rg.MAIEventRG;
import com.selbetix.mai.event.rg.MAIEventRGCancel;
import com.selbetix.mai.event.rg.MAIEventStartRGBroadcast;
import com.selbetix.mai.event.rg.MAIEventStopRGBroadcast;
import com.selbetix.mai.event.rp.MAIEventRP;
import com.selbetix.mai.event.rp.MAIEventRPInfo;
import com.selbetix.mai.event.search.MAIEventCategorySearch;
import com.selbetix.mai.event.search.MAIEventKeywordSearch;
import com.selbetix.mai.event.search.MAIEventSingleLineSearch;
import com.selbetix.mai.event.search.MappyPOI;
import com.selbetix.mai.event.ud.MAIEventAddFavorite;
import com.selbetix.mai.event.ud.MAIEventFavorites;
import com.selbetix.mai.event.ud.MAIEventRecentDestination;
import com.selbetix.mai.packet.MAIPacket;

import java.util.ArrayList;

/**
 * Each instance holds its own connector, handler, permission bitmask and listeners, so two
 * instances connect and authenticate separately.
 */
public class MappyAppInterface {
    /**
     * Caller-facing connector selectors; init maps 0, 1 and 2 to connector-manager codes 1010,
     * 1013 and 1014, and type 1 additionally requires an AuthInfo.
     */
    public static final int CONNECTOR_TYPE_BLUETOOTH = 0;
    public static final int CONNECTOR_TYPE_APP2APP = 1;
    public static final int CONNECTOR_TYPE_WEAR = 2;

    /**
     * Receives every route guidance data event (code 1001) that passes the permission bit 1 check,
     * on the handler thread.
     */
    public interface RouteGuideListener {
        void onRouteGuideDataChanged(MAIEventRG routeGuideEvent);
    }

    /**
     * Adds start and end notifications derived in onResponse from the remaining distance; for the
     * same event they fire before the data callback.
     */
    public interface RouteGuideV2Listener extends RouteGuideListener {
        void onRouteGuideStarted(boolean isSimulation, String goalName);

        void onRouteGuideEnded();
    }

    /**
     * Told the outcome of authentication once retries are used up; onAuthSuccess gets the raw
     * permission bitmask, and the only failure call in this class passes 0 and a fixed message.
     */
    public interface AuthResultListener {
        void onAuthSuccess(int permission);

        void onAuthFail(int errorCode, String errorMsg);
    }

    /**
     * onStart and onStop follow events 10002 and 10003 with result 1000; getOBDInfo is called on
     * the handler thread to answer OBD queries from the other side.
     */
    public interface OBDListener {
        void onStart();

        void onStop();

        OBDInfo getOBDInfo();
    }

    /**
     * On failure totalCount is 0 and items is null; on success errorCode is 1000 and items holds
     * copies of the returned POIs.
     */
    public interface SingleLineSearchListener {
        void onSingleLineSearchResult(boolean success, int errorCode, String errorMsg, int totalCount, ArrayList<MappyPOI> items);
    }

    /**
     * Same contract as SingleLineSearchListener: failures carry 0 and null, successes 1000 and
     * copied POIs.
     */
    public interface CategorySearchListener {
        void onCategorySearchResult(boolean success, int errorCode, String errorMsg, int totalCount, ArrayList<MappyPOI> items);
    }

    /**
     * items is null whenever success is false.
     */
    public interface FavoritesListener {
        void onFavoritesResult(boolean success, int errorCode, ArrayList<MappyPOI> items);
    }

    public interface RecentDestinationListener {
        void onRecentDestinationResult(boolean success, int errorCode, ArrayList<MappyPOI> items);
    }

    public interface AddFavoriteListener {
        void onAddFavoriteResult(boolean success, int errorCode);
    }

    /**
     * errorCode is the envelope result code, and success means it equals 1000.
     */
    public interface RequestRoutePlanListener {
        void onRoutePlanResult(boolean success, int errorCode);
    }

    /**
     * success depends on the body result code alone, which is also passed as errorCode on failure.
     */
    public interface CancelRouteGuideListener {
        void onCancelRouteGuide(boolean success, int errorCode);
    }

    /**
     * On success reasonCode carries the body result code; on failure it carries the envelope
     * result code, and distance and time are 0.
     */
    public interface GetRoutePlaneSummaryListener {
        void onRoutePlaneSummaryListener(boolean success, int reasonCode, int distance, int time);
    }

    /**
     * onMappyStarted and onMappyFinished come from pushed status events with status 1 and 3, while
     * onMappyAlreadyRunning and onMappyNotRunning answer the query sent by setAppStatusListener
     * with status 2 and 0.
     */
    public interface AppStatusListener {
        void onMappyStarted(); // 맵이 실행됨

        void onMappyFinished(); // 맵이 종료됨

        void onMappyAlreadyRunning(); // 맵이 이미 실행중임

        void onMappyNotRunning(); // 맵이 실행되어있지 않음
    }

    /**
     * Kept for authenticate, which reads the package name from it when the connector reports a
     * connection.
     */
    private Context mContext;

    /**
     * Current connector; every send on it happens under mSyncObject after a null check, so destroy
     * cannot null it between the check and the call.
     */
    private MAIConnector mConnector;
    /**
     * Set from an auth reply with event code 9000 and reset to 0 on any other reply. Bit 1 gates
     * route guide events and cancelRG, bit 2 requestRP, bit 4 the searches, 0x20 the OBD methods
     * and query replies, and 0x40 favorites and recent destinations.
     */
    private int mPermission = 0;    // Auth 응답 내 permission
    /**
     * Guards onConnected so a repeated connect notification does not authenticate twice; only
     * destroy clears it.
     */
    private boolean mIsConnected = false;
    /**
     * Created by init on the calling thread; listener callbacks posted here run on that thread's
     * looper.
     */
    private Handler mHandler;
    private AuthInfo mAuthInfo; // app2app 연결 시 사용되는 인증 정보. bluetooth에서는 NULL
    private int mServiceId = -1; // Auth 응답 내 서비스 ID
    /**
     * Reset on every fresh connection; caps retries after a 1001 auth result at two.
     */
    private int mAuthRetryCount = 0;    // Auth 실패 재시도 횟수
    private Object mSyncObject = new Object();  // connect, auth 동기화

    // 콜백 리스너들
    private RouteGuideListener mRGListener;
    private AuthResultListener mAuthListener;
    private OBDListener mOBDListener;
    private AppStatusListener mAppStatusListener;

    /**
     * Only read and written inside runnables on mHandler, so start and end detection runs on one
     * thread.
     */
    private boolean mIsRGStarted = false; // 길안내 진행 여부

    /**
     * Shared connector callback: onConnected starts authentication, and onResponse dispatches
     * unsolicited events by event code, ignoring codes not listed.
     */
    private MAIConnectorCallback mCallback = new MAIConnectorCallback() {
        @Override
        public void onConnected() {
            // A second onConnected while still marked connected does nothing, so one connection
            // triggers one authentication round.
            if (mIsConnected)
                return;

            mIsConnected = true;
            // Reset before authenticate so each new connection gets its own two retries.
            mAuthRetryCount = 0;
            authenticate();
        }

        @Override
        public void onConnectFailed(int failReason) {

        }

        @Override
        public void onSendFailed(int failReason) {

        }

        @Override
        public void onRequestFailed(int failReason) {

        }

        @Override
        public void onDebugMessage(String debugMessage) {

        }

        @Override
        public void onResponse(final MAIEventBase event) {
            switch (event.getEventCode()) {
                case 1001:
                    // 길안내 데이터
                    if ((mPermission & 1) != 1)
                        break ;

                    // Without a handler or listener the event is dropped, start and end
                    // bookkeeping included, so mIsRGStarted only changes while a listener is set.
                    if (mHandler != null && mRGListener != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                MAIEventRG rgEvent = (MAIEventRG) event;
                                // Start is the first event with a positive remaining distance, and
                                // end is the next one with exactly 0. Example: remaining 500, 300,
                                // 0 gives started on 500, nothing extra on 300, ended on 0, and
                                // three data callbacks.
                                if (!mIsRGStarted) {
                                    // 길안내 시작
                                    if (rgEvent.basicInfo.remainDist > 0) {
                                        mIsRGStarted = true;
                                        // The flag flips for a plain RouteGuideListener too, but
                                        // only V2 listeners are told.
                                        if (mRGListener instanceof RouteGuideV2Listener) {
                                            ((RouteGuideV2Listener)mRGListener).onRouteGuideStarted(rgEvent.basicInfo.isSimul, rgEvent.routeInfo.goalName);
                                        }
                                    }
                                } else {
                                    // 길안내 종료
                                    if (rgEvent.basicInfo.remainDist == 0) {
                                        mIsRGStarted = false;
                                        if (mRGListener instanceof RouteGuideV2Listener) {
                                            ((RouteGuideV2Listener)mRGListener).onRouteGuideEnded();
                                        }
                                    }
                                }
                                // Runs after any start or end callback for every event, so V2
                                // listeners see the transition before its data.
                                mRGListener.onRouteGuideDataChanged((MAIEventRG) event);
                            }
                        });
                    }

                    break ;
                case 9001:
                    // Only result 1000 is dispatched; status 1 maps to started and 3 to finished,
                    // and other values are ignored here.
                    if (mHandler != null && mAppStatusListener != null && event.resultCode == 1000) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                MAIEventAppStatus appStatus = (MAIEventAppStatus) event;
                                if (appStatus.status == 1) {
                                    mAppStatusListener.onMappyStarted();
                                } else if (appStatus.status == 3) {
                                    mAppStatusListener.onMappyFinished();
                                } else if (appStatus.status == 2) {
                                    // 이 경우는 없음
                                } else if (appStatus.status == 0) {
                                    //  이 경우도 없음
                                }
                            }
                        });
                    }
                    break ;
                case 10002:
                    // Start and stop are forwarded only for result 1000 and carry no event data;
                    // unlike the query case below they do not test the OBD permission bit.
                    if (mHandler != null && mOBDListener != null && event.resultCode == 1000) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mOBDListener.onStart();
                            }
                        });
                    }

                    break ;
                case 10003:
                    if (mHandler != null && mOBDListener != null && event.resultCode == 1000) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mOBDListener.onStop();
                            }
                        });
                    }

                    break ;
                case 10000:
                    // 0x20 equals 32, so this passes only when that bit is set. Example:
                    // permission 0x25 passes, 0x45 does not.
                    if ((mPermission & 0x20) != 32)
                        break ;

                    if (mHandler != null && mOBDListener != null && event.resultCode == 1000) {
                        // Only packet type 1000 is answered. The reply is built on the handler
                        // thread, so getOBDInfo runs there, and it reuses the incoming event,
                        // filled with the listener's data, as a type 1001 packet.
                        if (event.getPacketType() == 1000) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    MAIEventOBDInfo eventObdInfo = (MAIEventOBDInfo) event;
                                    eventObdInfo.obdInfo = mOBDListener.getOBDInfo();
                                    MAIPacket response = new MAIPacket(eventObdInfo, 1001);
                                    byte[] data = response.getData();
                                    // The connector is checked again under the lock because
                                    // destroy may run between the event arriving and this
                                    // runnable.
                                    synchronized (mSyncObject) {
                                        if (mConnector != null)
                                            mConnector.request(data);
                                    }
                                }
                            });
                        }
                    }

                    break ;
            }
        }
    };

    // 콜백 리스너 설정
    public void setRouteGuideListener(RouteGuideListener r) {
        mRGListener = r;
    }

    public void setAuthResultListener(AuthResultListener r) {
        mAuthListener = r;
    }

    public void setOBDListener(OBDListener r) {
        mOBDListener = r;
    }

    /**
     * A non-null listener also triggers a status query whose reply reports already running (2) or
     * not running (0); passing null only clears the field. With no connector yet, the query is
     * skipped and not repeated later.
     */
    public void setAppStatusListener(final AppStatusListener appStatusListener) {
        mAppStatusListener = appStatusListener;
        // 맵피의 현재 실행 상태 조회
        if (appStatusListener != null) {
            MAIEventAppStatus appStatus = new MAIEventAppStatus(1000);
            MAIPacket packet = new MAIPacket(appStatus, 1000);
            packet.setCallback(new MAIOnResultListener() {
                @Override
                public void onResult(final MAIEventBase event) {
                    // The reply reads mAppStatusListener at reply time, so a listener replaced in
                    // between receives the answer.
                    if (mHandler != null && mAppStatusListener != null && event.resultCode == 1000) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                MAIEventAppStatus appStatus = (MAIEventAppStatus) event;
                                if (appStatus.status == 2) {
                                    mAppStatusListener.onMappyAlreadyRunning();
                                } else if (appStatus.status == 0) {
                                    mAppStatusListener.onMappyNotRunning();
                                }
                            }
                        });
                    }
                }
            });

            byte[] data = packet.getData();
            synchronized (mSyncObject) {
                if (null != mConnector) {
                    mConnector.request(data);
                }
            }
        }
    }

    /**
     * Shorthand overloads pass null for the missing arguments, so the app-to-app type always
     * returns false through them.
     */
    public boolean init(Context context, int connectorType) {
        return init(context, connectorType, null, null);
    }

    public boolean init(Context context, int connectorType, String connectInfo) {
        return init(context, connectorType, connectInfo, null);
    }

    /**
     * Replaces handler, auth info and connector under mSyncObject and returns the connector's
     * connect result. For the app-to-app type a null authInfo returns false before any connector
     * is fetched, after handler and auth info were already replaced.
     */
    public boolean init(Context context, int connectorType, String connectInfo, AuthInfo authInfo) {
        synchronized (mSyncObject) {
            // The no-argument Handler binds to the calling thread's looper, so init must run on a
            // thread that has one.
            mHandler = new Handler();
            mAuthInfo = authInfo;

            switch (connectorType) {
                case CONNECTOR_TYPE_WEAR:
                    mConnector = MAIConnectManager.getConnector(context, 1014);
                    break;
                case CONNECTOR_TYPE_APP2APP:
                    if (authInfo == null)
                        return false;

                    mConnector = MAIConnectManager.getConnector(context, 1013);
                    break;
                case CONNECTOR_TYPE_BLUETOOTH:
                    mConnector = MAIConnectManager.getConnector(context, 1010);
                    break;
            }

            // Callback and context are set before connect, so an onConnected delivered during
            // connect finds both ready for authenticate.
            mConnector.setCallback(mCallback);
            mContext = context;
            return mConnector.connect(connectInfo);
        }
    }

    public boolean isRunning() {
        return true;
    }

    /**
     * Clears mIsConnected so the next connection's onConnected authenticates again; listeners stay
     * set for a later init.
     */
    public void destroy() {
        synchronized (mSyncObject) {
            mIsConnected = false;
            if (mConnector != null)
                mConnector.disconnect();

            mConnector = null;
        }
    }

    /**
     * Asks the other side to start broadcasting route guidance with no permission or state check;
     * the resulting events are still filtered by bit 1 in onResponse.
     */
    public void bindRouteGuide() {
        MAIEventStartRGBroadcast startRGEvent = new MAIEventStartRGBroadcast(1000);
        byte[] data = new MAIPacket(startRGEvent, 1002).getData();
        synchronized (mSyncObject) {
            if (mConnector != null)
                mConnector.request(data);
        }
    }

    /**
     * Counterpart of bindRouteGuide with the stop event, sent the same way.
     */
    public void unbindRouteGuide() {
        MAIEventStopRGBroadcast stopRGEvent = new MAIEventStopRGBroadcast(1000);
        byte[] data = new MAIPacket(stopRGEvent, 1002).getData();
        synchronized (mSyncObject) {
            if (mConnector != null)
                mConnector.request(data);
        }
    }


    /**
     * Sends the package name and, when AuthInfo is present, its key and device fields; the reply
     * sets mPermission and mServiceId and is reported through mAuthListener. Called from
     * onConnected and from its own retry path.
     */
    private void authenticate() {
        String packageName = MAIAuthUtil.getPackageName(mContext);
        Log.d("ConnectorMAI", packageName);
        MAIEventAuth authEvent = new MAIEventAuth(1000);
        authEvent.packageName = packageName;
        if (mAuthInfo != null) {
            authEvent.authKey = mAuthInfo.AuthKey;
            authEvent.serviceLaunchAction = mAuthInfo.ServiceLaunchAction;
            authEvent.deviceModelName = mAuthInfo.DeviceModelName;
            authEvent.deviceSerial = mAuthInfo.DeviceSerial;
            authEvent.deviceUserKey = mAuthInfo.DeviceUserKey;
        }
        MAIPacket packet = new MAIPacket(authEvent, 1000);
        packet.setCallback(new MAIOnResultListener() {
            @Override
            public void onResult(final MAIEventBase event) {
                // Only event 9000 carries permission and service ID; any other reply zeroes the
                // permission, so every permission-gated method then refuses.
                if (event.getEventCode() == 9000) {
                    mPermission = ((MAIEventAuth)event).permission;
                    mServiceId = ((MAIEventAuth) event).serviceId;
                } else {
                    mPermission = 0;
                }

                Log.d("ConnectorMAI", "auth result " + event.resultCode + " permission " + mPermission);

                // Retry and reporting both happen inside the posted runnable, so with no handler
                // or no auth listener a failure is neither retried nor reported.
                if (mHandler != null && mAuthListener != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A zero permission counts as failure even from a 9000 reply. Retry
                            // trace: result 1001 at count 0 retries (count 1), again retries
                            // (count 2), and a third 1001 reports failure; any other code fails at
                            // once.
                            if (mPermission == 0) {
                                // 결과 코드 1001이면 최대 2회까지 재시도
                                if (event.resultCode == 1001 && mAuthRetryCount < 2) {
                                    ++mAuthRetryCount;
                                    authenticate();
                                } else {
                                    mAuthListener.onAuthFail(0, "no permissions");
                                }
                            } else {
                                mAuthListener.onAuthSuccess(mPermission);
                            }
                        }
                    });
                }
            }
        });

        synchronized (mSyncObject) {
            if (mConnector != null)
                mConnector.request(packet.getData());
        }
    }

    /**
     * Keyword search without a result callback; it needs bit 4 and connector state 3, and true
     * only means the packet was handed to the connector.
     */
    public boolean search(String keyword) {
        if ((mPermission & 4) != 4)
            return false;

        if (mConnector == null || mConnector.getConnectState() != 3)
            return false;

        MAIEventKeywordSearch keywordSearchEvent = new MAIEventKeywordSearch(1000);
        keywordSearchEvent.keyword = keyword;
        MAIPacket packet = new MAIPacket(keywordSearchEvent, 1000);

        synchronized (mSyncObject) {
            if (mConnector != null)
                mConnector.send(packet.getData());
        }

        return true;
    }

    /**
     * Paged keyword search with a 30 second callback window. It returns false without sending when
     * bit 4 is missing or the state is not 3; otherwise results go to the listener.
     */
    public boolean singleLineSearch(String keyword, int sortOrder, double currentLon, double currentLat, int pageNumber, int countPerPage, final SingleLineSearchListener singleLineSearchListener) {
        if ((mPermission & 4) != 4)
            return false;

        if (mConnector == null || mConnector.getConnectState() != 3)
            return false;

        MAIEventSingleLineSearch keywordSearchEvent = new MAIEventSingleLineSearch(1000);
        keywordSearchEvent.keyword = keyword;
        keywordSearchEvent.sortOrder = sortOrder;
        keywordSearchEvent.currentLon = currentLon;
        keywordSearchEvent.currentLat = currentLat;
        keywordSearchEvent.pageNumber = pageNumber - 1; // 인터페이스의 페이지 번호는 1부터 시작하므로 0 기반으로 변환
        keywordSearchEvent.countPerPage = countPerPage;

        MAIPacket packet = new MAIPacket(keywordSearchEvent, 1000);
        packet.setCallbackWithTime(new MAIOnResultListener() {
            @Override
            public void onResult(final MAIEventBase event) {
                // A reply that is not a single-line search event is reported as failure at once,
                // on the delivering thread, with that event's result code and message.
                if (!(event instanceof MAIEventSingleLineSearch)) {
                    singleLineSearchListener.onSingleLineSearchResult(false, event.resultCode, event.resultMsg, 0, null);
                    return ;
                }

                final MAIEventSingleLineSearch singleLineSearchEvent = (MAIEventSingleLineSearch) event;
                // Success needs envelope result 1000 here, plus body result 1000 and a list inside
                // the runnable; an envelope failure or missing handler is reported directly on the
                // delivering thread.
                if (mHandler != null && singleLineSearchListener != null && event.resultCode == 1000) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (singleLineSearchEvent.resultList != null && singleLineSearchEvent.bodyResultCode == 1000) {
                                ArrayList<MappyPOI> arr = new ArrayList<>();
                                // Each POI is rebuilt from its seven fields into a new list, so
                                // the listener never receives the event's own list object.
                                for(MappyPOI originData : singleLineSearchEvent.resultList) {
                                    MappyPOI copyData = new MappyPOI(originData.poiName, originData.address, originData.poiId
                                            , originData.centerLon, originData.centerLat, originData.guideLon, originData.guideLat);
                                    arr.add(copyData);
                                }

                                singleLineSearchListener.onSingleLineSearchResult(true, 1000, null, singleLineSearchEvent.totalCount, arr);
                            } else {
                                singleLineSearchListener.onSingleLineSearchResult(false, singleLineSearchEvent.bodyResultCode, singleLineSearchEvent.resultErrorMessage, 0, null);
                            }
                        }
                    });
                }
                else {
                    singleLineSearchListener.onSingleLineSearchResult(false, singleLineSearchEvent.resultCode, singleLineSearchEvent.resultErrorMessage, 0, null);
                }
            }
        }, 30 * 1000);  // 응답 대기 시간 30초

        synchronized (mSyncObject) {
            if (mConnector != null)
                mConnector.request(packet.getData());
        }

        return true;
    }

    /**
     * Same flow as singleLineSearch, but it searches by category around a datum point and radius;
     * bit 4 and state 3 are required.
     */
    public boolean categorySearch(int radius, double currentLon, double currentLat, int categoryId, int pageNumber, int countPerPage, final CategorySearchListener categorySearchListener) {
        if ((mPermission & 4) != 4)
            return false;

        if (mConnector == null || mConnector.getConnectState() != 3)
            return false;

        MAIEventCategorySearch categorySearchEvent = new MAIEventCategorySearch(1000);
        categorySearchEvent.radius = radius;
        categorySearchEvent.catetoryId = categoryId;
        categorySearchEvent.datumPointLon = currentLon;
        categorySearchEvent.datumPointLat = currentLat;
        categorySearchEvent.pageNumber = pageNumber - 1; // 인터페이스의 페이지 번호는 1부터 시작하므로 0 기반으로 변환
        categorySearchEvent.countPerPage = countPerPage;

        MAIPacket packet = new MAIPacket(categorySearchEvent, 1000);
        packet.setCallbackWithTime(new MAIOnResultListener() {
            @Override
            public void onResult(final MAIEventBase event) {
                if (!(event instanceof MAIEventCategorySearch)) {
                    categorySearchListener.onCategorySearchResult(false, event.resultCode, event.resultMsg, 0, null);
                    return ;
                }

                final MAIEventCategorySearch categorySearchEvent = (MAIEventCategorySearch) event;
                if (mHandler != null && categorySearchListener != null && event.resultCode == 1000) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (categorySearchEvent.resultList != null && categorySearchEvent.bodyResultCode == 1000) {
                                ArrayList<MappyPOI> arr = new ArrayList<>();
                                for(MappyPOI originData : categorySearchEvent.resultList) {
                                    MappyPOI copyData = new MappyPOI(originData.poiName, originData.address, originData.poiId
                                            , originData.centerLon, originData.centerLat, originData.guideLon, originData.guideLat);
                                    arr.add(copyData);
                                }

                                categorySearchListener.onCategorySearchResult(true, 1000, null, categorySearchEvent.totalCount, arr);
                            } else {
                                categorySearchListener.onCategorySearchResult(false, categorySearchEvent.bodyResultCode, categorySearchEvent.resultErrorMessage, 0, null);
                            }
                        }
                    });
                }
                else {
                    categorySearchListener.onCategorySearchResult(false, categorySearchEvent.resultCode, categorySearchEvent.resultErrorMessage, 0, null);
                }
            }
        }, 30 * 1000);  // 응답 대기 시간 30초

        synchronized (mSyncObject) {
            if (mConnector != null)
                mConnector.request(packet.getData());
        }

        return true;
    }


    /**
     * Fetches favorites once bit 0x40 and state 3 are present, using setCallback without a wait
     * time; the result follows the same envelope/body split and POI copying as the searches.
     */
    public boolean requestFavorites(final FavoritesListener listener) {
        // 0x40 equals 64. Example: permission 0x41 passes, 0x3F does not.
        if ((mPermission & 0x40) != 64)
            return false;

        if (mConnector == null || mConnector.getConnectState() != 3)
            return false;

        MAIEventFavorites favoritesEvent = new MAIEventFavorites(1000);

        MAIPacket packet = new MAIPacket(favoritesEvent, 1000);
        packet.setCallback(new MAIOnResultListener() {
            @Override
            public void onResult(final MAIEventBase event) {
                if (!(event instanceof MAIEventFavorites)) {
                    listener.onFavoritesResult(false, event.resultCode, null);
                    return ;
                }

                final MAIEventFavorites favoritesEvent = (MAIEventFavorites) event;
                if (mHandler != null && listener != null && event.resultCode == 1000) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (favoritesEvent.resultList != null && favoritesEvent.bodyResultCode == 1000) {
                                ArrayList<MappyPOI> arr = new ArrayList<>();
                                for(MappyPOI originData : favoritesEvent.resultList) {
                                    MappyPOI copyData = new MappyPOI(originData.poiName, originData.address, originData.poiId
                                        , originData.centerLon, originData.centerLat, originData.guideLon, originData.guideLat);
                                    arr.add(copyData);
                                }

                                listener.onFavoritesResult(true, 1000, arr);
                            } else {
                                listener.onFavoritesResult(false, favoritesEvent.bodyResultCode, null);
                            }
                        }
                    });
                }
                else {
                    // When the envelope result is not 1000 or there is no handler, the listener is
                    // called directly on the delivering thread with the envelope code.
                    listener.onFavoritesResult(false, favoritesEvent.resultCode, null);
                }

            }
        });

        synchronized (mSyncObject) {
            if (mConnector != null)
                mConnector.request(packet.getData());
        }

        return true;
    }

    /**
     * Same shape as requestFavorites, but for recent destinations, gated by the same 0x40 bit.
     */
    public boolean requestRecentDestination(final RecentDestinationListener listener) {
        if ((mPermission & 0x40) != 64)
            return false;

        if (mConnector == null || mConnector.getConnectState() != 3)
            return false;

        MAIEventRecentDestination recentDestinationEvent = new MAIEventRecentDestination(1000);
        MAIPacket packet = new MAIPacket(recentDestinationEvent, 1000);
        packet.setCallback(new MAIOnResultListener() {
            @Override
            public void onResult(final MAIEventBase event) {
                if (!(event instanceof MAIEventRecentDestination)) {
                    listener.onRecentDestinationResult(false, event.resultCode, null);
                    return ;
                }

                final MAIEventRecentDestination recentDestinationEvent = (MAIEventRecentDestination) event;
                if (mHandler != null && listener != null && event.resultCode == 1000) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (recentDestinationEvent.resultList != null && recentDestinationEvent.bodyResultCode == 1000) {
                                ArrayList<MappyPOI> arr = new ArrayList<>();
                                for(MappyPOI originData : recentDestinationEvent.resultList) {
                                    MappyPOI copyData = new MappyPOI(originData.poiName, originData.address, originData.poiId
                                            , originData.centerLon, originData.centerLat, originData.guideLon, originData.guideLat);
                                    arr.add(copyData);
                                }

                                listener.onRecentDestinationResult(true, 1000, arr);
                            } else {
                                listener.onRecentDestinationResult(false, recentDestinationEvent.bodyResultCode, null);
                            }
                        }
                    });
                }
                else {
                    listener.onRecentDestinationResult(false, recentDestinationEvent.resultCode, null);
                }

            }
        });

        synchronized (mSyncObject) {
            if (mConnector != null)
                mConnector.request(packet.getData());
        }

        return true;
    }

    /**
     * A null item is rejected after the permission and state checks; the item is placed into the
     * event as given, not copied.
     */
    public boolean addFavorite(MappyPOI item, int favoriteType, final AddFavoriteListener listener) {
        if ((mPermission & 0x40) != 64)
            return false;

        if (mConnector == null || mConnector.getConnectState() != 3)
            return false;

        if (item == null)
            return false;

        MAIEventAddFavorite addFavoriteEvent = new MAIEventAddFavorite(1000);
        addFavoriteEvent.item = item;
        addFavoriteEvent.favoriteType = favoriteType;

        MAIPacket packet = new MAIPacket(addFavoriteEvent, 1000);
        packet.setCallback(new MAIOnResultListener() {
            @Override
            public void onResult(final MAIEventBase event) {
                if (!(event instanceof MAIEventAddFavorite)) {
                    listener.onAddFavoriteResult(false, event.resultCode);
                    return ;
                }

                final MAIEventAddFavorite addFavoriteEvent = (MAIEventAddFavorite) event;
                if (mHandler != null && listener != null && event.resultCode == 1000) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Success here depends only on the body result code; there is no list
                            // to copy.
                            if (addFavoriteEvent.bodyResultCode == 1000) {
                                listener.onAddFavoriteResult(true, 1000);
                            } else {
                                listener.onAddFavoriteResult(false, addFavoriteEvent.bodyResultCode);
                            }
                        }
                    });
                }
                else {
                    listener.onAddFavoriteResult(false, addFavoriteEvent.bodyResultCode );
                }

            }
        });

        synchronized (mSyncObject) {
            if (mConnector != null)
                mConnector.request(packet.getData());
        }

        return true;
    }

    /**
     * Pushes OBD data as packet type 1002 via send once bit 0x20 is set and obdInfo is non-null;
     * connector state is not consulted, only that a connector exists.
     */
    public boolean syncOBD(OBDInfo obdInfo) {   // OBD 정보 전송
        if ((mPermission & 0x20) != 32)
            return false;

        if (obdInfo == null)
            return false;

        MAIEventOBDInfo obdInfoEvent = new MAIEventOBDInfo(1000);
        obdInfoEvent.obdInfo = obdInfo;

        MAIPacket packet = new MAIPacket(obdInfoEvent, 1002);
        synchronized (mSyncObject) {
            if (mConnector != null)
                mConnector.send(packet.getData());
        }

        return true;
    }

    /**
     * Requests a route to the given point and attaches mServiceId. mPermission and mServiceId are
     * set together from the same 9000 reply, so passing the bit 2 check means the service ID came
     * from that reply, not the initial -1.
     */
    public boolean requestRP(double longitude, double latitude, final RequestRoutePlanListener routePlanListener) {   // 경로 탐색 요청
        if ((mPermission & 2) != 2)
            return false;

        if (mConnector == null || mConnector.getConnectState() != 3)
            return false;

        MAIEventRP rpEvent = new MAIEventRP(1000);
        rpEvent.longitude = longitude;
        rpEvent.latitude = latitude;
        rpEvent.serviceId = mServiceId; // auth에서 받은 값 사용해야함

        MAIPacket packet = new MAIPacket(rpEvent, 1000);
        packet.setCallback(new MAIOnResultListener() {
            @Override
            public void onResult(final MAIEventBase event) {
                // The listener gets success when the envelope result is 1000, with that code as
                // errorCode; the body result is not inspected.
                if (mHandler != null && routePlanListener != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            routePlanListener.onRoutePlanResult(event.resultCode == 1000, event.resultCode);
                        }
                    });
                }
            }
        });

        synchronized (mSyncObject) {
            if (mConnector != null)
                mConnector.request(packet.getData());
        }

        return true;
    }

    /**
     * Cancels route guidance once bit 1 and state 3 are present; the outcome comes from the body
     * result code only.
     */
    public boolean cancelRG(final CancelRouteGuideListener cancelRouteGuideListener) {
        if ((mPermission & 1) != 1)
            return false;

        if (mConnector == null || mConnector.getConnectState() != 3)
            return false;

        MAIEventRGCancel rgCancelEvent = new MAIEventRGCancel(1000);

        MAIPacket packet = new MAIPacket(rgCancelEvent, 1000);
        packet.setCallback(new MAIOnResultListener() {
            @Override
            public void onResult(final MAIEventBase event) {
                if (mHandler != null && cancelRouteGuideListener != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (event.bodyResultCode == 1000) {
                                cancelRouteGuideListener.onCancelRouteGuide(true, 1000);
                            } else {
                                cancelRouteGuideListener.onCancelRouteGuide(false, event.bodyResultCode);
                            }

                        }
                    });
                }
            }
        });

        synchronized (mSyncObject) {
            if (mConnector != null)
                mConnector.request(packet.getData());
        }

        return true;
    }

    /**
     * Sends an OBD alert with no reply callback; alertType and alertTitle travel as the event's
     * error code and message, and it needs bit 0x20 and state 3.
     */
    public boolean sendOBDAlert(int alertType, String alertTitle) {
        if ((mPermission & 0x20) != 32)
            return false;

        if (mConnector == null || mConnector.getConnectState() != 3)
            return false;

        MAIEventOBDAlert event = new MAIEventOBDAlert(1000);
        event.errCode = alertType;
        event.errMsg = alertTitle;
        MAIPacket packet = new MAIPacket(event, 1002);

        synchronized (mSyncObject) {
            if (mConnector != null)
                mConnector.send(packet.getData());
        }

        return true;
    }

    /**
     * Asks for a route summary to a favorite. It checks neither permission nor connection state
     * and returns nothing, so with no connector the listener is never called.
     */
    public void requestFavoriteRPInfo(int favoriteType, final GetRoutePlaneSummaryListener listener) {
        final MAIEventRPInfo maiEventRPInfo = new MAIEventRPInfo(1000);
        maiEventRPInfo.favoriteType = favoriteType;
        MAIPacket packet = new MAIPacket(maiEventRPInfo, 1000);
        packet.setCallback(new MAIOnResultListener() {
            @Override
            public void onResult(final MAIEventBase maiEventBase) {
                // Replies whose event code is not 1005 are dropped without a listener call.
                if (mHandler != null && listener != null && maiEventBase.getEventCode() == 1005) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Success requires result 1000 and an MAIEventRPInfo; its body result
                            // code is then passed as reasonCode.
                            if (maiEventBase.resultCode == 1000 && maiEventBase instanceof MAIEventRPInfo) {
                                MAIEventRPInfo maiEventRPInfo = (MAIEventRPInfo) maiEventBase;
                                listener.onRoutePlaneSummaryListener(true, maiEventRPInfo.bodyResultCode, maiEventRPInfo.distance, maiEventRPInfo.time);
                            } else {
                                // 실패 시 거리와 시간은 0
                                listener.onRoutePlaneSummaryListener(false, maiEventBase.resultCode, 0, 0);
                            }
                        }
                    });
                }
            }
        });

        synchronized (mSyncObject) {
            if (mConnector != null)
                mConnector.send(packet.getData());
        }
    }
}
