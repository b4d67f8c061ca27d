package app.dictionary;

import android.util.Log;

/** The app's log lines. */
public final class DebugLog {
    private DebugLog() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    /** For the finer steps, such as the start-up checks. */
    public static void logDetail(String tag, String message) {
        // Verbose sits below debug, so these lines can be filtered out on their own.
        Log.v(tag, message);
    }
}
