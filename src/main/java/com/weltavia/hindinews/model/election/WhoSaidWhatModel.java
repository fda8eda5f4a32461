/*
 * Pairs one quote text with the name of whoever said it; both are plain strings that stay null
 * until set.
 */
package com.weltavia.hindinews.model.election;

public class WhoSaidWhatModel {
    String quote;
    String said_by;

    public String getQuote() {
        return this.quote;
    }

    public String getSaid_by() {
        return this.said_by;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public void setSaid_by(String said_by) {
        this.said_by = said_by;
    }
}
