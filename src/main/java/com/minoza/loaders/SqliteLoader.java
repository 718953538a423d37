/*
 * Connects a BaseActivity's support LoaderManager to the provider and hands the finished cursors
 * to a Callbacks object. onAttach must run before restart, because restart and onCreateLoader both
 * use the stored activity. The loader id passed to restart picks the query: news rows, rows of the
 * other type, or all accounts.
 */
package com.minoza.loaders;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.minoza.core.BaseActivity;

public class SqliteLoader implements LoaderManager.LoaderCallbacks<Cursor> {

	/**
	 * Set only by onAttach; both restart and onCreateLoader dereference it.
	 */
	private BaseActivity mActivity;
	private Callbacks mCallbacks;

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		final CursorLoader cursorLoader;
		// The id doubles as the content selector, and args is never read.
		switch (id) {
			case SqliteContentProvider.TABLE_NEWS:
				cursorLoader = new CursorLoader(mActivity,
						SqliteClassNews.CONTENT_URI,
						SqliteClassNews.DEFAULT_PROJECTION,
						" " + SqliteClassNews.COLUMN_TYPE + "=? ",
						new String[] {String.valueOf(SqliteClassNews.TYPE_NEWS)},
						SqliteClassNews.DEFAULT_SORT_ORDER
				);
				break;
			case SqliteContentProvider.TABLE_INSTAGRAM:
				cursorLoader = new CursorLoader(mActivity,
						SqliteClassNews.CONTENT_URI,
						SqliteClassNews.DEFAULT_PROJECTION,
						" " + SqliteClassNews.COLUMN_TYPE + "=? ",
						new String[] {String.valueOf(SqliteClassNews.TYPE_INSTAGRAM)},
						SqliteClassNews.DEFAULT_SORT_ORDER
				);
				break;
			// Any other id, TABLE_ACCOUNTS included, loads every account row with no selection.
			default:
				// Returns a new CursorLoader
				cursorLoader = new CursorLoader(mActivity,
						SqliteClassAccounts.CONTENT_URI,
						SqliteClassAccounts.DEFAULT_PROJECTION,
						null,
						null,
						SqliteClassAccounts.DEFAULT_SORT_ORDER
				);
				break;

		}

		return cursorLoader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// Each delivered cursor, including reloads triggered by provider notifications, is passed
		// on while callbacks are set.
		if (mCallbacks != null) {
			mCallbacks.onLoadFinished(data);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

	}

	public void restart(int contentType) {
		// restartLoader discards any running loader with this id and builds a new one through
		// onCreateLoader.
		mActivity.getSupportLoaderManager().restartLoader(contentType, null, this);
	}

	public void onAttach(@NonNull BaseActivity activity, @NonNull final Callbacks callbacks) {
		mActivity = activity;
		mCallbacks = callbacks;
	}

	public interface Callbacks {
		void onLoadFinished(@Nullable Cursor data);
		void onItemClick(long id, String url);
	}
}
