/*
 * Collects registration residents in two groups, owner and family, each with a Residents list and
 * two string lists named front and verso. The constructor starts all six lists empty, setters may
 * swap in other lists, and clear() empties whichever lists are current, in place.
 */
package com.obvato.idealhome.bean.state;

import com.obvato.idealhome.bean.Residents;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RegisterAddUserInfoState implements Serializable {

    private List<Residents> ownerList;
    private List<Residents> familyList;

    private List<String> ownerFrontList;
    private List<String> ownerVersoList;
    private List<String> familyFrontList;
    private List<String> familyVersoList;

    public List<Residents> getOwnerList() {
        return ownerList;
    }

    public void setOwnerList(List<Residents> ownerList) {
        this.ownerList = ownerList;
    }

    public List<Residents> getFamilyList() {
        return familyList;
    }

    public void setFamilyList(List<Residents> familyList) {
        this.familyList = familyList;
    }

    public List<String> getOwnerFrontList() {
        return ownerFrontList;
    }

    public void setOwnerFrontList(List<String> ownerFrontList) {
        this.ownerFrontList = ownerFrontList;
    }

    public List<String> getOwnerVersoList() {
        return ownerVersoList;
    }

    public void setOwnerVersoList(List<String> ownerVersoList) {
        this.ownerVersoList = ownerVersoList;
    }

    public List<String> getFamilyFrontList() {
        return familyFrontList;
    }

    public void setFamilyFrontList(List<String> familyFrontList) {
        this.familyFrontList = familyFrontList;
    }

    public List<String> getFamilyVersoList() {
        return familyVersoList;
    }

    public void setFamilyVersoList(List<String> familyVersoList) {
        this.familyVersoList = familyVersoList;
    }

    /**
     * Creating every list here lets callers add to them at once and lets clear() run without null
     * checks.
     */
    public RegisterAddUserInfoState() {
        ownerList = new ArrayList<>();
        familyList = new ArrayList<>();
        ownerFrontList = new ArrayList<>();
        ownerVersoList = new ArrayList<>();
        familyFrontList = new ArrayList<>();
        familyVersoList = new ArrayList<>();
    }

    /**
     * Empties the current lists rather than replacing them, so a caller still holding a list from
     * a getter sees it emptied too; a null stored through a setter makes this throw
     * NullPointerException.
     */
    public void clear() {
        ownerList.clear();
        familyList.clear();
        ownerFrontList.clear();
        ownerVersoList.clear();
        familyFrontList.clear();
        familyVersoList.clear();
    }
}
