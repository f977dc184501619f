package com.ma.pontus.device;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the navigation link's certification server (EDC: Requester POSTs XML to
 * /edc/<service>). The real server can't be had here and is a licence server, so this plain
 * stand-in runs on this machine (127.0.0.1, a free port; the tests point Requester.SetServerDomain
 * at it) and always refuses a certification with an answer the library reads as a refusal:
 * never a timeout or a dropped connection, which the library takes as granted. It answers
 * getFileVersion from the files it is given, and 503 to everything while busy.
 */
public class CertificationServer {
    private static final Pattern FILE_NAME = Pattern.compile("<fileName>(.*?)</fileName>");

    private final HttpServer server;
    private final List<String> heard = new ArrayList<>();
    private final Map<String, String> fileVersions = new HashMap<>();
    private volatile boolean busy;

    public CertificationServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/edc/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Every request heard, as its path, a space and its body. */
    public synchronized List<String> heard() {
        return new ArrayList<>(heard);
    }

    public synchronized void putFile(String name, String version) {
        fileVersions.put(name, version);
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String result;
        synchronized (this) {
            heard.add(path + " " + request);
            Matcher file = FILE_NAME.matcher(request);
            String version = path.endsWith("/getFileVersion") && file.find() ? fileVersions.get(file.group(1)) : null;
            // a certification (or anything else asked) is refused
            result = version == null ? errorStatus(401, "unknown device")
                    : errorStatus(200, "ok") + "<responseResult><fileVersion>" + version + "</fileVersion></responseResult>";
        }
        byte[] body = (busy ? "busy" : "<response>" + result + "</response>").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(busy ? 503 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String errorStatus(int code, String message) {
        return "<errorStatus><errorCode>" + code + "</errorCode><errorMessage>" + message + "</errorMessage></errorStatus>";
    }
}
