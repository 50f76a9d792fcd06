// Stand-in for the PreferenceActivity library's screen: one check box per setting, saved as it changes.
package de.amberhome.objects;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class PreferenceActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceactivity.PreferenceScreenWrapper screen = preferenceactivity.PreferenceScreenWrapper.shown;
        setTitle(screen.title);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (preferenceactivity.PreferenceCategoryWrapper category : screen.categories) {
            TextView heading = new TextView(this);
            heading.setText(category.title);
            list.addView(heading);
            for (preferenceactivity.CheckBoxEntry entry : category.entries) {
                CheckBox box = new CheckBox(this);
                // The text stays the same whether the box is ticked or not; Android's check box
                // preference switches between its on and off summaries.
                box.setText(entry.summary.isEmpty() ? entry.title : entry.title + "\n" + entry.summary);
                box.setTag(entry.key);
                box.setChecked(preferenceactivity.prefs().getBoolean(entry.key, entry.defaultValue));
                box.setOnCheckedChangeListener((b, checked) ->
                        preferenceactivity.prefs().edit().putBoolean(entry.key, checked).commit());
                list.addView(box);
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
