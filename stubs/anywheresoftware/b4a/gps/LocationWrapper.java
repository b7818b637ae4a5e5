// Stand-in for B4A's GPS library, Location object (not Anywhere Software's code): written from
// this project's callers; wraps an android.location.Location.
package anywheresoftware.b4a.gps;

import android.location.Location;

import anywheresoftware.b4a.AbsObjectWrapper;

public class LocationWrapper extends AbsObjectWrapper<Location> {
	public double getLatitude() {
		return getObject().getLatitude();
	}

	public double getLongitude() {
		return getObject().getLongitude();
	}

	/** The accuracy radius in metres. */
	public float getAccuracy() {
		return getObject().getAccuracy();
	}
}
