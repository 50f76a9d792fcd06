/*
 * Scales every view in the map with LayoutBuilder at a scale rate of 0.3, and sets no position or
 * size itself.
 */
package app.lcs.vpnconfigloader.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_cboxes {
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.300);
        LayoutBuilder.scaleAll(views);
    }
}
