/*
 * Each test runs drive() against a navigation app built with a given package name: drive sets the
 * auth listener, starts the app-to-app connection with init, then idles the main looper for a
 * simulated minute so broadcasts and callbacks run, and finally calls destroy. Route guidance is
 * bound and the route requested only inside onAuthSuccess, so both happen after permissions are
 * granted. Everything the library reports is printed, not asserted.
 */
package com.selbetix.mai;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ma.pontus.dataprocess.BytesDataProcessor;
import com.ma.pontus.dataprocess.mapdataprocess.MapData1Supporter;
import com.ma.pontus.dataprocess.mapdataprocess.MapData2Supporter;
import com.ma.pontus.dataprocess.mapdataprocess.MapSafeInfoSupporter;
import com.ma.pontus.navapp.NavigationApp;
import com.selbetix.mai.event.rg.MAIEventRG;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Example of the navigation-app interface library (README: mvn -B test -Dtest=MaiExample): the
 * caller's part against the navigation-app stand-in. It connects app to app, is authorised, binds
 * route guidance, asks for a route and prints each guidance event with the HUD frames the app's
 * map-data supporters make of it. A navigation app that does not know this package refuses it.
 */
@RunWith(RobolectricTestRunner.class)
public class MaiExample {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own context and
     * interface fields.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final MappyAppInterface mai = new MappyAppInterface();

    @Test
    public void guidedDrive() {
        new NavigationApp(context, context.getPackageName());
        drive();
    }

    @Test
    public void refusedPackage() {
        // The same drive with a package the navigation app does not know, so onAuthFail is where
        // the output comes from.
        new NavigationApp(context, "com.example.other");
        drive();
    }

    private void drive() {
        mai.setAuthResultListener(new MappyAppInterface.AuthResultListener() {
            @Override
            public void onAuthSuccess(int permission) {
                System.out.println("authorised, permission " + permission);
                // The route guide listener is set inside the auth callback, before bindRouteGuide,
                // so no guidance event arrives without a listener.
                mai.setRouteGuideListener(new MappyAppInterface.RouteGuideV2Listener() {
                    @Override
                    public void onRouteGuideStarted(boolean isSimulation, String goalName) {
                        System.out.println("guidance started to " + goalName);
                    }

                    @Override
                    public void onRouteGuideEnded() {
                        System.out.println("guidance ended");
                    }

                    @Override
                    public void onRouteGuideDataChanged(MAIEventRG rg) {
                        // basicInfo, curTurnInfo, nextTurnInfo and safeInfo are dereferenced
                        // without checks, so an event missing any of them would throw here.
                        System.out.printf("%d m, %d s left, %d km/h, turn %d in %d m, then %d in %d m, limit %d%n",
                                rg.basicInfo.remainDist, rg.basicInfo.remainTime, rg.basicInfo.speed,
                                rg.curTurnInfo.code, rg.curTurnInfo.remainDist, rg.nextTurnInfo.code,
                                rg.nextTurnInfo.remainDist, rg.safeInfo.limitSpeed);
                        // The three map-data supporters turn the same event into the HUD byte
                        // frames, printed as hex and separated by "/ ".
                        System.out.println("  HUD " + BytesDataProcessor.toHexString(MapData1Supporter.getMapTbtBytes(rg))
                                + "/ " + BytesDataProcessor.toHexString(MapData2Supporter.getMapTbtBytes(rg))
                                + "/ " + BytesDataProcessor.toHexString(MapSafeInfoSupporter.getMapSafeInfoBytes(rg)));
                    }
                });
                mai.bindRouteGuide();
                // requestRP takes longitude first and then latitude, as MappyAppInterfaceTest
                // shows by reading 37.5 back as rp.latitude.
                mai.requestRP(126.9800, 37.5680, (success, code) ->
                        System.out.println("route plan: " + (success ? "planned" : "failed") + ", code " + code));
            }

            @Override
            public void onAuthFail(int errorCode, String errorMsg) {
                System.out.println("authorisation refused: " + errorCode + " " + errorMsg);
            }
        });
        // Only AuthKey is set here; DeviceSerial is left as AuthInfo creates it.
        AuthInfo authInfo = new AuthInfo();
        authInfo.AuthKey = "example-key";
        mai.init(context, MappyAppInterface.CONNECTOR_TYPE_APP2APP, NavigationApp.PACKAGE, authInfo);
        // idleFor runs the main looper's queued and delayed work over one simulated minute;
        // without it, init's broadcasts and the callbacks would not run before destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        mai.destroy();
    }
}
