// Stand-in for the CustomListView class: a scroll view of item panels raising <event>_ItemClick and
// <event>_ItemLongClick (index, value).
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.util.ArrayList;

public class customlistview implements LayoutBuilder.DesignerCustomView {
    public B4XViewWrapper _sv = new B4XViewWrapper();
    private final B4XViewWrapper base = new B4XViewWrapper();
    private LinearLayout items;
    private final ArrayList<Object> values = new ArrayList<>();
    private BA ba;
    private String eventName;

    public void DesignerCreateView(BA ba, String eventName, PanelWrapper basePanel) {
        this.ba = ba;
        this.eventName = eventName;
        base.setObject(basePanel.getObject());
        ScrollView sv = new ScrollView(ba.context);
        items = new LinearLayout(ba.context);
        items.setOrientation(LinearLayout.VERTICAL);
        sv.addView(items, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        basePanel.AddView(sv, 0, 0, basePanel.getWidth(), basePanel.getHeight());
        _sv.setObject(sv);
    }

    public B4XViewWrapper _asview() {
        return base;
    }

    public void _clear() {
        items.removeAllViews();
        values.clear();
        setContentHeight(0);
    }

    private void setContentHeight(int height) {
        ViewGroup.LayoutParams p = items.getLayoutParams();
        p.height = height;
        items.setLayoutParams(p);
    }

    /** Adds the panel at the end, as tall as its own height. */
    public void _add(B4XViewWrapper panel, Object value) {
        FrameLayout item = new FrameLayout(ba.context);
        View view = panel.getObject();
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        int height = panel.getHeight();
        item.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // Items sit edge to edge here; CustomListView leaves its divider size between items, so
        // item offsets differ from the library's.
        items.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        values.add(value);
        setContentHeight(_sv.getScrollViewContentHeight() + height);
        item.setOnClickListener(v -> ba.raiseEvent(v, eventName + "_itemclick", items.indexOfChild(v), values.get(items.indexOfChild(v))));
        item.setOnLongClickListener(v -> {
            ba.raiseEvent(v, eventName + "_itemlongclick", items.indexOfChild(v), values.get(items.indexOfChild(v)));
            return true;
        });
    }

    public B4XViewWrapper _getpanel(int index) {
        B4XViewWrapper w = new B4XViewWrapper();
        w.setObject(((ViewGroup) items.getChildAt(index)).getChildAt(0));
        return w;
    }

    /** The index of the item that holds the view. */
    public int _getitemfromview(B4XViewWrapper view) {
        View v = view.getObject();
        while (v.getParent() != items) v = (View) v.getParent();
        return items.indexOfChild(v);
    }

    public void _scrolltoitem(int index) {
        int top = 0;
        // This jumps at once; CustomListView's ScrollToItem scrolls smoothly, and its JumpToItem
        // is the instant one.
        for (int i = 0; i < index; i++) top += items.getChildAt(i).getLayoutParams().height;
        ((ScrollView) _sv.getObject()).scrollTo(0, top);
    }
}
