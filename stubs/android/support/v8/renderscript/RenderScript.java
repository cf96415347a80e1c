// 替身：RenderScript 支持库（android.support.v8.renderscript，仓库不提供），
// 供 glide-transformations 1.0.6 的 BlurTransformation 使用；只有它调用的成员，计算在 Java 里完成。
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

    /**
     * Unlike the library, no context is made or freed.
     */
    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
    }
}
