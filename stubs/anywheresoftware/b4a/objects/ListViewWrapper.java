// Stand-in for the B4A runtime's ListView: rows of two lines and a bitmap, raising <event>_ItemClick(position, value).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
    private final ArrayList<Object[]> items = new ArrayList<>();
    private TwoLinesAndBitmapLayout template;

    /** The look of every row: its background, height, image and two labels. */
    public static class TwoLinesAndBitmapLayout {
        public Drawable Background;
        public ImageViewWrapper ImageView = new ImageViewWrapper();
        public LabelWrapper Label = new LabelWrapper();
        public LabelWrapper SecondLabel = new LabelWrapper();
        /**
         * Starts at 0, so rows are zero pixels high until setItemHeight is called; B4A's list
         * layouts start with a default item height.
         */
        int itemHeight;

        TwoLinesAndBitmapLayout(Context c) {
            ImageView.setObject(new ImageView(c));
            Label.setObject(new TextView(c));
            SecondLabel.setObject(new TextView(c));
        }

        public void setItemHeight(int height) {
            itemHeight = height;
        }
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position)[3];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            Context c = parent.getContext();
            Object[] item = items.get(position);
            FrameLayout row = new FrameLayout(c);
            row.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, template.itemHeight));
            if (template.Background != null) row.setBackground(template.Background.getConstantState().newDrawable());
            ImageView image = new ImageView(c);
            image.setImageBitmap((Bitmap) item[2]);
            row.addView(image, place(template.ImageView, template.ImageView.getLeft()));
            // the labels start right of the image
            int textLeft = template.ImageView.getLeft() + template.ImageView.getWidth() + template.ImageView.getLeft();
            // Each label's own Left is ignored: both labels start at the image's left plus its
            // width plus that left again (left 10, width 50 gives 70). In B4A, a Left set on the
            // template label is the one used.
            row.addView(text(c, template.Label, (CharSequence) item[0]), place(template.Label, textLeft));
            row.addView(text(c, template.SecondLabel, (CharSequence) item[1]), place(template.SecondLabel, textLeft));
            return row;
        }
    };

    private static FrameLayout.LayoutParams place(ViewWrapper<?> w, int left) {
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                w.getWidth() == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : w.getWidth(),
                w.getHeight() == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : w.getHeight());
        p.leftMargin = left;
        p.topMargin = w.getTop();
        return p;
    }

    /**
     * Copies only the template label's text size and colour; in B4A, other label settings such as
     * gravity and typeface also reach the rows.
     */
    private static TextView text(Context c, LabelWrapper look, CharSequence text) {
        TextView t = new TextView(c);
        t.setText(text);
        t.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, look.getObject().getTextSize());
        t.setTextColor(look.getObject().getCurrentTextColor());
        return t;
    }

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        template = new TwoLinesAndBitmapLayout(ba.context);
        getObject().setAdapter(adapter);
        getObject().setOnItemClickListener((parent, view, position, id) ->
                ba.raiseEvent(getObject(), eventName + "_itemclick", position, items.get(position)[3]));
    }

    public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() {
        return template;
    }

    public void AddTwoLinesAndBitmap2(CharSequence text1, CharSequence text2, Bitmap bitmap, Object value) {
        items.add(new Object[]{text1, text2, bitmap, value});
        adapter.notifyDataSetChanged();
    }

    public void Clear() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public int getSize() {
        return items.size();
    }

    public Object GetItem(int index) {
        return items.get(index)[3];
    }

    public void SetSelection(int position) {
        getObject().setSelection(position);
    }
}
