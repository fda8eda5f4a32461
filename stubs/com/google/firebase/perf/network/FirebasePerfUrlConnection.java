package com.google.firebase.perf.network;

/**
 * Stand-in for Firebase Performance's URL connection instrumentation: no timing is recorded,
 * the connection is handed straight back.
 */
public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
