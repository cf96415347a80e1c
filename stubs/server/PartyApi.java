// 后台替身的党建内容接口（代替真实服务端的文章与收藏、通知、历史人物与献花、问卷与投票、党费与缴费记录、积分排行）。
// 数据：articles（category_id 即 cid）、collections、notices（notice_reader 为读过的 user_id，逗号分隔）、
// personages、flowers、questionnaires（questionnaire_type 1 投票 2 调查）、votings、voting_logs、researchs、research_logs、
// memberships（应缴党费）、payments（payment_status 1 为已付）、integral_logs；
// 党员取 users 与 party_members，组织取 organizations（平铺，organization_integral 为组织积分）。
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class PartyApi {

    static void register(Backend b) {
        b.route("/api/index/getArticleList", PartyApi::articleList);
        b.route("/api/index/isCollection", PartyApi::isCollection);
        b.route("/api/index/collection", PartyApi::collection);
        b.route("/api/center/noticeList", PartyApi::noticeList);
        b.route("/api/center/readNotice", PartyApi::readNotice);
        b.route("/api/HistoryPersonages/listPersonages", PartyApi::listPersonages);
        b.route("/api/HistoryPersonages/getPersonages", PartyApi::getPersonage);
        b.route("/api/HistoryPersonages/listFlowers", PartyApi::listFlowers);
        b.route("/api/HistoryPersonages/addFlowers", PartyApi::addFlowers);
        b.route("/api/questionnaires/listQuestionnaire", PartyApi::listQuestionnaire);
        b.route("/api/questionnaires/listVotings", PartyApi::listVotings);
        b.route("/api/questionnaires/addVotingLogs", PartyApi::addVotingLogs);
        b.route("/api/questionnaires/listResearchs", PartyApi::listResearchs);
        b.route("/api/questionnaires/addResearchLogs", PartyApi::addResearchLogs);
        b.route("/api/Alipay/select", PartyApi::selectDues);
        b.route("/api/Pay/payment", PartyApi::payment);
        b.route("/api/pay/paymentList", PartyApi::paymentList);
        b.route("/api/Integration/partyMemberUserIntegration", PartyApi::myRank);
        b.route("/api/Integration/partyMemberListIntegration", PartyApi::memberRank);
        b.route("/api/Integration/organizationList", PartyApi::myOrganizationRank);
        b.route("/api/Integration/listIntegration", PartyApi::organizationRank);
        b.route("/api/Integration/myLogs", PartyApi::myLogs);
        b.route("/uploads/party/head.png", (p, bk) -> png(0x9AA5B1));
        b.route("/uploads/party/picture.png", (p, bk) -> png(0x7FA7D9));
    }

    // 种子里的头像、文章配图、活动海报：一张纯色小图
    static byte[] png(int rgb) throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- 小帮手 ----

    // 当前用户：有 user_token 按 token 找，否则按 user_id（有的页面只传 user_id）
    private static JsonObject me(Params p, Backend b) {
        return p.has("user_token") ? b.user(p) : b.find("users", "id", p.str("user_id"));
    }

    // 列表答复：{"data":[本页]}
    private static String pageOf(Backend b, JsonArray all, Params p) {
        JsonObject d = new JsonObject();
        d.add("data", b.page(all, p));
        d.addProperty("total", all.size());
        return b.ok(1005, "获取成功", d);
    }

    private static JsonArray newestFirst(JsonArray a, final String field) {
        List<JsonElement> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e);
        l.sort((x, y) -> String.valueOf(Backend.str(y.getAsJsonObject(), field)).compareTo(String.valueOf(Backend.str(x.getAsJsonObject(), field))));
        JsonArray out = new JsonArray();
        for (JsonElement e : l) out.add(e);
        return out;
    }

    private static JsonArray mostFirst(JsonArray a, final String field) {
        List<JsonElement> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e);
        l.sort((x, y) -> Double.compare(num(y.getAsJsonObject(), field), num(x.getAsJsonObject(), field)));
        JsonArray out = new JsonArray();
        for (JsonElement e : l) out.add(e);
        return out;
    }

    private static double num(JsonObject o, String field) {
        try {
            return Double.parseDouble(Backend.str(o, field));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String time(Backend b) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(b.now() * 1000L));
    }

    private static boolean hasId(String ids, String id) {
        for (String s : (ids == null ? "" : ids).split(",")) if (s.equals(id)) return true;
        return false;
    }

    // 加积分并记一条积分明细（MyBonusAdapter 的类型 1..7）
    private static void addIntegral(Backend b, JsonObject u, int n, String type, String des) {
        u.addProperty("user_integral", (int) num(u, "user_integral") + n);
        JsonObject log = new JsonObject();
        log.addProperty("id", String.valueOf(b.nextId("integral_logs")));
        log.addProperty("user_id", Backend.str(u, "id"));
        log.addProperty("integral_log_des", des);
        log.addProperty("integral_log_num", String.valueOf(n));
        log.addProperty("integral_log_type", type);
        log.addProperty("integral_log_pub_time", time(b));
        b.list("integral_logs").add(log);
    }

    // ---- 文章与收藏 ----

    // 按分类 cid 分页，置顶在前，新的在前
    static Object articleList(Params p, Backend b) {
        JsonArray all = newestFirst(b.where("articles", "category_id", p.str("cid")), "article_pub_time");
        return pageOf(b, mostFirst(all, "article_istop"), p);
    }

    static Object isCollection(Params p, Backend b) {
        JsonObject u = me(p, b);
        if (u == null) return b.ok(1002, "请先登录", null);
        JsonObject d = new JsonObject();
        d.addProperty("collect", findCollection(b, Backend.str(u, "id"), p.str("article_id")) == null ? 0 : 1);
        return b.ok(1005, "获取成功", d);
    }

    private static JsonObject findCollection(Backend b, String userId, String articleId) {
        for (JsonElement e : b.where("collections", "user_id", userId)) {
            if (articleId.equals(Backend.str(e.getAsJsonObject(), "article_id"))) return e.getAsJsonObject();
        }
        return null;
    }

    // 收藏与取消收藏交替；data.collect 为新的状态
    static Object collection(Params p, Backend b) {
        JsonObject u = me(p, b);
        if (u == null) return b.ok(1002, "请先登录", null);
        JsonObject article = b.find("articles", "id", p.str("article_id"));
        if (article == null) return b.ok(1002, "文章不存在", null);
        JsonObject d = new JsonObject();
        JsonObject old = findCollection(b, Backend.str(u, "id"), p.str("article_id"));
        if (old != null) {
            b.list("collections").remove(old);
            d.addProperty("collect", 0);
            return b.ok(1001, "已取消收藏", d);
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(b.nextId("collections")));
        c.addProperty("user_id", Backend.str(u, "id"));
        c.addProperty("article_id", Backend.str(article, "id"));
        c.addProperty("category_id", (int) num(article, "category_id"));
        c.addProperty("article_title", Backend.str(article, "article_title"));
        c.addProperty("article_url", Backend.str(article, "article_url"));
        c.addProperty("collection_pub_time", time(b));
        b.list("collections").add(c);
        d.addProperty("collect", 1);
        return b.ok(1001, "收藏成功", d);
    }

    // ---- 通知 ----

    static Object noticeList(Params p, Backend b) {
        JsonArray all = new JsonArray();
        for (JsonElement e : newestFirst(b.list("notices"), "notice_pub_time")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.addProperty("isReader", hasId(Backend.str(n, "notice_reader"), p.str("user_id")) ? 1 : 0);
            all.add(n);
        }
        return pageOf(b, all, p);
    }

    static Object readNotice(Params p, Backend b) {
        JsonObject n = b.find("notices", "id", p.str("notice_id"));
        if (n == null) return b.ok(1002, "通知不存在", null);
        String readers = Backend.str(n, "notice_reader");
        if (p.has("user_id") && !hasId(readers, p.str("user_id"))) {
            n.addProperty("notice_reader", readers == null || readers.isEmpty() ? p.str("user_id") : readers + "," + p.str("user_id"));
        }
        return b.ok(1001, "已读", null);
    }

    // ---- 历史人物与献花 ----

    // 人物加上诞辰周年与当前用户是否已献花
    private static JsonObject personage(Backend b, JsonObject src, JsonObject u) {
        JsonObject o = src.deepCopy();
        int born = Integer.parseInt(Backend.str(src, "personage_birthday").substring(0, 4));
        o.addProperty("anniversary", Calendar.getInstance().get(Calendar.YEAR) - born);
        boolean given = false;
        for (JsonElement e : b.where("flowers", "personage_id", Backend.str(src, "id"))) {
            given |= u != null && Backend.str(u, "id").equals(Backend.str(e.getAsJsonObject(), "user_id"));
        }
        o.addProperty("isflowers", given ? 1 : 0);
        return o;
    }

    static Object listPersonages(Params p, Backend b) {
        JsonObject u = me(p, b);
        JsonArray all = new JsonArray();
        for (JsonElement e : b.list("personages")) all.add(personage(b, e.getAsJsonObject(), u));
        return pageOf(b, all, p);
    }

    static Object getPersonage(Params p, Backend b) {
        JsonObject src = b.find("personages", "id", p.str("id"));
        if (src == null) return b.ok(1002, "人物不存在", null);
        return b.ok(1005, "获取成功", personage(b, src, me(p, b)));
    }

    // 留言新的在前；users 为献花人
    static Object listFlowers(Params p, Backend b) {
        JsonArray all = new JsonArray();
        for (JsonElement e : newestFirst(b.where("flowers", "personage_id", p.str("id")), "flower_pub_time")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            JsonObject users = new JsonObject();
            users.addProperty("user_name", Backend.str(f, "user_name"));
            users.addProperty("user_picture", Backend.str(f, "user_picture"));
            f.add("users", users);
            all.add(f);
        }
        return pageOf(b, all, p);
    }

    // 每人每位人物只能献一次花
    static Object addFlowers(Params p, Backend b) {
        JsonObject u = me(p, b);
        if (u == null) return b.ok(1002, "请先登录", null);
        JsonObject src = b.find("personages", "id", p.str("personage_id"));
        if (src == null) return b.ok(1002, "人物不存在", null);
        if (num(personage(b, src, u), "isflowers") == 1) return b.ok(1002, "您已经献过花了", null);
        if (!p.has("flower_content")) return b.ok(1002, "请填写寄语", null);
        JsonObject f = new JsonObject();
        f.addProperty("id", String.valueOf(b.nextId("flowers")));
        f.addProperty("personage_id", Backend.str(src, "id"));
        f.addProperty("user_id", Backend.str(u, "id"));
        f.addProperty("user_name", Backend.str(u, "user_name"));
        f.addProperty("user_picture", Backend.str(u, "user_picture"));
        f.addProperty("organization_id", p.str("organization_id"));
        f.addProperty("flower_id", p.num("flower_id", 1));
        f.addProperty("flower_content", p.str("flower_content"));
        f.addProperty("flower_pub_time", time(b));
        b.list("flowers").add(f);
        addIntegral(b, u, (int) num(src, "personage_intergral"), "4", "向" + Backend.str(src, "personage_name") + "献花");
        return b.ok(1001, "献花成功", null);
    }

    // ---- 问卷与投票 ----

    // 全部问卷，整个答复即 ResearchBean
    static Object listQuestionnaire(Params p, Backend b) {
        return pageOf(b, newestFirst(b.list("questionnaires"), "questionnaire_end_time"), p);
    }

    private static JsonObject votedLog(Backend b, String userId, String questionnaireId) {
        for (JsonElement e : b.where("voting_logs", "questionnaire_id", questionnaireId)) {
            if (userId.equals(Backend.str(e.getAsJsonObject(), "user_id"))) return e.getAsJsonObject();
        }
        return null;
    }

    // 候选人按票数排序；isvoting 为当前用户投给了此人
    static Object listVotings(Params p, Backend b) {
        JsonObject q = b.find("questionnaires", "id", p.str("questionnaire_id"));
        if (q == null) return b.ok(1002, "问卷不存在", null);
        JsonObject u = me(p, b);
        JsonObject log = u == null ? null : votedLog(b, Backend.str(u, "id"), Backend.str(q, "id"));
        JsonArray list = new JsonArray();
        for (JsonElement e : mostFirst(b.where("votings", "questionnaire_id", Backend.str(q, "id")), "voting_num")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            v.addProperty("voting_num", Backend.str(v, "voting_num"));
            v.addProperty("isvoting", log != null && Backend.str(v, "id").equals(Backend.str(log, "voting_id")) ? 1 : 0);
            list.add(v);
        }
        JsonObject d = new JsonObject();
        d.add("questionnaires", q);
        d.add("list", list);
        return b.ok(1005, "获取成功", d);
    }

    // 每人每个投票只能投一次；data 为得到的积分
    static Object addVotingLogs(Params p, Backend b) {
        JsonObject u = me(p, b);
        if (u == null) return b.ok(1002, "请先登录", null);
        JsonObject q = b.find("questionnaires", "id", p.str("questionnaire_id"));
        JsonObject v = b.find("votings", "id", p.str("voting_id"));
        if (q == null || v == null || !Backend.str(q, "id").equals(Backend.str(v, "questionnaire_id"))) return b.ok(1002, "投票不存在", null);
        if (votedLog(b, Backend.str(u, "id"), Backend.str(q, "id")) != null) return b.ok(1002, "您已经投过票了", null);
        JsonObject log = new JsonObject();
        log.addProperty("id", String.valueOf(b.nextId("voting_logs")));
        log.addProperty("user_id", Backend.str(u, "id"));
        log.addProperty("questionnaire_id", Backend.str(q, "id"));
        log.addProperty("voting_id", Backend.str(v, "id"));
        log.addProperty("organization_id", p.str("organization_id"));
        b.list("voting_logs").add(log);
        v.addProperty("voting_num", String.valueOf((int) num(v, "voting_num") + 1));
        int n = (int) num(q, "questionnaire_integral");
        addIntegral(b, u, n, "5", "参与投票：" + Backend.str(q, "questionnaire_title"));
        return b.ok(1001, "投票成功", n);
    }

    static Object listResearchs(Params p, Backend b) {
        JsonObject q = b.find("questionnaires", "id", p.str("questionnaire_id"));
        if (q == null) return b.ok(1002, "问卷不存在", null);
        JsonObject d = new JsonObject();
        d.add("questionnaires", q);
        d.add("list", b.where("researchs", "questionnaire_id", Backend.str(q, "id")));
        return b.ok(1005, "获取成功", d);
    }

    // answer：[{user_id, questionnaire_id, research_id, research_log_answer}]，每题都要答，每人只能交一次
    static Object addResearchLogs(Params p, Backend b) {
        JsonObject u = me(p, b);
        if (u == null) return b.ok(1002, "请先登录", null);
        JsonArray answers;
        try {
            answers = JsonParser.parseString(p.str("answer")).getAsJsonArray();
        } catch (RuntimeException e) {
            return b.ok(1002, "答案格式不正确", null);
        }
        if (answers.size() == 0) return b.ok(1002, "答案格式不正确", null);
        String qid = Backend.str(answers.get(0).getAsJsonObject(), "questionnaire_id");
        JsonObject q = b.find("questionnaires", "id", qid);
        if (q == null) return b.ok(1002, "问卷不存在", null);
        for (JsonElement e : b.where("research_logs", "questionnaire_id", qid)) {
            if (Backend.str(u, "id").equals(Backend.str(e.getAsJsonObject(), "user_id"))) return b.ok(1002, "您已经提交过了", null);
        }
        for (JsonElement e : answers) {
            String a = Backend.str(e.getAsJsonObject(), "research_log_answer");
            if (a == null || a.trim().isEmpty()) return b.ok(1002, "请回答全部问题", null);
        }
        for (JsonElement e : answers) {
            JsonObject log = e.getAsJsonObject().deepCopy();
            log.addProperty("id", String.valueOf(b.nextId("research_logs")));
            log.addProperty("user_id", Backend.str(u, "id"));
            log.addProperty("organization_id", p.str("organization_id"));
            b.list("research_logs").add(log);
        }
        addIntegral(b, u, (int) num(q, "questionnaire_integral"), "5", "参与问卷：" + Backend.str(q, "questionnaire_title"));
        return b.ok(1001, "提交成功", null);
    }

    // ---- 党费与缴费 ----

    // 当前应缴的党费；没有则 id 为空
    static Object selectDues(Params p, Backend b) {
        JsonObject u = me(p, b);
        if (u == null) return b.ok(1002, "请先登录", null);
        for (JsonElement e : b.where("memberships", "user_id", Backend.str(u, "id"))) {
            String paid = Backend.str(e.getAsJsonObject(), "payment_id");
            if (paid == null || paid.isEmpty()) return b.ok(1005, "获取成功", e);
        }
        JsonObject none = new JsonObject();
        none.addProperty("id", "");
        return b.ok(1005, "暂无应缴党费", none);
    }

    // 下单（payment_type 1 医疗 2 养老 3 党费；payment_pay_type 1 微信 2 支付宝）：记一笔未付订单。
    // 微信答 code 1 与调起支付的参数；支付宝答订单串。付款结果由支付方通知，这里不会变成已付。
    static Object payment(Params p, Backend b) {
        JsonObject u = me(p, b);
        if (u == null) return b.ok(1002, "请先登录", null);
        if (price(p.str("pre_price")) <= 0) return b.ok(1002, "金额不正确", null);
        JsonObject order = new JsonObject();
        String id = String.valueOf(b.nextId("payments"));
        order.addProperty("id", id);
        order.addProperty("user_id", Backend.str(u, "id"));
        order.addProperty("payment_type", p.str("payment_type"));
        order.addProperty("payment_goods_id", p.str("payment_goods_id"));
        order.addProperty("payment_pay_type", p.str("payment_pay_type"));
        order.addProperty("payment_price", p.str("pre_price"));
        order.addProperty("organization_id", p.str("organization_id"));
        order.addProperty("payment_status", 0);
        order.addProperty("payment_create_time", time(b));
        b.list("payments").add(order);
        if ("1".equals(p.str("payment_pay_type"))) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "YOUR_WX_APP_ID");
            wx.addProperty("partnerid", "1900000109");
            wx.addProperty("prepayid", "wx" + b.now() + id);
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("noncestr", Long.toHexString(b.now() * 31 + Integer.parseInt(id)));
            wx.addProperty("timestamp", String.valueOf(b.now()));
            wx.addProperty("sign", "stand-in");
            return b.ok(1, "下单成功", wx);
        }
        return b.ok(1001, "下单成功", "app_id=stand-in&out_trade_no=" + id + "&total_amount=" + p.str("pre_price") + "&subject=payment");
    }

    private static double price(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 已付的缴费记录，按类型，新的在前
    static Object paymentList(Params p, Backend b) {
        JsonObject u = me(p, b);
        if (u == null) return b.ok(1002, "请先登录", null);
        JsonArray all = new JsonArray();
        for (JsonElement e : b.where("payments", "user_id", Backend.str(u, "id"))) {
            JsonObject o = e.getAsJsonObject();
            if (p.str("payment_type").equals(Backend.str(o, "payment_type")) && num(o, "payment_status") == 1) all.add(o);
        }
        return pageOf(b, newestFirst(all, "payment_pay_time"), p);
    }

    // ---- 积分 ----

    // 党员按积分排名：users 里的党员用 user_integral；只在 party_members 里的党员(不含积极分子)用积分明细之和
    private static JsonArray members(Backend b) {
        JsonArray people = new JsonArray();
        for (JsonElement e : b.where("users", "user_ismember", "1")) {
            JsonObject u = e.getAsJsonObject();
            JsonObject m = new JsonObject();
            m.addProperty("id", Backend.str(u, "id"));
            m.addProperty("user_name", Backend.str(u, "user_name"));
            m.addProperty("user_picture", Backend.str(u, "user_picture"));
            m.addProperty("user_integral", String.valueOf((int) num(u, "user_integral")));
            m.addProperty("organization_name", organizationName(b, Backend.str(u.getAsJsonObject("party_member"), "party_organization_id")));
            people.add(m);
        }
        for (JsonElement e : b.list("party_members")) {
            JsonObject pm = e.getAsJsonObject();
            String uid = Backend.str(pm, "user_id");
            if (num(pm, "party_state") == 3 || b.find("users", "id", uid) != null || !pm.has("user")) continue;
            int sum = 0;
            for (JsonElement l : b.where("integral_logs", "user_id", uid)) sum += (int) num(l.getAsJsonObject(), "integral_log_num");
            JsonObject m = new JsonObject();
            m.addProperty("id", uid);
            m.addProperty("user_name", Backend.str(pm.getAsJsonObject("user"), "user_name"));
            m.addProperty("user_picture", Backend.str(pm.getAsJsonObject("user"), "user_picture"));
            m.addProperty("user_integral", String.valueOf(sum));
            m.addProperty("organization_name", organizationName(b, Backend.str(pm, "party_organization_id")));
            people.add(m);
        }
        JsonArray all = mostFirst(people, "user_integral");
        for (int i = 0; i < all.size(); i++) all.get(i).getAsJsonObject().addProperty("rank", i + 1);
        return all;
    }

    private static String organizationName(Backend b, String id) {
        JsonObject o = b.find("organizations", "id", id);
        return o == null ? "" : Backend.str(o, "organization_name");
    }

    static Object myRank(Params p, Backend b) {
        JsonObject u = me(p, b);
        if (u == null) return b.ok(1002, "请先登录", null);
        for (JsonElement e : members(b)) {
            if (Backend.str(u, "id").equals(Backend.str(e.getAsJsonObject(), "id"))) return b.ok(1005, "获取成功", e);
        }
        return b.ok(1002, "您还不是党员", null);
    }

    static Object memberRank(Params p, Backend b) {
        return pageOf(b, members(b), p);
    }

    // 组织按积分排名
    private static JsonArray organizations(Backend b) {
        JsonArray all = new JsonArray();
        int rank = 0;
        for (JsonElement e : mostFirst(b.list("organizations"), "organization_integral")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            r.addProperty("id", Backend.str(o, "id"));
            r.addProperty("organization_name", Backend.str(o, "organization_name"));
            r.addProperty("organization_integral", String.valueOf((int) num(o, "organization_integral")));
            r.addProperty("rank", ++rank);
            all.add(r);
        }
        return all;
    }

    static Object myOrganizationRank(Params p, Backend b) {
        JsonObject u = me(p, b);
        if (u == null) return b.ok(1002, "请先登录", null);
        String org = u.has("party_member") ? Backend.str(u.getAsJsonObject("party_member"), "party_organization_id") : null;
        for (JsonElement e : organizations(b)) {
            if (Backend.str(e.getAsJsonObject(), "id").equals(org)) return b.ok(1005, "获取成功", e);
        }
        return b.ok(1002, "您还没有所在组织", null);
    }

    static Object organizationRank(Params p, Backend b) {
        return pageOf(b, organizations(b), p);
    }

    static Object myLogs(Params p, Backend b) {
        JsonObject u = me(p, b);
        if (u == null) return b.ok(1002, "请先登录", null);
        return pageOf(b, newestFirst(b.where("integral_logs", "user_id", Backend.str(u, "id")), "integral_log_pub_time"), p);
    }
}
