/*
 * These tests check the screens that fetch data from a server, running under Robolectric against a
 * MockWebServer that starts once for the whole class. The dispatcher records each request body
 * under its path in requests and answers from answers by path, or with a body of "[]" when no
 * answer is set. Each test stores rows or sets answers first, then starts a screen through
 * UiHelper and polls with waitFor until the background results show. Both maps are static and
 * shared with the server's threads, so they are cleared before every test.
 */
package com.minoza;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minoza.adapters.InstagramAdapter;
import com.minoza.fragments.AccountsFragment;
import com.minoza.fragments.InstagramFragment;
import com.minoza.fragments.NewsFragment;
import com.minoza.loaders.SqliteClassAccounts;
import com.minoza.loaders.SqliteClassNews;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import static com.minoza.UiHelper.listOf;
import static com.minoza.UiHelper.rows;
import static com.minoza.UiHelper.settle;
import static com.minoza.UiHelper.startMain;
import static com.minoza.UiHelper.storeAccount;
import static com.minoza.UiHelper.text;
import static com.minoza.UiHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens that ask the operator's server, against a local test server. */
@RunWith(RobolectricTestRunner.class)
public class ServerScreensTest {
    /**
     * Keyed by the full request path, such as "/vtk.balance/balance/". A ConcurrentHashMap is
     * needed because the dispatcher reads it on MockWebServer's threads while the test thread
     * writes it.
     */
    static final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Holds the last body received for each path, read as UTF-8; a second request to the same path
     * overwrites the first.
     */
    static final Map<String, String> requests = new ConcurrentHashMap<>();
    private static MockWebServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MockWebServer();
        // A path with no answer gets a body of "[]", which is the no-items case that
        // askMoneyWithNoMemsShowsAnEmptyList depends on.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The body buffer is read once here, so the recorded text is the whole form the
                // screen sent, for example "account=1155501".
                requests.put(request.getPath(), request.getBody().readUtf8());
                MockResponse answer = answers.get(request.getPath());
                return answer != null ? answer : new MockResponse().setBody("[]");
            }
        });
        server.start();
        // server.url joins the server's host and port with "/vtk.balance/", and every key put in
        // answers starts with that base.
        System.setProperty("server_url", server.url("/vtk.balance/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Before
    public void clearAnswers() {
        // The maps outlive each test, so without this an answer set by an earlier test would still
        // answer a later one.
        answers.clear();
        requests.clear();
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /** Taps the first contract of the accounts tab and starts the screen it asks for. */
    private static BalanceActivity openFirstBalance(MainActivity main) {
        // rows returns only children already laid out, so the accounts tab must have loaded and
        // settled, which startMain does.
        rows(main, AccountsFragment.class).get(0).performClick();
        // Robolectric records the started intent but does not launch it, so the screen is built
        // here from that intent and run through create, start and resume by setup.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BalanceActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BalanceActivity.class, intent).setup().get();
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tappedContractShowsAndStoresItsBalance() {
        // The contract number is stored with dashes and lte = 1; the request body asserted below
        // is "account=1155501", so the dashes are gone by the time it is sent.
        storeAccount("11-555-01", "Дом", 1, 1000);
        answers.put("/vtk.balance/balance/", json("{\"balance\":\"350\",\"tarif\":\"Домашний 100\",\"tarif_pay\":\"500\"}"));
        final MainActivity main = startMain();
        final BalanceActivity balance = openFirstBalance(main);
        assertEquals("Дом", shown(balance, R.id.textView7));
        assertEquals("Подключение: 4G LTE", shown(balance, R.id.textView14));
        assertEquals("LTE", shown(balance, R.id.textView15));

        // Shown text fields can be read at once, but the balance arrives from the server, so it
        // has to be polled.
        waitFor(() -> shown(balance, R.id.txtBalance).equals("350"));
        assertEquals("Домашний 100", shown(balance, R.id.textView10));
        assertEquals("500", shown(balance, R.id.textView12));
        // The progress dialog is expected to still be the latest dialog and to be closed once the
        // answer has been shown.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("account=1155501", requests.get("/vtk.balance/balance/"));

        // The result is also written back to the account, so the first row of the accounts tab in
        // the main screen, which is still alive, updates to "350 ₽" with a "Баланс от " date line.
        waitFor(() -> text(rows(main, AccountsFragment.class).get(0), R.id.textView16).equals("350 ₽"));
        assertTrue(text(rows(main, AccountsFragment.class).get(0), R.id.textView5).startsWith("Баланс от "));
    }

    @Test
    public void serverErrorShowsInTheBalanceFieldAndStoresNothing() {
        storeAccount("1155599", "Дача", 0, 1000);
        // An answer carrying only "error" is shown as text in the balance field, and the tariff
        // field stays empty.
        answers.put("/vtk.balance/balance/", json("{\"error\":\"Договор 1155599 не найден\"}"));
        final BalanceActivity balance = openFirstBalance(startMain());
        assertEquals("Подключение: LAN", shown(balance, R.id.textView14));

        waitFor(() -> shown(balance, R.id.txtBalance).equals("Договор 1155599 не найден"));
        assertEquals("", shown(balance, R.id.textView10));
        // This is the only account this test stored; a balance_date of 0 shows that a failed
        // answer does not write a balance.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(SqliteClassAccounts.CONTENT_URI, null, null, null, null)) {
            c.moveToFirst();
            assertEquals(0, c.getLong(c.getColumnIndex("balance_date")));
        }
    }

    @Test
    public void serverDownClosesTheDialogAndLeavesTheFields() {
        storeAccount("1155501", "Дом", 1, 1000);
        // DISCONNECT_AT_START closes the connection before any response is sent, so the request
        // fails at the network level and not with a server-side error.
        answers.put("/vtk.balance/balance/", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        final BalanceActivity balance = openFirstBalance(startMain());
        // The dialog is captured now because the wait below has to watch this exact dialog close.
        final Dialog progress = ShadowDialog.getLatestDialog();

        waitFor(() -> !progress.isShowing());
        assertEquals("", shown(balance, R.id.txtBalance));
        assertEquals("Дом", shown(balance, R.id.textView7));
    }

    private static AskMoneyActivity openAskMoney() {
        MainActivity main = startMain();
        // Opens the options menu item that starts AskMoneyActivity and checks that it is the
        // activity the intent asks for.
        shadowOf(main).clickMenuItem(R.id.menu_accounts_give_money);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AskMoneyActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AskMoneyActivity.class, intent).setup().get();
    }

    @Test
    public void askMoneyListsTheServersMems() {
        answers.put("/vtk.balance/mems/", json("[{\"title\":\"Первый\",\"image\":\"1.jpg\"},{\"title\":\"Второй\",\"image\":\"2.jpg\"}]"));
        AskMoneyActivity activity = openAskMoney();
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.listView);

        // Two entries in the JSON array give two laid-out rows, in the same order as the array.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Первый", text(list.getChildAt(0), R.id.textView3));
        assertEquals("Второй", text(list.getChildAt(1), R.id.textView3));
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.imageView2)).getDrawable());
        assertFalse(progress.isShowing());
    }

    @Test
    public void askMoneyWithNoMemsShowsAnEmptyList() {
        // No answer is set for /mems/, so the dispatcher's "[]" applies and the list has no items
        // once the dialog closes.
        AskMoneyActivity activity = openAskMoney();
        final Dialog progress = ShadowDialog.getLatestDialog();

        waitFor(() -> !progress.isShowing());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.listView)).getAdapter().getItemCount());
    }

    /**
     * Two news items with ids 101 and 102, shared by the news tests; only the last object ends in
     * "}]", which secondFetchAddsOnlyTheNewNews depends on.
     */
    private static final String NEWS = "[{\"_id\":101,\"title\":\"Тариф\",\"text\":\"Новый тариф\",\"date\":\"01.12.2026\",\"link\":\"/news/101\",\"image\":\"/101.jpg\"},"
            + "{\"_id\":102,\"title\":\"Работы\",\"text\":\"Перерывы связи\",\"date\":\"05.12.2026\",\"link\":\"/news/102\",\"image\":\"/102.jpg\"}]";

    /**
     * Counts the adapter's items, not laid-out rows, so the count holds even if not every row has
     * been laid out yet.
     */
    private static int items(MainActivity main, Class<? extends NewsFragment> tab) {
        return listOf(main, tab).getAdapter().getItemCount();
    }

    /**
     * Counts every row of the news table, whatever its type.
     */
    private static int storedNews() {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(SqliteClassNews.CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void newsTabStoresAndListsTheServersNews() {
        answers.put("/vtk.balance/news/", json(NEWS));
        final MainActivity main = startMain();

        waitFor(() -> items(main, NewsFragment.class) == 2);
        View first = rows(main, NewsFragment.class).get(0);
        // Row 0 holds item 102, dated 05.12.2026, so the later of the two entries is listed first.
        assertEquals("Работы", text(first, R.id.textView3));
        assertEquals("Перерывы связи", text(first, R.id.textView5));
        assertEquals("05.12.2026", text(first, R.id.textView6));
        // Only the news path has an answer, so the Instagram tab gets "[]" and stays empty.
        assertEquals(0, items(main, InstagramFragment.class));
    }

    @Test
    public void instagramTabListsOnlyThePosts() {
        answers.put("/vtk.balance/news/", json(NEWS));
        // Post 200 has no date and no image, so this checks that such a post is still listed.
        answers.put("/vtk.balance/instagram/", json("[{\"_id\":201,\"text\":\"Праздник\",\"date\":\"03.12.2026\",\"link\":\"https://p.example/201\",\"image\":\"https://p.example/201.jpg\"},"
                + "{\"_id\":200,\"text\":\"Станции\",\"link\":\"https://p.example/200\"}]"));
        final MainActivity main = startMain();

        waitFor(() -> items(main, InstagramFragment.class) == 2 && items(main, NewsFragment.class) == 2);
        View post = rows(main, InstagramFragment.class).get(0);
        assertEquals("Праздник", text(post, R.id.textView5));
        assertEquals("03.12.2026", text(post, R.id.textView6));
        // Posts are stored in the news table and told apart by type, and the link is stored in the
        // url column.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(SqliteClassNews.CONTENT_URI, null, "id=201", null, null)) {
            c.moveToFirst();
            assertEquals(SqliteClassNews.TYPE_INSTAGRAM, c.getInt(c.getColumnIndex("type")));
            assertEquals("https://p.example/201", c.getString(c.getColumnIndex("url")));
        }

        InstagramAdapter adapter = (InstagramAdapter) listOf(main, InstagramFragment.class).getAdapter();
        // Removing position 0 drops post 201 and leaves post 200 as the only item.
        adapter.remove(0);
        assertEquals(1, adapter.getItemCount());
        assertEquals("Станции", adapter.getItemByPosition(0).getText());
    }

    @Test
    public void secondFetchAddsOnlyTheNewNews() {
        answers.put("/vtk.balance/news/", json(NEWS));
        final MainActivity first = startMain();
        waitFor(() -> items(first, NewsFragment.class) == 2);

        // Replacing the closing "}]" adds item 103 after 101 and 102, so the second fetch returns
        // three items, two of them already stored.
        answers.put("/vtk.balance/news/", json(NEWS.replace("}]", "},{\"_id\":103,\"title\":\"Ещё\",\"link\":\"/news/103\"}]")));
        final MainActivity second = startMain();
        waitFor(() -> items(second, NewsFragment.class) == 3);
        // Gives pending writes time to finish before the table is counted; a total of 3 means
        // items 101 and 102 were not stored twice.
        settle();
        assertEquals(3, storedNews());
    }

    @Test
    public void moreOpensTheNewsItem() {
        answers.put("/vtk.balance/news/", json(NEWS));
        final MainActivity main = startMain();
        waitFor(() -> items(main, NewsFragment.class) == 2);
        // button2 is the row's "more" button; row 0 is item 102, so the screen it opens shows that
        // item's date and title.
        rows(main, NewsFragment.class).get(0).findViewById(R.id.button2).performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());
        NewsActivity item = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        assertEquals("05.12.2026 Работы", shown(item, R.id.newsTitle));
        assertEquals("Перерывы связи", shown(item, R.id.newsTxt));
        assertNotNull(((ImageView) item.findViewById(R.id.imageView4)).getDrawable());
    }
}
