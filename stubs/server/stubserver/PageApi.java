/*
 * Part of the backend's replacement (see StubServer): the web pages under /family-application/pr/ that the app opens.
 * The app's WebView sends no session cookie, so every page answers without one. Texts of the
 * report, rule and comment pages and of the topics come from the seed ("pages", "topics"); the
 * comments are the menu area's "dishComments", the shared menu its meals of the day (MenuApi).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.List;

class PageApi {

    static final String PR = StubServer.APP + "/pr/";

    static void register(StubServer server) {
        server.publicRoute(PR + "report.html", call -> seedPage(server, "report", 0));
        // type 1 service agreement, 2 privacy policy
        server.publicRoute(PR + "rule.html", call -> seedPage(server, "rule", call.intParam("type", 1)));
        server.publicRoute(PR + "comment.html", call -> commentPage(server, call.intParam("commentType", 1)));
        server.publicRoute(PR + "topic.html", call -> {
            JsonObject topic = ChildApi.find(server.db.getAsJsonArray("topics"), "id", String.valueOf(call.param("id")));
            return topic == null ? notFound() : html(topic.get("title").getAsString(), topic.get("body").getAsString());
        });
        server.publicRoute(PR + "menuShare.html", call -> menuSharePage(server, call.param("studentId"), call.param("supplyDate")));
    }

    static byte[] seedPage(StubServer server, String name, int type) {
        return seedPage(server, name, type, "");
    }

    /** The seed's page of this name and type, with more body text after its own. */
    static byte[] seedPage(StubServer server, String name, int type, String more) {
        for (JsonElement element : server.db.getAsJsonArray("pages")) {
            JsonObject page = element.getAsJsonObject();
            if (page.get("page").getAsString().equals(name) && page.get("type").getAsInt() == type) {
                return html(page.get("title").getAsString(), page.get("body").getAsString() + more);
            }
        }
        return notFound();
    }

    /** The dish comments the server holds, newest first. */
    static byte[] commentPage(StubServer server, int commentType) {
        StringBuilder body = new StringBuilder();
        JsonArray comments = server.db.getAsJsonArray("dishComments");
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject comment = comments.get(i).getAsJsonObject();
            body.append("<div class=\"comment\"><h4>").append(escape(text(comment, "dishesName")))
                    .append(" <small>").append(escape(text(comment, "serveFoodTimeStr"))).append("</small></h4><p>")
                    .append(text(comment, "appraise").equals("10") ? "赞 " : "")
                    .append(escape(text(comment, "comment"))).append("</p></div>");
        }
        if (body.length() == 0) {
            body.append("<p class=\"empty\">暂无评价</p>");
        }
        return seedPage(server, "comment", commentType, body.toString());
    }

    /** A member's menu of one day: who, where, which menu, and each meal with its dishes. */
    static byte[] menuSharePage(StubServer server, String studentId, String supplyDate) {
        JsonObject student = studentId == null ? null : ChildApi.student(server, studentId);
        LocalDate day;
        try {
            day = LocalDate.parse(String.valueOf(supplyDate));
        } catch (DateTimeParseException e) {
            day = null;
        }
        if (student == null || day == null) {
            return notFound();
        }
        JsonObject institution = ChildApi.find(server.db.getAsJsonArray("institutions"), "uuid",
                student.get("pensionInstitutionsUUID").getAsString());
        StringBuilder body = new StringBuilder("<p>").append(escape(text(student, "studentName"))).append(" ")
                .append(day).append("</p>");
        if (institution != null) {
            body.append("<p>").append(escape(text(institution, "gerocomiumName")));
            JsonObject menu = ChildApi.find(institution.getAsJsonArray("relationMenus"), "relationMenuUUID",
                    text(student, "relationMenuUUID"));
            if (menu != null) {
                body.append(" · ").append(escape(text(menu, "relationMenu")));
            }
            body.append("</p>");
        }
        List<JsonObject> meals = MenuApi.meals(server, student, day);
        for (JsonObject meal : meals) {
            JsonObject type = ChildApi.find(server.db.getAsJsonArray("mealTypes"), "caterTypeId", text(meal, "caterTypeId"));
            body.append("<h4>").append(escape(type == null ? "" : text(type, "caterTypeName"))).append("</h4><ul>");
            for (JsonElement id : meal.getAsJsonArray("dishes")) {
                JsonObject dish = ChildApi.find(server.db.getAsJsonArray("dishes"), "dishesId", id.getAsString());
                body.append("<li>").append(escape(dish == null ? "" : text(dish, "dishesName"))).append("</li>");
            }
            body.append("</ul>");
        }
        if (meals.isEmpty()) {
            body.append("<p class=\"empty\">当天暂无菜单</p>");
        }
        return html("菜单分享", body.toString());
    }

    static String text(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width,initial-scale=1\"><title>" + escape(title) + "</title></head><body><h2>"
                + escape(title) + "</h2>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    static byte[] notFound() {
        return html("页面不存在", "<p>页面不存在或已下线。</p>");
    }
}
