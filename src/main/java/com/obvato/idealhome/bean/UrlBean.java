/*
 * Wraps a mutable StringBuffer; the getter returns that same buffer, so appending through it
 * changes this bean's url.
 */
package com.obvato.idealhome.bean;

public class UrlBean {
    private StringBuffer url;

    public StringBuffer getUrl() {
        return url;
    }

    public void setUrl(StringBuffer url) {
        this.url = url;
    }
}
