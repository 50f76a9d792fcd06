// Stand-in for the GestureDetector library: raises <event>_onTouch(action, x, y, event) for every touch
// on the view and <event>_onDrag(dx, dy, event) for each move.
package flm.b4a.gesturedetector;

import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;

public class GestureDetectorForB4A {
    private View view;

    public void SetOnGestureListener(BA ba, View view, String eventName) {
        RemoveGestureListener();
        this.view = view;
        String e = eventName.toLowerCase();
        float[] last = new float[2];
        view.setOnTouchListener((v, ev) -> {
            Object handled = ba.raiseEvent(v, e + "_ontouch", ev.getAction(), ev.getX(), ev.getY(), ev);
            if (ev.getAction() == MotionEvent.ACTION_MOVE)
                ba.raiseEvent(v, e + "_ondrag", ev.getRawX() - last[0], ev.getRawY() - last[1], ev);
            last[0] = ev.getRawX();
            last[1] = ev.getRawY();
            return !Boolean.FALSE.equals(handled);
        });
    }

    public void RemoveGestureListener() {
        if (view != null) view.setOnTouchListener(null);
        view = null;
    }
}
