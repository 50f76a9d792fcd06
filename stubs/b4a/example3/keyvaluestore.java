// Stand-in for the KeyValueStore class: values kept in a SQLite file. A value is a record of public
// fields (such as main._typecounter), stored as its class name and "field=value" lines.
package b4a.example3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;

public class keyvaluestore {
    private SQLiteDatabase db;

    public void _initialize(BA ba, String dir, String fileName) {
        db = SQLiteDatabase.openOrCreateDatabase(new java.io.File(dir, fileName), null);
        db.execSQL("CREATE TABLE IF NOT EXISTS main(key TEXT PRIMARY KEY, value TEXT)");
    }

    public void _put(String key, Object value) throws IllegalAccessException {
        StringBuilder s = new StringBuilder(value.getClass().getName());
        // Only public fields are kept, as text. KeyValueStore serializes the whole value with
        // B4XSerializator, so lists, maps and nested types keep their form there.
        for (Field f : value.getClass().getFields()) s.append('\n').append(f.getName()).append('=').append(f.get(value));
        db.execSQL("INSERT OR REPLACE INTO main VALUES (?, ?)", new Object[]{key, s.toString()});
    }

    public Object _get(String key) throws Exception {
        Cursor c = db.rawQuery("SELECT value FROM main WHERE key = ?", new String[]{key});
        String text = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        if (text == null) return null;
        String[] lines = text.split("\n", -1);
        Class<?> type = Class.forName(lines[0]);
        Object record = type.getDeclaredConstructor().newInstance();
        for (int i = 1; i < lines.length; i++) {
            int eq = lines[i].indexOf('=');
            Field f = type.getField(lines[i].substring(0, eq));
            String v = lines[i].substring(eq + 1);
            Class<?> t = f.getType();
            f.set(record, t == int.class ? Integer.valueOf(v) : t == long.class ? Long.valueOf(v)
                    : t == double.class ? Double.valueOf(v) : t == boolean.class ? Boolean.valueOf(v) : v);
        }
        return record;
    }

    public Object _getdefault(String key, Object defaultValue) throws Exception {
        Object v = _get(key);
        return v == null ? defaultValue : v;
    }
}
