package com.dalvira.common.model;

/**
 * 接口返回的通用结构：isSuccess、errorCode、errorMsg，data 由子类各自声明。
 */
public abstract class BaseData<T> {

    private Boolean isSuccess;

    private String errorCode;

    private String errorMsg;

    /**
     * A missing flag counts as failure.
     */
    public boolean isSuccess() {
        return isSuccess != null && isSuccess;
    }

    public void setSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public abstract T getT();

    public abstract void setT(T t);
}
