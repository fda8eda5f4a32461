package com.cyratra.android;

/**
 * Stand-in for the feed SDK's entry point (package com.cyratra.android as the app names it). The
 * stand-in loads nothing from the network: init keeps the publisher, and a page builds units that
 * report that they have nothing to show.
 */
public class Taboola {

    private static TBLPublisherInfo publisherInfo;

    public static void init(TBLPublisherInfo publisherInfo) {
        Taboola.publisherInfo = publisherInfo;
    }

    public static TBLClassicPage getClassicPage(String pageUrl, String pageType) {
        return new TBLClassicPage(pageUrl, pageType);
    }
}
