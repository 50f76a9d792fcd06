// Stand-in for the B4A SQL library, on Android's SQLite.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class SQL extends AbsObjectWrapper<SQLiteDatabase> {
    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        setObject(SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null,
                createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : SQLiteDatabase.OPEN_READWRITE));
    }

    public void ExecNonQuery(String statement) {
        getObject().execSQL(statement);
    }

    public void ExecNonQuery2(String statement, List args) {
        getObject().execSQL(statement, args.getObject().toArray());
    }

    public Cursor ExecQuery(String query) {
        return ExecQuery2(query, null);
    }

    public Cursor ExecQuery2(String query, String[] args) {
        return getObject().rawQuery(query, args);
    }

    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        public void setPosition(int position) {
            // A missing row throws at once here; B4A's Cursor moves without a check and fails only
            // on a later read.
            if (!getObject().moveToPosition(position)) throw new IndexOutOfBoundsException("No row at " + position);
        }

        public int getRowCount() {
            return getObject().getCount();
        }

        private int column(String name) {
            return getObject().getColumnIndexOrThrow(name);
        }

        public String GetString(String column) {
            return getObject().getString(column(column));
        }

        public int GetInt(String column) {
            return getObject().getInt(column(column));
        }

        public long GetLong(String column) {
            return getObject().getLong(column(column));
        }

        public double GetDouble(String column) {
            return getObject().getDouble(column(column));
        }

        public byte[] GetBlob(String column) {
            return getObject().getBlob(column(column));
        }

        public int getColumnCount() {
            return getObject().getColumnCount();
        }

        public String GetColumnName(int index) {
            return getObject().getColumnName(index);
        }

        public void Close() {
            getObject().close();
        }
    }
}
