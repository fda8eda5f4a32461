package com.weltavia.hindinews.election.model;

import java.util.ArrayList;

/**
 * The result tally response: a title, the total seats and, per party or alliance, the seats won
 * and the seats it leads in.
 */
public class TallyResponse {

    private String title;
    private String total_seats;
    private ArrayList<Tally> tally;

    public String getTitle() {
        return title;
    }

    public String getTotal_seats() {
        return total_seats;
    }

    public ArrayList<Tally> getTally() {
        return tally;
    }

    public static class Tally {

        private String name;
        private String won;
        private String leads;

        public String getName() {
            return name;
        }

        public String getWon() {
            return won;
        }

        public String getLeads() {
            return leads;
        }
    }
}
