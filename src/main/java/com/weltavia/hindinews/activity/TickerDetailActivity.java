/*
 * Shows NSE and BSE market data: a Sensex and a Nifty price line, plus one scrolling list for the
 * selected exchange made of up to five gainers, up to five losers and every entry. Data first
 * comes from JSON passed in the intent as "nseData" and "bseData", then from fresh requests whose
 * responses onJsonResponse parses into nseModel and bseModel. Each price update and list build
 * reads those two fields, so a tap on an exchange shows whatever was last received. The list is
 * rebuilt with a new adapter each time rather than updated in place.
 */
package com.weltavia.hindinews.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.adapter.MarketTickerAdapter;
import com.weltavia.hindinews.model.MarqueData;
import com.weltavia.hindinews.model.MarqueeResponseModel;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.RemoteConfigHelper;
import com.weltavia.hindinews.view.LinearLayoutManagerWrapper;
import com.weltavia.hindinews.view.WeltaViaTextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class TickerDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * tickerRecyclerView shows the whole list, with the gainers and losers sections included in
     * it.
     */
    RecyclerView tickerRecyclerView,gainersRecyclerView,losersRecyclerView;
    WeltaViaTextView sensexPriceChangeText, niftyPriceChangeText;
    /**
     * Latest parsed data for each exchange; null until the intent JSON or a response supplies it,
     * and every reader checks for null first.
     */
    MarqueeResponseModel nseModel, bseModel;
    BaseActivity activity;
    /**
     * Null until the first list is shown; onJsonResponse relies on that to show the NSE list only
     * when nothing is on screen yet.
     */
    MarketTickerAdapter adapter;
    LinearLayout nseSelectedLayout, bseSelectedLayout;
    TextView nseSelectedText, bseSelectedText;

    /*
     * Load BSE data
     **/
    private void loadBseData() {
        // 53 must match the BSE branch of onJsonResponse, which stores the response in bseModel.
        refreshRequest(RemoteConfigHelper.getBseUrl(), 53, true);
    }

    /*
     * Load NSE data
     **/
    private void loadNseData() {
        // 52 must match the NSE branch of onJsonResponse, which stores the response in nseModel.
        refreshRequest(RemoteConfigHelper.getNseUrl(), 52, true);
    }

    /*
     * Build ticker recycler view data list
     **/
    private ArrayList<MarqueData> buildTickerList(boolean isTicker, boolean isNse, ArrayList<MarqueData> dataList) {

        // Rows in display order. Header rows are empty MarqueData objects carrying only a view
        // type: 10 on top, 20 between gainers and losers, 30 or 40 before the full list.
        ArrayList<MarqueData> toLoadList = new ArrayList<>();

        ArrayList<MarqueData> gainersList = new ArrayList<>();
        ArrayList<MarqueData> losersList = new ArrayList<>();
        ArrayList<MarqueData> allList = new ArrayList<>();

        MarqueData data = new MarqueData(); // header on top
        data.setViewType(10);
        toLoadList.add(data);

        // First prepare ticker list
        for (MarqueData marqueData : dataList) {

            // A null or empty change counts as 0.0, which puts the entry with the gainers.
            double percentageChange =
                    marqueData.getPer_change() != null && !marqueData.getPer_change().equals("") ?
                            Double.parseDouble(marqueData.getPer_change()) : 0.0;

            // The Sensex and Nifty index rows stay out of gainers and losers, but still reach
            // allList below.
            if (!(marqueData.getS_name().equalsIgnoreCase(getString
                    (R.string.bse_sensex_text)) ||
                    marqueData.getS_name().equalsIgnoreCase(getString
                            (R.string.nse_nifty_text)))) {

                // Zero counts as a gain. Each section takes the first five entries of its sign in
                // response order, not the five largest moves; later entries are left out of these
                // sections only.
                if (percentageChange >= 0) {
                    if (gainersList.size() < 5)
                        gainersList.add(marqueData);
                } else {
                    if (losersList.size() < 5)
                        losersList.add(marqueData);
                }
            }

            allList.add(marqueData);

        }
        toLoadList.addAll(gainersList);

        MarqueData data2 = new MarqueData(); // header of middle
        data2.setViewType(20);
        toLoadList.add(data2);

        toLoadList.addAll(losersList);

        MarqueData data3 = new MarqueData(); // header at footer
        // 30 marks the NSE full list, 40 the BSE one.
        data3.setViewType(isNse ? 30 : 40);
        toLoadList.add(data3);

        // Example: entries A at +1.2, B at -0.5 and SENSEX at +0.3 for BSE give header 10, A,
        // header 20, B, header 40, then A, B, SENSEX. The size is always three headers plus
        // gainers plus losers plus every input entry.
        toLoadList.addAll(allList);


        return toLoadList;
    }

    /*
     *  Create new adapter and load in ticker recycler view
     **/
    private void showTickerList(MarqueeResponseModel model, boolean isNse) {

        ArrayList<MarqueData> toLoadList = buildTickerList(true, isNse, model.getTable());

        // A fresh pool drops view holders cached for the previous adapter, since each call
        // replaces the adapter.
        tickerRecyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        adapter = new MarketTickerAdapter(toLoadList, activity);
        tickerRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false));
        tickerRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /*
     * Setup toolbar
     **/
    private void setupHeader() {

        View toolbarView = findViewById(R.id.header);
        WeltaViaTextView toolBarTitle = (WeltaViaTextView) toolbarView.findViewById(R.id.headerText);
        // Falls back to the English header when there is no application instance, selected channel
        // or language name.
        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().selectedChannel != null &&
                WeltaViaApplication.getInstance().selectedChannel.getLanguageName() != null) {
            toolBarTitle.setText(AppUtils.getTickerHeader(this, WeltaViaApplication.getInstance().selectedChannel.getLanguageName()));
        } else
            toolBarTitle.setText(getResources().getString(R.string.ticker_header_english));

        ImageView backImage = (ImageView) toolbarView.findViewById(R.id.leftHeaderIcon);
        backImage.setImageDrawable(getResources().getDrawable(R.drawable.back_icon_new));

        backImage.setOnClickListener(view -> onBackPressed());

    }

    /*
     * Update text value of Nifty price
     **/
    private void updateNiftyPrice(){

        // Returns quietly while no NSE data is held. onJsonResponse calls this again once a
        // response arrives.
        MarqueeResponseModel model = nseModel;
        if (model == null)
            return;

        for (MarqueData marqueData : model.getTable()) {

            // Only the first row whose name matches the Nifty text, ignoring case, is used; the
            // break below ends the scan.
            if (marqueData.getS_name().equalsIgnoreCase(getString
                    (R.string.nse_nifty_text))) {

                double percentageChange =
                        marqueData.getPer_change() != null && !marqueData.getPer_change().equals("") ?
                                Double.parseDouble(marqueData.getPer_change()) : 0.0;

                // Both branches write the same text, ltp followed by per_change in brackets and a
                // percent-sign character; only the text color differs between a rise or zero and a
                // fall.
                if (percentageChange >= 0) {
                    niftyPriceChangeText.setTextColor(Color.parseColor("#25CE7B"));
                    niftyPriceChangeText.setText(marqueData.getLtp() + "(" + marqueData.getPer_change() +
                            "\uFE6A)");
                } else {
                    niftyPriceChangeText.setTextColor(Color.parseColor("#F50035"));
                    niftyPriceChangeText.setText(marqueData.getLtp() + "(" + marqueData.getPer_change() +
                            "\uFE6A)");
                }
                break;
            }
        }
    }

    private void selectExchange(boolean isNse){

        // Both buttons are reset to the unselected look first, so only the chosen one ends up
        // filled.
        nseSelectedLayout.setBackground(getResources().getDrawable(R.drawable.channel_rounded_border));
        bseSelectedLayout.setBackground(getResources().getDrawable(R.drawable.channel_rounded_border));
        nseSelectedText.setTextColor(getResources().getColor(R.color.gray_dark));
        bseSelectedText.setTextColor(getResources().getColor(R.color.gray_dark));

        MarqueeResponseModel model;

        if(isNse){
            nseSelectedLayout.setBackground(getResources().getDrawable(R.drawable.channel_fill_border));
            nseSelectedText.setTextColor(getResources().getColor(R.color.white));
            // With no data yet, the button still switches its highlight, but the list keeps the
            // rows of the exchange shown before.
            if(nseModel == null)
                return;
            model = nseModel;
        }else{
            bseSelectedLayout.setBackground(getResources().getDrawable(R.drawable.channel_fill_border));
            bseSelectedText.setTextColor(getResources().getColor(R.color.white));
            if(bseModel == null)
                return;
            model = bseModel;
        }

        showTickerList(model, isNse);
    }

    /*
     * Update text value of Sensex price
     **/
    private void updateSensexPrice() {

        MarqueeResponseModel model = bseModel;
        // Works like updateNiftyPrice, but for the Sensex row in bseModel.
        if (model == null)
            return;

        for (MarqueData marqueData : model.getTable()) {

            if (marqueData.getS_name().equalsIgnoreCase(getString
                    (R.string.bse_sensex_text))) {

                double change_rs =  Double.parseDouble(marqueData.getChange());
                double percentageChange =
                        marqueData.getPer_change() != null && !marqueData.getPer_change().equals("") ?
                                Double.parseDouble(marqueData.getPer_change()) : 0.0;

                if(percentageChange >= 0) {
                    sensexPriceChangeText.setTextColor(Color.parseColor("#25CE7B"));
                    sensexPriceChangeText.setText(marqueData.getLtp() + "(" + marqueData.getPer_change() +
                            "\uFE6A)");
                }else {
                    sensexPriceChangeText.setTextColor(Color.parseColor("#F50035"));
                    sensexPriceChangeText.setText(marqueData.getLtp() + "(" + marqueData.getPer_change() +
                            "\uFE6A)");
                }
                break;
            }
        }
    }

    @Override
    public boolean onJsonResponse(int requestAction, String url, JSONObject data) {

        // 52: NSE response, 53: BSE response
        if(requestAction == 52 && data != null){
            dismissBusyDialog();
            nseModel = gson.fromJson(data.toString(), MarqueeResponseModel.class);
            // Shows the NSE list only when none is shown yet, so a late response does not replace
            // a list the user switched to BSE; the new data appears on the next NSE tap.
            if (adapter == null && nseModel != null && nseModel.getTable() != null)
                showTickerList(nseModel, true);
            updateNiftyPrice();
        }else if(requestAction == 53 && data != null){
            dismissBusyDialog();
            // The BSE response updates only the Sensex line; the BSE list is built when the user
            // selects BSE.
            bseModel = gson.fromJson(data.toString(), MarqueeResponseModel.class);
            updateSensexPrice();
        }

        // Returns true for every request action, including unknown codes and null data.
        return true;
    }

    @Override
    public void onNetworkError(int requestAction, String errorMessage, VolleyError error) {
        // Error handling is left to BaseActivity.
        super.onNetworkError(requestAction, errorMessage, error);
    }

    @Override
    public void onClick(View v) {

        if(v == nseSelectedLayout)
            selectExchange(true);
        else if(v == bseSelectedLayout)
            selectExchange(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticker_detail);

        activity = this;

        if (getIntent() != null) {
            try {
                // Gson returns null for a missing extra, which leaves that model null. Malformed
                // NSE JSON is caught here and also skips the BSE parse.
                nseModel = new Gson().fromJson(getIntent().getStringExtra("nseData"), MarqueeResponseModel.class);
                bseModel = new Gson().fromJson(getIntent().getStringExtra("bseData"), MarqueeResponseModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        tickerRecyclerView = findViewById(R.id.tickerRecycleView);
        gainersRecyclerView = findViewById(R.id.tickerRecycleViewGainers);
        losersRecyclerView = findViewById(R.id.tickerRecycleViewLosers);

        // Needs tickerRecyclerView from the lines above; NSE is shown by default when the intent
        // carried its data.
        if (nseModel != null && nseModel.getTable() != null) {
            showTickerList(nseModel, true);
        }

        nseSelectedLayout = findViewById(R.id.nseSelectedLL);
        bseSelectedLayout = findViewById(R.id.bseSelectedLL);

        // onClick tells the two buttons apart by comparing the clicked view with these layouts.
        nseSelectedLayout.setOnClickListener(this);
        bseSelectedLayout.setOnClickListener(this);

        nseSelectedText = findViewById(R.id.nseSelectedTV);
        bseSelectedText = findViewById(R.id.bseSelectedTV);

        // Both text views must be set before the update calls at the end and before any response
        // reaches onJsonResponse.
        sensexPriceChangeText = findViewById(R.id.sensexPriceChangeTV);
        niftyPriceChangeText = findViewById(R.id.niftyPriceChangeTV);

        // The requests run while the intent data is on screen; their responses overwrite the
        // models through onJsonResponse.
        loadNseData();
        loadBseData();

        setupHeader();
        // Fill the price lines from intent data, if any, before the responses arrive.
        updateSensexPrice();
        updateNiftyPrice();
    }
}
