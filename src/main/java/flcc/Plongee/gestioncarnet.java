/*
 * Runs the dive-logbook screen of an Android app built on the B4A runtime. The Activity lifecycle
 * methods create a per-process BA and a per-instance BA, wait for the first layout pass, and then
 * raise named events such as activity_create, activity_resume, activity_pause, key and menu
 * clicks, which reach the static underscore methods below. Those methods read the chosen dive from
 * the database held by main into static fields and the shared _diveprofile array, then draw its
 * depth-over-time curve on two canvases. Choosing a dive in _spchoix or swiping across _panel1
 * changes _diveid, zeroes the profile rows, reloads them through _loaddive and redraws them
 * through _btdessine_click. A GPS object fills the coordinate labels, and the side buttons add new
 * detail values through an input dialog.
 */
package flcc.Plongee;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * Each instance runs on its own activityBA, while processBA, isFirst and all the dive state are
 * static. That static state outlives any single instance and is shared by whichever instance
 * mostCurrent points to.
 */
public class gestioncarnet extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause. The static event handlers reach every
	 * view through it, so they only work while an instance is being created or is resumed.
	 */
	public static gestioncarnet mostCurrent;
	/**
	 * Stops WaitForLayout once afterFirstLayout has run for the current instance; onCreate resets
	 * it for each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first instance in this process finishes afterFirstLayout. It decides whether
	 * onCreate builds processBA, and it reaches activity_create as that handler's first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built once per process in the first onCreate and reused by every later instance; the events
	 * are raised through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA tied to this activity and its layout. It stays null until afterFirstLayout,
	 * which is why onResume checks it.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem and read by onCreateOptionsMenu; it stays null when no item was added.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Set in onPause when the instance is not finishing, so that the next onCreate can finish the
     * paused instance left behind. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFirst) {
			// The process-wide BA is made only here, on the first creation in the process.
			// loadHtSubs reads this class's methods so that events can be raised on them by name.
			processBA = new BA(this.getApplicationContext(), null, null, "flcc.Plongee", "flcc.Plongee.gestioncarnet");
			processBA.loadHtSubs(this.getClass());
	        // The screen density is handed to BALayout once per process.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// previousOne is a weak reference, so an instance that was already collected gives
			// null and is skipped. The check against this keeps the new instance from finishing
			// itself.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (gestioncarnet).");
				p.finish();
			}
		}
        // The full-screen flag is set on every creation, before the content view is set.
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mostCurrent = this;
        // Stays cleared until afterFirstLayout stores a weak reference to the new instance's BA.
        processBA.sharedProcessBA.activityBA = null;
		// Each instance gets a new BALayout as its content; its size is unknown until
		// WaitForLayout sees it measured.
		layout = new BALayout(this);
		setContentView(layout);
		// Reset here so that the check in WaitForLayout runs for this instance even when an
		// earlier instance had set the flag.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
		// The layout has no size until Android measures it, so the UI is not built here;
		// WaitForLayout polls for the size every 5 ms.
		BA.handler.postDelayed(wl, 5);

	}
    /**
     * Runs on BA.handler and reschedules itself every 5 ms until the layout reports a non-zero
     * width. It then copies the measured height and width into the layout params as fixed pixel
     * values and calls afterFirstLayout exactly once.
     */
    private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// mostCurrent is null after onPause, and the poll then stops.
			if (mostCurrent == null)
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
	private void afterFirstLayout() {
        // A newer instance may have become current during the polling; only the current instance
        // builds the UI.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "flcc.Plongee", "flcc.Plongee.gestioncarnet");
        
        // Process-level code reaches the new activity BA through a weak reference, so holding that
        // reference does not keep this activity alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View id numbering restarts for the views this instance creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Only in shell mode: SHELL is raised on the first creation, then CREATE with both BAs,
        // the wrapper and the density, and then the activity wrapper is set up again.
        if (BA.shellMode) {

			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "flcc.Plongee.gestioncarnet", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before the activity globals and before activity_create, which
        // uses _gps and _diveprofile.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (gestioncarnet) Create, isFirst = " + isFirst + " **");
        // Runs _activity_create, which loads the layout, sets up the canvases and the GPS, and
        // adds the menu items. isFirst is cleared only after this returns, so the handler sees
        // true on the first creation in the process.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If mostCurrent changed while activity_create ran, the resume event is left to the
		// instance that is now current.
		if (this != mostCurrent)
			return;
        // The first resume after creation is raised here and not by onResume. The ResumeMessage
        // posted by onResume only runs once activityBA exists.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (gestioncarnet) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// Looked up by reflection and called only on API 11 and above; any failure is only
				// printed. It makes Android rebuild the options menu now that activity_create has
				// filled menuItems.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created with its first item. Items only accumulate, and nothing in this
		// class removes them.
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        // Returning false tells Android to show no menu when no item was added.
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // setShowAsAction with 1 (MenuItem.SHOW_AS_ACTION_IF_ROOM) puts the item
				        // in the action bar when there is room; it runs only on API 11 and above.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul. For example, the item added as mnuTrans
			// raises mnutrans_click, which reaches _mnutrans_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * There is one listener per menu item, holding that item's lowercased event name. Every click
	 * is reported as handled, and the item title is passed as the event sender.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return gestioncarnet.class;
	}
    /**
     * Lazily cached: whether activity_keypress and activity_keyup handlers exist is looked up once
     * per instance, on the first key event.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // From API 18 the back key is handled in a posted HandleKeyDelayed and reported as
            // handled at once. The handler's answer then only decides whether finish() is called.
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                // Other keys are handled synchronously. When the handler returns false, the key
                // falls through to the default handling.
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress and turns its answer into a handled flag. kc carries the key code
	 * when the object runs later from the handler queue.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null result counts as handled, the same as true.
            if (res == null || res == true)
                return true;
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
                    finish();
                return true;
            }          
            return false;
        }
		
	}
    @Override 
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            // Same rule as for key down: a null or true answer means handled and stops the default
            // key-up handling.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
		// Only replaces the intent that getIntent returns; no event is raised.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause that comes before afterFirstLayout has built _activity raises no event.
        if (_activity == null)
            return;
		// Open message boxes are closed before the pause event is raised.
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (gestioncarnet) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // UserClosed is isFinishing(), so it is true when the activity is ending and false when it
        // is only hidden.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // From here until onResume, the static handlers have no instance to reach.
        mostCurrent = null;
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
        // mostCurrent is restored first so that the posted resume event can reach this instance.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is null on the first resume after onCreate; that resume is raised in
        // afterFirstLayout instead.
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    /**
     * Holds the activity weakly and raises activity_resume only if that same activity is still
     * current when the post runs. The resume of an instance that was paused or replaced in between
     * is dropped.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (gestioncarnet) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Results of activities started through processBA are routed back to it.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Raises the globals event, which reaches _globals and gives the current instance new view
	 * wrappers and reset touch state.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * _graphcanvas draws on _panel1 and _tabletectrace on _ptablette. _btdessine_click draws every
 * grid line and profile segment on both, while _drawtext writes only on _graphcanvas.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _graphcanvas = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _tabletectrace = null;
public anywheresoftware.b4a.objects.LabelWrapper _btajouter = null;
public anywheresoftware.b4a.objects.LabelWrapper _btb = null;
public anywheresoftware.b4a.objects.LabelWrapper _btbu = null;
public anywheresoftware.b4a.objects.LabelWrapper _btcp = null;
public anywheresoftware.b4a.objects.LabelWrapper _btlest = null;
public anywheresoftware.b4a.objects.LabelWrapper _btlieu = null;
public anywheresoftware.b4a.objects.LabelWrapper _btmap = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cbgps = null;
public anywheresoftware.b4a.objects.LabelWrapper _etextla = null;
public anywheresoftware.b4a.objects.LabelWrapper _etextlo = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblbinome = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblconsoair = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblfont = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbllieu = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpalanque = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpoids = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel3 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spbinome = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spbu = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spchefpalanque = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spchoix = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _splest = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _splieu = null;
public anywheresoftware.b4a.objects.LabelWrapper _btdessine = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbls = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncourbe = null;
public anywheresoftware.b4a.agraham.dialogs.InputDialog _inputdialog = null;
public anywheresoftware.b4a.objects.PanelWrapper _ptablette = null;
/**
 * Name of the logbook database file. _activity_create fills the spinners only when the name is
 * longer than 3 characters, and _loaddive reads only when it is at least 3 characters long.
 */
public static String _carnetfile = "";
public static String _location = "";
public static String _divemaster = "";
public static String _buddy = "";
public static String _cylindersize = "";
public static String _weight = "";
public static String _date = "";
public static String _time = "";
/**
 * Id of the dive on screen. Every _loaddive query selects by it, and each swipe on _panel1 moves
 * it by one.
 */
public static int _diveid = 0;
public static String _latitude = "";
public static String _longitude = "";
public static boolean _diveselected = false;
/**
 * Created in _process_globals and initialized with the event prefix GPSLL in _activity_create, so
 * its events reach the _gpsll_ methods.
 */
public static anywheresoftware.b4a.gps.GPS _gps = null;
/**
 * Rows of [time in minutes, depth in metres], allocated once per process. _loaddive only writes
 * the rows it has samples for and leaves the later rows as they were, which is why every caller
 * zeroes rows 0 to 500 first.
 */
public static double[][] _diveprofile = null;
public static anywheresoftware.b4a.phone.Phone _phone = null;
/**
 * Set by _btncourbe_click before it starts Bulhmann, and reset on every resume.
 */
public static boolean _bulhman = false;
public static float _linewidth = 0f;
/**
 * Decides in _activity_resume whether _refreshdivelist rebuilds the dive list. _process_globals
 * sets it false, and nothing in this class sets it true.
 */
public static boolean _restore = false;
public static String _titletext = "";
public static boolean _premiercarnet = false;
/**
 * Only rows 0 and 1 are used: row 0 holds the x of a swipe's start and end, and row 1 holds its y.
 */
public static float[][] _touchtab = null;
/**
 * 0 means idle, 1 means finger down, and 2 means the start point has been recorded.
 */
public static int _touchstate = 0;
public static boolean _touchmove = false;
/**
 * Largest depth seen by _btdessine_click. Only _globals resets it, so it spans every dive drawn by
 * one instance.
 */
public static double _maxp = 0;
public static int _dialogresult = 0;
public flcc.Plongee.main _main = null;
public flcc.Plongee.fabout _fabout = null;
public flcc.Plongee.mplongee2 _mplongee2 = null;
public flcc.Plongee.carnet _carnet = null;
public flcc.Plongee.transfert _transfert = null;
public flcc.Plongee.fconfig _fconfig = null;
public flcc.Plongee.configseuil _configseuil = null;
public flcc.Plongee.bulhmann _bulhmann = null;
public flcc.Plongee.configbulh _configbulh = null;
public flcc.Plongee.planification _planification = null;

/**
 * Asks main, found by class name under the app's package, to run its initializeProcessGlobals. Any
 * reflection failure is rethrown as a RuntimeException.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}
/**
 * Layout ReelP1 must define the views used below. _panel1 is stretched over the whole activity and
 * starts hidden, _ptablette fills the space below its own top, and each panel gets its own canvas.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("ReelP1",mostCurrent.activityBA);
mostCurrent._panel1.SetLayout((int) (0),(int) (0),(int) (mostCurrent._activity.getWidth()),(int) (mostCurrent._activity.getHeight()));
mostCurrent._graphcanvas.Initialize((android.view.View)(mostCurrent._panel1.getObject()));
mostCurrent._ptablette.setWidth(mostCurrent._activity.getWidth());
// For example, an activity height of 1200 px and a top of 300 px give _ptablette a height of 900
// px.
mostCurrent._ptablette.setHeight((int) (mostCurrent._activity.getHeight()-mostCurrent._ptablette.getTop()));
mostCurrent._tabletectrace.Initialize((android.view.View)(mostCurrent._ptablette.getObject()));
mostCurrent._btncourbe.setLeft((int) (0));
// A 150 by 70 dip button at the left edge, with its bottom 20 dip above the bottom of _panel1. For
// example, a 600 px panel at density 2 gives top = 600 - 140 - 40 = 420.
mostCurrent._btncourbe.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
mostCurrent._btncourbe.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150)));
mostCurrent._btncourbe.setTop((int) (mostCurrent._panel1.getHeight()-mostCurrent._btncourbe.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
_gps.Initialize("GPSLL");
mostCurrent._activity.AddMenuItem(mostCurrent._main._translator.GetText("Effacer le Profil"),"mnuEffeceProfile");
mostCurrent._activity.AddMenuItem(mostCurrent._main._translator.GetText("Transfert du profil"),"mnuTrans");
mostCurrent._activity.AddMenuItem(mostCurrent._main._translator.GetText("Ouvrir un Carnet"),"mnuCarnet");
mostCurrent._activity.AddMenuItem(mostCurrent._main._translator.GetText("Configuration"),"mnuConfig");
mostCurrent._activity.AddMenuItem(mostCurrent._main._translator.GetText("Courbe de saturation"),"mnuBulmann");
// _btdessine is hidden only on the first creation in the process; later creations keep the
// visibility the layout gives it.
if (_firsttime==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._btdessine.setVisible(anywheresoftware.b4a.keywords.Common.False);};
if (_carnetfile.length()>3) { 
_fillspinners();};
// For example, a carnet file plongee.db3 gives the translation of Log followed by " carnet de
// plongee". _activity_resume applies this as the title.
_titletext = mostCurrent._main._translator.GetText("Log")+" carnet de "+_carnetfile.replace(".db3","");
return "";
}
/**
 * Only the back key is handled. With _panel1 shown, the panel is hidden and the key is consumed.
 * Otherwise _panel1 is shown again and Finish is called, and the false result makes
 * HandleKeyDelayed finish as well. Other keys return false.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
boolean _re = false;
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._panel1.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.False);
_re = anywheresoftware.b4a.keywords.Common.True;
 }else {
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.True);
_re = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
 };
 };
return _re;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The GPS runs only while the screen is in front; a resume or the checkbox starts it again.
_gps.Stop();
return "";
}
public static String  _activity_resume() throws Exception{
// With _restore false, nothing is reloaded here.
_refreshdivelist(_restore);
_bulhman = anywheresoftware.b4a.keywords.Common.False;
// The tags are the database column names. _addfield passes them on to _fillspinnerfromtable when a
// value is added through the matching button.
mostCurrent._btcp.setTag((Object)("divemaster"));
mostCurrent._btb.setTag((Object)("buddy"));
mostCurrent._btbu.setTag((Object)("size"));
mostCurrent._btlest.setTag((Object)("weight"));
mostCurrent._btlieu.setTag((Object)("location"));
// When the checkbox is on but the device GPS is off, the location settings screen is opened
// instead, and the next resume tries again.
if (mostCurrent._cbgps.getChecked()) { 
if (anywheresoftware.b4a.keywords.Common.Not(_gps.getGPSEnabled())) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Please enable the GPS device.",anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_gps.getLocationSettingsIntent()));
 }else {
// A minimum time of 0 ms and a minimum distance of 0 ask for updates as often as the GPS provides
// them.
_gps.Start(processBA,(long) (0),(float) (0));
 };
 };
// The title built in _activity_create is applied again on every resume.
mostCurrent._activity.setTitle((java.lang.CharSequence)(_titletext));
return "";
}
/**
 * Reads the dive selected by _diveid from Dive, cylinder, weightsystem, DiveDetail and sample into
 * the static fields and _diveprofile. Cylinder and weight become Vide when their table has no row.
 * The DiveDetail texts become Vide when their column is null; with no DiveDetail row, location
 * stays empty, divemaster and buddy keep their earlier values, and so do date and time when Dive
 * has no row.
 */
public static String  _loaddive() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _i = 0;
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_location = "";
// These placeholders remain when the dive has no DiveDetail row; a null gps column gives other
// placeholder texts.
_latitude = "Lat";
_longitude = "Lon";
if (anywheresoftware.b4a.keywords.Common.Not(_carnetfile.length()<3)) { 
_c.setObject(mostCurrent._main._database.ExecQuery("Select * FROM Dive where id ='"+BA.NumberToString(_diveid)+"'"));
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
_date = _c.GetString("date");
_time = _c.GetString("time");
 };
// The same cursor wrapper is reused for every query, so each result is closed before the next one
// is opened.
_c.Close();
_c.setObject(mostCurrent._main._database.ExecQuery("Select * FROM cylinder where iddive ='"+BA.NumberToString(_diveid)+"'"));
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
_cylindersize = _c.GetString("size");
 }else {
_cylindersize = "Vide";
 };
_c.Close();
_c.setObject(mostCurrent._main._database.ExecQuery("Select * FROM weightsystem where iddive ='"+BA.NumberToString(_diveid)+"'"));
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
_weight = _c.GetString("weight");
 }else {
_weight = "Vide";
 };
_c.Close();
_c.setObject(mostCurrent._main._database.ExecQuery("Select * FROM DiveDetail where idDive ='"+BA.NumberToString(_diveid)+"'"));
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
if (anywheresoftware.b4a.keywords.Common.Not(_c.GetString("location")== null)) { 
_location = _c.GetString("location");}
else {
_location = "Vide";};
if (anywheresoftware.b4a.keywords.Common.Not(_c.GetString("divemaster")== null)) { 
_divemaster = _c.GetString("divemaster");}
else {
_divemaster = "Vide";};
if (anywheresoftware.b4a.keywords.Common.Not(_c.GetString("buddy")== null)) { 
_buddy = _c.GetString("buddy");}
else {
_buddy = "Vide";};
if (anywheresoftware.b4a.keywords.Common.Not(_c.GetString("gps")== null)) { 
// The gps column is split by position. The first 9 characters are the latitude, and the rest minus
// its last character is the longitude; a 20-character value gives characters 0 to 8 and 9 to 18.
// The value must hold at least 10 characters for the second substring.
_latitude = _c.GetString("gps").substring((int) (0),(int) (9));
_longitude = _c.GetString("gps").substring((int) (9),(int) (_c.GetString("gps").length()-1));
 }else {
_latitude = "Longitude";
_longitude = "Latitude";
 };
 };
_c.Close();
_c.setObject(mostCurrent._main._database.ExecQuery("Select * FROM sample where iddive ='"+BA.NumberToString(_diveid)+"'"));
if (_c.getRowCount()>0) { 
{
final int step77 = 1;
final int limit77 = (int) (_c.getRowCount()-1);
for (_i = (int) (0) ; (step77 > 0 && _i <= limit77) || (step77 < 0 && _i >= limit77); _i = ((int)(0 + _i + step77)) ) {
// Each sample row goes into the row of _diveprofile with the same index, so the table must have no more
// than the 1000 rows allocated in _process_globals.
_c.setPosition(_i);
// time is stored as "mm:ss min"
_diveprofile[_i][(int) (0)] = (double)(Double.parseDouble(_c.GetString("time").replace(" min","").replace(":",".")));
// The depth text "12.4 m" loses its " m" and parses as 12.4, and the time "12:30 min" becomes
// 12.30, read as 12.3. Any text that is still not a number after these replacements throws
// NumberFormatException.
_diveprofile[_i][(int) (1)] = (double)(Double.parseDouble(_c.GetString("depth").replace(" m","")));
 }
};
 };
_c.Close();
 };
return "";
}
/**
 * Asks for a new value, showing the current one as the hint. On OK, _savefield stores the value in
 * _table, the spinner is refilled from the column named by the label's tag, and the typed value is
 * selected. On cancel nothing changes.
 */
public static String  _addfield(String _title,String _hint,anywheresoftware.b4a.objects.LabelWrapper _label,anywheresoftware.b4a.objects.SpinnerWrapper _spinner,String _table) throws Exception{
// text input
mostCurrent._inputdialog.setInputType(1);
mostCurrent._inputdialog.setInput("");
mostCurrent._inputdialog.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_dialogresult = anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL;
mostCurrent._inputdialog.setHint(_hint);
_dialogresult = mostCurrent._inputdialog.Show(mostCurrent._main._translator.GetText(_title),mostCurrent._main._translator.GetText("Nom"),"OK",mostCurrent._main._translator.GetText("Annuler"),"",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_dialogresult==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._mplongee2._savefield(mostCurrent.activityBA,_table,mostCurrent._inputdialog.getInput(),_label);
mostCurrent._mplongee2._fillspinnerfromtable(mostCurrent.activityBA,_table,_spinner,BA.ObjectToString(_label.getTag()));
_spinner.setSelectedIndex(_spinner.IndexOf(mostCurrent._inputdialog.getInput()));
 };
return "";
}
public static String  _btlieu_click() throws Exception{
// Each button passes its own title, current value, label, spinner and table; the label's tag, set
// in _activity_resume, picks the column.
_addfield("Lieu",_location,mostCurrent._btlieu,mostCurrent._splieu,"DiveDetail");
return "";
}
public static String  _btcp_click() throws Exception{
_addfield("Chef de palanquée",_divemaster,mostCurrent._btcp,mostCurrent._spchefpalanque,"DiveDetail");
return "";
}
public static String  _btb_click() throws Exception{
_addfield("Binôme",_buddy,mostCurrent._btb,mostCurrent._spbinome,"DiveDetail");
return "";
}
public static String  _btbu_click() throws Exception{
// Cylinder and weight values go to their own tables; location, divemaster and buddy go to
// DiveDetail.
_addfield("Bloc",_cylindersize,mostCurrent._btbu,mostCurrent._spbu,"cylinder");
return "";
}
public static String  _btlest_click() throws Exception{
_addfield("Lest",_weight,mostCurrent._btlest,mostCurrent._splest,"weightsystem");
return "";
}
/**
 * Draws the dive held in _diveprofile on both canvases and writes its summary. With _getfromfile
 * true, it first reloads the dive through _loaddive. Callers that have already cleared the
 * canvases and loaded the dive pass false.
 */
public static String  _btdessine_click(boolean _getfromfile) throws Exception{
int _i = 0;
int _j = 0;
float _zerox = 0f;
float _zeroy = 0f;
float _imax = 0f;
float _ecarty = 0f;
float _xx = 0f;
float _yy = 0f;
float _xx0 = 0f;
float _yy0 = 0f;
float _tmax = 0f;
float _pmax = 0f;
int _step = 0;
int _sensstep = 0;
String _t = "";
String _p = "";
// The spinners are moved to the loaded values before drawing; _selecttableindex receives the
// value, the table and the spinner.
mostCurrent._mplongee2._selecttableindex(mostCurrent.activityBA,_divemaster,"DiveDetail",mostCurrent._spchefpalanque);
mostCurrent._mplongee2._selecttableindex(mostCurrent.activityBA,_buddy,"DiveDetail",mostCurrent._spbinome);
mostCurrent._mplongee2._selecttableindex(mostCurrent.activityBA,_cylindersize,"cylinder",mostCurrent._spbu);
mostCurrent._mplongee2._selecttableindex(mostCurrent.activityBA,_weight,"weightsystem",mostCurrent._splest);
mostCurrent._mplongee2._selecttableindex(mostCurrent.activityBA,_location,"DiveDetail",mostCurrent._splieu);
mostCurrent._etextla.setText((Object)(_latitude));
mostCurrent._etextlo.setText((Object)(_longitude));
mostCurrent._btncourbe.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (_getfromfile==anywheresoftware.b4a.keywords.Common.True) { 
_loaddive();};
// A zero depth in row 3 stops here after the toast. So a dive whose fourth sample has depth 0,
// including a dive with fewer than four samples, gets no chart.
if (_diveprofile[(int) (3)][(int) (1)]==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("F I N",anywheresoftware.b4a.keywords.Common.True);
return "";
 };
// Depth runs across the screen: _zerox (the width minus 20 dip) is depth 0, and x = 0 is the
// maximum depth. Time runs from the top down to _imax, which is the height minus 32 dip.
_zerox = (float) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent(20));
_imax = (float) (mostCurrent._activity.getHeight()-Common.DipToCurrent(32));
_zeroy = (float) (Common.DipToCurrent(3));
_ecarty = (float) (Common.DipToCurrent(10));
// A short light-gray tick, 3 to 10 dip from the top, marks the depth-0 axis at _zerox.
mostCurrent._graphcanvas.DrawLine(_zerox,_zeroy,_zerox,_ecarty,Common.Colors.LightGray,_linewidth);
mostCurrent._tabletectrace.DrawLine(_zerox,_zeroy,_zerox,_ecarty,Common.Colors.LightGray,_linewidth);
// duration = time of the last sample, maximum depth
{
final int step55 = 1;
// At most 501 samples are drawn; later samples in _diveprofile are ignored.
final int limit55 = (int) (500);
// Stops at the first zero depth after row 4 and takes the previous row's time as the duration.
// _pmax reads row i+1, up to row 501, which still lies inside the 1000 rows.
for (_i = (int) (0) ; (step55 > 0 && _i <= limit55) || (step55 < 0 && _i >= limit55); _i = ((int)(0 + _i + step55)) ) {
if (_diveprofile[_i][(int) (1)]==0 && _i>4) { 
_tmax = (float) (_diveprofile[(int) (_i-1)][(int) (0)]);
break;
 };
if (_diveprofile[(int) (_i+1)][(int) (1)]>_pmax) { 
_pmax = (float) (_diveprofile[(int) (_i+1)][(int) (1)]);};
if (_diveprofile[_i][(int) (1)]>_maxp) { 
_maxp = _diveprofile[_i][(int) (1)];};
 }
};
// Two minutes are added, so a last sample at 12.3 gives _tmax = 14.3. If no stop row was found,
// _tmax stays 0 and becomes 2.
_tmax = (float) (_tmax+2);
// Grid spacing is 2 below 10, 3 from 10 up to 20, and 5 from 20 up. For _tmax = 14.3, lines fall
// at 0, 3, 6, 9 and 12 minutes, because the loop limit is the truncated value 14.
if (_tmax<10) { 
_sensstep = (int) (2);};
if (_tmax>=10 && _tmax<20) { 
_sensstep = (int) (3);};
if (_tmax>=20 && _tmax<30) { 
_sensstep = (int) (5);};
if (_tmax>=30) { 
_sensstep = (int) (5);};
// time grid
{
final int step64 = _sensstep;
final int limit64 = (int) (_tmax);
for (_step = (int) (0) ; (step64 > 0 && _step <= limit64) || (step64 < 0 && _step >= limit64); _step = ((int)(0 + _step + step64)) ) {
// Time runs down the screen. The line for minute _step lies at 3dip + _step/_tmax*_imax, so
// _tmax reaches the bottom of the drawable height.
mostCurrent._graphcanvas.DrawLine(_zerox,(float) (Common.DipToCurrent(3)+(double)_step/_tmax*_imax),0f,(float) (Common.DipToCurrent(3)+(double)_step/_tmax*_imax),Common.Colors.DarkGray,_linewidth);
mostCurrent._tabletectrace.DrawLine(_zerox,(float) (Common.DipToCurrent(3)+(double)_step/_tmax*_imax),0f,(float) (Common.DipToCurrent(3)+(double)_step/_tmax*_imax),Common.Colors.DarkGray,_linewidth);
// Each label is rotated by 90 degrees, placed 15 dip left of the depth-0 axis and 1 dip above its
// line.
mostCurrent._graphcanvas.DrawTextRotated(mostCurrent.activityBA,BA.NumberToString(_step)+"min",(float) (_zerox-Common.DipToCurrent(15)),(float) (Common.DipToCurrent(2)+(double)_step/_tmax*_imax),TypefaceWrapper.DEFAULT,mostCurrent._lblfont.getTextSize(),Common.Colors.Blue,BA.getEnumFromString(Paint.Align.class,"RIGHT"),(float) (90));
mostCurrent._tabletectrace.DrawTextRotated(mostCurrent.activityBA,BA.NumberToString(_step)+"min",(float) (_zerox-Common.DipToCurrent(15)),(float) (Common.DipToCurrent(2)+(double)_step/_tmax*_imax),TypefaceWrapper.DEFAULT,mostCurrent._lblfont.getTextSize(),Common.Colors.Blue,BA.getEnumFromString(Paint.Align.class,"RIGHT"),(float) (90));
 }
};
// Depth uses the same spacing rule; for example, _pmax = 18.5 gives lines at 0, 3, 6, 9, 12, 15
// and 18 m.
if (_pmax<10) { 
_sensstep = (int) (2);};
if (_pmax>=10 && _pmax<20) { 
_sensstep = (int) (3);};
if (_pmax>=20 && _pmax<30) { 
_sensstep = (int) (5);};
if (_pmax>=30) { 
_sensstep = (int) (5);};
// depth grid
{
final int step72 = _sensstep;
final int limit72 = (int) (_pmax);
for (_step = (int) (0) ; (step72 > 0 && _step <= limit72) || (step72 < 0 && _step >= limit72); _step = ((int)(0 + _step + step72)) ) {
// Depth d maps to x = (1 - d/_pmax) * _zerox; with _pmax = 18.5, 9 m lies at 0.514 of _zerox,
// measured from the left.
mostCurrent._graphcanvas.DrawLine((float) ((1.0-(double)_step/_pmax)*_zerox),0f,(float) ((1.0-(double)_step/_pmax)*_zerox),_imax,Common.Colors.DarkGray,_linewidth);
mostCurrent._tabletectrace.DrawLine((float) ((1.0-(double)_step/_pmax)*_zerox),0f,(float) ((1.0-(double)_step/_pmax)*_zerox),_imax,Common.Colors.DarkGray,_linewidth);
mostCurrent._graphcanvas.DrawTextRotated(mostCurrent.activityBA,BA.NumberToString(_step)+"m",(float) ((1.0-(double)_step/_pmax)*_zerox-Common.DipToCurrent(2)),(float) (Common.DipToCurrent(20)),TypefaceWrapper.DEFAULT,mostCurrent._lblfont.getTextSize(),Common.Colors.Blue,BA.getEnumFromString(Paint.Align.class,"RIGHT"),(float) (0));
mostCurrent._tabletectrace.DrawTextRotated(mostCurrent.activityBA,BA.NumberToString(_step)+"m",(float) ((1.0-(double)_step/_pmax)*_zerox-Common.DipToCurrent(2)),(float) (Common.DipToCurrent(20)),TypefaceWrapper.DEFAULT,mostCurrent._lblfont.getTextSize(),Common.Colors.Blue,BA.getEnumFromString(Paint.Align.class,"RIGHT"),(float) (0));
 }
};
// dive profile
_yy0 = 0f;
// The curve starts at the top right, at time 0 and depth 0, and each row adds a segment from the
// previous point.
_xx0 = _zerox;
_xx = _zerox;
for (_j = 0; _j <= 500; _j++) {
// Uses the same mappings as the grids, but y has no 3 dip offset, unlike the grid lines.
_xx = (float) ((1.0-_diveprofile[_j][(int) (1)]/_pmax)*_zerox);
_yy = (float) (_diveprofile[_j][(int) (0)]/_tmax*_imax);
// Stops at the first zero time after row 4. This test checks time, while the test that set _tmax
// checked depth.
if (_diveprofile[_j][(int) (0)]==0 && _j>4) { 
break;
 };
mostCurrent._graphcanvas.DrawLine(_xx,_yy,_xx0,_yy0,Common.Colors.LightGray,_linewidth);
mostCurrent._tabletectrace.DrawLine(_xx,_yy,_xx0,_yy0,Common.Colors.LightGray,_linewidth);
_yy0 = _yy;
_xx0 = _xx;
}
// A last short segment joins the final drawn point to a point 5 dip lower, at the x computed for
// the row where the loop stopped.
_yy = _yy0+Common.DipToCurrent(5);
mostCurrent._graphcanvas.DrawLine(_xx,_yy,_xx0,_yy0,Common.Colors.LightGray,_linewidth);
mostCurrent._tabletectrace.DrawLine(_xx,_yy,_xx0,_yy0,Common.Colors.LightGray,_linewidth);
// _tmax is rounded to at most two decimals and its point becomes a colon, so 14.3 is shown as
// 14:3.
_t = BA.NumberToString(Double.parseDouble(Common.NumberFormat2(_tmax,0,2,2,false))).replace(".",":");
_p = "Profondeur max : "+BA.NumberToString(Double.parseDouble(Common.NumberFormat2(_pmax,0,2,2,false)))+" m";
// The summary lines are written rotated, each 30 dip further left than the one before, starting 20
// dip left of the depth-0 axis.
_drawtext(_p,(float) (_zerox-Common.DipToCurrent(20)),(float) (_imax/20.0),true,Common.Colors.Magenta);
_drawtext("Temps : "+_t+" mn",(float) (_zerox-Common.DipToCurrent(50)),(float) (_imax/20.0),true,Common.Colors.Magenta);
_drawtext("Date : "+_date,(float) (_zerox-Common.DipToCurrent(80)),(float) (_imax/20.0),true,Common.Colors.Magenta);
_drawtext("Heure : "+_time,(float) (_zerox-Common.DipToCurrent(110)),(float) (_imax/20.0),true,Common.Colors.Magenta);
_drawtext("Lieu : "+_location,(float) (_zerox-Common.DipToCurrent(140)),(float) (_imax/20.0),true,Common.Colors.Magenta);
// Invalidate asks Android to redraw the activity so that the canvas drawings appear.
mostCurrent._activity.Invalidate();
return "";
}
/**
 * Builds a geo: URI from the two coordinate label texts, with the point named in its query and a
 * zoom of 16, logs it, and starts a view intent for it.
 */
public static String  _btmap_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _it = null;
String _lat = "";
String _lon = "";
String _uri = "";
_it = new anywheresoftware.b4a.objects.IntentWrapper();
_lat = mostCurrent._etextla.getText();
_lon = mostCurrent._etextlo.getText();
_uri = "geo:"+_lat+","+_lon+"?z=16";
_uri = "geo:"+_lat+","+_lon.trim()+"?q="+_lat+","+_lon.trim()+" (Point plongée)"+"?z=16";
anywheresoftware.b4a.keywords.Common.Log(_uri);
_it.Initialize(_it.ACTION_VIEW,_uri);
_it.SetComponent("googlemaps");
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_it.getObject()));
return "";
}
public static String  _btncourbe_click() throws Exception{
_bulhman = anywheresoftware.b4a.keywords.Common.True;
// _activity_resume clears _bulhman again when this screen returns.
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("Bulhmann"));
return "";
}
/**
 * Turning the box on starts the GPS, or opens the location settings if the device GPS is off.
 * Either way the labels are cleared, so the next fix that is accurate enough fills them. Turning
 * the box off stops the GPS.
 */
public static String  _cbgps_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
if (anywheresoftware.b4a.keywords.Common.Not(_gps.getGPSEnabled())) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(mostCurrent._main._translator.GetText("Démarrer le GPS."),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_gps.getLocationSettingsIntent()));
 }else {
_gps.Start(processBA,(long) (0),(float) (0));
 };
mostCurrent._etextla.setText((Object)(""));
mostCurrent._etextlo.setText((Object)(""));
 }else {
_gps.Stop();
 };
return "";
}
/**
 * With _orientation true, the text moves down by half the drawable height; a 1000 px activity at
 * density 2 gives (1000 - 64) / 2 = 468 px. The text is always rotated 90 degrees, right-aligned,
 * in _btcp's text size, and drawn only on _graphcanvas.
 */
public static String  _drawtext(String _string,float _x0,float _y0,boolean _orientation,int _col) throws Exception{
float _halfheight = 0f;
// half of the drawable height
_halfheight = (float) ((mostCurrent._activity.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)))/(double)2);
if (_orientation==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._graphcanvas.DrawTextRotated(mostCurrent.activityBA,_string,(float) (_x0+(double)0),(float) (_y0+_halfheight),TypefaceWrapper.DEFAULT,mostCurrent._btcp.getTextSize(),_col,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"),(float) (90));
 }else {
mostCurrent._graphcanvas.DrawTextRotated(mostCurrent.activityBA,_string,(float) (_x0+(double)0),(float) (_y0),TypefaceWrapper.DEFAULT,mostCurrent._btcp.getTextSize(),_col,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"),(float) (90));
 };
return "";
}
/**
 * Both coordinate labels open the same dialog.
 */
public static String  _etextla_click() throws Exception{
_etextlo_click();
return "";
}
/**
 * Reads "lat,lon": the text before the first comma becomes _latitude and the text after it becomes
 * _longitude, so "45.1,5.2" gives 45.1 and 5.2, and a space after the comma stays in the
 * longitude. An accepted input must contain a comma. On cancel, or with input of at most one
 * character, the labels are only refreshed with the old values.
 */
public static String  _etextlo_click() throws Exception{
// signed decimal numbers
mostCurrent._inputdialog.setInputType(12290);
mostCurrent._inputdialog.setInput("");
mostCurrent._inputdialog.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_dialogresult = anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL;
mostCurrent._inputdialog.setHint("Lon , Lan");
_dialogresult = mostCurrent._inputdialog.Show(mostCurrent._main._translator.GetText("Entre sous la forme xx.xxxxxxx, xx.xxxxxxxxx"),mostCurrent._main._translator.GetText("Longitude Latitude"),"OK",mostCurrent._main._translator.GetText("Annuler"),"",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_dialogresult==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE && mostCurrent._inputdialog.getInput().length()>1) { 
_latitude = mostCurrent._inputdialog.getInput().substring((int) (0),(int) (mostCurrent._inputdialog.getInput().indexOf(",")));
_longitude = mostCurrent._inputdialog.getInput().substring(mostCurrent._inputdialog.getInput().indexOf(",")+1,mostCurrent._inputdialog.getInput().length());
 };
mostCurrent._etextla.setText((Object)(_latitude));
mostCurrent._etextlo.setText((Object)(_longitude));
return "";
}
/**
 * Recreates the view wrappers, the dialog and _touchtab, and resets the touch state, _maxp and
 * _dialogresult for the instance now current.
 */
public static String  _globals() throws Exception{
mostCurrent._graphcanvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent._tabletectrace = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent._btajouter = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btb = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btbu = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btcp = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btlest = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btlieu = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btmap = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cbgps = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._etextla = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._etextlo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblbinome = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblconsoair = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblfont = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbllieu = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblpalanque = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblpoids = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panel2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panel3 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._spbinome = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._spbu = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._spchefpalanque = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._spchoix = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._splest = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._splieu = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._btdessine = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbls = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._etextla = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._etextlo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbllieu = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblpalanque = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblbinome = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._spchefpalanque = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._splieu = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._cbgps = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._spbinome = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._btcp = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btb = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._spbu = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._splest = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._btbu = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btlest = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btlieu = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btdessine = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._spchoix = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._lblfont = new anywheresoftware.b4a.objects.LabelWrapper();
_touchtab = new float[(int) (200)][];
{
int d0 = _touchtab.length;
int d1 = (int) (2);
for (int i0 = 0;i0 < d0;i0++) {
_touchtab[i0] = new float[d1];
}
}
;
_touchstate = (int) (0);
_touchmove = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btncourbe = new anywheresoftware.b4a.objects.ButtonWrapper();
_maxp = 0;
mostCurrent._inputdialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
mostCurrent._lblconsoair = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btajouter = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btmap = new anywheresoftware.b4a.objects.LabelWrapper();
_dialogresult = 0;
mostCurrent._ptablette = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * Rebuilds _lbls with a header and then one line per satellite: prn, signal-to-noise ratio,
 * whether it is used in the fix, azimuth and elevation.
 */
public static String  _gpsll_gpsstatus(anywheresoftware.b4a.objects.collections.List _satellites) throws Exception{
int _i = 0;
anywheresoftware.b4a.gps.GpsSatelliteWrapper _s = null;
mostCurrent._lbls.setText((Object)("Satellites:\n"));
{
final int step2 = 1;
final int limit2 = (int) (_satellites.getSize()-1);
for (_i = (int) (0) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
_s = new anywheresoftware.b4a.gps.GpsSatelliteWrapper();
_s.setObject((android.location.GpsSatellite)(_satellites.Get(_i)));
mostCurrent._lbls.setText((Object)(mostCurrent._lbls.getText()+anywheresoftware.b4a.keywords.Common.CRLF+BA.NumberToString(_s.getPrn())+" "+BA.NumberToString(_s.getSnr())+" "+BA.ObjectToString(_s.getUsedInFix())+" "+BA.NumberToString(_s.getAzimuth())+" "+BA.NumberToString(_s.getElevation())));
 }
};
return "";
}
/**
 * Fixes with an accuracy of 20 or worse are ignored, so the labels keep the last accepted
 * position.
 */
public static String  _gpsll_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _fix) throws Exception{
if (_fix.getAccuracy()<20) { 
mostCurrent._etextla.setText((Object)(_fix.getLatitude()));
mostCurrent._etextlo.setText((Object)(_fix.getLongitude()));
 };
return "";
}
/**
 * Shows a toast when the user turns the device GPS on or off.
 */
public static String  _gpsll_userenabled(boolean _enabled) throws Exception{
if (_enabled) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(mostCurrent._main._translator.GetText("Le GPS démarré."),anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(mostCurrent._main._translator.GetText("Le GPS stopé."),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _hide_keyboard() throws Exception{
_phone.HideKeyboard(mostCurrent._activity);
return "";
}
/**
 * Fills the five detail spinners, and _spchoix from the id column of Dive, through mplongee2. It
 * then selects an entry near the end of _spchoix and shows that dive through _spchoix_itemclick.
 */
public static String  _fillspinners() throws Exception{
mostCurrent._mplongee2._fillspinnerfromtable(mostCurrent.activityBA,"DiveDetail",mostCurrent._splieu,"location");
mostCurrent._mplongee2._fillspinnerfromtable(mostCurrent.activityBA,"DiveDetail",mostCurrent._spchefpalanque,"divemaster");
mostCurrent._mplongee2._fillspinnerfromtable(mostCurrent.activityBA,"DiveDetail",mostCurrent._spbinome,"buddy");
mostCurrent._mplongee2._fillspinnerfromtable(mostCurrent.activityBA,"cylinder",mostCurrent._spbu,"size");
mostCurrent._mplongee2._fillspinnerfromtable(mostCurrent.activityBA,"weightsystem",mostCurrent._splest,"weight");
mostCurrent._mplongee2._fillspinnerfromtable(mostCurrent.activityBA,"Dive",mostCurrent._spchoix,"id");
if (mostCurrent._spchoix.getSize()>1) { 
mostCurrent._spchoix.setSelectedIndex((int) (mostCurrent._spchoix.getSize()-2));
_spchoix_itemclick((int) (mostCurrent._spchoix.getSize()-2),mostCurrent._spchoix.getSelectedItem());
 }else {
mostCurrent._spchoix.setSelectedIndex((int) (mostCurrent._spchoix.getSize()-1));
anywheresoftware.b4a.keywords.Common.Log("Choix -1 = "+BA.ObjectToString(mostCurrent._spchoix.getSelectedItem())+" "+BA.NumberToString(mostCurrent._spchoix.getSize()));
mostCurrent._spchoix.setSelectedIndex((int) (mostCurrent._spchoix.getSize()-2));
anywheresoftware.b4a.keywords.Common.Log("Choix = "+BA.ObjectToString(mostCurrent._spchoix.getSelectedItem()));
_spchoix_itemclick((int) (mostCurrent._spchoix.getSize()-1),mostCurrent._spchoix.getSelectedItem());
 };
return "";
}
/**
 * Clears _spchoix and switches the file name; the spinners are refilled by a later call to
 * _fillspinners or _refreshdivelist.
 */
public static String  _setcarnetfile(String _filename) throws Exception{
mostCurrent._spchoix.Clear();
_carnetfile = _filename;
return "";
}
/**
 * This menu entry, like those for the carnet, erasing the profile and transfer, only shows the
 * message Version Pro uniquement.
 */
public static String  _mnubulmann_click() throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox("Version Pro uniquement","",mostCurrent.activityBA);
return "";
}
public static String  _mnucarnet_click() throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox("Version Pro uniquement","",mostCurrent.activityBA);
return "";
}
public static String  _mnuconfig_click() throws Exception{
// Opens the Fconfig activity by name.
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("Fconfig"));
return "";
}
public static String  _mnueffeceprofile_click() throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox("Version Pro uniquement","",mostCurrent.activityBA);
return "";
}
public static String  _mnuraz_click() throws Exception{
mostCurrent._cbgps.setColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
mostCurrent._btdessine.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _mnuraznom_click() throws Exception{
return "";
}
public static String  _mnutrans_click() throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox("Version Pro uniquement","",mostCurrent.activityBA);
return "";
}
/**
 * With _refresh true, rebuilds _spchoix with one "id date time" item per Dive row, refills the
 * five detail spinners and shows a dive. With false it does nothing.
 */
public static String  _refreshdivelist(boolean _refresh) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
int _j = 0;
if (_refresh==anywheresoftware.b4a.keywords.Common.True) { 
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._spchoix.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btcp.setText((Object)("Modifier"));
mostCurrent._btb.setText((Object)("Modifier"));
mostCurrent._btbu.setText((Object)("Modifier"));
mostCurrent._btlest.setText((Object)("Modifier"));
mostCurrent._btlieu.setText((Object)("Modifier"));
mostCurrent._spchoix.Clear();
_cursor.setObject(mostCurrent._main._database.ExecQuery("Select * FROM Dive "));
if (_cursor.getRowCount()>0) { 
{
final int step224 = 1;
final int limit224 = (int) (_cursor.getRowCount()-1);
for (_j = (int) (0) ; (step224 > 0 && _j <= limit224) || (step224 < 0 && _j >= limit224); _j = ((int)(0 + _j + step224)) ) {
_cursor.setPosition(_j);
// The id comes first and is followed by a space. _spchoix_itemclick parses the id from this
// format, and _panel1_touch finds items by it.
mostCurrent._spchoix.Add(_cursor.GetString("id")+" "+_cursor.GetString("date")+" "+_cursor.GetString("time"));
 }
};
 };
_cursor.Close();
mostCurrent._mplongee2._fillspinnerfromtable(mostCurrent.activityBA,"DiveDetail",mostCurrent._splieu,"location");
mostCurrent._mplongee2._fillspinnerfromtable(mostCurrent.activityBA,"DiveDetail",mostCurrent._spchefpalanque,"divemaster");
mostCurrent._mplongee2._fillspinnerfromtable(mostCurrent.activityBA,"DiveDetail",mostCurrent._spbinome,"buddy");
mostCurrent._mplongee2._fillspinnerfromtable(mostCurrent.activityBA,"cylinder",mostCurrent._spbu,"size");
mostCurrent._mplongee2._fillspinnerfromtable(mostCurrent.activityBA,"weightsystem",mostCurrent._splest,"weight");
// More than 3 items selects the second-to-last, otherwise the last one. For example, 5 dives
// select index 3, 2 dives select index 1, and with no dives the computed index is -1.
if (mostCurrent._spchoix.getSize()>3) { 
mostCurrent._spchoix.setSelectedIndex((int) (mostCurrent._spchoix.getSize()-2));
_spchoix_itemclick((int) (mostCurrent._spchoix.getSize()-2),mostCurrent._spchoix.getSelectedItem());
 }else {
mostCurrent._spchoix.setSelectedIndex((int) (mostCurrent._spchoix.getSize()-1));
_spchoix_itemclick((int) (mostCurrent._spchoix.getSize()-1),mostCurrent._spchoix.getSelectedItem());
 };
 };
return "";
}
/**
 * Treats a drag across _panel1 as a swipe to the neighbouring dive id. DOWN arms the swipe, MOVE
 * records the first and the latest x and y, and UP after a move compares the start x with the end
 * x.
 */
public static String  _panel1_touch(int _action,float _x,float _y) throws Exception{
boolean _re = false;
int _i = 0;
if (_action==mostCurrent._activity.ACTION_DOWN) { 
_touchstate = (int) (1);};
if (_action==mostCurrent._activity.ACTION_MOVE) { 
_touchmove = anywheresoftware.b4a.keywords.Common.True;
if (_touchstate==1) { 
_touchtab[(int) (0)][(int) (0)] = _x;
_touchtab[(int) (1)][(int) (0)] = _y;
_touchstate = (int) (2);
 };
_touchtab[(int) (0)][(int) (1)] = _x;
_touchtab[(int) (1)][(int) (1)] = _y;
 };
// A tap without movement leaves _touchmove false and is ignored.
if (_action==mostCurrent._activity.ACTION_UP && _touchmove) { 
_touchmove = anywheresoftware.b4a.keywords.Common.False;
_touchstate = (int) (0);
// swipe to the right shows the previous dive, to the left the next one
if (_touchtab[(int) (0)][(int) (0)]<_touchtab[(int) (0)][(int) (1)]) { 
// _diveid has no bound here. For an id with no sample rows, the profile stays zeroed and
// _btdessine_click shows its toast instead of a chart.
_diveid--;
 }else {
_diveid++;
 };
if (_re==anywheresoftware.b4a.keywords.Common.False) { 
{
final int step51 = 1;
final int limit51 = (int) (500);
// Rows 0 to 500 are cleared before loading, so no samples of the previous dive remain in the rows
// the drawing loops walk.
for (_i = (int) (0) ; (step51 > 0 && _i <= limit51) || (step51 < 0 && _i >= limit51); _i = ((int)(0 + _i + step51)) ) {
_diveprofile[_i][(int) (0)] = 0;
_diveprofile[_i][(int) (1)] = 0;
 }
};
_loaddive();
mostCurrent._etextla.setText((Object)(_latitude));
mostCurrent._etextlo.setText((Object)(_longitude));
// Selects the spinner item built as "id date time" by _refreshdivelist; the text must match that
// item exactly.
mostCurrent._spchoix.setSelectedIndex(mostCurrent._spchoix.IndexOf(BA.NumberToString(_diveid)+" "+_date+" "+_time));
// Both canvases are painted black before the redraw. The redraw passes false because the dive is
// already loaded.
mostCurrent._graphcanvas.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._tabletectrace.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_btdessine_click(anywheresoftware.b4a.keywords.Common.False);
return "";
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("F I N",anywheresoftware.b4a.keywords.Common.True);
 };
 };
return "";
}
/**
 * Sets the static dive state once per process, including the 1000 by 2 _diveprofile and a line
 * width of 3 for every chart line.
 */
public static String  _process_globals() throws Exception{
_carnetfile = "";
_location = "";
_divemaster = "";
_buddy = "";
_cylindersize = "";
_weight = "";
_date = "";
_time = "";
_diveid = (int) (0);
_latitude = "";
_longitude = "";
_diveselected = false;
_diveselected = anywheresoftware.b4a.keywords.Common.False;
_gps = new anywheresoftware.b4a.gps.GPS();
_diveprofile = new double[(int) (1000)][];
{
int d0 = _diveprofile.length;
int d1 = (int) (2);
for (int i0 = 0;i0 < d0;i0++) {
_diveprofile[i0] = new double[d1];
}
}
;
_phone = new anywheresoftware.b4a.phone.Phone();
_bulhman = false;
_linewidth = (float) (0);
_linewidth = (float) (3);
_restore = anywheresoftware.b4a.keywords.Common.False;
_restore = anywheresoftware.b4a.keywords.Common.False;
_titletext = "";
return "";
}
/**
 * Tapping the tablet panel brings _panel1 back; the back key hides it again through
 * _activity_keypress.
 */
public static String  _ptablette_click() throws Exception{
mostCurrent._panel1.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Parses the dive id from the chosen item, zeroes rows 0 to 500 of _diveprofile, loads the dive
 * and redraws both canvases; the item "12 d t" gives _diveid 12. The item Vide maps to a fixed id,
 * an empty item keeps the current id, and any other item must have a numeric id followed by a
 * space.
 */
public static String  _spchoix_itemclick(int _position,Object _value) throws Exception{
String _m = "";
int _i = 0;
// All five edit buttons are reset to Modifier and shown for the newly chosen dive.
mostCurrent._btcp.setText((Object)("Modifier"));
mostCurrent._btb.setText((Object)("Modifier"));
mostCurrent._btbu.setText((Object)("Modifier"));
mostCurrent._btlest.setText((Object)("Modifier"));
mostCurrent._btlieu.setText((Object)("Modifier"));
mostCurrent._btcp.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btb.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btbu.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btlest.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btlieu.setVisible(anywheresoftware.b4a.keywords.Common.True);
_m = BA.ObjectToString(_value);
// the dive id is the text of the item up to its first space
if ((_m).equals("") == false && _m!= null) { 
if ((_m).equals("Vide")) { 
_diveid = (int) (44);
 }else {
// The text is parsed as a double and truncated, so an id text such as 12.0 also gives 12.
_diveid = (int) (Double.parseDouble(_m.substring((int) (0),_m.indexOf(" "))));
 };
 };
{
final int step31 = 1;
final int limit31 = (int) (500);
for (_i = (int) (0) ; (step31 > 0 && _i <= limit31) || (step31 < 0 && _i >= limit31); _i = ((int)(0 + _i + step31)) ) {
_diveprofile[_i][(int) (0)] = 0;
_diveprofile[_i][(int) (1)] = 0;
 }
};
// _loaddive fills the profile here, so the drawing call passes false and does not load the dive
// again.
_loaddive();
mostCurrent._graphcanvas.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._tabletectrace.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_btdessine_click(anywheresoftware.b4a.keywords.Common.False);
return "";
}
}
