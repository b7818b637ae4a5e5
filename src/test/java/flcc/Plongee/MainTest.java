/*
 * Starts the app as the launcher does and checks the first screen. It shows three panel titles,
 * copies its data files to default external storage and opens the database. The test also checks
 * that the quit image finishes it, and that each panel starts its own screen in a usable state.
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
public class MainTest {
	@Test
	public void startCopiesTheDataAndShowsTheThreePanels() throws Exception {
		main m = Screens.startMain();
		assertEquals("Planification", main.mostCurrent._lbplani.getText());
		assertEquals("Carnet de plongée", main.mostCurrent._lblog.getText());
		assertEquals("Ordinateur", main.mostCurrent._lbordi.getText());
		// The first start must leave TablesPlongee.db3 and config.txt in the default external
		// directory.
		assertTrue(Common.File.Exists(Common.File.getDirDefaultExternal(), "TablesPlongee.db3"));
		assertTrue(Common.File.Exists(Common.File.getDirDefaultExternal(), "config.txt"));
		// No logbook has been imported yet, so _premiercarnet is expected to be set.
		assertTrue("no logbook yet", gestioncarnet._premiercarnet);
		assertTrue(main._database.IsInitialized());
		main.mostCurrent._ivquit.getObject().performClick();
		assertTrue(m.isFinishing());
	}

	@Test
	public void eachPanelStartsItsScreen() {
		main m = Screens.startMain();
		Screens.view(m, "plani").performClick();
		Screens.follow(m, planification.class);
		// The planner opens with three tabs, which the planner tests use as dive 1, dive 2 and
		// graph.
		assertEquals(3, planification.mostCurrent._th.getObject().getTabWidget().getTabCount());
		Screens.view(m, "pllog").performClick();
		Screens.follow(m, gestioncarnet.class);
		assertTrue(gestioncarnet.mostCurrent._spchoix.IsInitialized());
		Screens.view(m, "plordi").performClick();
		Screens.follow(m, carnet.class);
		// With no logbook yet, the merge button in carnet starts disabled.
		assertFalse("no logbook to merge into yet", carnet.mostCurrent._btplusplonge.getObject().isEnabled());
	}
}
