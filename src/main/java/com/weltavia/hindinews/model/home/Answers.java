/*
 * Holds one answer's text; being Serializable lets its owner be serialized whole.
 */
package com.weltavia.hindinews.model.home;

import java.io.Serializable;

public class Answers implements Serializable {

    private String text;

    public String getText() {
        return text;
    }
}
