/*
 * Carries one currency record as boxed Integers, Strings and a list of ServicePriceGens, and
 * implements Parcelable so it can be put in an Intent or Bundle. writeToParcel writes the fields
 * in declaration order, and the protected Parcel constructor reads them back in that same order,
 * so the two methods form one layout that must be edited together. CREATOR is how the framework
 * reaches that constructor. The nested list is rebuilt through the Parcelable code of
 * ServicePriceGens.
 */
package com.rallaza.hlqmobile.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CurrencyBean implements Parcelable {

    /**
     * Numeric fields are boxed Integers, so an absent value stays null instead of becoming 0;
     * unboxing one that is null throws NullPointerException.
     */
    private Integer currencyId;
    private String updateTime;
    private String currencyName;
    private String createTime;
    private String currencyType;
    private String cardUrl;
    private String icon;
    private String skuPic;
    private String isDel;
    private String banners;
    private String isShow;
    private String content;
    private Integer hasSub;
    private Integer isNeedRenew;
    private String subId;
    private String subStartTime;
    private String subEndTime;
    private String serviceId;
    private String canRefund;
    /**
     * This is the only field whose contents are themselves Parcelable objects.
     */
    private List<ServicePriceGens> servicePriceGens;
    private String currencyLinesGens;
    private Integer daysRest;

    public Integer getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Integer currencyId) {
        this.currencyId = currencyId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public void setCardUrl(String cardUrl) {
        this.cardUrl = cardUrl;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSkuPic() {
        return skuPic;
    }

    public void setSkuPic(String skuPic) {
        this.skuPic = skuPic;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getBanners() {
        return banners;
    }

    public void setBanners(String banners) {
        this.banners = banners;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getHasSub() {
        return hasSub;
    }

    public void setHasSub(Integer hasSub) {
        this.hasSub = hasSub;
    }

    public Integer getIsNeedRenew() {
        return isNeedRenew;
    }

    public void setIsNeedRenew(Integer isNeedRenew) {
        this.isNeedRenew = isNeedRenew;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getSubStartTime() {
        return subStartTime;
    }

    public void setSubStartTime(String subStartTime) {
        this.subStartTime = subStartTime;
    }

    public String getSubEndTime() {
        return subEndTime;
    }

    public void setSubEndTime(String subEndTime) {
        this.subEndTime = subEndTime;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getCanRefund() {
        return canRefund;
    }

    public void setCanRefund(String canRefund) {
        this.canRefund = canRefund;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this bean.
     */
    public List<ServicePriceGens> getServicePriceGens() {
        return servicePriceGens;
    }

    public void setServicePriceGens(List<ServicePriceGens> servicePriceGens) {
        this.servicePriceGens = servicePriceGens;
    }

    public String getCurrencyLinesGens() {
        return currencyLinesGens;
    }

    public void setCurrencyLinesGens(String currencyLinesGens) {
        this.currencyLinesGens = currencyLinesGens;
    }

    public Integer getDaysRest() {
        return daysRest;
    }

    public void setDaysRest(Integer daysRest) {
        this.daysRest = daysRest;
    }

    /**
     * Zero means the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag with each Integer, so null is written and read back as
        // null; writeString keeps null strings as null too.
        dest.writeValue(this.currencyId);
        dest.writeString(this.updateTime);
        dest.writeString(this.currencyName);
        dest.writeString(this.createTime);
        dest.writeString(this.currencyType);
        dest.writeString(this.cardUrl);
        dest.writeString(this.icon);
        dest.writeString(this.skuPic);
        dest.writeString(this.isDel);
        dest.writeString(this.banners);
        dest.writeString(this.isShow);
        dest.writeString(this.content);
        dest.writeValue(this.hasSub);
        dest.writeValue(this.isNeedRenew);
        dest.writeString(this.subId);
        dest.writeString(this.subStartTime);
        dest.writeString(this.subEndTime);
        dest.writeString(this.serviceId);
        dest.writeString(this.canRefund);
        // writeList writes the size and then each element with its type, and each ServicePriceGens
        // element is written by its own writeToParcel.
        dest.writeList(this.servicePriceGens);
        dest.writeString(this.currencyLinesGens);
        dest.writeValue(this.daysRest);
    }

    public CurrencyBean() {
    }

    /**
     * Parcel stores no field names, so a mismatch in read order shifts every later value into the
     * wrong field or fails a cast.
     */
    protected CurrencyBean(Parcel in) {
        // readValue returns the Integer or null written by writeValue; the cast throws
        // ClassCastException if that position holds another type, as after an order mismatch.
        this.currencyId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.updateTime = in.readString();
        this.currencyName = in.readString();
        this.createTime = in.readString();
        this.currencyType = in.readString();
        this.cardUrl = in.readString();
        this.icon = in.readString();
        this.skuPic = in.readString();
        this.isDel = in.readString();
        this.banners = in.readString();
        this.isShow = in.readString();
        this.content = in.readString();
        this.hasSub = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isNeedRenew = (Integer) in.readValue(Integer.class.getClassLoader());
        this.subId = in.readString();
        this.subStartTime = in.readString();
        this.subEndTime = in.readString();
        this.serviceId = in.readString();
        this.canRefund = in.readString();
        // A new list is created first because readList adds into an existing list, so after
        // unparceling the field is always a fresh ArrayList, not the sender's instance.
        this.servicePriceGens = new ArrayList<ServicePriceGens>();
        // The ServicePriceGens class loader lets the Parcel find that class when it rebuilds each
        // element.
        in.readList(this.servicePriceGens, ServicePriceGens.class.getClassLoader());
        this.currencyLinesGens = in.readString();
        this.daysRest = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * The framework looks up this public static CREATOR field by name; createFromParcel calls the
     * Parcel constructor, and newArray builds typed arrays.
     */
    public static final Parcelable.Creator<CurrencyBean> CREATOR = new Parcelable.Creator<CurrencyBean>() {
        @Override
        public CurrencyBean createFromParcel(Parcel source) {
            return new CurrencyBean(source);
        }

        @Override
        public CurrencyBean[] newArray(int size) {
            return new CurrencyBean[size];
        }
    };
}
