// Stand-in for the B4A IME library: shows and hides the soft keyboard.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;

public class IME {
    public void HideKeyboard(BA ba) {
        View focus = ba.getActivity().getCurrentFocus();
        if (focus != null) manager(ba.context).hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public void ShowKeyboard(View view) {
        view.requestFocus();
        manager(view.getContext()).showSoftInput(view, 0);
    }

    private static InputMethodManager manager(Context c) {
        return (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
