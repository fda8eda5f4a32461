package com.cyratra.android;

/**
 * Stand-in for the feed SDK's UnitView: a view that shows a unit and can clear it.
 */
public interface UnitView {
    void clear();
}
