/*
 * Request body for login, set once in the constructor, with no setters or getters.
 */
package com.dalvira.common.model.login;

/**
 * 登录参数：手机号、验证码
 */
public class LoginParam {

    private String mobile;

    private String code;

    public LoginParam(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }
}
