package com.comscore;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for comScore's configuration: keeps the publisher clients the app adds.
 */
public class Configuration {

    private final List<PublisherConfiguration> clients = new ArrayList<>();

    Configuration() {
    }

    public void addClient(PublisherConfiguration client) {
        clients.add(client);
    }
}
