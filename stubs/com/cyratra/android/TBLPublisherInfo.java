package com.cyratra.android;

/**
 * Stand-in for the feed SDK's publisher info: the publisher name given to Taboola.init.
 */
public class TBLPublisherInfo {

    private final String publisherName;

    public TBLPublisherInfo(String publisherName) {
        this.publisherName = publisherName;
    }
}
