/*
 * Reply to an SMS code request. A missing success flag reads as failure, and errorMsg carries the
 * server's reason.
 */
package com.dalvira.common.model.login;

/**
 * 获取短信验证码的结果
 */
public class IdentifyCodeSms {

    private Boolean isSuccess;

    private String errorMsg;

    public boolean isSuccess() {
        return isSuccess != null && isSuccess;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
