/*
 * Provides the vtk.db SQLite file, seeded from an app asset. The constructor builds the databases
 * path from the app data directory. If no file exists there it copies vtk.db out of the assets;
 * otherwise it opens the existing file read-write into SQLITE_DB. The path fields and isReady are
 * static, so all instances share them and the latest constructor sets them. onUpgrade rebuilds the
 * news table with two extra columns when the database is opened through the helper with a stored
 * version below 2.
 */
package com.minoza.driver;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SqliteHelper extends SQLiteOpenHelper {
    /**
     * Both paths are set by the constructor and stay null until an instance has been created.
     */
    public static String SQLITE_DB_DIRPATH;
    public static String SQLITE_DB_FULLPATH;
    public static final String SQLITE_DB_NAME = "vtk.db";
    public SQLiteDatabase SQLITE_DB = null;
    private static final int SQLITE_DB_VERSION = 2;
    /**
     * Set to true after a successful copy or open. It stays false if the copy throws IOException,
     * because the constructor only prints that exception.
     */
    public static Boolean isReady = false;
    private Context mContext;

    public SqliteHelper(Context context) {
        super(context, SQLITE_DB_NAME, null, SQLITE_DB_VERSION);
        SQLITE_DB_DIRPATH = context.getApplicationInfo().dataDir + "/databases/";
        SQLITE_DB_FULLPATH = SQLITE_DB_DIRPATH + SQLITE_DB_NAME;
        mContext = context;
        Boolean isExists = checkDataBase();
        if (!isExists) {
            try {
                createDataBase();
                isReady = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Opens the existing file directly. An SQLException from openDataBase is not caught
            // here and leaves the constructor.
            openDataBase();
            isReady = true;
        }
        Log.d("sqlite", "Стартуем" + isExists.toString());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only keeps the database handle; no tables are created here.
        SQLITE_DB = db;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The four statements run in one transaction. If any of them throws,
        // setTransactionSuccessful is skipped and endTransaction rolls all of them back, leaving
        // the old news table in place.
        db.beginTransaction();
        try {
            db.execSQL("ALTER TABLE news RENAME TO sqlitestudio_temp_table;");
            // The id column has UNIQUE ON CONFLICT ROLLBACK, so a duplicate id inserted later
            // rolls back the whole surrounding transaction.
            db.execSQL("CREATE TABLE news (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER UNIQUE ON CONFLICT ROLLBACK, title TEXT DEFAULT (''), text TEXT DEFAULT (''), date VARCHAR (50) DEFAULT (0), url TEXT DEFAULT (''), image TEXT DEFAULT (''), type INTEGER (2) DEFAULT (0), params TEXT DEFAULT (''));");
            // Only the columns shared with the old table are copied, so each copied row gets the
            // defaults 0 for type and '' for params.
            db.execSQL("INSERT INTO news (_id, id, title, text, date, url, image) SELECT _id, id, title, text, date, url, image FROM sqlitestudio_temp_table;");
            db.execSQL("DROP TABLE sqlitestudio_temp_table;");

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        Log.d("provider", "onUpgradeonUpgradeonUpgradeonUpgradeonUpgradeonUpgrade");

    }

    public void openDataBase() throws SQLException {
        // Opened without the helper, so no version check runs and onUpgrade is not called on this
        // path.
        SQLITE_DB = SQLiteDatabase.openDatabase(SQLITE_DB_DIRPATH + SQLITE_DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        Log.d("provider", "nuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuul" + SQLITE_DB.toString());
    }

    public void createDataBase() throws IOException {
        // Opening the database first makes the databases directory and file exist, so the
        // FileOutputStream below can open the path. It is closed again before the copy overwrites
        // that file, so the next open reads the copied file and not the empty one.
        this.getReadableDatabase();
        this.close();
        try {
            copyDataBase();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    private void copyDataBase() throws IOException {
        InputStream myInput = mContext.getAssets().open(SQLITE_DB_NAME);
        String outFileName = SQLITE_DB_DIRPATH + SQLITE_DB_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);

        byte[] buffer = new byte[1024];
        int length;
        try {
            // Copies in chunks of up to 1024 bytes. The loop ends when read returns -1 at the end
            // of the asset.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is rethrown as IOException, so createDataBase and the constructor see
            // one exception type. finally closes both streams on success and on failure.
            throw new IOException(e);
        } finally {
            myOutput.close();
            myInput.close();
        }
    }

    private boolean checkDataBase() {
        String filepath = SQLITE_DB_DIRPATH + SQLITE_DB_NAME;
        File dbFile = new File(filepath);
        // Only checks that the file exists, not its contents or version.
        return dbFile.exists();
    }
}
