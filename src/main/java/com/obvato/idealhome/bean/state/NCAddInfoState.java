/*
 * Keeps a list of Residents and two string lists, ncFrontList and ncVersoList, in one Serializable
 * object. The constructor creates all three as empty ArrayLists, so the getters return null only
 * if a setter has stored null.
 */
package com.obvato.idealhome.bean.state;

import com.obvato.idealhome.bean.Residents;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NCAddInfoState implements Serializable {
    private List<Residents> addInfoBeanList;

    public List<Residents> getAddInfoBeanList() {
        return addInfoBeanList;
    }

    public void setAddInfoBeanList(List<Residents> addInfoBeanList) {
        this.addInfoBeanList = addInfoBeanList;
    }

    /**
     * The two string lists are declared below the constructor but are still assigned here, because
     * field declaration order does not change when constructor code runs.
     */
    public NCAddInfoState() {
        addInfoBeanList = new ArrayList<>();
        ncFrontList = new ArrayList<>();
        ncVersoList = new ArrayList<>();
    }

    private List<String> ncFrontList;
    private List<String> ncVersoList;

    public List<String> getNcFrontList() {
        return ncFrontList;
    }

    public void setNcFrontList(List<String> ncFrontList) {
        this.ncFrontList = ncFrontList;
    }

    public List<String> getNcVersoList() {
        return ncVersoList;
    }

    public void setNcVersoList(List<String> ncVersoList) {
        this.ncVersoList = ncVersoList;
    }
}
