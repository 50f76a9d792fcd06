// Stand-in for the check list class: rows with a check box in a scroll view, raising the given
// <event>(checkbox, value) on the module when a box changes.
package b4a.example3;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class clschecklist {
    public int _height;
    private LinearLayout rows;
    private BA ba;
    private String eventName;
    private int divider;

    public void _initialize(BA ba, Object module, B4XViewWrapper scrollView, String eventName, String unused1,
            String unused2, int divider) {
        this.ba = ba;
        this.eventName = eventName;
        this.divider = divider;
        ScrollView sv = (ScrollView) scrollView.getObject();
        sv.removeAllViews();
        rows = new LinearLayout(ba.context);
        rows.setOrientation(LinearLayout.VERTICAL);
        sv.addView(rows);
        _height = 0;
    }

    public void _add2(Object value, boolean checked, String label, String secondLabel, CanvasWrapper.BitmapWrapper icon) {
        CheckBox box = new CheckBox(ba.context);
        box.setText(label);
        box.setTextColor(0xFFEEEEEE);
        box.setChecked(checked);
        CompoundButtonWrapper.CheckBoxWrapper wrapper = new CompoundButtonWrapper.CheckBoxWrapper();
        wrapper.setObject(box);
        box.setOnCheckedChangeListener((b, isChecked) -> ba.raiseEvent(box, eventName, wrapper, value));
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Common.DipToCurrent(40));
        p.bottomMargin = divider;
        rows.addView(box, p);
    }

    /** Sums the rows' heights into _height. */
    public void _arrangerows() {
        _height = rows.getChildCount() * (Common.DipToCurrent(40) + divider);
    }
}
