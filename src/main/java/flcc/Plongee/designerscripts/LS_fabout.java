/*
 * Scales every view at rate 0.3, then stretches label1 to cover the full w by h area from the
 * origin, since every 0*scale offset adds zero.
 */
package flcc.Plongee.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.HashMap;

public class LS_fabout {

	public static void LS_general(HashMap<String, ViewWrapper<?>> v, int w, int h, float scale) {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(v);
		v.get("label1").setLeft((int)(0+0*scale));
		v.get("label1").setWidth((int)(0+1.0*w - 0*scale));
		v.get("label1").setTop((int)(0+0*scale));
		v.get("label1").setHeight((int)(0+1.0*h - 0*scale));
	}




}
