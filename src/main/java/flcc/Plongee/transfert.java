package flcc.Plongee;

/**
 * Bluetooth transfer of a dive profile, a screen of the Pro version only (layout "transfert",
 * designer script LS_transfert). This free version never starts it: its menus answer "Version Pro
 * uniquement". Only the class is kept, for the other modules' `_transfert` fields and for main's
 * initializeProcessGlobals, which calls every module's _process_globals.
 */
public class transfert extends android.app.Activity {
/**
 * There are no process globals. It returns an empty string like the other module subs.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
