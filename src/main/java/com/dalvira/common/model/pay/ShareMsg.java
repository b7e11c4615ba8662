/*
 * Plain mutable holder for a policyId and three denomination strings named denomination,
 * denomination1 and denomination2. It does no parsing, conversion or validation, so any numeric
 * handling of the denominations is left to callers.
 */
package com.dalvira.common.model.pay;

public class ShareMsg {
    private String policyId;
    private String denomination2;
    private String denomination1;
    private String denomination;

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public String getDenomination2() {
        return denomination2;
    }

    public void setDenomination2(String denomination2) {
        this.denomination2 = denomination2;
    }

    public String getDenomination1() {
        return denomination1;
    }

    public void setDenomination1(String denomination1) {
        this.denomination1 = denomination1;
    }

    public String getDenomination() {
        return denomination;
    }

    public void setDenomination(String denomination) {
        this.denomination = denomination;
    }
}
