// Stand-in for the app's backend server, for tests and local runs only; it is not part of the app.
// Booking, orders, comments, payment (pay info, pay parameters, pay reports; nothing is really
// charged) and quick pay (闪付).
package com.dalvira.stub.server;

import static com.dalvira.stub.server.StubServer.LOGIN_FIRST;
import static com.dalvira.stub.server.StubServer.fail;
import static com.dalvira.stub.server.StubServer.m;
import static com.dalvira.stub.server.StubServer.ok;
import static com.dalvira.stub.server.StubServer.payFail;
import static com.dalvira.stub.server.StubServer.payOk;

import com.dalvira.stub.server.StubServer.Req;
import com.dalvira.stub.server.Store.Hotel;
import com.dalvira.stub.server.Store.Order;
import com.dalvira.stub.server.Store.Payment;
import com.dalvira.stub.server.Store.Rate;
import com.dalvira.stub.server.Store.Room;
import com.dalvira.stub.server.Store.User;
import com.dalvira.stub.server.Store.Voucher;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

final class OrderApi {

    private OrderApi() {
    }

    static void register(StubServer srv) {
        Store s = srv.store;
        String order = "/api/v1/app/order/";
        srv.route(order + "getBookInfo.json", r -> bookInfo(s, r));
        srv.route(order + "bookRoom.json", r -> bookRoom(s, r));
        srv.route(order + "query", r -> {
            User u = s.userByToken(r.token());
            int status = r.qi("status", 0);
            return u == null ? List.of() : s.ordersOf(u).stream().filter(o -> s.inList(o, status))
                    .map(o -> orderRow(s, o)).collect(Collectors.toList());
        });
        srv.route(order + "detail", r -> {
            Object o = own(s, r, r.q("id", "orderid", "orderId"));
            return o instanceof Order ? ok(specificOrder(s, (Order) o)) : o;
        });
        srv.route(order + "cancelBookRoom.json", r -> cancel(s, r));
        srv.route(order + "deleteBookRoom.json", r -> delete(s, r));
        srv.route(order + "queryOrderRoom.json", r -> {
            Object o = own(s, r, r.q("orderid", "id"));
            return o instanceof Order ? ok(queryOrderRoom(s, (Order) o)) : o;
        });
        srv.route(order + "comment", r -> {
            Object o = own(s, r, r.q("id", "orderid"));
            return o instanceof Order ? ok(comment(s, (Order) o)) : o;
        });
        srv.route(order + "comment/save", r -> saveComment(s, r));
        srv.route(order + "getPayInfo.json", r -> {
            Object o = own(s, r, r.q("orderid", "id"));
            return o instanceof Order ? ok(payInfo(s, (Order) o)) : o;
        });
        srv.authed(order + "getOrderPayPolicy.json", (r, u) -> payPolicy(s, u));
        srv.authed(order + "queryFavorableInfo.json", (r, u) -> quickPayMsg(s, r, u));
        srv.authed(order + "bookFavorable.json", (r, u) -> quickBook(s, r, u));
        srv.route("/app/toPayChannelList.do", r -> payParam(s, r));
        srv.route("/app/query.do", r -> paid(s, r));
    }

    // ------------------------------------------------------------------ booking

    /** Checks a booking request; answers {hotel, room, rate, checkin, checkout} or an error text. */
    private static Object check(Store s, User u, Req r, int rooms) {
        if (u == null) {
            return LOGIN_FIRST;
        }
        Hotel h = s.hotels.get(r.b("hotelcode"));
        if (h == null) {
            return "酒店不存在";
        }
        Room room = s.room(h, r.b("roomcode"));
        if (room == null) {
            return "房型不存在";
        }
        Rate rate = s.rates.get(r.b("ratecode"));
        if (rate == null || !s.ratesOf(h).contains(rate)) {
            return "该酒店没有这个价格计划";
        }
        LocalDate in = Store.parseDay(r.b("checkin"));
        LocalDate out = Store.parseDay(r.b("checkout"));
        if (out == null && in != null && r.bi(0, "nights") > 0) {
            out = in.plusDays(r.bi(0, "nights"));
        }
        if (in == null || out == null) {
            return "入住或离店日期有误";
        }
        if (in.isBefore(Store.today())) {
            return "入住日期不能早于今天";
        }
        if (!out.isAfter(in)) {
            return "离店日期须晚于入住日期";
        }
        int nights = (int) (out.toEpochDay() - in.toEpochDay());
        if (nights > 30) {
            return "最多可预订30晚";
        }
        if (!s.mayBook(u, rate)) {
            return "该价格为会员专享，请先绑定相应等级的会员卡";
        }
        if (s.available(h, room, in, nights) < rooms) {
            return "下手晚了，该房型已被订完";
        }
        return new Object[]{h, room, rate, in, out};
    }

    /** HOTEL_BOOK: the hotel narrowed to the chosen room and plan, with nightly prices. */
    private static Object bookInfo(Store s, Req r) {
        User u = s.userByToken(r.token());
        Object c = check(s, u, r, 1);
        if (c instanceof String) {
            return fail((String) c);
        }
        Object[] v = (Object[]) c;
        Hotel h = (Hotel) v[0];
        LocalDate in = (LocalDate) v[3], out = (LocalDate) v[4];
        Rate rate = (Rate) v[2];
        return ok(HotelApi.specific(s, u, h, in, out, rate, HotelApi.rooms(s, u, h, in, out, ((Room) v[1]).roomcode,
                rate.ratecode)));
    }

    /** BOOK_ROOM: checks the stay, the amount and the brand vouchers, then makes the order. */
    private static Object bookRoom(Store s, Req r) {
        User u = s.userByToken(r.token());
        int rooms = Math.max(1, r.bi(1, "rooms", "roomNum"));
        Object c = check(s, u, r, rooms);
        if (c instanceof String) {
            return fail((String) c);
        }
        Object[] v = (Object[]) c;
        Hotel h = (Hotel) v[0];
        Room room = (Room) v[1];
        Rate rate = (Rate) v[2];
        LocalDate in = (LocalDate) v[3], out = (LocalDate) v[4];
        int nights = (int) (out.toEpochDay() - in.toEpochDay());
        String name = r.b("username", "name", "guestName");
        String phone = r.b("usermobile", "mobile", "phone");
        if (name == null || name.trim().isEmpty()) {
            return fail("请填写入住人姓名");
        }
        if (phone == null || !phone.trim().matches("1\\d{10}")) {
            return fail("联系手机不可用");
        }
        int expected = Store.sum(s.nightly(room, rate, in, nights)) * rooms;
        Integer amount = r.bInt("amount");
        if (amount != null && amount > 0 && amount != expected) {
            return fail("房价已变动，请重新预订（应付" + Store.yuan(expected) + "元）");
        }
        List<Voucher> jj = new ArrayList<>();
        if (r.bb("useJJCoupon")) {
            JsonElement list = r.body.get("jjCoupons");
            for (JsonElement e : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
                String id = e.isJsonObject() && e.getAsJsonObject().has("id") ? e.getAsJsonObject().get("id").getAsString()
                        : e.isJsonPrimitive() ? e.getAsString() : null;
                Voucher vc = id == null ? null : s.voucher(u.mobile, id);
                if (vc == null || !"J".equals(vc.coupontype) || !s.usable(u.mobile, "J").contains(vc)) {
                    return fail("代金券不可用");
                }
                if (!jj.contains(vc)) {
                    jj.add(vc);
                }
            }
            if (jj.size() > Math.min(h.jjCouponLimit, nights)) {
                return fail("本单最多可用" + Math.min(h.jjCouponLimit, nights) + "张代金券");
            }
        }
        Order o = s.createOrder(u, h, room, rate, in, out, rooms, name.trim(), phone.trim(), jj);
        Map<String, Object> res = ok();
        res.put("orderid", o.orderId);
        res.put("orderId", o.orderId);
        res.put("amount", o.price());
        return res;
    }

    // ------------------------------------------------------------------ orders

    /** The token's own order, or the error answer. */
    private static Object own(Store s, Req r, String orderId) {
        User u = s.userByToken(r.token());
        if (u == null) {
            return fail(LOGIN_FIRST);
        }
        Order o = orderId == null ? null : s.orders.get(orderId);
        if (o == null || o.deleted || !o.mobile.equals(u.mobile)) {
            return fail("订单不存在");
        }
        return o;
    }

    static Map<String, Object> orderRow(Store s, Order o) {
        Hotel h = s.hotels.get(o.hotelcode);
        Rate rate = o.ratecode == null ? null : s.rates.get(o.ratecode);
        return m("orderId", o.orderId, "hotelcode", h.hotelcode, "hotelName", h.hotelname, "hotelAddress", h.address,
                "phone", h.phone, "checkIn", Store.DAY.format(o.checkin), "checkOut", Store.DAY.format(o.checkout),
                "nights", o.nights, "roomNum", o.rooms, "total", o.total, "price", o.price(),
                "paidAmount", o.paidAmount, "orderType", o.orderType, "mark", Store.mark(o),
                "payStatus", o.payStatus(), "orderStatus", s.status(o), "countDownTime", s.countDown(o),
                "isComment", o.commented, "now", Store.time(Store.now()),
                "rateType", rate == null ? null : rate.ratetype, "isPay", "F".equals(o.orderType) ? "Y" : h.ispay);
    }

    private static String channelName(int channel) {
        return channel == 3 ? "银联" : channel == 4 ? "支付宝" : "微信支付";
    }

    private static Map<String, Object> specificOrder(Store s, Order o) {
        Hotel h = s.hotels.get(o.hotelcode);
        Rate rate = o.ratecode == null ? null : s.rates.get(o.ratecode);
        Room room = o.roomcode == null ? null : s.room(h, o.roomcode);
        Map<String, Object> d = orderRow(s, o);
        List<Object> pays = s.payments.stream().filter(p -> p.paid && p.orderId.equals(o.orderId))
                .map(p -> m("paytime", Store.time(p.paytime), "paychannel", channelName(p.channel),
                        "payamount", p.amount, "ddcoupons", p.coupon)).collect(Collectors.toList());
        Map<Integer, List<Voucher>> byAmount = new LinkedHashMap<>();
        for (String id : o.jjVoucherIds) {
            Voucher v = s.voucher(o.mobile, id);
            byAmount.computeIfAbsent(v.denomination, k -> new ArrayList<>()).add(v);
        }
        List<Object> jj = new ArrayList<>();
        byAmount.forEach((amount, list) -> jj.add(m("orderid", o.orderId, "couponname", list.get(0).couponname,
                "coupontype", "J", "couponnum", list.size(), "couponamount", amount, "couponcount", list.size(),
                "coupontotalamount", amount * list.size())));
        List<Object> booked = new ArrayList<>();
        for (int i = 0; i < o.nightly.size(); i++) {
            booked.add(m("number", o.rooms, "staydate", Store.DAY.format(o.checkin.plusDays(i)),
                    "breakfast", rate == null ? "" : rate.breakfast + "份", "taxes", "0", "servicecharge", "0",
                    "price", o.nightly.get(i), "total", o.nightly.get(i) * o.rooms));
        }
        Store.Card card = s.bestCard(s.users.get(o.mobile));
        d.putAll(m("id", o.orderId, "breakfastNum", rate == null ? 0 : rate.breakfast * o.rooms,
                "keepTime", rate == null ? null : rate.holdtime,
                "hotelPhone", h.phone, "guaranteePolicy", rate == null ? "" : rate.guarrule,
                "roomName", room == null ? "闪付买单" : room.roomname, "roomcode", o.roomcode,
                "rateName", rate == null ? "到店闪付" : rate.ratename, "ratecode", o.ratecode,
                "member", card == null ? null : card.memberType, "payments", pays,
                "policy", rate == null ? "" : rate.cxlrule, "jjCoupon", jj, "couponPrice", o.couponPrice,
                "ddCouponPrice", o.ddCouponPrice, "hotelPrefal", o.hotelPrefal, "needGuarantee", o.prepay ? "Y" : "N",
                "roomnumber", "", "name", o.name, "cancellationPolicy", rate == null ? "" : rate.cxlrule,
                "bookedrates", booked, "phone", o.phone));
        return d;
    }

    private static Object cancel(Store s, Req r) {
        Object x = own(s, r, r.q("orderid", "id"));
        if (!(x instanceof Order)) {
            return x;
        }
        Order o = (Order) x;
        String st = s.status(o);
        if (!st.equals("待支付") && !st.equals("待入住")) {
            return fail("订单" + st + "，不能取消");
        }
        s.cancel(o);
        return ok("订单已取消");
    }

    private static Object delete(Store s, Req r) {
        Object x = own(s, r, r.q("orderid", "id"));
        if (!(x instanceof Order)) {
            return x;
        }
        Order o = (Order) x;
        String st = s.status(o);
        if (!st.equals("已取消") && !st.equals("已离店") && !st.equals("未入住")) {
            return fail("订单" + st + "，不能删除");
        }
        o.deleted = true;
        return ok("订单已删除");
    }

    /** QueryOrderRoom (BOOK_SUCESS_DETAIL): the pay-info figures plus guests, policies and a status code. */
    private static Map<String, Object> queryOrderRoom(Store s, Order o) {
        Map<String, Object> d = payInfo(s, o);
        d.keySet().removeAll(List.of("base", "maxCoupon", "coupons", "memberType"));
        String st = s.status(o);
        d.putAll(m("orderStatus", st.equals("已取消") ? 3 : st.equals("待入住") ? 4 : st.equals("待支付") ? 5
                        : st.equals("已离店") ? 6 : 2, "adults", o.rooms, "children", 0, "email", "",
                "cancellationpolicy", d.get("ratedesc"), "guaranteepolicy", o.prepay ? "在线预付" : "无需担保",
                "taxes", "0", "servicecharge", "0", "jrezid", "J" + o.orderId));
        return d;
    }

    // ------------------------------------------------------------------ comments

    private static Map<String, Object> comment(Store s, Order o) {
        Hotel h = s.hotels.get(o.hotelcode);
        Store.Comment c = s.comments.stream().filter(x -> x.orderId.equals(o.orderId)).findFirst().orElse(null);
        return m("orderId", o.orderId, "hotelcode", h.hotelcode, "hotelName", h.hotelname, "hotelAddress", h.address,
                "hotelImg", h.cover, "checkIn", Store.DAY.format(o.checkin), "checkOut", Store.DAY.format(o.checkout),
                "star", c == null ? null : String.valueOf(c.star), "description", c == null ? null : c.description);
    }

    private static Object saveComment(Store s, Req r) {
        Object x = own(s, r, r.b("orderid", "orderId", "id"));
        if (!(x instanceof Order)) {
            return x;
        }
        Order o = (Order) x;
        String text = r.b("description", "content");
        int star = r.bi(1, "star");
        if (o.commented) {
            return fail("该订单已点评");
        }
        if (!s.status(o).equals("已离店")) {
            return fail("离店后才能点评");
        }
        if (text == null || text.trim().length() < 10 || text.trim().length() > 1000) {
            return fail("点评内容需10-1000字");
        }
        if (star < 1 || star > 5) {
            return fail("评分有误");
        }
        s.addComment(o, star, text.trim());
        return ok("点评成功");
    }

    // ------------------------------------------------------------------ payment

    /** The best usable pay-time voucher for an order: the largest below the amount due, within the hotel's cap. */
    private static Voucher bestVoucher(Store s, Order o) {
        Hotel h = s.hotels.get(o.hotelcode);
        int cap = "F".equals(o.orderType) ? Integer.MAX_VALUE : h.ddCouponMax;
        return s.usable(o.mobile, "D").stream().filter(v -> v.denomination < o.due() && v.denomination <= cap
                && o.due() >= v.minimum)
                .findFirst().orElse(null);
    }

    static Map<String, Object> payCoupon(Voucher v) {
        return m("couponid", v.couponid, "denomination", v.denomination, "status", v.status,
                "coupontype", v.coupontype, "couponname", v.couponname, "coupondesc", v.coupondesc,
                "application", v.application, "expiredstate", "N", "mobile", v.mobile,
                "starttime", String.valueOf(v.start), "terminaltime", String.valueOf(v.end),
                "starttimeStr", Store.day(v.start), "terminaltimeStr", Store.day(v.end),
                "gettime", String.valueOf(v.gettime), "updatetime", String.valueOf(v.updatetime),
                "endOfValidity", Store.day(v.end), "validityPeriod", Store.day(v.start) + "至" + Store.day(v.end),
                "denominationStr", Store.yuan(v.denomination), "nums", 1);
    }

    private static Map<String, Object> payInfo(Store s, Order o) {
        Hotel h = s.hotels.get(o.hotelcode);
        Map<String, Object> row = specificOrder(s, o);
        Map<String, Object> base = HotelApi.base(s, h, s.lowestPrice(h, o.checkin, Math.max(1, o.nights), false), null);
        base.put("price", String.valueOf(base.get("price")));
        base.put("distance", String.valueOf(base.get("distance")));
        base.put("servicerank", String.valueOf(base.get("servicerank")));
        base.put("totalrooms", Integer.parseInt((String) base.get("totalrooms")));
        Voucher best = bestVoucher(s, o);
        Hotel hotel = h;
        List<Object> coupons = s.usable(o.mobile, "D").stream()
                .filter(v -> "F".equals(o.orderType) || v.denomination <= hotel.ddCouponMax)
                .map(OrderApi::payCoupon).collect(Collectors.toList());
        return m("orderStrid", o.orderId, "orderid", o.orderId, "hotelcode", o.hotelcode, "roomcode", o.roomcode,
                "roomname", row.get("roomName"), "ratecode", o.ratecode, "ratename", row.get("rateName"),
                "ratedesc", row.get("policy"), "ratetype", row.get("rateType"), "checkin", row.get("checkIn"),
                "checkout", row.get("checkOut"), "nights", o.nights, "rooms", o.rooms, "name", o.name,
                "mobile", o.phone, "keeptime", row.get("keepTime"), "total", o.due(), "totalPayAmount", o.paidAmount,
                "totalCouponAmount", o.couponPrice + o.ddCouponPrice + o.hotelPrefal, "mark", Store.mark(o),
                "passedTime", (int) ((Store.now() - o.created) / 1000), "orderStatus", s.status(o),
                "memberType", row.get("member"), "roomnumber", "", "base", base,
                "maxCoupon", best == null ? null : payCoupon(best), "coupons", coupons);
    }

    /**
     * PAY_PARAM: checks the amount against the order (at most the amount due less the voucher: the
     * pay-again screen sends a typed part of it, as a first pay "G" too) and answers the parameters
     * the chosen channel's SDK takes (3 UnionPay, 4 Alipay, 5 WeChat). Nothing is charged: the order
     * is paid only when the app reports success (PAY_SUCESSED).
     */
    private static Object payParam(Store s, Req r) {
        Order o = s.orders.get(r.b("orderId", "orderid"));
        if (o == null || o.deleted) {
            return payFail("订单不存在");
        }
        if (o.cancelled) {
            return payFail("订单已取消");
        }
        if (o.due() <= 0) {
            return payFail("订单已支付");
        }
        int channel = r.bi(0, "defaultPayChannel", "paychannel");
        if (channel != 3 && channel != 4 && channel != 5) {
            return payFail("不支持的支付方式");
        }
        String couponId = null;
        int coupon = 0;
        if ("Y".equalsIgnoreCase(r.b("usecoupon")) && r.b("couponids") != null && !r.b("couponids").isEmpty()) {
            Voucher v = s.voucher(o.mobile, r.b("couponids").split(",")[0].trim());
            if (v == null || !"D".equals(v.coupontype) || !s.usable(o.mobile, "D").contains(v)) {
                return payFail("代金券不可用");
            }
            if (v.denomination >= o.due() || o.due() < v.minimum) {
                return payFail("订单金额不满足代金券使用条件");
            }
            couponId = v.couponid;
            coupon = v.denomination;
        }
        int price = r.bi(-1, "price");
        int expected = o.due() - coupon;
        if (price <= 0 || price > expected) {
            return payFail("支付金额有误，最多应付" + Store.yuan(expected) + "元");
        }
        Payment p = s.newPayment(o, channel, price, couponId, coupon);
        Hotel h = s.hotels.get(o.hotelcode);
        String subject = r.b("name") != null ? r.b("name") : h.hotelname;
        String fee = String.format(Locale.ROOT, "%.2f", price / 100.0);
        if (channel == 3) {
            // The tn returned here is this server's own trade number; with UnionPay's SDK, a real
            // tn is issued by UnionPay's backend for each transaction.
            return payOk(m("tn", p.tradeNo, "payId", p.payId, "orderId", o.orderId, "amount", price));
        }
        String notify = "http://pay.hotelapp.example/alipay_notify.do";
        if (channel == 4) {
            Map<String, Object> a = m("service", "mobile.securitypay.pay", "partner", "2088000000000000",
                    "_input_charset", "utf-8", "seller_id", "pay@hotelapp.example", "out_trade_no", p.payId,
                    "name", subject, "desp", r.b("desp") != null ? r.b("desp") : subject, "total_fee", fee,
                    "price", fee, "notify_url", notify, "return_url", "http://www.hotelapp.example/pay/return",
                    "show_url", "http://www.hotelapp.example/", "payment_type", "1", "it_b_pay", "25m",
                    "timeOut", 25, "orderId", o.orderId, "payId", p.payId);
            String pre = "partner=\"2088000000000000\"&seller_id=\"pay@hotelapp.example\"&out_trade_no=\"" + p.payId
                    + "\"&subject=\"" + subject + "\"&body=\"" + a.get("desp") + "\"&total_fee=\"" + fee
                    + "\"&notify_url=\"" + notify + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
                    + "&_input_charset=\"utf-8\"&it_b_pay=\"25m\"";
            // The sign is a lowercase hex SHA-1 digest of the unsigned string. An Alipay sign with
            // sign_type RSA is an RSA signature over that string, made with the merchant's private
            // key.
            a.put("prestr", pre + "&sign=\"" + sign(pre) + "\"&sign_type=\"RSA\"");
            return payOk(a);
        }
        String nonce = s.randomDigits(16);
        String stamp = String.valueOf(Store.now() / 1000);
        String prepay = "wx" + p.tradeNo;
        // The sign here is an uppercased SHA-1 digest of the fields in key order, with no merchant
        // key. WeChat Pay's app sign uses MD5 or HMAC-SHA256 over the sorted fields with "&key="
        // and the merchant's API key appended.
        String sig = sign("appid=wxhotelappstub&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000109"
                + "&prepayid=" + prepay + "&timestamp=" + stamp).toUpperCase(Locale.ROOT);
        return payOk(m("appid", "wxhotelappstub", "partnerid", "1900000109", "prepayid", prepay,
                "package", "Sign=WXPay", "noncestr", nonce, "timestamp", stamp, "sign", sig, "payId", p.payId,
                "orderId", o.orderId, "total_fee", price, "amount", price));
    }

    private static String sign(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** PAY_SUCESSED: the app reports a payment as done. */
    private static Object paid(Store s, Req r) {
        String payId = r.b("payId");
        String orderId = r.b("orderId");
        int channel = r.bi(0, "paychannel");
        Payment found = null;
        for (Payment p : s.payments) {
            if ((payId != null && !payId.isEmpty() && p.payId.equals(payId))
                    || ((payId == null || payId.isEmpty()) && p.orderId.equals(orderId) && !p.paid
                    && (channel == 0 || p.channel == channel))) {
                found = p; // the latest match wins
            }
        }
        if (found == null || (orderId != null && !found.orderId.equals(orderId))) {
            return fail("没有找到这笔支付");
        }
        s.markPaid(found);
        return ok("支付成功");
    }

    /** PAY_SUCESS_VOUCHER: the gift voucher of the account's latest payment, and the share policy. */
    private static Object payPolicy(Store s, User u) {
        Payment last = s.payments.stream().filter(p -> p.paid && s.orders.get(p.orderId).mobile.equals(u.mobile))
                .max((a, b) -> Long.compare(a.paytime, b.paytime)).orElse(null);
        boolean gift = last != null && s.orders.get(last.orderId).giftSent;
        Store.VoucherTpl t = s.seed.payGift;
        long now = Store.now(), end = now + t.validDays * 86_400_000L;
        Map<String, Object> pay = m("status", gift ? "A" : "N", "denomination", t.denomination, "policyId", t.policyId,
                "couponname", t.couponname, "nums", 1, "minimumValue", t.minimumValue, "maximumValue", t.denomination,
                "totalamount", t.denomination, "starttime", now, "terminaltime", end, "endOfValidity", end,
                "createtime", now, "validityStart", Store.day(now), "validityPeriod", (long) t.validDays,
                "validityDays", String.valueOf(t.validDays), "timeMode", "D", "policyPattern", "PAY",
                "policyRange", 1, "wholefield", "Y", "mobile", u.mobile);
        Map<String, Object> share = new LinkedHashMap<>(pay);
        share.putAll(m("status", "A", "denomination", s.welcomeGift(), "policyId", s.seed.share.policyId,
                "couponname", "好友礼包", "totalamount", s.welcomeGift(), "policyPattern", "SHARE"));
        return m("payPolicy", pay, "orderSharePolicy", share);
    }

    // ------------------------------------------------------------------ quick pay (闪付)

    /** QUICK_PAY_MSG1 (by hotelcode) and MSG2 (the nearest pay-in-app hotel within 10 km). */
    private static Object quickPayMsg(Store s, Req r, User u) {
        Hotel h = s.hotels.get(r.q("hotelcode"));
        Integer dist = null;
        if (h == null && r.q("hotelcode") == null) {
            double lng = Double.parseDouble(r.q("mylng") == null ? "0" : r.q("mylng"));
            double lat = Double.parseDouble(r.q("mylat") == null ? "0" : r.q("mylat"));
            for (Hotel x : s.hotels.values()) {
                int d = Store.distance(lat, lng, x.lat, x.lon);
                if ("Y".equals(x.ispay) && d <= 10_000 && (dist == null || d < dist)) {
                    h = x;
                    dist = d;
                }
            }
            if (h == null) {
                return fail("附近没有可以闪付的酒店");
            }
        }
        if (h == null) {
            return fail("酒店不存在");
        }
        if (!"Y".equals(h.ispay)) {
            return fail("该酒店暂不支持闪付");
        }
        Map<String, Object> pro = HotelApi.promotion(s, h);
        boolean can = pro != null && s.promotionActive(h.promotion);
        List<Voucher> dd = s.usable(u.mobile, "D");
        return ok(m("base", HotelApi.base(s, h, s.lowestPrice(h, Store.today(), 1, true), dist), "proVo", pro,
                "proId", pro == null ? null : h.promotion.promotionId, "canDiscount", can, "hasCoupon", !dd.isEmpty(),
                "coupons", dd.stream().map(UserApi::voucher).collect(Collectors.toList())));
    }

    /** QUICK_BOOK: a quick-pay order for the amount entered, less the promotion when ticked. */
    private static Object quickBook(Store s, Req r, User u) {
        Hotel h = s.hotels.get(r.b("hotelcode"));
        if (h == null || !"Y".equals(h.ispay)) {
            return fail("该酒店暂不支持闪付");
        }
        int amount = r.bi(0, "amount");
        int noFavorable = Math.max(0, r.bi(0, "noFavorable"));
        if (amount <= 0) {
            return fail("请输入消费金额");
        }
        if (noFavorable > amount) {
            return fail("不参与优惠金额不能大于消费总额");
        }
        String promotionId = r.b("promotionId");
        int deduction = 0;
        if (promotionId != null && !promotionId.isEmpty()) {
            if (h.promotion == null || !promotionId.equals(h.promotion.promotionId) || !"Y".equals(h.favorable)
                    || !s.promotionActive(h.promotion)) {
                return fail("该优惠今天不可用");
            }
            deduction = Store.promotionDeduction(h.promotion, amount - noFavorable);
        }
        Order o = s.createQuickOrder(u, h, amount, deduction, promotionId);
        Map<String, Object> res = ok(o.orderId);
        res.put("orderid", o.orderId);
        res.put("amount", o.price());
        return res;
    }
}
