/*
 * Plain holder for a title, body and url string. Each one is null until its setter runs, and
 * getters return the stored value unchanged.
 */
package com.common.lib.model;

public class Links {
    private String title;
    private String body;
    private String url;

    public Links() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
