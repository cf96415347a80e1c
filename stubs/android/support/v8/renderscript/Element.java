// 替身：RenderScript 支持库的 Element（像素格式，这里只有 ARGB_8888）。
package android.support.v8.renderscript;

public class Element {
}
