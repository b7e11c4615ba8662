/*
 * Describes a city by id, Chinese and English names, a pinyin short form and coordinates held as
 * strings, and also carries a stay's check-in, check-out and night count. Gson maps six fields to
 * JSON keys through the name constants, and Android rebuilds instances from a Parcel through
 * CREATOR. writeToParcel and the Parcel constructor exchange nine values in one fixed order, so
 * both must change together. The id field is in neither the parcel nor toString, so a City that
 * goes through a Parcel comes back with id null.
 */
package com.dalvira.common.model.city;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class City implements Parcelable{
	/**
	 * JSON key names for the annotated fields; changing a value changes the key Gson reads and
	 * writes.
	 */
	private static final String FIELD_CITYID = "cityid";
	private static final String FIELD_NAMEZH = "nameZh";
	private static final String FIELD_NAMEEN = "nameEn";
	private static final String FIELD_PINGYINSHORT = "pinyinShort";
	private static final String FIELD_LONGITUDE = "longitude";
	private static final String FIELD_LATITUDE = "latitude";
	
	@SerializedName(FIELD_CITYID)
	private String cityId;
	@SerializedName(FIELD_NAMEZH)
	private String nameZh;
	@SerializedName(FIELD_NAMEEN)
	private String nameEn;
	@SerializedName(FIELD_PINGYINSHORT)
	private String pinyinShort;
	@SerializedName(FIELD_LONGITUDE)
	private String longitude;
	@SerializedName(FIELD_LATITUDE)
	private String latitude;
	
	/**
	 * These three fields have no annotation, so Gson uses the field names themselves; they still
	 * travel in the parcel.
	 */
	private String checkIn;
	private String checkOut;
	private int night;

	public String getCheckIn() {
		return checkIn;
	}

	public void setCheckIn(String checkIn) {
		this.checkIn = checkIn;
	}

	public int getNight() {
		return night;
	}

	public void setNight(int night) {
		this.night = night;
	}

	public String getCheckOut() {
		return checkOut;
	}

	public void setCheckOut(String checkOut) {
		this.checkOut = checkOut;
	}

	/**
	 * Not written to the parcel, so its value is lost on a round trip through a Parcel.
	 */
	private Long id;
	
	/**
	 * Leaves nameEn, pinyinShort, the stay fields and id unset; night stays 0.
	 */
	public City(String cityId, String nameZh, String longitude, String latitude) {
		this.cityId = cityId;
		this.nameZh = nameZh;
		this.longitude = longitude;
		this.latitude = latitude;
	}

	/**
	 * Sets the stay dates but not night, which keeps its default of 0.
	 */
	public City(String cityId, String nameZh, String nameEn, String pinyinShort,
				String longitude, String latitude, String checkIn, String checkOut) {
		this.cityId = cityId;
		this.nameZh = nameZh;
		this.nameEn = nameEn;
		this.pinyinShort = pinyinShort;
		this.longitude = longitude;
		this.latitude = latitude;
		this.checkIn = checkIn;
		this.checkOut = checkOut;
	}

	public City(Long id) {
		this.id = id;
	}
	
	public City(Long id, String cityid, String nameZh, String nameEn, String pinyinShort, String longitude,
				String latitude) {
		this.id = id;
		this.cityId = cityid;
		this.nameZh = nameZh;
		this.nameEn = nameEn;
		this.pinyinShort = pinyinShort;
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public City(String cityId, String nameZh, String nameEn, String pinyinShort,
				String longitude, String latitude) {
		this.cityId = cityId;
		this.nameZh = nameZh;
		this.nameEn = nameEn;
		this.pinyinShort = pinyinShort;
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Sets only nameZh; every other field stays null and night stays 0.
	 */
	public City(String nameCh) {
		this.nameZh = nameCh;
	}

	public City() {
		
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

	public String getPinyinShort() {
		return pinyinShort;
	}

	public void setPinyinShort(String pinyinShort) {
		this.pinyinShort = pinyinShort;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * Reads eight strings and then one int, in the order writeToParcel wrote them; swapping any
	 * two reads would shift every later value into the wrong field.
	 */
	public City(Parcel in) {
		cityId = in.readString();
		nameZh = in.readString();
		nameEn = in.readString();
		pinyinShort = in.readString();
		longitude = in.readString();
		latitude = in.readString();
		checkIn = in.readString();
		checkOut = in.readString();
		night = in.readInt();
	}
	

	/**
	 * Android calls createFromParcel to rebuild a City, and it hands the work to the Parcel
	 * constructor; newArray only allocates the array.
	 */
	public static final Creator<City> CREATOR = new Creator<City>() {

		@Override
		public City createFromParcel(Parcel source) {
			return new City(source);
		}

		@Override
		public City[] newArray(int size) {
			return new City[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 signals no special contents such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cityId);
		dest.writeString(nameZh);
		dest.writeString(nameEn);
		dest.writeString(pinyinShort);
		dest.writeString(longitude);
		dest.writeString(latitude);
		dest.writeString(checkIn);
		dest.writeString(checkOut);
		dest.writeInt(night);
	}

	@Override
	public String toString() {
		return "City{" +
				"cityId='" + cityId + '\'' +
				", nameZh='" + nameZh + '\'' +
				", nameEn='" + nameEn + '\'' +
				", pinyinShort='" + pinyinShort + '\'' +
				", longitude='" + longitude + '\'' +
				", latitude='" + latitude + '\'' +
				", checkIn='" + checkIn + '\'' +
				", checkOut='" + checkOut + '\'' +
				", night=" + night +
				'}';
	}
}
