// Stand-in for the B4A Phone library's PackageManager: labels, icons and launch intents of installed apps.
package anywheresoftware.b4a.phone;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

public class PackageManagerWrapper {
    private static PackageManager pm() {
        return BA.applicationContext.getPackageManager();
    }

    public String GetApplicationLabel(String packageName) throws PackageManager.NameNotFoundException {
        return pm().getApplicationLabel(pm().getApplicationInfo(packageName, 0)).toString();
    }

    public Drawable GetApplicationIcon(String packageName) throws PackageManager.NameNotFoundException {
        return pm().getApplicationIcon(packageName);
    }

    public IntentWrapper GetApplicationIntent(String packageName) {
        IntentWrapper i = new IntentWrapper();
        i.setObject(pm().getLaunchIntentForPackage(packageName));
        return i;
    }
}
