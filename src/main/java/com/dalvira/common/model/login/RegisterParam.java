/*
 * Registration request body fixed at construction: phone, code, invitation code and a primitive
 * staff flag that can never be null.
 */
package com.dalvira.common.model.login;

/**
 * 注册参数：手机号、验证码、邀请码、是否员工
 */
public class RegisterParam {

    private String mobile;

    private String code;

    private String invitationcode;

    private boolean isStaff;

    public RegisterParam(String mobile, String code, String invitationcode, boolean isStaff) {
        this.mobile = mobile;
        this.code = code;
        this.invitationcode = invitationcode;
        this.isStaff = isStaff;
    }
}
