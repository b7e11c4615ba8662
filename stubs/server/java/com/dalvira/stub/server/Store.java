// Stand-in for the app's backend server, for tests and local runs only; it is not part of the app.
// Data and state: the seed (/stubserver/seed.json, money in fen) and everything users create,
// kept in memory. Prices, availability, order states and voucher use are computed here.
package com.dalvira.stub.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

final class Store {

    // ------------------------------------------------------------------ seed shapes

    static final class City {
        String cityid, nameZh, nameEn, pinyinShort, longitude, latitude;
        boolean hot;
    }

    static final class District {
        String districtid, cityid, nameZh, nameEn, nameJp;
        int seq;
    }

    static final class Facility {
        String style, value;
    }

    static final class Rate {
        String ratecode, ratename, ratetype, holdtime, cxlrule, guarrule, description; // ratetype RBT10: hour room
        int percent, breakfast, memberLevel; // memberLevel: the weakest card type id allowed, 0 = anyone
        boolean prepay;
        List<String> hotels = new ArrayList<>(); // the hotels that sell it; empty: every hotel
    }

    static final class Room {
        String roomcode, roomname, roomdesc, bedtype, area;
        int price, weekendPrice, count;
        List<String> pics = new ArrayList<>();
    }

    static final class Promotion {
        String promotionId, manner, weeks, promotionName, description, beginDate, endDate;
        int discount, full, subtract, number;
    }

    static final class Hotel {
        String hotelcode, hotelname, citycode, districtid, address, phone, hotelType, ispay, favorable, groupId,
                establishmentdate, summary, cover;
        int starrate, servicerank, brandid, jjCouponLimit, ddCouponLimit, ddCouponMax;
        boolean tuangou;
        double lat, lon;
        List<String> facilities = new ArrayList<>();
        Map<String, List<String>> pics = new LinkedHashMap<>();
        Promotion promotion;
        List<Room> rooms = new ArrayList<>();
    }

    static final class Holiday {
        String date, name;
    }

    static final class Banner {
        String imgUrl, params;
        int protocol;
        com.google.gson.JsonObject hotelParam;
    }

    static final class VoucherTpl {
        String policyId, coupontype, couponname, coupondesc, application;
        int denomination, validDays, minimumValue;
    }

    static final class Share {
        String policyId;
        int inviterReward;
    }

    static final class OrderSeed {
        String mobile, hotelcode, roomcode, ratecode, name, phone, comment;
        int checkinOffset, nights, commentStar;
        boolean paid, cancelled;
    }

    static final class Version {
        int versionCode;
        String versionName, tips, address;
        boolean force;
    }

    static final class Page {
        String title;
        List<String> paragraphs = new ArrayList<>();
    }

    static final class Seed {
        List<City> cities;
        List<District> districts;
        List<String> brands;
        List<Facility> facilities;
        List<Rate> rates;
        List<Holiday> holidays;
        List<Hotel> hotels;
        List<Banner> homeBanners, hotelBanners;
        List<VoucherTpl> newUserVouchers;
        VoucherTpl payGift;
        Share share;
        int staffReward;
        List<User> accounts;
        List<Envelope> staffEnvelopes;
        List<Card> memberCards;
        List<OrderSeed> orders;
        Version version;
        Map<String, Page> pages;
    }

    // ------------------------------------------------------------------ state shapes (accounts, cards and
    // staff envelopes are seeded too)

    static final class User {
        String mobile, name, realName, userName, birthDay, czCity, sex, email, myinvitationcode, invitationcode,
                invitationmobile, hotelxh, token;
        int userType = 1;
        long registrationtime;
    }

    static final class Voucher {
        String couponid, mobile, coupontype, couponname, coupondesc, application, policyId, orderid;
        String status = "A"; // A usable, B used
        int denomination, minimum;
        long start, end, gettime, updatetime;
    }

    static final class Card {
        String cardnum, password, cardname, mobile, name, memberType, boundTo, idType, idNumber;
        int cardtypeid;
        long createtime;
        transient LocalDate startdate, enddate;
    }

    static final class Contact {
        String id, mobile, name, phone;
        long updated;
    }

    static final class Collect {
        String id, mobile, hotelcode;
        long createtime;
    }

    static final class Comment {
        String orderId, mobile, hotelcode, description;
        int star;
        long time;
    }

    static final class Envelope {
        String id, staff, developmentmobile;
        int amount, daysAgo;
        long gettime, paytime;
        boolean received;
    }

    static final class Payment {
        String payId, orderId, couponid, tradeNo;
        int channel, amount, coupon;
        boolean paid;
        long created, paytime;
    }

    static final class Order {
        String orderId, mobile, hotelcode, roomcode, ratecode, orderType, name, phone, promotionId;
        LocalDate checkin, checkout;
        int nights, rooms = 1, total, couponPrice, hotelPrefal, ddCouponPrice, paidAmount;
        List<Integer> nightly = new ArrayList<>();
        List<String> jjVoucherIds = new ArrayList<>();
        boolean prepay, cancelled, deleted, commented, giftSent;
        long created;

        /** What the guest owes after vouchers and promotions, before payments. */
        int price() {
            return total - couponPrice - hotelPrefal;
        }

        int due() {
            return Math.max(0, price() - paidAmount - ddCouponPrice);
        }

        String payStatus() {
            if (paidAmount + ddCouponPrice >= price() && paidAmount > 0) {
                return "Y";
            }
            return paidAmount > 0 ? "P" : "N";
        }
    }

    // ------------------------------------------------------------------ store

    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final long PAY_WINDOW_MS = 25 * 60 * 1000L;
    static final long CODE_VALID_MS = 10 * 60 * 1000L;
    private static byte[] picture;

    final Seed seed;
    final Map<String, Hotel> hotels = new LinkedHashMap<>();
    final Map<String, Rate> rates = new LinkedHashMap<>();
    final Set<String> pictures = new HashSet<>(); // the seed's picture URLs
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new LinkedHashMap<>();      // token -> mobile
    final Map<String, String> lastCodes = new LinkedHashMap<>();   // mobile -> last code issued, until used
    final List<String> registerReports = new ArrayList<>();        // mobiles named by the count host's registration reports
    final Map<String, Long> codeExpiry = new LinkedHashMap<>();    // mobile -> expiry of an unused code
    final List<Voucher> vouchers = new ArrayList<>();
    final List<Card> cards = new ArrayList<>();
    final List<Contact> contacts = new ArrayList<>();
    final List<Collect> collects = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Envelope> envelopes = new ArrayList<>();
    final List<Payment> payments = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Version> releases = new ArrayList<>(); // the seeded release and those published since
    private final SecureRandom random = new SecureRandom();
    private int seq = 1000;

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("/stubserver/seed.json is not on the class path");
            }
            seed = StubServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        seed.hotels.forEach(h -> hotels.put(h.hotelcode, h));
        for (Hotel h : seed.hotels) {
            pictures.add(h.cover);
            h.pics.values().forEach(pictures::addAll);
            h.rooms.forEach(r -> pictures.addAll(r.pics));
        }
        seed.homeBanners.forEach(b -> pictures.add(b.imgUrl));
        seed.hotelBanners.forEach(b -> pictures.add(b.imgUrl));
        seed.rates.forEach(r -> rates.put(r.ratecode, r));
        long now = now();
        seed.accounts.forEach(this::addUser);
        releases.add(seed.version);
        for (Card c : seed.memberCards) {
            c.startdate = today().minusYears(1);
            c.enddate = today().plusYears(2);
            c.createtime = now;
            cards.add(c);
        }
        for (Envelope e : seed.staffEnvelopes) {
            e.id = nextId("RE");
            e.gettime = now - e.daysAgo * 86_400_000L;
            e.paytime = e.received ? e.gettime + 3_600_000L : 0;
            envelopes.add(e);
        }
        for (OrderSeed s : seed.orders) {
            Hotel h = hotels.get(s.hotelcode);
            LocalDate in = today().plusDays(s.checkinOffset);
            Order o = createOrder(users.get(s.mobile), h, room(h, s.roomcode), rates.get(s.ratecode), in,
                    in.plusDays(s.nights), 1, s.name, s.phone, new ArrayList<>());
            o.created = Math.min(now, in.atStartOfDay(ZONE).toInstant().toEpochMilli() - 86_400_000L);
            if (s.paid) {
                Payment p = newPayment(o, 5, o.due(), null, 0);
                markPaid(p);
            }
            if (s.cancelled) {
                cancel(o);
            }
            if (s.comment != null) {
                addComment(o, s.commentStar, s.comment);
            }
        }
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static LocalDate today() {
        return LocalDate.now(ZONE);
    }

    static String day(long ms) {
        return DAY.format(Instant.ofEpochMilli(ms).atZone(ZONE));
    }

    static String time(long ms) {
        return TIME.format(Instant.ofEpochMilli(ms).atZone(ZONE));
    }

    /** Reads yyyy-MM-dd leniently (yyyy-M-d, yyyy/M/d too); null when it is not a date. */
    static LocalDate parseDay(String s) {
        if (s == null) {
            return null;
        }
        String[] p = s.trim().split("[-/.\\s]");
        if (p.length < 3) {
            return null;
        }
        try {
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Amount in fen as yuan text without trailing zeros: 1500 -> "15", 1250 -> "12.5". */
    static String yuan(int fen) {
        return java.math.BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
    }

    static String headPicture(User u) {
        return "http://img.hotelapp.example/head/" + u.mobile + ".png";
    }

    static String qrPicture(User u) {
        return "http://img.hotelapp.example/qr/" + u.myinvitationcode + ".png";
    }

    /** Whether the picture host has this picture: one the seed names, or an account's head or QR picture. */
    boolean hasPicture(String url) {
        return pictures.contains(url)
                || users.values().stream().anyMatch(u -> url.equals(headPicture(u)) || url.equals(qrPicture(u)));
    }

    static synchronized byte[] picture() throws IOException {
        if (picture == null) {
            try (InputStream in = Store.class.getResourceAsStream("/stubserver/picture.png")) {
                picture = in.readAllBytes();
            }
        }
        return picture;
    }

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** Time-driven changes: unpaid prepay orders are cancelled once their 25 minutes are over. */
    void refresh() {
        long now = now();
        for (Order o : orders.values()) {
            if (!o.cancelled && o.prepay && "H".equals(o.orderType) && o.paidAmount == 0
                    && now - o.created > PAY_WINDOW_MS) {
                cancel(o);
            }
        }
    }

    // ------------------------------------------------------------------ places and hotels

    City city(String code) {
        if (code == null || code.isEmpty()) {
            return null;
        }
        String c = code.trim();
        for (City city : seed.cities) {
            if (c.equals(city.cityid) || c.equalsIgnoreCase(city.nameEn) || c.equals(city.nameZh)
                    || c.equals(city.nameZh + "市") || c.equalsIgnoreCase(city.pinyinShort)) {
                return city;
            }
        }
        return null;
    }

    District district(String id) {
        return seed.districts.stream().filter(d -> d.districtid.equals(id)).findFirst().orElse(null);
    }

    Room room(Hotel h, String code) {
        return h == null ? null : h.rooms.stream().filter(r -> r.roomcode.equals(code)).findFirst().orElse(null);
    }

    String brandName(int id) {
        return id > 0 && id < seed.brands.size() ? seed.brands.get(id) : "";
    }

    /** The rates a hotel sells: its own ("D") hotels add the member rates. */
    List<Rate> ratesOf(Hotel h) {
        return seed.rates.stream().filter(r -> (r.memberLevel == 0 || "D".equals(h.hotelType))
                && (r.hotels.isEmpty() || r.hotels.contains(h.hotelcode))).collect(Collectors.toList());
    }

    boolean holiday(LocalDate d) {
        String md = String.format("%02d-%02d", d.getMonthValue(), d.getDayOfMonth());
        return seed.holidays.stream().anyMatch(x -> x.date.equals(md));
    }

    /** A room's price for the night starting on d: Friday, Saturday and holiday nights cost more. */
    int roomNight(Room r, LocalDate d) {
        boolean high = d.getDayOfWeek() == DayOfWeek.FRIDAY || d.getDayOfWeek() == DayOfWeek.SATURDAY || holiday(d);
        return high ? r.weekendPrice : r.price;
    }

    /** A rate's price for one night, rounded to whole yuan. */
    int planNight(Room r, Rate rate, LocalDate d) {
        return Math.round(roomNight(r, d) * rate.percent / 10000f) * 100;
    }

    List<Integer> nightly(Room r, Rate rate, LocalDate in, int nights) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < nights; i++) {
            out.add(planNight(r, rate, in.plusDays(i)));
        }
        return out;
    }

    static int sum(List<Integer> l) {
        return l.stream().mapToInt(Integer::intValue).sum();
    }

    static int avg(List<Integer> l) {
        return l.isEmpty() ? 0 : Math.round(sum(l) / (float) l.size() / 100f) * 100;
    }

    /** Rooms left for every night of the stay: the room count minus the live orders holding it. */
    int available(Hotel h, Room r, LocalDate in, int nights) {
        int left = Integer.MAX_VALUE;
        for (int i = 0; i < nights; i++) {
            LocalDate d = in.plusDays(i);
            int held = 0;
            for (Order o : orders.values()) {
                if (!o.cancelled && "H".equals(o.orderType) && h.hotelcode.equals(o.hotelcode)
                        && r.roomcode.equals(o.roomcode) && !d.isBefore(o.checkin) && d.isBefore(o.checkout)) {
                    held += o.rooms;
                }
            }
            left = Math.min(left, r.count - held);
        }
        return Math.max(0, left);
    }

    /** The lowest average nightly price anyone may book (non-member rates) among rooms still free. */
    int lowestPrice(Hotel h, LocalDate in, int nights, boolean onlyFree) {
        int best = Integer.MAX_VALUE;
        for (Room r : h.rooms) {
            if (onlyFree && available(h, r, in, nights) <= 0) {
                continue;
            }
            for (Rate rate : ratesOf(h)) {
                if (rate.memberLevel == 0) {
                    best = Math.min(best, avg(nightly(r, rate, in, nights)));
                }
            }
        }
        return best == Integer.MAX_VALUE ? (onlyFree ? lowestPrice(h, in, nights, false) : 0) : best;
    }

    boolean bookable(Hotel h, LocalDate in, int nights) {
        return h.rooms.stream().anyMatch(r -> available(h, r, in, nights) > 0);
    }

    /** Great-circle distance in metres. */
    static int distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6_371_000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return (int) Math.round(2 * r * Math.asin(Math.sqrt(a)));
    }

    /** Whether the promotion runs today (its weeks list days 1 = Monday .. 7 = Sunday). */
    boolean promotionActive(Promotion p) {
        if (p == null) {
            return false;
        }
        LocalDate t = today();
        LocalDate begin = parseDay(p.beginDate), end = parseDay(p.endDate);
        if ((begin != null && t.isBefore(begin)) || (end != null && t.isAfter(end))) {
            return false;
        }
        return ("," + p.weeks.replace(" ", "") + ",").contains("," + t.getDayOfWeek().getValue() + ",");
    }

    /** The quick-pay deduction a promotion gives on the part of the bill it covers (full-subtract: per whole multiple). */
    static int promotionDeduction(Promotion p, int eligible) {
        if (p == null || eligible <= 0) {
            return 0;
        }
        if ("A".equals(p.manner)) {
            return Math.round(eligible * (100 - p.discount) / 100f);
        }
        return p.full > 0 ? eligible / p.full * p.subtract : 0;
    }

    int paidQuickOrders(Hotel h) {
        return (int) orders.values().stream().filter(o -> "F".equals(o.orderType) && h.hotelcode.equals(o.hotelcode)
                && "Y".equals(o.payStatus())).count();
    }

    // ------------------------------------------------------------------ accounts

    User userByToken(String token) {
        if (token == null || token.isEmpty() || "0".equals(token)) {
            return null;
        }
        String mobile = tokens.get(token);
        return mobile == null ? null : users.get(mobile);
    }

    String issueCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        lastCodes.put(mobile, code);
        codeExpiry.put(mobile, now() + CODE_VALID_MS);
        System.out.println("SMS code for " + mobile + ": " + code);
        return code;
    }

    /** Checks and uses up the code; null when fine, else the reason. */
    String useCode(String mobile, String code) {
        Long expiry = codeExpiry.get(mobile);
        if (expiry == null || code == null || !code.trim().equals(lastCodes.get(mobile))) {
            return "验证码错误";
        }
        if (expiry < now()) {
            return "验证码已过期，请重新获取";
        }
        codeExpiry.remove(mobile);
        lastCodes.remove(mobile);
        return null;
    }

    String login(User u) {
        if (u.token != null) {
            tokens.remove(u.token);
        }
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u.mobile);
        return u.token;
    }

    void logout(User u) {
        tokens.remove(u.token);
        u.token = null;
    }

    /** Adds an account with its welcome vouchers. */
    User addUser(User u) {
        u.registrationtime = now();
        if (u.name == null) {
            u.name = u.mobile.substring(0, 3) + "****" + u.mobile.substring(u.mobile.length() - 4);
        }
        if (u.userName == null) {
            u.userName = u.name;
        }
        if (u.myinvitationcode == null) {
            u.myinvitationcode = nextId("DD");
        }
        users.put(u.mobile, u);
        seed.newUserVouchers.forEach(t -> give(u.mobile, t));
        return u;
    }

    /** A new account; an invitation code rewards the inviter (a red envelope for staff, else a voucher). */
    User createUser(String mobile, String invitationCode) {
        User u = new User();
        u.mobile = mobile;
        addUser(u);
        if (invitationCode != null && !invitationCode.trim().isEmpty()) {
            User inviter = users.values().stream().filter(x -> invitationCode.trim().equalsIgnoreCase(x.myinvitationcode))
                    .findFirst().orElse(null);
            if (inviter != null && inviter != u) {
                u.invitationcode = inviter.myinvitationcode;
                u.invitationmobile = inviter.mobile;
                if (inviter.userType == 2) {
                    Envelope e = new Envelope();
                    e.id = nextId("RE");
                    e.staff = inviter.mobile;
                    e.developmentmobile = mobile;
                    e.amount = seed.staffReward;
                    e.gettime = now();
                    envelopes.add(e);
                } else {
                    VoucherTpl t = new VoucherTpl();
                    t.policyId = seed.share.policyId;
                    t.coupontype = "D";
                    t.couponname = "邀请奖励券";
                    t.coupondesc = "好友注册奖励";
                    t.application = "在线支付订单可用";
                    t.denomination = seed.share.inviterReward;
                    t.validDays = 30;
                    give(inviter.mobile, t);
                }
            }
        }
        return u;
    }

    /** The welcome vouchers' total, in fen. */
    int welcomeGift() {
        return seed.newUserVouchers.stream().mapToInt(t -> t.denomination).sum();
    }

    /** The best member card bound to the account (lowest type id = highest tier), or null. */
    Card bestCard(User u) {
        if (u == null) {
            return null;
        }
        return cards.stream().filter(c -> u.mobile.equals(c.boundTo)).min(Comparator.comparingInt(c -> c.cardtypeid))
                .orElse(null);
    }

    static String levelName(Card c) {
        if (c == null) {
            return null;
        }
        switch (c.cardtypeid) {
            case 1: return "黑卡";
            case 2: return "白金卡";
            case 3: return "金卡";
            default: return "银卡";
        }
    }

    boolean mayBook(User u, Rate rate) {
        if (rate.memberLevel == 0) {
            return true;
        }
        Card c = bestCard(u);
        return c != null && c.cardtypeid <= rate.memberLevel;
    }

    // ------------------------------------------------------------------ vouchers

    Voucher give(String mobile, VoucherTpl t) {
        Voucher v = new Voucher();
        v.couponid = nextId("C");
        v.mobile = mobile;
        v.policyId = t.policyId;
        v.coupontype = t.coupontype;
        v.couponname = t.couponname;
        v.coupondesc = t.coupondesc;
        v.application = t.application;
        v.denomination = t.denomination;
        v.minimum = t.minimumValue;
        v.start = v.gettime = v.updatetime = now();
        v.end = today().plusDays(t.validDays).atTime(23, 59, 59).atZone(ZONE).toInstant().toEpochMilli();
        vouchers.add(v);
        return v;
    }

    /** The account's usable vouchers of a type ("D" pay-time, "J" brand), largest first. */
    List<Voucher> usable(String mobile, String type) {
        long now = now();
        return vouchers.stream().filter(v -> v.mobile.equals(mobile) && "A".equals(v.status) && v.end > now
                && (type == null || type.equals(v.coupontype)))
                .sorted(Comparator.comparingInt((Voucher v) -> -v.denomination)).collect(Collectors.toList());
    }

    Voucher voucher(String mobile, String id) {
        return vouchers.stream().filter(v -> v.mobile.equals(mobile) && v.couponid.equals(id)).findFirst().orElse(null);
    }

    void useVoucher(Voucher v, String orderId) {
        v.status = "B";
        v.orderid = orderId;
        v.updatetime = now();
    }

    // ------------------------------------------------------------------ orders

    /** Makes a room order; the caller has checked dates, rate, rooms left and vouchers. */
    Order createOrder(User u, Hotel h, Room r, Rate rate, LocalDate in, LocalDate out, int rooms, String name,
                      String phone, List<Voucher> jj) {
        Order o = new Order();
        o.orderId = today().format(DateTimeFormatter.BASIC_ISO_DATE) + nextId("");
        o.orderType = "H";
        o.mobile = u.mobile;
        o.hotelcode = h.hotelcode;
        o.roomcode = r.roomcode;
        o.ratecode = rate.ratecode;
        o.checkin = in;
        o.checkout = out;
        o.nights = (int) (out.toEpochDay() - in.toEpochDay());
        o.rooms = rooms;
        o.name = name;
        o.phone = phone;
        o.nightly = nightly(r, rate, in, o.nights);
        o.total = sum(o.nightly) * rooms;
        o.prepay = rate.prepay && "Y".equals(h.ispay);
        o.created = now();
        for (Voucher v : jj) {
            useVoucher(v, o.orderId);
            o.couponPrice += v.denomination;
            o.jjVoucherIds.add(v.couponid);
        }
        orders.put(o.orderId, o);
        return o;
    }

    /** A quick-pay (闪付) order: the guest pays a bill at the hotel, less the promotion. */
    Order createQuickOrder(User u, Hotel h, int amount, int deduction, String promotionId) {
        Order o = new Order();
        o.orderId = today().format(DateTimeFormatter.BASIC_ISO_DATE) + nextId("");
        o.orderType = "F";
        o.mobile = u.mobile;
        o.hotelcode = h.hotelcode;
        o.checkin = today();
        o.checkout = today().plusDays(1);
        o.nights = 1;
        o.name = u.realName != null ? u.realName : u.name;
        o.phone = u.mobile;
        o.total = amount;
        o.hotelPrefal = deduction;
        o.promotionId = promotionId;
        o.created = now();
        orders.put(o.orderId, o);
        return o;
    }

    /** Order state text, from the dates, the payments and cancellation. */
    String status(Order o) {
        if (o.cancelled) {
            return "已取消";
        }
        if ("F".equals(o.orderType)) {
            return "Y".equals(o.payStatus()) ? "已离店" : "待支付";
        }
        if (o.prepay && o.paidAmount == 0) {
            return "待支付";
        }
        LocalDate t = today();
        if (t.isBefore(o.checkin)) {
            return "待入住";
        }
        return t.isBefore(o.checkout) ? "入住中" : "已离店";
    }

    /** mark: 1 for prepaid orders (25-minute pay window), 0 for pay-at-hotel and quick-pay orders. */
    static int mark(Order o) {
        return o.prepay ? 1 : 0;
    }

    long countDown(Order o) {
        if (o.prepay && !o.cancelled && o.paidAmount == 0) {
            return Math.max(0, PAY_WINDOW_MS - (now() - o.created));
        }
        return 0;
    }

    /** Whether an order belongs in the list the app asks for (status 0 all, 1 done, 2 to come, 4, 5). */
    boolean inList(Order o, int listStatus) {
        String s = status(o);
        switch (listStatus) {
            case 1: return s.equals("已离店") || s.equals("已取消") || s.equals("未入住");
            case 2: return s.equals("待支付") || s.equals("待入住") || s.equals("入住中");
            case 4: return s.equals("待入住");
            case 5: return s.equals("待支付");
            default: return true;
        }
    }

    void cancel(Order o) {
        o.cancelled = true;
        for (String id : o.jjVoucherIds) {
            Voucher v = voucher(o.mobile, id);
            if (v != null) {
                v.status = "A";
                v.orderid = null;
            }
        }
    }

    Payment newPayment(Order o, int channel, int amount, String couponid, int coupon) {
        Payment p = new Payment();
        p.payId = nextId("PAY");
        p.orderId = o.orderId;
        p.channel = channel;
        p.amount = amount;
        p.couponid = couponid;
        p.coupon = coupon;
        p.created = now();
        p.tradeNo = time(p.created).replaceAll("\\D", "") + randomDigits(6);
        payments.add(p);
        return p;
    }

    /** A payment reported as done: the order takes the money, the voucher is used, a gift is given. */
    void markPaid(Payment p) {
        if (p.paid) {
            return;
        }
        Order o = orders.get(p.orderId);
        p.paid = true;
        p.paytime = now();
        o.paidAmount += p.amount;
        if (p.couponid != null) {
            Voucher v = voucher(o.mobile, p.couponid);
            if (v != null && "A".equals(v.status)) {
                useVoucher(v, o.orderId);
                o.ddCouponPrice += p.coupon;
            }
        }
        if (!o.giftSent && seed.payGift != null && p.amount >= seed.payGift.minimumValue) {
            o.giftSent = true;
            give(o.mobile, seed.payGift);
        }
    }

    void addComment(Order o, int star, String text) {
        Comment c = new Comment();
        c.orderId = o.orderId;
        c.mobile = o.mobile;
        c.hotelcode = o.hotelcode;
        c.star = star;
        c.description = text;
        c.time = now();
        comments.add(c);
        o.commented = true;
    }

    List<Order> ordersOf(User u) {
        return orders.values().stream().filter(o -> o.mobile.equals(u.mobile) && !o.deleted)
                .sorted(Comparator.comparingLong((Order o) -> -o.created)).collect(Collectors.toList());
    }
}
