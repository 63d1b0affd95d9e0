/*
 * Wraps a list of FreeTrailBean entries as its only field, with no logic beyond get and set.
 */
package com.rallaza.hlqmobile.bean;

import java.util.List;

public class ConfigBean {

    private List<FreeTrailBean> freeTrail;

    public List<FreeTrailBean> getFreeTrail() {
        return freeTrail;
    }

    public void setFreeTrail(List<FreeTrailBean> freeTrail) {
        this.freeTrail = freeTrail;
    }
}
