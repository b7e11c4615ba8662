/*
 * Holds the face value of the registration reward; getDenomination reports a missing value as 0
 * rather than null.
 */
package com.dalvira.common.model.login;

public class RegisterPolicy {

    /**
     * 注册奖励的面值
     */
    private Integer denomination;

    public Integer getDenomination() {
        return denomination == null ? 0 : denomination;
    }

    public void setDenomination(Integer denomination) {
        this.denomination = denomination;
    }
}
