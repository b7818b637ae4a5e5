// Stand-in for agraham's Dialogs library (InputDialog, TimeDialog, FileDialog; not agraham's code):
// written from this project's callers. Each Show builds an AlertDialog, blocks while the main
// looper is pumped (Msgbox.showAndWait) until the dialog is dismissed, and returns the
// DialogResponse of the button pressed (POSITIVE -1, NEGATIVE -2, CANCEL -3; CANCEL when the
// dialog is closed without a button). Buttons whose label is empty are not shown.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.Collections;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class InputDialog {
	private String input = "";
	private String hint = "";
	private int hintColor = 0;
	private boolean hintColorSet = false;
	private int inputType = InputType.TYPE_CLASS_TEXT;

	/** The text of the edit: set before Show to preset it, read after Show for what was typed. */
	public String getInput() {
		return input;
	}

	public void setInput(String text) {
		input = text;
	}

	public void setHint(String text) {
		hint = text;
	}

	public void setHintColor(int color) {
		hintColor = color;
		hintColorSet = true;
	}

	/** An android.text.InputType value (1 text, 12290 signed decimal number). */
	public void setInputType(int type) {
		inputType = type;
	}

	/** Shows message over an edit holding Input; returns the DialogResponse of the button pressed. */
	public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
		EditText e = new EditText(ba.context);
		e.setSingleLine(true);
		e.setInputType(inputType);
		e.setHint(hint);
		if (hintColorSet)
			e.setHintTextColor(hintColor);
		e.setText(input);
		e.setSelection(e.getText().length());
		AlertDialog.Builder b = builder(ba.context, title, icon);
		if (message != null && message.length() > 0)
			b.setMessage(message);
		b.setView(e);
		int result = showModal(b, positive, cancel, negative);
		input = e.getText().toString();
		return result;
	}

	static AlertDialog.Builder builder(Context context, String title, Bitmap icon) {
		AlertDialog.Builder b = new AlertDialog.Builder(context).setCancelable(true);
		if (title != null && title.length() > 0)
			b.setTitle(title);
		if (icon != null)
			b.setIcon(new BitmapDrawable(context.getResources(), icon));
		return b;
	}

	/** Adds the buttons with a label, shows the dialog modally and returns the button pressed. */
	static int showModal(AlertDialog.Builder b, String positive, String cancel, String negative) {
		final int[] result = {DialogResponse.CANCEL};
		DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				result[0] = which;
			}
		};
		if (positive != null && positive.length() > 0)
			b.setPositiveButton(positive, l);
		if (cancel != null && cancel.length() > 0)
			b.setNeutralButton(cancel, l);
		if (negative != null && negative.length() > 0)
			b.setNegativeButton(negative, l);
		Msgbox.showAndWait(b.create());
		return result[0];
	}

	/** A dialog with a 24-hour TimePicker preset to Hour:Minute. */
	public static class TimeDialog {
		private int hour = 0;
		private int minute = 0;

		public int getHour() {
			return hour;
		}

		public void setHour(int hour) {
			this.hour = hour;
		}

		public int getMinute() {
			return minute;
		}

		public void setMinute(int minute) {
			this.minute = minute;
		}

		/** Shows the picker; Hour and Minute take the picked time when the positive button is pressed. */
		public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
			TimePicker tp = new TimePicker(ba.context);
			tp.setIs24HourView(true);
			tp.setHour(hour);
			tp.setMinute(minute);
			AlertDialog.Builder b = builder(ba.context, title, icon);
			if (message != null && message.length() > 0)
				b.setMessage(message);
			b.setView(tp);
			int result = showModal(b, positive, cancel, negative);
			if (result == DialogResponse.POSITIVE) {
				hour = tp.getHour();
				minute = tp.getMinute();
			}
			return result;
		}
	}

	/**
	 * A list of the files of FilePath whose names end with FileFilter (case-insensitive; an empty
	 * filter lists them all), sorted by name. Clicking a name makes it ChosenName.
	 */
	public static class FileDialog {
		private String filePath = "";
		private String fileFilter = "";
		private String chosenName = "";

		public String getFilePath() {
			return filePath;
		}

		public void setFilePath(String path) {
			filePath = path;
		}

		public void setFileFilter(String filter) {
			fileFilter = filter == null ? "" : filter;
		}

		/** The name (without folder) of the file picked, "" when none was. */
		public String getChosenName() {
			return chosenName;
		}

		public int Show(String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
			final ArrayList<String> names = new ArrayList<String>();
			java.io.File[] files = new java.io.File(filePath).listFiles();
			String filter = fileFilter.toLowerCase(BA.cul);
			if (files != null)
				for (java.io.File f : files)
					if (f.isFile() && f.getName().toLowerCase(BA.cul).endsWith(filter))
						names.add(f.getName());
			Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
			chosenName = "";
			AlertDialog.Builder b = builder(ba.context, title, icon);
			b.setSingleChoiceItems(names.toArray(new String[0]), -1, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface d, int which) {
					chosenName = names.get(which);
				}
			});
			return showModal(b, positive, cancel, negative);
		}
	}
}
