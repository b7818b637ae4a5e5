// Stand-in for B4A's TypefaceWrapper (not Anywhere Software's code).
package anywheresoftware.b4a.keywords.constants;

public class TypefaceWrapper {
	public static final android.graphics.Typeface DEFAULT = android.graphics.Typeface.DEFAULT;
}
