/*
 * Groups four money figures (totalBonus, byBonus, todayMoney and untxMoney) with a nested
 * DevelopmentVipBonus page. The figures are kept as the strings received. The @SerializedName keys
 * from the FIELD_ constants map JSON names onto the fields. Parcelable support writes the four
 * strings and then the nested object, and the Parcel constructor reads them back in that same
 * order.
 */
package com.dalvira.common.model.staff;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StaffAchievement implements Parcelable {

    private static final String FIELD_TOTAL_BONUS = "totalBonus";
    private static final String FIELD_BY_BONUS = "byBonus";
    private static final String FIELD_TODAY_MONEY = "todayMoney";
    private static final String FIELD_UNTX_MONEY = "untxMoney";
    private static final String FIELD_DEVELOPMENT_VIP_BONUS = "developmentVipBonus";

    /**
     * The amounts are plain Strings: the getters return them unchanged, null included, with no
     * parsing or default, unlike DevelopmentVipBonus's numeric getters.
     */
    @SerializedName(FIELD_TOTAL_BONUS)
	private String mTotalBonus;
    @SerializedName(FIELD_BY_BONUS)
	private String mByBonus;
    @SerializedName(FIELD_TODAY_MONEY)
	private String mTodayMoney;
    @SerializedName(FIELD_UNTX_MONEY)
	private String mUntxMoney;
    @SerializedName(FIELD_DEVELOPMENT_VIP_BONUS)
	private DevelopmentVipBonus mDevelopmentVipBonus;

	public StaffAchievement() {
	}

	public void setTotalBonus(String totalBonus) {
		this.mTotalBonus = totalBonus;
	}

	public String getTotalBonus() {
		return mTotalBonus;
	}

	public void setByBonus(String byBonus) {
		this.mByBonus = byBonus;
	}

	public String getByBonus() {
		return mByBonus;
	}

	public void setTodayMoney(String todayMoney) {
		this.mTodayMoney = todayMoney;
	}

	public String getTodayMoney() {
		return mTodayMoney;
	}

	public void setUntxMoney(String untxMoney) {
		this.mUntxMoney = untxMoney;
	}

	public String getUntxMoney() {
		return mUntxMoney;
	}

	public void setDevelopmentVipBonus(DevelopmentVipBonus developmentVipBonus) {
		this.mDevelopmentVipBonus = developmentVipBonus;
	}

	public DevelopmentVipBonus getDevelopmentVipBonus() {
		return mDevelopmentVipBonus;
	}

	/**
	 * Reads the four strings in written order and then the nested object. The DevelopmentVipBonus
	 * class loader lets the Parcel find that class's CREATOR, and a null nested object is read
	 * back as null.
	 */
	public StaffAchievement(Parcel in) {
        mTotalBonus = in.readString();
        mByBonus = in.readString();
        mTodayMoney = in.readString();
        mUntxMoney = in.readString();
        mDevelopmentVipBonus = in.readParcelable(DevelopmentVipBonus.class
                .getClassLoader());
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTotalBonus);
        dest.writeString(mByBonus);
        dest.writeString(mTodayMoney);
        dest.writeString(mUntxMoney);
        // writeParcelable records the class name and then calls DevelopmentVipBonus.writeToParcel,
        // which in turn writes its member list and StaffParam into the same Parcel.
        dest.writeParcelable(mDevelopmentVipBonus, flags);
    }

	@SuppressWarnings("unused")
	public static final Creator<StaffAchievement> CREATOR = new Creator<StaffAchievement>() {
		@Override
		public StaffAchievement createFromParcel(Parcel in) {
			return new StaffAchievement(in);
		}

		@Override
		public StaffAchievement[] newArray(int size) {
			return new StaffAchievement[size];
		}
	};

	@Override
	public String toString() {
		// The nested object is printed through DevelopmentVipBonus.toString, so its whole page,
		// list included, appears in this string.
		return "totalBonus = " + mTotalBonus + ", byBonus = " + mByBonus + ", todayMoney = " + mTodayMoney + ", untxMoney = " + mUntxMoney + ", developmentVipBonus = " + mDevelopmentVipBonus;
	}
}
