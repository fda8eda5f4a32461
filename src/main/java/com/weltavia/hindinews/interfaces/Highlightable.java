package com.weltavia.hindinews.interfaces;

/**
 * A list row that can be marked while the user holds it, and unmarked when let go.
 */
public interface Highlightable {

    void highlight();

    void clearHighlight();
}
