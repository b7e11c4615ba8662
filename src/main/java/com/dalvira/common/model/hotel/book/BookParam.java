/*
 * Booking request body filled field by field through setters, with no getters. Coupon ids are
 * wrapped in JjCouponsId objects, so each list entry is an object with an id field rather than a
 * bare string.
 */
package com.dalvira.common.model.hotel.book;

import java.util.List;

/**
 * 预订接口的参数
 */
public class BookParam {

    // 入住时间
    private String checkin;
    // 离店时间
    private String checkout;
    // 入住天数
    private Integer nights;
    // 酒店代码
    private String hotelcode;
    // 房间类型代码
    private String roomcode;
    // 房间价格代码
    private String ratecode;
    // 是否使用锦江代金券
    private boolean useJJCoupon;
    // 支付金额（分）
    private int amount;
    // 入住人姓名
    private String username;
    // 入住人联系方式
    private String usermobile;
    // 使用的锦江代金券id
    private List<JjCouponsId> jjCoupons;

    public BookParam() {
    }

    public void setCheckin(String checkin) {
        this.checkin = checkin;
    }

    public void setCheckout(String checkout) {
        this.checkout = checkout;
    }

    /**
     * nights is a boxed Integer, so it stays null if never set. The primitive amount and
     * useJJCoupon default to 0 and false instead.
     */
    public void setNights(Integer nights) {
        this.nights = nights;
    }

    public void setHotelcode(String hotelcode) {
        this.hotelcode = hotelcode;
    }

    public void setRoomcode(String roomcode) {
        this.roomcode = roomcode;
    }

    public void setRatecode(String ratecode) {
        this.ratecode = ratecode;
    }

    public void setUseJJCoupon(boolean useJJCoupon) {
        this.useJJCoupon = useJJCoupon;
    }

    /**
     * Amount in cents: a total of 298.00 is passed as 29800.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsermobile(String usermobile) {
        this.usermobile = usermobile;
    }

    /**
     * The list is stored as given, not copied, so changes made to it after this call show up in
     * the request.
     */
    public void setJjCoupons(List<JjCouponsId> jjCoupons) {
        this.jjCoupons = jjCoupons;
    }

    /**
     * 锦江代金券id，序列化为 {"id":"..."}
     */
    public class JjCouponsId {
        private String id;

        /**
         * JjCouponsId is an inner, non-static class, so creating one needs an enclosing instance,
         * as in bookParam.new JjCouponsId(id).
         */
        public JjCouponsId(String id) {
            this.id = id;
        }
    }
}
