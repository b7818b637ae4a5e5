// Stand-in for B4A's GPS library, GPSSatellite object (not Anywhere Software's code): written from
// this project's callers; wraps an android.location.GpsSatellite.
package anywheresoftware.b4a.gps;

import android.location.GpsSatellite;

import anywheresoftware.b4a.AbsObjectWrapper;

@SuppressWarnings("deprecation")
public class GpsSatelliteWrapper extends AbsObjectWrapper<GpsSatellite> {
	public int getPrn() {
		return getObject().getPrn();
	}

	public float getSnr() {
		return getObject().getSnr();
	}

	public boolean getUsedInFix() {
		return getObject().usedInFix();
	}

	public float getAzimuth() {
		return getObject().getAzimuth();
	}

	public float getElevation() {
		return getObject().getElevation();
	}
}
