/*
 * Lists three alarm kinds, each carrying a Chinese text label in desc, replaceable through
 * setDesc.
 */
package com.rallaza.hlqmobile.bean;

public enum AlarmType {
    WARNING("预警"), DISAPPEAR("消失"), FROM("形成");

    private String desc;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    AlarmType(String desc) {
        this.desc = desc;
    }

}
