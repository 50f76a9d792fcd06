// Stand-in for the B4A runtime's Spinner: raises <event>_ItemClick(position, value) when the user picks,
// never when the code sets the index.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    private ArrayAdapter<Object> adapter;
    private int lastIndex;

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        adapter = new ArrayAdapter<>(ba.context, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        getObject().setAdapter(adapter);
        getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == lastIndex) return;
                lastIndex = position;
                ba.raiseEvent(getObject(), eventName + "_itemclick", position, adapter.getItem(position));
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void AddAll(anywheresoftware.b4a.objects.collections.List list) {
        for (int i = 0; i < list.getSize(); i++) adapter.add(list.Get(i));
    }

    public int IndexOf(Object value) {
        return adapter.getPosition(value);
    }

    public void setSelectedIndex(int index) {
        lastIndex = index;
        getObject().setSelection(index);
    }

    public int getSize() {
        return adapter.getCount();
    }

    public Object GetItem(int index) {
        return adapter.getItem(index);
    }

    public void Clear() {
        adapter.clear();
    }
}
