// Stand-in for NJDude's CustomProgressDialog B4A class (not NJDude's code): written from this
// project's callers. A non-modal progress dialog (a plain android.app.Dialog holding an
// indeterminate ProgressBar and a message) that _show opens or updates and _hide closes; the
// caller goes on running while it is shown.
package njdude.customprogressbar;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

public class customprogressdialog {
	private BA ba;
	private Dialog dialog;
	private TextView message;
	private int width;
	private double left;
	private double top;
	private String title = "";
	private int backgroundColor;
	private int progressColor;

	/**
	 * Prepares the dialog over the activity: width in pixels, left and top in pixels (negative:
	 * centred), title ("" for none), background colour, colour of the progress indicator and the
	 * name of the original's animation style ("Domino", "Bounce"; here always a spinning wheel).
	 */
	public String _initialize(BA ba, ActivityWrapper activity, int width, double left, double top, String title,
			int backgroundColor, int progressColor, String animation) throws Exception {
		_hide();
		this.ba = ba;
		this.width = width;
		this.left = left;
		this.top = top;
		this.title = title == null ? "" : title;
		this.backgroundColor = backgroundColor;
		this.progressColor = progressColor;
		dialog = null;
		return "";
	}

	/** Shows the dialog with text in textColor, or changes the text of the dialog already shown. */
	public String _show(String text, int textColor) throws Exception {
		if (dialog == null)
			build();
		message.setText(text);
		message.setTextColor(textColor);
		if (!dialog.isShowing())
			dialog.show();
		return "";
	}

	public String _hide() throws Exception {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		return "";
	}

	private void build() {
		dialog = new Dialog(ba.context);
		dialog.setCancelable(false);
		if (title.length() == 0)
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		else
			dialog.setTitle(title);
		LinearLayout ll = new LinearLayout(ba.context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setGravity(Gravity.CENTER_VERTICAL);
		int pad = Common.DipToCurrent(12);
		ll.setPadding(pad, pad, pad, pad);
		ll.setBackgroundColor(backgroundColor);
		ProgressBar bar = new ProgressBar(ba.context);
		bar.setIndeterminate(true);
		bar.setIndeterminateTintList(ColorStateList.valueOf(progressColor));
		ll.addView(bar, new LinearLayout.LayoutParams(Common.DipToCurrent(40), Common.DipToCurrent(40)));
		message = new TextView(ba.context);
		message.setPadding(pad, 0, 0, 0);
		ll.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		dialog.setContentView(ll);
		Window w = dialog.getWindow();
		if (w != null) {
			w.setBackgroundDrawable(new ColorDrawable(backgroundColor));
			w.setLayout(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			if (left >= 0 || top >= 0) {
				WindowManager.LayoutParams lp = w.getAttributes();
				lp.gravity = (left >= 0 ? Gravity.LEFT : Gravity.CENTER_HORIZONTAL) | (top >= 0 ? Gravity.TOP : Gravity.CENTER_VERTICAL);
				lp.x = left >= 0 ? (int) left : 0;
				lp.y = top >= 0 ? (int) top : 0;
				w.setAttributes(lp);
			}
			// Non-modal: touches outside go to the activity.
			w.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		}
	}
}
