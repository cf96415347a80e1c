// 后台替身的启动与标签页接口（代替真实服务端的轮播图、版本更新、北城概况图文、我的收藏、我的消息与未读数）。
// 数据：banners（banner_position 1 首页 2 党建，banner_article_id 指向 articles）、app_versions（取 version 最大的）、
// gov_pictures（pictrue_position）、messages（我的消息，user_id，isReader 1 为已读）；收藏取 PartyApi 写的 collections。
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class StartApi {

    static void register(Backend b) {
        b.route("/api/index/banner", StartApi::banner);
        b.route("/api/config/updateV", StartApi::updateV);
        b.route("/api/Governmentaffairs/getPictrueFunctionIntroduction", StartApi::picture);
        b.route("/api/center/getCollections", StartApi::collections);
        b.route("/api/center/myNews", StartApi::myNews);
        b.route("/api/center/getRead", StartApi::unread);
    }

    // 当前用户：有 user_token 按 token 找，否则按 user_id
    private static JsonObject me(Params p, Backend b) {
        return p.has("user_token") ? b.user(p) : b.find("users", "id", p.str("user_id"));
    }

    // 某位置的轮播：标题、链接、分类取自文章，isCollection 为当前用户是否收藏
    static Object banner(Params p, Backend b) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.where("banners", "banner_position", p.str("banner_position"))) {
            JsonObject a = b.find("articles", "id", Backend.str(e.getAsJsonObject(), "banner_article_id"));
            if (a == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("article_title", Backend.str(a, "article_title"));
            o.addProperty("banner_picture", Backend.str(e.getAsJsonObject(), "banner_picture"));
            o.addProperty("article_url", Backend.str(a, "article_url"));
            o.addProperty("categorys_id", a.get("category_id").getAsInt());
            o.addProperty("banner_article_id", a.get("id").getAsInt());
            boolean collected = false;
            for (JsonElement c : b.where("collections", "article_id", Backend.str(a, "id"))) {
                collected |= p.str("user_id").equals(Backend.str(c.getAsJsonObject(), "user_id"));
            }
            o.addProperty("isCollection", collected ? 1 : 0);
            out.add(o);
        }
        return b.ok(1005, "获取成功", out);
    }

    // 最新版本（GET）
    static Object updateV(Params p, Backend b) {
        JsonObject newest = null;
        for (JsonElement e : b.list("app_versions")) {
            if (newest == null || e.getAsJsonObject().get("version").getAsInt() > newest.get("version").getAsInt()) newest = e.getAsJsonObject();
        }
        return newest == null ? b.ok(1002, "暂无版本", null) : b.ok(1005, "获取成功", newest);
    }

    static Object picture(Params p, Backend b) {
        JsonObject o = b.find("gov_pictures", "pictrue_position", p.str("pictrue_position"));
        return o == null ? b.ok(1002, "暂无数据", null) : b.ok(1005, "获取成功", o);
    }

    // 我的收藏，新的在前
    static Object collections(Params p, Backend b) {
        JsonObject u = me(p, b);
        if (u == null) return b.ok(1002, "请先登录", null);
        JsonArray mine = b.where("collections", "user_id", Backend.str(u, "id"));
        JsonArray all = new JsonArray();
        for (int i = mine.size() - 1; i >= 0; i--) all.add(mine.get(i));
        JsonObject d = new JsonObject();
        d.add("data", b.page(all, p));
        return b.ok(1005, "获取成功", d);
    }

    // 我的消息，新的在前；答复里是读前的状态，答完都记为已读
    static Object myNews(Params p, Backend b) {
        JsonObject u = me(p, b);
        if (u == null) return b.ok(1002, "请先登录", null);
        JsonArray mine = b.where("messages", "user_id", Backend.str(u, "id"));
        JsonArray all = new JsonArray();
        for (int i = mine.size() - 1; i >= 0; i--) all.add(mine.get(i).deepCopy());
        for (JsonElement e : mine) e.getAsJsonObject().addProperty("isReader", 1);
        JsonObject d = new JsonObject();
        d.add("data", b.page(all, p));
        return b.ok(1005, "获取成功", d);
    }

    // 未读消息数
    static Object unread(Params p, Backend b) {
        JsonObject u = me(p, b);
        if (u == null) return b.ok(1002, "请先登录", null);
        int n = 0;
        for (JsonElement e : b.where("messages", "user_id", Backend.str(u, "id"))) {
            if (!"1".equals(Backend.str(e.getAsJsonObject(), "isReader"))) n++;
        }
        return b.ok(1005, "获取成功", n);
    }
}
