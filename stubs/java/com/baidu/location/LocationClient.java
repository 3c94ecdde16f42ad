package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient (served by no registry here). Fixes come
 * from Android's LocationManager (network provider, plus GPS when the option opens it), so a run
 * sets them there (Robolectric's ShadowLocationManager). They are passed on as given: a run gives
 * them in the coordinate type the option asks for (the app asks gcj02). start() also passes on the
 * newest last known fix (GPS or network) at once, as the SDK answers from its cache. Listeners are called on the
 * main thread. Without location permission or a provider, no fix arrives.
 */
public class LocationClient {
    private final LocationManager manager;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private BDLocation last;
    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        for (String provider : providers()) {
            try {
                manager.requestLocationUpdates(provider, Math.max(option.scanSpan, 0), 0f, systemListener, Looper.getMainLooper());
            } catch (RuntimeException e) {
                // no such provider, or location permission refused
            }
        }
        Location known = lastFromSystem();
        if (known != null) {
            handler.post(() -> {
                if (started) deliver(known);
            });
        }
    }

    public void stop() {
        started = false;
        manager.removeUpdates(systemListener);
    }

    /** The newest fix known to the system (also after stop), else this client's last, else an empty fix. */
    public BDLocation getLastKnownLocation() {
        Location known = lastFromSystem();
        if (known != null) {
            return toBD(known);
        }
        return last != null ? last : new BDLocation();
    }

    private String[] providers() {
        return option.openGps ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER};
    }

    private Location lastFromSystem() {
        Location newest = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (newest == null || l.getTime() > newest.getTime())) newest = l;
            } catch (RuntimeException e) {
                // no such provider, or location permission refused
            }
        }
        return newest;
    }

    private void deliver(Location location) {
        if (!started) {
            return;
        }
        last = toBD(location);
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(last);
        }
    }

    private static BDLocation toBD(Location location) {
        BDLocation bd = new BDLocation();
        bd.setLatitude(location.getLatitude());
        bd.setLongitude(location.getLongitude());
        return bd;
    }
}
