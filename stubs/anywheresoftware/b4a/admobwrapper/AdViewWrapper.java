// Stand-in for the ad service's banner view (no ads are fetched): a blank view whose LoadAd raises
// ReceiveAd, or FailedToReceiveAd when a test has set an error code with failNextLoads.
package anywheresoftware.b4a.admobwrapper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<View> {
    public static final String SIZE_BANNER = "BANNER";
    private static Integer errorCode;
    private String eventName;

    /** For tests: later loads fail with this error code (null: they succeed). */
    public static void failNextLoads(Integer code) {
        errorCode = code;
    }

    @Override
    protected View createView(Context context) {
        return new View(context);
    }

    public void Initialize2(BA ba, String eventName, String adUnitId, String size) {
        // adUnitId and size are ignored here, while the ad library's wrapper requests ads of that
        // size for that unit.
        Initialize(ba, eventName);
        this.eventName = eventName.toLowerCase();
    }

    public void LoadAd() {
        Integer code = errorCode;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (code == null) ba.raiseEvent(getObject(), eventName + "_receivead");
            else ba.raiseEvent(getObject(), eventName + "_failedtoreceivead", String.valueOf(code));
        });
    }

    public void Pause() {
    }

    public void Resume() {
    }
}
