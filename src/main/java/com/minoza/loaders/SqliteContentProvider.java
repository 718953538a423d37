/*
 * Serves the accounts and news tables of the SQLite database opened through SqliteHelper to
 * ContentResolver callers. A UriMatcher turns each URI into a code, and every operation switches
 * on it; for a single-row code it builds an `_id = <segment>` clause and ANDs it with the caller's
 * selection. Writes call notifyChange, and query registers each cursor for the same notifications,
 * so CursorLoaders reload after inserts, updates and deletes. sqlHelper is created in onCreate,
 * which the framework runs before the other methods.
 */
package com.minoza.loaders;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.minoza.driver.SqliteHelper;
import com.minoza.tools.mUtils;

import java.util.HashMap;

public class SqliteContentProvider extends ContentProvider {

	/**
	 * Created in onCreate; each call asks it for a readable or writable database rather than
	 * keeping one open here.
	 */
	private SqliteHelper sqlHelper;

	private static final String AUTHORITY = mUtils.AUTHORITY;
	private static final String BASE_PATH = "all";

	/**
	 * Built with NO_MATCH, so a URI that was not registered returns -1 and falls into each
	 * method's default branch, which throws IllegalArgumentException.
	 */
	private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	private static HashMap sAccountsProjectionMap;
	private static HashMap sNewsProjectionMap;

	/**
	 * Codes returned by the matcher; SqliteLoader also uses TABLE_NEWS and TABLE_INSTAGRAM as
	 * loader ids.
	 */
	public static final int TABLE_ACCOUNTS = 10;
	public static final int TABLE_ACCOUNTS_ID = 11;
	public static final int TABLE_NEWS = 20;
	public static final int TABLE_NEWS_ID = 21;
	/**
	 * No URI is registered with this code, so the matcher never returns it; it serves only as a
	 * loader id.
	 */
	public static final int TABLE_INSTAGRAM = 30;

	static {
		sURIMatcher.addURI(AUTHORITY, SqliteClassAccounts.TABLE_NAME, TABLE_ACCOUNTS);
		// "#" matches a numeric segment only, so accounts/7 yields TABLE_ACCOUNTS_ID while
		// accounts/abc yields no match.
		sURIMatcher.addURI(AUTHORITY, SqliteClassAccounts.TABLE_NAME + "/#", TABLE_ACCOUNTS_ID);
		sURIMatcher.addURI(AUTHORITY, SqliteClassNews.TABLE_NAME, TABLE_NEWS);
		sURIMatcher.addURI(AUTHORITY, SqliteClassNews.TABLE_NAME + "/#", TABLE_NEWS_ID);

		// Identity map from each projection string to itself, including the strftime expression;
		// SQLiteQueryBuilder looks requested columns up in it during query.
		sAccountsProjectionMap = new HashMap();
		for (int i = 0; i < SqliteClassAccounts.DEFAULT_PROJECTION.length; i++) {
			sAccountsProjectionMap.put(SqliteClassAccounts.DEFAULT_PROJECTION[i], SqliteClassAccounts.DEFAULT_PROJECTION[i]);
		}

		sNewsProjectionMap = new HashMap();
		for (int i = 0; i < SqliteClassNews.DEFAULT_PROJECTION.length; i++) {
			sNewsProjectionMap.put(SqliteClassNews.DEFAULT_PROJECTION[i], SqliteClassNews.DEFAULT_PROJECTION[i]);
		}
	}

	/**
	 * The framework instantiates the provider through this constructor; setup waits for onCreate.
	 */
	public SqliteContentProvider() {
	}

	@Override
	public int delete(@NonNull Uri uri, @Nullable String selection,
					  @Nullable String[] selectionArgs) {
		int count = 0;
		SQLiteDatabase db = sqlHelper.getWritableDatabase();

		switch (sURIMatcher.match(uri)) {
			case TABLE_ACCOUNTS:
				count = db.delete( SqliteClassAccounts.TABLE_NAME, selection, selectionArgs);
				break;
			case TABLE_ACCOUNTS_ID:
				// For accounts/7 and selection "fix = ?", Where becomes "_id = 7 AND (fix = ?)";
				// selectionArgs still bind only to placeholders in the caller's part.
				String id = uri.getPathSegments().get(SqliteClassAccounts.ACCOUNTS_ID_PATH_POSITION);
				String Where = SqliteClassAccounts._ID + " = " + id;
				if (selection != null) {
					Where = Where + " AND (" + selection + ")";
				}
				count = db.delete( SqliteClassAccounts.TABLE_NAME, Where, selectionArgs);
				break;
			case TABLE_NEWS:
				count = db.delete(SqliteClassNews.TABLE_NAME, selection, selectionArgs);
				break;
			case TABLE_NEWS_ID:
				String newsId = uri.getPathSegments().get(SqliteClassNews.NEWS_ID_PATH_POSITION);
				String newsWhere = SqliteClassNews._ID + " = " + newsId;
				if (selection != null) {
					newsWhere = newsWhere + " AND (" + selection + ")";
				}
				count = db.delete( SqliteClassNews.TABLE_NAME, newsWhere, selectionArgs);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Runs only after a matched branch, since unknown URIs throw first; observers of the
		// request URI are notified even when count is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Nullable
	@Override
	public String getType(@NonNull Uri uri) {
		String returnType;
		switch (sURIMatcher.match(uri)) {
			case TABLE_ACCOUNTS:
				returnType = SqliteClassAccounts.CONTENT_TYPE;
				break;
			case TABLE_ACCOUNTS_ID:
				returnType = SqliteClassAccounts.CONTENT_ITEM_TYPE;
				break;
			case TABLE_NEWS:
				returnType = SqliteClassNews.CONTENT_TYPE;
				break;
			case TABLE_NEWS_ID:
				returnType = SqliteClassNews.CONTENT_ITEM_TYPE;
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return returnType;
	}

	@Nullable
	@Override
	public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
		long rowId;

		// Only collection URIs accept inserts; inserting at accounts/7 throws here.
		if (sURIMatcher.match(uri) != TABLE_ACCOUNTS && sURIMatcher.match(uri) != TABLE_NEWS) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		SQLiteDatabase db = sqlHelper.getWritableDatabase();

		// Stays Uri.EMPTY when db.insert fails and returns -1, and in that case no notification is
		// sent.
		Uri resultUri = Uri.EMPTY;
		switch (sURIMatcher.match(uri)) {
			case TABLE_ACCOUNTS:
				// Passing COLUMN_ACCOUNT as the null-column hack lets empty values still produce a
				// valid INSERT by writing NULL into that column.
				rowId = db.insert(SqliteClassAccounts.TABLE_NAME, SqliteClassAccounts.COLUMN_ACCOUNT, values);
				if (rowId > 0) {
					// Notifies on the new row's URI, e.g. accounts/12, rather than on the
					// collection URI that was passed in.
					resultUri = ContentUris.withAppendedId(SqliteClassAccounts.CONTENT_ID_URI_BASE, rowId);
					Log.d("provider", "vvvvvvvvvvvvvvvvvv " + getContext());
					getContext().getContentResolver().notifyChange(resultUri, null);
				}
				break;
			case TABLE_NEWS:
				rowId = db.insert(SqliteClassNews.TABLE_NAME, SqliteClassNews.COLUMN_TEXT, values);
				if (rowId > 0) {
					resultUri = ContentUris.withAppendedId(SqliteClassNews.CONTENT_ID_URI_BASE, rowId);
					getContext().getContentResolver().notifyChange(resultUri, null);
				}
				break;
		}


		return resultUri;
	}

	@Override
	public boolean onCreate() {
		sqlHelper = new SqliteHelper(getContext());
		// Returning true reports that the provider loaded.
		return true;
	}

	@Nullable
	@Override
	public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
						@Nullable String[] selectionArgs, @Nullable String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		String orderBy;

		switch (sURIMatcher.match(uri)) {
			case TABLE_ACCOUNTS:
				qb.setTables(SqliteClassAccounts.TABLE_NAME);
				qb.setProjectionMap(sAccountsProjectionMap);
				// Ordering always comes from the contract class's DEFAULT_SORT_ORDER; the
				// sortOrder parameter is not read.
				orderBy = SqliteClassAccounts.DEFAULT_SORT_ORDER;
				break;
			case TABLE_ACCOUNTS_ID:
				qb.setTables(SqliteClassAccounts.TABLE_NAME);
				qb.setProjectionMap(sAccountsProjectionMap);
				// appendWhere adds the row-id condition, and the builder ANDs it with the caller's
				// selection when the query runs.
				qb.appendWhere(SqliteClassAccounts._ID + "=" + uri.getPathSegments().get(SqliteClassAccounts.ACCOUNTS_ID_PATH_POSITION));
				orderBy = SqliteClassAccounts.DEFAULT_SORT_ORDER;
				break;
			case TABLE_NEWS:
				qb.setTables(SqliteClassNews.TABLE_NAME);
				qb.setProjectionMap(sNewsProjectionMap);
				orderBy = SqliteClassNews.DEFAULT_SORT_ORDER;
				break;
			case TABLE_NEWS_ID:
				qb.setTables(SqliteClassNews.TABLE_NAME);
				qb.setProjectionMap(sNewsProjectionMap);
				qb.appendWhere(SqliteClassNews._ID + "=" + uri.getPathSegments().get(SqliteClassNews.NEWS_ID_PATH_POSITION));
				orderBy = SqliteClassNews.DEFAULT_SORT_ORDER;
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}

		SQLiteDatabase db = sqlHelper.getReadableDatabase();
		// No GROUP BY or HAVING clauses are used.
		Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
		// Links the cursor to this URI, so a later notifyChange from insert, update or delete
		// makes loaders holding it reload.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
					  @Nullable String[] selectionArgs) {
		int count = 0;
		SQLiteDatabase db = sqlHelper.getWritableDatabase();

		switch (sURIMatcher.match(uri)) {
			case TABLE_ACCOUNTS:
				count = db.update( SqliteClassAccounts.TABLE_NAME, values, selection, selectionArgs);
				break;
			case TABLE_ACCOUNTS_ID:
				String id = uri.getPathSegments().get(SqliteClassAccounts.ACCOUNTS_ID_PATH_POSITION);
				// Built the same way as in delete: "_id = <id>", with the caller's selection
				// appended in parentheses when present.
				String Where = SqliteClassAccounts._ID + " = " + id;
				if (selection != null) {
					Where = Where +" AND ("+ selection + ")";
				}
				count = db.update( SqliteClassAccounts.TABLE_NAME, values, Where, selectionArgs);
				break;
			case TABLE_NEWS:
				count = db.update( SqliteClassNews.TABLE_NAME, values, selection, selectionArgs);
				break;
			case TABLE_NEWS_ID:
				String newsId = uri.getPathSegments().get(SqliteClassNews.NEWS_ID_PATH_POSITION);
				String newsWhere = SqliteClassNews._ID + " = " + newsId;
				if (selection != null) {
					newsWhere = newsWhere +" AND ("+ selection + ")";
				}
				count = db.update( SqliteClassNews.TABLE_NAME, values, newsWhere, selectionArgs);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Notification matches delete: sent for the request URI after any matched branch, whatever
		// the count.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

}
