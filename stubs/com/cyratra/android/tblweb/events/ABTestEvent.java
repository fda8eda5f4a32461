package com.cyratra.android.tblweb.events;

/**
 * Stand-in for the feed SDK's A/B test event.
 */
public class ABTestEvent extends BridgeEvent {

    public ABTestEvent(String eventName, String data) {
        super(eventName, data);
    }
}
