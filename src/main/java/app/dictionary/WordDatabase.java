/*
 * Wraps a prebuilt SQLite word and sentence database that is copied from the app's assets into the
 * database directory and then queried through this SQLiteOpenHelper's connection. onCreate builds
 * no tables, so callers must run prepareDatabase or copyDatabaseIfMissing before the first query.
 * Each read runs rawQuery, walks the cursor row by row into WordEntry or Sentence objects, and
 * closes the cursor in a finally block. English word rows carry a favourite flag that
 * updateFavorite writes and getFavoriteWords reads. Sentence lookups search a separate table by
 * substring, by prefix or by random sample.
 */
package app.dictionary;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import appconfig.Assets;
import model.Sentence;
import model.WordEntry;

import java.io.File;
import java.util.ArrayList;

public final class WordDatabase extends SQLiteOpenHelper {
    /**
     * Used to resolve the database path, to delete the file on upgrade, and to supply the
     * application context to the asset copy.
     */
    private final Context context;

    /**
     * Raising this number makes the helper call onUpgrade on existing installs, which deletes the
     * copied file.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "dutch";
    private static final String GER_WORDS_TABLE = "gerWords";
    private static final String ENG_WORDS_TABLE = "engWords";
    private static final String SENTENCE_LIST_TABLE = "sentenseList";
    private static final String SENTENCE_TABLE = "sentenseList";

    private static final String ENG_WORD_COLUMN = "engWords";
    /**
     * getFavoriteWords selects rows whose value in this column equals 1.
     */
    private static final String IS_FAV_COLUMN = "isFev";

    public WordDatabase(Context context) {
        // The name resolves through getDatabasePath to the same file that copyDatabaseIfMissing
        // checks, so the helper opens the copied database.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Removes the whole file by name; the following onCreate adds nothing, so the bundled data
        // comes back only through another copyDatabaseIfMissing call.
        this.context.deleteDatabase(DATABASE_NAME);
        onCreate(db);
    }

    public final void prepareDatabase() {
        // Must run before any query method, since each of those opens the connection through
        // getWritableDatabase.
        copyDatabaseIfMissing();
        getDatabaseFile().exists();
    }

    public final File getDatabaseDirectory() {
        // The copy target: the parent folder of the "dutch" database file.
        return this.context.getDatabasePath(DATABASE_NAME).getParentFile();
    }

    /**
     * The file that the helper opens: "dutch" in the context's database directory.
     */
    public final File getDatabaseFile() {
        return this.context.getDatabasePath(DATABASE_NAME);
    }

    // the prebuilt database ships with the app and is copied on first use
    public final void copyDatabaseIfMissing() {
        // An existing file is never overwritten, so a changed asset does not replace a copy that
        // is already on disk.
        if (!getDatabaseFile().exists()) {
            DatabaseCopier.copyDatabase(this.context.getApplicationContext(), Assets.DATABASE_FILE, getDatabaseDirectory().getAbsolutePath());
        }
    }

    public final ArrayList<WordEntry> getRandomWords() {
        // Returns up to six rows in random order. A table with fewer rows gives fewer entries, and
        // an empty table gives an empty list.
        String str = "SELECT * FROM " + ENG_WORDS_TABLE + " ORDER BY RANDOM() LIMIT 6";
        Cursor rawQuery = getWritableDatabase().rawQuery(str, new String[0]);
        ArrayList arrayList = new ArrayList();
        try {
            if (rawQuery.moveToFirst()) {
                do {
                    // Columns are read by position (0 id, 1 word, 2 to 4 the remaining fields), so
                    // the result depends on the table's column order rather than on column names.
                    String word = rawQuery.getString(1);
                    WordEntry wordEntry = new WordEntry(rawQuery.getString(0), word, rawQuery.getString(2), rawQuery.getString(3), rawQuery.getString(4));
                    Log.e("db", "RSS GET " + word);
                    arrayList.add(wordEntry);
                } while (rawQuery.moveToNext());
            }
        } finally {
            try {
                rawQuery.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    public final WordEntry getRandomWord() {
        String str = "SELECT * FROM " + ENG_WORDS_TABLE + " ORDER BY RANDOM() LIMIT 1";
        Cursor rawQuery = getWritableDatabase().rawQuery(str, new String[0]);
        ArrayList arrayList = new ArrayList();
        try {
            if (rawQuery.moveToFirst()) {
                do {
                    String word = rawQuery.getString(1);
                    WordEntry wordEntry = new WordEntry(rawQuery.getString(0), word, rawQuery.getString(2), rawQuery.getString(3), rawQuery.getString(4));
                    Log.e("db", "RSS GET " + word);
                    arrayList.add(wordEntry);
                } while (rawQuery.moveToNext());
            }
        } finally {
            try {
                rawQuery.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // LIMIT 1 leaves at most one entry in the list. On an empty table get(0) throws
        // IndexOutOfBoundsException instead of returning null.
        return (WordEntry) arrayList.get(0);
    }

    public final ArrayList<WordEntry> getRandomGermanWords() {
        String str = "SELECT * FROM " + GER_WORDS_TABLE + " ORDER BY RANDOM() LIMIT 6";
        Cursor rawQuery = getWritableDatabase().rawQuery(str, new String[0]);
        ArrayList arrayList = new ArrayList();
        try {
            if (rawQuery.moveToFirst()) {
                do {
                    // The German table supplies only three columns; the last two WordEntry fields
                    // are filled with "" and "0".
                    arrayList.add(new WordEntry(rawQuery.getString(0), rawQuery.getString(1), rawQuery.getString(2), "", "0"));
                } while (rawQuery.moveToNext());
            }
        } finally {
            try {
                rawQuery.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    public final WordEntry getRandomGermanWord() {
        String str = "SELECT * FROM " + GER_WORDS_TABLE + " ORDER BY RANDOM() LIMIT 1";
        Cursor rawQuery = getWritableDatabase().rawQuery(str, new String[0]);
        ArrayList arrayList = new ArrayList();
        try {
            if (rawQuery.moveToFirst()) {
                do {
                    Log.e("db", "RSS GET " + rawQuery.getString(1));
                    arrayList.add(new WordEntry(rawQuery.getString(0), rawQuery.getString(1), rawQuery.getString(2), "", "0"));
                } while (rawQuery.moveToNext());
            }
        } finally {
            try {
                rawQuery.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // As in getRandomWord, an empty table makes get(0) throw.
        return (WordEntry) arrayList.get(0);
    }

    public final ArrayList<WordEntry> suggestWords(String str) {
        String str2 = "SELECT * FROM " + ENG_WORDS_TABLE + " WHERE " + ENG_WORD_COLUMN + " LIKE ? LIMIT 20";
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // The input becomes a prefix pattern: "ap" turns into "ap%". An empty string gives "%",
        // which matches every row up to the limit of 20, and a null input becomes "null%" through
        // string concatenation. SQLite's LIKE is ASCII case-insensitive by default.
        String[] selectionArgs = new String[]{str + "%"};
        Cursor rawQuery = writableDatabase.rawQuery(str2, selectionArgs);
        ArrayList arrayList = new ArrayList();
        try {
            if (rawQuery.moveToFirst()) {
                do {
                    String word = rawQuery.getString(1);
                    WordEntry wordEntry = new WordEntry(rawQuery.getString(0), word, rawQuery.getString(2), rawQuery.getString(3), rawQuery.getString(4));
                    Log.e("db", "RSS GET " + word);
                    arrayList.add(wordEntry);
                } while (rawQuery.moveToNext());
            }
        } finally {
            try {
                rawQuery.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    public final void updateFavorite(String wordId, String flag) {
        String str3 = "UPDATE " + ENG_WORDS_TABLE + " SET " + IS_FAV_COLUMN + " = ? WHERE  _id = ?";
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // Order matters: the first value fills the flag placeholder and the second fills the _id
        // placeholder.
        String[] selectionArgs = new String[]{flag, wordId};
        Cursor rawQuery = writableDatabase.rawQuery(str3, selectionArgs);
        try {
            // Stepping the cursor is what executes the statement. An UPDATE produces no result
            // rows, so the logging loop is not expected to run.
            if (rawQuery.moveToFirst()) {
                do {
                    Log.e("db", "SELECTED GET " + rawQuery.getString(1) + " :: " + rawQuery.getString(2) + " ::" + rawQuery.getString(3));
                } while (rawQuery.moveToNext());
            }
        } finally {
            try {
                rawQuery.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final ArrayList<WordEntry> getFavoriteWords() {
        // Uses a literal 1 with no bound arguments, so only rows whose flag compares equal to 1
        // are returned.
        String str = "SELECT * FROM " + ENG_WORDS_TABLE + " WHERE " + IS_FAV_COLUMN + " = 1";
        Cursor rawQuery = getWritableDatabase().rawQuery(str, null);
        ArrayList arrayList = new ArrayList();
        try {
            if (rawQuery.moveToFirst()) {
                do {
                    String id = rawQuery.getString(0);
                    String word = rawQuery.getString(1);
                    String explanations = rawQuery.getString(2);
                    String engExplanations = rawQuery.getString(3);
                    WordEntry wordEntry = new WordEntry(id, word, explanations, engExplanations, rawQuery.getString(4));
                    Log.e("db", "SELECTED GET " + id + " ==" + word + " :: " + explanations + "::" + engExplanations);
                    arrayList.add(wordEntry);
                } while (rawQuery.moveToNext());
            }
        } finally {
            try {
                rawQuery.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    public final WordEntry findWordById(String strId) {
        // Despite the parameter name, this matches on the word column, not on _id. With no %
        // added, LIKE behaves as a case-insensitive equality unless the argument itself contains %
        // or _.
        String str2 = "SELECT * FROM " + ENG_WORDS_TABLE + " WHERE " + ENG_WORD_COLUMN + " LIKE ? LIMIT 1";
        SQLiteDatabase writableDatabase = getWritableDatabase();
        String[] selectionArgs = new String[]{strId};
        Cursor rawQuery = writableDatabase.rawQuery(str2, selectionArgs);
        ArrayList arrayList = new ArrayList();
        try {
            if (rawQuery.moveToFirst()) {
                do {
                    String id = rawQuery.getString(0);
                    String word = rawQuery.getString(1);
                    String explanations = rawQuery.getString(2);
                    String engExplanations = rawQuery.getString(3);
                    WordEntry wordEntry = new WordEntry(id, word, explanations, engExplanations, rawQuery.getString(4));
                    Log.e("db", "SELECTED GET " + word + " ==" + id + " ::" + explanations + " :: " + engExplanations);
                    arrayList.add(wordEntry);
                } while (rawQuery.moveToNext());
            }
        } finally {
            try {
                rawQuery.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // get(0) throws when no row matched, which sends control to the random fallback below.
            return (WordEntry) arrayList.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            // nothing matched: fall back to a random word
            return getRandomWord();
        }
    }

    public final void insertWord(WordEntry wordEntry) {
        // engExplanations is always stored as an empty string, whatever the entry holds.
        String str = "INSERT into " + ENG_WORDS_TABLE + " (_id,engWords,explanations,engExplanations,isFev) VALUES( ?,?,?,'',?)";
        // String.valueOf turns a null field into the text "null", so a missing value is stored as
        // that four-letter string rather than SQL NULL.
        String[] insertArgs = new String[]{
                String.valueOf(wordEntry.getId()),
                String.valueOf(wordEntry.getWord()),
                String.valueOf(wordEntry.getExplanations()),
                String.valueOf(wordEntry.getIsFav())};
        SQLiteDatabase writableDatabase = getWritableDatabase();
        Cursor rawQuery = writableDatabase.rawQuery(str, insertArgs);
        try {
            if (rawQuery.moveToFirst()) {
                do {
                    Log.e("db", "SELECTED GET " + rawQuery.getString(1) + " :: " + rawQuery.getString(2) + " ::" + rawQuery.getString(3));
                } while (rawQuery.moveToNext());
            }
        } finally {
            try {
                rawQuery.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Closes the helper's shared connection. The next getWritableDatabase call opens a new
        // one.
        writableDatabase.close();
    }

    public final ArrayList<Sentence> searchSentences(String searchStr) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        String str2 = "SELECT * FROM " + SENTENCE_TABLE + " WHERE english LIKE ? LIMIT 10";
        // Wraps the term on both sides: "cat" becomes "%cat%", matching anywhere in the english
        // column, with up to 10 rows returned.
        String[] selectionArgs = new String[]{"%" + searchStr + "%"};
        Cursor rawQuery = writableDatabase.rawQuery(str2, selectionArgs);
        // getCount forces the query to run and count its rows before the cursor is walked.
        Log.e("query", str2 + "=>" + rawQuery.getCount());
        ArrayList arrayList = new ArrayList();
        try {
            if (rawQuery.moveToFirst()) {
                do {
                    String english = rawQuery.getString(1);
                    String translation = rawQuery.getString(2);
                    Log.e("db", "SELECTEDSQL " + english + " :: " + translation);
                    arrayList.add(new Sentence(rawQuery.getString(0), english, translation));
                } while (rawQuery.moveToNext());
            }
        } finally {
            try {
                rawQuery.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    public final ArrayList<Sentence> getRandomSentences() {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // A random sample of up to 10 sentences; the table name is shared with the two search
        // methods.
        String str = "SELECT * FROM " + SENTENCE_TABLE + " ORDER BY RANDOM() LIMIT 10";
        Log.e("query", "=>" + str);
        Cursor rawQuery = writableDatabase.rawQuery(str, null);
        ArrayList arrayList = new ArrayList();
        try {
            if (rawQuery.moveToFirst()) {
                do {
                    String english = rawQuery.getString(1);
                    String translation = rawQuery.getString(2);
                    Log.e("db", "SELECTEDSQL " + english + " :: " + translation);
                    arrayList.add(new Sentence(rawQuery.getString(0), english, translation));
                } while (rawQuery.moveToNext());
            }
        } finally {
            try {
                rawQuery.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    public final ArrayList<Sentence> searchSentencesByPrefix(String searchStr) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        String str2 = "SELECT * FROM " + SENTENCE_TABLE + " WHERE english LIKE ? LIMIT 40";
        // Matches only at the start of the english column and allows up to 40 rows, four times the
        // substring search's limit.
        String[] selectionArgs = new String[]{searchStr + "%"};
        Cursor rawQuery = writableDatabase.rawQuery(str2, selectionArgs);
        Log.e("query", str2 + "=>" + rawQuery.getCount());
        ArrayList arrayList = new ArrayList();
        try {
            if (rawQuery.moveToFirst()) {
                do {
                    String english = rawQuery.getString(1);
                    String translation = rawQuery.getString(2);
                    Log.e("db", "SELECTEDSQL " + english + " :: " + translation);
                    arrayList.add(new Sentence(rawQuery.getString(0), english, translation));
                } while (rawQuery.moveToNext());
            }
        } finally {
            try {
                rawQuery.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }
}
