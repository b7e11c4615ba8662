/*
 * Holds a list of vouchers, a hotel base record, a hotel promotion, two Boolean flags and the
 * proId string. Gson fills it, and it is passed between components as a Parcelable. The Parcel
 * constructor reads fields in the exact order writeToParcel writes them, so both must change
 * together.
 */
package com.dalvira.common.model.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvira.common.model.hotel.HotelBase;
import com.dalvira.common.model.hotel.HotelPromotion;
import com.dalvira.common.model.voucher.Voucher;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuickPayMsg implements Parcelable{

    @SerializedName("coupons")
    private List<Voucher> mCoupons;
    @SerializedName("base")
    private HotelBase mHotelBase;
    @SerializedName("proVo")
    private HotelPromotion mPromotion;
    @SerializedName("hasCoupon")
    private Boolean mHasCoupon;
    @SerializedName("canDiscount")
    private Boolean mCanDiscount;
    private String proId;

    public QuickPayMsg() {

    }
    public QuickPayMsg(Parcel in){
        // Starts with a fresh ArrayList because readTypedList fills an existing list, rebuilding
        // each voucher through Voucher.CREATOR.
        mCoupons = new ArrayList<>();
        in.readTypedList(mCoupons,Voucher.CREATOR);

        mHotelBase = in.readParcelable(HotelBase.class.getClassLoader());

        mPromotion = in.readParcelable(HotelPromotion.class.getClassLoader());

        // Each flag travels as one byte; a null flag is written as 0, so it reads back as false,
        // not null.
        mHasCoupon = in.readByte() != 0;

        mCanDiscount = in.readByte() != 0;

        proId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mCoupons);
        // Hotel base and promotion are written with their class names so readParcelable can
        // rebuild them; a null one reads back as null.
        dest.writeParcelable(mHotelBase,flags);
        dest.writeParcelable(mPromotion,flags);
        dest.writeByte((byte) (mHasCoupon != null && mHasCoupon ? 1 :0));
        dest.writeByte((byte) (mCanDiscount != null && mCanDiscount ? 1 : 0));
        dest.writeString(proId);
    }

    public List<Voucher> getCoupons() {
        return mCoupons;
    }

    public void setCoupons(List<Voucher> coupons) {
        mCoupons = coupons;
    }

    public HotelBase getHotelBase() {
        return mHotelBase;
    }

    public void setHotelBase(HotelBase base) {
        mHotelBase = base;
    }

    public HotelPromotion getHotelPromotion() {
        return mPromotion;
    }

    public void setHotelPromotion(HotelPromotion proVo) {
        mPromotion = proVo;
    }

    public Boolean isHasCoupon() {
        return mHasCoupon;
    }

    public void setHasCoupon(Boolean hasCoupon) {
        mHasCoupon = hasCoupon;
    }

    public Boolean isCanDiscount() {
        return mCanDiscount;
    }

    public void setCanDiscount(Boolean canDiscount) {
        mCanDiscount = canDiscount;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public static final Creator<QuickPayMsg> CREATOR = new Creator<QuickPayMsg>() {
        @Override
        public QuickPayMsg createFromParcel(Parcel in) {
            return new QuickPayMsg(in);
        }

        @Override
        public QuickPayMsg[] newArray(int size) {
            return new QuickPayMsg[size];
        }
    };
}
