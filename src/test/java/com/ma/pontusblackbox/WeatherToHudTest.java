/*
 * Checks weather delivery to the HUD end to end. A local WeatherServer listens on the port of the
 * app's configured weather URL, and a GPS fix at Seoul city hall is simulated before the app
 * starts. After connecting, no 0x50 frame may come within 8.5 s, but one must come within the next
 * 3 s. Its bytes must match the server's record for cell (60, 127), and the weather badge must
 * show that record's rain percentage. A second frame must follow only once ten minutes of
 * main-looper time have passed.
 */
package com.ma.pontusblackbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ma.pontus.R;
import com.ma.pontus.device.WeatherServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeatherToHudTest {

    /** The server's record for Seoul city hall's grid cell (60, 127) in its latest answer. */
    private static JsonObject seoulCell(WeatherServer server) {
        // Only the last answer is parsed, as a JSON array of cell records; earlier answers are
        // ignored.
        List<String> answers = server.answers();
        for (JsonElement cell : JsonParser.parseString(answers.get(answers.size() - 1)).getAsJsonArray()) {
            JsonObject c = cell.getAsJsonObject();
            if (c.get("nx").getAsInt() == 60 && c.get("ny").getAsInt() == 127) {
                return c;
            }
        }
        // Thrown when the latest answer holds no record for the phone's cell, so the frame
        // comparison below never runs against a wrong cell.
        throw new AssertionError("the server was not asked for the phone's cell");
    }

    @Test
    public void sendsTheWeatherOfThePhonesCellTenSecondsAfterConnectingThenEveryTenMinutes() throws IOException {
        PhoneHost phone = new PhoneHost();
        // The port comes from the app's own weather URL resource, so the app's requests reach this
        // server.
        WeatherServer server = new WeatherServer(URI.create(phone.app.getString(R.string.weather_server_url)).getPort());
        try {
            Location seoul = new Location(LocationManager.GPS_PROVIDER);
            seoul.setLatitude(37.5665);
            seoul.setLongitude(126.978);
            seoul.setTime(System.currentTimeMillis());
            // The fix is simulated before start(), so a position is already on hand when the app
            // looks for one.
            shadowOf(phone.app.getSystemService(LocationManager.class)).simulateLocation(seoul);
            MainActivity activity = phone.start();
            phone.pickDevice();
            assertTrue(phone.runUntil(phone::connected, 20000));

            // No frame by 8.5 s, then up to 3 s more: this brackets the send to between 8.5 and
            // 11.5 s after connecting.
            phone.run(8500);
            assertTrue(phone.device.received(0x50).isEmpty());
            assertTrue(phone.runUntil(() -> !phone.device.received(0x50).isEmpty(), 3000));
            JsonObject cell = seoulCell(server);
            byte[] frame = phone.device.received(0x50).get(0);
            assertEquals(cell.get("pop").getAsInt(), frame[5]);
            // Temperature is compared as a byte because it can be negative; for example, -5
            // becomes 0xFB in the frame.
            assertEquals((byte) cell.get("t3h").getAsInt(), frame[6]);
            assertEquals(cell.get("reh").getAsInt(), frame[7]);
            TextView badge = activity.findViewById(R.id.img_weather_main);
            assertEquals(View.VISIBLE, badge.getVisibility());
            assertEquals(cell.get("pop").getAsInt() + "%", badge.getText().toString());

            // then every ten minutes
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
            // After nine idle minutes and half a second more, the count must still be one; the
            // tenth minute must then bring the second frame.
            phone.run(500);
            assertEquals(1, phone.device.received(0x50).size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            assertTrue(phone.runUntil(() -> phone.device.received(0x50).size() == 2, 5000));
        } finally {
            // Stopped in finally, so the server stops even when an assertion above fails.
            server.stop();
        }
    }
}
