// Stand-in for B4A's Gravity constants (not Anywhere Software's code).
package anywheresoftware.b4a.keywords.constants;

public class Gravity {
	public static final int CENTER = android.view.Gravity.CENTER, CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL,
			LEFT = android.view.Gravity.LEFT;
}
