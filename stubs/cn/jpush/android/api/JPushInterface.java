// Stand-in for JPush 3's cn.jpush.android.api.JPushInterface, not served by the registries: there is no
// push service here; it keeps the alias and tags it is given and answers success (0) on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static String alias;
    private static Set<String> tags = new LinkedHashSet<>();

    // 没有推送服务，无需启动
    public static void init(Context context) {
    }

    // alias 或 tags 为 null 时保持原值
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            if (alias != null) JPushInterface.alias = alias;
            if (tags != null) JPushInterface.tags = new LinkedHashSet<>(tags);
        }
        // Always answers 0; the library can report failures.
        new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, tags));
    }
}
