/*
 * Hotel favourite record that moves between Android components as a Parcel and answers yes/no
 * questions about its facilities and tags. The facilities field holds JSON array text. The first
 * facility check parses that text once with Gson into a map keyed by each entry's style, and every
 * later check reads that map. Tag checks instead look for a HotelList tag constant in the tags
 * list. The Parcel constructor must read fields in exactly the order writeToParcel writes them,
 * and the parsed map is never parcelled, so a copy rebuilds it on demand.
 */
package com.dalvira.common.model.hotel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvira.common.evn.Constant;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelCollect implements Parcelable {

    private String id;
    private String mobile;
    /**
     * Nullable. Both getCollecttype and writeToParcel turn null into 0, so after a parcel round
     * trip this field is never null.
     */
    private Integer collecttype;
    private String targetid;
    private String hotelname;
    private String servicerank;

    private String address;
    private Integer price;
    private String coverPic;

    private Integer starRate;
    private String starRateStr;

    /**
     * Plain strings compared by equals against HotelList tag constants in the tag checks; a null
     * list makes every tag check return false.
     */
    private List<String> tags;
    /**
     * Raw JSON array text and the only source for facilitiesMap, which is built from it once.
     */
    private String facilities;
    /**
     * Nullable like the Integer fields; its getter and the parcel writer both substitute 0.0.
     */
    private Double createtime;

    /**
     * Keys looked up in facilitiesMap. Each must equal a facility's getStyle() value exactly, case
     * included, for its check to find that entry.
     */
    private final String WIFI = "wifi";
    private final String WIFI2 = "wifi2";
    private final String BLOWER = "blower";
    private final String AC = "ac";
    private final String HW = "hw";
    private final String HEATER = "heater";
    private final String BREAKFAST = "breakfast";
    private final String CR = "cr";
    private final String WR = "wr";
    private final String RG = "rg";
    private final String LL = "ll";
    private final String MC = "mc";
    private final String GYM = "gym";
    private final String SP = "sp";
    private final String CF = "cf";
    private final String PARK = "park";
    private final String BC = "bc";
    private final String AS = "as";
    private final String WASH = "wash";

    /**
     * Built lazily by initFacilitiesMap and kept for the object's life. It is left out of the
     * Parcel and is null only until the first facility check.
     */
    private Map<String, HotelFacilities> facilitiesMap;

    /**
     * Reads in the same order writeToParcel writes. The Integer and Double fields come back as
     * primitives, so a field that was null before parcelling is 0 or 0.0 here. A new field needs a
     * matching read and write at the same position in both methods.
     */
    public HotelCollect(Parcel in) {
        id = in.readString();
        mobile = in.readString();
        collecttype = in.readInt();
        targetid = in.readString();
        hotelname = in.readString();
        servicerank = in.readString();
        address = in.readString();
        price = in.readInt();
        coverPic = in.readString();
        starRate = in.readInt();
        starRateStr = in.readString();
        tags = in.createStringArrayList();
        facilities = in.readString();
        createtime = in.readDouble();
    }

    /**
     * Every facility check follows this pattern: build the map if needed, look up one key, and
     * return that entry's isShow(). A missing entry, a null facilities string or an empty array
     * gives false.
     */
    public boolean isWash() {
        initFacilitiesMap();
        if (facilitiesMap != null) {
            HotelFacilities facilities = facilitiesMap.get(WASH);
            if (facilities != null) {
                return facilities.isShow();
            }
        }
        return false;
    }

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
     * Parses facilities only while the map is still null, so the work happens once per object. For
     * example, an array of three entries with styles wifi, park and null yields a two-entry map,
     * and an entry whose style repeats an earlier one replaces it. A later setFacilities call does
     * not rebuild the map.
     */
    public void initFacilitiesMap() {
        if (facilitiesMap == null) {
            // The map is assigned before parsing. If parsing throws, the exception reaches the
            // caller, and later calls find this empty map and return false instead of parsing
            // again.
            facilitiesMap = new HashMap<>();
            if (facilities != null) {
                JsonParser parser = new JsonParser();
                // getAsJsonArray throws IllegalStateException when the top-level JSON value is an
                // object or a primitive rather than an array.
                JsonArray Jarray = parser.parse(facilities).getAsJsonArray();
                for (JsonElement obj : Jarray) {
                    // Constant.gson maps each element onto HotelFacilities; an element that
                    // converts to null is skipped by the check below.
                    HotelFacilities cse = Constant.gson.fromJson(obj, HotelFacilities.class);
                    if (cse != null) {
                        if (cse.getStyle() != null)
                            facilitiesMap.put(cse.getStyle(), cse);
                    }
                }
            }
        }
    }

    /**
     * The string in tags must match the HotelList constant exactly for this to be true; null tags
     * means false.
     */
    public boolean isSubtract() {
        if (tags != null)
            return tags.contains(HotelList.TAGS_SUBTRACT);
        return false;
    }

    public boolean isTg() {
        // 是否团购
        if (tags != null)
            return tags.contains(HotelList.TAGS_TG);
        return false;
    }

    public boolean isMember() {
        // 是否会议
        if (tags != null)
            return tags.contains(HotelList.TAGS_MEET);
        return false;
    }

    public boolean isEconomize() {
        // 是否是经济型酒店
        if (tags != null)
            return tags.contains(HotelList.TAGS_ECONOMIZE);
        return false;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Null becomes 0 so callers can unbox the result without a check. writeToParcel uses the same
     * default.
     */
    public Integer getCollecttype() {
        return collecttype == null ? 0 : collecttype;
    }

    public void setCollecttype(Integer collecttype) {
        this.collecttype = collecttype;
    }

    public String getTargetid() {
        return targetid;
    }

    public void setTargetid(String targetid) {
        this.targetid = targetid;
    }

    public String getHotelname() {
        return hotelname;
    }

    public void setHotelname(String hotelname) {
        this.hotelname = hotelname;
    }

    public String getServicerank() {
        return servicerank;
    }

    public void setServicerank(String servicerank) {
        this.servicerank = servicerank;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Defaults null to 0 the same way the parcel writer does.
     */
    public Integer getPrice() {
        return price == null ? 0 : price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    /**
     * Defaults null to 0 the same way the parcel writer does.
     */
    public Integer getStarRate() {
        return starRate == null ? 0 : starRate;
    }

    public void setStarRate(Integer starRate) {
        this.starRate = starRate;
    }

    public String getStarRateStr() {
        return starRateStr;
    }

    public void setStarRateStr(String starRateStr) {
        this.starRateStr = starRateStr;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getFacilities() {
        return facilities;
    }

    public void setFacilities(String facilities) {
        this.facilities = facilities;
    }

    public Double getCreatetime() {
        return createtime == null ? 0.0 : createtime;
    }

    public void setCreatetime(Double createtime) {
        this.createtime = createtime;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(mobile);
        // writeInt takes a primitive, so null is written as 0, and the reader cannot tell a stored
        // 0 from an absent value.
        dest.writeInt(collecttype == null ? 0 : collecttype);
        dest.writeString(targetid);
        dest.writeString(hotelname);
        dest.writeString(servicerank);
        dest.writeString(address);
        dest.writeInt(price == null ? 0 : price);
        dest.writeString(coverPic);
        dest.writeInt(starRate == null ? 0 : starRate);
        dest.writeString(starRateStr);
        // Pairs with createStringArrayList in the constructor. Every write here must stay in step
        // with the reads there.
        dest.writeStringList(tags);
        dest.writeString(facilities);
        dest.writeDouble(createtime == null ? 0.0 : createtime);
    }

    @Override
    public String toString() {
        // Prints only the hotel name; id, mobile and the other fields are left out of the text.
        return "HotelCollect{" +
                "hotelname='" + hotelname + '\'' +
                '}';
    }

    /**
     * Android's Parcelable mechanism finds this static field by name to rebuild instances, and
     * createFromParcel hands the Parcel to the reading constructor.
     */
    public static final Creator<HotelCollect> CREATOR = new Creator<HotelCollect>() {
        @Override
        public HotelCollect createFromParcel(Parcel in) {
            return new HotelCollect(in);
        }

        @Override
        public HotelCollect[] newArray(int size) {
            return new HotelCollect[size];
        }
    };
}
