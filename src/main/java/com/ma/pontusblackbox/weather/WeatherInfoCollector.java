package com.ma.pontusblackbox.weather;

import android.location.Location;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ma.pontus.R;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.dataprocess.weatherprocess.WeatherCoordinatesHelper;
import com.ma.pontusblackbox.gps.GpsMonitor;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Asks the weather server, on the handler it is given, for the weather around the grid point of
 * the last location, keeps the answer, and tells the listener. The server's base URL is the
 * weather_server_url setting.
 *
 * The request posts param = {"nx":"..","ny":".."}, the grid cell of the last location; the answer
 * is a JSON array of WeatherInfo, each with its own nx / ny.
 */
public class WeatherInfoCollector {
    private static final String TAG = WeatherInfoCollector.class.getSimpleName();

    /**
     * Used by init without timing: the first request after 10 s, then every 10 minutes.
     */
    private static final long DEFAULT_DELAY_MS = 10000;
    private static final long DEFAULT_PERIOD_MS = 600000;

    private static WeatherInfoCollector sInstance;

    private Handler mHandler;
    private OnWeatherListener mListener;
    private long mPeriodMs;
    private boolean mScheduled = false;
    /**
     * Set when a request found no location, so that the first location to arrive can restart the
     * schedule at once.
     */
    private boolean mNeedNormalSchedule = false;
    private WeatherInfo[] mWeatherInfos;
    private WeatherApi mWeatherApi;

    private final Runnable mCollect = new Runnable() {
        @Override
        public void run() {
            requestWeather();
            mHandler.postDelayed(this, mPeriodMs);
        }
    };

    public static WeatherInfoCollector getInstance() {
        if (sInstance == null) {
            sInstance = new WeatherInfoCollector();
        }
        return sInstance;
    }

    public void init(Handler handler, OnWeatherListener listener) {
        init(handler, listener, DEFAULT_DELAY_MS, DEFAULT_PERIOD_MS);
    }

    /**
     * Does nothing while a schedule exists; uninit first to change the timing.
     */
    public void init(Handler handler, OnWeatherListener listener, long delayMs, long periodMs) {
        if (mScheduled) {
            return;
        }
        mHandler = handler;
        mListener = listener;
        mPeriodMs = periodMs;
        mHandler.postDelayed(mCollect, delayMs);
        mScheduled = true;
    }

    public void uninit() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mCollect);
        }
        mScheduled = false;
    }

    public boolean scheduled() {
        return mScheduled;
    }

    public boolean getNeedNormalSchedule() {
        return mNeedNormalSchedule;
    }

    public void setNeedNormalSchedule(boolean needNormalSchedule) {
        mNeedNormalSchedule = needNormalSchedule;
    }

    private void requestWeather() {
        WeatherCoordinatesHelper.Coordinates grid = getLastGrid();
        if (grid == null) {
            Log.d(TAG, "requestWeather(): no location");
            mNeedNormalSchedule = true;
            // The listener finds no weather for a missing location and reports it as such.
            mListener.onResponse();
            return;
        }

        JsonObject param = new JsonObject();
        param.addProperty("nx", Integer.toString(grid.getX()));
        param.addProperty("ny", Integer.toString(grid.getY()));
        getWeatherApi().getWeatherInfo(param.toString()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                WeatherInfo[] weatherInfos = null;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        weatherInfos = new Gson().fromJson(response.body(), WeatherInfo[].class);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onResponse(): " + e);
                }
                final WeatherInfo[] result = weatherInfos;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            mListener.onFailure();
                        } else {
                            mWeatherInfos = result;
                            mListener.onResponse();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e(TAG, "onFailure(): " + t);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onFailure();
                    }
                });
            }
        });
    }

    private WeatherApi getWeatherApi() {
        if (mWeatherApi == null) {
            mWeatherApi = new Retrofit.Builder()
                    .baseUrl(MainActivity.sContext.getString(R.string.weather_server_url))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build()
                    .create(WeatherApi.class);
        }
        return mWeatherApi;
    }

    private static WeatherCoordinatesHelper.Coordinates getLastGrid() {
        GpsMonitor gpsMonitor = GpsMonitor.getInstance(MainActivity.sContext);
        Location location = gpsMonitor.getGPSBasedLocation();
        if (location == null) {
            location = gpsMonitor.getNetworkBasedLocation();
        }
        if (location == null) {
            return null;
        }
        return WeatherCoordinatesHelper.toCoordinates(new WeatherCoordinatesHelper.LonLat(
                (float) location.getLongitude(), (float) location.getLatitude()));
    }

    /**
     * The kept weather whose grid point is nearest the last location; null without a location or
     * without weather.
     */
    public WeatherInfo getClosestWeatherInfoByLastLocation() {
        if (mWeatherInfos == null || mWeatherInfos.length == 0) {
            return null;
        }
        WeatherCoordinatesHelper.Coordinates grid = getLastGrid();
        if (grid == null) {
            return null;
        }

        List<NxNy> points = new ArrayList<>();
        for (int i = 0; i < mWeatherInfos.length; i++) {
            points.add(new NxNy(toInt(mWeatherInfos[i].mNx), toInt(mWeatherInfos[i].mNy), i));
        }
        NxNy closest = new NxNy(grid.getX(), grid.getY(), -1).getClosestPoint(points);
        return mWeatherInfos[closest.getIndex()];
    }

    /**
     * There is one weather image per screen (0 home, 1 remote control, 2 remote weather page).
     */
    public int getWeatherImage(WeatherInfo weatherInfo, int type) {
        if (weatherInfo == null) {
            return -1;
        }
        return (type == 1) ? R.drawable.btn_remocon_wsun_s : R.drawable.btn_weather_sun;
    }

    public static int getWeatherCondition(WeatherInfo weatherInfo) {
        return toInt(weatherInfo.mWeatherCondition);
    }

    public static int getRainfall(WeatherInfo weatherInfo) {
        return toInt(weatherInfo.mRainFall);
    }

    public static int getTemperature(WeatherInfo weatherInfo) {
        return toInt(weatherInfo.mTemperature);
    }

    public static int getHumidity(WeatherInfo weatherInfo) {
        return toInt(weatherInfo.mHumidity);
    }

    public static int getSky(WeatherInfo weatherInfo) {
        return toInt(weatherInfo.mSky);
    }

    public static int getDustDensityValue(WeatherInfo weatherInfo) {
        return toInt(weatherInfo.mDustDensityValue);
    }

    public static int getOzoneDensityValue(WeatherInfo weatherInfo) {
        return toInt(weatherInfo.mOzoneDensityValue);
    }

    /**
     * Values come as text and may carry decimals ("12.5" gives 13); a missing or unreadable value
     * gives 0.
     */
    private static int toInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return (int) Math.round(Double.parseDouble(value.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
