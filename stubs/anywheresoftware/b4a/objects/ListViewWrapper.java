// Stand-in for B4A's ListViewWrapper (not Anywhere Software's code): a list of single lines
// raising ItemClick(position, value).
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import anywheresoftware.b4a.BA;

public class ListViewWrapper extends ViewWrapper<ListView> {
	private ArrayAdapter<String> adapter;

	@Override
	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		super.innerInitialize(ba, eventName, keepOldObject);
		getObject().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ba.raiseEvent(getObject(), eventName + "_itemclick", position, adapter().getItem(position));
			}
		});
	}

	private ArrayAdapter<String> adapter() {
		if (adapter == null) {
			adapter = new ArrayAdapter<String>(getObject().getContext(), android.R.layout.simple_list_item_1);
			getObject().setAdapter(adapter);
		}
		return adapter;
	}

	public void AddSingleLine(String text) {
		adapter().add(text);
	}

	public void Clear() {
		adapter().clear();
	}

	public int getSize() {
		return adapter().getCount();
	}
}
