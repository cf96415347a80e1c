// 后台替身的账号接口（代替真实服务端的登录、短信验证码、注册、改密码、个人信息）。
// 数据：users（user_pass 为密码，答复里去掉），sms_codes（{user_tel, code}，短信验证码）。
package server;

import com.google.gson.JsonObject;

import java.util.Random;

class AccountApi {

    private static final Random RANDOM = new Random();

    static void register(Backend b) {
        b.route("/api/login/login", AccountApi::login);
        b.route("/api/login/postCode", AccountApi::postCode);
        b.route("/api/login/register", AccountApi::registerUser);
        b.route("/api/login/ChangePassword", AccountApi::changePassword);
        b.route("/api/center/getUser", AccountApi::getUser);
        b.route("/api/login/partyMemberRegister", AccountApi::partyMemberRegister);
        b.route("/api/center/postFeedbacks", AccountApi::postFeedbacks);
        b.route("/admin/OrganizationStructures/noTreeList", AccountApi::noTreeList);
    }

    // 登录：账号为手机号，成功 2001 + 用户
    static Object login(Params p, Backend b) {
        JsonObject u = b.find("users", "user_tel", p.str("user_account"));
        if (u == null) return b.ok(2002, "账号不存在", null);
        if (!p.str("user_password").equals(Backend.str(u, "user_pass"))) return b.ok(2003, "密码错误", null);
        return b.ok(2001, "登录成功", b.publicUser(u));
    }

    // 发短信验证码：记下手机号对应的验证码（没有短信，验证码也放进 msg 和 data）
    static Object postCode(Params p, Backend b) {
        String tel = p.str("user_tel");
        if (!tel.matches("1\\d{10}")) return b.ok(1002, "手机号格式不正确", null);
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        JsonObject row = b.find("sms_codes", "user_tel", tel);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("user_tel", tel);
            b.list("sms_codes").add(row);
        }
        row.addProperty("code", code);
        row.addProperty("time", b.now());
        return b.ok(1001, "验证码已发送：" + code, code);
    }

    // 验证码对则用掉并返回 null，否则返回错误答复
    private static String checkCode(Params p, Backend b) {
        JsonObject row = b.find("sms_codes", "user_tel", p.str("user_tel"));
        if (!p.has("code") || row == null || !p.str("code").equals(Backend.str(row, "code"))) return b.ok(1002, "验证码错误", null);
        b.list("sms_codes").remove(row);
        return null;
    }

    // 注册：成功 1001，data 为新用户（RegisterActivity 读 data.id）
    static Object registerUser(Params p, Backend b) {
        if (b.find("users", "user_tel", p.str("user_tel")) != null) return b.ok(1002, "该手机号已注册", null);
        if (!p.has("user_pass") || !p.str("user_pass").equals(p.str("user_repass"))) return b.ok(1002, "两次输入的密码不一致", null);
        String err = checkCode(p, b);
        if (err != null) return err;
        JsonObject u = new JsonObject();
        int id = b.nextId("users");
        u.addProperty("id", String.valueOf(id));
        u.addProperty("user_token", "token-" + id + "-" + Long.toHexString(RANDOM.nextLong()));
        u.addProperty("user_pass", p.str("user_pass"));
        for (String k : new String[]{"user_tel", "user_name", "user_birthday", "user_idcard", "user_province",
                "user_city", "user_area", "user_address"}) {
            u.addProperty(k, p.str(k));
        }
        // 省市县：应用传地区编码，存地区名称（regions 里没有的原样存）
        for (String k : new String[]{"user_province", "user_city", "user_area"}) {
            JsonObject r = b.find("regions", "code", p.str(k));
            if (r != null) u.addProperty(k, Backend.str(r, "name"));
        }
        u.addProperty("user_sex", p.num("user_sex", 0));
        u.addProperty("user_ismember", p.num("user_ismember", 0));
        u.addProperty("user_picture", "");
        u.addProperty("user_pub_time", b.now());
        u.add("party_member", new JsonObject());
        b.list("users").add(u);
        return b.ok(1001, "注册成功", b.publicUser(u));
    }

    // 改密码 / 找回密码：按手机号找用户（登录时 id 须是同一人），成功 1001
    static Object changePassword(Params p, Backend b) {
        JsonObject u = b.find("users", "user_tel", p.str("user_tel"));
        if (u == null) return b.ok(1002, "该手机号未注册", null);
        if (p.has("id") && !p.str("id").equals(Backend.str(u, "id"))) return b.ok(1002, "手机号与当前账号不符", null);
        if (!p.has("user_pass") || !p.str("user_pass").equals(p.str("user_repass"))) return b.ok(1002, "两次输入的密码不一致", null);
        String err = checkCode(p, b);
        if (err != null) return err;
        u.addProperty("user_pass", p.str("user_pass"));
        return b.ok(1001, "密码修改成功，请重新登录", null);
    }

    // 个人信息：按 id（UserInfoActivity 只传 id），或按 user_token
    static Object getUser(Params p, Backend b) {
        JsonObject u = p.has("id") ? b.find("users", "id", p.str("id")) : b.user(p);
        if (u == null) return b.ok(1002, "用户不存在", null);
        return b.ok(1005, "获取成功", b.publicUser(u));
    }

    // 党员注册（注册第二步，multipart 带头像 thumb）：写入用户的 party_member，成功 1001
    static Object partyMemberRegister(Params p, Backend b) {
        JsonObject u = b.find("users", "id", p.str("user_id"));
        if (u == null) return b.ok(1002, "用户不存在", null);
        if (!p.files.containsKey("thumb")) return b.ok(1002, "请上传头像", null);
        if (!p.has("party_apply_time") || !p.has("party_state")) return b.ok(1002, "请填写入党申请时间和党员状态", null);
        JsonObject m = new JsonObject();
        m.addProperty("id", Backend.str(u, "id"));
        m.addProperty("user_id", Backend.str(u, "id"));
        m.addProperty("party_picture", b.upload(p, p.str("thumb")));
        for (String k : new String[]{"party_apply_time", "party_join_time", "party_organization_id", "party_duty",
                "party_native_place", "party_education", "party_major", "party_graduated", "party_wechat", "party_qq"}) {
            m.addProperty(k, p.str(k));
        }
        m.addProperty("party_state", p.num("party_state", 0));
        m.addProperty("organization_name", Backend.str(b.find("organizations", "id", p.str("party_organization_id")), "organization_name"));
        u.add("party_member", m);
        u.addProperty("user_ismember", 1);
        return b.ok(1001, "提交成功", null);
    }

    // 意见反馈：按 user_token 找用户，内容不能为空，成功 1001
    static Object postFeedbacks(Params p, Backend b) {
        JsonObject u = b.user(p);
        if (u == null) return b.ok(1002, "请先登录", null);
        if (!p.has("feedback_content")) return b.ok(1002, "反馈内容不能为空", null);
        JsonObject f = new JsonObject();
        f.addProperty("id", String.valueOf(b.nextId("feedbacks")));
        f.addProperty("user_id", Backend.str(u, "id"));
        f.addProperty("feedback_content", p.str("feedback_content"));
        f.addProperty("feedback_pub_time", b.now());
        b.list("feedbacks").add(f);
        return b.ok(1001, "反馈成功，感谢您的意见", null);
    }

    // 全部支部（不分层），党员注册选所在支部用：1005 + [{id, organization_name, ...}]
    static Object noTreeList(Params p, Backend b) {
        return b.ok(1005, "获取成功", b.list("organizations"));
    }
}
