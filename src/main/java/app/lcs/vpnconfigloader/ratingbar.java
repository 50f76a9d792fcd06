/*
 * Draws a horizontal star rating bar on a panel the caller supplies. A star image panel sits over
 * a coloured fill panel, and the fill's width shows the rating. Ratings run 0–5, or 0–20 with fine
 * steps, and each value maps to a share of the star panel's width through _percentofwidth, which
 * both _setrating and the touch handler use. When touch is enabled, moves on the star panel pick a
 * rating by comparing x with those width thresholds. Any change, or a _setrating call that asks
 * for it, calls the sub named by the event name plus "_Rated" on the main module. _initialize must
 * run before the other methods, because it initializes both panels and lays out the parent.
 */
package app.lcs.vpnconfigloader;

import android.view.MotionEvent;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.util.HashMap;

public class ratingbar extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Shared by all instances: the first instance's innerInitialize fills it from this class's
     * methods, and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public PanelWrapper _starbar = null;
    public PanelWrapper _fillbar = null;
    public String _eventname = "";
    /**
     * Holds the rating from when the current touch event began; it is compared after the switch,
     * so _Rated fires only on a change.
     */
    public int _previousrating = 0;
    public int _rating = 0;
    public CanvasWrapper.BitmapWrapper _normalbitmap = null;
    public CanvasWrapper.BitmapWrapper _activebitmap = null;
    /**
     * When false, the touch handler ignores every event, so only _setrating can change the rating.
     */
    public boolean _touchenabled = false;
    /**
     * When false, only the first move after a touch down sets the rating, and pressing keeps the
     * normal image instead of the active one.
     */
    public boolean _slideenabled = false;
    /**
     * Set by the first move and cleared on touch up; it blocks later moves while sliding is off.
     */
    public boolean _moving = false;
    public PanelWrapper _parent = null;
    /**
     * The width given to _initialize as a percentage of 715 dip; it is set only there, so _resize
     * leaves it unchanged.
     */
    public int _sizepercent = 0;
    /**
     * Chooses the 0–20 scale (5 % of width per step) over the 0–5 scale (20 % per star); it does
     * not convert a rating already stored.
     */
    public boolean _finesteps = false;
    public main _main = null;
    public notes _notes = null;
    public ut _ut = null;
    public dbutils _dbutils = null;

    private void innerInitialize(BA ba) throws Exception {
        // The BA and the static sub table are built only once, so repeat calls just rerun the
        // globals reset below.
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "app.lcs.vpnconfigloader.ratingbar");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        // Either branch runs _class_globals, which replaces both panels and both bitmaps with
        // fresh wrappers and resets every setting to its default.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", ratingbar.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * Needs _initialize first, since it colours _fillbar. The normal bitmap shows while idle or
     * when pressed without sliding, and the active one while pressed with sliding; an
     * uninitialized bitmap falls back to an asset image.
     */
    public String _setbitmaps(CanvasWrapper.BitmapWrapper normalBitmap, CanvasWrapper.BitmapWrapper activeBitmap,
            int fillColor) throws Exception {
        _normalbitmap = normalBitmap;
        _activebitmap = activeBitmap;
        _fillbar.setColor(fillColor);
        return "";
    }

    public String _class_globals() throws Exception {
        _starbar = new PanelWrapper();
        _fillbar = new PanelWrapper();
        _eventname = "";
        _previousrating = 0;
        _rating = 0;
        _normalbitmap = new CanvasWrapper.BitmapWrapper();
        _activebitmap = new CanvasWrapper.BitmapWrapper();
        _touchenabled = true;
        _slideenabled = true;
        _moving = false;
        _parent = new PanelWrapper();
        _sizepercent = 0;
        _finesteps = false;
        return "";
    }

    /**
     * The parent keeps its left and top and takes the new size. Touch thresholds and the fill
     * follow _starbar's width, so they rescale at once.
     */
    public String _resize(int width, int height) throws Exception {
        _starbar.SetLayout(0, 0, width, height);
        _fillbar.SetLayout(0, 0, width, height);
        // Reapplies the stored rating against the new width. It passes false, so resizing never
        // calls the _Rated sub, and it must follow the _starbar layout because _percentofwidth
        // reads that width.
        _setrating(_rating, false);
        _parent.SetLayout(_parent.getLeft(), _parent.getTop(), width, height);
        return "";
    }

    public int _getheight() throws Exception {
        return _starbar.getHeight();
    }

    public int _getsizepercent() throws Exception {
        return _sizepercent;
    }

    public int _getwidth() throws Exception {
        return _starbar.getWidth();
    }

    public String _usefinesteps(boolean fine) throws Exception {
        _finesteps = fine;
        return "";
    }

    public String _hide() throws Exception {
        _starbar.setVisible(false);
        _fillbar.setVisible(false);
        _parent.setVisible(false);
        return "";
    }

    /**
     * Must run before any other call: innerInitialize resets the fields, so the assignments and
     * panel setup below have to come after it.
     */
    public String _initialize(BA ba, int width, PanelWrapper parent, String eventName) throws Exception {
        innerInitialize(ba);
        _parent = parent;
        // width relative to a 715dip reference width, in percent
        _sizepercent = (int) ((double) width / Common.DipToCurrent(715) * 100.0);
        _eventname = eventName;
        // Height is a fixed 1/11 of the width, so a 550 px bar is 50 px tall.
        int height = (int) (width / 11.0);
        // The parent is placed at 0,0 with the bar's size; _resize later keeps whatever left and
        // top it has by then.
        parent.SetLayout(0, 0, width, height);
        _starbar.Initialize(this.ba, "Starbar");
        // The idle star image comes from the asset Bar1B.png, the same fallback the touch handler
        // uses when no normal bitmap is set.
        _starbar.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "Bar1B.png").getObject());
        parent.AddView(_starbar.getObject(), 0, 0, width, height);
        _fillbar.Initialize(this.ba, "FillBar");
        _fillbar.setColor(Colors.ARGB(255, 243, 208, 12));
        // The fill starts zero wide, which shows rating 0, until _setrating or a touch widens it.
        parent.AddView(_fillbar.getObject(), 0, 0, 0, height);
        // Star panel in front and fill behind, so the star image is drawn over the fill.
        _starbar.BringToFront();
        _fillbar.SendToBack();
        return "";
    }

    public String _isvisible() throws Exception {
        // Reads only the parent's visibility and reports it as the text "True" or "False",
        // ignoring the two inner panels.
        return _parent.getVisible() ? "True" : "False";
    }

    /**
     * Returns the comparison as text rather than as a boolean.
     */
    public String _hasrating(int rating) throws Exception {
        return BA.ObjectToString(_rating == rating);
    }

    public String _settouchenabled(boolean enabled) throws Exception {
        _touchenabled = enabled;
        return "";
    }

    public String _setslideenabled(boolean enabled) throws Exception {
        _slideenabled = enabled;
        return "";
    }

    /**
     * The fill uses 5 % per point on the fine 0–20 scale and 20 % per star on the coarse 0–5 one,
     * as touch does. Rating 4 on a 500 px bar gives 100 px fine and 400 px coarse.
     */
    public String _setrating(int rating, boolean raiseEvent) throws Exception {
        _fillbar.setWidth((int) Double.parseDouble(_percentofwidth(rating * (_finesteps ? 5 : 20))));
        _rating = rating;
        if (raiseEvent) {
            // Uses the event name given to _initialize: with "Stars" this calls Stars_Rated on the
            // main module with the new rating.
            Common.CallSubNew2(this.ba, main.getObject(), _eventname + "_Rated", rating);
        }
        return "";
    }

    public String _show() throws Exception {
        _starbar.setVisible(true);
        _fillbar.setVisible(true);
        _parent.setVisible(true);
        return "";
    }

    /**
     * Down and up only swap the background image. Only move changes the rating.
     */
    public String _starbar_touch(int action, float x, float y) throws Exception {
        if (_touchenabled) {
            // Down, up and any other action never change _rating here, so with this snapshot they
            // raise nothing at the end.
            _previousrating = _rating;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    {
                        // While sliding, pressing shows the active bitmap, or the asset Bar3B.png
                        // if none is set; otherwise pressing keeps the normal look.
                        if (_slideenabled) {
                            if (_activebitmap.IsInitialized()) {
                                _starbar.SetBackgroundImageNew(_activebitmap.getObject());
                                break;
                            }
                            _starbar.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "Bar3B.png")
                                    .getObject());
                            break;
                        }
                        if (_normalbitmap.IsInitialized()) {
                            _starbar.SetBackgroundImageNew(_normalbitmap.getObject());
                            break;
                        }
                        _starbar.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "Bar1B.png").getObject());
                        break;
                    }
                case MotionEvent.ACTION_UP:
                    {
                        if (_normalbitmap.IsInitialized()) {
                            _starbar.SetBackgroundImageNew(_normalbitmap.getObject());
                        } else {
                            _starbar.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "Bar1B.png")
                                    .getObject());
                        }
                        // Clearing this lets the next touch set a rating again when sliding is
                        // off.
                        _moving = false;
                        break;
                    }
                case MotionEvent.ACTION_MOVE:
                    {
                        // without sliding, only the first move after touching down sets the rating
                        if (!_slideenabled && _moving) {
                            break;
                        }
                        _moving = true;
                        if (!_finesteps) {
                            // Tests are strict, and each x past a star's left edge claims that
                            // star. On a 500 px bar, x = 130 passes 0 and 100 but not 200, giving
                            // rating 2 and a 200 px fill. An x of exactly 0 matches neither of the
                            // first two tests and leaves the rating as it was.
                            if (x < Double.parseDouble(_percentofwidth(0))) {
                                _rating = 0;
                            }
                            if (x > Double.parseDouble(_percentofwidth(0))) {
                                _rating = 1;
                            }
                            if (x > Double.parseDouble(_percentofwidth(20))) {
                                _rating = 2;
                            }
                            if (x > Double.parseDouble(_percentofwidth(40))) {
                                _rating = 3;
                            }
                            if (x > Double.parseDouble(_percentofwidth(60))) {
                                _rating = 4;
                            }
                            if (x > Double.parseDouble(_percentofwidth(80))) {
                                _rating = 5;
                            }
                            _fillbar.setWidth((int) Double.parseDouble(_percentofwidth(_rating * 20)));
                            break;
                        }
                        // An x up to 10 % of the width gives 1, then each further 5 % adds a step,
                        // and 20 needs x beyond the full width. On a 500 px bar, x = 260 passes
                        // 250 but not 275, giving rating 10 and a 250 px fill.
                        if (x < Double.parseDouble(_percentofwidth(0))) {
                            _rating = 0;
                        }
                        if (x > Double.parseDouble(_percentofwidth(0))) {
                            _rating = 1;
                        }
                        if (x > Double.parseDouble(_percentofwidth(5))) {
                            _rating = 1;
                        }
                        if (x > Double.parseDouble(_percentofwidth(10))) {
                            _rating = 2;
                        }
                        if (x > Double.parseDouble(_percentofwidth(15))) {
                            _rating = 3;
                        }
                        if (x > Double.parseDouble(_percentofwidth(20))) {
                            _rating = 4;
                        }
                        if (x > Double.parseDouble(_percentofwidth(25))) {
                            _rating = 5;
                        }
                        if (x > Double.parseDouble(_percentofwidth(30))) {
                            _rating = 6;
                        }
                        if (x > Double.parseDouble(_percentofwidth(35))) {
                            _rating = 7;
                        }
                        if (x > Double.parseDouble(_percentofwidth(40))) {
                            _rating = 8;
                        }
                        if (x > Double.parseDouble(_percentofwidth(45))) {
                            _rating = 9;
                        }
                        if (x > Double.parseDouble(_percentofwidth(50))) {
                            _rating = 10;
                        }
                        if (x > Double.parseDouble(_percentofwidth(55))) {
                            _rating = 11;
                        }
                        if (x > Double.parseDouble(_percentofwidth(60))) {
                            _rating = 12;
                        }
                        if (x > Double.parseDouble(_percentofwidth(65))) {
                            _rating = 13;
                        }
                        if (x > Double.parseDouble(_percentofwidth(70))) {
                            _rating = 14;
                        }
                        if (x > Double.parseDouble(_percentofwidth(75))) {
                            _rating = 15;
                        }
                        if (x > Double.parseDouble(_percentofwidth(80))) {
                            _rating = 16;
                        }
                        if (x > Double.parseDouble(_percentofwidth(85))) {
                            _rating = 17;
                        }
                        if (x > Double.parseDouble(_percentofwidth(90))) {
                            _rating = 18;
                        }
                        if (x > Double.parseDouble(_percentofwidth(95))) {
                            _rating = 19;
                        }
                        if (x > Double.parseDouble(_percentofwidth(100))) {
                            _rating = 20;
                        }
                        _fillbar.setWidth((int) Double.parseDouble(_percentofwidth(_rating * 5)));
                        break;
                    }
                default:
                    break;
            }
            // Only a change made by a move reaches here, and it passes the new rating to _Rated.
            if (_rating != _previousrating) {
                Common.CallSubNew2(this.ba, main.getObject(), _eventname + "_Rated", _rating);
            }
        }
        return "";
    }

    public String _setvisible(boolean visible) throws Exception {
        _starbar.setVisible(visible);
        _fillbar.setVisible(visible);
        _parent.setVisible(visible);
        return "";
    }

    public String _percentofwidth(int percent) throws Exception {
        // Returns a number as text: 40 % of a 500 px bar gives 200.0, and every caller parses it
        // back and truncates it to an int.
        return BA.NumberToString(_starbar.getWidth() / 100.0 * percent);
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Stores the sender, then returns SubNotFound for every sub name, so this class handles no
        // call by name itself.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
