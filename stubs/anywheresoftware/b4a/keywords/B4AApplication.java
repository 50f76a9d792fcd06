// Stand-in for the B4A runtime's Application keyword.
package anywheresoftware.b4a.keywords;

import android.content.Context;

import anywheresoftware.b4a.BA;

public class B4AApplication {
    public static String getVersionName() throws Exception {
        Context c = BA.applicationContext;
        return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
    }

    public static String getLabelName() {
        return BA.applicationContext.getApplicationInfo().loadLabel(BA.applicationContext.getPackageManager()).toString();
    }

    public static String getPackageName() {
        return BA.applicationContext.getPackageName();
    }
}
