/*
 * Two layout routines for the same set of views. Both chain positions, reading a neighbour's top,
 * left, width or height after that neighbour was set, so reordering calls changes the result.
 * LS_general scales everything first. It then right-aligns conso2, vboloc2 and pression2 in a
 * column with 2*scale gaps, puts each label just left of its field, and hangs the air2 row and
 * panel1 below. LS_480x320_1 does not call scaleAll. It moves views using their current sizes.
 */
package flcc.Plongee.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.HashMap;

public class LS_configp1 {
    
	/**
	 * Places panel1 in the gap between label4 and label6, lines up air2, nitrox2 and perco22 on
	 * prof2's row, then pins panel1 to the bottom edge.
	 */
	public static void LS_480x320_1(HashMap<String, ViewWrapper<?>> v, int w, int h, float scale) {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		v.get("panel1").setLeft((int)(0+v.get("label4").getLeft() + v.get("label4").getWidth()));
		// Example: label4 at left 10 with width 90, and label6 at left 300, give panel1 left 100
		// and width 200.
		v.get("panel1").setWidth((int)(0+v.get("label6").getLeft() - (0+v.get("label4").getLeft() + v.get("label4").getWidth())));
		v.get("air2").setTop((int)(0+v.get("prof2").getTop()));
		v.get("air2").setLeft((int)(0+v.get("label2").getLeft() + v.get("label2").getWidth()));
		v.get("nitrox2").setTop((int)(0+v.get("air2").getTop()));
		v.get("perco22").setTop((int)(0+v.get("air2").getTop()));
		// Each left is the right edge of the view before it, so air2 must be placed first, then
		// nitrox2, then perco22.
		v.get("nitrox2").setLeft((int)(0+v.get("air2").getLeft() + v.get("air2").getWidth()));
		v.get("perco22").setLeft((int)(0+v.get("nitrox2").getLeft() + v.get("nitrox2").getWidth()));
		// With h=320 and a panel1 height of 120, the top is 200, so the bottom lands on h.
		v.get("panel1").setTop((int)(0+1.0*h - v.get("panel1").getHeight()));
	}




	
	
	public static void LS_general(HashMap<String, ViewWrapper<?>> v, int w, int h, float scale) {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(v);
		v.get("imagev2").setWidth((int)(0+1.0*w));
		// conso2 
		v.get("conso2").setLeft((int)(0+1.0*w - v.get("conso2").getWidth()));
		// vboloc2 + duree 2 
		v.get("vboloc2").setTop((int)(0+(v.get("conso2").getTop() + v.get("conso2").getHeight())+2.0*scale));
		// duree2 shares vboloc2's row, so it must follow the line that sets vboloc2's top.
		v.get("duree2").setTop((int)(0+v.get("vboloc2").getTop()));
		v.get("vboloc2").setLeft((int)(0+1.0*w - v.get("vboloc2").getWidth()));
		// pression 2  + debut 2	
		v.get("pression2").setLeft((int)(0+1.0*w - v.get("pression2").getWidth()));
		v.get("pression2").setTop((int)(0+(v.get("vboloc2").getTop() + v.get("vboloc2").getHeight())+2.0*scale));
		// debut2 takes pression2's top, which was set just before.
		v.get("debut2").setTop((int)(0+v.get("pression2").getTop()));
		// ajuster les labels en accord avec les largeurs de tv
		v.get("label10").setLeft((int)(0+v.get("conso2").getLeft() - v.get("label10").getWidth()));
		v.get("label5").setLeft((int)(0+v.get("vboloc2").getLeft() - v.get("label5").getWidth()));
		v.get("label6").setLeft((int)(0+v.get("pression2").getLeft() - v.get("label6").getWidth()));
		// placement associé des panels et checkbox
		v.get("air2").setTop((int)(0+(v.get("debut2").getTop() + v.get("debut2").getHeight())));
		v.get("nitrox2").setTop((int)(0+(v.get("debut2").getTop() + v.get("debut2").getHeight())));
		v.get("perco22").setTop((int)(0+(v.get("debut2").getTop() + v.get("debut2").getHeight())));
		v.get("panel1").setTop((int)(0+(v.get("air2").getTop() + v.get("air2").getHeight())));
		// correction cbox + largeur panel
		v.get("cboxy2").setLeft((int)(0+0));
		// cboxy2 spans from x 0 to label11's left edge. It takes label11 as scaled, since label11
		// is not moved here.
		v.get("cboxy2").setWidth((int)(0+v.get("label11").getLeft() - 0));
		v.get("panel1").setLeft((int)(0+ 0));		
		v.get("panel1").setWidth((int)(0+1.0*w - 0));
	}






}
