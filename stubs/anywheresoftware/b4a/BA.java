// Stand-in for the B4A runtime's BA: raises events by name on the module or class that owns them.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public class BA {
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    public static Context applicationContext;
    public static Activity currentActivity;
    public final Context context;
    public final Object target;
    public final Class<?> cls;
    public BA processBA;
    public HashMap<String, Method> htSubs;
    public Exception lastException;

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public interface IterableList {
        int getSize();

        Object Get(int index);
    }

    /** A module's BA: its static subs (target null) or an instance's subs are the events' handlers. */
    public BA(Context context, Object target, Class<?> cls, BA processBA) {
        this.context = context;
        this.target = target;
        this.cls = cls;
        this.processBA = processBA;
        if (applicationContext == null || processBA == null) applicationContext = context.getApplicationContext();
        if (context instanceof Activity) currentActivity = (Activity) context;
        loadHtSubs(cls);
    }

    public BA(BA parent, Object target, HashMap<String, Method> htSubs, String className) {
        this(parent.context, target, target.getClass(), parent.processBA != null ? parent.processBA : parent);
    }

    public void loadHtSubs(Class<?> c) {
        htSubs = new HashMap<>();
        for (Method m : c.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) htSubs.put(m.getName().toLowerCase(), m);
        }
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public Activity getActivity() {
        return context instanceof Activity ? (Activity) context : currentActivity;
    }

    public boolean subExists(String event) {
        return htSubs.containsKey("_" + event.toLowerCase());
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** Calls the sub named "_" + event in lower case, where one exists, with Sender set. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing,
            Object... params) {
        Object old = senderHolder.get();
        senderHolder.set(sender);
        try {
            String sub = "_" + event.toLowerCase();
            if (target instanceof SubDelegator) {
                Object r = ((SubDelegator) target).callSub(sub, sender, params);
                if (r != SubDelegator.SubNotFound) return r;
            }
            Method m = htSubs.get(sub);
            // allowDuringPause and throwErrorIfMissing are ignored, so a missing sub always gives
            // null here, while B4A's BA throws when throwErrorIfMissing is true.
            if (m == null) return null;
            m.setAccessible(true);
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : target, params);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            senderHolder.set(old);
        }
    }

    public void setLastException(Exception e) {
        lastException = e;
        if (processBA != null) processBA.lastException = e;
    }

    /**
     * Adds the buttons that have a text, shows the dialog and runs the main thread's messages until it is
     * answered: -1 (positive), -2 (negative) or -3 (cancel, also when nothing is left to run).
     */
    public static int showModal(AlertDialog.Builder builder, String positive, String cancel, String negative) {
        int[] result = {android.content.DialogInterface.BUTTON_NEUTRAL};
        boolean[] answered = {false};
        android.content.DialogInterface.OnClickListener l = (d, which) -> {
            result[0] = which;
            answered[0] = true;
        };
        if (!positive.isEmpty()) builder.setPositiveButton(positive, l);
        if (!cancel.isEmpty()) builder.setNeutralButton(cancel, l);
        if (!negative.isEmpty()) builder.setNegativeButton(negative, l);
        builder.setOnCancelListener(d -> answered[0] = true);
        AlertDialog dialog = builder.show();
        try {
            MessageQueue queue = Looper.myQueue();
            Method isIdle = MessageQueue.class.getDeclaredMethod("isIdle");
            Method next = MessageQueue.class.getDeclaredMethod("next");
            isIdle.setAccessible(true);
            next.setAccessible(true);
            while (!answered[0] && !(Boolean) isIdle.invoke(queue)) {
                Message msg = (Message) next.invoke(queue);
                if (msg == null) break;
                msg.getTarget().dispatchMessage(msg);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        if (dialog.isShowing()) dialog.dismiss();
        return result[0];
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static String NumberToString(double d) {
        if (d == Math.rint(d) && Math.abs(d) < 1e15) return Long.toString((long) d);
        return new java.math.BigDecimal(d).round(new java.math.MathContext(15)).stripTrailingZeros().toPlainString();
    }

    public static String NumberToString(long l) {
        return Long.toString(l);
    }

    public static String NumberToString(int i) {
        return Integer.toString(i);
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    public static long ObjectToLongNumber(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(String.valueOf(o));
    }

    public static char ObjectToChar(Object o) {
        return o instanceof Character ? (Character) o : String.valueOf(o).charAt(0);
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(test)) return i;
        }
        return -1;
    }

    public static String TypeToString(Object o, boolean b) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            try {
                sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append("=").append(f.get(o));
            } catch (IllegalAccessException ignored) {
            }
        }
        return sb.append("]").toString();
    }

    /** The app's hidden strings are not decoded here: every one comes back empty. */
    public static String __b(byte[] data, int key) {
        return "";
    }
}
