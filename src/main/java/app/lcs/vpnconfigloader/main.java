/*
 * Runs the main screen of an Android app that stores VPN configuration files in a SQLite table and
 * hands them to the VPN app each belongs to. Importing reads the "vpn config loader" folder on
 * external storage, picks the target package from each file's extension and keys each row by the
 * MD5 hex of the file's bytes. Opening a row fills a detail panel whose edits are written back by
 * hash, and LOAD writes the bytes through a file provider and starts the target app. A side menu
 * picks the current app, stored as the apps row with current = 1. onCreate runs the process
 * globals once per process and _globals on every creation, both before it raises activity_create.
 */
package app.lcs.vpnconfigloader;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import anywheresoftware.b4a.objects.IME;
import b4a.example3.clschecklist;
import flm.b4a.betterdialogs.BetterDialogs;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.encryption.CipherWrapper;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;
import b4a.example3.customlistview;
import b4a.example3.keyvaluestore;
import de.amberhome.objects.preferenceactivity;
import flm.b4a.gesturedetector.GestureDetectorForB4A;

/**
 * Every static handler below reads and writes views through mostCurrent, so it acts on the most
 * recently created instance. Process-wide state lives in static fields that survive activity
 * recreation, while instance fields are rebuilt by _globals and by the layout loads in
 * _activity_create.
 */
public class main extends Activity implements B4AActivity {
    /**
     * Assigned first in onCreate, before any handler that reads it runs for the new instance.
     */
    public static main mostCurrent;
    /**
     * Created once per process in onCreate. Its being null is how onCreate knows the process is
     * new, and that same test becomes the firstTime flag passed to _activity_create.
     */
    public static BA processBA;
    /**
     * Storage helper. showSAF calls its _selectdir, and createFolder makes folders inside the
     * entry at the end of _storagelist.
     */
    public static myexternalstorage _storage = null;
    /**
     * Folder path stack: _addtopath appends and _getcurrentfolder reads the last entry. After the
     * first-run block of _activity_create it holds the root, the app folder and the root again.
     */
    public static List _storagelist = null;
    public static myexternalstorage._externalfile _storagefile = null;
    public static preferenceactivity.PreferenceManager _prefmanager = null;
    public static SQL _sql = null;
    /**
     * Set to the internal files folder in _process_globals. Both prefs.db and data.db are opened
     * here.
     */
    public static String _datadir = "";
    public static String _externalfolder = "";
    /**
     * Ticks every five minutes once enabled. _activity_resume enables it and _activity_pause
     * disables it, so the list only refreshes while the activity is in front.
     */
    public static Timer _timer1 = null;
    /**
     * True when data.db was missing at creation. It selects table seeding, the storage permission
     * request and the help message in _activity_create.
     */
    public static boolean _firstrun = false;
    /**
     * These five mirror the fields of _counter. Each ad callback increments one, copies it into
     * _counter and stores the whole object under the key "extra".
     */
    public static int _successcount = 0;
    public static int _err0count = 0;
    public static int _err1count = 0;
    public static int _err2count = 0;
    public static int _err3count = 0;
    public static keyvaluestore _kvs = null;
    public static myfileprovider _fileprovider = null;
    public static String _currentpackage = "";
    public static String _currentpackagelabel = "";
    /**
     * Holds one of the column names rating, network, author, name, added or expiry. It is pasted
     * straight into the ORDER BY clause of _loadconfiglist and saved in settings row 1.
     */
    public static String _sortorder = "";
    /**
     * Height of the config list, taken right after the main layout loads and before any ad
     * arrives. _ad_receivead subtracts the ad height from this saved value.
     */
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
    /**
     * Maps a package name to its display label. Only the import summary reads it, to name the
     * target app next to each file.
     */
    public Map _knownapps = null;
    public ImageViewWrapper _btnmainmarket = null;
    public PanelWrapper _pnlcboxes2 = null;
    public PanelWrapper _pnlad = null;
    public AdViewWrapper _adview = null;
    /**
     * Persisted copy of the ad counters, restored from the key-value store on the first creation
     * in the process.
     */
    public _typecounter _counter = null;
    public dbutils _dbutils = null;
    public IME _ime = null;
    public BetterDialogs _betterdialogs = null;
    public BetterDialogs.InputParams _dialoginput = null;
    public clschecklist _clst = null;
    /**
     * Hosts the rows built by _createcheckpanel for the pick list that is currently open.
     */
    public customlistview _cboxes = null;
    /**
     * Texts of the entries currently ticked in the checkbox list. _chk_checkedchange keeps them
     * sorted and joins them into _activefield.
     */
    public List _cboxesholder = null;
    /**
     * The edit text that the open checkbox list writes into. _showcheckboxes points it at the
     * field the list was opened for.
     */
    public EditTextWrapper _activefield = null;
    /**
     * Focus sink. Several handlers move focus here to take it off a field, so that field's
     * focus-change handler fires again on its next tap.
     */
    public EditTextWrapper _edtfocyou = null;
    public CompoundButtonWrapper.CheckBoxWrapper _chk = null;
    /**
     * Container for the app check list. _loadappchecklist caps its height.
     */
    public B4XViewWrapper _svlist = null;
    public PanelWrapper _pnlsideinner = null;
    public LabelWrapper _lblsidefilter = null;
    public LabelWrapper _btnsolosave = null;
    public LabelWrapper _lblname = null;
    public LabelWrapper _lblrating = null;
    public LabelWrapper _lblexpiry = null;
    public LabelWrapper _lblnetwork = null;
    public LabelWrapper _lblauthor = null;
    public LabelWrapper _lblfree = null;
    public LabelWrapper _lblnew = null;
    public ImageViewWrapper _imgstar = null;
	public static preferenceactivity.PreferenceScreenWrapper settingsScreen = null;
	public static JavaObject activityObject = null;
    /**
     * Sentinel tick values compared by equality: rows storing lifetimeExpiry show "Lifetime" and
     * rows storing unknownExpiry show "Unknown" instead of a formatted date. Both are assigned in
     * _process_globals, with unknownExpiry 60000 ticks above lifetimeExpiry.
     */
    public static long unknownExpiry = 0L;
	public static String appDirName = "";
	public static int sdkVersion = 0;
	/**
	 * When this is true and the SDK level is above 23, imports skip files for four of the six
	 * supported apps, and picking those apps in the side menu only shows a notice.
	 */
	public static boolean isPlayStoreBuild = false;
	public static String facebookUrl = "";
	public static String marketUrl = "";
	/**
	 * Set by _showsidepanel and cleared by closeSideMenu. The back key reads it to decide whether
	 * to close the menu.
	 */
	public static boolean sideMenuOpen = false;
    public static long lifetimeExpiry = 0L;
    /**
     * Row indexes in clv1, where -1 means none. _highlightselection clears the colour at
     * _lastselectedindex, and _loadconfiglist scrolls to _soloindex after a reload.
     */
    public static int _lastselectedindex = 0;
    public static int _soloindex = 0;
    // when false, checking an entry closes the checkbox list
    public static boolean cboxesMultiSelect = false;
    /**
     * Name of the last file written by _writeconfigfile. It is used to build the content URI
     * passed to the target app.
     */
    public static String _configfilename = "";
    /**
     * Columns of the row open in the detail panel, filled in _clv1_itemclick. Save, load, delete
     * and restore all read this map, with hash as the row key.
     */
    public Map _soloconfig = null;
    /**
     * Also serves as a marker: _getappinfo returns this exact object when an app's label cannot be
     * read, and _btnsoloload_click compares the top icon with it to report the app as not
     * installed.
     */
    public CanvasWrapper.BitmapWrapper defaultAppIcon = null;
    public static int _selectedindex = 0;
    /**
     * Hash of the row last opened in the detail panel. _loadconfiglist matches it to find that
     * row's new index after a re-sort.
     */
    public static String _solohash = "";
    public LabelWrapper _lblsoloname = null;
    public EditTextWrapper _edtsolonotes = null;
    public EditTextWrapper _edtsoloauthor = null;
    public EditTextWrapper _edtsoloexpiry = null;
    public EditTextWrapper _edtsolopromo = null;
    public EditTextWrapper _edtsolonetwork = null;
    public EditTextWrapper _edtsoloexpirytime = null;
    public LabelWrapper _lblsolofile = null;
    public PanelWrapper _selecteditempanel = null;
    public LabelWrapper _btnsoloeditnotes = null;

	/**
	 * Direction of the most recent drag event, read when the finger lifts in _gest_ontouch.
	 */
	public static boolean draggedRight = false ;

	/**
	 * Candidate left edge computed by _gest_ondrag, clamped between -180 dip and the panel width.
	 */
	public static int leftPanelLeft = 0 ;

	public PackageManagerWrapper packageManager = null ;

	public RuntimePermissions runtimePermissions = null ;

	public LabelWrapper _lblappname = null ;

	public LabelWrapper _lblnoel = null ;
    /**
     * Guards initializeProcessGlobals so that the module globals run once per process.
     */
    private static boolean processGlobalsRun = false;
    public static Phone.ContentChooser contentChooser = null;
    public static boolean flagValue2 = false;
    public static Phone phone = null;
    /**
     * _logmessage writes to the exceptions file only while this is true, and to the console only
     * while logToConsole is true.
     */
    public static boolean logToFile = false;
    /**
     * False for the first _loadconfiglist call in the process, so that load does not scroll. Every
     * call made while an app is current sets it to true at the end.
     */
    public static boolean autoScroll = false;
    public static boolean logToConsole = false;
    /**
     * Number of rows whose expiry showed EXPIRED in the last _loadconfiglist call.
     */
    public static int expiredCount = 0;
    public CSBuilder _csbuilder = null;

    /**
     * Persisted as one object under the key "extra" in the key-value store. Initialize zeroes the
     * counts and marks the object as initialized.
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

    public static Class<?> getObject() {
        return main.class;
    }

    /**
     * A new process (processBA is null) runs the process globals first; Activity_Create is told so.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        boolean isFirst = processBA == null;
        if (isFirst) {
            // The process BA uses the application context, so it outlives any single activity
            // instance. activityBA below is chained to it.
            processBA = new BA(getApplicationContext(), null, main.class, null);
            initializeProcessGlobals();
        }
        activityBA = new BA(this, this, main.class, processBA);
        _activity = new ActivityWrapper();
        _activity.Initialize(activityBA, "activity");
        // The activity wrapper's view becomes the content view, and every later LoadLayout and
        // AddView attaches to it.
        setContentView(_activity.getObject());
        try {
            // _globals creates the instance objects that the create handler initializes and fills,
            // so it has to run before the event is raised.
            _globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // isFirst is passed along so the handler sets up process state only once.
        activityBA.raiseEvent(null, "activity_create", isFirst);
    }

    @Override
    public void onResume() {
        super.onResume();
        activityBA.raiseEvent(null, "activity_resume");
    }

    @Override
    public void onPause() {
        super.onPause();
        activityBA.raiseEvent(null, "activity_pause", isFinishing());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed when _activity_keypress returns true. Otherwise the activity's
        // default key handling runs.
        return Boolean.TRUE.equals(activityBA.raiseEvent(null, "activity_keypress", keyCode)) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first permission and its result are forwarded, matching the single permission
        // requested in _requeststoragepermission.
        activityBA.raiseEvent(null, "activity_permissionresult", permissions[0],
                grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Runs on each activity creation and replaces the instance objects with fresh ones, so none of
     * an earlier instance's view wrappers carry over.
     */
    public String _globals() throws Exception {
        _gesture = new GestureDetectorForB4A();
        _exceptionswriter = new File.TextWriterWrapper();
        _infomap = new Map();
        _ratingbar1 = new ratingbar();
        _pnlrating = new PanelWrapper();
        _pnlblocker = new PanelWrapper();
        _pnlcboxesblocker = new PanelWrapper();
        _knownapps = new Map();
        _pnlad = new PanelWrapper();
        _adview = new AdViewWrapper();
        _counter = new _typecounter();
        _soloconfig = new Map();
        // The default icon comes from the assets and is reused as the not-installed marker
        // described at defaultAppIcon.
        defaultAppIcon = Common.LoadBitmap(File.getDirAssets(), "appicon.png");
        _selecteditempanel = new PanelWrapper();
        packageManager = new PackageManagerWrapper();
        runtimePermissions = new RuntimePermissions();
        _csbuilder = new CSBuilder();
        _ime = new IME();
        _betterdialogs = new BetterDialogs();
        _dialoginput = new BetterDialogs.InputParams();
        _clst = new clschecklist();
        _cboxesholder = new List();
        _activefield = new EditTextWrapper();
        return "";
    }

    /**
     * Draws the app's icon, whatever kind of drawable it is, into a bitmap.
     */
    public Bitmap getAppIcon(String packageName) throws Exception {
        Drawable icon = getPackageManager().getApplicationIcon(packageName);
        // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables with no natural size,
        // and createBitmap rejects sizes below 1, so both are raised to at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()), Math.max(1, icon.getIntrinsicHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Setting the bounds to the whole canvas scales the drawable to fill the bitmap.
        // _getappinfo reaches this method through activityObject.RunMethod.
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        return bitmap;
    }

    /**
     * Runs on every activity creation, but firstTime is true only the first time in the process.
     * Process-wide state is set up once, while layouts and views are rebuilt on each call.
     */
    public static String _activity_create(boolean firstTime) throws Exception {
        _fileprovider._initialize(processBA);
        // The detail panel shows dates with DateTime.Date and reads them back with DateParse and
        // DateTimeParse, so these formats govern both the writing and the parsing of the date and
        // time fields.
        DateTime.setDateFormat("MM/dd/yyyy");
        DateTime.setTimeFormat("hh:mm a");
        if (firstTime) {
            // compiletime.txt from the assets is read only for the two log lines.
            Map map = File.ReadMap(File.getDirAssets(), "compiletime.txt");
            Common.LogImpl("5131084", "autoversion: " + Common.SmartStringFormatter("", map.Get("autoversion")), 0);
            Common.LogImpl("5131085", "compilation time: " + Common.SmartStringFormatter("datetime", map.Get("time")),
                    0);
            _storage._initialize(processBA, getObject(), "Storage");
            _storagelist.Initialize();
            _storagefile.Initialize();
            // initFolders starts in the current folder, the storage root.
            _addtopath(_getrootfolder());
            initFolders();
            // prefs.db is opened in _datadir, so this must come after initFolders.
            _kvs._initialize(processBA, _datadir, "prefs.db");
            // Restore the stored counters, falling back to zeroes
            _typecounter zeroCounter = new _typecounter();
            zeroCounter.Err0 = 0;
            zeroCounter.Err1 = 0;
            zeroCounter.Err2 = 0;
            zeroCounter.Err3 = 0;
            zeroCounter.Success = 0;
            // _getdefault returns the stored counter when the key exists and zeroCounter
            // otherwise. The cast assumes the stored object is a _typecounter.
            main.mostCurrent._counter = (_typecounter) _kvs._getdefault("extra", zeroCounter);
            _err0count = main.mostCurrent._counter.Err0;
            _err1count = main.mostCurrent._counter.Err1;
            _err2count = main.mostCurrent._counter.Err2;
            _err3count = main.mostCurrent._counter.Err3;
            _successcount = main.mostCurrent._counter.Success;
            // An empty preference store means the defaults have never been written. Later
            // creations keep whatever the settings screen saved.
            if (_prefmanager.GetAll().getSize() == 0) {
                _setdefaultprefs();
            }
            // settingsScreen is static, so building it once per process is enough for
            // _btnmainsettings_click.
            _createpreferencescreen();
        }
        // These layouts load on every creation because views belong to the activity instance. Each
        // panel stays hidden until its handler shows it.
        main.mostCurrent._activity.LoadLayout("cBoxes", main.mostCurrent.activityBA);
        main.mostCurrent._pnlcboxes.setVisible(false);
        main.mostCurrent._activity.LoadLayout("cBoxes2", main.mostCurrent.activityBA);
        main.mostCurrent._pnlcboxes2.setVisible(false);
        // Full-screen blocker behind the side menu and the detail panel; touching it closes both
        // through _pnlblocker_touch. The side menu raises it to 9 dip and the detail panel to 11
        // dip before showing it.
        main.mostCurrent._pnlblocker.Initialize(main.mostCurrent.activityBA, "pnlBlocker");
        main.mostCurrent._activity.AddView(main.mostCurrent._pnlblocker.getObject(), 0, 0,
                Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA));
        main.mostCurrent._pnlblocker.setColor(-2013265920);
        main.mostCurrent._pnlblocker.setVisible(false);
        // Second blocker, raised to 13 dip, so it sits above the detail panel while a checkbox
        // list is open. Touching it closes only the lists.
        main.mostCurrent._pnlcboxesblocker.Initialize(main.mostCurrent.activityBA, "pnlCBoxesBlocker");
        main.mostCurrent._activity.AddView(main.mostCurrent._pnlcboxesblocker.getObject(), 0, 0,
                Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA));
        main.mostCurrent._pnlcboxesblocker.setColor(1426063360);
        main.mostCurrent._pnlcboxesblocker.setElevation(Common.DipToCurrent(13));
        main.mostCurrent._pnlcboxesblocker.setVisible(false);
        _noop();
        main.mostCurrent._activity.LoadLayout("Solo", main.mostCurrent.activityBA);
        // The rating panel is added with zero size and laid out below, once the rating bar has
        // measured itself.
        main.mostCurrent._pnlrating.Initialize(main.mostCurrent.activityBA, "");
        main.mostCurrent._pnlsolo.AddView(main.mostCurrent._pnlrating.getObject(), 0, 0, 0, 0);
        // The timer is only initialized here. _activity_resume, which runs after creation, enables
        // it.
        _timer1.Initialize(processBA, "timer1", 5 * DateTime.TicksPerMinute);
        // The bar is 65% of the detail panel's width: a 300-pixel panel gives (int) 195.0 = 195
        // pixels.
        main.mostCurrent._ratingbar1._initialize(main.mostCurrent.activityBA,
                (int) (main.mostCurrent._pnlsolo.getWidth() * 0.65), main.mostCurrent._pnlrating,
                "RatingBar1");
        main.mostCurrent._ratingbar1._usefinesteps(true);
        // Placed 93 dip from the left and 12 dip below the top of the rating label, and sized to
        // the bar.
        main.mostCurrent._pnlrating.SetLayout(Common.DipToCurrent(93),
                main.mostCurrent._lblsolorating.getTop() + Common.DipToCurrent(12),
                main.mostCurrent._ratingbar1._getwidth(),
                main.mostCurrent._ratingbar1._getheight());
        main.mostCurrent._pnlsolo.setVisible(false);
        // Exceptions are appended to a log file in the internal folder
        main.mostCurrent._exceptionsout = File.OpenOutput(File.getDirInternal(), "exceptions.txt", true);
        main.mostCurrent._exceptionswriter.Initialize(main.mostCurrent._exceptionsout.getObject());
        main.mostCurrent._activity.LoadLayout("main", main.mostCurrent.activityBA);
        // Read right after the main layout loads, so it holds the full list height before
        // _ad_receivead shrinks the list.
        _clvheight = main.mostCurrent._clv1._asview().getHeight();
        // Banner ad centered at the bottom of the screen
        main.mostCurrent._pnlad.Initialize(main.mostCurrent.activityBA, "");
        // The left edge is half the width left beside the 320-dip banner, and the top is 50 dip
        // above the bottom. On a 360-dip-wide screen the left edge is (360 - 320) / 2 = 20 dip.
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
        // The labels are in the same order as the keys array in _spnsort_itemclick, which maps a
        // label to its key by position.
        main.mostCurrent._spnsort.AddAll(Common.ArrayToList(new String[]{"Rating", "Name", "Date added", "Expiration",
                "Author", "Network"}));
        // Drags and touches on the side panel reach _gest_ondrag and _gest_ontouch through the
        // "Gest" prefix. Handlers that open a panel remove this listener, and the close handlers
        // set it again.
        main.mostCurrent._gesture.SetOnGestureListener(processBA,
                main.mostCurrent._pnlside.getObject(), "Gest");
        // Side menu styling
        ColorDrawable listBackground = new ColorDrawable();
        ColorDrawable rowBackground = new ColorDrawable();
        listBackground.Initialize(-12303292, Common.DipToCurrent(0));
        main.mostCurrent._lsvside.setBackground(listBackground.getObject());
        rowBackground.Initialize2(301989887, Common.DipToCurrent(0), Common.DipToCurrent(1), -12698050);
        main.mostCurrent._lsvside.getTwoLinesAndBitmap().Background = rowBackground.getObject();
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
        // This check must come before _sql.Initialize, whose true argument lets it create data.db;
        // checking afterwards would always find the file.
        if (Common.Not(File.Exists(_datadir, "data.db"))) {
            _firstrun = true;
            _prefmanager.SetBoolean("autorate", true);
            // The request is asynchronous. The answer arrives in _activity_permissionresult, which
            // finishes the activity on denial.
            _requeststoragepermission();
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
            // hash is passed as the key column. The import's duplicate detection depends on a
            // repeated hash failing with a UNIQUE constraint error.
            dbutils._createtable(main.mostCurrent.activityBA, _sql, "configs", main.mostCurrent._infomap,
                    "hash");
            main.mostCurrent._infomap.Initialize();
            main.mostCurrent._infomap.Put("packagename", dbutils._db_text);
            main.mostCurrent._infomap.Put("packagelabel", dbutils._db_text);
            main.mostCurrent._infomap.Put("isshown", dbutils._db_integer);
            main.mostCurrent._infomap.Put("current", dbutils._db_integer);
            dbutils._createtable(main.mostCurrent.activityBA, _sql, "apps", main.mostCurrent._infomap,
                    "packagename");
            // Only HTTP Injector is seeded with current = 1, so _findcurrentapp selects it on the
            // first run.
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
            // settings has a single row with id 1, which every settings query and update targets.
            _sql.ExecNonQuery("INSERT INTO settings ('id', 'sortorder') VALUES (1, 'rating')");
            // The three lists are comma-separated strings that _showpicklist splits at commas and
            // _editsetting rewrites.
            _sql.ExecNonQuery2("UPDATE settings SET networks = ? , authors = ? , frees = ? WHERE id = 1",
                    Common.ArrayToList(new Object[]{"Globe, Smart, Sun, TM, TNT", "Me, John Doe",
                    "TU50, GoSurf99, UnliTeksWamPipti"}));
            _noop();
        }
        _currentpackage = "";
        // The value is reset first because _findcurrentapp leaves it unchanged when no row has
        // current = 1.
        _findcurrentapp();
        if (!_currentpackage.equals("")) {
            // _getappinfo returns the shared _infomap after refilling it, so the icon and label
            // are read right away.
            main.mostCurrent._infomap = _getappinfo(_currentpackage);
            main.mostCurrent._imgtopicon.setBitmap((Bitmap) main.mostCurrent._infomap.Get("icon"));
            main.mostCurrent._lbltoptitle.setText(BA.ObjectToCharSequence(main.mostCurrent._infomap.Get("label")));
        }
        SQL.CursorWrapper sortCursor = new SQL.CursorWrapper();
        sortCursor.setObject(_sql.ExecQuery("SELECT sortorder FROM settings WHERE id = '1'"));
        sortCursor.setPosition(0);
        // _infomap is initialized either by the first-run block or by _getappinfo above. Only a
        // later creation with no current app falls back to sorting by name; otherwise the key
        // stored in settings row 1 is used.
        if (Common.Not(main.mostCurrent._infomap.IsInitialized())) {
            _sortorder = "name";
        } else {
            _sortorder = sortCursor.GetString("sortorder");
        }
        sortCursor.Close();
        // Map the stored sort key to its spinner entry
        String sortLabel = _sortorder;
        // An unknown key leaves sortLabel as the raw value. IndexOf then finds no match.
        switch (BA.switchObjectToInt(_sortorder, "rating", "network", "author", "name", "added",
                "expiry")) {
            case 0:
                sortLabel = "Rating";
                break;
            case 1:
                sortLabel = "Network";
                break;
            case 2:
                sortLabel = "Author";
                break;
            case 3:
                sortLabel = "Name";
                break;
            case 4:
                sortLabel = "Date added";
                break;
            case 5:
                sortLabel = "Expiration";
                break;
            default:
                break;
        }
        // IndexOf returns -1 for a label the spinner does not contain.
        main.mostCurrent._spnsort.setSelectedIndex(main.mostCurrent._spnsort.IndexOf(sortLabel));
        // The label is read from the apps table, the same text the side menu shows.
        if (!_currentpackage.equals("")) {
            SQL.CursorWrapper labelCursor = new SQL.CursorWrapper();
            labelCursor.setObject(_sql.ExecQuery2("SELECT packagelabel FROM apps WHERE packagename = ?",
                    new String[]{_currentpackage}));
            labelCursor.setPosition(0);
            _currentpackagelabel = labelCursor.GetString("packagelabel");
            labelCursor.Close();
        }
        // The config list is built for the current app. _loadapplist then fills the side menu and
        // sets _currentpackage again from the row with current = 1.
        _loadconfiglist();
        _loadapplist();
        if (_firstrun) {
            // The help text is shown once, on the run that created data.db.
            _btnmainhelp_click();
        }
        return "";
    }


/**
 * Each back press closes one layer: the checkbox lists first, then the side menu, then the detail
 * panel. With nothing open, the task moves to the back instead of finishing. Menu opens the side
 * menu unless a blocker is already showing. Any other key is logged and returns false, so the
 * activity handles it.
 */
public static boolean _activity_keypress(int _keycode) throws Exception{
if (_keycode==Common.KeyCodes.KEYCODE_BACK) {
 if (mostCurrent._pnlcboxesblocker.getVisible()) {
mostCurrent._pnlcboxes.setVisible(false);
mostCurrent._pnlcboxes2.setVisible(false);
mostCurrent._pnlcboxesblocker.setVisible(false);
 return true;}
else { if (sideMenuOpen) {
closeSideMenu();
 return true;}
else  { if (mostCurrent._pnlsolo.getVisible()) {
mostCurrent._pnlsolo.setVisible(false);
mostCurrent._pnlblocker.setVisible(false);
// The detail panel removed the gesture listener when it opened, so it is set again as the panel
// closes.
mostCurrent._gesture.SetOnGestureListener(processBA,mostCurrent._pnlside.getObject(),"Gest");
 return true;}
else  { Common.LogImpl("53538962","here",0);
// moveTaskToBack(true) keeps the activity alive. Returning true stops the default back handling,
// which would finish the activity.
activityObject.InitializeContext(processBA);
activityObject.RunMethod("moveTaskToBack",new Object[]{true});
 return true;}
}}}else 
{ if (_keycode==Common.KeyCodes.KEYCODE_MENU) {
 if (mostCurrent._pnlblocker.getVisible()) {
 return true;}
else  { _showsidepanel();
 return true;}
}else {
Common.LogImpl("53538972","key: "+BA.NumberToString(_keycode),0);};}
 return false;
}
/**
 * Stopping the timer here pairs with enabling it in _activity_resume.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_timer1.setEnabled(false);
mostCurrent._adview.Pause();
return "";
}
/**
 * Only the storage permission is handled. A denial shows a blocking message and then finishes the
 * activity.
 */
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
if (_permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
Common.LogImpl("5786434","Storage permission granted: "+BA.ObjectToString(_result),0);
if (!_result) { 
Common.Msgbox(BA.ObjectToCharSequence("VPN Config Loader can't run without access to Storage."),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
mostCurrent._activity.Finish();
 }
}
return "";
}
public static String  _activity_resume() throws Exception{
// The storage folder is selected again whenever the helper reports that storage is not ready.
if (!_storage.isStorageReady()) { 
showSAF(true);
 }
// Called on each resume, so settings changed on the settings screen are logged when the user comes
// back.
logUpdatedKeys();
_timer1.setEnabled(true);
mostCurrent._adview.Resume();
return "";
}
public static String  _ad_adscreendismissed() throws Exception{
Common.LogImpl("55767169","screen dismissed",0);
return "";
}
/**
 * The error code arrives as text and is matched against "0" to "3". Each known code increments its
 * own counter and stores the whole _counter at once: for code "2", _err2count goes from 4 to 5,
 * _counter.Err2 becomes 5 and the key "extra" is rewritten. Any other code is only logged, with an
 * empty name and details.
 */
public static String  _ad_failedtoreceivead(String _errorcode) throws Exception{
String _errorname = "";
String _errordeets = "";
switch (BA.switchObjectToInt(_errorcode,BA.NumberToString(0),BA.NumberToString(1),BA.NumberToString(2),BA.NumberToString(3))) {
case 0: {
_errorname = "INTERNAL_ERROR";
_errordeets = "Something happened internally; for instance, an invalid response was received from the ad server.";
_err0count++;
mostCurrent._counter.Err0 = _err0count;
_kvs._put("extra",mostCurrent._counter);
 break;
}
case 1: {
_errorname = "INVALID_REQUEST";
_errordeets = "The ad request was invalid; for instance, the ad unit ID was incorrect.";
_err1count++;
mostCurrent._counter.Err1 = _err1count;
_kvs._put("extra",mostCurrent._counter);
 break;
}
case 2: {
_errorname = "NETWORK_ERROR";
_errordeets = "The ad request was unsuccessful due to network connectivity.";
_err2count++;
mostCurrent._counter.Err2 = _err2count;
_kvs._put("extra",mostCurrent._counter);
 break;
}
case 3: {
_errorname = "NO_FILL";
_errordeets = "The ad request was successful, but no ad was returned due to lack of ad inventory.";
_err3count++;
mostCurrent._counter.Err3 = _err3count;
_kvs._put("extra",mostCurrent._counter);
 break;
}
default:
 break;
}
Common.LogImpl("55636125","Error "+_errorcode+":  "+_errorname+"\n"+_errordeets,0);
return "";
}
public static String  _ad_receivead() throws Exception{
// Heights are computed from the saved _clvheight rather than the current height, so repeated ads
// don't shrink the list again and again.
mostCurrent._clv1._asview().setHeight(_clvheight-mostCurrent._adview.getHeight());
mostCurrent._clv1._sv.setHeight(_clvheight-mostCurrent._adview.getHeight());
// The count of received ads is stored under the same key as the error counts.
_successcount++;
Common.LogImpl("55701636","Ads received: "+BA.NumberToString(_successcount),0);
mostCurrent._counter.Success = _successcount;
_kvs._put("extra",mostCurrent._counter);
return "";
}
/**
 * Inserts one configs row for the file and returns true unless a step here throws. The hash is the
 * MD5 of the file's bytes, so two files with the same content get the same key whatever their
 * names.
 */
public static boolean  _saveconfig(String _configname,float _rating,long _addeddate,long _expirydate,String _author,String _networktype,String _freetxt,String _notestext,String _packagename,String _dirname,String _fname) throws Exception{
List _myrecords = null;
Map _recordmap = null;
CipherWrapper.MessageDigestWrapper _md = null;
byte[] _hashbytes = null;
byte[] _config = null;
try {
_myrecords = new List();
_myrecords.Initialize();
_recordmap = new Map();
_recordmap.Initialize();
_recordmap.Put("name",_configname);
// New rows start with isnew = 1, which shows the NEW label until the row is opened in
// _clv1_itemclick.
_recordmap.Put("isnew",1);
_recordmap.Put("rating",_rating);
_recordmap.Put("added",_addeddate);
_recordmap.Put("expiry",_expirydate);
_recordmap.Put("author",_author);
_recordmap.Put("network",_networktype);
_recordmap.Put("free",_freetxt);
_recordmap.Put("notes",_notestext);
_recordmap.Put("packagename",_packagename);
_md = new CipherWrapper.MessageDigestWrapper();
_config = _readfilebytes(_dirname,_fname);
_hashbytes = _md.GetMessageDigest(_config,"MD5");
_recordmap.Put("hash",new ByteConverter().HexFromBytes(_hashbytes));
_recordmap.Put("filename",_fname);
_recordmap.Put("configbytes",_config);
_myrecords.Add(_recordmap.getObject());
// After this insert, the caller reads dbutils._lasterror to tell a duplicate from a success.
mostCurrent._dbutils._insertrecords(mostCurrent.activityBA,_sql,"configs",_myrecords);
 } 
       catch (Exception e20) {
			// Any exception is logged through _logmessage and reported as false, so the caller
			// skips the file and leaves it in place.
			processBA.setLastException(e20);
_logmessage(Common.LastException(mostCurrent.activityBA).getMessage());
Common.LogImpl("51310752","ERR",0);
return false;
 }
return true;
}
public static String  _btnaddconfig_click() throws Exception{
boolean _autorate = false;
boolean _deletesource = false;
int _usualrating = 0;
String _packagename = "";
BA.IterableList _dirdata = null;
List _parts = null;
String _cfile = "";
int _addedcount = 0;
CSBuilder _addedlist = null;
CSBuilder _notaddedlist = null;
String _dirname = "";
// Imports every supported file from the "vpn config loader" folder on external storage and then
// reports what was added and what was skipped as a duplicate.
showSAF(true);
// Auto-rate gives new rows a rating of 5; otherwise they get 0.
_autorate = _prefmanager.GetBoolean("autorate");
_deletesource = _prefmanager.GetBoolean("deletesource");
_usualrating = _autorate ? 5 : 0;
// The side-menu gesture is off while importing and is set again at the end.
mostCurrent._gesture.RemoveGestureListener();
_dirdata = File.ListFiles(File.getDirRootExternal()+"/vpn config loader");
_dirname = File.getDirRootExternal()+"/vpn config loader";
_addedlist = new CSBuilder();
_notaddedlist = new CSBuilder();
_addedlist.Initialize().Size(13);
_notaddedlist.Initialize().Size(13);
_addedcount = 0;
final int _count = _dirdata.getSize();
for (int _pos = 0; _pos < _count; _pos++) {
_cfile = BA.ObjectToString(_dirdata.Get(_pos));
// Subfolders such as added and restored are skipped.
if (!File.IsDirectory(_dirname,_cfile)) { 
_parts = ut._splitstring(mostCurrent.activityBA,_cfile,".");
if (_parts.IsInitialized()) { 
// the file extension decides which VPN app the config belongs to
switch (BA.switchObjectToInt(BA.ObjectToString(_parts.Get(_parts.getSize()-1)).toLowerCase(),"ehi","bin","ehil","epro","ktr","ovpn","prx","conf")) {
case 0: 
case 1: 
_packagename = "com.evozi.injector";
// In the Play Store build on SDK above 23, files for these four apps are skipped and stay in the
// folder. OpenVPN and Postern files are still imported.
if (isPlayStoreBuild && sdkVersion>23) { 
continue;
}
break;
case 2: 
_packagename = "com.evozi.injector.lite";
if (isPlayStoreBuild && sdkVersion>23) { 
continue;
}
break;
case 3: 
_packagename = "team.dev.epro.proxyserver";
if (isPlayStoreBuild && sdkVersion>23) { 
continue;
}
break;
case 4: 
_packagename = "kpn.soft.dev.kpnrevolution";
if (isPlayStoreBuild && sdkVersion>23) { 
continue;
}
break;
case 5: 
_packagename = "net.openvpn.openvpn";
break;
case 6: 
case 7: 
_packagename = "com.tunnelworkshop.postern";
break;
default:
continue;
}
// The stored name drops only the last extension, so "my.fast.ehi" is saved as "my.fast". A file
// that could not be read stays in the source folder. Duplicates are detected through the database
// error text below.
if (!_saveconfig(_cfile.substring(0,_cfile.lastIndexOf(".")),_usualrating,DateTime.getNow(),unknownExpiry,"","","","",_packagename,_dirname,_cfile)) {
continue;
}
// A file whose row breaks the UNIQUE constraint is listed as not added and stays in the source
// folder, and so does one whose row failed for another reason.
if (mostCurrent._dbutils._lasterror.contains("UNIQUE constraint failed")) { 
_notaddedlist.Append(BA.ObjectToCharSequence("\u25a1 "+_cfile+"\n"));
}else if (mostCurrent._dbutils._lasterror.equals("")) {
_addedcount++;
// Each added file is listed with the target app's label from _knownapps on a second, indented
// line.
_addedlist.Append(BA.ObjectToCharSequence("\u25a3 "+_cfile+"\n")).Color(-9988176).Append(BA.ObjectToCharSequence("\t "+BA.ObjectToString(mostCurrent._knownapps.Get(_packagename))+"\n")).Pop();
try {
// With delete-source set, the file is removed. Otherwise it is copied into added and then deleted,
// so a failed copy throws before the delete and leaves the file in the source folder.
if (_deletesource) { 
File.Delete(_dirname,_cfile);
Common.LogImpl("54456507","deleted "+_cfile,0);
 }else {
File.Copy(_dirname,_cfile,File.getDirRootExternal()+"/vpn config loader/added",_cfile);
Common.LogImpl("54456510","moved "+_cfile,0);
File.Delete(_dirname,_cfile);
 }
 } 
       catch (Exception e) {
			processBA.setLastException(e);
 }
}
}
}
}
// The list reloads only when at least one row was added.
if (_addedcount>0) { 
_loadconfiglist();
 }
// An empty summary gets a (none) line under the ADDED heading.
if (BA.ObjectToString(_addedlist).equals("")) { 
_addedlist.Append(BA.ObjectToCharSequence("(none)\n"));
 }
_addedlist.PopAll();
_notaddedlist.PopAll();
// The NOT ADDED section appears only when a duplicate was found. MsgboxAsync does not wait, so the
// gesture listener is restored while the dialog is still showing.
if (BA.ObjectToString(_notaddedlist).equals("")) { 
Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent._csbuilder.Initialize().Append(BA.ObjectToCharSequence("ADDED:\n")).Append(BA.ObjectToCharSequence(_addedlist.getObject())).PopAll().getObject()),BA.ObjectToCharSequence("New configs"),processBA);
 }else {
Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent._csbuilder.Initialize().Append(BA.ObjectToCharSequence("ADDED:\n")).Append(BA.ObjectToCharSequence(_addedlist.getObject())).Append(BA.ObjectToCharSequence("\n\nNOT ADDED (already on the list):\n")).Append(BA.ObjectToCharSequence(_notaddedlist.getObject())).PopAll().getObject()),BA.ObjectToCharSequence("New configs"),processBA);
 }
mostCurrent._gesture.SetOnGestureListener(processBA,mostCurrent._pnlside.getObject(),"Gest");
return "";
}
public static String  _btnmainfb_click() throws Exception{
Common.StartActivity(processBA,Phone.PhoneIntents.OpenBrowser(facebookUrl));
return "";
}
/**
 * The whole help text is built in the shared _csbuilder and shown in a blocking dialog.
 * _activity_create calls this on the first run.
 */
public static String  _btnmainhelp_click() throws Exception{
mostCurrent._csbuilder.Initialize().Size(13).Bold().Append(BA.ObjectToCharSequence("HOW TO CHANGE THE CONFIG OF A VPN\n")).Pop();
mostCurrent._csbuilder.Append(BA.ObjectToCharSequence("1. Select from the list.\n"));
mostCurrent._csbuilder.Append(BA.ObjectToCharSequence("2. Click LOAD on the next screen. DONE!\n\n"));
mostCurrent._csbuilder.Bold().Append(BA.ObjectToCharSequence("THIS APP WORKS ON:\n")).Pop();
mostCurrent._csbuilder.Append(BA.ObjectToCharSequence("\u2022 eProxy\n"));
mostCurrent._csbuilder.Append(BA.ObjectToCharSequence("\u2022 HTTP Injector\n"));
mostCurrent._csbuilder.Append(BA.ObjectToCharSequence("\u2022 HTTP Injector Lite\n"));
mostCurrent._csbuilder.Append(BA.ObjectToCharSequence("\u2022 KPNTunnel Rev\n"));
mostCurrent._csbuilder.Append(BA.ObjectToCharSequence("\u2022 OpenVPN Connect\n"));
mostCurrent._csbuilder.Append(BA.ObjectToCharSequence("\u2022 Postern\n"));
mostCurrent._csbuilder.Append(BA.ObjectToCharSequence("(For Android 5+ only)\n\n\n"));
mostCurrent._csbuilder.Bold().Append(BA.ObjectToCharSequence("HOW TO ADD CONFIG FILES\n")).Pop();
mostCurrent._csbuilder.Append(BA.ObjectToCharSequence("\u2022 Move or copy your config files to the \"vpn config loader\" folder in the root of your phone's internal storage.\n"));
mostCurrent._csbuilder.Append(BA.ObjectToCharSequence("\u2022 Click the + sign on the title bar of the main screen.\n\n"));
mostCurrent._csbuilder.Append(BA.ObjectToCharSequence("All files compatible for the supported VPNs will be added automatically.\n"));
mostCurrent._csbuilder.Append(BA.ObjectToCharSequence("After the configs are added, the original files will be moved to \"added\" folder.\n"));
mostCurrent._csbuilder.Append(BA.ObjectToCharSequence("You can now delete them if you want. Just make sure you don't do \"Clear Data\" or you will lose everything.\n"));
Common.Msgbox(BA.ObjectToCharSequence(mostCurrent._csbuilder.PopAll().getObject()),BA.ObjectToCharSequence("VPN Config Loader"),mostCurrent.activityBA);
return "";
}
public static String  _btnmainmarket_click() throws Exception{
IntentWrapper _i = null;
_i = new IntentWrapper();
_i.Initialize("android.intent.action.VIEW",marketUrl);
Common.StartActivity(processBA,_i.getObject());
return "";
}
/**
 * The counters show only when the marker file exists in appDirName, in the order Err0, Err1, Err2,
 * Err3, Success, separated by spaces.
 */
public static String  _btnmainmarket_longclick() throws Exception{
if (File.Exists(appDirName,"pingo.txt")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(BA.NumberToString(_err0count)+" "+BA.NumberToString(_err1count)+" "+BA.NumberToString(_err2count)+" "+BA.NumberToString(_err3count)+" "+BA.NumberToString(_successcount)),false);
 }
return "";
}
public static String  _btnmainquit_click() throws Exception{
Common.ExitApplication();
return "";
}
public static String  _btnmainsettings_click() throws Exception{
Common.StartActivity(processBA,settingsScreen.CreateIntent());
return "";
}
/**
 * Closes the detail panel together with its blocker and checkbox list, and gives the side panel
 * its gestures back.
 */
public static String  _btnsoloclose_click() throws Exception{
mostCurrent._pnlsolo.setVisible(false);
mostCurrent._pnlblocker.setVisible(false);
mostCurrent._pnlcboxes.setVisible(false);
mostCurrent._gesture.SetOnGestureListener(processBA,mostCurrent._pnlside.getObject(),"Gest");
return "";
}


    /**
     * Both indexes are set to -1 before the reload, so the rebuilt list neither highlights nor
     * scrolls to the deleted row.
     */
    public static String _btnsolodelete_click() throws Exception {
        int answer = Common.Msgbox2(BA.ObjectToCharSequence("Are you sure you want to delete this?"),
                BA.ObjectToCharSequence("Delete"), "Yes", "No", "", (Bitmap) Common.Null,
                mostCurrent.activityBA);
        if (answer == Common.DialogResponse.POSITIVE) {
            _lastselectedindex = -1;
            _soloindex = -1;
            // The row is removed by its hash, the key of configs.
            _sql.ExecNonQuery2("DELETE FROM configs WHERE hash = ?",
                    Common.ArrayToList(new Object[]{BA.ObjectToString(mostCurrent._soloconfig.Get("hash"))}));
            _btnsoloclose_click();
            _loadconfiglist();
        }
        return "";
    }

    /**
     * Toggles the notes edit mode. 867743928 marks edit mode and -4671304 marks idle;
     * _edtsolonotes_focuschanged and _clv1_itemclick compare or set the same two values, so they
     * must change together.
     */
    public static String _btnsoloeditnotes_click() throws Exception {
        // the button's text color tells whether the notes are being edited
        if (mostCurrent._btnsoloeditnotes.getTextColor() == 867743928) {
            // Leaving edit mode moves focus to _edtfocyou, which makes _edtsolonotes_focuschanged
            // hide the keyboard as well.
            mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
            mostCurrent._edtfocyou.RequestFocus();
            mostCurrent._btnsoloeditnotes.setTextColor(-4671304);
        } else {
            mostCurrent._ime.ShowKeyboard(mostCurrent._edtsolonotes.getObject());
            // The caret goes to the end of the notes, so typing appends to them.
            mostCurrent._edtsolonotes.setSelectionStart(mostCurrent._edtsolonotes.getText().length());
            mostCurrent._btnsoloeditnotes.setTextColor(867743928);
        }
        return "";
    }

    public static String _btnsolohelp_click() throws Exception {
        Common.Msgbox(BA.ObjectToCharSequence(mostCurrent._csbuilder.Initialize().Size(13)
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

    /**
     * Writes the stored bytes to a new provider file, then opens it with an explicit component of
     * the target app, chosen from the row's package name. A package that matches none of the cases
     * leaves the component empty.
     */
    public static String _btnsoloload_click() throws Exception {
        _writeconfigfile((byte[]) mostCurrent._soloconfig.Get("configbytes"));
        IntentWrapper intent = new IntentWrapper();
        intent.Initialize("android.intent.action.VIEW",
                BA.ObjectToString(_fileprovider.getFileUri(_configfilename)));
        String component = "";
        switch (BA.switchObjectToInt(BA.ObjectToString(mostCurrent._soloconfig.Get("packagename")),
                "com.evozi.injector", "com.evozi.injector.lite", "com.tunnelworkshop.postern",
                "team.dev.epro.proxyserver", "kpn.soft.dev.kpnrevolution", "net.openvpn.openvpn",
                "initux.soft.dev.sparkvpn")) {
            case 0:
                component = "com.evozi.injector/.views.ConfigImportActivity";
                break;
            case 1:
                component = "com.evozi.injector.lite/.views.ConfigImportActivity";
                break;
            case 2:
                component = "com.tunnelworkshop.postern/.PosternMain";
                break;
            case 3:
                component = "team.dev.epro.proxyserver/.ConfigImport";
                break;
            case 4:
                component = "kpn.soft.dev.kpnrevolution/.activities.DialogActivity";
                break;
            case 5:
                component = "net.openvpn.openvpn/net.openvpn.unified.MainActivity";
                break;
            case 6:
                component = "initux.soft.dev.sparkvpn/kpn.soft.dev.kpntunnel.activities.MainActivity";
                break;
            default:
                break;
        }
        // lets the target app read the provider file
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.SetComponent(component);
        try {
            // A launch failure becomes a toast. The message is replaced by a not-installed notice
            // when the top icon is the default one or the error names ActivityNotFound.
            Common.StartActivity(processBA, intent.getObject());
        } catch (Exception e) {
            processBA.setLastException(e);
            String message = Common.LastException(mostCurrent.activityBA).getMessage();
            if (mostCurrent._imgtopicon.getBitmap()
                    .equals(mostCurrent.defaultAppIcon.getObject())
                    || message.contains("ActivityNotFound")) {
                message = _currentpackagelabel + " is not installed.";
            }
            Common.ToastMessageShow(BA.ObjectToCharSequence(message), false);
        }
        return "";
    }

    /**
     * Copies the panel's fields into _soloconfig and writes the row back by hash. The rating is
     * read back from the label text, which _ratingbar1_rated and _clv1_itemclick write in the form
     * "Rating: 3.5".
     */
    public static String _btnsolosave_click() throws Exception {
        mostCurrent._soloconfig.Put("name", mostCurrent._lblsoloname.getText());
        mostCurrent._soloconfig.Put("isnew", 0);
        mostCurrent._soloconfig.Put("rating", ut._getbetween(mostCurrent.activityBA, mostCurrent._lblsolorating.getText(), "Rating: ", "", false));
        mostCurrent._soloconfig.Put("author", mostCurrent._edtsoloauthor.getText());
        mostCurrent._soloconfig.Put("network", mostCurrent._edtsolonetwork.getText());
        mostCurrent._soloconfig.Put("free", mostCurrent._edtsolopromo.getText());
        mostCurrent._soloconfig.Put("notes", mostCurrent._edtsolonotes.getText());
        // The words Lifetime and Unknown map back to their sentinel values. Any other text is
        // parsed from the date and time fields with the formats set in _activity_create.
        if (mostCurrent._edtsoloexpiry.getText().equals("Lifetime")) {
            mostCurrent._soloconfig.Put("expiry", lifetimeExpiry);
        } else if (mostCurrent._edtsoloexpiry.getText().equals("Unknown")) {
            mostCurrent._soloconfig.Put("expiry", unknownExpiry);
        } else {
            mostCurrent._soloconfig.Put("expiry",
                    DateTime.DateTimeParse(mostCurrent._edtsoloexpiry.getText(),
                    mostCurrent._edtsoloexpirytime.getText()));
        }
        Map where = new Map();
        where.Initialize();
        where.Put("hash", mostCurrent._soloconfig.Get("hash"));
        // The map still holds every column loaded in _clv1_itemclick, including hash and
        // configbytes, so those are passed to the update unchanged.
        dbutils.updateRecord(mostCurrent.activityBA, _sql, "configs", mostCurrent._soloconfig, where);
        mostCurrent._pnlsolo.setVisible(false);
        mostCurrent._pnlblocker.setVisible(false);
        mostCurrent._pnlcboxes.setVisible(false);
        mostCurrent._gesture.SetOnGestureListener(processBA, mostCurrent._pnlside.getObject(), "Gest");
        _loadconfiglist();
        return "";
    }

    /**
     * Returns the label of the first matching range. A past expiry gives EXPIRED; more than 48
     * hours gives the date and time; more than 24 gives tomorrow; more than 1 gives rounded hours;
     * more than 10 minutes gives rounded minutes; anything else gives any minute now. For 90
     * minutes ahead, hours is 1.5 and Round gives "in 2 hours". Thirty hours ahead gives tomorrow.
     * _loadconfiglist never passes the sentinels here.
     */
    public static String formatExpiry(long expiry) throws Exception {
        String label = "";
        long now = DateTime.getNow();
        long remaining = expiry - now;
        double hours = remaining / (double) DateTime.TicksPerHour;
        double minutes = remaining / (double) DateTime.TicksPerMinute;
        long roundedHours = Common.Round(hours);
        long roundedMinutes = Common.Round(minutes);
        if (expiry < now) {
            label = "EXPIRED";
        } else if (hours > 48.0) {
            label = DateTime.Date(expiry) + " " + DateTime.Time(expiry);
        } else if (hours > 24.0) {
            label = "tomorrow";
        } else if (hours > 1.0) {
            label = "in " + BA.NumberToString(roundedHours) + " hours";
        } else if (minutes > 10.0) {
            label = "in " + BA.NumberToString(roundedMinutes) + " minutes";
        } else if (minutes >= 0.0) {
            label = "any minute now";
        }
        return label;
    }

    /**
     * Creates the app folder and its added and restored subfolders when they are missing. It
     * expects the current folder to be the storage root when called.
     */
    public static String initFolders() throws Exception {
        Common.LogImpl("55505026", "current folder:" + _getcurrentfolder().Name, 0);
        myexternalstorage._externalfile appFolder;
        // Existence is checked by path under the external root, but folders are created through
        // _storage relative to its current folder.
        if (Common.Not(File.Exists(File.getDirRootExternal(), "vpn config loader"))) {
            Common.LogImpl("55505028", "created folder: vpn config loader", 0);
            // createFolder works in the current folder, which is the root at this point.
            appFolder = createFolder("vpn config loader");
        } else {
            appFolder = _storage._findfile(_getcurrentfolder(),
                    "vpn config loader");
        }
        // Pushing appFolder makes it the current folder for the two createFolder calls below.
        _addtopath(appFolder);
        Common.LogImpl("55505034", "current folder:" + _getcurrentfolder().Name, 0);
        if (Common.Not(File.Exists(File.getDirRootExternal(), "vpn config loader/added"))) {
            createFolder("added");
            Common.LogImpl("55505037", "created folder: vpn config loader/added", 0);
        }
        if (Common.Not(File.Exists(File.getDirRootExternal(), "vpn config loader/restored"))) {
            createFolder("restored");
            Common.LogImpl("55505041", "created folder: vpn config loader/restored", 0);
        }
        // The root is pushed again rather than entries being removed, so the root is current for
        // later callers.
        _addtopath(_storage.rootFolder);
        Common.LogImpl("55505044", "current folder:" + _getcurrentfolder().Name, 0);
        return "";
    }

    /**
     * Handles a tick in the checkbox list. The box sits two levels down in the row panel, matching
     * the chks layout. Its text is added to or removed from _cboxesholder, which is then sorted
     * without regard to case and joined.
     */
    public static String _chk_checkedchange(boolean checked) throws Exception {
        int index = mostCurrent._cboxes._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(mostCurrent.activityBA)));
        PanelWrapper itemPanel = new PanelWrapper();
        itemPanel.setObject((ViewGroup) mostCurrent._cboxes._getpanel(index).getObject());
        PanelWrapper innerPanel = new PanelWrapper();
        innerPanel.setObject((ViewGroup) itemPanel.GetView(0).getObject());
        CompoundButtonWrapper.CheckBoxWrapper box = new CompoundButtonWrapper.CheckBoxWrapper();
        box.setObject((CheckBox) innerPanel.GetView(0).getObject());
        // Ticking always adds the text, while unticking removes only the first matching entry.
        if (checked) {
            mostCurrent._cboxesholder.Add(box.getText());
        } else {
            int found = mostCurrent._cboxesholder.IndexOf(box.getText());
            if (found > -1) {
                mostCurrent._cboxesholder.RemoveAt(found);
            }
        }
        mostCurrent._cboxesholder.SortCaseInsensitive(true);
        // join the checked entries with ", "
        String joined = "";
        BA.IterableList list = mostCurrent._cboxesholder;
        int size = list.getSize();
        for (int n = 0; n < size; n++) {
            joined = joined + BA.ObjectToString(list.Get(n)) + ", ";
        }
        // The trailing ", " is cut at the last comma: ["Globe", "Smart"] becomes "Globe, Smart, "
        // and then "Globe, Smart". An empty holder gives lastComma -1 and an empty text.
        int lastComma = joined.lastIndexOf(",");
        String text = lastComma > -1 ? joined.substring(0, lastComma) : joined;
        // In single-select mode the list closes at once. For the expiry field, "in X days" asks
        // for a number and sets the date and time itself; any other pick clears the time, so only
        // the word is stored.
        if (!cboxesMultiSelect) {
            mostCurrent._pnlcboxesblocker.setVisible(false);
            mostCurrent._pnlcboxes.setVisible(false);
            if (mostCurrent._activefield.equals(mostCurrent._edtsoloexpiry)) {
                if (box.getText().equals("in X days")) {
                    InputDialog dialog = new InputDialog();
                    dialog.setInputType(InputType.TYPE_CLASS_NUMBER);
                    int answer = dialog.Show("", "Days before expiration", "Ok", "Cancel", "", mostCurrent.activityBA,
                            (Bitmap) Common.Null);
                    if (answer == Common.DialogResponse.CANCEL) {
                        return "";
                    }
                    // Zero days, like Cancel, leaves the field unchanged.
                    long days = (long) ut._parsenumber(mostCurrent.activityBA, dialog.getInput());
                    if (days == 0L) {
                        return "";
                    }
                    long now = DateTime.getNow();
                    // For 7 days the result is now plus 7 * TicksPerDay. A result at or past
                    // lifetimeExpiry is refused, so a computed date can never equal either
                    // sentinel.
                    long expiry = days * DateTime.TicksPerDay + now;
                    if (expiry >= lifetimeExpiry) {
                        Common.Msgbox(BA.ObjectToCharSequence("Invalid entry."), BA.ObjectToCharSequence(""),
                                mostCurrent.activityBA);
                        return "";
                    }
                    mostCurrent._edtsoloexpiry.setText(BA.ObjectToCharSequence(DateTime.Date(expiry)));
                    // The time part is the current time of day.
                    mostCurrent._edtsoloexpirytime.setText(BA.ObjectToCharSequence(DateTime.Time(DateTime.getNow())));
                } else {
                    mostCurrent._edtsoloexpirytime.setText(BA.ObjectToCharSequence(""));
                }
            }
        }
        // The "in X days" entry never becomes field text; its date was set above instead.
        if (!box.getText().equals("in X days")) {
            mostCurrent._activefield.setText(BA.ObjectToCharSequence(text));
        }
        return "";
    }

    /**
     * Moves the side panel left one dip per step until its left edge is at or below -196 dip; the
     * loop finishes within this call. Dragging in _gest_ondrag stops at -180 dip, so closing
     * pushes the panel further out.
     */
    public static String closeSideMenu() throws Exception {
        while (mostCurrent._pnlside.getLeft() > -Common.DipToCurrent(196)) {
            mostCurrent._pnlside.setLeft(mostCurrent._pnlside.getLeft() - Common.DipToCurrent(1));
        }
        mostCurrent._pnlblocker.setVisible(false);
        sideMenuOpen = false;
        mostCurrent._pnlsideinner.setVisible(false);
        return "";
    }

    /**
     * Shows or hides an app in the side menu. When the toggled app is the current one, the current
     * choice is cleared, the list selector is made transparent, and _loadconfiglist, running with
     * no current app, leaves the list empty. The update clears current for that package whether it
     * was ticked or unticked.
     */
    public static String _clst_checkedchange(CompoundButtonWrapper.CheckBoxWrapper box, Object packageName) throws Exception {
        int shown = box.getChecked() ? 1 : 0;
        if (packageName.equals(_currentpackage)) {
            _currentpackage = "";
            JavaObject list = new JavaObject();
            list.setObject(mostCurrent._lsvside.getObject());
            ColorDrawable selector = new ColorDrawable();
            selector.Initialize(0, 0);
            list.RunMethod("setChoiceMode", new Object[]{ListView.CHOICE_MODE_SINGLE});
            list.RunMethod("setSelector", new Object[]{selector.getObject()});
            _loadconfiglist();
        }
        _sql.ExecNonQuery2("UPDATE apps SET isshown = ?, current = ? WHERE packagename = ?",
                Common.ArrayToList(new Object[]{shown, 0, packageName}));
        _loadapplist();
        return "";
    }


    /**
     * Opens the detail panel for a list row. value is the row's hash, set when _loadconfiglist
     * added the item. The side-panel gesture stays removed until a close handler restores it.
     */
    public static String _clv1_itemclick(int index, Object value) throws Exception {
        main.mostCurrent._gesture.RemoveGestureListener();
        main.mostCurrent._selecteditempanel.setObject((ViewGroup) main.mostCurrent._clv1._getpanel(index)
                .getObject());
        // _highlightselection runs before _lastselectedindex is updated, so it clears the previous
        // row's colour and then colours the new one.
        _selectedindex = index;
        _highlightselection();
        _lastselectedindex = index;
        _soloindex = index;
        _solohash = BA.ObjectToString(value);
        main.mostCurrent._pnlsolo.setVisible(true);
        main.mostCurrent._pnlblocker.setElevation(Common.DipToCurrent(11));
        main.mostCurrent._pnlblocker.setVisible(true);
        main.mostCurrent._soloconfig.Initialize();
        SQL.CursorWrapper cursor = new SQL.CursorWrapper();
        cursor.setObject(_sql.ExecQuery2("SELECT * FROM configs WHERE hash = ?", new String[] { _solohash }));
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
        cursor.Close();
        main.mostCurrent._lblsoloname.setText(BA.ObjectToCharSequence(main.mostCurrent._soloconfig.Get("name")));
        main.mostCurrent._lblsolofile.setText(BA.ObjectToCharSequence(main.mostCurrent._soloconfig.Get("filename")));
        double rating = BA.ObjectToNumber(main.mostCurrent._soloconfig.Get("rating"));
        // the rating bar counts half stars
        main.mostCurrent._ratingbar1._setrating((int) (2.0 * rating), false);
        // A stored rating of 3.5 gives 7 half stars and the label "Rating: 3.5". The formatted
        // text "10.0" is shortened to "10".
        String formatted = Common.NumberFormat2(rating, 1, 1, 1, false);
        String ratingText = formatted.equals("10.0") ? "10" : formatted;
        main.mostCurrent._lblsolorating.setText(BA.ObjectToCharSequence("Rating: " + ratingText));
        main.mostCurrent._edtsoloauthor.setText(BA.ObjectToCharSequence(main.mostCurrent._soloconfig.Get("author")));
        main.mostCurrent._edtsolonetwork.setText(BA.ObjectToCharSequence(main.mostCurrent._soloconfig.Get("network")));
        main.mostCurrent._edtsolopromo.setText(BA.ObjectToCharSequence(main.mostCurrent._soloconfig.Get("free")));
        long expiry = BA.ObjectToLongNumber(main.mostCurrent._soloconfig.Get("expiry"));
        main.mostCurrent._edtsoloexpirytime.setText(BA.ObjectToCharSequence(""));
        // The sentinels show as words and leave the time empty. Any other value fills both the
        // date and the time fields.
        if (expiry == lifetimeExpiry) {
            main.mostCurrent._edtsoloexpiry.setText(BA.ObjectToCharSequence("Lifetime"));
        } else if (expiry == unknownExpiry) {
            main.mostCurrent._edtsoloexpiry.setText(BA.ObjectToCharSequence("Unknown"));
        } else {
            main.mostCurrent._edtsoloexpiry.setText(BA.ObjectToCharSequence(DateTime.Date(expiry)));
            main.mostCurrent._edtsoloexpirytime.setText(BA.ObjectToCharSequence(DateTime.Time(expiry)));
        }
        main.mostCurrent._edtsolonotes.setText(BA.ObjectToCharSequence(main.mostCurrent._soloconfig.Get("notes")));
        // isnew is read as text, so it is compared with "1". A new row opens with the notes button
        // in its edit-mode colour.
        if (main.mostCurrent._soloconfig.Get("isnew").equals("1")) {
            main.mostCurrent._btnsoloeditnotes.setTextColor(867743928);
        }
        List updateArgs = new List();
        updateArgs.Initialize();
        updateArgs.Add(BA.ObjectToString(main.mostCurrent._soloconfig.Get("hash")));
        // The row is marked as seen in the database at once, before any save.
        _sql.ExecNonQuery2("UPDATE configs SET isnew = 0 WHERE hash = ?", updateArgs);
        // hide the "new" marker of the clicked item
        BA.IterableList views = main.mostCurrent._selecteditempanel.GetAllViewsRecursive();
        int size = views.getSize();
        for (int viewIndex = 0; viewIndex < size; viewIndex++) {
            ConcreteViewWrapper view = new ConcreteViewWrapper();
            view.setObject((View) views.Get(viewIndex));
            // Only the first view tagged "new" is hidden; the loop stops there.
            if (view.getTag().equals("new")) {
                view.setVisible(false);
                break;
            }
        }
        return "";
    }

    public static String _clv1_itemlongclick(int index, Object value) throws Exception {
        Common.LogImpl("52555905", "longclick " + BA.NumberToString(index) + "   " + BA.ObjectToString(value), 0);
        return "";
    }

    /**
     * An index of -1 is skipped. When both indexes are equal, the row is first cleared and then
     * coloured again.
     */
    public static String _highlightselection() throws Exception {
        if (_lastselectedindex != -1) {
            mostCurrent._clv1._getpanel(_lastselectedindex).setColor(16777216);
        }
        if (_selectedindex != -1) {
            mostCurrent._clv1._getpanel(_selectedindex).setColor(1715649004);
        }
        return "";
    }

    /**
     * Reads the whole file into an array sized by File.Size, using one ReadBytes call. On any
     * error the message is logged and null is returned.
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
            _logmessage(Common.LastException(mostCurrent.activityBA).getMessage());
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
     * Loading the chks layout points mostCurrent._chk at the new row's checkbox, so its text must
     * be set before the next row loads.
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
     * Replaces the provider's config file. A tick count ending in 51234 gives the name cfg1234.
     * Earlier cfg files are deleted first, and a failure while deleting is only logged before the
     * write goes ahead. Null data writes nothing.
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
                Common.LogImpl("51769482", "Provider.SharedFolder: " + _fileprovider._sharedfolder, 0);
                try {
                    // remove config files written earlier
                    BA.IterableList files = File.ListFiles(_fileprovider._sharedfolder);
                    int size = files.getSize();
                    for (int fileIndex = 0; fileIndex < size; fileIndex++) {
                        String fileName = BA.ObjectToString(files.Get(fileIndex));
                        if (!File.IsDirectory(_fileprovider._sharedfolder, fileName) && fileName.startsWith("cfg")) {
                            Common.LogImpl("51769491",
                                    "DELETED " + fileName + ": "
                                    + BA.ObjectToString(File.Delete(_fileprovider._sharedfolder, fileName)), 0);
                        }
                    }
                } catch (Exception e) {
                    processBA.setLastException(e);
                    Common.LogImpl("51769494", "error deleting old config", 0);
                }
                // append is false, so a file with the same name is overwritten.
                File.OutputStreamWrapper output = File.OpenOutput(_fileprovider._sharedfolder, _configfilename, false);
                try {
                    output.WriteBytes(data, 0, data.length);
                } finally {
                    output.Close();
                }
                Common.LogImpl("51769499", "written " + _configfilename, 0);
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            _logmessage(Common.LastException(main.mostCurrent.activityBA).getMessage());
            Common.LogImpl("51769502", "failed to create file /cfg", 0);
        }
        return "";
    }

    public static myexternalstorage._externalfile _findinroot(String name) throws Exception {
        return _storage._findfile(_getrootfolder(), name);
    }

    /**
     * Builds one row view for clv1. After LoadLayout the label fields point at this row's views,
     * so they are filled before the next row loads its own copy.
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
        mostCurrent._imgstar.setBitmap(Common.LoadBitmap(File.getDirAssets(), "star.png").getObject());
        mostCurrent._lblrating.setText(BA.ObjectToCharSequence(rating));
        // expiry holds "<color>;<text>"
        List expiryParts = ut._splitstring(mostCurrent.activityBA, expiry, ";");
        // The colour word before ';' picks the text colour: red and blue get their own values, and
        // any other word, such as black, gets the default. "black;in 3 hours" shows "in 3 hours"
        // in the default colour.
        int expiryColor = expiryParts.Get(0).equals("red") ? -42149 : expiryParts.Get(0).equals("blue") ? -8599593 : -1250068;
        mostCurrent._lblexpiry.setText(BA.ObjectToCharSequence(mostCurrent._csbuilder.Initialize().Typeface(TypefaceWrapper.SERIF)
                .Append(BA.ObjectToCharSequence("Expiry: ")).Pop().Color(expiryColor)
                .Append(BA.ObjectToCharSequence(expiryParts.Get(1))).PopAll().getObject()));
        mostCurrent._lblnetwork.setText(BA.ObjectToCharSequence(mostCurrent._csbuilder.Initialize().Typeface(TypefaceWrapper.SERIF)
                .Append(BA.ObjectToCharSequence("Network: ")).Pop().Color(-1250068).Append(BA.ObjectToCharSequence(network))
                .PopAll().getObject()));
        mostCurrent._lblauthor.setText(BA.ObjectToCharSequence(mostCurrent._csbuilder.Initialize().Typeface(TypefaceWrapper.SERIF)
                .Append(BA.ObjectToCharSequence("Author: ")).Pop().Color(-1250068).Append(BA.ObjectToCharSequence(author))
                .PopAll().getObject()));
        mostCurrent._lblfree.setText(BA.ObjectToCharSequence(mostCurrent._csbuilder.Initialize().Typeface(TypefaceWrapper.SERIF)
                .Append(BA.ObjectToCharSequence("Promo: ")).Pop().Color(-1250068).Append(BA.ObjectToCharSequence(promo))
                .PopAll().getObject()));
        // A row that has already been opened has isNew 0 and loses its NEW label.
        if (isNew == 0) {
            mostCurrent._lblnew.setVisible(false);
        }
        return panel;
    }

    /**
     * autorate and deletesource are the keys read by _btnaddconfig_click and written by
     * _setdefaultprefs.
     */
    public static String _createpreferencescreen() throws Exception {
        settingsScreen.Initialize("Settings", "");
        preferenceactivity.PreferenceCategoryWrapper category = new preferenceactivity.PreferenceCategoryWrapper();
        category.Initialize("NEWLY ADDED CONFIGS");
        category.AddCheckBox("autorate", "Auto-rate 5 stars", "", "", true, "");
        category.AddCheckBox("deletesource", "Delete source file", "Can be restored in config details screen", "", false,
                "");
        settingsScreen.AddPreferenceCategory(category);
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


/**
 * Edits one comma-separated list in settings row 1. column is pasted into the SQL text, so it must
 * be one of the fixed column names passed by the long-click handlers.
 */
public static String  _editsetting(String _title,String _column) throws Exception{
anywheresoftware.b4a.objects.collections.Map _row = new anywheresoftware.b4a.objects.collections.Map();
int _dialogresult = 0;
String _value = "";

_row = mostCurrent._dbutils._queryrow /*Map*/ (mostCurrent.activityBA,_sql,"SELECT "+_column+" FROM settings WHERE id = '1'",(String[])(anywheresoftware.b4a.keywords.Common.Null));
if (_row.IsInitialized()) {
mostCurrent._dialoginput.Initialize();
mostCurrent._dialoginput.setDefault(BA.ObjectToString(_row.Get((Object)(_column))));
mostCurrent._dialoginput.setMultiline(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._dialoginput.setQuestion("Enter "+_title+" separated by comma or new line");
_dialogresult = mostCurrent._betterdialogs.InputBox(_title,mostCurrent._dialoginput,"Ok","Cancel","",anywheresoftware.b4a.keywords.Common.Null,mostCurrent.activityBA);
_value = mostCurrent._dialoginput.getAnswer();
 };
// new lines become separators, repeated separators collapse to one
while (_value.contains(anywheresoftware.b4a.keywords.Common.CRLF)) {
_value = _value.replace(anywheresoftware.b4a.keywords.Common.CRLF,",");
 }
;
while (_value.contains(",,")) {
_value = _value.replace(",,",",");
 }
;
// Globe and Smart on two lines, followed by ",,Sun", end up as "Globe,Smart,Sun". An empty result,
// or any button other than Ok, leaves the stored list unchanged.
if ((_value).equals("")) { 
if (true) return "";};
if (_dialogresult!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
if (true) return "";};
anywheresoftware.b4a.keywords.Common.LogImpl("53014679",_value,0);
_sql.ExecNonQuery2("UPDATE settings SET "+_column+" = ? WHERE id = '1'",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_value)}));
return "";
}
/**
 * The label's tag becomes the dialog title and its text the starting input.
 */
public static String  _editlabeltext(anywheresoftware.b4a.objects.LabelWrapper _lbl) throws Exception{
InputDialog _dialog = null;
String _fieldname = "";
String _response = "";

_dialog = new InputDialog();
_fieldname = BA.ObjectToString(_lbl.getTag());
_dialog.setInput(_lbl.getText());
_dialog.setInputType(InputType.TYPE_CLASS_TEXT);
_response = BA.NumberToString(_dialog.Show("",_fieldname,"Ok","Cancel","",mostCurrent.activityBA,(Bitmap)(anywheresoftware.b4a.keywords.Common.Null)));
// Only Ok takes the typed text; Cancel leaves the label as it was.
if (!_response.equals(BA.NumberToString(anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE))) { 
if (true) return "";};
_lbl.setText(BA.ObjectToCharSequence(_dialog.getInput()));
return "";
}
/**
 * Focus on the expiry field opens a date dialog, then focus moves to _edtfocyou so the next tap
 * raises this event again. The dialog starts at the field's date, or at now for Lifetime and
 * Unknown; in that case the time field is filled with the current time even if the dialog is
 * cancelled.
 */
public static String  _edtsoloexpiry_focuschanged(boolean _hasfocus) throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog _dialog = null;
int _dialogresult = 0;

if (_hasfocus) { 
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
_dialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog();
if (!(mostCurrent._edtsoloexpiry.getText()).equals("Lifetime") && !(mostCurrent._edtsoloexpiry.getText()).equals("Unknown")) { 
_dialog.setDateTicks(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(mostCurrent._edtsoloexpiry.getText()));
 }else {
_dialog.setDateTicks(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
mostCurrent._edtsoloexpirytime.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
 };
_dialogresult = _dialog.Show("","Expiration","Ok","Cancel","",mostCurrent.activityBA,(Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_dialogresult==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._edtsoloexpiry.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_dialog.getDateTicks())));
 };
mostCurrent._edtfocyou.RequestFocus();
 };
return "";
}
/**
 * For Lifetime and Unknown no time applies and focus simply moves away. Otherwise a 12-hour time
 * dialog starts at the field's time and writes the new time back on Ok.
 */
public static String  _edtsoloexpirytime_focuschanged(boolean _hasfocus) throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.TimeDialog _dialog = null;
int _dialogresult = 0;

if (_hasfocus) { 
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
if ((mostCurrent._edtsoloexpiry.getText()).equals("Lifetime") || (mostCurrent._edtsoloexpiry.getText()).equals("Unknown")) { 
mostCurrent._edtfocyou.RequestFocus();
if (true) return "";
 };
_dialogresult = 0;
_dialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog.TimeDialog();
_dialog.setTimeTicks(anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(mostCurrent._edtsoloexpirytime.getText()));
_dialog.setIs24Hours(anywheresoftware.b4a.keywords.Common.False);
_dialogresult = _dialog.Show("","Expiration time","Ok","Cancel","",mostCurrent.activityBA,(Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_dialogresult==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._edtsoloexpirytime.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Time(_dialog.getTimeTicks())));
anywheresoftware.b4a.keywords.Common.LogImpl("52949137",BA.NumberToString(_dialog.getTimeTicks()),0);
 };
mostCurrent._edtfocyou.RequestFocus();
 };
return "";
}
public static String  _edtsolonotes_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
// a grey pencil button means the notes are not in edit mode
if (mostCurrent._btnsoloeditnotes.getTextColor()==-4671304) { 
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
mostCurrent._edtfocyou.RequestFocus();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Click the pencil icon to edit the notes"),anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
// Leaving the notes field ends edit mode and restores the idle colour.
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
mostCurrent._edtfocyou.RequestFocus();
mostCurrent._btnsoloeditnotes.setTextColor(-4671304);
 };
return "";
}
public static String  _addtopath(myexternalstorage._externalfile _folder) throws Exception{
StringBuilderWrapper _sb = null;
myexternalstorage._externalfile _item = null;

// _storagelist is the folder path from root to the current folder. The last entry is the current one,
// as read by _getcurrentfolder.
_storagelist.Add((Object)(_folder));
_sb = new StringBuilderWrapper();
_sb.Initialize();
final int size = _storagelist.getSize();
for (int i = 0; i < size; i++) {
_item = (myexternalstorage._externalfile) _storagelist.Get(i);
if (_item.equals(_storage.rootFolder)) { 
_sb.Append("Root");
 }else {
_sb.Append(" / ").Append(_item.Name);
 };
 }
;
return "";
}
/**
 * Rebuilds the app check list from every apps row, hidden ones included, ticking each row whose
 * isshown is 1; ticks call _clst_checkedchange. The height is capped at the screen height minus
 * the filter label's bottom minus 15 dip: with a bottom of 100 on a 640 screen the cap is 525, so
 * a 300-high list keeps 300 and an 800-high list scrolls within 525.
 */
public static String  _loadappchecklist() throws Exception{
boolean _isshown = false;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
int _i = 0;
int _maxheight = 0;
int _listtop = 0;

mostCurrent._clst._initialize(mostCurrent.activityBA,main.getObject(),mostCurrent._svlist,"Clst_CheckedChange","","",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
_isshown = false;
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor.setObject((android.database.Cursor)(_sql.ExecQuery("SELECT * FROM apps ORDER BY packagelabel COLLATE NOCASE")));
{
final int step4 = 1;
final int limit4 = (int) (_cursor.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_cursor.setPosition(_i);
if (_cursor.GetInt("isshown")==1) { 
_isshown = anywheresoftware.b4a.keywords.Common.True;
 }else {
_isshown = anywheresoftware.b4a.keywords.Common.False;
 };
mostCurrent._clst._add2(_cursor.GetString("packagename"),_isshown,_cursor.GetString("packagelabel"),"",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap)(anywheresoftware.b4a.keywords.Common.Null)));
 }
};
_cursor.Close();
mostCurrent._clst._arrangerows();
_listtop = (int) (mostCurrent._lblsidefilter.getTop()+mostCurrent._lblsidefilter.getHeight());
_maxheight = (int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_listtop-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)));
mostCurrent._svlist.setHeight(mostCurrent._clst._height);
// the list is capped to the space left below the filter label
if (mostCurrent._clst._height>_maxheight) { 
mostCurrent._svlist.setHeight(_maxheight);
 }else {
_maxheight = mostCurrent._clst._height;
 };
// The panel is placed 30 dip to the right of where its right edge would line up with the inner
// side panel's right edge, and is given the capped height.
mostCurrent._pnlcboxes2.SetLayout((int) (mostCurrent._pnlsideinner.getWidth()-mostCurrent._pnlcboxes2.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),_listtop,mostCurrent._pnlcboxes2.getWidth(),_maxheight);
return "";
}
/**
 * Each drag shows the blocker and the inner menu, then moves the panel by dx, within -180 dip and
 * the panel width. A result above 1 is not applied, so the left edge never goes past 1: from -20,
 * a drag of +30 gives 10 and the panel stays at -20.
 */
public static String  _gest_ondrag(float _dx,float _dy,Object _obj) throws Exception{
mostCurrent._pnlblocker.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (9))));
mostCurrent._pnlblocker.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlsideinner.setVisible(anywheresoftware.b4a.keywords.Common.True);
leftPanelLeft = (int) (anywheresoftware.b4a.keywords.Common.Max(-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (180)),anywheresoftware.b4a.keywords.Common.Min(mostCurrent._pnlside.getLeft()+_dx,mostCurrent._pnlside.getWidth())));
// remembers the drag direction for the touch-up handler
if (_dx>0) { 
draggedRight = anywheresoftware.b4a.keywords.Common.True;
 }else {
draggedRight = anywheresoftware.b4a.keywords.Common.False;
 };
if (leftPanelLeft>1) { 
if (true) return "";};
mostCurrent._pnlside.setLeft(leftPanelLeft);
return "";
}
/**
 * When the finger lifts, the side menu opens if the last drag went right and closes otherwise; a
 * touch without any drag reuses the direction from the previous drag. Returning true consumes
 * every touch.
 */
public static boolean  _gest_ontouch(int _action,float _x,float _y,Object _obj) throws Exception{
if (_action==MotionEvent.ACTION_UP) { 
if (draggedRight) { 
_showsidepanel();
 }else {
closeSideMenu();
 };
 };
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Fills and returns the shared mostCurrent._infomap, so each call overwrites what the previous
 * call returned. If the label lookup throws, the stored label and the default icon are used
 * instead.
 */
public static Map  _getappinfo(String _pkgname) throws Exception{
CanvasWrapper.BitmapWrapper _icon = null;
BitmapDrawable _drawable = null;
String _applabel = "";
SQL.CursorWrapper _cursor = null;

_icon = new CanvasWrapper.BitmapWrapper();
mostCurrent._infomap.Initialize();
mostCurrent._infomap.Put((Object)("packagename"),(Object)(_pkgname));
try {
_applabel = mostCurrent.packageManager.GetApplicationLabel(_pkgname);
} catch (Exception e) {
processBA.setLastException(e);
// the label lookup failed: use the stored label and the default icon
mostCurrent._infomap.Put((Object)("icon"),(Object)(mostCurrent.defaultAppIcon.getObject()));
_cursor = new SQL.CursorWrapper();
_cursor.setObject(_sql.ExecQuery2("SELECT packagelabel FROM apps WHERE packagename = ?",new String[]{_pkgname}));
_cursor.setPosition((int) (0));
_applabel = _cursor.GetString("packagelabel");
_cursor.Close();
mostCurrent._infomap.Put((Object)("label"),(Object)(_applabel));
// _currentpackagelabel is set only on this fallback path, and only for the current app.
if (_pkgname.equals(_currentpackage)) { 
_currentpackagelabel = _applabel;};
return mostCurrent._infomap;
}
// A BitmapDrawable icon is used directly. Any other kind of drawable makes the cast throw, and the
// icon is then drawn by getAppIcon.
try {
_drawable = new BitmapDrawable();
_drawable.setObject((android.graphics.drawable.BitmapDrawable)(mostCurrent.packageManager.GetApplicationIcon(_pkgname)));
_icon.setObject(_drawable.getBitmap());
} catch (Exception e) {
processBA.setLastException(e);
// icons that are not BitmapDrawables are drawn by the Java helper
activityObject.InitializeContext(processBA);
_icon.setObject((Bitmap)(activityObject.RunMethod("getAppIcon",new Object[]{(Object)(_pkgname)})));
}
mostCurrent._infomap.Put((Object)("label"),(Object)(_applabel));
mostCurrent._infomap.Put((Object)("icon"),(Object)(_icon.getObject()));
return mostCurrent._infomap;
}
public static myexternalstorage._externalfile  _getcurrentfolder() throws Exception{
// _storagelist must hold at least one entry, or Get is called with -1.
return (myexternalstorage._externalfile)(_storagelist.Get(_storagelist.getSize()-1));
}
/**
 * Hashes the UTF-8 bytes of the text with MD5 and returns the hex string that _verifyintegrity
 * compares.
 */
public static String  _md5hex(String _input) throws Exception{
anywheresoftware.b4a.agraham.encryption.CipherWrapper.MessageDigestWrapper _md = null;
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;

_md = new anywheresoftware.b4a.agraham.encryption.CipherWrapper.MessageDigestWrapper();
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
return _bc.HexFromBytes(_md.GetMessageDigest(_input.getBytes("UTF8"),"MD5"));
}
public static String  _verifyintegrity() throws Exception{
// exits unless the labels, package name and links match their expected hashes
if ((_md5hex(mostCurrent._lblappname.getText())).equals("C2C6857BEDB4068FC3558C859190F8A5") == false || (_md5hex(anywheresoftware.b4a.keywords.Common.Application.getLabelName())).equals("C2C6857BEDB4068FC3558C859190F8A5") == false || (_md5hex(mostCurrent._lblnoel.getText())).equals("DE464724C85E1596370BBE7460656954") == false || (_md5hex(anywheresoftware.b4a.keywords.Common.Application.getPackageName())).equals("973C3ED81CC75EB4C1EC4976257C149F") == false || (_md5hex(facebookUrl)).equals("7AC0735FFF0EC153E239B4450F976770") == false || (_md5hex(marketUrl)).equals("A99AADB692B397E2D2CDAFBEF0F5008D") == false) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
return "";
}
/**
 * The answer arrives asynchronously through onRequestPermissionsResult.
 */
public static String  _requeststoragepermission() throws Exception{
mostCurrent.runtimePermissions.CheckAndRequest(processBA,"android.permission.WRITE_EXTERNAL_STORAGE");
return "";
}


    /**
     * Rebuilds clv1 for the current app; with no current app the list stays empty. Rating and date
     * added sort descending and the other keys ascending: for "name" the query ends ORDER BY name
     * COLLATE NOCASE.
     */
    public static String _loadconfiglist() throws Exception {
        mostCurrent._clv1._clear();
        if (!_currentpackage.equals("")) {
            SQL.CursorWrapper _recs = new SQL.CursorWrapper();
            String _order = "";
            if (_sortorder.equals("rating") || _sortorder.equals("added")) {
                _order = "DESC";
            }
            // _sortorder is a column name and cannot be bound as a parameter
            _recs.setObject(_sql.ExecQuery2("SELECT * FROM configs WHERE packagename = ? ORDER BY "
                    + _sortorder + " COLLATE NOCASE " + _order, new String[]{_currentpackage}));
            Common.LogImpl("", BA.NumberToString(_recs.getRowCount()), 0);
            expiredCount = 0;
            int _last = _recs.getRowCount() - 1;
            // Lifetime and Unknown bypass formatExpiry. Each row's expiry text gets a colour
            // prefix for _createlistitem.
            for (int _row = 0; _row <= _last; _row++) {
                _recs.setPosition(_row);
                long _expiry = _recs.GetLong("expiry");
                String _strexpiry;
                if (_expiry == lifetimeExpiry) {
                    _strexpiry = "Lifetime";
                } else if (_expiry == unknownExpiry) {
                    _strexpiry = "Unknown";
                } else {
                    _strexpiry = formatExpiry(_expiry);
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
                // The row's hash is stored as the item value, which _clv1_itemclick receives.
                mostCurrent._clv1._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                        _createlistitem(_recs.GetInt("isnew"), _recs.GetString("name"),
                        (float) Double.parseDouble(_recs.GetString("rating")), _expirytext, _recs.GetString("author"),
                        _recs.GetString("network"), _recs.GetString("free"),
                        mostCurrent._clv1._asview().getWidth(), Common.DipToCurrent(100)).getObject()), _thishash);
                // The open row is found by its hash, so its index follows it after a re-sort.
                if (_thishash.equals(_solohash)) {
                    _lastselectedindex = _row;
                    _soloindex = _row;
                }
            }
            _recs.Close();
            _noop();
            // The timer calls this every five minutes, so while _soloindex is set the list scrolls
            // back to that row on each tick.
            if (_soloindex != -1 && autoScroll) {
                mostCurrent._clv1._scrolltoitem(_soloindex);
            }
            autoScroll = true;
        }
        return "";
    }

    /**
     * Fills the side menu with the rows whose isshown is 1, each carrying its package name as the
     * value that _lsvside_itemclick receives. Every row's icon is fetched, shown or not. The row
     * with current = 1 sets the current app; with no such row, _currentpackage keeps its value.
     */
    public static String _loadapplist() throws Exception {
        mostCurrent._lsvside.Clear();
        SQL.CursorWrapper _recs = new SQL.CursorWrapper();
        _recs.setObject(_sql.ExecQuery("SELECT * FROM apps ORDER BY packagelabel COLLATE NOCASE"));
        int _last = _recs.getRowCount() - 1;
        for (int _row = 0; _row <= _last; _row++) {
            _recs.setPosition(_row);
            String _packagename = _recs.GetString("packagename");
            String _packagelabel = _recs.GetString("packagelabel");
            int _intshown = _recs.GetInt("isshown");
            int _intcurrent = _recs.GetInt("current");
            Map _appinfo = _getappinfo(_packagename);
            if (_intshown == 1) {
                mostCurrent._lsvside.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_packagelabel),
                        BA.ObjectToCharSequence(_packagename), (Bitmap) _appinfo.Get("icon"), _packagename);
            }
            if (_intcurrent == 1) {
                _currentpackage = _packagename;
                _currentpackagelabel = _packagelabel;
            }
        }
        _recs.Close();
        return "";
    }

    /**
     * A fixed marker line is always logged. The message then goes to the exceptions file and the
     * console only as the two flags allow.
     */
    public static String _logmessage(String _message) throws Exception {
        Common.LogImpl("", "inlogger", 0);
        if (logToFile) {
            mostCurrent._exceptionswriter.WriteLine(_message);
        }
        if (logToConsole) {
            Common.LogImpl("", _message, 0);
        }
        return "";
    }

    /**
     * Makes the clicked app current: all current flags are cleared and then the chosen row is set,
     * so one row keeps current = 1. The list selector gets its colour, and the top icon and title
     * change.
     */
    public static String _lsvside_itemclick(int _position, Object _value) throws Exception {
        _currentpackage = BA.ObjectToString(_value);
        _lastselectedindex = -1;
        _soloindex = -1;
        _sql.ExecNonQuery("UPDATE apps SET current = '0' WHERE current = '1'");
        _sql.ExecNonQuery2("UPDATE apps SET current = '1' WHERE packagename = ?",
                Common.ArrayToList(new Object[]{_currentpackage}));
        mostCurrent._lsvside.SetSelection(_position);
        JavaObject _jo = new JavaObject();
        _jo.setObject(mostCurrent._lsvside.getObject());
        ColorDrawable _selector = new ColorDrawable();
        _selector.Initialize(0x6625CD00, 0);
        _jo.RunMethod("setChoiceMode", new Object[]{ListView.CHOICE_MODE_SINGLE});
        _jo.RunMethod("setSelector", new Object[]{_selector.getObject()});
        mostCurrent._infomap = _getappinfo(_currentpackage);
        mostCurrent._imgtopicon.setBitmap((Bitmap) mostCurrent._infomap.Get("icon"));
        _currentpackagelabel = BA.ObjectToString(mostCurrent._infomap.Get("label"));
        mostCurrent._lbltoptitle.setText(BA.ObjectToCharSequence(_currentpackagelabel));
        // apps whose configs this build cannot load on newer Android versions
        String[] _blockedapps = {"com.evozi.injector", "com.evozi.injector.lite", "kpn.soft.dev.kpnrevolution",
                "team.dev.epro.proxyserver"};
        boolean _isthisblocked = false;
        for (String _item : _blockedapps) {
            if (_currentpackage.equals(BA.ObjectToString(_item))) {
                _isthisblocked = true;
            }
        }
        // For the four listed apps in the Play Store build on SDK above 23, only a notice is
        // shown. The config list is not reloaded and the side menu stays open, although the app is
        // already current in the database.
        if (isPlayStoreBuild && sdkVersion > 23 && _isthisblocked) {
            CSBuilder _builder = mostCurrent._csbuilder.Initialize().Size(13);
            Common.Msgbox(BA.ObjectToCharSequence(_builder.Append(BA.ObjectToCharSequence("\t\tDue to restrictions imposed by Google, apps that are targeted for Android versions older than Nougat are no longer accepted in the Play Store. Unfortunately, this limits the functionality of VPN Config Loader.\n\t\tDownload the alternate version, it can load the configs for "
                    + _currentpackagelabel + ". The link can be found in the app details on Google Play."))
                    .PopAll().getObject()), BA.ObjectToCharSequence("Sorry"), mostCurrent.activityBA);
        } else {
            _loadconfiglist();
            closeSideMenu();
        }
        return "";
    }

    /**
     * Moves the side panel right one dip per step until its left edge reaches 0.
     */
    public static String _showsidepanel() throws Exception {
        mostCurrent._pnlblocker.setElevation(Common.DipToCurrent(9));
        mostCurrent._pnlblocker.setVisible(true);
        mostCurrent._pnlsideinner.setVisible(true);
        // slide the panel in one dip at a time
        while (mostCurrent._pnlside.getLeft() < Common.DipToCurrent(0)) {
            mostCurrent._pnlside.setLeft(mostCurrent._pnlside.getLeft() + Common.DipToCurrent(1));
        }
        sideMenuOpen = true;
        return "";
    }

    /**
     * A touch on the main blocker closes the lists, the detail panel and the side menu, and
     * restores the side-panel gesture.
     */
    public static String _pnlblocker_touch(int _action, float _x, float _y) throws Exception {
        mostCurrent._pnlcboxes.setVisible(false);
        mostCurrent._pnlcboxes2.setVisible(false);
        mostCurrent._pnlblocker.setVisible(false);
        mostCurrent._pnlsolo.setVisible(false);
        mostCurrent._gesture.SetOnGestureListener(processBA, mostCurrent._pnlside.getObject(), "Gest");
        closeSideMenu();
        return "";
    }

    public static String _pnlbottomside_touch(int _action, float _x, float _y) throws Exception {
        return "";
    }

    public static String _pnlcboxesblocker_touch(int _action, float _x, float _y) throws Exception {
        mostCurrent._pnlcboxes.setVisible(false);
        mostCurrent._pnlcboxes2.setVisible(false);
        mostCurrent._pnlcboxesblocker.setVisible(false);
        return "";
    }

    public static String _pnlside_touch(int _action, float _x, float _y) throws Exception {
        return "";
    }

    public static String _pnlsolo_touch(int _action, float _x, float _y) throws Exception {
        mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
        return "";
    }

    /**
     * Opens the checkbox list under field, with one row per entry. The ticked set starts empty
     * each time, and multiselect decides in _chk_checkedchange whether a tick closes the list.
     */
    public static String _showcheckboxes(ConcreteViewWrapper _field, List _entries, boolean _multiselect)
            throws Exception {
        mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
        cboxesMultiSelect = _multiselect;
        mostCurrent._activefield.setObject((EditText) _field.getObject());
        mostCurrent._pnlcboxesblocker.setVisible(true);
        mostCurrent._pnlcboxes.setVisible(true);
        mostCurrent._cboxesholder.Initialize();
        mostCurrent._cboxes._clear();
        int _size = _entries.getSize();
        for (int _i = 0; _i < _size; _i++) {
            Object _item = _entries.Get(_i);
            mostCurrent._cboxes._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                    _createcheckpanel(BA.ObjectToString(_item), Common.DipToCurrent(200),
                    Common.DipToCurrent(35)).getObject()), _item);
        }
        // The list starts 2 dip above the field's bottom edge, in activity coordinates, found by
        // adding the detail panel's offset.
        int _listtop = _field.getTop() + mostCurrent._pnlsolo.getTop() + _field.getHeight() - Common.DipToCurrent(2);
        // limit the list to the space left below the source view
        int _listheight = Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - _listtop - Common.DipToCurrent(15);
        int _contentheight = mostCurrent._cboxes._sv.getScrollViewContentHeight();
        // Short content keeps its own height: content of 200 with 400 available gives 200, while
        // content of 600 gives 400 and scrolls.
        if (_contentheight <= _listheight) {
            _listheight = _contentheight;
        }
        mostCurrent._cboxes._sv.setHeight(_listheight);
        mostCurrent._cboxes._asview().setHeight(_listheight);
        mostCurrent._pnlcboxes.SetLayout(_field.getLeft() + mostCurrent._pnlsolo.getLeft(), _listtop,
                mostCurrent._cboxes._sv.getWidth(), _listheight);
        return "";
    }

    /**
     * Runs the globals of main, notes, ut and dbutils in that order, once per process. A failure
     * is rethrown as an unchecked exception.
     */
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

    /**
     * Runs once per process, before any activity creation. The two sentinels must stay above any
     * date the "in X days" choice can produce, which _chk_checkedchange checks against
     * lifetimeExpiry.
     */
    public static String _process_globals() throws Exception {
        _storage = new myexternalstorage();
        _storagelist = new List();
        _storagefile = new myexternalstorage._externalfile();
        _prefmanager = new preferenceactivity.PreferenceManager();
        settingsScreen = new preferenceactivity.PreferenceScreenWrapper();
        draggedRight = false;
        activityObject = new JavaObject();
        _sql = new SQL();
        _datadir = File.getDirInternal();
        contentChooser = new Phone.ContentChooser();
        lifetimeExpiry = 4133952060000L;
        unknownExpiry = 4133952120000L;
        appDirName = File.getDirRootExternal() + BA.__b(new byte[]{}, 814675);
        _timer1 = new Timer();
        _firstrun = false;
        flagValue2 = true;
        _successcount = 0;
        _err0count = 0;
        _err1count = 0;
        _err2count = 0;
        _err3count = 0;
        _kvs = new keyvaluestore();
        phone = new Phone();
        sdkVersion = Phone.getSdkVersion();
        isPlayStoreBuild = false;
        // The second assignment decides the value, so isPlayStoreBuild ends as true.
        isPlayStoreBuild = true;
        _fileprovider = new myfileprovider();
        return "";
    }

    /**
     * The bar reports half stars: 7 gives 3.5 and "Rating: 3.5", while 20 gives "10.0", which is
     * shortened to "10".
     */
    public static String _ratingbar1_rated(int _rating) throws Exception {
        String _strvalue = Common.NumberFormat2(_rating / 2.0, 1, 1, 1, false);
        if (_strvalue.equals("10.0")) {
            _strvalue = "10";
        }
        mostCurrent._lblsolorating.setText(BA.ObjectToCharSequence("Rating: " + _strvalue));
        return "";
    }

    /**
     * Restores a stored file into the target folder, overwriting any file of the same name. Null
     * bytes write nothing. On error the message is logged and a toast reports the failure.
     */
    public static String _writefilebytes(byte[] _buffer, String _targetfolderpath, String _filename) throws Exception {
        try {
            if (_buffer == null) {
                Common.LogImpl("", "bufferx is null", 0);
            } else {
                File.OutputStreamWrapper _outstream = File.OpenOutput(_targetfolderpath, _filename, false);
                try {
                    _outstream.WriteBytes(_buffer, 0, _buffer.length);
                } finally {
                    _outstream.Close();
                }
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

    /**
     * The app whose current is 1 becomes _currentpackage.
     */
    public static String _findcurrentapp() throws Exception {
        // With no matching row, _currentpackage is left as it was, which is why the caller clears
        // it first. If several rows had current = 1, the first one returned wins.
        SQL.CursorWrapper cursor = new SQL.CursorWrapper();
        cursor.setObject(_sql.ExecQuery("SELECT packagename FROM apps WHERE current = 1"));
        if (cursor.getRowCount() > 0) {
            cursor.setPosition(0);
            _currentpackage = cursor.GetString("packagename");
        }
        cursor.Close();
        return "";
    }

    /**
     * The defaults the settings screen states.
     */
    public static String _setdefaultprefs() throws Exception {
        _prefmanager.SetBoolean("autorate", true);
        _prefmanager.SetBoolean("deletesource", false);
        return "";
    }

    /**
     * Selects the storage folder. No picker runs: the selected folder is the storage root.
     */
    public static String showSAF(boolean force) throws Exception {
        _storage._selectdir();
        return "";
    }

    /**
     * Logs the settings changed since the last call, such as those changed on the settings screen.
     */
    public static String logUpdatedKeys() throws Exception {
        List keys = _prefmanager.GetUpdatedKeys();
        for (int i = 0; i < keys.getSize(); i++) {
            Common.LogImpl("", "updated " + BA.ObjectToString(keys.Get(i)) + ": "
                    + BA.ObjectToString(_prefmanager.GetAll().Get(keys.Get(i))), 0);
        }
        return "";
    }

    /**
     * Creates the folder in the current folder.
     */
    public static myexternalstorage._externalfile createFolder(String name) throws Exception {
        return _storage._createnewdir(_getcurrentfolder(), name);
    }

    public static myexternalstorage._externalfile _getrootfolder() throws Exception {
        return _storage.rootFolder;
    }

    /**
     * Rebuilding the list recomputes relative expiry texts such as "in 45 minutes".
     */
    public static String _timer1_tick() throws Exception {
        _loadconfiglist();
        return "";
    }

    /**
     * Stores the chosen sort key and reloads the list.
     */
    public static String _spnsort_itemclick(int position, Object value) throws Exception {
        // The keys follow the order of the spinner labels: "Date added" is position 4 and maps to
        // added.
        String[] keys = {"rating", "network", "author", "name", "added", "expiry"};
        _sortorder = keys[BA.switchObjectToInt(value, "Rating", "Network", "Author", "Name", "Date added", "Expiration")];
        _sql.ExecNonQuery2("UPDATE settings SET sortorder = ? WHERE id = 1", Common.ArrayToList(new Object[]{_sortorder}));
        _loadconfiglist();
        return "";
    }

    /**
     * The config title is only edited here; it reaches the database when Save is pressed.
     */
    public static String _lblsoloname_click() throws Exception {
        _editlabeltext(mostCurrent._lblsoloname);
        return "";
    }

    /**
     * Writes the config's original bytes into the "restored" folder.
     */
    public static String _lblsolofile_longclick() throws Exception {
        _writefilebytes((byte[]) mostCurrent._soloconfig.Get("configbytes"),
                File.getDirRootExternal() + "/vpn config loader/restored",
                BA.ObjectToString(mostCurrent._soloconfig.Get("filename")));
        return "";
    }

    /**
     * Shows the pick list kept in the settings column for the field; several entries may be ticked.
     */
    public static String _showpicklist(EditTextWrapper field, String column) throws Exception {
        // column is one of authors, networks or frees, and the stored text is split at commas into
        // the entries.
        Map row = mostCurrent._dbutils._queryrow(mostCurrent.activityBA, _sql,
                "SELECT " + column + " FROM settings WHERE id = '1'", null);
        _showcheckboxes((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), field.getObject()),
                ut._splitstring(mostCurrent.activityBA, BA.ObjectToString(row.Get(column)), ","), true);
        return "";
    }

    public static String _lblsoloauthor_click() throws Exception {
        return _showpicklist(mostCurrent._edtsoloauthor, "authors");
    }

    public static String _lblsolonetwork_click() throws Exception {
        return _showpicklist(mostCurrent._edtsolonetwork, "networks");
    }

    public static String _lblsolopromo_click() throws Exception {
        return _showpicklist(mostCurrent._edtsolopromo, "frees");
    }

    public static String _lblsoloauthor_longclick() throws Exception {
        return _editsetting("Authors", "authors");
    }

    public static String _lblsolonetwork_longclick() throws Exception {
        return _editsetting("Networks", "networks");
    }

    public static String _lblsolopromo_longclick() throws Exception {
        return _editsetting("Promos", "frees");
    }

    public static String _lblsoloexpiry_click() throws Exception {
        // Single-select list; picking "in X days" is handled in _chk_checkedchange.
        _showcheckboxes((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                mostCurrent._edtsoloexpiry.getObject()), Common.ArrayToList(new Object[]{"Lifetime", "Unknown", "in X days"}),
                false);
        return "";
    }

    /**
     * Shows the check list of all apps above its blocker.
     */
    public static String _lblsidefilter_click() throws Exception {
        // The check list is rebuilt from the database each time it opens, so it reflects earlier
        // ticks.
        _loadappchecklist();
        mostCurrent._pnlcboxesblocker.setVisible(true);
        mostCurrent._pnlcboxes2.setVisible(true);
        return "";
    }
}
