package com.weltavia.hindinews.model.ipl;

import java.io.Serializable;

/**
 * One innings of a match: its id ("1" for the first) and the score.
 */
public class InningsModel implements Serializable {

    private String inning_id;
    private String run;
    private String wicket;
    private String over;

    public String getInning_id() {
        return inning_id;
    }

    public String getRun() {
        return run;
    }

    public String getWicket() {
        return wicket;
    }

    public String getOver() {
        return over;
    }
}
