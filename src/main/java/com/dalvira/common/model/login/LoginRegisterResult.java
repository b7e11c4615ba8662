/*
 * Reply to login or register: a nested Result holding the success flag and error text, plus the
 * token string.
 */
package com.dalvira.common.model.login;

/**
 * 登录/注册的结果：result 与会话 token
 */
public class LoginRegisterResult {

    private Result result;

    private String token;

    public Result getResult() {
        return result;
    }

    public String getToken() {
        return token;
    }
}
