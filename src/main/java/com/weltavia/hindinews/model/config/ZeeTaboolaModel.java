/*
 * Holds four Taboola placement strings from the config; nothing here sets them, so each stays null
 * until the object is filled.
 */
package com.weltavia.hindinews.model.config;

/**
 * Taboola placement settings from the config.
 */
public class ZeeTaboolaModel {

    private String publiserId;
    private String pageType;
    private String placement;
    private String mode;

    public String getPubliserId() {
        return publiserId;
    }

    public String getPageType() {
        return pageType;
    }

    public String getPlacement() {
        return placement;
    }

    public String getMode() {
        return mode;
    }
}
