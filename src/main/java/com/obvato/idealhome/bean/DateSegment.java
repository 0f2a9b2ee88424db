package com.obvato.idealhome.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A day (today, tomorrow, ...) with its time slots; the slot list starts empty.
 */
public class DateSegment {

    private List<DateBreadCrumb> dateBreadCrumbList = new ArrayList<>();
    private String segmentName;

    public List<DateBreadCrumb> getDateBreadCrumbList() {
        return dateBreadCrumbList;
    }

    public String getSegmentName() {
        return segmentName;
    }

    public void setSegmentName(String segmentName) {
        this.segmentName = segmentName;
    }
}
