/*
 * Simulates the loading of 16 tissue compartments over a dive and plots it in an Android activity
 * driven by the B4A runtime. A run starts from _btngo_click, which walks the editable depth and
 * time rows through _movetodepth and _stayatdepth, or from _btcourbe_click, which replays the
 * profile stored in _gestioncarnet through _div. Both first call _loadhalftimes to reset time,
 * depth and coefficients, and both delete DataBulmann.csv. Every step goes through
 * _computecompartments, which updates the compartment pressures, appends one CSV line and draws a
 * segment starting from _tissuehistory and _timehistory. After a run, _showstops rereads the CSV
 * to work out the stops, and _sb_valuechanged replays the same file to redraw at another
 * horizontal scale. The handlers share static fields and reach their views through mostCurrent, so
 * they need an instance that is between onResume and onPause.
 */
package flcc.Plongee;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SeekBarWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import njdude.customprogressbar.customprogressdialog;

/**
 * Combines the Activity lifecycle code that feeds events into processBA with the simulation
 * handlers. Those handlers are static and are raised by name through processBA, so
 * "activity_create" reaches _activity_create. Their results live in static fields, so a recreated
 * instance still sees the previous values until _globals runs again.
 */
public class bulhmann extends Activity implements B4AActivity {
    /**
     * Instance currently in front. onCreate and onResume set it and onPause clears it. Every
     * static handler reaches its views through it, so a posted runnable that fires after onPause
     * finds null.
     */
    public static bulhmann mostCurrent;
    /**
     * Becomes true once WaitForLayout has run afterFirstLayout for the current onCreate. onCreate
     * sets it back to false, so each new instance waits for its own first measured layout.
     */
    static boolean afterFirstLayout;
    /**
     * True only until the first activity_create of the process. While it is true, onCreate builds
     * processBA; later creations finish the instance remembered in previousOne instead. It is also
     * passed to activity_create as the first-time flag.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
    /**
     * Process-wide event dispatcher, created on the first onCreate and kept across instances. All
     * events of later instances are raised through it as well, and its sharedProcessBA.activityBA
     * points at the current instance's dispatcher.
     */
    public static BA processBA;
    /**
     * Per-instance dispatcher created in afterFirstLayout. It stays null until the first layout
     * pass, which is how onResume tells a fresh instance (resume raised by afterFirstLayout) from
     * a returning one (resume posted as ResumeMessage).
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Menu entries queued by addMenuItem during activity_create; onCreateOptionsMenu turns each
     * one into a platform MenuItem.
     */
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing. The next onCreate that is
     * not the first finishes it, so two instances do not share the static state. onDestroy clears
     * it.
     */
    public static WeakReference<Activity> previousOne;

    /**
     * One tissue compartment. tht is the half-time in minutes, a and b are the coefficients of the
     * tolerated-pressure line, and Pbegin is the current compartment pressure in bar. Pambtol is
     * (Pbegin - a) * b, Depth is the depth of the last sample, and Dceil is the ceiling derived
     * from Pambtol, clamped at 0. The arrays have 17 slots, but the loops and setters use only
     * indices 1 to 16.
     */
    public static class _compartment {
        public boolean IsInitialized;
        public double tht;
        public double a;
        public double b;
        public double Pbegin;
        public double Pambtol;
        public double Depth;
        public double Dceil;

        /**
         * Sets IsInitialized and zeroes every number. _globals builds the compartments with new
         * and does not call this, so there IsInitialized stays false while the numbers are already
         * zero by Java default.
         */
        public void Initialize() {
            IsInitialized = true;
            tht = 0;
            a = 0;
            b = 0;
            Pbegin = 0;
            Pambtol = 0;
            Depth = 0;
            Dceil = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Depth the simulation is at, in metres or feet depending on _cbpied. _movetodepth walks it in
     * steps, _div jumps it, and _loadhalftimes puts it back to 0 before each run.
     */
    public static double _currentdepth = 0;
    /**
     * Simulated minutes since the run began. Each step advances it by 0.1 or by the profile's time
     * difference, and every CSV line is stamped with it. _showstops and _sb_valuechanged reuse it
     * for the time of the CSV line being read, so after either of them it holds the last line's
     * time.
     */
    public static double _elapsedtime = 0;
    /**
     * Start point of the next segment for each of the 18 plotted series. _globals allocates it as
     * 18 by 2, and _activity_create zeroes both columns.
     */
    public static double[][] _tissuehistory = null;
    /**
     * Time of the value stored at the same position in _tissuehistory. Each segment runs on the
     * vertical axis from that time to _elapsedtime.
     */
    public static double[][] _timehistory = null;
    public static int _samplestep = 0;
    /**
     * Stroke width in pixels for grid lines and curves; _globals sets it to 3.
     */
    public static float _linewidth = 0f;
    /**
     * Number of samples plotted since the last reset. Runs and user redraws set it to 0, so the
     * first sample after a reset only records its start point instead of drawing from a stale one.
     */
    public static int _pointcount = 0;
    /**
     * Deepest depth of the current run. The depth axis and the depth curve divide by it, which
     * puts that depth at the left edge and 0 at the right edge of the plot.
     */
    public static double _maxdepth = 0;
    /**
     * Length of the time axis. For _btngo_click it is the sum of the row times; for
     * _btcourbe_click it is the last logged time plus 120. Vertical positions are time divided by
     * it.
     */
    public static double _totaldivetime = 0;
    /**
     * Highest tolerated ambient pressure of any compartment during the run, in bar. _showstops
     * computes stops only when it is above 1, which means some ceiling lay below the surface at
     * some point.
     */
    public static double _maxpressure = 0;
    /**
     * Incremented for every compartment with a positive tolerated pressure on every sample. Only
     * _globals resets it, so the last CSV column is a running total across samples and runs.
     */
    public static int _activecompartments = 0;
    /**
     * Value of _elapsedtime when _maxpressure last grew; the stop summary shows it.
     */
    public static double _timeatmaxpressure = 0;
    /**
     * Set by _showstops once its CSV scan reaches the line whose maximum tolerated pressure equals
     * _maxpressure; stop tracking starts from that line.
     */
    public static boolean _foundmatch = false;
    /**
     * Coefficient table letter read from config.txt. "A" and "B" select their own a values in
     * _loadhalftimes, and any other text selects the third set.
     */
    public static String _tabletype = "";
    /**
     * Read from config.txt. When it is false, _drawcurve and _drawboundline map time onto twice
     * the plot height, so the curves reach the bottom edge by half of _totaldivetime or sooner.
     */
    public static boolean _fullscale = false;
    /**
     * Value passed to _datalist._add for each new row. It only grows, and rows removed through
     * _button_click do not lower it.
     */
    public static int _rowindex = 0;
    public Common __c = null;
    /**
     * Compartments updated by the simulation; _globals builds them and _loadhalftimes fills them
     * before each run.
     */
    public _compartment[] _compartments = null;
    /**
     * Receives the same half-times, coefficients and start pressures as _compartments through the
     * three setters.
     */
    public _compartment[] _compartmentscopy = null;
    public ButtonWrapper _btngo = null;
    public CompoundButtonWrapper.CheckBoxWrapper _cbpied = null;
    public PanelWrapper _panel1 = null;
    public LabelWrapper _lb1 = null;
    public EditTextWrapper _edtnitrox = null;
    public ButtonWrapper _btcourbe = null;
    /**
     * Editable profile list. Each item is a panel from _createrow: view 0 is the depth edit, view
     * 1 the time edit and view 2 the remove button. _btngo_click and _edt_focuschanged rely on
     * that order.
     */
    public customlistview _datalist = null;
    public ButtonWrapper _btnadd = null;
    public PanelWrapper _pclv = null;
    public SeekBarWrapper _sb = null;
    /**
     * Canvas drawn onto _panel1, bound in _activity_create; every grid line, curve and bound line
     * is painted here.
     */
    public CanvasWrapper _graphcanvas = null;
    /**
     * Hidden label whose text size sets the size of all graph labels. _showstops also puts the
     * stop summary in it, and tapping it hides it again.
     */
    public LabelWrapper _llbfont = null;
    public customprogressdialog _progressdialog = null;
    public Phone _phone = null;
    /**
     * Edit box whose text edt_SelectText selects; _edt_focuschanged points it at the edit that
     * gained focus.
     */
    public EditTextWrapper _selectededit = null;
    public main _main = null;
    public fabout _fabout = null;
    public mplongee2 _mplongee2 = null;
    public carnet _carnet = null;
    public transfert _transfert = null;
    public fconfig _fconfig = null;
    public configseuil _configseuil = null;
    public configbulh _configbulh = null;
    public planification _planification = null;
    public gestioncarnet _gestioncarnet = null;

    /**
     * Builds the root BALayout and defers the rest of the setup until the layout has a size.
     * processBA is created only while isFirst is true, so later instances reuse the process
     * dispatcher and the handlers it already loaded.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFirst) {
            processBA = new BA(this.getApplicationContext(), null, null, "flcc.Plongee", "flcc.Plongee.bulhmann");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        } else if (previousOne != null) {
            // Finishes an older instance that was paused without finishing, so only one instance
            // keeps updating the shared static views.
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (bulhmann).");
                p.finish();
            }
        }
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mostCurrent = this;
        // Drops the link to the old activity dispatcher until afterFirstLayout installs the new
        // one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // Views have no size yet; WaitForLayout polls every 5 ms until they do.
        BA.handler.postDelayed(new WaitForLayout(), 5);
    }

    /**
     * Polls until the root layout has a nonzero width, reposting itself every 5 ms. It stops
     * quietly if the setup already ran or the activity was paused meanwhile (mostCurrent null).
     * Otherwise it pins the layout parameters to the measured size and calls afterFirstLayout
     * once.
     */
    private static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout)
                return;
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

    /**
     * Creates the activity dispatcher and runs the handlers in a fixed order: process globals,
     * then _globals (which allocates wrappers, compartments and history arrays), then
     * activity_create (which loads the layout into those wrappers and writes _tissuehistory), then
     * activity_resume. Running activity_create before _globals would hit null fields.
     */
    private void afterFirstLayout() {
        // A newer instance may have replaced this one while WaitForLayout was waiting.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "flcc.Plongee", "flcc.Plongee.bulhmann");

        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.shellMode) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "flcc.Plongee.bulhmann", processBA, activityBA, _activity, Common.Density);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Calls main.initializeProcessGlobals by reflection; any failure is rethrown unchecked and
        // stops the setup.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (bulhmann) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // From here on isFirst is false, so later onCreate calls take the path that finishes the
        // previous instance.
        isFirst = false;
        // If the create handler caused this instance to pause, mostCurrent no longer points here
        // and the resume is skipped.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (bulhmann) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu so entries added during activity_create appear. The call goes
        // through reflection and only on API 11 and above; a failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Queues a menu entry, creating the list on first use.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    /**
     * Returns false when no entry was queued, so no menu is shown. Each click raises the
     * lower-cased event name plus "_click", so the entry added as "mnuConfig" reaches
     * _mnuconfig_click.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (menuItems == null)
            return false;
        for (final B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM. It is applied by reflection, and
                        // only to entries flagged for the action bar.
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

    /**
     * Forwards focus changes only when a matching handler is loaded.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * Raises "<event>_click" with the item title as the sender and always consumes the click.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEvent(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Class handed to the list view and to CallSubDelayed as the owner of the event handlers.
     */
    public static Class<?> getObject() {
        return bulhmann.class;
    }

    /**
     * Cached handler lookups: null until the first key event asks processBA, then reused.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    /**
     * On API 18 and above, Back is posted to the handler and reported as consumed at once, so the
     * keypress handler runs after onKeyDown returns. Other keys run the handler inline and fall
     * back to the default handling only when it returns false or no keypress handler exists.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            if (keyCode == KeyCodes.KEYCODE_BACK &&
                    Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            } else {
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs the keypress handler. A null or true result counts as consumed. A false result finishes
     * the activity for Back and lets the default handling run for other keys.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            } else if (keyCode == KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    /**
     * Key releases follow the same rule as onKeyDown: a null or true result from activity_keyup
     * consumes the key.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Only replaces the stored intent; no event is raised.
     */
    @Override
    public void onNewIntent(Intent intent) {
        this.setIntent(intent);
    }

    /**
     * Dismisses any open message box, raises activity_pause with isFinishing as the user-closed
     * flag, marks processBA paused and clears mostCurrent. If the activity is not finishing, it is
     * remembered in previousOne so the next onCreate can finish it.
     */
    @Override
    public void onPause() {
        super.onPause();
        // _activity is null when the pause comes before the first layout pass; nothing was created
        // yet, so nothing is raised.
        if (_activity == null)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (bulhmann) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
    }

    /**
     * Clears previousOne whichever instance is being destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
    }

    /**
     * Makes this instance current again. For an instance that has already finished its first
     * layout, it posts ResumeMessage so activity_resume runs after onResume returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will skip on first activity create
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
    }

    /**
     * Holds the activity weakly so a queued message does not keep it alive. When it runs, it does
     * nothing unless that activity is still current; otherwise it unpauses processBA and raises
     * activity_resume.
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
            BA.LogInfo("** Activity (bulhmann) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    /**
     * Passes every activity result to processBA; nothing is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Raises "globals", which runs _globals and resets this activity's fields.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Loads the "Bulhmann" layout into the view fields, fits _panel1 to the whole activity and
     * binds the canvas to it. It then sets up the list with three starting rows and zeroes the
     * plot history. The graph panel is hidden and brought to the front, so once shown it covers
     * the inputs.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.LoadLayout("Bulhmann", mostCurrent.activityBA);
        mostCurrent._llbfont.setTextColor(Colors.White);
        mostCurrent._llbfont.setVisible(false);
        mostCurrent._sb.setVisible(false);
        mostCurrent._panel1.SetLayout(0, 0, mostCurrent._activity.getWidth(), mostCurrent._activity.getHeight());
        mostCurrent._sb.setColor(Colors.Gray);
        // 20 is also the percent range _computecompartments draws with, so the slider starts at
        // the scale of the first drawing.
        mostCurrent._sb.setValue(20);
        mostCurrent._graphcanvas.Initialize(mostCurrent._panel1.getObject());
        mostCurrent._selectededit.Initialize(mostCurrent.activityBA, "");
        // The entry's event name mnuConfig leads to _mnuconfig_click.
        mostCurrent._activity.AddMenuItem(main._translator.GetText("Configuration"), "mnuConfig");
        // The list raises its events to this class with the "clv" prefix.
        mostCurrent._datalist._initialize(mostCurrent.activityBA, bulhmann.getObject(), "clv");
        // The list's base panel spans the full width and the current height of _pclv, and its
        // width sets the width of the rows.
        mostCurrent._pclv.AddView(mostCurrent._datalist._getbasepanel().getObject(), 0, 0,
                Common.PerXToCurrent(100f, mostCurrent.activityBA), mostCurrent._pclv.getHeight());
        // Starting rows as (depth, time): 30 and 50, 5 and 5, 0 and 180, each 50 dip high. With
        // these rows, _btngo_click finds a maximum depth of 30 and a time axis of 235.
        mostCurrent._datalist._add(_createrow("30", "50", mostCurrent._datalist._getbasepanel().getWidth(), Common.DipToCurrent(50)),
                Common.DipToCurrent(50), _rowindex);
        _rowindex = _rowindex + 1;
        mostCurrent._datalist._add(_createrow("5", "5", mostCurrent._datalist._getbasepanel().getWidth(), Common.DipToCurrent(50)),
                Common.DipToCurrent(50), _rowindex);
        _rowindex = _rowindex + 1;
        mostCurrent._datalist._add(_createrow("0", "180", mostCurrent._datalist._getbasepanel().getWidth(), Common.DipToCurrent(50)),
                Common.DipToCurrent(50), _rowindex);
        _rowindex = _rowindex + 1;
        // Covers all 18 history rows, both columns.
        for (int _i = 0; _i <= 17; _i++) {
            _tissuehistory[_i][0] = 0;
            _tissuehistory[_i][1] = 0;
        }
        mostCurrent._activity.Invalidate();
        mostCurrent._panel1.setVisible(false);
        mostCurrent._panel1.BringToFront();
        return "";
    }

    /**
     * Every key finishes the activity. Back also clears _bulhman first, so the next resume won't
     * compute the curve automatically. Returning true consumes the key.
     */
    public static boolean _activity_keypress(int _keycode) throws Exception {
        if (_keycode == KeyCodes.KEYCODE_BACK) {
            mostCurrent._gestioncarnet._bulhman = false;
            mostCurrent._activity.Finish();
        } else {
            mostCurrent._activity.Finish();
        }
        return true;
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    /**
     * Reads config.txt from the default external folder, up to 10 lines. Line 8 (from 0) is the
     * table type, defaulting to "A", and line 9 is the full-scale flag. Missing lines stay "rien"
     * and get defaults. If the file can't be read, the error is only logged and the earlier values
     * remain. When _gestioncarnet._bulhman is set, the curve is computed straight away.
     */
    public static String _activity_resume() throws Exception {
        File.TextReaderWrapper _tr = new File.TextReaderWrapper();
        try {
            String[] _lignes = new String[10];
            Arrays.fill(_lignes, "");
            // When config.txt cannot be opened, the title is not set either, because setTitle sits
            // in the same try block.
            _tr.Initialize(File.OpenInput(File.getDirDefaultExternal(), "config.txt").getObject());
            // "rien" marks slots the file did not fill; a line whose text is exactly "rien" is
            // treated the same way.
            for (int _i = 0; _i <= 9; _i++) {
                _lignes[_i] = "rien";
            }
            String _ligne = "";
            int _index = 0;
            // A null read falls through to the loop test and ends the loop. After ten lines the
            // break stops reading, so any further lines are ignored.
            while (_ligne != null) {
                _ligne = _tr.ReadLine();
                if (_ligne == null) {
                    continue;
                }
                _lignes[_index] = _ligne;
                _index = _index + 1;
                if (_index == 10) {
                    break;
                }
            }
            _tr.Close();
            if (!_lignes[8].equals("rien")) {
                _tabletype = _lignes[8];
            } else {
                _tabletype = "A";
            }
            // For example, table B gives the title "Courbe Buhlmann ZH-L16B".
            mostCurrent._activity.setTitle("Courbe Buhlmann ZH-L16" + _tabletype);
            if (!_lignes[9].equals("rien")) {
                _fullscale = BA.ObjectToBoolean(_lignes[9]);
            } else {
                _fullscale = false;
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.Log("Erreur lecture ConfigBulh");
        }
        // The stored profile is computed only after the config has been read, so it uses the table
        // type just loaded.
        if (mostCurrent._gestioncarnet._bulhman) {
            mostCurrent._panel1.setVisible(true);
            _btcourbe_click();
        }
        return "";
    }

    /**
     * Simulates the dive stored in _gestioncarnet._diveprofile, where each row is [time, depth].
     * Depth 0 after row 4 marks the end, and that first zero row is excluded from the depth scan. The
     * profile must have at least 1000 rows, because the compute loop always reads rows 0..999 and
     * the scan reads one row ahead.
     */
    public static String _btcourbe_click() throws Exception {
        mostCurrent._phone.HideKeyboard(mostCurrent._activity);
        // Resets time and depth to 0 and reloads half-times, coefficients and start pressures.
        // _edtnitrox must hold a number, or parsing throws here.
        _loadhalftimes();
        _pointcount = 0;
        _maxpressure = 0;
        // _computecompartments appends to DataBulmann.csv, so the previous run's file is deleted
        // first; _showstops and _sb_valuechanged then read only this run's lines.
        File.Delete(File.getDirDefaultExternal(), "DataBulmann.csv");
        mostCurrent._progressdialog._initialize(mostCurrent.activityBA, mostCurrent._activity,
                Common.PerXToCurrent(95f, mostCurrent.activityBA), -1.0, -1.0, "", Colors.DarkGray, Colors.Cyan, "Domino");
        mostCurrent._graphcanvas.DrawColor(Colors.Black);
        mostCurrent._activity.Invalidate();
        // Plot box: _pw is the screen width less 20 dip, and _ph is the activity height less 32
        // dip.
        float _pw = Common.PerXToCurrent(100f, mostCurrent.activityBA) - Common.DipToCurrent(20);
        float _ph = mostCurrent._activity.getHeight() - Common.DipToCurrent(32);
        float _deepest = Common.DipToCurrent(10);
        // _totaldivetime ends as the time of the row just before the first zero depth after row 4,
        // or as the time of row 500 when no such row appears. Zero depths in rows 0 to 4 do not
        // stop the scan.
        for (int _i = 0; _i <= 500; _i++) {
            if (mostCurrent._gestioncarnet._diveprofile[_i][1] == 0 && _i > 4) {
                break;
            }
            _totaldivetime = mostCurrent._gestioncarnet._diveprofile[_i][0];
            if (mostCurrent._gestioncarnet._diveprofile[_i + 1][1] > _deepest) {
                _deepest = (float) mostCurrent._gestioncarnet._diveprofile[_i + 1][1];
            }
        }
        _maxdepth = _deepest;
        // The time axis runs 120 past the last logged time.
        _totaldivetime = _totaldivetime + 120;
        mostCurrent._progressdialog._show("Calcul de saturation ... ", Colors.White);
        int _j;
        // Tick spacing grows with the length of the axis. For example, a last time of 30 gives
        // 150, which is not below 150 but is below 160, so a line is drawn every 17.
        if (_totaldivetime < 10) {
            _j = 2;
        } else if (_totaldivetime < 20) {
            _j = 3;
        } else if (_totaldivetime < 30) {
            _j = 5;
        } else if (_totaldivetime < 40) {
            _j = 5;
        } else if (_totaldivetime < 50) {
            _j = 6;
        } else if (_totaldivetime < 50) {
            _j = 7;
        } else if (_totaldivetime < 60) {
            _j = 8;
        } else if (_totaldivetime < 70) {
            _j = 9;
        } else if (_totaldivetime < 80) {
            _j = 10;
        } else if (_totaldivetime < 90) {
            _j = 11;
        } else if (_totaldivetime < 110) {
            _j = 12;
        } else if (_totaldivetime < 120) {
            _j = 13;
        } else if (_totaldivetime < 130) {
            _j = 14;
        } else if (_totaldivetime < 140) {
            _j = 15;
        } else if (_totaldivetime < 150) {
            _j = 16;
        } else if (_totaldivetime < 160) {
            _j = 17;
        } else if (_totaldivetime < 170) {
            _j = 18;
        } else if (_totaldivetime > 170) {
            _j = 20;
        } else {
            _j = 0;
        }
        // time axis
        int _timelimit = (int) (float) _totaldivetime;
        boolean _txtswt = false;
        // The sign test lets the same loop count up or down. With a step of 0 neither side holds
        // and no line is drawn.
        for (int _i = 0; (_j > 0 && _i <= _timelimit) || (_j < 0 && _i >= _timelimit); _i = _i + _j) {
            float _y1 = (float) (Common.DipToCurrent(3) + _i / _totaldivetime * _ph);
            float _y2 = (float) (Common.DipToCurrent(3) + _i / _totaldivetime * _ph);
            mostCurrent._graphcanvas.DrawLine(_pw, _y1, 0f, _y2, Colors.DarkGray, _linewidth);
            // Labels alternate between 25 and 15 dip left of the right edge, staggering
            // neighbouring labels; both settings of _fullscale place them alike.
            if (Common.Not(_fullscale)) {
                if (!_txtswt) {
                    mostCurrent._graphcanvas.DrawTextRotated(mostCurrent.activityBA, BA.NumberToString(_i / 2.0) + "min",
                            _pw - Common.DipToCurrent(25), (float) (Common.DipToCurrent(2) + _i / _totaldivetime * _ph),
                            TypefaceWrapper.DEFAULT, mostCurrent._llbfont.getTextSize(), Colors.Blue,
                            BA.getEnumFromString(Paint.Align.class, "RIGHT"), 90f);
                    _txtswt = true;
                } else {
                    mostCurrent._graphcanvas.DrawTextRotated(mostCurrent.activityBA, BA.NumberToString(_i / 2.0) + "min",
                            _pw - Common.DipToCurrent(15), (float) (Common.DipToCurrent(2) + _i / _totaldivetime * _ph),
                            TypefaceWrapper.DEFAULT, mostCurrent._llbfont.getTextSize(), Colors.Blue,
                            BA.getEnumFromString(Paint.Align.class, "RIGHT"), 90f);
                    _txtswt = false;
                }
            } else if (!_txtswt) {
                mostCurrent._graphcanvas.DrawTextRotated(mostCurrent.activityBA, BA.NumberToString(_i / 2.0) + "min",
                        _pw - Common.DipToCurrent(25), (float) (Common.DipToCurrent(2) + _i / _totaldivetime * _ph),
                        TypefaceWrapper.DEFAULT, mostCurrent._llbfont.getTextSize(), Colors.Blue,
                        BA.getEnumFromString(Paint.Align.class, "RIGHT"), 90f);
                _txtswt = true;
            } else {
                mostCurrent._graphcanvas.DrawTextRotated(mostCurrent.activityBA, BA.NumberToString(_i / 2.0) + "min",
                        _pw - Common.DipToCurrent(15), (float) (Common.DipToCurrent(2) + _i / _totaldivetime * _ph),
                        TypefaceWrapper.DEFAULT, mostCurrent._llbfont.getTextSize(), Colors.Blue,
                        BA.getEnumFromString(Paint.Align.class, "RIGHT"), 90f);
                _txtswt = false;
            }
        }
        // Lets the UI process pending work, such as showing the progress dialog, before the long
        // loop.
        Common.DoEvents();
        // Depth tick spacing uses the same thresholds on _deepest. There is no final else, so at
        // exactly 170 _j keeps the time-axis step.
        if (_deepest < 10f) {
            _j = 2;
        } else if (_deepest < 20f) {
            _j = 3;
        } else if (_deepest < 30f) {
            _j = 5;
        } else if (_deepest < 40f) {
            _j = 5;
        } else if (_deepest < 50f) {
            _j = 6;
        } else if (_deepest < 50f) {
            _j = 7;
        } else if (_deepest < 60f) {
            _j = 8;
        } else if (_deepest < 70f) {
            _j = 9;
        } else if (_deepest < 80f) {
            _j = 10;
        } else if (_deepest < 90f) {
            _j = 11;
        } else if (_deepest < 110f) {
            _j = 12;
        } else if (_deepest < 120f) {
            _j = 13;
        } else if (_deepest < 130f) {
            _j = 14;
        } else if (_deepest < 140f) {
            _j = 15;
        } else if (_deepest < 150f) {
            _j = 16;
        } else if (_deepest < 160f) {
            _j = 17;
        } else if (_deepest < 170f) {
            _j = 18;
        } else if (_deepest > 170f) {
            _j = 20;
        }
        // depth axis
        int _depthlimit = (int) _deepest;
        for (int _i = 0; (_j > 0 && _i <= _depthlimit) || (_j < 0 && _i >= _depthlimit); _i = _i + _j) {
            // x = (1 - depth / _deepest) * _pw puts 0 at the right edge and the deepest depth at
            // the left. With _deepest 40 and _pw 1000, the 10 m line is at 750.
            mostCurrent._graphcanvas.DrawLine((float) ((1.0 - (double) _i / _deepest) * _pw), 0f,
                    (float) ((1.0 - (double) _i / _deepest) * _pw), _ph, Colors.DarkGray, _linewidth);
            mostCurrent._graphcanvas.DrawTextRotated(mostCurrent.activityBA, BA.NumberToString(_i) + "m",
                    (float) ((1.0 - (double) _i / _deepest) * _pw - Common.DipToCurrent(2)), Common.DipToCurrent(20),
                    TypefaceWrapper.DEFAULT, mostCurrent._llbfont.getTextSize(), Colors.Blue,
                    BA.getEnumFromString(Paint.Align.class, "RIGHT"), 0f);
        }
        // Replays the profile from time 0; _drawcurve maps each sample's time against
        // _totaldivetime.
        _elapsedtime = 0;
        // Each row's step is its time minus the previous row's time. Row 0 uses its own time, and
        // any later row whose time is 0 counts as 0.1. Rows (0.5, 3) then (1.0, 6) give steps of
        // 0.5 and 0.5 at depths 3 and 6. _div sets the depth directly, so no descent or ascent
        // steps are added between rows.
        for (int _i = 0; _i <= 999; _i++) {
            double _depthi = mostCurrent._gestioncarnet._diveprofile[_i][1];
            Common.DoEvents();
            double _time_inc;
            if (_i > 0) {
                if (mostCurrent._gestioncarnet._diveprofile[_i][0] == 0) {
                    _time_inc = 0.1;
                } else {
                    _time_inc = mostCurrent._gestioncarnet._diveprofile[_i][0] - mostCurrent._gestioncarnet._diveprofile[_i - 1][0];
                }
            } else {
                _time_inc = mostCurrent._gestioncarnet._diveprofile[_i][0];
            }
            _elapsedtime = _elapsedtime + _time_inc;
            Common.DoEvents();
            if (!_div(_depthi, _time_inc)) {
                Common.Msgbox("Compute Error, No return to surface without DECO", "Attention", mostCurrent.activityBA);
            }
        }
        // Shows the plot, then works out the stops from the CSV this loop wrote.
        mostCurrent._panel1.setVisible(true);
        _showstops();
        return "";
    }

    /**
     * Adds a row with depth 0 and time 0, using the current _rowindex as its value.
     */
    public static String _btnadd_click() throws Exception {
        mostCurrent._datalist._add(_createrow("0", "0", mostCurrent._datalist._getbasepanel().getWidth(), Common.DipToCurrent(50)),
                Common.DipToCurrent(50), _rowindex);
        _rowindex = _rowindex + 1;
        return "";
    }

    /**
     * Simulates the rows of _datalist in order. Each row moves from the current depth to its own
     * depth at the travel rates of _movetodepth, then stays there for its time. The rows are read
     * in two passes, and every edit must hold a number or parseDouble throws.
     */
    public static String _btngo_click() throws Exception {
        mostCurrent._phone.HideKeyboard(mostCurrent._activity);
        _pointcount = 0;
        _maxpressure = 0;
        File.Delete(File.getDirDefaultExternal(), "DataBulmann.csv");
        mostCurrent._progressdialog._initialize(mostCurrent.activityBA, mostCurrent._activity,
                Common.PerXToCurrent(95f, mostCurrent.activityBA), -1.0, -1.0, "", Colors.Blue, Colors.Cyan, "Bounce");
        // Resets depth to the surface before any row is read, so every run starts at 0.
        _loadhalftimes();
        mostCurrent._graphcanvas.DrawColor(Colors.Black);
        mostCurrent._activity.Invalidate();
        _maxdepth = 0;
        _totaldivetime = 0;
        // First pass: the deepest depth and the plain sum of the row times set the scales. Travel
        // time is not included in that sum; with the starting rows, travel takes 0.5, 0.9 and 0.2
        // minutes.
        final int limit10 = mostCurrent._datalist._getsize() - 1;
        for (int _i = 0; _i <= limit10; _i++) {
            PanelWrapper _row = mostCurrent._datalist._getpanel(_i);
            EditTextWrapper _edtdepth = new EditTextWrapper();
            EditTextWrapper _edttime = new EditTextWrapper();
            _edtdepth.setObject((EditText) _row.GetView(0).getObject());
            _edttime.setObject((EditText) _row.GetView(1).getObject());
            if (Double.parseDouble(_edtdepth.getText()) > _maxdepth) {
                _maxdepth = Double.parseDouble(_edtdepth.getText());
            }
            _totaldivetime = _totaldivetime + Double.parseDouble(_edttime.getText());
        }
        Common.Log("Go Profondeur max :" + BA.NumberToString(_maxdepth) + " Temps max :" + BA.NumberToString(_totaldivetime));
        // The grid is drawn before the simulation so the curves are painted over it.
        _drawgrid(_samplestep);
        final int limit29 = mostCurrent._datalist._getsize() - 1;
        // Second pass: the progress dialog is shown again for each row, and DoEvents keeps it
        // refreshing.
        for (int _i = 0; _i <= limit29; _i++) {
            mostCurrent._progressdialog._show("Calcul de saturation ...", Colors.Yellow);
            Common.DoEvents();
            PanelWrapper _row = mostCurrent._datalist._getpanel(_i);
            EditTextWrapper _edtdepth = new EditTextWrapper();
            EditTextWrapper _edttime = new EditTextWrapper();
            _edtdepth.setObject((EditText) _row.GetView(0).getObject());
            _edttime.setObject((EditText) _row.GetView(1).getObject());
            double _depthi = Double.parseDouble(_edtdepth.getText());
            double _rowtime = Double.parseDouble(_edttime.getText());
            // _movetodepth starts from the _currentdepth left by the previous row, so row order
            // matters. Rows 30, 5, 0 descend to 30, ascend to 5, then ascend to the surface.
            if (!_movetodepth(_depthi, _rowtime)) {
                Common.Msgbox("Compute Error, No return to surface without DECO", "Attention", mostCurrent.activityBA);
            }
            if (!_stayatdepth(Double.parseDouble(_edttime.getText()), _rowtime)) {
                Common.Msgbox("Compute Error, No return to surface without DECO", "Attention", mostCurrent.activityBA);
            }
        }
        // Shows the plot; _showstops then reads the CSV written during this pass.
        mostCurrent._panel1.setVisible(true);
        Common.Log("go divetime :" + BA.NumberToString(_elapsedtime));
        _showstops();
        return "";
    }

    /**
     * Removes the row whose remove button raised the event; the list finds the item from the
     * sender view. _rowindex is not lowered.
     */
    public static String _button_click() throws Exception {
        int _i0 = mostCurrent._datalist._getitemfromview((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(
                new ConcreteViewWrapper(), (View) Common.Sender(mostCurrent.activityBA)));
        mostCurrent._datalist._removeat(_i0);
        return "";
    }

    /**
     * Runs one simulation step of _deltat minutes at _depth: updates every compartment, appends a
     * CSV line and draws the step. The inspired pressure is the ambient pressure (depth / 10 + 1,
     * or depth / 33 + 1 in feet) times one minus the _edtnitrox percentage. At 30 m with 21 this
     * is 4 * 0.79 = 3.16.
     */
    public static boolean _computecompartments(double _depth, double _deltat, double _gastimeused) throws Exception {
        double _maxceiling = 0;
        double _maxtolerated = 0;
        // inspired nitrogen pressure at this depth
        double _pinspired = (mostCurrent._cbpied.getChecked() ? _depth / 33.0 + 1.0 : _depth / 10.0 + 1.0)
                * (1.0 - Double.parseDouble(mostCurrent._edtnitrox.getText()) / 100.0);
        File.TextWriterWrapper _writer = new File.TextWriterWrapper();
        // Exponential approach to the inspired pressure: the gap shrinks by the factor
        // 2^(-dt/tht), halving once per half-time. For tht 4 and dt 0.1 the factor is about 0.983,
        // so going from 0.79 toward 3.16 the pressure rises by about 0.041 to 0.831.
        for (int _i = 1; _i <= 16; _i++) {
            mostCurrent._compartments[_i].Pbegin = mostCurrent._compartments[_i].Pbegin
                    + (_pinspired - mostCurrent._compartments[_i].Pbegin)
                    * (1.0 - Common.Power(2.0, -_deltat / mostCurrent._compartments[_i].tht));
            // Continuing the example with table A (a 1.2599, b 0.505): (0.831 - 1.2599) * 0.505 is
            // about -0.217. This compartment is therefore not counted as active, and its ceiling
            // clamps to 0.
            mostCurrent._compartments[_i].Pambtol = (mostCurrent._compartments[_i].Pbegin - mostCurrent._compartments[_i].a)
                    * mostCurrent._compartments[_i].b;
            mostCurrent._compartments[_i].Depth = _depth;
            // The ceiling is the tolerated pressure above 1 bar times 10 for metres or times 33
            // for feet; 1.3 bar gives 3 m.
            if (mostCurrent._cbpied.getChecked()) {
                mostCurrent._compartments[_i].Dceil = (mostCurrent._compartments[_i].Pambtol - 1.0) * 33.0;
            } else {
                mostCurrent._compartments[_i].Dceil = (mostCurrent._compartments[_i].Pambtol - 1.0) * 10.0;
            }
            if (mostCurrent._compartments[_i].Dceil < 0) {
                mostCurrent._compartments[_i].Dceil = 0;
            }
            // _maxtolerated and _maxceiling keep the maximum over all 16 compartments for this
            // sample.
            // _maxpressure keeps the maximum over the whole run, together with the time it was
            // reached, and _showstops reads both.
            if (mostCurrent._compartments[_i].Pambtol > _maxtolerated) {
                _maxtolerated = mostCurrent._compartments[_i].Pambtol;
            }
            if (mostCurrent._compartments[_i].Dceil > _maxceiling) {
                _maxceiling = mostCurrent._compartments[_i].Dceil;
            }
            if (_maxtolerated > _maxpressure) {
                _maxpressure = _maxtolerated;
                _timeatmaxpressure = _elapsedtime;
            }
            if (mostCurrent._compartments[_i].Pambtol > 0) {
                _activecompartments = _activecompartments + 1;
            }
        }
        // one line per sample: time;depth;P1..P16;max tolerated pressure;ceiling;active compartments
        _writer.Initialize(File.OpenOutput(File.getDirDefaultExternal(), "DataBulmann.csv", true).getObject());
        _writer.WriteLine(BA.NumberToString(_elapsedtime) + ";" + BA.NumberToString(_depth) + ";"
                + BA.NumberToString(mostCurrent._compartments[1].Pbegin) + ";"
                + BA.NumberToString(mostCurrent._compartments[2].Pbegin) + ";"
                + BA.NumberToString(mostCurrent._compartments[3].Pbegin) + ";"
                + BA.NumberToString(mostCurrent._compartments[4].Pbegin) + ";"
                + BA.NumberToString(mostCurrent._compartments[5].Pbegin) + ";"
                + BA.NumberToString(mostCurrent._compartments[6].Pbegin) + ";"
                + BA.NumberToString(mostCurrent._compartments[7].Pbegin) + ";"
                + BA.NumberToString(mostCurrent._compartments[8].Pbegin) + ";"
                + BA.NumberToString(mostCurrent._compartments[9].Pbegin) + ";"
                + BA.NumberToString(mostCurrent._compartments[10].Pbegin) + ";"
                + BA.NumberToString(mostCurrent._compartments[11].Pbegin) + ";"
                + BA.NumberToString(mostCurrent._compartments[12].Pbegin) + ";"
                + BA.NumberToString(mostCurrent._compartments[13].Pbegin) + ";"
                + BA.NumberToString(mostCurrent._compartments[14].Pbegin) + ";"
                + BA.NumberToString(mostCurrent._compartments[15].Pbegin) + ";"
                + BA.NumberToString(mostCurrent._compartments[16].Pbegin) + ";" + BA.NumberToString(_maxtolerated) + ";"
                + BA.NumberToString(_maxceiling) + ";" + BA.NumberToString(_activecompartments));
        _writer.Close();
        // The first sample only primes the history arrays, because a line needs a previous point.
        // Rows 1..16 are tissues, row 17 is depth and row 0 is the ceiling. Column 0 holds the
        // value and _timehistory holds the matching time.
        if (_pointcount > 0) {
            _drawcurve(_tissuehistory[1][0], mostCurrent._compartments[1].Pbegin, _timehistory[1][0], _elapsedtime, Colors.Cyan, true, 20);
            _drawcurve(_tissuehistory[2][0], mostCurrent._compartments[2].Pbegin, _timehistory[2][0], _elapsedtime, Colors.Green, true, 20);
            _drawcurve(_tissuehistory[3][0], mostCurrent._compartments[3].Pbegin, _timehistory[3][0], _elapsedtime, Colors.Red, true, 20);
            _drawcurve(_tissuehistory[4][0], mostCurrent._compartments[4].Pbegin, _timehistory[4][0], _elapsedtime, Colors.Yellow, true, 20);
            _drawcurve(_tissuehistory[5][0], mostCurrent._compartments[5].Pbegin, _timehistory[5][0], _elapsedtime, Colors.Gray, true, 20);
            _drawcurve(_tissuehistory[6][0], mostCurrent._compartments[6].Pbegin, _timehistory[6][0], _elapsedtime, Colors.Blue, true, 20);
            _drawcurve(_tissuehistory[7][0], mostCurrent._compartments[7].Pbegin, _timehistory[7][0], _elapsedtime, Colors.White, true, 20);
            _drawcurve(_tissuehistory[8][0], mostCurrent._compartments[8].Pbegin, _timehistory[8][0], _elapsedtime, Colors.Cyan, true, 20);
            _drawcurve(_tissuehistory[9][0], mostCurrent._compartments[9].Pbegin, _timehistory[9][0], _elapsedtime, Colors.Green, true, 20);
            _drawcurve(_tissuehistory[10][0], mostCurrent._compartments[10].Pbegin, _timehistory[10][0], _elapsedtime, Colors.Red, true, 20);
            _drawcurve(_tissuehistory[11][0], mostCurrent._compartments[11].Pbegin, _timehistory[11][0], _elapsedtime, Colors.Yellow, true, 20);
            _drawcurve(_tissuehistory[12][0], mostCurrent._compartments[12].Pbegin, _timehistory[12][0], _elapsedtime, Colors.Gray, true, 20);
            _drawcurve(_tissuehistory[13][0], mostCurrent._compartments[13].Pbegin, _timehistory[13][0], _elapsedtime, Colors.White, true, 20);
            _drawcurve(_tissuehistory[14][0], mostCurrent._compartments[14].Pbegin, _timehistory[14][0], _elapsedtime, Colors.Cyan, true, 20);
            _drawcurve(_tissuehistory[15][0], mostCurrent._compartments[15].Pbegin, _timehistory[15][0], _elapsedtime, Colors.Green, true, 20);
            _drawcurve(_tissuehistory[16][0], mostCurrent._compartments[16].Pbegin, _timehistory[16][0], _elapsedtime, Colors.Red, true, 20);
            // The depth series goes through the depth mapping (false) and the ceiling through
            // _drawboundline. Pressure curves always use the 20 percent range here, while
            // _sb_valuechanged redraws them with the slider value.
            _drawcurve(_tissuehistory[17][0], _depth, _timehistory[17][0], _elapsedtime, Colors.Red, false, 20);
            _drawboundline(_tissuehistory[0][0], _maxceiling, _timehistory[0][0], _elapsedtime, Colors.White);
            for (int _i = 1; _i <= 16; _i++) {
                _tissuehistory[_i][0] = mostCurrent._compartments[_i].Pbegin;
                _timehistory[_i][0] = _elapsedtime;
            }
            _tissuehistory[0][0] = _maxceiling;
            _tissuehistory[17][0] = _depth;
            _timehistory[17][0] = _elapsedtime;
            _timehistory[0][0] = _elapsedtime;
        } else {
            for (int _i = 1; _i <= 16; _i++) {
                _tissuehistory[_i][0] = mostCurrent._compartments[_i].Pbegin;
                _timehistory[_i][0] = _elapsedtime;
            }
            _tissuehistory[0][0] = _maxceiling;
            _tissuehistory[17][0] = _depth;
            _timehistory[17][0] = _elapsedtime;
            _timehistory[0][0] = _elapsedtime;
        }
        // Counts this sample, so the next one draws from the values just stored.
        _pointcount = _pointcount + 1;
        return true;
    }

    /**
     * Works out stop times from DataBulmann.csv and shows them, then leaves the plot visible with
     * the slider hidden. Stops are counted in 3 m slots. The scan starts at the first line where
     * the maximum tolerated pressure reaches _maxpressure, and each slot lasts until that pressure
     * falls under the bound of the next shallower slot.
     */
    public static String _showstops() throws Exception {
        double[] _paliers;
        double[] _depart;
        // Above 1 bar, the deepest ceiling of the run lay below the surface. Otherwise no stops
        // are computed and only the progress dialog is closed.
        if (_maxpressure > 1) {
            File.TextReaderWrapper _tr = new File.TextReaderWrapper();
            String _ligne = "";
            _depart = new double[7];
            _paliers = new double[7];
            for (int _i = 0; _i <= 6; _i++) {
                _depart[_i] = 0;
                _paliers[_i] = 0;
            }
            _foundmatch = false;
            // Ceiling in metres for the peak pressure, always with factor 10; 1.6 bar gives 6 m.
            double _actdepth = (_maxpressure - 1) * 10;
            int _i;
            // Finds the first multiple of 3 m strictly deeper than _actdepth, capped at 6, the 18 m
            // slot. For 6.0: 6<3 no, 6<6 no, 6<9 yes, so _i = 3. The index also selects the slots
            // of the 7-element arrays, which end at 6.
            for (_i = 1; _i < 6 && !(_actdepth < _i * 3); _i++) {
            }
            _tr.Initialize(File.OpenInput(File.getDirDefaultExternal(), "DataBulmann.csv").getObject());
            while (_ligne != null) {
                _ligne = _tr.ReadLine();
                if (_ligne != null) {
                    _elapsedtime = Double.parseDouble(_ligne.substring(0, _ligne.indexOf(";")));
                    // After the time is read, eighteen skips move past the time, the depth and the
                    // sixteen pressures, leaving the line at the maximum tolerated pressure.
                    for (int _j = 1; _j <= 18; _j++) {
                        _ligne = _skipfield(_ligne);
                    }
                    // _actdepth now holds that line's maximum tolerated pressure in bar, not a
                    // depth.
                    _actdepth = Double.parseDouble(_ligne.substring(0, _ligne.indexOf(";")));
                    // Both values are formatted with up to 13 decimals, so the line that produced
                    // _maxpressure matches. Once set, _foundmatch stays true for the rest of the
                    // file.
                    if (Common.NumberFormat(_actdepth, 0, 13).equals(Common.NumberFormat(_maxpressure, 0, 13))) {
                        _foundmatch = true;
                    }
                    // The first matching line opens the slot chosen above.
                    if (_foundmatch && _depart[_i] == 0) {
                        _depart[_i] = _elapsedtime;
                    }
                    // Every later line moves the current slot's end to its own time. When the
                    // pressure drops below 1 + (slot - 1) * 0.3 bar, the bound of the next
                    // shallower slot, the scan moves up one slot and opens it at this time. For
                    // slot 3 (9 m) the bound is 1.6 bar; at slot 0 the tracking stops.
                    if (_foundmatch && _i > 0) {
                        _paliers[_i] = _elapsedtime;
                        if (_actdepth < 1 + (_i - 1) * 3 / 10.0) {
                            _i = _i - 1;
                            _depart[_i] = _elapsedtime;
                        }
                    }
                    // Three more skips reach the active-count field. At the last field no ';' is
                    // left, so _skipfield returns it unchanged.
                    for (int _j = 1; _j <= 3; _j++) {
                        _ligne = _skipfield(_ligne);
                    }
                    if ((int) Double.parseDouble(_ligne) == 8047) {
                        Common.Log("");
                    }
                }
            }
            _tr.Close();
        } else {
            _paliers = null;
            _depart = null;
        }
        if (_maxpressure > 1) {
            int _i = 0;
            String[] _stoplines = new String[7];
            Arrays.fill(_stoplines, "");
            for (int _k = 0; _k <= 6; _k++) {
                _stoplines[_k] = "rien";
            }
            // Builds one line per opened slot, deepest first, from slot 6 (18 m) down to slot 1 (3
            // m); the duration is end minus start. Slot 3 opened at 40.2 and ended at 43.5 prints
            // as "Palier de 3.3min à 9m".
            for (int _j = 6; _j >= 1; _j--) {
                if (_depart[_j] > 0) {
                    _stoplines[_i] = "Palier de " + Common.NumberFormat(_paliers[_j] - _depart[_j], 0, 2) + "min \u00e0 "
                            + BA.NumberToString(_j * 3) + "m";
                    _i = _i + 1;
                }
            }
            double _actdepth = (_maxpressure - 1) * 10;
            String _message = "";
            for (int _k = 0; _k <= 6; _k++) {
                if (!_stoplines[_k].equals("rien")) {
                    _message = _message + _stoplines[_k] + "\n";
                }
            }
            // NumberFormat(x, 1, 2) prints at least one integer digit and at most two decimals, so
            // 1.6 bar shows as 1.6 and the 6 m ceiling as 6.
            String _summary = "Plafond max :" + Common.NumberFormat(_maxpressure, 1, 2) + "bar ou \n"
                    + Common.NumberFormat(_actdepth, 1, 2) + "m \u00e0  temps : "
                    + Common.NumberFormat(_timeatmaxpressure, 1, 2) + "min\n\n" + _message;
            mostCurrent._progressdialog._hide();
            // The summary appears in a message box and also stays in _llbfont until the label is
            // tapped.
            Common.Msgbox(_summary, "Paliers", mostCurrent.activityBA);
            mostCurrent._llbfont.setText(_summary);
            mostCurrent._llbfont.setVisible(true);
            mostCurrent._progressdialog._hide();
        } else {
            mostCurrent._progressdialog._hide();
        }
        // _panel1_click shows the plot and the slider. Passing false to _sb_valuechanged skips the
        // redraw and only hides the slider again.
        _panel1_click();
        _sb_valuechanged(20, false);
        return "";
    }

    /**
     * Only relabels the checkbox. _computecompartments and _drawgrid read the checked state on the
     * next run to pick the unit.
     */
    public static String _cbpied_checkedchange(boolean _checked) throws Exception {
        if (_checked) {
            mostCurrent._cbpied.setText("Profondeur en Pied");
        } else {
            mostCurrent._cbpied.setText("Profondeur en m\u00e9tre");
        }
        return "";
    }

    /**
     * Builds one profile row: a beige panel with the depth edit at 30 dip, the time edit at 150
     * dip and a red "-" button at 250 dip, each inset 2 dip from top and bottom. The order of the
     * AddView calls makes them views 0, 1 and 2, which is how readers of _datalist index them.
     */
    public static PanelWrapper _createrow(String _depthtext, String _timetext, int _width, int _height) throws Exception {
        PanelWrapper _p = new PanelWrapper();
        _p.Initialize(mostCurrent.activityBA, "");
        _p.setColor(Colors.RGB(245, 245, 220));
        ButtonWrapper _btn = new ButtonWrapper();
        // The "button" event prefix routes the click to _button_click.
        _btn.Initialize(mostCurrent.activityBA, "button");
        EditTextWrapper _edt1 = new EditTextWrapper();
        EditTextWrapper _edt2 = new EditTextWrapper();
        _styleedittext(_edt1);
        _styleedittext(_edt2);
        _edt1.setText(_depthtext);
        _edt2.setText(_timetext);
        // Tags "a" and "b" let _edt_focuschanged tell the depth edit from the time edit of the
        // same row.
        _edt1.setTag("a");
        _edt2.setTag("b");
        _btn.setTextSize(30f);
        _btn.setText("-");
        _btn.setTextColor(Colors.Red);
        _p.AddView(_edt1.getObject(), Common.DipToCurrent(30), Common.DipToCurrent(2), Common.DipToCurrent(70),
                _height - Common.DipToCurrent(4));
        _p.AddView(_edt2.getObject(), Common.DipToCurrent(150), Common.DipToCurrent(2), Common.DipToCurrent(70),
                _height - Common.DipToCurrent(4));
        _p.AddView(_btn.getObject(), Common.DipToCurrent(250), Common.DipToCurrent(2), Common.DipToCurrent(50),
                _height - Common.DipToCurrent(4));
        return _p;
    }

    /**
     * Draws the background grid for _btngo_click runs. Horizontal time lines are scaled by
     * _totaldivetime and vertical depth lines by _maxdepth, labelled in minutes and in metres or
     * feet.
     */
    public static String _drawgrid(int _seconds) throws Exception {
        // Same plot box as in _btcourbe_click: the right edge is depth 0 and the top is time 0.
        float _pw = Common.PerXToCurrent(100f, mostCurrent.activityBA) - Common.DipToCurrent(20);
        int _ti = (int) _totaldivetime;
        float _ph = mostCurrent._activity.getHeight() - Common.DipToCurrent(32);
        int _stepx;
        // The tick spacing grows with total time. The second 50 branch repeats the first, so 7 is
        // never taken. A total of exactly 170 falls through to 0, and then the loop condition
        // is false and no time lines are drawn.
        if (_ti < 10) {
            _stepx = 2;
        } else if (_ti < 20) {
            _stepx = 3;
        } else if (_ti < 30) {
            _stepx = 5;
        } else if (_ti < 40) {
            _stepx = 5;
        } else if (_ti < 50) {
            _stepx = 6;
        } else if (_ti < 50) {
            _stepx = 7;
        } else if (_ti < 60) {
            _stepx = 8;
        } else if (_ti < 70) {
            _stepx = 9;
        } else if (_ti < 80) {
            _stepx = 10;
        } else if (_ti < 90) {
            _stepx = 11;
        } else if (_ti < 110) {
            _stepx = 12;
        } else if (_ti < 120) {
            _stepx = 13;
        } else if (_ti < 130) {
            _stepx = 14;
        } else if (_ti < 140) {
            _stepx = 15;
        } else if (_ti < 150) {
            _stepx = 16;
        } else if (_ti < 160) {
            _stepx = 17;
        } else if (_ti < 170) {
            _stepx = 18;
        } else if (_ti > 170) {
            _stepx = 20;
        } else {
            _stepx = 0;
        }
        // time axis
        boolean _marktoggle = false;
        for (int _i = 0; (_stepx > 0 && _i <= _ti) || (_stepx < 0 && _i >= _ti); _i = _i + _stepx) {
            // y is the fraction of total time over the plot height, plus a 3 dip margin. The label
            // prints _i/2.0, so 10 shows as "5min".
            float _y1 = (float) (Common.DipToCurrent(3) + _i / _totaldivetime * _ph);
            float _y2 = (float) (Common.DipToCurrent(3) + _i / _totaldivetime * _ph);
            mostCurrent._graphcanvas.DrawLine(_pw, _y1, 0f, _y2, Colors.DarkGray, _linewidth);
            if (_fullscale) {
                if (!_marktoggle) {
                    mostCurrent._graphcanvas.DrawTextRotated(mostCurrent.activityBA, BA.NumberToString(_i / 2.0) + "min",
                            _pw - Common.DipToCurrent(25), (float) (Common.DipToCurrent(2) + _i / _totaldivetime * _ph),
                            TypefaceWrapper.DEFAULT, mostCurrent._llbfont.getTextSize(), Colors.Blue,
                            BA.getEnumFromString(Paint.Align.class, "RIGHT"), 90f);
                    _marktoggle = true;
                } else {
                    mostCurrent._graphcanvas.DrawTextRotated(mostCurrent.activityBA, BA.NumberToString(_i / 2.0) + "min",
                            _pw - Common.DipToCurrent(15), (float) (Common.DipToCurrent(2) + _i / _totaldivetime * _ph),
                            TypefaceWrapper.DEFAULT, mostCurrent._llbfont.getTextSize(), Colors.Blue,
                            BA.getEnumFromString(Paint.Align.class, "RIGHT"), 90f);
                    _marktoggle = false;
                }
            } else if (!_marktoggle) {
                mostCurrent._graphcanvas.DrawTextRotated(mostCurrent.activityBA, BA.NumberToString(_i / 2.0) + "min",
                        _pw - Common.DipToCurrent(25), (float) (Common.DipToCurrent(2) + _i / _totaldivetime * _ph),
                        TypefaceWrapper.DEFAULT, mostCurrent._llbfont.getTextSize(), Colors.Blue,
                        BA.getEnumFromString(Paint.Align.class, "RIGHT"), 90f);
                _marktoggle = true;
            } else {
                mostCurrent._graphcanvas.DrawTextRotated(mostCurrent.activityBA, BA.NumberToString(_i / 2.0) + "min",
                        _pw - Common.DipToCurrent(15), (float) (Common.DipToCurrent(2) + _i / _totaldivetime * _ph),
                        TypefaceWrapper.DEFAULT, mostCurrent._llbfont.getTextSize(), Colors.Blue,
                        BA.getEnumFromString(Paint.Align.class, "RIGHT"), 90f);
                _marktoggle = false;
            }
        }
        // depth axis, drawn from the maximum depth down to 0
        float _scaledh = mostCurrent._activity.getHeight() - Common.DipToCurrent(32);
        float _depthf = (float) _maxdepth;
        int _stepy;
        if (_depthf < 10f) {
            _stepy = 2;
        } else if (_depthf < 20f) {
            _stepy = 3;
        } else if (_depthf < 30f) {
            _stepy = 5;
        } else if (_depthf < 40f) {
            _stepy = 5;
        } else if (_depthf < 50f) {
            _stepy = 6;
        } else if (_depthf < 50f) {
            _stepy = 7;
        } else if (_depthf < 60f) {
            _stepy = 8;
        } else if (_depthf < 70f) {
            _stepy = 9;
        } else if (_depthf < 80f) {
            _stepy = 10;
        } else if (_depthf < 90f) {
            _stepy = 11;
        } else if (_depthf < 110f) {
            _stepy = 12;
        } else if (_depthf < 120f) {
            _stepy = 13;
        } else if (_depthf < 130f) {
            _stepy = 14;
        } else if (_depthf < 140f) {
            _stepy = 15;
        } else if (_depthf < 150f) {
            _stepy = 16;
        } else if (_depthf < 160f) {
            _stepy = 17;
        } else if (_depthf < 170f) {
            _stepy = 18;
        } else if (_depthf > 170f) {
            _stepy = 20;
        } else {
            // At exactly 170 the depth step takes the time-axis step, whatever that was; if that
            // step is 0, no depth line is drawn.
            _stepy = _stepx;
        }
        // Negated so the loop counts down from the maximum depth to 0. With _maxdepth 30 and step
        // 5 it draws 30, 25, ..., 0; a fractional maximum is truncated first.
        _stepy = -_stepy;
        for (int _i = (int) _depthf; (_stepy > 0 && _i <= 0) || (_stepy < 0 && _i >= 0); _i = _i + _stepy) {
            double _di = _i;
            double _tempmark;
            // The maximum depth is pinned 3 dip from the left edge, and other lines sit at _pw *
            // (1 - d / _maxdepth). With _maxdepth 30 and _pw 1000, the 15 line is at 500. With
            // _maxdepth 0 the loop runs once at 0 and takes the first branch, so nothing is
            // divided by 0.
            if (_maxdepth == _di) {
                _tempmark = Common.DipToCurrent(3);
            } else {
                _tempmark = _pw - _di * 100.0 / _maxdepth * _pw / 100.0;
            }
            mostCurrent._graphcanvas.DrawLine((float) _tempmark, 0f, (float) _tempmark, _scaledh, Colors.DarkGray, _linewidth);
            // Labels end in "ft" or "m" according to the checkbox; the numbers are the same either
            // way.
            if (mostCurrent._cbpied.getChecked()) {
                mostCurrent._graphcanvas.DrawTextRotated(mostCurrent.activityBA, BA.NumberToString(_i) + "ft",
                        (float) (_tempmark - Common.DipToCurrent(2)), Common.DipToCurrent(20), TypefaceWrapper.DEFAULT,
                        mostCurrent._llbfont.getTextSize(), Colors.Blue,
                        BA.getEnumFromString(Paint.Align.class, "RIGHT"), 0f);
            } else {
                mostCurrent._graphcanvas.DrawTextRotated(mostCurrent.activityBA, BA.NumberToString(_i) + "m",
                        (float) (_tempmark - Common.DipToCurrent(2)), Common.DipToCurrent(20), TypefaceWrapper.DEFAULT,
                        mostCurrent._llbfont.getTextSize(), Colors.Blue,
                        BA.getEnumFromString(Paint.Align.class, "RIGHT"), 0f);
            }
        }
        mostCurrent._activity.Invalidate();
        return "";
    }

    /**
     * Single drawing call behind every curve segment and bound segment.
     */
    public static String _drawline(float _fromx, float _fromy, float _tox, float _toy, int _color, float _width, boolean _percent) throws Exception {
        mostCurrent._graphcanvas.DrawLine(_fromx, _fromy, _tox, _toy, _color, _width);
        return "";
    }

    /**
     * Draws one segment from the previous sample to the current one. With _ispressure true,
     * x = value * (screen width * _percentrange/100), so 1 bar at 20% of a 1000 px screen is
     * 200 px. With _ispressure false, the values are depths mapped like the grid and the scale is 1.
     */
    public static String _drawcurve(double _prevvalue, double _value, double _prevtime, double _time, int _color, boolean _ispressure, int _percentrange) throws Exception {
        int _px;
        if (_ispressure) {
            _px = (int) (Common.PerXToCurrent(100f, mostCurrent.activityBA) * _percentrange / 100.0);
        } else {
            float _pw = Common.PerXToCurrent(100f, mostCurrent.activityBA) - Common.DipToCurrent(20);
            // Maps depth to x as _drawgrid does, including the 3 dip pin for the maximum; the
            // multiplier 1 then leaves these pixel values unchanged.
            _prevvalue = _maxdepth == _prevvalue ? Common.DipToCurrent(3) : _pw - _prevvalue * 100.0 / _maxdepth * _pw / 100.0;
            _value = _maxdepth == _value ? Common.DipToCurrent(3) : _pw - _value * 100.0 / _maxdepth * _pw / 100.0;
            _px = 1;
        }
        float _ph;
        // With _fullscale false, the time scale uses twice the plot height, and the grid lines up
        // with its labels. A sample at time t lands where _drawgrid drew tick 2t, whose label is
        // 2t / 2 = t, taking DipToCurrent(1) as 1 and ignoring the 3 dip offset.
        if (_fullscale) {
            _ph = mostCurrent._activity.getHeight() - Common.DipToCurrent(32);
        } else {
            _ph = (mostCurrent._activity.getHeight() - Common.DipToCurrent(32)) * 2;
        }
        // y grows downward with time: time over _totaldivetime times _ph, then times
        // DipToCurrent(1).
        double _prevy = _prevtime * _ph / _totaldivetime;
        double _thisy = _time * _ph / _totaldivetime;
        int _dip = Common.DipToCurrent(1);
        _drawline((float) (_prevvalue * _px), (float) (_prevy * _dip), (float) (_value * _px), (float) (_dip * _thisy), _color, _linewidth, false);
        return "";
    }

    /**
     * Draws the ceiling series at 30 pixels per metre (or foot) left of the plot's right edge,
     * whatever the depth scale; a 3 m ceiling sits 90 px left of _pw. Vertical placement matches
     * _drawcurve.
     */
    public static String _drawboundline(double _prevvalue, double _value, double _prevtime, double _time, int _color) throws Exception {
        float _pw = Common.PerXToCurrent(100f, mostCurrent.activityBA) - Common.DipToCurrent(20);
        double _prevx = _pw - _prevvalue * 30.0;
        double _thisx = _pw - _value * 30.0;
        float _ph;
        if (_fullscale) {
            _ph = mostCurrent._activity.getHeight() - Common.DipToCurrent(32);
        } else {
            _ph = (mostCurrent._activity.getHeight() - Common.DipToCurrent(32)) * 2;
        }
        double _prevy = _prevtime * _ph / _totaldivetime;
        double _thisy = _time * _ph / _totaldivetime;
        int _dip = Common.DipToCurrent(1);
        _drawline((float) _prevx, (float) (_dip * _prevy), (float) _thisx, (float) (_dip * _thisy), _color, _linewidth, false);
        return "";
    }

    /**
     * CallSubDelayed queues edt_SelectText to run after the current event finishes instead of
     * calling it inline.
     */
    public static String _edt_click() throws Exception {
        Common.CallSubDelayed(mostCurrent.activityBA, bulhmann.getObject(), "edt_SelectText");
        return "";
    }

    public static String _edt_enterpressed() throws Exception {
        return "";
    }

    /**
     * On gaining focus, finds the sender's row and checks that row's two edits in order. It points
     * _selectededit at the one with the sender's tag, then queues the text selection. Losing focus
     * does nothing.
     */
    public static String _edt_focuschanged(boolean _hasfocus) throws Exception {
        if (_hasfocus) {
            ConcreteViewWrapper _currentedit = new ConcreteViewWrapper();
            _currentedit.setObject((View) Common.Sender(mostCurrent.activityBA));
            String _edittag = BA.ObjectToString(_currentedit.getTag());
            int _index = mostCurrent._datalist._getitemfromview((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(
                    new ConcreteViewWrapper(), (View) Common.Sender(mostCurrent.activityBA)));
            PanelWrapper _row = mostCurrent._datalist._getpanel(_index);
            EditTextWrapper _edit = new EditTextWrapper();
            // The same wrapper is retargeted on each pass, so _selectededit refers to the edit
            // examined last; a match returns right after it is set.
            for (int _ix = 0; _ix <= 1; _ix++) {
                _edit.setObject((EditText) _row.GetView(_ix).getObject());
                mostCurrent._selectededit = _edit;
                if (_edit.getTag().equals(_edittag)) {
                    _edt_click();
                    return "";
                }
            }
            return "";
        }
        return "";
    }

    /**
     * Selects all text of _selectededit, processing pending events before each of the two
     * SelectAll calls.
     */
    public static String _edt_selecttext() throws Exception {
        Common.DoEvents();
        mostCurrent._selectededit.SelectAll();
        Common.DoEvents();
        mostCurrent._selectededit.SelectAll();
        return "";
    }

    /**
     * Initializes the edit with the "edt" event prefix, so its click and focus events reach
     * _edt_click and _edt_focuschanged, then applies the row style.
     */
    public static String _styleedittext(EditTextWrapper _e) throws Exception {
        _e.Initialize(mostCurrent.activityBA, "edt");
        _e.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.LEFT));
        _e.setTextSize(18f);
        // signed decimal number input
        _e.setInputType(12290);
        _e.setColor(Colors.Black);
        _e.setTextColor(Colors.White);
        return "";
    }

    /**
     * Allocates the state of a new instance: 17 compartments in each array, 18-by-2 history
     * arrays, and empty view wrappers that LoadLayout in _activity_create attaches to the layout's
     * views. It also sets defaults such as stroke width 3. It runs before _activity_create on
     * every new instance, so _tabletype and _fullscale return to their defaults until
     * activity_resume reads the config.
     */
    public static String _globals() throws Exception {
        _currentdepth = 0;
        _elapsedtime = 0;
        mostCurrent._compartments = new _compartment[17];
        {
            int d0 = mostCurrent._compartments.length;
            for (int i0 = 0; i0 < d0; i0++) {
                mostCurrent._compartments[i0] = new _compartment();
            }
        }
        mostCurrent._compartmentscopy = new _compartment[17];
        {
            int d0 = mostCurrent._compartmentscopy.length;
            for (int i0 = 0; i0 < d0; i0++) {
                mostCurrent._compartmentscopy[i0] = new _compartment();
            }
        }
        _tissuehistory = new double[18][];
        {
            int d0 = _tissuehistory.length;
            for (int i0 = 0; i0 < d0; i0++) {
                _tissuehistory[i0] = new double[2];
            }
        }
        _timehistory = new double[18][];
        {
            int d0 = _timehistory.length;
            for (int i0 = 0; i0 < d0; i0++) {
                _timehistory[i0] = new double[2];
            }
        }
        mostCurrent._btngo = new ButtonWrapper();
        mostCurrent._cbpied = new CompoundButtonWrapper.CheckBoxWrapper();
        _samplestep = 0;
        _samplestep = 6;
        _linewidth = 0f;
        _linewidth = 3f;
        mostCurrent._panel1 = new PanelWrapper();
        mostCurrent._lb1 = new LabelWrapper();
        _pointcount = 0;
        mostCurrent._edtnitrox = new EditTextWrapper();
        _maxdepth = 0;
        _totaldivetime = 0;
        mostCurrent._btcourbe = new ButtonWrapper();
        mostCurrent._datalist = new customlistview();
        mostCurrent._btnadd = new ButtonWrapper();
        mostCurrent._pclv = new PanelWrapper();
        mostCurrent._sb = new SeekBarWrapper();
        mostCurrent._graphcanvas = new CanvasWrapper();
        mostCurrent._llbfont = new LabelWrapper();
        _maxpressure = 0;
        _activecompartments = 0;
        _activecompartments = 0;
        _timeatmaxpressure = 0;
        _foundmatch = false;
        _foundmatch = false;
        mostCurrent._progressdialog = new customprogressdialog();
        _tabletype = "";
        mostCurrent._phone = new Phone();
        _fullscale = false;
        _rowindex = 0;
        _rowindex = 0;
        mostCurrent._selectededit = new EditTextWrapper();
        return "";
    }

    /**
     * Moves _currentdepth toward _depth in 0.1 minute steps, with one compartment update per step.
     * The last step is clamped to land exactly on the target but still lasts 0.1. From 0 to 30
     * takes 5 steps; from 30 to 5 takes 9, going through 6 and then 5. Equal depths return at once
     * without adding time.
     */
    public static boolean _movetodepth(double _depth, double _gastimeused) throws Exception {
        if (_depth == _currentdepth) {
            return true;
        }
        if (_depth > _currentdepth) {
            // descent: 6 per 0.1 min step
            while (_currentdepth < _depth) {
                Common.DoEvents();
                _currentdepth = _currentdepth + 6;
                if (_currentdepth > _depth) {
                    _currentdepth = _depth;
                }
                _elapsedtime = _elapsedtime + 0.1;
                Common.DoEvents();
                if (!_computecompartments(_currentdepth, 0.1, _gastimeused)) {
                    return false;
                }
            }
        } else {
            // ascent: 3 per 0.1 min step
            while (_currentdepth > _depth) {
                Common.DoEvents();
                _currentdepth = _currentdepth - 3;
                if (_currentdepth < _depth) {
                    _currentdepth = _depth;
                }
                _elapsedtime = _elapsedtime + 0.1;
                Common.DoEvents();
                if (!_computecompartments(_currentdepth, 0.1, _gastimeused)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Sets the depth directly and runs one update covering the whole _deltat at that depth.
     * Profile replay uses it, because each row already carries its own time.
     */
    public static boolean _div(double _depth, double _deltat) throws Exception {
        _currentdepth = _depth;
        return _computecompartments(_currentdepth, _deltat, _deltat);
    }

    /**
     * Resets time, depth and the time of maximum pressure, then gives compartments 1 to 16 their
     * half-times and a and b coefficients. Each _sethalftime call also resets the compartment
     * pressure to the inspired value at depth 0, so the previous run's tissue state is lost.
     */
    public static String _loadhalftimes() throws Exception {
        _timeatmaxpressure = 0;
        _elapsedtime = 0;
        _currentdepth = 0;
        // ZH-L16 half-times (minutes)
        _sethalftime(1, 4);
        _sethalftime(2, 8);
        _sethalftime(3, 12.5);
        _sethalftime(4, 18.5);
        _sethalftime(5, 27);
        _sethalftime(6, 38.3);
        _sethalftime(7, 54.3);
        _sethalftime(8, 77);
        _sethalftime(9, 109);
        _sethalftime(10, 146);
        _sethalftime(11, 187);
        _sethalftime(12, 239);
        _sethalftime(13, 305);
        _sethalftime(14, 390);
        _sethalftime(15, 498);
        _sethalftime(16, 635);
        // Only a depends on _tabletype; the three sets share the first four values and the
        // sixteenth.
        if (_tabletype.equals("A")) {
            _setcoefficienta(1, 1.2599);
            _setcoefficienta(2, 1.0);
            _setcoefficienta(3, 0.8618);
            _setcoefficienta(4, 0.7562);
            _setcoefficienta(5, 0.6667);
            _setcoefficienta(6, 0.5933);
            _setcoefficienta(7, 0.5282);
            _setcoefficienta(8, 0.4701);
            _setcoefficienta(9, 0.4187);
            _setcoefficienta(10, 0.3798);
            _setcoefficienta(11, 0.3497);
            _setcoefficienta(12, 0.3223);
            _setcoefficienta(13, 0.2971);
            _setcoefficienta(14, 0.2737);
            _setcoefficienta(15, 0.2523);
            _setcoefficienta(16, 0.2327);
        } else if (_tabletype.equals("B")) {
            _setcoefficienta(1, 1.2599);
            _setcoefficienta(2, 1.0);
            _setcoefficienta(3, 0.8618);
            _setcoefficienta(4, 0.7562);
            _setcoefficienta(5, 0.6667);
            _setcoefficienta(6, 0.56);
            _setcoefficienta(7, 0.4947);
            _setcoefficienta(8, 0.45);
            _setcoefficienta(9, 0.4187);
            _setcoefficienta(10, 0.3798);
            _setcoefficienta(11, 0.3497);
            _setcoefficienta(12, 0.3223);
            _setcoefficienta(13, 0.285);
            _setcoefficienta(14, 0.2737);
            _setcoefficienta(15, 0.2523);
            _setcoefficienta(16, 0.2327);
        } else {
            // table C
            _setcoefficienta(1, 1.2599);
            _setcoefficienta(2, 1.0);
            _setcoefficienta(3, 0.8618);
            _setcoefficienta(4, 0.7562);
            _setcoefficienta(5, 0.62);
            _setcoefficienta(6, 0.5043);
            _setcoefficienta(7, 0.441);
            _setcoefficienta(8, 0.4);
            _setcoefficienta(9, 0.375);
            _setcoefficienta(10, 0.35);
            _setcoefficienta(11, 0.3295);
            _setcoefficienta(12, 0.3065);
            _setcoefficienta(13, 0.2835);
            _setcoefficienta(14, 0.261);
            _setcoefficienta(15, 0.248);
            _setcoefficienta(16, 0.2327);
        }
        // b is the same for every table.
        _setcoefficientb(1, 0.505);
        _setcoefficientb(2, 0.6514);
        _setcoefficientb(3, 0.7222);
        _setcoefficientb(4, 0.7725);
        _setcoefficientb(5, 0.8125);
        _setcoefficientb(6, 0.8434);
        _setcoefficientb(7, 0.8693);
        _setcoefficientb(8, 0.891);
        _setcoefficientb(9, 0.9092);
        _setcoefficientb(10, 0.9222);
        _setcoefficientb(11, 0.9319);
        _setcoefficientb(12, 0.9403);
        _setcoefficientb(13, 0.9477);
        _setcoefficientb(14, 0.9544);
        _setcoefficientb(15, 0.9602);
        _setcoefficientb(16, 0.9653);
        return "";
    }

    /**
     * Returns the text after the first ';'. With no ';' left, indexOf gives -1, so the whole
     * string comes back unchanged.
     */
    public static String _skipfield(String _ligne) throws Exception {
        return _ligne.substring(_ligne.indexOf(";") + 1, _ligne.length());
    }

    /**
     * Tapping the summary label hides it and uncovers the plot.
     */
    public static String _llbfont_click() throws Exception {
        mostCurrent._llbfont.setVisible(false);
        return "";
    }

    /**
     * Opens the configuration screen. When this activity comes back, activity_resume reads
     * config.txt again, so a changed table type applies to the next run.
     */
    public static String _mnuconfig_click() throws Exception {
        Common.StartActivity(mostCurrent.activityBA, "Fconfig");
        return "";
    }

    /**
     * Tapping the plot shows the slider so the pressure scale can be changed.
     */
    public static String _panel1_click() throws Exception {
        mostCurrent._panel1.setVisible(true);
        mostCurrent._sb.setVisible(true);
        return "";
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    /**
     * When the user moves the slider, clears the canvas, redraws the grid and replays
     * DataBulmann.csv with the slider value as the percent range for the pressure curves. For
     * example, 40 doubles their horizontal spread compared with the 20 of the first drawing. The
     * depth curve and the ceiling keep their own scales, and every call hides the slider at the
     * end.
     */
    public static String _sb_valuechanged(int _value, boolean _userchanged) throws Exception {
        File.TextReaderWrapper _tr = new File.TextReaderWrapper();
        // Calls from code pass false, as _showstops does, and skip the redraw.
        if (_userchanged) {
            _pointcount = 0;
            mostCurrent._graphcanvas.DrawColor(Colors.Black);
            mostCurrent._activity.Invalidate();
            _drawgrid(_samplestep);
            // Throws if DataBulmann.csv does not exist yet.
            _tr.Initialize(File.OpenInput(File.getDirDefaultExternal(), "DataBulmann.csv").getObject());
            String _ligne = "";
            double _ceiling = 0;
            double _depthval = 0;
            while (_ligne != null) {
                _ligne = _tr.ReadLine();
                if (_ligne != null) {
                    // Fields are read in order: time, depth and the sixteen pressures. One more
                    // skip then passes the maximum tolerated pressure to reach the ceiling.
                    _elapsedtime = Double.parseDouble(_ligne.substring(0, _ligne.indexOf(";")));
                    String _rest = _skipfield(_ligne);
                    _depthval = Double.parseDouble(_rest.substring(0, _rest.indexOf(";")));
                    String _fields = _skipfield(_rest);
                    for (int _i = 1; _i <= 16; _i++) {
                        mostCurrent._compartments[_i].Pbegin = Double.parseDouble(_fields.substring(0, _fields.indexOf(";")));
                        _fields = _skipfield(_fields);
                    }
                    _ligne = _skipfield(_fields);
                    _ceiling = Double.parseDouble(_ligne.substring(0, _ligne.indexOf(";")));
                    // only every other sample is drawn
                    _tr.ReadLine();
                }
                // As in _computecompartments, the first line only records start points, and later
                // lines draw from them.
                if (_pointcount > 0) {
                    _drawcurve(_tissuehistory[1][0], mostCurrent._compartments[1].Pbegin, _timehistory[1][0], _elapsedtime, Colors.Cyan, true, _value);
                    _drawcurve(_tissuehistory[2][0], mostCurrent._compartments[2].Pbegin, _timehistory[2][0], _elapsedtime, Colors.Green, true, _value);
                    _drawcurve(_tissuehistory[3][0], mostCurrent._compartments[3].Pbegin, _timehistory[3][0], _elapsedtime, Colors.Red, true, _value);
                    _drawcurve(_tissuehistory[4][0], mostCurrent._compartments[4].Pbegin, _timehistory[4][0], _elapsedtime, Colors.Yellow, true, _value);
                    _drawcurve(_tissuehistory[5][0], mostCurrent._compartments[5].Pbegin, _timehistory[5][0], _elapsedtime, Colors.Gray, true, _value);
                    _drawcurve(_tissuehistory[6][0], mostCurrent._compartments[6].Pbegin, _timehistory[6][0], _elapsedtime, Colors.Blue, true, _value);
                    _drawcurve(_tissuehistory[7][0], mostCurrent._compartments[7].Pbegin, _timehistory[7][0], _elapsedtime, Colors.White, true, _value);
                    _drawcurve(_tissuehistory[8][0], mostCurrent._compartments[8].Pbegin, _timehistory[8][0], _elapsedtime, Colors.Cyan, true, _value);
                    _drawcurve(_tissuehistory[9][0], mostCurrent._compartments[9].Pbegin, _timehistory[9][0], _elapsedtime, Colors.Green, true, _value);
                    _drawcurve(_tissuehistory[10][0], mostCurrent._compartments[10].Pbegin, _timehistory[10][0], _elapsedtime, Colors.Red, true, _value);
                    _drawcurve(_tissuehistory[11][0], mostCurrent._compartments[11].Pbegin, _timehistory[11][0], _elapsedtime, Colors.Yellow, true, _value);
                    _drawcurve(_tissuehistory[12][0], mostCurrent._compartments[12].Pbegin, _timehistory[12][0], _elapsedtime, Colors.Gray, true, _value);
                    _drawcurve(_tissuehistory[13][0], mostCurrent._compartments[13].Pbegin, _timehistory[13][0], _elapsedtime, Colors.White, true, _value);
                    _drawcurve(_tissuehistory[14][0], mostCurrent._compartments[14].Pbegin, _timehistory[14][0], _elapsedtime, Colors.Cyan, true, _value);
                    _drawcurve(_tissuehistory[15][0], mostCurrent._compartments[15].Pbegin, _timehistory[15][0], _elapsedtime, Colors.Green, true, _value);
                    _drawcurve(_tissuehistory[16][0], mostCurrent._compartments[16].Pbegin, _timehistory[16][0], _elapsedtime, Colors.Red, true, _value);
                    _drawcurve(_tissuehistory[17][0], _depthval, _timehistory[17][0], _elapsedtime, Colors.Red, false, _value);
                    _drawboundline(_tissuehistory[0][0], _ceiling, _timehistory[0][0], _elapsedtime, Colors.White);
                    for (int _i = 1; _i <= 16; _i++) {
                        _tissuehistory[_i][0] = mostCurrent._compartments[_i].Pbegin;
                        _timehistory[_i][0] = _elapsedtime;
                    }
                    _tissuehistory[0][0] = _ceiling;
                    _tissuehistory[17][0] = _depthval;
                    _timehistory[17][0] = _elapsedtime;
                    _timehistory[0][0] = _elapsedtime;
                } else {
                    for (int _i = 1; _i <= 16; _i++) {
                        _tissuehistory[_i][0] = mostCurrent._compartments[_i].Pbegin;
                        _timehistory[_i][0] = _elapsedtime;
                    }
                    _tissuehistory[0][0] = _ceiling;
                    _tissuehistory[17][0] = _depthval;
                    _timehistory[17][0] = _elapsedtime;
                    _timehistory[0][0] = _elapsedtime;
                }
                _pointcount = _pointcount + 1;
            }
            _tr.Close();
            mostCurrent._activity.Invalidate();
        }
        // The slider is hidden after every change, so another tap on the plot is needed to adjust
        // it again.
        mostCurrent._sb.setVisible(false);
        return "";
    }

    /**
     * Writes a to the same index of both arrays; valid indices are 0 to 16.
     */
    public static String _setcoefficienta(int _compartmentval, double _value) throws Exception {
        mostCurrent._compartments[_compartmentval].a = _value;
        mostCurrent._compartmentscopy[_compartmentval].a = _value;
        return "";
    }

    /**
     * Writes b to the same index of both arrays; valid indices are 0 to 16.
     */
    public static String _setcoefficientb(int _compartmentval, double _value) throws Exception {
        mostCurrent._compartments[_compartmentval].b = _value;
        mostCurrent._compartmentscopy[_compartmentval].b = _value;
        return "";
    }

    /**
     * Besides the half-time, resets the compartment pressure to 1 - _edtnitrox / 100, which is
     * what _computecompartments would inspire at depth 0; with 21 this is 0.79. Parsing runs on
     * every call, so a non-number in _edtnitrox throws here first.
     */
    public static String _sethalftime(int _compartmentval, double _value) throws Exception {
        mostCurrent._compartments[_compartmentval].tht = _value;
        mostCurrent._compartmentscopy[_compartmentval].tht = _value;
        mostCurrent._compartments[_compartmentval].Pbegin = 1.0 - Double.parseDouble(mostCurrent._edtnitrox.getText()) / 100.0;
        mostCurrent._compartmentscopy[_compartmentval].Pbegin = 1.0 - Double.parseDouble(mostCurrent._edtnitrox.getText()) / 100.0;
        return "";
    }

    /**
     * Holds the current depth for _timetostay minutes in 0.1 min slices. Repeated float addition
     * can leave the last slice out; for example 0.3 min runs 2 slices and 2.0 min runs 19. The second
     * argument is passed on but not used in the step.
     */
    public static boolean _stayatdepth(double _timetostay, double _gastotal) throws Exception {
        double _dt = 0.1;
        for (double _duration = _dt; _duration <= _timetostay; _duration = _duration + _dt) {
            _elapsedtime = _elapsedtime + _dt;
            Common.DoEvents();
            // Each slice keeps the _currentdepth left by the preceding travel, so the hold happens
            // at the depth _movetodepth reached.
            if (!_computecompartments(_currentdepth, _dt, _gastotal)) {
                return false;
            }
        }
        return true;
    }
}
