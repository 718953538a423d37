/*
 * Lists news rows from a cursor, each with a picture that Picasso loads and scales to the width of
 * its image view. swapData installs the cursor; getItemCount, onBindViewHolder and
 * getItemByPosition read it through getNews, which turns a list position into a cursor row with
 * mUtils.cursorPosition and the removed list. remove only hides rows, so the count and the mapping
 * stay in step until a new cursor clears removed. A bound Holder opens NewsActivity from its
 * button and passes menu icon clicks to callbacks.
 */
package com.minoza.adapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.minoza.BR;
import com.minoza.NewsActivity;
import com.minoza.R;
import com.minoza.core.CallBacks;
import com.minoza.models.InstagramModel;
import com.minoza.tools.mUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.Collections;

public class InstagramAdapter extends RecyclerView.Adapter<InstagramAdapter.Holder> {
    public static final int DATATYPE_ACCOUNT = 1;
    private Context mContext;
    @Nullable
    private Cursor mData;
    public CallBacks callbacks;
    private int mDataType;
    /**
     * Shared by all holders; each bind replaces it just before the Picasso request, so every
     * request gets the instance built around its own image view.
     */
    private Transformation transformation;
    // Cursor rows taken off the list by remove, in ascending order, until swapData brings a cursor.
    private ArrayList<Integer> removed = new ArrayList<>();

    public InstagramAdapter(Context context) {
        mContext = context;
    }

    /**
     * Only takes the row off the list until swapData. No row is deleted and the cursor is left as
     * it is.
     */
    public void remove(int position) {
        // The row is mapped before being added, since the mapping reads removed; sorting keeps the
        // list ascending after each call.
        removed.add(mUtils.cursorPosition(removed, position));
        Collections.sort(removed);
        notifyItemRemoved(position);
    }

    @Override
    public InstagramAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.tmp_instagram, parent, false);
        return new Holder(binding);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        InstagramModel news = getNews(position);
        holder.BindHolder(news);
    }

    @Override
    public int getItemCount() {
        // Rows hidden by remove are subtracted from the cursor count; no cursor gives 0.
        return mData != null ? mData.getCount() - removed.size() : 0;
    }

    /**
     * The same cursor again does nothing and keeps removed; a different one, or null, clears it
     * and redraws every item.
     */
    public void swapData(@Nullable Cursor data) {
        if (data != mData) {
            mData = data;
            removed.clear();
            notifyDataSetChanged();
            Log.d("holder swapData", "=============================");
        }
    }

    public InstagramModel getItemByPosition(int position) {
        assert mData != null;
        return getNews(position);
    }

    /**
     * Reads _id, title, text, date, url and image of the mapped row into a new model, with url
     * going to setLink. Any exception is caught, and the model comes back with only the fields set
     * before it.
     */
    private InstagramModel getNews(int position) {
        assert mData != null;
        InstagramModel model = new InstagramModel();
        try {
            mData.moveToPosition(mUtils.cursorPosition(removed, position));
            model.set_id   (mData.getInt(mData.getColumnIndex("_id")));
            model.setTitle (mData.getString(mData.getColumnIndex("title")));
            model.setText  (mData.getString(mData.getColumnIndex("text")));
            model.setDate  (mData.getString(mData.getColumnIndex("date")));
            model.setLink  (mData.getString(mData.getColumnIndex("url")));
            model.setImage (mData.getString(mData.getColumnIndex("image")));
        } catch (Exception e) {

        }
        return model;
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ViewDataBinding binding;
        public ImageView img;
        public ImageView imgMenu;
        public Button btnMore;

        public Holder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.img = (ImageView) this.binding.getRoot().findViewById(R.id.imageView2);
            this.imgMenu = (ImageView) this.binding.getRoot().findViewById(R.id.imageView3);
            this.btnMore = (Button) this.binding.getRoot().findViewById(R.id.button2);
            this.imgMenu.setOnClickListener(this);
        }

        public void BindHolder(final InstagramModel news) {
            this.binding.setVariable(BR.news, news);
            this.binding.executePendingBindings();

            Log.d("ssssssss", news.getTitle() + "== INSTAGRAMMMMM " + news.getImage());
            // Scales to the view's current width and keeps the aspect ratio: a 1000×500 source in
            // a 400-pixel-wide view gives ratio 0.5 and a 400×200 result.
            transformation = new Transformation() {

                @Override
                public Bitmap transform(Bitmap source) {
                    int targetWidth = img.getWidth();

                    double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                    int targetHeight = (int) (targetWidth * aspectRatio);
                    Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                    // Picasso expects a transformation that returns a different bitmap to recycle
                    // the source it was given.
                    if (result != source) {
                        // Same bitmap is returned if sizes are the same
                        source.recycle();
                    }
                    return result;
                }

                // Picasso uses key() to tell cached transformed images apart; this one returns the
                // same text for every holder and width.
                @Override
                public String key() {
                    return "transformation" + " desiredWidth";
                }
            };

            //GOTO NEWS ACTIVITY WITH select NEWS
            btnMore.setOnClickListener(new View.OnClickListener() {
                // Set again on every bind so a reused holder opens the item bound to it now; the
                // item's _id goes to the "newsId" setting before NewsActivity starts.
                @Override
                public void onClick(View v) {
                    mUtils.setSetting("newsId", news.get_id(), mContext);
                    mContext.startActivity(new Intent(mContext, NewsActivity.class));
                }
            });

            // Loads the image field as given and shows the logo drawable until the scaled bitmap
            // arrives.
            Picasso.with(mContext)
                    .load(news.getImage())
                    .placeholder(R.drawable.logo)
                    .transform(transformation)
                    .into(img);
        }

        /**
         * Menu icon clicks reach callbacks with the adapter position; they are skipped when the
         * holder has NO_POSITION or callbacks is null.
         */
        @Override
        public void onClick(View v) {
            if (getAdapterPosition() != RecyclerView.NO_POSITION && callbacks != null) {
                callbacks.onClick(v, getAdapterPosition());

            }
        }
    }
}
