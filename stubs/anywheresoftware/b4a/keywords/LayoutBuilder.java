// Stand-in for B4A's LayoutBuilder (not Anywhere Software's code): loads res/layout/<name>.xml
// into an activity or panel (the layout root's background becomes the parent's, as the designer's
// activity colour does), binds each view to the activity field _<id>, wires its events with
// the id as event name, then runs the layout's designer script with AutoScale.
package anywheresoftware.b4a.keywords;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.SeekBarWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.TabHostWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
	private static double scaleRate = 0.3;
	private static int layoutWidth, layoutHeight;

	public static void loadLayout(String layoutFile, BA ba, ViewGroup parent, int width, int height) throws Exception {
		String name = layoutFile.toLowerCase(BA.cul);
		if (name.endsWith(".bal"))
			name = name.substring(0, name.length() - 4);
		String pkg = BA.applicationContext.getPackageName();
		// The layout is looked up as an Android layout resource named by the lowercased file name
		// without its .bal ending, so a layout with no matching file under res/layout makes this
		// id 0 and the load throws; B4A itself reads the .bal file from the app's assets instead.
		int id = ba.context.getResources().getIdentifier(name, "layout", pkg);
		if (id == 0)
			throw new RuntimeException("Layout not found: " + layoutFile);
		ViewGroup root = (ViewGroup) LayoutInflater.from(ba.context).inflate(id, parent, false);
		HashMap<String, ViewWrapper<?>> views = new HashMap<String, ViewWrapper<?>>();
		if (root.getBackground() != null)
			parent.setBackground(root.getBackground());
		while (root.getChildCount() > 0) {
			View v = root.getChildAt(0);
			root.removeViewAt(0);
			parent.addView(v);
			bind(ba, v, views);
		}
		layoutWidth = width;
		layoutHeight = height;
		Class<?> script = Class.forName(pkg + ".designerscripts.LS_" + name);
		script.getMethod("LS_general", HashMap.class, int.class, int.class, float.class)
				.invoke(null, views, width, height, Common.Density);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void bind(BA ba, View v, HashMap<String, ViewWrapper<?>> views) throws Exception {
		if (v.getId() != View.NO_ID && v.getId() > 0x7f000000) {
			String name = v.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
			Field f = null;
			try {
				f = ba.activity.getClass().getField("_" + name);
			} catch (NoSuchFieldException e) {
				// a view that the module does not declare
			}
			ViewWrapper w;
			if (f != null && ViewWrapper.class.isAssignableFrom(f.getType()) && !Modifier.isAbstract(f.getType().getModifiers()))
				w = (ViewWrapper) f.getType().getDeclaredConstructor().newInstance();
			else
				w = wrapperFor(v);
			w.setObject(v);
			w.innerInitialize(ba, name, true);
			if (f != null && f.getType().isInstance(w))
				f.set(Modifier.isStatic(f.getModifiers()) ? null : ba.activity, w);
			views.put(name, w);
		}
		if (v instanceof ViewGroup && !(v instanceof AdapterView) && !(v instanceof TabHost)) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				bind(ba, g.getChildAt(i), views);
		}
	}

	private static ViewWrapper<?> wrapperFor(View v) {
		if (v instanceof android.widget.EditText)
			return new EditTextWrapper();
		if (v instanceof android.widget.RadioButton)
			return new CompoundButtonWrapper.RadioButtonWrapper();
		if (v instanceof android.widget.CheckBox)
			return new CompoundButtonWrapper.CheckBoxWrapper();
		if (v instanceof android.widget.Button)
			return new ButtonWrapper();
		if (v instanceof TextView)
			return new LabelWrapper();
		if (v instanceof android.widget.Spinner)
			return new SpinnerWrapper();
		if (v instanceof android.widget.ListView)
			return new ListViewWrapper();
		if (v instanceof android.widget.SeekBar)
			return new SeekBarWrapper();
		if (v instanceof android.widget.ProgressBar)
			return new ProgressBarWrapper();
		if (v instanceof android.widget.ImageView)
			return new ImageViewWrapper();
		if (v instanceof TabHost)
			return new TabHostWrapper();
		if (v instanceof ViewGroup)
			return new PanelWrapper();
		return new ConcreteViewWrapper();
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** B4A's AutoScale: 1 + rate * ((100%x + 100%y) / (320dip + 430dip) - 1). */
	public static double getScale() {
		return 1 + scaleRate * ((layoutWidth + layoutHeight) / (750.0 * Common.Density) - 1);
	}

	/** Scales the position, size and text size of every view. */
	public static void scaleAll(Map<String, ViewWrapper<?>> views) {
		double s = getScale();
		for (ViewWrapper<?> w : views.values()) {
			w.setLeft((int) (w.getLeft() * s));
			w.setTop((int) (w.getTop() * s));
			w.setWidth((int) (w.getWidth() * s));
			w.setHeight((int) (w.getHeight() * s));
			if (w.getObject() instanceof TextView) {
				TextView t = (TextView) w.getObject();
				t.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * s));
			}
		}
	}

	/** The screen diagonal in inches. */
	public static double getScreenSize() {
		DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
		double x = dm.widthPixels / dm.xdpi, y = dm.heightPixels / dm.ydpi;
		return Math.sqrt(x * x + y * y);
	}
}
