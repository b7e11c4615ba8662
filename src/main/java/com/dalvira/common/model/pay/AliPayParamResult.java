/*
 * Holds a set of payment parameters parsed from JSON by Gson, using the JSON keys in the FIELD_
 * constants, and passes them between Android components as a Parcelable. Every field is a String
 * except the boxed Integer timeout. Both the timeout getter and the parcel writer turn a null
 * timeout into 0. The Parcel constructor and writeToParcel must handle the same fields in the same
 * order, and CREATOR is what Android uses to rebuild instances from a parcel. The superclass is
 * empty, so only the fields declared here are parceled.
 */
package com.dalvira.common.model.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AliPayParamResult extends PayParamResultChildBase implements Parcelable {

    private static final String FIELD_SERVICE = "service";
    private static final String FIELD__INPUT_CHARSET = "_input_charset";
    private static final String FIELD_PARTNER = "partner";
    private static final String FIELD_PRICE = "price";
    private static final String FIELD_ORDER_ID = "orderId";
    private static final String FIELD_SELLER_ID = "seller_id";
    private static final String FIELD_PRESTR = "prestr";
    private static final String FIELD_SHOW_URL = "show_url";
    private static final String FIELD_DESP = "desp";
    private static final String FIELD_RETURN_URL = "return_url";
    private static final String FIELD_TOTAL_FEE = "total_fee";
    private static final String FIELD_NOTIFY_URL = "notify_url";
    private static final String FIELD_TIME_OUT = "timeOut";
    private static final String FIELD_OUT_TRADE_NO = "out_trade_no";
    private static final String FIELD_IT_B_PAY = "it_b_pay";
    private static final String FIELD_NAME = "name";
    private static final String FIELD_PAYMENT_TYPE = "payment_type";
    private static final String FIELD_PAYID = "payId";


    @SerializedName(FIELD_SERVICE)
    private String mService;

    @SerializedName(FIELD__INPUT_CHARSET)
    private String m_inputCharset;

    @SerializedName(FIELD_PARTNER)
    private String mPartner;

    @SerializedName(FIELD_PRICE)
    private String mPrice;

    @SerializedName(FIELD_ORDER_ID)
    private String mOrderId;

    @SerializedName(FIELD_SELLER_ID)
    private String mSellerId;

    @SerializedName(FIELD_PRESTR)
    private String mPrestr;

    @SerializedName(FIELD_SHOW_URL)
    private String mShowUrl;

    @SerializedName(FIELD_DESP)
    private String mDesp;

    @SerializedName(FIELD_RETURN_URL)
    private String mReturnUrl;

    @SerializedName(FIELD_TOTAL_FEE)
    private String mTotalFee;

    @SerializedName(FIELD_NOTIFY_URL)
    private String mNotifyUrl;

    /**
     * Boxed so that a missing or null timeOut in the JSON stays null inside the object. Only
     * toString shows that null, because getTimeOut and writeToParcel both substitute 0.
     */
    @SerializedName(FIELD_TIME_OUT)
    private Integer mTimeOut;

    @SerializedName(FIELD_OUT_TRADE_NO)
    private String mOutTradeNo;

    @SerializedName(FIELD_IT_B_PAY)
    private String mItBPay;

    @SerializedName(FIELD_NAME)
    private String mName;

    @SerializedName(FIELD_PAYMENT_TYPE)
    private String mPaymentType;

    /**
     * Has no m prefix, unlike the other fields, but it is mapped, parceled and printed the same
     * way.
     */
    @SerializedName(FIELD_PAYID)
    private String payId;

    /**
     * Gson can use this no-arg constructor to create the object before it fills fields by
     * reflection; until then every field is null.
     */
    public AliPayParamResult() {
        super();
    }

    public void setService(String service){
        mService=service;
    }

    public String getService(){
        return  mService;
    }

    public void set_inputCharset(String _inputCharset){
        m_inputCharset=_inputCharset;
    }

    public String get_inputCharset(){
        return  m_inputCharset;
    }

    public void setPartner(String partner){
        mPartner=partner;
    }

    public String getPartner(){
        return  mPartner;
    }

    public void setPrice(String price){
        mPrice=price;
    }

    public String getPrice(){
        return  mPrice;
    }

    public void setOrderId(String orderId){
        mOrderId=orderId;
    }

    public String getOrderId(){
        return  mOrderId;
    }

    public void setSellerId(String sellerId){
        mSellerId=sellerId;
    }

    public String getSellerId(){
        return  mSellerId;
    }

    public void setPrestr(String prestr){
        mPrestr=prestr;
    }

    public String getPrestr(){
        return  mPrestr;
    }

    public void setShowUrl(String showUrl){
        mShowUrl=showUrl;
    }

    public String getShowUrl(){
        return  mShowUrl;
    }

    public void setDesp(String desp){
        mDesp=desp;
    }

    public String getDesp(){
        return  mDesp;
    }

    public void setReturnUrl(String returnUrl){
        mReturnUrl=returnUrl;
    }

    public String getReturnUrl(){
        return  mReturnUrl;
    }

    public void setTotalFee(String totalFee){
        mTotalFee=totalFee;
    }

    public String getTotalFee(){
        return  mTotalFee;
    }

    public void setNotifyUrl(String notifyUrl){
        mNotifyUrl=notifyUrl;
    }

    public String getNotifyUrl(){
        return  mNotifyUrl;
    }

    /**
     * Takes a primitive int, so this setter can never put the field back to null; the value is
     * autoboxed into the Integer field.
     */
    public void setTimeOut(int timeOut){
        mTimeOut=timeOut;
    }

    /**
     * Never returns null. For example, JSON with "timeOut": null or no timeOut key reads back as
     * 0, so callers cannot tell an absent timeout from an explicit zero.
     */
    public Integer getTimeOut(){
        return mTimeOut==null?0:mTimeOut;
    }

    public void setOutTradeNo(String outTradeNo){
        mOutTradeNo=outTradeNo;
    }

    public String getOutTradeNo(){
        return  mOutTradeNo;
    }

    public void setItBPay(String itBPay){
        mItBPay=itBPay;
    }

    public String getItBPay(){
        return  mItBPay;
    }

    public void setName(String name){
        mName=name;
    }

    public String getName(){
        return  mName;
    }

    public void setPaymentType(String paymentType){
        mPaymentType=paymentType;
    }

    public String getPaymentType(){
        return  mPaymentType;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; reading one out of step would
     * shift every later field. A timeout that was null when written comes back as 0, so a round
     * trip turns null into 0.
     */
    public AliPayParamResult(Parcel in) {
        mService = in.readString();
        m_inputCharset = in.readString();
        mPartner = in.readString();
        mPrice = in.readString();
        mOrderId= in.readString();
        mSellerId = in.readString();
        mPrestr = in.readString();
        mShowUrl = in.readString();
        mDesp = in.readString();
        mReturnUrl = in.readString();
        mTotalFee = in.readString();
        mNotifyUrl = in.readString();
        // This readInt pairs with the writeInt in writeToParcel; changing the field's type means
        // changing both sides together.
        mTimeOut = in.readInt();
        mOutTradeNo = in.readString();
        mItBPay = in.readString();
        mName = in.readString();
        mPaymentType = in.readString();
        payId = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order of the Parcel constructor, so a new field must go
        // in at the same position in both. String fields may be null, since Parcel's writeString
        // accepts null.
        dest.writeString(mService);
        dest.writeString(m_inputCharset);
        dest.writeString(mPartner);
        dest.writeString(mPrice);
        dest.writeString(mOrderId);
        dest.writeString(mSellerId);
        dest.writeString(mPrestr);
        dest.writeString(mShowUrl);
        dest.writeString(mDesp);
        dest.writeString(mReturnUrl);
        dest.writeString(mTotalFee);
        dest.writeString(mNotifyUrl);
        // Parcel has no null int, so a null timeout is written as 0.
        dest.writeInt(mTimeOut==null?0:mTimeOut);
        dest.writeString(mOutTradeNo);
        dest.writeString(mItBPay);
        dest.writeString(mName);
        dest.writeString(mPaymentType);
        dest.writeString(payId);
    }

    /**
     * Android looks up this static CREATOR field to unmarshal the class; createFromParcel simply
     * delegates to the Parcel constructor.
     */
    public static final Creator<AliPayParamResult> CREATOR = new Creator<AliPayParamResult>() {
        @Override
        public AliPayParamResult createFromParcel(Parcel in) {
            return new AliPayParamResult(in);
        }

        @Override
        public AliPayParamResult[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable expects when reading
            // typed arrays.
            return new AliPayParamResult[size];
        }
    };

    @Override
    public String toString() {
        // Prints the raw fields, so a missing timeout shows as null here even though getTimeOut
        // reports 0.
        return "AliPayParamResult{" +
                "mService='" + mService + '\'' +
                ", m_inputCharset='" + m_inputCharset + '\'' +
                ", mPartner='" + mPartner + '\'' +
                ", mPrice='" + mPrice + '\'' +
                ", mOrderId='" + mOrderId + '\'' +
                ", mSellerId='" + mSellerId + '\'' +
                ", mPrestr='" + mPrestr + '\'' +
                ", mShowUrl='" + mShowUrl + '\'' +
                ", mDesp='" + mDesp + '\'' +
                ", mReturnUrl='" + mReturnUrl + '\'' +
                ", mTotalFee='" + mTotalFee + '\'' +
                ", mNotifyUrl='" + mNotifyUrl + '\'' +
                ", mTimeOut=" + mTimeOut +
                ", mOutTradeNo='" + mOutTradeNo + '\'' +
                ", mItBPay='" + mItBPay + '\'' +
                ", mName='" + mName + '\'' +
                ", mPaymentType='" + mPaymentType + '\'' +
                ", payId='" + payId + '\'' +
                '}';
    }

}
