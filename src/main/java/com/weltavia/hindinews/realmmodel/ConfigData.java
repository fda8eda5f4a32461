package com.weltavia.hindinews.realmmodel;

import io.realm.RealmObject;

/**
 * The stored config JSON and the id of the config it came from.
 */
public class ConfigData extends RealmObject {

    private String configId;
    private String value;

    public ConfigData() {
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getConfigJson() {
        return value;
    }
}
