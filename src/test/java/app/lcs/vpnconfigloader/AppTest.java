/*
 * Base class for the app's Robolectric tests. Each test begins with a fresh main activity whose
 * static fields are reset, and helpers then drive it through views found by resource name, touch
 * events, list rows and dialog buttons. Work the app posts to the main looper runs only when
 * idle() drains it, so every action helper ends with idle(). Assertions read the app's SQLite
 * database directly through query, and config files are placed in the app's external folder before
 * an import.
 */
package app.lcs.vpnconfigloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;

/**
 * Runs main as a user does: a new process, the storage permission allowed, then taps, keys and
 * answers to dialogs. A dialog's answer is posted before the tap that opens it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ActivityController<main> controller;
    protected main app;

    @Before
    public void newProcess() throws Exception {
        // Clears any ad-load failures a previous test requested, so ads load normally unless a
        // test asks otherwise.
        anywheresoftware.b4a.admobwrapper.AdViewWrapper.failNextLoads(null);
        start(true);
    }

    /** Starts main in a new process (its statics as they are declared); allowed says how the user answers the storage permission. */
    protected void start(boolean allowed) throws Exception {
        for (Field f : main.class.getDeclaredFields()) {
            int m = f.getModifiers();
            // Final statics cannot be reassigned and instance fields belong to the old activity,
            // so only non-final statics are reset. Strings become "", booleans false, ints and
            // longs zero, and object references null.
            if (!Modifier.isStatic(m) || Modifier.isFinal(m)) continue;
            f.setAccessible(true);
            Class<?> t = f.getType();
            f.set(null, t == String.class ? "" : t == boolean.class ? (Object) false : t == int.class ? (Object) 0 : t == long.class ? (Object) 0L : null);
        }
        controller = Robolectric.buildActivity(main.class).create();
        app = controller.get();
        // When create has already finished the activity, the permission answer and the later
        // lifecycle steps are skipped.
        if (app.isFinishing()) return;
        // The permission result is delivered by hand as request code 1, before start and resume,
        // so the activity resumes with storage access already decided.
        app.onRequestPermissionsResult(1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[]{allowed ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        controller.start().resume().visible();
        idle();
    }

    protected void restart() throws Exception {
        // Files and the database on disk stay in place; only the activity and the statics are
        // renewed.
        controller.pause().stop().destroy();
        start(true);
    }

    protected static void idle() {
        // Runs the tasks that are due now without moving the clock, so delayed work such as a
        // timer needs idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected View view(String id) {
        return app.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
    }

    protected void click(String id) {
        view(id).performClick();
        idle();
    }

    protected void longClick(String id) {
        view(id).performLongClick();
        idle();
    }

    protected static void touch(View v, int action, float x) {
        // Down time and event time are zero and y is fixed at 5, so only the action and x vary.
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, 5, 0));
        idle();
    }

    protected static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static String dialogText() {
        return text(dialog().findViewById(android.R.id.message));
    }

    /** The answer to the next dialog: its button (BUTTON_POSITIVE, ...), after typing text when not null. */
    protected static void answer(int button, String text) {
        // Posting puts the answer on the main looper. It runs during the idle() of the tap that
        // follows, when dialog() returns the dialog that tap opened.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (text != null) ((EditText) find(dialog().getWindow().getDecorView(), EditText.class)).setText(text);
            dialog().getButton(button).performClick();
        });
    }

    static View find(View v, Class<?> type) {
        // Depth-first search that checks a group before its children and returns the first view of
        // the type, or null when none matches.
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first column of the first row. */
    protected static String query(String sql, String... args) {
        // Every value comes back as text: a COUNT gives "6" and a REAL gives "5.0". With no rows
        // the result is null. The cursor is closed by try-with-resources.
        try (Cursor c = main._sql.getObject().rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    protected static java.io.File folder(String path) {
        return new java.io.File(Environment.getExternalStorageDirectory(), path);
    }

    /** Puts config files in the folder the help names, then taps +. */
    protected void importFiles(String... names) throws Exception {
        // Each file's content is "data of " plus its name, so differently named files hash
        // differently and later tests can recognize a file by its content.
        for (String name : names) Files.write(folder("vpn config loader/" + name).toPath(), ("data of " + name).getBytes());
        click("btnaddconfig");
    }

    /** Makes OpenVPN Connect (whose files this Android version takes) the current app from the side menu. */
    protected void chooseOpenVpn() {
        android.widget.ListView list = (android.widget.ListView) view("lsvside");
        for (int i = 0; i < list.getCount(); i++) {
            // Side-list items are package strings; performItemClick uses the position as the row
            // id too.
            if (list.getItemAtPosition(i).equals("net.openvpn.openvpn")) list.performItemClick(null, i, i);
        }
        idle();
    }

    /** Imports a.ovpn for OpenVPN Connect and opens its details. */
    protected void openNewConfig() throws Exception {
        chooseOpenVpn();
        importFiles("a.ovpn");
        open(0);
    }

    /** Taps the row of the list. */
    protected static void open(int index) {
        ((View) row(index).getParent()).performClick();
        idle();
    }

    protected static int rowCount() {
        // Rows are counted as the children of the scroll view's first child, one child per row.
        return ((ViewGroup) ((ViewGroup) main.mostCurrent._clv1._sv.getObject()).getChildAt(0)).getChildCount();
    }

    protected static View row(int index) {
        return main.mostCurrent._clv1._getpanel(index).getObject();
    }

    /** The text of the row's view with the id. */
    protected String rowText(int index, String id) {
        return text(row(index).findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName())));
    }
}
