// Stand-in for B4A's DialogResponse constants (not Anywhere Software's code).
package anywheresoftware.b4a.keywords.constants;

public class DialogResponse {
	public static final int POSITIVE = android.content.DialogInterface.BUTTON_POSITIVE,
			CANCEL = android.content.DialogInterface.BUTTON_NEUTRAL, NEGATIVE = android.content.DialogInterface.BUTTON_NEGATIVE;
}
