/*
 * Shows a map centred on one location and marks it with a labelled marker. onCreateView inflates
 * the layout and requests the map asynchronously. onActivityCreated and the lifecycle overrides
 * forward each callback to the MapView, which needs them to render. When the map is ready, the
 * last location stored by the GPS monitor is used if both of its coordinates are positive;
 * otherwise the network-based location is used. That point is reverse-geocoded, the camera jumps
 * to it and then animates to zoom 15, and a marker is added with its info window already open.
 */
package com.ma.pontusblackbox.mvp.mapMVP;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ma.pontus.MvpSwitcher;
import com.ma.pontus.R;
import com.ma.pontus.base.BaseFragment;
import com.ma.pontus.util.Log;
import com.ma.pontusblackbox.MainActivity;
import com.ma.pontusblackbox.gps.GpsMonitor;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PontusMapView extends BaseFragment implements OnMapReadyCallback {

    private static final String TAG = "PontusMapView";
    private static final String LOG_PREFIX = "[GD3000] ";
    private MapView mapView = null;
    @BindView(R.id.btn_map_back)
    ImageView btnMapBack;
    Unbinder unbinder;
    private Geocoder geocoder;
    List<Address> address = null;


    @Override
    public void onMapReady(GoogleMap googleMap) {

        // A new geocoder is built from the map view's context each time the map becomes ready.
        geocoder = new Geocoder(mapView.getContext());

        float latitude = 0;
        float longitude = 0;
        String location_name = null;

        GpsMonitor.locationACCOFF locationACCOFF = GpsMonitor.getInstance(MainActivity.sContext).loadLastLocationACCOff();
        // A stored point is used only when both coordinates are strictly positive. For example,
        // latitude 37.5 with longitude 0.0 fails the test and falls through to the network
        // location.
        if (locationACCOFF.latitudeACCOFF > 0.0 && locationACCOFF.longitudeACCOFF > 0.0) {
            latitude = locationACCOFF.latitudeACCOFF;
            longitude = locationACCOFF.longitudeACCOFF;
            // For a stored point, the marker title is the time string saved with it.
            location_name = locationACCOFF.timeACCOFF;
        } else {
            Location loc = GpsMonitor.getInstance(MainActivity.sContext).getNetworkBasedLocation();
            if (loc != null) {
                latitude = (float) loc.getLatitude();
                longitude = (float) loc.getLongitude();
                Date time = new Date(loc.getTime());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // For a network fix, the title is a fixed label followed by the fix time,
                // formatted as year-month-day and 24-hour hours:minutes:seconds.
                location_name = "현재 위치 " + sdf.format(time);
            } else {
                Log.e(TAG, LOG_PREFIX + "location is null");
                // With no usable location, onMapReady returns before moving the camera or adding a
                // marker, so the map keeps its default view.
                return;
            }
        }

        // If the lookup throws, address is cleared and the location is drawn without a snippet.
        boolean lookupFailed = false;
        try {
            // At most one result is requested, because only the first address line is ever shown.
            address = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            Log.e(TAG, LOG_PREFIX + "address lookup failed: " + e.getMessage());
            address = null;
            lookupFailed = true;
        }
        // Nothing is drawn unless the lookup failed or the geocoder returned at least one result,
        // and only that first result is used for the snippet.
        if(address != null || lookupFailed) {
            // lookupFailed is tested first, so isEmpty is never reached while address is null
            // after a failure.
            if (lookupFailed || !address.isEmpty()) {
                final LatLng SEOUL = new LatLng(latitude, longitude);
                Log.e(TAG, LOG_PREFIX +"onMapReady(): location == " +longitude +" , " +latitude);
                // moveCamera jumps straight to the point at the current zoom. The delayed task 100
                // ms later then animates from there to zoom 15 on the same point.
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(SEOUL));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                .target(SEOUL)      // Sets the center of the map to location user
                                .zoom(15)                   // Sets the zoom
                                .build();                   // Creates a CameraPosition from the builder
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    }
                }, 100);

                MarkerOptions mOptions = new MarkerOptions();
                mOptions.position(SEOUL);
                mOptions.title(location_name);
                // The snippet is set only after a successful lookup, and it is taken from the
                // first address line of the first result.
                if (!lookupFailed)
                    mOptions.snippet(address.get(0).getAddressLine(0).toString());
                mOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.img_carfinder_gps));
                Marker mk = googleMap.addMarker(mOptions);
                // Opening the info window at once shows the title and snippet without a tap on the
                // marker.
                mk.showInfoWindow();


            }
        }
    }

    public static PontusMapView newInstance() {

        return new PontusMapView();
    }


    @Override
    public void onBackPress() {

        // This screen's back leads to the home view itself, not to a home sub-view.
        MvpSwitcher.getInstance().goHomeView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_google_map, container, false);
        unbinder = ButterKnife.bind(this, view);



        mapView = (MapView) view.findViewById(R.id.map);
        // onMapReady is called later, once the map is available; no location work happens here.
        mapView.getMapAsync(this);

        return view;
    }


    @OnClick(R.id.btn_map_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_map_back) {
            onBackPress();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Each of these overrides calls the fragment's own callback first and then forwards the
        // same event to the MapView.
        mapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mapView is assigned in onCreateView. The null check skips the forward if no view was
        // created.
        if (mapView != null)
            mapView.onCreate(savedInstanceState);
    }
}
