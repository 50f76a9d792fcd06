package app.lcs.vpnconfigloader;

import android.app.Activity;
import android.graphics.Bitmap;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example3.customlistview;
import b4a.example3.keyvaluestore;

import de.amberhome.objects.preferenceactivity;
import flm.b4a.gesturedetector.GestureDetectorForB4A;

public class main extends Activity implements B4AActivity {
    public static main mostCurrent;
    public static BA processBA;
    public static myexternalstorage _storage = null;
    public static List _storagelist = null;
    public static myexternalstorage._externalfile _storagefile = null;
    public static preferenceactivity.PreferenceManager _prefmanager = null;
    public static SQL _sql = null;
    public static String _datadir = "";
    public static String _externalfolder = "";
    public static Timer _timer1 = null;
    public static boolean _firstrun = false;
    public static int _successcount = 0;
    public static int _err0count = 0;
    public static int _err1count = 0;
    public static int _err2count = 0;
    public static int _err3count = 0;
    public static keyvaluestore _kvs = null;
    public static myfileprovider _fileprovider = null;
    public static String _currentpackage = "";
    public static String _currentpackagelabel = "";
    public static String _sortorder = "";
    public static int _clvheight = 0;
    ActivityWrapper _activity;
    BA activityBA;
    public ListViewWrapper _lsvside = null;
    public PanelWrapper _pnlside = null;
    public GestureDetectorForB4A _gesture = null;
    public File.OutputStreamWrapper _exceptionsout = null;
    public File.TextWriterWrapper _exceptionswriter = null;
    public customlistview _clv1 = null;
    public SpinnerWrapper _spnsort = null;
    public Map _infomap = null;
    public ImageViewWrapper _imgtopicon = null;
    public LabelWrapper _lblsolorating = null;
    public ratingbar _ratingbar1 = null;
    public PanelWrapper _pnlsolo = null;
    public PanelWrapper _pnlrating = null;
    public PanelWrapper _pnlblocker = null;
    public PanelWrapper _pnlcboxesblocker = null;
    public PanelWrapper _pnlcboxes = null;
    public LabelWrapper _lblversion = null;
    public LabelWrapper _lbltoptitle = null;
    public Map _knownapps = null;
    public ImageViewWrapper _btnmainmarket = null;
    public PanelWrapper _pnlcboxes2 = null;
    public PanelWrapper _pnlad = null;
    public AdViewWrapper _adview = null;
    public _typecounter _counter = null;
    public dbutils _dbutils = null;

    /**
     * Holds the success and error tallies. The whole object is persisted in the key-value store
     * under "extra".
     */
    public static class _typecounter {
        public int Err0;
        public int Err1;
        public int Err2;
        public int Err3;
        public boolean IsInitialized;
        public int Success;

        public void Initialize() {
            IsInitialized = true;
            Err0 = 0;
            Err1 = 0;
            Err2 = 0;
            Err3 = 0;
            Success = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Runs on every activity creation, but z is true only the first time in the process.
     * Process-wide state is set up once, while layouts and views are rebuilt on each call.
     */
    public static String _activity_create(boolean z) throws Exception {
        _fileprovider._initialize(processBA);
        DateTime.setDateFormat("MM/dd/yyyy");
        DateTime.setTimeFormat("hh:mm a");
        if (z) {
            // File.ReadMap throws if compiletime.txt is missing from the assets, so the activity
            // cannot start without it.
            Map map = File.ReadMap(File.getDirAssets(), "compiletime.txt");
            Common.LogImpl("5131084", "autoversion: " + Common.SmartStringFormatter("", map.Get("autoversion")), 0);
            Common.LogImpl("5131085", "compilation time: " + Common.SmartStringFormatter("datetime", map.Get("time")),
                    0);
            _storage._initialize(processBA, getObject(), "Storage");
            _storagelist.Initialize();
            _storagefile.Initialize();
            _setupfolders();
            // prefs.db is opened in _datadir, so this must come after _setupfolders.
            _kvs._initialize(processBA, _datadir, "prefs.db");
            // Restore the stored counters, falling back to zeroes
            _typecounter _typecounter1 = new _typecounter();
            _typecounter1.Err0 = 0;
            _typecounter1.Err1 = 0;
            _typecounter1.Err2 = 0;
            _typecounter1.Err3 = 0;
            _typecounter1.Success = 0;
            // The mirrored static counters below are copied once per process. Later changes to
            // _counter do not reach them automatically.
            main.mostCurrent._counter = (_typecounter) _kvs._getdefault("extra", _typecounter1);
            _err0count = main.mostCurrent._counter.Err0;
            _err1count = main.mostCurrent._counter.Err1;
            _err2count = main.mostCurrent._counter.Err2;
            _err3count = main.mostCurrent._counter.Err3;
            _successcount = main.mostCurrent._counter.Success;
            // Defaults are written only when the preference store is completely empty, so a
            // partially filled store is left as it is.
            if (_prefmanager.GetAll().getSize() == 0) {
                _setdefaultprefs();
            }
            _loadprefs(true);
        }
        // These layouts are loaded and hidden before the blocker panels are added, so the blockers
        // sit above them in drawing order.
        main.mostCurrent._activity.LoadLayout("cBoxes", main.mostCurrent.activityBA);
        main.mostCurrent._pnlcboxes.setVisible(false);
        main.mostCurrent._activity.LoadLayout("cBoxes2", main.mostCurrent.activityBA);
        main.mostCurrent._pnlcboxes2.setVisible(false);
        main.mostCurrent._pnlblocker.Initialize(main.mostCurrent.activityBA, "pnlBlocker");
        main.mostCurrent._activity.AddView(main.mostCurrent._pnlblocker.getObject(), 0, 0,
                Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA));
        main.mostCurrent._pnlblocker.setColor(-2013265920);
        main.mostCurrent._pnlblocker.setVisible(false);
        main.mostCurrent._pnlcboxesblocker.Initialize(main.mostCurrent.activityBA, "pnlCBoxesBlocker");
        main.mostCurrent._activity.AddView(main.mostCurrent._pnlcboxesblocker.getObject(), 0, 0,
                Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA));
        main.mostCurrent._pnlcboxesblocker.setColor(1426063360);
        // The 13dip elevation lifts this blocker above lower-elevation views, whatever order they
        // were added in.
        main.mostCurrent._pnlcboxesblocker.setElevation(Common.DipToCurrent(13));
        main.mostCurrent._pnlcboxesblocker.setVisible(false);
        _setuppanels();
        main.mostCurrent._activity.LoadLayout("Solo", main.mostCurrent.activityBA);
        main.mostCurrent._pnlrating.Initialize(main.mostCurrent.activityBA, "");
        // Added with zero size because the rating bar's size is not known yet. It is resized after
        // the bar is built.
        main.mostCurrent._pnlsolo.AddView(main.mostCurrent._pnlrating.getObject(), 0, 0, 0, 0);
        // The interval is in milliseconds: 300000 is five minutes.
        _timer1.Initialize(processBA, "timer1", 300000L);
        // The width depends on pnlsolo, which must already be sized by the "Solo" layout. For
        // example, a 400 px panel gives a 260 px rating bar.
        main.mostCurrent._ratingbar1._initialize(main.mostCurrent.activityBA,
                (int) (main.mostCurrent._pnlsolo.getWidth() * 0.65), main.mostCurrent._pnlrating,
                "RatingBar1");
        main.mostCurrent._ratingbar1._setreadonly(true);
        main.mostCurrent._pnlrating.SetLayout(Common.DipToCurrent(93),
                main.mostCurrent._lblsolorating.getTop() + Common.DipToCurrent(12),
                main.mostCurrent._ratingbar1._getwidth(),
                main.mostCurrent._ratingbar1._getheight());
        main.mostCurrent._pnlsolo.setVisible(false);
        // Exceptions are appended to a log file in the internal folder
        main.mostCurrent._exceptionsout = File.OpenOutput(File.getDirInternal(), "exceptions.txt", true);
        main.mostCurrent._exceptionswriter.Initialize(main.mostCurrent._exceptionsout.getObject());
        main.mostCurrent._activity.LoadLayout("main", main.mostCurrent.activityBA);
        // The height is read only after the "main" layout is loaded, since clv1 comes from that
        // layout.
        _clvheight = main.mostCurrent._clv1._asview().getHeight();
        // Banner ad centered at the bottom of the screen
        main.mostCurrent._pnlad.Initialize(main.mostCurrent.activityBA, "");
        // x is (screen width − 320dip) / 2. On a 360dip-wide screen this gives 20dip. The panel's
        // bottom edge meets the screen bottom.
        main.mostCurrent._activity.AddView(main.mostCurrent._pnlad.getObject(),
                (int) ((Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA) - Common.DipToCurrent(320)) / 2.0),
                Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) - Common.DipToCurrent(50),
                Common.DipToCurrent(320), Common.DipToCurrent(50));
        main.mostCurrent._pnlad.setColor(0);
        main.mostCurrent._adview.Initialize2(main.mostCurrent.activityBA, "Ad", "YOUR_AD_UNIT_ID",
                AdViewWrapper.SIZE_BANNER);
        main.mostCurrent._pnlad.AddView(main.mostCurrent._adview.getObject(),
                Common.DipToCurrent(0), Common.DipToCurrent(0), Common.DipToCurrent(320), Common.DipToCurrent(50));
        main.mostCurrent._adview.LoadAd();
        main.mostCurrent._btnmainmarket.setBitmap(Common.LoadBitmap(File.getDirAssets(), "market.png").getObject());
        main.mostCurrent._lblversion.setText(BA.ObjectToCharSequence("v" + B4AApplication.getVersionName()));
        // These labels must match the strings chosen by the sort-key switch below. Otherwise
        // IndexOf returns -1.
        main.mostCurrent._spnsort.AddAll(Common.ArrayToList(new String[]{"Rating", "Name", "Date added", "Expiration",
                "Author", "Network"}));
        main.mostCurrent._gesture.SetOnGestureListener(processBA,
                main.mostCurrent._pnlside.getObject(), "Gest");
        // Side menu styling
        ColorDrawable drawable = new ColorDrawable();
        ColorDrawable drawable1 = new ColorDrawable();
        drawable.Initialize(-12303292, Common.DipToCurrent(0));
        main.mostCurrent._lsvside.setBackground(drawable.getObject());
        drawable1.Initialize2(301989887, Common.DipToCurrent(0), Common.DipToCurrent(1), -12698050);
        main.mostCurrent._lsvside.getTwoLinesAndBitmap().Background = drawable1.getObject();
        main.mostCurrent._lsvside.getTwoLinesAndBitmap().setItemHeight(Common.DipToCurrent(62));
        main.mostCurrent._lsvside.getTwoLinesAndBitmap().ImageView.setWidth(Common.DipToCurrent(52));
        main.mostCurrent._lsvside.getTwoLinesAndBitmap().ImageView.setHeight(Common.DipToCurrent(52));
        main.mostCurrent._lsvside.getTwoLinesAndBitmap().ImageView.setLeft(Common.DipToCurrent(2));
        main.mostCurrent._lsvside.getTwoLinesAndBitmap().Label.setTextSize(16.0F);
        main.mostCurrent._lsvside.getTwoLinesAndBitmap().Label.setTop(Common.DipToCurrent(7));
        main.mostCurrent._lsvside.getTwoLinesAndBitmap().Label.setTextColor(-1426063361);
        main.mostCurrent._lsvside.getTwoLinesAndBitmap().SecondLabel.setTextSize(12.0F);
        main.mostCurrent._lsvside.getTwoLinesAndBitmap().SecondLabel.setTop(Common.DipToCurrent(35));
        main.mostCurrent._lsvside.getTwoLinesAndBitmap().SecondLabel.setTextColor(1728053247);
        // Supported apps: package name -> label
        main.mostCurrent._knownapps.Initialize();
        main.mostCurrent._knownapps.Put("team.dev.epro.proxyserver", "eProxy");
        main.mostCurrent._knownapps.Put("com.evozi.injector", "HTTP Injector");
        main.mostCurrent._knownapps.Put("com.evozi.injector.lite", "HTTP Injector Lite");
        main.mostCurrent._knownapps.Put("kpn.soft.dev.kpnrevolution", "KPNTunnel Rev");
        main.mostCurrent._knownapps.Put("net.openvpn.openvpn", "OpenVPN Connect");
        main.mostCurrent._knownapps.Put("com.tunnelworkshop.postern", "Postern");
        // This check must run before _sql.Initialize, which is called with create set to true and
        // makes data.db. After that call the file always exists.
        if (Common.Not(File.Exists(_datadir, "data.db"))) {
            _firstrun = true;
            _prefmanager.SetBoolean("autorate", true);
            _preparefirstrun();
        }
        _sql.Initialize(_datadir, "data.db", true);
        if (_firstrun) {
            // First run: create folders, tables and default rows
            File.MakeDir(File.getDirRootExternal(), _externalfolder + "/added");
            File.MakeDir(File.getDirRootExternal(), _externalfolder + "/recreated");
            main.mostCurrent._infomap.Initialize();
            main.mostCurrent._infomap.Put("name", dbutils._db_text);
            main.mostCurrent._infomap.Put("isnew", dbutils._db_integer);
            main.mostCurrent._infomap.Put("rating", dbutils._db_real);
            main.mostCurrent._infomap.Put("added", dbutils._db_integer);
            main.mostCurrent._infomap.Put("expiry", dbutils._db_integer);
            main.mostCurrent._infomap.Put("author", dbutils._db_text);
            main.mostCurrent._infomap.Put("network", dbutils._db_text);
            main.mostCurrent._infomap.Put("free", dbutils._db_text);
            main.mostCurrent._infomap.Put("notes", dbutils._db_text);
            main.mostCurrent._infomap.Put("packagename", dbutils._db_text);
            main.mostCurrent._infomap.Put("hash", dbutils._db_text);
            main.mostCurrent._infomap.Put("filename", dbutils._db_text);
            main.mostCurrent._infomap.Put("configbytes", dbutils._db_blob);
            // The last argument names the primary-key column, so each config is keyed by its hash.
            dbutils._createtable(main.mostCurrent.activityBA, _sql, "configs", main.mostCurrent._infomap,
                    "hash");
            main.mostCurrent._infomap.Initialize();
            main.mostCurrent._infomap.Put("packagename", dbutils._db_text);
            main.mostCurrent._infomap.Put("packagelabel", dbutils._db_text);
            main.mostCurrent._infomap.Put("isshown", dbutils._db_integer);
            main.mostCurrent._infomap.Put("current", dbutils._db_integer);
            dbutils._createtable(main.mostCurrent.activityBA, _sql, "apps", main.mostCurrent._infomap,
                    "packagename");
            // Exactly one app starts with current = 1.
            _sql.ExecNonQuery("INSERT INTO apps ('packagename', 'packagelabel', 'isshown', 'current') VALUES ('com.evozi.injector', 'HTTP Injector', 1, 1)");
            _sql.ExecNonQuery("INSERT INTO apps ('packagename', 'packagelabel', 'isshown', 'current') VALUES ('com.tunnelworkshop.postern', 'Postern', 1, 0)");
            _sql.ExecNonQuery("INSERT INTO apps ('packagename', 'packagelabel', 'isshown', 'current') VALUES ('kpn.soft.dev.kpnrevolution', 'KPNTunnel Rev', 1, 0)");
            _sql.ExecNonQuery("INSERT INTO apps ('packagename', 'packagelabel', 'isshown', 'current') VALUES ('com.evozi.injector.lite', 'HTTP Injector Lite', 1, 0)");
            _sql.ExecNonQuery("INSERT INTO apps ('packagename', 'packagelabel', 'isshown', 'current') VALUES ('team.dev.epro.proxyserver', 'eProxy', 1, 0)");
            _sql.ExecNonQuery("INSERT INTO apps ('packagename', 'packagelabel', 'isshown', 'current') VALUES ('net.openvpn.openvpn', 'OpenVPN Connect', 1, 0)");
            main.mostCurrent._infomap.Initialize();
            main.mostCurrent._infomap.Put("id", dbutils._db_integer);
            main.mostCurrent._infomap.Put("sortorder", dbutils._db_text);
            main.mostCurrent._infomap.Put("networks", dbutils._db_text);
            main.mostCurrent._infomap.Put("authors", dbutils._db_text);
            main.mostCurrent._infomap.Put("frees", dbutils._db_text);
            dbutils._createtable(main.mostCurrent.activityBA, _sql, "settings",
                    main.mostCurrent._infomap, "id");
            // settings is a single row with id 1. It is inserted with only a sort order, then the
            // update fills the remaining columns of that same row.
            _sql.ExecNonQuery("INSERT INTO settings ('id', 'sortorder') VALUES (1, 'rating')");
            _sql.ExecNonQuery2("UPDATE settings SET networks = ? , authors = ? , frees = ? WHERE id = 1",
                    Common.ArrayToList(new Object[]{"Globe, Smart, Sun, TM, TNT", "Me, John Doe",
                    "TU50, GoSurf99, UnliTeksWamPipti"}));
            _afterdbcreated();
        }
        // Cleared first so that an empty value afterwards means _findcurrentapp found no current
        // app.
        _currentpackage = "";
        _findcurrentapp();
        if (!_currentpackage.equals("")) {
            main.mostCurrent._infomap = _getappinfo(_currentpackage);
            main.mostCurrent._imgtopicon.setBitmap((Bitmap) main.mostCurrent._infomap.Get("icon"));
            main.mostCurrent._lbltoptitle.setText(BA.ObjectToCharSequence(main.mostCurrent._infomap.Get("label")));
        }
        SQL.CursorWrapper wrapper4 = new SQL.CursorWrapper();
        // The query always runs and position 0 needs the settings row to exist, even when the
        // result is not used below.
        wrapper4.setObject(_sql.ExecQuery("SELECT sortorder FROM settings WHERE id = '1'"));
        wrapper4.setPosition(0);
        // _infomap is initialized only on the first-run path or when a current app was found.
        // Otherwise the stored sort order is ignored and "name" is used.
        if (Common.Not(main.mostCurrent._infomap.IsInitialized())) {
            _sortorder = "name";
        } else {
            _sortorder = wrapper4.GetString("sortorder");
        }
        // Map the stored sort key to its spinner entry
        String s5 = _sortorder;
        // An unknown key leaves s5 as the raw value. IndexOf then finds no match.
        switch (BA.switchObjectToInt(_sortorder, "rating", "network", "author", "name", "added",
                "expiry")) {
            case 0:
                s5 = "Rating";
                break;
            case 1:
                s5 = "Network";
                break;
            case 2:
                s5 = "Author";
                break;
            case 3:
                s5 = "Name";
                break;
            case 4:
                s5 = "Date added";
                break;
            case 5:
                s5 = "Expiration";
                break;
            default:
                break;
        }
        main.mostCurrent._spnsort.setSelectedIndex(main.mostCurrent._spnsort.IndexOf(s5));
        if (!_currentpackage.equals("")) {
            // This assumes the current package has a row in apps. An empty cursor would fail at
            // setPosition(0).
            SQL.CursorWrapper wrapper5 = new SQL.CursorWrapper();
            wrapper5.setObject(_sql.ExecQuery2("SELECT packagelabel FROM apps WHERE packagename = ?",
                    new String[]{_currentpackage}));
            wrapper5.setPosition(0);
            _currentpackagelabel = wrapper5.GetString("packagelabel");
        }
        // The list and side menu are filled before the first-run prompt appears on top of them.
        _refreshlist();
        _fillsidemenu();
        if (_firstrun) {
            _firstrunprompt();
        }
        return "";
    }
}
