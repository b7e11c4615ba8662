// Stand-in for the app's backend server, for tests and local runs only; it is not part of the app.
// Places, banners, hotel search, hotel detail with room plans and prices, pictures and the
// collected-hotel list.
package com.dalvira.stub.server;

import static com.dalvira.stub.server.StubServer.LOGIN_FIRST;
import static com.dalvira.stub.server.StubServer.fail;
import static com.dalvira.stub.server.StubServer.m;
import static com.dalvira.stub.server.StubServer.ok;
import static com.dalvira.stub.server.StubServer.page;

import com.dalvira.stub.server.StubServer.Req;
import com.dalvira.stub.server.Store.City;
import com.dalvira.stub.server.Store.Collect;
import com.dalvira.stub.server.Store.Hotel;
import com.dalvira.stub.server.Store.Rate;
import com.dalvira.stub.server.Store.Room;
import com.dalvira.stub.server.Store.User;
import com.dalvira.stub.server.Store.Voucher;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

final class HotelApi {

    private HotelApi() {
    }

    static void register(StubServer srv) {
        Store s = srv.store;
        String open = "/api/v1/app/open/";
        srv.route(open + "getHomePicAddress", r -> ok(banners(s, s.seed.homeBanners)));
        srv.route(open + "getIndexPicAddress", r -> ok(banners(s, s.seed.hotelBanners)));
        srv.route(open + "hotel/getDistrictList.json", r -> districts(s, r));
        srv.route(open + "hotel/getCityByNameZh.json", r -> {
            City c = s.city(r.q("nameZh", "namezh", "name"));
            return c == null ? fail("没有找到城市") : city(c);
        });
        srv.route(open + "hotel/listHotCity.json",
                r -> s.seed.cities.stream().filter(c -> c.hot).map(HotelApi::city).collect(Collectors.toList()));
        srv.route(open + "hotel/listChinaCity.json",
                r -> s.seed.cities.stream().map(HotelApi::city).collect(Collectors.toList()));
        srv.route(open + "hotel/getAllHotelFacs.json", r -> s.seed.facilities.stream()
                .map(f -> m("key", f.style, "value", f.value, "style", f.style)).collect(Collectors.toList()));
        srv.route(open + "hotel/searchHotel.json", r -> hotelList(s, r));
        srv.route(open + "hotel/matchHotel.json", r -> match(s, r));
        srv.route(open + "hotel/getHotelAbout.json", r -> {
            Hotel h = s.hotels.get(r.q("hotelcode"));
            return h == null ? fail("酒店不存在") : ok(base(s, h, s.lowestPrice(h, Store.today(), 1, true), null));
        });
        srv.route(open + "hotel/getHotelDetail.json", r -> detail(s, r));
        srv.route(open + "hotel/getHotelPic.json", r -> {
            Hotel h = s.hotels.get(r.q("hotelcode"));
            return h == null ? fail("酒店不存在") : pics(h);
        });
        String protect = "/api/v1/app/protect/";
        srv.route(protect + "getusercollect", r -> {
            User u = s.userByToken(r.token());
            boolean on = u != null && collect(s, u, r.q("hotelcode")) != null;
            return on ? ok() : fail(u == null ? LOGIN_FIRST : "未收藏");
        });
        srv.authed(protect + "addusercollect", (r, u) -> addCollect(s, r, u));
        srv.authed(protect + "cancelCollectByHotelcode", (r, u) -> {
            Collect c = collect(s, u, r.q("hotelcode", "targetid"));
            return c != null && s.collects.remove(c) ? ok() : fail("该酒店未收藏");
        });
        srv.authed(protect + "queryusercollect", (r, u) -> page(s.collects.stream()
                .filter(c -> c.mobile.equals(u.mobile)).sorted(Comparator.comparingLong((Collect c) -> -c.createtime))
                .map(c -> collectRow(s, c)).collect(Collectors.toList()), r.page(), r.limit()));
    }

    // ------------------------------------------------------------------ places and banners

    static Map<String, Object> city(City c) {
        return m("cityid", c.cityid, "nameZh", c.nameZh, "nameEn", c.nameEn, "pinyinShort", c.pinyinShort,
                "longitude", c.longitude, "latitude", c.latitude);
    }

    private static Object districts(Store s, Req r) {
        City c = s.city(r.q("citycode", "cityid"));
        String id = c == null ? r.q("citycode") : c.cityid;
        return s.seed.districts.stream().filter(d -> d.cityid.equals(id)).sorted(Comparator.comparingInt(d -> d.seq))
                .map(d -> m("districtid", d.districtid, "cityid", d.cityid, "nameZh", d.nameZh, "nameEn", d.nameEn,
                        "nameJp", d.nameJp, "seq", d.seq))
                .collect(Collectors.toList());
    }

    /** Banners; a hotel-list banner carries a HotelParam (as JSON text) for today, one night. */
    private static List<Object> banners(Store s, List<Store.Banner> list) {
        List<Object> out = new ArrayList<>();
        for (Store.Banner b : list) {
            String params = b.params;
            if (b.protocol == 2 && b.hotelParam != null) {
                JsonObject p = b.hotelParam.deepCopy();
                City c = s.city(p.has("citycode") ? p.get("citycode").getAsString() : null);
                Map<String, Object> defaults = m("checkin", Store.DAY.format(Store.today()), "nights", 1,
                        "mylng", c == null ? null : c.longitude, "mylat", c == null ? null : c.latitude,
                        "isBaiduLngLat", true, "order", 0, "distance", 5000, "pageSize", 20, "page", 1);
                defaults.forEach((k, v) -> {
                    if (!p.has(k)) {
                        p.add(k, StubServer.GSON.toJsonTree(v));
                    }
                });
                params = p.toString();
            }
            out.add(m("imgUrl", b.imgUrl, "protocol", b.protocol, "params", params));
        }
        return out;
    }

    // ------------------------------------------------------------------ hotel rows

    static String starName(int star) {
        switch (star) {
            case 2: return "舒适型";
            case 3: return "高档型";
            case 4: return "豪华型";
            case 6: return "三星级";
            case 7: return "四星级";
            case 8: return "五星级";
            default: return "经济型";
        }
    }

    static String facilitiesJson(Store s, Hotel h) {
        List<Object> list = new ArrayList<>();
        for (String style : h.facilities) {
            String name = s.seed.facilities.stream().filter(f -> f.style.equals(style)).map(f -> f.value)
                    .findFirst().orElse(style);
            list.add(m("style", style, "show", true, "isShow", true, "name", name));
        }
        return StubServer.GSON.toJson(list);
    }

    /** Baidu (BD-09) coordinates from the seed's GCJ-02 ones. */
    private static double[] baidu(Hotel h) {
        double x = h.lon, y = h.lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000 / 180);
        double t = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000 / 180);
        return new double[]{z * Math.sin(t) + 0.006, z * Math.cos(t) + 0.0065};
    }

    /** HotelBase. price in fen; distance in metres (0 when no position was given). */
    static Map<String, Object> base(Store s, Hotel h, int price, Integer distance) {
        double[] bd = baidu(h);
        Store.District d = s.district(h.districtid); // the app shows "districtid" as the hotel's area
        return m("hotelcode", h.hotelcode, "hotelname", h.hotelname, "address", h.address, "phone", h.phone,
                "starrate", h.starrate, "servicerank", h.servicerank, "price", price,
                "distance", distance == null ? 0 : distance, "districtid", d == null ? h.districtid : d.nameZh,
                "citycode", h.citycode,
                "brandid", h.brandid, "groupId", h.groupId, "googlelat", String.valueOf(h.lat),
                "googlelon", String.valueOf(h.lon), "baidulat", String.format(Locale.ROOT, "%.6f", bd[0]),
                "baidulon", String.format(Locale.ROOT, "%.6f", bd[1]),
                "totalrooms", String.valueOf(h.rooms.stream().mapToInt(r -> r.count).sum()),
                "hotelType", h.hotelType, "ispay", h.ispay, "favorable", h.favorable,
                "coupon", h.ddCouponMax > 0 ? "Y" : "N", "derate", h.promotion != null ? "Y" : "N",
                "receptionForeigner", h.starrate >= 3 && h.starrate != 5 ? "Y" : "N",
                "hotelinvitationcode", "HI" + h.hotelcode, "establishmentdate", h.establishmentdate,
                "summary", h.summary, "attr", s.brandName(h.brandid), "coverPic", h.cover,
                "isMerchantHotel", "Q".equals(h.hotelType), "facilities", facilitiesJson(s, h));
    }

    static Map<String, Object> img(String url, String kind, int i) {
        String name = kind + (i + 1);
        return m("picurl", url, "imgUrl", url, "url", url, "id", url.substring(url.lastIndexOf('/') + 1),
                "name", name, "desp", name);
    }

    static List<Object> imgs(List<String> urls, String kind) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            out.add(img(urls.get(i), kind, i));
        }
        return out;
    }

    /** HotelPics: pictures grouped by kind, plus the cover. */
    static Map<String, Object> pics(Hotel h) {
        Map<String, Object> out = m("coverPic", imgs(List.of(h.cover), "封面"));
        for (String kind : List.of("餐饮娱乐", "客房图片", "大堂/外观", "其他")) {
            out.put(kind, imgs(h.pics.getOrDefault(kind, List.of()), kind));
        }
        return out;
    }

    static Map<String, Object> promotion(Store s, Hotel h) {
        Store.Promotion p = h.promotion;
        if (p == null || !"Y".equals(h.favorable)) {
            return null;
        }
        long begin = Store.parseDay(p.beginDate).atStartOfDay(Store.ZONE).toInstant().toEpochMilli();
        long end = Store.parseDay(p.endDate).atStartOfDay(Store.ZONE).toInstant().toEpochMilli();
        return m("promotionId", p.promotionId, "hotelcode", h.hotelcode, "manner", p.manner, "discount", p.discount,
                "full", p.full, "subtract", p.subtract, "number", p.number + s.paidQuickOrders(h), "weeks", p.weeks,
                "status", s.promotionActive(p) ? "A" : "N", "promotionName", p.promotionName,
                "description", p.description, "promotionType", "F", "operator", "system", "beginDate", begin,
                "endDate", end, "createTime", begin, "updateTime", begin);
    }

    static List<String> tags(Store s, Hotel h) {
        List<String> t = new ArrayList<>();
        if ("Y".equals(h.favorable) && s.promotionActive(h.promotion)) {
            t.add("subtract");
        }
        if (h.tuangou) {
            t.add("tuangou");
        }
        if (h.facilities.contains("cr")) {
            t.add("meet");
        }
        if (h.starrate == 0 || h.starrate == 1 || h.starrate == 5) {
            t.add("economize");
        }
        return t;
    }

    private static Double dbl(String v) {
        try {
            double d = Double.parseDouble(v.trim());
            return d == 0 ? null : d;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean matches(Store s, Hotel h, String kw) {
        if (kw == null || kw.trim().isEmpty()) {
            return true;
        }
        String k = kw.trim().toLowerCase(Locale.ROOT);
        Store.District d = s.district(h.districtid);
        City c = s.city(h.citycode);
        return (h.hotelname + h.address + s.brandName(h.brandid) + (d == null ? "" : d.nameZh)
                + (c == null ? "" : c.nameZh + c.nameEn)).toLowerCase(Locale.ROOT).contains(k);
    }

    /**
     * HOTEL_LIST. Filters: city, keyword, district (name or id), brand row, star codes, price range
     * (fen, on the lowest bookable nightly price of the stay), facility, 闪惠, can-book. Sort codes:
     * 0 recommended (service rank; nearest first when only a position is given), 1 nearest first,
     * 4 price low to high, 8 price high to low. The distance radius applies when a position is given
     * and either no city is, or sort 1 is asked.
     */
    private static Object hotelList(Store s, Req r) {
        City city = s.city(r.b("citycode"));
        if (city == null && r.b("citycode") != null && !r.b("citycode").isEmpty()) {
            return page(List.of(), r.page(), r.limit());
        }
        LocalDate in = Store.parseDay(r.b("checkin"));
        if (in == null) {
            in = Store.today();
        }
        int nights = Math.max(1, r.bi(1, "nights"));
        Double lng = dbl(r.b("mylng")), lat = dbl(r.b("mylat"));
        boolean hasPos = lng != null && lat != null;
        int order = r.bi(0, "order");
        int radius = r.bi(5000, "distance");
        boolean useRadius = hasPos && (city == null || order == 1);
        String district = r.b("district");
        Integer brand = r.bInt("brandId");
        Set<Integer> stars = new HashSet<>();
        if (r.b("stars") != null) {
            Arrays.stream(r.b("stars").split(",")).filter(x -> !x.trim().isEmpty())
                    .forEach(x -> stars.add(StubServer.toInt(x, -1)));
        }
        Integer min = r.bInt("minPrice"), max = r.bInt("maxPrice");
        String facility = r.b("serviceFacility");
        boolean favorable = "Y".equalsIgnoreCase(r.b("favorable"));
        boolean canBooking = r.bb("canBooking");
        List<Object[]> rows = new ArrayList<>(); // {hotel, price, distance}
        for (Hotel h : s.hotels.values()) {
            if (city != null && !city.cityid.equals(h.citycode)) {
                continue;
            }
            if (district != null && !district.isEmpty() && !"不限".equals(district)) {
                Store.District d = s.district(h.districtid);
                if (d == null || !(district.equals(d.nameZh) || district.equals(d.districtid))) {
                    continue;
                }
            }
            if ((brand != null && brand > 0 && h.brandid != brand) || (!stars.isEmpty() && !stars.contains(h.starrate))
                    || (facility != null && !facility.isEmpty() && !h.facilities.contains(facility))
                    || (favorable && !"Y".equals(h.favorable)) || !matches(s, h, r.b("keyword"))) {
                continue;
            }
            Integer dist = hasPos ? Store.distance(lat, lng, h.lat, h.lon) : null;
            if (useRadius && dist > (radius <= 0 ? 5000 : radius)) {
                continue;
            }
            int price = s.lowestPrice(h, in, nights, true);
            if ((min != null && price < min) || (max != null && max > 0 && price > max)
                    || (canBooking && !s.bookable(h, in, nights))) {
                continue;
            }
            rows.add(new Object[]{h, price, dist});
        }
        Comparator<Object[]> byRank = Comparator.comparingInt(o -> -((Hotel) o[0]).servicerank);
        Comparator<Object[]> byDistance = Comparator.comparingInt(o -> o[2] == null ? 0 : (Integer) o[2]);
        Comparator<Object[]> byPrice = Comparator.comparingInt(o -> (Integer) o[1]);
        switch (order) {
            case 1: rows.sort(byDistance.thenComparing(byRank)); break;
            case 4: rows.sort(byPrice.thenComparing(byRank)); break;
            case 8: rows.sort(byPrice.reversed().thenComparing(byRank)); break;
            default: rows.sort(hasPos && city == null ? byDistance : byRank.thenComparing(byDistance));
        }
        String checkin = Store.DAY.format(in), checkout = Store.DAY.format(in.plusDays(nights));
        List<Object> list = new ArrayList<>();
        for (Object[] o : rows) {
            Hotel h = (Hotel) o[0];
            list.add(m("checkin", checkin, "checkout", checkout, "nights", nights, "coverPic", h.cover,
                    "base", base(s, h, (Integer) o[1], (Integer) o[2]), "pics", pics(h), "tags", tags(s, h),
                    "promotion", promotion(s, h)));
        }
        return page(list, r.page(), r.limit());
    }

    /**
     * SEARCH_HOTEL and SEARCH_NEAR_HOTEL (one path): keyword and city; with a position, nearest
     * first within "distance" metres; "ispay":"Y" keeps hotels that take payment in the app.
     */
    private static Object match(Store s, Req r) {
        City city = s.city(r.b("citycode"));
        Double lng = dbl(r.b("mylng")), lat = dbl(r.b("mylat"));
        boolean hasPos = lng != null && lat != null;
        int radius = r.bi(0, "distance");
        String ispay = r.b("ispay");
        List<Object[]> rows = new ArrayList<>();
        for (Hotel h : s.hotels.values()) {
            if ((city != null && !city.cityid.equals(h.citycode)) || !matches(s, h, r.b("keyword"))
                    || ("Y".equalsIgnoreCase(ispay) && !"Y".equals(h.ispay))) {
                continue;
            }
            Integer dist = hasPos ? Store.distance(lat, lng, h.lat, h.lon) : null;
            if (hasPos && radius > 0 && dist > radius) {
                continue;
            }
            rows.add(new Object[]{h, dist});
        }
        if (hasPos) {
            rows.sort(Comparator.comparingInt(o -> (Integer) o[1]));
        } else {
            rows.sort(Comparator.comparingInt(o -> -((Hotel) o[0]).servicerank));
        }
        LocalDate today = Store.today();
        List<Object> list = rows.stream().map(o -> base(s, (Hotel) o[0], s.lowestPrice((Hotel) o[0], today, 1, true),
                (Integer) o[1])).collect(Collectors.toList());
        return page(list, r.page(), r.limit());
    }

    // ------------------------------------------------------------------ detail and room plans

    /** HOTEL_DETAIL: the hotel with every room still free for the stay and its rate plans. */
    private static Object detail(Store s, Req r) {
        Hotel h = s.hotels.get(r.q("hotelcode"));
        if (h == null) {
            return fail("酒店不存在");
        }
        LocalDate in = Store.parseDay(r.q("checkin"));
        if (in == null) {
            in = Store.today();
        }
        LocalDate out = Store.parseDay(r.q("checkout"));
        if (out == null || !out.isAfter(in)) {
            out = in.plusDays(1);
        }
        User u = s.userByToken(r.token());
        return ok(specific(s, u, h, in, out, null, rooms(s, u, h, in, out, null, null)));
    }

    /** SpecificHotel around the given room list; the hold time is the booked rate's (none on the detail). */
    static Map<String, Object> specific(Store s, User u, Hotel h, LocalDate in, LocalDate out, Rate rate,
                                        List<Object> rooms) {
        int nights = (int) (out.toEpochDay() - in.toEpochDay());
        Store.Card card = s.bestCard(u);
        List<String> slider = new ArrayList<>();
        slider.add(h.cover);
        h.pics.values().forEach(slider::addAll);
        long comments = s.comments.stream().filter(c -> c.hotelcode.equals(h.hotelcode)).count();
        long likes = s.comments.stream().filter(c -> c.hotelcode.equals(h.hotelcode) && c.star == 1).count();
        return m("checkin", Store.DAY.format(in), "checkout", Store.DAY.format(out), "nights", nights,
                "base", base(s, h, s.lowestPrice(h, in, nights, true), null), "coverPic", h.cover, "pics", slider,
                "rooms", rooms, "tags", tags(s, h), "holdTime", rate == null ? null : rate.holdtime,
                "isLogin", u != null ? "Y" : "N",
                "isJJLogin", card != null ? "Y" : "N", "cardLevelName", Store.levelName(card),
                "memberType", card == null ? null : card.memberType, "proVo", promotion(s, h),
                "commentCount", (int) comments, "likeCount", (int) likes);
    }

    /**
     * HotelRoomPlans for the stay: rooms with rooms left, each with its rate plans and nightly
     * prices. onlyRoom/onlyRate narrow it to one room and one plan (the booking page).
     */
    static List<Object> rooms(Store s, User u, Hotel h, LocalDate in, LocalDate out, String onlyRoom, String onlyRate) {
        int nights = (int) (out.toEpochDay() - in.toEpochDay());
        List<Voucher> jj = u == null ? List.of() : s.usable(u.mobile, "J");
        List<Voucher> dd = u == null || !"Y".equals(h.ispay) ? List.of() : s.usable(u.mobile, "D");
        List<Object> jjCoupons = jj.stream().map(v -> m("id", v.couponid, "amount", v.denomination,
                "ruleName", v.couponname, "description", v.coupondesc, "ruleType", "J", "useChannel", "APP",
                "hotels", "", "rmTypes", "", "useStartDate", Store.day(v.start), "useEndDate", Store.day(v.end),
                "issueEndDate", Store.day(v.end), "preOrderDayNum", 0, "totalExchangeNum", 1, "maxExchangeCount", 1))
                .collect(Collectors.toList());
        List<Object> ddCoupons = dd.stream().map(v -> m("couponid", v.couponid, "couponname", v.couponname,
                "denomination", v.denomination, "totalamount", v.denomination, "status", v.status,
                "policyId", v.policyId, "nums", 1, "mobile", v.mobile, "starttime", v.start, "terminaltime", v.end,
                "endOfValidity", v.end, "createtime", v.gettime, "expiredstate", "N", "used", "N"))
                .collect(Collectors.toList());
        int ddMax = 0;
        for (int i = 0; i < Math.min(h.ddCouponLimit, dd.size()); i++) {
            ddMax += dd.get(i).denomination;
        }
        ddMax = Math.min(ddMax, h.ddCouponMax);
        List<Object> out2 = new ArrayList<>();
        for (Room room : h.rooms) {
            if ((onlyRoom != null && !onlyRoom.equals(room.roomcode)) || s.available(h, room, in, nights) <= 0) {
                continue;
            }
            int web = Store.avg(s.nightly(room, s.rates.get("BAR1"), in, nights));
            List<Object> plans = new ArrayList<>();
            int lowest = Integer.MAX_VALUE;
            Rate lowestRate = null;
            for (Rate rate : s.ratesOf(h)) {
                if (onlyRate != null && !onlyRate.equals(rate.ratecode)) {
                    continue;
                }
                List<Integer> nightly = s.nightly(room, rate, in, nights);
                int avg = Store.avg(nightly);
                if (avg < lowest && s.mayBook(u, rate)) {
                    lowest = avg;
                    lowestRate = rate;
                }
                List<Object> dates = new ArrayList<>();
                for (int i = 0; i < nights; i++) {
                    String d = Store.DAY.format(in.plusDays(i));
                    dates.add(m("date", d, "staydate", d, "price", nightly.get(i)));
                }
                String breakfast = rate.breakfast == 0 ? "不含早" : rate.breakfast == 1 ? "含单早" : "含双早";
                boolean prepay = rate.prepay && "Y".equals(h.ispay);
                plans.add(m("plainid", h.hotelcode + "-" + room.roomcode + "-" + rate.ratecode,
                        "planname", rate.ratename, "plandescription", rate.description, "roomcode", room.roomcode,
                        "roomname", room.roomname, "ratecode", rate.ratecode, "ratename", rate.ratename,
                        "ratetype", rate.ratetype, "ismemberprivilege", rate.memberLevel > 0,
                        "memberclass", rate.memberLevel > 0 ? rate.ratename.replace("会员价", "") : "",
                        "guarrule", rate.guarrule, "cxlrule", rate.cxlrule, "holdtime", rate.holdtime,
                        "breakfast", breakfast, "resvGuaFlag", prepay ? 1 : 0, "webprice", web, "price", avg,
                        "stayingdates", dates, "limitjjcouponnums", h.jjCouponLimit, "jjcoupons", jjCoupons));
            }
            if (plans.isEmpty()) {
                continue;
            }
            out2.add(m("roomcode", room.roomcode, "roomname", room.roomname, "roomdesc", room.roomdesc,
                    "lowerPriceratecode", lowestRate.ratecode, "lowerPriceratename", lowestRate.ratename,
                    "webprice", web, "lowerPrice", lowest, "plans", plans, "mobile", h.phone,
                    "limitcouponnums", h.ddCouponLimit, "maxDDcouponAmount", ddMax, "coupons", ddCoupons,
                    "mccode", h.hotelcode + room.roomcode, "roompics", imgs(room.pics, room.roomname),
                    "bedtype", room.bedtype, "area", room.area));
        }
        return out2;
    }

    // ------------------------------------------------------------------ collected hotels

    private static Collect collect(Store s, User u, String hotelcode) {
        return s.collects.stream().filter(c -> c.mobile.equals(u.mobile) && c.hotelcode.equals(hotelcode))
                .findFirst().orElse(null);
    }

    private static Object addCollect(Store s, Req r, User u) {
        String code = r.b("targetid", "hotelcode");
        if (!s.hotels.containsKey(code)) {
            return fail("酒店不存在");
        }
        if (collect(s, u, code) != null) {
            return fail("已经收藏过该酒店");
        }
        Collect c = new Collect();
        c.id = s.nextId("F");
        c.mobile = u.mobile;
        c.hotelcode = code;
        c.createtime = Store.now();
        s.collects.add(c);
        return ok();
    }

    private static Object collectRow(Store s, Collect c) {
        Hotel h = s.hotels.get(c.hotelcode);
        return m("id", c.id, "mobile", c.mobile, "collecttype", 1, "targetid", h.hotelcode, "hotelname", h.hotelname,
                "servicerank", String.valueOf(h.servicerank), "address", h.address,
                "price", s.lowestPrice(h, Store.today(), 1, true), "coverPic", h.cover, "starRate", h.starrate,
                "starRateStr", starName(h.starrate), "tags", tags(s, h), "facilities", facilitiesJson(s, h),
                "createtime", c.createtime);
    }
}
