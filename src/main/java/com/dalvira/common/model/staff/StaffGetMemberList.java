/*
 * Represents one member record inside a DevelopmentVipBonus list. It holds updatetime, paytime,
 * developmenttime and gettime, mobile and developmentmobile, amount and amountrmb, isreceived,
 * paystatus and redEnvelopeId, several of them paired with a separate "Str" field. The
 * @SerializedName keys from the FIELD_ constants map JSON names onto the fields. isReceived gives
 * a boolean view of isreceived, and the Long and Integer getters map null to 0. writeToParcel and
 * the Parcel constructor handle all sixteen fields in the same order, writing 0 in place of null
 * numbers.
 */
package com.dalvira.common.model.staff;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Desc:            会员
 */

public class StaffGetMemberList implements Parcelable {
    /**
     * True only for the exact string "Y"; null, "N", "y" or any other value give false. Calling
     * equals on the literal avoids a NullPointerException when mIsreceived is null.
     */
    public boolean isReceived() {
        return "Y".equals(mIsreceived);
    }

	private static final String FIELD_UPDATETIME = "updatetime";
	private static final String FIELD_PAYTIME = "paytime";
	private static final String FIELD_AMOUNTRMB = "amountrmb";
	private static final String FIELD_DEVELOPMENTTIME = "developmenttime";
	private static final String FIELD_MOBILE = "mobile";
	private static final String FIELD_AMOUNT = "amount";
	private static final String FIELD_ISRECEIVED = "isreceived";
	/**
	 * The "Str" keys are separate JSON entries from their plain counterparts. Each is filled
	 * independently, and neither is derived from the other in this class.
	 */
	private static final String FIELD_RED_ENVELOPE_ID_STR = "redEnvelopeIdStr";
	private static final String FIELD_PAYTIME_STR = "paytimeStr";
	private static final String FIELD_DEVELOPMENTMOBILE = "developmentmobile";
	private static final String FIELD_DEVELOPMENTMOBILE_STR = "developmentmobileStr";
	private static final String FIELD_PAYSTATUS = "paystatus";
	private static final String FIELD_GETTIME = "gettime";
	private static final String FIELD_RED_ENVELOPE_ID = "redEnvelopeId";
	private static final String FIELD_GETTIME_STR = "gettimeStr";
	private static final String FIELD_DEVELOPMENTTIME_STR = "developmenttimeStr";

	/**
	 * updatetime and gettime are Long while paytime and developmenttime are Strings, so the
	 * getters, defaults and parcel calls differ between the two groups.
	 */
	@SerializedName(FIELD_UPDATETIME)
	private Long mUpdatetime;
	@SerializedName(FIELD_PAYTIME)
	private String mPaytime;
	@SerializedName(FIELD_AMOUNTRMB)
	private String mAmountrmb;
	@SerializedName(FIELD_DEVELOPMENTTIME)
	private String mDevelopmenttime;
	@SerializedName(FIELD_MOBILE)
	private String mMobile;
	/**
	 * amount is an Integer that defaults to 0 in its getter, while amountrmb is a String returned
	 * as is.
	 */
	@SerializedName(FIELD_AMOUNT)
	private Integer mAmount;
	@SerializedName(FIELD_ISRECEIVED)
	private String mIsreceived;
	@SerializedName(FIELD_RED_ENVELOPE_ID_STR)
	private String mRedEnvelopeIdStr;
	@SerializedName(FIELD_PAYTIME_STR)
	private String mPaytimeStr;
	@SerializedName(FIELD_DEVELOPMENTMOBILE)
	private String mDevelopmentmobile;
	@SerializedName(FIELD_DEVELOPMENTMOBILE_STR)
	private String mDevelopmentmobileStr;
	@SerializedName(FIELD_PAYSTATUS)
	private String mPaystatus;
	@SerializedName(FIELD_GETTIME)
	private Long mGettime;
	@SerializedName(FIELD_RED_ENVELOPE_ID)
	private String mRedEnvelopeId;
	@SerializedName(FIELD_GETTIME_STR)
	private String mGettimeStr;
	@SerializedName(FIELD_DEVELOPMENTTIME_STR)
	private String mDevelopmenttimeStr;

	public StaffGetMemberList() {
	}

	public void setUpdatetime(Long updatetime) {
		this.mUpdatetime = updatetime;
	}

	public Long getUpdatetime() {
		// Returns 0 for null. The ternary unboxes the Long and widens 0 to long, and the result is
		// boxed again, so the return value is never null.
		return mUpdatetime == null ? 0 : mUpdatetime;
	}

	public void setPaytime(String paytime) {
		this.mPaytime = paytime;
	}

	public String getPaytime() {
		return mPaytime;
	}

	public void setAmountrmb(String amountrmb) {
		this.mAmountrmb = amountrmb;
	}

	public String getAmountrmb() {
		return mAmountrmb;
	}

	public void setDevelopmenttime(String developmenttime) {
		this.mDevelopmenttime = developmenttime;
	}

	public String getDevelopmenttime() {
		return mDevelopmenttime;
	}

	public void setMobile(String mobile) {
		this.mMobile = mobile;
	}

	public String getMobile() {
		return mMobile;
	}

	public void setAmount(Integer amount) {
		this.mAmount = amount;
	}

	public Integer getAmount() {
		return mAmount == null ? 0 : mAmount;
	}

	public void setIsreceived(String isreceived) {
		this.mIsreceived = isreceived;
	}

	/**
	 * Returns the raw value, possibly null; isReceived is the boolean reading of the same field.
	 */
	public String getIsreceived() {
		return mIsreceived;
	}

	public void setRedEnvelopeIdStr(String redEnvelopeIdStr) {
		this.mRedEnvelopeIdStr = redEnvelopeIdStr;
	}

	public String getRedEnvelopeIdStr() {
		return mRedEnvelopeIdStr;
	}

	public void setPaytimeStr(String paytimeStr) {
		this.mPaytimeStr = paytimeStr;
	}

	public String getPaytimeStr() {
		return mPaytimeStr;
	}

	public void setDevelopmentmobile(String developmentmobile) {
		this.mDevelopmentmobile = developmentmobile;
	}

	public String getDevelopmentmobile() {
		return mDevelopmentmobile;
	}

	public void setDevelopmentmobileStr(String developmentmobileStr) {
		this.mDevelopmentmobileStr = developmentmobileStr;
	}

	public String getDevelopmentmobileStr() {
		return mDevelopmentmobileStr;
	}

	public void setPaystatus(String paystatus) {
		this.mPaystatus = paystatus;
	}

	public String getPaystatus() {
		return mPaystatus;
	}

	public void setGettime(Long gettime) {
		this.mGettime = gettime;
	}

	public Long getGettime() {
		return mGettime == null ? 0 : mGettime;
	}

	public void setRedEnvelopeId(String redEnvelopeId) {
		this.mRedEnvelopeId = redEnvelopeId;
	}

	public String getRedEnvelopeId() {
		return mRedEnvelopeId;
	}

	public void setGettimeStr(String gettimeStr) {
		this.mGettimeStr = gettimeStr;
	}

	public String getGettimeStr() {
		return mGettimeStr;
	}

	public void setDevelopmenttimeStr(String developmenttimeStr) {
		this.mDevelopmenttimeStr = developmenttimeStr;
	}

	public String getDevelopmenttimeStr() {
		return mDevelopmenttimeStr;
	}

	/**
	 * Fields are read in the order writeToParcel writes them. readLong and readInt yield
	 * primitives, so after a round trip updatetime, amount and gettime are never null.
	 */
	public StaffGetMemberList(Parcel in) {
        mUpdatetime = in.readLong();
        mPaytime = in.readString();
        mAmountrmb = in.readString();
        mDevelopmenttime = in.readString();
        mMobile = in.readString();
        mAmount = in.readInt();
        mIsreceived = in.readString();
        mRedEnvelopeIdStr = in.readString();
        mPaytimeStr = in.readString();
        mDevelopmentmobile = in.readString();
        mDevelopmentmobileStr = in.readString();
        mPaystatus = in.readString();
        mGettime = in.readLong();
        mRedEnvelopeId = in.readString();
        mGettimeStr = in.readString();
        mDevelopmenttimeStr = in.readString();
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null updatetime is written as 0 and read back as 0, the same value the getter reports
		// for null.
		dest.writeLong(mUpdatetime == null ? 0 : mUpdatetime);
        dest.writeString(mPaytime);
        dest.writeString(mAmountrmb);
        dest.writeString(mDevelopmenttime);
        dest.writeString(mMobile);
        // A null amount is written as 0 and cannot be told apart from a real 0 after a round trip.
        dest.writeInt(mAmount == null ? 0 : mAmount);
        dest.writeString(mIsreceived);
        dest.writeString(mRedEnvelopeIdStr);
        dest.writeString(mPaytimeStr);
        dest.writeString(mDevelopmentmobile);
        dest.writeString(mDevelopmentmobileStr);
        dest.writeString(mPaystatus);
		// gettime follows the same null-to-0 rule as updatetime, at its fixed position between
		// paystatus and redEnvelopeId.
		dest.writeLong(mGettime == null ? 0 : mGettime);
        dest.writeString(mRedEnvelopeId);
        dest.writeString(mGettimeStr);
        dest.writeString(mDevelopmenttimeStr);
    }

	/**
	 * DevelopmentVipBonus passes this to createTypedArrayList to rebuild its list, so the field
	 * must keep the name and type Android's Parcelable lookup expects.
	 */
	@SuppressWarnings("unused")
	public static final Creator<StaffGetMemberList> CREATOR = new Creator<StaffGetMemberList>() {
		@Override
		public StaffGetMemberList createFromParcel(Parcel in) {
			return new StaffGetMemberList(in);
		}

		@Override
		public StaffGetMemberList[] newArray(int size) {
			return new StaffGetMemberList[size];
		}
	};

	@Override
	public String toString() {
		// Prints the raw fields, so null numbers show as "null" even though the getters report 0.
		return "updatetime = " + mUpdatetime + ", paytime = " + mPaytime + ", amountrmb = " + mAmountrmb + ", developmenttime = " + mDevelopmenttime + ", mobile = " + mMobile + ", amount = " + mAmount + ", isreceived = " + mIsreceived + ", redEnvelopeIdStr = " + mRedEnvelopeIdStr + ", paytimeStr = " + mPaytimeStr + ", developmentmobile = " + mDevelopmentmobile + ", developmentmobileStr = " + mDevelopmentmobileStr + ", paystatus = " + mPaystatus + ", gettime = " + mGettime + ", redEnvelopeId = " + mRedEnvelopeId + ", gettimeStr = " + mGettimeStr + ", developmenttimeStr = " + mDevelopmenttimeStr;
	}
}
