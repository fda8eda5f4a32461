package com.google.firebase.appindexing;

/**
 * Stand-in for Firebase App Indexing's user action (here only ever handed to
 * FirebaseUserActions, which records nothing).
 */
public class Action {
}
