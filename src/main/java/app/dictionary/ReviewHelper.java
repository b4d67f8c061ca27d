package app.dictionary;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads the app's preferences. */
public final class ReviewHelper {
    private final SharedPreferences preferences;

    public ReviewHelper(Context context) {
        // A private preferences file named "dictionary".
        preferences = context.getSharedPreferences("dictionary", Context.MODE_PRIVATE);
    }

    /** The stored value, or "" when none is stored. */
    public String getString(String key) {
        // Callers cannot tell a stored "" from no value at all.
        return preferences.getString(key, "");
    }
}
