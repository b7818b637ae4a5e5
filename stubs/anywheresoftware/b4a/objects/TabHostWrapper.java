// Stand-in for B4A's TabHostWrapper (not Anywhere Software's code): a TabHost whose tabs are
// panels filled with a layout; raises TabChanged.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class TabHostWrapper extends ViewWrapper<TabHost> {
	@Override
	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		TabHost th = getObject();
		if (th.getTabWidget() == null) {
			Context c = th.getContext();
			LinearLayout ll = new LinearLayout(c);
			ll.setOrientation(LinearLayout.VERTICAL);
			TabWidget tw = new TabWidget(c);
			tw.setId(android.R.id.tabs);
			FrameLayout fl = new FrameLayout(c);
			fl.setId(android.R.id.tabcontent);
			ll.addView(tw, new LinearLayout.LayoutParams(-1, -2));
			ll.addView(fl, new LinearLayout.LayoutParams(-1, 0, 1f));
			th.addView(ll, new FrameLayout.LayoutParams(-1, -1));
			th.setup();
		}
		super.innerInitialize(ba, eventName, keepOldObject);
		th.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				ba.raiseEvent(getObject(), eventName + "_tabchanged");
			}
		});
	}

	/** Adds a tab whose content is a panel loaded with layoutFile. */
	public void AddTabWithIcon(final BA ba, String title, Bitmap defaultBitmap, Bitmap selectedBitmap, final String layoutFile) throws Exception {
		TabHost th = getObject();
		final BALayout panel = new BALayout(ba.context);
		StateListDrawable icon = new StateListDrawable();
		icon.addState(new int[] {android.R.attr.state_selected}, new BitmapDrawable(ba.context.getResources(), selectedBitmap));
		icon.addState(new int[] {}, new BitmapDrawable(ba.context.getResources(), defaultBitmap));
		TabHost.TabSpec spec = th.newTabSpec("t" + th.getTabWidget().getTabCount()).setIndicator(title, icon)
				.setContent(new TabHost.TabContentFactory() {
					public View createTabContent(String tag) {
						return panel;
					}
				});
		th.addTab(spec);
		int w = getWidth() > 0 ? getWidth() : ba.vg.getWidth();
		int h = getHeight() > 0 ? getHeight() : ba.vg.getHeight();
		LayoutBuilder.loadLayout(layoutFile, ba, panel, w, h);
	}

	public int getCurrentTab() {
		return getObject().getCurrentTab();
	}

	public void setCurrentTab(int index) {
		getObject().setCurrentTab(index);
	}

	public int getTabCount() {
		return getObject().getTabWidget().getTabCount();
	}
}
