package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's initialization result. Only the answer this
 * host gives is present: the YouTube app, which plays the videos, is not installed.
 */
public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
