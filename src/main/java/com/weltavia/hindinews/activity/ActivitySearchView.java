/*
 * Shows a search screen with a back-arrow header and a text field, and turns a non-empty query
 * into a launch of ActivitySearch. Pressing Enter in the field clicks the search icon, so both
 * routes share the icon's listener, which reads the trimmed text through the edtSearch field. A
 * started search passes the query and referrer extras and then closes this screen. An empty query
 * only shows a toast.
 */
package com.weltavia.hindinews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.piStats.PiStatsHelper;
import com.weltavia.hindinews.utillity.AppLogger;
import com.weltavia.hindinews.view.WeltaViaTextView;

public class ActivitySearchView extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupHeader();
    }


    private void setupHeader() {
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.search_activity_layout);
        final View v = (View) findViewById(R.id.searchLayout);

        ImageView leftHeaderIcon = (ImageView) findViewById(R.id.leftHeaderIcon);
        ImageView rightHeaderIcon = (ImageView) findViewById(R.id.rightHeaderIcon);
        rightHeaderIcon.setVisibility(View.GONE);
        leftHeaderIcon.setImageDrawable(getResources().getDrawable(R.drawable.back_arrow));
        WeltaViaTextView headerText = (WeltaViaTextView) findViewById(R.id.headerText);
        headerText.setText(getResources().getString(R.string.search_text));
        headerText.setAllCaps(true);
        headerText.setVisibility(View.VISIBLE);
        // Only the search layout root is passed, so the field and the icon are looked up inside
        // it.
        setupSearchView(v);
        leftHeaderIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Set in setupSearchView before any listener can fire, so the icon's click handler always
     * reads the current text from it.
     */
    private EditText edtSearch;

    private void setupSearchView(final View v) {
        EditText searchEditText = (EditText) v.findViewById(R.id.searchText);
        edtSearch = searchEditText;

        final ImageView searchIcon = (ImageView) v.findViewById(R.id.searchIcon);

        searchEditText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Enter is consumed on both down and up so the field does not handle it itself,
                // but the search runs only on ACTION_DOWN, so one key press starts one search.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        searchIcon.performClick();
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    return true;
                }
                return false;
            }

        });
        searchIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimming turns a whitespace-only entry such as "   " into an empty string, which
                // takes the toast branch.
                String searchTextString = edtSearch.getEditableText().toString().trim();
                // The flag is cleared on every click, whether or not a search starts.
                WeltaViaApplication.getInstance().isNetworkReady = false;
                if (searchTextString != null && searchTextString.length() > 0) {
                    AppLogger.debug("ActivitySearchView-->>","onClick: open search searchText :: "+searchTextString);
                    Intent search = new Intent(ActivitySearchView.this, ActivitySearch.class);
                    PiStatsHelper.putReferrerExtras(search, "Search", "Menu Setting", "Search Icon");
                    search.putExtra("searchText", searchTextString);
                    // The field is emptied before launching, and finish() removes this screen, so
                    // going back from the results skips it.
                    edtSearch.setText("");
                    startActivity(search);
                    finish();
                } else {
                    Toast.makeText(ActivitySearchView.this, "Please Enter Text", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }



}
