// Stand-in for B4A's SpinnerWrapper (not Anywhere Software's code): a Spinner of strings that
// raises ItemClick(position, value) when the user picks an item, not when the code selects one.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
	private ArrayAdapter<String> adapter;
	private int lastPosition = -1;
	private int textColor = 0;

	@Override
	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		super.innerInitialize(ba, eventName, keepOldObject);
		getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position == lastPosition)
					return;
				lastPosition = position;
				ba.raiseEvent(getObject(), eventName + "_itemclick", position, adapter().getItem(position));
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private ArrayAdapter<String> adapter() {
		if (adapter == null) {
			adapter = new ArrayAdapter<String>(getObject().getContext(), android.R.layout.simple_spinner_item) {
				@Override
				public View getView(int position, View convertView, android.view.ViewGroup parent) {
					View v = super.getView(position, convertView, parent);
					if (textColor != 0)
						((android.widget.TextView) v).setTextColor(textColor);
					return v;
				}
			};
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			getObject().setAdapter(adapter);
		}
		return adapter;
	}

	public void Add(String item) {
		adapter().add(item);
		if (lastPosition == -1)
			lastPosition = 0;
	}

	public void Clear() {
		adapter().clear();
		lastPosition = -1;
	}

	public int getSize() {
		return adapter().getCount();
	}

	public int IndexOf(String value) {
		return adapter().getPosition(value);
	}

	public void setSelectedIndex(int index) {
		lastPosition = index;
		getObject().setSelection(index);
	}

	public void setTextColor(int color) {
		textColor = color;
		adapter().notifyDataSetChanged();
	}

	public String getSelectedItem() {
		int i = getObject().getSelectedItemPosition();
		return i < 0 || i >= getSize() ? "" : adapter().getItem(i);
	}
}
