/*
 * Shows a scrolling list of MemModel items fetched from the server. onCreate wires a RecyclerView
 * to a MemsAdapter with a vertical LinearLayoutManager. It then shows a progress dialog and
 * enqueues the getMemsList request through the shared Aps instance's retrofitHelper. The callback
 * dismisses the dialog on every outcome, and only a successful response passes its body on to the
 * adapter.
 */
package com.minoza;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.minoza.adapters.MemsAdapter;
import com.minoza.core.Aps;
import com.minoza.core.BaseActivity;
import com.minoza.models.MemModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AskMoneyActivity extends BaseActivity {

    private MemsAdapter mAdapter;
    private RecyclerView mList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ask_money);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mList = (RecyclerView) findViewById(R.id.listView);
        // The adapter starts with no data and is filled later from the network callback, so the
        // list is empty until the response arrives.
        mAdapter = new MemsAdapter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mList.setLayoutManager(layoutManager);
        mList.setItemAnimator(new DefaultItemAnimator());
        mList.setAdapter(mAdapter);
        // Declares that item changes never resize the RecyclerView itself, which lets it skip
        // re-measuring its own bounds on each update.
        mList.setHasFixedSize(true);

        final ProgressDialog progressDialog = new ProgressDialog(AskMoneyActivity.this);
        progressDialog.setMessage(getString(R.string.progress_mems));
        progressDialog.show();

        // enqueue runs the call asynchronously, and Retrofit on Android delivers both callbacks on
        // the main thread, so they can touch views and the adapter directly.
        Aps.getInstance().retrofitHelper.getMemsList().enqueue(new Callback<ArrayList<MemModel>>() {
            @Override
            public void onResponse(Call<ArrayList<MemModel>> call, Response<ArrayList<MemModel>> response) {
                progressDialog.dismiss();

                if (response.isSuccessful()) {
                    // The emptiness check keeps get(0) from throwing when the server returns an
                    // empty list.
                    if (!response.body().isEmpty()) {
                        Log.d("as","ooooooooooooo="+response.body().get(0).getTitle());
                    }
                    // The whole list goes to the adapter, including when it is empty.
                    mAdapter.addAll(response.body());
                }

            }

            @Override
            public void onFailure(Call<ArrayList<MemModel>> call, Throwable t) {

                // On failure the list stays as it was, and only the dialog is closed.
                progressDialog.dismiss();
            }
        });

    }
}
