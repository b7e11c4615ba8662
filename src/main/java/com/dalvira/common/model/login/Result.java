/*
 * Generic outcome flag and message. isSuccess treats a missing success value as false.
 */
package com.dalvira.common.model.login;

/**
 * 通用操作结果：success、errormsg
 */
public class Result {

    private Boolean success;

    private String errormsg;

    public boolean isSuccess() {
        return success != null && success;
    }

    public String getErrormsg() {
        return errormsg;
    }
}
