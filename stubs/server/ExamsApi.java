// 后台替身的考试接口（代替真实服务端的在线考试：待考列表与详情、题目、交卷判分、往期成绩、排行）。
// 数据：examinations（考试；时间 "yyyy-MM-dd HH:mm"，也可写 "+N HH:mm" / "-N HH:mm" 即启动当天前后 N 天，交卷时间同；
//   examination_answer_time 答题分钟数，examination_score 及格分；总分、题数由题目算出），
// examination_questions（题目：examination_id 所属考试，question_answer 正确选项，score 分值），
// examination_answers（答卷：examination_wrong 错题 id 逗号分隔，examination_user_answer_time 用时秒；
//   user 为不在 users 里的考生资料）。成绩 = 不在错题里的题目分值之和，启动时和交卷时算出。
// 考试状态：开始前 0、进行中 1、结束后 2；已考列表 state 1 及格 2 不及格。
// 排行：分数高者先，同分用时少者先；优秀 ≥ 总分 90%，良好 ≥ 及格分，其余不及格。
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

class ExamsApi {

    static void register(Backend b) {
        for (JsonElement e : b.list("examinations")) {
            JsonObject x = e.getAsJsonObject();
            x.addProperty("examination_start_time", MeetingsApi.resolve(Backend.str(x, "examination_start_time")));
            x.addProperty("examination_end_time", MeetingsApi.resolve(Backend.str(x, "examination_end_time")));
        }
        for (JsonElement e : b.list("examination_answers")) {
            JsonObject a = e.getAsJsonObject();
            a.addProperty("examination_user_score", score(b, Backend.str(a, "examination_id"), Backend.str(a, "examination_wrong")));
            a.addProperty("examination_pub_time", MeetingsApi.resolve(Backend.str(a, "examination_pub_time")));
        }
        b.route("/api/Examinations/waitExamination", ExamsApi::waitExamination);
        b.route("/api/Examinations/waitExaminationDetail", ExamsApi::waitExaminationDetail);
        b.route("/api/Examinations/QuestionsList", ExamsApi::questionsList);
        b.route("/api/Examinations/submitExamination", ExamsApi::submitExamination);
        b.route("/api/Examinations/pastExamination", ExamsApi::pastExamination);
        b.route("/api/Examinations/pastExaminationDetail", ExamsApi::pastExaminationDetail);
        b.route("/api/Examinations/examinationsData", ExamsApi::examinationsData);
        b.route("/api/Examinations/scholarList", ExamsApi::scholarList);
    }

    // ---- 计算 ----

    private static List<String> ids(String csv) {
        return csv == null || csv.isEmpty() ? new ArrayList<String>() : Arrays.asList(csv.split(","));
    }

    static JsonArray questions(Backend b, String examId) {
        return b.where("examination_questions", "examination_id", examId);
    }

    // 不在错题里的题目分值之和
    static int score(Backend b, String examId, String wrong) {
        int sum = 0;
        for (JsonElement e : questions(b, examId)) {
            if (!ids(wrong).contains(Backend.str(e.getAsJsonObject(), "id"))) sum += e.getAsJsonObject().get("score").getAsInt();
        }
        return sum;
    }

    private static int total(Backend b, String examId) {
        return score(b, examId, "");
    }

    private static int num(JsonObject o, String field) {
        return Integer.parseInt(Backend.str(o, field));
    }

    private static int state(JsonObject x, Backend b) {
        if (b.now() < MeetingsApi.at(Backend.str(x, "examination_start_time"))) return 0;
        return b.now() < MeetingsApi.at(Backend.str(x, "examination_end_time")) ? 1 : 2;
    }

    // 考试详情：种子字段加总分、题数
    private static JsonObject detail(JsonObject x, Backend b) {
        JsonObject d = x.deepCopy();
        d.addProperty("total_score", String.valueOf(total(b, Backend.str(x, "id"))));
        d.addProperty("question_num", String.valueOf(questions(b, Backend.str(x, "id")).size()));
        return d;
    }

    // 列表行（ExaminationModel）
    private static JsonObject row(JsonObject x, Backend b, int state) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"id", "examination_title", "examination_start_time", "examination_end_time", "remind"}) r.add(k, x.get(k));
        r.addProperty("people_num", b.where("examination_answers", "examination_id", Backend.str(x, "id")).size());
        r.addProperty("state", state);
        return r;
    }

    private static JsonObject answerOf(Backend b, String examId, String userId) {
        for (JsonElement e : b.where("examination_answers", "examination_id", examId)) {
            if (userId.equals(Backend.str(e.getAsJsonObject(), "user_id"))) return e.getAsJsonObject();
        }
        return null;
    }

    // 某场考试的答卷，按分数高、用时少排好
    private static List<JsonObject> ranked(Backend b, String examId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.where("examination_answers", "examination_id", examId)) out.add(e.getAsJsonObject());
        out.sort((p, q) -> num(p, "examination_user_score") != num(q, "examination_user_score")
                ? num(q, "examination_user_score") - num(p, "examination_user_score")
                : num(p, "examination_user_answer_time") - num(q, "examination_user_answer_time"));
        return out;
    }

    // 用时（秒）→ HH:mm:ss
    private static String hms(String seconds) {
        int s = Integer.parseInt(seconds);
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    private static String noLogin(Backend b) {
        return b.ok(1003, "请先登录", null);
    }

    private static String noExam(Backend b) {
        return b.ok(1004, "考试不存在", null);
    }

    // ---- 接口 ----

    // 待考试：未结束、我还没考过的
    static Object waitExamination(Params p, Backend b) {
        JsonObject me = b.user(p);
        if (me == null) return noLogin(b);
        JsonArray out = new JsonArray();
        for (JsonElement e : b.list("examinations")) {
            JsonObject x = e.getAsJsonObject();
            int st = state(x, b);
            if (st < 2 && answerOf(b, Backend.str(x, "id"), Backend.str(me, "id")) == null) out.add(row(x, b, st));
        }
        return b.ok(1005, "获取成功", out);
    }

    static Object waitExaminationDetail(Params p, Backend b) {
        if (b.user(p) == null) return noLogin(b);
        JsonObject x = b.find("examinations", "id", p.str("id"));
        return x == null ? noExam(b) : b.ok(1005, "获取成功", detail(x, b));
    }

    static Object questionsList(Params p, Backend b) {
        if (b.user(p) == null) return noLogin(b);
        if (b.find("examinations", "id", p.str("id")) == null) return noExam(b);
        return b.ok(1005, "获取成功", questions(b, p.str("id")));
    }

    // 交卷：按错题算分，和上传的分数不符则不收；再次交卷覆盖原答卷
    static Object submitExamination(Params p, Backend b) {
        JsonObject me = b.user(p);
        if (me == null) return noLogin(b);
        String examId = p.str("examination_id");
        if (b.find("examinations", "id", examId) == null) return noExam(b);
        int score = score(b, examId, p.str("examination_wrong"));
        if (!String.valueOf(score).equals(p.str("examination_user_score"))) return b.ok(1002, "成绩与答题不符", null);
        JsonObject a = answerOf(b, examId, Backend.str(me, "id"));
        if (a == null) {
            a = new JsonObject();
            a.addProperty("id", String.valueOf(b.nextId("examination_answers")));
            a.addProperty("examination_id", examId);
            a.addProperty("user_id", Backend.str(me, "id"));
            b.list("examination_answers").add(a);
        }
        a.addProperty("examination_wrong", p.str("examination_wrong"));
        a.addProperty("examination_user_score", score);
        a.addProperty("examination_user_answer_time", String.valueOf(p.num("examination_user_answer_time", 0)));
        a.addProperty("examination_pub_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        JsonObject data = new JsonObject();
        data.addProperty("examinationAnswers_id", Backend.str(a, "id"));
        return b.ok(1001, "交卷成功", data);
    }

    // 已考试：我的答卷，新交的在前
    static Object pastExamination(Params p, Backend b) {
        JsonObject me = b.user(p);
        if (me == null) return noLogin(b);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : b.where("examination_answers", "user_id", Backend.str(me, "id"))) mine.add(e.getAsJsonObject());
        mine.sort((x, y) -> Backend.str(y, "examination_pub_time").compareTo(Backend.str(x, "examination_pub_time")));
        JsonArray out = new JsonArray();
        for (JsonObject a : mine) {
            JsonObject x = b.find("examinations", "id", Backend.str(a, "examination_id"));
            JsonObject r = row(x, b, num(a, "examination_user_score") >= num(x, "examination_score") ? 1 : 2);
            r.addProperty("examinationAnswers_id", Backend.str(a, "id"));
            out.add(r);
        }
        return b.ok(1005, "获取成功", out);
    }

    // 成绩详情：id 为答卷 id
    static Object pastExaminationDetail(Params p, Backend b) {
        if (b.user(p) == null) return noLogin(b);
        JsonObject a = b.find("examination_answers", "id", p.str("id"));
        if (a == null) return b.ok(1004, "成绩不存在", null);
        String examId = Backend.str(a, "examination_id");
        JsonArray grid = new JsonArray();
        for (JsonElement e : questions(b, examId)) {
            JsonObject c = new JsonObject();
            c.addProperty("question_id", Backend.str(e.getAsJsonObject(), "id"));
            c.addProperty("is_wrong", ids(Backend.str(a, "examination_wrong")).contains(Backend.str(e.getAsJsonObject(), "id")) ? "1" : "0");
            grid.add(c);
        }
        JsonObject d = new JsonObject();
        d.add("examination_wrong", grid);
        d.add("examinations", detail(b.find("examinations", "id", examId), b));
        d.addProperty("examination_user_answer_time", hms(Backend.str(a, "examination_user_answer_time")));
        d.addProperty("examination_user_score", Backend.str(a, "examination_user_score"));
        return b.ok(1005, "获取成功", d);
    }

    // 排行统计：人数、优秀/良好/不及格人数、我的名次（没考为 0）
    static Object examinationsData(Params p, Backend b) {
        JsonObject me = b.user(p);
        if (me == null) return noLogin(b);
        JsonObject x = b.find("examinations", "id", p.str("id"));
        if (x == null) return noExam(b);
        int total = total(b, p.str("id")), pass = num(x, "examination_score");
        int excellence = 0, good = 0, flunk = 0, ranking = 0;
        List<JsonObject> all = ranked(b, p.str("id"));
        for (int i = 0; i < all.size(); i++) {
            int s = num(all.get(i), "examination_user_score");
            if (s * 10 >= total * 9) excellence++;
            else if (s >= pass) good++;
            else flunk++;
            if (Backend.str(me, "id").equals(Backend.str(all.get(i), "user_id"))) ranking = i + 1;
        }
        JsonObject d = new JsonObject();
        d.addProperty("total_people", String.valueOf(all.size()));
        d.addProperty("excellence", excellence);
        d.addProperty("good", good);
        d.addProperty("flunk", flunk);
        d.addProperty("ranking", String.valueOf(ranking));
        return b.ok(1005, "获取成功", d);
    }

    static Object scholarList(Params p, Backend b) {
        if (b.user(p) == null) return noLogin(b);
        if (b.find("examinations", "id", p.str("id")) == null) return noExam(b);
        JsonArray out = new JsonArray();
        for (JsonObject a : ranked(b, p.str("id"))) {
            JsonObject u = b.find("users", "id", Backend.str(a, "user_id"));
            JsonObject r = new JsonObject();
            r.add("user", u != null ? b.publicUser(u) : a.get("user"));
            r.addProperty("examination_pub_time", Backend.str(a, "examination_pub_time"));
            r.addProperty("examination_user_score", Backend.str(a, "examination_user_score"));
            r.addProperty("examination_user_answer_time", hms(Backend.str(a, "examination_user_answer_time")));
            out.add(r);
        }
        return b.ok(1005, "获取成功", out);
    }
}
