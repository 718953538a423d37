/*
 * Robolectric tests that drive MainActivity through the UiHelper functions. Rows are stored
 * straight into the accounts provider and the activity is started. Assertions then read the
 * rendered rows, dialogs and popup menus, and finally check the provider's table. Loaders deliver
 * asynchronously, so each step that changes data waits with waitFor before reading rows. The
 * expected strings are the app's Russian texts.
 */
package com.minoza;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.minoza.fragments.AccountsFragment;
import com.minoza.loaders.SqliteClassAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static com.minoza.UiHelper.latestDialog;
import static com.minoza.UiHelper.listOf;
import static com.minoza.UiHelper.pickPopupItem;
import static com.minoza.UiHelper.pressOk;
import static com.minoza.UiHelper.rows;
import static com.minoza.UiHelper.settle;
import static com.minoza.UiHelper.shows;
import static com.minoza.UiHelper.startMain;
import static com.minoza.UiHelper.storeAccount;
import static com.minoza.UiHelper.text;
import static com.minoza.UiHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher and the accounts tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * The empty-list hint; shows() checks for it to tell the empty state from a filled list.
     */
    private static final String EMPTY = "Договоров пока нет. Нажмите «+», чтобы добавить";

    @Test
    public void startShowsThreeTabsAndTheEmptyAccountsList() {
        // Nothing is stored first, so the accounts tab must show the empty hint.
        MainActivity activity = startMain();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Договоры", tabs.getTabAt(0).getText());
        assertEquals("Новости", tabs.getTabAt(1).getText());
        assertEquals("Instagram", tabs.getTabAt(2).getText());
        assertTrue(shows(activity, EMPTY));
    }

    @Test
    public void listShowsEachStoredContract() {
        // Both rows are stored before the activity starts, so the first load already holds them.
        // lte 1 must render as LTE and 0 as LAN.
        long id = storeAccount("1155501", "Дом", 1, System.currentTimeMillis());
        storeAccount("1155502", "Офис", 0, System.currentTimeMillis() + 1);
        ContentValues cv = new ContentValues();
        cv.put("balance", "350");
        cv.put("balance_date", System.currentTimeMillis());
        // Only the first row gets a balance and a balance date. The second has neither, so it must
        // show the never-requested text.
        RuntimeEnvironment.getApplication().getContentResolver().update(SqliteClassAccounts.CONTENT_URI, cv, "_id=?", new String[]{String.valueOf(id)});

        MainActivity activity = startMain();
        List<View> rows = rows(activity, AccountsFragment.class);
        assertEquals(2, rows.size());
        View home = rows.get(0);
        assertEquals("Дом", text(home, R.id.textView2));
        assertEquals("1155501", text(home, R.id.textView));
        assertEquals("LTE", text(home, R.id.imageView6));
        // The balance is shown with a space and the ruble sign after it.
        assertEquals("350 ₽", text(home, R.id.textView16));
        assertTrue(text(home, R.id.textView5).startsWith("Баланс от "));
        // textView4 must show something, whatever its format.
        assertFalse(text(home, R.id.textView4).isEmpty());
        View office = rows.get(1);
        assertEquals("LAN", text(office, R.id.imageView6));
        assertEquals("Баланс ещё не запрашивался", text(office, R.id.textView5));
        assertFalse(shows(activity, EMPTY));
    }

    @Test
    public void balanceDateNamesTheDayUnlessItIsTodayOrYesterday() {
        // One balance date is a month back and one is a day back, so the row text covers both the
        // older-date case and the yesterday case.
        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -1);
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day before now; it still fits in an int.
        long yesterday = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
        storeBalanceDate(storeAccount("1155501", "Дом", 1, 1000), monthAgo.getTimeInMillis());
        storeBalanceDate(storeAccount("1155502", "Офис", 0, 2000), yesterday);

        MainActivity activity = startMain();
        List<View> rows = rows(activity, AccountsFragment.class);
        // A month-old date must not appear as a bare time, which would mean it was taken for
        // today.
        assertNotEquals("Баланс от " + DateFormat.format("H:mm", monthAgo), text(rows.get(0), R.id.textView5));
        // The expected text is the prefix, the word for yesterday, then the time as H:mm.
        assertEquals("Баланс от Вчера " + DateFormat.format("H:mm", yesterday), text(rows.get(1), R.id.textView5));
    }

    /**
     * Writes only balance_date, to the row with the given _id.
     */
    private static void storeBalanceDate(long id, long date) {
        ContentValues cv = new ContentValues();
        cv.put("balance_date", date);
        RuntimeEnvironment.getApplication().getContentResolver().update(SqliteClassAccounts.CONTENT_URI, cv, "_id=?", new String[]{String.valueOf(id)});
    }

    @Test
    public void emptyStateOutlivesAnotherScreenAndGoesWithTheFirstContract() {
        // setup() runs create, start and resume. The controller is kept so the lifecycle can be
        // driven afterwards.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = controller.get();
        settle();
        // A full stop and restart, as when another screen covers the activity and then goes away.
        controller.pause().stop().restart().start().resume();
        settle();
        assertTrue(shows(activity, EMPTY));

        // The row is stored while the activity runs, so the list must pick it up with no restart.
        storeAccount("1155501", "Дом", 1, 1000);
        waitFor(() -> rows(activity, AccountsFragment.class).size() == 1);
        assertFalse(shows(activity, EMPTY));
    }

    @Test
    public void plusButtonAddsAContract() {
        final MainActivity activity = startMain();
        activity.findViewById(R.id.myFAB).performClick();
        AlertDialog dialog = latestDialog();
        assertEquals("Новый договор", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        ((EditText) dialog.findViewById(R.id.editText)).setText("Дача");
        ((EditText) dialog.findViewById(R.id.editText2)).setText("77123");
        ((RadioButton) dialog.findViewById(R.id.radioLte)).setChecked(true);
        long before = System.currentTimeMillis();
        // before is read just ahead of OK, so the stored date can be checked against the time of
        // saving.
        pressOk(dialog);

        waitFor(() -> rows(activity, AccountsFragment.class).size() == 1);
        View row = rows(activity, AccountsFragment.class).get(0);
        assertEquals("Дача", text(row, R.id.textView2));
        // The typed 77123 is stored as 1177123: saving a new contract puts 11 in front of the
        // number.
        assertEquals("1177123", text(row, R.id.textView));
        assertEquals("LTE", text(row, R.id.imageView6));
        assertFalse(shows(activity, EMPTY));
        try (Cursor c = query()) {
            c.moveToFirst();
            // The date column holds the save time in milliseconds, no earlier than the moment
            // before OK.
            assertTrue(c.getLong(c.getColumnIndex("date")) >= before);
        }
    }

    @Test
    public void popupEditUpdatesTheContractWithoutANewPrefix() {
        storeAccount("1155501", "Дом", 1, 1000);
        final MainActivity activity = startMain();
        // imageView opens the row's popup menu; item 0 edits and item 1 deletes.
        rows(activity, AccountsFragment.class).get(0).findViewById(R.id.imageView).performClick();
        pickPopupItem(0);

        AlertDialog dialog = latestDialog();
        assertEquals("Изменить договор", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        EditText name = (EditText) dialog.findViewById(R.id.editText);
        assertEquals("Дом", name.getText().toString());
        // The number field shows the full stored account, prefix included.
        assertEquals("1155501", ((EditText) dialog.findViewById(R.id.editText2)).getText().toString());
        name.setText("Квартира");
        pressOk(dialog);

        waitFor(() -> text(rows(activity, AccountsFragment.class).get(0), R.id.textView2).equals("Квартира"));
        View row = rows(activity, AccountsFragment.class).get(0);
        // The number stays 1155501: editing does not add a second 11.
        assertEquals("1155501", text(row, R.id.textView));
        assertEquals("LAN", text(row, R.id.imageView6));
        try (Cursor c = query()) {
            c.moveToFirst();
            // Editing keeps the original date of 1000 instead of writing the save time.
            assertEquals(1000, c.getLong(c.getColumnIndex("date")));
        }
    }

    @Test
    public void popupDeleteRemovesTheContractAfterConfirming() {
        storeAccount("1155501", "Дом", 1, 1000);
        storeAccount("1155502", "Офис", 1, 2000);
        final MainActivity activity = startMain();
        final RecyclerView.Adapter adapter = listOf(activity, AccountsFragment.class).getAdapter();
        final List<Integer> countsAtRemoval = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                // Records the item count at each removal notice.
                countsAtRemoval.add(adapter.getItemCount());
            }
        });
        rows(activity, AccountsFragment.class).get(0).findViewById(R.id.imageView).performClick();
        pickPopupItem(1);
        pressOk(latestDialog());

        // Exactly one removal notice, seen with one of the two rows left.
        assertEquals(Collections.singletonList(1), countsAtRemoval);
        // The rendered rows can lag the adapter, so they are waited for.
        waitFor(() -> rows(activity, AccountsFragment.class).size() == 1);
        assertEquals("Офис", text(rows(activity, AccountsFragment.class).get(0), R.id.textView2));
        try (Cursor c = query()) {
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void deleteAllEmptiesTheList() {
        storeAccount("1155501", "Дом", 1, 1000);
        storeAccount("1155502", "Офис", 0, 2000);
        final MainActivity activity = startMain();
        assertFalse(shows(activity, EMPTY));
        // The delete-all item is on the options menu; assertTrue requires the click to be handled.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menuitem_delete_allaccounts));
        // Nothing is deleted until the confirmation is accepted.
        pressOk(latestDialog());

        waitFor(() -> rows(activity, AccountsFragment.class).isEmpty());
        assertTrue(shows(activity, EMPTY));
        try (Cursor c = query()) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void pinStoresFixAndResortsTheList() {
        storeAccount("1155501", "Дом", 1, 1000);
        storeAccount("1155502", "Офис", 0, 2000);
        final MainActivity activity = startMain();
        // Pins Дом, the first row; after that Дом is listed second and Офис first.
        rows(activity, AccountsFragment.class).get(0).findViewById(R.id.imgFix).performClick();

        waitFor(() -> text(rows(activity, AccountsFragment.class).get(0), R.id.textView2).equals("Офис"));
        // In the plain query, Дом comes last and now has fix 1.
        try (Cursor c = query()) {
            c.moveToLast();
            assertEquals("Дом", c.getString(c.getColumnIndex("name")));
            assertEquals(1, c.getInt(c.getColumnIndex("fix")));
        }

        // A second click on Дом's pin, now at position 1, puts it back first.
        rows(activity, AccountsFragment.class).get(1).findViewById(R.id.imgFix).performClick();
        waitFor(() -> text(rows(activity, AccountsFragment.class).get(0), R.id.textView2).equals("Дом"));
    }

    /**
     * All accounts rows, in the provider's default order.
     */
    private static Cursor query() {
        return RuntimeEnvironment.getApplication().getContentResolver().query(SqliteClassAccounts.CONTENT_URI, null, null, null, null);
    }
}
