/*
 * Keeps a Korean word list in a prebuilt SQLite file and answers prefix searches against it. The
 * file ships in the app's assets and is copied into the app's databases folder.
 * createDatabaseIfNeeded should run before the first search. When the file is missing, it opens
 * the database through the helper, which creates a file at that path, closes it, and then writes
 * the asset bytes over it. Both search methods clear and refill the shared KeyboardSettings lists,
 * with ids going to history and words to favorites at matching positions. Raising DATABASE_VERSION
 * makes onUpgrade delete the copied file.
 */
package korean.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.settings.KeyboardSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Ships a prebuilt SQLite file in assets and copies it to the app's databases folder on first use. Searches fill
 * the shared KeyboardSettings lists.
 */
public final class KoreanDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME;
    /**
     * Ends with a slash, so DATABASE_NAME can be appended directly to build the full file path.
     */
    private final String databasePath;
    private static final int DATABASE_VERSION = 1;
    public static final Companion Companion = new Companion(null);
    private final Context context;
    private SQLiteDatabase database;

    /**
     * Only checks that the file is on disk, so a partly copied file also counts as present.
     */
    private final boolean databaseExists() {
        try {
            return (new File(databasePath + DATABASE_NAME)).exists();
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns no more bytes. Any failure is only printed,
     * and the method returns normally; both streams are closed either way.
     */
    private final void copyDatabaseFromAssets() {
        try (OutputStream myOutput = new FileOutputStream(databasePath + DATABASE_NAME);
             InputStream myInput = this.context.getAssets().open(DATABASE_NAME)) {
            Intrinsics.checkNotNullExpressionValue(myInput, "myContext.assets.open(DATABASE_NAME)");
            byte[] buffer = new byte[1024];

            while(true) {
                int length = myInput.read(buffer);
                if (length <= 0) {
                    myInput.close();
                    myOutput.flush();
                    myOutput.close();
                    return;
                }

                myOutput.write(buffer, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * When the file exists, this only logs. When it is missing, getReadableDatabase creates it
     * through the helper, and close releases that connection before the copy overwrites the same
     * file. A failed copy is only printed inside copyDatabaseFromAssets, so this method still
     * returns normally.
     */
    public final void createDatabaseIfNeeded() {
        if (this.databaseExists()) {
            Log.v("DB Exists", "db exists");
        }

        boolean dbExist = this.databaseExists();
        if (!dbExist) {
            this.getReadableDatabase();

            try {
                // never taken; keeps the IOException handler reachable for the compiler
                if (false) {
                    throw (IOException) null;
                }
                this.close();
                this.copyDatabaseFromAssets();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }

    }

    /**
     * The message is printed after the delete call whatever delete returned, and any exception is
     * only printed.
     */
    public final void deleteDatabaseFile() {
        try {
            File file = new File(databasePath + DATABASE_NAME);
            if (file.exists()) {
                file.delete();
                System.out.println("delete database file.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint({"Range"})
    public final boolean searchWordsAndCache(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        SQLiteDatabase mydb = this.getReadableDatabase();
        Cursor c = null;

        try {
            KeyboardSettings settings = KeyboardSettings.INSTANCE;
            settings.getFavorites().clear();
            settings.getHistory().clear();
            c = mydb.rawQuery("SELECT id, word FROM korean where word like ? Order by word ASC limit 11 ",
                    new String[]{StringsKt.trim(name).toString() + "%"});
            Intrinsics.checkNotNull(c);
            c.getCount();
            c.moveToFirst();

            do {
                KeyboardSettings.INSTANCE.getHistory().add(c.getString(c.getColumnIndex("id")));
                KeyboardSettings.INSTANCE.getFavorites().add(c.getString(c.getColumnIndex("word")));
                Log.d("Korean: nm_search", KeyboardSettings.INSTANCE.getFavorites().toString());
                Log.d("Korean: ID_search", KeyboardSettings.INSTANCE.getHistory().toString());
            } while(c.moveToNext());
        } catch (Exception e) {
            // an empty result throws on the first read and leaves the cleared lists empty
        }

        // c is still null when the query itself throws, for example on a missing table.
        if (c != null) {
            c.close();
        }
        return true;
    }

    @SuppressLint({"Range"})
    public final boolean searchWords(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        SQLiteDatabase mydb = this.getReadableDatabase();
        Cursor cursor = null;

        try {
            KeyboardSettings settings = KeyboardSettings.INSTANCE;
            settings.getFavorites().clear();
            settings.getHistory().clear();
            cursor = mydb.rawQuery("SELECT id, word FROM korean where word like ? Order by word ASC limit 11 ",
                    new String[]{StringsKt.trim(name).toString() + "%"});
            Intrinsics.checkNotNull(cursor);
            cursor.getCount();
            cursor.moveToFirst();

            do {
                KeyboardSettings.INSTANCE.getHistory().add(cursor.getString(cursor.getColumnIndex("id")));
                KeyboardSettings.INSTANCE.getFavorites().add(cursor.getString(cursor.getColumnIndex("word")));
                Log.d("Korean: nm_search", KeyboardSettings.INSTANCE.getFavorites().toString());
                Log.d("Korean: ID_search", KeyboardSettings.INSTANCE.getHistory().toString());
            } while(cursor.moveToNext());
        } catch (Exception e) {
            // an empty result throws on the first read and leaves the cleared lists empty
        }

        if (cursor != null) {
            cursor.close();
        }
        return true;
    }

    /**
     * Opens the copied file directly in read-write mode without the create flag, separately from
     * the helper's own connection. It therefore fails if the file has not been copied yet.
     */
    public final void openDatabase() {
        try {
            // On failure the exception is only printed and the field keeps its earlier value.
            this.database = SQLiteDatabase.openDatabase(databasePath + DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
            Intrinsics.checkNotNull(this.database);
            Log.d("Korean : ", this.database.isOpen() ? "database is open" : "database is not open");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkNotNullParameter(db, "db");
        if (newVersion > oldVersion) {
            try {
                Log.v("Database Upgrade", "Database version higher than old.");
                this.deleteDatabaseFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public KoreanDatabaseHelper(Context myContext) {
        super(myContext, DATABASE_NAME, null, DATABASE_VERSION);
        Intrinsics.checkNotNullParameter(myContext, "myContext");
        this.context = myContext;
        // The parent folder is taken from the path the platform gives for DATABASE_NAME, so the
        // copied file lands where the helper opens it.
        this.databasePath = myContext.getDatabasePath(DATABASE_NAME).getParent() + "/";
        Log.d("Korean : pakeg", myContext.getPackageName());
        Log.e("Korean : pakeg", myContext.getPackageName());
    }

    static {
        // The same name is used for the asset, the file in the databases folder and the helper's
        // database name, so all three refer to one file.
        DATABASE_NAME = "korean.sqlite";
    }

    /**
     * Holds no members. The public constructor that takes a marker only calls the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
