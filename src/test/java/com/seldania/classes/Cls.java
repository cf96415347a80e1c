/*
 * Counts the play or study records the test backend holds for one substance id.
 */
package com.seldania.classes;

import com.seldania.support.TestBackend;

/**
 * 党课测试的小工具：数播放记录
 */
final class Cls {

    private Cls() {
    }

    // 播放/学习记录条数
    static int plays(TestBackend backend, String substanceId) {
        return backend.server().where("class_plays", "substance_id", substanceId).size();
    }
}
