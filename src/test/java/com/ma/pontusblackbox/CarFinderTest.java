package com.ma.pontusblackbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import com.ma.pontus.R;
import com.ma.pontusblackbox.mvp.homeMVP.HomeView;
import com.ma.pontusblackbox.mvp.mapMVP.PontusMapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ACC off: the device tells the app, which keeps the phone's network position as the car's; the
 * car finder opens the map screen over it (its GoogleMap never comes under Robolectric: no Play
 * services, so the marker itself is not drawn) and goes back to Home.
 */
@RunWith(RobolectricTestRunner.class)
public class CarFinderTest {

    @Test
    public void keepsThePositionWhereTheCarWentOffAndOpensTheMap() {
        PhoneHost phone = new PhoneHost();
        MainActivity activity = phone.startConnected();

        Location parked = new Location(LocationManager.NETWORK_PROVIDER);
        parked.setLatitude(37.5665);
        parked.setLongitude(126.978);
        parked.setTime(System.currentTimeMillis());
        shadowOf(phone.app.getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, parked);
        phone.device.sendAccOff();
        SharedPreferences saved = activity.getSharedPreferences("LocationPref", Context.MODE_PRIVATE);
        assertTrue(phone.runUntil(() -> saved.getFloat("Latitude", 0) == 37.5665f, 3000));
        assertEquals(126.978f, saved.getFloat("Longitude", 0), 0);
        assertFalse(saved.getString("Time", "").isEmpty());

        activity.findViewById(R.id.btn_carfinder).performClick();
        phone.run(500);
        assertTrue(phone.screen() instanceof PontusMapView);
        activity.findViewById(R.id.btn_map_back).performClick();
        phone.run(500);
        assertTrue(phone.screen() instanceof HomeView);
    }
}
