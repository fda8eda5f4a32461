/*
 * Robolectric tests, run on a 400 by 3000 dp screen so long lists lay out every row, for the
 * search screens, WebViewActivity and a web-type section tab, and the market ticker strip with its
 * detail screen. Each test starts from the home screen and compares what is shown with the same
 * data the test reads from NewsServer.data() or fetches through AppHost.get. Two tests change
 * NewsServer data: one adds a section and one changes Nifty's Ltp. Both put the data back in a
 * finally block so later tests see the original values. After every test, dropTheTickerScroll
 * clears pending work.
 */
package com.weltavia.hindinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.weltavia.hindinews.activity.ActivitySearch;
import com.weltavia.hindinews.activity.ActivitySearchView;
import com.weltavia.hindinews.activity.ActivitySectionSubSectionList;
import com.weltavia.hindinews.activity.ArticleSlideActivity;
import com.weltavia.hindinews.activity.HomeActivity;
import com.weltavia.hindinews.activity.TickerDetailActivity;
import com.weltavia.hindinews.activity.WebViewActivity;
import com.weltavia.hindinews.model.MarqueData;
import com.weltavia.hindinews.model.MarqueeResponseModel;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.utillity.ConfigHelper;
import com.weltavia.hindinews.view.CustomViewPager;
import com.zeebusiness.news.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import newsserver.NewsServer;

/**
 * Search, the web view (and a web tab), the market ticker strip and its detail. A tall
 * screen lays every row out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SearchWebTickerTest extends ServerTest {

    /**
     * The section list's strip re-posts its scroll step with no delay and outlives its screen, and
     * so would a market answer still on its way: the app's requests are cancelled and the
     * looper's queue is dropped.
     */
    @After
    public void dropTheTickerScroll() {
        AppHost.dropPendingWork();
    }

    private static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity hands each started intent out once, so the first non-null one is
        // kept in a one-slot array that the lambda can write to.
        assertTrue(AppHost.runUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 5000));
        return next[0];
    }

    // ------------------------------------------------------------------ search

    private static ActivitySearchView searchView(HomeActivity home) throws Exception {
        // The right header icon opens the search entry screen.
        home.findViewById(R.id.rightHeaderIcon).performClick();
        return (ActivitySearchView) AppHost.follow(home, 5000);
    }

    @Test
    public void searchTextOpensTheMatchingStories() throws Exception {
        ActivitySearchView searchView = searchView((HomeActivity) AppHost.openHome("Hindi"));
        String word = "\u092C\u091C\u091F"; // "budget" in Hindi
        ((EditText) searchView.findViewById(R.id.searchText)).setText(word);
        searchView.findViewById(R.id.searchIcon).performClick();
        // A non-empty search closes the entry screen and starts ActivitySearch.
        assertTrue(searchView.isFinishing());
        ActivitySearch search = (ActivitySearch) AppHost.follow(searchView, 5000);

        // The Devanagari word is URL-encoded as UTF-8, so the test reads the same server answer
        // the screen is built from.
        String query = "hindi/search?text=" + URLEncoder.encode(word, StandardCharsets.UTF_8);
        JSONArray found = new JSONObject(AppHost.get(query)).getJSONArray("news");
        // More than one hit is needed for the per-row title check below to cover several rows.
        assertTrue(found.length() > 1);
        TextView resultText = search.findViewById(R.id.resultText);
        assertTrue(AppHost.runUntil(() -> resultText.getText().length() > 0, 5000));
        // The count line is filled in asynchronously, in the form "<n> results showing".
        assertEquals(found.length() + " results showing", resultText.getText().toString());
        // Gives the result list 500 ms to bind its rows before the screen text is read.
        AppHost.run(500);
        String screen = AppHost.screenText(search);
        for (int i = 0; i < found.length(); i++) {
            assertTrue(screen.contains(found.getJSONObject(i).getString("title")));
        }
    }

    @Test
    public void emptyOrBlankSearchTextAsksForText() throws Exception {
        ActivitySearchView searchView = searchView(home());
        // Three spaces are handled like empty text and get the same toast.
        for (String text : new String[]{"", "   "}) {
            ((EditText) searchView.findViewById(R.id.searchText)).setText(text);
            searchView.findViewById(R.id.searchIcon).performClick();
            assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
            // Resetting the shadow makes the next pass read its own toast, not the previous one.
            ShadowToast.reset();
        }
        assertNull(shadowOf(searchView).getNextStartedActivity());
        // No screen is started and the entry screen stays open.
        assertFalse(searchView.isFinishing());
    }

    @Test
    public void keysTypeAndEraseTheSearchText() throws Exception {
        EditText field = searchView(home()).findViewById(R.id.searchText);
        field.setText("ab");
        field.setSelection(2);
        for (int key : new int[]{KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_C}) {
            // Each key is sent as a down then an up event. With "ab" and the cursor at 2, DEL
            // leaves "a" and C then types "c", giving "ac".
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertEquals("ac", field.getText().toString());
    }

    // ------------------------------------------------------------------ web view

    @Test
    public void webViewLoadsItsPageAndOpensStoryLinksInTheApp() throws Exception {
        HomeActivity home = home();
        String page = ConfigHelper.getBaseUrl() + "english/contact-us.html";
        home.openWebView(home, page, "", false);
        WebViewActivity web = (WebViewActivity) AppHost.follow(home, 5000);
        WebView webView = web.findViewById(R.id.webView);
        // The web view loads the given page with "?fromapp=yes" appended.
        assertEquals(page + "?fromapp=yes", shadowOf(webView).getLastLoadedUrl());

        String storyLink = ConfigHelper.getBaseUrl() + "english/sports/india-win-the-series-opener-by-six-wickets-1005.html";
        // A link ending in "-1005.html" is taken from the web view and opened as an article, so
        // shouldOverrideUrlLoading returns true.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, storyLink));
        Intent story = nextStarted(web);
        assertEquals(ArticleSlideActivity.class.getName(), story.getComponent().getClassName());
        // The article is fetched by the id taken from the link, here "/news_details/1005".
        assertTrue(story.getStringExtra("keyNewsDetailUrl").endsWith("/news_details/1005"));

        // A link whose last part is no story id stays in the web view.
        String otherPage = ConfigHelper.getBaseUrl() + "english/terms-of-use.html";
        // The return value is not checked; what matters is that the page then loads in the web
        // view unchanged.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, otherPage);
        assertTrue(AppHost.runUntil(() -> otherPage.equals(shadowOf(webView).getLastLoadedUrl()), 5000));
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    @Test
    public void webViewThatFollowsItsOwnLinksHidesTheBusyDialogOnceThePageLoads() throws Exception {
        HomeActivity home = home();
        String page = ConfigHelper.getBaseUrl() + "english/contact-us.html";
        // With the "webView" come-from value, a busy dialog is shown while the page loads.
        home.openWebViewWithComeFrom(home, page, "", false, "webView");
        WebViewActivity web = (WebViewActivity) AppHost.follow(home, 5000);
        WebView webView = web.findViewById(R.id.webView);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The page's finish is simulated by calling the client's onPageFinished directly, and 200
        // ms are then given to the looper.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, page);
        AppHost.run(200);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void webViewOpenedByADeepLinkGoesHomeFromItsBackIcon() throws Exception {
        HomeActivity home = home();
        // With the "deeplink" come-from value, the back icon starts the home screen instead of
        // just closing.
        home.openWebViewWithComeFrom(home, ConfigHelper.getBaseUrl() + "english", "deeplinking", false, "deeplink");
        WebViewActivity web = (WebViewActivity) AppHost.follow(home, 5000);
        web.findViewById(R.id.leftHeaderIcon).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(web).getComponent().getClassName());
        assertTrue(web.isFinishing());
    }

    @Test
    public void webViewWithoutUrlCloses() throws Exception {
        HomeActivity home = home();
        // A null URL makes the screen finish straight away.
        home.openWebViewWithComeFrom(home, null, "", false, null);
        WebViewActivity web = (WebViewActivity) AppHost.follow(home, 5000);
        assertTrue(web.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void webSectionTabLoadsItsPageWithFromApp() throws Exception {
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("id", "contact-us");
        section.put("lang", "English");
        section.put("title", "Contact");
        section.put("type", "webView");
        List<Object> sections = (List<Object>) NewsServer.data().get("sections");
        // A section of type "webView" is added to the server data. The finally block removes it,
        // so other tests keep the original section list.
        sections.add(section);
        try {
            HomeActivity first = home();
            // The first home screen only fetches the menu, and the test waits until it is saved
            // under "EnglishmenuList".
            assertTrue(AppHost.runUntil(() -> PrefsHelper.getString("EnglishmenuList", first) != null, 10000));
            // The tabs come from the saved menu, the next time the home screen opens.
            HomeActivity home = home();
            TabLayout tabs = home.findViewById(R.id.tab_layout);
            CustomViewPager pager = home.viewPager;
            int index = -1;
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if ("Contact".contentEquals(tabs.getTabAt(i).getText())) {
                    index = i;
                }
            }
            // The last tab titled "Contact" is kept, and index > 0 means it is not the first tab.
            assertTrue(index > 0);
            pager.setCurrentItem(index);
            AppHost.run(500);
            // instantiateItem on the pager's adapter gives the fragment for that index, whose view
            // holds the tab's WebView.
            Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, index);
            WebView webView = tab.getView().findViewById(R.id.webView);
            // The web tab builds its page as base + "english/" + section id + ".html" and adds
            // "?fromapp=yes".
            assertEquals(ConfigHelper.getBaseUrl() + "english/contact-us.html?fromapp=yes", shadowOf(webView).getLastLoadedUrl());
        } finally {
            sections.remove(section);
        }
    }

    // ------------------------------------------------------------------ ticker

    @Test
    @SuppressWarnings("unchecked")
    public void tickerStripShowsTheNseTableAndATapOpensItsDetail() throws Exception {
        HomeActivity home = home();
        // The "View more" label appears only once the strip has been filled, so the test polls for
        // it before acting.
        assertTrue(AppHost.runUntil(() -> AppHost.findText(home.getWindow().getDecorView(), "View more") != null, 10000));
        View viewMore = AppHost.findText(home.getWindow().getDecorView(), "View more");
        while (!viewMore.hasOnClickListeners()) {
            // The label itself may have no click listener, so the test climbs to the first parent
            // that has one.
            viewMore = (View) viewMore.getParent();
        }
        viewMore.performClick();
        Intent listIntent = shadowOf(home).getNextStartedActivity();
        // The intent home tried to start is launched by hand as the section list screen.
        ActivitySectionSubSectionList list = AppHost.launch(ActivitySectionSubSectionList.class, listIntent);

        List<Map<String, Object>> nse = (List<Map<String, Object>>) ((Map<String, Object>) NewsServer.data().get("markets")).get("nse");
        // The strip shows the shares, each as "name: ".
        assertTrue(AppHost.runFair(() -> AppHost.screenText(list).contains(nse.get(1).get("s_name") + ": "), 10000));
        String strip = AppHost.screenText(list);
        assertTrue(strip.contains("NSE\n"));
        // Percent values are shown with U+FE6A, and no "&#" entity text is left undecoded.
        assertTrue(strip.contains("\uFE6A") && !strip.contains("&#"));
        // Row 0 is skipped and every other row must read "name: ", a line break, then its Ltp.
        for (Map<String, Object> row : nse.subList(1, nse.size())) {
            assertTrue(strip.contains(row.get("s_name") + ": \n" + row.get("Ltp") + "\n"));
        }

        list.findViewById(R.id.clickLL).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(TickerDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the whole NSE table as JSON under "nseData", including row 0,
        // so the sizes match.
        MarqueeResponseModel sent = new Gson().fromJson(detail.getStringExtra("nseData"), MarqueeResponseModel.class);
        assertEquals(nse.size(), sent.getTable().size());
        for (int i = 0; i < nse.size(); i++) {
            assertEquals(nse.get(i).get("s_name"), sent.getTable().get(i).getS_name());
        }
    }

    private static TickerDetailActivity tickerDetail(HomeActivity home) throws Exception {
        Gson gson = new Gson();
        // NSE and BSE answers are fetched from the server and parsed into models before opening
        // the detail screen.
        home.openTickerDetail(gson.fromJson(AppHost.get("nse"), MarqueeResponseModel.class), gson.fromJson(AppHost.get("bse"), MarqueeResponseModel.class));
        return (TickerDetailActivity) AppHost.follow(home, 5000);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tickerDetailListsGainersLosersAndAllRowsAndColoursTheIndices() throws Exception {
        HomeActivity home = home();
        TickerDetailActivity ticker = tickerDetail(home);
        MarqueeResponseModel nse = new Gson().fromJson(AppHost.get("nse"), MarqueeResponseModel.class);
        // Top gainers and losers (the index row left out), then every row, each row by name.
        List<String> expected = new ArrayList<>();
        expected.add("Top Gainers");
        addNames(expected, nse, true);
        expected.add("Top Losers");
        addNames(expected, nse, false);
        expected.add("NSE 50");
        // After the gainers and losers comes the full table, in server order, including the index
        // row.
        nse.getTable().forEach(row -> expected.add(row.getS_name()));
        assertTrue(expected.size() > 10);
        AppHost.run(500);
        String screen = AppHost.screenText(ticker);
        int at = 0;
        for (String line : expected) {
            // Each search starts where the last match ended, so the lines must appear in this
            // order on the screen.
            at = screen.indexOf(line + "\n", at);
            assertTrue(line + " in\n" + screen, at >= 0);
            at += line.length();
        }

        TextView sensex = ticker.findViewById(R.id.sensexPriceChangeTV);
        TextView nifty = ticker.findViewById(R.id.niftyPriceChangeTV);
        assertTrue(AppHost.runUntil(() -> sensex.getText().length() > 0 && nifty.getText().length() > 0, 5000));
        // Rising indices show in #25CE7B.
        assertEquals(Color.parseColor("#25CE7B"), sensex.getCurrentTextColor());
        assertEquals(Color.parseColor("#25CE7B"), nifty.getCurrentTextColor());
        // The Nifty text starts with row 0's Ltp followed by "(" and its per_change, and both
        // index texts end with "﹪)".
        assertTrue(nifty.getText().toString().startsWith(nse.getTable().get(0).getLtp() + "(" + nse.getTable().get(0).getPer_change()));
        assertTrue(nifty.getText().toString().endsWith("\uFE6A)") && sensex.getText().toString().endsWith("\uFE6A)"));

        // A falling index shows in red.
        Map<String, Object> niftyRow = ((List<Map<String, Object>>) ((Map<String, Object>) NewsServer.data().get("markets")).get("nse")).get(0);
        // put returns the old Ltp, which the finally block puts back. 22100.00 is set so that
        // Nifty's change turns negative.
        Object ltp = niftyRow.put("Ltp", "22100.00");
        try {
            TextView fallen = tickerDetail(home).findViewById(R.id.niftyPriceChangeTV);
            // The new detail screen shows a negative change, as "22100.00(-".
            assertTrue(AppHost.runUntil(() -> fallen.getText().toString().startsWith("22100.00(-"), 5000));
            assertEquals(Color.parseColor("#F50035"), fallen.getCurrentTextColor());
        } finally {
            niftyRow.put("Ltp", ltp);
        }
    }

    /** The shares (not the index) that rose (or held), or that fell. */
    private static void addNames(List<String> names, MarqueeResponseModel table, boolean rising) {
        for (MarqueData row : table.getTable()) {
            // Relational >= binds tighter than ==, so this reads (change >= 0) == rising. With
            // "0.00", the row counts as rising; with "-1.2" and rising false, false == false adds
            // it to the losers.
            if (!row.getS_name().equals("Nifty") && Double.parseDouble(row.getPer_change()) >= 0 == rising) {
                names.add(row.getS_name());
            }
        }
    }
}
