// 后台替身的会议接口（代替真实服务端的三会一课：会议列表、日历、报名/请假、会议室签到、签到审核、学习心得）。
// 数据：meetings（会议；时间 "yyyy-MM-dd HH:mm"，种子里也可写 "+N HH:mm" / "-N HH:mm"，即启动当天前后 N 天），
// meeting_persons（报名/请假：person_type 0 报名 1 请假；签到 status 0 已申请 1 已签到 2 未签到），
// understandings（学习心得，understanding_type 1 会议 2 党课，meet_class_id 为会议或党课 id；党课详情也读它；understanding_pub_time 也可写相对日期）。
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class MeetingsApi {

    private static final String WEEK = "日一二三四五六";

    static void register(Backend b) {
        for (JsonElement e : b.list("meetings")) {
            JsonObject m = e.getAsJsonObject();
            m.addProperty("meeting_start_time", resolve(Backend.str(m, "meeting_start_time")));
            m.addProperty("meeting_end_time", resolve(Backend.str(m, "meeting_end_time")));
        }
        for (JsonElement e : b.list("understandings")) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("understanding_pub_time")) u.addProperty("understanding_pub_time", resolve(Backend.str(u, "understanding_pub_time")));
        }
        b.route("/api/meetings/listMeeting", MeetingsApi::listMeeting);
        b.route("/api/meetings/listPartInMeeting", MeetingsApi::listPartInMeeting);
        b.route("/api/meetings/dayMeeting", MeetingsApi::dayMeeting);
        b.route("/api/meetings/listMyInMeeting", MeetingsApi::listMyInMeeting);
        b.route("/api/meetings/listMyOutMeeting", MeetingsApi::listMyOutMeeting);
        b.route("/api/meetings/getMeeting", MeetingsApi::getMeeting);
        b.route("/api/meetings/getMeetingPerson", MeetingsApi::getMeetingPerson);
        b.route("/api/meetings/meetingSignUp", MeetingsApi::meetingSignUp);
        b.route("/api/meetings/meetingRoom", MeetingsApi::meetingRoom);
        b.route("/api/meetings/signUp", MeetingsApi::signUp);
        b.route("/api/meetings/listSignUp", MeetingsApi::listSignUp);
        b.route("/api/meetings/checkSignUp", MeetingsApi::checkSignUp);
        b.route("/api/meetings/addUnderstanding", MeetingsApi::addUnderstanding);
        b.route("/api/partyclasses/addInspiration", MeetingsApi::addInspiration);
    }

    // ---- 时间 ----

    private static SimpleDateFormat fmt(String f) {
        return new SimpleDateFormat(f);
    }

    // "+N HH:mm" → 今天起第 N 天的该时刻；其它原样
    static String resolve(String t) {
        if (t == null || !t.matches("[+-]\\d+ \\d\\d:\\d\\d")) return t;
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(t.substring(0, t.indexOf(' ')).replace("+", "")));
        return fmt("yyyy-MM-dd").format(c.getTime()) + t.substring(t.indexOf(' '));
    }

    // "yyyy-MM-dd HH:mm" → 秒
    static long at(String t) {
        try {
            return fmt("yyyy-MM-dd HH:mm").parse(t).getTime() / 1000;
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad meeting time " + t);
        }
    }

    private static long start(JsonObject m) {
        return at(Backend.str(m, "meeting_start_time"));
    }

    private static long end(JsonObject m) {
        return at(Backend.str(m, "meeting_end_time"));
    }

    // 距开始还有多久；已开始为 "0"
    private static String remaining(JsonObject m, Backend b) {
        long s = start(m) - b.now();
        if (s <= 0) return "0";
        if (s >= 86400) return s / 86400 + "天";
        if (s >= 3600) return s / 3600 + "小时";
        return Math.max(1, s / 60) + "分钟";
    }

    // ---- 数据 ----

    private static JsonObject meeting(Params p, Backend b) {
        return b.find("meetings", "id", p.str("meeting_id"));
    }

    // 某人在某会议的报名/请假记录
    private static JsonObject person(Backend b, String meetingId, String userId) {
        for (JsonElement e : b.where("meeting_persons", "meeting_id", meetingId)) {
            if (userId.equals(Backend.str(e.getAsJsonObject(), "user_id"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static int count(Backend b, String meetingId, String field, int value) {
        int n = 0;
        for (JsonElement e : b.where("meeting_persons", "meeting_id", meetingId)) {
            if (String.valueOf(value).equals(Backend.str(e.getAsJsonObject(), field))) n++;
        }
        return n;
    }

    // 某人对会议(1)或党课(2)的心得，没有为 null
    private static JsonObject understanding(Backend b, int type, String id, String userId) {
        for (JsonElement e : b.where("understandings", "meet_class_id", id)) {
            JsonObject u = e.getAsJsonObject();
            if (String.valueOf(type).equals(Backend.str(u, "understanding_type")) && userId.equals(Backend.str(u, "user_id"))) return u;
        }
        return null;
    }

    private static JsonObject userOf(Backend b, String id) {
        JsonObject u = b.find("users", "id", id);
        return u == null ? new JsonObject() : b.publicUser(u);
    }

    // 列表行：日期拆开、星期、开始时刻、距开始
    private static JsonObject row(JsonObject m, Backend b) {
        JsonObject r = new JsonObject();
        Date d = new Date(start(m) * 1000);
        r.addProperty("id", Backend.str(m, "id"));
        r.addProperty("meeting_title", Backend.str(m, "meeting_title"));
        r.addProperty("meeting_address", Backend.str(m, "meeting_address"));
        r.addProperty("meeting_start_time", fmt("HH:mm").format(d));
        r.addProperty("meeting_end_time", Backend.str(m, "meeting_end_time").substring(11));
        r.addProperty("meeting_pub_year", fmt("yyyy").format(d));
        r.addProperty("meeting_pub_month", fmt("MM").format(d));
        r.addProperty("meeting_pub_day", fmt("dd").format(d));
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        r.addProperty("week", "星期" + WEEK.charAt(c.get(Calendar.DAY_OF_WEEK) - 1));
        r.addProperty("remainingtime", remaining(m, b));
        return r;
    }

    // 按开始时间排序的会议（desc 为新的在前）
    private static List<JsonObject> sorted(Backend b, final boolean desc) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : b.list("meetings")) l.add(e.getAsJsonObject());
        l.sort((x, y) -> desc ? Long.compare(start(y), start(x)) : Long.compare(start(x), start(y)));
        return l;
    }

    private static String noLogin(Backend b) {
        return b.ok(1003, "请先登录", null);
    }

    // ---- 接口 ----

    // 全部会议，新的在前（开始时间带日期）
    static Object listMeeting(Params p, Backend b) {
        JsonObject me = b.user(p);
        if (me == null) return noLogin(b);
        JsonArray out = new JsonArray();
        for (JsonObject m : sorted(b, true)) {
            JsonObject r = row(m, b);
            r.addProperty("meeting_start_time", Backend.str(m, "meeting_start_time"));
            out.add(r);
        }
        return b.ok(1005, "获取成功", b.page(out, p));
    }

    // 待参加：未结束、没请假、没签到的会议；isparticipants 1 为已报名
    static Object listPartInMeeting(Params p, Backend b) {
        JsonObject me = b.user(p);
        if (me == null) return noLogin(b);
        JsonArray out = new JsonArray();
        for (JsonObject m : sorted(b, false)) {
            JsonObject mine = person(b, Backend.str(m, "id"), Backend.str(me, "id"));
            if (end(m) <= b.now() || mine != null && ("1".equals(Backend.str(mine, "person_type")) || "1".equals(Backend.str(mine, "status")))) continue;
            JsonObject r = row(m, b);
            r.addProperty("isparticipants", mine == null ? 0 : 1);
            out.add(r);
        }
        return b.ok(1005, "获取成功", out);
    }

    // 某天（day=yyyy-MM-dd）的会议及参会、心得人数
    static Object dayMeeting(Params p, Backend b) {
        if (b.user(p) == null) return noLogin(b);
        if (!p.str("day").matches("\\d{4}-\\d{2}-\\d{2}")) return b.ok(1002, "日期格式不正确", null);
        JsonArray out = new JsonArray();
        for (JsonObject m : sorted(b, false)) {
            if (!Backend.str(m, "meeting_start_time").startsWith(p.str("day"))) continue;
            String id = Backend.str(m, "id");
            JsonObject r = row(m, b);
            int in = count(b, id, "status", 1), yet = 0;
            for (JsonElement e : b.where("understandings", "meet_class_id", id)) {
                if ("1".equals(Backend.str(e.getAsJsonObject(), "understanding_type"))) yet++;
            }
            r.addProperty("meetingpersons_in_count", in);
            r.addProperty("meetingpersons_leave_count", count(b, id, "person_type", 1));
            r.addProperty("meetingpersons_out_count", count(b, id, "person_type", 0) - in);
            r.addProperty("understanding_yet_count", yet);
            r.addProperty("understanding_not_count", Math.max(0, in - yet));
            out.add(r);
        }
        return b.ok(1005, "获取成功", out);
    }

    // 我参加(签到)过的会议，understanding_id 为我的心得 id（没写为 0）
    static Object listMyInMeeting(Params p, Backend b) {
        JsonObject me = b.user(p);
        if (me == null) return noLogin(b);
        JsonArray out = new JsonArray();
        for (JsonObject m : sorted(b, true)) {
            JsonObject mine = person(b, Backend.str(m, "id"), Backend.str(me, "id"));
            if (mine == null || !"1".equals(Backend.str(mine, "status"))) continue;
            JsonObject u = understanding(b, 1, Backend.str(m, "id"), Backend.str(me, "id"));
            JsonObject r = row(m, b);
            r.addProperty("understanding_id", u == null ? 0 : Integer.parseInt(Backend.str(u, "id")));
            out.add(r);
        }
        return b.ok(1005, "获取成功", out);
    }

    // 已结束而我没签到的会议：type 1 请假，0 未参加
    static Object listMyOutMeeting(Params p, Backend b) {
        JsonObject me = b.user(p);
        if (me == null) return noLogin(b);
        JsonArray out = new JsonArray();
        for (JsonObject m : sorted(b, true)) {
            JsonObject mine = person(b, Backend.str(m, "id"), Backend.str(me, "id"));
            if (end(m) > b.now() || mine != null && "1".equals(Backend.str(mine, "status"))) continue;
            JsonObject r = row(m, b);
            r.addProperty("type", mine != null && "1".equals(Backend.str(mine, "person_type")) ? 1 : 0);
            out.add(r);
        }
        return b.ok(1005, "获取成功", out);
    }

    // 会议详情：主持人、组织、时间、人数（参加/待定/请假）、距开始
    static Object getMeeting(Params p, Backend b) {
        if (b.user(p) == null) return noLogin(b);
        JsonObject m = meeting(p, b);
        if (m == null) return b.ok(1002, "会议不存在", null);
        String id = Backend.str(m, "id");
        JsonObject d = m.deepCopy();
        int in = count(b, id, "person_type", 0), leave = count(b, id, "person_type", 1);
        d.add("users", userOf(b, Backend.str(m, "meeting_host_user_id")));
        JsonObject org = new JsonObject();
        org.addProperty("organization_name", Backend.str(m, "organization_name"));
        d.add("organizationstructures", org);
        d.addProperty("in_count", in);
        d.addProperty("leave_count", leave);
        d.addProperty("undetermined_count", Math.max(0, b.list("users").size() - in - leave));
        d.addProperty("remainingtime", remaining(m, b));
        return b.ok(1005, "获取成功", d);
    }

    // 报名的人（头像、名字）和我的记录（没有为 {}）
    static Object getMeetingPerson(Params p, Backend b) {
        JsonObject me = b.user(p);
        if (me == null) return noLogin(b);
        JsonObject m = meeting(p, b);
        if (m == null) return b.ok(1002, "会议不存在", null);
        JsonArray people = new JsonArray();
        for (JsonElement e : b.where("meeting_persons", "meeting_id", Backend.str(m, "id"))) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            if (!"0".equals(Backend.str(r, "person_type"))) continue;
            r.add("users", userOf(b, Backend.str(r, "user_id")));
            people.add(r);
        }
        JsonObject mine = person(b, Backend.str(m, "id"), Backend.str(me, "id"));
        JsonObject d = new JsonObject();
        d.add("meeting_person", people);
        d.add("meeting_me", mine == null ? new JsonObject() : mine.deepCopy());
        return b.ok(1005, "获取成功", d);
    }

    // 报名（person_type 0）或请假（1，要理由）；有 id 时改这条记录
    static Object meetingSignUp(Params p, Backend b) {
        JsonObject me = b.user(p);
        if (me == null) return noLogin(b);
        JsonObject m = meeting(p, b);
        if (m == null) return b.ok(1002, "会议不存在", null);
        int type = p.num("person_type", -1);
        if (type != 0 && type != 1) return b.ok(1002, "参数错误", null);
        if (type == 1 && p.str("person_leave_reason").trim().isEmpty()) return b.ok(1002, "请假理由不能为空", null);
        if (end(m) <= b.now()) return b.ok(1002, "会议已结束", null);
        JsonObject mine = person(b, Backend.str(m, "id"), Backend.str(me, "id"));
        if (mine != null && !p.str("id").equals(Backend.str(mine, "id"))) return b.ok(1002, "您已报名该会议", null);
        if (mine == null && p.has("id")) return b.ok(1002, "报名记录不存在", null);
        if (mine != null && String.valueOf(type).equals(Backend.str(mine, "person_type"))) {
            return b.ok(1002, type == 0 ? "您已报名该会议" : "您已请假", null);
        }
        if (mine == null) {
            mine = new JsonObject();
            mine.addProperty("id", String.valueOf(b.nextId("meeting_persons")));
            mine.addProperty("meeting_id", Backend.str(m, "id"));
            mine.addProperty("user_id", Backend.str(me, "id"));
            mine.addProperty("organization_id", p.str("organization_id"));
            mine.addProperty("status", 2);
            b.list("meeting_persons").add(mine);
        }
        mine.addProperty("person_type", type);
        mine.addProperty("person_leave_reason", type == 1 ? p.str("person_leave_reason") : "");
        return b.ok(1001, type == 0 ? "报名成功" : "请假成功", null);
    }

    // 会议室：会议、主持人、剩余秒数、我的签到状态和心得
    static Object meetingRoom(Params p, Backend b) {
        JsonObject me = b.user(p);
        if (me == null) return noLogin(b);
        JsonObject m = meeting(p, b);
        if (m == null) return b.ok(1002, "会议不存在", null);
        String uid = Backend.str(me, "id");
        JsonObject mine = person(b, Backend.str(m, "id"), uid);
        JsonObject u = understanding(b, 1, Backend.str(m, "id"), uid);
        JsonObject meetings = new JsonObject();
        meetings.addProperty("meeting_title", Backend.str(m, "meeting_title"));
        meetings.addProperty("meeting_host_user_id", Backend.str(m, "meeting_host_user_id"));
        meetings.addProperty("meeting_perception_words", Backend.str(m, "meeting_perception_words"));
        meetings.addProperty("lasttime", Math.max(0, end(m) - b.now()));
        meetings.add("users", userOf(b, Backend.str(m, "meeting_host_user_id")));
        JsonObject d = new JsonObject();
        d.addProperty("meeting_id", Backend.str(m, "id"));
        d.addProperty("user_id", uid);
        d.addProperty("status", mine == null ? 2 : Integer.parseInt(Backend.str(mine, "status")));
        d.add("users", b.publicUser(me));
        d.add("understandings", u == null ? new JsonObject() : u);
        d.add("meetings", meetings);
        return b.ok(1005, "获取成功", d);
    }

    // 申请签到（id 为我的报名记录）：成功 2008，等主持人审核
    static Object signUp(Params p, Backend b) {
        JsonObject me = b.user(p);
        if (me == null) return noLogin(b);
        JsonObject m = meeting(p, b);
        if (m == null) return b.ok(1002, "会议不存在", null);
        JsonObject mine = person(b, Backend.str(m, "id"), Backend.str(me, "id"));
        if (mine == null || !p.str("id").equals(Backend.str(mine, "id")) || !"0".equals(Backend.str(mine, "person_type"))) {
            return b.ok(1002, "您未报名该会议", null);
        }
        if (start(m) > b.now()) return b.ok(1002, "会议未开始", null);
        if (end(m) <= b.now()) return b.ok(1002, "会议已结束", null);
        if ("1".equals(Backend.str(mine, "status"))) return b.ok(1002, "您已签到", null);
        if ("0".equals(Backend.str(mine, "status"))) return b.ok(1002, "您已申请签到,请等待审核", null);
        mine.addProperty("status", 0);
        return b.ok(2008, "签到申请已提交", null);
    }

    // 主持人才能审核
    private static String notHost(Params p, Backend b, JsonObject me, JsonObject m) {
        if (me == null) return noLogin(b);
        if (m == null) return b.ok(1002, "会议不存在", null);
        if (!Backend.str(me, "id").equals(Backend.str(m, "meeting_host_user_id"))) return b.ok(1002, "只有主持人可以审核", null);
        return null;
    }

    // 待审核的签到申请
    static Object listSignUp(Params p, Backend b) {
        JsonObject m = meeting(p, b);
        String err = notHost(p, b, b.user(p), m);
        if (err != null) return err;
        JsonArray out = new JsonArray();
        for (JsonElement e : b.where("meeting_persons", "meeting_id", Backend.str(m, "id"))) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            if (!"0".equals(Backend.str(r, "status"))) continue;
            r.add("users", userOf(b, Backend.str(r, "user_id")));
            out.add(r);
        }
        return b.ok(1005, "获取成功", out);
    }

    // 审核签到：status 1 同意（签到成功）0 拒绝（可再申请）；all=1 全部同意
    static Object checkSignUp(Params p, Backend b) {
        JsonObject m = meeting(p, b);
        String err = notHost(p, b, b.user(p), m);
        if (err != null) return err;
        int status = p.num("status", -1);
        if (status != 0 && status != 1) return b.ok(1002, "参数错误", null);
        List<JsonObject> todo = new ArrayList<>();
        for (JsonElement e : b.where("meeting_persons", "meeting_id", Backend.str(m, "id"))) {
            JsonObject r = e.getAsJsonObject();
            if ("0".equals(Backend.str(r, "status")) && (p.num("all", 0) == 1 || p.str("meeting_person_id").equals(Backend.str(r, "id")))) todo.add(r);
        }
        if (todo.isEmpty()) return b.ok(1002, "没有待审核的签到", null);
        for (JsonObject r : todo) r.addProperty("status", status == 1 ? 1 : 2);
        return b.ok(1001, status == 1 ? "已同意签到" : "已拒绝签到", null);
    }

    // 写一条心得
    private static JsonObject addUnderstanding(Backend b, int type, String id, String userId, String orgId, String content) {
        JsonObject u = new JsonObject();
        u.addProperty("id", String.valueOf(b.nextId("understandings")));
        u.addProperty("meet_class_id", id);
        u.addProperty("understanding_type", type);
        u.addProperty("organization_id", orgId);
        u.addProperty("user_id", userId);
        u.addProperty("understanding_pub_time", fmt("yyyy-MM-dd HH:mm").format(new Date()));
        u.addProperty("understanding_content", content);
        b.list("understandings").add(u);
        return u;
    }

    // 会议心得：要报名、不能重复、字数不少于会议要求
    static Object addUnderstanding(Params p, Backend b) {
        JsonObject me = b.user(p);
        if (me == null) return noLogin(b);
        JsonObject m = meeting(p, b);
        if (m == null) return b.ok(1002, "会议不存在", null);
        String uid = Backend.str(me, "id"), content = p.str("understanding_content").trim();
        if (person(b, Backend.str(m, "id"), uid) == null) return b.ok(1002, "您未报名该会议", null);
        if (understanding(b, 1, Backend.str(m, "id"), uid) != null) return b.ok(1002, "您已提交过学习感悟", null);
        int words = Integer.parseInt(Backend.str(m, "meeting_perception_words"));
        if (content.isEmpty() || content.length() < words) return b.ok(1002, "学习感悟不能少于" + words + "字", null);
        addUnderstanding(b, 1, Backend.str(m, "id"), uid, Backend.str(m, "organization_id"), content);
        return b.ok(1001, "提交成功", null);
    }

    // 党课感悟（党课 partyclasses 的 class_id），每人每课一条
    static Object addInspiration(Params p, Backend b) {
        JsonObject me = b.user(p);
        if (me == null) return noLogin(b);
        String uid = Backend.str(me, "id"), content = p.str("understanding_content").trim();
        if (!p.has("class_id")) return b.ok(1002, "参数错误", null);
        if (content.isEmpty()) return b.ok(1002, "学习感悟不能为空", null);
        if (understanding(b, 2, p.str("class_id"), uid) != null) return b.ok(1002, "您已提交过学习感悟", null);
        addUnderstanding(b, 2, p.str("class_id"), uid, p.str("organization_id"), content);
        return b.ok(1001, "提交成功", null);
    }
}
