/*
 * Pairs the list of MemberCard items held by BaseListData with one MemberType kept in param.
 */
package com.dalvira.common.model.member;

import com.dalvira.common.model.BaseListData;

public class MemberCardData extends BaseListData<MemberCard> {

    private MemberType param;

    public MemberType getParam() {
        return param;
    }

    public void setParam(MemberType param) {
        this.param = param;
    }
}
