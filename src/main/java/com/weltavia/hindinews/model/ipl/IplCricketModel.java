/*
 * Holds one cricket match: its series title, a live flag, the result and toss text, both teams'
 * names and flag images, the commentary and scorecard URLs, and the innings list. Every value is a
 * string except is_live and innings, and the scores stay as InningsModel strings, so any
 * arithmetic on them needs parsing first. Together with InningsModel it is Serializable, so a
 * whole match can be serialized.
 */
package com.weltavia.hindinews.model.ipl;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One cricket match: teams, toss, result, innings scores and links to commentary and scorecard.
 */
public class IplCricketModel implements Serializable {

    private String series_short_title;
    /**
     * Primitive, so it is false unless set.
     */
    private boolean is_live;
    private String result;
    private String toss;
    private String team1_flag;
    private String team2_flag;
    private String team1_full_name;
    private String team2_full_name;
    private String commentary_url;
    private String fullscorecard_url;
    private ArrayList<InningsModel> innings;

    public String getSeries_short_title() {
        return series_short_title;
    }

    public boolean isIs_live() {
        return is_live;
    }

    public String getResult() {
        return result;
    }

    public String getToss() {
        return toss;
    }

    public String getTeam1_flag() {
        return team1_flag;
    }

    public String getTeam2_flag() {
        return team2_flag;
    }

    public String getTeam1_full_name() {
        return team1_full_name;
    }

    public String getTeam2_full_name() {
        return team2_full_name;
    }

    public String getCommentary_url() {
        return commentary_url;
    }

    public String getFullscorecard_url() {
        return fullscorecard_url;
    }

    public ArrayList<InningsModel> getInnings() {
        return innings;
    }
}
