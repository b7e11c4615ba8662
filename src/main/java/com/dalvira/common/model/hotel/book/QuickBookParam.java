/*
 * Plain mutable holder for a quick-booking request: a hotel code, a promotion id and three
 * integers from that promotion. It does no arithmetic between those numbers. It implements neither
 * Parcelable nor Serializable, so as it stands an Intent cannot carry it as an extra.
 */
package com.dalvira.common.model.hotel.book;

public class QuickBookParam {
    private String hotelcode; //酒店编码
    private String promotionId; //促销编码
    private int amount; //促销可用余额
    private int noFavorable; //原价
    private int discount; //折扣率

    /**
     * Stores the values exactly as given, with no range check, so zero or negative numbers are
     * kept.
     */
    public QuickBookParam(String hotelcode, String promotionId, int amount, int noFavorable, int discount) {
        this.hotelcode = hotelcode;
        this.promotionId = promotionId;
        this.amount = amount;
        this.noFavorable = noFavorable;
        this.discount = discount;
    }

    public String getHotelcode() {
        return hotelcode;
    }

    public void setHotelcode(String hotelcode) {
        this.hotelcode = hotelcode;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getNoFavorable() {
        return noFavorable;
    }

    public void setNoFavorable(int noFavorable) {
        this.noFavorable = noFavorable;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }
}
