/*
 * Holds four strings, one for each household member category; toString returns only owner, so
 * rendering this bean as text shows the owner value alone.
 */
package com.obvato.idealhome.bean;

public class HouseholdBean {
    private String owner; //业主
    private String kinsfolk; //亲属（家属）
    private String tenant; //承租人（租客）
    private String elses; //其他

    /**
     * Returns owner, which is null until setOwner is called, so string concatenation before then
     * yields "null".
     */
    @Override
    public String toString() {
        return owner;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getKinsfolk() {
        return kinsfolk;
    }

    public void setKinsfolk(String kinsfolk) {
        this.kinsfolk = kinsfolk;
    }

    public String getTenant() {
        return tenant;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    public String getElses() {
        return elses;
    }

    public void setElses(String elses) {
        this.elses = elses;
    }
}
