// Stand-in for B4A's ConcreteViewWrapper (not Anywhere Software's code): a view of any kind.
package anywheresoftware.b4a.objects;

import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
}
