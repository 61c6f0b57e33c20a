// Stand-in for the Simple Location Tracker library (not served by any registry): only the members the
// app uses. It listens to every enabled provider until a location is found or the timeout passes.
package fr.quentinklein.slt;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public abstract class LocationTracker implements LocationListener {

    /** How long to wait for a location before onTimeout. */
    public static final long TIMEOUT = 60 * 1000;

    private final LocationManager mLocationManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            onTimeout();
        }
    };

    public LocationTracker(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Throws SecurityException without location permission. */
    public final void startListening() {
        for (String provider : mLocationManager.getProviders(true)) {
            mLocationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
        }
        mHandler.postDelayed(mTimeout, TIMEOUT);
    }

    public final void stopListening() {
        mLocationManager.removeUpdates(this);
        mHandler.removeCallbacks(mTimeout);
    }

    @Override
    public final void onLocationChanged(Location location) {
        onLocationFound(location);
    }

    public abstract void onLocationFound(Location location);

    public abstract void onTimeout();

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
