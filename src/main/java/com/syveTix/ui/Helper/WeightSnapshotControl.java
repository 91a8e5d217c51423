package com.syveTix.ui.Helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.syveTix.businessLogic.PersonalLog;

import java.util.ArrayList;

/**
 * Small line chart of the weights logged since the program's start: time runs left to right from
 * the start (or the earliest log) to the latest log, weight bottom to top between the lowest and
 * highest value.
 */
public class WeightSnapshotControl extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long[] times = new long[0];
    private double[] weights = new double[0];
    private long startTime;

    public WeightSnapshotControl(Context context) {
        this(context, null);
    }

    public WeightSnapshotControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#6699FF"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);
        pointPaint.setColor(Color.parseColor("#00CCFF"));
    }

    /**
     * logs is newest first, as the profile screen holds it; a null start date starts the chart at
     * the earliest log.
     */
    public final void updateDisplay(ArrayList logs, Long programStartDate, WeightUnit unit) {
        int count = logs.size();
        times = new long[count];
        weights = new double[count];
        for (int i = 0; i < count; i++) {
            PersonalLog log = (PersonalLog) logs.get(count - 1 - i);
            times[i] = log.getTimestamp();
            weights[i] = log.getWeightValue(unit);
        }
        startTime = programStartDate != null ? Math.min(programStartDate.longValue(), count > 0 ? times[0] : Long.MAX_VALUE)
                : (count > 0 ? times[0] : 0L);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (times.length == 0) {
            return;
        }
        double min = weights[0];
        double max = weights[0];
        for (double w : weights) {
            min = Math.min(min, w);
            max = Math.max(max, w);
        }
        float pad = 6f;
        float width = getWidth() - 2 * pad;
        float height = getHeight() - 2 * pad;
        long span = Math.max(1L, times[times.length - 1] - startTime);
        double range = max - min;
        Path path = new Path();
        for (int i = 0; i < times.length; i++) {
            float x = pad + width * (times[i] - startTime) / span;
            // A flat series is drawn through the middle.
            float y = pad + (range == 0 ? height / 2 : (float) (height * (max - weights[i]) / range));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            canvas.drawCircle(x, y, 4f, pointPaint);
        }
        canvas.drawPath(path, linePaint);
    }
}
