/*
 * Part of the backend's replacement (see StubServer): bills, pay order numbers, the SDK pay endpoints and the pay service under /common-open-api/.
 *
 * Bills ("bills": orderStatus 0 unpaid, 1 paying, 2 paid, 3 failed) belong to a family member
 * (studentId); a parent sees the bills of the members he is related to. A pay order ("payOrders")
 * is made for a bill by parent/payment/pay (status 1) or by an SDK pay endpoint (status 2 with its
 * channel); a pay request on the pay service moves it to 2 with the channel asked for. Nothing here
 * ever pays an order: only a test does, by setting a pay order's "status" to 3 in db. The next
 * request of this area then settles the bill: paid, with the channel, the confirm time and the
 * phone of the parent who made the pay order.
 *
 * The pay service answers in its own envelope ({success, resultMessage, data}), so its routes are
 * public: the family session cookie does reach them (same host, cookie path /), but the pay service
 * is another application that knows orders by their pay order number only, which only a
 * signed-in parent can get.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class PayApi {

    static void register(StubServer server) {
        server.route("parent/payment/my_pay_list", call -> {
            settle(server);
            JsonArray list = new JsonArray();
            for (JsonObject relation : ChildApi.relationsOf(server, call.parentId)) {
                for (JsonElement bill : server.db.getAsJsonArray("bills")) {
                    if (bill.getAsJsonObject().get("studentId").getAsString().equals(relation.get("studentID").getAsString())) {
                        list.add(bill);
                    }
                }
            }
            return StubServer.ok(list);
        });
        server.route("parent/payment/pay", call -> {
            JsonObject bill = payableBill(server, call, call.param("orderNo"));
            if (bill.has("code")) {
                return bill;
            }
            JsonObject data = new JsonObject();
            data.addProperty("payOrderNo", newPayOrder(server, call, bill, null, 1).get("payOrderNo").getAsString());
            return StubServer.ok(data);
        });
        server.route("parent/account/is_need_refresh_user_oauth_info", call -> {
            String key = call.param("thirdServiceKey");
            JsonObject data = new JsonObject();
            boolean need = authorization(server, call.parentId, key) == null;
            data.addProperty("isNeedFlag", need);
            if (need && "AlibabaOAuth".equals(key)) {
                data.addProperty("infoStr", "apiname=com.alipay.account.auth&app_id=stub&biz_type=openservice"
                        + "&scope=kuaijie&target_id=" + call.parentId + "&auth_type=AUTHACCOUNT");
            }
            return StubServer.ok(data);
        });
        server.route("parent/account/refresh_user_oauth_info", call -> {
            String key = call.param("thirdServiceKey");
            String authCode = call.param("authCode");
            if (key == null || authCode == null || authCode.isEmpty()) {
                return StubServer.ok(false);
            }
            JsonObject record = authorization(server, call.parentId, key);
            if (record == null) {
                record = new JsonObject();
                record.addProperty("parentID", call.parentId);
                record.addProperty("thirdServiceKey", key);
                server.db.getAsJsonArray("oauth").add(record);
            }
            record.addProperty("authCode", authCode);
            return StubServer.ok(true);
        });
        server.route("parent/payment/app/kwypay/pay", call -> appPay(server, call, "wechatpay"));
        server.route("parent/payment/app/alipay/pay", call -> appPay(server, call, "alipay"));
        server.route("parent/payment/app/unionpay/pay", call -> appPay(server, call, "unionpay"));

        server.publicRoute(StubServer.PAY + "common/pay/payment", call -> {
            settle(server);
            JsonObject req = call.bodyObject();
            JsonObject payOrder = payOrder(server, req.has("payOrderNo") ? req.get("payOrderNo").getAsString() : null);
            String payType = req.has("payType") ? req.get("payType").getAsString() : "";
            JsonObject answer = new JsonObject();
            String appBody = null;
            if (payOrder == null) {
                answer.addProperty("resultMessage", "支付订单不存在");
            } else if (payOrder.get("status").getAsInt() == 3) {
                answer.addProperty("resultMessage", "订单已支付，请勿重复支付");
            } else if ("W01".equals(payType)) {
                appBody = "weixin://wxpay/bizpayurl?pr=" + payOrder.get("payOrderNo").getAsString();
                payOrder.addProperty("channel", "wechatpay");
            } else if ("A01".equals(payType)) {
                appBody = "https://qr.alipay.com/" + payOrder.get("payOrderNo").getAsString();
                payOrder.addProperty("channel", "alipay");
            } else {
                answer.addProperty("resultMessage", "不支持的支付方式");
            }
            answer.addProperty("success", appBody != null);
            if (appBody != null) {
                payOrder.addProperty("status", 2);
                JsonObject data = new JsonObject();
                data.addProperty("appBody", appBody);
                answer.add("data", data);
            }
            return answer;
        });
        server.publicRoute(StubServer.PAY + "common/pay/queryPayOrder", call -> {
            settle(server);
            JsonObject payOrder = payOrder(server, call.param("payOrderNo"));
            JsonObject answer = new JsonObject();
            answer.addProperty("success", payOrder != null);
            if (payOrder != null) {
                JsonObject data = new JsonObject();
                data.addProperty("status", payOrder.get("status").getAsInt());
                answer.add("data", data);
            } else {
                answer.addProperty("resultMessage", "支付订单不存在");
            }
            return answer;
        });
    }

    /** The SDK pay endpoints: a pay order in this channel, and what the channel's SDK is handed. */
    private static JsonObject appPay(StubServer server, StubServer.Call call, String channel) {
        JsonObject bill = payableBill(server, call, call.param("orderId"));
        if (bill.has("code")) {
            return bill;
        }
        String payOrderNo = newPayOrder(server, call, bill, channel, 2).get("payOrderNo").getAsString();
        JsonObject data = new JsonObject();
        if ("unionpay".equals(channel)) {
            data.addProperty("tn", payOrderNo.replaceAll("\\D", "") + System.currentTimeMillis());
        } else {
            data.addProperty("paymentParams", "out_trade_no=" + payOrderNo + "&total_amount="
                    + bill.get("orderTotalAmount").getAsString() + "&subject=" + bill.get("payInfo").getAsString());
        }
        return StubServer.ok(data);
    }

    /** The signed-in parent's bill that may be paid now, or an error envelope (it has a "code"). */
    private static JsonObject payableBill(StubServer server, StubServer.Call call, String orderNo) {
        settle(server);
        JsonObject bill = orderNo == null ? null : ChildApi.find(server.db.getAsJsonArray("bills"), "orderNo", orderNo);
        boolean mine = false;
        for (JsonObject relation : ChildApi.relationsOf(server, call.parentId)) {
            mine |= bill != null && relation.get("studentID").getAsString().equals(bill.get("studentId").getAsString());
        }
        if (!mine) {
            return StubServer.fail(200101, "缴费单不存在");
        }
        if (bill.get("orderStatus").getAsInt() == 2) {
            return StubServer.fail(200105, "该订单已支付");
        }
        return bill;
    }

    private static JsonObject newPayOrder(StubServer server, StubServer.Call call, JsonObject bill, String channel, int status) {
        JsonArray payOrders = server.db.getAsJsonArray("payOrders");
        JsonObject payOrder = new JsonObject();
        payOrder.addProperty("payOrderNo", String.format("P%s%04d", bill.get("orderNo").getAsString(), payOrders.size() + 1));
        payOrder.addProperty("orderNo", bill.get("orderNo").getAsString());
        payOrder.addProperty("parentID", call.parentId);
        payOrder.addProperty("channel", channel);
        payOrder.addProperty("status", status);
        payOrders.add(payOrder);
        return payOrder;
    }

    private static JsonObject payOrder(StubServer server, String payOrderNo) {
        return payOrderNo == null ? null : ChildApi.find(server.db.getAsJsonArray("payOrders"), "payOrderNo", payOrderNo);
    }

    private static JsonObject authorization(StubServer server, String parentId, String key) {
        for (JsonElement element : server.db.getAsJsonArray("oauth")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("parentID").getAsString().equals(parentId) && record.get("thirdServiceKey").getAsString().equals(key)) {
                return record;
            }
        }
        return null;
    }

    /** Bills whose pay order a test has marked paid (status 3) become paid. */
    private static void settle(StubServer server) {
        for (JsonElement element : server.db.getAsJsonArray("payOrders")) {
            JsonObject payOrder = element.getAsJsonObject();
            JsonObject bill = ChildApi.find(server.db.getAsJsonArray("bills"), "orderNo", payOrder.get("orderNo").getAsString());
            if (payOrder.get("status").getAsInt() == 3 && bill != null && bill.get("orderStatus").getAsInt() != 2) {
                JsonObject parent = ChildApi.find(server.db.getAsJsonArray("parents"), "parentID", payOrder.get("parentID").getAsString());
                bill.addProperty("orderStatus", 2);
                bill.add("paymentChannelType", payOrder.get("channel"));
                bill.addProperty("paymentConfirmTime", System.currentTimeMillis());
                bill.addProperty("payerPhoneNumber", parent.get("phoneNumber").getAsString());
                server.log("bill " + bill.get("orderNo").getAsString() + " paid by pay order " + payOrder.get("payOrderNo").getAsString());
            }
        }
    }
}
