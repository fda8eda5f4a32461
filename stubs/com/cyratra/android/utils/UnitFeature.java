package com.cyratra.android.utils;

/**
 * Stand-in for the feed SDK's unit features, each set through a unit's extra properties.
 */
public enum UnitFeature {
    ENABLE_STORIES
}
