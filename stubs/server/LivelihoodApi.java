// 后台替身的民生服务接口（代替真实服务端的爱心墙志愿积分排行、法律援助/暖心俱乐部人员、微心愿）。
// 数据：users 与 volunteer_users（不是本应用用户的志愿者）一起按 user_integral_volunteer 排名；
// occupations（occupation_type 0 律师，1 会计，2 婚介：type 1 法律援助取律师，type 2 暖心俱乐部取其余）；
// wishes（wish_status 0 审核中 1 正常 2 未通过，与 MyHumbleWishAdapter 一致；wish_claim_user_id "0" 为未认领）。
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class LivelihoodApi {

    static void register(Backend b) {
        b.route("/api/Integration/userIntegration", LivelihoodApi::myVolunteerRank);
        b.route("/api/Integration/userListIntegration", LivelihoodApi::volunteerRank);
        b.route("/api/Occupation/list", LivelihoodApi::occupations);
        b.route("/api/Occupation/details", LivelihoodApi::occupation);
        b.route("/api/wishes/getWish", LivelihoodApi::getWish);
        b.route("/api/wishes/addWish", LivelihoodApi::addWish);
        b.route("/api/center/claimWishesList", LivelihoodApi::myWishes);
    }

    // ---- 爱心墙 ----

    // 全部志愿者按志愿积分排名（同分按先后）
    private static JsonArray ranking(Backend b) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : b.list("users")) all.add(e.getAsJsonObject());
        for (JsonElement e : b.list("volunteer_users")) all.add(e.getAsJsonObject());
        all.sort((x, y) -> Integer.compare(points(y), points(x)));
        JsonArray out = new JsonArray();
        int rank = 0;
        for (JsonObject u : all) {
            JsonObject r = new JsonObject();
            r.addProperty("id", Backend.str(u, "id"));
            r.addProperty("user_name", Backend.str(u, "user_name"));
            r.addProperty("user_picture", Backend.str(u, "user_picture"));
            r.addProperty("user_integral_volunteer", String.valueOf(points(u)));
            JsonObject pm = u.has("party_member") ? u.getAsJsonObject("party_member") : null;
            String org = pm != null ? Backend.str(pm, "organization_name") : Backend.str(u, "organization_name");
            r.addProperty("organization_name", org == null ? "" : org);
            r.addProperty("rank", ++rank);
            out.add(r);
        }
        return out;
    }

    private static int points(JsonObject u) {
        try {
            return Integer.parseInt(Backend.str(u, "user_integral_volunteer"));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static Object myVolunteerRank(Params p, Backend b) {
        JsonObject u = b.user(p);
        if (u == null) return b.ok(1002, "请先登录", null);
        for (JsonElement e : ranking(b)) {
            if (Backend.str(u, "id").equals(Backend.str(e.getAsJsonObject(), "id"))) return b.ok(1005, "获取成功", e);
        }
        return b.ok(1002, "请先登录", null);
    }

    // data 直接是本页数组
    static Object volunteerRank(Params p, Backend b) {
        return b.ok(1005, "获取成功", b.page(ranking(b), p));
    }

    // ---- 法律援助、暖心俱乐部 ----

    static Object occupations(Params p, Backend b) {
        boolean lawyers = "1".equals(p.str("type"));
        JsonArray out = new JsonArray();
        for (JsonElement e : b.list("occupations")) {
            if (lawyers == "0".equals(Backend.str(e.getAsJsonObject(), "occupation_type"))) out.add(e);
        }
        return b.ok(1005, "获取成功", b.page(out, p));
    }

    static Object occupation(Params p, Backend b) {
        JsonObject o = b.find("occupations", "id", p.str("id"));
        return o == null ? b.ok(1002, "信息不存在", null) : b.ok(1005, "获取成功", o);
    }

    // ---- 微心愿 ----

    private static JsonArray newestFirst(JsonArray a) {
        List<JsonElement> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e);
        l.sort((x, y) -> String.valueOf(Backend.str(y.getAsJsonObject(), "wish_pub_time")).compareTo(String.valueOf(Backend.str(x.getAsJsonObject(), "wish_pub_time"))));
        JsonArray out = new JsonArray();
        for (JsonElement e : l) out.add(e);
        return out;
    }

    // 有 id：这条心愿的详情（带许愿人信息）；没有：心愿墙（审核通过的），新的在前
    static Object getWish(Params p, Backend b) {
        if (p.has("id")) {
            JsonObject w = b.find("wishes", "id", p.str("id"));
            return w == null ? b.ok(1002, "心愿不存在", null) : b.ok(1005, "获取成功", w);
        }
        return b.ok(1005, "获取成功", b.page(newestFirst(b.where("wishes", "wish_status", "1")), p));
    }

    // 我许的心愿（各种审核状态），新的在前
    static Object myWishes(Params p, Backend b) {
        JsonObject u = b.user(p);
        if (u == null) return b.ok(1002, "请先登录", null);
        return b.ok(1005, "获取成功", b.page(newestFirst(b.where("wishes", "wish_user_id", Backend.str(u, "id"))), p));
    }

    // 新心愿待审核（wish_status 0）
    static Object addWish(Params p, Backend b) {
        JsonObject u = b.user(p);
        if (u == null) return b.ok(1002, "请先登录", null);
        if (!p.has("wish_user_wish")) return b.ok(1002, "请填写心愿内容", null);
        if (!p.has("wish_name")) return b.ok(1002, "请填写联系人", null);
        if (!p.str("wish_tel").matches("1\\d{10}")) return b.ok(1002, "请填写正确的联系电话", null);
        if (!p.has("wish_address")) return b.ok(1002, "请填写详细地址", null);
        JsonObject w = new JsonObject();
        w.addProperty("id", String.valueOf(b.nextId("wishes")));
        w.addProperty("wish_pub_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(b.now() * 1000L)));
        for (String k : new String[]{"wish_name", "wish_tel", "wish_address", "wish_user_wish", "wish_introduce"}) w.addProperty(k, p.str(k));
        w.addProperty("wish_claim_user_id", "0");
        w.addProperty("wish_user_id", Backend.str(u, "id"));
        w.addProperty("wish_claim_status", "0");
        w.addProperty("wish_status", "0");
        w.addProperty("wish_isread", "1");
        w.addProperty("user_name", Backend.str(u, "user_name"));
        w.addProperty("user_picture", Backend.str(u, "user_picture"));
        JsonObject pm = u.has("party_member") ? u.getAsJsonObject("party_member") : null;
        w.addProperty("organization_name", pm == null ? "" : Backend.str(pm, "organization_name"));
        b.list("wishes").add(w);
        return b.ok(1001, "提交成功，请等待审核", null);
    }
}
