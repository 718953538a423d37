/*
 * Reuses NewsFragment's list setup, fetch-and-store and loading, and overrides only its hooks.
 * These give it its own title, an InstagramAdapter, the Instagram list request stored with
 * TYPE_INSTAGRAM, and the Instagram loader id. Because it keeps its own adapter field,
 * onLoadFinished is overridden as well.
 */
package com.minoza.fragments;

import android.database.Cursor;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.minoza.R;
import com.minoza.adapters.InstagramAdapter;
import com.minoza.core.Aps;
import com.minoza.loaders.SqliteClassNews;
import com.minoza.loaders.SqliteContentProvider;

/**
 * The Instagram tab: the news tab's work for the Instagram posts, stored in the same table under
 * their own type.
 */
public class InstagramFragment extends NewsFragment {

    private InstagramAdapter mAdapter;

    @Override
    protected int titleId() {
        return R.string.tab_instagram;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        mAdapter = new InstagramAdapter(getContext());
        return mAdapter;
    }

    @Override
    protected void fetch() {
        store(Aps.getInstance().retrofitHelper.getInstagramList(), SqliteClassNews.TYPE_INSTAGRAM);
    }

    @Override
    protected int loaderId() {
        return SqliteContentProvider.TABLE_INSTAGRAM;
    }

    @Override
    public void onLoadFinished(@Nullable Cursor data) {
        // The parent's adapter field is never set here, since createAdapter is overridden, so
        // cursors must go to this subclass's own adapter.
        mAdapter.swapData(data);
    }
}
