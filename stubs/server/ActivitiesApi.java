// 后台替身的志愿者/社区活动接口（代替真实服务端的活动列表、详情、报名、评价与点赞、发起活动、我的活动、志愿者评价）。
// 数据：activities（activity_type 1 志愿者 2 社区；activity_status 审核 0 中 1 通过 2 未通过；时间可写 "+N HH:mm"，见 MeetingsApi；
// activity_picture 为图片数组；delete_time 非空为已删除；status 按时间现算：0 未开始 1 进行中 2 已结束），
// activity_signups（报名）、activity_evaluates（用户评价）、activity_thumbs（点赞：evaluate_id、user_id）、
// activity_tags（tag_type 同 activity_type）、activity_backgrounds（海报，background_type 同上）；人取 users。
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class ActivitiesApi {

    static void register(Backend b) {
        for (JsonElement e : b.list("activities")) {
            JsonObject a = e.getAsJsonObject();
            a.addProperty("activity_start_time", MeetingsApi.resolve(Backend.str(a, "activity_start_time")));
            a.addProperty("activity_end_time", MeetingsApi.resolve(Backend.str(a, "activity_end_time")));
        }
        b.route("/api/activitys/noSignUpActivity", (p, x) -> list(p, x, "open"));
        b.route("/api/activitys/finishActivity", (p, x) -> list(p, x, "finished"));
        b.route("/api/activitys/activityList", (p, x) -> list(p, x, "all"));
        b.route("/api/center/startActivity", (p, x) -> list(p, x, "mine"));
        b.route("/api/center/signUpActivity", (p, x) -> list(p, x, "joined"));
        b.route("/api/center/delActivity", ActivitiesApi::delActivity);
        b.route("/api/activitys/getActivity", ActivitiesApi::getActivity);
        b.route("/api/activitys/isSignUp", ActivitiesApi::isSignUp);
        b.route("/api/activitys/signUp", ActivitiesApi::signUp);
        b.route("/api/activitys/signUpList", ActivitiesApi::signUpList);
        b.route("/api/activitys/evaluateList", ActivitiesApi::evaluateList);
        b.route("/api/activitys/thumb", ActivitiesApi::thumb);
        b.route("/api/center/evaluateActivity", ActivitiesApi::evaluateActivity);
        b.route("/api/center/evaluate", ActivitiesApi::evaluate);
        b.route("/admin/Volunteer/tagsList", ActivitiesApi::tagsList);
        b.route("/api/activitys/activityBackgrounds", ActivitiesApi::backgrounds);
        b.route("/api/activitys/addActivity", ActivitiesApi::addActivity);
        b.route("/uploads/bg_volunteer_1.png", (p, x) -> PartyApi.png(0xE06666));
        b.route("/uploads/bg_volunteer_2.png", (p, x) -> PartyApi.png(0x6AA84F));
        b.route("/uploads/bg_community_1.png", (p, x) -> PartyApi.png(0xF1C232));
    }

    // ---- 小帮手 ----

    // 当前用户：有 user_token 按 token 找，否则按 user_id
    private static JsonObject me(Params p, Backend b) {
        return p.has("user_token") ? b.user(p) : b.find("users", "id", p.str("user_id"));
    }

    private static String id(JsonObject o) {
        return Backend.str(o, "id");
    }

    // 0 未开始 1 进行中 2 已结束
    static int status(JsonObject a, Backend b) {
        long now = b.now();
        if (MeetingsApi.at(Backend.str(a, "activity_end_time")) < now) return 2;
        return MeetingsApi.at(Backend.str(a, "activity_start_time")) <= now ? 1 : 0;
    }

    private static JsonObject activity(Backend b, String id) {
        JsonObject a = b.find("activities", "id", id);
        return a == null || Backend.str(a, "delete_time") != null ? null : a;
    }

    private static JsonObject signUpOf(Backend b, String activityId, String userId) {
        for (JsonElement e : b.where("activity_signups", "activity_id", activityId)) {
            if (userId != null && userId.equals(Backend.str(e.getAsJsonObject(), "user_id"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static String picture(Backend b, String userId) {
        JsonObject u = b.find("users", "id", userId);
        return u == null || Backend.str(u, "user_picture") == null ? "" : Backend.str(u, "user_picture");
    }

    // 活动的公共字段（列表行和详情都有）
    private static JsonObject base(JsonObject a, Backend b) {
        JsonObject o = a.deepCopy();
        JsonObject tag = b.find("activity_tags", "id", Backend.str(a, "tag_id"));
        JsonObject user = b.find("users", "id", Backend.str(a, "activity_user_id"));
        o.addProperty("status", status(a, b));
        o.addProperty("tagTittle", tag == null ? "" : Backend.str(tag, "tag_title"));
        o.addProperty("tagColor", tag == null ? "#999999" : Backend.str(tag, "tag_color"));
        o.addProperty("pic", picture(b, Backend.str(a, "activity_user_id")));
        o.addProperty("user_name", user == null ? "" : Backend.str(user, "user_name"));
        JsonObject pm = user == null || !user.has("party_member") ? null : user.getAsJsonObject("party_member");
        o.addProperty("organization_name", pm == null || Backend.str(pm, "organization_name") == null ? "" : Backend.str(pm, "organization_name"));
        return o;
    }

    // 列表行：activity_picture 只给第一张，signUpNum 为数
    private static JsonObject row(JsonObject a, Backend b) {
        JsonObject o = base(a, b);
        JsonArray pics = a.has("activity_picture") ? a.getAsJsonArray("activity_picture") : new JsonArray();
        o.addProperty("activity_picture", pics.size() > 0 ? pics.get(0).getAsString() : "");
        o.addProperty("signUpNum", b.where("activity_signups", "activity_id", id(a)).size());
        return o;
    }

    private static JsonArray sorted(List<JsonObject> l, Comparator<JsonObject> c) {
        l.sort(c);
        JsonArray out = new JsonArray();
        for (JsonObject o : l) out.add(o);
        return out;
    }

    // open 可报名（已通过、未结束）、finished 已结束、all 已通过的全部、mine 我发起的（各审核状态）、joined 我报名的
    private static Object list(Params p, Backend b, String which) {
        JsonObject u = me(p, b);
        String uid = u == null ? null : id(u);
        if ((which.equals("mine") || which.equals("joined")) && u == null) return b.ok(1002, "请先登录", null);
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : b.list("activities")) {
            JsonObject a = e.getAsJsonObject();
            if (Backend.str(a, "delete_time") != null || !p.str("activity_type").equals(Backend.str(a, "activity_type"))) continue;
            boolean passed = "1".equals(Backend.str(a, "activity_status"));
            int st = status(a, b);
            boolean in = which.equals("open") ? passed && st != 2
                    : which.equals("finished") ? passed && st == 2
                    : which.equals("all") ? passed
                    : which.equals("mine") ? uid.equals(Backend.str(a, "activity_user_id"))
                    : signUpOf(b, id(a), uid) != null;
            if (in) l.add(row(a, b));
        }
        Comparator<JsonObject> byStart = Comparator.comparing(o -> Backend.str(o, "activity_start_time"));
        JsonArray all = sorted(l, which.equals("open") ? byStart : byStart.reversed());
        int limit = p.num("limit", 0);
        JsonObject d = new JsonObject();
        d.addProperty("total", all.size());
        d.addProperty("per_page", limit);
        d.addProperty("current_page", p.num("page", 1));
        d.addProperty("last_page", limit <= 0 ? 1 : Math.max(1, (all.size() + limit - 1) / limit));
        d.add("data", b.page(all, p));
        return b.ok(1005, "获取成功", d);
    }

    // ---- 活动 ----

    static Object getActivity(Params p, Backend b) {
        JsonObject a = activity(b, p.str("id"));
        if (a == null) return b.ok(1002, "活动不存在", null);
        JsonObject o = base(a, b);
        JsonArray signUps = b.where("activity_signups", "activity_id", id(a));
        JsonArray shown = new JsonArray();
        for (int i = 0; i < signUps.size() && i < 12; i++) shown.add(signUp(signUps.get(i).getAsJsonObject(), b));
        o.addProperty("tag_title", Backend.str(o, "tagTittle"));
        o.addProperty("SignUpNum", String.valueOf(signUps.size()));
        o.add("signUp", shown);
        return b.ok(1005, "获取成功", o);
    }

    private static JsonObject signUp(JsonObject s, Backend b) {
        JsonObject o = s.deepCopy();
        String pic = picture(b, Backend.str(s, "user_id"));
        o.addProperty("sign_up_pic", pic);
        o.addProperty("user_picture", pic);
        return o;
    }

    static Object isSignUp(Params p, Backend b) {
        JsonObject d = new JsonObject();
        d.addProperty("isSignUp", signUpOf(b, p.str("activity_id"), p.str("user_id")) == null ? 0 : 1);
        return b.ok(1005, "获取成功", d);
    }

    static Object signUp(Params p, Backend b) {
        JsonObject u = b.user(p);
        if (u == null) return b.ok(1002, "请先登录", null);
        JsonObject a = activity(b, p.str("activity_id"));
        if (a == null) return b.ok(1002, "活动不存在", null);
        if (status(a, b) == 2) return b.ok(1002, "活动已结束", null);
        if (signUpOf(b, id(a), id(u)) != null) return b.ok(1002, "您已经报过名了", null);
        JsonObject s = new JsonObject();
        s.addProperty("id", String.valueOf(b.nextId("activity_signups")));
        s.addProperty("activity_id", id(a));
        s.addProperty("user_id", id(u));
        for (String k : new String[]{"sign_up_name", "sign_up_tel", "sign_up_remarks"}) s.addProperty(k, p.str(k));
        s.addProperty("sign_up_pub_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        s.addProperty("sign_isread", 0);
        s.addProperty("sign_isevaluate", 0);
        b.list("activity_signups").add(s);
        return b.ok(1001, "报名成功", null);
    }

    static Object signUpList(Params p, Backend b) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.where("activity_signups", "activity_id", p.str("activity_id"))) out.add(signUp(e.getAsJsonObject(), b));
        return b.ok(1005, "获取成功", out);
    }

    // 我发起的：删除活动；我报名的：取消报名
    static Object delActivity(Params p, Backend b) {
        JsonObject u = b.user(p);
        if (u == null) return b.ok(1002, "请先登录", null);
        JsonObject a = activity(b, p.str("id"));
        JsonObject s = a == null ? null : signUpOf(b, id(a), id(u));
        if (a != null && id(u).equals(Backend.str(a, "activity_user_id"))) {
            a.addProperty("delete_time", b.now());
        } else if (s != null) {
            b.list("activity_signups").remove(s);
        } else {
            return b.ok(1002, "活动不存在", null);
        }
        return b.ok(1001, "删除成功", null);
    }

    static Object tagsList(Params p, Backend b) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.where("activity_tags", "tag_type", p.str("tag_type"))) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.remove("tag_color");
            out.add(t);
        }
        return b.ok(1005, "获取成功", out);
    }

    static Object backgrounds(Params p, Backend b) {
        return b.ok(1005, "获取成功", b.where("activity_backgrounds", "background_type", p.str("background_type")));
    }

    // 发起活动：存为审核中；上传的图片存下，记为替身上的地址
    static Object addActivity(Params p, Backend b) {
        JsonObject u = b.user(p);
        if (u == null) return b.ok(1002, "请先登录", null);
        if (!p.has("activity_title")) return b.ok(1002, "请填写活动标题", null);
        try {
            if (MeetingsApi.at(p.str("activity_end_time")) < MeetingsApi.at(p.str("activity_start_time"))) return b.ok(1002, "结束时间不能早于开始时间", null);
        } catch (IllegalArgumentException e) {
            return b.ok(1002, "请选择活动时间", null);
        }
        if (b.find("activity_tags", "id", p.str("tag_id")) == null) return b.ok(1002, "请选择活动类型", null);
        JsonObject a = new JsonObject();
        a.addProperty("id", String.valueOf(b.nextId("activities")));
        for (String k : new String[]{"activity_type", "activity_title", "activity_start_time", "activity_end_time", "activity_address",
                "activity_organization_id", "activity_introduce", "tag_id", "activity_integral", "activity_isofficial",
                "activity_contacts_name", "activity_contacts_tel"}) {
            a.addProperty(k, p.str(k));
        }
        if (!p.has("activity_contacts_name")) a.addProperty("activity_contacts_name", p.str("user_name"));
        if (!p.has("activity_contacts_tel")) a.addProperty("activity_contacts_tel", p.str("user_tel"));
        a.addProperty("activity_user_id", id(u));
        a.addProperty("activity_m_picture", p.has("activity_m_picture") ? p.str("activity_m_picture")
                : p.has("thumbImg") ? b.upload(p, p.str("thumbImg")) : "");
        JsonArray pictures = new JsonArray();
        for (String name : p.all("thumb[]")) pictures.add(b.upload(p, name));
        a.add("activity_picture", pictures);
        a.addProperty("activity_pub_time", b.now());
        a.addProperty("activity_status", 0);
        b.list("activities").add(a);
        return b.ok(1001, "提交成功，请等待审核", null);
    }

    // ---- 用户评价与点赞 ----

    static Object evaluateList(Params p, Backend b) {
        JsonObject u = me(p, b);
        JsonArray out = new JsonArray();
        for (JsonElement e : b.where("activity_evaluates", "activity_id", p.str("activity_id"))) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            JsonArray thumbs = b.where("activity_thumbs", "evaluate_id", id(o));
            boolean mine = false;
            for (JsonElement t : thumbs) mine |= u != null && id(u).equals(Backend.str(t.getAsJsonObject(), "user_id"));
            o.addProperty("user_picture", picture(b, Backend.str(o, "user_id")));
            o.addProperty("thumb_num", String.valueOf(thumbs.size()));
            o.addProperty("is_thumb", mine ? "1" : "0");
            out.add(o);
        }
        return b.ok(1005, "获取成功", out);
    }

    // type 1 点赞 2 取消
    static Object thumb(Params p, Backend b) {
        JsonObject u = b.user(p);
        if (u == null) return b.ok(1002, "请先登录", null);
        if (b.find("activity_evaluates", "id", p.str("id")) == null) return b.ok(1002, "评价不存在", null);
        JsonObject had = null;
        for (JsonElement t : b.where("activity_thumbs", "evaluate_id", p.str("id"))) {
            if (id(u).equals(Backend.str(t.getAsJsonObject(), "user_id"))) had = t.getAsJsonObject();
        }
        if (p.num("type", 1) == 2) {
            if (had == null) return b.ok(1002, "您还没有点赞", null);
            b.list("activity_thumbs").remove(had);
        } else {
            if (had != null) return b.ok(1002, "您已经点过赞了", null);
            JsonObject t = new JsonObject();
            t.addProperty("evaluate_id", p.str("id"));
            t.addProperty("user_id", id(u));
            b.list("activity_thumbs").add(t);
        }
        return b.ok(1001, "操作成功", null);
    }

    // 报名者评价已结束的活动
    static Object evaluateActivity(Params p, Backend b) {
        JsonObject u = b.user(p);
        if (u == null) return b.ok(1002, "请先登录", null);
        JsonObject a = activity(b, p.str("activity_id"));
        JsonObject s = a == null ? null : signUpOf(b, id(a), id(u));
        if (s == null) return b.ok(1002, "您没有报名该活动", null);
        if (status(a, b) != 2) return b.ok(1002, "活动结束后才能评价", null);
        if ("1".equals(Backend.str(s, "sign_isevaluate"))) return b.ok(1002, "您已经评价过了", null);
        if (!p.has("evaluate_content")) return b.ok(1002, "请填写评价内容", null);
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(b.nextId("activity_evaluates")));
        o.addProperty("activity_id", id(a));
        o.addProperty("user_id", id(u));
        o.addProperty("user_name", Backend.str(u, "user_name"));
        o.addProperty("evaluate_content", p.str("evaluate_content"));
        o.addProperty("evaluate_pub_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        b.list("activity_evaluates").add(o);
        s.addProperty("sign_isevaluate", 1);
        return b.ok(1001, "评价成功", null);
    }

    // 发起人评价志愿者：选中的人得活动积分
    static Object evaluate(Params p, Backend b) {
        JsonObject a = activity(b, p.str("id"));
        if (a == null || !p.str("activity_user_id").equals(Backend.str(a, "activity_user_id"))) return b.ok(1002, "活动不存在", null);
        if (Backend.str(a, "activity_evaluate") != null) return b.ok(1002, "该活动已评价", null);
        if (!p.has("activity_integral_user")) return b.ok(1002, "请选择志愿者", null);
        if (!p.has("activity_evaluate")) return b.ok(1002, "请填写评价内容", null);
        a.addProperty("activity_evaluate", p.str("activity_evaluate"));
        a.addProperty("activity_integral_user", p.str("activity_integral_user"));
        int points = p.num("activity_integral", 0);
        for (String uid : p.str("activity_integral_user").split(",")) {
            JsonObject v = b.find("users", "id", uid.trim());
            if (v != null) v.addProperty("user_integral_volunteer", (v.has("user_integral_volunteer") ? v.get("user_integral_volunteer").getAsInt() : 0) + points);
        }
        return b.ok(1001, "评价成功", null);
    }
}
