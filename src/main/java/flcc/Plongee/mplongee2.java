/*
 * Stores the current dive's log fields in the SQLite tables DiveDetail, cylinder and weightsystem,
 * fills spinners from those tables and selects an item, deletes a dive with its related rows,
 * keeps a ten-line config.txt in the default external folder, and computes the tank pressure left
 * after a planned dive for two plans. Every SQL statement targets the dive whose id is
 * gestioncarnet._diveid, and the database and planner inputs are reached through the fields of the
 * shared mostCurrent instance. A field edit goes through _savefield, which updates an existing row
 * or falls back to _insertdata. The pressure methods return a colour and leave the rounded text in
 * resultTextA or resultTextB for callers to read afterwards.
 */
package flcc.Plongee;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;

public class mplongee2 {
	/**
	 * The single instance through which every static method reaches the database (_main._database)
	 * and the planner inputs (_planification); its fields start null below, so they must be set
	 * before any method here runs.
	 */
	private static mplongee2 mostCurrent = new mplongee2();
	/**
	 * Always throws, so no object can be obtained from this module.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
	/**
	 * Builds one INSERT for the current dive and runs it, choosing the table and column from the
	 * label's tag alone; values are given by position, so their count (eleven for DiveDetail, five
	 * for cylinder, four for weightsystem) must match each table's column layout.
	 */
	public static String _insertdata(BA ba,String nomtable,String valeur,LabelWrapper editText) throws Exception{
		String sql ="";
		if (valeur != null) {
			// Doubling each apostrophe keeps it inside the quoted SQL literal, so l'île is written
			// as l''île and stored as l'île.
			valeur = valeur.replace("'", "''");// échappe les apostrophes de la valeur saisie
		}
		// location fills the first DiveDetail column, divemaster the third, buddy the fourth; size
		// fills the first cylinder column and weight the second weightsystem column.
		switch (BA.switchObjectToInt(editText.getTag(),"location","divemaster","buddy","size","weight")) {// choix de la table à  utiliser
		case 0: {	
			// The dive id is the fifth value here and in cylinder rows, and the fourth in
			// weightsystem rows; every other column starts null until _savefield updates it.
			sql = "insert into " +"DiveDetail"+ " values('" + valeur + "',null, null, null, '"+BA.NumberToString(gestioncarnet._diveid)+"', null, null, null, null, null, null)";
			break;
		}
		case 1: {
			sql = "insert into "+"DiveDetail"+ " values(null, null, '" + valeur + "',null, '"+BA.NumberToString(gestioncarnet._diveid)+"', null, null, null, null, null, null)";
			break;
		}
		case 2: {
			sql = "insert into "+"DiveDetail"+ " values(null, null, null, '" + valeur + "','"+BA.NumberToString(gestioncarnet._diveid)+"', null, null, null, null, null, null)";
			break;
		}
		case 3: {
			sql = "insert into "+"cylinder"+ " values('" + valeur + "',null, null, null, '"+BA.NumberToString(gestioncarnet._diveid)+"')";
			break;
		}
		case 4: {
			// Only the weight column and the dive id are set; the other two columns stay null.
			sql = "insert into "+"weightsystem"+ " values(null, '" + valeur + "',null, '"+BA.NumberToString(gestioncarnet._diveid)+"')";
			break;
		}
		}
		mostCurrent._main._database.ExecNonQuery(sql);
		return "";
	}

	/**
	 * Selects valeur in the spinner when the current dive has a row in nomTable, otherwise selects
	 * "Vide", which _fillspinnerfromtable always appends last.
	 */
	public static String _selecttableindex(BA ba, String valeur, String nomTable, anywheresoftware.b4a.objects.SpinnerWrapper spinner) throws Exception {
		anywheresoftware.b4a.sql.SQL.CursorWrapper cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper(); 
		boolean x;
		if(nomTable.equals("DiveDetail")){//problèm e de champs iddive et idDive
		String select1 = "Select * FROM " + nomTable +" where idDive ='"+ BA.NumberToString(gestioncarnet._diveid)+"'";
		// Only the row count is used: any row for the current dive means valeur is selected, none
		// means "Vide".
		cursor.setObject((android.database.Cursor)(mostCurrent._main._database.ExecQuery(select1)));
		x = cursor.getRowCount()>0 ;
		
		
		}else{
			String select3 = "Select * FROM " + nomTable +" where iddive ='"+ BA.NumberToString(gestioncarnet._diveid)+"'";
			cursor.setObject((android.database.Cursor)(mostCurrent._main._database.ExecQuery(select3)));
			x = cursor.getRowCount()>0 ;
		}
		// IndexOf matches by text, so valeur must equal an item exactly as _fillspinnerfromtable
		// added it.
		if(x)spinner.setSelectedIndex(spinner.IndexOf(valeur));
		else spinner.setSelectedIndex(spinner.IndexOf("Vide"));
		cursor.Close();
		return "";
	}

	/**
	 * Deletes the current dive and its cylinders, weights, details and samples, but only when
	 * _carnetfile has at least 3 characters; otherwise nothing is deleted.
	 */
	public static String _deletedive(BA ba, boolean icadelete) throws Exception {
		String sql;
		if (Common.Not(gestioncarnet._carnetfile.length() < 3)) {
			// Each delete is its own statement keyed on the current dive id, so an exception stops
			// the sequence with the earlier deletes already applied; the Dive row goes first, then
			// its cylinders, weights, details and samples.
			sql = "Delete FROM Dive where id ='"+ BA.NumberToString(gestioncarnet._diveid)+"'";// demande à  effacer la plongé dans la base plongés 
			mostCurrent._main._database.ExecNonQuery(sql);
			sql = "delete FROM cylinder where iddive ='"+ BA.NumberToString(gestioncarnet._diveid)+"'";//efface les bouteilles de la plongé
			mostCurrent._main._database.ExecNonQuery(sql);
			sql = "delete FROM weightsystem where iddive ='"+ BA.NumberToString(gestioncarnet._diveid)+"'"; // effacement des poids
			mostCurrent._main._database.ExecNonQuery(sql);
			sql = "delete FROM DiveDetail where idDive ='"+ BA.NumberToString(gestioncarnet._diveid)+"'";//effacement des détail de la plongé compléting diver et bulddy
			mostCurrent._main._database.ExecNonQuery(sql);
			sql = "delete FROM sample where iddive ='"+ BA.NumberToString(gestioncarnet._diveid)+"'";//effacement des échantillons de la plongée
			mostCurrent._main._database.ExecNonQuery(sql);
		} 
		return "";
	}

	/**
	 * Rewrites config.txt as exactly ten lines, putting mot at zero-based line ligne and copying
	 * the others from the current file. Example: a file holding A, B, C with ligne 1 becomes A,
	 * mot, then eight lines "rien". A ligne outside 0 to 9 replaces nothing, so the file is only
	 * rewritten. Errors in either the read or the write phase are logged and recorded as the last
	 * exception instead of being thrown.
	 */
	public static String _writeconfigline(BA ba, int ligne, String mot) throws Exception {
		int jj;
		String lu;
		String[] lignesConfig = null;
		try {
			anywheresoftware.b4a.objects.streams.File.TextReaderWrapper in = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
			int j;
			// If opening the file fails just below, these entries stay empty strings because the
			// "rien" loop has not run yet, so the write phase then writes empty lines everywhere
			// except mot.
			lignesConfig = new String[10];
			java.util.Arrays.fill(lignesConfig,"");
			// OpenInput throws when config.txt does not exist; the catch below logs it and the
			// write phase still runs.
			in.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"config.txt").getObject()));
			// Lines the file lacks stay "rien", the same marker _readconfiglines uses for a
			// missing line.
			for (j = 0;j <= 9 ;j = j+ 1 ){
				lignesConfig[j] = "rien";
				}
			lu="";
			j = 0;
			// Reads to end of file; an eleventh line indexes past the array, and the catch then
			// logs it with the first ten lines already stored.
			while (lu!= null) {
				lu = in.ReadLine();
				if (lu!= null) {
					lignesConfig[j] = lu;
					j = j+1;
				}
			}
			in.Close();
		}
		catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			anywheresoftware.b4a.keywords.Common.Log("Erreur Lu dans EcritFichierConfig");
		}
		try {
			anywheresoftware.b4a.objects.streams.File.TextWriterWrapper out = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
			// jj turns the zero-based ligne into the one-based position compared below, so ligne 0
			// replaces the first line.
			jj = ligne+1;
			// Deleting first and then opening in append mode makes the new file start empty, so it
			// ends up holding only the ten lines written below.
			anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"config.txt");
			out.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"config.txt",true).getObject()));
			// Each of the ten blocks writes either mot or the stored line for that position,
			// keeping the original order.
			if (jj==1) {
				out.WriteLine(mot);
			}
			else {
				out.WriteLine(lignesConfig[0]);
			}
			if (jj==2) {
				out.WriteLine(mot);
			}
			else {
				out.WriteLine(lignesConfig[1]);
			}
			if (jj==3) {
				out.WriteLine(mot);
			}
			else {
				out.WriteLine(lignesConfig[2]);
			}
			if (jj==4) {
				out.WriteLine(mot);
			}
			else {
				out.WriteLine(lignesConfig[3]);
			}
			if (jj==5) {
				out.WriteLine(mot);
			}
			else {
				out.WriteLine(lignesConfig[4]);
			}
			if (jj==6) {
				out.WriteLine(mot);
			}
			else {
				out.WriteLine(lignesConfig[5]);
			}
			if (jj==7) {
				out.WriteLine(mot);
			}
			else {
				out.WriteLine(lignesConfig[6]);
			}
			if (jj==8) {
				out.WriteLine(mot);
			}
			else {
				out.WriteLine(lignesConfig[7]);
			}
			if (jj==9) {
				out.WriteLine(mot);
			}
			else {
				out.WriteLine(lignesConfig[8]);
			}
			if (jj==10) {
				out.WriteLine(mot);
			}
			else {
				out.WriteLine(lignesConfig[9]);
			}
			// Closing flushes the ten lines to config.txt.
			out.Close();
		}
		catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			anywheresoftware.b4a.keywords.Common.Log("Erreur EcritFichierConfig");
		}
		return "";
	}

	/**
	 * Saves valeur in the column named by the label's tag for the current dive: if the table
	 * already has a row for the dive it updates that column, otherwise it inserts through
	 * _insertdata. The tag is used directly as the column name, so it must be one of the five tags
	 * _insertdata handles; on the insert path _insertdata picks the table from the tag, so table
	 * and tag must refer to the same table.
	 */
	public static String _savefield(BA ba, String table, String valeur, LabelWrapper edittext) throws Exception {
		String sql,champ;
		anywheresoftware.b4a.sql.SQL.CursorWrapper cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
		boolean flag;//true table DiveDetail, false autres tables
		if (table.equals("DiveDetail")) {
			flag= true;
			sql = "select * from " + table + " WHERE idDive = '"+BA.NumberToString(gestioncarnet._diveid)+"'";
			cursor.setObject((android.database.Cursor)(mostCurrent._main._database.ExecQuery(sql)));
		} else {
			flag=false;
			sql = "select * from " + table + " WHERE iddive = '"+BA.NumberToString(gestioncarnet._diveid)+"'";
			cursor.setObject((android.database.Cursor)(mostCurrent._main._database.ExecQuery(sql)));
		}
		if(cursor.getRowCount()>0){//si il y à  déj à  une ligne initialisé
			champ = BA.ObjectToString(edittext.getTag());
			// On the update path apostrophes are removed, not doubled, so l'île is stored as lîle;
			// on the insert path _insertdata doubles them instead.
			valeur = valeur.replace("'", "");
			if(flag==false){
				// The UPDATE has no other condition, so every row of the current dive in this
				// table, for example each of its cylinder rows, receives the value.
				sql = "UPDATE "+table+" SET " +champ+" = '" +valeur+ "' WHERE iddive = '"+BA.NumberToString(gestioncarnet._diveid)+"'";
			}else sql = "UPDATE "+table+" SET " +champ+" = '" +valeur+ "' WHERE idDive = '"+BA.NumberToString(gestioncarnet._diveid)+"'";
			mostCurrent._main._database.ExecNonQuery(sql);
		}else{
			// No row yet for this dive, so a new one is created holding only this field and the
			// dive id.
			_insertdata(ba,table,valeur,edittext);
		} 	
		// The cursor is closed on both paths, after the write has run.
		cursor.Close();
		return "";
	}

	/**
	 * Computes the pressure left in the plan 1 tank after the dive, with valeur taking the place
	 * of the plan field picked by index: 1 tank volume, 2 consumption, 3 start pressure, 4
	 * duration, 5 depth, while 6 gives 0. The other inputs are read from _planification as text,
	 * so an empty or non-numeric field throws NumberFormatException to the caller. It returns red
	 * below 0 bar, magenta from 0 up to 51 and green from 51, and stores the rounded value in
	 * resultTextA. An index outside 1 to 6 leaves c at 0.
	 */
	public static int computeDecoValueA(BA ba, String valeur, int index) throws Exception {
		int index1;
		double c;
		double d =0,depth=0;
		int mem;
		index1=index;
		mem=0;
		c = 0;
		// Adding 1 and then truncating d-1 drops the decimals of the entered depth: "18.7" gives d
		// = 19.7 and depth 18.
		d = Double.parseDouble(mostCurrent._planification._depth1text)+1; 
		depth= (((int)(d-1)));// les décimale sont abandonnées
		switch (index1) {
		case 1: {
			// Gas used = (depth+10)/10 * consumption * duration, plus each of the five stop
			// minutes times consumption times 1.3, 1.6, 1.9, 2.2 and 2.5, plus a last term for the
			// DTR minutes not spent at stops, which is halved.
			d= (((double)(depth+10)/10*Double.parseDouble(mostCurrent._planification._consumption1text))*Double.parseDouble(mostCurrent._planification._duration1text)+
					(mostCurrent._planification._minutestop[(int) (0)]*Double.parseDouble(mostCurrent._planification._consumption1text)*1.3+mostCurrent._planification._minutestop[(int) (1)]*Double.parseDouble(mostCurrent._planification._consumption1text)*1.6+
					mostCurrent._planification._minutestop[(int) (2)]*Double.parseDouble(mostCurrent._planification._consumption1text)*1.9+mostCurrent._planification._minutestop[(int) (3)]*Double.parseDouble(mostCurrent._planification._consumption1text)*2.2+
					mostCurrent._planification._minutestop[(int) (4)]*Double.parseDouble(mostCurrent._planification._consumption1text)*2.5+(depth+10)/10*Double.parseDouble(mostCurrent._planification._consumption1text)*
					(mostCurrent._planification._dtrminutes1-(mostCurrent._planification._minutestop[(int) (0)]+mostCurrent._planification._minutestop[(int) (1)]+mostCurrent._planification._minutestop[(int) (2)]+mostCurrent._planification._minutestop[(int) (3)]+
					mostCurrent._planification._minutestop[(int) (4)]))/2));
			// Remaining pressure = (start pressure * tank volume - gas used) / tank volume.
			// Example: depth 20, consumption 20, duration 30, no stops, DTR 0 gives 3*20*30 =
			// 1800; with 200 bar and 12 l, (2400-1800)/12 = 50, shown as "50 b".
			c= (Double.parseDouble(mostCurrent._planification._pressure1text)*Double.parseDouble(valeur)-(d))/Double.parseDouble(valeur);//c = la pression de fin de remonte
			break;
		}
		// Case 2: valeur is the consumption and replaces _consumption1text in every term,
		// including the halved last term.
		case 2: {
			d = (((double)(depth+10)/10*Double.parseDouble(valeur))*Double.parseDouble(mostCurrent._planification._duration1text)+
					(mostCurrent._planification._minutestop[(int) (0)]*Double.parseDouble(valeur)*1.3+mostCurrent._planification._minutestop[(int) (1)]*Double.parseDouble(valeur)*1.6+
					mostCurrent._planification._minutestop[(int) (2)]*Double.parseDouble(valeur)*1.9+mostCurrent._planification._minutestop[(int) (3)]*Double.parseDouble(valeur)*2.2+
					mostCurrent._planification._minutestop[(int) (4)]*Double.parseDouble(valeur)*2.5+Double.parseDouble(valeur)*((depth+10)/10)*
					(mostCurrent._planification._dtrminutes1-(mostCurrent._planification._minutestop[(int) (0)]+mostCurrent._planification._minutestop[(int) (1)]+mostCurrent._planification._minutestop[(int) (2)]+mostCurrent._planification._minutestop[(int) (3)]+
					mostCurrent._planification._minutestop[(int) (4)]))/2));
			c= (Double.parseDouble(mostCurrent._planification._pressure1text)*Double.parseDouble(mostCurrent._planification._bottlevolume1text)-(d))/Double.parseDouble(mostCurrent._planification._bottlevolume1text);
			break;
		}
		// Case 3: valeur is the start pressure; the gas used is computed exactly as in case 1.
		case 3: {
			d= (((double)(depth+10)/10*Double.parseDouble(mostCurrent._planification._consumption1text))*Double.parseDouble(mostCurrent._planification._duration1text)+
					(mostCurrent._planification._minutestop[(int) (0)]*Double.parseDouble(mostCurrent._planification._consumption1text)*1.3+mostCurrent._planification._minutestop[(int) (1)]*Double.parseDouble(mostCurrent._planification._consumption1text)*1.6+
					mostCurrent._planification._minutestop[(int) (2)]*Double.parseDouble(mostCurrent._planification._consumption1text)*1.9+mostCurrent._planification._minutestop[(int) (3)]*Double.parseDouble(mostCurrent._planification._consumption1text)*2.2+
					mostCurrent._planification._minutestop[(int) (4)]*Double.parseDouble(mostCurrent._planification._consumption1text)*2.5+(depth+10)/10*Double.parseDouble(mostCurrent._planification._consumption1text)*
					(mostCurrent._planification._dtrminutes1-(mostCurrent._planification._minutestop[(int) (0)]+mostCurrent._planification._minutestop[(int) (1)]+mostCurrent._planification._minutestop[(int) (2)]+mostCurrent._planification._minutestop[(int) (3)]+
					mostCurrent._planification._minutestop[(int) (4)]))/2));
			c= (Double.parseDouble(valeur)*Double.parseDouble(mostCurrent._planification._bottlevolume1text)-(d))/Double.parseDouble(mostCurrent._planification._bottlevolume1text);
			break;
		}	 
		// Case 4: valeur is the bottom duration; this case lacks case 1's outer parentheses, but
		// the sum and the halving of the last term are the same.
		case 4: {
			d= ((double)(depth+10)/10*Double.parseDouble(mostCurrent._planification._consumption1text))*Double.parseDouble(valeur)+
					(mostCurrent._planification._minutestop[(int) (0)]*Double.parseDouble(mostCurrent._planification._consumption1text)*1.3+mostCurrent._planification._minutestop[(int) (1)]*Double.parseDouble(mostCurrent._planification._consumption1text)*1.6+
					mostCurrent._planification._minutestop[(int) (2)]*Double.parseDouble(mostCurrent._planification._consumption1text)*1.9+mostCurrent._planification._minutestop[(int) (3)]*Double.parseDouble(mostCurrent._planification._consumption1text)*2.2+
					mostCurrent._planification._minutestop[(int) (4)]*Double.parseDouble(mostCurrent._planification._consumption1text)*2.5+(depth+10)/10*Double.parseDouble(mostCurrent._planification._consumption1text)*
					(mostCurrent._planification._dtrminutes1-(mostCurrent._planification._minutestop[(int) (0)]+mostCurrent._planification._minutestop[(int) (1)]+mostCurrent._planification._minutestop[(int) (2)]+mostCurrent._planification._minutestop[(int) (3)]+
					mostCurrent._planification._minutestop[(int) (4)]))/2);		
			c= (Double.parseDouble(mostCurrent._planification._pressure1text)*Double.parseDouble(mostCurrent._planification._bottlevolume1text)-(d))/Double.parseDouble(mostCurrent._planification._bottlevolume1text);
			break;
		}
		// Case 5: valeur is the depth and keeps its decimals, unlike _depth1text which is
		// truncated above; 20.5 gives a factor of (20.5+10)/10 = 3.05 instead of 3.
		case 5: {
			d = (((double)(Double.parseDouble(valeur)+10)/10*Double.parseDouble(mostCurrent._planification._consumption1text))*Double.parseDouble(mostCurrent._planification._duration1text)+(mostCurrent._planification._minutestop[(int) (0)]*Double.parseDouble(mostCurrent._planification._consumption1text)*1.3+
					mostCurrent._planification._minutestop[(int) (1)]*Double.parseDouble(mostCurrent._planification._consumption1text)*1.6+mostCurrent._planification._minutestop[(int) (2)]*Double.parseDouble(mostCurrent._planification._consumption1text)*1.9+
					mostCurrent._planification._minutestop[(int) (3)]*Double.parseDouble(mostCurrent._planification._consumption1text)*2.2+mostCurrent._planification._minutestop[(int) (4)]*Double.parseDouble(mostCurrent._planification._consumption1text)*2.5+
					(double)(Double.parseDouble(valeur)+10)/10*Double.parseDouble(mostCurrent._planification._consumption1text)*
					(mostCurrent._planification._dtrminutes1-(mostCurrent._planification._minutestop[(int) (0)]+mostCurrent._planification._minutestop[(int) (1)]+
							mostCurrent._planification._minutestop[(int) (2)]+mostCurrent._planification._minutestop[(int) (3)]+mostCurrent._planification._minutestop[(int) (4)]))/2));
			c= (Double.parseDouble(mostCurrent._planification._pressure1text)*Double.parseDouble(mostCurrent._planification._bottlevolume1text)-(d))/Double.parseDouble(mostCurrent._planification._bottlevolume1text);//c = la pression de fin de remonte
			break;
		}
		// Case 6 forces 0 bar, which shows as "0 b" in magenta.
		case 6: {
			d=0;
			c=0;
			break;
		}
		
			
		}
		// Set before the colour is chosen; in computeDecoValueB it is set after, with the same result.
		resultTextA = BA.NumberToString(Common.Round(c))+" b";
		// The colour uses the unrounded c: 50.7 shows "51 b" but stays magenta, while exactly 51
		// turns green; any negative value, even -0.4 shown as "0 b", is red.
		if (c<0) {
			mem = anywheresoftware.b4a.keywords.Common.Colors.Red;	
		}else {
			if (c<51) {
				mem = anywheresoftware.b4a.keywords.Common.Colors.Magenta;
			}else {
			mem= anywheresoftware.b4a.keywords.Common.Colors.Green;}
		}
		return mem;
	}
	/**
	 * Same as computeDecoValueA but reads the plan 2 fields and _minutestop2, and writes resultTextB.
	 */
	public static int computeDecoValueB(BA ba, String valeur, int index) throws Exception {
		int index1 =index;
		double d = 0;
		double depth;
		double c;
		int mem;
		c = 0;
		d = Double.parseDouble(mostCurrent._planification._depth2text)+1; 
		depth= (((int)(d-1)));// les décimale sont abandonnées
		// Cases match computeDecoValueA index for index; an index outside 1 to 6 keeps c at 0, so
		// resultTextB becomes "0 b" and the colour magenta.
		switch (index1) {
		case 1: {
			d= (((double)(depth+10)/10*Double.parseDouble(mostCurrent._planification._consumption2text))*Double.parseDouble(mostCurrent._planification._duration2text)+
					(mostCurrent._planification._minutestop2[(int) (0)]*Double.parseDouble(mostCurrent._planification._consumption2text)*1.3+mostCurrent._planification._minutestop2[(int) (1)]*Double.parseDouble(mostCurrent._planification._consumption2text)*1.6+
					mostCurrent._planification._minutestop2[(int) (2)]*Double.parseDouble(mostCurrent._planification._consumption2text)*1.9+mostCurrent._planification._minutestop2[(int) (3)]*Double.parseDouble(mostCurrent._planification._consumption2text)*2.2+
					mostCurrent._planification._minutestop2[(int) (4)]*Double.parseDouble(mostCurrent._planification._consumption2text)*2.5+(depth+10)/10*Double.parseDouble(mostCurrent._planification._consumption2text)*
					(mostCurrent._planification._dtrminutes2-(mostCurrent._planification._minutestop2[(int) (0)]+mostCurrent._planification._minutestop2[(int) (1)]+mostCurrent._planification._minutestop2[(int) (2)]+mostCurrent._planification._minutestop2[(int) (3)]+
					mostCurrent._planification._minutestop2[(int) (4)]))/2));
			// In case 1 valeur is the plan 2 tank volume, used both to turn pressure into gas and
			// to turn the remaining gas back into pressure.
			c= (Double.parseDouble(mostCurrent._planification._pressure2text)*Double.parseDouble(valeur)-(d))/Double.parseDouble(valeur);//c = la pression de fin de remontée
			break;
		}
		case 2: {
			d = (((double)(depth+10)/10*Double.parseDouble(valeur))*Double.parseDouble(mostCurrent._planification._duration2text)+(mostCurrent._planification._minutestop2[(int) (0)]*Double.parseDouble(valeur)*1.3+
					mostCurrent._planification._minutestop2[(int) (1)]*Double.parseDouble(valeur)*1.6+mostCurrent._planification._minutestop2[(int) (2)]*Double.parseDouble(valeur)*1.9+
					mostCurrent._planification._minutestop2[(int) (3)]*Double.parseDouble(valeur)*2.2+mostCurrent._planification._minutestop2[(int) (4)]*Double.parseDouble(valeur)*2.5+
					Double.parseDouble(valeur)*((depth+10)/10)*(mostCurrent._planification._dtrminutes2-(mostCurrent._planification._minutestop2[(int) (0)]+mostCurrent._planification._minutestop2[(int) (1)]+
							mostCurrent._planification._minutestop2[(int) (2)]+mostCurrent._planification._minutestop2[(int) (3)]+mostCurrent._planification._minutestop2[(int) (4)]))/2));
			c= (Double.parseDouble(mostCurrent._planification._pressure2text)*Double.parseDouble(mostCurrent._planification._bottlevolume2text)-d)/Double.parseDouble(mostCurrent._planification._bottlevolume2text);//c = la pression de fin de remontée
			break;
		}
		case 3: {
			d= (((double)(depth+10)/10*Double.parseDouble(mostCurrent._planification._consumption2text))*Double.parseDouble(mostCurrent._planification._duration2text)+
					(mostCurrent._planification._minutestop2[(int) (0)]*Double.parseDouble(mostCurrent._planification._consumption2text)*1.3+mostCurrent._planification._minutestop2[(int) (1)]*Double.parseDouble(mostCurrent._planification._consumption2text)*1.6+
					mostCurrent._planification._minutestop2[(int) (2)]*Double.parseDouble(mostCurrent._planification._consumption2text)*1.9+mostCurrent._planification._minutestop2[(int) (3)]*Double.parseDouble(mostCurrent._planification._consumption2text)*2.2+
					mostCurrent._planification._minutestop2[(int) (4)]*Double.parseDouble(mostCurrent._planification._consumption2text)*2.5+(depth+10)/10*Double.parseDouble(mostCurrent._planification._consumption2text)*
					(mostCurrent._planification._dtrminutes2-(mostCurrent._planification._minutestop2[(int) (0)]+mostCurrent._planification._minutestop2[(int) (1)]+mostCurrent._planification._minutestop2[(int) (2)]+mostCurrent._planification._minutestop2[(int) (3)]+
					mostCurrent._planification._minutestop2[(int) (4)]))/2));
			c= (Double.parseDouble(valeur)*Double.parseDouble(mostCurrent._planification._bottlevolume2text)-(d))/Double.parseDouble(mostCurrent._planification._bottlevolume2text);
			break;
		}
		case 4: {
			d= ((double)(depth+10)/10*Double.parseDouble(mostCurrent._planification._consumption2text))*Double.parseDouble(valeur)+
					(mostCurrent._planification._minutestop2[(int) (0)]*Double.parseDouble(mostCurrent._planification._consumption2text)*1.3+mostCurrent._planification._minutestop2[(int) (1)]*Double.parseDouble(mostCurrent._planification._consumption2text)*1.6+
					mostCurrent._planification._minutestop2[(int) (2)]*Double.parseDouble(mostCurrent._planification._consumption2text)*1.9+mostCurrent._planification._minutestop2[(int) (3)]*Double.parseDouble(mostCurrent._planification._consumption2text)*2.2+
					mostCurrent._planification._minutestop2[(int) (4)]*Double.parseDouble(mostCurrent._planification._consumption2text)*2.5+(depth+10)/10*Double.parseDouble(mostCurrent._planification._consumption2text)*
					(mostCurrent._planification._dtrminutes2-(mostCurrent._planification._minutestop2[(int) (0)]+mostCurrent._planification._minutestop2[(int) (1)]+mostCurrent._planification._minutestop2[(int) (2)]+mostCurrent._planification._minutestop2[(int) (3)]+
					mostCurrent._planification._minutestop2[(int) (4)]))/2);
			c= (Double.parseDouble(mostCurrent._planification._pressure2text)*Double.parseDouble(mostCurrent._planification._bottlevolume2text)-(d))/Double.parseDouble(mostCurrent._planification._bottlevolume2text);//c = la pression de fin de remontée
			break;
		}
		case 5: {
			d = ((((double)(Double.parseDouble(valeur)+10))/10*Double.parseDouble(mostCurrent._planification._consumption2text))*Double.parseDouble(mostCurrent._planification._duration2text)+(mostCurrent._planification._minutestop2[(int) (0)]*Double.parseDouble(mostCurrent._planification._consumption2text)*1.3+
					mostCurrent._planification._minutestop2[(int) (1)]*Double.parseDouble(mostCurrent._planification._consumption2text)*1.6+mostCurrent._planification._minutestop2[(int) (2)]*Double.parseDouble(mostCurrent._planification._consumption2text)*1.9+
					mostCurrent._planification._minutestop2[(int) (3)]*Double.parseDouble(mostCurrent._planification._consumption2text)*2.2+mostCurrent._planification._minutestop2[(int) (4)]*Double.parseDouble(mostCurrent._planification._consumption2text)*2.5+
					((double)(Double.parseDouble(valeur)+10)/10*Double.parseDouble(mostCurrent._planification._consumption2text))*
					(mostCurrent._planification._dtrminutes2-(mostCurrent._planification._minutestop2[(int) (0)]+mostCurrent._planification._minutestop2[(int) (1)]+mostCurrent._planification._minutestop2[(int) (2)]+
							mostCurrent._planification._minutestop2[(int) (3)]+mostCurrent._planification._minutestop2[(int) (4)]))/2));
			c= (Double.parseDouble(mostCurrent._planification._pressure2text)*Double.parseDouble(mostCurrent._planification._bottlevolume2text)-(d))/Double.parseDouble(mostCurrent._planification._bottlevolume2text);//c = la pression de fin de remontée
			break;
		}
		case 6:{
			d=0;
			c=0;
			break;
		}	
		}
		if (c<0) {
			mem = anywheresoftware.b4a.keywords.Common.Colors.Red;	
		}else {
			
			if (c<51) {
				mem = anywheresoftware.b4a.keywords.Common.Colors.Magenta;
			}else {
			mem= anywheresoftware.b4a.keywords.Common.Colors.Green;}
		}
		// Written only after the colour is chosen, so callers should read it once this method has
		// returned.
		resultTextB = BA.NumberToString(Common.Round(c))+" b";
		return mem;
	}
	/**
	 * The ten lines of config.txt; a missing line, or every line when the file cannot be read,
	 * is "rien", which the screens show as its default.
	 */
	public static String[] _readconfiglines(BA ba) throws Exception {
		String[] lignesConfig = new String[10];
		java.util.Arrays.fill(lignesConfig, "rien");
		try {
			anywheresoftware.b4a.objects.streams.File.TextReaderWrapper in = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
			in.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"config.txt").getObject()));
			// Reading one line ahead lets the loop stop either at end of file or after ten lines,
			// leaving any further lines unread.
			String lu = in.ReadLine();
			// At most ten lines are read, the size of the array.
			for (int j = 0; j < 10 && lu != null; j++) {
				lignesConfig[j] = lu;
				lu = in.ReadLine();
			}
			in.Close();
		}
		catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			anywheresoftware.b4a.keywords.Common.Log("Erreur LitFichierConfig");
		}
		return lignesConfig;
	}

	/**
	 * Resets both pressure texts to empty, the state before any computation.
	 */
	public static String _process_globals() throws Exception {
		resultTextB = "";
		resultTextA = "";
		return "";
	}
	public mplongee2() {
	}	
	/**
	 * Rounded plan 2 pressure text such as "50 b", written by computeDecoValueB.
	 */
	public static String resultTextB = "";
	/**
	 * Rounded plan 1 pressure text such as "50 b", written by computeDecoValueA.
	 */
	public static String resultTextA = "";
	/**
	 * These references start null; the static methods dereference _main and _planification through
	 * mostCurrent, so those two must be assigned before use.
	 */
	public Common __c = null;
	public main _main = null;
	public fabout _fabout = null;
	public carnet _carnet = null;
	public transfert _transfert = null;
	public fconfig _fconfig = null;
	public configseuil _configseuil = null;
	public bulhmann _bulhmann = null;
	public configbulh _configbulh = null;
	public planification _planification = null;
	public gestioncarnet _gestioncarnet = null;
	
	/**
	 * Refills the spinner with one item per row of nomTable, across all dives, not just the
	 * current one: for tag "id" each item is the id, date and time joined by spaces, otherwise it
	 * is the value of the column named tag, skipping null values and keeping duplicates. "Vide" is
	 * always appended last, so the list is never empty and _selecttableindex can fall back to it.
	 */
	public static String _fillspinnerfromtable(BA ba, String nomTable, anywheresoftware.b4a.objects.SpinnerWrapper combo, String tag) throws Exception {
		anywheresoftware.b4a.sql.SQL.CursorWrapper cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
		String select ="";
		// Clearing first means each call replaces the items instead of adding to those already
		// shown.
		combo.Clear();
		int cpt;
		
		if (nomTable.equals("DiveDetail")) {
			select = "Select * FROM " + nomTable;
		}else{
			select = "Select * FROM " + nomTable;
		}
		cursor.setObject((android.database.Cursor)(mostCurrent._main._database.ExecQuery(select)));
		// Because null values are skipped, an item's position can differ from its row position, so
		// items are best found by text, as _selecttableindex does.
		for (cpt = 0; cpt<=(cursor.getRowCount()-1);cpt= cpt+(0)+ 1) {
			cursor.setPosition(cpt);//se positionne sur la ligne cpt
			if (tag.equals("id")) {// s'il s'agit du champ id
				combo.Add(cursor.GetString(tag)+" "+cursor.GetString("date")+" "+cursor.GetString("time"));
			}else {
				if (Common.Not(cursor.GetString(tag)== null)) {
					combo.Add(cursor.GetString(tag));
				}
			}
		}
		cursor.Close();
		combo.setColor(Common.Colors.DarkGray);
		combo.setTextColor(Common.Colors.RGB((int) 250, (int) 235,(int) 215));
		// Added after the colours are set and after every row, so "Vide" is always the last item.
		combo.Add("Vide");
		return "";
	}

}
