package com.ma.pontus.navapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.selbetix.mai.core.MAIPacketParser;
import com.selbetix.mai.event.MAIEventBase;
import com.selbetix.mai.event.app.MAIEventAuth;
import com.selbetix.mai.event.rg.MAIEventRG;
import com.selbetix.mai.event.rp.MAIEventRP;
import com.selbetix.mai.packet.MAIPacket;

import org.robolectric.shadows.ShadowPackageManager;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * STAND-IN for the navigation app on the other side of the app-to-app link (MAIApp2AppConnector).
 * That app is another program that can't be had here, so this plain stand-in plays its part under
 * Robolectric: the package manager knows its connector service by the connector action, it takes
 * each packet the library broadcasts (APP2APP_3RD_PARTY) with the library's own packet format and
 * answers on APP2APP_MAPPY. Its rule: the client packages it is given get route guidance and route
 * planning, any other package gets no permission. A route plan is a simple route from where the car
 * is, first along the meridian, then along the parallel (one turn), the first street a 30 km/h zone
 * and no posted limit after it. While guidance is bound it drives that route at the legs' speeds on
 * the main looper's clock and pushes a route-guidance event each second computed from where it is.
 * No route engine, no map.
 */
public class NavigationApp {
    public static final String PACKAGE = "com.selbetix.offboardnavi";
    private static final String CONNECTOR = "com.selbetix.offboardnavi.action.APP2APP_CONNECTOR";
    private static final String FROM_CLIENT = "com.selbetix.offboardnavi.action.APP2APP_3RD_PARTY";
    private static final String TO_CLIENT = "com.selbetix.offboardnavi.action.APP2APP_MAPPY";
    /** Permission bits as MappyAppInterface reads them. */
    private static final int GUIDANCE = 1, ROUTE_PLAN = 2;
    /** Turn codes as the HUD takes them (the mapping in TMapData1Supporter): left, right, goal. */
    private static final int LEFT = 1, RIGHT = 2, GOAL = 104;
    private static final int ZONE_LIMIT = 30, CRUISE = 50;
    private static final double METRES_PER_DEGREE = 111320;

    private final Context app;
    private final List<String> clients;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean broadcasting;
    // where the car is
    private double lon = 126.9780, lat = 37.5665;
    // the route: where each leg ends (metres from the start), its turn there, its limit (0: none)
    private int[] ends, turns, limits;
    private double goalLon, goalLat;
    private String goalName;
    private double driven;

    public NavigationApp(Context app, String... clients) {
        this.app = app;
        this.clients = Arrays.asList(clients);
        ComponentName service = new ComponentName(PACKAGE, NavigationApp.class.getName());
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addServiceIfNotPresent(service);
        packages.addIntentFilterForService(service, new IntentFilter(CONNECTOR));
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    take(new MAIPacketParser().parseFromPacket(intent.getByteArrayExtra("data")));
                } catch (IOException e) {
                    // not a packet: dropped
                }
            }
        }, new IntentFilter(FROM_CLIENT), Context.RECEIVER_EXPORTED);
    }

    private void take(MAIEventBase request) {
        switch (request.getEventCode()) {
            case 9000:
                int client = clients.indexOf(((MAIEventAuth) request).packageName);
                MAIEventAuth auth = new MAIEventAuth(1000);
                auth.permission = client < 0 ? 0 : GUIDANCE | ROUTE_PLAN;
                auth.serviceId = client + 1;
                answer(request, auth);
                break;
            case 2001:
                broadcasting = true;
                break;
            case 2002:
                broadcasting = false;
                break;
            case 1002:
                MAIEventRP rp = (MAIEventRP) request;
                answer(request, rp);
                plan(rp.longitude, rp.latitude);
                break;
        }
    }

    private void answer(MAIEventBase request, MAIEventBase answer) {
        answer.setUniqId(request.getUniqId());
        send(answer, 1001);
    }

    private void send(MAIEventBase event, int packetType) {
        app.sendBroadcast(new Intent(TO_CLIENT).putExtra("data", new MAIPacket(event, packetType).getData()));
    }

    private void plan(double goalLon, double goalLat) {
        int north = (int) Math.round((goalLat - lat) * METRES_PER_DEGREE);
        int east = (int) Math.round((goalLon - lon) * METRES_PER_DEGREE * Math.cos(Math.toRadians(lat)));
        ends = new int[] {Math.abs(north), Math.abs(north) + Math.abs(east)};
        turns = new int[] {east == 0 ? GOAL : (north >= 0) == (east >= 0) ? RIGHT : LEFT, GOAL};
        limits = new int[] {ZONE_LIMIT, 0};
        this.goalLon = goalLon;
        this.goalLat = goalLat;
        goalName = String.format(Locale.US, "%.5f, %.5f", goalLat, goalLon);
        driven = 0;
        handler.removeCallbacks(drive);
        handler.post(drive);
    }

    private final Runnable drive = new Runnable() {
        @Override
        public void run() {
            int leg = driven < ends[0] ? 0 : 1;
            int speed = driven >= ends[1] ? 0 : limits[leg] > 0 ? limits[leg] : CRUISE;
            if (broadcasting) {
                send(guidance(leg, speed), 1002);
            }
            if (driven < ends[1]) {
                driven = Math.min(ends[1], driven + speed / 3.6);
                handler.postDelayed(this, 1000);
            } else {
                lon = goalLon;
                lat = goalLat;
            }
        }
    };

    private MAIEventRG guidance(int leg, int speed) {
        MAIEventRG rg = new MAIEventRG(1000);
        rg.basicInfo = new MAIEventRG.BasicInfo();
        rg.basicInfo.isSimul = true;
        rg.basicInfo.rgMode = 1;
        rg.basicInfo.remainDist = (int) Math.round(ends[1] - driven);
        rg.basicInfo.speed = speed;
        double seconds = 0, from = driven;
        for (int i = leg; i < ends.length; i++) {
            seconds += (ends[i] - from) * 3.6 / (limits[i] > 0 ? limits[i] : CRUISE);
            from = ends[i];
        }
        rg.basicInfo.remainTime = (int) Math.round(seconds);
        rg.routeInfo = new MAIEventRG.RouteInfo();
        rg.routeInfo.isRoute = true;
        rg.routeInfo.goalName = goalName;
        rg.curTurnInfo = new MAIEventRG.TurnInfo();
        rg.curTurnInfo.code = turns[leg];
        rg.curTurnInfo.remainDist = (int) Math.round(ends[leg] - driven);
        // the turn after this one, as its distance from this one (how the HUD frame takes it)
        rg.nextTurnInfo = new MAIEventRG.TurnInfo();
        if (leg == 0) {
            rg.nextTurnInfo.code = turns[1];
            rg.nextTurnInfo.remainDist = ends[1] - ends[0];
        }
        rg.safeInfo = new MAIEventRG.SafeInfo();
        rg.safeInfo.limitSpeed = limits[leg];
        return rg;
    }
}
