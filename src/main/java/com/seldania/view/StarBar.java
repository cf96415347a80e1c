/*
 * A rating bar drawn as five stars. Each star sits in a square slot whose side is the smaller of
 * the height and one fifth of the width. Touches set a whole-star mark, setStarMark clamps it to
 * 0..5 and redraws, and onDraw paints each star gray and then covers its filled fraction in
 * yellow, so fractional marks set from code show partial stars.
 */
package com.seldania.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 星级评分条，点击或滑动选择分数（0-5颗星）
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;
    private float starMark = 0;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path star = new Path();

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getStarMark() {
        return starMark;
    }

    public void setStarMark(float mark) {
        // Clamps the mark, so values such as -1 or 7 become 0 or 5.
        starMark = Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a slot size of 60 px, a touch at x=130 gives 2.17, which rounds up to 3. x=0 gives
        // 0, and a drag past the right end is clamped to 5.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // 触点所在的星及其左边的星点亮
            setStarMark((float) Math.ceil(event.getX() / getStarSize()));
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // When the height is not exact it defaults to 24dp. The width then asks for five
            // square slots through resolveSize; at density 3 that is 72 px high and 360 px wide.
            height = (int) (24 * getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(resolveSize(height * STAR_COUNT, widthMeasureSpec), height);
    }

    private float getStarSize() {
        // If the view is narrower than five heights, the stars shrink to a fifth of the width and
        // stay square.
        return Math.min(getHeight(), getWidth() / (float) STAR_COUNT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getStarSize();
        for (int i = 0; i < STAR_COUNT; i++) {
            // Each star is centered in its slot, and its radius is 90% of half the slot, which
            // leaves a small gap between neighbours.
            buildStar(size * i + size / 2, getHeight() / 2f, size / 2 * 0.9f);
            paint.setColor(Color.LTGRAY);
            canvas.drawPath(star, paint);
            // 已选部分（可为半颗）用黄色覆盖
            float fill = Math.max(0, Math.min(1, starMark - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(size * i, 0, size * i + size * fill, getHeight());
                paint.setColor(0xFFFFB400);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    // 以(cx,cy)为中心、r为外半径的五角星
    private void buildStar(float cx, float cy, float r) {
        star.reset();
        for (int k = 0; k < 10; k++) {
            // Ten vertices 36 degrees apart, starting straight up at -90 degrees and alternating
            // between the outer radius and 0.4 of it, trace the five points.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float radius = k % 2 == 0 ? r : r * 0.4f;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
