package app.lcs.vpnconfigloader;

import android.app.Activity;
import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

public class main extends Activity implements B4AActivity {
	public static main mostCurrent; 
	public static BA processBA; 
	public static myexternalstorage externalStorage = null ;

	public static List fileList = null ;

	public static boolean prefsLoaded = false ;

	public static JavaObject appIconHelper = null ;

	public static SQL database = null ;
 
	public static String facebookUrl = "" ;

	public static String marketUrl = "" ;

	public static int leftPanelLeft = 0 ;

	public static String selectedLabel = "" ;
 
	public Map appInfoMap = null ;

	public PackageManagerWrapper packageManager = null ;

	public RuntimePermissions runtimePermissions = null ;

	public CanvasWrapper.BitmapWrapper defaultAppIcon = null ;

	public LabelWrapper _lblappname = null ;

	public LabelWrapper _lblnoel = null ;

public static String  _editsetting(String _title,String _column) throws Exception{
anywheresoftware.b4a.objects.collections.Map _row = new anywheresoftware.b4a.objects.collections.Map();
int _dialogresult = 0;
String _value = "";

// _column is placed in the SQL text as is, so it must be a real column of settings. Only the row
// with id '1' is read. If no row comes back, no dialog is shown, _value stays "" and nothing is
// saved.
_row = mostCurrent._dbutils._queryrow /*Map*/ (mostCurrent.activityBA,database,"SELECT "+_column+" FROM settings WHERE id = '1'",(String[])(anywheresoftware.b4a.keywords.Common.Null));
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
// For example, two line breaks between "a" and "b" first give "a,,b", then "a,b".
while (_value.contains(",,")) {
_value = _value.replace(",,",",");
 }
;
// An empty answer leaves the stored value untouched, even after Ok.
if ((_value).equals("")) { 
if (true) return "";};
// Cancel discards the answer only after cleaning, so the log and update below always get the
// cleaned text.
if (_dialogresult!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
if (true) return "";};
anywheresoftware.b4a.keywords.Common.LogImpl("53014679",_value,0);
database.ExecNonQuery2("UPDATE settings SET "+_column+" = ? WHERE id = '1'",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_value)}));
return "";
}
public static String  _editlabeltext(anywheresoftware.b4a.objects.LabelWrapper _lbl) throws Exception{
InputDialog _id = null;
String _fieldname = "";
String _response = "";

_id = new InputDialog();
_fieldname = BA.ObjectToString(_lbl.getTag());
_id.setInput(_lbl.getText());
// plain text input
_id.setInputType(1);
_response = BA.NumberToString(_id.Show("",_fieldname,"Ok","Cancel","",mostCurrent.activityBA,(Bitmap)(anywheresoftware.b4a.keywords.Common.Null)));
if ((_response.trim()).equals("")) { 
if (true) return "";};
_lbl.setText(BA.ObjectToCharSequence(_id.getInput()));
return "";
}
public static String  _edtsoloexpiry_focuschanged(boolean _hasfocus) throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog _di = null;
int _dialogresult = 0;

if (_hasfocus) { 
mostCurrent.ime.HideKeyboard(mostCurrent.activityBA);
_di = new anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog();
// "Lifetime" and "Unknown" are not dates and cannot go to DateParse, so the picker starts at now
// and the time field is filled with the current time.
if (!(mostCurrent._edtsoloexpiry.getText()).equals("Lifetime") && !(mostCurrent._edtsoloexpiry.getText()).equals("Unknown")) { 
_di.setDateTicks(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(mostCurrent._edtsoloexpiry.getText()));
 }else {
_di.setDateTicks(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
mostCurrent._edtsoloexpirytime.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
 };
_dialogresult = _di.Show("","Expiration","Ok","Cancel","",mostCurrent.activityBA,(Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_dialogresult==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._edtsoloexpiry.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_di.getDateTicks())));
 };
// Focus moves away so that the next tap on the field fires FocusChanged(true) again and reopens
// the picker.
mostCurrent._edtfocyou.RequestFocus();
 };
return "";
}
public static String  _edtsoloexpirytime_focuschanged(boolean _hasfocus) throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.TimeDialog _di = null;
int _dialogresult = 0;

if (_hasfocus) { 
mostCurrent.ime.HideKeyboard(mostCurrent.activityBA);
// A sentinel expiry has no time part, so no time picker is shown.
if ((mostCurrent._edtsoloexpiry.getText()).equals("Lifetime") || (mostCurrent._edtsoloexpiry.getText()).equals("Unknown")) { 
mostCurrent._edtfocyou.RequestFocus();
if (true) return "";
 };
_dialogresult = 0;
_di = new anywheresoftware.b4a.agraham.dialogs.InputDialog.TimeDialog();
_di.setTimeTicks(anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(mostCurrent._edtsoloexpirytime.getText()));
_di.setIs24Hours(anywheresoftware.b4a.keywords.Common.False);
_dialogresult = _di.Show("","Expiration time","Ok","Cancel","",mostCurrent.activityBA,(Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_dialogresult==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._edtsoloexpirytime.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Time(_di.getTimeTicks())));
anywheresoftware.b4a.keywords.Common.LogImpl("52949137",BA.NumberToString(_di.getTimeTicks()),0);
 };
mostCurrent._edtfocyou.RequestFocus();
 };
return "";
}
public static String  _edtsolonotes_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
// a grey pencil button means the notes are not in edit mode
if (mostCurrent._btnsoloeditnotes.getTextColor()==-4671304) { 
mostCurrent.ime.HideKeyboard(mostCurrent.activityBA);
mostCurrent._edtfocyou.RequestFocus();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Click the pencil icon to edit the notes"),anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
mostCurrent.ime.HideKeyboard(mostCurrent.activityBA);
mostCurrent._edtfocyou.RequestFocus();
// Losing focus ends edit mode by turning the pencil button grey again.
mostCurrent._btnsoloeditnotes.setTextColor(-4671304);
 };
return "";
}
public static String  _addtopath(myexternalstorage._externalfile _ef) throws Exception{
StringBuilderWrapper _sb = null;
myexternalstorage._externalfile _item = null;

// fileList is the folder path from root to the current folder. The last entry is the current one,
// as read by _getcurrentfolder.
fileList.Add((Object)(_ef));
_sb = new StringBuilderWrapper();
_sb.Initialize();
final int size = fileList.getSize();
for (int i = 0; i < size; i++) {
_item = (myexternalstorage._externalfile) fileList.Get(i);
if (_item.equals(externalStorage.selectedFolder)) { 
_sb.Append("Root");
 }else {
_sb.Append(" / ").Append(_item.Name);
 };
 }
;
return "";
}
public static String  _loadapplist() throws Exception{
boolean _isshown = false;
anywheresoftware.b4a.sql.SQL.CursorWrapper _myc = null;
int _i = 0;
int _maxheight = 0;
int _brh = 0;

mostCurrent._clst._initialize(mostCurrent.activityBA,main.getObject(),mostCurrent._svlist,"Clst_CheckedChange","","",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
_isshown = false;
_myc = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Case-insensitive alphabetical order by label.
_myc.setObject((android.database.Cursor)(database.ExecQuery("SELECT * FROM apps ORDER BY packagelabel COLLATE NOCASE")));
{
final int step4 = 1;
// With an empty apps table, the limit is -1 and the loop does not run.
final int limit4 = (int) (_myc.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_myc.setPosition(_i);
// isshown is stored as 1 for a checked app. Any other value means unchecked.
if (_myc.GetInt("isshown")==1) { 
_isshown = anywheresoftware.b4a.keywords.Common.True;
 }else {
_isshown = anywheresoftware.b4a.keywords.Common.False;
 };
mostCurrent._clst._add2(_myc.GetString("packagename"),_isshown,_myc.GetString("packagelabel"),"",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap)(anywheresoftware.b4a.keywords.Common.Null)));
 }
};
mostCurrent._clst._arrangerows();
_brh = (int) (mostCurrent._lblsidefilter.getTop()+mostCurrent._lblsidefilter.getHeight());
// Space from the bottom of the filter label to the screen bottom, less a 15dip margin. For
// example, 800px of height, a label bottom of 200px and 15dip at 2x (30px) give 570px.
_maxheight = (int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_brh-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)));
mostCurrent._svlist.setHeight(mostCurrent._clst._height);
// the list is capped to the space left below the filter label
if (mostCurrent._clst._height>_maxheight) { 
mostCurrent._svlist.setHeight(_maxheight);
 }else {
// The box panel below then takes exactly the list's height when the list fits.
_maxheight = mostCurrent._clst._height;
 };
mostCurrent._pnlcboxes2.SetLayout((int) (mostCurrent._pnlsideinner.getWidth()-mostCurrent._pnlcboxes2.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),_brh,mostCurrent._pnlcboxes2.getWidth(),_maxheight);
return "";
}
public static String  _gest_ondrag(float _dx,float _dy,Object _obj) throws Exception{
mostCurrent._blockerpanel.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (9))));
mostCurrent._blockerpanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlsideinner.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Clamps the new left edge between -180dip and the panel's width. For example, left -100dip and dx
// +50dip gives -50dip, and a drag far to the left stops at -180dip.
leftPanelLeft = (int) (anywheresoftware.b4a.keywords.Common.Max(-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (180)),anywheresoftware.b4a.keywords.Common.Min(mostCurrent._pnlside.getLeft()+_dx,mostCurrent._pnlside.getWidth())));
// remembers the drag direction for the touch-up handler
if (_dx>0) { 
prefsLoaded = anywheresoftware.b4a.keywords.Common.True;
 }else {
prefsLoaded = anywheresoftware.b4a.keywords.Common.False;
 };
// The panel is never moved further right than x = 1. The drag direction is still recorded above
// for the touch-up handler.
if (leftPanelLeft>1) { 
if (true) return "";};
mostCurrent._pnlside.setLeft(leftPanelLeft);
return "";
}
public static boolean  _gest_ontouch(int _index,float _x,float _y,Object _obj) throws Exception{
// action 1 is the finger being lifted
if (_index==1) { 
if (prefsLoaded) { 
_showsidepanel();
 }else {
_hidesidepanel();
 };
 };
return anywheresoftware.b4a.keywords.Common.True;
}
public static Map  _getappinfo(String _pkgname) throws Exception{
CanvasWrapper.BitmapWrapper _bwrp = null;
BitmapDrawable _bmap = null;
String _applabel = "";
SQL.CursorWrapper _applist = null;

_bwrp = new CanvasWrapper.BitmapWrapper();
// Reset on every call, so the returned map holds only this package's entries.
mostCurrent.appInfoMap.Initialize();
mostCurrent.appInfoMap.Put((Object)("packagename"),(Object)(_pkgname));
try {
_applabel = mostCurrent.packageManager.GetApplicationLabel(_pkgname);
} catch (Exception e) {
processBA.setLastException(e);
// the label lookup failed: use the stored label and the default icon
mostCurrent.appInfoMap.Put((Object)("icon"),(Object)(mostCurrent.defaultAppIcon.getObject()));
_applist = new SQL.CursorWrapper();
_applist.setObject(database.ExecQuery2("SELECT packagelabel FROM apps WHERE packagename = ?",new String[]{_pkgname}));
_applist.setPosition((int) (0));
_applabel = _applist.GetString("packagelabel");
mostCurrent.appInfoMap.Put((Object)("label"),(Object)(_applabel));
// selectedLabel is set only on this fallback path.
selectedLabel = _applabel;
return mostCurrent.appInfoMap;
}
try {
_bmap = new BitmapDrawable();
_bmap.setObject((android.graphics.drawable.BitmapDrawable)(mostCurrent.packageManager.GetApplicationIcon(_pkgname)));
_bwrp.setObject(_bmap.getBitmap());
} catch (Exception e) {
processBA.setLastException(e);
// icons that are not BitmapDrawables are drawn by the Java helper
appIconHelper.InitializeContext(processBA);
_bwrp.setObject((Bitmap)(appIconHelper.RunMethod("getAppIcon",new Object[]{(Object)(_pkgname)})));
}
mostCurrent.appInfoMap.Put((Object)("label"),(Object)(_applabel));
mostCurrent.appInfoMap.Put((Object)("icon"),(Object)(_bwrp.getObject()));
return mostCurrent.appInfoMap;
}
public static myexternalstorage._externalfile  _getcurrentfolder() throws Exception{
// fileList must hold at least one entry, or Get is called with -1.
return (myexternalstorage._externalfile)(fileList.Get(fileList.getSize()-1));
}
public static String  _md5hex(String _input) throws Exception{
anywheresoftware.b4a.agraham.encryption.CipherWrapper.MessageDigestWrapper _md = null;
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;

_md = new anywheresoftware.b4a.agraham.encryption.CipherWrapper.MessageDigestWrapper();
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
// Hashes the UTF-8 bytes. The result is compared with equals in _verifyintegrity, so its letter
// case must match the stored constants.
return _bc.HexFromBytes(_md.GetMessageDigest(_input.getBytes("UTF8"),"MD5"));
}
public static String  _verifyintegrity() throws Exception{
// exits unless the labels, package name and links match their expected hashes
if ((_md5hex(mostCurrent._lblappname.getText())).equals("C2C6857BEDB4068FC3558C859190F8A5") == false || (_md5hex(anywheresoftware.b4a.keywords.Common.Application.getLabelName())).equals("C2C6857BEDB4068FC3558C859190F8A5") == false || (_md5hex(mostCurrent._lblnoel.getText())).equals("DE464724C85E1596370BBE7460656954") == false || (_md5hex(anywheresoftware.b4a.keywords.Common.Application.getPackageName())).equals("973C3ED81CC75EB4C1EC4976257C149F") == false || (_md5hex(facebookUrl)).equals("7AC0735FFF0EC153E239B4450F976770") == false || (_md5hex(marketUrl)).equals("A99AADB692B397E2D2CDAFBEF0F5008D") == false) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
return "";
}
public static String  _requeststoragepermission() throws Exception{
// The user's answer arrives later in the permission result event, not from this call.
mostCurrent.runtimePermissions.CheckAndRequest(processBA,"android.permission.WRITE_EXTERNAL_STORAGE");
return "";
}
}
