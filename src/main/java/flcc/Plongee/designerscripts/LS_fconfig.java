/*
 * Two placements of btnretour. LS_480x320_1 skips scaleAll, centres btnretour vertically and puts
 * it 40*scale to the right of lproduit. LS_general scales every view, then centres btnretour under
 * the middle of lseuil's width, measured from x 0, with its bottom 10*scale above h.
 */
package flcc.Plongee.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.HashMap;

public class LS_fconfig {

	public static void LS_480x320_1(HashMap<String, ViewWrapper<?>> v, int w, int h, float scale) {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		v.get("btnretour").setTop((int)(0+0.5*h-v.get("btnretour").getHeight()/2));
		v.get("btnretour").setLeft((int)(0+(v.get("lproduit").getLeft() + v.get("lproduit").getWidth())+40.0*scale));
		
	}




	
	public static void LS_general(HashMap<String, ViewWrapper<?>> v, int w, int h, float scale) {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(v);
		// Example: an lseuil width of 300 and a btnretour width of 101 give 150-50 = 100.
		v.get("btnretour").setLeft((int)(0+v.get("lseuil").getWidth()/2.0-v.get("btnretour").getWidth()/2));		
		v.get("btnretour").setTop((int)(0+1.0*h-10.0*scale-v.get("btnretour").getHeight()));		
	}







}
