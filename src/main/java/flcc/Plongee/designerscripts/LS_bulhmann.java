/*
 * Positions the views of one screen after scaling every view in v at rate 0.3. pclv fills the
 * column under btnadd, and panel1 covers the whole w by h area. sb spans the full width with its
 * bottom edge at 95% of h. llbfont is anchored by its bottom-right corner at 85% of h and 95% of
 * w. Each lookup goes through v.get, so a name missing from the map ends in a
 * NullPointerException.
 */
package flcc.Plongee.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.HashMap;

public class LS_bulhmann {

	public static void LS_general(HashMap<String, ViewWrapper<?>> v, int w, int h, float scale) {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(v);
		// pclv starts directly under btnadd and runs to the bottom edge. Its height (set below)
		// repeats this top, so both steps must change together.
		v.get("pclv").setTop((int)(0+v.get("btnadd").getTop() + v.get("btnadd").getHeight()));
		v.get("pclv").setLeft((int)(0+0*scale));
		// Width runs from x 0 to the right edge of btcourbe, using whatever left and width
		// btcourbe has after scaling.
		v.get("pclv").setWidth((int)(0+(v.get("btcourbe").getLeft() + v.get("btcourbe").getWidth()) - 0*scale));
		v.get("pclv").setHeight((int)(0+1.0*h - (0+v.get("btnadd").getTop() + v.get("btnadd").getHeight())));
		v.get("panel1").setLeft((int)(0+0*scale));
		v.get("panel1").setWidth((int)(0+1.0*w - 0*scale));
		v.get("panel1").setTop((int)(0+0*scale));
		v.get("panel1").setHeight((int)(0+1.0*h - 0*scale));
		v.get("sb").setLeft((int)(0+0*scale));
		v.get("sb").setWidth((int)(0+1.0*w - 0*scale));	
		// Example: with h=800 and an sb height of 50, the top is 0.95*800-50 = 710.
		v.get("sb").setTop((int)(0+0.95*h -v.get("sb").getHeight()));
		v.get("sb").setLeft((int)(0+(w*0.0)));		
		v.get("llbfont").setTop((int)(0+0.85*h-v.get("llbfont").getHeight()));
		v.get("llbfont").setLeft((int)(0+0.95*w-v.get("llbfont").getWidth()));
	}




}
