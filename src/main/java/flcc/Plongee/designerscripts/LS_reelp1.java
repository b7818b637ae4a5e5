/*
 * Without calling scaleAll, right-aligns btajouter and btmap and gives each bt button the height
 * of its sp counterpart. It then stacks btcp, btb, btbu and btlest down from spchefpalanque's top
 * with 10*scale gaps, and each sp view takes the top of its button. Each top comes from the button
 * above, so the order of the calls matters.
 */
package flcc.Plongee.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.HashMap;

public class LS_reelp1 {

	public static void LS_general(HashMap<String, ViewWrapper<?>> v, int w, int h, float scale) {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		// btajouter and btmap are right-aligned; the next two lines repeat the same result.
		v.get("btajouter").setLeft((int)(0+1.0*w - v.get("btajouter").getWidth()));
		v.get("btmap").setLeft((int)(0+1.0*w - v.get("btmap").getWidth()));
		v.get("btajouter").setLeft((int)(0+1.0*w - v.get("btajouter").getWidth()));
		v.get("btmap").setLeft((int)(0+1.0*w - v.get("btmap").getWidth()));
		// Heights are copied before the stacking below because each next top adds the button's
		// height.
		v.get("btlieu").setHeight((int)(0+v.get("splieu").getHeight()));
		v.get("btcp").setHeight((int)(0+v.get("spchefpalanque").getHeight()));
		v.get("btb").setHeight((int)(0+v.get("spbinome").getHeight()));
		v.get("btbu").setHeight((int)(0+v.get("spbu").getHeight()));
		v.get("btlest").setHeight((int)(0+v.get("splest").getHeight()));
		v.get("label1").setWidth((int)(0+v.get("spchoix").getWidth()));
		v.get("btcp").setTop((int)(0+v.get("spchefpalanque").getTop()));
		// Example: btcp top 100, height 40 and scale=1 put btb at 150.
		v.get("btb").setTop((int)(0+(v.get("btcp").getTop() + v.get("btcp").getHeight())+10.0*scale));
		v.get("spbinome").setTop((int)(0+v.get("btb").getTop()));
		v.get("btbu").setTop((int)(0+(v.get("btb").getTop() + v.get("btb").getHeight())+10.0*scale));
		v.get("spbu").setTop((int)(0+v.get("btbu").getTop()));
		v.get("btlest").setTop((int)(0+(v.get("btbu").getTop() + v.get("btbu").getHeight())+10.0*scale));
		v.get("splest").setTop((int)(0+v.get("btlest").getTop()));
		// lblpoids starts 3*scale above btlest, which must already be placed.
		v.get("lblpoids").setTop((int)(0+v.get("btlest").getTop()-3.0*scale));
		// ptablette starts exactly at spchoix's bottom edge, with no gap.
		v.get("ptablette").setTop((int)(0+v.get("spchoix").getTop()+v.get("spchoix").getHeight()));
	}


	
	
	
	
}
