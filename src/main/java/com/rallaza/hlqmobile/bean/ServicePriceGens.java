/*
 * Holds one price entry of eight Integer fields and implements Parcelable, so a CurrencyBean can
 * carry a list of them through a Parcel. writeToParcel and the Parcel constructor walk the fields
 * in the same declaration order. CREATOR lets the framework, including the readList call in
 * CurrencyBean, rebuild instances from that sequence.
 */
package com.rallaza.hlqmobile.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ServicePriceGens implements Parcelable {

    /**
     * Every field is a boxed Integer, so any of them may be null, the prices included; arithmetic
     * on them unboxes and throws NullPointerException on null.
     */
    private Integer serviceId;
    private Integer period;
    private Integer periodUnit;
    private Integer isDel;
    private Integer nowPrice;
    private Integer periodPrice;
    private Integer currencyId;
    private Integer promotion;

    public Integer getServiceId() {
        return serviceId;
    }

    public void setServiceId(Integer serviceId) {
        this.serviceId = serviceId;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public Integer getPeriodUnit() {
        return periodUnit;
    }

    public void setPeriodUnit(Integer periodUnit) {
        this.periodUnit = periodUnit;
    }

    public Integer getIsDel() {
        return isDel;
    }

    public void setIsDel(Integer isDel) {
        this.isDel = isDel;
    }

    public Integer getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(Integer nowPrice) {
        this.nowPrice = nowPrice;
    }

    public Integer getPeriodPrice() {
        return periodPrice;
    }

    public void setPeriodPrice(Integer periodPrice) {
        this.periodPrice = periodPrice;
    }

    public Integer getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Integer currencyId) {
        this.currencyId = currencyId;
    }

    public Integer getPromotion() {
        return promotion;
    }

    public void setPromotion(Integer promotion) {
        this.promotion = promotion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.serviceId);
        dest.writeValue(this.period);
        dest.writeValue(this.periodUnit);
        dest.writeValue(this.isDel);
        dest.writeValue(this.nowPrice);
        dest.writeValue(this.periodPrice);
        dest.writeValue(this.currencyId);
        dest.writeValue(this.promotion);
    }

    public ServicePriceGens() {
    }

    /**
     * Reads the eight values back by position. If period and periodUnit were swapped here, a
     * written period of 3 with unit 1 would come back as period 1 with unit 3, with no error.
     */
    protected ServicePriceGens(Parcel in) {
        this.serviceId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.period = (Integer) in.readValue(Integer.class.getClassLoader());
        this.periodUnit = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isDel = (Integer) in.readValue(Integer.class.getClassLoader());
        this.nowPrice = (Integer) in.readValue(Integer.class.getClassLoader());
        this.periodPrice = (Integer) in.readValue(Integer.class.getClassLoader());
        this.currencyId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.promotion = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<ServicePriceGens> CREATOR = new Parcelable.Creator<ServicePriceGens>() {
        @Override
        public ServicePriceGens createFromParcel(Parcel source) {
            return new ServicePriceGens(source);
        }

        @Override
        public ServicePriceGens[] newArray(int size) {
            return new ServicePriceGens[size];
        }
    };
}
