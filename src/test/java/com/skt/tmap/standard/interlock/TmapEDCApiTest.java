package com.skt.tmap.standard.interlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.skt.tmap.standard.network.BaseResponse;
import com.skt.tmap.standard.network.RequestCallback;
import com.skt.tmap.standard.network.Requester;
import com.skt.tmap.standard.network.response.FileVersionResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Requests to the EDC server and the handling of its answers. The server is a local one that the
 * test starts, reached through Requester.SetServerDomain; it never grants a certification.
 */
@RunWith(RobolectricTestRunner.class)
public class TmapEDCApiTest {
    private HttpServer server;
    private final List<String> heard = Collections.synchronizedList(new ArrayList<>());
    private int httpStatus = 200;
    private String answer;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/edc/", exchange -> {
            heard.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            byte[] body = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(httpStatus, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        Requester.SetServerDomain("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        Requester.SetServerDomain("");
        server.stop(0);
    }

    /** Until the server has heard the request and the callback the answer. */
    private void awaitAnswer() throws InterruptedException {
        for (int i = 0; i < 500 && heard.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static String errorStatus(int code, String message) {
        return "<errorStatus><errorCode>" + code + "</errorCode><errorMessage>" + message + "</errorMessage></errorStatus>";
    }

    private void requestAuthorization() throws InterruptedException {
        TmapEDCApi.AuthorizationData data = new TmapEDCApi.AuthorizationData();
        data.serviceType = 1;
        data.manufacturerType = 23;
        data.modelName = "PONTUS_HUD";
        data.serialNo = "PONTUS_H1000";
        TmapEDCApi.RequestAuthorization(RuntimeEnvironment.getApplication(), data, new TmapEDCApi.AuthorizationCallback() {
            public void onStart(Requester requester) {}
            public void onComplete(TmapAuthorization tAuth) { heard.add("granted"); }
            public void onFail(int code, String message) { heard.add("refused " + code + " " + message); }
            public void onProgress(float progress) {}
            public void onCancel() {}
        });
        awaitAnswer();
    }

    @Test
    public void fileVersionTravelsAsXmlBothWays() throws Exception {
        answer = "<response>" + errorStatus(200, "ok") + "<responseResult><fileVersion>1.2.3</fileVersion></responseResult></response>";
        TmapEDCApi.FileVersionData data = new TmapEDCApi.FileVersionData();
        data.serviceType = 1;
        data.manufacturerType = 23;
        data.modelName = "PONTUS_HUD";
        data.fileName = "hud.bin";
        TmapEDCApi.RequestFileVersion(data, new RequestCallback() {
            public void onStart(Requester requester) {}
            public void onProgress(float progress) {}
            public void onComplete(BaseResponse.ResponseResult result) { heard.add("version " + ((FileVersionResponse) result).getFileVersion()); }
            public void onFail(int code, String message) { heard.add("fail " + code); }
            public void onCancel() {}
        });
        awaitAnswer();

        String request = heard.get(0);
        assertTrue(request, request.startsWith("/edc/getFileVersion <request>"));
        assertTrue(request, request.contains("<companyCode>23</companyCode>"));
        assertTrue(request, request.contains("<fileName>hud.bin</fileName>"));
        assertEquals("version 1.2.3", heard.get(1));
    }

    @Test
    public void refusedCertificationIsReported() throws Exception {
        answer = "<response>" + errorStatus(401, "unknown device") + "</response>";
        requestAuthorization();

        String request = heard.get(0);
        assertTrue(request, request.startsWith("/edc/getCertification "));
        // the certification request goes out encrypted
        assertFalse(request, request.contains("PONTUS_HUD"));
        assertEquals("refused 401 unknown device", heard.get(1));
    }

    @Test
    public void serverErrorIsARefusal() throws Exception {
        httpStatus = 503;
        answer = "busy";
        requestAuthorization();

        assertEquals(2, heard.size());
        assertTrue(heard.get(1), heard.get(1).startsWith("refused 503 "));
    }
}
