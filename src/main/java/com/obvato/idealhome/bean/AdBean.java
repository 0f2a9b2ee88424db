package com.obvato.idealhome.bean;

/**
 * An ad or rights entry: image, link, name and whether it is hidden.
 */
public class AdBean {

    private String adImage;
    private String hide;
    private String name;
    private String url;

    public String getAdImage() {
        return adImage;
    }

    public void setAdImage(String adImage) {
        this.adImage = adImage;
    }

    public String getHide() {
        return hide;
    }

    public void setHide(String hide) {
        this.hide = hide;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
