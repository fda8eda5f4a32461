/*
 * Carries one live blog update as three plain strings, with datetime kept unparsed; being
 * Serializable lets the update be written with Java serialization.
 */
package com.weltavia.hindinews.model;

import java.io.Serializable;

/**
 * One live blog update of a story.
 */
public class LiveBlog implements Serializable {

    private String title;
    private String body;
    private String datetime;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getDatetime() {
        return datetime;
    }
}
