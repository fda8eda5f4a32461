/*
 * The builder keeps only a publisher id and passes it on unchecked.
 */
package com.comscore;

/**
 * Stand-in for comScore's publisher client configuration: the publisher id.
 */
public class PublisherConfiguration {

    private final String publisherId;

    private PublisherConfiguration(String publisherId) {
        this.publisherId = publisherId;
    }

    public static class Builder {
        private String publisherId;

        public Builder publisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        public PublisherConfiguration build() {
            return new PublisherConfiguration(publisherId);
        }
    }
}
