/*
 * Walks the configuration screens by the same path a user takes and checks that each saved setting
 * reaches the screen that uses it: ppO2 and maximum O2 in planification, model and full scale in
 * bulhmann. It also checks that the about screen's label fills its layout. Each screen is built on
 * its own, so closing one does not resume the screen under it. The back and resume helpers call
 * onResume on that screen by hand, which is when it reads the settings again.
 */
package flcc.Plongee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {
	/** The back key: the top screen closes and the one under it resumes. */
	private static void back(Activity top, Activity under) {
		// Back finishes only the top screen, so the screen under it must be resumed here for it to
		// read what the top screen saved.
		top.onBackPressed();
		resume(under);
	}

	private static void resume(Activity a) {
		((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnResume(a);
		Screens.idle();
	}

	private static String text(Activity a, String id) {
		return ((TextView) Screens.view(a, id)).getText().toString();
	}

	private static void enter(Activity a, String id, String text) {
		EditText e = (EditText) Screens.view(a, id);
		e.setText(text);
		// Only the Done action makes the field's editor listener act on the text, so a bare
		// setText would not be enough.
		e.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	@Test
	public void thresholdsFromTheConfigurationMenuAreWhatPlanificationUses() {
		planification p = Screens.open("plani", planification.class);
		Screens.clickMenu(p, "Configuration");
		fconfig f = Screens.follow(p, fconfig.class);
		Screens.view(f, "lseuil").performClick();
		configseuil s = Screens.follow(f, configseuil.class);
		enter(s, "etppo2", "");
		// Once Done is pressed, the empty field is filled with 1.6 instead of being left blank.
		assertEquals("an empty field takes the default", "1.6", text(s, "etppo2"));
		enter(s, "etppo2", "1.4");
		enter(s, "etmaxo2", "32");
		back(s, f);
		Screens.view(f, "btnretour").performClick();
		assertTrue(f.isFinishing());
		// Planification has to be resumed by hand before it shows the new ppO2 of 1.4.
		resume(p);
		assertEquals("1.4", text(p, "lbppo2"));
		Screens.view(p, "nitrox1").performClick();
		((EditText) Screens.view(p, "perco21")).setText("36");
		assertEquals("clamped to the maximum O2", "32", text(p, "perco21"));
		// Worked example: 1.4 / 0.32 = 4.375, minus 1 gives 3.375, times 10 gives 33.75 m, which
		// is shown as 34.
		assertEquals("(1.4 / 0.32 - 1) x 10 m", "34", text(p, "profmax1"));
		Screens.view(p, "lbppo2").performClick();
		// Tapping the ppO2 label opens configseuil directly, and it shows the saved value.
		assertEquals("1.4", text(Screens.follow(p, configseuil.class), "etppo2"));
	}

	@Test
	public void buhlmannSettingsFromBulhmannsMenuAreWhatBulhmannUses() {
		gestioncarnet g = Screens.open("pllog", gestioncarnet.class);
		// On gestioncarnet, ptablette comes before btncourbe here, and no logbook has been
		// imported in this test.
		Screens.view(g, "ptablette").performClick();
		Screens.view(g, "btncourbe").performClick();
		bulhmann b = Screens.follow(g, bulhmann.class);
		assertEquals("Courbe Buhlmann ZH-L16A", b.getTitle().toString());
		Screens.clickMenu(b, "Configuration");
		fconfig f = Screens.follow(b, fconfig.class);
		Screens.view(f, "lproduit").performClick();
		configbulh c = Screens.follow(f, configbulh.class);
		// rbb selects the B model, and cbpleineechelle turns on full scale.
		Screens.view(c, "rbb").performClick();
		Screens.view(c, "cbpleineechelle").performClick();
		back(c, f);
		// Each back resumes the screen under it, so bulhmann rereads the settings and updates its
		// title and the static flag.
		back(f, b);
		assertEquals("Courbe Buhlmann ZH-L16B", b.getTitle().toString());
		assertTrue("full scale", bulhmann._fullscale);
	}

	@Test
	public void aboutFromPlanificationsMenuSaysWhatTheAppDoesOverTheWholeScreen() {
		planification p = Screens.open("plani", planification.class);
		Screens.clickMenu(p, "A propos");
		fabout a = Screens.follow(p, fabout.class);
		TextView l = (TextView) Screens.view(a, "label1");
		assertTrue(l.getText().toString().startsWith("Plongée"));
		// The label must match the layout's size in both directions.
		assertEquals(a.layout.getWidth(), l.getWidth());
		assertEquals(a.layout.getHeight(), l.getHeight());
	}
}
