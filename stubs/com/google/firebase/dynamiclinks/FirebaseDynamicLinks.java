package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase Dynamic Links: no launch ever carries a pending dynamic link, and short
 * links are built on this machine from the builder's input.
 */
public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    private FirebaseDynamicLinks() {
    }

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    /** Completes successfully with no link data (null), as for an intent no link opened. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        return Tasks.forResult(null);
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
