/*
 * Shows an election screen with a bold heading taken from the first entry of a shared news list,
 * then a tally section and a key-candidate section that are filled when their JSON responses
 * arrive. onCreate sets up the header and heading, then for each section adds an empty vertical
 * container to the parent layout before sending that section's request, so the container field is
 * already set when onJsonResponse runs. onJsonResponse picks the handler by request code: 57
 * builds a two-column candidate grid, and 60 passes a parsed tally to ElectionViewHelper. The
 * header icons and the back key all close the activity.
 */
package com.weltavia.hindinews.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.election.ElectionViewHelper;
import com.weltavia.hindinews.election.adapter.KeyCandidateAdapter;
import com.weltavia.hindinews.election.model.KeyCandidate;
import com.weltavia.hindinews.election.model.KeyCandidateResponse;
import com.weltavia.hindinews.election.model.TallyResponse;
import com.weltavia.hindinews.model.CommonNewsModel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class KeyCandidateActivity extends BaseActivity {
    /**
     * keyCandidateLayout and tallyLayout stay null until their load methods run, and
     * onJsonResponse adds views into them.
     */
    LinearLayout parentLayout, keyCandidateLayout, tallyLayout;
    ArrayList<CommonNewsModel> newsList = new ArrayList<>();
    TextView headingView;

    /**
     * A null response, a null list or an empty list adds nothing, so the section's wrap-content
     * container stays at zero height.
     */
    private void addCandidateSection(LinearLayout layout, BaseActivity activity, KeyCandidateResponse candidateResponse) {
        if (candidateResponse == null || candidateResponse.getCandidates() == null || candidateResponse.getCandidates().size() <= 0)
            return;
        inflateCandidateGrid(layout, activity, candidateResponse);
    }

    private void loadKeyCandidates() {
        // The container goes into the parent before the request is sent, which fixes its position.
        // onCreate loads the tally first, so the tally sits above the candidates whichever
        // response comes back first.
        keyCandidateLayout = createSectionLayout();
        parentLayout.addView(keyCandidateLayout);
        String ELECTION_KEY_CANDIDATE_URL = "https://cdn.news.example/assembly_election/2024/nat_keycand.json";
        // 57: key candidate request code
        refreshRequest(ELECTION_KEY_CANDIDATE_URL,
                57, true);
    }

    private void loadTallySection() {
        tallyLayout = createSectionLayout();
        parentLayout.addView(tallyLayout);
        String ELECTION_RESULT_TALLY_PRE_URL = "https://cdn.news.example/assembly_election/2024/nat_ali_trends_tally_swing.json";
        // 60: result tally request code
        refreshRequest(ELECTION_RESULT_TALLY_PRE_URL,
                60, true);
    }

    /**
     * Each section fills the parent's width, is only as tall as its content, and stacks its
     * children vertically.
     */
    private LinearLayout createSectionLayout() {
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    private void inflateCandidateGrid(LinearLayout layout, BaseActivity activity, KeyCandidateResponse candidateResponse) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View moreStoryView = inflater.inflate(R.layout.top_news_rcv, null, false);
        // This local list hides the newsList field; it holds the candidates, not the news items.
        ArrayList<KeyCandidate> newsList = candidateResponse.getCandidates();
        RecyclerView rcv = moreStoryView.findViewById(R.id.recycleView);
        KeyCandidateAdapter adapter = new KeyCandidateAdapter(newsList, activity);
        rcv.setAdapter(adapter);
        // With a span count of 2, five candidates fill three rows, and the last row holds one
        // card.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(KeyCandidateActivity.this, 2);
        rcv.setLayoutManager(mLayoutManager);
        layout.addView(moreStoryView);
    }

    private void bindHeadingTitle() {
        // Needs newsList to hold at least one entry: an empty list throws
        // IndexOutOfBoundsException and a null list throws NullPointerException.
        headingView.setText(newsList.get(0).getTitle());
        // Keeps the current font family and only adds bold.
        headingView.setTypeface(headingView.getTypeface(), Typeface.BOLD);
    }

    @Override
    public boolean onJsonResponse(int requestCode, String url, JSONObject response) {
        // Request codes must match those passed to refreshRequest in loadKeyCandidates and
        // loadTallySection. The JSON is turned back into a string and parsed into the response
        // model.
        if (requestCode == 57) {
            System.out.println("Response ELECTION_KEY_CANDIDATE_REQUEST_CODE");
            Gson gson = new Gson();
            String st = response.toString();
            KeyCandidateResponse candidateResponse = gson.fromJson(st, KeyCandidateResponse.class);
            addCandidateSection(keyCandidateLayout, this, candidateResponse);
        }else if (requestCode == 60) {
            System.out.println("Response ELECTION_RESULT_TALLY_PRE_REQUEST_CODE");
            Gson gson = new Gson();
            String st = response.toString();
            TallyResponse candidateResponse = gson.fromJson(st, TallyResponse.class);
            ElectionViewHelper.addTallyView(tallyLayout, this, candidateResponse, "");
        }
        // Returns true for every request code, including codes that neither branch handles.
        return true;
    }

    @Override
    public void setupHeaderWithBack(String title, boolean isSearch) {
        View header = findViewById(R.id.included);
        ImageView videoImg = header.findViewById(R.id.weltaViaHeaderImg);
        ImageView leftImg = header.findViewById(R.id.leftHeaderIcon);
        leftImg.setImageDrawable(getResources().getDrawable(R.drawable.back_icon_new));
        ImageView rightImg = header.findViewById(R.id.rightHeaderIcon);
        rightImg.setVisibility(View.VISIBLE);
        setLogoForLanguage(videoImg);
        // The right icon gets the same back drawable, and isSearch then decides whether it shows.
        // onCreate passes false, so it is hidden there.
        rightImg.setImageDrawable(getResources().getDrawable(R.drawable.back_icon_new));
        if (isSearch) {
            rightImg.setVisibility(View.VISIBLE);
        } else {
            rightImg.setVisibility(View.GONE);
        }
        rightImg.setOnClickListener(v -> {
            finish();
        });

        leftImg.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // Closes the activity directly instead of calling the superclass handler.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_candidate);

        parentLayout = (LinearLayout)findViewById(R.id.parentLayout);
        headingView = (TextView)findViewById(R.id.breakingNewsHeading);

        // Replaces the field's initial empty list with the application-wide list. This must happen
        // before bindHeadingTitle reads its first entry.
        newsList = WeltaViaApplication.electionNewsList;
        setupHeaderWithBack("", false);
        bindHeadingTitle();
        loadTallySection();
        loadKeyCandidates();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
