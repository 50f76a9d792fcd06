// Stand-in for the B4A runtime's Activity object: the activity's root panel.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper extends PanelWrapper {
    /**
     * Returns nothing here; B4A's Activity.LoadLayout returns the LayoutValues of the chosen
     * layout.
     */
    @Override
    public void LoadLayout(String name, BA ba) throws Exception {
        LayoutBuilder.loadLayout(name, ba, getObject(), Common.PerXToCurrent(100, ba), Common.PerYToCurrent(100, ba));
    }

    public void Finish() {
        ((Activity) getObject().getContext()).finish();
    }
}
