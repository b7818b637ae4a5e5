/*
 * Without calling scaleAll, stacks four views centred on w/2: btnsearchfordevices 5*scale from the
 * top, btnallowconnection, btnsend and label1 each 5*scale below the one before, and imageview1
 * 2*scale under label1. Each top is read from the previous view, so the order matters.
 */
package flcc.Plongee.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.HashMap;

public class LS_transfert {

	public static void LS_general(HashMap<String, ViewWrapper<?>> v, int w, int h, float scale) {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		v.get("btnsearchfordevices").setTop((int)(0+5.0*scale));
		// Example: scale=1.5 and a first button 60 high put this top at 7.5+60+7.5 = 75.
		v.get("btnallowconnection").setTop((int)(0+(v.get("btnsearchfordevices").getTop() + v.get("btnsearchfordevices").getHeight())+5.0*scale));
		v.get("btnsearchfordevices").setLeft((int)(0+0.5*w-v.get("btnsearchfordevices").getWidth()/2));
		v.get("btnallowconnection").setLeft((int)(0+0.5*w-v.get("btnallowconnection").getWidth()/2));
		v.get("btnsend").setTop((int)(0+(v.get("btnallowconnection").getTop() + v.get("btnallowconnection").getHeight())+5.0*scale));
		v.get("btnsend").setLeft((int)(0+0.5*w-v.get("btnsend").getWidth()/2));
		v.get("label1").setTop((int)(0+(v.get("btnsend").getTop() + v.get("btnsend").getHeight())+5.0*scale));
		v.get("label1").setLeft((int)(0+0.5*w-v.get("label1").getWidth()/2));
		// The gap here is 2*scale, not the 5*scale used between the buttons.
		v.get("imageview1").setTop((int)(0+(v.get("label1").getTop() + v.get("label1").getHeight())+2.0*scale));
		v.get("imageview1").setLeft((int)(0+0.5*w-v.get("imageview1").getWidth()/2));
	}




}
