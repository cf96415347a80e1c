// Stand-in for OkGo 3's com.lzy.okgo.model.Progress, not served by the registries: download progress.
package com.lzy.okgo.model;

public class Progress {
    public final long currentSize;
    public final long totalSize; // -1 表示长度未知
    public final float fraction;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.fraction = totalSize > 0 ? (float) currentSize / totalSize : 0f;
    }
}
