/*
 * Part of the backend's replacement (see StubServer): the parent's profile, the family circle (members' parents, invitations, removal) and feedback.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class FamilyApi {

    static void register(StubServer server) {
        server.route("parent/parentx/myself", call -> {
            JsonObject parent = parent(server, call.parentId);
            JsonObject data = new JsonObject();
            // The parent id is given only once the parent is linked to a family member.
            data.addProperty("parentID", ChildApi.relationsOf(server, call.parentId).isEmpty() ? "" : call.parentId);
            data.add("phoneNumber", parent.get("phoneNumber"));
            data.add("nickName", parent.get("nickName"));
            data.add("sex", parent.get("sex"));
            data.addProperty("headImage", parent.has("headImage") ? parent.get("headImage").getAsString() : "");
            return StubServer.ok(data);
        });
        server.route("parent/parentx/modify_myself", call -> {
            JsonObject body = call.bodyObject();
            String nickName = body.has("nickName") && !body.get("nickName").isJsonNull() ? body.get("nickName").getAsString() : "";
            if (nickName.trim().isEmpty()) {
                return StubServer.fail(200101, "昵称不能为空");
            }
            if (!nickName.matches("[a-zA-Z0-9_\\u4E00-\\u9FA5]{1,10}")) {
                return StubServer.fail(200102, "昵称格式不正确");
            }
            JsonObject parent = parent(server, call.parentId);
            parent.addProperty("nickName", nickName);
            parent.addProperty("sex", body.has("sex") ? body.get("sex").getAsInt() : 0);
            return StubServer.ok(null);
        });
        server.route("parent/children/my_childrens", call -> {
            // authenticType 1: only the members whose record is certified (status 1).
            int authenticType = call.intParam("authenticType", 0);
            JsonObject me = parent(server, call.parentId);
            JsonArray list = new JsonArray();
            for (JsonObject relation : ChildApi.relationsOf(server, call.parentId)) {
                JsonObject student = ChildApi.student(server, relation.get("studentID").getAsString());
                if (authenticType == 1 && student.get("status").getAsInt() != 1) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.add("studentID", student.get("studentID"));
                row.add("studentName", student.get("studentName"));
                row.add("studentXParentID", relation.get("parentXStudentID"));
                row.add("parentPhoneNumber", me.get("phoneNumber"));
                row.add("strudentParentRelation", relation.get("theElderlyDependentsRelation"));
                row.add("defaulted", relation.get("isDefault"));
                row.add("groupManager", relation.get("groupManager"));
                list.add(row);
            }
            return StubServer.ok(list);
        });
        server.route("parent/parentx/parent_list", call -> {
            String studentId = call.param("childrenId");
            if (relation(server, call.parentId, studentId) == null) {
                return StubServer.fail(200101, "您未关联该家人");
            }
            // The group manager first, then the others in the order they joined.
            List<JsonObject> circle = circle(server, studentId);
            circle.sort((a, b) -> Boolean.compare(b.get("groupManager").getAsBoolean(), a.get("groupManager").getAsBoolean()));
            JsonArray list = new JsonArray();
            for (JsonObject relation : circle) {
                JsonObject parent = parent(server, relation.get("parentID").getAsString());
                JsonObject row = new JsonObject();
                row.add("studentXParentID", relation.get("parentXStudentID"));
                row.add("parentId", relation.get("parentID"));
                row.add("parentPhoneNumber", parent.get("phoneNumber"));
                row.add("groupManager", relation.get("groupManager"));
                row.add("studentParentRelation", relation.get("theElderlyDependentsRelation"));
                list.add(row);
            }
            return StubServer.ok(list);
        });
        server.route("parent/parentx/invitation", call -> {
            String studentId = call.param("childrenId");
            String phone = call.param("phoneNum");
            int relationCode = call.intParam("relation", 0);
            if (!isManager(server, call.parentId, studentId)) {
                return StubServer.fail(200103, "当前用户无权进行此操作");
            }
            if (phone == null || !phone.matches("1\\d{10}")) {
                return StubServer.fail(200102, "手机号格式不正确");
            }
            if (relationCode < 1 || relationCode > 13) {
                return StubServer.fail(200101, "请选择关系");
            }
            JsonObject invited = SessionApi.parentByPhone(server, phone);
            if (invited == null) {
                return StubServer.fail(200104, "该手机号未注册");
            }
            String invitedId = invited.get("parentID").getAsString();
            if (relation(server, invitedId, studentId) != null) {
                return StubServer.fail(200105, "该用户已关联此家人");
            }
            JsonObject invitation = new JsonObject();
            invitation.addProperty("invitationId", "inv-" + UUID.randomUUID());
            invitation.addProperty("studentID", studentId);
            invitation.addProperty("inviterID", call.parentId);
            invitation.addProperty("parentID", invitedId);
            invitation.addProperty("relation", relationCode);
            invitation.addProperty("processed", false);
            server.db.getAsJsonArray("invitations").add(invitation);
            String inviter = parent(server, call.parentId).get("nickName").getAsString();
            String studentName = ChildApi.student(server, studentId).get("studentName").getAsString();
            MessageApi.add(server, invitedId, "INVITATION_PARENT", invitation.get("invitationId").getAsString(),
                    "家人圈邀请", inviter + " 邀请您加入 " + studentName + " 的家人圈。");
            return StubServer.ok(null);
        });
        server.route("parent/parentx/relieve_relation", call -> {
            String studentId = call.param("childrenId");
            String parentId = call.param("parentId");
            if (!isManager(server, call.parentId, studentId) || call.parentId.equals(parentId)) {
                return StubServer.fail(200103, "当前用户无权进行此操作");
            }
            JsonObject relation = relation(server, parentId, studentId);
            if (relation == null) {
                return StubServer.fail(200101, "该家长不在家人圈中");
            }
            server.db.getAsJsonArray("relations").remove(relation);
            return StubServer.ok(null);
        });
        server.route("parent/parentx/opinion/create", call -> {
            String content = call.param("content");
            if (content == null || content.trim().isEmpty()) {
                return StubServer.fail(200101, "反馈内容不能为空");
            }
            if (content.length() > 200) {
                return StubServer.fail(200102, "反馈内容不能超过200字");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("parentID", call.parentId);
            feedback.addProperty("content", content);
            feedback.addProperty("channelType", call.param("channelType"));
            feedback.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            server.db.getAsJsonArray("feedback").add(feedback);
            return StubServer.ok(null);
        });
    }

    static JsonObject parent(StubServer server, String parentId) {
        return ChildApi.find(server.db.getAsJsonArray("parents"), "parentID", parentId);
    }

    /** This parent's relation to this member, or null. */
    static JsonObject relation(StubServer server, String parentId, String studentId) {
        for (JsonObject relation : ChildApi.relationsOf(server, parentId)) {
            if (relation.get("studentID").getAsString().equals(studentId)) {
                return relation;
            }
        }
        return null;
    }

    static boolean isManager(StubServer server, String parentId, String studentId) {
        JsonObject relation = relation(server, parentId, studentId);
        return relation != null && relation.get("groupManager").getAsBoolean();
    }

    /** The relations of every parent of this member. */
    static List<JsonObject> circle(StubServer server, String studentId) {
        List<JsonObject> circle = new ArrayList<>();
        for (JsonElement element : server.db.getAsJsonArray("relations")) {
            if (element.getAsJsonObject().get("studentID").getAsString().equals(studentId)) {
                circle.add(element.getAsJsonObject());
            }
        }
        return circle;
    }
}
