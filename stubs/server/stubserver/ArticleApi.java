/*
 * Part of the backend's replacement (see StubServer): health articles: banners, channels, lists, search, favourites, the share log.
 * Articles carry their channel id; lists are newest first by publish time (enabledTime). A
 * parent's favourites are kept with a growing numeric id; a removed one stays, marked cancelled.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

class ArticleApi {

    /** Favourites per page of favorited/more_my_list. */
    static final int FAVOURITE_PAGE = 10;

    static void register(StubServer server) {
        server.route("parent/banner/get_show_banners", call -> {
            JsonArray banners = new JsonArray();
            for (JsonElement element : server.db.getAsJsonArray("banners")) {
                JsonObject banner = element.getAsJsonObject();
                if (banner.get("show").getAsBoolean()) {
                    JsonObject view = banner.deepCopy();
                    // A topic page lies on this server: its path in the seed becomes a full address.
                    if (view.get("type").getAsInt() == 2) {
                        view.addProperty("refUrl", server.baseIp() + view.get("refUrl").getAsString());
                    }
                    banners.add(view);
                }
            }
            return StubServer.ok(banners);
        });
        server.route("parent/article/recommend/today/page", call ->
                StubServer.ok(listPage(server, call, a -> a.get("recommended").getAsBoolean())));
        server.route("parent/article/channel/page", call -> {
            JsonObject data = new JsonObject();
            data.add("list", page(list(server.db.getAsJsonArray("articleChannels")), call));
            return StubServer.ok(data);
        });
        server.route("parent/article/page_by_channel", call -> {
            String channelId = call.param("channelId");
            return StubServer.ok(listPage(server, call, a -> a.get("articleChannelID").getAsString().equals(channelId)));
        });
        server.route("parent/article/get_by_id", call -> {
            JsonObject article = article(server, call.param("articleId"));
            if (article == null) {
                return StubServer.fail(200101, "文章不存在");
            }
            article.addProperty("lookedCount", article.get("lookedCount").getAsInt() + 1);
            JsonObject view = article.deepCopy();
            view.remove("recommended");
            view.addProperty("articleChannelName", channelName(server, article));
            view.addProperty("favorited", activeFavourite(server, call.parentId, article) != null);
            view.addProperty("praised", false);
            return StubServer.ok(view);
        });
        server.route("parent/article/page_by_content_key", call -> {
            String key = call.param("contentKey") == null ? "" : call.param("contentKey").trim();
            long from = call.param("startTime") == null ? Long.MIN_VALUE : dayStart(call.param("startTime"), 0);
            long to = call.param("endTime") == null ? Long.MAX_VALUE : dayStart(call.param("endTime"), 1);
            return StubServer.ok(listPage(server, call, a -> {
                long time = a.get("enabledTime").getAsLong();
                String text = a.get("articleTitle").getAsString() + "\n" + a.get("articleContentKeyWords").getAsString()
                        + "\n" + a.get("articleContent").getAsString().replaceAll("<[^>]*>", "");
                return time >= from && time < to && text.contains(key);
            }));
        });
        server.route("parent/article/favorited/more_my_list", call -> {
            String idOffset = call.param("idOffset");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : server.db.getAsJsonArray("favourites")) {
                JsonObject favourite = element.getAsJsonObject();
                if (favourite.get("parentID").getAsString().equals(call.parentId) && !favourite.get("cancelled").getAsBoolean()
                        && (idOffset == null || idOffset.isEmpty()
                        || favourite.get("id").getAsLong() < Long.parseLong(idOffset))) {
                    rows.add(favourite);
                }
            }
            rows.sort(Comparator.comparingLong((JsonObject f) -> f.get("id").getAsLong()).reversed());
            JsonArray data = new JsonArray();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            for (JsonObject favourite : rows.subList(0, Math.min(FAVOURITE_PAGE, rows.size()))) {
                JsonObject article = article(server, favourite.get("articleId").getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("id", favourite.get("id").getAsString());
                row.addProperty("articleId", article.get("articleID").getAsString());
                row.addProperty("photoUrl", article.get("articleImageTitleURL").getAsString());
                row.addProperty("title", article.get("articleTitle").getAsString());
                row.addProperty("content", article.get("articleContentKeyWords").getAsString());
                row.addProperty("articleChannelName", channelName(server, article));
                row.addProperty("favoritedTimeStr", format.format(new Date(favourite.get("favoritedTime").getAsLong())));
                data.add(row);
            }
            return StubServer.ok(data);
        });
        // type 1 adds a favourite, type 0 removes it.
        server.route("parent/article/favorited/do", call -> {
            JsonObject article = article(server, call.param("articleId"));
            if (article == null) {
                return StubServer.fail(200101, "文章不存在");
            }
            JsonObject active = activeFavourite(server, call.parentId, article);
            int type = call.intParam("type", -1);
            if (type == 1) {
                if (active != null) {
                    return StubServer.fail(200102, "已经收藏过了");
                }
                JsonArray favourites = server.db.getAsJsonArray("favourites");
                long id = 0;
                for (JsonElement element : favourites) {
                    id = Math.max(id, element.getAsJsonObject().get("id").getAsLong());
                }
                JsonObject favourite = new JsonObject();
                favourite.addProperty("id", String.valueOf(id + 1));
                favourite.addProperty("parentID", call.parentId);
                favourite.addProperty("articleId", article.get("articleID").getAsString());
                favourite.addProperty("favoritedTime", System.currentTimeMillis());
                favourite.addProperty("cancelled", false);
                favourites.add(favourite);
                article.addProperty("favoritedCount", article.get("favoritedCount").getAsInt() + 1);
                return StubServer.ok(null);
            } else if (type == 0) {
                if (active == null) {
                    boolean cancelledBefore = false;
                    for (JsonObject favourite : favouritesOf(server, call.parentId, article)) {
                        cancelledBefore |= favourite.get("cancelled").getAsBoolean();
                    }
                    return cancelledBefore ? StubServer.fail(200104, "已取消收藏") : StubServer.fail(200103, "该收藏不存在");
                }
                active.addProperty("cancelled", true);
                article.addProperty("favoritedCount", Math.max(0, article.get("favoritedCount").getAsInt() - 1));
                return StubServer.ok(null);
            }
            return StubServer.fail(200105, "操作类型错误");
        });
        server.route("parent/article/add_share_log", call -> {
            JsonObject article = article(server, call.param("articleId"));
            if (article == null) {
                return StubServer.fail(200101, "文章不存在");
            }
            JsonObject log = new JsonObject();
            log.addProperty("parentID", call.parentId);
            log.addProperty("articleId", article.get("articleID").getAsString());
            log.addProperty("outSiteType", call.intParam("outSiteType", 0));
            log.addProperty("time", System.currentTimeMillis());
            server.db.getAsJsonArray("shareLogs").add(log);
            return StubServer.ok(null);
        });
    }

    /** One page ({list}) of the articles that pass the filter, newest first, as list rows. */
    static JsonObject listPage(StubServer server, StubServer.Call call, Predicate<JsonObject> filter) {
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject article : list(server.db.getAsJsonArray("articles"))) {
            if (filter.test(article)) {
                matching.add(article);
            }
        }
        matching.sort(Comparator.comparingLong((JsonObject a) -> a.get("enabledTime").getAsLong()).reversed());
        JsonArray rows = new JsonArray();
        for (JsonElement element : page(matching, call)) {
            JsonObject article = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String field : new String[]{"articleID", "articleImageTitleURL", "articleTitle", "articleContentKeyWords"}) {
                row.add(field, article.get(field));
            }
            row.addProperty("articleChannelName", channelName(server, article));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", rows);
        return data;
    }

    /** The page pageNum (from 1) of pageSize items the call asks for. */
    static JsonArray page(List<JsonObject> all, StubServer.Call call) {
        int pageNum = Math.max(1, call.intParam("pageNum", 1));
        int pageSize = Math.max(1, call.intParam("pageSize", 20));
        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    static List<JsonObject> list(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : array) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    /** The start of the day "Y-M-D" (month and day with or without a leading zero), plus days. */
    static long dayStart(String date, int days) {
        String[] parts = date.trim().split("-");
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    static JsonObject article(StubServer server, String articleId) {
        return articleId == null ? null : ChildApi.find(server.db.getAsJsonArray("articles"), "articleID", articleId);
    }

    static String channelName(StubServer server, JsonObject article) {
        JsonObject channel = ChildApi.find(server.db.getAsJsonArray("articleChannels"), "articleChannelID",
                article.get("articleChannelID").getAsString());
        return channel == null ? "" : channel.get("articleChannelName").getAsString();
    }

    static List<JsonObject> favouritesOf(StubServer server, String parentId, JsonObject article) {
        List<JsonObject> favourites = new ArrayList<>();
        for (JsonObject favourite : list(server.db.getAsJsonArray("favourites"))) {
            if (favourite.get("parentID").getAsString().equals(parentId)
                    && favourite.get("articleId").getAsString().equals(article.get("articleID").getAsString())) {
                favourites.add(favourite);
            }
        }
        return favourites;
    }

    static JsonObject activeFavourite(StubServer server, String parentId, JsonObject article) {
        for (JsonObject favourite : favouritesOf(server, parentId, article)) {
            if (!favourite.get("cancelled").getAsBoolean()) {
                return favourite;
            }
        }
        return null;
    }
}
