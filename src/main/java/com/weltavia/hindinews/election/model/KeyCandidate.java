package com.weltavia.hindinews.election.model;

/**
 * One key candidate: name, party, constituency, status (such as leading, trailing, won or lost)
 * and photo URL.
 */
public class KeyCandidate {

    private String name;
    private String party;
    private String constituency;
    private String status;
    private String image;

    public String getName() {
        return name;
    }

    public String getParty() {
        return party;
    }

    public String getConstituency() {
        return constituency;
    }

    public String getStatus() {
        return status;
    }

    public String getImage() {
        return image;
    }
}
