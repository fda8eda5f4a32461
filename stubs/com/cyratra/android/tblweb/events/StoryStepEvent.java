package com.cyratra.android.tblweb.events;

/**
 * Stand-in for the feed SDK's story step event.
 */
public class StoryStepEvent extends BridgeEvent {

    public StoryStepEvent(String eventName, String data) {
        super(eventName, data);
    }
}
