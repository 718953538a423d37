/*
 * Binds one AccountModel to the tmp_account layout. setAccount or invalidateAll marks dirty bits
 * and requests a rebind. executeBindings later takes and clears those bits, reads the account once
 * and writes the lte background and label, the like state from fix, the contract, name, date,
 * formatted balance and last-balance text into the views. Bit 1 means the account changed and bit
 * 4 means a full invalidate, and either one triggers the whole update. The static inflate and bind
 * methods are the entry points and check the root's layout tag.
 */
package com.minoza.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minoza.BR;
import com.minoza.R;
import com.minoza.fragments.AccountsFragment;
import com.minoza.models.AccountModel;
import com.like.LikeButton;

public class TmpAccountBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final ImageView imageView;
    public final TextView imageView6;
    public final LikeButton imgFix;
    private AccountModel mAccount;
    private AccountsFragment mFragment;
    private final ConstraintLayout mboundView0;
    public final TextView textView;
    public final TextView textView16;
    public final TextView textView2;
    public final TextView textView4;
    public final TextView textView5;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 4 before any
     * binding runs.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        // Views without a binding expression are found by id; imageView goes to slot 8 of the
        // bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 8);
    }

    public TmpAccountBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills a 9-slot array: slot 0 is the root, slots 1 to 7 are the views that receive
        // values, and slot 8 is the id-mapped image.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.imageView = (ImageView) bindings[8];
        this.imageView6 = (TextView) bindings[1];
        // The tag used to locate each bound view is cleared after lookup, here and for every bound
        // view below.
        this.imageView6.setTag(null);
        this.imgFix = (LikeButton) bindings[2];
        this.imgFix.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView = (TextView) bindings[3];
        this.textView.setTag(null);
        this.textView16 = (TextView) bindings[7];
        this.textView16.setTag(null);
        this.textView2 = (TextView) bindings[4];
        this.textView2.setTag(null);
        this.textView4 = (TextView) bindings[5];
        this.textView4.setTag(null);
        this.textView5 = (TextView) bindings[6];
        this.textView5.setTag(null);
        // Links this binding to the root view; invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the full-invalidate bit, which executeBindings tests together with the
            // account bit through mask 5.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the flags, and again
            // after any setAccount.
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * BR.account sets the account and BR.fragment the fragment; any other id returns false so the
     * caller knows it was not handled.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        switch (variableId) {
            case BR.account:
                setAccount((AccountModel) variable);
                break;
            case BR.fragment:
                setFragment((AccountsFragment) variable);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    public void setAccount(@Nullable AccountModel Account) {
        mAccount = Account;
        synchronized (this) {
            // Bit 1 marks the account as changed; notifyPropertyChanged informs observers and
            // requestRebind schedules executeBindings.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.account);
        super.requestRebind();
    }

    public AccountModel getAccount() {
        return mAccount;
    }

    /**
     * Stores the reference only: no dirty bit is set and no rebind is requested.
     */
    public void setFragment(@Nullable AccountsFragment Fragment) {
        mFragment = Fragment;
    }

    public AccountsFragment getFragment() {
        return mFragment;
    }

    /**
     * Returns false for any field id, so no field-level change sets a dirty bit.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        String accountAccountDate = null;
        Boolean accountLte = null;
        boolean lte = false;
        String accountAccountName = null;
        String lteLabel = null;
        long accountBalanceDate = 0;
        Drawable lteDrawable = null;
        String balanceString = null;
        String accountBalanceDateFormated = null;
        String lastBalanceString = null;
        Boolean accountFix = null;
        String accountAccountDogovor = null;
        String lastBalanceText = null;
        boolean fix = false;
        boolean hasLastBalanceDate = false;
        int accountBalance = 0;
        long dirtyFlags = 0;

        // Reads and clears the flags under the lock, so a change made during this pass sets fresh
        // bits and gets its own rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AccountModel account = mAccount;

        // Mask 5 matches bit 1 (account set) or bit 4 (invalidateAll).
        if ((dirtyFlags & 5) != 0) {

            // With a null account every read is skipped, leaving null strings, a zero date and
            // balance, and null Booleans that safeUnbox turns into false.
            if (account != null) {
                // read account.account_date
                accountAccountDate = account.getAccount_date();
                // read account.balance_date
                accountBalanceDate = account.getBalance_date();
                // read account.account_name
                accountAccountName = account.getAccount_name();
                // read account.lte
                accountLte = account.getLte();
                // read account.fix
                accountFix = account.getFix();
                // read account.account_dogovor
                accountAccountDogovor = account.getAccount_dogovor();
                // read account.balance
                accountBalance = account.getBalance();
            }

            // read account.balance_date > 0
            hasLastBalanceDate = (accountBalanceDate) > (0);
            // read safeUnbox(account.lte)
            lte = DynamicUtil.safeUnbox(accountLte);
            // read safeUnbox(account.fix)
            fix = DynamicUtil.safeUnbox(accountFix);
            // read String.format(textView16.getResources().getString(R.string.curency_balance), account.balance)
            balanceString = String.format(textView16.getResources().getString(R.string.curency_balance), accountBalance);
            // read account.balance_date > 0 ?
            if((dirtyFlags & 5) != 0) {
                // Bit 256 records a positive balance_date and enables the formatted last-balance
                // text below; bit 128 records a date of zero or less.
                if(hasLastBalanceDate) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
            // read account.lte?
            if((dirtyFlags & 5) != 0) {
                // lte branch bits: 64 and 1024 when true, 32 and 512 when false; a null lte has
                // already become false.
                if(lte) {
                    dirtyFlags |= 64 | 1024;
                } else {
                    dirtyFlags |= 32 | 512;
                }
            }
            // read account.fix?
            if((dirtyFlags & 5) != 0) {
                // fix branch bits: 16 when true, 8 when false; a null fix counts as false.
                if(fix) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            // read account.lte? R.drawable.bg_account : R.drawable.bg_account2
            lteDrawable = lte ? getDrawableFromResource(imageView6, R.drawable.bg_account) : getDrawableFromResource(imageView6, R.drawable.bg_account2);
            // read account.lte? imageView6.getResources().getString(R.string.account_type_lte) : imageView6.getResources().getString(R.string.account_type_lan)
            lteLabel = lte ? imageView6.getResources().getString(R.string.account_type_lte) : imageView6.getResources().getString(R.string.account_type_lan);
        }
        // Runs only when balance_date > 0 set bit 256, so the formatted date is read only then.
        // With a positive date, the last_balance pattern gets balance_date_formated; with 0 this
        // block is skipped and lastBalanceString stays null.
        if ((dirtyFlags & 256) != 0) {

                if (account != null) {
                    // read account.balance_date_formated
                    accountBalanceDateFormated = account.getBalance_date_formated();
                }

                // read String.format(textView5.getResources().getString(R.string.last_balance), account.balance_date_formated)
                lastBalanceString = String.format(textView5.getResources().getString(R.string.last_balance), accountBalanceDateFormated);
        }
        // Chooses the last-balance text: the formatted string when the date is positive, otherwise
        // the last_balance_no resource string.
        if ((dirtyFlags & 5) != 0) {

                // read account.balance_date > 0 ? String.format(textView5.getResources().getString(R.string.last_balance), account.balance_date_formated) : textView5.getResources().getString(R.string.last_balance_no)
                lastBalanceText = hasLastBalanceDate ? lastBalanceString : textView5.getResources().getString(R.string.last_balance_no);
        }
        // All seven bound views are written together whenever the account changed or everything
        // was invalidated; imageView is never written.
        if ((dirtyFlags & 5) != 0) {
                ViewBindingAdapter.setBackground(this.imageView6, lteDrawable);
                TextViewBindingAdapter.setText(this.imageView6, lteLabel);
                // The like button shows fix, and shows false when fix is null.
                this.imgFix.setLiked(fix);
            TextViewBindingAdapter.setText(this.textView, accountAccountDogovor);
            TextViewBindingAdapter.setText(this.textView16, balanceString);
            TextViewBindingAdapter.setText(this.textView2, accountAccountName);
            TextViewBindingAdapter.setText(this.textView4, accountAccountDate);
            TextViewBindingAdapter.setText(this.textView5, lastBalanceText);
        }
    }

    /**
     * Inflates tmp_account with the default binding component.
     */
    @NonNull
    public static TmpAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TmpAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Attaches to root only when attachToRoot is true; root may be null.
        return DataBindingUtil.<TmpAccountBinding>inflate(inflater, R.layout.tmp_account, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TmpAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TmpAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then binds through the tag check.
        return bind(inflater.inflate(R.layout.tmp_account, null, false), bindingComponent);
    }

    @NonNull
    public static TmpAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TmpAccountBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root tag is rejected with a RuntimeException that
        // names the tag found.
        if (!"layout/tmp_account_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TmpAccountBinding(bindingComponent, view);
    }

}
