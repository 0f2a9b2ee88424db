/*
 * Wraps one VersionUpBean so it can be passed as a single event; the setter can swap the bean
 * after construction.
 */
package com.obvato.idealhome.event;

import com.obvato.idealhome.bean.VersionUpBean;

public class UpgradeEvent {
    private VersionUpBean versionUpBean;

    public  UpgradeEvent(VersionUpBean versionUpBean) {
        this.versionUpBean = versionUpBean;
    }

    public VersionUpBean getVersionUpBean() {
        return versionUpBean;
    }

    public void setVersionUpBean(VersionUpBean versionUpBean) {
        this.versionUpBean = versionUpBean;
    }
}
