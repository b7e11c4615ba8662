/*
 * Holds the name and phone for a contact save. Only the three-argument constructor sets id; the
 * other leaves it null.
 */
package com.dalvira.common.model.contact;

/**
 * 添加/修改联系人；带 id 时为修改
 */
public class ContactParam {

    private String id;

    private String name;

    private String phone;

    public ContactParam(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public ContactParam(String id, String name, String phone) {
        this.id = id;
        this.name = name;
        this.phone = phone;
    }
}
