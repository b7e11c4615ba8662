/*
 * Holds a review submission: text, hotel code, order id and star rating, filled through setters
 * only. star is a primitive int, so a rating that is never set stays 0.
 */
package com.dalvira.common.model.comment;

/**
 * 提交点评
 */
public class CommentParam {

    private String description;

    private String hotelcode;

    private String orderid;

    private int star;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHotelcode(String hotelcode) {
        this.hotelcode = hotelcode;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setStar(int star) {
        this.star = star;
    }
}
