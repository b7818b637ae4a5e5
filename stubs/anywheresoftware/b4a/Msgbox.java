// Stand-in for B4A's modal dialog support (not Anywhere Software's code): a dialog blocks its
// caller while the main looper's messages are pumped, until the dialog is dismissed.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class Msgbox {
	public static boolean isDismissing = false;
	private static final ArrayList<Dialog> shown = new ArrayList<Dialog>();

	/** Shows the dialog and returns once it is dismissed. */
	public static void showAndWait(Dialog dialog) {
		final boolean[] done = {false};
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				done[0] = true;
			}
		});
		shown.add(dialog);
		try {
			dialog.show();
			pump(done, false);
		} finally {
			shown.remove(dialog);
		}
	}

	/** Dismisses the dialogs still shown (the activity is paused). */
	public static void dismiss(boolean closeAll) {
		isDismissing = true;
		for (Dialog d : new ArrayList<Dialog>(shown))
			d.dismiss();
	}

	/** Handles the messages that are due now, then returns. */
	public static void pumpPending() {
		pump(new boolean[] {false}, true);
	}

	private static void pump(boolean[] done, boolean onlyPending) {
		try {
			MessageQueue queue = Looper.getMainLooper().getQueue();
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			Method recycle = Message.class.getDeclaredMethod("recycleUnchecked");
			recycle.setAccessible(true);
			while (!done[0]) {
				if (onlyPending && !hasDueMessage(queue))
					return;
				Message msg = (Message) next.invoke(queue);
				if (msg == null)
					return;
				msg.getTarget().dispatchMessage(msg);
				recycle.invoke(msg);
			}
		} catch (java.lang.reflect.InvocationTargetException e) {
			throw BA.rethrow(e);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("nested message loop failed", e);
		}
	}

	private static boolean hasDueMessage(MessageQueue queue) throws ReflectiveOperationException {
		java.lang.reflect.Field f = MessageQueue.class.getDeclaredField("mMessages");
		f.setAccessible(true);
		Message m = (Message) f.get(queue);
		return m != null && m.getWhen() <= SystemClock.uptimeMillis();
	}
}
