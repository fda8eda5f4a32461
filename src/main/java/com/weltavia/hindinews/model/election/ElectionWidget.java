/*
 * Describes one entry of the widget order list in ElectionConfigModel: a title, a url, a template
 * type string and a show flag.
 */
package com.weltavia.hindinews.model.election;

public class ElectionWidget {
    /**
     * A primitive, so it reads false until setShow(true) is called, unlike the string fields,
     * which read null until set.
     */
    boolean show;
    String template_type;
    String title;
    String url;

    public String getTemplate_type() {
        return this.template_type;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isShow() {
        return this.show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setTemplate_type(String template_type) {
        this.template_type = template_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
