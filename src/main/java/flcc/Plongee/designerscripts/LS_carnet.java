/*
 * Stacks a column of views down from the top with 5*scale gaps: lbltitre, lblsoustitre, lblchoix,
 * lvcarnet, btplusplonge and btajouter. Each top is read from the view placed just before it, so
 * the order of the calls must stay as it is. Most of the views are centred on w/2, and lblchoix
 * takes lvcarnet's left edge.
 */
package flcc.Plongee.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.HashMap;

public class LS_carnet {

	public static void LS_general(HashMap<String, ViewWrapper<?>> v, int w, int h, float scale) {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(v);
		v.get("lbltitre").setWidth((int)(0.0+1.0*w));	
		v.get("lbltitre").setTop((int)(0+5.0*scale));	
		v.get("lblsoustitre").setTop((int)(0+(v.get("lbltitre").getTop() + v.get("lbltitre").getHeight()) +5.0*scale));
		v.get("lblchoix").setTop((int)(0+(v.get("lblsoustitre").getTop() + v.get("lblsoustitre").getHeight()) +5.0*scale));

		// getWidth()/2 is integer division. With w=481 and a width of 101, the left is 240.5-50 =
		// 190.5, which the cast truncates to 190.
		v.get("lblsoustitre").setLeft((int)(0+ 0.5*w-v.get("lblsoustitre").getWidth()/2));
		v.get("lvcarnet").setLeft((int)(0+ 0.5*w-v.get("lvcarnet").getWidth()/2));
		v.get("lvcarnet").setTop((int)(0+ 0.5*h-v.get("lvcarnet").getHeight()/2));
		v.get("lvcarnet").setTop((int)(0+( v.get("lblchoix").getTop() + v.get("lblchoix").getHeight()) + 5.0*scale));
		// Reads the left edge that lvcarnet was given above, so this call must stay after it.
		v.get("lblchoix").setLeft((int)(0+ v.get("lvcarnet").getLeft()));
		v.get("btplusplonge").setTop((int)(0+(v.get("lvcarnet").getTop() + v.get("lvcarnet").getHeight())+5.0*scale));
		v.get("btplusplonge").setLeft((int)(0+0.5*w-v.get("btplusplonge").getWidth()/2));
		v.get("btajouter").setTop((int)(0+(v.get("btplusplonge").getTop() + v.get("btplusplonge").getHeight()) + 5.0*scale));
		v.get("btajouter").setLeft((int)(0+ w*0.5-v.get("btajouter").getWidth()/2));
	}

	
	
	

}
