/*
 * Request body for completing member details, holding the name, ID type and ID number fixed at
 * construction.
 */
package com.dalvira.common.model.member;

/**
 * 完善会员资料：姓名、证件类型、证件号码
 */
public class MemberOptimizeParam {

    private String name;

    private String idType;

    private String idNo;

    public MemberOptimizeParam(String name, String idType, String idNo) {
        this.name = name;
        this.idType = idType;
        this.idNo = idNo;
    }
}
