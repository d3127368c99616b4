/*
 * Part of the backend's replacement (see StubServer): sign-in by SMS code or by WeChat (an auth
 * code for a WeChat account, then binding a phone to it), sessions, the image captcha and the app
 * version metadata with the apk it names.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

class SessionApi {

    static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer server) {
        server.publicRoute(StubServer.API + "parent/common/send_msg", call -> {
            String phone = call.param("phoneNumber");
            if (phone == null || phone.isEmpty()) {
                return StubServer.fail(200101, "手机号不能为空");
            }
            if (!phone.matches("1\\d{10}")) {
                return StubServer.fail(200102, "手机号格式不正确");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            codes(server).addProperty(phone, code);
            server.log("sms to " + phone + ": " + code);
            return StubServer.ok(null);
        });
        server.publicRoute(StubServer.API + "parent/common/login", call -> {
            String phone = call.param("phoneNumber");
            String code = call.param("validateCode");
            if (phone == null || phone.isEmpty()) {
                return StubServer.fail(200103, "请输入手机号");
            }
            if (code == null || code.isEmpty()) {
                return StubServer.fail(200104, "请输入验证码");
            }
            if (!takeCode(server, phone, code)) {
                return StubServer.fail(200105, "验证码错误或已过期");
            }
            JsonObject parent = parentByPhone(server, phone);
            boolean isNew = parent == null;
            if (isNew) {
                parent = newParent(server, phone);
            }
            server.signIn(call, parent.get("parentID").getAsString());
            JsonObject data = new JsonObject();
            data.addProperty("appToken", UUID.randomUUID().toString());
            data.addProperty("isNew", isNew);
            return StubServer.ok(data);
        });
        // A WeChat auth code (issued by WeChat, listed in "wechatCodes", good once) names a WeChat
        // account: a bound one signs its parent in, an unbound one gets an appToken to bind with.
        server.publicRoute(StubServer.API + "parent/account/wechat_token", call -> {
            JsonObject account = takeWechatCode(server, call.param("code"));
            if (account == null) {
                return StubServer.fail(200106, "微信授权已失效，请重新授权");
            }
            String appToken = UUID.randomUUID().toString();
            account.addProperty("appToken", appToken);
            boolean bound = account.has("parentID") && !account.get("parentID").isJsonNull();
            if (bound) {
                server.signIn(call, account.get("parentID").getAsString());
            }
            JsonObject data = new JsonObject();
            data.addProperty("accountExist", bound);
            data.addProperty("appToken", appToken);
            return StubServer.ok(data);
        });
        // Binds a phone (checked with its SMS code) to the WeChat account of the appToken; a new
        // phone makes a new parent.
        server.publicRoute(StubServer.API + "parent/account/wechat_bind_parent", call -> {
            String phone = call.param("phoneNumber");
            String code = call.param("validateCode");
            if (phone == null || phone.isEmpty()) {
                return StubServer.fail(200103, "请输入手机号");
            }
            if (code == null || code.isEmpty()) {
                return StubServer.fail(200104, "请输入验证码");
            }
            JsonObject account = ChildApi.find(server.db.getAsJsonArray("wechatAccounts"), "appToken",
                    String.valueOf(call.param("app_token")));
            if (account == null) {
                return StubServer.fail(200106, "微信授权已失效，请重新授权");
            }
            if (!takeCode(server, phone, code)) {
                return StubServer.fail(200105, "验证码错误或已过期");
            }
            JsonObject parent = parentByPhone(server, phone);
            boolean isNew = parent == null;
            if (isNew) {
                parent = newParent(server, phone);
            }
            account.addProperty("parentID", parent.get("parentID").getAsString());
            account.remove("appToken");
            server.signIn(call, parent.get("parentID").getAsString());
            JsonObject data = new JsonObject();
            data.addProperty("isNew", isNew);
            return StubServer.ok(data);
        });
        server.publicRoute(StubServer.API + "parent/common/getCaptcha", call -> {
            StringBuilder captcha = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                captcha.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(RANDOM.nextInt(32)));
            }
            return StubServer.ok(captcha.toString());
        });
        server.route("parent/common/logout", call -> {
            server.signOut(call);
            return StubServer.ok(null);
        });
        server.publicRoute(StubServer.APP + "/public_resource/family_app_client_metadata_v1.0.json", call -> {
            JsonObject metadata = server.db.getAsJsonObject("versionMetadata").deepCopy();
            JsonObject android = metadata.getAsJsonObject("metaData").getAsJsonObject("latestAppClient")
                    .getAsJsonObject("android");
            // The apk lies on this server: a path in the seed becomes a full address.
            android.addProperty("appUrl", server.baseIp() + android.get("appUrl").getAsString());
            return metadata;
        });
        server.publicRoute(StubServer.APP + "/public_resource/" + server.db.get("apkFile").getAsString(),
                call -> apk(server));
    }

    /** The apk the metadata names: bytes that stand for the newer build. */
    static byte[] apk(StubServer server) {
        byte[] bytes = new byte[64 * 1024];
        new java.util.Random(server.db.get("apkFile").getAsString().hashCode()).nextBytes(bytes);
        return bytes;
    }

    static JsonObject codes(StubServer server) {
        if (!server.db.has("smsCodes")) {
            server.db.add("smsCodes", new JsonObject());
        }
        return server.db.getAsJsonObject("smsCodes");
    }

    /** A code is good once, for the phone it was sent to. */
    static boolean takeCode(StubServer server, String phone, String code) {
        JsonElement sent = codes(server).get(phone);
        if (sent == null || !sent.getAsString().equals(code)) {
            return false;
        }
        codes(server).remove(phone);
        return true;
    }

    /** The WeChat account an unused auth code names (the code is then spent), or null. */
    static JsonObject takeWechatCode(StubServer server, String code) {
        JsonObject issued = ChildApi.find(server.db.getAsJsonArray("wechatCodes"), "code", String.valueOf(code));
        if (issued == null) {
            return null;
        }
        server.db.getAsJsonArray("wechatCodes").remove(issued);
        return ChildApi.find(server.db.getAsJsonArray("wechatAccounts"), "openId", issued.get("openId").getAsString());
    }

    static JsonObject parentByPhone(StubServer server, String phone) {
        for (JsonElement element : server.db.getAsJsonArray("parents")) {
            JsonObject parent = element.getAsJsonObject();
            if (phone.equals(parent.get("phoneNumber").getAsString())) {
                return parent;
            }
        }
        return null;
    }

    static JsonObject newParent(StubServer server, String phone) {
        JsonArray parents = server.db.getAsJsonArray("parents");
        JsonObject parent = new JsonObject();
        parent.addProperty("parentID", UUID.randomUUID().toString());
        parent.addProperty("phoneNumber", phone);
        parent.addProperty("nickName", "家长" + phone.substring(phone.length() - 4));
        parent.addProperty("sex", 0);
        parents.add(parent);
        return parent;
    }
}
