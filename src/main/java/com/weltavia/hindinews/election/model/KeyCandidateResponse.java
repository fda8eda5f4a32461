package com.weltavia.hindinews.election.model;

import java.util.ArrayList;

/**
 * The key candidates response: its "candidates" array.
 */
public class KeyCandidateResponse {

    private ArrayList<KeyCandidate> candidates;

    public ArrayList<KeyCandidate> getCandidates() {
        return candidates;
    }
}
