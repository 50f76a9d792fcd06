/*
 * Lays out a screen with a full-width top bar, a list area filling the space below it, and a side
 * panel with a footer of buttons. It first scales every view at a rate of 0.3. It then sets edges
 * and sizes in order, where most later views read positions that earlier lines have just written,
 * so reordering lines changes the result. Each key looked up must be in the map, or the .vw access
 * throws a NullPointerException. Sizes mix the screen width and height with multiples of scale,
 * and the int casts truncate fractions.
 */
package app.lcs.vpnconfigloader.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_main {
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.300);
        LayoutBuilder.scaleAll(views);
        // The zero terms add nothing, so pnltop spans the full width, sits at top 0 and is
        // 40*scale tall.
        views.get("pnltop").vw.setWidth((int)((0)+1.0 * width));
        views.get("pnltop").vw.setTop((int)((0)+0.0 * scale));
        views.get("pnltop").vw.setHeight((int)((0)+40.0 * scale - (0)-0.0 * scale));
        views.get("spnsort").vw.setLeft((int)(views.get("pnltop").vw.getLeft()+views.get("pnltop").vw.getWidth()-5.0 * scale-views.get("spnsort").vw.getWidth()));
        views.get("lbltoptitle").vw.setLeft((int)(views.get("imgtopicon").vw.getLeft()+views.get("imgtopicon").vw.getWidth()+3.0 * scale));
        views.get("lbltoptitle").vw.setWidth((int)((0)+views.get("spnsort").vw.getLeft()-2.0 * scale - (views.get("imgtopicon").vw.getLeft()+views.get("imgtopicon").vw.getWidth()+3.0 * scale)));
        views.get("pnladdconfig").vw.setLeft(views.get("spnsort").vw.getLeft()-views.get("pnladdconfig").vw.getWidth());
        // With scale 2, pnltop is 80 tall, so pnlclv1 starts at 86. On a height of 1280, the next
        // line makes it 1194 tall and fills the rest of the screen.
        views.get("pnlclv1").vw.setTop((int)((0)+views.get("pnltop").vw.getHeight()+3.0 * scale));
        views.get("pnlclv1").vw.setHeight((int)((0)+1.0 * height - (0)-(views.get("pnltop").vw.getHeight()+3.0 * scale)));
        views.get("pnlclv1").vw.setWidth((int)((0)+1.0 * width));
        views.get("clv1").vw.setTop((int)((0)+0.0 * scale));
        views.get("clv1").vw.setHeight((int)((0)+views.get("pnlclv1").vw.getHeight() - (0)-0.0 * scale));
        views.get("clv1").vw.setLeft((int)((0)+0.0 * scale));
        views.get("clv1").vw.setWidth((int)((0)+1.0 * width - (0)-0.0 * scale));
        views.get("pnlside").vw.setHeight((int)((0)+1.0 * height));
        views.get("pnlsideinner").vw.setHeight((int)((0)+1.0 * height));
        views.get("lblsidefiltericon").vw.setLeft((int)(views.get("lblsidefilter").vw.getWidth()-views.get("lblsidefiltericon").vw.getWidth()));
        views.get("pnlbottomside").vw.setTop((int)(views.get("pnlside").vw.getHeight()-150.0 * scale));
        // The height reduces to pnlside's top plus 150*scale, so with pnlside at top 0 and scale 2
        // the footer is 300 tall.
        views.get("pnlbottomside").vw.setHeight((int)((0)+views.get("pnlside").vw.getTop()+views.get("pnlside").vw.getHeight()-(views.get("pnlside").vw.getHeight()-150.0 * scale)));
        views.get("lsvside").vw.setTop((int)(views.get("lblsidefilter").vw.getTop()+views.get("lblsidefilter").vw.getHeight()));
        views.get("lsvside").vw.setHeight((int)((0)+views.get("pnlbottomside").vw.getTop() - (views.get("lblsidefilter").vw.getTop()+views.get("lblsidefilter").vw.getHeight())));
        views.get("lblappname").vw.setWidth(views.get("pnlbottomside").vw.getWidth());
        views.get("lblversion").vw.setWidth(views.get("pnlbottomside").vw.getWidth());
        views.get("lblnoel").vw.setWidth(views.get("lblversion").vw.getWidth());
        views.get("btnmainquit").vw.setLeft((int)(8.0 * scale));
        // Help, fb and market are placed at fixed fractions of the footer width (24%, 46%, 64%),
        // while quit and settings keep 8*scale from the left and right edges.
        views.get("btnmainhelp").vw.setLeft((int)(views.get("pnlbottomside").vw.getWidth()*0.24));
        views.get("btnmainfb").vw.setLeft((int)(views.get("pnlbottomside").vw.getWidth()*0.46));
        views.get("btnmainmarket").vw.setLeft((int)(views.get("pnlbottomside").vw.getWidth()*0.64));
        views.get("btnmainsettings").vw.setLeft((int)(views.get("pnlbottomside").vw.getWidth()-8.0 * scale-views.get("btnmainsettings").vw.getWidth()));
        // Quit, help and settings sit with their bottoms 7*scale above the footer's bottom edge.
        views.get("btnmainquit").vw.setTop((int)(views.get("pnlbottomside").vw.getHeight()-7.0 * scale-views.get("btnmainquit").vw.getHeight()));
        views.get("btnmainhelp").vw.setTop((int)(views.get("pnlbottomside").vw.getHeight()-7.0 * scale-views.get("btnmainhelp").vw.getHeight()));
        views.get("btnmainsettings").vw.setTop((int)(views.get("pnlbottomside").vw.getHeight()-7.0 * scale-views.get("btnmainsettings").vw.getHeight()));
        views.get("btnmainfb").vw.setTop((int)(views.get("btnmainhelp").vw.getTop()+views.get("btnmainhelp").vw.getHeight()/2.0-views.get("btnmainfb").vw.getHeight()/2.0));
        views.get("btnmainmarket").vw.setTop(views.get("btnmainfb").vw.getTop());
    }
}
