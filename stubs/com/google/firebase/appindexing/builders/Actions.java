package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

/**
 * Stand-in for Firebase App Indexing's action factory.
 */
public class Actions {

    private Actions() {
    }

    public static Action newView(String name, String url) {
        return new Action();
    }
}
