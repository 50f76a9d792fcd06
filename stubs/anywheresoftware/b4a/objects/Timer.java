// Stand-in for the B4A runtime's Timer: raises <event>_Tick every interval while enabled.
package anywheresoftware.b4a.objects;

import android.os.Handler;
import android.os.Looper;

import anywheresoftware.b4a.BA;

public class Timer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BA ba;
    private String eventName;
    private long interval;
    private final Runnable tick = new Runnable() {
        public void run() {
            handler.postDelayed(this, interval);
            ba.raiseEvent(Timer.this, eventName + "_tick");
        }
    };

    public void Initialize(BA ba, String eventName, long interval) {
        setEnabled(false);
        this.ba = ba;
        this.eventName = eventName.toLowerCase();
        this.interval = interval;
    }

    public void setEnabled(boolean enabled) {
        handler.removeCallbacks(tick);
        if (enabled) handler.postDelayed(tick, interval);
    }
}
