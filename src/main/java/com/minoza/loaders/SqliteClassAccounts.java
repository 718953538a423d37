/*
 * Holds the query contract for the accounts table: its table and column names, the content URIs
 * built from the shared authority, the MIME types and the default sort order and projection.
 * SqliteContentProvider and SqliteLoader both read these constants, so a renamed column must
 * change here and in the database schema together. The last projection entry is an SQL expression
 * rather than a plain column.
 */
package com.minoza.loaders;

import android.net.Uri;
import android.provider.BaseColumns;

import com.minoza.tools.mUtils;

public final class SqliteClassAccounts implements BaseColumns {
    public static final String TABLE_NAME = "accounts";

    private static final String SCHEME = "content://";
    private static final String PATH_ACCOUNTS = "/" + TABLE_NAME;
    /**
     * Base for single-row URIs; the provider appends the new row id to it with
     * ContentUris.withAppendedId to get accounts/<id>.
     */
    private static final String PATH_ACCOUNTS_ID = "/" + TABLE_NAME + "/";

    // Столбцы в БД
    public static final String COLUMN_ACCOUNT = "account";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_LTE = "lte";
    public static final String COLUMN_BALANCE = "balance";
    public static final String COLUMN_BALANCE_DATE = "balance_date";
    public static final String COLUMN_FIX = "fix";
    public static final String COLUMN_DATE_FORMAT = "date_format";

    /**
     * strftime re-renders the stored `date` value as day-month-year hours:minutes:seconds and
     * exposes it under the alias date_format, so the cursor gains that extra column without a
     * stored copy.
     */
    private static final String COLUMN_DATE_FORMAT_SELECT = "strftime('%d-%m-%Y %H:%M:%S',`date`) as date_format";

    public static final Uri CONTENT_URI = Uri.parse(SCHEME + mUtils.AUTHORITY + PATH_ACCOUNTS);
    public static final Uri CONTENT_ID_URI_BASE = Uri.parse(SCHEME + mUtils.AUTHORITY + PATH_ACCOUNTS_ID);
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.google.accounts";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.google.accounts";
    /**
     * Rows sort first by fix, then by date ascending within each fix value.
     */
    public static final String DEFAULT_SORT_ORDER = " fix,date ASC";
    /**
     * The provider builds its projection map from these same strings, so the strftime expression
     * maps to itself and reaches SQLite unchanged.
     */
    public static final String[] DEFAULT_PROJECTION = new String[] {
            _ID,
            COLUMN_ACCOUNT,
            COLUMN_NAME,
            COLUMN_DATE,
            COLUMN_LTE,
            COLUMN_BALANCE,
            COLUMN_BALANCE_DATE,
            COLUMN_FIX,
            COLUMN_DATE_FORMAT_SELECT
    };

    /**
     * Index into Uri.getPathSegments(): for accounts/7 the segments are "accounts" and "7", so
     * index 1 is the row id.
     */
    public static final int ACCOUNTS_ID_PATH_POSITION = 1;
}
