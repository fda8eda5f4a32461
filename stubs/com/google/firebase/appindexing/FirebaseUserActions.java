package com.google.firebase.appindexing;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase App Indexing's user-action log: actions start and end successfully and
 * nothing is recorded or sent.
 */
public class FirebaseUserActions {

    private static final FirebaseUserActions INSTANCE = new FirebaseUserActions();

    private FirebaseUserActions() {
    }

    public static FirebaseUserActions getInstance(Context context) {
        return INSTANCE;
    }

    public Task<Void> start(Action action) {
        return Tasks.forResult(null);
    }

    public Task<Void> end(Action action) {
        return Tasks.forResult(null);
    }
}
