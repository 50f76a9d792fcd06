/*
 * Wraps java.io.File folders under the device's external storage root so that callers can look up
 * and create children. _initialize points rootFolder at that root, and _findfile and _createnewdir
 * resolve names relative to a given folder wrapper.
 */
package app.lcs.vpnconfigloader;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Class: files and folders under the external storage root, which is the selected folder.
 */
public class myexternalstorage {
    public _externalfile rootFolder = null;

    /** A file or folder. */
    public static class _externalfile {
        public boolean IsInitialized;
        public String Name;
        public java.io.File Native;

        public void Initialize() {
            IsInitialized = true;
            Name = "";
        }
    }

    static _externalfile wrap(java.io.File f) {
        _externalfile e = new _externalfile();
        e.Initialize();
        e.Name = f.getName();
        e.Native = f;
        return e;
    }

    public String _initialize(BA ba, Object callback, String eventName) throws Exception {
        _selectdir();
        return "";
    }

    /** Selects the external storage root. */
    public String _selectdir() throws Exception {
        rootFolder = wrap(new java.io.File(File.getDirRootExternal()));
        return "";
    }

    public boolean isStorageReady() {
        // Returns false until a root is selected, and also when the root path is not an existing
        // directory.
        return rootFolder != null && rootFolder.Native.isDirectory();
    }

    /** The named child of the folder, or an uninitialized file when there is none. */
    public _externalfile _findfile(_externalfile folder, String name) {
        java.io.File f = new java.io.File(folder.Native, name);
        // A missing child gives a fresh wrapper with IsInitialized false and no Native file, so
        // callers test IsInitialized rather than null.
        return f.exists() ? wrap(f) : new _externalfile();
    }

    public _externalfile _createnewdir(_externalfile folder, String name) {
        java.io.File f = new java.io.File(folder.Native, name);
        // The mkdirs result is not checked, so the wrapper is returned whether or not the folder
        // now exists.
        f.mkdirs();
        return wrap(f);
    }
}
