/*
 * Draws a ring chart in the padded content area of the view. setData keeps the array and calls
 * invalidate, and onDraw builds the ring from it on each pass. onDraw fits the largest square into
 * the padding, makes the stroke a sixth of that side and insets the arc oval by half a stroke. It
 * then draws one arc per positive value, starting at the top. When no value is positive, it draws
 * a single grey circle instead.
 */
package com.nortalin.deathpig.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring chart: one arc per value, each in proportion to the total, clockwise from the top.
 * Slice colours in order: feed, piglets, drugs (the bill header's legend uses the same).
 */
public class AnnularChartView extends View {

    /**
     * A colour is picked by a value's index in the data, not by its place among the drawn arcs. A
     * skipped zero still uses up its colour, and a fifth value wraps back to the first colour (i %
     * 4).
     */
    public static final int[] COLORS = {0xFF3D8BF2, 0xFFFFA63D, 0xFF35C88A, 0xFFE5534B};
    private static final int EMPTY_COLOR = 0xFFE0E0E0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float[] data = new float[0];

    public AnnularChartView(Context context) {
        this(context, null);
    }

    public AnnularChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnnularChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setData(float[] data) {
        // A null array becomes an empty one, so the loops in onDraw never see null; an empty array
        // draws the grey ring.
        this.data = data == null ? new float[0] : data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Side of the largest square that fits inside the padding: a 400×300 view with no padding
        // gives 300.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // For a 300 side the stroke is 50.
        float stroke = size / 6;
        paint.setStrokeWidth(stroke);
        // A stroke is drawn centred on its path, so the oval is inset by half a stroke to keep the
        // ring inside the square. For 400×300: left = (400−300)/2 + 25 = 75, top = 25, and the
        // oval spans 75..325 × 25..275.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + stroke / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);

        // Negative and zero values are left out of the total and are never drawn.
        float total = 0;
        for (float v : data) {
            if (v > 0) total += v;
        }
        if (total <= 0) {
            paint.setColor(EMPTY_COLOR);
            canvas.drawArc(oval, 0, 360, false, paint);
            return;
        }
        // On an Android canvas, −90° is the top and angles grow clockwise.
        float start = -90;
        for (int i = 0; i < data.length; i++) {
            if (data[i] <= 0) continue;
            // For data {1, 3} the total is 4, so the sweeps are 90° and 270°: the first arc runs
            // from −90° to 0°.
            float sweep = data[i] / total * 360;
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(oval, start, sweep, false, paint);
            start += sweep;
        }
    }
}
