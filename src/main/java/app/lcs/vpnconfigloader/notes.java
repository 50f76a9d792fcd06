/*
 * Keeps no process state; _process_globals just returns empty text.
 */
package app.lcs.vpnconfigloader;

/**
 * Code module with no process globals of its own.
 */
public class notes {
    public static String _process_globals() throws Exception {
        return "";
    }
}
