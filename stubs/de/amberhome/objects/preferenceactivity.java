// Stand-in for the PreferenceActivity library: the manager over the app's shared preferences (with the
// keys changed since last asked) and a settings screen of check boxes that CreateIntent opens.
package de.amberhome.objects;

import android.content.Intent;
import android.content.SharedPreferences;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class preferenceactivity {
    static SharedPreferences prefs() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(BA.applicationContext);
    }

    public static class PreferenceManager {
        private static final LinkedHashSet<String> updated = new LinkedHashSet<>();
        private static final SharedPreferences.OnSharedPreferenceChangeListener listener = (p, key) -> updated.add(key);

        public PreferenceManager() {
            prefs().registerOnSharedPreferenceChangeListener(listener);
        }

        public Map GetAll() {
            Map m = new Map();
            m.Initialize();
            m.getObject().putAll(prefs().getAll());
            return m;
        }

        public boolean GetBoolean(String key) {
            return prefs().getBoolean(key, false);
        }

        public void SetBoolean(String key, boolean value) {
            prefs().edit().putBoolean(key, value).commit();
        }

        /** The keys changed since the last call. */
        public List GetUpdatedKeys() {
            List keys = new List();
            keys.Initialize();
            for (String k : updated) keys.Add(k);
            updated.clear();
            return keys;
        }
    }

    /** One check box: key, title, summary, default. */
    static class CheckBoxEntry {
        final String key, title, summary;
        final boolean defaultValue;

        CheckBoxEntry(String key, String title, String summary, boolean defaultValue) {
            this.key = key;
            this.title = title;
            this.summary = summary;
            this.defaultValue = defaultValue;
        }
    }

    public static class PreferenceCategoryWrapper {
        String title;
        final ArrayList<CheckBoxEntry> entries = new ArrayList<>();

        public void Initialize(String title) {
            this.title = title;
        }

        public void AddCheckBox(String key, String title, String summaryOn, String summaryOff, boolean defaultValue,
                String dependency) {
            // The off summary and the dependency are ignored here; Android's check box preference
            // shows summaryOff when unticked and disables itself while its dependency is off.
            entries.add(new CheckBoxEntry(key, title, summaryOn, defaultValue));
        }
    }

    public static class PreferenceScreenWrapper {
        static PreferenceScreenWrapper shown;
        String title;
        final ArrayList<PreferenceCategoryWrapper> categories = new ArrayList<>();

        public void Initialize(String title, String summary) {
            this.title = title;
            categories.clear();
        }

        public void AddPreferenceCategory(PreferenceCategoryWrapper category) {
            categories.add(category);
        }

        public Intent CreateIntent() {
            shown = this;
            return new Intent(BA.applicationContext, PreferenceActivity.class);
        }
    }
}
