// Stand-in for the B4A Phone library: the SDK version and the browser intent.
package anywheresoftware.b4a.phone;

import android.content.Intent;
import android.net.Uri;

public class Phone {
    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static class PhoneIntents {
        public static Intent OpenBrowser(String uri) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        }
    }

    /** Picks content through another app; nothing here starts it. */
    public static class ContentChooser {
    }
}
