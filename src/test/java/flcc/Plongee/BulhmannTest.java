/*
 * Drives the saturation screen through Robolectric, opening it either from the logbook viewer
 * after importing a dive or from the planner's menu. Each test checks up to three outputs: the
 * DataBulmann.csv file the screen writes, the pixels on its graph canvas, and the stops message.
 * answerStops starts a watcher thread that clicks OK on the "Paliers" dialog and keeps its text,
 * and the @After method ends that thread. The tissue tests recompute the Haldane pressures and
 * Bühlmann tolerated pressures from HALF_TIMES and compare them with the CSV, row by row.
 */
package flcc.Plongee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BulhmannTest {
	/**
	 * The 16 compartment half-times in minutes, used for Haldane's 2^(-t/T), for table A's a = 2
	 * T^(-1/3) and for b = 1.005 - T^(-1/2).
	 */
	static final double[] HALF_TIMES = {4, 8, 12.5, 18.5, 27, 38.3, 54.3, 77, 109, 146, 187, 239, 305, 390, 498, 635};
	/**
	 * Written on the JUnit thread and read by the watcher thread, hence volatile.
	 */
	private volatile boolean stopWatching;

	@After
	public void stopWatching() {
		// Ends any watcher a test left running so it cannot click dialogs in the next test.
		stopWatching = true;
	}

	/**
	 * The stops message shows while the screen computes (its DoEvents would run an answer posted
	 * beforehand): a real thread asks the main looper every 10 ms to answer it once it is shown.
	 */
	String[] answerStops() {
		// One-element array so the lambda can store the message and the caller can read it after
		// the click.
		String[] text = {null};
		Handler h = new Handler(Looper.getMainLooper());
		Thread t = new Thread(() -> {
			// At most 6000 polls of 10 ms, about 60 s; the loop stops as soon as a text has been
			// captured.
			for (int i = 0; i < 6000 && text[0] == null && !stopWatching; i++) {
				// The dialog check runs on the main looper because the dialog belongs to the UI
				// thread; the thread itself only posts.
				h.post(() -> {
					Dialog d = ShadowDialog.getLatestDialog();
					if (text[0] == null && d instanceof AlertDialog && d.isShowing()
							&& "Paliers".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
						text[0] = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
						((AlertDialog) d).getButton(Screens.OK).performClick();
					}
				});
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		// Daemon thread, so a watcher that never finds its dialog does not keep the JVM running.
		t.setDaemon(true);
		t.start();
		return text;
	}

	/** DataBulmann.csv: time; depth; P1..P16; max tolerated pressure; ceiling; count. */
	static List<double[]> csv() throws Exception {
		List<double[]> rows = new ArrayList<>();
		// Each line is split on ";" into doubles. Columns: 0 time, 1 depth, 2 to 17 compartments
		// P1 to P16, 18 max tolerated pressure, 19 ceiling.
		for (String l : Files.readAllLines(new File(Common.File.getDirDefaultExternal(), "DataBulmann.csv").toPath())) {
			String[] f = l.split(";");
			double[] r = new double[f.length];
			for (int i = 0; i < f.length; i++)
				r[i] = Double.parseDouble(f[i]);
			rows.add(r);
		}
		return rows;
	}

	static int[] pixels() {
		Bitmap bm = bulhmann.mostCurrent._graphcanvas.getBitmap();
		// ARGB ints stored row by row, so index i is at x = i % width.
		int[] p = new int[bm.getWidth() * bm.getHeight()];
		bm.getPixels(p, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
		return p;
	}

	static int count(int color) {
		int n = 0;
		for (int p : pixels())
			n += p == color ? 1 : 0;
		return n;
	}

	/** A pixel of that pure colour, full or dimmed by the anti-aliasing over black. */
	static boolean like(int p, int color) {
		// m is the brightest channel. For example, like(0xFF808000, Yellow): m = 128; blue 0 <=
		// 0.25 × 128; green and red 128 >= 0.6 × 128; m >= 96, so the result is true.
		int m = Math.max(p & 0xFF, Math.max(p >> 8 & 0xFF, p >> 16 & 0xFF));
		for (int s = 0; s <= 16; s += 8)
			if ((color >> s & 0xFF) == 0xFF ? (p >> s & 0xFF) < 0.6 * m : (p >> s & 0xFF) > 0.25 * m)
				return false;
		// Pixels dimmer than 0x60 count as background.
		return m >= 0x60;
	}

	static int countLike(int color) {
		int n = 0;
		for (int p : pixels())
			n += like(p, color) ? 1 : 0;
		return n;
	}

	static int rightmost(int color) {
		// Returns -1 when no pixel of that colour is found.
		int w = bulhmann.mostCurrent._graphcanvas.getBitmap().getWidth(), x = -1;
		int[] p = pixels();
		for (int i = 0; i < p.length; i++)
			if (like(p[i], color))
				x = Math.max(x, i % w);
		return x;
	}

	static void setTable(String type) throws Exception {
		File f = new File(Common.File.getDirDefaultExternal(), "config.txt");
		List<String> l = Files.readAllLines(f.toPath());
		// Replaces the ninth line of config.txt, which the screen reads as the table letter, as
		// the title check in the B/C test shows.
		l.set(8, type);
		Files.write(f.toPath(), l);
	}

	/** A log dive whose samples are the given {minute, depth} pairs. */
	static String dive(int[][] samples) {
		StringBuilder s = new StringBuilder();
		for (int[] p : samples)
			s.append("<sample time='").append(p[0]).append(":00 min' depth='").append(p[1]).append(".0 m' />\n");
		// Takes the template dive (depth 60), strips its samples and puts the given ones before
		// </divecomputer>.
		return Logbooks.dive(1, "2024-06-01", "Lac", "Marie", 60).replaceAll("<sample [^>]*/>\n", "")
				.replace("</divecomputer>", s + "</divecomputer>");
	}

	/** From main: import the log, open the viewer, pick the dive, press its saturation button. */
	static bulhmann fromViewer(String dive) throws Exception {
		main m = Screens.startMain();
		Logbooks.importLog(m, Logbooks.write("Log.xml", dive));
		Screens.view(m, "pllog").performClick();
		gestioncarnet g = Screens.follow(m, gestioncarnet.class);
		((Spinner) Screens.view(g, "spchoix")).setSelection(0);
		// Lets the spinner's selection event run before the button is pressed.
		Screens.idle();
		Screens.view(g, "btncourbe").performClick();
		return Screens.follow(g, bulhmann.class);
	}

	/** From main: the planner's menu "Courbe de saturation". */
	static bulhmann fromPlanner(main m) {
		Screens.view(m, "plani").performClick();
		planification p = Screens.follow(m, planification.class);
		Screens.clickMenu(p, "Courbe de saturation");
		return Screens.follow(p, bulhmann.class);
	}

	static ViewGroup row(int i) throws Exception {
		// Row panel i: child 0 is the depth, child 1 the time and child 2 the delete control;
		// rowText gives "depth/time".
		return (ViewGroup) bulhmann.mostCurrent._datalist._getpanel(i).getObject();
	}

	static String rowText(int i) throws Exception {
		return ((TextView) row(i).getChildAt(0)).getText() + "/" + ((TextView) row(i).getChildAt(1)).getText();
	}

	static double maxTolerated(List<double[]> rows) {
		// Starts at 0, so negative tolerated pressures never count as the maximum.
		double m = 0;
		for (double[] r : rows)
			m = Math.max(m, r[18]);
		return m;
	}

	static void assertStops(String stops, List<double[]> rows) {
		double max = maxTolerated(rows);
		assertTrue(stops, max > 1);
		// For example, a max of 2.8 bar must start "Plafond max :2.8bar ou \n18m à  temps : ",
		// since (2.8 - 1) × 10 = 18.
		assertTrue(stops, stops.startsWith("Plafond max :" + Common.NumberFormat(max, 1, 2) + "bar ou \n"
				+ Common.NumberFormat((max - 1) * 10, 1, 2) + "m \u00e0  temps : "));
		// After a blank line, one or more "Palier de X min à Y m" lines must follow; the same text
		// must appear on the visible _llbfont label.
		assertTrue(stops, stops.matches("(?s).*\n\n(Palier de [0-9.]+min \u00e0 [0-9]+m\n)+"));
		assertEquals(stops, bulhmann.mostCurrent._llbfont.getText());
		assertTrue(bulhmann.mostCurrent._llbfont.getVisible());
	}

	@Test
	public void viewerDiveIsComputedDrawnAndItsStopsShown() throws Exception {
		String[] stops = answerStops();
		bulhmann b = fromViewer(Logbooks.dive(1, "2024-06-01", "Lac", "Marie", 60));
		List<double[]> rows = csv();
		// one line per profile row: the 8 samples, then 0.1 min steps at the surface
		assertEquals(1000, rows.size());
		assertEquals(10, rows.get(3)[0], 1e-9);
		assertEquals(60, rows.get(3)[1], 0);
		// Row 7 is the last sample, at 20 min, so row 999 comes 992 steps of 0.1 min later: 20 +
		// 99.2 = 119.2 min.
		assertEquals(20 + 992 * 0.1, rows.get(999)[0], 1e-6);
		assertStops(stops[0], rows);
		assertTrue(bulhmann.mostCurrent._panel1.getVisible());
		// The grid is drawn in exact DarkGray; the curves are anti-aliased, so they are counted
		// with countLike.
		assertTrue("grid", count(Colors.DarkGray) > 1000);
		assertTrue("tissue curves", countLike(Colors.Cyan) > 100 && countLike(Colors.Yellow) > 100);
		assertTrue("depth curve", countLike(Colors.Red) > 100);
	}

	@Test
	public void aDeepLongDiveStopsAt18mAtMost() throws Exception {
		String[] stops = answerStops();
		// 60 m held from minute 2 to minute 60, then 138 min at the surface.
		fromViewer(dive(new int[][] {{0, 0}, {2, 60}, {60, 60}, {62, 0}, {200, 0}}));
		List<double[]> rows = csv();
		// A tolerated pressure above 2.8 bar is a ceiling deeper than 18 m, yet the message must
		// still list a stop at 18 m.
		assertTrue(maxTolerated(rows) > 2.8);
		assertStops(stops[0], rows);
		assertTrue(stops[0], stops[0].contains("min \u00e0 18m\n"));
	}

	@Test
	public void handMadeProfileRowsAreAddedRemovedAndComputed() throws Exception {
		bulhmann b = fromPlanner(Screens.startMain());
		assertFalse("no logbook dive", bulhmann.mostCurrent._panel1.getVisible());
		// The planner's default profile: 30 m for 50 min, 5 m for 5 min, then the surface for 180
		// min.
		assertEquals(3, bulhmann.mostCurrent._datalist._getsize());
		assertEquals("30/50", rowText(0));
		assertEquals("5/5", rowText(1));
		assertEquals("0/180", rowText(2));
		Screens.view(b, "btnadd").performClick();
		assertEquals(4, bulhmann.mostCurrent._datalist._getsize());
		assertEquals("0/0", rowText(3));
		EditText time = (EditText) row(3).getChildAt(1);
		time.requestFocus();
		Screens.idle();
		// A selection of length 1 covers the whole one-character "0".
		assertEquals("focus selects the value", 1, time.getSelectionEnd() - time.getSelectionStart());
		// Deleting row 1 moves the rows below it up one place.
		row(1).getChildAt(2).performClick();
		assertEquals(3, bulhmann.mostCurrent._datalist._getsize());
		assertEquals("0/180", rowText(1));
		assertEquals("0/0", rowText(2));
		String[] stops = answerStops();
		Screens.view(b, "btngo").performClick();
		List<double[]> rows = csv();
		// 30 m reached in 5 steps of 0.1 min (6 m each), 50 min there, up in 10 steps (3 m), 180 min
		assertEquals(30, rows.get(4)[1], 0);
		// With the 5/5 row gone, the profile goes from 30 m straight to 0 m.
		assertEquals(0, rows.get(rows.size() - 1)[1], 0);
		assertEquals(0.5 + 50 + 1 + 180, rows.get(rows.size() - 1)[0], 0.15);
		assertStops(stops[0], rows);
		assertTrue(count(Colors.DarkGray) > 1000 && countLike(Colors.Cyan) > 100);
		// in feet, 30 ft is under a third of the pressure: no stop, no message
		Screens.view(b, "cbpied").performClick();
		assertEquals("Profondeur en Pied", bulhmann.mostCurrent._cbpied.getText());
		String[] none = answerStops();
		Screens.view(b, "btngo").performClick();
		rows = csv();
		assertEquals(30, rows.get(4)[1], 0);
		// Row 500 is about 49.6 min into the bottom, where the 4 min compartment is saturated:
		// (30/33 + 1) × 0.79 ≈ 1.508 bar.
		assertEquals((30 / 33.0 + 1) * 0.79, rows.get(500)[2], 1e-3);
		// Below 1 bar there is no ceiling.
		assertTrue(maxTolerated(rows) < 1);
		assertNull(none[0]);
	}

	@Test
	public void seekBarRedrawsTheCurvesWithItsPressureScale() throws Exception {
		bulhmann b = fromPlanner(Screens.startMain());
		String[] stops = answerStops();
		Screens.view(b, "btngo").performClick();
		assertTrue(stops[0] != null);
		double maxP1 = 0;
		for (double[] r : csv())
			maxP1 = Math.max(maxP1, r[2]);
		int w = bulhmann.mostCurrent._graphcanvas.getBitmap().getWidth();
		// the run draws the pressures at 20 % of the width per bar; compartment 1 is the rightmost cyan
		assertEquals(maxP1 * (int) (w * 0.2), rightmost(Colors.Cyan), 3);
		SeekBar sb = (SeekBar) Screens.view(b, "sb");
		assertFalse(bulhmann.mostCurrent._sb.getVisible());
		Screens.view(b, "panel1").performClick();
		assertTrue(bulhmann.mostCurrent._sb.getVisible());
		Screens.idle();
		long t = SystemClock.uptimeMillis();
		float x = sb.getWidth() * 0.1f, y = sb.getHeight() / 2f;
		// A tap at 10 % of the bar's width should set the progress near 10; the test accepts
		// values from 3 to 17.
		sb.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		sb.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		int value = sb.getProgress();
		assertTrue("moved to " + value, value > 2 && value < 18);
		// The new scale is w × value / 100 pixels per bar; the rounding of the tap allows a
		// tolerance of 6 px.
		assertEquals(maxP1 * (int) (w * value / 100.0), rightmost(Colors.Cyan), 6);
		assertTrue("grid redrawn", count(Colors.DarkGray) > 1000);
		// The seek bar hides itself again after a change.
		assertFalse(bulhmann.mostCurrent._sb.getVisible());
	}

	@Test
	public void titleShowsTheTableBackClosesAndMenuOpensConfig() throws Exception {
		String[] stops = answerStops();
		bulhmann b = fromViewer(Logbooks.dive(1, "2024-06-01", "Lac", "Marie", 20));
		// The default config.txt gives table A.
		assertEquals("Courbe Buhlmann ZH-L16A", b.getTitle().toString());
		// The flag is true while the screen is open and false after Back closes it.
		assertTrue(gestioncarnet._bulhman);
		assertNull("20 m for 20 min: no stop", stops[0]);
		Screens.clickMenu(b, "Configuration");
		Screens.follow(b, fconfig.class);
		b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Screens.idle();
		assertTrue(b.isFinishing());
		assertFalse(gestioncarnet._bulhman);
	}

	/** Haldane for a square profile: P = Pi + (P0 - Pi) 2^(-t/T); Bühlmann: tolerated = (P - a) b. */
	@Test
	public void tissuesFollowHaldaneAndTheToleratedPressureBuhlmannsCoefficients() throws Exception {
		answerStops();
		fromViewer(dive(new int[][] {{0, 0}, {1, 30}, {31, 30}, {32, 15}, {33, 6}, {34, 0}}));
		List<double[]> rows = csv();
		double[] bottom = rows.get(2);
		assertEquals(31, bottom[0], 1e-9);
		// The inspired nitrogen pressure at 30 m is 4 × 0.79 = 3.16 bar. Row 2 is at 31 min, and
		// the formula treats 30 m as held from time 0; for T = 4 that gives 3.16 - 2.37 ×
		// 2^(-7.75) ≈ 3.149.
		double pi = 4 * 0.79;
		for (int c = 0; c < 16; c++)
			assertEquals("compartment " + (c + 1), pi + (0.79 - pi) * Math.pow(2, -31 / HALF_TIMES[c]), bottom[2 + c], 1e-9);
		// table A: a = 2 t^(-1/3) to 4 decimals
		double[] a = new double[16];
		for (int c = 0; c < 16; c++)
			a[c] = Math.round(2e4 * Math.pow(HALF_TIMES[c], -1 / 3.0)) / 1e4;
		assertTolerated(rows, a);
	}

	/**
	 * Each row's max tolerated pressure is the largest (P - a) b, b = 1.005 - t^(-1/2) to 4
	 * decimals, and its ceiling in metres (tolerated - 1) x 10, as the stops message converts it.
	 */
	static void assertTolerated(List<double[]> rows, double[] a) {
		for (double[] r : rows) {
			double tol = 0;
			for (int c = 0; c < 16; c++)
				tol = Math.max(tol, (r[2 + c] - a[c]) * Math.round(1e4 * (1.005 - Math.pow(HALF_TIMES[c], -0.5))) / 1e4);
			assertEquals("at " + r[0], tol, r[18], 1e-9);
			// The ceiling is clipped at 0 when the tolerated pressure is below 1 bar.
			assertEquals("ceiling at " + r[0], Math.max(0, (tol - 1) * 10), r[19], 1e-9);
		}
	}

	@Test
	public void tableBOrCOfTheConfigPicksItsCoefficients() throws Exception {
		// The a values of tables B and C; they differ only for compartments 5 to 15.
		double[][] a = {{1.2599, 1.0, 0.8618, 0.7562, 0.6667, 0.56, 0.4947, 0.45, 0.4187, 0.3798, 0.3497, 0.3223, 0.285, 0.2737, 0.2523, 0.2327},
				{1.2599, 1.0, 0.8618, 0.7562, 0.62, 0.5043, 0.441, 0.4, 0.375, 0.35, 0.3295, 0.3065, 0.2835, 0.261, 0.248, 0.2327}};
		double[] last = new double[2];
		Screens.startMain();
		Screens.view(main.mostCurrent, "plani").performClick();
		planification p = Screens.follow(main.mostCurrent, planification.class);
		for (int k = 0; k < 2; k++) {
			// The table is set in config.txt before each opening; the title check shows that the
			// screen reads it when it opens.
			setTable(k == 0 ? "B" : "C");
			Screens.clickMenu(p, "Courbe de saturation");
			bulhmann b = Screens.follow(p, bulhmann.class);
			assertEquals("Courbe Buhlmann ZH-L16" + (k == 0 ? "B" : "C"), b.getTitle().toString());
			answerStops();
			Screens.view(b, "btngo").performClick();
			assertTolerated(csv(), a[k]);
			// Tolerated pressure in the last row, after the 180 min at the surface.
			last[k] = csv().get(csv().size() - 1)[18];
			b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			Screens.idle();
		}
		// after 3 h at the surface the slow compartments lead: C tolerates less there
		assertTrue("C is the more conservative", last[1] > last[0] + 0.001);
	}
}

