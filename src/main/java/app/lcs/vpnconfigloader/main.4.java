package app.lcs.vpnconfigloader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example3.customlistview;

import de.amberhome.objects.preferenceactivity;
import flm.b4a.gesturedetector.GestureDetectorForB4A;

public class main extends Activity implements B4AActivity {
    public static main mostCurrent;
    public static BA processBA;
    public static myexternalstorage _extstorage = null;
    public static preferenceactivity.PreferenceScreenWrapper _prefscreen = null;
    public static SQL _sql = null;
    public static String _workdir = "";
    public static long _lifetimeexpiry = 0L;
    public static long _unknownexpiry = 0L;
    public static myfileprovider _provider = null;
    public static int _lastselectedindex = 0;
    public static int _selectedindex = 0;
    public static int _soloindex = 0;
    public static String _solohash = "";
    public static String _configfilename = "";
    BA activityBA;
    public GestureDetectorForB4A _gesturedetector = null;
    public customlistview _clv1 = null;
    public Map _soloconfig = null;
    public LabelWrapper _lblsoloname = null;
    public LabelWrapper _lblsolorating = null;
    public ratingbar _ratingbar = null;
    public PanelWrapper _pnlsolo = null;
    public EditTextWrapper _edtsolonotes = null;
    public EditTextWrapper _edtsoloauthor = null;
    public EditTextWrapper _edtsoloexpiry = null;
    public EditTextWrapper _edtsolopromo = null;
    public EditTextWrapper _edtsolonetwork = null;
    public EditTextWrapper _edtsoloexpirytime = null;
    public PanelWrapper _blockerpanel = null;
    public LabelWrapper _lblsolofile = null;
    public PanelWrapper _selecteditempanel = null;
    public LabelWrapper _btnsoloeditnotes = null;

    /**
     * Opens the detail panel for the clicked row, fills it from the configs row whose hash is the
     * item value, then marks that config as seen.
     */
    public static String _clv1_itemclick(int index, Object value) throws Exception {
        main.mostCurrent._gesturedetector.RemoveGestureListener();
        main.mostCurrent._selecteditempanel.setObject((ViewGroup) main.mostCurrent._clv1._getpanel(index)
                .getObject());
        // _selectedindex must be set before _highlightselection runs and _lastselectedindex only
        // after it, so the previous row is reset and the new row is colored. For example, last 2
        // and click 5 resets panel 2, colors panel 5, then last becomes 5.
        _selectedindex = index;
        _highlightselection();
        _lastselectedindex = index;
        _soloindex = index;
        _solohash = BA.ObjectToString(value);
        main.mostCurrent._pnlsolo.setVisible(true);
        main.mostCurrent._blockerpanel.setElevation(Common.DipToCurrent(11));
        main.mostCurrent._blockerpanel.setVisible(true);
        // Initialize starts an empty map, so no field of the config opened before can linger.
        main.mostCurrent._soloconfig.Initialize();
        SQL.CursorWrapper cursor = new SQL.CursorWrapper();
        cursor.setObject(_sql.ExecQuery2("SELECT * FROM configs WHERE hash = ?", new String[] { _solohash }));
        // Position 0 is read with no row check, so a row with this hash must exist; if several
        // match, only the first is shown.
        cursor.setPosition(0);
        main.mostCurrent._soloconfig.Put("name", cursor.GetString("name"));
        main.mostCurrent._soloconfig.Put("isnew", cursor.GetString("isnew"));
        main.mostCurrent._soloconfig.Put("filename", cursor.GetString("filename"));
        main.mostCurrent._soloconfig.Put("rating", cursor.GetDouble("rating"));
        main.mostCurrent._soloconfig.Put("added", cursor.GetLong("added"));
        main.mostCurrent._soloconfig.Put("expiry", cursor.GetLong("expiry"));
        main.mostCurrent._soloconfig.Put("author", cursor.GetString("author"));
        main.mostCurrent._soloconfig.Put("network", cursor.GetString("network"));
        main.mostCurrent._soloconfig.Put("free", cursor.GetString("free"));
        main.mostCurrent._soloconfig.Put("notes", cursor.GetString("notes"));
        main.mostCurrent._soloconfig.Put("packagename", cursor.GetString("packagename"));
        main.mostCurrent._soloconfig.Put("hash", cursor.GetString("hash"));
        main.mostCurrent._soloconfig.Put("filename", cursor.GetString("filename"));
        main.mostCurrent._soloconfig.Put("configbytes", cursor.GetBlob("configbytes"));
        main.mostCurrent._lblsoloname.setText(BA.ObjectToCharSequence(main.mostCurrent._soloconfig.Get("name")));
        main.mostCurrent._lblsolofile.setText(BA.ObjectToCharSequence(main.mostCurrent._soloconfig.Get("filename")));
        double rating = BA.ObjectToNumber(main.mostCurrent._soloconfig.Get("rating"));
        // the rating bar counts half stars
        main.mostCurrent._ratingbar._setrating((int) (2.0 * rating), false);
        String formatted = Common.NumberFormat2(rating, 1, 1, 1, false);
        // Always one decimal, except a full 10.0, which shows as "10"; 7.5 stays "7.5".
        String ratingText = formatted.equals("10.0") ? "10" : formatted;
        main.mostCurrent._lblsolorating.setText(BA.ObjectToCharSequence("Rating: " + ratingText));
        main.mostCurrent._edtsoloauthor.setText(BA.ObjectToCharSequence(main.mostCurrent._soloconfig.Get("author")));
        main.mostCurrent._edtsolonetwork.setText(BA.ObjectToCharSequence(main.mostCurrent._soloconfig.Get("network")));
        main.mostCurrent._edtsolopromo.setText(BA.ObjectToCharSequence(main.mostCurrent._soloconfig.Get("free")));
        long expiry = BA.ObjectToLongNumber(main.mostCurrent._soloconfig.Get("expiry"));
        // Cleared first so Lifetime and Unknown leave the time field empty; only a real date fills
        // it below.
        main.mostCurrent._edtsoloexpirytime.setText(BA.ObjectToCharSequence(""));
        // The two markers are matched exactly before anything is formatted as a date.
        if (expiry == _lifetimeexpiry) {
            main.mostCurrent._edtsoloexpiry.setText(BA.ObjectToCharSequence("Lifetime"));
        } else if (expiry == _unknownexpiry) {
            main.mostCurrent._edtsoloexpiry.setText(BA.ObjectToCharSequence("Unknown"));
        } else {
            EditTextWrapper expiryField = main.mostCurrent._edtsoloexpiry;
            expiryField.setText(BA.ObjectToCharSequence(DateTime.Date(expiry)));
            EditTextWrapper expiryTimeField = main.mostCurrent._edtsoloexpirytime;
            expiryTimeField.setText(BA.ObjectToCharSequence(DateTime.Time(expiry)));
        }
        main.mostCurrent._edtsolonotes.setText(BA.ObjectToCharSequence(main.mostCurrent._soloconfig.Get("notes")));
        // isnew is compared as the string "1"; for other values the button color is left
        // unchanged.
        if (main.mostCurrent._soloconfig.Get("isnew").equals("1")) {
            main.mostCurrent._btnsoloeditnotes.setTextColor(867743928);
        }
        List updateArgs = new List();
        updateArgs.Initialize();
        updateArgs.Add(BA.ObjectToString(main.mostCurrent._soloconfig.Get("hash")));
        // The row is marked seen after the panel is filled, so the map still holds the old isnew
        // value.
        _sql.ExecNonQuery2("UPDATE configs SET isnew = 0 WHERE hash = ?", updateArgs);
        // hide the "new" marker of the clicked item
        BA.IterableList views = main.mostCurrent._selecteditempanel.GetAllViewsRecursive();
        int size = views.getSize();
        for (int viewIndex = 0; viewIndex < size; viewIndex++) {
            Object viewObject = views.Get(viewIndex);
            ConcreteViewWrapper view = new ConcreteViewWrapper();
            view.setObject((View) viewObject);
            if (view.getTag().equals("new")) {
                view.setVisible(false);
                break;
            }
        }
        return "";
    }

    /**
     * A long click only logs the index and value.
     */
    public static String _clv1_itemlongclick(int index, Object value) throws Exception {
        Common.LogImpl("52555905", "longclick " + BA.NumberToString(index) + "   " + BA.ObjectToString(value), 0);
        return "";
    }

    public static String _highlightselection() throws Exception {
        // -1 means no row, and that index is skipped.
        if (_lastselectedindex != -1) {
            mostCurrent._clv1._getpanel(_lastselectedindex).setColor(16777216);
        }
        if (_selectedindex != -1) {
            mostCurrent._clv1._getpanel(_selectedindex).setColor(1715649004);
        }
        return "";
    }

    /**
     * Reads the whole file in one call; on any failure logs the message and returns null.
     */
    public static byte[] _readfilebytes(String dir, String fileName) throws Exception {
        byte[] data;
        try {
            File.InputStreamWrapper input = File.OpenInput(dir, fileName);
            int length = (int) File.Size(dir, fileName);
            data = new byte[length];
            input.ReadBytes(data, 0, length);
            input.Close();
        } catch (Exception e) {
            processBA.setLastException(e);
            _logerror(Common.LastException(mostCurrent.activityBA).getMessage());
            data = (byte[]) Common.Null;
        }
        return data;
    }

    public static String _cpanel2_click() throws Exception {
        return "";
    }

    public static String _cpanel2_touch(int action, float x, float y) throws Exception {
        return "";
    }

    /**
     * The "chks" layout binds _chk, which takes the text after the layout is loaded.
     */
    public static PanelWrapper _createcheckpanel(String text, int width, int height) throws Exception {
        PanelWrapper panel = new PanelWrapper();
        panel.Initialize(mostCurrent.activityBA, "");
        panel.SetLayout(0, 0, width, height);
        panel.LoadLayout("chks", mostCurrent.activityBA);
        mostCurrent._chk.setText(BA.ObjectToCharSequence(text));
        return panel;
    }

    /**
     * The name is always updated, even when data is null and nothing is written. A time of
     * 123456789 gives "cfg6789", so names repeat every 10000 ms.
     */
    public static String _writeconfigfile(byte[] data) throws Exception {
        String now = BA.NumberToString(DateTime.getNow());
        // the file name ends with the last four digits of the current time
        _configfilename = "cfg" + now.substring(now.length() - 4, now.length());
        Common.LogImpl("51769475", "FNAME: " + _configfilename, 0);
        try {
            if (data == null) {
                Common.LogImpl("51769478", "bufferx is null", 0);
            } else {
                Common.LogImpl("51769482", "Provider.SharedFolder: " + _provider._sharedfolder, 0);
                try {
                    // remove config files written earlier
                    BA.IterableList files = File.ListFiles(_provider._sharedfolder);
                    int size = files.getSize();
                    for (int fileIndex = 0; fileIndex < size; fileIndex++) {
                        String fileName = BA.ObjectToString(files.Get(fileIndex));
                        // Only names starting with "cfg" are removed; other files in the shared
                        // folder stay.
                        if (!File.IsDirectory(_workdir, fileName) && fileName.startsWith("cfg")) {
                            Common.LogImpl("51769491",
                                    "DELETED " + fileName + ": "
                                    + BA.ObjectToString(File.Delete(_provider._sharedfolder, fileName)), 0);
                        }
                    }
                } catch (Exception e) {
                    processBA.setLastException(e);
                    Common.LogImpl("51769494", "error deleting old config", 0);
                }
                String folder = _provider._sharedfolder;
                // false opens the file for overwrite, not append.
                File.OutputStreamWrapper output = File.OpenOutput(folder, _configfilename, false);
                output.WriteBytes(data, 0, data.length);
                output.Close();
                Common.LogImpl("51769499", "written " + _configfilename, 0);
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            _logerror(Common.LastException(main.mostCurrent.activityBA).getMessage());
            Common.LogImpl("51769502", "failed to create file /cfg", 0);
        }
        return "";
    }

    /**
     * Looks for the name only in the root folder given by _getrootfolder.
     */
    public static myexternalstorage._externalfile _findinroot(String name) throws Exception {
        myexternalstorage._externalfile root = _getrootfolder();
        return _extstorage._findfile(root, name);
    }

    /**
     * Builds one list row. LoadLayout binds the activity's label fields to this row's views, so
     * they are filled right away, before the next row loads.
     */
    public static PanelWrapper _createlistitem(int isNew, String name, float rating, String expiry, String author,
            String network, String promo, int width, int height) throws Exception {
        PanelWrapper panel = new PanelWrapper();
        panel.Initialize(mostCurrent.activityBA, "");
        // the layout is loaded while attached to the activity, then detached again
        mostCurrent._activity.AddView(panel.getObject(), 0, 0, width, height);
        panel.LoadLayout("mainitem", mostCurrent.activityBA);
        panel.RemoveView();
        mostCurrent._lblname.setText(BA.ObjectToCharSequence(name));
        ImageViewWrapper starImage = mostCurrent._imgstar;
        starImage.setBitmap(Common.LoadBitmap(File.getDirAssets(), "star.png").getObject());
        mostCurrent._lblrating.setText(BA.ObjectToCharSequence(Float.valueOf(rating)));
        // expiry holds "<color>;<text>"
        List expiryParts = ut._split(mostCurrent.activityBA, expiry, ";");
        // "red" and "blue" pick their own colors; any other value uses the color of the other
        // values. The string needs at least two parts, or Get(1) fails.
        int expiryColor = expiryParts.Get(0).equals("red") ? -42149 : expiryParts.Get(0).equals("blue") ? -8599593 : -1250068;
        LabelWrapper expiryLabel = mostCurrent._lblexpiry;
        CSBuilder expiryBuilder = mostCurrent._csbuilder.Initialize();
        expiryLabel.setText(BA.ObjectToCharSequence(expiryBuilder.Typeface(TypefaceWrapper.SERIF)
                .Append(BA.ObjectToCharSequence("Expiry: ")).Pop().Color(expiryColor)
                .Append(BA.ObjectToCharSequence(expiryParts.Get(1))).PopAll().getObject()));
        LabelWrapper networkLabel = mostCurrent._lblnetwork;
        CSBuilder networkBuilder = mostCurrent._csbuilder.Initialize();
        networkLabel.setText(BA.ObjectToCharSequence(networkBuilder.Typeface(TypefaceWrapper.SERIF)
                .Append(BA.ObjectToCharSequence("Network: ")).Pop().Color(-1250068).Append(BA.ObjectToCharSequence(network))
                .PopAll().getObject()));
        LabelWrapper authorLabel = mostCurrent._lblauthor;
        CSBuilder authorBuilder = mostCurrent._csbuilder.Initialize();
        authorLabel.setText(BA.ObjectToCharSequence(authorBuilder.Typeface(TypefaceWrapper.SERIF)
                .Append(BA.ObjectToCharSequence("Author: ")).Pop().Color(-1250068).Append(BA.ObjectToCharSequence(author))
                .PopAll().getObject()));
        LabelWrapper promoLabel = mostCurrent._lblfree;
        CSBuilder promoBuilder = mostCurrent._csbuilder.Initialize();
        promoLabel.setText(BA.ObjectToCharSequence(promoBuilder.Typeface(TypefaceWrapper.SERIF)
                .Append(BA.ObjectToCharSequence("Promo: ")).Pop().Color(-1250068).Append(BA.ObjectToCharSequence(promo))
                .PopAll().getObject()));
        // Only 0 hides the marker; any other value keeps it visible.
        if (isNew == 0) {
            mostCurrent._lblnew.setVisible(false);
        }
        return panel;
    }

    /**
     * autorate defaults to on and deletesource to off.
     */
    public static String _createpreferencescreen() throws Exception {
        _prefscreen.Initialize("Settings", "");
        preferenceactivity.PreferenceCategoryWrapper category = new preferenceactivity.PreferenceCategoryWrapper();
        category.Initialize("NEWLY ADDED CONFIGS");
        category.AddCheckBox("autorate", "Auto-rate 5 stars", "", "", true, "");
        category.AddCheckBox("deletesource", "Delete source file", "Can be restored in config details screen", "", false,
                "");
        _prefscreen.AddPreferenceCategory(category);
        return "";
    }

    public static String setSaveEnabled(boolean enabled) throws Exception {
        if (enabled) {
            mostCurrent._btnsolosave.setEnabled(true);
        } else {
            mostCurrent._btnsolosave.setEnabled(false);
        }
        return "";
    }
}
