/*
 * Drives the dive planner the way a diver types, field by field, and checks what it derives. That
 * covers the table depth and duration, the stops, the DTR, the group letter, the end time and the
 * tank pressure left. It also covers the second dive's residual nitrogen, nitrox, oxygen
 * decompression, altitude, the graph and leaving the screen. Every open starts a new process
 * through Screens, so statics do not carry over. Only values the planner saves itself, such as the
 * tank fields, survive a reopen. The helpers idle the main looper after each action so the
 * planner's change handlers have run before a test asserts.
 */
package flcc.Plongee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.TimePicker;

import anywheresoftware.b4a.keywords.Common;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** The dive planner, reached from main's "Planification" panel and used as a diver types. */
@RunWith(RobolectricTestRunner.class)
public class PlanificationTest {
	/**
	 * Holds the planner under test. Each open replaces it with a new instance.
	 */
	private planification p;

	/**
	 * setText fires the field's change handlers, and the idle lets the work they post finish.
	 */
	private void type(String id, String text) {
		((EditText) Screens.view(p, id)).setText(text);
		Screens.idle();
	}

	private String text(String id) {
		return ((TextView) Screens.view(p, id)).getText().toString();
	}

	private int color(String id) {
		// The cast assumes the field's background is a plain ColorDrawable, as the planner sets
		// for the pressure field.
		return ((ColorDrawable) Screens.view(p, id).getBackground()).getColor();
	}

	private void click(String id) {
		Screens.view(p, id).performClick();
		Screens.idle();
	}

	/** Focuses a start field and picks h:m in the time dialog it opens. */
	private void time(String id, int h, int m) {
		// Focusing a start field opens a time dialog, so the answer is posted before requestFocus.
		// The answer sets the hour and minute on the picker and presses OK.
		Screens.answer(Screens.OK, d -> {
			TimePicker tp = find(d.getWindow().getDecorView(), TimePicker.class);
			tp.setHour(h);
			tp.setMinute(m);
		});
		Screens.view(p, id).requestFocus();
		Screens.idle();
	}

	private void tab(int i) {
		((TabWidget) p.findViewById(android.R.id.tabs)).getChildTabViewAt(i).performClick();
		Screens.idle();
	}

	private void menu(String title) {
		Screens.clickMenu(p, title);
		Screens.idle();
	}

	private static String message() {
		// String.valueOf turns a missing message into the text null rather than throwing.
		return String.valueOf(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage());
	}

	/**
	 * Searches the view tree depth first and returns the first view of the class, or null.
	 */
	private static <T extends View> T find(View v, Class<T> c) {
		if (c.isInstance(v))
			return c.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T t = find(((ViewGroup) v).getChildAt(i), c);
			if (t != null)
				return t;
		}
		return null;
	}

	/** Opens the planner and plans dive 1: depth, duration, start time. */
	private void diveOne(String depth, String duration, int h, int m) {
		p = Screens.open("plani", planification.class);
		type("prof1", depth);
		type("duree1", duration);
		time("debut1", h, m);
	}

	/** 40 m / 20 min from 9.30, then 20 m / 30 min from 12.00. */
	private void twoDives() {
		diveOne("40", "20", 9, 30);
		tab(1);
		type("prof2", "20");
		type("duree2", "30");
		time("debut2", 12, 0);
	}

	@Test
	public void diveOneGivesTabledValuesStopsEndAndPressureAndKeepsTheTank() throws Exception {
		diveOne("40", "20", 9, 30);
		assertEquals("40", text("prof1a"));
		assertEquals("20", text("duree1a"));
		// 40 m for 20 min gives 6 m for 1 min and 3 m for 9 min. The end time is 9.30 plus 20 plus
		// a DTR of 14, which is 10.04.
		assertEquals("Paliers : 6m -> 1mn 3m -> 9mn ", text("palier1"));
		assertEquals("14 mn", text("dtr1"));
		assertEquals("H", text("gps1"));
		assertEquals("9.30", text("debut1"));
		assertEquals("10.04", text("fin1"));
		// A negative pressure left, -5 b with the tank defaults, is shown on a red background.
		assertEquals("-5 b", text("pressiona1"));
		assertEquals(Color.RED, color("pressiona1"));
		type("prof1", "20");
		type("duree1", "37");
		// 37 min is read at the table row of 40. The end time is 9.30 plus 37 plus 2, which is
		// 10.09.
		assertEquals("40", text("duree1a"));
		assertEquals("Paliers : ", text("palier1"));
		assertEquals("2 mn", text("dtr1"));
		assertEquals("H", text("gps1"));
		assertEquals("10.09", text("fin1"));
		type("conso1", "25");
		type("vboloc1", "15");
		type("pression1", "280");
		assertEquals("75 b", text("pressiona1"));
		// With these tank values the pressure left is positive and the background turns green.
		assertEquals(Color.GREEN, color("pressiona1"));
		type("prof1", "10");
		type("duree1", "20");
		assertEquals("Paliers : ", text("palier1"));
		assertEquals("1 mn", text("dtr1"));
		assertEquals("C", text("gps1"));
		// After a reopen in a new process, the three tank fields still hold the values typed, so
		// they are saved outside the statics.
		p = Screens.open("plani", planification.class);
		assertEquals("25", text("conso1"));
		assertEquals("15", text("vboloc1"));
		assertEquals("280", text("pression1"));
	}

	@Test
	public void diveOneRefusesADepthOrDurationOutsideTheTables() {
		diveOne("40", "20", 9, 30);
		Screens.answer(Screens.OK);
		// A duration over 70 brings up an alert and puts back the last good duration, 20.
		type("duree1", "75");
		assertEquals("La durée doit être inférieur à 70mn !!", message());
		assertEquals("20", text("duree1"));
		assertEquals("20", text("duree1a"));
		Screens.answer(Screens.OK);
		// A depth of 65 or more is refused in the same way, and 40 is kept.
		type("prof1", "70");
		assertEquals("La profondeur doit être inférieur à 65m et supérieur à 0m !!", message());
		assertEquals("40", text("prof1"));
		assertEquals("40", text("prof1a"));
	}

	@Test
	public void diveTwoOpensAfterDiveOneAndAddsTheResidualNitrogen() {
		p = Screens.open("plani", planification.class);
		Screens.answer(Screens.OK);
		tab(1);
		// Dive 2 stays closed until dive 1 is filled in, so the planner stays on tab 0.
		assertEquals("Veuillez remplir les données de la 1ère plongée.", message());
		assertEquals(0, planification.mostCurrent._th.getCurrentTab());
		twoDives();
		assertEquals(1, planification.mostCurrent._th.getCurrentTab());
		// The interval runs from dive 1's end, 10.04, to 12.00, which is 1.56. The majoration of
		// 27 plus 30 min is 57, read at the table row of 60. The end is 12.00 plus 30 plus 15,
		// which is 12.45.
		assertEquals("1.56", text("interval2"));
		assertEquals("27", text("majoration2"));
		assertEquals("60", text("duree2a"));
		assertEquals("Paliers : 3m -> 13mn", text("palier2"));
		assertEquals("15 mn", text("dtr2"));
		assertEquals("K", text("gps2"));
		assertEquals("12.45", text("fin2"));
		assertEquals("-118 b", text("pressiona2"));
		// Focus goes to the field first, as when the user types into it. Typing an interval of
		// 2.00 then moves the start to 10.04 plus 2.00, which is 12.04.
		Screens.view(p, "interval2").requestFocus();
		type("interval2", "2.00");
		assertEquals("12.04", text("debut2"));
		assertEquals("22", text("majoration2"));
		assertEquals("Paliers : 3m -> 9mn", text("palier2"));
		assertEquals("J", text("gps2"));
		assertEquals("12.45", text("fin2"));
		type("prof2", "10");
		type("duree2", "22");
		// At 10 m the majoration is 38. 22 plus 38 is 60, exactly a table row.
		assertEquals("38", text("majoration2"));
		assertEquals("60", text("duree2a"));
		assertEquals("Paliers : ", text("palier2"));
		assertEquals("1 mn", text("dtr2"));
		assertEquals("F", text("gps2"));
		type("prof2", "20");
		type("duree2", "30");
		Screens.answer(Screens.OK);
		// An interval under 15 min makes the dives consecutive. Dive 1 becomes 20 plus 30, which
		// is 50 min at 40 m, with new stops. Dive 2's start is cleared, the view returns to tab 0
		// and the title says so.
		type("interval2", "0.10");
		assertTrue(message().startsWith("Le temps entre les 2 plongées est inférieur à 15 mn"));
		assertEquals("50", text("duree1"));
		assertEquals("Paliers : 9m -> 2mn 6m -> 23mn 3m -> 48mn ", text("palier1"));
		assertEquals("", text("debut2"));
		assertEquals(0, planification.mostCurrent._th.getCurrentTab());
		assertEquals("Planification Plongée Plongées Consécutives", p.getTitle().toString());
	}

	@Test
	public void majorationRoundsUpToTheTableRowsUpToTheLast() {
		// Dive 1 is 12 m for 250 min, and dive 2 starts at 13.50. An interval of 0.20 gives a
		// majoration of 39, and 10 plus 39 is 49, read at the table row of 50.
		diveOne("12", "250", 9, 0);
		tab(1);
		type("prof2", "40");
		type("duree2", "10");
		time("debut2", 13, 50);
		assertEquals("0.20", text("interval2"));
		assertEquals("39", text("majoration2"));
		assertEquals("50", text("duree2a"));
		tab(0);
		type("duree1", "200");
		tab(1);
		// After dive 1 is cut to 200 min and dive 2 set to 14.05, the interval is 1.30. The
		// majoration is 23, and 10 plus 23 is 33, read at 35.
		time("debut2", 14, 5);
		assertEquals("1.30", text("interval2"));
		assertEquals("23", text("majoration2"));
		assertEquals("35", text("duree2a"));
	}

	@Test
	public void nitroxClampsTheOxygenAndPlansAtTheEquivalentAirDepth() {
		p = Screens.open("plani", planification.class);
		click("nitrox1");
		// Nitrox changes the depth label, because the tables are then read at an equivalent air
		// depth.
		assertEquals("Profondeur fictive", text("label711"));
		type("prof1", "30");
		type("duree1", "20");
		type("perco21", "32");
		// With the default ppO2 of 1.6, 1.6 / 0.32 gives 5, minus 1 gives 4, times 10 gives 40 m.
		// The table depth is 40 × 0.68 / 0.79 = 34.4, minus 10 gives 24.4, read at 25.
		assertEquals("40", text("profmax1"));
		assertEquals("25", text("prof1a"));
		assertEquals("E", text("gps1"));
		// O2 is clamped to the range 22 to 40 % with a toast. At 40 %, 1.6 / 0.4 gives 4, minus 1
		// gives 3, times 10 gives 30 m. At 22 %, 40 × 0.78 / 0.79 - 10 gives 29.5, read at 30.
		type("perco21", "50");
		assertEquals("L'O2 ne peut pas être supérieur à 40%", ShadowToast.getTextOfLatestToast());
		assertEquals("40", text("perco21"));
		assertEquals("30", text("profmax1"));
		type("perco21", "15");
		assertEquals("L'O2 ne peut pas être inférieur à 22%", ShadowToast.getTextOfLatestToast());
		assertEquals("22", text("perco21"));
		assertEquals("30", text("prof1a"));
		// Done on the maximum depth works backwards. 1.6 / (40 / 10 + 1) is 0.32, so the O2
		// becomes 32 %.
		type("profmax1", "40");
		((EditText) Screens.view(p, "profmax1")).onEditorAction(EditorInfo.IME_ACTION_DONE);
		Screens.idle();
		assertEquals("32", text("perco21"));
		assertEquals("25", text("prof1a"));
		// dive 2: the oxygen typed before the depth
		time("debut1", 8, 0);
		tab(1);
		click("nitrox2");
		type("perco22", "32");
		assertEquals("40", text("profmax2"));
	}

	@Test
	public void oxygenDecoShortensLongStopsAndTheDtrOfBothDives() {
		diveOne("40", "20", 9, 30);
		Screens.answer(Screens.OK);
		click("cboxy");
		// Oxygen at the stops shortens the 3 m stop from 9 to 6 min. The DTR drops from 14 to 11,
		// and the end is 9.30 plus 20 plus 11, which is 10.01.
		assertEquals("La consomation total au(x) palier(s) est de 188L d'oxygène\nUn bouteille Oxygéne pur de 4L sera gonflée à 47b", message());
		assertEquals("Paliers : 6m -> 1mn 3m -> 6mn    ** DECO OXY **", text("palier1"));
		assertEquals("11 mn", text("dtr1"));
		assertEquals("10.01", text("fin1"));
		tab(1);
		type("prof2", "40");
		type("duree2", "25");
		time("debut2", 11, 40);
		assertEquals("Paliers : 6m -> 13mn / 3m -> 40mn", text("palier2"));
		assertEquals("57 mn", text("dtr2"));
		Screens.answer(Screens.OK);
		click("cboxy2");
		assertTrue(message().startsWith("La consomation total au(x) palier(s) est de 932L"));
		assertEquals("Paliers : 6m -> 8mn / 3m -> 26mn   ** DECO OXY **", text("palier2"));
		// For dive 2, oxygen takes the stops from 13 and 40 min down to 8 and 26. The DTR is 40,
		// so the end is 11.40 plus 25 plus 40, which is 12.45.
		assertEquals("40 mn", text("dtr2"));
		assertEquals("12.45", text("fin2"));
	}

	@Test
	public void altitudeScalesTheStopsAndRazResetsEverything() {
		diveOne("40", "20", 9, 30);
		// The first altitude dialog is answered with no text. The title and dive 1's fields stay
		// as they were.
		Screens.answer(Screens.OK);
		menu("Plongée en altitude");
		assertEquals("Planification Plongée", p.getTitle().toString());
		assertEquals("40", text("prof1"));
		Screens.answer(Screens.OK, d -> find(d.getWindow().getDecorView(), EditText.class).setText("1500"));
		menu("Plongée en altitude");
		assertEquals("Planification Plongée Altitude 1500 m", p.getTitle().toString());
		// An altitude of 1500 m clears the dive and adds the altitude to the title.
		assertEquals("", text("prof1"));
		assertEquals("", text("fin1"));
		type("prof1", "34");
		type("duree1", "20");
		// 34 m at altitude is read at the table row of 40. The stops are the 6 m and 3 m depths
		// scaled by 0.85, which gives 5.1 and 2.55.
		assertEquals("40", text("prof1a"));
		assertEquals("Paliers : 5.1m -> 1mn 2.55m -> 9mn ", text("palier1"));
		// RAZ clears the altitude, the fields and the stops and puts the consumption back to 20.
		// The same 34 m is then read at 35.
		menu("RAZ des paramètres");
		assertEquals("Planification Plongée", p.getTitle().toString());
		assertEquals("", text("prof1"));
		assertEquals("", text("palier1"));
		assertEquals("20", text("conso1"));
		type("prof1", "34");
		assertEquals("35", text("prof1a"));
	}

	@Test
	public void graphTabDrawsBothProfiles() {
		twoDives();
		tab(2);
		Bitmap b = planification.mostCurrent._canvas.getBitmap();
		int[] red = new int[2], yellow = new int[2], magenta = new int[2];
		for (int y = 0; y < b.getHeight(); y++)
			for (int x = 0; x < b.getWidth(); x++) {
				// Half 0 is the top of the bitmap and half 1 the bottom. Each half must hold
				// enough red, yellow and magenta pixels for its dive's drawing.
				int c = b.getPixel(x, y), half = y < b.getHeight() / 2 ? 0 : 1;
				red[half] += c == Color.RED ? 1 : 0;
				yellow[half] += c == Color.YELLOW ? 1 : 0;
				magenta[half] += c == Color.MAGENTA ? 1 : 0;
			}
		for (int half = 0; half < 2; half++)
			assertTrue("profile, texts and GPS in half " + half + ": " + red[half] + " " + yellow[half] + " " + magenta[half], red[half] > 500 && yellow[half] > 50 && magenta[half] > 10);
	}

	@Test
	public void backAsksBeforeLeavingAndPauseWritesTheMissingTexts() throws Exception {
		p = Screens.open("plani", planification.class);
		p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// NO on the exit question keeps the planner open. A second back answered with OK finishes
		// it.
		Screens.answer(Screens.NO);
		Screens.idle();
		assertEquals("Sortir de la planification ?", message());
		assertFalse(p.isFinishing());
		p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Screens.answer(Screens.OK);
		Screens.idle();
		assertTrue(p.isFinishing());
		// Pausing the planner writes traduc.miss to the default external directory. The test
		// expects lines in the form text = text, such as Profondeur = Profondeur.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(p);
		String miss = new String(Files.readAllBytes(new File(Common.File.getDirDefaultExternal(), "traduc.miss").toPath()), "UTF-8");
		assertTrue(miss, miss.contains("Profondeur = Profondeur\n") && miss.contains("RAZ des paramètres = RAZ des paramètres\n"));
	}
}
