package com.ma.pontus.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the weather server the app asks (WeatherApi: POST weather_call.php, form field
 * param = {"nx":"..","ny":".."}). The real server can't be had here, so this plain stand-in runs
 * on this machine (127.0.0.1, the port of the app's weather_server_url setting) and answers from
 * the asked grid cell and the hour: the cell and its eight neighbours, each with the fields of
 * WeatherInfo. Its weather is a simple model, not a forecast: a rain band that moves east across
 * the grid in a day, colder to the north and at night, more dust to the west.
 */
public class WeatherServer {
    private static final int NX = 149, NY = 253;

    private final HttpServer server;
    private final List<String> answers = new ArrayList<>();

    public WeatherServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/weather_call.php", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Every answer given, as sent. */
    public synchronized List<String> answers() {
        return new ArrayList<>(answers);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject param = null;
            for (String field : form.split("&")) {
                if (field.startsWith("param=")) {
                    param = JsonParser.parseString(URLDecoder.decode(field.substring(6), "UTF-8")).getAsJsonObject();
                }
            }
            if (!"POST".equals(exchange.getRequestMethod()) || param == null) {
                throw new IllegalArgumentException("POST param={nx, ny} expected");
            }
            int nx = Integer.parseInt(param.get("nx").getAsString());
            int ny = Integer.parseInt(param.get("ny").getAsString());
            JsonArray cells = new JsonArray();
            int hour = LocalTime.now().getHour();
            for (int y = Math.max(1, ny - 1); y <= Math.min(NY, ny + 1); y++) {
                for (int x = Math.max(1, nx - 1); x <= Math.min(NX, nx + 1); x++) {
                    cells.add(weather(cells.size(), x, y, hour));
                }
            }
            body = cells.toString();
            synchronized (this) {
                answers.add(body);
            }
        } catch (RuntimeException e) {
            status = 400;
            body = String.valueOf(e.getMessage());
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject weather(int idx, int nx, int ny, int hour) {
        int front = hour * NX / 24;
        int pop = Math.max(0, 100 - 8 * Math.abs(nx - front));
        int temperature = 20 - (ny - 127) / 8 - (hour < 6 || hour > 20 ? 6 : 0);
        JsonObject cell = new JsonObject();
        cell.addProperty("idx", Integer.toString(idx));
        cell.addProperty("t3h", Integer.toString(temperature));
        cell.addProperty("sky", Integer.toString(pop >= 60 ? 4 : pop >= 30 ? 3 : 1));
        cell.addProperty("reh", Integer.toString(40 + pop / 2));
        cell.addProperty("pop", Integer.toString(pop));
        cell.addProperty("pty", Integer.toString(pop < 60 ? 0 : temperature <= 0 ? 3 : 1));
        cell.addProperty("nx", Integer.toString(nx));
        cell.addProperty("ny", Integer.toString(ny));
        cell.addProperty("pm10", Integer.toString(30 + (NX - nx) / 2));
        cell.addProperty("o3", Integer.toString(hour >= 10 && hour <= 17 ? 60 : 25));
        return cell;
    }
}
