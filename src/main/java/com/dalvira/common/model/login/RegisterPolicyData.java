/*
 * Response wrapper whose payload is one RegisterPolicy, stored in the data field and exposed
 * through BaseData's getT and setT.
 */
package com.dalvira.common.model.login;

import com.dalvira.common.model.BaseData;

public class RegisterPolicyData extends BaseData<RegisterPolicy> {

    private RegisterPolicy data;

    @Override
    public RegisterPolicy getT() {
        return data;
    }

    @Override
    public void setT(RegisterPolicy registerPolicy) {
        this.data = registerPolicy;
    }

}
