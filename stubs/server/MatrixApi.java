// 后台替身的组织矩阵与党员档案接口（代替真实服务端的组织结构树、全党统计、组织下的子组织和党员、党员详情）。
// 数据：organizations（平铺的组织，organization_parent_id 为 0 是顶级，接口按它拼出 _child 树）；
// 党员档案 = users 里有 party_member 的用户 + party_members（党员记录，id 是党员 id，user_id 指人，user 为人的资料）；
// party_organization_id 为所在组织，party_state 1 正式党员 2 预备党员 3 积极分子。
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MatrixApi {

    static void register(Backend b) {
        b.route("/api/organizationstructures/organizationTree", MatrixApi::organizationTree);
        b.route("/api/organizationstructures/statisticsAll", MatrixApi::statisticsAll);
        b.route("/api/OrganizationStructures/noPersonLlist", MatrixApi::noPersonList);
        b.route("/api/organizationstructures/list", MatrixApi::list);
        b.route("/api/organizationstructures/partyMembersDetails", MatrixApi::partyMembersDetails);
    }

    // 全部党员记录，每条带 user（人的资料，不含密码）
    private static JsonArray members(Backend b) {
        JsonArray all = new JsonArray();
        for (JsonElement e : b.list("users")) {
            JsonObject u = e.getAsJsonObject();
            JsonObject pm = u.has("party_member") ? u.getAsJsonObject("party_member") : null;
            if (pm == null || !pm.has("id")) continue;
            JsonObject m = pm.deepCopy();
            JsonObject user = b.publicUser(u);
            user.remove("party_member");
            m.add("user", user);
            all.add(m);
        }
        for (JsonElement e : b.list("party_members")) all.add(e);
        return all;
    }

    // 组织的副本，带直属党员人数
    private static JsonObject org(Backend b, JsonObject o) {
        JsonObject c = o.deepCopy();
        int n = 0;
        for (JsonElement m : members(b)) {
            if (Backend.str(o, "id").equals(Backend.str(m.getAsJsonObject(), "party_organization_id"))) n++;
        }
        c.addProperty("party_members_count", String.valueOf(n));
        return c;
    }

    // 上级为 parent 的组织
    private static JsonArray children(Backend b, String parent) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.where("organizations", "organization_parent_id", parent)) out.add(org(b, e.getAsJsonObject()));
        return out;
    }

    // 组织结构树：顶级组织，下级在 _child 里
    private static JsonArray tree(Backend b, String parent) {
        JsonArray out = children(b, parent);
        for (JsonElement e : out) {
            JsonArray child = tree(b, Backend.str(e.getAsJsonObject(), "id"));
            if (child.size() > 0) e.getAsJsonObject().add("_child", child);
        }
        return out;
    }

    static Object organizationTree(Params p, Backend b) {
        if (b.user(p) == null) return b.ok(1002, "请先登录", null);
        return b.ok(1005, "获取成功", tree(b, "0"));
    }

    // 全党统计：党员人数、组织数、正式 / 预备 / 积极分子人数
    static Object statisticsAll(Params p, Backend b) {
        if (b.user(p) == null) return b.ok(1002, "请先登录", null);
        int[] state = new int[4];
        JsonArray all = members(b);
        for (JsonElement e : all) {
            String s = Backend.str(e.getAsJsonObject(), "party_state");
            if (s != null && s.matches("[1-3]")) state[Integer.parseInt(s)]++;
        }
        JsonObject d = new JsonObject();
        d.addProperty("user", String.valueOf(all.size()));
        d.addProperty("organization", String.valueOf(b.list("organizations").size()));
        d.addProperty("official", state[1]);
        d.addProperty("ready", state[2]);
        d.addProperty("activist", state[3]);
        return b.ok(1005, "获取成功", d);
    }

    // 没有上级的组织
    static Object noPersonList(Params p, Backend b) {
        if (b.user(p) == null) return b.ok(1002, "请先登录", null);
        return b.ok(1005, "获取成功", children(b, "0"));
    }

    // 某组织的下级组织和党员
    static Object list(Params p, Backend b) {
        if (b.user(p) == null) return b.ok(1002, "请先登录", null);
        if (b.find("organizations", "id", p.str("organization_id")) == null) return b.ok(1002, "组织不存在", null);
        JsonArray members = new JsonArray();
        for (JsonElement e : members(b)) {
            if (p.str("organization_id").equals(Backend.str(e.getAsJsonObject(), "party_organization_id"))) members.add(e);
        }
        JsonObject d = new JsonObject();
        d.add("organization", children(b, p.str("organization_id")));
        d.add("partyMembers", members);
        return b.ok(1005, "获取成功", d);
    }

    // 党员详情：按党员 id 找，答人的资料，党员记录在 partyMember 里（带所在组织 organization）
    static Object partyMembersDetails(Params p, Backend b) {
        if (b.user(p) == null) return b.ok(1002, "请先登录", null);
        for (JsonElement e : members(b)) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            if (!p.str("partyMember_id").equals(Backend.str(m, "id"))) continue;
            JsonObject d = m.remove("user").getAsJsonObject();
            m.add("organization", b.find("organizations", "id", Backend.str(m, "party_organization_id")));
            d.add("partyMember", m);
            return b.ok(1005, "获取成功", d);
        }
        return b.ok(1002, "该党员不存在", null);
    }
}
