/*
 * Abstract base for server replies. Subclasses declare their own payload and expose it through
 * getT and setT, while the success flag and error text live here.
 */
package com.dalvira.common.model;

/**
 * 接口返回的通用结构：isSuccess、errorMsg，data 由子类各自声明。
 */
public abstract class BaseData<T> {

    private Boolean isSuccess;

    private String errorMsg;

    /**
     * A missing flag counts as failure.
     */
    public boolean isSuccess() {
        return isSuccess != null && isSuccess;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public abstract T getT();

    public abstract void setT(T t);
}
