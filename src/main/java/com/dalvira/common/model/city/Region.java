/*
 * Describes a district within a city: district and city ids, names in three languages and an int
 * seq. Gson maps all six fields to JSON keys through the name constants. The Parcel constructor
 * reads back the six values that writeToParcel writes, in the same order. equal compares two
 * regions field by field, but equals and hashCode are not overridden, so collections and maps
 * still match regions by identity.
 */
package com.dalvira.common.model.city;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Region implements Parcelable{

	private static final String FIELD_DISTRICTID = "districtid";
	private static final String FIELD_CITYID = "cityid";
	private static final String FIELD_NAMEZH = "nameZh";
	private static final String FIELD_NAMEEN = "nameEn";
	private static final String FIELD_NAMEJP = "nameJp";
	private static final String FIELD_SEQ = "seq";

	@SerializedName(FIELD_DISTRICTID)
	private String districtId;
	@SerializedName(FIELD_CITYID)
	private String cityId;
	@SerializedName(FIELD_NAMEZH)
	private String nameZh;
	@SerializedName(FIELD_NAMEEN)
	private String nameEn;
	@SerializedName(FIELD_NAMEJP)
	private String nameJp;
	@SerializedName(FIELD_SEQ)
	private int seq;

	public Region(String districtId, String cityId, String nameZh,
			String nameEn, String nameJp, int seq) {
		this.districtId = districtId;
		this.cityId = cityId;
		this.nameZh = nameZh;
		this.nameEn = nameEn;
		this.nameJp = nameJp;
		this.seq = seq;
	}

	/**
	 * Only nameZh is set; the other strings stay null and seq is 0.
	 */
	public Region(String nameZh) {
		this.nameZh = nameZh;
	}
	public String getDistrictId() {
		return districtId;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getNameZh() {
		return nameZh;
	}

	public void setNameZh(String nameZh) {
		this.nameZh = nameZh;
	}

	public String getNameEn() {
		return nameEn;
	}

	public void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}

	public String getNameJp() {
		return nameJp;
	}

	public void setNameJp(String nameJp) {
		this.nameJp = nameJp;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	/**
	 * Reads five strings and then one int, matching writeToParcel; both methods must change
	 * together.
	 */
	public Region(Parcel in) {
		districtId = in.readString();
		cityId = in.readString();
		nameZh = in.readString();
		nameEn = in.readString();
		nameJp = in.readString();
		seq = in.readInt();
	}

	public static final Creator<Region> CREATOR = new Creator<Region>() {

		@Override
		public Region createFromParcel(Parcel source) {
			return new Region(source);
		}

		@Override
		public Region[] newArray(int size) {
			return new Region[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(districtId);
		dest.writeString(cityId);
		dest.writeString(nameZh);
		dest.writeString(nameEn);
		dest.writeString(nameJp);
		dest.writeInt(seq);
	}
	//比较是否相同
	public boolean equal(Region region){
		// Returns false for a null argument. Otherwise every string must match through isEqaul and
		// seq must be equal. For example, two regions that differ only in nameJp, with one null
		// and one set, compare unequal.
		return region !=null && isEqaul(districtId,region.getDistrictId()) && isEqaul(cityId, region.getCityId())
				&& isEqaul(nameZh, region.getNameZh()) && isEqaul(nameEn, region.getNameEn()) &&
				isEqaul(nameJp, region.getNameJp()) && seq ==region.getSeq();
		
	}
	/**
	 * Compares two strings without failing on null: two nulls match, and null against any non-null
	 * string does not. Otherwise String.equals decides.
	 */
	private boolean isEqaul(String s1,String s2){
		return s1 ==null ? s2 ==null : s1.equals(s2);
	}
	@Override
	public String toString(){
		return "Region{" +
				"districtId='" + districtId + '\'' +
				", cityId='" + cityId + '\'' +
				", nameZh='" + nameZh + '\'' +
				", nameEn='" + nameEn + '\'' +
				", nameJp='" + nameJp + '\'' +
				", seq=" + seq +
				'}';
	}
}
