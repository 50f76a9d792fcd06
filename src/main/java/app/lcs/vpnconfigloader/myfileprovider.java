/*
 * Shares files from an internal "shared" folder with other apps. _initialize creates the folder,
 * getFileUri builds a content address that names one file, and the nested Provider turns such an
 * address back into a read-only file descriptor. Query, insert, delete and update do nothing.
 */
package app.lcs.vpnconfigloader;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Class: a shared folder whose files other apps may read through the content addresses of Provider.
 */
public class myfileprovider {
    public static final String AUTHORITY = "app.lcs.vpnconfigloader.provider";
    public String _sharedfolder = "";

    public String _initialize(BA ba) throws Exception {
        _sharedfolder = File.getDirInternal() + "/shared";
        File.MakeDir(File.getDirInternal(), "shared");
        return "";
    }

    /** The content address of a file in the shared folder. */
    public Object getFileUri(String fileName) {
        // Uri.encode escapes spaces and slashes, so a name like "a b.ovpn" becomes the single
        // segment a%20b.ovpn and comes back decoded from getLastPathSegment.
        return Uri.parse("content://" + AUTHORITY + "/" + Uri.encode(fileName));
    }

    /** Serves the shared folder's files, read only. */
    public static class Provider extends ContentProvider {
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // getFilesDir()/shared must be the same folder that _initialize made from
            // File.getDirInternal, or the lookups miss.
            java.io.File f = new java.io.File(getContext().getFilesDir() + "/shared", uri.getLastPathSegment());
            // The requested mode is not used: the descriptor is always opened read only, and a
            // name with no file behind it fails with FileNotFoundException.
            return ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "application/octet-stream";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
