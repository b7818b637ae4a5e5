/*
 * Runs the dive-planning screen. Two dives are entered on separate tabs, and each edit to depth,
 * duration, start time, gas mix, bottle or consumption is passed through chained handlers. These
 * look up table depth, maximum time, corrected duration, stops, ascent time and end time in the
 * app database, then redraw both dive profiles on a canvas in the third tab. The Android lifecycle
 * methods create one process-wide BA and, once the layout has a size, a per-activity BA, then
 * raise named events (activity_create, activity_resume, key and menu clicks) that reach the static
 * underscore methods. Most state is shared through static fields and mostCurrent, so the handlers
 * rely on mostCurrent being set and the layout being loaded. Settings come from config.txt in the
 * default external folder and are written back through mplongee2._writeconfigline; dive 2 also
 * depends on dive 1's end time and GPS letter.
 */
package flcc.Plongee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity that links Android callbacks to the BA event system. It owns the root layout, the
 * shared process BA and the per-instance activity BA, and forwards create, resume, pause, key,
 * menu, focus and activity-result callbacks as named events.
 */
public class planification extends Activity implements B4AActivity{
	/**
	 * Instance that currently owns the screen. It is set in onCreate and onResume and cleared in
	 * onPause. The static handlers reach every view through it, so they work only while it is
	 * non-null.
	 */
	public static planification mostCurrent;
	/**
	 * True once WaitForLayout has seen a non-zero layout width for the current instance. It is
	 * reset in each onCreate, so a new instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create event has run in this process. It selects the
	 * process-wide setup in onCreate and is passed to activity_create as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, built by the first onCreate and reused by later instances. Every event in
	 * this class is raised through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA bound to this activity and its layout. It is created only after the first
	 * layout pass and is null until then, which onResume tests before posting a resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Menu entries collected through addMenuItem while activity_create runs. Null means no menu is
     * shown.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Weak link to the last instance that paused without finishing, so that a new instance can
     * finish it in onCreate. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;

	/**
	 * First half of creation. It sets up the process BA or finishes a stale instance, installs an
	 * empty full-screen layout, and defers the rest until Android has measured that layout.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The first instance in the process builds processBA and loads the event-handler table
        // from this class. Later instances instead finish a paused predecessor that is still
        // alive, so two copies of this screen do not stay open.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "flcc.Plongee", "flcc.Plongee.planification");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
			
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (planification).");
				p.finish();
			}
		}
        // Matches the fullScreen constant: the window is shown without the status bar.
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mostCurrent = this;
        // Drops the link to the old activity BA so that nothing reaches the previous layout while
        // the new one is measured.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// The layout size is unknown until Android measures it, so the rest of the setup is
		// deferred to WaitForLayout, which polls every 5 ms.
		afterFirstLayout = false;
        BA.handler.postDelayed(new WaitForLayout(), 5);

	}
	/**
	 * Runnable that polls until the layout has a width, copies the measured size into the layout
	 * params, and then runs afterFirstLayout once. It gives up if the flag is already set or if
	 * the instance was paused in the meantime (mostCurrent null).
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A zero width means the first layout pass has not happened yet. Re-posting keeps
			// checking without blocking the UI thread.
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
	 * Second half of creation, run once the layout has a size. It builds the activity BA and
	 * wrapper, runs the process and instance globals, and raises activity_create and then
	 * activity_resume. It returns at once if a newer instance has taken over.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "flcc.Plongee", "flcc.Plongee.planification");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the same creation is also announced as SHELL (first time only) and CREATE
        // events, and the activity wrapper is bound again afterwards.
        if (BA.shellMode) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "flcc.Plongee.planification", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals must exist before the per-instance globals and before activity_create,
        // whose handlers read both.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (planification) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create has seen the value, so the handler can tell a fresh
		// process from a re-created screen.
		isFirst = false;
		// activity_create may show dialogs or start other activities that pause this instance. The
		// resume step is then skipped here and is handled later by onResume's ResumeMessage.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (planification) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection so that the menu is rebuilt with the items
        // added during activity_create. Failures are only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Called as activity_create adds entries. The list is created on first use, so the order of
	 * calls is the order of the menu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        // With no items, returning false tells Android not to show the menu.
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // setShowAsAction is called by reflection with 1, which Android defines as
                    // SHOW_AS_ACTION_IF_ROOM. The item then goes into the action bar when there is
                    // room.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lower-cased with BA's locale, so "mnuAbout" raises
			// "mnuabout_click", which reaches _mnuabout_click below.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
@Override
 public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
	/**
	 * Listener for one menu item. It raises "<event>_click" with the item title as sender and
	 * always reports the click as handled.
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
		return planification.class;
	}
	/**
	 * Cached results of the handler lookups, filled on the first key event. Null means the lookup
	 * has not run yet.
	 */
	private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // From API 18 the back key is reported as consumed at once and handled on a later
            // message. The framework therefore never closes the screen on its own, and runDirectly
            // finishes it only if activity_keypress returns false.
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
                BA.handler.post(hke);
                return true;
            }
            else {
                // Other keys run the handler now. If the handler does not claim the key, the
                // default handling below runs.
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        /**
         * Raises activity_keypress. A null or true result means the key was handled. A false
         * result on the back key finishes the activity, matching the default back behaviour; any
         * other key returns false.
         */
        public boolean runDirectly(int keyCode) {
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
		// Same lazy lookup for activity_keyup. A null or true result from the handler consumes the
		// key.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res.equals(true))
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
		// Only stores the new intent so that later getIntent calls see it; no event is raised.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is set only in afterFirstLayout, so a pause before the first layout skips the
        // event entirely.
        if (_activity == null)
            return;
        // Closes any open message box before the pause event runs.
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (planification) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // An instance that is not finishing is remembered so that the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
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
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Without activityBA, the first resume still runs at the end of afterFirstLayout.
        // Otherwise the resume is posted to the handler and checked again when it runs.
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    /**
     * Posted by onResume. It raises activity_resume only if the instance it captured is still
     * mostCurrent, so a resume queued before another pause, or before a newer instance took over,
     * is dropped.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage (Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (planification) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
		@Override
		protected void onActivityResult(int requestCode, int resultCode,
		    android.content.Intent data) {
			processBA.onActivityResult(requestCode, resultCode, data);
		}
	/**
	 * Raises the "globals" event, which runs _globals below and gives this instance fresh view
	 * wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * Stop minutes of dive 1 by depth slot: index 4 holds the 15 m column, 3 the 12 m, 2 the 9 m, 1
 * the 6 m and 0 the 3 m. _drawgraph reads index ns-1 for the ns-th stop counted from the surface.
 */
public static int[] _minutestop = null;
/**
 * Same slot layout for dive 2, filled by _calculpaliers2.
 */
public static int[] _minutestop2 = null;
public static anywheresoftware.b4a.phone.Phone _phone = null;
/**
 * Altitude in metres from the altitude menu; 0 means sea level. It scales the stop depths and
 * converts entered depths back to sea-level depths.
 */
public static int _altitude = 0;
/**
 * Ascent time of dive 1 in minutes, taken from the matching Palier row and reduced by the oxygen
 * savings. It is added to the start time and duration to get the end time.
 */
public static int _dtrminutes1 = 0;
/**
 * Ascent time of dive 2, used the same way in _debut2_textchanged.
 */
public static int _dtrminutes2 = 0;
/**
 * Guards the loop between _duree2_textchanged and _debut2_textchanged. When false, the duration
 * handler does not call the start-time handler and only sets the flag back to true.
 */
public static boolean _duree2pending = false;
/**
 * While true, _calculpaliers2 leaves dive 2's GPS field unchanged. It starts true and is set to
 * false by _debut2_textchanged.
 */
public static boolean _gpschargement = false;
/**
 * Copies of the dive inputs taken in _updatepressure1 and _updatepressure2 just before the
 * mplongee2 calculation runs.
 */
public static String _depth1text = "";
public static String _bottlevolume1text = "";
public static String _pressure1text = "";
public static String _duration1text = "";
public static String _consumption1text = "";
public static String _consumption2text = "";
public static String _bottlevolume2text = "";
public static String _pressure2text = "";
public static String _depth2text = "";
public static String _duration2text = "";
/**
 * Line width of the profile, 3 after _process_globals.
 */
public static float _largeline = 0f;
/**
 * Screen title without the altitude or consecutive-dive suffix.
 */
public static String _basetitle = "";
/**
 * Pen position shared by _drawgraph. (_ax, _ay) is the start and (_ax1, _ay1) the end of the next
 * segment, and each segment's end becomes the next start.
 */
public static float _ax = 0f;
public static float _ay = 0f;
public static float _ax1 = 0f;
public static float _ay1 = 0f;
/**
 * Selects the drawing of dive 2. When true, lines and text are moved into the lower half of the
 * canvas.
 */
public static boolean _secondcase = false;
/**
 * Number of stops drawn for each dive. The value 99 means no profile yet, and _drawgraphs then
 * skips that dive.
 */
public static int _stopcount1 = 0;
public static int _stopcount2 = 0;
/**
 * End time of dive 1 as hour and minute, kept so that _interval2_textchanged can add an interval
 * to it.
 */
public static int _endminute1 = 0;
public static int _endhour1 = 0;
/**
 * True after the interval field gains focus. The interval then drives dive 2's start time instead
 * of being derived from it.
 */
public static boolean _intervaledited = false;
/**
 * True when the gap between the dives falls in no table class. Dive 2 is then merged into dive 1
 * and drawn in gray.
 */
public static boolean _consecutivedives = false;
public static int _dialogresult = 0;
/**
 * Scratch text for two-digit minutes, shared by several handlers; its value has no meaning between
 * calls.
 */
public static String _minutetxt = "";
/**
 * Depths of the five stop levels, deepest first: 15, 12, 9, 6 and 3 m at sea level, scaled down
 * with altitude.
 */
public static double[] _stopdepths = null;
public static int _greencolor = 0;
/**
 * Litres of oxygen used at the stops, set by the last stop calculation run with oxygen checked.
 * _showoxygenbottle reads it.
 */
public static int _oxygenconsumption = 0;
public static double _ppo2 = 0;
public static int _maxo2percent = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * View wrappers for the layouts; _globals replaces each with a new wrapper for every activity
 * instance.
 */
public anywheresoftware.b4a.objects.TabHostWrapper _th = null;
public anywheresoftware.b4a.objects.EditTextWrapper _perco22 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _debut2 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _duree2 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _prof2 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _prof1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _duree1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _debut1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _perco21 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _nitrox1 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _air1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _prof1a = null;
public anywheresoftware.b4a.objects.EditTextWrapper _dtr1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _vboloc1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _pression1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _duree1a = null;
public anywheresoftware.b4a.objects.EditTextWrapper _palier1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _gps1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _conso1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _pressiona1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _fin1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _conso2 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _air2 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _vboloc2 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _pression2 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _nitrox2 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _dtr2 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _gps2 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _pressiona2 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _prof2a = null;
public anywheresoftware.b4a.objects.EditTextWrapper _duree2a = null;
public anywheresoftware.b4a.objects.EditTextWrapper _fin2 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _palier2 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _interval2 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _majoration2 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _profmax1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label12 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _profmax2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label14 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
/**
 * Tab helper used for tab height, padding, gradient and the visibility of tab 1.
 */
public uk.co.martinpearman.b4a.tabhostextras.TabHostExtras _tabhostextras = null;
public anywheresoftware.b4a.agraham.dialogs.InputDialog _dialog = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelmax1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label211 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1011 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label511 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label311 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label411 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label611 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label711 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label811 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1111 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label10 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label5 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label4 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label6 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label7 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label8 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label11 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label13 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imagev = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imagev2 = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cboxy = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cboxy2 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _ppo2label = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbppo2 = null;
/**
 * _main provides the translator and the SQL database used by every lookup here. _mplongee2
 * provides the config writer and the pressure calculations.
 */
public flcc.Plongee.main _main = null;
public flcc.Plongee.fabout _fabout = null;
public flcc.Plongee.mplongee2 _mplongee2 = null;
public flcc.Plongee.carnet _carnet = null;
public flcc.Plongee.transfert _transfert = null;
public flcc.Plongee.fconfig _fconfig = null;
public flcc.Plongee.configseuil _configseuil = null;
public flcc.Plongee.bulhmann _bulhmann = null;
public flcc.Plongee.configbulh _configbulh = null;
public flcc.Plongee.gestioncarnet _gestioncarnet = null;

/**
 * Calls the main module's initializeProcessGlobals by reflection. Any failure is rethrown
 * unchecked, so creation stops instead of running with missing globals.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
      }
/**
 * Record type with two text fields. Initialize marks it as set and empties both fields, and
 * toString uses BA's generic formatting.
 */
public static class _event{
public boolean IsInitialized;
public String TimeT;
public String DephtD;
public void Initialize() {
IsInitialized = true;
TimeT = "";
DephtD = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Builds the three tabs (dive 1, dive 2, graph), sets translated labels, and resets every field
 * through _mnuraz_click.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
float[] _gradientradii = null;
// Loads the main layout. Each of the three tabs then loads its own layout file, with an unselected
// and a selected icon from the assets.
mostCurrent._activity.LoadLayout("planification",mostCurrent.activityBA);
mostCurrent._th.AddTabWithIcon(mostCurrent.activityBA,"",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"plong10.png").getObject()),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"plong1.png").getObject()),"ConfigP2.bal");
mostCurrent._th.AddTabWithIcon(mostCurrent.activityBA,"",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"plong20.png").getObject()),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"plong2.png").getObject()),"ConfigP1.bal");
mostCurrent._th.AddTabWithIcon(mostCurrent.activityBA,"",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"graph10.png").getObject()),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"graph1.png").getObject()),"Graph.bal");
// The tab host is light gray and fills the whole activity, 100% of width and height, with 30 dip
// tabs.
mostCurrent._th.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._th.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._tabhostextras.setTabHeight((android.widget.TabHost)(mostCurrent._th.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
mostCurrent._tabhostextras.setTabHostPadding((android.widget.TabHost)(mostCurrent._th.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
mostCurrent._tabhostextras.setTabContentViewPadding((android.widget.TabHost)(mostCurrent._th.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
_gradientradii = new float[]{(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)))};
mostCurrent._tabhostextras.setTabGradientDrawable2((android.widget.TabHost)(mostCurrent._th.getObject()),"TOP_BOTTOM",anywheresoftware.b4a.keywords.Common.Colors.LightGray,anywheresoftware.b4a.keywords.Common.Colors.Blue,_gradientradii);
// Hides tab 1 for now; _mnuraz_click at the end of this method shows it again.
mostCurrent._tabhostextras.setTabVisibility2((android.widget.TabHost)(mostCurrent._th.getObject()),anywheresoftware.b4a.keywords.Common.False,(int) (1));
mostCurrent._conso1.setText((Object)("20"));
// Each menu event name becomes "<name>_click" in lower case, so mnuRAZ calls _mnuraz_click.
mostCurrent._activity.AddMenuItem(mostCurrent._main._translator.GetText("A propos"),"mnuAbout");
mostCurrent._activity.AddMenuItem(mostCurrent._main._translator.GetText("RAZ des paramètres"),"mnuRAZ");
mostCurrent._activity.AddMenuItem(mostCurrent._main._translator.GetText("Plongée en altitude"),"mnuAltitude");
mostCurrent._activity.AddMenuItem(mostCurrent._main._translator.GetText("Configuration"),"mnuConfig");
mostCurrent._activity.AddMenuItem(mostCurrent._main._translator.GetText("Courbe de saturation"),"mnuBulmann");
// The drawing panel leaves 50 dip free at the bottom of the tab host, and the canvas draws
// directly onto that panel.
mostCurrent._panel1.SetLayout((int) (0),(int) (0),mostCurrent._th.getWidth(),(int) (mostCurrent._th.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))));
mostCurrent._canvas.Initialize((android.view.View)(mostCurrent._panel1.getObject()));
mostCurrent._label211.setText((Object)(mostCurrent._main._translator.GetText("Profondeur")));
mostCurrent._label1011.setText((Object)(mostCurrent._main._translator.GetText("Conso")));
mostCurrent._label511.setText((Object)(mostCurrent._main._translator.GetText("V Bloc")));
mostCurrent._label311.setText((Object)(mostCurrent._main._translator.GetText("Durée")));
mostCurrent._label411.setText((Object)(mostCurrent._main._translator.GetText("HH.MN début")));
mostCurrent._label611.setText((Object)(mostCurrent._main._translator.GetText("Pression Bloc")));
mostCurrent._label711.setText((Object)(mostCurrent._main._translator.GetText("Profondeur")));
mostCurrent._label811.setText((Object)(mostCurrent._main._translator.GetText("Durée")));
mostCurrent._label1111.setText((Object)(mostCurrent._main._translator.GetText("HH.MN fin")));
mostCurrent._label2.setText((Object)(mostCurrent._main._translator.GetText("Profondeur")));
mostCurrent._label10.setText((Object)(mostCurrent._main._translator.GetText("Conso")));
mostCurrent._label5.setText((Object)(mostCurrent._main._translator.GetText("V Bloc")));
mostCurrent._label3.setText((Object)(mostCurrent._main._translator.GetText("Durée")));
mostCurrent._label4.setText((Object)(mostCurrent._main._translator.GetText("HH.MN début")));
mostCurrent._label6.setText((Object)(mostCurrent._main._translator.GetText("Pression Bloc")));
mostCurrent._label7.setText((Object)(mostCurrent._main._translator.GetText("Profondeur")));
mostCurrent._label8.setText((Object)(mostCurrent._main._translator.GetText("Durée")));
mostCurrent._label11.setText((Object)(mostCurrent._main._translator.GetText("HH.MN fin")));
mostCurrent._label12.setText((Object)(mostCurrent._main._translator.GetText("Interval")));
mostCurrent._label13.setText((Object)(mostCurrent._main._translator.GetText("Majoration")));
// ppo2label gets a new view only on the first creation in the process.
if (_firsttime) { 
mostCurrent._ppo2label.Initialize(mostCurrent.activityBA,"");
 };
// Resets all fields, the stop depths and the visible tab, and loads the config values.
_mnuraz_click();
_basetitle = mostCurrent._main._translator.GetText("Planification Plongée");
// Green used for the stop, DTR and end fields when oxygen deco is off.
_greencolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (34),(int) (139),(int) (34));
return "";
}
/**
 * The back key asks for confirmation: Yes finishes the screen, and No marks the key as handled so
 * the screen stays open. Other keys return false and get the default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
boolean _handled = false;
_handled = anywheresoftware.b4a.keywords.Common.False;
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
int _answer = anywheresoftware.b4a.keywords.Common.Msgbox2("Sortir de la planification ?","","Oui","","Non",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_answer==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._activity.Finish();
 }else {
_handled = anywheresoftware.b4a.keywords.Common.True;
 };
 };
if (true) return _handled;
return false;
}
/**
 * On every pause, writes the translator's map of missing texts to traduc.miss in the default
 * external folder, one "key = value" line per entry, replacing the file. An empty map leaves an
 * empty file.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _writer = null;
int _i = 0;
_writer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_writer.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"traduc.miss",anywheresoftware.b4a.keywords.Common.False).getObject());
{
final int step2 = 1;
final int limit2 = (int) (mostCurrent._main._translator.getMissingTranslationMap().getSize()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_writer.WriteLine(BA.ObjectToString(mostCurrent._main._translator.getMissingTranslationMap().GetKeyAt(_i))+" = "+BA.ObjectToString(mostCurrent._main._translator.getMissingTranslationMap().GetValueAt(_i)));
 }
};
_writer.Close();
return "";
}
/**
 * Runs on each resume, including the return from the config or threshold screens. It restores the
 * title, reloads the bottle and consumption values, and rereads PPO2, which replays the nitrox and
 * oxygen handlers.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._activity.setTitle((CharSequence)(_basetitle));
_litfichierconfig();
_calculppo2();
return "";
}
public static String  _ad_adscreendismissed() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("screen dismissed");
return "";
}
public static String  _ad_failedtoreceivead(String _error) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("failed: "+_error);
return "";
}
public static String  _ad_receivead() throws Exception{
return "";
}
/**
 * Switching dive 1 to air clears the O2 percent and reruns the depth handler with the real depth,
 * so the table depth no longer uses an equivalent nitrox depth. The O2 field is disabled, the
 * max-depth field is hidden and the depth label is restored.
 */
public static String  _air1_checkedchange(boolean _checked) throws Exception{
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._perco21.setText((Object)(""));
_prof1_textchanged(BA.NumberToString(1),mostCurrent._prof1.getText());
mostCurrent._perco21.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._profmax1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labelmax1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label711.setText((Object)(mostCurrent._main._translator.GetText("Profondeur")));
 };
return "";
}
/**
 * Same switch to air for dive 2, using its own fields and label7.
 */
public static String  _air2_checkedchange(boolean _checked) throws Exception{
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._perco22.setText((Object)(""));
_prof2_textchanged(BA.NumberToString(1),mostCurrent._prof2.getText());
mostCurrent._perco22.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._profmax2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label14.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label7.setText((Object)(mostCurrent._main._translator.GetText("Profondeur")));
 };
return "";
}
/**
 * Reads the first two lines of config.txt as the PPO2 limit and the max O2 percent, shows PPO2 on
 * lbppo2, and then replays the nitrox and oxygen handlers of both dives so that every derived
 * value uses the new limit.
 */
public static String  _calculppo2() throws Exception{
int _declic = 0;
String[] _tl = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
String _t = "";
try {
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_tl = new String[(int) (2)];
java.util.Arrays.fill(_tl,"");
_t = "";
_tr.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"config.txt").getObject());
{
final int step4 = 1;
final int limit4 = (int) (1);
_declic = (int) (0) ;
for (;_declic <= limit4 ;_declic = _declic + step4 ) {
// "rien" marks a line that was not in the file; the checks below replace it with the default.
_tl[_declic] = "rien";
 }
};
_t = "";
_declic = (int) (0);
while (_t!= null) {
_t = _tr.ReadLine();
if (_t!= null) { 
_tl[_declic] = _t;
_declic = (int) (_declic+1);
// Only the first two lines are needed, so reading stops there.
if (_declic==2) { 
if (true) break;};
 };
 }
;
_tr.Close();
if (anywheresoftware.b4a.keywords.Common.Not((_tl[(int) (0)]).equals("rien"))) { 
_ppo2 = (double)(Double.parseDouble(_tl[(int) (0)]));
 }else {
_ppo2 = (double)(Double.parseDouble("1.6"));
 };
if (anywheresoftware.b4a.keywords.Common.Not((_tl[(int) (1)]).equals("rien"))) { 
_maxo2percent = (int) (Double.parseDouble(_tl[(int) (1)]));
 }else {
_maxo2percent = (int) (Double.parseDouble("40"));
 };
mostCurrent._lbppo2.setText((Object)(_ppo2));
mostCurrent._lbppo2.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0xff),(int) (0xda),(int) (0xb9)));
mostCurrent._lbppo2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0x8b),(int) (0x45),(int) (0x13)));
 } 
       catch (Exception e21) {
			// A missing file or a non-numeric line is only logged. Values parsed before the
			// failure are kept, and the others keep their previous values.
			processBA.setLastException(e21);
anywheresoftware.b4a.keywords.Common.Log("Erreur CalculPP02");
 };
// These replays run even after a failure, for each dive whose nitrox or oxygen box is checked.
if (mostCurrent._nitrox1.getChecked()) { 
_perco21_textchanged("1",mostCurrent._perco21.getText());};
if (mostCurrent._cboxy.getChecked()) { 
_cboxy_checkedchange(anywheresoftware.b4a.keywords.Common.True);};
if (mostCurrent._nitrox2.getChecked()) { 
_perco22_textchanged("1",mostCurrent._perco22.getText());};
if (mostCurrent._cboxy2.getChecked()) { 
_cboxy2_checkedchange(anywheresoftware.b4a.keywords.Common.True);};
return "";
}
public static String  _updatepressure1(String _value,int _changedinput) throws Exception{
// Stops, DTR and GPS are recomputed on every call, even when the check below fails.
_calculpaliers1();
// _value is the new text of the input that changed, and _changedinput says which input it is, as
// computeDecoValueA's index.
if (anywheresoftware.b4a.keywords.Common.Not((_value).equals("")) && anywheresoftware.b4a.keywords.Common.Not((mostCurrent._conso1.getText()).equals("")) && anywheresoftware.b4a.keywords.Common.Not((mostCurrent._pression1.getText()).equals("")) && anywheresoftware.b4a.keywords.Common.Not((mostCurrent._prof1a.getText()).equals("")) && anywheresoftware.b4a.keywords.Common.Not((mostCurrent._duree1a.getText()).equals(""))) { 
// Snapshots the inputs into the shared text fields. The depth copied is the entered depth prof1,
// while the check above tests the table depth prof1a.
_consumption1text = mostCurrent._conso1.getText();
_pressure1text = mostCurrent._pression1.getText();
_depth1text = mostCurrent._prof1.getText();
_duration1text = mostCurrent._duree1a.getText();
_bottlevolume1text = mostCurrent._vboloc1.getText();
// computeDecoValueA returns the background colour and leaves the text in resultTextA. Both must
// be read from the same call.
mostCurrent._pressiona1.setColor(mostCurrent._mplongee2.computeDecoValueA(mostCurrent.activityBA,_value,_changedinput));
mostCurrent._pressiona1.setText((Object)(mostCurrent._mplongee2.resultTextA));
 };
return "";
}
/**
 * Dive 2 version. Before it calculates, it also needs the start time debut2 and the raw duration
 * duree2.
 */
public static String  _updatepressure2(String _value,int _changedinput) throws Exception{
_calculpaliers2();
if (anywheresoftware.b4a.keywords.Common.Not((_value).equals("")) && anywheresoftware.b4a.keywords.Common.Not((mostCurrent._conso2.getText()).equals("")) && anywheresoftware.b4a.keywords.Common.Not((mostCurrent._pression2.getText()).equals("")) && anywheresoftware.b4a.keywords.Common.Not((mostCurrent._prof2a.getText()).equals("")) && anywheresoftware.b4a.keywords.Common.Not((mostCurrent._duree2.getText()).equals("")) && anywheresoftware.b4a.keywords.Common.Not((mostCurrent._debut2.getText()).equals(""))) { 
_consumption2text = mostCurrent._conso2.getText();
_pressure2text = mostCurrent._pression2.getText();
_depth2text = mostCurrent._prof2.getText();
_duration2text = mostCurrent._duree2a.getText();
_bottlevolume2text = mostCurrent._vboloc2.getText();
mostCurrent._pressiona2.setColor(mostCurrent._mplongee2.computeDecoValueB(mostCurrent.activityBA,_value,_changedinput));
mostCurrent._pressiona2.setText((Object)(mostCurrent._mplongee2.resultTextB));
 };
return "";
}
/**
 * Turning oxygen deco on or off for dive 1 recolours the stop, DTR and end fields and recomputes
 * the stops, which shortens the shallow stops when the box is checked. It then shows the bottle
 * advice and reruns the start-time handler so the end time uses the new DTR.
 */
public static String  _cboxy_checkedchange(boolean _checked) throws Exception{
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._palier1.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0xff),(int) (0xda),(int) (0xb9)));
mostCurrent._palier1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0x8b),(int) (0x45),(int) (0x13)));
mostCurrent._dtr1.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0xff),(int) (0xda),(int) (0xb9)));
mostCurrent._dtr1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0x8b),(int) (0x45),(int) (0x13)));
mostCurrent._fin1.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0xff),(int) (0xda),(int) (0xb9)));
mostCurrent._fin1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0x8b),(int) (0x45),(int) (0x13)));
 }else {
mostCurrent._palier1.setColor(_greencolor);
mostCurrent._palier1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0xfa),(int) (0xeb),(int) (0xd7)));
mostCurrent._dtr1.setColor(_greencolor);
mostCurrent._dtr1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0xfa),(int) (0xeb),(int) (0xd7)));
mostCurrent._fin1.setColor(_greencolor);
mostCurrent._fin1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0xfa),(int) (0xeb),(int) (0xd7)));
 };
_calculpaliers1();
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
_showoxygenbottle(_checked);};
// Passing the current start text recomputes fin1 from the new DTR.
_debut1_textchanged(BA.NumberToString(1),mostCurrent._debut1.getText());
return "";
}
/**
 * Dive 2 version. Through _debut2_textchanged it also redoes the majoration and dive 2's end time.
 */
public static String  _cboxy2_checkedchange(boolean _checked) throws Exception{
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._palier2.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0xff),(int) (0xda),(int) (0xb9)));
mostCurrent._palier2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0x8b),(int) (0x45),(int) (0x13)));
mostCurrent._dtr2.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0xff),(int) (0xda),(int) (0xb9)));
mostCurrent._dtr2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0x8b),(int) (0x45),(int) (0x13)));
mostCurrent._fin2.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0xff),(int) (0xda),(int) (0xb9)));
mostCurrent._fin2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0x8b),(int) (0x45),(int) (0x13)));
 }else {
mostCurrent._palier2.setColor(_greencolor);
mostCurrent._palier2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0xfa),(int) (0xeb),(int) (0xd7)));
mostCurrent._dtr2.setColor(_greencolor);
mostCurrent._dtr2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0xfa),(int) (0xeb),(int) (0xd7)));
mostCurrent._fin2.setColor(_greencolor);
mostCurrent._fin2.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0xfa),(int) (0xeb),(int) (0xd7)));
 };
_calculpaliers2();
if (_checked) { 
_showoxygenbottle(_checked);};
_debut2_textchanged(BA.NumberToString(1),mostCurrent._debut2.getText());
return "";
}
/**
 * Returns the whole number before the first separator, so "9.05" with "." gives 9. If the
 * separator is missing, it shows an error and returns 99, which callers treat as invalid. An empty
 * part, as in ".5", makes parseDouble throw.
 */
public static int  _integerpart(String _t,String _s) throws Exception{
int _i = 0;
_i = 0;
if (_t.indexOf(_s)<0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._main._translator.GetText("Donnée incorrecte"),"Attention",mostCurrent.activityBA);
_i = (int) (99);
 }else {
_i = (int) (Double.parseDouble(_t.substring((int) (0),_t.indexOf(_s)))+1-1);
 };
if (true) return _i;
return 0;
}
public static String  _conso1_enterpressed() throws Exception{
// An empty field is reset to the default of 20 before it is saved to config line 3.
if ((mostCurrent._conso1.getText()).equals("")) { 
mostCurrent._conso1.setText((Object)("20"));};
mostCurrent._mplongee2._writeconfigline(mostCurrent.activityBA,(int) (2),mostCurrent._conso1.getText());
// With oxygen deco on, the stop oxygen depends on consumption, so the stop calculation is rerun.
if (mostCurrent._cboxy.getChecked()) { 
_cboxy_checkedchange(anywheresoftware.b4a.keywords.Common.True);};
_phone.HideKeyboard(mostCurrent._activity);
return "";
}
/**
 * Values strictly between 0 and 30 update dive 1's result as input index 2. Other values put the
 * previous text back.
 */
public static String  _conso1_textchanged(String _old,String _new) throws Exception{
if ((_new).equals("") == false) { 
if ((double)(Double.parseDouble(_new))<30 && (double)(Double.parseDouble(_new))>0) { 
_updatepressure1(mostCurrent._conso1.getText(),(int) (2));
 }else {
mostCurrent._conso1.setText((Object)(_old));
 };
 };
// Runs even after a rejected value, so config line 3 always holds what the field now shows.
mostCurrent._mplongee2._writeconfigline(mostCurrent.activityBA,(int) (2),mostCurrent._conso1.getText());
return "";
}
/**
 * Unlike dive 1, Enter here recalculates dive 2's result and does not write the config.
 */
public static String  _conso2_enterpressed() throws Exception{
if ((mostCurrent._conso2.getText()).equals("")) { 
mostCurrent._conso2.setText((Object)("20"));};
_updatepressure2(mostCurrent._conso2.getText(),(int) (2));
if (mostCurrent._cboxy2.getChecked()) { 
_cboxy2_checkedchange(anywheresoftware.b4a.keywords.Common.True);};
_phone.HideKeyboard(mostCurrent._activity);
return "";
}
public static String  _conso2_textchanged(String _old,String _new) throws Exception{
if ((_new).equals("") == false) { 
// Dive 2 accepts a wider range of (0, 50). Out-of-range input is reverted, and the value is saved
// to config line 5.
if (anywheresoftware.b4a.keywords.Common.Not(((double)(Double.parseDouble(_new))<50 && (double)(Double.parseDouble(_new))>0)==anywheresoftware.b4a.keywords.Common.True)) { 
mostCurrent._conso2.setText((Object)(_old));};
 };
mostCurrent._mplongee2._writeconfigline(mostCurrent.activityBA,(int) (4),mostCurrent._conso2.getText());
return "";
}
/**
 * Suggests the smallest of five oxygen bottles whose content at 200 bar exceeds the stop
 * consumption, with the fill pressure needed. For example, 300 L on a 4 L bottle (800 L) gives 200
 * - (800 - 300)/4 = 75 bar. Nothing happens when _show is false.
 */
public static String  _showoxygenbottle(boolean _show) throws Exception{
int[][] _bottles = null;
int _i = 0;
double _fillpressure = 0;
boolean _affiche = false;
if (_show) { 
_bottles = new int[(int) (5)][];
{
int d0 = _bottles.length;
int d1 = (int) (2);
for (int i0 = 0;i0 < d0;i0++) {
_bottles[i0] = new int[d1];
}
}
;
// bottle size in litres and its oxygen content at 200 bar
_bottles[(int) (0)][(int) (0)] = (int) (4);
_bottles[(int) (0)][(int) (1)] = (int) (_bottles[(int) (0)][(int) (0)]*200);
_bottles[(int) (1)][(int) (0)] = (int) (5);
_bottles[(int) (1)][(int) (1)] = (int) (_bottles[(int) (1)][(int) (0)]*200);
_bottles[(int) (2)][(int) (0)] = (int) (7);
_bottles[(int) (2)][(int) (1)] = (int) (_bottles[(int) (2)][(int) (0)]*200);
_bottles[(int) (3)][(int) (0)] = (int) (10);
_bottles[(int) (3)][(int) (1)] = (int) (_bottles[(int) (3)][(int) (0)]*200);
_bottles[(int) (4)][(int) (0)] = (int) (15);
_bottles[(int) (4)][(int) (1)] = (int) (_bottles[(int) (4)][(int) (0)]*200);
_i = 0;
_fillpressure = 0;
// Only the first bottle that is large enough is shown; the flag turns off the message for the
// larger ones.
_affiche = anywheresoftware.b4a.keywords.Common.True;
{
final int step12 = 1;
final int limit12 = (int) (4);
_i = (int) (0) ;
for (;_i <= limit12 ;_i = _i + step12 ) {
// A consumption of 3000 L or more fits no bottle, so no message appears.
if (_oxygenconsumption<_bottles[_i][(int) (1)]) { 
if (_affiche==anywheresoftware.b4a.keywords.Common.True) { 
_fillpressure = 200-(((double)(_bottles[_i][(int) (1)]-_oxygenconsumption)/(double)_bottles[_i][(int) (0)]));
anywheresoftware.b4a.keywords.Common.Msgbox("La consomation total au(x) palier(s) est de "+BA.NumberToString(_oxygenconsumption)+"L d'oxygène"+"\n"+"Un bouteille Oxygéne pur de "+BA.NumberToString(_bottles[_i][(int) (0)])+"L sera gonflée à "+anywheresoftware.b4a.keywords.Common.NumberFormat(_fillpressure,(int) (0),(int) (2))+"b","Décompression Oxygène pur",mostCurrent.activityBA);
_affiche = anywheresoftware.b4a.keywords.Common.False;
 };
 };
 }
};
return "";
}
return "";
}
public static String  _debut1_enterpressed() throws Exception{
_phone.HideKeyboard(mostCurrent._activity);
return "";
}
/**
 * On gaining focus, opens a time picker preset from the current HH.MM text, or 08:00 when empty.
 * The choice is written back with two-digit minutes, so 9 h 5 becomes "9.05".
 */
public static String  _debut1_focuschanged(boolean _hasfocus) throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.TimeDialog _inputd = null;
int _result = 0;
if (_hasfocus) { 
_inputd = new anywheresoftware.b4a.agraham.dialogs.InputDialog.TimeDialog();
if (anywheresoftware.b4a.keywords.Common.Not((mostCurrent._debut1.getText()).equals(""))) { 
_inputd.setHour((int) (_integerpart(mostCurrent._debut1.getText(),".")+1-1));
_inputd.setMinute((int) (Double.parseDouble(mostCurrent._debut1.getText().substring((int) (mostCurrent._debut1.getText().indexOf(".")+1),mostCurrent._debut1.getText().length()))+1-1));
 }else {
_inputd.setHour((int) (8));
_inputd.setMinute((int) (0));
 };
_result = 0;
_result = _inputd.Show("Choisir l'heure de début de plongée","","Ok","Annuler","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
if (_inputd.getMinute()<10) { 
mostCurrent._debut1.setText((Object)(BA.NumberToString(_inputd.getHour())+".0"+BA.NumberToString(_inputd.getMinute())));
 }else {
mostCurrent._debut1.setText((Object)(BA.NumberToString(_inputd.getHour())+"."+BA.NumberToString(_inputd.getMinute())));
 };
 };
// Moving focus to the consumption field means a later tap on the start field gains focus again and
// reopens the picker.
mostCurrent._conso1.RequestFocus();
};
return "";
}
/**
 * Checks an HH.MM start time and, once consumption, pressure, table depth and table duration are
 * known, computes the end time as start + entered duration + DTR. For example, 9.05 + 40 mn + 4 mn
 * = 589 mn, shown as "9.49". It then refreshes dive 2 if dive 2 has a start time.
 */
public static String  _debut1_textchanged(String _old,String _new) throws Exception{
int _hd1 = 0;
int _hd1m = 0;
int _hd1int = 0;
String _m2s = "";
int _min = 0;
int _fi1 = 0;
// Texts of three characters or fewer are ignored, so partial input such as "9.0" does nothing yet.
if ((_new).length()>3) { 
_hd1 = _integerpart(_new,".");
// An hour of 24 or more, or a missing ".", puts back the previous text and clears the end time.
if (_hd1!=99 && _hd1<24) { 
_hd1int = (int) (Double.parseDouble(_new.substring((int) (_new.indexOf(".")+1),_new.length()))+1-1);
_m2s = _new.substring((int) (_new.indexOf(".")+1),_new.length());
// A one-digit minute part only warns; the calculation below waits for two digits.
if (_m2s.length()<2) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Format HH.MM",anywheresoftware.b4a.keywords.Common.True);};
if (_hd1int<60) { 
if (anywheresoftware.b4a.keywords.Common.Not((mostCurrent._conso1.getText()).equals("")) && anywheresoftware.b4a.keywords.Common.Not((mostCurrent._pression1.getText()).equals("")) && anywheresoftware.b4a.keywords.Common.Not((mostCurrent._prof1a.getText()).equals("")) && anywheresoftware.b4a.keywords.Common.Not((mostCurrent._duree1a.getText()).equals("")) && _m2s.length()>1) { 
_hd1m = (int) (_integerpart(_new,".")*60+(int) (Double.parseDouble(_new.substring((int) (_new.indexOf(".")+1),_new.length()))+1-1));
_fi1 = (int) (((_hd1m+Double.parseDouble(mostCurrent._duree1.getText())+_dtrminutes1)/(double)60));
_min = (int) (_hd1m+Double.parseDouble(mostCurrent._duree1.getText())+_dtrminutes1-_fi1*60);
_minutetxt = BA.NumberToString(_min);
// The end hour and minute are kept for the interval handler.
_endminute1 = _min;
_endhour1 = _fi1;
if (_minutetxt.length()<2) { 
_minutetxt = "0"+_minutetxt;};
mostCurrent._fin1.setText((Object)(BA.NumberToString(_fi1)+"."+_minutetxt));
if (anywheresoftware.b4a.keywords.Common.Not((mostCurrent._debut2.getText()).equals(""))) { 
_debut2_textchanged(BA.NumberToString(1),mostCurrent._debut2.getText());};
 };
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._main._translator.GetText("Donnée incorrecte"),"Attention",mostCurrent.activityBA);
 };
 }else {
// Reached for an invalid hour: the old text is restored and the end time is cleared.
mostCurrent._debut1.setText((Object)(_old));
mostCurrent._fin1.setText((Object)(""));
 };
 };
return "";
}
/**
 * Warns when the start time is shorter than the four characters of a time such as "9.05".
 */
public static String  _debut2_enterpressed() throws Exception{
_phone.HideKeyboard(mostCurrent._activity);
if (mostCurrent._debut2.getText().length()<4) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Format HH.MM",anywheresoftware.b4a.keywords.Common.True);};
return "";
}
public static String  _debut2_focuschanged(boolean _hasfocus) throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.TimeDialog _inputd = null;
int _result = 0;
// Any focus change on the start field hands control back to the start time, so the interval is
// derived from it again.
_intervaledited = anywheresoftware.b4a.keywords.Common.False;
if (_hasfocus) { 
_inputd = new anywheresoftware.b4a.agraham.dialogs.InputDialog.TimeDialog();
if (anywheresoftware.b4a.keywords.Common.Not((mostCurrent._debut2.getText()).equals(""))) { 
_inputd.setHour((int) (_integerpart(mostCurrent._debut2.getText(),".")+1-1));
_inputd.setMinute((int) (Double.parseDouble(mostCurrent._debut2.getText().substring((int) (mostCurrent._debut2.getText().indexOf(".")+1),mostCurrent._debut2.getText().length()))+1-1));
 }else {
_inputd.setHour((int) (8));
_inputd.setMinute((int) (0));
 };
_result = 0;
_result = _inputd.Show("Choisir l'heure de début de plongée","","Ok","Annuler","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
if (_inputd.getMinute()<10) { 
mostCurrent._debut2.setText((Object)(BA.NumberToString(_inputd.getHour())+".0"+BA.NumberToString(_inputd.getMinute())));
 }else {
mostCurrent._debut2.setText((Object)(BA.NumberToString(_inputd.getHour())+"."+BA.NumberToString(_inputd.getMinute())));
 };
 };
mostCurrent._conso2.RequestFocus();
};
return "";
}
/**
 * Validates dive 2's start time, derives the surface interval from dive 1's end and puts it in a
 * class for the Azote table. With a class, it finds dive 1's nitrogen value, rounds it to a
 * Majoration threshold, and adds that threshold's minutes for dive 2's depth to the entered
 * duration before recomputing the stops and end time. Without a class, both dives are treated as
 * one consecutive dive.
 */
public static String  _debut2_textchanged(String _old,String _new) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cu = null;
int _hd2 = 0;
int _hd2int = 0;
String _m2s = "";
int _fi1int = 0;
int _hd2m = 0;
int _difsurface = 0;
int _difhour = 0;
int _table = 0;
String _n2value = "";
String _col = "";
String _n2s = "";
double[] _mb = null;
String _n2 = "";
int _n2a = 0;
int _n2b = 0;
double _n2bg = 0;
int _cj = 0;
int _mi = 0;
int _mi1 = 0;
String _mi2 = "";
String _m = "";
int _totalduree = 0;
int _fi2 = 0;
int _fi2m = 0;
int _m2m = 0;
int _m1m = 0;
_cu = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if ((_new).length()>3) { 
_hd2 = _integerpart(_new,".");
if (_hd2!=99 && _hd2<24) { 
_hd2int = (int) (Double.parseDouble(_new.substring((int) (_new.indexOf(".")+1),_new.length()))+1-1);
_m2s = _new.substring((int) (_new.indexOf(".")+1),_new.length());
if (_m2s.length()<2) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Format HH.MM",anywheresoftware.b4a.keywords.Common.True);};
if (_hd2int<60 && anywheresoftware.b4a.keywords.Common.Not((mostCurrent._conso2.getText()).equals("")) && anywheresoftware.b4a.keywords.Common.Not((mostCurrent._pression2.getText()).equals("")) && anywheresoftware.b4a.keywords.Common.Not((mostCurrent._prof2a.getText()).equals("")) && anywheresoftware.b4a.keywords.Common.Not((mostCurrent._duree2a.getText()).equals("")) && _m2s.length()>1) { 
// Dive 1's end and dive 2's start become minutes since midnight. For example, 10.30 and 12.10 give
// 630 and 730, an interval of 100 mn shown as "1.40".
_fi1int = (int) (_integerpart(mostCurrent._fin1.getText(),".")*60+(int) (Double.parseDouble(mostCurrent._fin1.getText().substring((int) (mostCurrent._fin1.getText().indexOf(".")+1),mostCurrent._fin1.getText().length()))+1-1));
_hd2m = (int) (Double.parseDouble(_new.substring((int) (_new.indexOf(".")+1),_new.length()))+1-1)+_hd2*60;
_difsurface = (int) (_hd2m-_fi1int);
_difhour = (int) (_difsurface/(double)60);
_minutetxt = BA.NumberToString(_difsurface-_difhour*60);
if (_minutetxt.length()<2) { 
_minutetxt = "0"+_minutetxt;};
// An interval typed by the user is not overwritten.
if (anywheresoftware.b4a.keywords.Common.Not(_intervaledited)) { 
mostCurrent._interval2.setText((Object)(BA.NumberToString(_difhour)+"."+_minutetxt));
 };
// surface interval class used as column of the Azote table, 0 below 15 mn
if (_difsurface>=15 && _difsurface<30) { 
_table = 15;
 }else if (_difsurface>=30 && _difsurface<45) { 
_table = 30;
 }else if (_difsurface>=45 && _difsurface<60) { 
_table = 45;
 }else {
_table = 0;
// From 60 mn on, the classes are 30 mn wide: 100 mn falls in [90,120) and gives column T90. The
// last class is [720,750).
for (int _t = 60;_t <= 720;_t = _t + 30) {
if (_difsurface>=_t && _difsurface<_t+30) { 
_table = _t;
if (true) break;
 };
 }
 };
// A class was found, so this is a normal second dive: the title turns green and the consecutive
// flag is cleared.
if (_table!=0) { 
mostCurrent._activity.setTitleColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
_consecutivedives = anywheresoftware.b4a.keywords.Common.False;
_n2value = "";
_col = "T"+BA.NumberToString(_table);
_n2s = "SELECT "+_col+" FROM Azote where GPS = ?";
// The row is chosen by the GPS letter of dive 1. If several rows match, the last one wins, and an
// empty result leaves _n2value as "" with no penalty.
_cu.setObject(mostCurrent._main._database.ExecQuery2(_n2s,new String[]{mostCurrent._gps1.getText()}));
{
final int step75 = 1;
final int limit75 = (int) (_cu.getRowCount()-1);
_cj = (int) (0) ;
for (;_cj <= limit75 ;_cj = _cj + step75 ) {
_cu.setPosition(_cj);
_n2value = _cu.GetString(_col);
 }
};
if (anywheresoftware.b4a.keywords.Common.Not((_n2value).equals(""))) { 
// Reads the Majoration thresholds into _mb in cursor order, converting "1,05" to 1.05 and "0,95"
// to 0.95. The bracket search below finds a match only where the rows rise from one to the next.
_mb = new double[(int) (18)];
_cu.setObject(mostCurrent._main._database.ExecQuery("SELECT N2 FROM Majoration"));
{
final int step80 = 1;
final int limit80 = (int) (_cu.getRowCount()-1);
_cj = (int) (0) ;
for (;_cj <= limit80 ;_cj = _cj + step80 ) {
_cu.setPosition(_cj);
_n2 = _cu.GetString("N2");
_n2a = _integerpart(_n2,",");
_n2b = (int) (Double.parseDouble(_n2.substring((int) (_n2.indexOf(",")+1),_n2.length()))+1-1);
if (_n2a>0) { 
_mb[_cj] = _n2b/(double)100+1;
 }else {
_mb[_cj] = _n2b/(double)100;
 };
 }
};
// Dive 1's nitrogen value goes through the same text-to-number conversion.
_n2a = _integerpart(_n2value,",");
_n2b = (int) (Double.parseDouble(_n2value.substring((int) (_n2value.indexOf(",")+1),_n2value.length()))+1-1);
if (_n2a>0) { 
_n2bg = _n2b/(double)100+1;
 }else {
_n2bg = _n2b/(double)100;
 };
// Only a value above 0.81 is rounded to a table threshold. Otherwise there is no majoration.
if (_n2bg>0.81) { 
{
final int step112 = 1;
final int limit112 = (int) (17);
_cj = (int) (0) ;
for (;_cj <= limit112 ;_cj = _cj + step112 ) {
// The value is rounded up to the next threshold, unless it is exactly equal to one. A value above
// the last threshold has none and is not rounded.
if (_n2bg>=_mb[_cj] && (_cj==limit112 ? _n2bg==_mb[_cj] : _n2bg<_mb[(int) (_cj+1)])) { 
if (_n2bg==_mb[_cj]) { 
_n2value = BA.NumberToString(_mb[_cj]);
// The text of the twelfth threshold is replaced by "1.20".
if (_cj==11) { 
_n2value = "1.20";};
 }else {
_n2value = BA.NumberToString(_mb[(int) (_cj+1)]);
if (_cj+1==11) { 
_n2value = "1.20";};
 };
if (true) break;
 };
 }
};
// An unrounded value is still in the table's comma form, as in "1,50".
_n2value = _n2value.replace(",",".");
// Rebuilds the value in the table's "x,yy" form. A two-digit decimal part is kept, so "1.05"
// becomes "1,05"; a one-digit part gets a leading 0.
_mi = _integerpart(_n2value,".");
_mi1 = (int) (Double.parseDouble(_n2value.substring((int) (_n2value.indexOf(".")+1),_n2value.length()))+1-1);
_mi2 = _n2value.substring((int) (_n2value.indexOf(".")+1),_n2value.length());
if (_mi2.length()<2) { 
_m = BA.NumberToString(_mi)+",0"+BA.NumberToString(_mi1);}
else {
_m = BA.NumberToString(_mi)+","+_mi2;};
// The column is named after dive 2's table depth, so a depth of 20 gives T20m. The row must hold
// exactly the rebuilt threshold text.
_n2s = "SELECT T"+mostCurrent._prof2a.getText()+"m FROM Majoration where N2 = ?";
_cu.setObject(mostCurrent._main._database.ExecQuery2(_n2s,new String[]{_m}));
// With no matching row, the method warns and stops here, before the duration, stops and end time
// are updated.
if (_cu.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._main._translator.GetText("Valeurs non définies dans les tables"),"Attention",mostCurrent.activityBA);
if (true) return "";
 };
{
final int step138 = 1;
final int limit138 = (int) (_cu.getRowCount()-1);
_cj = (int) (0) ;
for (;_cj <= limit138 ;_cj = _cj + step138 ) {
_cu.setPosition(_cj);
_m = _cu.GetString("T"+mostCurrent._prof2a.getText()+"m");
 }
};
// If several rows match, the last one gives the majoration shown.
mostCurrent._majoration2.setText((Object)(_m));
 } else {
// A nitrogen value of 0.81 or less adds no minutes.
_m = BA.NumberToString(0);
 };
}else {
// No Azote value for dive 1's GPS letter in this column, so no minutes are added.
_m = BA.NumberToString(0);
 };
// The corrected duration is the entered duration plus the majoration, for example 30 + 6 = 36. The
// duration handler then rounds it up to a table duration.
_totalduree = (int) (Double.parseDouble(mostCurrent._duree2.getText())+Double.parseDouble(_m));
mostCurrent._duree2a.setText((Object)(_totalduree));
// Clearing _duree2pending makes the duration handler skip its call back into this method, which
// ends the chain. Setting _gpschargement false lets the stop calculation fill dive 2's GPS.
_gpschargement = anywheresoftware.b4a.keywords.Common.False;
_duree2pending = anywheresoftware.b4a.keywords.Common.False;
_duree2_textchanged(BA.NumberToString(1),mostCurrent._duree2a.getText());
// The end time uses the entered duration, not the corrected one, plus the DTR: 730 + 30 + 5 = 765
// mn, shown as "12.45".
_fi2 = (int) ((_hd2m+Double.parseDouble(mostCurrent._duree2.getText())+_dtrminutes2)/(double)60);
_fi2m = (int) (_hd2m+Double.parseDouble(mostCurrent._duree2.getText())+_dtrminutes2-_fi2*60);
_minutetxt = BA.NumberToString(_fi2m);
if (_minutetxt.length()<2) { 
_minutetxt = "0"+_minutetxt;};
mostCurrent._fin2.setText((Object)(BA.NumberToString(_fi2)+"."+_minutetxt));
if (true) return "";
 };
// Reached when _table is 0, that is for a gap under 15 mn or of 750 mn and more. The dives are
// then counted as consecutive.
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._main._translator.GetText("Le temps entre les 2 plongées est inférieur à 15 mn ce qui est considéré comme des plongées consécutives."),"Attention",mostCurrent.activityBA);
mostCurrent._activity.setTitle((CharSequence)(_basetitle+" "+mostCurrent._main._translator.GetText("Plongées Consécutives")));
mostCurrent._activity.setTitleColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_consecutivedives = anywheresoftware.b4a.keywords.Common.True;
// Dive 2's duration is added to dive 1's, dive 2's start is cleared, and the screen returns to tab
// 0 with tab 1 hidden.
_m2m = (int) (Double.parseDouble(mostCurrent._duree2.getText())+1-1);
_m1m = (int) (Double.parseDouble(mostCurrent._duree1.getText())+1-1);
mostCurrent._debut2.setText((Object)(""));
mostCurrent._th.setCurrentTab((int) (0));
mostCurrent._tabhostextras.setTabVisibility2((android.widget.TabHost)(mostCurrent._th.getObject()),anywheresoftware.b4a.keywords.Common.False,(int) (1));
mostCurrent._duree1.setText((Object)(_m1m+_m2m));
 };
 }else {
// Invalid hour: the old start time is restored and the end time is cleared.
mostCurrent._fin2.setText((Object)(""));
mostCurrent._debut2.setText((Object)(_old));
 };
 };
return "";
}
/**
 * Draws one segment. Dive 2's segments move down by half the usable height and are drawn light
 * gray for consecutive dives or red otherwise, whatever colour was passed.
 */
public static String  _drawline(float _x,float _y,float _x1,float _y1,int _couleur,float _largeur,boolean _secondcase1) throws Exception{
float _halfheight = 0f;
_halfheight = (float) ((mostCurrent._th.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)))/(double)2);
if (_secondcase1) { 
if (_consecutivedives) { 
mostCurrent._canvas.DrawLine(_x,(float) (_y+_halfheight),_x1,(float) (_y1+_halfheight),anywheresoftware.b4a.keywords.Common.Colors.LightGray,_largeur);
 }else {
mostCurrent._canvas.DrawLine(_x,(float) (_y+_halfheight),_x1,(float) (_y1+_halfheight),anywheresoftware.b4a.keywords.Common.Colors.Red,_largeur);
 };
 }else {
mostCurrent._canvas.DrawLine(_x,_y,_x1,_y1,_couleur,_largeur);
 };
return "";
}
/**
 * Draws one dive profile: a short tick at the right edge, the descent and bottom line, a step for
 * each of the ns stops with its time and depth, the last segment back to the right edge at y = a,
 * and then the labels. _secondcase selects dive 1 in the top half or dive 2 in the bottom half.
 */
public static String  _drawgraph(int _ns) throws Exception{
float _halfheight = 0f;
float _rightx = 0f;
float _a = 0f;
float _esp = 0f;
float _miline = 0f;
float _nmilieu = 0f;
float _h = 0f;
float _tx = 0f;
float _ty = 0f;
float _shift = 0f;
int _depth1 = 0;
int _depth2 = 0;
int _level = 0;
int _t = 0;
int _stopdepth = 0;
String _s = "";
// halfheight splits the tab height minus 32 dip between the two dives. a is the lowest y of a
// profile, 10 dip above that split.
_halfheight = (float) ((mostCurrent._th.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)))/(double)2);
_rightx = (float) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_a = (float) (_halfheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
// esp is the horizontal spacing of the stops, one tenth of the usable width, so five stops take at
// most half of it.
_esp = (float) ((_rightx-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)))/(double)2/(double)5);
_miline = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (7)));
_nmilieu = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_ax = _rightx;
_ay = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)));
_ax1 = _rightx;
_ay1 = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_drawline(_ax,_ay,_ax1,_ay1,anywheresoftware.b4a.keywords.Common.Colors.Red,_largeline,_secondcase);
_ax = _ax1;
_ay = _ay1;
// A dive 2 shallower than dive 1 starts its bottom part further right, in proportion. Depths 40
// and 20 give 50, so the descent ends halfway across.
if (_secondcase) { 
_depth1 = (int) (Double.parseDouble(mostCurrent._prof1.getText())+1-1);
_depth2 = (int) (Double.parseDouble(mostCurrent._prof2.getText())+1-1);
if (_depth2-_depth1<0) { 
_ax1 = (float) ((_depth2*100/(double)_depth1));
_ax1 = (float) ((_rightx-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)))*((100-_ax1)/(double)100));
 }else {
_ax1 = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)));
 };
 }else {
_ax1 = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)));
 };
_ay1 = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_drawline(_ax,_ay,_ax1,_ay1,anywheresoftware.b4a.keywords.Common.Colors.Red,_largeline,_secondcase);
_ax = _ax1;
_ay = _ay1;
// h is the y where the stop rows begin. Each row lies nmilieu plus miline below the previous one,
// and six rows fit between h and a.
_ay1 = (float) (_a-(6*_nmilieu+6*_miline));
_h = _ay1;
_drawline(_ax,_ay,_ax1,_ay1,anywheresoftware.b4a.keywords.Common.Colors.Red,_largeline,_secondcase);
_tx = (float) (_ax+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_ty = (float) (_ay1+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_ax = _ax1;
_ay = _ay1;
// level counts the stop rows. With ns stops the first row drawn is 5 - ns, so the last stop always
// lands on row 4, next to the end at a.
_level = (int) (5-_ns);
if (_ns>0) { 
for (;_ns >= 1 ;_ns = _ns - 1 ) {
// Maps the stop number to a slot of _stopdepths. Stop ns=1 uses slot 4 (3 m at sea level) and ns=5
// uses slot 0 (15 m), so ns stops are drawn as the ns shallowest depths.
switch (_ns) {
case 1: {
_t = (int) (4);
 break; }
case 2: {
_t = (int) (3);
 break; }
case 3: {
_t = (int) (2);
 break; }
case 4: {
_t = (int) (1);
 break; }
case 5: {
_t = (int) (0);
 break; }
}
;
_s = BA.NumberToString(_stopdepths[_t]);
// Depth text longer than five characters, as after altitude scaling, is cut to its first four
// characters.
if (_s.length()>5) { 
_s = _s.substring((int) (0),(int) (4));};
// Whole-number depth, used only to find stops at 6 m or shallower.
_stopdepth = (int) (Double.parseDouble(_s)+0);
_ax1 = (float) (_rightx-_ns*_esp);
_ay1 = (float) ((_level+1)*_nmilieu+_level*_miline+_h);
_drawline(_ax,_ay,_ax1,_ay1,anywheresoftware.b4a.keywords.Common.Colors.Red,_largeline,_secondcase);
_ax = _ax1;
_ay = _ay1;
_ay1 = (float) (_ay1+_miline);
_drawline(_ax,_ay,_ax1,_ay1,anywheresoftware.b4a.keywords.Common.Colors.Red,_largeline,_secondcase);
if (_secondcase) { 
_drawtext(BA.NumberToString(_minutestop2[(int) (_ns-1)])+mostCurrent._main._translator.GetText("mn à ")+_s+"m",_ax,_ay,_secondcase);
 }else {
_drawtext(BA.NumberToString(_minutestop[(int) (_ns-1)])+mostCurrent._main._translator.GetText("mn à ")+_s+"m",_ax,_ay,_secondcase);
 };
// The oxygen label goes on stops at 6 m or shallower of the dive whose oxygen box is checked.
if (_stopdepth<=6 && mostCurrent._cboxy.getChecked() && anywheresoftware.b4a.keywords.Common.Not(_secondcase)) { 
_drawcoloredtext("Deco Oxy",_ax,(float) (_ay-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120))),_secondcase,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (255),(int) (255)));
 }else 
{
if (_stopdepth<=6 && mostCurrent._cboxy2.getChecked() && _secondcase) { 
_drawcoloredtext("Deco Oxy",_ax,(float) (_ay-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120))),_secondcase,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (255),(int) (255)));
 }};
_level = (int) (_level+1);
_ax = _ax1;
_ay = _ay1;
 }
};
_ax1 = _rightx;
_ay1 = _a;
_drawline(_ax,_ay,_ax1,_ay1,anywheresoftware.b4a.keywords.Common.Colors.Red,_largeline,_secondcase);
// On screens taller than 1100 pixels, the GPS label moves 10 dip to the left.
if (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)>1100) { 
_shift = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));}
else {
_shift = 0f;};
if (_secondcase) { 
_s = "GPS "+mostCurrent._gps2.getText();
_drawcoloredtext(_s,(float) (_ax1-_shift),(float) (_ay1-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),_secondcase,anywheresoftware.b4a.keywords.Common.Colors.Magenta);
 }else {
_s = "GPS "+mostCurrent._gps1.getText();
_drawcoloredtext(_s,(float) (_ax1-_shift),(float) (_ay1-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),_secondcase,anywheresoftware.b4a.keywords.Common.Colors.Magenta);
 };
_ax = _ax1;
_ay = _ay1;
_ay1 = (float) (_ay1+_miline);
_drawline(_ax,_ay,_ax1,_ay1,anywheresoftware.b4a.keywords.Common.Colors.Red,_largeline,_secondcase);
// The legends start at (tx, ty), beside the bottom line. For consecutive dives, dive 2 shows that
// notice in place of PPO2 and DTR.
if (_secondcase) { 
_drawtext(mostCurrent._main._translator.GetText("Profondeur ")+mostCurrent._prof2.getText()+"m",_tx,_ty,_secondcase);
_drawtext(mostCurrent._main._translator.GetText("Durée ")+mostCurrent._duree2.getText()+"mn",(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))+_tx),_ty,_secondcase);
if (_consecutivedives) { 
_drawcoloredtext(mostCurrent._main._translator.GetText("Plongée Consécutive"),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100))+_tx),_ty,_secondcase,anywheresoftware.b4a.keywords.Common.Colors.Magenta);
 }else {
if (mostCurrent._nitrox2.getChecked() || mostCurrent._cboxy2.getChecked()) { 
_drawcoloredtext("PPO2 :"+BA.NumberToString(_ppo2),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (130))+_tx),_ty,_secondcase,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (255),(int) (255)));};
_drawcoloredtext("DTR "+mostCurrent._dtr2.getText(),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100))+_tx),_ty,_secondcase,anywheresoftware.b4a.keywords.Common.Colors.Magenta);
 };
if (mostCurrent._nitrox2.getChecked()) { 
_drawcoloredtext(mostCurrent._main._translator.GetText("Plongée Nitrox ")+mostCurrent._perco22.getText()+"%",(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (75))+_tx),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))+_ty),_secondcase,anywheresoftware.b4a.keywords.Common.Colors.White);
 };
 }else {
if (mostCurrent._nitrox1.getChecked()) { 
_drawcoloredtext(mostCurrent._main._translator.GetText("Plongée Nitrox ")+mostCurrent._perco21.getText()+"%",(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (75))+_tx),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))+_ty),_secondcase,anywheresoftware.b4a.keywords.Common.Colors.White);
 };
_drawtext(mostCurrent._main._translator.GetText("Profondeur ")+mostCurrent._prof1.getText()+"m",_tx,_ty,_secondcase);
_drawtext(mostCurrent._main._translator.GetText("Durée ")+mostCurrent._duree1.getText()+"mn",(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))+_tx),_ty,_secondcase);
if (mostCurrent._nitrox1.getChecked() || mostCurrent._cboxy.getChecked()) { 
_drawcoloredtext("PPO2 :"+BA.NumberToString(_ppo2),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (130))+_tx),_ty,_secondcase,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (255),(int) (255)));};
_drawcoloredtext("DTR "+mostCurrent._dtr1.getText(),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100))+_tx),_ty,_secondcase,anywheresoftware.b4a.keywords.Common.Colors.Magenta);
 };
// Invalidate makes the activity redraw so the canvas changes appear.
mostCurrent._activity.Invalidate();
return "";
}
public static String  _duree1_enterpressed() throws Exception{
_phone.HideKeyboard(mostCurrent._activity);
return "";
}
/**
 * Looks up the maximum time for dive 1's depth, checks the entered duration against it, rounds the
 * duration up to a Duree table value in duree1a, and then recomputes the result and end time.
 */
public static String  _duree1_textchanged(String _old,String _new) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cu = null;
String _durmax = "";
String _prof = "";
int _declic = 0;
_cu = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_durmax = "0";
_declic = 0;
try {
_cu.setObject(mostCurrent._main._database.ExecQuery("SELECT * FROM Profondeur "));
{
final int step10 = 1;
final int limit10 = (int) (_cu.getRowCount()-1);
_declic = (int) (0) ;
for (;_declic <= limit10 ;_declic = _declic + step10 ) {
_cu.setPosition(_declic);
_prof = _cu.GetString("Profondeur");
// An empty duration clears the table duration. In the second block, parseDouble then throws on the
// empty text, and the catch ends the handler.
if ((_new).equals("")) { 
mostCurrent._duree1a.setText((Object)(""));
if (true) break;};
// The maximum time comes from the first Profondeur row, in cursor order, whose depth is at least
// the entered depth prof1. For example, 18 m with rows 12, 15 and 20 uses the 20 m row.
if (Double.parseDouble(mostCurrent._prof1.getText())<=Double.parseDouble(_prof)) { 
_durmax = _cu.GetString("TMax");
if (true) break;
 };
 }
};
_cu.Close();
 } 
       catch (Exception e10) {
			// If prof1 cannot be parsed, _durmax stays "0" and the check below refuses any
			// positive duration.
			processBA.setLastException(e10);
anywheresoftware.b4a.keywords.Common.Log("Profondeur Tmax erreur");
 };
try {
if (Double.parseDouble(_new)<=Double.parseDouble(_durmax)) { 
_cu.setObject(mostCurrent._main._database.ExecQuery("SELECT * FROM Duree "));
{
final int step17 = 1;
final int limit17 = (int) (_cu.getRowCount()-1);
_declic = (int) (0) ;
for (;_declic <= limit17 ;_declic = _declic + step17 ) {
_cu.setPosition(_declic);
if ((_new).equals("")) { 
mostCurrent._duree1a.setText((Object)(""));
if (true) break;};
// The table duration is the first Duree row at or above the entered time, so 37 with rows 35 and
// 40 gives 40.
if (Double.parseDouble(_new)<=Double.parseDouble(_cu.GetString("duree"))) { 
mostCurrent._duree1a.setText((Object)(_cu.GetString("duree")));
if (true) break;
 };
 }
};
_cu.Close();
// Index 4 marks the duration as the changed input. The end time is then redone with the new
// duration.
_updatepressure1(mostCurrent._duree1a.getText(),(int) (4));
_debut1_textchanged(BA.NumberToString(1),mostCurrent._debut1.getText());
 }else {
// Too long: warns with the limit and puts back the old text.
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._main._translator.GetText("La durée doit être inférieur à "+_durmax+"mn !!"),"Attention",mostCurrent.activityBA);
mostCurrent._duree1.setText((Object)(_old));
 };
 } 
       catch (Exception e27) {
			processBA.setLastException(e27);
anywheresoftware.b4a.keywords.Common.Log("");
 };
return "";
}
public static String  _duree2_enterpressed() throws Exception{
_phone.HideKeyboard(mostCurrent._activity);
return "";
}
/**
 * Same lookups for dive 2, using prof2 for the limit and filling duree2a, followed by the
 * majoration chain.
 */
public static String  _duree2_textchanged(String _old,String _new) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cu = null;
String _durmax = "";
String _prof = "";
int _declic = 0;
_cu = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_durmax = "0";
_declic = 0;
try {
_cu.setObject(mostCurrent._main._database.ExecQuery("SELECT * FROM Profondeur "));
{
final int step10 = 1;
final int limit10 = (int) (_cu.getRowCount()-1);
_declic = (int) (0) ;
for (;_declic <= limit10 ;_declic = _declic + step10 ) {
_cu.setPosition(_declic);
_prof = _cu.GetString("Profondeur");
if ((_new).equals("")) { 
mostCurrent._duree2a.setText((Object)(""));
if (true) break;};
if (Double.parseDouble(mostCurrent._prof2.getText())<=Double.parseDouble(_prof)) { 
_durmax = _cu.GetString("TMax");
if (true) break;
 };
 }
};
_cu.Close();
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
anywheresoftware.b4a.keywords.Common.Log("Profondeur Tmax erreur");
 };
try {
if (Double.parseDouble(_new)<=Double.parseDouble(_durmax)) { 
_cu.setObject(mostCurrent._main._database.ExecQuery("SELECT * FROM Duree "));
{
final int step17 = 1;
final int limit17 = (int) (_cu.getRowCount()-1);
_declic = (int) (0) ;
for (;_declic <= limit17 ;_declic = _declic + step17 ) {
_cu.setPosition(_declic);
if ((_new).equals("")) { 
mostCurrent._duree2a.setText((Object)(""));
if (true) break;};
if (Double.parseDouble(_new)<=Double.parseDouble(_cu.GetString("duree"))) { 
mostCurrent._duree2a.setText((Object)(_cu.GetString("duree")));
if (true) break;
 };
 }
};
_cu.Close();
// Unlike dive 1, the raw duration text is passed, not the table duration.
_updatepressure2(_new,(int) (4));
// Runs the start-time handler only when the flag is set. A call from _debut2_textchanged, which
// clears the flag, only sets it again, so the two handlers do not keep calling each other.
if (_duree2pending) { 
_debut2_textchanged(BA.NumberToString(1),mostCurrent._debut2.getText());}
else {
_duree2pending = anywheresoftware.b4a.keywords.Common.True;};
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._main._translator.GetText("La durée doit être inférieur à "+_durmax+"mn !!"),"Attention",mostCurrent.activityBA);
mostCurrent._duree2.setText((Object)(_old));
 };
 } 
       catch (Exception e32) {
			processBA.setLastException(e32);
anywheresoftware.b4a.keywords.Common.Log("");
 };
return "";
}
/**
 * Draws yellow text rotated 90 degrees and right-aligned at the point, at the text size of the
 * prof2a field. Dive 2's text moves down by half the usable height.
 */
public static String  _drawtext(String _t,float _x,float _y,boolean _secondcase1) throws Exception{
float _halfheight = 0f;
_halfheight = (float) ((mostCurrent._th.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)))/(double)2);
if (_secondcase1) { 
mostCurrent._canvas.DrawTextRotated(mostCurrent.activityBA,_t,_x,(float) (_y+_halfheight),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,mostCurrent._prof2a.getTextSize(),anywheresoftware.b4a.keywords.Common.Colors.Yellow,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"),(float) (90));
 }else {
mostCurrent._canvas.DrawTextRotated(mostCurrent.activityBA,_t,_x,_y,anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,mostCurrent._prof2a.getTextSize(),anywheresoftware.b4a.keywords.Common.Colors.Yellow,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"),(float) (90));
 };
return "";
}
/**
 * Same as _drawtext, with a chosen colour.
 */
public static String  _drawcoloredtext(String _t,float _x,float _y,boolean _secondcase1,int _color) throws Exception{
float _halfheight = 0f;
_halfheight = (float) ((mostCurrent._th.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)))/(double)2);
if (_secondcase1) { 
mostCurrent._canvas.DrawTextRotated(mostCurrent.activityBA,_t,_x,(float) (_y+_halfheight),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,mostCurrent._prof2a.getTextSize(),_color,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"),(float) (90));
 }else {
mostCurrent._canvas.DrawTextRotated(mostCurrent.activityBA,_t,_x,_y,anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,mostCurrent._prof2a.getTextSize(),_color,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"),(float) (90));
 };
return "";
}
/**
 * Runs through the "globals" event on every activity creation. It gives each view variable a new
 * wrapper and resets the per-instance drawing and dive state.
 */
public static String  _globals() throws Exception{
mostCurrent._th = new anywheresoftware.b4a.objects.TabHostWrapper();
mostCurrent._perco22 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._debut2 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._duree2 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._prof2 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._prof1 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._duree1 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._debut1 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._perco21 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._nitrox1 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._air1 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._prof1a = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._dtr1 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._vboloc1 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._pression1 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._duree1a = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._palier1 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._gps1 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._conso1 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._pressiona1 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._fin1 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._conso2 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._air2 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._vboloc2 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._pression2 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._nitrox2 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._dtr2 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._gps2 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._pressiona2 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._prof2a = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._duree2a = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._fin2 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._palier2 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._interval2 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._majoration2 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._profmax1 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._label12 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._profmax2 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._label14 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._tabhostextras = new uk.co.martinpearman.b4a.tabhostextras.TabHostExtras();
_ax = 0f;
_ay = 0f;
_ax1 = 0f;
_ay1 = 0f;
mostCurrent._dialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_secondcase = false;
_secondcase = false;
_stopcount1 = 0;
// 99 marks "no profile yet", so _drawgraphs draws nothing until a stop calculation sets a count.
_stopcount1 = (int) (99);
_stopcount2 = 0;
_stopcount2 = (int) (99);
_endminute1 = 0;
_endhour1 = 0;
_intervaledited = false;
_intervaledited = false;
_consecutivedives = false;
_consecutivedives = false;
mostCurrent._labelmax1 = new anywheresoftware.b4a.objects.LabelWrapper();
_dialogresult = 0;
mostCurrent._label211 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label1011 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label511 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label311 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label411 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label611 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label711 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label811 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label1111 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label10 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label5 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label6 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label7 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label8 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label11 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label13 = new anywheresoftware.b4a.objects.LabelWrapper();
_minutetxt = "";
mostCurrent._imagev = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imagev2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
// The stop depths are filled by _mnuraz_click during activity_create.
_stopdepths = new double[(int) (5)];
mostCurrent._canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent._cboxy = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_greencolor = 0;
mostCurrent._cboxy2 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_oxygenconsumption = 0;
mostCurrent._ppo2label = new anywheresoftware.b4a.objects.EditTextWrapper();
_ppo2 = 0;
_maxo2percent = 0;
mostCurrent._lbppo2 = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _hide_keyboard() throws Exception{
_phone.HideKeyboard(mostCurrent._activity);
return "";
}
public static String  _interval2_enterpressed() throws Exception{
_phone.HideKeyboard(mostCurrent._activity);
return "";
}
public static String  _interval2_focuschanged(boolean _hasfocus) throws Exception{
// Any focus change on the interval field gives the interval control of dive 2's start time.
_intervaledited = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Once the interval has been edited, dive 2's start becomes dive 1's end plus the interval. For
 * example, an end of 10.30 plus "1.40" gives 630 + 100 = 730 mn, written "12.10".
 */
public static String  _interval2_textchanged(String _old,String _new) throws Exception{
int _m2 = 0;
String _ms = "";
int _m = 0;
_ms = mostCurrent._interval2.getText().substring((int) (mostCurrent._interval2.getText().indexOf(".")+1),mostCurrent._interval2.getText().length());
// Waits for at least three characters and a two-digit minute part.
if ((_new).length()>2 && _ms.length()>1) { 
_m2 = (int) (_endhour1*60+_endminute1+(_integerpart(mostCurrent._interval2.getText(),".")*60+(int) (Double.parseDouble(mostCurrent._interval2.getText().substring((int) (mostCurrent._interval2.getText().indexOf(".")+1),mostCurrent._interval2.getText().length()))+1-1)));
_m = (int) (_m2/(double)60);
_minutetxt = BA.NumberToString(_m2-_m*60);
if (_minutetxt.length()<2) { 
_minutetxt = "0"+_minutetxt;};
if (_intervaledited) { 
mostCurrent._debut2.setText((Object)(BA.NumberToString(_m)+"."+_minutetxt));};
 };
return "";
}
public static String  _lbppo2_click() throws Exception{
// Opens the threshold screen. On return, activity_resume runs _calculppo2 again.
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("ConfigSeuil"));
return "";
}
public static String  _lc_allow() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Allow");
return "";
}
public static String  _lc_dontallow() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("DontAllow");
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Closing application.",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.Finish();
return "";
}
public static String  _lc_error(String _error) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("error: "+_error);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Closing application.",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.Finish();
return "";
}
public static String  _litfichierconfig() throws Exception{
int _declic = 0;
String[] _tl = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
String _t = "";
try {
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_declic = 0;
_tl = new String[(int) (10)];
java.util.Arrays.fill(_tl,"");
_t = "";
_tr.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"config.txt").getObject());
{
final int step4 = 1;
final int limit4 = (int) (9);
_declic = (int) (0) ;
for (;_declic <= limit4 ;_declic = _declic + step4 ) {
_tl[_declic] = "rien";
 }
};
_t = "";
_declic = (int) (0);
while (_t!= null) {
_t = _tr.ReadLine();
if (_t!= null) { 
_tl[_declic] = _t;
_declic = (int) (_declic+1);
// Stops after nine lines; only the first eight are used.
if (_declic==9) { 
if (true) break;};
 };
 }
;
_tr.Close();
_tl[(int) (0)] = _tl[(int) (0)];
_tl[(int) (1)] = _tl[(int) (1)];
if (anywheresoftware.b4a.keywords.Common.Not((_tl[(int) (2)]).equals("rien"))) { 
mostCurrent._conso1.setText((Object)(_tl[(int) (2)]));
 }else {
mostCurrent._conso1.setText((Object)("20"));
 };
if (anywheresoftware.b4a.keywords.Common.Not((_tl[(int) (3)]).equals("rien"))) { 
mostCurrent._vboloc1.setText((Object)(_tl[(int) (3)]));
 }else {
mostCurrent._vboloc1.setText((Object)("12"));
 };
if (anywheresoftware.b4a.keywords.Common.Not((_tl[(int) (4)]).equals("rien"))) { 
mostCurrent._conso2.setText((Object)(_tl[(int) (4)]));
 }else {
mostCurrent._conso2.setText((Object)("20"));
 };
if (anywheresoftware.b4a.keywords.Common.Not((_tl[(int) (5)]).equals("rien"))) { 
mostCurrent._vboloc2.setText((Object)(_tl[(int) (5)]));
 }else {
mostCurrent._vboloc2.setText((Object)("12"));
 };
if (anywheresoftware.b4a.keywords.Common.Not((_tl[(int) (6)]).equals("rien"))) { 
mostCurrent._pression1.setText((Object)(_tl[(int) (6)]));
 }else {
mostCurrent._pression1.setText((Object)("200"));
 };
if (anywheresoftware.b4a.keywords.Common.Not((_tl[(int) (7)]).equals("rien"))) { 
mostCurrent._pression2.setText((Object)(_tl[(int) (7)]));
 }else {
mostCurrent._pression2.setText((Object)("200"));
 };
 } 
       catch (Exception e46) {
			// If opening or reading fails, the error is logged and the fields keep their current
			// text.
			processBA.setLastException(e46);
anywheresoftware.b4a.keywords.Common.Log("Erreur LitFichierConfig");
 };
return "";
}
public static String  _mnuabout_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("Fabout"));
return "";
}
/**
 * Asks for an altitude in metres and scales the five stop depths by (1 - altitude/10000), so 1000
 * m turns 15, 12, 9, 6, 3 into 13.5, 10.8, 8.1, 5.4, 2.7. It then clears both dives and paints the
 * background image on the graph.
 */
public static String  _mnualtitude_click() throws Exception{
int _pp = 0;
int _d = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bi = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
mostCurrent._dialog.setInputType((int) (12290));
mostCurrent._dialog.setInput("");
_dialogresult = 0;
_dialogresult = mostCurrent._dialog.Show("Entrer l'Altitude en M :","Altitude","OK","Annuler","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
// Cancel or an empty entry leaves everything unchanged.
if (_dialogresult==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE && anywheresoftware.b4a.keywords.Common.Not((mostCurrent._dialog.getInput()).equals(""))) { 
_altitude = (int) (Double.parseDouble(mostCurrent._dialog.getInput()));
mostCurrent._activity.setTitle((CharSequence)(_basetitle+" Altitude "+BA.NumberToString(_altitude)+" m"));
_pp = (int) (0);
{
final int step12 = -3;
final int limit12 = (int) (3);
_d = (int) (15) ;
for (;_d >= limit12 ;_d = _d + step12 ) {
_stopdepths[_pp] = _d*(1-_altitude/(double)10000);
_pp = (int) (_pp+1);
 }
};
mostCurrent._imagev.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._imagev2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._perco22.setText((Object)(""));
mostCurrent._debut2.setText((Object)(""));
mostCurrent._duree2.setText((Object)(""));
mostCurrent._prof2.setText((Object)(""));
mostCurrent._prof1.setText((Object)(""));
mostCurrent._duree1.setText((Object)(""));
mostCurrent._debut1.setText((Object)(""));
mostCurrent._perco21.setText((Object)(""));
mostCurrent._prof1a.setText((Object)(""));
mostCurrent._dtr1.setText((Object)(""));
mostCurrent._duree1a.setText((Object)(""));
mostCurrent._palier1.setText((Object)(""));
mostCurrent._palier1.setColor(_greencolor);
mostCurrent._gps1.setText((Object)(""));
mostCurrent._pressiona1.setText((Object)(""));
mostCurrent._fin1.setText((Object)(""));
mostCurrent._dtr2.setText((Object)(""));
mostCurrent._gps2.setText((Object)(""));
mostCurrent._pressiona2.setText((Object)(""));
mostCurrent._prof2a.setText((Object)(""));
mostCurrent._duree2a.setText((Object)(""));
mostCurrent._fin2.setText((Object)(""));
mostCurrent._palier2.setText((Object)(""));
mostCurrent._interval2.setText((Object)(""));
mostCurrent._majoration2.setText((Object)(""));
// Only dive 1's oxygen box is cleared here.
mostCurrent._cboxy.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.setTitleColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
mostCurrent._tabhostextras.setTabVisibility2((android.widget.TabHost)(mostCurrent._th.getObject()),anywheresoftware.b4a.keywords.Common.True,(int) (1));
mostCurrent._th.setCurrentTab((int) (0));
mostCurrent._canvas.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
_bi = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bi.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Pralognan2.jpg");
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_r.Initialize((int) (0),(int) (0),mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight());
mostCurrent._canvas.DrawBitmap((android.graphics.Bitmap)(_bi.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_r.getObject()));
mostCurrent._activity.Invalidate();
};
return "";
}
public static String  _mnubulmann_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("Bulhmann"));
return "";
}
public static String  _mnuconfig_click() throws Exception{
// On return from the config screen, activity_resume reloads the stored values.
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("Fconfig"));
return "";
}
/**
 * Resets the planner: sea-level stop depths of 15, 12, 9, 6 and 3, empty dive fields in gray or
 * green, altitude 0, both tabs shown with tab 0 current, and consumption, bottle and pressure
 * reloaded from config.
 */
public static String  _mnuraz_click() throws Exception{
int _depth = 0;
int _index = 0;
_index = (int) (0);
{
final int step4 = -3;
final int limit4 = (int) (3);
_depth = (int) (15) ;
for (;_depth >= limit4 ;_depth = _depth + step4 ) {
_stopdepths[_index] = _depth;
_index = (int) (_index+1);
 }
};
mostCurrent._perco22.setText((Object)(""));
mostCurrent._perco22.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._perco21.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._interval2.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._debut2.setText((Object)(""));
mostCurrent._debut1.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._debut2.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._duree2.setText((Object)(""));
mostCurrent._duree2.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._prof2.setText((Object)(""));
mostCurrent._prof2.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._prof1.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._prof1.setText((Object)(""));
mostCurrent._duree1.setText((Object)(""));
mostCurrent._duree1.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._debut1.setText((Object)(""));
mostCurrent._perco21.setText((Object)(""));
mostCurrent._prof1a.setText((Object)(""));
mostCurrent._dtr1.setText((Object)(""));
mostCurrent._duree1a.setText((Object)(""));
mostCurrent._palier1.setText((Object)(""));
mostCurrent._palier1.setColor(_greencolor);
mostCurrent._gps1.setText((Object)(""));
mostCurrent._pressiona1.setText((Object)(""));
mostCurrent._fin1.setText((Object)(""));
mostCurrent._dtr2.setText((Object)(""));
mostCurrent._gps2.setText((Object)(""));
mostCurrent._pressiona2.setText((Object)(""));
mostCurrent._prof2a.setText((Object)(""));
mostCurrent._duree2a.setText((Object)(""));
mostCurrent._fin2.setText((Object)(""));
mostCurrent._palier2.setText((Object)(""));
mostCurrent._interval2.setText((Object)(""));
mostCurrent._majoration2.setText((Object)(""));
mostCurrent._activity.setTitle((CharSequence)(_basetitle));
_altitude = (int) (0);
mostCurrent._conso1.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._conso2.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._vboloc1.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._vboloc2.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._pression1.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._pression2.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._cboxy.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._imagev.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._imagev2.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The next drawing starts with dive 1.
_secondcase = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.setTitleColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
mostCurrent._tabhostextras.setTabVisibility2((android.widget.TabHost)(mostCurrent._th.getObject()),anywheresoftware.b4a.keywords.Common.True,(int) (1));
mostCurrent._th.setCurrentTab((int) (0));
_litfichierconfig();
return "";
}
/**
 * Redraws each dive that has a stop count, dive 1 first; 99 skips a dive. The caller clears the
 * canvas, not this method.
 */
public static String  _drawgraphs() throws Exception{
if (_stopcount1!=99) { 
_secondcase = anywheresoftware.b4a.keywords.Common.False;
_drawgraph(_stopcount1);
 };
if (_stopcount2!=99) { 
_secondcase = anywheresoftware.b4a.keywords.Common.True;
_drawgraph(_stopcount2);
 };
return "";
}
/**
 * Nitrox on enables the O2 field, shows an empty max-depth field and relabels label711. Nitrox off
 * disables and hides them. The O2 handler fills in the max depth.
 */
public static String  _nitrox1_checkedchange(boolean _checked) throws Exception{
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._perco21.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._labelmax1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._labelmax1.setText((Object)(mostCurrent._main._translator.GetText("Profondeur Max")));
mostCurrent._profmax1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._profmax1.setText((Object)(""));
mostCurrent._label711.setText((Object)(mostCurrent._main._translator.GetText("Profondeur fictive")));
 }else {
mostCurrent._perco21.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._labelmax1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._profmax1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label711.setText((Object)(mostCurrent._main._translator.GetText("Profondeur")));
 };
return "";
}
public static String  _nitrox2_checkedchange(boolean _checked) throws Exception{
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._perco22.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._profmax2.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._label14.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._profmax2.setText((Object)(""));
mostCurrent._label7.setText((Object)(mostCurrent._main._translator.GetText("Profondeur fictive")));
 }else {
mostCurrent._perco22.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._profmax2.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._label14.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Finds the Palier row for dive 1's table depth and duration, and from it sets the DTR, GPS letter
 * and stop list and fills _minutestop. With oxygen deco, the 6 m and 3 m stops are shortened and
 * the saved minutes are taken off the DTR. It then clears the canvas and redraws both profiles. If
 * no row matches, only _minutestop is cleared.
 */
public static String  _calculpaliers1() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cu = null;
int _deco = 0;
int _pb = 0;
int _k = 0;
int _numpalier = 0;
int _m = 0;
int _stopminutes = 0;
String _km = "";
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bi = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
_cu = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
{
final int step3 = 1;
final int limit3 = (int) (4);
_k = (int) (0) ;
for (;_k <= limit3 ;_k = _k + step3 ) {
_minutestop[_k] = (int) (0);
 }
};
_numpalier = 0;
_cu.setObject(mostCurrent._main._database.ExecQuery2("SELECT * FROM Palier where Prof = ?",new String[]{mostCurrent._prof1a.getText()}));
{
final int step6 = 1;
final int limit6 = (int) (_cu.getRowCount()-1);
_m = (int) (0) ;
for (;_m <= limit6 ;_m = _m + step6 ) {
_cu.setPosition(_m);
// Rows with the same depth but another corrected duration are skipped. The first match is used,
// and the loop then ends.
if (anywheresoftware.b4a.keywords.Common.Not((_cu.GetString("DuréeCorrigée")).equals(mostCurrent._duree1a.getText()))) { 
if (true) continue;};
mostCurrent._dtr1.setText((Object)(_cu.GetString("DTR")+" mn"));
_dtrminutes1 = (int) (Double.parseDouble(_cu.GetString("DTR")));
mostCurrent._gps1.setText((Object)(_cu.GetString("GPS")));
mostCurrent._palier1.setText((Object)(mostCurrent._main._translator.GetText("Paliers : ")));
// Stops go from deepest to shallowest. Each non-empty column adds "depth m -> minutes mn" using
// the current, possibly altitude-scaled, depth and counts one stop.
if (anywheresoftware.b4a.keywords.Common.Not((_cu.GetString("T15m")).equals(""))) { 
_km = BA.NumberToString(_stopdepths[(int) (0)]);
if (_km.length()>5) { 
mostCurrent._palier1.setText((Object)(mostCurrent._palier1.getText()+_km.substring((int) (0),(int) (4))+"m -> "+_cu.GetString("T15m")+"mn "));
 }else {
mostCurrent._palier1.setText((Object)(mostCurrent._palier1.getText()+_km+"m -> "+_cu.GetString("T15m")+"mn "));
 };
_minutestop[(int) (4)] = (int) (Double.parseDouble(_cu.GetString("T15m"))+1-1);
_numpalier = (int) (1);
 };
if (anywheresoftware.b4a.keywords.Common.Not((_cu.GetString("T12m")).equals(""))) { 
_km = BA.NumberToString(_stopdepths[(int) (1)]);
if (_km.length()>5) { 
mostCurrent._palier1.setText((Object)(mostCurrent._palier1.getText()+_km.substring((int) (0),(int) (4))+"m -> "+_cu.GetString("T12m")+"mn "));
 }else {
mostCurrent._palier1.setText((Object)(mostCurrent._palier1.getText()+_km+"m -> "+_cu.GetString("T12m")+"mn "));
 };
_minutestop[(int) (3)] = (int) (Double.parseDouble(_cu.GetString("T12m"))+1-1);
_numpalier = (int) (_numpalier+1);
 };
if (anywheresoftware.b4a.keywords.Common.Not((_cu.GetString("T9m")).equals(""))) { 
_km = BA.NumberToString(_stopdepths[(int) (2)]);
if (_km.length()>5) { 
mostCurrent._palier1.setText((Object)(mostCurrent._palier1.getText()+_km.substring((int) (0),(int) (4))+"m -> "+_cu.GetString("T9m")+"mn "));
 }else {
mostCurrent._palier1.setText((Object)(mostCurrent._palier1.getText()+_km+"m -> "+_cu.GetString("T9m")+"mn "));
 };
_minutestop[(int) (2)] = (int) (Double.parseDouble(_cu.GetString("T9m"))+1-1);
_numpalier = (int) (_numpalier+1);
 };
if (anywheresoftware.b4a.keywords.Common.Not((_cu.GetString("T6m")).equals(""))) { 
_km = BA.NumberToString(_stopdepths[(int) (3)]);
_stopminutes = (int) (Double.parseDouble(_cu.GetString("T6m")));
if (mostCurrent._cboxy.getChecked()) { 
// oxygen at the stop shortens it to two thirds
if (_stopminutes>5) { 
// Integer truncation: 9 mn become 6 and save 6*3/2 - 6 = 3 mn, while 7 mn become 4 and save 2.
// Stops of 5 mn or less keep their full time and save nothing.
_stopminutes = (int) (_stopminutes*2/(double)3);
_deco = (int) (_stopminutes*3/(double)2-_stopminutes);
 };
// Oxygen litres at 6 m = stop minutes x consumption x PPO2, for example 6 x 20 x 1.6 = 192.
_pb = (int) (_stopminutes*Double.parseDouble(mostCurrent._conso1.getText())*_ppo2);
 }else {
_deco = 0;
_pb = 0;
 };
if (_km.length()>5) { 
mostCurrent._palier1.setText((Object)(mostCurrent._palier1.getText()+_km.substring((int) (0),(int) (4))+"m -> "+BA.NumberToString(_stopminutes)+"mn "));
 }else {
mostCurrent._palier1.setText((Object)(mostCurrent._palier1.getText()+_km+"m -> "+BA.NumberToString(_stopminutes)+"mn "));
 };
_minutestop[(int) (1)] = _stopminutes;
_numpalier = (int) (_numpalier+1);
 }else {
// With no 6 m stop, the savings count starts from 0 for the 3 m stop.
_deco = 0;
 };
if (anywheresoftware.b4a.keywords.Common.Not((_cu.GetString("T3m")).equals(""))) { 
_km = BA.NumberToString(_stopdepths[(int) (4)]);
_stopminutes = (int) (Double.parseDouble(_cu.GetString("T3m")));
if (mostCurrent._cboxy.getChecked()) { 
if (_stopminutes>5) { 
_stopminutes = (int) (_stopminutes*2/(double)3);
_deco = (int) (_deco+(_stopminutes*3/(double)2-_stopminutes));
 };
// Oxygen at 3 m uses a fixed factor of 1.3: 8 x 20 x 1.3 = 208, giving 400 L together with the 6 m
// example.
_pb = (int) (_pb+_stopminutes*Double.parseDouble(mostCurrent._conso1.getText())*1.3);
 };
if (_km.length()>5) { 
mostCurrent._palier1.setText((Object)(mostCurrent._palier1.getText()+_km.substring((int) (0),(int) (4))+"m -> "+BA.NumberToString(_stopminutes)+"mn "));
 }else {
mostCurrent._palier1.setText((Object)(mostCurrent._palier1.getText()+_km+"m -> "+BA.NumberToString(_stopminutes)+"mn "));
 };
_minutestop[(int) (0)] = _stopminutes;
_numpalier = (int) (_numpalier+1);
 };
// The oxygen tag is added, and the consumption is kept for the bottle advice.
if (mostCurrent._cboxy.getChecked()) { 
mostCurrent._palier1.setText((Object)(mostCurrent._palier1.getText()+"   ** DECO OXY **"));
_oxygenconsumption = _pb;
// The oxygen savings are taken off the DTR, and the DTR minutes are reparsed from it. The
// end-time calculation then uses the shortened value.
mostCurrent._dtr1.setText((Object)(_dtrminutes1-_deco));
_dtrminutes1 = (int) (Double.parseDouble(mostCurrent._dtr1.getText()));
mostCurrent._dtr1.setText((Object)(mostCurrent._dtr1.getText()+" mn"));
 };
// Clearing here wipes both profiles, which is why _drawgraphs redraws both dives. A non-zero
// altitude adds the asset background first.
mostCurrent._canvas.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
if (_altitude>0) { 
_bi = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bi.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Pralognan2.jpg");
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_r.Initialize((int) (0),(int) (0),mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight());
mostCurrent._canvas.DrawBitmap((android.graphics.Bitmap)(_bi.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_r.getObject()));
mostCurrent._activity.Invalidate();
 };
_secondcase = anywheresoftware.b4a.keywords.Common.False;
_stopcount1 = _numpalier;
_drawgraphs();
if (true) break;
 }
};
_cu.Close();
return "";
}
/**
 * Dive 2 version of the stop calculation, using prof2a, duree2a, conso2 and the second oxygen box.
 * The GPS letter is written only while _gpschargement is false.
 */
public static String  _calculpaliers2() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cu = null;
int _deco = 0;
int _pb = 0;
int _k = 0;
int _numpalier = 0;
int _m = 0;
int _stopminutes = 0;
String _km = "";
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bi = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
_cu = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
{
final int step9 = 1;
final int limit9 = (int) (4);
_k = (int) (0) ;
for (;_k <= limit9 ;_k = _k + step9 ) {
_minutestop2[_k] = (int) (0);
 }
};
_cu.setObject(mostCurrent._main._database.ExecQuery2("SELECT * FROM Palier where Prof = ?",new String[]{mostCurrent._prof2a.getText()}));
{
final int step17 = 1;
final int limit17 = (int) (_cu.getRowCount()-1);
_m = (int) (0) ;
for (;_m <= limit17 ;_m = _m + step17 ) {
_cu.setPosition(_m);
if ((_cu.GetString("DuréeCorrigée")).equals(mostCurrent._duree2a.getText())) { 
mostCurrent._dtr2.setText((Object)(_cu.GetString("DTR")+" mn"));
_dtrminutes2 = (int) (Double.parseDouble(_cu.GetString("DTR")));
if (anywheresoftware.b4a.keywords.Common.Not(_gpschargement)) { 
mostCurrent._gps2.setText((Object)(_cu.GetString("GPS")));};
{
final int step26 = 1;
final int limit26 = (int) (4);
_k = (int) (0) ;
for (;_k <= limit26 ;_k = _k + step26 ) {
_minutestop2[(int) (0)] = (int) (0);
 }
};
mostCurrent._palier2.setText((Object)(mostCurrent._main._translator.GetText("Paliers : ")));
if (anywheresoftware.b4a.keywords.Common.Not((_cu.GetString("T15m")).equals(""))) { 
_km = BA.NumberToString(_stopdepths[(int) (0)]);
if (_km.length()>5) { 
mostCurrent._palier2.setText((Object)(mostCurrent._palier2.getText()+_km.substring((int) (0),(int) (4))+"m -> "+_cu.GetString("T15m")+"mn / "));
 }else {
mostCurrent._palier2.setText((Object)(mostCurrent._palier2.getText()+_km+"m -> "+_cu.GetString("T15m")+"mn / "));
 };
_minutestop2[(int) (4)] = (int) (Double.parseDouble(_cu.GetString("T15m"))+1-1);
_numpalier = (int) (1);
 };
if (anywheresoftware.b4a.keywords.Common.Not((_cu.GetString("T12m")).equals(""))) { 
_km = BA.NumberToString(_stopdepths[(int) (1)]);
if (_km.length()>5) { 
mostCurrent._palier2.setText((Object)(mostCurrent._palier2.getText()+_km.substring((int) (0),(int) (4))+"m -> "+_cu.GetString("T12m")+"mn / "));
 }else {
mostCurrent._palier2.setText((Object)(mostCurrent._palier2.getText()+_km+"m -> "+_cu.GetString("T12m")+"mn / "));
 };
_minutestop2[(int) (3)] = (int) (Double.parseDouble(_cu.GetString("T12m"))+1-1);
_numpalier = (int) (_numpalier+1);
 };
if (anywheresoftware.b4a.keywords.Common.Not((_cu.GetString("T9m")).equals(""))) { 
_km = BA.NumberToString(_stopdepths[(int) (2)]);
if (_km.length()>5) { 
mostCurrent._palier2.setText((Object)(mostCurrent._palier2.getText()+_km.substring((int) (0),(int) (4))+"m -> "+_cu.GetString("T9m")+"mn / "));
 }else {
mostCurrent._palier2.setText((Object)(mostCurrent._palier2.getText()+_km+"m -> "+_cu.GetString("T9m")+"mn / "));
 };
_minutestop2[(int) (2)] = (int) (Double.parseDouble(_cu.GetString("T9m"))+1-1);
_numpalier = (int) (_numpalier+1);
 };
if (anywheresoftware.b4a.keywords.Common.Not((_cu.GetString("T6m")).equals(""))) { 
_km = BA.NumberToString(_stopdepths[(int) (3)]);
_stopminutes = (int) (Double.parseDouble(_cu.GetString("T6m")));
if (mostCurrent._cboxy2.getChecked()) { 
if (_stopminutes>5) { 
_stopminutes = (int) (_stopminutes*2/(double)3);
_deco = (int) (_stopminutes*3/(double)2-_stopminutes);
 };
_pb = (int) (_stopminutes*Double.parseDouble(mostCurrent._conso2.getText())*_ppo2);
 }else {
_deco = 0;
_pb = 0;
 };
if (_km.length()>5) { 
mostCurrent._palier2.setText((Object)(mostCurrent._palier2.getText()+_km.substring((int) (0),(int) (4))+"m -> "+BA.NumberToString(_stopminutes)+"mn / "));
 }else {
mostCurrent._palier2.setText((Object)(mostCurrent._palier2.getText()+_km+"m -> "+BA.NumberToString(_stopminutes)+"mn / "));
 };
_minutestop2[(int) (1)] = _stopminutes;
_numpalier = (int) (_numpalier+1);
 }else {
_pb = 0;
_deco = 0;
 };
if (anywheresoftware.b4a.keywords.Common.Not((_cu.GetString("T3m")).equals(""))) { 
_km = BA.NumberToString(_stopdepths[(int) (4)]);
_stopminutes = (int) (Double.parseDouble(_cu.GetString("T3m")));
if (mostCurrent._cboxy2.getChecked()) { 
if (_stopminutes>5) { 
_stopminutes = (int) (_stopminutes*2/(double)3);
_deco = (int) (_deco+(_stopminutes*3/(double)2-_stopminutes));
 };
_pb = (int) (_pb+_stopminutes*Double.parseDouble(mostCurrent._conso2.getText())*1.3);
 };
if (_km.length()>5) { 
mostCurrent._palier2.setText((Object)(mostCurrent._palier2.getText()+_km.substring((int) (0),(int) (4))+"m -> "+BA.NumberToString(_stopminutes)+"mn"));
 }else {
mostCurrent._palier2.setText((Object)(mostCurrent._palier2.getText()+_km+"m -> "+BA.NumberToString(_stopminutes)+"mn"));
 };
_minutestop2[(int) (0)] = _stopminutes;
_numpalier = (int) (_numpalier+1);
 };
if (mostCurrent._cboxy2.getChecked()) { 
mostCurrent._palier2.setText((Object)(mostCurrent._palier2.getText()+"   ** DECO OXY **"));
_oxygenconsumption = _pb;
mostCurrent._dtr2.setText((Object)(_dtrminutes2-_deco));
_dtrminutes2 = (int) (Double.parseDouble(mostCurrent._dtr2.getText()));
mostCurrent._dtr2.setText((Object)(mostCurrent._dtr2.getText()+" mn"));
 };
_secondcase = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._canvas.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
if (_altitude>0) { 
_bi = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bi.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Pralognan2.jpg");
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_r.Initialize((int) (0),(int) (0),mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight());
mostCurrent._canvas.DrawBitmap((android.graphics.Bitmap)(_bi.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_r.getObject()));
mostCurrent._activity.Invalidate();
 };
_stopcount2 = _numpalier;
_drawgraphs();
if (true) break;
 };
// Each non-matching row writes "HT!" here. A later matching row replaces it only when
// _gpschargement is false.
mostCurrent._gps2.setText((Object)("HT!"));
 }
};
_cu.Close();
return "";
}
public static String  _perco21_enterpressed() throws Exception{
_phone.HideKeyboard(mostCurrent._activity);
return "";
}
/**
 * Checks dive 1's O2 percent, clamped to [22, max O2 percent] with a toast, and computes the
 * maximum depth for the PPO2 limit and the equivalent depth. It then reruns the depth, duration
 * and dive 2 handlers with that depth.
 */
public static String  _perco21_textchanged(String _old,String _new) throws Exception{
String _nitroxstring = "";
double _pp = 0;
// Single characters are ignored while typing.
if (anywheresoftware.b4a.keywords.Common.Not((_new).equals("")) && _new.length()>1) { 
if (Double.parseDouble(_new)>_maxo2percent) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(mostCurrent._main._translator.GetText("L'O2 ne peut pas être supérieur à "+BA.NumberToString(_maxo2percent)+"%"),anywheresoftware.b4a.keywords.Common.True);
_nitroxstring = BA.NumberToString(_maxo2percent);
mostCurrent._perco21.setText((Object)(_maxo2percent));
 }else {
if (Double.parseDouble(_new)<22) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(mostCurrent._main._translator.GetText("L'O2 ne peut pas être inférieur à 22%"),anywheresoftware.b4a.keywords.Common.True);
_nitroxstring = BA.NumberToString(22);
mostCurrent._perco21.setText((Object)(22));
 }else {
_nitroxstring = _new;
 };
 };
// Maximum depth = (PPO2*100/O2 - 1)*10, so 1.6 and 32 % give (5 - 1)*10 = 40 m. Results above 65
// are shown as 65.
_pp = (_ppo2*100/Double.parseDouble(_nitroxstring)-1)*10;
if (_pp>65) { 
mostCurrent._profmax1.setText((Object)("65"));
 }else {
mostCurrent._profmax1.setText((Object)(anywheresoftware.b4a.keywords.Common.Round(_pp)));
 };
if (anywheresoftware.b4a.keywords.Common.Not((mostCurrent._prof1.getText()).equals(""))) { 
// Equivalent depth = (depth + 10)*(100 - O2)/79 - 10, rounded. For example, 30 m at 32 % gives
// 40*68/79 - 10, about 24.4, shown as 24.
mostCurrent._prof1a.setText((Object)(anywheresoftware.b4a.keywords.Common.Round((Double.parseDouble(mostCurrent._prof1.getText())+10)*(100-Double.parseDouble(_nitroxstring))/79-10)));
// The equivalent depth is passed to the depth handler as the new depth, and the handler rounds it
// to a table depth in prof1a.
_prof1_textchanged(BA.NumberToString(1),mostCurrent._prof1a.getText());
_duree1_textchanged(BA.NumberToString(1),mostCurrent._duree1.getText());
if (anywheresoftware.b4a.keywords.Common.Not((mostCurrent._debut2.getText()).equals(""))) { 
_debut2_textchanged(BA.NumberToString(1),mostCurrent._debut2.getText());};
 };
 };
return "";
}
public static String  _perco22_enterpressed() throws Exception{
_phone.HideKeyboard(mostCurrent._activity);
return "";
}
/**
 * This is the same as _perco21_textchanged for dive 2.
 */
public static String  _perco22_textchanged(String _old,String _new) throws Exception{
String _nitroxstring = "";
double _pp = 0;
if (anywheresoftware.b4a.keywords.Common.Not((_new).equals("")) && _new.length()>1) { 
if (Double.parseDouble(_new)>_maxo2percent) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(mostCurrent._main._translator.GetText("L'O2 ne peut pas être supérieur à "+BA.NumberToString(_maxo2percent)+"%"),anywheresoftware.b4a.keywords.Common.True);
_nitroxstring = BA.NumberToString(_maxo2percent);
mostCurrent._perco22.setText((Object)(_maxo2percent));
 }else {
if (Double.parseDouble(_new)<22) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(mostCurrent._main._translator.GetText("L'O2 ne peut pas être inférieur à 22%"),anywheresoftware.b4a.keywords.Common.True);
_nitroxstring = BA.NumberToString(22);
mostCurrent._perco22.setText((Object)(22));
 }else {
_nitroxstring = _new;
 };
 };
_pp = (_ppo2*100/Double.parseDouble(_nitroxstring)-1)*10;
if (_pp>65) { 
mostCurrent._profmax2.setText((Object)("65"));
 }else {
mostCurrent._profmax2.setText((Object)(anywheresoftware.b4a.keywords.Common.Round(_pp)));
 };
if (anywheresoftware.b4a.keywords.Common.Not((mostCurrent._prof2.getText()).equals(""))) { 
mostCurrent._prof2a.setText((Object)(anywheresoftware.b4a.keywords.Common.Round((Double.parseDouble(mostCurrent._prof2.getText())+10)*(100-Double.parseDouble(_nitroxstring))/79-10)));
_prof2_textchanged(BA.NumberToString(1),mostCurrent._prof2a.getText());
_duree2_textchanged(BA.NumberToString(1),mostCurrent._duree2.getText());
 };
 };
return "";
}
public static String  _pression1_enterpressed() throws Exception{
_phone.HideKeyboard(mostCurrent._activity);
return "";
}
public static String  _pression1_textchanged(String _old,String _new) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not((_new).equals(""))) { 
if (Double.parseDouble(_new)>50 && Double.parseDouble(_new)<300) { 
_updatepressure1(_new,(int) (3));
mostCurrent._mplongee2._writeconfigline(mostCurrent.activityBA,(int) (6),mostCurrent._pression1.getText());
 };
 };
return "";
}
public static String  _pression2_enterpressed() throws Exception{
_phone.HideKeyboard(mostCurrent._activity);
return "";
}
public static String  _pression2_textchanged(String _old,String _new) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not((_new).equals(""))) { 
if (Double.parseDouble(_new)>50 && Double.parseDouble(_new)<300) { 
_updatepressure2(_new,(int) (3));
mostCurrent._mplongee2._writeconfigline(mostCurrent.activityBA,(int) (7),mostCurrent._pression2.getText());
 };
 };
return "";
}
/**
 * Process-wide state, set once per process: the stop arrays, the phone helper used to hide the
 * keyboard, both chaining flags set to true, and line width 3.
 */
public static String  _process_globals() throws Exception{
_minutestop = new int[(int) (5)];
_minutestop2 = new int[(int) (5)];
_phone = new anywheresoftware.b4a.phone.Phone();
_altitude = 0;
_dtrminutes1 = 0;
_dtrminutes2 = 0;
_duree2pending = false;
_duree2pending = anywheresoftware.b4a.keywords.Common.True;
_gpschargement = anywheresoftware.b4a.keywords.Common.False;
_gpschargement = anywheresoftware.b4a.keywords.Common.True;
_depth1text = "";
_bottlevolume1text = "";
_pressure1text = "";
_duration1text = "";
_consumption1text = "";
_consumption2text = "";
_bottlevolume2text = "";
_pressure2text = "";
_depth2text = "";
_duration2text = "";
_largeline = 0f;
_largeline = (float) (3);
_basetitle = "";
return "";
}
public static String  _prof1_enterpressed() throws Exception{
_phone.HideKeyboard(mostCurrent._activity);
return "";
}
/**
 * Converts the entered depth to a sea-level depth when an altitude is set (18 m at 1000 m gives
 * 18/0.9 = 20) and checks it. It then takes the first Profondeur row at that depth or deeper as
 * the table depth prof1a, loads that depth's DTR, and reruns the duration and the result.
 */
public static String  _prof1_textchanged(String _old,String _new) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cu = null;
int _declic = 0;
String _sealeveldepth = "";
_cu = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_declic = 0;
_sealeveldepth = "";
if (_altitude>0 && _new.length()>0) { 
_sealeveldepth = BA.NumberToString(Double.parseDouble(_new)/(double)(1-_altitude/(double)10000));
 }else {
_sealeveldepth = _new;
 };
try {
if (_sealeveldepth.length()>0) { 
// Accepted only strictly between 0 and 66. Otherwise the method warns and restores the old text.
if (Double.parseDouble(_sealeveldepth)<66 && Double.parseDouble(_sealeveldepth)>0) { 
_cu.setObject(mostCurrent._main._database.ExecQuery("SELECT * FROM Profondeur "));
{
final int step13 = 1;
final int limit13 = (int) (_cu.getRowCount()-1);
_declic = (int) (0) ;
for (;_declic <= limit13 ;_declic = _declic + step13 ) {
_cu.setPosition(_declic);
if ((_sealeveldepth).equals("")) { 
mostCurrent._prof1a.setText((Object)(""));
if (true) break;};
if (Double.parseDouble(_sealeveldepth)<=Double.parseDouble(_cu.GetString("Profondeur"))) { 
mostCurrent._prof1a.setText((Object)(_cu.GetString("Profondeur")));
if (true) break;
 };
 }
};
_cu.Close();
_cu.setObject(mostCurrent._main._database.ExecQuery("SELECT * FROM Palier "));
{
final int step21 = 1;
final int limit21 = (int) (_cu.getRowCount()-1);
_declic = (int) (0) ;
for (;_declic <= limit21 ;_declic = _declic + step21 ) {
_cu.setPosition(_declic);
// The DTR comes from the first Palier row for that depth, before the duration is known.
// _calculpaliers1 later replaces it with the row that matches the duration.
if ((_cu.GetString("Prof")).equals(mostCurrent._prof1a.getText())) { 
mostCurrent._dtr1.setText((Object)(_cu.GetString("DTR")+" mn"));
if (true) break;
 };
 }
};
_cu.Close();
if (anywheresoftware.b4a.keywords.Common.Not((mostCurrent._duree1.getText()).equals(""))) { 
_duree1_textchanged(BA.NumberToString(1),mostCurrent._duree1.getText());};
// Index 5 marks depth as the changed input.
_updatepressure1(mostCurrent._prof1a.getText(),(int) (5));
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._main._translator.GetText("La profondeur doit être inférieur à 65m et supérieur à 0m !!"),"Attention",mostCurrent.activityBA);
mostCurrent._prof1.setText((Object)(_old));
 };
 };
 } 
       catch (Exception e48) {
			processBA.setLastException(e48);
anywheresoftware.b4a.keywords.Common.Log("");
 };
return "";
}
public static String  _prof2_enterpressed() throws Exception{
_phone.HideKeyboard(mostCurrent._activity);
return "";
}
public static String  _prof2_textchanged(String _old,String _new) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cu = null;
int _declic = 0;
String _sealeveldepth = "";
_cu = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_declic = 0;
_sealeveldepth = "";
if (_altitude>0 && _new.length()>0) { 
_sealeveldepth = BA.NumberToString(Double.parseDouble(_new)/(double)(1-_altitude/(double)10000));
 }else {
_sealeveldepth = _new;
 };
try {
if (_sealeveldepth.length()>0) { 
if (Double.parseDouble(_sealeveldepth)<66 && Double.parseDouble(_sealeveldepth)>0) { 
_cu.setObject(mostCurrent._main._database.ExecQuery("SELECT * FROM Profondeur "));
{
final int step13 = 1;
final int limit13 = (int) (_cu.getRowCount()-1);
_declic = (int) (0) ;
for (;_declic <= limit13 ;_declic = _declic + step13 ) {
_cu.setPosition(_declic);
if ((_sealeveldepth).equals("")) { 
mostCurrent._prof2a.setText((Object)(""));
if (true) break;};
if (Double.parseDouble(_sealeveldepth)<=Double.parseDouble(_cu.GetString("Profondeur"))) { 
mostCurrent._prof2a.setText((Object)(_cu.GetString("Profondeur")));
if (true) break;
 };
 }
};
_cu.Close();
_cu.setObject(mostCurrent._main._database.ExecQuery("SELECT * FROM Palier "));
{
final int step20 = 1;
final int limit20 = (int) (_cu.getRowCount()-1);
_declic = (int) (0) ;
for (;_declic <= limit20 ;_declic = _declic + step20 ) {
_cu.setPosition(_declic);
if ((_cu.GetString("Prof")).equals(mostCurrent._prof2a.getText())) { 
mostCurrent._dtr2.setText((Object)(_cu.GetString("DTR")+" mn"));
if (true) break;
 };
 }
};
_cu.Close();
// Setting the flag lets the duration handler call _debut2_textchanged, so the majoration is redone
// for the new depth.
_duree2pending = anywheresoftware.b4a.keywords.Common.True;
_duree2_textchanged(BA.NumberToString(1),mostCurrent._duree2.getText());
// Dive 2 passes the sea-level depth, not the table depth.
_updatepressure2(_sealeveldepth,(int) (5));
_debut2_textchanged(BA.NumberToString(1),mostCurrent._debut2.getText());
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._main._translator.GetText("La profondeur doit être inférieur à 65m et supérieur à 0m !!"),"Attention",mostCurrent.activityBA);
mostCurrent._prof2.setText((Object)(_old));
 };
 };
 } 
       catch (Exception e50) {
			processBA.setLastException(e50);
anywheresoftware.b4a.keywords.Common.Log("");
 };
return "";
}
public static String  _profmax1_enterpressed() throws Exception{
int _pp = 0;
// Inverse of the max-depth formula: O2 % = PPO2*100/(depth/10 + 1), so 1.6 at 40 m gives 160/5 =
// 32.
_pp = (int) (anywheresoftware.b4a.keywords.Common.Round(_ppo2*100/(Double.parseDouble(mostCurrent._profmax1.getText())/(double)10+1)));
mostCurrent._perco21.setText((Object)(_pp));
return "";
}
public static String  _profmax2_enterpressed() throws Exception{
int _pp = 0;
// Same inverse formula for dive 2, written into perco22.
_pp = (int) (anywheresoftware.b4a.keywords.Common.Round(_ppo2*100/(Double.parseDouble(mostCurrent._profmax2.getText())/(double)10+1)));
mostCurrent._perco22.setText((Object)(_pp));
return "";
}
public static String  _ptablette_click() throws Exception{
mostCurrent._th.setCurrentTab((int) (3));
return "";
}
/**
 * Tab 1 opens only when dive 1 has a GPS letter and an end time, and not when the GPS letter is
 * "*". Otherwise the screen returns to tab 0 with a warning.
 */
public static String  _th_tabchanged() throws Exception{
_phone.HideKeyboard(mostCurrent._activity);
if (mostCurrent._th.getCurrentTab()==1) { 
if (anywheresoftware.b4a.keywords.Common.Not((mostCurrent._gps1.getText()).equals("")) && anywheresoftware.b4a.keywords.Common.Not((mostCurrent._fin1.getText()).equals(""))) { 
if ((mostCurrent._gps1.getText()).equals("*")) { 
mostCurrent._th.setCurrentTab((int) (0));
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._main._translator.GetText("La première plongée à un GPS hors tableau."+"\n"+"Impossible de faire une Deuxième plongée."),"Attention",mostCurrent.activityBA);
 };
 }else {
mostCurrent._th.setCurrentTab((int) (0));
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._main._translator.GetText("Veuillez remplir les données de la 1ère plongée."),"Attention",mostCurrent.activityBA);
 };
 };
return "";
}
public static String  _vboloc1_enterpressed() throws Exception{
mostCurrent._mplongee2._writeconfigline(mostCurrent.activityBA,(int) (3),mostCurrent._vboloc1.getText());
_phone.HideKeyboard(mostCurrent._activity);
return "";
}
public static String  _vboloc1_textchanged(String _old,String _new) throws Exception{
if ((_new).equals("") == false) { 
if ((double)(Double.parseDouble(_new))<50 && (double)(Double.parseDouble(_new))>0) { 
_updatepressure1(_new,(int) (1));
 }else {
mostCurrent._vboloc1.setText((Object)(_old));
 };
 };
mostCurrent._mplongee2._writeconfigline(mostCurrent.activityBA,(int) (3),mostCurrent._vboloc1.getText());
return "";
}
public static String  _vboloc2_enterpressed() throws Exception{
mostCurrent._mplongee2._writeconfigline(mostCurrent.activityBA,(int) (5),mostCurrent._vboloc2.getText());
_phone.HideKeyboard(mostCurrent._activity);
return "";
}
public static String  _vboloc2_textchanged(String _old,String _new) throws Exception{
if ((_new).equals("") == false) { 
if ((double)(Double.parseDouble(_new))<50 && (double)(Double.parseDouble(_new))>0) { 
_updatepressure2(_new,(int) (1));
 }else {
mostCurrent._vboloc2.setText((Object)(_old));
 };
 };
mostCurrent._mplongee2._writeconfigline(mostCurrent.activityBA,(int) (5),mostCurrent._vboloc2.getText());
return "";
}
}
