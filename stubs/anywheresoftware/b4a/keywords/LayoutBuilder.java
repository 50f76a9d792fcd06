// Stand-in for the B4A runtime's layout loader: inflates res/layout/<name>.xml, binds the module's
// _<id> fields, gives each view the event name <id> and runs designerscripts.LS_<name>.
package anywheresoftware.b4a.keywords;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

public class LayoutBuilder {
    private static double scaleRate;

    /**
     * Holds only the wrapper; the B4A class also carries the view's horizontal and vertical anchor
     * settings from the designer.
     */
    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<View> vw;

        ViewWrapperAndAnchor(ViewWrapper<View> vw) {
            this.vw = vw;
        }
    }

    /** A class built on a designer view, such as a custom list view. */
    public interface DesignerCustomView {
        void DesignerCreateView(BA ba, String eventName, PanelWrapper base) throws Exception;
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Grows or shrinks positions and sizes as the screen's diagonal differs from 320 x 480 dip. */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        android.util.DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        double diagonal = Math.hypot(dm.widthPixels, dm.heightPixels) / dm.density;
        double factor = 1 + scaleRate * (diagonal / Math.hypot(320, 480) - 1);
        for (ViewWrapperAndAnchor v : views.values()) {
            ViewWrapper<View> w = v.vw;
            w.SetLayout((int) (w.getLeft() * factor), (int) (w.getTop() * factor), (int) (w.getWidth() * factor),
                    (int) (w.getHeight() * factor));
        }
    }

    public static void loadLayout(String name, BA ba, ViewGroup parent, int width, int height) throws Exception {
        String file = name.toLowerCase();
        int id = ba.context.getResources().getIdentifier(file, "layout", ba.context.getPackageName());
        int first = parent.getChildCount();
        LayoutInflater.from(ba.context).inflate(id, parent, true);
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        for (int i = first; i < parent.getChildCount(); i++) bind(parent.getChildAt(i), ba, views);
        Class<?> script = Class.forName(ba.cls.getPackage().getName() + ".designerscripts.LS_" + file);
        float scale = ba.context.getResources().getDisplayMetrics().density;
        script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                .invoke(null, views, width, height, scale);
    }

    @SuppressWarnings("unchecked")
    private static void bind(View view, BA ba, LinkedHashMap<String, ViewWrapperAndAnchor> views) throws Exception {
        if (view.getId() == View.NO_ID) return;
        String id = ba.context.getResources().getResourceEntryName(view.getId());
        ViewWrapper<View> plain = new ViewWrapper<>();
        plain.setObject(view);
        views.put(id, new ViewWrapperAndAnchor(plain));
        Field f = null;
        try {
            f = ba.cls.getDeclaredField("_" + id);
        } catch (NoSuchFieldException e) {
            // Each view's event name is always its resource id here, while the B4A designer has
            // its own Event Name property, which this stub never reads.
            plain.innerInitialize(ba, id, true);
        }
        if (f != null) {
            f.setAccessible(true);
            Object w = f.getType().getDeclaredConstructor().newInstance();
            if (w instanceof DesignerCustomView) {
                PanelWrapper base = new PanelWrapper();
                base.setObject(view);
                ((DesignerCustomView) w).DesignerCreateView(ba, id, base);
            } else {
                ((ViewWrapper<View>) w).setObject(view);
                ((ViewWrapper<View>) w).innerInitialize(ba, id, true);
            }
            f.set(ba.target, w);
        }
        if (view instanceof ViewGroup && !(view instanceof android.widget.AdapterView)) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) bind(g.getChildAt(i), ba, views);
        }
    }
}
