/*
 * Part of the backend's replacement (see StubServer): the family members ("students") that parents
 * follow, linked to parents by relations (relation code, default flag, group manager), with their
 * institution, relation menu and nursing type; institutions searched by name, page by page.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

class ChildApi {

    static void register(StubServer server) {
        server.route("parent/children/my_list", call -> StubServer.ok(myList(server, call.parentId)));
        server.route("parent/children/getPensionInstitutions", call -> {
            // Institutions whose name contains gerocomiumName (all without it), one page of pageSize;
            // pages count from 1.
            String name = call.param("gerocomiumName");
            int pageNum = call.intParam("pageNum", 1);
            int pageSize = call.intParam("pageSize", 20);
            JsonArray matches = new JsonArray();
            for (JsonElement element : server.db.getAsJsonArray("institutions")) {
                JsonObject institution = element.getAsJsonObject();
                if (name == null || institution.get("gerocomiumName").getAsString().contains(name)) {
                    JsonObject school = new JsonObject();
                    school.add("uuid", institution.get("uuid"));
                    school.add("gerocomiumName", institution.get("gerocomiumName"));
                    matches.add(school);
                }
            }
            JsonArray schools = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i >= 0 && i < matches.size() && i < pageNum * pageSize; i++) {
                schools.add(matches.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("schools", schools);
            return StubServer.ok(data);
        });
        server.route("parent/children/student/getRelationMenu", call -> {
            JsonObject institution = find(server.db.getAsJsonArray("institutions"), "uuid",
                    call.param("pensionInstitutionsUUID"));
            if (institution == null) {
                return StubServer.fail(200005, "该养老机构不存在");
            }
            return StubServer.ok(institution.getAsJsonArray("relationMenus"));
        });
        server.route("parent/children/student/getNursingType",
                call -> StubServer.ok(server.db.getAsJsonArray("nursingTypes")));
        server.route("parent/children/create", call -> {
            JsonObject body = call.bodyObject();
            String name = text(body, "studentName");
            int relationCode = number(body, "theElderlyDependentsRelation");
            JsonObject invalid = invalid(server, name, number(body, "studentSex"), text(body, "pensionInstitutionsUUID"),
                    text(body, "relationMenuUUID"), number(body, "nursingType"), relationCode);
            if (invalid != null) {
                return invalid;
            }
            java.util.List<JsonObject> relations = relationsOf(server, call.parentId);
            for (JsonObject relation : relations) {
                if (student(server, relation.get("studentID").getAsString()).get("studentName").getAsString().equals(name)) {
                    return StubServer.fail(200001, "添加的信息重复");
                }
            }
            JsonObject student = new JsonObject();
            student.addProperty("studentID", "s-" + UUID.randomUUID());
            student.addProperty("studentName", name);
            student.addProperty("studentSex", number(body, "studentSex"));
            student.addProperty("pensionInstitutionsUUID", text(body, "pensionInstitutionsUUID"));
            student.addProperty("relationMenuUUID", text(body, "relationMenuUUID"));
            student.addProperty("nursingType", number(body, "nursingType"));
            // Saved, waiting for the institution to take the member in.
            student.addProperty("status", 0);
            student.addProperty("cancellation", false);
            server.db.getAsJsonArray("students").add(student);
            JsonObject relation = new JsonObject();
            relation.addProperty("parentXStudentID", "px-" + UUID.randomUUID());
            relation.addProperty("parentID", call.parentId);
            relation.add("studentID", student.get("studentID"));
            relation.addProperty("theElderlyDependentsRelation", relationCode);
            relation.addProperty("isDefault", relations.isEmpty() ? 1 : 0);
            relation.addProperty("groupManager", true);
            server.db.getAsJsonArray("relations").add(relation);
            return StubServer.ok(childView(server, student, relation));
        });
        server.route("parent/children/modify", call -> {
            JsonObject body = call.bodyObject();
            JsonObject relation = relationOf(server, call.parentId, text(body, "theElderlyID"));
            if (relation == null) {
                return StubServer.fail(200005, "该信息已被删除");
            }
            JsonObject invalid = invalid(server, text(body, "theElderlyName"), number(body, "theElderlySex"),
                    text(body, "pensionInstitutionsUUID"), text(body, "relationMenuUUID"), number(body, "nursingType"),
                    number(body, "theElderlyDependentsRelation"));
            if (invalid != null) {
                return invalid;
            }
            JsonObject student = student(server, relation.get("studentID").getAsString());
            if (student.get("cancellation").getAsBoolean()
                    || !student.get("pensionInstitutionsUUID").getAsString().equals(text(body, "pensionInstitutionsUUID"))) {
                // A new choice of institution: it has to take the member in again.
                student.addProperty("status", 0);
                student.addProperty("cancellation", false);
            }
            student.addProperty("studentName", text(body, "theElderlyName"));
            student.addProperty("studentSex", number(body, "theElderlySex"));
            student.addProperty("pensionInstitutionsUUID", text(body, "pensionInstitutionsUUID"));
            student.addProperty("relationMenuUUID", text(body, "relationMenuUUID"));
            student.addProperty("nursingType", number(body, "nursingType"));
            relation.addProperty("theElderlyDependentsRelation", number(body, "theElderlyDependentsRelation"));
            return StubServer.ok(childView(server, student, relation));
        });
        server.route("parent/children/delete", call -> {
            // Ends this parent's relation; the member goes when no parent is left.
            JsonObject relation = relationOf(server, call.parentId, call.param("studentId"));
            if (relation == null) {
                return StubServer.fail(200005, "该信息已被删除");
            }
            server.db.getAsJsonArray("relations").remove(relation);
            if (find(server.db.getAsJsonArray("relations"), "studentID", call.param("studentId")) == null) {
                server.db.getAsJsonArray("students").remove(student(server, call.param("studentId")));
            }
            return StubServer.ok(null);
        });
        server.route("parent/is_checkbox", call -> {
            // The checked member becomes this parent's only default.
            JsonObject checked = call.bodyObject().getAsJsonObject("checkBoxed");
            String studentId = checked == null ? null : text(checked, "studentID");
            if (relationOf(server, call.parentId, studentId) == null) {
                return StubServer.fail(200005, "该信息已被删除");
            }
            for (JsonObject relation : relationsOf(server, call.parentId)) {
                relation.addProperty("isDefault", relation.get("studentID").getAsString().equals(studentId) ? 1 : 0);
            }
            return StubServer.ok(null);
        });
    }

    /** The error envelope for a member's fields that can't be saved, or null when they can. */
    static JsonObject invalid(StubServer server, String name, int sex, String institutionUUID, String menuUUID,
                              int nursingType, int relationCode) {
        if (name == null || name.trim().isEmpty()) {
            return StubServer.fail(200101, "姓名不能为空");
        }
        if (sex != 1 && sex != 2) {
            return StubServer.fail(200102, "性别不能为空");
        }
        if (name.length() > 20) {
            return StubServer.fail(200000, "姓名不能超过20个字");
        }
        JsonObject institution = find(server.db.getAsJsonArray("institutions"), "uuid", institutionUUID);
        if (institution == null || find(institution.getAsJsonArray("relationMenus"), "relationMenuUUID", menuUUID) == null
                || find(server.db.getAsJsonArray("nursingTypes"), "nursingType", String.valueOf(nursingType)) == null
                || relationCode < 1 || relationCode > 13) {
            return StubServer.fail(200008, "添加失败，请核对信息后重试");
        }
        return null;
    }

    static String text(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : null;
    }

    static int number(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsInt() : 0;
    }

    /** This parent's relation to the member, or null. */
    static JsonObject relationOf(StubServer server, String parentId, String studentId) {
        for (JsonObject relation : relationsOf(server, parentId)) {
            if (relation.get("studentID").getAsString().equals(studentId)) {
                return relation;
            }
        }
        return null;
    }

    /** The signed-in parent's family members, as the child list and the menu tab read them. */
    static JsonArray myList(StubServer server, String parentId) {
        JsonArray list = new JsonArray();
        for (JsonObject relation : relationsOf(server, parentId)) {
            list.add(childView(server, student(server, relation.get("studentID").getAsString()), relation));
        }
        return list;
    }

    /** One row: the member's record joined with this parent's relation and the names it points to. */
    static JsonObject childView(StubServer server, JsonObject student, JsonObject relation) {
        JsonObject view = student.deepCopy();
        view.addProperty("parentXStudentID", relation.get("parentXStudentID").getAsString());
        view.addProperty("isDefault", relation.get("isDefault").getAsInt());
        view.addProperty("theElderlyDependentsRelation", relation.get("theElderlyDependentsRelation").getAsInt());
        JsonObject institution = find(server.db.getAsJsonArray("institutions"), "uuid",
                student.get("pensionInstitutionsUUID").getAsString());
        if (institution != null) {
            view.addProperty("pensionInstitutions", institution.get("gerocomiumName").getAsString());
            JsonObject menu = find(institution.getAsJsonArray("relationMenus"), "relationMenuUUID",
                    student.get("relationMenuUUID").getAsString());
            if (menu != null) {
                view.addProperty("relationMenu", menu.get("relationMenu").getAsString());
            }
        }
        JsonObject bill = currentBill(server, student.get("studentID").getAsString());
        if (bill != null) {
            view.addProperty("billPaymentOrderID", bill.get("orderNo").getAsString());
            view.addProperty("orderStatus", bill.get("orderStatus").getAsInt());
            view.addProperty("payableAmount", bill.get("orderTotalAmount").getAsString());
            for (String field : new String[]{"payInfo", "payDescribe", "deliveryAmount", "payStartTime", "payEndTime"}) {
                view.add(field, bill.get(field));
            }
        }
        JsonObject nursing = find(server.db.getAsJsonArray("nursingTypes"), "nursingType",
                student.get("nursingType").getAsString());
        if (nursing != null) {
            view.addProperty("nursingTypeStr", nursing.get("nursingName").getAsString());
        }
        return view;
    }

    /** The member's bill to show: the first one not yet paid (status 0, 1 or 3), else none. */
    static JsonObject currentBill(StubServer server, String studentId) {
        for (JsonElement element : server.db.getAsJsonArray("bills")) {
            JsonObject bill = element.getAsJsonObject();
            if (bill.get("studentId").getAsString().equals(studentId) && bill.get("orderStatus").getAsInt() != 2) {
                return bill;
            }
        }
        return null;
    }

    static java.util.List<JsonObject> relationsOf(StubServer server, String parentId) {
        java.util.List<JsonObject> relations = new java.util.ArrayList<>();
        for (JsonElement element : server.db.getAsJsonArray("relations")) {
            JsonObject relation = element.getAsJsonObject();
            if (relation.get("parentID").getAsString().equals(parentId)) {
                relations.add(relation);
            }
        }
        return relations;
    }

    static JsonObject student(StubServer server, String studentId) {
        return find(server.db.getAsJsonArray("students"), "studentID", studentId);
    }

    /** The first object of the array whose field has this value (compared as text), or null. */
    static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && !object.get(field).isJsonNull() && object.get(field).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }
}
