// Stand-in for B4A's Colors constants (not Anywhere Software's code).
package anywheresoftware.b4a.keywords.constants;

public class Colors {
	public static final int Black = 0xFF000000, Blue = 0xFF0000FF, Cyan = 0xFF00FFFF, DarkGray = 0xFF444444,
			Gray = 0xFF888888, Green = 0xFF00FF00, LightGray = 0xFFCCCCCC, Magenta = 0xFFFF00FF, Red = 0xFFFF0000,
			White = 0xFFFFFFFF, Yellow = 0xFFFFFF00;

	public static int RGB(int r, int g, int b) {
		return android.graphics.Color.rgb(r, g, b);
	}
}
