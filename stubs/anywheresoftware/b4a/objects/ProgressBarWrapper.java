// Stand-in for B4A's ProgressBarWrapper (not Anywhere Software's code): a horizontal bar from 0 to 100.
package anywheresoftware.b4a.objects;

import android.widget.ProgressBar;

import anywheresoftware.b4a.BA;

public class ProgressBarWrapper extends ViewWrapper<ProgressBar> {
	@Override
	public void Initialize(BA ba, String eventName) {
		ProgressBar p = new ProgressBar(ba.context, null, android.R.attr.progressBarStyleHorizontal);
		p.setIndeterminate(false);
		p.setMax(100);
		setObject(p);
		super.Initialize(ba, eventName);
	}

	public void setProgress(int value) {
		getObject().setProgress(value);
	}
}
