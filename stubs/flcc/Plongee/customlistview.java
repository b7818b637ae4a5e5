// Stand-in for Erel's CustomListView B4A class (not Erel's code): written from this project's
// callers. A ScrollView whose inner absolute layout (BALayout) holds the rows, panels stacked one
// under the other in the order they were added.
package flcc.Plongee;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

@SuppressWarnings("deprecation")
public class customlistview {
	private BA ba;
	private String eventName = "";
	private PanelWrapper basePanel;
	private BALayout rowsPanel;
	private final ArrayList<PanelWrapper> panels = new ArrayList<PanelWrapper>();
	private final ArrayList<Object> values = new ArrayList<Object>();
	private final ArrayList<Integer> heights = new ArrayList<Integer>();

	/**
	 * callBack is the module that owns the list, eventName the prefix of its event
	 * <eventname>_itemclick(index, value), raised on the BA when a row is clicked and the sub exists.
	 */
	public String _initialize(BA ba, Object callBack, String eventName) throws Exception {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		ScrollView sv = new ScrollView(ba.context);
		rowsPanel = new BALayout(ba.context);
		sv.addView(rowsPanel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		basePanel = new PanelWrapper();
		basePanel.setObject(sv);
		panels.clear();
		values.clear();
		heights.clear();
		return "";
	}

	/** The view to add to the layout: the ScrollView. */
	public PanelWrapper _getbasepanel() throws Exception {
		return basePanel;
	}

	/** Adds panel as the last row, itemHeight pixels high, as wide as the list. */
	public String _add(PanelWrapper panel, int itemHeight, Object value) throws Exception {
		int top = totalHeight();
		final View row = panel.getObject();
		rowsPanel.addView(row, new AbsoluteLayout.LayoutParams(rowWidth(), itemHeight, 0, top));
		if (ba.subExists(eventName + "_itemclick"))
			row.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int i = indexOfRow(v);
					if (i >= 0)
						ba.raiseEvent(v, eventName + "_itemclick", i, values.get(i));
				}
			});
		panels.add(panel);
		values.add(value);
		heights.add(itemHeight);
		updateHeight();
		return "";
	}

	public int _getsize() throws Exception {
		return panels.size();
	}

	/** The panel of the row at index. */
	public PanelWrapper _getpanel(int index) throws Exception {
		return panels.get(index);
	}

	/** The index of the row that holds view (the row panel itself or any view inside it), -1 when none does. */
	public int _getitemfromview(ConcreteViewWrapper view) throws Exception {
		View v = view.getObject();
		ViewParent parent = v.getParent();
		while (parent != rowsPanel) {
			if (!(parent instanceof View))
				return -1;
			v = (View) parent;
			parent = v.getParent();
		}
		return indexOfRow(v);
	}

	private int indexOfRow(View row) {
		for (int i = 0; i < panels.size(); i++)
			if (panels.get(i).getObject() == row)
				return i;
		return -1;
	}

	/** Removes the row at index; the rows under it move up. */
	public String _removeat(int index) throws Exception {
		rowsPanel.removeView(panels.get(index).getObject());
		panels.remove(index);
		values.remove(index);
		heights.remove(index);
		int top = 0;
		for (int i = 0; i < panels.size(); i++) {
			View row = panels.get(i).getObject();
			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) row.getLayoutParams();
			lp.y = top;
			row.setLayoutParams(lp);
			top += heights.get(i);
		}
		updateHeight();
		return "";
	}

	private int rowWidth() {
		int w = basePanel.getWidth();
		return w > 0 ? w : ViewGroup.LayoutParams.MATCH_PARENT;
	}

	private int totalHeight() {
		int h = 0;
		for (int i : heights)
			h += i;
		return h;
	}

	private void updateHeight() {
		ViewGroup.LayoutParams lp = rowsPanel.getLayoutParams();
		lp.height = totalHeight();
		rowsPanel.setLayoutParams(lp);
	}
}
