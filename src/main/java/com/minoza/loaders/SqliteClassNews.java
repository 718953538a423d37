/*
 * Holds the query contract for the news table, matching SqliteClassAccounts in layout: table and
 * column names, content URIs, MIME types, default sort and projection. One table stores two kinds
 * of rows, told apart by the type column and the two TYPE_ constants, which SqliteLoader uses to
 * filter.
 */
package com.minoza.loaders;

import android.net.Uri;
import android.provider.BaseColumns;

import com.minoza.tools.mUtils;

public class SqliteClassNews implements BaseColumns {
	public static final String TABLE_NAME = "news";

	private static final String SCHEME = "content://";
	private static final String PATH_NEWS = "/" + TABLE_NAME;
	private static final String PATH_NEWS_ID = "/" + TABLE_NAME + "/";

	// Столбцы в БД
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_TITLE = "title";
	public static final String COLUMN_TEXT = "text";
	public static final String COLUMN_DATE = "date";
	public static final String COLUMN_URL = "url";
	public static final String COLUMN_IMAGE = "image";
	public static final String COLUMN_TYPE = "type";
	public static final String COLUMN_PARAMS = "params";

	public static final Uri CONTENT_URI = Uri.parse(SCHEME + mUtils.AUTHORITY + PATH_NEWS);
	public static final Uri CONTENT_ID_URI_BASE = Uri.parse(SCHEME + mUtils.AUTHORITY + PATH_NEWS_ID);
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.google.news";
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.google.news";
	/**
	 * Sorts by url as text, descending.
	 */
	public static final String DEFAULT_SORT_ORDER = "url DESC";
	public static final String[] DEFAULT_PROJECTION = new String[] {
			_ID,
			COLUMN_ID,
			COLUMN_TITLE,
			COLUMN_TEXT,
			COLUMN_DATE,
			COLUMN_URL,
			COLUMN_IMAGE,
			COLUMN_TYPE,
			COLUMN_PARAMS
	};

	/**
	 * For news/7 the path segments are "news" and "7", so index 1 is the row id.
	 */
	public static final int NEWS_ID_PATH_POSITION = 1;

	/**
	 * Values stored in COLUMN_TYPE; the loader binds them as string selection arguments, so
	 * TYPE_NEWS matches rows whose type is 0.
	 */
	public static final int TYPE_NEWS = 0;
	public static final int TYPE_INSTAGRAM = 1;

}
