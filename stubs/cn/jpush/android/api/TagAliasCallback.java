// Stand-in for JPush 3's cn.jpush.android.api.TagAliasCallback, not served by the registries:
// the answer to setAliasAndTags (0 = success).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
