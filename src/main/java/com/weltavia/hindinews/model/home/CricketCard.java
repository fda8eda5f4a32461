/*
 * A home news item that also carries a list of IplCricketModel matches for a cricket score card.
 */
package com.weltavia.hindinews.model.home;

import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.ipl.IplCricketModel;

import java.util.ArrayList;

public class CricketCard extends CommonNewsModel {

    private ArrayList<IplCricketModel> match;

    public ArrayList<IplCricketModel> getMatch() {
        return match;
    }
}
