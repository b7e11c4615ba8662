/*
 * Collects the values a caller sets before starting a payment: order id, amounts, coupon choice,
 * order sub-type, channel, name, description and page. It is a plain mutable bean with no parsing
 * or parceling. The PAY_ constants are int channel codes, and isFirstPay derives a boolean from
 * ordersub.
 */
package com.dalvira.common.model.pay;

public class PayParam {

    /**
     * 微信
     */
    public static final int PAY_WECHAT = 5;
    /**
     * 支付宝
     */
    public static final int PAY_ALI = 4;
    /**
     * 银联
     */
    public static final int PAY_UNIPON = 3;

    private String orderId;
    /**
     * The amount fields are plain ints that stay 0 until set; no unit or rounding is applied here.
     */
    private int toteAmount;
    private int price;
    private String usecoupon;
    private String couponids;
    private int discount;
    private String ordersub;
    /**
     * An int, like the PAY_ constants, but nothing here checks that it holds one of them; its
     * unset value is 0.
     */
    private int defaultPayChannel;
    private String name;
    private String desp;
    /**
     * Starts at 1, so a new object reports page 1 rather than 0.
     */
    private int page = 1;

    public boolean isFirstPay(){
        // True only for the exact string G; a null ordersub gives false because equals is called
        // on the literal.
        return  "G".equals(ordersub);
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getToteAmount() {
        return toteAmount;
    }

    public void setToteAmount(int toteAmount) {
        this.toteAmount = toteAmount;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getUsecoupon() {
        return usecoupon;
    }

    public void setUsecoupon(String usecoupon) {
        this.usecoupon = usecoupon;
    }

    public String getCouponids() {
        return couponids;
    }

    public void setCouponids(String couponids) {
        this.couponids = couponids;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getOrdersub() {
        return ordersub;
    }

    public void setOrdersub(String ordersub) {
        this.ordersub = ordersub;
    }

    public int getDefaultPayChannel() {
        return defaultPayChannel;
    }

    public void setDefaultPayChannel(int defaultPayChannel) {
        this.defaultPayChannel = defaultPayChannel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public String toString() {
        return "PayParam{" +
                "orderId='" + orderId + '\'' +
                ", toteAmount=" + toteAmount +
                ", price=" + price +
                ", usecoupon='" + usecoupon + '\'' +
                ", couponids='" + couponids + '\'' +
                ", discount=" + discount +
                ", ordersub='" + ordersub + '\'' +
                ", defaultPayChannel=" + defaultPayChannel +
                ", name='" + name + '\'' +
                ", desp='" + desp + '\'' +
                ", page=" + page +
                '}';
    }
}
