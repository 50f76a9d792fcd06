package app.lcs.vpnconfigloader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.EditText;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example3.customlistview;
import b4a.example3.keyvaluestore;

import de.amberhome.objects.preferenceactivity;

public class main extends Activity implements B4AActivity {
    public static main mostCurrent;
    public static BA processBA;
    private static boolean processGlobalsRun = false;
    public static myexternalstorage externalStorage = null;
    public static List fileList = null;
    public static myexternalstorage._externalfile externalFile = null;
    public static preferenceactivity.PreferenceManager prefManager = null;
    public static preferenceactivity.PreferenceScreenWrapper settingsScreen = null;
    public static boolean prefsLoaded = false;
    public static JavaObject appIconHelper = null;
    public static SQL database = null;
    public static String dbDir = "";
    public static Phone.ContentChooser contentChooser = null;
    public static long lifetimeExpiry = 0L;
    public static long unknownExpiry = 0L;
    public static String appDirName = "";
    public static Timer refreshTimer = null;
    public static boolean flagValue1 = false;
    public static boolean flagValue2 = false;
    public static int adsReceived = 0;
    public static int err0Count = 0;
    public static int err1Count = 0;
    public static int err2Count = 0;
    public static int err3Count = 0;
    public static keyvaluestore keyValueStore = null;
    public static Phone phone = null;
    public static int sdkVersion = 0;
    public static boolean flagValue3 = false;
    public static myfileprovider fileProvider = null;
    public static boolean flagValue4 = false;
    public static boolean autoScroll = false;
    public static boolean flagValue6 = false;
    public static boolean isShown = false;
    public static int selectedIndex = 0;
    public static int intValue8 = 0;
    public static String selectedHash = "";
    public static boolean flagValue8 = false;
    public static String selectedPackage = "";
    public static String selectedLabel = "";
    public static String sortOrder = "";
    public static int expiredCount = 0;
    BA activityBA;
    public ListViewWrapper _lsvside = null;
    public CSBuilder _csbuilder = null;
    public customlistview _clv1 = null;
    public Map _appinfomap = null;
    public ImageViewWrapper _imgtopicon = null;
    public LabelWrapper _lbltoptitle = null;

    public static String _loadconfiglist() throws Exception {
        mostCurrent._clv1._clear();
        if (!selectedPackage.equals("")) {
            SQL.CursorWrapper _recs = new SQL.CursorWrapper();
            String _order = "";
            if (sortOrder.equals("rating") || sortOrder.equals("added")) {
                _order = "DESC";
            }
            // sortOrder is a column name and cannot be bound as a parameter
            _recs.setObject(database.ExecQuery2("SELECT * FROM configs WHERE packagename = ? ORDER BY "
                    + sortOrder + " COLLATE NOCASE " + _order, new String[]{selectedPackage}));
            Common.LogImpl("", BA.NumberToString(_recs.getRowCount()), 0);
            expiredCount = 0;
            int _last = _recs.getRowCount() - 1;
            for (int _n1 = 0; _n1 <= _last; _n1++) {
                _recs.setPosition(_n1);
                long _expiry = _recs.GetLong("expiry");
                String _strexpiry;
                if (_expiry == lifetimeExpiry) {
                    _strexpiry = "Lifetime";
                } else if (_expiry == unknownExpiry) {
                    _strexpiry = "Unknown";
                } else {
                    _strexpiry = _formatexpiry(_expiry);
                }
                // the part before ';' is the colour used to show the expiry
                String _expirytext;
                if (_strexpiry.equals("EXPIRED")) {
                    _expirytext = "red;" + _strexpiry;
                    expiredCount++;
                } else {
                    _expirytext = _strexpiry.equals("Lifetime") ? "blue;Lifetime" : "black;" + _strexpiry;
                }
                String _thishash = _recs.GetString("hash");
                mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                        _createmainitem(_recs.GetInt("isnew"), _recs.GetString("name"),
                        (float) Double.parseDouble(_recs.GetString("rating")), _expirytext, _recs.GetString("author"),
                        _recs.GetString("network"), _recs.GetString("free"),
                        mostCurrent._clv1._asview().getWidth(), Common.DipToCurrent(100)).getObject()), _thishash);
                if (_thishash.equals(selectedHash)) {
                    selectedIndex = _n1;
                    intValue8 = _n1;
                }
            }
            _getconfigheight();
            if (intValue8 != -1 && autoScroll) {
                mostCurrent._clv1._scrolltoitem(intValue8);
            }
            autoScroll = true;
        }
        return "";
    }

    public static String _loadapplist() throws Exception {
        mostCurrent._lsvside.Clear();
        SQL.CursorWrapper _recs = new SQL.CursorWrapper();
        _recs.setObject(database.ExecQuery("SELECT * FROM apps ORDER BY packagelabel COLLATE NOCASE"));
        int _last = _recs.getRowCount() - 1;
        for (int _n1 = 0; _n1 <= _last; _n1++) {
            _recs.setPosition(_n1);
            String _g = _recs.GetString("packagename");
            String _contentitemname = _recs.GetString("packagelabel");
            int _intshown = _recs.GetInt("isshown");
            int _intcurrent = _recs.GetInt("current");
            Map _appinfo = new Map();
            _appinfo.Initialize();
            _appinfo = _getappinfo(_g);
            if (_intshown == 1) {
                mostCurrent._lsvside.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_contentitemname),
                        BA.ObjectToCharSequence(_g), (Bitmap) _appinfo.Get("icon"), _g);
            }
            if (_intcurrent == 1) {
                selectedPackage = _g;
                selectedLabel = _contentitemname;
            }
        }
        return "";
    }

    public static String _logmessage(String _message1) throws Exception {
        Common.LogImpl("", "inlogger", 0);
        if (flagValue4) {
            mostCurrent._textwriter.WriteLine(_message1);
        }
        if (flagValue6) {
            Common.LogImpl("", _message1, 0);
        }
        return "";
    }

    public static String _lsvside_itemclick(int _position, Object _value) throws Exception {
        selectedPackage = BA.ObjectToString(_value);
        selectedIndex = -1;
        intValue8 = -1;
        database.ExecNonQuery("UPDATE apps SET current = '0' WHERE current = '1'");
        database.ExecNonQuery2("UPDATE apps SET current = '1' WHERE packagename = ?",
                Common.ArrayToList(new Object[]{selectedPackage}));
        mostCurrent._lsvside.SetSelection(_position);
        JavaObject _jo = new JavaObject();
        _jo.setObject(mostCurrent._lsvside.getObject());
        ColorDrawable _cd1 = new ColorDrawable();
        _cd1.Initialize(0x6625CD00, 0);
        // 1 = single choice mode
        _jo.RunMethod("setChoiceMode", new Object[]{1});
        _jo.RunMethod("setSelector", new Object[]{_cd1.getObject()});
        mostCurrent._appinfomap = _getappinfo(selectedPackage);
        mostCurrent._imgtopicon.setBitmap((Bitmap) mostCurrent._appinfomap.Get("icon"));
        selectedLabel = BA.ObjectToString(mostCurrent._appinfomap.Get("label"));
        mostCurrent._lbltoptitle.setText(BA.ObjectToCharSequence(selectedLabel));
        // apps whose configs this build cannot load on newer Android versions
        String[] _blockedapps = {"", "com.evozi.injector.lite", "kpn.soft.dev.kpnrevolution",
                "team.dev.epro.proxyserver"};
        boolean _isthisblocked = false;
        for (String _item : _blockedapps) {
            if (selectedPackage.equals(BA.ObjectToString(_item))) {
                _isthisblocked = true;
            }
        }
        if (flagValue3 && sdkVersion > 23 && _isthisblocked) {
            CSBuilder _builder = mostCurrent._csbuilder.Initialize().Size(13);
            Common.Msgbox(BA.ObjectToCharSequence(_builder.Append(BA.ObjectToCharSequence("\t\tDue to restrictions imposed by Google, apps that are targeted for Android versions older than Nougat are no longer accepted in the Play Store. Unfortunately, this limits the functionality of VPN Config Loader.\n\t\tDownload the alternate version, it can load the configs for "
                    + selectedLabel + ". The link can be found in the app details on Google Play."))
                    .PopAll().getObject()), BA.ObjectToCharSequence("Sorry"), mostCurrent.activityBA);
        } else {
            _loadconfiglist();
            _hidesidepanel();
        }
        return "";
    }

    public static String _showsidepanel() throws Exception {
        mostCurrent._pnlblocker.setElevation(Common.DipToCurrent(9));
        mostCurrent._pnlblocker.setVisible(true);
        mostCurrent._pnlsideinner.setVisible(true);
        // slide the panel in one dip at a time
        while (mostCurrent._pnlside.getLeft() < Common.DipToCurrent(0)) {
            mostCurrent._pnlside.setLeft(mostCurrent._pnlside.getLeft() + Common.DipToCurrent(1));
        }
        isShown = true;
        return "";
    }

    public static String _pnlblocker_touch(int _action, float _x, float _y) throws Exception {
        mostCurrent._pnlcboxes.setVisible(false);
        mostCurrent._pnlcboxes2.setVisible(false);
        mostCurrent._pnlblocker.setVisible(false);
        mostCurrent._pnlsolo.setVisible(false);
        mostCurrent._gesturedetector.SetOnGestureListener(processBA, mostCurrent._pnlside.getObject(), "Gest");
        _hidesidepanel();
        return "";
    }

    public static String _pnlbottomside_touch(int _action, float _x, float _y) throws Exception {
        return "";
    }

    public static String _pnlcboxesblocker_touch(int _action, float _x, float _y) throws Exception {
        mostCurrent._pnlcboxes.setVisible(false);
        mostCurrent._pnlcboxes2.setVisible(false);
        mostCurrent._cboxblocker.setVisible(false);
        return "";
    }

    public static String _pnlside_touch(int _action, float _x, float _y) throws Exception {
        return "";
    }

    public static String _pnlsolo_touch(int _action, float _x, float _y) throws Exception {
        mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
        return "";
    }

    public static String _showcheckboxes(ConcreteViewWrapper _sourcepnl, List _sourcelb, boolean _isedittext)
            throws Exception {
        mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
        flagValue8 = _isedittext;
        mostCurrent._edittext1.setObject((EditText) _sourcepnl.getObject());
        mostCurrent._cboxblocker.setVisible(true);
        mostCurrent._pnlcboxes.setVisible(true);
        mostCurrent._cboxesholder.Initialize();
        mostCurrent._cboxes._clear();
        int _size = _sourcelb.getSize();
        for (int _n1 = 0; _n1 < _size; _n1++) {
            Object _thatitem = _sourcelb.Get(_n1);
            mostCurrent._cboxes._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                    _createcheckpanel(BA.ObjectToString(_thatitem), Common.DipToCurrent(200),
                    Common.DipToCurrent(35)).getObject()), _thatitem);
        }
        int _hu3 = _sourcepnl.getTop() + mostCurrent._pnlsolo.getTop() + _sourcepnl.getHeight() - Common.DipToCurrent(2);
        // limit the list to the space left below the source view
        int _hu = Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - _hu3 - Common.DipToCurrent(15);
        int _contentheight = mostCurrent._cboxes._sv.getScrollViewContentHeight();
        if (_contentheight <= _hu) {
            _hu = _contentheight;
        }
        mostCurrent._cboxes._sv.setHeight(_hu);
        mostCurrent._cboxes._asview().setHeight(_hu);
        mostCurrent._pnlcboxes.SetLayout(_sourcepnl.getLeft() + mostCurrent._pnlsolo.getLeft(), _hu3,
                mostCurrent._cboxes._sv.getWidth(), _hu);
        return "";
    }

    public static void initializeProcessGlobals() {
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                _process_globals();
                notes._process_globals();
                ut._process_globals();
                dbutils._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static String _process_globals() throws Exception {
        externalStorage = new myexternalstorage();
        fileList = new List();
        externalFile = new myexternalstorage._externalfile();
        prefManager = new preferenceactivity.PreferenceManager();
        settingsScreen = new preferenceactivity.PreferenceScreenWrapper();
        prefsLoaded = false;
        appIconHelper = new JavaObject();
        database = new SQL();
        dbDir = File.getDirInternal();
        contentChooser = new Phone.ContentChooser();
        lifetimeExpiry = 4133952060000L;
        unknownExpiry = 4133952120000L;
        appDirName = File.getDirRootExternal() + BA.__b(new byte[]{}, 814675);
        refreshTimer = new Timer();
        flagValue1 = false;
        flagValue2 = true;
        adsReceived = 0;
        err0Count = 0;
        err1Count = 0;
        err2Count = 0;
        err3Count = 0;
        keyValueStore = new keyvaluestore();
        phone = new Phone();
        sdkVersion = Phone.getSdkVersion();
        flagValue3 = false;
        flagValue3 = true;
        fileProvider = new myfileprovider();
        return "";
    }

    public static String _ratingbar1_rated(int _rating) throws Exception {
        String _strvalue = Common.NumberFormat2(_rating / 2.0, 1, 1, 1, false);
        if (_strvalue.equals("10.0")) {
            _strvalue = "10";
        }
        mostCurrent._lblsolorating.setText(BA.ObjectToCharSequence("Rating: " + _strvalue));
        return "";
    }

    public static String _writefilebytes(byte[] _buffer, String _targetfolderpath, String _filename) throws Exception {
        try {
            if (_buffer == null) {
                Common.LogImpl("", "bufferx is null", 0);
            } else {
                File.OutputStreamWrapper _outstream = new File.OutputStreamWrapper();
                _outstream = File.OpenOutput(_targetfolderpath, _filename, false);
                _outstream.WriteBytes(_buffer, 0, _buffer.length);
                _outstream.Close();
                Common.LogImpl("", "Restored file " + _targetfolderpath + "/" + _filename, 0);
                Common.ToastMessageShow(BA.ObjectToCharSequence("Restored file:\n" + _filename), true);
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            String _err = Common.LastException(mostCurrent.activityBA).getMessage();
            _logmessage(_err);
            Common.LogImpl("", "failed to create file " + _targetfolderpath + "/" + _filename, 0);
            Common.ToastMessageShow(BA.ObjectToCharSequence(ut._getbetween(mostCurrent.activityBA, _err, "ENOENT ", "",
                    false)), true);
        }
        return "";
    }

    // Intentionally empty.
    public static String _noop() throws Exception {
        return "";
    }

    // Intentionally empty.
    public static String _stub() throws Exception {
        return "";
    }
}
