// Stand-in for the B4A runtime's Panel (a FrameLayout whose children sit at their margins).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.collections.List;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override
    protected ViewGroup createView(Context context) {
        return new FrameLayout(context);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(width, height);
        p.leftMargin = left;
        p.topMargin = top;
        getObject().addView(view, p);
    }

    public ConcreteViewWrapper GetView(int index) {
        ConcreteViewWrapper w = new ConcreteViewWrapper();
        w.setObject(getObject().getChildAt(index));
        return w;
    }

    public List GetAllViewsRecursive() {
        List all = new List();
        all.Initialize();
        addAll(getObject(), all);
        return all;
    }

    private static void addAll(ViewGroup group, List all) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            all.Add(v);
            if (v instanceof ViewGroup) addAll((ViewGroup) v, all);
        }
    }

    /**
     * Returns nothing here; B4A's Panel.LoadLayout returns the LayoutValues of the chosen layout.
     */
    public void LoadLayout(String name, BA ba) throws Exception {
        LayoutBuilder.loadLayout(name, ba, getObject(), getWidth(), getHeight());
    }

    public void SetBackgroundImageNew(Bitmap bitmap) {
        getObject().setBackground(new BitmapDrawable(getObject().getResources(), bitmap));
    }
}
