/*
 * Shows MemModel items from an in-memory list, with no cursor involved, and loads each picture
 * with Picasso scaled to the width of its image view. addAll replaces the list and redraws all
 * items; remove drops one entry and animates its removal. Every item view passes its clicks, with
 * the adapter position, to callbacks.
 */
package com.minoza.adapters;

import android.content.Context;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.minoza.BR;
import com.minoza.R;
import com.minoza.core.CallBacks;
import com.minoza.models.MemModel;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;

public class MemsAdapter extends RecyclerView.Adapter<MemsAdapter.Holder> {
    public static final int DATATYPE_ACCOUNT = 1;
    private Context mContext;
    @Nullable
    private Cursor mData;
    public CallBacks callbacks;
    private int mDataType;
    private Transformation transformation;
    /**
     * After addAll this is the caller's list object itself, not a copy, so the caller's later
     * changes to it show here without a notify.
     */
    private ArrayList<MemModel> list = new ArrayList<>();

    public MemsAdapter(Context context) {
        mContext = context;
    }

    /**
     * Later positions shift: removing position 1 from [a, b, c] leaves [a, c], and c moves to 1. A
     * position out of range throws IndexOutOfBoundsException from the list.
     */
    public void remove(int position) {
        list.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public MemsAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.tmp_mem, parent, false);
        return new Holder(binding);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MemModel mem = getItem(position);
        holder.BindHolder(mem);
    }

    @Override
    public int getItemCount() {
        // Covers addAll(null), which leaves 0 items.
        return list != null ? list.size() : 0;
    }

    public void addAll(ArrayList<MemModel> objs) {
        this.list = objs;
        notifyDataSetChanged();
    }

    public MemModel getItemByPosition(int position) {
        assert mData != null;
        return getItem(position);
    }

    private MemModel getItem(int position) {
        return list.get(position);
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ViewDataBinding binding;
        public ImageView img;

        public Holder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.img = (ImageView) this.binding.getRoot().findViewById(R.id.imageView2);
            // The whole item view is the click target here, while the news adapters use a menu
            // icon.
            this.itemView.setOnClickListener(this);
        }

        public void BindHolder(final MemModel mem) {
            this.binding.setVariable(BR.mem, mem);
            this.binding.executePendingBindings();

            // Height is width × source height ÷ source width, so a 600×900 source in a
            // 300-pixel-wide view becomes 300×450. The field is shared and replaced on each bind,
            // right before the load that uses it.
            transformation = new Transformation() {

                @Override
                public Bitmap transform(Bitmap source) {
                    int targetWidth = img.getWidth();

                    double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                    int targetHeight = (int) (targetWidth * aspectRatio);
                    Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                    if (result != source) {
                        // Same bitmap is returned if sizes are the same
                        source.recycle();
                    }
                    return result;
                }

                @Override
                public String key() {
                    return "transformation" + " desiredWidth";
                }
            };

            // The image field is appended to a fixed server path; the logo drawable shows until
            // the load ends.
            Picasso.with(mContext)
                    .load("http://balance-server.example/vtk.balance/mems-image/" + mem.getImage())
                    .placeholder(R.drawable.logo)
                    .transform(transformation)
                    .into(img);
        }

        /**
         * Clicks are dropped when the holder has NO_POSITION or callbacks is null.
         */
        @Override
        public void onClick(View v) {
            if (getAdapterPosition() != RecyclerView.NO_POSITION && callbacks != null) {
                callbacks.onClick(v, getAdapterPosition());

            }
        }
    }
}
