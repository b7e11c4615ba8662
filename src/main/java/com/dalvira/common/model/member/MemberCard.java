/*
 * Holds one membership card record and turns its card type id into display data: a card drawable,
 * a discount text and a perks text. Each of the three display methods reads getCardtypeid() and
 * branches on the ids 1 to 4. The drawable method falls back to a default image for other ids, and
 * the two text methods return null. The other fields are plain getter/setter pairs, and the whole
 * record can be sent as a Parcel, written and read back in one fixed field order.
 */
package com.dalvira.common.model.member;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvira.R;

/**
 * 会员信息
 */
public class MemberCard implements Parcelable {

    /**
     * Card tiers whose typeId values 1 to 4 are the same numbers the display methods below branch
     * on.
     */
    public enum MemberCardType {
        CARD_BLACK_GOLD("黑卡会员", 1),
        CARD_WHITE_GOLD("白金卡会员", 2),
        CARD_GOLD("白金卡会员", 3),
        CARD_SLIVER("银卡", 4);
        MemberCardType(String cardName, int typeId) {
            this.cardName = cardName;
            this.typeId = typeId;
        }
        private String cardName;
        private int typeId;
    }

    /**
     * Starts from the drawable set first and replaces it only for ids 1, 2 and 3, so id 4, 0 and
     * any unknown id all get that first image.
     */
    public int getCardResId() {
        int res = R.drawable.jj_sliver_card;
        // Unboxing the Integer throws NullPointerException if cardtypeid was never set, so callers
        // must set it first; a card read from a Parcel always holds at least 0.
        int typeId = getCardtypeid();
        if (1 == typeId) {
            res = R.drawable.jj_black_gold_card;
        } else if (2 == typeId) {
            res = R.drawable.jj_white_gold_card;
        } else if (3 == typeId) {
            res = R.drawable.jj_gold_card;
        }
        return res;
    }

    /**
     * Builds the discount text for the tier: the room rate goes from 95折 at id 4 down to 8折 at id
     * 1, while dining stays at 88折 for every tier. For example, id 2 gives 85折, which means paying
     * 85% of the room price. Ids outside 1 to 4 get null.
     */
    public String getCardDesp() {
        String res = null;
        // Same unboxing precondition as getCardResId.
        int typeId = getCardtypeid();
        if (4 == typeId) {
            res = "入住锦江都城/锦江之星/百时快捷/金广快捷酒店：\n" +
                    "房费享95折\n" +
                    "酒店餐饮享88折";
        } else if (3 == typeId) {
            res = "入住锦江都城/锦江之星/百时快捷/金广快捷酒店：\n" +
                    "房费享9折\n" +
                    "酒店餐饮享88折";
        } else if (2 == typeId) {
            res = "入住锦江都城/锦江之星/百时快捷/金广快捷酒店：\n" +
                    "房费享85折\n" +
                    "酒店餐饮享88折";
        } else if (1 == typeId) {
            res = "入住锦江都城/锦江之星/百时快捷/金广快捷酒店：\n" +
                    "房费享8折\n" +
                    "酒店餐饮享88折";
        }
        return res;
    }

    /**
     * Returns the perks as bullet lines joined by newlines. Id 4 falls into the empty branch and
     * returns null, just like unknown ids, so callers must handle null.
     */
    public String getCardPower() {
        String res = null;
        int typeId = getCardtypeid();
        if (4 == typeId) {
            // 银卡会员暂无权益
        } else if (3 == typeId) {
            res = "● 预订保留至20:00\n" +
                    "● 延迟至14:00退房";
        } else if (2 == typeId) {
            res = "● 预订保留至20:00\n" +
                    "● 延迟至16:00退房\n" +
                    "● 本人住店享免费早餐\n" +
                    "● 欢迎水果\n" +
                    "● 客房免费升级(视酒店情况)\n" +
                    "● 入住锦江都城酒店享生日特惠房";
        } else if (1 == typeId) {
            res = "● 预订保留至20:00\n" +
                    "● 延迟至16:00退房\n" +
                    "● 本人住店享免费早餐\n" +
                    "● 欢迎水果\n" +
                    "● 客房免费升级(视酒店情况)\n" +
                    "● 入住锦江都城酒店享生日特惠房";
        }
        return res;
    }

    private String mobile;

    /**
     * Boxed, so it stays null until set; the display methods unbox it, and parcelling stores null
     * as 0.
     */
    private Integer cardtypeid;
    private String cardnum;

    private String startdate;
    private String enddate;
    private String isdelete;

    /**
     * A null value is parcelled as 0.0 and comes back non-null.
     */
    private Double createtime;

    private String cardname;
    private String isgroup;
    /**
     * Also parcelled as 0 when null.
     */
    private Integer groupid;
    private String groupname;
    private String isbrand;
    private String brandid;
    private String shortname;
    private String ishotel;
    private String hotelcode;
    private String istype;
    private String includehotels;
    private String excludehotels;

    /**
     * Primitive, so it defaults to false and is parcelled as a single byte.
     */
    private boolean isIndividual;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getCardtypeid() {
        return cardtypeid;
    }

    public void setCardtypeid(Integer cardtypeid) {
        this.cardtypeid = cardtypeid;
    }

    public String getCardnum() {
        return cardnum;
    }

    public void setCardnum(String cardnum) {
        this.cardnum = cardnum;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public Double getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Double createtime) {
        this.createtime = createtime;
    }

    public String getCardname() {
        return cardname;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
    }

    public String getIsgroup() {
        return isgroup;
    }

    public void setIsgroup(String isgroup) {
        this.isgroup = isgroup;
    }

    public Integer getGroupid() {
        return groupid;
    }

    public void setGroupid(Integer groupid) {
        this.groupid = groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getIsbrand() {
        return isbrand;
    }

    public void setIsbrand(String isbrand) {
        this.isbrand = isbrand;
    }

    public String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public String getIshotel() {
        return ishotel;
    }

    public void setIshotel(String ishotel) {
        this.ishotel = ishotel;
    }

    public String getHotelcode() {
        return hotelcode;
    }

    public void setHotelcode(String hotelcode) {
        this.hotelcode = hotelcode;
    }

    public String getIstype() {
        return istype;
    }

    public void setIstype(String istype) {
        this.istype = istype;
    }

    public String getIncludehotels() {
        return includehotels;
    }

    public void setIncludehotels(String includehotels) {
        this.includehotels = includehotels;
    }

    public String getExcludehotels() {
        return excludehotels;
    }

    public void setExcludehotels(String excludehotels) {
        this.excludehotels = excludehotels;
    }

    public boolean isIndividual() {
        return isIndividual;
    }

    public void setIndividual(boolean individual) {
        isIndividual = individual;
    }

    /**
     * Required by Parcelable: rebuilds a card through the Parcel constructor, and newArray only
     * allocates an array of nulls.
     */
    public static final Creator<MemberCard> CREATOR = new Creator<MemberCard>() {
        public MemberCard createFromParcel(Parcel _in) {
            return new MemberCard(_in);
        }

        public MemberCard[] newArray(int _size) {
            return new MemberCard[_size];
        }
    };

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the reads in MemberCard(Parcel) field for field; changing one
     * side alone shifts every later value. Null Integer and Double fields become 0, so a card with
     * a null cardtypeid comes back holding 0. After that, getCardResId returns the default
     * drawable and getCardDesp returns null instead of throwing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mobile);
        dest.writeInt(this.cardtypeid == null ? 0 : this.cardtypeid);
        dest.writeString(this.cardnum);
        dest.writeString(this.startdate);
        dest.writeString(this.enddate);
        dest.writeString(this.isdelete);
        dest.writeDouble(this.createtime == null ? 0 : this.createtime);
        dest.writeString(this.cardname);
        dest.writeString(this.isgroup);
        dest.writeInt(this.groupid == null ? 0 : this.groupid);
        dest.writeString(this.groupname);
        dest.writeString(this.isbrand);
        dest.writeString(this.brandid);
        dest.writeString(this.shortname);
        dest.writeString(this.ishotel);
        dest.writeString(this.hotelcode);
        dest.writeString(this.istype);
        dest.writeString(this.includehotels);
        dest.writeString(this.excludehotels);
        // The boolean goes out as byte 1 or 0 and is read back as true for any nonzero byte.
        dest.writeByte((byte) (this.isIndividual ? 1 : 0));
    }

    /**
     * Reads in exactly the order writeToParcel writes; the int and double reads autobox, so
     * cardtypeid, createtime and groupid are never null after this.
     */
    public MemberCard(Parcel _in) {
        this.mobile = _in.readString();
        this.cardtypeid = _in.readInt();
        this.cardnum = _in.readString();
        this.startdate = _in.readString();
        this.enddate = _in.readString();
        this.isdelete = _in.readString();
        this.createtime = _in.readDouble();
        this.cardname = _in.readString();
        this.isgroup = _in.readString();
        this.groupid = _in.readInt();
        this.groupname = _in.readString();
        this.isbrand = _in.readString();
        this.brandid = _in.readString();
        this.shortname = _in.readString();
        this.ishotel = _in.readString();
        this.hotelcode = _in.readString();
        this.istype = _in.readString();
        this.includehotels = _in.readString();
        this.excludehotels = _in.readString();
        this.isIndividual = _in.readByte() != 0;
    }
}
