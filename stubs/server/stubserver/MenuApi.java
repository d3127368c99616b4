/*
 * Part of the backend's replacement (see StubServer): the menu tab. Each relation menu has a weekly
 * rotation (weekMenus: the meals served on given ISO weekdays, 1 = Monday); the menu of any date is
 * computed from it. Suppliers with their licences, opinion tags, and the dish comments parents make
 * (one day's comments per parent: the check and the praised state of each dish follow them).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

class MenuApi {

    /** The picture served for every licence photo: a small green PNG. */
    private static final byte[] LICENCE_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAGCAIAAABxZ0isAAAAEUlEQVR42mPQmxuDFTEMpAQALVY3UTUEN8sAAAAASUVORK5CYII=");
    private static final String LICENCE_DIR = "/public_resource/";

    static void register(StubServer server) {
        server.route("parent/saas/dinner_product/list_date", call -> {
            JsonObject student = linkedStudent(server, call);
            LocalDate start = date(call.param("startDate"));
            LocalDate end = date(call.param("endDate"));
            if (student == null) {
                return StubServer.fail(200101, "未关联该家人");
            } else if (start == null || end == null || end.isBefore(start)) {
                return StubServer.fail(200102, "日期不正确");
            }
            // One entry per day from startDate on: 1 when that day has meals.
            JsonArray days = new JsonArray();
            for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
                days.add(meals(server, student, day).isEmpty() ? 0 : 1);
            }
            return StubServer.ok(days);
        });
        server.route("parent/saas/dinner_product/list", call -> {
            JsonObject student = linkedStudent(server, call);
            LocalDate day = date(call.param("supplyDate"));
            if (student == null) {
                return StubServer.fail(200101, "未关联该家人");
            } else if (day == null) {
                return StubServer.fail(200102, "日期不正确");
            }
            JsonArray menu = new JsonArray();
            for (JsonObject meal : meals(server, student, day)) {
                menu.add(mealView(server, call, student, meal, day));
            }
            return StubServer.ok(menu);
        });
        server.route("parent/school/query_by_studentid", call -> {
            JsonObject student = linkedStudent(server, call);
            if (student == null) {
                return StubServer.fail(200101, "未关联该家人");
            }
            JsonObject school = new JsonObject();
            school.add("studentID", student.get("studentID"));
            school.add("pensionInstitutionsUUID", student.get("pensionInstitutionsUUID"));
            school.add("cancellation", student.get("cancellation"));
            return StubServer.ok(school);
        });
        server.route("parent/saas/dinner_product/trace_supplier", call -> {
            JsonArray list = new JsonArray();
            JsonObject supplier = ChildApi.find(server.db.getAsJsonArray("suppliers"), "supplierId",
                    String.valueOf(call.param("supplierId")));
            if (supplier != null) {
                JsonObject view = supplier.deepCopy();
                for (JsonElement licence : view.getAsJsonArray("licenseList")) {
                    JsonObject lic = licence.getAsJsonObject();
                    String pic = lic.get("licPic").getAsString();
                    if (!pic.isEmpty()) {
                        lic.addProperty("licPic", server.baseIp() + LICENCE_DIR + pic);
                    }
                }
                list.add(view);
            }
            return StubServer.ok(list);
        });
        for (JsonElement supplier : server.db.getAsJsonArray("suppliers")) {
            for (JsonElement licence : supplier.getAsJsonObject().getAsJsonArray("licenseList")) {
                String pic = licence.getAsJsonObject().get("licPic").getAsString();
                if (!pic.isEmpty()) {
                    server.publicRoute(StubServer.APP + LICENCE_DIR + pic, call -> LICENCE_PNG);
                }
            }
        }
        server.route("parent/dish/opinion/tag/get_all_tag", call -> StubServer.ok(server.db.getAsJsonArray("opinionTags")));
        // A parent may comment on the dishes of a day that has been served, once that day.
        server.route("parent/dish/comment/check", call -> {
            LocalDate day = date(call.param("serveFoodTimeStr"));
            boolean open = day != null && !day.isAfter(LocalDate.now())
                    && commentsOf(server, call.parentId, call.param("serveFoodTimeStr"), null).isEmpty();
            return StubServer.ok(open);
        });
        server.route("parent/dish/comment/add", call -> {
            JsonObject info = call.bodyObject();
            JsonObject student = linkedStudent(server, call.parentId, text(info, "studentId"));
            String comment = text(info, "comment");
            if (student == null) {
                return StubServer.fail(200002, "家人所在机构为空");
            } else if (ChildApi.find(server.db.getAsJsonArray("weekMenus"), "menuGroupId", text(info, "menuGroupId")) == null) {
                return StubServer.fail(200004, "菜单信息为空");
            } else if (comment != null && comment.length() > 200) {
                return StubServer.fail(200006, "菜品评价不能超过200字");
            } else if (!commentsOf(server, call.parentId, text(info, "serveFoodTimeStr"), null).isEmpty()) {
                return StubServer.fail(200007, "今天已经评价过了");
            }
            JsonArray comments = server.db.getAsJsonArray("dishComments");
            JsonObject record = info.deepCopy();
            record.addProperty("id", "dc-" + (comments.size() + 1));
            record.addProperty("parentID", call.parentId);
            record.addProperty("createTime", System.currentTimeMillis());
            comments.add(record);
            return StubServer.ok(null);
        });
    }

    /** The meals of the member's relation menu served on that day, in meal order. */
    static List<JsonObject> meals(StubServer server, JsonObject student, LocalDate day) {
        List<JsonObject> meals = new ArrayList<>();
        String menu = student.get("relationMenuUUID").getAsString();
        for (JsonElement element : server.db.getAsJsonArray("weekMenus")) {
            JsonObject meal = element.getAsJsonObject();
            if (meal.get("relationMenuUUID").getAsString().equals(menu)
                    && meal.getAsJsonArray("weekdays").contains(new JsonPrimitive(day.getDayOfWeek().getValue()))) {
                meals.add(meal);
            }
        }
        meals.sort(Comparator.comparingInt(meal -> mealType(server, meal).get("caterTypeSort").getAsInt()));
        return meals;
    }

    /** One meal as the app reads it, each dish with its praised state for this parent and member. */
    private static JsonObject mealView(StubServer server, StubServer.Call call, JsonObject student, JsonObject meal, LocalDate day) {
        JsonObject type = mealType(server, meal);
        JsonObject view = new JsonObject();
        view.add("caterTypeSort", type.get("caterTypeSort"));
        view.add("caterTypeName", type.get("caterTypeName"));
        view.add("caterTypeId", type.get("caterTypeId"));
        view.add("menuGroupId", meal.get("menuGroupId"));
        view.add("supplierId", meal.get("supplierId"));
        view.add("supplierName", ChildApi.find(server.db.getAsJsonArray("suppliers"), "supplierId",
                meal.get("supplierId").getAsString()).get("supplierName"));
        view.add("nutritionList", meal.get("nutritionList"));
        // Ingredients are bought the day before they are served.
        long bought = day.minusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        JsonArray dishes = new JsonArray();
        for (JsonElement id : meal.getAsJsonArray("dishes")) {
            JsonObject dish = ChildApi.find(server.db.getAsJsonArray("dishes"), "dishesId", id.getAsString()).deepCopy();
            for (JsonElement ware : dish.getAsJsonArray("waresList")) {
                ware.getAsJsonObject().addProperty("actionDate", bought);
            }
            // 0: not rated yet; 1: praised; 2: complained about.
            int praised = 0;
            for (JsonObject comment : commentsOf(server, call.parentId, day.toString(), student.get("studentID").getAsString())) {
                if (id.getAsString().equals(text(comment, "dishUUID"))) {
                    praised = comment.get("appraise").getAsInt() == 10 ? 1 : 2;
                }
            }
            dish.addProperty("praisedStats", praised);
            dishes.add(dish);
        }
        view.add("dishesList", dishes);
        return view;
    }

    private static JsonObject mealType(StubServer server, JsonObject meal) {
        return ChildApi.find(server.db.getAsJsonArray("mealTypes"), "caterTypeId", meal.get("caterTypeId").getAsString());
    }

    /** The parent's comments for that serving day, of one member or (studentId null) of any. */
    static List<JsonObject> commentsOf(StubServer server, String parentId, String day, String studentId) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonElement element : server.db.getAsJsonArray("dishComments")) {
            JsonObject comment = element.getAsJsonObject();
            if (parentId.equals(text(comment, "parentID")) && String.valueOf(day).equals(text(comment, "serveFoodTimeStr"))
                    && (studentId == null || studentId.equals(text(comment, "studentId")))) {
                comments.add(comment);
            }
        }
        return comments;
    }

    /** The member named by the call's studentId, if the signed-in parent follows it. */
    private static JsonObject linkedStudent(StubServer server, StubServer.Call call) {
        return linkedStudent(server, call.parentId, call.param("studentId"));
    }

    static JsonObject linkedStudent(StubServer server, String parentId, String studentId) {
        for (JsonObject relation : ChildApi.relationsOf(server, parentId)) {
            if (relation.get("studentID").getAsString().equals(studentId)) {
                return ChildApi.student(server, studentId);
            }
        }
        return null;
    }

    private static LocalDate date(String text) {
        try {
            return text == null ? null : LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
