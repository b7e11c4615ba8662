/*
 * Models one page of StaffGetMemberList records together with paging data (start, limit, current
 * page, page count, total size, has-next and has-pre), a success flag, a message, a StaffParam and
 * a subpage flag. The @SerializedName keys map JSON names onto boxed fields, so a key absent from
 * the input leaves its field null. The Boolean and Integer getters turn null into false or 0,
 * while the list, message and param getters return null unchanged. The Parcel constructor reads
 * the fields in exactly the order writeToParcel writes them, and CREATOR rebuilds the object from
 * a Parcel.
 */
package com.dalvira.common.model.staff;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DevelopmentVipBonus implements Parcelable{

	private static final String FIELD_HAS_NEXT = "hasNext";
	private static final String FIELD_START = "start";
	private static final String FIELD_HAS_PRE = "hasPre";
	private static final String FIELD_CURRENTPAGE = "currentpage";
	private static final String FIELD_LIST = "list";
	private static final String FIELD_SUCCESS = "success";
	private static final String FIELD_TOTAL_SIZE = "totalSize";
	private static final String FIELD_PAGECOUNT = "pagecount";
	private static final String FIELD_MESSAGE = "message";
	private static final String FIELD_PARAM = "param";
	private static final String FIELD_SUBPAGE = "subpage";
	private static final String FIELD_LIMIT = "limit";

	@SerializedName(FIELD_HAS_NEXT)
	private Boolean mHasNext;
	@SerializedName(FIELD_START)
	private Integer mStart;
	@SerializedName(FIELD_HAS_PRE)
	private Boolean mHasPre;
	@SerializedName(FIELD_CURRENTPAGE)
	private Integer mCurrentpage;
	/**
	 * Parcelling goes through writeTypedList and createTypedArrayList, which both rely on
	 * StaffGetMemberList's CREATOR and its matching read/write order.
	 */
	@SerializedName(FIELD_LIST)
	private List<StaffGetMemberList> mLists;
	@SerializedName(FIELD_SUCCESS)
	private Boolean mSuccess;
	@SerializedName(FIELD_TOTAL_SIZE)
	private Integer mTotalSize;
	@SerializedName(FIELD_PAGECOUNT)
	private Integer mPagecount;
	@SerializedName(FIELD_MESSAGE)
	private String mMessage;
	@SerializedName(FIELD_PARAM)
	private StaffParam mParam;
	@SerializedName(FIELD_SUBPAGE)
	private Boolean mSubpage;
	@SerializedName(FIELD_LIMIT)
	private Integer mLimit;

	public DevelopmentVipBonus() {
	}

	public void setHasNext(Boolean hasNext) {
		this.mHasNext = hasNext;
	}

	/**
	 * Null maps to false, so the Boolean returned is never null. The same pattern is used in every
	 * Boolean and Integer getter of this class.
	 */
	public Boolean isHasNext() {
		return mHasNext == null ? false : mHasNext;
	}

	public void setStart(Integer start) {
		this.mStart = start;
	}

	public Integer getStart() {
		return mStart == null ? 0 : mStart;
	}

	public void setHasPre(Boolean hasPre) {
		this.mHasPre = hasPre;
	}

	public Boolean isHasPre() {
		return mHasPre == null ? false : mHasPre;
	}

	public void setCurrentpage(Integer currentpage) {
		this.mCurrentpage = currentpage;
	}

	public Integer getCurrentpage() {
		return mCurrentpage == null ? 0 : mCurrentpage;
	}

	public void setLists(List<StaffGetMemberList> lists) {
		this.mLists = lists;
	}

	/**
	 * Unlike the numeric getters, this has no default: it returns null when the list was absent
	 * from the input or never set.
	 */
	public List<StaffGetMemberList> getLists() {
		return mLists;
	}

	public void setSuccess(Boolean success) {
		this.mSuccess = success;
	}

	public Boolean isSuccess() {
		return mSuccess == null ? false : mSuccess;
	}

	public void setTotalSize(Integer totalSize) {
		this.mTotalSize = totalSize;
	}

	public Integer getTotalSize() {
		return mTotalSize == null ? 0 : mTotalSize;
	}

	public void setPagecount(Integer pagecount) {
		this.mPagecount = pagecount;
	}

	public Integer getPagecount() {
		return mPagecount == null ? 0 : mPagecount;
	}

	public void setMessage(String message) {
		this.mMessage = message;
	}

	public String getMessage() {
		return mMessage;
	}

	public void setParam(StaffParam param) {
		this.mParam = param;
	}

	public StaffParam getParam() {
		return mParam;
	}

	public void setSubpage(Boolean subpage) {
		this.mSubpage = subpage;
	}

	public Boolean isSubpage() {
		return mSubpage == null ? false : mSubpage;
	}

	public void setLimit(Integer limit) {
		this.mLimit = limit;
	}

	public Integer getLimit() {
		return mLimit == null ? 0 : mLimit;
	}

	/**
	 * Every field is read in the same position writeToParcel wrote it, so a field added to one
	 * method must be added to the other at the same place. Because nulls were written as 0 or
	 * false, the Boolean and Integer fields of a parcelled copy are never null.
	 */
	public DevelopmentVipBonus(Parcel in) {
		mHasNext = in.readByte() != 0;
		mStart = in.readInt();
		mHasPre = in.readByte() != 0;
		mCurrentpage = in.readInt();
		mLists = in.createTypedArrayList(StaffGetMemberList.CREATOR);
		mSuccess = in.readByte() != 0;
		mTotalSize = in.readInt();
		mPagecount = in.readInt();
		mMessage = in.readString();
		// The class loader lets the Parcel find StaffParam's CREATOR. A null param written by
		// writeParcelable comes back as null.
		mParam = in.readParcelable(StaffParam.class.getClassLoader());
		mSubpage = in.readByte() != 0;
		mLimit = in.readInt();
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written into the Parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each Boolean takes one byte, written as 1 only when the field is non-null and true. For
		// example, a null mHasNext writes 0 and is read back as false.
		dest.writeByte((byte) (mHasNext != null && mHasNext ? 1 : 0));
		// A null Integer is written as 0, so after a round trip it cannot be told apart from a
		// real 0.
		dest.writeInt(mStart == null ? 0 : mStart);
		dest.writeByte((byte) (mHasPre != null && mHasPre ? 1 : 0));
		dest.writeInt(mCurrentpage == null ? 0 : mCurrentpage);
		dest.writeTypedList(mLists);
		dest.writeByte((byte) (mSuccess != null && mSuccess ? 1 : 0));
		dest.writeInt(mTotalSize == null ? 0 : mTotalSize);
		dest.writeInt(mPagecount == null ? 0 : mPagecount);
		// Unlike the numeric fields, writeString keeps a null message as null.
		dest.writeString(mMessage);
		dest.writeParcelable(mParam, flags);
		dest.writeByte((byte) (mSubpage != null && mSubpage ? 1 : 0));
		dest.writeInt(mLimit == null ? 0 : mLimit);
	}

	public static final Creator<DevelopmentVipBonus> CREATOR = new Creator<DevelopmentVipBonus>() {
		@Override
		public DevelopmentVipBonus createFromParcel(Parcel in) {
			return new DevelopmentVipBonus(in);
		}

		@Override
		public DevelopmentVipBonus[] newArray(int size) {
			return new DevelopmentVipBonus[size];
		}
	};

	@Override
	public String toString() {
		// Prints the raw fields, so nulls show as "null" even though the getters would return
		// false or 0.
		return "hasNext = " + mHasNext + ", start = " + mStart + ", hasPre = " + mHasPre + ", currentpage = " + mCurrentpage + ", lists = " + mLists + ", success = " + mSuccess + ", totalSize = " + mTotalSize + ", pagecount = " + mPagecount + ", message = " + mMessage + ", param = " + mParam + ", subpage = " + mSubpage + ", limit = " + mLimit;
	}
}
