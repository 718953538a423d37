/*
 * Binds the views of the tmp_news layout to a NewsModel. setNews stores the model, sets dirty bit
 * 0x1 and requests a rebind. executeBindings later takes and clears the dirty flags under the
 * lock, then copies the model's title, text and date into three TextViews. The constructor maps
 * the views from the root once. The static inflate and bind factories only build a binding for a
 * root whose tag names this layout. mDirtyFlags is the only state shared between setters and the
 * rebind, and every access to it is synchronized on the binding.
 */
package com.minoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minoza.BR;
import com.minoza.R;

public class TmpNewsBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array that mapBindings fills. Slots 0 to 3 are not
     * listed here, and the constructor clears the tags of the views in those slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.card_view, 4);
        sViewsWithIds.put(R.id.imageView2, 5);
        sViewsWithIds.put(R.id.linearLayout, 6);
        sViewsWithIds.put(R.id.imageView3, 7);
        sViewsWithIds.put(R.id.button2, 8);
    }
    // views
    public final android.widget.Button button2;
    public final android.support.v7.widget.CardView cardView;
    public final android.widget.ImageView imageView2;
    public final android.widget.ImageView imageView3;
    public final android.widget.LinearLayout linearLayout;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView textView3;
    public final android.widget.TextView textView5;
    public final android.widget.TextView textView6;
    // variables
    private com.minoza.models.NewsModel mNews;

    public TmpNewsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills a 9-slot array from the root, with the ids above going to their mapped slots. Each
        // cast below depends on these slot numbers matching the view types.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.button2 = (android.widget.Button) bindings[8];
        this.cardView = (android.support.v7.widget.CardView) bindings[4];
        this.imageView2 = (android.widget.ImageView) bindings[5];
        this.imageView3 = (android.widget.ImageView) bindings[7];
        this.linearLayout = (android.widget.LinearLayout) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView3 = (android.widget.TextView) bindings[2];
        this.textView3.setTag(null);
        this.textView5 = (android.widget.TextView) bindings[3];
        this.textView5.setTag(null);
        this.textView6 = (android.widget.TextView) bindings[1];
        this.textView6.setTag(null);
        // Stores this binding as the root's tag so the binding can be found again from the view.
        setRootTag(root);
        // Requests a first binding pass with flag 0x2 even before any model is set, so the three
        // text views are written once, with null text if setNews was never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending bits with 0x2 alone. This still passes the 0x3
                // mask in executeBindings, so every text view is rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are read under the same lock that setters and executeBindings use, so a
            // set bit that is not yet consumed reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Any other id than BR.news returns false and leaves the binding untouched.
            case BR.news :
                setNews((com.minoza.models.NewsModel) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setNews(com.minoza.models.NewsModel news) {
        this.mNews = news;
        synchronized(this) {
            // Bit 0x1 marks the news variable as changed. It is ORed so a pending 0x2 from
            // invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        // Raises the change for BR.news before scheduling the rebind that reads the new model.
        notifyPropertyChanged(BR.news);
        super.requestRebind();
    }
    public com.minoza.models.NewsModel getNews() {
        return mNews;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields were passed to the super constructor, so this never reports a
        // change. The text views only update through setNews or invalidateAll, not when a
        // NewsModel already set changes its own values.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a setNews arriving during
            // this pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String newsDate = null;
        java.lang.String newsTitle = null;
        java.lang.String newsText = null;
        com.minoza.models.NewsModel news = mNews;

        // 0x3 covers both the news bit and the invalidate bit. For example, after setNews the
        // flags are 0x1, and 0x1 & 0x3 = 1, so the model is read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the three strings stay null and the text views are set to
                // null, clearing them.
                if (news != null) {
                    // read news.date
                    newsDate = news.getDate();
                    // read news.title
                    newsTitle = news.getTitle();
                    // read news.text
                    newsText = news.getText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The mapping is title to textView3, text to textView5 and date to textView6.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView3, newsTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView5, newsText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView6, newsDate);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): news
        flag 1 (0x2L): null
    flag mapping end*/

    public static TmpNewsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TmpNewsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.tmp_news, attaching it to root only when attachToRoot
        // is true, and builds the binding from the result.
        return android.databinding.DataBindingUtil.<TmpNewsBinding>inflate(inflater, R.layout.tmp_news, root, attachToRoot, bindingComponent);
    }
    public static TmpNewsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TmpNewsBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params are applied. bind then checks the
        // root tag.
        return bind(inflater.inflate(R.layout.tmp_news, null, false), bindingComponent);
    }
    public static TmpNewsBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TmpNewsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/tmp_news_0" is accepted. Any other tag, including null,
        // throws a RuntimeException that names the tag found.
        if (!"layout/tmp_news_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TmpNewsBinding(bindingComponent, view);
    }
}
