/*
 * Holds a sponsor's image url, link url and show flag as plain mutable fields.
 */
package com.weltavia.hindinews.model.election;

public class Sponsor {
    String image_url;
    /**
     * Defaults to false, so a Sponsor whose flag is never set reports isShow() as false.
     */
    boolean show;
    String url;

    public String getImage_url() {
        return this.image_url;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isShow() {
        return this.show;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
