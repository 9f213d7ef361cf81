/*
 * Receives location updates for MainActivity2: each fix goes to the overlay, and the fix's
 * timestamp can trigger the version-expired dialog. The status and provider callbacks are empty.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.demo;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.Bean.VersionExpiredDialog;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.MainActivity2;

public final class LocationListenerOverlay implements LocationListener {
    final MainActivity2 activity;

    public LocationListenerOverlay(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Runs before the timestamp check, so the overlay receives every fix even when the dialog
        // follows.
        this.activity.mOverlay.updateLocation(location);
        // Location fixes dated after 2020-01-01 UTC show the expiry dialog
        if (location.getTime() > 1577836800000L) {
            // Each qualifying update builds and shows a new dialog; nothing here checks whether
            // one is already showing.
            new VersionExpiredDialog(this.activity.getApplicationContext()).showExpiredDialog(this.activity);
        }
    }

    @Override
    public final void onStatusChanged(String s, int i, Bundle b) {
    }

    @Override
    public final void onProviderEnabled(String s) {
    }

    @Override
    public final void onProviderDisabled(String s) {
    }
}
