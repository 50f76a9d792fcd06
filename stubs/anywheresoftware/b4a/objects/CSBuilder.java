// Stand-in for the B4A runtime's CSBuilder: styled text built with a stack of open spans.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import java.util.ArrayDeque;

public class CSBuilder {
    private SpannableStringBuilder text;
    private final ArrayDeque<Object[]> open = new ArrayDeque<>();

    public CSBuilder Initialize() {
        text = new SpannableStringBuilder();
        open.clear();
        return this;
    }

    private CSBuilder push(Object span) {
        open.push(new Object[]{span, text.length()});
        return this;
    }

    public CSBuilder Size(int size) {
        return push(new AbsoluteSizeSpan(size, true));
    }

    public CSBuilder Bold() {
        return push(new StyleSpan(Typeface.BOLD));
    }

    public CSBuilder Color(int color) {
        return push(new ForegroundColorSpan(color));
    }

    public CSBuilder Typeface(Typeface typeface) {
        return push(new TypefaceSpan(typeface));
    }

    public CSBuilder Append(CharSequence s) {
        text.append(s);
        return this;
    }

    public CSBuilder Pop() {
        Object[] span = open.pop();
        text.setSpan(span[0], (Integer) span[1], text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CSBuilder PopAll() {
        while (!open.isEmpty()) Pop();
        return this;
    }

    public CharSequence getObject() {
        return text;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
