// Stand-in for the B4A runtime's File keyword: assets, internal and external folders, streams.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirAssets() {
        return ASSETS;
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }

    public static String getDirRootExternal() {
        return Environment.getExternalStorageDirectory().toString();
    }

    private static java.io.File file(String dir, String name) {
        return new java.io.File(dir, name);
    }

    /**
     * Names under DirAssets are looked up here as a real folder called AssetsDir, so assets report
     * false; B4A's File.Exists searches the packaged assets.
     */
    public static boolean Exists(String dir, String name) {
        return file(dir, name).exists();
    }

    public static boolean IsDirectory(String dir, String name) {
        return file(dir, name).isDirectory();
    }

    public static void MakeDir(String parent, String dir) {
        file(parent, dir).mkdirs();
    }

    public static boolean Delete(String dir, String name) {
        return file(dir, name).delete();
    }

    public static long Size(String dir, String name) {
        return file(dir, name).length();
    }

    public static List ListFiles(String dir) {
        List list = new List();
        list.Initialize();
        String[] names = new java.io.File(dir).list();
        if (names != null) for (String n : names) list.Add(n);
        return list;
    }

    /**
     * A DirAssets source fails here because it is read as a plain path, while B4A's File.Copy can
     * copy out of the assets.
     */
    public static void Copy(String dir1, String name1, String dir2, String name2) throws IOException {
        Files.copy(file(dir1, name1).toPath(), file(dir2, name2).toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    public static void WriteString(String dir, String name, String text) throws IOException {
        Files.write(file(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * This reads real paths only, so DirAssets fails here; B4A's ReadString reads assets too.
     */
    public static String ReadString(String dir, String name) throws IOException {
        return new String(Files.readAllBytes(file(dir, name).toPath()), StandardCharsets.UTF_8);
    }

    /** Reads "key=value" lines. */
    public static Map ReadMap(String dir, String name) throws IOException {
        Map map = new Map();
        map.Initialize();
        BufferedReader r = new BufferedReader(new InputStreamReader(OpenInput(dir, name).getObject(), StandardCharsets.UTF_8));
        for (String line; (line = r.readLine()) != null; ) {
            int eq = line.indexOf('=');
            // Only lines with a non-empty key before the first '=' are kept, with no comment
            // lines, ':' separator or escapes; B4A's ReadMap loads a Java properties file, where
            // all of those apply.
            if (eq > 0) map.Put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
        }
        r.close();
        return map;
    }

    public static InputStreamWrapper OpenInput(String dir, String name) throws IOException {
        InputStreamWrapper in = new InputStreamWrapper();
        in.setObject(dir.equals(ASSETS) ? BA.applicationContext.getAssets().open(name) : new FileInputStream(file(dir, name)));
        return in;
    }

    public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
        OutputStreamWrapper out = new OutputStreamWrapper();
        out.setObject(new FileOutputStream(file(dir, name), append));
        return out;
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public int ReadBytes(byte[] buffer, int start, int length) throws IOException {
            int total = 0;
            for (int n; total < length && (n = getObject().read(buffer, start + total, length - total)) > 0; ) total += n;
            return total;
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void WriteBytes(byte[] buffer, int start, int length) throws IOException {
            getObject().write(buffer, start, length);
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static class TextWriterWrapper extends AbsObjectWrapper<Writer> {
        public void Initialize(OutputStream out) {
            setObject(new OutputStreamWriter(out, StandardCharsets.UTF_8));
        }

        public void WriteLine(String text) throws IOException {
            getObject().write(text + "\n");
            getObject().flush();
        }
    }
}
