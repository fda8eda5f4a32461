/*
 * Shows each MarqueData entry as a row of name, value and percentage change, coloring the change
 * by its sign and hiding the divider after the last row.
 */
package com.weltavia.hindinews.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.model.MarqueData;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.util.List;

public class MarqueeAdapter extends RecyclerView.Adapter<MarqueeAdapter.MarqueeViewHolder> {

    /**
     * Used as given; a null list makes getItemCount throw.
     */
    List<MarqueData> items;

    public MarqueeAdapter(List<MarqueData> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MarqueeViewHolder holder, int position) {
        MarqueData marqueData = items.get(position);
        holder.headerText.setText(marqueData.getS_name() + ": ");
        holder.valueText.setText(String.valueOf(marqueData.getLtp()));
        // A null or empty change counts as 0.0 and so takes the non-negative branch; a non-numeric
        // string makes Double.parseDouble throw NumberFormatException, which nothing here catches.
        double temp = marqueData.getPer_change() != null && !marqueData.getPer_change().equals("")
                ? Double.parseDouble(marqueData.getPer_change()) : 0.0;
        // Zero and above get a leading plus and one color, so "1.25" shows as "+1.25" followed by
        // the fixed suffix; a value below zero keeps its own minus sign and gets the other color.
        if (temp >= (double) 0) {
            holder.changeText.setTextColor(Color.parseColor("#25CE7B"));
            holder.changeText.setText("+" + marqueData.getPer_change()+ "\uFE6A");
        } else {
            holder.changeText.setTextColor(Color.parseColor("#F50035"));
            holder.changeText.setText(String.valueOf(marqueData.getPer_change())+ "\uFE6A");
        }
        // Only the last row hides its divider, so separators appear just between entries.
        if (items.size()-1 == position) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public MarqueeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.marquee_item,parent,false);
        return new MarqueeViewHolder(view);
    }

    static class MarqueeViewHolder extends RecyclerView.ViewHolder {

        /**
         * lineView is a text view used only for its visibility as a divider.
         */
        WeltaViaTextView headerText,valueText, changeText, lineView;

        public MarqueeViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.marque_header);
            valueText = itemView.findViewById(R.id.marque_value);
            changeText = itemView.findViewById(R.id.marque_color);
            lineView = itemView.findViewById(R.id.marquee_line);
        }
    }
}
