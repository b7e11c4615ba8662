/*
 * Describes one hotel room type with its rate plans, coupons and pictures, filled by Gson and
 * moved between Android components through Parcel. Card display names and their rate codes are
 * kept as paired constants. getPlansPlans maps a display name to its rate code and filters
 * plansPlans through isSucess, falling back to the retail-price plan when nothing is accepted.
 * getPlansPlansByDialog keeps only four fixed codes. Both filters return null when the plan list
 * is null or empty, and the numeric getters turn null into 0.
 */
package com.dalvira.common.model.hotel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HotelRoomPlans implements Parcelable {

	// 黑卡
	public static final String STR_BLACK_CARD = "黑卡";
	// 金卡
	public static final String STR_GLOD_CARD = "金卡";
	// 银卡
	public static final String STR_SLIVER_CARD = "银卡";
	// 白金卡
	public static final String STR_WHITE_GLOD_CARD = "白金卡";
	// 空
	public static final String STR_NO_1 = null;
	// 空
	public static final String STR_NO_2 = "";

	// 黑卡
	public static final String BLACK_CARD = "MEMV2";
	// 金卡
	public static final String GLOD_CARD = "MEMG2";
	// 银卡
	public static final String SILVER_CARD = "MEMS2";
	// 白金卡
	public static final String WHITE_GLOD_CARD = "MEMP2";
	// 网站价
	public static final String WEB_PRICE = "DISG1";
	// 零售价
	public static final String REATIL_PRICE = "BAR1";

	@SerializedName("roomcode")
	private String roomCode;

	@SerializedName("roomname")
	private String roomName;

	@SerializedName("roomdesc")
	private String roomDesc;

	@SerializedName("lowerPriceratecode")
	private String lowerPriceRateCode;

	@SerializedName("lowerPriceratename")
	private String lowerPriceRateName;

	@SerializedName("webprice")
	private Integer webPrice;

	@SerializedName("lowerPrice")
	private Integer lowerPrice;

	/**
	 * The rate plans read by both filter methods; each item's rate code decides whether it is
	 * kept.
	 */
	@SerializedName("plans")
	private List<HotelRoomPlansPlans> plansPlans;

	@SerializedName("mobile")
	private String mobile;

	@SerializedName("limitcouponnums")
	private Integer limitCouponNums;

	@SerializedName("maxDDcouponAmount")
	private Integer maxDDcouponAmount;

	@SerializedName("coupons")
	private List<HotelCoupons> couponsList;

	@SerializedName("mccode")
	private String mCcode;

	@SerializedName("roompics")
	private List<HotelImg> roomPicList;

	@SerializedName("bedtype")
	private String mBedType;

	@SerializedName("area")
	private String mArea;

	/** 获取某个会员等级下的可用列表 */
	public List<HotelRoomPlansPlans> getPlansPlans(String carLevelName) {
		// Stays null when plansPlans is null or empty. Callers must handle null as well as an
		// empty list, which results when every item is null or rejected and no retail plan exists.
		List<HotelRoomPlansPlans> tempList = null;
		if (plansPlans != null) {
			int count = plansPlans.size();
			if (count > 0) {
				String carLv = null;
				tempList = new ArrayList<HotelRoomPlansPlans>();

				// Display names map to rate codes. Any other value, including null or a code
				// itself, passes through unchanged, so "MEMG2" and 金卡 select the same plans.
				if (STR_GLOD_CARD.equals(carLevelName)) {
					carLv = GLOD_CARD;
				} else if (STR_SLIVER_CARD.equals(carLevelName)) {
					carLv = SILVER_CARD;
				} else if (STR_WHITE_GLOD_CARD.equals(carLevelName)) {
					carLv = WHITE_GLOD_CARD;
				} else if (STR_BLACK_CARD.equals(carLevelName)) {
					carLv = BLACK_CARD;
				} else {
					carLv = carLevelName;
				}

				HotelRoomPlansPlans item = null;
				HotelRoomPlansPlans noCardItem = null;
				// Accepted plans keep their original order. A retail-price plan that is not
				// accepted is remembered, and if several exist the last one wins.
				for (int i = 0; i < count; i++) {
					item = plansPlans.get(i);
					if (item != null) {
						if (isSucess(carLv, item)) {
							tempList.add(item);
						} else {
							if (REATIL_PRICE.equals(item.getRateCode())) {
								noCardItem = item;
							}
						}
					}
				}

				// Example: level 金卡 with plans MEMS2 and BAR1 accepts neither, so the result is
				// the single BAR1 plan. With plans MEMG2, DISG1 and BAR1 the result is MEMG2 and
				// DISG1, and BAR1 is dropped.
				if (tempList.isEmpty() && noCardItem != null) {
					// 会员界面的可用项如果为空返回非会员价
					tempList.add(noCardItem);
				}
			}
		}
		return tempList;
	}

	/**
	 * Accepts a plan whose rate code equals the requested level, is the web price, or is none of
	 * the six known codes; a null code counts as unknown. With an empty level, the silver card
	 * code takes the place of the level match. Example: level MEMP2 accepts MEMP2, DISG1 and any
	 * unlisted code, and rejects MEMG2, MEMS2, MEMV2 and BAR1.
	 */
	private boolean isSucess(String carLevelName, HotelRoomPlansPlans item) {
		boolean isOK = false;
		String tempName = item.getRateCode();

		if (!TextUtils.isEmpty(carLevelName)) {
			if (carLevelName.equals(tempName) || WEB_PRICE.equals(tempName)
					|| !(GLOD_CARD.equals(tempName)
							|| WHITE_GLOD_CARD.equals(tempName)
							|| SILVER_CARD.equals(tempName)
							|| BLACK_CARD.equals(tempName)
							|| REATIL_PRICE.equals(tempName) || WEB_PRICE
								.equals(tempName))) {
				isOK = true;
			}
		} else {
			if (WEB_PRICE.equals(tempName) || SILVER_CARD.equals(tempName)
					|| !(GLOD_CARD.equals(tempName)
							|| WHITE_GLOD_CARD.equals(tempName)
							|| SILVER_CARD.equals(tempName)
							|| BLACK_CARD.equals(tempName)
							|| REATIL_PRICE.equals(tempName) || WEB_PRICE
								.equals(tempName))) {
				isOK = true;
			}
		}

		return isOK;
	}

	/**
	 * 获取弹出框界面中的可用列表
	 */
	public List<HotelRoomPlansPlans> getPlansPlansByDialog() {
		// Keeps plans whose rate code is platinum, gold, silver or web price, in their original
		// order. Black card, retail, unknown and null codes are left out.
		List<HotelRoomPlansPlans> tempList = null;
		if (plansPlans != null) {
			int count = plansPlans.size();
			if (count > 0) {
				tempList = new ArrayList<HotelRoomPlansPlans>();
				HotelRoomPlansPlans item = null;
				for (int i = 0; i < count; i++) {
					item = plansPlans.get(i);
					if (item != null) {
						String tempRateCode = item.getRateCode();
						if (tempRateCode != null) {
							if (WHITE_GLOD_CARD.equals(tempRateCode)
									|| GLOD_CARD.equals(tempRateCode)
									|| SILVER_CARD.equals(tempRateCode)
									|| WEB_PRICE.equals(tempRateCode)) {
								tempList.add(item);
							}
						}
					}
				}

			}
		}
		return tempList;
	}

	public String getRoomCode() {
		return roomCode;
	}

	public void setRoomCode(String roomCode) {
		this.roomCode = roomCode;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getRoomDesc() {
		return roomDesc;
	}

	public void setRoomDesc(String roomDesc) {
		this.roomDesc = roomDesc;
	}

	public String getLowerPriceRateCode() {
		return lowerPriceRateCode;
	}

	public void setLowerPriceRateCode(String lowerPriceRateCode) {
		this.lowerPriceRateCode = lowerPriceRateCode;
	}

	public String getLowerPriceRateName() {
		return lowerPriceRateName;
	}

	public void setLowerPriceRateName(String lowerPriceRateName) {
		this.lowerPriceRateName = lowerPriceRateName;
	}

	/**
	 * Null becomes 0; the lowerPrice, limitCouponNums and maxDDcouponAmount getters do the same.
	 */
	public Integer getWebPrice() {
		return webPrice == null ? 0 : webPrice;
	}

	public void setWebPrice(Integer webPrice) {
		this.webPrice = webPrice;
	}

	public Integer getLowerPrice() {
		return lowerPrice == null ? 0 : lowerPrice;
	}

	public void setLowerPrice(Integer lowerPrice) {
		this.lowerPrice = lowerPrice;
	}

	/**
	 * Returns the unfiltered list as stored, which may be null.
	 */
	public List<HotelRoomPlansPlans> getPlansPlans() {
		return plansPlans;
	}

	public void setPlansPlans(List<HotelRoomPlansPlans> plansPlans) {
		this.plansPlans = plansPlans;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public Integer getLimitCouponNums() {
		return limitCouponNums == null ? 0 : limitCouponNums;
	}

	public void setLimitCouponNums(Integer limitCouponNums) {
		this.limitCouponNums = limitCouponNums;
	}

	public Integer getMaxDDcouponAmount() {
		return maxDDcouponAmount == null ? 0 : maxDDcouponAmount;
	}

	public void setMaxDDcouponAmount(Integer maxDDcouponAmount) {
		this.maxDDcouponAmount = maxDDcouponAmount;
	}

	public List<HotelCoupons> getCouponsList() {
		return couponsList;
	}

	public void setCouponsList(List<HotelCoupons> couponsList) {
		this.couponsList = couponsList;
	}

	public String getmCcode() {
		return mCcode;
	}

	public void setmCcode(String mCcode) {
		this.mCcode = mCcode;
	}

	public List<HotelImg> getRoomPicList() {
		return roomPicList;
	}

	public void setRoomPicList(List<HotelImg> roomPicList) {
		this.roomPicList = roomPicList;
	}

	public String getBedType() {
		return mBedType;
	}

	public void setBedType(String mbedType) {
		this.mBedType = mbedType;
	}

	public String getArea() {
		return mArea;
	}

	public void setArea(String mArea) {
		this.mArea = mArea;
	}

	/**
	 * Reads in exactly the order writeToParcel writes, and numbers come back as 0 where the writer
	 * held null. createTypedArrayList rebuilds each list through its element type's CREATOR, and a
	 * null list written by writeTypedList comes back as null.
	 */
	public HotelRoomPlans(Parcel in) {
		roomCode = in.readString();
		roomName = in.readString();
		roomDesc = in.readString();
		lowerPriceRateCode = in.readString();
		lowerPriceRateName = in.readString();
		webPrice = in.readInt();
		lowerPrice = in.readInt();
		plansPlans = in.createTypedArrayList(HotelRoomPlansPlans.CREATOR);
		mobile = in.readString();
		limitCouponNums = in.readInt();
		maxDDcouponAmount = in.readInt();
		couponsList = in.createTypedArrayList(HotelCoupons.CREATOR);
		mCcode = in.readString();
		roomPicList = in.createTypedArrayList(HotelImg.CREATOR);
		mBedType = in.readString();
		mArea = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Null boxed numbers are written as 0, since Parcel int slots cannot hold null. The three
	 * lists are written as typed lists, so their element classes must be Parcelable.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(roomCode);
		dest.writeString(roomName);
		dest.writeString(roomDesc);
		dest.writeString(lowerPriceRateCode);
		dest.writeString(lowerPriceRateName);
		dest.writeInt(webPrice == null ? 0 : webPrice);
		dest.writeInt(lowerPrice == null ? 0 : lowerPrice);
		dest.writeTypedList(plansPlans);
		dest.writeString(mobile);
		dest.writeInt(limitCouponNums == null ? 0 : limitCouponNums);
		dest.writeInt(maxDDcouponAmount == null ? 0 : maxDDcouponAmount);
		dest.writeTypedList(couponsList);
		dest.writeString(mCcode);
		dest.writeTypedList(roomPicList);
		dest.writeString(mBedType);
		dest.writeString(mArea);
	}

	/**
	 * Prints the raw fields, so null numbers show as null here, unlike in the getters.
	 */
	@Override
	public String toString() {
		return "HotelRoomPlans{" + "roomCode='" + roomCode + '\''
				+ ", roomName='" + roomName + '\'' + ", roomDesc='" + roomDesc
				+ '\'' + ", lowerPriceRateCode='" + lowerPriceRateCode + '\''
				+ ", lowerPriceRateName='" + lowerPriceRateName + '\''
				+ ", webPrice=" + webPrice + ", lowerPrice=" + lowerPrice
				+ ", plansPlans=" + plansPlans + ", mobile='" + mobile + '\''
				+ ", limitCouponNums=" + limitCouponNums
				+ ", maxDDcouponAmount=" + maxDDcouponAmount + ", couponsList="
				+ couponsList + ", mCcode='" + mCcode + '\''
				+ ", roomPicList=" + roomPicList + ", mBedType='" + mBedType
				+ '\'' + ", mArea='" + mArea + '\'' + '}';
	}

	/**
	 * Rebuilds instances through the Parcel constructor; newArray supplies typed arrays for
	 * Parcel.
	 */
	public static final Creator<HotelRoomPlans> CREATOR = new Creator<HotelRoomPlans>() {
		public HotelRoomPlans createFromParcel(Parcel in) {
			return new HotelRoomPlans(in);
		}

		public HotelRoomPlans[] newArray(int size) {
			return new HotelRoomPlans[size];
		}
	};
}
