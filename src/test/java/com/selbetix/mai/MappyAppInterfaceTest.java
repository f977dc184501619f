/*
 * Acts as the navigation app at the other end of the library's link. @Before registers a receiver
 * on the connector's outgoing action, parses each request's "data" bytes into an event, records it
 * in requests and answers auth requests on the MAPPY action. Library callbacks are logged as
 * strings in heard, and tests compare that list as a whole. Tests set authResultCode and
 * permission before connect(), because the receiver reads them when the auth request arrives, and
 * they call idle() after each request or push, because broadcasts are delivered only when the main
 * looper runs.
 */
package com.selbetix.mai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.selbetix.mai.core.MAIPacketParser;
import com.selbetix.mai.event.MAIEventBase;
import com.selbetix.mai.event.app.MAIEventAuth;
import com.selbetix.mai.event.rg.MAIEventRG;
import com.selbetix.mai.event.rp.MAIEventRP;
import com.selbetix.mai.packet.MAIPacket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The facade over the app-to-app link. The test plays the navigation app: it reads the requests the
 * connector broadcasts and broadcasts its answers back.
 */
@RunWith(RobolectricTestRunner.class)
public class MappyAppInterfaceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The parsed requests in arrival order; index 0 is the auth request, and later indexes are
     * what followed it.
     */
    private final List<MAIEventBase> requests = new ArrayList<>();
    private final List<String> heard = new ArrayList<>();
    private final MappyAppInterface mai = new MappyAppInterface();
    /**
     * 1000 leads to onAuthSuccess in these tests, and 1001, set by the refusal tests, leads to
     * onAuthFail.
     */
    private int authResultCode = 1000;
    /**
     * A bit mask: 1 | 2 = 3 allows route planning, 1 alone does not, and search needs the bit for
     * 4, which no test grants.
     */
    private int permission;

    @Before
    public void playNavigationApp() {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                try {
                    // Each incoming request is parsed from its "data" bytes and recorded before
                    // any reply is sent.
                    MAIEventBase request = new MAIPacketParser().parseFromPacket(intent.getByteArrayExtra("data"));
                    requests.add(request);
                    if (request instanceof MAIEventAuth) {
                        MAIEventAuth answer = new MAIEventAuth(1000);
                        answer.resultCode = authResultCode;
                        answer.permission = permission;
                        // serviceId 77 comes back on later requests, as the route-planning test
                        // checks.
                        answer.serviceId = 77;
                        answerTo(request, answer);
                    }
                } catch (Exception e) {
                    // A parse failure becomes an AssertionError on the main looper, so it surfaces
                    // in the idle() that delivered the broadcast.
                    throw new AssertionError(e);
                }
            }
        }, new IntentFilter("com.selbetix.offboardnavi.action.APP2APP_3RD_PARTY"));
        mai.setAuthResultListener(new MappyAppInterface.AuthResultListener() {
            public void onAuthSuccess(int p) { heard.add("success " + p); }
            public void onAuthFail(int code, String msg) { heard.add("fail " + msg); }
        });
    }

    private void answerTo(MAIEventBase request, MAIEventBase answer) {
        // The answer carries the request's uniq id, so it names the request it replies to.
        answer.setUniqId(request.getUniqId());
        // Answers use packet type 1001; events the app starts on its own, such as route guidance,
        // are pushed with 1002.
        push(answer, 1001);
    }

    private void push(MAIEventBase event, int packetType) {
        Intent intent = new Intent("com.selbetix.offboardnavi.action.APP2APP_MAPPY");
        intent.putExtra("data", new MAIPacket(event, packetType).getData());
        context.sendBroadcast(intent);
    }

    private void idle() {
        // 600 ms of simulated time is enough in these tests for a request, its answer and the
        // callback to run, including auth retries.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private void connect() {
        AuthInfo authInfo = new AuthInfo();
        authInfo.AuthKey = "key-1";
        authInfo.DeviceSerial = "HUD-1";
        // init has to return true for the app-to-app connector; idle() then lets the auth exchange
        // finish.
        assertTrue(mai.init(context, MappyAppInterface.CONNECTOR_TYPE_APP2APP, "com.nav.app", authInfo));
        idle();
    }

    @Test
    public void grantedAuthOpensRoutePlanning() {
        permission = 1 | 2;
        connect();

        MAIEventAuth auth = (MAIEventAuth) requests.get(0);
        assertEquals(context.getPackageName(), auth.packageName);
        assertEquals("key-1", auth.authKey);
        assertEquals("HUD-1", auth.deviceSerial);
        // A permission of 3 is handed to onAuthSuccess unchanged.
        assertEquals("[success 3]", heard.toString());

        assertTrue(mai.requestRP(127.0, 37.5, (success, code) -> heard.add("rp " + success + " " + code)));
        idle();
        MAIEventRP rp = (MAIEventRP) requests.get(1);
        // The route request carries the serviceId taken from the auth answer.
        assertEquals(77, rp.serviceId);
        assertEquals(37.5, rp.latitude, 0);
        MAIEventRP answer = new MAIEventRP(1000);
        answerTo(rp, answer);
        idle();
        // The route-planning callback's entry comes right after the auth entry.
        assertEquals("rp true 1000", heard.get(1));

        // search needs bit 4, which was not granted
        assertFalse(mai.search("coffee"));
    }

    @Test
    public void linkOpensWhereReceiversMustSayWhetherTheyAreExported() {
        // from Android 14 an app targeting it may not register a receiver without saying so
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        try {
            permission = 1;
            connect();
        } finally {
            // The property is cleared in finally, so later tests run without the check.
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
        assertEquals("[success 1]", heard.toString());
    }

    @Test
    public void refusedAuthIsRetriedTwiceThenReported() {
        authResultCode = 1001;
        permission = 0;
        connect();

        // One auth request plus two retries makes 3, and onAuthFail runs only after the third
        // refusal.
        assertEquals(3, requests.size());
        assertEquals("[fail no permissions]", heard.toString());
        // Without permission, requestRP returns false and sends nothing, so the count stays at 3.
        assertFalse(mai.requestRP(127.0, 37.5, (success, code) -> heard.add("rp")));
        assertEquals(3, requests.size());
    }

    @Test
    public void refusedAuthIsRetriedAgainAfterReconnect() {
        authResultCode = 1001;
        permission = 0;
        connect();
        // destroy keeps the auth listener set in @Before, since the second failure is still heard.
        mai.destroy();
        connect();

        // After reconnecting, the retry count starts over: three more requests make 6 in all.
        assertEquals(6, requests.size());
        assertEquals("[fail no permissions, fail no permissions]", heard.toString());
    }

    @Test
    public void routeGuideStartAndEndFollowRemainingDistance() {
        permission = 1;
        connect();
        mai.setRouteGuideListener(new MappyAppInterface.RouteGuideV2Listener() {
            public void onRouteGuideStarted(boolean simulation, String goal) { heard.add("start " + goal); }
            public void onRouteGuideEnded() { heard.add("end"); }
            public void onRouteGuideDataChanged(MAIEventRG rg) { heard.add("data " + rg.basicInfo.remainDist); }
        });

        // Each event is fresh and carries only basicInfo and routeInfo; it is pushed as 1002, not
        // as an answer.
        for (int remain : new int[]{500, 200, 0}) {
            MAIEventRG rg = new MAIEventRG(1000);
            rg.basicInfo = new MAIEventRG.BasicInfo();
            rg.basicInfo.remainDist = remain;
            rg.routeInfo = new MAIEventRG.RouteInfo();
            rg.routeInfo.goalName = "Home";
            push(rg, 1002);
            idle();
        }
        // The start callback comes before the first event's data, and the end callback comes when
        // remainDist reaches 0, ahead of that event's data. With permission 1, requestRP is
        // refused.
        assertEquals("[success 1, start Home, data 500, data 200, end, data 0]", heard.toString());
        // route planning needs bit 2
        assertFalse(mai.requestRP(127.0, 37.5, (success, code) -> heard.add("rp")));
    }
}
