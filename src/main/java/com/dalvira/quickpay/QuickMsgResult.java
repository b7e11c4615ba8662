/*
 * Result of a quick-pay order: a success flag, an error message and a data string.
 */
package com.dalvira.quickpay;

/**
 * 闪付下单结果，data 为订单号
 */
public class QuickMsgResult {

    private Boolean isSuccess;

    private String errorMsg;

    private String data;

    public boolean isSuccess() {
        // A missing flag reads as failure.
        return isSuccess != null && isSuccess;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getData() {
        return data;
    }
}
