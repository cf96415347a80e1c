package com.seldania.support;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.lzy.okgo.OkGo;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.UserInfo;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import server.Backend;

/**
 * 测试用后台：每个测试前用种子启动 server.Backend，把 http/https 代理和信任库指向它，测试后停掉。
 * 用法：@Rule public TestBackend backend = new TestBackend();            // 默认种子 server/seed.json
 *       @Rule public TestBackend backend = new TestBackend("my/seed.json"); // 文件路径或类路径资源
 * 查看数据：backend.find("users", "user_tel", "13800000001")、backend.list("users")、backend.server()。
 */
public class TestBackend extends ExternalResource {

    private final String seed;
    private Backend server;

    public TestBackend() {
        this(null);
    }

    public TestBackend(String seed) {
        this.seed = seed;
    }

    @Override
    protected void before() throws Throwable {
        // The server must be started and set as proxy before OkGo is rebuilt, or the client keeps
        // the old settings.
        server = new Backend(seed).start().useAsProxy();
        // 应用的 onCreate 已在规则之前建好 OkHttp 客户端（它只信任当时的证书设置），这里按新设置重建
        OkGo.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
        // ExternalResource calls this even when the test fails, so no server outlives its test.
        server.stop();
    }

    public Backend server() {
        return server;
    }

    public JsonArray list(String key) {
        return server.list(key);
    }

    // 以 users 里 id 为 uid 的用户登录（和登录接口答复的用户一样）
    public void login(String uid) {
        // Round-trips through JSON, so userInfo holds the same fields as a login reply for that
        // user.
        SeldaNiaApplication.userInfo = new Gson().fromJson(server().publicUser(find("users", "id", uid)).toString(), UserInfo.class);
    }

    public JsonObject find(String key, String field, String value) {
        return server.find(key, field, value);
    }
}
