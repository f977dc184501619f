/*
 * Packs one WeatherInfo into the 19-byte environment-info frame sent to the device: header, id,
 * command 0x50, payload length 13, the weather fields at fixed indices, a checksum and the tail.
 * getWeatherInfoBytes builds the frame from a live WeatherInfo. setupWeatherInfoParam reads every
 * field through WeatherInfoCollector, narrows each to one byte or a little-endian byte pair, and
 * then signs and terminates the frame. A second, private path builds the same frame from entries
 * of a JSON raw resource, which Gson loads once and caches; a rotating counter hands the entries
 * out in turn.
 */
package com.ma.pontusblackbox.dataprocess.weatherprocess;

import com.google.gson.Gson;
import com.ma.pontus.R;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.weather.WeatherInfo;
import com.ma.pontusblackbox.weather.WeatherInfoCollector;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * Weather Infomation
 * <p>
 * Weather Condition, Temperature, Humidity, Dust Density, Ozone Density, Rain fall, SKY,
 * Fine Dust Density Index, Ozone Density Index,
 */

public class WeatherInfoSupporter {

    /**
     * Indices 4 to 16 are the 13 payload bytes; each density value takes two bytes, which is why
     * 12, 14 and 16 have no names.
     */
    public static final int INDEX_HEADER = 0;
    public static final int INDEX_ID = 1;
    public static final int INDEX_COMMAND = 2;
    public static final int INDEX_PAYLOAD = 3;
    public static final int INDEX_WEATHER_CONDITION = 4;
    public static final int INDEX_RAINFALL = 5;
    public static final int INDEX_TEMPERATURE = 6;
    public static final int INDEX_HUMIDITY = 7;
    public static final int INDEX_SKY = 8;
    public static final int INDEX_FINE_DUST_DENSITY_INDEX = 9;
    public static final int INDEX_OZONE_DENSITY_INDEX = 10;
    public static final int INDEX_DUST_DENSITY_VALUE = 11;
    public static final int INDEX_FINE_DUST_DENSITY_VALUE = 13;
    public static final int INDEX_OZONE_DENSITY_VALUE = 15;
    public static final int INDEX_CHECKSUM = 17;
    public static final int INDEX_TAIL = 18;

    public static final int LEN_ENVIRONMENT_INFO = 19;
    /**
     * Counts bytes 4 to 16, between the length byte and the checksum.
     */
    public static final int LEN_PAYLOAD = 13;
    public static final int TAIL = 0x2F;
    public static final int HEADER = 0x21;
    public static final int ID = 0x7E;
    public static final int COMMAND_ENVIRONMENT_INFO = 0x50;  // Command(Environment Info)

    private static String TAG = "WeatherInfoSupporter";
    /**
     * Position of the next fake entry; it wraps to 0 after the last one.
     */
    private static int fakeWeatherInfoCounter;
    private static WeatherInfo[] fakeWeatherInfos;

    /**
     * Returns null when weatherInfo is null; otherwise returns a new array on each call.
     */
    public static byte[] getWeatherInfoBytes(WeatherInfo weatherInfo) {
        return getRealWeatherInfoBytes(weatherInfo);
    }

    private static byte[] getRealWeatherInfoBytes(WeatherInfo weatherInfo) {
        if (weatherInfo == null) {
            return null;
        }

        byte[] weatherInfoBytes = new byte[LEN_ENVIRONMENT_INFO];

        // These constants are compile-time values below 0x80, so they fit in a byte without a
        // cast.
        weatherInfoBytes[INDEX_HEADER] = HEADER;
        weatherInfoBytes[INDEX_ID] = ID;
        weatherInfoBytes[INDEX_COMMAND] = COMMAND_ENVIRONMENT_INFO;
        weatherInfoBytes[INDEX_PAYLOAD] = LEN_PAYLOAD;

        // Fills everything from index 4 on, including the checksum and tail, so the frame is
        // complete only after this call.
        setupWeatherInfoParam(weatherInfoBytes, weatherInfo);

        return weatherInfoBytes;
    }

    private static void setupWeatherInfoParam(byte[] weatherInfoBytes, WeatherInfo weatherInfo) {
        // Each getter is called again below, so these log lines double the reads from
        // WeatherInfoCollector.
        Log.d(TAG, "setupWeatherInfoParam getWeatherCondition ======== " + WeatherInfoCollector.getWeatherCondition(weatherInfo));
        Log.d(TAG, "setupWeatherInfoParam getTemperature ======== " + WeatherInfoCollector.getTemperature(weatherInfo));
        Log.d(TAG, "setupWeatherInfoParam getHumidity ======== " + WeatherInfoCollector.getHumidity(weatherInfo));
        Log.d(TAG, "setupWeatherInfoParam getDustDensityValue ======== " + WeatherInfoCollector.getDustDensityValue(weatherInfo));
        Log.d(TAG, "setupWeatherInfoParam getOzoneDensityValue ======== " + WeatherInfoCollector.getOzoneDensityValue(weatherInfo));
        Log.d(TAG, "Weather getRainfall ======== " + WeatherInfoCollector.getRainfall(weatherInfo));
        Log.d(TAG, "Weather getSky ======== " + WeatherInfoCollector.getSky(weatherInfo));

        // Each value is narrowed to one byte, so a temperature of -5 is sent as 0xFB and anything
        // outside -128 to 255 loses its high bits.
        weatherInfoBytes[INDEX_WEATHER_CONDITION] = (byte) WeatherInfoCollector.getWeatherCondition(weatherInfo);
        weatherInfoBytes[INDEX_RAINFALL] = (byte) WeatherInfoCollector.getRainfall(weatherInfo);
        weatherInfoBytes[INDEX_TEMPERATURE] = (byte) WeatherInfoCollector.getTemperature(weatherInfo);
        weatherInfoBytes[INDEX_HUMIDITY] = (byte) WeatherInfoCollector.getHumidity(weatherInfo);
        weatherInfoBytes[INDEX_SKY] = (byte) WeatherInfoCollector.getSky(weatherInfo);
        // Both index bytes are always sent as 0.
        weatherInfoBytes[INDEX_FINE_DUST_DENSITY_INDEX] = (byte) 0;
        weatherInfoBytes[INDEX_OZONE_DENSITY_INDEX] = (byte) 0;

        int dustDensity = WeatherInfoCollector.getDustDensityValue(weatherInfo);
        // Low byte first: a density of 300 (0x012C) becomes 0x2C at index 11 and 0x01 at index 12;
        // bits above 16 are dropped.
        weatherInfoBytes[INDEX_DUST_DENSITY_VALUE] = (byte) (dustDensity & 0x00FF);
        weatherInfoBytes[INDEX_DUST_DENSITY_VALUE + 1] = (byte) ((dustDensity & 0xFF00) >> 8);

        // The fine dust value pair is always 0.
        weatherInfoBytes[INDEX_FINE_DUST_DENSITY_VALUE] = (byte) 0;
        weatherInfoBytes[INDEX_FINE_DUST_DENSITY_VALUE + 1] = (byte) 0;

        int ozoneDensity = WeatherInfoCollector.getOzoneDensityValue(weatherInfo);
        weatherInfoBytes[INDEX_OZONE_DENSITY_VALUE] = (byte) (ozoneDensity & 0x00FF);
        weatherInfoBytes[INDEX_OZONE_DENSITY_VALUE + 1] = (byte) ((ozoneDensity & 0xFF00) >> 8);

        // Byte sum of indices 0 to 16, wrapping modulo 256; the tail is written afterwards, so it
        // is not part of the sum.
        byte checkSum = 0x00;
        for (int i = 0; i < INDEX_CHECKSUM; i++) {
            checkSum += weatherInfoBytes[i];
        }
        weatherInfoBytes[INDEX_CHECKSUM] = checkSum;
        weatherInfoBytes[INDEX_TAIL] = TAIL;
    }

    /**
     * Each call takes the next cached entry: with three entries the calls use 0, 1, 2, 0 and so
     * on.
     */
    private static byte[] getFakeWeatherInfoBytes() {
        if (getFakeWeatherInfos() == null) {
            Log.d(TAG, "getFakeWeatherInfoBytes(): getFakeWeatherInfos() == null");
            return null;
        }

        // The counter advances before the wrap check, so it never rests at the array length; the
        // code assumes at least one entry.
        WeatherInfo weatherInfo = getFakeWeatherInfos()[fakeWeatherInfoCounter++];
        if (fakeWeatherInfoCounter >= getFakeWeatherInfos().length) {
            fakeWeatherInfoCounter = 0;
        }

        byte[] weatherInfoBytes = new byte[LEN_ENVIRONMENT_INFO];

        weatherInfoBytes[INDEX_HEADER] = HEADER;
        weatherInfoBytes[INDEX_ID] = ID;
        weatherInfoBytes[INDEX_COMMAND] = COMMAND_ENVIRONMENT_INFO;
        weatherInfoBytes[INDEX_PAYLOAD] = LEN_PAYLOAD;

        setupWeatherInfoParam(weatherInfoBytes, weatherInfo);

        return weatherInfoBytes;
    }

    /**
     * Loads the fake list on first use only; on any failure it returns null and leaves the cache
     * empty, so the next call tries the resource again.
     */
    private static WeatherInfo[] getFakeWeatherInfos() {
        if (fakeWeatherInfos == null) {
            try {
                BufferedReader readingStream = openReadingStream(MainActivity.sContext.getResources().openRawResource(R.raw.fake_weather_info_null));
                if (readingStream == null) {
                    Log.d(TAG, "getFakeWeatherInfoBytes(): fakeWeatherInfos == null");
                    return null;
                }

                String json = read(readingStream);
                if (json == null || json.equals("")) {
                    Log.d(TAG, "getFakeWeatherInfoBytes(): json == null || json.equals(\"\")");
                    return null;
                }

                // Gson maps the JSON array onto WeatherInfo objects; a null result leaves the
                // cache null.
                fakeWeatherInfos = new Gson().fromJson(json, WeatherInfo[].class);
                if (fakeWeatherInfos == null) {
                    Log.d(TAG, "getFakeWeatherInfoBytes(): cannot create fake weather info from json");
                    return null;
                }
            } catch (Exception e) {
                // Any exception, such as a missing resource or malformed JSON, ends the load with
                // null.
                e.printStackTrace();
                return null;
            }
        }

        return fakeWeatherInfos;
    }

    /**
     * The InputStreamReader constructor that takes a charset name declares
     * UnsupportedEncodingException, hence the catch.
     */
    private static BufferedReader openReadingStream(InputStream inputStream) {
        // open
        try {
            return new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each line gets a leading newline, so the text starts with "\n" whenever the input has a
     * line; an empty stream gives "", which the caller treats as failure.
     */
    private static String read(BufferedReader br) {
        String json = "";

        if (br == null) {
            Log.d(TAG, "read(): mReadingStream == null");
            return null;
        }

        try {
            String line = br.readLine();
            while (line != null) {
                json += "\n" + line;
                line = br.readLine();
            }
        } catch (IOException e) {
            // On IOException the lines read so far are still returned.
            e.printStackTrace();
        }

        return json;
    }
}
