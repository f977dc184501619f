/*
 * Starts a local HTTP server before each test, points Requester at it, and drives TmapEDCApi's
 * file-version and authorization requests against it. Each callback appends one line to results,
 * and awaitAnswer pumps the main looper until a line appears. The tests then check both what the
 * server heard and what the callback reported. The server answers registered file names with their
 * version, refuses everything else with 401 "unknown device", and answers 503 while busy.
 */
package com.skt.tmap.standard.interlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ma.pontus.device.CertificationServer;
import com.skt.tmap.standard.network.BaseResponse;
import com.skt.tmap.standard.network.RequestCallback;
import com.skt.tmap.standard.network.Requester;
import com.skt.tmap.standard.network.response.FileVersionResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Requests to the EDC server and the handling of its answers. The server is the certification
 * server stand-in on a free local port, reached through Requester.SetServerDomain; it never grants
 * a certification.
 */
@RunWith(RobolectricTestRunner.class)
public class TmapEDCApiTest {
    private CertificationServer server;
    /**
     * Synchronized because a callback may append while the test thread checks isEmpty and reads
     * the list.
     */
    private final List<String> results = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void startServer() throws Exception {
        server = new CertificationServer();
        // Each test gets a new server on its own free port, and the domain is rebuilt from that
        // port here.
        Requester.SetServerDomain("http://127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        // Clears the domain before stopping the server, so a request made after this point does
        // not reach a server that has been stopped.
        Requester.SetServerDomain("");
        server.stop();
    }

    /** Until the callback has the answer. */
    private void awaitAnswer() throws InterruptedException {
        // Polls at most 500 times with 20 ms sleeps, about ten seconds, idling the main looper
        // each time so callbacks posted to it can run. On timeout it returns silently, and the
        // later asserts then fail on an empty list.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Sends a fixed device description and records either "granted" or "refused code message".
     * onStart, onProgress and onCancel add nothing, so only completion or failure ends the wait.
     */
    private void requestAuthorization() throws InterruptedException {
        TmapEDCApi.AuthorizationData data = new TmapEDCApi.AuthorizationData();
        data.serviceType = 1;
        data.manufacturerType = 23;
        data.modelName = "PONTUS_HUD";
        data.serialNo = "PONTUS_H1000";
        TmapEDCApi.RequestAuthorization(RuntimeEnvironment.getApplication(), data, new TmapEDCApi.AuthorizationCallback() {
            public void onStart(Requester requester) {}
            public void onComplete(TmapAuthorization tAuth) { results.add("granted"); }
            public void onFail(int code, String message) { results.add("refused " + code + " " + message); }
            public void onProgress(float progress) {}
            public void onCancel() {}
        });
        awaitAnswer();
    }

    @Test
    public void fileVersionTravelsAsXmlBothWays() throws Exception {
        // Registers hud.bin so the server answers getFileVersion with 1.2.3 instead of the 401
        // refusal.
        server.putFile("hud.bin", "1.2.3");
        TmapEDCApi.FileVersionData data = new TmapEDCApi.FileVersionData();
        data.serviceType = 1;
        data.manufacturerType = 23;
        data.modelName = "PONTUS_HUD";
        data.fileName = "hud.bin";
        TmapEDCApi.RequestFileVersion(data, new RequestCallback() {
            public void onStart(Requester requester) {}
            public void onProgress(float progress) {}
            public void onComplete(BaseResponse.ResponseResult result) { results.add("version " + ((FileVersionResponse) result).getFileVersion()); }
            public void onFail(int code, String message) { results.add("fail " + code); }
            public void onCancel() {}
        });
        awaitAnswer();

        // Each heard entry is the request path, a space and the body, so startsWith checks the
        // endpoint and the opening of the XML together. The manufacturerType of 23 must travel as
        // companyCode.
        String request = server.heard().get(0);
        assertTrue(request, request.startsWith("/edc/getFileVersion <request>"));
        assertTrue(request, request.contains("<companyCode>23</companyCode>"));
        assertTrue(request, request.contains("<fileName>hud.bin</fileName>"));
        assertEquals("version 1.2.3", results.get(0));
    }

    @Test
    public void refusedCertificationIsReported() throws Exception {
        requestAuthorization();

        // The server refuses with 401 and "unknown device", and the failure callback turns that
        // into "refused 401 unknown device".
        String request = server.heard().get(0);
        assertTrue(request, request.startsWith("/edc/getCertification "));
        // the certification request goes out encrypted
        assertFalse(request, request.contains("PONTUS_HUD"));
        assertEquals("refused 401 unknown device", results.get(0));
    }

    @Test
    public void serverErrorIsARefusal() throws Exception {
        // While busy, the server answers every request with HTTP 503 and the body "busy". The test
        // requires exactly one callback, and it must be a refusal whose code is 503, not a grant.
        server.setBusy(true);
        requestAuthorization();

        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("refused 503 "));
    }
}
