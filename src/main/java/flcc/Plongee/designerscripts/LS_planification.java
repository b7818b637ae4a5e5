/*
 * Only sets the layout builder's scale rate to 0.3 and scales every view in the map. w, h and
 * scale are not read.
 */
package flcc.Plongee.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.HashMap;

public class LS_planification {

	public static void LS_general(HashMap<String, ViewWrapper<?>> v, int w, int h, float scale) {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(v);
	}




}
