/*
 * Inflates key_candidate_row for each holder. CandidateHolder finds the five views once when it is
 * created. Each bind then fills them from the candidate at that position, the photo through
 * ImageLoader. Every bind sets all four texts, so a recycled holder shows none of its previous
 * candidate's text.
 */
package com.weltavia.hindinews.election.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.election.model.KeyCandidate;
import com.weltavia.hindinews.utillity.AppUtils;

import java.util.ArrayList;

/**
 * The key candidates of an election, one tile each: photo, name, party, constituency and status
 * (leading, trailing, won or lost).
 */
public class KeyCandidateAdapter extends RecyclerView.Adapter<KeyCandidateAdapter.CandidateHolder> {

    /**
     * Held by reference; getItemCount follows this list's current size.
     */
    private final ArrayList<KeyCandidate> candidates;
    private final BaseActivity activity;

    public KeyCandidateAdapter(ArrayList<KeyCandidate> candidates, BaseActivity activity) {
        this.candidates = candidates;
        this.activity = activity;
    }

    @NonNull
    @Override
    public CandidateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.key_candidate_row, parent, false);
        return new CandidateHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CandidateHolder holder, int position) {
        // The position must be within the list.
        KeyCandidate candidate = candidates.get(position);
        ImageLoader.loadImage(activity, candidate.getImage(), holder.image);
        holder.name.setText(AppUtils.nullToEmpty(candidate.getName()));
        holder.party.setText(AppUtils.nullToEmpty(candidate.getParty()));
        holder.constituency.setText(AppUtils.nullToEmpty(candidate.getConstituency()));
        holder.status.setText(AppUtils.nullToEmpty(candidate.getStatus()));
    }

    @Override
    public int getItemCount() {
        return candidates.size();
    }

    /**
     * A static nested class, so a holder keeps no reference to the adapter. Its view lookups are
     * done once per holder, not on every bind.
     */
    static class CandidateHolder extends RecyclerView.ViewHolder {

        final ImageView image;
        final TextView name;
        final TextView party;
        final TextView constituency;
        final TextView status;

        CandidateHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.candidateImage);
            name = itemView.findViewById(R.id.candidateName);
            party = itemView.findViewById(R.id.candidateParty);
            constituency = itemView.findViewById(R.id.candidateConstituency);
            status = itemView.findViewById(R.id.candidateStatus);
        }
    }
}
