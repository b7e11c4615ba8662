/*
 * Holds one hotel record whose fields map to JSON keys through Gson's SerializedName, and passes
 * it between Android components as a Parcelable. Numeric and boolean getters turn a missing value
 * into 0 or false. The facilities text is a JSON array that initFacilitiesMap parses once, on the
 * first facility check such as isWifi, into a map keyed by each entry's style; the check then
 * returns that entry's isShow flag, or false when the style is absent. getType derives a label
 * from the star rating, and canPay, isJj, isZhiYing, isQuickPay and isFavprable compare
 * single-letter codes. The Parcel constructor and writeToParcel must handle the same fields in the
 * same order.
 */
package com.dalvira.common.model.hotel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvira.common.evn.Constant;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class HotelBase implements Parcelable {

	/**
	 * Android rebuilds instances through this public static CREATOR; createFromParcel hands the
	 * parcel to the Parcel constructor, which reads the fields back in writeToParcel's order.
	 */
	public static final Parcelable.Creator<HotelBase> CREATOR = new Parcelable.Creator<HotelBase>() {

	    public HotelBase createFromParcel(Parcel in) {
	        return new HotelBase(in);
	    }

	    // Called by the platform to size arrays of parcelled hotels; every slot starts as null.
	    public HotelBase[] newArray(int size) {
	        return new HotelBase[size];
	    }
	};

	/**
	 * JSON key names used by the SerializedName annotations below. Several differ in case from
	 * their Java field, for example brandId reads the key brandid, so renaming a Java field keeps
	 * parsing intact, but editing one of these values changes which JSON key is read.
	 */
	private static final String FIELD_RECEPTIONFOREIGNER = "receptionForeigner";
	private static final String FIELD_FAVORABLE = "favorable";
	private static final String FIELD_HOTELTYPE = "hotelType";
	private static final String FIELD_ISPAY = "ispay";
	private static final String FIELD_GROUPID = "groupId";
	private static final String FIELD_BRANDID = "brandid";
	private static final String FIELD_HOTELCODE = "hotelcode";
	private static final String FIELD_HOTELINVITATIONCODE = "hotelinvitationcode";
	private static final String FIELD_ELONGCODE = "elongCode";
	private static final String FIELD_HOTELNAME = "hotelname";
	private static final String FIELD_STARRATE = "starrate";
	private static final String FIELD_SERVICERANK = "servicerank";
	private static final String FIELD_ADDRESS = "address";
	private static final String FIELD_DISTRICTID = "districtid";
	private static final String FIELD_GOOGLELON = "googlelon";
	private static final String FIELD_GOOGLELAT = "googlelat";
	private static final String FIELD_TOTALROOMS = "totalrooms";
	private static final String FIELD_BAIDULON = "baidulon";
	private static final String FIELD_BAIDULAT = "baidulat";
	private static final String FIELD_PRICE = "price";
	private static final String FIELD_FACILITIES = "facilities";
	private static final String FIELD_DISTANCE = "distance";
	private static final String FIELD_MEMBERTYPE = "memberType";
	private static final String FIELD_COUPON = "coupon";
	private static final String FIELD_DERATE = "derate";
	private static final String FIELD_PHONE = "phone";
	private static final String FIELD_ESTABLISHMENTDATE = "establishmentdate";
	private static final String FIELD_SUMMARY = "summary";
	private static final String FIELD_ATTR = "attr";
	private static final String FIELD_CITYCODE = "citycode";
	private static final String FIELD_COVERPICE = "coverPic";
	private static final String FIELD_ISMERCHANTHOTEL = "isMerchantHotel";
	
	@SerializedName(FIELD_RECEPTIONFOREIGNER)
	private String receptionForeigner;//N 接待外宾，Y:是 N:否

	@SerializedName(FIELD_FAVORABLE)
	private String favorable;//N 优惠

	@SerializedName(FIELD_HOTELTYPE)
	private String hotelType;//N

	@SerializedName(FIELD_ISPAY)
	private String ispay;//N 是否提供预付服务

	@SerializedName(FIELD_GROUPID)
	private String groupId;//Y 所属集团ID

	@SerializedName(FIELD_BRANDID)
	private Integer brandId;//Y 所属品牌ID

	@SerializedName(FIELD_HOTELCODE)
	private String hotelCode;//Y 酒店编码

	@SerializedName(FIELD_HOTELINVITATIONCODE)
	private String hotelInvitationCode;//Y 酒店邀请码

	@SerializedName(FIELD_ELONGCODE)
	private String elongCode;//N ELONG酒店编码

	@SerializedName(FIELD_HOTELNAME)
	private String hotelName;//Y 酒店名称

	/**
	 * Read by getType through getStarrate, which turns a missing value into 0 and so into the
	 * default label.
	 */
	@SerializedName(FIELD_STARRATE)
	private Integer starrate;//Y 星级

	@SerializedName(FIELD_SERVICERANK)
	private Integer serviceRank;//N 服务等级

	@SerializedName(FIELD_ADDRESS)
	private String address;//Y 地址

	@SerializedName(FIELD_DISTRICTID)
	private String districtId;//Y 地区

	@SerializedName(FIELD_GOOGLELON)
	private String googleLon;//Y Google 经度

	@SerializedName(FIELD_GOOGLELAT)
	private String googleLat;//Y Google 纬度

	@SerializedName(FIELD_TOTALROOMS)
	private String totalRooms;//Y 房间总数

	@SerializedName(FIELD_BAIDULON)
	private String baiduLon;//Y 百度经度

	@SerializedName(FIELD_BAIDULAT)
	private String baiduLat;//Y 百度纬度

	@SerializedName(FIELD_PRICE)
	private Integer price;//Y 价格

	/**
	 * Raw JSON array text, left unparsed until a facility check calls initFacilitiesMap; an
	 * element is kept only if it deserializes to a HotelFacilities with a non-null style.
	 */
	@SerializedName(FIELD_FACILITIES)
	private String facilities;//Y 设施，JSON 数组

	/**
	 * getDistance reports 0 when this key is absent, and a Parcel round trip also turns null into
	 * 0.
	 */
	@SerializedName(FIELD_DISTANCE)
	private Integer distance;
	
	@SerializedName(FIELD_MEMBERTYPE)
	private String memberType;//N 会员类型

	@SerializedName(FIELD_COUPON)
	private String coupon;//N 优惠券

	@SerializedName(FIELD_DERATE)
	private String derate;//N 优惠

	@SerializedName(FIELD_PHONE)
	private String phone;//N 电话

	@SerializedName(FIELD_ESTABLISHMENTDATE)
	private String establishmentDate;//N 开业日期

	@SerializedName(FIELD_SUMMARY)
	private String summary;//N

	@SerializedName(FIELD_ATTR)
	private String attr;//N

	@SerializedName(FIELD_CITYCODE)
	private String cityCode;//N

	@SerializedName(FIELD_COVERPICE)
	private String coverPic;//N
	
	/**
	 * Boxed so a missing key stays null; getMerchantHotel and isMerchantHotel both report null as
	 * false.
	 */
	@SerializedName(FIELD_ISMERCHANTHOTEL)
	private Boolean isMerchantHotel;//是否商户酒店

	/**
	 * Leaves every field null; the facility map is built later, on the first facility check.
	 */
	public HotelBase() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; adding, removing or moving a
	 * field on one side only shifts every later read onto the wrong value. Integer fields come
	 * back non-null, since a null was written as 0.
	 */
	public HotelBase(Parcel in) {
		this.groupId = in.readString();
		this.brandId = in.readInt();
		this.hotelCode = in.readString();
		this.hotelInvitationCode = in.readString();
		this.elongCode = in.readString();
		this.hotelName = in.readString();
		this.starrate = in.readInt();
		this.serviceRank = in.readInt();
		this.address = in.readString();
		this.districtId = in.readString();
		this.googleLon = in.readString();
		this.googleLat = in.readString();
		this.totalRooms = in.readString();
		this.baiduLon = in.readString();
		this.baiduLat = in.readString();
		this.price = in.readInt();
		this.facilities = in.readString();
		this.distance = in.readInt();
		this.memberType = in.readString();
		this.coupon = in.readString();
		this.derate = in.readString();
		this.phone = in.readString();
		this.establishmentDate = in.readString();
		this.summary = in.readString();
		this.attr = in.readString();
		this.cityCode = in.readString();
		this.coverPic = in.readString();
		// Any nonzero byte means true; writeToParcel writes 1 or 0, with null written as 0, so a
		// null flag returns as false.
		this.isMerchantHotel = (in.readByte() == 0 ? false : true);
		this.receptionForeigner = in.readString();
		this.favorable = in.readString();
		this.hotelType = in.readString();
		this.ispay = in.readString();
	}

	/**
	 * getStarrate turns null into 0, so the switch never unboxes null. Values 2, 3, 4, 6, 7 and 8
	 * each select their own label; every other value, for example 0, 1 or 5, falls through to
	 * TYPE_NAME_JINGJI. For a starrate of 7 the result is TYPE_NAME_SIXING.
	 */
	public String getType() {
		switch (getStarrate()) {
			case 2 :
				return TYPE_NAME_SHUSHI;
			case 3 :
				return TYPE_NAME_GAODANG;
			case 4 :
				return TYPE_NAME_HAOHUA;
			case 6 :
				return TYPE_NAME_SANXING;
			case 7 :
				return TYPE_NAME_SIXING;
			case 8 :
				return TYPE_NAME_WUXING;
		}
		return TYPE_NAME_JINGJI;
	}
	
	/**
	 * Each facility check such as this one builds the map on its first call through
	 * initFacilitiesMap, then returns the isShow flag of the entry whose style equals the key. It
	 * returns false when facilities is null, when the text was not an array, or when no entry has
	 * this style.
	 */
	public boolean isWash() {
		initFacilitiesMap();
		if (facilitiesMap != null) {
			// initFacilitiesMap assigns the map before parsing, so after a normal return it is
			// non-null, though possibly empty.
			HotelFacilities facilities = facilitiesMap.get(WASH);
			if (facilities != null) {
				return facilities.isShow();
			}
		}
		return false;
	}

	/**
	 * Same lookup as isWash, keyed by AS; false when no entry carries that style.
	 */
	public boolean isAs() {
		initFacilitiesMap();
		if (facilitiesMap != null) {
			HotelFacilities facilities = facilitiesMap.get(AS);
			if (facilities != null) {
				return facilities.isShow();
			}
		}
		return false;
	}

	public boolean isBc() {
		initFacilitiesMap();
		if (facilitiesMap != null) {
			HotelFacilities facilities = facilitiesMap.get(BC);
			if (facilities != null) {
				return facilities.isShow();
			}
		}
		return false;
	}

	public boolean isPark() {
		initFacilitiesMap();
		if (facilitiesMap != null) {
			HotelFacilities facilities = facilitiesMap.get(PARK);
			if (facilities != null) {
				return facilities.isShow();
			}
		}
		return false;
	}

	public boolean isCf() {
		initFacilitiesMap();
		if (facilitiesMap != null) {
			HotelFacilities facilities = facilitiesMap.get(CF);
			if (facilities != null) {
				return facilities.isShow();
			}
		}
		return false;
	}

	/**
	 * Same lookup as the other checks, keyed by SP.
	 */
	public boolean isSp() {
		initFacilitiesMap();
		if (facilitiesMap != null) {
			HotelFacilities facilities = facilitiesMap.get(SP);
			if (facilities != null) {
				return facilities.isShow();
			}
		}
		return false;
	}

	public boolean isGym() {
		initFacilitiesMap();
		if (facilitiesMap != null) {
			HotelFacilities facilities = facilitiesMap.get(GYM);
			if (facilities != null) {
				return facilities.isShow();
			}
		}
		return false;
	}

	public boolean isMc() {
		initFacilitiesMap();
		if (facilitiesMap != null) {
			HotelFacilities facilities = facilitiesMap.get(MC);
			if (facilities != null) {
				return facilities.isShow();
			}
		}
		return false;
	}

	public boolean isLl() {
		initFacilitiesMap();
		if (facilitiesMap != null) {
			HotelFacilities facilities = facilitiesMap.get(LL);
			if (facilities != null) {
				return facilities.isShow();
			}
		}
		return false;
	}

	public boolean isRg() {
		initFacilitiesMap();
		if (facilitiesMap != null) {
			HotelFacilities facilities = facilitiesMap.get(RG);
			if (facilities != null) {
				return facilities.isShow();
			}
		}
		return false;
	}

	public boolean isWr() {
		initFacilitiesMap();
		if (facilitiesMap != null) {
			HotelFacilities facilities = facilitiesMap.get(WR);
			if (facilities != null) {
				return facilities.isShow();
			}
		}
		return false;
	}

	public boolean isCr() {
		initFacilitiesMap();
		if (facilitiesMap != null) {
			HotelFacilities facilities = facilitiesMap.get(CR);
			if (facilities != null) {
				return facilities.isShow();
			}
		}
		return false;
	}

	/**
	 * Keyed by BREAKFAST; like every check here it reports the entry's isShow flag, so a listed
	 * entry can still yield false.
	 */
	public boolean isBreakfast() {
		initFacilitiesMap();
		if (facilitiesMap != null) {
			HotelFacilities facilities = facilitiesMap.get(BREAKFAST);
			if (facilities != null) {
				return facilities.isShow();
			}
		}
		return false;
	}

	public boolean isHeater() {
		initFacilitiesMap();
		if (facilitiesMap != null) {
			HotelFacilities facilities = facilitiesMap.get(HEATER);
			if (facilities != null) {
				return facilities.isShow();
			}
		}
		return false;
	}

	public boolean isHW() {
		initFacilitiesMap();
		if (facilitiesMap != null) {
			HotelFacilities facilities = facilitiesMap.get(HW);
			if (facilities != null) {
				return facilities.isShow();
			}
		}
		return false;
	}

	public boolean isAc() {
		initFacilitiesMap();
		if (facilitiesMap != null) {
			HotelFacilities facilities = facilitiesMap.get(AC);
			if (facilities != null) {
				return facilities.isShow();
			}
		}
		return false;
	}

	public boolean isWifi() {
		initFacilitiesMap();
		if (facilitiesMap != null) {
			HotelFacilities facilities = facilitiesMap.get(WIFI);
			if (facilities != null) {
				return facilities.isShow();
			}
		}
		return false;
	}

	/**
	 * Looks up WIFI2, a key separate from WIFI, so a hotel whose facilities list only one of them
	 * reports false from the other check.
	 */
	public boolean isWifi2() {
		initFacilitiesMap();
		if (facilitiesMap != null) {
			HotelFacilities facilities = facilitiesMap.get(WIFI2);
			if (facilities != null) {
				return facilities.isShow();
			}
		}
		return false;
	}

	public boolean isBlower() {
		initFacilitiesMap();
		if (facilitiesMap != null) {
			HotelFacilities facilities = facilitiesMap.get(BLOWER);
			if (facilities != null) {
				return facilities.isShow();
			}
		}
		return false;
	}

	/**
	 * Cache from each facility style to its HotelFacilities entry. It stays null until
	 * initFacilitiesMap first runs, setFacilities resets it to null, and writeToParcel leaves it
	 * out, so a copy rebuilt from a Parcel parses the text again on its first check.
	 */
	private Map<String, HotelFacilities> facilitiesMap;

	/**
	 * Labels returned by getType, chosen by star rating.
	 */
	private final String TYPE_NAME_JINGJI = "经济型";
	private final String TYPE_NAME_SHUSHI = "舒适";
	private final String TYPE_NAME_GAODANG = "高档";
	private final String TYPE_NAME_HAOHUA = "豪华";
	private final String TYPE_NAME_SANXING = "三星";
	private final String TYPE_NAME_SIXING = "四星";
	private final String TYPE_NAME_WUXING = "五星";
	
	private final int TYPE_ID_0 = 0;
	private final int TYPE_ID_1 = 1;
	private final int TYPE_ID_2 = 2;
	private final int TYPE_ID_3 = 3;
	private final int TYPE_ID_4 = 4;
	private final int TYPE_ID_5 = 5;
	private final int TYPE_ID_6 = 6;
	private final int TYPE_ID_7 = 7;
	private final int TYPE_ID_8 = 8;
	
	/**
	 * Runs its body only while the map is null; once assigned, even an empty map makes later calls
	 * return at once, so only setFacilities can trigger a rebuild. With a null facilities string
	 * the map stays empty and every facility check returns false.
	 */
	public void initFacilitiesMap() {
		if (facilitiesMap == null) {
			facilitiesMap = new HashMap<String, HotelFacilities>();
			if (facilities != null) {
				JsonParser p = new JsonParser();
				// parse throws on malformed text, and that exception reaches the facility check
				// that called this. Since the map was already assigned, later calls skip parsing
				// and see only the entries added before the failure. Text that parses to anything
				// other than an array, empty text included, leaves the map empty.
				JsonElement parsed = p.parse(facilities);
				if (parsed != null && parsed.isJsonArray()) {
					JsonArray jsonArray = parsed.getAsJsonArray();
					// Example: three elements with styles wifi, park and wifi leave two keys,
					// because HashMap.put lets the second wifi element replace the first.
					for (JsonElement e : jsonArray) {
						// Uses the shared Gson instance from Constant; an element that
						// deserializes to null, or has no style, is skipped by the check below.
						HotelFacilities f = Constant.gson.fromJson(e,
								HotelFacilities.class);
						if (f != null && f.getStyle() != null) {
							facilitiesMap.put(f.getStyle(), f);
						}
					}
				}
			}
		}
	}

	/**
	 * 是否可以预付
	 */
	public boolean canPay() {
		// The literal is compared first, so a null ispay gives false; the match is case-sensitive,
		// so "y" also gives false.
		return "Y".equals(ispay);
	}
	
	/**
	 * 是否自营
	 */
	public boolean isJj() {
		// Only "D" counts here, while isZhiYing also accepts "A", so any hotel for which this
		// returns true also passes isZhiYing.
		return "D".equals(hotelType);
	}
	
	/**
	 * 是否酒店提供优惠
	 */
	public boolean isFavprable() {
		// Exact, case-sensitive match; a null favorable gives false.
		return "Y".equals(favorable);
	}
	
	/**
	 * 是否直营（直营、自营）
	 */
	public boolean isZhiYing() {
		// Example: hotelType "A" gives true here but false from isJj; a null hotelType gives
		// false.
		return "D".equals(hotelType) || "A".equals(hotelType);
	}
	
	/**
	 * 是否支持快付
	 */
	public boolean isQuickPay() {
		// Reads the same hotelType field as isJj and isZhiYing, so a hotel with "Q" is false for
		// both of those.
		return "Q".equals(hotelType);
	}
	
	/**
	 * Keys matched against each entry's style in facilitiesMap; the match is exact and
	 * case-sensitive, so an entry styled "WIFI" does not satisfy isWifi.
	 */
	private final String WIFI = "wifi";//无线上网
	private final String WIFI2 = "wifi2";//Wi-Fi网络
	private final String BLOWER = "blower";//电吹风
	private final String AC = "ac";//空调
	private final String HW = "hw";//热水
	private final String HEATER = "heater";//暖气
	private final String BREAKFAST = "breakfast";//早餐
	private final String CR = "cr";
	private final String WR = "wr";
	private final String RG = "rg";
	private final String LL = "ll";
	private final String MC = "mc";
	private final String GYM = "gym";//健身中心
	private final String SP = "sp";
	private final String CF = "cf";
	private final String PARK = "park";//停车场
	private final String BC = "bc";
	private final String AS = "as";
	private final String WASH = "wash";//洗衣服务
	
	public String getReceptionForeigner() {
		return receptionForeigner;
	}
	
	public void setReceptionForeigner(String receptionForeigner) {
		this.receptionForeigner = receptionForeigner;
	}
	
	public String getFavorable() {
		return favorable;
	}
	
	public void setFavorable(String favorable) {
		this.favorable = favorable;
	}
	
	public String getHotelType() {
		return hotelType;
	}
	
	public void setHotelType(String hotelType) {
		this.hotelType = hotelType;
	}
	
	public String getIspay() {
		return ispay;
	}
	
	public void setIspay(String ispay) {
		this.ispay = ispay;
	}
	
	/**
	 * Same result as isMerchantHotel, returned boxed; never null.
	 */
	public Boolean getMerchantHotel() {
		return isMerchantHotel == null ? false : isMerchantHotel;
	}
	
	/**
	 * Passing null stores null, which both getters report as false; the primitive overload further
	 * down cannot receive null.
	 */
	public void setMerchantHotel(Boolean merchantHotel) {
		isMerchantHotel = merchantHotel;
	}
	
	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	/**
	 * A missing brand id reads as 0, so callers cannot tell an absent value from a stored 0.
	 */
	public Integer getBrandId() {
		return brandId == null ? 0 : brandId;
	}

	public void setBrandId(Integer brandId) {
		this.brandId = brandId;
	}

	public String getHotelCode() {
		return hotelCode;
	}

	public void setHotelCode(String hotelCode) {
		this.hotelCode = hotelCode;
	}

	public String getHotelInvitationCode() {
		return hotelInvitationCode;
	}

	public void setHotelInvitationCode(String hotelInvitationCode) {
		this.hotelInvitationCode = hotelInvitationCode;
	}

	public String getElongCode() {
		return elongCode;
	}

	public void setElongCode(String elongCode) {
		this.elongCode = elongCode;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	/**
	 * Never null; getType depends on this to avoid unboxing null in its switch.
	 */
	public Integer getStarrate() {
		return starrate == null ? 0 : starrate;
	}

	public void setStarrate(Integer starrate) {
		this.starrate = starrate;
	}

	public Integer getServiceRank() {
		return serviceRank == null ? 0 : serviceRank;
	}

	public void setServiceRank(Integer serviceRank) {
		this.serviceRank = serviceRank;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDistrictId() {
		return districtId;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public String getGoogleLon() {
		return googleLon;
	}

	public void setGoogleLon(String googleLon) {
		this.googleLon = googleLon;
	}

	public String getGoogleLat() {
		return googleLat;
	}

	public void setGoogleLat(String googleLat) {
		this.googleLat = googleLat;
	}

	public String getTotalRooms() {
		return totalRooms;
	}

	public void setTotalRooms(String totalRooms) {
		this.totalRooms = totalRooms;
	}

	public String getBaiduLon() {
		return baiduLon;
	}

	public void setBaiduLon(String baiduLon) {
		this.baiduLon = baiduLon;
	}

	public String getBaiduLat() {
		return baiduLat;
	}

	public void setBaiduLat(String baiduLat) {
		this.baiduLat = baiduLat;
	}

	/**
	 * An absent price reads as 0; after a Parcel round trip the field itself holds 0, because
	 * writeToParcel writes null as 0.
	 */
	public Integer getPrice() {
		return price == null ? 0 : price;
	}

	public void setPrice(Integer price) {
		this.price = price;
	}

	public String getFacilities() {
		return facilities;
	}

	/**
	 * The facility map is cached, so replacing facilities clears it and the next facility check
	 * rebuilds it from the new value.
	 */
	public void setFacilities(String facilities) {
		this.facilities = facilities;
		this.facilitiesMap = null;
	}

	/**
	 * Same null-to-0 rule as the other numeric getters.
	 */
	public Integer getDistance() {
		return distance == null ? 0 : distance;
	}

	public void setDistance(Integer distance) {
		this.distance = distance;
	}

	public String getMemberType() {
		return memberType;
	}

	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public String getDerate() {
		return derate;
	}

	public void setDerate(String derate) {
		this.derate = derate;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEstablishmentDate() {
		return establishmentDate;
	}

	public void setEstablishmentDate(String establishmentDate) {
		this.establishmentDate = establishmentDate;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getAttr() {
		return attr;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCoverPic() {
		return coverPic;
	}

	public void setCoverPic(String coverPic) {
		this.coverPic = coverPic;
	}

	/**
	 * Same rule as getMerchantHotel, returned as a primitive.
	 */
	public boolean isMerchantHotel() {
		return isMerchantHotel == null ? false : isMerchantHotel;
	}

	/**
	 * Primitive overload; the value is autoboxed, so this always stores a non-null flag.
	 */
	public void setMerchantHotel(boolean isMerchantHotel) {
		this.isMerchantHotel = isMerchantHotel;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.groupId);
		// Integers go out as plain ints, so null becomes 0; a null brandId returns as 0, which
		// getBrandId already reports, but toString then shows 0 instead of null.
		dest.writeInt(this.brandId == null ? 0 : this.brandId);
		dest.writeString(this.hotelCode);
		dest.writeString(this.hotelInvitationCode);
		dest.writeString(this.elongCode);
		dest.writeString(this.hotelName);
		dest.writeInt(this.starrate == null ? 0 : this.starrate);
		dest.writeInt(this.serviceRank == null ? 0 : this.serviceRank);
		dest.writeString(this.address);
		dest.writeString(this.districtId);
		dest.writeString(this.googleLon);
		dest.writeString(this.googleLat);
		dest.writeString(this.totalRooms);
		dest.writeString(this.baiduLon);
		dest.writeString(this.baiduLat);
		dest.writeInt(this.price == null ? 0 : this.price);
		dest.writeString(this.facilities);
		dest.writeInt(this.distance == null ? 0 : this.distance);
		dest.writeString(this.memberType);
		dest.writeString(this.coupon);
		dest.writeString(this.derate);
		dest.writeString(this.phone);
		dest.writeString(this.establishmentDate);
		dest.writeString(this.summary);
		dest.writeString(this.attr);
		dest.writeString(this.cityCode);
		dest.writeString(this.coverPic);
		// One byte: 1 only when the flag is non-null and true; null and false both become 0.
		dest.writeByte((byte) (this.isMerchantHotel != null && this.isMerchantHotel ? 1 : 0));
		// These four strings close the layout and must match the final four reads in the Parcel
		// constructor.
		dest.writeString(receptionForeigner);
		dest.writeString(favorable);
		dest.writeString(hotelType);
		dest.writeString(ispay);
	}

	@Override
	public String toString() {
		// Prints raw field values, so missing numbers appear as null even though their getters
		// return 0; the facility map is not included.
		return "HotelBase{" +
				"receptionForeigner='" + receptionForeigner + '\'' +
				", favorable='" + favorable + '\'' +
				", hotelType='" + hotelType + '\'' +
				", ispay='" + ispay + '\'' +
				", groupId='" + groupId + '\'' +
				", brandId=" + brandId +
				", hotelCode='" + hotelCode + '\'' +
				", hotelInvitationCode='" + hotelInvitationCode + '\'' +
				", elongCode='" + elongCode + '\'' +
				", hotelName='" + hotelName + '\'' +
				", starrate=" + starrate +
				", serviceRank=" + serviceRank +
				", address='" + address + '\'' +
				", districtId='" + districtId + '\'' +
				", googleLon='" + googleLon + '\'' +
				", googleLat='" + googleLat + '\'' +
				", totalRooms='" + totalRooms + '\'' +
				", baiduLon='" + baiduLon + '\'' +
				", baiduLat='" + baiduLat + '\'' +
				", price=" + price +
				", facilities='" + facilities + '\'' +
				", distance=" + distance +
				", memberType='" + memberType + '\'' +
				", coupon='" + coupon + '\'' +
				", derate='" + derate + '\'' +
				", phone='" + phone + '\'' +
				", establishmentDate='" + establishmentDate + '\'' +
				", summary='" + summary + '\'' +
				", attr='" + attr + '\'' +
				", cityCode='" + cityCode + '\'' +
				", coverPic='" + coverPic + '\'' +
				", isMerchantHotel=" + isMerchantHotel +
				'}';
	}
}
