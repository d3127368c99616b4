/*
 * Part of the backend's replacement (see StubServer): the family members ("students") that parents
 * follow, linked to parents by relations (relation code, default flag, group manager), with their
 * institution, relation menu and nursing type.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ChildApi {

    static void register(StubServer server) {
        server.route("parent/children/my_list", call -> StubServer.ok(myList(server, call.parentId)));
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
