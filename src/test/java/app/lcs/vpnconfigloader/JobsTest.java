/*
 * Drives each user task end to end from a fresh start: first-run setup, importing config files,
 * listing, sorting, viewing and editing one config, deleting, handing a file to another app,
 * restoring, the side menu and its filter, settings, help, keys, ads and the refresh timer. Each
 * test relies on AppTest having started the app with storage allowed. It then acts through taps,
 * keys and posted dialog answers and checks both the database and the views.
 */
package app.lcs.vpnconfigloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Spinner;

import org.junit.Test;

/** One test for each job the app offers, from its start. */
public class JobsTest extends AppTest {
    @Test
    public void firstStartCreatesDatabaseFoldersSettingsAndShowsHelp() {
        // A first start seeds six apps with one of them current, stores the rating sort order,
        // creates the added and restored folders, sets the two import preferences and shows the
        // how-to help.
        assertEquals("6", query("SELECT COUNT(*) FROM apps"));
        assertEquals("com.evozi.injector", query("SELECT packagename FROM apps WHERE current = 1"));
        assertEquals("rating", query("SELECT sortorder FROM settings WHERE id = 1"));
        assertEquals("Me, John Doe", query("SELECT authors FROM settings"));
        assertEquals("0", query("SELECT COUNT(*) FROM configs"));
        assertTrue(folder("vpn config loader/added").isDirectory());
        assertTrue(folder("vpn config loader/restored").isDirectory());
        assertTrue(main._prefmanager.GetBoolean("autorate"));
        assertFalse(main._prefmanager.GetBoolean("deletesource"));
        assertTrue(dialogText().contains("HOW TO ADD CONFIG FILES"));
        assertEquals("HTTP Injector", text(view("lbltoptitle")));
        assertEquals("v1.0", text(view("lblversion")));
        assertEquals("Rating", ((Spinner) view("spnsort")).getSelectedItem());
        assertTrue(view("clv1").isShown());
    }

    @Test
    public void laterStartReadsBackTheStoredSortOrder() throws Exception {
        ((Spinner) view("spnsort")).setSelection(1);
        idle();
        restart();
        assertFalse(main._firstrun);
        assertEquals("name", main._sortorder);
        assertEquals("Name", ((Spinner) view("spnsort")).getSelectedItem());
        assertEquals("6", query("SELECT COUNT(*) FROM apps"));
    }

    @Test
    public void importStoresSupportedFilesAndMovesThem() throws Exception {
        // Of the four files, only the .ovpn and .conf ones are taken. Each goes to the package for
        // its extension with a default rating of 5 and the unknown expiry sentinel, and is moved
        // into added; the other two stay in the import folder.
        importFiles("fast.ovpn", "home.conf", "notes.txt", "old.ehi");
        // Rating is a REAL that reads back as "5.0", so the trailing ".0" is removed before
        // comparing.
        assertEquals("5", query("SELECT rating FROM configs WHERE name = 'fast'").replace(".0", ""));
        assertEquals("net.openvpn.openvpn", query("SELECT packagename FROM configs WHERE name = 'fast'"));
        assertEquals("com.tunnelworkshop.postern", query("SELECT packagename FROM configs WHERE filename = 'home.conf'"));
        assertEquals(String.valueOf(main.unknownExpiry), query("SELECT expiry FROM configs WHERE name = 'fast'"));
        assertEquals("2", query("SELECT COUNT(*) FROM configs"));
        assertTrue(folder("vpn config loader/added/fast.ovpn").exists());
        assertFalse(folder("vpn config loader/fast.ovpn").exists());
        assertTrue(folder("vpn config loader/notes.txt").exists());
        assertTrue(folder("vpn config loader/old.ehi").exists());
        assertTrue(dialogText().contains("fast.ovpn"));
        assertFalse(dialogText().contains("NOT ADDED"));
    }

    @Test
    public void listShowsTheCurrentAppsConfigsWithTheirExpiry() throws Exception {
        chooseOpenVpn();
        importFiles("a.ovpn", "b.ovpn", "c.ovpn", "d.conf");
        // An expiry of 1 is one millisecond after the epoch, so it is long past and shows as
        // EXPIRED. Row b gets the lifetime sentinel, and c keeps the unknown one.
        main._sql.ExecNonQuery("UPDATE configs SET expiry = 1, network = 'Globe', author = 'Me', free = 'TU50' WHERE name = 'a'");
        main._sql.ExecNonQuery("UPDATE configs SET expiry = " + main.lifetimeExpiry + " WHERE name = 'b'");
        ((Spinner) view("spnsort")).setSelection(1);
        idle();
        // Only the three .ovpn files belong to the chosen app; d.conf goes to another package and
        // is not listed.
        assertEquals(3, rowCount());
        assertEquals("a", rowText(0, "lblname"));
        assertEquals("Expiry: EXPIRED", rowText(0, "lblexpiry"));
        assertEquals("Network: Globe", rowText(0, "lblnetwork"));
        assertEquals("Author: Me", rowText(0, "lblauthor"));
        assertEquals("Promo: TU50", rowText(0, "lblfree"));
        assertEquals("5.0", rowText(0, "lblrating"));
        assertEquals("Expiry: Lifetime", rowText(1, "lblexpiry"));
        assertEquals("Expiry: Unknown", rowText(2, "lblexpiry"));
        // Rows that have not been opened yet still show the view tagged new.
        assertTrue(row(0).findViewWithTag("new").isShown());
    }

    @Test
    public void sortStoresTheKeyAndReordersTheList() throws Exception {
        chooseOpenVpn();
        importFiles("b.ovpn", "a.ovpn", "c.ovpn");
        main._sql.ExecNonQuery("UPDATE configs SET rating = 9 WHERE name = 'c'");
        ((Spinner) view("spnsort")).setSelection(0);
        idle();
        ((Spinner) view("spnsort")).setSelection(1);
        idle();
        // After position 1 is chosen, the key name is saved and the rows run a, b, c. Position 0
        // then orders by rating, highest first, so c with 9 leads the others with 5.
        assertEquals("name", query("SELECT sortorder FROM settings"));
        assertEquals("a", rowText(0, "lblname"));
        assertEquals("c", rowText(2, "lblname"));
        ((Spinner) view("spnsort")).setSelection(0);
        idle();
        assertEquals("c", rowText(0, "lblname"));
    }

    @Test
    public void tappingARowOpensItsDetailsAndMarksItSeen() throws Exception {
        chooseOpenVpn();
        importFiles("a.ovpn", "b.ovpn");
        // Opening the second row shows its details, gives it the asserted highlight background and
        // clears isnew for that row alone; the untouched row stays new.
        open(1);
        assertTrue(view("pnlsolo").isShown());
        assertEquals("b", text(view("lblsoloname")));
        assertEquals("b.ovpn", text(view("lblsolofile")));
        assertEquals("Rating: 5.0", text(view("lblsolorating")));
        assertEquals("Unknown", text(view("edtsoloexpiry")));
        assertEquals(1715649004, ((android.graphics.drawable.ColorDrawable) row(1).getBackground()).getColor());
        assertEquals("0", query("SELECT isnew FROM configs WHERE name = 'b'"));
        assertEquals("1", query("SELECT isnew FROM configs WHERE name = 'a'"));
        assertFalse(row(1).findViewWithTag("new").isShown());
    }

    @Test
    public void editAndSaveWritesTheRowBack() throws Exception {
        openNewConfig();
        // Each answer is posted before its tap. Positive on the rename dialog keeps "Fast one",
        // and the second rename, answered with Neutral, leaves the name unchanged.
        answer(DialogInterface.BUTTON_POSITIVE, "Fast one");
        click("lblsoloname");
        answer(DialogInterface.BUTTON_NEUTRAL, "Slow one");
        click("lblsoloname");
        click("lblsoloauthor");
        // The author boxes are ticked second then first, yet the stored text lists them in the
        // check list's order, joined by comma and space.
        checkBox(1).setChecked(true);
        checkBox(0).setChecked(true);
        click("lblsoloexpiry");
        checkBox(0).setChecked(true);
        android.view.View stars = (android.view.View) main.mostCurrent._ratingbar1._starbar.getObject();
        touch(stars, android.view.MotionEvent.ACTION_DOWN, 1);
        // Pressing at the left edge and dragging to 77% of the star bar's width stores a rating of
        // 7.5.
        touch(stars, android.view.MotionEvent.ACTION_MOVE, stars.getLayoutParams().width * 0.77f);
        // Each tap on the notes edit button switches its text color between the two asserted
        // values.
        click("btnsoloeditnotes");
        assertEquals(-4671304, ((android.widget.TextView) view("btnsoloeditnotes")).getCurrentTextColor());
        click("btnsoloeditnotes");
        assertEquals(867743928, ((android.widget.TextView) view("btnsoloeditnotes")).getCurrentTextColor());
        ((android.widget.EditText) view("edtsolonotes")).setText("use port 443");
        // Save closes the detail panel, writes every edited field back to the row and refreshes
        // the list.
        click("btnsolosave");
        assertFalse(view("pnlsolo").isShown());
        assertEquals("Fast one", query("SELECT name FROM configs"));
        assertEquals("John Doe, Me", query("SELECT author FROM configs"));
        assertEquals(String.valueOf(main.lifetimeExpiry), query("SELECT expiry FROM configs"));
        assertEquals("7.5", query("SELECT rating FROM configs"));
        assertEquals("use port 443", query("SELECT notes FROM configs"));
        assertEquals("Fast one", rowText(0, "lblname"));
        assertEquals("Expiry: Lifetime", rowText(0, "lblexpiry"));
    }

    @Test
    public void longPressOnABlueLabelEditsItsPickList() throws Exception {
        openNewConfig();
        // Line breaks and commas both separate entries and blank entries are dropped, so this
        // answer is stored as three names joined by commas. An empty Positive answer and a Neutral
        // answer both leave the list unchanged.
        answer(DialogInterface.BUTTON_POSITIVE, "Globe\n\nDito,,Smart");
        longClick("lblsolonetwork");
        assertEquals("Globe,Dito,Smart", query("SELECT networks FROM settings"));
        answer(DialogInterface.BUTTON_POSITIVE, "");
        longClick("lblsolonetwork");
        answer(DialogInterface.BUTTON_NEUTRAL, "Sun");
        longClick("lblsolonetwork");
        assertEquals("Globe,Dito,Smart", query("SELECT networks FROM settings"));
    }

    @Test
    public void deleteAfterYesRemovesTheRowAndNoKeepsIt() throws Exception {
        chooseOpenVpn();
        importFiles("a.ovpn", "b.ovpn");
        open(0);
        // Neutral on the confirmation keeps both rows. Positive then deletes the opened row a,
        // refreshes the list and closes the details.
        answer(DialogInterface.BUTTON_NEUTRAL, null);
        click("btnsolodelete");
        assertEquals("2", query("SELECT COUNT(*) FROM configs"));
        answer(DialogInterface.BUTTON_POSITIVE, null);
        click("btnsolodelete");
        assertEquals("b", query("SELECT name FROM configs"));
        assertEquals("b", rowText(0, "lblname"));
        assertFalse(view("pnlsolo").isShown());
    }

    @Test
    public void loadHandsTheConfigToTheAppsImportScreen() throws Exception {
        openNewConfig();
        click("btnsoloload");
        // Load starts a VIEW intent at the chosen app's component, with read permission granted on
        // a content address, and reading that address returns the stored file's bytes.
        android.content.Intent sent = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("android.intent.action.VIEW", sent.getAction());
        assertEquals("net.openvpn.openvpn/net.openvpn.unified.MainActivity", sent.getComponent().flattenToString());
        assertTrue((sent.getFlags() & android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        byte[] shared = readAll(app.getContentResolver().openInputStream(sent.getData()));
        assertEquals("data of a.ovpn", new String(shared));
        // Once unresolvable intents make the start fail, Load shows the not-installed toast, and
        // it still does after a restart.
        org.robolectric.Shadows.shadowOf(app.getApplication()).checkActivities(true);
        click("btnsoloload");
        assertEquals("OpenVPN Connect is not installed.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        restart();
        open(0);
        click("btnsoloload");
        assertEquals("OpenVPN Connect is not installed.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressOnTheFileNameRestoresTheOriginal() throws Exception {
        openNewConfig();
        longClick("lblsolofile");
        // A long-press on the file name copies the stored file into the restored folder with its
        // original content.
        assertEquals("data of a.ovpn", new String(java.nio.file.Files.readAllBytes(folder("vpn config loader/restored/a.ovpn").toPath())));
    }

    @Test
    public void sideMenuListsShownAppsAndMakesTheTappedOneCurrent() throws Exception {
        android.view.View side = view("pnlside");
        // A drag from x 5 to x 150 opens the side menu fully, with its left edge at 0, listing all
        // six apps.
        touch(side, android.view.MotionEvent.ACTION_DOWN, 5);
        touch(side, android.view.MotionEvent.ACTION_MOVE, 150);
        touch(side, android.view.MotionEvent.ACTION_UP, 150);
        assertTrue(main.sideMenuOpen);
        assertTrue(view("lsvside").isShown());
        assertEquals(0, main.mostCurrent._pnlside.getLeft());
        assertEquals(6, ((android.widget.ListView) view("lsvside")).getCount());
        chooseOpenVpn();
        assertEquals("net.openvpn.openvpn", query("SELECT packagename FROM apps WHERE current = 1"));
        assertEquals("OpenVPN Connect", text(view("lbltoptitle")));
        assertFalse(main.sideMenuOpen);
        android.widget.ListView list = (android.widget.ListView) view("lsvside");
        // The entries at positions 3 and 1 answer with dialogs instead of becoming current; the
        // first of these dialogs is titled Sorry.
        list.performItemClick(null, 3, 3);
        idle();
        assertEquals("Sorry", org.robolectric.Shadows.shadowOf(dialog()).getTitle());
        assertTrue(dialogText().contains("KPNTunnel Rev"));
        list.performItemClick(null, 1, 1);
        idle();
        assertTrue(dialogText().contains("configs for HTTP Injector."));
    }

    @Test
    public void appFilterHidesAnAppFromTheSideMenu() throws Exception {
        app.onKeyDown(KeyEvent.KEYCODE_MENU, null);
        click("lblsidefilter");
        assertTrue(view("pnlcboxes2").isShown());
        android.widget.CheckBox postern = appCheckBox("Postern");
        // Unticking an app stores isshown 0 and drops it from the side list. Unticking the current
        // app also clears _currentpackage.
        postern.setChecked(false);
        idle();
        assertEquals("0", query("SELECT isshown FROM apps WHERE packagename = 'com.tunnelworkshop.postern'"));
        assertEquals(5, ((android.widget.ListView) view("lsvside")).getCount());
        appCheckBox("HTTP Injector").setChecked(false);
        idle();
        assertEquals("", main._currentpackage);
    }

    @Test
    public void settingsScreenChangesWhatTheImportUses() throws Exception {
        click("btnmainsettings");
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        // The settings activity is built from the started intent while main is paused. Resuming
        // main afterwards lets it pick up the changed preferences and log them.
        controller.pause();
        android.app.Activity settings = org.robolectric.Robolectric.buildActivity(
                de.amberhome.objects.PreferenceActivity.class, intent).setup().get();
        android.widget.CheckBox autorate = (android.widget.CheckBox) settings.getWindow().getDecorView().findViewWithTag("autorate");
        assertTrue(autorate.isChecked());
        autorate.setChecked(false);
        ((android.widget.CheckBox) settings.getWindow().getDecorView().findViewWithTag("deletesource")).setChecked(true);
        controller.resume();
        idle();
        assertTrue(org.robolectric.shadows.ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("updated autorate: false")));
        chooseOpenVpn();
        importFiles("a.ovpn");
        // With autorate off, an import stores rating 0. With deletesource on, the source file ends
        // up neither in added nor in the import folder.
        assertEquals(0, Double.parseDouble(query("SELECT rating FROM configs")), 0);
        assertFalse(folder("vpn config loader/added/a.ovpn").exists());
        assertFalse(folder("vpn config loader/a.ovpn").exists());
    }

    @Test
    public void helpButtonsShowTheirHelp() throws Exception {
        click("btnmainhelp");
        assertTrue(dialogText().contains("HOW TO CHANGE THE CONFIG OF A VPN"));
        openNewConfig();
        click("btnsolohelp");
        assertTrue(dialogText().contains("Long-press the filename"));
    }

    @Test
    public void backClosesTheTopLayerAndMenuOpensTheSideMenu() throws Exception {
        openNewConfig();
        click("lblsoloexpiry");
        assertTrue(view("pnlcboxes").isShown());
        // Back closes the topmost layer first and is reported as handled. Menu does nothing while
        // the detail panel is open, and Back on the bare list is still handled without finishing
        // the activity.
        assertTrue(app.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertFalse(view("pnlcboxes").isShown());
        assertTrue(view("pnlsolo").isShown());
        app.onKeyDown(KeyEvent.KEYCODE_MENU, null);
        assertFalse(main.sideMenuOpen);
        app.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(view("pnlsolo").isShown());
        app.onKeyDown(KeyEvent.KEYCODE_MENU, null);
        assertTrue(main.sideMenuOpen);
        app.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(main.sideMenuOpen);
        assertTrue(app.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertFalse(app.isFinishing());
    }

    @Test
    public void quitMarketAndFacebookButtons() throws Exception {
        click("btnmainmarket");
        // Both buttons send VIEW intents. A long-press on the market button shows no toast until a
        // pingo.txt file exists in appDirName, and then shows the asserted toast text.
        assertEquals("android.intent.action.VIEW", org.robolectric.Shadows.shadowOf(app).getNextStartedActivity().getAction());
        click("btnmainfb");
        assertEquals("android.intent.action.VIEW", org.robolectric.Shadows.shadowOf(app).getNextStartedActivity().getAction());
        longClick("btnmainmarket");
        assertEquals(null, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        java.nio.file.Files.write(new java.io.File(main.appDirName, "pingo.txt").toPath(), new byte[0]);
        longClick("btnmainmarket");
        assertEquals("0 0 0 0 1", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        click("btnmainquit");
        assertTrue(app.isFinishing());
    }

    @Test
    public void adsShrinkTheListAndCountIntoPrefsDb() throws Exception {
        // The list loses 50 dip of height to the ad, and the start's successful ad load counts as
        // 1.
        assertEquals(main._clvheight - anywheresoftware.b4a.keywords.Common.DipToCurrent(50),
                main.mostCurrent._clv1._asview().getHeight());
        assertEquals(1, main._successcount);
        // After failNextLoads(3), the next start counts one error-3 failure and no new success.
        // The counts carry over restarts even though statics are reset, so they are reloaded from
        // storage.
        anywheresoftware.b4a.admobwrapper.AdViewWrapper.failNextLoads(3);
        restart();
        assertEquals(1, main._successcount);
        assertEquals(1, main._err3count);
        anywheresoftware.b4a.admobwrapper.AdViewWrapper.failNextLoads(null);
        restart();
        assertEquals(1, main._err3count);
        assertEquals(2, main._successcount);
    }

    @Test
    public void refreshTimerReloadsTheListEveryFiveMinutes() throws Exception {
        chooseOpenVpn();
        importFiles("a.ovpn");
        main._sql.ExecNonQuery("UPDATE configs SET name = 'renamed'");
        // idleFor moves the clock five minutes and runs the due timer, whose reload shows the name
        // that was changed directly in the database.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(5));
        assertEquals("renamed", rowText(0, "lblname"));
    }

    @Test
    public void refusedStoragePermissionClosesTheApp() throws Exception {
        controller.pause().stop().destroy();
        // The database is closed and its file deleted before the new process starts. That start is
        // refused storage access, so the app explains why and finishes.
        main._sql.getObject().close();
        new java.io.File(main._datadir, "data.db").delete();
        start(false);
        assertTrue(dialogText().contains("can't run without access to Storage"));
        assertTrue(app.isFinishing());
    }

    private android.widget.CheckBox checkBox(int index) {
        // Each check-list panel holds a container whose first child is the CheckBox.
        return (android.widget.CheckBox) ((android.view.ViewGroup) ((android.view.ViewGroup) main.mostCurrent._cboxes._getpanel(index)
                .getObject()).getChildAt(0)).getChildAt(0);
    }

    private android.widget.CheckBox appCheckBox(String label) {
        android.view.ViewGroup rows = (android.view.ViewGroup) ((android.view.ViewGroup) view("svlist")).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Fails the test, naming the label, when no row of svlist carries it.
            if (text(rows.getChildAt(i)).equals(label)) return (android.widget.CheckBox) rows.getChildAt(i);
        }
        throw new AssertionError(label);
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        byte[] data = in.readAllBytes();
        in.close();
        return data;
    }
}
