/*
 * Checks gestioncarnet, the logbook viewer, on dives that Logbooks writes as XML and imports
 * through carnet into the database. A test reads the loaded dive from two places: the module's
 * static fields (_diveid, _date, _diveprofile) and the view wrappers on its current instance.
 * Every dive gets Paul as divemaster, a 12 l cylinder, 6 kg of weight and the same GPS point. Only
 * the number, date, place, buddy and depth change. Dialogs are answered by posting the answer to
 * the main looper before the click that opens them. The posted answer then finds the dialog
 * already showing.
 */
package flcc.Plongee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GestionCarnetTest {
	/** Imports the dives as carnet does, then opens the viewer from main's "Carnet de plongée" panel. */
	private static gestioncarnet open(String... dives) throws Exception {
		main m = Screens.startMain();
		Logbooks.write("Lac.xml", dives);
		Logbooks.importLog(m, "Lac.xml");
		Screens.view(m, "pllog").performClick();
		return Screens.follow(m, gestioncarnet.class);
	}

	private static gestioncarnet twoDives() throws Exception {
		// The two dives reach 20 m and 30 m, so the depth in _diveprofile shows which dive is
		// loaded.
		return open(Logbooks.dive(1, "2024-06-01", "Lac", "Marie", 20), Logbooks.dive(2, "2024-06-02", "Roc", "Luc", 30));
	}

	private static gestioncarnet g() {
		// The B4A view wrappers live on mostCurrent, which is why the tests read the views through
		// it.
		return gestioncarnet.mostCurrent;
	}

	/**
	 * Scans every pixel for the exact ARGB value 0xFFCCCCCC and returns on the first match. It
	 * returns false only when no pixel has that value.
	 */
	private static boolean drawn(CanvasWrapper c) {
		Bitmap b = c.getBitmap();
		for (int x = 0; x < b.getWidth(); x++)
			for (int y = 0; y < b.getHeight(); y++)
				if (b.getPixel(x, y) == 0xFFCCCCCC)
					return true;
		return false;
	}

	/** Answers the next input dialog with the text typed in its edit. */
	private static void type(int button, String text) {
		// The answer is posted before the click, so it runs while the dialog is up. It types into
		// the first EditText found in the dialog's views and then presses the button.
		Screens.answer(button, d -> ((EditText) find(d.getWindow().getDecorView())).setText(text));
	}

	/**
	 * Searches the view tree depth first and returns the first EditText it meets, or null when the
	 * tree has none.
	 */
	private static View find(View v) {
		if (v instanceof EditText)
			return v;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				View e = find(((android.view.ViewGroup) v).getChildAt(i));
				if (e != null)
					return e;
			}
		return null;
	}

	private static void touch(View v, int action, float x) {
		// Down and event times are both 0, and y is fixed at 100. Only x differs between events,
		// so a swipe is judged on horizontal travel alone.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 100, 0));
	}

	private static void back(gestioncarnet a) {
		// Only a key-down event is sent. The screen is expected to react to it without a matching
		// key-up.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Screens.idle();
	}

	@Test
	public void listLoadsAndDrawsTheDiveSwipeMovesBackHidesThenCloses() throws Exception {
		gestioncarnet a = twoDives();
		// The list holds one entry per dive, as number, date and time. The last dive is selected
		// at first.
		assertEquals(2, g()._spchoix.getSize());
		assertEquals("2 2024-06-02 10:00:00", g()._spchoix.getSelectedItem());
		// Selecting position 0 loads dive 1. Its fields come from the XML: the location place,
		// divemaster Paul, the 12.0 l cylinder, the 6.0 kg weight, and the latitude taken from the
		// gps attribute.
		g()._spchoix.getObject().setSelection(0);
		Screens.idle();
		assertEquals(1, gestioncarnet._diveid);
		assertEquals("2024-06-01", gestioncarnet._date);
		assertEquals("10:00:00", gestioncarnet._time);
		assertEquals("Lac", g()._splieu.getSelectedItem());
		assertEquals("Paul", g()._spchefpalanque.getSelectedItem());
		assertEquals("Marie", g()._spbinome.getSelectedItem());
		assertEquals("12.0 l", g()._spbu.getSelectedItem());
		assertEquals("6.0 kg", g()._splest.getSelectedItem());
		assertEquals("45.123456", g()._etextla.getText());
		// Row 2 of the profile is the third sample, {3 min, full depth}, so it holds 20 m for dive
		// 1.
		assertEquals(20.0, gestioncarnet._diveprofile[2][1], 0);
		assertTrue(drawn(g()._graphcanvas));
		assertTrue(drawn(g()._tabletectrace));
		Screens.view(a, "ptablette").performClick();
		View panel = Screens.view(a, "panel1");
		assertEquals(View.VISIBLE, panel.getVisibility());
		// A move from x 250 to x 50, 200 px to the left, goes to the next dive, 2. The list
		// selection follows to position 1.
		touch(panel, MotionEvent.ACTION_DOWN, 250);
		touch(panel, MotionEvent.ACTION_MOVE, 250);
		touch(panel, MotionEvent.ACTION_MOVE, 50);
		touch(panel, MotionEvent.ACTION_UP, 50);
		assertEquals(2, gestioncarnet._diveid);
		assertEquals(1, g()._spchoix.getObject().getSelectedItemPosition());
		assertEquals("Roc", g()._splieu.getSelectedItem());
		assertEquals(30.0, gestioncarnet._diveprofile[2][1], 0);
		// The same move to the right goes back to dive 1.
		touch(panel, MotionEvent.ACTION_DOWN, 50);
		touch(panel, MotionEvent.ACTION_MOVE, 50);
		touch(panel, MotionEvent.ACTION_MOVE, 250);
		touch(panel, MotionEvent.ACTION_UP, 250);
		assertEquals(1, gestioncarnet._diveid);
		assertEquals("Lac", g()._splieu.getSelectedItem());
		// a tap is no swipe
		touch(panel, MotionEvent.ACTION_DOWN, 100);
		touch(panel, MotionEvent.ACTION_UP, 100);
		assertEquals(1, gestioncarnet._diveid);
		// The first back only hides the panel. The second back finishes the screen.
		back(a);
		assertEquals(View.GONE, panel.getVisibility());
		assertFalse(a.isFinishing());
		back(a);
		assertTrue(a.isFinishing());
	}

	@Test
	public void modifierSavesTheFieldAndSelectsItCancelChangesNothing() throws Exception {
		gestioncarnet a = twoDives();
		// Dive 2 is the one shown, so OK with Annecy writes its location row and selects Annecy in
		// the list.
		type(Screens.OK, "Annecy");
		Screens.view(a, "btlieu").performClick();
		assertEquals("Annecy", Logbooks.one("select location from DiveDetail where idDive = '2'"));
		assertEquals("Annecy", g()._splieu.getSelectedItem());
		// The neutral button cancels. The divemaster stays Paul both in the database and on
		// screen.
		type(Screens.CANCEL, "Pierre");
		Screens.view(a, "btcp").performClick();
		assertEquals("Paul", Logbooks.one("select divemaster from DiveDetail where idDive = '2'"));
		assertEquals("Paul", g()._spchefpalanque.getSelectedItem());
	}

	@Test
	public void aDiveNumberOfThreeDigitsLoadsThatDive() throws Exception {
		// The entries begin with a three-digit number, "100 ...", and that whole number must be
		// read as the dive id.
		open(Logbooks.dive(100, "2024-06-01", "Lac", "Marie", 20), Logbooks.dive(123, "2024-06-02", "Roc", "Luc", 30));
		g()._spchoix.getObject().setSelection(0);
		Screens.idle();
		assertEquals(100, gestioncarnet._diveid);
		assertEquals("Lac", g()._splieu.getSelectedItem());
	}

	@Test
	public void withMoreThanThreeDivesTheOneBeforeLastShowsAndAMissingRowIsInserted() throws Exception {
		// Dive 3 is built without its weightsystem element, so the database has no weight row for
		// it.
		String noWeight = Logbooks.dive(3, "2024-06-03", "Port", "Ana", 12).replace("<weightsystem weight='6.0 kg' description='ceinture' />\n", "");
		gestioncarnet a = open(Logbooks.dive(1, "2024-06-01", "Lac", "Marie", 20), Logbooks.dive(2, "2024-06-02", "Roc", "Luc", 30), noWeight,
				Logbooks.dive(4, "2024-06-04", "Cap", "Eva", 25));
		// With four dives, the one before last is selected at first, not the last.
		assertEquals("3 2024-06-03 10:00:00", g()._spchoix.getSelectedItem());
		assertEquals("Vide", g()._splest.getSelectedItem());
		// Saving a weight for dive 3 must insert the missing row, which a later select on iddive 3
		// then finds.
		type(Screens.OK, "8 kg");
		Screens.view(a, "btlest").performClick();
		assertEquals("8 kg", Logbooks.one("select weight from weightsystem where iddive = '3'"));
		assertEquals("8 kg", g()._splest.getSelectedItem());
	}

	@Test
	public void checkingGpsWhileItIsOffOpensTheLocationSettings() throws Exception {
		gestioncarnet a = twoDives();
		android.location.LocationManager lm = (android.location.LocationManager) a.getSystemService(android.content.Context.LOCATION_SERVICE);
		// With GPS off, the checkbox opens the system location settings instead of waiting for a
		// fix.
		shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
		Screens.view(a, "cbgps").performClick();
		assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
	}

	@Test
	public void coordinatesAreTypedOrComeFromAnAccurateGpsFix() throws Exception {
		gestioncarnet a = twoDives();
		// The typed pair is split at the comma into latitude and longitude. The trim allows for
		// the space after the comma.
		type(Screens.OK, "44.5, 6.25");
		Screens.view(a, "etextla").performClick();
		assertEquals("44.5", g()._etextla.getText());
		assertEquals("6.25", g()._etextlo.getText().trim());
		android.location.LocationManager lm = (android.location.LocationManager) a.getSystemService(android.content.Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
		Screens.view(a, "cbgps").performClick();
		// Turning GPS on clears the latitude until a fix is accepted.
		assertEquals("", g()._etextla.getText());
		android.location.Location l = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
		l.setLatitude(43.25);
		l.setLongitude(5.5);
		// A fix with 30 m accuracy is ignored. The same point with 8 m accuracy fills both fields.
		l.setAccuracy(30);
		shadowOf(lm).simulateLocation(l);
		Screens.idle();
		assertEquals("", g()._etextla.getText());
		l.setAccuracy(8);
		shadowOf(lm).simulateLocation(l);
		Screens.idle();
		assertEquals("43.25", g()._etextla.getText());
		assertEquals("5.5", g()._etextlo.getText());
	}

	@Test
	public void mapOpensAGeoIntentAndCourbeOpensBulhmannWithTheProfile() throws Exception {
		gestioncarnet a = twoDives();
		Screens.view(a, "btmap").performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		// The geo URI carries the dive's stored coordinates as both the map position and the
		// query.
		assertTrue(i.getDataString(), i.getDataString().startsWith("geo:45.123456,6.12345?q=45.123456,6.12345"));
		Screens.view(a, "btncourbe").performClick();
		assertEquals(bulhmann.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The profile handed to bulhmann is dive 2's: row 2 holds 3 min at 30 m.
		assertTrue(gestioncarnet._bulhman);
		assertEquals(30.0, gestioncarnet._diveprofile[2][1], 0);
		assertEquals(3.0, gestioncarnet._diveprofile[2][0], 0);
	}

	@Test
	public void configurationOpensFconfigProItemsSayProOnly() throws Exception {
		gestioncarnet a = twoDives();
		Screens.clickMenu(a, "Configuration");
		assertEquals(fconfig.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		for (String item : new String[] {"Effacer le Profil", "Transfert du profil", "Ouvrir un Carnet", "Courbe de saturation"}) {
			// A fresh answer is posted for each item, because each click opens its own "Version
			// Pro uniquement" alert.
			Screens.answer(Screens.OK);
			Screens.clickMenu(a, item);
			assertEquals(item, "Version Pro uniquement", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		}
	}
}
