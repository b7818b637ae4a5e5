/*
 * Runs the app's main menu screen and sets up the state that every other screen shares. onCreate
 * builds the process-wide BA only on the first start, sets a full-screen layout and posts
 * WaitForLayout, which polls every 5 ms until the layout has a size. afterFirstLayout then creates
 * the activity BA, runs every module's process globals once and this screen's globals, and raises
 * activity_create and then activity_resume. The static fields mostCurrent, isFirst, processBA and
 * previousOne are shared by all instances: onPause clears mostCurrent, and a later onCreate
 * finishes the instance that was left paused. On the first start, _activity_create copies the
 * database and config from the assets, opens the database and loads the translator; the panel
 * click handlers open the planner, logbook manager and carnet screens.
 */
package flcc.Plongee;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * The start: the main menu with the three panels planification, logbook and dive computer. It holds
 * the process globals shared by every module: the open database and the translator.
 */
public class main extends Activity{
	/**
	 * Instance in front: set in onCreate and onResume and cleared in onPause. The static event
	 * handlers reach their views through it, so they expect it to be non-null when an event fires.
	 */
	public static main mostCurrent;
	/**
	 * Set once WaitForLayout has finished for the current creation, and reset to false by each
	 * onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. onCreate uses it to
	 * choose between building processBA and finishing the previous instance, and _activity_create
	 * receives it as _firsttime.
	 */
	static boolean isFirst = true;
    /**
     * Keeps initializeProcessGlobals from building module globals a second time in the same
     * process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing, so that a new instance can
     * finish it. The reference is weak so it does not keep that activity alive.
     */
    public static WeakReference<Activity> previousOne;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Later creations reuse the processBA built here, so events keep going to the same module
        // state.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "flcc.Plongee", "flcc.Plongee.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mostCurrent = this;
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// The layout has no size right after setContentView, so the first-layout work waits for
		// the WaitForLayout poll, which starts 5 ms later.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
		BA.handler.postDelayed(wl, 5);

	}
    private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// mostCurrent is null after onPause, and the poll then stops.
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout has not been measured yet, so the runnable posts
			// itself again after another 5 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout params to the measured size before any views are loaded into the
			// layout.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have become mostCurrent between the post and this call; in that
        // case this instance does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "flcc.Plongee", "flcc.Plongee.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter before this screen's views are created.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Process globals must exist before the activity globals and before activity_create, which
        // opens _database.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// From now on, creations skip the first-time branch in _activity_create, so the database
		// and translator opened there are kept.
		isFirst = false;
		// activity_create may have paused this instance or replaced it; then activity_resume is
		// not raised here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
	}
    public static Class<?> getObject() {
		return main.class;
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null when the screen was paused before its first layout, so there are no
        // events to raise.
        if (_activity == null)
            return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent stops a pending WaitForLayout or ResumeMessage from acting on this
        // instance.
        mostCurrent = null;
        // Only an instance that is not finishing is kept for a later onCreate to finish.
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
        // A null activityBA means the first layout is still pending, and afterFirstLayout will
        // raise the first resume itself; posting here as well would raise it twice.
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    /**
     * Holds the activity weakly so the posted message does not keep it alive. run does nothing if
     * the screen was paused (mostCurrent null) or replaced after the post.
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
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	private static void initializeGlobals() {
		// Raises this module's globals event; _globals then creates fresh view wrappers on
		// mostCurrent.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * One SQL handle for the whole process, static so every module uses the same one. _process_globals
 * creates it and _activity_create opens it on TablesPlongee.db3.
 */
public static anywheresoftware.b4a.sql.SQL _database = null;
public static de.amberhome.locale.AHTranslator _translator = null;
public anywheresoftware.b4a.objects.PanelWrapper _plani = null;
public anywheresoftware.b4a.objects.PanelWrapper _pllog = null;
public anywheresoftware.b4a.objects.PanelWrapper _plordi = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbplani = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblog = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbordi = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbtitre = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivplani = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivlog = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivordi = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivquit = null;

/**
 * Called from afterFirstLayout before the activity globals are created.
 */
public static void initializeProcessGlobals() {
    // Runs once per process, for every module, before any activity uses its globals.
    if (main.processGlobalsRun == false) {
	    // The flag is set before the calls, so a failure is not retried on the next creation.
	    main.processGlobalsRun = true;
		try {
		    main._process_globals();
		    fabout._process_globals();
		    mplongee2._process_globals();
		    carnet._process_globals();
		    transfert._process_globals();
		    fconfig._process_globals();
		    configseuil._process_globals();
		    bulhmann._process_globals();
		    configbulh._process_globals();
		    planification._process_globals();
		    gestioncarnet._process_globals();
        } catch (Exception e) {
			// Wrapped as unchecked because afterFirstLayout declares no checked exceptions.
			throw new RuntimeException(e);
		}
    }
}
/**
 * On the first start the tables database and the default config.txt are copied from the assets
 * when they are not there yet, and the database is opened. Without "datafile" (the list of
 * logbooks) no logbook exists yet.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// Each file is copied only when it is missing, so data the user has already changed is never
// overwritten on a later start.
if (_firsttime) { 
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"TablesPlongee.db3"))) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"TablesPlongee.db3",anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"TablesPlongee.db3");};
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"config.txt"))) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"config.txt",anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"config.txt");};
// Opened with CreateIfNecessary off; the copy above ensures the file exists.
_database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"TablesPlongee.db3",anywheresoftware.b4a.keywords.Common.False);
gestioncarnet._premiercarnet = anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"datafile"));
_translator.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"plongee");
 };
// Runs on every creation and binds the layout's views to the wrappers that _globals just made.
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
mostCurrent._activity.setTitle((java.lang.CharSequence)("Plongée"));
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Each panel opens its screen by module name; main stays open underneath.
 */
public static String  _plani_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("planification"));
return "";
}
public static String  _pllog_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("gestioncarnet"));
return "";
}
public static String  _plordi_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("carnet"));
return "";
}
public static String  _ivquit_click() throws Exception{
// Finishing makes onPause report UserClosed as true, and that instance is then not kept in
// previousOne.
mostCurrent._activity.Finish();
return "";
}
/**
 * New wrappers are made on every creation so no wrapper still points at views from an earlier
 * instance.
 */
public static String  _globals() throws Exception{
mostCurrent._plani = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pllog = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._plordi = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbplani = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblog = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbordi = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbtitre = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._ivplani = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._ivlog = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._ivordi = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._ivquit = new anywheresoftware.b4a.objects.ImageViewWrapper();
return "";
}
public static String  _process_globals() throws Exception{
_database = new anywheresoftware.b4a.sql.SQL();
_translator = new de.amberhome.locale.AHTranslator();
return "";
}
}
