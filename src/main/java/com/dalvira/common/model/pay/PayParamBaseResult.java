package com.dalvira.common.model.pay;

/**
 * Envelope of the pay server's answer (PAY_PARAM). returnData is the channel's pay parameters as a
 * JSON string; each subclass parses it in getT().
 */
public abstract class PayParamBaseResult<T> {

    private boolean isSucess;
    private String returnMsg;
    private String returnData;

    public abstract T getT();

    public abstract void setT(T t);

    public String getReturnData() {
        return returnData;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public boolean isSucess() {
        return isSucess;
    }
}
