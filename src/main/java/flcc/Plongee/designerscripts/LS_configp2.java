/*
 * Scales every view, then right-aligns conso1, vboloc1, pression1 and profmax1 and places their
 * labels just to their left. labelmax1 is then stretched between perco21 and profmax1. conso1,
 * vboloc1 and pression1 are stacked with 2*scale gaps, and the air1 rows hang below them. cboxy
 * fills the width to the right of air1. Several positions are read from views set earlier in the
 * method, so the call order matters.
 */
package flcc.Plongee.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.HashMap;

public class LS_configp2 {

	public static void LS_general(HashMap<String, ViewWrapper<?>> v, int w, int h, float scale) {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(v);
		v.get("imagev").setWidth((int)(0+w*1.0));
		// conso1
		v.get("conso1").setLeft((int)(0+1.0*w - v.get("conso1").getWidth()));
		// vboloc1
		v.get("vboloc1").setLeft((int)(0+1.0*w - v.get("vboloc1").getWidth()));
		// pression1
		v.get("pression1").setLeft((int)(0+1.0*w - v.get("pression1").getWidth()));
		// ajuster les labels en accord avec les largeurs de tv
		v.get("label1011").setLeft((int)(0+v.get("conso1").getLeft() - v.get("label1011").getWidth()));
		v.get("label511").setLeft((int)(0+v.get("vboloc1").getLeft() - v.get("label511").getWidth()));
		v.get("label611").setLeft((int)(0+v.get("pression1").getLeft() - v.get("label611").getWidth()));
		// profmax1
		v.get("labelmax1").setLeft((int)(0+1.0*w- v.get("labelmax1").getWidth()));
		v.get("profmax1").setLeft((int)(0+1.0*w- v.get("profmax1").getWidth()));
		// labelmax1 runs from perco21's right edge to profmax1's left edge. Example: perco21 at
		// left 200 with width 60, and profmax1 at left 400, give left 260 and width 140.
		v.get("labelmax1").setLeft((int)(0+v.get("perco21").getLeft() + v.get("perco21").getWidth()));
		v.get("labelmax1").setWidth((int)(0+v.get("profmax1").getLeft() - (0+v.get("perco21").getLeft()+v.get("perco21").getWidth())));
		v.get("plnitrox").setWidth((int)(0+w*1.0));
		// placement associé des panels et checkbox
		v.get("cboxy").setLeft((int)(0+(v.get("air1").getLeft() + v.get("air1").getWidth())));
		// Example: w=480, with air1 at left 0 and width 150, gives cboxy left 150 and width 330.
		v.get("cboxy").setWidth((int)(0+w*1.0 - ((0+v.get("air1").getLeft() + v.get("air1").getWidth()))));	
		v.get("vboloc1").setTop((int)(0+(v.get("conso1").getTop() + v.get("conso1").getHeight())+2.0*scale));
		v.get("duree1").setTop((int)(0+v.get("vboloc1").getTop()));
		v.get("pression1").setTop((int)(0+(v.get("vboloc1").getTop() + v.get("vboloc1").getHeight())+2.0*scale));
		v.get("debut1").setTop((int)(0+v.get("pression1").getTop()));

		v.get("air1").setTop((int)(0+(v.get("debut1").getTop() + v.get("debut1").getHeight())));
		// nitrox1 and perco21 share one row under air1, and panel1 is placed directly under that
		// row.
		v.get("nitrox1").setTop((int)(0+(v.get("air1").getTop() + v.get("air1").getHeight())));
		v.get("perco21").setTop((int)(0+(v.get("air1").getTop() + v.get("air1").getHeight())));
		v.get("panel1").setTop((int)(0+(v.get("perco21").getTop() + v.get("perco21").getHeight())));
		// correction checkbox
		v.get("cboxy").setTop((int)(0+v.get("air1").getTop()));
	}





}
