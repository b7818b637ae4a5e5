package flcc.Plongee;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app's screens as a user does, and answers its modal dialogs. */
final class Screens {
	private Screens() {
	}

	/** Runs the main looper until the condition holds (the B4A screens set up after their first layout). */
	static void idleUntil(BooleanSupplier condition) {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++)
			ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
		if (!condition.getAsBoolean())
			throw new AssertionError("the screen did not get ready");
	}

	static void idle() {
		ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/**
	 * Robolectric runs the tests of a class in one class loader, so the modules' statics outlive a
	 * test: they are put back as a new process has them.
	 */
	static void newProcess() {
		for (Class<?> c : new Class<?>[] {main.class, planification.class, carnet.class, gestioncarnet.class, bulhmann.class,
				fconfig.class, configseuil.class, configbulh.class, fabout.class}) {
			set(c, "isFirst", true);
			set(c, "afterFirstLayout", false);
			set(c, "processGlobalsRun", false);
			set(c, "mostCurrent", null);
			set(c, "previousOne", null);
		}
	}

	private static void set(Class<?> c, String field, Object value) {
		try {
			java.lang.reflect.Field f = c.getDeclaredField(field);
			f.setAccessible(true);
			f.set(null, value);
		} catch (NoSuchFieldException e) {
			// not every module has it
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** Starts the app as the launcher does, in a new process. */
	static main startMain() {
		newProcess();
		main m = Robolectric.buildActivity(main.class).setup().get();
		idleUntil(() -> main.mostCurrent != null && main.mostCurrent._lbtitre != null && main.mostCurrent._lbtitre.IsInitialized());
		return m;
	}

	/** Builds the activity that from started last, and waits until its layout is loaded. */
	static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent i = shadowOf(from).getNextStartedActivity();
		if (i == null || !i.getComponent().getClassName().equals(cls.getName()))
			throw new AssertionError("expected " + cls.getSimpleName() + " to start, got " + i);
		T a = Robolectric.buildActivity(cls, i).setup().get();
		idle();
		idleUntil(() -> {
			try {
				return cls.getDeclaredField("afterFirstLayout").getBoolean(null);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		});
		idle();
		return a;
	}

	/** Starts main, clicks one of its panels and builds the screen it starts. */
	static <T extends Activity> T open(String panel, Class<T> cls) {
		main m = startMain();
		view(m, panel).performClick();
		return follow(m, cls);
	}

	/** Answers the next modal dialog: acts on it, then presses the button. */
	static void answer(int button, Consumer<AlertDialog> action) {
		new Handler(Looper.getMainLooper()).post(() -> {
			AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			if (action != null)
				action.accept(d);
			d.getButton(button).performClick();
		});
	}

	static void answer(int button) {
		answer(button, null);
	}

	static final int OK = DialogInterface.BUTTON_POSITIVE, CANCEL = DialogInterface.BUTTON_NEUTRAL,
			NO = DialogInterface.BUTTON_NEGATIVE;

	/** Taps the item of the activity's options menu that has this title (B4A items all have id 0). */
	static void clickMenu(Activity a, String title) {
		android.view.Menu menu = shadowOf(a).getOptionsMenu();
		for (int i = 0; i < menu.size(); i++)
			if (title.contentEquals(menu.getItem(i).getTitle()))
				try {
					menu.getClass().getMethod("performItemAction", android.view.MenuItem.class, int.class).invoke(menu, menu.getItem(i), 0);
					return;
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
		throw new AssertionError("no menu item " + title);
	}

	static View view(Activity a, String id) {
		return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
	}
}
