/*
 * Lays out a dialog panel, pnlsolo, and the views inside it, after scaling every view at a rate of
 * 0.3. The panel is sized from fractions of the screen and then pushed up if its bottom would come
 * within 50*scale of the screen's bottom. Child views are placed against pnlsolo's width and
 * height, not its left or top. Many views take edges from views placed earlier, such as
 * lblsoloauthor, lblsolorating and lblsoloexpiry, whose positions come only from the scaling step.
 * Each key must be in the map, or a NullPointerException is thrown.
 */
package app.lcs.vpnconfigloader.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_solo {
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.300);
        LayoutBuilder.scaleAll(views);
        views.get("pnlsolo").vw.setLeft((int)((0)+0.08 * width));
        // The panel spans from 8% to 92% of the width, and from 10% to 94% of the height on the
        // lines below.
        views.get("pnlsolo").vw.setWidth((int)((0)+0.92 * width - (0.08 * width)));
        views.get("pnlsolo").vw.setTop((int)((0)+0.1 * height));
        views.get("pnlsolo").vw.setHeight((int)((0)+0.94 * height - (0.1 * height)));
        // With height 800 and scale 2, the panel's top is 80 and its height 672, so its bottom is
        // 752, past 700. The top moves to 700-672 = 28 and the height is kept.
        if (views.get("pnlsolo").vw.getTop()+views.get("pnlsolo").vw.getHeight()>1.0 * height - 50.0 * scale){
            views.get("pnlsolo").vw.setTop((int)(1.0 * height - 50.0 * scale - views.get("pnlsolo").vw.getHeight()));
        }
        views.get("lblsoloname").vw.setLeft((int)(12.0 * scale));
        views.get("lblsoloname").vw.setWidth((int)((0)+views.get("pnlsolo").vw.getWidth() - (12.0 * scale)-12.0 * scale));
        views.get("lblsolofile").vw.setLeft((int)(12.0 * scale));
        views.get("lblsolofile").vw.setWidth((int)((0)+views.get("pnlsolo").vw.getWidth() - (12.0 * scale)-12.0 * scale));
        views.get("btnsolohelp").vw.setTop((int)(5.0 * scale));
        // The close button is right-aligned 5*scale inside the panel, and help and close both sit
        // 5*scale from its top.
        views.get("btnsoloclose").vw.setLeft((int)(views.get("pnlsolo").vw.getWidth()-5.0 * scale-views.get("btnsoloclose").vw.getWidth()));
        views.get("btnsoloclose").vw.setTop((int)(5.0 * scale));
        views.get("lblsolobg1").vw.setLeft((int)(5.0 * scale));
        views.get("lblsolobg1").vw.setWidth((int)((0)+views.get("pnlsolo").vw.getWidth() - (5.0 * scale)-5.0 * scale));
        // The background label spans from 7*scale below lblsolorating to 10*scale below
        // lblsoloexpiry. Both take their positions from the scaling step only.
        views.get("lblsolobg1").vw.setTop((int)(views.get("lblsolorating").vw.getTop()+views.get("lblsolorating").vw.getHeight()+7.0 * scale));
        views.get("lblsolobg1").vw.setHeight((int)((0)+views.get("lblsoloexpiry").vw.getTop()+views.get("lblsoloexpiry").vw.getHeight()+10.0 * scale - (views.get("lblsolorating").vw.getTop()+views.get("lblsolorating").vw.getHeight()+7.0 * scale)));
        // The author, network and promo fields start at lblsoloauthor's right edge and end
        // 12*scale before the panel's right edge.
        views.get("edtsoloauthor").vw.setLeft(views.get("lblsoloauthor").vw.getLeft()+views.get("lblsoloauthor").vw.getWidth());
        views.get("edtsoloauthor").vw.setWidth((int)((0)+views.get("pnlsolo").vw.getWidth() -12.0 * scale - (views.get("lblsoloauthor").vw.getLeft()+views.get("lblsoloauthor").vw.getWidth())));
        views.get("edtsolonetwork").vw.setLeft(views.get("lblsoloauthor").vw.getLeft()+views.get("lblsoloauthor").vw.getWidth());
        views.get("edtsolonetwork").vw.setWidth((int)((0)+views.get("pnlsolo").vw.getWidth() -12.0 * scale - (views.get("lblsoloauthor").vw.getLeft()+views.get("lblsoloauthor").vw.getWidth())));
        views.get("edtsolopromo").vw.setLeft(views.get("lblsoloauthor").vw.getLeft()+views.get("lblsoloauthor").vw.getWidth());
        views.get("edtsolopromo").vw.setWidth((int)((0)+views.get("pnlsolo").vw.getWidth() -12.0 * scale - (views.get("lblsoloauthor").vw.getLeft()+views.get("lblsoloauthor").vw.getWidth())));
        // The expiry time field takes the panel from 65% of its width to 12*scale before the right
        // edge.
        views.get("edtsoloexpirytime").vw.setLeft((int)(views.get("pnlsolo").vw.getWidth()*0.65));
        views.get("edtsoloexpirytime").vw.setWidth((int)((0)+views.get("pnlsolo").vw.getWidth() -12.0 * scale - views.get("pnlsolo").vw.getWidth()*0.65));
        views.get("edtsoloexpiry").vw.setLeft(views.get("lblsoloauthor").vw.getLeft()+views.get("lblsoloauthor").vw.getWidth());
        views.get("edtsoloexpiry").vw.setWidth((int)((0)+views.get("edtsoloexpirytime").vw.getLeft() - (views.get("lblsoloauthor").vw.getLeft()+views.get("lblsoloauthor").vw.getWidth())));
        // All three buttons use btnsolodelete's height to set their tops, so they share one row
        // 10*scale above the panel's bottom.
        views.get("btnsolodelete").vw.setTop((int)(views.get("pnlsolo").vw.getHeight()-views.get("btnsolodelete").vw.getHeight()-10.0 * scale));
        views.get("btnsoloload").vw.setTop((int)(views.get("pnlsolo").vw.getHeight()-views.get("btnsolodelete").vw.getHeight()-10.0 * scale));
        views.get("btnsolosave").vw.setTop((int)(views.get("pnlsolo").vw.getHeight()-views.get("btnsolodelete").vw.getHeight()-10.0 * scale));
        // Each of the three buttons is a third of (panel width - 10*scale), less 2*scale. With
        // width 600 and scale 2, each is (580/3)-4 = 189.33, truncated to 189.
        views.get("btnsolodelete").vw.setWidth((int)((0)+(views.get("pnlsolo").vw.getWidth() -10.0 * scale)/3 - (2.0 * scale)));
        views.get("btnsoloload").vw.setWidth((int)((0)+(views.get("pnlsolo").vw.getWidth() -10.0 * scale)/3 - (2.0 * scale)));
        views.get("btnsolosave").vw.setWidth((int)((0)+(views.get("pnlsolo").vw.getWidth() -10.0 * scale)/3 - (2.0 * scale)));
        views.get("btnsolodelete").vw.setLeft((int)(7.0 * scale));
        // The buttons are chained left to right with 1*scale gaps. In the example, the lefts are
        // 14, 205 and 396, so the row ends at 585.
        views.get("btnsoloload").vw.setLeft((int)(views.get("btnsolodelete").vw.getLeft()+views.get("btnsolodelete").vw.getWidth()+1.0 * scale));
        views.get("btnsolosave").vw.setLeft((int)(views.get("btnsoloload").vw.getLeft()+views.get("btnsoloload").vw.getWidth()+1.0 * scale));
        views.get("edtsolonotes").vw.setTop((int)(views.get("lblsolobg1").vw.getTop()+views.get("lblsolobg1").vw.getHeight()+3.0 * scale));
        views.get("edtsolonotes").vw.setHeight((int)((0)+views.get("btnsoloload").vw.getTop() -5.0 * scale - (views.get("lblsolobg1").vw.getTop()+views.get("lblsolobg1").vw.getHeight()+3.0 * scale)));
        views.get("edtsolonotes").vw.setLeft((int)(10.0 * scale));
        views.get("edtsolonotes").vw.setWidth((int)((0)+views.get("pnlsolo").vw.getWidth() -10.0 * scale - (10.0 * scale)));
        views.get("btnsoloeditnotes").vw.setLeft(views.get("edtsolonotes").vw.getLeft()+views.get("edtsolonotes").vw.getWidth()-views.get("btnsoloeditnotes").vw.getWidth());
        views.get("btnsoloeditnotes").vw.setTop(views.get("edtsolonotes").vw.getTop());
    }
}
