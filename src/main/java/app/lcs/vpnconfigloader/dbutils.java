/*
 * Builds and runs SQLite statements for the app's tables. _createtable turns a column-to-type map
 * into CREATE TABLE, _insertrecords adds a list of rows in one transaction, updateRecord sets
 * columns on rows matched by equality, and _queryrow reads one row as text. Table and column names
 * are written into the SQL text in brackets, while every value goes through ? placeholders.
 * _process_globals must run before the type constants are used, because they start as empty
 * strings. _lasterror is shared state that only _insertrecords writes.
 */
package app.lcs.vpnconfigloader;

import android.database.sqlite.SQLiteException;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

/**
 * Code module: table helpers over SQL. Values are always bound as parameters.
 */
public class dbutils {
    /**
     * Column type names for the fields map of _createtable; each stays empty until
     * _process_globals fills it.
     */
    public static String _db_text = "";
    public static String _db_integer = "";
    public static String _db_real = "";
    public static String _db_blob = "";
    /** The SQLite error text of the last _insertrecords, or "" when it succeeded. */
    public static String _lasterror = "";

    public static String _process_globals() throws Exception {
        _db_text = "TEXT";
        _db_integer = "INTEGER";
        _db_real = "REAL";
        _db_blob = "BLOB";
        _lasterror = "";
        return "";
    }

    /** fields maps each column to its type; primaryKey names the key column ("" for none). */
    public static String _createtable(BA ba, SQL sql, String table, Map fields, String primaryKey) throws Exception {
        // The separator test below checks whether the last character is the opening parenthesis,
        // so only the first column has no leading comma. For example, {id: INTEGER, name: TEXT}
        // with primaryKey id gives CREATE TABLE [t] ([id] INTEGER PRIMARY KEY, [name] TEXT), in
        // the map's iteration order.
        StringBuilder sb = new StringBuilder("CREATE TABLE [" + table + "] (");
        for (java.util.Map.Entry<Object, Object> f : fields.getObject().entrySet()) {
            if (sb.charAt(sb.length() - 1) != '(') sb.append(", ");
            sb.append("[").append(f.getKey()).append("] ").append(f.getValue());
            if (f.getKey().equals(primaryKey)) sb.append(" PRIMARY KEY");
        }
        sql.ExecNonQuery(sb.append(")").toString());
        return "";
    }

    /** Inserts each map of the list as one row, all or none. */
    public static String _insertrecords(BA ba, SQL sql, String table, List records) throws Exception {
        _lasterror = "";
        // All rows go in under one transaction. endTransaction in finally commits only when
        // setTransactionSuccessful was reached, so a failing row rolls back every earlier row of
        // the list.
        sql.getObject().beginTransaction();
        try {
            for (int i = 0; i < records.getSize(); i++) {
                java.util.Map<?, ?> record = (java.util.Map<?, ?>) records.Get(i);
                StringBuilder cols = new StringBuilder(), marks = new StringBuilder();
                for (Object key : record.keySet()) {
                    cols.append(cols.length() == 0 ? "" : ", ").append("[").append(key).append("]");
                    marks.append(marks.length() == 0 ? "?" : ", ?");
                }
                // Columns and values are both taken from the same map, so the i-th bracketed name
                // pairs with the i-th value.
                sql.getObject().execSQL("INSERT INTO [" + table + "] (" + cols + ") VALUES (" + marks + ")",
                        record.values().toArray());
            }
            sql.getObject().setTransactionSuccessful();
        } catch (SQLiteException e) {
            _lasterror = String.valueOf(e.getMessage());
        } finally {
            sql.getObject().endTransaction();
        }
        return "";
    }

    /** Sets the fields' columns of the rows matching every column of where. */
    public static String updateRecord(BA ba, SQL sql, String table, Map fields, Map where) throws Exception {
        StringBuilder sb = new StringBuilder("UPDATE [" + table + "] SET ");
        java.util.ArrayList<Object> args = new java.util.ArrayList<>();
        for (java.util.Map.Entry<Object, Object> f : fields.getObject().entrySet()) {
            sb.append(args.isEmpty() ? "" : ", ").append("[").append(f.getKey()).append("] = ?");
            args.add(f.getValue());
        }
        String and = " WHERE ";
        // Each where entry adds an equality, joined by AND. An empty where map adds no WHERE at
        // all, and the update then reaches every row.
        for (java.util.Map.Entry<Object, Object> w : where.getObject().entrySet()) {
            sb.append(and).append("[").append(w.getKey()).append("] = ?");
            args.add(w.getValue());
            and = " AND ";
        }
        sql.getObject().execSQL(sb.toString(), args.toArray());
        return "";
    }

    /** The first row as a map of column to text, or an uninitialized map when there is none. */
    public static Map _queryrow(BA ba, SQL sql, String query, String[] args) throws Exception {
        Map row = new Map();
        SQL.CursorWrapper c = new SQL.CursorWrapper();
        c.setObject(sql.ExecQuery2(query, args));
        // getString reads every column as text, so a REAL 5 comes back as "5.0". With no rows, the
        // map is returned without Initialize.
        if (c.getRowCount() > 0) {
            c.setPosition(0);
            row.Initialize();
            for (int i = 0; i < c.getColumnCount(); i++) row.Put(c.GetColumnName(i), c.getObject().getString(i));
        }
        c.Close();
        return row;
    }
}
