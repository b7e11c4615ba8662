/*
 * Models one coupon with both raw and display-ready forms of its amount and times, and can be
 * passed between components as a Parcelable. getCoupon copies every field into a PayInfoCoupon,
 * turning the three Double time fields into strings on the way. isUsed, isJjCoupon and isDdCoupon
 * classify the coupon from its status and type codes, and the last one also asks isStart whether
 * the start time has been reached. Parceling writes and reads all nineteen fields in one fixed
 * order.
 */
package com.dalvira.common.model.voucher;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvira.common.model.order.PayInfoCoupon;
import com.dalvira.common.utils.NumberUtils;

public class Voucher implements Parcelable {

	private String mobile;// 手机号
	private String couponid;// 优惠券ID
	private String coupontype;// 优惠劵类型 D：叮当优惠卷 J：鸡腿优惠卷
	private String couponname;// 优惠券名称
	private String coupondesc;// 优惠描述
	private String application;// 使用条件
	/**
	 * nums and denomination are boxed and may be null, but parceling stores null as 0. After a
	 * round trip a missing value comes back as 0.
	 */
	private Integer nums;// 数量
	private Integer denomination;// 优惠券面值
	private String denominationStr;// 优惠券面值显示
	private String starttime;// 生效时间
	private String starttimeStr;// 生效时间显示
	/**
	 * The three Double time fields hold numbers, while starttime is a String that isStart parses
	 * on demand.
	 */
	private Double terminaltime;// 过期时间
	private String terminaltimeStr;// 过期时间显示
	private Double gettime;// 领取时间
	private String status;// 优惠券状态 B：已使用
	private String expiredstate;// 过期状态
	private Double updatetime;// 更新时间
	private String validityPeriod;// 有效期
	private String endOfValidity;// 到期时间

	public PayInfoCoupon getCoupon() {
		PayInfoCoupon coupon = new PayInfoCoupon();
		// Concatenating with "" uses Double.toString. A null field becomes the text "null", and
		// 1500000000000.0 becomes "1.5E12" rather than plain digits.
		coupon.setTerminaltime(terminaltime + "");
		coupon.setUpdatetime(updatetime + "");
		coupon.setStatus(status);
		coupon.setExpiredstate(expiredstate);
		coupon.setNum(nums);
		coupon.setMobile(mobile);
		coupon.setStarttime(starttime);
		coupon.setCouponid(couponid);
		coupon.setEndOfValidity(endOfValidity);
		coupon.setTerminaltimeStr(terminaltimeStr);
		coupon.setStarttimeStr(starttimeStr);
		coupon.setValidityPeriod(validityPeriod);
		coupon.setCouponname(couponname);
		coupon.setGettime(gettime + "");
		coupon.setDenominationStr(denominationStr);
		coupon.setDenomination(denomination);
		coupon.setCoupontype(coupontype);
		coupon.setCoupondesc(coupondesc);
		coupon.setApplication(application);
		return coupon;
	}

	/**
	 * 优惠券是否已使用
	 * @return boolean false就是未使用, true 已经使用了
	 */
	public boolean isUsed() {
		// Calling equals on the literal means a null status gives false instead of throwing.
		return "B".equals(status);
	}
	
	/**
	 * 判断优惠券是不是鸡腿优惠券
	 */
	public boolean isJjCoupon() {
		return "J".equals(coupontype);
	}

	/**
	 * 判断优惠券是不是已生效的叮当优惠券
	 */
	public boolean isDdCoupon() {
		// Only type "D" goes on to the start-time check. Type "J", any other type and null all
		// return false.
		if ("D".equals(coupontype)) {
			return isStart();
		}
		return false;
	}

	private boolean isStart() {
		// The && short-circuits, so Double.valueOf only runs after NumberUtils.isInt accepts the
		// string; otherwise the result is false. The value is compared with
		// System.currentTimeMillis(), so for starttime "1000" the method returns true once the
		// clock passes 1000 ms.
		return NumberUtils.isInt(getStarttime()) && System.currentTimeMillis() >= (Double.valueOf(getStarttime()));
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCouponid() {
		return couponid;
	}

	public void setCouponid(String couponid) {
		this.couponid = couponid;
	}

	public String getCoupontype() {
		return coupontype;
	}

	public void setCoupontype(String coupontype) {
		this.coupontype = coupontype;
	}

	public String getCouponname() {
		return couponname;
	}

	public void setCouponname(String couponname) {
		this.couponname = couponname;
	}

	public String getCoupondesc() {
		return coupondesc;
	}

	public void setCoupondesc(String coupondesc) {
		this.coupondesc = coupondesc;
	}

	public String getApplication() {
		return application;
	}

	public void setApplication(String application) {
		this.application = application;
	}

	public Integer getNums() {
		return nums;
	}

	public void setNums(Integer nums) {
		this.nums = nums;
	}

	public Integer getDenomination() {
		return denomination;
	}

	public void setDenomination(Integer denomination) {
		this.denomination = denomination;
	}

	public String getDenominationStr() {
		return denominationStr;
	}

	public void setDenominationStr(String denominationStr) {
		this.denominationStr = denominationStr;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getStarttimeStr() {
		return starttimeStr;
	}

	public void setStarttimeStr(String starttimeStr) {
		this.starttimeStr = starttimeStr;
	}

	public Double getTerminaltime() {
		return terminaltime;
	}

	public void setTerminaltime(Double terminaltime) {
		this.terminaltime = terminaltime;
	}

	public String getTerminaltimeStr() {
		return terminaltimeStr;
	}

	public void setTerminaltimeStr(String terminaltimeStr) {
		this.terminaltimeStr = terminaltimeStr;
	}

	public Double getGettime() {
		return gettime;
	}

	public void setGettime(Double gettime) {
		this.gettime = gettime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getExpiredstate() {
		return expiredstate;
	}

	public void setExpiredstate(String expiredstate) {
		this.expiredstate = expiredstate;
	}

	public Double getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(Double updatetime) {
		this.updatetime = updatetime;
	}

	public String getValidityPeriod() {
		return validityPeriod;
	}

	public void setValidityPeriod(String validityPeriod) {
		this.validityPeriod = validityPeriod;
	}

	public String getEndOfValidity() {
		return endOfValidity;
	}

	public void setEndOfValidity(String endOfValidity) {
		this.endOfValidity = endOfValidity;
	}

	public static final Parcelable.Creator<Voucher> CREATOR = new Parcelable.Creator<Voucher>() {
		public Voucher createFromParcel(Parcel in) {
			return new Voucher(in);
		}

		public Voucher[] newArray(int size) {
			return new Voucher[size];
		}
	};

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. readInt and readDouble
	 * never yield null, so the boxed fields are always non-null after unparceling.
	 */
	public Voucher(Parcel in) {
		mobile = in.readString();
		couponid = in.readString();
		coupontype = in.readString();
		couponname = in.readString();
		coupondesc = in.readString();
		application = in.readString();
		nums = in.readInt();
		denomination = in.readInt();
		denominationStr = in.readString();
		starttime = in.readString();
		starttimeStr = in.readString();
		terminaltime = in.readDouble();
		terminaltimeStr = in.readString();
		gettime = in.readDouble();
		status = in.readString();
		expiredstate = in.readString();
		updatetime = in.readDouble();
		validityPeriod = in.readString();
		endOfValidity = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mobile);
		dest.writeString(couponid);
		dest.writeString(coupontype);
		dest.writeString(couponname);
		dest.writeString(coupondesc);
		dest.writeString(application);
		// A null count or denomination is written as 0 so that writeInt never unboxes a null. The
		// same pattern is used for the three Double fields below.
		dest.writeInt(nums == null ? 0 : nums);
		dest.writeInt(denomination == null ? 0 : denomination);
		dest.writeString(denominationStr);
		dest.writeString(starttime);
		dest.writeString(starttimeStr);
		dest.writeDouble(terminaltime == null ? 0 : terminaltime);
		dest.writeString(terminaltimeStr);
		dest.writeDouble(gettime == null ? 0 : gettime);
		dest.writeString(status);
		dest.writeString(expiredstate);
		dest.writeDouble(updatetime == null ? 0 : updatetime);
		dest.writeString(validityPeriod);
		dest.writeString(endOfValidity);

	}

}
