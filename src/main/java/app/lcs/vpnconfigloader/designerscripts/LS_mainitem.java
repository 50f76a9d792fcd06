/*
 * Lays out a list row after scaling every view at a rate of 0.3. The rating label and star are
 * packed against panel1's right edge, and the name fills the space to their left. The author and
 * free labels take the right side from 52% of the width, and the expiry and network labels take
 * the left side up to the author label. Each step reads edges that earlier lines set, so their
 * order matters.
 */
package app.lcs.vpnconfigloader.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_mainitem {
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.300);
        LayoutBuilder.scaleAll(views);
        views.get("panel1").vw.setWidth((int)((0)+1.0 * width));
        // lblrating is right-aligned 5*scale inside panel1, using the width set on the line above.
        // panel1's left edge comes from the scaling step.
        views.get("lblrating").vw.setLeft((int)(views.get("panel1").vw.getLeft()+views.get("panel1").vw.getWidth()-scale * 5.0-views.get("lblrating").vw.getWidth()));
        views.get("imgstar").vw.setLeft((int)(views.get("lblrating").vw.getLeft()-3.0 * scale-views.get("imgstar").vw.getWidth()));
        views.get("lblname").vw.setLeft((int)(scale * 5.0));
        // lblname runs from 5*scale to 5*scale before the star.
        views.get("lblname").vw.setWidth((int)((0)+views.get("imgstar").vw.getLeft() - (scale * 5.0)-scale * 5.0));
        // lblnew is aligned to lblname's right edge, so it needs lblname's left and width set
        // first.
        views.get("lblnew").vw.setLeft(views.get("lblname").vw.getLeft()+views.get("lblname").vw.getWidth()-views.get("lblnew").vw.getWidth());
        views.get("lblauthor").vw.setLeft((int)(width*0.52));
        // With width 400, scale 1 and panel1 at left 0, the author label starts at 208 and is
        // 400-5-208 = 187 wide.
        views.get("lblauthor").vw.setWidth((int)((0)+views.get("panel1").vw.getLeft()+views.get("panel1").vw.getWidth()-scale * 5.0 - ( width*0.52)));
        views.get("lblfree").vw.setLeft((int)(width*0.52));
        views.get("lblfree").vw.setWidth((int)((0)+views.get("panel1").vw.getLeft()+views.get("panel1").vw.getWidth()-scale * 5.0 - ( width*0.52)));
        views.get("lblexpiry").vw.setLeft((int)(scale * 5.0));
        views.get("lblexpiry").vw.setWidth((int)((0)+views.get("lblauthor").vw.getLeft() - (scale * 5.0)-scale * 5.0));
        views.get("lblnetwork").vw.setLeft((int)(scale * 5.0));
        views.get("lblnetwork").vw.setWidth((int)((0)+views.get("lblauthor").vw.getLeft() - (scale * 5.0)-scale * 5.0));
    }
}
