/*
 * Robolectric tests of the content provider behind SqliteClassAccounts and SqliteClassNews, and of
 * the SqliteHelper upgrade. All tests go through the app's ContentResolver except the upgrade
 * test, which builds an old database file by hand. The tests fix the provider's contract. Item
 * URIs act on one row only, and a repeated news server id is refused with Uri.EMPTY. Unknown URIs,
 * and inserts on item URIs, throw IllegalArgumentException. A version 1 database is opened as
 * version 2 with its rows kept.
 */
package com.minoza;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.minoza.driver.SqliteHelper;
import com.minoza.loaders.SqliteClassAccounts;
import com.minoza.loaders.SqliteClassNews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The database the app copies or upgrades, and the provider over it. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void firstStartServesTheAssetTables() {
        try (Cursor accounts = resolver.query(SqliteClassAccounts.CONTENT_URI, null, null, null, null);
             Cursor news = resolver.query(SqliteClassNews.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, accounts.getCount());
            assertEquals(0, news.getCount());
            assertTrue(news.getColumnIndex(SqliteClassNews.COLUMN_PARAMS) >= 0);
        }
    }

    @Test
    public void accountsInsertQueryUpdateDelete() {
        ContentValues cv = new ContentValues();
        cv.put("account", "1112345");
        cv.put("name", "Дом");
        cv.put("date", 0);
        // An insert on the directory URI returns the new row's item URI, whose last segment is the
        // _id.
        Uri uri = resolver.insert(SqliteClassAccounts.CONTENT_URI, cv);
        long id = ContentUris.parseId(uri);

        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Дом", c.getString(c.getColumnIndex("name")));
            // The cursor also carries a COLUMN_DATE_FORMAT column that was never inserted.
            assertTrue(c.getColumnIndex(SqliteClassAccounts.COLUMN_DATE_FORMAT) >= 0);
        }

        cv.clear();
        cv.put("name", "Дача");
        // The same row is updated once through its item URI and once through a selection on the
        // directory; each call touches 1 row.
        assertEquals(1, resolver.update(uri, cv, null, null));
        assertEquals(1, resolver.update(SqliteClassAccounts.CONTENT_URI, cv, "_id=?", new String[]{String.valueOf(id)}));
        try (Cursor c = resolver.query(SqliteClassAccounts.CONTENT_URI, null, null, null, null)) {
            c.moveToFirst();
            assertEquals("Дача", c.getString(c.getColumnIndex("name")));
        }

        assertEquals(1, resolver.delete(uri, null, null));
        // The row is already gone, so deleting the whole table finds 0 rows.
        assertEquals(0, resolver.delete(SqliteClassAccounts.CONTENT_URI, null, null));
    }

    @Test
    public void newsRefusesARepeatedServerIdAndDeletesById() {
        ContentValues cv = new ContentValues();
        cv.put(SqliteClassNews.COLUMN_ID, 7);
        cv.put(SqliteClassNews.COLUMN_TITLE, "Новость");
        Uri uri = resolver.insert(SqliteClassNews.CONTENT_URI, cv);
        assertNotEquals(Uri.EMPTY, uri);
        // A second insert with server id 7 returns Uri.EMPTY instead of throwing.
        assertEquals(Uri.EMPTY, resolver.insert(SqliteClassNews.CONTENT_URI, cv));

        cv.put(SqliteClassNews.COLUMN_TITLE, "Другая");
        // The item URI works on the row key from the insert, not on the server id.
        assertEquals(1, resolver.update(uri, cv, null, null));
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            c.moveToFirst();
            assertEquals("Другая", c.getString(c.getColumnIndex("title")));
        }
        assertEquals(1, resolver.delete(uri, null, null));
        assertEquals(0, resolver.query(SqliteClassNews.CONTENT_URI, null, null, null, null).getCount());
    }

    @Test
    public void itemUriKeepsAnOrSelectionToItsOwnRow() {
        // storeAccount's returned id forms the item URI of Дом.
        Uri home = ContentUris.withAppendedId(SqliteClassAccounts.CONTENT_ID_URI_BASE, UiHelper.storeAccount("1155501", "Дом", 1, 1000));
        UiHelper.storeAccount("1155502", "Офис", 0, 2000);
        String[] both = {"Дом", "Офис"};
        ContentValues cv = new ContentValues();
        cv.put("name", "Дача");
        // Both rows match the selection, yet only 1 changes. The item's id is combined with the
        // whole OR selection as a group; joined without grouping, the selection would also reach
        // Офис and give 2.
        assertEquals(1, resolver.update(home, cv, "name=? OR name=?", both));
        // Дом is now Дача, so this OR selection would match both rows, yet the item URI limits the
        // delete to Дача and Офис stays.
        assertEquals(1, resolver.delete(home, "name=? OR name=?", new String[]{"Дача", "Офис"}));

        cv.clear();
        cv.put(SqliteClassNews.COLUMN_ID, 7);
        cv.put(SqliteClassNews.COLUMN_TITLE, both[0]);
        Uri news = resolver.insert(SqliteClassNews.CONTENT_URI, cv);
        cv.put(SqliteClassNews.COLUMN_ID, 8);
        cv.put(SqliteClassNews.COLUMN_TITLE, both[1]);
        resolver.insert(SqliteClassNews.CONTENT_URI, cv);
        cv.clear();
        cv.put(SqliteClassNews.COLUMN_TEXT, "Текст");
        // The same check through the item URI of the first news row.
        assertEquals(1, resolver.update(news, cv, "title=? OR title=?", both));
        assertEquals(1, resolver.delete(news, "title=? OR title=?", both));

        try (Cursor accounts = resolver.query(SqliteClassAccounts.CONTENT_URI, null, null, null, null);
             Cursor rest = resolver.query(SqliteClassNews.CONTENT_URI, null, null, null, null)) {
            accounts.moveToFirst();
            assertEquals("Офис", accounts.getString(accounts.getColumnIndex("name")));
            assertEquals(1, accounts.getCount());
            rest.moveToFirst();
            // The remaining news row never had its text set, yet it reads as an empty string
            // rather than null.
            assertEquals("", rest.getString(rest.getColumnIndex("text")));
            assertEquals(1, rest.getCount());
        }
    }

    @Test
    public void typesAndUnknownUris() {
        assertEquals(SqliteClassAccounts.CONTENT_TYPE, resolver.getType(SqliteClassAccounts.CONTENT_URI));
        // An item URI is the ID base plus an id segment; for getType, row 3 need not exist.
        assertEquals(SqliteClassAccounts.CONTENT_ITEM_TYPE, resolver.getType(Uri.withAppendedPath(SqliteClassAccounts.CONTENT_ID_URI_BASE, "3")));
        assertEquals(SqliteClassNews.CONTENT_TYPE, resolver.getType(SqliteClassNews.CONTENT_URI));
        assertEquals(SqliteClassNews.CONTENT_ITEM_TYPE, resolver.getType(Uri.withAppendedPath(SqliteClassNews.CONTENT_ID_URI_BASE, "3")));

        // A path the provider does not match.
        Uri unknown = Uri.parse("content://com.minoza.sqlite.contentprovider/all");
        try {
            resolver.query(unknown, null, null, null, null);
            fail("query");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // Insert is accepted only on the directory URI.
            resolver.insert(Uri.withAppendedPath(SqliteClassAccounts.CONTENT_ID_URI_BASE, "3"), new ContentValues());
            fail("insert on an item uri");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void versionOneDatabaseIsUpgraded() {
        File file = RuntimeEnvironment.getApplication().getDatabasePath(SqliteHelper.SQLITE_DB_NAME);
        // Removes any database from earlier steps, so the file built below is the only one.
        SQLiteDatabase.deleteDatabase(file);
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The version 1 schema, whose news table has neither the type nor the params column.
        old.execSQL("CREATE TABLE accounts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account, name, date, lte, balance, balance_date, fix)");
        old.execSQL("CREATE TABLE news (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER UNIQUE, title TEXT, text TEXT, date VARCHAR (50), url TEXT, image TEXT)");
        old.execSQL("INSERT INTO news (id, title) VALUES (5, 'Старая')");
        // Version 1 makes the helper run its upgrade when the file is opened.
        old.setVersion(1);
        old.close();

        // Opening for writing upgrades the file from version 1 to 2.
        SQLiteDatabase db = new SqliteHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        assertEquals(2, db.getVersion());
        try (Cursor c = db.rawQuery("SELECT title, type, params FROM news", null)) {
            c.moveToFirst();
            assertEquals("Старая", c.getString(0));
            // The old row keeps its title and gets type 0 and an empty params.
            assertEquals(0, c.getInt(1));
            assertEquals("", c.getString(2));
        }
        // The upgrade must leave no table of this name behind.
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE name = 'sqlitestudio_temp_table'", null)) {
            assertEquals(0, c.getCount());
        }
    }
}
