/*
 * Shows one stored news item chosen by the newsId setting. onCreate reads that row from the
 * SqliteClassNews provider and copies its columns into a NewsModel. It then shows the date and
 * title, the text, and an image loaded by Picasso, and sends an analytics screen view named after
 * the title. The banner ad and the floating button are set up whether or not the row exists. The
 * cursor is closed once its values are copied.
 */
package com.minoza;

import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minoza.core.Aps;
import com.minoza.loaders.SqliteClassNews;
import com.minoza.models.NewsModel;
import com.minoza.tools.mUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

public class NewsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        CollapsingToolbarLayout toolbar_layout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ImageView img = (ImageView) findViewById(R.id.imageView4);

        // With no stored id the default 0 is queried, and if no row matches, the views keep their
        // layout contents.
        int newsId = mUtils.getSetting("newsId", 0, this);
        Cursor mData = getContentResolver().query(SqliteClassNews.CONTENT_URI,
                null, " _id = ? ", new String[]{String.valueOf(newsId)}, null);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("61052E6571E22E490CC722C573618F81")
                .build();
        mAdView.loadAd(adRequest);

        TextView newsTxt = (TextView) findViewById(R.id.newsTxt);
        TextView newsTitle = (TextView) findViewById(R.id.newsTitle);

        // The collapsing header gets a single space, so no title text shows over the image; the
        // title appears in newsTitle instead.
        toolbar_layout.setTitle(" ");

        if (mData != null && mData.getCount() > 0) {
            NewsModel model = new NewsModel();
            // A fresh cursor sits before its first row, so this move is needed before any get
            // call, and only that first row is read.
            mData.moveToFirst();

            model.set_id(mData.getInt(mData.getColumnIndex("_id")));
            model.setTitle(mData.getString(mData.getColumnIndex("title")));
            model.setText(mData.getString(mData.getColumnIndex("text")));
            model.setDate(mData.getString(mData.getColumnIndex("date")));
            // The url column is kept as the model's link.
            model.setLink(mData.getString(mData.getColumnIndex("url")));
            model.setImage(mData.getString(mData.getColumnIndex("image")));
            Aps application = (Aps) getApplication();
            Tracker mTracker = application.getDefaultTracker();
            // Appending the title makes each news item report as its own screen in analytics.
            mTracker.setScreenName("Активити: Новость:" + model.getTitle());
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            // The stored image value is appended directly after the fixed host string, and the
            // logo shows while the download is in progress.
            Picasso.with(this).load("http://www.news-host.example" + model.getImage()).placeholder(R.drawable.logo).into(img);
            // The date and title share one line, separated by a single space.
            newsTitle.setText(model.getDate() + " " + model.getTitle());
            newsTxt.setText(model.getText());

        }
        // Safe to close here because every needed value was already copied into the model and the
        // views.
        if (mData != null) mData.close();

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        // Tapping the button shows a long Snackbar whose action has a null listener.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
