// 替身：RenderScript 支持库的 ScriptIntrinsicBlur：按半径做横竖两遍盒式模糊。
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {
    private Allocation input;
    private int radius = 5;

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void setRadius(float radius) {
        // Any radius is rounded and raised to at least 1, with no upper limit; the library throws
        // outside 0 < r <= 25 and applies a Gaussian blur.
        this.radius = Math.max(1, Math.round(radius));
    }

    public void forEach(Allocation out) {
        int[] tmp = new int[input.pixels.length];
        pass(input.pixels, tmp, input.width, input.height, 1, input.width);
        pass(tmp, out.pixels, input.height, input.width, input.width, 1);
    }

    // 沿一个方向求 2r+1 个像素的平均值；step 是同一行里相邻像素的间隔，lineStep 是行间隔
    private void pass(int[] src, int[] dst, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = src[base + k * step];
                    a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
                }
                dst[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
