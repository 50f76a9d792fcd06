/*
 * Pins the detailed rules beneath the user tasks: the ut string and list helpers, the rating bar's
 * step sizes and switches, how expiry times are worded, which files an import takes or refuses,
 * how check lists fill the detail fields, how expiry dates survive a save, and how ad error codes
 * are counted. Cases feed edge inputs such as empty strings, missing markers, zero or oversized
 * numbers and duplicate content, and assert exact results.
 */
package app.lcs.vpnconfigloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

import org.junit.Test;

/** The rules, branches and error paths the jobs rest on. */
public class RulesTest extends AppTest {
    private static java.util.List<Object> items(List list) {
        return list.getObject();
    }

    @Test
    public void utHelpersWorkWhenCalled() throws Exception {
        BA ba = main.mostCurrent.activityBA;
        // Pieces are trimmed and trailing empty pieces are kept, so "a, b,," yields a, b and two
        // empty strings. Text without the separator comes back whole, trimmed.
        assertEquals(java.util.Arrays.asList("a", "b", "", ""), items(ut._splitstring(ba, "a, b,,", ",")));
        assertEquals(java.util.Arrays.asList("whole"), items(ut._splitstring(ba, " whole ", ";")));
        // The start marker matches regardless of case, and the last argument keeps both markers.
        // An empty end reads to the end, and a missing marker gives an empty string. The search
        // for the end begins after the start marker, so "a]b]" gives b.
        assertEquals("Val", ut._getbetween(ba, "Key=Val;", "key=", ";", false));
        assertEquals("key=Val;", ut._getbetween(ba, "Key=Val;", "key=", ";", true));
        assertEquals("b;c", ut._getbetween(ba, "a;b;c", ";", "", false));
        assertEquals("", ut._getbetween(ba, "a;b", "x", "", false));
        assertEquals("", ut._getbetween(ba, "a;b", "", "x", false));
        assertEquals("b", ut._getbetween(ba, "a]b]", "a]", "]", false));
        // Only digits and the minus sign count, so "-12.5" parses as -125, and text with no digits
        // gives 0.
        assertEquals(-125, ut._parsenumber(ba, "-12.5"), 0);
        assertEquals(0, ut._parsenumber(ba, ""), 0);
        assertEquals(0, ut._parsenumber(ba, "days"), 0);
        assertEquals(0, ut._parsenumber(ba, "-"), 0);
        assertEquals("day", ut._pluralize(ba, 1, "day", "days"));
        assertEquals("days", ut._pluralize(ba, 2, "day", "days"));
        assertEquals("a/b", ut._substringbeforelast(ba, "a/b/c", '/'));
        assertEquals("abc", ut._substringbeforelast(ba, "abc", '/'));
        // Sorting the spinner puts its items in alphabetical order, with Author first and Rating
        // at position 5.
        ut._sortspinner(ba, main.mostCurrent._spnsort);
        assertEquals("Author", main.mostCurrent._spnsort.GetItem(0));
        assertEquals("Rating", main.mostCurrent._spnsort.GetItem(5));
        // With the flag set, the list gives activities in short form and leaves out the library's
        // preference screen.
        List activities = ut._getactivitylist(ba, "app.lcs.vpnconfigloader", true);
        assertEquals("app.lcs.vpnconfigloader/.main", activities.Get(0));
        assertFalse(items(activities).contains("de.amberhome.objects.PreferenceActivity"));
        assertTrue(ut._isdirwritable(ba, main._datadir));
        assertFalse(ut._isdirwritable(ba, main._datadir + "/missing"));
    }

    @Test
    public void ratingBarCoarseAndFineSteps() throws Exception {
        PanelWrapper parent = new PanelWrapper();
        parent.Initialize(main.mostCurrent.activityBA, "");
        main.mostCurrent._activity.AddView(parent.getObject(), 0, 0, 500, 45);
        ratingbar bar = new ratingbar();
        bar._initialize(main.mostCurrent.activityBA, 500, parent, "RatingBar1");
        assertEquals(45, bar._getheight());
        View stars = bar._starbar.getObject();
        // In coarse mode each step is 100 pixels of the 500-pixel bar. A touch at 250 gives rating
        // 3 and a fill 300 wide, and the detail label shows half the rating, 1.5.
        move(stars, 250);
        assertEquals(3, bar._rating);
        assertEquals(300, bar._fillbar.getWidth());
        assertEquals("Rating: 1.5", text(view("lblsolorating")));
        move(stars, 100);
        assertEquals(1, bar._rating);
        bar._setslideenabled(false);
        // With sliding off, the press at 450 sets rating 5, and the later moves, including the one
        // to 50, are ignored.
        touch(stars, android.view.MotionEvent.ACTION_DOWN, 450);
        touch(stars, android.view.MotionEvent.ACTION_MOVE, 450);
        touch(stars, android.view.MotionEvent.ACTION_MOVE, 50);
        assertEquals(5, bar._rating);
        touch(stars, android.view.MotionEvent.ACTION_UP, 50);
        bar._setrating(3, false);
        assertEquals(300, bar._fillbar.getWidth());
        // Fine steps on a 400-pixel bar are 20 pixels each. Rating 3 fills 60, a touch at 50 gives
        // 2 with a fill of 40, and rating 10 fills 200.
        bar._usefinesteps(true);
        bar._resize(400, 36);
        // _resize also sets the parent panel to the new height of 36.
        assertEquals(36, parent.getHeight());
        assertEquals(60, bar._fillbar.getWidth());
        bar._setslideenabled(true);
        move(stars, 50);
        assertEquals(2, bar._rating);
        assertEquals(40, bar._fillbar.getWidth());
        bar._setrating(10, false);
        assertEquals(200, bar._fillbar.getWidth());
        // With touch disabled, a touch leaves rating 10 in place.
        bar._settouchenabled(false);
        move(stars, 10);
        assertEquals(10, bar._rating);
        bar._hide();
        // Visibility is reported as the strings True and False.
        assertEquals("False", bar._isvisible());
        bar._show();
        assertEquals("True", bar._isvisible());
    }

    private static void move(View v, float x) {
        touch(v, android.view.MotionEvent.ACTION_DOWN, x);
        touch(v, android.view.MotionEvent.ACTION_MOVE, x);
        touch(v, android.view.MotionEvent.ACTION_UP, x);
    }

    @Test
    public void formatExpiryNamesEachRange() throws Exception {
        long now = DateTime.getNow();
        // Each range of time left gets its own wording. Past is EXPIRED, about three days shows
        // the date and time, and 30 hours is tomorrow. Ninety minutes plus five seconds shows in 2
        // hours, exactly 60 minutes stays in minutes, and 5 minutes is any minute now.
        assertEquals("EXPIRED", main.formatExpiry(now - 1000));
        long later = now + 3 * 86400000L;
        assertEquals(DateTime.Date(later) + " " + DateTime.Time(later), main.formatExpiry(later));
        assertEquals("tomorrow", main.formatExpiry(now + 30 * 3600000L));
        assertEquals("in 2 hours", main.formatExpiry(now + 90 * 60000L + 5000));
        assertEquals("in 60 minutes", main.formatExpiry(now + 60 * 60000L));
        assertEquals("any minute now", main.formatExpiry(now + 5 * 60000L));
    }

    @Test
    public void importTakesTheLastExtensionAndRefusesDuplicates() throws Exception {
        // A link to a path that does not exist must not appear in the import report.
        java.nio.file.Files.createSymbolicLink(folder("vpn config loader/gone.ovpn").toPath(), folder("missing").toPath());
        // The last extension decides, case-insensitively, so my.fast.OVPN is named my.fast. At the
        // starting sdkVersion only the .OVPN and .prx files are taken, and the other four stay in
        // the folder.
        importFiles("my.fast.OVPN", "p.prx", "lite.ehil", "k.ktr", "e.epro", "i.bin");
        assertFalse(dialogText().contains("gone.ovpn"));
        assertEquals("net.openvpn.openvpn", query("SELECT packagename FROM configs WHERE name = 'my.fast'"));
        assertEquals("com.tunnelworkshop.postern", query("SELECT packagename FROM configs WHERE name = 'p'"));
        assertEquals("2", query("SELECT COUNT(*) FROM configs"));
        assertTrue(folder("vpn config loader/k.ktr").exists());
        // The stored hash is the hex MD5 of the file content, as ByteConverter formats it.
        assertEquals(new anywheresoftware.b4a.agraham.byteconverter.ByteConverter().HexFromBytes(
                java.security.MessageDigest.getInstance("MD5").digest("data of p.prx".getBytes())),
                query("SELECT hash FROM configs WHERE name = 'p'"));
        // With sdkVersion 23, the next import takes the remaining four files, including .ehil for
        // the lite package.
        main.sdkVersion = 23;
        click("btnaddconfig");
        assertEquals("com.evozi.injector.lite", query("SELECT packagename FROM configs WHERE name = 'lite'"));
        assertEquals("6", query("SELECT COUNT(*) FROM configs"));
        // copy.conf has the same content as p.prx, so its hash matches. It is refused as already
        // listed, left in the folder and reported under NOT ADDED, with no added files.
        java.nio.file.Files.write(folder("vpn config loader/copy.conf").toPath(), "data of p.prx".getBytes());
        click("btnaddconfig");
        assertTrue(dialogText().contains("NOT ADDED (already on the list):\n\u25a1 copy.conf"));
        assertTrue(folder("vpn config loader/copy.conf").exists());
        assertEquals("6", query("SELECT COUNT(*) FROM configs"));
        assertTrue(dialogText().contains("ADDED:\n(none)"));
    }

    @Test
    public void checkListJoinsTicksAndExpiryChoicesFillTheFields() throws Exception {
        openNewConfig();
        // Promo ticks are joined with comma and space, and unticking removes an entry; this
        // multi-choice panel stays open.
        click("lblsolopromo");
        box("UnliTeksWamPipti").setChecked(true);
        box("GoSurf99").setChecked(true);
        box("TU50").setChecked(true);
        box("UnliTeksWamPipti").setChecked(false);
        assertEquals("GoSurf99, TU50", text(view("edtsolopromo")));
        assertTrue(view("pnlcboxes").isShown());
        click("lblsoloexpiry");
        // Expiry choices close the panel at once, and Unknown clears the time field.
        box("Unknown").setChecked(true);
        assertFalse(view("pnlcboxes").isShown());
        assertEquals("Unknown", text(view("edtsoloexpiry")));
        assertEquals("", text(view("edtsoloexpirytime")));
        click("lblsoloexpiry");
        answer(DialogInterface.BUTTON_POSITIVE, "3");
        // In X days asks for a number. An answer of 3 sets the date three days ahead, 0 is ignored
        // and keeps that date, and 99999 is refused with Invalid entry.
        box("in X days").setChecked(true);
        assertEquals(DateTime.Date(DateTime.getNow() + 3 * 86400000L), text(view("edtsoloexpiry")));
        click("lblsoloexpiry");
        answer(DialogInterface.BUTTON_POSITIVE, "0");
        box("in X days").setChecked(true);
        assertEquals(DateTime.Date(DateTime.getNow() + 3 * 86400000L), text(view("edtsoloexpiry")));
        click("lblsoloexpiry");
        answer(DialogInterface.BUTTON_POSITIVE, "99999");
        box("in X days").setChecked(true);
        assertEquals("Invalid entry.", dialogText());
        click("btnsolosave");
        assertEquals("GoSurf99, TU50", query("SELECT free FROM configs"));
        // Saving stores the joined promo text and an expiry more than two days away.
        assertTrue(Long.parseLong(query("SELECT expiry FROM configs")) > DateTime.getNow() + 2 * 86400000L);
    }

    private CheckBox box(String label) {
        for (int i = 0; ; i++) {
            CheckBox c = (CheckBox) ((ViewGroup) ((ViewGroup) main.mostCurrent._cboxes._getpanel(i).getObject()).getChildAt(0)).getChildAt(0);
            if (text(c).equals(label)) return c;
        }
    }

    @Test
    public void expirySentinelsAndDatesSurviveASave() throws Exception {
        chooseOpenVpn();
        importFiles("a.ovpn");
        main._sql.ExecNonQuery("UPDATE configs SET expiry = " + main.lifetimeExpiry);
        // Tapping add with no new files reloads the list so that the direct UPDATE shows.
        click("btnaddconfig");
        open(0);
        assertEquals("Lifetime", text(view("edtsoloexpiry")));
        assertEquals("", text(view("edtsoloexpirytime")));
        click("btnsolosave");
        assertEquals(String.valueOf(main.lifetimeExpiry), query("SELECT expiry FROM configs"));
        // A fixed date and time must round-trip: the detail fields show 03/14/2031 and 09:30 PM,
        // and saving writes back the same milliseconds.
        long due = DateTime.DateTimeParse("03/14/2031", "09:30 PM");
        main._sql.ExecNonQuery("UPDATE configs SET expiry = " + due);
        click("btnaddconfig");
        open(0);
        assertEquals("03/14/2031", text(view("edtsoloexpiry")));
        assertEquals("09:30 PM", text(view("edtsoloexpirytime")));
        click("btnsolosave");
        assertEquals(String.valueOf(due), query("SELECT expiry FROM configs"));
        assertEquals("Expiry: 03/14/2031 09:30 PM", rowText(0, "lblexpiry"));
        open(0);
        // The answer is posted before the focus. Focusing the date field opens the picker dialog,
        // and this runnable sets 2 January 2032 (months count from 0) and presses Ok.
        pick(() -> ((android.widget.DatePicker) find(dialog().getWindow().getDecorView(), android.widget.DatePicker.class))
                .updateDate(2032, 0, 2));
        view("edtsoloexpiry").requestFocus();
        // Focusing the time field opens the time picker, which this runnable sets to 7:05. The
        // saved expiry then equals the parsed 01/02/2032 07:05 AM.
        pick(() -> {
            android.widget.TimePicker time = (android.widget.TimePicker) find(dialog().getWindow().getDecorView(),
                    android.widget.TimePicker.class);
            time.setHour(7);
            time.setMinute(5);
        });
        view("edtsoloexpirytime").requestFocus();
        click("btnsolosave");
        assertEquals(String.valueOf(DateTime.DateTimeParse("01/02/2032", "07:05 AM")), query("SELECT expiry FROM configs"));
    }

    /** Sets the next dialog's picker, then answers Ok. */
    private static void pick(Runnable setPicker) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            setPicker.run();
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
    }

    @Test
    public void adErrorCodesCountIntoTheirOwnCounter() throws Exception {
        // Each code goes to its own counter: 2 twice, and 0, 1 and 3 once each, while code 9 goes
        // to none of these four.
        for (String code : new String[]{"0", "1", "2", "3", "2", "9"}) main._ad_failedtoreceivead(code);
        assertEquals(1, main._err0count);
        assertEquals(1, main._err1count);
        assertEquals(2, main._err2count);
        assertEquals(1, main._err3count);
        // The stored counter under the key extra holds Err2 as 2 and the single success from the
        // start.
        main._typecounter stored = (main._typecounter) main._kvs._get("extra");
        assertEquals(2, stored.Err2);
        assertEquals(1, stored.Success);
    }
}
