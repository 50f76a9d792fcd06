// Stand-in for the B4A runtime's cross-platform view wrapper.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

public class B4XViewWrapper extends ViewWrapper<View> {
    /** The height of a scroll view's content panel. */
    public int getScrollViewContentHeight() {
        View inner = ((ViewGroup) getObject()).getChildAt(0);
        return inner.getLayoutParams().height;
    }
}
