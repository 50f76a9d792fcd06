/*
 * Static helpers that take a BA context. They test whether a directory can be written, list a
 * package's activities and find its launch activity, and sort a spinner's items. Small text
 * routines handle plurals, splitting, extracting text between markers and pulling digits out of
 * text. The shared PackageManagerWrapper is created by _process_globals, which must run before
 * _getmainactivityname, and so before _getactivitylist, which calls it. _splitstring cuts each
 * piece with _getbetween, and getObject always throws.
 */
package app.lcs.vpnconfigloader;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;

public class ut {
	
    private static ut mostCurrent = new ut();
    public static PackageManagerWrapper _packagemanager = null;
    public Common __c = null;
    public main _main = null;
    public notes _notes = null;
    public dbutils _dbutils = null;
	
    public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
    
public static boolean _isdirwritable(anywheresoftware.b4a.BA ba,String _workingdirectory) throws Exception{
boolean _writeaccess = false;
// The name carries the current time in milliseconds, so checks made at different milliseconds
// write different files.
String _testfilename = "test-"+BA.NumberToString(DateTime.getNow())+".tmp";
String _readback;
// The write, read back and delete must all succeed; any exception is stored as the last exception
// and false is returned at once.
try {
File.WriteString(_workingdirectory,_testfilename,"test");
_readback = File.ReadString(_workingdirectory,_testfilename);
File.Delete(_workingdirectory,_testfilename);
 } 
       catch (Exception e17) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e17);
return _writeaccess;
 };
// The directory counts as writable only if the text read back equals what was written.
if ((_readback).equals("test")) { 
_writeaccess = true;
 };
return _writeaccess;
}

public static String  _process_globals() throws Exception{
_packagemanager = new PackageManagerWrapper();
return "";
}
public static anywheresoftware.b4a.objects.collections.List  _getactivitylist(anywheresoftware.b4a.BA ba,String _package,boolean _subactivitiesonly) throws Exception{
Object[] _activities = null;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
anywheresoftware.b4a.objects.collections.List _names = null;
String _name = "";
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_activities = new Object[(int) (0)];
{
int d0 = _activities.length;
for (int i0 = 0;i0 < d0;i0++) {
_activities[i0] = new Object();
}
}
;
// Walks Context, then getPackageManager(), then getPackageInfo(package, GET_ACTIVITIES), and reads
// the ActivityInfo array from its activities field.
_r.Target = (Object)(_r.GetContext(ba.processBA == null ? ba : ba.processBA));
_r.Target = _r.RunMethod("getPackageManager");
_r.Target = _r.RunMethod3("getPackageInfo",_package,"java.lang.String",BA.NumberToString(android.content.pm.PackageManager.GET_ACTIVITIES),"java.lang.int");
_activities = (Object[])(_r.GetField("activities"));
// a package that declares no activities has none to list
if (_activities == null) { 
_activities = new Object[(int) (0)];};
_names = new anywheresoftware.b4a.objects.collections.List();
_names.Initialize();
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
{
final int n3 = _activities.length;
for (int i3 = 0;i3 < n3;i3++) {
_r.Target = _activities[i3];
_name = BA.ObjectToString(_r.GetField("name"));
// Puts a slash after the package prefix, so package com.x with name com.x.Main gives com.x/.Main,
// the component form.
_name = _name.replace(_package,_package+"/");
// With sub-activities only, names that don't contain the package string get no slash and are
// dropped.
if (_subactivitiesonly) { 
if (_name.contains("/")) { 
_names.Add((Object)(_name));};
 }else {
_names.Add((Object)(_name));
 };
 }
};
_names.SortCaseInsensitive(true);
// The main activity goes in front after sorting; it is "" if _getmainactivityname failed.
_names.InsertAt((int) (0),(Object)(_getmainactivityname(ba,_package)));
return _names;
}
public static String  _getmainactivityname(anywheresoftware.b4a.BA ba,String _package) throws Exception{
String _strintent = "";
String _cmp = "";
try {
// The intent's text carries the component, as in "... cmp=com.x/.Main }", so the code takes what
// follows "cmp=" up to the next space.
_strintent = BA.ObjectToString(_packagemanager.GetApplicationIntent(_package));
_cmp = _strintent.substring((int) (_strintent.indexOf("cmp=")+4));
_cmp = _cmp.substring((int) (0),_cmp.indexOf(" "));
anywheresoftware.b4a.keywords.Common.LogImpl("56488074","main: "+_cmp,0);
// Any exception is stored as the last exception, and "" is returned.
return _cmp;
 } 
       catch (Exception e10) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e10); };
return "";
}
public static String  _pluralize(anywheresoftware.b4a.BA ba,int _num,String _sing,String _plu) throws Exception{
// 0, 1 and negative numbers take the singular; 2 and up take the plural.
if (_num<2) { 
return _sing;
 }else {
return _plu;
 }
}
public static String  _sortspinner(anywheresoftware.b4a.BA ba,anywheresoftware.b4a.objects.SpinnerWrapper _target) throws Exception{
anywheresoftware.b4a.objects.collections.List _items = null;
int _i = 0;
_items = new anywheresoftware.b4a.objects.collections.List();
_items.Initialize();
{
final int step2 = 1;
// An empty spinner gives a limit of -1, so nothing is copied and the spinner is cleared and stays
// empty.
final int limit2 = (int) (_target.getSize()-1);
_i = (int) (0) ;
  for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2))  ) {
_items.Add(_target.GetItem(_i));
 }
};
// The copy is sorted ascending, ignoring case, and then replaces the spinner's items.
_items.SortCaseInsensitive(true);
_target.Clear();
_target.AddAll(_items);
return "";
}
public static String  _substringbeforelast(anywheresoftware.b4a.BA ba,String _text,char _sep) throws Exception{
int _i = 0;
// "a/b/c" with '/' gives "a/b"; text without the separator comes back whole.
_i = (int) (_text.lastIndexOf(BA.ObjectToString(Character.valueOf(_sep))));
if (_i>-1) { 
return _text.substring((int) (0),_i);}
else {
return _text;}
}

public static anywheresoftware.b4a.objects.collections.List  _splitstring(anywheresoftware.b4a.BA ba,String _text,String _separator) throws Exception{
boolean _continue = false;
anywheresoftware.b4a.objects.collections.List _list = null;
int _location = 0;
_continue = true;
_list = new anywheresoftware.b4a.objects.collections.List();
_list.Initialize();
while (_continue) {
// Each piece is the text before the first separator, trimmed, and the text is then cut past that
// separator; what is left becomes the last piece. So "a, b,,c" with "," gives a, b, "" and c, and
// text without a separator gives one piece.
_location = _text.indexOf(_separator);
if (_location>=0) { 
_list.Add((Object)(_getbetween(ba,_text,"",_separator,false).trim()));
_text = _text.substring((int) (_location+_separator.length()));
 }else {
_continue = false;
 };
 }
;
_list.Add((Object)(_text.trim()));
return _list;
}
public static double  _parsenumber(anywheresoftware.b4a.BA ba,String _text) throws Exception{
int _i = 0;
char _c = '\0';
String _outputstring = "";
// Empty text gives 0 before any scan.
if ((_text).equals("")) { 
return 0;};
// keep only the minus sign and digits
{
final int step5 = 1;
final int limit5 = (int) (_text.length()-1);
_i = (int) (0) ;
  for (;(step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5) ;_i = ((int)(0 + _i + step5))  ) {
_c = _text.charAt(_i);
// switchObjectToInt gives the index of the matching character, 0–10 for the minus sign and the ten
// digits, so every other character, the decimal point included, is dropped: "-12.5 kg" becomes
// "-125" and parses to -125.0.
switch (BA.switchObjectToInt(_c,BA.ObjectToChar("-"),BA.ObjectToChar("0"),BA.ObjectToChar("1"),BA.ObjectToChar("2"),BA.ObjectToChar("3"),BA.ObjectToChar("4"),BA.ObjectToChar("5"),BA.ObjectToChar("6"),BA.ObjectToChar("7"),BA.ObjectToChar("8"),BA.ObjectToChar("9"))) {
case 0: case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10:
_outputstring = _outputstring+BA.ObjectToString(_c);
 break;
default:
 break;
}
;
 }
};
// If nothing but minus signs, or no characters at all, are left, it parses "0" instead.
return Double.parseDouble(_outputstring.replace("-","").equals("") ? "0" : _outputstring);
}
public static String  _getbetween(anywheresoftware.b4a.BA ba,String _initialstring,String _first,String _second,boolean _inclusive) throws Exception{
String _result = "";
String _lowertext = "";
String _lowerfirst = "";
String _lowersecond = "";
int _start = 0;
int _finish = 0;
// Markers are searched in lower-cased copies, so they match regardless of case, but the result is
// cut from the original text. "Key=Value;" with "key=" and ";" gives "Value".
if (_initialstring.equals("")) { 
return "";
 }else {
_lowertext = _initialstring.toLowerCase();
_lowerfirst = _first.toLowerCase();
_lowersecond = _second.toLowerCase();
// An empty first marker starts at 0 and an empty second runs to the end; the second is searched
// only after the first, and a marker that isn't found gives "".
if (_lowerfirst.equals("")) { 
_start = (int) (0);
 }else {
_start = _lowertext.indexOf(_lowerfirst);
 };
if (_start==-1) { 
return "";
 }else {
_start = (int) (_start+_lowerfirst.length());
if (_lowersecond.equals("")) { 
_finish = _initialstring.length();
 }else {
_finish = _lowertext.indexOf(_lowersecond,_start);
 };
if (_finish==-1) { 
return "";
 }else {
_result = _initialstring.substring(_start,_finish);
// Inclusive output wraps the result in the markers as passed, so the example above gives
// "key=Value;" even though the text has "Key=".
if (_inclusive) { 
_result = _first+_result+_second;
 };
 };
 };
 };
return _result;
}
}
