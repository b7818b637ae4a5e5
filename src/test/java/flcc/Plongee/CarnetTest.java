/*
 * Tests the carnet screen's logbook import with Robolectric, starting from main. Importing a dive
 * log XML creates a database named after the file, lists it in datafile and makes it the active
 * logbook. Cancelling, or confirming with no file chosen, imports nothing. Merging adds only dives
 * whose ids are new, and tapping a listed logbook makes it the database again. Every check reads
 * the active database through Logbooks.one.
 */
package flcc.Plongee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarnetTest {
	@Test
	public void importMakesANewActiveLogbookWithEveryTable() throws Exception {
		main m = Screens.startMain();
		Logbooks.write("Lac.xml", Logbooks.dive(1, "2024-06-01", "Lac d'Annecy", "Marie", 20), Logbooks.dive(2, "2024-06-02", "Roc", "Luc", 30));
		carnet c = Logbooks.importLog(m, "Lac.xml");
		// The screen closes itself after an import.
		assertTrue(c.isFinishing());
		// datafile holds one logbook file name per line.
		assertEquals("Lac.db3\n", new String(java.nio.file.Files.readAllBytes(new java.io.File(Common.File.getDirDefaultExternal(), "datafile").toPath())));
		assertTrue(gestioncarnet._restore);
		assertEquals("2", Logbooks.one("select count(*) from Dive"));
		// The apostrophe in "Lac d'Annecy" is not stored.
		assertEquals("Lac dAnnecy", Logbooks.one("select location from DiveDetail where idDive = '1'"));
		assertEquals("Luc", Logbooks.one("select buddy from DiveDetail where idDive = '2'"));
		assertEquals("30.0 m", Logbooks.one("select depth from DiveDetail where idDive = '2'"));
		assertEquals("22.0 C", Logbooks.one("select divetemperature from DiveDetail where idDive = '1'"));
		assertEquals("12.0 l", Logbooks.one("select size from cylinder where iddive = '2'"));
		assertEquals("6.0 kg", Logbooks.one("select weight from weightsystem where iddive = '1'"));
		assertEquals("Zoop", Logbooks.one("select model from divecomputer where iddive = '1'"));
		// 8 samples per template dive, two dives.
		assertEquals("16", Logbooks.one("select count(*) from sample"));
		// the second logbook is a copy of the empty tmp.db3
		Logbooks.write("Mer.xml", Logbooks.dive(7, "2024-07-01", "Mer", "Ana", 12));
		// With _premiercarnet false, the import takes the path for a later logbook; the count of 1
		// shows that none of Lac's dives were carried over.
		gestioncarnet._premiercarnet = false;
		Logbooks.importLog(m, "Mer.xml");
		assertEquals("1", Logbooks.one("select count(*) from Dive"));
		assertEquals("7", Logbooks.one("select id from Dive"));
	}

	@Test
	public void cancelOrNoFileChosenImportsNothing() throws Exception {
		main m = Screens.startMain();
		Logbooks.write("Lac.xml", Logbooks.dive(1, "2024-06-01", "Lac", "Marie", 20));
		Screens.view(m, "plordi").performClick();
		carnet c = Screens.follow(m, carnet.class);
		// The first press is answered with Cancel and the second with OK and no file chosen;
		// neither creates datafile or a database, and _carnetfile stays empty.
		Screens.answer(Screens.CANCEL);
		Screens.view(c, "btajouter").performClick();
		Screens.answer(Screens.OK);
		Screens.view(c, "btajouter").performClick();
		assertFalse(Common.File.Exists(Common.File.getDirDefaultExternal(), "datafile"));
		assertFalse(Common.File.Exists(Common.File.getDirDefaultExternal(), "Lac.db3"));
		assertEquals("", gestioncarnet._carnetfile);
	}

	@Test
	public void mergeAddsOnlyTheNewDivesAndSwitchPicksTheLogbook() throws Exception {
		main m = Screens.startMain();
		Logbooks.write("Lac.xml", Logbooks.dive(1, "2024-06-01", "Lac", "Marie", 20));
		Logbooks.importLog(m, "Lac.xml");
		// Dive 1 repeats with a different place and depth; only dive 3 is new.
		Logbooks.write("Plus.xml", Logbooks.dive(1, "2024-06-01", "Autre", "X", 40), Logbooks.dive(3, "2024-06-03", "Roc", "Luc", 30));
		Screens.view(m, "plordi").performClick();
		carnet c = Screens.follow(m, carnet.class);
		assertTrue(c.findViewById(c.getResources().getIdentifier("btplusplonge", "id", c.getPackageName())).isEnabled());
		Logbooks.choose(c, "btplusplonge", "Plus.xml");
		assertEquals("2", Logbooks.one("select count(*) from Dive"));
		// Dive 1 keeps its Lac details and its 8 samples, so the existing dive is not replaced.
		assertEquals("Lac", Logbooks.one("select location from DiveDetail where idDive = '1'"));
		assertEquals("Roc", Logbooks.one("select location from DiveDetail where idDive = '3'"));
		assertEquals("8", Logbooks.one("select count(*) from sample where iddive = '1'"));
		// a log of new dives only: each is added
		Logbooks.write("Neuf.xml", Logbooks.dive(4, "2024-06-04", "Cap", "Eva", 25), Logbooks.dive(5, "2024-06-05", "Port", "Ana", 12));
		Screens.view(m, "plordi").performClick();
		Logbooks.choose(Screens.follow(m, carnet.class), "btplusplonge", "Neuf.xml");
		assertEquals("4", Logbooks.one("select count(*) from Dive"));
		// switching: the tapped logbook becomes the database and the active logbook
		main._database.Initialize(Common.File.getDirDefaultExternal(), "TablesPlongee.db3", false);
		gestioncarnet._restore = false;
		Screens.view(m, "plordi").performClick();
		c = Screens.follow(m, carnet.class);
		android.widget.ListView lv = (android.widget.ListView) Screens.view(c, "lvcarnet");
		assertEquals("Lac", lv.getAdapter().getItem(0));
		// Item 0, shown as "Lac" without its extension, selects Lac.db3; the count of 4 shows that
		// the merged dives are there.
		lv.performItemClick(null, 0, 0);
		assertTrue(c.isFinishing());
		assertEquals("Lac.db3", gestioncarnet._carnetfile);
		assertTrue(gestioncarnet._restore);
		assertEquals("4", Logbooks.one("select count(*) from Dive"));
	}
}
