/*
 * Holds the details behind one hotel comment: order id, hotel name, address, image and code, star
 * rating, stay dates and a description, all as Strings. Gson fills the fields by the JSON keys
 * held in the name constants, or they are set one by one through the setters. The Parcel
 * constructor reads nine strings in the same order that writeToParcel writes them, so the two must
 * change together.
 */
package com.dalvira.common.model.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SpecifiComment implements Parcelable{
	/**
	 * The JSON keys differ from the field names, which carry an m prefix; the annotations link the
	 * two, so renaming a field leaves its key unchanged.
	 */
	private static final String FIELD_CHECK_IN = "checkIn";
	private static final String FIELD_STAR = "star";
	private static final String FIELD_HOTEL_ADDRESS = "hotelAddress";
	private static final String FIELD_CHECK_OUT = "checkOut";
	private static final String FIELD_HOTEL_NAME ="hotelName";
	private static final String FIELD_ORDER_ID = "orderId";
	private static final String FIELD_DESCRIPTION = "description";
	private static final String FIELD_HOTEL_IMG ="hotelImg";
	private static final String FIELD_HOTELCODE = "hotelcode";
	
	@SerializedName(FIELD_CHECK_IN)
	private String mCheckIn;
	/**
	 * The star rating is kept as text, with no numeric check or parsing.
	 */
	@SerializedName(FIELD_STAR)
	private String mStar;
	@SerializedName(FIELD_HOTEL_ADDRESS)
	private String mHotelAddress;
	@SerializedName(FIELD_CHECK_OUT)
	private String mCheckOut;
	@SerializedName(FIELD_HOTEL_NAME)
	private String mHotelName;
	@SerializedName(FIELD_ORDER_ID)
	private String mOrderId;
	@SerializedName(FIELD_DESCRIPTION)
	private String mDescription;
	@SerializedName(FIELD_HOTEL_IMG)
	private String mHotelImg;
	@SerializedName(FIELD_HOTELCODE)
	private String mHotelcode;
	
	/**
	 * Leaves every field null until a setter or Gson fills it.
	 */
	public SpecifiComment () {
		
	}
	
	public void setCheckIn(String checkIn){
		this.mCheckIn = checkIn;
	}
	
	public String getCheckIn(){
		return this.mCheckIn;
	}
	
	public void setStar(String star){
		this.mStar = star;
	}
	
	public String getStar(){
		return this.mStar;
	}
	
	public void setHotelAddress(String hotelAddress){
		this.mHotelAddress = hotelAddress;
	}
	
	public String getHotelAddress(){
		return this.mHotelAddress;
	}
	
	public void setCheckOut(String checkOut){
		this.mCheckOut = checkOut;
	}
	
	public String getCheckOut(){
		return this.mCheckOut;
	}
	
	public void setHotelName(String hotelName){
		this.mHotelName = hotelName;
	}
	
	public String getHotelName(){
		return this.mHotelName;
	}
	
	public void setOrderId(String orderId){
		this.mOrderId = orderId;
	}
	
	public String getOrderId(){
		return this.mOrderId;
	}
	
	public void setDescription(String description){
		this.mDescription = description;
	}
	
	public String getDescription(){
		return this.mDescription;
	}
	
	public void setHotelImg(String hotelImg){
		this.mHotelImg = hotelImg;
	}
	
	public String getHotelImg(){
		return this.mHotelImg;
	}
	
	public void setHotelcode(String hotelcode){
		this.mHotelcode = hotelcode;
	}
	
	public String getHotelcode(){
		return this.mHotelcode;
	}
	
	/**
	 * The read order must mirror writeToParcel exactly; moving one read would shift each later
	 * value into the wrong field.
	 */
	public SpecifiComment(Parcel in){
		mCheckIn = in.readString();
		mStar = in.readString();
		mHotelAddress = in.readString();
		mCheckOut = in.readString();
		mHotelName = in.readString();
		mOrderId = in.readString();
		mDescription = in.readString();
		mHotelImg = in.readString();
		mHotelcode = in.readString();
	}
	
	/**
	 * Android uses createFromParcel to rebuild an instance through the Parcel constructor;
	 * newArray only allocates the array.
	 */
	public static final Parcelable.Creator<SpecifiComment> CREATOR = new Parcelable.Creator<SpecifiComment>(){
		
		@Override
		public SpecifiComment createFromParcel(Parcel parcel){
			return new SpecifiComment(parcel);
		}
		
		@Override
		public SpecifiComment[] newArray(int size){
			return new SpecifiComment[size];
		}
	};
	
	@Override
	public int describeContents(){
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int offset){
		parcel.writeString(mCheckIn);
		parcel.writeString(mStar);
		parcel.writeString(mHotelAddress);
		parcel.writeString(mCheckOut);
		parcel.writeString(mHotelName);
		parcel.writeString(mOrderId);
		parcel.writeString(mDescription);
		parcel.writeString(mHotelImg);
		parcel.writeString(mHotelcode);
	}
	
	@Override
	public String toString(){
		// Prints key = value pairs joined by commas, without braces; unset fields appear as null.
		return "checkIn" + " = " +mCheckIn + ", " + "star" + " = " + mStar + ", " + "hotelAddress" + " = " + mHotelAddress + ", "
				+ "checkOut" + " = " + mCheckOut + ", " + "hotelName" + " = " + mHotelName + ", " + "orderId" + " = " + mOrderId + ", "
				+ "description" + " = " + mDescription + ", " + "hotelImg" + " = " + mHotelImg + ", " + "hotelcode" + " = " +mHotelcode;
				
	}
}
