package com.weltavia.hindinews.model.config;

import java.util.ArrayList;

/**
 * The config document: the list of channels.
 */
public class ConfigRequest {

    private ArrayList<Channels> channels;

    public ArrayList<Channels> getChannels() {
        return channels;
    }
}
