// Stand-in for the B4A runtime's Typeface keyword.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

public class TypefaceWrapper {
    public static final Typeface SERIF = Typeface.SERIF;
}
