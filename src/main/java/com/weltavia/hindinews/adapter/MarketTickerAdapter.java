/*
 * Renders a market ticker list in a RecyclerView that mixes header rows and stock rows, choosing
 * the row kind from each MarqueData's view type. Types 10, 20, 30 and 40 give header rows labelled
 * from the gainers, losers, ticker_list_nse50 and ticker_list_bse30 strings. Every other type
 * gives a data row with name, last price and change. onCreateViewHolder and onBindViewHolder must
 * agree on this mapping, because binding casts the holder to the class created for that type.
 */
package com.weltavia.hindinews.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.model.MarqueData;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.text.DecimalFormat;
import java.util.List;

public class MarketTickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<MarqueData> items;
    private BaseActivity activity;


    public MarketTickerAdapter(List<MarqueData> list, BaseActivity activity){
        this.items = list;
        this.activity = activity;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position){
        // The view type comes from the data itself, so whoever builds the list decides which rows
        // are headers.
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        // Any exception while binding, such as a change string that is not a number, ends the bind
        // early and is ignored.
        try {
            // The holder's own type is used, which matches the type it was created for.
            int rowType = holder.getItemViewType();

            switch (rowType){
                case 10:
                    TopRowViewHolder topRowViewHolder = (TopRowViewHolder)holder;
                    topRowViewHolder.label.setText(activity.getString(R.string.ticker_list_company_gainers));
                    // The gainers and losers headers use fixed background colours, while both
                    // index headers use the lang_select_color resource.
                    topRowViewHolder.background.setBackgroundColor(Color.parseColor("#b4fad8"));
                    break;

                case 20:
                    TopRowViewHolder topRowViewHolder1 = (TopRowViewHolder)holder;
                    topRowViewHolder1.label.setText(activity.getString(R.string.ticker_list_company_losers));
                    topRowViewHolder1.background.setBackgroundColor(Color.parseColor("#f59db0"));
                    break;

                case 30:
                    TopRowViewHolder topRowViewHolder2 = (TopRowViewHolder)holder;
                    topRowViewHolder2.label.setText(activity.getString(R.string.ticker_list_nse50));
                    topRowViewHolder2.background.setBackgroundColor(activity.getResources().getColor(R.color.lang_select_color));
                    break;

                case 40:
                    TopRowViewHolder topRowViewHolder3 = (TopRowViewHolder)holder;
                    topRowViewHolder3.label.setText(activity.getString(R.string.ticker_list_bse30));
                    topRowViewHolder3.background.setBackgroundColor(activity.getResources().getColor(R.color.lang_select_color));
                    break;

                default:
                    DataRowViewHolder dataRowViewHolder = (DataRowViewHolder)holder;
                    MarqueData data = (MarqueData) items.get(position);

                    dataRowViewHolder.nameView.setText(data.getS_name());
                    dataRowViewHolder.priceView.setText(String.valueOf(data.getLtp()));

                    // The change value must parse as a number. per_change may be null or empty, in
                    // which case per stays 0 and the row takes the non-negative colour.
                    double change = Double.parseDouble(data.getChange());

                    double per = 0;
                    if (data.getPer_change() != null && !data.getPer_change().equals("")) {
                        per = Double.parseDouble(data.getPer_change());
                    }

                    // Both branches build the same text and differ only in colour. For example,
                    // change "1.234" with per_change "0.5" gives 1.23, then "(0.5", a fixed suffix
                    // character and ")", since the pattern keeps at most two decimals; a
                    // per_change of "-0.5" picks the other colour.
                    if ( per >= 0) {
                        dataRowViewHolder.changeView.setTextColor(Color.parseColor("#25CE7B"));
                        dataRowViewHolder.changeView.setText(new DecimalFormat("##.##").format(change) + "(" + data.getPer_change() + "\uFE6A)");
                    } else {
                        dataRowViewHolder.changeView.setTextColor(Color.parseColor("#F50035"));
                        dataRowViewHolder.changeView.setText(new DecimalFormat("##.##").format(change) + "(" + data.getPer_change() + "\uFE6A)");
                    }

                    break;
            }

        }catch (Exception ignored){}

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Types 10 to 40 all inflate the same header layout, and only the bind step sets their
        // label and colour; any other type gets the data row layout.
        switch (viewType){
            case 10: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ticker_list_top_row, parent, false);
                return new TopRowViewHolder(view);
            }
            case 20: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ticker_list_top_row, parent, false);
                return new TopRowViewHolder(view);
            }
            case 30: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ticker_list_top_row, parent, false);
                return new TopRowViewHolder(view);
            }
            case 40: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ticker_list_top_row, parent, false);
                return new TopRowViewHolder(view);
            }
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ticker_list_data_row, parent, false);
                return new DataRowViewHolder(view);
            }
        }

    }


    /**
     * Holds the name, price and change views of a stock row.
     */
    static class DataRowViewHolder extends RecyclerView.ViewHolder{

        WeltaViaTextView nameView, priceView, changeView;

        public DataRowViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.shareNameTV);
            priceView = itemView.findViewById(R.id.sharePriceTV);
            changeView = itemView.findViewById(R.id.shareUpDownTV);
        }
    }


    /**
     * Holds the header label and the frame whose background the bind step colours.
     */
    static class TopRowViewHolder extends RecyclerView.ViewHolder{

        WeltaViaTextView label;
        FrameLayout background;
        public TopRowViewHolder(@NonNull View itemView) {
            super(itemView);
            label    = itemView.findViewById(R.id.tickerListGainerLosers);
            background = itemView.findViewById(R.id.topViewFL);
        }
    }

}
