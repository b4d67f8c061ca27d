package app.dictionary;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies the prebuilt database out of the app's assets. */
public final class DatabaseCopier {
    private DatabaseCopier() {
    }

    /** Writes the asset into the directory, made if missing, under the asset's own name. */
    public static void copyDatabase(Context context, String assetName, String directory) {
        File dir = new File(directory);
        // The result of mkdirs is ignored. If the directory cannot be made, opening the output
        // fails and surfaces below.
        dir.mkdirs();
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(new File(dir, assetName))) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, and the loop also stops on 0. Any existing file is
            // overwritten.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // The exception is wrapped unchecked, so callers are not forced to catch it.
            throw new IllegalStateException("Cannot copy the database " + assetName, e);
        }
    }
}
