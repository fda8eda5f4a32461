package com.cyratra.android.core.properties;

import com.cyratra.android.utils.UnitFeature;

/**
 * Stand-in for the feed SDK's property keys: the key under which a unit feature is set in a unit's
 * extra properties.
 */
public class PropertyKeys {

    public static String getKey(UnitFeature feature) {
        switch (feature) {
            case ENABLE_STORIES:
                return "enableStories";
            default:
                return feature.name();
        }
    }
}
