/*
 * Shows balance and tariff details for the account whose row id is stored under the accountId
 * setting. onCreate reads that row through the SqliteClassAccounts provider and fills the name and
 * connection-type views from it. It then asks the server for the balance using
 * getAccount_clean_dogovor(). On success it shows the balance, tariff and monthly payment, and
 * writes the balance and the current time back into the same row. A server-reported error replaces
 * the balance text, while a network failure only dismisses the dialog.
 */
package com.minoza;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.minoza.core.Aps;
import com.minoza.core.BaseActivity;
import com.minoza.loaders.SqliteClassAccounts;
import com.minoza.models.AccountModel;
import com.minoza.models.BalanceModel;
import com.minoza.tools.mUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BalanceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        final TextView txtBalance = (TextView) findViewById(R.id.txtBalance);
        final TextView txtName = (TextView) findViewById(R.id.textView7);
        final TextView txtTarifName = (TextView) findViewById(R.id.textView10);
        final TextView txtPayMonth = (TextView) findViewById(R.id.textView12);
        TextView txtType = (TextView) findViewById(R.id.textView14);
        TextView txtTypeIcon = (TextView) findViewById(R.id.textView15);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("61052E6571E22E490CC722C573618F81")
                .build();
        mAdView.loadAd(adRequest);


        // When no account was ever stored, the setting falls back to -1. If the query then finds
        // no row, everything inside the block below is skipped, including analytics and the
        // network call, and the views keep their layout defaults.
        Cursor mData = getContentResolver().query(SqliteClassAccounts.CONTENT_URI,
                null, " _id=?", new String[]{String.valueOf(mUtils.getSetting("accountId", -1, this))},
                null);

        final AccountModel account=new AccountModel();
        // query can return null, so the count is checked only on a non-null cursor.
        if (mData !=null && mData.getCount()>0) {
            account.initFromCursor(mData);
            txtName.setText(account.getAccount_name());
            // getLte picks between the two presentations: true gives the 4G text with bg_account,
            // false gives the LAN text with bg_account2.
            if (account.getLte()){
                txtType.setText(getString(R.string.info_type_4g));
                txtTypeIcon.setBackgroundResource(R.drawable.bg_account);
                txtTypeIcon.setText(getString(R.string.account_type_lte));
            }else{
                txtType.setText(getString(R.string.info_type_lan));
                txtTypeIcon.setBackgroundResource(R.drawable.bg_account2);
                txtTypeIcon.setText(getString(R.string.account_type_lan));
            }

            // The screen-view hit is sent only when an account row was found.
            Aps application = (Aps) getApplication();
            Tracker mTracker = application.getDefaultTracker();
            mTracker.setScreenName("Активити: Баланс");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            final ProgressDialog progressDialog = new ProgressDialog(this);
            // Not cancelable, so Back cannot dismiss it, and it stays until one of the two
            // callbacks runs.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.progress_balance));
            progressDialog.show();

            Aps.getInstance().retrofitHelper.getBalance(account.getAccount_clean_dogovor()).enqueue(new Callback<BalanceModel>() {
                @Override
                public void onResponse(Call<BalanceModel> call, Response<BalanceModel> response) {
                    progressDialog.dismiss();
                    // Three outcomes: a body with a null error is a success; a body carrying an
                    // error shows that error in the balance field; a null body, as on a non-2xx
                    // response, only closes the dialog.
                    if (response.body()!=null && response.body().getError()==null ) {
                        txtBalance.setText(response.body().getBalance());
                        txtTarifName.setText(response.body().getTarif());
                        txtPayMonth.setText(response.body().getTarif_pay());
                        // Milliseconds since the epoch, stored as balance_date next to the
                        // balance.
                        long timestamp = System.currentTimeMillis();

                        ContentValues cv=new ContentValues();
                        cv.put("balance",response.body().getBalance());
                        cv.put("balance_date",timestamp);
                        // The row id is read again from the setting when the response arrives, not
                        // taken from the earlier query, using the application context.
                        getContentResolver().update(SqliteClassAccounts.CONTENT_URI, cv," _id=?",
                                new String[]{String.valueOf(mUtils.getSetting("accountId", -1, getApplicationContext()))});

                    }else if (response.body()!=null && response.body().getError()!=null ){
                        txtBalance.setText(response.body().getError());
                    }
                }

                @Override
                public void onFailure(Call<BalanceModel> call, Throwable t) {
                    progressDialog.dismiss();
                    t.printStackTrace();
                }
            });

        }
        // The cursor is closed whether or not a row was found. The callback above never reads from
        // it.
        if (mData != null) mData.close();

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

    /**
     * Returns the text between first and the next occurrence of last after it. For example, with
     * "a[b]c", "[" and "]": cutting past "[" leaves "b]c", and cutting before "]" gives "b". If
     * first is absent, indexOf gives -1, so cutting starts at first.length()-1, which is 0 for a
     * one-character first. A missing last, or a null argument, throws and yields "".
     */
    public String extractWord(String txt, String first, String last) {
        String res = "";
        try {
            txt = txt.substring(txt.indexOf(first) + first.length());
            res = txt.substring(0, txt.indexOf(last));
        } catch (Exception e) {
            res = "";
        }
        return res;
    }

}
