/*
 * Lays out three rows, plani, pllog and plordi, each with a label and an icon, plus ivquit and
 * lbtitre, after scaling. Rows wider than the screen are cut to w. If ivquit would run past the
 * bottom, the rows shrink to 80*scale and stack upward from ivquit. The labels and icons then take
 * their row's height. Each label spans from its row's left edge to its icon. The icons move to
 * their row's right end, the rows are centred, and ivquit is right-aligned with plordi.
 */
package flcc.Plongee.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.HashMap;

public class LS_main {

	public static void LS_general(HashMap<String, ViewWrapper<?>> v, int w, int h, float scale) {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(v);
		// Only plani's width is compared, but all three rows get width w when it is too wide.
		if (1.0*w < v.get("plani").getWidth()) {
			v.get("plani").setWidth((int)(0+w*1.0));
			v.get("pllog").setWidth((int)(0+w*1.0));
			v.get("plordi").setWidth((int)(0+w*1.0));
		}
		// Example: h=600, scale=1 and an ivquit height of 60 give ivquit top 540. plordi goes to
		// 540-5-80 = 455, pllog to 370 and plani to 285.
		if ((0+v.get("ivquit").getTop() + v.get("ivquit").getHeight()) > 1.0*h) {	// jointif
			v.get("ivquit").setTop((int)(0+1.0*h - v.get("ivquit").getHeight()));
			v.get("plani").setHeight((int)(0+80.0*scale));
			v.get("plordi").setHeight((int)(0+v.get("plani").getHeight()));
			v.get("pllog").setHeight((int)(0+v.get("plani").getHeight()));
			// Setting each icon's width to its row's height makes the icon square once its height
			// is set below.
			v.get("ivplani").setWidth((int)(0+v.get("plani").getHeight()));
			v.get("ivlog").setWidth((int)(0+v.get("pllog").getHeight()));
			v.get("ivordi").setWidth((int)(0+v.get("plordi").getHeight()));
			v.get("plordi").setTop((int)(0+v.get("ivquit").getTop() - 5.0*scale - v.get("plordi").getHeight()));
			v.get("pllog").setTop((int)(0+v.get("plordi").getTop() - 5.0*scale - v.get("pllog").getHeight()));
			v.get("plani").setTop((int)(0+v.get("pllog").getTop() - 5.0*scale - v.get("plani").getHeight()));
		} 
		// These run whether or not the branch above did, so the labels and icons follow the row
		// heights from scaling or from 80*scale.
		v.get("lbplani").setHeight((int)(0+v.get("plani").getHeight()));	// -> label	
		v.get("lbordi").setHeight((int)(0+v.get("plordi").getHeight()));	
		v.get("lblog").setHeight((int)(0+v.get("pllog").getHeight()));
		v.get("ivplani").setHeight((int)(0+v.get("plani").getHeight()));	// -> icone
		v.get("ivlog").setHeight((int)(0+v.get("pllog").getHeight()));
		v.get("ivordi").setHeight((int)(0+v.get("plordi").getHeight()));
		v.get("lbplani").setLeft((int)(0+v.get("plani").getLeft()));	// -> label
		// Label width reaches up to the icon's left edge, which is read before the icon is moved
		// further down.
		v.get("lbplani").setWidth((int)(0+v.get("ivplani").getLeft()-
				v.get("plani").getLeft()));
		v.get("lbordi").setLeft((int)(0+v.get("plordi").getLeft()));	
		v.get("lbordi").setWidth((int)(0+v.get("ivordi").getLeft()-
				v.get("plordi").getLeft()));
		v.get("lblog").setLeft((int)(0+v.get("pllog").getLeft()));
		v.get("lblog").setWidth((int)(0+v.get("ivlog").getLeft()-
				v.get("pllog").getLeft()));
		// The label's height equals the row's height by now, so this usually gives 0. With a
		// height of 81, it gives 40.5-40 = 0.5, truncated to 0.
		v.get("lbplani").setTop((int)(0+v.get("plani").getHeight()/2.0-v.get("lbplani").getHeight()/2));	// -> label
		v.get("lblog").setTop((int)(0+v.get("pllog").getHeight()/2.0-v.get("lblog").getHeight()/2));
		v.get("lbordi").setTop((int)(0+v.get("plordi").getHeight()/2.0-v.get("lbordi").getHeight()/2));
		v.get("lbtitre").setLeft((int)(0+0.5*w-v.get("lbtitre").getWidth()/2));	// -> label	
		// The left is the row's width minus the icon's width, an offset from the row's origin
		// rather than from the screen.
		v.get("ivlog").setLeft((int)(0+v.get("pllog").getWidth()-v.get("ivlog").getWidth()));			
		v.get("ivordi").setLeft((int)(0+v.get("plordi").getWidth()-v.get("ivordi").getWidth()));
		v.get("ivplani").setLeft((int)(0+v.get("plani").getWidth()-v.get("ivplani").getWidth()));
		// The rows are centred only after their widths are final. With w=480 and a width of 400,
		// the left is 40.
		v.get("plani").setLeft((int)(0+0.5*w-v.get("plani").getWidth()/2));	
		v.get("pllog").setLeft((int)(0+0.5*w-v.get("pllog").getWidth()/2));	
		v.get("plordi").setLeft((int)(0+0.5*w-v.get("plordi").getWidth()/2));	
		// Reads plordi's new left, so this must follow the centring above. ivquit's right edge
		// then meets plordi's right edge.
		v.get("ivquit").setLeft((int)(0+(v.get("plordi").getLeft() + v.get("plordi").getWidth())-v.get("ivquit").getWidth()));	
	}


	
		
	
	
}
