// Stand-in for the B4A runtime's base view wrapper. Left, Top, Width and Height are the layout parameters.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    protected BA ba;

    public void Initialize(BA ba, String eventName) {
        innerInitialize(ba, eventName.toLowerCase(), false);
    }

    /**
     * This base always throws, and no wrapper in this stub overrides it, so Initialize with
     * keepOldObject false fails here. B4A's own view wrappers create their view on Initialize. In
     * this stub, only innerInitialize with keepOldObject true, or setObject on an existing view,
     * gives a wrapper a view.
     */
    protected T createView(Context context) {
        throw new UnsupportedOperationException();
    }

    /** Attaches the events whose subs exist in the module. */
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        this.ba = ba;
        if (!keepOldObject) setObject(createView(ba.context));
        View v = getObject();
        if (eventName.isEmpty()) return;
        if (ba.subExists(eventName + "_click")) v.setOnClickListener(x -> ba.raiseEvent(v, eventName + "_click"));
        if (ba.subExists(eventName + "_longclick")) v.setOnLongClickListener(x -> {
            ba.raiseEvent(v, eventName + "_longclick");
            return true;
        });
        if (ba.subExists(eventName + "_touch")) v.setOnTouchListener((x, e) -> {
            Object r = ba.raiseEvent(v, eventName + "_touch", e.getAction(), e.getX(), e.getY());
            return !(r instanceof Boolean) || (Boolean) r;
        });
        if (ba.subExists(eventName + "_focuschanged"))
            v.setOnFocusChangeListener((x, has) -> ba.raiseEvent(v, eventName + "_focuschanged", has));
    }

    ViewGroup.MarginLayoutParams lp() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        if (!(p instanceof ViewGroup.MarginLayoutParams)) {
            FrameLayout.LayoutParams f = new FrameLayout.LayoutParams(p == null ? 0 : p.width, p == null ? 0 : p.height);
            getObject().setLayoutParams(f);
            return f;
        }
        return (ViewGroup.MarginLayoutParams) p;
    }

    public void SetLayout(int left, int top, int width, int height) {
        ViewGroup.MarginLayoutParams p = lp();
        p.leftMargin = left;
        p.topMargin = top;
        p.width = width;
        p.height = height;
        getObject().setLayoutParams(p);
    }

    public int getLeft() {
        return lp().leftMargin;
    }

    public int getTop() {
        return lp().topMargin;
    }

    public int getWidth() {
        return lp().width;
    }

    public int getHeight() {
        return lp().height;
    }

    public void setLeft(int left) {
        SetLayout(left, getTop(), getWidth(), getHeight());
    }

    public void setTop(int top) {
        SetLayout(getLeft(), top, getWidth(), getHeight());
    }

    public void setWidth(int width) {
        SetLayout(getLeft(), getTop(), width, getHeight());
    }

    public void setHeight(int height) {
        SetLayout(getLeft(), getTop(), getWidth(), height);
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public void setBackground(Drawable drawable) {
        getObject().setBackground(drawable);
    }

    public void setElevation(float elevation) {
        getObject().setElevation(elevation);
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public boolean RequestFocus() {
        return getObject().requestFocus();
    }

    public void BringToFront() {
        getObject().bringToFront();
    }

    public void SendToBack() {
        ViewGroup parent = (ViewGroup) getObject().getParent();
        parent.removeView(getObject());
        parent.addView(getObject(), 0);
    }

    public void RemoveView() {
        ViewGroup parent = (ViewGroup) getObject().getParent();
        if (parent != null) parent.removeView(getObject());
    }

    public Object getTag() {
        return getObject().getTag();
    }

}
