// Stand-in for the B4A runtime's EditText.
package anywheresoftware.b4a.objects;

import android.widget.EditText;

public class EditTextWrapper extends TextViewWrapper<EditText> {
    public void setSelectionStart(int position) {
        getObject().setSelection(position);
    }
}
