// Stand-in for B4A's TabHostWrapper (not Anywhere Software's code): a TabHost whose tabs are
// panels filled with a layout; raises TabChanged. The wrapper keeps the tabs itself (indicators
// in the TabWidget, panels in the tab content) so that it does not depend on the host's TabHost.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class TabHostWrapper extends ViewWrapper<TabHost> {
	private final ArrayList<View> panels = new ArrayList<View>();
	private int current = -1;
	private TabWidget tabs;
	private FrameLayout content;

	@Override
	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		TabHost th = getObject();
		Context c = th.getContext();
		LinearLayout ll = new LinearLayout(c);
		ll.setOrientation(LinearLayout.VERTICAL);
		tabs = new TabWidget(c);
		tabs.setId(android.R.id.tabs);
		content = new FrameLayout(c);
		content.setId(android.R.id.tabcontent);
		ll.addView(tabs, new LinearLayout.LayoutParams(-1, -2));
		ll.addView(content, new LinearLayout.LayoutParams(-1, 0, 1f));
		th.addView(ll, new FrameLayout.LayoutParams(-1, -1));
		th.setup();
		super.innerInitialize(ba, eventName, keepOldObject);
	}

	/** Adds a tab whose content is a panel loaded with layoutFile. */
	public void AddTabWithIcon(final BA ba, String title, Bitmap defaultBitmap, Bitmap selectedBitmap, final String layoutFile) throws Exception {
		StateListDrawable icon = new StateListDrawable();
		icon.addState(new int[] {android.R.attr.state_selected}, new BitmapDrawable(ba.context.getResources(), selectedBitmap));
		icon.addState(new int[] {}, new BitmapDrawable(ba.context.getResources(), defaultBitmap));
		ImageView indicator = new ImageView(ba.context);
		indicator.setImageDrawable(icon);
		indicator.setContentDescription(title);
		final int index = panels.size();
		tabs.addView(indicator);
		indicator.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setCurrentTab(index);
			}
		});
		BALayout panel = new BALayout(ba.context);
		content.addView(panel, new FrameLayout.LayoutParams(-1, -1));
		panels.add(panel);
		int w = getWidth() > 0 ? getWidth() : ba.vg.getWidth();
		int h = getHeight() > 0 ? getHeight() : ba.vg.getHeight();
		LayoutBuilder.loadLayout(layoutFile, ba, panel, w, h);
		if (current == -1)
			show(0);
		else
			panel.setVisibility(View.GONE);
	}

	private void show(int index) {
		current = index;
		for (int i = 0; i < panels.size(); i++)
			panels.get(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
		tabs.setCurrentTab(index);
	}

	public int getCurrentTab() {
		return current;
	}

	/** Shows the tab and raises TabChanged when it is another one. */
	public void setCurrentTab(int index) {
		if (index == current)
			return;
		show(index);
		ba.raiseEvent(getObject(), eventName + "_tabchanged");
	}
}
