// Stand-in for B4A's ImageViewWrapper (not Anywhere Software's code).
package anywheresoftware.b4a.objects;

import android.widget.ImageView;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
}
