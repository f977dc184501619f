package com.ma.pontusblackbox.dataprocess.weatherprocess;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Longitude / latitude to the 5 km weather grid cell the server is asked for. */
@RunWith(RobolectricTestRunner.class)
public class WeatherCoordinatesHelperTest {

    private static void assertCell(int x, int y, float lon, float lat) {
        WeatherCoordinatesHelper.Coordinates c =
                WeatherCoordinatesHelper.toCoordinates(new WeatherCoordinatesHelper.LonLat(lon, lat));
        assertEquals(x, c.getX());
        assertEquals(y, c.getY());
    }

    @Test
    public void knownPointsFallInTheirGridCells() {
        assertCell(43, 136, 126f, 38f);           // the projection's reference point
        assertCell(60, 127, 126.978f, 37.5665f);  // Seoul city hall
    }
}
