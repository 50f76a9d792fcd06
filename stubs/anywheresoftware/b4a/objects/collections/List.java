// Stand-in for the B4A runtime's List.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
    public void Initialize() {
        setObject(new ArrayList<>());
    }

    public void Add(Object item) {
        getObject().add(item);
    }

    public Object Get(int index) {
        return getObject().get(index);
    }

    public int getSize() {
        return getObject().size();
    }

    public int IndexOf(Object item) {
        return getObject().indexOf(item);
    }

    public void RemoveAt(int index) {
        getObject().remove(index);
    }

    public void InsertAt(int index, Object item) {
        getObject().add(index, item);
    }

    public void SortCaseInsensitive(boolean ascending) {
        getObject().sort((a, b) -> (ascending ? 1 : -1) * String.valueOf(a).compareToIgnoreCase(String.valueOf(b)));
    }
}
