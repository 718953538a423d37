/*
 * Binds one InstagramModel to the tmp_instagram layout, putting its text into textView5 and its
 * date into textView6. The card, images, inner layout and button are only exposed as fields.
 * setNews marks bit 1 and invalidateAll marks bit 2, and each requests a rebind. executeBindings
 * takes and clears the flags and, when either bit is set, reads the model and writes both texts.
 * The static inflate and bind methods create it after checking the root's layout tag.
 */
package com.minoza.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minoza.BR;
import com.minoza.R;
import com.minoza.models.InstagramModel;

public class TmpInstagramBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final Button button2;
    public final CardView cardView;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final LinearLayout linearLayout;
    private InstagramModel mNews;
    private final LinearLayout mboundView0;
    public final TextView textView5;
    public final TextView textView6;
    /**
     * All bits are set at first; the constructor's invalidateAll narrows it to 2.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Five views without binding expressions are found by id into slots 3 to 7.
        sViewsWithIds.put(R.id.card_view, 3);
        sViewsWithIds.put(R.id.imageView2, 4);
        sViewsWithIds.put(R.id.linearLayout, 5);
        sViewsWithIds.put(R.id.imageView3, 6);
        sViewsWithIds.put(R.id.button2, 7);
    }

    public TmpInstagramBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8-slot array: slot 0 is the root, and slots 1 and 2 are the two bound text views.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.button2 = (Button) bindings[7];
        this.cardView = (CardView) bindings[3];
        this.imageView2 = (ImageView) bindings[4];
        this.imageView3 = (ImageView) bindings[6];
        this.linearLayout = (LinearLayout) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Lookup tags on the root and on the bound views are cleared once they are found.
        this.mboundView0.setTag(null);
        this.textView5 = (TextView) bindings[2];
        this.textView5.setTag(null);
        this.textView6 = (TextView) bindings[1];
        this.textView6.setTag(null);
        setRootTag(root);
        // Schedules the first full bind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 means a full invalidate; executeBindings tests it together with the news bit
            // through mask 3.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // True until the first executeBindings clears the flags, and again after any setNews.
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Only BR.news is accepted; other ids return false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        switch (variableId) {
            case BR.news:
                setNews((InstagramModel) variable);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    public void setNews(@Nullable InstagramModel News) {
        mNews = News;
        synchronized (this) {
            // Bit 1 marks the news model as changed before observers are notified and a rebind is
            // requested.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.news);
        super.requestRebind();
    }

    public InstagramModel getNews() {
        return mNews;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for any field id, so field-level changes set no dirty bit.
        return false;
    }

    protected void executeBindings() {
        String newsDate = null;
        String newsText = null;
        long dirtyFlags = 0;

        // Flags are read and reset under the lock; a setNews during this pass sets new bits and
        // schedules another rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InstagramModel news = mNews;

        // Example: after construction the flags are 2, and 2 & 3 is nonzero, so the model is read;
        // a later setNews gives 1, which also matches.
        if ((dirtyFlags & 3) != 0) {

            // A null model leaves both strings null.
            if (news != null) {
                // read news.date
                newsDate = news.getDate();
                // read news.text
                newsText = news.getText();
            }
        }
        // The text goes to textView5 and the date to textView6; both are set to null when the
        // model was null.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.textView5, newsText);
            TextViewBindingAdapter.setText(this.textView6, newsDate);
        }
    }

    /**
     * Inflates tmp_instagram with the default binding component.
     */
    @NonNull
    public static TmpInstagramBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TmpInstagramBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Attaches to root only when attachToRoot is true.
        return DataBindingUtil.<TmpInstagramBinding>inflate(inflater, R.layout.tmp_instagram, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TmpInstagramBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TmpInstagramBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through the tag-checking bind.
        return bind(inflater.inflate(R.layout.tmp_instagram, null, false), bindingComponent);
    }

    @NonNull
    public static TmpInstagramBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TmpInstagramBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag.
        if (!"layout/tmp_instagram_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TmpInstagramBinding(bindingComponent, view);
    }

}
