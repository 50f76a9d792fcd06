package app.lcs.vpnconfigloader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.CheckBox;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

public class main extends Activity implements B4AActivity {
    public static main mostCurrent;
    public static BA processBA;
    public static myexternalstorage externalStorage = null;
    public static SQL database = null;
    /**
     * Stored as expiry to mean "Lifetime". Typed expiries must stay below it.
     */
    public static long lifetimeExpiry = 0L;
    /**
     * Stored as expiry to mean "Unknown".
     */
    public static long unknownExpiry = 0L;
    public static myfileprovider fileProvider = null;
    public static boolean sideMenuOpen = false;
    /**
     * -1 means no selection.
     */
    public static int selectedIndex = 0;
    public static int selectedItemIndex = 0;
    // when false, checking an entry closes the checkbox list
    public static boolean cboxesMultiSelect = false;
    public static String selectedPackageName = "";
    public static String selectedAppName = "";
    public static String tempConfigFileName = "";
    BA activityBA;
    public ListViewWrapper _lsvside = null;
    public Map currentConfig = null;
    public ImageViewWrapper _imgtopicon = null;
    public CanvasWrapper.BitmapWrapper defaultIconBitmap = null;

    public static String _btnsolodelete_click() throws Exception {
        int i = Common.Msgbox2(BA.ObjectToCharSequence("Are you sure you want to delete this?"),
                BA.ObjectToCharSequence("Delete"), "Yes", "No", "", (Bitmap) Common.Null,
                mostCurrent.activityBA);
        // -1 is the positive dialog response
        if (i == -1) {
            // The selection is reset before the row is deleted, so nothing still points at the
            // removed config.
            selectedIndex = -1;
            selectedItemIndex = -1;
            // Rows are identified by hash, and save uses the same key.
            database.ExecNonQuery2("DELETE FROM configs WHERE hash = ?",
                    Common.ArrayToList(new Object[]{BA.ObjectToString(mostCurrent.currentConfig.Get("hash"))}));
            _btnsoloclose_click();
            refreshConfigList();
        }
        return "";
    }

    public static String _btnsoloeditnotes_click() throws Exception {
        // the button's text color tells whether the notes are being edited
        if (mostCurrent._btnsoloeditnotes.getTextColor() == 867743928) {
            mostCurrent.ime.HideKeyboard(mostCurrent.activityBA);
            // Focus moves to another field, so the notes field stops taking input.
            mostCurrent._edtfocyou.RequestFocus();
            mostCurrent._btnsoloeditnotes.setTextColor(-4671304);
        } else {
            mostCurrent.ime.ShowKeyboard(mostCurrent._edtsolonotes.getObject());
            // The cursor is placed at the end of the existing notes.
            mostCurrent._edtsolonotes.setSelectionStart(mostCurrent._edtsolonotes.getText().length());
            mostCurrent._btnsoloeditnotes.setTextColor(867743928);
        }
        return "";
    }

    public static String _btnsolohelp_click() throws Exception {
        Common.Msgbox(BA.ObjectToCharSequence(mostCurrent.csBuilder.Initialize().Size(13)
                .Append(BA.ObjectToCharSequence(new StringBuilder()
                .append("\u2022 Click on the config title to edit it.").append("\n")
                .append("\u2022 Long-press the filename (below the title) to restore the original config file. It will be saved in \"restored\" folder.")
                .append("\n").append("\u2022 Click and swipe on the stars to rate.").append("\n")
                .append("\u2022 Click the blue labels for Author, Network, Promo to select from a list of entries. Long-press to edit the lists.")
                .append("\n").append("\u2022 Set the Expiration date and time. Click the blue label for options.")
                .append("\n")
                .append("\u2022 Copy/Paste the notes, if any, posted by the config author to serve as your reference/guide.")
                .toString())).PopAll().getObject()), BA.ObjectToCharSequence("Config details"), mostCurrent.activityBA);
        return "";
    }

    public static String _btnsoloload_click() throws Exception {
        // The config bytes are written to a temp file first, so the target app can open them
        // through the provider URI.
        writeTempConfigFile((byte[]) mostCurrent.currentConfig.Get("configbytes"));
        IntentWrapper wrapper = new IntentWrapper();
        wrapper.Initialize("android.intent.action.VIEW",
                BA.ObjectToString(fileProvider.getFileUri(tempConfigFileName)));
        String s1 = "";
        switch (BA.switchObjectToInt(BA.ObjectToString(mostCurrent.currentConfig.Get("packagename")),
                "com.evozi.injector", "com.evozi.injector.lite", "com.tunnelworkshop.postern",
                "team.dev.epro.proxyserver", "kpn.soft.dev.kpnrevolution", "net.openvpn.openvpn",
                "initux.soft.dev.sparkvpn")) {
            case 0:
                s1 = "com.evozi.injector/.views.ConfigImportActivity";
                break;
            case 1:
                s1 = "com.evozi.injector.lite/.views.ConfigImportActivity";
                break;
            case 2:
                s1 = "com.tunnelworkshop.postern/.PosternMain";
                break;
            case 3:
                s1 = "team.dev.epro.proxyserver/.ConfigImport";
                break;
            case 4:
                s1 = "kpn.soft.dev.kpnrevolution/.activities.DialogActivity";
                break;
            case 5:
                s1 = "net.openvpn.openvpn/net.openvpn.unified.MainActivity";
                break;
            case 6:
                s1 = "initux.soft.dev.sparkvpn/kpn.soft.dev.kpntunnel.activities.MainActivity";
                break;
            default:
                break;
        }
        // This is FLAG_GRANT_READ_URI_PERMISSION, so the target app can read the provider file.
        wrapper.setFlags(1);
        // A short name like "pkg/.Class" is resolved against the package. Package names outside
        // the switch leave the component empty.
        wrapper.SetComponent(s1);
        try {
            Common.StartActivity(processBA, wrapper.getObject());
        } catch (Exception e) {
            processBA.setLastException(e);
            String message = Common.LastException(mostCurrent.activityBA).getMessage();
            // The default icon means no icon was found for the app, so a failure is reported as
            // the app not being installed.
            if (mostCurrent._imgtopicon.getBitmap()
                    .equals((Bitmap) mostCurrent.defaultIconBitmap.getObject())
                    || message.contains("ActivityNotFound")) {
                message = selectedAppName + " is not installed.";
            }
            Common.ToastMessageShow(BA.ObjectToCharSequence(message), false);
        }
        return "";
    }

    public static String _btnsolosave_click() throws Exception {
        mostCurrent.currentConfig.Put("name", mostCurrent._lblsoloname.getText());
        // Saving marks the config as no longer new.
        mostCurrent.currentConfig.Put("isnew", 0);
        // Only the number is stored, without the "Rating: " prefix.
        mostCurrent.currentConfig.Put("rating", ut.stripAffixes(mostCurrent.activityBA, mostCurrent._lblsolorating.getText(), "Rating: ", "", false));
        mostCurrent.currentConfig.Put("author", mostCurrent._edtsoloauthor.getText());
        mostCurrent.currentConfig.Put("network", mostCurrent._edtsolonetwork.getText());
        mostCurrent.currentConfig.Put("free", mostCurrent._edtsolopromo.getText());
        mostCurrent.currentConfig.Put("notes", mostCurrent._edtsolonotes.getText());
        // These two words map to the sentinel expiry values. Any other text must parse as a date
        // and time.
        if (mostCurrent._edtsoloexpiry.getText().equals("Lifetime")) {
            mostCurrent.currentConfig.Put("expiry", lifetimeExpiry);
        } else if (mostCurrent._edtsoloexpiry.getText().equals("Unknown")) {
            mostCurrent.currentConfig.Put("expiry", unknownExpiry);
        } else {
            mostCurrent.currentConfig.Put("expiry",
                    DateTime.DateTimeParse(mostCurrent._edtsoloexpiry.getText(),
                    mostCurrent._edtsoloexpirytime.getText()));
        }
        Map where = new Map();
        where.Initialize();
        where.Put("hash", mostCurrent.currentConfig.Get("hash"));
        dbutils.updateRecord(mostCurrent.activityBA, database, "configs", mostCurrent.currentConfig, where);
        mostCurrent._pnlsolo.setVisible(false);
        mostCurrent.shadePanel.setVisible(false);
        mostCurrent._pnlcboxes.setVisible(false);
        // Side-panel gestures are bound again once the detail panel is closed.
        mostCurrent.gestureDetector.SetOnGestureListener(processBA, mostCurrent._pnlside.getObject(), "Gest");
        refreshConfigList();
        return "";
    }

    /**
     * Turns an expiry time in ms into a label. Past times give "EXPIRED", over 48 hours gives date
     * and time, over 24 gives "tomorrow", over 1 hour gives rounded hours, over 10 minutes gives
     * rounded minutes, and anything else from now gives "any minute now". For example 90 minutes
     * ahead gives "in 2 hours", and exactly 60 minutes gives "in 60 minutes".
     */
    public static String formatExpiry(long l) throws Exception {
        String s = "";
        long now = DateTime.getNow();
        long l1 = l - now;
        double d = l1 / 3.6E06;
        double d1 = l1 / 60000.0;
        long l2 = Common.Round(d);
        long l3 = Common.Round(d1);
        if (l < now) {
            s = "EXPIRED";
        } else if (d > 48.0) {
            String s1 = DateTime.Date(l);
            s = s1 + " " + DateTime.Time(l);
        } else if (d > 24.0) {
            s = "tomorrow";
        } else if (d > 1.0) {
            s = "in " + BA.NumberToString(l2) + " hours";
        } else if (d1 > 10.0) {
            s = "in " + BA.NumberToString(l3) + " minutes";
        } else if (d1 >= 0.0) {
            s = "any minute now";
        }
        return s;
    }

    public static String initFolders() throws Exception {
        new myexternalstorage._externalfile();
        Common.LogImpl("55505026", "current folder:" + getCurrentFolder().Name, 0);
        myexternalstorage._externalfile _externalfile1;
        // Existence is checked by path under the external root, but folders are created through
        // externalStorage relative to its current folder.
        if (Common.Not(File.Exists(File.getDirRootExternal(), "vpn config loader"))) {
            Common.LogImpl("55505028", "created folder: vpn config loader", 0);
            _externalfile1 = createFolder("vpn config loader");
        } else {
            _externalfile1 = externalStorage.findFile(getCurrentFolder(),
                    "vpn config loader");
        }
        // "added" and "restored" must be created while the app folder is current, and the current
        // folder goes back to the root afterwards.
        setCurrentFolder(_externalfile1);
        Common.LogImpl("55505034", "current folder:" + getCurrentFolder().Name, 0);
        if (Common.Not(File.Exists(File.getDirRootExternal(), "vpn config loader/added"))) {
            createFolder("added");
            Common.LogImpl("55505037", "created folder: vpn config loader/added", 0);
        }
        if (Common.Not(File.Exists(File.getDirRootExternal(), "vpn config loader/restored"))) {
            createFolder("restored");
            Common.LogImpl("55505041", "created folder: vpn config loader/restored", 0);
        }
        setCurrentFolder(externalStorage.rootFolder);
        Common.LogImpl("55505044", "current folder:" + getCurrentFolder().Name, 0);
        return "";
    }

    public static String _chk_checkedchange(boolean z) throws Exception {
        int i = mostCurrent._cboxes._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(mostCurrent.activityBA)));
        PanelWrapper wrapper = new PanelWrapper();
        // Each list item is a panel whose first child is a panel whose first child is the
        // checkbox.
        wrapper.setObject((ViewGroup) mostCurrent._cboxes._getpanel(i).getObject());
        PanelWrapper wrapper1 = new PanelWrapper();
        wrapper1.setObject((ViewGroup) wrapper.GetView(0).getObject());
        CompoundButtonWrapper.CheckBoxWrapper wrapper2 = new CompoundButtonWrapper.CheckBoxWrapper();
        wrapper2.setObject((CheckBox) wrapper1.GetView(0).getObject());
        if (z) {
            mostCurrent.checkedItems.Add(wrapper2.getText());
        } else {
            // Unchecking removes only the first matching entry.
            int i1 = mostCurrent.checkedItems.IndexOf(wrapper2.getText());
            if (i1 > -1) {
                mostCurrent.checkedItems.RemoveAt(i1);
            }
        }
        // Sorting keeps the joined text independent of the order the entries were checked in.
        mostCurrent.checkedItems.SortCaseInsensitive(true);
        // join the checked entries with ", "
        String s = "";
        BA.IterableList list = mostCurrent.checkedItems;
        int size = list.getSize();
        for (int i1 = 0; i1 < size; i1++) {
            s = s + BA.ObjectToString(list.Get(i1)) + ", ";
        }
        // Cutting at the last comma drops the trailing ", ", so "a, b, " becomes "a, b". An empty
        // list stays "".
        int lastIndexOf = s.lastIndexOf(",");
        String s1 = lastIndexOf > -1 ? s.substring(0, lastIndexOf) : s;
        if (!cboxesMultiSelect) {
            mostCurrent.cboxesOverlay.setVisible(false);
            mostCurrent._pnlcboxes.setVisible(false);
            if (mostCurrent.activeField.equals(mostCurrent._edtsoloexpiry)) {
                if (wrapper2.getText().equals("in X days")) {
                    InputDialog dialog = new InputDialog();
                    dialog.setInputType(2);
                    int i1 = dialog.Show("", "Days before expiration", "Ok", "Cancel", "", mostCurrent.activityBA,
                            (Bitmap) Common.Null);
                    // -3 is the cancel dialog response
                    if (i1 == -3) {
                        return "";
                    }
                    long l = (long) ut.parseNumber(mostCurrent.activityBA, dialog.getInput());
                    // Zero, or input that parses as zero, leaves the field unchanged.
                    if (l == 0L) {
                        return "";
                    }
                    long now = DateTime.getNow();
                    // Days become ms on top of the current time, so 3 days adds 259,200,000.
                    long l1 = l * 86400000L + now;
                    // A result at or past lifetimeExpiry would be stored as the lifetime value, so
                    // it is refused.
                    if (l1 >= lifetimeExpiry) {
                        Common.Msgbox(BA.ObjectToCharSequence("Invalid entry."), BA.ObjectToCharSequence(""),
                                mostCurrent.activityBA);
                        return "";
                    }
                    EditTextWrapper wrapper3 = mostCurrent._edtsoloexpiry;
                    wrapper3.setText(BA.ObjectToCharSequence(DateTime.Date(l1)));
                    EditTextWrapper wrapper4 = mostCurrent._edtsoloexpirytime;
                    wrapper4.setText(BA.ObjectToCharSequence(DateTime.Time(DateTime.getNow())));
                } else {
                    // Any other expiry choice clears the time field, so a stale time is not saved
                    // with "Lifetime" or "Unknown".
                    mostCurrent._edtsoloexpirytime.setText(BA.ObjectToCharSequence(""));
                }
            }
        }
        // After "in X days" the fields already hold the computed date and time, so the joined text
        // must not overwrite them.
        if (!wrapper2.getText().equals("in X days")) {
            mostCurrent.activeField.setText(BA.ObjectToCharSequence(s1));
        }
        return "";
    }

    public static String closeSideMenu() throws Exception {
        // The panel moves left 1 dip per step until it is at least 196 dip off the left edge. If
        // it is already there, it is not moved.
        while (mostCurrent._pnlside.getLeft() > -Common.DipToCurrent(196)) {
            mostCurrent._pnlside.setLeft(mostCurrent._pnlside.getLeft() - Common.DipToCurrent(1));
        }
        mostCurrent.shadePanel.setVisible(false);
        sideMenuOpen = false;
        mostCurrent._pnlsideinner.setVisible(false);
        return "";
    }

    public static String _clst_checkedchange(CompoundButtonWrapper.CheckBoxWrapper wrapper, Object o) throws Exception {
        int i = mostCurrent._lsvside.getSize() - 1;
        for (int i1 = 0; i1 <= i && !mostCurrent._lsvside.GetItem(i1).equals(o); i1++) {}
        int i1 = wrapper.getChecked() ? 1 : 0;
        // Hiding or showing the app whose configs are selected clears that selection. The list is
        // set to single choice with a transparent selector, then the configs are reloaded.
        if (o.equals(selectedPackageName)) {
            selectedPackageName = "";
            JavaObject object = new JavaObject();
            object.setObject(mostCurrent._lsvside.getObject());
            ColorDrawable drawable = new ColorDrawable();
            drawable.Initialize(0, 0);
            object.RunMethod("setChoiceMode", new Object[]{1});
            object.RunMethod("setSelector", new Object[]{drawable.getObject()});
            refreshConfigList();
        }
        // isshown follows the checkbox, and current is always reset to 0.
        database.ExecNonQuery2("UPDATE apps SET isshown = ?, current = ? WHERE packagename = ?",
                Common.ArrayToList(new Object[]{Integer.valueOf(i1), Integer.valueOf(0), o}));
        refreshAppList();
        return "";
    }
}
