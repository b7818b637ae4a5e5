// Stand-in for B4A's Phone library, Phone object (not Anywhere Software's code): written from this
// project's callers; hides the soft keyboard and sets the screen orientation of the activity.
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;

public class Phone {
	/** Hides the soft keyboard shown over the activity. */
	public void HideKeyboard(ActivityWrapper activity) {
		View v = activity.getObject();
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * Sets the requested orientation (ActivityInfo.SCREEN_ORIENTATION_*: 0 landscape, 1 portrait,
	 * -1 unspecified) of the current activity of the module of ba (a process BA is accepted).
	 */
	public void SetScreenOrientation(BA ba, int orientation) {
		Activity a = ba.activityBA().activity;
		if (a == null)
			a = ba.activity;
		if (a == null)
			throw new RuntimeException("SetScreenOrientation: no activity is running for this module.");
		a.setRequestedOrientation(orientation);
	}
}
