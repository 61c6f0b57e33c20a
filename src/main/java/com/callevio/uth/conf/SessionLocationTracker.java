/*
 * Extends the location tracker library class to send the login tracking request once a location
 * arrives or the search times out. Session.init constructs it and calls startListening. Each
 * callback first calls stopListening and then posts through LoginTrackerService, using the
 * credentials held in Session's package-private fields. The location variant adds a location
 * property to the base tracking JSON, and the timeout variant sends the base tracking alone.
 */
package com.callevio.uth.conf;

import android.content.Context;
import android.location.Location;
import android.os.Build;

import com.google.gson.JsonObject;
import com.callevio.uth.R;
import com.callevio.uth.api.util.ApiUtil;
import com.callevio.uth.util.TrackerUtils;

import fr.quentinklein.slt.LocationTracker;

// Tracks the login once, with the location if one is found before the timeout
final class SessionLocationTracker extends LocationTracker {

    SessionLocationTracker(Context context) {
        super(context);
    }

    @Override
    public void onLocationFound(Location location) {
        // Listening stops before the request is sent, so further location fixes do not repeat it.
        stopListening();
        JsonObject metadata = TrackerUtils.getBaseTracking(Application.getContext());
        // The location is stored as the text from Location.toString, not as separate coordinate
        // fields.
        metadata.addProperty("location", location.toString());
        ApiUtil.Utils.getLoginTrackerService().getResult(Session.mAccountNumber, Session.mPassword, Application.getContext().getString(R.string.os), Build.VERSION.RELEASE, metadata.toString()).enqueue(new LocationFoundCallback());
    }

    @Override
    public void onTimeout() {
        stopListening();
        ApiUtil.Utils.getLoginTrackerService().getResult(Session.mAccountNumber, Session.mPassword, Application.getContext().getString(R.string.os), Build.VERSION.RELEASE, TrackerUtils.getBaseTracking(Application.getContext()).toString()).enqueue(new LocationTimeoutCallback());
    }
}
