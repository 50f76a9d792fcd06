// Stand-in for the B4A runtime's CheckBox: raises <event>_CheckedChange(checked).
package anywheresoftware.b4a.objects;

import android.widget.CheckBox;

import anywheresoftware.b4a.BA;

public class CompoundButtonWrapper {
    public static class CheckBoxWrapper extends TextViewWrapper<CheckBox> {
        @Override
        public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
            super.innerInitialize(ba, eventName, keepOldObject);
            CheckBox c = getObject();
            if (ba.subExists(eventName + "_checkedchange"))
                c.setOnCheckedChangeListener((b, checked) -> ba.raiseEvent(c, eventName + "_checkedchange", checked));
        }

        public boolean getChecked() {
            return getObject().isChecked();
        }
    }
}
