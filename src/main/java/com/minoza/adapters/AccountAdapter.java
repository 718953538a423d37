/*
 * Shows account rows from a database cursor in a RecyclerView and writes user actions back through
 * the content resolver. swapData installs a cursor; getItemCount, onBindViewHolder and getAccount
 * then read it, turning each list position into a cursor row with mUtils.cursorPosition and the
 * removed list. remove deletes the row at SqliteClassAccounts.CONTENT_URI at once, but the old
 * cursor still holds it, so the removed list hides it until swapData brings a new cursor. Each
 * bound Holder opens BalanceActivity on a click of the item, passes image clicks to callbacks and
 * stores the fix flag when its like button toggles.
 */
package com.minoza.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.minoza.BalanceActivity;
import com.minoza.BR;
import com.minoza.R;
import com.minoza.fragments.AccountsFragment;
import com.minoza.loaders.SqliteClassAccounts;
import com.minoza.models.AccountModel;
import com.minoza.tools.mUtils;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.ArrayList;
import java.util.Collections;

public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.Holder> {
    public static final int DATATYPE_ACCOUNT = 1;
    private Context mContext;
    @Nullable
    private Cursor mData;
    /**
     * Set by the owner; receives clicks on an item's image with the adapter position, and such
     * clicks are dropped while it is null.
     */
    public AccountsFragment.CallBacks callbacks;
    private int mDataType;

    private Boolean updateFix = false;
    // Cursor rows taken off the list by remove, in ascending order. The cursor still holds them
    // until swapData brings the reloaded one.
    private ArrayList<Integer> removed = new ArrayList<>();

    public AccountAdapter(Context context) {
        mContext = context;
    }

    /**
     * The cursor row is found before it joins removed, because the mapping reads that list. The
     * row is deleted from the provider by its _id string, then recorded and sorted so the list
     * stays ascending. Nothing happens when no cursor is set.
     */
    public void remove(int position) {
        if (mData != null) {
            int row = mUtils.cursorPosition(removed, position);
            mData.moveToPosition(row);
            mContext.getContentResolver().delete(
                    SqliteClassAccounts.CONTENT_URI,
                    " _id=? ",
                    new String[]{mData.getString(mData.getColumnIndex("_id"))});
            removed.add(row);
            Collections.sort(removed);
            notifyItemRemoved(position);
        }
    }

    public void onItemDismiss(int position) {
    }

    public void onItemMove(int fromPosition, int toPosition) {
    }

    /**
     * Returns null when no cursor is set, otherwise a new model read from the row behind the
     * position.
     */
    public AccountModel getItemInPosition(int position) {
        return mData == null ? null : getAccount(position);
    }

    @Override
    public AccountAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.tmp_account, parent, false);
        return new Holder(binding);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AccountModel account = getAccount(position);
        holder.BindHolder(account);
    }

    /**
     * Rows hidden by remove are subtracted: a cursor of 5 rows with 2 removed gives 3 items; no
     * cursor gives 0.
     */
    @Override
    public int getItemCount() {
        return mData != null ? mData.getCount() - removed.size() : 0;
    }

    /**
     * Passing the same cursor again does nothing and keeps removed. A different cursor, or null,
     * clears removed and then redraws every item.
     */
    public void swapData(@Nullable Cursor data) {
        if (data != mData) {
            mData = data;
            removed.clear();
            notifyDataSetChanged();
            Log.d("holder swapData", "=============================");
        }
    }

    private String getAccountId(int position) {
        assert mData != null;
        mData.moveToPosition(mUtils.cursorPosition(removed, position));
        return mData.getString(mData.getColumnIndex("account"));
    }

    /**
     * Builds a new model on each call from the columns _id, account, name, date, lte, fix, balance
     * and balance_date of the mapped row. An exception in any read is caught, so the model comes
     * back with only the fields set before it.
     */
    private AccountModel getAccount(int position) {
        assert mData != null;
        AccountModel model = new AccountModel();
        try {
            model.mContext = mContext;
            mData.moveToPosition(mUtils.cursorPosition(removed, position));
            model.setAccount_id   (mData.getInt(mData.getColumnIndex("_id")));
            model.setAccount_dogovor (mData.getString(mData.getColumnIndex("account")));
            model.setAccount_name    (mData.getString(mData.getColumnIndex("name")));
            model.setAccount_date    (mData.getLong(mData.getColumnIndex("date")));
            model.setLte             (mData.getInt(mData.getColumnIndex("lte")));
            model.setFix             (mData.getInt(mData.getColumnIndex("fix")));
            model.setBalance         (mData.getInt(mData.getColumnIndex("balance")));
            model.setBalance_date    (mData.getLong(mData.getColumnIndex("balance_date")));
        } catch (Exception e) {
        }
        return model;
    }

    private String getAccountName(int position) {
        assert mData != null;
        mData.moveToPosition(mUtils.cursorPosition(removed, position));
        return mData.getString(mData.getColumnIndex("name"));
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ViewDataBinding binding;
        private ImageView img;
        private LikeButton imgFix;

        public Holder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.img = (ImageView) this.binding.getRoot().findViewById(R.id.imageView);
            this.imgFix = (LikeButton) this.binding.getRoot().findViewById(R.id.imgFix);
            this.img.setOnClickListener(this);
        }

        /**
         * Listeners are set again on every bind because holders are reused, so each one captures
         * the account bound now and not one from an earlier position.
         */
        public void BindHolder(final AccountModel account) {
            this.binding.setVariable(BR.account, account);

            this.binding.executePendingBindings();

            // A click stores the account's _id under the "accountId" setting, then starts
            // BalanceActivity.
            itemView.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mUtils.setSetting("accountId", account.getAccount_id(), mContext);
                    mContext.startActivity(new Intent(mContext, BalanceActivity.class));
                }
            });

            //ANIMATING FIX STATUS CHANGING
                imgFix.setOnLikeListener(new OnLikeListener() {
                    // Liking writes fix = 1 to the provider row whose _id matches the account, and
                    // unliking writes fix = 0; neither call touches the adapter's cursor.
                    @Override
                    public void liked(LikeButton likeButton) {
                        updateFix = true;

                        ContentValues cv = new ContentValues();
                        cv.put("fix", 1);
                        mContext.getContentResolver().update(
                                SqliteClassAccounts.CONTENT_URI,
                                cv,
                                " _id=? ", new String[]{String.valueOf(account.getAccount_id())});
                    }

                    @Override
                    public void unLiked(LikeButton likeButton) {
                        ContentValues cv = new ContentValues();
                        cv.put("fix", 0);
                        mContext.getContentResolver().update(
                                SqliteClassAccounts.CONTENT_URI,
                                cv,
                                " _id=? ", new String[]{String.valueOf(account.getAccount_id())});
                    }
                });

        }

        /**
         * getAdapterPosition is NO_POSITION while the holder is being removed or waits for a
         * layout; such clicks are ignored, as are clicks while callbacks is null.
         */
        @Override
        public void onClick(View v) {
            if (getAdapterPosition() != RecyclerView.NO_POSITION && callbacks != null) {
                callbacks.onClick(v, getAdapterPosition());

            }
        }
    }
}
