// 后台替身的在线党课接口（代替真实服务端的 PartyClasses：课程列表、课程详情、播放/学习次数）。
// 数据：party_classes（课程；class_type 1 视频 2 音频 3 文稿），class_substances（章节：class_id、substance_name、substance_route），
// class_plays（播放/学习记录：user_id、substance_id；播放次数和学习成员都由它现算）。
// 自己的感悟读 understandings（understanding_type 2，meet_class_id 为课程 id；由 MeetingsApi 的 addInspiration 写入）。
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

class ClassesApi {

    static void register(Backend b) {
        b.route("/api/PartyClasses/classList", ClassesApi::classList);
        b.route("/api/partyclasses/classDetails", ClassesApi::classDetails);
        b.route("/api/PartyClasses/addPlayTime", ClassesApi::addPlayTime);
    }

    private static String noLogin(Backend b) {
        return b.ok(1003, "请先登录", null);
    }

    // 某章节被播放/学习的次数
    private static int plays(Backend b, String substanceId) {
        return b.where("class_plays", "substance_id", substanceId).size();
    }

    // 课程列表：按 class_type 筛选；substance_name 为第一章，substance_times 为全课播放次数
    static Object classList(Params p, Backend b) {
        if (b.user(p) == null) return noLogin(b);
        JsonArray out = new JsonArray();
        for (JsonElement e : b.where("party_classes", "class_type", p.str("class_type"))) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            JsonArray subs = b.where("class_substances", "class_id", Backend.str(c, "id"));
            int times = 0;
            for (JsonElement s : subs) times += plays(b, Backend.str(s.getAsJsonObject(), "id"));
            c.addProperty("substance_name", subs.size() == 0 ? "" : Backend.str(subs.get(0).getAsJsonObject(), "substance_name"));
            c.addProperty("substance_times", String.valueOf(times));
            out.add(c);
        }
        return b.ok(1005, "获取成功", b.page(out, p));
    }

    // 课程详情：章节（各自播放次数）、总播放次数、学习成员（播放过的人）、我的信息和我的感悟
    static Object classDetails(Params p, Backend b) {
        JsonObject me = b.user(p);
        if (me == null) return noLogin(b);
        JsonObject c = b.find("party_classes", "id", p.str("class_id"));
        if (c == null) return b.ok(1002, "课程不存在", null);
        JsonObject d = c.deepCopy();
        JsonArray classes = new JsonArray();
        Set<String> learners = new LinkedHashSet<>();
        int total = 0;
        for (JsonElement e : b.where("class_substances", "class_id", Backend.str(c, "id"))) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            JsonArray ps = b.where("class_plays", "substance_id", Backend.str(s, "id"));
            for (JsonElement pl : ps) learners.add(Backend.str(pl.getAsJsonObject(), "user_id"));
            total += ps.size();
            s.addProperty("substance_times", String.valueOf(ps.size()));
            classes.add(s);
        }
        JsonArray users = new JsonArray();
        for (String id : learners) {
            JsonObject u = b.find("users", "id", id);
            if (u == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("user_name", Backend.str(u, "user_name"));
            o.addProperty("user_picture", Backend.str(u, "user_picture"));
            users.add(o);
        }
        JsonObject self = new JsonObject();
        JsonElement pm = me.get("party_member");
        self.addProperty("organization_id", pm != null && pm.isJsonObject() ? Backend.str(pm.getAsJsonObject(), "party_organization_id") : null);
        self.addProperty("user_name", Backend.str(me, "user_name"));
        self.addProperty("user_picture", Backend.str(me, "user_picture"));
        d.addProperty("total", String.valueOf(total));
        d.addProperty("user_num", String.valueOf(users.size()));
        d.add("user", users);
        d.add("classes", classes);
        d.add("self_info", self);
        for (JsonElement e : b.where("understandings", "meet_class_id", Backend.str(c, "id"))) {
            JsonObject u = e.getAsJsonObject();
            if ("2".equals(Backend.str(u, "understanding_type")) && Backend.str(me, "id").equals(Backend.str(u, "user_id"))) {
                JsonObject i = u.deepCopy();
                String content = Backend.str(u, "understanding_content");
                i.addProperty("lenth", String.valueOf(content == null ? 0 : content.codePointCount(0, content.length())));
                d.add("inspiration", i);
            }
        }
        return b.ok(1005, "获取成功", d);
    }

    // 播放/学习一章：记一次
    static Object addPlayTime(Params p, Backend b) {
        JsonObject me = b.user(p);
        if (me == null) return noLogin(b);
        if (b.find("class_substances", "id", p.str("substance_id")) == null) return b.ok(1002, "章节不存在", null);
        JsonObject r = new JsonObject();
        r.addProperty("id", String.valueOf(b.nextId("class_plays")));
        r.addProperty("user_id", Backend.str(me, "id"));
        r.addProperty("substance_id", p.str("substance_id"));
        r.addProperty("play_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(b.now() * 1000L)));
        b.list("class_plays").add(r);
        return b.ok(1001, "操作成功", null);
    }
}
