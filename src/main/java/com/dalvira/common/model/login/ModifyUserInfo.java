/*
 * Request body for editing a profile. All four strings are fixed at construction, and the class
 * has no setters or getters.
 */
package com.dalvira.common.model.login;

/**
 * 修改用户资料：姓名、昵称、生日、常住城市（与 BaseUserInfo 的字段同名）
 */
public class ModifyUserInfo {

    private String realName;

    private String userName;

    private String birthDay;

    private String czCity;

    public ModifyUserInfo(String realName, String userName, String birthDay, String czCity) {
        this.realName = realName;
        this.userName = userName;
        this.birthDay = birthDay;
        this.czCity = czCity;
    }
}
