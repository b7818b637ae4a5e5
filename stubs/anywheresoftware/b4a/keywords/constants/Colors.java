// Stand-in for B4A's Colors constants (not Anywhere Software's code).
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

public class Colors {
	public static final int Black = Color.BLACK, Blue = Color.BLUE, Cyan = Color.CYAN, DarkGray = Color.DKGRAY,
			Gray = Color.GRAY, Green = Color.GREEN, LightGray = Color.LTGRAY, Magenta = Color.MAGENTA, Red = Color.RED,
			White = Color.WHITE, Yellow = Color.YELLOW;

	public static int RGB(int r, int g, int b) {
		return Color.rgb(r, g, b);
	}
}
