package app.dictionary;

import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** Short messages at the bottom of the screen that holds the view. */
public final class SnackbarHelper {
    private SnackbarHelper() {
    }

    public static void show(Context context, View view, String message) {
        // Snackbar finds its parent by walking up from the view, so the view must be attached.
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }
}
