/*
 * Part of the backend's replacement (see StubServer): each parent's messages (invitations, payment
 * notices) with their read and processed flags, and the reply to an invitation.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class MessageApi {

    /** The app asks for pages by number only; a page holds this many messages. */
    static final int PAGE_SIZE = 20;

    static void register(StubServer server) {
        server.route("parent/index/parent_message_count", call -> {
            int unread = 0;
            for (JsonElement element : server.db.getAsJsonArray("messages")) {
                JsonObject message = element.getAsJsonObject();
                if (message.get("parentID").getAsString().equals(call.parentId) && !message.get("read").getAsBoolean()) {
                    unread++;
                }
            }
            return StubServer.ok(unread);
        });
        server.route("parent/message/more", call -> {
            // Newest first; an empty page past the end.
            List<JsonObject> messages = messagesOf(server, call.parentId);
            messages.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            int pageNum = call.intParam("pageNum", 1);
            JsonArray page = new JsonArray();
            for (int i = (pageNum - 1) * PAGE_SIZE; i >= 0 && i < Math.min(messages.size(), pageNum * PAGE_SIZE); i++) {
                page.add(messages.get(i).deepCopy());
            }
            return StubServer.ok(page);
        });
        server.route("parent/message/set_read", call -> {
            List<String> ids = call.query.getOrDefault("messageIds", new ArrayList<>());
            for (JsonObject message : messagesOf(server, call.parentId)) {
                if (ids.contains(message.get("id").getAsString())) {
                    message.addProperty("read", true);
                }
            }
            return StubServer.ok(null);
        });
        server.route("parent/parentx/invitation_reply", call -> {
            // type 1 agrees (the parent joins the circle with the invited relation), type 2 refuses.
            JsonObject invitation = ChildApi.find(server.db.getAsJsonArray("invitations"), "invitationId",
                    String.valueOf(call.param("invitationId")));
            int type = call.intParam("type", 0);
            if (invitation == null || !invitation.get("parentID").getAsString().equals(call.parentId) || (type != 1 && type != 2)) {
                return StubServer.fail(200101, "邀请不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("processed", true);
            if (invitation.get("processed").getAsBoolean()) {
                return answer(200102, "该邀请已处理", data);
            }
            invitation.addProperty("processed", true);
            invitation.addProperty("reply", type);
            for (JsonObject message : messagesOf(server, call.parentId)) {
                if (invitation.get("invitationId").getAsString().equals(message.get("refId").getAsString())) {
                    message.addProperty("processed", true);
                }
            }
            if (type == 1) {
                String studentId = invitation.get("studentID").getAsString();
                if (FamilyApi.relation(server, call.parentId, studentId) != null) {
                    return answer(200103, "您已在该家人圈中", data);
                }
                JsonObject relation = new JsonObject();
                relation.addProperty("parentXStudentID", "px-" + UUID.randomUUID());
                relation.addProperty("parentID", call.parentId);
                relation.addProperty("studentID", studentId);
                relation.add("theElderlyDependentsRelation", invitation.get("relation"));
                relation.addProperty("isDefault", ChildApi.relationsOf(server, call.parentId).isEmpty() ? 1 : 0);
                relation.addProperty("groupManager", false);
                server.db.getAsJsonArray("relations").add(relation);
            }
            return StubServer.ok(data);
        });
    }

    /** Adds an unread, unprocessed message for this parent. */
    static JsonObject add(StubServer server, String parentId, String refType, String refId, String title, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("id", "msg-" + UUID.randomUUID());
        message.addProperty("parentID", parentId);
        message.addProperty("refType", refType);
        message.addProperty("refId", refId);
        message.addProperty("title", title);
        message.addProperty("content", content);
        message.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        message.addProperty("read", false);
        message.addProperty("processed", false);
        server.db.getAsJsonArray("messages").add(message);
        return message;
    }

    static List<JsonObject> messagesOf(StubServer server, String parentId) {
        List<JsonObject> messages = new ArrayList<>();
        for (JsonElement element : server.db.getAsJsonArray("messages")) {
            if (element.getAsJsonObject().get("parentID").getAsString().equals(parentId)) {
                messages.add(element.getAsJsonObject());
            }
        }
        return messages;
    }

    /** An envelope with a code other than OK that still carries data. */
    private static JsonObject answer(int code, String alert, JsonObject data) {
        JsonObject envelope = StubServer.ok(data);
        envelope.addProperty("code", code);
        envelope.addProperty("alert", alert);
        return envelope;
    }
}
