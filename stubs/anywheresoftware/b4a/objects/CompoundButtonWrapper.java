// Stand-in for B4A's CompoundButtonWrapper (not Anywhere Software's code): CheckBox and
// RadioButton, raising CheckedChange(checked). Radio buttons of one parent exclude each other.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import anywheresoftware.b4a.BA;

public class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {
	@Override
	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		super.innerInitialize(ba, eventName, keepOldObject);
		final T b = getObject();
		b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				if (checked && button instanceof RadioButton && button.getParent() instanceof ViewGroup) {
					ViewGroup parent = (ViewGroup) button.getParent();
					for (int i = 0; i < parent.getChildCount(); i++) {
						View other = parent.getChildAt(i);
						if (other != button && other instanceof RadioButton)
							((RadioButton) other).setChecked(false);
					}
				}
				ba.raiseEvent(button, eventName + "_checkedchange", checked);
			}
		});
	}

	public boolean getChecked() {
		return getObject().isChecked();
	}

	public void setChecked(boolean checked) {
		getObject().setChecked(checked);
	}

	public static class CheckBoxWrapper extends CompoundButtonWrapper<android.widget.CheckBox> {
		@Override
		public void Initialize(BA ba, String eventName) {
			setObject(new android.widget.CheckBox(ba.context));
			super.Initialize(ba, eventName);
		}
	}

	public static class RadioButtonWrapper extends CompoundButtonWrapper<RadioButton> {
		@Override
		public void Initialize(BA ba, String eventName) {
			setObject(new RadioButton(ba.context));
			super.Initialize(ba, eventName);
		}
	}
}
