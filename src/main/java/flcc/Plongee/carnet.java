/*
 * Lists the dive logbooks named in a "datafile" text file, switches the shared database to a
 * chosen one, and imports dives from an XML file into a logbook database. An import makes two SAX
 * passes over the same file. The first pass goes through _countparser, whose "Parser3" events set
 * _totaldives for the progress display. The second goes through _importparser ("Parser") or
 * _mergeparser ("Parser2"): start tags insert rows through _addtabledetail and end tags update
 * DiveDetail through _updatedivetable. Both write against the static _divenumber taken from the
 * last "dive" tag. The lifecycle code builds the event context, waits for the first layout, then
 * raises globals, activity_create and activity_resume in that order.
 */
package flcc.Plongee;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.SaxParser;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The static subs reach views through mostCurrent, and the static counters and parsers outlive any
 * one instance of the activity.
 */
public class carnet extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause, so the static subs only work while an
	 * instance is in front.
	 */
	public static carnet mostCurrent;
	/**
	 * False from onCreate until WaitForLayout sees a measured layout, which keeps afterFirstLayout
	 * from running twice for one creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised; it decides whether onCreate builds
	 * processBA and is passed on as the first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event context, built once on the first onCreate; events reach subs by name
	 * through it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    public static WeakReference<Activity> previousOne;
    /**
     * Lazily cached answer to whether an activity_keypress sub exists; null means not checked yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Three parsers over the same XML: counting, full import and merge, each sending its events to
     * the prefix given to Parse.
     */
    public static SaxParser _importparser = null ;
public static SaxParser _countparser = null ;
public static SaxParser _mergeparser = null ;
/**
 * Dives counted by the counting pass; used as the divisor for the import percentage.
 */
public static int _totaldives = 0 ;
/**
 * Number of the dive whose tag was seen last; every child row and update is keyed to it, which
 * relies on child tags following their dive tag in document order.
 */
public static int _divenumber = 0 ;
public static int _iterationcount = 0 ;
/**
 * Dive numbers already stored, filled from the Dive table before a merge; a zero slot marks the
 * end of the list for the scans.
 */
public static int[] _existingdivenumbers = null;
/**
 * True while the current dive of a merge is already stored; it suppresses inserts and updates for
 * that dive's child tags too.
 */
public static boolean _diveexists = false;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitre = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lvcarnet = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btajouter = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _pbprogress = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbtotal = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblchoix = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsoustitre = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btplusplonge = null;
public anywheresoftware.b4a.phone.Phone _phone = null;
public flcc.Plongee.main _main = null;
public flcc.Plongee.fabout _fabout = null;
public flcc.Plongee.mplongee2 _mplongee2 = null;
public flcc.Plongee.transfert _transfert = null;
public flcc.Plongee.fconfig _fconfig = null;
public flcc.Plongee.configseuil _configseuil = null;
public flcc.Plongee.bulhmann _bulhmann = null;
public flcc.Plongee.configbulh _configbulh = null;
public flcc.Plongee.planification _planification = null;
public flcc.Plongee.gestioncarnet _gestioncarnet = null;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFirst) {
			// Only the first creation builds the process context and sets the scale; later
			// creations reuse it.
			processBA = new BA(this.getApplicationContext(), null, null, "flcc.Plongee", "flcc.Plongee.carnet");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
	            BA.LogInfo("Killing previous instance (carnet).");
				p.finish();
			}
		}
		// The title feature has to be requested before setContentView below.
		getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mostCurrent = this;
        // Drops the old activity context until afterFirstLayout builds a new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// activity_create is not raised here but once WaitForLayout finds a layout with a width,
		// polling every 5 ms.
		BA.handler.postDelayed(new WaitForLayout(), 5);
	}

public static String  _activity_create(boolean _firsttime) throws Exception{
File.TextReaderWrapper _tr = null;
String _line = "";
mostCurrent._phone.SetScreenOrientation(processBA,(int) (1));
mostCurrent._activity.LoadLayout("Carnet",mostCurrent.activityBA);
// The parsers are process globals that survive recreation, so they are initialized only on the
// first creation.
if (_firsttime==anywheresoftware.b4a.keywords.Common.True) { 
_countparser.Initialize(processBA);
_mergeparser.Initialize(processBA);
_importparser.Initialize(processBA);
 };
// Without a datafile there is no logbook yet, so the list is hidden and the merge button, which
// needs an open logbook, is disabled.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"datafile"))) { 
mostCurrent._lvcarnet.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btplusplonge.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_tr.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"datafile").getObject()));
// Each line is one database file name, shown without its extension, for example "Lac.db3" listed
// as "Lac".
_line = _tr.ReadLine();
while (_line!= null) {
_line = _line.replace(".db3","");
mostCurrent._lvcarnet.AddSingleLine(_line);
_line = _tr.ReadLine();
 }
;
_tr.Close();
mostCurrent._lvcarnet.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btplusplonge.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._pbprogress.Initialize(mostCurrent.activityBA,"Prog");
mostCurrent._lbtotal.Initialize(mostCurrent.activityBA,"");
// The total label covers the whole screen (0,0 to 100%x100%), and the bar sits at 10%,20% with 80%
// width and 10% height.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._lbtotal.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (0),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pbprogress.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (20),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
// Both stay hidden until an import or merge starts.
mostCurrent._pbprogress.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbtotal.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbtotal.setTextSize((float) (20));
mostCurrent._lbtotal.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_totaldives = (int) (0);
// The subtitle shows the active logbook file held by gestioncarnet, without ".db3".
mostCurrent._lblsoustitre.setText("Carnet actif "+mostCurrent._gestioncarnet._carnetfile.replace(".db3",""));
mostCurrent._lblchoix.setText("Choisir un autre carnet:");
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Called on every end tag with the element text. Only location, buddy and divemaster write to the
 * DiveDetail row of the current _divenumber. Apostrophes are removed because the text is
 * concatenated into the SQL string.
 */
public static String  _updatedivetable(String _current_node,anywheresoftware.b4a.keywords.StringBuilderWrapper _new_value) throws Exception{
String _sqlcmd = "";
_sqlcmd = "";
// switchObjectToInt gives the index of the matching name, or -1 for any other tag, which hits no
// case and leaves _sqlcmd empty.
switch (BA.switchObjectToInt(_current_node,"location","buddy","divemaster")) {
case 0: {
if (_new_value.ToString().length()>0) { 
_sqlcmd = "UPDATE DiveDetail SET Location = '"+_new_value.ToString().replace("'","")+"' WHERE idDive = '"+BA.NumberToString(_divenumber)+"'";
};
 break; }
case 1: {
if (_new_value.ToString().length()>0) { 
_sqlcmd = "UPDATE DiveDetail SET buddy = '"+_new_value.ToString().replace("'","")+"' WHERE idDive = '"+BA.NumberToString(_divenumber)+"'";
};
 break; }
case 2: {
if (_new_value.ToString().length()>0) { 
_sqlcmd = "UPDATE DiveDetail SET divemaster = '"+_new_value.ToString().replace("'","")+"' WHERE idDive = '"+BA.NumberToString(_divenumber)+"'";
};
 break; }
}
;
// An empty _sqlcmd, for an unhandled tag or empty text, is skipped by this length test.
if (_sqlcmd.length()>10) { 
mostCurrent._main._database.ExecNonQuery(_sqlcmd);
 };
return "";
}
/**
 * Called on start tags. It builds a parameterized insert or update from the attributes of the
 * eight known tags, tying every row to _divenumber.
 */
public static String  _addtabledetail(String _current_node,SaxParser.AttributesWrapper _att) throws Exception{
String _sqlcmd = "";
Object[] _args = null;
double _progpct = 0;
_sqlcmd = "";
switch (BA.switchObjectToInt(_current_node,"dive","location","cylinder","weightsystem","divetemperature","divecomputer","depth","sample")) {
case 0: {
// _iterationcount counts the dives inserted so far against _totaldives from the counting pass. For
// example, 7 of 20 dives gives 35 %.
_iterationcount = (int) (_iterationcount+1);
// The number attribute is parsed as a double and truncated, so "12" gives dive 12 for the child
// rows that follow.
_divenumber = (int) (Double.parseDouble(_att.GetValue2("","number")));
// The table name comes from the tag itself, here "dive".
_sqlcmd = "insert into "+_current_node+" values(?, ?, ?, ?, ?, ?)";
_args = new Object[] {_att.GetValue2("","number"),_att.GetValue2("","rating"),_att.GetValue2("","visibility"),_att.GetValue2("","date"),_att.GetValue2("","time"),_att.GetValue2("","duration")};
// The ratio is formatted with exactly two decimals and no grouping, then parsed back; 1 of 3 dives
// gives 33.333, then "33.33", then 33.33.
_progpct = Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2((double) (_iterationcount*100)/_totaldives,(int) (0),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False));
mostCurrent._lbtotal.setText("Chargement des données. Patientez ... "+BA.NumberToString(_progpct)+" %");
// The bar takes the truncated integer, so 33.33 becomes 33.
mostCurrent._pbprogress.setProgress((int) ((double) (_iterationcount*100)/_totaldives));
// DoEvents lets the label and bar redraw while the parse keeps the thread busy.
anywheresoftware.b4a.keywords.Common.DoEvents();
 break; }
case 1: {
// A row in DiveDetail is created only when the location carries a gps value. The later
// temperature, depth and text updates target that row and change nothing if it does not exist.
if (_att.GetValue2("","gps").length()>0) { 
_sqlcmd = "insert into DiveDetail values(null, ?, null, null, ?, null, null, null, null, null, null)";
_args = new Object[] {_att.GetValue2("","gps"),BA.NumberToString(_divenumber)};
};
 break; }
case 2: {
_sqlcmd = "insert into cylinder values(?, ?, ?, null, ?)";
_args = new Object[] {_att.GetValue2("","size"),_att.GetValue2("","workpressure"),_att.GetValue2("","description"),BA.NumberToString(_divenumber)};
 break; }
case 3: {
_sqlcmd = "insert into weightsystem values(null, ?, ?, ?)";
_args = new Object[] {_att.GetValue2("","weight"),_att.GetValue2("","description"),BA.NumberToString(_divenumber)};
 break; }
case 4: {
// The air attribute of divetemperature becomes the dive's temperature.
_sqlcmd = "UPDATE DiveDetail SET divetemperature = ? WHERE idDive = ?";
_args = new Object[] {_att.GetValue2("","air"),BA.NumberToString(_divenumber)};
 break; }
case 5: {
_sqlcmd = "insert into divecomputer values(null, ?, ?, ?, ?)";
_args = new Object[] {_att.GetValue2("","model"),_att.GetValue2("","deviceid"),_att.GetValue2("","diveid"),BA.NumberToString(_divenumber)};
 break; }
case 6: {
_sqlcmd = "UPDATE DiveDetail SET depth = ? WHERE idDive = ?";
_args = new Object[] {_att.GetValue2("","max"),BA.NumberToString(_divenumber)};
 break; }
case 7: {
_sqlcmd = "insert into sample values(null, ?, ?, ?)";
_args = new Object[] {_att.GetValue2("","time"),_att.GetValue2("","depth"),BA.NumberToString(_divenumber)};
 break; }
}
;
// Any statement built in a case is longer than 10 characters, so only the no-statement case is
// skipped.
if (_sqlcmd.length()>10) { 
mostCurrent._main._database.ExecNonQuery2(_sqlcmd,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
 };
return "";
}
/**
 * Creates a new logbook from a chosen XML file. It makes the database file, appends its name to
 * the datafile, refreshes the list and reopens the shared database on it. It then runs the
 * counting pass and the full import. The activity finishes afterwards in every case.
 */
public static String  _btajouter_click() throws Exception{
InputDialog.FileDialog _fd = null;
String _chosenname = "";
String _path = "";
String _strkey = "";
File.TextWriterWrapper _tw = null;
File.TextReaderWrapper _tr = null;
String _line = "";
File.InputStreamWrapper _in = null;
_fd = new InputDialog.FileDialog();
_fd.setFilePath(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal());
_fd.setFileFilter(".xml");
// Any answer but Ok clears the name, and the import is skipped.
if (_fd.Show("Selectionnez le fichier ","Ok","Annuler","",mostCurrent.activityBA,(Bitmap)(Common.Null))==Common.DialogResponse.POSITIVE) { 
_chosenname = _fd.getChosenName();
// Full path from the dialog folder and file name; it is later opened relative to "/".
_path = _fd.getFilePath()+"/"+_fd.getChosenName();
 }else {
_chosenname = "";
_path = "";
 };
// A name under 3 characters, including the empty name after cancelling, skips everything up to
// Finish.
if (anywheresoftware.b4a.keywords.Common.Not(_chosenname.length()<3)) { 
// For example "Lac.xml" becomes the database "Lac.db3".
_strkey = _chosenname.replace(".xml",".db3").trim();
// The first-logbook branch copies the TablesPlongee.db3 template to the new name and, after the
// list refresh, also to tmp.db3. The other branch copies tmp.db3 instead.
if (mostCurrent._gestioncarnet._premiercarnet==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"TablesPlongee.db3",anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_strkey);
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// Opened with append, so names pile up one per line and the list reread below shows every logbook.
_tw.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"datafile",anywheresoftware.b4a.keywords.Common.True).getObject()));
_tw.WriteLine(_strkey);
_tw.Close();
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_tr.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"datafile").getObject()));
mostCurrent._lvcarnet.Clear();
_line = _tr.ReadLine();
while (_line!= null) {
_line = _line.replace(".db3","");
mostCurrent._lvcarnet.AddSingleLine(_line);
_line = _tr.ReadLine();
 }
;
_tr.Close();
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"TablesPlongee.db3",anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"tmp.db3");
// The shared database is closed and reopened on the new file without the create flag, which relies
// on the copy above having made it.
mostCurrent._main._database.Close();
mostCurrent._main._database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_strkey,anywheresoftware.b4a.keywords.Common.False);
 }else {
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"tmp.db3",anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_strkey);
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_tw.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"datafile",anywheresoftware.b4a.keywords.Common.True).getObject()));
_tw.WriteLine(_strkey);
_tw.Close();
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_tr.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"datafile").getObject()));
mostCurrent._lvcarnet.Clear();
_line = _tr.ReadLine();
while (_line!= null) {
_line = _line.replace(".db3","");
mostCurrent._lvcarnet.AddSingleLine(_line);
_line = _tr.ReadLine();
 }
;
_tr.Close();
mostCurrent._main._database.Close();
mostCurrent._main._database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_strkey,anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._planification._basetitle = mostCurrent._main._translator.GetText("Planification Plongée");
// From here on the new file is the active logbook seen by gestioncarnet.
mostCurrent._gestioncarnet._carnetfile = _strkey;
// first pass only counts the dives, for the progress display
_parsefile(_path);
mostCurrent._pbprogress.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbtotal.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbtotal.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._pbprogress.BringToFront();
mostCurrent._pbprogress.setProgress((int) (0));
anywheresoftware.b4a.keywords.Common.DoEvents();
_in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
// A fresh stream is opened because the counting pass read and closed its own.
_in = anywheresoftware.b4a.keywords.Common.File.OpenInput("/",_path);
// The "Parser" prefix sends events to _parser_startelement and _parser_endelement.
_importparser.Parse((java.io.InputStream)(_in.getObject()),"Parser");
_in.Close();
 };
mostCurrent._activity.Finish();
return "";
}
/**
 * Merges dives from a chosen XML file into the open logbook, skipping dive numbers it already
 * holds. The numbers are loaded first, then the counting pass and the "Parser2" parse run.
 */
public static String  _btplusplonge_click() throws Exception{
SQL.CursorWrapper _c = null;
int _z = 0;
InputDialog.FileDialog _fd = null;
String _strkey = "";
String _path = "";
File.InputStreamWrapper _in = null;
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
{
final int step40 = 1;
final int limit40 = (int) (9999);
// All 10000 slots are zeroed so the scans stop right after the numbers loaded below.
for (_z = (int) (0) ; (step40 > 0 && _z <= limit40) || (step40 < 0 && _z >= limit40); _z = ((int)(0 + _z + step40)) ) {
_existingdivenumbers[_z] = (int) (0);
 }
};
_totaldives = (int) (0);
// The id column of each Dive row is copied in row order into the slots from index 0.
_c.setObject(mostCurrent._main._database.ExecQuery("Select * FROM Dive "));
// remember the dive numbers already in the carnet
if (_c.getRowCount()>0) { 
{
final int step47 = 1;
final int limit47 = (int) (_c.getRowCount()-1);
for (_z = (int) (0) ; (step47 > 0 && _z <= limit47) || (step47 < 0 && _z >= limit47); _z = ((int)(0 + _z + step47)) ) {
_c.setPosition(_z);
_existingdivenumbers[_z] = (int) (Double.parseDouble(_c.GetString("id")));
 }
};
 };
_c.Close();
_fd = new InputDialog.FileDialog();
_fd.setFilePath(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal());
_fd.setFileFilter(".xml");
if (_fd.Show("Selectionnez le fichier ","Ok","Annuler","",mostCurrent.activityBA,(Bitmap)(Common.Null))==Common.DialogResponse.POSITIVE) { 
// The dialog answer is checked through the length of the map read from the chosen file. Fewer
// than 3 characters counts as cancelled.
_strkey = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.File.ReadMap(_fd.getFilePath(),_fd.getChosenName()));
 }else {
_strkey = "";
 };
// A cancelled dialog leaves an empty key, so nothing is parsed.
if (anywheresoftware.b4a.keywords.Common.Not(_strkey.length()<3)) { 
mostCurrent._pbprogress.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbtotal.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbtotal.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._pbprogress.BringToFront();
mostCurrent._pbprogress.setProgress((int) (0));
anywheresoftware.b4a.keywords.Common.DoEvents();
_path = _fd.getFilePath()+"/"+_fd.getChosenName();
_parsefile(_path);
// Set before parsing so end tags before the first dive tag make no updates; each dive tag then
// decides it anew.
_diveexists = anywheresoftware.b4a.keywords.Common.True;
_in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_in = anywheresoftware.b4a.keywords.Common.File.OpenInput("/",_path);
// The "Parser2" prefix sends events to _parser2_startelement and _parser2_endelement.
_mergeparser.Parse((java.io.InputStream)(_in.getObject()),"Parser2");
_in.Close();
 };
mostCurrent._activity.Finish();
return "";
}
/**
 * Raised as "globals" from afterFirstLayout before activity_create. It recreates the view wrappers
 * and resets the counters. It also allocates 10000 slots, indices 0 to 9999 as the scans use.
 */
public static String  _globals() throws Exception{
_totaldives = 0;
mostCurrent._lbltitre = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lvcarnet = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._btajouter = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pbprogress = new anywheresoftware.b4a.objects.ProgressBarWrapper();
mostCurrent._lbtotal = new anywheresoftware.b4a.objects.LabelWrapper();
_divenumber = 0;
_iterationcount = 0;
_iterationcount = (int) (0);
mostCurrent._lblchoix = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblsoustitre = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btplusplonge = new anywheresoftware.b4a.objects.ButtonWrapper();
_existingdivenumbers = new int[(int) (10000)];
;
_diveexists = false;
mostCurrent._phone = new anywheresoftware.b4a.phone.Phone();
return "";
}
/**
 * The clicked value is the listed name; ".db3" is put back, for example "Lac" becomes "Lac.db3".
 * The shared database is reopened on that file and gestioncarnet receives the new file, title and
 * restore flag before the activity finishes.
 */
public static String  _lvcarnet_itemclick(int _position,Object _value) throws Exception{
String _strkey = "";
_strkey = "";
_strkey = BA.ObjectToString(_value)+".db3";
mostCurrent._main._database.Close();
mostCurrent._main._database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_strkey,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._gestioncarnet._restore = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._gestioncarnet._carnetfile = _strkey;
mostCurrent._gestioncarnet._titletext = mostCurrent._main._translator.GetText("Log")+" carnet de "+_strkey.replace(".db3","");
mostCurrent._activity.Finish();
return "";
}
public static String  _parser_endelement(String _uri,String _name,anywheresoftware.b4a.keywords.StringBuilderWrapper _text) throws Exception{
_updatedivetable(_name,_text);
// The closing root tag "divelog" ends the import: the progress views go away and gestioncarnet is
// told to restore.
if ((_name).equals("divelog")) { 
mostCurrent._pbprogress.RemoveView();
mostCurrent._lbtotal.RemoveView();
mostCurrent._gestioncarnet._restore = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
public static String  _parser_startelement(String _uri,String _name,SaxParser.AttributesWrapper _attributes) throws Exception{
_addtabledetail(_name,_attributes);
return "";
}
/**
 * Same end-of-file handling as the import, but DiveDetail is updated only while the current dive
 * is new.
 */
public static String  _parser2_endelement(String _uri,String _name,anywheresoftware.b4a.keywords.StringBuilderWrapper _text) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_diveexists)) { 
_updatedivetable(_name,_text);
 };
if ((_name).equals("divelog")) { 
mostCurrent._pbprogress.RemoveView();
mostCurrent._lbtotal.RemoveView();
mostCurrent._gestioncarnet._restore = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
/**
 * On a dive tag, the stored numbers are scanned for the tag's number. Slots 0 and 1 are always
 * checked, and the scan stops at the first zero after them. A match sets the flag and stops; each
 * mismatch clears it. Stored {3,5} with number 5 gives true at slot 1; number 9 gives false and
 * stops at slot 2. Other tags keep the flag of their dive.
 */
public static String  _parser2_startelement(String _uri,String _name,SaxParser.AttributesWrapper _attributes) throws Exception{
int _zz = 0;
// a dive whose number is already in the carnet is skipped
if ((_name).equals("dive")) { 
{
final int step2 = 1;
final int limit2 = (int) (9999);
for (_zz = (int) (0) ; (step2 > 0 && _zz <= limit2) || (step2 < 0 && _zz >= limit2); _zz = ((int)(0 + _zz + step2)) ) {
if (anywheresoftware.b4a.keywords.Common.Not(_existingdivenumbers[_zz]==0) || (_zz<=1)) { 
if (_existingdivenumbers[_zz]==Double.parseDouble(_attributes.GetValue2("","number"))) { 
_diveexists = anywheresoftware.b4a.keywords.Common.True;
if (true) break;
 }else {
_diveexists = anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
if (true) break;
 };
 }
};
 };
if (anywheresoftware.b4a.keywords.Common.Not(_diveexists)) { 
_addtabledetail(_name,_attributes);
 };
return "";
}
/**
 * The counting pass only increments _totaldives for each "dive" tag and stores nothing. Only the
 * dives not yet in the carnet count for the progress.
 */
public static String  _parser3_startelement(String _uri,String _name,SaxParser.AttributesWrapper _attributes) throws Exception{
// The scan stops at the first zero slot. A match returns before counting, so stored {3,5} with
// file dives 3, 5 and 9 adds only 1.
if ((_name).equals("dive")) { 
for (int _zz = 0; _zz <= 9999 && _existingdivenumbers[_zz] != 0; _zz++) {
if (_existingdivenumbers[_zz]==Double.parseDouble(_attributes.GetValue2("","number"))) { 
return "";};
 }
_totaldives = (int) (_totaldives+1);
 };
return "";
}
/**
 * Runs the counting pass on its own stream and closes it; _totaldives is not reset here.
 */
public static String  _parsefile(String _path) throws Exception{
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = null;
_in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_in = anywheresoftware.b4a.keywords.Common.File.OpenInput("/",_path);
_countparser.Parse((java.io.InputStream)(_in.getObject()),"Parser3");
_in.Close();
return "";
}
/**
 * Creates the three parsers once per process; activity_create initializes them on the first
 * creation.
 */
public static String  _process_globals() throws Exception{
_importparser = new anywheresoftware.b4a.objects.SaxParser();
_countparser = new anywheresoftware.b4a.objects.SaxParser();
_mergeparser = new anywheresoftware.b4a.objects.SaxParser();
return "";
}

/**
 * Posted from onResume so activity_resume runs on a later turn of the handler. The weak reference
 * does not keep a destroyed activity alive, and run does nothing if another instance has become
 * current.
 */
private static class ResumeMessage implements Runnable {
    private final WeakReference<Activity> activity;

    public ResumeMessage(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
    }

    @Override
    public void run() {
        if (mostCurrent == null || mostCurrent != activity.get())
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (carnet) Resume **");
        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
    }
}

	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// The item title is passed as the sender of the "<event>_click" event.
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}

@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if (onKeySubExist == null)
	            onKeySubExist = processBA.subExists("activity_keypress");
	        if (onKeySubExist) {
	        	if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
	        		HandleKeyDelayed hk = new HandleKeyDelayed();
	        		hk.kc = keyCode;
	        		BA.handler.post(hk);
	        		return true;
	        	}
	        	else {
						if (new HandleKeyDelayed().runDirectly(keyCode))	
	        	return true;
	        	}
	        }
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result consumes the key; false on the back key finishes the activity,
			// and false on any other key leaves it to the system.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
	 @Override 
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
	        // Same as key down but without deferral: a null or true result from activity_keyup
	        // consumes the key.
	        if (onKeyUpSubExist == null)
	            onKeyUpSubExist = processBA.subExists("activity_keyup");
	        if (onKeyUpSubExist) {
	        	Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
	        	if (res == null || res == true)
	        		return true;
	        }
		return super.onKeyUp(keyCode, event);
	}
@Override
	public void onNewIntent(Intent intent) {
		// Keeps getIntent returning the latest intent.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null wrapper means afterFirstLayout never ran, so there is nothing to pause.
        if (_activity == null)
        return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (carnet) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // The finishing state is passed as the UserClosed argument.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
	}
@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised here.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
		}		
	}
	 @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			  // Results are forwarded to the process context, which routes them to whoever started
			  // the request.
			  processBA.onActivityResult(requestCode, resultCode, data);
		}
	private static void initializeGlobals() {
		// Raises the "globals" sub, i.e. _globals above.
		processBA.raiseEvent2(null, true, "globals", false, (java.lang.Object[])null);
	}
    public static void initializeProcessGlobals() {
             try {
                // Reaches main.initializeProcessGlobals by reflection; any failure is rethrown
                // unchecked.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

@Override
public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Checked on every focus change; nothing is raised without the sub.
    if (processBA.subExists("activity_windowfocuschanged"))
       processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}

public static Class<?> getObject() {
		return carnet.class;
	}
/**
 * Polls until the layout has a width, fixes its layout parameters to the measured size, then runs
 * afterFirstLayout. It gives up if the layout was already handled or no instance is current.
 */
private static class WaitForLayout implements Runnable {
	@Override
	public void run() {
		if (afterFirstLayout || mostCurrent == null)
            return;
        if (mostCurrent.layout.getWidth() == 0) {
            BA.handler.postDelayed(this, 5);
            return;
        }
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
	}

}
/**
 * Builds the activity context and resets the view id counter. It then raises process globals,
 * globals, activity_create and activity_resume in that order. The second mostCurrent check stops
 * the resume when create finished or replaced this instance.
 */
private void afterFirstLayout() {
    if (this != mostCurrent)
		return;
    activityBA = new BA(this, layout, processBA, "flcc.Plongee", "flcc.Plongee.carnet");
    
	processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
    anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
    _activity = new ActivityWrapper(activityBA, "activity");
    Msgbox.isDismissing = false;
    if (BA.shellMode) {
		if (isFirst)
			processBA.raiseEvent2(null, true, "SHELL", false);
		processBA.raiseEvent2(null, true, "CREATE", true, "flcc.Plongee.carnet", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density);
		_activity.reinitializeForShell(activityBA, "activity");
	}
    initializeProcessGlobals();		
    initializeGlobals();
    
    BA.LogInfo("** Activity (carnet) Create, isFirst = " + isFirst + " **");
    processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
	isFirst = false;
	if (this != mostCurrent)
		return;
    processBA.setActivityPaused(false);
    BA.LogInfo("** Activity (carnet) Resume **");
    processBA.raiseEvent(null, "activity_resume");
    // Rebuilds the options menu so items added during activity_create appear.
    if (Build.VERSION.SDK_INT >= 11) {
		try {
			Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
@Override
public void addMenuItem(B4AMenuItem item) {
	if (menuItems == null)
		menuItems = new ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}	 
}
