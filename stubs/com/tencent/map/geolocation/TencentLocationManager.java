/*
 * Stand-in for the map location SDK's TencentLocationManager (not served under this package):
 * asks Android's LocationManager for fixes from its GPS and network providers, looks up each fix's
 * address with Android's Geocoder off the main thread, and hands the result to the listener on
 * the main thread.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TencentLocationManager {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private static TencentLocationManager instance;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService geocodeExecutor = Executors.newSingleThreadExecutor();
    /** The Android listener behind each registered listener. */
    private final Map<TencentLocationListener, LocationListener> requests = new HashMap<>();

    private TencentLocationManager(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Asks every enabled GPS or network provider for fixes at most once per request interval. A
     * listener that is already registered is registered again with this request.
     *
     * @return 0 when a provider was asked, 1 when none is enabled, 2 when the app may not read the
     * location
     */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        LocationListener androidListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                deliver(listener, location);
            }

            @Override
            public void onProviderEnabled(String provider) {
                listener.onStatusUpdate(provider, 1, "enabled");
            }

            @Override
            public void onProviderDisabled(String provider) {
                listener.onStatusUpdate(provider, 0, "disabled");
            }
        };
        boolean asked = false;
        try {
            List<String> providers = locationManager.getAllProviders();
            for (String provider : PROVIDERS) {
                if (providers.contains(provider) && locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, request.getInterval(), 0,
                            androidListener, Looper.getMainLooper());
                    asked = true;
                }
            }
        } catch (SecurityException e) {
            locationManager.removeUpdates(androidListener);
            return 2;
        }
        if (!asked) {
            return 1;
        }
        requests.put(listener, androidListener);
        return 0;
    }

    /**
     * Stops the fixes of this listener; a fix still on its way is not handed over.
     */
    public void removeUpdates(TencentLocationListener listener) {
        LocationListener androidListener = requests.remove(listener);
        if (androidListener != null) {
            locationManager.removeUpdates(androidListener);
        }
    }

    private void deliver(final TencentLocationListener listener, final Location location) {
        geocodeExecutor.execute(() -> {
            final Address address = findAddress(location);
            mainHandler.post(() -> {
                if (requests.containsKey(listener)) {
                    listener.onLocationChanged(new TencentLocation(location, address), TencentLocation.ERROR_OK, "OK");
                }
            });
        });
    }

    /** The first address the Geocoder finds for the fix, or null. */
    private Address findAddress(Location location) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return found == null || found.isEmpty() ? null : found.get(0);
        } catch (IOException e) {
            return null;
        }
    }
}
