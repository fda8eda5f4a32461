/*
 * Builds the result tally in code and appends it to the end of a given LinearLayout. addTallyView
 * adds a heading, an optional total-seats line, a bold header row and one row per tally entry.
 * Each row comes from tallyRow, which fills three weighted cells built by cell. Nothing is cleared
 * first, so calling it twice on one layout adds the tally twice.
 */
package com.weltavia.hindinews.election;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.election.model.TallyResponse;
import com.weltavia.hindinews.utillity.AppUtils;

/**
 * Builds the election views that are not lists of their own.
 */
public class ElectionViewHelper {

    /**
     * Adds the result tally to layout: a heading (the given one, or the response's title when it
     * is empty), the total seats, and a table of seats won and leads per party or alliance. A
     * response without tally rows adds nothing.
     */
    public static void addTallyView(LinearLayout layout, Activity activity, TallyResponse tallyResponse, String heading) {
        // Returns before adding anything, so the layout is left unchanged, with no heading either.
        if (tallyResponse == null || tallyResponse.getTally() == null || tallyResponse.getTally().isEmpty()) {
            return;
        }
        // Converts 8dp to pixels. For example, density 2.0 gives 16px and density 1.5 gives 12px.
        int padding = Math.round(8 * activity.getResources().getDisplayMetrics().density);

        TextView headingText = new TextView(activity);
        // A null title with no heading still adds an empty heading view.
        headingText.setText(TextUtils.isEmpty(heading) ? AppUtils.nullToEmpty(tallyResponse.getTitle()) : heading);
        headingText.setTypeface(headingText.getTypeface(), Typeface.BOLD);
        headingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        headingText.setTextColor(activity.getResources().getColor(R.color.application_text_color));
        headingText.setPadding(padding, padding, padding, 0);
        layout.addView(headingText);

        // The total line is skipped when total_seats is null or "", and it carries the bottom
        // padding under the heading.
        if (!TextUtils.isEmpty(tallyResponse.getTotal_seats())) {
            TextView totalText = new TextView(activity);
            totalText.setText("Total Seats: " + tallyResponse.getTotal_seats());
            totalText.setTextColor(activity.getResources().getColor(R.color.application_text_color));
            totalText.setPadding(padding, 0, padding, padding);
            layout.addView(totalText);
        }

        // The header row uses the same weights as the data rows so its columns line up with
        // theirs.
        layout.addView(tallyRow(activity, padding, "Party", "Won", "Leads", true));
        for (TallyResponse.Tally tally : tallyResponse.getTally()) {
            // Null fields show as empty cells instead of the text "null".
            layout.addView(tallyRow(activity, padding, AppUtils.nullToEmpty(tally.getName()),
                    AppUtils.nullToEmpty(tally.getWon()), AppUtils.nullToEmpty(tally.getLeads()), false));
        }
    }

    /**
     * One table row: the name takes half the width, the two numbers a quarter each.
     */
    private static LinearLayout tallyRow(Activity activity, int padding, String name, String won, String leads, boolean header) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Halves the vertical padding with integer division; for example, 16px gives 8px top and
        // bottom.
        row.setPadding(padding, padding / 2, padding, padding / 2);
        // Weights 2:1:1 split the row; for example, 400px of content width gives the name 200px
        // and won and leads 100px each.
        row.addView(cell(activity, name, 2f, Gravity.START, header));
        row.addView(cell(activity, won, 1f, Gravity.CENTER, header));
        row.addView(cell(activity, leads, 1f, Gravity.CENTER, header));
        return row;
    }

    private static TextView cell(Activity activity, String text, float weight, int gravity, boolean header) {
        TextView cell = new TextView(activity);
        // Width 0 lets the weight alone decide each cell's share of the row.
        cell.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        cell.setGravity(gravity);
        cell.setText(text);
        cell.setTextColor(activity.getResources().getColor(R.color.application_text_color));
        if (header) {
            cell.setTypeface(cell.getTypeface(), Typeface.BOLD);
        }
        return cell;
    }
}
