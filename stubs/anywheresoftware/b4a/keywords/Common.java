// Stand-in for the B4A runtime's keywords (Common): messages, dialogs, conversions, activities.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.text.NumberFormat;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static final DateTime DateTime = null;
    public static final B4AApplication Application = null;

    public static class KeyCodes {
        public static final int KEYCODE_BACK = 4;
        public static final int KEYCODE_MENU = 82;
    }

    public static class DialogResponse {
        public static final int POSITIVE = -1;
        public static final int CANCEL = -3;
    }

    public static void LogImpl(String line, String message, int color) {
        Log.i("B4A", message);
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static String SmartStringFormatter(String format, Object value) {
        if (format.equals("datetime")) {
            long ticks = BA.ObjectToLongNumber(value);
            return anywheresoftware.b4a.keywords.DateTime.Date(ticks) + " " + anywheresoftware.b4a.keywords.DateTime.Time(ticks);
        }
        return BA.ObjectToString(value);
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * BA.applicationContext.getResources().getDisplayMetrics().density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * BA.applicationContext.getResources().getDisplayMetrics().widthPixels);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * BA.applicationContext.getResources().getDisplayMetrics().heightPixels);
    }

    public static long Round(double d) {
        return Math.round(d);
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static String NumberFormat2(double number, int minInt, int maxFrac, int minFrac, boolean grouping) {
        NumberFormat f = NumberFormat.getInstance(java.util.Locale.US);
        f.setMinimumIntegerDigits(minInt);
        f.setMaximumFractionDigits(maxFrac);
        f.setMinimumFractionDigits(minFrac);
        f.setGroupingUsed(grouping);
        return f.format(number);
    }

    public static List ArrayToList(Object[] array) {
        List list = new List();
        list.Initialize();
        for (Object o : array) list.Add(o);
        return list;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        java.io.InputStream in = File.OpenInput(dir, fileName).getObject();
        b.setObject(android.graphics.BitmapFactory.decodeStream(in));
        in.close();
        return b;
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static Exception LastException(BA ba) {
        return ba.processBA != null ? ba.processBA.lastException : ba.lastException;
    }

    static AlertDialog.Builder dialog(CharSequence message, CharSequence title, BA ba) {
        return new AlertDialog.Builder(ba.getActivity()).setMessage(message).setTitle(title);
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        // Returns as soon as the dialog is shown, unlike B4A's Msgbox, which waits until the user
        // answers.
        dialog(message, title, ba).setPositiveButton("OK", null).show();
    }

    public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        // No Msgbox_Result event is raised, unlike B4A's MsgboxAsync, so code that waits for that
        // event never goes on.
        Msgbox(message, title, ba);
    }

    /** Waits for the answer: DialogResponse.POSITIVE (-1), -2 or DialogResponse.CANCEL (-3). */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, Bitmap icon, BA ba) {
        return BA.showModal(dialog(message, title, ba), positive, cancel, negative);
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void StartActivity(BA ba, Object activity) {
        // Only an Intent is accepted here, and an activity module or its name, which B4A's
        // StartActivity also takes, fails the cast.
        ba.getActivity().startActivity((Intent) activity);
    }

    public static void CallSubNew2(BA ba, Object component, String sub, Object argument) throws Exception {
        java.lang.reflect.Method m = ((Class<?>) component).getMethod("_" + sub.toLowerCase(), int.class);
        m.invoke(null, argument);
    }

    /** Ends the activity and the process. */
    public static void ExitApplication() {
        if (BA.currentActivity != null) BA.currentActivity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
