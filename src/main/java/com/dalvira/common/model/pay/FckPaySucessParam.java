/*
 * Bundles an order id, a pay id and an int channel code into one mutable object. The only
 * constructor requires all three values, the setters can replace each one, and toString prints
 * them.
 */
package com.dalvira.common.model.pay;

public class FckPaySucessParam {

    private String orderId;
    private String payId;
    private int paychannel;

    /**
     * Stores the arguments as given: null ids are accepted and the channel value is not checked.
     */
    public FckPaySucessParam(String orderId, String payId, int paychannel) {
        this.orderId = orderId;
        this.payId = payId;
        this.paychannel = paychannel;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public int getPaychannel() {
        return paychannel;
    }

    public void setPaychannel(int paychannel) {
        this.paychannel = paychannel;
    }

    @Override
    public String toString() {
        return "FckPaySucessParam{" +
                "orderId='" + orderId + '\'' +
                ", payId='" + payId + '\'' +
                ", paychannel=" + paychannel +
                '}';
    }
}
