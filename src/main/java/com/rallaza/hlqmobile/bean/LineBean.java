/*
 * Describes one line with its ids, full and short names, a currencyId and integer flags, reached
 * only through get and set accessors.
 */
package com.rallaza.hlqmobile.bean;

public class LineBean {

    private Integer lineId;
    /**
     * The flags isDisable, isNeedSub and isActive are boxed Integers rather than booleans, so a
     * missing value is null; unboxing it, for example in a test such as getIsActive() == 1, throws
     * NullPointerException.
     */
    private Integer isDisable;
    private String lineName;
    private String lineSimpleName;
    private Integer currencyId;
    private Integer isNeedSub;
    private Integer isActive;
    /**
     * activeId is a separate Integer from isActive, and this class does not keep the two in step.
     */
    private Integer activeId;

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

    public Integer getIsDisable() {
        return isDisable;
    }

    public void setIsDisable(Integer isDisable) {
        this.isDisable = isDisable;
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

    public Integer getIsActive() {
        return isActive;
    }

    public void setIsActive(Integer isActive) {
        this.isActive = isActive;
    }

    public Integer getActiveId() {
        return activeId;
    }

    public void setActiveId(Integer activeId) {
        this.activeId = activeId;
    }

}
