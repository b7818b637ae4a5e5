// Stand-in for Martin Pearman's TabHostExtras library (not Martin Pearman's code): written from
// this project's callers, over android.widget.TabHost and its TabWidget.
package uk.co.martinpearman.b4a.tabhostextras;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import anywheresoftware.b4a.BA;

public class TabHostExtras {
	/** The TabWidget of the tab host (android.R.id.tabs), found among its children. */
	private static TabWidget tabWidget(TabHost tabHost) {
		View v = tabHost.findViewById(android.R.id.tabs);
		return v instanceof TabWidget ? (TabWidget) v : tabHost.getTabWidget();
	}

	/** The indicator views of the tabs (a tab host that made no indicator view in its TabWidget has none). */
	private static java.util.List<View> tabViews(TabHost tabHost) {
		java.util.ArrayList<View> l = new java.util.ArrayList<View>();
		TabWidget tw = tabWidget(tabHost);
		if (tw != null)
			for (int i = 0; i < tw.getTabCount(); i++)
				if (tw.getChildTabViewAt(i) != null)
					l.add(tw.getChildTabViewAt(i));
		return l;
	}

	/** Sets the height in pixels of every tab indicator. */
	public void setTabHeight(TabHost tabHost, int height) {
		for (View tab : tabViews(tabHost)) {
			ViewGroup.LayoutParams lp = tab.getLayoutParams();
			lp.height = height;
			tab.setLayoutParams(lp);
		}
	}

	public void setTabHostPadding(TabHost tabHost, int left, int top, int right, int bottom) {
		tabHost.setPadding(left, top, right, bottom);
	}

	public void setTabContentViewPadding(TabHost tabHost, int left, int top, int right, int bottom) {
		tabHost.getTabContentView().setPadding(left, top, right, bottom);
	}

	/**
	 * Gives every tab indicator a gradient background from color1 to color2. orientation is a
	 * GradientDrawable.Orientation name ("TOP_BOTTOM", "LEFT_RIGHT", ...). cornerRadii, in pixels:
	 * 1 value for all corners, 2 values for the top corners then the bottom corners, 4 values for
	 * top-left, top-right, bottom-right, bottom-left, or the 8 values of GradientDrawable.setCornerRadii.
	 */
	public void setTabGradientDrawable2(TabHost tabHost, String orientation, int color1, int color2, float[] cornerRadii) {
		GradientDrawable.Orientation o = BA.getEnumFromString(GradientDrawable.Orientation.class, orientation);
		float[] radii = expandRadii(cornerRadii);
		for (View tab : tabViews(tabHost)) {
			GradientDrawable d = new GradientDrawable(o, new int[] {color1, color2});
			if (radii != null)
				d.setCornerRadii(radii);
			tab.setBackground(d);
		}
	}

	private static float[] expandRadii(float[] r) {
		if (r == null || r.length == 0)
			return null;
		float[] corners;
		switch (r.length) {
			case 1:
				corners = new float[] {r[0], r[0], r[0], r[0]};
				break;
			case 2:
				corners = new float[] {r[0], r[0], r[1], r[1]};
				break;
			case 8:
				return r.clone();
			default:
				if (r.length < 4)
					throw new IllegalArgumentException("TabHostExtras: " + r.length + " corner radii.");
				corners = new float[] {r[0], r[1], r[2], r[3]};
		}
		float[] radii = new float[8];
		for (int i = 0; i < 4; i++) {
			radii[2 * i] = corners[i];
			radii[2 * i + 1] = corners[i];
		}
		return radii;
	}

	/** Shows or hides (GONE) the tab indicator at index; nothing happens when that tab has no indicator view. */
	public void setTabVisibility2(TabHost tabHost, boolean visible, int index) {
		TabWidget tw = tabWidget(tabHost);
		View tab = tw == null || index < 0 || index >= tw.getTabCount() ? null : tw.getChildTabViewAt(index);
		if (tab != null)
			tab.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
