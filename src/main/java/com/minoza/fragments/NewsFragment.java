/*
 * Lists news rows through a loader and refreshes them from the server. onAttach starts the loader
 * under loaderId(). onCreateView builds the list with createAdapter() and calls fetch(), which
 * hands a Retrofit call to store(). store inserts each returned item through the content resolver,
 * and the loader delivers cursors to onLoadFinished, which swaps them into the adapter. Subclasses
 * change the tab by overriding titleId, createAdapter, fetch and loaderId.
 */
package com.minoza.fragments;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minoza.R;
import com.minoza.adapters.NewsAdapter;
import com.minoza.core.Aps;
import com.minoza.core.BaseActivity;
import com.minoza.core.BaseFragment;
import com.minoza.loaders.SqliteClassNews;
import com.minoza.loaders.SqliteContentProvider;
import com.minoza.loaders.SqliteLoader;
import com.minoza.models.NewsModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The news tab: stores the news fetched from the server in the news table and lists that table's
 * news rows.
 */
public class NewsFragment extends BaseFragment implements SqliteLoader.Callbacks {

    private NewsAdapter mAdapter;
    /**
     * Created with the fragment; onAttach connects it to the host activity on every attach.
     */
    private SqliteLoader mLoader = new SqliteLoader();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Taken from titleId() so each subclass gets its own tab title as its screen name.
        screenName = getString(titleId());
        View layoutTemplate = inflater.inflate(R.layout.fragment_list, null);
        // The shared list layout has a floating button that these tabs do not use.
        layoutTemplate.findViewById(R.id.myFAB).setVisibility(View.GONE);
        RecyclerView list = (RecyclerView) layoutTemplate.findViewById(R.id.listView);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(createAdapter());
        // A fetch starts every time the view is created, not only on the first attach.
        fetch();
        return layoutTemplate;
    }

    protected int titleId() {
        return R.string.tab_news;
    }

    protected RecyclerView.Adapter createAdapter() {
        mAdapter = new NewsAdapter(getContext());
        return mAdapter;
    }

    protected void fetch() {
        store(Aps.getInstance().retrofitHelper.getNewsList(), SqliteClassNews.TYPE_NEWS);
    }

    protected int loaderId() {
        return SqliteContentProvider.TABLE_NEWS;
    }

    /**
     * Inserts each item the server sends as a row of the given type. The table refuses a server id
     * it already holds, so a repeated fetch adds nothing twice.
     */
    protected <T extends NewsModel> void store(Call<List<T>> call, final int type) {
        // The resolver is taken now, while the fragment is attached, and captured for the callback
        // that runs later.
        final ContentResolver resolver = getContext().getContentResolver();
        call.enqueue(new Callback<List<T>>() {
            @Override
            public void onResponse(Call<List<T>> call, Response<List<T>> response) {
                // A null body, as Retrofit gives for a non-success status, stores nothing.
                if (response.body() == null) {
                    return;
                }
                // Rows are inserted one at a time, so if an insert fails part way, the rows before
                // it stay stored.
                for (NewsModel item : response.body()) {
                    ContentValues cv = new ContentValues();
                    cv.put(SqliteClassNews.COLUMN_ID, item.get_id());
                    cv.put(SqliteClassNews.COLUMN_TITLE, item.getTitle());
                    cv.put(SqliteClassNews.COLUMN_TEXT, item.getText());
                    cv.put(SqliteClassNews.COLUMN_DATE, item.getDate());
                    // The model's link is written to the URL column.
                    cv.put(SqliteClassNews.COLUMN_URL, item.getLink());
                    cv.put(SqliteClassNews.COLUMN_IMAGE, item.getImage());
                    // The type separates news from Instagram posts, which share this table; the
                    // Instagram subclass passes TYPE_INSTAGRAM.
                    cv.put(SqliteClassNews.COLUMN_TYPE, type);
                    resolver.insert(SqliteClassNews.CONTENT_URI, cv);
                }
            }

            @Override
            public void onFailure(Call<List<T>> call, Throwable t) {
                // A failure is only printed: no rows change and nothing is retried.
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The loader needs the host as a BaseActivity; any other host makes this cast throw.
        mLoader.onAttach((BaseActivity) getActivity(), this);
        // Runs on every attach with loaderId(), which subclasses override to load their own rows.
        mLoader.restart(loaderId());
    }

    @Override
    public void onLoadFinished(@Nullable Cursor data) {
        mAdapter.swapData(data);
    }

    @Override
    public void onItemClick(long id, String url) {

    }
}
