// Stand-in for the app's backend server, for tests and local runs only; it is not part of the app.
// Accounts by SMS code, user info, contacts, vouchers, member cards, staff achievement, sharing,
// version info, the registration report and the plain web pages.
package com.dalvira.stub.server;

import static com.dalvira.stub.server.StubServer.fail;
import static com.dalvira.stub.server.StubServer.m;
import static com.dalvira.stub.server.StubServer.ok;
import static com.dalvira.stub.server.StubServer.page;

import com.dalvira.stub.server.StubServer.Raw;
import com.dalvira.stub.server.StubServer.Req;
import com.dalvira.stub.server.Store.Card;
import com.dalvira.stub.server.Store.Contact;
import com.dalvira.stub.server.Store.Envelope;
import com.dalvira.stub.server.Store.Hotel;
import com.dalvira.stub.server.Store.User;
import com.dalvira.stub.server.Store.Voucher;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

final class UserApi {

    private UserApi() {
    }

    static void register(StubServer srv) {
        Store s = srv.store;
        String open = "/api/v1/app/open/", protect = "/api/v1/app/protect/";
        srv.route(open + "getlogincode/*", r -> sendCode(s, r.tail(), false));
        srv.route(open + "getregistercode/*", r -> sendCode(s, r.tail(), true));
        srv.route(open + "login", r -> login(s, r, false));
        srv.route(open + "register", r -> login(s, r, true));
        srv.route(open + "getusebaseinfo/*", r -> {
            User u = s.users.get(r.tail());
            return u == null ? fail("用户不存在") : userInfo(u);
        });
        srv.authed(protect + "getuserbaseinfo", (r, u) -> baseUserInfo(s, u));
        srv.authed(open + "loginout", (r, u) -> {
            s.logout(u);
            return ok();
        });
        srv.authed(protect + "updateuserinfo", (r, u) -> modify(r, u));
        srv.route(open + "getregisterpolicy/", r -> ok(m("denomination", s.welcomeGift() / 100)));
        srv.route("/appregister", r -> {
            s.registerReports.add(r.b("mobile"));
            System.out.println("stub server: registration report " + s.registerReports.size() + " for " + r.b("mobile"));
            return m("success", true, "count", s.registerReports.size());
        });
        srv.route(open + "getinviteinfo/", r -> shareMsg(s));
        srv.route(open + "getVersionUpdateInfo", r -> {
            Store.Version v = s.releases.stream().max(Comparator.comparingInt((Store.Version x) -> x.versionCode)).get();
            return m("versionCode", v.versionCode, "versionName", v.versionName, "tips", v.tips, "address", v.address,
                    "force", v.force, "isForce", v.force);
        });
        // contacts
        srv.authed(protect + "queryuseraddress", (r, u) -> page(contactsOf(s, u).stream().map(UserApi::contact)
                .collect(Collectors.toList()), r.page(), r.limit()));
        srv.authed(protect + "adduseraddress", (r, u) -> addContact(s, r, u));
        srv.authed(protect + "deleteuseraddress/*", (r, u) ->
                s.contacts.removeIf(c -> c.mobile.equals(u.mobile) && c.id.equals(r.tail())) ? ok() : fail("联系人不存在"));
        srv.authed("/api/v1/app/order/getUserDefaultAddress.json", (r, u) -> {
            List<Contact> list = contactsOf(s, u);
            return list.isEmpty() ? m() : contact(list.get(0));
        });
        // vouchers: usable ones first
        srv.authed(protect + "queryusercoupon", (r, u) -> {
            long now = Store.now();
            return page(s.vouchers.stream().filter(v -> v.mobile.equals(u.mobile))
                    .sorted(Comparator.comparing((Voucher v) -> !("A".equals(v.status) && v.end > now))
                            .thenComparingLong(v -> v.end))
                    .map(UserApi::voucher).collect(Collectors.toList()), r.page(), r.limit());
        });
        srv.authed(protect + "querypointoutnums", (r, u) -> {
            List<Store.Order> mine = s.ordersOf(u);
            return m("couponNum", String.valueOf(s.usable(u.mobile, null).size()),
                    "cardNum", String.valueOf(cardsOf(s, u).size()),
                    "uncheckinNum", String.valueOf(mine.stream().filter(o -> s.status(o).equals("待入住")).count()),
                    "uncheckOutNum", String.valueOf(mine.stream().filter(o -> s.status(o).equals("入住中")).count()));
        });
        // member cards
        srv.authed(protect + "queryusercard", (r, u) -> {
            Card best = s.bestCard(u);
            Map<String, Object> res = page(cardsOf(s, u).stream().map(UserApi::card).collect(Collectors.toList()),
                    r.page(), r.limit());
            res.put("param", m("mobile", u.mobile, "isdelete", "N", "memberType", best == null ? null : best.memberType));
            return res;
        });
        srv.authed(protect + "bindjjusercard", (r, u) -> bindCard(s, r, u));
        srv.authed(protect + "jjuserregist", (r, u) -> registerCard(s, r, u));
        srv.authed(protect + "deleteusercard/*", (r, u) -> {
            Card c = cardsOf(s, u).stream().filter(x -> r.tail().equals(String.valueOf(x.cardtypeid))
                    || r.tail().equals(x.cardnum)).findFirst().orElse(null);
            if (c == null) {
                return fail("会员卡不存在");
            }
            c.boundTo = null;
            return ok();
        });
        srv.authed(protect + "jjuserpefectinfo", (r, u) -> optimize(s, r, u));
        // staff
        srv.authed(protect + "getmyperformance", (r, u) -> achievement(s, u));
        srv.authed(protect + "getuserredenvelope", (r, u) -> {
            Envelope e = s.envelopes.stream().filter(x -> x.staff.equals(u.mobile) && x.id.equals(r.q("id")))
                    .findFirst().orElse(null);
            if (e == null || e.received) {
                return fail(e == null ? "红包不存在" : "该红包已领取");
            }
            e.received = true;
            e.paytime = Store.now();
            return ok();
        });
    }

    // ------------------------------------------------------------------ accounts

    private static boolean phoneOk(String p) {
        return p != null && p.matches("1\\d{10}");
    }

    private static Object sendCode(Store s, String mobile, boolean forRegister) {
        if (!phoneOk(mobile)) {
            return fail("手机号码格式不正确");
        }
        if (forRegister && s.users.containsKey(mobile)) {
            return fail("该手机号已注册，请直接登录");
        }
        s.issueCode(mobile);
        return ok();
    }

    /** LOGIN and REGISTER: the SMS code is checked; login opens an account for a new phone too. */
    private static Object login(Store s, Req r, boolean register) {
        String mobile = r.b("mobile", "phone", "username", "phoneNum");
        String code = r.b("code");
        if (!phoneOk(mobile)) {
            return m("result", fail("手机号码格式不正确"));
        }
        if (register && s.users.containsKey(mobile)) {
            return m("result", fail("该手机号已注册，请直接登录"));
        }
        String bad = s.useCode(mobile, code);
        if (bad != null) {
            return m("result", fail(bad));
        }
        User u = s.users.get(mobile);
        if (u == null) {
            u = s.createUser(mobile, r.b("invitationcode", "invitationCode", "rcdCode", "recommendCode", "inviteCode"));
        }
        return m("result", ok(), "token", s.login(u), "isSuccess", true, "success", true);
    }

    private static Map<String, Object> userInfo(User u) {
        return m("usertype", u.userType, "mobile", u.mobile, "name", u.realName != null ? u.realName : u.name,
                "sex", u.sex, "email", u.email, "status", "A", "openid", "", "mt", "", "invitationcode", u.invitationcode,
                "invitationmobile", u.invitationmobile, "myinvitationcode", u.myinvitationcode, "hotelcode", u.hotelxh,
                "registrationtime", u.registrationtime);
    }

    private static Map<String, Object> baseUserInfo(Store s, User u) {
        return m("userType", u.userType, "hotelxh", u.hotelxh, "birthDay", u.birthDay, "realName", u.realName,
                "czCity", u.czCity, "userName", u.userName, "mobile", u.mobile,
                "cardLevel", Store.levelName(s.bestCard(u)),
                "userQrCode", Store.qrPicture(u), "headerImage", Store.headPicture(u),
                "myinvitationcode", u.myinvitationcode);
    }

    private static Object modify(Req r, User u) {
        String birthday = r.b("birthDay", "birthday");
        if (birthday != null && !birthday.isEmpty()) {
            LocalDate d = Store.parseDay(birthday);
            if (d == null || d.isAfter(Store.today())) {
                return fail("生日格式有误");
            }
            u.birthDay = birthday;
        }
        String realName = r.b("realName", "name");
        String nick = r.b("userName", "nickName", "nickname");
        String city = r.b("czCity", "city");
        if (realName != null) {
            u.realName = realName.trim();
        }
        if (nick != null) {
            u.userName = nick.trim();
        }
        if (city != null) {
            u.czCity = city.trim();
        }
        return ok();
    }

    private static Object shareMsg(Store s) {
        int firstOrder = s.seed.newUserVouchers.stream().filter(t -> "D".equals(t.coupontype))
                .mapToInt(t -> t.denomination).max().orElse(0);
        return m("policyId", s.seed.share.policyId, "denomination", Store.yuan(s.welcomeGift()),
                "denomination1", Store.yuan(firstOrder), "denomination2", Store.yuan(s.seed.share.inviterReward));
    }

    // ------------------------------------------------------------------ contacts

    private static List<Contact> contactsOf(Store s, User u) {
        return s.contacts.stream().filter(c -> c.mobile.equals(u.mobile))
                .sorted(Comparator.comparingLong((Contact c) -> -c.updated)).collect(Collectors.toList());
    }

    private static Map<String, Object> contact(Contact c) {
        return m("id", c.id, "name", c.name, "phone", c.phone);
    }

    /** ADD_CONTACT: adds, or updates the contact whose id is given; the last touched is the default. */
    private static Object addContact(Store s, Req r, User u) {
        String name = r.b("name", "username", "contactName");
        String phone = r.b("phone", "mobile", "usermobile", "contactPhone");
        if (name == null || name.trim().isEmpty()) {
            return fail("请填写姓名");
        }
        if (!phoneOk(phone == null ? null : phone.trim())) {
            return fail("联系手机不可用");
        }
        String id = r.b("id");
        Contact c = contactsOf(s, u).stream().filter(x -> x.id.equals(id)
                || (id == null && x.name.equals(name.trim()) && x.phone.equals(phone.trim()))).findFirst().orElse(null);
        if (c == null) {
            c = new Contact();
            c.id = s.nextId("A");
            c.mobile = u.mobile;
            s.contacts.add(c);
        }
        c.name = name.trim();
        c.phone = phone.trim();
        c.updated = System.nanoTime(); // the last touched contact is the default one
        return ok();
    }

    // ------------------------------------------------------------------ vouchers

    static Map<String, Object> voucher(Voucher v) {
        boolean expired = v.end <= Store.now();
        return m("couponid", v.couponid, "coupontype", v.coupontype, "couponname", v.couponname,
                "coupondesc", v.coupondesc, "application", v.application, "mobile", v.mobile,
                "denomination", v.denomination, "denominationStr", Store.yuan(v.denomination),
                "starttime", String.valueOf(v.start), "starttimeStr", Store.day(v.start), "terminaltime", v.end,
                "terminaltimeStr", Store.day(v.end), "gettime", v.gettime, "updatetime", v.updatetime,
                "status", v.status, "expiredstate", expired ? "Y" : "N",
                "validityPeriod", Store.day(v.start) + "至" + Store.day(v.end), "endOfValidity", Store.day(v.end),
                "nums", 1);
    }

    // ------------------------------------------------------------------ member cards

    private static List<Card> cardsOf(Store s, User u) {
        return s.cards.stream().filter(c -> u.mobile.equals(c.boundTo))
                .sorted(Comparator.comparingInt(c -> c.cardtypeid)).collect(Collectors.toList());
    }

    private static Map<String, Object> card(Card c) {
        return m("cardtypeid", c.cardtypeid, "cardnum", c.cardnum, "cardname", c.cardname, "mobile", c.mobile,
                "startdate", Store.DAY.format(c.startdate), "enddate", Store.DAY.format(c.enddate), "isdelete", "N",
                "createtime", c.createtime, "isgroup", "N", "groupid", 0, "groupname", "", "isbrand", "N",
                "brandid", "", "shortname", c.cardname, "ishotel", "N", "hotelcode", "", "istype", "Y",
                "includehotels", "", "excludehotels", "", "isIndividual", "Individual".equals(c.memberType));
    }

    /** MEMBER_LOGIN: card number (or the card's phone) and password, checked against the card records. */
    private static Object bindCard(Store s, Req r, User u) {
        String account = r.b("username", "cardnum", "cardNo", "account", "mobile", "phone");
        String password = r.b("password", "pwd", "passwd");
        Card c = s.cards.stream().filter(x -> (x.cardnum.equals(account) || x.mobile.equals(account))
                && x.password.equals(password)).findFirst().orElse(null);
        if (account == null || c == null) {
            return fail("会员账号或密码错误");
        }
        if (c.boundTo != null && !c.boundTo.equals(u.mobile)) {
            return fail("该会员卡已被其他账号绑定");
        }
        c.boundTo = u.mobile;
        return ok();
    }

    /** MEMBER_REGISTER: a new silver card for the phone and password, bound to the account. */
    private static Object registerCard(Store s, Req r, User u) {
        String mobile = r.b("username", "mobile", "phone", "account");
        String password = r.b("password", "pwd", "passwd");
        if (!phoneOk(mobile)) {
            return fail("手机号码格式不正确");
        }
        if (password == null || password.length() < 6) {
            return fail("密码至少6位");
        }
        if (s.cards.stream().anyMatch(c -> c.mobile.equals(mobile))) {
            return fail("该手机号已是会员，请直接绑定");
        }
        Card c = new Card();
        c.cardnum = s.nextId("88");
        c.password = password;
        c.cardtypeid = 4;
        c.cardname = "银卡";
        c.mobile = mobile;
        c.memberType = "Non-Individual";
        c.boundTo = u.mobile;
        c.startdate = Store.today();
        c.enddate = Store.today().plusYears(2);
        c.createtime = Store.now();
        s.cards.add(c);
        return ok();
    }

    /** OPTIMIZE_MEMBER: name and ID make the member profile complete ("Individual"). */
    private static Object optimize(Store s, Req r, User u) {
        List<Card> mine = cardsOf(s, u);
        if (mine.isEmpty()) {
            return fail("请先绑定会员卡");
        }
        String name = r.b("name", "realName", "username");
        String type = r.b("idType", "type", "certType", "idtype");
        String number = r.b("idNumber", "number", "idNo", "certNo", "idnumber", "no");
        if (name == null || name.trim().isEmpty()) {
            return fail("请填写姓名");
        }
        if (type == null || !Set.of("ID", "Passport", "Driving License", "Taiwan", "Return", "Other").contains(type)) {
            return fail("证件类型有误");
        }
        if (number == null || number.trim().isEmpty() || ("ID".equals(type) && !number.trim().matches("\\d{17}[\\dXx]"))) {
            return fail("证件号码有误");
        }
        for (Card c : mine) {
            c.memberType = "Individual";
            c.name = name.trim();
            c.idType = type;
            c.idNumber = number.trim();
        }
        if (u.realName == null || u.realName.isEmpty()) {
            u.realName = name.trim();
        }
        return ok();
    }

    // ------------------------------------------------------------------ staff

    /** STAFF_ACHIEVEMENT: the figures (yuan) come from the staff account's red envelopes. */
    private static Object achievement(Store s, User u) {
        if (u.userType != 2) {
            return fail("仅员工可查看业绩");
        }
        LocalDate today = Store.today();
        List<Envelope> list = s.envelopes.stream().filter(e -> e.staff.equals(u.mobile))
                .sorted(Comparator.comparingLong((Envelope e) -> -e.gettime)).collect(Collectors.toList());
        int todayMoney = 0, month = 0, total = 0, untaken = 0;
        List<Object> rows = new ArrayList<>();
        for (Envelope e : list) {
            LocalDate d = Instant.ofEpochMilli(e.gettime).atZone(Store.ZONE).toLocalDate();
            todayMoney += d.equals(today) ? e.amount : 0;
            month += d.getYear() == today.getYear() && d.getMonth() == today.getMonth() ? e.amount : 0;
            total += e.amount;
            untaken += e.received ? 0 : e.amount;
            String dm = e.developmentmobile;
            rows.add(m("redEnvelopeId", e.id, "redEnvelopeIdStr", e.id, "amountrmb", Store.yuan(e.amount),
                    "amount", e.amount, "isreceived", e.received ? "Y" : "N", "gettime", e.gettime,
                    "gettimeStr", Store.day(e.gettime), "updatetime", e.received ? e.paytime : e.gettime,
                    "paytime", e.received ? Store.time(e.paytime) : "", "paytimeStr", e.received ? Store.day(e.paytime) : "",
                    "developmenttime", Store.time(e.gettime), "developmenttimeStr", Store.day(e.gettime),
                    "mobile", u.mobile, "developmentmobile", dm,
                    "developmentmobileStr", dm.substring(0, 3) + "****" + dm.substring(7),
                    "paystatus", e.received ? "Y" : "N"));
        }
        Map<String, Object> bonus = page(rows, 1, Math.max(20, rows.size()));
        bonus.put("param", m("isdelete", "N", "mobile", u.mobile, "memberType", "Staff"));
        return m("todayMoney", Store.yuan(todayMoney), "untxMoney", Store.yuan(untaken), "byBonus", Store.yuan(month),
                "totalBonus", Store.yuan(total), "developmentVipBonus", bonus);
    }

    // ------------------------------------------------------------------ web pages

    private static String esc(String t) {
        return t == null ? "" : t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Raw html(String title, List<String> paragraphs) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(title)).append("</title></head><body><h1>").append(esc(title)).append("</h1>");
        paragraphs.forEach(p -> sb.append("<p>").append(esc(p)).append("</p>"));
        return new Raw("text/html; charset=utf-8", sb.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The WebView pages: front pages, the hotel introduction, the invite landing page, activities; else 404. */
    static Raw webPage(Store s, Req r) {
        String name = r.tail().replaceAll("\\.html?$", "");
        if ("about".equals(name)) {
            Hotel h = s.hotels.get(r.q("hotel", "hotelcode"));
            if (h == null) {
                return StubServer.NOT_FOUND;
            }
            List<String> p = new ArrayList<>(List.of(h.hotelname, "地址：" + h.address, "电话：" + h.phone,
                    "开业时间：" + h.establishmentdate, h.summary));
            p.add("设施：" + h.facilities.stream().map(f -> s.seed.facilities.stream().filter(x -> x.style.equals(f))
                    .map(x -> x.value).findFirst().orElse(f)).collect(Collectors.joining("、")));
            h.rooms.forEach(room -> p.add(room.roomname + "：" + room.area + "，" + room.roomdesc));
            return html("酒店信息", p);
        }
        if ("invite".equals(name)) {
            User inviter = s.users.values().stream().filter(u -> u.myinvitationcode.equals(r.q("myinvitationcode")))
                    .findFirst().orElse(null);
            return html("好友邀请", List.of((inviter == null ? "好友" : inviter.name) + "邀请您注册",
                    "注册即得" + Store.yuan(s.welcomeGift()) + "元新人礼包", "邀请码：" + r.q("myinvitationcode")));
        }
        Store.Page p = s.seed.pages.get(name);
        return p == null ? StubServer.NOT_FOUND : html(p.title, p.paragraphs);
    }
}
