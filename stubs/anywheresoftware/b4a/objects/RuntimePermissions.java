// Stand-in for the B4A RuntimePermissions library: the answer arrives as Activity_PermissionResult.
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public void CheckAndRequest(BA ba, String permission) {
        if (ba.context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            new Handler(Looper.getMainLooper()).post(() -> ba.raiseEvent(null, "activity_permissionresult", permission, true));
        } else {
            ba.getActivity().requestPermissions(new String[]{permission}, 1);
        }
    }
}
