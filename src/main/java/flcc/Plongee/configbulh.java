/*
 * Lets the user pick the ZH-L16 table with three radio buttons and switch full scale on or off
 * with a check box, and writes each choice into config.txt through mplongee2. onCreate builds the
 * view and polls until it has a size. afterFirstLayout then builds the activity BA and raises
 * globals, activity_create and activity_resume, in that order. activity_create loads the layout
 * and calls _litfichierconfig, whose setChecked calls raise the CheckedChange handlers that write
 * the values back. mostCurrent, isFirst, afterFirstLayout and previousOne are static, so every
 * instance of this screen shares them.
 */
package flcc.Plongee;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class configbulh extends Activity{
	/**
	 * Instance in front: set in onCreate and onResume, cleared in onPause, and read by the static
	 * event handlers and both Runnables below.
	 */
	public static configbulh mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first afterFirstLayout has raised activity_create, so the process BA
	 * and device scale are set up once, and activity_create receives true only that first time.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * A paused instance that was not finishing; a later onCreate finishes it, so only one copy of
     * this screen stays open.
     */
    public static WeakReference<Activity> previousOne;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "flcc.Plongee", "flcc.Plongee.configbulh");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// The weak reference may already be cleared; if so, or if it points at this instance,
			// nothing is finished.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (configbulh).");
				p.finish();
			}
		}
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mostCurrent = this;
        // The shared activity BA stays null from here until afterFirstLayout stores the BA of this
        // new instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
		// The new layout has no size yet, so WaitForLayout checks it every 5 ms until it has one.
		BA.handler.postDelayed(wl, 5);

	}
    private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// mostCurrent is null after onPause, and the poll then stops.
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the view has not been measured yet, so the check is reposted 5 ms
			// later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured size is written into the layout params, so a view measured at 1080 ×
			// 1920 pixels keeps exactly those values from then on.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the poll was waiting; if so, this one
        // does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "flcc.Plongee", "flcc.Plongee.configbulh");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Process globals must exist before the activity globals and before activity_create.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (configbulh) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can lead to a pause, for instance by starting another activity, and
		// onPause clears mostCurrent; resume is then not raised here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (configbulh) Resume **");
        processBA.raiseEvent(null, "activity_resume");
	}
    public static Class<?> getObject() {
		return configbulh.class;
	}
    @Override 
	public void onPause() {
		super.onPause();
        // If the pause comes before afterFirstLayout has run, no create event was raised, so there
        // is nothing to pause.
        if (_activity == null)
            return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (configbulh) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance that pauses without finishing is kept, so that the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Any destroyed instance clears the reference, even when it was not the one stored in
		// previousOne.
		previousOne = null;
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is null on the first resume, and afterFirstLayout raises that resume itself;
        // later resumes are posted to the handler.
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    private static class ResumeMessage implements Runnable {
    	/**
    	 * Held weakly, so a queued message does not keep a finished activity alive.
    	 */
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// The message is dropped if the screen paused, or another instance took over, before
			// it ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (configbulh) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	private static void initializeGlobals() {
		// Raising globals runs _globals, which creates the view wrappers before activity_create
		// loads the layout into them.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}


public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rba = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rbb = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rbc = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cbpleineechelle = null;
public flcc.Plongee.mplongee2 _mplongee2 = null;

public static void initializeProcessGlobals() {
             try {
                // Looks up the class main in the app's package by reflection and calls its static
                // initializeProcessGlobals. Any failure, such as a missing class or method, is
                // rethrown unchecked.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}
/**
 * Bühlmann settings: config.txt line 9 (index 8) is the ZH-L16 table, "A", "B" or "C", and line
 * 10 (index 9) the full-scale flag, "true" or "false". bulhmann reads them again on resume.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("configbulh",mostCurrent.activityBA);
_litfichierconfig();
return "";
}
public static String  _cbpleineechelle_checkedchange(boolean _checked) throws Exception{
// bulhmann reads the line back with BA.ObjectToBoolean, so the flag is written as "true"/"false".
mostCurrent._mplongee2._writeconfigline(mostCurrent.activityBA,(int) (9),BA.ObjectToString(_checked));
return "";
}
public static String  _globals() throws Exception{
// New wrappers are made for each created instance; LoadLayout in _activity_create then binds them
// to the layout's views.
mostCurrent._rba = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._rbb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._rbc = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._cbpleineechelle = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
return "";
}
/**
 * Checks the table and the flag read from config.txt the way bulhmann's _activity_resume reads
 * them: a missing line stays "rien" and gives table A and no full scale; any other table than "A"
 * or "B" is C. Checking a view raises its CheckedChange, which writes back the same value.
 */
public static String  _litfichierconfig() throws Exception{
String[] _tl = mostCurrent._mplongee2._readconfiglines(mostCurrent.activityBA);
// "rien" gives 0 and "A" gives 1, and both check rba; "B" gives 2 and checks rbb; anything else,
// such as "C" or an empty string, falls to default and checks rbc.
switch (BA.switchObjectToInt(_tl[(int) (8)],"rien","A","B")) {
case 0: 
case 1: {
mostCurrent._rba.setChecked(anywheresoftware.b4a.keywords.Common.True);
 break; }
case 2: {
mostCurrent._rbb.setChecked(anywheresoftware.b4a.keywords.Common.True);
 break; }
default: {
mostCurrent._rbc.setChecked(anywheresoftware.b4a.keywords.Common.True);
 break; }
}
;
// A stored "true" checks the box and "false" leaves it off; only the exact text "rien" takes the
// else branch.
if (anywheresoftware.b4a.keywords.Common.Not((_tl[(int) (9)]).equals("rien"))) { 
mostCurrent._cbpleineechelle.setChecked(BA.ObjectToBoolean(_tl[(int) (9)]));
 }else {
mostCurrent._cbpleineechelle.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _rba_checkedchange(boolean _checked) throws Exception{
// Only the button that turns on writes; the button turning off also raises CheckedChange with
// false and would otherwise overwrite index 8.
if (_checked) { 
mostCurrent._mplongee2._writeconfigline(mostCurrent.activityBA,(int) (8),"A");};
return "";
}
public static String  _rbb_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
mostCurrent._mplongee2._writeconfigline(mostCurrent.activityBA,(int) (8),"B");};
return "";
}
public static String  _rbc_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
mostCurrent._mplongee2._writeconfigline(mostCurrent.activityBA,(int) (8),"C");};
return "";
}
}
