/*
 * Creates the navigation app for the phone before the app starts. It also starts a local HTTP
 * certification server and points the link's requester at it. Tapping the tile must lead to the
 * authorization failure toast, and the first request the server heard must be the certification
 * call. After three more seconds, the device must have received none of the five route guidance
 * commands. The server is stopped in finally, so its port is released even when an assertion
 * fails.
 */
package com.ma.pontusblackbox;

import static org.junit.Assert.assertTrue;

import com.ma.pontus.R;
import com.ma.pontus.dataprocess.tmapdataprocess.TMapData1Supporter;
import com.ma.pontus.dataprocess.tmapdataprocess.TMapData2Supporter;
import com.ma.pontus.dataprocess.tmapdataprocess.TMapHighwayInfoSupporter;
import com.ma.pontus.dataprocess.tmapdataprocess.TMapRunningStatusSupporter;
import com.ma.pontus.dataprocess.tmapdataprocess.TMapSafeInfoSupporter;
import com.ma.pontus.device.CertificationServer;
import com.ma.pontus.device.TmapNavigationApp;
import com.ma.pontusblackbox.mvp.homeMVP.HomeView;
import com.skt.tmap.standard.network.Requester;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/**
 * The navigation tile on Home binds the navigation app, whose link asks the certification server
 * first: refused, the app shows its failure notice and sends the HUD no route guidance.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTileTest {

    @Test
    public void tapBindsTheNavigationAppAndTheRefusedCertificationGivesTheNotice() throws Exception {
        PhoneHost phone = new PhoneHost();
        // Constructed only for its effect on the application: the instance is not kept.
        new TmapNavigationApp(phone.app);
        // the certification server stand-in on this machine, where the link is pointed
        CertificationServer server = new CertificationServer();
        // A static setting, made before the app starts, so the link's first request already goes
        // to this machine's port.
        Requester.SetServerDomain("http://127.0.0.1:" + server.port());
        try {
            MainActivity activity = phone.startConnected();
            assertTrue(phone.screen() instanceof HomeView);

            activity.findViewById(R.id.btn_navigation).performClick();
            assertTrue(phone.runUntil(() -> "TMAP RequestAuthorization Failed".equals(ShadowToast.getTextOfLatestToast()), 5000));
            // The heard line itself is the assertion message, so a failure shows what the server
            // got. The trailing space stops a longer path from matching.
            assertTrue(server.heard().get(0), server.heard().get(0).startsWith("/edc/getCertification "));

            // Three more seconds give any guidance frame that would follow the refusal time to
            // arrive.
            phone.run(3000);
            // The running-status command is read out of the RUNNING_STATUS_ON array at
            // INDEX_COMMAND. The other four come from COMMAND constants.
            for (int command : new int[]{TMapRunningStatusSupporter.RUNNING_STATUS_ON[TMapRunningStatusSupporter.INDEX_COMMAND],
                    TMapData1Supporter.COMMAND, TMapData2Supporter.COMMAND, TMapSafeInfoSupporter.COMMAND, TMapHighwayInfoSupporter.COMMAND}) {
                // The hex of the command names the one that arrived.
                assertTrue(Integer.toHexString(command), phone.device.received(command).isEmpty());
            }
        } finally {
            server.stop();
        }
    }
}
