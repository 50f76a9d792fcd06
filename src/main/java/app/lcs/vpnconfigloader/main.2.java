package app.lcs.vpnconfigloader;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.agraham.encryption.CipherWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;
import b4a.example3.keyvaluestore;

import de.amberhome.objects.preferenceactivity;

public class main extends Activity implements B4AActivity {
	public static main mostCurrent;
	public static BA processBA;
	public static myexternalstorage externalStorage = null;
	public static preferenceactivity.PreferenceManager prefManager = null;
	public static preferenceactivity.PreferenceScreenWrapper settingsScreen = null;
	public static JavaObject appIconHelper = null;
	public static SQL database = null;
	public static long defaultExpiry = 0L;
	public static String appDirName = "";
	public static Timer refreshTimer = null;
	public static int adsReceived = 0;
	public static int err0Count = 0;
	public static int err1Count = 0;
	public static int err2Count = 0;
	public static int err3Count = 0;
	public static keyvaluestore keyValueStore = null;
	public static int sdkVersion = 0;
	public static boolean usesAllStorage = false;
	public static String facebookUrl = "";
	public static String marketUrl = "";
	public static boolean sidePanelOpen = false;
	public static int clvHeight = 0;

/**
 * Back closes the top-most layer first (checkbox overlay, side panel, solo panel) and only then
 * sends the task to the background instead of finishing the activity. Returning true consumes the
 * key.
 */
public static boolean _activity_keypress(int _keycode) throws Exception{
if (_keycode==Common.KeyCodes.KEYCODE_BACK) {
 if (mostCurrent._cboxblocker.getVisible()) {
mostCurrent._pnlcboxes.setVisible(false);
mostCurrent._pnlcboxes2.setVisible(false);
mostCurrent._cboxblocker.setVisible(false);
 return true;}
else { if (sidePanelOpen) {
hideSidePanel();
 return true;}
else  { if (mostCurrent._pnlsolo.getVisible()) {
mostCurrent._pnlsolo.setVisible(false);
mostCurrent._blockerpanel.setVisible(false);
// The gesture listener on the side panel is re-attached whenever the solo panel closes, so swipes
// work again.
mostCurrent._gesturedetector.SetOnGestureListener(processBA,mostCurrent._pnlside.getObject(),"Gest");
 return true;}
else  { Common.LogImpl("53538962","here",0);
appIconHelper.InitializeContext(processBA);
appIconHelper.RunMethod("moveTaskToBack",new Object[]{true});
 return true;}
}}}else 
{ if (_keycode==Common.KeyCodes.KEYCODE_MENU) {
 if (mostCurrent._blockerpanel.getVisible()) {
 // While the blocker panel is showing, Menu is swallowed and the side panel stays shut.
 return true;}
else  { showSidePanel();
 return true;}
}else {
Common.LogImpl("53538972","key: "+BA.NumberToString(_keycode),0);};}
 return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The refresh timer runs only while the activity is in the foreground. Resume turns it back on.
refreshTimer.setEnabled(false);
mostCurrent._ad.Pause();
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
if (_permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
Common.LogImpl("5786434","Storage permission granted: "+BA.ObjectToString(_result),0);
// A denied storage permission ends the activity after the message.
if (!_result) { 
Common.Msgbox(BA.ObjectToCharSequence("VPN Config Loader can't run without access to Storage."),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
mostCurrent._activity.Finish();
 }
}
return "";
}
public static String  _activity_resume() throws Exception{
// When external storage isn't ready, the storage picker is shown again on every resume.
if (!externalStorage.isStorageReady()) { 
showSAF(true);
 }
logUpdatedKeys();
refreshTimer.setEnabled(true);
mostCurrent._ad.Resume();
return "";
}
public static String  _ad_adscreendismissed() throws Exception{
Common.LogImpl("55767169","screen dismissed",0);
return "";
}
public static String  _ad_failedtoreceivead(String _errorcode) throws Exception{
String _errorname = "";
String _errordeets = "";
// The error code arrives as text and is matched against "0" to "3". Any other code leaves the name
// and details empty and updates no counter.
switch (BA.switchObjectToInt(_errorcode,BA.NumberToString(0),BA.NumberToString(1),BA.NumberToString(2),BA.NumberToString(3))) {
case 0: {
_errorname = "INTERNAL_ERROR";
_errordeets = "Something happened internally; for instance, an invalid response was received from the ad server.";
err0Count++;
mostCurrent._typecounter.Err0 = err0Count;
// The whole counter record is rewritten under "extra" after each change.
keyValueStore._put("extra",mostCurrent._typecounter);
 break;
}
case 1: {
_errorname = "INVALID_REQUEST";
_errordeets = "The ad request was invalid; for instance, the ad unit ID was incorrect.";
err1Count++;
mostCurrent._typecounter.Err1 = err1Count;
keyValueStore._put("extra",mostCurrent._typecounter);
 break;
}
case 2: {
_errorname = "NETWORK_ERROR";
_errordeets = "The ad request was unsuccessful due to network connectivity.";
err2Count++;
mostCurrent._typecounter.Err2 = err2Count;
keyValueStore._put("extra",mostCurrent._typecounter);
 break;
}
case 3: {
_errorname = "NO_FILL";
_errordeets = "The ad request was successful, but no ad was returned due to lack of ad inventory.";
err3Count++;
mostCurrent._typecounter.Err3 = err3Count;
keyValueStore._put("extra",mostCurrent._typecounter);
 break;
}
default:
 break;
}
Common.LogImpl("55636125","Error "+_errorcode+":  "+_errorname+"\n"+_errordeets,0);
return "";
}
public static String  _ad_receivead() throws Exception{
// Heights are computed from the saved clvHeight rather than the current height, so repeated ads
// don't shrink the list again and again.
mostCurrent._clv1._asview().setHeight(clvHeight-mostCurrent._adview.getHeight());
mostCurrent._clv1._sv.setHeight(clvHeight-mostCurrent._adview.getHeight());
adsReceived++;
Common.LogImpl("55701636","Ads received: "+BA.NumberToString(adsReceived),0);
mostCurrent._typecounter.Success = adsReceived;
keyValueStore._put("extra",mostCurrent._typecounter);
return "";
}
/**
 * Stores one config row in the "configs" table and returns false if anything throws.
 */
public static boolean  _saveconfig(String _filename,float _rating,long _addeddate,long _expirydate,String _author,String _networktype,String _freetxt,String _notestext,String _packagename,String _dirname,String _fname) throws Exception{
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
_recordmap.Put("name",_filename);
// New rows are flagged isnew = 1.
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
// The stored hash is the hex MD5 of the raw file bytes.
_hashbytes = _md.GetMessageDigest(_config,"MD5");
_recordmap.Put("hash",new ByteConverter().HexFromBytes(_hashbytes));
_recordmap.Put("filename",_fname);
_recordmap.Put("configbytes",_config);
_myrecords.Add(_recordmap.getObject());
mostCurrent._dbutils._insertrecords(mostCurrent.activityBA,database,"configs",_myrecords);
 } 
       catch (Exception e20) {
			processBA.setLastException(e20);
logMessage(Common.LastException(mostCurrent.activityBA).getMessage());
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
// Imports every supported file from the "VPN Config Loader" folder on external storage and then
// reports what was added and what was skipped as a duplicate.
showSAF(true);
_autorate = prefManager.GetBoolean("autorate");
_deletesource = prefManager.GetBoolean("deletesource");
_usualrating = _autorate ? 5 : 0;
// Gestures are detached for the length of the import and re-attached at the end.
mostCurrent._gesturedetector.RemoveGestureListener();
_dirdata = File.ListFiles(File.getDirRootExternal()+"/VPN Config Loader");
_dirname = File.getDirRootExternal()+"/VPN Config Loader";
_addedlist = new CSBuilder();
_notaddedlist = new CSBuilder();
_addedlist.Initialize().Size(13);
_notaddedlist.Initialize().Size(13);
_addedcount = 0;
final int _count = _dirdata.getSize();
for (int _pos = 0; _pos < _count; _pos++) {
_cfile = BA.ObjectToString(_dirdata.Get(_pos));
if (!File.IsDirectory(_dirname,_cfile)) { 
_parts = mostCurrent._utils._splitstring(mostCurrent.activityBA,_cfile,".");
if (_parts.IsInitialized()) { 
// the file extension decides which VPN app the config belongs to
switch (BA.switchObjectToInt(BA.ObjectToString(_parts.Get(_parts.getSize()-1)).toLowerCase(),"ehi","bin","ehil","epro","ktr","ovpn","prx","conf")) {
case 0: 
case 1: 
_packagename = "com.evozi.injector";
// With usesAllStorage set and SDK above 23, files for these four apps are skipped and stay in the
// folder. OpenVPN and Postern files are still imported.
if (usesAllStorage && sdkVersion>23) { 
continue;
}
break;
case 2: 
_packagename = "com.evozi.injector.lite";
if (usesAllStorage && sdkVersion>23) { 
continue;
}
break;
case 3: 
_packagename = "team.dev.epro.proxyserver";
if (usesAllStorage && sdkVersion>23) { 
continue;
}
break;
case 4: 
_packagename = "kpn.soft.dev.kpnrevolution";
if (usesAllStorage && sdkVersion>23) { 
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
// Files with an unrecognised extension are left in place.
continue;
}
// The stored name drops only the last extension, so "my.fast.ehi" is saved as "my.fast". The
// return value is not checked here. Duplicates are detected through the database error text below.
_saveconfig(_cfile.substring(0,_cfile.lastIndexOf(".")),_usualrating,DateTime.getNow(),defaultExpiry,"","","","",_packagename,_dirname,_cfile);
// A file whose row breaks the UNIQUE constraint is listed as not added and stays in the source
// folder.
if (mostCurrent._dbutils._lasterror.contains("UNIQUE constraint failed")) { 
_notaddedlist.Append(BA.ObjectToCharSequence("\u25a1 "+_cfile+"\n"));
}else {
_addedcount++;
_addedlist.Append(BA.ObjectToCharSequence("\u25a3 "+_cfile+"\n")).Color(-9988176).Append(BA.ObjectToCharSequence("\t "+BA.ObjectToString(mostCurrent._vpnnames.Get(_packagename))+"\n")).Pop();
// The row is already in the database at this point, so a failed delete or copy is recorded but
// does not undo the import.
try {
if (_deletesource) { 
File.Delete(_dirname,_cfile);
Common.LogImpl("54456507","deleted "+_cfile,0);
 }else {
// Without deletesource, the file is copied into the "added" subfolder and then removed, so the
// source folder is emptied either way.
File.Copy(_dirname,_cfile,File.getDirRootExternal()+"/VPN Config Loader/added",_cfile);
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
// The list is reloaded only when at least one row was inserted.
if (_addedcount>0) { 
_loadconfiglist();
 }
// An empty added-list still shows "(none)" in the dialog.
if (BA.ObjectToString(_addedlist).equals("")) { 
_addedlist.Append(BA.ObjectToCharSequence("(none)\n"));
 }
_addedlist.PopAll();
_notaddedlist.PopAll();
// The "NOT ADDED" section appears only when at least one duplicate was found.
if (BA.ObjectToString(_notaddedlist).equals("")) { 
Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent._csb.Initialize().Append(BA.ObjectToCharSequence("ADDED:\n")).Append(BA.ObjectToCharSequence(_addedlist.getObject())).PopAll().getObject()),BA.ObjectToCharSequence("New configs"),processBA);
 }else {
Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent._csb.Initialize().Append(BA.ObjectToCharSequence("ADDED:\n")).Append(BA.ObjectToCharSequence(_addedlist.getObject())).Append(BA.ObjectToCharSequence("\n\nNOT ADDED (already on the list):\n")).Append(BA.ObjectToCharSequence(_notaddedlist.getObject())).PopAll().getObject()),BA.ObjectToCharSequence("New configs"),processBA);
 }
mostCurrent._gesturedetector.SetOnGestureListener(processBA,mostCurrent._pnlside.getObject(),"Gest");
return "";
}
public static String  _btnmainfb_click() throws Exception{
Common.StartActivity(processBA,Phone.PhoneIntents.OpenBrowser(facebookUrl));
return "";
}
public static String  _btnmainhelp_click() throws Exception{
mostCurrent._csb.Initialize().Size(13).Bold().Append(BA.ObjectToCharSequence("HOW TO CHANGE THE CONFIG OF A VPN\n")).Pop();
mostCurrent._csb.Append(BA.ObjectToCharSequence("1. Select from the list.\n"));
mostCurrent._csb.Append(BA.ObjectToCharSequence("2. Click LOAD on the next screen. DONE!\n\n"));
mostCurrent._csb.Bold().Append(BA.ObjectToCharSequence("THIS APP WORKS ON:\n")).Pop();
mostCurrent._csb.Append(BA.ObjectToCharSequence("\u2022 eProxy\n"));
mostCurrent._csb.Append(BA.ObjectToCharSequence("\u2022 HTTP Injector\n"));
mostCurrent._csb.Append(BA.ObjectToCharSequence("\u2022 HTTP Injector Lite\n"));
mostCurrent._csb.Append(BA.ObjectToCharSequence("\u2022 KPNTunnel Rev\n"));
mostCurrent._csb.Append(BA.ObjectToCharSequence("\u2022 OpenVPN Connect\n"));
mostCurrent._csb.Append(BA.ObjectToCharSequence("\u2022 Postern\n"));
mostCurrent._csb.Append(BA.ObjectToCharSequence("(For Android 5+ only)\n\n\n"));
mostCurrent._csb.Bold().Append(BA.ObjectToCharSequence("HOW TO ADD CONFIG FILES\n")).Pop();
mostCurrent._csb.Append(BA.ObjectToCharSequence("\u2022 Move or copy your config files to the \"vpn config loader\" folder in the root of your phone's internal storage.\n"));
mostCurrent._csb.Append(BA.ObjectToCharSequence("\u2022 Click the + sign on the title bar of the main screen.\n\n"));
mostCurrent._csb.Append(BA.ObjectToCharSequence("All files compatible for the supported VPNs will be added automatically.\n"));
mostCurrent._csb.Append(BA.ObjectToCharSequence("After the configs are added, the original files will be moved to \"added\" folder.\n"));
mostCurrent._csb.Append(BA.ObjectToCharSequence("You can now delete them if you want. Just make sure you don't do \"Clear Data\" or you will lose everything.\n"));
Common.Msgbox(BA.ObjectToCharSequence(mostCurrent._csb.PopAll().getObject()),BA.ObjectToCharSequence("VPN Config Loader"),mostCurrent.activityBA);
return "";
}
public static String  _btnmainmarket_click() throws Exception{
IntentWrapper _i = null;
_i = new IntentWrapper();
_i.Initialize("android.intent.action.VIEW",marketUrl);
Common.StartActivity(processBA,_i.getObject());
return "";
}
public static String  _btnmainmarket_longclick() throws Exception{
// The error and success counters are shown only when pingo.txt exists in appDirName.
if (File.Exists(appDirName,"pingo.txt")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(BA.NumberToString(err0Count)+" "+BA.NumberToString(err1Count)+" "+BA.NumberToString(err2Count)+" "+BA.NumberToString(err3Count)+" "+BA.NumberToString(adsReceived)),false);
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
public static String  _btnsoloclose_click() throws Exception{
mostCurrent._pnlsolo.setVisible(false);
mostCurrent._blockerpanel.setVisible(false);
mostCurrent._pnlcboxes.setVisible(false);
mostCurrent._gesturedetector.SetOnGestureListener(processBA,mostCurrent._pnlside.getObject(),"Gest");
return "";
}
}
