package com.weltavia.hindinews.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.fragment.BudgetFragment;

/**
 * Displays the budget experience and exposes a customized header.
 * <p>The header allows an optional right-hand back icon.</p>
 */
public class BudgetActivity extends BaseActivity {


    /**
     * Initializes the budget screen layout and injects the budget content fragment.
     *
     * @param savedInstanceState saved instance snapshot provided by Android
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_budget);

        BudgetFragment budgetFragment = new BudgetFragment();
        // The transaction is added to the back stack, but the back key never pops it because
        // onBackPressed does nothing.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_frame, budgetFragment, BudgetFragment.class.getSimpleName())
                .addToBackStack(null)
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Ignores the system back press while the budget screen is on display.
     */
    @Override
    public void onBackPressed() {
    }


    /**
     * Configures the shared header with the logo and back icons that close the screen.
     * <p>The right-hand back icon is only shown when requested.</p>
     *
     * @param epgDeepLinkUrl not used here
     * @param isBackIcon     true to display the right-hand back icon; false to hide it
     */
    @Override
    public void setupHeaderWithBack(String epgDeepLinkUrl,boolean isBackIcon) {
        View v = findViewById(R.id.included);
        final ImageView iv = v.findViewById(R.id.weltaViaHeaderImg);
        final ImageView beb = v.findViewById(R.id.leftHeaderIcon);
        // Both header icons use the same back drawable.
        beb.setImageDrawable(getResources().getDrawable(R.drawable.back_icon_new));
        final ImageView rightbeb = v.findViewById(R.id.rightHeaderIcon);
        rightbeb.setVisibility(View.VISIBLE);

        setLogoForLanguage(iv);
        rightbeb.setImageDrawable(getResources().getDrawable(R.drawable.back_icon_new));
        if (isBackIcon) {
            rightbeb.setVisibility(View.VISIBLE);
        } else {
            rightbeb.setVisibility(View.GONE);

        }
        // Both header icons finish the activity. Since system back is ignored, they are the only
        // way to leave this screen.
        rightbeb.setOnClickListener(onclick -> finish());
        beb.setOnClickListener(onclick -> finish());
    }
}
