// Stand-in for B4A's LabelWrapper (not Anywhere Software's code).
package anywheresoftware.b4a.objects;

import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class LabelWrapper extends TextViewWrapper<TextView> {
	@Override
	public void Initialize(BA ba, String eventName) {
		setObject(new TextView(ba.context));
		super.Initialize(ba, eventName);
	}
}
