/*
 * Shows the saved accounts in a RecyclerView fed by a SqliteLoader on the accounts table, and lets
 * the user add, edit and delete them. onAttach attaches and restarts the loader, and
 * onLoadFinished toggles the empty view and swaps the cursor into AccountAdapter. Adding and
 * editing share one dialog whose positive button writes ContentValues through the ContentResolver
 * at SqliteClassAccounts.CONTENT_URI. Deleting all accounts goes through the resolver, while
 * deleting one goes through the adapter. Tapping a row's imageView opens a popup menu for that
 * position, and many actions also send analytics events through mTracker.
 */
package com.minoza.fragments;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.minoza.AskMoneyActivity;
import com.minoza.R;
import com.minoza.adapters.AccountAdapter;
import com.minoza.core.BaseActivity;
import com.minoza.core.BaseFragment;
import com.minoza.loaders.SqliteClassAccounts;
import com.minoza.loaders.SqliteContentProvider;
import com.minoza.loaders.SqliteLoader;
import com.minoza.models.AccountModel;
import com.minoza.tools.mUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;

public class AccountsFragment extends BaseFragment implements SqliteLoader.Callbacks {

    private RecyclerView mList;
    private AccountAdapter mAdapter;
    private Cursor mData;
    private AdView mAdView;
    AdRequest adRequest;
    private CallBacks callbacks;
    /**
     * Created with the fragment but only attached to the host activity and this callback in
     * onAttach.
     */
    private SqliteLoader mLoader = new SqliteLoader();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without this call onCreateOptionsMenu and onOptionsItemSelected are not invoked for this
        // fragment.
        setHasOptionsMenu(true);
        screenName = getString(R.string.tab_accounts);
        View layoutTemplate = inflater.inflate(R.layout.fragment_list, null);
        mList = (RecyclerView) layoutTemplate.findViewById(R.id.listView);
        FloatingActionButton btn = (FloatingActionButton) layoutTemplate.findViewById(R.id.myFAB);
        mAdView = (AdView) layoutTemplate.findViewById(R.id.adView);
        // The request is built once here and loaded again on every onResume.
        adRequest = new AdRequest.Builder().addTestDevice("61052E6571E22E490CC722C573618F81").build();

        mAdapter = new AccountAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mList.setLayoutManager(layoutManager);
        mList.setItemAnimator(new DefaultItemAnimator());
        mList.setAdapter(mAdapter);
        mList.setHasFixedSize(true);

        // The adapter reports clicks through this object. Only a click on the view with id
        // imageView opens the row's popup menu, and clicks on any other view are ignored.
        callbacks = new CallBacks() {
            @Override
            public void onClick(View v, int position) {
                if (v.getId() == R.id.imageView) {
                    onClickContextMenu(v, position);
                }

            }
        };
        mAdapter.callbacks = callbacks;

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 0 means a new account. Position 0 is looked up but not used to fill the
                // fields in this mode.
                addEditDialog(0, 0);
            }
        });
        return layoutTemplate;
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes any items already in the menu, so only menu_accounts items are
        // shown.
        menu.clear();
        inflater.inflate(R.menu.menu_accounts, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This event is sent for every item selection, before the item is identified.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Функционал")
                .setAction("Открыть верхнее меню")
                .build());
        switch (item.getItemId()) {

            case R.id.menuitem_delete_allaccounts: {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                TextView message = new TextView(getContext());

                message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                message.setPadding(mUtils.dp(30), mUtils.dp(20), 0, mUtils.dp(20));
                message.setText(getString(R.string.menu_account_isdeleteall));

                dialog.setView(message);
                dialog.setTitle(getString(R.string.menu_account_title_deleteall));
                dialog.setPositiveButton(getString(R.string.menu_delete_allaccounts), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A delete with null selection and arguments removes every row behind the
                        // accounts URI.
                        getActivity().getContentResolver().delete(SqliteClassAccounts.CONTENT_URI, null, null);
                    }
                });
                dialog.setNegativeButton(getString(R.string.menu_account_btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialog.show();
                return true;
            }
            case R.id.menu_accounts_give_money:
                // There is no return here, so control falls into default and the superclass result
                // is returned after the activity starts.
                startActivity(new Intent(getContext(), AskMoneyActivity.class));
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        mLoader.onAttach((BaseActivity) getActivity(), this);
        mLoader.restart(SqliteContentProvider.TABLE_ACCOUNTS);
    }

    /**
     * A non-static inner class, so each instance keeps a reference to this fragment. It is
     * implemented anonymously in onCreateView.
     */
    public abstract class CallBacks {
        public abstract void onClick(View v, int position);
    }

    public void onClickContextMenu(View v, final int position) {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Функционал")
                .setAction("AccountPopupMenu")
                .build());
        // The popup is anchored to the tapped view, and position is captured for the edit and
        // delete actions.
        PopupMenu popupMenu = new PopupMenu(getContext(), v);
        popupMenu.inflate(R.menu.menu_account_item);

        popupMenu.setOnMenuItemClickListener(
                new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menuitem_account_edit:
                                addEditDialog(1, position);
                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("Функционал")
                                        .setAction("Контекстное меню: изменить договор")
                                        .build());
                                return true;
                            case R.id.menuitem_account_delete: {
                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("Функционал")
                                        .setAction("Контекстное меню: Удалить договор")
                                        .build());
                                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                                TextView message = new TextView(getContext());

                                message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                message.setPadding(mUtils.dp(30), mUtils.dp(20), 0, mUtils.dp(20));
                                message.setText(getString(R.string.menu_account_isdelete));

                                dialog.setView(message);
                                dialog.setTitle(getString(R.string.menu_account_isdeleteOne));
                                dialog.setPositiveButton(getString(R.string.menu_account_delete), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Removal of a single account goes through the adapter,
                                        // using the position captured when the popup opened.
                                        mAdapter.remove(position);
                                    }
                                });
                                dialog.setNegativeButton(getString(R.string.menu_account_btn_cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                dialog.show();
                                return true;
                            }
                            default:
                                // Returning false leaves unknown items unhandled by this listener.
                                return false;
                        }
                    }
                });
        popupMenu.show();
    }

    private void addNewAccount(ContentValues cv) {
        // New accounts get "11" prepended to the entered number, for example 2345 is stored as
        // "112345". Updates store the number exactly as typed.
        cv.put("account", "11" + cv.get("account"));
        getActivity().getContentResolver().insert(SqliteClassAccounts.CONTENT_URI, cv);
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Account")
                .setAction("New")
                .build());
    }


    private void updateAccount(ContentValues cv, String id) {
        // Updates only the row whose _id equals the given id string.
        getActivity().getContentResolver().update(SqliteClassAccounts.CONTENT_URI, cv, " _id=?", new String[]{id});
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Account")
                .setAction("Update")
                .build());
    }

    private void addEditDialog(final int mode, int pos) {
        // The model is looked up in both modes but only used when mode is 1, and it may be null.
        final AccountModel accountModel = mAdapter.getItemInPosition(pos);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final View dialogView = getLayoutInflater(new Bundle()).inflate(R.layout.dialog_account, null);
        final EditText name = (EditText) dialogView.findViewById(R.id.editText);
        final EditText account = (EditText) dialogView.findViewById(R.id.editText2);

        if (mode == 1) {
            if (accountModel != null) {
                name.setText(accountModel.getAccount_name());
                // The number is shown through String.valueOf, so it is displayed as stored,
                // without the prefix being removed.
                account.setText(String.valueOf(accountModel.getAccount_dogovor()));
            }
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("AccountDialog")
                    .setAction("Edit")
                    .build());
        } else {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("AccountDialog")
                    .setAction("New")
                    .build());
        }

        builder.setView(dialogView);
        // Mode 0 uses the new-account title; any other mode uses the edit title.
        builder.setTitle(getString((mode == 0) ? R.string.menu_account_title : R.string.menu_account_title_edit));
        builder.setPositiveButton(getString(R.string.menu_account_btn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The radio button is read when the user confirms, so its state at that moment
                // decides the lte value: 1 if checked, otherwise 0.
                RadioButton radioLte = (RadioButton) dialogView.findViewById(R.id.radioLte);
                final ContentValues cv = new ContentValues();
                cv.put("account", String.valueOf(account.getText()));
                cv.put("name", String.valueOf(name.getText()));
                if (radioLte.isChecked()) {
                    cv.put("lte", 1);
                } else {
                    cv.put("lte", 0);
                }

                // Only new rows get a date of the current time in milliseconds. An edit leaves
                // date out of cv, so it is not changed. An edit with a null model saves nothing
                // and the dialog just closes.
                if (mode == 0) {
                    cv.put("date", System.currentTimeMillis());
                    addNewAccount(cv);
                } else if (accountModel != null) {
                    updateAccount(cv, String.valueOf(accountModel.getAccount_id()));
                }
            }
        });
        builder.setNegativeButton(getString(R.string.menu_account_btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    @Override
    public void onLoadFinished(@Nullable Cursor data) {
        // The empty area is shown only for a non-null cursor with zero rows. A null cursor hides
        // the empty area and is still passed to swapData.
        if (data != null && data.getCount() == 0) {
            showEmptyArea(true);
        } else {
            showEmptyArea(false);
        }
        mAdapter.swapData(data);
    }

    @Override
    public void onItemClick(long bucketId, String label) {

    }
}
