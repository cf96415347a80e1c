// 后台替身的政务接口（代替真实服务端的服务分类、附件、咨询/预约、评价、社区网格、领导班子、问答、入党申请）。
// 数据：gov_affairs（一级分类 1..6 的办事机构）、gov_tags（二级分类）、gov_files（附件，content 为文件内容）、
// gov_consultings（咨询 booking_consulting_type 2 / 预约 1）、gov_replies（咨询的回复）、gov_comments（服务评价）、
// gov_communities、gov_grids（社区网格）、gov_leaderships（领导班子）、gov_applications（入党申请，state 为进度码）。
// 缴费下单与缴费记录在 PartyApi（/api/Pay/payment、/api/pay/paymentList）。
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

class GovernmentApi {

    static void register(Backend b) {
        b.route("/api/Governmentaffairs/getAffair", GovernmentApi::getAffair);
        b.route("/api/Governmentaffairs/listTagsDetails", GovernmentApi::listTagsDetails);
        b.route("/api/Governmentaffairs/listTags", GovernmentApi::listTags);
        b.route("/api/Governmentaffairs/listFile", GovernmentApi::listFile);
        b.route("/api/Governmentaffairs/downloadFile", GovernmentApi::downloadFile);
        b.route("/api/Governmentaffairs/addConsult", GovernmentApi::addConsult);
        b.route("/api/Governmentaffairs/addService", GovernmentApi::addService);
        b.route("/api/Governmentaffairs/addComment", GovernmentApi::addComment);
        b.route("/api/Governmentaffairs/getCommunityList", GovernmentApi::getCommunityList);
        b.route("/api/Governmentaffairs/gridList", GovernmentApi::gridList);
        b.route("/api/Governmentaffairs/listLeaderShips", GovernmentApi::listLeaderShips);
        b.route("/api/Governmentaffairs/allQuestionList", GovernmentApi::allQuestionList);
        b.route("/api/Governmentaffairs/allQuestionDetails", GovernmentApi::allQuestionDetails);
        b.route("/api/user/checkUserState", GovernmentApi::checkUserState);
        b.route("/api/user/addApplicationMemberships", GovernmentApi::addApplicationMemberships);
    }

    // 一级分类的办事机构：综合评分为该分类评价的平均分（没有评价为 5.0），服务人次为该分类的咨询与预约数，附二级分类
    static Object getAffair(Params p, Backend b) {
        JsonObject f = b.find("gov_affairs", "id", p.str("id"));
        if (f == null) return b.ok(1002, "分类不存在", null);
        JsonObject d = f.deepCopy();
        JsonArray comments = b.where("gov_comments", "first_tags_id", p.str("id"));
        double sum = 0;
        for (JsonElement e : comments) sum += Double.parseDouble(Backend.str(e.getAsJsonObject(), "grade"));
        d.addProperty("grade", String.format(java.util.Locale.ROOT, "%.1f", comments.size() == 0 ? 5.0 : sum / comments.size()));
        d.addProperty("user_num", String.valueOf(b.where("gov_consultings", "first_tags_id", p.str("id")).size()));
        d.add("second_tags", secondTags(b, p.str("id")));
        return b.ok(1005, "获取成功", d);
    }

    private static JsonArray secondTags(Backend b, String firstId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.where("gov_tags", "first_tags_id", firstId)) {
            JsonObject t = new JsonObject();
            t.addProperty("id", Backend.str(e.getAsJsonObject(), "id"));
            t.addProperty("first_tags_id", firstId);
            t.addProperty("question_s_type", Backend.str(e.getAsJsonObject(), "question_s_type"));
            out.add(t);
        }
        return out;
    }

    static Object listTagsDetails(Params p, Backend b) {
        JsonObject t = b.find("gov_tags", "id", p.str("id"));
        return t == null ? b.ok(1002, "分类不存在", null) : b.ok(1005, "获取成功", t);
    }

    static Object listTags(Params p, Backend b) {
        return b.ok(1005, "获取成功", secondTags(b, p.str("first_tags_id")));
    }

    // 二级分类的附件：大小按内容算（kb，至少 1），下载地址指向 downloadFile
    static Object listFile(Params p, Backend b) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.where("gov_files", "second_tags_id", p.str("second_tags_id"))) {
            JsonObject f = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", Backend.str(f, "id"));
            o.addProperty("file_name", Backend.str(f, "file_name"));
            o.addProperty("file_extension", Backend.str(f, "file_extension"));
            o.addProperty("file_size", String.valueOf(Math.max(1, content(f).length / 1024)));
            o.addProperty("file_path", "http://api.example/api/Governmentaffairs/downloadFile?id=" + Backend.str(f, "id"));
            out.add(o);
        }
        return b.ok(1005, "获取成功", out);
    }

    private static byte[] content(JsonObject f) {
        return String.valueOf(Backend.str(f, "content")).getBytes(StandardCharsets.UTF_8);
    }

    static Object downloadFile(Params p, Backend b) {
        JsonObject f = b.find("gov_files", "id", p.str("id"));
        return f == null ? b.ok(1002, "文件不存在", null) : content(f);
    }

    // 在线咨询（留言类型 2）
    static Object addConsult(Params p, Backend b) {
        return addBooking(p, b, "2");
    }

    // 预约服务（类型取请求里的 booking_consulting_type），须选预约日期
    static Object addService(Params p, Backend b) {
        if (!p.has("booking_consulting_pub_time")) return b.ok(1002, "请选择预约时间", null);
        return addBooking(p, b, p.str("booking_consulting_type"));
    }

    private static Object addBooking(Params p, Backend b, String type) {
        JsonObject u = b.user(p);
        if (u == null) return b.ok(1002, "请先登录", null);
        if (b.find("gov_tags", "id", p.str("second_tags_id")) == null) return b.ok(1002, "请选择服务类型", null);
        if (b.find("gov_communities", "id", p.str("booking_consulting_community_id")) == null) return b.ok(1002, "请选择社区", null);
        if (!p.has("booking_consulting_des")) return b.ok(1002, "请填写描述", null);
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(b.nextId("gov_consultings")));
        o.addProperty("user_id", Backend.str(u, "id"));
        for (String k : new String[]{"first_tags_id", "second_tags_id", "booking_consulting_name", "booking_consulting_tel",
                "booking_consulting_address", "booking_consulting_community_id", "booking_consulting_pub_time",
                "booking_consulting_des", "booking_consulting_email", "booking_consulting_title"}) {
            o.addProperty(k, p.str(k));
        }
        o.addProperty("booking_consulting_type", type);
        o.addProperty("booking_consulting_isopen", p.has("booking_consulting_isopen") ? p.str("booking_consulting_isopen") : "0");
        o.addProperty("booking_consulting_returned", "0");
        JsonArray pictures = new JsonArray();
        for (String name : p.all("thumb[]")) pictures.add(b.upload(p, name));
        o.add("booking_consulting_picture", pictures);
        b.list("gov_consultings").add(o);
        return b.ok(1001, "提交成功", null);
    }

    static Object addComment(Params p, Backend b) {
        JsonObject u = b.user(p);
        if (u == null) return b.ok(1002, "请先登录", null);
        if (!p.has("content")) return b.ok(1002, "请填写评价内容", null);
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(b.nextId("gov_comments")));
        o.addProperty("user_id", Backend.str(u, "id"));
        o.addProperty("first_tags_id", p.str("first_tags_id"));
        o.addProperty("second_tags_id", p.str("second_tags_id"));
        o.addProperty("grade", String.valueOf(Double.parseDouble(p.has("grade") ? p.str("grade") : "0")));
        o.addProperty("content", p.str("content"));
        o.addProperty("pub_time", b.now());
        b.list("gov_comments").add(o);
        return b.ok(1001, "评价成功", null);
    }

    // 社区列表，grid_sum 为该社区的网格数
    static Object getCommunityList(Params p, Backend b) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.list("gov_communities")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("grid_sum", String.valueOf(b.where("gov_grids", "community_id", Backend.str(c, "id")).size()));
            out.add(c);
        }
        return b.ok(1005, "获取成功", out);
    }

    static Object gridList(Params p, Backend b) {
        JsonArray grids = b.where("gov_grids", "community_id", p.str("community_id"));
        return grids.size() == 0 ? b.ok(1002, "该社区暂无网格", null) : b.ok(1005, "获取成功", grids);
    }

    // 领导班子：按班子（leadership_position）分页，答复 data.data
    static Object listLeaderShips(Params p, Backend b) {
        JsonArray all = b.where("gov_leaderships", "leadership_position", p.str("leadership_position"));
        JsonObject d = new JsonObject();
        d.add("data", b.page(all, p));
        d.addProperty("total", all.size());
        return b.ok(1005, "获取成功", d);
    }

    // 问答：已回复、公开的咨询，新的在前，带提问人与二级分类
    static Object allQuestionList(Params p, Backend b) {
        JsonArray out = new JsonArray();
        JsonArray all = b.list("gov_consultings");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i).getAsJsonObject();
            if (!"2".equals(Backend.str(c, "booking_consulting_type")) || !"1".equals(Backend.str(c, "booking_consulting_isopen"))
                    || !"1".equals(Backend.str(c, "booking_consulting_returned"))) continue;
            JsonObject o = withUser(b, c);
            JsonObject tag = b.find("gov_tags", "id", Backend.str(c, "second_tags_id"));
            JsonObject t = new JsonObject();
            t.addProperty("id", Backend.str(tag, "id"));
            t.addProperty("question_s_type", Backend.str(tag, "question_s_type"));
            t.addProperty("question_s_color", Backend.str(tag, "question_s_color"));
            o.add("second_tags", t);
            out.add(o);
        }
        return b.ok(1005, "获取成功", b.page(out, p));
    }

    private static JsonObject withUser(Backend b, JsonObject c) {
        JsonObject o = c.deepCopy();
        JsonObject u = b.find("users", "id", Backend.str(c, "user_id"));
        JsonObject user = new JsonObject();
        user.addProperty("id", Backend.str(u, "id"));
        user.addProperty("user_name", Backend.str(u, "user_name"));
        user.addProperty("user_picture", Backend.str(u, "user_picture"));
        o.add("user", user);
        return o;
    }

    static Object allQuestionDetails(Params p, Backend b) {
        JsonObject c = b.find("gov_consultings", "id", p.str("id"));
        if (c == null || !"1".equals(Backend.str(c, "booking_consulting_isopen"))) return b.ok(1002, "问题不存在", null);
        JsonObject o = withUser(b, c);
        o.add("bookings_reply", b.find("gov_replies", "booking_counseling_id", p.str("id")));
        return b.ok(1005, "获取成功", o);
    }

    // 入党申请状态：党员 4007；已登记党员信息待审 4008；有申请则为申请的进度码（4002~4006、4010）；否则 4001
    static Object checkUserState(Params p, Backend b) {
        JsonObject u = b.user(p);
        if (u == null) return b.ok(1002, "请先登录", null);
        if ("1".equals(Backend.str(u, "user_ismember"))) return b.ok(4007, "党员注册已通过审核", null);
        JsonElement m = u.get("party_member");
        if (m != null && m.isJsonObject() && m.getAsJsonObject().size() > 0) return b.ok(4008, "党员注册审核中", null);
        JsonObject a = b.find("gov_applications", "user_id", Backend.str(u, "id"));
        if (a == null) return b.ok(4001, "未提交入党申请", null);
        int state = Integer.parseInt(Backend.str(a, "state"));
        return b.ok(state, "入党申请进度", null);
    }

    static Object addApplicationMemberships(Params p, Backend b) {
        JsonObject u = b.user(p);
        if (u == null) return b.ok(1002, "请先登录", null);
        if (!p.has("application_content")) return b.ok(1002, "请填写入党申请书", null);
        if (b.find("gov_applications", "user_id", Backend.str(u, "id")) != null) return b.ok(1002, "您已提交过入党申请", null);
        JsonObject a = new JsonObject();
        a.addProperty("id", String.valueOf(b.nextId("gov_applications")));
        a.addProperty("user_id", Backend.str(u, "id"));
        a.addProperty("application_name", p.str("application_name"));
        a.addProperty("application_tel", p.str("application_tel"));
        a.addProperty("application_content", p.str("application_content"));
        a.addProperty("application_pub_time", b.now());
        a.addProperty("state", 4002);
        b.list("gov_applications").add(a);
        return b.ok(1001, "提交成功", null);
    }
}
