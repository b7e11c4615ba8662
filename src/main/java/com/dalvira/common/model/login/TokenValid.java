/*
 * Response wrapper carrying a Boolean token-validity flag; getT returns null when unset, so
 * unboxing it directly would throw.
 */
package com.dalvira.common.model.login;

import com.dalvira.common.model.BaseData;

/**
 * Token的有效性
 */

public class TokenValid extends BaseData<Boolean> {

    private Boolean data;

    @Override
    public Boolean getT() {
        return data;
    }

    @Override
    public void setT(Boolean aBoolean) {
        this.data = aBoolean;
    }

}
