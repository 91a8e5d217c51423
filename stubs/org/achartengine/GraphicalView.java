// Stand-in for AChartEngine's GraphicalView: a plain view that draws each series as a line through
// its points, scaled to the data's bounds, in its renderer's colour, and tells which point the last
// touch hit.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GraphicalView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float pad;
    private float touchX = Float.NaN, touchY = Float.NaN;
    private double minX, maxX, minY, maxY;

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
        this.pad = 20 * context.getResources().getDisplayMetrics().density;
    }

    private void computeBounds() {
        minX = minY = Double.MAX_VALUE;
        maxX = maxY = -Double.MAX_VALUE;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                minX = Math.min(minX, series.getX(i));
                maxX = Math.max(maxX, series.getX(i));
                minY = Math.min(minY, series.getY(i));
                maxY = Math.max(maxY, series.getY(i));
            }
        }
    }

    private float screenX(double x) {
        return maxX > minX ? (float) (pad + (x - minX) / (maxX - minX) * (getWidth() - 2 * pad)) : getWidth() / 2f;
    }

    private float screenY(double y) {
        return maxY > minY ? (float) (getHeight() - pad - (y - minY) / (maxY - minY) * (getHeight() - 2 * pad)) : getHeight() / 2f;
    }

    /**
     * No axes, labels, grid, legend or titles are drawn, and the renderer's axis ranges, line
     * width and point style are ignored, unlike AChartEngine's line chart, which draws and uses
     * all of these.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        computeBounds();
        paint.setStrokeWidth(pad / 8);
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            paint.setColor(s < renderer.getSeriesRendererCount() ? renderer.getSeriesRendererAt(s).getColor() : 0xFF000000);
            for (int i = 0; i < series.getItemCount(); i++) {
                float x = screenX(series.getX(i)), y = screenY(series.getY(i));
                canvas.drawCircle(x, y, pad / 6, paint);
                if (i > 0) {
                    canvas.drawLine(screenX(series.getX(i - 1)), screenY(series.getY(i - 1)), x, y, paint);
                }
            }
        }
    }

    /**
     * Only the touch point is recorded, with no panning or zooming, unlike AChartEngine, which
     * pans when the renderer enables it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        return super.onTouchEvent(event);
    }

    /** The point nearest the last touch, or null when no point lies within reach of it. */
    public SeriesSelection getCurrentSeriesAndPoint() {
        computeBounds();
        SeriesSelection best = null;
        double bestDistance = pad;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                double d = Math.hypot(screenX(series.getX(i)) - touchX, screenY(series.getY(i)) - touchY);
                if (d <= bestDistance) {
                    bestDistance = d;
                    best = new SeriesSelection(s, i, series.getX(i), series.getY(i));
                }
            }
        }
        return best;
    }
}
