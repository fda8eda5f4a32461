/*
 * Drives the app from home to the election page under Robolectric and checks what that page draws
 * against the records NewsServer serves. openElection waits for the home feed to build a single
 * ViewPager backed by ElectionCardsAdapter, taps its first card and follows into
 * KeyCandidateActivity. The tests then compare the page's heading, tally table and candidate names
 * with figures worked out again from the server's election data. The second test removes the key
 * flags from the server data for its run and puts them back in a finally block, so the data is as
 * it was afterwards.
 */
package com.weltavia.hindinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.weltavia.hindinews.activity.KeyCandidateActivity;
import com.weltavia.hindinews.adapter.ElectionCardsAdapter;
import com.zeebusiness.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import newsserver.NewsServer;

/**
 * The election page: home shows the election cards of the server's feed, and a tap on one
 * opens KeyCandidateActivity with the cards' first title as its heading, the result tally and the
 * key candidates from the server's election data. A tall screen lays every home row out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ElectionTest extends ServerTest {

    /**
     * Reads the constituency records from the election map of the server data; the casts hold only
     * while the data keeps this map-then-list shape, and otherwise a ClassCastException fails the
     * test.
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> constituencies() {
        return (List<Map<String, Object>>) ((Map<String, Object>) NewsServer.data().get("election")).get("constituencies");
    }

    /** The first election card of the English home feed, as the stand-in's data gives it. */
    @SuppressWarnings("unchecked")
    private static String firstCardTitle() {
        // Walks the English home blocks in order and returns the title of card 0 of the first
        // block whose view_type is electionCard; the heading check expects this title after
        // openElection taps the pager's first page.
        for (Object o : (List<Object>) ((Map<String, Object>) NewsServer.data().get("home")).get("English")) {
            Map<String, Object> block = (Map<String, Object>) o;
            if ("electionCard".equals(block.get("view_type"))) {
                return (String) ((Map<String, Object>) ((List<Object>) block.get("cards")).get(0)).get("title");
            }
        }
        // Reached only when no block is an election card, so the test fails with a plain message
        // rather than on a null title.
        throw new AssertionError("no election cards in the home feed");
    }

    /**
     * Depth-first search that appends each ViewPager whose adapter is an ElectionCardsAdapter to
     * found and returns that same list; because of the else, it does not look inside a matching
     * pager, so a pager nested in one is never counted.
     */
    private static List<ViewPager> electionPagers(View view, List<ViewPager> found) {
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() instanceof ElectionCardsAdapter) {
            found.add((ViewPager) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                electionPagers(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** Splash → home, which shows the election cards once; a tap on a card opens the election page. */
    private static Activity openElection() throws Exception {
        Activity home = AppHost.openHome("English");
        List<ViewPager> cards = new ArrayList<>();
        // Polls for up to 20 s until a pager exists and has attached at least one page; the list
        // is cleared on each poll because electionPagers only appends, and without the clear a
        // pager found on several polls would be listed several times.
        assertTrue(AppHost.runUntil(() -> {
            cards.clear();
            return !electionPagers(home.getWindow().getDecorView(), cards).isEmpty()
                    && cards.get(0).getChildCount() > 0;
        }, 20000));
        // Lets the feed settle for half a second, then searches again with a fresh list to check
        // that exactly one election pager was built, so a duplicated row fails here.
        AppHost.run(500);
        assertEquals(1, electionPagers(home.getWindow().getDecorView(), new ArrayList<>()).size());
        // Taps the first attached page of the pager found in the wait; follow has up to 5 s, and
        // what it returns must be a KeyCandidateActivity.
        cards.get(0).getChildAt(0).performClick();
        Activity election = AppHost.follow(home, 5000);
        assertTrue(election instanceof KeyCandidateActivity);
        return election;
    }

    /** The text of each row of the tally table: party, seats won, seats led. */
    private static List<String> tallyRows(Activity election) {
        List<String> rows = new ArrayList<>();
        // The tally is the first child of parentLayout; only its LinearLayout children count as
        // rows, so any other view in it is skipped, and each row's first three children must be
        // TextViews or the cast throws.
        LinearLayout tally = (LinearLayout) ((LinearLayout) election.findViewById(R.id.parentLayout)).getChildAt(0);
        for (int i = 0; i < tally.getChildCount(); i++) {
            if (tally.getChildAt(i) instanceof LinearLayout) {
                LinearLayout row = (LinearLayout) tally.getChildAt(i);
                // Joins the three cells with single spaces, e.g. cells A, 2 and 1 give "A 2 1",
                // the same form the test builds its expected rows in.
                rows.add(((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(1)).getText()
                        + " " + ((TextView) row.getChildAt(2)).getText());
            }
        }
        return rows;
    }

    @Test
    public void showsTheTallyAndTheKeyCandidates() throws Exception {
        Activity election = openElection();
        // Waits for the election title from the server data to appear before the other checks,
        // because the page fills in only after its data arrives.
        String title = (String) ((Map<String, Object>) NewsServer.data().get("election")).get("title");
        assertTrue(AppHost.runUntil(() -> AppHost.screenText(election).contains(title), 10000));
        // The heading comes from the tapped home card, not from the election data.
        assertEquals(firstCardTitle(), ((TextView) election.findViewById(R.id.breakingNewsHeading)).getText().toString());

        // LinkedHashMap keeps the parties in the order they first appear among the constituencies,
        // and the list comparison below needs the table rows in that same order.
        Map<String, int[]> seats = new LinkedHashMap<>();
        for (Map<String, Object> result : constituencies()) {
            // Slot 0 counts seats won and slot 1 every other status, taken as leads; e.g. records
            // (A, won), (B, leading), (A, leading) give A → [1, 1] and B → [0, 1], so the rows "A
            // 1 1" and "B 0 1".
            int[] count = seats.computeIfAbsent((String) result.get("party"), party -> new int[2]);
            count["won".equals(result.get("status")) ? 0 : 1]++;
        }
        List<String> expected = new ArrayList<>();
        // The header row is a LinearLayout as well, so tallyRows returns it first.
        expected.add("Party Won Leads");
        for (Map.Entry<String, int[]> party : seats.entrySet()) {
            expected.add(party.getKey() + " " + party.getValue()[0] + " " + party.getValue()[1]);
        }
        assertEquals(expected, tallyRows(election));
        // The total is the number of constituency records, whatever their status.
        assertTrue(AppHost.screenText(election).contains("Total Seats: " + constituencies().size()));

        List<String> keyCandidates = new ArrayList<>();
        for (Map<String, Object> result : constituencies()) {
            if (Boolean.TRUE.equals(result.get("key"))) {
                keyCandidates.add((String) result.get("candidate"));
            }
        }
        // At least two key candidates are required so that the per-record check below compares
        // shown key names against hidden other names.
        assertTrue(keyCandidates.size() > 1);
        // Each poll reads the screen text again, waiting up to 5 s until every key candidate's
        // name appears.
        assertTrue(AppHost.runUntil(() -> keyCandidates.stream().allMatch(AppHost.screenText(election)::contains), 5000));
        String text = AppHost.screenText(election);
        for (Map<String, Object> result : constituencies()) {
            // A candidate's name must be on screen exactly when it is a key candidate, and the
            // name is the assertion message so a failure says who was wrongly shown or hidden; two
            // records with the same name both count as key if either is.
            assertEquals((String) result.get("candidate"), keyCandidates.contains(result.get("candidate")),
                    text.contains((String) result.get("candidate")));
        }
    }

    @Test
    public void withoutKeyCandidatesOnlyTheTallyShows() throws Exception {
        // Removes every key flag from the server data, keeping the removed values by index, with
        // null where a record had none.
        List<Object> keyFlags = new ArrayList<>();
        for (Map<String, Object> result : constituencies()) {
            keyFlags.add(result.remove("key"));
        }
        try {
            Activity election = openElection();
            // More than one row means the header and at least one party row have been drawn.
            assertTrue(AppHost.runUntil(() -> tallyRows(election).size() > 1, 10000));
            AppHost.run(500);
            LinearLayout sections = election.findViewById(R.id.parentLayout);
            // The second child of parentLayout holds the key candidates, and with no flags it must
            // have no children.
            assertEquals(0, ((LinearLayout) sections.getChildAt(1)).getChildCount());
            for (Map<String, Object> result : constituencies()) {
                assertFalse(AppHost.screenText(election).contains((String) result.get("candidate")));
            }
        } finally {
            // Puts each flag back on the record at the same index; records that had none are left
            // without the key rather than given a null value.
            for (int i = 0; i < keyFlags.size(); i++) {
                if (keyFlags.get(i) != null) {
                    constituencies().get(i).put("key", keyFlags.get(i));
                }
            }
        }
    }
}
