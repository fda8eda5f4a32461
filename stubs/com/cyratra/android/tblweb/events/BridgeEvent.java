package com.cyratra.android.tblweb.events;

/**
 * Stand-in for the feed SDK's bridge event: a named event with its data (JSON text, or null) for
 * the unit's web page.
 */
public class BridgeEvent {

    private final String eventName;
    private final String data;

    public BridgeEvent(String eventName, String data) {
        this.eventName = eventName;
        this.data = data;
    }

    @Override
    public String toString() {
        return eventName + " " + data;
    }
}
