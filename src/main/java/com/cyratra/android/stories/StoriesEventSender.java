/*
 * Sends stories analytics through a classic unit's web bridge. setClassicUnit must run first,
 * because it caches the unit's web unit and that unit's web view manager, and every send method
 * reads one of these two fields. Carousel clicks and generic story events become a pair: an A/B
 * test event and a story step event with the same name and payload, both sent through the web
 * unit. The closed and visible events are emitted as one "storiesEvent" through the web view
 * manager. Every public send catches any Throwable and only logs it, so callers never see a
 * failure.
 */
package com.cyratra.android.stories;

import androidx.annotation.Nullable;

import com.cyratra.android.TBLClassicUnit;
import com.cyratra.android.tblweb.TBLWebUnit;
import com.cyratra.android.tblweb.TBLWebViewManager;
import com.cyratra.android.tblweb.events.ABTestEvent;
import com.cyratra.android.tblweb.events.BridgeEvent;
import com.cyratra.android.tblweb.events.StoryStepEvent;
import com.cyratra.android.utils.Logger;

import org.json.JSONObject;

public class StoriesEventSender {

    private static final String TAG = "b";
    @Nullable
    private TBLClassicUnit classicUnit;

    @Nullable
    private TBLWebUnit tblWebUnit;

    @Nullable
    private TBLWebViewManager webViewManager;

    private BridgeEvent createAbTestEvent(String eventName, String metadata) {
        return new ABTestEvent(eventName, metadata);
    }

    private StoryStepEvent createStoryStepEvent(String eventName, String metadata) {
        return new StoryStepEvent(eventName, metadata);
    }

    /**
     * Both events go out together or neither does; with no web unit set, only an error is logged.
     */
    private void sendEvents(BridgeEvent abTestEvent, StoryStepEvent storyStepEvent) {
        if (tblWebUnit != null) {
            tblWebUnit.sendABTestEvents(abTestEvent);
            tblWebUnit.sendStoryStepEvents(storyStepEvent);
        } else {
            Logger.e(TAG, "Unable to send ABTestEvents and StoryStepEvents, because tblWebUnit is null");
        }
    }

    /**
     * The payload is a JSON object with one "id" key, so "42" gives {"id":"42"}; a null id drops
     * the key and gives {}.
     */
    public void sendCarouselClickEvent(String categoryId) {
        try {
            JSONObject eventData = new JSONObject();
            eventData.put("id", categoryId);
            String data = eventData.toString();
            BridgeEvent abtestEvent = createAbTestEvent("carouselClick", data);
            StoryStepEvent storyStepEvent = createStoryStepEvent("carouselClick", data);
            sendEvents(abtestEvent, storyStepEvent);

            String jsonToLog = String.format("sendCarouselClickEvent was sent with id %s (Story steps and A/B tests)", categoryId);
            Logger.i(TAG, jsonToLog);
        } catch (Throwable e) {
            Logger.e(TAG, String.format("sendClickEvent, Failed to create event data or sending data, message - %s", e.getLocalizedMessage()));
        }
    }

    /**
     * These events carry a null payload, so only the name tells them apart.
     */
    public void sendStoryEvent(String eventName) {
        try {
            BridgeEvent abtestEvent = createAbTestEvent(eventName, null);
            StoryStepEvent storyStepEvent = createStoryStepEvent(eventName, null);
            sendEvents(abtestEvent, storyStepEvent);

            String jsonToLog = String.format("%s event was sent (Story steps and A/B tests)", eventName);
            Logger.i(TAG, jsonToLog);
        } catch (Throwable e) {
            Logger.e(TAG, String.format("sendStoryEvent, Failed to create event data or sending data, message - %s", e.getLocalizedMessage()));
        }
    }

    /**
     * The manager is only looked up when the web unit is present, so with no web unit the closed
     * and visible events are silently skipped. A null classicUnit throws a NullPointerException
     * here, out to the caller.
     */
    public void setClassicUnit(TBLClassicUnit classicUnit) {
        this.classicUnit = classicUnit;
        this.tblWebUnit = classicUnit.getTBLWebUnit();
        if (this.tblWebUnit != null) {
            this.webViewManager = tblWebUnit.getWebViewManager();
        }
    }

    public void sendStoriesClosedEvent() {
        JSONObject json = new JSONObject();
        try {
            json.put("event", "closed");
            if (webViewManager != null) {
                webViewManager.emitTaboolaBridgeEvent("storiesEvent", json.toString());
                Logger.i(TAG, "storiesCloseEvent was sent");
            }
        } catch (Throwable e) {
            Logger.e(TAG, String.format("storiesCloseEvent : %s", e.getLocalizedMessage()));
        }
    }

    /**
     * The index is sent as a string, so index 3 gives {"event":"visible","index":"3"}; nothing is
     * logged when no manager is set.
     */
    public void sendStoriesVisibleEvent(int index) {
        JSONObject json = new JSONObject();
        try {
            json.put("event", "visible");
            json.put("index", String.valueOf(index));
            if (webViewManager != null) {
                webViewManager.emitTaboolaBridgeEvent("storiesEvent", json.toString());
                Logger.i(TAG, String.format("storiesVisibleEvent was sent with index %s", index));
            }
        } catch (Throwable e) {
            Logger.e(TAG, String.format("storiesVisibleEvent : %s", e.getLocalizedMessage()));
        }
    }
}
