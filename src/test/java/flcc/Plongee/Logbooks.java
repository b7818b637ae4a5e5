package flcc.Plongee;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import anywheresoftware.b4a.sql.SQL;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/** Dive logs in the dive computer's XML format, imported as the user does in carnet. */
final class Logbooks {
	private Logbooks() {
	}

	/** A dive of 20 min to depth m with its samples, in a Subsurface log. */
	static String dive(int number, String date, String place, String buddy, int depth) {
		StringBuilder s = new StringBuilder();
		// The time is always 10:00:00, so spinner items read "number date 10:00:00".
		s.append("<dive number='").append(number).append("' rating='3' visibility='4' date='").append(date)
				.append("' time='10:00:00' duration='20:00 min'>\n")
				.append("<location gps='45.123456 6.123456'>").append(place).append("</location>\n")
				.append("<divemaster>Paul</divemaster>\n<buddy>").append(buddy).append("</buddy>\n")
				.append("<cylinder size='12.0 l' workpressure='200.0 bar' description='12l' />\n")
				.append("<weightsystem weight='6.0 kg' description='ceinture' />\n")
				.append("<divetemperature air='22.0 C' />\n")
				.append("<divecomputer model='Zoop' deviceid='d1' diveid='").append(number).append("'>\n")
				.append("<depth max='").append(depth).append(".0 m' />\n");
		// Pairs of minutes and metres. depth / 2 is integer division: depth 25 gives 12. Depth 20
		// gives 0, 10, 20, 20, 10, 3, 3, 0.
		int[][] samples = {{0, 0}, {1, depth / 2}, {3, depth}, {10, depth}, {15, depth / 2}, {18, 3}, {19, 3}, {20, 0}};
		for (int[] p : samples)
			s.append("<sample time='").append(p[0]).append(":00 min' depth='").append(p[1]).append(".0 m' />\n");
		return s.append("</divecomputer>\n</dive>\n").toString();
	}

	/** Writes a log holding the dives to external storage and returns its name. */
	static String write(String name, String... dives) throws Exception {
		StringBuilder s = new StringBuilder("<divelog program='subsurface' version='3'>\n<dives>\n");
		for (String d : dives)
			s.append(d);
		s.append("</dives>\n</divelog>\n");
		File f = new File(Environment.getExternalStorageDirectory(), name);
		// Creates the storage directory when it does not exist yet.
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(s.toString().getBytes(StandardCharsets.UTF_8));
		}
		return name;
	}

	/** The first column of the first row that the query gives on the open database. */
	static String one(String query) {
		SQL.CursorWrapper c = new SQL.CursorWrapper();
		// Needs the database that startMain opened, and a query that returns at least one row.
		c.setObject(main._database.ExecQuery(query));
		c.setPosition(0);
		String s = c.getObject().getString(0);
		c.Close();
		return s;
	}

	/** Picks the file in the file dialog that the button opens, and presses Ok. */
	static void choose(carnet c, String button, String file) {
		// Queued before the click, as with any modal dialog. The name must match an item exactly;
		// otherwise Ok is pressed with nothing picked.
		Screens.answer(Screens.OK, d -> {
			android.widget.ListView lv = d.getListView();
			for (int i = 0; i < lv.getAdapter().getCount(); i++)
				if (file.equals(lv.getAdapter().getItem(i)))
					lv.performItemClick(null, i, i);
		});
		Screens.view(c, button).performClick();
	}

	/** From main, opens carnet and imports the log file as a new logbook. */
	static carnet importLog(main m, String file) {
		Screens.view(m, "plordi").performClick();
		carnet c = Screens.follow(m, carnet.class);
		choose(c, "btajouter", file);
		// The new logbook is named after the log file, with .db3 in place of .xml.
		assertEquals(file.replace(".xml", ".db3"), gestioncarnet._carnetfile);
		return c;
	}
}
