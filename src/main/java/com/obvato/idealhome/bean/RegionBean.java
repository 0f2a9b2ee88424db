package com.obvato.idealhome.bean;

/**
 * A region (city, district) with its id.
 */
public class RegionBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** What a spinner of regions shows. */
    @Override
    public String toString() {
        return name;
    }
}
