/*
 * Runs the app's main activity under Robolectric up to a visible window and records what a user
 * would see. It grants the storage permission by calling onRequestPermissionsResult directly
 * between create and start. It then idles the main looper, so posted work runs before anything is
 * read. Next, print collects the visible texts of the decor view tree, and the message of the
 * latest dialog is added if that dialog is still showing. Last, the decor view is drawn into a
 * PNG, which is saved next to the text file in target.
 */
package app.lcs.vpnconfigloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: Android's part, done by Robolectric. Runs main as a user starts it, answers the storage
 * permission with Allow, writes the texts on the screen to target/screen.txt and saves the screen as
 * target/screen.png. Run with: mvn -q test -Dtest=Start && cat target/screen.txt
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        ActivityController<main> app = Robolectric.buildActivity(main.class).create();
        // The grant is given right after create and before start, so it is already in place when
        // start and resume run.
        app.get().onRequestPermissionsResult(1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        app.start().resume().visible();
        // Runs the messages queued on the main thread, such as the events AdViewWrapper.LoadAd
        // posts, before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = app.get().getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        print(screen, texts);
        // A dialog has its own window, so walking the activity's decor view never reaches its
        // message.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.append("[dialog] ").append(((TextView) dialog.findViewById(android.R.id.message)).getText()).append('\n');
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Files.write(Paths.get("target/screen.txt"), (texts + "[screen saved: target/screen.png]\n").getBytes());
    }

    /** The texts of the views shown; the side menu's are there too, though it is mostly off the screen. */
    private static void print(View v, StringBuilder texts) {
        // isShown is false when this view or any ancestor is hidden, so the whole subtree of a
        // hidden view is skipped.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) texts.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), texts);
        }
    }
}
