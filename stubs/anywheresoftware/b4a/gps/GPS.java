// Stand-in for B4A's GPS library, GPS object (not Anywhere Software's code): written from this
// project's callers, over android.location.LocationManager. Events go to the subs
// <eventname>_locationchanged(LocationWrapper), <eventname>_userenabled(enabled) and
// <eventname>_gpsstatus(List of android.location.GpsSatellite), on the BA given to Start.
package anywheresoftware.b4a.gps;

import android.content.Context;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

@SuppressWarnings("deprecation")
public class GPS {
	private String eventName = "";
	private LocationListener listener;
	private GnssStatus.Callback gnssCallback;
	private LocationManager activeManager;

	/** The event prefix, lower-cased: "GPSLL" raises gpsll_locationchanged and the others. */
	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	private static LocationManager manager(Context context) {
		return (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public boolean getGPSEnabled() {
		return manager(BA.applicationContext).isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/** The intent of the system's location settings screen, to let the user turn the GPS on. */
	public Intent getLocationSettingsIntent() {
		return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	}

	/**
	 * Asks GPS_PROVIDER for updates every minimumTime ms / minimumDistance m, delivered on the main
	 * looper. A second Start replaces the first one.
	 */
	public void Start(final BA ba, long minimumTime, float minimumDistance) {
		Stop();
		LocationManager lm = manager(ba.context);
		activeManager = lm;
		listener = new LocationListener() {
			public void onLocationChanged(Location location) {
				LocationWrapper w = new LocationWrapper();
				w.setObject(location);
				ba.raiseEvent(null, eventName + "_locationchanged", w);
			}

			public void onProviderEnabled(String provider) {
				ba.raiseEvent(null, eventName + "_userenabled", true);
			}

			public void onProviderDisabled(String provider) {
				ba.raiseEvent(null, eventName + "_userenabled", false);
			}

			public void onStatusChanged(String provider, int status, Bundle extras) {
			}
		};
		lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, minimumTime, minimumDistance, listener, Looper.getMainLooper());
		if (Build.VERSION.SDK_INT >= 24 && ba.subExists(eventName + "_gpsstatus")) {
			gnssCallback = new GnssStatus.Callback() {
				@Override
				public void onSatelliteStatusChanged(GnssStatus status) {
					List satellites = new List();
					satellites.Initialize();
					try {
						for (GpsSatellite s : GpsStatus.create(status, 0).getSatellites())
							satellites.Add(s);
					} catch (LinkageError e) {
						// The platform does not convert GNSS status to GpsSatellite: no event.
						return;
					}
					ba.raiseEvent(null, eventName + "_gpsstatus", satellites);
				}
			};
			lm.registerGnssStatusCallback(gnssCallback, new Handler(Looper.getMainLooper()));
		}
	}

	/** Stops the updates; nothing happens when the GPS was not started. */
	public void Stop() {
		LocationManager lm = activeManager;
		activeManager = null;
		if (lm == null)
			return;
		if (listener != null) {
			lm.removeUpdates(listener);
			listener = null;
		}
		if (gnssCallback != null) {
			lm.unregisterGnssStatusCallback(gnssCallback);
			gnssCallback = null;
		}
	}
}
