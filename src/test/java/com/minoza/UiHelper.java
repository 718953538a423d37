/*
 * These helpers drive the app in Robolectric as a user would: they start the main screen, wait for
 * background work and find views to read or tap. waitFor and settle both alternate between idling
 * the main looper and sleeping 20 ms, because loaders and network calls run on real threads and
 * post their results back to that looper. waitFor stops as soon as its condition holds, while
 * settle always waits a fixed time. View lookups walk the live view tree, and shows and
 * pickPopupItem share the recursive collect.
 */
package com.minoza;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.minoza.loaders.SqliteClassAccounts;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a user does: starts screens, waits for the background work, taps views. */
final class UiHelper {

    private UiHelper() {
    }

    /** Runs the main looper until the condition holds; loaders and the network answer from real threads. */
    static void waitFor(Callable<Boolean> condition) {
        try {
            // 250 rounds of 20 ms sleep give a limit of about 5 seconds, plus the time spent
            // idling the looper.
            for (int i = 0; i < 250; i++) {
                shadowOf(getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not reached");
    }

    /**
     * A fixed wait of 10 rounds, about 200 ms, for cases where there is no condition to poll.
     */
    static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the loaders and fetches started during setup deliver before the test reads the
        // tabs.
        settle();
        return activity;
    }

    /**
     * Inserts an account through the content resolver and returns its new row id, parsed from the
     * last path segment of the returned URI; the date is stored as given, such as 1000.
     */
    static long storeAccount(String account, String name, int lte, long date) {
        ContentValues cv = new ContentValues();
        cv.put("account", account);
        cv.put("name", name);
        cv.put("lte", lte);
        cv.put("date", date);
        return Long.parseLong(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(SqliteClassAccounts.CONTENT_URI, cv).getLastPathSegment());
    }

    /** The rows of a tab's list, as laid out. */
    static List<View> rows(MainActivity activity, Class<? extends Fragment> tab) {
        // Only the children the RecyclerView currently has, so a row that is scrolled off or not
        // yet laid out is missing from the result.
        RecyclerView list = listOf(activity, tab);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static RecyclerView listOf(MainActivity activity, Class<? extends Fragment> tab) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Compares the exact class, so a fragment of a subclass is not taken for its parent's
            // tab; if no fragment matches, an AssertionError is thrown.
            if (fragment.getClass() == tab) {
                return (RecyclerView) fragment.getView().findViewById(R.id.listView);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Whether some TextView with this text is shown on screen. */
    static boolean shows(Activity activity, String text) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), TextView.class, views);
        for (View view : views) {
            // Both the text must match and isShown must be true, so a TextView hidden by itself or
            // by an ancestor does not count.
            if (text.equals(((TextView) view).getText().toString()) && view.isShown()) {
                return true;
            }
        }
        return false;
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void pressOk(AlertDialog dialog) {
        // Clicks the positive button and then settles, so work the click starts has time to run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Picks the item at the position in the popup menu that is open. */
    static void pickPopupItem(int position) {
        // Takes the latest popup window and uses the first ListView found in depth-first order
        // inside its content.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<View> lists = new ArrayList<>();
        collect(content, ListView.class, lists);
        ListView list = (ListView) lists.get(0);
        // The item is clicked with a null view, using the id the adapter gives for that position.
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        settle();
    }

    /**
     * Pre-order walk: a view is added before its children, so matches come in layout order.
     */
    private static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
