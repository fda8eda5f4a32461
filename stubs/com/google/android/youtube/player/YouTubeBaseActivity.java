package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for the YouTube Android Player API's host activity, the base of an activity that
 * holds YouTubePlayerViews.
 */
public class YouTubeBaseActivity extends Activity {
}
