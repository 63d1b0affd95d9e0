/*
 * Holds one line entry's ids and names with plain get and set accessors and no logic; its five
 * fields are a subset of those in LineBean.
 */
package com.rallaza.hlqmobile.bean;

public class FilterBean {

    /**
     * The numeric fields are boxed Integers and may be null; check them before unboxing, and note
     * that == between two Integers compares references.
     */
    private Integer lineId;

    private Integer isNeedSub;

    private String lineSimpleName;

    private String lineName;

    private Integer currencyId;

    public Integer getLineId() {
        return lineId;
    }

    public void setLineId(Integer lineId) {
        this.lineId = lineId;
    }

    public Integer getIsNeedSub() {
        return isNeedSub;
    }

    public void setIsNeedSub(Integer isNeedSub) {
        this.isNeedSub = isNeedSub;
    }

    public String getLineSimpleName() {
        return lineSimpleName;
    }

    public void setLineSimpleName(String lineSimpleName) {
        this.lineSimpleName = lineSimpleName;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public Integer getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Integer currencyId) {
        this.currencyId = currencyId;
    }
}
