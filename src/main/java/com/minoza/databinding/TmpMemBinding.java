/*
 * Binds one MemModel to the tmp_mem layout, writing only its title into textView3; the card and
 * image are exposed as fields and receive no values. setMem marks bit 1 and invalidateAll marks
 * bit 2, and each requests a rebind. executeBindings takes and clears the flags and rewrites the
 * title when either bit is set. The static inflate and bind methods check the root's layout tag
 * before creating the binding.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minoza.BR;
import com.minoza.R;
import com.minoza.models.MemModel;

public class TmpMemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final CardView cardView;
    public final ImageView imageView2;
    private MemModel mMem;
    private final LinearLayout mboundView0;
    public final TextView textView3;
    /**
     * Every bit is set until the constructor's invalidateAll sets it to 2.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The card and image carry no binding expression and are found by id in slots 2 and 3.
        sViewsWithIds.put(R.id.card_view, 2);
        sViewsWithIds.put(R.id.imageView2, 3);
    }

    public TmpMemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4-slot array: slot 0 is the root and slot 1 is the title view.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cardView = (CardView) bindings[2];
        this.imageView2 = (ImageView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView3 = (TextView) bindings[1];
        this.textView3.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the title view is set, to null when no model has been
        // given yet.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-invalidate bit, tested together with the model bit through mask 3.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each setMem.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        switch (variableId) {
            // Only BR.mem is handled; other ids return false.
            case BR.mem:
                setMem((MemModel) variable);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    public void setMem(@Nullable MemModel Mem) {
        mMem = Mem;
        synchronized (this) {
            // Bit 1 marks the model as changed; observers are then notified and a rebind is
            // scheduled.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.mem);
        super.requestRebind();
    }

    public MemModel getMem() {
        return mMem;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for any field id, so no field-level change marks this binding dirty.
        return false;
    }

    protected void executeBindings() {
        String memTitle = null;
        long dirtyFlags = 0;

        // Reads and resets the flags under the lock; a setMem arriving mid-pass sets a fresh bit
        // and gets its own rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MemModel mem = mMem;

        // Example: flags of 1 after setMem or 2 after invalidateAll both match mask 3, so the
        // title is read again.
        if ((dirtyFlags & 3) != 0) {

            if (mem != null) {
                // read mem.title
                memTitle = mem.getTitle();
            }
        }
        if ((dirtyFlags & 3) != 0) {
            // Sets null text when the model is null.
            TextViewBindingAdapter.setText(this.textView3, memTitle);
        }
    }

    @NonNull
    public static TmpMemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates tmp_mem with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TmpMemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<TmpMemBinding>inflate(inflater, R.layout.tmp_mem, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TmpMemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TmpMemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds through the tag check.
        return bind(inflater.inflate(R.layout.tmp_mem, null, false), bindingComponent);
    }

    @NonNull
    public static TmpMemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TmpMemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not this layout's root tag, reporting the tag found.
        if (!"layout/tmp_mem_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TmpMemBinding(bindingComponent, view);
    }

}
