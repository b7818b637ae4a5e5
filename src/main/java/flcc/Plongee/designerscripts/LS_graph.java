/*
 * Sets the scale rate to 0.3 and scales every view in the map. No view is moved afterwards,
 * whatever getScreenSize returns.
 */
package flcc.Plongee.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.HashMap;

public class LS_graph {

	public static void LS_general(HashMap<String, ViewWrapper<?>> v, int w, int h, float scale) {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(v);
		if (LayoutBuilder.getScreenSize() > 6) {
			
		}
		
		
	}




}
