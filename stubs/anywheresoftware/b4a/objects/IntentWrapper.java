// Stand-in for the B4A runtime's Intent.
package anywheresoftware.b4a.objects;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public void Initialize(String action, String uri) {
        setObject(new Intent(action, uri.isEmpty() ? null : Uri.parse(uri)));
    }

    public void setFlags(int flags) {
        getObject().setFlags(flags);
    }

    /** "package/.Class" or "package/full.Class". */
    public void SetComponent(String component) {
        getObject().setComponent(ComponentName.unflattenFromString(component));
    }
}
